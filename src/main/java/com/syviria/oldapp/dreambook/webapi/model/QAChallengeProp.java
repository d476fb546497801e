/*
 * Read-only record of one prop: its id, a type code, a count and a coin number, all plain ints
 * without setters.
 */
package com.syviria.oldapp.dreambook.webapi.model;

public class QAChallengeProp {
    private int id;
    private int type; //1 复活卡，其他 出错卡
    private int num;
    private int coinNum;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getNum() {
        return num;
    }

    public int getCoinNum() {
        return coinNum;
    }
}
