/*
 * Shows the settings screen: a switch for allowing mobile-data networking stored in shared
 * preferences, a link to the about page, a version check, a logout confirmation and a back button,
 * all routed through one onClick. On creation it reads the stored switch state and starts a
 * version request. The response is decrypted, parsed into a NewVersionInfo and, when its version
 * string differs from the installed one, posted to mHandler, which stores it in mNewVersion, may
 * open an update dialog and changes the version label. The update row later reuses mNewVersion.
 * mCurrentDialog tracks a single dialog, dismissed before a new one replaces it and when the
 * screen is destroyed.
 */
package com.syviria.xhy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.AboutActivity;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.NewVersionInfo;
import com.syviria.oldapp.dreambook.service.UpdateService;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.JsonParser;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.NewBookServer;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.dialog.VersionUpdateDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class XhySettingActivity extends XhyBaseActivity implements View.OnClickListener {

    private RelativeLayout mSetBack;//返回按钮
    private FrameLayout mFlAbout;                   //关于页面
    private FrameLayout mFlVersionUpdate;           //版本更新
    private TextView mTextViewVersion;             //当前版本
    private TextView mTextViewSwitch;               //退出登录
    private ImageView mIVallownetwork2g3g;    //允许2g3g联网
    /**
     * Current switch state; it stays equal to the allow_network_2g3g preference because the click
     * handler writes the negated value before flipping this field.
     */
    private boolean isAllownetowk2g3g;
    private TextView mAboutView;

    /**
     * Message code for a parsed version result sent to mHandler.
     */
    private final int NEW_VERSION = 1;
    private final int SETTING_ACTIVITY = 2;

    /**
     * The one dialog that dismissDialog acts on; assigned by showToastDialog and dismissed in
     * onDestroy.
     */
    private Dialog mCurrentDialog;
    /**
     * Latest version info from the check; null until mHandler receives a result, and the update
     * row treats null as already up to date.
     */
    private NewVersionInfo mNewVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xhy_setting);
        initView();
        setClick();
        getNewAppVersion();
    }

    public void initView(){
        mIVallownetwork2g3g = (ImageView) findViewById(R.id.allow_network_2g3g_imageview);
        mFlAbout = (FrameLayout) findViewById(R.id.fl_about_dream_book);
        mFlVersionUpdate = (FrameLayout) findViewById(R.id.fl_update_version);
        mTextViewSwitch = (TextView) findViewById(R.id.tv_logout);
        mTextViewVersion = (TextView) findViewById(R.id.tv_latest_version);
        mSetBack = (RelativeLayout) findViewById(R.id.set_back_rl);
        mAboutView =(TextView)findViewById(R.id.tv_about);
        //判断是否打开4g
        SharedPreferences pref = getSharedPreferences("ecnu",Context.MODE_MULTI_PROCESS);
        // Read from the "ecnu" file in multi-process mode, defaulting to false when never set; the
        // click handler writes the same file and key.
        isAllownetowk2g3g = pref.getBoolean("allow_network_2g3g", false);
        mIVallownetwork2g3g.setImageResource(isAllownetowk2g3g?R.drawable.switch_open:R.drawable.switch_close);
    }
    public void setClick(){
        mIVallownetwork2g3g.setOnClickListener(this);
        mFlAbout.setOnClickListener(this);
        mFlVersionUpdate.setOnClickListener(this);
        mTextViewSwitch.setOnClickListener(this);
        mSetBack.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {

        if(v.getId() == R.id.allow_network_2g3g_imageview){
            // 友盟数据统计
            DataStatistics.getInstance(this).mySetting4G();
            // 设置是否允许非wifi下联网
            SharedPreferences pref = getSharedPreferences("ecnu",Context.MODE_MULTI_PROCESS);
            // commit writes synchronously, so the stored value is updated before the field and the
            // icon flip.
            pref.edit().putBoolean("allow_network_2g3g", !isAllownetowk2g3g).commit();
            isAllownetowk2g3g = !isAllownetowk2g3g;
            mIVallownetwork2g3g.setImageResource(isAllownetowk2g3g?R.drawable.switch_open:R.drawable.switch_close);
        } else if(v.getId() == R.id.fl_about_dream_book){
            Intent intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
        } else if(v.getId() == R.id.fl_update_version){
            // With no version result or an empty download path the user is told the app is
            // current; otherwise the same VersionUpdateDialog as the automatic check is shown.
            if (mNewVersion == null || TextUtils.isEmpty(mNewVersion.getAppDownloadPath())) {
                Toast.makeText(this, getResources().getString(R.string.is_new_version), Toast.LENGTH_SHORT).show();
            } else {
                new VersionUpdateDialog(this, mNewVersion).show();
            }
        } else if(v.getId() == R.id.set_back_rl){
            back();
        } else if(v.getId() == R.id.tv_logout){
            // 注销
            //友盟统计
            DataStatistics.getInstance(XhySettingActivity.this).addUmengAction("sign_out");
            // Logout asks for confirmation in a dialog that cannot be cancelled by back or outside
            // taps, only through its buttons.
            MaterialDialogUtil.getDialogCtrlView(this).getBuilder()
                    .cancelable(false)
                    .content(getResources().getString(R.string.logout_account_message))
                    .positiveText(getResources().getString(R.string.confirm_message))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Clears the cached session: user id 0, no timestamp, no profile
                            // string and login false. The "logout" string event is then posted on
                            // the default EventBus before the screen finishes.
                            UserCacheManage.get().setUserId(0);
                            UserCacheManage.get().setUserTimestamp(null);
                            UserCacheManage.get().setUserStr(null);
                            UserCacheManage.get().setLogin(false);

                            EventBus.getDefault().post("logout");

                            finish();
                        }
                    })
                    .negativeText(getResources().getString(R.string.cancel_message))
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    private void back() {
        // Returns RESULT_OK to the caller with no data intent.
        setResult(Activity.RESULT_OK, null);
        finish();
    }

    /**
     * Built on the main thread when the activity is created, so handleMessage runs there and can
     * update views. Messages that arrive once the activity is finishing are ignored, so no dialog
     * opens on a closing screen.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg == null || isFinishing()){
                return;
            }
            switch (msg.what) {
                case NEW_VERSION:
                    // A null payload marks the app as current. A non-null one is stored for the
                    // update row, shown at once as a dialog if it has a download path, and the
                    // label switches to the new-version text.
                    if (msg.obj == null) {
                        mTextViewVersion.setText(getString(R.string.is_latest_version));
                    } else {
                        mNewVersion = (NewVersionInfo) msg.obj;
                        if (!TextUtils.isEmpty(mNewVersion.getAppDownloadPath())) {
                            new VersionUpdateDialog(XhySettingActivity.this, mNewVersion).show();
                        }
                        mTextViewVersion.setText(getString(R.string.has_new_version));
                    }
                    break;

                default:
                    break;
            }
        }
    };

    private void getNewAppVersion() {
        // Without a network the request is skipped and a toast dialog is shown; mNewVersion stays
        // null.
        if (MethodUtil.getInstance().checkNetwork(this)) {
            // The channel from NewBookServer is appended as the channelType query parameter.
            String url = URLS.BASIC_URL + "/base/app/version/check?channelType=" + NewBookServer.getChannel(this);
            MxrRequest request = new MxrRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject responseObject) {
                    // Written-off and error responses end processing silently, as do JSON parse
                    // errors and Volley failures, so in those cases the version label keeps its
                    // layout text.
                    if (ResponseHelper.isWrittenOffResponse(XhySettingActivity.this, responseObject)) {
                        return;
                    }
                    if (ResponseHelper.isErrorResponse(responseObject)) {
                        return;
                    }
                    // The Body field is passed through Cryption.decryption before being parsed as
                    // JSON with the desc, path, isForce and version keys.
                    String content = responseObject.optString("Body");
                    content = Cryption.decryption(content);
                    NewVersionInfo newVersionInfo = new NewVersionInfo();
                    try {
                        JSONObject object = new JSONObject(content);
                        String desc = JsonParser.parseString(object, "desc");
                        newVersionInfo.setNewVersionDesc(desc);
                        String path = JsonParser.parseString(object, "path");
                        newVersionInfo.setAppDownloadPath(path);
                        boolean isForce = JsonParser.parseBoolean(object, "isForce");
                        newVersionInfo.setForce(isForce);
                        String version = JsonParser.parseString(object, "version");
                        newVersionInfo.setVersion(version);
                        String curVersion = MethodUtil.getInstance().getVersionName(XhySettingActivity.this);
                        // Only an exact string match with the installed version name stops here;
                        // any other value is posted as a new version, so "2.1.0" against an
                        // installed "2.1.0" returns, while "2.0.9" is posted.
                        if (version.equals(curVersion)) {
                            return;
                        }
                        Message msg = Message.obtain();
                        msg.obj = newVersionInfo;
                        msg.what = NEW_VERSION;
                        mHandler.sendMessage(msg);
                    } catch (JSONException e) {

                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            // Queued through the shared VolleyManager; the response listener runs later, after
            // onCreate has returned.
            VolleyManager.getInstance().addRequest(request);
        } else {
            showToastDialog(getString(R.string.network_error));
        }
    }

    public void showDownloadAppDialog(final String url, String updateContent, boolean isForce) {
        dismissDialog();
        if (!TextUtils.isEmpty(url)) {
            mCurrentDialog = MaterialDialogUtil.getDialogCtrlView(this);
            String content = isForce ? updateContent : getResources().getString(R.string.download_app_content);
            mCurrentDialog = ((MaterialDialog) mCurrentDialog).getBuilder()
                .cancelable(false)
                .title(getResources().getString(R.string.update_message))
                .titleGravity(GravityEnum.CENTER)
                .content(content)
                .positiveText(getResources().getString(R.string.update_now))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        Intent i = new Intent(XhySettingActivity.this, UpdateService.class);
                        i.putExtra("url", url);
                        i.putExtra("startActivity", SETTING_ACTIVITY);
                        startService(i);
                    }
                })
                .negativeText(getResources().getString(R.string.update_later))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
        }
    }
    @Override
    protected void onDestroy() {
        // Dismisses any tracked dialog before the base teardown, so it is not left attached to a
        // destroyed window.
        dismissDialog();
        super.onDestroy();
    }

    public void dismissDialog() {
        // Only a dialog that is still showing is dismissed; the reference itself is kept.
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            mCurrentDialog.dismiss();
        }
    }

    public void showToastDialog(String message) {
        // Empty messages are ignored and the current dialog is left alone; otherwise the previous
        // dialog is dismissed and the new one is tracked.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        dismissDialog();
        mCurrentDialog = MethodUtil.getInstance().showToast(this, message);
    }
}
