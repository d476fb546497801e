/*
 * Pairs a key with a guid; only the guid has a getter, while the key can be set but not read back
 * here.
 */
package com.syviria.oldapp.dreambook.model;

public class ExternalLinkInfo {
    private String key;
    private String guid;

    public void setKey(String key) {
        this.key = key;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
