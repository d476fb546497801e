/*
 * Describes one downloadable resource file: its identity, URL, md5 and size, version and
 * publisher, runtime state such as fileState and progress, and optional fields for signed or
 * third-party access. Every field has a getter and a setter, so whoever builds or restores the
 * object fills in values one at a time. Because the class is Serializable, instances can also be
 * written with Java serialization.
 */
package com.syviria.oldapp.dreambook.model;

import java.io.Serializable;

/**
 * 资源文件描述；也按 JSON 存到公共配置文件
 */
public class ResFile implements Serializable {
    /**
     * Constant for the common publisher value; compare getPublisher against it instead of retyping
     * the literal.
     */
    public static final String PUBLISHER_COMMON = "common";
    /**
     * Type code for common files, compared with getFileType.
     */
    public static final int FILE_TYPE_COMMON = 1;

    private String fileId;
    private String fileName;
    private String url;
    /**
     * Held as a string; this class neither computes it nor checks it against the file.
     */
    private String md5;
    /**
     * A long, so sizes beyond the int range fit.
     */
    private long size;
    private String version;
    private String publisher;
    private int fileType;
    /**
     * fileState and progress are mutable runtime fields; progress is a float, and nothing here
     * limits it to a range.
     */
    private int fileState;
    private float progress;
    /**
     * Kept as text and not parsed, so it is stored in whatever format the caller supplies.
     */
    private String updateDate;
    private String resourceId;
    /**
     * An int code that is 0 when never set.
     */
    private int previewType;
    private String resourceNo;
    private String sign;
    private String channelId;
    /**
     * authorization, secretKey, tempAk, tempSk, securityToken and expiration are plain strings
     * with public getters and setters. As non-transient fields, they are included whenever the
     * object is serialized.
     */
    private String authorization;
    private String secretKey;
    private String thirdResourceType;
    /**
     * A boolean that defaults to false; its getter is isAli, following the boolean naming
     * convention.
     */
    private boolean ali;
    private String tempAk;
    private String tempSk;
    private String securityToken;
    /**
     * A String, so any comparison against a time must parse it first.
     */
    private String expiration;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getFileState() {
        return fileState;
    }

    public void setFileState(int fileState) {
        this.fileState = fileState;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public int getPreviewType() {
        return previewType;
    }

    public void setPreviewType(int previewType) {
        this.previewType = previewType;
    }

    public String getResourceNo() {
        return resourceNo;
    }

    public void setResourceNo(String resourceNo) {
        this.resourceNo = resourceNo;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getThirdResourceType() {
        return thirdResourceType;
    }

    public void setThirdResourceType(String thirdResourceType) {
        this.thirdResourceType = thirdResourceType;
    }

    public boolean isAli() {
        return ali;
    }

    public void setAli(boolean ali) {
        this.ali = ali;
    }

    public String getTempAk() {
        return tempAk;
    }

    public void setTempAk(String tempAk) {
        this.tempAk = tempAk;
    }

    public String getTempSk() {
        return tempSk;
    }

    public void setTempSk(String tempSk) {
        this.tempSk = tempSk;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }
}
