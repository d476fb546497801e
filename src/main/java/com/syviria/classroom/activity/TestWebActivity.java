/*
 * Loads a web test page for the exam id passed in the intent. The X5 web view has JavaScript, DOM
 * storage and a BASE bridge object enabled, and the screen reports RESULT_OK to its caller when
 * the user backs out.
 */
package com.syviria.classroom.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.syviria.classroom.R;
import com.syviria.classroom.presenter.UnitDetailPresenter;
import com.syviria.common.base.BaseActivity;
import com.syviria.oldapp.dreambook.activity.jsinterface.BaseForJs;
import com.syviria.oldapp.dreambook.activity.jsinterface.UrlConfig;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.util.server.RequestHelper;
import com.syviria.oldapp.dreambook.view.widget.X5WebView;

import java.util.Map;

public class TestWebActivity extends BaseActivity<UnitDetailPresenter> {
    private X5WebView webView;
    private Map<String, String> mHeaders;
    private int examId = 0;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_test_web;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        webView = (X5WebView) findViewById(R.id.test_web);
        // The mixed-content setting exists only from Lollipop on. Compatibility mode lets an HTTPS
        // page load some HTTP resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.addJavascriptInterface(new BaseForJs(this), "BASE");
        // A missing extra gives 0, and 0 is still appended as eid=0.
        examId = getIntent().getIntExtra("examId", 0);
        String url = UrlConfig.userLoginConfig(URLS.AR_TEST, true) + "&eid=" + examId;
        // These headers are sent with this first loadUrl only. Navigations started inside the page
        // do not carry them.
        mHeaders = RequestHelper.getHeader();
        Log.d("URLS-1", url);
        webView.loadUrl(url, mHeaders);
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set on every back press, whether or not the test was finished.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Nullable
    @Override
    public UnitDetailPresenter obtainPresenter() {
        // There is no presenter, because this screen only hosts the web view.
        return null;
    }
}
