/*
 * Shows a coin-earning screen with a daily task list, a newcomer task list, and rows for sharing
 * and feedback, and handles sign-in, sharing, reward claims and jumps to other screens. Loading
 * runs through refreshUserCoinAndGetCoinDetail. It makes sure a device id exists, then getData
 * fetches the encrypted CoinWay list and applies each entry through setCoinDetail, and finally
 * getTasks asks the presenter for the task lists, which setTasks merges into the lists behind
 * dayAdapter and newAdapter. The field bean is the single sign-in row, and getGiftCoinNum,
 * setCoinDetail and setTasks all write to it in place, so the order in which their replies arrive
 * decides what that row shows. Outcomes of sign-in, sharing and login are passed back to the
 * calling screen through setResult with a BackLogin extra. One shared loading dialog fragment
 * covers each round of requests.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.base.BaseItem;
import com.syviria.common.constant.UrlConstant;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.common.utils.OneMinuteUtil.ClickEventModel;
import com.syviria.common.utils.OneMinuteUtil.PageEventModel;
import com.syviria.mcl.Log;
import com.syviria.network.BaseObserver;
import com.syviria.network.ServerException;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.model.BusLogin;
import com.syviria.oldapp.dreambook.model.personal.SignResultModel;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.BaseServer;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.share.ShareUtil;
import com.syviria.oldapp.dreambook.view.dialog.EarnMoneyExplainDialog;
import com.syviria.oldapp.dreambook.view.dialog.GatherGoldDialog;
import com.syviria.oldapp.dreambook.view.dialog.LoadingDialog;
import com.syviria.oldapp.dreambook.view.dialog.SignAnimationDialog;
import com.syviria.oldapp.dreambook.view.dialog.SignInDialog;
import com.syviria.oldapp.dreambook.view.dialog.ToastDialog;
import com.syviria.oldapp.dreambook.view.dialog.WebViewJoinDialog;
import com.syviria.oldapp.dreambook.webapi.model.TaskList;
import com.syviria.oldapp.dreambook.webapi.presenter.EveryTaskPresenter;
import com.syviria.pagination.NetworkUtil;
import com.syviria.report.util.OneMinuteUtil.OneMinuteBehaviorManager;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every static row and button wired up in initView. The task rows
 * in the RecyclerViews get their own listeners in TaskAdapter.onBindViewHolder instead.
 */
public class DreamMoneyActivity extends AppCompatActivity implements View.OnClickListener {
    protected Toolbar mToolbar;
    private TextView mTvShareFriend;
    private TextView mTvShareMoments;
    private TextView mTvShareQQ;
    private TextView mTvShareQZone;
    private TextView mTvFeedBack;

    private ImageView mIvShareFriend;
    private ImageView mIvShareMoments;
    private ImageView mIvShareQQ;
    private ImageView mIvShareQZone;
    private ImageView mIvFeedback;

    private LinearLayout mLlFriendsShare;
    private LinearLayout mLlMomentsShare;
    private LinearLayout mLlQQShare;
    private LinearLayout mLlQZoneShare;
    private LinearLayout mLlFeedback;
    private LinearLayout mLlChannel;
    private LinearLayout mLlContent;

    private TextView mTvShareFriendCount;
    private TextView mTvShareMomentsCount;
    private TextView mYvShareQQCount;
    private TextView mYvShareQZoneCount;
    private TextView mTvFeedbackCount;
    /**
     * Holds the last dialog returned by MethodUtil.showToast. dismissDialog closes it before
     * showToastDialog opens another one, and again in onDestroy.
     */
    private Dialog mToastDialog = null;
    /**
     * Set by showTakeActivityDialog. Both reply branches of earnCoinByTakeActivity call dismiss on
     * it, so that dialog must already exist by the time the reply arrives.
     */
    private Dialog mCurrentDialog = null;
    private TextView mTvJoinActivityCount;

    private TextView mTvMoneyStore;
    private TextView mTvMoneyExplain;

    private TextView tv_share_moments_do;
    private TextView tv_share_friend_do;
    private TextView tv_share_qq_do;
    private TextView tv_share_qzone_do;
    private TextView tv_feedback_do;
    private TextView tv_load_failed;

    /**
     * Error panel holding the retry view. Every failing load path makes it visible, and setTasks
     * hides it only after a full successful load.
     */
    LinearLayout mLoadFailed;

    /**
     * dayAdapter and newAdapter each hold a reference to dayListBeans or newListBeans rather than
     * a copy, so editing those lists and notifying redraws the rows.
     */
    TaskAdapter dayAdapter;
    LinearLayout llNew;
    RecyclerView rvEvery;
    RecyclerView rvNew;
    /**
     * 每日任务
     */
    List<TaskList.TaskListBean> dayListBeans;
    /**
     * 新手任务
     */
    List<TaskList.TaskListBean> newListBeans;
    TaskAdapter newAdapter;
    /**
     * SIGN and TAKE_ACTIVITY choose a branch in showDialogWithGoldAnimation. The other int
     * constants are request codes matched in onActivityResult.
     */
    private static final int SIGN = 1;
    /**
     * Request code passed by goExchangeCouponsActivity. A RESULT_OK coming back under it reloads
     * coins and tasks.
     */
    private final int MAKE_MONEY = 8;
    /**
     * Coin amounts taken from CoinWay entries by setCoinDetail. mNumBySign is also sent as coinNum
     * in the sign-in request body, and mNumByTakeActivity in the take-activity body.
     */
    private int mNumBySign = 0;
    private int mNumByShareFriends = 0;
    private int mNumByShareCircle = 0;
    private int mNumByTakeActivity = 0;
    private int mNumByFeedBack = 0;
    /**
     * Copied from mNumBySign or mNumByTakeActivity just before the matching dialog is shown.
     */
    private int mCurrentNum = 0; // 当前弹框动画播放的梦想币数目
    private static final int SHARE_FRIENDS = 4;
    private static final int SHARE_CIRCLE = 5;
    private static final int TAKE_ACTIVITY = 6;
    private static final int LOGIN_OR_REGISTER_CODE = 7;
    private String mActivityUrl = null;
    /**
     * Login user id as a string. It is read in initView and again after a PERSONAL_INFO result,
     * and stays "0" until then. The title_left click compares it with the current login id to tell
     * the caller that the login changed.
     */
    private String mUserID = "0";
    /**
     * Stays empty until it is read from DBUserManager or fetched from the server.
     * refreshUserCoinAndGetCoinDetail fetches one whenever it is empty, before calling getData.
     */
    private String mDeviceID = "";
    EveryTaskPresenter presenter;
    /**
     * Created together with the activity on the main thread. earnCoinByTakeActivity uses it to
     * delay its dismiss-and-reload step by 2000 ms.
     */
    private Handler mHandler = new Handler();
    private static final int PERSONAL_INFO = 100;
    /**
     * Time of the latest onResume. saveOneMinuteUserData passes it on pause, together with
     * pageEventModel and clickarray.
     */
    private long startTime = 0;
    private TextView title_left;
    private TextView tv_money_explain;
    private TextView tv_receive_mxb;
    private PageEventModel pageEventModel;
    private ArrayList<ClickEventModel> clickarray;
    /**
     * One LoadingDialog fragment, reused by showLoading and hideLoading for every request round on
     * this screen.
     */
    LoadingDialog loading;
    /**
     * Reward toast opened by subTask. It is checked before a new one is opened, so subTask never
     * stacks two of them.
     */
    private ToastDialog toastDialog;

    /**
     * Clears the toolbar title and navigation icon. The null check lets a layout without a toolbar
     * pass through.
     */
    private void initToolBar(){
        mToolbar = ((Toolbar) findViewById(R.id.toolbar));
        if (mToolbar!=null){
            mToolbar.setTitle(null);
            mToolbar.setNavigationIcon(null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dream_money_layout);
        // Registers for Otto events so refreshUser receives BusLogin posts. onDestroy unregisters,
        // and the two calls must stay paired.
        OttoBus.getInstance().register(this);
        // The presenter serves both getTasks and subTask, and must exist before either is reached.
        presenter = new EveryTaskPresenter(this);
        initToolBar();
        initView();


    }

    /**
     * Binds all views, reads the login user and device id, shows the loading dialog, builds both
     * task lists and requests the gift coin amounts. It runs from onCreate and again on every
     * BusLogin event. On a second run the existing list objects are kept, while new adapters are
     * attached around those same lists.
     */
    private void initView() {
        tv_share_moments_do = ((TextView) findViewById(R.id.tv_share_moments_do));
        tv_share_friend_do = ((TextView) findViewById(R.id.tv_share_friend_do));
        tv_share_qq_do = ((TextView) findViewById(R.id.tv_share_qq_do));
        tv_share_qzone_do = ((TextView) findViewById(R.id.tv_share_qzone_do));
        tv_feedback_do = ((TextView) findViewById(R.id.tv_feedback_do));
        tv_share_moments_do.setOnClickListener(this);
        tv_share_friend_do.setOnClickListener(this);
        tv_share_qq_do.setOnClickListener(this);
        tv_share_qzone_do.setOnClickListener(this);
        tv_feedback_do.setOnClickListener(this);

        tv_load_failed = ((TextView) findViewById(R.id.tv_load_failed));
        mLoadFailed = ((LinearLayout) findViewById(R.id.load_failed));
        title_left = ((TextView) findViewById(R.id.title_left));
        tv_money_explain = ((TextView) findViewById(R.id.tv_money_explain));
        tv_receive_mxb = ((TextView) findViewById(R.id.tv_receive_mxb));
        // Colours the single characters at offsets 4, 6 and 8 of the layout text gold; each span
        // ends one past its start because the end is exclusive. setSpan throws
        // IndexOutOfBoundsException if the text is shorter than 9 characters, so the string
        // resource must stay at least that long.
        SpannableStringBuilder builder = new SpannableStringBuilder(tv_receive_mxb.getText().toString()); //创建一个SpannableStringBuilder对象
        builder.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.color_gold)),
                4, 5,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //颜色高亮
        builder.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.color_gold)),
                6, 7,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //颜色高亮
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_gold)),
                8, 9,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //颜色高亮
        tv_receive_mxb.setText(builder);

        rvEvery = (RecyclerView) findViewById(R.id.rv_every);
        llNew = (LinearLayout) findViewById(R.id.ll_new);
        tvNewCount = (TextView) findViewById(R.id.tv_new_count);
        rvNew = (RecyclerView) findViewById(R.id.rv_new);
        // 初始化内容空间
        mLlContent = (LinearLayout) findViewById(R.id.ll_content);
        // 每日任务
        mLlFriendsShare = (LinearLayout) findViewById(R.id.ll_friends_share);
        mLlMomentsShare = (LinearLayout) findViewById(R.id.ll_moments_share);
        mLlQQShare = (LinearLayout) findViewById(R.id.ll_qq_share);
        mLlQZoneShare = (LinearLayout) findViewById(R.id.ll_qzone_share);
        mLlFeedback = (LinearLayout) findViewById(R.id.ll_feedback);
        mLlChannel = (LinearLayout) findViewById(R.id.ll_channel);
        mTvShareFriendCount = (TextView) findViewById(R.id.tv_share_friend_count);
        mTvShareMomentsCount = (TextView) findViewById(R.id.tv_share_moments_count);
        mYvShareQQCount = (TextView) findViewById(R.id.tv_share_qq_count);
        mYvShareQZoneCount = (TextView) findViewById(R.id.tv_share_qzone_count);
        mTvFeedbackCount = (TextView) findViewById(R.id.tv_feedback_count);

        mTvMoneyExplain = (TextView) findViewById(R.id.tv_money_explain);
        mTvMoneyStore = (TextView) findViewById(R.id.tv_money_store);

        mIvShareFriend = (ImageView) findViewById(R.id.iv_share_friend);
        mIvShareMoments = (ImageView) findViewById(R.id.iv_share_moments);
        mIvShareQQ = (ImageView) findViewById(R.id.iv_share_qq);
        mIvShareQZone = (ImageView) findViewById(R.id.iv_share_qzone);
        mIvFeedback = (ImageView) findViewById(R.id.iv_feedback);

        mTvShareFriend = (TextView) findViewById(R.id.tv_share_friend);
        mTvShareMoments = (TextView) findViewById(R.id.tv_share_moments);
        mTvShareQQ = (TextView) findViewById(R.id.tv_share_qq);
        mTvShareQZone = (TextView) findViewById(R.id.tv_share_qzone);
        mTvFeedBack = (TextView) findViewById(R.id.tv_feedback);

        // The user id and device id read here go into every later URL and request body. If no
        // device id is stored for this user it stays empty, and refreshUserCoinAndGetCoinDetail
        // fetches one.
        mUserID = String.valueOf(MXRDBManager.getInstance(this).getLoginUserID());
        mDeviceID = DBUserManager.getInstance().getDeviceId(this, mUserID);
        // The dialog opened here is closed by hideLoading when the task load ends or on any
        // failure path.
        showLoading();
        // 金额说明
        mTvMoneyExplain.setOnClickListener(this);
        mTvMoneyStore.setOnClickListener(this);
        mLlFriendsShare.setOnClickListener(this);
        mLlMomentsShare.setOnClickListener(this);
        mLlQQShare.setOnClickListener(this);
        mLlQZoneShare.setOnClickListener(this);
        mLlFeedback.setOnClickListener(this);
        mLlChannel.setOnClickListener(this);
        title_left.setOnClickListener(this);
        tv_money_explain.setOnClickListener(this);
        tv_load_failed.setOnClickListener(this);

        // The lists are created only on the first run, so setTasks and setCoinDetail keep editing
        // the same instances even after initView runs again.
        if(dayListBeans==null){
            dayListBeans=new ArrayList<>();
        }
        if (newListBeans==null){
            newListBeans=new ArrayList<>();
        }

        // The adapters are built around the existing lists, so rows added earlier by setCoinDetail
        // or setTasks appear at once.
        dayAdapter = new TaskAdapter(this,dayListBeans);
        newAdapter = new TaskAdapter(this,newListBeans);
        rvEvery.setLayoutManager(new LinearLayoutManager(this));
        rvEvery.setAdapter(dayAdapter);
        rvEvery.setNestedScrollingEnabled(false);
        rvEvery.setHasFixedSize(true);
        rvNew.setLayoutManager(new LinearLayoutManager(this));
        rvNew.setAdapter(newAdapter);
        // Both RecyclerViews use LinearLayoutManager. Only the daily list turns nested scrolling
        // off, while the newcomer list keeps it on.
        rvNew.setNestedScrollingEnabled(true);
        rvNew.setHasFixedSize(true);
        //获取赠币数量
        getGiftCoinNum();
    }

    /**
     * 获取赠币数量
     */
    private void getGiftCoinNum()
    {
        // Fetches the gift coin amounts. On success the Body string is decrypted, parsed as JSON,
        // and six keys are read in the fixed order tpos, share, register, qrcode, shareToFriends,
        // shareToMoment before being saved through ARUtil. Error responses return early, and
        // network errors only print a debug line.
        MxrRequest getUserCoinRequest=new MxrRequest(Request.Method.GET, URLS.GET_GIFT_COIN_NUM, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject)
            {
                if(ResponseHelper.isErrorResponse(jsonObject))
                {
                    return;
                }
                String body = jsonObject.optString("Body");
                String data = Cryption.decryption(body);
                try
                {
                    JSONObject object = new JSONObject(data);
                    // optInt yields 0 for any missing key, so an empty object saves six zeros.
                    // Index 2 is the register value, and the next step writes it into the sign-in
                    // row's award.
                    final int[] coinNums=new int[]{object.optInt("tpos"),object.optInt("share"),object.optInt("register"),object.optInt("qrcode"),object.optInt("shareToFriends"),object.optInt("shareToMoment")};
                    ARUtil.getInstance().saveGiftCoinNum(DreamMoneyActivity.this, coinNums);
                    // Writes straight into the shared sign-in bean, which setTasks also places at
                    // the head of the daily list, then redraws the whole daily list.
                    if (dayAdapter!=null){
                        //更新签到赠币数
                        bean.setAwardNum(coinNums[2]);
                        dayAdapter.notifyDataSetChanged();

                    }
                } catch (JSONException e)
                {
                    // A JSON parse failure only prints the stack trace; nothing is saved and no
                    // row changes.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                MXRDebug.printServerError(volleyError, URLS.GET_GIFT_COIN_NUM);
            }
        });
        VolleyManager.getInstance().addRequest(getUserCoinRequest);
    }
    /**
     * Every resume opens a new stats window and reloads coins and tasks. As a result, coming back
     * from a task screen or a finished share refreshes the rows without any extra call.
     */
    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        initStartTimeData();  //一分钟统计onResume方法中调用初始化数据
        refreshUserCoinAndGetCoinDetail();
        super.onResume();
    }

    /**
     * Saves the stats for the window opened in onResume. The lifecycle always runs onResume before
     * onPause, so pageEventModel and clickarray are set by then.
     */
    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        saveOneMinuteUserData();  //一分钟统计onPause方法中保存用户行为数据
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Starts a fresh stats window: the current time, a new page model and an empty click list.
     */
    private void initStartTimeData() {
        startTime = System.currentTimeMillis();  //记录进入页面的开始时间
        pageEventModel = new PageEventModel();
        clickarray = new ArrayList<>();
    }

    /**
     * Labels the page model with the activity name and hands it, with the start time and the
     * clicks, to OneMinuteBehaviorManager.
     */
    private void saveOneMinuteUserData() {
        pageEventModel.setName("DreamMoneyActivity");
        OneMinuteBehaviorManager.getInstance().addPageEventModel(startTime, pageEventModel, clickarray);
    }

    /**
     * A logged-in user goes straight to the sign-in request after two analytics calls. Anyone else
     * is sent to MobileQuickLoginActivity under PERSONAL_INFO; that result only re-reads the ids,
     * so the user must tap sign-in again afterwards.
     */
    private void sign()
    {
        if (MethodUtil.getInstance().isUserLogin(this))
        {
            //友盟统计签到按钮点击事件
            MobclickAgent.onEvent(this, "x_arw_wdrw_qd");
            DataStatistics.getInstance(this).pressCheckIn();
            getCoinBySign();
        } else
        {
            Intent toRegLogactIntent = new Intent(this, MobileQuickLoginActivity.class);
            startActivityForResult(toRegLogactIntent,
                    PERSONAL_INFO);
        }
    }

    private void reg()
    {
        // Opens the quick-login route through ARouter with a type extra of 3 and
        // LOGIN_OR_REGISTER_CODE. onActivityResult then picks the reward dialog from the returned
        // getCoinType.
        ARouter.getInstance().build("/oldApp/MobileQuickLoginActivity")
                .withInt("type", 3)
                .navigation(this, LOGIN_OR_REGISTER_CODE);
    }

    /**
     * Drops a click if MoreClickPreventUtil reports a double click, and also on a null view, then
     * dispatches on the view id. Ids with no branch are ignored.
     */
    @Override
    public void onClick(View v)
    {
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        if(v==null){
            return;
        }
        int id = v.getId();
        // Retry hides both the error panel and the content and closes any loading dialog, then
        // reloads. The content becomes visible again only when setTasks completes.
        if (id == R.id.tv_load_failed) {
            //重新加载
            mLoadFailed.setVisibility(View.GONE);
            mLlContent.setVisibility(View.GONE);
            hideLoading();
            refreshUserCoinAndGetCoinDetail();
        } else if (id == R.id.tv_share_friend_do) {
            //分享好友
            ShareUtil.getInstance().shareDownloadApp(this, Wechat.NAME);
            MobclickAgent.onEvent(this, "x_arw_wdrw_fxwxhy");
        } else if (id == R.id.tv_share_moments_do) {
            //分享到朋友圈
            ShareUtil.getInstance().shareDownloadApp(this, WechatMoments.NAME);
            MobclickAgent.onEvent(this, "x_arw_wdrw_fxpyq");
        } else if (id == R.id.tv_share_qq_do) {
            // This branch asks ShareSDK whether the client app is installed before sharing, and
            // shows a short toast when it is not. The other share branches call shareDownloadApp
            // directly.
            Platform qq = ShareSDK.getPlatform(QQ.NAME);
            boolean valid = qq.isClientValid(); //判断QQ客户端是否存在
            if (valid) {
                ShareUtil.getInstance().shareDownloadApp(this, QQ.NAME);
                //QQ好友
                MobclickAgent.onEvent(this, "x_arw_wdrw_fxqqhy");
            } else {
                Toast.makeText(getApplicationContext(), "未安装QQ", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.tv_share_qzone_do) {
            //QQ空间
            ShareUtil.getInstance().shareDownloadApp(this, QZone.NAME);
            MobclickAgent.onEvent(this, "x_arw_wdrw_fxqqqj");
        } else if (id == R.id.tv_feedback_do) {
            //用户反馈
            MobclickAgent.onEvent(this, "x_arw_wdrw_yjfk");
            Intent intentFeedvack = new Intent(this, SuggestionActivity.class);
            startActivity(intentFeedvack);
        } else if (id == R.id.ll_channel) {
            //获取优惠卷
            goExchangeCouponsActivity();
        } else if (id == R.id.tv_money_explain) {
            //查看赚金币详情
            EarnMoneyExplainDialog explainDialog = new EarnMoneyExplainDialog(this, URLS.COIN_EARN_EXPLAIN);
            explainDialog.show();
        } else if (id == R.id.tv_money_store) {
            // Opens BooksActivity with a fixed tag id, the balance title, the money-page flag and
            // a download source type. The numeric extras are passed through as they are.
            DataStatistics.getInstance(DreamMoneyActivity.this).buyMXB();
            Intent intent = new Intent(this, BooksActivity.class);
            intent.putExtra("tagId", 31);
            intent.putExtra("tagName", getString(R.string.my_mxb_balance));
            intent.putExtra("moneyPage", true);
            intent.putExtra("download_source_type", 4);
            startActivity(intent);
        } else if (id == R.id.title_left) {
            // If the current login id differs from the one read in initView, BackLogin 1 is
            // returned so the caller knows the account changed. Otherwise this click sets no
            // result of its own before finishing.
            if (!mUserID.equals(String.valueOf(MXRDBManager.getInstance(DreamMoneyActivity.this).getLoginUserID()))) {
                Intent intent2 = new Intent();
                intent2.putExtra("BackLogin", 1);
                setResult(Activity.RESULT_OK, intent2);
            }
            finish();
        }

    }

    /**
     * Opens ExchangeCouponsActivity with type 1 under MAKE_MONEY, so a RESULT_OK coming back
     * reloads the page.
     */
    private void goExchangeCouponsActivity()
    {
        //跳转到兑换优惠券Activity
        Intent intent = new Intent(this, ExchangeCouponsActivity.class);
        intent.putExtra("type", 1);
        startActivityForResult(intent, MAKE_MONEY);
    }

    /**
     * Ignores empty or null tips. Any visible dialog from this method is closed first, so at most
     * one of them is on screen.
     */
    private void showToastDialog(String tips) {
        if(TextUtils.isEmpty(tips))
            return;
        dismissDialog();
        mToastDialog = MethodUtil.getInstance().showToast(this, tips);

    }

    /**
     * Closes only the dialog from showToastDialog, and only while it is showing. mCurrentDialog,
     * toastDialog and the gold dialogs are not touched.
     */
    private void dismissDialog() {
        if(mToastDialog != null && mToastDialog.isShowing())
            mToastDialog.dismiss();
    }

    /**
     * Closes the toast dialog, then opens the join web dialog for mActivityUrl and keeps it in
     * mCurrentDialog for earnCoinByTakeActivity to close later.
     */
    private void showTakeActivityDialog() {
        dismissDialog();

        mCurrentDialog =  new WebViewJoinDialog(this, mActivityUrl);
        mCurrentDialog.show();

    }

    /**
     * Only RESULT_OK returns are handled. Canceled or other codes fall straight through to super,
     * which runs last in every case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                // A successful share reports BackLogin 0 to the caller and reloads, so the coin
                // label and the finished state of the share row update.
                case SHARE_FRIENDS:
                    //成功分享好友
                    Intent intent = new Intent();
                    intent.putExtra("BackLogin", 0);
                    setResult(Activity.RESULT_OK, intent);
                    //分享获得金币
                    refreshUserCoinAndGetCoinDetail();

                    break;
                case LOGIN_OR_REGISTER_CODE:

                    // getCoinType 1 shows the register reward and 2 the login reward. Each amount
                    // is read by key from the values saved by getGiftCoinNum, with 100 as the last
                    // argument. Any other value shows no dialog but still hides the content and
                    // reports BackLogin 1; a null data intent does none of this.
                    if (data != null) {
                        //注册 或 登录主ui
                        int getCoinType = data.getIntExtra("getCoinType", 0);//1注册成功  2登录
                        if (getCoinType == 1) { //注册成功时 直接获取赠币数
                            int registerCoinNum = ARUtil.getInstance().getGiftCoinNumByKey(this, "register", 100);
                            GatherGoldDialog goldDialog = new GatherGoldDialog(this, getString(R.string.register_acquire_coins, registerCoinNum));
                            goldDialog.show();
                        } else if (getCoinType == 2) {
                            //登录获取赠币数
                            int loginCpoinNum = ARUtil.getInstance().getGiftCoinNumByKey(this, "tpos", 100);

                            GatherGoldDialog goldDialog = new GatherGoldDialog(this, getString(R.string.login_acquire_coins, loginCpoinNum));
                            goldDialog.show();
                        }
                        // The content stays hidden until the next full load. Android delivers
                        // onActivityResult before onResume, so the reload started in onResume
                        // brings it back.
                        mLlContent.setVisibility(View.GONE);
                        Intent intent1 = new Intent();
                        intent1.putExtra("BackLogin", 1);
                        setResult(Activity.RESULT_OK, intent1);

                    }
                    break;
                case MAKE_MONEY:
                    //参加赚钱之道活动
                    refreshUserCoinAndGetCoinDetail();
                    break;
                // After the login started from sign(), the user and device ids are re-read, so
                // later request bodies carry the new user. Reloading is left to onResume.
                case PERSONAL_INFO:
                    //个人信息
                    mUserID = String.valueOf(MXRDBManager.getInstance(DreamMoneyActivity.this).getLoginUserID());
                    mDeviceID = DBUserManager.getInstance().getDeviceId(DreamMoneyActivity.this, mUserID);
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Closes the toast dialog and unregisters from Otto, so no BusLogin event reaches this
     * activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
        OttoBus.getInstance().unregister(this);
        setResult(2, getIntent());
    }

    /**
     * SIGN adds SignInDialog as a fragment through commitAllowingStateLoss, which can go through
     * even after state is saved. TAKE_ACTIVITY shows GatherGoldDialog with the take-activity
     * amount, and any other type shows nothing. For example, with mNumBySign at 10 from the
     * CoinWay list, SignInDialog is given 10.
     */
    private void showDialogWithGoldAnimation(int type){

        if(SIGN == type)  {
            mCurrentNum = mNumBySign;

            SignInDialog dialog = SignInDialog.newInstance();
            dialog.showSign(mCurrentNum);
            FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
            tx.add(dialog, "AdSignDialog");
            tx.commitAllowingStateLoss();
            tx.show(dialog);

        } else if(TAKE_ACTIVITY == type) {
            mCurrentNum = mNumByTakeActivity;
            GatherGoldDialog goldDialog = new GatherGoldDialog(this, getString(R.string.acquire_coins, mCurrentNum));
            goldDialog.show();
        }
    }

    /**
     * With no network, it hides loading and shows the error panel without sending anything. With a
     * device id it calls getData at once. Otherwise it shows loading, asks the server for an id
     * with "2" and the device message, and calls getData once the id arrives.
     */
    public void refreshUserCoinAndGetCoinDetail(){
        if (MethodUtil.getInstance().checkNetwork(this) == false){
            hideLoading();
            mLoadFailed.setVisibility(View.VISIBLE);
            mLlContent.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(mDeviceID)){
                getData();
            }else {
                showLoading();
                ConnectServerFacade.getInstance().getDeviceID(new BaseServer.IServerGetDeviceListener() {
                    @Override
                    public void onGetFailed(String s) {
                        // The failure callback switches to the UI thread before touching views.
                        // The success path calls getData directly, and that only builds and queues
                        // a Volley request.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                mLoadFailed.setVisibility(View.VISIBLE);
                                mLlContent.setVisibility(View.GONE);
                            }
                        });
                    }

                    @Override
                    public void onGetCompleted(String s) {
                        mDeviceID = s;
                        getData();
                        // The id is stored for this user after getData is queued, so a later
                        // initView finds it in the database and skips the fetch.
                        DBUserManager.getInstance().setDeviceId(DreamMoneyActivity.this, mUserID, mDeviceID);
                    }
                }, "2", MethodUtil.getInstance().getDeviceMsg());
            }
        }
    }

    /**
     * Builds the GET URL from GET_COIN_WAY, the login user id, deviceId, and a currentTime value
     * that changes on every call. The reply is checked first for a written-off account (hide
     * loading only), then for errors (error panel). The decrypted CoinWay array is applied entry
     * by entry before getTasks runs, so the sign-in bean already holds its state when setTasks
     * places it.
     */
    private void getData(){
        Log.i("coinWayJsonArray", "url = " + URLS.GET_COIN_WAY + MXRDBManager.getInstance(DreamMoneyActivity.this).getLoginUserID() + "&deviceId=" + mDeviceID + "&currentTime=" + System.currentTimeMillis());
        MxrRequest getUserCoinRequest = new MxrRequest(Request.Method.GET, URLS.GET_COIN_WAY + MXRDBManager.getInstance(DreamMoneyActivity.this).getLoginUserID() + "&deviceId=" + mDeviceID + "&currentTime=" + System.currentTimeMillis(), null, new Response.Listener<JSONObject>() {                                  //请求成功的监听
            public void onResponse(JSONObject jsonObject) {
                if (ResponseHelper.isWrittenOffResponse(DreamMoneyActivity.this, jsonObject)) {
                    hideLoading();
                    return;
                }
                if (ResponseHelper.isErrorResponse(jsonObject, DreamMoneyActivity.this)) {
                    hideLoading();
                    mLoadFailed.setVisibility(View.VISIBLE);
                    return;
                }
                String body = jsonObject.optString("Body");
                String data = Cryption.decryption(body);

                try {
                    JSONObject object = new JSONObject(data);
                    // getJSONArray throws when CoinWay is missing, which lands in the catch and
                    // shows the error panel. Inside each entry, optInt and optString give 0 or an
                    // empty string for missing fields.
                    JSONArray jsonArray = object.getJSONArray("CoinWay");
                    for(int i = 0; i < jsonArray.length(); i++) {
                        Log.i("coinWayJsonArray", "json = " + jsonArray.getJSONObject(i));
                        int contDay = jsonArray.getJSONObject(i).optInt("contDay");
                        int baseCoin = jsonArray.getJSONObject(i).optInt("baseCoin");
                        // Values are read under the keys userLimt and limtTimes exactly.
                        // setCoinDetail treats limitTimes - userLimit == 0 as used up. For
                        // example, 1 and 1 marks the row finished, while 1 and 0 leaves it open.
                        int userLimit = jsonArray.getJSONObject(i).optInt("userLimt");
                        int limitTimes = jsonArray.getJSONObject(i).optInt("limtTimes");
                        int wayNo = jsonArray.getJSONObject(i).optInt("wayNo");
                        String wayDesc = jsonArray.getJSONObject(i).optString("wayDesc");
                        String url = jsonArray.getJSONObject(i).optString("url");
                        setCoinDetail(contDay, baseCoin, userLimit, limitTimes, wayNo, wayDesc, url);
                    }
                    getTasks();
                } catch (JSONException e) {
                    e.printStackTrace();
                    hideLoading();
                    mLoadFailed.setVisibility(View.VISIBLE);
                    mLlContent.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                MXRDebug.print("error");
                hideLoading();
                mLoadFailed.setVisibility(View.VISIBLE);
                mLlContent.setVisibility(View.GONE);
            }
        });
        VolleyManager.getInstance().addRequest(getUserCoinRequest);
    }


    /**
     * 获取梦想币任务
     */
    private void getTasks() {
        // On success, loading is hidden and the list goes to setTasks. On error, the content is
        // swapped for the error panel. A ServerException also shows its message as a toast, a
        // timeout or refused connection shows a network toast, and any other error shows no toast.
        presenter.getTasks(new BaseObserver<TaskList>(this) {
            @Override
            public void onNext(TaskList taskList) {
                hideLoading();
                setTasks(taskList);
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                mLoadFailed.setVisibility(View.VISIBLE);
                mLlContent.setVisibility(View.GONE);
                if (e instanceof ServerException) {//code异常
                    Toast.makeText(DreamMoneyActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                } else if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
                    Toast.makeText(DreamMoneyActivity.this, getString(R.string.shelf_network_bad), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * The single sign-in row, shared across loads. setTasks puts this same object at the head of
     * the daily list, while setCoinDetail and getGiftCoinNum change its fields in place rather
     * than replacing it.
     */
    TaskList.TaskListBean bean =new TaskList.TaskListBean();

    /**
     * A null result leaves both lists and the view state unchanged. Otherwise both lists are
     * cleared and rebuilt in order: the shared bean, then the daily tasks, then the new tasks.
     */
    private void setTasks(TaskList tasks) {
        if(tasks==null){
            return;
        }
        dayListBeans.clear();
        newListBeans.clear();
        List<TaskList.TaskListBean> taskListBeans = tasks.getDailyTaskList();
        //签到的判断

        if (MXRDBManager.getInstance(this).getUserIfExist() == null || !MethodUtil.getInstance().isUserLogin(this)) {
            bean.setAwardNum(100);
            bean.setConditionType(-2);
            bean.setName(getString(R.string.text_sign));
            bean.setTaskId(-2);
            bean.setStatus(1);
        }
        dayListBeans.add(0,bean);
        dayListBeans.addAll(taskListBeans);
        newListBeans.addAll(tasks.getNewTaskList());
        dayAdapter.notifyDataSetChanged();


        // The newcomer section hides when the completed count equals the number of new tasks. For
        // example, 3 of 3 hides it, while 1 of 3 shows it with every_info filled as 1 and 3. An
        // empty list with 0 completed also hides it.
        if (tasks.getCompletionTaskNum()==tasks.getNewTaskList().size()){
            //当完成的新任务数等于总的数量时
            llNew.setVisibility(View.GONE);
        }else {
            llNew.setVisibility(View.VISIBLE);
            newAdapter.notifyDataSetChanged();
            tvNewCount.setText(getString(R.string.every_info, tasks.getCompletionTaskNum(), tasks.getNewTaskList().size()));
        }
        // Runs only after a successful parse, and swaps the error panel for the content.
        mLoadFailed.setVisibility(View.GONE);
        mLlContent.setVisibility(View.VISIBLE);

    }

    /**
     * Claims a task's reward. With no network it shows a long toast and sends nothing. The body is
     * JSON holding the task's conditionType and the login user id, and a successful reply leads to
     * a task reload.
     */
    private void subTask(TaskList.TaskListBean task) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.network_error), Toast.LENGTH_LONG).show();
            return;
        }
        showLoading();

        JSONObject jsonObject = new JSONObject();
        // A JSONException here is only printed; the request still goes out with whatever fields
        // were already put.
        try {
            jsonObject.put("conditionType", task.getConditionType());
            jsonObject.put("userId", MXRDBManager.getInstance(this).getLoginUserID());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        presenter.subTasks(jsonObject.toString(), new BaseObserver<TaskList>(this) {
            @Override
            public void onNext(TaskList taskList) {
                // The toast appears only for conditionType above 4 and only when no reward toast
                // is showing. Its number comes from the local task's award, not from the reply.
                // For example, type 5 with award 20 shows 20, while type 4 shows nothing.
                if (task.getConditionType() > 4 && (toastDialog == null || !toastDialog.isShowing())) {
                    toastDialog =new ToastDialog(DreamMoneyActivity.this,"获得"+task.getAwardNum()+"梦想币");
                    toastDialog.show();

                }
                // getTasks only queues the reload, so hideLoading closes the dialog right away and
                // the reload runs without one.
                getTasks();
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                // After the base observer's own handling the dialog closes. The list is not
                // reloaded on failure.
                super.onError(e);
                hideLoading();
            }
        });
    }

    /**
     * Applies one CoinWay entry, chosen by its wayNo. 10 updates the shared sign-in bean and adds
     * it to the daily list if it is not there yet. 9, 7, 14 and 15 fill a share row's text and
     * coin label, and disable its button when the count is used up. 8 fills the feedback row
     * without any limit check. Other wayNo values change nothing.
     */
    public void setCoinDetail(int contDay, int baseCoin, int userLimit, int limitTimes, int wayNo, String wayDesc, String url){
        if(10 == wayNo) {
            //签到
            mNumBySign = baseCoin;
            // A remaining count of 0 gives status 3, drawn by TaskItem as signed in and disabled;
            // anything else gives status 1, an active sign button. Type and id -1 are the pair
            // TaskItem and the click handler test to treat the row as sign-in.
            if(limitTimes - userLimit == 0) {
                bean.setAwardNum(baseCoin);
                bean.setConditionType(-1);
                bean.setName(getString(R.string.text_sign));
                bean.setTaskId(-1);
                bean.setStatus(3);

            } else {

                bean.setAwardNum(baseCoin);
                bean.setConditionType(-1);
                bean.setName(getString(R.string.text_sign));
                bean.setTaskId(-1);
                bean.setStatus(1);
            }
            // The bean is added only when the list does not hold it yet, and the adapter is told.
            // What carries over to setTasks is the fields set on the shared bean.
            if (!dayListBeans.contains(bean)) {
                dayListBeans.add(bean);
                dayAdapter.notifyItemInserted(dayListBeans.size() - 1);
            }

        } else if(9 == wayNo) {
            //分享给朋友
            mTvShareFriend.setText(wayDesc);
            setTextGravity(mTvShareFriend, wayDesc);
            mNumByShareFriends = baseCoin;
            mTvShareFriendCount.setVisibility(View.VISIBLE);
            mTvShareFriendCount.setText(getString(R.string.earn_money, mNumByShareFriends));
            if(limitTimes - userLimit == 0) {
                // setClickable(false) on the row and setEnabled(false) on the button are both
                // needed, since each of them is registered with onClick in initView.
                mLlFriendsShare.setClickable(false);
                tv_share_friend_do.setText(getString(R.string.dream_money_task_over));
                tv_share_friend_do.setEnabled(false);
                tv_share_friend_do.setTextColor(getResources().getColor(R.color.gray_color_999999));
                tv_share_friend_do.setBackground(getResources().getDrawable(R.drawable.btn_task_finish));
            }
        } else if(7 == wayNo) {
            //朋友圈
            mTvShareMoments.setText(wayDesc);
            setTextGravity(mTvShareMoments, wayDesc);
            mNumByShareCircle = baseCoin;
            mTvShareMomentsCount.setVisibility(View.VISIBLE);
            mTvShareMomentsCount.setText(getString(R.string.earn_money, mNumByShareCircle));
            if(limitTimes - userLimit == 0) {
                mLlMomentsShare.setClickable(false);
                tv_share_moments_do.setText(getString(R.string.dream_money_task_over));
                tv_share_moments_do.setEnabled(false);
                tv_share_moments_do.setTextColor(getResources().getColor(R.color.gray_color_999999));
                tv_share_moments_do.setBackground(getResources().getDrawable(R.drawable.btn_task_finish));
            }
        }else if(14 == wayNo) {
            // QQ分享
            mTvShareQQ.setText(wayDesc);
            setTextGravity(mTvShareQQ, wayDesc);
            mNumByShareCircle = baseCoin;
            mYvShareQQCount.setVisibility(View.VISIBLE);
            mYvShareQQCount.setText(getString(R.string.earn_money, mNumByShareCircle));
            if(limitTimes - userLimit == 0) {
                mLlQQShare.setClickable(false);
                tv_share_qq_do.setText(getString(R.string.dream_money_task_over));
                tv_share_qq_do.setEnabled(false);
                tv_share_qq_do.setTextColor(getResources().getColor(R.color.gray_color_999999));
                tv_share_qq_do.setBackground(getResources().getDrawable(R.drawable.btn_task_finish));
            }
        }else if(15 == wayNo) {
            //QQ空间
            mTvShareQZone.setText(wayDesc);
            setTextGravity(mTvShareQZone, wayDesc);
            mNumByShareCircle = baseCoin;
            mYvShareQZoneCount.setVisibility(View.VISIBLE);
            mYvShareQZoneCount.setText(getString(R.string.earn_money, mNumByShareCircle));
            if(limitTimes - userLimit == 0) {
                mLlQZoneShare.setClickable(false);
                tv_share_qzone_do.setText(getString(R.string.dream_money_task_over));
                tv_share_qzone_do.setEnabled(false);
                tv_share_qzone_do.setTextColor(getResources().getColor(R.color.gray_color_999999));
                tv_share_qzone_do.setBackground(getResources().getDrawable(R.drawable.btn_task_finish));
            }
        } else if(8 == wayNo) {
            //用户反馈
            mTvFeedBack.setText(wayDesc);
            setTextGravity(mTvFeedBack, wayDesc);
            mNumByFeedBack = baseCoin;
            mTvFeedbackCount.setVisibility(View.VISIBLE);
            mTvFeedbackCount.setText(getString(R.string.earn_money, mNumByFeedBack));
        }
    }


    // 当字数大于6的时候，左对齐
    private void setTextGravity(TextView targetText, String text){
        // Length counts chars, so a 7-character description is left-aligned while one of 6
        // characters stays centred.
        if(text.length() > 6) {
            targetText.setGravity(Gravity.LEFT);
        } else {
            targetText.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }

    private void getCoinBySign() {
        // checkNetwork returning null means no network, and then only the network toast dialog
        // shows. Otherwise this POSTs the sign-in request with an encrypted body.
        if (ConnectServerFacade.getInstance().checkNetwork(this) == null) {

            showToastDialog(getString(R.string.network_error));
        } else {
            MxrRequest earnCoinRequest = new MxrRequest(Request.Method.POST, URLS.SIGN, null, new Response.Listener<JSONObject>() {
                public void onResponse(JSONObject jsonObject) {
                    // Error replies return silently here; ResponseHelper gets the activity, so any
                    // user-facing message is left to it.
                    if (ResponseHelper.isErrorResponse(jsonObject, DreamMoneyActivity.this)) {
                        return;
                    }

                    String body = jsonObject.optString("Body");
                    String data = Cryption.decryption(body);
                    try {
                        // The decrypted reply must hold type, num and awardName, since getInt and
                        // getString throw when any of them is missing. On a parse failure the page
                        // is still reloaded, so the row state follows the server.
                        JSONObject object = new JSONObject(data);
                        int type = object.getInt("type");
                        int num = object.getInt("num");
                        String awardName = object.getString("awardName");
                        SignResultModel signResultModel = new SignResultModel(type, num, awardName);
                        // Both the sign animation dialog and SignInDialog are shown. The page then
                        // reloads, and BackLogin 0 tells the caller that coins changed.
                        showSignAnimationDialog(signResultModel);
                        showDialogWithGoldAnimation(SIGN);
                        refreshUserCoinAndGetCoinDetail();
                        Intent intent = new Intent();
                        intent.putExtra("BackLogin", 0);
                        setResult(Activity.RESULT_OK, intent);
                    } catch (JSONException e) {
                        refreshUserCoinAndGetCoinDetail();
                    }
                }
            }, new Response.ErrorListener() {
                public void onErrorResponse(VolleyError volleyError) {
                    MXRDebug.print("error");
                    showToastDialog(getResources().getString(R.string.network_bad));
                }
            }) {
                // getBody is overridden so the params go through MxrRequest.encryptionBody when
                // the request is sent. mUserID, mDeviceID and mNumBySign are therefore read at
                // send time, not when the request is built.
                public byte[] getBody() {
                    HashMap<String, Object> params = new HashMap();
                    params.put("userId", mUserID);
                    params.put("deviceId", mDeviceID);
                    params.put("wayNo", 10);
                    params.put("coinNum", mNumBySign);
                    return this.encryptionBody(params);
                }
            };
            VolleyManager.getInstance().addRequest(earnCoinRequest);
        }
    }

    public void showSignAnimationDialog(final SignResultModel model) {
        // Shows the dialog for the sign result. The dismiss listener calls dismiss on the same
        // dialog once more.
        final SignAnimationDialog dialog = new SignAnimationDialog(this, model);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog2) {
                dialog.dismiss();
            }
        });
    }

    // 参加活动
    public void earnCoinByTakeActivity() {
        // Posts wayNo 3 with the take-activity amount and compares the decrypted Body with the
        // quoted texts True and False. True reports BackLogin 0, shows the gold dialog, then
        // closes mCurrentDialog and reloads two seconds later. False closes it and reloads at
        // once. Any other non-empty text shows a network toast, and an empty one does nothing.
        MxrRequest earnCoinRequest = new MxrRequest(Request.Method.POST, URLS.CAMPAIGN, null, new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject jsonObject) {
                if (ResponseHelper.isErrorResponse(jsonObject, DreamMoneyActivity.this)) {
                    return;
                }

                String body = jsonObject.optString("Body");
                String data = Cryption.decryption(body);

                if(!TextUtils.isEmpty(data))  {
                    if("\"True\"".equals(data)) {
                        //参加成功
                        Intent intent = new Intent();
                        intent.putExtra("BackLogin", 0);
                        setResult(Activity.RESULT_OK, intent);

                        showDialogWithGoldAnimation(TAKE_ACTIVITY);

                        // The 2000 ms delay keeps the gold dialog on screen for a moment before
                        // the join dialog closes and the page reloads.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mCurrentDialog.dismiss();
                                refreshUserCoinAndGetCoinDetail();
                            }
                        }, 2000);

                    } else if("\"False\"".equals(data)) {
                        // 已参加过
                        mCurrentDialog.dismiss();
                        refreshUserCoinAndGetCoinDetail();
                    } else {
                        showToastDialog(getResources().getString(R.string.network_bad));
                    }
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                MXRDebug.print("error");
            }
        }) {
            // Like the sign-in body, the params are read and encrypted when the request is sent.
            public byte[] getBody() {
                HashMap<String, Object> params = new HashMap();
                params.put("userId", mUserID);
                params.put("deviceId", mDeviceID);
                params.put("wayNo", 3);
                params.put("coinNum", mNumByTakeActivity);
                return this.encryptionBody(params);
            }
        };
        VolleyManager.getInstance().addRequest(earnCoinRequest);
    }

    /**
     * A public entry point that only reloads coins and tasks.
     */
    public void setRegisterGone() {
        refreshUserCoinAndGetCoinDetail();
    }

    /**
     * On each BusLogin event initView runs again: views are rebound, the ids re-read, loading
     * shown and gift coins requested. The task reload itself still comes from onResume or from
     * another refresh.
     */
    @Subscribe
    public void refreshUser(BusLogin busLogin){

        initView();

    }


     /**
      * Counter label of the newcomer section, bound in initView and filled by setTasks.
      */
     TextView  tvNewCount;

    /**
     * View holder for one task row. Its views are looked up in field initializers, which Java runs
     * after the BaseItem constructor returns, so itemView must already be set up there from
     * item_every.
     */
    public class TaskItem extends BaseItem {
        ImageView ivIcon =  ((ImageView) itemView.findViewById(R.id.imgType));
        TextView tvName =  ((TextView) itemView.findViewById(R.id.tvDesc));
        TextView tvDiamondCount =  ((TextView) itemView.findViewById(R.id.tvDiamondCount));
        TextView btnAction =  ((TextView) itemView.findViewById(R.id.btnAction));

        public TaskItem(Context context, ViewGroup parent) {
            super(context, parent, R.layout.item_every);
        }

        /**
         * Chooses the row style from the bean. Type and id -1 is the sign-in row (status 1 sign, 2
         * receive, 3 done), and type and id -2 is the login prompt. Any other pair loads the task
         * image from its URL and uses status 1 do task, 2 receive coins, 3 finished. A status
         * outside 1 to 3 sets no button text or style, so the holder keeps what it showed before.
         */
        public void setData(TaskList.TaskListBean bean) {

            tvName.setText(bean.getName());
            // For example, award 20 shows "+20" followed by the dream_coin string.
            tvDiamondCount.setText("+" + bean.getAwardNum() + DreamMoneyActivity.this.getString(R.string.dream_coin));
            if (bean.getConditionType() == -1 && bean.getTaskId() == -1) {
                // 签到任务
                LoadImageHelper.loadDrawableImage(ivIcon, R.drawable.icon_daily_data);
                if (bean.getStatus() == 1) {
                    btnAction.setText("签到");
                    btnAction.setEnabled(true);
                    btnAction.setTextAppearance(DreamMoneyActivity.this, R.style.btn_task_style);
                    btnAction.setBackground(DreamMoneyActivity.this.getResources().getDrawable(R.drawable.select_btn_task));
                } else if (bean.getStatus() == 2) {
                    btnAction.setText(DreamMoneyActivity.this.getString(R.string.dream_money_receive_coin));
                    btnAction.setEnabled(true);
                    btnAction.setTextAppearance(DreamMoneyActivity.this, R.style.btn_task2_style);
                    btnAction.setBackground(DreamMoneyActivity.this.getResources().getDrawable(R.drawable.select_btn_task2));

                } else if (bean.getStatus() == 3) {

                    btnAction.setText("已签到");
                    btnAction.setEnabled(false);
                    btnAction.setTextColor(DreamMoneyActivity.this.getResources().getColor(R.color.gray_color_999999));
                    btnAction.setBackground(DreamMoneyActivity.this.getResources().getDrawable(R.drawable.btn_task_finish));
                }
            } else if (bean.getConditionType() == -2 && bean.getTaskId() == -2) {
                // 未登录时的签到项
                LoadImageHelper.loadDrawableImage(ivIcon, R.drawable.icon_daily_data);

                btnAction.setText("请登录");
                btnAction.setEnabled(true);
                btnAction.setTextAppearance(DreamMoneyActivity.this, R.style.btn_task_style);
                btnAction.setBackground(DreamMoneyActivity.this.getResources().getDrawable(R.drawable.select_btn_task));

            } else {
                LoadImageHelper.loadURLImage(ivIcon, bean.getImage(), R.drawable.shape_default_bg);
                if (bean.getStatus() == 1) {
                    btnAction.setText(DreamMoneyActivity.this.getString(R.string.dream_money_do_task));
                    btnAction.setEnabled(true);
                    btnAction.setTextAppearance(DreamMoneyActivity.this, R.style.btn_task_style);
                    btnAction.setBackground(DreamMoneyActivity.this.getResources().getDrawable(R.drawable.select_btn_task));
                } else if (bean.getStatus() == 2) {
                    btnAction.setText(DreamMoneyActivity.this.getString(R.string.dream_money_receive_coin));
                    btnAction.setEnabled(true);
                    btnAction.setTextAppearance(DreamMoneyActivity.this, R.style.btn_task2_style);
                    btnAction.setBackground(DreamMoneyActivity.this.getResources().getDrawable(R.drawable.select_btn_task2));

                } else if (bean.getStatus() == 3) {

                    btnAction.setText(DreamMoneyActivity.this.getString(R.string.dream_money_task_over));
                    btnAction.setEnabled(false);
                    btnAction.setTextColor(DreamMoneyActivity.this.getResources().getColor(R.color.gray_color_999999));
                    btnAction.setBackground(DreamMoneyActivity.this.getResources().getDrawable(R.drawable.btn_task_finish));
                }

            }


        }
    }

    /**
     * Creates the fragment once, and shows it only while it is not already added, so repeated
     * calls during one load never stack dialogs.
     */
    private void showLoading() {
        if (loading==null){
            loading=LoadingDialog.newInstance();
        }
        if (!loading.isAdded()) {
            loading.show(getSupportFragmentManager(), "loading");
            return;
        }
    }

    /**
     * dismissAllowingStateLoss lets this run from network callbacks even after the activity state
     * is saved. It does nothing while the dialog is not added.
     */
    private void hideLoading() {
        if (loading != null && loading.isAdded())
            loading.dismissAllowingStateLoss();
    }

    /**
     * Adapter over a list owned by the activity. The one-argument constructor leaves the list
     * null, so setData must be called before the RecyclerView asks for the item count, since
     * getItemCount reads the list.
     */
    public class TaskAdapter extends RecyclerView.Adapter<TaskItem> {
        List<TaskList.TaskListBean> taskListBeans;
        Context mContext;

        public TaskAdapter(Context mContext) {
            this.mContext = mContext;
        }
        public TaskAdapter(Context mContext,List<TaskList.TaskListBean> taskListBeans) {
            this.mContext = mContext;
            this.taskListBeans = taskListBeans;
        }

        public void setData(List<TaskList.TaskListBean> taskListBeans) {
            this.taskListBeans = taskListBeans;
        }

        @Override
        public TaskItem onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TaskItem(mContext, parent);//传进去父布局和setContentView不一样，后者不需要传父布局
        }

        /**
         * The local bean here is the list entry at this position and hides the activity's shared
         * sign-in bean. The click listener captures it.
         */
        @Override
        public void onBindViewHolder(TaskItem holder, int position) {
            TaskList.TaskListBean bean = taskListBeans.get(position);

            holder.setData(bean);

            // Every bind attaches a new listener in place of the old one, so a click always acts
            // on the bean bound last to this holder.
            holder.btnAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sign-in and login-prompt rows are routed by their type and id pair
                    // before status is checked, so their status plays no part in the click.
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    if (bean.getConditionType() == -1 && bean.getTaskId() == -1) {
                        sign();
                        return;
                    }
                    if (bean.getConditionType() == -2 && bean.getTaskId() == -2) {
                        reg();
                        return;
                    }
                    // Status 1 routes by conditionType when logged in. 1, 3 and 7 open the book
                    // store tab and finish this screen, 2 opens QAActivity, 4 the egg web page, 5
                    // and 6 BindAccountActivity, and 8 PersonalInfoActivity; any other type does
                    // nothing. A user who is not logged in goes to the login flow instead.
                    if (bean.getStatus() == 1) {
                        //去完成任务，跳到指定页面
                        if (MethodUtil.getInstance().isUserLogin(mContext)) {
                            //已经登录 判断跳的页面
                            switch (bean.getConditionType()) {
                                case 1://跳转到书城
                                    startActivity(new Intent(DreamMoneyActivity.this, MainManageActivity.class).putExtra("mFragmentType", "BOOKSTORE"));
                                    finish();
                                    break;
                                case 2:
                                    startActivity(new Intent(DreamMoneyActivity.this, QAActivity.class));
                                    break;
                                case 3://跳转到书城
                                    startActivity(new Intent(DreamMoneyActivity.this, MainManageActivity.class).putExtra("mFragmentType", "BOOKSTORE"));
                                    finish();
                                    break;
                                case 4://跳转到砸蛋页面
                                    // UrlConstant.EGG_URL is a shared static. An empty value is
                                    // set to GET_SWING_EGG here, so every later reader sees that
                                    // value too.
                                    if (TextUtils.isEmpty(UrlConstant.EGG_URL)) {
                                        UrlConstant.EGG_URL = URLS.GET_SWING_EGG;
                                    }
                                    startActivity(new Intent(DreamMoneyActivity.this, SwingEggWebViewActivity.class).putExtra("url", UrlConstant.EGG_URL));
                                    break;

                                case 5:  //绑定手机号
                                    //跳绑定界面
                                    startActivity(new Intent(DreamMoneyActivity.this, BindAccountActivity.class));
                                    break;
                                case 6: //绑定邮箱
                                    startActivity(new Intent(DreamMoneyActivity.this, BindAccountActivity.class));
                                    break;
                                case 7:  //跳转到书城
                                    startActivity(new Intent(DreamMoneyActivity.this, MainManageActivity.class).putExtra("mFragmentType", "BOOKSTORE"));
                                    finish();
                                    break;
                                case 8://跳转到个人信息界面
                                    startActivity(new Intent(DreamMoneyActivity.this, PersonalInfoActivity.class));
                                    break;
                            }
                        } else {

                            MethodUtil.getInstance().goLogin(mContext);

                        }
                    } else if (bean.getStatus() == 2) {

                        subTask(bean);
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            return taskListBeans.size();
        }
    }
}
