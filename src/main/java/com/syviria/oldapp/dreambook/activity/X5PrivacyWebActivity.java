/*
 * Shows the user service agreement in an X5WebView under a white status bar with a dark theme,
 * with a "BASE" JavaScript bridge and a back image that finishes the activity. The intent extra
 * "type" picks the page; only type 1 loads the agreement path. The back key walks web history
 * first, and onDestroy releases the web view.
 */
package com.syviria.oldapp.dreambook.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.jsinterface.BaseForJs;
import com.syviria.oldapp.dreambook.util.StatusBarUtil;
import com.syviria.oldapp.dreambook.view.widget.X5WebView;
import com.syviria.xhy.activity.XhyBaseActivity;

public class X5PrivacyWebActivity extends XhyBaseActivity {

    private X5WebView mX5WebView;
    private Toolbar toolbar;
    int type;// 1 代表用户服务协议
    private ImageView ivBack;
    /**
     * Has no scheme or host and is passed to loadUrl exactly as written.
     */
    private String url = "/ar-auxi-web/user-agreement.html";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarAndDarkTheme(this, getResources().getColor(R.color.white), 0);
        setContentView(R.layout.activity_web_privacy);

        initHardwareAccelerate();
        initView();
    }

    private void initHardwareAccelerate() {
        try {
            if (Integer.parseInt(Build.VERSION.SDK) > 19) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
    }

    @SuppressLint("NewApi")
    private void initView() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        // Clears the toolbar's default start and end insets so its custom content reaches the
        // edges.
        toolbar.setContentInsetsAbsolute(0, 0);

        mX5WebView = (X5WebView) findViewById(R.id.x5_webview);
        mX5WebView.addJavascriptInterface(new BaseForJs(this), "BASE");

        // The image only finishes the activity and skips the web history that the back key walks.
        ivBack.setOnClickListener(v -> {
            finish();
        });
        // Defaults to 1, so an intent without the extra still shows the agreement.
        type = getIntent().getIntExtra("type", 1);

        // Any other type loads nothing and leaves the web view blank.
        if(type ==1) {
            mX5WebView.loadUrl(url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key while the page has history.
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
        if (mX5WebView != null) {
            mX5WebView.destroy();
        }
        super.onDestroy();
    }

}
