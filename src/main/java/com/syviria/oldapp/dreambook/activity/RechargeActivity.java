/*
 * Shows the coin recharge screen: the current balance with the user's avatar, and a grid of price
 * options loaded from the server. getData reads the launch intent's TYPE and MXB extras, shows the
 * balance and prompts for login, while onResume fetches the price list until one response
 * succeeds. Picking a price stores it in mCoinPrice and couponTotal, then opens
 * SelectRechargeActivity for a result. A payment outcome arrives through onActivityResult, the
 * AliPay callbacks, or static success flags checked in onStart. The screen then either finishes
 * with RESULT_OK (TYPE_PUCHASE) or refreshes the balance in place and sets RESULT_OK for its
 * caller.
 */
package com.syviria.oldapp.dreambook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alipay.AliPay;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.common.utils.OneMinuteUtil.ClickEventModel;
import com.syviria.common.utils.OneMinuteUtil.PageEventModel;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.RechargeAdapter;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.CoinPrice;
import com.syviria.oldapp.dreambook.model.LaunchAdsModel;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataCollection;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.UiUtils;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.dialog.ToastDialog;
import com.syviria.oldapp.dreambook.view.dialog.WebDialog;
import com.syviria.oldapp.dreambook.view.dialog.home.SingleBtnDialog;
import com.syviria.oldapp.dreambook.view.widget.GridViewForScrollView;
import com.syviria.oldapp.dreambook.view.widget.RoundedImageView;
import com.syviria.oldapp.dreambook.wxapi.WXPayOldEntryActivity;
import com.syviria.report.util.OneMinuteUtil.OneMinuteBehaviorManager;
import com.drabenor.CallbackActivity;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.base64.Base64;

/**
 * Registers this activity under the router path so other modules can open it by path rather than
 * by class.
 */
@Route(path = "/oldApp/RechargeActivity")
public class RechargeActivity extends ToolbarActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AliPay.PaySucceedCallBack {

    private final String TIP = UiUtils.getResources().getString(R.string.tip);
    /**
     * Value put in the "BackLogin" extra when the user leaves while logged out under a different
     * account than at entry.
     */
    private final int LOGIN = 1;
    /**
     * Request code for MobileQuickLoginActivity; a RESULT_OK under this code refreshes the
     * balance.
     */
    private final int LOGIN_OR_REGISTER_CODE = 4;
    /**
     * Request code for SelectRechargeActivity; every price selection uses it, whatever payment
     * method is then picked.
     */
    private final int RECHARGE_AIPAY = 5;
    private final int RECHARGE_WECHAT = 6;

    public static final String TYPE = "TYPE";
    public static final String MXB = "MXB";
    public static final String NEED_MXB = "NEED_MXB";
    public static final String TOTAL_MXB = "TOTAL_MXB";
    /**
     * With TYPE_PUCHASE a successful payment ends this screen with RESULT_OK; with TYPE_MYPAGE,
     * the default when no TYPE extra is given, the balance is refreshed in place.
     */
    public static final int TYPE_PUCHASE = 0;
    public static final int TYPE_MYPAGE = 1;
    private int mRechargeType;
    private GridViewForScrollView mGridView;

    private RechargeAdapter mRechargeAdapter;
    /**
     * The adapter holds this same list instance, so updates must clear and refill it, then notify
     * the adapter, rather than replace it.
     */
    private ArrayList<CoinPrice> mCoinPrices = new ArrayList<CoinPrice>();
    private ArrayList<ClickEventModel> clickarray;
    private RelativeLayout mRlLoading;
    /**
     * Time of the last accepted grid click, used by onItemClick to drop clicks less than 500 ms
     * apart.
     */
    private long mClickTime = 0;
    private View mContentView;
    /**
     * Becomes true once the price list response is not an error, so later onResume calls stop
     * reloading it.
     */
    private boolean mHasGetData = false;
    private TextView toolbar_title;
    private ImageView mTvBill;
    private RoundedImageView mIVRecharge;
    private ToastDialog toastDialog;
    private PageEventModel pageEventModel;
    /**
     * Login user ID captured in getData, compared on navigation clicks to detect an account
     * change.
     */
    private int mUserID;
    /**
     * Last selected price; a non-null value tells onStart that a payment flow was started from
     * this screen.
     */
    private CoinPrice mCoinPrice;
    private long startTime = 0;
    /**
     * Coupon count of the selected price, used by onPaySucceed to choose the success message.
     */
    int couponTotal = 0;

    //判断是否是充值活动，true是充值活动 false 不是
    public static boolean mIsRechargeActivity = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_layout);
        initView();
        // Set after initView, so this listener replaces the one installed there and the navigation
        // button goes through onBackPressed.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Must run after setContentView, because myPage inflates a ViewStub and setCoinNum looks
        // up views inside it.
        getData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The static success flags are read on every return to this screen; they only count when a
        // price was selected here.
        if (mCoinPrice != null && (WXPayOldEntryActivity.sPaySuccess || CallbackActivity.sPaySuccess)) {
            if (mRechargeType == TYPE_PUCHASE) {
                setResult(RESULT_OK);
                finish();
            } else {
                refreshMxz();
            }
        }
        // Cleared on every start so a success seen once cannot trigger the finish or refresh
        // again.
        WXPayOldEntryActivity.sPaySuccess = false;
        CallbackActivity.sPaySuccess = false;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts page timing and click list on each resume; onStop reports them, so each visible
        // period is one page event.
        initStartTimeData();
        MobclickAgent.onResume(this);
        if (!mHasGetData) {
            loadCoinPricesList();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        saveOneMinuteUserData();
    }

    private void initStartTimeData() {
        // Start time of the page event reported in saveOneMinuteUserData.
        startTime = System.currentTimeMillis();
        pageEventModel = new PageEventModel();
        clickarray = new ArrayList<ClickEventModel>();
    }

    private void saveOneMinuteUserData() {
        pageEventModel.setName("RechargeActivity");
        // Hands the start time, page model and collected clicks to the behaviour manager.
        OneMinuteBehaviorManager.getInstance().addPageEventModel(startTime, pageEventModel, clickarray);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posts a LaunchAdsModel event. super.onBackPressed has already finished the activity, so
        // the caller keeps any result set earlier (RESULT_OK after the balance was refreshed);
        // with none set it gets RESULT_CANCELED.
        EventBus.getDefault().post(new LaunchAdsModel());
        setResult(RESULT_CANCELED);
        finish();
    }

    public void getData() {
        mUserID = MXRDBManager.getInstance(this).getLoginUserID();
        Intent intent = getIntent();
        // Missing TYPE extra falls back to TYPE_MYPAGE; missing MXB reads as 0.
        mRechargeType = intent.getIntExtra(TYPE, TYPE_MYPAGE);
        int mxb = intent.getIntExtra(MXB, 0);
        // A balance of 0 is treated as "not supplied" and fetched from the server; the async reply
        // overwrites the 0 shown by myPage below.
        if (mxb == 0) {
            getMyMxzForNet();
        }
        myPage(mxb);
    }

    private void initView() {
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        mTvBill = (ImageView) findViewById(R.id.tv_menu);
        mRlLoading = (RelativeLayout) findViewById(R.id.rl_loading);
        mContentView = findViewById(R.id.recharge_content);

        mGridView = (GridViewForScrollView) findViewById(R.id.recharge_grid);
        mIVRecharge = (RoundedImageView) findViewById(R.id.imageview_recharge);
        // Adapter is bound to the still-empty list; loadCoinPricesList fills it later.
        mRechargeAdapter = new RechargeAdapter(mCoinPrices);
        mGridView.setAdapter(mRechargeAdapter);

        mToolbar.setTitle("");
        toolbar_title.setText("充值");
        toolbar_title.setVisibility(View.VISIBLE);
        mTvBill.setVisibility(View.VISIBLE);

        mTvBill.setOnClickListener(this);
        mGridView.setOnItemClickListener(this);

        //未登录且当前账号和进入时的不一致时，返回登录标记
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) return;
                // Marks the result only when the user is now logged out and the stored login ID
                // differs from the one captured at entry.
                if (!MethodUtil.getInstance().isUserLogin(RechargeActivity.this) && mUserID !=
                        MXRDBManager.getInstance(RechargeActivity.this).getLoginUserID()) {
                    Intent intent = new Intent();
                    intent.putExtra("BackLogin", LOGIN);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
    }

    private void purchase(int coin, int money) {
        hasLogin();
    }

    private void resetLoginAccount() {
        hasLogin();
    }

    /**
     * Shows a non-cancelable prompt only when no user is logged in; confirming opens login for
     * result, cancelling finishes this screen.
     */
    private void hasLogin() {
        if (!MethodUtil.getInstance().isUserLogin(this)) {   //true 已登录
            final MaterialDialog materialDialog = MaterialDialogUtil
                    .getDialogCtrlView(this);
            materialDialog.setCancelable(false);
            materialDialog.setContent(R.string.must_login);
            materialDialog.setActionButton(DialogAction.POSITIVE,
                    getResources().getText(R.string.confirm_message));
            materialDialog.getActionButton(DialogAction.POSITIVE)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (MoreClickPreventUtil.isDoubleClick())
                                return;
                            Intent intent = new Intent(RechargeActivity.this, MobileQuickLoginActivity.class);
                            intent.putExtra("type", 1);
                            // The login result comes back as LOGIN_OR_REGISTER_CODE, which
                            // refreshes the balance in onActivityResult.
                            startActivityForResult(intent, LOGIN_OR_REGISTER_CODE);
                            overridePendingTransition(R.anim.anim_login_up, 0);
                            materialDialog.dismiss();
                        }
                    });

            materialDialog.setActionButton(DialogAction.NEGATIVE,
                    getResources().getText(R.string.cancel_message));
            materialDialog.getActionButton(DialogAction.NEGATIVE)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (MoreClickPreventUtil.isDoubleClick())
                                return;
                            finish();
                            materialDialog.dismiss();
                        }
                    });
            materialDialog.show();
        }
    }

    private void getMyMxzForNet() {
        // Skipped when logged out, so the balance stays at what myPage displayed.
        if (!MethodUtil.getInstance().isUserLogin(RechargeActivity.this)) {
            return;
        }
        String url = URLS.GET_USER_INFO_NEW;
        MxrRequest request = new MxrRequest(Method.GET, url, null, new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response))
                    return;
                // The payload sits encrypted in the "Body" field; a missing "userMXZ" key yields 0
                // through optInt.
                String strJson = response.optString("Body");
                strJson = Cryption.decryption(strJson);
                Log.d("GET_USER_INFO_NEW", strJson);
                try {
                    JSONObject jsonObject = new JSONObject(strJson);
                    int userMxz = jsonObject.optInt("userMXZ");
                    setCoinNum(userMxz);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print(error.getMessage());
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    private void myPage(int myMxz) {
        ((ViewStub) findViewById(R.id.recharge_mypage)).inflate();
        setCoinNum(myMxz);
        resetRechrgeTip();
        // Prompts for login right away when a logged-out user opens the screen.
        hasLogin();
    }

    private void resetRechrgeTip() {
    }

    //当前用户的头像控件
    RoundedImageView ivIcon;

    private void setCoinNum(int myMxz) {
        TextView mTvMxb = (TextView) findViewById(R.id.my_mxb);
        // The avatar view is looked up again on each call and must be set before initAvatarImage
        // uses it.
        ivIcon = (RoundedImageView) findViewById(R.id.ivIcon);

        initAvatarImage();

        // The balance view exists only after the ViewStub is inflated, so earlier calls only
        // update the avatar.
        if (mTvMxb == null)
            return;
        // Formats the balance into the string resource, e.g. 120 replaces the resource's format
        // argument.
        mTvMxb.setText(String.format(getString(R.string.recharge_mxz_balance), myMxz));
    }

    /**
     * 从数据库中获取用户图像的路径，加载到控件上
     */
    public void initAvatarImage() {
        if (!MethodUtil.getInstance().isUserLogin(this)) {
            ivIcon.setImageResource(R.drawable.head_default_new);
            return;
        }
        //账号已经登录
        String path = MXRDBManager.getInstance(this).getLoginUserImgPath();
        // Both an empty path and the literal text "null" from the database fall back to the
        // default avatar.
        if (TextUtils.isEmpty(path) || "null".equals(path)) {
            ivIcon.setImageResource(R.drawable.head_default_new);
        } else if (path.equals("register") || path.equals("login")) {
            ivIcon.setImageResource(R.drawable.head_default_new);
        } else {
            // The default avatar shows while loading and again if the load fails.
            Picasso.with(this).load(path)
                    .placeholder(R.drawable.head_default_new).error(R.drawable.head_default_new)
                    .into(ivIcon);
        }
    }

    @Override
    public void onClick(View v) {
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        int viewId = v.getId();
        // Opens login for result with the same request code as the login prompt.
        if (viewId == R.id.recharge_tip) {
            Intent intent = new Intent(RechargeActivity.this, MobileQuickLoginActivity.class);
            intent.putExtra("type", 1);
            startActivityForResult(intent, LOGIN_OR_REGISTER_CODE);
            overridePendingTransition(R.anim.anim_login_up, 0);
        } else if (viewId == R.id.tv_menu) {
            int id = MXRDBManager.getInstance(this).getUserIfExist().getUserID();
            // The user ID is encrypted, Base64-encoded and stripped of line breaks the encoder
            // output may contain, so it can be appended to the URL.
            String userID = Base64.encode(Cryption.encryption(String.valueOf(id), true)).replace("\r", "").replace("\n", "");
            String url = URLS.RECHARGE_BILL_LIST + userID;
            WebDialog.newInstance(getString(R.string.bill_title), url).show(getSupportFragmentManager(), "BILL");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long time = System.currentTimeMillis();
        // Example: a click at 1000 ms is accepted, one at 1300 ms is dropped (300 < 500), one at
        // 1600 ms is accepted (600 ms after the last accepted click).
        if (time - mClickTime < 500) {
            return;
        }
        mClickTime = time;
        // Stored before launching so onStart and onPaySucceed can tell a payment was started and
        // what it granted.
        mCoinPrice = mCoinPrices.get(position);
        couponTotal = mCoinPrice.getCouponTotal();
        DataCollection.getInstance().saveClick(2, this);
        Intent intent = new Intent(this, SelectRechargeActivity.class);
        intent.putExtra("CoinPrice", mCoinPrice);
        // The outcome comes back in onActivityResult under RECHARGE_AIPAY.
        startActivityForResult(intent, RECHARGE_AIPAY);
    }

    private void startLoadingAni(boolean isDelay) {
        // true keeps the content visible beneath the loading layer; false hides it until loading
        // ends.
        if (isDelay) {
            mContentView.setVisibility(View.VISIBLE);
        } else {
            mContentView.setVisibility(View.GONE);
        }
        mRlLoading.setVisibility(View.VISIBLE);
    }

    private void stopLoadingAni(boolean isDelay) {
        // Does nothing unless the loading layer is showing, so calls from refreshMxz are harmless
        // when no load is in progress.
        if (mRlLoading.getVisibility() == View.VISIBLE) {
            if (isDelay) {
                mContentView.setVisibility(View.VISIBLE);
            } else {
                mContentView.setVisibility(View.GONE);
            }
            mRlLoading.setVisibility(View.GONE);
        }
    }

    private void loadCoinPricesList() {
        // With no network, a toast is shown and the screen closes after a one-second delay;
        // mHasGetData stays false.
        if (ConnectServerFacade.getInstance().checkNetwork(RechargeActivity.this) == null) {
            MethodUtil.getInstance().showToast(this, getString(R.string.network_error));
            mRlLoading.setVisibility(View.GONE);
            mHasGetData = false;
            finishActivity();
            return;
        }

        // Hides the grid and shows the loading layer until a response arrives.
        startLoadingAni(false);

        String url = URLS.COIN_XMZ_LIST;

        MxrRequest request = new MxrRequest(Method.GET, url, null, new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // 数据加载成功，停止加载UI
                stopLoadingAni(true);

                if (!mVisible) return;

                // On an error response mHasGetData stays false, so the next onResume requests the
                // list again.
                if (ResponseHelper.isErrorResponse(response, RechargeActivity.this)) {
                    return;
                }
                // Set before parsing, so a malformed body is not retried on later resumes.
                mHasGetData = true;
                String strJson = response.optString("Body");
                strJson = Cryption.decryption(strJson);
                try {
                    JSONObject object = new JSONObject(strJson);
                    // Status 0 shows the banner image from "image" and turns on the coupon message
                    // after payment; any other status hides the banner.
                    if (object.getInt("status") == 0) {
                        String ImageUrl = object.getString("image");
                        showActivityImage(ImageUrl);
                        mIsRechargeActivity = true;
                    } else {
                        mIsRechargeActivity = false;
                        mIVRecharge.setVisibility(View.GONE);
                    }

                    // Parse failures fall into the empty catch and leave the previous list
                    // unchanged.
                    List<CoinPrice> coinPrices = JSON.parseArray(object.getString("priceList"), CoinPrice.class);
                    mCoinPrices.clear();
                    mCoinPrices.addAll(coinPrices);
                    mRechargeAdapter.notifyDataSetChanged();
                } catch (Exception e) {

                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike the success path, the visibility check comes first here, so the loading
                // layer stays when mVisible is false.
                if (!mVisible) return;
                stopLoadingAni(true);
                MethodUtil.getInstance().showToast(RechargeActivity.this, getString(R.string.network_bad));
                MXRDebug.print(error.getMessage());
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    private void showActivityImage(String Url) {
        mIVRecharge.setVisibility(View.VISIBLE);
        // fit() scales the image to the banner view's measured size.
        Picasso.with(this).load(Url).fit().into(mIVRecharge);
    }

    /****
     * 刷新矽币余额
     */
    private void refreshMxz() {
        User user = MXRDBManager.getInstance(this).getUserIfExist();
        // User ID 0 means no stored user, so no request is sent.
        if (user.getUserID() == 0)
            return;
        // Same encrypted, Base64, line-break-free ID encoding as the bill URL in onClick.
        String strJsonBody = Base64.encode(Cryption.encryption(String.valueOf(user.getUserID()), true)).replace("\r", "").replace("\n", "");
        String refreshtUrl = URLS.GET_USER_INFO + strJsonBody;
        MxrRequest request = new MxrRequest(Method.GET, refreshtUrl, null, new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // 数据加载成功，停止加载UI
                stopLoadingAni(true);
                if (!mVisible)
                    return;
                if (ResponseHelper.isErrorResponse(response, RechargeActivity.this)) {
                    return;
                }
                String strJson = response.optString("Body");
                strJson = Cryption.decryption(strJson);
                try {
                    JSONObject jsonObject = new JSONObject(strJson);
                    int userMxz = jsonObject.optInt("userMXZ");
                    setCoinNum(userMxz);
                    // BackLogin 0 together with RESULT_OK tells the caller that the balance
                    // changed and no login fallback is needed.
                    Intent intent = new Intent();
                    intent.putExtra("BackLogin", 0);
                    setResult(RESULT_OK, intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!mVisible)
                    return;
                stopLoadingAni(true);
                MethodUtil.getInstance().showToast(RechargeActivity.this, getResources().getString(R.string.network_bad));
                MXRDebug.print(error.getMessage());
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    @Override
    public void onPaySucceed() {
        // The pay callback may not arrive on the UI thread, and the dialogs below must be created
        // there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The coupon text appears only when a recharge promotion was active and the chosen
                // price carries coupons; e.g. couponTotal 5 puts 5 into the message.
                if (mIsRechargeActivity && couponTotal != 0) {
                    SingleBtnDialog mBtnDialog = new SingleBtnDialog(RechargeActivity.this);
                    mBtnDialog.setDialogContent("充值成功！", "获得 " + couponTotal + "钻券可在 “我 -->优惠券”界面查看");
                    mBtnDialog.show();
                } else {
                    SingleBtnDialog mBtnDialog = new SingleBtnDialog(RechargeActivity.this);
                    mBtnDialog.setDialogContent("充值成功！", null);
                    mBtnDialog.show();
                }
                // Reloads the balance from the server after the dialog is shown.
                refreshMxz();
            }
        });
    }

    @Override
    public void onPayFailed() {

    }

    @Override
    public void onCancel() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Creates a new dialog only when none is showing, so repeated cancels don't stack
                // dialogs.
                if (toastDialog == null || !toastDialog.isShowing()) {
                    toastDialog = new ToastDialog(RechargeActivity.this, "已取消支付");
                    toastDialog.show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs before dispatch on every result, so a user still logged out is prompted again
        // whatever came back.
        hasLogin();
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case LOGIN_OR_REGISTER_CODE:// 登陆注册成功之后
                        if (mRechargeType == TYPE_PUCHASE) {
                            // resetLoginAccount only repeats the login check, which does nothing
                            // after a successful login.
                            resetLoginAccount();
                        }
                        refreshMxz();
                        resetRechrgeTip();
                        break;
                    case RECHARGE_AIPAY:
                        // On a purchase flow the caller receives RESULT_OK right away; otherwise
                        // the success dialog is shown and the balance refreshed.
                        if (mRechargeType == TYPE_PUCHASE) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            onPaySucceed();
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    private void finishActivity() {
        // finish() runs on the Timer's own thread after 1000 ms, giving the network toast time to
        // show; cancel then ends that thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                finish();
                timer.cancel();
            }
        }, 1000);
    }
}
