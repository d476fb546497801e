/*
 * Records one link action as an ActiveAndroid row in link_table: the user (userId), the place
 * (province, city, ip), the link (linkName, linkType), the module it belongs to and two time
 * strings.
 */
package com.syviria.collection.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * ActiveAndroid 表：链接点击记录
 */
@Table(name = "link_table")
public class LinkEntity extends Model {
    /**
     * ActiveAndroid stores each field under its name value, not under the field name. Renaming a
     * field alone keeps the stored column, while changing the name value points the field at a
     * different column.
     */
    @Column(name = "moduleEntityId")
    private int moduleEntityId;
    @Column(name = "moduleType")
    private int moduleType;
    @Column(name = "actionType")
    private int actionType;
    /**
     * userId, like the other int columns, is saved as 0 for a row where it was never set, because
     * an unset int field is 0.
     */
    @Column(name = "userId")
    private int userId;
    @Column(name = "linkName")
    private String linkName;
    @Column(name = "province")
    private String province;
    @Column(name = "city")
    private String city;
    @Column(name = "ip")
    private String ip;
    @Column(name = "linkType")
    private int linkType;
    /**
     * createTime and startTime are kept as text, so their format is whatever the caller wrote, and
     * ordering by them is by string, not by time.
     */
    @Column(name = "createTime")
    private String createTime;
    @Column(name = "startTime")
    private String startTime;

    public int getModuleEntityId() {
        return moduleEntityId;
    }

    public void setModuleEntityId(int moduleEntityId) {
        this.moduleEntityId = moduleEntityId;
    }

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getLinkName() {
        return linkName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
