package com.syviria.oldapp.dreambook.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syviria.collection.MXRDataCollect;
import com.syviria.common.utils.DensityUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BaseARActivity;
import com.syviria.oldapp.dreambook.activity.FlashCardsActivity;
import com.syviria.oldapp.dreambook.activity.MXRARActivity;
import com.syviria.oldapp.dreambook.activity.MobileQuickLoginActivity;
import com.syviria.oldapp.dreambook.activity.RecommendDialogActivity;
import com.syviria.oldapp.dreambook.activity.SuggestionActivity;
import com.syviria.oldapp.dreambook.activity.TestTipActivity;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.MXRConstant.ACTION_TYPE;
import com.syviria.oldapp.dreambook.constant.MXRConstant.EDIT_TYPE;
import com.syviria.oldapp.dreambook.listen.AppRunningStatusCallbacks;
import com.syviria.oldapp.dreambook.listen.IAudioListener;
import com.syviria.oldapp.dreambook.model.BaseEvent;
import com.syviria.oldapp.dreambook.model.BookMarker;
import com.syviria.oldapp.dreambook.model.Button3D;
import com.syviria.oldapp.dreambook.model.CardCourse;
import com.syviria.oldapp.dreambook.model.CustomBitmap;
import com.syviria.oldapp.dreambook.model.CustomMarker;
import com.syviria.oldapp.dreambook.model.CustomMarkers;
import com.syviria.oldapp.dreambook.model.IntegerPair;
import com.syviria.oldapp.dreambook.model.Marker;
import com.syviria.oldapp.dreambook.model.PageMarker;
import com.syviria.oldapp.dreambook.model.Size;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.model.Vector2D;
import com.syviria.oldapp.dreambook.model.Vector3D;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.BitmapFillet;
import com.syviria.oldapp.dreambook.util.DIYUtils;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.DateUtil;
import com.syviria.oldapp.dreambook.util.ExoMediaPlayer;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.GucButtonAnimator;
import com.syviria.oldapp.dreambook.util.JSONBuild;
import com.syviria.oldapp.dreambook.util.MXRScreenOrientationCtrller;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.ReadTimeUtils;
import com.syviria.oldapp.dreambook.util.UgcManager;
import com.syviria.oldapp.dreambook.util.XMLParse;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.knowledgetree.UnlockTestUtil;
import com.syviria.oldapp.dreambook.util.upload.SelfLessonUpload;
import com.syviria.oldapp.dreambook.view.dialog.CommentInputDialog;
import com.syviria.oldapp.dreambook.view.dialog.LightControlDialog;
import com.syviria.oldapp.dreambook.view.dialog.URLInputDialog;
import com.syviria.oldapp.dreambook.view.widget.CommentContentView;
import com.syviria.oldapp.dreambook.view.widget.CustomViewSwitcher;
import com.syviria.oldapp.dreambook.view.widget.ZoomableViewGroup;
import com.syviria.xhy.dialog.UgcEditDialog;
import com.syviria.xhy.dialog.UploadCommonLoading;
import com.syviria.xhy.uitls.FileMd5Util;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.dom4j.Element;

/**
 * One instance is the click, touch and long-click listener for its own views and for the overlay
 * buttons, and it also receives zoom scale changes, media progress, seek bar drags, orientation
 * changes and the recommend fragment's close and reset calls.
 */
public abstract class OffLineReadFragment extends Fragment implements View.OnClickListener,
        View.OnTouchListener, View.OnLongClickListener, MXRScreenOrientationCtrller.IScreenOrientationListener,
        ZoomableViewGroup.ZoomCallable,
        IAudioListener,
        SeekBar.OnSeekBarChangeListener,
        RecommendFragment.IRecommendFragment {

    /**
     * Result of this request restores the recommend list and its scroll position, then shows the
     * current page again.
     */
    public static final int REQUEST_CODE_OPEN_RECOMMEND = 101;//打开推荐页面

    /**
     * Log tag, set from the simple class name.
     */
    private static final String TAG = OffLineReadFragment.class.getSimpleName();

    /**
     * 用于裁剪图片的长和宽
     */
    private static final int DEFAULT_FIRST_WIDTH = 140;
    private static final int DEFAULT_FIRST_HEIGHT = 160;
    /**
     * Static, so every instance shares these; loadImages and reSetPhotos overwrite them from the
     * first photo each time the strip is built.
     */
    private static int firstPhotoWidth = DEFAULT_FIRST_WIDTH;
    private static int firstPhotoHeight = DEFAULT_FIRST_HEIGHT;

    /**
     * Delay in milliseconds before the deferred setup in onCreateView runs.
     */
    private static final int LOADING_DURATION = 100;

    /**
     * Result code for the test screen started by goTestTipActivity; onActivityResult uses it to
     * jump to the next course's first page.
     */
    private static final int KNOWLEDGE_REQUEST = 102;
    /**
     * Result code for the login screen; after a successful login the pending test for mCardCourse
     * is opened.
     */
    private static final int LOGIN = 4;

    /**
     * Editor for the "bookMarker" preferences file; setBookMarkerList writes through it with
     * commit.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;

    protected BaseARActivity mContext = null;

    private GestureDetector mGestureDetector = null;

    /**
     * Loads per-button read counts in onCreateView and saves them in release and
     * releaseForRecommend.
     */
    private ReadTimeUtils mReadTimeUtils;

    /**
     * The book's pages, taken from the activity; its order is the order of the main thumbnails and
     * mCurrentImageIndex indexes into it.
     */
    protected List<CustomBitmap> mPhotos = null;

    /**
     * Extra pages built from custom markers while loadImages runs, each with a page index such as
     * "4-1".
     */
    protected List<CustomBitmap> mAddPhotos = null;

    /**
     * 用于判断当前书签状态
     */
    protected List<BookMarker> bookMarkerList = null;
    /**
     * Bookmark state for added pages, matched by BookMarker.getExtStr1 holding the added page
     * index string rather than by position.
     */
    protected List<BookMarker> addBookMarkerList = null;

    /**
     * 书的长和宽
     */
    private Size mMarkerSize = null;

    /**
     * 编辑state
     */
    protected EDIT_TYPE mEditType = EDIT_TYPE.UN_EDIT;

    /**
     * Raw screen position of the previous drag event; updated on every move so each step adds only
     * the new offset.
     */
    private int mLastX = 0;
    private int mLastY = 0;

    /**
     * Raw position at ACTION_DOWN, kept unchanged so ACTION_UP can measure the whole travel and
     * tell a tap from a drag.
     */
    private int mTempLastX = 0;
    private int mTempLastY = 0;

    /**
     * 自定义按钮移动时最大的区域范围
     */
    protected Size mMaxDragSize = null;

    /**
     * Thumbnail strip; scrolled by smoothScrollToCenter and by scrollTo calls using
     * mPhotosHSVPerWidth.
     */
    protected HorizontalScrollView mPhotosHSV = null;

    protected FrameLayout frameLayout;
    protected LinearLayout mPhotosLL = null;
    /**
     * Page image switcher; its width and height set the scale in resetDragSize and setImageSwitch.
     */
    protected CustomViewSwitcher mContentView = null;

    /**
     * Holds the book's own buttons; mCustomParentView holds buttons the reader can move, edit or
     * delete.
     */
    protected FrameLayout mDefaultParentView = null;
    protected FrameLayout mCustomParentView = null;

    /**
     * 讲讲Ugc视图
     */
    protected LinearLayout mTeachUgcView = null;

    protected TextView mCurrentPhotoView = null;
    protected FrameLayout mCurrentThumbnailView = null;

    /**
     * 垃圾桶
     */
    protected View mRubbishView = null;

    /**
     * Inflated root layout; initView looks up every child inside it, so it has to be set before
     * onCreateView runs.
     */
    protected View mRootView = null;

    /**
     * 自定义摄像拍摄的类型
     */
    protected ACTION_TYPE mCustomCapture = ACTION_TYPE.UN_KNOW;

    /**
     * 默认按钮的大小
     */
    private int mDefaultButtonSize = 0;

    /**
     * 默认按钮是否可见
     */
    protected boolean mDefaultFlag = true;

    /**
     * 自定义按钮是否可见
     */
    protected boolean mCustomFlag = true;
    //续播和朗读
    protected LinearLayout ll_read_through;//第一组
    protected LinearLayout ll_explore;//第二组
    /**
     * Read-through button; setReadThroughViewIsEnabled hides it with its group when the page has
     * nothing to read.
     */
    protected View mReadThroughView = null;
    /**
     * Seek bar panel, hidden until onMediaStart and hidden again on pause or stop.
     */
    private View mSeekLayout;

    private TextView tvTimeStart, tvTimeTotal, tvSpeed;
    private SeekBar seekBar;

    /**
     * Player that the seek bar controls; onStopTrackingTouch does nothing while it is null.
     */
    private ExoMediaPlayer currentMediaPlay;
    /**
     * Start of the current clip in seconds; progress values are shifted by it in milliseconds when
     * isSingleMediaSource is true.
     */
    float lastStartTimeSeconds;
    /**
     * True while the user drags the seek bar, so onMediaProgress does not move the thumb under the
     * finger.
     */
    private boolean progressIsFling;
    /**
     * Static, so shared by all instances; true when the last player report carried an end time,
     * meaning only part of a source is played.
     */
    private static boolean isSingleMediaSource;

    /**
     * Thumbnail height in pixels, read from a dimension in onCreate.
     */
    private int mPhotoHeight = 0;

    /**
     * Width of one thumbnail as used by scroll maths; 0 means unknown and makes
     * smoothScrollToCenter scroll to the start.
     */
    protected int mPhotosHSVPerWidth = 0;

    /**
     * Index into mPhotos of the shown page; getRealImageIndex also uses it as the thumbnail child
     * position.
     */
    protected int mCurrentImageIndex = 0;
    /**
     * Set when the page image itself is touched; onSingleTapConfirmed reads it to tell a tap on
     * the page from a tap elsewhere, then clears it.
     */
    private boolean mIsMarkerClick = false;
    private boolean mIsCustomViewMoving = false;
    private boolean mCanCustomViewMove = false;
    protected boolean mIsContentMoving = false;
    /**
     * Set by onLongClick; the next ACTION_UP without travel opens the edit dialog and clears it.
     */
    private boolean mIsLongClickPerformed = false;

    /**
     * Slot for getProperVector3D; slots 0 to MAX_UGC_COUNT-1 have fixed offsets, any other value
     * gives the origin.
     */
    private int mCurrentUGCIndex = 0;
    private int MAX_UGC_COUNT = 7;

    private int mRubbishViewWidth = 0;

    private View mHeadView = null;
    private View mOperationView = null;

    /**
     * Audio buttons of the current page, sorted by position through addOrderViewByPosition;
     * cleared in setPageNav and used by haveAudio.
     */
    protected List<OrderView> mOrderViews = null;

    protected TextView mShareBalloonView = null;

    protected TextView mAddOpenCloseBalloonView = null;

    /**
     * Balloon texts in order: share, add open/close, feedback.
     */
    protected List<String> mBalloonData = null;

    /**
     * One-shot timer from startTimer that hides the balloons after BALLOON_DURATION milliseconds.
     */
    private Timer mBalloonTimer = null;

    private final int BALLOON_DURATION = 5000;

    //======================方向判断===============================
    private int mPortrait = 0;
    private int mReversePortrait = 180;
    private int mLandScapeRight = -90;
    private int mLandScapeLeft = 90;
    /**
     * Current button rotation; any value other than mPortrait makes addView rotate each new
     * button.
     */
    protected int mAngle = mPortrait;

    protected View mShareView = null;
    protected ImageView mLightView = null;
    protected ImageView mMakerView = null;
    protected RelativeLayout mMakerViewRl = null;

    protected View mExploreView = null;
    protected TextView mBookNameView = null;
    protected ImageView mArrawView = null;
    protected View mFeedbackView = null;
    protected TextView mFeedbackBalloonView = null;


    private int mCoinNumWidth = 0;
    private int mCoinNumHeight = 0;

    /**
     * Path of a replacement image for the page; setImageSwitch draws it over the page with rounded
     * corners, and setPageNav clears it.
     */
    protected String mChangeMarkerURL = null;
    protected Marker mCurrentMarker = null;
    protected CustomMarkers mCustomMarkers = null;
    protected String mCustomMarkerPath = null;
    protected String mConfigJson = null;

    /**
     * Separator between a page index and an added page number, as in "4-2"; getPair splits on it.
     */
    protected final String STRIP_STR = "-";
    /**
     * Card books only: the first all-digit page index found while the strip is built, set once
     * while it is still 0.
     */
    protected int mDeltaMarkerIndex = 0;
    protected int mLockMarkerIndex = -1;
    /**
     * -1 selects the plain stop-then-start read statistics in setPageNav; any other value starts a
     * new page without a stop and is then reset to -1.
     */
    public int mCurrentCardIndex = -1;

    /**
     * 圆角的半径
     */
    protected final float mRoundPx = 15f;

    /**
     * Footer container; stays INVISIBLE from initView until setRubbishLayout makes it visible.
     */
    protected View mOfflineFooterParentView = null;

    protected View mOfflineFooterView = null;

    protected View mAddComment = null;

    protected View mAddPageView = null;

    protected View mAddPageButton = null;

    private View mAddRecordView = null;

    private View mAddLinkView = null;

    private View mAddFaceRecordView = null;

    private View mAddPictureView = null;

    private View mAddVideoView = null;

    private LinearLayout mTooltipParent = null;
    private LinearLayout mTooltipParent2 = null;

    private View mOpenCloseView = null;

    protected View mCloseTooltipParentView = null;

    /**
     * Root view height, read in the deferred setup of onCreateView.
     */
    protected int mScreenHeight = 0;
    private View mUGCRubbishParentView = null;
    private final int DURATION_TIME = 600;
    private final int CIRCLE_VALUE = 360;

    /**
     * Largest travel in pixels still counted as a tap; onCreate replaces the 3 with a dimension
     * value.
     */
    private int mDeltaOffset = 3;// 判断点击事件移动的最大距离
    /**
     * Page last counted for read statistics; -1 means no page counted yet, which starts counting
     * without a stop.
     */
    public int mLastPageIndex = -1;

    protected View mDeleteAddedPage = null;
    /**
     * Buttons created by addCustomButton since the last addView into the custom container; addView
     * gives the previous last button its plain background and empties this list.
     */
    private List<Button3D> mNewUgcButtons = new ArrayList<Button3D>();
    protected UgcManager mUgcManager;

    /**
     * True when the page can be read on; setPageNav clears it and the continue views or an audio
     * button set it again.
     */
    protected boolean mContinueReadEnabled = false;
    private ImageView mMarkerChangeView = null;
    private boolean isDiyBook;

    /**
     * Events parsed from the book XML, used by addView to find buttons with an audio action.
     */
    protected HashMap<String, BaseEvent> mEvents = null;

    /**
     * Position and list of the recommend page, kept so openRecommend can reopen it where the
     * reader left it.
     */
    private int recommendCurrentPos = 0;
    private List<StoreBook> recommendBookList = null;
    /**
     * Number of default buttons added since addCustomViews reset it; only the first one can start
     * the attention animation.
     */
    private int animButton = 0;
    private CommentInputDialog commentInputDialog;
    private URLInputDialog urlInputDialog;
    boolean isClick;
    /**
     * Time of the last accepted click; clicks within 300 ms of it are dropped, both in onClick and
     * on UGC buttons.
     */
    long mClickTime;
    private CommentContentView mCommentContentView;
    private CardCourse mCardCourse;
    private UploadCommonLoading commonLoading;
    /**
     * Courses of the book, loaded in toRightScroll and searched in onActivityResult to find the
     * course after mCardCourse.
     */
    ArrayList<CardCourse> mCardCourses;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast makes the host a BaseARActivity; another activity type throws
        // ClassCastException here.
        mContext = (BaseARActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Size of one digit image built by showNumber; the height also appears in
        // getUGCRubbishBottomHeight.
        mCoinNumWidth = getResources().getDimensionPixelSize(R.dimen.login_register_8);
        mCoinNumHeight = getResources().getDimensionPixelSize(R.dimen.login_register_14);

        mPhotoHeight = (int) mContext.getResources().getDimension(R.dimen.login_register_48);
        mRubbishViewWidth = (int) mContext.getResources().getDimension(R.dimen.btn_rubbish_width);
        mDeltaOffset = (int) mContext.getResources().getDimension(R.dimen.login_register_3);

        // Bookmarks live in the private "bookMarker" file; getBookMarkerList prefixes the user ID,
        // so each list is kept per user and per book.
        sharedPreferences = mContext.getSharedPreferences("bookMarker", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Either list is null when nothing has been saved; onCreateView and its deferred setup
        // then create and save new ones.
        bookMarkerList = getBookMarkerList(mContext.getGUID() + "bookMarker");
        addBookMarkerList = getBookMarkerList(mContext.getGUID() + "addBookMarker");

        mEvents = XMLParse.getInstance().getEvents();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No container means no view is built and none of the later setup runs.
        if (container == null) {
            return null;
        }

        if (OffLineReadFragment.this instanceof DIYBookOffLineReadFragment) {
            isDiyBook = true;
        }

        // UGC and read-time stores are opened before initView and the button code use them.
        mUgcManager = new UgcManager(mContext.getBookPath());
        mBalloonData = ARUtil.getInstance().getBalloonData(mContext);

        mReadTimeUtils = new ReadTimeUtils(mContext.getBookPath());
        mReadTimeUtils.read();

        // mRootView must already hold the inflated layout, because initView finds every child in
        // it.
        initView(mRootView);

        mPhotos = mContext.getPhotos();
        mAddPhotos = new ArrayList<CustomBitmap>();
        // First open of this book: one empty bookmark per page, so a bookmark's list position
        // matches the page's marker index, then saved at once.
        if (bookMarkerList == null) {
            bookMarkerList = new ArrayList<BookMarker>();
            BookMarker bookMarker;
            for (int i = 0; i < mPhotos.size(); i++) {
                bookMarker = new BookMarker();
                bookMarkerList.add(bookMarker);
            }
            setBookMarkerList(mContext.getGUID() + "bookMarker", bookMarkerList);
        }
        mDefaultButtonSize = (int) mContext.getResources().getDimension(R.dimen.model_3d_normal);

        // Page size used for scaling; DIY books take it from the cover, other books from the XML,
        // and 400 x 400 is used when neither gives one.
        if (mContext.isDiyBook()) {
            mMarkerSize = mContext.getDiyBookCoverSize();
        } else {
            mMarkerSize = XMLParse.getInstance().getMarkerSize();
        }

        if (mMarkerSize == null) {
            mMarkerSize = new Size(400, 400);
        }

        // Provisional value only; resetDragSize replaces it once the content view has a size.
        mMaxDragSize = new Size(400, 400);

        mCustomMarkerPath = ARUtil.getInstance().getCustomMarkerJsonPath(mContext.getBookPath());
        if(!TextUtils.isEmpty(mCustomMarkerPath)){
            FileOperator.newFolder(mCustomMarkerPath);
        }

        mConfigJson = ARUtil.getInstance().getCustomMarkerConfigPath(mContext.getBookPath());
        // The runnable reads view widths and heights, which are zero before layout, so the setup
        // waits LOADING_DURATION milliseconds.
        mContentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mScreenHeight = mRootView.getHeight();
                // Custom markers are loaded only for normal books, then trimmed for cards and the
                // first one selected.
                if (OffLineReadFragment.this instanceof NormalBookOffLineReadFragment) {
                    mCustomMarkers = JSONBuild.getInstance().getCustomMarkers(mConfigJson);
                    resetCustomMarkersIfNeeded();
                    setCurrentCustomMarker(0);
                }

                mLockMarkerIndex = mContext.getMarkerIndexByLockPageIndex();
                mRootView.setVisibility(View.VISIBLE);
                // loadImages fills mAddPhotos, so it runs before the added-page bookmark list is
                // built from it.
                loadImages();
                if (addBookMarkerList == null) {
                    addBookMarkerList = new ArrayList<BookMarker>();
                    BookMarker bookMarker;
                    // One bookmark per added page, each keyed by that page's index string in
                    // extStr1.
                    for (int i = 0; i < mAddPhotos.size(); i++) {
                        bookMarker = new BookMarker();
                        bookMarker.setExtStr1(mAddPhotos.get(i).getPageIndex());
                        addBookMarkerList.add(bookMarker);
                    }
                    setBookMarkerList(mContext.getGUID() + "addBookMarker", addBookMarkerList);
                }

                // Sizes the overlay and footer from the measured content view before any buttons
                // are placed.
                resetDragSize();
                if (mPhotos != null && mPhotos.size() > 0) {
                    // The page and its buttons are shown only when there are pages and setPageNav
                    // succeeds.
                    if (setPageNav()) {
                        resetButtonViews();
                    }
                }

                // On the first open of a normal book the help screen is shown; otherwise any
                // waiting dialog is closed.
                if (mContext.isNormalBook() && ARUtil.getInstance().canShowHelp(mContext, MXRConstant.HELP_TYPE.HELP_07)) {
                    intentByView();
                    mContext.showHelpDialog(MXRConstant.HELP_TYPE.HELP_07);
                } else {
                    mContext.dismissCurrentDialog();
                }

                if (OffLineReadFragment.this instanceof NormalBookOffLineReadFragment) {
                    // Posted so the strip is laid out before it scrolls to the current thumbnail.
                    mPhotosHSV.post(new Runnable() {
                        @Override
                        public void run() {
                            mPhotosHSV.scrollTo(mPhotosHSVPerWidth * mCurrentImageIndex, 0);
                            setTitleBookMarkerIcon(mCurrentImageIndex + "");
                        }
                    });
                }
            }
        }, LOADING_DURATION);
        // Balloons shown at start are hidden again after BALLOON_DURATION milliseconds.
        startTimer();
        return mRootView;
    }

    /**
     * Picks a help tag from what is on screen: 1 when the footer and marker-change view show, 2
     * when both continue and read-through show, 3 for read-through alone, 4 otherwise; tags 1 to 3
     * also store that the help was seen, and any exception is ignored.
     */
    private void intentByView() {
        try {
            if (mOfflineFooterView.getVisibility() == View.VISIBLE && mMarkerChangeView.getVisibility() == View.VISIBLE) {
                mContext.intentTagToActivity(1);
                ARUtil.getInstance().saveSharedPreferences(mContext, MXRConstant.HELP_TYPE.HELP_07);
            } else if (mContinueRead1View.getVisibility() == View.VISIBLE && mReadThroughView.getVisibility() == View.VISIBLE) {
                mContext.intentTagToActivity(2);
                ARUtil.getInstance().saveSharedPreferences(mContext, MXRConstant.HELP_TYPE.HELP_07);
            } else if (mReadThroughView.getVisibility() == View.VISIBLE) {
                mContext.intentTagToActivity(3);
                ARUtil.getInstance().saveSharedPreferences(mContext, MXRConstant.HELP_TYPE.HELP_07);
            } else {
                mContext.intentTagToActivity(4);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Card books only: drops custom markers whose page lies outside the activity's min and max
     * page; an absent or reversed range leaves the list as it is.
     */
    private void resetCustomMarkersIfNeeded() {
        if (OffLineReadFragment.this instanceof CardOffLineReadFragment) {

            if (mCustomMarkers != null && mCustomMarkers.size() > 0) {
                IntegerPair integerPair = mContext.getMinMaxValue();
                if (integerPair == null || integerPair.getMinValue() > integerPair.getMaxValue()) {
                    return;
                }

                // Walks backwards so removing an entry does not skip the next one; with a range of
                // 3 to 5, markers on pages 2 and 7 go and one on page 4 stays.
                for (int i = mCustomMarkers.size() - 1; i >= 0; i--) {
                    CustomMarker customMarker = mCustomMarkers.getCustomMarkerByIndex(i);
                    if (customMarker != null
                            && (customMarker.getPageIndex() < integerPair.getMinValue() || customMarker
                            .getPageIndex() > integerPair.getMaxValue())) {
                        mCustomMarkers.remove(customMarker);
                    }
                }
            }
        }
    }

    /**
     * Despite the name, only hides the share, add open/close and feedback balloons when they show.
     */
    public void setBalloonViewVisible() {
        if (mShareBalloonView != null && mShareBalloonView.getVisibility() == View.VISIBLE) {
            mShareBalloonView.setVisibility(View.GONE);
        }

        if (mAddOpenCloseBalloonView != null && mAddOpenCloseBalloonView.getVisibility() == View.VISIBLE) {
            mAddOpenCloseBalloonView.setVisibility(View.GONE);
        }

        if (mFeedbackBalloonView != null && mFeedbackBalloonView.getVisibility() == View.VISIBLE) {
            mFeedbackBalloonView.setVisibility(View.GONE);
        }
    }

    /**
     * Cancels and drops the balloon timer; calling it with no timer does nothing.
     */
    private void stopTimer() {
        if (mBalloonTimer != null) {
            mBalloonTimer.cancel();
            mBalloonTimer = null;
        }
    }

    /**
     * Cancels any running timer first, so only one countdown is active.
     */
    private void startTimer() {
        stopTimer();
        mBalloonTimer = new Timer();
        mBalloonTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the timer's own thread, so the view change goes through
                // runOnUiThread.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setBalloonViewVisible();
                    }
                });
            }
        }, BALLOON_DURATION);
    }

    /**
     * 设置自定义图层的最大Size
     */
    private void resetDragSize() {

        if (mMaxDragSize == null) {
            mMaxDragSize = new Size();
        }

        float widthTimes = mContentView.getWidth() / (float) mMarkerSize.getWidth();
        float heightTimes = mContentView.getHeight() / (float) mMarkerSize.getHeight();

        // The smaller ratio wins; for a 1080 x 1920 view and an 800 x 600 page, 1.35 is smaller
        // than 3.2, so the area is 1080 x 810 and the rubbish layout gets -1.
        if (widthTimes < heightTimes) {
            mContext.setScaleFactor(widthTimes);
            int img_height = mMarkerSize.getHeight();
            int deltaHeight = (int) (img_height * widthTimes + 0.5);
            mMaxDragSize.setWidth(mContentView.getWidth());
            mMaxDragSize.setHeight(deltaHeight);
            setDefaultCustomView(mMaxDragSize);
            setRubbishLayout(-1);
        } else {
            mContext.setScaleFactor(heightTimes);
            int phone_img_width = mMarkerSize.getWidth();
            int deltaWidth = (int) (phone_img_width * heightTimes + 0.5);
            mMaxDragSize.setWidth(deltaWidth);
            mMaxDragSize.setHeight(mContentView.getHeight());
            setDefaultCustomView(mMaxDragSize);
            setRubbishLayout((mContentView.getWidth() - deltaWidth) / 2);
        }
    }

    /**
     * A margin of 0 or more puts the rubbish bin that far from the left and the tooltip parent and
     * balloon that far from the right; -1 only shows the footer after a post.
     */
    protected void setRubbishLayout(int leftMargin) {
        if (leftMargin >= 0) {
            android.widget.FrameLayout.LayoutParams vlp = (android.widget.FrameLayout.LayoutParams) mRubbishView
                    .getLayoutParams();
            vlp.leftMargin = leftMargin;
            mRubbishView.setLayoutParams(vlp);

            android.widget.FrameLayout.LayoutParams vlp1 = (android.widget.FrameLayout.LayoutParams) mCloseTooltipParentView
                    .getLayoutParams();
            vlp1.rightMargin = leftMargin;
            mCloseTooltipParentView.setLayoutParams(vlp1);

            int rightMarginOffset = (int) getResources().getDimension(
                    R.dimen.tv_add_open_close_balloon_margin_right);
            android.widget.FrameLayout.LayoutParams vlp2 = (android.widget.FrameLayout.LayoutParams) mAddOpenCloseBalloonView
                    .getLayoutParams();
            // The balloon also keeps its own right offset from the dimension, added to the page
            // margin.
            vlp2.rightMargin = leftMargin + rightMarginOffset;
            mAddOpenCloseBalloonView.setLayoutParams(vlp2);
            mOfflineFooterParentView.setVisibility(View.VISIBLE);
        } else if (leftMargin == -1) {
            mRootView.post(new Runnable() {
                @Override
                public void run() {
                    if (mUGCRubbishParentView != null) {
                        android.widget.FrameLayout.LayoutParams vlp1 = (android.widget.FrameLayout.LayoutParams) mUGCRubbishParentView
                                .getLayoutParams();
                        // The same layout params are set back without change, which requests a new
                        // layout of the rubbish parent before the footer is shown.
                        mUGCRubbishParentView.setLayoutParams(vlp1);

                        mOfflineFooterParentView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Returns 0 when the activity reports isOrientation; otherwise derives the bin's bottom offset
     * from half the space the default container leaves on the longer screen side.
     */
    private int getUGCRubbishBottomHeight() {
        if (mContext.isOrientation()) {
            return 0;
        }

        DisplayMetrics metric = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int real_height = 0;
        // Takes the longer side, so the result is the same in portrait and landscape.
        if (metric.widthPixels < metric.heightPixels) {
            real_height = metric.heightPixels;
        } else {
            real_height = metric.widthPixels;
        }
        int gap = (int) mContext.getResources().getDimension(
                R.dimen.btn_ugc_open_close_margin_bottom);
        int gradivator = mPhotoHeight + gap / 2;

        int rubbishWidth = (int) mContext.getResources().getDimension(
                R.dimen.btn_rubbish_width);
        int bottomHeight = gradivator;
        if (mDefaultParentView != null) {
            int width = real_height - mDefaultParentView.getHeight();
            // With a long side of 1920, a container height of 1080, a bin width of 100, a
            // thumbnail height of 144 and a gap of 40: 420 + 10 = 430 is at least 164, so the
            // result is 430 - 144 = 286.
            int dValue = width / 2 + (int) (rubbishWidth * 0.1f);

            if (dValue >= gradivator) {
                bottomHeight = dValue - mPhotoHeight;
            } else {
                // When the space is too small the offset falls back to half a digit height.
                bottomHeight = mCoinNumHeight / 2;
            }
        }

        return bottomHeight;
    }

    /**
     * Gives the default and custom containers and the face-record view the same centred size, so
     * buttons in all three share one coordinate area; null leaves them as they are.
     */
    private void setDefaultCustomView(Size size) {
        if (size == null) {
            return;
        }

        int defaultW = size.getWidth();

        int defaultH = size.getHeight();

        android.widget.FrameLayout.LayoutParams vlp = new android.widget.FrameLayout.LayoutParams(
                defaultW, defaultH);

        vlp.gravity = Gravity.CENTER;
        mDefaultParentView.setLayoutParams(vlp);

        mCustomParentView.setLayoutParams(vlp);

        setFaceRecordParentView(vlp);
    }

    /**
     * Saves read times and stops the balloon timer; mReadTimeUtils must be set, unlike in
     * releaseForRecommend, which checks for null.
     */
    public void release() {
        mPhotosHSVPerWidth = 0;
        mMaxDragSize = null;
        mReadTimeUtils.save();
        stopTimer();
    }

    /**
     * 从推荐页面返回时使用的释放方法
     */
    public void releaseForRecommend() {
        mPhotosHSVPerWidth = 0;
        mMaxDragSize = null;
        if (mReadTimeUtils != null) {
            mReadTimeUtils.save();
        }
        stopTimer();
        //移除RootView
        ViewGroup mViewGroup = (ViewGroup) mRootView.getParent();
        if (mViewGroup != null) {
            mViewGroup.removeView(mRootView);
        }
    }

    /**
     * UGC changes are written when the fragment stops, not only when it is destroyed.
     */
    @Override
    public void onStop() {
        super.onStop();
        saveUgcs();
    }

    @Override
    public void onDestroyView() {
        release();
        super.onDestroyView();
    }

    public void saveUgcs() {
        mUgcManager.saveUgcs();
    }

    /**
     * 初始化控件
     *
     * @param view
     */
    private void initView(View view) {

        frameLayout = (FrameLayout) view.findViewById(R.id.fl_recommend_container);
        mContentView = (CustomViewSwitcher) view.findViewById(R.id.iv_content);

        mReadThroughView = view.findViewById(R.id.iv_read_through);
        mReadThroughView.setOnClickListener(this);
        ll_read_through = (LinearLayout) view.findViewById(R.id.ll_read_through);
        mPhotosHSV = (HorizontalScrollView) view.findViewById(R.id.hsv_photos);
        mPhotosLL = (LinearLayout) view.findViewById(R.id.ll_photos);

        mOfflineFooterView = view
                .findViewById(R.id.ll_offline_footer);

        // Animator for the UGC buttons; onClick, onTouch and the gesture listener start, pause and
        // stop it.
        mGucButtonAnimator = new GucButtonAnimator();
        mGestureDetector = new GestureDetector(mContext, new CustomGestureListener());
        // Touches on the page image reach onTouch, which only sets mIsMarkerClick and lets the
        // zoom group and gesture detector handle the touch.
        mContentView.setOnTouchListener(this);

        mZoomableViewGroup = (ZoomableViewGroup) view.findViewById(R.id.zv_fullscreen);
        // The zoom group feeds the same detector, so taps and flings there reach
        // CustomGestureListener.
        mZoomableViewGroup.setGestureDetector(mGestureDetector);
        mZoomableViewGroup.setZoomCallable(this);
        mZoomableViewGroup.setIsTouchEnabled(true);

        mDefaultParentView = (FrameLayout) view
                .findViewById(R.id.fl_default_parent);
        mCustomParentView = (FrameLayout) view
                .findViewById(R.id.fl_custom_parent);

        mTeachUgcView = (LinearLayout) view.findViewById(R.id.teach_ugc_ll);
        // An empty listener makes the teaching view consume clicks, so taps do not reach the views
        // beneath it.
        mTeachUgcView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mHeadView = view.findViewById(R.id.ll_head);
        mHeadView.setVisibility(View.VISIBLE);
        mHeadView.bringToFront();

        View paddingView = view.findViewById(R.id.fl_ar_head_top);
        paddingView.setOnClickListener(this);
        mOperationView = view.findViewById(R.id.rl_operation);
        // When DensityUtil.isAll reports true, both header views are moved down by the status bar
        // height.
        if (DensityUtil.isAll(mContext)) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) paddingView.getLayoutParams();
            params.topMargin = DensityUtil.getStatusBarHeight(mContext);
            paddingView.setLayoutParams(params);

            FrameLayout.LayoutParams operationParams = (FrameLayout.LayoutParams) mOperationView.getLayoutParams();
            operationParams.topMargin += DensityUtil.getStatusBarHeight(mContext);
            mOperationView.setLayoutParams(operationParams);
        }
        mBookNameView = (TextView) view.findViewById(R.id.tv_book_name);
        mBookNameView.setText(mContext.getBookName());
        mArrawView = (ImageView) view.findViewById(R.id.title_arrow);
        mShareView = view.findViewById(R.id.iv_share);
        // Share clicks go straight to the activity.
        mShareView.setOnClickListener(mContext);
        mLightView = (ImageView) view.findViewById(R.id.iv_light_control);
        mLightView.setOnClickListener(this);
        mMakerView = (ImageView) view.findViewById(R.id.iv_book_marker);
        mMakerViewRl = (RelativeLayout) view.findViewById(R.id.iv_book_marker_rl);
        mMakerViewRl.setOnClickListener(this);
        mOfflineFooterParentView = view
                .findViewById(R.id.ll_footer_parent);
        mOfflineFooterParentView.setVisibility(View.INVISIBLE);

        // 彩蛋书不显示反馈按钮
        if (!(mContext.getBookType() == MXRConstant.BOOK_TYPE.COLOR_EGG_BOOK)) {
            mFeedbackView = view.findViewById(R.id.ll_feedback);
            mFeedbackView.setVisibility(View.VISIBLE);
            mFeedbackView.setOnClickListener(this);
        }

        if (!(this instanceof DIYBookOffLineReadFragment)) {
            showFeedbackBollon();
        }

        mShareBalloonView = (TextView) view.findViewById(R.id.tv_share_balloon);
        mShareBalloonView.setVisibility(View.GONE);

        mAddOpenCloseBalloonView = (TextView) view.findViewById(R.id.tv_add_open_close_balloon);
        mAddOpenCloseBalloonView.setVisibility(View.GONE);

        mCloseTooltipParentView = view.findViewById(R.id.fl_close_tooltip_parent);

        // The btn_ add buttons exist only in the portrait layout, so only there are they looked up
        // and wired; onClick accepts both the btn_ and iv_ ids.
        if (!mContext.isLandscape()) {
            mTooltipParent = (LinearLayout) view.findViewById(R.id.ll_tooltip_parent_vertical);
            mTooltipParent2 = (LinearLayout) view.findViewById(R.id.ll_tooltip_parent_horizontal);
            mAddPageButton = view.findViewById(R.id.btn_add_page);
            mAddPageButton.setOnClickListener(this);

            view.findViewById(R.id.btn_add_video).setOnClickListener(this);
            view.findViewById(R.id.btn_add_picture).setOnClickListener(this);
            view.findViewById(R.id.btn_add_face_record).setOnClickListener(this);
            view.findViewById(R.id.btn_add_comment).setOnClickListener(this);
            view.findViewById(R.id.btn_add_record).setOnClickListener(this);
            view.findViewById(R.id.btn_add_link).setOnClickListener(this);
        } else {
            mTooltipParent = (LinearLayout) view.findViewById(R.id.ll_tooltip_parent_vertical);
            mTooltipParent2 = (LinearLayout) view.findViewById(R.id.ll_tooltip_parent_horizontal);
        }

        mAddPageView = view.findViewById(R.id.iv_add_page);
        mAddVideoView = view.findViewById(R.id.iv_add_video);
        mAddPictureView = view.findViewById(R.id.iv_add_picture);
        mAddComment = view.findViewById(R.id.iv_add_comment);
        mAddLinkView = view.findViewById(R.id.iv_add_link);
        mAddRecordView = view.findViewById(R.id.iv_add_record);
        // The face-record button is found under the horizontal tooltip parent, not the root.
        mAddFaceRecordView = mTooltipParent2.findViewById(R.id.iv_add_face_record);

        mAddFaceRecordView.setOnClickListener(this);
        mAddLinkView.setOnClickListener(this);
        mAddVideoView.setOnClickListener(this);
        mAddPictureView.setOnClickListener(this);
        mAddRecordView.setOnClickListener(this);
        mAddPageView.setOnClickListener(this);

        mUgcBgView = view.findViewById(R.id.ugc_bg);
        mUgcBgView.setOnClickListener(this);

        mUGCRubbishParentView = view.findViewById(R.id.fl_ugc_rubbish_parent);

        mSeekLayout = view.findViewById(R.id.rlSeekLayout);
        mSeekLayout.setVisibility(View.GONE);
        mSeekLayout.setBackgroundColor(getResources().getColor(R.color.comment_user_black));
        tvTimeStart = (TextView) view.findViewById(R.id.tvStart);
        tvTimeTotal = (TextView) view.findViewById(R.id.tvTotal);
        tvSpeed = (TextView) view.findViewById(R.id.tvSpeed);
        seekBar = (SeekBar) view.findViewById(R.id.seekBar);

        seekBar.setOnSeekBarChangeListener(this);
        // Registers for media start, pause, stop and progress calls that drive the seek panel.
        mContext.setAudioListener(this);


        mRubbishView = view.findViewById(R.id.iv_rubbish);

        mOpenCloseView = view.findViewById(R.id.iv_add_open_close);
        mOpenCloseView.setOnClickListener(this);
        // Balloon texts are taken by position, and a shorter list leaves the later balloons
        // without text.
        if (mBalloonData != null && mBalloonData.size() > 0) {
            mShareBalloonView.setText(mBalloonData.get(0));
            if (mBalloonData.size() > 1) {
                mAddOpenCloseBalloonView.setText(mBalloonData.get(1));

                if (mBalloonData.size() > 2) {
                    if (mFeedbackBalloonView != null) {
                        mFeedbackBalloonView.setText(mBalloonData.get(2));
                    }
                }
            }
        }

        mDeleteAddedPage = view.findViewById(R.id.ll_delete_add_page);
        if (mDeleteAddedPage != null) {
            mDeleteAddedPage.setOnClickListener(this);
        }
        mContinueRead1View = (ImageView) view.findViewById(R.id.iv_continue_read_1);
        mContinueRead1View.setOnClickListener(this);

        mContinueReadView = (ImageView) view.findViewById(R.id.iv_continue_read);
        mContinueReadView.setOnClickListener(this);

        mMarkerChangeView = (ImageView) view.findViewById(R.id.iv_marker_change);
        // The speed label opens the activity's speed menu next to it.
        tvSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.showSpeedPopupWindow(v);
            }
        });
    }

    /**
     * 在反馈按钮下方显示气泡
     */
    private void showFeedbackBollon() {
        if (mFeedbackView != null) {
            // Posted so the button has been laid out and getLocationInWindow returns its real
            // position.
            mFeedbackView.post(new Runnable() {
                @Override
                public void run() {
                    int[] loc = new int[2];
                    mFeedbackView.getLocationInWindow(loc);
                    int width = OffLineReadFragment.this.getActivity().getWindowManager().getDefaultDisplay().getWidth();
                    // Places the balloon under the feedback button, measured from the right edge.
                    // Example: screen width 1080, button x 900 and the dimension at 150 px give a
                    // right margin of 30. It keeps left of the side buttons and sits under the title bar.
                    int rightMargin = Math.max(width - loc[0] - (int) getResources().getDimension(R.dimen.login_register_55),
                            ((View) mContinueReadView.getParent()).getWidth());
                    int topMargin = ((View) mFeedbackView.getParent()).getBottom();

                    // Inflated with the header as parent only to get FrameLayout params; it is
                    // added explicitly below.
                    mFeedbackBalloonView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.feedback_balloon, (ViewGroup) mHeadView, false);
                    // Expects mBalloonData to be set, which onCreateView does before initView.
                    if (mBalloonData.size() > 2) {
                        mFeedbackBalloonView.setText(mBalloonData.get(2));
                    }
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mFeedbackBalloonView.getLayoutParams();
                    lp.setMargins(0, topMargin, rightMargin, 0);
                    ((ViewGroup) mHeadView).addView(mFeedbackBalloonView);
                    ((ViewGroup) mHeadView).updateViewLayout(mFeedbackBalloonView, lp);
                }
            });
        }
    }

    /**
     * 自定义摄像按钮被点击
     */
    protected void clickOpenCloseUGCButton() {
        switch (mEditType) {
            case EDIT:
                mEditType = EDIT_TYPE.UN_EDIT;
                break;
            case UN_EDIT:
                DataStatistics.getInstance(mContext).pressUGC();
                mCustomCapture = ACTION_TYPE.UN_KNOW;
                mEditType = EDIT_TYPE.EDIT;
                break;
            default:
                break;
        }
        setViewState();
    }

    /**
     * 进入UGC模式时的弹窗提示
     *
     * @param activity
     */
    public void showHelpDialog(BaseARActivity activity) {
        if (OffLineReadFragment.this instanceof DIYBookOffLineReadFragment) {
            if (ARUtil.getInstance().canShowHelp(activity, MXRConstant.HELP_TYPE.HELP_08)) {
                ARUtil.getInstance().saveSharedPreferences(activity, MXRConstant.HELP_TYPE.HELP_08);
                activity.showHelpDialog(MXRConstant.HELP_TYPE.HELP_08);
            }
        }
    }

    /**
     * 添加Ugc时修改界面显示效果
     */
    private void setViewState() {
        switch (mEditType) {
            case EDIT:
                mTeachUgcView.setVisibility(View.VISIBLE);
                break;
            case UN_EDIT:
                mTeachUgcView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 展示左边第一页
     */
    public void setImageIndex4Inactive() {
        mCurrentImageIndex = 0;
        smoothScrollToCenter(mCurrentImageIndex);
        setPageNav();
        resetButtonViews();
    }

    /**
     * 展示当前图片对应的Marker页
     */
    public void setImageIndex4Active() {
        if (mPhotos == null || mPhotos.size() <= mCurrentImageIndex) {
            return;
        }

        mCurrentImageIndex = mPhotos.get(mCurrentImageIndex).getMarkerIndex();
        smoothScrollToCenter(getRealImageIndex());
        setPageNav();
        resetButtonViews();
    }

    /**
     * Sorts results by result and request code: OK results from recommend, tests, login and the
     * media pickers, then a separate path for result code 1 that replaces a page image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {

            // Restores the recommend list and position, then shows the current page again and
            // rebuilds its buttons.
            if (requestCode == REQUEST_CODE_OPEN_RECOMMEND) {//恢复上次阅读位置
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        recommendCurrentPos = bundle.getInt(".recommend_list_position");
                        recommendBookList = (List<StoreBook>) bundle.getSerializable(".recommend_book_list");
                    }
                }
                smoothScrollToCenter(mCurrentImageIndex);
                setPageNav();
                resetButtonViews();
                return;
            }
            if (requestCode == KNOWLEDGE_REQUEST) {
                if (data != null) {
                    boolean firstUnlock = data.getBooleanExtra("firstUnlock", false);
                    // After a first unlock, jumps to the first page of the next course; nothing
                    // happens when the course is the last one.
                    if(firstUnlock && mCardCourse != null){
                        int index = mCardCourses.indexOf(mCardCourse);
                        if(index == mCardCourses.size() - 1){
                            return;
                        }
                        CardCourse cour = mCardCourses.get(index + 1);
                        List<Integer> pageIndexs = cour.getPageIndexs();
                        if(pageIndexs != null && pageIndexs.size() > 0){
                            // Takes the smallest page of the next course, so pages 12, 10 and 11
                            // give 10, and getPageIndex turns it into a list position.
                            int min = pageIndexs.get(0);
                            for (Integer index1 : pageIndexs) {
                                if(index1 < min){
                                    min = index1;
                                }
                            }
                            changePage(getPageIndex(min));
                            mPhotosHSV.scrollTo(mPhotosHSVPerWidth * mCurrentImageIndex, 0);
                        }
                    }
                }
                return;
            }
            // After a successful login the test that needed it is opened.
            if (requestCode == LOGIN) {
                if(mCardCourse != null){
                    goTestTipActivity(mCardCourse);
                }
                return;
            }
            if(data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // Every picker request returns its paths under "select_result"; the current
                    // page's resource folder is created before any copy.
                    ArrayList<String> selectedPhotos = bundle.getStringArrayList("select_result");

                    String resourceParentPath = mContext.getMarkerPathByIndex(getCurrentImageIndex());
                    if (!TextUtils.isEmpty(resourceParentPath)) {
                        File file = new File(resourceParentPath);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                    }


                    if (selectedPhotos == null || selectedPhotos.size() == 0) {
                        return;
                    }

                    switch (requestCode) {

                        // Picture picked through onClick with request 1: copied into the page
                        // folder and the book's ugc folder under a time-based name, then added as
                        // an image button (type 5).
                        case 1: {
                            String realImagePath = selectedPhotos.get(0);
                            if (!isImagePathValid(realImagePath)) {
                                showToastDialog(getResources().getString(R.string.choose_picture));
                                break;
                            }
                            String picName = System.currentTimeMillis()
                                    + (realImagePath.endsWith("jpg") ? ".jpg" : ".png");
                            String savePicPath = resourceParentPath + picName;
                            //复制一份到UGC文件夹下
                            String filePath = ARUtil.getInstance().getBookAbsolutePath(mContext.getGUID()) + File.separator + "ugc" + File.separator;
                            if(!TextUtils.isEmpty(filePath)){
                                FileOperator.newFolder(filePath);
                            }

                            String fileNamePath = ARUtil.getInstance().getBookAbsolutePath(mContext.getGUID()) + File.separator + "ugc" + File.separator +picName;
                            try {
                                // A failed copy is only printed, and the button is still added
                                // with the page-folder path.
                                FileOperator.copyFile(realImagePath, savePicPath);
                                FileOperator.copyFile(realImagePath, fileNamePath);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            addCustomButton(savePicPath, 5);
                            break;
                        }
                        // Video picked with request 2; copying can take time, so a loading dialog
                        // shows while a worker thread copies.
                        case 2: {
                            String realVideoPath = selectedPhotos.get(0);
                            if (!isVedioPathValid(realVideoPath)) {
                                showToastDialog(getResources().getString(R.string.mp4_format));
                                break;
                            }

                            commonLoading = new UploadCommonLoading(getActivity());
                            if (!commonLoading.isShowing()) {
                                commonLoading.show();
                                commonLoading.setTip("正在加载视频，请稍等");
                            }

                            //在子线程中复制视频文件
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The name is made inside the thread, so the time is the
                                        // moment the copy starts.
                                        final String finalVideoPath = resourceParentPath + System.currentTimeMillis() + ".mp4";

                                        String filePath = ARUtil.getInstance().getBookAbsolutePath(mContext.getGUID()) + File.separator + "ugc" + File.separator;
                                        if(!TextUtils.isEmpty(filePath)){
                                            FileOperator.newFolder(filePath);
                                        }
                                        String fileNamePath = ARUtil.getInstance().getBookAbsolutePath(mContext.getGUID()) + File.separator + "ugc" + File.separator
                                                +finalVideoPath.replace(resourceParentPath,"").trim();

                                        FileOperator.copyFile(realVideoPath, finalVideoPath);
                                        FileOperator.copyFile(realVideoPath,fileNamePath);

                                        // Button creation and closing the dialog touch views, so
                                        // they return to the UI thread; on failure the dialog
                                        // closes and a toast explains.
                                        mContext.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                addCustomButton(finalVideoPath, 1);
                                                if (commonLoading != null && commonLoading.isShowing()) {
                                                    commonLoading.dismiss();
                                                }
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        mContext.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (commonLoading != null && commonLoading.isShowing()) {
                                                    commonLoading.dismiss();
                                                }
                                                showToastDialog(mContext.getString(R.string.resource_path_not_found));
                                            }
                                        });
                                    }
                                }
                            }).start();
                            break;
                        }
                        // Each picked image becomes a new page after the current one: a marker is
                        // added to the XML, the file is copied and clipped, an upload record is
                        // queued and addPage is called.
                        case 3://添加页面
                            for (String path : selectedPhotos) {
                                if (isImagePathValid(path)) {
                                    String pictureName = System.currentTimeMillis()
                                            + (path.endsWith("jpg") ? ".jpg" : ".png");
                                    //处理添加marker
                                    String markerInfo = XMLParse.getInstance().addUgcMarker(mContext.getGUID(), pictureName, mContext.getMarkerIDByIndex(mCurrentImageIndex));
                                    String savePicPath = ARUtil.getInstance().getCustomMarkerJsonPath(mContext.getBookPath()) + pictureName;
                                    String filePath = ARUtil.getInstance().getBookAbsolutePath(mContext.getGUID()) + File.separator + "ugc" + File.separator;
                                    if(!TextUtils.isEmpty(filePath)){
                                        FileOperator.newFolder(filePath);
                                    }
                                    String fileNamePath = ARUtil.getInstance().getBookAbsolutePath(mContext.getGUID()) + File.separator + "ugc" + File.separator +pictureName;
                                    try {
                                        FileOperator.copyFile(path, savePicPath);
                                        FileOperator.copyFile(path,fileNamePath);
                                        // Clipped before the size and MD5 are read, so the upload
                                        // record describes the clipped file.
                                        mContext.clipImageBySizeForUgc(savePicPath);
                                        File file = new File(savePicPath);
                                        if(file.exists()){
                                            com.syviria.oldapp.dreambook.util.upload.File tmpFile = new com.syviria.oldapp.dreambook.util.upload.File();
                                            tmpFile.setRESOURCE_TYPE("MARKER");
                                            tmpFile.setBELONG_MARKER(markerInfo.split(",")[0]);
                                            tmpFile.setNAME("ugc/" + pictureName);
                                            tmpFile.setMD5(FileMd5Util.getFileMd5(savePicPath, "MD5"));
                                            tmpFile.setLEN(String.valueOf(file.length()));
                                            SelfLessonUpload.getInstance(mContext, mContext.getGUID()).addResource(tmpFile);
                                        }
                                        addPage(savePicPath, markerInfo.split(",")[1]);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    showToastDialog(getResources().getString(R.string.choose_picture));
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }else{
                // A cancelled or empty result ends any re-edit, so a later add creates a new
                // button instead of replacing the one being edited.
                mUgcManager.setBeingEditedButton3D(null);
            }
        }else{
            mUgcManager.setBeingEditedButton3D(null);
        }

        // Result code 1 is handled apart from RESULT_OK: the "name" extra is the new page image,
        // and an empty name ends with a toast.
        if (resultCode == 1 && data != null) {//换背景
            String responsePath = data.getStringExtra("name");

            if (TextUtils.isEmpty(responsePath)) {
                mContext.showToastDialog(getString(R.string.resource_path_not_found));
                return;
            }

            if (requestCode == 1) {
                switch (mContext.getImageAnimType()) {
                    case CHANGE_MARKER:
                        mChangeMarkerURL = responsePath;
                        // When startPhotoZoom returns false, the image is clipped directly
                        // instead.
                        Uri uri = Uri.fromFile(new File(responsePath));
                        if (!ARUtil.getInstance().startPhotoZoom(mContext, uri)) {
                            mContext.clipImage(responsePath);
                        }
                        break;
                    case ADD_DIY:
                        String configPath = mContext.getBookPath() + MXRConstant.MARKER_CONFIG_PATH;
                        if (OffLineReadFragment.this instanceof DIYBookOffLineReadFragment) {
                            DIYBookOffLineReadFragment diyFragment = (DIYBookOffLineReadFragment) OffLineReadFragment.this;
                            if (diyFragment.isAddPage()) {
                                // A DIY page is inserted right after the current one, so its index
                                // is mCurrentImageIndex + 1, and the new bitmap is added to
                                // mPhotos and the markers.
                                JSONBuild.getInstance().addDIYMarkers(configPath, responsePath, mCurrentImageIndex + 1);
                                int maxIndex = JSONBuild.getInstance().getDIYBookMaxIndex(configPath);
                                mContext.clipImageBySize(responsePath);
                                CustomBitmap customBitmap = new CustomBitmap(mCurrentImageIndex + 1, maxIndex + "", ARUtil.getInstance().createMarkerImage(responsePath));
                                mPhotos.add(customBitmap);
                                mContext.setPageMarkers();
                                diyFragment.addMarker(customBitmap);
                            } else {
                                diyFragment.replacePage(configPath, responsePath, false);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        } else {
            mCustomCapture = ACTION_TYPE.UN_KNOW;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取视频时长
     *
     * @param realVideoPath
     * @return
     */
    private long getVedioDuration(String realVideoPath) {
        android.media.MediaMetadataRetriever retr = new android.media.MediaMetadataRetriever();
        try {
            if (realVideoPath != null) {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(
                        "User-Agent",
                        "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1");
                retr.setDataSource(realVideoPath, headers);
            }
            String duration = retr
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!TextUtils.isEmpty(duration) && TextUtils.isDigitsOnly(duration)) {
                return Long.parseLong(duration);
            }
        } catch (Exception ex) {
            Log.e("TAG", "MediaMetadataRetriever exception " + ex);
        } finally {
            try { retr.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
        }
        return 0;
    }

    /**
     * Returns true only for a non-empty path ending in jpg, png or jpeg, in any case. An empty path
     * also shows a toast.
     */
    private boolean isImagePathValid(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            showToastDialog(getString(R.string.resource_path_not_found));
            return false;
        }

        String lowerPath = imagePath.toLowerCase(Locale.ROOT);
        return lowerPath.endsWith("jpg") || lowerPath.endsWith("png") || lowerPath.endsWith("jpeg");
    }

    /**
     * Accepts only a non-empty path ending in "mp4" or "MP4", so a mixed case such as "Mp4" is
     * rejected; an empty path also shows a toast.
     */
    private boolean isVedioPathValid(String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {
            showToastDialog(getString(R.string.resource_path_not_found));
            return false;
        }

        return videoPath.endsWith("mp4") || videoPath.endsWith("MP4");
    }

    private void showToastDialog(String msg) {
        mContext.showToastDialog(msg);
    }
    private void showToastDialog(String msg, long time) {
        mContext.showToastDialog(msg,time);
    }

    /**
     * Handles the fragment's buttons; every click first closes the speed menu, and clicks within
     * 300 ms of the last accepted one are then dropped.
     */
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        mContext.dismissSpeedPopupWindow();
        if (System.currentTimeMillis() - mClickTime < 300) {
            return;
        } else {
            mClickTime = System.currentTimeMillis();
        }


        int id = v.getId();
        if (id == R.id.ll_feedback) {
            mContext.resetState();
            goSuggestionActivity();
        } else if (id == R.id.iv_continue_read || id == R.id.iv_continue_read_1) {
            // When continue reading is disabled the user gets a toast; when enabled nothing
            // happens here.
            if (!mContinueReadEnabled) {
                MethodUtil.getInstance().showToast(mContext, getString(R.string.no_audio));
            }
        } else if (id == R.id.iv_read_through) {
            if (mIsReadThroughEnabled) {
                mContext.responseReadThroughClick();
            } else {
                MethodUtil.getInstance().showToast(mContext, getString(R.string.no_audio));
            }
        } else if (id == R.id.btn_add_face_record || id == R.id.iv_add_face_record) {
            DataStatistics.getInstance(mContext).pressUGCFaceRecrod();
            mContext.resetState();
            String imgPath = mContext
                    .getMarkerPathByIndex(mCurrentImageIndex);
            // The recorder opens only when the page has a resource folder; the folder is created
            // first.
            if (!TextUtils.isEmpty(imgPath)) {
                FileOperator.newFolder(imgPath);
                mContext.showFaceRecordDialog(imgPath);
            }
            // The edit panel closes 100 ms later rather than at once.
            mOpenCloseView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    closeUGCButton();
                }
            }, 100);
        } else if (id == R.id.btn_add_link || id == R.id.iv_add_link) {
            DataStatistics.getInstance(mContext).ugcWeb();
            mContext.resetState();
            showWebsiteCaptureDialog();
            closeUGCButton();
        } else if (id == R.id.btn_add_video || id == R.id.iv_add_video) {
            DataStatistics.getInstance(mContext).ugcVideo();
            mContext.resetState();
            closeUGCButton();
            // Video-only picker with recording allowed; its result comes back as request 2.
            MultiImageSelector.create()
                    .allowRecording(true)
                    .onlyShowVideo(true)
                    .selectedStatusByNormal()
                    .selectType(2)
                    .showDetail(false)
                    .single()
                    .origin(new ArrayList<String>())
                    .start(this, 2);
        } else if (id == R.id.btn_add_picture || id == R.id.iv_add_picture) {
            DataStatistics.getInstance(mContext).ugcImage();
            mContext.resetState();
            // Single-image picker with camera; its result comes back as request 1.
            MultiImageSelector.create()
                    .showCamera(true)
                    .allowRecording(false)
                    .selectedStatusByNormal()
                    .selectType(4)
                    .showDetail(true)
                    .single()
                    .onlyShowVideo(false)
                    .showVideo(false)
                    .origin(new ArrayList<String>())
                    .start(this, 1);
            closeUGCButton();
        } else if (id == R.id.btn_add_comment || id == R.id.iv_add_comment) {//添加评论
            DataStatistics.getInstance(mContext).pressUGCAddComment();
            mContext.resetState();
            // Clears any re-edit target so the comment becomes a new button.
            mUgcManager.setBeingEditedButton3D(null);
            addComment();
            closeUGCButton();
        } else if (id == R.id.btn_add_page || id == R.id.iv_add_page) {//添加页面
            DataStatistics.getInstance(mContext).pressUGCAddPage();
            mContext.resetState();
            // Image picker for a new page; its result comes back as request 3.
            MultiImageSelector.create()
                    .showCamera(true)
                    .allowRecording(false)
                    .selectedStatusByNormal()
                    .selectType(3)
                    .showDetail(true)
                    .single()
                    .onlyShowVideo(false)
                    .origin(new ArrayList<String>())
                    .start(this, 3);
            closeUGCButton();
        } else if (id == R.id.btn_add_record || id == R.id.iv_add_record) {//添加语音
            DataStatistics.getInstance(mContext).ugcRecording();
            mContext.resetState();
            String imgPath = mContext.getMarkerPathByIndex(mCurrentImageIndex);
            if (!TextUtils.isEmpty(imgPath)) {
                FileOperator.newFolder(imgPath);
                mContext.showAudioCaptureDialog(imgPath);
            }
            closeUGCButton();
        } else if (id == R.id.ugc_bg || id == R.id.iv_add_open_close) {//打开/关闭UGC
            clickOpenCloseUGCButton();
            leftScrollEnd();
        } else if (id == R.id.ll_delete_add_page) {
            mContext.showAddPageDeleteDialog();
        }else if(id == R.id.iv_light_control){
            showLightControlDialog();
        }else if(id == R.id.iv_book_marker_rl){
            changeMarkerStatue();
        }

        // After any handled click the UGC animation stops and the bin hides.
        mGucButtonAnimator.stopAll();
        setRubbishGone();
    }

    /**
     * From API 23 the brightness dialog needs write-settings permission; without it the app
     * settings screen opens with request 100.
     */
    public void showLightControlDialog() {
        if(Build.VERSION.SDK_INT>= 23){
            if(Settings.System.canWrite(mContext.getApplicationContext())){
                new LightControlDialog(mContext).show();
            }else{
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                startActivityForResult(intent, 100);
            }
        }else{
            new LightControlDialog(mContext).show();
        }
    }

    /**
     * An empty URL shows a toast and adds nothing, a filled one becomes a link button (type 4);
     * cancel also ends any re-edit, close only dismisses.
     */
    public void showWebsiteCaptureDialog() {
        urlInputDialog = new URLInputDialog(mContext);
        urlInputDialog.show();
        urlInputDialog.setClicklistener(new URLInputDialog.ClickListenerInterface() {
            @Override
            public void doConfirm(String url) {
                if(TextUtils.isEmpty(url)){
                    MethodUtil.getInstance().showToast(mContext, getResources().getString(R.string.error_link));
                }else{
                    addCustomButton(url, 4);
                }
                urlInputDialog.dismiss();
            }

            @Override
            public void doCancel() {
                mUgcManager.setBeingEditedButton3D(null);
                urlInputDialog.dismiss();
            }

            @Override
            public void doClose() {
                urlInputDialog.dismiss();
            }
        });
    }

    /**
     * Confirmed text becomes a comment button of type 11 with no empty check here; close only
     * dismisses.
     */
    private void addComment() {
        commentInputDialog = new CommentInputDialog(mContext);
        commentInputDialog.show();
        commentInputDialog.setClicklistener(new CommentInputDialog.ClickListenerInterface() {
            @Override
            public void doConfirm(String content) {
                addCustomButton(content, 11);

                commentInputDialog.dismiss();
            }

            @Override
            public void doClose() {
                commentInputDialog.dismiss();
            }
        });
    }

    /**
     * Leaves edit mode only when it is on, so it can be called freely after each add action.
     */
    protected void closeUGCButton() {
        if (mEditType == EDIT_TYPE.EDIT) {
            clickOpenCloseUGCButton();
        }
    }

    /**
     * Sends book name, GUID, page number and, for card fragments in the flash-card activity, the
     * card type label to the feedback screen.
     */
    private void goSuggestionActivity() {
        Intent intent = new Intent(mContext, SuggestionActivity.class);
        intent.putExtra("showFeedBackView", true);
        intent.putExtra("bookName", mContext.getBookName());
        if (OffLineReadFragment.this instanceof CardOffLineReadFragment && mContext instanceof FlashCardsActivity) {
            MXRConstant.CARD_TYPE cardType = ((FlashCardsActivity) mContext).getCardType();
            switch (cardType) {
                case COGNITION:
                    intent.putExtra("cardType", getResources().getString(R.string.zhiguan_renzhi));
                    break;
                case LISTEN:
                    intent.putExtra("cardType", getResources().getString(R.string.tingsheng_shitu));
                    break;
                case LOOK:
                    intent.putExtra("cardType", getResources().getString(R.string.kantu_shitu));
                    break;
                case BAIKE:
                    intent.putExtra("cardType", getResources().getString(R.string.baike));
                    break;
                default:
                    break;
            }
        }
        if (mContext.isDiyBook()) {
            intent.putExtra("bookType", "diybook");
        }
        // The page number comes from the activity's mapping of marker index to page index, not the
        // raw list index.
        intent.putExtra("currentIndex", getMarkerPageIndexByMarkerIndex(mCurrentImageIndex));
        intent.putExtra("bookGUID", mContext.getGUID());
        mContext.startActivity(intent);
    }

    /**
     * Toggles the header and footer: when the footer is not INVISIBLE it slides away, when it is
     * INVISIBLE it slides back.
     */
    protected void responseContentViewClick() {
        if (mOfflineFooterView.getVisibility() != View.INVISIBLE) {
            ObjectAnimator offlineFooterAnimator = (ObjectAnimator) AnimatorInflater
                    .loadAnimator(mContext,
                            R.animator.offline_footer_bottom_in_animator);
            ObjectAnimator seekAnimator = (ObjectAnimator) AnimatorInflater
                    .loadAnimator(mContext,
                            R.animator.offline_footer_bottom_in_animator);
            ObjectAnimator addAnimator = (ObjectAnimator) AnimatorInflater
                    .loadAnimator(mContext,
                            R.animator.offline_footer_bottom_in_animator);

            // Only this animator's end or cancel makes the footer INVISIBLE and removes the
            // header, so the state is set even when the animation is cut short.
            addAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (OffLineReadFragment.this instanceof DIYBookOffLineReadFragment) {
                        DIYBookOffLineReadFragment diyFragment = (DIYBookOffLineReadFragment) OffLineReadFragment.this;
                        diyFragment.setAddViewParentInvisible();
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mOfflineFooterView.setVisibility(View.INVISIBLE);
                    mHeadView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    mOfflineFooterView.setVisibility(View.INVISIBLE);
                    mHeadView.setVisibility(View.GONE);
                }
            });

            addAnimator.setTarget(mOfflineFooterView);
            mContext.dismissSpeedPopupWindow();
            seekAnimator.setTarget(mSeekLayout);
            seekAnimator.start();
            offlineFooterAnimator.setTarget(mUGCRubbishParentView);
            offlineFooterAnimator.start();
            addAnimator.start();
        } else if (mOfflineFooterView.getVisibility() != View.VISIBLE) {

            DataStatistics.getInstance(mContext).pressFullScreen();
            mHeadView.setVisibility(View.VISIBLE);


            Animation titleAnim = AnimationUtils.loadAnimation(mContext,
                    R.anim.push_top_in);
            mHeadView.startAnimation(titleAnim);

            ObjectAnimator addAnimator = (ObjectAnimator) AnimatorInflater
                    .loadAnimator(mContext,
                            R.animator.offline_footer_bottom_out_animator);

            ObjectAnimator offlineFooterAnimator = (ObjectAnimator) AnimatorInflater
                    .loadAnimator(mContext,
                            R.animator.offline_footer_bottom_out_animator);

            ObjectAnimator seekAnimator = (ObjectAnimator) AnimatorInflater
                    .loadAnimator(mContext,
                            R.animator.offline_footer_bottom_out_animator);

            // The footer is made visible when its animator starts, so it shows while sliding in.
            offlineFooterAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mOfflineFooterView.setVisibility(View.VISIBLE);

                    if (OffLineReadFragment.this instanceof DIYBookOffLineReadFragment) {
                        DIYBookOffLineReadFragment diyFragment = (DIYBookOffLineReadFragment) OffLineReadFragment.this;
                        diyFragment.setAddViewParentVisible();
                    }
                }
            });

            offlineFooterAnimator.setTarget(mOfflineFooterView);
            offlineFooterAnimator.start();
            mContext.dismissSpeedPopupWindow();
            seekAnimator.setTarget(mSeekLayout);
            seekAnimator.start();
            addAnimator.setTarget(mUGCRubbishParentView);
            addAnimator.start();
        }
    }

    /**
     * 单击底部隐藏,判断卡是否是百科卡，是才要隐藏
     */
    protected void isHideContentViewClick() {//单击底部隐藏
        if (OffLineReadFragment.this instanceof CardOffLineReadFragment) {
            if (mContext instanceof FlashCardsActivity) {
                MXRConstant.CARD_TYPE cardType = ((FlashCardsActivity) mContext).getCardType();
                if (cardType == MXRConstant.CARD_TYPE.BAIKE) {
                    hideContentViewClick();
                }
            }
        } else {
            hideContentViewClick();
        }
    }

    /**
     * 隐藏底部按钮
     */
    protected void hideContentViewClick() {
        if (mOfflineFooterView.getVisibility() != View.INVISIBLE) {
            ObjectAnimator offlineFooterAnimator = (ObjectAnimator) AnimatorInflater
                    .loadAnimator(mContext,
                            R.animator.offline_footer_bottom_in_animator);
            ObjectAnimator seekAnimator = (ObjectAnimator) AnimatorInflater
                    .loadAnimator(mContext,
                            R.animator.offline_footer_bottom_in_animator);
            ObjectAnimator addAnimator = (ObjectAnimator) AnimatorInflater
                    .loadAnimator(mContext,
                            R.animator.offline_footer_bottom_in_animator);

            addAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (OffLineReadFragment.this instanceof DIYBookOffLineReadFragment) {
                        DIYBookOffLineReadFragment diyFragment = (DIYBookOffLineReadFragment) OffLineReadFragment.this;
                        diyFragment.setAddViewParentInvisible();
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mOfflineFooterView.setVisibility(View.INVISIBLE);
                    mHeadView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    mOfflineFooterView.setVisibility(View.INVISIBLE);
                    mHeadView.setVisibility(View.GONE);
                }
            });

            addAnimator.setTarget(mOfflineFooterView);
            seekAnimator.setTarget(mSeekLayout);
            mContext.dismissSpeedPopupWindow();
            seekAnimator.start();
            offlineFooterAnimator.setTarget(mUGCRubbishParentView);
            offlineFooterAnimator.start();
            addAnimator.start();
        }

    }

    /**
     * 显示底部按钮
     */
    protected void showContentViewClick() {
        if (mOfflineFooterView.getVisibility() != View.VISIBLE) {
            DataStatistics.getInstance(mContext).pressFullScreen();
            mHeadView.setVisibility(View.VISIBLE);


            Animation titleAnim = AnimationUtils.loadAnimation(mContext,
                    R.anim.push_top_in);
            mHeadView.startAnimation(titleAnim);

            ObjectAnimator offlineFooterAnimator = (ObjectAnimator) AnimatorInflater
                    .loadAnimator(mContext,
                            R.animator.offline_footer_bottom_out_animator);

            ObjectAnimator addAnimator = (ObjectAnimator) AnimatorInflater
                    .loadAnimator(mContext,
                            R.animator.offline_footer_bottom_out_animator);

            ObjectAnimator seekAnimator = (ObjectAnimator) AnimatorInflater
                    .loadAnimator(mContext,
                            R.animator.offline_footer_bottom_out_animator);

            offlineFooterAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mOfflineFooterView.setVisibility(View.VISIBLE);

                    if (OffLineReadFragment.this instanceof DIYBookOffLineReadFragment) {
                        DIYBookOffLineReadFragment diyFragment = (DIYBookOffLineReadFragment) OffLineReadFragment.this;
                        diyFragment.setAddViewParentVisible();
                    }
                }
            });

            offlineFooterAnimator.setTarget(mOfflineFooterView);
            offlineFooterAnimator.start();
            mContext.dismissSpeedPopupWindow();
            seekAnimator.setTarget(mSeekLayout);
            seekAnimator.start();
            addAnimator.setTarget(mUGCRubbishParentView);
            addAnimator.start();
        }

    }

    /**
     * Increases and returns the read count of the button with this ID.
     */
    public int addReadTime(String id) {
        return mReadTimeUtils.addReadTime(id);
    }

    @SuppressLint("InflateParams")
    public void addCustomButton(String path, int type) {
        if (TextUtils.isEmpty(path)) {

            return;
        }

        // The page ID comes from the selected custom marker's page marker when there is one,
        // otherwise from the activity's marker at the current index.
        CustomMarker currentCustomMarker = ((NormalBookOffLineReadFragment) this).mCurrentCustomMarker;
        String pageIds = null;
        if (currentCustomMarker == null) {
            pageIds = mContext.getMarkerIDByIndex(mCurrentImageIndex);
        } else {
            PageMarker pageMarker = currentCustomMarker.getPageMarkerByIndex();
            if (pageMarker != null) {
                pageIds = pageMarker.getmID();
            } else {
                pageIds = mContext.getMarkerIDByIndex(mCurrentImageIndex);
            }
        }

        Button3D buttonBeingEdited = mUgcManager.getButtonBeingEdited();
        String oldResName = null;
        // When re-editing, the old resource name is read from the XML and its first character
        // dropped, so "/a.png" becomes "a.png".
        if(buttonBeingEdited != null){
            oldResName = XMLParse.getInstance().getResPathByActionId(mContext.getGUID(), buttonBeingEdited.getID(), type);
            Log.i("oldResName", "oldResName = " + oldResName);
            if(oldResName != null){
                oldResName = oldResName.substring(1);
            }
        }

        // A successful edit reloads the data; for video, audio or image with a known old name it
        // replaces the upload record instead of adding one, and then returns.
        boolean edited = mUgcManager.editButtonSuccessful(getAddedPageIndex(), path, type, mContext.getGUID());
        if(edited){
            mContext.loadingData();
            String resourceType = null;
            if (type == 1) {
                resourceType = "VIDEO";
            } else if (type == 2) {
                resourceType = "AUDIO";
            } else if (type == 5) {
                resourceType = "IMAGE";
            }

            if(TextUtils.isEmpty(resourceType) || TextUtils.isEmpty(oldResName)){
                return;
            } else {
                File file = new File(path);
                if(file.exists()){
                    com.syviria.oldapp.dreambook.util.upload.File tmpFile = new com.syviria.oldapp.dreambook.util.upload.File();
                    tmpFile.setRESOURCE_TYPE(resourceType);
                    tmpFile.setBELONG_MARKER(XMLParse.getInstance().getPageIdByMarkerId(mContext.getGUID(), pageIds));
                    tmpFile.setNAME("ugc/" + path.substring(path.lastIndexOf("/") + 1));
                    tmpFile.setMD5(FileMd5Util.getFileMd5(path, "MD5"));
                    tmpFile.setLEN(String.valueOf(file.length()));
                    SelfLessonUpload.getInstance(mContext, mContext.getGUID()).editResource(oldResName, tmpFile);
                }
            }
          return;
        }



        // No button was being edited, so a new one is built; its ID comes from the XML events for
        // this page and action.
        final Button3D button3D = new Button3D();
        String actionId = null;
        switch (type) {
        case 5:
            actionId = "ugcImage";
            break;
        case 2:
            actionId = "ugcAudio";
            break;
        case 1:
            actionId = "ugcVideo";
            break;

        case 4:
            actionId = "ugcLink";
            break;
        default:
            break;
        }
        Element rootNode = XMLParse.getInstance().getDocument(mContext.getGUID()).getRootElement();
        Element eventRoot = rootNode.element("events");

        String ugcActionID = XMLParse.getInstance().getUgcTrackedActionId(eventRoot, pageIds, actionId);
        button3D.setID(ugcActionID); // 此处需要获取新ugcId
        button3D.setActionType(type);
        // New buttons are placed at the fixed spot for mCurrentUGCIndex given by
        // getProperVector3D.
        Vector3D position = getProperVector3D();
        button3D.setPosition(position);
        button3D.setUrl(path);
        button3D.setIsNewUGC(true);
        button3D.setIsCustom(true);
        //DIY书添加的按钮标记为默认来源
        if (OffLineReadFragment.this instanceof DIYBookOffLineReadFragment) {
            button3D.setSource("diy_default");
        }
        // The switch below uses the ACTION_TYPE that Button3D reports for the int type; only
        // website, image, video and audio are written to the XML here.
        mCustomCapture = button3D.getActionType();
        mUgcManager.addUgc(getAddedPageIndex(), button3D);

        View parent = LayoutInflater.from(getActivity()).inflate(R.layout.ugc_layout, null);
        View ugcView = parent.findViewById(R.id.ugc_image);
        TextView tview = ((TextView) parent.findViewById(R.id.read_time));
        // addView reads the read-time label and the inflated parent back from these tags.
        ugcView.setTag(R.id.tag_readtime, tview);
        ugcView.setTag(R.id.tag_parent, parent);
        String resourceType = null;

        switch (mCustomCapture) {
        case DE_ACTION_WEBSITE:
            XMLParse.getInstance().addUgcLink(mContext.getGUID(), path, pageIds, button3D.getPosition());
            ugcView.setBackgroundResource(R.drawable.select_btn_custom_link_new);
            DataStatistics.getInstance(mContext).statisticsUGCClick(mContext.getGUID(), String.valueOf(getMarkerPageIndexByMarkerIndex()),"website", mContext.getUserID());
            break;
        case DE_ACTION_2D_IMAGE:
            resourceType = "IMAGE";
            XMLParse.getInstance().addUgcImage(mContext.getGUID(), path.substring(path.lastIndexOf("/") + 1),
                    pageIds, button3D.getPosition());
            ugcView.setBackgroundResource(R.drawable.select_btn_custom_image_new);
            DataStatistics.getInstance(mContext).statisticsUGCClick(mContext.getGUID(), String.valueOf(getMarkerPageIndexByMarkerIndex()),"image", mContext.getUserID());
            break;
        case DE_ACTION_2D_VIDEO:
            resourceType = "VIDEO";
            XMLParse.getInstance().addUgcVideo(mContext.getGUID(), path.substring(path.lastIndexOf("/") + 1),
                    pageIds, button3D.getPosition());
            ugcView.setBackgroundResource(R.drawable.select_btn_custom_video_new);
            DataStatistics.getInstance(mContext).statisticsUGCClick(mContext.getGUID(), String.valueOf(getMarkerPageIndexByMarkerIndex()),"video", mContext.getUserID());
            break;
        case DE_ACTION_AUDIO:
            resourceType = "AUDIO";
            XMLParse.getInstance().addUgcAudio(mContext.getGUID(), path.substring(path.lastIndexOf("/") + 1),
                    pageIds, button3D.getPosition());
            ugcView.setBackgroundResource(R.drawable.select_btn_custom_audio_new);
            DataStatistics.getInstance(mContext).statisticsUGCClick(mContext.getGUID(), String.valueOf(getMarkerPageIndexByMarkerIndex()),"audio", mContext.getUserID());
            break;
        case DE_ACTION_COMMENT://评论
            ugcView.setBackgroundResource(R.drawable.select_btn_custom_new_comment);
            DataStatistics.getInstance(mContext).statisticsUGCClick(mContext.getGUID(), String.valueOf(getMarkerPageIndexByMarkerIndex()),"comment", mContext.getUserID());
            break;
        case DE_ACTION_FACE_RECORD://面对面
            ugcView.setBackgroundResource(R.drawable.select_btn_custom_face_record_new);
            DataStatistics.getInstance(mContext).statisticsUGCClick(mContext.getGUID(), String.valueOf(getMarkerPageIndexByMarkerIndex()),"faceRecord", mContext.getUserID());
            break;
        default:
            break;
        }

        ugcView.setTag(button3D);
        // Clicks on the new button use the same 300 ms filter, stop continue reading and go to the
        // activity.
        ugcView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - mClickTime < 300) {
                    return;
                } else {
                    mClickTime = System.currentTimeMillis();
                }

                mContext.stopContinueReadIfNeeded();
                mContext.clickCustomButton3D(button3D, v);
            }
        });
        // UGC buttons are 50 pixels smaller than default buttons, before the 30 pixels addView
        // adds.
        addView(button3D, ugcView, new Size(mDefaultButtonSize - 50, mDefaultButtonSize
                - 50));

        mGucButtonAnimator.start(ugcView);
        setRubbishVisible();

        mNewUgcButtons.add(button3D);
        // Only image, video and audio files that exist get an upload record; links and comments
        // get none.
        if (!TextUtils.isEmpty(resourceType)) {
            File file = new File(path);
            if(file.exists()){
                com.syviria.oldapp.dreambook.util.upload.File tmpFile = new com.syviria.oldapp.dreambook.util.upload.File();
                tmpFile.setRESOURCE_TYPE(resourceType);
                tmpFile.setBELONG_MARKER(XMLParse.getInstance().getPageIdByMarkerId(mContext.getGUID(), pageIds));
                tmpFile.setNAME("ugc/" + path.substring(path.lastIndexOf("/") + 1));
                tmpFile.setMD5(FileMd5Util.getFileMd5(path, "MD5"));
                tmpFile.setLEN(String.valueOf(file.length()));
                SelfLessonUpload.getInstance(mContext, mContext.getGUID()).addResource(tmpFile);
            }
        }
    }

    /**
     * The page index as a string; UgcManager stores UGC by it, so it is the key for this page's
     * custom buttons.
     */
    protected String getAddedPageIndex() {
        int temp = getMarkerPageIndexByMarkerIndex();

        return String.valueOf(temp);
    }

    public int getMarkerPageIndexByMarkerIndex() {
        return mContext.getMarkerPageIndexByMarkerIndex(mCurrentImageIndex);
    }

    public int getMarkerPageIndexByMarkerIndex(int position) {
        return mContext.getMarkerPageIndexByMarkerIndex(position);
    }

    /**
     * Sets up the switcher's view factory and builds the thumbnail strip from mPhotos, adding
     * custom-marker pages after their host page; any exception leaves the strip as built so far.
     */
    private void loadImages() {

        try {
            mContentView.setFactory(new ViewSwitcher.ViewFactory() {
                @Override
                public View makeView() {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.offline_content, null);
                    FrameLayout.LayoutParams vlp = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    vlp.gravity = Gravity.CENTER;
                    view.setLayoutParams(vlp);
                    return view;
                }
            });
            if (mPhotos != null && mPhotos.size() > 0) {
                mPhotosLL.removeAllViews();
                firstPhotoWidth = ARUtil.getInstance().calcTheFirstPhotoWidth(mPhotos.get(0), DEFAULT_FIRST_WIDTH);
                firstPhotoHeight = ARUtil.getInstance().calcTheFirstPhotoHeight(mPhotos.get(0), DEFAULT_FIRST_HEIGHT);

                boolean isNormalBook = this instanceof NormalBookOffLineReadFragment;
                int index = 0;

                for (final CustomBitmap photo : mPhotos) {
                    // Card thumbnails are numbered 1, 2, 3 in list order, whatever their page
                    // indexes.
                    if (this instanceof CardOffLineReadFragment) {
                        ++index;
                        photo.setCardPageIndex(String.valueOf(index));
                        if (mDeltaMarkerIndex == 0 && TextUtils.isDigitsOnly(photo.getPageIndex())) {
                            try {
                                mDeltaMarkerIndex = Integer.parseInt(photo.getPageIndex());
                            } catch (NumberFormatException e) {
                                Log.e("DreamBook", "loadImages error.");
                            }
                        }
                    }

                    View view = createImageView(photo);
                    mPhotosLL.addView(view);

                    // A page "4" with a custom marker holding page markers 1 and 2 gives
                    // thumbnails "4", "4-1" and "4-2", and the two added ones also go into
                    // mAddPhotos.
                    if (isNormalBook && mCustomMarkers != null) {
                        CustomMarker customMarker = getCustomMarkerByPageIndex(photo.getPageIndex());
                        if (customMarker != null && customMarker.getPageMarkersSize() > 0) {
                            for (int i = 0; i < customMarker.getPageMarkersSize(); ++i) {
                                PageMarker pageMarker = customMarker.getPageMarkerByIndex(i);
                                if (pageMarker != null) {
                                    Bitmap bitmap = ARUtil.getInstance().createMarkerImage(pageMarker.getURL(mContext.getGUID()));
                                    if (bitmap != null) {
                                        CustomBitmap customPhoto = new CustomBitmap(photo.getMarkerIndex(), customMarker.getPageIndex() + STRIP_STR
                                                + pageMarker.getNum(), bitmap);
                                        if (this instanceof CardOffLineReadFragment) {
                                            customPhoto.setCardPageIndex(index + STRIP_STR + pageMarker.getNum());
                                        }
                                        View customView = createImageView(customPhoto);
                                        if (customView != null) {
                                            mPhotosLL.addView(customView);
                                            mAddPhotos.add(customPhoto);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // DIY books relabel the strip afterwards through setPageIndex.
                if (isNormalBook && mContext.isDiyBook()) {
                    setPageIndex();
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * 重新生成缩略图列表并刷新当前选中状态
     */
    public void reSetPhotos() {
        if (mPhotos != null && mPhotos.size() > 0) {
            mPhotosLL.removeAllViews();
            firstPhotoWidth = ARUtil.getInstance().calcTheFirstPhotoWidth(mPhotos.get(0), DEFAULT_FIRST_WIDTH);
            firstPhotoHeight = ARUtil.getInstance().calcTheFirstPhotoHeight(mPhotos.get(0), DEFAULT_FIRST_HEIGHT);

            boolean isNormalBook = this instanceof NormalBookOffLineReadFragment;
            int index = 0;

            for (final CustomBitmap photo : mPhotos) {
                boolean isCardBook = this instanceof CardOffLineReadFragment;
                if (isCardBook) {
                    ++index;
                    photo.setCardPageIndex(String.valueOf(index));
                    if (mDeltaMarkerIndex == 0 && TextUtils.isDigitsOnly(photo.getPageIndex())) {
                        try {
                            mDeltaMarkerIndex = Integer.parseInt(photo.getPageIndex());
                        } catch (NumberFormatException e) {
                            Log.e("DreamBook", "loadImages error.");
                        }
                    }
                }

                View view = createImageView(photo);
                mPhotosLL.addView(view);

                if (isNormalBook && mCustomMarkers != null) {
                    CustomMarker customMarker = getCustomMarkerByPageIndex(photo.getPageIndex());
                    if (customMarker != null && customMarker.getPageMarkersSize() > 0) {
                        for (int i = 0; i < customMarker.getPageMarkersSize(); ++i) {
                            PageMarker pageMarker = customMarker.getPageMarkerByIndex(i);
                            if (pageMarker != null) {
                                Bitmap bitmap = ARUtil.getInstance().createMarkerImage(pageMarker.getURL(mContext.getGUID()));
                                if (bitmap != null) {
                                    CustomBitmap customPhoto = new CustomBitmap(photo.getMarkerIndex(), customMarker.getPageIndex() + STRIP_STR
                                            + pageMarker.getNum(), bitmap);
                                    if (isCardBook) {
                                        customPhoto.setCardPageIndex(index + STRIP_STR + pageMarker.getNum());
                                    }
                                    View customView = createImageView(customPhoto);
                                    if (customView != null) {
                                        mPhotosLL.addView(customView);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            if (isNormalBook && mContext.isDiyBook()) {
                setPageIndex();
            }
        }


        ViewGroup photoContainer = getPhotoView();
        if (photoContainer == null) {
            return;
        }

        if (mCurrentPhotoView != null) {
            mCurrentPhotoView.setTextColor(getResources().getColor(R.color.gray_color_666666));
        }

        // The previously selected thumbnail gets 2 dp narrower on each side and loses its frame;
        // with 2 dp as 6 px, 132 px goes back to 120 px.
        if (mCurrentThumbnailView != null) {
            mCurrentThumbnailView.setBackgroundResource(R.color.transparent);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mCurrentThumbnailView.getLayoutParams();
            final int padding = DensityUtil.dip2px(mContext, 2f);
            params.width = params.width - 2 * padding;
            mCurrentThumbnailView.setLayoutParams(params);
            mCurrentThumbnailView.setPadding(0, padding, 0, padding);
        }

        // The new selection grows by the same padding and gets the frame, so 120 px becomes 132
        // px.
        if (photoContainer != null && photoContainer.getChildCount() > 0) {
            mCurrentPhotoView = (TextView) photoContainer.findViewById(R.id.tv_photo_selected);
            mCurrentPhotoView.setTextColor(getResources().getColor(R.color.white));

            mCurrentThumbnailView = (FrameLayout) photoContainer.findViewById(R.id.fl_photo);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mCurrentThumbnailView.getLayoutParams();
            final int padding = DensityUtil.dip2px(mContext, 2f);
            params.width = params.width + 2 * padding;
            mCurrentThumbnailView.setLayoutParams(params);
            mCurrentThumbnailView.setPadding(padding, padding, padding, padding);
            mCurrentThumbnailView.setBackground(getResources().getDrawable(R.drawable.book_thumb_bg));
        }
    }

    /**
     * Finds the custom marker whose page index, as a string, equals the given one; null for an
     * empty index, no markers or no match.
     */
    private CustomMarker getCustomMarkerByPageIndex(String pageIndex) {
        if (TextUtils.isEmpty(pageIndex) || mCustomMarkers == null) {
            return null;
        }

        for (CustomMarker customMarker : mCustomMarkers.getCustomMarkers()) {
            if (customMarker != null && pageIndex.equals(String.valueOf(customMarker.getPageIndex()))) {
                return customMarker;
            }
        }

        return null;
    }

    /**
     * Returns the list position of the photo whose page index equals the given number; with no
     * match it returns mPhotos.size(), so pages "3", "5", "9" and 5 give 1, and 7 gives 3.
     */
    public int getPageIndex(int index) {

        int counter = 0;
        for (CustomBitmap bitmap : mPhotos
        ) {
            if (bitmap.getPageIndex().equals(String.valueOf(index))) {
                return counter;
            }
            counter++;
        }
        return counter;
    }

    @SuppressLint("InflateParams")
    protected View createImageView(final CustomBitmap bitmap) {

        View parent = LayoutInflater.from(mContext).inflate(R.layout.offline_photo_item, null);

        ImageView content = (ImageView) parent.findViewById(R.id.iv_photo_content);
        TextView selected = (TextView) parent.findViewById(R.id.tv_photo_selected);
        final ImageView bookMarkerView = (ImageView) parent.findViewById(R.id.ah_book_marker);
        FrameLayout fl_photo = (FrameLayout) parent.findViewById(R.id.fl_photo);

        if (bitmap.getCardPageIndex() != null) {
            selected.setText(bitmap.getCardPageIndex());
        }

        final Bitmap bmp = bitmap.getBitmap();
        if (bmp == null) {
            return parent;
        }

        // DIY thumbnails use five sevenths of the height, others scale the bitmap to the thumbnail
        // height, but the next lines set the width to a fixed value anyway.
        if (mContext.isDiyBook()) {
            mPhotosHSVPerWidth = (mPhotoHeight * 5) / 7;
            content.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            float timeRactio = mPhotoHeight / (float) bmp.getHeight();
            int width = (int) (bmp.getWidth() * timeRactio);
            if (mPhotosHSVPerWidth == 0) {
                mPhotosHSVPerWidth = width;
            }
        }

        int thumbnailWidth = DensityUtil.dip2px(mContext, 40);
        if (mContext.isOrientation()) {
            thumbnailWidth = DensityUtil.dip2px(mContext, 84);
        }
        // Whatever the branch above set, the scroll step ends as 40 dp, or 84 dp when the activity
        // reports isOrientation.
        mPhotosHSVPerWidth = thumbnailWidth;

        CustomBitmap current = mPhotos.get(0);
        // Rounded corners are drawn for the thumbnail that matches the first photo.
        if (current != null && current.getMarkerIndex() == bitmap.getMarkerIndex()
                && current.getPageIndex() == bitmap.getPageIndex()) {
            Bitmap bmpDrawable = BitmapFillet.fillet(bmp, DensityUtil.dip2px(mContext, 2f), 5);
            content.setImageBitmap(bmpDrawable);
        } else {
            content.setImageBitmap(bmp);
        }

        content.getLayoutParams().height = mPhotoHeight;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fl_photo.getLayoutParams();
        if (params != null) {
            params.width = thumbnailWidth;
            fl_photo.setLayoutParams(params);
        }

        // Added pages such as "4-1" are tagged with that string and look up their bookmark by it;
        // main pages are tagged with their marker index and use that position in bookMarkerList.
        if (!TextUtils.isDigitsOnly(bitmap.getPageIndex())) {
            content.setTag(bitmap.getPageIndex());
            parent.setTag(bitmap.getPageIndex());

            if (addBookMarkerList != null) {
                for (BookMarker bookMarker : addBookMarkerList) {
                    if (bookMarker.getExtStr1().equals(bitmap.getPageIndex())) {
                        if (bookMarker.getExtInt1() == 1) {
                            bookMarkerView.setVisibility(View.VISIBLE);
                        } else {
                            bookMarkerView.setVisibility(View.GONE);
                        }
                        break;
                    }
                }
            }
        } else {
            content.setTag(bitmap.getMarkerIndex());
            parent.setTag(bitmap.getMarkerIndex());
            if (bookMarkerList != null && bookMarkerList.size() > bitmap.getMarkerIndex()) {
                if (bookMarkerList.get(bitmap.getMarkerIndex()).getExtInt1() == 1) {
                    bookMarkerView.setVisibility(View.VISIBLE);
                } else {
                    bookMarkerView.setVisibility(View.GONE);
                }
            } else {
                bookMarkerView.setVisibility(View.GONE);
            }
        }

        content.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tag decides the action: all digits switches to that page through changePage,
                // a string with a separator goes to clickAddPageImage.
                String pageIndex = v.getTag().toString();
                if (TextUtils.isEmpty(pageIndex)) {
                    return;
                }

                if (TextUtils.isDigitsOnly(pageIndex)) {
                    if (mPhotos != null && mPhotos.size() > 0) {
                        int currentIndex = Integer.parseInt(pageIndex);
                        changePage(currentIndex);
                    }
                } else if (pageIndex.contains(STRIP_STR)) {
                    Pair pair = getPair(pageIndex);
                    clickAddPageImage(pair);
                }
                // Any thumbnail tap also hides the recommend container and its controls and
                // enables continue reading and read-through.
                setTitleBookMarkerIcon(pageIndex);
                frameLayout.setVisibility(View.GONE);
                mMakerView.setVisibility(View.VISIBLE);
                mOpenCloseView.setVisibility(View.GONE);
                mOperationView.setVisibility(View.GONE);
                mBookNameView.setText(mContext.getBookName());
                mContinueReadEnabled = true;
                mIsReadThroughEnabled = true;
            }
        });

        selected.setTag(bitmap);

        return parent;
    }
    @Override
    public void closeRecommendFragment() {
        mCurrentImageIndex = mPhotos.size() -1;
        toLeftScroll();
        frameLayout.setVisibility(View.GONE);
        mMakerView.setVisibility(View.VISIBLE);
        mOpenCloseView.setVisibility(View.GONE);
        mOperationView.setVisibility(View.GONE);
        mBookNameView.setText(mContext.getBookName());
        mContinueReadEnabled = true;
        mIsReadThroughEnabled = true;
    }

    /**
     * 切换recommend数据，用以最后一页恢复
     * @param position
     * @param bookList
     */
    @Override
    public void resetRecommendList(int position,List<StoreBook> bookList) {
        recommendCurrentPos = position;
        recommendBookList = bookList;
    }

    /**
     * Opens the recommended books with the list and position kept from the last time; back from them, the last page
     */
    protected void openRecommend() {
        Intent intent = new Intent(mContext, RecommendDialogActivity.class);
        intent.putExtra("guid", mContext.getBookGuid());
        intent.putExtra("oriention", mContext.isLandscape() ? 0 : 1);
        intent.putExtra(".qa_id", mContext.getBook().getQaId());
        intent.putExtra(".recommend_list_position", recommendCurrentPos);
        intent.putExtra(".recommend_book_list", (Serializable) recommendBookList);
        startActivityForResult(intent, REQUEST_CODE_OPEN_RECOMMEND);
    }

    /**
     * 切换左侧图片
     *
     * @param position
     */
    protected void changePage(int position) {
        // In the flash-card activity the argument is a marker index and becomes its list position;
        // with no match it is used as it is.
        if (mContext instanceof FlashCardsActivity) {
            int count = 0;
            for (CustomBitmap bitmap : mPhotos
            ) {
                if (bitmap.getMarkerIndex() == position) {
                    position = count;
                    break;
                } else {
                    count++;
                }
            }
        }

        if (position < mPhotos.size()) {
            // A repeat tap calls clickAddPageImage with added index 0, meaning the main page, and
            // restarts the read statistics.
            if (mCurrentImageIndex == position && frameLayout.getVisibility() != View.VISIBLE) {
                Pair pair = new Pair();
                pair.mPageIndex = getMarkerPageIndexByMarkerIndex();
                pair.mAddedPageIndex = 0;
                clickAddPageImage(pair);
                startCountNormal();
            } else {
                mContext.resetState();
                mContext.stopContinueReadIfNeeded();
                mContentView.setInAnimation(null);
                mContentView.setOutAnimation(null);
                // The old index is kept so a failed setPageNav can put it back before buttons are
                // rebuilt.
                int tempIndex = mCurrentImageIndex;
                mCurrentImageIndex = position;
                removeCurrentCustomMarker();
                if (setPageNav()) {
                    setCurrentCustomMarker(mCurrentImageIndex);
                    resetButtonViews();
                } else {
                    mCurrentImageIndex = tempIndex;
                }
            }
        }
    }

    /**
     * Parses "page-added" into a Pair: "4-2" gives 4 and 2, while "4-2-1", "a-1" or an empty
     * string give null.
     */
    protected Pair getPair(String pageIndex) {
        Pair pair = null;
        if (TextUtils.isEmpty(pageIndex)) {
            return pair;
        }

        String[] result = pageIndex.split(STRIP_STR);
        if (result != null && result.length == 2 && TextUtils.isDigitsOnly(result[0])
                && TextUtils.isDigitsOnly(result[1])) {
            int firstIndex = 0;
            int secondIndex = 0;
            try {
                firstIndex = Integer.parseInt(result[0]);
                secondIndex = Integer.parseInt(result[1]);
                pair = new Pair();
                pair.mPageIndex = firstIndex;
                pair.mAddedPageIndex = secondIndex;
            } catch (NumberFormatException e) {

            }
        }

        return pair;
    }

    /**
     * Does nothing in this class; only a subclass override gives it an effect.
     */
    protected void clickAddPageImage(Pair pair) {

    }

    protected void clickCustomView() {

    }

    /**
     * 展示自定义View的讲讲
     *
     * @param anchorView
     * @param msg
     */
    public void showCommentContentView(View anchorView, String msg) {

        if (mCommentContentView == null) {
            mCommentContentView = new CommentContentView(mContext);
        }

        mCommentContentView.setContent(msg);
        mCommentContentView.show(anchorView);
    }

    /**
     * 添加自定义View
     *
     * @param button3D
     * @param view
     */
    public void addView(Button3D button3D, View view, Size size) {
        if (button3D == null || view == null || size == null) {
            return;
        }


        // The frame is 30 pixels larger than the size on each axis, around the button.
        FrameLayout.LayoutParams vlp = new FrameLayout.LayoutParams(size.getWidth() + 30, size.getHeight() + 30);

        Vector3D pos = button3D.getPosition();

        // The stored X and Z form the on-screen point; Y is not used for placement.
        Vector2D pos2D = new Vector2D(pos.getX(), pos.getZ());

        if (mMaxDragSize != null) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point outSize = new Point();
            display.getSize(outSize);

            Vector2D des = ARUtil.getInstance().getDesPosition(new Size(outSize.x, outSize.y),
                    new Size(outSize.x, outSize.y), pos2D);

            // The point is centred on the button and clamped into the drag area; a point at 540,
            // 300 with a size of 100 gives 490, 250, then 480, 235 after the fixed shift.
            int x = (int) (des.getX() + 0.5) - size.getWidth() / 2;
            int y = (int) (des.getY() + 0.5) - size.getHeight() / 2;
            if (x < 0) {
                x = 0;
            } else if (x > mMaxDragSize.getWidth() - size.getWidth()) {
                x = mMaxDragSize.getWidth() - size.getWidth();
            }

            if (y < 0) {
                y = 0;
            } else if (y > mMaxDragSize.getHeight() - size.getHeight()) {
                y = mMaxDragSize.getHeight() - size.getHeight();
            }

            // The shift is applied after clamping, so a button at the left edge ends at -10.
            x = x - 10;
            y = y - 15;
            vlp.setMargins(x, y, 0, 0);
        }


        View parent = (View) view.getTag(R.id.tag_parent);
        TextView tview = (TextView) view.getTag(R.id.tag_readtime);
        // The reader may move and edit a button when it is custom and not a DIY default, when the
        // book is the reader's own DIY book, or when the button is marked mutable.
        if ((button3D.isCustom() && !button3D.isDiyDefault()) || DIYUtils.isMyDiyBook(mContext, mContext.getBook()) || "Yes".equals(button3D.getIsMutable())) {
            view.setOnLongClickListener(this);
            view.setOnTouchListener(this);
            if (mCustomParentView != null) {
                // The button added before this one loses its "new" look: the last child of the
                // container gets the plain background for its type and the pending list is
                // emptied.
                if (mNewUgcButtons.size() > 0) { // ugc 变为淡色
                    int childCount = mCustomParentView.getChildCount();
                    if (childCount > 0) {
                        View tempBtn = mCustomParentView.getChildAt(childCount - 1);
                        ImageView tmpImg = (ImageView) tempBtn.findViewById(R.id.ugc_image);
                        Object tag = tmpImg.getTag();
                        if (tag != null) {
                            Button3D bd = (Button3D) tag;
                            switch (bd.getActionType()) {
                                case DE_ACTION_AUDIO:
                                    tmpImg.setBackgroundResource(R.drawable.select_btn_custom_audio);
                                    break;
                                case DE_ACTION_2D_IMAGE:
                                    tmpImg.setBackgroundResource(R.drawable.select_btn_custom_image);
                                    break;
                                case DE_ACTION_2D_VIDEO:
                                    tmpImg.setBackgroundResource(R.drawable.select_btn_custom_video);
                                    break;
                                case DE_ACTION_WEBSITE:
                                    tmpImg.setBackgroundResource(R.drawable.select_btn_custom_link);
                                    break;
                                case DE_ACTION_FACE_RECORD:
                                    tmpImg.setBackgroundResource(R.drawable.select_btn_custom_face_record);
                                    break;
                                case DE_ACTION_COMMENT:
                                    tmpImg.setBackgroundResource(R.drawable.select_btn_custom_comment);
                                    break;
                            }
                        }
                    }
                    mNewUgcButtons.clear();
                }

                mCustomParentView.addView(parent, vlp);
                mGucButtonAnimator.addView(view);
            }
        } else {
            if (mDefaultParentView != null) {
                mDefaultParentView.addView(parent, vlp);
                // The read count is written into the label but the label stays hidden.
                int readTime = mReadTimeUtils.getReadTimeById(button3D.getID());
                if (mContext.isNormalBook() && !mContext.isFlashCard() && readTime > 0) {
                    tview.setText(String.valueOf(readTime));
                    tview.setVisibility(View.GONE);
                }
            }
            // Only the first default button per page can run the attention animation, and only
            // until the "has_click_first_btn" preference is true.
            if((animButton == 0) && mContext != null){
                SharedPreferences sharedPreferences = mContext.getSharedPreferences("first_btn_anim",Context.MODE_MULTI_PROCESS);
                boolean hasClickFirstBtn = sharedPreferences.getBoolean("has_click_first_btn", false);
                if(!hasClickFirstBtn){
                    mGucButtonAnimator.addView(view);
                    mGucButtonAnimator.start(view);
                }
                animButton ++;
            }

            // Any default button with an audio action makes continue reading available on this
            // page.
            if( ARUtil.getInstance().hasAudioAction(mEvents, button3D) != null){
                mContinueReadEnabled = true;
                mContinueRead1View.setBackgroundResource(R.drawable.select_btn_continue_read);
                mContinueReadView.setBackgroundResource(R.drawable.select_btn_continue_read);
            }
        }

        // Outside the flash-card activity a new button turns to the current screen angle.
        if (!(mContext instanceof FlashCardsActivity) && mAngle != mPortrait) {
            ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(view, "rotation", mAngle);
            rotateAnimator.start();
        }

        if (OffLineReadFragment.this instanceof CardOffLineReadFragment
                && mContext instanceof FlashCardsActivity) {
            MXRConstant.CARD_TYPE cardType = ((FlashCardsActivity) mContext).getCardType();
            if (cardType == MXRConstant.CARD_TYPE.BAIKE && view instanceof ImageView) {
                addOrderView(button3D, (ImageView) view);
            }
        } else if (OffLineReadFragment.this instanceof NormalBookOffLineReadFragment) {
            if (view instanceof ImageView) {
                addOrderView(button3D, (ImageView) view);
            }

            // The 360-scene check runs while the activity flag is false; a scene button turns the
            // explore view off and sets the flag, so later buttons on the page skip the check.
            if (mContext != null && !mContext.has360SceneAction) {
                if ( ARUtil.getInstance().has360SceneAction(mContext.getEvents(),button3D.getID())) {
                    ((NormalBookOffLineReadFragment) OffLineReadFragment.this).setExploreViewEnabled(false);
                    mContext.has360SceneAction = true;
                } else {
                    ((NormalBookOffLineReadFragment) OffLineReadFragment.this).setExploreViewEnabled(true);
                    mContext.has360SceneAction = false;
                }
            }
        }
    }

    /**
     * Creates the detector when missing so callers always get one.
     */
    public GestureDetector getGestureDetector() {
        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetector(mContext, new CustomGestureListener());
        }
        return mGestureDetector;
    }

    /**
     * 向左滑动
     */
    public void toLeftScroll() {


        if (mCurrentImageIndex == 0) {
            return;
        }

        mContext.resetState();

        Animation leftIn = AnimationUtils.loadAnimation(mContext,
                R.anim.push_right_in);
        Animation leftOut = AnimationUtils.loadAnimation(mContext,
                R.anim.push_right_out);

        mContentView.setInAnimation(leftIn);
        mContentView.setOutAnimation(leftOut);

        leftIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Buttons are removed when the slide starts and rebuilt when it ends, so old
                // buttons never show over the new page.
                mContext.playAudio(R.raw.pageflip);
                mIsContentMoving = true;
                removeButtonViews();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                resetButtonViews();

                smoothScrollToCenter(getRealImageIndex());
                mIsContentMoving = false;
                leftScrollEnd();
            }
        });

        {
            // The index is lowered before setPageNav; on failure the animation is cleared and the
            // old index restored.
            int tempIndex = mCurrentImageIndex; // 加载失败切换成旧值
            --mCurrentImageIndex;

            if (!setPageNav()) {
                clearAnimation();
                mCurrentImageIndex = tempIndex;
            }
        }
        setRubbishGone();

        // While continue reading runs the footer is shown, otherwise it may be hidden.
        if (mContext.isContinueReading()) {
            showContentViewClick();
        } else {
            isHideContentViewClick();
        }
    }

    /**
     * Drops the switcher's animations so the next change is instant.
     */
    protected void clearAnimation() {
        if (mContentView != null) {
            mContentView.setInAnimation(null);
            mContentView.setOutAnimation(null);
            mContentView.clearAnimation();
        }
    }

    /**
     * Cannot be cancelled; the positive button needs a logged-in user and otherwise asks for
     * login, which leads back through the LOGIN result.
     */
    private void showTestTipDialog(final CardCourse cardCourse) {
        MaterialDialogUtil.getDialogCtrlView(mContext).getBuilder()
                .cancelable(false)
                .content(getResources().getString(R.string.do_test_tip))
                .positiveText(getResources().getString(R.string.go_right_now))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        //去做题之前要先判断是否登录
                        MXRDBManager.getInstance(mContext).getLoginUserID();
                        if (!MethodUtil.getInstance().isUserLogin(mContext)) {
                            dialog.dismiss();
                            showLoginDialog();
                        } else {
                            goTestTipActivity(cardCourse);
                        }
                    }
                })
                .negativeText("").show();
    }

    /**
     * Passes the course's score, test count, chapter IDs, book GUID and course name to the test
     * screen.
     */
    private void goTestTipActivity(CardCourse cardCourse) {
        Intent intent = new Intent(mContext, TestTipActivity.class);
        intent.putExtra("unlockScore", cardCourse.getLockScore());
        intent.putExtra("testCount", cardCourse.getTestPaperCount());
        intent.putExtra("chapterID", cardCourse.getChapterID());
        intent.putExtra("pertain_chapterID", cardCourse.getParentChapterID());
        intent.putExtra("bookGuid", mContext.getBookGuid());
        intent.putExtra("courseID", cardCourse.getCardName());
        intent.putExtra("parentChapterID", cardCourse.getParentChapterID());
        startActivityForResult(intent , KNOWLEDGE_REQUEST);
    }

    /**
     * Opens the login screen for a LOGIN result, sliding it in from below.
     */
    private void showLoginDialog() {
        MaterialDialogUtil.getDialogCtrlView(mContext).getBuilder()
                .cancelable(true)
                .content(getResources().getString(R.string.go_login_before_dotest))
                .positiveText(getResources().getString(R.string.go_to_login))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        //点击跳转到登陆界面进行登陆
                        Intent intent = new Intent(mContext, MobileQuickLoginActivity.class);
                        startActivityForResult(intent, LOGIN);
                        mContext.overridePendingTransition(R.anim.anim_login_up, 0);
                    }
                })
                .negativeText(getResources().getString(R.string.cancel)).show();
    }

    /**
     * 向右滑动翻页，到最后一页时给出提示
     */
    public void toRightScroll() {
        // In Ecnu books and the flash-card activity the last page only stops continue reading and,
        // for card fragments, shows a toast; the flip below still runs.
        if(mContext.isEcnuBook() || mContext instanceof FlashCardsActivity){
            if (mContext.isContinueReading()) {
                showContentViewClick();
            } else {//单击底部隐藏,判断卡是否是百科卡，是才要隐藏
                isHideContentViewClick();
            }
            if(mCurrentImageIndex == mPhotos.size() - 1){
                mContext.stopContinueReadIfNeeded();
                if (OffLineReadFragment.this instanceof CardOffLineReadFragment) {
                    MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.is_scroll_right),100);
                }
            }

        }else{
            // On the last page of other books no flip happens; when the last course starts right
            // after this page, is locked and is not the unlocked course, the test prompt shows.
            if (mCurrentImageIndex == mPhotos.size()-1) {
                mCardCourses = XMLParse.getInstance().getCardCourses();
                if(mCardCourses.size() > 0){
                    mCardCourse = mCardCourses.get(mCardCourses.size() - 1);
                    // A course whose first page is 20 matches when the current index is 19, since
                    // page numbers start at 1 and indexes at 0.
                    if(mCurrentImageIndex == mCardCourse.getPageIndexs().get(0) - 1){
                        String unlockCourseID = UnlockTestUtil.getUnlockCourseID(mContext, mContext.getBookGuid());
                        if(!mCardCourse.getCardName().equals(unlockCourseID)){
                            if(mCardCourse.islocked()){
                                showTestTipDialog(mCardCourse);
                            }
                        }
                    }
                }
                mContext.stopContinueReadIfNeeded();
                MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.is_scroll_right),100);
                if (OffLineReadFragment.this instanceof CardOffLineReadFragment) {
                    MethodUtil.getInstance().showCustomToast(mContext, mContext.getString(R.string.is_scroll_right),100);
                }
                return;
            } else {
                if (mContext.isContinueReading()) {
                    showContentViewClick();
                } else {//单击底部隐藏,判断卡是否是百科卡，是才要隐藏
                    isHideContentViewClick();
                }
            }
        }

        mContext.resetState();

        Animation rightIn = AnimationUtils.loadAnimation(mContext,
                R.anim.push_left_in);
        Animation rightOut = AnimationUtils.loadAnimation(mContext,
                R.anim.push_left_out);

        mContentView.setInAnimation(rightIn);
        mContentView.setOutAnimation(rightOut);

        rightIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mContext.playAudio(R.raw.pageflip);
                mIsContentMoving = true;
                removeButtonViews();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                playNextAudio();
            }
        });

        {
            // Same guarded step as toLeftScroll, forward by one page.
            int tempIndex = mCurrentImageIndex; //加载失败切换成旧值
            ++mCurrentImageIndex;

            if (!setPageNav()) {
                clearAnimation();
                mCurrentImageIndex = tempIndex;
            }
        }

        setRubbishGone();
        // When no activity is counted as foreground the page set-up runs right away instead of
        // waiting for the slide to end.
        if (AppRunningStatusCallbacks.foregroundCount <= 0) {//容错处理
            playNextAudio();
        }
    }

    /**
     * Runs after a forward flip: rebuilds buttons, recentres the strip and, while continue
     * reading, starts the next page's audio 150 ms later.
     */
    private void playNextAudio() {
        resetButtonViews();

        smoothScrollToCenter(getRealImageIndex());

        if (mContext.isContinueReading()) {
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIsContentMoving = false;
                    mContext.playNextPageContinueRead();
                }
            }, 150L);
        } else {
            mIsContentMoving = false;
        }

        rightScrollEnd();
    }

    /**
     * Scrolls so the thumbnail sits near the centre: a strip 1080 wide with 120-wide thumbnails
     * has 4 on each half, so index 10 scrolls to 720 and index 2 to 0.
     */
    private void smoothScrollToCenter(int imageIndex) {
        if (mPhotosHSVPerWidth == 0) {
            mPhotosHSV.smoothScrollTo(0, 0);
            return;
        }

        int idx = imageIndex - mPhotosHSV.getWidth() / (2 * mPhotosHSVPerWidth);
        if (idx >= 0) {
            int scrollX = idx * mPhotosHSVPerWidth;
            mPhotosHSV.smoothScrollTo(scrollX, 0);
        } else {
            mPhotosHSV.smoothScrollTo(0, 0);
        }
    }

    /**
     * Resets the zoom after the view has settled and redraws the page.
     */
    protected void leftScrollEnd() {
        mZoomableViewGroup.post(new Runnable() {
            @Override
            public void run() {
                mZoomableViewGroup.resetZoomableView();
                mContentView.invalidate();
            }
        });
    }

    protected void rightScrollEnd() {
        mZoomableViewGroup.post(new Runnable() {
            @Override
            public void run() {
                mZoomableViewGroup.resetZoomableView();
                mContentView.invalidate();
            }
        });
    }

    /**
     * 切换显示哪一张图片并且增加浏览滚动动画
     *
     * @param index
     */
    public void setShowContent(int index) {
        if (mPhotos != null && mPhotos.size() > 0 && index < mPhotos.size()) {
            mContentView.setInAnimation(null);
            mContentView.setOutAnimation(null);

            mCurrentImageIndex = index;

            setCurrentCustomMarker(mCurrentImageIndex);
            smoothScrollToCenter(getRealImageIndex());
            if (setPageNav()) {
                resetButtonViews();
            }
        }
    }

    /**
     * Position in the thumbnail strip for the current page; protected so a subclass can map it
     * differently.
     */
    protected int getRealImageIndex() {
        return mCurrentImageIndex;
    }

    /**
     * Drags the custom buttons inside the drag area, saves their new position on release and tells
     * a long press from a drag.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        View parent = (View) v.getTag(R.id.tag_parent);

        // While the page slides every touch is swallowed.
        if (mIsContentMoving) {
            return true;
        }

        int id = v.getId();
        // The page image only marks the touch and returns false, so zoom and gestures still get
        // it.
        if (id == R.id.iv_content) {
            mIsMarkerClick = true;
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mCanCustomViewMove = mGucButtonAnimator.canMove(v);
                if (!mGucButtonAnimator.isStart()) {
                    setRubbishGone();
                }

                mIsCustomViewMoving = false;
                mLastX = (int) event.getRawX();
                mLastY = (int) event.getRawY();

                mTempLastX = mLastX;
                mTempLastY = mLastY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Outside edit mode a button moves only when the animator allows it.
                if (!mCanCustomViewMove && mEditType == EDIT_TYPE.UN_EDIT) {
                    break;
                }
                int dx = (int) event.getRawX() - mLastX;
                int dy = (int) event.getRawY() - mLastY;
                if (Math.abs(dx) > 0 || Math.abs(dy) > 0) {
                    mIsCustomViewMoving = true;


                    mGucButtonAnimator.pauseAll();

                    int leftMargin = parent.getLeft() + dx;
                    int topMargin = parent.getTop() + dy;
                    int rightMargin = parent.getRight() + dx;
                    int bottomMargin = parent.getBottom() + dy;
                    // Clamps the frame: a left of 10 moved by -30 gives -20, which is set to 0.
                    if (leftMargin < 0) {
                        leftMargin = 0;
                        rightMargin = leftMargin + mDefaultButtonSize;
                    }

                    if (rightMargin > mMaxDragSize.getWidth()) {
                        leftMargin = mMaxDragSize.getWidth() - mDefaultButtonSize;
                    }

                    if (topMargin < getMinTop()) {
                        topMargin = getMinTop();
                        bottomMargin = topMargin + mDefaultButtonSize;
                    }

                    if (bottomMargin > mMaxDragSize.getHeight()) {
                        topMargin = mMaxDragSize.getHeight() - mDefaultButtonSize;
                    }

                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) parent
                            .getLayoutParams();

                    layoutParams.setMargins(leftMargin, topMargin, 0, 0);
                    parent.setLayoutParams(layoutParams);
                    mLastX = (int) event.getRawX();
                    mLastY = (int) event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) parent
                        .getLayoutParams();
                // The button centre is stored in the range -1 to 1; a left of 465 with a size of
                // 150 in a width of 1080 gives (465 + 75) * 2 / 1080 - 1 = 0.
                if (v.getTag() instanceof Button3D) {
                    Button3D customButton = (Button3D) v.getTag();
                    float x = 1.0f * (layoutParams.leftMargin + mDefaultButtonSize / 2) * 2
                            / mMaxDragSize.getWidth() - 1.0f;
                    float y = 1.0f * (layoutParams.topMargin + mDefaultButtonSize / 2) * 2
                            / mMaxDragSize.getHeight() - 1.0f;
                    customButton.getPosition().setX(x);
                    customButton.getPosition().setY(y);
                    // Y and Z get the same value, since addView reads Z as the vertical
                    // coordinate.
                    customButton.getPosition().setZ(y);
                    editButton3D(customButton, v);
                }

                int deltax = (int) event.getRawX() - mTempLastX;
                int deltay = (int) event.getRawY() - mTempLastY;
                // More than mDeltaOffset of travel on either axis is a drag; less, after a long
                // press, opens the edit dialog.
                if (Math.abs(deltax) > mDeltaOffset || Math.abs(deltay) > mDeltaOffset) {
                    v.setPressed(false);
                    mIsLongClickPerformed = false;
                } else {
                    mIsCustomViewMoving = false;
                    if (mIsLongClickPerformed) {
                        showEditUgcDialog(v, parent);
                        mIsLongClickPerformed = false;
                    }
                }

                // The bin stays only when custom buttons exist and their animation runs; a
                // finished drag restarts the animation.
                if (mCustomParentView.getChildCount() != 0 && mGucButtonAnimator.isStart()) {
                    if (mIsCustomViewMoving && mCanCustomViewMove) {
                        mGucButtonAnimator.restartAll();
                        setRubbishVisible();
                    }
                } else {
                    setRubbishGone();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mGucButtonAnimator.restartAll();
                setRubbishVisible();
                break;
        }

        // Returning true while a drag is in progress keeps click handlers from firing at the end.
        if (mIsCustomViewMoving) {
            return true;
        }

        return false;
    }

    /**
     * A long press starts the animation on all custom buttons and shows the bin; during a drag it
     * is ignored.
     */
    @Override
    public boolean onLongClick(View v) {
        leftScrollEnd();
        if (mIsCustomViewMoving) {
            return false;
        }
        mIsLongClickPerformed = true;

        if (mCustomParentView.getChildCount() > 0) {
            mGucButtonAnimator.startAll();
            mCanCustomViewMove = mGucButtonAnimator.canMove(v);
            setRubbishVisible();
        }

        return true;
    }

    /**
     * Top limit for dragged buttons; subclasses may return a larger value.
     */
    protected int getMinTop() {
        return 0;
    }

    /**
     * 编辑自定义按钮：重新编辑或删除
     */
    private void showEditUgcDialog(final View view, final View parent) {
        UgcEditDialog ugcEditDialog = new UgcEditDialog(getActivity());
        ugcEditDialog.setReEditListener(new UgcEditDialog.ReEditListener() {
            @Override
            public void reEdit() {
                final Button3D tag = (Button3D) view.getTag();
                mUgcManager.setBeingEditedButton3D(tag);
                switch (tag.getActionType()) {
                    case DE_ACTION_WEBSITE:
                        mAddLinkView.performClick();
                        break;
                    case DE_ACTION_COMMENT:
                        mContext.resetState();
                        addComment();
                        break;
                    case DE_ACTION_2D_VIDEO:
                        mAddVideoView.performClick();
                        break;
                    case DE_ACTION_2D_IMAGE:
                        mAddPictureView.performClick();
                        break;
                    case DE_ACTION_AUDIO:
                        mAddRecordView.performClick();
                        break;
                    case DE_ACTION_FACE_RECORD:
                        mAddFaceRecordView.performClick();
                        break;
                }
            }

            @Override
            public void delete() {
                // Audio from the deleted button is stopped first.
                View currentAudioView = mContext.getCurrentAudioView();
                if (view == currentAudioView) {
                    mContext.stopAudio(true);
                }
                Button3D tag = (Button3D) view.getTag();
                removeButton3D(tag);
                int childCount = mCustomParentView.getChildCount();
                if (view == mCustomParentView.getChildAt(childCount - 1)) {
                    mCustomCapture = MXRConstant.ACTION_TYPE.UN_KNOW;
                }
                mCustomParentView.removeView(parent);
                mGucButtonAnimator.remove(view);
            }
        });
        ugcEditDialog.show();
    }

    /**
     * Saves a moved button's position in UgcManager and the XML; mutable buttons are also written
     * with the true flag first.
     */
    private void editButton3D(Button3D customButton, View view) {
        mUgcManager.updateUgcPosition(getAddedPageIndex(),
                customButton.getID(), customButton.getPosition());

        switch (customButton.getActionType()) {
            case DE_ACTION_2D_IMAGE:
                if ("Yes".equals(customButton.getIsMutable())) {
                    XMLParse.getInstance().modifyImageUgc(mContext.getGUID(), customButton.getID(), null,
                            customButton.getPosition(), true);
                }
                XMLParse.getInstance().modifyImageUgc(mContext.getGUID(), customButton.getID(), null,
                        customButton.getPosition(), false);
                break;
            case DE_ACTION_2D_VIDEO:
                if ("Yes".equals(customButton.getIsMutable())) {
                    XMLParse.getInstance().modifyVideoUgc(mContext.getGUID(), customButton.getID(), null,
                            customButton.getPosition(), true);
                }
                XMLParse.getInstance().modifyVideoUgc(mContext.getGUID(), customButton.getID(), null,
                        customButton.getPosition(), false);
                break;
            case DE_ACTION_AUDIO:
                if ("Yes".equals(customButton.getIsMutable())) {
                    XMLParse.getInstance().modifyAudioUgc(mContext.getGUID(), customButton.getID(), null,
                            customButton.getPosition(), true);
                }
                XMLParse.getInstance().modifyAudioUgc(mContext.getGUID(), customButton.getID(), null,
                        customButton.getPosition(), false);
                break;
            case DE_ACTION_WEBSITE:
                if ("Yes".equals(customButton.getIsMutable())) {
                    XMLParse.getInstance().modifyLinkUgc(mContext.getGUID(), customButton.getID(), null,
                            customButton.getPosition(), true);
                }
                XMLParse.getInstance().modifyLinkUgc(mContext.getGUID(), customButton.getID(), null,
                        customButton.getPosition(), false);
                break;
        }

        // Audio buttons are re-sorted because their order depends on position.
        if (customButton.getActionType() == ACTION_TYPE.DE_ACTION_AUDIO
                && view instanceof ImageView) {
            reorderOrderViewIfNeeded(customButton, (ImageView) view);
        }
    }

    /**
     * Removes a button from UgcManager, the order list and the XML, reloads the data, and deletes
     * its file on a worker thread.
     */
    private void removeButton3D(Button3D customButton) {
        mUgcManager.removeUgc(getAddedPageIndex(), customButton);

        if (customButton.getActionType() == ACTION_TYPE.DE_ACTION_AUDIO) {
            removeOrderViewIfNeeded(customButton);
        }
        switch (customButton.getActionType()) {
            case DE_ACTION_2D_IMAGE:
                if ("Yes".equals(customButton.getIsMutable())) {
                    XMLParse.getInstance().deleteUgcImage(mContext.getGUID(),
                            null,
                            customButton.getID(), false, true);
                }

                XMLParse.getInstance().deleteUgcImage(mContext.getGUID(),
                        null,
                        customButton.getID(), false, false);
                break;
            case DE_ACTION_2D_VIDEO:
                if ("Yes".equals(customButton.getIsMutable())) {
                    XMLParse.getInstance().deleteUgcVideo(mContext.getGUID(),
                            null,
                            customButton.getID(), false, true);
                }

                XMLParse.getInstance().deleteUgcVideo(mContext.getGUID(),
                        null,
                        customButton.getID(), false, false);
                break;
            case DE_ACTION_AUDIO:
                if ("Yes".equals(customButton.getIsMutable())) {
                    XMLParse.getInstance().deleteUgcAudio(mContext.getGUID(),
                            null,
                            customButton.getID(), false, true);
                }

                XMLParse.getInstance().deleteUgcAudio(mContext.getGUID(),
                        null,
                        customButton.getID(), false, false);
                break;
            case DE_ACTION_WEBSITE:
                if ("Yes".equals(customButton.getIsMutable())) {
                    XMLParse.getInstance().deleteUgcLink(mContext.getGUID(),
                            null,
                            customButton.getID(), false, true);
                }

                XMLParse.getInstance().deleteUgcLink(mContext.getGUID(),
                        null,
                        customButton.getID(), false, false);
                break;
        }
        mContext.loadingData();
        // Links are skipped because their URL is not a file.
        if(customButton.getActionType() != ACTION_TYPE.DE_ACTION_WEBSITE && !TextUtils.isEmpty(customButton.getUrl())){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    FileOperator.delFile(customButton.getUrl());
                }
            }).start();
        }
    }

    /**
     * 判断自定义View是否在垃圾桶范围里
     *
     * @param view
     * @return
     */
    private boolean isViewInTrashBin(View view) {
        if (mRubbishView != null && mRubbishView.getVisibility() == View.VISIBLE) {
            int[] location = new int[2];
            mRubbishView.getLocationOnScreen(location);

            int[] customViewLocation = new int[2];
            view.getLocationOnScreen(customViewLocation);
            int customViewY = customViewLocation[1] + mDefaultButtonSize / 2;

            int startX = location[0];
            int startY = location[1];
            int endX = startX + mRubbishViewWidth;
            int endY = startY + mRubbishViewWidth;
            if (customViewLocation[0] < endX && customViewY > startY
                    && customViewY < endY) {
                return true;
            }
        }

        return false;
    }

    /**
     * 为缩略图设置页码，添加页显示为 "页码-序号"
     */
    protected void setPageIndex() {
        int tempIndex = 0;
        int pageIndex = -1;
        int count = mPhotosLL.getChildCount();
        for (int i = 0; i < count; ++i) {
            ViewGroup container = (ViewGroup) mPhotosLL.getChildAt(i);
            TextView tvPageIndex = (TextView) container.findViewById(R.id.tv_photo_selected);
            Object obj = tvPageIndex.getTag();
            if (obj != null) {
                CustomBitmap customBitmap = (CustomBitmap) obj;
                if (TextUtils.isDigitsOnly(customBitmap.getPageIndex())) {
                    ++pageIndex;
                    tempIndex = 0;
                    if (pageIndex == 0) {
                        tvPageIndex.setVisibility(View.GONE);
                    } else {
                        tvPageIndex.setText(String.valueOf(pageIndex));
                    }
                } else {
                    ++tempIndex;
                    tvPageIndex.setText(pageIndex + STRIP_STR + tempIndex);
                }
            }
        }
    }

    /**
     * Stops the UGC animation and hides the bin only when the animation runs.
     */
    protected void stopAllUGCAnimator() {

        if (mGucButtonAnimator.isStart()) {
            mGucButtonAnimator.stopAll();
            setRubbishGone();
        }
    }

    protected void setChangeMarkerURL() {
        mChangeMarkerURL = null;
    }

    public void setChangeMarkerURL(String url) {
        mChangeMarkerURL = url;
    }

    public String getChangeMarerURL() {
        return mChangeMarkerURL;
    }

    /**
     * The operation view shows only outside edit mode and only when this page has UGC buttons.
     */
    protected void setCustomOperationViewVisible() {
        HashMap<String, Button3D> customButtons = mUgcManager.getAllUgcByPageIndex(getAddedPageIndex());
        if (mEditType == EDIT_TYPE.UN_EDIT && customButtons != null && customButtons.size() > 0) {
            setCustomOperationViewVisible(true);
        } else {
            setCustomOperationViewVisible(false);
        }
    }

    /**
     * Does nothing in this class; only a subclass override gives it an effect.
     */
    protected void setCustomOperationViewEnable(boolean enable) {

    }

    public abstract void setCustomOperationViewVisible(boolean isVisible);

    /**
     * Acts only while the view is not GONE, so after it hides the view this method no longer shows
     * it again.
     */
    protected void setReadThroughViewIsEnabled(Marker marker) {
        if (mReadThroughView != null && mReadThroughView.getVisibility() != View.GONE) {
            if (mContext.canCallReadThrough(marker)) {
                mIsReadThroughEnabled = true;
                mReadThroughView.setBackgroundResource(R.drawable.select_btn_read_through);
                mReadThroughView.setVisibility(View.VISIBLE);
                ll_read_through.setVisibility(View.VISIBLE);
            } else {
                mReadThroughView.setBackgroundResource(R.drawable.btn_read_through_press);
                mReadThroughView.setVisibility(View.GONE);
                ll_read_through.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the disabled look only when default buttons are hidden and no audio button is ordered;
     * it never clears mContinueReadEnabled, which setPageNav already did.
     */
    protected void setContinueView1IsEnabled() {
        if (mContinueRead1View != null && mContinueRead1View.getVisibility() != View.GONE) {
            if (!mDefaultFlag && !haveAudio()) {
                mContinueRead1View.setBackgroundResource(R.drawable.continue_read_press);
            } else {
                mContinueReadEnabled = true;
                mContinueRead1View.setBackgroundResource(R.drawable.select_btn_continue_read);
            }
        }
    }

    protected void setContinueViewIsEnabled() {
        if (mContinueReadView != null && mContinueReadView.getVisibility() != View.GONE) {
            if (!mDefaultFlag && !haveAudio()) {
                mContinueReadView.setBackgroundResource(R.drawable.continue_read_press);
            } else {
                mContinueReadEnabled = true;
                mContinueReadView.setBackgroundResource(R.drawable.select_btn_continue_read);
            }
        }
    }

    public void setStarState(int is_star) {

    }

    /**
     * Shows or hides both containers by their flags; in edit mode the custom container keeps its
     * state.
     */
    protected void setCurrentPageButtonVisible() {
        if (mDefaultFlag) {
            mDefaultParentView.setVisibility(View.VISIBLE);
        } else {
            mDefaultParentView.setVisibility(View.INVISIBLE);
        }

        mRubbishView.setVisibility(View.GONE);

        switch (mEditType) {
            case UN_EDIT:
                if (mCustomFlag) {
                    mCustomParentView.setVisibility(View.VISIBLE);
                } else {
                    mCustomParentView.setVisibility(View.INVISIBLE);
                }
                break;
            case EDIT:
                break;
            default:
                break;
        }
    }

    /**
     * Prepares the shown page: resets read state and order list, moves the highlight, counts read
     * statistics, loads the image and updates reading controls; true in this class.
     */
    protected boolean setPageNav() {

        mContinueReadEnabled = false;

        mContinueReadView.setBackgroundResource(R.drawable.select_btn_continue_read);
        mContinueRead1View.setBackgroundResource(R.drawable.select_btn_continue_read);

        // Order views are cleared here because the buttons added after this fill the list again.
        clearOrderView();
        resetDeleteAddedPage(false);
        setChangeMarkerURL();
        setCustomOperationViewVisible();
        // Without a thumbnail at the current position it returns true before loading the image.
        ViewGroup photoContainer = getPhotoView();
        if (photoContainer == null) {
            return true;
        }


        if (mCurrentPhotoView != null) {
            mCurrentPhotoView.setTextColor(getResources().getColor(R.color.gray_color_666666));
        }

        if (mCurrentThumbnailView != null) {
            mCurrentThumbnailView.setBackgroundResource(R.color.transparent);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mCurrentThumbnailView.getLayoutParams();
            final int padding = DensityUtil.dip2px(mContext, 2f);
            Log.i("mCurrentThumbnailView","当前的宽 = "+params.width);
            params.width = params.width - 2 * padding;
            Log.i("mCurrentThumbnailView","当前的宽2 = "+params.width);
            mCurrentThumbnailView.setLayoutParams(params);
            mCurrentThumbnailView.setPadding(0, padding, 0, padding);
        }

        if (photoContainer != null && photoContainer.getChildCount() > 0) {
            mCurrentPhotoView = (TextView) photoContainer.findViewById(R.id.tv_photo_selected);
            mCurrentPhotoView.setTextColor(getResources().getColor(R.color.white));

            mCurrentThumbnailView = (FrameLayout) photoContainer.findViewById(R.id.fl_photo);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mCurrentThumbnailView.getLayoutParams();
            final int padding = DensityUtil.dip2px(mContext, 2f);
            Log.i("mCurrentThumbnailView","选中的宽 = "+params.width);
            params.width = params.width + 2 * padding;
            Log.i("mCurrentThumbnailView","选中的宽2 = "+params.width);
            mCurrentThumbnailView.setLayoutParams(params);
            mCurrentThumbnailView.setPadding(padding, padding, padding, padding);
            mCurrentThumbnailView.setBackground(getResources().getDrawable(R.drawable.book_thumb_bg));
        }


        Marker markerByIndex = mContext.getMarkerByIndex(mCurrentImageIndex);
        if (markerByIndex != null) {
            if (!isDiyBook && mPhotos != null && mPhotos.size() > 0) {
                // The first call in a session only clears the session flag; later calls stop the
                // old page's count and start the new one.
                if (!MethodUtil.getInstance().getFirstInBookSession(mContext)) {
                    if (mLastPageIndex != mCurrentImageIndex && mLastPageIndex != -1) {
                        if (mCurrentCardIndex == -1) {
                            MXRDataCollect.getInstance().readBookStop(mContext.getBook().getGUID());
                            MXRDataCollect.getInstance().readBookStart(mContext.getBook().getGUID(), Integer.parseInt(mPhotos.get(mCurrentImageIndex).getCardPageIndex()));
                        } else {
                            MXRDataCollect.getInstance().readBookStart(mContext.getBook().getGUID(), Integer.parseInt(mPhotos.get(mCurrentImageIndex).getCardPageIndex()));
                            mCurrentCardIndex = -1;
                        }
                    } else {
                        if (mLastPageIndex == -1) {
                            MXRDataCollect.getInstance().readBookStart(mContext.getBook().getGUID(), Integer.parseInt(mPhotos.get(mCurrentImageIndex).getCardPageIndex()));
                        }
                    }

                    mLastPageIndex = mCurrentImageIndex;
                } else {
                    MethodUtil.getInstance().setFirstInBookSession(mContext, false);
                }
            }

            // The page image is switched with any replacement image drawn over it.
            setImageSwitch(markerByIndex.getPath(), true);
            setReadThroughViewIsEnabled(markerByIndex);
            setContinueViewIsEnabled();
            setContinueView1IsEnabled();
        }
        setCurrentPageButtonVisible();

        mContext.setPageNavByMarkerIndex(mCurrentImageIndex);
        return true;
    }

    /**
     * Same read statistics as setPageNav, for a repeat tap on the current page.
     */
    protected void startCountNormal() {
        if (!isDiyBook && mPhotos != null && mPhotos.size() > 0) {
            if (!MethodUtil.getInstance().getFirstInBookSession(mContext)) {
                if (mLastPageIndex != mCurrentImageIndex && mLastPageIndex != -1) {
                    if (mCurrentCardIndex == -1) {
                        MXRDataCollect.getInstance().readBookStop(mContext.getBook().getGUID());
                        MXRDataCollect.getInstance().readBookStart(mContext.getBook().getGUID(), Integer.parseInt(mPhotos.get(mCurrentImageIndex).getCardPageIndex()));
                    } else {
                        MXRDataCollect.getInstance().readBookStart(mContext.getBook().getGUID(), Integer.parseInt(mPhotos.get(mCurrentImageIndex).getCardPageIndex()));
                        mCurrentCardIndex = -1;
                    }
                } else {
                    if (mLastPageIndex == -1) {
                        MXRDataCollect.getInstance().readBookStart(mContext.getBook().getGUID(), Integer.parseInt(mPhotos.get(mCurrentImageIndex).getCardPageIndex()));
                    }
                }

                mLastPageIndex = mCurrentImageIndex;
            } else {
                MethodUtil.getInstance().setFirstInBookSession(mContext, false);
            }
        }
    }

    /**
     * Shows a page image with any replacement image and recomputes the scale from its real size;
     * an empty path or a bitmap that fails to load changes nothing.
     */
    protected void setImageSwitch(String imgPath, boolean isSetChangeImage) {
        if (TextUtils.isEmpty(imgPath)) {
            return;
        }

        Bitmap src = ARUtil.getInstance().createChangedImage(imgPath);
        if (src != null) {
            Bitmap dest = null;

            if (isSetChangeImage && !TextUtils.isEmpty(mChangeMarkerURL)) {
                dest = ARUtil.getInstance().createChangedImage(mChangeMarkerURL);
                if (dest != null) {
                    dest = MethodUtil.getInstance().getRoundedCornerBitmap(dest, mRoundPx);
                }
            }

            mContentView.setBitmap(src, dest);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mContentView.setLayoutParams(layoutParams);

            // Only the bounds are decoded, so the size is read without loading the pixels again.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(imgPath, options);
            mMarkerSize = new Size(options.outWidth, options.outHeight);

            float widthTimes = mContentView.getWidth() / (float) mMarkerSize.getWidth();
            float heightTimes = mContentView.getHeight() / (float) mMarkerSize.getHeight();
            // The smaller ratio is the scale, as in resetDragSize.
            if (widthTimes < heightTimes) {
                mContext.setScaleFactor(widthTimes);
            } else {
                mContext.setScaleFactor(heightTimes);
            }
        }
    }

    /**
     * Null when the position is beyond the strip's children.
     */
    protected ViewGroup getPhotoView() {

        int index = getRealImageIndex();
        return index < mPhotosLL.getChildCount() ? (ViewGroup) mPhotosLL.getChildAt(index) : null;
    }

    private void setRubbishVisible() {
        if (mRubbishView.getVisibility() == View.GONE) {
            mRubbishView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置垃圾桶消失
     */
    private void setRubbishGone() {
        if (mRubbishView.getVisibility() == View.VISIBLE) {
            mRubbishView.setVisibility(View.GONE);
        }
    }

    /**
     * 按规则向界面添加按钮、自定义视图
     */
    public void resetButtonViews() {
        removeButtonViews();
        if (mContext.isEcnuBook() && mCurrentImageIndex == mContext.getCurrentMaxOfflineLength() - 1) {
            return;
        }

        if (mContext instanceof BaseARActivity) {
            // The activity handles the page's event and returns an event ID for setLoadViewState
            // before the UGC buttons are added.
            int preTrackedEventID = mContext.responseTrackedEventByIndex(mCurrentImageIndex);
            setLoadViewState(preTrackedEventID);
            addCustomViews();
        }
    }

    /**
     * Does nothing in this class; only a subclass override gives it an effect.
     */
    protected void setLoadViewState(int eventID) {

    }

    /**
     * 移除所有的自定义View
     */
    protected void removeButtonViews() {
        if (mDefaultParentView != null) {
            mDefaultParentView.removeAllViews();
        }

        if (mCustomParentView != null) {
            mCustomParentView.removeAllViews();
            // The animator is emptied together with the container so it holds no removed views.
            mGucButtonAnimator.removeAll();
        }
    }

    /**
     * Slot 0 gives the origin and slots 1 to 6 give six fixed offsets around it; Y and Z are equal
     * because addView reads Z as the vertical coordinate.
     */
    private Vector3D getProperVector3D() {
        Vector3D proper = new Vector3D(0.0f, 0.0f, 0.0f);

        if (mCurrentUGCIndex < MAX_UGC_COUNT) {
            switch (mCurrentUGCIndex) {
                case 0:
                    break;
                case 1:
                    proper.setX(-0.25f);
                    break;
                case 2:
                    proper.setX(-0.125f);
                    proper.setY(-0.2165f);
                    proper.setZ(-0.2165f);
                    break;
                case 3:
                    proper.setX(0.125f);
                    proper.setY(-0.2165f);
                    proper.setZ(-0.2165f);
                    break;
                case 4:
                    proper.setX(0.25f);
                    break;
                case 5:
                    proper.setX(0.125f);
                    proper.setY(0.2165f);
                    proper.setZ(0.2165f);
                    break;
                case 6:
                    proper.setX(-0.125f);
                    proper.setY(0.2165f);
                    proper.setZ(0.2165f);
                    break;
                default:
                    break;
            }
        }

        return proper;
    }

    /**
     * Resets the first-button animation count and passes each UGC button of this page to the
     * activity; any exception stops the rest silently.
     */
    protected void addCustomViews() {
       animButton = 0;
        try {
            final HashMap<String, Button3D> customButtons = mUgcManager
                    .getAllUgcByPageIndex(getAddedPageIndex());


            if (customButtons != null && customButtons.size() > 0) {
                Set<Map.Entry<String, Button3D>> set = customButtons.entrySet();
                if (set != null) {
                    Button3D customButton;
                    for (Map.Entry<String, Button3D> entry : set) {
                        if (entry != null && entry.getValue() instanceof Button3D) {
                            customButton = entry.getValue();
                            mContext.addView(customButton);
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * True when the page has at least one ordered audio button.
     */
    protected boolean haveAudio() {
        return mOrderViews != null && mOrderViews.size() > 0;
    }

    @Override
    public void onHiddenChanged(boolean isShow) {
        super.onHiddenChanged(isShow);
    }




    /**
     * Sets the seek range and total time; only the first player passed is kept.
     */
    public void setSeekinfo(ExoMediaPlayer mediaPlayer, int duration) {
        seekBar.setMax(duration);
        tvTimeTotal.setText(DateUtil.calculate(duration));
        if (currentMediaPlay == null) {
            currentMediaPlay = mediaPlayer;
        }
    }

    public void setClick(boolean isClick) {
        this.isClick = isClick;
    }


    /**
     * Shows the default speed label until setClick(true), then the factor, so 1.5 shows "1.5X".
     */
    public void setSpeed(float f) {
        if (isClick == false) {
            tvSpeed.setText("倍速");
        } else {
            tvSpeed.setText("" + f + "X");
        }
    }

    @Override
    public void getCurrentMediaPlayer(ExoMediaPlayer mediaPlayer, float startTime, float endTime) {
        currentMediaPlay = mediaPlayer;
        lastStartTimeSeconds = startTime;
        int recomm_duration = (int) mediaPlayer.getDuration();
        if (endTime > 0) {
            recomm_duration = (int) ((endTime - startTime) * 1000);
            isSingleMediaSource = true;
        } else {
            isSingleMediaSource = false;
        }
        Log.d("onPlayStateChanged", "offline-=-> getCurrentMediaPlayer--duration =" + recomm_duration);
        if (recomm_duration > 0) {
            seekBar.setMax(recomm_duration);
            refreshTV(tvTimeTotal, DateUtil.calculate(recomm_duration));
        }

    }

    @Override
    public void onMediaStart() {
        seekLayoutGone(false);

    }

    @Override
    public void onMediaPause() {
        seekLayoutGone(true);
    }

    /**
     * Posts to the main looper so the visibility change runs on the UI thread whichever thread
     * calls it.
     */
    private void seekLayoutGone(final boolean isGone) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                mSeekLayout.setVisibility(isGone ? View.GONE : View.VISIBLE);

            }
        });
    }

    @Override
    public void onMediaStop() {
        seekLayoutGone(true);
        mContext.dismissSpeedPopupWindow();

    }

    /**
     * In partial playback the clip start is subtracted: 9000 ms with a start of 2.5 s shows 6500.
     */
    @Override
    public void onMediaProgress(final int progress) {
        if (progressIsFling) {
            return;
        }
        Log.d("OffLineReadFragment", "onMediaProgress: " + isSingleMediaSource);
        int newProgress = progress;
        if (isSingleMediaSource) {

            newProgress = (int) (progress - lastStartTimeSeconds * 1000);
        }

        seekBar.setProgress(newProgress);
        refreshTV(tvTimeStart, DateUtil.calculate(newProgress));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        refreshTV(tvTimeStart, DateUtil.calculate(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        progressIsFling = true;
    }

    /**
     * Adds the clip start back, so 6500 seeks to 9000; a player in a bad state only prints the
     * error.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        progressIsFling = false;
        if (currentMediaPlay == null) {
            return;
        }
        final int progress = seekBar.getProgress();
        int to = progress;
        try {
            if (isSingleMediaSource) {
                to = (int) (progress + lastStartTimeSeconds * 1000);
            }
            currentMediaPlay.seekTo(to);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts the text change to the main looper for the same reason as seekLayoutGone.
     */
    private void refreshTV(final TextView textView, final String string) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                textView.setText(string);
            }
        });
    }

    /**
     * Codes 1 to 4 are portrait, reverse portrait, left and right landscape.
     */
    @Override
    public void onScreenOrientationListener(int orientation) {
        switch (orientation) {
            case 1:
                mAngle = mPortrait;
                rotateView();
                break;
            case 2:
                // Reverse portrait is -180 after right landscape (-90) and 180 after left (90), so
                // the turn is 90 degrees, not 270.
                if (mAngle == mLandScapeRight) {
                    mReversePortrait = -180;
                } else if (mAngle == mLandScapeLeft) {
                    mReversePortrait = 180;
                }
                mAngle = mReversePortrait;
                rotateView();
                break;
            case 3:
                mAngle = mLandScapeLeft;
                rotateView();
                break;
            case 4:
                mAngle = mLandScapeRight;
                rotateView();
                break;
        }
    }

    /**
     * 横向旋转
     */
    protected void rotateView() {
        // Only in MXRARActivity; when isOrientation is true the angle is lowered by 90 and kept in
        // mAngle until the next orientation change.
        if (mContext instanceof MXRARActivity) {
            if (mContext.isOrientation()) {
                mAngle = mAngle - 90;
            }

            if (mDefaultParentView != null) {
                for (int i = 0; i < mDefaultParentView.getChildCount(); i++) {
                    ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(mDefaultParentView.getChildAt(i), "rotation", mAngle);
                    rotateAnimator.start();
                }
            }

            if (mCustomParentView != null) {
                for (int i = 0; i < mCustomParentView.getChildCount(); i++) {
                    ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(mCustomParentView.getChildAt(i), "rotation", mAngle);
                    rotateAnimator.start();
                }
            }
        }
    }

    public int getCurrentImageIndex() {
        return mCurrentImageIndex;
    }

    public void setCurrentImageIndex(int currentImageIndex) {
        this.mCurrentImageIndex = currentImageIndex;
    }

    /**
     * Custom audio buttons are always ordered, 3D buttons only when the activity reports a single
     * audio action.
     */
    private void addOrderView(Button3D customButton, ImageView view) {
        if (customButton == null || view == null) {
            return;
        }

        if (mOrderViews == null) {
            mOrderViews = new ArrayList<OrderView>();
        }
        OrderView orderView = null;
        switch (customButton.getActionType()) {
            case DE_ACTION_AUDIO://自定义音频
                orderView = new OrderView(customButton, view);
                break;
            case DE_ACTION_3D_BUTTON:
                // 此处应该为已加载的Audio3D提供OrderView
                if (mContext != null && mContext.isSingleAudioAction(customButton)) {
                    orderView = new OrderView(customButton, view);
                }
                break;
        }

        if (orderView != null) {
            addOrderViewByPosition(orderView);
        }
    }

    /**
     * Removes every order entry with the button's ID, only for normal and Ecnu books; going
     * backwards keeps removals from skipping entries.
     */
    private void removeOrderViewIfNeeded(Button3D customButton) {
        if (customButton == null || TextUtils.isEmpty(customButton.getID())) {
            return;
        }

        if ((mContext.getBookType() == MXRConstant.BOOK_TYPE.NORMAL_BOOK
                || mContext.getBookType() == MXRConstant.BOOK_TYPE.ECNU_BOOK)
                && mOrderViews != null && mOrderViews.size() > 0) {
            for (int i = mOrderViews.size() - 1; i >= 0; --i) {
                OrderView tmpView = mOrderViews.get(i);
                if (tmpView != null && tmpView.mButton3D != null
                        && customButton.getID().equals(tmpView.mButton3D.getID())) {
                    mOrderViews.remove(i);
                }
            }
        }
    }

    /**
     * 百科卡中音频按钮位置变化后重新排序
     *
     * @param customButton
     * @param view
     */
    private void reorderOrderViewIfNeeded(Button3D customButton, ImageView view) {
        if (OffLineReadFragment.this instanceof CardOffLineReadFragment
                && mContext instanceof FlashCardsActivity) {
            MXRConstant.CARD_TYPE cardType = ((FlashCardsActivity) mContext).getCardType();
            if (cardType == MXRConstant.CARD_TYPE.BAIKE) {
                // 此时，orderView需要进行位置排序调整
                removeOrderViewIfNeeded(customButton);
                addOrderView(customButton, view);
            }
        }
    }

    protected void clearOrderView() {
        if (mOrderViews != null) {
            mOrderViews.clear();
        }
    }

    /**
     * Inserts before the first entry placed after the new one, so the list runs by Z then X; Z
     * values 0.1, 0.5 and a new 0.3 give 0.1, 0.3, 0.5.
     */
    private void addOrderViewByPosition(OrderView orderView) {
        if (orderView == null || mOrderViews == null) {
            return;
        }

        if (mOrderViews.size() > 0) {
            int i = 0;
            for (; i < mOrderViews.size(); ++i) {
                OrderView tmpOrderView = mOrderViews.get(i);
                if (tmpOrderView != null && tmpOrderView.mButton3D != null
                        && comparePosition(tmpOrderView.mButton3D.getPosition(), orderView.mButton3D.getPosition())) {
                    break;
                }
            }

            mOrderViews.add(i, orderView);
        } else {
            mOrderViews.add(orderView);
        }
    }

    /**
     * True when the first point comes later: a larger Z, or an equal Z with a larger X; equal
     * points give false, so the newer one goes after.
     */
    private boolean comparePosition(Vector3D start, Vector3D new1) {

        if (start.getZ() > new1.getZ()) {
            return true;
        } else if (start.getZ() < new1.getZ()) {
            return false;
        }

        if (start.getX() > new1.getX()) {
            return true;
        } else if (start.getX() < new1.getX()) {
            return false;
        }

        return false;
    }

    /**
     * 根据数字返回对应的数字图片
     */
    protected ImageView showNumber(int number) {
        ImageView numberView = new ImageView(mContext);
        numberView.setLayoutParams(new LinearLayout.LayoutParams(mCoinNumWidth, mCoinNumHeight));
        switch (number) {
            case 0:
                numberView.setBackgroundResource(R.drawable.no_0);
                break;
            case 1:
                numberView.setBackgroundResource(R.drawable.no_1);
                break;
            case 2:
                numberView.setBackgroundResource(R.drawable.no_2);
                break;
            case 3:
                numberView.setBackgroundResource(R.drawable.no_3);
                break;
            case 4:
                numberView.setBackgroundResource(R.drawable.no_4);
                break;
            case 5:
                numberView.setBackgroundResource(R.drawable.no_5);
                break;
            case 6:
                numberView.setBackgroundResource(R.drawable.no_6);
                break;
            case 7:
                numberView.setBackgroundResource(R.drawable.no_7);
                break;
            case 8:
                numberView.setBackgroundResource(R.drawable.no_8);
                break;
            case 9:
                numberView.setBackgroundResource(R.drawable.no_9);
                break;
            default:
                break;
        }
        return numberView;
    }

    public void setContext(Context context) {
        mContext = (BaseARActivity) context;
    }

    /**
     * Zooming in past 1.0 stops the UGC animation, and any scale change leaves edit mode.
     */
    @Override
    public void onScale(float scale) {
        if (scale > 1.0f) {
            stopAllUGCAnimator();
        }
        closeUGCButton();
    }

    /**
     * 读取保存的书签列表
     */
    public List<BookMarker> getBookMarkerList(String key) {
        String json = sharedPreferences.getString(mContext.getUserID() + key, null);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<List<BookMarker>>() {
        }.getType());
    }

    /**
     * 保存书签列表
     */
    public void setBookMarkerList(String key, List<BookMarker> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        String json = new Gson().toJson(list);
        editor.putString(mContext.getUserID() + key, json);
        editor.commit();
    }

    /**
     * 根据当前页的书签状态设置标题栏书签图标
     */
    public void setTitleBookMarkerIcon(String pageIndex) {
        if (TextUtils.isDigitsOnly(pageIndex)) {
            if (bookMarkerList != null && bookMarkerList.size() > mCurrentImageIndex) {
                if (bookMarkerList.get(mCurrentImageIndex).getExtInt1() == 0) {
                    mMakerView.setBackgroundResource(R.drawable.icon_bookmark_nor);
                } else {
                    mMakerView.setBackgroundResource(R.drawable.icon_bookmark_sel);
                }
            }
        } else if (addBookMarkerList != null) {
            for (BookMarker bookMarker : addBookMarkerList) {
                if (bookMarker.getExtStr1().equals(pageIndex)) {
                    if (bookMarker.getExtInt1() == 0) {
                        mMakerView.setBackgroundResource(R.drawable.icon_bookmark_nor);
                    } else {
                        mMakerView.setBackgroundResource(R.drawable.icon_bookmark_sel);
                    }
                    return;
                }
            }
        }
    }

    /**
     * 切换当前页的书签状态
     */
    public void changeMarkerStatue() {
        String addedPageIndex = getAddedPageIndex();
        if (!TextUtils.isDigitsOnly(addedPageIndex)) {
            if (addBookMarkerList != null) {
                for (BookMarker bookMarker : addBookMarkerList) {
                    if (bookMarker.getExtStr1().equals(addedPageIndex)) {
                        if (bookMarker.getExtInt1() == 0) {
                            bookMarker.setExtInt1(1);
                            mMakerView.setBackgroundResource(R.drawable.icon_bookmark_sel);
                            Toast.makeText(mContext, R.string.add_book_marker_success, Toast.LENGTH_SHORT).show();
                        } else {
                            bookMarker.setExtInt1(0);
                            mMakerView.setBackgroundResource(R.drawable.icon_bookmark_nor);
                            Toast.makeText(mContext, R.string.book_marker_has_been_removed, Toast.LENGTH_SHORT).show();
                        }
                        setBookMarkerList(mContext.getGUID() + "addBookMarker", addBookMarkerList);
                        reSetPhotos();
                        return;
                    }
                }
            }
        } else if (bookMarkerList != null && bookMarkerList.size() > mCurrentImageIndex) {
            if (bookMarkerList.get(mCurrentImageIndex).getExtInt1() == 0) {
                bookMarkerList.get(mCurrentImageIndex).setExtInt1(1);
                mMakerView.setBackgroundResource(R.drawable.icon_bookmark_sel);
                Toast.makeText(mContext, R.string.add_book_marker_success, Toast.LENGTH_SHORT).show();
            } else {
                bookMarkerList.get(mCurrentImageIndex).setExtInt1(0);
                mMakerView.setBackgroundResource(R.drawable.icon_bookmark_nor);
                Toast.makeText(mContext, R.string.book_marker_has_been_removed, Toast.LENGTH_SHORT).show();
            }
            setBookMarkerList(mContext.getGUID() + "bookMarker", bookMarkerList);
            reSetPhotos();
        }
    }

    public void playNextContinueReadAudio() {

    }

    public void playNextPageContinueRead() {

    }

    /**
     * Turns taps on the page into footer toggles and horizontal flings into page turns.
     */
    protected class CustomGestureListener extends
            GestureDetector.SimpleOnGestureListener {

        /**
         * A tap on the page first stops a running UGC animation, then closes the speed menu, and
         * only then toggles the footer; taps elsewhere just stop the animation.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            if (mIsMarkerClick) {//展开第二行底部按钮
                if (mGucButtonAnimator.isStart()) {
                    mGucButtonAnimator.stopAll();
                    setRubbishGone();
                    return false;
                }

                if (mContext.isShowingSpeedPop()) {
                    mContext.dismissSpeedPopupWindow();
                } else {
                    responseContentViewClick();
                }
            } else {
                mGucButtonAnimator.stopAll();
                setRubbishGone();
            }
            mIsMarkerClick = false;
            return false;
        }

        /**
         * Turns only with one finger, at minimum zoom and while no slide runs; more than 120
         * pixels right goes back a page, more than 120 left goes forward, and any exception is
         * ignored.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {
                if (e1 != null && e2 != null && e1.getPointerCount() == 1
                        && e2.getPointerCount() == 1) {
                } else {
                    return false;
                }

                if (mZoomableViewGroup.isMinScale() && !mIsContentMoving) {
                    if (e1 != null && e2 != null) {
                        float x = e1.getX();
                        float x2 = e2.getX();
                        float distance = x2 - x;
                        if (distance > 120) {//在屏幕上向右滑动
                            mContext.has360SceneAction = false;
                            mContext.stopContinueReadIfNeeded();
                            toLeftScroll();
                        } else if (distance < -120) {//在屏幕上向左滑动
                            mContext.has360SceneAction = false;
                            mContext.stopContinueReadIfNeeded();
                            toRightScroll();
                        }

                    } else {
                        if (velocityX > 100) { //在屏幕上向右滑动
                            mContext.has360SceneAction = false;
                            mContext.stopContinueReadIfNeeded();
                            toLeftScroll();
                        } else if (velocityX < -100) { //在屏幕上向左滑动
                            mContext.has360SceneAction = false;
                            mContext.stopContinueReadIfNeeded();
                            toRightScroll();
                        }
                        return true;
                    }
                    // The bookmark icon follows the page reached by the fling.
                    setTitleBookMarkerIcon(getAddedPageIndex());
                }
            } catch (Exception e) {
            }
            return false;
        }
    }

    public void resetContinueRead() {

    }

    public void responseDeleteAddPage() {

    }

    public void playContinueReadAudio() {

    }

    /**
     * Adds an added page with this picture and page index; called from onActivityResult for
     * request 3.
     */
    public abstract void addPage(String picPath, String pageIndex);

    /**
     * Shows or hides the delete control for added pages; setPageNav calls it with false.
     */
    protected abstract void resetDeleteAddedPage(boolean reset);

    /**
     * Receives the same layout params as the button containers from setDefaultCustomView.
     */
    public abstract void setFaceRecordParentView(FrameLayout.LayoutParams params);

    public abstract void playFaceRecordVideo(float startTimeSeconds,
                                             float endTimeSeconds, String url);

    public abstract void stopFaceRecrodVideoIfNeeded(boolean b);

    protected void removeCurrentCustomMarker() {

    }

    protected void setCurrentCustomMarker(int position) {

    }

    public boolean isContinueReading() {
        return false;
    }

    /**
     * Pairs an audio button with its view so the order list can sort by the button's position.
     */
    protected class OrderView {

        protected Button3D mButton3D = null;
        protected ImageView mImageView = null;

        public OrderView(Button3D customButton, ImageView imageView) {
            mButton3D = customButton;
            mImageView = imageView;
        }
    }

    /**
     * 自定义pair类型：mPageIndex为大页的页码，mAddedPageIndex为0时表示大页本身，大于0时表示该大页下添加的小页序号
     */
    protected class Pair {
        protected int mPageIndex = 0;
        protected int mAddedPageIndex = 0;
    }

    private Fragment currentFragment;
    /**
     * Set when a page offers read-through; onClick sends read-through only when it is true.
     */
    protected boolean mIsReadThroughEnabled;
    private ImageView mContinueReadView;
    private ImageView mContinueRead1View;

    private View mUgcBgView = null;

    /**
     * Public, so other classes can stop or restart the UGC button animation.
     */
    public GucButtonAnimator mGucButtonAnimator;
    private ZoomableViewGroup mZoomableViewGroup;


}
