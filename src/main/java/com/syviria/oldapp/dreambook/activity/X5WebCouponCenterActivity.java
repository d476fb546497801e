/*
 * Shows the coupon center web page, reachable through its router path. The URL gets login or
 * no-login parameters depending on the user's state, and a logged-out user also gets a login
 * dialog; a successful login reloads the page with login parameters. The page can call back
 * through the "BASE" bridge to set the text of a right-hand label and name a JavaScript function,
 * which a tap on that label then runs. Back goes through web history first, then to
 * MainManageActivity if the screen was opened from the launch page, else posts LaunchAdsModel and
 * finishes.
 */
package com.syviria.oldapp.dreambook.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.jsinterface.BaseForJs;
import com.syviria.oldapp.dreambook.activity.jsinterface.CouponForJs;
import com.syviria.oldapp.dreambook.activity.jsinterface.UrlConfig;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.LaunchAdsModel;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.view.widget.X5WebView;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/oldApp/X5WebCouponCenterActivity")
public class X5WebCouponCenterActivity extends ToolbarActivity implements View.OnClickListener {

    private TextView mTvInstructions;
    private ImageView back;
    /**
     * Passed to the login dialog and matched in onActivityResult to reload the page after login.
     */
    private static final int LOGIN_REQUEST = 1;
    private boolean isFromLaunch;// 是否是通过启动页面跳转过去的;
    /**
     * JavaScript function name supplied by the page through showRightBtn; null until the page
     * calls it.
     */
    private String methodName;

    private X5WebView mX5WebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_center);
        Intent intent = getIntent();
        if (intent != null) {
            isFromLaunch = intent.getBooleanExtra("isFromLaunch", false);
        }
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

    private void initView() {
        mX5WebView = (X5WebView) findViewById(R.id.x5_webview);
        mTvInstructions = (TextView) findViewById(R.id.tvInstructions);
        mTvInstructions.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.ac_back);
        back.setOnClickListener(this);
        String url = "";
        // A logged-out user still gets the page, built with no-login parameters, behind the login
        // dialog.
        if (MethodUtil.getInstance().isUserLogin(this)) {
            url = UrlConfig.userLoginConfig(URLS.URL_COUPON_CERTER, true);
        } else {
            MaterialDialogUtil.showLoginDialog(this, LOGIN_REQUEST, getString(R.string.need_login_share));
            // 构造用户未登录地址
            url = UrlConfig.userNoLoginConfig(URLS.URL_COUPON_CERTER);
        }
        // Added after either configuration, so both variants carry nav=0.
        url += "&nav=0";
        mX5WebView.addJavascriptInterface(new CouponForJs(this), "COUPONS");
        // The callback stores the function name and sets the label; nameText + "" turns a null
        // label into the text "null".
        mX5WebView.addJavascriptInterface(new BaseForJs(new IChangeX5Url() {
            @Override
            public void showRightBtn(String nameText, String methodName) {
                X5WebCouponCenterActivity.this.methodName = methodName;
                mTvInstructions.setText(nameText + "");
            }
        }, X5WebCouponCenterActivity.this), "BASE");
        mX5WebView.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mX5WebView != null && mX5WebView.canGoBack()) {
                mX5WebView.goBack();
                return true;
            } else {
                // With no history and a launch-page origin the key is consumed and the main screen
                // started, without calling finish on this activity.
                if (isFromLaunch) {
                    startActivity(new Intent(this, MainManageActivity.class));
                    return true;
                }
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The login state decides, not resultCode: a dismissed login leaves the no-login page as
        // it is.
        if (requestCode == LOGIN_REQUEST && mX5WebView != null
                && MethodUtil.getInstance().isUserLogin(this)) {
            mX5WebView.loadUrl(UrlConfig.userLoginConfig(URLS.URL_COUPON_CERTER, true) + "&nav=0");
        }
    }

    @Override
    public void onClick(View v) {
        // Drops rapid repeated taps so the back action or the script call doesn't run twice.
        if (MoreClickPreventUtil.isDoubleClick()) return;
        switch (v.getId()) {
            case R.id.ac_back:
                onBackPressed();
                break;
            case R.id.tvInstructions:
                // 增加js调用
                mX5WebView.loadUrl("javascript:" + methodName + "()");
                break;
        }
    }


    /**
     * 处理返回建
     */
    @Override
    public void onBackPressed() {
        // The back button and the default back-key path both reach here; LaunchAdsModel is posted
        // only on the branch that actually finishes the screen.
        if (mX5WebView != null && mX5WebView.canGoBack()) {
            mX5WebView.goBack();
        } else {
            if (isFromLaunch) {
                startActivity(new Intent(this, MainManageActivity.class));
            } else {
                EventBus.getDefault().post(new LaunchAdsModel());
                super.onBackPressed();
            }
        }
    }

    /**
     * Lets BaseForJs hand the activity a label text and a JavaScript function name for the
     * right-hand button.
     */
    public interface IChangeX5Url {
        void showRightBtn(String nameText, String methodName);
    }
}
