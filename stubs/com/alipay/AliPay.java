// Stand-in for the Alipay payment class: no Alipay service is on this device, so every payment fails unpaid.
package com.alipay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AliPay {
    private PaySucceedCallBack callBack;

    public AliPay(Context context) {
    }

    public void setPaySucceedCallBack(PaySucceedCallBack callBack) {
        this.callBack = callBack;
    }

    /** Reports onPayFailed later on the main thread; nothing is charged. */
    public void pay(String orderInfo) {
        final PaySucceedCallBack cb = callBack;
        if (cb == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cb.onPayFailed();
            }
        });
    }

    public interface PaySucceedCallBack {
        void onPaySucceed();

        void onPayFailed();

        void onCancel();
    }
}
