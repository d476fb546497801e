/*
 * Shows a purchase page in a web view. initView supplies the layout, then initData fills the title
 * bar, exposes a script bridge and loads the page. A back press steps through the page history
 * before closing. No presenter is used.
 */
package com.syviria.bookhome.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syviria.bookhome.R;
import com.syviria.common.base.BaseActivity;
import com.syviria.common.base.delegate.IPresenter;
import com.syviria.oldapp.dreambook.activity.jsinterface.BaseForJs;
import com.syviria.oldapp.dreambook.activity.jsinterface.UrlConfig;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.view.widget.X5WebView;

/**
 * @description 点读设备及配套图书购买页（H5），标题取 "tempName"
 */
@Route(path = "/bookCity/DeviceAndBookBuyActivity")
public class DeviceAndBookBuyActivity extends BaseActivity<IPresenter> {
    protected X5WebView webLayout;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_device_and_book_buy;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // A missing or empty extra falls back to the default toolbar string.
        String title = getIntent().getStringExtra("tempName");
        ((TextView) findViewById(R.id.title_text)).setText(TextUtils.isEmpty(title)
                ? getString(R.string.scan_read_toolbar_title) : title);
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webLayout = findViewById(R.id.webLayoutFinal);
        // The bridge object is exposed to page scripts under the name BASE.
        webLayout.addJavascriptInterface(new BaseForJs(context), "BASE");
        // The page path is appended to URLS.ACTIVATION_URL and passed through
        // UrlConfig.userLoginConfig with true before loading.
        webLayout.loadUrl(UrlConfig.userLoginConfig(URLS.ACTIVATION_URL + "/vue/#/device/buy", true));
    }

    @Override
    public void onBackPressed() {
        // webLayout is still null if back is pressed before initData has run.
        if (webLayout != null && webLayout.canGoBack()) {
            webLayout.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Nullable
    @Override
    public IPresenter obtainPresenter() {
        return null;
    }
}
