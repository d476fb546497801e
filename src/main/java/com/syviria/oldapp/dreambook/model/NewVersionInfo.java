/*
 * Serializable description of an available app version: the version string, the description text,
 * the download path and a force flag.
 */
package com.syviria.oldapp.dreambook.model;

import java.io.Serializable;

public class NewVersionInfo implements Serializable {
    private String version;
    private String newVersionDesc;
    private String appDownloadPath;
    /**
     * force has a setter but no getter in this class.
     */
    private boolean force;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getNewVersionDesc() {
        return newVersionDesc;
    }

    public void setNewVersionDesc(String newVersionDesc) {
        this.newVersionDesc = newVersionDesc;
    }

    public String getAppDownloadPath() {
        return appDownloadPath;
    }

    public void setAppDownloadPath(String appDownloadPath) {
        this.appDownloadPath = appDownloadPath;
    }

    public void setForce(boolean force) {
        this.force = force;
    }
}
