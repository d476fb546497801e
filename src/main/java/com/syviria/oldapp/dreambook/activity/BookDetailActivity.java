/*
 * Shows the detail screen for one book and handles what the user can do from it: download, buy,
 * collect, share, rate and comment. Each onResume calls requestServer. That sends the detail
 * request and, after it parses, the purchase-mode request, while a single executor thread blocks
 * on a two-count latch until both answer and then refreshes the views on the UI thread. Extension
 * info, comments and the user's VIP data are fetched alongside without waiting. Book, price and
 * comment state live in shared fields. Download-manager, update and color-egg callbacks reach the
 * UI through MxrHandler, and Otto and EventBus events bring login, payment, lock and comment
 * changes.
 */
package com.syviria.oldapp.dreambook.activity;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.syviria.common.constant.UrlConstant;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.common.utils.OneMinuteUtil.ClickEventModel;
import com.syviria.common.utils.OneMinuteUtil.PageEventModel;
import com.syviria.dreammoments.activity.TopicPageActivity;
import com.syviria.dreammoments.model.Topic;
import com.syviria.dreammoments.util.DreamGroupCacheDataUtilOperate;
import com.syviria.dreammoments.util.JSONObjectHelper;
import com.syviria.network.BaseObserver;
import com.syviria.network.RetrofitClient;
import com.syviria.network.utils.LoadImageHelper;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.BookLabelAdapter;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.OttoBus;
import com.syviria.oldapp.dreambook.manager.PicassoManager;
import com.syviria.oldapp.dreambook.manager.PurchaseLogsManager;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.BookComment;
import com.syviria.oldapp.dreambook.model.BookCommentBind;
import com.syviria.oldapp.dreambook.model.BookLabel;
import com.syviria.oldapp.dreambook.model.BusBookComment;
import com.syviria.oldapp.dreambook.model.BusBookCommentBind;
import com.syviria.oldapp.dreambook.model.BusLogin;
import com.syviria.oldapp.dreambook.model.BusShelfChange;
import com.syviria.oldapp.dreambook.model.IDownloadListener;
import com.syviria.oldapp.dreambook.model.LaunchAdsModel;
import com.syviria.oldapp.dreambook.model.LoadInfor;
import com.syviria.oldapp.dreambook.model.LockSuccess;
import com.syviria.oldapp.dreambook.model.PayCallbackEvent;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.model.UserCommentContent;
import com.syviria.oldapp.dreambook.model.ZonePay;
import com.syviria.oldapp.dreambook.model.personal.VipPrice;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.BookDetailUtils;
import com.syviria.oldapp.dreambook.util.BookDownloadListUtils;
import com.syviria.oldapp.dreambook.util.CollectUtils;
import com.syviria.oldapp.dreambook.util.ConversionUtils;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.DensityUtil;
import com.syviria.oldapp.dreambook.util.FileKit;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.ImageUtil;
import com.syviria.oldapp.dreambook.util.JSONBuild;
import com.syviria.oldapp.dreambook.util.MXRBookUpdateManager;
import com.syviria.oldapp.dreambook.util.MXRCaiDanManager;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MXRFileListManager;
import com.syviria.oldapp.dreambook.util.MagicglassUtils;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.StringKit;
import com.syviria.oldapp.dreambook.util.ToastUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBActivationManager;
import com.syviria.oldapp.dreambook.util.db.DBBookShelfManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.DownloadHelper;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.share.ShareUtil;
import com.syviria.oldapp.dreambook.util.unlock.UnlockBook;
import com.syviria.oldapp.dreambook.view.BookDetailTypeIntroductionDialog;
import com.syviria.oldapp.dreambook.view.dialog.EditCommentFragment;
import com.syviria.oldapp.dreambook.view.dialog.ImageViewDialog;
import com.syviria.oldapp.dreambook.view.dialog.LoadingDialog;
import com.syviria.oldapp.dreambook.view.dialog.MessageComment;
import com.syviria.oldapp.dreambook.view.dialog.PurchaseLoadingDialog;
import com.syviria.oldapp.dreambook.view.dialog.VipRechargeDialog;
import com.syviria.oldapp.dreambook.view.dialog.WebsiteViewPhysicalBookDialog;
import com.syviria.oldapp.dreambook.view.dialog.ZonePayDialog;
import com.syviria.oldapp.dreambook.view.snippet.BookDetailCommentSnippet;
import com.syviria.oldapp.dreambook.view.widget.DownloadProgressBar;
import com.syviria.oldapp.dreambook.view.widget.FullyLinearLayoutManager;
import com.syviria.oldapp.dreambook.view.widget.GoldenStarView;
import com.syviria.oldapp.dreambook.view.widget.PublishInfoPopupWindow;
import com.syviria.oldapp.dreambook.view.widget.RoundedImageView;
import com.syviria.oldapp.dreambook.view.widget.TextProgressBar;
import com.syviria.oldapp.dreambook.webapi.BookDetailApi;
import com.syviria.oldapp.dreambook.webapi.model.BookDetailZone;
import com.syviria.report.util.OneMinuteUtil.OneMinuteBehaviorManager;
import com.umeng.analytics.MobclickAgent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.base64.Base64;

/**
 * Detail screen for one book, reached through the router path below. It needs a non-empty
 * "bookGUID" extra and closes itself without one.
 *
 * Book detail screen, opened through this ARouter path or by an Intent naming the class. It acts
 * as its own click, download, update, egg, label, detail and comment listener.
 */
@Route(path = "/oldApp/BookDetailActivity")
public class BookDetailActivity extends AppCompatActivity implements View.OnClickListener, IDownloadListener,
        MXRBookUpdateManager.IBookUpdateListener, MXRCaiDanManager.IColorEggListener, BookLabelAdapter.LabelItemClickListener,
        BookDetailUtils.BookDetail,BookDetailCommentSnippet.BookCommentOperateListener {

    /**
     * Handler message that refreshes the download button and, when bit 0 of mBook's shelf type is
     * set, marks the book as added to the shelf and shows the collected icon. onUpdateQueueView
     * and onDownloadSuccessful send it only after isClickDownload has become true, that is after a
     * download tap (not for type 110) or after the first progress message 1003.
     */
    private static final int HANDLE_UPDATA_STATUS = 9;
    /**
     * Handled by onMXRHandler as a full reload through requestServer; the same value 1 is also the
     * request code showPayDialog uses when it opens the quick-login screen.
     */
    private static final int LOGIN_REQUEST = 1;
    /**
     * Same value as the request code used to open UserCommentActivity and the 12 case handled in
     * onActivityResult.
     */
    private static final int REFRESH_COMMENT = 12;
    /**
     * Same value as the request code used to open BookCommentActivity, whose result restores
     * mHasGrade and mUserClickedStarsNum.
     */
    private static final int REFRESH_GRADE_STATUS = 13;
    /**
     * Same value as the request code passed with the VIP recharge route in showVipRechargeDialog.
     */
    private static final int REFRESH_VIP_RECHARGE = 6;
    /**
     * Arguments for setBtnCollectState; they also match the values that method stores in
     * mCollectState.
     */
    private static final int STATE_COLLECT = 1;
    private static final int STATE_NOT_COLLECT = 0;
    private static final String STRING_404 = "404";

    /**
     * Created in initData during onCreate on the UI thread, so its messages run on the main
     * looper. onDestroy clears its queue and sets it to null, which is why every sender checks for
     * null before posting.
     */
    private MxrHandler mHandler = null;
    // 用户之前点击的星星个数
    // 用户评论时点击星的数量
    private int mUserClickedStarsNum;//	用户点击星数

    /**
     * 书籍guid
     */
    private String mBookGUID;
    /**
     * Database-style copy of the book that ConversionUtils builds from mStoreBook at the end of a
     * successful detail parse. It stays null until then, so collect, download and shelf code
     * checks it before use.
     */
    private Book mBook;
    /**
     * Comments shown in mLlCommentContainer. The comment request adds only the visible items,
     * newly posted comments go to the front, and several operations locate an entry through
     * getClickCommentIndex.
     */
    private List<BookComment> mList;
    /**
     * Tags from the extension response; the list is rebuilt only when the response carries a
     * non-empty tag array.
     */
    private List<BookLabel> mBookLabelList;
    /**
     * Recommended books, paged three at a time by currentPos. The list is only created when the
     * server returns a non-empty array whose length divides by 3, and it is shared with the
     * download and update callbacks under mListLock.
     */
    private List<StoreBook> mRecommendBooksList;
    /**
     * Topic linked to the book; when present, the join-talk button is shown and its click opens
     * TopicPageActivity with this topic's id and name.
     */
    private Topic mBookTopicInfo;
    /**
     * Turns true once the user taps a recommended book's download button; from then on the
     * download, update and queue callbacks also update the recommended list and redraw it through
     * handler message 10.
     */
    private boolean isRecommend;

    private AppBarLayout appBarLayout;
    private RelativeLayout bdVip;
    private TextView bdVipContent;
    private BookDetailTypeIntroductionDialog bookDetailTypeIntroductionDialog;
    /**
     * Click events for the one-minute behaviour report. initStartTimeData replaces the list on
     * every onResume, saveClickEvent appends to it, and onStop hands it to
     * OneMinuteBehaviorManager.
     */
    private ArrayList<ClickEventModel> clickarray;
    private CollapsingToolbarLayout collapsing_toolbar_layout;
    private boolean isActivated;
    /**
     * Set by dealNeedDownloadView and dealScanReadNeedDownloadView when the current user can
     * download without paying. It decides whether the bottom buy text copies the download label
     * and whether the VIP purchase bar replaces the download frame.
     */
    boolean isFreeBuy;
    /**
     * From the purchaseType extra, true by default. While true, the regular detail bottom bar is
     * shown and setDetailData never switches to the zone purchase bar.
     */
    private boolean isPurchaseType;
    /**
     * From the source_from extra; when true, initZoneList hides the collection zone floor without
     * sending its request.
     */
    private boolean isZhuanqu;
    private LinearLayout llAll;
    private LinearLayout llSelectFragment;
    private LinearLayout llTag;
    /**
     * Activation-code type from the purchase-mode response, -1 when absent. With money payment off
     * and codes allowed, 1 shows the scan_free text and 2 or 0 show the input_code_buy text until
     * the book is activated.
     */
    private int mActivationType;
    /**
     * Activity end time and server time, parsed by date2TimeStamp; setRightCorner shows a discount
     * badge only while the server time is earlier than the end time.
     */
    private long mActivityEndTime;
    /**
     * Activity id from the purchase-mode response. 0 selects the pay/activation branch of
     * dealNeedDownloadView, while any other value, including the -1 default for a missing key,
     * selects the activity branch.
     */
    private int mActivityID;
    private long mActivitySysTime;
    //0打折，1免费，3第N本免费
    private int mActivityType;
    private int mAlpha;
    /**
     * Recycled and cleared in onDestroy when set.
     */
    private Bitmap mBitmap;
    /**
     * Blurred cover produced on the background thread in setBlurBackground and then set as the
     * content background on the UI thread.
     */
    private Bitmap mBlurBitmap;
    private BookDetailCommentSnippet mBookDetailCommentSnippet;
    private CheckBox mCheckbox;
    private BookComment mClickBookComment;
    /**
     * Time of the last accepted label click; onLabelItemClick ignores any click within 300 ms of
     * it.
     */
    private long mClickLableTime;
    // 点击加载失败的次数
    private int mClickTimes;
    /**
     * Comment total as reported by the server and then adjusted locally on posts and deletes; it
     * can differ from mList.size(), since the first page holds at most ten comments. setCommentNum
     * clamps it at zero.
     */
    private int mCount;
    /**
     * Download-state bars for the three visible recommended slots, filled by setData from the
     * books at currentPos, currentPos + 1 and currentPos + 2.
     */
    private TextProgressBar mCpDownloadState1;
    private TextProgressBar mCpDownloadState2;
    private TextProgressBar mCpDownloadState3;
    /**
     * The single plain dialog currently shown; dismissCurrentDialog closes and clears it before a
     * new one replaces it, and onDestroy closes whatever is left.
     */
    private Dialog mCurrentDialog;
    /**
     * Activity price and its currency type; type 1 uses the mxb icon and string, type 2 the mxz
     * ones. Both default to -1 when the response lacks them.
     */
    private int mDiscountPrice;
    private int mDiscountPriceType;
    /** 当前下载源,见ctrl下载进队列时的描述 */
    private int mDownloadSourceType;
    private FrameLayout mFlDownload;
    private ImageView mImgEgg;
    //是否是收到神灯的书
    private boolean mIsFromMagicLamp;
    /**
     * Set by the detail and purchase-mode callbacks on failure, read once by the UI-thread block
     * in requestServer, which shows the load-failed view and clears the flag.
     */
    private boolean mIsShowLoadFailed;
    /**
     * From the isUnitFree extra; 1 forces the free-download label in dealNeedDownloadView, and the
     * value is copied onto the book before every unlock.
     */
    private int mIsUnitFree;
    /**
     * Corner badge image set by setRightCorner for discounts and by the free activity branch.
     */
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
    /**
   * 合辑的专区楼层
   **/
    private LinearLayout mLlZone;
    private LinearLayout mLoadFailed;
    /**
     * Purchase loading dialog used around the collect request and the zone balance request;
     * separate from the loading dialog that covers page loads.
     */
    private DialogFragment mLoadingDialog;
    //是否需要激活
    private boolean mNeedActivate;
    /**
     * Regular price and its currency type from the purchase-mode response, -1 when absent; type 1
     * uses the mxb icon and string, type 2 the mxz ones.
     */
    private int mNormalPrice;
    private int mNormalPriceType;
    /**
     * Purchase-mode flags: whether the book can be bought with money and whether an activation
     * code can unlock it. Their four combinations pick the branch of dealNeedDownloadView when
     * there is no activity.
     */
    private boolean mPayActivationCode;
    private boolean mPayMoney;
    /**
     * Main download button; its state type and progress mirror mStoreBook's load state, and its
     * click starts unlock and download.
     */
    private DownloadProgressBar mPbDownload;
    private GoldenStarView mRbZan;
    private RelativeLayout mRlLoading;
    private RecyclerView mRvBookTag;
    /*下载后读书来源*/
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
    /**
     * Working copies of the cached pending comment and reply operations; each is cleared and
     * reloaded from its cache file before every change and written back afterwards.
     */
    private List<BookComment> mUnUploadBookCommentList;
    private List<UserCommentContent> mUnUploadUserCommentList;
    /**
     * Unlock helper for a recommended book tapped from one of the three slots.
     */
    private UnlockBook mUnlockBook;
    /**
     * Unlock helper for this page's book; onDestroy clears its context.
     */
    private UnlockBook mUnlockStoreBook;
    private LinearLayout mZoneList;
    /**
     * Zone package from the zonePay extra; getMxz passes it, together with the user's balance, to
     * showPayDialog.
     */
    private ZonePay mZonePay;
    /**
     * The open comment or reply dialog; a post from this screen clears its text, dismisses it and
     * drops the reference.
     */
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
    /**
     * Zone purchase bar, shown by setDetailData instead of the regular bottom bar; its button
     * calls getMxz.
     */
    private LinearLayout zoneBottomll;
    private TextView zonePayTxt;
    /**
     * Starts as STATE_NOT_COLLECT (0).
     */
    //收藏状态(0:未收藏   1:已收藏)
    private int mCollectState = 0;
    /**
   * 书本收藏状态类型，COLLECT:收藏,UN_KNOW:不知道
   **/
    private MXRConstant.BOOK_STATE_TYPE mBookStateType = MXRConstant.BOOK_STATE_TYPE.UN_KNOW;
    // 检测暂停状态，防止中状态时出现的弹出框
    private boolean mIsStop = false;
    /**
     * Cleared for book type 4 in setDetailData; while false the physical-book purchase icon and
     * its hint stay hidden.
     */
    private boolean mIsNeedShowBuy = true;
    /**
     * Notified by the checkFileList thread once the file list counts as usable.
     */
    private final Object mLock = new Object();
    /**
     * After a usable file list, the checkFileList thread waits on this lock until another thread
     * notifies it.
     */
    private final Object mSetDetailDataLock = new Object();
    /**
     * Tracks the publisher declaration for the rl_layout_check toggle: true means the next tap
     * expands the text to all lines, false means it collapses back to two.
     */
    private boolean isShowDeclare = true;
    // 已经评分
    private boolean mHasGrade = false;
    /**
     * Set from outside through isGrade(boolean); chooses the result the toolbar back button and
     * finish() return: RESULT_OK with the GUID, or code 1000.
     */
    private boolean isGrade = false;
    /**
     * bookCommentCount from the detail response, exposed through getCommentCount; it is separate
     * from mCount.
     */
    private int commentCount = 0;
    /**
     * Final values assigned in the constructor: first page 1, page size 10, and the
     * recommended-data message id 10 that onMXRHandler handles.
     */
    private final int mPageIndex;
    private final int mPageSize;
    private final int LOAD_RECOMMEND_BOOKDATA;
    /**
     * Guards mRecommendBooksList while the update callback, refreshBookState and onDetailSuccess
     * change or replace entries.
     */
    private final Object mListLock;
    // 是否点击下载按钮
    private boolean isClickDownload;
    /**
     * Index of the first recommended book on screen; the change-list button cycles it through 0,
     * 3, 6 and 9.
     */
    private int currentPos;
    /**
     * Starts at 0; dealFloat subtracts it from the float's screen top and adds it on Lollipop and
     * later when placing the outside float.
     */
    private int mStatusBarHeight;
    /**
     * VIP price from the purchase-mode response; -1 means none, which keeps type 4 books on the
     * normal download frame and buy path.
     */
    private int mVipDiscountPrice;
    /**
     * Start of the current visit for the one-minute report, reset on every onResume.
     */
    private long startTime;
    /**
     * Single thread that runs requestServer's waiting task, so repeated reloads wait one after
     * another; onDestroy shuts it down.
     */
    private ExecutorService mExecutor;
    /**
     * Latest file-list JSON stored by checkFileList's callbacks; starts as an empty string.
     */
    private String fileJson;

    /**
     * Sets the final paging values and the defaults, and creates the single-thread executor before
     * onCreate runs.
     */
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
        mExecutor = Executors.newSingleThreadExecutor();
        fileJson = "";
    }


    /**
     * Runs on the main thread for every MxrHandler message. Message 10 redraws the recommended
     * slots, 1003 refreshes the button and performs the one-time shelf marking on the first
     * progress message, and 1 reloads the page. Unknown message ids do nothing.
     */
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
            // Sent by download, update and queue callbacks when recommended books change; nothing
            // is drawn until a non-empty recommended list exists.
            case 10:
                if (mRecommendBooksList != null && mRecommendBooksList.size() > 0) {
                    setData();
                }
                break;
            case 1003:
                updateDownloadButtonState();
                // Only the first 1003 message while isClickDownload is false marks the book;
                // setting the flag first keeps later progress ticks from repeating the marking.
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
     * Keeps only a soft reference to the activity so queued messages don't hold it strongly.
     * handleMessage casts the referent to BookDetailActivity, so only that activity may be passed
     * in.
     */
    private static class MxrHandler extends Handler {
        private SoftReference<Activity> contextSoftRef = null;

        public MxrHandler(Activity context) {
            contextSoftRef = new SoftReference<Activity>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A cleared reference means the activity is gone, and the message is dropped.
            if (null != contextSoftRef.get()) {
                ((BookDetailActivity) contextSoftRef.get()).onMXRHandler(msg);
            }
        }
    }

    /**
     * Order matters: initData creates mStoreBook, the handler and the comment snippet before
     * initView reads views and initListener wires the snippet. initIntent may call finish() for a
     * missing GUID, yet the rest of this setup still runs. Loading from the server starts in
     * onResume, not here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail_new_layout);
        OttoBus.getInstance().register(this);
        initIntent();
        initData();
        initView();
        initListener();
        // EventBus delivers LockSuccess; the Otto registration above carries the login, payment,
        // comment and reply events. onDestroy removes both.
        EventBus.getDefault().register(this);

    }

    /**
     * EventBus subscriber on the main thread; a LockSuccess whose isTrue is set reloads the page,
     * while a null or false one is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showUpdate(LockSuccess lockSuccess) {
        if (lockSuccess == null) {
            return;
        }
        if (lockSuccess.isTrue) {
            requestServer();
        }
    }

    private LoadingDialog loading;

    /**
     * Creates the page loading dialog once and shows it only when it is not already added, so
     * repeated reloads don't stack dialogs.
     */
    private void showLoading() {
        if (null == loading) {
            loading = LoadingDialog.newInstance();
        }
        if (!loading.isAdded()) {
            loading.show(getSupportFragmentManager(), "loading");
        }
    }

    /**
     * dismissAllowingStateLoss lets the dialog close even after the activity state has been saved.
     */
    private void hideLoading() {
        if (null != loading && loading.isAdded()) {
            loading.dismissAllowingStateLoss();
        }
    }

    /**
     * Reloads the whole page; it is called from onResume, the retry button, login and lock events
     * and handler message 1. Without network it only shows the load-failed view. Otherwise it
     * shows the loading dialog, queues the waiting task on the executor and starts the extension
     * and comment requests, whose callbacks update their views on their own.
     */
    private void requestServer() {
        try {
            if (!MethodUtil.getInstance().checkNetwork(this)) {
                mLoadFailed.setVisibility(View.VISIBLE);
                return;
            }
            // 加载loading
            showLoading();
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // 等待书籍详情请求完成
                    CountDownLatch latch = new CountDownLatch(2);

                    // The latch has two counts: getBookDetail releases one when its response or
                    // error arrives, and getBookPurchaseMode, started only after a parsed detail
                    // response, releases the second.
                    getBookDetail(latch);
                    try {
                        latch.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Everything that needs both the detail and the purchase mode runs here on the
                    // UI thread, in this order: database sync, file-list check, failure view,
                    // blurred background, detail fields, guide, and hiding the loader.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 刷新书籍信息
                            refreshBook();
                            //检查cp书目录中的文件，是否被删除
                            checkFileList();
                            // Type 105 books register the magic-glass download listener; onDestroy
                            // unregisters it for the same type.
                            if ("105".equals(mStoreBook.getBookType())) {
                                MagicglassUtils.getInstance().registerDownloadListener();
                            }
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
                            // Books opened from the magic lamp that don't need activation are
                            // queued at once on Wi-Fi; on other networks they are collected
                            // instead, except type 110. The flag is then cleared, so later reloads
                            // skip this step.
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
            // These two requests are not covered by the latch, so their views may update before or
            // after the detail block above.
            getBookExtensionInfo();
            getBookCommentList();
        } catch (Exception e) {
            // Any exception from the steps above is only printed.
            e.printStackTrace();
        }
    }

    /**
     * Fetches tags, topic, the user's star rating and recommended books for the GUID. The Body
     * field is decrypted into JSON; an error response leaves every field as it was, and a
     * JSONException stops the parse at the failing step.
     */
    private void getBookExtensionInfo() {
        MxrRequest request = new MxrRequest(Request.Method.GET, URLS.GET_BOOK_EXTENSION_INFO + "/" + mBookGUID, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (ResponseHelper.isErrorResponse(response, BookDetailActivity.this)) {
                            return;
                        }
                        String body = response.optString("Body");
                        String res = Cryption.decryption(body);
                        JSONObject result = null;
                        try {
                            result = new JSONObject(res);
                            JSONArray bookTagsArray = result.optJSONArray("bookTags");
                            // A missing or empty tag array keeps the previous mBookLabelList, so
                            // tags from an earlier load stay on screen.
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

                            // optInt gives 0 when the key is missing, which setExtensionData turns
                            // into not graded.
                            mUserClickedStarsNum = result.optInt("userClickedStarsNum");

                            JSONArray recommendBooksArray = result.optJSONArray("recommendBooks");
                            // Three recommended slots are shown per page, so the list is used only
                            // when its length divides by 3: nine books give pages starting at 0, 3
                            // and 6, while eight books hide the whole recommendation area.
                            if (recommendBooksArray != null && recommendBooksArray.length() > 0 && recommendBooksArray.length() % 3 == 0) {
                                mRecommendBooksList = new ArrayList<>();
                                for (int i = 0; i < recommendBooksArray.length(); i++) {
                                    StoreBook recommendBook = new StoreBook();
                                    JSONObject recommendBookObject = recommendBooksArray.optJSONObject(i);
                                    recommendBook.setBookName(JSONObjectHelper.optString(recommendBookObject, "bookName"));
                                    recommendBook.setStars(recommendBookObject.optInt("bookStar"));
                                    recommendBook.setBookDesc(JSONObjectHelper.optString(recommendBookObject, "bookDESC"));
                                    String url = JSONObjectHelper.optString(recommendBookObject, "bookCoverURL");
                                    // A cover URL with no query string gets ?t= plus the current
                                    // milliseconds appended, so each load requests a fresh image;
                                    // a URL that already contains ? is kept as it is.
                                    if (!url.contains("?")) {
                                        url += "?t=" + System.currentTimeMillis();
                                    }
                                    recommendBook.setCoverImagePath(url);
                                    recommendBook.setGUID(JSONObjectHelper.optString(recommendBookObject, "bookGUID"));
                                    recommendBook.setVipFlag(recommendBookObject.optInt("vipFlag"));
                                    mRecommendBooksList.add(recommendBook);
                                }
                                // Copies database download states into the new list before setData
                                // draws it.
                                refreshBookState(false);
                                setData();
                            } else {
                                //无推荐列表，不显示
                                mLlReadRecommendContent.setVisibility(View.GONE);
                            }
                            // Runs even without recommendations, so tags, topic and grading state
                            // are applied on every successful parse.
                            setExtensionData();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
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
     * 设置书籍扩展信息数据初始化操作
     */
    private void setExtensionData() {
        // Shows the tag row with a new adapter when tags exist, and the join-talk button when a
        // topic exists. mHasGrade is derived from the stored star count below: 4 stars gives true,
        // 0 gives false.
        if (mBookLabelList != null && mBookLabelList.size() > 0) {
            mRvBookTag.setVisibility(View.VISIBLE);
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
        mHasGrade = mUserClickedStarsNum > 0 ? true : false;
    }

    /**
     * Fills llTag from the detail's support models, each a JSON string with icon, name and type.
     * Types 1, 2 and 3 build a three-item introduction shown in a dialog on tap; other types show
     * icon and name with an empty introduction. Empty entries or entries lacking one of the three
     * keys are skipped, and a null or empty list hides the whole row.
     */
    public void setTag(List<String> tag) {
        llTag.removeAllViews();
        if (tag != null && tag.size() > 0) {
            for (int i = 0; i < tag.size(); i++) {
                String jsString = tag.get(i);
                if (!TextUtils.isEmpty(jsString)) {
                    try {
                        JSONObject object = new JSONObject(jsString);
                        if (object != null) {
                            String iconUrl = object.getString("icon");
                            String name = object.getString("name");
                            String type = object.getString("type");

                            View inflate = View.inflate(this, R.layout.book_tag_item, null);
                            TextView title = (TextView) inflate.findViewById(R.id.tv_title);
                            ImageView icon = (ImageView) inflate.findViewById(R.id.iv_icon);

                            final BookDetailTypeIntroductionDialog.TypeInfo typeInfo = new BookDetailTypeIntroductionDialog.TypeInfo();
                            List<BookDetailTypeIntroductionDialog.Item> list = new ArrayList<>();
                            // Placeholder shown while the icon URL loads; it stays the first icon
                            // for types other than 1, 2 and 3.
                            int defaultImg = R.drawable.icon_bookdetail_intro1;

                            if ("1".equals(type)) {
                                defaultImg = R.drawable.icon_bookdetail_intro1;
                                typeInfo.setTitle(getString(R.string.book_detail_type_ebook));
                                BookDetailTypeIntroductionDialog.Item item2 = new BookDetailTypeIntroductionDialog.Item();
                                item2.setImgId(R.drawable.img_bookdetail_intro_1_1);
                                item2.setDesc(getString(R.string.ebook_desc_1));
                                // Indexes 0, 1 and 2 are inserted in order, which appends like the
                                // other types do.
                                list.add(0, item2);
                                BookDetailTypeIntroductionDialog.Item item = new BookDetailTypeIntroductionDialog.Item();
                                item.setImgId(R.drawable.img_bookdetail_intro_1_2);
                                item.setDesc(getString(R.string.ebook_desc_2));
                                list.add(1, item);
                                BookDetailTypeIntroductionDialog.Item item3 = new BookDetailTypeIntroductionDialog.Item();
                                item3.setImgId(R.drawable.img_bookdetail_intro_1_3);
                                item3.setDesc(getString(R.string.ebook_desc_3));
                                list.add(2, item3);
                                typeInfo.setList(list);
                            } else if ("2".equals(type)) {
                                defaultImg = R.drawable.icon_bookdetail_intro2;
                                typeInfo.setTitle(getString(R.string.book_detail_type_scan));
                                BookDetailTypeIntroductionDialog.Item item = new BookDetailTypeIntroductionDialog.Item();
                                item.setImgId(R.drawable.img_bookdetail_intro_2_1);
                                item.setDesc(getString(R.string.scan_desc_1));
                                list.add(item);
                                BookDetailTypeIntroductionDialog.Item item2 = new BookDetailTypeIntroductionDialog.Item();
                                item2.setImgId(R.drawable.img_bookdetail_intro_2_2);
                                item2.setDesc(getString(R.string.scan_desc_2));
                                list.add(item2);
                                BookDetailTypeIntroductionDialog.Item item3 = new BookDetailTypeIntroductionDialog.Item();
                                item3.setImgId(R.drawable.img_bookdetail_intro_2_3);
                                item3.setDesc(getString(R.string.scan_desc_3));
                                list.add(item3);
                                typeInfo.setList(list);
                            } else if ("3".equals(type)) {
                                defaultImg = R.drawable.icon_bookdetail_intro3;
                                typeInfo.setTitle(getString(R.string.book_detail_type_trestle));
                                BookDetailTypeIntroductionDialog.Item item = new BookDetailTypeIntroductionDialog.Item();
                                item.setImgId(R.drawable.img_bookdetail_intro_3_1);
                                item.setDesc(getString(R.string.trestle_desc_1));
                                list.add(item);
                                BookDetailTypeIntroductionDialog.Item item2 = new BookDetailTypeIntroductionDialog.Item();
                                item2.setImgId(R.drawable.img_bookdetail_intro_2_1);
                                item2.setDesc(getString(R.string.trestle_desc_2));
                                list.add(item2);
                                BookDetailTypeIntroductionDialog.Item item3 = new BookDetailTypeIntroductionDialog.Item();
                                item3.setImgId(R.drawable.img_bookdetail_intro_3_3);
                                item3.setDesc(getString(R.string.trestle_desc_3));
                                list.add(item3);
                                typeInfo.setList(list);
                            }
                            LoadImageHelper.loadURLImage(icon, iconUrl, defaultImg);
                            title.setText(name);
                            inflate.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (MoreClickPreventUtil.isDoubleClick()) {
                                        return;
                                    }
                                    // Only one introduction dialog is shown at a time; a tap while
                                    // it is showing does nothing.
                                    if (bookDetailTypeIntroductionDialog == null || !bookDetailTypeIntroductionDialog.isShowing()) {
                                        bookDetailTypeIntroductionDialog = new BookDetailTypeIntroductionDialog(BookDetailActivity.this, typeInfo);
                                        bookDetailTypeIntroductionDialog.setCancelable(true);
                                        bookDetailTypeIntroductionDialog.setCanceledOnTouchOutside(true);
                                        bookDetailTypeIntroductionDialog.show();
                                    }
                                }
                            });
                            llTag.addView(inflate);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The row becomes visible whenever the list has entries, even if every entry was
            // skipped.
            llAll.setVisibility(View.VISIBLE);
        } else {
            llAll.setVisibility(View.GONE);
        }
    }

    /**
     * Reads all launch extras; missing ones fall back to the defaults written here, and a missing
     * zonePay stays null.
     */
    private void initIntent() {
        Intent intent = getIntent();
        if(null != intent){
            mBookGUID = intent.getStringExtra("bookGUID");
            mNeedActivate = intent.getBooleanExtra("needActivate", false);
            mIsFromMagicLamp = intent.getBooleanExtra("is_from_magic_lamp", false);
            mDownloadSourceType = intent.getIntExtra(
                    "download_source_type",
                    0);
            isZhuanqu = intent.getBooleanExtra("source_from",
                    false);
            mIsUnitFree = intent.getIntExtra("isUnitFree", 0);
            isPurchaseType = intent.getBooleanExtra("purchaseType", true);
            mZonePay = (ZonePay) intent.getSerializableExtra("zonePay");
        }
        // A null or empty bookGUID shows a toast and finishes the activity.
        if (TextUtils.isEmpty(mBookGUID)) {
            Toast.makeText(this, getString(R.string.book_missing), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Returns the current book's download percent, or 0 while mStoreBook is null.
     */
    private float getDownloadPercent() {
        float percent = 0;
        if (null != mStoreBook) {
            percent = mStoreBook.getDownloadPercent();
        }
        return percent;
    }

    /**
     * Looks up every view, sets the VIP banner text from the cached VIP flag (refreshUserInfo may
     * replace it later), sets up the toolbar, zone list and floating button, and picks the bottom
     * bar from isPurchaseType.
     */
    private void initView() {
        collapsing_toolbar_layout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        appBarLayout = (AppBarLayout) findViewById(R.id.barLayout);
        llSelectFragment = (LinearLayout) findViewById(R.id.ll_select_fragment);
        themeBanner = findViewById(R.id.themeBanner);
        title_left = (TextView) findViewById(R.id.title_left);
        title_text = (TextView) findViewById(R.id.title_text);
        // The theme banner is shown on API levels above 19 and hidden on 19 and below.
        if (Build.VERSION.SDK_INT > 19) {
            themeBanner.setVisibility(View.VISIBLE);
        } else {
            themeBanner.setVisibility(View.GONE);
        }
        title_left.setOnClickListener(this);

        llAll = (LinearLayout) findViewById(R.id.ll_all);
        llTag = (LinearLayout) findViewById(R.id.ll_tag);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mIvShare = findViewById(R.id.iv_share);
        mIvVideo = (ImageView) findViewById(R.id.iv_video);
        mIvIsli = (ImageView) findViewById(R.id.iv_isli);
        mImgEgg = (ImageView) findViewById(R.id.iv_egg);
        mIvGuide = (ImageView) findViewById(R.id.iv_guide);
        mIvGuide.setVisibility(View.GONE);

        mLoadFailed = (LinearLayout) findViewById(R.id.load_failed);
        mTvLoadFailed = (TextView) findViewById(R.id.tv_load_failed);
        mRlLoading = (RelativeLayout) findViewById(R.id.rl_loading);
        mLContent = (FrameLayout) findViewById(R.id.fl_content);
        mLlBookInfo = (LinearLayout) findViewById(R.id.ll_book_info);
        mIvBookCover = (ImageView) findViewById(R.id.iv_book_cover);
        mTvBookName = (TextView) findViewById(R.id.tv_book_name);
        mTvNeedBook = (TextView) findViewById(R.id.tv_need_book);
        mRbZan = (GoldenStarView) findViewById(R.id.rb_aixin);
        mTvReadCount = (TextView) findViewById(R.id.tv_count_read);
        mTvPublisher = (TextView) findViewById(R.id.tv_publisher);
        mTvDownloadedCount = (TextView) findViewById(R.id.tv_count_downloaded);
        bdVipContent = (TextView) findViewById(R.id.bd_vip_content);
        bdVip = (RelativeLayout) findViewById(R.id.bd_vip);
        if (UserCacheManage.get().getVipFlag() == 0) {
            bdVipContent.setText(getString(R.string.vip_book_detail_open_up));
        } else {
            bdVipContent.setText(getString(R.string.vip_book_detail_renew));
        }
        mTvDetail = (TextView) findViewById(R.id.tv_detail);
        mTvDetailLinear = (LinearLayout) findViewById(R.id.tv_detail_linear);
        mTvComment = (TextView) findViewById(R.id.tv_comment);
        mTvCommentLinear = (LinearLayout) findViewById(R.id.tv_comment1_linear);
        tv_detail_line = findViewById(R.id.tv_detail_line);
        tv_comment_line = findViewById(R.id.tv_comment_line);
        mLlDetail = (LinearLayout) findViewById(R.id.ll_detail);
        mTvBookContents = (TextView) findViewById(R.id.tv_book_contents);
        mTvDeclare = (TextView) findViewById(R.id.tv_declare);
        mrlCheck = (RelativeLayout) findViewById(R.id.rl_layout_check);
        mCheckbox = (CheckBox) findViewById(R.id.checkbox_show_declare);
        mRvBookTag = (RecyclerView) findViewById(R.id.rv_book_tag);
        mTvJoinTalk = (LinearLayout) findViewById(R.id.tv_join_talk);

        mLlQuestion = (LinearLayout) findViewById(R.id.ll_question);
        // Needs mRvBookTag, found just above, before the layout manager is attached.
        initRecyclerView();
        mLlReadRecommendContent = (LinearLayout) findViewById(R.id.ll_read_recommend_content);
        mTvRecommendChangeList = (TextView) findViewById(R.id.tv_recommend_change_list);
        mIvRecommendBookIcon1 = (RoundedImageView) findViewById(R.id.iv_recommend_book_icon1);
        mTvRecommendBookTitle1 = (TextView) findViewById(R.id.tv_recommend_book_title1);
        mCpDownloadState1 = (TextProgressBar) findViewById(R.id.cp_download_state1);
        mIvRecommendVip1 = (ImageView) findViewById(R.id.recommend_vip1);

        mIvRecommendBookIcon2 = (RoundedImageView) findViewById(R.id.iv_recommend_book_icon2);
        mTvRecommendBookTitle2 = (TextView) findViewById(R.id.tv_recommend_book_title2);
        mCpDownloadState2 = (TextProgressBar) findViewById(R.id.cp_download_state2);
        mIvRecommendVip2 = (ImageView) findViewById(R.id.recommend_vip2);

        mIvRecommendBookIcon3 = (RoundedImageView) findViewById(R.id.iv_recommend_book_icon3);
        mTvRecommendBookTitle3 = (TextView) findViewById(R.id.tv_recommend_book_title3);
        mCpDownloadState3 = (TextProgressBar) findViewById(R.id.cp_download_state3);
        mIvRecommendVip3 = (ImageView) findViewById(R.id.recommend_vip3);

        mLlQuestionStart = (LinearLayout) findViewById(R.id.ll_question_start);
        mLlZone = (LinearLayout) findViewById(R.id.ll_zone);
        mZoneList = (LinearLayout) findViewById(R.id.zoneList);
        mLlComment = (LinearLayout) findViewById(R.id.ll_comment);
        mLlInsideFloat = (LinearLayout) findViewById(R.id.ll_inside_float);
        mLlCommentContainer = (LinearLayout) findViewById(R.id.ll_comment_container);
        mTvNoComment = (LinearLayout) findViewById(R.id.no_comment_linear);
        mTvLookMore = (TextView) findViewById(R.id.tv_look_more);
        mLlDetailBottom = (LinearLayout) findViewById(R.id.detail_bottom_layout);
        mIvCollect = (ImageView) findViewById(R.id.iv_collect);
        mIvBuy = (ImageView) findViewById(R.id.iv_buy);
        mPbDownload = (DownloadProgressBar) findViewById(R.id.pb_download);
        mIvActivity = (ImageView) findViewById(R.id.iv_activity);

        mLlOutsideFloat = (LinearLayout) findViewById(R.id.ll_outside_float);
        mLlBottomVipBuy = (LinearLayout) findViewById(R.id.ll_bottom_vip_buy);
        mTvBottomBuyBook = (TextView) findViewById(R.id.tv_bottom_buy_book);
        mTvBottomBuyVip = (TextView) findViewById(R.id.tv_bottom_vip_buy);
        mFlDownload = (FrameLayout) findViewById(R.id.fl_download);
        zoneBottomll = (LinearLayout) findViewById(R.id.zone_bottom_layout);
        zonePayTxt = (TextView) findViewById(R.id.zone_buy_txt);

        // These three steps use views found above, so they must come after all lookups.
        initToolbar();
        initZoneList();
        showFloat();

        if (isPurchaseType) {
            mLlDetailBottom.setVisibility(View.VISIBLE);
        } else {
            mLlDetailBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Back navigation posts LaunchAdsModel, sets the result according to isGrade and finishes; a
     * second tap within the debounce window is ignored.
     */
    private void initToolbar() {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                EventBus.getDefault().post(new LaunchAdsModel());

                if (isGrade) {
                    Intent intent = new Intent();
                    intent.putExtra("BookGUID", mBookGUID);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    setResult(1000);
                    finish();
                }

            }
        });
    }

    /**
     * Runs dealFloat on every global layout of the inner float; the listener is never removed, so
     * it stays for the activity's whole life.
     */
    private void showFloat() {
        mLlInsideFloat.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                dealFloat();
            }
        });
    }

    /**
     * Decides the outside float from the inner float's screen position. When the comment tab is
     * visible and the inner float's top, minus the status bar height, is above the toolbar height,
     * the outside float is laid out just under the toolbar; in every branch it ends up GONE.
     */
    private void dealFloat() {
        if (mLlComment.getVisibility() == View.VISIBLE) {
            int[] location = new int[2];
            mLlInsideFloat.getLocationOnScreen(location);
            int toolBarHeight = (int) getResources().getDimension(R.dimen.toolbar_top);
            // For example a top of 150 px with a status bar of 0 and a toolbar of 168 px counts as
            // scrolled under the toolbar.
            if (location[1] - mStatusBarHeight < toolBarHeight) {
                int statusbarHeight = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    statusbarHeight = mStatusBarHeight;
                }
                mLlOutsideFloat.setVisibility(View.GONE);
                mLlOutsideFloat.layout(0, toolBarHeight + statusbarHeight, mLlOutsideFloat.getWidth(),
                        toolBarHeight + statusbarHeight + mLlOutsideFloat.getHeight());
            } else {
                mLlOutsideFloat.setVisibility(View.GONE);
            }
        } else {
            mLlOutsideFloat.setVisibility(View.GONE);
        }
    }

  /**
   * Routes nearly every clickable view to onClick, which dispatches by view id. The declaration
   * checkbox also gets a change listener, and the comment snippet reports reply, praise, delete
   * and open actions back to this activity.
   */
  private void initListener() {
    mTvPublisher.setOnClickListener(this);
    mTvDetailLinear.setOnClickListener(this);
    mTvCommentLinear.setOnClickListener(this);
    mIvBookCover.setOnClickListener(this);
    mIvCollect.setOnClickListener(this);
    mIvBuy.setOnClickListener(this);
    mPbDownload.setOnClickListener(this);
    mIvShare.setOnClickListener(this);
    mIvVideo.setOnClickListener(this);
    mIvGuide.setOnClickListener(this);
    mTvJoinTalk.setOnClickListener(this);
    // 换一批
    mTvRecommendChangeList.setOnClickListener(this);
    // 第一本推荐书
    mIvRecommendBookIcon1.setOnClickListener(this);
    mCpDownloadState1.setOnClickListener(this);
    // 第二本推荐书
    mIvRecommendBookIcon2.setOnClickListener(this);
    mCpDownloadState2.setOnClickListener(this);
    // 第三本推荐书
    mIvRecommendBookIcon3.setOnClickListener(this);
    mCpDownloadState3.setOnClickListener(this);
    // 书本漂浮按钮
    mLlInsideFloat.setOnClickListener(this);
    // 评论漂浮按钮
    mLlOutsideFloat.setOnClickListener(this);
    mTvLoadFailed.setOnClickListener(this);
    mTvLookMore.setOnClickListener(this);
    // 问官方
    mLlQuestionStart.setOnClickListener(this);
    mTvBookContents.setOnClickListener(this);
    // 开通VIP
    bdVip.setOnClickListener(this);
    mrlCheck.setOnClickListener(this);
    // Needs the snippet created in initData, which onCreate calls before this method.
    mBookDetailCommentSnippet.setBookCommentOperateListener(this);
    mImgEgg.setOnClickListener(this);
    mCheckbox.setOnClickListener(this);
    // Expands the declaration to all lines when checked and back to two lines when unchecked;
    // calling setChecked with the current state inside the listener does not fire it again.
    mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          mTvDeclare.setMaxLines(Integer.MAX_VALUE);
          mCheckbox.setChecked(true);
        } else {
          mTvDeclare.setMaxLines(2);
          mCheckbox.setChecked(false);
        }
      }
    });
    mTvBottomBuyBook.setOnClickListener(this);
    mTvBottomBuyVip.setOnClickListener(this);
    zonePayTxt.setOnClickListener(this);
  }

  /**
   * 进行初始化数据
   */
  private void initData() {
    // Registers this activity with the color-egg, download and update managers; onDestroy removes
    // each registration.
    MXRCaiDanManager.getInstance().registerColorEggListener(this);
    MXRDownloadManager.getInstance(this).registerDownloadListener(this);
    MXRBookUpdateManager.getInstance().registerListener(this);
    mHandler = new MxrHandler(this);
    // Local activation record for this GUID, read once at creation.
    if (!DBActivationManager.getInstance().isBookActivated(this, mBookGUID)) {
      isActivated = false;
    } else {
      isActivated = true;
    }
    mList = new ArrayList<>();
    mUnUploadBookCommentList = new ArrayList<>();
    mUnUploadUserCommentList = new ArrayList<>();
    // An empty StoreBook lets code read load state, size or type before the detail response
    // arrives.
    mStoreBook = new StoreBook();
    mBookDetailCommentSnippet = new BookDetailCommentSnippet(this);
  }

  // 书本标签
  private void initRecyclerView() {
    // Horizontal layout for the tag list.
    LinearLayoutManager mLayoutMenager = new FullyLinearLayoutManager(this);
    mLayoutMenager.setOrientation(LinearLayoutManager.HORIZONTAL);
    mRvBookTag.setLayoutManager(mLayoutMenager);
  }

  /**
   * Requests the zone floors for this book through Retrofit on an IO thread and handles the list
   * on the main thread; when opened from a zone, the floor is hidden without a request.
   */
  private void initZoneList() {
    if (isZhuanqu) {
      mLlZone.setVisibility(View.GONE);
      return;
    }
    RetrofitClient.get().create(BookDetailApi.class).response(mBookGUID)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseObserver<List<BookDetailZone>>(BookDetailActivity.this) {
          @Override
          public void onNext(List<BookDetailZone> list) {
            refreshZoneList(list);
          }
        });
  }

  /**
   * Rebuilds one row per zone with name, cover and a 10 dp bottom margin; an empty list hides the
   * floor.
   */
  @SuppressLint("NewApi")
  private void refreshZoneList(List<BookDetailZone> list) {
    if (list.size() == 0) {
      mLlZone.setVisibility(View.GONE);
      return;
    }
    mLlZone.setVisibility(View.VISIBLE);
    mZoneList.removeAllViews();
    for (BookDetailZone zone : list) {
      View zoneView = LayoutInflater.from(this).inflate(R.layout.item_detail_zone, null);
      TextView zoneName = (TextView) zoneView.findViewById(R.id.zoneName);
      RoundedImageView zoneImage = (RoundedImageView) zoneView.findViewById(R.id.zoneImage);
      zoneName.setText(zone.getName());
      // isDestroyed, available from API 17, keeps the image loader from starting after the
      // activity is gone.
      if (this != null && !this.isDestroyed()) {
        LoadImageHelper.loadURLImage(zoneImage, zone.getCover(), R.drawable.ad_bg);
      }
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      layoutParams.bottomMargin = DensityUtil.dip2px(this, 10.0F);
      zoneView.setLayoutParams(layoutParams);
      // The zone is kept as the row's tag so the click handler can read it back.
      zoneView.setTag(zone);
      zoneView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (MoreClickPreventUtil.isDoubleClick()) {
            return;
          }
          BookDetailZone zone1 = (BookDetailZone) v.getTag();
          // Opens the zone's book list. The id is turned into decimal text and checked with
          // isDigitsOnly, so 25 passes as 25 while -3 becomes 0; source type 6 marks downloads
          // started from there.
          ARouter.getInstance()
              .build("/oldApp/BooksActivity")
              .withInt("tagId", TextUtils.isDigitsOnly("" + zone1.getId()) ? zone1.getId() : 0)
              .withString("tagName", zone1.getName())
              .withString("special_icon", zone1.getCover())
              .withString("special_desc", zone1.getDescription())
              .withString("laypertype", "one_layer")
              .withInt("download_source_type", 6)
              .navigation();
        }
      });
      mZoneList.addView(zoneView);
    }

  }

  /**
   * Handles a book saved under .file_external_book. Unlock type 2 books of type 107 or 105 that
   * are not activated first ask the user to buy; everything else triggers the download button at
   * once. The saved object is removed in both cases, so it runs once, and a missing object returns
   * early.
   */
  private void unlockExternalBook() {
    Book externalBook = (Book) FileKit.getObject(this, ".file_external_book");
    if (externalBook == null) return;
    if (mStoreBook.getUnlockType() == 2 && ("107".equals(mStoreBook.getBookType()) || "105".equals(mStoreBook.getBookType())) && !isActivated) {
      MaterialDialogUtil.getDialogCtrlView(this)
          .getBuilder()
          .cancelable(false)
          .content(R.string.need_buy)
          .positiveText(getResources().getString(R.string.buy_now))
          .onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
              // The click is simulated with sound effects off for just that call, then turned back
              // on.
              mPbDownload.setSoundEffectsEnabled(false);
              mPbDownload.performClick();
              mPbDownload.setSoundEffectsEnabled(true);

            }
          })
          .negativeText(getResources().getString(R.string.cancel_message))
          .show();
    } else {
      mPbDownload.setSoundEffectsEnabled(false);
      mPbDownload.performClick();
      mPbDownload.setSoundEffectsEnabled(true);
    }
    FileKit.remove(this, ".file_external_book");

  }

  /**
   * 设置按钮收藏背景
   *
   * @param state 书本收藏状态
   */
  private void setBtnCollectState(int state) {
    // Updates the icon and mCollectState, and moves mBookStateType only between UN_KNOW and
    // COLLECT: cancelling turns COLLECT into UN_KNOW with load state -1, collecting turns UN_KNOW
    // into COLLECT with load state 4. A downloaded or downloading book keeps its state and load
    // state, and values other than 0 and 1 do nothing.
    switch (state) {
      case 0:
        mCollectState = 0;
        if (MXRConstant.BOOK_STATE_TYPE.COLLECT == mBookStateType) {
          mBookStateType = MXRConstant.BOOK_STATE_TYPE.UN_KNOW;
          mStoreBook.setLoadState(-1);
        }
        mIvCollect.setImageResource(R.drawable.detail_no_zan);
        break;
      case 1:
        mCollectState = 1;
        if (mBookStateType == MXRConstant.BOOK_STATE_TYPE.UN_KNOW) {
          mBookStateType = MXRConstant.BOOK_STATE_TYPE.COLLECT;
          mStoreBook.setLoadState(4);
        }
        mIvCollect.setImageResource(R.drawable.detail_zan);
        break;
      default:
        break;
    }
  }

  /**
   * Formats the read and download counts: below 100000 through dealIntlNumber, from 100000 up
   * through snapExchangeTimes.
   */
  private void setSnaplearnDataNum() {
    if (mStoreBook.getBookReadTimes() < 100000) {
      mTvReadCount.setText(MethodUtil.getInstance().dealIntlNumber(String.valueOf(mStoreBook.getBookReadTimes())));
    } else {
      mTvReadCount.setText(MethodUtil.getInstance().snapExchangeTimes(mStoreBook.getBookReadTimes()));
    }
    if (mStoreBook.getDownloadTimes() < 100000) {
      mTvDownloadedCount.setText(MethodUtil.getInstance().dealIntlNumber(String.valueOf(mStoreBook.getDownloadTimes())));
    } else {
      mTvDownloadedCount.setText(MethodUtil.getInstance().snapExchangeTimes(mStoreBook.getDownloadTimes()));
    }
  }

  /**
   * Formats read and download counts into the person and times strings; from 10000 up the value is
   * divided by 10000, so 25300 reads show as 2.53 in the ten-thousand string.
   */
  private void setDetailDataNum() {

    //用户数转换
    if (mStoreBook.getBookReadTimes() < 10000) {
      mTvReadCount.setText(getResources().getString(R.string.person_placeholder, mStoreBook.getBookReadTimes()));
    } else {
      mTvReadCount.setText(getResources().getString(R.string.ten_thousand_person_placeholder, mStoreBook.getBookReadTimes() / 10000f));
    }
    //下载数转换
    if (mStoreBook.getDownloadTimes() < 10000) {
      mTvDownloadedCount.setText(getResources().getString(R.string.times_placeholder, mStoreBook.getDownloadTimes()));
    } else {
      mTvDownloadedCount.setText(getResources().getString(R.string.ten_thousand_times_placeholder, mStoreBook.getDownloadTimes() / 10000f));
    }

  }

  /**
   * Applies the parsed detail to the views after the latch. It formats counts, hides purchase
   * entry points where they don't apply, loads the cover, sets collect state from the database,
   * fills name, publisher, description and stars, updates the download button, and finally picks
   * between the regular bottom bar and the zone purchase bar.
   */
  @SuppressLint("NewApi")
  private void setDetailData() {

    setDetailDataNum();

    // A negative praise count is stored as 0.
    if (mStoreBook.getPraiseTimes() < 0) {
      mStoreBook.setPraiseTimes(0);
    }
    // Type 1 books save their mail URL locally; type 4 books turn off the physical-book purchase
    // icon.
    if ("1".equals(mStoreBook.getBookType())) {
      ARUtil.getInstance().saveHandDrawMailURL(this, mBookGUID, mStoreBook.getBookMailUrl());
    } else if ("4".equals(mStoreBook.getBookType())) {
      mIsNeedShowBuy = false;
    }
    // Type 200, a cleared mIsNeedShowBuy or an empty mail URL hide the purchase icon and its hint;
    // nothing here shows them again.
    if ("200".equals(mStoreBook.getBookType()) || !mIsNeedShowBuy || TextUtils.isEmpty(mStoreBook.getBookMailUrl())) {
      mIvBuy.setVisibility(View.GONE);
      mTvNeedBook.setVisibility(View.GONE);
    }
    // The cover URL is the encoded path plus a date string from the creation date;
    // setBlurBackground, showImageDialog and getBookDetail build the same URL.
    String bookCoverUrl =
        MethodUtil.getInstance().encode(mStoreBook.getCoverImagePath()) + ARUtil.getInstance().getDateString(mStoreBook.getCreateDate());
    if (this != null && !this.isDestroyed()) {
      LoadImageHelper.loadURLRoundImageBorder(mIvBookCover, bookCoverUrl, R.drawable.book_cover_white_bg);
    }
    // A book missing from the database is shown as not collected; a stored book counts as
    // collected only when its shelf flag for this GUID is set and bit 0 of mBook's shelf type is
    // on. Other cases leave the current collect state unchanged.
    boolean isExist = MXRDBManager.getInstance(this).isBookExist(mBookGUID);
    if (!isExist) {
      setBtnCollectState(0);
    } else {
      if (mBook != null) {
        if (ARUtil.getInstance().getIsAddShelf(this, mBookGUID)) {
          if ((mBook.getShelfType() & 0x01) != 0) {
            setBtnCollectState(1);
          }
        }
      }
    }
    if (!TextUtils.isEmpty(mStoreBook.getBookName())) {
      mTvBookName.setText(mStoreBook.getBookName());
      collapsing_toolbar_layout.setTitle(mStoreBook.getBookName());
    }
    if (!TextUtils.isEmpty(mStoreBook.getPublisher())) {
      // Publisher names longer than five characters are cut to the first five before formatting.
      if (mStoreBook.getPublisher().length() > 5) {
        mTvPublisher.setText(getResources().getString(R.string.publisher_placeholder, mStoreBook.getPublisher().substring(0, 5)));
      } else {
        mTvPublisher.setText(getResources().getString(R.string.publisher_placeholder, mStoreBook.getPublisher()));
      }
    }
    if (mStoreBook.isNeedShowPublisherInfo() == 1) {
      mTvDeclare.setVisibility(View.VISIBLE);
    }
    if (!TextUtils.isEmpty(mStoreBook.getBookDesc())) {
      // Removes the #r#n markers from the description before display.
      mTvBookContents.setText(mStoreBook.getBookDesc().replace("#r#n", ""));
    }
    // Stars arrive on a ten-point scale and are halved for the five-star view, so 7 fills 3.5
    // stars.
    mRbZan.setStarFillCount(this, mStoreBook.getStars() / 2.0f);
    updateDownloadButtonState();
    if (mStoreBook.getQaId() == 0) {
      mLlQuestionStart.setVisibility(View.GONE);
    } else {
      mLlQuestionStart.setVisibility(View.VISIBLE);
    }
    // 书本视频ICON显示
    if ("200".equals(mStoreBook.getBookType()) || "110".equals(mStoreBook.getBookType())) {
      mIvVideo.setVisibility(View.GONE);
    } else {
      mIvVideo.setVisibility(View.VISIBLE);
    }
    // ISLI ICON显示
    if (mIvIsli != null) {
      if (mStoreBook.isSupportIsli()) {
        mIvIsli.setVisibility(View.VISIBLE);
      } else {
        mIvIsli.setVisibility(View.GONE);
      }
    } else {
      mIvIsli.setVisibility(View.GONE);
    }
    // 彩蛋ICON显示
    if ("4".equals(mStoreBook.getBookType())) {
      mImgEgg.setVisibility(View.VISIBLE);
    } else {
      mImgEgg.setVisibility(View.GONE);
    }
    mIvShare.setVisibility(View.VISIBLE);
    // True when the load state is a download state rather than -1 (none) or 4 (collected only).
    boolean is_collect = (mStoreBook.getLoadState() != -1 && mStoreBook.getLoadState() != 4);
    // The regular bottom bar is shown for purchase-type pages, books with a download state, unlock
    // type 0 or books with a purchase log; otherwise it is hidden and the zone purchase bar is
    // shown.
    if (isPurchaseType || is_collect || mStoreBook.getUnlockType() == 0 || PurchaseLogsManager.getInstance().hasPurchased(mStoreBook.getGUID())) {
      zoneBottomll.setVisibility(View.GONE);
      mLlDetailBottom.setVisibility(View.VISIBLE);
    } else {
      mLlDetailBottom.setVisibility(View.GONE);
      if (mStoreBook.getUnlockType() != 0 || PurchaseLogsManager.getInstance().hasPurchased(mStoreBook.getGUID())) {
        zoneBottomll.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Downloads the cover on a new thread for each call, blurs it with radius 25 and sets it as the
   * content background on the UI thread. Any failure, including a cover that doesn't decode, only
   * prints and leaves the background as it was.
   */
  private void setBlurBackground() {
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          URL url_b = new URL(MethodUtil.getInstance().encode(mStoreBook.getCoverImagePath()) + ARUtil.getInstance().getDateString(mStoreBook.getCreateDate()));
          URLConnection conn = url_b.openConnection();
          conn.connect();
          InputStream is = conn.getInputStream();
          Bitmap bitmap = BitmapFactory.decodeStream(is);
          is.close();
          if (bitmap != null) {
            mBlurBitmap = ImageUtil.blur(BookDetailActivity.this, bitmap, 25.0F);
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                BitmapDrawable layerDrawable = new BitmapDrawable(mBlurBitmap);
                mLContent.setBackground(layerDrawable);
              }
            });
          }
        } catch (MalformedURLException e) {
          e.printStackTrace();
        } catch (IOException e) {
          e.printStackTrace();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }).start();
  }


    /**
     * Fetches the book's file list on a background thread and saves or merges it locally.
     * When a usable list is present, wakes the thread waiting on mLock and then waits on
     * mSetDetailDataLock.
     */
    private void checkFileList() {
        // All work runs on a new thread. A book needing an update first has its cached download
        // progress deleted. A loaded, non-preview file list is merged with a fresh copy; otherwise
        // a fresh copy is saved. fileJson is read right after each request call, and an empty
        // value marks the list unavailable.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isFileListAvaiable=false;
                if(mBook!=null&&mBook.isNeedUpdate()){
                    DownloadHelper.getInstance().deleteProgressDataByID(mBookGUID);
                }
                MXRFileListManager manager=new MXRFileListManager();
                boolean loaded=manager.isLoaded(BookDetailActivity.this,mBookGUID);
                // A locally loaded list that is not a preview is refreshed by merging the server
                // copy into the stored content.
                if(loaded&&!manager.isPreviewBook(BookDetailActivity.this,mBookGUID)){
                    isFileListAvaiable=loaded;
                    if(isFileListAvaiable){
                        BookDownloadListUtils.getBookDownloadList(mBookGUID, new BookDownloadListUtils.BookDownLoadList() {
                            @Override
                            public void onListSuccess(String s) {
                                if(s!=null){
                                    fileJson=s;
                                }
                            }

                            @Override
                            public void onListFailed(VolleyError error) {
                                error.printStackTrace();
                            }
                        },true);
                        if(!TextUtils.isEmpty(fileJson)){
                            String updateBook=fileJson;
                            String localBook=manager.getFileListContent(BookDetailActivity.this,mBookGUID);
                            manager.updateFileList(BookDetailActivity.this,localBook,updateBook,mBookGUID);
                            isFileListAvaiable=true;
                        }else{
                            isFileListAvaiable=false;
                        }
                    }else{
                        isFileListAvaiable=false;
                    }
                }else{
                    // With no loaded list, or only a preview, the server copy is saved as the new
                    // list.
                    BookDownloadListUtils.getBookDownloadList(mBookGUID, new BookDownloadListUtils.BookDownLoadList() {
                        @Override
                        public void onListSuccess(String s) {
                            if(s!=null){
                                fileJson=s;
                            }
                        }

                        @Override
                        public void onListFailed(VolleyError error) {
                            error.printStackTrace();
                        }
                    },true);
                    if(!TextUtils.isEmpty(fileJson)){
                        manager.saveFileList(BookDetailActivity.this,mBookGUID,fileJson);
                        isFileListAvaiable=true;
                    }else{
                        isFileListAvaiable=false;
                    }
                }
                // The list counts as usable only if the manager also reports it loaded after the
                // save or merge.
                isFileListAvaiable=manager.isLoaded(BookDetailActivity.this,mBookGUID)&&isFileListAvaiable;
                if(isFileListAvaiable){
                    // Wakes a thread waiting on mLock, then this thread waits on
                    // mSetDetailDataLock.
                    synchronized (mLock){
                        mLock.notify();
                    }

                    synchronized (mSetDetailDataLock){
                        try {
                            mSetDetailDataLock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }


    /**
     * Click handler for the whole page. A second tap within the debounce window is ignored, the
     * view id picks the action, and any exception is printed instead of crashing.
     */
    @Override
    public void onClick(View v) {
        try {
            if (MoreClickPreventUtil.isDoubleClick()){
                return;
            }
            int viewId = v.getId();
            // Download button: the analytics event tells reading (load state 3) from downloading,
            // the unit-free flag is copied onto the book, and UnlockBook decides whether to pay,
            // unlock or download.
            if (viewId == R.id.pb_download) {
                if (viewId == R.id.tv_bottom_buy_book) {
                    MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_czgm");
                }
                // Type 110 books leave isClickDownload unchanged, so onUpdateQueueView does not
                // send the shelf-marking refresh for them.
                if (!mStoreBook.getBookType().equals("110")) {
                    isClickDownload = true;
                }
                // A size of 0, as on the empty StoreBook before the detail arrives, ignores the
                // tap.
                if (mStoreBook.getBookSize() == 0) {
                    return;
                }
                if (mStoreBook.getLoadState() == 3) {
                    MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_yd");
                } else {
                    MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_xz");
                }
                mStoreBook.setIsUnitFree(mIsUnitFree);
                mUnlockStoreBook = new UnlockBook(this, mStoreBook);
                mUnlockStoreBook.unLockAndDownload(mDownloadSourceType);
            } else if (viewId == R.id.tv_bottom_buy_book) {
                // Bottom buy button. For a type 4 book with a VIP price the tap acts only when the
                // cached VIP flag is 0, and then the book price is replaced with mVipDiscountPrice
                // before unlocking; other books follow the same steps as the download button.
                if ("4".equals(mStoreBook.getBookType()) && mVipDiscountPrice != -1) {
                    if (UserCacheManage.get().getVipFlag() == 0) {
                        if (viewId == R.id.tv_bottom_buy_book) {
                            MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_czgm");
                        }
                        if (!mStoreBook.getBookType().equals("110")) {
                            isClickDownload = true;
                        }
                        if (mStoreBook.getBookSize() == 0) {
                            return;
                        }
                        if (mStoreBook.getLoadState() == 3) {
                            MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_yd");
                        } else {
                            MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_xz");
                        }
                        mStoreBook.setIsUnitFree(mIsUnitFree);
                        //设置vip信息
                        mStoreBook.setBookPrice(mVipDiscountPrice);
                        mUnlockStoreBook = new UnlockBook(this, mStoreBook);
                        mUnlockStoreBook.unLockAndDownload(mDownloadSourceType);
                    }
                } else {
                    if (viewId == R.id.tv_bottom_buy_book) {
                        MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_czgm");
                    }
                    if (!mStoreBook.getBookType().equals("110")) {
                        isClickDownload = true;
                    }
                    if (mStoreBook.getBookSize() == 0) {
                        return;
                    }
                    if (mStoreBook.getLoadState() == 3) {
                        MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_yd");
                    } else {
                        MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_xz");
                    }
                    mStoreBook.setIsUnitFree(mIsUnitFree);
                    mUnlockStoreBook = new UnlockBook(this, mStoreBook);
                    mUnlockStoreBook.unLockAndDownload(mDownloadSourceType);
                }
            } else if (viewId == R.id.iv_buy) {
                // Physical-book purchase: with a mail URL it opens the web dialog when a network
                // exists, or a poor-network toast otherwise; without a URL it hides the icon and
                // hint.
                MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_gwc");
                DataStatistics.getInstance(this).goBuyEntityBook();
                NetworkInfo info = ConnectServerFacade.getInstance().checkNetwork(this);
                if (!TextUtils.isEmpty(mStoreBook.getBookMailUrl())) {
                    if (info != null) {
                        showWebsiteViewPhysicalBookDialog();
                    } else {
                        mCurrentDialog = MethodUtil.getInstance().showToast(this, getString(R.string.network_poor));
                    }
                } else {
                    mIvBuy.setVisibility(View.GONE);
                    mTvNeedBook.setVisibility(View.GONE);
                }
            } else if (viewId == R.id.iv_share) {
                MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_fxts");
                goShare();
            } else if (viewId == R.id.iv_book_cover) {
                showImageDialog();
            } else if (viewId == R.id.tv_publisher) {
                DataStatistics.getInstance(this).showPublisherDetailInfo();
                getPublisherDetail(mBookGUID);
            } else if (viewId == R.id.iv_collect) {
                // Collect toggle: ignored before details load and refused without network. When
                // collected it cancels; otherwise it asks the server first and calls collectAdd
                // only on success, closing the loading dialog either way.
                if (mStoreBook.getBookSize() == 0) {
                    return;
                }
                NetworkInfo info = ConnectServerFacade.getInstance().checkNetwork(this);
                if (info == null) {
                    showToastDialog(getString(R.string.network_error));
                    return;
                } else {
                    if (mCollectState == 1) {
                        collectCancel();

                    } else {
                        startLoadingDialog();
                        MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_sc");
                        DataStatistics.getInstance(BookDetailActivity.this).collectBook();
                        CollectUtils.collectAdd(this, mStoreBook.getGUID(), new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                collectAdd();
                                stopLoadingDialog();
                            }

                        }, new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                stopLoadingDialog();
                            }
                        });
                    }
                }
            } else if (viewId == R.id.ll_inside_float || viewId == R.id.ll_outside_float) {
                // Both floating comment buttons open the comment editor with type 3, but only for
                // a logged-in user who passes the bind-phone check.
                DataStatistics.getInstance(this).book_comment();
                DataStatistics.getInstance(this).detailCommentBtn();
                saveClickEvent("Detail_commentBtn");
                saveClickEvent("book_comment");
                if (!MethodUtil.getInstance().isUserLogin(this)) {
                    MethodUtil.getInstance().goLogin(this);
                } else if (MaterialDialogUtil.showBindPhoneDialog(this)) {
                    showCommentFragment(3);
                }
            } else if (viewId == R.id.tv_load_failed) {
                // Retry: the first six taps reload; from the seventh on, a dialog asks the user to
                // change network.
                mClickTimes++;
                if (mClickTimes > 6) {
                    mCurrentDialog = MaterialDialogUtil.getSingleButton(this);
                    mCurrentDialog = ((MaterialDialog) mCurrentDialog).getBuilder()
                            .content(getResources().getString(R.string.change_net_try))
                            .positiveText(getResources().getString(R.string.ok))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    mCurrentDialog.dismiss();
                                }
                            }).show();
                } else {
                    requestServer();
                }
            } else if (viewId == R.id.tv_look_more) {
                // Opens all comments for a logged-in user, passing the current list, paging
                // values, total and grading state; the result comes back with request code 13.
                DataStatistics.getInstance(this).book_AllComments();
                if (!MethodUtil.getInstance().isUserLogin(this)) {
                    MethodUtil.getInstance().goLogin(this);
                } else {
                    Intent intent = new Intent(BookDetailActivity.this, BookCommentActivity.class);
                    intent.putParcelableArrayListExtra("list", (ArrayList) mList);
                    intent.putExtra("BookGUID", mBookGUID);
                    intent.putExtra("pageIndex", 1);
                    intent.putExtra("pageSize", 10);
                    intent.putExtra("count", mCount);
                    intent.putExtra("isGrade", mHasGrade);
                    intent.putExtra("gradeStar", mUserClickedStarsNum);
                    startActivityForResult(intent, 13);
                }
            } else if (viewId == R.id.tv_join_talk) {
                // This button is visible only when mBookTopicInfo was parsed, so the topic is set
                // here.
                DataStatistics.getInstance(this).guide_to_topic();
                DataStatistics.getInstance(this).addUmengAction("x_tsxq_ht");
                Intent i = new Intent(BookDetailActivity.this, TopicPageActivity.class);
                i.putExtra("topicName", mBookTopicInfo.getName());
                i.putExtra("topicId", mBookTopicInfo.getId());
                startActivity(i);
            } else if (viewId == R.id.ll_question_start) {
                // Questions need network and a login, then open the exam screen for this book's
                // qaId.
                DataStatistics.getInstance(this).addUmengAction("x_tsxq_wd");
                if (ConnectServerFacade.getInstance().checkNetwork(this) == null) {
                    showToastDialog(getString(R.string.network_error));
                    return;
                }
                if (!MethodUtil.getInstance().isUserLogin(this)) {
                    MethodUtil.getInstance().goLogin(this);
                    return;
                } else {
                    DataStatistics.getInstance(this).detailQuestionBtn();
                    saveClickEvent("Detail_questionBtn");
                    Intent intent = new Intent(this, ExamActivity.class);
                    intent.putExtra("qaId", mStoreBook.getQaId());
                    startActivity(intent);
                }
            } else if (viewId == R.id.iv_video) {
                // Plays the instruction video chosen by book type in getVideoUrl, passing mBook,
                // with no transition animation.
                DataStatistics.getInstance(this).detailGuideBtn();
                saveClickEvent("Detail_labelBtn");
                Intent intent = new Intent(this, OnlineVideoActivity.class);
                intent.putExtra("videoUrl", getVideoUrl());
                intent.putExtra("bookModel", mBook);
                startActivity(intent);
                overridePendingTransition(0, 0);
                MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_syzn");
            } else if (viewId == R.id.iv_guide) {
                // Hides the guide and records it as seen for this book type.
                mIvGuide.setVisibility(View.GONE);
                ARUtil.getInstance().setBookDetailGuide(this, mStoreBook.getBookType());
            } else if (viewId == R.id.cp_download_state1) {
                // Download for the first recommended slot, index currentPos; the next two slots
                // use currentPos + 1 and + 2. A book with state -1 and no type still lacks
                // details, so they are requested first and onDetailSuccess continues; otherwise it
                // unlocks and downloads with source 3.
                DataStatistics.getInstance(this).detailRBookDownBtn();
                saveClickEvent("Detail_RbookdownBtn");
                if (mRecommendBooksList != null && mRecommendBooksList.size() > currentPos) {
                    isRecommend = true;
                    StoreBook book = mRecommendBooksList.get(currentPos);
                    if (book != null) {
                        if (book.getLoadState() == -1
                                && StringKit.isEmpty(book.getBookType())) {
                            BookDetailUtils.getBookDetail(book.getGUID(), this, false);
                            DataStatistics.getInstance(this).book_page_pressDownload();
                        } else {
                            mUnlockBook = new UnlockBook(this, book);
                            mUnlockBook.unLockAndDownload(3);
                        }
                    }
                }
            } else if (viewId == R.id.cp_download_state2) {
                DataStatistics.getInstance(this).detailRBookDownBtn();
                saveClickEvent("Detail_RbookdownBtn");
                if (mRecommendBooksList != null && mRecommendBooksList.size() > currentPos + 1) {
                    isRecommend = true;
                    StoreBook book = mRecommendBooksList.get(currentPos + 1);
                    if (book != null) {
                        if (book.getLoadState() == -1
                                && StringKit.isEmpty(book.getBookType())) {
                            BookDetailUtils.getBookDetail(book.getGUID(), this, false);
                            DataStatistics.getInstance(this).book_page_pressDownload();
                        } else {
                            mUnlockBook = new UnlockBook(this, book);
                            mUnlockBook.unLockAndDownload(3);
                        }
                    }
                }
            } else if (viewId == R.id.cp_download_state3) {
                DataStatistics.getInstance(this).detailRBookDownBtn();
                saveClickEvent("Detail_RbookdownBtn");
                if (mRecommendBooksList != null && mRecommendBooksList.size() > currentPos + 2) {
                    isRecommend = true;
                    StoreBook book = mRecommendBooksList.get(currentPos + 2);
                    if (book != null) {
                        if (book.getLoadState() == -1
                                && StringKit.isEmpty(book.getBookType())) {
                            BookDetailUtils.getBookDetail(book.getGUID(), this, false);
                            DataStatistics.getInstance(this).book_page_pressDownload();
                        } else {
                            mUnlockBook = new UnlockBook(this, book);
                            mUnlockBook.unLockAndDownload(3);
                        }
                    }
                }
            } else if (viewId == R.id.tv_recommend_change_list) {
                // Cycles the recommended page start 0, 3, 6, 9 and back to 0, then redraws.
                // setData only draws when three books exist from the new start, so with six books
                // the slots keep the second page while the start is 6 or 9.
                if (currentPos == 0) {
                    currentPos = 3;
                } else if (currentPos == 3) {
                    currentPos = 6;
                } else if (currentPos == 6) {
                    currentPos = 9;
                } else if (currentPos == 9) {
                    currentPos = 0;
                }
                setData();
                DataStatistics.getInstance(this).book_page_pressChange();
                DataStatistics.getInstance(this).detailRBookChangeBtn();
                saveClickEvent("Detail_RbookchangeBtn");
                MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_hyh");
            } else if (viewId == R.id.iv_recommend_book_icon1) {
                // Opens a new detail screen for the tapped recommended book's GUID.
                DataStatistics.getInstance(this).detailReBookCoverClick();
                MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_tjxz");
                if (mRecommendBooksList != null && mRecommendBooksList.size() > currentPos) {
                    StoreBook book = mRecommendBooksList.get(currentPos);
                    if (book != null) {
                        Intent intent = new Intent(BookDetailActivity.this, BookDetailActivity.class);
                        intent.putExtra("bookGUID", book.getGUID());
                        startActivity(intent);
                        DataStatistics.getInstance(this).book_detail();
                    }
                }
            } else if (viewId == R.id.iv_recommend_book_icon2) {
                DataStatistics.getInstance(this).detailReBookCoverClick();
                if (mRecommendBooksList != null && mRecommendBooksList.size() > currentPos + 1) {
                    StoreBook book = mRecommendBooksList.get(currentPos + 1);
                    if (book != null) {
                        Intent intent = new Intent(BookDetailActivity.this, BookDetailActivity.class);
                        intent.putExtra("bookGUID", book.getGUID());
                        startActivity(intent);
                        DataStatistics.getInstance(this).book_detail();
                    }
                }
                MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_tjxz");
            } else if (viewId == R.id.iv_recommend_book_icon3) {
                DataStatistics.getInstance(this).detailReBookCoverClick();
                if (mRecommendBooksList != null && mRecommendBooksList.size() > currentPos + 2) {
                    StoreBook book = mRecommendBooksList.get(currentPos + 2);
                    if (book != null) {
                        Intent intent = new Intent(BookDetailActivity.this, BookDetailActivity.class);
                        intent.putExtra("bookGUID", book.getGUID());
                        startActivity(intent);
                        DataStatistics.getInstance(this).book_detail();
                    }
                }
                MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_tjxz");
            } else if (viewId == R.id.tv_detail_linear) {
                // Detail tab: shows the detail panel and its underline and colors the detail label
                // white.
                DataStatistics.getInstance(this).detailDetailsBtn();
                saveClickEvent("Detail_detailsBtn");
                mLlComment.setVisibility(View.GONE);
                mLlDetail.setVisibility(View.VISIBLE);
                tv_detail_line.setVisibility(View.VISIBLE);
                tv_comment_line.setVisibility(View.INVISIBLE);
                mTvDetail.setTextColor(ContextCompat.getColor(this, R.color.white));
                mTvComment.setTextColor(ContextCompat.getColor(this, R.color.text_assistant_color));
                MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_xq");
            } else if (viewId == R.id.tv_comment1_linear) {
                // Comment tab: the mirror of the detail tab, which also lets dealFloat act on the
                // next layout.
                DataStatistics.getInstance(this).detailCommentsBtn();
                saveClickEvent("Detail_commentsBtn");
                mLlDetail.setVisibility(View.GONE);
                mLlComment.setVisibility(View.VISIBLE);
                tv_comment_line.setVisibility(View.VISIBLE);
                tv_detail_line.setVisibility(View.INVISIBLE);
                mTvComment.setTextColor(ContextCompat.getColor(this, R.color.white));
                mTvDetail.setTextColor(ContextCompat.getColor(this, R.color.text_assistant_color));
                MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_pl");
            } else if (viewId == R.id.iv_egg) {
                // The egg web page uses the shared EGG_URL, falling back to URLS.GET_SWING_EGG
                // when it is empty.
                if (TextUtils.isEmpty(UrlConstant.EGG_URL)) {
                    UrlConstant.EGG_URL = URLS.GET_SWING_EGG;
                }
                Intent intent = new Intent(BookDetailActivity.this, SwingEggWebViewActivity.class);
                intent.putExtra("url", UrlConstant.EGG_URL);
                startActivity(intent);

                MobclickAgent.onEvent(BookDetailActivity.this, getString(R.string.mob_Egg_BDetail_click));
                MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_ndj");

            } else if (viewId == R.id.rl_layout_check) {
                // Same expand and collapse as the checkbox, driven by isShowDeclare.
                if (isShowDeclare) {
                    mTvDeclare.setMaxLines(Integer.MAX_VALUE);//解除最大行数限制
                    mCheckbox.setChecked(true);
                    isShowDeclare = false;
                } else {
                    mTvDeclare.setMaxLines(2);
                    mCheckbox.setChecked(false);
                    isShowDeclare = true;
                }
            } else if (viewId == R.id.bd_vip) {
                // VIP banner: opens the VIP package screen with select_min set.
                if (viewId == R.id.tv_bottom_vip_buy) {
                    MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_vipmf");
                }
                MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_xrzx");
                ARouter.getInstance().build("/userinfo/VipPackageActivity")
                        .withBoolean("select_min", true)
                        .navigation();
            } else if (viewId == R.id.tv_bottom_vip_buy) {
                // Bottom VIP button. For a type 4 book with a VIP price, non-VIP users go to the
                // VIP package screen and VIP users buy at mVipDiscountPrice through the download
                // path; other books always go to the package screen.
                if ("4".equals(mStoreBook.getBookType()) && mVipDiscountPrice != -1) {
                    if (UserCacheManage.get().getVipFlag() == 0) {
                        //这里表示用户是非会员可以跳转到会员购买页面
                        if (viewId == R.id.tv_bottom_vip_buy) {
                            MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_vipmf");
                        }
                        ARouter.getInstance().build("/userinfo/VipPackageActivity").navigation();
                    } else {
                        if (viewId == R.id.tv_bottom_vip_buy) {
                            MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_czgm");
                        }
                        if (!mStoreBook.getBookType().equals("110")) {
                            isClickDownload = true;
                        }
                        if (mStoreBook.getBookSize() == 0) {
                            return;
                        }
                        if (mStoreBook.getLoadState() == 3) {
                            MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_yd");
                        } else {
                            MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_xz");
                        }
                        mStoreBook.setIsUnitFree(mIsUnitFree);
                        //设置vip信息
                        mStoreBook.setBookPrice(mVipDiscountPrice);
                        mUnlockStoreBook = new UnlockBook(this, mStoreBook);
                        mUnlockStoreBook.unLockAndDownload(mDownloadSourceType);
                    }
                } else {
                    if (viewId == R.id.tv_bottom_vip_buy) {
                        MobclickAgent.onEvent(BookDetailActivity.this, "x_tsxq_vipmf");
                    }
                    ARouter.getInstance().build("/userinfo/VipPackageActivity").navigation();
                }
            }else if(viewId == R.id.title_left){
                finish();
            } else if (viewId == R.id.zone_buy_txt) {
                getMxz();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Fetches the user's balance before showing the zone pay dialog. The login user id is
	 * encrypted, Base64-encoded and stripped of CR and LF before being appended to the URL. The
	 * decrypted userMXZ field, 0 when missing, goes to showPayDialog together with mZonePay.
	 */
	public void getMxz(){
		startLoadingDialog();
		String id = String.valueOf(MXRDBManager.getInstance(this).getLoginUserID());
		byte[] encrypted = Cryption.encryption(id, true);
		String userId = Base64.encode(encrypted).replace("\r", "").replace("\n", "");
		String url = URLS.GET_USER_INFO + userId;
		MxrRequest request = new MxrRequest(Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						if (ResponseHelper.isErrorResponse(response, BookDetailActivity.this)) {
							// An error response shows a retry toast and closes the loading dialog.
							Toast.makeText(BookDetailActivity.this,"访问异常，请重试",Toast.LENGTH_SHORT).show();
							stopLoadingDialog();
							return;
						}

						String body = Cryption.decryption(response
								.optString("Body"));
						try {
							JSONObject res = new JSONObject(body);
							int userMXZ = res.optInt("userMXZ");
							showPayDialog(userMXZ,mZonePay);
							stopLoadingDialog();
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

					}
				});
		VolleyManager.getInstance().addRequest(request);
	}
	/**
	 * Requires login: otherwise it opens the quick-login screen with request code 1 and returns.
	 * Then it builds ZonePayDialog with the zone's current and old price, price type, per-book
	 * average, book count and the balance y, and gives it mHandler, whose messages reach
	 * onMXRHandler.
	 */
	public void showPayDialog(int y, ZonePay zonePay){
		if (!MethodUtil.getInstance().isUserLogin(this)) {
			Intent intent = new Intent(this,
					MobileQuickLoginActivity.class);
			intent.putExtra("type", 1);
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.anim_login_up, 0);

			return;

		}

		ZonePayDialog mCurrentZonePayDialog = ZonePayDialog.newInstance();
		mCurrentZonePayDialog.setPrice(
				zonePay.getPrice()/*现价*/,
				zonePay.getPriceOld()/*原价*/,
				zonePay.getPriceType()/*价格类型*/,
				zonePay.getBookAveragePrice()/*本书平均价格*/,
				zonePay.getBookNum()/*礼包含单本书数*/,
				y);
		mCurrentZonePayDialog.setmTagId(zonePay.getId());
		mCurrentZonePayDialog.setmTagName(zonePay.getName());
		mCurrentZonePayDialog.setmHandler(mHandler);
		mCurrentZonePayDialog.setCouponId(zonePay.getCouponId());
		// The dialog is added through a transaction committed with state loss allowed.
		FragmentTransaction fragment = getSupportFragmentManager().beginTransaction();
		fragment.add(mCurrentZonePayDialog,"zonePayDialog");
		fragment.commitAllowingStateLoss();
		fragment.show(mCurrentZonePayDialog);
	}

	/**
	 * @des 获取用户选择哪一种VIP的价格
	 **/
	@Deprecated
	public void getVipPrices() {
		// Parses the VIP price list from the decrypted body and shows the recharge dialog only
		// when it has exactly three entries. A missing required field throws and stops the parse,
		// and a discount price is read only when isDiscount is non-zero.
		MxrRequest request = new MxrRequest(Request.Method.GET, URLS.VIP_GET_PRICE, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						if (ResponseHelper.isErrorResponse(response, BookDetailActivity.this)) {
							Toast.makeText(getApplicationContext(), R.string.network_poor, Toast.LENGTH_SHORT)
									.show();
							return;
						}
						String body = Cryption.decryption(response.optString("Body"));
						try {
							vipPriceArrayList = new ArrayList<>();
							JSONArray jsonArray = new JSONArray(body);
							if (jsonArray.length() > 0) {
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject obj = jsonArray.getJSONObject(i);
									VipPrice vipPrice = new VipPrice();
									vipPrice.setType(obj.getInt("type"));
									vipPrice.setPrice(obj.getInt("price"));
									vipPrice.setPriceId(obj.getInt("priceId"));
									vipPrice.setPriceBindId(JSONObjectHelper.optString(obj, "priceBindId"));
									int isDiscount = obj.getInt("isDiscount");
									vipPrice.setIsDiscount(isDiscount);
									if (isDiscount!=0){
										vipPrice.setDiscountPrice(obj.getInt("discountPrice"));
									}
									vipPrice.setPresentDays(obj.optInt("presentDays"));
									vipPrice.setDiscountPriceBindId(obj.optString("discountPriceBindId"));
									vipPrice.setDiscountPriceId(obj.optInt("discountPriceId"));
									vipPrice.setIsHasGoods(obj.getInt("isHasGoods"));
									vipPrice.optAwardList(obj.optJSONArray("awardList"));

									vipPriceArrayList.add(vipPrice);
								}
								// 显示充值套餐
								if (vipPriceArrayList.size() == 3) {
									showVipRechargeDialog(vipPriceArrayList);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						MXRDebug.print("error");
						Toast.makeText(getApplicationContext(), R.string.network_poor, Toast.LENGTH_SHORT)
								.show();
					}
				});
		VolleyManager.getInstance().addRequest(request);
	}

	/**
	 * @des 显示VIP的充值下边框
	 */
	public void showVipRechargeDialog(final ArrayList<VipPrice> vipPriceArrayList) {
		// Shows the VIP recharge dialog; choosing a price opens the recharge route with that price
		// as Gson JSON and request code 6, and either button dismisses the dialog.
		vipRechargeDialog = new VipRechargeDialog(BookDetailActivity.this,vipPriceArrayList);
		vipRechargeDialog.show();
		vipRechargeDialog.setClickListener(new VipRechargeDialog.ClickListenerInterface(){
			@Override
			public void doIntent(VipPrice selectVipPrice) {
                ARouter.getInstance().build("/userinfo/VipRechargeActivity")
						.withString("vipContent", new Gson().toJson(selectVipPrice)).navigation(BookDetailActivity.this,6);
				vipRechargeDialog.dismiss();
			}
			@Override
			public void doClose() {
				vipRechargeDialog.dismiss();
			}
		});

	}

	/**
	 * Maps mStoreBook's load state onto the download button: -2 update, -1 and 4 the
	 * not-downloaded view from dealNeedDownloadView, 0 waiting, 1 paused, 2 downloading, 3 done.
	 * isLogin holds whether a purchase log exists for this GUID. Other states leave the button
	 * unchanged.
	 */
	private void updateDownloadButtonState() {
		int status = mStoreBook.getLoadState();
		int isVipBook = mStoreBook.getIsVipBook();
		boolean isLogin = PurchaseLogsManager.getInstance().hasPurchased(
                mBookGUID);
		switch (status) {
			case -2:
				mPbDownload.setStateType(-2);
				mPbDownload.setProgress(0, isVipBook);
				break;
			case -1:
			case 4:
				dealNeedDownloadView();
				break;
			case 0:
				mPbDownload.setStateType(0);
				mPbDownload.setProgress(getDownloadPercent(), isVipBook);
				break;
			case 1:
				// A paid type 110 book with no purchase log leaves the button as it is.
				if ("110".equals(mStoreBook.getBookType())) {
					// 如果是收费书，但已经购买了，显示“下载中”
					if (mStoreBook.getBookPrice() > 0 && !isLogin) {
						break;
					}
				}
				mPbDownload.setStateType(1);
				mPbDownload.setProgress(getDownloadPercent(), isVipBook);
				break;
			// While downloading, the download frame is shown and the VIP purchase bar hidden; a
			// paid, unpurchased type 110 book keeps its old button state.
			case 2:
				Log.i("mFlDownload","1");
				// 如果是收费书，但已经购买了，显示“暂停”
				if (!"110".equals(mStoreBook.getBookType())
						|| mStoreBook.getBookPrice() <= 0 || isLogin) {
					mPbDownload.setStateType(2);
					mPbDownload.setProgress(getDownloadPercent(), isVipBook);
				}
				mFlDownload.setVisibility(View.VISIBLE);
                mLlBottomVipBuy.setVisibility(View.GONE);
				break;
			// A paid, unpurchased type 110 book shows the scan-read view instead of the done
			// state.
			case 3:
				if ("110".equals(mStoreBook.getBookType())) {
					// 如果是收费书，但没有购买，显示“立即阅读”
					if (mStoreBook.getBookPrice() > 0 && !isLogin) {
						dealScanReadNeedDownloadView();
						break;
					}
				}
				mPbDownload.setStateType(3);
				mPbDownload.setProgress(100, isVipBook);
				break;
		}
	}

	/**
	 * Builds the view for a finished, paid, unpurchased type 110 book. Unlock type 8 shows free
	 * download for a zero price, an activated book or a VIP book, else a price label with the mxz
	 * icon; any other unlock type shows enter read at 100 percent.
	 */
	private void dealScanReadNeedDownloadView() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.book_detail_download_content_layout, mFlDownload,
				false);
		ImageView ivDownload = (ImageView) view
				.findViewById(R.id.iv_detail_download);
		TextView tvDownload = (TextView) view
				.findViewById(R.id.tv_detail_download);

		if (mStoreBook.getUnlockType() == 8) {
			if (mNormalPrice == 0) {
				ivDownload.setVisibility(View.GONE);
				tvDownload.setText(R.string.free_download);
			} else if (DBActivationManager.getInstance().isBookActivated(
					this, mStoreBook.getGUID())) {
				ivDownload.setVisibility(View.GONE);
				tvDownload.setText(R.string.free_download);
				isFreeBuy = true;
			} else {
				if (mStoreBook.getIsVipBook() == 1) {
					ivDownload.setVisibility(View.GONE);
					tvDownload.setText(R.string.free_download);
					tvDownload.append(getString(R.string.vip_book_free));
					isFreeBuy = true;
				} else {// 没有激活
					ivDownload.setVisibility(View.VISIBLE);
					ivDownload.setImageResource(R.drawable.detail_download_mxz);
					tvDownload.setText(getString(
							R.string.detail_download_mxz_buy, mNormalPrice));
					mPbDownload.setStateType(-1);
					isFreeBuy = false;
				}
			}
			mPbDownload.setInitialView(view);
			mPbDownload.setProgress(0, mStoreBook.getIsVipBook());
		} else {
			ivDownload.setVisibility(View.GONE);
			tvDownload.setText(R.string.enter_read);
			mPbDownload.setInitialView(view);
			mPbDownload.setStateType(3);
			mPbDownload.setProgress(100, mStoreBook.getIsVipBook());
		}
	}

    /**
     * Builds the not-downloaded view for the download button and chooses between the download
     * frame and the VIP purchase bar. Unlock type 8, type 0, any other type that is not an
     * external unlock, and type 3 each set the view and return early. Only external-unlock books
     * reach the price logic, which uses the purchase-mode fields, login and activation state, and
     * the activity type.
     */
    private void dealNeedDownloadView() {
        FrameLayout parent = mFlDownload;
        View book_detail_view1 = LayoutInflater.from(this).inflate(
                R.layout.book_detail_download_content_layout, parent, false);
        ImageView iv_detail_download = (ImageView) book_detail_view1
                .findViewById(R.id.iv_detail_download);
        TextView tv_detail_download = (TextView) book_detail_view1.findViewById(R.id.tv_detail_download);
        // Unlock type 8: free for a zero normal price, after activation or for VIP books;
        // otherwise it shows the normal price with the mxz icon.
        if (mStoreBook.getUnlockType() == 8) {
            if (mNormalPrice == 0) {// 书币免费
                iv_detail_download.setVisibility(View.GONE);
                tv_detail_download.setText(R.string.free_download);
            } else if (DBActivationManager.getInstance().isBookActivated(
                    this, mStoreBook.getGUID())) {// 书币已购买

                iv_detail_download.setVisibility(View.GONE);
                tv_detail_download.setText(R.string.free_download);
                isFreeBuy = true;
            } else if (mStoreBook.getIsVipBook() == 1) {// vip书籍
                iv_detail_download.setVisibility(View.GONE);
                tv_detail_download.setText(R.string.free_download);
                tv_detail_download.append(getString(R.string.vip_book_free));
                isFreeBuy = true;
            } else {
                iv_detail_download.setVisibility(View.VISIBLE);
                iv_detail_download
                        .setImageResource(R.drawable.detail_download_mxz);
                tv_detail_download.setText(getString(
                        R.string.detail_download_mxz_buy, mNormalPrice));
                isFreeBuy = false;

            }
            Log.i("mFlDownload","2");
            parent.setVisibility(View.VISIBLE);
            mLlBottomVipBuy.setVisibility(View.GONE);

            mPbDownload.setInitialView(book_detail_view1);
            mPbDownload.setStateType(-1);
            mPbDownload.setProgress(0, mStoreBook.getIsVipBook());
            return;

        } else if (mStoreBook.getUnlockType() == 0) {
            // Unlock type 0 always shows a free download.
            Log.i("mFlDownload","3");
            parent.setVisibility(View.VISIBLE);
            mLlBottomVipBuy.setVisibility(View.GONE);
            iv_detail_download.setVisibility(View.GONE);
            tv_detail_download.setText(R.string.free_download);
            mPbDownload.setInitialView(book_detail_view1);
            mPbDownload.setStateType(-1);
            mPbDownload.setProgress(0, mStoreBook.getIsVipBook());
            return;

        } else if (mStoreBook.getUnlockType() != 0
                && !mStoreBook.isExternalUnlock()) {
            // Any other unlock type that is not external is shown as a free download, so the
            // branches below only run for external-unlock books.
            Log.i("mFlDownload","4");
            parent.setVisibility(View.VISIBLE);
            mLlBottomVipBuy.setVisibility(View.GONE);
            iv_detail_download.setVisibility(View.GONE);
            tv_detail_download.setText(R.string.free_download);
            mPbDownload.setInitialView(book_detail_view1);
            mPbDownload.setStateType(-1);
            mPbDownload.setProgress(0, mStoreBook.getIsVipBook());
            return;

        } else {
            // Unlock type 3: free for the two related account types of the application, otherwise
            // free once activated, else the authorized-account text.
            if (mStoreBook.getUnlockType() == 3) {
                MXRConstant.ACCOUNT2_TYPE accountType = ((MainApplication) getApplication()).getAccountType();
                if (accountType == MXRConstant.ACCOUNT2_TYPE.ECNU_ACCOUNT ||
                        accountType == MXRConstant.ACCOUNT2_TYPE.ECNU_RELATE_ACCOUNT) {
                    iv_detail_download.setVisibility(View.GONE);
                    tv_detail_download.setText(R.string.free_download);
                    isFreeBuy = true;
                } else {
                    iv_detail_download.setVisibility(View.GONE);
                    if (DBActivationManager.getInstance().isBookActivated(
                            this, mStoreBook.getGUID())) {
                        tv_detail_download.setText(R.string.free_download);
                        isFreeBuy = true;
                    } else {
                        tv_detail_download.setText(R.string.authorization_account_buy);
                        isFreeBuy = false;
                    }
                }
                Log.i("mFlDownload","5");
                parent.setVisibility(View.VISIBLE);
                mLlBottomVipBuy.setVisibility(View.GONE);
                mPbDownload.setInitialView(book_detail_view1);
                mPbDownload.setStateType(-1);
                mPbDownload.setProgress(0, mStoreBook.getIsVipBook());
                return;
            }
            // No activity: the payMoney and payActivationCode flags select one of four cases. A
            // missing activityId is parsed as -1, which takes the activity branch further down
            // instead.
            if (mActivityID == 0) {

                // Payable and activatable: a logged-in user with an activated book downloads free;
                // everyone else sees buy now.
                if (mPayMoney && mPayActivationCode) {// 可付费可激活图书
                    if (!MethodUtil.getInstance().isUserLogin(this)) {// 未登录
                        iv_detail_download.setVisibility(View.GONE);
                        tv_detail_download.setText(R.string.buy_now);
                        isFreeBuy = false;
                        setBuyBookText(0, getString(R.string.buy_now));
                    } else {// 已登录
                        if (DBActivationManager.getInstance()
                                .isBookActivated(this, mStoreBook.getGUID())) {// 已激活该书
                            iv_detail_download.setVisibility(View.GONE);
                            tv_detail_download.setText(R.string.free_download);
                            isFreeBuy = true;
                        } else {
                            iv_detail_download.setVisibility(View.GONE);
                            tv_detail_download.setText(R.string.buy_now);
                            isFreeBuy = false;
                            setBuyBookText(0, getString(R.string.buy_now));
                        }
                    }
                } else if (mPayMoney && !mPayActivationCode) { // 可付费不可激活图书
                    // Payable only: price type 1 shows the mxb price and icon, type 2 the mxz one,
                    // unless the book is free by scan, which shows buy now. A logged-in user who
                    // activated the book downloads free.
                    if (!MethodUtil.getInstance().isUserLogin(this)) {// 未登录
                        if (mNormalPriceType == 1) {
                            iv_detail_download.setVisibility(View.VISIBLE);
                            iv_detail_download
                                    .setImageResource(R.drawable.detail_download_mxb);
                            tv_detail_download.setText(getString(
                                    R.string.detail_download_mxb_buy,
                                    mNormalPrice));
                            isFreeBuy = false;
                            // Type 4 books also show the VIP price in the bottom VIP button and
                            // strike through the regular price text for VIP users.
                            if (mStoreBook.getBookType().equals("4")) {//会员折扣价
                                int vip = UserCacheManage.get().getVipFlag();
                                if (vip == 1) {
                                    mTvBottomBuyBook.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                }
                                mTvBottomBuyVip.setText("会员价：" + mVipDiscountPrice + "币");
                            }
                            setBuyBookText(
                                    R.drawable.detail_download_mxb,
                                    getString(R.string.detail_download_mxb_buy,
                                            mNormalPrice));
                        } else if (mNormalPriceType == 2) {
                            if (mStoreBook.isFreeByScan()) {
                                iv_detail_download.setVisibility(View.GONE);
                                tv_detail_download.setText(R.string.buy_now);
                                setBuyBookText(0, getString(R.string.buy_now));
                                isFreeBuy = false;
                            } else {
                                iv_detail_download.setVisibility(View.VISIBLE);
                                iv_detail_download
                                        .setImageResource(R.drawable.detail_download_mxz);
                                tv_detail_download.setText(getString(
                                        R.string.detail_download_mxz_buy,
                                        mNormalPrice));
                                if (mStoreBook.getBookType().equals("4")) {//会员折扣价
                                    int vip = UserCacheManage.get().getVipFlag();
                                    if (vip == 1) {
                                        mTvBottomBuyBook.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                    }
                                    mTvBottomBuyVip.setText("会员价：" + mVipDiscountPrice + "钻");
                                }
                                setBuyBookText(
                                        R.drawable.detail_download_mxz,
                                        getString(
                                                R.string.detail_download_mxz_buy,
                                                mNormalPrice));
                                isFreeBuy = false;

                            }
                        }
                    } else {// 已登录
                        if (DBActivationManager.getInstance()
                                .isBookActivated(this, mStoreBook.getGUID())) {// 已激活
                            iv_detail_download.setVisibility(View.GONE);
                            tv_detail_download.setText(R.string.free_download);
                            isFreeBuy = true;
                        } else {
                            if (mNormalPriceType == 1) {
                                iv_detail_download.setVisibility(View.VISIBLE);
                                iv_detail_download
                                        .setImageResource(R.drawable.detail_download_mxb);
                                tv_detail_download.setText(getString(
                                        R.string.detail_download_mxb_buy,
                                        mNormalPrice));
                                if (mStoreBook.getBookType().equals("4")) {//会员折扣价
                                    int vip = UserCacheManage.get().getVipFlag();
                                    if (vip == 1) {
                                        mTvBottomBuyBook.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                    }
                                    mTvBottomBuyVip.setText("会员价：" + mVipDiscountPrice + "币");
                                }
                                setBuyBookText(
                                        R.drawable.detail_download_mxb,
                                        getString(R.string.detail_download_mxb_buy,
                                                mNormalPrice));
                                isFreeBuy = false;
                            } else if (mNormalPriceType == 2) {
                                if (mStoreBook.isFreeByScan()) {
                                    iv_detail_download.setVisibility(View.GONE);
                                    tv_detail_download.setText(R.string.buy_now);
                                    setBuyBookText(0, getString(R.string.buy_now));
                                    isFreeBuy = false;
                                } else {
                                    iv_detail_download.setVisibility(View.VISIBLE);
                                    iv_detail_download
                                            .setImageResource(R.drawable.detail_download_mxz);
                                    tv_detail_download.setText(getString(
                                            R.string.detail_download_mxz_buy,
                                            mNormalPrice));
                                    if (mStoreBook.getBookType().equals("4")) {//会员折扣价
                                        int vip = UserCacheManage.get().getVipFlag();
                                        if (vip == 1) {
                                            mTvBottomBuyBook.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                        }
                                        mTvBottomBuyVip.setText("会员价：" + mVipDiscountPrice + "钻");
                                    }
                                    setBuyBookText(
                                            R.drawable.detail_download_mxz,
                                            getString(
                                                    R.string.detail_download_mxz_buy,
                                                    mNormalPrice));
                                    isFreeBuy = false;
                                }
                            }
                        }
                    }
                } else if (!mPayMoney && mPayActivationCode) {// 不可付费可激活图书
                    // Activation only: type 1 shows the scan_free text and types 2 and 0 the
                    // input_code_buy text until the book is activated, which makes it free.
                    if (mActivationType == 1) {
                        if (DBActivationManager.getInstance()
                                .isBookActivated(this, mStoreBook.getGUID())) {
                            // Activation type 1 with an activated book sets up the view and
                            // returns at once, skipping the checks below.
                            Log.i("mFlDownload","6");
                            iv_detail_download.setVisibility(View.GONE);
                            tv_detail_download.setText(R.string.free_download);
                            parent.setVisibility(View.VISIBLE);
                            mLlBottomVipBuy.setVisibility(View.GONE);
                            mPbDownload.setInitialView(book_detail_view1);
                            mPbDownload.setStateType(-1);
                            mPbDownload.setProgress(0, mStoreBook.getIsVipBook());
                            return;
                        } else {
                            if (!MethodUtil.getInstance().isUserLogin(this)) {// 未登录
                                iv_detail_download.setVisibility(View.GONE);
                                tv_detail_download
                                        .setText(R.string.scan_free);
                                setBuyBookText(0,
                                        getString(R.string.scan_free));
                                isFreeBuy = false;
                            } else {
                                if (DBActivationManager.getInstance()
                                        .isBookActivated(this,
                                                mStoreBook.getGUID())) {
                                    iv_detail_download.setVisibility(View.GONE);
                                    tv_detail_download
                                            .setText(R.string.free_download);
                                    isFreeBuy = true;
                                } else {
                                    iv_detail_download.setVisibility(View.GONE);
                                    tv_detail_download
                                            .setText(R.string.scan_free);
                                    setBuyBookText(0,
                                            getString(R.string.scan_free));
                                    isFreeBuy = false;
                                }
                            }
                        }

                    } else if (mActivationType == 2 || mActivationType == 0) {
                        if (!MethodUtil.getInstance().isUserLogin(this)) {// 未登录
                            iv_detail_download.setVisibility(View.GONE);
                            tv_detail_download
                                    .setText(R.string.input_code_buy);
                            setBuyBookText(0,
                                    getString(R.string.input_code_buy));
                            isFreeBuy = false;
                        } else {
                            if (DBActivationManager.getInstance()
                                    .isBookActivated(this, mStoreBook.getGUID())) {
                                iv_detail_download.setVisibility(View.GONE);
                                tv_detail_download
                                        .setText(R.string.free_download);
                                isFreeBuy = true;
                            } else {
                                iv_detail_download.setVisibility(View.GONE);
                                tv_detail_download
                                        .setText(R.string.input_code_buy);
                                setBuyBookText(0,
                                        getString(R.string.input_code_buy));
                                isFreeBuy = false;
                            }
                        }
                    }

                } else {
                    // Neither pay route is available: free download.
                    iv_detail_download.setVisibility(View.GONE);
                    tv_detail_download.setText(R.string.free_download);
                    isFreeBuy = true;
                }
            } else {
                // Activity branch. Type 0 prices at the activity price and adds the corner badge,
                // type 1 is free with the free badge, type 3 shows the regular price with the
                // free-get strings, and any other type, including -1, is free.
                if (mActivityType == 0) {
                    if (!MethodUtil.getInstance().isUserLogin(this)) {// 未登录
                        if (mDiscountPriceType == 1) {
                            iv_detail_download.setVisibility(View.VISIBLE);
                            iv_detail_download
                                    .setImageResource(R.drawable.detail_download_mxb);
                            tv_detail_download.setText(getString(
                                    R.string.detail_download_mxb_buy,
                                    mDiscountPrice));
                            setBuyBookText(
                                    R.drawable.detail_download_mxb,
                                    getString(R.string.detail_download_mxb_buy,
                                            mDiscountPrice));
                            isFreeBuy = false;
                        } else if (mDiscountPriceType == 2) {
                            iv_detail_download.setVisibility(View.VISIBLE);
                            iv_detail_download
                                    .setImageResource(R.drawable.detail_download_mxz);
                            tv_detail_download.setText(getString(
                                    R.string.detail_download_mxz_buy,
                                    mDiscountPrice));
                            setBuyBookText(
                                    R.drawable.detail_download_mxz,
                                    getString(R.string.detail_download_mxz_buy,
                                            mDiscountPrice));
                            isFreeBuy = false;
                        }
                        setRightCorner();
                    } else {
                        if (DBActivationManager.getInstance()
                                .isBookActivated(this, mStoreBook.getGUID())) {// 已激活该书
                            iv_detail_download.setVisibility(View.GONE);
                            tv_detail_download.setText(R.string.free_download);
                            isFreeBuy = true;
                        } else {
                            if (mDiscountPriceType == 1) {
                                iv_detail_download.setVisibility(View.VISIBLE);
                                iv_detail_download
                                        .setImageResource(R.drawable.detail_download_mxb);
                                tv_detail_download.setText(getString(
                                        R.string.detail_download_mxb_buy,
                                        mDiscountPrice));
                                setBuyBookText(
                                        R.drawable.detail_download_mxb,
                                        getString(R.string.detail_download_mxb_buy,
                                                mDiscountPrice));
                                isFreeBuy = false;
                            } else if (mDiscountPriceType == 2) {
                                iv_detail_download.setVisibility(View.VISIBLE);
                                iv_detail_download
                                        .setImageResource(R.drawable.detail_download_mxz);
                                tv_detail_download.setText(getString(
                                        R.string.detail_download_mxz_buy,
                                        mDiscountPrice));
                                setBuyBookText(
                                        R.drawable.detail_download_mxz,
                                        getString(R.string.detail_download_mxz_buy,
                                                mDiscountPrice));
                                isFreeBuy = false;
                            }
                            setRightCorner();
                        }
                    }
                } else if (mActivityType == 1) {
                    mIvActivity
                            .setImageResource(R.drawable.upper_right_conner_detailfree);
                    iv_detail_download.setVisibility(View.GONE);
                    tv_detail_download.setText(R.string.free_download);
                    isFreeBuy = true;
                } else if (mActivityType == 3) {
                    if (DBActivationManager.getInstance().isBookActivated(this, mStoreBook.getGUID())) {
                        iv_detail_download.setVisibility(View.GONE);
                        tv_detail_download.setText(R.string.free_download);
                        isFreeBuy = true;
                    } else {
                        if (mNormalPriceType == 1) {
                            iv_detail_download.setVisibility(View.VISIBLE);
                            iv_detail_download
                                    .setImageResource(R.drawable.detail_download_mxb);
                            tv_detail_download.setText(getString(
                                    R.string.detail_download_mxb_buy_free_get, mNormalPrice));
                            if (mStoreBook.getBookType().equals("4")) {//会员折扣价
                                int vip = UserCacheManage.get().getVipFlag();
                                if (vip == 1) {
                                    mTvBottomBuyBook.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                }
                                mTvBottomBuyVip.setText("会员价：" + mVipDiscountPrice + "币");

                            }
                            setBuyBookText(
                                    R.drawable.detail_download_mxb,
                                    getString(R.string.detail_download_mxb_buy, mNormalPrice));
                            isFreeBuy = false;
                        } else if (mNormalPriceType == 2) {
                            iv_detail_download.setVisibility(View.VISIBLE);
                            iv_detail_download
                                    .setImageResource(R.drawable.detail_download_mxz);
                            tv_detail_download.setText(getString(
                                    R.string.detail_download_mxz_buy_free_get,
                                    mNormalPrice));
                            if (mStoreBook.getBookType().equals("4")) {//会员折扣价
                                int vip = UserCacheManage.get().getVipFlag();
                                if (vip == 1) {
                                    mTvBottomBuyBook.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                }
                                mTvBottomBuyVip.setText("会员价：" + mVipDiscountPrice + "钻");

                            }
                            setBuyBookText(
                                    R.drawable.detail_download_mxz,
                                    getString(R.string.detail_download_mxz_buy,
                                            mNormalPrice));
                            isFreeBuy = false;
                        }
                    }
                } else {
                    iv_detail_download.setVisibility(View.GONE);
                    tv_detail_download.setText(R.string.free_download);
                    isFreeBuy = true;
                }

            }
            // A unit-free value of 1 overrides every price chosen above with a free download.
            if (mIsUnitFree == 1) {//判断是否单册免费
                iv_detail_download.setVisibility(View.GONE);
                tv_detail_download.setText(R.string.free_download);
                isFreeBuy = true;
            }
            // A free book copies the download label to the bottom buy button; a paid VIP book gets
            // the VIP-free suffix on its label instead.
            if (isFreeBuy) {
                setBuyBookText(0, tv_detail_download.getText().toString());
            } else if (mStoreBook.getIsVipBook() == 1) {// vip书籍
                tv_detail_download.append(getString(R.string.vip_book_free));
            }
            // For books other than type 4, a paid VIP book for a non-VIP user swaps the download
            // frame for the VIP purchase bar; all others show the download frame.
            if (!("4").equals(mStoreBook.getBookType())) {
                if (UserCacheManage.get().getVipFlag() != 1 && mStoreBook.getIsVipBook() == 1) {

                    if (UserCacheManage.get().getVipFlag() != 1 && !isFreeBuy) {
                        mFlDownload.setVisibility(View.GONE);
                        mLlBottomVipBuy.setVisibility(View.VISIBLE);
                    } else {
                        Log.i("mFlDownload","7");

                        parent.setVisibility(View.VISIBLE);
                        mLlBottomVipBuy.setVisibility(View.GONE);

                    }
                } else {
                    Log.i("mFlDownload","8");
                    parent.setVisibility(View.VISIBLE);
                    mLlBottomVipBuy.setVisibility(View.GONE);


                }
            }
        }
        // Type 4 books show the download frame when free or without a VIP price (-1), and the VIP
        // purchase bar otherwise.
        if ("4".equals(mStoreBook.getBookType())) {
            if (isFreeBuy || mVipDiscountPrice == -1) {
                Log.i("mFlDownload","9" + isFreeBuy + mVipDiscountPrice);
                parent.setVisibility(View.VISIBLE);
                mLlBottomVipBuy.setVisibility(View.GONE);

            } else {
                mFlDownload.setVisibility(View.GONE);
                mLlBottomVipBuy.setVisibility(View.VISIBLE);


            }
        }
        // The button always ends in the not-downloaded state with zero progress.
        mPbDownload.setInitialView(book_detail_view1);
        mPbDownload.setStateType(-1);
        mPbDownload.setProgress(0, mStoreBook.getIsVipBook());

    }

    /**
     * 右上角活动标识
     */
    private void setRightCorner() {
        // Sets the activity corner badge while the server time is before the activity end.
        // Different currencies for the normal and activity price give the generic discount badge;
        // with the same currency the ratio picks a numbered badge. A normal price of 0 or less is
        // skipped, which also avoids dividing by zero.
        if (mActivitySysTime < mActivityEndTime) //活动显示项<活动结束项 则表示显示角标
        {
            if (mNormalPriceType != mDiscountPriceType) {//折后价与原价币种不同
                mIvActivity
                        .setImageResource(R.drawable.upper_right_conner_detaildiscount);
            } else {
                if (mNormalPrice > 0) {
                    double cornerNum = ((double) mDiscountPrice / (double) mNormalPrice);
                    BigDecimal decimal = BigDecimal.valueOf(cornerNum);
                    // The ratio is rounded half up to one decimal and multiplied by 10: 35 of 50
                    // gives 0.7, badge 7. Ratios rounding to 0 or to 1.0, such as 48 of 50, match
                    // no badge and leave the image as it was.
                    int discountNum = (int) (decimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() * 10);
                    if (discountNum == 1) {
                        mIvActivity
                                .setImageResource(R.drawable.upper_right_conner_detail1);
                    } else if (discountNum == 2) {
                        mIvActivity
                                .setImageResource(R.drawable.upper_right_conner_detail2);
                    } else if (discountNum == 3) {
                        mIvActivity
                                .setImageResource(R.drawable.upper_right_conner_detail3);
                    } else if (discountNum == 4) {
                        mIvActivity
                                .setImageResource(R.drawable.upper_right_conner_detail4);
                    } else if (discountNum == 5) {
                        mIvActivity
                                .setImageResource(R.drawable.upper_right_conner_detail5);
                    } else if (discountNum == 6) {
                        mIvActivity
                                .setImageResource(R.drawable.upper_right_conner_detail6);
                    } else if (discountNum == 7) {
                        mIvActivity
                                .setImageResource(R.drawable.upper_right_conner_detail7);
                    } else if (discountNum == 8) {
                        mIvActivity
                                .setImageResource(R.drawable.upper_right_conner_detail8);
                    } else if (discountNum == 9) {
                        mIvActivity
                                .setImageResource(R.drawable.upper_right_conner_detail9);
                    }
                }
            }
        }
    }

    /**
     * Sets the bottom buy button's text and left icon; a resId of 0 means no icon.
     */
    private void setBuyBookText(@DrawableRes int resId, String txt) {
        mTvBottomBuyBook.setCompoundDrawablesWithIntrinsicBounds(
                resId, 0, 0, 0);
        mTvBottomBuyBook.setText(txt);
    }

	/**
	 * Submits the one-minute page data and marks the page stopped so color-egg callbacks show
	 * nothing until onStart.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		saveOneMinuteUserData();
		mIsStop = true;
	}

	/**
	 * Cancels collecting locally, then on the server. With mBook set, either only bit 0 of the
	 * shelf type is cleared and the book saved, or the shelf record is removed and the state
	 * becomes NO_DATA; a BusShelfChange event follows. For example shelf type 7 with load type 3
	 * and 50 percent progress becomes 6.
	 */
	private void collectCancel() {
		setBtnCollectState(0);
		if (mBook != null) {
			int shelfType = mBook.getShelfType();
			// && binds tighter than ||, so isClickDownload alone is enough to keep the record;
			// otherwise bits 2 and 4, a load type other than 4 and some progress are all needed.
			if ((shelfType & 2) != 0 && (shelfType & 4) != 0 && mBook.getLoadType() != 4 && !(getDownloadPercent() <= 0.0f)
					|| isClickDownload) {
				mBook.setShelfType(mBook.getShelfType() & ~1);
				MXRDBManager.getInstance(BookDetailActivity.this).updateBook(mBook);
			} else {
				DBBookShelfManager.getInstance().canleCollect(BookDetailActivity.this, mBook.getGUID());
				mBookStateType = MXRConstant.BOOK_STATE_TYPE.NO_DATA;
			}
			OttoBus.getInstance().post(new BusShelfChange());

		}
		// The server cancel is sent even when mBook is null, with no listeners.
		CollectUtils.collectCancel(BookDetailActivity.this, new String[] { mStoreBook.getGUID() }, null, null);
	}

	/**
	 * Collects the book locally; the collect button calls it only after the server request
	 * succeeds. It refuses without network or disk space; otherwise it adds the book as paused or
	 * marks a downloaded one, sets the collected icon and shelf flag, shows a toast and posts
	 * BusShelfChange.
	 */
	private void collectAdd() {
		if (ConnectServerFacade.getInstance().checkNetwork(BookDetailActivity.this) == null) {
			showToastDialog(getString(R.string.network_error));
		} else if (FileOperator.isOutOfDiskSpace()) {
			MaterialDialogUtil.getDialogCtrlView(this).getBuilder().content(R.string.out_of_disk_space).positiveText(getResources().getString(R.string.i_see)).onPositive(new MaterialDialog.SingleButtonCallback() {

				@Override
				public void onClick(MaterialDialog dialog, DialogAction which) {
					dialog.dismiss();
				}
			}).show();
		} else {

			addDownloadItemIfNeeded(false);
			setBtnCollectState(1);
			ARUtil.getInstance().setIsAddShelf(BookDetailActivity.this, true, mBookGUID);
			ToastUtil.showCollectSuccessToast(getString(R.string.collect_success)).show();
			OttoBus.getInstance().post(new BusShelfChange());
		}
	}

	/**
	 * Opens the comment dialog with the GUID, comment type and, when given, the target comment id
	 * and replied user name. The fullscreen flag is cleared on the UI thread; fromwhere lets
	 * dealBookCommentContent and dealUserCommentContent accept only this screen's posts.
	 */
	public void showCommentDialog(int zan, String conentId, String replyedUserName) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				BookDetailActivity.this.getWindow().clearFlags((WindowManager.LayoutParams.FLAG_FULLSCREEN));
			}
		});
		messageComment = MessageComment.newInstance();
		Bundle bundle = new Bundle();
		bundle.putString("guid", mBookGUID);
		bundle.putInt("commentType", zan);
		if (!TextUtils.isEmpty(conentId)) {
			bundle.putString("conentId", conentId);
		}
		if (!TextUtils.isEmpty(replyedUserName)) {
			bundle.putString("replyedUserName", replyedUserName);
		}
		bundle.putString("fromwhere", "BookDetailActivity");
		messageComment.setArguments(bundle);
		messageComment.show(getSupportFragmentManager(), "comment");
	}

	/**
	 * Opens the comment editor; when the user already graded, the existing star count is passed
	 * along with the flag.
	 */
	private void showCommentFragment(int isgrade) {
		EditCommentFragment commentFragment = EditCommentFragment.newInstance();
		Bundle bundle = new Bundle();
		bundle.putString("guid", mBookGUID);
		bundle.putInt("commentType", isgrade);
		bundle.putString("fromwhere", "BookDetailActivity");
		if (mHasGrade) {
			bundle.putBoolean("isGrade", mHasGrade);
			bundle.putInt("gradeStar", mUserClickedStarsNum);
		}
		commentFragment.setArguments(bundle);
		commentFragment.show(getSupportFragmentManager(), "editComment");
	}

	/**
	 * Records a share statistic, marks the share type and shares the book with its icon URL, name
	 * and the share link for this GUID, with sharing to the dream circle enabled.
	 */
	private void goShare() {
		ARUtil.getInstance().sendShareStatistics(BookDetailActivity.this, 3, mBookGUID);
		mStoreBook.setSdkShareType(1);
		String shareUrl = ShareUtil.getInstance().getShareUrlByTagId(mBookGUID);
		ShareUtil.getInstance().supportShareToDreamCircle(true);
		ShareUtil.getInstance().share(BookDetailActivity.this, mStoreBook, mStoreBook.getBookIconRealPath(), shareUrl, mStoreBook.getBookName(),"");
	}

	/**
	 * Skipped before details load, when the name is still empty. isRightNow queues mBook for
	 * download at once; otherwise a downloaded book is only marked collected and moved to the
	 * front of the shelf, and any other book is queued paused.
	 */
	private void addDownloadItemIfNeeded(boolean isRightNow) {
		if (TextUtils.isEmpty(mStoreBook.getBookName())) {
			return;
		}
		if (isRightNow) {
			MXRDownloadManager.getInstance(this).ctrlAddItemToFlow(mBook, false, mDownloadSourceType);
		} else {
			if (mBook != null && mBookStateType == MXRConstant.BOOK_STATE_TYPE.DOWNLOADED) {
				mBook.setShelfType(mBook.getShelfType() | 1);
				int minOrderIndex = DBBookShelfManager.getInstance().getMinOrderIndex(BookDetailActivity.this);
				// The new order index is one less than the current minimum, so with a minimum of 3
				// the book gets 2 and sorts first.
				mBook.setOrderIndex(minOrderIndex - 1);//将当前的book orderIndex置于原先最小的orderIndex-1
				DBBookShelfManager.getInstance().updateBookOrderIndex(BookDetailActivity.this, mBook);// 更新书的排序ID
				MXRDBManager.getInstance(this).updateShelfTypeToDB(mBook.getGUID(), mBook.getShelfType());
			} else {
				Book book = mBook != null ? mBook : ConversionUtils.storeBookToBook(mStoreBook);
				MXRDownloadManager.getInstance(this).ctrlAddPauseItemToFlow(book);

			}
		}
	}

	/**
	 * Appends a named click with its formatted time to clickarray, which exists only after
	 * onResume created it.
	 */
	private void saveClickEvent(String eventName) {
		ClickEventModel clickEventModel = new ClickEventModel();
		clickEventModel.setName(eventName);
		clickEventModel.setStartTime(OneMinuteBehaviorManager.timeFormat(System.currentTimeMillis()));
		clickarray.add(clickEventModel);
	}

	/**
	 * Starts a new one-minute tracking window with a fresh page model and click list.
	 */
	private void initStartTimeData() {
		startTime = System.currentTimeMillis();
		pageEventModel = new PageEventModel();
		clickarray = new ArrayList<>();
	}

	/**
	 * Sends the page name, start time and clicks of this window to the behaviour manager.
	 */
	private void saveOneMinuteUserData() {
		pageEventModel.setName("BookDetailActivity");
		OneMinuteBehaviorManager.getInstance().addPageEventModel(startTime, pageEventModel, clickarray);
	}

	/**
	 * Undoes the registrations made in onCreate and initData, and releases the unlock helper's
	 * context, the handler, the current dialog, the bitmap and the executor. The color-egg and
	 * update managers are unregistered with this activity's toString() key.
	 */
	@Override
	protected void onDestroy() {
		if (mUnlockStoreBook != null) {//防止内存泄漏
			mUnlockStoreBook.setContext(null);
		}
		OttoBus.getInstance().unregister(this);
		EventBus.getDefault().unregister(this);
		MXRDownloadManager.getInstance(this).unregisterDownloadListner(this);
		MXRCaiDanManager.getInstance().unregisterColorEggListener(toString());
		MXRBookUpdateManager.getInstance().unregisterListener(toString());
		if (mStoreBook != null && "105".equals(mStoreBook.getBookType())) {
			MagicglassUtils.getInstance().unregisterDownloadListener();
		}
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
		dismissCurrentDialog();
		if (mBitmap != null) {
			mBitmap.recycle();
			mBitmap = null;
		}
		if (mExecutor != null) {
			mExecutor.shutdown();
			mExecutor = null;
		}
		super.onDestroy();
	}

	/**
	 * Replaces any current dialog with the physical-book web dialog for the mail URL.
	 */
	private void showWebsiteViewPhysicalBookDialog() {
		dismissCurrentDialog();
		mCurrentDialog = new WebsiteViewPhysicalBookDialog(BookDetailActivity.this, mStoreBook.getBookMailUrl(), false);
		mCurrentDialog.show();
	}

	/**
	 * Shows the cover full size in a dialog; hashCode holds the cover URL built as in
	 * setDetailData.
	 */
	private void showImageDialog() {
		dismissCurrentDialog();
		String hashCode = MethodUtil.getInstance().encode(mStoreBook.getCoverImagePath()) + ARUtil.getInstance().getDateString(mStoreBook.getCreateDate());
		mCurrentDialog = new ImageViewDialog(BookDetailActivity.this, hashCode, 0, 0);
		mCurrentDialog.show();
	}

	/**
	 * Shows a toast-style dialog in place of the current one; skipped while finishing or for empty
	 * text.
	 */
	private void showToastDialog(String info) {
		if (!isFinishing() && !TextUtils.isEmpty(info)) {
			dismissCurrentDialog();
			mCurrentDialog = MethodUtil.getInstance().showToast(BookDetailActivity.this, info);
		}
	}

	// 自定义时间的toast
	private void showToastDialog(String info, int showTime) {
		// Same as the one-argument form with a custom display time; onOpenColorEgg passes 5000.
		if (!isFinishing() && !TextUtils.isEmpty(info)) {
			dismissCurrentDialog();
			mCurrentDialog = MethodUtil.getInstance().showToast(BookDetailActivity.this, info, showTime);
		}
	}

	/**
	 * Dismisses the tracked dialog only if it is showing, and always clears the reference.
	 */
	private void dismissCurrentDialog() {
		if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
			mCurrentDialog.dismiss();
		}
		mCurrentDialog = null;
	}

	/**
	 * Clears the stopped flag before the activity becomes visible again.
	 */
	@Override
	protected void onStart() {
		mIsStop = false;
		super.onStart();
	}

	/**
	 * Every return to the screen refreshes user VIP data, starts a new tracking window and reloads
	 * the whole page.
	 */
	@Override
	protected void onResume() {
		refreshUserInfo();
		initStartTimeData();
		requestServer();
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	/**
	 * Download-queue change: syncs the book state from the database, refreshes the button through
	 * the handler once the user has tapped download (older pending refreshes are removed first),
	 * and re-syncs and redraws recommended books when they are tracked.
	 */
	@Override
	public void onUpdateQueueView() {
		refreshBook();
		if (mHandler != null) {
			// refresh the download button after a download click
			if (isClickDownload) {
				mHandler.removeMessages(HANDLE_UPDATA_STATUS);
				mHandler.sendEmptyMessage(HANDLE_UPDATA_STATUS);
			}
		}
		if (isRecommend) {
			refreshBookState(true);
			if (mHandler != null) {
				mHandler.sendEmptyMessage(10);
			}
		}
	}

	/**
	 * Copies this book's download state from the database into mStoreBook and mBookStateType,
	 * skipping books from the magic lamp and books not in the database. A book needing an update
	 * becomes -2; a percent of 100 or more becomes state 3 before the mapping, so 100 percent with
	 * state 2 still shows as done.
	 */
	private void refreshBook() {
		if (TextUtils.isEmpty(mBookGUID)) {
			return;
		}
		if (!mIsFromMagicLamp) {
			Book book = MXRDBManager.getInstance(BookDetailActivity.this).getBook(mBookGUID);
			if (book != null) {
				if (book.isNeedUpdate()) {
					mBookStateType = MXRConstant.BOOK_STATE_TYPE.UPDATE;
					book.setLoadState(-2);
					mStoreBook.setLoadState(-2);
				} else {
					if (book.getDownloadPercent() >= 100) {
						book.setLoadState(3);
					}
					if (book.getLoadState() == 3) {
						mBookStateType = MXRConstant.BOOK_STATE_TYPE.DOWNLOADED;
						mStoreBook.setLoadState(3);
					} else if (book.getLoadState() == 2) {
						mBookStateType = MXRConstant.BOOK_STATE_TYPE.DOWNLOADING;
						mStoreBook.setLoadState(2);
					} else if (book.getLoadState() == 1) {
						mBookStateType = MXRConstant.BOOK_STATE_TYPE.PAUSE;
						mStoreBook.setLoadState(1);
					} else if (book.getLoadState() == 0) {
						mBookStateType = MXRConstant.BOOK_STATE_TYPE.WAIT;
						mStoreBook.setLoadState(0);
					} else if (book.getLoadState() == -2) {
						mBookStateType = MXRConstant.BOOK_STATE_TYPE.UPDATE;
						mStoreBook.setLoadState(-2);
					} else if (book.getLoadState() == 4) {
						mBookStateType = MXRConstant.BOOK_STATE_TYPE.COLLECT;
						mStoreBook.setLoadState(4);
					}
				}
			}
		}
	}

	/**
	 * Progress callback from the download manager; view changes go through runOnUiThread and the
	 * handler. For this book the cached byte count, clipped to the book size, becomes a percent
	 * stored in the database and mStoreBook, and handler message 1003 refreshes the button. For
	 * example 5,000,000 of 20,000,000 bytes gives 25.0.
	 */
	@Override
	public void onDownLoading(LoadInfor loadInfor) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mFlDownload.setVisibility(View.VISIBLE);
				mLlBottomVipBuy.setVisibility(View.GONE);
			}
		});
		// update progress in detial page
		if (loadInfor != null && mStoreBook != null && !TextUtils.isEmpty(mBookGUID)) {
			if (loadInfor.getBookGUID().equals(mBookGUID)) {
				long progress = DownloadHelper.getInstance().getCachedProgressData(mBookGUID);
				if (progress > loadInfor.getBookSize()) {
					progress = loadInfor.getBookSize();
				}
				if (progress != 0) {
					float percent = (progress * 100.0f) / loadInfor.getBookSize();
					// Progress stops at 99.9 here, so only onDownloadSuccessful marks a book
					// finished.
					if (percent > 99.9f) {
						percent = 99.9f;
					}
					MXRDBManager.getInstance(BookDetailActivity.this).updateDownloadPercentForBook(mBookGUID, percent);
					mStoreBook.setDownloadPercent(percent);
					mStoreBook.setLoadState(2);
					if (mHandler != null) {
						mHandler.sendEmptyMessage(1003);
					}
				}
			}
		}
		// update progress of the recommended books
		if (isRecommend) {
			// Recommended books get the same percent from their own cached progress and are
			// redrawn through message 10.
			if (mRecommendBooksList == null) {
				return;
			}
			if (loadInfor != null) {
				long progress = DownloadHelper.getInstance().getCachedProgressData(loadInfor.getBookGUID());
				if (progress > loadInfor.getBookSize()) {
					progress = loadInfor.getBookSize();
				}
				if (progress != 0) {
					float percent = (progress * 100.0f) / loadInfor.getBookSize();
					if (percent > 99.9f) {
						percent = 99.9f;
					}
					for (StoreBook book : mRecommendBooksList) {
						if (book.getGUID().equals(loadInfor.getBookGUID())) {
							book.setDownloadPercent(percent);
							book.setLoadState(2);
							break;
						}
					}
					if (mHandler != null) {
						mHandler.sendEmptyMessage(10);
					}
				}
			}
		}
	}

	/**
	 * Completion callback. Events for other books return early; this book becomes downloaded
	 * (state 3), the button refreshes once the user has tapped download, recommended books are set
	 * to 100 percent, and a type 110 book with a purchase log has its shelf purchase state
	 * updated.
	 */
	@Override
	public void onDownloadSuccessful(LoadInfor loadInfor) {
		if (loadInfor != null && mStoreBook != null && !loadInfor.getBookGUID().equals(mBookGUID)) {
			return;
		}
		mBookStateType = MXRConstant.BOOK_STATE_TYPE.DOWNLOADED;
		if (mStoreBook != null) {
			mStoreBook.setLoadState(3);
		}
		if (mHandler != null && isClickDownload) {

			mHandler.sendEmptyMessage(HANDLE_UPDATA_STATUS);
		}
		if (isRecommend) {
			if (loadInfor != null && mRecommendBooksList != null) {
				for (StoreBook book : mRecommendBooksList) {
					if (book.getGUID().equals(loadInfor.getBookGUID())) {
						book.setDownloadPercent(100.0f);
						book.setLoadState(3);
						break;
					}
				}
				if (mHandler != null) {
					mHandler.sendEmptyMessage(10);
				}
			}
		}
		if (mStoreBook.getBookType().equals("110")) {// 扫书下载完成
			if (PurchaseLogsManager.getInstance().hasPurchased(mBookGUID)) {
				DBBookShelfManager.getInstance().updateScanBookPurchaseState(BookDetailActivity.this, mBookGUID);
			}

		}
		Book book = MXRDBManager.getInstance(BookDetailActivity.this).getBook(loadInfor.getBookGUID());
		if (book != null) {
			String iconPath = MXRConstant.APP_ROOT_PATH + book.getGUID() + File.separator + "bookIcon.png"; // 书的icon
			new File(iconPath).exists();
		}
	}

	/**
	 * While the page is not stopped, any unspent eggs enable going straight to the shelf.
	 */
	@Override
	public void onGetColorEgg(int total, List<Book> unspentBooks) {
		if (!mIsStop) {
			if (unspentBooks != null && unspentBooks.size() > 0) {
				MethodUtil.getInstance().enableGo2ShelfDirectly(this, true);
			}
		}
	}

	/**
	 * While not stopped, an opened egg replaces the current dialog with a five-second message
	 * posted through the handler.
	 */
	@Override
	public void onOpenColorEgg(Book book) {
		if (!mIsStop) {
			if (book != null) {
				if (mHandler != null) {
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							dismissCurrentDialog();
							showToastDialog(getString(R.string.getted_egg_later), 5000);
						}
					});
				}
			}
		}
	}

	/**
	 * Update notice for a list of GUIDs. If this book is listed, a running download is paused and
	 * the state becomes UPDATE.
	 */
	@Override
	public void onBookHasUpdate(List<String> bookGuidList) {
		if (bookGuidList == null) {
			return;
		}
		for (String guid : bookGuidList) {
			if (guid.equals(mBookGUID)) {
				if (mStoreBook != null) {
					// this book state maybe downloading,set to pause
					if (mStoreBook.getLoadState() == 2) {
						MXRDownloadManager.getInstance(this).ctrlDownloadToPause(mBookGUID, false);
					}
					mBookStateType = MXRConstant.BOOK_STATE_TYPE.UPDATE;
					break;
				}
			}
		}

		// Listed recommended books are changed under mListLock: a downloading one is paused first,
		// each matched one is set to -2, and the slots are then redrawn through message 10.
		if (isRecommend) {
			if (mRecommendBooksList == null || bookGuidList == null) {
				return;
			} else {
				for (String guid : bookGuidList) {
					synchronized (mListLock) {
						for (StoreBook book : mRecommendBooksList) {
							if (book.getGUID().equals(guid) && book.getLoadState() == 2) {
								MXRDownloadManager.getInstance(this).ctrlDownloadToPause(book.getGUID(), false);
								book.setLoadState(-2);
								break;
							} else if (book.getGUID().equals(guid)) {
								book.setLoadState(-2);
								break;
							}
						}
					}
				}
				if (mHandler != null) {
					mHandler.sendEmptyMessage(10);
				}
			}

		}
	}

	/**
	 * Requests the publisher's name, sex, teaching years and subject for the book and shows them
	 * as one string in a popup under the publisher label.
	 */
	private void getPublisherDetail(String classGuid) {
		MxrRequest jsonObjectRequest = new MxrRequest(Request.Method.GET, URLS.PUBLISHER_INFO_URL + "?bookGuid=" + classGuid, null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (ResponseHelper.isErrorResponse(response, BookDetailActivity.this)) {
					return;
				}
				String responseBody = response.optString("Body");
				responseBody = Cryption.decryption(responseBody);
				try {
					JSONObject object = new JSONObject(responseBody);
					String userName = JSONObjectHelper.optString(object, "publisher");
					String userSex = "";
					int sex = object.optInt("publisherSex");
					// publisherSex 1 shows the man string; every other value, including a missing
					// one, shows the woman string.
					if (sex == 1) {
						userSex = getResources().getString(R.string.man);
					} else {
						userSex = getResources().getString(R.string.woman);
					}
					int workAge = object.optInt("publisherTeachingAge");
					String subject = JSONObjectHelper.optString(object, "subject");
					String publisherInfo = getResources().getString(R.string.publish) + userName + getResources().getString(R.string.sex) + userSex + getResources().getString(R.string.working_time) + workAge + getResources().getString(R.string.subject) + subject;
					showPublisherInfo(publisherInfo);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				MXRDebug.print("error");
			}
		});
		VolleyManager.getInstance().addRequest(jsonObjectRequest);
	}

    /**
     * Places the popup below the publisher label, shifted left from its right edge by half of the
     * login_register_182 dimension.
     */
    private void showPublisherInfo(String publisher) {
        PublishInfoPopupWindow pipw = new PublishInfoPopupWindow(this, publisher);
        // 获取控件在屏幕中的位置
        int[] location = new int[2];
        mTvPublisher.getLocationOnScreen(location);
        pipw.showAtLocation(mTvPublisher, Gravity.NO_GRAVITY, location[0]
                        + mTvPublisher.getWidth()
                        - getResources().getDimensionPixelSize(R.dimen.login_register_182) / 2, location[1]
                        + mTvPublisher.getHeight());
    }


    /**
     * Current GUID; getBookDetail replaces it with the bookGUID the server returns.
     */
    public String getBookGUID() {
        return mBookGUID;
    }



    /**
     * RESULT_OK from request 12 carries callback_type: 1 removes the clicked comment, 2 adds a
     * reply at the front, 3 removes replies with the given id, and 6 refreshes user info.
     * RESULT_OK from 13 restores the grade. Result code 1 from request 12 copies the praise count
     * and flag back onto the clicked comment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 12:
                    int type = data.getIntExtra("callback_type", 0);
                    if (type != 6) {
                        switch (type) {

                            // getClickCommentIndex returns 0 when mClickBookComment is not found,
                            // so the first entry is the one affected then.
                            case 1:
                                //该用户评论不存在了
                                mList.remove(getClickCommentIndex());
                                mCount = mList.size();
                                setCommentNum();
                                addComments();
                                break;
                            case 2:
                                //添加回复
                                UserCommentContent userCommentContent = data.getParcelableExtra("userComment");
                                if (userCommentContent != null && mClickBookComment != null && mClickBookComment.getCommentReplyList() != null) {
                                    mClickBookComment.getCommentReplyList().add(0, userCommentContent);
                                }
                                addComments();
                                break;
                            case 3:
                                int replyID = data.getIntExtra("replyID", 0);
                                if (mClickBookComment != null) {
                                    // The iterator allows removal while looping; every reply with
                                    // the returned id is removed.
                                    for (Iterator<UserCommentContent> it = mClickBookComment.getCommentReplyList().iterator(); it.hasNext(); ) {
                                        UserCommentContent content = it.next();
                                        if (replyID == content.getReplayID()) {
                                            it.remove();
                                        }
                                    }
                                    addComments();
                                }
                                break;
                        }
                    } else {
                        refreshUserInfo();
                    }
                    break;
                case 13:
                    mHasGrade = data.getBooleanExtra("isGrade", false);
                    mUserClickedStarsNum = data.getIntExtra("gradeStar", 0);
                    break;
            }
        } else if (resultCode == 1) {
            //评论点赞结果返回
            if (requestCode == 12) {
                BookComment comment = data.getParcelableExtra("bookComment");
                mList.get(getClickCommentIndex()).setZanCount(comment.getZanCount());
                mList.get(getClickCommentIndex()).setZan(comment.isZan());
                addComments();
            }
        } else if (1 == requestCode && resultCode == RESULT_OK) {
            refreshUserInfo();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Otto subscriber: a successful payment refreshes the user's VIP data.
     */
    @com.squareup.otto.Subscribe
    public void refreshInfo(PayCallbackEvent payCallbackEvent) {
        if (payCallbackEvent.isPaySucceed()) {
            refreshUserInfo();
        }
    }


    /**
     * 获取用户最新信息
     *
     */
    public void refreshUserInfo() {
        // Loads the latest user info and updates the VIP cache: dates and remaining days only for
        // VIP users, present days only when hasPresent is 1, and the flag and raw JSON always. The
        // banner then reads renew for VIP users, the expired text for non-VIP users who recharged
        // before, or firstVipDiscountText with a default.
        final String url = URLS.GET_USER_INFO_NEW;
        MxrRequest request = new MxrRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response)) {
                    return;
                }

                String result = Cryption.decryption(response.optString("Body"));
                Log.d("GET_USER_INFO_NEW", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int vipFlag = jsonObject.optInt("vipFlag");
                    int hasPresent = jsonObject.optInt("hasPresent");
                    if (vipFlag == 1) {
                        String startDate = jsonObject.optString("startDate");
                        String endDate = jsonObject.optString("endDate");
                        UserCacheManage.get().setVipStartDate(startDate);
                        UserCacheManage.get().setVipEndDate(endDate);
                        int vipOverDays = jsonObject.optInt("vipEndDays");
                        UserCacheManage.get().setVipOverDays(vipOverDays);
                    }
                    UserCacheManage.get().setVipFlag(vipFlag);
                    UserCacheManage.get().setUserStr(result);

                    if (hasPresent == 1) {
                        int presentDays = jsonObject.optInt("presentDays");
                        UserCacheManage.get().setPresentDays(presentDays);
                    }

                    UserCacheManage.get().setHasPresent(hasPresent);

                    if (vipFlag == 0) {
                        if (jsonObject.optInt("isRechargeVip") == 1) {
                            bdVipContent.setText(getString(R.string.vip_book_detail_over_time));
                        } else {
                            bdVipContent.setText(jsonObject.optString("firstVipDiscountText", getString(R.string.vip_book_detail_open_up)));
                        }
                    } else {
                        bdVipContent.setText(getString(R.string.vip_book_detail_renew));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print(error.getMessage());
            }
        });

        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * Counts whole days from startDate to endDate, then adds one when the end, moved back by that
     * count plus one day, lands on the start's day of month. Example: day 1 at 10:00 to day 3 at
     * 09:00 is 47 hours, so 1 whole day; moving the end back 2 days gives day 1, a match, so the
     * result is 2.
     */
    public int getTimeDistance(Date startDate, Date endDate) {
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(startDate);
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(endDate);
        long time1 = startCal.getTime().getTime();
        long time2 = endCal.getTime().getTime();
        int between_days = (int) ((time2 - time1) / (1000 * 3600 * 24));
        endCal.add(Calendar.DATE, -between_days);
        endCal.add(Calendar.DATE, -1);
        if (startCal.get(Calendar.DAY_OF_MONTH) == endCal.get(Calendar.DAY_OF_MONTH)) {
            return between_days += 1;
        }
        return between_days;
    }

    /**
     * Sets the flag that makes back navigation and finish() return RESULT_OK with the GUID.
     */
    public void isGrade(boolean isGrade) {
        this.isGrade = isGrade;
    }


    /**
     * Requests and parses the book detail into mStoreBook, then builds mBook, sets the VIP banner,
     * handles a saved external book, fills the support-model tags and starts the purchase-mode
     * request. The first latch count is released before parsing; failures set mIsShowLoadFailed,
     * and an empty Body closes the screen.
     */
    private void getBookDetail(final CountDownLatch latch) {
        String url = URLS.GET_BOOK_DETAIL + mBookGUID;
        MxrRequest request = new MxrRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response, BookDetailActivity.this)) {
                    if (latch != null) {
                        latch.countDown();
                    }
                    mIsShowLoadFailed = true;
                    return;
                }

                if (latch != null) {
                    latch.countDown();
                }

                String decryptResp = response.optString("Body");
                if (TextUtils.isEmpty(decryptResp)) {
                    Toast.makeText(BookDetailActivity.this, getString(R.string.book_missing), Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }

                String result = Cryption.decryption(decryptResp);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    commentCount = jsonObject.optInt("bookCommentCount");
                    // The server's GUID replaces mBookGUID, and later requests from this page use
                    // it.
                    mBookGUID = JSONObjectHelper.optString(jsonObject, "bookGUID");
                    mStoreBook.setGUID(mBookGUID);

                    List<String> supportModelList = new ArrayList<>();

                    // supportModelListNew must be a JSON array; any other non-empty value throws
                    // and stops the rest of the parse.
                    if (jsonObject.optString("supportModelListNew") != null && jsonObject.optString("supportModelListNew").length() > 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("supportModelListNew");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String model = jsonArray.getString(i);
                            if (model != null) {
                                supportModelList.add(model);
                            }
                        }
                    }

                    mStoreBook.setSupportModelList(supportModelList);
                    mStoreBook.setBookName(JSONObjectHelper.optString(jsonObject, "bookName"));
                    mStoreBook.setBookDesc(JSONObjectHelper.optString(jsonObject, "bookDESC"));
                    mStoreBook.setBookSize(jsonObject.optLong("bookSize"));
                    mStoreBook.setBookType(JSONObjectHelper.optString(jsonObject, "bookType"));
                    mStoreBook.setFileListURL(JSONObjectHelper.optString(jsonObject, "bookFileList"));
                    mStoreBook.setUnlockType(jsonObject.optInt("bookUnlockType", 0));
                    mStoreBook.setCreateDate(JSONObjectHelper.optString(jsonObject, "bookCreateTime"));
                    mStoreBook.setCoverImagePath(JSONObjectHelper.optString(jsonObject, "bookCoverURL"));
                    mStoreBook.setBookIconRealPath(MethodUtil.getInstance().encode(mStoreBook.getCoverImagePath())
                            + ARUtil.getInstance().getDateString(mStoreBook.getCreateDate()));
                    // optDouble yields NaN when bookPrice is missing.
                    mStoreBook.setBookPrice(jsonObject.optDouble("bookPrice"));
                    mStoreBook.setLockedPage(JSONObjectHelper.optString(jsonObject, "bookLockedPage"));
                    mStoreBook.setBookCategory(jsonObject.optInt("bookCategory"));
                    mStoreBook.setPublisher(JSONObjectHelper.optString(jsonObject, "bookPublisherName"));
                    mStoreBook.setIsNeedShowPublisherInfo(jsonObject.optInt("isNeedShowPublisherInfo"));
                    mStoreBook.setDownloadTimes(jsonObject.optInt("bookDownloadTimes"));
                    mStoreBook.setStars(jsonObject.optInt("bookStar"));
                    mStoreBook.setBookReadTimes(jsonObject.optInt("bookReadTimes"));
                    mStoreBook.setBookMailUrl(JSONObjectHelper.optString(jsonObject, "bookMailURL"));
                    mStoreBook.setPraiseTimes(jsonObject.optInt("bookStarClickNum", 0));
                    mStoreBook.setPressID(JSONObjectHelper.optString(jsonObject, "bookPublisherID"));
                    mStoreBook.setBookId(JSONObjectHelper.optString(jsonObject, "bookId"));
                    mStoreBook.setSerialNum(JSONObjectHelper.optString(jsonObject, "bookSeries"));
                    mStoreBook.setQaId(jsonObject.optInt("qaId"));
                    mStoreBook.setCourseId(jsonObject.optInt("courseId"));
                    /**
                     * 书籍是否是会员书籍
                     */
                    mStoreBook.setVipFlag(jsonObject.optInt("vipFlag"));

                    if (jsonObject.optInt("isFreeByScan", 0) == 1) {
                        mStoreBook.setFreeByScan(true);
                    } else {
                        mStoreBook.setFreeByScan(false);
                    }

                    if (jsonObject.optInt("isSupportIsli", 0) == 1) {
                        mStoreBook.setSupportIsli(true);
                    } else {
                        mStoreBook.setSupportIsli(false);
                    }
                    // The same vipFlag value sets both the VIP flag and isVipBook.
                    int bookVip = jsonObject.optInt("vipFlag");
                    mStoreBook.setIsVipBook(bookVip);
                    // mBook is built after every field above is set, so it carries the same values
                    // as mStoreBook.
                    mBook = ConversionUtils.storeBookToBook(mStoreBook);

                    if (bookVip == 1) {
                        bdVip.setVisibility(View.VISIBLE);
                    } else {
                        bdVip.setVisibility(View.GONE);
                    }

                    unlockExternalBook();
                    setTag(mStoreBook.getSupportModelList());
                    // Started only after a parsed detail; it releases the second latch count.
                    getBookPurchaseMode(latch);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            // A network error releases one latch count and marks the failure; the purchase-mode
            // request is not sent.
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");

                if (latch != null) {
                    latch.countDown();
                }

                mIsShowLoadFailed = true;
            }
        });

        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * Comment total from the detail response, as opposed to mCount.
     */
    public int getCommentCount() {
        return commentCount;
    }






    /**
     * 书籍评论列表
     */
    private void getBookCommentList() {
        // Loads the first ten comments. Items with status 0 are added for everyone, status 2 and 3
        // only when the author is the logged-in user, and replies are filtered the same way. On an
        // error response or network error the current list is redrawn and the empty view follows
        // mCount.
        MxrRequest request = new MxrRequest(Request.Method.GET, URLS.BOOK_COMMENT_LIST + "/" + mBookGUID + "/list?page=1&rows=10", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                llSelectFragment.setVisibility(View.VISIBLE);
                if (ResponseHelper.isErrorResponse(response, BookDetailActivity.this)) {
                    addComments();
                    if (mCount == 0) {
                        mTvNoComment.setVisibility(View.VISIBLE);
                    } else {
                        mTvNoComment.setVisibility(View.GONE);
                    }
                    return;
                }
                String decryptResp = response.optString("Body");
                String result = Cryption.decryption(decryptResp);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    mCount = jsonObject.optInt("total");
                    setCommentNum();
                    JSONArray jsonArray = jsonObject.optJSONArray("list");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            BookComment bookCommentData = new BookComment();
                            JSONObject commentObject = jsonArray.optJSONObject(i);
                            int userId = commentObject.optInt("creatorId");
                            bookCommentData.setUserID(userId);
                            bookCommentData.setNickname(JSONObjectHelper.optString(commentObject, "creatorName"));
                            bookCommentData.setUserAvatar(JSONObjectHelper.optString(commentObject, "creatorIcon"));
                            bookCommentData.setStarNum(commentObject.optInt("starNum"));
                            bookCommentData.setContent(JSONObjectHelper.optString(commentObject, "commentContent"));
                            bookCommentData.setCommentID(commentObject.optInt("commentId"));
                            // createTime must match this pattern; a ParseException stops the
                            // remaining items and the view updates after the loop, though items
                            // already added stay in mList.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                            bookCommentData.setTime(sdf.parse(JSONObjectHelper.optString(commentObject, "createTime")).getTime());
                            bookCommentData.setCommentCount(commentObject.optInt("replyCount"));
                            int commentStatus = commentObject.optInt("commentStatus");
                            bookCommentData.setStatus(commentStatus);
                            bookCommentData.setZan(commentObject.optBoolean("isPraisedComment"));
                            bookCommentData.setZanCount(commentObject.optInt("praisedNum"));
                            bookCommentData.setVipFlag(commentObject.optInt("vipFlag"));
                            JSONArray replyArray = commentObject.optJSONArray("commentReplyList");
                            if (replyArray != null && replyArray.length() > 0) {

                                ArrayList<UserCommentContent> commentReplyList = new ArrayList<UserCommentContent>();
                                for (int j = 0; j < replyArray.length(); j++) {
                                    UserCommentContent userCommentContent = new UserCommentContent();
                                    JSONObject replyObject = replyArray.optJSONObject(j);
                                    userCommentContent.setCommentID(replyObject.optInt("commentId"));
                                    int replayUserId = replyObject.optInt("replierId");
                                    userCommentContent.setReplayUserID(replayUserId);
                                    userCommentContent.setOldNickname(JSONObjectHelper.optString(replyObject, "oldReplierName"));
                                    userCommentContent.setNickname(JSONObjectHelper.optString(replyObject, "replierName"));
                                    userCommentContent.setContent(JSONObjectHelper.optString(replyObject, "replyContent"));
                                    userCommentContent.setReplayID(replyObject.optInt("replyId"));
                                    userCommentContent.setVipFlag(replyObject.optInt("vipFlag"));
                                    int replyStatus = replyObject.optInt("replyStatus");
                                    userCommentContent.setStatus(replyStatus);

                                    if (replyStatus == 0) {
                                        commentReplyList.add(userCommentContent);
                                    } else if (replyStatus == 2 && replayUserId == MXRDBManager.getInstance(BookDetailActivity.this).getLoginUserID()) {
                                        commentReplyList.add(userCommentContent);
                                    } else if (replyStatus == 3 && replayUserId == MXRDBManager.getInstance(BookDetailActivity.this).getLoginUserID()) {
                                        commentReplyList.add(userCommentContent);
                                    }
                                }
                                bookCommentData.setCommentReplyList(commentReplyList);
                            }

                            if (commentStatus == 0) {
                                mList.add(bookCommentData);
                            } else if (commentStatus == 2 && userId == MXRDBManager.getInstance(BookDetailActivity.this).getLoginUserID()) {
                                mList.add(bookCommentData);
                            } else if (commentStatus == 3 && userId == MXRDBManager.getInstance(BookDetailActivity.this).getLoginUserID()) {
                                mList.add(bookCommentData);
                            }
                        }
                    }

                    // The all-comments link appears from ten comments up, the size of one page.
                    if (mCount >= 10) {
                        mTvLookMore.setVisibility(View.VISIBLE);
                    } else {
                        mTvLookMore.setVisibility(View.GONE);
                    }

                    if (mCount == 0) {
                        mTvNoComment.setVisibility(View.VISIBLE);
                    } else {
                        mTvNoComment.setVisibility(View.GONE);
                    }
                    addComments();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                llSelectFragment.setVisibility(View.VISIBLE);
                addComments();
                if (mCount == 0) {
                    mTvNoComment.setVisibility(View.VISIBLE);
                } else {
                    mTvNoComment.setVisibility(View.GONE);
                }
            }
        });

        VolleyManager.getInstance().addRequest(request);
    }


    /**
     * Rebuilds every comment row from mList through the snippet; a null list leaves the container
     * empty.
     */
    private void addComments() {
        mLlCommentContainer.removeAllViews();
        if (mList == null) return;
        for (int i = 0; i < mList.size(); i++) {
            mLlCommentContainer.addView(mBookDetailCommentSnippet.getCommentItemView(mList.get(i)));
        }
    }
    /**
     * Finds the clicked comment by server id, or by client UUID for comments posted offline that
     * have no server id yet; returns 0 when nothing matches.
     */
    private int getClickCommentIndex() {
        int index = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mClickBookComment != null && (mClickBookComment.getCommentID() == mList.get(i).getCommentID() || (!TextUtils.isEmpty(mClickBookComment.getClientUuid()) && mClickBookComment.getClientUuid().equals(mList.get(i).getClientUuid())))) {
                index = i;
                break;
            }
        }
        return index;
    }


    /**
     * Requests prices and activity data for the GUID, releasing the second latch count before
     * parsing. Every error marks the load failure, and a 404 ErrCode also closes the screen.
     * Successful values go to the purchase fields and dealNeedDownloadView redraws the button.
     */
    private void getBookPurchaseMode(final CountDownLatch countDownLatch) {
        //获取书籍活动信息
        MxrRequest request = new MxrRequest(Request.Method.GET, URLS.GET_BOOK_PURCHASE_MODE + mBookGUID, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (ResponseHelper.isErrorResponse(response, BookDetailActivity.this)) {
                            if (countDownLatch != null) {
                                countDownLatch.countDown();
                            }
                            try {
                                String stringError = response.optString("Header");
                                JSONObject error = new JSONObject(stringError);
                                String code = error.getString("ErrCode");
                                if (StringKit.isNotEmpty(code) && "404".equals(code)) {
                                    Toast.makeText(BookDetailActivity.this, getString(R.string.book_missing), Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            mIsShowLoadFailed = true;
                            return;
                        } else {
                            if (countDownLatch != null) {
                                countDownLatch.countDown();
                            }
                        }
                        String decryption = Cryption.decryption(response.optString("Body"));
                        try {
                            JSONObject jsonObject = new JSONObject(decryption);
                            // Each field falls back to -1, or false for the two flags, when the
                            // key is missing.
                            mActivityID = jsonObject.optInt("activityId", -1);
                            mActivityType = jsonObject.optInt("activityType", -1);
                            mActivitySysTime = MethodUtil.getInstance().date2TimeStamp(JSONObjectHelper.optString(jsonObject, "sysTime"));
                            mActivityEndTime = MethodUtil.getInstance().date2TimeStamp(JSONObjectHelper.optString(jsonObject, "endTime"));
                            mPayMoney = jsonObject.optBoolean("payMoney", false);//能否现金购买
                            mPayActivationCode = jsonObject.optBoolean("payActivationCode", false);//能否使用激活码

                            mNormalPriceType = jsonObject.optInt("normalPriceType", -1); //原价价格类型
                            mDiscountPriceType = jsonObject.optInt("discountPriceType", -1); //活动价格类型
                            mActivationType = jsonObject.optInt("activationType", -1); //激活码类型

                            mNormalPrice = jsonObject.optInt("normalPrice", -1); //原价
                            mDiscountPrice = jsonObject.optInt("discountPrice", -1);//活动价
                            mVipDiscountPrice = jsonObject.optInt("vipDiscountPrice", -1);//VIP活动价

                            dealNeedDownloadView();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
                if (countDownLatch != null) {
                    countDownLatch.countDown();
                }
                mIsShowLoadFailed = true;
            }
        });


        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * 点赞
     *
     * @param bookCommentID
     */
    private void praiseBookComment(final int bookCommentID) {
        // Sends a praise for the comment; an error response, a network error or no network stores
        // operation 12 in the upload cache instead.
        if (MethodUtil.getInstance().checkNetwork(BookDetailActivity.this)) {
            MxrRequest request = new MxrRequest(Request.Method.POST, URLS.PRAISE_BOOK_COMMENT, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (ResponseHelper.isErrorResponse(response)) {
                                uploadBookCommentToCache(12);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    MXRDebug.print("error");
                    uploadBookCommentToCache(12);
                }
            }) {
                // The body holds the comment id and login user id, encrypted by encryptionBody.
                @Override
                public byte[] getBody() {
                    // 在这里设置需要post的参数
                    Map<String, Object> params = new HashMap<>(16);
                    params.put("bcId", bookCommentID);
                    params.put("userId", MXRDBManager.getInstance(BookDetailActivity.this).getLoginUserID());
                    return encryptionBody(params);
                }
            };
            VolleyManager.getInstance().addRequest(request);
        } else {
            uploadBookCommentToCache(12);
        }
    }

    /**
     * 取消点赞
     *
     * @param bookCommentID
     */
    private void cancelPraiseBookComment(final int bookCommentID) {
        // Sends a praise cancel; an error response, a network error or no network stores operation
        // 13 in the upload cache.
        if (MethodUtil.getInstance().checkNetwork(BookDetailActivity.this)) {
            MxrRequest request = new MxrRequest(Request.Method.POST, URLS.CANCEL_PRAISE_BOOK_COMMENT, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (ResponseHelper.isErrorResponse(response)) {
                                uploadBookCommentToCache(13);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    MXRDebug.print("error");
                    uploadBookCommentToCache(13);
                }
            }) {
                @Override
                public byte[] getBody() {
                    // 在这里设置需要post的参数
                    Map<String, Object> params = new HashMap<>(16);
                    params.put("bcId", bookCommentID);
                    params.put("userId", MXRDBManager.getInstance(BookDetailActivity.this).getLoginUserID());
                    return encryptionBody(params);
                }
            };
            VolleyManager.getInstance().addRequest(request);
        } else {
            uploadBookCommentToCache(13);
        }
    }

    /**
     * 点赞动画
     *
     * @param view
     */
    private void startBookCommentPraiseAnimation(final View view) {
        // Scales the praise mark from 1 to 1.5 around its center over 500 ms, then hides it and
        // rebuilds the comment list so the new count is drawn.
        Animation shakeAnimation = new ScaleAnimation(1.0F, 1.5F, 1.0F, 1.5F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shakeAnimation.setDuration(500);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(shakeAnimation);
        shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                addComments();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 删除书籍评论or回复
     *
     * @param commentID
     */
    private void delComment(final int commentID) {

        // Deletes a comment. In all three paths mCount is decremented first and clamped at 0, and
        // the empty view, title count and look-more link follow it. A success removes the clicked
        // comment from mList; an error response, network error or no network stores operation 15,
        // which also removes it from the list.
        if (MethodUtil.getInstance().checkNetwork(BookDetailActivity.this)) {
            MxrRequest request = new MxrRequest(Request.Method.POST, URLS.COMMENT_COMMENT_DELETE, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            mCount -= 1;
                            if (mCount < 0) {
                                mCount = 0;
                            }
                            if (mCount == 0) {//无评论显示
                                mTvNoComment.setVisibility(View.VISIBLE);
                            } else {
                                mTvNoComment.setVisibility(View.GONE);
                            }
                            setCommentNum();
                            if (mCount >= 10) {
                                mTvLookMore.setVisibility(View.VISIBLE);
                            } else {
                                mTvLookMore.setVisibility(View.GONE);
                            }


                            if (ResponseHelper.isErrorResponse(response)) {
                                uploadBookCommentToCache(15);
                            } else {
                                if (mList != null && !mList.isEmpty()) {
                                    mList.remove(getClickCommentIndex());
                                    addComments();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mCount -= 1;
                    if (mCount < 0) {
                        mCount = 0;
                    }
                    if (mCount == 0) {//无评论显示
                        mTvNoComment.setVisibility(View.VISIBLE);
                    } else {
                        mTvNoComment.setVisibility(View.GONE);
                    }
                    setCommentNum();
                    if (mCount >= 10) {
                        mTvLookMore.setVisibility(View.VISIBLE);
                    } else {
                        mTvLookMore.setVisibility(View.GONE);
                    }

                    MXRDebug.print("error");
                    uploadBookCommentToCache(15);
                }
            }) {
                @Override
                public byte[] getBody() {
                    // 在这里设置需要post的参数
                    Map<String, Object> params = new HashMap<>(16);
                    params.put("bcId", commentID);
                    params.put("userId", MXRDBManager.getInstance(BookDetailActivity.this).getLoginUserID());

                    return encryptionBody(params);
                }
            };
            VolleyManager.getInstance().addRequest(request);
        } else {
            mCount -= 1;
            if (mCount < 0) {
                mCount = 0;
            }
            if (mCount == 0) {//无评论显示
                mTvNoComment.setVisibility(View.VISIBLE);
            } else {
                mTvNoComment.setVisibility(View.GONE);
            }
            setCommentNum();
            if (mCount >= 10) {
                mTvLookMore.setVisibility(View.VISIBLE);
            } else {
                mTvLookMore.setVisibility(View.GONE);
            }
            uploadBookCommentToCache(15);
        }
    }

    /**
     * Stamps the clicked comment with the logged-in user, operation type and GUID and merges it
     * into the comment cache file. Operation 15 also drops it from mList and redraws.
     */
    private void uploadBookCommentToCache(int operateType) {
        BookComment bookComment = mList.get(getClickCommentIndex());
        User mUser = MXRDBManager.getInstance(BookDetailActivity.this).getUserIfExist();
        bookComment.setLoginUserId(mUser.getUserID());
        bookComment.setLoginUserName(mUser.getName());
        bookComment.setOperateType(operateType);
        bookComment.setBookGUID(mBookGUID);
        findDataFromFile(bookComment);

        if (operateType == 15) {
            if (mList != null && !mList.isEmpty()) {
                mList.remove(getClickCommentIndex());
                addComments();
            }
        }
    }


    /***
     * 处理发表后的书籍评论
     * @param bookComment 发表后的评论
     */

    @com.squareup.otto.Subscribe
    public void dealBookCommentContent(BookComment bookComment) {
        // Otto subscriber for a posted comment, handled only when it came from this screen: the
        // open dialog is cleared and closed, the comment goes to the front, a star count above 0
        // marks the user as graded, counts are updated, and a comment saved offline is queued as
        // operation 14.
        if ("BookDetailActivity".equals(bookComment.getFromWhere())) {
            if (messageComment != null && messageComment.isVisible()) {
                messageComment.mEditTextCommentText.setText("");
                messageComment.dismiss();
                messageComment = null;
            }
            mList.add(0, bookComment);
            if ((bookComment.getStarNum()) > 0) {
                mHasGrade = true;
                mUserClickedStarsNum = bookComment.getStarNum();
            }
            addComments();

            mCount += 1;
            setCommentNum();
            if (mCount >= 10) {
                mTvLookMore.setVisibility(View.VISIBLE);
            } else {
                mTvLookMore.setVisibility(View.GONE);
            }

            if (mCount == 0) {
                mTvNoComment.setVisibility(View.VISIBLE);
            } else {
                mTvNoComment.setVisibility(View.GONE);
            }

            if (bookComment.isCache()) {
                uploadBookCommentToCache(14);
            }

        }
    }

    /**
     * Otto subscriber that replaces mList with the event's comments and sets mCount to their
     * number; a null event leaves the list empty.
     */
    @com.squareup.otto.Subscribe
    public void refreshCommentList(BusBookComment busBookComment) {
        mList.clear();
        if (busBookComment != null) {
            mList.addAll(busBookComment.getBookCommentList());
            mCount = mList.size();
            setCommentNum();
            if (mCount >= 10) {
                mTvLookMore.setVisibility(View.VISIBLE);
            } else {
                mTvLookMore.setVisibility(View.GONE);
            }

            if (mCount == 0) {
                mTvNoComment.setVisibility(View.VISIBLE);
            } else {
                mTvNoComment.setVisibility(View.GONE);
            }
        }
        addComments();
    }

    /**
     * Reads the cached list, applies the new operation and writes the file back. For praise (12)
     * and cancel (13), any cached entry with the same comment id is removed and the new one
     * dropped, so praising then cancelling comment 42 offline leaves nothing. A delete (15)
     * removes the cached publish (14) with the same client UUID instead of being queued; other
     * operations are appended.
     */
    private void findDataFromFile(BookComment bookComment) {
        mUnUploadBookCommentList.clear();
        String findData = DreamGroupCacheDataUtilOperate.getDataFromCache(MXRConstant.UNUPLOAD_BOOK_COMMENT_DATA_FILE);
        try {
            // An empty or unreadable cache throws here and is treated as an empty list.
            JSONObject jsonObject = new JSONObject(findData);
            JSONArray jsonArray = jsonObject.optJSONArray("list");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    BookComment findBookComment = JSONBuild.getInstance().getBookCommentFromJsonObject(object);
                    mUnUploadBookCommentList.add(findBookComment);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        boolean isExist = false;
        if (bookComment.getOperateType() == 12 || bookComment.getOperateType() == 13) {
            // 点赞与取消点赞互相抵消
            Iterator<BookComment> bookCommentIterator = mUnUploadBookCommentList.iterator();
            while (bookCommentIterator.hasNext()) {
                BookComment findBookComment = bookCommentIterator.next();
                if (bookComment.getCommentID() == (findBookComment.getCommentID())) {
                    bookCommentIterator.remove();
                    isExist = true;
                }
            }
            if (!isExist) {
                mUnUploadBookCommentList.add(bookComment);
            }
        } else if (bookComment.getOperateType() == 15) {
            // 删除尚未上传的评论时，直接移除缓存中的发表记录
            Iterator<BookComment> bookCommentIterator = mUnUploadBookCommentList.iterator();
            while (bookCommentIterator.hasNext()) {
                BookComment findBookComment = bookCommentIterator.next();
                if (findBookComment.getClientUuid() != null
                        && findBookComment.getClientUuid().equals(bookComment.getClientUuid())
                        && findBookComment.getOperateType() == 14) {
                    bookCommentIterator.remove();
                    isExist = true;
                }
            }
            if (!isExist) {
                mUnUploadBookCommentList.add(bookComment);
            }
        } else {
            mUnUploadBookCommentList.add(bookComment);
        }
        writerDataToFile();
    }

    /**
     * Writes the pending list under a list key to the cache file; each entry's toString() must be
     * a JSON object, or the exception stops adding further entries.
     */
    private void writerDataToFile() {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < mUnUploadBookCommentList.size(); i++) {
                JSONObject object = new JSONObject(mUnUploadBookCommentList.get(i).toString());
                jsonArray.put(object);
            }

            jsonObject.put("list", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DreamGroupCacheDataUtilOperate.writerDataToCache(MXRConstant.UNUPLOAD_BOOK_COMMENT_DATA_FILE, jsonObject.toString());
    }

    /**
     * Otto subscriber: a login reloads the page.
     */
    @com.squareup.otto.Subscribe
    public void refreshUserLogin(BusLogin busLogin) {
        requestServer();
    }

    /**
     * Otto subscriber that gives offline-posted comments their server id: a cached comment whose
     * client UUID matches a binding gets its BCId and is no longer marked cached.
     */
    @com.squareup.otto.Subscribe
    public void dealBookCommentBind(BusBookCommentBind busBookCommentBind) {
        ArrayList<BookCommentBind> bookCommentBindList = busBookCommentBind.getBookCommentBindList();
        for (int i = 0; i < mList.size(); i++) {
            BookComment bookComment = mList.get(i);
            if (bookComment.isCache()) {
                for (int j = 0; j < bookCommentBindList.size(); j++) {
                    BookCommentBind bookCommentBind = bookCommentBindList.get(j);
                    if (bookCommentBind.getBCClientId().equals(bookComment.getClientUuid())) {
                        bookComment.setCommentID(bookCommentBind.getBCId());
                        bookComment.setCache(false);
                        break;
                    }
                }
            }
        }
    }

    /***
     * 处理发表后的评论回复
     * @param userCommentContent 发表后的评论
     */

    @com.squareup.otto.Subscribe
    public void dealUserCommentContent(UserCommentContent userCommentContent) {
        // Otto subscriber for a reply posted from this screen: the dialog is cleared, the reply
        // goes to the front of each matching comment's reply list (a new list when there was
        // none), the reply count grows by one, and an offline reply is queued as operation 16.
        if ("BookDetailActivity".equals(userCommentContent.getFromWhere())) {
            if (messageComment != null && messageComment.isVisible()) {
                messageComment.mEditTextCommentText.setText("");
                messageComment.dismiss();
                messageComment = null;
            }
            for (BookComment mBookComment : mList) {
                if (mBookComment.getCommentID() == userCommentContent.getCommentID()) {
                    ArrayList<UserCommentContent> commentReplyList = mBookComment.getCommentReplyList();
                    if (commentReplyList != null) {
                        commentReplyList.add(0, userCommentContent);
                    } else {
                        commentReplyList = new ArrayList<>();
                        commentReplyList.add(userCommentContent);
                    }
                    mBookComment.setCommentCount(mBookComment.getCommentCount() + 1);
                    mBookComment.setCommentReplyList(commentReplyList);
                }
            }
            addComments();

            if (userCommentContent.isCache()) {
                uploadUserCommentToCache(16, userCommentContent);
            }
        }

    }

    /**
     * Stamps the reply with the logged-in user id and operation type, then adds it to the reply
     * cache.
     */
    private void uploadUserCommentToCache(int operateType, UserCommentContent userCommentContent) {
        User mUser = MXRDBManager.getInstance(BookDetailActivity.this).getUserIfExist();
        userCommentContent.setLoginUserId(mUser.getUserID());
        userCommentContent.setOperateType(operateType);
        findUserCommentDataFromFile(userCommentContent);
    }

    /**
     * Reads the cached reply list, appends the reply without merging and writes the file back; an
     * unreadable cache starts from an empty list.
     */
    private void findUserCommentDataFromFile(UserCommentContent userCommentContent) {
        mUnUploadUserCommentList.clear();
        String findData = DreamGroupCacheDataUtilOperate.getDataFromCache(MXRConstant.UNUPLOAD_USER_COMMENT_DATA_FILE);
        try {
            JSONObject jsonObject = new JSONObject(findData);
            JSONArray jsonArray = jsonObject.optJSONArray("list");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    UserCommentContent findUserComment = JSONBuild.getInstance().getUserCommentContentFromJsonObject(object);
                    mUnUploadUserCommentList.add(findUserComment);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mUnUploadUserCommentList.add(userCommentContent);
        writerUserCommentDataToFile();
    }

    private void writerUserCommentDataToFile() {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < mUnUploadUserCommentList.size(); i++) {
                JSONObject object = new JSONObject(mUnUploadUserCommentList.get(i).toString());
                jsonArray.put(object);
            }

            jsonObject.put("list", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DreamGroupCacheDataUtilOperate.writerDataToCache(MXRConstant.UNUPLOAD_USER_COMMENT_DATA_FILE, jsonObject.toString());
    }


    @Override
    public void finish() {

        super.finish();
        // isGrade chooses the result: RESULT_OK with the BookGUID extra, or code 1000.
        if (isGrade) {
            Intent intent = new Intent();
            intent.putExtra("BookGUID", mBookGUID);
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(1000);
        }
    }


    /**
     * Opens the book list for the tapped label; a tap within 300 ms of the last accepted one is
     * ignored, so taps at 1000 and 1200 ms open one screen.
     */
    @Override
    public void onLabelItemClick(BookLabel bookLabel) {
        if (System.currentTimeMillis() - mClickLableTime < 300) {
            return;
        } else {
            mClickLableTime = System.currentTimeMillis();
        }

        MobclickAgent.onEvent(this, "x_tsxq_bq");
        DataStatistics.getInstance(this).detailLabelBtn();
        saveClickEvent("Detail_labelBtn");
        DataStatistics.getInstance(this).book_tag();
        saveClickEvent("book_tag");
        Intent intent = new Intent(this, LabelBooksActivity.class);
        intent.putExtra("tagID", bookLabel.getBookLabelId());
        intent.putExtra("tagName", bookLabel.getBookLabelName());
        startActivity(intent);
    }


    /**
     * Remembers the comment and opens the reply dialog with type 4, its id and its author's
     * nickname.
     */
    @Override
    public void onBookCommentReply(BookComment bookComment) {
        DataStatistics.getInstance(this).detailReplyBtn();
        saveClickEvent("Detail_replyBtn");
        mClickBookComment = bookComment;

        showCommentDialog(4, String.valueOf(bookComment.getCommentID()), bookComment.getNickname());
    }

    /**
     * Toggles the praise at once on screen and in mList, then sends the request. Praising adds one
     * and plays the animation; cancelling subtracts one, clamps at 0 and hides the count when it
     * reaches 0.
     */
    @Override
    public void onBookCommentPrasie(View itemView, BookComment bookComment) {
        mClickBookComment = bookComment;
        int clickCommentIndex = getClickCommentIndex();

        if (!mClickBookComment.isZan()) {
            praiseBookComment(mClickBookComment.getCommentID());
            mList.get(clickCommentIndex).setZan(true);
            mList.get(clickCommentIndex).setZanCount(mClickBookComment.getZanCount() + 1);//赞数量+1
            ((ImageView) itemView.findViewById(R.id.iv_zan)).setImageResource(R.drawable.select_comment_zan_green_small);
            itemView.findViewById(R.id.tv_praise_ani).clearAnimation();
            itemView.findViewById(R.id.tv_count_zan).setVisibility(View.VISIBLE);
            ((TextView) itemView.findViewById(R.id.tv_count_zan)).setText(String.valueOf(mClickBookComment.getZanCount()));
            startBookCommentPraiseAnimation(itemView.findViewById(R.id.tv_praise_ani));
        } else {
            cancelPraiseBookComment(mClickBookComment.getCommentID());
            mList.get(clickCommentIndex).setZan(false);
            ((ImageView) itemView.findViewById(R.id.iv_zan)).setImageResource(R.drawable.select_comment_zan_gray_small);
            int zanCount = mClickBookComment.getZanCount() - 1;
            if (zanCount <= 0) {
                itemView.findViewById(R.id.tv_count_zan).setVisibility(View.GONE);
                zanCount = 0;
            } else {
                itemView.findViewById(R.id.tv_count_zan).setVisibility(View.VISIBLE);
                ((TextView) itemView.findViewById(R.id.tv_count_zan)).setText(String.valueOf(zanCount));
            }
            mList.get(clickCommentIndex).setZanCount(zanCount);//赞数量-1
            itemView.findViewById(R.id.tv_praise_ani).clearAnimation();
        }
    }

    /**
     * Asks for confirmation before delComment; the dialog can't be dismissed by back or outside
     * taps.
     */
    @Override
    public void onBookCommentDelete(final BookComment bookComment) {
        mClickBookComment = bookComment;
        mCurrentDialog = MaterialDialogUtil.getDialogCtrlView(this);
        mCurrentDialog = ((MaterialDialog) mCurrentDialog).getBuilder().cancelable(false)
                .content(R.string.sure_to_delete_dynamic_comment)
                .positiveText(getResources().getString(R.string.confirm_message))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        delComment(bookComment.getCommentID());
                    }
                })
                .negativeText(getResources().getString(R.string.cancel_message))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Opens the comment's thread with request code 12, whose result onActivityResult applies to
     * this comment.
     */
    @Override
    public void onBookCommentContainer(BookComment bookComment) {
        mClickBookComment = bookComment;
        int commentID = bookComment.getCommentID();
        Intent commentIntent = new Intent(this, UserCommentActivity.class);
        commentIntent.putExtra("commentID", commentID);
        startActivityForResult(commentIntent, 12);
    }

    /**
     * Creates and shows a new purchase loading dialog each time; only the latest is kept for
     * stopLoadingDialog.
     */
    private void startLoadingDialog() {
        mLoadingDialog = PurchaseLoadingDialog.newInstance();
        mLoadingDialog.show(getSupportFragmentManager(), "PurchaseLoadingDialog");
    }

    private void stopLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Draws the three recommended slots from currentPos when at least three books exist from
     * there. Each slot gets the cover, filtered name, VIP mark and its load state on the progress
     * bar, where 4 (collected only) shows like -1 (not downloaded).
     */
    private void setData() {
        if (mRecommendBooksList != null &&mRecommendBooksList.size()> currentPos+2){
            StoreBook currentBook = mRecommendBooksList.get(currentPos);
            PicassoManager.getInstance().displayBookIcon(currentBook.getCoverImagePath(), mIvRecommendBookIcon1);
            mTvRecommendBookTitle1.setText(ARUtil.getInstance().stringFilter(currentBook.getBookName()));
            mIvRecommendVip1.setVisibility(currentBook.isVipFlag() ? View.VISIBLE : View.GONE);
            switch (currentBook.getLoadState()) {
                case -2:
                    mCpDownloadState1.setStateType(-2);
                    break;
                case -1:
                case 4:
                    mCpDownloadState1.setStateType(-1);
                    break;
                case 0:
                    mCpDownloadState1.setStateType(0);
                    break;
                case 1:
                    mCpDownloadState1.setStateType(1);
                    break;
                case 2:
                    mCpDownloadState1.setStateType(2);
                    break;
                case 3:
                    mCpDownloadState1.setStateType(3);
                    break;
                default:
                    break;
            }

            mCpDownloadState1.setProgress(currentBook.getDownloadPercent());
            mCpDownloadState1.setEnabled(true);

            StoreBook currentBook1 = mRecommendBooksList.get(currentPos+1);
            PicassoManager.getInstance().displayBookIcon(currentBook1.getCoverImagePath(), mIvRecommendBookIcon2);
            mTvRecommendBookTitle2.setText(ARUtil.getInstance().stringFilter(currentBook1.getBookName()));
            mIvRecommendVip2.setVisibility(currentBook1.isVipFlag() ? View.VISIBLE : View.GONE);
            switch (currentBook1.getLoadState()) {
                case -2:
                    mCpDownloadState2.setStateType(-2);
                    break;
                case -1:
                case 4:
                    mCpDownloadState2.setStateType(-1);
                    break;
                case 0:
                    mCpDownloadState2.setStateType(0);
                    break;
                case 1:
                    mCpDownloadState2.setStateType(1);
                    break;
                case 2:
                    mCpDownloadState2.setStateType(2);
                    break;
                case 3:
                    mCpDownloadState2.setStateType(3);
                    break;
                default:
                    break;
            }
            mCpDownloadState2.setProgress(currentBook1.getDownloadPercent());
            mCpDownloadState2.setEnabled(true);

            StoreBook currentBook2 = mRecommendBooksList.get(currentPos+2);
            PicassoManager.getInstance().displayBookIcon(currentBook2.getCoverImagePath(), mIvRecommendBookIcon3);
            mTvRecommendBookTitle3.setText(ARUtil.getInstance().stringFilter(currentBook2.getBookName()));
            mIvRecommendVip3.setVisibility(currentBook2.isVipFlag() ? View.VISIBLE : View.GONE);
            switch (currentBook2.getLoadState()) {
                case -2:
                    mCpDownloadState3.setStateType(-2);
                    break;
                case -1:
                case 4:
                    mCpDownloadState3.setStateType(-1);
                    break;
                case 0:
                    mCpDownloadState3.setStateType(0);
                    break;
                case 1:
                    mCpDownloadState3.setStateType(1);
                    break;
                case 2:
                    mCpDownloadState3.setStateType(2);
                    break;
                case 3:
                    mCpDownloadState3.setStateType(3);
                    break;
                default:
                    break;
            }
            mCpDownloadState3.setProgress(currentBook2.getDownloadPercent());
            mCpDownloadState3.setEnabled(true);
        }

    }

    /**
     * Copies download state from every database book into matching recommended books under
     * mListLock: -2 when an update is needed, 3 at 100 percent or state 3, otherwise the
     * recomputed percent and state. With false it also copies ids, counts, size, type, paths and
     * lock data; with true only state and percent change.
     */
    private void refreshBookState(boolean isOnDestroy) {
        if (mRecommendBooksList == null || mRecommendBooksList.size() == 0) {
            return;
        }
        List<Book> books = MXRDBManager.getInstance(this).getAllBooks();

        if (books == null || books.size() == 0) {
            return;
        }
        for (Book book : books) {
            if (book != null) {
                if (book.isNeedUpdate())
                    book.setLoadState(-2);//刷新后需要考虑需更新的状态
                synchronized (mListLock){
                    for (StoreBook storeBook : mRecommendBooksList) {
                        if (book.getGUID().equals(storeBook.getGUID())) {
                            if (book.isNeedUpdate())//刷新后需要考虑需更新的状态
                                storeBook.setLoadState(-2);
                            else if (book.getDownloadPercent() >= 100 || book.getLoadState() == 3) {
                                storeBook.setLoadState(3);
                                storeBook.setDownloadPercent(100);
                            } else {
                                resetDownloadPercent(book);
                                storeBook.setLoadState(book.getLoadState());
                                storeBook.setDownloadPercent(book.getDownloadPercent());
                            }
                            if (!isOnDestroy) {
                                storeBook.setId(book.getID());
                                storeBook.setBookId(book.getBookID());
                                storeBook.setDownloadTimes((int) book.getDownloadTime());
                                storeBook.setBookReadTimes((int) book.getReadTime());
                                storeBook.setBookSize(book.getBookSize());
                                storeBook.setBookPress(book.getPressID());
                                storeBook.setBookType(book.getBookType());
                                storeBook.setCreateDate(book.getCreateDate());
                                storeBook.setAppDownloadPath(book.getPath());
                                storeBook.setFileListURL(book.getFileListURL());
                                storeBook.setSerialNum(book.getSerialNum());
                                storeBook.setUnlockType(book.getUnlockType());
                                storeBook.setBookTagList(book.getBookTagList());
                                storeBook.setBookListID(book.getBookListID());
                                storeBook.setLockedPage(book.getLockedPage());
                            }
                        }
                    }
                }
            }
        }
    }

    // Recomputes the download percent from the downloader's cached progress, capped at the book size
    private void resetDownloadPercent(Book book) {
        if (book.getDownloadPercent() < 100) {
            // Example: a 1000-byte book with 1200 cached bytes is clipped to 1000 and gets 100
            // percent; 250 cached bytes give 25.
            long downloadedSize = DownloadHelper.getInstance().getCachedProgressData(book.getGUID());
            if (downloadedSize > book.getBookSize())
                downloadedSize = book.getBookSize();
            if (downloadedSize == 0 || book.getBookSize() == 0)
                book.setDownloadPercent(0);
            else
                book.setDownloadPercent(downloadedSize * 100f / book.getBookSize());
        } else
            book.setDownloadPercent(100);
    }

    /**
     * Replaces the recommended entry with the full detail at the same index, then unlocks and
     * downloads it with source 3.
     */
    @Override
    public void onDetailSuccess(Book book) {
        if (book != null) {
            StoreBook storeBook = ConversionUtils.bookToStoreBook(book);
            synchronized (mListLock) {
                for (int index = 0; index < mRecommendBooksList.size(); index++) {
                    StoreBook recommendBook = mRecommendBooksList.get(index);
                    if (book.getGUID().equals(recommendBook.getGUID())) {
                        mRecommendBooksList.remove(index);
                        mRecommendBooksList.add(index, storeBook);
                        break;
                    }
                }
            }
            storeBook.setIsUnitFree(mIsUnitFree);
            mUnlockBook = new UnlockBook(this, storeBook);
            mUnlockBook.unLockAndDownload(3);
        }
    }

    /**
     * Only shows a failure toast.
     */
    @Override
    public void onDetailFailed(VolleyError error) {
        Toast.makeText(this, getString(R.string.get_book_detail_fail), Toast.LENGTH_SHORT).show();
    }

    /**
     * Picks the guide image for the book type when the guide was not seen yet; the guide stays
     * hidden in both branches, and unknown types keep the current image.
     */
    private void showGuide() {
        if (mStoreBook == null)
            return;
        boolean haveShowGuide = ARUtil.getInstance().getBookDetailGuide(this, mStoreBook.getBookType());
        if (haveShowGuide) {
            mIvGuide.setVisibility(View.GONE);
        } else {
            mIvGuide.setVisibility(View.GONE);
            if (mStoreBook.getBookType() == null)
                return;
            switch (mStoreBook.getBookType()) {
                case "0":
                    mIvGuide.setImageResource(R.drawable.guide_book_detail_normal);
                    break;
                case "1":
                    mIvGuide.setImageResource(R.drawable.guide_book_detail_hand_draw);
                    break;
                case "103":
                case "5":
                    mIvGuide.setImageResource(R.drawable.guide_book_detail_rzk);
                    break;
                case "4":
                    mIvGuide.setImageResource(R.drawable.guide_book_detail_color_egg);
                    break;
                case "105":
                case "107":
                    mIvGuide.setImageResource(R.drawable.guide_book_detail_glasses_safety);
                    break;
                case "106":
                    mIvGuide.setImageResource(R.drawable.guide_book_detail_curriculum_schedule);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns the instruction video link for the book type; types 0, 1, 4, 5, 103, 105, 106 and
     * 107 have one, and other types return the initial empty value.
     */
    private String getVideoUrl() {
        String url = "";
        switch (mStoreBook.getBookType()) {
            case "0":
                url = "http://video.example/book/instruction/new/点读书.mp4";
                break;
            case "105":
            case "107":
                url = "http://video.example/book/instruction/new/4D魔镜.mp4";
                break;
            case "1":
                url = "http://video.example/book/instruction/new/绘本.mp4";
                break;
            case "5":
                url = "http://video.example/book/instruction/new/4D认知卡B.mp4";
                break;
            case "103":
                url = "http://video.example/book/instruction/new/4D认知卡.mp4";
                break;
            case "4":
                url = "http://video.example/book/instruction/new/4D彩蛋.mp4";
                break;
            case "106":
                url = "http://video.example/book/instruction/new/4D课程表.mp4";
                break;
            default:
                break;
        }
        return url;
    }

    /**
     * Clamps mCount at 0, then shows the plain comment title for 0 or the title with the count.
     */
    private void setCommentNum() {
        if (mCount < 0) {
            mCount = 0;
        }

        if (mCount == 0)
            mTvComment.setText(R.string.str_comment);
        else
            mTvComment.setText(getString(R.string.comment_num, mCount));
    }

    /**
     * The back key posts LaunchAdsModel, as the toolbar back button does, then the default
     * handling finishes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new LaunchAdsModel());
        }
        return super.onKeyDown(keyCode, event);
    }

}
