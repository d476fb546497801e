/*
 * Holds a type, number and award name fixed at construction. There are no setters, so a different
 * result needs a new instance.
 */
package com.syviria.oldapp.dreambook.model.personal;

public class SignResultModel {
    private int type;
    private int num;
    private String awardName;

    public SignResultModel(int type, int num, String awardName) {
        this.type = type;
        this.num = num;
        this.awardName = awardName;
    }

    public int getType() {
        return type;
    }

    public String getAwardName() {
        return awardName;
    }
}
