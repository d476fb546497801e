/*
 * Carries one boxed paySuccess value that stays null until set, so unboxing it before then throws
 * NullPointerException.
 */
package com.syviria.oldapp.dreambook.model;

/**
 * 课程购买回调事件
 *
 */
public class CourseBuyCallBackEvent {
    private Boolean paySuccess;

    public Boolean getPaySuccess() {
        return paySuccess;
    }

    public void setPaySuccess(Boolean paySuccess) {
        this.paySuccess = paySuccess;
    }
}
