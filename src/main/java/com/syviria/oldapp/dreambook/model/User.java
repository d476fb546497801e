/*
 * Mutable record of a user's identity, counters, school and location identifiers, binding and
 * membership flags, and session booleans. Most fields are plain getter/setter pairs with no
 * validation. Two fields have non-default starting values: gender 1 and mxrCoin "0". getType is
 * the only computed value; it maps the integer accountType onto the MXRConstant.ACCOUNT_TYPE enum.
 */
package com.syviria.oldapp.dreambook.model;

import com.syviria.oldapp.dreambook.constant.MXRConstant;

/**
 * 用户：本地 User 表的一行，也是服务器用户信息 (Gson) 的载体。
 */
public class User {
    private int userID;
    private String name;
    private String account;
    private String psw;
    private String email;
    private int accountType;
    private int accountSource;
    /**
     * Starts at 1, so a new User reports gender 1 until setGender is called; setGender accepts any
     * int without a range check.
     */
    private int gender = 1;
    private String grade;
    private String imagePath;
    private int hotPointCount;
    /**
     * Stored separately from hotPointCount; neither setter updates the other, so any relation
     * between the two has to be kept by the caller.
     */
    private int deltaHotPointCount;
    private int onLineCount;
    private int offLineCount;
    private int sharedCount;
    private int passKid;
    /**
     * Kept as an int rather than a boolean; the class stores whatever value is set and never tests
     * it.
     */
    private int isRealLogin;
    private String serverUrl;
    /**
     * School, class and location identifiers are Strings, unlike the int userID, so they are held
     * as text with no numeric check.
     */
    private String schoolID;
    private String classID;
    private String provinceID;
    private String cityID;
    private String areaID;
    /**
     * A String defaulting to "0", so a fresh User returns "0" rather than null; setMxrCoin accepts
     * any string, including one that is not a number.
     */
    private String mxrCoin = "0";
    private String deviceId;
    /**
     * A single String even though it may hold several ids; this class neither splits nor parses
     * it.
     */
    private String userPressIds;
    private int userAuthority;
    private String bindPhone;
    /**
     * Like isRealLogin, these is-prefixed ints hold whatever value is given; nothing here limits
     * them to 0 or 1.
     */
    private int isBindPhone;
    /**
     * Age is a String, not an int, so no numeric range applies.
     */
    private String age;
    private int isExistAddress;
    private String fullName;
    private int userBackCode;
    /**
     * userBackCode and errorMsg are stored as given; no method here reads them to decide anything.
     */
    private String errorMsg;
    private int isperExists;
    private int isRechargeVip;
    private String endDate;
    /**
     * Plain booleans defaulting to false and independent of the int flags above; setting login,
     * for example, does not change isRealLogin.
     */
    private boolean login;
    private boolean needUpload;
    private boolean exists;

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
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

    public void setEmail(String email) {
        this.email = email;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public int getAccountSource() {
        return accountSource;
    }

    public void setAccountSource(int accountSource) {
        this.accountSource = accountSource;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getHotPointCount() {
        return hotPointCount;
    }

    public void setHotPointCount(int hotPointCount) {
        this.hotPointCount = hotPointCount;
    }

    public int getDeltaHotPointCount() {
        return deltaHotPointCount;
    }

    public void setDeltaHotPointCount(int deltaHotPointCount) {
        this.deltaHotPointCount = deltaHotPointCount;
    }

    public int getOnLineCount() {
        return onLineCount;
    }

    public void setOnLineCount(int onLineCount) {
        this.onLineCount = onLineCount;
    }

    public int getOffLineCount() {
        return offLineCount;
    }

    public void setOffLineCount(int offLineCount) {
        this.offLineCount = offLineCount;
    }

    public int getSharedCount() {
        return sharedCount;
    }

    public void setSharedCount(int sharedCount) {
        this.sharedCount = sharedCount;
    }

    public int getPassKid() {
        return passKid;
    }

    public void setPassKid(int passKid) {
        this.passKid = passKid;
    }

    public int getIsRealLogin() {
        return isRealLogin;
    }

    public void setIsRealLogin(int isRealLogin) {
        this.isRealLogin = isRealLogin;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getSchoolID() {
        return schoolID;
    }

    public void setSchoolID(String schoolID) {
        this.schoolID = schoolID;
    }

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public String getProvinceID() {
        return provinceID;
    }

    public void setProvinceID(String provinceID) {
        this.provinceID = provinceID;
    }

    public String getCityID() {
        return cityID;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public String getAreaID() {
        return areaID;
    }

    public void setAreaID(String areaID) {
        this.areaID = areaID;
    }

    public String getMxrCoin() {
        return mxrCoin;
    }

    public void setMxrCoin(String mxrCoin) {
        this.mxrCoin = mxrCoin;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserPressIds() {
        return userPressIds;
    }

    public void setUserPressIds(String userPressIds) {
        this.userPressIds = userPressIds;
    }

    public int getUserAuthority() {
        return userAuthority;
    }

    public void setUserAuthority(int userAuthority) {
        this.userAuthority = userAuthority;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public int getIsBindPhone() {
        return isBindPhone;
    }

    public void setIsBindPhone(int isBindPhone) {
        this.isBindPhone = isBindPhone;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public int getIsExistAddress() {
        return isExistAddress;
    }

    public void setIsExistAddress(int isExistAddress) {
        this.isExistAddress = isExistAddress;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public int getUserBackCode() {
        return userBackCode;
    }

    public void setUserBackCode(int userBackCode) {
        this.userBackCode = userBackCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setIsperExists(int isperExists) {
        this.isperExists = isperExists;
    }

    public int getIsRechargeVip() {
        return isRechargeVip;
    }

    public void setIsRechargeVip(int isRechargeVip) {
        this.isRechargeVip = isRechargeVip;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public boolean isNeedUpload() {
        return needUpload;
    }

    public void setNeedUpload(boolean needUpload) {
        this.needUpload = needUpload;
    }

    public boolean isExists() {
        return exists;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }

    /**
     * accountType 1 是华师大账号。
     */
    public MXRConstant.ACCOUNT_TYPE getType() {
        // Only the exact value 1 maps to ECNU_ACCOUNT; accountType 0, 2 or any negative value
        // returns UN_KNOW, and accountSource is not consulted.
        return accountType == 1 ? MXRConstant.ACCOUNT_TYPE.ECNU_ACCOUNT : MXRConstant.ACCOUNT_TYPE.UN_KNOW;
    }
}
