/*
 * Shows a coupon introduction web page in an X5WebView, with a "BASE" JavaScript bridge and the
 * toolbar hidden. On SDK levels above 19 it asks the window for hardware acceleration and adds the
 * status bar height, in density-independent units, to the page URL. The back key walks the page's
 * history before leaving, and onDestroy releases the web view.
 */
package com.syviria.oldapp.dreambook.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.syviria.common.utils.DensityUtil;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.jsinterface.BaseForJs;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.view.widget.X5WebView;

public class X5CouponIntroduceWebActivity extends AppCompatActivity {

    protected TextView tvInstructions;
    protected Toolbar toolbar;
    private X5WebView mX5WebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_popularity);

        initHardwareAccelerate();
        initView();
    }

    private void initHardwareAccelerate() {
        try {
            // Build.VERSION.SDK is a string, so parsing it can throw; the empty catch swallows
            // that and the activity opens without the flag.
            if (Integer.parseInt(Build.VERSION.SDK) > 19) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
    }

    private void initView() {
        mX5WebView = (X5WebView) findViewById(R.id.x5_webview);
        mX5WebView.addJavascriptInterface(new BaseForJs(this), "BASE");

        // The suffix begins with "&" and is joined straight onto the base URL; on SDK 19 or lower
        // it stays empty and the base URL loads unchanged.
        StringBuffer url = new StringBuffer();
        if (android.os.Build.VERSION.SDK_INT > 19) {
            int height = DensityUtil.getStatusBarHeight(MainApplication.getApplication());
            float density = DensityUtil.getDensity(MainApplication.getApplication());
            url.append("&");
            url.append("statusBar");
            url.append("=");
            // Converts pixels to dp with truncation, e.g. 72 px at density 3.0 gives statusBar=24,
            // and 75 px at 2.75 gives 27.
            url.append((int) (height / density));
        }
        mX5WebView.loadUrl(URLS.COUPON_INTRODUCE + url.toString());
        tvInstructions = (TextView)findViewById(R.id.tvInstructions);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the key while history exists; with no history the key falls
            // through to the default handling.
            if (mX5WebView != null && mX5WebView.canGoBack()) {
                mX5WebView.goBack();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The null check covers an activity destroyed before initView assigned the web view.
        if (mX5WebView != null) {
            mX5WebView.destroy();
        }
        super.onDestroy();
    }
}
