/*
 * Shows the about screen: the version text, a user-protocol page, a share-words screen that
 * requires login, a service hotline dialog that can place a phone call, a one-key group-join link,
 * and a long-press action that copies the group number. Clicks from all wired views go through the
 * single onClick, which first drops rapid repeat taps. On Android M and later, the call goes
 * through AndPermission. The hotline dialog sends the request, the system result arrives in
 * onRequestPermissionsResult, and that forwards it to mPermissionListener, which either dials or
 * offers the app settings screen. Umeng session tracking is paired in onResume and onPause.
 */
package com.syviria.oldapp.dreambook.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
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
import com.syviria.collection.OneKeyJoinQQGroupManager;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.view.dialog.WebsiteViewDialog;
import com.syviria.weex.activity.PocketStoryActivity;
import com.syviria.xhy.activity.XhyBaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

public class AboutActivity extends XhyBaseActivity implements View.OnClickListener{

    private ImageView ivDreamer;
    private TextView mTvHotlineName;
    private TextView mTvHotlineValue;
    private RelativeLayout uICancel;
    private FrameLayout flUserProtocol;
    private FrameLayout flGroup;
    /**
     * Read only when the copy item is chosen, so whatever text the view holds at that moment is
     * what reaches the clipboard.
     */
    private TextView mTvQQGroup;

    private ImageView mIvJoinQQGroup;

    /**
     * Passed to AndPermission with the request and checked again in both listener callbacks, which
     * ignore results that carry any other code.
     */
    private static final int REQUEST_CODE_PERMISSION_CALL_PHONE = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_dreambook_layout);
        // Must run after setContentView, because every findViewById in initView needs the inflated
        // layout.
        initView();
    }

    private void initView() {
        uICancel= (RelativeLayout) findViewById(R.id.ui_cancel);
        uICancel.setOnClickListener(this);
        ivDreamer= (ImageView) this.findViewById(R.id.iv_dreamer);
        flUserProtocol= (FrameLayout) this.findViewById(R.id.fl_user_protocol);
        flGroup= (FrameLayout) this.findViewById(R.id.fl_qq_group);
        TextView mTVVersion= (TextView) findViewById(R.id.tv_version);
        mTvHotlineName = (TextView) findViewById(R.id.tv_hotline);
        mTvHotlineValue = (TextView) findViewById(R.id.tv_tel);
        mIvJoinQQGroup = (ImageView)findViewById(R.id.imageview_join_qq_group);
        // The version string comes from a format resource whose placeholder is filled with
        // MXRConstant.CURRENT_VERSION.
        mTVVersion.setText(getString(R.string.current_version, MXRConstant.CURRENT_VERSION));

        mIvJoinQQGroup.setOnClickListener(this);
        findViewById(R.id.fl_user_protocol).setOnClickListener(this);
        findViewById(R.id.fl_share_4d_book).setOnClickListener(this);
        findViewById(R.id.fl_service_hotline).setOnClickListener(this);
        mTvQQGroup = (TextView) findViewById(R.id.tv_qq_group);

        //长按粘贴板
        findViewById(R.id.fl_qq_group).setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                // The list has a single entry, so the selection callback does not need to look at
                // which or text.
                String[] langArray = { AboutActivity.this.getResources().getString(R.string.copy_qq_group) };
                // The dialog can be dismissed with Back or an outside touch without copying
                // anything.
                MaterialDialog dialog=MaterialDialogUtil.getDialogCtrlView(AboutActivity.this).getBuilder().cancelable(true).canceledOnTouchOutside(true).items(langArray).itemsCallback(new MaterialDialog.ListCallback()
                {

                    @Override
                    public void onSelection(MaterialDialog dialog, View view,int which, CharSequence text)
                    {
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // Appending "" turns the CharSequence into a String before it is wrapped
                        // as plain-text clip data labelled "text".
                        cmb.setPrimaryClip(ClipData.newPlainText("text",mTvQQGroup.getText()+""));
                        Toast.makeText(AboutActivity.this, AboutActivity.this.getResources().getString(R.string.copy_successful),
                                Toast.LENGTH_LONG).show();

                    }
                }).build();
                dialog.show();
                // Returns false, so the long press is reported as not consumed; no click listener
                // is set on this view in this class.
                return false;
            }
        });
    }
    @Override
    public void onClick(View v) {
        // A tap inside the repeat-click window returns before any branch runs, so a double tap
        // cannot open two screens or two dialogs.
        if(MoreClickPreventUtil.isDoubleClick()){
          return;
        }

        int id = v.getId();
        if (id == R.id.fl_user_protocol) {
            startActivity(new Intent(this, PocketStoryActivity.class).putExtra("type", 4));

        } else if (id == R.id.fl_share_4d_book) {

            // A user who is not logged in is sent to the login screen, and the share screen is not
            // opened; they must tap again after logging in.
            if(!MethodUtil.getInstance().isUserLogin(this)){
                goLogin();
                return;}

            ShareAppWordsActivity.startActivity(this);
        } else if (id == R.id.fl_service_hotline) {
            // The dialog is not cancelable, so only its two buttons close it; the positive button
            // starts the call flow.
            MaterialDialogUtil.getDialogCtrlView(AboutActivity.this).getBuilder().cancelable(false).title(getResources().getString(R.string.contact_title)).titleGravity(GravityEnum.CENTER).content(getResources().getString(R.string.contact_phone)).positiveText(getResources().getString(R.string.detail)).onPositive( new MaterialDialog.SingleButtonCallback(){
                @Override
                public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                    // From M onward CALL_PHONE is a runtime permission, so the call is placed
                    // later from mPermissionListener; below M the permission is granted at install
                    // time and the call is dialled directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        AndPermission.with(AboutActivity.this).requestCode(REQUEST_CODE_PERMISSION_CALL_PHONE).permission(Manifest.permission.CALL_PHONE).send();
                    } else {
                        try {
                            // ACTION_CALL dials without showing the dialer first; if no activity
                            // handles it, the exception is only logged and nothing is shown to the
                            // user.
                            Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + "400-0000-002"));
                            startActivity(intent);
                        }catch(ActivityNotFoundException ex){
                            ex.printStackTrace();
                        }
                    }
                }
            }).negativeText(getResources().getString(R.string.cancel_message)).onNegative(new MaterialDialog.SingleButtonCallback(){

                @Override
                public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                    materialDialog.dismiss();
                }
            }).show();

        } else if (id == R.id.imageview_join_qq_group) {
            String key = OneKeyJoinQQGroupManager.getInstance().getKey();
            String valueUrl = OneKeyJoinQQGroupManager.getInstance().getValueUrl();
            // Only an empty string stops the join; both values must be non-empty for the group
            // link to be launched.
            if(!"".equals(key) && !"".equals(valueUrl)) {
                joinQQGroup(valueUrl, key);
            }

        } else if (id == R.id.ui_cancel) {
            finish();
        }
    }

    /****************
     * 发起手Q加群流程
     *
     * @param url 加群链接
     * @param key 群key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/
    public boolean joinQQGroup(String url, String key) {
        // Builds an mqqopensdkapi URI by appending url and then key directly after "url=", with no
        // separator and no encoding: url "abc" and key "K" give "...qr?url=abcK". Any exception
        // from startActivity, for example when no app handles the scheme, shows a toast and
        // returns false. onClick ignores the returned value.
        Intent intent = new Intent();
        intent.setData(Uri
                .parse("mqqopensdkapi://bizAgent/qm/qr?url=" + url + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            Toast.makeText(this, "您未安装QQ或安装的版本不支持", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    @Override
    protected void onResume() {
        // Umeng is told about the resume before super runs; it is matched by MobclickAgent.onPause
        // in onPause.
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    public void showWebsite(Context context, String url, String name) {
        // A null or empty URL skips the dialog.
        if (!TextUtils.isEmpty(url))
            new WebsiteViewDialog(context, url, name).show();
    }

    /**
     * Receives the results that onRequestPermissionsResult forwards through AndPermission, and
     * acts only on the call-phone request code.
     */
    private PermissionListener mPermissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            if (requestCode == REQUEST_CODE_PERMISSION_CALL_PHONE) {
                // startActivity is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    @SuppressLint("MissingPermission") public void run() {
                        try {
                            Intent intent = new Intent(Intent.ACTION_CALL,
                                    Uri.parse("tel:" + "4000-000-001"));
                            startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if ( requestCode == REQUEST_CODE_PERMISSION_CALL_PHONE) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The toast is shown on every denial, before the check for a permanent
                        // denial.
                        Toast.makeText(AboutActivity.this, R.string.str_allow_phone_permission, Toast.LENGTH_SHORT).show();
                    }
                });
                // After a "don't ask again" denial the system prompt will not reappear, so the
                // user is offered the app details settings screen instead.
                if (AndPermission.hasAlwaysDeniedPermission(AboutActivity.this, deniedPermissions)) {
                    MaterialDialogUtil.getDialogCtrlView(AboutActivity.this).getBuilder().cancelable(false).canceledOnTouchOutside(false).title(R.string.title_dialog).titleColor(getResources().getColor(R.color.text_normal_color))
                            .content(R.string.message_permission_phone)
                            .positiveText(getResources().getString(R.string.btn_dialog_yes_permission))
                            .onPositive(new MaterialDialog.SingleButtonCallback(){
                                @Override
                                public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    // Request code 999 is not handled beyond super in
                                    // onActivityResult, so returning from settings does not
                                    // re-check or dial; the user must tap the hotline again.
                                    startActivityForResult(intent, 999);
                                    materialDialog.dismiss();
                                }
                            })
                            .negativeText(getResources().getString(R.string.btn_dialog_no_permission))
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                    materialDialog.dismiss();
                                }
                            })
                            .show();
                }
            }
        }
    };

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, AndPermission never invokes mPermissionListener and the call
        // flow stops after the system prompt.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, mPermissionListener);
    }

    public void goLogin() {
        Intent intent = new Intent(this, MobileQuickLoginActivity.class);
        // The login screen receives the extra type=1; the same extra is used when
        // ActiveWebViewActivity opens login.
        intent.putExtra("type", 1);
        startActivity(intent);
        // The login screen slides up on entry; 0 means no exit animation for this activity.
        overridePendingTransition(R.anim.anim_login_up, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only calls super, so results such as the 999 settings return have no effect here.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
