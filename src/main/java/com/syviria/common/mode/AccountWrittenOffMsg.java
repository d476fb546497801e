/*
 * Carries one string message; the dialog posts it empty.
 */
package com.syviria.common.mode;

public class AccountWrittenOffMsg {

    public String msg;

    public AccountWrittenOffMsg(String msg) {
        this.msg = msg;
    }
}
