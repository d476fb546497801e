/*
 * Pairs a prop id with its coin amount; the only constructor takes both, coinNum first and then
 * propId, and the setters allow later changes.
 */
package com.syviria.oldapp.dreambook.webapi.model;

public class QAChallengePropBuy {
    public QAChallengePropBuy(int coinNum, int propId) {
        this.coinNum = coinNum;
        this.propId = propId;
    }

    /**
     * coinNum : 100
     * propId : 1
     */


    private int coinNum;
    private int propId;

    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public int getPropId() {
        return propId;
    }

    public void setPropId(int propId) {
        this.propId = propId;
    }
}
