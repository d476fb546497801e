/*
 * Mutable holder for one user record: a user id, an auth user id, a display name, account and
 * password strings, account type, gender, image path, an authorized flag and a server URL. Every
 * field has a plain getter and setter and nothing is checked on set. Unset ints read as 0, strings
 * as null and authorized as false.
 */
package com.syviria.oldapp.dreambook.model;

public class AuthUser {
    private int userID;
    /**
     * A second id stored next to userID; neither id is derived from the other.
     */
    private int authUserID;
    private String name;
    private String account;
    private String psw;
    private int accountType;
    private int gender;
    private String imagePath;
    private boolean authorized;
    /**
     * Stored per user, so two AuthUser instances can carry different server URLs.
     */
    private String serverUrl;

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public int getAuthUserID() {
        return authUserID;
    }

    public void setAuthUserID(int authUserID) {
        this.authUserID = authUserID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPsw() {
        return psw;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isAuthorized() {
        return authorized;
    }

    public void setAuthorized(boolean authorized) {
        this.authorized = authorized;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }
}
