/*
 * Shows one topic page: a header with the topic's picture, name and post count, above a list of
 * its dynamics that supports pull-to-refresh, paging, praise, comment, forward, delete and report.
 * The topic is fetched by name or id from the intent. The topic and refresh callbacks from
 * DynamicServerUtil then also request the pinned dynamics, and the list only becomes visible once
 * both the topic and the pinned calls have succeeded. Refresh and paging use cursors (the create
 * time and order number of the first and last non-pinned entries), which setTopAndBottomCreateTime
 * recomputes after each change to the list. Offline or failed praise and delete actions are queued
 * in a JSON cache file, ids the user removed are kept in preferences and filtered out of every
 * load, and Otto events merge newly published posts in and send deleted ids out on finish.
 */
package com.syviria.dreammoments.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.common.utils.OneMinuteUtil.ClickEventModel;
import com.syviria.common.utils.OneMinuteUtil.PageEventModel;
import com.syviria.dreammoments.adapter.DreamGroupDynamicXrvAdapter;
import com.syviria.dreammoments.model.Dynamic;
import com.syviria.dreammoments.model.DynamicComment;
import com.syviria.dreammoments.model.OttoEvent;
import com.syviria.dreammoments.model.Topic;
import com.syviria.dreammoments.util.DreamGroupCacheDataUtilOperate;
import com.syviria.dreammoments.util.DynamicServerUtil;
import com.syviria.dreammoments.util.OperateJsonObject;
import com.syviria.dreammoments.util.StringUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BookDetailActivity;
import com.syviria.oldapp.dreambook.activity.BooksActivity;
import com.syviria.oldapp.dreambook.activity.ExamActivity;
import com.syviria.oldapp.dreambook.activity.MobileQuickLoginActivity;
import com.syviria.oldapp.dreambook.activity.QAActivity;
import com.syviria.oldapp.dreambook.activity.SwingEggWebViewActivity;
import com.syviria.oldapp.dreambook.activity.ToolbarActivity;
import com.syviria.oldapp.dreambook.activity.dreamgroup.UserDynamicActivity;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.manager.PicassoManager;
import com.syviria.oldapp.dreambook.model.LaunchAdsModel;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.ToastUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.share.ShareUtil;
import com.syviria.oldapp.dreambook.view.dialog.MessageComment;
import com.syviria.oldapp.dreambook.view.widget.PopupWindowCtrlView;
import com.syviria.report.util.OneMinuteUtil.OneMinuteBehaviorManager;
import com.syviria.report.util.ReportDataUpload;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** TopicPageActivity
 * 话题动态页
 */
@Route(path = "/oldApp/TopicPageActivity")
public class TopicPageActivity extends ToolbarActivity implements View.OnClickListener,
        DreamGroupDynamicXrvAdapter.MyItemClickListener, XRecyclerView.LoadingListener,
        DynamicServerUtil.IRefreshTopicData, DynamicServerUtil.IErrorCode,
        DynamicServerUtil.IGetTopicData,DynamicServerUtil.ILoadMoreTopicDynamic,
        DynamicServerUtil.IDeleteDynamic,DynamicServerUtil.IInformDynamic,
        DynamicServerUtil.IDynamicPraise,DynamicServerUtil.ICancelDynamicPraise,
        DynamicServerUtil.IGetSortDynamic
{
    private static final String TAG = "TopicPageActivity";
    /**
     * Decrypted egg-check body that is treated like an empty one: checkShakingEgg stops on it
     * without posting anything to mEggHandler.
     */
    private static final String WRONG = "wrong";

    /**
     * Event types matched in refreshData: 1 and 2 prepend the event's dynamic (2 only into a
     * non-empty list), and 3 copies the comment count, praise count and praised flag onto the
     * entry with the same id.
     */
    private static final int TYPE_SRC_DYNAMIC = 1;//原生动态
    private static final int TYPE_TRANSMIT_DYNAMIC = 2;//转发动态
    private static final int TYPE_REFRESH_DYNAMIC = 3;//刷新动态
    /**
     * Main-thread handler for delayed UI steps such as stopping spinners, toasts and delayed
     * finish calls. onStop clears all of its pending callbacks, so a delayed step that has not run
     * by then is dropped.
     */
    private final Handler mHandler = new Handler();

    private LinkedList<Dynamic> mDynamicList;//全部话题页
    /**
     * Filled only from server error callbacks (onOthersError 5, onSrcDynamicDeleted 6 and 9).
     * Praise, cancel-praise and report all skip any dynamic whose id is listed here.
     */
    private List<Long> mHasDeleteDynamics;//已被删除的动态id
    /**
     * Scratch list that findDataFromSD clears and rebuilds from the cache file on every call,
     * before writing it back.
     */
    private List<Dynamic> mUnUpLoadDynamicList;//未上传成功的动态数据
    private List<Dynamic> mRefreshDynamicList;//刷新得到的动态
    /**
     * Set by the id-lookup loops in informDynamic, dynamicPraise and cancelDynamicPraise, and
     * reset to false before they return, so it carries no state from one call to the next.
     */
    private boolean mDynamicIsDelete;
    private PopupWindow mPopupWindow;
    private User mUser;//本地存放的用户信息
    private DreamGroupDynamicXrvAdapter mDynamicAdapter;
    /**
     * Derived in the item-click callbacks from the adapter position. Every action method reads the
     * dynamic at this index, so it must be set before delete, report, praise or comment run.
     */
    private int mCurrentClickPosition;//当前点击item的位置
    private View mParentPopupView;//popupWindow父布局
    private View mChildPopupView;//popupWindow子布局
    /**
     * Read only by differentLoadState(1) to choose between the full-page spinner and the inline
     * loading row. initParameter sets it to false before any request is made.
     */
    private boolean isFirstRequestData = true;//是否是第一次请求数据
    private boolean mLoadTopicDynamicSuccess = false;//加载话题动态是否成功
    private boolean mLoadSortDynamicSuccess = false;//加载置顶动态是否成功
    private DynamicServerUtil mDynamicServerUtil;//话题页、动态相关网络请求类

    /**
     * Grows as rows are deleted or reported away. finish posts the whole list in one OttoEvent.
     */
    private List<Long> mDeleteDynamicIds;//删除动态或者删除置顶动态id集合
    /**
     * Kept while a server delete is pending, so onDeleteDynamicFailed can queue this dynamic
     * without going through mCurrentClickPosition after deleteItemData has already run for that
     * row.
     */
    private Dynamic mDeletingDynamic;

    private XRecyclerView mXrvDynamic;
    private TextView mTvJoin;
    private TextView mTvLoadFailed;
    private LinearLayout mLoadFailed;
    private TextView mTvNewDynamic;
    private TextView mTvTopic;
    private ImageView mIvTopic;
    private TextView mTvJoinNum;
    private SwipeRefreshLayout mSflLoading;
    private SwipeRefreshLayout mSflRefresh;
    private LinearLayout mLlLoading;

    private ImageView mIvShare;
    private Dialog mCurrentDialog;
    private View mInformDialogView;
    /**
     * Counts refreshed entries that matched an entry already listed. It is reset to 0 on each
     * swipe and subtracted from the result count to size the new-dynamics tip.
     */
    private int mRepeatDynamic;//重复刷新的动态数量
    private View mDynamicItemView;
    /**
     * Set by the topic-load and paging callbacks. onLoadMore stops at once when it is false, and
     * tipNewDynamicCount re-enables load-more only when it is true.
     */
    private boolean mHasNextPage;//是否还有下页数据
    private String mFromWhere;
    private int mTopicId;
    private String mTopicName;
    private Topic mTopic;
    private String mShareDesc;
    private int mTopOrderNum;//第一条动态排序号，刷新所用
    private int mBottomOrderNum;//最后一条动态的排序号，加载更多所用
    private long mTopDynamicCreateTime;//第一条动态创建时间，刷新所用
    private long mBottomDynamicCreateTime;//最后一条动态的创建时间，加载更多所用

    private ReportDataUpload mReportDataUpload;

    /**
     * Set in onResume and paired with the current time in onPause, so the duration reported covers
     * one visible stretch of the page.
     */
    private long mStatisticStartTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_page);
        // The order matters. initParameter creates the lists that initView gives to the adapter.
        // initView creates the views that initData and initListener use. Otto registration comes
        // last, so events only arrive once the list and the adapter exist.
        initParameter();
        initView();
        initData();
        initListener();
        OttoBus.getInstance().register(this);
    }

    @Override
    public int getStatusBarViewColor(){
        return R.color.white;
    }

    /**
     * mDynamicList is created here and handed to the adapter in initView. The class only mutates
     * it in place and never reassigns it, so the adapter keeps working on the list every callback
     * edits.
     */
    private void initParameter() {
        mDynamicList = new LinkedList<>();
        mRefreshDynamicList = new ArrayList<>();
        mUnUpLoadDynamicList = new ArrayList<>();
        mHasDeleteDynamics = new ArrayList<>();
        mDeleteDynamicIds = new ArrayList<>();
        mDynamicServerUtil = new DynamicServerUtil();
        mReportDataUpload = new ReportDataUpload(this);
        isFirstRequestData = false;
        mUser = MXRDBManager.getInstance(TopicPageActivity.this).getUserIfExist();
    }

    private void initView() {
        // Lays the content out behind the status bar and asks for dark status-bar icons, to sit on
        // the white colour that getStatusBarViewColor returns.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.gray_color_333333));
        mToolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.gray_color_333333), PorterDuff.Mode.SRC_IN);
        //蒙层父布局
        LinearLayout llContent = (LinearLayout) findViewById(R.id.ll_content);
        FrameLayout flTopic = (FrameLayout) findViewById(R.id.fl_topic);
        mXrvDynamic = (XRecyclerView) findViewById(R.id.xrv_topic);
        mLoadFailed = (LinearLayout) findViewById(R.id.load_failed);
        mTvLoadFailed = (TextView) findViewById(R.id.tv_load_failed);
        mSflLoading = (SwipeRefreshLayout) findViewById(R.id.sfl_loading);
        // The full-page spinner starts here and keeps running until differentLoadState switches to
        // state 2 or 3.
        mSflLoading.setRefreshing(true);
        mSflLoading.setColorSchemeColors(ContextCompat.getColor(this,R.color.text_blue_color));
        mIvShare = (ImageView) findViewById(R.id.iv_share);
        mTvJoin = (TextView) findViewById(R.id.tv_join);
        mTvNewDynamic = (TextView) findViewById(R.id.tv_new_dynamic);
        mSflRefresh = (SwipeRefreshLayout) findViewById(R.id.sfl_refresh);
        mLlLoading = (LinearLayout) findViewById(R.id.ll_loading);
        mSflRefresh.setColorSchemeColors(ContextCompat.getColor(this,R.color.text_blue_color));
        mSflRefresh.setEnabled(true);


        mSflRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched off while a refresh runs, so a paging request cannot start
                // mid-refresh. It is turned back on by tipNewDynamicCount, onRefreshTopicFailed,
                // onOthersError 10 and the offline branch below.
                mXrvDynamic.setLoadingMoreEnabled(false);
                mRepeatDynamic = 0;
                if (MethodUtil.getInstance().checkNetwork(TopicPageActivity.this)) {
                    // Asks for entries newer than the top cursor. mTopic must already have been
                    // set by a topic load, since its id is read here.
                    mDynamicServerUtil.refreshTopicData(TopicPageActivity.this,TopicPageActivity.this,mTopic.getId(),
                                mTopDynamicCreateTime,mTopOrderNum);
                } else {
                    // Offline, the spinner keeps turning for 2000 ms. It then stops, load-more
                    // comes back and a network-error toast is shown.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSflRefresh.setRefreshing(false);
                            mXrvDynamic.setLoadingMoreEnabled(true);
                            MethodUtil.getInstance().showCustomToast(TopicPageActivity.this, getString(R.string.network_error), Toast.LENGTH_SHORT);
                        }
                    }, 2000);
                }
            }
        });

        //不可点击
        mTvJoin.setFocusable(false);
        // Join stays inert until onGetTopicSuccess enables it, because its click handler reads
        // mTopic.
        mTvJoin.setClickable(false);
        mTvJoin.setEnabled(false);
        //初始化popupWindow布局
        mParentPopupView = LayoutInflater.from(TopicPageActivity.this).inflate(R.layout.dream_group_popup_layout, llContent, false);
        // A single popup (delete, report, cancel) and a single report-reason view are inflated
        // once and reused for every row. showPopupWindow switches which entries are visible.
        mPopupWindow = new PopupWindowCtrlView(this, mParentPopupView);
        mChildPopupView = mParentPopupView.findViewById(R.id.ll_popup_view);
        mInformDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_inform_dynamic, llContent, false);
        //初始化RecyclerView
        mXrvDynamic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        //获取数据源，创建适配器
        mDynamicAdapter = new DreamGroupDynamicXrvAdapter(mDynamicList,this);
        //设置适配器到RecyclerView
        mXrvDynamic.setAdapter(mDynamicAdapter);
        //开启加载更多和下拉刷新
        mXrvDynamic.setLoadingMoreEnabled(true);
        mXrvDynamic.setPullRefreshEnabled(true);
        //设置监听器
        mXrvDynamic.setLoadingListener(this);
        //设置默认列表动画
        mXrvDynamic.setItemAnimator(new DefaultItemAnimator());
        mXrvDynamic.setLoadingMoreProgressStyle(2);
        mXrvDynamic.setRefreshProgressStyle(-1);
        mXrvDynamic.cancelRefresh();
        //话题页头布局
        View header = LayoutInflater.from(this).inflate(R.layout.topic_page_head, flTopic, false);
        mIvTopic = (ImageView) header.findViewById(R.id.iv_topic);
        mTvTopic = (TextView) header.findViewById(R.id.tv_topic);
        mTvJoinNum = (TextView) header.findViewById(R.id.tv_join_num);
        mIvShakeEgg = (ImageView) findViewById(R.id.iv_shake_egg_topic_page);
        //设置高宽比
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The header height is the screen width × 0.49327356, truncated to an int: a screen 1080
        // px wide gives a header 532 px tall.
        int height = (int) (dm.widthPixels * 0.49327356f);
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        mXrvDynamic.addHeaderView(header);
    }

    /**
     * Uses topicName first and falls back to topicId, where -1 means no id was given. With
     * neither, the page goes straight to the failure view. The retry button also reruns this
     * method, after switching to the loading state.
     */
    private void initData() {
        Intent intent = getIntent();
        mTopicName = intent.getStringExtra("topicName");
        mTopicId = intent.getIntExtra("topicId", -1);
        mFromWhere = intent.getStringExtra("fromwhere");
        if (TextUtils.isEmpty(mTopicName) && mTopicId == -1) {
            differentLoadState(2);
        } else {
            if (MethodUtil.getInstance().checkNetwork(this)) {
                if (TextUtils.isEmpty(mTopicName)) {
                    mDynamicServerUtil.getTopicDataById(this, this, String.valueOf(mTopicId));
                } else {
                    mDynamicServerUtil.getTopicData(this,this, mTopicName);
                }
            } else {
                // Offline, the failure view appears after 2000 ms rather than at once, and the
                // spinner stays visible in the meantime.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        differentLoadState(2);
                    }
                }, 2000);
            }
        }
    }

    private   ImageView mIvShakeEgg = null;

    /**
     * The status value in the egg JSON that makes showEgg display the egg. Any other status leaves
     * the egg view untouched.
     */
    private   int ACTIVITY_EGG_ING = 0;

    /**
     * Message code posted by checkShakingEgg and matched in mEggHandler.
     */
    private   static  final  int MSG_EGG = 17;

    /**
     * Sends a GET through Volley. It ends quietly on an error response, an empty decrypted body or
     * the WRONG marker. Otherwise the decrypted body is posted to mEggHandler, whose handleMessage
     * passes it to showEgg. Only onGetTopicSuccess calls this, and only for topic names containing
     * the egg string.
     */
    private    void  checkShakingEgg(){
        MxrRequest request=  new MxrRequest(Request.Method.GET, URLS.GET_EGG_CHECK, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (ResponseHelper.isErrorResponse(response))
                            return;

                        // The Body field is encrypted. Only its decrypted text is checked and
                        // forwarded.
                        final String body = Cryption.decryption(response.optString("Body"));
                        if(TextUtils.isEmpty(body)|| WRONG.equals(body)){
                            return;
                        }
                        mEggHandler.obtainMessage(MSG_EGG,body).sendToTarget();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }


    /**
     * Expects a JSON object with status, icon and swingEggUrl. The URL is stored in URLS.EGG_URL
     * even when it is empty. Only a non-empty URL gets a click listener, which opens
     * SwingEggWebViewActivity with that URL and is guarded against double taps.
     */
    private    void showEgg(String body){
        if(TextUtils.isEmpty(body)){
            return;
        }

        com.alibaba.fastjson.JSONObject eggJson = JSON.parseObject(body);
        final int status=eggJson.getInteger("status");

        if(ACTIVITY_EGG_ING==status){
            mIvShakeEgg.setVisibility(View.VISIBLE);
            final String eggIcon= eggJson.getString("icon");
            final String swingEggUrl= eggJson.getString("swingEggUrl");
            PicassoManager.getInstance().displayBookIcon(eggIcon,mIvShakeEgg);
            mIvShakeEgg.startAnimation(getShackingAnimation(mIvShakeEgg));
            URLS.EGG_URL=swingEggUrl;
            if(TextUtils.isEmpty(swingEggUrl)){
                return;
            }
            mIvShakeEgg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MoreClickPreventUtil.isDoubleClick()) {
                        return;
                    }
                    Intent intent =new Intent(TopicPageActivity.this,SwingEggWebViewActivity.class);
                    intent.putExtra("url",swingEggUrl);
                    TopicPageActivity.this.startActivity(intent);
                }
            });
        }
    }



    /**
     * Rocks the view between -20 and +20 degrees around its centre. Each sweep takes 300 ms and
     * reverses forever, so one full swing there and back takes 600 ms.
     */
    private Animation getShackingAnimation(ImageView imageView){
        Animation shackingAnimation = new RotateAnimation(-20, 20, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shackingAnimation.setDuration(300);
        shackingAnimation.setRepeatCount(Animation.INFINITE);
        shackingAnimation.setRepeatMode(Animation.REVERSE);
        shackingAnimation.setInterpolator(new LinearInterpolator());
        return shackingAnimation;
    }

    /**
     * Only makes the existing egg view visible and restarts its swing. Unlike showEgg, it neither
     * loads the icon nor sets the click target.
     */
    public void loadEgg() {
        if(mIvShakeEgg !=null){
            mIvShakeEgg.setVisibility(View.VISIBLE);
            mIvShakeEgg.startAnimation(getShackingAnimation(mIvShakeEgg));
        }
    }

    /**
     * A back press posts a LaunchAdsModel on EventBus before the normal back handling, just as the
     * toolbar's up arrow does before it calls finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if(keyCode == KeyEvent.KEYCODE_BACK){
            LaunchAdsModel launchAdsModel=new LaunchAdsModel();
            EventBus.getDefault().post(launchAdsModel);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Created together with the activity, so messages are handled on the main thread and showEgg
     * touches views there. Only MSG_EGG is acted on; any other code falls through the switch.
     */
    protected Handler mEggHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                case MSG_EGG:
                    final String body = (String) msg.obj;
                    showEgg(body);
                    break;
            }
        }
    };


    /**
     * The activity is the one OnClickListener for share, join, retry, the four report reasons and
     * the popup buttons. onClick tells them apart by view id.
     */
    private void initListener() {
        mIvShare.setOnClickListener(this);
        mTvJoin.setOnClickListener(this);
        mTvLoadFailed.setOnClickListener(this);
        /*设置弹窗点击监听器*/
        mInformDialogView.findViewById(R.id.btn_opinion_reason).setOnClickListener(this);
        mInformDialogView.findViewById(R.id.btn_attack_reason).setOnClickListener(this);
        mInformDialogView.findViewById(R.id.btn_sexy_reason).setOnClickListener(this);
        mInformDialogView.findViewById(R.id.btn_others_reason).setOnClickListener(this);
        mDynamicAdapter.setOnMyItemClickListener(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                LaunchAdsModel launchAdsModel=new LaunchAdsModel();
                EventBus.getDefault().post(launchAdsModel);
                finish();
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        mParentPopupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                // A tap outside the popup content plays the slide-out first and dismisses 200 ms
                // later, so the animation is seen. The isShowing check covers a popup already
                // closed by a button in the meantime.
                mChildPopupView.startAnimation(AnimationUtils.loadAnimation(TopicPageActivity.this, R.anim.push_bottom_out));
                //延迟关闭
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                        }
                    }
                }, 200);
            }
        });
        mParentPopupView.findViewById(R.id.btn_del).setOnClickListener(this);
        mParentPopupView.findViewById(R.id.btn_inform).setOnClickListener(this);
        mParentPopupView.findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    /**
     * The list's own pull-refresh is ended at once. New entries arrive through mSflRefresh's
     * listener instead.
     */
    @Override
    public void onRefresh() {
        mXrvDynamic.refreshComplete();
    }

    /**
     * Swipe refresh is disabled while a page loads. It is turned back on at every exit: no next
     * page, the offline delay, onLoadMoreTopicDynamicSuccess, onLoadMoreTopicDynamicFailed,
     * onOthersError 12 and onLoadMoreTopicDynamicNoData. The request uses the bottom cursor.
     */
    @Override
    public void onLoadMore() {
        //加载数据中不允许刷新
        mSflRefresh.setEnabled(false);
        if (!mHasNextPage) {
            mXrvDynamic.loadMoreComplete();
            mXrvDynamic.setNoMore(true);
            mXrvDynamic.setLoadingMoreEnabled(false);
            mSflRefresh.setEnabled(true);
        } else {
            if (MethodUtil.getInstance().checkNetwork(this)) {
                mDynamicServerUtil.loadMoreTopicDynamic(this, this, mTopic.getId(),
                        mBottomDynamicCreateTime,mBottomOrderNum);
            } else {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mXrvDynamic.loadMoreComplete();
                        mXrvDynamic.smoothToHideFooterView();
                        mSflRefresh.setEnabled(true);
                        MethodUtil.getInstance().showCustomToast(TopicPageActivity.this, getString(R.string.network_error), Toast.LENGTH_SHORT);
                    }
                }, 2000);
            }
        }
    }

    /**
     * 删除动态
     **/
    private void deleteDynamic() {
        // Only the author's own dynamic is sent for deletion (online) or queued with type 5
        // (offline). In both network cases the id is also appended to the hidden-id preference, so
        // later loads filter it out. mDeletingDynamic is kept for onDeleteDynamicFailed.
        if (MethodUtil.getInstance().checkNetwork(this)) {
            if (mDynamicList.get(mCurrentClickPosition).getUserId() == MXRDBManager.getInstance(this).getLoginUserID()) {
                mDeletingDynamic = mDynamicList.get(mCurrentClickPosition);
                mDynamicServerUtil.deleteDynamic(this, this,mDynamicList.get(mCurrentClickPosition).getDynamicId());
            }
            saveRemoveDynamicID(mDynamicList.get(mCurrentClickPosition).getDynamicId());
        } else {
            if (mDynamicList.get(mCurrentClickPosition).getUserId() ==  MXRDBManager.getInstance(this).getLoginUserID()) {
                unUpLoadDataWriterToCache(5);
            }
            saveRemoveDynamicID(mDynamicList.get(mCurrentClickPosition).getDynamicId());
        }
        if (mDynamicList != null && !mDynamicList.isEmpty()) {
            // The row leaves the page before the server replies. Its id is kept for the Otto event
            // sent in finish, the cursors are recomputed so paging skips past it, and a page left
            // empty closes after 300 ms.
            mDeleteDynamicIds.add(mDynamicList.get(mCurrentClickPosition).getDynamicId());
            mDynamicAdapter.deleteItemData(mCurrentClickPosition);
        }
        setTopAndBottomCreateTime();
        if (mDynamicList.isEmpty()) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 300);
        }
    }

    /**
     * @Description 举报动态
     */
    private void informDynamic(String informReason) {
        // A dynamic the server has already reported as gone cannot be reported: a report-failed
        // toast is shown and the flag is reset. Online, the report goes to the server. Offline, it
        // is cached through ReportDataUpload with type 2 and the row is removed at once.
        for (int i = 0; i < mHasDeleteDynamics.size(); i++) {
            if (mHasDeleteDynamics.get(i) == mDynamicList.get(mCurrentClickPosition).getDynamicId()) {
                mDynamicIsDelete = true;
                break;
            }
        }
        if (mDynamicIsDelete) {
            MethodUtil.getInstance().showCustomToast(this, getString(R.string.inform_failed), Toast.LENGTH_SHORT);
            mDynamicIsDelete = false;
            return;
        }
        if (MethodUtil.getInstance().checkNetwork(this)) {
            mDynamicServerUtil.informDynamic(this, this, mDynamicList.get(mCurrentClickPosition).getDynamicId(), informReason);
        } else {
            mReportDataUpload.uploadDreamGroupDynamicReportToCache(2,mDynamicList.get(mCurrentClickPosition).getDynamicId(), informReason);
            removeDynamicReport();
        }
    }

    /**
     * @Description 举报后先把该条动态移除
     */
    private void removeDynamicReport() {
        // Runs the same removal steps as the end of deleteDynamic: hide the id in preferences,
        // record it for finish, drop the row and recompute the cursors. An empty page closes after
        // 300 ms. It is reached after a report succeeds, fails or is cached.
        saveRemoveDynamicID(mDynamicList.get(mCurrentClickPosition).getDynamicId());
        if (mDynamicList != null && !mDynamicList.isEmpty()) {
            mDeleteDynamicIds.add(mDynamicList.get(mCurrentClickPosition).getDynamicId());
            mDynamicAdapter.deleteItemData(mCurrentClickPosition);
        }
        setTopAndBottomCreateTime();
        if (mDynamicList.isEmpty()) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 300);
        }
    }

    /**
     * @Description 点赞动态
     */
    private void clickPraise() {
        // Toggles praise before any request is made. A row with 7 praises that is not yet praised
        // immediately shows 8 and praised, then dynamicPraise runs. A praised row drops back by
        // one and cancelDynamicPraise runs. The failure callbacks queue the action rather than
        // undo the count.
        final TextView tvCommentPraiseAni = (TextView) mDynamicItemView.findViewById(R.id.tv_comment_praise_ani);
        int praiseNum = mDynamicList.get(mCurrentClickPosition).getPraiseNum();
        if (!mDynamicList.get(mCurrentClickPosition).isHasPraised()) {
            tvCommentPraiseAni.setVisibility(View.INVISIBLE);
            mDynamicList.get(mCurrentClickPosition).setPraiseNum(praiseNum + 1);
            mDynamicList.get(mCurrentClickPosition).setHasPraised(true);
            mDynamicAdapter.notifyDataSetChanged();
            dynamicPraise();

        } else {
            tvCommentPraiseAni.clearAnimation();
            tvCommentPraiseAni.setVisibility(View.INVISIBLE);
            mDynamicList.get(mCurrentClickPosition).setPraiseNum(praiseNum - 1);
            mDynamicList.get(mCurrentClickPosition).setHasPraised(false);
            mDynamicAdapter.notifyDataSetChanged();
            cancelDynamicPraise();
        }
    }

    /**
     * Skipped for ids the server reported as gone. Offline, the dynamic is queued with type 3,
     * which findDataFromSD can cancel against a later type 4 with the same client uuid.
     */
    private void dynamicPraise() {
        for (int i = 0; i < mHasDeleteDynamics.size(); i++) {
            if (mHasDeleteDynamics.get(i) == mDynamicList.get(mCurrentClickPosition).getDynamicId()) {
                mDynamicIsDelete = true;
                break;
            }
        }
        if (mDynamicIsDelete) {
            mDynamicIsDelete = false;
            return;
        }
        if (MethodUtil.getInstance().checkNetwork(this)) {
          mDynamicServerUtil.dynamicPraise(this, this, mDynamicList.get(mCurrentClickPosition).getDynamicId());
        } else {
            unUpLoadDataWriterToCache(3);
        }
    }

    /**
     * Mirror of dynamicPraise that queues type 4 when offline.
     */
    private void cancelDynamicPraise() {
        for (int i = 0; i < mHasDeleteDynamics.size(); i++) {
            if (mHasDeleteDynamics.get(i) == mDynamicList.get(mCurrentClickPosition).getDynamicId()) {
                mDynamicIsDelete = true;
                break;
            }
        }
        if (mDynamicIsDelete) {
            mDynamicIsDelete = false;
            return;
        }
        if (MethodUtil.getInstance().checkNetwork(this)) {
            mDynamicServerUtil.cancelDynamicPraise(this, this, mDynamicList.get(mCurrentClickPosition).getDynamicId());
        } else {
            unUpLoadDataWriterToCache(4);
        }
    }


    /**
     * 操作未成功上传数据缓存
     *
     * @param network 操作类型
     */
    private void unUpLoadDataWriterToCache(int network) {
        // The bounds check covers a position that no longer matches the list after a removal. The
        // dynamic is the list's own object, so setting the operate type also changes the row held
        // in the list.
        if (mDynamicList != null && mCurrentClickPosition < mDynamicList.size()) {
            Dynamic dynamic = mDynamicList.get(mCurrentClickPosition);
            dynamic.setOperateType(network);

            // The logged-in user's id, avatar and name are stamped on the queued dynamic so it
            // can be replayed for that user later.
            User user = MXRDBManager.getInstance(this).getUserIfExist();
            dynamic.setLoginUserId(user.getUserID());
            dynamic.setLoginUserLogo(user.getImagePath());
            dynamic.setLoginUserName(user.getName());

            findDataFromSD(dynamic, network);
        }
    }

    /**
     * 从缓存中根据文件名获取未上传的动态数据
     */
    private void findDataFromSD(Dynamic dynamic, int network) {
        // Reads the cache file as an object whose "list" array holds queued dynamics, adds or
        // cancels this entry, and writes the whole list back. If the cached text fails to parse,
        // the list stays empty and the file is rewritten holding only this entry.
        boolean hasSameClientUuid = false;
        mUnUpLoadDynamicList.clear();
        String data = DreamGroupCacheDataUtilOperate.getDataFromCache(MXRConstant.UNUPLOAD_DYNAMIC_DATA_FILE);
        JSONObject dynamicDataJson;
        try {
            dynamicDataJson = new JSONObject(data);
            JSONArray dynamicJsonArray = dynamicDataJson.optJSONArray("list");
            if (dynamicJsonArray != null && dynamicJsonArray.length() > 0) {
                for (int i = 0; i < dynamicJsonArray.length(); i++) {
                    Dynamic dy = OperateJsonObject.getDynamicFromJsonObject(dynamicJsonArray.optJSONObject(i));
                    mUnUpLoadDynamicList.add(dy);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Praise (3) and cancel-praise (4) cancel each other by client uuid. Praising offline
        // queues a 3; cancelling offline then finds that uuid, removes the queued 3 and adds
        // nothing, so nothing is pending. An empty uuid never matches. Any other type is always
        // appended.
        if (network == 3 || network == 4) {
            for (Iterator<Dynamic> it = mUnUpLoadDynamicList.iterator(); it.hasNext(); ) {
                Dynamic dy = it.next();
                if (!TextUtils.isEmpty(dynamic.getClientUuid()) && dynamic.getClientUuid().equals(dy.getClientUuid())) {
                    it.remove();
                    hasSameClientUuid = true;
                }
            }
            if (!hasSameClientUuid) {
                mUnUpLoadDynamicList.add(dynamic);
            }
        } else {
            mUnUpLoadDynamicList.add(dynamic);
        }
        //把未发送的动态数据存入文件
        OperateJsonObject.writerDataToCache(mUnUpLoadDynamicList, MXRConstant.UNUPLOAD_DYNAMIC_DATA_FILE, "list");
    }


    /**
     * One double-tap guard covers every button handled here. The branch is chosen by view id.
     */
    @Override
    public void onClick(View v) {
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        int i = v.getId();
        if (i == R.id.iv_share) {
            MobclickAgent.onEvent(this, "x_mxq_ht_fx");
            DataStatistics.getInstance(TopicPageActivity.this).mengXiangQuanClick();
            // Sharing needs network plus a loaded topic that has a name. If any of these is
            // missing, the network-error toast is shown.
            if (MethodUtil.getInstance().checkNetwork(this) && mTopic != null && mTopic.getName() != null) {
                goShare(mTopic);
            } else {
                MethodUtil.getInstance().showCustomToast(this, getString(R.string.network_error), Toast.LENGTH_SHORT);
            }
        } else if (i == R.id.tv_join) {
            MobclickAgent.onEvent(this, "x_mxq_ht_ljcy");
            DataStatistics.getInstance(TopicPageActivity.this).mengXiangQuanClick();
            if (!MethodUtil.getInstance().isUserLogin(TopicPageActivity.this)) {
                DataStatistics.getInstance(this).DreamCircle_TopicShare_Click();
                intentToLoginActivity();
            } else {
                // Topics with bind content open BindPublishDynamicActivity and others open
                // PublishDynamicActivity. Both get code 101 and mTopic here, whereas forwards from
                // onMyItemClick send code 100 with the dynamic.
                if (mTopic.getBindTopicContent() != null) {
                    Intent intent = new Intent(TopicPageActivity.this, BindPublishDynamicActivity.class);
                    intent.putExtra("transmit_or_publish_code", 101);
                    intent.putExtra("topic", mTopic);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(TopicPageActivity.this, PublishDynamicActivity.class);
                    intent.putExtra("transmit_or_publish_code", 101);
                    intent.putExtra("topic", mTopic);
                    startActivity(intent);
                }
            }
        } else if (i == R.id.tv_load_failed) {
            // Retry switches to the loading state and reruns the initial fetch.
            DataStatistics.getInstance(TopicPageActivity.this).mengXiangQuanClick();
            differentLoadState(1);
            initData();
        }
        /*popupWindow 点击事件*/
        else if (i == R.id.btn_del) {
            // Any open popup and any earlier dialog are closed before the confirm dialog is built.
            // Only its positive button calls deleteDynamic.
            DataStatistics.getInstance(TopicPageActivity.this).mengXiangQuanClick();
            dismissPopupWindow();
            dismissConfirmDialog();
            mCurrentDialog = MaterialDialogUtil.getDialogCtrlView(TopicPageActivity.this);
            mCurrentDialog = ((MaterialDialog) mCurrentDialog).getBuilder()
                    .cancelable(true)
                    .content(R.string.SureToDeleteThisDynamic)
                    .positiveText(getResources().getString(R.string.confirm_message))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            deleteDynamic();
                        }
                    })
                    .negativeText(getResources().getString(R.string.cancel_message))
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    }).show();
        } else if (i == R.id.btn_inform) {
            DataStatistics.getInstance(TopicPageActivity.this).mengXiangQuanClick();
            dismissPopupWindow();
            // The report-reason view inflated in initView is reused as the dialog body each time.
            // Its buttons come back into onClick, and each calls informDynamic with its own reason
            // string.
            mCurrentDialog = new MaterialDialog.Builder(this)
                    .cancelable(true)
                    .canceledOnTouchOutside(true)
                    .customView(mInformDialogView, true)
                    .build();
            mCurrentDialog.show();
        } else if (i == R.id.btn_cancel) {
            DataStatistics.getInstance(TopicPageActivity.this).mengXiangQuanClick();
            dismissPopupWindow();
        }
        /*弹窗里的具体点击事件*/
        else if (i == R.id.btn_opinion_reason) {
            DataStatistics.getInstance(TopicPageActivity.this).mengXiangQuanClick();
            dismissConfirmDialog();
            informDynamic(getString(R.string.opinion_error));
        } else if (i == R.id.btn_attack_reason) {
            DataStatistics.getInstance(TopicPageActivity.this).mengXiangQuanClick();
            dismissConfirmDialog();
            informDynamic(getString(R.string.attack_error));
        } else if (i == R.id.btn_sexy_reason) {
            DataStatistics.getInstance(TopicPageActivity.this).mengXiangQuanClick();
            dismissConfirmDialog();
            informDynamic(getString(R.string.sexy_error));
        } else if (i == R.id.btn_others_reason) {
            DataStatistics.getInstance(TopicPageActivity.this).mengXiangQuanClick();
            dismissConfirmDialog();
            informDynamic(getString(R.string.others_error));
        }
    }

    /**
     * Opens quick login with type 1 and request code 0x70 (112), sliding it up. onActivityResult
     * has an empty body, so no result is read on return.
     */
    private void intentToLoginActivity() {
        Intent intent = new Intent(TopicPageActivity.this, MobileQuickLoginActivity.class);
        intent.putExtra("type", 1);
        startActivityForResult(intent, 0x70);
        overridePendingTransition(R.anim.anim_login_up, 0);
    }

    /**
     * 各种item的跳转页面
     *
     * @param childView
     * @param view
     * @param position
     */
    @Override
    public void onMyItemClick(View childView, View view, int position) {
        // Keeps the row view for clickPraise and showCommentDialog. Adapter positions run two
        // ahead of list indices: position 2 is index 0, position 5 is index 3, and anything below
        // 2 is treated as index 0.
        mDynamicItemView = childView;
        mCurrentClickPosition = (position - 2) < 0 ? 0 : (position - 2);
        int i = view.getId();
        if (i == R.id.ll_like) {
            DataStatistics.getInstance(TopicPageActivity.this).mengXiangQuanClick();
            if (!MethodUtil.getInstance().isUserLogin(TopicPageActivity.this)) {
                intentToLoginActivity();
            } else {
                clickPraise();
            }
        } else if (i == R.id.ll_comment) {
            DataStatistics.getInstance(TopicPageActivity.this).mengXiangQuanClick();
            if (!MethodUtil.getInstance().isUserLogin(TopicPageActivity.this)) {
                intentToLoginActivity();
            } else {
                Dynamic dynamic = mDynamicList.get(mCurrentClickPosition);
                // When the dynamic already has comments, its detail page opens. When it has none,
                // the comment box opens here with type 5, so the first comment is added in place.
                if (dynamic.getCommentNum() > 0) {
                    Intent intent = new Intent(TopicPageActivity.this, DynamicDetailActivity.class);
                    intent.putExtra("dynamicId", dynamic.getDynamicId());
                    startActivity(intent);
                } else {
                    showCommentDialog(dynamic, mDynamicItemView, 5, "", "");
                }
            }

        } else if (i == R.id.ll_transmit) {
            DataStatistics.getInstance(TopicPageActivity.this).mengXiangQuanClick();
            if (!MethodUtil.getInstance().isUserLogin(TopicPageActivity.this)) {
                intentToLoginActivity();
            } else {
                if (mTopic.getBindTopicContent() != null) {
                    Intent intent = new Intent(TopicPageActivity.this, BindPublishDynamicActivity.class);
                    intent.putExtra("transmit_or_publish_code", 100);
                    intent.putExtra("dynamic", mDynamicList.get(mCurrentClickPosition));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(TopicPageActivity.this, PublishDynamicActivity.class);
                    intent.putExtra("transmit_or_publish_code", 100);
                    intent.putExtra("dynamic", mDynamicList.get(mCurrentClickPosition));
                    startActivity(intent);
                }
            }
        } else if (i == R.id.iv_edit_list) {
            DataStatistics.getInstance(TopicPageActivity.this).mengXiangQuanClick();
            //弹出popupWindow
            if (!MethodUtil.getInstance().isUserLogin(TopicPageActivity.this)) {
                intentToLoginActivity();
            } else {
                dismissPopupWindow();
                showPopupWindow();
            }

        } else if (i == R.id.ll_hot_comment || i == R.id.ll_dream_group_dynamic) {
            DataStatistics.getInstance(TopicPageActivity.this).mengXiangQuanClick();
            Intent intent = new Intent(TopicPageActivity.this, DynamicDetailActivity.class);
            intent.putExtra("dynamicId", mDynamicList.get(mCurrentClickPosition).getDynamicId());
            startActivity(intent);
        } else if (i == R.id.ll_book_info) {//点击完内容的跳转
            Intent intent = new Intent(TopicPageActivity.this, BookDetailActivity.class);
            intent.putExtra("bookGUID", mDynamicList.get(mCurrentClickPosition).getContentBookId());
            intent.putExtra("download_source_type", 13);
            startActivity(intent);
        } else if (i == R.id.ll_transpond_book_info) {
            Intent intent = new Intent(TopicPageActivity.this, BookDetailActivity.class);
            intent.putExtra("bookGUID", mDynamicList.get(mCurrentClickPosition).getContentBookId());
            intent.putExtra("download_source_type", 13);
            startActivity(intent);
        } else if (i == R.id.ll_transpond_zone_info || i == R.id.ll_zone_info) {
            DataStatistics.getInstance(TopicPageActivity.this).mengXiangQuanClick();
            Intent intent = new Intent(TopicPageActivity.this, BooksActivity.class);
            intent.putExtra("tagId", mDynamicList.get(mCurrentClickPosition).getContentZoneId());
            intent.putExtra("tagName", mDynamicList.get(mCurrentClickPosition).getContentZoneName());
            intent.putExtra("dynamicPage", true);
            intent.putExtra("download_source_type", 6);
            startActivity(intent);
        } else if (i == R.id.tv_join_qa) {
            if (MethodUtil.getInstance().checkNetAndLogin(this)) {
                Intent intent = new Intent(TopicPageActivity.this, ExamActivity.class);
                intent.putExtra("qaId", mDynamicList.get(mCurrentClickPosition).getQaId());
                startActivity(intent);
            }
        } else if (i == R.id.ll_transpond_answer || i == R.id.ll_answer) {
            if (MethodUtil.getInstance().isUserLogin(TopicPageActivity.this)) {
                Intent intent = new Intent(TopicPageActivity.this, QAActivity.class);
                startActivity(intent);
            } else {
                MethodUtil.getInstance().goLogin(TopicPageActivity.this);
            }
        } else if (i == R.id.ll_transpond_egg || i == R.id.ll_egg) {
            // Uses the stored egg URL and falls back to URLS.GET_SWING_EGG only when the
            // preference returns null, not when it is an empty string.
            String swingEggUrl = PreferenceKit.getString(this,"swingEggUrl");
            if(swingEggUrl==null){
                swingEggUrl = URLS.GET_SWING_EGG;
            }
            ARouter.getInstance().build("/oldApp/SwingEggWebViewActivity")
                    .withString("url", swingEggUrl)
                    .navigation();
        } else if (i == R.id.iv_avatar || i == R.id.tv_account) {
            // The user's own dynamics open MyDynamicActivity. The return stops the other-user page
            // from opening as well.
            int userId = mDynamicList.get(mCurrentClickPosition).getUserId();
            //自己的动态进自己的主页
            if (userId == MXRDBManager.getInstance(this).getLoginUserID()) {
                startActivity(new Intent(TopicPageActivity.this, MyDynamicActivity.class));
                return;
            }
            //他人的动态进他人主页
            UserDynamicActivity.newInstance(this, userId);
        }
    }

    /**
     * 动态评论
     */
    private void showCommentDialog(final Dynamic dynamic, final View childView,
                                   int commentType, String conentId, String replayName) {
        // Builds a MessageComment fragment with the dynamic id and comment type, plus the target
        // comment id and replied user name when they are given. On success the comment is appended
        // and the count set to 1. That matches the only caller, which opens this box for dynamics
        // with no comments.
        final MessageComment mMessageComment = MessageComment.newInstance();
        Bundle commentbundle = new Bundle();
        commentbundle.putLong("dynamic_id", dynamic.getDynamicId());
        commentbundle.putInt("commentType", commentType);
        if (!TextUtils.isEmpty(conentId)) {
            commentbundle.putString("conentId", conentId);
        }
        if (!TextUtils.isEmpty(replayName)) {
            commentbundle.putString("replyedUserName", replayName);
        }
        commentbundle.putString("fromwhere", "DynamicDetailActivity");
        commentbundle.putInt("mCurrentPage", 3);
        mMessageComment.setArguments(commentbundle);
        mMessageComment.setOnCommentListener(new MessageComment.OnCommentListener() {
            @Override
            public void onCommentSucceed(DynamicComment dynamicComment) {
                if (dynamic.getDynamicCommentList() != null) {
                    dynamic.getDynamicCommentList().add(dynamicComment);
                    dynamic.setCommentNum(1);
                } else {
                    ArrayList<DynamicComment> arrayList = new ArrayList<>();
                    arrayList.add(dynamicComment);
                    dynamic.setDynamicCommentList(arrayList);
                    dynamic.setCommentNum(1);
                }
                // The row is the post's index in mDynamicList, not mCurrentClickPosition; the
                // list adds its header rows itself.
                int childAdapterPosition = mDynamicList.indexOf(dynamic);
                mDynamicAdapter.notifyItemChanged(childAdapterPosition);
                mMessageComment.dismiss();
            }

            @Override
            public void onCommentSucceed(int resultCode, String resultMessage) {

            }

            @Override
            public void onCommentFailed(int resultCode, String resultMessage) {
                ToastUtil.showSuggestionErrorToast("发送失败").show();
            }
        });

        mMessageComment.setChangeListener(new MessageComment.LayoutChangeListener() {
            @Override
            public void onLayout(int inputDialogViewTop) {
                // Scrolls the list so the row's operate bar sits above the input box. With the row
                // bottom at 1500, the input top at 1200, a bar 120 tall and a 30 px margin, the
                // list moves up 450 px. A result of zero or less means no scroll.
                int move_step = (childView.getBottom() - inputDialogViewTop)
                        + childView.findViewById(R.id.ll_operate).getHeight()
                        + (int) getResources().getDimension(R.dimen.login_register_10);
                if (move_step > 0) {
                    mXrvDynamic.smoothScrollBy(0, move_step);
                }
            }
        });

        mMessageComment.show(getSupportFragmentManager(), "comment");
    }

    /**
     * Tapped text in a post or a forwarded post opens another topic page by name, but only when
     * the text starts and ends with # and differs from this topic's name. Tapping the current
     * topic's own tag does nothing.
     */
    @Override
    public void onMyPartialTextViewClick(View childView, View v, int position, String curText) {
        mDynamicItemView = childView;
        mCurrentClickPosition = (position - 2) < 0 ? 0 : (position - 2);
        int i = v.getId();//点击的谁
        if (i == R.id.ptv_dynamic_content) {
            DataStatistics.getInstance(TopicPageActivity.this).mengXiangQuanClick();
            if (!curText.equals(mTopic.getName()) && curText.startsWith("#") && curText.endsWith("#")) {
                Intent intent = new Intent(TopicPageActivity.this, TopicPageActivity.class);
                intent.putExtra("topicName", curText);
                startActivity(intent);
            }
        } else if (i == R.id.ptv_transpond_content) {
            DataStatistics.getInstance(TopicPageActivity.this).mengXiangQuanClick();
            if (!curText.equals(mTopic.getName()) && curText.startsWith("#") && curText.endsWith("#")) {
                Intent intent = new Intent(TopicPageActivity.this, TopicPageActivity.class);
                intent.putExtra("topicName", curText);
                startActivity(intent);
            }
        }
    }

    /**
     * @Description 显示popupWindow
     */
    private void showPopupWindow() {
        mParentPopupView.findViewById(R.id.ll_not_like).setVisibility(View.GONE);
        // Own dynamics offer delete and others offer report. The not-like entry is always hidden.
        // The owner is compared with the user logged in at the time the popup opens.
        if (mDynamicList.get(mCurrentClickPosition).getUserId() == MXRDBManager.getInstance(this).getLoginUserID()) {
            mParentPopupView.findViewById(R.id.ll_inform).setVisibility(View.GONE);
            mParentPopupView.findViewById(R.id.ll_del).setVisibility(View.VISIBLE);
        } else {
            mParentPopupView.findViewById(R.id.ll_del).setVisibility(View.GONE);
            mParentPopupView.findViewById(R.id.ll_inform).setVisibility(View.VISIBLE);
        }
        // The slide-in animation runs on the inner content while the popup is shown at the bottom
        // centre over the list.
        mChildPopupView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_bottom_in));
        mPopupWindow.showAtLocation(mXrvDynamic, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * @Description 取消popupWindow对话框
     */
    private void dismissPopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * @Description 消除选择删除、举报理由对话框
     */
    private void dismissConfirmDialog() {
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            mCurrentDialog.dismiss();
        }
    }

    /**
     * 提示新动态数量
     *
     * @param newDynamicsCount
     */
    private void tipNewDynamicCount(String newDynamicsCount) {
        // The banner slides in and, 1500 ms later, slides out. The swipe spinner only stops when
        // that exit animation starts, and load-more comes back only if another page exists. The
        // banner is hidden when the exit animation ends.
        mTvNewDynamic.setVisibility(View.VISIBLE);
        mTvNewDynamic.setText(newDynamicsCount);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_top_in);
        mTvNewDynamic.startAnimation(animation);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation animation = AnimationUtils.loadAnimation(TopicPageActivity.this, R.anim.push_top_out);
                mTvNewDynamic.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        mSflRefresh.setRefreshing(false);
                        if (mHasNextPage) {
                            mXrvDynamic.setLoadingMoreEnabled(true);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mTvNewDynamic.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        }, 1500);
    }

    @Override
    public void onPause() {
        super.onPause();
        DataStatistics.getInstance(TopicPageActivity.this).calculateDreamGroupDuration(mStatisticStartTime, System.currentTimeMillis());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saves the page-visit data and drops every pending mHandler step. A delayed finish,
        // spinner stop or toast that has not fired by the time the page stops will not run.
        saveOneMinuteUserData();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * @Description 跳转到分享
     */
    private void goShare(Topic topic) {
        // Packs the topic into a StoreBook with share type 4, book type topic_page_type and the
        // topic id as press id, so ShareUtil can share it like a book. The link carries appId and
        // tpid, so topic 42 ends in &tpid=42. The description is stored for getShareDesc and saved
        // through ARUtil.
        DataStatistics.getInstance(this).DreamCircle_TopicShare_Click();//话题页分享
        StoreBook storeBook = new StoreBook();
        storeBook.setSdkShareType(4);
        storeBook.setCoverImagePath(topic.getPic());
        String topicName = topic.getName();
        String topicDesc = topic.getDescription();
        setShareDesc(topicDesc);
        storeBook.setBookName(topicName);
        ARUtil.getInstance().saveTopicNameAndDescription(this,topicName,topicDesc);
        storeBook.setBookType("topic_page_type");
        storeBook.setPressID(String.valueOf(topic.getId()));
        String shareURL = URLS.TOPIC_SHARE + "?appId=" + MXRConstant.MXR_APPID + "&tpid=" + topic.getId();
        String shareDesc = MXRConstant.TOPIC_TITLE + topicName;
        ShareUtil.getInstance().share(TopicPageActivity.this, storeBook, topic.getPic(), shareURL, shareDesc, "");
    }

    private void setShareDesc(String topicDesc) {
        mShareDesc = topicDesc;
    }

    public String getShareDesc() {
        return mShareDesc;
    }

    /**
     * 上传完成更新UI
     **/
    @Subscribe
    public void upLoadSuccessDynamic(Dynamic dynamic) {
        // Replaces the first entry with the same client uuid, removing and re-adding at the same
        // index so its position is kept. If the list is empty, the dynamic is simply added. In a
        // non-empty list with no match, nothing changes.
        if (!mDynamicList.isEmpty()) {
            for (int i = 0; i < mDynamicList.size(); i++) {
                if (mDynamicList.get(i).getClientUuid().equals(dynamic.getClientUuid())) {
                    mDynamicList.remove(i);
                    mDynamicList.add(i, dynamic);
                    mDynamicAdapter.notifyDataSetChanged();
                    break;
                }
            }
        } else {
            mDynamicList.add(dynamic);
            mDynamicAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void refreshData(OttoEvent ottoEvent) {
        Dynamic dynamic = ottoEvent.getDynamic();
        switch (ottoEvent.getType()) {
            case TYPE_SRC_DYNAMIC:
                if (dynamic != null) {
                    mDynamicList.addFirst(dynamic);
                }
                break;
            case TYPE_TRANSMIT_DYNAMIC:
                if (dynamic != null && mDynamicList.size() > 0) {
                    mDynamicList.addFirst(dynamic);
                }
                break;
            // Every entry with the event's id gets the event's comment count, praise count and
            // praised flag. After the switch, the list is redrawn whatever the type.
            case TYPE_REFRESH_DYNAMIC:
                if (!mDynamicList.isEmpty()) {
                    for (int i = 0; i < mDynamicList.size(); i++) {
                        if (mDynamicList.get(i).getDynamicId() == ottoEvent.getDynamic().getDynamicId()) {
                            mDynamicList.get(i).setCommentNum(ottoEvent.getDynamic().getCommentNum());
                            mDynamicList.get(i).setPraiseNum(ottoEvent.getDynamic().getPraiseNum());
                            mDynamicList.get(i).setHasPraised(ottoEvent.getDynamic().isHasPraised());
                        }
                    }
                }
                break;

        }
        mDynamicAdapter.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        // Deleted and reported ids are posted on Otto before the page closes, for any subscriber
        // showing the same dynamics. An exception from the post is caught, so finishing still goes
        // ahead.
        if (mDeleteDynamicIds != null && !mDeleteDynamicIds.isEmpty()) {
            OttoEvent ottoEvent = new OttoEvent();
            ottoEvent.setDeleteDynamicIds(mDeleteDynamicIds);
            try {
                OttoBus.getInstance().post(ottoEvent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OttoBus.getInstance().unregister(this);
    }

    /**
     * @Description 控制加载数据形式
     * @param: loadState
     */
    private void differentLoadState(int loadState) {
        // State 1 shows a loading view: the full-page spinner if isFirstRequestData is set,
        // otherwise the inline loading row. State 2 shows the failure view with the list hidden.
        // State 3 shows the list with every loading and failure view hidden. Other values change
        // nothing.
        switch (loadState) {
            case 1:
                if (isFirstRequestData) {
                    mLoadFailed.setVisibility(View.GONE);
                    mSflLoading.setVisibility(View.VISIBLE);
                    mSflLoading.setRefreshing(true);
                    mLlLoading.setVisibility(View.GONE);
                } else {
                    mLoadFailed.setVisibility(View.GONE);
                    mSflLoading.setVisibility(View.GONE);
                    mSflLoading.setRefreshing(false);
                    mLlLoading.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                mSflRefresh.setVisibility(View.GONE);
                mLoadFailed.setVisibility(View.VISIBLE);
                mSflLoading.setRefreshing(false);
                mSflLoading.setVisibility(View.GONE);
                mLlLoading.setVisibility(View.GONE);
                break;
            case 3:
                mSflRefresh.setVisibility(View.VISIBLE);
                mLoadFailed.setVisibility(View.GONE);
                mSflLoading.setVisibility(View.GONE);
                mLlLoading.setVisibility(View.GONE);
                mSflLoading.setRefreshing(false);
                break;
        }
    }


    /**
     * @Description 设置最顶部和最底部的创建时间和操作数
     */
    private void setTopAndBottomCreateTime() {
        // Pinned entries (isSort not 0) are skipped, so the cursors come from the first and last
        // ordinary entries. For [pinned, A, B, C], top uses A and bottom uses C. With no ordinary
        // entries, all four cursors become 0.
        if (mDynamicList != null && !mDynamicList.isEmpty()) {
            LinkedList<Dynamic> mOrderData = new LinkedList<>();
            for (Dynamic dynamic : mDynamicList) {
                if (dynamic.getIsSort() == 0) {
                    mOrderData.add(dynamic);
                }
            }
            if (!mOrderData.isEmpty()) {
                mTopOrderNum = mOrderData.getFirst().getOrderNum();
                mTopDynamicCreateTime = mOrderData.getFirst().getCreateTime();
                mBottomOrderNum= mOrderData.getLast().getOrderNum();
                mBottomDynamicCreateTime = mOrderData.getLast().getCreateTime();
            } else {
                mTopOrderNum = 0;
                mBottomOrderNum= 0;
                mTopDynamicCreateTime = 0;
                mBottomDynamicCreateTime = 0;
            }
        } else {
            mTopOrderNum = 0;
            mBottomOrderNum= 0;
            mTopDynamicCreateTime = 0;
            mBottomDynamicCreateTime = 0;
        }
    }

    @Override
    public void onNotFoundData(int code) {
        // Only code 11 is handled. Without fromwhere, an event carrying mTopicName is posted and
        // the topic-deleted toast shown; with it, only a no-dynamics toast is shown. Either way a
        // LaunchAdsModel goes out and the page closes after 500 ms.
        if (code == 11) {
            OttoEvent ottoEvent = new OttoEvent();
            if (TextUtils.isEmpty(mFromWhere)) {
                ottoEvent.setIsDeleteTopicName(mTopicName);
                OttoBus.getInstance().post(ottoEvent);
                LaunchAdsModel launchAdsModel=new LaunchAdsModel();
                EventBus.getDefault().post(launchAdsModel);
                MethodUtil.getInstance().showCustomToast(this, getString(R.string.this_topic_is_delete), Toast.LENGTH_SHORT);
            } else {
                LaunchAdsModel launchAdsModel=new LaunchAdsModel();
                EventBus.getDefault().post(launchAdsModel);
                MethodUtil.getInstance().showCustomToast(this, getString(R.string.this_topic_have_not_dynamic), Toast.LENGTH_SHORT);
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
        }
    }

    @Override
    public void onOthersError(int errorcode) {
        // Each code triggers its own recovery. 5 records the clicked id as gone, 6 queues a type 4
        // entry, 7 runs onDeleteDynamicFailed, 10 stops a refresh, and 12 ends a page load with a
        // toast. 11 and 13 show the failure view. The bounds check in 5 covers a row already
        // removed.
        switch (errorcode) {
            case 5:
                if (mHasDeleteDynamics != null && mDynamicList!=null && mCurrentClickPosition <mDynamicList.size()) {
                    mHasDeleteDynamics.add(mDynamicList.get(mCurrentClickPosition).getDynamicId());
                }
                break;
            case 6:
                unUpLoadDataWriterToCache(4);
                break;
            case 7:
                onDeleteDynamicFailed();
                break;
            case 10:
                mSflRefresh.setRefreshing(false);
                mXrvDynamic.setLoadingMoreEnabled(true);
                break;
            case 11:
                differentLoadState(2);
                break;
            case 12:
                mXrvDynamic.loadMoreComplete();
                mXrvDynamic.smoothToHideFooterView();
                mSflRefresh.setEnabled(true);
                MethodUtil.getInstance().showCustomToast(this, getString(R.string.network_bad), Toast.LENGTH_SHORT);
                break;
            case 13:
                differentLoadState(2);
                break;
        }
    }

    @Override
    public void onSrcDynamicDeleted(int errorCode) {
        // 5 queues the clicked dynamic as type 3. 6 and 9 mark its id as gone, and 9 also shows
        // the report-failed toast.
        switch (errorCode) {
            case 5://该条原生动态不存在,本地移除
                unUpLoadDataWriterToCache(3);
                break;
            case 6://该条分享动态不存在,本地移除
                if (mHasDeleteDynamics != null && mDynamicList != null && mCurrentClickPosition <mDynamicList.size()) {
                    mHasDeleteDynamics.add(mDynamicList.get(mCurrentClickPosition).getDynamicId());
                }
                break;
            case 9:
                if (mHasDeleteDynamics != null && mDynamicList != null && mCurrentClickPosition <mDynamicList.size()) {
                    mHasDeleteDynamics.add(mDynamicList.get(mCurrentClickPosition).getDynamicId());
                }
                MethodUtil.getInstance().showCustomToast(this, getString(R.string.inform_failed), Toast.LENGTH_SHORT);
                break;
        }

    }

    @Override
    public void onDeleteDynamicSuccess() {
    }

    @Override
    public void onInformError(String informReason) {
        // Same fallback as onInformDynamicFailed: the report is cached with type 2 and the row
        // removed. mCurrentClickPosition must still point at the reported row when this runs.
        mReportDataUpload.uploadDreamGroupDynamicReportToCache(2, mDynamicList.get(mCurrentClickPosition).getDynamicId(), informReason);
        removeDynamicReport();
    }

    @Override
    public void onRefreshTopicSuccess(int resultCount,Topic topic, JSONArray resultArr) {
        mTopic = topic;
        mLoadTopicDynamicSuccess = true;
        mTvJoinNum.setText(String.format(getString(R.string.dynamic_count), mTopic.getPublishDynamicNum()));
        try {
            if (resultArr.length() > 0) {
                mRefreshDynamicList.clear();
                // A batch of 20 or more replaces the whole list. A smaller batch first removes
                // listed entries with the same id, or with a non-empty listed client uuid that
                // matches, counting each removal as a repeat. With 5 results of which 2 were
                // already listed, mRepeatDynamic is 2 and the tip reports 3 new.
                if (resultCount >= 20) {
                    mDynamicList.clear();
                    for (int i = 0; i < resultArr.length(); i++) {
                        Dynamic dynamic = OperateJsonObject.getDynamicFromJsonObject(resultArr.getJSONObject(i));
                        mRefreshDynamicList.add(dynamic);
                    }
                } else {
                    for (int i = 0; i < resultArr.length(); i++) {
                        Dynamic dynamic = OperateJsonObject.getDynamicFromJsonObject(resultArr.getJSONObject(i));
                        Iterator<Dynamic> dynamicIterator = mDynamicList.iterator();
                        while (dynamicIterator.hasNext()) {
                            Dynamic existingDynamic = dynamicIterator.next();
                            if (!TextUtils.isEmpty(existingDynamic.getClientUuid()) && dynamic.getClientUuid().equals(existingDynamic.getClientUuid()) || dynamic.getDynamicId() == existingDynamic.getDynamicId()) {
                                dynamicIterator.remove();
                                mRepeatDynamic = mRepeatDynamic + 1;
                            }
                        }
                        mRefreshDynamicList.add(dynamic);
                    }

                }
                // New entries go in front in server order, hidden ids are filtered out, and the
                // pinned entries are requested again. Their callback reinserts them at their
                // slots.
                mDynamicList.addAll(0, mRefreshDynamicList);
                //过滤掉被删除的动态
                filterRemoveDynamic(mDynamicList);
                mDynamicServerUtil.getSortDynamic(this,this,mTopicId,mTopicName);
                setTopAndBottomCreateTime();
                mDynamicAdapter.notifyDataSetChanged();
                if (resultCount - mRepeatDynamic > 0) {
                    tipNewDynamicCount(String.format(getString(R.string.have_new_dynamic), resultCount - mRepeatDynamic));
                } else {
                    tipNewDynamicCount(getString(R.string.have_no_new_dynamic));
                }
            } else {
                mDynamicServerUtil.getSortDynamic(this,this,mTopicId,mTopicName);
                tipNewDynamicCount(getString(R.string.have_no_new_dynamic));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefreshTopicFailed() {
        // Keeps the spinner going for 3000 ms, then stops it with a weak-network toast and turns
        // load-more back on.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSflRefresh.setRefreshing(false);
                mXrvDynamic.setLoadingMoreEnabled(true);
                MethodUtil.getInstance().showCustomToast(TopicPageActivity.this, getString(R.string.network_bad), Toast.LENGTH_SHORT);
            }
        }, 3000);
    }

    @Override
    public void onGetTopicSuccess(Topic topic,JSONArray dynamicArray, boolean hasNextPage) {
        // The topic's own name replaces the one from the intent, so mTopicName is set even when
        // the page was opened by id. A name containing the egg string starts checkShakingEgg.
        mTopicName = topic.getName();
        if(mTopicName.contains(getResources().getString(R.string.my_shake_egg))){
            checkShakingEgg();
        }
        mTopic = topic;
        mLoadTopicDynamicSuccess = true;
        //可以点击
        mTvJoin.setFocusable(true);
        mTvJoin.setClickable(true);
        mTvJoin.setEnabled(true);
        // Names longer than 8 by StringUtil.getLength get 14 dip text; shorter names keep the
        // layout's size.
        if(StringUtil.getLength(mTopic.getName()) > 8.0) {
            mTvTopic.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }
        mTvTopic.setText(mTopic.getName());
        mTvJoinNum.setText(String.format(getString(R.string.dynamic_count), mTopic.getPublishDynamicNum()));
        if(TextUtils.isEmpty(mTopic.getPic())){
            Picasso.with(this).load(R.drawable.defalt).into(mIvTopic);
        }else {
            Picasso.with(this).load(mTopic.getPic()).placeholder(R.drawable.defalt).error(R.drawable.defalt).into(mIvTopic);
        }
        // Entries are appended, hidden ids removed and duplicate ids dropped (the first copy is
        // kept). Then come the pinned request, the cursors and the redraw.
        for (int i = 0; i < dynamicArray.length(); i++) {
            Dynamic dynamic = OperateJsonObject.getDynamicFromJsonObject(dynamicArray.optJSONObject(i));
            mDynamicList.add(dynamic);
        }
        //过滤掉被删除的动态
        filterRemoveDynamic(mDynamicList);
        removeDuplicatedElements(mDynamicList);
        mDynamicServerUtil.getSortDynamic(this,this,mTopicId,mTopicName);
        setTopAndBottomCreateTime();
        mDynamicAdapter.notifyDataSetChanged();
        // The list appears only when both flags are true. If the pinned entries arrived first,
        // this call reveals the list; otherwise onGetSortDynamicSuccess does.
        if (mLoadTopicDynamicSuccess && mLoadSortDynamicSuccess) {
            differentLoadState(3);
        }
        mHasNextPage = hasNextPage;
        // With no next page, the footer is set to no-more straight away instead of waiting for a
        // scroll to the end.
        if (!mHasNextPage) {
            onLoadMoreTopicDynamicNoData(mHasNextPage);
        }
    }

    @Override
    public void onGetTopicFailed() {
        differentLoadState(2);
    }

    @Override
    public void onLoadMoreTopicDynamicSuccess(LinkedList<Dynamic> moreDynamic,boolean hasNextPage) {
        // The page is appended, then filtered and deduplicated, because the list may already hold
        // some of the same entries. The cursors then move to the new last ordinary entry.
        mHasNextPage = hasNextPage;
        mDynamicList.addAll(moreDynamic);
        //过滤掉被删除的动态
        filterRemoveDynamic(mDynamicList);
        //去除重复的动态
        removeDuplicatedElements(mDynamicList);
        setTopAndBottomCreateTime();
        mDynamicAdapter.notifyDataSetChanged();
        mXrvDynamic.loadMoreComplete();
        mSflRefresh.setEnabled(true);
    }


    //通过Set来去除重复item
    private void removeDuplicatedElements(LinkedList<Dynamic> dynamicList) {
        // Keeps the first entry for each dynamic id: ids [5, 3, 5, 8, 3] leave [5, 3, 8].
        Set<Long> set=new HashSet<>();
        Iterator<Dynamic> iterator=dynamicList.iterator();
        Dynamic d;
        while (iterator.hasNext()){
            d=iterator.next();
            if(!set.contains(d.getDynamicId())){
                set.add(d.getDynamicId());
            }else {
                iterator.remove();
            }
        }
    }


    @Override
    public void onLoadMoreTopicDynamicFailed() {
        // A failed page load waits 2000 ms, then closes the footer, turns swipe refresh back on
        // and shows a toast.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mXrvDynamic.loadMoreComplete();
                mXrvDynamic.smoothToHideFooterView();
                mSflRefresh.setEnabled(true);
                MethodUtil.getInstance().showCustomToast(TopicPageActivity.this, getString(R.string.network_bad), Toast.LENGTH_SHORT);
            }
        }, 2000);
    }

    @Override
    public void onLoadMoreTopicDynamicNoData(boolean hasNextPage) {
        // Tells the adapter there are no more pages. Load-more stays off until a refresh path
        // turns it back on.
        mHasNextPage = hasNextPage;
        mDynamicAdapter.setHasNextPage(mHasNextPage);
        mDynamicAdapter.notifyDataSetChanged();
        mXrvDynamic.setNoMore(true);
        mXrvDynamic.setLoadingMoreEnabled(false);
        mSflRefresh.setEnabled(true);
    }

    @Override
    public void onDeleteDynamicFailed() {
        // Queues the kept dynamic as type 5 with the logged-in user's id, avatar and name, the
        // same stamping unUpLoadDataWriterToCache does. findDataFromSD always appends type 5
        // entries.
        mDeletingDynamic.setOperateType(5);
        User user = MXRDBManager.getInstance(this).getUserIfExist();
        mDeletingDynamic.setLoginUserId(user.getUserID());
        mDeletingDynamic.setLoginUserLogo(user.getImagePath());
        mDeletingDynamic.setLoginUserName(user.getName());
        findDataFromSD(mDeletingDynamic, 5);
    }

    @Override
    public void onInformDynamicSuccess() {
        // A successful report removes the row the same way a delete does, then confirms with a
        // toast.
        removeDynamicReport();
        MethodUtil.getInstance().showCustomToast(this, getString(R.string.inform_success), Toast.LENGTH_SHORT);
    }

    @Override
    public void onInformDynamicFailed(String informReason) {
        mReportDataUpload.uploadDreamGroupDynamicReportToCache(2, mDynamicList.get(mCurrentClickPosition).getDynamicId(), informReason);
        removeDynamicReport();
    }

    @Override
    public void onDynamicPraiseSuccess() {

    }

    @Override
    public void onDynamicPraiseFailed() {
        // A failed praise is queued as type 3, and a failed cancel below as type 4, using the row
        // at mCurrentClickPosition.
        unUpLoadDataWriterToCache(3);
    }

    @Override
    public void onCancelDynamicPraiseSuccess() {

    }

    @Override
    public void onCancelDynamicPraiseFailed() {
        unUpLoadDataWriterToCache(4);
    }

    @Override
    public void onGetSortDynamicSuccess(LinkedList<Dynamic> sortDynamics) {
        // The pinned step counts as loaded even when the server returns none.
        mLoadSortDynamicSuccess = true;
        if (sortDynamics != null && sortDynamics.size() > 0) {
            for (Dynamic dynamic : sortDynamics) {
                // sort is 1-based. Sort 3 goes to index 2 in a list of 10, sort 15 in a list of 10
                // is appended, and sort 0 or below goes first. Any listed copy with the same id or
                // client uuid is removed first, so each pinned entry appears once. Entries are
                // placed in the order received, so later inserts can shift earlier ones down.
                int index = dynamic.getSort() - 1;
                // 置顶动态需要插入的位置小于0时插到首位
                if (index < 0) {
                    index = 0;
                }
                Iterator<Dynamic> dynamicIterator = mDynamicList.iterator();
                while (dynamicIterator.hasNext()) {
                    Dynamic existingDynamic = dynamicIterator.next();
                    if (!TextUtils.isEmpty(existingDynamic.getClientUuid()) && dynamic.getClientUuid().equals(existingDynamic.getClientUuid()) || dynamic.getDynamicId() == existingDynamic.getDynamicId()) {
                        dynamicIterator.remove();
                    }
                }
                if (index < mDynamicList.size()) {
                    mDynamicList.add(index, dynamic);
                } else {
                    mDynamicList.add(mDynamicList.size(), dynamic);
                }
            }
        }
        //过滤掉被删除的动态包括置顶动态
        filterRemoveDynamic(mDynamicList);
        mDynamicAdapter.notifyDataSetChanged();
        if (mLoadTopicDynamicSuccess && mLoadSortDynamicSuccess) {
            differentLoadState(3);
        }
    }

    @Override
    public void onGetSortDynamicFailed() {
        // A failed pinned request shows the failure view even when the topic list itself has
        // loaded.
        differentLoadState(2);
        mXrvDynamic.setLoadingMoreEnabled(true);
        MethodUtil.getInstance().showCustomToast(this, getString(R.string.network_bad), Toast.LENGTH_SHORT);
    }

    private void saveRemoveDynamicID(long dynamicID) {
        // Appends the id and a comma to a preference keyed by the login user id. Starting empty,
        // 101 gives "101," and then 205 gives "101,205,". The same id can be appended more than
        // once.
        String deleteDynamic = PreferenceKit.getString(this, ".remove_dynamic" + MXRDBManager.getInstance(this).getLoginUserID());
        if (!TextUtils.isEmpty(deleteDynamic)) {
            PreferenceKit.putString(this, ".remove_dynamic" + MXRDBManager.getInstance(this).getLoginUserID(), deleteDynamic + String.valueOf(dynamicID) + ",");
        } else {
            PreferenceKit.putString(this, ".remove_dynamic" + MXRDBManager.getInstance(this).getLoginUserID(), String.valueOf(dynamicID) + ",");
        }
    }

    /**
     * 过滤掉被删除的动态
     */
    private void filterRemoveDynamic(LinkedList<Dynamic> dynamics) {
        // Splits the stored string on commas and removes each entry whose id text equals one piece
        // exactly. With "101,205,", dynamic 101 is removed while 10 stays. The key includes the
        // current login id, so each user has a separate hidden list.
        String deleteDynamic = PreferenceKit.getString(this, ".remove_dynamic" + MXRDBManager.getInstance(this).getLoginUserID());
        if (!TextUtils.isEmpty(deleteDynamic)) {
            for (Iterator<Dynamic> it = dynamics.iterator(); it.hasNext(); ) {
                Dynamic dynamic = it.next();
                String dynamicID = String.valueOf(dynamic.getDynamicId());
                for (String dynamicIDString : deleteDynamic.split(",")) {
                    if (dynamicIDString != null && dynamicIDString.equals(dynamicID)) {
                        it.remove();
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets both timers and builds a fresh page-event model with an empty click list each
        // time the page comes forward. onPause and onStop read them.
        mStatisticStartTime = System.currentTimeMillis();
        initStartTimeData();
    }
    private long startTime;
    private PageEventModel pageEventModel;
    private ArrayList<ClickEventModel> clickarray;
    private void initStartTimeData() {
        startTime = System.currentTimeMillis();
        pageEventModel=new PageEventModel();

        clickarray= new ArrayList<ClickEventModel>();
    }

    /**
     * Names the page event and hands the start time, model and click list to
     * OneMinuteBehaviorManager. The model comes from onResume, which always runs before onStop.
     */
    private void saveOneMinuteUserData() {
        pageEventModel.setName("TopicPageActivity");
        OneMinuteBehaviorManager.getInstance().addPageEventModel(startTime,pageEventModel,clickarray);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
