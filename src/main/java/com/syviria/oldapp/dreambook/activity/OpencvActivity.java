/*
 * Runs a scan-to-read screen. Camera preview frames go to OpencvUtils on a thread pool, which
 * alternates between matching book covers and matching page markers. A cover match selects a book:
 * checkBookState compares the local copy with server details and either starts scanning or
 * downloads first. loadBook then parses the book config on a daemon thread and loads marker data.
 * A marker match shows the page image with resource buttons, or a bottom list, and opens audio,
 * video, image or web content. mHandler gates frame processing and counts unmatched seconds,
 * TimeHandler drives prompts and the loading UI, and the shared flags mIsShowingType, bookState,
 * isGet and isOnPause tie these flows together.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.jaywei.PureVerticalSeekBar;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.ScanBookResourceAdapter;
import com.syviria.oldapp.dreambook.broadcase.SystemListenerV2Receiver;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.listen.OpencvWebLinkDialogListener;
import com.syviria.oldapp.dreambook.manager.PurchaseLogsManager;
import com.syviria.oldapp.dreambook.model.Audio;
import com.syviria.oldapp.dreambook.model.BaseAction;
import com.syviria.oldapp.dreambook.model.BaseEvent;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.BookRelevanceInfo;
import com.syviria.oldapp.dreambook.model.Button3D;
import com.syviria.oldapp.dreambook.model.CustomBitmap;
import com.syviria.oldapp.dreambook.model.Group;
import com.syviria.oldapp.dreambook.model.IDownloadListener;
import com.syviria.oldapp.dreambook.model.Image2D;
import com.syviria.oldapp.dreambook.model.LoadInfor;
import com.syviria.oldapp.dreambook.model.Marker;
import com.syviria.oldapp.dreambook.model.Model3D;
import com.syviria.oldapp.dreambook.model.ResBookInfo;
import com.syviria.oldapp.dreambook.model.SceneImage;
import com.syviria.oldapp.dreambook.model.Size;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.model.Vector2D;
import com.syviria.oldapp.dreambook.model.Vector3D;
import com.syviria.oldapp.dreambook.model.Video2D;
import com.syviria.oldapp.dreambook.model.Website;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.AudioPlayUtil;
import com.syviria.oldapp.dreambook.util.BarCodeBookUtils;
import com.syviria.oldapp.dreambook.util.BookCoverTrainFileListUtils;
import com.syviria.oldapp.dreambook.util.BookDetailUtils;
import com.syviria.oldapp.dreambook.util.ConversionUtils;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.DensityUtil;
import com.syviria.oldapp.dreambook.util.ExoMediaPlayer;
import com.syviria.oldapp.dreambook.util.FileKit;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.MXRFileListManager;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MediaUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.StringKit;
import com.syviria.oldapp.dreambook.util.ToastUtil;
import com.syviria.oldapp.dreambook.util.VideoPlayTextureUtil;
import com.syviria.oldapp.dreambook.util.XMLParse;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.DownloadHelper;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.util.share.ShareUtil;
import com.syviria.oldapp.dreambook.view.dialog.AudioViewDialog;
import com.syviria.oldapp.dreambook.view.dialog.TextureVideoViewOutlineProvider;
import com.syviria.oldapp.dreambook.view.dialog.WebsiteViewDialog;
import com.syviria.oldapp.dreambook.view.dialog.WebsiteViewForScanReadDialog;
import com.syviria.oldapp.dreambook.view.widget.SelectAudioSpeedPopupWindow;
import com.velrilor.MxrPlugin;
import com.velrilor.plug.OpencvUtils;
import com.velrilor.utils.FileUtils;
import com.velrilor.zbar.camera.CameraConfigurationManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.relex.circleindicator.CircleIndicator;

/**
 * One instance handles camera frames, clicks, the two media players, the vertical sliders,
 * phone-state events, the small preview's surface, web dialogs, book detail and barcode lookups,
 * and download progress. Each listener is registered in onCreate or initView, so that this object
 * receives every one of those callbacks.
 */
public class OpencvActivity extends AppCompatActivity
        implements Camera.PreviewCallback, ScanBookResourceAdapter.ResourceInterface,
        View.OnClickListener, AudioPlayUtil.AudioPlayInterface, PureVerticalSeekBar.OnSlideChangeListener, VideoPlayTextureUtil.VideoPlayInterface,
        SystemListenerV2Receiver.SystemListenerV2ReceiverInterface, TextureView.SurfaceTextureListener,
        OpencvWebLinkDialogListener, BookDetailUtils.BookDetail, IDownloadListener, BarCodeBookUtils.PreviewBookInterface {
    /**
     * Plays the short bundled prompts, such as the scan sound, the cover tip, no-match tips and
     * loading notices. Book audio plays through audioPlayUtil instead, so stopping one does not
     * stop the other.
     */
    private MediaUtil mediaUtil = new MediaUtil();
    /**
     * Nothing in this class sets this to true. openCamera therefore asks for a camera whose facing
     * is 1, and the native matcher receives true for !isBack.
     */
    private boolean isBack = false;
    private TextureView mSurfaceView;
    /**
     * Set by start() once the marker training data is handed to MxrPlugin. loadBook resets it, so
     * a newly selected book loads its own markers.
     */
    private boolean isLoad = false;
    private Camera mCamera;
    private MySurfaceTextureListener mySurfaceTextureListener;
    private CameraConfigurationManager configManager;
    /**
     * The newest preview frame. onPreviewFrame overwrites it on every frame, even while a match is
     * running, so sendData on the pool thread always reads the latest bytes.
     */
    private byte[] dataGet;
    /**
     * Busy flag for frame matching. sendData sets it. runnable clears it 50 ms after a frame has
     * been processed, and onResume clears it too. onPreviewFrame submits work only while it is
     * false.
     */
    private boolean isGet = false;
    private NetWorkChangeReceiver netWorkChangeReceiver;
    /**
     * Local database record for mBook, captured by checkBookState. The detail callbacks compare
     * its create date with the server's to decide between scanning and re-downloading.
     */
    private Book bookBean;
    private VideoPlayTextureUtil videoPlayUtil;
    /**
     * Used instead of BookDetailUtils when codeType is 1 or 2. Its results come back through
     * onGetResBookInfo.
     */
    private BarCodeBookUtils mBarCodeBookUtils;
    private GuideAdapter guideAdapter;

    /**
     * Supplies the three guide pages for vp_guide. Each page is a white TextView built from the
     * same index of desArr and resArr. getItemPosition returns POSITION_NONE, which makes the
     * pager rebuild pages whenever it refreshes.
     */
    private class GuideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return desArr.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            TextView tv;
            // Reuses the child already at this slot instead of adding a second TextView. Without
            // this, every pass of the carousel would add a new view to the container.
            if (container.getChildAt(position) == null) {
                tv = new TextView(OpencvActivity.this);
                tv.setText(getString(desArr[position]));
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setCompoundDrawables(changeBtnLeft(resArr[position]), null, null, null);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setCompoundDrawablePadding(20);
                container.addView(tv);
            } else {
                tv = (TextView) container.getChildAt(position);
            }
            return tv;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Keeps a view that still sits at its own slot, so a later instantiateItem for that
            // position finds and reuses it. Only views that moved elsewhere are removed.
            if (container.getChildAt(position) != object) {
                container.removeView((View) object);
            }
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }

    private MaterialDialog materialDialog;
    /**
     * Stops a second mobile-data dialog from opening while one is up. The dialog's button callback
     * clears it.
     */
    private boolean noWifiDownloadDialogIsShow = false;

    /**
     * Wider than the lifecycle pause. postCover also sets it after a cover match so frames stop
     * being submitted while the book is checked. onResume, networkError, onDownloadSuccessful and
     * an unchanged create date clear it again.
     */
    private boolean isOnPause = false;
    /**
     * Tracks only onPause and onResume. mHandler uses it to skip the scan-success sound and UI
     * changes while the screen is in the background.
     */
    private boolean isActivityPaused = false;
    /**
     * Runs runnable2, and so sendData, off the main thread for each submitted frame. How often
     * work is submitted is limited by isGet, not by the pool.
     */
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    /**
     * Message code for the long no-match handling in mHandler. Its value equals NO_SACAN_TIME, but
     * it is used only as a message id.
     */
    private final static int NO_SACAN_result = 9;
    private boolean isSendMsg = false;
    /**
     * Counts once-per-second ticks of message 3 while nothing matches. A value of 9 triggers
     * NO_SACAN_result. Every marker match and every accepted cover resets it to 0.
     */
    private int noTime = 0;
    /**
     * Selects the matcher mode for the next frame: 2 means cover, 1 means marker. sendData flips
     * it after each frame, so the modes alternate. While coverPath is null, the cover branch is
     * skipped and the value stays at 2.
     */
    private int loadType = 2;
    /**
     * Folder of cover training files. initCoverOrb creates it if needed and lists it into
     * coverPath.
     */
    private String pathRoot = MXRConstant.APP_ROOT_PATH + "bookCoverDrill";
    private String cuurentMarker = "";
    private OpencvUtils opencvUtils = new OpencvUtils();
    protected List<CustomBitmap> mPhotos = null;
    private ArrayList<Integer> mPageIndexs = null;
    /**
     * Markers parsed from the book config. getResoure searches them by id to find the page image
     * to draw.
     */
    protected ArrayList<Marker> mMarkers = null;
    private Marker nowMarker = null;
    /**
     * Id of the marker currently on screen. A repeated match of the same id returns early from
     * getResoure. Clearing it after a long no-match lets the same page trigger again.
     */
    private String nowMarkerId = "";

    protected String mBookPath = null;
    /**
     * GUID of the current book, or "" when none is chosen yet. It comes from the intent extra
     * "book" or from a cover match in postCover.
     */
    private String mBook = "";
    /**
     * Parsed from BookRelevanceInfor.TXT by start(). Maps native marker indexes to marker names.
     * sendData runs marker matching only when this and its list are non-null.
     */
    private BookRelevanceInfo bookRelevanceInfo;
    /**
     * Key list of the last entry postResult examined. getResultMarker reads it when it tries to
     * hold a weaker match.
     */
    private List<Integer> integers;
    /**
     * Cover training file paths. The cover matcher returns an index into this list, and the file
     * name without its last four characters is the book GUID. It stays null until initCoverOrb or
     * getResultMarker creates it.
     */
    private List<String> coverPath;
    private String result;
    private final static int NO_SACAN_TIME = 9;
    /**
     * Intent extra "codeType". Values 1 and 2 send detail lookups through mBarCodeBookUtils; any
     * other value uses BookDetailUtils.
     */
    private int codeType = 0;
    protected HashMap<String, BaseEvent> mEvents = null;
    /**
     * Resource id to file path, from the parsed config. The click handlers resolve image, audio,
     * video and scene paths through it, and it is passed to the resource list adapter.
     */
    private HashMap<String, String> mResources = new HashMap<>();
    /**
     * Design size of the markers from the config. It scales button positions and sizes, and it
     * selects the orientation.
     */
    private Size mMarkerSize = null;
    /**
     * A marker whose width divided by its height exceeds this counts as landscape. For example,
     * 1024x768 gives 1.33, so mIsOrientation becomes true; 1000x800 gives 1.25, so it is false.
     */
    private final float WIDTH_HEIGHT_RATIO = 1.3f;

    protected boolean mIsOrientation = false;
    /**
     * What is on screen: -1 nothing, 0 audio, 1 video, 2 image, 3 web page. The onXxxClick methods
     * set it after stopping the previous content. playEnd, and onClose for web, return it to -1.
     */
    private int mIsShowingType = -1;
    /**
     * Web, toast or audio dialog opened by this screen. A new marker match dismisses it.
     */
    private Dialog mCurrentDialog = null;

    /**
     * Touch-button events that carry at least one supported content action. getResoure looks them
     * up by the button action id to find what a button opens.
     */
    private List<BaseEvent> baseEvents = new ArrayList<>();
    /**
     * 3D-button actions of tracked events that have a marker id. These become the on-page buttons
     * for their marker.
     */
    private List<BaseAction> showEvents = new ArrayList<>();
    /**
     * For the current marker, maps each button action id to the first action of each matching
     * event group. When there are several groups, the last one wins.
     */
    private Map<String, BaseAction> currentActions = new HashMap<>();
    /**
     * Buttons belonging to the current marker. Its size decides between the more-resources prompt
     * (more than one) and auto-opening (exactly one).
     */
    private List<BaseAction> currentShowActions = new ArrayList<>();
    /**
     * Id of the last cover scoring at least SCORE_BASE. getResult keeps returning it while the
     * same cover still scores above SCORE_MIN.
     */
    private String cuurentIndex = "";

    /**
     * Result of PurchaseLogsManager for mBook. When true, the marker image with positioned buttons
     * is shown; when false, only the bottom resource list and the scan animation are shown.
     */
    private boolean hasPurchased = false;

    private int screenWidth = 0;
    private int screenHeight = 0;

    /**
     * Intent extra "fromScanActivity". backFun passes it on to ScanBookZoneActivity when leaving,
     * unless it is 3.
     */
    private int FROMSCAN = 0;
    /**
     * 系统监听
     */
    private final SystemListenerV2Receiver mHomeKeyEventReceiver = new SystemListenerV2Receiver();
    /**
     * True once a cover was recognised or a book came in the intent. It narrows the random
     * no-match tips from six to the first five.
     */
    private boolean isDiscernCover = false;
    private ConnectivityManager connectivityManager = null;
    /**
     * Book flow state: -1 ready and scanning markers, -2 checking or failed, 0 local copy
     * complete, 1 local copy partial, 2 no local copy. getBookDetailWithState sets it before the
     * request, and the callbacks branch on it.
     */
    private int bookState = 2;
    /**
     * Latest book from a detail callback. The network receiver requires it to be non-null, and
     * returning from settings downloads it.
     */
    private Book bookFromGetBookDetail = null;
    /**
     * True while a download started or resumed here is running. It decides whether network
     * changes, backing out and onPause pause the download.
     */
    private boolean isDownLoadingBook = false;
    /**
     * While false, the delayed SHOW_TEXTUREVIEW_MSG leaves the camera preview hidden.
     * checkBookState clears it and startPreview sets it.
     */
    private boolean isCanShowPreviewDialog = false;
    /**
     * Prevents startPreview and onResume from opening the camera twice. onPause clears it after
     * releasing the camera.
     */
    private boolean isOpenCamera = false;

    /**
     * Message codes for TimeHandler. They are separate from mHandler's small numeric codes because
     * each handler switches on its own values.
     */
    private static final int SHOW_TEXTUREVIEW_MSG = 100;
    private static final int SHOW_SEE_BOOK_COVER_MSG = 101;
    private static final int SHOW_DOWNLOAD_BOOK_PROGRESS_MSG = 102;
    private static final int SHOW_DOWNLOAD_BOOK_SUCCESS_MSG = 103;
    private static final int SHOW_LOADING_BOOK_MSG = 104;
    private static final int SHOW_AUTO_READ_BOOK_MSG = 105;
    private static final int SHOW_MORE_RES_AT_MARKER_MSG = 106;
    /**
     * Delay before the small camera preview appears on a screen that has no book yet.
     */
    private static final int SHOW_TEXTUREVIEW_MSG_TIME = 3000;

    private boolean isFullScreen = false;
    private int seek_bar_default_padding_left = 0;
    private int seek_bar_default_padding_right = 0;
    /**
     * desArr and resArr are read with the same index by GuideAdapter, so both must keep the same
     * length.
     */
    private final int[] desArr = {R.string.open_cv_guide1, R.string.open_cv_guide2, R.string.open_cv_guide3};
    private final int[] resArr = {R.drawable.img_scanpage_guide1, R.drawable.img_scanpage_guide2, R.drawable.img_scanpage_guide3};

    /**
     * No-match voice tips. A random one plays after a long no-match; once a cover has been
     * recognised, only the first five are eligible.
     */
    private static final int[] soundTipArr = {
            R.raw.not_scan_marker_5,
            R.raw.not_scan_marker_4,
            R.raw.not_scan_marker_3,
            R.raw.not_scan_marker_2,
            R.raw.not_scan_marker_1,
            R.raw.not_scan_marker_0,
    };

    /**
     * Created in onCreate before checkBookState and seeBookCoverTip, both of which post to it.
     */
    private TimeHandler timeHandler = null;
    /**
     * Current guide page for the carousel in TimeHandler case 0.
     */
    private int index = 0;

    /**
     * Handles UI prompts on the main looper, because it is created in onCreate. Download and pool
     * threads post here to change views. It holds the activity through a WeakReference, so queued
     * delayed messages do not keep a finished activity alive.
     */
    private static class TimeHandler extends Handler {
        private WeakReference<OpencvActivity> weakReference;

        public TimeHandler(OpencvActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every case dereferences the activity, so the whole message is dropped once it is
            // gone.
            if (weakReference == null || weakReference.get() == null) return;
            switch (msg.what) {
                case 0:
                    //轮播引导页
                    weakReference.get().index++;
                    // Wraps the carousel: with three tips the index runs 0, 1, 2, 0. The message
                    // reposts itself every 3 s until onPause removes message 0.
                    if (weakReference.get().index > weakReference.get().desArr.length - 1) {
                        weakReference.get().index = 0;
                    }
                    weakReference.get().vp_guide.setCurrentItem(weakReference.get().index, true);
                    sendEmptyMessageDelayed(0, 3000);
                    break;
                case SHOW_TEXTUREVIEW_MSG:
                    //显示相机画面
                    if (weakReference.get().isCanShowPreviewDialog) {
                        weakReference.get().mSurfaceView.setVisibility(View.VISIBLE);
                    }
                    break;
                case SHOW_SEE_BOOK_COVER_MSG:
                    //播放提示扫描封面的语音
                    weakReference.get().mediaUtil.playAudio(weakReference.get(), R.raw.opencv_see_book_cover);
                    break;
                case SHOW_DOWNLOAD_BOOK_PROGRESS_MSG:
                    // 显示下载进度
                    int value = (int) Float.parseFloat(msg.obj.toString());
                    weakReference.get().tv_loading_progress.setText(value + "%");
                    weakReference.get().check_seek_bar.setProgress(value);
                    break;
                case SHOW_DOWNLOAD_BOOK_SUCCESS_MSG:
                    // 下载成功
                    Log.i("onDownLoading", "下载成功----");
                    weakReference.get().rl_check_loading.setVisibility(View.GONE);
                    weakReference.get().check_seek_bar.setProgress(0);
                    weakReference.get().tv_loading_progress.setText("0%");
                    // arg1 is the flag from hideLoadingProgress. Only flag 1, sent after the book
                    // config parsed with markers, schedules the auto-read prompt 5 s later. Any
                    // pending prompt is removed first so only one stays queued.
                    if (msg.arg1 == 1) {
                        removeMessages(SHOW_AUTO_READ_BOOK_MSG);
                        sendEmptyMessageDelayed(SHOW_AUTO_READ_BOOK_MSG, 5000);
                    }
                    break;
                case SHOW_LOADING_BOOK_MSG:
                    // 显示正在加载故事书
                    weakReference.get().rl_check_loading.setVisibility(View.VISIBLE);
                    // Hides the camera preview only after its surface texture has been delivered.
                    if (weakReference.get().surfaceTexture != null) {
                        weakReference.get().mSurfaceView.setVisibility(View.GONE);
                    }
                    weakReference.get().ll_bottom_guide.setVisibility(View.GONE);
                    // Puts the screen into loading mode: scan animation on, any playing content
                    // stopped (a download is kept running) and the loading announcement played.
                    weakReference.get().showDefaultAnim();
                    weakReference.get().resourceLayoutUpdate2(true);
                    weakReference.get().mediaUtil.stopAudio();
                    weakReference.get().mediaUtil.playAudio(weakReference.get(), R.raw.opencv_content_coming_show);

                    break;
                case SHOW_AUTO_READ_BOOK_MSG:
                    // 播放自动读书提示
                    if (weakReference.get().mIsShowingType == -1
                            && !weakReference.get().isOnPause) {
                        // The prompt plays only when nothing is showing and scanning is not
                        // paused. Resetting noTime restarts the no-match count from the prompt.
                        weakReference.get().mediaUtil.playAudio(weakReference.get(), R.raw.opencv_auto_read_book);
                        weakReference.get().noTime = 0;
                    }
                    break;
                case SHOW_MORE_RES_AT_MARKER_MSG:
                    // 提示有其他多个资源
                    weakReference.get().mediaUtil.playAudio(weakReference.get(), R.raw.opencv_marker_more_res);
                    break;
            }
        }
    }

    private LinearLayout ll_bottom_guide;
    private ViewPager vp_guide;
    private TextView tv_guide_not_show;
    private CircleIndicator guide_indicator;

    private SelectAudioSpeedPopupWindow selectAudioSpeedPopupWindow;
    private boolean is_set_speed = false;

    private LinearLayout rl_audio_video;

    private TextView tv_speed;
    private LinearLayout ll_seek_parent;
    private ImageView iv_min;
    private ImageView iv_play_pause;
    private ImageView iv_plus;
    private TextView tvStart;
    private TextView tvTotal;
    private SeekBar seekBar;

    private float now_speed = 1.0f;

    private ImageView iv_volume;
    private ImageView iv_full_screen;

    private LinearLayout ll_vol_seek;
    private LinearLayout ll_light_seek;
    private PureVerticalSeekBar seekbar_vol;
    private PureVerticalSeekBar seekbar_light;
    private RelativeLayout rl_all_view_parent;

    private RelativeLayout rl_check_loading;
    private SeekBar check_seek_bar;

    private AudioPlayUtil audioPlayUtil = null;
    private ExoMediaPlayer ijk_audio_player;

    private RecyclerView rv_resource;
    private ScanBookResourceAdapter scanBookResourceAdapter;

    private static final int texture_view_width = 340;
    private static final int texture_view_height = 255;

    /**
     * Bound to the main looper because the activity is constructed on the main thread. sendData
     * and postCover run on pool threads and post here for UI work and timing. Codes: 1 and 2
     * control frame gating and the success sound, 3 is the one-second no-match tick, 8 loads cover
     * data and 9 is the long no-match result.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 允许再次识别
                    isGet = false;
                    break;
                case 2:
                    // 播放识别成功提示音并隐藏相机画面
                    if (isActivityPaused) return;
                    // Cancels a pending preview reveal so the small camera window does not pop up
                    // right after a match.
                    timeHandler.removeMessages(SHOW_TEXTUREVIEW_MSG);
                    mediaUtil.playAudio(OpencvActivity.this, R.raw.scan_marker);
                    mSurfaceView.setVisibility(View.GONE);
                    ll_bottom_guide.setVisibility(View.GONE);
                    break;
                // Posted one second after initCoverOrb fills coverPath. It hands the list to
                // MxrPlugin.loadCoverORB on the main thread.
                case 8:
                    // 通知JNI加载封面orb
                    MxrPlugin.loadCoverORB(OpencvActivity.this, coverPath);
                    break;
                // Runs once per second while isSendMsg is true. sendNoScan sends the first tick at
                // once (noTime 1), and the ninth tick comes about 8 s later.
                case 3:
                    // 累计未识别的秒数
                    if (isSendMsg) {
                        noTime++;
                        Log.e("jni---handleMessage: ", "sendNoScan -  noTime =" + noTime + "----isSendMsg = " + isSendMsg + "====mIsShowingType = " + mIsShowingType);
                        // At 9 ticks the counting stops and NO_SACAN_result is sent. Any other
                        // count reposts the tick after 1000 ms.
                        if (noTime == 9) {
                            isSendMsg = false;
                            mHandler.removeMessages(3);
                            mHandler.sendEmptyMessage(NO_SACAN_result);
                        } else {
                            mHandler.sendEmptyMessageDelayed(3, 1000);
                        }
                        // On ticks 3, 6 and 9, with nothing showing and the preview hidden, the
                        // small camera preview is shown again.
                        if (mIsShowingType == -1 && noTime % 3 == 0) {
                            Log.e("jni---handleMessage: ", "显示悬浮框----");
                            if (mSurfaceView.getVisibility() == View.GONE) {
                                timeHandler.sendEmptyMessage(SHOW_TEXTUREVIEW_MSG);
                            }
                        }
                    }
                    break;
                // Resets only when nothing is showing and exactly NO_SACAN_TIME ticks have passed.
                // It clears the current marker, its buttons, the list and the marker image, and
                // returns to the scan animation.
                case NO_SACAN_result:
                    // 长时间未识别到
                    if (isOnPause) return;
                    // If this arrives during a pause, it returns before this line and noTime can
                    // stay at 9. The next unmatched frame then makes sendNoScan send this message
                    // directly instead of counting again.
                    isSendMsg = false;
                    Log.e("jni---handleMessage: ", "长时间未扫到 -  noTime =" + noTime + "----NO_SACAN_TIME = 9====mIsShowingType = " + mIsShowingType);
                    if (mIsShowingType == -1 && noTime == NO_SACAN_TIME) {
                        noTime = 0;
                        mHandler.removeMessages(3);
                        nowMarkerId = "";
                        currentActions.clear();
                        currentShowActions.clear();
                        ll_bottom_menu.setVisibility(View.GONE);
                        scanBookResourceAdapter.myNotify(currentActions, currentShowActions, mResources);
                        rl_res_btn_container.removeAllViews();
                        iv_marker.setImageBitmap(null);
                        rl_marker_parent.setVisibility(View.GONE);
                        showDefaultAnim();

                        if (bookState == -1) {
                            int soundCount = isDiscernCover ? 5 : 6;
                            // Picks 1 to soundCount, because the cast floors a value in [1,
                            // soundCount + 1). The array index num - 1 is then 0 to 5, or 0 to 4
                            // after a cover was recognised.
                            int num = (int) (Math.random() * soundCount + 1);
                            Log.i("SHOW_SOUND_TIP_MSG", "(num-1):" + (num - 1));
                            mediaUtil.playAudio(OpencvActivity.this, soundTipArr[num - 1]);
                        }
                        return;
                    }
                    Log.e("jni---handleMessage: ", "else----" + (noTime % 3) + "-----noTime = " + noTime);
                    // When content is showing, the count restarts so that closing it gives a full
                    // nine seconds before the reset.
                    if (mIsShowingType != -1) {
                        noTime = 0;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Parses the book on a daemon thread started by loadBook. XMLParse is a shared singleton, so
     * the parse and the reads of its results happen in one sequence here. The fields written here
     * are later read on the main thread and on pool threads.
     */
    private class LoadingDataThread extends Thread {
        @Override
        public void run() {
            // Saved before parsing; ARUtil keeps the is-reading state.
            ARUtil.getInstance().saveIsReading(OpencvActivity.this, true);
            XMLParse.getInstance().setContext(OpencvActivity.this);
            XMLParse.getInstance().parse(mBook, mBookPath,
                    mBookPath + "/others/config.xml");

            mEvents = XMLParse.getInstance().getEvents();
            mPageIndexs = XMLParse.getInstance().getPageIndexs();
            mMarkers = XMLParse.getInstance().getMarkers();
            mMarkerSize = XMLParse.getInstance().getMarkerSize();

            // Without markers there is nothing to scan. The loading view closes with flag 0, so no
            // auto-read prompt plays, and the event lists stay empty.
            if (mMarkers == null || mMarkers.size() == 0) {
                hideLoadingProgress(0);
                return;
            }

            // Skipping a zero height avoids dividing by it. mIsOrientation keeps its previous
            // value in that case.
            if (mMarkerSize != null
                    && 0 != mMarkerSize.getHeight()) {
                if (((float) (mMarkerSize.getWidth()) / mMarkerSize
                        .getHeight()) > WIDTH_HEIGHT_RATIO) {
                    mIsOrientation = true;
                } else {
                    mIsOrientation = false;
                }
            }
            // Replaces the map object. The adapter receives the new map through myNotify in
            // renderResource.
            mResources = XMLParse.getInstance().getResources();

            // Sorts every action of every group. A tracked event contributes its 3D buttons that
            // carry a marker id. A touch-button event is added to baseEvents once per supported
            // action, so it can appear more than once. Repeats do no harm, because getResoure
            // overwrites the same key.
            for (Map.Entry<String, BaseEvent> entry : mEvents.entrySet()) {

                BaseEvent e = entry.getValue();

                Map<String, Group> groups = e.getGroups();
                for (Map.Entry<String, Group> groupEntry : groups.entrySet()) {
                    Group group = groupEntry.getValue();
                    List<BaseAction> actions = group.getActions();
                    for (int i = 0; i < actions.size(); i++) {
                        BaseAction actionTemp = actions.get(i);
                        if (actionTemp != null) {
                            if ("DE_EVENT_TRACKED".equals(e.getEventType()
                                    .toString())
                                    && !TextUtils.isEmpty(actionTemp.getMarkerId())) {

                                // Only 3D-button actions become on-page buttons. Other tracked
                                // actions are ignored here.
                                if (actionTemp.getActionType() == MXRConstant.ACTION_TYPE.DE_ACTION_3D_BUTTON) {
                                    showEvents.add(actionTemp);
                                }
                            } else if ("DE_EVENT_TOUCH_BUTTON".equals(e
                                    .getEventType().toString())
                                    && (actionTemp.getActionType() == MXRConstant.ACTION_TYPE.DE_ACTION_2D_IMAGE
                                    || actionTemp.getActionType() == MXRConstant.ACTION_TYPE.DE_ACTION_AUDIO
                                    || actionTemp.getActionType() == MXRConstant.ACTION_TYPE.DE_ACTION_2D_VIDEO
                                    || actionTemp.getActionType() == MXRConstant.ACTION_TYPE.DE_ACTION_3D_MODEL
                                    || actionTemp
                                    .getActionType() == MXRConstant.ACTION_TYPE.DE_ACTION_360_SCENE_IMAGE
                                    || actionTemp.getActionType() == MXRConstant.ACTION_TYPE.DE_ACTION_WEBSITE
                                    || actionTemp.getActionType() == MXRConstant.ACTION_TYPE.DE_ACTION_CLOUDPANORAMA)
                                    ) {

                                baseEvents.add(e);
                            }
                        }

                    }
                }
            }
            // Flag 1 closes the loading view and schedules the auto-read prompt.
            hideLoadingProgress(1);
        }

    }

    /**
     * Submitted to cachedThreadPool by onPreviewFrame for each frame that passes the isGet check.
     */
    private Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            sendData();
        }
    };
    /**
     * Video surface. MySurfaceTextureListener sizes it and creates the Surface for
     * VideoPlayTextureUtil.
     */
    private TextureView ttv_video_play;

    /**
     * Runs on a pool thread. It takes the busy flag, reads the preview size, matches dataGet in
     * the current mode and flips loadType, then schedules runnable to clear isGet 50 ms later.
     * Frames are therefore matched back to back with at least a 50 ms gap.
     */
    private void sendData() {
        if (!isGet) {
            isGet = true;
            Camera camera = mCamera;
            Camera.Size previewSize;
            try {
                // getParameters throws once the camera has been released, for example after
                // onPause. The flag is cleared directly because runnable is never posted on this
                // path.
                previewSize = camera.getParameters().getPreviewSize();
            } catch (RuntimeException e) {
                isGet = false;
                return;
            }
            int width = previewSize.width;
            int height = previewSize.height;
            Log.i("camera_shifang", "loadType = " + loadType + "--coverPath is null-->" + (coverPath == null));
            // Cover mode needs the cover list. Mode 2 is passed to the matcher, and the result
            // string goes through getResult then postCover.
            if (loadType == 2 && coverPath != null) {
                result = OpencvUtils.queryImageMarkers(dataGet, width, height, !isBack, 2);
                if (loadType == 2) {
                    Log.i("jni-result", "识别封面:  " + result);
                    postCover(getResult(result));
                }
                loadType = 1;
            } else if (loadType == 1) {
                // Marker mode runs only after start() has loaded the relevance info. Without it,
                // the frame is skipped and the mode still flips back to cover.
                if (bookRelevanceInfo != null && bookRelevanceInfo.getBookRelevanceInfor() != null) {
                    result = OpencvUtils.queryImageMarkers(dataGet, width, height, !isBack, 1);
                    if (loadType == 1) {
                        Log.i("jni-result", "识别marker:  " + result);
                        getResultMarker(result);
                    }
                }
                loadType = 2;
            }
            // Delay before the next frame can be taken. onPause removes this runnable.
            mHandler.postDelayed(runnable, 50);
        }

    }

    /**
     * Requires a GUID and the book's others/BookRelevanceInfor.TXT. Event lists are cleared before
     * the parse thread refills them. start() runs on the calling thread at the same time, loading
     * marker data and relevance info. Every failure closes the loading view with flag 0.
     */
    private void loadBook() {
        if (!TextUtils.isEmpty(mBook)) {
            if (FileUtils.isExist(MXRConstant.APP_ROOT_PATH + mBook + "/others/" + "BookRelevanceInfor.TXT")) {
                mBookPath = MXRConstant.APP_ROOT_PATH + mBook;
                baseEvents.clear();
                showEvents.clear();
                isLoad = false;
                // Daemon, so a parse still running does not keep the process alive.
                Thread loadingBookOrbThread = new LoadingDataThread();
                loadingBookOrbThread.setDaemon(true);
                loadingBookOrbThread.start();
                start();
            } else {
                Log.i("loadBook", "封面训练文件那丢失");
                hideLoadingProgress(0);
            }
        } else {
            hideLoadingProgress(0);
        }

    }

    /**
     * Receives the cover index chosen by getResult, where "-1" means none. A valid index is turned
     * into a book GUID, and any other case counts as unmatched through sendNoScan. For example,
     * coverPath entry ".../bookCoverDrill/abc.ext" gives GUID "abc".
     */
    private void postCover(String str) {
        int coverId = Integer.parseInt(str);
        if (coverId != -1) {
            // Guards against an index beyond the loaded list, for example after the list was
            // rebuilt with fewer files.
            if (coverPath != null && coverId < coverPath.size()) {
                DataStatistics.getInstance(OpencvActivity.this).readAlongAreaCoverRecog();
                String coverFile = coverPath.get(coverId);
                str = coverFile.substring(coverFile.lastIndexOf("/") + 1, coverFile.length() - 4);
                // Seeing the current book's cover again is treated like no match, so the no-match
                // count keeps running.
                if (!mBook.equals(str)) {
                    Book book = MXRDBManager.getInstance(this).getBook(str);
                    if (book != null) {//本地有书
                        Log.e("jni----type", "postCover:----- " + book.getBookType());
                        // A book already stored locally is accepted only with type "110". Any
                        // other type counts as unmatched.
                        if (book.getBookType().equals("110")) {
                            mBook = str;
                            // 播放扫到封面
                            mHandler.sendEmptyMessageDelayed(2, 200);
                            // Accepting a cover stops the no-match count and sets isOnPause so
                            // frames stop during the book check. The success sound plays 200 ms
                            // later.
                            noTime = 0;
                            isSendMsg = false;
                            mHandler.removeMessages(3);
                            isOnPause = true;
                            isDiscernCover = true;
                            currentShowActions.clear();
                            currentActions.clear();

                            // checkBookState runs 500 ms later on TimeHandler, that is on the main
                            // thread, even though this method runs on a pool thread.
                            timeHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    checkBookState();
                                }
                            }, 500);
                        } else {
                            // Counted as unmatched so the no-match timer keeps running.
                            sendNoScan();
                        }

                    } else { // 本地没有书
                        // No local record, so any type is accepted. checkBookState finds no
                        // database entry and takes the download path, state 2.
                        mBook = str;
                        // 播放扫到封面
                        mHandler.sendEmptyMessageDelayed(2, 200);
                        noTime = 0;
                        isSendMsg = false;
                        mHandler.removeMessages(3);
                        isOnPause = true;
                        isDiscernCover = true;
                        timeHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkBookState();
                            }
                        }, 500);

                    }
                } else {
                    Log.i("jni-getResoure", "重复的封面-->" + mBook);
                    sendNoScan();
                }
            } else {
                sendNoScan();
            }
        } else {
            sendNoScan();
        }
    }

    /**
     * Called from pool threads after an unmatched frame. It starts the one-second tick if it is
     * not running. If the count already reached NO_SACAN_TIME, it stops the tick and sends the
     * result at once, unless scanning is paused.
     */
    private void sendNoScan() {
        if (noTime == NO_SACAN_TIME) {
            isSendMsg = false;
            mHandler.removeMessages(3);
            if (isOnPause) return;
            mHandler.sendEmptyMessage(NO_SACAN_result);
        } else {
            if (!isSendMsg) {
                isSendMsg = true;
                mHandler.sendEmptyMessage(3);
            }
        }
    }

    /**
     * Parses the marker matcher's "id,score;id,score&..." text in the same way getResult does. A
     * best score of at least SCORE_BASE is posted. For example, "4,50;6,10" posts "4", while
     * "4,30;6,10" counts as unmatched. A ";"-list with no comma makes bestPair[1] throw.
     */
    private void getResultMarker(String ret) {
        String[] sections = ret.split("&");
        String[] pairs = sections[0].split(";");
        String[] bestPair = pairs[0].split(",");
        for (int i = 0; i < pairs.length; i++) {
            String[] pair = pairs[i].split(",");
            if (Integer.parseInt(bestPair[1]) < Integer.parseInt(pair[1]))
                bestPair = pair;
        }
        // Clears any held marker state before posting a confident match.
        if (Integer.parseInt(bestPair[1]) >= SCORE_BASE) {
            cuurentMarker = "";

            postResult(bestPair[0]);
        } else {
            // When cuurentMarker is non-empty, a pair scoring above SCORE_MIN whose id appears in
            // the key list last read by postResult is accepted instead of a confident match.
            if (cuurentMarker.length() > 0) {
                int heldKey = -1;
                for (int j = 0; j < pairs.length; j++) {
                    String[] pair = pairs[j].split(",");
                    for (int n = 0; n < integers.size(); n++) {
                        if (Integer.parseInt(pair[1]) > SCORE_MIN && Integer.parseInt(pair[0]) == integers.get(n)) {
                            heldKey = integers.get(n);
                            break;
                        }
                    }
                    if (heldKey != -1)
                        break;
                }
                cuurentMarker = "";
                if (heldKey != -1)
                    postResult(heldKey + "");
                else {
                    sendNoScan();
                    // An empty list is assigned before the rebuild, so the check against null does
                    // not start a second rebuild. initCoverOrb replaces it with the files found,
                    // and cover matching can then resume.
                    if (coverPath == null) {
                        coverPath = new ArrayList<String>();
                        initCoverOrb();
                    }
                }
            } else {
                sendNoScan();
                if (coverPath == null) {
                    coverPath = new ArrayList<String>();
                    initCoverOrb();
                }

            }
        }
    }

    /**
     * Score a best pair must reach to count as a fresh match, in both getResult and
     * getResultMarker.
     */
    private static final int SCORE_BASE = 40;
    /**
     * Score a previously held id must exceed to keep matching when no pair reaches SCORE_BASE.
     */
    private static final int SCORE_MIN = 25;

    /**
     * Picks the recognised cover index from the native result. The text before the first "&" is a
     * ";"-separated list of "id,score" pairs. The best score wins if it reaches SCORE_BASE, and
     * its id is remembered in cuurentIndex. Otherwise the remembered id is kept for as long as it
     * still scores above SCORE_MIN in the new frame. Example: "3,45;7,20" gives "3"; a later
     * "3,30;7,20" still gives "3"; "3,20;7,22" gives "-1". The list must hold at least one pair
     * with a comma, or bestPair[1] throws.
     */
    private String getResult(String ret) {
        String retur = "-1";
        String[] sections = ret.split("&");
        String[] pairs = sections[0].split(";");
        String[] bestPair = pairs[0].split(",");
        // Starts at the first pair, so it is compared with itself. The strict < keeps the earliest
        // pair on a tie, so "2,50;5,50" picks 2.
        for (int i = 0; i < pairs.length; i++) {

            String[] pair = pairs[i].split(",");
            if (Integer.parseInt(bestPair[1]) < Integer.parseInt(pair[1]))
                bestPair = pair;
        }
        if (Integer.parseInt(bestPair[1]) >= SCORE_BASE) {
            retur = bestPair[0];
            cuurentIndex = retur;
        } else {
            if (cuurentIndex.length() > 0) {
                for (int i = 0; i < pairs.length; i++) {
                    String[] pair = pairs[i].split(",");
                    if (Integer.parseInt(pair[1]) > SCORE_MIN
                            && pair[0].equals(cuurentIndex)) {
                        retur = cuurentIndex;
                        break;
                    }
                }
            }
        }
        return retur;
    }

    /**
     * Maps a native marker index to a marker name through bookRelevanceInfo. The first entry whose
     * key list contains the index supplies getMarkesName(). Example: with entries {keys [4,5],
     * name "p2"} and {keys [6], name "p3"}, index "5" gives "p2". With no match, markerName stays equal
     * to str and nothing is loaded. str must be numeric, or parseInt throws.
     */
    private void postResult(String str) {
        String markerName = str;
        if (bookRelevanceInfo != null
                && bookRelevanceInfo.getBookRelevanceInfor() != null) {

            for (int i = 0; i < bookRelevanceInfo.getBookRelevanceInfor()
                    .size(); i++) {

                // Overwritten for each entry examined, so after the loop it holds the matched
                // entry's keys, or the last entry's keys when nothing matched. getResultMarker
                // relies on this.
                integers = bookRelevanceInfo.getBookRelevanceInfor().get(i)
                        .getKey();
                if (integers != null && integers.size() > 0) {
                    for (int j = 0; j < integers.size(); j++) {

                        if (integers.get(j).intValue() == Integer.parseInt(str)) {

                            markerName = bookRelevanceInfo.getBookRelevanceInfor()
                                    .get(i).getMarkesName();
                            break;
                        }

                    }
                }
                // Stops at the first entry that renamed the index, so an index listed under two
                // entries maps to the earlier one.
                if (!markerName.equals(str))
                    break;
            }
        } else {
            Log.e("postResult", str);
        }
        // A name equal to the raw index means the lookup failed. A name of "-1" is treated as no
        // marker too.
        if (!markerName.equals(str) && !markerName.equals("-1")) {
            getResoure(markerName);
        } else {
            Log.e("postResult", "没有识别到Marker");
        }

    }

    /**
     * Runs on a pool thread when a marker name is recognised. It resets the no-match count, drops
     * repeats of the current marker and schedules the success sound. It then prepares the marker
     * image, collects that marker's buttons and actions, closes any open dialog, and renders
     * everything.
     */
    public void getResoure(String tag) {
        noTime = 0;
        isSendMsg = false;
        mHandler.removeMessages(3);
        // The marker already on screen produces no sound, no reload and no re-render.
        if (nowMarkerId.equals(tag)) {
            Log.i("jni-getResoure", "baseEvents---->marker = 重复marker-->" + tag);
            return;
        } else {
            nowMarkerId = tag;
            mHandler.sendEmptyMessageDelayed(2, 200);
        }
        if (!TextUtils.isEmpty(tag)) {

            // Only purchased books draw the page image with buttons on it. Others return to the
            // scan animation and use the bottom list.
            if (hasPurchased) {
                if (mMarkers != null && mMarkers.size() > 0) {
                    for (Marker marker : mMarkers) {
                        if (tag.equals(marker.getMarkerID())) {
                            nowMarker = marker;
                            break;
                        }
                    }
                    if (nowMarker != null)
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the UI thread. The marker image is loaded, corrected for
                                // its orientation and clipped to the design size, then scaled to
                                // the screen width. For example, a 800x600 clip on a 1080 px wide
                                // screen gets a 1080x810 view.
                                Bitmap bmp = ARUtil.getInstance().createChangedImage(nowMarker.getPath());
                                int orientation = ARUtil.getInstance().getImageOrientation(nowMarker.getPath());
                                Bitmap marker = ARUtil.getInstance().clipImage(mMarkerSize.getWidth(), mMarkerSize.getHeight(), bmp, orientation);
                                ViewGroup.LayoutParams params = iv_marker.getLayoutParams();
                                float height_per_width = (float) marker.getHeight() / (float) marker.getWidth();
                                params.width = screenWidth;
                                params.height = (int) (screenWidth * height_per_width);
                                iv_marker.setLayoutParams(params);
                                mediaUtil.stopAudio();
                                hideDefaultAnim();
                                rl_marker_parent.setVisibility(View.VISIBLE);
                                iv_marker.setImageBitmap(marker);
                                // Fits the button container into the new image bounds. It must run
                                // before renderResource's UI runnable, and it does: both were
                                // queued from this thread in that order.
                                resetDragSize(params.width, params.height);
                            }
                        });

                }
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showDefaultAnim();
                    }
                });

            }
            // Rebuilt for every new marker. Each 3D button on this marker is paired with the touch
            // events whose key id, after the first '+', equals the button id. A key "evt+B7"
            // matches button id "B7", and a key without '+' is compared whole.
            currentActions.clear();
            currentShowActions.clear();
            for (int ii = 0; ii < showEvents.size(); ii++) {
                BaseAction action = showEvents.get(ii);
                if (tag.equals(action.getMarkerId())) {
                    currentShowActions.add(action);
                    String markId = action.getID();
                    for (int kk = 0; kk < baseEvents.size(); kk++) {
                        BaseEvent e = baseEvents.get(kk);

                        if (markId.equals(e.getEventKeyID().substring(
                                e.getEventKeyID().indexOf("+") + 1))) {
                            Map<String, Group> groups = e.getGroups();
                            for (Map.Entry<String, Group> groupEntry : groups.entrySet()) {
                                Group group = groupEntry.getValue();
                                List<BaseAction> actions = group.getActions();
                                // Only the first action of each group is stored. With several
                                // groups, the last group iterated wins.
                                currentActions.put(markId, actions.get(0));
                            }
                        }
                    }
                }
            }
            // A dialog left open from the previous page is closed before the new page's content
            // appears.
            if (mCurrentDialog != null) {
                if (mCurrentDialog.isShowing()) {
                    mCurrentDialog.dismiss();
                }
            }
            renderResource();
        }
    }

    /**
     * Fits the marker design size into the displayed image and stores the scale in mScaleFactor.
     * For example, design 1024x768 inside 1080x900: fx is 1.0547 and fy is 1.1719, so fx wins and
     * the container becomes 1080x810.
     */
    private void resetDragSize(int width, int height) {
        if (mMaxDragSize == null) {
            mMaxDragSize = new Size();
        }

        float fx = (float) width / (float) mMarkerSize.getWidth();
        float fy = (float) height / (float) mMarkerSize.getHeight();
        // The smaller factor keeps the whole design area inside the view. The other side is
        // rounded to the nearest pixel with + 0.5.
        if (fx < fy) {
            mScaleFactor = fx;
            int h = (int) ((float) mMarkerSize.getHeight() * fx + 0.5);
            mMaxDragSize.setWidth(width);
            mMaxDragSize.setHeight(h);
        } else {
            mScaleFactor = fy;
            int w = (int) ((float) mMarkerSize.getWidth() * fy + 0.5);
            mMaxDragSize.setWidth(w);
            mMaxDragSize.setHeight(height);
        }

        ViewGroup.LayoutParams params = rl_res_btn_container.getLayoutParams();
        params.width = mMaxDragSize.getWidth();
        params.height = mMaxDragSize.getHeight();
        rl_res_btn_container.setLayoutParams(params);
    }

    protected Size mMaxDragSize = null;
    private int mDefaultButtonSize = 0;
    private float mScaleFactor = 0;

    /**
     * Button pixels = image pixels x scale x or z x mScaleFactor. For example, a 100x80 image with
     * scale 0.5 and factor 1.0547 gives 52x42. If either side truncates to 0, the default size is
     * used. Null input returns null, and the caller then uses the default.
     */
    private Size getButtonSizeForNewBook(Size sringSize, Vector3D buttonScale) {
        if (sringSize == null || buttonScale == null) {
            return null;
        }

        int w = (int) (sringSize.getWidth() * buttonScale.getX() * mScaleFactor);
        int h = (int) (sringSize.getHeight() * buttonScale.getZ()
                * mScaleFactor);

        Size size = new Size();
        if (0 != w && 0 != h) {
            size.setWidth(w);
            size.setHeight(h);
        } else {
            size.setWidth(mDefaultButtonSize);
            size.setHeight(mDefaultButtonSize);
        }

        return size;
    }


    /**
     * Posts all view work to the UI thread. It clears old buttons and stops current content while
     * keeping downloads running. For a purchased book it draws each button; then it refreshes the
     * list and either prompts for more resources or opens a single resource directly.
     */
    private void renderResource() {

        OpencvActivity.this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Buttons from the previous marker are removed first, including when the new
                // marker has none.
                rl_res_btn_container.removeAllViews();
                resourceLayoutUpdate2(true);
                if (currentShowActions == null) {
                    return;
                }
                if (currentShowActions.size() <= 0) {
                    return;
                }
                // Every entry of currentShowActions comes from showEvents, which holds only
                // 3D-button actions, so the Button3D casts here match.
                if (hasPurchased) {
                    for (Iterator iterator = currentShowActions.iterator(); iterator.hasNext(); ) {
                        BaseAction action = (BaseAction) iterator.next();
                        final Button3D button3D = (Button3D) action;
                        Vector3D posi = button3D.getPosition();
                        Vector2D position = new Vector2D(posi.getX(), posi.getZ());
                        // mMaxDragSize is set by resetDragSize after the first marker image was
                        // laid out. Until then, buttons are skipped.
                        if (mMaxDragSize == null) {
                            continue;
                        }

                        String realImagePath = mResources.get(button3D
                                .getImageID());

                        // Reads only the image bounds, so the button is sized without decoding
                        // pixels. A failed decode leaves negative sizes, which
                        // getButtonSizeForNewBook multiplies through.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(realImagePath, options);
                        Size imageSize = new Size(options.outWidth, options.outHeight);
                        Size btnSize = getButtonSizeForNewBook(imageSize, button3D.getScale());
                        if (btnSize == null) {
                            btnSize = new Size(mDefaultButtonSize, mDefaultButtonSize);
                        }

                        // ARUtil converts the design-space position into container pixels using
                        // the container size and the marker size. The x and z components of the 3D
                        // position are used as x and y.
                        Vector2D desPosition = ARUtil.getInstance().getDesPosition(mMaxDragSize, mMarkerSize, position);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(btnSize.getWidth() + 30, btnSize.getHeight() + 30);

                        // Centres the button on the point, then clamps it inside the container.
                        // For example, point (20, 300) with a 52x42 button in a 1080x810 box gives
                        // desX -6, clamped to 0, and desY 279.
                        int desX = (int) (desPosition.getX() + 0.5) - btnSize.getWidth() / 2;
                        int desY = (int) (desPosition.getY() + 0.5) - btnSize.getHeight() / 2;

                        if (desX < 0) {
                            desX = 0;
                        } else if (desX > mMaxDragSize.getWidth() - btnSize.getWidth()) {
                            desX = mMaxDragSize.getWidth() - btnSize.getWidth();
                        }

                        if (desY < 0) {
                            desY = 0;
                        } else if (desY > mMaxDragSize.getHeight()
                                - btnSize.getHeight()) {
                            desY = mMaxDragSize.getHeight()
                                    - btnSize.getHeight();
                        }

                        // Shifted after clamping to offset the larger layout box. A button clamped
                        // at the edge therefore gets a negative margin, for example (-10, 264) in
                        // the case above.
                        desX = desX - 10;
                        desY = desY - 15;

                        params.setMargins(desX, desY, 0, 0);

                        // Full decode for display. A null bitmap leaves an empty but clickable
                        // view.
                        Bitmap bitmap = BitmapFactory.decodeFile(realImagePath);
                        ImageView imagegView = new ImageView(
                                rl_res_btn_container.getContext());

                        imagegView.setClickable(true);
                        imagegView.setFocusable(true);

                        if (bitmap != null) {
                            imagegView.setImageBitmap(bitmap);
                        }

                        imagegView.setLayoutParams(params);

                        rl_res_btn_container.addView(imagegView);

                        String markId = button3D.getID();

                        // A button with no matching touch event gets no click listener.
                        if (currentActions.get(markId) != null) {
                            imagegView
                                    .setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            // MoreClickPreventUtil drops a second tap arriving too
                                            // soon, so content is not opened twice.
                                            if (MoreClickPreventUtil.isDoubleClick()) {
                                                return;
                                            }
                                            // Looks the action up again at tap time, so a tap uses
                                            // the current marker's map.
                                            String markId = button3D.getID();
                                            BaseAction action = currentActions
                                                    .get(markId);
                                            if (action == null) {
                                                return;
                                            }
                                            if (action.getActionType() == MXRConstant.ACTION_TYPE.DE_ACTION_2D_IMAGE) {
                                                Image2D a = (Image2D) action;

                                                // Image path choice: store type 2 with source other
                                                // than 2 uses the file name after the last '/' under
                                                // COMMON_PATH, so "a/b/pic.png" becomes COMMON_PATH
                                                // + "pic.png". Source 2 uses the stored value as is.
                                                // Any other type resolves the image id through
                                                // mResources.
                                                if (a.getResStoreType() == 2) {
                                                    if (a.getResStoreSource() != 2) {
                                                        String resStoreResNameUrl = a.getResStoreResNameUrl();
                                                        String substring;
                                                        if (StringKit.isNotEmpty(resStoreResNameUrl)) {
                                                            substring = resStoreResNameUrl.substring(resStoreResNameUrl.lastIndexOf("/") + 1);
                                                        } else {
                                                            substring = resStoreResNameUrl;
                                                        }
                                                        String commonPath = MXRConstant.COMMON_PATH + substring;
                                                        onImage2DClick(commonPath);
                                                    } else {
                                                        onImage2DClick(a.getResStoreResNameUrl());
                                                    }
                                                } else {
                                                    onImage2DClick(mResources.get(a.getImageID()));
                                                }
                                            } else if (action.getActionType() == MXRConstant.ACTION_TYPE.DE_ACTION_AUDIO) {
                                                Audio a = (Audio) action;

                                                int type = a.getResStoreType();
                                                String absolutePath = mResources
                                                        .get(a.getAudioID());

                                                // Only store type 2 together with source 2 opens the
                                                // audio in WebViewActivity; all other audio plays in
                                                // place.
                                                if (2 == type
                                                        && 2 == a.getResStoreSource()) {

                                                    onAudioClick(absolutePath, true);
                                                } else {

                                                    onAudioClick(absolutePath, false);
                                                }

                                            } else if (action.getActionType() == MXRConstant.ACTION_TYPE.DE_ACTION_2D_VIDEO) {
                                                Video2D a = (Video2D) action;

                                                onVideo2DClick(a);
                                            } else if (action.getActionType() == MXRConstant.ACTION_TYPE.DE_ACTION_WEBSITE) {
                                                Website a = (Website) action;

                                                onLinkClick((a.getLink()), false);
                                            } else if (action.getActionType() == MXRConstant.ACTION_TYPE.DE_ACTION_360_SCENE_IMAGE) {
                                                SceneImage a = (SceneImage) action;
                                                onLinkClick(mResources.get(a
                                                        .getActionID()), false);
                                            } else if (action.getActionType() == MXRConstant.ACTION_TYPE.DE_ACTION_3D_MODEL) {
                                                // A 3D model opens its download URL in the model
                                                // variant of the web dialog.
                                                Model3D a = (Model3D) action;

                                                onLinkClick(a.getResStoreDowUrl(), true);
                                            } else if (action.getActionType() == MXRConstant.ACTION_TYPE.DE_ACTION_CLOUDPANORAMA) {
                                                Website a = (Website) action;

                                                onLinkClick(a.getLink(), false);
                                            }
                                        }
                                    });
                        }
                    }
                    // With a purchased book, the buttons on the image replace the bottom list.
                    // Otherwise the list is the only way to open resources.
                    ll_bottom_menu.setVisibility(View.GONE);
                } else {
                    ll_bottom_menu.setVisibility(View.VISIBLE);
                }

                ll_bottom_guide.setVisibility(View.GONE);
                scanBookResourceAdapter.myNotify(currentActions, currentShowActions, mResources);
                // More than one resource plays the multiple-resources prompt after 200 ms.
                if (currentShowActions != null && currentShowActions.size() > 1) {
                    timeHandler.sendEmptyMessageDelayed(SHOW_MORE_RES_AT_MARKER_MSG, 200);
                }
                // A single resource opens at once, using the same dispatch as a button tap.
                if (currentShowActions != null && currentShowActions.size() == 1) {
                    Button3D button3D = (Button3D) currentShowActions.get(0);
                    String markId = button3D.getID();
                    BaseAction action = currentActions.get(markId);
                    if (action == null) {
                        return;
                    }
                    if (action.getActionType() == MXRConstant.ACTION_TYPE.DE_ACTION_2D_IMAGE) {
                        Image2D a = (Image2D) action;

                        if (a.getResStoreType() == 2) {
                            if (a.getResStoreSource() != 2) {
                                String resStoreResNameUrl = a.getResStoreResNameUrl();
                                String substring2;
                                if (StringKit.isNotEmpty(resStoreResNameUrl)) {
                                    substring2 = resStoreResNameUrl.substring(resStoreResNameUrl.lastIndexOf("/") + 1);
                                } else {
                                    substring2 = resStoreResNameUrl;
                                }
                                String s = MXRConstant.COMMON_PATH + substring2;
                                onImage2DClick(s);
                            } else {
                                onImage2DClick(a.getResStoreResNameUrl());
                            }
                        } else {
                            onImage2DClick(mResources.get(a.getImageID()));
                        }
                    } else if (action.getActionType() == MXRConstant.ACTION_TYPE.DE_ACTION_AUDIO) {
                        Audio a = (Audio) action;

                        int type = a.getResStoreType();
                        String absolutePath = mResources
                                .get(a.getAudioID());

                        if (2 == type
                                && 2 == a.getResStoreSource()) {

                            onAudioClick(absolutePath, true);
                        } else {

                            onAudioClick(absolutePath, false);
                        }

                    } else if (action.getActionType() == MXRConstant.ACTION_TYPE.DE_ACTION_2D_VIDEO) {
                        Video2D a = (Video2D) action;

                        onVideo2DClick(a);
                    } else if (action.getActionType() == MXRConstant.ACTION_TYPE.DE_ACTION_WEBSITE) {
                        Website a = (Website) action;

                        onLinkClick((a.getLink()), false);
                    } else if (action.getActionType() == MXRConstant.ACTION_TYPE.DE_ACTION_360_SCENE_IMAGE) {
                        SceneImage a = (SceneImage) action;
                        onLinkClick(mResources.get(a
                                .getActionID()), false);
                    } else if (action.getActionType() == MXRConstant.ACTION_TYPE.DE_ACTION_3D_MODEL) {
                        // Set before onLinkClick, which sets it again from its own argument.
                        isWeb3Dmodel = true;
                        Model3D a = (Model3D) action;

                        onLinkClick(a.getResStoreDowUrl(), true);
                    } else if (action.getActionType() == MXRConstant.ACTION_TYPE.DE_ACTION_CLOUDPANORAMA) {
                        Website a = (Website) action;

                        onLinkClick(a.getLink(), false);
                    }
                }

            }
        });
    }

    /**
     * Camera callbacks arrive on the main thread, because the camera is opened from a runnable on
     * mHandler. Work is pushed to the pool so matching does not block the UI.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Stored before the checks, so a busy matcher still picks up the newest frame next time.
        dataGet = data;
        if (!isGet) {
            if (data == null) {
                return;
            }
            if (camera == null) {
                return;
            }
            // isOnPause also covers the book check after a cover match, so no frames are matched
            // until the book is settled.
            if (isOnPause) {
                return;
            }
            cachedThreadPool.execute(runnable2);
        }
    }

    /**
     * 检查封面训练文件列表
     */
    private void checkBookCoverList() {
        // Asks BookCoverTrainFileListUtils to refresh the cover training files. On success, a new
        // thread tears down the native query, relists the covers and starts the query again. The
        // other callbacks do nothing, so a failure keeps the cover data already loaded.
        new BookCoverTrainFileListUtils().bookcovertrainfilelist(this, new BookCoverTrainFileListUtils.BookCoverDownListener() {
            @Override
            public void onDownLoadSuccess() {
                Log.i("camera_shifang", "onDownLoadSuccess---" + Thread.currentThread().getName());
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("camera_shifang", "onDownLoadSuccess2222---" + Thread.currentThread().getName());
                        // destoryQuery comes before the list is rebuilt and initQuery after it.
                        // The cover data loads 1 s later via message 8.
                        OpencvUtils.destoryQuery();
                        initCoverOrb();
                        OpencvUtils.initQuery();
                    }
                }).start();
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void noUpdate() {
            }

            @Override
            public void onGetListFailed(VolleyError volleyError) {
            }
        }, false);
    }

    /**
     * Decides how to get the current book ready. bookState -2 and a closed preview mark the check
     * as running. With no book, scanning starts at once. Otherwise the loading view shows, and a
     * local record plus folder selects state 0 (complete) or 1 (partial); anything else selects
     * state 2 before details are fetched.
     */
    private void checkBookState() {
        bookState = -2;
        isCanShowPreviewDialog = false;
        // No book yet: scanning starts with state -1, and the small preview appears after three
        // seconds.
        if (TextUtils.isEmpty(mBook)) {
            bookState = -1;
            startPreview();
            timeHandler.sendEmptyMessageDelayed(SHOW_TEXTUREVIEW_MSG, SHOW_TEXTUREVIEW_MSG_TIME);
        } else {
            //如果本地已存在故事书，先提示当前正在加载故事书
            timeHandler.removeMessages(SHOW_LOADING_BOOK_MSG);
            // Removing first keeps a single loading message queued when covers are matched
            // quickly.
            timeHandler.sendEmptyMessage(SHOW_LOADING_BOOK_MSG);
            // Both the database record and the folder under APP_ROOT_PATH must exist to count as a
            // local book.
            bookBean = MXRDBManager.getInstance(this).getBook(mBook);
            boolean bookExist = isFileExist(mBook);
            if (bookBean != null && bookExist) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_title.setText(bookBean.getBookName());
                        hasPurchasedOfBook();
                        ebook();
                    }
                });

                // A copy counts as complete at 100 percent or with load state 3.
                if (bookBean.getDownloadPercent() >= 100 || bookBean.getLoadState() == 3) {
                    getBookDetailWithState(0);
                } else {
                    getBookDetailWithState(1);
                }
            } else {
                getBookDetailWithState(2);
            }
        }
    }

    /**
     * bookState is stored before the request, so onDetailSuccess, onGetResBookInfo and
     * onDetailFailed can branch on it when they are called back.
     */
    private void getBookDetailWithState(int state) {
        bookState = state;
        if (codeType == 1 || codeType == 2) {
            getPreviewBookDetail();
        } else {
            BookDetailUtils.getBookDetail(mBook, this, false);
        }
    }

    /**
     * Code type 1 looks the book up as a preview from a planar barcode, and type 2 fetches
     * download-before info. Both answer through onGetResBookInfo.
     */
    private void getPreviewBookDetail() {
        switch (codeType) {
            case 1:
                mBarCodeBookUtils.getPreviewBookFromPlanarBarcodeAsync(mBook);
                break;
            case 2:
                mBarCodeBookUtils.getBookDownloadBeforeAsync(mBook);
                break;
        }
    }

    /**
     * Barcode lookup callback. It saves the file list as JSON under the book GUID, converts the
     * info to a Book, then follows bookState. In states 0 and 1 an equal create date starts
     * scanning; a differing date re-downloads, and state 1 first removes the queued item. State 2
     * downloads.
     */
    @Override
    public void onGetResBookInfo(ResBookInfo info) {
        if (info != null) {
            MXRFileListManager instance = new MXRFileListManager();
            MethodUtil.getInstance().saveAuditOrPreview(this, info.getBookGuid());
            // An empty JSON string skips every later step, so the loading view stays up without a
            // toast.
            String s = instance.convert2Json(info, true);
            if (!TextUtils.isEmpty(s)) {
                instance.saveFileList(this, info.getBookGuid(), s);
                Book ret = bookInfoToBook(info);
                bookFromGetBookDetail = ret;
                if (bookState == 0 || bookState == 1) {
                    if (bookBean != null && ret != null) {
                        Log.i("onDetailSuccess", "bookState = " + bookState + "\nret = " + ret.toString());
                        String localCreateDate = bookBean.getCreateDate();
                        String serverCreateDate = ret.getCreateDate();
                        Log.i("onDetailSuccess", "old time = " + bookBean.getCreateDate() + "---------" + serverCreateDate);
                        // Both dates must be non-empty and equal. An empty date on either side
                        // counts as changed and triggers a download.
                        if (!TextUtils.isEmpty(localCreateDate)
                                && !TextUtils.isEmpty(serverCreateDate)
                                && localCreateDate.equals(serverCreateDate)) {
                            startPreview();
                            isOnPause = false;
                            bookState = -1;
                        } else {
                            if (bookState == 1) {
                                MXRDownloadManager.getInstance(this).ctrlRemoveItem(mBook, false);
                            }
                            downloadBook(ret);
                        }
                    } else {
                        bookState = -2;
                        networkError();
                    }
                } else if (bookState == 2) {
                    if (ret != null) {
                        downloadBook(ret);
                    } else {
                        bookState = -2;
                        networkError();
                    }
                }
            }
        } else {
            // A null info closes loading with flag 0 and shows a failure toast on the UI thread.
            hideLoadingProgress(0);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(OpencvActivity.this, getString(R.string.get_book_detail_fail), Toast.LENGTH_SHORT).show();

                }
            });

        }
    }

    /**
     * Copies the server fields into a new Book with the serial lock off. Null input still returns
     * a new, empty Book.
     */
    private Book bookInfoToBook(ResBookInfo resBookInfo) {
        Book book = new Book();
        if (resBookInfo != null) {
            book.setGUID(resBookInfo.getBookGuid());
            book.setBookName(resBookInfo.getBookName());
            book.setBookType(resBookInfo.getBookType());
            book.setDescription(resBookInfo.getBookDesc());
            book.setCreateDate(resBookInfo.getCreateTime());
            book.setBookSize(resBookInfo.getTotalSize());
            book.setCoverImagePath(resBookInfo.getBookIconUrl());
            book.setISBN(resBookInfo.getBarCode());
            book.setPressID(resBookInfo.getPublishID());
            book.setBookTagList(resBookInfo.getBookTagList());
            book.setBookListID(resBookInfo.getBookListID());
            book.setBookReadType(resBookInfo.getBookReadType());
            book.setSerialLock(false);
        }
        return book;
    }

    /**
     * 判断故事书路径是否存在
     */
    public boolean isFileExist(String bookGUID) {
        return new File(MXRConstant.APP_ROOT_PATH + bookGUID).exists();
    }

    /**
     * Book detail callback. In state 0 an equal create date starts scanning, and a different date
     * removes the stored copy and downloads again. State 1 resumes the partial download, and state
     * 2 downloads. A null book in any of these states ends in networkError with state -2.
     */
    @Override
    public void onDetailSuccess(final Book b) {
        if (b != null) {
            bookFromGetBookDetail = b;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_title.setText(b.getBookName());
                    ebook();
                }
            });
        }
        if (bookState == 0) {
            if (bookBean != null && b != null) {
                Log.i("onDetailSuccess", "old time = " + bookBean.getCreateDate());
                Log.i("onDetailSuccess", "bookState = " + bookState + "\nret = " + b.toString());
                String localCreateDate = bookBean.getCreateDate();
                String serverCreateDate = b.getCreateDate();
                // Equal non-empty dates mean the local copy is current, so scanning starts and
                // nothing is downloaded.
                if (!TextUtils.isEmpty(localCreateDate)
                        && !TextUtils.isEmpty(serverCreateDate)
                        && localCreateDate.equals(serverCreateDate)) {
                    startPreview();
                    isOnPause = false;
                    bookState = -1;
                } else {
                    //创建时间不一样时，删除后重新下载
                    if (b.getLoadState() == 3
                            || b.getDownloadPercent() >= 100) {
                        // The second argument to ctrlRemoveItem is true only when the stored copy
                        // was complete.
                        MXRDownloadManager.getInstance(this).ctrlRemoveItem(b.getGUID(), true);
                    } else {
                        MXRDownloadManager.getInstance(this).ctrlRemoveItem(b.getGUID(), false);
                    }
                    downloadBook(b);
                }
            } else {
                bookState = -2;
                networkError();
            }
        } else if (bookState == 1) {
            // Resumes the partial copy instead of starting over.
            if (b != null) {
                continueDownLoadBook(b);
            } else {
                bookState = -2;
                networkError();
            }
        } else if (bookState == 2) {
            if (b != null) {
                downloadBook(b);
            } else {
                bookState = -2;
                networkError();
            }
        }
    }

    /**
     * True only for a connected TYPE_MOBILE network. A missing ConnectivityManager or no active
     * network gives false, so the download starts without asking.
     */
    private boolean isGprs() {
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null
                    && activeNetworkInfo.isConnected()) {
                Log.i("NetWorkChangeReceiver", "downloadBook》》网络已连接---type = " + activeNetworkInfo.getType() + "---type name = " + activeNetworkInfo.getTypeName());
                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * On mobile data, a dialog asks first; otherwise the download starts directly. If a dialog is
     * already open, this call does nothing. A null book closes loading and shows the failure
     * toast.
     */
    private void downloadBook(final Book book) {
        if (book != null) {
            if (isGprs()) {
                //在移动网络下提示
                if (!noWifiDownloadDialogIsShow) {
                    // Cleared in every button branch, so the next mobile-data check can ask again.
                    noWifiDownloadDialogIsShow = true;
                    materialDialog = MaterialDialogUtil.getNoWifiDownloadDialog2(OpencvActivity.this, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            noWifiDownloadDialogIsShow = false;
                            // NEUTRAL opens SettingActivity. onActivityResult downloads after
                            // return if mobile data was allowed there.
                            if (which == DialogAction.NEUTRAL) {
                                startActivityForResult(new Intent(OpencvActivity.this, SettingActivity.class), REQUEST_CODE_COMEIN_APP_SETTINGS);
                            } else if (which == DialogAction.POSITIVE) {
                                //继续下载，重新开始
                                doDownload(book);
                            } else {
                                com.syviria.mcl.Log.i("NetWorkChangeReceiver", "点击了取消按钮");
                            }
                        }
                    });
                }
            } else {
                doDownload(book);
            }
        } else {
            hideLoadingProgress(0);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(OpencvActivity.this, getString(R.string.get_book_detail_fail), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Removes the database record before queueing the new download, so the old copy's entry does
     * not linger. Progress then arrives in onDownLoading, and completion in onDownloadSuccessful.
     */
    private void doDownload(Book book) {
        if (book != null) {
            MXRDBManager.getInstance(OpencvActivity.this).deleteBook(book.getGUID());//先删除当前数据
            MXRDownloadManager.getInstance(OpencvActivity.this).ctrlAddItemToFlow(book, false, 0);
            isDownLoadingBook = true;
        }
    }

    /**
     * Same flow as downloadBook, but resumes the existing download. Its settings request code
     * leads onActivityResult to resume instead of restarting.
     */
    private void continueDownLoadBook(final Book book) {
        if (book != null) {
            if (isGprs()) {
                //在移动网络下提示
                if (!noWifiDownloadDialogIsShow) {
                    noWifiDownloadDialogIsShow = true;
                    materialDialog = MaterialDialogUtil.getNoWifiDownloadDialog2(OpencvActivity.this, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            noWifiDownloadDialogIsShow = false;
                            if (which == DialogAction.NEUTRAL) {
                                startActivityForResult(new Intent(OpencvActivity.this, SettingActivity.class), REQUEST_CODE_COMEIN_CONTINUE_APP_SETTINGS);
                            } else if (which == DialogAction.POSITIVE) {
                                //继续下载
                                doContunueDownloadBook(book);
                            } else {
                                com.syviria.mcl.Log.i("NetWorkChangeReceiver", "点击了取消按钮");
                            }
                        }
                    });
                }
            } else {
                doContunueDownloadBook(book);
            }
        } else {
            hideLoadingProgress(0);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(OpencvActivity.this, getString(R.string.get_book_detail_fail), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Resumes through the download manager and marks the download as running. The book must be
     * non-null here.
     */
    private void doContunueDownloadBook(Book book) {
        MXRDownloadManager.getInstance(OpencvActivity.this).ctrlPauseOrWaitToDownload(book.getGUID(), false);
        isDownLoadingBook = true;
    }

    /**
     * A failed detail request is reported like a network error, which also lets frames be matched
     * again.
     */
    @Override
    public void onDetailFailed(VolleyError volleyError) {
        bookState = -2;
        Log.i("onDetailSuccess", "onDetailFailed！！！！");
        networkError();
    }

    /**
     * Computes percent from the cached byte count, capped at the book size and at 99.9, so the bar
     * never shows 100 before completion. For example, 45,000,000 of 60,000,000 bytes shows 75%. A
     * book size of 0 shows 0.
     */
    @Override
    public void onDownLoading(LoadInfor loadInfor) {
        if (loadInfor != null) {
            long progress = DownloadHelper.getInstance().getCachedProgressData(loadInfor.getBookGUID());
            if (progress > loadInfor.getBookSize()) {
                progress = loadInfor.getBookSize();
            }
            // The zero check avoids dividing by a zero size.
            float progressPercent = loadInfor.getBookSize() == 0 ? 0f : progress * 100.0f / loadInfor.getBookSize();
            progressPercent = (progressPercent > 99.9f) ? 99.9f : progressPercent;
            Log.i("onDownLoading", "progressPercent = " + progressPercent);
            Log.i("NetWorkChangeReceiver", "progressPercent = " + progressPercent);
            //显示进度条
            timeHandler.sendMessage(timeHandler.obtainMessage(SHOW_DOWNLOAD_BOOK_PROGRESS_MSG, progressPercent));
        }
    }

    /**
     * Completion marks the book ready: startPreview loads it and opens the camera, state becomes
     * -1 and frame matching resumes.
     */
    @Override
    public void onDownloadSuccessful(LoadInfor loadInfor) {
        Log.i("onDownLoading", "onDownloadSuccessful = 100-----" + loadInfor.getBookGUID());
        isDownLoadingBook = false;
        //下载成功
        startPreview();
        bookState = -1;
        isOnPause = false;

    }

    /**
     * Resumes matching so the user can scan again, then hides the loading view and shows the
     * network toast on the UI thread.
     */
    private void networkError() {
        isOnPause = false;
        OpencvActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rl_check_loading.setVisibility(View.GONE);
                Toast.makeText(OpencvActivity.this, getString(R.string.network_bad), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 隐藏加载进度
     *
     * @param flag 为1时5秒后播放自动读书提示
     */
    private void hideLoadingProgress(final int flag) {
        // Goes through TimeHandler, so callers on the parse, download or network threads can close
        // the loading view.
        timeHandler.sendMessage(timeHandler.obtainMessage(SHOW_DOWNLOAD_BOOK_SUCCESS_MSG, flag, 0));
    }

    /**
     * Allows the delayed preview reveal, loads the current book, and opens the camera 800 ms later
     * if it is not already open or scheduled.
     */
    private void startPreview() {
        isCanShowPreviewDialog = true;
        loadBook();
        if (!isOpenCamera) {
            isOpenCamera = true;
            // The delay runs through mHandler, so the camera is opened on the main thread and its
            // frame callbacks arrive there.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i("camera_shifang", "open cv ----2");
                    openCamera(isBack);
                }
            }, 800);
        }
    }

    /**
     * 提示用户扫描书的封面
     */
    private void seeBookCoverTip() {
        // The cover prompt plays through TimeHandler, so it can be requested before the views are
        // ready.
        timeHandler.sendEmptyMessage(SHOW_SEE_BOOK_COVER_MSG);
    }

    private TranslateAnimation translateAnimation1;
    private TranslateAnimation translateAnimation2;

    /**
     * Builds both scan-line moves for a 107 dp travel over 2 s. They must exist before
     * startAnimationDown runs in initView.
     */
    private void initTransLateAnimation() {
        int bottomHeigth = DensityUtil.dip2px(this, 107);
        translateAnimation1 = new TranslateAnimation(0, 0, 0, bottomHeigth);
        translateAnimation1.setDuration(2000);
        translateAnimation2 = new TranslateAnimation(0, 0, bottomHeigth, 0);
        translateAnimation2.setDuration(2000);
    }

    /**
     * Sweeps the scan line down and back forever, because REVERSE with INFINITE repeats the move
     * in both directions.
     */
    public void startAnimationDown() {
        translateAnimation1.setRepeatMode(Animation.REVERSE);
        translateAnimation1.setFillAfter(true);
        translateAnimation1.setRepeatCount(Animation.INFINITE);
        iv_scan_line.clearAnimation();
        iv_scan_line.startAnimation(translateAnimation1);
        translateAnimation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Plays the upward move once, then switches to the endless down-and-back sweep when it ends.
     */
    public void startAnimationUp() {

        iv_scan_line.clearAnimation();
        iv_scan_line.startAnimation(translateAnimation2);

        translateAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //开启动画
                startAnimationDown();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * Lists the cover training folder into a fresh coverPath and schedules message 8 to load it 1
     * s later. It is called from background threads: the onCreate thread, the refresh thread and
     * the frame pool. When the listing returns null, coverPath keeps its previous value and
     * nothing is loaded.
     */
    private void initCoverOrb() {
        if (TextUtils.isEmpty(pathRoot))
            return;
        File path = new File(pathRoot);
        // Creates the folder so the listing has a path to read on first run.
        if (!path.exists())
            path.mkdirs();
        if (FileUtils.getFileFromSD(pathRoot) != null) {
            List<String> s = FileUtils.getFileFromSD(pathRoot);
            // A new list is assigned even when no files exist, which lets cover matching run on an
            // empty list.
            coverPath = new ArrayList<>();
            if (s != null && s.size() > 0) {
                for (String str : s) {
                    Log.i("camera_shifang", "s = " + str);
                }
                coverPath.addAll(s);
            }

            mHandler.sendEmptyMessageDelayed(8, 1000);
        } else {
            Log.i("jni---CoverOrb: ", "封面训练文件丢失");
        }

    }

    /**
     * Dispatches every registered view by id, after dropping double taps. The transport buttons
     * act on audio when mIsShowingType is 0 and on video when it is 1.
     */
    @Override
    public void onClick(final View v) {
        if (MoreClickPreventUtil.isDoubleClick()) return;
        if (v.getId() == R.id.iv_min) {
            if (mIsShowingType == 0) {
                if (audioPlayUtil != null) {
                    audioPlayUtil.back10s();
                }
            } else if (mIsShowingType == 1) {
                if (videoPlayUtil != null) {
                    videoPlayUtil.back10s();
                }
            }


        } else if (v.getId() == R.id.iv_play_pause) {
            if (mIsShowingType == 0) {
                if (audioPlayUtil != null) {
                    audioPlayUtil.pauseAudio();
                }
            } else if (mIsShowingType == 1) {
                if (videoPlayUtil != null) {
                    videoPlayUtil.pauseOrStartVideo();
                }
            }

        } else if (v.getId() == R.id.iv_plus) {
            if (mIsShowingType == 0) {
                if (audioPlayUtil != null) {
                    audioPlayUtil.forward10s();
                }
            } else if (mIsShowingType == 1) {
                if (videoPlayUtil != null) {
                    videoPlayUtil.forward10s();
                }
            }
        } else if (v.getId() == R.id.iv_volume) {

            // The volume and brightness panels are exclusive: opening one hides the other and
            // resets its icon. The slider is then synced to the player's current volume.
            if (ll_vol_seek.getVisibility() == View.VISIBLE) {
                ll_vol_seek.setVisibility(View.INVISIBLE);
                iv_volume.setImageResource(R.drawable.icon_video_volume);
            } else {
                ll_vol_seek.setVisibility(View.VISIBLE);
                iv_volume.setImageResource(R.drawable.icon_playcontrol_volumehover);
                ll_light_seek.setVisibility(View.INVISIBLE);
                iv_full_screen.setImageResource(R.drawable.icon_video_full_screen);

                if (mIsShowingType == 0 && audioPlayUtil != null) {
                    int volume = (int) audioPlayUtil.getNowVol();
                    seekbar_vol.setProgress(volume);
                } else if (mIsShowingType == 1 && videoPlayUtil != null) {
                    int volume = (int) videoPlayUtil.getNowVol();
                    seekbar_vol.setProgress(volume);
                }

            }

        } else if (v.getId() == R.id.iv_full_screen) {
            // This button toggles the brightness panel, and only while audio or video is showing.
            if (mIsShowingType == 0
                    || mIsShowingType == 1) {
                if (ll_light_seek.getVisibility() == View.VISIBLE) {
                    ll_light_seek.setVisibility(View.INVISIBLE);
                    iv_full_screen.setImageResource(R.drawable.icon_video_full_screen);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Writing brightness needs the write-settings permission on Android 6 and
                        // later. Without it, the system screen opens and playback pauses. The
                        // result for this request code is not handled on return.
                        if (!Settings.System.canWrite(getApplicationContext())) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, REQUEST_CODE_WRITE_SETTINGS);
                            if (videoPlayUtil != null)
                                videoPlayUtil.pause();
                            if (audioPlayUtil != null)
                                audioPlayUtil.pauseOnlyAudio();
                        } else {
                            ll_vol_seek.setVisibility(View.INVISIBLE);
                            iv_volume.setImageResource(R.drawable.icon_video_volume);
                            ll_light_seek.setVisibility(View.VISIBLE);
                            iv_full_screen.setImageResource(R.drawable.icon_playcontrol_brightnesshover);
                            int currentBrightness = getSystemBrightness();
                            // System brightness runs 0 to 255 and the slider runs 0 to 100, so 204
                            // shows as 80.
                            seekbar_light.setProgress(currentBrightness / 2.55f);
                        }
                    } else {
                        ll_vol_seek.setVisibility(View.INVISIBLE);
                        iv_volume.setImageResource(R.drawable.icon_video_volume);
                        ll_light_seek.setVisibility(View.VISIBLE);
                        iv_full_screen.setImageResource(R.drawable.icon_playcontrol_brightnesshover);
                        int currentBrightness = getSystemBrightness();
                        seekbar_light.setProgress(currentBrightness / 2.55f);
                    }
                }
            }
        } else if (v.getId() == R.id.iv_image || v.getId() == R.id.ll_image_container) {
            // Tapping the image closes it. playEnd resets the controls, and unpurchased books go
            // back to the scan animation.
            ll_image_container.setVisibility(View.GONE);
            playEnd();
            if (!hasPurchased)
                showDefaultAnim();
        } else if (v.getId() == R.id.iv_share) {
            if (TextUtils.isEmpty(mBook)) return;
            // hasPurchasedOfBook sets the tag: "0" opens the book detail page, "1" shares. An
            // empty mBook returns before this parse.
            if (Integer.parseInt(iv_share.getTag().toString()) == 0) {
                //EBOOK
                if (mediaUtil != null) {
                    mediaUtil.stopAudio();
                }
                ARouter.getInstance().build("/oldApp/BookDetailActivity").withString("bookGUID", mBook).navigation();
            } else {
                //分享书籍
                goShare();
            }
        } else if (v.getId() == R.id.iv_back) {
            backFun();
        } else if (v.getId() == R.id.iv_marker) {
            // With audio or video showing, a tap on the marker image toggles the player controls
            // and closes any open slider panel.
            if (mIsShowingType == 0
                    || mIsShowingType == 1) {
                if (rl_audio_video.getVisibility() == View.VISIBLE) {
                    rl_audio_video.setVisibility(View.GONE);
                    rl_seek.setVisibility(View.GONE);
                    if (ll_vol_seek.getVisibility() == View.VISIBLE) {
                        ll_vol_seek.setVisibility(View.INVISIBLE);
                        iv_volume.setImageResource(R.drawable.icon_video_volume);
                    }
                    if (ll_light_seek.getVisibility() == View.VISIBLE) {
                        ll_light_seek.setVisibility(View.INVISIBLE);
                        iv_full_screen.setImageResource(R.drawable.icon_video_full_screen);
                    }
                } else {
                    rl_audio_video.setVisibility(View.VISIBLE);
                    rl_seek.setVisibility(View.VISIBLE);
                }
            }
        } else if (v.getId() == R.id.tv_guide_not_show) {
            // Toggles preference "opencv_guide". When it is true, onResume skips the guide, and
            // the icon shows the checked state.
            if (PreferenceKit.getBoolean(this, "opencv_guide")) {
                PreferenceKit.putBoolean(this, "opencv_guide", false);
                tv_guide_not_show.setCompoundDrawables(changeBtnLeft(R.drawable.icon_notips), null, null, null);
            } else {
                PreferenceKit.putBoolean(this, "opencv_guide", true);
                tv_guide_not_show.setCompoundDrawables(changeBtnLeft(R.drawable.icon_notips_select), null, null, null);
            }
        } else if (v.getId() == R.id.ttv_video_play) {
            // A tap on the video toggles full screen.
            fullScreen();
        } else if (v.getId() == R.id.tv_speed) {//点击“倍速”
            if (selectAudioSpeedPopupWindow.isShowing())//如果弹窗显示着则关闭弹窗
                selectAudioSpeedPopupWindow.dismiss();
            else {//如果弹窗关闭着则显示弹窗
                int[] location = new int[2];
                tv_speed.getLocationInWindow(location);
                // Opens the speed menu 8 dp from the right edge and 205 dp above the speed label's
                // window position.
                selectAudioSpeedPopupWindow.showAtLocation(tv_speed, Gravity.RIGHT | Gravity.TOP, DensityUtil.dip2px(this, 8), location[1] - DensityUtil.dip2px(this, 205));
            }
        } else if (v.getId() == R.id.rl_videoview_or_bookcover || v.getId() == R.id.rl_all_view_parent) {//点击音频或者视频界面
            // A tap outside the controls closes the speed menu.
            if (selectAudioSpeedPopupWindow.isShowing())
                selectAudioSpeedPopupWindow.dismiss();
        }
    }

    /**
     * Restores the normal layout: a 340x255 dp video and default margins. Callers flip
     * isFullScreen themselves. For a purchased book the bottom menu stays visible only while video
     * plays.
     */
    private void exitFullScreen() {
        rl_opencv_bg.setBackgroundResource(R.drawable.opencv_main_bg);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) rl_seek.getLayoutParams();
        params2.topMargin = DensityUtil.dip2px(this, 90);
        rl_seek.setLayoutParams(params2);

        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) rl_audio_video.getLayoutParams();
        params3.topMargin = DensityUtil.dip2px(this, 10);
        rl_audio_video.setLayoutParams(params3);

        rl_audio_video.setBackgroundResource(R.color.transparent);

        RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) seekBar.getLayoutParams();
        params4.setMarginStart(DensityUtil.dip2px(this, 18));
        params4.setMarginEnd(DensityUtil.dip2px(this, 18));
        seekBar.setLayoutParams(params4);

        RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) tvStart.getLayoutParams();
        params5.setMarginStart(DensityUtil.dip2px(this, 12));
        tvStart.setLayoutParams(params5);

        RelativeLayout.LayoutParams params6 = (RelativeLayout.LayoutParams) tvTotal.getLayoutParams();
        params6.setMarginEnd(DensityUtil.dip2px(this, 12));
        tvTotal.setLayoutParams(params6);

        // Normal video size in pixels comes from the fixed dp constants.
        int width = DensityUtil.dip2px(this, texture_view_width);
        int height = DensityUtil.dip2px(this, texture_view_height);

        RelativeLayout.LayoutParams params4_ = (RelativeLayout.LayoutParams) ttv_video_play.getLayoutParams();
        params4_.width = width;
        params4_.height = height;

        Log.i("fullScreen", "exit--->params4.width = " + params4_.width + "---params4.height = " + params4_.height);

        ttv_video_play.setLayoutParams(params4_);

        RelativeLayout.LayoutParams params7 = (RelativeLayout.LayoutParams) rl_videoview_or_bookcover.getLayoutParams();
        params7.height = DensityUtil.dip2px(this, 255);
        params7.topMargin = DensityUtil.dip2px(this, 35);
        rl_videoview_or_bookcover.setLayoutParams(params7);

        RelativeLayout.LayoutParams params8 = (RelativeLayout.LayoutParams) ll_seek_parent.getLayoutParams();
        params8.bottomMargin = DensityUtil.dip2px(this, -30);
        ll_seek_parent.setLayoutParams(params8);

        // Unpurchased books always show the bottom list, because it is their only way to open
        // resources.
        if (hasPurchased) {
            if (mIsShowingType == 1) {
                ll_bottom_menu.setVisibility(View.VISIBLE);
            } else {
                ll_bottom_menu.setVisibility(View.GONE);
            }
        } else {
            ll_bottom_menu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles full-screen video. Entering it sets the video width to the screen width and the
     * height by the 255/340 ratio, so 1080 px wide gives 810 high. Leaving it calls
     * exitFullScreen. The flag flips after either branch.
     */
    private void fullScreen() {
        if (!isFullScreen) {

            rl_opencv_bg.setBackgroundColor(getResources().getColor(R.color.black));

            ll_bottom_menu.setVisibility(View.GONE);

            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) rl_seek.getLayoutParams();
            params2.topMargin = DensityUtil.dip2px(this, -10);
            rl_seek.setLayoutParams(params2);

            RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) rl_audio_video.getLayoutParams();
            params3.topMargin = DensityUtil.dip2px(this, 90);
            rl_audio_video.setLayoutParams(params3);

            rl_audio_video.setBackgroundResource(R.drawable.drawable_opencv_menu_bg);

            RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) seekBar.getLayoutParams();
            params4.setMarginStart(DensityUtil.dip2px(this, -18));
            params4.setMarginEnd(DensityUtil.dip2px(this, -18));
            // The current paddings are saved before the margins change.
            seek_bar_default_padding_left = seekBar.getPaddingLeft();
            seek_bar_default_padding_right = seekBar.getPaddingRight();
            seekBar.setLayoutParams(params4);


            RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) tvStart.getLayoutParams();
            params5.setMarginStart(DensityUtil.dip2px(this, 30));
            tvStart.setLayoutParams(params5);

            RelativeLayout.LayoutParams params6 = (RelativeLayout.LayoutParams) tvTotal.getLayoutParams();
            params6.setMarginEnd(DensityUtil.dip2px(this, 30));
            tvTotal.setLayoutParams(params6);


            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int width = screenWidth;
            int height = width * texture_view_height / texture_view_width;

            RelativeLayout.LayoutParams params4_ = (RelativeLayout.LayoutParams) ttv_video_play.getLayoutParams();
            params4_.width = width;
            params4_.height = height;

            Log.i("fullScreen", "params4.width = " + params4_.width + "---params4.height = " + params4_.height);

            ttv_video_play.setLayoutParams(params4_);

            RelativeLayout.LayoutParams params7 = (RelativeLayout.LayoutParams) rl_videoview_or_bookcover.getLayoutParams();
            params7.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params7.topMargin = DensityUtil.dip2px(this, 105);
            rl_videoview_or_bookcover.setLayoutParams(params7);


            RelativeLayout.LayoutParams params8 = (RelativeLayout.LayoutParams) ll_seek_parent.getLayoutParams();
            params8.bottomMargin = DensityUtil.dip2px(this, -110);
            ll_seek_parent.setLayoutParams(params8);

        } else {

            exitFullScreen();
        }

        isFullScreen = !isFullScreen;

    }

    /**
     * Builds the share content from the stored record of mBook. ARUtil records a share statistic
     * of type 3 before the share sheet opens.
     */
    private void goShare() {
        StoreBook storeBook = ConversionUtils.bookToStoreBook(MXRDBManager.getInstance(OpencvActivity.this).getBook(mBook));
        ARUtil.getInstance().sendShareStatistics(OpencvActivity.this, 3, mBook);
        storeBook.setSdkShareType(1);

        String shareUrl = ShareUtil.getInstance().getShareUrlByTagId(mBook);
        ShareUtil.getInstance().supportShareToDreamCircle(true);
        ShareUtil.getInstance().share(OpencvActivity.this, storeBook, storeBook.getBookIconRealPath(), shareUrl, storeBook.getBookName(), "");
    }

    /**
     * Back first leaves full screen. Otherwise it stops the prompt; with nothing showing it leaves
     * the screen, opening ScanBookZoneActivity unless FROMSCAN is 3. With content showing it only
     * stops that content.
     */
    private void backFun() {
        if (isFullScreen) {
            exitFullScreen();
            isFullScreen = !isFullScreen;
        } else {
            mediaUtil.stopAudio();
            // Only an idle screen closes. Back while content plays just ends the content.
            if (mIsShowingType == -1) {
                timeHandler.removeCallbacksAndMessages(null);
                if (FROMSCAN != 3) {
                    ARouter.getInstance().build("/bookCity/ScanBookZoneActivity").withInt("fromType", FROMSCAN).navigation();
                }
                finish();
            }

            if (!hasPurchased)
                showDefaultAnim();
            // Passing false means an idle screen pauses a running download as it leaves.
            resourceLayoutUpdate2(false);

        }
    }

    /**
     * Prepares for new content: it hides the scan animation and the camera preview, then stops
     * what was showing.
     */
    private void resourceLayoutUpdate(boolean isContinueDown) {
        Log.i("onSurfaceTextureUpdated", "mIsShowingType = " + mIsShowingType);
        hideDefaultAnim();
        if (mSurfaceView != null) {
            mSurfaceView.setVisibility(View.GONE);
        }
        resourceLayoutUpdate2(isContinueDown);
    }

    /**
     * Stops the content recorded in mIsShowingType. isContinueDown false on an idle screen pauses
     * a running download. Callers set the new type afterwards, so the old one is stopped first.
     */
    private void resourceLayoutUpdate2(boolean isContinueDown) {
        Log.i("onSurfaceTextureUpdated", "mIsShowingType = " + mIsShowingType);
        switch (mIsShowingType) {
            case -1:
                // Only a false argument pauses downloads. The content paths pass true so downloads
                // continue while a resource plays.
                if (!isContinueDown) {
                    if (isDownLoadingBook) {
                        MXRDownloadManager.getInstance(OpencvActivity.this).ctrlDownloadToPause(mBook, false);
                    }
                }

                break;
            case 0:
                //音频
                if (audioPlayUtil != null) {
                    audioPlayUtil.stopAudio();
                }
                break;
            case 1:
                //视频
                if (videoPlayUtil != null) {
                    videoPlayUtil.stopVideo(false);
                }
                break;
            case 2:
                //图片
                ll_image_container.setVisibility(View.GONE);
                // Image and web endings go through playEnd, which also returns mIsShowingType to
                // -1.
                playEnd();
                break;
            case 3:
                //web
                if (mCurrentDialog != null)
                    mCurrentDialog.dismiss();

                playEnd();
                break;

        }
    }

    /**
     * Reads a classpath file under /assets/ and joins its lines without line breaks. An
     * IOException returns null.
     */
    private String jsonFile2String(String file) {
        String ret = null;

        try {
            InputStream inputStream = getClass().getResourceAsStream(
                    "/assets/" + file);

            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    inputStream));

            String line;

            StringBuilder sb = new StringBuilder();

            do {

                line = bf.readLine();

                if (line != null) {

                    sb.append(line);

                } else {
                    break;
                }

            } while (true);

            ret = sb.toString();

        } catch (IOException e) {

            e.printStackTrace();

        }

        return ret;
    }

    /**
     * setBounds is required for setCompoundDrawables, which draws nothing on an unbounded
     * drawable.
     */
    private Drawable changeBtnLeft(int res) {
        Drawable left = getResources().getDrawable(res);
        //这一步必须要做, 否则不会显示
        left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
        return left;
    }

    /**
     * Plays book audio in place, or opens it in WebViewActivity when isWeb is true. The path must
     * name an existing file, even for the web case.
     */
    @Override
    public void onAudioClick(final String absolutePath, boolean isWeb) {
        if (TextUtils.isEmpty(absolutePath)) return;
        File file = new File(absolutePath);
        if (!file.exists() || !file.isFile()) {
            return;
        }
        // The previous content is stopped while mIsShowingType still holds its old value, so the
        // right player is stopped.
        resourceLayoutUpdate(true);
        mediaUtil.stopAudio();
        ll_image_container.setVisibility(View.GONE);
        mIsShowingType = 0;
        Log.i("onAudioClick", "path = " + absolutePath);
        //显示倍速
        tv_speed.setVisibility(View.VISIBLE);
        // The speed label shows the last chosen speed, for example "1.5X", once one was picked;
        // until then it shows the plain label.
        if (is_set_speed) {//如果设置过倍速
            tv_speed.setText(now_speed + "X");
        } else {//如果没设置过倍速
            tv_speed.setText(getString(R.string.opencv_speed));
        }
        // Leaves room for the speed label at the end of the time row. Video sets this margin back
        // to 12 dp.
        RelativeLayout.LayoutParams params6 = (RelativeLayout.LayoutParams) tvTotal.getLayoutParams();
        params6.setMarginEnd(DensityUtil.dip2px(this, 52));
        tvTotal.setLayoutParams(params6);


        rl_audio_video.setVisibility(View.VISIBLE);
        rl_seek.setVisibility(View.VISIBLE);
        rl_marker_parent.setVisibility(View.GONE);
        rl_book_cover.setVisibility(View.VISIBLE);
        iv_play_pause.setImageResource(R.drawable.icon_video_suspended);

        // Uses bookIcon.png from the book folder as cover art, skipping Glide's caches so a
        // re-downloaded icon shows. Without it, the default folder image is shown.
        String path = MXRConstant.APP_ROOT_PATH + mBook + File.separator + "bookIcon.png";
        File f = new File(path);
        if (f.exists()) {
            Glide.with(this)
                    .load(path)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))
                            .skipMemoryCache(true)//不走内存缓存
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                    )
                    .into(iv_book_cover);
        } else {
            Glide.with(this)
                    .load(R.drawable.opencv_default_folder)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                    .into(iv_book_cover);
        }

        // Purchased books hide the marker image during playback and show the controls menu.
        if (hasPurchased) {
            ll_bottom_menu.setVisibility(View.VISIBLE);
            rl_marker_parent.setVisibility(View.GONE);
        }
        if (isWeb) {
            Intent intent = new Intent(OpencvActivity.this, WebViewActivity.class);
            intent.putExtra("url", absolutePath);
            startActivity(intent);
        } else {
            // Any earlier player is stopped before a new AudioPlayUtil takes over the shared seek
            // bar and time labels.
            if (audioPlayUtil != null) {
                audioPlayUtil.stopAudioOnly();
            }
            // A new player starts at now_speed, so the chosen speed carries over to the next
            // track.
            audioPlayUtil = new AudioPlayUtil(OpencvActivity.this, absolutePath, seekBar, tvStart, tvTotal, ijk_audio_player, now_speed);
            audioPlayUtil.setAudioPlayInterface(this);
            audioPlayUtil.playAudio();

        }

    }


    /**
     * Shows an image file fitted to the screen width. For example, 600x400 on a 1080 px screen is
     * requested at 1080x720. The path must be an existing file.
     */
    @Override
    public void onImage2DClick(String absolutePath) {
        if (TextUtils.isEmpty(absolutePath)) return;
        File file = new File(absolutePath);
        if (!file.exists() || !file.isFile()) {
            return;
        }
        resourceLayoutUpdate(true);
        Log.i("onImage2DClick", "path = " + absolutePath);
        mIsShowingType = 2;
        ll_image_container.setVisibility(View.VISIBLE);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(absolutePath, opts);

        int screenWidth = this.screenWidth;
        int outHeight = opts.outHeight;
        int outWidth = opts.outWidth;

        // Height scales with the width ratio, using the bounds-only decode above.
        int screenHeight = (outHeight * screenWidth / outWidth);

        RequestOptions requestOptions = RequestOptions.overrideOf(screenWidth, screenHeight);
        Glide.with(this)
                .setDefaultRequestOptions(requestOptions)
                .load(absolutePath)
                .into(iv_image);
    }

    /**
     * Sets up the video UI, then plays the resolved file on the Surface created by
     * MySurfaceTextureListener. An empty path, show type "1" or a missing file returns after the
     * UI setup.
     */
    @Override
    public void onVideo2DClick(Video2D video) {
        resourceLayoutUpdate(true);

        mediaUtil.stopAudio();
        ll_image_container.setVisibility(View.GONE);
        mIsShowingType = 1;
        Log.i("onVideo2DClick", "path = " + video.getID());
        //视频隐藏倍速显示
        tv_speed.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params6 = (RelativeLayout.LayoutParams) tvTotal.getLayoutParams();
        params6.setMarginEnd(DensityUtil.dip2px(this, 12));
        tvTotal.setLayoutParams(params6);

        rl_audio_video.setVisibility(View.VISIBLE);
        ttv_video_play.setVisibility(View.VISIBLE);
        rl_seek.setVisibility(View.VISIBLE);
        iv_play_pause.setImageResource(R.drawable.icon_video_suspended);
        if (hasPurchased) {
            ll_bottom_menu.setVisibility(View.VISIBLE);
            rl_marker_parent.setVisibility(View.GONE);
        }

        // Resolved before the store-type choice. Every path needs this mResources entry to exist
        // as a file, even when another path is then used.
        String videoPath = mResources.get(video.getVideoID());

        if (TextUtils.isEmpty(videoPath)) return;

        if ("1".equals(video.getShowType())) {
            return;
        }
        if (!FileOperator.isFileExist(videoPath)) {
            return;
        }


        // Stops the previous player before the shared TextureView and seek bar are reused.
        if (videoPlayUtil != null) {
            videoPlayUtil.stopVideo(true);
        }
        // Path choice mirrors images: store type 2 uses COMMON_PATH plus the file name, or the
        // stored value when the source is 2. Other types use mResources.
        if (video.getResStoreType() == 2) {
            if (video.getResStoreSource() != 2) {
                String resStoreResNameUrl = video.getResStoreResNameUrl();
                String substring;
                if (StringKit.isNotEmpty(resStoreResNameUrl)) {
                    substring = resStoreResNameUrl.substring(resStoreResNameUrl.lastIndexOf("/") + 1);
                } else {
                    substring = resStoreResNameUrl;
                }
                String commonPath = MXRConstant.COMMON_PATH + substring;
                videoPlayUtil = new VideoPlayTextureUtil(OpencvActivity.this, commonPath, seekBar, tvStart, tvTotal, ttv_video_play, surface);
            } else {
                videoPlayUtil = new VideoPlayTextureUtil(OpencvActivity.this, video.getResStoreResNameUrl(), seekBar, tvStart, tvTotal, ttv_video_play, surface);
            }
        } else {
            videoPlayUtil = new VideoPlayTextureUtil(OpencvActivity.this, mResources.get(video.getVideoID()), seekBar, tvStart, tvTotal, ttv_video_play, surface);
        }

        videoPlayUtil.setVideoPlayInterface(this);
        videoPlayUtil.playVideo();
    }

    private boolean isWeb3Dmodel = false;

    @Override
    public void onLinkClick(String absolutePath, boolean isWeb3Dmodel) {
        if (TextUtils.isEmpty(absolutePath)) return;
        // Copied into the field so showWebsite can pick the 3D-model dialog.
        this.isWeb3Dmodel = isWeb3Dmodel;
        resourceLayoutUpdate(true);
        ll_image_container.setVisibility(View.GONE);
        mIsShowingType = 3;
        Log.i("onLinkClick", "path = " + absolutePath);
        showWebsite(absolutePath);
    }

    /**
     * Natural end of playback. Unpurchased books go back to the scan animation.
     */
    @Override
    public void onPlayStop() {
        if (!hasPurchased)
            showDefaultAnim();
        playEnd();
    }

    /**
     * Interrupted playback only resets the controls, leaving the screen as it was.
     */
    @Override
    public void onPlayStopInterrupt() {
        playEnd();
    }

    private void showDefaultAnim() {
        rl_scan_animation.setVisibility(View.VISIBLE);
    }

    private void hideDefaultAnim() {
        rl_scan_animation.setVisibility(View.INVISIBLE);
    }

    /**
     * Resets the player area after any content ends. It closes the speed menu and slider panels
     * and hides the controls, video or cover art. It then restores the marker image (purchased) or
     * the bottom list (not purchased), depending on whether the current marker has buttons, and
     * leaves full screen.
     */
    private void playEnd() {

        if (selectAudioSpeedPopupWindow.isShowing()) {//如果弹窗显示着则关闭弹窗
            selectAudioSpeedPopupWindow.dismiss();
            selectAudioSpeedPopupWindow.resetUI();
        }

        ll_vol_seek.setVisibility(View.INVISIBLE);
        iv_volume.setImageResource(R.drawable.icon_video_volume);
        ll_light_seek.setVisibility(View.INVISIBLE);
        iv_full_screen.setImageResource(R.drawable.icon_video_full_screen);

        rl_audio_video.setVisibility(View.GONE);
        rl_seek.setVisibility(View.GONE);

        // Reads the old type before it is cleared below, to hide the right view.
        if (mIsShowingType == 1) {
            ttv_video_play.setVisibility(View.GONE);
        } else if (mIsShowingType == 0) {
            rl_book_cover.setVisibility(View.GONE);
        }
        if (hasPurchased) {
            ll_bottom_menu.setVisibility(View.GONE);
            if (currentShowActions.size() > 0) {
                rl_marker_parent.setVisibility(View.VISIBLE);
            } else {
                rl_marker_parent.setVisibility(View.GONE);
            }

        } else {
            if (currentShowActions.size() > 0) {
                ll_bottom_menu.setVisibility(View.VISIBLE);
            } else {
                ll_bottom_menu.setVisibility(View.GONE);
            }
            rl_marker_parent.setVisibility(View.GONE);
        }

        if (isFullScreen) {
            exitFullScreen();
        }

        // Cleared last, so every check above sees the content that just ended.
        mIsShowingType = -1;
    }

    @Override
    public void onPlayPause() {
        iv_play_pause.setImageResource(R.drawable.icon_video_play);
    }

    @Override
    public void onPlayRestart() {
        iv_play_pause.setImageResource(R.drawable.icon_video_suspended);
    }

    /**
     * Sliders send 0 to 100. Volume goes to the active player, and brightness is scaled by 2.55,
     * so 80 becomes 204.
     */
    @Override
    public void OnSlideChangeListener(View view, float progress) {
        if (mIsShowingType == 0) {

            if (view.getId() == R.id.seekbar_vol) {
                //设置音量
                if (audioPlayUtil != null) {
                    audioPlayUtil.setVolume(progress);
                }
            } else if (view.getId() == R.id.seekbar_light) {
                //亮度
                int light = (int) (progress * 2.55);

                changeAppBrightness(light);
            }
        } else if (mIsShowingType == 1) {
            if (view.getId() == R.id.seekbar_vol) {
                //设置音量
                if (videoPlayUtil != null) {
                    videoPlayUtil.setVolume(progress);
                }
            } else if (view.getId() == R.id.seekbar_light) {
                //亮度
                int light = (int) (progress * 2.55);

                changeAppBrightness(light);
            }
        }
    }

    @Override
    public void onSlideStopTouch(View view, float progress) {

    }

    /**
     * 改变屏幕亮度
     */
    public void changeAppBrightness(int brightness) {
        // Sets this window's brightness and the system setting. -1 restores the system default for
        // the window. Values of 0 or less become 1/255, so the window is never fully dark.
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (brightness == -1) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            lp.screenBrightness = (brightness <= 0 ? 1 : brightness) / 255f;
        }
        window.setAttributes(lp);
        // Also writes the system setting, which needs the write-settings permission checked in
        // onClick.
        saveBrightness(this.getContentResolver(), brightness);
    }

    /**
     * Switches the system to manual brightness, writes the value and notifies observers of the
     * brightness URI.
     */
    public static void saveBrightness(ContentResolver resolver, int brightness) {
        Settings.System.putInt(resolver, "screen_brightness_mode",
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Uri uri = Settings.System
                .getUriFor(Settings.System.SCREEN_BRIGHTNESS);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS,
                brightness);
        resolver.notifyChange(uri, null);

    }

    /**
     * 获取屏幕的亮度
     */
    private int getSystemBrightness() {
        // Returns 0 when the setting cannot be read.
        int systemBrightness = 0;
        try {
            systemBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return systemBrightness;
    }

    /**
     * Pauses playing audio or video and pauses a running download for the current book. It is used
     * when a call comes in and from onPause.
     */
    private void pauseAudioVideoWhenHomeAndScreenOff() {
        if (mIsShowingType == 0
                && audioPlayUtil != null) {
            if (audioPlayUtil.isPlaying()) {
                audioPlayUtil.pauseOnlyAudio();
            }
        } else if (mIsShowingType == 1
                && videoPlayUtil != null) {
            if (videoPlayUtil.isPlaying()) {
                videoPlayUtil.pauseOrStartVideo();
            }
        }

        // Only a download started or resumed here is paused.
        if (isDownLoadingBook
                && !TextUtils.isEmpty(mBook)) {
            Log.i("NetWorkChangeReceiver", "暂停下载---");
            MXRDownloadManager.getInstance(this).ctrlDownloadToPause(mBook, false);
        }
    }

    @Override
    public void onHomeClick() {
        Log.i("onPause", "onHomeClick--->");
    }

    @Override
    public void onHomeLongClick() {

    }

    @Override
    public void onScreenOffWhenPressPower() {

    }

    @Override
    public void onScreenOnWhenPressPower() {

    }

    /**
     * An incoming call pauses playback and the download.
     */
    @Override
    public void onPhoneComeIn() {
        pauseAudioVideoWhenHomeAndScreenOff();
    }

    @Override
    public void onPresent() {

    }

    /**
     * Surface listener for the small camera preview. The texture is kept for openCamera. The view
     * stays hidden and is sized 108 x 144 dp, since 108 * 4 / 3 is 144.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        surfaceTexture = surface;

        mSurfaceView.setVisibility(View.GONE);

        int screenWidth = DensityUtil.dip2px(OpencvActivity.this, 108);
        int height_per_width = 108 * 4 / 3;
        int screenHeight = DensityUtil.dip2px(OpencvActivity.this, height_per_width);
        RelativeLayout.LayoutParams params4_ = (RelativeLayout.LayoutParams) mSurfaceView.getLayoutParams();
        params4_.width = screenWidth;
        params4_.height = screenHeight;
        mSurfaceView.setLayoutParams(params4_);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    /**
     * Returning false leaves releasing the texture to this code instead of the view, so
     * surfaceTexture stays usable.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {

        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void onUpdateQueueView() {

    }

    /**
     * Request codes for onActivityResult. Write-settings returns are not handled; the other three
     * resume downloads.
     */
    private static final int REQUEST_CODE_WRITE_SETTINGS = 100;
    private static final int REQUEST_CODE_APP_SETTINGS = 101;
    private static final int REQUEST_CODE_COMEIN_APP_SETTINGS = 102;
    private static final int REQUEST_CODE_COMEIN_CONTINUE_APP_SETTINGS = 103;


    /**
     * Surface listener for the video view. It creates the Surface that VideoPlayTextureUtil draws
     * on and sets the 340x255 dp normal size.
     */
    public class MySurfaceTextureListener implements TextureView.SurfaceTextureListener {

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            // onVideo2DClick reads this Surface. Video needs the texture to be available first.
            surface = new Surface(texture);
            com.syviria.mcl.Log.i("onSurfaceTextureUpdated", "aaaaaaaaaaaaaaa");
            ttv_video_play.setVisibility(View.GONE);

            int screenWidth = DensityUtil.dip2px(OpencvActivity.this, texture_view_width);
            int screenHeight = DensityUtil.dip2px(OpencvActivity.this, texture_view_height);
            RelativeLayout.LayoutParams params4_ = (RelativeLayout.LayoutParams) ttv_video_play.getLayoutParams();
            params4_.width = screenWidth;
            params4_.height = screenHeight;
            ttv_video_play.setLayoutParams(params4_);

        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        /**
         * Losing the surface stops and drops the player, so a later video builds a new one.
         * Returning true lets the view release the texture.
         */
        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            if (videoPlayUtil != null) {
                videoPlayUtil.stopVideo(false);
                videoPlayUtil = null;
            }
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    }

    private Surface surface;

    private SurfaceTexture surfaceTexture = null;
    /**
     * Clears the busy flag 50 ms after sendData. onPause removes it, and onResume clears the flag
     * directly.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            isGet = false;
        }
    };

    /**
     * Opens a link in a dialog stored as mCurrentDialog. A link without a dot shows an error toast
     * instead. isWeb3Dmodel selects the 3D-model variant. Both variants report closing through
     * onClose.
     */
    private void showWebsite(final String link) {
        if (TextUtils.isEmpty(link)) {
            return;
        }

        if (link.indexOf(".") == -1) {
            mCurrentDialog = MethodUtil.getInstance().showToast(this, this.getString(R.string.url_error));
            return;
        }

        // Only one dialog is kept, so the old one is closed first.
        dismissCurrentDialog();
        if (isWeb3Dmodel) {
            mCurrentDialog = new WebsiteViewForScanReadDialog(this, link);
            ((WebsiteViewForScanReadDialog) mCurrentDialog).setOpencvWebLinkDialogListener(this);
        } else {
            mCurrentDialog = new WebsiteViewDialog(this, link);
            ((WebsiteViewDialog) mCurrentDialog).setOpencvWebLinkDialogListener(this);
        }
        mCurrentDialog.show();
    }

    /**
     * Web content ends when its dialog closes. Unpurchased books go back to the scan animation.
     */
    @Override
    public void onClose() {
        if (mIsShowingType == 3) {
            mIsShowingType = -1;
        }
        if (!hasPurchased)
            showDefaultAnim();
    }

    /**
     * Shows audio in an AudioViewDialog, replacing any open dialog.
     */
    public void playAudio(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        dismissCurrentDialog();
        mCurrentDialog = new AudioViewDialog(this, url);
        mCurrentDialog.show();
    }

    /**
     * The field is cleared even if the dialog was already hidden.
     */
    public void dismissCurrentDialog() {
        if (this.mCurrentDialog != null && this.mCurrentDialog.isShowing()) {
            this.mCurrentDialog.dismiss();
        }
        this.mCurrentDialog = null;
    }

    /**
     * Registers NetWorkChangeReceiver for connectivity changes. onDestroy removes it.
     */
    public void registerReceiver() {
        // 实例化过滤器并设置要过滤的广播
        IntentFilter intentFilter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        // 实例化广播监听
        netWorkChangeReceiver = new NetWorkChangeReceiver();
        // 将广播监听和过滤器注册在一起
        registerReceiver(netWorkChangeReceiver, intentFilter);
    }

    /**
     * 取消注册广播
     */
    public void unregisterReceiver() {
        // Exceptions are swallowed, for example when the receiver is not registered.
        try {
            if (netWorkChangeReceiver != null) {
                this.unregisterReceiver(netWorkChangeReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles network changes for the current book download. It waits until a book detail exists.
     * While downloading, it only pauses on a mobile to Wi-Fi switch. Otherwise it debounces
     * bursts, asks before using mobile data, resumes on other networks and pauses when the network
     * drops.
     */
    public class NetWorkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("NetWorkChangeReceiver", "onReceive come in!");
            // Nothing can resume until a detail request has produced a book.
            if (connectivityManager == null || TextUtils.isEmpty(mBook) || bookFromGetBookDetail == null) {
                Log.i("NetWorkChangeReceiver", "条件不满足");
                return;
            }
            NetworkInfo mNetWorkInfo = connectivityManager.getActiveNetworkInfo();
            if (mNetWorkInfo != null) {
                // 判断是否连接
                if (mNetWorkInfo.isConnected()) {
                    // Type values are ConnectivityManager constants: TYPE_MOBILE is 0 and
                    // TYPE_WIFI is 1.
                    int type = mNetWorkInfo.getType();
                    if (isDownLoadingBook) {
                        Log.i("NetWorkChangeReceiver", "isDownLoadingBook is true---return");
                        // A change from mobile (0) to Wi-Fi (1) during a download pauses it. The
                        // resume then comes from the next broadcast that finds no download
                        // running.
                        if (last_net_type == 0 && type == 1) {
                            //4g切wifi需要手动暂停一次
                            Log.i("NetWorkChangeReceiver", "isDownLoadingBook is true---手动暂停");
                            downloadBookPause();
                        }

                        return;
                    } else {
                        // Recorded only while not downloading, so it holds the type seen before
                        // the download began.
                        last_net_type = type;
                    }

                    long nowTime = System.currentTimeMillis();

                    Log.i("NetWorkChangeReceiver", "比较时间---nowTime = " + nowTime + "---lastReceiveTime = " + lastReceiveTime);
                    // Drops broadcasts less than 500 ms apart and moves the timestamp each time.
                    // With broadcasts at 1000, 1300 and 1700 ms, the second and third are dropped.
                    if (nowTime - lastReceiveTime < 500) {
                        lastReceiveTime = nowTime;
                        return;
                    } else {
                        lastReceiveTime = nowTime;
                    }

                    Log.i("NetWorkChangeReceiver", "网络已连接---type = " + mNetWorkInfo.getType() + "---type name = " + mNetWorkInfo.getTypeName());
                    // On mobile data the dialog lets the user open settings, resume or cancel.
                    if (type == ConnectivityManager.TYPE_MOBILE) {
                        // 判断是否是数据流量状态
                        //在移动网络下提示
                        if (!noWifiDownloadDialogIsShow) {
                            noWifiDownloadDialogIsShow = true;
                            materialDialog = MaterialDialogUtil.getNoWifiDownloadDialog2(OpencvActivity.this, new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    noWifiDownloadDialogIsShow = false;
                                    if (which == DialogAction.NEUTRAL) {
                                        startActivityForResult(new Intent(OpencvActivity.this, SettingActivity.class), REQUEST_CODE_APP_SETTINGS);
                                    } else if (which == DialogAction.POSITIVE) {
                                        //继续下载
                                        downloadBookRestart();
                                    } else {
                                        com.syviria.mcl.Log.i("NetWorkChangeReceiver", "点击了取消按钮");
                                    }
                                }
                            });
                        }
                    } else {
                        // Moving off mobile closes the pending mobile-data dialog before resuming.
                        if (materialDialog != null && materialDialog.isShowing()) {
                            materialDialog.dismiss();
                            materialDialog = null;
                        }
                        downloadBookRestart();
                    }
                } else {
                    Log.i("NetWorkChangeReceiver", "网络已断开");
                    // 网络已断开
                    downloadBookPause();
                }
            } else {
                // No active network is treated like a disconnect.
                Log.i("NetWorkChangeReceiver", "网络已断开-2");
                downloadBookPause();
            }
        }
    }

    /**
     * Resumes the current book's download and shows the loading text.
     */
    private void downloadBookRestart() {
        if (!TextUtils.isEmpty(mBook)) {
            isDownLoadingBook = true;
            MXRDownloadManager.getInstance(OpencvActivity.this).ctrlPauseOrWaitToDownload(mBook, false);
            tv_loading_tip.setText(getString(R.string.opencv_book_loading));
        }
    }

    /**
     * Pauses the current book's download, shows the paused text and a disconnect toast.
     */
    private void downloadBookPause() {
        if (!TextUtils.isEmpty(mBook)) {
            isDownLoadingBook = false;
            MXRDownloadManager.getInstance(OpencvActivity.this).ctrlDownloadToPause(mBook, false);
            tv_loading_tip.setText(getString(R.string.opencv_book_loading_pause));
            ToastUtil.showSuggestionErrorBottomToast(getString(R.string.opencv_network_disconnect_tip)).show();
        }
    }

    /**
     * Time of the last broadcast handled, for the 500 ms debounce.
     */
    private long lastReceiveTime = 0;
    /**
     * -1 until the first broadcast handled outside a download.
     */
    private int last_net_type = -1;

    /**
     * Registers listeners and receivers, creates the handlers, reads the intent, builds the views
     * and then starts the book check. Order matters: timeHandler must exist before
     * seeBookCoverTip, and initView must run before checkBookState, whose messages touch the
     * views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while scanning, since nothing else wakes it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_opencv);
        mDefaultButtonSize = (int) (getResources().getDimension(R.dimen.model_3d_normal));
        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // Progress and completion for every download arrive here until onDestroy unregisters.
        MXRDownloadManager.getInstance(this).registerDownloadListener(this);
        registerReceiver();
        timeHandler = new TimeHandler(this);
        mBarCodeBookUtils = new BarCodeBookUtils();
        mBarCodeBookUtils.setPreviewBookInterface(this);
        mHomeKeyEventReceiver.setSystemListenerV2ReceiverInterface(this);
        // Phone-state broadcasts reach onPhoneComeIn through SystemListenerV2Receiver.
        registerReceiver(mHomeKeyEventReceiver, new IntentFilter("android.intent.action.PHONE_STATE"));
        FROMSCAN = getIntent().getIntExtra("fromScanActivity", 0);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Paired with destoryQuery in onDestroy.
        OpencvUtils.initQuery();

        {
            Intent intent = getIntent();
            if (intent != null) {
                mBook = intent.getStringExtra("book");
                codeType = intent.getIntExtra("codeType", 0);
            }
            // Without a book, the cover prompt plays. With one, covers count as recognised, which
            // narrows the no-match tips.
            if (TextUtils.isEmpty(mBook)) {
                mBook = "";
                seeBookCoverTip();
            } else {
                isDiscernCover = true;
            }

            initView();
        }
        // Refreshes cover training files in the background; success reloads the cover data.
        checkBookCoverList();
        // Starts scanning at once without a book, or begins the detail and download flow for one.
        checkBookState();


        // Builds the cover list off the main thread if nothing created it yet.
        if (coverPath == null) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.i("camera_shifang", "onDownLoadSuccess3333---" + Thread.currentThread().getName());
                    initCoverOrb();
                }
            });
            thread.start();
        }

    }

    /**
     * Unregisters what onCreate registered, tears down the native query and drops queued
     * TimeHandler messages.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MXRDownloadManager.getInstance(this).unregisterDownloadListner(this);
        // 移除广播监听,释放资源.
        unregisterReceiver(mHomeKeyEventReceiver);
        OpencvUtils.destoryQuery();
        timeHandler.removeCallbacksAndMessages(null);
        unregisterReceiver();
    }

    /**
     * Reads the purchase state for mBook and sets the bottom menu and the share button. Purchased
     * books get a share icon with tag "1". Others get the e-book label with tag "0" and show the
     * list when the marker has buttons.
     */
    private void hasPurchasedOfBook() {
        hasPurchased = PurchaseLogsManager.getInstance().hasPurchased(mBook);
        Log.i("hasPurchased", "hasPurchased = " + hasPurchased);
        if (hasPurchased) {
            if (mIsShowingType == -1) {
                ll_bottom_menu.setVisibility(View.GONE);
            } else {
                ll_bottom_menu.setVisibility(View.VISIBLE);
            }
            iv_share.setText("");
            iv_share.setTag("1");
            iv_share.setCompoundDrawables(null, changeBtnLeft(R.drawable.icon_sharebtn), null, null);
        } else {
            if (currentShowActions.size() > 0) {
                ll_bottom_menu.setVisibility(View.VISIBLE);
            } else {
                ll_bottom_menu.setVisibility(View.GONE);
            }
            iv_share.setText(getString(R.string.open_cv_ebook));
            iv_share.setTag("0");
            iv_share.setCompoundDrawables(null, changeBtnLeft(R.drawable.icon_ebookbtn), null, null);
        }
    }

    /**
     * Reopens the camera after a pause that released it, with the same 800 ms delay. It clears the
     * pause and busy flags, refreshes the purchase view, shows the guide carousel when allowed and
     * resumes a running download.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // isOnPause is also set after a cover match, so this path also covers returning during a
        // book check.
        if (isOnPause && !isOpenCamera) {
            isOpenCamera = true;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i("camera_shifang", "open cv ----2");
                    openCamera(isBack);
                }
            }, 800);
        }
        isOnPause = false;
        isActivityPaused = false;
        // Without this, a frame that was in flight at pause time could leave matching blocked.
        isGet = false;

        hasPurchasedOfBook();
        ebook();
        Log.i("jni-getResoure", "nowMarkerId = " + nowMarkerId);
        // The guide shows only on an idle screen with no marker and when preference "opencv_guide"
        // is false. Its carousel advances every 3 s.
        if (mIsShowingType == -1 && TextUtils.isEmpty(nowMarkerId)) {
            if (!PreferenceKit.getBoolean(this, "opencv_guide", false)) {
                //显示引导页
                ll_bottom_guide.setVisibility(View.VISIBLE);
                guideAdapter = new GuideAdapter();
                vp_guide.setAdapter(guideAdapter);
                guide_indicator.setViewPager(vp_guide);
                timeHandler.sendEmptyMessageDelayed(0, 3000);
            } else {
                ll_bottom_guide.setVisibility(View.GONE);
            }
        } else {
            ll_bottom_guide.setVisibility(View.GONE);
        }
        // A download that onPause paused resumes, but only when a local record exists.
        if (isDownLoadingBook) {
            ll_bottom_guide.setVisibility(View.GONE);
            //继续下载故事书
            if (!TextUtils.isEmpty(mBook)) {
                if (bookBean != null) {
                    MXRDownloadManager.getInstance(this).ctrlPauseOrWaitToDownload(mBook, false);
                }
            }
        }
    }

    /**
     * Hides the share button, including right after hasPurchasedOfBook has set it up.
     */
    private void ebook() {
        iv_share.setVisibility(View.GONE);
    }


    /**
     * Releases the camera and allows a reopen. It stops prompts, drops the pending frame release,
     * success sound, no-match result and carousel, then pauses playback and the download.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isOnPause = true;
        isActivityPaused = true;
        // The camera is released here so other apps can use it. onResume reopens it.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;

            isOpenCamera = false;
        }
        if (mediaUtil != null) {
            mediaUtil.stopAudio();
        }
        if (mHandler != null) {
            // onResume clears isGet instead, so the removed runnable is not needed.
            mHandler.removeCallbacks(runnable);
            mHandler.removeMessages(2);
            mHandler.removeMessages(NO_SACAN_result);
        }
        if (timeHandler != null) {
            timeHandler.removeMessages(0);
        }
        pauseAudioVideoWhenHomeAndScreenOff();
    }

    /**
     * Releases any open camera, opens the first one whose facing equals 0 (back) or 1 (front),
     * configures it, sets the preview texture and this frame callback, and starts the preview. If
     * no camera opens, mCamera stays null and the outer catch absorbs the failure.
     */
    private void openCamera(boolean isBack) {
        try {
            releaseCamera();
            // The facing value also goes to setCameraDisplayOrientation as the camera id.
            int cameraPosition = isBack ? 0 : 1;
            int numberOfCameras = Camera.getNumberOfCameras();
            // 遍历取出所需朝向的摄像头
            Camera.CameraInfo ci = new Camera.CameraInfo();
            // A camera that throws on open is skipped, and the loop tries the next one with the
            // same facing.
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.getCameraInfo(i, ci);
                if (ci.facing == cameraPosition) {
                    try {
                        mCamera = Camera.open(i);
                        break;
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }


            configManager = new CameraConfigurationManager(getBaseContext());
            configManager.initFromCameraParameters(mCamera);
            configManager.setDesiredCameraParameters(mCamera, false);
            setCameraDisplayOrientation(this, cameraPosition, mCamera);

            // Uses the texture saved in onSurfaceTextureAvailable, or reads it from the view when
            // that has not arrived yet.
            try {
                mCamera
                        .setPreviewTexture(surfaceTexture == null ? mSurfaceView.getSurfaceTexture() : surfaceTexture);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Frames start arriving in onPreviewFrame once the preview starts.
            mCamera.setPreviewCallback(this);

            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置预览方向(注意：这里的预览方向并不是指对相机的旋转，而是指对预览出来的画面的旋转度数)
     */
    private void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        // Rotates the preview to match the display. Back camera with sensor orientation 90 at
        // rotation 0: (90 - 0 + 360) % 360 = 90. Front camera with orientation 270 at rotation 0:
        // 270, mirrored as (360 - 270) % 360 = 90.
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;// 旋转角度
                break;
            default:
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front cameras add the display rotation, then mirror the result.
            result = (info.orientation + degrees) % 360;
            // 前置摄像头做镜像补偿
            result = (360 - result) % 360;
        } else { // back-facing
            // Adding 360 before the modulo keeps the result non-negative, for example orientation
            // 0 at 270 degrees gives 90.
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    /**
     * Each step has its own try, so a failing step does not skip release. Synchronized so two
     * callers cannot release the same camera together.
     */
    private synchronized void releaseCamera() {
        if (mCamera != null) {
            try {
                mCamera.setPreviewCallback(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mCamera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mCamera.release(); // 释放资源
            } catch (Exception e) {
                e.printStackTrace();
            }
            mCamera = null;
        }
    }

    /**
     * REQUEST_CODE_APP_SETTINGS, REQUEST_CODE_COMEIN_APP_SETTINGS and
     * REQUEST_CODE_COMEIN_CONTINUE_APP_SETTINGS each resume their download only if
     * allow_network_2g3g is now true. REQUEST_CODE_WRITE_SETTINGS gets no handling here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_APP_SETTINGS && resultCode == Activity.RESULT_OK) {
            if (getSharedPreferences("ecnu", MODE_MULTI_PROCESS).getBoolean("allow_network_2g3g", false)) {
                downloadBookRestart();
            } else {
                com.syviria.mcl.Log.i("NetWorkChangeReceiver", "没允许使用移动流量下载");
            }
        } else if (requestCode == REQUEST_CODE_COMEIN_APP_SETTINGS && resultCode == Activity.RESULT_OK) {
            if (getSharedPreferences("ecnu", MODE_MULTI_PROCESS).getBoolean("allow_network_2g3g", false)) {
                // bookFromGetBookDetail is the book from the latest detail callback; doDownload
                // ignores null.
                doDownload(bookFromGetBookDetail);
            } else {
                com.syviria.mcl.Log.i("NetWorkChangeReceiver", "come in->没允许使用移动流量下载");
            }
        } else if (requestCode == REQUEST_CODE_COMEIN_CONTINUE_APP_SETTINGS && resultCode == Activity.RESULT_OK) {
            if (getSharedPreferences("ecnu", MODE_MULTI_PROCESS).getBoolean("allow_network_2g3g", false)) {
                doContunueDownloadBook(bookFromGetBookDetail);
            } else {
                com.syviria.mcl.Log.i("NetWorkChangeReceiver", "come in->没允许使用移动流量下载");
            }
        }
    }

    /**
     * Applies a chosen speed only while an audio player exists. The speed is remembered for the
     * label and for the next track.
     */
    private SelectAudioSpeedPopupWindow.SpeedSelectInterface interfaceCallBack = new SelectAudioSpeedPopupWindow.SpeedSelectInterface() {
        @Override
        public void onSpeedChecked(float speed) {
            if (audioPlayUtil != null) {//如果当前存在音频播放器
                audioPlayUtil.setSpeed(speed);//设置音频播放器的速度
                tv_speed.setText(speed + "X");//更改textview倍速显示
                now_speed = speed;
                is_set_speed = true;
            }
        }
    };

    private RelativeLayout rl_videoview_or_bookcover;

    private RelativeLayout rl_marker_parent;

    private RelativeLayout rl_book_cover;
    private RelativeLayout rl_res_btn_container;
    private RelativeLayout rl_opencv_bg;
    private LinearLayout ll_bottom_menu;
    private ImageView iv_marker;
    private TextView ivBack;
    private TextView iv_share;
    private TextView tv_loading_tip;

    /**
     * Finds all views and wires listeners. The scan-line animation is built before it starts. The
     * list adapter receives the same collections that renderResource later refreshes through
     * myNotify.
     */
    private void initView() {
        initTransLateAnimation();
        iv_scan_line = (ImageView) findViewById(R.id.iv_scan_line);
        startAnimationDown();
        tv_loading_tip = (TextView) findViewById(R.id.tv_loading_tip);
        selectAudioSpeedPopupWindow = new SelectAudioSpeedPopupWindow(this, interfaceCallBack);
        rl_all_view_parent = (RelativeLayout) findViewById(R.id.rl_all_view_parent);
        tv_speed = (TextView) findViewById(R.id.tv_speed);
        ll_image_container = (LinearLayout) findViewById(R.id.ll_image_container);
        rl_videoview_or_bookcover = (RelativeLayout) findViewById(R.id.rl_videoview_or_bookcover);
        rl_book_cover = (RelativeLayout) findViewById(R.id.rl_book_cover);
        tv_loading_progress = (TextView) findViewById(R.id.tv_loading_progress);
        check_seek_bar = (SeekBar) findViewById(R.id.check_seek_bar);
        rl_check_loading = (RelativeLayout) findViewById(R.id.rl_check_loading);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rl_scan_animation = (RelativeLayout) findViewById(R.id.rl_scan_animation);
        rl_marker_parent = (RelativeLayout) findViewById(R.id.rl_marker_parent);
        ll_seek_parent = findViewById(R.id.ll_seek_parent);
        iv_book_cover = findViewById(R.id.iv_book_cover);
        rl_seek = findViewById(R.id.rl_seek);

        tv_guide_not_show = findViewById(R.id.tv_guide_not_show);
        tv_guide_not_show.setOnClickListener(this);
        ll_bottom_guide = findViewById(R.id.ll_bottom_guide);
        vp_guide = findViewById(R.id.vp_guide);
        guide_indicator = findViewById(R.id.guide_indicator);

        iv_first = (ImageView) findViewById(R.id.iv_first);
        iv_last = (ImageView) findViewById(R.id.iv_last);

        rl_opencv_bg = (RelativeLayout) findViewById(R.id.rl_opencv_bg);
        ll_bottom_menu = (LinearLayout) findViewById(R.id.ll_bottom_menu);

        iv_marker = (ImageView) findViewById(R.id.iv_marker);
        rl_res_btn_container = (RelativeLayout) findViewById(R.id.rl_res_btn_container);

        ivBack = (TextView) findViewById(R.id.iv_back);
        iv_share = (TextView) findViewById(R.id.iv_share);

        ll_light_seek = (LinearLayout) findViewById(R.id.ll_light_seek);
        seekbar_light = (PureVerticalSeekBar) findViewById(R.id.seekbar_light);

        iv_image = (ImageView) findViewById(R.id.iv_image);
        ttv_video_play = (TextureView) findViewById(R.id.ttv_video_play);
        ttv_video_play.setOnClickListener(this);
        // The video surface listener is attached before any video can play, because onVideo2DClick
        // needs its Surface.
        mySurfaceTextureListener = new MySurfaceTextureListener();
        ttv_video_play.setSurfaceTextureListener(mySurfaceTextureListener);
        ll_vol_seek = (LinearLayout) findViewById(R.id.ll_vol_seek);
        seekbar_vol = (PureVerticalSeekBar) findViewById(R.id.seekbar_vol);
        seekbar_vol.setOnSlideChangeListener(this);

        rl_audio_video = (LinearLayout) findViewById(R.id.rl_audio_video);
        iv_min = (ImageView) findViewById(R.id.iv_min);
        iv_play_pause = (ImageView) findViewById(R.id.iv_play_pause);
        iv_plus = (ImageView) findViewById(R.id.iv_plus);
        iv_volume = (ImageView) findViewById(R.id.iv_volume);
        iv_full_screen = (ImageView) findViewById(R.id.iv_full_screen);
        tvStart = (TextView) findViewById(R.id.tvStart);
        tvTotal = (TextView) findViewById(R.id.tvTotal);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        rv_resource = (RecyclerView) findViewById(R.id.rv_resource);

        iv_min.setOnClickListener(this);
        iv_play_pause.setOnClickListener(this);
        iv_plus.setOnClickListener(this);
        iv_volume.setOnClickListener(this);
        iv_full_screen.setOnClickListener(this);
        iv_image.setOnClickListener(this);
        ll_image_container.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        tv_speed.setOnClickListener(this);
        seekbar_light.setOnSlideChangeListener(this);
        rl_videoview_or_bookcover.setOnClickListener(this);
        rl_all_view_parent.setOnClickListener(this);

        seekbar_light.setVertical_color(Color.parseColor("#33ffffff"), Color.WHITE);
        seekbar_vol.setVertical_color(Color.parseColor("#33ffffff"), Color.WHITE);

        ivBack.setOnClickListener(this);
        iv_marker.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_resource.setLayoutManager(layoutManager);

        // The adapter calls back into onAudioClick, onImage2DClick, onVideo2DClick and onLinkClick
        // when a list item is tapped.
        scanBookResourceAdapter = new ScanBookResourceAdapter(this, currentActions, currentShowActions, mResources);
        scanBookResourceAdapter.setResourceInterface(this);
        rv_resource.setAdapter(scanBookResourceAdapter);

        mSurfaceView =
                (TextureView) findViewById(R.id.sv_recording);
        mSurfaceView.setSurfaceTextureListener(this);
        // Rounds the preview corners with a 20 px outline on Android 5.0 and later.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            mSurfaceView.setOutlineProvider(new TextureVideoViewOutlineProvider(20));
            mSurfaceView.setClipToOutline(true);
        }
    }

    private TextView tv_loading_progress;

    private RelativeLayout rl_scan_animation;
    private ImageView iv_scan_line;
    private ImageView iv_first;
    private ImageView iv_last;

    private LinearLayout ll_image_container;
    private ImageView iv_image;

    private RelativeLayout rl_seek;

    private TextView tv_title;

    /**
     * Loads the book's relevance info and marker data once per book. isLoad is set only after the
     * marker data was passed to MxrPlugin.
     */
    public void start() {
        if (!isLoad) {

            String bookPath = ARUtil.getInstance().getBookAbsolutePath(mBook);
            if (bookPath != null && bookPath.length() > 0 && FileUtils.isExist(bookPath)) {

                String path = MXRConstant.APP_ROOT_PATH + mBook + "/others/BookRelevanceInfor.TXT";
                String data = FileKit.readData(getBaseContext(), path);
                // An empty or missing BookRelevanceInfor.TXT leaves bookRelevanceInfo unchanged,
                // so marker matching stays off for a new book.
                if (data != null && data.length() > 0) {
                    bookRelevanceInfo = new Gson().fromJson(data, BookRelevanceInfo.class);
                }
                String markersPath = bookPath + File.separator + "markers";
                Log.e("start: ", markersPath);
                if (FileUtils.isExist(markersPath)) {
                    List<String> pictureFileList = FileUtils.getFileFromSD(markersPath);
                    if (pictureFileList != null && pictureFileList.size() > 0) {
                        // Keeps only the first marker file's path from the "/DreamBook" segment
                        // onward and prefixes it with "/sdcard". A path without that segment makes
                        // indexOf return -1 and keeps the whole path after "/sdcard".
                        String str = "/sdcard" + pictureFileList.get(0).substring(pictureFileList.get(0).indexOf("/DreamBook"));
                        // Only the first listed marker file's path is passed to MxrPlugin.loadORB.
                        MxrPlugin.loadORB(getBaseContext(), str);
                        isLoad = true;
                    } else {
                        Toast.makeText(getBaseContext(), "训练文件缺失", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    private ImageView iv_book_cover;

    /**
     * Back is consumed here so backFun can leave full screen or end content before the screen
     * closes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backFun();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
