/*
 * Exposes a type and a count through getters only; both default to zero.
 */
package com.syviria.oldapp.dreambook.model;

public class GiftBagInfo {
    private int type;
    private int num;

    public int getType() {
        return type;
    }

    public int getNum() {
        return num;
    }
}
