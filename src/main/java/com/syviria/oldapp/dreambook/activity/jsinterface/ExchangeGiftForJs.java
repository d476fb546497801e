/*
 * Lets the exchange page call noEnoughPopularities, which shows the not-enough-popularity dialog
 * through MaterialDialogUtil using the stored context.
 */
package com.syviria.oldapp.dreambook.activity.jsinterface;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;

/**
 * 兑换活动前端与Android交互方法的类
 */

public class ExchangeGiftForJs {

    private Context context;

    public ExchangeGiftForJs(Context context) {
        this.context = context;
    }

    /**
     * 兑换分值不足时弹出提示
     */
    @JavascriptInterface
    public void noEnoughPopularities() {
        MaterialDialogUtil.showPopularNoEnoughDialog(context);
    }

    /**
     * 兑换成功
     */
    @JavascriptInterface
    public void exchangeSuccess() {
    }
}
