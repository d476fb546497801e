/*
 * Shows which sign-in methods (phone, QQ, WeChat, Weibo) are linked to the current user, and lets
 * the user link or unlink them. onCreate finds the views, then initData opens the "sequence"
 * preferences and starts getAccountInfo, whose decrypted response fills mInfoList, records the
 * main account and stores each record's server Id. setBindInfo then draws the rows from those
 * fields. Tapping a row calls bindPhone, authorize or unBind, depending on that row's isXBind
 * flag; successful ShareSDK authorization reaches onComplete and then bindOtherWay, while
 * startUnBind posts the Id saved earlier. Through the observer registered with MainApplication,
 * notifyState and notifyPhone update the phone row.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.BindInformation;
import com.syviria.oldapp.dreambook.model.ResponseHeader;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.StringKit;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.dialog.CommomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定信息
 *
 */
public class BindAccountActivity extends ToolbarActivity implements View.OnClickListener, PlatformActionListener,
        ToolbarActivity.MyObserver {
    /**
     * The four isXBind flags decide whether a row tap binds or unbinds. setBindInfo, bindOtherWay
     * and notifyPhone set them, and startUnBind and notifyState clear them.
     */
    private boolean isPhoneBind;
    private boolean isWeiXinBind;
    private boolean isQqBind;
    private boolean isWeiBoBind;
    private FrameLayout mFlPhoneBind;
    private FrameLayout mFlWeiXinBind;
    private FrameLayout mFlQqBind;
    private FrameLayout mFlSinaBind;
    private ImageView mIvPhoneBind;
    private ImageView mIvPhoneRight;
    private ImageView mIvWeiXinBind;
    private ImageView mIvQqBind;
    private ImageView mIvSinaBind;
    private TextView mTvPhoneBind;
    private TextView mTvWeiXinBind;
    private TextView mTvQqBind;
    private TextView mTvSinaBind;
    private TextView mTvAccountRegist;
    private TextView mTvPhoneUpdate;
    private TextView mTvAccountUpdate;
    private ImageView mIvAccountRegist;
    private View mVWeiXin;
    private View mVQq;
    private View mVPhone;
    private ViewGroup mLoadFailed;
    private LinearLayout llContent;
    /**
     * Opened in initData on the "sequence" file. Keys are mUserID followed by a lowercase bind
     * type and map to that binding's server Id; mUserID followed by "Boolean_pwd" holds the phone
     * record's password flag.
     */
    private SharedPreferences mSharePref;
    /**
     * initData replaces this list on every load, including the retry from the failure view, so
     * records from an earlier attempt are not kept.
     */
    private List<BindInformation> mInfoList;
    /**
     * Holds the record parsed from the most recent successful bindOtherWay response.
     */
    private BindInformation mBindinfo;
    private User mUser;
    /**
     * Left at its previous value (0 on a fresh activity) when no local user exists, and then used
     * as-is in URLs and preference keys.
     */
    private int mUserID;
    /**
     * Lowercase bind type of the record marked IsMain, or the transform result when the server
     * list is empty. setBindInfo switches on it, so it must be non-null before that call.
     */
    private String mMainAccount;
    /**
     * Hold the main account's values when setBindInfo starts. The loops in setBindInfo overwrite
     * them with each record in turn, so afterwards they hold the last record's values.
     */
    private String mLoginName;
    private String mNickName;
    private String mBindAccount;
    /**
     * Login name of the phone record; passed to BindPhoneSuccessActivity and replaced by
     * notifyPhone.
     */
    private String mPhoneNumber;

    /**
     * These tags are compared with the server's BindType after lowercasing or with
     * equalsIgnoreCase, and they become part of preference keys, so changing one breaks lookup of
     * previously stored Ids.
     */
    private final String BIND_PHONE = "phone";
    private final String BIND_QQ = "qq";
    private final String BIND_WEIBO = "wb";
    private final String BIND_WEIXIN = "wx";
    private final String BIND_EMAIL = "email";
    private final int REQUEST_CODE = 101;
    private final int RESULT_CODE = 102;
    /**
     * Only the dialog from the latest showToastDialog call is kept here for dismissToastDialog.
     */
    private Dialog mToastDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView looks up views. initView must run before
        // initData, which immediately toggles llContent and mLoadFailed.
        setContentView(R.layout.activity_bind_layout);
        // Registers for notifyState and notifyPhone callbacks; onDestroy removes the registration.
        MainApplication.registObserver(this);
        initView();

        initData();
        // Listeners are attached after the load request is only queued, so rows are clickable
        // while the response is still pending.
        initListener();


    }

    private void initView() {
        mIvAccountRegist = (ImageView) findViewById(R.id.iv_account_regist);
        mTvAccountRegist = (TextView) findViewById(R.id.tv_account_regist);
        mTvAccountUpdate = (TextView) findViewById(R.id.tv_account_update);
        mFlPhoneBind = (FrameLayout) findViewById(R.id.fl_phone_bind);
        mIvPhoneBind = (ImageView) findViewById(R.id.iv_phone_bind);
        mTvPhoneUpdate = (TextView) findViewById(R.id.tv_phone_update);
        mTvPhoneBind = (TextView) findViewById(R.id.tv_phone_bind);
        mIvPhoneRight = (ImageView) findViewById(R.id.iv_phone_right);
        mVPhone = findViewById(R.id.v_phone);
        mFlWeiXinBind = (FrameLayout) findViewById(R.id.fl_weixin_bind);
        mIvWeiXinBind = (ImageView) findViewById(R.id.iv_weixin_bind);
        mTvWeiXinBind = (TextView) findViewById(R.id.tv_weixin_bind);
        mVWeiXin = findViewById(R.id.v_weixin);
        mFlQqBind = (FrameLayout) findViewById(R.id.fl_qq_bind);
        mIvQqBind = (ImageView) findViewById(R.id.iv_qq_bind);
        mTvQqBind = (TextView) findViewById(R.id.tv_qq_bind);
        mVQq = findViewById(R.id.v_qq);
        mFlSinaBind = (FrameLayout) findViewById(R.id.fl_sina_bind);
        mIvSinaBind = (ImageView) findViewById(R.id.iv_sina_bind);
        mTvSinaBind = (TextView) findViewById(R.id.tv_sina_bind);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        mLoadFailed = (ViewGroup) findViewById(R.id.load_failed);
    }

    private void initListener() {
        mFlPhoneBind.setOnClickListener(this);
        mFlWeiXinBind.setOnClickListener(this);
        mFlQqBind.setOnClickListener(this);
        mFlSinaBind.setOnClickListener(this);
        mLoadFailed.setOnClickListener(this);
        mTvAccountUpdate.setOnClickListener(this);
        mTvPhoneUpdate.setOnClickListener(this);
    }

    private void initData() {
        // Must be opened before getAccountInfo, because its response handler writes through
        // storageSp.
        mSharePref = getSharedPreferences("sequence", Context.MODE_PRIVATE);
        mInfoList = new ArrayList<BindInformation>();
        // May return null. Then mUserID is not set and the fallback entry in getAccountInfo is
        // skipped.
        mUser = MXRDBManager.getInstance(this).getUserIfExist();
        if (mUser != null)
            mUserID = mUser.getUserID();

        // Shows the content first; getAccountInfo switches to the failure view on no network, an
        // error response or a request error.
        llContent.setVisibility(View.VISIBLE);
        mLoadFailed.setVisibility(View.GONE);

        getAccountInfo();


    }

    /**
     * Puts the main account in the header and hides its own row, then walks mInfoList to mark the
     * other rows as bound. Phone numbers are masked by keeping characters 0–2 and 7–10, so
     * "12345678901" becomes "123****8901". A main type that matches no case, such as the empty
     * string from transform, leaves every view unchanged.
     */
    private void setBindInfo() {
        switch (mMainAccount) {
            case BIND_PHONE:
                mIvAccountRegist.setImageResource(R.drawable.tel_cur_bind);
                // Expects a login name of at least 11 characters, because substring(7, 11) needs
                // that length.
                mTvAccountRegist.setText(mLoginName.substring(0, 3) + "****" + mLoginName.substring(7, 11));
                mTvAccountRegist.setTextColor(getResources().getColor(R.color.black));
                isPhoneBind = true;
                mFlPhoneBind.setVisibility(View.GONE);
                mVPhone.setVisibility(View.GONE);
                mVQq.setVisibility(View.VISIBLE);
                mVWeiXin.setVisibility(View.VISIBLE);
                mFlWeiXinBind.setVisibility(View.VISIBLE);
                mFlQqBind.setVisibility(View.VISIBLE);
                mFlSinaBind.setVisibility(View.VISIBLE);
                // Only a phone main account shows the account-change link. notifyPhone relies on
                // this visibility to tell whether the phone is the main account.
                mTvAccountUpdate.setVisibility(View.VISIBLE);
                mIvPhoneRight.setVisibility(View.GONE);
                mTvPhoneUpdate.setVisibility(View.VISIBLE);
                // Only the non-main types are checked here, so the record matching the main
                // account changes no row.
                for (int i = 0; i < mInfoList.size(); i++) {
                    mBindAccount = mInfoList.get(i).getBindType();
                    mLoginName = mInfoList.get(i).getLoginName();
                    mNickName = mInfoList.get(i).getNickName();
                    if (mBindAccount.equalsIgnoreCase(BIND_WEIXIN)) {
                        mIvWeiXinBind.setImageResource(R.drawable.weixin_cur_bind);
                        mTvWeiXinBind.setText(mNickName);
                        mTvWeiXinBind.setTextColor(getResources().getColor(R.color.black));
                        isWeiXinBind = true;
                    }

                    if (mBindAccount.equalsIgnoreCase(BIND_QQ)) {
                        mIvQqBind.setImageResource(R.drawable.qq_cur_bind);
                        mTvQqBind.setText(mNickName);
                        mTvQqBind.setTextColor(getResources().getColor(R.color.black));
                        isQqBind = true;
                    }

                    if (mBindAccount.equalsIgnoreCase(BIND_WEIBO)) {
                        mIvSinaBind.setImageResource(R.drawable.sina_cur_bind);
                        mTvSinaBind.setText(mNickName);
                        mTvSinaBind.setTextColor(getResources().getColor(R.color.black));
                        isWeiBoBind = true;
                    }

                }

                break;
            // Here the phone row stays visible, and a phone record found in the list turns it into
            // bound state with the change link shown.
            case BIND_QQ:
                mIvAccountRegist.setImageResource(R.drawable.qq_cur_bind);
                mTvAccountRegist.setText(mNickName);
                mTvAccountRegist.setTextColor(getResources().getColor(R.color.black));
                isQqBind = true;
                mFlQqBind.setVisibility(View.GONE);
                mVQq.setVisibility(View.GONE);
                mVPhone.setVisibility(View.VISIBLE);
                mVWeiXin.setVisibility(View.VISIBLE);
                mFlPhoneBind.setVisibility(View.VISIBLE);
                mFlWeiXinBind.setVisibility(View.VISIBLE);
                mFlSinaBind.setVisibility(View.VISIBLE);
                mTvAccountUpdate.setVisibility(View.GONE);
                for (int i = 0; i < mInfoList.size(); i++) {
                    mBindAccount = mInfoList.get(i).getBindType();
                    mLoginName = mInfoList.get(i).getLoginName();
                    mNickName = mInfoList.get(i).getNickName();
                    if (mBindAccount.equalsIgnoreCase(BIND_PHONE)) {
                        mIvPhoneBind.setImageResource(R.drawable.tel_cur_bind);
                        // Unlike the other branches, this mask copes with any length. "123456789"
                        // becomes "123****89", and a name of 7 characters or fewer shows just
                        // "****".
                        if (mLoginName.length() > 7) {
                            mTvPhoneBind.setText(mLoginName.substring(0, 3) + "****" +
                                    mLoginName.substring(7, mLoginName.length()));
                        } else {
                            mTvPhoneBind.setText("****");
                        }
                        mTvPhoneBind.setTextColor(getResources().getColor(R.color.black));
                        isPhoneBind = true;
                        mIvPhoneRight.setVisibility(View.GONE);
                        mTvPhoneUpdate.setVisibility(View.VISIBLE);
                    }

                    if (mBindAccount.equalsIgnoreCase(BIND_WEIXIN)) {
                        mIvWeiXinBind.setImageResource(R.drawable.weixin_cur_bind);
                        mTvWeiXinBind.setText(mNickName);
                        mTvWeiXinBind.setTextColor(getResources().getColor(R.color.black));
                        isWeiXinBind = true;
                    }

                    if (mBindAccount.equalsIgnoreCase(BIND_WEIBO)) {
                        mIvSinaBind.setImageResource(R.drawable.sina_cur_bind);
                        mTvSinaBind.setText(mNickName);
                        mTvSinaBind.setTextColor(getResources().getColor(R.color.black));
                        isWeiBoBind = true;
                    }

                }

                break;
            // Same layout as the QQ branch, with WeChat's row and separator hidden instead. The
            // phone mask here uses the fixed 11-character form.
            case BIND_WEIXIN:
                mIvAccountRegist.setImageResource(R.drawable.weixin_cur_bind);
                mTvAccountRegist.setText(mNickName);
                mTvAccountRegist.setTextColor(getResources().getColor(R.color.black));
                isWeiXinBind = true;
                mFlWeiXinBind.setVisibility(View.GONE);
                mVWeiXin.setVisibility(View.GONE);
                mVPhone.setVisibility(View.VISIBLE);
                mVQq.setVisibility(View.VISIBLE);
                mFlPhoneBind.setVisibility(View.VISIBLE);
                mFlQqBind.setVisibility(View.VISIBLE);
                mFlSinaBind.setVisibility(View.VISIBLE);
                mTvAccountUpdate.setVisibility(View.GONE);
                for (int i = 0; i < mInfoList.size(); i++) {
                    mBindAccount = mInfoList.get(i).getBindType();
                    mLoginName = mInfoList.get(i).getLoginName();
                    mNickName = mInfoList.get(i).getNickName();
                    if (mBindAccount.equalsIgnoreCase(BIND_PHONE)) {
                        mIvPhoneBind.setImageResource(R.drawable.tel_cur_bind);
                        mTvPhoneBind.setText(mLoginName.substring(0, 3) + "****" + mLoginName.substring(7, 11));
                        mTvPhoneBind.setTextColor(getResources().getColor(R.color.black));
                        isPhoneBind = true;
                        mIvPhoneRight.setVisibility(View.GONE);
                        mTvPhoneUpdate.setVisibility(View.VISIBLE);
                    }

                    if (mBindAccount.equalsIgnoreCase(BIND_QQ)) {
                        mIvQqBind.setImageResource(R.drawable.qq_cur_bind);
                        mTvQqBind.setText(mNickName);
                        mTvQqBind.setTextColor(getResources().getColor(R.color.black));
                        isQqBind = true;
                    }


                    if (mBindAccount.equalsIgnoreCase(BIND_WEIBO)) {
                        mIvSinaBind.setImageResource(R.drawable.sina_cur_bind);
                        mTvSinaBind.setText(mNickName);
                        mTvSinaBind.setTextColor(getResources().getColor(R.color.black));
                        isWeiBoBind = true;
                    }

                }

                break;
            // Only the Weibo row is hidden; all three separators stay visible in this branch.
            case BIND_WEIBO:
                mIvAccountRegist.setImageResource(R.drawable.sina_cur_bind);
                mTvAccountRegist.setText(mNickName);
                mTvAccountRegist.setTextColor(getResources().getColor(R.color.black));
                isWeiBoBind = true;
                mFlSinaBind.setVisibility(View.GONE);
                mVWeiXin.setVisibility(View.VISIBLE);
                mVPhone.setVisibility(View.VISIBLE);
                mVQq.setVisibility(View.VISIBLE);
                mFlPhoneBind.setVisibility(View.VISIBLE);
                mFlQqBind.setVisibility(View.VISIBLE);
                mFlWeiXinBind.setVisibility(View.VISIBLE);
                mTvAccountUpdate.setVisibility(View.GONE);
                for (int i = 0; i < mInfoList.size(); i++) {
                    mBindAccount = mInfoList.get(i).getBindType();
                    mLoginName = mInfoList.get(i).getLoginName();
                    mNickName = mInfoList.get(i).getNickName();
                    if (mBindAccount.equalsIgnoreCase(BIND_PHONE)) {
                        mIvPhoneBind.setImageResource(R.drawable.tel_cur_bind);
                        mTvPhoneBind.setText(mLoginName.substring(0, 3) + "****" + mLoginName.substring(7, 11));
                        mTvPhoneBind.setTextColor(getResources().getColor(R.color.black));
                        isPhoneBind = true;
                        mIvPhoneRight.setVisibility(View.GONE);
                        mTvPhoneUpdate.setVisibility(View.VISIBLE);
                    }

                    if (mBindAccount.equalsIgnoreCase(BIND_QQ)) {
                        mIvQqBind.setImageResource(R.drawable.qq_cur_bind);
                        mTvQqBind.setText(mNickName);
                        mTvQqBind.setTextColor(getResources().getColor(R.color.black));
                        isQqBind = true;
                    }

                    if (mBindAccount.equalsIgnoreCase(BIND_WEIXIN)) {
                        mIvWeiXinBind.setImageResource(R.drawable.weixin_cur_bind);
                        mTvWeiXinBind.setText(mNickName);
                        mTvWeiXinBind.setTextColor(getResources().getColor(R.color.black));
                        isWeiXinBind = true;
                    }

                }

                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Ignores rapid repeat taps so a single intent does not open two dialogs or start two
        // requests.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        if (v == null) {
            return;
        }
        int id = v.getId();
        // Opens a confirmation dialog; BindPhoneUpdateActivity is started only when confirm is
        // true, and the dialog is dismissed either way.
        if (id == R.id.tv_phone_update) {//修改手机号
            new CommomDialog(this, R.style.dialog, getString(R.string.change_phone_msg), getString(R.string.cancel)
                    , getString(R.string.change_phone), new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    dialog.dismiss();
                    if (confirm) {
                        Intent intent = new Intent(BindAccountActivity.this, BindPhoneUpdateActivity.class);
                        startActivity(intent);
                    }
                }
            }, true).show();

        } else if (id == R.id.tv_account_update) {
            new CommomDialog(this, R.style.dialog, getString(R.string.change_phone_msg), getString(R.string.cancel)
                    , getString(R.string.change_phone), new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    dialog.dismiss();
                    if (confirm) {
                        Intent intent = new Intent(BindAccountActivity.this, BindPhoneUpdateActivity.class);
                        startActivity(intent);
                    }
                }
            }, true).show();

        } else if (id == R.id.fl_phone_bind) {
            // 手机号

            if (!isPhoneBind) {
                bindPhone();
            } else {
                unBind(BIND_PHONE);
            }
        } else if (id == R.id.fl_weixin_bind) {
            //微信

            if (!isWeiXinBind) {
                bindWEIXIN();
            } else {
                unBind(BIND_WEIXIN);
            }
        } else if (id == R.id.fl_qq_bind) {
            // QQ
            if (!isQqBind) {

                bindQQ();
            } else {
                unBind(BIND_QQ);
            }
        } else if (id == R.id.fl_sina_bind) {
            // 微博

            if (!isWeiBoBind) {
                bindWEIBO();
            } else {
                unBind(BIND_WEIBO);
            }
        } else if (id == R.id.load_failed) {
            // Retry re-runs initData from the start, reopening preferences, creating a fresh list
            // and re-reading the local user before requesting again.
            mLoadFailed.setVisibility(View.GONE);
            initData();
        }
    }

    /**
     * 解绑操作
     *
     * @param type 需要解绑类型
     */
    private void unBind(String type) {
        // The phone row is never unbound from here. It only opens BindPhoneSuccessActivity with
        // the stored number, and does so only when the user's account source is not 0 or the main
        // account is phone; otherwise the tap does nothing.
        if (type.equals(BIND_PHONE)) {
            if (mUser.getAccountSource() != 0 || mMainAccount.equals(BIND_PHONE)) {
                Intent intent = new Intent(BindAccountActivity.this, BindPhoneSuccessActivity.class);
                intent.putExtra("phone_number", mPhoneNumber);
                startActivity(intent);
            }
        } else {
            // The parameter is not final, so this copy is what the anonymous callback captures.
            final String finalType = type;
            MaterialDialogUtil.getDialogCtrlView(BindAccountActivity.this).getBuilder()
                    .content(R.string.delete_bind)
                    .positiveText(R.string.delete_bind_ok)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // The request starts from the positive button; the negative button
                            // only closes the dialog.
                            startUnBind(finalType);

                        }
                    })
                    .negativeText(R.string.cancel_message)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * 请求解绑接口
     * @param type 类型
     */
    private void startUnBind(final String type) {
        // With no network only a toast is shown, and the row keeps its bound state.
        if (!MethodUtil.getInstance().checkNetwork(this)) {
            Toast.makeText(this, R.string.error_net_work, Toast.LENGTH_SHORT).show();

            return;
        }


        MxrRequest jsonRequest = new MxrRequest(Request.Method.POST, URLS.UNBIND,
                null,
                new Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // On an error response the handler returns without a toast and without
                        // changing the row.
                        if (ResponseHelper.isErrorResponse(response)) {
                            return;
                        }

                        // The decrypted body is a JSON string literal, which is why the
                        // comparisons include the quote characters.
                        String body = Cryption.decryption(response.optString("Body"));
                        if (body.equals("\"OK\"")) {
                            Toast.makeText(BindAccountActivity.this, R.string.unbind_success, Toast.LENGTH_SHORT).show();
                        } else if (body.equals("\"NO\"")) {
                            Toast.makeText(BindAccountActivity.this, R.string.bind_failed, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The row is reset to unbound for any non-error response other than "NO".
                        if (type.equals(BIND_PHONE)) {
                            mIvPhoneBind.setImageResource(R.drawable.tel_bind);
                            mTvPhoneBind.setText(R.string.example_2);
                            mTvPhoneBind.setTextColor(getResources().getColor(R.color.bind_text_color));
                            isPhoneBind = false;
                            mIvPhoneRight.setVisibility(View.VISIBLE);
                            mTvPhoneUpdate.setVisibility(View.GONE);
                        } else if (type.equals(BIND_WEIXIN)) {
                            mIvWeiXinBind.setImageResource(R.drawable.weixin_bind);
                            mTvWeiXinBind.setText(R.string.example_2);
                            mTvWeiXinBind.setTextColor(getResources().getColor(R.color.bind_text_color));
                            isWeiXinBind = false;
                        } else if (type.equals(BIND_QQ)) {
                            mIvQqBind.setImageResource(R.drawable.qq_bind);
                            mTvQqBind.setText(R.string.example_2);
                            mTvQqBind.setTextColor(getResources().getColor(R.color.bind_text_color));
                            isQqBind = false;
                        } else if (type.equals(BIND_WEIBO)) {
                            mIvSinaBind.setImageResource(R.drawable.sina_bind);
                            mTvSinaBind.setText(R.string.example_2);
                            mTvSinaBind.setTextColor(getResources().getColor(R.color.bind_text_color));
                            isWeiBoBind = false;
                        }

                    }
                }, new ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A transport failure only shows a toast; the row stays bound.
                        Toast.makeText(BindAccountActivity.this, R.string.bind_failed, Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            public byte[] getBody() {
                // Rebuilds the key written by getAccountInfo or bindOtherWay. For user 42
                // unbinding "qq" it reads "42qq"; if nothing was stored, getSp gives -1, and that
                // is sent as Id.
                String idKey = mUserID + type;
                int id = getSp(idKey);
                HashMap<String, Object> params = new HashMap<>();
                params.put("Id", id);
                return encryptionBody(params);
            }
        };

        VolleyManager.getInstance().addRequest(jsonRequest);
    }

    /**
     * 去绑定手机号
     */
    private void bindPhone() {
        // The phone number is bound in BindPhoneActivity; this screen learns the result through
        // notifyPhone.
        Intent intent = new Intent(BindAccountActivity.this, BindPhoneActivity.class);
        startActivity(intent);
    }

    /**
     * 绑定qq
     */
    private void bindQQ() {
        // A non-null result from checkNetwork is treated as connected; null shows the
        // network-error toast dialog.
        if (ConnectServerFacade.getInstance().checkNetwork(this) != null) {
            authorize(new QQ());
        } else {
            showToastDialog(getString(R.string.network_error));
        }
    }

    /**
     * 绑定微信
     */
    private void bindWEIXIN() {
        if (ConnectServerFacade.getInstance().checkNetwork(this) != null) {
            // 如果没有安装微信
            if (!MethodUtil.getInstance().checkApkExist(this, "com.tencent.mm")) {
                MethodUtil.getInstance().showToast(this, getString(R.string.weixin_uninstall), 1000L);
                return;
            }

            authorize(new Wechat());
            // Shown after authorize returns, because authorize ends by dismissing the current
            // toast dialog; the reverse order would close this message at once.
            showToastDialog(getResources().getString(R.string.wechat_login));
        } else {
            showToastDialog(getString(R.string.network_error));
        }
    }

    /**
     * 绑定微博
     */
    private void bindWEIBO() {
        if (ConnectServerFacade.getInstance().checkNetwork(this) != null) {
            authorize(new SinaWeibo());
        } else {
            showToastDialog(getString(R.string.network_error));
        }
    }


    /**
     * 获取已绑定的账号
     */
    private void getAccountInfo() {
        if (!MethodUtil.getInstance().checkNetwork(this)) {
            llContent.setVisibility(View.GONE);
            mLoadFailed.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.error_net_work, Toast.LENGTH_SHORT).show();
            return;
        }

        // The user id goes into the path, and getBody also sends it as "userId".
        String url = URLS.USER_URL + "/account/show/" + mUserID;

        MxrRequest jsonRequest = new MxrRequest(Request.Method.GET, url, null, new Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // A server error shows the server's message in a one-button dialog and switches to
                // the failure view, which the user can tap to retry.
                if (ResponseHelper.isErrorResponse(response,
                        BindAccountActivity.this)) {
                    ResponseHeader header = ResponseHelper.getResponseHeader(response);
                    MaterialDialogUtil.getSingleButton(BindAccountActivity.this).getBuilder()
                            .content(header.getErrMsg())
                            .positiveText(R.string.ok)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();

                                }
                            }).show();
                    llContent.setVisibility(View.GONE);
                    mLoadFailed.setVisibility(View.VISIBLE);
                    return;
                }

                String body = Cryption.decryption(response.optString("Body"));
                try {
                    // Each element describes one binding; missing keys fall back to optInt 0,
                    // optString "" and optBoolean false.
                    JSONArray array = new JSONArray(body);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.optJSONObject(i);
                        BindInformation info = new BindInformation();
                        info.setDbId(obj.optInt("Id"));
                        info.setUserId(obj.optInt("UserId"));
                        info.setBindType(obj.optString("BindType"));
                        info.setLoginName(obj.optString("LgName"));
                        info.setNickName(obj.optString("NickName"));
                        info.setIsMain(obj.optBoolean("IsMain"));
                        info.setIsSetPwd(obj.optBoolean("IsSetPwd"));

                        // If several records are marked main, the last one wins.
                        if (info.getIsMain()) {
                            // Lowercased so the switch in setBindInfo, whose cases are lowercase,
                            // can match it.
                            mMainAccount = info.getBindType().toLowerCase();
                            Log.e("mMainAccount", mMainAccount);
                            mLoginName = info.getLoginName();
                            Log.e("mLoginName", mLoginName);
                            mNickName = info.getNickName();
                            Log.e("mNickName", mNickName);

                        }
                        // Only the phone record also stores its password flag, under mUserID +
                        // "Boolean_pwd".
                        if (info.getBindType().toLowerCase().equals(BIND_PHONE)) {
                            mPhoneNumber = info.getLoginName();
                            // The password flag is unboxed with booleanValue, so it must have been
                            // set, which setIsSetPwd does just above.
                            storageSp(mUserID + "Boolean_pwd", info.getIsSetPwd().booleanValue());
                            Log.e("Boolean_pwd", "" + info.getIsSetPwd());


                        }
                        // Saves this binding's Id so startUnBind can send it later. A later record
                        // of the same type overwrites the earlier one.
                        storageSp(mUserID + info.getBindType().toLowerCase(), info.getDbId());

                        mInfoList.add(info);
                    }
                    if (mInfoList.size() > 0) {
                        llContent.setVisibility(View.VISIBLE);
                        mLoadFailed.setVisibility(View.GONE);
                        setBindInfo();
                    } else if (mUser != null) {
                        llContent.setVisibility(View.VISIBLE);
                        mLoadFailed.setVisibility(View.GONE);
                        BindInformation info = new BindInformation();
                        String accountType = transform(mUser);
                        info.setIsMain(true);
                        info.setBindType(accountType);
                        info.setLoginName(mUser.getName());
                        info.setNickName(mUser.getName());
                        mInfoList.add(info);
                        mMainAccount = accountType;
                        mLoginName = mUser.getName();
                        mNickName = mUser.getName();
                        setBindInfo();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Request failures show the failure view, so a tap on it triggers a full reload.
                llContent.setVisibility(View.GONE);
                mLoadFailed.setVisibility(View.VISIBLE);
            }

        }) {
            @Override
            public byte[] getBody() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("userId", mUserID);
                return encryptionBody(params);
            }

        };
        VolleyManager.getInstance().addRequest(jsonRequest);

    }


    private void authorize(Platform plat) {
        // A still-valid earlier authorization is removed so each bind runs a fresh authorization
        // for the account the user picks now.
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }

        // Results arrive at onComplete, onError or onCancel on this activity.
        plat.setPlatformActionListener(this);
        // true不使用SSO授权，false使用SSO授权
        plat.SSOSetting(false);

        // A null account asks the platform for the authorized user's own profile, which fills
        // platform.getDb() for bindOtherWay.
        plat.showUser(null);

        // Closes any toast dialog from a previous step, such as the network-error message.
        dismissToastDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    // 第三方登录结果返回
    @Override
    public void onComplete(Platform platform, int arg1, final HashMap<String, Object> res) {

        // Maps the platform name to this screen's bind tag. Other platforms are ignored.
        if (QQ.NAME.equals(platform.getName())) {
            bindOtherWay(BIND_QQ, platform);

        } else if (SinaWeibo.NAME.equals(platform.getName())) {
            bindOtherWay(BIND_WEIBO, platform);

        } else if (Wechat.NAME.equals(platform.getName())) {
            bindOtherWay(BIND_WEIXIN, platform);
        }
    }

    @Override
    public void onError(Platform arg0, final int action, Throwable throwable) {
        // Only action code 1 shows a failure toast; other codes are ignored. The toast is posted
        // to the UI thread before it is shown.
        if (action == 1) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MethodUtil.getInstance().showToast(BindAccountActivity.this, getString(R.string.band_failed));
                }
            });
        }

    }

    /**
     * A cancelled authorization leaves every row unchanged and shows nothing.
     */
    @Override
    public void onCancel(Platform arg0, int arg1) {

    }

    /**
     * Sends the authorized platform identity to the server to add it as a binding for mUserID,
     * then marks the matching row bound and saves the returned Id for later unbinding.
     */
    private void bindOtherWay(final String bindType, final Platform platform) {
        if (ConnectServerFacade.getInstance().checkNetwork(this) != null) {
            MxrRequest jsonRequest = new MxrRequest(Request.Method.POST, URLS.BIND_LOGIN,
                    null,
                    new Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            // The error dialog offers a retry that repeats the whole bindQQ,
                            // bindWEIBO or bindWEIXIN flow, including a fresh authorization,
                            // before the dialog closes.
                            if (ResponseHelper.isErrorResponse(response)) {
                                ResponseHeader header = ResponseHelper.getResponseHeader(response);
                                MaterialDialogUtil.getSingleButton(BindAccountActivity.this).getBuilder()
                                        .content(header.getErrMsg())
                                        .positiveText(R.string.str_re_bind)
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                // 再次绑定
                                                if (bindType.equals(BIND_QQ)) {
                                                    bindQQ();
                                                } else if (bindType.equals(BIND_WEIBO)) {
                                                    bindWEIBO();
                                                } else if (bindType.equals(BIND_WEIXIN)) {
                                                    bindWEIXIN();
                                                }
                                                dialog.dismiss();

                                            }
                                        })
                                        .negativeText(R.string.cancel_message)
                                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                dialog.dismiss();

                                            }
                                        }).show();
                                return;
                            }

                            String body = Cryption.decryption(response.optString("Body"));
                            try {
                                JSONObject obj = new JSONObject(body);
                                mBindinfo = new BindInformation();
                                mBindinfo.setDbId(obj.optInt("Id"));
                                mBindinfo.setUserId(obj.optInt("UserId"));
                                mBindinfo.setLoginName(obj.optString("LgName"));
                                mBindinfo.setBindType(obj.optString("BindType"));
                                mBindinfo.setNickName(obj.optString("NickName"));

                                // The row is chosen from the server's returned BindType, not the
                                // requested one, so an unexpected type updates no row but is still
                                // stored and toasted as success.
                                if (mBindinfo.getBindType().equalsIgnoreCase(BIND_QQ)) {
                                    mIvQqBind.setImageResource(R.drawable.qq_cur_bind);
                                    mTvQqBind.setText(mBindinfo.getNickName());
                                    mTvQqBind.setTextColor(getResources().getColor(R.color.black));
                                    isQqBind = true;
                                } else if (mBindinfo.getBindType().equalsIgnoreCase(BIND_WEIXIN)) {
                                    mIvWeiXinBind.setImageResource(R.drawable.weixin_cur_bind);
                                    mTvWeiXinBind.setText(mBindinfo.getNickName());
                                    mTvWeiXinBind.setTextColor(getResources().getColor(R.color.black));
                                    isWeiXinBind = true;
                                } else if (mBindinfo.getBindType().equalsIgnoreCase(BIND_WEIBO)) {
                                    mIvSinaBind.setImageResource(R.drawable.sina_cur_bind);
                                    mTvSinaBind.setText(mBindinfo.getNickName());
                                    mTvSinaBind.setTextColor(getResources().getColor(R.color.black));
                                    isWeiBoBind = true;
                                }

                                // Uses the same key form as getAccountInfo, so startUnBind finds
                                // this Id. For user 42 binding "WX" the key is "42wx".
                                storageSp(mUserID + mBindinfo.getBindType().toLowerCase(), mBindinfo.getDbId());
                                Toast.makeText(BindAccountActivity.this, R.string.str_bind_success, Toast.LENGTH_SHORT).show();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }, new ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A transport failure shows a toast only; the row remains unbound.
                            MethodUtil.getInstance().showToast(BindAccountActivity.this, getString(R.string.band_failed));
                        }
                    }) {
                @Override
                public byte[] getBody() {
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    String unionID = "";
                    // For WeChat a non-empty unionid is preferred as the login name. Otherwise,
                    // and for every other platform, the platform user id is sent.
                    if (BIND_WEIXIN.equals(bindType)) {
                        unionID = platform.getDb().get("unionid");
                    }
                    if (StringKit.isNotEmpty(unionID)) {
                        params.put("LgName", unionID);
                    } else {
                        params.put("LgName", platform.getDb().getUserId());
                    }
                    params.put("UserId", mUserID);
                    params.put("BindType", bindType);
                    // Third-party bindings send an empty password field.
                    params.put("LgPwd", "");
                    params.put("NickName", platform.getDb().getUserName());

                    return encryptionBody(params);
                }
            };
            VolleyManager.getInstance().addRequest(jsonRequest);
        } else {
            showToastDialog(getString(R.string.network_error));
        }
    }

    /**
     * 储存 序列号数据
     *
     * @param key   主键
     * @param value 需要储存的数据
     */
    private void storageSp(String key, int value) {
        // commit writes synchronously, so a following getSp in the same flow sees the value.
        SharedPreferences.Editor editor = mSharePref.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    private void storageSp(String key, boolean value) {
        SharedPreferences.Editor editor = mSharePref.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 获取序列化
     *
     * @param key 主键
     * @return 序列化
     */
    private int getSp(String key) {
        // -1 marks a key that was never stored.
        return mSharePref.getInt(key, -1);
    }

    private boolean getisPwdSp(String key) {
        // Reads the flag stored under mUserID + "Boolean_pwd", with false when absent.
        return mSharePref.getBoolean(key, false);
    }

    @Override
    public void notifyState() {
        mIvPhoneBind.setImageResource(R.drawable.tel_bind);
        mTvPhoneBind.setText(getResources().getString(R.string.example_2));
        mTvPhoneBind.setTextColor(getResources().getColor(R.color.bind_text_color));
        isPhoneBind = false;

        mIvPhoneRight.setVisibility(View.VISIBLE);
        mTvPhoneUpdate.setVisibility(View.GONE);
    }

    @Override
    public void notifyPhone(String phoneNumber) {
        // A visible header change link means setBindInfo ran the phone-main branch, so the new
        // number replaces the header text instead of the phone row.
        if (mTvAccountUpdate.getVisibility() == View.VISIBLE) {
            // The same fixed mask as setBindInfo: "12345678901" shows as "123****8901", so the
            // number must be at least 11 characters.
            mTvAccountRegist.setText(phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, 11));
        } else {
            mIvPhoneBind.setImageResource(R.drawable.tel_cur_bind);
            mTvPhoneBind.setText(phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, 11));
            mTvPhoneBind.setTextColor(getResources().getColor(R.color.black));
            mIvPhoneRight.setVisibility(View.GONE);
            mTvPhoneUpdate.setVisibility(View.VISIBLE);
        }
        // Stored so that a later tap on the phone row passes the new number to
        // BindPhoneSuccessActivity.
        mPhoneNumber = phoneNumber;
        isPhoneBind = true;

    }

    @Override
    protected void onDestroy() {
        // Closes any open toast dialog and removes the observer so the application no longer calls
        // into this destroyed activity.
        dismissToastDialog();
        MainApplication.unRegistObserver(this);
        super.onDestroy();
    }

    public void showToastDialog(String content) {
        // Empty or null text shows nothing and keeps the previous dialog reference.
        if (!TextUtils.isEmpty(content))
            mToastDialog = MethodUtil.getInstance().showToast(this, content);
    }

    public void dismissToastDialog() {
        // Safe to call when no dialog was ever shown, or when it has already been closed.
        if (mToastDialog != null && mToastDialog.isShowing())
            mToastDialog.dismiss();
    }

    /**
     * 将用户的登录来源转换为绑定类型
     *
     * @param user 用户
     * @return 绑定类型，未知来源时为空字符串
     */
    private String transform(User user) {

        // Source 1 maps to "qq", and source 5 maps to "wx". A source such as 3 stays empty and
        // matches no case in setBindInfo, so the fallback entry draws nothing.
        String type = "";
        int accountSource = user.getAccountSource();
        switch (accountSource) {
            case 0:
                type = BIND_PHONE;
                break;
            case 1:
                type = BIND_QQ;
                break;
            case 2:
                type = BIND_WEIBO;
                break;
            case 5:
                type = BIND_WEIXIN;
                break;
        }


        return type;
    }
}
