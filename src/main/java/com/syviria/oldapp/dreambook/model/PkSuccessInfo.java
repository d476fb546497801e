/*
 * Plain holder for the result of a PK match: win, draw and loss counts, medal counts, VIP flag,
 * integral reward, chapter name, promotion fields and the coins charged for a challenge chapter.
 * Nothing here parses or computes, and every field starts at 0 or null until its setter runs.
 */
package com.syviria.oldapp.dreambook.model;

public class PkSuccessInfo {

    private int draw;//平局
    private int lose;//战败
    /**
     * medalCount, medalCountNew and medalTotal are three independent values; no getter derives one
     * from another.
     */
    private int medalCount;//奖励勋章数
    private int win;//胜利
    private int vipFlag;//是否是vip
    private int integral;//柚子数
    private int medalCountNew;//新的征服者勋章数目
    private String paragraphName;//章节名

    //正式章节晋升相关
    private int isPromotion;
    private String promotionDesc;

    //挑战章节扣秘学币
    private int costMxb;
    //征服勋章总数目
    private int medalTotal;

    /**
     * isPromotion is an int flag, not a boolean, and this class gives no meaning to any particular
     * value.
     */
    public int getIsPromotion() {
        return isPromotion;
    }

    public void setIsPromotion(int isPromotion) {
        this.isPromotion = isPromotion;
    }

    public String getPromotionDesc() {
        return promotionDesc;
    }

    public void setPromotionDesc(String promotionDesc) {
        this.promotionDesc = promotionDesc;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getMedalCountNew() {
        return medalCountNew;
    }

    public void setMedalCountNew(int medalCountNew) {
        this.medalCountNew = medalCountNew;
    }

    public String getParagraphName() {
        return paragraphName;
    }

    public void setParagraphName(String paragraphName) {
        this.paragraphName = paragraphName;
    }

    public int getDraw() {
        return draw;
    }

    public void setDraw(int draw) {
        this.draw = draw;
    }

    public int getLose() {
        return lose;
    }

    public void setLose(int lose) {
        this.lose = lose;
    }

    public int getMedalCount() {
        return medalCount;
    }

    public void setMedalCount(int medalCount) {
        this.medalCount = medalCount;
    }

    public int getWin() {
        return win;
    }

    public void setWin(int win) {
        this.win = win;
    }

    public int getVipFlag(){
        return vipFlag;
    }

    public void setVipFlag(int vipFlag){
        this.vipFlag = vipFlag;
    }

    /**
     * costMxb is stored as given; nothing checks that it is non-negative.
     */
    public int getCostMxb(){
        return costMxb;
    }

    public void setCostMxb(int costMxb){
        this.costMxb = costMxb;
    }

    public int getMedalTotal() {
        return medalTotal;
    }

    public void setMedalTotal(int medalTotal) {
        this.medalTotal = medalTotal;
    }

    /**
     * Lists every field in declaration order and wraps the two string fields in single quotes. A
     * null paragraphName therefore prints as paragraphName='null', while an unset number prints as
     * 0.
     */
    @Override
    public String toString() {
        return "PkSuccessInfo{" +
                "draw=" + draw +
                ", lose=" + lose +
                ", medalCount=" + medalCount +
                ", win=" + win +
                ", vipFlag=" + vipFlag +
                ", integral=" + integral +
                ", medalCountNew=" + medalCountNew +
                ", paragraphName='" + paragraphName + '\'' +
                ", isPromotion=" + isPromotion +
                ", promotionDesc='" + promotionDesc + '\'' +
                ", costMxb=" + costMxb +
                ", medalTotal=" + medalTotal +
                '}';
    }
}
