/*
 * Holds four strings: an access key id, its secret, a security token and an expiration, kept as
 * unparsed text; no setters, and nothing here checks the expiration.
 */
package com.syviria.oldapp.dreambook.webapi.model;

public class DownloadAliToken {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String expiration;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getExpiration() {
        return expiration;
    }
}
