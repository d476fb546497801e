/*
 * Bridges the popularity page. Its working call, swithToRegister, starts MobileQuickLoginActivity
 * for result with code 1 from the stored context cast to Activity. The result therefore reaches
 * the hosting activity's onActivityResult.
 */
package com.syviria.oldapp.dreambook.activity.jsinterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.syviria.oldapp.dreambook.activity.MobileQuickLoginActivity;

/**
 * 与前端交互的类
 */
public class PopularForJs {

    private static final int LOGIN_OR_REGISTER_CODE = 1;
    private final Context context;

    public PopularForJs(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void firstLogin() {

    }

    /**
     * 用于跳转去注册登录界面
     */
    @JavascriptInterface
    public void swithToRegister() {
        Intent intent = new Intent(context, MobileQuickLoginActivity.class);
        ((Activity) context).startActivityForResult(intent, LOGIN_OR_REGISTER_CODE);
    }

    @JavascriptInterface
    public void shareSuccess() {

    }

    /**
     * 获取人气值
     */
    @JavascriptInterface
    public void getPopularity() {

    }
}
