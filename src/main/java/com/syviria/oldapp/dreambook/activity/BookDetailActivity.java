package com.syviria.oldapp.dreambook.activity;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.OneMinuteUtil.ClickEventModel;
import com.syviria.common.utils.OneMinuteUtil.PageEventModel;
import com.syviria.dreammoments.model.Topic;
import com.syviria.dreammoments.util.JSONObjectHelper;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.BookLabelAdapter;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.BookComment;
import com.syviria.oldapp.dreambook.model.BookLabel;
import com.syviria.oldapp.dreambook.model.IDownloadListener;
import com.syviria.oldapp.dreambook.model.LockSuccess;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.model.UserCommentContent;
import com.syviria.oldapp.dreambook.model.ZonePay;
import com.syviria.oldapp.dreambook.model.personal.VipPrice;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.BookDetailUtils;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MXRBookUpdateManager;
import com.syviria.oldapp.dreambook.util.MXRCaiDanManager;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MagicglassUtils;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.unlock.UnlockBook;
import com.syviria.oldapp.dreambook.view.BookDetailTypeIntroductionDialog;
import com.syviria.oldapp.dreambook.view.dialog.LoadingDialog;
import com.syviria.oldapp.dreambook.view.dialog.MessageComment;
import com.syviria.oldapp.dreambook.view.dialog.VipRechargeDialog;
import com.syviria.oldapp.dreambook.view.snippet.BookDetailCommentSnippet;
import com.syviria.oldapp.dreambook.view.widget.DownloadProgressBar;
import com.syviria.oldapp.dreambook.view.widget.GoldenStarView;
import com.syviria.oldapp.dreambook.view.widget.TextProgressBar;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/oldApp/BookDetailActivity")
public class BookDetailActivity extends AppCompatActivity implements View.OnClickListener, IDownloadListener,
        MXRBookUpdateManager.IBookUpdateListener, MXRCaiDanManager.IColorEggListener, BookLabelAdapter.LabelItemClickListener,
        BookDetailUtils.BookDetail,BookDetailCommentSnippet.BookCommentOperateListener {

    /**
     * Message codes handled by mHandler. Cases 10 and 1003 are matched as literals in
     * onMXRHandler, so any new code must not reuse those values.
     */
    private static final int HANDLE_UPDATA_STATUS = 9;
    private static final int LOGIN_REQUEST = 1;
    private static final int REFRESH_COMMENT = 12;
    private static final int REFRESH_GRADE_STATUS = 13;
    private static final int REFRESH_VIP_RECHARGE = 6;
    private static final int STATE_COLLECT = 1;
    private static final int STATE_NOT_COLLECT = 0;
    private static final String STRING_404 = "404";

    private MxrHandler mHandler = null;
    private int mUserClickedStarsNum;//	用户点击星数

    private String mBookGUID;
    private Book mBook;
    private List<BookComment> mList;
    private List<BookLabel> mBookLabelList;
    private List<StoreBook> mRecommendBooksList;
    private Topic mBookTopicInfo;
    private boolean isRecommend;

    private AppBarLayout appBarLayout;
    private RelativeLayout bdVip;
    private TextView bdVipContent;
    private BookDetailTypeIntroductionDialog bookDetailTypeIntroductionDialog;
    private ArrayList<ClickEventModel> clickarray;
    private CollapsingToolbarLayout collapsing_toolbar_layout;
    private boolean isActivated;
    boolean isFreeBuy;
    private boolean isPurchaseType;
    private boolean isZhuanqu;
    private LinearLayout llAll;
    private LinearLayout llSelectFragment;
    private LinearLayout llTag;
    private int mActivationType;
    private long mActivityEndTime;
    private int mActivityID;
    private long mActivitySysTime;
    private int mActivityType;
    private int mAlpha;
    private Bitmap mBitmap;
    private Bitmap mBlurBitmap;
    private BookDetailCommentSnippet mBookDetailCommentSnippet;
    private CheckBox mCheckbox;
    private BookComment mClickBookComment;
    private long mClickLableTime;
    private int mClickTimes;
    private int mCount;
    private TextProgressBar mCpDownloadState1;
    private TextProgressBar mCpDownloadState2;
    private TextProgressBar mCpDownloadState3;
    private Dialog mCurrentDialog;
    private int mDiscountPrice;
    private int mDiscountPriceType;
    private int mDownloadSourceType;
    private FrameLayout mFlDownload;
    private ImageView mImgEgg;
    private boolean mIsFromMagicLamp;
    private boolean mIsShowLoadFailed;
    private int mIsUnitFree;
    private ImageView mIvActivity;
    private ImageView mIvBookCover;
    private ImageView mIvBuy;
    private ImageView mIvCollect;
    private ImageView mIvGuide;
    private ImageView mIvIsli;
    private ImageView mIvRecommendBookIcon1;
    private ImageView mIvRecommendBookIcon2;
    private ImageView mIvRecommendBookIcon3;
    private ImageView mIvRecommendVip1;
    private ImageView mIvRecommendVip2;
    private ImageView mIvRecommendVip3;
    private View mIvShare;
    private ImageView mIvVideo;
    private FrameLayout mLContent;
    private LinearLayout mLlBookInfo;
    private LinearLayout mLlBottomVipBuy;
    private LinearLayout mLlComment;
    private LinearLayout mLlCommentContainer;
    private LinearLayout mLlDetail;
    private LinearLayout mLlDetailBottom;
    private LinearLayout mLlInsideFloat;
    private LinearLayout mLlOutsideFloat;
    private LinearLayout mLlQuestion;
    private LinearLayout mLlQuestionStart;
    private LinearLayout mLlReadRecommendContent;
    private LinearLayout mLlZone;
    private LinearLayout mLoadFailed;
    private DialogFragment mLoadingDialog;
    private boolean mNeedActivate;
    private int mNormalPrice;
    private int mNormalPriceType;
    private boolean mPayActivationCode;
    private boolean mPayMoney;
    private DownloadProgressBar mPbDownload;
    private GoldenStarView mRbZan;
    private RelativeLayout mRlLoading;
    private RecyclerView mRvBookTag;
    private StoreBook mStoreBook;
    private Toolbar mToolbar;
    private TextView mTvBookContents;
    private TextView mTvBookName;
    private TextView mTvBottomBuyBook;
    private TextView mTvBottomBuyVip;
    private TextView mTvComment;
    private LinearLayout mTvCommentLinear;
    private TextView mTvDeclare;
    private TextView mTvDetail;
    private LinearLayout mTvDetailLinear;
    private TextView mTvDownloadedCount;
    private LinearLayout mTvJoinTalk;
    private TextView mTvLoadFailed;
    private TextView mTvLookMore;
    private TextView mTvNeedBook;
    private LinearLayout mTvNoComment;
    private TextView mTvPublisher;
    private TextView mTvReadCount;
    private TextView mTvRecommendBookTitle1;
    private TextView mTvRecommendBookTitle2;
    private TextView mTvRecommendBookTitle3;
    private TextView mTvRecommendChangeList;
    private List<BookComment> mUnUploadBookCommentList;
    private List<UserCommentContent> mUnUploadUserCommentList;
    private UnlockBook mUnlockBook;
    private UnlockBook mUnlockStoreBook;
    private LinearLayout mZoneList;
    private ZonePay mZonePay;
    private MessageComment messageComment;
    private RelativeLayout mrlCheck;
    private PageEventModel pageEventModel;
    private View themeBanner;
    private TextView title_left;
    private TextView title_text;
    private View tv_comment_line;
    private View tv_detail_line;
    private ArrayList<VipPrice> vipPriceArrayList;
    private VipRechargeDialog vipRechargeDialog;
    private LinearLayout zoneBottomll;
    private TextView zonePayTxt;
    /**
     * Starts as STATE_NOT_COLLECT (0).
     */
    private int mCollectState = 0;
    private MXRConstant.BOOK_STATE_TYPE mBookStateType = MXRConstant.BOOK_STATE_TYPE.UN_KNOW;
    private boolean mIsStop = false;
    private boolean mIsNeedShowBuy = true;
    private final Object mLock = new Object();
    private final Object mSetDetailDataLock = new Object();
    private boolean isShowDeclare = true;
    private boolean mHasGrade = false;
    private boolean isGrade = false;
    private int commentCount = 0;
    private final int mPageIndex;
    private final int mPageSize;
    private final int LOAD_RECOMMEND_BOOKDATA;
    private final Object mListLock;
    private boolean isClickDownload;
    private int currentPos;
    private int mStatusBarHeight;
    private int mVipDiscountPrice;
    private long startTime;
    private ExecutorService mExecutor;
    private String fileJson;

    public BookDetailActivity() {
        mPageIndex = 1;
        mPageSize = 10;
        LOAD_RECOMMEND_BOOKDATA = 10;
        mListLock = new Object();
        isRecommend = false;
        isClickDownload = false;
        currentPos = 0;
        mStatusBarHeight = 0;
        mVipDiscountPrice = -1;
        startTime = 0L;
        // One worker thread serialises the detail loads started by requestServer.
        mExecutor = Executors.newSingleThreadExecutor();
        fileJson = "";
    }


    private void onMXRHandler(Message msg) {
        switch (msg.what) {
            case HANDLE_UPDATA_STATUS:
                updateDownloadButtonState();
                //如果在我的收藏里未收藏，则自动收藏
                if (null != mBook && (mBook.getShelfType() & 1) != 0) {
                    ARUtil.getInstance().setIsAddShelf(this, true, mBookGUID);
                    // 刷新收藏状态
                    setBtnCollectState(STATE_COLLECT);
                }
                break;

            case LOGIN_REQUEST:
                requestServer();
                break;
            // 10 is the same value as LOAD_RECOMMEND_BOOKDATA. The recommend section is only bound
            // when there is at least one book to show.
            case 10:
                if (mRecommendBooksList != null && mRecommendBooksList.size() > 0) {
                    setData();
                }
                break;
            case 1003:
                updateDownloadButtonState();
                // isClickDownload is set before the shelf call, so the auto-collect happens at
                // most once per activity even if that call throws.
                if (!isClickDownload) {
                    try {
                        isClickDownload = true;
                        //如果在我的收藏里未收藏，则自动收藏
                        ARUtil.getInstance().setIsAddShelf(this, true, mBookGUID);
                        // 刷新收藏状态
                        setBtnCollectState(STATE_COLLECT);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Static, with only a soft reference to the activity, so pending messages do not keep a
     * finished activity alive. Messages arriving after it has been collected are dropped. The cast
     * assumes the handler was built with a BookDetailActivity.
     */
    private static class MxrHandler extends Handler {
        private SoftReference<Activity> contextSoftRef = null;

        public MxrHandler(Activity context) {
            contextSoftRef = new SoftReference<Activity>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null != contextSoftRef.get()) {
                ((BookDetailActivity) contextSoftRef.get()).onMXRHandler(msg);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail_new_layout);
        // The activity registers with both OttoBus and EventBus here, so it receives events from
        // both buses until it unregisters.
        OttoBus.getInstance().register(this);
        initIntent();
        initData();
        initView();
        initListener();
        EventBus.getDefault().register(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showUpdate(LockSuccess lockSuccess) {
        // Only a successful unlock reloads the whole detail. A null or failed event is ignored.
        if (lockSuccess == null) {
            return;
        }
        if (lockSuccess.isTrue) {
            requestServer();
        }
    }

    private LoadingDialog loading;

    private void showLoading() {
        // One dialog instance is reused. The isAdded check keeps a second show call from adding
        // the same fragment twice.
        if (null == loading) {
            loading = LoadingDialog.newInstance();
        }
        if (!loading.isAdded()) {
            loading.show(getSupportFragmentManager(), "loading");
        }
    }

    private void hideLoading() {
        if (null != loading && loading.isAdded()) {
            // Dismissing while allowing state loss keeps this from throwing when the request
            // finishes after the activity has saved its state.
            loading.dismissAllowingStateLoss();
        }
    }

    private void requestServer() {
        try {
            // Without a network nothing is requested: the load-failed view is shown and the
            // loading dialog is never opened.
            if (!MethodUtil.getInstance().checkNetwork(this)) {
                mLoadFailed.setVisibility(View.VISIBLE);
                return;
            }
            // 加载loading
            showLoading();
            // The executor is single-threaded, so repeated requestServer calls run their detail
            // loads one after another, never in parallel.
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // 等待书籍详情请求完成
                    CountDownLatch latch = new CountDownLatch(2);

                    getBookDetail(latch);
                    try {
                        latch.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // View updates must run on the main thread, so the refresh is posted back
                    // after the background wait.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 刷新书籍信息
                            refreshBook();
                            //检查cp书目录中的文件，是否被删除
                            checkFileList();
                            if ("105".equals(mStoreBook.getBookType())) {
                                MagicglassUtils.getInstance().registerDownloadListener();
                            }
                            // mIsShowLoadFailed is a one-shot flag: it is cleared once the failure
                            // view has been shown, so the next successful load hides the view
                            // again.
                            if (mIsShowLoadFailed) {
                                mLoadFailed.setVisibility(View.VISIBLE);
                                mIsShowLoadFailed = false;
                            } else {
                                mLoadFailed.setVisibility(View.GONE);
                            }
                            setBlurBackground();
                            setDetailData();
                            showGuide();
                            hideLoading();
                            // This auto action runs only on the first load after opening from the
                            // magic lamp, because the flag is cleared afterwards. On Wi-Fi the
                            // book is queued for download; otherwise it is only collected, except
                            // for type "110".
                            if (mIsFromMagicLamp) {
                                if (!mNeedActivate) {
                                    NetworkInfo netWorkInfo = ConnectServerFacade.getInstance()
                                            .checkNetwork(BookDetailActivity.this);
                                    if (null != netWorkInfo && netWorkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                                        addDownloadItemIfNeeded(true);
                                    } else if (!mStoreBook.getBookType().equals("110")) {
                                        collectAdd();
                                    }
                                }
                                mIsFromMagicLamp = false;
                            }
                        }
                    });
                }
            });
            // These two requests start right away, alongside the executor task, so their results
            // may arrive before or after the detail refresh.
            getBookExtensionInfo();
            getBookCommentList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getBookExtensionInfo() {
        MxrRequest request = new MxrRequest(Request.Method.GET, URLS.GET_BOOK_EXTENSION_INFO + "/" + mBookGUID, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (ResponseHelper.isErrorResponse(response, BookDetailActivity.this)) {
                            return;
                        }
                        String body = response.optString("Body");
                        // The Body field is encrypted and must be decrypted before it can be
                        // parsed as JSON.
                        String res = Cryption.decryption(body);
                        JSONObject result = null;
                        try {
                            result = new JSONObject(res);
                            JSONArray bookTagsArray = result.optJSONArray("bookTags");
                            // The tag list is replaced only when the response has tags. An empty
                            // or missing array leaves the previous list, if any, in place.
                            if (bookTagsArray != null && bookTagsArray.length() > 0) {
                                mBookLabelList = new ArrayList<>();
                                for (int i = 0; i < bookTagsArray.length(); i++) {
                                    BookLabel mBookLabel = new BookLabel();
                                    JSONObject bookTagObject = bookTagsArray.optJSONObject(i);
                                    mBookLabel.setBookLabelId(bookTagObject.optInt("id"));
                                    mBookLabel.setBookLabelName(JSONObjectHelper.optString(bookTagObject, "name"));
                                    mBookLabelList.add(mBookLabel);
                                }
                            }
                            JSONObject topicInfoJsonObject = result.optJSONObject("topicInfo");
                            if (topicInfoJsonObject != null) {
                                mBookTopicInfo = new Topic();
                                mBookTopicInfo.setId(topicInfoJsonObject.optInt("id"));
                                mBookTopicInfo.setName(JSONObjectHelper.optString(topicInfoJsonObject, "name"));
                                mBookTopicInfo.setParticipateUserNum(topicInfoJsonObject.optInt("participateUserNum"));
                            }

                            // optInt gives 0 when the field is absent, which setExtensionData
                            // treats as not yet rated.
                            mUserClickedStarsNum = result.optInt("userClickedStarsNum");

                            JSONArray recommendBooksArray = result.optJSONArray("recommendBooks");
                            // The list is used only when its length is a multiple of three, since
                            // the section shows three books at a time. For example, 6 books form
                            // two groups of three, while 4 books hide the section.
                            if (recommendBooksArray != null && recommendBooksArray.length() > 0 && recommendBooksArray.length() % 3 == 0) {
                                mRecommendBooksList = new ArrayList<>();
                                for (int i = 0; i < recommendBooksArray.length(); i++) {
                                    StoreBook recommendBook = new StoreBook();
                                    JSONObject recommendBookObject = recommendBooksArray.optJSONObject(i);
                                    recommendBook.setBookName(JSONObjectHelper.optString(recommendBookObject, "bookName"));
                                    recommendBook.setStars(recommendBookObject.optInt("bookStar"));
                                    recommendBook.setBookDesc(JSONObjectHelper.optString(recommendBookObject, "bookDESC"));
                                    String url = JSONObjectHelper.optString(recommendBookObject, "bookCoverURL");
                                    // A timestamp query is appended so every load gets a distinct
                                    // cover URL, for example "cover.jpg" becomes
                                    // "cover.jpg?t=1712345678901". URLs that already carry a query
                                    // string are left unchanged, to avoid a second "?".
                                    if (!url.contains("?")) {
                                        url += "?t=" + System.currentTimeMillis();
                                    }
                                    recommendBook.setCoverImagePath(url);
                                    recommendBook.setGUID(JSONObjectHelper.optString(recommendBookObject, "bookGUID"));
                                    recommendBook.setVipFlag(recommendBookObject.optInt("vipFlag"));
                                    mRecommendBooksList.add(recommendBook);
                                }
                                // The book state is refreshed before setData so the recommend
                                // slots are bound against the current state.
                                refreshBookState(false);
                                setData();
                            } else {
                                //无推荐列表，不显示
                                mLlReadRecommendContent.setVisibility(View.GONE);
                            }
                            // Tags, topic and rating are applied in every case, whether or not
                            // recommendations were present.
                            setExtensionData();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only logged. Tags, topic and recommendations keep their
                // previous state.
                MXRDebug.print("error");
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * 设置书籍扩展信息数据初始化操作
     */
    private void setExtensionData() {
        if (mBookLabelList != null && mBookLabelList.size() > 0) {
            mRvBookTag.setVisibility(View.VISIBLE);
            // A new adapter is created on each call, so a reload rebinds the tag list from
            // scratch.
            BookLabelAdapter bookLabelAdapter = new BookLabelAdapter(this, mBookLabelList);
            bookLabelAdapter.setOnLabelItemClickListener(this);
            mRvBookTag.setAdapter(bookLabelAdapter);
        } else {
            mRvBookTag.setVisibility(View.GONE);
        }
        if (null != mBookTopicInfo) {
            mTvJoinTalk.setVisibility(View.VISIBLE);
        } else {
            mTvJoinTalk.setVisibility(View.GONE);
        }
        // Any positive star count from the server marks the book as already rated by the user.
        mHasGrade = mUserClickedStarsNum > 0 ? true : false;
    }

}
