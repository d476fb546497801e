/*
 * Carries one flag telling a listener whether a payment went through or failed.
 */
package com.syviria.oldapp.dreambook.model;

/**
 * 付款成功或者失败事件
 */
public class PayCallbackEvent {
    private boolean paySucceed;

    public boolean isPaySucceed(){
        return paySucceed;
    }

    public void setPaySucceed(boolean paySucceed){
        this.paySucceed = paySucceed;
    }
}
