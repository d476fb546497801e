/*
 * Holds one sign-in record as eight private fields, each with a getter and a setter that store and
 * return the value unchanged. Nothing is validated or derived. Int fields read 0 and String fields
 * read null until a setter is called.
 */
package com.syviria.oldapp.dreambook.model.personal;

public class SignModel {

    private int signDay;
    private int coinNum;
    private int vipFlag;
    private String awardImage;
    private String awardName;
    /**
     * Kept as a plain int: nothing here limits it to 0 or 1, and nothing gives meaning to any
     * value.
     */
    private int isHasAward;
    private int type;
    private String noSignAwardImage;

    public int getSignDay() {
        return signDay;
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public int getVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(int vipFlag) {
        this.vipFlag = vipFlag;
    }

    public String getAwardImage() {
        return awardImage;
    }

    public void setAwardImage(String awardImage) {
        this.awardImage = awardImage;
    }

    public String getAwardName() {
        return awardName;
    }

    public void setAwardName(String awardName) {
        this.awardName = awardName;
    }

    public int getIsHasAward() {
        return isHasAward;
    }

    public void setIsHasAward(int isHasAward) {
        this.isHasAward = isHasAward;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNoSignAwardImage() {
        return noSignAwardImage;
    }

    public void setNoSignAwardImage(String noSignAwardImage) {
        this.noSignAwardImage = noSignAwardImage;
    }
}
