/*
 * Builds the user's personal page inside MainManageActivity. It shows the logged-in user's name,
 * avatar, reading rank, coin, diamond and coupon balances, VIP state, a daily sign-in button and
 * an invite banner that turns pages by itself, and it sends taps on to other screens. Most figures
 * come from Volley requests whose listeners decrypt the response Body with Cryption and write the
 * values into the views. refreshData starts all of these requests and is run again from onResume,
 * onHiddenChanged, a login event from Otto and the VIP-gift dialog. Sign-in state arrives both
 * from SignInHelper's callback and from getSignDaysFromServer, and both drive mBtnSign through
 * setBtnSignClickable; a sign tap goes through showLoading, an optional device-id fetch and
 * getCoinBySign, then shows the reward dialogs. initView binds the views and onViewCreated creates
 * myHandler, so anything that touches them, such as refreshInviteFriend, has to run after both.
 */
package com.syviria.oldapp.dreambook.fragment.personal;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.DensityUtil;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.common.utils.OneMinuteUtil.ClickEventModel;
import com.syviria.common.utils.OneMinuteUtil.PageEventModel;
import com.syviria.network.BaseObserver;
import com.syviria.network.RetrofitClient;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BooksActivity;
import com.syviria.oldapp.dreambook.activity.DreamMoneyActivity;
import com.syviria.oldapp.dreambook.activity.ExchangeCouponsActivity;
import com.syviria.oldapp.dreambook.activity.MainManageActivity;
import com.syviria.oldapp.dreambook.activity.MobileQuickLoginActivity;
import com.syviria.oldapp.dreambook.activity.MyCouponActivity;
import com.syviria.oldapp.dreambook.activity.NewMessageCenterActivity;
import com.syviria.oldapp.dreambook.activity.NotificationActivity;
import com.syviria.oldapp.dreambook.activity.PersonalInfoActivity;
import com.syviria.oldapp.dreambook.activity.RechargeActivity;
import com.syviria.oldapp.dreambook.activity.SetReminderActivity;
import com.syviria.oldapp.dreambook.activity.SettingActivity;
import com.syviria.oldapp.dreambook.activity.SpecialZonePurchaseRecordActivity;
import com.syviria.oldapp.dreambook.activity.SuggestionActivity;
import com.syviria.oldapp.dreambook.activity.personal.MyDynamicAndCommentActivity;
import com.syviria.oldapp.dreambook.activity.personal.PurchaseRecordActivity;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.MyOttoBus;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.model.BusLogin;
import com.syviria.oldapp.dreambook.model.MyOttoEvent;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.model.personal.SignResultModel;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.DateUtil;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.SignInHelper;
import com.syviria.oldapp.dreambook.util.StringKit;
import com.syviria.oldapp.dreambook.util.ToastUtil;
import com.syviria.oldapp.dreambook.util.UiUtils;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.BaseServer;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.server.UrlHelper;
import com.syviria.oldapp.dreambook.util.share.FriendBannerSharedPreference;
import com.syviria.oldapp.dreambook.view.dialog.LoadingDialog;
import com.syviria.oldapp.dreambook.view.dialog.MyReadingGrade;
import com.syviria.oldapp.dreambook.view.dialog.SignAnimationDialog;
import com.syviria.oldapp.dreambook.view.dialog.SignInDialog;
import com.syviria.oldapp.dreambook.view.dialog.VipReceiveOrRechargeDialog;
import com.syviria.oldapp.dreambook.view.widget.CircleImageView;
import com.syviria.oldapp.dreambook.view.widget.RoundedImageView;
import com.syviria.oldapp.dreambook.webapi.RecommendMxbZoneApi;
import com.syviria.oldapp.dreambook.webapi.UserApi;
import com.syviria.oldapp.dreambook.webapi.model.InviteBanner;
import com.syviria.pagination.NetworkUtil;
import com.syviria.report.util.OneMinuteUtil.OneMinuteBehaviorManager;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的页面
 */

public class BookMyFragment extends Fragment implements View.OnClickListener, SignInHelper.SignInHelperListener {
    private final static String TAG = "BookMyFragment";
    /**
     * The one message code MyHandler acts on: each delivery moves the invite banner forward one
     * page and posts the same message again TIME milliseconds later, so the pager keeps turning
     * until the message is removed.
     */
    private final static int MSG_BANNER = 0;

    public FrameLayout mFlPurchaseRecord;
    public LinearLayout signLin;
    public FrameLayout mFlSpecialZoneRecord;
    public MainManageActivity mContext;
    /**
     * Extra key read in onActivityResult for LOGIN_AND_MONEY results. A value of BACK_NEED_LOGIN
     * reloads the name and avatar; when the extra is missing it counts as BACK_NO_NEED_LOGIN.
     */
    public static final String BACK_LOGIN = "BackLogin";
    public static final int BACK_NEED_LOGIN = 1;
    public static final int BACK_NO_NEED_LOGIN = 0;
    /**
     * Request codes for activities started from this fragment. Each one picks a branch in
     * onActivityResult, which decides which balances or labels are reloaded when that screen
     * returns RESULT_OK.
     */
    public static final int LOGIN_AND_MONEY = 4;
    public static final int REFRESH_MESSAGE_COUNT = 7;

    private static final String GET_NEW_MESSAGE = "new";

    /**
     * PERSONAL_INFO shares the value 1 with LOGIN. The login screen is started through the
     * activity's startActivityForResult, so its result goes to the activity and never reaches this
     * fragment's onActivityResult.
     */
    public static final int PERSONAL_INFO = 1;
    public static final int EXCHANGE_MONEY = 50;
    public static final int SHARE_CODE = 3;

    /**
     * Request code for the login screen, passed to the host activity in goLoginActivity.
     */
    private final int LOGIN = 1;
    public LinearLayout mxrMeLin;
    public ImageView mAvatarView;
    public TextView mUserNameView;
    public FrameLayout mFrameLayoutCoupon;
    public FrameLayout mFrameLayoutMyTask;
    protected ImageView mMyRankView;
    public FrameLayout mFrameLayoutFeedback;
    private FrameLayout mFrameLayoutMsgRemind;
    private FrameLayout mFrameLayoutSetting;
    private FrameLayout mFrameLayoutMyComment;
    private FrameLayout mFrameLayoutMyRank;
    private LinearLayout mFrameLayoutMakeMoney;
    private LinearLayout mFrameLayoutMxz;

    private LinearLayout mLinearLayoutCoupon;
    private TextView mTvCouponNum;
    /**
     * Coupon count from the GET_USER_INFO_NEW response; refreshMxz writes it into mTvCouponNum.
     */
    private int couponNum;
    private String mCurrentGrade;
    /**
     * Reading volume ("coinNum") from the MYCOIN_READ response, from which getUserGrade derives
     * the rank level.
     */
    private int mCurrentvolumeNum = 0;
    private int mDefeatRatio = 0;
    private int mUserID = 0;
    private int mUserType = 0;
    private String mStringJsonObject = "";
    private String mDeviceID = null;
    private int mCoinNum = 0;
    /**
     * Reward amount reported by the sign-days query ("CoinNum"). getCoinBySign sends it back as
     * "coinNum" in its POST body and the gold dialog displays it, so it must be loaded before a
     * sign tap for the right number to go out.
     */
    private int mSignCoinNum = 0;
    /**
     * Diamond balance from the user-info response. It is shown in mTextViewMxz and passed to
     * RechargeActivity as the "MXB" extra.
     */
    private int mMxzCoin = 0;
    /**
     * Written by the lifecycle callbacks, setBtnSignClickable and the Otto event. While it is
     * true, showLoading leaves the button text alone, and a clickable=true request does not put
     * back the "sign" text.
     */
    private boolean mIsNetError = false;// 是否网络异常
    /**
     * Lets refreshSignBtn skip greying out the button on a failure event once today's sign-in is
     * already recorded.
     */
    private boolean mHasSigned = false;// 是否已签到
    private LoadingDialog loading;
    public RelativeLayout topRelative;
    public LinearLayout topLinear;

    //余额
    private TextView mTextViewUserCoin;
    private TextView mTextViewMxz;
    private TextView tvMyVip;

    //签到
    private TextView mTvContinueDays;
    //签到按钮
    private TextView mBtnSign;
    /**
     * Text colours the sign button had from its layout. refreshSignBtn puts them back after a
     * failure event has greyed the button.
     */
    private ColorStateList mBtnSignTextColors;

    // 新消息提示
    private ImageView mNewMsgIcon;
    private FrameLayout mNewMsgLayout;
    private TextView mNewMsgTv;
    private ImageView mNewMsgSmall;
    private String mPhoneID;

    /**
     * Delay in milliseconds between automatic banner page turns.
     */
    private static final int TIME = 5000;

    /**
     * Time when the page last resumed; saveOneMinuteUserData reports it with the page event on
     * pause.
     */
    private long startTime = 0;

    private RefreshBroadcast refreshBroadcast;

    /**
     * Posts the coin balance to mTextViewUserCoin. RESET_COIN is sent from the refreshUserCoin
     * listener after mCoinNum has been stored. RESET_COIN and MSG_BANNER share the value 0, but
     * they go to separate handlers and do not collide.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case RESET_COIN:
                    mTextViewUserCoin.setText(mCoinNum + "");
                    break;
            }
        }
    };
    private Bitmap mBitmap;
    private PageEventModel pageEventModel;
    private ArrayList<ClickEventModel> clickarray;
    private ViewPager vpInviteFriends;
    private CircleIndicator ciInviteFriends;
    private BannerAdapter bannerAdapter;
    /**
     * Backing list for BannerAdapter. It is cleared and refilled in place, first from the local
     * cache and then from the server, so the adapter always reads the same instance.
     */
    private List<InviteBanner> bannerList = new ArrayList<>();
    private int currentTempId = 1;
    /**
     * Template id read from ARUtil in onViewCreated and passed to the server's banner lookup in
     * refreshInviteFriend.
     */
    private int tempId = 1;
    private TextView tvMxzActivity;
    private ImageView newCouponTip;
    private TextView vipBeOverDay;
    private TextView vipDescription;
    private TextView vipContent;
    private LinearLayout vipBeOver;

    public BookMyFragment() {
    }

    private static final int RESET_COIN = 0;
    /**
     * Request code for ExchangeCouponsActivity. Its RESULT_OK reloads both balances and the sign
     * days.
     */
    private static final int MAKE_MONEY = 2;

    @Override
    public void onAttach(Activity activity) {
        // The cast throws ClassCastException when the fragment is attached to any other activity,
        // because the page calls MainManageActivity methods such as showOrHideStatusBar and
        // displayNewMsg.
        mContext = (MainManageActivity) activity;
        // The balance broadcast receiver is registered here on attach and unregistered in
        // onDestroyView.
        registerReceiver();
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container there is no page to show; returning null also means the framework
        // skips onViewCreated, so myHandler and the Otto registration are not set up.
        if (container == null) {
            return null;
        }
        View contextView = inflater.inflate(R.layout.fragment_bookmine, container, false);
        contextView.setOnClickListener(this);
        initView(contextView);
        displayNewMsgIcon();
        return contextView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // myHandler must exist before refreshInviteFriend runs (from onResume or onHiddenChanged),
        // because that method posts and removes banner messages on it.
        myHandler = new MyHandler(this);
        // Registers this fragment's @Subscribe methods, refreshSignBtn and refreshUserLogin, on
        // both buses. onDestroy unregisters them.
        MyOttoBus.getInstance().register(this);
        OttoBus.getInstance().register(this);
        // Both branches leave the sign button unclickable. It is enabled only once a sign-state
        // answer arrives through setBtnSignClickable or refreshSignInButton.
        if (ConnectServerFacade.getInstance().checkNetwork(mContext) == null) {
            mIsNetError = true;
            mBtnSign.setClickable(false);
        } else {
            mIsNetError = false;
            mBtnSign.setClickable(false);
        }
        tempId = ARUtil.getInstance().getTempId(mContext);
        getUIdAndDid();
        setUserNameAndAvatar();

        if (mContext != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mContext.showOrHideStatusBar(false);
            }
        }

        // Makes this fragment the listener for SignInHelper's answer and clears the helper's lock
        // before asking it to query the sign days. refreshSignInButton sets the lock again when
        // the answer arrives.
        SignInHelper.getInstance().setmSignInHelperListener(this);
        SignInHelper.mlock = false;
        SignInHelper.getInstance().getSignDaysFromServerByTimeCount();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Starts the SignInHelper path for the sign state; its result comes back through
     * refreshSignInButton. refreshData calls this on every refresh.
     */
    public void refreshSignPattern() {
        SignInHelper.getInstance().setmSignInHelperListener(this);
        SignInHelper.mlock = false;
        SignInHelper.getInstance().getSignDaysFromServerByTimeCount();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is cleared before the refresh, so a screen that set it causes just one reload
        // of the balances and sign days on the next start.
        if (ARUtil.getInstance().getNeedRefreshCoinFlag(mContext)) {
            ARUtil.getInstance().setNeedRefreshCoinFlag(mContext, false);
            refreshMxzAndMxb();
            getSignDaysFromServer();
        }
    }

    /**
     * Reloads the coin balance and the user-info data behind the diamond, coupon and VIP views.
     * The two run as independent requests.
     */
    public void refreshMxzAndMxb() {
        refreshUserCoin();
        refreshMxz();
    }

    /**
     * Showing or hiding a fragment does not call onResume, so the page redoes its status-bar,
     * network, user-data and banner refresh here each time it becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (mContext != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mContext.showOrHideStatusBar(false);
                }
            }
            if (ConnectServerFacade.getInstance().checkNetwork(mContext) == null) {
                mIsNetError = true;
            } else {
                mIsNetError = false;
            }
            mBtnSign.setClickable(false);
            setUserNameAndAvatar();
            refreshInviteFriend(tempId);
        }
    }

    public void initAvatarImage() {

        // When logged in, the avatar ring shows the cached VIP flag. The stored image path is
        // loaded with Picasso, and the default head is used both as placeholder and on load
        // errors. When logged out the VIP ring is reset to 0.
        if (MethodUtil.getInstance().isUserLogin(getContext())) {
            String imagePath = MXRDBManager.getInstance(mContext).getLoginUserImgPath();
            ((CircleImageView) mAvatarView).setVip(UserCacheManage.get().getVipFlag());
            Log.d(TAG, "initAvatarImage: vipFlag " + UserCacheManage.get().getVipFlag());
            // An empty path, the text "null", "register" or "login" all count as no avatar and
            // show the default head image.
            if (TextUtils.isEmpty(imagePath) || "null".equals(imagePath)) {
                mAvatarView.setImageResource(R.drawable.head_default_new);
            } else {
                if (imagePath.equals("register") || imagePath.equals("login")) {
                    mAvatarView.setImageResource(R.drawable.head_default_new);
                } else {
                    Picasso.with(mContext)
                            .load(imagePath)
                            .placeholder(R.drawable.head_default_new)
                            .error(R.drawable.head_default_new)
                            .into(mAvatarView);
                }

            }
        } else {
            ((CircleImageView) mAvatarView).setVip(0);
            mAvatarView.setImageResource(R.drawable.head_default_new);
        }
    }

    public void resetUserName() {
        // Display name order: nickname, then full name, then the account text before its last "@".
        // Empty values and the text "null" are skipped.
        final User user = MXRDBManager.getInstance(mContext).getUserIfExist();

        if (mUserNameView != null) {
            if (user == null || !MethodUtil.getInstance().isUserLogin(mContext)) {
                mUserNameView.setText(getResources().getString(R.string.need_login_message));
            } else {
                String userNickName = user.getName();
                String userFullName = user.getFullName();
                String account = user.getAccount();
                if (!TextUtils.isEmpty(userNickName) && !"null".equals(userNickName)) {
                    //显示昵称
                    mUserNameView.setText(userNickName);
                } else if (!TextUtils.isEmpty(userFullName) && !"null".equals(userFullName)) {
                    //显示用户名
                    mUserNameView.setText(userFullName);
                } else if (account != null) {
                    // For example, account "a@b@c" shows "a@b"; an account with no "@" shows an
                    // empty name. If all three are unusable and the account is null, the previous
                    // text stays.
                    int quanPos = account.lastIndexOf("@");
                    if (quanPos != -1) {
                        //显示账号
                        String userName = account.substring(0, quanPos);
                        mUserNameView.setText(userName);
                    } else {
                        mUserNameView.setText("");
                    }
                }
            }
        }
    }

    /**
     * Binds every view, wires each clickable one to onClick and reads the login user and device
     * ids from the local database. It leaves the sign button unclickable and the VIP block in its
     * "open VIP" state until the server data arrives.
     */
    public void initView(View view) {

        topRelative = (RelativeLayout) view.findViewById(R.id.top_relative);
        topLinear = (LinearLayout) view.findViewById(R.id.top_linear);
        signLin = (LinearLayout) view.findViewById(R.id.sign_lin);
        vpInviteFriends = (ViewPager) view.findViewById(R.id.vp_friend);
        ciInviteFriends = (CircleIndicator) view.findViewById(R.id.friend_indicator);
        bannerAdapter = new BannerAdapter();
        // Pages sit 10dp apart, and two off-screen pages on each side are kept. The indicator is
        // bound to the pager now and bound again in refreshInviteFriend whenever the banner list
        // changes.
        vpInviteFriends.setPageMargin(DensityUtil.dip2px(mContext, 10));
        vpInviteFriends.setAdapter(bannerAdapter);
        vpInviteFriends.setOffscreenPageLimit(2);
        ciInviteFriends.setViewPager(vpInviteFriends);

        mAvatarView = (ImageView) view.findViewById(R.id.iv_avatar);
        mFrameLayoutMyComment = (FrameLayout) view.findViewById(R.id.fl_my_comment);
        mFrameLayoutCoupon = (FrameLayout) view.findViewById(R.id.fl_coupon);
        mFrameLayoutMyTask = (FrameLayout) view.findViewById(R.id.fl_my_task);
        mFlSpecialZoneRecord = (FrameLayout) view.findViewById(R.id.fl_special_zone_record);
        mFrameLayoutMyRank = (FrameLayout) view.findViewById(R.id.fl_my_rank);
        mFrameLayoutSetting = (FrameLayout) view.findViewById(R.id.fl_setting);
        mUserNameView = (TextView) view.findViewById(R.id.tv_user_name);
        mFrameLayoutMxz = (LinearLayout) view.findViewById(R.id.fl_my_dream_diamond);
        mFrameLayoutFeedback = (FrameLayout) view.findViewById(R.id.fl_feedback);
        mFlPurchaseRecord = (FrameLayout) view.findViewById(R.id.fl_purchase_record);
        //俱乐部部分
        mFrameLayoutMakeMoney = (LinearLayout) view.findViewById(R.id.fl_my_dream_money);
        mLinearLayoutCoupon = (LinearLayout) view.findViewById(R.id.fl_my_dream_coupon);
        mTvCouponNum = (TextView) view.findViewById(R.id.tv_user_coupon);
        mFrameLayoutMsgRemind = (FrameLayout) view.findViewById(R.id.fl_msg_remind);
        //我的金币
        mTextViewUserCoin = (TextView) view.findViewById(R.id.tv_user_coin);
        //梦想钻石
        mTextViewMxz = (TextView) view.findViewById(R.id.tv_user_diamond);
        //连续签到天数
        mTvContinueDays = (TextView) view.findViewById(R.id.tv_continue_days);
        //点我签到这个按钮
        mBtnSign = (TextView) view.findViewById(R.id.tv_continue_sign_now);
        // Saves the layout's text colours so refreshSignBtn can restore them after greying the
        // button.
        mBtnSignTextColors = mBtnSign.getTextColors();

        mMyRankView = (ImageView) view.findViewById(R.id.iv_my_rank);
        view.findViewById(R.id.fl_notification).setOnClickListener(this);
        tvMyVip = (TextView) view.findViewById(R.id.tv_my_vip);
        tvMyVip.setOnClickListener(this);
        tvMxzActivity = (TextView) view.findViewById(R.id.tv_mxz_activity);

        mFrameLayoutSetting.setOnClickListener(this);
        mAvatarView.setOnClickListener(this);

        mFrameLayoutMyComment.setOnClickListener(this);
        mFrameLayoutMyTask.setOnClickListener(this);
        mFlSpecialZoneRecord.setOnClickListener(this);
        mFrameLayoutFeedback.setOnClickListener(this);
        mFlPurchaseRecord.setOnClickListener(this);
        mFrameLayoutMyRank.setOnClickListener(this);
        mFrameLayoutMxz.setOnClickListener(this);
        //俱乐部部分
        mFrameLayoutMakeMoney.setOnClickListener(this);
        mLinearLayoutCoupon.setOnClickListener(this);
        mFrameLayoutMsgRemind.setOnClickListener(this);
        mFrameLayoutCoupon.setOnClickListener(this);

        mMyRankView.setOnClickListener(this);
        mNewMsgIcon = (ImageView) view.findViewById(R.id.iv_icon_news);
        mNewMsgLayout = (FrameLayout) view.findViewById(R.id.fl_icon_news);
        mNewMsgTv = (TextView) view.findViewById(R.id.tv_icon_news);
        mNewMsgSmall = (ImageView) view.findViewById(R.id.fl_icon_small);

        mUserNameView.setOnClickListener(this);
        mBtnSign.setOnClickListener(this);
        MXRDBManager dbManager = MXRDBManager.getInstance(mContext);
        mUserID = dbManager.getLoginUserID();
        mUserType = dbManager.getLoginAccountType();
        // The device id is stored per user id. It is read again before a sign tap, and fetched
        // from the server there if still empty.
        mPhoneID = DBUserManager.getInstance().getDeviceId(mContext, String.valueOf(mUserID));
        mBtnSign.setClickable(false);

        //优惠券部分
        newCouponTip = (ImageView) view.findViewById(R.id.have_new_coupon);

        //vip
        vipDescription = (TextView) view.findViewById(R.id.vip_description);
        vipBeOver = (LinearLayout) view.findViewById(R.id.vip_be_over);
        vipBeOverDay = (TextView) view.findViewById(R.id.vip_be_over_day);
        vipContent = (TextView) view.findViewById(R.id.fl_vip_content);
        vipContent.setOnClickListener(this);
        // Default VIP block for a user with no VIP and no gift; refreshMxz replaces it from the
        // user-info response.
        vipBeOver.setVisibility(View.GONE);
        vipDescription.setVisibility(View.VISIBLE);
        vipContent.setText(getString(R.string.vip_open_up));
        vipContent.setSelected(false);
        vipDescription.setText(getString(R.string.vip_open_up_description));
    }

    @Override
    public void onClick(View v) {
        // A tap that comes too soon after the previous one is dropped before any branch runs, so
        // double taps cannot open two screens or send two sign requests.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_my_vip) {
            if (MethodUtil.getInstance().isUserLogin(mContext)) {
                MobclickAgent.onEvent(mContext, "x_arw_wdhy");
                ARouter.getInstance().build("/userinfo/MyVipActivity").navigation();
            } else {
                MethodUtil.getInstance().goLogin(mContext);
            }
        } else if (id == R.id.fl_setting) {
            MobclickAgent.onEvent(mContext, "x_arw_sz");
            DataStatistics.getInstance(mContext).mySetting();
            Intent settingIntent = new Intent(mContext, SettingActivity.class);
            // Started through the activity, so the result code 2 reaches the activity's
            // onActivityResult and not this fragment's.
            mContext.startActivityForResult(settingIntent, 2);
        } else if (id == R.id.fl_my_comment) {
            if (MethodUtil.getInstance().isUserLogin(mContext)) {
                MobclickAgent.onEvent(mContext, "x_arw_wdpldt");
                DataStatistics.getInstance(mContext).myComment();
                Intent myCommentIntent = new Intent(mContext, MyDynamicAndCommentActivity.class);
                startActivity(myCommentIntent);
            } else {
                MethodUtil.getInstance().goLogin(mContext);
            }
        } else if (id == R.id.fl_duration_reminder) {
            startActivity(new Intent(mContext, SetReminderActivity.class));
        } else if (id == R.id.fl_my_task) {
            MobclickAgent.onEvent(mContext, "x_arw_wdrw");
            DataStatistics.getInstance(mContext).myTask();
            Intent myTaskIntent = new Intent(mContext, DreamMoneyActivity.class);
            // The task screen's result comes back as LOGIN_AND_MONEY. It reloads the balances and,
            // if asked through BACK_LOGIN, the name and avatar.
            startActivityForResult(myTaskIntent, LOGIN_AND_MONEY);
        } else if (id == R.id.fl_special_zone_record) {
            if (MethodUtil.getInstance().isUserLogin(mContext)) {
                startActivity(new Intent(mContext, SpecialZonePurchaseRecordActivity.class));
            } else {
                goLoginActivity();
            }
        } else if (id == R.id.fl_purchase_record) {
            if (MethodUtil.getInstance().isUserLogin(mContext)) {
                startActivity(new Intent(mContext, PurchaseRecordActivity.class));
                MobclickAgent.onEvent(mContext, "x_arw_ztgmjl");
            } else {
                //未登录去登录
                final MaterialDialog materialDialog = MaterialDialogUtil.getDialogCtrlView(mContext);
                materialDialog.setCancelable(false);
                materialDialog.setContent(R.string.operation_after_login);

                materialDialog.setActionButton(DialogAction.POSITIVE, getResources().getText(R.string.confirm_message));
                materialDialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MoreClickPreventUtil.isDoubleClick()) {
                            return;
                        }
                        goLoginActivity();
                        materialDialog.dismiss();
                    }
                });
                materialDialog.setActionButton(DialogAction.NEGATIVE, getResources().getText(R.string.cancel_message));
                materialDialog.getActionButton(DialogAction.NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MoreClickPreventUtil.isDoubleClick()) {
                            return;
                        }
                        materialDialog.dismiss();
                    }
                });
                materialDialog.show();
            }
        } else if (id == R.id.fl_coupon) {
            MobclickAgent.onEvent(mContext, "x_arw_qmdh");
            DataStatistics.getInstance(mContext).myYouHuiJuan();
            Intent exchangeCouponsIntent = new Intent(mContext, ExchangeCouponsActivity.class);
            exchangeCouponsIntent.putExtra("type", 0);
            startActivityForResult(exchangeCouponsIntent, MAKE_MONEY);
        } else if (id == R.id.fl_my_rank) {
            DataStatistics.getInstance(mContext).myLevel();
            goMyGrade();
        } else if (id == R.id.iv_avatar || id == R.id.tv_user_name) {
            boolean isLogin = MethodUtil.getInstance().isUserLogin(mContext);
            if (isLogin) {
                DataStatistics.getInstance(mContext).MyMeun_EditMyInfo_Click();
                Intent personalInfoIntent = new Intent(mContext, PersonalInfoActivity.class);
                // Passes the rank level last computed by getUserGrade; it is 0 until the grade
                // request has returned.
                personalInfoIntent.putExtra("currentLevel", currentLevel);
                startActivityForResult(personalInfoIntent, PERSONAL_INFO);
                MobclickAgent.onEvent(mContext, "x_arw_tx");
            } else {
                goLoginActivity();
            }
        } else if (id == R.id.fl_my_dream_diamond) {
            DataStatistics.getInstance(mContext).buyMXZ();
            MobclickAgent.onEvent(mContext, "x_arw_mxz");
            Intent intent = new Intent(mContext, RechargeActivity.class);
            intent.putExtra("TYPE", 1);
            // Hands over the current diamond balance, so RechargeActivity shows the same number as
            // this page.
            intent.putExtra("MXB", mMxzCoin);
            startActivityForResult(intent, LOGIN_AND_MONEY);
        } else if (id == R.id.fl_my_dream_money) {//俱乐部赚钱点击
            DataStatistics.getInstance(mContext).buyMXB();
            MobclickAgent.onEvent(mContext, "x_arw_mxb");
            // When online, the tag id for the book list comes from the recommend API. The reply is
            // parsed as an int, and a reply that is not a number falls back to tag 31, the same
            // tag used when offline.
            if (NetworkUtil.isNetworkAvailable(mContext)) {
                RetrofitClient.get().create(RecommendMxbZoneApi.class)
                        .response().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    public void onNext(String recommendTagId) {
                        Intent intent = new Intent(mContext, BooksActivity.class);
                        intent.putExtra("tagName", getString(R.string.my_mxb_balance));
                        intent.putExtra("moneyPage", true);
                        try {
                            intent.putExtra("tagId", Integer.parseInt(recommendTagId));
                        } catch (NumberFormatException e) {
                            intent.putExtra("tagId", 31);
                        }
                        intent.putExtra("download_source_type", 6);
                        startActivityForResult(intent, EXCHANGE_MONEY);
                    }
                });
            } else {
                Intent intent = new Intent(mContext, BooksActivity.class);
                intent.putExtra("tagId", 31);
                intent.putExtra("tagName", getString(R.string.my_mxb_balance));
                intent.putExtra("moneyPage", true);
                intent.putExtra("download_source_type", 6);
                startActivityForResult(intent, EXCHANGE_MONEY);
            }
        } else if (id == R.id.fl_my_dream_coupon) {
            if (MethodUtil.getInstance().isUserLogin(mContext)) {
                // The new-coupon dot is hidden as soon as the coupon list is opened. refreshMxz
                // shows it again only when the server's couponNewDate changes.
                startActivityForResult(new Intent(getActivity(), MyCouponActivity.class), EXCHANGE_MONEY);
                newCouponTip.setVisibility(View.GONE);
                MobclickAgent.onEvent(mContext, "x_arw_yhq");
            } else {
                final MaterialDialog materialDialog = MaterialDialogUtil.getDialogCtrlView(mContext);
                materialDialog.setCancelable(false);
                materialDialog.setContent(R.string.go_login_coupon);

                materialDialog.setActionButton(DialogAction.POSITIVE, getResources().getText(R.string.confirm_message));
                materialDialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MoreClickPreventUtil.isDoubleClick()) {
                            return;
                        }
                        goLoginActivity();

                        materialDialog.dismiss();
                    }
                });
                materialDialog.setActionButton(DialogAction.NEGATIVE, getResources().getText(R.string.cancel_message));
                materialDialog.getActionButton(DialogAction.NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MoreClickPreventUtil.isDoubleClick()) {
                            return;
                        }
                        materialDialog.dismiss();
                    }
                });
                materialDialog.show();
            }
        } else if (id == R.id.iv_my_rank) {
            DataStatistics.getInstance(mContext).clickMyGrade();
            goMyGrade();
        } else if (id == R.id.fl_msg_remind) {
            DataStatistics.getInstance(mContext).myMessage();
            Intent msgCenterIntent = new Intent();
            msgCenterIntent.setClass(mContext, NewMessageCenterActivity.class);
            Bundle bun = new Bundle();
            bun.putString("mMessageType", "private-message");
            msgCenterIntent.putExtras(bun);
            // Also started through the activity, so the activity receives this
            // REFRESH_MESSAGE_COUNT result.
            mContext.startActivityForResult(msgCenterIntent, REFRESH_MESSAGE_COUNT);
        } else if (id == R.id.fl_notification) {
            if (MethodUtil.getInstance().isUserLogin(mContext)) {
                MobclickAgent.onEvent(mContext, "x_arw_tz");
                Intent intent = new Intent(mContext, NotificationActivity.class);
                intent.putExtra("jsonObject", mStringJsonObject);
                startActivityForResult(intent, REFRESH_MESSAGE_COUNT);
            } else {
                goLoginActivity();
            }
        } else if (id == R.id.tv_continue_sign_now) {
            boolean isLogin = MethodUtil.getInstance().isUserLogin(mContext);
            if (isLogin) {
                DataStatistics.getInstance(mContext).clickMyCheckIn();
                MobclickAgent.onEvent(mContext, "x_arw_qd");
                // Disables the button and shows the loading dialog first, so the button stays
                // blocked while the device id and the sign POST are still in flight.
                showLoading();
                mDeviceID = DBUserManager.getInstance().getDeviceId(mContext, String.valueOf(mUserID));
                // With no stored device id, one is fetched from the server and saved under this
                // user's id before the sign request. On failure a toast is shown and the button is
                // turned back on.
                if (TextUtils.isEmpty(mDeviceID)) {
                    ConnectServerFacade.getInstance().getDeviceID(new BaseServer.IServerGetDeviceListener() {
                        @Override
                        public void onGetFailed(String error) {
                            UiUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mContext, R.string.str_signed_failed, Toast.LENGTH_SHORT).show();
                                    setBtnSignClickable(true);
                                }
                            });
                        }

                        @Override
                        public void onGetCompleted(String result) {
                            mDeviceID = result;
                            DBUserManager.getInstance().setDeviceId(mContext, String.valueOf(mUserID), mDeviceID);
                            getCoinBySign();
                        }
                    }, "2", MethodUtil.getInstance().getDeviceMsg());
                } else {
                    getCoinBySign();
                }
            } else {
                goLoginActivity();
            }
        } else if (id == R.id.fl_vip_content) {

            //领取
            if (UserCacheManage.get().getHasPresent() == 1) {
                receiveVipDays();

            } else {//更新、开通
                Gson gson = new Gson();
                String jsonString = UserCacheManage.get().getUserStr();
                // The cached user-info JSON is parsed only to choose the analytics event; both
                // branches go on to the same package screen.
                User user = gson.fromJson(jsonString, new TypeToken<User>() {
                }.getType());
                if (null != user && user.getIsRechargeVip() == 1) {//续费
                    MobclickAgent.onEvent(mContext, "x_arw_ktvip");

                } else {//充值
                    MobclickAgent.onEvent(mContext, "x_arw_xfvip");
                }

                ARouter.getInstance().build("/userinfo/VipPackageActivity").navigation();
            }
        } else if (id == R.id.fl_feedback) {
            startActivity(new Intent(getActivity(), SuggestionActivity.class));
        }
    }

    /**
     * 领取会员天数
     */
    public void receiveVipDays() {
        if (ConnectServerFacade.getInstance().checkNetwork(mContext) != null) {
            String url = URLS.VIP_GET_PRESENT;
            MxrRequest mxrRequest = new MxrRequest(Request.Method.GET, url, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            // Responses that the helper treats as written-off or as errors end
                            // here without touching the UI.
                            if (ResponseHelper.isWrittenOffResponse(mContext, jsonObject)) {
                                return;
                            }
                            if (ResponseHelper.isErrorResponse(jsonObject)) {
                                return;
                            }
                            //header
                            String header = jsonObject.optString("Header");
                            try {
                                JSONObject headerObject = new JSONObject(header);
                                int errCode = headerObject.getInt("ErrCode");
                                headerObject.optString("ErrMsg");
                                if (errCode == 0) {
                                    // Clearing the shown-days count lets refreshMxz toast the gift
                                    // again when a new gift appears later.
                                    PreferenceKit.putInt(mContext, "havePresentDay", 0);//领取天数清零
                                    //Body
                                    String message = Cryption.decryption(jsonObject.optString("Body"));
                                    // Only a body of at least three '-'-separated parts is read
                                    // as year, month and day. Quotes are stripped from the
                                    // assembled text afterwards.
                                    String[] s = message.split("-");
                                    String date = null;
                                    if (s.length >= 3) {
                                        date = s[0] + "年" + s[1] + "月" + s[2] + "日";
                                        String title = mContext.getResources().getString(R.string.congratulation_receive_vip);
                                        String content = mContext.getResources().getString(R.string.expiry_date_to) + date.replace("\"", "").trim();
                                        showVipReceiveSuccessDialog(title, content);
                                    }
                                } else {
                                    Toast.makeText(mContext, R.string.get_mxb_fail, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                }
            });
            VolleyManager.getInstance().addRequest(mxrRequest);
        } else {
            MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 领取vip天数成功dialog
     *
     * @param title
     * @param content
     */
    public void showVipReceiveSuccessDialog(String title, String content) {
        // Closing the dialog either way reruns refreshData, so the VIP block, balances and avatar
        // ring show the claimed days.
        final VipReceiveOrRechargeDialog dialog = new VipReceiveOrRechargeDialog(mContext, title, content, true);
        dialog.show();
        dialog.setClickListener(new VipReceiveOrRechargeDialog.ClickListenerInterface() {

            @Override
            public void doConfirm() {
                refreshData();
                dialog.dismiss();
            }

            @Override
            public void doClose() {
                refreshData();
                dialog.dismiss();
            }
        });
    }


    /**
     * Switches the button to its "signed" text unless the network is down, shows one shared
     * loading dialog (it is created once and not shown again while already added) and blocks
     * further taps.
     */
    private void showLoading() {
        if (!mIsNetError) {
            mBtnSign.setText(R.string.text_have_sign);
        }
        if (loading == null) {
            loading = LoadingDialog.newInstance();
        }
        if (!loading.isAdded()) {
            loading.show(getFragmentManager(), "loading");
        }
        mBtnSign.setClickable(false);
    }

    /**
     * Dismisses with state loss allowed, so it can run from a network callback after the activity
     * has saved its state. It always leaves the button clickable; setBtnSignClickable then narrows
     * that.
     */
    private void stopLoading() {
        if (loading != null && loading.isAdded()) {
            loading.dismissAllowingStateLoss();
        }
        mBtnSign.setClickable(true);
    }

    /**
     * Re-checks the network, then either restores the "sign" state (only when online) or locks the
     * button with the "signed" text. Both paths close the loading dialog first. Any exception is
     * swallowed, so a call after the views are gone does nothing.
     */
    private void setBtnSignClickable(boolean clickable) {
        try {
            if (ConnectServerFacade.getInstance().checkNetwork(mContext) == null) {
                mIsNetError = true;
            } else {
                mIsNetError = false;
            }
            if (clickable) {
                stopLoading();
                if (!mIsNetError) {
                    mBtnSign.setClickable(true);
                    mBtnSign.setText(R.string.text_sign);
                }
            } else {
                stopLoading();
                mBtnSign.setClickable(false);
                mBtnSign.setText(R.string.text_have_sign);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Opens the quick-login screen through the activity with request code LOGIN and a slide-up
     * animation; this fragment gets no result for it.
     */
    private void goLoginActivity() {
        Intent loginIntent = new Intent(mContext, MobileQuickLoginActivity.class);
        loginIntent.putExtra("type", 1);
        mContext.startActivityForResult(loginIntent, LOGIN);
        mContext.overridePendingTransition(R.anim.anim_login_up, 0);
    }

    public void goMyGrade() {
        // Passes the current user and device ids to the grade dialog; mDeviceID can still be null
        // if no id was stored for this user.
        MyReadingGrade grade = MyReadingGrade.newInstance(mUserID, mDeviceID);
        grade.setmContext(mContext);
        grade.show(getActivity().getSupportFragmentManager(), "myGrade");
    }

    @Override
    public void onDestroyView() {
        // Undoes the receiver registration from onAttach.
        unregisterReceiver();
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the banner loop; MyHandler also stops by itself once its weak reference is
        // cleared.
        if (myHandler != null) {
            myHandler.removeMessages(MSG_BANNER);
        }
        MyOttoBus.getInstance().unregister(this);
        OttoBus.getInstance().unregister(this);

    }

    /**
     * 显示新消息图标
     */
    public void displayNewMsgIcon() {
        // The unread count is stored per user under ".unread_count_all" plus the user id, so a
        // logged-out user (id 0) never sees the badge.
        if (mNewMsgLayout != null) {
            mUserID = MXRDBManager.getInstance(mContext).getLoginUserID();
            if (mUserID != 0) {
                int count = PreferenceKit.getInt(MainApplication.getApplication(), ".unread_count_all" + mUserID, 0);
                if (count > 0) {
                    mNewMsgLayout.setVisibility(View.VISIBLE);
                } else {
                    mNewMsgLayout.setVisibility(View.GONE);
                }
                // The badge text is capped: a count of 150 shows the "99+" string, and 42 shows
                // "42".
                if (count > 99) {
                    mNewMsgTv.setText(R.string.string_99_plus);
                } else {
                    mNewMsgTv.setText(String.valueOf(count));
                }
            } else {
                mNewMsgLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置用户的昵称/头像/签到状态/新消息提醒
     */
    public void setUserNameAndAvatar() {
        // Reloads the ids first, so the requests in refreshData carry the current login user and
        // device.
        getUIdAndDid();
        refreshData();
    }

    /**
     * 读取当前登录用户ID和设备ID
     */
    private void getUIdAndDid() {
        // Reads the login user id and that user's stored device id. Both feed the sign and grade
        // requests.
        mUserID = MXRDBManager.getInstance(mContext).getLoginUserID();
        mDeviceID = DBUserManager.getInstance().getDeviceId(mContext, String.valueOf(mUserID));
    }

    /**
     * Refreshes everything on the page. The network calls are independent and may finish in any
     * order, so the sign button can be set by both the SignInHelper path and
     * getSignDaysFromServer, and the last one to finish decides its state.
     */
    private void refreshData() {
        refreshSignPattern();
        refreshMxz();
        refreshUserCoin();
        resetUserName();
        getUserGradeData();
        initAvatarImage();
        getSignDaysFromServer();
        displayNewMsgIcon();
    }

    /**
     * 刷新用户余额
     */
    public void refreshUserCoin() {
        // Fetches the coin balance. The value is handed to mHandler instead of being written to
        // the view here, and a missing "userMxb" field only prints the exception. With no network
        // a toast is shown.
        if (ConnectServerFacade.getInstance().checkNetwork(mContext) != null) {
            String url = URLS.USER_URL + "/mxb/all";
            MxrRequest mxrRequest = new MxrRequest(Request.Method.GET, url, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            if (ResponseHelper.isWrittenOffResponse(mContext, jsonObject)) {
                                return;
                            }
                            if (ResponseHelper.isErrorResponse(jsonObject)) {
                                return;
                            }
                            String num = Cryption.decryption(jsonObject.optString("Body"));
                            try {
                                JSONObject jsonobject = new JSONObject(num);
                                mCoinNum = jsonobject.getInt("userMxb");
                                mHandler.sendEmptyMessage(RESET_COIN);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                }
            });
            VolleyManager.getInstance().addRequest(mxrRequest);
        } else {
            MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_SHORT);
        }

    }

    /**
     * Fetches reading volume and defeat ratio and turns the volume into a rank icon through
     * getUserGrade. With no network nothing is shown.
     */
    public void getUserGradeData() {
        if (ConnectServerFacade.getInstance().checkNetwork(mContext) != null) {

            MxrRequest mxrRequest = new MxrRequest(Request.Method.GET,
                    URLS.MYCOIN_READ, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            if (ResponseHelper.isWrittenOffResponse(mContext, jsonObject)) {
                                return;
                            }
                            if (ResponseHelper.isErrorResponse(jsonObject)) {
                                return;
                            }
                            String num = Cryption.decryption(jsonObject.optString("Body"));
                            try {
                                JSONObject jsonobject = new JSONObject(num);
                                mCurrentvolumeNum = jsonobject.getInt("coinNum");
                                mDefeatRatio = jsonobject.getInt("ratio");
                                getUserGrade(mCurrentvolumeNum);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                }
            });
            VolleyManager.getInstance().addRequest(mxrRequest);
        }

    }

    /**
     * Last computed rank level, passed to PersonalInfoActivity as "currentLevel"; it stays 0 until
     * the first grade response.
     */
    private int currentLevel = 0;

    /**
     * Level is the volume divided by 500 (whole number), capped at 5. For example, 1200 gives 2,
     * 2999 gives 5 and 3100 gives 6, which is then capped to 5.
     */
    private void getUserGrade(int readingVolume) {
        if (readingVolume < 2500) {
            int remainder = readingVolume % 500;
        }
        // 每500阅读量升一级, 最高5级
        int currentLevel = readingVolume / 500;
        // Level 6 and above becomes 5, so only values 0 to 5 reach changeLevel (a negative volume
        // would give a negative level there).
        if (currentLevel >= 6) {
            currentLevel = 5;
        }
        this.currentLevel = currentLevel;
        changeLevel(currentLevel);
    }

    /**
     * Sets the rank name and icon for levels 0 to 5. Levels 4 and 5 use the same icon. Any other
     * value leaves both unchanged.
     */
    private void changeLevel(int nLevel) {
        switch (nLevel) {
            case 0:
                mCurrentGrade = mContext.getString(R.string.mxr_commoner);
                mMyRankView.setImageResource(R.drawable.icon_rank_1);
                break;
            case 1:
                mCurrentGrade = mContext.getString(R.string.mxr_child);
                mMyRankView.setImageResource(R.drawable.icon_rank_2);
                break;
            case 2:
                mCurrentGrade = mContext.getString(R.string.mxr_scholar);
                mMyRankView.setImageResource(R.drawable.icon_rank_3);
                break;
            case 3:
                mCurrentGrade = mContext.getString(R.string.mxr_candidate);
                mMyRankView.setImageResource(R.drawable.icon_rank_4);
                break;
            case 4:
                mCurrentGrade = mContext.getString(R.string.mxr_jinshi);
                mMyRankView.setImageResource(R.drawable.icon_rank_5);
                break;
            case 5:
                mCurrentGrade = mContext.getString(R.string.mxr_master);
                mMyRankView.setImageResource(R.drawable.icon_rank_5);
                break;
            default:
                break;
        }
    }

    /**
     * Shows cached banners at once, then asks the server for the banners of this template id and
     * replaces the page with that answer. Each answer is also written to the cache, so an empty
     * answer hides the banner next time too.
     */
    public void refreshInviteFriend(int tempId) {
        List<InviteBanner> bannerList1 = FriendBannerSharedPreference.readFriendBanner();
        // With one banner the indicator is hidden and no auto-turn is started; with two or more
        // the indicator is rebound to the new page count.
        if (bannerList1.size() > 0) { //本地有海报数据
            bannerList.clear();
            bannerList.addAll(bannerList1);
            bannerAdapter.notifyDataSetChanged();
            vpInviteFriends.setVisibility(View.VISIBLE);
            vpInviteFriends.setCurrentItem(0, false);
            if (bannerList1.size() == 1) {
                ciInviteFriends.setVisibility(View.GONE);
            } else {
                ciInviteFriends.setVisibility(View.VISIBLE);
                ciInviteFriends.setViewPager(vpInviteFriends);
                // Any queued turn is removed before a new one is posted, so repeated refreshes
                // keep a single turning loop and do not stack several.
                myHandler.removeMessages(MSG_BANNER);
                myHandler.sendEmptyMessageDelayed(MSG_BANNER, TIME);
            }
        } else { //本地无海报数据
            vpInviteFriends.setVisibility(View.GONE);
            ciInviteFriends.setVisibility(View.GONE);
        }

        //获取服务器海报数据
        RetrofitClient.get().create(UserApi.class)
                .loadBannerByTempId(tempId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<InviteBanner>>(mContext) {
                    @Override
                    public void onNext(List<InviteBanner> banners) {
                        FriendBannerSharedPreference.saveFriendBanner(banners);
                        if (banners.size() > 0) { // 服务器有海报数据
                            bannerList.clear();
                            bannerList.addAll(banners);
                            bannerAdapter.notifyDataSetChanged();
                            vpInviteFriends.setVisibility(View.VISIBLE);
                            vpInviteFriends.setCurrentItem(0, false);
                            if (bannerList.size() == 1) {
                                ciInviteFriends.setVisibility(View.GONE);
                            } else {
                                ciInviteFriends.setVisibility(View.VISIBLE);
                                ciInviteFriends.setViewPager(vpInviteFriends);
                                myHandler.removeMessages(MSG_BANNER);
                                myHandler.sendEmptyMessageDelayed(MSG_BANNER, TIME);
                            }
                        } else { // 服务器无海报数据
                            vpInviteFriends.setVisibility(View.GONE);
                            ciInviteFriends.setVisibility(View.GONE);
                        }
                    }
                });
    }


    /**
     * Fetches the user-info record that drives the diamond and coupon counts, the VIP block, the
     * avatar path, the discount tag and the new-coupon dot, and writes part of it to the local
     * user row. When logged out the views are first reset to zero and the "open VIP" state, and
     * the request is still sent.
     */
    public void refreshMxz() {

        if(!MethodUtil.getInstance().isUserLogin(mContext)){
            mTextViewMxz.setText("0");
            mTvCouponNum.setText("0");
            newCouponTip.setVisibility(View.GONE);
            vipBeOver.setVisibility(View.GONE);
            vipDescription.setVisibility(View.VISIBLE);
            vipContent.setText(getString(R.string.vip_open_up));
            vipContent.setSelected(false);
            vipDescription.setText(getString(R.string.vip_open_up_description));
            tvMyVip.setVisibility(View.GONE);
        }
        String url = URLS.GET_USER_INFO_NEW;
        MxrRequest getUerInfo = new MxrRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (ResponseHelper.isWrittenOffResponse(mContext, jsonObject)) {
                            return;
                        }
                        if (ResponseHelper.isErrorResponse(jsonObject)) {
                            return;
                        }
                        String num = Cryption.decryption(jsonObject.optString("Body"));
                        Log.d("GET_USER_INFO_NEW", num);
                        // The decrypted body is cached as-is. The VIP button in onClick parses it
                        // later to choose its analytics event.
                        UserCacheManage.get().setUserStr(num);
                        try {
                            JSONObject jsonobject = new JSONObject(num);
                            mMxzCoin = jsonobject.optInt("userMXZ");
                            couponNum = jsonobject.optInt("couponNum");
                            MXRDBManager dbManager = MXRDBManager.getInstance(mContext);
                            User mUser = dbManager.getUserIfExist();
                            int userAuthority = jsonobject.optInt("userAuthority");
                            String userPressIds = jsonobject.optString("userPressIds");
                            String age = jsonobject.optString("age");
                            String name = jsonobject.optString("userNickName");
                            mUser.setName(name);
                            int vipFlag = jsonobject.optInt("vipFlag");
                            int hasPresent = jsonobject.optInt("hasPresent");
                            mUser.setIsExistAddress(jsonobject.optInt("isExistAddress"));
                            // Avatar path by audit status: 0 uses the icon still under review, 1
                            // uses "userIcon" or an empty path, and other values keep the stored
                            // path. A response without the field clears the path.
                            if (jsonobject.has("auditStatus")) {
                                int auditStatus = jsonobject.getInt("auditStatus");
                                if (auditStatus == 0) { // 审核中
                                    mUser.setImagePath(jsonobject.getString("auditUserIcon"));//设置审核中的头像
                                } else if (auditStatus == 1) { // 审核通过

                                    mUser.setImagePath(jsonobject.has("userIcon") ? jsonobject.getString("userIcon") : "");
                                }
                            } else {
                                mUser.setImagePath("");
                            }
                            if (StringKit.isNotEmpty(age)) {
                                // Ages above 15 are stored as "15+", so "17" becomes "15+" and "9"
                                // stays "9". An age that is not all digits is kept as it is.
                                mUser.setAge(TextUtils.isDigitsOnly(age) && Integer.parseInt(age) > 15 ? "15+" : age);
                            }
                            // 是否 有梦想豆折扣活动
                            int isMxzDiscount = jsonobject.optInt("isMxzDiscount");
                            // The discount tag beside the diamonds shows only when "isMxzDiscount"
                            // is 1.
                            if (isMxzDiscount == 1) {
                                tvMxzActivity.setVisibility(View.VISIBLE);
                            } else {
                                tvMxzActivity.setVisibility(View.GONE);
                            }


                            // VIP dates and remaining days are cached only for VIP users. The
                            // renew branch below formats the cached end date, so for non-VIP users
                            // it keeps older values.
                            if (vipFlag == 1) {//vip到期时间
                                String startDate = jsonobject.optString("startDate");
                                String endDate = jsonobject.optString("endDate");
                                UserCacheManage.get().setVipStartDate(startDate);
                                UserCacheManage.get().setVipEndDate(endDate);
                                int vipEndDays = jsonobject.optInt("vipEndDays");
                                UserCacheManage.get().setVipOverDays(vipEndDays);
                                tvMyVip.setVisibility(View.VISIBLE);
                            } else {
                                tvMyVip.setVisibility(View.GONE);

                            }
                            // The flag must be cached before initAvatarImage, which reads it to
                            // draw the VIP ring.
                            UserCacheManage.get().setVipFlag(vipFlag);
                            //设置用户头像
                            initAvatarImage();


                            // The day count is cached only when a gift is waiting; the claim
                            // button and the description text read it from the cache.
                            if (hasPresent == 1) {//领取
                                int presentDays = jsonobject.optInt("presentDays");
                                UserCacheManage.get().setPresentDays(presentDays);
                            }
                            UserCacheManage.get().setHasPresent(hasPresent);
                            mUser.setUserAuthority(userAuthority);
                            mUser.setUserPressIds(userPressIds);
                            MXRDBManager.getInstance(mContext).updateUser(mUser);

                            // The remaining steps write to views and resources, so they run only
                            // while the fragment is added and not detached; the cache and database
                            // updates above run in any case.
                            if (isAdded() && !isDetached()) {
                                if (mMxzCoin > 0) {
                                    mTextViewMxz.setText("" + String.valueOf(mMxzCoin));
                                } else {
                                    mTextViewMxz.setText("0");
                                }
                                mTvCouponNum.setText(couponNum + "");

                                if (hasPresent == 1) {//点击领取后，领取ipday天数<服务器天数弹出领取toast
                                    // The toast fires once per new gift: with 7 days on the server
                                    // and 0 stored, it shows and stores 7; the next refresh
                                    // compares 7 with 7 and stays quiet. A successful claim resets
                                    // the stored value to 0.
                                    int havePresentDay = PreferenceKit.getInt(mContext, "havePresentDay", 0);
                                    int presentDays = UserCacheManage.get().getPresentDays();
                                    if (presentDays > havePresentDay) {
                                        ToastUtil.showVipPresentToast((getString(R.string.receiveVipToast, UserCacheManage.get().getPresentDays()))).show();
                                        PreferenceKit.putInt(mContext, "havePresentDay", presentDays);
                                    }
                                    //待领取
                                    vipBeOver.setVisibility(View.GONE);
                                    vipDescription.setVisibility(View.VISIBLE);
                                    vipContent.setText(getString(R.string.vip_receive));
                                    vipContent.setSelected(true);
                                    // The description text depends on whether the user already
                                    // holds VIP while a gift is waiting.
                                    if (vipFlag == 1) {//续费,且待领取天数
                                        vipDescription.setText(getString(R.string.vip_receive_day_two, UserCacheManage.get().getPresentDays()));
                                    } else {//充值，且待领取天数
                                        vipDescription.setText(getString(R.string.vip_receive_day, UserCacheManage.get().getPresentDays()));
                                    }

                                } else {
                                    //更新
                                    if (vipFlag == 1) {
                                        // Active VIP shows the renew label with the expiry date,
                                        // converted from the cached "yyyy-MM-dd HH:mm:ss" text to
                                        // "yyyy-MM-dd".
                                        vipBeOver.setVisibility(View.VISIBLE);
                                        vipDescription.setVisibility(View.GONE);
                                        vipContent.setText(getString(R.string.vip_re_new));
                                        vipContent.setSelected(false);
                                        String overDate = DateUtil.format(UserCacheManage.get().getVipEndDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
                                        vipBeOverDay.setText(overDate);

                                    } else if (jsonobject.optInt("isRechargeVip") == 1) {//续费
                                        vipBeOver.setVisibility(View.GONE);
                                        vipDescription.setVisibility(View.VISIBLE);
                                        vipContent.setText(getString(R.string.vip_re_new));
                                        vipContent.setSelected(false);
                                        vipDescription.setText(getString(R.string.vip_open_over_time));

                                    } else {//开通
                                        vipBeOver.setVisibility(View.GONE);
                                        vipDescription.setVisibility(View.VISIBLE);
                                        vipContent.setText(getString(R.string.vip_open_up));
                                        vipContent.setSelected(false);
                                        vipDescription.setText(getString(R.string.vip_open_up_description));
                                    }
                                }
                                // The new-coupon dot turns on when no date was stored yet or the
                                // date changed, and the latest date is always stored. An unchanged
                                // date leaves the dot as it was.
                                if (jsonobject.has("couponNewDate")) {
                                    String couponNewDate = jsonobject.optString("couponNewDate");
                                    String lastCouponDate = PreferenceKit.getString(mContext, "couponNewDate", "");
                                    if (lastCouponDate.isEmpty()) {
                                        newCouponTip.setVisibility(View.VISIBLE);
                                    } else if (!lastCouponDate.equals(couponNewDate)) {
                                        newCouponTip.setVisibility(View.VISIBLE);
                                    }
                                    PreferenceKit.putString(mContext, "couponNewDate", couponNewDate);
                                }
                                //设置用户头像
                                initAvatarImage();
                                //设置用户昵称
                                resetUserName();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MXRDebug.print(volleyError.getMessage());
            }
        });
        VolleyManager.getInstance().addRequest(getUerInfo);
    }

    /**
     * Counts whole days from d1 to d2 (cut down to a whole number), then adds one when stepping d2
     * back by that count plus one day lands on the same day of the month as d1.
     */
    @Deprecated
    public int getTimeDistance(Date d1, Date d2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(d1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(d2);

        long m = c1.getTime().getTime();
        long n = c2.getTime().getTime();

        // For example, d1 at 10:00 on the 1st and d2 at 09:00 on the 3rd are 47 hours apart, so
        // day is 1. c2 moves back to 09:00 on the 1st, its day matches c1's, and the result is 2.
        // Two exact days give 2 with no extra.
        int day = (int) ((n - m) / (24 * 3600 * 1000));
        c2.add(Calendar.DATE, -day);
        c2.add(Calendar.DATE, -1);
        //如果c1 与c2的"日"相同则month加1
        int month = 0;
        if (c1.get(Calendar.DATE) == c2.get(Calendar.DATE)) {
            month++;
        }
        return day + month;
    }



    /**
     * 展示signDialog和金币动画
     */
    private void showDialogWithGoldAnimation() {
        // Adds the sign reward dialog with the reward read from the last sign-days query,
        // committing with state loss allowed so it works from a network callback.
        SignInDialog fragment = SignInDialog.newInstance();
        fragment.showSign(mSignCoinNum);
        FragmentTransaction transaction = mContext.getSupportFragmentManager().beginTransaction();
        transaction.add(fragment, "AdSignDialog");
        transaction.commitAllowingStateLoss();
        transaction.show(fragment);
    }

    /**
     * Asks the server whether today is signed and how many days in a row. The answer sets the
     * button state, the streak text and the reward amount used by the next sign POST. Every
     * failure path re-enables the button so the user can try again.
     */
    public void getSignDaysFromServer() {
        String encryptUserID = Cryption.encryptionToStr(mUserID + "", true);
        // Both ids are encrypted into the query. A null device id is turned into the text "null"
        // by the string concatenation before encryption.
        String encryptDeviceID = Cryption.encryptionToStr(mDeviceID + "", true);

        String url = URLS.GET_SING_DAYS + "?userId=" + encryptUserID + "&deviceId=" + encryptDeviceID;
        MxrRequest mxrRequest = new MxrRequest(Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (ResponseHelper.isWrittenOffResponse(mContext, jsonObject)) {
                            return;
                        }
                        if (ResponseHelper.isErrorResponse(jsonObject)) {
                            setBtnSignClickable(true);
                            return;
                        }
                        String num = Cryption.decryption(jsonObject.optString("Body"));
                        try {
                            JSONObject mJsonobject = new JSONObject(num);
                            boolean signState = mJsonobject.optBoolean("signState");
                            String signDays = mJsonobject.optString("signDays");
                            String coinNum = mJsonobject.optString("CoinNum");
                            // The reward amount is kept only when the field is not empty;
                            // otherwise the previous mSignCoinNum stays.
                            if (StringKit.isNotEmpty(coinNum)) {
                                mSignCoinNum = Integer.parseInt(coinNum);
                            }
                            // A signed day locks the button with the "signed" text; an unsigned
                            // day turns it back on with the "sign" text.
                            if (signState) {
                                setBtnSignClickable(false);
                                mHasSigned = true;
                            } else {
                                setBtnSignClickable(true);
                                mHasSigned = false;
                            }
                            mTvContinueDays.setText(signDays);
                        } catch (JSONException e) {
                            setBtnSignClickable(true);
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                setBtnSignClickable(true);
                MXRDebug.print("error");
            }
        });
        VolleyManager.getInstance().addRequest(mxrRequest);
    }

    private void getCoinBySign() {
        // Checks the network again, because the device-id fetch before this call may have taken
        // time. Offline, the button is turned back on at once.
        if (ConnectServerFacade.getInstance().checkNetwork(mContext) == null) {
            MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_SHORT);
            setBtnSignClickable(true);
            return;
        }
        MxrRequest mxrRequest = new MxrRequest(Request.Method.POST,
                URLS.SIGN, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (ResponseHelper.isWrittenOffResponse(mContext, jsonObject)) {
                            return;
                        }
                        if (ResponseHelper.isErrorResponse(jsonObject)) {
                            setBtnSignClickable(true);
                            Toast.makeText(mContext, R.string.str_signed_failed, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String signResult = Cryption.decryption(jsonObject.optString("Body"));
                        try {
                            JSONObject mJsonobject = new JSONObject(signResult);
                            int type = mJsonobject.getInt("type");//奖励类型
                            int num = mJsonobject.getInt("num");//获取的数量
                            String awardName = mJsonobject.getString("awardName");//获取的名称

                            SignResultModel resultModel = new SignResultModel(type, num, awardName);
                            showSignAnimationDialog(resultModel);
                        } catch (JSONException e) {
                            // A reward body that cannot be parsed gets no dialog, but the balance
                            // and sign days are still reloaded, and that refresh brings the button
                            // back to the server's state.
                            refreshUserCoin();
                            getSignDaysFromServer();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                setBtnSignClickable(true);
                Toast.makeText(mContext, R.string.str_signed_failed, Toast.LENGTH_SHORT).show();
                MXRDebug.print("error");
            }
        }) {
            @Override
            public byte[] getBody() {
                // The POST body carries the user id, device id, a fixed channel number 10 and the
                // reward amount from the last sign-days query, and encryptionBody encrypts the
                // whole map.
                HashMap<String, Object> map = new HashMap<>();
                map.put("userId", mUserID);
                map.put("deviceId", mDeviceID);
                map.put("wayNo", 10);
                map.put("coinNum", mSignCoinNum);
                return encryptionBody(map);
            }
        };
        VolleyManager.getInstance().addRequest(mxrRequest);
    }

    /**
     * Shows the reward animation and the gold dialog together, then reloads the coin balance and
     * the sign days, so the button becomes "signed" once the server confirms.
     */
    public void showSignAnimationDialog(SignResultModel resultModel) {
        final SignAnimationDialog signDialog = new SignAnimationDialog(mContext, resultModel);
        signDialog.show();
        signDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                signDialog.dismiss();
            }
        });

        showDialogWithGoldAnimation();
        refreshUserCoin();
        getSignDaysFromServer();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results refresh anything. Codes started through the activity (settings,
        // message center, login) never arrive here.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 编辑个人信息返回
                case PERSONAL_INFO:
                    resetUserName();
                    initAvatarImage();
                    break;
                case MAKE_MONEY:
                case SHARE_CODE:
                    refreshMxzAndMxb();
                    getSignDaysFromServer();
                    break;
                case LOGIN_AND_MONEY:
                    // This branch reads the result Intent, so the returning screen must attach
                    // one.
                    if (data.getIntExtra(BACK_LOGIN, BACK_NO_NEED_LOGIN) == BACK_NEED_LOGIN) {
                        //需要登入
                        resetUserName();
                        initAvatarImage();
                    }
                    refreshMxzAndMxb();
                    getSignDaysFromServer();
                    break;
                case EXCHANGE_MONEY:
                    refreshMxzAndMxb();
                    break;
                case REFRESH_MESSAGE_COUNT:
                    // The message-count badge lives in the host activity, which redraws it.
                    mContext.displayNewMsg();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reacts to a network state event. Success restores the button colours and reloads the whole
     * page. Failure greys out and locks the button, but only while today is not yet signed, so a
     * "signed" button keeps its look.
     */
    @Subscribe
    public void refreshSignBtn(MyOttoEvent event) {
        if (event.isSuccess()) {
            mIsNetError = false;
            mBtnSign.setTextColor(mBtnSignTextColors);
            setUserNameAndAvatar();
        } else {
            if (!event.isSuccess() && !mHasSigned) {
                mIsNetError = true;
                mBtnSign.setText(R.string.text_sign);
                mBtnSign.setTextColor(getResources().getColor(R.color.gray_color_999999));
                mBtnSign.setClickable(false);
            }
        }
    }

    /**
     * 登录成功之后,刷新页面数据
     *
     * @param data
     */
    @Subscribe
    public void refreshUserLogin(BusLogin data) {
        // Takes the ids from the login event instead of the database, then reloads the whole page
        // for the new user.
        mUserID = data.getUserId();
        mDeviceID = data.getDeviceId();
        refreshData();
    }

    /**
     * SignInHelper's answer sets the same button state and streak text as getSignDaysFromServer.
     * Setting the helper's lock afterwards marks the query as answered until refreshSignPattern
     * clears it again.
     */
    @Override
    public void refreshSignInButton(boolean completed, String signContinuedDays) {
        if (completed) {
            setBtnSignClickable(false);
            mHasSigned = true;
            mTvContinueDays.setText(signContinuedDays);
            SignInHelper.mlock = true;
        } else {
            setBtnSignClickable(true);
            mHasSigned = false;
            mTvContinueDays.setText(signContinuedDays);
            SignInHelper.mlock = true;
        }
    }

    /**
     * Refreshes the coin balance when the "novice_root" action is broadcast; other actions are
     * ignored.
     */
    private class RefreshBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("novice_root")) {
                refreshUserCoin();
            }
        }

    }

    /**
     * 注册刷新余额的广播
     */
    private void registerReceiver() {
        // Registers on the host activity, so the receiver must be unregistered through the same
        // activity in onDestroyView.
        refreshBroadcast = new RefreshBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("novice_root");
        getActivity().registerReceiver(refreshBroadcast, filter);
    }

    /**
     * Exceptions are caught and printed, so a second unregister, or one after the receiver was
     * already released, does not crash.
     */
    public void unregisterReceiver() {
        try {
            if (refreshBroadcast != null) {
                getActivity().unregisterReceiver(refreshBroadcast);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the time tracking first, then reloads the user data and banners each time the page
     * comes to the front.
     */
    @Override
    public void onResume() {
        initStartTimeData();
        refreshData();
        refreshInviteFriend(tempId);
        super.onResume();
    }

    /**
     * Each resume starts a fresh page event and click list, so every pause reports just the time
     * since the last resume.
     */
    private void initStartTimeData() {
        startTime = System.currentTimeMillis();
        pageEventModel = new PageEventModel();
        clickarray = new ArrayList<>();
    }

    /**
     * Reports the page event with its start time and the collected clicks; onPause calls this
     * before the fragment pauses.
     */
    private void saveOneMinuteUserData() {
        pageEventModel.setName("BookMyFragment");
        OneMinuteBehaviorManager.getInstance().addPageEventModel(startTime, pageEventModel, clickarray);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        saveOneMinuteUserData();
        super.onPause();
    }

    /**
     * Serves one rounded image per InviteBanner. getItemPosition returns POSITION_NONE, so every
     * notifyDataSetChanged rebuilds all pages from the refilled bannerList.
     */
    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return bannerList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            RoundedImageView ri;
            // A view already sitting at this child index is reused and only gets new data;
            // otherwise a new rounded image with its click handler is created and added.
            View child = container.getChildAt(position);
            if (child != null) {
                ri = (RoundedImageView) container.getChildAt(position);
            } else {
                ri = new RoundedImageView(mContext);
                ri.setScaleType(ImageView.ScaleType.FIT_XY);
                ri.setCornerRadius(DensityUtil.dip2px(mContext, 35));
                ri.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MoreClickPreventUtil.isDoubleClick()) {
                            return;
                        }
                        // The click handler reads the banner stored on the view by setFLAG, so a
                        // reused view always acts on the banner it shows now.
                        InviteBanner data = (InviteBanner) ((RoundedImageView) v).getFLAG();
                        String url = data.getUrl();

                        // The banner type chooses the target: 1 and 2 open the web activity (2
                        // adds type 2), 3 opens an H5 page, 4 a book, 5 a search, 6 a topic, 7 a
                        // book list, 8 a quiz, 9 and 10 a course and 11 the lucky bag. Other types
                        // do nothing.
                        switch (data.getType()) {
                            case 1://活动链接
                                MobclickAgent.onEvent(mContext, "x_arw_yqhy");
                                ARouter.getInstance().build("/oldApp/X5WebPopularityActivity")
                                        .withBoolean("formInviteFriend", true)
                                        .withString("remoteUrl", url)
                                        .navigation();

                                break;
                            case 2://弹出活动
                                MobclickAgent.onEvent(mContext, "x_arw_yqhy");
                                ARouter.getInstance().build("/oldApp/X5WebPopularityActivity")
                                        .withBoolean("formInviteFriend", true)
                                        .withInt("type", 2)
                                        .withString("remoteUrl", url)
                                        .navigation();
                                break;
                            case 3://跳转到h5
                                String messageUrl = UrlHelper.addVersionAndType(mContext,url);
                                messageUrl = UrlHelper.addUserId(mContext,messageUrl);
                                // The message id is the decrypted text after "para=" up to the
                                // next "&". For "…?para=XYZ&v=1" only "XYZ" is decrypted. A URL
                                // without "para=" gets "-1", and a failure while decrypting keeps
                                // the starting value.
                                String msgId="'";
                                try {
                                    if (messageUrl.contains("para=")) {
                                        String msgIdStr = messageUrl.substring(messageUrl.indexOf("para=") + 5);
                                        int index = msgIdStr.indexOf("&");
                                        msgIdStr = msgIdStr.substring(0, index == -1 ? msgIdStr.length() : index);
                                        msgId = com.syviria.network.utils.retrofitUtils.Cryption.decryption(msgIdStr);
                                    }else {
                                        msgId="-1";
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The H5 target depends on the URL: the coupon-center path opens
                                // the coupon web page, a URL containing ".js" opens the story
                                // player, and any other URL opens the generic message page.
                                if (messageUrl.contains("/vue/#/coupons/center")) {
                                    ARouter.getInstance().build("/oldApp/X5WebCouponCenterActivity")
                                            .withString("MessageUrl", messageUrl)
                                            .navigation();

                                } else if (messageUrl.contains(".js")) {
                                    ARouter.getInstance().build("/oldApp/PocketStoryActivity")
                                            .withString("MessageUrl", messageUrl)
                                            .navigation();
                                } else {
                                    ARouter.getInstance().build("/oldApp/MessagePushContentActivity")
                                            .withInt("mCurrentPage", 4)
                                            .withString("comeFrom", "just_url")
                                            .withString("mMsgId", msgId)
                                            .withString("MessageUrl", messageUrl)
                                            .navigation();
                                }
                                break;
                            case 4://跳转到绘本
                                if (!TextUtils.isEmpty(url)) {
                                    ARouter.getInstance().build("/oldApp/BookDetailActivity")
                                            .withString("bookGUID", url)
                                            .withInt("download_source_type", 11)
                                            .navigation();
                                }
                                break;
                            case 5://跳转到书籍搜索
                                ARouter.getInstance().build("/oldApp/BookSearchActivity")
                                        .withString("pressID", "-1")
                                        .withString("searchKey", url)
                                        .withInt("from", 0)
                                        .navigation();
                                break;
                            case 6://跳转到专题页面
                                ARouter.getInstance().build("/oldApp/TopicPageActivity")
                                        .withString("topicName", url)
                                        .navigation();
                                break;
                            case 7: // 跳转到书籍列表
                                // Types 7, 9 and 10 carry a numeric id in the url field, which is
                                // parsed with Integer.parseInt.
                                ARouter.getInstance().build("/oldApp/BooksActivity")
                                        .withInt("tagId", Integer.parseInt(url))
                                        .withInt("download_source_type", 6)
                                        .withString("laypertype", "one_layer")
                                        .navigation();
                                break;
                            case 8: // 答题页面
                                if (!MethodUtil.getInstance().isUserLogin(mContext)) {
                                    MethodUtil.getInstance().goLogin(mContext);
                                    break;
                                }
                                // For the quiz type, url "0" opens the Q&A screen and any other
                                // value opens the exam screen.
                                if ("0".equals(url)) {
                                    ARouter.getInstance().build("/oldApp/QAActivity")
                                            .navigation();
                                } else {
                                    ARouter.getInstance().build("/oldApp/ExamActivity")
                                            .navigation();
                                }
                                break;
                            case 9:// 跳转课程详情
                                if (!MethodUtil.getInstance().isUserLogin(mContext)) {
                                    MethodUtil.getInstance().goLogin(mContext);
                                    break;
                                }
                                ARouter.getInstance().build("/classroom/ClassInfoActivity")
                                        .withInt("courseId", Integer.parseInt(url))
                                        .navigation();
                                break;
                            case 10: // 跳转视频课程列表
                                if (!MethodUtil.getInstance().isUserLogin(mContext)) {
                                    MethodUtil.getInstance().goLogin(mContext);
                                    break;
                                }
                                ARouter.getInstance().build("/classroom/VideoClassListActivity")
                                        .withInt("courseId", Integer.parseInt(url))
                                        .navigation();
                                break;
                            case 11: // 幸运福袋
                                MobclickAgent.onEvent(mContext, "x_arkw_fd");
                                ARouter.getInstance().build("/bookCity/SwingLuckyBagActivity").navigation();
                                break;
                        }
                    }
                });
                container.addView(ri);
            }

            // The banner is stored on the view before its image loads, and a null entry keeps the
            // view's old image.
            InviteBanner url = bannerList.get(position);
            ri.setFLAG(url);
            if (url != null) {
                LoadImageHelper.loadURLImage(ri, url.getImage(), 0);
            }
            return ri;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // A page is removed when it is not the child currently at that index, or when its
            // position is past getCount. A view still at its own index stays attached for
            // instantiateItem to reuse.
            if (container.getChildAt(position) != object || position >= getCount()) {
                container.removeView((View) object);
            }
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

    }

    /**
     * Created in onViewCreated; until then it is null, so no banner method that posts to it may
     * run earlier.
     */
    private MyHandler myHandler = null;

    /**
     * Holds the fragment only through a WeakReference, so a queued banner message does not keep
     * the fragment reachable. Once the reference is cleared, the next message ends the loop
     * without posting again.
     */
    private static class MyHandler extends Handler {
        private WeakReference<BookMyFragment> weakReference;

        public MyHandler(BookMyFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_BANNER) {
                BookMyFragment fragment = weakReference.get();
                if (fragment == null) {
                    return;
                }
                // Moves to the next page and wraps to 0 at the end. With 3 banners, page 2 goes to
                // 0. The move is made without animation.
                int index = fragment.vpInviteFriends.getCurrentItem();
                index++;
                if (index >= fragment.bannerList.size()) {
                    index = 0;
                }
                fragment.vpInviteFriends.setCurrentItem(index, false);
                sendEmptyMessageDelayed(MSG_BANNER, TIME);
            }
        }
    }
}
