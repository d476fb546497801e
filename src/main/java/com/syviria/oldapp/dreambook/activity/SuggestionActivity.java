/*
 * Collects user feedback through a text box held to about 250 characters by a TextWatcher with a
 * live counter, a contact field checked against a digit pattern, and a submit button. Submitting
 * runs local checks on the UI thread. It then builds the final text and looks up the device ID on
 * a worker thread, and returns to the UI thread to post a Volley request. The decrypted reply is
 * routed through mHandler, which drops messages once onStop has run and closes the screen two
 * seconds after success. A separate path offers a phone call, asking for CALL_PHONE through
 * AndPermission on Android 6.0 and later, with results forwarded from onRequestPermissionsResult
 * to mPermissionListener.
 */
package com.syviria.oldapp.dreambook.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.ToastUtil;
import com.syviria.oldapp.dreambook.util.UiUtils;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.dialog.EditInformDialog;
import com.syviria.oldapp.dreambook.view.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 意见反馈
 */
public class SuggestionActivity extends ToolbarActivity implements View.OnClickListener {
    /**
     * Request code passed to AndPermission when asking for CALL_PHONE; both mPermissionListener
     * callbacks act only on results carrying this code.
     */
    private static final int REQUEST_CODE_PERMISSION_CALL_PHONE = 1001;
    /**
     * Mirror of the input text, and the value that is submitted. It is set to the pre-edit text
     * before each change and to the new text after any change that leaves 250 chars or fewer.
     * Submission sends a rewritten copy and leaves it as typed.
     */
    private String mContent = "";
    /**
     * Page index from the "currentIndex" extra, 0 when absent; it is sent as pageIndex and also
     * written into the feedback prefix.
     */
    private int mPageIndex = 0;
    /**
     * Re-entry guard for the TextWatcher. While onTextChanged restores mContent with setText, the
     * nested beforeTextChanged leaves mContent alone and the nested onTextChanged does not restore
     * again.
     */
    private boolean mEditOutBound = false;
    /**
     * Last dialog opened by showToastDialog, kept so the next call, or onDestroy, can dismiss it.
     */
    private Dialog mCurrentDialog = null;

    /**
     * Inclusive length limits checked in onClick against the raw input: 3 to 250 characters
     * passes, so "ab" is refused with the minimum-length toast.
     */
    private final int MIN_SIZE_LENGTH = 3;
    private final int MAX_SIZE_LENGTH = 250;
    /**
     * Message codes the response listener sends to mHandler: FEEDBACK when the decrypted Body is
     * "1", COMMIT_FAILED otherwise.
     */
    private final int FEEDBACK = 1;
    private final int COMMIT_FAILED = 2;
    private EditText mEditInput;
    private TextView mTextLength;
    private RelativeLayout mCommitView;
    private EditText mEditTextContactWay;
    private FrameLayout mContactView;
    private TextView mFeedBackView;
    private LinearLayout mDetailTel;
    private ProgressBar mProgressbar;
    private TextView mTvCommit;
    private View mInformView;
    private LoadingDialog mLoadingDialog;
    /**
     * True between onStop and the next onStart. mHandler drops messages while it is set, so a
     * reply that arrives in the background shows no toast and schedules no finish.
     */
    private boolean mIsStop = false;
    /**
     * Logged-in user ID, read once in initView; it is sent as a string and used as the key for the
     * device ID lookup.
     */
    private int mUserID = 0;

    private boolean isNeedShowFeedBackView = false;
    /**
     * Extras from the launching Intent, read in initIntent. A non-empty book name adds the book
     * prefix to the submitted text, the GUID is sent as bookGuid and given to EditInformDialog,
     * and a non-empty book type shows the inform link.
     */
    private String mBookName;
    private String mCardType;
    private String mBookGUID;
    private String mDiyBook;

    /**
     * HTML for the tip view, built from tip_1 to tip_5 with tip_2 and tip_4 inside nested font
     * tags carrying #FF845D; initView renders it with Html.fromHtml. As a field initializer it
     * runs at construction, before onCreate, and reads resources through UiUtils rather than the
     * activity.
     */
    private final String TIP = "<font size=\"4\" color:\"#000000\">"
            + UiUtils.getResources().getString(R.string.tip_1)
            + "<font size=\"4\" color=\"#FF845D\">"
            + UiUtils.getResources().getString(R.string.tip_2)
            + "</font>，"
            + UiUtils.getResources().getString(R.string.tip_3)
            + "<font size=\"4\" color=\"#FF845D\">"
            + UiUtils.getResources().getString(R.string.tip_4) + "</font>"
            + UiUtils.getResources().getString(R.string.tip_5) + "</font>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, whose findViewById calls would otherwise find no
        // views.
        setContentView(R.layout.activity_suggestion_layout);
        initView();
        setListener();
    }

    /**
     * Binds views and click listeners, then calls initIntent last, because initIntent changes
     * visibility and hint on views found here.
     */
    private void initView() {
        mUserID = MXRDBManager.getInstance(this).getLoginUserID();
        mTvCommit = (TextView) findViewById(R.id.tv_commit_btn);
        mProgressbar = (ProgressBar) findViewById(R.id.loading_progress);
        mEditTextContactWay = (EditText) findViewById(R.id.et_contact_way);
        mFeedBackView = (TextView) findViewById(R.id.tv_feed_back_message);
        mContactView = (FrameLayout) findViewById(R.id.ll_contact);
        mDetailTel = (LinearLayout) findViewById(R.id.ll_detail_tel);
        TextView number = (TextView) findViewById(R.id.tv_tel);
        mEditInput = (EditText) findViewById(R.id.et_idea);
        mTextLength = (TextView) findViewById(R.id.tv_text_length);
        mCommitView = (RelativeLayout) findViewById(R.id.iv_commit);
        mInformView = findViewById(R.id.tv_inform);
        mInformView.setOnClickListener(this);
        mCommitView.setOnClickListener(this);
        number.setOnClickListener(this);
        mFeedBackView.setText(Html.fromHtml(TIP));
        initIntent();
    }

    /**
     * Every extra is optional: a missing boolean reads as false, the int as 0 and strings as null.
     * tv_inform is shown only for a non-empty bookType. showFeedBackView shows the tip, swaps the
     * input hint and hides the phone row.
     */
    private void initIntent() {
        Intent intent = getIntent();
        isNeedShowFeedBackView = intent.getBooleanExtra("showFeedBackView", false);
        mBookName = intent.getStringExtra("bookName");
        mCardType = intent.getStringExtra("cardType");
        mPageIndex = intent.getIntExtra("currentIndex", 0);
        mBookGUID = intent.getStringExtra("bookGUID");
        mDiyBook = intent.getStringExtra("bookType");
        if (!TextUtils.isEmpty(mDiyBook)) {
            mInformView.setVisibility(View.VISIBLE);
        }
        if (isNeedShowFeedBackView) {
            mFeedBackView.setVisibility(View.VISIBLE);
            mEditInput.setHint(getString(R.string.your_suggestion));
            mDetailTel.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        mEditInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Reverts any edit that leaves more than 251 characters to the text from before
                // that edit, which beforeTextChanged stored in mContent. Example: with 250
                // characters, pasting ten more gives 260, so the 250-character text is put back
                // and the cursor moved to its end. Typing one character gives 251, which stays.
                // Typing one more gives 252 and restores the 251.
                if (s.length() > 251 && !mEditOutBound) {
                    mEditOutBound = true;
                    mEditInput.setText(mContent);
                    mEditInput.setSelection(mEditInput.length());
                    mEditOutBound = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Skipped during the restore so that mContent still holds the text being put back.
                if (!mEditOutBound) {
                    mContent = s.toString();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Up to 250 characters, mContent follows the text and the counter shows its
                // length, for example "37/250".
                if (s.length() <= 250) {
                    mContent = s.toString();
                    if (TextUtils.isEmpty(mContent)) {
                        mTextLength.setText("0/250");
                    } else {
                        mTextLength.setText(mContent.length() + "/250");
                    }
                } else if (s.length() == 251) {
                    // At exactly 251 characters the counter shows the "beyond" string over 250,
                    // with its first two characters colored red. mContent keeps the text from
                    // before the 251st character.
                    mTextLength.setText(getResources().getString(R.string.beyond) + "/250");
                    SpannableStringBuilder ssb = new SpannableStringBuilder(mTextLength.getText().toString());
                    ssb.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTextLength.setText(ssb);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStart() {
        mIsStop = false;
        super.onStart();
    }

    @Override
    protected void onStop() {
        mIsStop = true;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Closes any dialog from showToastDialog so it does not outlive the activity.
        dismissDialog();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before the view is even checked.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_commit) {
            // The progress state makes the commit view unclickable, which blocks repeat submits.
            // Each failing local check below calls hideProgressbar to make it clickable again
            // before its toast.
            showProgressbar();
            if (TextUtils.isEmpty(getEditTextString(mEditInput))) {
                hideProgressbar();
                ToastUtil.showSuggestionErrorToast("你还没有输入反馈内容").show();
            } else if (getEditTextString(mEditInput).length() < MIN_SIZE_LENGTH) {
                hideProgressbar();
                ToastUtil.showSuggestionErrorToast(getString(R.string.min_size_length_message)).show();
            } else if (getEditTextString(mEditInput).length() > MAX_SIZE_LENGTH) {
                hideProgressbar();
                ToastUtil.showSuggestionErrorToast(getString(R.string.max_size_length_message)).show();
            } else if (getEditTextString(mEditTextContactWay).trim().length() == 0) {
                hideProgressbar();
                ToastUtil.showSuggestionErrorToast("请输入联系方式").show();
            } else if (!isValidateContact(getEditTextString(mEditTextContactWay).trim())) {
                hideProgressbar();
                ToastUtil.showSuggestionErrorToast("请输入正确的联系方式").show();
            } else if (ConnectServerFacade.getInstance().checkNetwork(this) != null) {
                // A new thread runs the device ID lookup from DBUserManager. The request itself is
                // built back on the UI thread through runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Newlines become "#n", and a prefix is added only when a book name is
                        // present, with the card type between name and page when set. Example:
                        // book "Sea", no card type, page 2 and text "a\nb" give "《Sea》-2-a#nb";
                        // with card type "X" the result is "《Sea》-X-2-a#nb".
                        String content = mContent.replace("\n", "#n");
                        if (!TextUtils.isEmpty(mBookName)) {
                            if (TextUtils.isEmpty(mCardType)) {
                                content = "《" + mBookName + "》" + "-" + mPageIndex + "-" + content;
                            } else {
                                content = "《" + mBookName + "》" + "-" + mCardType + "-" + mPageIndex + "-" + content;
                            }
                        }
                        final String feedBackContent = content;
                        final String deviceId = DBUserManager.getInstance().getDeviceId(SuggestionActivity.this, String.valueOf(mUserID));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Sends the content with its prefix; mContent stays as typed.
                                setFeedBack(feedBackContent,
                                        getEditTextString(mEditTextContactWay),
                                        String.valueOf(mUserID),
                                        deviceId,
                                        mBookGUID,
                                        mPageIndex);
                            }
                        });
                    }
                }).start();
            } else {
                // Reached when checkNetwork returns null; the shared toast dialog is shown instead
                // of a Toast.
                hideProgressbar();
                showToastDialog(getString(R.string.network_error));
            }
        } else if (id == R.id.tv_inform) {
            // Only reachable when tv_inform is visible, which needs a non-empty bookType extra.
            EditInformDialog.newInstance(mBookGUID).show(getSupportFragmentManager(), "editInformDialog");

        } else if (id == R.id.tv_tel) {
            // cancelable(false) means only the two buttons close this dialog; the positive one
            // starts the call path.
            MaterialDialogUtil.getDialogCtrlView(SuggestionActivity.this)
                    .getBuilder()
                    .cancelable(false)
                    .title(getResources().getString(R.string.contact_title))
                    .titleGravity(GravityEnum.CENTER)
                    .content(getResources().getString(R.string.contact_phone))
                    .positiveText(getResources().getString(R.string.detail))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog,
                                            DialogAction which) {

                            // From Android 6.0 the call starts only in
                            // mPermissionListener.onSucceed after the grant. Older versions grant
                            // permissions at install, so ACTION_CALL is started at once.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // 通过AndPermission申请电话权限,授权后在回调中拨打电话
                                AndPermission.with(SuggestionActivity.this)
                                        .requestCode(REQUEST_CODE_PERMISSION_CALL_PHONE)
                                        .permission(Manifest.permission.CALL_PHONE)
                                        .send();
                            } else {
                                try {
                                    // If no activity handles ACTION_CALL, the exception is printed
                                    // and nothing else happens.
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "400-000-0000"));// 号码
                                    startActivity(intent);
                                } catch (android.content.ActivityNotFoundException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    })
                    .negativeText(getResources().getString(R.string.cancel_message))
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog,
                                            DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * Last checks and send for feedback that onClick has already checked. Content here is the
     * prefixed text, so its blank check always passes once a book prefix was added. Early returns
     * show a toast and send nothing.
     */
    public void setFeedBack(final String content, final String editTextString, final String userId,
                            final String deviceId, final String bookGUID, final int pageIndex) {
        if (content.trim().length() == 0) {
            ToastUtil.showSuggestionErrorToast("你还没有输入反馈内容").show();
            return;
        }

        if (editTextString.trim().length() == 0) {
            ToastUtil.showSuggestionErrorToast("请输入联系方式").show();
            return;
        }

        if (!isValidateContact(editTextString.trim())) {
            ToastUtil.showSuggestionErrorToast("请输入正确的联系方式").show();
            return;
        }
        // Device model and Android release in the form MODEL(RELEASE), for example "ABC(8.1.0)".
        final String systemVersion = android.os.Build.MODEL + "(" + android.os.Build.VERSION.RELEASE + ")";
        MxrRequest request = new MxrRequest(Method.POST, URLS.FEEDBACK, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // Order matters. The written-off check runs first and ends with only the progress
                // bar hidden. The error check then shows the failure toast. Only a response that
                // passes both has its Body decrypted.
                if (ResponseHelper.isWrittenOffResponse(SuggestionActivity.this, response)) {
                    hideProgressbar();
                    return;
                }
                if (ResponseHelper.isErrorResponse(response, SuggestionActivity.this)) {
                    hideProgressbar();
                    Toast.makeText(SuggestionActivity.this, R.string.str_commit_failed,
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                hideProgressbar();
                // Success needs the decrypted Body to equal "1" exactly; any other value is
                // reported as COMMIT_FAILED.
                if ("1".equals(Cryption.decryption(response.optString("Body")))) {
                    mHandler.sendEmptyMessage(FEEDBACK);
                } else {
                    mHandler.sendEmptyMessage(COMMIT_FAILED);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure is logged with the URL and the commit button made
                // clickable again, with no toast.
                MXRDebug.printServerError(error, URLS.FEEDBACK);
                hideProgressbar();
            }
        }) {
            // The body is rebuilt from captured values each time Volley asks for it. pageIndex
            // goes in as an int and the rest as strings, and encryptionBody turns the map into the
            // request bytes; params is null because of this override.
            @Override
            public byte[] getBody() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("phoneType", "android");
                map.put("appVersion", MXRConstant.CURRENT_VERSION);
                map.put("phoneSystemInfo", systemVersion);
                map.put("feedBackContent", content);
                map.put("contactWay", editTextString);
                map.put("userId", userId);
                map.put("deviceId", deviceId);
                map.put("bookGuid", bookGUID);
                map.put("pageIndex", pageIndex);
                return encryptionBody(map);
            }
        };

        // Queued on the shared Volley manager. The call returns at once, and the outcome arrives
        // in the listeners above.
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * Empty messages are ignored. Otherwise the previous dialog is closed first, so only one is
     * open at a time.
     */
    private void showToastDialog(String message) {
        if (!TextUtils.isEmpty(message)) {
            dismissDialog();
            mCurrentDialog = MethodUtil.getInstance().showToast(this, message);
        }
    }

    private void dismissDialog() {
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            mCurrentDialog.dismiss();
        }
    }

    private String getEditTextString(EditText textView) {
        return textView.getText().toString();
    }

    /**
     * Undoes showProgressbar: it hides the spinner, restores the commit label and makes the commit
     * view clickable again.
     */
    private void hideProgressbar() {
        mProgressbar.setVisibility(View.GONE);
        mTvCommit.setText(getResources().getText(R.string.commit_message));
        mCommitView.setClickable(true);
    }

    private void showProgressbar() {
        mProgressbar.setVisibility(View.VISIBLE);
        mTvCommit.setText(getResources().getText(R.string.commit_message_now));
        mCommitView.setClickable(false);
    }

    /**
     * Created with the no-argument constructor during activity construction, so it handles
     * messages on the main thread. It receives only FEEDBACK or COMMIT_FAILED from the response
     * listener.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mIsStop) {
                return;
            }
            switch (msg.what) {
                case FEEDBACK:
                    hideProgressbar();
                    ToastUtil.showFeedBackToast(getResources().getString(R.string.str_feedback_success)).show();
                    // finish runs 2000 ms later through a post on the input view, so the success
                    // toast appears before the screen closes.
                    mEditInput.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 2000);
                    break;
                // The progress bar was already hidden in onResponse before this message was sent.
                case COMMIT_FAILED:
                    Toast.makeText(SuggestionActivity.this, R.string.str_commit_failed,
                            Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 调用行为结果监听
     */
    private PermissionListener mPermissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            //打电话权限判断,仅在Android6.0以上版本使用该框架
            if (requestCode == REQUEST_CODE_PERMISSION_CALL_PHONE) {
                //主线程中执行
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //调用系统方法
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "400-000-0000"));// 号码
                            startActivity(intent);
                        } catch (android.content.ActivityNotFoundException ex) {
                            ex.printStackTrace();
                        }
                    }
                });

            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            //打电话权限判断,仅6.0以上版本使用,判断是否获取权限
            if (requestCode == REQUEST_CODE_PERMISSION_CALL_PHONE) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SuggestionActivity.this, R.string.str_allow_phone_permission, Toast.LENGTH_SHORT).show();
                    }
                });

                // 用户拒绝权限请求，但勾选了“以后不在询问”。
                // 提示用户应该去应用设置界面手动开启权限。
                if (AndPermission.hasAlwaysDeniedPermission(SuggestionActivity.this, deniedPermissions)) {
                    // Shown only when the denial is permanent. The positive button opens this
                    // app's details page in Settings through a package URI. Request code 999 gets
                    // no handling beyond super in onActivityResult.
                    MaterialDialogUtil.getDialogCtrlView(SuggestionActivity.this)
                            .getBuilder()
                            .cancelable(false)
                            .canceledOnTouchOutside(false)
                            .title(R.string.title_dialog)
                            .titleColor(getResources().getColor(R.color.text_normal_color))
                            .content(R.string.message_permission_phone)
                            .positiveText(getResources().getString(R.string.btn_dialog_yes_permission))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivityForResult(intent, 999);
                                    dialog.dismiss();
                                }
                            })
                            .negativeText(getResources().getString(R.string.btn_dialog_no_permission))
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 转发权限回调，这样AndPermission才能接收到结果。
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // mPermissionListener receives the outcome: onSucceed places the call, and onFailed shows
        // the toast and, for a permanent denial, the settings dialog.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, mPermissionListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 验证联系方式: 首位为1-9的5到11位数字
     *
     * @param input 验证的输入字符串
     * @return 是否是正确的格式
     */
    private boolean isValidateContact(String input) {
        // Example: "12345" and "19876543210" pass. "01234", "1234", a 12-digit string and anything
        // with a letter or "+" fail, since matches needs the whole string to fit. The pattern is
        // compiled on each call.
        Pattern p = Pattern.compile("[1-9][0-9]{4,10}");
        Matcher m = p.matcher(input);
        return m.matches();
    }
}
