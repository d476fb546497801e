/*
 * Holds one account binding: a database id, a user id, a bind type string, login name, nickname
 * and two flags. isMain and isSetPwd are boxed Booleans, so they stay null until set. Assigning a
 * null getter result to a primitive boolean throws NullPointerException, so callers should compare
 * with Boolean.TRUE or check for null first.
 */
package com.syviria.oldapp.dreambook.model;

public class BindInformation {
    private int dbId;
    private int userId;
    private String bindType;
    private String loginName;
    private String nickName;
    private Boolean isMain;
    private Boolean isSetPwd;

    public int getDbId() {
        return dbId;
    }

    public void setDbId(int dbId) {
        this.dbId = dbId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getBindType() {
        return bindType;
    }

    public void setBindType(String bindType) {
        this.bindType = bindType;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Boolean getIsMain() {
        return isMain;
    }

    public void setIsMain(Boolean isMain) {
        this.isMain = isMain;
    }

    public Boolean getIsSetPwd() {
        return isSetPwd;
    }

    public void setIsSetPwd(Boolean isSetPwd) {
        this.isSetPwd = isSetPwd;
    }
}
