/*
 * Runs an AR book-reading screen that has an online mode, in which Unity drives the camera, and an
 * offline page mode. init loads the Book named by the intent's "guid", classifies it, and starts a
 * daemon thread. That thread parses the config, decodes marker images into mPhotos and posts
 * LOADING_COMPLETED or DOWNLOAD_ERROR to a weak-reference handler, which then has the subclass
 * pick a fragment. Default button taps and some Unity callbacks become event keys, which
 * responseEvent runs and records so resetState can cancel them. One ExoMediaPlayer plays audio at
 * a time, and media open as the single mCurrentDialog. Model taps fill fields that
 * MsgShow4DModelDetailEvent sends to Unity.
 */
package com.syviria.oldapp.dreambook.activity;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dueeeke.videoplayer.listener.PlayerEventListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syviria.collection.MXRDataCollect;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.mcl.mclCamera;
import com.syviria.network.BaseObserver;
import com.syviria.network.ServerException;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.MXRConstant.BOOK_TYPE;
import com.syviria.oldapp.dreambook.constant.MXRConstant.READ_TYPE;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.fragment.Card4DRocketOnlineReadFragment;
import com.syviria.oldapp.dreambook.fragment.ColorEggBookOnLineReadFragment;
import com.syviria.oldapp.dreambook.fragment.CurriculumScheduleReadFragment;
import com.syviria.oldapp.dreambook.fragment.DIYBookOffLineReadFragment;
import com.syviria.oldapp.dreambook.fragment.HandDrawBookOnLineReadFragment;
import com.syviria.oldapp.dreambook.fragment.NormalBookOffLineReadFragment;
import com.syviria.oldapp.dreambook.fragment.NormalBookOnLineReadFragment;
import com.syviria.oldapp.dreambook.fragment.OffLineReadFragment;
import com.syviria.oldapp.dreambook.fragment.OnLineReadFragment;
import com.syviria.oldapp.dreambook.listen.IAudioListener;
import com.syviria.oldapp.dreambook.manager.BookUnlockManager;
import com.syviria.oldapp.dreambook.model.ARInterface;
import com.syviria.oldapp.dreambook.model.Audio;
import com.syviria.oldapp.dreambook.model.BaseAction;
import com.syviria.oldapp.dreambook.model.BaseEvent;
import com.syviria.oldapp.dreambook.model.BaseModel;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.BookActivation;
import com.syviria.oldapp.dreambook.model.BookInfo;
import com.syviria.oldapp.dreambook.model.Button3D;
import com.syviria.oldapp.dreambook.model.Button3DZone;
import com.syviria.oldapp.dreambook.model.CardCourse;
import com.syviria.oldapp.dreambook.model.CommonModel3D;
import com.syviria.oldapp.dreambook.model.CustomBitmap;
import com.syviria.oldapp.dreambook.model.CustomModel3D;
import com.syviria.oldapp.dreambook.model.Environment;
import com.syviria.oldapp.dreambook.model.Game;
import com.syviria.oldapp.dreambook.model.Group;
import com.syviria.oldapp.dreambook.model.Image2D;
import com.syviria.oldapp.dreambook.model.IntegerPair;
import com.syviria.oldapp.dreambook.model.Marker;
import com.syviria.oldapp.dreambook.model.MemoryNotEnoughCallback;
import com.syviria.oldapp.dreambook.model.Model3D;
import com.syviria.oldapp.dreambook.model.OperaItem;
import com.syviria.oldapp.dreambook.model.PPT;
import com.syviria.oldapp.dreambook.model.Page;
import com.syviria.oldapp.dreambook.model.PageMarker;
import com.syviria.oldapp.dreambook.model.ReadThroughAudio;
import com.syviria.oldapp.dreambook.model.ResBookInfo;
import com.syviria.oldapp.dreambook.model.Size;
import com.syviria.oldapp.dreambook.model.Vector3D;
import com.syviria.oldapp.dreambook.model.Video2D;
import com.syviria.oldapp.dreambook.model.Web3D;
import com.syviria.oldapp.dreambook.model.Website;
import com.syviria.oldapp.dreambook.service.DataCollectionService;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.CurriculumUtil;
import com.syviria.oldapp.dreambook.util.DIYUtils;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.DensityUtil;
import com.syviria.oldapp.dreambook.util.ExoMediaPlayer;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.JSONBuild;
import com.syviria.oldapp.dreambook.util.MD5Util;
import com.syviria.oldapp.dreambook.util.MXRFileListManager;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.StringKit;
import com.syviria.oldapp.dreambook.util.ToastUtil;
import com.syviria.oldapp.dreambook.util.VideoWebUtils;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.XMLParse;
import com.syviria.oldapp.dreambook.util.db.DBActivationManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.XmlRequest;
import com.syviria.oldapp.dreambook.util.unlock.UnlockBook;
import com.syviria.oldapp.dreambook.view.dialog.ARDialog;
import com.syviria.oldapp.dreambook.view.dialog.ARNoResDialog;
import com.syviria.oldapp.dreambook.view.dialog.ActiviteSucceedDialog;
import com.syviria.oldapp.dreambook.view.dialog.AudioCaptureSupportDragDialog;
import com.syviria.oldapp.dreambook.view.dialog.BookNeedUnlockDialog;
import com.syviria.oldapp.dreambook.view.dialog.BookUnlockDialog;
import com.syviria.oldapp.dreambook.view.dialog.CommomSureDialog;
import com.syviria.oldapp.dreambook.view.dialog.FaceRecordDialog;
import com.syviria.oldapp.dreambook.view.dialog.GatherGoldDialog;
import com.syviria.oldapp.dreambook.view.dialog.ImageViewDialog;
import com.syviria.oldapp.dreambook.view.dialog.LoadingDialog;
import com.syviria.oldapp.dreambook.view.dialog.OperaPopupWindow;
import com.syviria.oldapp.dreambook.view.dialog.OperaTextPopupWindow;
import com.syviria.oldapp.dreambook.view.dialog.PanoLoadingDialog;
import com.syviria.oldapp.dreambook.view.dialog.ProgressLoadingDialog;
import com.syviria.oldapp.dreambook.view.dialog.TrainLoadingDialog;
import com.syviria.oldapp.dreambook.view.dialog.VideoCreatingDialog;
import com.syviria.oldapp.dreambook.view.dialog.VideoViewDialog;
import com.syviria.oldapp.dreambook.view.dialog.WebsiteViewDialog;
import com.syviria.oldapp.dreambook.view.widget.GoldShowView;
import com.syviria.oldapp.dreambook.view.widget.SelectAudioSpeedPopupWindow;
import com.syviria.oldapp.dreambook.view.widget.UnityLayer;
import com.syviria.xhy.api.presenter.LessonPresenter;
import com.syviria.xhy.dialog.UgcMarkerDeleteDialog;
import com.syviria.xhy.model.UserInfo;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import org.json.JSONException;
import org.json.JSONStringer;
import org.xmlpull.v1.XmlPullParser;

/**
 * Base for AR reading screens. mReadType switches between the online camera fragment and the
 * offline fragment, while the class tracks one current dialog and the list of active AR event IDs.
 *
 * Base AR reading screen. It builds 3D button views and routes them to the online or offline
 * fragment according to mReadType.
 *
 * Abstract base for AR reading screens. It holds the book, its markers and the online and offline
 * reading fragments, and it handles picked-image results, the operation and share popups, and the
 * help dialogs.
 *
 * This is the base for AR reading screens. Click and scan handlers fill the model path, type and
 * caption fields, which the Msg* callbacks then read.
 *
 * Base AR reading activity. Methods starting with Msg either handle calls from Unity or forward
 * commands to the Unity objects "Game" and "NewCourseWareBook" through UnitySendMessage.
 *
 * Base for AR reading screens. Most Msg methods forward to Unity objects by name and do nothing
 * while there is no online reading fragment.
 *
 * Base for AR reading screens. The Msg-prefixed methods exchange messages with the Unity "Game"
 * object. Those that touch views post to the UI thread with runOnUiThread, so they can be called
 * from another thread.
 */
@SuppressWarnings("rawtypes")
public abstract class BaseARActivity extends AppCompatActivity implements OperaPopupWindow.OnItemOnClickListener,
		View.OnClickListener, ARInterface {
	
    /**
     * Receives playback notifications from startIAudio, pauseIAudio, stopIAudio and
     * getCurrentMedia. While it is null those methods skip their listener calls, and startIAudio
     * schedules no progress timer.
     */
    private IAudioListener audioListener;

	/**
	 * A listener set in the middle of playback gets progress ticks only from the next startIAudio
	 * call, because that is the only place the tick timer is scheduled.
	 */
	public void setAudioListener(IAudioListener audioListener) {
		this.audioListener = audioListener;
	}

    /**
     * Passes messages on to handleMyMessage through a weak reference. The message queue therefore
     * holds no strong reference to the activity, and once the activity has been collected,
     * messages still queued (such as the finish posted 4.5 s after a download error) are dropped.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<BaseARActivity> mActivity;

        public MyHandler(BaseARActivity activity) {
            mActivity = new WeakReference<BaseARActivity>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            if (mActivity.get() != null && msg != null) {
                mActivity.get().handleMyMessage(msg);
            }
        }
    }

    public boolean getHasModel() {
        return mHasModel;
    }

    /**
     * Each change also re-syncs the operations popup through initOperaPopup. With a model,
     * addSwitchAction may add the direction-switch item; without one, that item is removed and the
     * share icon is restored.
     */
    public void setHasModel(boolean hasModel) {
        mHasModel = hasModel;
        initOperaPopup();
    }

    public boolean isBackCamera() {
        return mIsBackCamera;
    }


    /**
     * Registered for the "arprocess.coloregg.listener" action in registerColorEggListener and
     * removed in unRegisterColorEggListener. Two boolean extras decide whether a colour egg was
     * obtained or opened.
     */
    public class ReceiveColorEggListener extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean onGetColorEgg = intent.getBooleanExtra(
                    "onGetColorEgg", false);
            boolean onOpenColorEgg = intent.getBooleanExtra(
                    "onOpenColorEgg", false);

            // The two flags are checked in order, so an intent carrying both is handled only as an
            // obtained egg.
            if (onGetColorEgg) {
                int egg_type = intent.getIntExtra(
                        "color_egg_get_type", -1);
                // A missing "color_egg_get_type" extra reads as -1, so the direct shelf shortcut
                // is enabled only when the sender named a type.
                if (egg_type != -1) { // 拿到彩蛋
                    MethodUtil.getInstance().enableGo2ShelfDirectly(
                            BaseARActivity.this, true);
                }

            } else if (onOpenColorEgg) {
                dismissCurrentDialog();
                // The toast dialog becomes mCurrentDialog and lasts 5L * 1000L = 5000 ms. Closing
                // the previous dialog first keeps a single tracked dialog.
                showToastDialog((BaseARActivity.this.getString(R.string.getted_egg_later)), 5L * 1000L);
            }
        }

    }

	/**
	 * Message codes for mHandler. The loading threads call sendMessage(1) and sendMessage(2) with
	 * literal values, so these two constants must stay 1 and 2. LOADING_PROGRESS is posted by
	 * showLoadingDialog and ASSIGN_SEEKBAR (4) by startTimer.
	 */
	private static final int LOADING_COMPLETED = 1;
	private static final int DOWNLOAD_ERROR = 2;
	private static final int LOADING_PROGRESS = 3;

	//local book is default
	// 阅读方式
	/**
     * 入口类型
     */
	/**
     * 阅读类型
     */
	/**
     * 增强现实三维图书
     * 阅读连线类型
     */
	protected MXRConstant.READ_TYPE mReadType = MXRConstant.READ_TYPE.OFFLINE; // 当前阅读状态

	/**
	 * setBookType 时确定的原始阅读类型
	 */
	//原阅读类型，阅读类型被转
	/**
     * 增强现实三维图书
     * 原始界面（在线／离线）
     */
	public MXRConstant.READ_TYPE mOriginalReadType = MXRConstant.READ_TYPE.OFFLINE; // 开启时阅读状态

	// 在线阅读
	/**
     * 在线阅读的view
     */
	// 在线AR的Fragment
	/**
     * 增强现实三维图书
     * 在线读阅读Fragment
     */
	public OnLineReadFragment mOnLineReadFragment = null; // 在线阅读Fragment

	// 离线阅读
	/**
     * 离线阅读的view
     */
	/**
     * 增强现实三维图书
     * 离线阅读Fragment
     */
	protected OffLineReadFragment mOffLineReadFragment = null; // 离线阅读Fragment

	protected FragmentManager mFragmentManager = null;

	// 获取AR事件列表
	/**
	 * 事件ID
	 */
	private ArrayList<String> mCurrentEventIDs = null;

	/**
	 * 相册浏览相关
	 */
	// 所有的图片
	protected List<CustomBitmap> mPhotos = null;

	//内部页码
	/**
     * 增强现实三维图书
     * 临时Marker对应页码数组
     */
	private ArrayList<Integer> mPageIndexs = null;

	// 所有的Marker
	// 每页书包含的信息
	/**
     * 增强现实三维图书
     * Marker数组
     */
	protected ArrayList<Marker> mMarkers = null; // 所有Marker集合

	/**
	 * 电子书所在地址
	 */
	// 包路径
	/**
     * 增强现实三维图书
     * 资源路径
     */
	protected String mBookPath = null; // 绘本目录

	// 当前书的对象，方便获取很多数据
	// 绘本实体
	/**
     * Book对象
     */
	/**
     * 增强现实三维图书
     * Book实体对象
     */
	public Book mBook = null; // 绘本信息

	// 事件列表
	/**
     * 事件
     */
	/**
     * 增强现实三维图书
     * 交互事件数组
     */
	protected HashMap<String, BaseEvent> mEvents = null; // 所有Event集合

	/**
     * 资源
     */
	/**
     * 增强现实三维图书
     * 资源路径数组（key:资源名称,val:资源路径）
     */
	private HashMap<String, String> mResources = null; // 所有资源集合

	/**
     * 控制音频播放
     */
	private ExoMediaPlayer mMediaPlayer = null; // 音频播放器

	/**
	 * Plays short bundled raw sounds through playAudio(int). It is separate from mMediaPlayer, so
	 * starting an effect does not stop book audio; stopAudio releases both players.
	 */
	private MediaPlayer mResourceMediaPlayer = null; // 资源音频播放器

	/**
     * 当前markerIndex
     */
	// 注意该应该为Marker的index，marker中有model的xml地址
	protected int mCurrentMarkerIndex = 0; // 当前Marker索引

	/**
	 * Set true when playback starts and false on pause or stop. responseClick reads it to decide
	 * whether a new tap should reset the audio that is playing.
	 */
	private boolean mIsPlayingAudio = false; // 是否正在播放音频

	// 当前的对话框
	/**
     * 当前显示的对话框
     */
	private Dialog mCurrentDialog = null;

    public CommomSureDialog commomSureDialog = null;

	private static final String TAG = "BaseARActivity";
	public static final int MAX_ECNU_OFFLINE_LENGTH = 4;// ECNU阅读次数限制4次

	/**
	 * Drives the 50 ms progress callbacks to audioListener. getCurrentMedia replaces it with a
	 * fresh, unscheduled Timer, startIAudio schedules work on it, and stopIAudio cancels it and
	 * sets it to null.
	 */
	private Timer audioTimer;
	/**
     * 当前点击的action
     */
	// Unity相关
	private BaseAction clickBaseAction;
	/**
	 * Last Audio passed to playAudio(Audio). MyPlayerEventListener.onCompletion reads it, so it
	 * must be set before the player it belongs to completes.
	 */
	Audio currentAudio;
	/**
     * 是否是ABBtn或游戏
     */
	private boolean isABBtnGame;
	/**
	 * Set by Unity through MsgIsNewResetModel. While true, MsgResetModelPosAndScale sends
	 * KnowledgePointReset instead of the standard reset.
	 */
	boolean isNewReset;
	private LessonPresenter lessonPresenter;
	private LoadingDialog loadingDialog;
	/**
	 * The running auto-focus loop. A new one is created on each enableCameraAutoFocus(true) and
	 * stopped through its own flag.
	 */
	private AutoFocusCameraTask mAutoFocusCameraTask;
	// 记录当前点击的是哪项，用于点击返回按钮时区分
	private View mCurrentUgcView;
	/**
	 * Created lazily by initOperaPopup. Its share, direction-switch and close-ground items are
	 * added and removed as Unity reports model and ground state.
	 */
	private OperaPopupWindow mOperaPopup;
	private ProgressBar mProgressBarLoading;
	private String mResourcePath;
	private OperaTextPopupWindow mSharePopup;
	/**
     * 是否是超级彩蛋
     */
	/**
	 * unity通知android是否是隐藏彩蛋模式
	 */
	private boolean mSuperColorEgg;
	private UserInfo mUser;
	/**
	 * Holds "GUID,path" as built by setPanoramaPath; MsgShow360Secne sends it unchanged to Unity.
	 */
	private String panoramaPath;

	/**
	 * Base delay in ms between LOADING_PROGRESS steps; handleMyMessage lengthens it once progress
	 * passes 60.
	 */
	private final int LOADING_PROGRESS_DELAY = 400;
	// 当前热点
	/**
     * mActionID
     */
	private String mActionID = null;
	private View mScreenBlack = null;
	private View mParentVideoView = null;
	private View mVideoLocalView = null;
	private View mVideoActualView = null;
	private View mVideoCancelView = null;
	private ImageView mContinueReadImageView = null;
	private ImageView mContinueReadImageView1 = null;
	private ImageView mReadThroughImageView = null;
	private ImageView mReadIKnow = null;
	private View mParentImageView = null;
	private Button mImageLocalView = null;
	private Button mImageActualView = null;
	private Button mImageCancelView = null;
	protected View mRootView = null;
	private View mView = null;
	private final int LOCAL_MIDEA = 0;
	private final int LOCAL_PICTURE = 1;
	private final int SET_ACTIVE = 2;
	/**
     * 小喇叭
     */
	private ImageView mCurrentAudioView = null;
	/**
	 * Padding in pixels read from R.dimen.image_padding in init. It is applied to non-animated
	 * button images, and again when resetCurrentAudioView restores a default icon.
	 */
	private int mImagePadding = 0;
	/**
	 * Help variant chosen by intentTagToActivity (1 to 4). initUgcView hides one image per value,
	 * and onClick skips HELP_07 when the value is 4.
	 */
	private int mShowUgcHelp = 0;
	/**支持的图片后缀名*/
	private String[] EXTENSION_SUFFIX = new String[]{"jpg", "png", "jpeg", "gif", "bmp"};
	/**
	 * Kind of audio started by the last button tap. responseClick compares it with the tapped
	 * button's kind, so only a tap of the same kind resets playback.
	 */
	private MXRConstant.AUDIO_TYPE mAudioType = MXRConstant.AUDIO_TYPE.UN_KNOW;
	/**
	 * Default button edge in pixels, from R.dimen.model_3d_normal. addView starts from this value
	 * minus 50, and getButtonSizeForNewBook falls back to it.
	 */
	private int mDefaultButtonSize = 0;
	//scale factor of button scale
	private float mScaleFactor = 0.0f;
	/**
     * 大图书模式
     */
	private MXRConstant.BOOK_MODE_TYPE mBookModeType = MXRConstant.BOOK_MODE_TYPE.UN_KNOW;
	private final float WIDTH_HEIGHT_RATIO = 1.3f;
	/**
     * Camera方向标识
     */
	/**
     * 是否横屏
     */
	protected boolean mIsOrientation = false;

	public boolean isModelShow = false;// 是否有模型展示

	public boolean isJoystickGameModel = false;

	// 是否来自探索
	protected boolean mFromIvExplore = true;
	/**
	 * Identifies the clip loaded in mMediaPlayer. A playAudio call with a different ID stops the
	 * old player first; a call with the same ID toggles pause and resume instead.
	 */
	private String mUniqueAudioID = null;
	private final int MAX_OFFLINE_LENGTH = -1;
	/**最多加载的图片数，-1表示不限制*/
	private int mCurrentMaxOfflineLength = -1;
	/**
	 * The active UGC microphone recorder, or null. Set by startUGCRecord and cleared by
	 * stopUGCRecord and releaseUGCRecord.
	 */
	private MediaRecorder mMediaRecord = null;
	/**
	 * Set in onStop, and by init when the activity is reused; cleared in onStart. onStart restarts
	 * the camera only when it is true, so the very first start does not restart it.
	 */
	private boolean mIsStop = false;
	/**
     * 书类型
     */
	// 绘本类型
	/**
     * 自定义书类型
     */
	protected MXRConstant.BOOK_TYPE mBookType = MXRConstant.BOOK_TYPE.NORMAL_BOOK;

	/**
	 * Sets up app-wide services and the speed popup; the book itself is loaded later by init. The
	 * READ_PHONE_STATE request uses request code 7777.
	 */
	public void  onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        MXRConstant.setAppRootPath(this, true);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 7777);
        }

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

		VolleyManager.getInstance().init(this);

		MXRDataCollect.getInstance().init(this);

		// Swipe threshold in pixels. The flash-card button touch handler in addView uses it to
		// tell a swipe from a tap.
		mMoveOffset = (int) getResources().getDimension(R.dimen.card_move_offset);

        // A chosen speed is applied to the current player at once and kept in currentSpeed. Both
        // player listeners reapply it in onPrepared, so later clips start at the same speed.
        // mMediaPlayer must exist when a speed is chosen.
        selectAudioSpeedPopupWindow = new SelectAudioSpeedPopupWindow(this, new SelectAudioSpeedPopupWindow.SpeedSelectInterface() {
            @Override
            public void onSpeedChecked(float s) {
                currentSpeed = s;
                mMediaPlayer.setSpeed(currentSpeed);
                if (mOffLineReadFragment != null) {
                    mOffLineReadFragment.setClick(true);
                    mOffLineReadFragment.setSpeed(currentSpeed);
                }
            }
        });
	}

	/**
	 * Advances the loading-dialog bar by 1 every 45 ms; dismissCurrentDialog2 cancels it.
	 */
	private Timer timer;

	//是否是常见模型
	//是否是万能牌
	/**
     * 是否是多语种模型
     */
	private boolean isCommonModelType;
	/**
	 * Set by MsgSetResetType. While true, MsgResetModelPosAndScale uses KnowledgePointReset.
	 */
	private boolean mIsCustomModelReset;

	//金石词典3D模型type
	private String mCustomModelType;
	//日夜模式
	private String mDayAndNight;
	/**
     * 模型标题
     */
	private String mCaption;

	/**
	 * The bar inside the book-loading dialog. Both the loading timer and loadHandler's message 0
	 * write to it.
	 */
	private ProgressBar progressBar;

	protected boolean mIsUnityCall = false; // 绘本被调用
	/**
     * 启动类型
     */
	/**
     * 模型类型
     */
	protected MXRConstant.MODEL_TYPE mModelType = MXRConstant.MODEL_TYPE.UN_KNOW;
	// 3D模型的路径
	/**
     * 模型路径
     */
	private String mModelPath = null;
	/**
     * 通用的模型路径
     */
	private String mCommonModelPath = null;
	/**
     * 没有资源的dialog
     */
	private Dialog arNoResDialog;

	// 是否第一次执行播放语音
	private boolean mIsFirstAudio = true;

	/**
	 * Activation record read by setBookType and setLockPageIndex. While it is null, a hand-drawn
	 * book is treated as inactive.
	 */
	private BookActivation mBookActivation = null;
	// 拍照跟从相册获取图片的存储路径
	private String mResourceParentPath = null;

	protected int mMultiViewCount = 0;// 多视角连拍图个数
	/**
	 * 1-based view number shown by the multi-view control; see MsgMultiViewSwitchEvent for how it
	 * wraps.
	 */
	private int mCurrentViewIndex = 0;
	/**
     * 文件列表助手类
     */
	private MXRFileListManager mMxrFileListManager = null;
	/**
     * 是否需要激活
     */
	private boolean	mIsNeedInactive = true;
	/**
	 * Registered for the accelerometer and the gyroscope in initUserAcceleration. onPause
	 * unregisters every listener, and onResume registers the accelerometer again only.
	 */
	private SensorManager mSensorManager = null;
	private double mZvertical = 2.0;// Z轴数值
	private final double	mGravity	= -9.80665;
	/**
	 * Cached user ID text. getUserInfo fills it from the parsed user, and getUserID falls back to
	 * the stored int.
	 */
	private String				mUserID = null;

	/**
	 * Why the last model or game was opened: OFFLINE_4D_CLICK comes from handleBaseAction and
	 * SHOW_TRAIN_MARKER from MsgShowTrainMarkerLoading. resetReturnType clears it.
	 */
	private MXRConstant.RETURN_TYPE mReturnType = MXRConstant.RETURN_TYPE.UN_KNOW;

	/**
     * 是否从训练加载Marker
     */
	private boolean mIsLoadMarkerFromTrain = false;
	/**
     * 当前Marker是否带有logo
     */
	private boolean mHasMarkerWithLogo = false;
	/**
	 * Message code posted every 100 ms by startTimer to check whether a clipped audio has reached
	 * mEndTime.
	 */
	private final int ASSIGN_SEEKBAR = 4;
	private final int INTERVAL_TIME = 100;
	/**
	 * The clip timer. It runs only for audio whose start or end time is set.
	 */
	private Timer mTimer = null;
	/**
	 * Clip bounds in seconds, copied from the Audio in goPlayAudio. An mEndTime of -1 means play
	 * to the end, and ASSIGN_SEEKBAR compares the position in ms with mEndTime * 1000.
	 */
	private float mStartTime = 0.0f;
	private float mEndTime = -1.0f;
	private Audio mCurrentAudio = null;
	/**
	 * CPU flags read once in init. MsgNeedCloseAntiAliasing returns the Intel flag to Unity.
	 */
	private boolean mIsARMv7CPU = true;
	private boolean mIsIntelCPU = false;
	private GoldShowView mGoldShowView = null;
	private View mCurrentFaceRecordView = null;
	/**
	 * Card courses parsed from the book config by the loading threads.
	 */
	protected ArrayList<CardCourse> mCardCourses = null;
	protected List<CustomBitmap> mCardPhotos = null;
	protected ArrayList<Marker> mCardMarkers = null;
	/**
     * Marker尺寸
     */
	/**
     * marker size
     */
	private Size mMarkerSize = null;
	//被锁定的页码
	protected int mLockedPageIndex = -1;
	/**
	 * Cached activation result. getIsLocked sets it once the database reports the book activated,
	 * and queries again while it is false.
	 */
	private boolean mIsLocked = false;
	// 动画类型
	private MXRConstant.IMAGE_ANIM_TYPE mImageAnimType = MXRConstant.IMAGE_ANIM_TYPE.ADD_IMAGE;
	/**
	 * Raw screen coordinates of ACTION_DOWN on a flash-card button, compared again on ACTION_UP.
	 */
	private int mLastX = 0;
	private int mLastY = 0;
	private int mMoveOffset = 0;
	/**
	 * Percent shown by the LOADING_PROGRESS steps, raised by 10 per message.
	 */
	private int mCurrentProgress = 0;
	/**
	 * Set by addPhotos for DIY books. It is not cleared when addPhotos switches mBookType to
	 * NORMAL_BOOK.
	 */
	private boolean mIsDiyBook = false;
	// 有科笛 模型
	private boolean mHasModel = false;
	/**
     * 模型展示类型
     */
	private String modelType = "";

	/**
	 * Performs the delayed part of dismissCurrentDialog2: message 0 fills the bar to 100, and
	 * message 1 dismisses and clears mCurrentDialog. onDestroy removes its pending messages.
	 */
	private Handler loadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (progressBar != null) {
					progressBar.setProgress(100);
				}
				break;

			case 1:
				if (mCurrentDialog != null) {
					mCurrentDialog.dismiss();
				}
				mCurrentDialog = null;
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	/**
	 * Keeps the latest Z-axis acceleration for MsgGetUserAcceleration. Gyroscope events reach this
	 * listener too, but the type check filters them out.
	 */
	final SensorEventListener myAccelerometerListener = new SensorEventListener() {

		public void onSensorChanged(SensorEvent sensorEvent) {
			if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
			{
				mZvertical = sensorEvent.values[2];
			}
		}

		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}
	};

	/**
	 * True between onResume and onPause. The next playAudio(Audio) call that finds audio playing
	 * clears the flag and returns instead of pausing.
	 */
	private boolean isBackReturn = false;
	/**
	 * Set whenever read progress is recorded; onDestroy then broadcasts ".change_percent".
	 */
	private boolean hasClickHot = false;
	private MyPlayerEventListener mOnVideoViewStateChangeListener = null;

	/**
	 * Wall-clock ms at which reading began. init sets it, and onDestroy, or init when the activity
	 * is reused, subtracts it to report reading time.
	 */
	protected long mStartReadingTime = 0L;

	/**
     * 热区统计类型
     */
	private int statisticsType = 0;

    /**
     * Playback speed multiplier, 1.0 by default. The speed popup sets it and both onPrepared
     * callbacks reapply it.
     */
    public float currentSpeed = 1.0f;

    private SelectAudioSpeedPopupWindow selectAudioSpeedPopupWindow;

	private ReceiveColorEggListener mReceiveColorEggListener = null;
	public boolean canGo360Scene = false;
	/**
	 * When true, showLoadingDialog rotates the loading view by 90° and MsgClickScreenEvent leaves
	 * the AR head view alone.
	 */
	public boolean has360SceneAction = false;
	public BookUnlockDialog mUnlockBookDialog = null;
	/**
     * 相机背景
     */
	private String mCameraBackground = "0";
	/**DIY 书本*/
	private List<PageMarker> mPageMarkers = new ArrayList<>();
	// 点击操作条目
	private boolean mClickedOperaItem = true;
	/**
	 * Camera-side flag, flipped by MsgSwitchCamera each time Unity is asked to switch cameras.
	 */
	private boolean mIsBackCamera = true;
	/**
     * 摇一摇操作是否可以生效
     * */
	private boolean canShakeActionInvoke = false;
	public String mDeleteMarkerIds = "";
	/**
	 * Strings GetScanOritation returns to Unity.
	 */
	private String LANDSCAPE = "Landscape";
	private String PORTRAIT = "Portrait";
	/**
	 * Created during field initialisation with this activity. The loading threads post their
	 * results through it via sendMessage, so those results are handled on the main thread.
	 */
	private Handler mHandler = new MyHandler(this);

	/**
	 * Runs on the main thread for every mHandler message. It moves the screen from loading to
	 * reading or to an error exit, and checks whether a clipped audio has ended.
	 */
	private void handleMyMessage(Message msg) {
		if (msg == null) {
			return;
		}
		switch (msg.what) {

		case LOADING_COMPLETED:
			// The root view becomes visible only after loading. Flash cards get their card
			// fragment set up directly; other books let the subclass choose the fragment.
			mRootView.setVisibility(View.VISIBLE);
			if (this instanceof FlashCardsActivity) {
				dismissCurrentDialog();
				((FlashCardsActivity) this).setCardFragment();
			} else {
				setTabSelection();
			}
			break;

		case DOWNLOAD_ERROR:
			// A DIY book is opened even on this message, showing the root view and fragment just
			// as on success.
			if (mBookType != MXRConstant.BOOK_TYPE.DIY_BOOK) {
				dismissCurrentDialog();
				// The error toast lasts 4000 ms and the finish is posted for 4500 ms, so the
				// activity closes half a second after the toast ends. When the book is known it is
				// also flagged for redownload.
				mCurrentDialog = MethodUtil.getInstance().showToast(BaseARActivity.this, BaseARActivity.this.getString(R.string.download_error), 4000L);
				if (mBook != null) {
					MethodUtil.getInstance().enableRedownloadBook(BaseARActivity.this, mBook.getGUID());
				}
				mRootView.postDelayed(new Runnable() {

					@Override
					public void run() {
						BaseARActivity.this.finish();
					};
				}, 4500L);
				break;
			} else {
				mRootView.setVisibility(View.VISIBLE);
				setTabSelection();
			}
			break;

        case LOADING_PROGRESS:
            // Each step adds 10. Up to 60 the next step follows after 400 ms. Between 60 and 100
            // the delay is 400 + progress * 60, so 70 waits 4600 ms, 80 waits 5200 ms and 90 waits
            // 5800 ms. At 100 no further step is scheduled.
            mCurrentProgress += 10;
            mProgressBarLoading.setProgress(mCurrentProgress);
            if (mCurrentProgress <= 60) {
                mHandler.sendEmptyMessageDelayed(LOADING_PROGRESS, LOADING_PROGRESS_DELAY);
            } else if (mCurrentProgress > 60 && mCurrentProgress < 100) {
                mHandler.sendEmptyMessageDelayed(LOADING_PROGRESS, LOADING_PROGRESS_DELAY + mCurrentProgress * 60  );
            }
            break;

        case ASSIGN_SEEKBAR:
            if (mMediaPlayer == null) {
                break;
            }
            // The position is in ms while mEndTime is in seconds. With mEndTime 6.0, the clip
            // stops on the first check at or after 6000 ms, which comes within about 100 ms
            // because of the timer period.
            int mCurrent = (int) mMediaPlayer.getCurrentPosition();
            if (mMediaPlayer != null && (mEndTime != -1) && mCurrent >= mEndTime * 1000) {
                // Reaching the clip end counts as hearing the clip. Read progress is recorded for
                // non-custom audio in normal and ECNU books outside continuous reading, baike
                // books reset their Unity index, and then the next continuous-read clip starts.
                if (!mCurrentAudio.isCustom() && isNormalBook() && !isContinueReading()) {
                    changeReadPercent(mCurrentAudio.getID(), true);
                }
                if (isCardBaiKe()) {
                    MsgResetBaikeIndex();
                }
                stopAudio(true);
                playContinueReadAudioIfNeeded();
            }
            break;

        default:
            break;
		}
	}

    /**
     * Player listener for custom audio started by playAudio(String, String). On completion it
     * closes the hot-spot statistics according to statisticsType, stops the player and continues
     * reading, without the read-progress steps that mediaComplement applies to book audio.
     */
    private PlayerEventListener mOnVideoViewStateChangeListener2 = new PlayerEventListener() {

        @Override
        public void onPrepared() {
            long duration = mMediaPlayer.getDuration();
            mMediaPlayer.setSpeed(currentSpeed);
            if (mOffLineReadFragment != null) {
                mOffLineReadFragment.setSeekinfo(mMediaPlayer, (int) duration);
                mOffLineReadFragment.setSpeed(currentSpeed);
            }
        }

        @Override
        public void onCompletion() {
            // statisticsType 0 (custom button) and 2 (default button) both report readHotStop(0,
            // 2); statisticsType 1 (online button) reports (1, 2).
            if (statisticsType == 0) {
                MXRDataCollect.getInstance().readHotStop(0, 2);
            } else if (statisticsType == 1) {
                MXRDataCollect.getInstance().readHotStop(1, 2);
            } else if (statisticsType == 2) {
                MXRDataCollect.getInstance().readHotStop(0, 2);
            }
            stopAudio(true);
            playContinueReadAudioIfNeeded();
        }

        @Override
        public void onError() {

        }

        @Override
        public void onInfo(int what, int extra) {

        }

        @Override
        public void onVideoSizeChanged(int width, int height) {

        }
    };

	/**
	 * Set by isSpecialBook for four fixed book GUIDs. MsgSetCurMarkerIndex then counts tracked
	 * scans in mCustomBookScanList, and the share text is formatted with that count.
	 */
	private boolean isSpcBook = false;

	public boolean hasShowShareText = false;
	/**
	 * Number of tracked-marker reports for such a book. Each report adds one, including repeated
	 * reports of the same page.
	 */
	public int mCustomBookScanList = 0;
	/**
     * 游戏关联资源
     */
	private String mLinkedResources = "";
	/**
     * 游戏展示类型
     */
	private String mShowStyle = "";
	/**
	 * Set when MsgSetCurMarkerIndex reports a new marker, or the first marker after init.
	 */
	public boolean mIsSetCurMarkerFromUnity = false;
	/**
	 * Filled by getResourcesByMarkerIndex. baseEvents holds the touch events whose actions show a
	 * video or 3D model, and showEvents the matching tracked 3D buttons. showVideo adds a resource
	 * strip only when both lists hold more than one entry.
	 */
	private List<BaseEvent> baseEvents = new ArrayList<>();
	private List<BaseAction> showEvents = new ArrayList<>();

	/**
	 * Loads a book into the screen. On first start the intent is null and getIntent is used; on
	 * reuse with a new intent, the previous session is stopped and its reading time reported
	 * first. The layout holding R.id.fl_rootview and the add-media views must already be set,
	 * since initView dereferences them. Loading continues on a daemon thread that posts
	 * LOADING_COMPLETED or DOWNLOAD_ERROR.
	 */
	protected void init(Intent intent) {
		if (intent == null) {
			intent = getIntent();
		} else {
			// This teardown mirrors onDestroy. Events and audio stop, reading time is reported in
			// whole seconds, and screenshots are cleared. The receiver is unregistered before it
			// is registered again below, and pending handler messages for the old book are
			// dropped.
			resetState();
			mIsStop = true;
			if (mMediaPlayer != null) {
				mMediaPlayer.pause();
				pauseIAudio();
			}

			MXRDataCollect.getInstance().readBookStop(getGUID());
			long duration = System.currentTimeMillis() - mStartReadingTime;
			DataCollectionService.startDataCollectionService(this, 0);
			ConnectServerFacade.getInstance().addBookDurationData(this, mBook.getGUID(),
					Math.round(duration / 1000.0f));
			ARUtil.getInstance().saveScreenShotsUrl(this, "");
			ARUtil.getInstance().deleteScreenShots();
			ARUtil.getInstance().saveIsReading(this, false);
			unRegisterColorEggListener();
			enableCameraAutoFocus(false);
			if (mHandler != null) {
				mHandler.removeCallbacksAndMessages(null);
			}
			if (mOnLineReadFragment != null) {
				mOnLineReadFragment.stopTimer();
			}
			releaseUGCRecord();
			mIsPlayingAudio = false;
			if (mOffLineReadFragment != null) {
				mOffLineReadFragment.releaseForRecommend();
				mOffLineReadFragment = null;
			}
			mBookPath = null;
		}
		mStartReadingTime = System.currentTimeMillis();
		((MainApplication) getApplicationContext()).setUUID(BaseARActivity.this);
		registerColorEggListener();
		mIsFirstAudio = true;
		mIsPlayingAudio = false;
		if (intent != null) {
			// A missing or empty "guid" keeps the current mBook. A reused intent without a GUID
			// therefore reloads the previous book, while a first start without one finishes.
			String id = intent.getStringExtra("guid");
			if (!TextUtils.isEmpty(id))
				mBook = MXRDBManager.getInstance(this).getBook(id);
		}

		if (mBook == null) {
			finish();
			return;
		}

		// setBookType must run before the loader starts, because LoadingDataThread branches on
		// mBookType for DIY books. mBookPath must be set too, because the parser reads the config
		// from there.
		setBookType();
		isSpecialBook(mBook);
		getUserInfo();
		setBookEditState(2);
		mIsARMv7CPU = ARUtil.getInstance().isARMv7CPU();
		mIsIntelCPU = ARUtil.getInstance().isIntelCpu();
		mBookPath = ARUtil.getInstance().getBookAbsolutePath(mBook.getGUID());
		mFragmentManager = getSupportFragmentManager();
		mPhotos = new ArrayList<>();
		initView();
		mImagePadding = (int) getResources().getDimension(R.dimen.image_padding);
		mDefaultButtonSize = (int) getResources().getDimension(R.dimen.model_3d_normal);
		// The loading dialog is shown before the thread starts, so it is already the current
		// dialog when the thread's result message arrives.
		showLoadingDialog();
		LoadingDataThread loadingDataThread = new LoadingDataThread();
		// Marked as a daemon thread, so a parse still running does not keep the process alive.
		loadingDataThread.setDaemon(true);
		loadingDataThread.start();
		initUserAcceleration();
		DataStatistics.getInstance(this).statisticsOpenBook(getGUID());

		MethodUtil.getInstance().removeWatermark(BaseARActivity.this, null, true);
	}

	/**
	 * Creates a new LessonPresenter on each call. The editing state for this book is reported only
	 * for a signed-in user whose upload flag is 1; init passes state 2. Results are ignored apart
	 * from the base observer's error handling.
	 */
	public void setBookEditState(int currentEditState) {
		lessonPresenter = new LessonPresenter(this);
		if (lessonPresenter != null && mUser != null && mUser.getIsSupportUpload() == 1) {
			lessonPresenter.setEditingState(getGUID(), currentEditState, mUser.getUserId(), new BaseObserver<String>(this) {
						@Override
						public void onNext(String s) {

						}

						@Override
						public void onException(ServerException e) {
							super.onException(e);
						}
					});
		}
	}

	/**
	 * Starts a fresh background load that parses the book config again and reloads photos through
	 * loadPhotos2. That method posts nothing on success, so the screen is not rebuilt; a DIY book
	 * takes the loadPhotos path instead and does post LOADING_COMPLETED.
	 */
	public void loadingData() {
		LoadingUgcDataThread loadingDataThread = new LoadingUgcDataThread();
		loadingDataThread.setDaemon(true);
		loadingDataThread.start();
	}

	/**
	 * A new receiver is created on every call; when the activity is reused, init unregisters the
	 * old one first.
	 */
	private void registerColorEggListener() {
		mReceiveColorEggListener = new ReceiveColorEggListener();
		IntentFilter filter = new IntentFilter();
		filter.addAction("arprocess.coloregg.listener");
		registerReceiver(mReceiveColorEggListener, filter);
	}

	private void unRegisterColorEggListener() {
		if (mReceiveColorEggListener != null) {
			unregisterReceiver(mReceiveColorEggListener);
		}
	}

	/**
	 * Maps the stored book type string to mBookType and a starting mReadType, then copies that
	 * read type into mOriginalReadType. Hand-drawn, colour-egg, baike and curriculum books start
	 * online; flash cards and DIY books start offline. Other books ask MXRFileListManager.
	 */
	private void setBookType() {
		mMxrFileListManager = new MXRFileListManager();
		if ("1".equals(mBook.getBookType())) {
			if (mBookActivation != null) {
				if (mBookActivation.getActivatState() == 0) {
					mBookType = MXRConstant.BOOK_TYPE.HAND_DRAW_ACTIVE_BOOK;
				} else {
					mBookType = MXRConstant.BOOK_TYPE.HAND_DRAW_INACTIVE_BOOK;
				}
			} else {
				mBookType = MXRConstant.BOOK_TYPE.HAND_DRAW_INACTIVE_BOOK;
				checkBookActivatedState();
			}
			mReadType = MXRConstant.READ_TYPE.ONLINE;// 都是在线书
		} else if ("4".equals(mBook.getBookType())) {
			mBookType = MXRConstant.BOOK_TYPE.COLOR_EGG_BOOK;
			mReadType = MXRConstant.READ_TYPE.ONLINE;
		} else if ("5".equals(mBook.getBookType())) {
			mBookType = MXRConstant.BOOK_TYPE.NORMAL_BOOK;
			mReadType = MXRConstant.READ_TYPE.OFFLINE;// 都是离线
		} else if ("103".equals(mBook.getBookType())) {
			mBookType = MXRConstant.BOOK_TYPE.CARD_DABAIKE;
			mReadType = MXRConstant.READ_TYPE.ONLINE;// 都是在线书
		} else if ("106".equals(mBook.getBookType())) {
			mBookType = MXRConstant.BOOK_TYPE.CURRICULUM_SCHEDULE;
			mReadType = MXRConstant.READ_TYPE.ONLINE;// 都是在线书
		} else if ("200".equals(mBook.getBookType())) { // DIY
			mBookType = MXRConstant.BOOK_TYPE.DIY_BOOK;
			mReadType = MXRConstant.READ_TYPE.OFFLINE;// 都是离线
		} else {
			mBookType = MXRConstant.BOOK_TYPE.NORMAL_BOOK;
			// For ordinary books the offline page limit comes from the file list, with -1 meaning
			// no limit. When the list does not know the read type, press "1" books start online
			// and the rest offline.
			mCurrentMaxOfflineLength = mMxrFileListManager.getMaxOffLineLength(this, getGUID());
			switch (mMxrFileListManager.getBookReadType(mBook)) {
				case OFFLINE:
					mReadType = MXRConstant.READ_TYPE.OFFLINE;
					break;
				case ONLINE:
					mReadType = MXRConstant.READ_TYPE.ONLINE;
					break;
				case UN_KOWN:
					if ("1".equals(mBook.getPressID())) {
						mReadType = MXRConstant.READ_TYPE.ONLINE;
					} else {
						mReadType = MXRConstant.READ_TYPE.OFFLINE;
					}
					break;
				default:
					break;
			}

			// Press "1" books become ECNU books that start online. When no limit is stored, photo
			// loading keeps at most 4 pages.
			if ("1".equals(mBook.getPressID())) {
				mBookType = MXRConstant.BOOK_TYPE.ECNU_BOOK;
				mReadType = MXRConstant.READ_TYPE.ONLINE;
				if (mCurrentMaxOfflineLength == -1) {
					mCurrentMaxOfflineLength = 4;
				}
			}
		}

		// mOriginalReadType remembers this starting mode. MsgGetMarkerIsLocked may later force it
		// to OFFLINE, which changes what clickConfirmBack does.
		mOriginalReadType = mReadType;
	}

	/**
	 * 获取当前用户
	 */
	public UserInfo getUserInfo() {
		// Reads the cached user for the stored "userId" (0 when none) from the "UserCache"
		// preferences. The JSON default "{}" is parsed by Gson into a UserInfo with default
		// fields, so a user object is produced even when nobody is stored, and mUserID follows
		// that object.
		int userId = getSharedPreferences("UserCache", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).getInt("userId", 0);
		String json = getSharedPreferences("UserCache", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).getString("USER_INFO" + userId, "{}");
		mUser = new Gson().fromJson(json, new TypeToken<UserInfo>() {
		}.getType());
		if (mUser == null) {
			return null;
		}
		mUserID = String.valueOf(mUser.getUserId());
		return mUser;
	}

	public String getUserID() {
		// Falls back to the stored int as text, so with nothing stored the ID is "0".
		if (TextUtils.isEmpty(mUserID)) {
			mUserID = String.valueOf(getSharedPreferences("UserCache", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).getInt("userId", 0));
		}
		return mUserID;
	}

	/**
	 * 用户手机移动监听
	 */
	private void initUserAcceleration() {
		// Both sensors feed the same listener at normal rate; only accelerometer events change
		// mZvertical.
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		mSensorManager.registerListener(myAccelerometerListener,
				mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
		mSensorManager.registerListener(myAccelerometerListener,
				mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	public boolean isClickModel4D() {
		// True when the current model type is MODEL or GAME, which handleBaseAction and
		// clickDefaultButton3D set. MsgRemoveGameLoadingView passes this result to the online
		// fragment so its first Unity start knows it came from an offline 4D tap.
		boolean isClick = false;
		switch (mModelType) {
			case MODEL:
				isClick = true;
				break;
			case GAME:
				isClick = true;
				break;
			default:
				break;
		}
		return isClick;
	}

	public boolean isOffLine4DClick() {
		return mReturnType == MXRConstant.RETURN_TYPE.OFFLINE_4D_CLICK;
	}

	public boolean isShowTrainMarker() {
		return mReturnType == MXRConstant.RETURN_TYPE.SHOW_TRAIN_MARKER;
	}

	public void resetReturnType() {
		// The return type and the logo-match flag are cleared together, so the next Unity report
		// starts from a clean state.
		mReturnType = MXRConstant.RETURN_TYPE.UN_KNOW;
		mHasMarkerWithLogo = false;
	}

	public void resetModelType() {
		mModelType = MXRConstant.MODEL_TYPE.UN_KNOW;
	}

	public boolean isHandDrawBook() {
		// Decided by the stored type "1" regardless of activation, unlike mBookType, which
		// separates active and inactive hand-drawn books.
		return mBook != null && "1".equals(mBook.getBookType());
	}

	public boolean isNormalBook() {
		// ECNU books count as normal books for read progress and continuous reading.
		return mBookType == MXRConstant.BOOK_TYPE.ECNU_BOOK || mBookType == MXRConstant.BOOK_TYPE.NORMAL_BOOK;
	}

	public boolean isCardBaiKe() {
		return MXRConstant.BOOK_TYPE.CARD_DABAIKE == mBookType;
	}

	public boolean isFlashCard() {
		return mBook != null && "5".equals(mBook.getBookType());
	}

	public boolean isOrientation() {
		return mIsOrientation;
	}

	/**
	 * 点击了探索中的书
	 *
	 * @param fromIvExplore
	 */
	public void setIsFromExplore(Boolean fromIvExplore) {
		mFromIvExplore = fromIvExplore;
	}

	public boolean isFromIvExplore() {
		return mFromIvExplore;
	}

	public boolean isLandscape() {
		// Reads the current configuration rather than mIsOrientation, so it follows the real
		// screen. The share intents send 0 for landscape and 1 for portrait.
		int mode = getResources().getConfiguration().orientation;
		if (mode == Configuration.ORIENTATION_LANDSCAPE) {
			return true;
		}
		return false;
	}

	private void initView() {
		// Binds the add-video and add-image sheets, the dimming view and the gold view, and routes
		// their clicks to onClick. Every one of these IDs must exist in the current layout.
		mRootView = findViewById(R.id.fl_rootview);
		mParentVideoView = findViewById(R.id.rl_parent_video);
		mVideoLocalView = findViewById(R.id.btn_video_local);
		mVideoActualView = findViewById(R.id.btn_video_actual);
		mVideoCancelView = findViewById(R.id.btn_video_cancel);
		mVideoLocalView.setOnClickListener(this);
		mVideoActualView.setOnClickListener(this);
		mVideoCancelView.setOnClickListener(this);
		mParentImageView = findViewById(R.id.rl_parent_image);
		mImageLocalView = (Button) findViewById(R.id.btn_image_local);
		mImageActualView = (Button) findViewById(R.id.btn_image_actual);
		mImageCancelView = (Button) findViewById(R.id.btn_image_cancel);
		mImageLocalView.setOnClickListener(this);
		mImageActualView.setOnClickListener(this);
		mImageCancelView.setOnClickListener(this);
		mScreenBlack = findViewById(R.id.iv_screen_bg);
		mScreenBlack.setOnClickListener(this);
		View goldView = findViewById(R.id.fl_gold_view);
		goldView.setOnClickListener(this);
		mGoldShowView = new GoldShowView(this, goldView);
	}

	/**
	 * 图片的清空
	 */
	private void clearPhotos() {
		// Recycles every bitmap in mPhotos and mCardPhotos, then sets both lists to null. Any
		// later use must create them again, as addPhotos does for mPhotos. The gc call is only a
		// request to the runtime.
		if (mPhotos != null && mPhotos.size() > 0) {
			for (CustomBitmap bitmap : mPhotos) {
				if (bitmap != null) {
					Bitmap map = bitmap.getBitmap();
					if (map != null && !map.isRecycled()) {
						map.recycle();
					}
				}
			}
			mPhotos.clear();
			mPhotos = null;
		}
		if (mCardPhotos != null && mCardPhotos.size() > 0) {
			for (CustomBitmap bitmap : mCardPhotos) {
				if (bitmap != null) {
					Bitmap map = bitmap.getBitmap();
					if (map != null && !map.isRecycled()) {
						map.recycle();
					}
				}
			}
			mCardPhotos.clear();
			mCardPhotos = null;
		}
		System.gc();
	}

	public void stopOnLineTimer() {
		if (mOnLineReadFragment != null) {
			mOnLineReadFragment.stopTimer();
		}
	}

	public View getRootView() {
		return mRootView;
	}

	/**
	 * Marks the return for playAudio's back check and registers the accelerometer again. When a
	 * player exists but is paused, continuous reading moves on to its next clip.
	 */
	@Override
	public void onResume() {
		isBackReturn = true;
		super.onResume();
		MobclickAgent.onResume(this);
		mSensorManager.registerListener(myAccelerometerListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
		if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
			playNextContinueReadAudioIfNeeded();
		}
	}

	/**
	 * Shows the book-loading dialog as the non-cancelable current dialog. A new dialog is built
	 * only when none is held; a held dialog that is showing is left alone, and one that is hidden
	 * is shown again.
	 */
	@SuppressLint("InflateParams")
	public void showLoadingDialog() {
		if (mCurrentDialog == null) {
			mCurrentDialog = new ARDialog(this);
			mView = LayoutInflater.from(this).inflate(
					R.layout.dialog_book_loading_layout, null);
			mCurrentDialog.setContentView(mView);
			if (has360SceneAction) {
				// For 360° books the view is laid out with width and height swapped, then rotated
				// 90°. With w = 1080 and h = 1920 it becomes 1920 x 1080 and is shifted by
				// -(840)/2 = -420 on x and by 420 on y, keeping its centre in place.
				mView.post(new Runnable() {
					@Override
					public void run() {
						int w = MethodUtil.getInstance().getScreenPixelW(BaseARActivity.this);
						int h = MethodUtil.getInstance().getScreenPixelH(BaseARActivity.this);
						mView.setLayoutParams(new FrameLayout.LayoutParams(h, w));
						mView.setTranslationX(-(h - w) / 2);
						mView.setTranslationY((h - w) / 2);
						mView.setRotation(90);
						mView.invalidate();
					}
				});
			}
			View loadingView = mView.findViewById(R.id.iv_loading);

			ARUtil.getInstance().startAnimDrawable(loadingView);

			progressBar = (ProgressBar) mView.findViewById(R.id.iv_loading_plane);
			timer = new Timer();
			// Starts after 50 ms and adds 1 every 45 ms. The tick that sees 95 cancels the timer
			// but still adds 1, so the bar stops at 96, about 4.3 s after starting from 0, until
			// dismissCurrentDialog2 fills it.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (progressBar.getProgress() >= 95) {
						timer.cancel();
					}
					progressBar.setProgress(progressBar.getProgress() + 1);
				}
			}, 50, 45);

			if ("103".equals(mBook.getBookType())) {
				// Baike books ("103") also drive this same bar with LOADING_PROGRESS messages, so
				// both the timer and the handler add to it.
				mProgressBarLoading = (ProgressBar) mView.findViewById(R.id.iv_loading_plane);
				mProgressBarLoading.setVisibility(View.VISIBLE);
				mHandler.sendEmptyMessageDelayed(LOADING_PROGRESS, LOADING_PROGRESS_DELAY);
			}

		} else {
			if (mCurrentDialog.isShowing()) {
				return;
			}
		}
		mCurrentDialog.setCancelable(false);
		mCurrentDialog.setCanceledOnTouchOutside(false);
		mCurrentDialog.show();
	}

	public void showAddPageDeleteDialog() {
		// The delete dialog is not kept as mCurrentDialog; confirming it forwards the delete to
		// the offline fragment.
		dismissCurrentDialog();
		UgcMarkerDeleteDialog deleteDialog = new UgcMarkerDeleteDialog(this);
		deleteDialog.setDeleteListener(new UgcMarkerDeleteDialog.DeleteListener() {
			@Override
			public void delete() {
				responseDeleteAddPage();
			}
		});
		deleteDialog.show();
	}

	public void responseDeleteAddPage() {
		if (mOffLineReadFragment != null) {
			mOffLineReadFragment.responseDeleteAddPage();
		}
	}

	public void showVideoCreatingDialog() {
		dismissCurrentDialog();
		mCurrentDialog = new VideoCreatingDialog(this);
		mCurrentDialog.show();
	}

	public void showARHintView(boolean bo, boolean isFirstShow) {
		// Works only while an online fragment exists. The hint image is the book icon URL's file
		// name: the part from the last "/", with any "?" query removed, looked up under the book
		// folder. For example ".../img/cover.png?v=2" becomes "/cover.png". A missing or
		// undecodable file falls back to the default cover.
		dismissCurrentDialog();
		if (mOnLineReadFragment != null) {
			Bitmap default_hint = BitmapFactory.decodeResource(getResources(), R.drawable.book_disable_cover);
			String name = mMxrFileListManager.getBookInfo(this, mBook.getGUID(), false).getBookIconUrl();
			int lastDir = -1;
			if (!TextUtils.isEmpty(name)) {
				lastDir = name.lastIndexOf("/");
			}
			if (lastDir != -1) {
				String hint_pic = name.substring(lastDir);
				if (hint_pic.contains("?")) {
					hint_pic = hint_pic.substring(0, hint_pic.indexOf("?"));
				}
				Bitmap bitmap = BitmapFactory.decodeFile(MXRConstant.APP_ROOT_PATH + mBook.getGUID() + File.separator + hint_pic);
				if (bitmap != null) {
					mOnLineReadFragment.setARHintView(bitmap, bo, isFirstShow);
				} else {
					mOnLineReadFragment.setARHintView(default_hint, bo, isFirstShow);
				}

			} else {
				mOnLineReadFragment.setARHintView(default_hint, bo, isFirstShow);
			}

		}
	}

	public void showModelLoadingDialog() {
		// The model loading dialog is a DialogFragment kept in loadingDialog rather than
		// mCurrentDialog; dismissCurrentDialog closes it too.
		dismissCurrentDialog();
		if (null == loadingDialog) {
			loadingDialog = new LoadingDialog();
		}
		loadingDialog.show(getSupportFragmentManager(), "loading");
	}

	private void showTrainLoadingDialog() {
		dismissCurrentDialog();
		mCurrentDialog = new TrainLoadingDialog(this);
		mCurrentDialog.show();
	}

    public void dismissCurrentDialog2() {

        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            if(timer!=null){
                timer.cancel();
            }
            loadHandler.sendEmptyMessageDelayed(0,1*1000);
            loadHandler.sendEmptyMessageDelayed(1,2500);
        }
    }
    public void dismissCurrentDialog() {
        // Closes whatever mCurrentDialog holds and clears the slot even when it was not showing.
        // It then closes the model loading fragment with state loss allowed, so this also works
        // after the activity state has been saved.
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            mCurrentDialog.dismiss();
        }
        mCurrentDialog = null;

       if(loadingDialog!=null&&loadingDialog.getShowsDialog()){
           loadingDialog.dismissAllowingStateLoss();
       }

    }



    public void showAudioCaptureDialog(String pressID) {
        // Any current dialog is closed even when the ID is empty, in which case nothing replaces
        // it; the face-record variant below behaves the same way.
        dismissCurrentDialog();
        if (TextUtils.isEmpty(pressID)) {
            return;
        }
        mCurrentDialog = new AudioCaptureSupportDragDialog(this, pressID, getGUID());
        mCurrentDialog.show();
    }

    public void showFaceRecordDialog(String pressID) {
        dismissCurrentDialog();
        if(TextUtils.isEmpty(pressID)){
            return;
        }
        mCurrentDialog = new FaceRecordDialog(this,pressID);
        mCurrentDialog.show();
    }

    @Override
    protected void onPause() {
        // Clears isBackReturn and unregisters every sensor listener. MsgSwitchCamera1 reaches
        // Unity only while an online fragment exists.
        isBackReturn = false;
        super.onPause();
        MsgSwitchCamera1();
        MobclickAgent.onPause(this);
        mSensorManager.unregisterListener(myAccelerometerListener);

    }

    @Override
    protected void onStop() {
        // When Unity is running, the camera is released here and onStart restarts it. When Unity
        // never initialised during online reading, exitByCameraFialed ends the whole process.
        // Flash cards also stop their timer and pause the effect player.
        mIsStop = true;
        MainApplication app = (MainApplication) getApplication();
        if (app.getIsUnityInit()) {
            mclCamera.getInstance(getApplicationContext()).Release();
        } else {
            if (mReadType == READ_TYPE.ONLINE) {
                exitByCameraFialed();
            }
        }
        if(this instanceof FlashCardsActivity){
            ((FlashCardsActivity)this).stopCardBookTimer();
            if(mResourceMediaPlayer!=null){
                mResourceMediaPlayer.pause();
            }
        }
        super.onStop();

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key triggers a single camera auto-focus.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            mclCamera.getInstance(this).autoFocus();
        }
        return super.onKeyUp(keyCode, event);
    }
	
	@Override
	public void onBackPressed() {
		// While reading online with an offline fragment present, back returns to offline reading
		// instead of leaving. The Unity model is destroyed, the landscape UI is reset and, for
		// ECNU books showing a model, the model flag is cleared. Otherwise back is handled as
		// usual.
		if (mReadType == READ_TYPE.ONLINE && mOffLineReadFragment != null) {
			responseOfflineClick();
			MsgResetLandScapeScanUI();
			if (mOnLineReadFragment != null
					&& mOnLineReadFragment instanceof NormalBookOnLineReadFragment) {
				// 重置状态
				if (getHasModel() && getBookType() == BOOK_TYPE.ECNU_BOOK) {
					setHasModel(false);
				}
			}
		} else {
			super.onBackPressed();
		}
	}
	
	private void noResponseEvents() {
		// Cancels every active event. It walks from the end because noResponseEvent removes each
		// ID from this same list, which would shift entries under a forward index.
		if (mCurrentEventIDs == null || mCurrentEventIDs.size() <= 0) {
			return;
		}
		int size = mCurrentEventIDs.size();
		for (int i = size - 1; i >= 0; i--) {
			String id = mCurrentEventIDs.get(i);
			if (TextUtils.isEmpty(id)) {
				continue;
			}
			noResponseEvent(id);
		}
	}
	
	public void noResponseEvent(String pressID) {
		// Undoes one event through ARUtil and drops its ID from the active list.
		if (TextUtils.isEmpty(pressID)) {
			return;
		}
        ARUtil.getInstance().noResponseEvent(pressID, mEvents);
		if (mCurrentEventIDs != null) {
			mCurrentEventIDs.remove(pressID);
		}
	}

	public void responseEvent(String pressID, HashMap<String, BaseEvent> events) {
		// Runs the event for pressID and then records it, so resetState can cancel it later. The
		// ID list never holds duplicates.
		if (TextUtils.isEmpty(pressID) || events == null) {
			return;
		}
		ARUtil.getInstance().responseEvent(this, pressID, events);
		addCurrentEvent(pressID);
	}
	
	public ArrayList<String> popEvents(String pressID) {
		// Returns a new list of the active IDs, leaving out pressID and page-tracked events
		// ("DE_EVENT_TRACKED"); it returns null when nothing is tracked. Callers cancel these IDs
		// before responding, so a tap replaces other tap events while tracked-page events keep
		// running. Because the list is a copy, callers can remove from mCurrentEventIDs while
		// iterating it.
		if (TextUtils.isEmpty(pressID) || mCurrentEventIDs == null) {
			return null;
		}
		ArrayList<String> popEvents = new ArrayList<String>();
		for (String event : mCurrentEventIDs) {
			if (!event.contains("DE_EVENT_TRACKED")
					&& !pressID.equals(event)) {
				popEvents.add(event);
			}
		}
		return popEvents;
	}
	
	/**
	 * 响应定时器的时间，定时器自己维护，不添加到事件列表中
	 */
	public int responseTrackedEventByIndex(int index) {
		// Builds the key "DE_EVENT_TRACKED+" plus the marker ID, so marker "M3" gives
		// "DE_EVENT_TRACKED+M3", and returns ARUtil's result. A normal offline fragment outside
		// super-account delete mode returns 0 without firing anything.
		Marker marker = getMarkerByIndex(index);
		if (mOffLineReadFragment != null && mOffLineReadFragment instanceof NormalBookOffLineReadFragment
                && !((NormalBookOffLineReadFragment) mOffLineReadFragment).showSuperAccountDelete()) {
            return 0;
        }
        if (marker != null) {
			return ARUtil.getInstance().responseEvent(this, 
					"DE_EVENT_TRACKED+" + marker.getMarkerID(), mEvents);
		}
		return 0;
	}
	
	public Marker getMarkerByIndex(int markerIndex) {
		// DIY books build a new Marker from mPageMarkers on every call, using the page number as
		// its ID. Other books return the parsed marker itself. Out-of-range indexes give null in
		// both cases.
		if (mBookType == BOOK_TYPE.DIY_BOOK) {
			Marker marker = new Marker();
			if (markerIndex >= mPageMarkers.size() || markerIndex < 0) {
                return null;
            }
            marker.setPath(mPageMarkers.get(markerIndex).getURL(getGUID()));
            marker.setMarkerId(String.valueOf(mPageMarkers.get(markerIndex).getNum()));
			return marker;
		} else {
			if (mMarkers == null || markerIndex < 0 || markerIndex >= mMarkers.size()) {
                return null;
            }
            return mMarkers.get(markerIndex);
		}
	}
	
	public boolean isContainPressID(String pressIDS, String pressID) {
		// Matches exactly against a comma-separated list: "P01,P03" contains "P03" but not "P0".
		// pressID must not be null.
		if (TextUtils.isEmpty(pressIDS)) {
			return false;
		}
		String[] pressIDArr = pressIDS.split(",");
		for (String id : pressIDArr) {
			if (pressID.equals(id)) {
				return true;
			}
		}
		return false;
	}

    public IntegerPair getMinMaxValue() {
        // Uses the first and last markers' page indexes, so it is a true range only when mMarkers
        // is in page order. Returns null when there are no markers.
        IntegerPair value = null;
        if (mMarkers != null && mMarkers.size() > 0) {
            value = new IntegerPair();
            value.setMinValue(mMarkers.get(0).getPageIndex());
            value.setMaxValue(mMarkers.get(mMarkers.size() - 1).getPageIndex());
        }
        return value;
    }

    /**
     * 获取marker里面含有出发书页的页数下标
     */
    public int getMarkerIndexByLockPageIndex() {
        // Returns -1 when no page is locked. Otherwise it returns the position of the first marker
        // on the locked page: with locked page 5 and marker pages [1, 2, 5, 5], the result is 2.
        int index = -1;
        if (mLockedPageIndex == -1) {
            return mLockedPageIndex;
        }
        if (mMarkers != null && mMarkers.size() >= 0) {
            int count = 0;
            for (Marker marker: mMarkers) {
                if (marker != null && marker.getPageIndex() == mLockedPageIndex) {
                    return count;
                }
                count++;
            }
        }
        return index;
    }

    public void responseExploreClick() {
		// The smooth-mode notice appears only once: when no choice was saved, smooth mode is on
		// and the notice has not been shown. showSmoothDialog marks it as shown and switches
		// online after confirmation. In every other case the switch is immediate.
		boolean isSet = PreferenceKit.getBoolean(this, "is_smooth_mode_set", false);
		boolean isSmooth = this.getSharedPreferences("ecnu", MODE_MULTI_PROCESS).getBoolean("is_smooth_mode", false);
		boolean isFirst = this.getSharedPreferences("ecnu", MODE_MULTI_PROCESS).getBoolean("first_smooth_mode_dialog", false);
		if (!isSet && isSmooth && !isFirst) {
			showSmoothDialog();
		} else {
			goOnlineFragment();
		}
	}
	
	public void goOnlineFragment() {
        // UGC edits are saved from the offline fragment before the subclass switches fragments.
        dismissCurrentDialog();
        mReadType = READ_TYPE.ONLINE;
        if (mOffLineReadFragment != null) {
            mOffLineReadFragment.saveUgcs();
        }
        setTabSelection();
    }
	
	public void responseOfflineClick() {
        // The Unity model is destroyed first; normal and ECNU books also reset the shake action.
        this.MsgDestroy4DModel();
        if (isNormalBook()) {
            this.MsgResetYaoyiyao();

        }
        mReadType = READ_TYPE.OFFLINE;
        setTabSelection();
	}

    public void responseReadThroughClick() {
		// Audio and events stop before the lookup, so tapping on a page without a read-through
		// course still ends playback. ReadThroughActivity receives the audio path, the clip range
		// and the book details.
		DataStatistics.getInstance(this).pressReadThrough();
        Marker marker = getMarkerByIndex(mCurrentMarkerIndex);
        if (marker == null || marker.getPage() == null) {
            return;
        }
        resetState();
        Intent intent = new Intent();
        intent.setClass(this, ReadThroughActivity.class);
        String courseID = marker.getPage().getCourseID();
        if (TextUtils.isEmpty(courseID)) {
            return;
        }
        ReadThroughAudio throughAudio = XMLParse
                .getInstance().getCourses().get(courseID);
        if (throughAudio == null
                || TextUtils.isEmpty(throughAudio.getAudioID())) {
            return;
        }
        intent.putExtra("audioPath",
                XMLParse.getInstance().getResources()
                        .get(throughAudio.getAudioID()));
        intent.putExtra("play_begin", throughAudio.getStartTime());
        intent.putExtra("play_end", throughAudio.getEndTime());
        intent.putExtra("read_name", courseID);
        intent.putExtra("path", mBook.getCoverImagePath());
        intent.putExtra("createDate", mBook.getCreateDate());
		intent.putExtra("bookName", mBook.getBookName());
		intent.putExtra("bookID", mBook.getGUID());
        startActivity(intent);
    }

    public boolean canCallReadThrough(Marker marker) {
        // Same lookup as responseReadThroughClick, plus a check that the audio file exists.
        if (marker == null || marker.getPage() == null) {
            return false;
        }
        String courseID = marker.getPage().getCourseID();
        if (TextUtils.isEmpty(courseID)) {
            return false;
        }
        ReadThroughAudio throughAudio = XMLParse.getInstance().getCourses().get(courseID);
        if (throughAudio == null
                || TextUtils.isEmpty(throughAudio.getAudioID())) {
            return false;
        }
        String throughPath = XMLParse.getInstance().getResources().get(throughAudio.getAudioID());
        return FileOperator.isFileExist(throughPath);
    }

    @Override
    public void onClick(View v) {
		// Dispatches clicks for every view that registers this activity as its listener. Picker
		// results come back to onActivityResult with request code 0 for video and 1 for image.
		if (v == null) {
			return;
		}
		int id = v.getId();
		if (id == R.id.btn_video_local) {
			try {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);     
		        intent.setType("video/*");
		        startActivityForResult(intent, 0);
			} catch (ActivityNotFoundException e) {
				// On a device without a picker the failure is only logged; the sheet is still
				// hidden.
				Log.e("DreamBook", "Intent.ACTION_GET_CONTENT ActivityNotFoundException error");
			}
			hideAddVideoAnim();
		} else if (id == R.id.btn_video_actual) {
			goTakeVedio(false, "");
		} else if (id == R.id.btn_video_cancel) {
			hideAddVideoAnim();
		} else if (id == R.id.btn_image_local) {
			try {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);     
		        intent.setType("image/*");
		        startActivityForResult(intent, 1);
			} catch (ActivityNotFoundException e) {
				Log.e("DreamBook", "Intent.ACTION_GET_CONTENT ActivityNotFoundException error");
			}
			hideAddImageAnim();
		} else if (id == R.id.btn_image_actual) {
			goTakePicture(false, "");
		} else if (id == R.id.btn_image_cancel) {
			hideAddImageAnim();
		} else if (id == R.id.iv_screen_bg) {
			hideAddVideoAnim();
			hideAddImageAnim();
		} else if (id == R.id.ugc_help_snap_sao) {
			dismissCurrentDialog();
		} else if (id == R.id.fl_ugc_help1) {
			dismissCurrentDialog();
			if (mOffLineReadFragment != null) {
				mOffLineReadFragment.showHelpDialog(this);
			}
		} else if (id == R.id.fl_ugc_help2) {
			dismissCurrentDialog();
            // The second UGC help page leads to HELP_07 unless variant 4 was chosen, and the shown
            // state is saved through ARUtil.
            if (mShowUgcHelp != 4) {
                showHelpDialog(MXRConstant.HELP_TYPE.HELP_07);
                ARUtil.getInstance().saveSharedPreferences(this, MXRConstant.HELP_TYPE.HELP_07);
            }
        } else if (id == R.id.fl_ugc_help3) {
			dismissCurrentDialog();
		} else if (id == R.id.fl_ugc_help5) {
			if (mOnLineReadFragment != null
					&& mOnLineReadFragment instanceof NormalBookOnLineReadFragment) {
				dismissCurrentDialog();
			}
		} else if (id == R.id.fl_ugc_help7) {
			dismissCurrentDialog();
		} else if (id == R.id.fl_ugc_help8) {
			dismissCurrentDialog();
		} else if (id == R.id.iv_camera) {
            MsgSwitchCamera();
        } else if (id == R.id.iv_share) {
            // Recording stops first. Offline reading also shows the balloon view, stops continuous
            // reading and goes straight to the share screen. Online, a tap hides the share-text
            // popup if it is showing, and otherwise opens the operations popup.
            stopRecordVideo();
            if (mReadType == READ_TYPE.OFFLINE && mOffLineReadFragment != null) {
                mOffLineReadFragment.setBalloonViewVisible();
                stopContinueReadIfNeeded();

            }
            resetState();
            if (mReadType == READ_TYPE.ONLINE || mReadType == READ_TYPE.ONLINE_PAINT) {
                if (mSharePopup != null && mSharePopup.isShowing()) {
                    mSharePopup.dismiss();
                } else {
                    operaPopupViewAnim(v);
                }
            }else {
                goCustomShareSDKActivity(0,null);
            }

        } else if (id == R.id.iv_email) {
            stopRecordVideo();
            goMailSendActivity();
        } else if (id == R.id.fl_gold_view) {
        }
	}

    protected void stopRecordVideo() {
        // Only online modes have a recording to stop.
        if (mOnLineReadFragment != null && mReadType != READ_TYPE.OFFLINE)
            mOnLineReadFragment.stopRecordVideo();
    }

	public void toRightScroll() {
		if (mOffLineReadFragment != null && mReadType == READ_TYPE.OFFLINE) {
			mOffLineReadFragment.toRightScroll();
		}
	}

	public void showGoldView(boolean isShow) {
        GoldShowView goldShowView = mGoldShowView;
    }

    @Deprecated
	public void goMailSendActivity() {
		Intent intent = new Intent();
		intent.putExtra("guid", getGUID());
		intent.setClass(this, MailSendActivity.class);
		startActivity(intent);
	}

	/**
	 * Builds the share intent. "oriention" is 0 in landscape and 1 in portrait, and a null str
	 * shares the cover image. For the four GUIDs that isSpecialBook also lists, once at least one
	 * scan has been counted, the description becomes the scan-count text and a title is added.
	 */
	public void goCustomShareSDKActivity(int sharetype, String str) {
		if (mBook != null) {
            Intent intent = new Intent();
			intent.setClass(this, ShareActivity.class);
            intent.putExtra("oriention", isLandscape() ? 0 : 1);
            intent.putExtra("guid", mBook.getGUID());
			intent.putExtra("bookName", mBook.getBookName());
            intent.putExtra("path", str == null? mBook.getCoverImagePath(): str);
			intent.putExtra("bookType", mBook.getBookType());
            intent.putExtra("pressID", mBook.getPressID());
			intent.putExtra("createDate", mBook.getCreateDate());
			intent.putExtra("shareType", sharetype);

            if (("EC58AA3A1ABB412DA05A80519EC092C6".equals(mBook.getGUID())
                    || "FA25155654FA4EEA9C10659270D20E1F".equals(mBook.getGUID())
                    || "D2E85DE63FBD48239A099E9FBEBDCACE".equals(mBook.getGUID())
                    || "0B4273A263984ED8B3728DF9093E6D13".equals(mBook.getGUID())) && mCustomBookScanList > 0) {
                intent.putExtra("bookDesc", getResources().getString(R.string.custom_share_text, mCustomBookScanList));
                intent.putExtra("shareTitles", mBook.getBookName());
            } else {
                intent.putExtra("bookDesc", mBook.getDescription());
            }
            intent.putExtra("book_real_path", mBook.getCoverImagePath());
            startActivity(intent);
		}
    }
    /**
     * Carries the same extras as the two-argument version, plus "fromShareVideo" and the video
     * cover path.
     */
    public void goCustomShareSDKActivity(int sharetype, String str, String coverPath) {
        if (mBook != null) {
            Intent intent = new Intent();
            intent.setClass(this, ShareActivity.class);
            intent.putExtra("oriention", isLandscape() ? 0 : 1);
            intent.putExtra("guid", mBook.getGUID());
            intent.putExtra("bookName", mBook.getBookName());
            intent.putExtra("path", str == null? mBook.getCoverImagePath(): str);
            intent.putExtra("bookType", mBook.getBookType());
            intent.putExtra("pressID", mBook.getPressID());
            intent.putExtra("createDate", mBook.getCreateDate());
            intent.putExtra("shareType", sharetype);

            if (("EC58AA3A1ABB412DA05A80519EC092C6".equals(mBook.getGUID())
                    || "FA25155654FA4EEA9C10659270D20E1F".equals(mBook.getGUID())
                    || "D2E85DE63FBD48239A099E9FBEBDCACE".equals(mBook.getGUID())
                    || "0B4273A263984ED8B3728DF9093E6D13".equals(mBook.getGUID())) && mCustomBookScanList > 0) {
                intent.putExtra("bookDesc", getResources().getString(R.string.custom_share_text, mCustomBookScanList));
                intent.putExtra("shareTitles", mBook.getBookName());
            } else {
                intent.putExtra("bookDesc", mBook.getDescription());
            }
            intent.putExtra("book_real_path", mBook.getCoverImagePath());
            // 视频单独传递
            intent.putExtra("fromShareVideo", true);
            intent.putExtra("coverPath", coverPath);
            startActivity(intent);
        }
    }

    /**
     * Shares with an empty path, share type 0 and a fixed description string.
     */
    public void goCustomShareSDKActivity() {
        if (mBook != null) {
            Intent intent = new Intent();
            intent.setClass(this, ShareActivity.class);
            intent.putExtra("oriention", isLandscape() ? 0 : 1);
            intent.putExtra("guid", mBook.getGUID());
            intent.putExtra("bookName", mBook.getBookName());
            intent.putExtra("path", "");
            intent.putExtra("bookType", mBook.getBookType());
            intent.putExtra("pressID", mBook.getPressID());
            intent.putExtra("createDate", mBook.getCreateDate());
            intent.putExtra("shareType", 0);
            intent.putExtra("bookDesc", getString(R.string.canbaby_share));
            intent.putExtra("book_real_path", mBook.getCoverImagePath());
            startActivity(intent);
        }
    }

    public void responseBackClick() {
        responseBack();
    }

    public void responseBack() {
        // Stops events, audio and the Unity model. When reading online, the loading dialog is
        // shown again just before finish.
        resetState();
        MsgDestroy4DModel();
        dismissCurrentDialog();
                if (mReadType == READ_TYPE.ONLINE) {
                    showLoadingDialog();
                }
        finish();

    }

	@Override
	protected void onDestroy() {
        // Tears down in this order: the progress broadcast (if any hot spot was read), reading
        // time, screenshots, receiver, auto-focus, handlers, dialogs, recorder, audio and events,
        // then bitmaps. Unity quits only when an online fragment has a player, and only in that
        // case is the offline fragment released here.
        if (hasClickHot) {
            Intent intent = new Intent();
            intent.setAction(".change_percent");
            sendBroadcast(intent);
        }

        MXRDataCollect.getInstance().readBookStop(getGUID());
        long endReadingTime = System.currentTimeMillis();
        // Duration is in milliseconds and is sent as whole seconds, rounded: 90500 ms becomes
        // 90.5f and rounds to 91. It assumes mStartReadingTime was set when reading began, and
        // it is sent only when mBook is set.
        long durationTime = endReadingTime - mStartReadingTime;
        DataCollectionService.startDataCollectionService(this, 0);
        // 上传阅读的时长
        if (mBook != null) {
            ConnectServerFacade.getInstance().addBookDurationData(this, mBook.getGUID(), Math.round(durationTime*1.0f/1000));
        }
        ARUtil.getInstance().saveScreenShotsUrl(this, "");
        ARUtil.getInstance().deleteScreenShots();

		ARUtil.getInstance().saveIsReading(this, false);
		unRegisterColorEggListener();
		enableCameraAutoFocus(false);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mOnLineReadFragment != null) {
            mOnLineReadFragment.stopTimer();
        }
        loadHandler.removeCallbacksAndMessages(null);
		dismissCurrentDialog();
        releaseUGCRecord();
        resetState();
        clearPhotos();
		mIsPlayingAudio = false;
        if (mOnLineReadFragment != null && mOnLineReadFragment.getUnityPlayer() != null) {
            if (mOffLineReadFragment != null)
                mOffLineReadFragment.release();
            mOnLineReadFragment.getUnityPlayer().quit();
        }
		super.onDestroy();
	}

	private void clearArrays() {
		// Empties the parsed maps and XMLParse's shared cache. The DIY branch of the loading
		// threads calls this before loadPhotos, because that branch does not parse the config.
		if (null != mResources) {
			mResources.clear();
		}

		if (null != mEvents) {
			mEvents.clear();
		}

		if (null != mPageIndexs) {
			mPageIndexs.clear();
		}
		XMLParse.getInstance().clearAll();
	}

	private void addCurrentEvent(String eventID) {
		// The list is created on first use and keeps insertion order, which noResponseEvents walks
		// in reverse.
		if (null == mCurrentEventIDs) {
			mCurrentEventIDs = new ArrayList<String>();
		}

		if (!mCurrentEventIDs.contains(eventID)) {
			mCurrentEventIDs.add(eventID);
		}
	}

	protected void setPageNavByPageIndex(int pageIndex){
		// Finds the position of pageIndex in the parsed page list and passes it to the online
		// navigation. With pages [2, 4, 6], page 4 gives position 1 and page 5 does nothing. The
		// list is fetched lazily from XMLParse.
		if(mPageIndexs == null) {
			mPageIndexs = XMLParse.getInstance().getPageIndexs();
		}

		if(mPageIndexs == null || mPageIndexs.size() <= 0 || pageIndex < 0){
			return;
		}

		int index = 0;
		boolean isContains = false;
		for(Integer i : mPageIndexs){
			if(i != null && i == pageIndex){
				isContains = true;
				break;
			}
			index++;
		}

		if(isContains && mOnLineReadFragment != null) {
			mOnLineReadFragment.setPageNav(index, mPageIndexs);
		}
	}

	public void setViewInTracked() {
		setView4TrackedRelation(true);
	}

	public void setViewInUnTracked() {
		setView4TrackedRelation(false);
	}
	/**
	 * 改变在线阅读的各个视图的状态
	 *
	 * @param isTrack true:追踪到图片 false:未追踪到图片
	 */
	private void setView4TrackedRelation(boolean isTrack) {
		// ONLINE and ONLINE_PAINT both update the online fragment; offline reading has no tracking
		// state.
		switch (mReadType) {
			case OFFLINE:
				break;
			case ONLINE:
			case ONLINE_PAINT:
				if (null != mOnLineReadFragment) {
					mOnLineReadFragment.setTrackState(isTrack);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// During offline reading, raw touches also feed the fragment's gesture detector. The event
		// still goes to super, and super's result is returned.
		if(mOffLineReadFragment != null && mReadType== MXRConstant.READ_TYPE.OFFLINE){
			mOffLineReadFragment.getGestureDetector().onTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Builds a UGC button view for an offline page: it picks the icon, sets the size, wires tap or
	 * swipe handling and adds the view to the offline fragment. Online, the view is built but not
	 * attached here. The plain tag holds the Button3D, tag_readtime holds the play-count label
	 * that addReadTime updates, and tag_parent holds the container.
	 */
	@SuppressLint("InflateParams")
	@Override
	public void addView(final Button3D button3D) {
		if (null == button3D) {
			return;
		}
		View ugcView = LayoutInflater.from(this).inflate(R.layout.ugc_layout, null);
		final ImageView imageView = (ImageView) ugcView.findViewById(R.id.ugc_image);
		final TextView readTimes = (TextView) ugcView.findViewById(R.id.read_time);
		imageView.setTag(R.id.tag_readtime, readTimes);
		imageView.setTag(R.id.tag_parent, ugcView);
		// The default size is a square of the default button edge minus 50 px.
		Size buttonSize = new Size(mDefaultButtonSize - 50, mDefaultButtonSize - 50);

		// set button icon
		if (!(button3D.isCustom()) && mResources != null) {     //associatebutton type == 1  -->>  diy_default
			// 设置默认的图标
			setDefaultButton3DIcon(button3D);

			// 优先从本地的自定义图片中加载
			String associButtonType = button3D.getAssociButtonType();
			String imagePath;
			String isMutable = button3D.getIsMutable();
			// associButtonType "1" marks a user-replaced icon, stored under
			// others/MarkersStackButton_custom and named by associButtonName. If that file is
			// gone, the config resource is used instead.
			if (null != associButtonType && associButtonType.equals("1")) {
				imagePath = MXRConstant.APP_ROOT_PATH + getGUID() + "/others/MarkersStackButton_custom/" + button3D.getAssociButtonName();
				if (!(new File(imagePath)).exists()) {
					// 如果自定义图片丢失，则加载默认图片
					imagePath = mResources.get(button3D.getImageID());
				}
			} else {
				imagePath = mResources.get(button3D.getImageID());
			}

			if (!TextUtils.isEmpty(imagePath)) {
				Bitmap unChangedImage = ARUtil.getInstance().createUnchangedImage(imagePath);
				if (null != unChangedImage) {
					imageView.setImageBitmap(unChangedImage);
					// In new-book mode the icon's pixel size is scaled by the button's scale
					// vector; see getButtonSizeForNewBook.
					if (MXRConstant.BOOK_MODE_TYPE.NEW_BOOK == mBookModeType) {
						buttonSize = getButtonSizeForNewBook(new Size(unChangedImage.getWidth(), unChangedImage.getHeight()), button3D.getScale());
					}
				} else {
					// When no image decodes, mutable buttons ("Yes") get the custom icon for their
					// action type and other buttons get a default icon by type.
					if (!TextUtils.isEmpty(isMutable) && isMutable.equals("Yes")) {
						setCustomImage(button3D.getActionType(), imageView);
					} else {
						setUnknowImage(imageView, button3D);
					}
				}
			} else {
				if (!TextUtils.isEmpty(isMutable) && isMutable.equals("Yes")) {
					setCustomImage(button3D.getActionType(), imageView);
				} else {
					setUnknowImage(imageView, button3D);
				}
			}

			// Only buttons without animation get the padding; animated icons fill the whole view.
			if (button3D.getAnimationTypes() == 0) {
				//only buttons without animation get padding
				imageView.setPadding(mImagePadding, mImagePadding, mImagePadding, mImagePadding);
			}

			imageView.setScaleType(ImageView.ScaleType.FIT_XY);


		} else if (button3D.isCustom()) {   //diy_custom
			// 本地自定义图片判断
			if (button3D.isDiyDefault() && !DIYUtils.isMyDiyBook(BaseARActivity.this, mBook)) {     //diy_default
				// Default actions get the default icons when DIYUtils.isMyDiyBook is false for
				// this book; otherwise custom icons are used.
				setDIYDefaultImage(button3D.getActionType(), imageView);
			} else {        //diy_custom
				setCustomImage(button3D.getActionType(), imageView);
			}
		} else {
			imageView.setBackgroundResource(R.drawable.select_btn_default_audio);
		}

		// The Button3D goes into the view's plain tag; resetCurrentAudioView, playCurrentViewAnim
		// and addReadTime read it back from there.
		imageView.setTag(button3D);    //set button3D to the imageView tag
		if (isCardOfflineExceptBaike()) {
			if (button3D.isCustom()) {
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						clickImageView(button3D, v);
					}
				});
			} else {
				// Non-custom flash-card buttons use a touch listener so cards can be swiped. With
				// mMoveOffset 30: dx 50, dy 5 scrolls left; dx -50, dy 5 scrolls right; dx 10, dy
				// 10 counts as a tap. For a downward move beyond the offset, the sign of dx picks
				// the direction; any other large move scrolls right unless dx exceeds the offset.
				// Returning true consumes every event.
				imageView.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:

								//记录触摸点坐标
								mLastX = (int) event.getRawX();
								mLastY = (int) event.getRawY();
								break;
							case MotionEvent.ACTION_UP:
								int dx = (int) event.getRawX() - mLastX;
								int dy = (int) event.getRawY() - mLastY;
								if (Math.abs(dx) > mMoveOffset || Math.abs(dy) > mMoveOffset) {
									if (dy > mMoveOffset) {
										if (dx > 0) {
											if (mOffLineReadFragment != null) {
												mOffLineReadFragment.toLeftScroll();
											}

										} else {
											if (mOffLineReadFragment != null) {
												mOffLineReadFragment.toRightScroll();
											}

										}
									} else {
										if (dx > mMoveOffset) {
											if (mOffLineReadFragment != null) {
												mOffLineReadFragment.toLeftScroll();
											}

										} else {
											if (mOffLineReadFragment != null) {
												mOffLineReadFragment.toRightScroll();
											}

										}
									}

								} else {
									clickImageView(button3D, v);

								}

								break;

							default:
								break;

						}
						return true;

					}

				});
			}
		} else {
			// getMarkerByIndex must find a marker at mCurrentMarkerIndex. The resource folder is
			// "ugc" for mutable markers and the marker's own folder otherwise. Every branch below
			// installs the same tap handler.
			Marker marker = getMarkerByIndex(mCurrentMarkerIndex);
			String path;
			if ("Yes".equals(marker.getIsMutable())) {
				path = mBookPath + "/" + "ugc";
			} else {
				path = mBookPath + "/" + marker.getFolderName();
			}
			MXRFileListManager manager = new MXRFileListManager();
			if (mBook.getBookType().equals("0") && !"1".equals(button3D.getAssociButtonType())
					&& button3D.getActionType() != MXRConstant.ACTION_TYPE.DE_ACTION_COMMENT
					&& button3D.getActionType() != MXRConstant.ACTION_TYPE.DE_ACTION_WEBSITE
					&& (!FileOperator.isFileExist(path) || !manager.pageIsDownloaded(getGUID(), marker.getFolderName()))) {
				if (button3D.isCustom() && FileOperator.isFileExist(path)) {
					imageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							clickImageView(button3D, v);
						}
					});
				} else {
					imageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							clickImageView(button3D, v);

						}
					});
				}
			} else {
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						clickImageView(button3D, v);

					}
				});
			}
		}

		// Only offline reading attaches the view to a fragment.
		if (mReadType == MXRConstant.READ_TYPE.OFFLINE) {
			if (mOffLineReadFragment != null) {
				mOffLineReadFragment.addView(button3D, imageView, buttonSize);
			}
		} 

	}

	/**
	 * default 图表设置
	 *
	 * @param button3D 控件
	 */
	public void setDefaultButton3DIcon(Button3D button3D) {
		// Works in offline reading only. It copies icon-related fields onto the button, first from
		// its 3D-model action and then from every action in its touch event's instance group. The
		// loop overwrites as it goes, so with actions [audio, image] the image action's fields
		// win.
		if (null == button3D) {
			return;
		}

		if (mReadType == MXRConstant.READ_TYPE.OFFLINE) {
			BaseAction baseAction = ARUtil.getInstance().hasModel3DAction(mEvents, button3D);
			if (null != baseAction) {
				button3D.setAssociButtonName(baseAction.getAssociButtonName());
				button3D.setAssociButtonType(baseAction.getAssociButtonType());
			}

			if (null != mEvents && !TextUtils.isEmpty(button3D.getID())) {
				BaseEvent baseEvent = mEvents.get("DE_EVENT_TOUCH_BUTTON+" + button3D.getID());
				if (null != baseEvent) {
					Group group = baseEvent.getInstanceGroup();
					if (null != group) {
						ArrayList<BaseAction> actions = group.getActions();
						if (null != actions && actions.size() > 0) {
							for (BaseAction action : actions) {
								button3D.setAssociButtonName(action.getAssociButtonName());
								button3D.setAssociButtonType(action.getAssociButtonType());
								button3D.setActionType(action.getActionType());
								button3D.setIsMutable(action.getIsMutable());
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 设置自定义按钮图片
	 *
	 * @param actionType 动作类型
	 * @param imageView  视图载体
	 */
	private void setCustomImage(MXRConstant.ACTION_TYPE actionType, ImageView imageView) {
		// 3D model, 3D button and unknown actions share the custom audio background.
		switch (actionType) {
			case DE_ACTION_AUDIO:
				imageView.setBackgroundResource(R.drawable.select_btn_custom_audio);
				break;
			case DE_ACTION_3D_MODEL:
			case DE_ACTION_3D_BUTTON:
			case UN_KNOW:
				imageView.setBackgroundResource(R.drawable.select_btn_custom_audio);
				break;
			case DE_ACTION_2D_IMAGE:
				imageView.setBackgroundResource(R.drawable.select_btn_custom_image);
				break;
			case DE_ACTION_WEBSITE:
				imageView.setBackgroundResource(R.drawable.select_btn_custom_link);
				break;
			case DE_ACTION_FACE_RECORD:
				imageView.setBackgroundResource(R.drawable.select_btn_custom_face_record);
				break;
			case DE_ACTION_COMMENT:
				imageView.setBackgroundResource(R.drawable.select_btn_custom_comment);
				break;

			case DE_ACTION_2D_VIDEO:
				imageView.setBackgroundResource(R.drawable.select_btn_custom_video);
				break;

			default:
				break;
		}
	}

	/**
	 * 自定义 默认地图的加载
	 *
	 * @param type      动作类型
	 * @param imageView 视图载体
	 */
	private void setDIYDefaultImage(MXRConstant.ACTION_TYPE type, ImageView imageView) {
		switch (type){
			case DE_ACTION_2D_VIDEO:
				imageView.setBackgroundResource(R.drawable.select_btn_default_video);
				break;
			case DE_ACTION_AUDIO:
				// The audio icon is set as the image, not the background, unlike the other default
				// icons here.
				imageView.setImageResource(R.drawable.select_btn_default_audio);
				break;
			case DE_ACTION_3D_MODEL:
			case DE_ACTION_3D_BUTTON:
			case UN_KNOW:
				imageView.setBackgroundResource(R.drawable.btn_default_audio);
				break;
			case DE_ACTION_2D_IMAGE:
				imageView.setBackgroundResource(R.drawable.select_btn_default_image);
				break;
			case DE_ACTION_WEBSITE:
				imageView.setBackgroundResource(R.drawable.select_btn_default_link);
				break;
			case DE_ACTION_FACE_RECORD:
				imageView.setBackgroundResource(R.drawable.select_btn_default_face_record);
				break;
			case DE_ACTION_COMMENT:
				imageView.setBackgroundResource(R.drawable.select_btn_default_comment);
				break;
			default:
				break;
		}
	}

	/**
	 *
	 * 点击图标
	 */
	private void clickImageView(Button3D button3D, View v) {
		// Common entry for every button tap: null guards, the double-tap filter, and stopping the
		// flash-card timer. Tapping the view of the audio playing in continuous reading stops that
		// reading and does nothing else.
		if (button3D == null || v == null) return;//the button3D is null or view is null

		if(MoreClickPreventUtil.isDoubleClick()) return;//when double click ,return .

		if(this instanceof FlashCardsActivity) ((FlashCardsActivity) this).stopCardBookTimer();//stop every has timing transition task

		//停止音频连续朗读
		if (mCurrentAudioView == v) {
			if (stopContinueReadIfNeeded()) return;
		}

		// The click is counted before dispatch. Custom buttons go to clickCustomButton3D and
		// default buttons to clickDefaultButton3D, except during continuous reading, when a
		// default tap only ends the reading.
		ARUtil.getInstance().saveButtonClickCount(BaseARActivity.this, mReadType);     //save button click count

		if (button3D.isCustom()) {//the button3D is custom diy
			clickCustomButton3D(button3D, v);
		} else {
			if (isContinueReading()) {
				setIsContinueReading(false);

			} else {
				clickDefaultButton3D(button3D, v);

			}
		}

		//when the guide animation is running, stop it on the first button click
		if (mOffLineReadFragment != null && mOffLineReadFragment.mGucButtonAnimator != null && mOffLineReadFragment.mGucButtonAnimator.isStart()) {
			//stop the handPic animator and make anim gone
			mOffLineReadFragment.mGucButtonAnimator.stopAll();
			// The first tap while the guide animation runs stops it and records
			// "has_click_first_btn" in the "first_btn_anim" preferences; commit writes
			// synchronously.
			SharedPreferences sharedPreferences = getSharedPreferences("first_btn_anim", Context.MODE_MULTI_PROCESS);
			boolean hasFirstClick = sharedPreferences.getBoolean("has_click_first_btn", false);
			if (!hasFirstClick) {
				sharedPreferences.edit().putBoolean("has_click_first_btn", true).commit();
			}
		}
	}

	private boolean isCardOfflineExceptBaike() {
		// True for flash cards of type LOOK, COGNITION or LISTEN, which get the swipe-capable
		// buttons in addView.
		if (this instanceof FlashCardsActivity) {
			switch (((FlashCardsActivity) this).getCardType()) {
				case LOOK:
				case COGNITION:
				case LISTEN:
					return true;
				default:
					break;
			}
		}
		return false;
	}

	/**
	 *
	 * 三方分享
	 */
	public void responseShareSDK(final int sharedType) {
		// Posted to the UI thread so Unity can call this from its own thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dismissCurrentDialog();
				goCustomShareSDKActivity(sharedType, null);
			}
		});
	}

	/**
	 * 自定义弹窗：保存照片成功Toast提示
	 */
	public void showCustomToast() {
		// Runs on the UI thread. The toast lasts 1000 ms, and the album button is refreshed with
		// the newest screenshot.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dismissCurrentDialog();
				MethodUtil.getInstance().showCustomToast(BaseARActivity.this, getString(R.string.save_photo_sdcard_succeed_message), 1000);
				updateAlbumView();
			}
		});
	}

	/**
	 * 截图响应
	 */
	public void responseTakePhoto(MXRConstant.UNITY_SHARE_TYPE unity_share_type) {
		// Works only while reading online with a Unity player; the model loading dialog covers the
		// screen during capture.
		if (mReadType != MXRConstant.READ_TYPE.OFFLINE && mOnLineReadFragment != null && mOnLineReadFragment.getUnityPlayer() != null) {
			showModelLoadingDialog();
			mOnLineReadFragment.getUnityPlayer().setTakeScreenshot(MXRConstant.SHARED_PICTURE, 0, unity_share_type);
		}
	}

	/**
	 * 调用Unity截图
	 */
	public void MsgTakeScreenshot(String message) {
		// In common-model scenes this only asks NewCourseWareBook to hide its UI with "0";
		// MsgCanDoScreenShot performs the capture and then sends "1". Otherwise Unity gets
		// PickerImage and the player captures directly.
		if (mOnLineReadFragment != null) {
			if(isCommonModelType && mOnLineReadFragment != null){
				MsgShowOrCloseUI("0");
			}else{
				UnityPlayer.UnitySendMessage("Game", "PickerImage", message);
				mOnLineReadFragment.getUnityPlayer().takeScreenshot(message);
			}

		}
	}

	/**
	 * 新书模式下获取按钮的大小
	 */
	private Size getButtonSizeForNewBook(Size imageSize, Vector3D vector3D) {
		// Width uses the scale's x and height its z. A 200 x 100 image with x 1.5, z 2 and factor
		// 0.5 gives 150 x 100. A zero result on either side, as with the default factor 0, gives
		// the default square.
		if (null != imageSize && null != vector3D) {
			int w = (int) (imageSize.getWidth() * vector3D.getX() * mScaleFactor);
			int h = (int) (imageSize.getHeight() * vector3D.getZ() * mScaleFactor);
			Size buttonSize = new Size();
			if (0 == w || 0 == h) {
				//宽或高为0时使用默认大小
				buttonSize.setWidth(mDefaultButtonSize);
				buttonSize.setHeight(mDefaultButtonSize);
			} else {
				buttonSize.setWidth(w);
				buttonSize.setHeight(h);
			}
			return buttonSize;
		}
		return null;
	}

	/**
	 * 未知类型不需要根据imageSize自适应时图片的设置
	 */
	private void setUnknowImage(ImageView imageView, Button3D button3D) {
		// Comment icons go on the background; the others are set as the image.
		if (null != imageView && null != button3D) {
			switch (button3D.getActionType()) {
				case DE_ACTION_2D_VIDEO://视频
					imageView.setImageResource(R.drawable.select_btn_default_video);
					break;
				case DE_ACTION_2D_IMAGE://2D图片
					imageView.setImageResource(R.drawable.select_btn_default_image);
					break;
				case DE_ACTION_AUDIO://音频
					imageView.setImageResource(R.drawable.select_btn_default_audio);
					break;
				case DE_ACTION_WEBSITE://网页
					imageView.setImageResource(R.drawable.select_btn_default_link);
					break;
				case DE_ACTION_3D_MODEL://3D模型
					imageView.setImageResource(R.drawable.select_btn_default_model);
					break;
				case DE_ACTION_COMMENT://好书点评
					imageView.setBackgroundResource(R.drawable.select_btn_default_comment);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 设置当前音频图标 确保取值不为空
	 */
	public void resetCurrentAudioView() {
		// Restores the idle icon of the last audio button. Custom buttons keep their view
		// reference. A default, non-mutable button also gets its transparent background and
		// padding back, and the reference is cleared so later resets skip it. The card animation
		// hook runs in every case.
		if (mCurrentAudioView != null && mCurrentAudioView.getTag() != null) {
			if (mCurrentAudioView.getTag() instanceof Button3D) {
				Button3D button3d = (Button3D) mCurrentAudioView.getTag();
				if (button3d.isCustom()) {
					if(button3d.isDiyDefault() && !DIYUtils.isMyDiyBook(BaseARActivity.this,mBook)){
						//自定义书中用户添加的默认类型button 图标设置
						mCurrentAudioView.setBackgroundResource(R.drawable.btn_default_audio);
					}else{
						//自定义自定义类型button 图标设置
						mCurrentAudioView.setBackgroundResource(R.drawable.select_btn_custom_audio);
					}
				} else {
					if(!"Yes".equals(button3d.getIsMutable())) {
						//default button 图标设置
						mCurrentAudioView.setBackgroundResource(R.drawable.alpha);
						mCurrentAudioView.setPadding(mImagePadding, mImagePadding, mImagePadding, mImagePadding);
						mCurrentAudioView = null;//button has been reset, param can be set  null 
					}
				}
			}
		}
		stopPlayCardAnim(true);
	}

	public void setCurrentAudioView(ImageView currentAudioView) {
		mCurrentAudioView = currentAudioView;
	}

	public View getCurrentAudioView() {
		return mCurrentAudioView;
	}

	/**
	 * 开启音频的动画效果 确保取值不为空
	 */
	public void playCurrentViewAnim() {
		// Swaps in an animated background and starts it; zone buttons are skipped. Custom buttons
		// use the custom animation, except defaults in a book for which isMyDiyBook is false.
		// Default buttons need isPlayCardAnim to agree, then use the custom animation when mutable
		// and the default one otherwise.
		if (mCurrentAudioView != null && mCurrentAudioView.getTag() != null) {
			if (mCurrentAudioView.getTag() instanceof Button3DZone) {//like flash card can cancel animation
				return;
			} else if (mCurrentAudioView.getTag() instanceof Button3D) {
				Button3D button3d = (Button3D) mCurrentAudioView.getTag();
				if (button3d.isCustom() && (!button3d.isDiyDefault() || DIYUtils.isMyDiyBook(BaseARActivity.this,mBook))) {//diy_custom or diy+default in my diy book
					//自定义
					mCurrentAudioView.setBackgroundResource(R.drawable.animation_custom_audio);
				} else {
					//default button
					if (!isPlayCardAnim(button3d)) {
						return;
					}
					String isMuta = button3d.getIsMutable();
					if (!TextUtils.isEmpty(isMuta) && isMuta.equals("Yes")) {
						mCurrentAudioView.setBackgroundResource(R.drawable.animation_custom_audio);
					} else {
						mCurrentAudioView.setBackgroundResource(R.drawable.animation_default_audio);
					}
				}
				ARUtil.getInstance().startAnimDrawable(mCurrentAudioView);
			}
		}
	}

	public void showSpeedPopupWindow(View v) {
		// Toggles the popup. It opens against the right edge, 8 dp in, and 205 dp above the
		// anchor's top in window coordinates.
		if (selectAudioSpeedPopupWindow.isShowing()) {
			selectAudioSpeedPopupWindow.dismiss();
		} else {
			int[] location = new int[2];
			v.getLocationInWindow(location);
			selectAudioSpeedPopupWindow.showAtLocation(v, Gravity.RIGHT | Gravity.TOP, DensityUtil.dip2px(this, 8), location[1] - DensityUtil.dip2px(this, 205));
		}
	}

	public void dismissSpeedPopupWindow() {
		if (selectAudioSpeedPopupWindow.isShowing()) {
			selectAudioSpeedPopupWindow.dismiss();
		}
	}

	public boolean isShowingSpeedPop() {
		return selectAudioSpeedPopupWindow != null && selectAudioSpeedPopupWindow.isShowing();
	}

	@Override
	public void playAudio(final Audio audio) {
		if (audio == null)
			return;
		this.currentAudio = audio;
		if (2 == audio.getResStoreType()
				&& 2 == audio.getResStoreSource()) {
			Intent webIntent = new Intent(this, WebViewActivity.class);
			final String audioUrl = mResources.get(audio.getAudioID());
			webIntent.putExtra("url", audioUrl);
			startActivity(webIntent);
			PreferenceKit.putBoolean(this,
					".scan_back_restart", false);
			return;
		}
		boolean isTrackEventAudio = false;
		if (!TextUtils.isEmpty(mUniqueAudioID))
			if (!mUniqueAudioID.equals(audio.getUniqueAudioID()))
				stopAudio(false);
		stopFaceRecrodVideoIfNeeded(false);
		// Taps are counted in statistics. Audio fired by a tracked event is not counted, and in
		// flash cards it is handed to the activity and shows no view animation.
		if (!audio.isFromTrackEvent()) {
			statisticsHotPointClick("audio");
			ARUtil.getInstance().sendPressAudioStatistics(this, mReadType, false);
		} else {
			if (FlashCardsActivity.class.isInstance(this)) {
				((FlashCardsActivity) this).setTrackEventAudio(audio);
				isTrackEventAudio = true;
			}
		}
		if (mMediaPlayer == null) {
			mMediaPlayer = new ExoMediaPlayer(this);
			// Book audio uses MyPlayerEventListener, whose completion runs mediaComplement; custom
			// audio uses the second listener.
			mOnVideoViewStateChangeListener = new MyPlayerEventListener();
			mMediaPlayer.bindVideoView(mOnVideoViewStateChangeListener);
			mMediaPlayer.initPlayer();
			try {
				String audioPath = mResources.get(audio.getAudioID());
				Log.d("XMLParse", "playAudio = " + audioPath);
				// A missing file shows the downloading tip and skips to the next continuous-read
				// clip instead of starting.
				if (playNextContinueReadAudio(audioPath)) {
					return;
				}
				goPlayAudio(audio, isTrackEventAudio);
			} catch (Exception e) {
				// Any failure releases the half-built player and moves continuous reading on.
				stopAudio(true);
				//播放下一条资源
				playNextContinueReadAudioIfNeeded();
			}
		} else if (mMediaPlayer.isPlaying()) {

			// Right after onResume, the first call that finds audio playing only clears the flag
			// instead of pausing.
			if (isBackReturn) {
				isBackReturn = false;
				return;
			}
			pauseAudio();
			mIsPlayingAudio = false;
			stopAllAudioAnimation();
		} else {
			// Resuming restarts the listener progress ticks and the button animation.
			mMediaPlayer.continuePlay();
			getCurrentMedia(mMediaPlayer, audio.getStartTime(), audio.getEndTime());
			startIAudio();
			if (!isTrackEventAudio) {
				playCurrentViewAnim();
			}
			mIsPlayingAudio = true;
		}
	}

	@Override
	public void showPPT(final PPT ppt) {
		// PPT resources open as a web page; the downloading check can stop them first.
		final String pptPath = mResources.get(ppt.getmPPTID());
		if (resourceIsDownloadingTip(pptPath))
			return;
		Intent webIntent = new Intent(this, WebViewActivity.class);
		webIntent.putExtra("url", pptPath);
		startActivity(webIntent);
		PreferenceKit.putBoolean(this, ".scan_back_restart", false);
	}

	private void mediaComplement(Audio audio) {
		// Handles the completion of book audio. A subclass may take over tracked-event audio
		// through playTrackEventAudio. Otherwise, for normal books outside continuous reading that
		// are not flash cards, the play count is shown and online word recognition is turned on
		// again. Baike books reset their index, and read progress is saved (offline also as a
		// favourite). Finally the player is released and continuous reading moves on.
		TextUtils.isEmpty(audio.getID());
		// 卡片话功能中的语音，需要播放卡片中未完语音
		if (playTrackEventAudio(audio))
			return;

		// 非连读并且非卡片话累计时间
		if (!isContinueReading() && isNormalBook() && !isFlashCard()) {
			addReadTime();
			if (isOnlineRead()) {
				MsgEnableWordRecognitionEvent();
			}
		}

		// 重置百科的索引
		if (isCardBaiKe()) {
			MsgResetBaikeIndex();
		}
		// 点读次数累加
		if (!audio.isCustom() && isNormalBook() && !isContinueReading() && !audio.isFromTrackEvent()) {
			changeReadPercent(audio.getID(), mReadType == MXRConstant.READ_TYPE.OFFLINE);
		}
		//播放下一条资源
		stopAudio(true);
		playContinueReadAudioIfNeeded();
	}

	/**
	 * Loads the clip and starts it at volume 0.8. Start and end times come from the Audio, and
	 * when either is set the 100 ms clip timer starts before playback. mUniqueAudioID and
	 * mCurrentAudio are set so later calls can recognise this clip.
	 */
	private void goPlayAudio(final Audio audio, boolean isTrackEventAudio) throws IOException {
		audio.getStartTime();
		String path = mResources.get(audio.getAudioID());
		mMediaPlayer.setDataSource(path, null);
		Log.d("play audio", "goPlayAudio: " + audio.getAudioID());
		if (audio.isLoop())
			mMediaPlayer.setLooping(true);
		else
			mMediaPlayer.setLooping(false);
		mMediaPlayer.setVolume(0.8f, 0.8f);
		mStartTime = audio.getStartTime();
		mEndTime = audio.getEndTime();
		long duration = mMediaPlayer.getDuration();
		getCurrentMedia(mMediaPlayer, mStartTime, mEndTime);
		Log.d("play audio", "canPlay: true " + mStartTime + "  " + mEndTime);
		Log.d("onPlayStateChanged", "canPlay: true mStartTime = " + mStartTime + " mEndTime= " + mEndTime
				+ "---duration =" + duration);
		if (isClipAudio()) {
			startTimer();
		}
		mIsPlayingAudio = true;
		mUniqueAudioID = audio.getUniqueAudioID();
		this.mCurrentAudio = audio;
		if (!isTrackEventAudio) {
			playCurrentViewAnim();
		}
		mMediaPlayer.start();
		getCurrentMedia(mMediaPlayer, audio.getStartTime(), audio.getEndTime());
		startIAudio();
		if (!isTrackEventAudio) {
			playCurrentViewAnim();
		}
		mIsPlayingAudio = true;
	}
	
	/**
	 * Plays a custom audio file with the same toggle rules, keyed by uniqueId (the button ID for
	 * custom buttons). No clip range is applied. Pausing reports the end of the hot-spot read and
	 * restores the custom audio icon, so mCurrentAudioView must be set.
	 */
	public void playAudio(String audioPath, String uniqueId) {
		if (TextUtils.isEmpty(audioPath) || TextUtils.isEmpty(uniqueId))
			return;
		if (!TextUtils.isEmpty(mUniqueAudioID))
			if (!mUniqueAudioID.equals(uniqueId))
				stopAudio(false);
		stopFaceRecrodVideoIfNeeded(false);
		ARUtil.getInstance().sendPressAudioStatistics(this, mReadType, true);
		if (mMediaPlayer == null) {
			mMediaPlayer = new ExoMediaPlayer(this);
			mMediaPlayer.initPlayer();
			mMediaPlayer.bindVideoView(mOnVideoViewStateChangeListener2);
			try {
				if(playNextContinueReadAudio(audioPath))
					return;
				mMediaPlayer.setDataSource(audioPath, null);
				mMediaPlayer.setLooping(false);
				mMediaPlayer.setVolume(0.8f, 0.8f);
				mMediaPlayer.start();
				mIsPlayingAudio = true;
				mUniqueAudioID = uniqueId;
				playCurrentViewAnim();
			} catch (Exception e) {
				stopAudio(true);
				//播放下一条资源
				playNextContinueReadAudioIfNeeded();
			}
		} else if (mMediaPlayer.isPlaying()) {
			if (statisticsType == 0) {
				MXRDataCollect.getInstance().readHotStop(0, 2);
			} else if (statisticsType == 1) {
				MXRDataCollect.getInstance().readHotStop(1, 2);
			} else if (statisticsType == 2) {
				MXRDataCollect.getInstance().readHotStop(0, 2);
			}
			mMediaPlayer.pause();
			pauseIAudio();
			mIsPlayingAudio = false;
			ARUtil.getInstance().stopAnimDrawable(mCurrentAudioView);
			mCurrentAudioView
					.setBackgroundResource(R.drawable.select_btn_custom_audio);
			stopAllAudioAnimation();
		} else {
			mMediaPlayer.continuePlay();
			playCurrentViewAnim();
			mIsPlayingAudio = true;
		}
	}

	/**
	 * 是否裁剪语音
	 * 
	 * @return
	 */
	private boolean isClipAudio() {
		// False only for the full-clip defaults, start 0 and end -1. Start 2.5 with end -1, or
		// start 0 with end 6, both count as clips.
		return mStartTime == 0 && mEndTime == -1 ? false : true;
	}

	/**
	 * Returns true when the audio file is missing; then shows a tip and moves on to the next continue-read audio.
	 */
	private boolean playNextContinueReadAudio(String audioPath){
		// An empty path counts as missing.
		if(!TextUtils.isEmpty(audioPath) && FileOperator.isFileExist(audioPath)){
			return false;
		}

		showTip();
		playNextContinueReadAudioIfNeeded();
		return true;
	}

	private void stopAllAudioAnimation() {
		// Works in ONLINE mode only. Unity's StopAllAudioAnimation is sent 300 ms later, posted
		// through the root view.
		if (mReadType != MXRConstant.READ_TYPE.ONLINE
				|| mOnLineReadFragment == null)
			return;
		mRootView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				MsgStopAllAudioAnimation();
			}
		}, 300);
	}

	public void playAudio(final int resID) {
		// Plays a bundled raw sound once at volume 0.8. The previous effect is released first, so
		// the null check always passes and each call builds a new player. In flash cards the wrong
		// and correct sounds also show the answer background. Completion releases the player and
		// calls responseAnswerAudio with the same resource.
		stopResourceAudio();
		if (mResourceMediaPlayer == null) {
			if (FlashCardsActivity.class.isInstance(this) && (R.raw.wrong == resID || R.raw.correct == resID))
				((FlashCardsActivity) this).showAnswerBG();
			mResourceMediaPlayer = MediaPlayer.create(this, resID);
			mResourceMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mediaPlayer) {
					stopResourceAudio();
					responseAnswerAudio(resID);
				}
			});
			try {
				mResourceMediaPlayer.setLooping(false);
				mResourceMediaPlayer.setVolume(0.8f, 0.8f);
				mResourceMediaPlayer.start();
			} catch (Exception e) {
				stopResourceAudio();
			}
		}
	}

	@Override
	public void stopAudio(boolean needResetView) {
		mIsPlayingAudio = false;
		mUniqueAudioID = null;
		if (mReadType == MXRConstant.READ_TYPE.OFFLINE) {
			if (needResetView)
				resetCurrentAudioView();
		} else if (mOnLineReadFragment != null) {
			MsgStopAllAudioAnimation();
		}
		if (mMediaPlayer != null) {
			mMediaPlayer.pause();
			mMediaPlayer.stop();
			mMediaPlayer.release();
			stopIAudio();
			mMediaPlayer = null;
		}
		stopResourceAudio();
		stopTimer();
	}

	public void stopResourceAudio() {
		if (mResourceMediaPlayer != null) {
			mResourceMediaPlayer.pause();
			mResourceMediaPlayer.stop();
			mResourceMediaPlayer.release();
			mResourceMediaPlayer = null;
		}
	}

	public boolean isPlayingAudio() {
		return mIsPlayingAudio;
	}

	@Override
	public void showImage(final Image2D image) {
		statisticsHotPointClick("image");
		dismissCurrentDialog();
		ARUtil.getInstance().sendPressImageStatistics(this, mReadType, false);
		stopFaceRecrodVideoIfNeeded(false);
		pauseUnity();
		mActionID = image.getID();
		if (image.getResStoreType() == 2) {
			if (image.getResStoreSource() == 2) {
				final String imagePath = image.getResStoreResNameUrl();
				if (resourceIsDownloadingTip(imagePath))
					return;
				mCurrentDialog = new ImageViewDialog(this, imagePath, 0, 0);
			} else {
				String url = image.getResStoreResNameUrl();
				if (StringKit.isNotEmpty(url))
					url = url.substring(url.lastIndexOf("/") + 1, url.length());
				String fileUrl = MXRConstant.COMMON_PATH + url;
				if (resourceIsDownloadingTip(fileUrl))
					return;
				mCurrentDialog = new ImageViewDialog(this, fileUrl, statisticsType);
			}
		} else {
			final String imagePath = mResources.get(image.getImageID());
			if (resourceIsDownloadingTip(imagePath))
				return;
			mCurrentDialog = new ImageViewDialog(this, imagePath, statisticsType);
		}
		mCurrentDialog.show();
	}

	private void showImage(String imagePath) {
		// Opens local image paths from custom buttons and from Unity; a missing file shows the
		// downloading tip.
		if (!FileOperator.isFileExist(imagePath)) {
			showTip();
			return;
		}
		if (!TextUtils.isEmpty(imagePath)) {
			ARUtil.getInstance().sendPressImageStatistics(this, mReadType, true);
			dismissCurrentDialog();
			pauseUnity();
			resetState();
			mCurrentDialog = new ImageViewDialog(this, imagePath, statisticsType);
			mCurrentDialog.show();
		}
	}

	private void playFaceRecordVideo(View faceRecordView, String videoPath) {
		// Works in offline reading only. The button is hidden and the fragment plays the video at
		// the button container's position; stopFaceRecrodVideoIfNeeded shows the button again.
		if (!TextUtils.isEmpty(videoPath)) {
			DataStatistics.getInstance(this).pressOfflineFaceRecord();
			resetState();
			dismissCurrentDialog();
			if (mOffLineReadFragment != null
					&& mReadType == MXRConstant.READ_TYPE.OFFLINE) {
				mCurrentFaceRecordView = faceRecordView;
				mCurrentFaceRecordView.setVisibility(View.INVISIBLE);
				float left = ((ViewGroup) faceRecordView.getParent()).getX();
				float top = ((ViewGroup) faceRecordView.getParent()).getY();
				mOffLineReadFragment.playFaceRecordVideo(left, top, videoPath);
			}
		}
	}

	public void stopFaceRecrodVideoIfNeeded(boolean isDestroy) {
		if (mOffLineReadFragment != null && mReadType == MXRConstant.READ_TYPE.OFFLINE) {
			if (mCurrentFaceRecordView != null)
				mCurrentFaceRecordView.setVisibility(View.VISIBLE);
			mOffLineReadFragment.stopFaceRecrodVideoIfNeeded(isDestroy);
		}
	}

	@Override
	public void showVideo(Video2D video) {
		String path = mResources.get(video.getVideoID());
		Log.d("XMLParse","showVideo = " + video.getShowType() + "  ,showVideo Button = "+ video.toString() + "\n" + path );
		if("1".equals(video.getShowType())){
			return;
		}
		if (!FileOperator.isFileExist(path)) {
			showTip();
			return;
		}
		statisticsHotPointClick("video");
		dismissCurrentDialog();
		ARUtil.getInstance().sendPressVideoStatistics(this, mReadType, false);
		stopFaceRecrodVideoIfNeeded(false);
		pauseUnity();
		mActionID = video.getID();
		if (video.getResStoreType() == 2) {
			if (video.getResStoreSource() == 2) {
				mCurrentDialog = new VideoViewDialog(this,  video.getResStoreResNameUrl(), statisticsType);
			} else {
				String url = video.getResStoreResNameUrl();
				if (StringKit.isNotEmpty(url))
					url = url.substring(url.lastIndexOf("/") + 1, url.length());
				String fileUrl = MXRConstant.COMMON_PATH  + url;
				if (resourceIsDownloadingTip(fileUrl))
					return;
				mCurrentDialog = new VideoViewDialog(this,  fileUrl, statisticsType);
			}
		} else {
			final String videoPath = mResources.get(video.getVideoID());
			Log.d("XMLParse","  videoPath= "  + videoPath);
			if (resourceIsDownloadingTip(videoPath))
				return;
			mCurrentDialog = new VideoViewDialog(this,  videoPath, video.getStartTime(),
					video.getEndTime(), statisticsType);
		}
		mCurrentDialog.show();
		/*底部多媒体列表*/
		if(baseEvents!=null && baseEvents.size()>1 && showEvents!=null && showEvents.size()>1){
			((VideoViewDialog)mCurrentDialog).showResourceLayout(this,showEvents,baseEvents,mResources);
		}
	}

	public void showVideo(String videoPath) {
		// Opens local video paths from custom buttons and from Unity, after stopping audio and
		// events.
		if (!TextUtils.isEmpty(videoPath)) {
			if (resourceIsDownloadingTip(videoPath))
				return;
			ARUtil.getInstance().sendPressVideoStatistics(this, mReadType, true);
			pauseUnity();
			resetState();
			dismissCurrentDialog();
			mCurrentDialog = new VideoViewDialog(this,  videoPath, statisticsType);
			mCurrentDialog.show();
		}
	}

	public void showVideo(int videoID, boolean isWin3D) {
		// Plays a bundled video by resource ID.
		resetState();
		dismissCurrentDialog();
		mCurrentDialog = new VideoViewDialog(this, videoID, isWin3D);
		mCurrentDialog.show();
	}

	@Override
	public void showWebsite(final Website website) {
		statisticsHotPointClick("website");
		String link = getBookGuid();
		String url = VideoWebUtils.convertUrl(link, website.getLink());
		if (!TextUtils.isEmpty(url)) {
			ARUtil.getInstance().sendPressWebsiteStatistics(this, mReadType, false);
			stopFaceRecrodVideoIfNeeded(false);
			pauseUnity();
			if (url.indexOf(".") == -1) {
				mCurrentDialog = MethodUtil.getInstance().showToast(this,  getString(R.string.url_error));
				return;
			}
			if (!TextUtils.isEmpty(website.getLinkSource()))
				Toast.makeText(this, getResources().getString(R.string.source_from, website.getLinkSource()), Toast.LENGTH_SHORT)
						.show();
			dismissCurrentDialog();
			if (!website.isCustom())
				mActionID = website.getID();
			mCurrentDialog = new WebsiteViewDialog(this,  url, statisticsType);
			mCurrentDialog.show();
		}
	}

	public void showWebsite(String url) {
		// Opens plain URLs. When the "." check fails, Unity is resumed before returning.
		if (!TextUtils.isEmpty(url)) {
			ARUtil.getInstance().sendPressWebsiteStatistics(this, mReadType, true);
			pauseUnity();
			resetState();
			if (url.indexOf(".") == -1) {
				mCurrentDialog = MethodUtil.getInstance().showToast(this,  getString(R.string.url_error));
				resumeUnity();
				return;
			}
			dismissCurrentDialog();
			mCurrentDialog = new WebsiteViewDialog(this, url, statisticsType);
			mCurrentDialog.show();
		}
	}

	@Override
	public void showWeb3DSite(final Web3D webSite) {
		statisticsHotPointClick("web3D");
		String link = getBookGuid();
		String url = VideoWebUtils.convertUrl(link, webSite.getUrl());

		if (!TextUtils.isEmpty(url)) {
			ARUtil.getInstance().sendPressWebsiteStatistics(this, mReadType, false);
			stopFaceRecrodVideoIfNeeded(false);
			pauseUnity();
			if (url.indexOf(".") == -1) {
				mCurrentDialog = MethodUtil.getInstance().showToast(this,  getString(R.string.url_error));
				return;
			}
			if (!TextUtils.isEmpty(webSite.getLinkSource()))
				Toast.makeText(this, getResources().getString(R.string.source_from, webSite.getLinkSource()), Toast.LENGTH_SHORT).show();
			dismissCurrentDialog();
			if (!webSite.isCustom())
				mActionID = webSite.getID();
			long time = System.currentTimeMillis();
			String key = PreferenceKit.getString(this, "web3d_app_key");
			String appId = PreferenceKit.getString(this, "web3d_app_id");
			String sss = "resourceNo=" + webSite.getResStorePath() + "&appId=" + appId + "&time=" + time;
			String sign = MD5Util.md5Encode(MD5Util.md5Encode(sss) + key);
			url += "?sign=" + sign + "&resourceNo=" + webSite.getResStorePath() + "&appId=" + appId + "&time=" + time;
			mCurrentDialog = new WebsiteViewDialog(this,  url, statisticsType);
			mCurrentDialog.show();
		}
	}

	@Override
	public void pauseAudio() {
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
			pauseIAudio();
			resetCurrentAudioView();
			mIsPlayingAudio = false;
		}
	}

	@Override
	public void restartAudio() {
		if (mMediaPlayer != null) {
			mMediaPlayer.continuePlay();
			playCurrentViewAnim();
		}
	}

	public void closeMultimedia() {
		// Handles shake-to-close: audio is paused and the current dialog closed. When reading
		// online and Unity has enabled the shake action, the Unity model is also reset.
		DataStatistics.getInstance(this).BookStore_returnScan_shake();
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
			pauseIAudio();
		}
		if (mCurrentDialog != null && mCurrentDialog.isShowing())
			mCurrentDialog.dismiss();
		if (mOnLineReadFragment != null && canShakeActionInvoke) {
			MsgResetParameterWhenBack();
			setIsShowModelFalse();
		}
	}

    public void closeMultimedia(boolean stop) {
        // This variant also resets Unity when audio was playing, before the shake check.
        DataStatistics.getInstance(this).BookStore_returnScan_shake();
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            pauseIAudio();
            MsgResetParameterWhenBack();
        }
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            mCurrentDialog.dismiss();
        }
        if(mOnLineReadFragment !=null && canShakeActionInvoke) {
            MsgResetParameterWhenBack();
            setIsShowModelFalse();
        }
    }

    public void MsgActiveResetButton () {
        // Unity enables the shake action here; MsgResetParameterWhenBack and
        // MsgResetModelWhenOnlyScanMode disable it again.
        canShakeActionInvoke = true;
    }
    public void MsgDisActiveResetButton () {
        canShakeActionInvoke = false;
    }
    public boolean canShakeActionInvoke(){
        return canShakeActionInvoke;
    }
    public List<CustomBitmap> getPhotos() {
        return mPhotos;
    }
    /**
     * 个性化跟读Marker解析
     * */
    public void setPageMarkers() {
        // Reloads DIY pages from the book's marker config JSON, keeping the same list object.
        mPageMarkers.clear();
        mPageMarkers.addAll(JSONBuild.getInstance().getDIYMarkers(mBookPath + MXRConstant.MARKER_CONFIG_PATH));
    }
    /**
     * 根据图片index获取对应DIY书本的页码
     * @param imageIndex
     * @return 页码
     */
    public int getPageIndexByCurrentImageIndex(int imageIndex) {
        // imageIndex must be a valid position in mPageMarkers.
        return mPageMarkers.get(imageIndex).getNum();
    }

    protected String getDiyBookCoverPath() {
        // Reloads the pages first, so the cover follows the current config; returns null when the
        // book has no pages.
        setPageMarkers();
        if (mPageMarkers != null && mPageMarkers.size() > 0) {
            return mPageMarkers.get(0).getURL(getGUID());
        } else return null;
    }

    /**
     * 个性化跟读背景图尺寸
     */
    public Size getDiyBookCoverSize() {
        Size bgSize = new Size(0, 0);
        // Width is the full screen width; height is the screen height minus the login_register_180
        // dimension.
        bgSize.setWidth(MethodUtil.getInstance().getScreenPixelW(this));
        bgSize.setHeight((MethodUtil.getInstance().getScreenPixelH(this) - getResources().getDimensionPixelSize(R.dimen.login_register_180)));
        return bgSize;
    }


    public void resetState() {
        // The common stop used before opening media and on exit: the card timer, every active
        // event, audio (with the icon reset) and the face video.
        if (this instanceof FlashCardsActivity) {
            ((FlashCardsActivity) this).stopCardBookTimer();
        }
        noResponseEvents();
        stopAudio(true);
        stopFaceRecrodVideoIfNeeded(false);
    }

    @SuppressLint("UseValueOf")
    private void loadPhotos() {
        // UGC photos go into the same mPhotos list first. The marker photos added here are then
        // sorted, merged and cut together with them. For flash cards, mMarkers is appended to
        // mCardMarkers here, not there.
        loadUgcPhotos();
        // Marker images live under mBookPath + MARKERS_NAME, and only supported image types are
        // listed. An empty folder is treated as a download error.
        String partent = mBookPath + MXRConstant.MARKERS_NAME;
        boolean isFlashCard = this instanceof FlashCardsActivity;
        if (isFlashCard) {
            if (mCardMarkers == null) {
                mCardMarkers = new ArrayList<Marker>();
            }
            mCardMarkers.addAll(mMarkers);
        }
        if (!TextUtils.isEmpty(partent)) {
            File parentFile = new File(partent);
            if (parentFile != null) {
                File[] files = parentFile
                        .listFiles(new FileNameSelector());
                if (files == null || files.length <= 0) {
                    sendMessage(2);
                    return;
                }
                // 筛选手绘filespu
                if (isHandDrawBook()) {
                    File[] mFiles = filterFile(files);
                    if (mFiles != null && mFiles.length > 0) {
                        for (File file : mFiles) {
                            if (file == null) {
                                continue;
                            }
                            Bitmap bitmap = ARUtil.getInstance()
                                    .createMarkerImage(file.getAbsolutePath());
                            if (bitmap == null) {
                                continue;
                            }
                            String[] fileNames = file.getName().split("\\.");
                            if (fileNames == null || fileNames.length <= 0) {
                                continue;
                            }

                            int vMarkerIndex = getMarkerIndexByName(file
                                    .getAbsolutePath().replace("color_", ""),
                                    file.getAbsolutePath());
                            int index = getMarkerPageIndexByMarkerIndex(vMarkerIndex);
                            if (index == -1) {
                                index = 1;
                            }
                            mPhotos.add(new CustomBitmap(vMarkerIndex, String
                                    .valueOf(index), bitmap));
                        }
                    } else {
                        addPhotos(files);
                    }
                } else {
                    addPhotos(files);
                }
                if (mPhotos == null || mPhotos.size() == 0) {
                    sendMessage(2);
                    return;
                }
                try {
                    // Sorts by marker index. Collections.sort is stable, so entries with equal
                    // indexes keep their insertion order. Comparator errors are swallowed.
                    Collections.sort(this.mPhotos, new Comparator() {

                        @Override
                        public int compare(Object lhs, Object rhs) {
                            if (lhs == null || rhs == null)
                                return 0;
                            if ((lhs instanceof CustomBitmap)) {
                                int i = ((CustomBitmap) lhs).getMarkerIndex();
                                int j = ((CustomBitmap) rhs).getMarkerIndex();
                                return new Integer(i).compareTo(new Integer(j));
                            }
                            return 0;
                        }
                    });
                } catch (Exception e) {
                }

                // 实时响应的书本处理跟读的同一页
                for (int i = this.mPhotos.size() - 1; i > 0; i--) {
                    if (this.mPhotos.get(i).getPageIndex() == null
                            || this.mPhotos.get(i-1).getPageIndex() == null)
                        continue;
                    if ((TextUtils.equals(this.mPhotos.get(i).getPageIndex(),
                            this.mPhotos.get(i-1).getPageIndex()))) {
                        this.mPhotos.remove(i);
                    }
                }
                // Flash cards copy the list before the limit cut, so mCardPhotos keeps every card.
                if (isFlashCard) {
                    if (mCardPhotos == null) {
                        mCardPhotos = new ArrayList<CustomBitmap>();
                    }
                    mCardPhotos.addAll(this.mPhotos);
                }
                // With a limit, only the first photos are kept: a limit of 4 over 10 photos keeps
                // positions 0 to 3. subList returns a view backed by the previous list.
                if (mCurrentMaxOfflineLength != -1 && this.mPhotos.size() > mCurrentMaxOfflineLength) {
                    this.mPhotos = this.mPhotos.subList(0, mCurrentMaxOfflineLength);
                }
            }
        }
        // The lock page is resolved once markers are known, and then LOADING_COMPLETED is posted
        // to the main thread.
        setLockPageIndex();
        sendMessage(1);
    }

    @SuppressLint("UseValueOf")
    private void loadPhotos2() {
        loadUgcPhotos();
        String partent = mBookPath + MXRConstant.MARKERS_NAME;
        boolean isFlashCard = this instanceof FlashCardsActivity;
        if (isFlashCard) {
            if (mCardMarkers == null) {
                mCardMarkers = new ArrayList<Marker>();
            }
            mCardMarkers.addAll(mMarkers);
        }
        if (!TextUtils.isEmpty(partent)) {
            File parentFile = new File(partent);
            if (parentFile != null) {
                File[] files = parentFile
                        .listFiles(new FileNameSelector());
                if (files == null || files.length <= 0) {
                    sendMessage(2);
                    return;
                }
                // 筛选手绘filespu
                if (isHandDrawBook()) {
                    File[] mFiles = filterFile(files);
                    if (mFiles != null && mFiles.length > 0) {
                        for (File file : mFiles) {
                            if (file == null) {
                                continue;
                            }
                            Bitmap bitmap = ARUtil.getInstance()
                                    .createMarkerImage(file.getAbsolutePath());
                            if (bitmap == null) {
                                continue;
                            }
                            String[] fileNames = file.getName().split("\\.");
                            if (fileNames == null || fileNames.length <= 0) {
                                continue;
                            }

                            int vMarkerIndex = getMarkerIndexByName(file
                                            .getAbsolutePath().replace("color_", ""),
                                    file.getAbsolutePath());
                            int index = getMarkerPageIndexByMarkerIndex(vMarkerIndex);
                            if (index == -1) {
                                index = 1;
                            }
                            mPhotos.add(new CustomBitmap(vMarkerIndex, String
                                    .valueOf(index), bitmap));
                        }
                    } else {
                        addPhotos(files);
                    }
                } else {
                    addPhotos(files);
                }
                if (mPhotos == null || mPhotos.size() == 0) {
                    sendMessage(2);
                    return;
                }
                try {
                    Collections.sort(this.mPhotos, new Comparator() {

                        @Override
                        public int compare(Object lhs, Object rhs) {
                            if (lhs == null || rhs == null)
                                return 0;
                            if ((lhs instanceof CustomBitmap)) {
                                int i = ((CustomBitmap) lhs).getMarkerIndex();
                                int j = ((CustomBitmap) rhs).getMarkerIndex();
                                return new Integer(i).compareTo(new Integer(j));
                            }
                            return 0;
                        }
                    });
                } catch (Exception e) {
                }

                // 实时响应的书本处理跟读的同一页
                for (int i = this.mPhotos.size() - 1; i > 0; i--) {
                    if (this.mPhotos.get(i).getPageIndex() == null
                            || this.mPhotos.get(i-1).getPageIndex() == null)
                        continue;
                    if ((TextUtils.equals(this.mPhotos.get(i).getPageIndex(),
                            this.mPhotos.get(i-1).getPageIndex()))) {
                        this.mPhotos.remove(i);
                    }
                }
                if (isFlashCard) {
                    if (mCardPhotos == null) {
                        mCardPhotos = new ArrayList<CustomBitmap>();
                    }
                    mCardPhotos.addAll(this.mPhotos);
                }
                if (mCurrentMaxOfflineLength != -1 && this.mPhotos.size() > mCurrentMaxOfflineLength) {
                    this.mPhotos = this.mPhotos.subList(0, mCurrentMaxOfflineLength);
                }
            }
        }
        setLockPageIndex();
    }

    private void loadUgcPhotos() {
        // Applies the same matching to images under mBookPath/ugc. An empty or missing folder
        // returns without any error message.
        String partent = mBookPath + File.separator
                + "ugc";
        boolean isFlashCard = this instanceof FlashCardsActivity;
        if (isFlashCard) {
            if (mCardMarkers == null) {
                mCardMarkers = new ArrayList<Marker>();
            }
        }
        if (!TextUtils.isEmpty(partent)) {
            File parentFile = new File(partent);
            if (parentFile != null) {
                File[] files = parentFile
                        .listFiles(new FileNameSelector());
                if (files == null || files.length <= 0) {
                    return;
                }
                // 筛选手绘filespu
                if (isHandDrawBook()) {
                    File[] mFiles = filterFile(files);
                    if (mFiles != null && mFiles.length > 0) {
                        for (File file : mFiles) {
                            if (file == null) {
                                continue;
                            }
                            Bitmap bitmap = ARUtil.getInstance()
                                    .createMarkerImage(file.getAbsolutePath());
                            if (bitmap == null) {
                                continue;
                            }
                            String[] fileNames = file.getName().split("\\.");
                            if (fileNames == null || fileNames.length <= 0) {
                                continue;
                            }

                            int vMarkerIndex = getMarkerIndexByName(file
                                            .getAbsolutePath().replace("color_", ""),
                                    file.getAbsolutePath());
                            int index = getMarkerPageIndexByMarkerIndex(vMarkerIndex);
                            if (index == -1) {
                                index = 1;
                            }
                            mPhotos.add(new CustomBitmap(vMarkerIndex, String
                                    .valueOf(index), bitmap));
                        }
                    } else {
                        addPhotos(files);
                    }
                } else {
                    addPhotos(files);
                }
                if (mPhotos == null || mPhotos.size() == 0) {
                    return;
                }
                try {
                    Collections.sort(this.mPhotos, new Comparator() {

                        @Override
                        public int compare(Object lhs, Object rhs) {
                            if (lhs == null || rhs == null)
                                return 0;
                            if ((lhs instanceof CustomBitmap)) {
                                int i = ((CustomBitmap) lhs).getMarkerIndex();
                                int j = ((CustomBitmap) rhs).getMarkerIndex();
                                return new Integer(i).compareTo(new Integer(j));
                            }
                            return 0;
                        }
                    });
                } catch (Exception e) {
                }

                // 实时响应的书本处理跟读的同一页
                for (int i = this.mPhotos.size() - 1; i > 0; i--) {
                    if (this.mPhotos.get(i).getPageIndex() == null
                            || this.mPhotos.get(i-1).getPageIndex() == null)
                        continue;
                    if ((TextUtils.equals(this.mPhotos.get(i).getPageIndex(),
                            this.mPhotos.get(i-1).getPageIndex()))) {
                        this.mPhotos.remove(i);
                    }
                }
                if (isFlashCard) {
                    if (mCardPhotos == null) {
                        mCardPhotos = new ArrayList<CustomBitmap>();
                    }
                    mCardPhotos.addAll(this.mPhotos);
                }
                if (mCurrentMaxOfflineLength != -1 && this.mPhotos.size() > mCurrentMaxOfflineLength) {
                    this.mPhotos = this.mPhotos.subList(0, mCurrentMaxOfflineLength);
                }
            }
        }
    }


    private void setLockPageIndex() {
        if (mBookType == MXRConstant.BOOK_TYPE.DIY_BOOK
                || (mBookActivation != null && mBookActivation.getActivatState() == 0)
                || mBookType == MXRConstant.BOOK_TYPE.HAND_DRAW_ACTIVE_BOOK) {
            mLockedPageIndex = -1;
            return;
        }

        String lockPageId = MXRDBManager.getInstance(this).getLockedPage(getGUID());
        if (!TextUtils.isEmpty(lockPageId)) {
            //识字卡书本的P01页不作为激活控制判断
            if (this instanceof FlashCardsActivity && "P01".equals(lockPageId)) return;

            boolean isActivated = DBActivationManager.getInstance().isBookActivated(this, getGUID());
            if (!isActivated && mMarkers != null && mMarkers.size() > 0) {
                for (int i = 0; i < mMarkers.size(); i++) {
                    Marker marker = mMarkers.get(i);
                    if (marker == null) continue;
                    if (lockPageId.equals(marker.getMarkerID())) {
                        mLockedPageIndex = marker.getPageIndex();
                        return;
                    }
                }
            }
        }
    }

    public int getLockedPageIndex() {
        return mLockedPageIndex;
    }

    private void addPhotos(File[] files) {
        if (mPhotos == null) {
            mPhotos = new ArrayList<CustomBitmap>();
        }
        //DIY跟读书本
        if(mBookType == MXRConstant.BOOK_TYPE.DIY_BOOK) {
            mIsDiyBook = true;
            setPageMarkers();
            mPhotos.clear();

            if (!DIYUtils.isMyDiyBook(this, mBook)) {
                mBookType = MXRConstant.BOOK_TYPE.NORMAL_BOOK;
                mMarkers = new ArrayList<Marker>();
                for (int i =0; i < mPageMarkers.size(); i++) {
                    mPhotos.add(new CustomBitmap(i,
                            String.valueOf(mPageMarkers.get(i).getNum()),
                            ARUtil.getInstance().createMarkerImage(mPageMarkers.get(i).getURL(getGUID()))));
                    Marker marker = new Marker();
                    marker.setMarkerId(String.valueOf(i));
                    marker.setPath(mPageMarkers.get(i).getURL(getGUID()));
                    Page page = new Page();
                    page.setMarkerID(String.valueOf(i));
                    page.setPageIndex(mPageMarkers.get(i).getNum());
                    marker.setPage(page);
                    mMarkers.add(marker);
                }
            } else {
                for (int i =0; i < mPageMarkers.size(); i++) {
                    mPhotos.add(new CustomBitmap(i,
                            String.valueOf(mPageMarkers.get(i).getNum()),
                            ARUtil.getInstance().createMarkerImage(mPageMarkers.get(i).getURL(getGUID())))
                    );
                }
            }
        }else {
            for (File file : files) {
                if (file == null) {
                    continue;
                }
                Bitmap bitmap = ARUtil.getInstance().createMarkerImage(
                        file.getAbsolutePath());
                if (bitmap == null) {
                    continue;
                }
                String[] fileNames = file.getName().split("\\.");
                if (fileNames == null || fileNames.length <= 0) {
                    continue;
                }
                // markerTemp01
                if (fileNames[0].startsWith("markerTemp")) {
                    bitmap.recycle();
                    continue;
                }
                int vMarkerIndex = getMarkerIndexByName(file.getAbsolutePath());
                if (vMarkerIndex == -1) {
                    // 销毁掉bitmap
                    bitmap.recycle();
                    continue;
                }
                vMarkerIndex = getMarkerIndexByName(file.getAbsolutePath(), null);

                int index = getMarkerPageIndexByMarkerIndex(vMarkerIndex);
                if (index == -1) {
                    index = 1;
                }
                mPhotos.add(new CustomBitmap(vMarkerIndex, String
                        .valueOf(index), bitmap));
            }
        }
    }

    /**
     * 过滤出文件名以"color_"开头的文件
     *
     * @param files
     * @return 过滤后的文件，没有时返回null
     */
    private File[] filterFile(File[] files) {
        if (files != null && files.length > 0) {
            List<File> tempList = new ArrayList<File>();
            for (File file : files) {
                if (file.getName().startsWith("color_")) {
                    tempList.add(file);
                }
            }

            if (tempList.size() > 0) {
                File[] result = new File[tempList.size()];
                for (int i = 0; i < tempList.size(); i++) {
                    result[i] = tempList.get(i);
                }
                return result;
            }
        }
        return null;
    }

    /**
     * 根据名称获取对应在mMarkers中的下标，找不到时返回0
     *
     * @param name
     * @return
     */
    private int getMarkerIndexByName(String name, String markerPath) {
        if (mMarkers == null || TextUtils.isEmpty(name)) {
            return 0;
        }
        int counter = 0;
        if (mMarkers.size() > 0) {
            for (Marker marker : mMarkers) {
                if (marker != null && name.equals(marker.getPath())) {
                    if (!TextUtils.isEmpty(markerPath)) {
                        marker.setPath(markerPath);
                    }
                    return counter;
                }
                counter++;
            }
        }
        return 0;
    }

    private int getMarkerIndexByName(String name) {
        if (mMarkers == null || TextUtils.isEmpty(name)) {
            return -1;
        }
        int counter = 0;
        if (mMarkers.size() > 0) {
            for (Marker marker : mMarkers) {
                if (marker != null && name.equals(marker.getPath())) {
                    return counter;
                }
                counter++;
            }
        }
        return -1;
    }

    public int getMarkerPageIndexByMarkerIndex(int index) {
        if (mBookType == MXRConstant.BOOK_TYPE.DIY_BOOK) {
            if (index < mPageMarkers.size() && index >= 0) {
                return mPageMarkers.get(index).getNum();
            }
        } else {
            Marker tMarker = getMarkerByIndex(index);
            if (tMarker != null && tMarker.getPage() != null) {
                return tMarker.getPage().getPageIndex();
            }
        }
        return -1;
    }

    private class FileNameSelector implements FilenameFilter {

        @Override
        public boolean accept(File file, String fileName) {
            String[] names = fileName.split("\\.");
            if (names != null && names.length > 0) {
                String type = names[names.length - 1];
                return isPicSupport(type);
            }
            return false;
        }

    }

    public String getPanoramaPath() {
        return panoramaPath;
    }

    public void setPanoramaPath(String path) {
        panoramaPath = mBook.getGUID() + "," + path;
    }

    /**
     * 是否支持的图片格式
     *
     * @param type
     * @return
     */
    private boolean isPicSupport(String type) {
        if (!TextUtils.isEmpty(type)) {
            if (EXTENSION_SUFFIX != null && EXTENSION_SUFFIX.length > 0) {
                for (String suffix : EXTENSION_SUFFIX) {
                    if (!TextUtils.isEmpty(suffix)) {

                        if (type.toLowerCase(Locale.US).equals(suffix)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    protected void onStart() {
        if (mIsStop) {
            MainApplication app = (MainApplication) getApplication();
            if (app.getIsUnityInit()) {
                mclCamera.getInstance(getApplicationContext()).Start();
            }
        }
        mIsStop = false;
        if (mReadType == MXRConstant.READ_TYPE.OFFLINE && isOrientation()) {
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean isLand = isLandscape();
                    if(isLand != mIsOrientation){
                    }
                }
            }, 100);
        }
        super.onStart();
    }

    public MXRConstant.IMAGE_ANIM_TYPE getImageAnimType() {
        return mImageAnimType;
    }

    public void sendMessage(int message) {
        Message ms = new Message();
        ms.what = message;
        mHandler.sendMessage(ms);
    }

    public void showAddVideoAnim() {
        if (mParentVideoView.getVisibility() != View.VISIBLE) {
            mParentVideoView.setVisibility(View.VISIBLE);
            mScreenBlack.setVisibility(View.VISIBLE);
            mParentVideoView.startAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.push_bottom_in));
        }
    }

    private void hideAddVideoAnim() {
        if (mParentVideoView.getVisibility() != View.GONE) {
            mParentVideoView.clearAnimation();
            mParentVideoView.setVisibility(View.GONE);
            mScreenBlack.setVisibility(View.GONE);
        }
    }

    /**
     * 显示图片加载的动画
     */
    public void showAddImageAnim(MXRConstant.IMAGE_ANIM_TYPE imgAnimType) {
        this.mImageAnimType = imgAnimType;
        if (mParentImageView.getVisibility() != View.VISIBLE) {
            mParentImageView.setVisibility(View.VISIBLE);
            mScreenBlack.setVisibility(View.VISIBLE);
            mParentImageView.startAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.push_bottom_in));
        }
        if (imgAnimType == MXRConstant.IMAGE_ANIM_TYPE.ADD_DIY) {
            mImageLocalView.setText(getResources().getString(R.string.add_picture));
            mImageActualView.setText(getResources().getString(R.string.take_a_new_picture));
        }

    }

    /**
     * 隐藏图片加载的动画
     */
    private void hideAddImageAnim() {
        if (mParentImageView.getVisibility() != View.GONE) {
            mParentImageView.clearAnimation();
            mParentImageView.setVisibility(View.GONE);
            mScreenBlack.setVisibility(View.GONE);
        }
    }

    private void operaPopupViewAnim(View view) {
        initOperaPopup();
        if (mOperaPopup.getActionSize() == 1) {
            goCustomShareSDKActivity(0, null);
        } else {
            mOperaPopup.switchBackground(isLandscape());
            mOperaPopup.show(view);
        }
    }

    /**
     * 初始化操作弹出的窗体
     */
    protected void initOperaPopup() {
        if (mOperaPopup == null) {
            // create a popup
            mOperaPopup = new OperaPopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // add actions
            mOperaPopup.addAction((new OperaItem(getResources().getString(R.string.share_picture),
                    R.drawable.icon_model_share)));
            addSwitchAction();

            // set listener
            mOperaPopup.setItemOnClickListener(this);
        } else {
            if (!mHasModel) {//有些纸质书没有3D 模型
                mOperaPopup.removeAction(R.drawable.icon_direction_switch);
                if (mOnLineReadFragment != null) {
                    mOnLineReadFragment.setShareIcon(R.drawable.share_model);
                }
            } else {
                addSwitchAction();
            }
        }
    }

    public void isSpecialBook(Book book) {
        if ("EC58AA3A1ABB412DA05A80519EC092C6".equals(mBook.getGUID()) 
                || "FA25155654FA4EEA9C10659270D20E1F".equals(mBook.getGUID())
                || "D2E85DE63FBD48239A099E9FBEBDCACE".equals(mBook.getGUID())
                || "0B4273A263984ED8B3728DF9093E6D13".equals(mBook.getGUID())) {
            isSpcBook = true;
        }
    }
    
    public void operaCustomShareAnim(View view) {
        initCustomSharePopup();
        mSharePopup.show(view);
        hasShowShareText = true;
    }

    public void initCustomSharePopup() {
        if (mSharePopup == null) {
            mSharePopup = new OperaTextPopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mSharePopup.setText(getResources().getString(R.string.custom_book_share_text, mCustomBookScanList));
        }
    }

    private void addSwitchAction() {
        if (mReadType != MXRConstant.READ_TYPE.OFFLINE//在线阅读
                && mOnLineReadFragment != null
                && mHasModel
                && ((mOnLineReadFragment instanceof Card4DRocketOnlineReadFragment)
                        || (mOnLineReadFragment instanceof HandDrawBookOnLineReadFragment)
                        || ("1".equals(mBook.getPressID())))
                        //火箭
                && mOperaPopup != null
                && !mOperaPopup.isActionExist(R.drawable.icon_direction_switch)) {
            mOperaPopup.addAction((new OperaItem(getResources()
                    .getString(R.string.direction_switch), R.drawable.icon_direction_switch)));
            mOperaPopup.notifyData();

            mOnLineReadFragment.setShareIcon(R.drawable.icon_online_header_more);
        }
    }

    /**
     * 删除菜单中的关闭弹框的条目
     */
    public void removeActionCloseGround() {

        if (mOperaPopup != null && mOperaPopup.isActionExist(R.drawable.icon_close_ground)) {
            mOperaPopup.removeAction(R.drawable.icon_close_ground);
            mOperaPopup.notifyData();
            mClickedOperaItem = true;
            // 在线阅读时，处理title的图标，变成分享
            if (mOnLineReadFragment != null) {
                mOnLineReadFragment.setShareIcon(R.drawable.share_model);
            }
        }
    }

    public String getMarkerPathByIndex(int index) {
        Marker marker = getMarkerByIndex(index);
        if (marker != null) {
            return mBookPath + File.separator + marker.getMarkerID() + File.separator;
        }
        return null;
    }
    
    public String getMarkerPathByIndex() {
        return getMarkerPathByIndex(mOffLineReadFragment.getCurrentImageIndex());
    }

    public String getMarkerIDByIndex(int index) {
        Marker marker = getMarkerByIndex(index);
        if (marker != null) {
            return marker.getMarkerID();
        }
        return null;
    }

    /**
     * 保存离线点击热点 和阅读进度
     */
    public void saveHotPointAndReadPercent() {
        if (!TextUtils.isEmpty(mActionID)) {
            if (isNormalBook() && !isContinueReading()) {
                // 保存离线 阅读百分比
                changeReadPercent(mActionID, true);

            }
            mActionID = null;
        }
    }
    
    public void addReadTime() {
        if (mCurrentUgcView == null) {
            return;
        }
        
        TextView textView = (TextView) mCurrentUgcView.getTag(R.id.tag_readtime);
        Button3D button3D = (Button3D) mCurrentUgcView.getTag();
        
        if (!(button3D instanceof Button3DZone)) {
            int playTime = mOffLineReadFragment.addReadTime(button3D.getID());
            if (textView.getVisibility() == View.GONE) {
                textView.setVisibility(View.VISIBLE);
            }
            
            textView.setText(String.valueOf(playTime));
        }
        
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (mOffLineReadFragment != null
					&& mImageAnimType == MXRConstant.IMAGE_ANIM_TYPE.ADD_IMAGE) {// 先找到是哪个marker
				mResourceParentPath = getMarkerPathByIndex(mOffLineReadFragment
						.getCurrentImageIndex());
			}
			if (!TextUtils.isEmpty(mResourceParentPath)) {
				File file = new File(mResourceParentPath);
				if (!file.exists()) {
					// 创建路径
					file.mkdirs();
				}
			}
			
			switch (requestCode) {
			case 1:
				responseFromLocalPicture(data.getData());
				break;
			case 2:
				if (DBActivationManager.getInstance().isBookActivated(this,
						mBook.getGUID())) {
					if (isHandDrawBook()) {
						this.mBookType = MXRConstant.BOOK_TYPE.HAND_DRAW_ACTIVE_BOOK;
					} else {
						int coinNum = MethodUtil.getInstance().getRewardCoinNum(this);//得到激活后应该奖励的金币数
						String unlockBookName = MethodUtil.getInstance().getUnlockName(this);	//得到激活后书名
						showActivationSucceedDialog(unlockBookName, coinNum);
						new GatherGoldDialog(this, getString(
								R.string.acquire_coins,coinNum)).show(); // 弹出获得金币的弹出框
						ARUtil.getInstance().addCoinToUser(this, coinNum);
						MsgActiveSucceed();
					}
					
					if (mOffLineReadFragment != null) {
						mOffLineReadFragment.setImageIndex4Active();
					}
					if (mOnLineReadFragment != null) {
						mOnLineReadFragment.setImageIndex4Active();
					}
				} else {
					if (mOffLineReadFragment != null) {
						mOffLineReadFragment.setImageIndex4Inactive();
					}
					if (mOnLineReadFragment != null) {
						mOnLineReadFragment.setImageIndex4Inactive();
					}
				}
				MsgEnableTrackWhenGame();
				break;
				
				case 3:
					if(data != null){
						Bitmap bitmap = (Bitmap)data.getParcelableExtra("data");
						if(bitmap != null){
							if(this instanceof FlashCardsActivity){
								((FlashCardsActivity)this).changeContentView(bitmap);
							}
						}
					}
					break;
			
			}
		} else if (requestCode == 2) {
			if (mOffLineReadFragment != null) {
				mOffLineReadFragment.setImageIndex4Inactive();
			}
			if (mOnLineReadFragment != null) {
				mOnLineReadFragment.setImageIndex4Inactive();
			}
			MsgEnableTrackWhenGame();
			// 手绘绘本颜色绘本拍照，取消拍照后，自身逻辑处理
			// 如果是百科绘本
			if (mBookType == MXRConstant.BOOK_TYPE.CARD_DABAIKE) {
				MsgBaiKeBookEnableTrack();
			}

		}

		super.onActivityResult(requestCode, resultCode, data);
	}
    
    private void responseFromLocalPicture(Uri uri){
			if(uri == null)return;
			final String path = ARUtil.getInstance().getRealPathFromURI(this, uri);
			if(TextUtils.isEmpty(path)){
				showToastDialog(getString(R.string.resource_path_not_found));
				return;
			}
			// The suffix check ignores case, so "a.JPG" is taken. A ".jpeg" source is
			// stored under a ".png" name; only the name changes, because the bytes are copied as
			// they are.
			String lowerPath = path.toLowerCase(Locale.ROOT);
			if(!lowerPath.endsWith("jpg") && !lowerPath.endsWith("png") && !lowerPath.endsWith("jpeg")){
				showToastDialog(getResources().getString(R.string.choose_picture));
				return;
			}
			// 存放的路径
			String imgName = System.currentTimeMillis() + (lowerPath.endsWith("jpg") ? ".jpg" : ".png");
			String target = null;
			if (mImageAnimType == MXRConstant.IMAGE_ANIM_TYPE.ADD_DIY) {
				target = getBookPath() + MXRConstant.MARKERS_NAME + File.separator + imgName;
			} else if (mImageAnimType == MXRConstant.IMAGE_ANIM_TYPE.ADD_IMAGE) {
				target = mResourceParentPath + imgName;
			} else {// 换热点
				target = ARUtil.getInstance().getCustomMarkerJsonPath(mBookPath) + imgName;
			}

			try {
				FileOperator.copyFile(path, target);
				
				switch (mImageAnimType) {// 如果是自定义绘本

				case CHANGE_MARKER:
					if (mOffLineReadFragment != null) {// 在这里，自定义绘本的换热点
						mOffLineReadFragment.setChangeMarkerURL(target);
					}
					if (!ARUtil.getInstance().startPhotoZoom(this, Uri.fromFile(new File(target)))) {
						clipImage(target);
					}
					break;
				case ADD_IMAGE:// Ugc里边的添加热点

					break;
				case ADD_DIY:// 添加DIY绘本
				{
					String path2 = getBookPath() + MXRConstant.MARKER_CONFIG_PATH;
					if (mOffLineReadFragment instanceof DIYBookOffLineReadFragment) {
						if (!((DIYBookOffLineReadFragment) mOffLineReadFragment).isAddPage()
								) {// 如果是替换图片
							clipImageBySize(target);
							((DIYBookOffLineReadFragment) mOffLineReadFragment).replacePage(path2, target, false);
							
						}else{
							//添加页
					         JSONBuild.getInstance().addDIYMarkers(path2, target, mOffLineReadFragment.getCurrentImageIndex()+1);
						        
					         int  maxIndex = JSONBuild.getInstance().getDIYBookMaxIndex(path2);
							//添加图片
							clipImageBySize(target);
							CustomBitmap customBitmap = new CustomBitmap(mOffLineReadFragment.getCurrentImageIndex() + 1,
									String.valueOf(maxIndex), ARUtil.getInstance().createMarkerImage(target));
							mPhotos.add(customBitmap);
							// 绘本添加分页
							setPageMarkers();

							// 添加页
							((DIYBookOffLineReadFragment) mOffLineReadFragment).addMarker(customBitmap);
						}
					}
						break;
				}
			
				}

			} catch (Exception e) {
				Log.e("DreamBook", "onActivityResult Exception3 error.");
			}

    	
    }

    public void clipImage(String path) {
        if (!TextUtils.isEmpty(path) && FileOperator.isFileExist(path)) {
            Bitmap original = ARUtil.getInstance().createChangedImage(path);
            Bitmap resizePic = null;
            if (original != null) {
                int angle = ARUtil.getInstance().getImageOrientation(path);// 取得当前方向

                resizePic = ARUtil.getInstance().clipImage(256, 256, original,
                        angle);// 取得层叠转换后的图片
                ARUtil.getInstance().savePicture(path, resizePic,
                        100);

                if (resizePic != null) {
                    resizePic.recycle();
                }
            }
            changeContentView(path);
        }
    }

    /**
     * 按Marker尺寸裁剪图片
     */
    public void clipImageBySize(String path) {
        if (!TextUtils.isEmpty(path) && FileOperator.isFileExist(path)) {
            Bitmap original = ARUtil.getInstance().createChangedImage(path);
            Bitmap resizePic = null;
            if (mBookType == MXRConstant.BOOK_TYPE.DIY_BOOK) {// 如果是DIY绘本

                if (mPageMarkers != null && mPageMarkers.size() > 0) {
                    String sizePath = mPageMarkers.get(0).getURL(getGUID());
                    if (!TextUtils.isEmpty(sizePath)) {
                        mMarkerSize = ARUtil.getInstance().getMarkerSizeByPath(
                                sizePath);
                    }
                }

            }
            if (original != null && mMarkerSize != null) {
                int angle = ARUtil.getInstance().getImageOrientation(path);// 取得当前方向

                resizePic = ARUtil.getInstance().clipImage(
                        mMarkerSize.getWidth(), mMarkerSize.getHeight(),
                        original, angle);// 取得层叠转换后的图片
                ARUtil.getInstance().savePicture(path, resizePic,
                        100);
                if (resizePic != null) {
                    resizePic.recycle();
                }
            }
        }
    }

    /**
     * 不剪裁只进行压缩处理
     * 
     * @param path
     *            图片路径
     */
    public void clipImageBySizeForUgc(String path) {
        if (!TextUtils.isEmpty(path) && FileOperator.isFileExist(path)) {
            Bitmap original = ARUtil.getInstance().createChangedImage(path);
            if (original != null) {
                int angle = ARUtil.getInstance().getImageOrientation(path);// 取得当前方向
                if (angle != 0) {
                    Matrix matrix = new Matrix(); // 图片旋转矩阵
                    matrix.postRotate((float) angle);
                    original = Bitmap.createBitmap(original, 0, 0,
                            original.getWidth(), original.getHeight(), matrix,
                            false);
                }
                ARUtil.getInstance().savePicture(path, original,
                        100);
                original.recycle();
            }
        }
    }

    public MXRConstant.BOOK_TYPE getBookType() {
        return mBookType;
    }
    
	public void addCustomButton(String url,int imageIndex){
		if(mOffLineReadFragment != null){
			mOffLineReadFragment.addCustomButton(url, imageIndex);
		}
	}

	public void setStarState(){
		
		int readPercent = ARUtil.getInstance().getHotPoint(this);
		if (mOffLineReadFragment != null) {
			mOffLineReadFragment.setStarState(readPercent);
		}
		
	}
    
    /**
     * 返回当前是否是diy绘本
     */
    public boolean isDiyBook(){
    	return mIsDiyBook;
    }

    public String getGUID() {
        if (mBook != null) {
            return mBook.getGUID();
        }

        return null;
    }
    
    public int getQaId() {
        if (mBook != null) {
            return mBook.getQaId();
        }

        return 0;
    }

    public String getBookPath() {
        return mBookPath;
    }

    public ArrayList<Marker> getMarkers() {
        return mMarkers;
    }

    public String getBookName() {
        if (mBook != null) {
            return mBook.getBookName();
        }

        return null;
    }
    public String getBookGuid(){
    	if(mBook != null){
    		return mBook.getGUID();
    	}
    	return null;
    }
    public Book getBook(){
    	return mBook;
    }
    public String getCurrentModelID() {
        return mActionID == null ? "" : mActionID;
    }


    public void setBookName(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        } else {
            mBook.setBookName(name);
        }
    }

    public void setAuthorName(String author) {
        if (TextUtils.isEmpty(author)) {
            return;
        } else {
            mBook.setBookAuthor(author);
        }
    }

    @SuppressLint("InflateParams")
    public void showHelpDialog(MXRConstant.HELP_TYPE type) {
        dismissCurrentDialog2();
        if (mCurrentDialog == null) {
            int layout;
            mCurrentDialog = new ARDialog(this);
            View view = null;
            switch (type) {
                case HELP_01:
                    layout = R.layout.ugc_help1;
                    view = LayoutInflater.from(this).inflate(layout, null);
                    view.findViewById(R.id.fl_ugc_help1).setOnClickListener(this);
                    break;
                case HELP_02:
                    layout = R.layout.ugc_help2;
                    view = LayoutInflater.from(this).inflate(layout, null);
                    view.findViewById(R.id.fl_ugc_help2).setOnClickListener(this);
                    break;
                case HELP_03:
                    layout = R.layout.ugc_help3;
                    view = LayoutInflater.from(this).inflate(layout, null);
                    view.findViewById(R.id.fl_ugc_help3).setOnClickListener(this);
                    break;
                case HELP_05:
                    layout = R.layout.ugc_help5;
                    view = LayoutInflater.from(this).inflate(layout, null);
                    view.findViewById(R.id.fl_ugc_help5).setOnClickListener(this);
                    break;
                case HELP_07:
                    layout = R.layout.ugc_help7;
                    view = LayoutInflater.from(this).inflate(layout, null);
                    view.findViewById(R.id.fl_ugc_help7).setOnClickListener(this);
                    initUgcView(view);
                    break;
                case HELP_08:
                    layout = R.layout.ugc_help8;
                    view = LayoutInflater.from(this).inflate(layout, null);
                    view.findViewById(R.id.fl_ugc_help8).setOnClickListener(this);
                    break;
                default:
                    break;
            }
            mCurrentDialog.setContentView(view);

        } else {
            if (mCurrentDialog.isShowing()) {
                return;
            }
        }
        mCurrentDialog.setCancelable(true);
        mCurrentDialog.setCanceledOnTouchOutside(true);
        mCurrentDialog.show();
    }

    private void initUgcView(View view) {
        mContinueReadImageView = (ImageView) view.findViewById(R.id.iv_ugc_read_continue);
        mContinueReadImageView1 = (ImageView) view.findViewById(R.id.iv_ugc_read_continue1);
        mReadThroughImageView = (ImageView) view.findViewById(R.id.iv_ugc_read_through);
        mReadIKnow = (ImageView) view.findViewById(R.id.iv_ugc_iKnow);
        mReadIKnow.setVisibility(View.GONE);
        if (mShowUgcHelp == 1) {
            mContinueReadImageView1.setVisibility(View.GONE);
        } else if (mShowUgcHelp == 2) {
            mContinueReadImageView.setVisibility(View.GONE);
        } else if (mShowUgcHelp == 3) {
            mReadThroughImageView.setVisibility(View.GONE);
        } else {
            mReadIKnow.setVisibility(View.GONE);
        }

    }

    /**
     * 显示Toast遮罩框
     * 
     * @param msg
     *            内容
     */
    public void showToastDialog(String msg) {
        
        if (!TextUtils.isEmpty(msg)) {
            dismissCurrentDialog();
            mCurrentDialog = MethodUtil.getInstance().showToast(this, msg);
        }

    }

    // 在当前界面显示toast对话框
    public void showToastDialog(String message, long duration) {
        if (!TextUtils.isEmpty(message)) {
            dismissCurrentDialog();
            mCurrentDialog = MethodUtil.getInstance().showToast(BaseARActivity.this, message, duration);
        }
    }

    /**
     * 书剩余内存不足
     */
    private void showBookNotEnoughMemDialog() {
        dismissCurrentDialog();
        AtomicBoolean noEnoughMemAlert = new AtomicBoolean();
        MaterialDialog mBookNotEnoughMemDialog = MaterialDialogUtil.getBookNotEnoughMemDialog(this, noEnoughMemAlert);
        mBookNotEnoughMemDialog.getBuilder().onPositive(new MemoryNotEnoughCallback.SubMemoryNotEnoughCallback(this, noEnoughMemAlert) {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                super.onClick(dialog, which);
                goOnlineFragment();
            }
        });
        mBookNotEnoughMemDialog.show();
    }

    /**
     * 刷新下标
     */
    private void addMultiViewIndex() {
        if (mMultiViewCount > 0) {
            mCurrentViewIndex = mCurrentViewIndex % mMultiViewCount;
        }
    }

    public void setAudioType(MXRConstant.AUDIO_TYPE audioType) {
        mAudioType = audioType;
    }

    public void responseClick(boolean isCustom) {
        // 播放的是否是默认音频
        if (mIsPlayingAudio) {
            if (isCustom) {
                if (mAudioType == MXRConstant.AUDIO_TYPE.CUSTOM) {
                    resetState();
                }
            } else {
                if (mAudioType == MXRConstant.AUDIO_TYPE.DEFAULT) {
                    resetState();
                }
            }
        }
    }

    public void pauseUnity() {
        if (mReadType == MXRConstant.READ_TYPE.ONLINE) {
            if (mOnLineReadFragment != null && mOnLineReadFragment.getUnityPlayer() != null) {
                mOnLineReadFragment.getUnityPlayer().pause();
            }
        }
    }

    public void resumeUnity() {
        if (mReadType == MXRConstant.READ_TYPE.ONLINE) {
            if (mOnLineReadFragment != null && mOnLineReadFragment.getUnityPlayer() != null) {
                mOnLineReadFragment.getUnityPlayer().resume();
            }
        }
    }

    public void enableCameraAutoFocus(boolean enable) {
        if(enable) {
            mAutoFocusCameraTask = new AutoFocusCameraTask();
            mAutoFocusCameraTask.execute();
        }else {
            if(mAutoFocusCameraTask != null && mAutoFocusCameraTask.isAutoFocus()) {
                mAutoFocusCameraTask.stopAutoFocus();
            }
        }
    }

    public void setScaleFactor(float scaleFactor) {
        mScaleFactor = scaleFactor;
    }

    /**
     * 点击Custom音频/2D/多媒体动作
     */
    public void clickCustomButton3D(Button3D button3D, View view) {
        if (button3D.getAnimationTypes() != 0) return;

        if (button3D == null || view == null) {
            return;
        }
        statisticsType = 0;
        switch (button3D.getActionType()) {
            case DE_ACTION_2D_IMAGE:
                MXRDataCollect.getInstance().readHotStart(mActionID, mBook.getGUID(), 0, 4);
                showImage(button3D.getUrl());
                break;
            case DE_ACTION_2D_VIDEO:
                MXRDataCollect.getInstance().readHotStart(mActionID, mBook.getGUID(), 0, 3);
                showVideo(button3D.getUrl());
                break;
            case DE_ACTION_AUDIO:
                if (mCurrentAudioView != null) {//停掉另外一个声音
                    ARUtil.getInstance().stopAnimDrawable(mCurrentAudioView);
                    mCurrentAudioView.setBackgroundResource(R.drawable.select_btn_custom_audio);
                }
                setCurrentAudioView((ImageView) view);
                MXRDataCollect.getInstance().readHotStart(mActionID, mBook.getGUID(), 0, 2);
                // 是否是默认的声音
                if (button3D.isDiyDefault() && !DIYUtils.isMyDiyBook(this, mBook)) {
                    setAudioType(MXRConstant.AUDIO_TYPE.DIY_DEFAULT);
                } else {
                    setAudioType(MXRConstant.AUDIO_TYPE.CUSTOM);
                }
                playAudio(button3D.getUrl(), button3D.getID());
                break;
            case DE_ACTION_WEBSITE:
                MXRDataCollect.getInstance().readHotStart(mActionID, mBook.getGUID(), 0, 5);
                showWebsite(button3D.getUrl());
                break;
            case DE_ACTION_FACE_RECORD:
                MXRDataCollect.getInstance().readHotStart(mActionID, mBook.getGUID(), 0, 6);
                playFaceRecordVideo(view, button3D.getUrl());
                break;
            case DE_ACTION_COMMENT:
                mOffLineReadFragment.showCommentContentView(view, button3D.getUrl());
                break;
        }
    }

    /**
     * 点击Default音频 Custom2D 3D 多媒体动作
     */
    public void clickDefaultButton3D(Button3D button3D, View v) {
        if (mCurrentAudio != null && MXRConstant.AUDIO_TYPE.CUSTOM == mAudioType) {
            ARUtil.getInstance().stopAnimDrawable(mCurrentAudioView);
            mCurrentAudioView.setBackgroundResource(R.drawable.select_btn_custom_audio);
        }
        if (button3D == null || v == null) {
            return;
        }
        statisticsType = 2;

            if (button3D.getButtonType() == Button3D.BUTTON_TYPE_XIAO_MENG) {
                statisticsHotPointClick("xmkh30f-" + switchTypeByTypeId(button3D.getType()));
            }

        String actionKey;
        if (button3D instanceof Button3DZone) {
            actionKey = MXRConstant.EVENT_TYPE.DE_EVENT_TOUCH_ZONE_BUTTON + "+" + button3D.getID();
        } else {
            actionKey = MXRConstant.EVENT_TYPE.DE_EVENT_TOUCH_BUTTON + "+" + button3D.getID();
        }

        ArrayList<String> arr = popEvents(actionKey);
        if (arr != null && arr.size() > 0)
            for (String action : arr) {
                noResponseEvent(action);
            }

        mCurrentUgcView = v;

        if (mReadType == MXRConstant.READ_TYPE.OFFLINE) {
            // 是否是启动3D动作
            BaseAction model3DAction = ARUtil.getInstance().hasModel3DAction(mEvents, button3D);
            if (model3DAction != null) {
                if (MXRConstant.ACTION_TYPE.DE_ACTION_2D_ANIMATION == model3DAction.getActionType()) {
                    ToastUtil.showSuggestionErrorToast("请扫描实体书该页面浏览动画").show();
                    return;
                }
                if (getSharedPreferences("ecnu", MODE_MULTI_PROCESS).getBoolean("first_smooth_mode_dialog", false)) {
                    handleBaseAction(model3DAction);
                } else {
                    boolean isSmoothModeSet = PreferenceKit.getBoolean(this, "is_smooth_mode_set", false);//否弹出过流畅模式dialog
                    boolean newProcess = getSharedPreferences("ecnu", MODE_MULTI_PROCESS).getBoolean("is_smooth_mode", false);//流畅模式

                    if (!isSmoothModeSet && newProcess) {
                        showSmoothDialog(model3DAction);
                    } else {
                        handleBaseAction(model3DAction);
                    }
                }
                return;
            } else {
                if (!ARUtil.getInstance().hasAction(mEvents, button3D.getID())) {
                    playAnswerAudio(button3D, v);
                }
            }
        }

        // 离线Default音频(3d动画添加)
        if (ARUtil.getInstance().hasAudioAction(mEvents, button3D) != null) {
            setCurrentAudioView((ImageView) v);
            setAudioType(MXRConstant.AUDIO_TYPE.DEFAULT);
        } else {
            setAudioType(MXRConstant.AUDIO_TYPE.UN_KNOW);
        }
        // 是否执行相关事件
        responseEvent(actionKey, mEvents);
    }

    public void showSmoothDialog(BaseAction model3DAction) {
        getSharedPreferences("ecnu", MODE_MULTI_PROCESS).edit().putBoolean("first_smooth_mode_dialog", true).commit();
        dismissCurrentDialog();
        mCurrentDialog = MaterialDialogUtil.getDialogCtrlView(BaseARActivity.this);
        mCurrentDialog = ((MaterialDialog) mCurrentDialog).getBuilder()
                .cancelable(false)
                .content(getResources().getString(R.string.smooth_mode_remind))
                .positiveText(getResources().getString(R.string.dialog_button_ok))
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        handleBaseAction(model3DAction);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public void showSmoothDialog() {
        getSharedPreferences("ecnu", MODE_MULTI_PROCESS).edit().putBoolean("first_smooth_mode_dialog", true).commit();
        dismissCurrentDialog();
        mCurrentDialog = MaterialDialogUtil.getDialogCtrlView(BaseARActivity.this);
        mCurrentDialog = ((MaterialDialog) mCurrentDialog).getBuilder()
                .cancelable(false)
                .content(getResources().getString(R.string.smooth_mode_remind))
                .positiveText(getResources().getString(R.string.dialog_button_ok))
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        goOnlineFragment();
                    }
                })
                .show();
    }

    public void showCameraDialog() {
        dismissCurrentDialog();
        mCurrentDialog = MaterialDialogUtil.getDialogCtrlView(BaseARActivity.this);
        mCurrentDialog = ((MaterialDialog) mCurrentDialog).getBuilder()
                .cancelable(false)
                .content(getResources().getString(R.string.camera_open_remind))
                .positiveText(getResources().getString(R.string.dialog_button_ok))
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }


    public void handleBaseAction(BaseAction action) {
        if (action != null) {
            statisticsHotPointClick("model");

            String modelID;
            boolean isGame = action instanceof Game;
            if (isGame) {
                Game game = (Game) action;
                modelID = game.getGameID();
                mModelType = MXRConstant.MODEL_TYPE.GAME;
                mLinkedResources = game.getLinkedResources();
                mShowStyle = game.getShowStyle();
            } else {
                BaseModel baseModel = (BaseModel) action;
                modelID = baseModel.getModelID();
                mModelType = MXRConstant.MODEL_TYPE.MODEL;
            }

            if (!TextUtils.isEmpty(modelID) && mResources != null) {
                mActionID = action.getID();
                String modelPath = mResources.get(modelID);
                if (resourceIsDownloadingTip(modelPath)) return;
                Log.i("handleBaseAction", "1--modelPath = " + modelPath);
                if (!TextUtils.isEmpty(modelPath)) {
                    mReturnType = MXRConstant.RETURN_TYPE.OFFLINE_4D_CLICK;
                    boolean isModel3D = action instanceof Model3D;
                    if (isModel3D || isGame) {//3D模型
                        isCommonModelType = false;
                        modelType = "";
                        mCaption = "";
                        if (isModel3D) {
                            Model3D model3D = (Model3D) action;
                            mCameraBackground = model3D.getCameraBackground();
                        }

                        int lastIndex = modelPath.indexOf(mBook.getGUID());
                        if (lastIndex >= 0) {
                            mModelPath = modelPath.substring(lastIndex);
                        } else if (2 == action.getResStoreType()) {
                            mModelPath = modelPath;
                        }

                        if (isModel3D) {
                            Model3D model3D = (Model3D) action;
                            String commonModelType = model3D.getCommonModelType();
                            if ("cml".equals(commonModelType)) {//万能牌3D模型
                                isCommonModelType = true;
                                mCommonModelPath = mResources.get("common_label_" + modelID);
                                lastIndex = modelPath.indexOf(modelID);
                                if (lastIndex >= 0) {
                                    mModelPath = modelPath.substring(0, lastIndex) + modelID;
                                }

                                modelType = "1";
                                mCaption = model3D.getCaption();
                                if (model3D.getResStoreType() == 2) {
                                    mModelPath = MXRConstant.COMMON_PATH + model3D.getResStorePath() + "_2";
                                }
                            } else if ("jml".equals(commonModelType)) {
                                mModelPath = MXRConstant.COMMON_PATH + action.getResStorePath() + "_17/JSXF5x_android.unity3d";
                            } else {
                                mCameraBackground = model3D.getCameraBackground();
                                if (model3D.getResStoreType() == 2) {
                                    mModelPath = MXRConstant.COMMON_PATH + model3D.getResStorePath() + "_0";
                                }
                            }
                        }
                    } else if (action instanceof CommonModel3D) {//万能牌3D模型
                        isCommonModelType = true;
                        mCommonModelPath = mResources.get("common_label_" + modelID);

                        int lastIndex = modelPath.indexOf(modelID);
                        if (lastIndex >= 0) {
                            mModelPath = modelPath.substring(0, lastIndex) + modelID;
                        }
                        CommonModel3D commonModel3D = (CommonModel3D) action;
                        mCaption = commonModel3D.getCaption();
                        if ("1".equals(commonModel3D.getExhibitionStyle())) {
                            modelType = "1";
                        } else {
                            modelType = "0";
                        }

                        if (commonModel3D.getResStoreType() == 2) {
                            mModelPath = MXRConstant.COMMON_PATH + commonModel3D.getResStorePath() + "_2";
                        }
                    } else if (action instanceof CustomModel3D) {//金石词典3D模型
                        isCommonModelType = false;
                        modelType = "2";
                        mCaption = "";

                        int lastIndex = modelPath.indexOf(mBook.getGUID());
                        if (lastIndex >= 0) {
                            mModelPath = modelPath.substring(lastIndex);
                        }

                        CustomModel3D customModel3D = (CustomModel3D) action;
                        if (customModel3D.getResStoreType() == 2) {
                            if ("2".equals(customModel3D.getCustomModelIsChange())) {
                                if (!TextUtils.isEmpty(action.getCustomResourcePath())) {
                                    mResourcePath = MXRConstant.APP_ROOT_PATH + mBook.getGUID() + action.getCustomResourcePath() + MXRConstant.RESOURCES_EDIT;
                                } else {
                                    mResourcePath = modelPath.substring(0, modelPath.lastIndexOf("/")) + File.separator + action.getResStorePath() + "_5" + MXRConstant.RESOURCES_EDIT;
                                }
                                mModelPath = MXRConstant.COMMON_PATH + action.getResStorePath() + "_4" + MXRConstant.RESOURCES_EDIT;

                            } else {
                                if (!TextUtils.isEmpty(action.getCustomResourcePath())) {
                                    mResourcePath = MXRConstant.APP_ROOT_PATH + mBook.getGUID() + action.getCustomResourcePath() + MXRConstant.RESOURCES_EDIT;
                                } else {
                                    mResourcePath = MXRConstant.COMMON_PATH + action.getResStorePath() + "_4" + MXRConstant.RESOURCES_EDIT;
                                }
                                mModelPath = MXRConstant.COMMON_PATH + action.getResStorePath() + "_4" + MXRConstant.RESOURCES_EDIT;
                            }
                            new File(modelPath).exists();
                        }
                    }
                }
            }

            String codeISLI = action.getCodeISLI();
            if (StringKit.isNotEmpty(codeISLI)) {//检验点读笔定制是否成功
                check3DIsli(action, codeISLI, mModelPath);
            } else {
                enterModel(action);
            }
        }
    }


    public void enterModel(BaseAction action) {
        clickBaseAction = action;
        MsgShow4DModelDetailEvent(clickBaseAction);
        if (action instanceof Model3D) {
            Model3D model3D = (Model3D) action;
            mDayAndNight = model3D.getDayAndNight();
        }

        if (action instanceof CustomModel3D) {
            CustomModel3D customModel3D = (CustomModel3D) action;
            mCustomModelType = customModel3D.getCustomModelType();
        }
        dismissCurrentDialog();

        if (mOnLineReadFragment != null)
            setStarState();
        //开启模型后置为false
        setIsFromExplore(false);
        responseExploreClick();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                addReadTime();
            }
        }, 2000);

    }

    /**
     * 检验点读笔定制是否成功
     */
    private void check3DIsli(final BaseAction action, String code, final String modelPath) {
        XmlRequest xmlRequest = new XmlRequest(Request.Method.POST, URLS.CHECK_ISLI_URL, null,
                new Response.Listener<XmlPullParser>() {
                    @Override
                    public void onResponse(XmlPullParser response) {
                        try {
                            String resolutionUrl = "";
                            boolean codeMatch = false;
                            boolean urlMatch = false;
                            int eventType = response.getEventType();
                            while (eventType != XmlPullParser.END_DOCUMENT) {
                                switch (eventType) {
                                    case XmlPullParser.START_DOCUMENT:
                                        break;
                                    case XmlPullParser.START_TAG:
                                        String tag = response.getName();

                                        if ("resolutionUrl".equals(tag)) {
                                            resolutionUrl = response.nextText();
                                        }

                                        if ("errorCode".equals(tag)) {
                                            String errorCode = response.nextText();
                                            //00000000成功，01000000资源为免费不需要定制
                                            if ("00000000".equals(errorCode) || "01000000".equals(errorCode)) {
                                                codeMatch = true;
                                            }
                                        }
                                        break;
                                    case XmlPullParser.END_TAG:
                                        break;

                                }
                                eventType = response.next();
                            }
                            if (StringKit.isNotEmpty(resolutionUrl) && StringKit.isNotEmpty(modelPath)) {
                                String urlName = resolutionUrl.substring(resolutionUrl.lastIndexOf("/") + 1, resolutionUrl.length());
                                if (modelPath.contains(urlName)) {
                                    urlMatch = true;
                                }
                            }
                            if (codeMatch && urlMatch) {
                                enterModel(action);
                            }
                        } catch (Exception e) {
                            enterModel(action);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                enterModel(action);
            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("isliCode", code);
                return params;
            }
        };
        xmlRequest.setIsliCode(code);
        xmlRequest.setRetryPolicy(new DefaultRetryPolicy(
                3000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleyManager.getInstance().addRequest(xmlRequest);
    }

    /**
     * 判断该热点是否只有单个无穿插的音频
     */
    public boolean isSingleAudioAction(Button3D button3D) {
        if (button3D == null || TextUtils.isEmpty(button3D.getID())) return false;
        return ARUtil.getInstance().isSingleAudioAction(mEvents, button3D.getID());
    }

    /**
     * 直接加载网络button的逻辑
     *
     * @param subEventID 按钮事件ID
     * @param actionType 点击的热区类型
     */
    private void clickDefaultButton3DOnline(String subEventID, int actionType) {
        // 数据统计
        statisticsType = 1;
        String name = "UN_KNOW";
        switch (actionType) {
            case 0:
                MXRDataCollect.getInstance().readHotStart(mActionID, mBook.getGUID(), 1, 3);
                name = "video";
                break;
            case 1:
                MXRDataCollect.getInstance().readHotStart(mActionID, mBook.getGUID(), 1, 2);
                name = "audio";
                break;
            case 3:
                MXRDataCollect.getInstance().readHotStart(mActionID, mBook.getGUID(), 1, 5);
                name = "website";
                break;
            case 4:
                MXRDataCollect.getInstance().readHotStart(mActionID, mBook.getGUID(), 1, 4);
                name = "image";
                break;
            default:
                break;
        }
        statisticsHotPointClick(name);
        if (TextUtils.isEmpty(subEventID)) {
            return;
        }
        String key = MXRConstant.EVENT_TYPE.DE_EVENT_TOUCH_BUTTON + "+" + subEventID;
        ArrayList<String> ids = popEvents(key);
        if (ids != null && ids.size() > 0) {
            for (String id : ids) {
                noResponseEvent(id);
            }
        }
        responseEvent(key, mEvents);
    }

    /**
     * 处理3D模型逻辑
     */
    private void clickModel3DOnline(String modelID, String modelType) {
        statisticsHotPointClick("model");
        if (TextUtils.isEmpty(modelID) || TextUtils.isEmpty(modelType)) {
            return;
        }
        String key = MXRConstant.EVENT_TYPE.DE_EVENT_TOUCH_MODEL + "+" + modelID + "+" + modelType;
        ArrayList<String> ids = popEvents(key);
        if (ids != null && ids.size() > 0) {
            for (String id : ids) {
                noResponseEvent(id);
            }
        }
        responseEvent(key, mEvents);
    }

    public HashMap<String, BaseEvent> getEvents() {
        return mEvents;
    }

    /**
     * 热区点击事件统计
     *
     * @param name
     */
    public void statisticsHotPointClick(String name) {
        boolean isOnlineRead = mReadType == MXRConstant.READ_TYPE.ONLINE ? true : false;
        DataStatistics.getInstance(this).statisticsHotPointClick(mBook.getGUID(), String.valueOf(getMarkerPageIndexByMarkerIndex(mCurrentMarkerIndex)), name, isOnlineRead, getUserID());
    }

    /**
     * 判断当前书是不是ECNU书
     *
     * @return
     */
    public boolean isEcnuBook() {
        return mBookType == MXRConstant.BOOK_TYPE.ECNU_BOOK;
    }

    /**
     * 判断当前书是否未激活的激活书
     * 注意：当书未激活时并需要激活时才给true
     *
     * @return
     */
    public boolean isBookInactive() {
        boolean isNeed = mBookType == MXRConstant.BOOK_TYPE.HAND_DRAW_INACTIVE_BOOK;
        if (isNeed) {
            boolean isInactive = isBookNeedInactive();
            if (isInactive) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前书是否需要激活
     *
     * @return
     */
    public boolean isBookNeedInactive() {
        if (mMxrFileListManager == null) {
            mMxrFileListManager = new MXRFileListManager();
            mIsNeedInactive = mMxrFileListManager.isNeedActivate(this, getGUID());
        }
        mIsNeedInactive = mMxrFileListManager.isNeedActivate(this, getGUID());
        return mIsNeedInactive;
    }

    /**
     * 是不是在线阅读
     *
     * @return
     */
    public boolean isOnlineRead() {
        if (mReadType != MXRConstant.READ_TYPE.OFFLINE) {
            return true;
        }
        return false;
    }

    /**
     * 显示书未激活的书的激活对话框
     *
     * @param bookGuid
     */
    public void showBookActivationDialog(String bookGuid) {
        dismissCurrentDialog();
        mCurrentDialog = MaterialDialogUtil.getBookActivationDialog(this, bookGuid);
        mCurrentDialog.show();
    }

    /**
     * 显示激活书成功之后的对话框
     *
     * @param content
     * @param btnCount
     */
    public void showActivationSucceedDialog(String content, int btnCount) {
        dismissCurrentDialog();
        mCurrentDialog = new ActiviteSucceedDialog(this, content, btnCount);
        mCurrentDialog.show();
    }

    /**
     * 录音：开始UGC录音
     *
     * @param recordName
     * @return
     */
    public boolean startUGCRecord(String recordName) {
        if (TextUtils.isEmpty(recordName)) {
            return false;
        }

        mMediaRecord = new MediaRecorder();
        mMediaRecord.setAudioSource(MediaRecorder.AudioSource.MIC);
        mMediaRecord.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        mMediaRecord.setAudioEncodingBitRate(44100);
        mMediaRecord.setOutputFile(recordName);
        mMediaRecord.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // A failure in prepare or start releases the recorder and returns false.
        try {
            mMediaRecord.prepare();
            mMediaRecord.start();
        } catch (Exception e) {
            mMediaRecord.release();
            mMediaRecord = null;
            return false;
        }
        return true;
    }

    /**
     * 保存UGC录音
     *
     * @return
     */
    public boolean stopUGCRecord() {
        if (mMediaRecord != null) {
            try {
                mMediaRecord.stop();
                mMediaRecord.release();
                mMediaRecord = null;
            } catch (RuntimeException e) {
                mMediaRecord.release();
            } finally {
                mMediaRecord = null;
            }
            return true;
        }
        return false;
    }

    /**
     * 录音：取消录音
     */
    public void releaseUGCRecord() {
        if (mMediaRecord != null) {
            try {
                mMediaRecord.stop();
                mMediaRecord.release();
                mMediaRecord = null;
            } catch (RuntimeException e) {
            } finally {
                mMediaRecord = null;
            }
        }
    }

    /**
     * 当Camera打不开时退出
     */
    public void exitByCameraFialed() {
        resetState();
        MsgDestroy4DModel();
        this.finish();
        System.exit(0);
    }

    /**
     * 点击热区处理
     *
     * @param index marker索引
     */

    public void clickDefaultButton3D(int index) {
        Marker marker = getMarkerByIndex(index);
        boolean isCard = isCardRocket();
        if (marker != null) {
            Button3D button3d = ARUtil.getInstance().getFirstButton3D(mEvents, "DE_EVENT_TRACKED+" + marker.getMarkerID());
            if (button3d == null) {
                return;
            }
            BaseAction baseAction = ARUtil.getInstance().hasModel3DAction(this.mEvents, button3d);
            if (baseAction != null) {
                boolean isGame = baseAction instanceof Game;
                String id;
                if (isGame) {
                    Game game = (Game) baseAction;
                    id = game.getGameID();
                    // 根据model是否为空决定模型or游戏
                    mModelType = MXRConstant.MODEL_TYPE.GAME;
                    mLinkedResources = game.getLinkedResources();
                    mShowStyle = game.getShowStyle();
                } else {
                    id = ((BaseModel) baseAction).getModelID();
                    mModelType = MXRConstant.MODEL_TYPE.MODEL;
                }
                if (!TextUtils.isEmpty(id) && mResources != null) {
                    mActionID = baseAction.getID();
                    String path = mResources.get(id);
                    boolean isModel3D = baseAction instanceof Model3D;
                    if (!isModel3D && !isGame) {
                        if (baseAction instanceof CommonModel3D) {
                            isCommonModelType = true;
                            mCommonModelPath = mResources.get("common_label_" + id);
                            CommonModel3D commonModel3D = (CommonModel3D) baseAction;
                            mCaption = commonModel3D.getCaption();
                            if ("1".equals(commonModel3D.getExhibitionStyle())) {
                                modelType = "1";
                            } else {
                                modelType = "0";
                            }
                            if (!TextUtils.isEmpty(path)) {
                                int indexOf = path.indexOf(id);
                                if (indexOf >= 0) {
                                    mModelPath = path.substring(0, indexOf) + id;
                                }
                                if (commonModel3D.getResStoreType() == 2) {
                                    mModelPath = MXRConstant.COMMON_PATH + commonModel3D.getResStorePath() + "_2";
                                }
                            }
                        } else if (baseAction instanceof CustomModel3D) {
                            isCommonModelType = false;
                            modelType = "";
                            mCaption = "";
                            int indexOf = path.indexOf(mBook.getGUID());
                            if (indexOf >= 0) {
                                mModelPath = path.substring(indexOf);
                            }
                            CustomModel3D customModel3D = (CustomModel3D) baseAction;
                            if (customModel3D.getResStoreType() == 2) {
                                mModelPath = MXRConstant.COMMON_PATH + customModel3D.getResStorePath() + "_4";
                                new File(path).exists();
                            }
                        }
                    } else {
                        modelType = "";
                        mCaption = "";
                        isCommonModelType = false;
                        if (isModel3D) {
                            mCameraBackground = ((Model3D) baseAction).getCameraBackground();
                        }
                        if (!TextUtils.isEmpty(path)) {
                            int indexOf = path.indexOf(mBook.getGUID());
                            if (indexOf >= 0) {
                                mModelPath = path.substring(indexOf);
                            }
                            if (isModel3D) {
                                Model3D model = (Model3D) baseAction;
                                String moreLanguage = model.getCommonModelType();
                                //多语种
                                if ("cml".equals(moreLanguage)) {
                                    isCommonModelType = true;
                                    mCommonModelPath = mResources.get("common_label_" + id);
                                    if (path.indexOf(id) >= 0) {
                                        mModelPath = path.substring(0, path.indexOf(id)) + id;
                                    }
                                    modelType = "1";
                                    mCaption = model.getCaption();
                                    if (model.getResStoreType() == 2) {
                                        mModelPath = MXRConstant.COMMON_PATH + model.getResStorePath() + "_2";
                                    }
                                    //unity模型
                                } else if ("jml".equals(moreLanguage)) {
                                    mModelPath = MXRConstant.COMMON_PATH + baseAction.getResStorePath()
                                            + "_17/JSXF5x_android.unity3d";
                                } else {
                                    mCameraBackground = model.getCameraBackground();
                                    if (model.getResStoreType() == 2) {
                                        mModelPath = MXRConstant.COMMON_PATH + model.getResStorePath() + "_0";
                                    }
                                }
                            }
                        }
                    }
                }

                if (isCard) {
                    // 百科书调用其它函数处理
                    MsgBaiKeBookModelMarkerChanged(index);
                } else {
                    clickBaseAction = baseAction;
                    MsgShow4DModelDetailEvent(baseAction);
                }
            } else {
                // 百科在线没有模型
                if (isCard) {
                    // 百科书调用其它函数处理
                    MsgBaiKeBookOtherMarkerChanged(index);
                }
            }
        }
    }

    private boolean isCardRocket() {
        if (mReadType != MXRConstant.READ_TYPE.OFFLINE && mOnLineReadFragment != null) {
            if (mOnLineReadFragment instanceof Card4DRocketOnlineReadFragment || mOnLineReadFragment instanceof CurriculumScheduleReadFragment) {
                return true;
            }
        }
        return false;
    }

    public void setModelPath(int index) {
        Marker marker = getMarkerByIndex(index);
        if (marker != null) {
            Button3D button3d = ARUtil.getInstance().getFirstButton3D(mEvents, "DE_EVENT_TRACKED+" + marker.getMarkerID());
            if (button3d == null) {
                return;
            }
            BaseAction baseAction = ARUtil.getInstance().hasModel3DAction(this.mEvents, button3d);
            if (baseAction != null) {
                String id = null;
                // 是否是可识别的模型或游戏
                boolean hasModelAction = true;
                int resStoreType;
                if (baseAction instanceof Model3D) {
                    Model3D model3d = (Model3D) baseAction;
                    if ("1".equals(model3d.getMovemode())) {
                        mSuperColorEgg = true;
                    }
                    id = model3d.getModelID();
                    resStoreType = model3d.getResStoreType();
                    mModelType = MXRConstant.MODEL_TYPE.MODEL;
                    String moreLanguage = model3d.getCommonModelType();
                    //多语种
                    if ("cml".equals(moreLanguage)) {
                        if (resStoreType == 2) {
                            mModelPath = MXRConstant.COMMON_PATH + model3d.getResStorePath() + "_2";
                        }
                        //unity模型
                    } else if ("jml".equals(moreLanguage)) {
                        mModelPath = MXRConstant.COMMON_PATH + baseAction.getResStorePath() + "_17/JSXF5x_android.unity3d";
                    } else if (resStoreType == 2) {
                        mModelPath = MXRConstant.COMMON_PATH + model3d.getResStorePath() + "_0";
                    }

                    if (baseAction.getOperatingMode() == 1) {
                        isABBtnGame = true;
                    }

                } else if (baseAction instanceof Game) {
                    Game game = (Game) baseAction;
                    id = game.getGameID();
                    // 根据model是否为空决定模型or游戏
                    mModelType = MXRConstant.MODEL_TYPE.GAME;
                    mLinkedResources = game.getLinkedResources();
                    mShowStyle = game.getShowStyle();
                    resStoreType = 1;

                } else if (baseAction instanceof CommonModel3D) {
                    CommonModel3D commonModel3D = (CommonModel3D) baseAction;
                    id = commonModel3D.getModelID();
                    resStoreType = commonModel3D.getResStoreType();
                    mModelType = MXRConstant.MODEL_TYPE.MODEL;
                    if (resStoreType == 2) {
                        mModelPath = MXRConstant.COMMON_PATH + commonModel3D.getResStorePath() + "_2";
                    }
                } else if (baseAction instanceof CustomModel3D) {
                    CustomModel3D customModel3D = (CustomModel3D) baseAction;
                    id = customModel3D.getModelID();
                    resStoreType = customModel3D.getResStoreType();
                    mModelType = MXRConstant.MODEL_TYPE.MODEL;
                    if (resStoreType == 2) {
                        mModelPath = MXRConstant.COMMON_PATH + customModel3D.getResStorePath() + "_4";
                    }
                } else {
                    hasModelAction = false;
                    resStoreType = 1;
                }
                if (resStoreType != 2 && hasModelAction && !TextUtils.isEmpty(id) && mResources != null) {
                    String realPath = mResources.get(id);
                    if (!TextUtils.isEmpty(realPath)) {
                        int indexOf = realPath.indexOf(mBook.getGUID());
                        if (indexOf >= 0) {
                            mModelPath = realPath.substring(indexOf);
                        }
                    }
                }
            }
        }
    }

    public MXRConstant.READ_TYPE getReadType() {
        return mReadType;
    }

    public void setReadType(MXRConstant.READ_TYPE mReadType) {
        this.mReadType = mReadType;
    }

    /**
     * 设置在线阅读头部是否可见
     *
     * @param visible
     */
    public void setOnLineHeadVisible(boolean visible) {
        if (mReadType != MXRConstant.READ_TYPE.OFFLINE && mOnLineReadFragment != null) {
            if (visible) {
                mOnLineReadFragment.setARHeadViewVisible(true, false);
            } else {
                mOnLineReadFragment.setARHeadViewVisible(false, false);
            }
        }
    }

    /******************************* 提取的模型显示方法 *****************************************************************************************************/
    /**
     * 重新扫描后需要去掉的view
     */
    public void MsgRemoveGameLoadingView() {
        // 重新扫描后需要去掉的view
        if (getApplication() instanceof MainApplication) {
            if (!((MainApplication) getApplication()).getIsUnityInit()) {
                ((MainApplication) getApplication()).setIsUnityInit();
            }
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mOnLineReadFragment != null) {
                    if (mCurrentDialog != null && mCurrentDialog instanceof ProgressLoadingDialog) {
                        ((ProgressLoadingDialog) mCurrentDialog).setMax();
                    }

                    if (!mOnLineReadFragment.isUnityCallSucceed()) {
                        int clickModel4DIndex = 0;
                        if (isClickModel4D()) {
                            if (mOffLineReadFragment != null) {
                                clickModel4DIndex = mOffLineReadFragment.getCurrentImageIndex();
                            }
                        }
                        mOnLineReadFragment.initUnitySucceed(isClickModel4D(), clickModel4DIndex);
                    } else {
                        dismissCurrentDialog();
                        if (mIsLoadMarkerFromTrain) {
                            showARHintView(true, true);
                            MsgShowGuideUITip();
                            mIsLoadMarkerFromTrain = false;
                        } else {
                            if ((isHandDrawBook()) && mReadType == MXRConstant.READ_TYPE.ONLINE && !mHasMarkerWithLogo) {
                                showARHintView(true, false);
                                MsgShowGuideUITip();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 获得当前Marker长宽比例
     */
    public float MsgGetMarkerSizeRatio() {
        return (mMarkerSize.getWidth() * 1.0f / (mMarkerSize.getHeight() * 1.0f));
    }

    /**
     * 正在加载模型View
     */
    public void MsgShowModelLoadingView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showModelLoadingDialog();
            }
        });
    }

    /**
     * 模型加载完毕后调用
     */
    public void MsgRemoveModelLoadingView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mOnLineReadFragment instanceof HandDrawBookOnLineReadFragment) {
                    setHasModel(true);
                    HandDrawBookOnLineReadFragment fragment = (HandDrawBookOnLineReadFragment) mOnLineReadFragment;
                    fragment.resetScanAndResetView(true);
                }

                if (mOnLineReadFragment instanceof NormalBookOnLineReadFragment ||
                        mOnLineReadFragment instanceof ColorEggBookOnLineReadFragment) {
                    setHasModel(true);
                }

                if (mModelType == MXRConstant.MODEL_TYPE.GAME || isABBtnGame) {
                    MsgHideHeadViews();
                } else {
                    mOnLineReadFragment.showOperatinView();
                }
                mOnLineReadFragment.setShareViewEnabled(true);
                if (clickBaseAction instanceof Model3D) {
                    if (!"jml".equals(((Model3D) clickBaseAction).getCommonModelType()))
                        resetModelType();
                } else {
                    resetModelType();
                }
                dismissCurrentDialog();
                dismisOperaPopup();
            }
        });
    }

    public void MsgSetLandscapeScanUIVisible() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setHasModel(true);
                addSwitchAction();
            }
        });
    }

    /**
     * 多语种模型加载完毕后调用
     */
    public void MsgRemoveCWModelLoadingView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissCurrentDialog();
            }
        });
    }

    /**
     * 显示、隐藏头部和底部
     *
     * @param show
     */
    public void MsgShowOperatinView(final boolean show) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mOnLineReadFragment != null) {
                    if (show) {
                        mOnLineReadFragment.showOperatinView();
                    } else {
                        mOnLineReadFragment.hideOperatinView();
                    }
                }
            }
        });
    }

    public void MsgIsNoData() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (arNoResDialog != null) {
                    if (!arNoResDialog.isShowing()) {
                        arNoResDialog = new ARNoResDialog(BaseARActivity.this, R.style.testDialog, mIsOrientation);
                        arNoResDialog.show();
                    }
                } else {
                    arNoResDialog = new ARNoResDialog(BaseARActivity.this, R.style.testDialog, mIsOrientation);
                    arNoResDialog.show();
                }
            }
        });
    }

    public void MsgIsData() {
        if (arNoResDialog != null) {
            arNoResDialog.dismiss();
            arNoResDialog = null;
        }
    }

    public boolean MsgIsMarkerNotExist(int markedID) {
        MXRDBManager mxrdbManager = MXRDBManager.getInstance(this);
        Book book = mxrdbManager.getBook(getBookGuid());
        String deletePages = book.getDeletedPageNos();
        return isContainPressID(deletePages, getMarkerIDByIndex(markedID));
    }
	public void MsgSetHeadFooterVisibility(final boolean isShow) {
		runOnUiThread(new Runnable() {
			public void run() {
				if (mOnLineReadFragment != null) {
					Log.i("Test", "MsgSetHeadFooterVisibility"+isShow);
					mOnLineReadFragment.setOnlineHeadVisibility(isCommonModelType,isShow);
				}
			}
		});
	}
	public void MsgSetJumpToOffineBtnVisible(final boolean isShow) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mOnLineReadFragment != null && mOnLineReadFragment instanceof NormalBookOnLineReadFragment) {
					((NormalBookOnLineReadFragment) mOnLineReadFragment).setBackOfflineView(isShow);
				}
			}
		});
	}
	public void MsgShowVideo(final String path) {

		runOnUiThread(new Runnable() {
			public void run() {
				if (!TextUtils.isEmpty(path)) {
					ARUtil.getInstance().sendPressVideoStatistics(BaseARActivity.this,
							mReadType, true);
					pauseUnity();
					resetState();
					dismissCurrentDialog();
					mCurrentDialog = new VideoViewDialog(BaseARActivity.this, path, false);
					mCurrentDialog.show();
				}

			}
		});
	}

	public boolean MsgIsSuperColorEggs() {
		return mSuperColorEgg;
	}

	// Unity通知当前识别到的markerIndex，小于0表示丢失跟踪
	public void MsgSetCurMarkerIndex(final int index) {
		com.syviria.mcl.Log.i("MsgSetCurMarkerIndex", "index = " + index);
		if (index >= 0) {
			if (isSpcBook) {
				mCustomBookScanList++;
			}
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					setViewInTracked();
					//当前展示线索位置
					if (mCurrentMarkerIndex != index || mIsFirstAudio) {
						mIsFirstAudio = false;
						setHasModel(false);
						mIsSetCurMarkerFromUnity = true;
						dismisOperaPopup();
						setPageNavByMarkerIndex(index);
					}
				}
			});
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run(){
					setViewInUnTracked();
				}
			});
		}
	}
	public  void  clearResource(){
		baseEvents.clear();
		showEvents.clear();
	}
	/**
	 * 根据对应markerIndex获取到所有的显示为2D视频或者3D模型的资源
	 *
	 * @param index
	 */
	private void getResourcesByMarkerIndex(int index) {
		clearResource();
		Marker marker = getMarkerByIndex(index);
		if (marker == null) {
			return;
		}
		com.syviria.mcl.Log.i("jni-LoadingDataThread", "marker id = " + marker.getMarkerID());
		for (Map.Entry<String, BaseEvent> eventEntry : mEvents.entrySet()) {// 遍历所有事件
			BaseEvent event = eventEntry.getValue(); // —————————获取到所有事件
			for (Map.Entry<String, Group> groupEntry : event.getGroups().entrySet()) {// 遍历所有组
				Group group = groupEntry.getValue();
				List<BaseAction> actions = group.getActions();
				for (int j = 0; j < actions.size(); j++) { // 遍历所有动作
					com.syviria.mcl.Log.i("jni-LoadingDataThread",
							"marker id = " + actions.get(j).getMarkerId() + "---action type = "
									+ actions.get(j).getActionType() + "---event type = " + event.getEventType());
					BaseAction action = actions.get(j); // ———————获取到所有动作
					//如果是当前markerId事件类型为:touch 并且是在当前页拥有相应的资源
					if (action != null && !TextUtils.isEmpty(marker.getMarkerID()) && marker.getMarkerID().equals(action.getMarkerId())
							&& "DE_EVENT_TOUCH_BUTTON".equals(event.getEventType().toString())
							&& (action.getActionType() == MXRConstant.ACTION_TYPE.DE_ACTION_2D_VIDEO
									|| action.getActionType() == MXRConstant.ACTION_TYPE.DE_ACTION_3D_MODEL)) {
						baseEvents.add(event);
						String keyId = event.getEventKeyID();
						if (!TextUtils.isEmpty(keyId) && keyId.contains("+")) {
							com.syviria.mcl.Log.i("showResourceMenu", "keyId = " + keyId);
							String showId = keyId.substring(keyId.indexOf("+") + 1);
							if (!TextUtils.isEmpty(showId)) {
								getShowEvent(marker.getMarkerID(), showId);
							}
						}

					}
				}
			}
		}
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				if (mOnLineReadFragment != null && mOnLineReadFragment.isResumed()) {
					if (showEvents.size() > 1 && baseEvents.size() >1) {
						mOnLineReadFragment.showResourceMenu(showEvents, baseEvents, mResources);
					}
				}
			}
		});
	}

	/**
	 * 根据markerId和showId获取到事件
	 *
	 * @param markerId
	 * @param showId
	 */
	private void getShowEvent(String markerId, String showId) {
		BaseAction tempAction = null;
		boolean flag = false;
		for (Map.Entry<String, BaseEvent> eventEntry : mEvents.entrySet()) {// 遍历所有事件
			BaseEvent event = eventEntry.getValue(); // —————————获取到所有事件
			for (Map.Entry<String, Group> groupEntry : event.getGroups().entrySet()) {// 遍历所有组
				Group group = groupEntry.getValue();
				List<BaseAction> actions = group.getActions();
				for (int j = 0; j < actions.size(); j++) { // 遍历所有动作
					com.syviria.mcl.Log.i("jni-LoadingDataThread",
							"marker id = " + actions.get(j).getMarkerId() + "---action type = "
									+ actions.get(j).getActionType() + "---event type = " + event.getEventType());
					tempAction = actions.get(j); // ———————获取到所有动作
					//如果是指定markerId事件类型为:tracked 并且是3D按钮
					if (tempAction != null && !TextUtils.isEmpty(markerId) && markerId.equals(tempAction.getMarkerId())
							&& "DE_EVENT_TRACKED".equals(event.getEventType().toString())
							&& !TextUtils.isEmpty(tempAction.getMarkerId())
							&& tempAction.getActionType() == MXRConstant.ACTION_TYPE.DE_ACTION_3D_BUTTON) {
						if (tempAction.getID().equals(showId)) {
							showEvents.add(tempAction);
							flag = true;
							break;
						}
					}
				}
				if (flag) {
					break;
				}
			}
			if (flag) {
				break;
			}
		}
	}




	public void MsgMissingResources() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (
						mOnLineReadFragment != null && mOnLineReadFragment.isResumed()
						) {
					ToastUtil.showSuggestionErrorToast("资源内容丢失").show();
					mOnLineReadFragment.onPerformBack();
				}
			}
		});
	}

	/**
	 * Unity获取android横竖屏
	 *
	 * @return
	 */
	public String GetScanOritation() {
		String oritation;
		if (mIsOrientation) {
			oritation = LANDSCAPE;
		} else {
			oritation = PORTRAIT;
		}
		return oritation;
	}

	/**
	 * 通知Android点击了按钮 图片什么的
	 *
	 * @param type
	 * @param id
	 * @param value
	 * @param x
	 *            4Dbook 本来属性
	 * @param y
	 *            4Dbook 本来属性
	 */
	public void MsgBtnClick(final int type, final String id, final String value, final float x, final float y) {
		// 如果value为空，交给3D按钮点击处理
		if (!TextUtils.isEmpty(value)) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					statisticsType = 0;
					switch (type) {
					case 0:
						String videoPath = mBookPath + value;
						if (!FileOperator.isFileExist(videoPath)) {
							return;
						}
						showVideo(videoPath);
						break;
					case 1:
						String audioPath = mBookPath + value; // 获取音频文件对应路径
						if (!FileOperator.isFileExist(audioPath)) {
							return;
						}
						playAudio(audioPath, id);
						break;
					case 3:
						showWebsite(value);
						break;
					case 4:
						String picPath = mBookPath + value;
						if (!FileOperator.isFileExist(picPath)) {
							return;
						}
						showImage(picPath);
						break;
					default:
						break;
					}
				}
			});
		} else if (!TextUtils.isEmpty(id)) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					clickDefaultButton3DOnline(id, type);
				}
			});
		}
	}

	/**
	 * 3D模型的按钮点击事件
	 * 
	 * @param id
	 * @param type
	 */
	public void MsgModelColliderTouchEvent(final String id, final String type) {
		if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(type)) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					clickModel3DOnline(id, type);
				}
			});
		}
	}

	/**
	 * 在线点线索时调用，进入Unity的初始化
	 */
	public void MsgOnLineAndLoadBookMarker() {
		try {
			if (mFromIvExplore) {
				UnityPlayer.UnitySendMessage("Game", "MsgIsNeedLoadMarker", "1");
			} else {
				UnityPlayer.UnitySendMessage("Game", "MsgIsNeedLoadMarker", "0");
			}
				UnityPlayer.UnitySendMessage("Game", "LoadBookMarker", genPageJsonObject().toString());
				UnityPlayer.UnitySendMessage("Game", "MsgGetOfflineOritation", "Portrait");
		} catch (Exception e) {
		}

	}

	/**
	 * 在线训练状态时调用，进入Unity的初始化
	 */
	public void MsgTrainAndLoadBookMarker() {
		mIsLoadMarkerFromTrain = true;
		UnityPlayer.UnitySendMessage("Game", "LoadBookMarker", genPageJsonObject().toString());
	}

	/**
	 * 通知Unity切换为竖屏
	 */
	public void MsgChangeToPortrait() {
		UnityPlayer.UnitySendMessage("Game", "MsgChangeToPortrait", "");
	}

	/**
	 * 通知Unity切换为横屏
	 */
	public void MsgChangeToLandScape() {
		UnityPlayer.UnitySendMessage("Game", "MsgChangeToLandScape", "");
	}

	/**
	 * 通知Unity重置摇一摇
	 */
	public void MsgResetYaoyiyao() {
		UnityPlayer.UnitySendMessage("Game", "resetYaoyiyao", "");
	}
	
	/**
	 * 通知新课件显示或关闭UI
	 */
	public void MsgShowOrCloseUI(String text) {
		UnityPlayer.UnitySendMessage("NewCourseWareBook", "ShowOrCloseUI", text);
	}

	/**
	 * 新课件游戏，Unity通知android是否为截屏模式
	 */
	public void MsgIsNewCwScreenShotMode(boolean isCommonModelType) {
		this.isCommonModelType = isCommonModelType;
		Log.i("Test", "isCommonModelType:"+this.isCommonModelType);
	}

	/**
	 * 更新UI截屏
	 */
	public void MsgCanDoScreenShot() {
		if (mOnLineReadFragment == null)
			return;
		UnityPlayer.UnitySendMessage("Game", "PickerImage", MXRConstant.SHARED_PICTURE);
		mOnLineReadFragment.getUnityPlayer().takeScreenshot(MXRConstant.SHARED_PICTURE);
		MsgShowOrCloseUI("1");
	}

	/**
	 * 通知Unity显示水印
	 */
	public void MsgShowWaterMark() {
		UnityPlayer.UnitySendMessage("Game", "ShowWaterMark", "");
	}
	
	public void MsgStopUnityAnimation() {
		UnityPlayer.UnitySendMessage("Game", "MsgStopUnityAnimation", "");
	}	

	/**
	 * 通知Unity隐藏水印
	 */
	public void MsgHideWaterMark() {
		UnityPlayer.UnitySendMessage("Game", "HideWaterMark", "");
	}

	/**
	 * 当需要隐藏引导提示的时候，调用该方法
	 */
	public void MsgHideGuideTip() {
		runOnUiThread(new Runnable() {

			public void run() {
				dismissCurrentDialog();
				if (mOnLineReadFragment != null) {
					mOnLineReadFragment.hideARHintView();
				}
			}
		});
	}
	/**
	 * 关闭地面，调用unity方法
	 */
	public void closeGrounds(){
		UnityPlayer.UnitySendMessage("Game", "CloseGrounds", "");
	}
	/**
	 *
	 * Unity隐藏地面，出现按钮关闭地面
	 *
	 */
	public void MsgUnityHideGroudShow() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (mOperaPopup != null && !mOperaPopup.isActionExist(R.drawable.icon_close_ground)) {
							mOperaPopup.addAction(
									new OperaItem(getResources().getString(R.string.close_ground), R.drawable.icon_close_ground));
							mOperaPopup.notifyData();
							mClickedOperaItem = true;
						}else if (mOperaPopup == null) {
							initOperaPopup();
							mOperaPopup.addAction(
									new OperaItem(getResources().getString(R.string.close_ground), R.drawable.icon_close_ground));
						}

					}
				});

			}
		});
	}
	/**
	 *
	 * Unity显示地面，移除按钮关闭地面
	 *
	 */
	public void MsgUnityHideGroudHide() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				if (mOperaPopup != null && mOperaPopup.isActionExist(R.drawable.icon_close_ground)) {
					mOperaPopup.removeAction(R.drawable.icon_close_ground);
					mOperaPopup.notifyData();
					if (mOnLineReadFragment != null) {
						mOnLineReadFragment.setShareIcon(R.drawable.share_model);
					}
				}
			}
		});
	}

	/**
	 * 通知Unity重置横屏扫描的UI
	 */
	public void MsgResetLandScapeScanUI() {
		UnityPlayer.UnitySendMessage("Game", "resetLandScapeScanUI", "");
	}

	/**
	 * 在线状态中，Android通知Unity重置模型
	 */
	public void MsgResetParameterWhenBack() {
		Log.d("unity test", "MsgResetParameterWhenBack");
		UnityPlayer.UnitySendMessage("Game", "ResetParameterWhenBack", "");
		canShakeActionInvoke = false;
		setHasModel(false);
		dismisOperaPopup();
	}
	
	/**
	 * 仅扫描模式下通知Unity重置模型
	 */
	public void MsgResetModelWhenOnlyScanMode() {
		UnityPlayer.UnitySendMessage("Game", "MsgResetModelWhenOnlyScanMode", "");
		canShakeActionInvoke = false;
		setHasModel(false);
		dismisOperaPopup();
	}
	

	
	private void dismisOperaPopup(){
		if (mOperaPopup != null && mOperaPopup.isShowing()) {
			mOperaPopup.dismiss();
		}
	}
	
	/**
	 * 设置当前是否为手机模拟操作模式
	 */
	public void MsgIsJoystickGameModel(int isJoystickGame) {
		if (isJoystickGame == 0) {
			isJoystickGameModel = false;		
		} else {
			isJoystickGameModel = true;	
		}
	}

	public Boolean getIsJoystickGameModel() {		
		return isJoystickGameModel;
	}

	/**
	 * 设置当前是否为有模型的场景
	 */
	public void MsgIsShowModel (int isShowModel) {
		if (isShowModel == 0) {
			isModelShow = false;		
		} else {
			isModelShow = true;	
		}
	}

	public Boolean getIsShowModel() {		
		return isModelShow;
	}

	public void setIsShowModelFalse() {
		isModelShow = false;
	}

	public void MsgLeaveOnLineGame() {
		UnityPlayer.UnitySendMessage("Game", "LeaveOnLineGame", "");
	}

	/**
	 * 停止所有的音频的动画
	 */
	public void MsgStopAllAudioAnimation() {
		UnityPlayer.UnitySendMessage("Game", "StopAllAudioAnimation", "");
	}

	/**
	 * 显示/隐藏在线按钮
	 * @param visible 0 隐藏 1显示
	 */
	public void MsgShowAndHideOnLineButtons(int visible) {
		UnityPlayer.UnitySendMessage("Game", "ShowAndHideOnLineButtons", String.valueOf(visible));
	}

	/**
	 * 显示/隐藏自定义按钮
	 * @param visible 0 隐藏 1显示
	 */
	public void MsgShowAndHideCustomButtons(int visible) {
		UnityPlayer.UnitySendMessage("Game", "ShowAndHideCustomButtons", String.valueOf(visible));
	}	

	/**
	 * 切换到离线模式时调用
	 */
	public void MsgWhenSwitchOnLineToOffline() {
		UnityPlayer.UnitySendMessage("Game", "WhenSwitchOnLineToOffline", "");
	}

	/**
	 * 切换到在线模式时调用
	 */
	public void MsgWhenSwitchOfflineToOnLine() {
		UnityPlayer.UnitySendMessage("Game", "WhenSwitchOfflineToOnLine", "");
	}

	/**
	 * 停止所有音频播放
	 */
	public void MsgStopAllAudio() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				resetState();
			}
		});
	}	

	public void MsgShowTrainMarkerLoading() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mReturnType = MXRConstant.RETURN_TYPE.SHOW_TRAIN_MARKER;
				if (mBookType != MXRConstant.BOOK_TYPE.CARD_DABAIKE &&
						mBookType != MXRConstant.BOOK_TYPE.CURRICULUM_SCHEDULE) {
					showTrainLoadingDialog();
				}else{
					showModelLoadingDialog();
				}
			}
		});
	}

	public void MsgRemoveTrainMarkerLoading() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mOnLineReadFragment instanceof HandDrawBookOnLineReadFragment) {
					setHasModel(true);
					((HandDrawBookOnLineReadFragment) mOnLineReadFragment).resetScanAndResetView(true);
				}
				if (mOnLineReadFragment instanceof Card4DRocketOnlineReadFragment || mOnLineReadFragment instanceof CurriculumScheduleReadFragment) {
					setHasModel(true);
				}

				mOnLineReadFragment.showOperatinView();
				mOnLineReadFragment.setShareViewEnabled(true);
				dismissCurrentDialog();
			}
		});
	}

	public void MsgClickScreenEvent() {
		if (mReadType != MXRConstant.READ_TYPE.OFFLINE) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (mOnLineReadFragment != null) {
						if (!has360SceneAction && !isCommonModelType) {
							mOnLineReadFragment.setARHeadView();
						}
						if (mRootView.getSystemUiVisibility() == View.SYSTEM_UI_FLAG_VISIBLE) {
							mRootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
						}
					}
				}
			});

		}
	}

    public void MsgShow4DModelDetailEvent(final BaseAction baseAction) {
        if (baseAction != null && !TextUtils.isEmpty(baseAction.getID()))
            MsgChangeReadPercent(baseAction.getID());
        if (mOnLineReadFragment != null) {
            if (baseAction != null) {
                if(baseAction.getOperatingMode() == 1){
                    isABBtnGame = true;
                }else{
                    isABBtnGame = false;
                }
            }
            // modeType,如果有值表示是新蛋的模型数据,蛋的specialPage没有值为""
            if ("".equals(modelType)) {
                Map<String, String> unityInfo = XMLParse.getInstance().getCustomModelUnityInfo();
                String eggActionType = unityInfo.get("eggActionType");
                String customModelId = unityInfo.get("customModelId");
                String resStorePath = unityInfo.get("resStorePath");
                String markerId = unityInfo.get("markerId");
                String customResourcePath = unityInfo.get("customResourcePath");
                int storeType = Integer.parseInt(unityInfo.get("storeType"));
                String customIsChange = unityInfo.get("customIsChange");

                String commonModelType = "";
                if (clickBaseAction != null) {
                    try {
                        commonModelType = ((Model3D)clickBaseAction).getCommonModelType();
                    } catch (Exception e) {
                        // 非Model3D时忽略
                    }
                } else {
                    commonModelType = unityInfo.get("commonModelTypy");
                }

                mOnLineReadFragment.hideGuidView();
                if (eggActionType != null
                        && eggActionType.equals("DE_ACTION_CUSTOMMODEL")
                        && mOffLineReadFragment == null) {// 判断为自定义模型

                    mModelPath += MXRConstant.RESOURCES_EDIT;
                    if (!TextUtils.isEmpty(customResourcePath)) {
                        mResourcePath = MXRConstant.APP_ROOT_PATH + mBook.getGUID() + customResourcePath
                                + MXRConstant.RESOURCES_EDIT;
                    } else {
                        mResourcePath = MXRConstant.APP_ROOT_PATH + mBook.getGUID() + File.separator
                                + markerId + File.separator + customModelId + File.separator
                                + resStorePath + "_5" + MXRConstant.RESOURCES_EDIT;
                    }
                    if (storeType == 2) {
                        if ("2".equals(customIsChange)) {// 非默认且已修改过
                            if (!TextUtils.isEmpty(customResourcePath)) {
                                mResourcePath = MXRConstant.APP_ROOT_PATH + mBook.getGUID()
                                        + customResourcePath
                                        + MXRConstant.RESOURCES_EDIT;
                            } else {
                                mResourcePath = mModelPath.substring(0,
                                        mModelPath.lastIndexOf("/"))
                                        + File.separator
                                        + resStorePath + "_5" + MXRConstant.RESOURCES_EDIT;
                            }
                            mModelPath = MXRConstant.COMMON_PATH
                                    + resStorePath + "_4"
                                    + MXRConstant.RESOURCES_EDIT;
                        } else {// 非默认且未修改过
                            if (!TextUtils.isEmpty(customResourcePath)) {
                                mResourcePath = MXRConstant.APP_ROOT_PATH + mBook.getGUID()
                                        + customResourcePath
                                        + MXRConstant.RESOURCES_EDIT;
                            } else {
                                mResourcePath = MXRConstant.COMMON_PATH
                                        + resStorePath + "_4"
                                        + MXRConstant.RESOURCES_EDIT;
                            }
                            mModelPath = MXRConstant.COMMON_PATH
                                    + resStorePath + "_4"
                                    + MXRConstant.RESOURCES_EDIT;
                        }
                    }
                    mCustomModelType = "0";//让自定义模型所有权限全开
                    mOnLineReadFragment.hideARHintView();
                    MsgShowCustomModelTemplates(mModelPath,mResourcePath);//显示自定义模型
                    MsgHideHeadViews();
                    MsgSetJumpToOffineBtnVisible(false);
                } else {
                    ARUtil.getInstance().sendPressModelStatistics(this, mReadType);
                    if (mModelType == MXRConstant.MODEL_TYPE.GAME) {
                        UnityPlayer.UnitySendMessage("Game",
                                "IsGameTypeModel", "");
                        if(StringKit.isNotEmpty(mLinkedResources)) {
                            UnityPlayer.UnitySendMessage("Game",//关联资源ID
                                    "SetGameLinkModelID", mLinkedResources);
                        }
                        if(StringKit.isNotEmpty(mShowStyle)) {
                            UnityPlayer.UnitySendMessage("Game",//显示样式
                                    "SetGameShowType", mShowStyle);
                        }
                    }
                    //AB视频按钮
                    if (isABBtnGame) {
                        mOnLineReadFragment.hideGuidView();
                        UnityPlayer.UnitySendMessage("Game",
                                "IsABBtnGameTypeModel", "");
                    }

                    UnityPlayer.UnitySendMessage("Game", "MsgGetBookGUID", genPageJsonObject()
                            .toString());
                    UnityPlayer.UnitySendMessage("Game", "MsgIsNewBook",
                            XMLParse.getInstance().getEnvironment().getCard4DType());
                    // 返回当前环境是否存在模型
                    UnityPlayer.UnitySendMessage("Game", "MsgReturnShowTipType",
                            XMLParse.getInstance().getEnvironment().getExistModel());
                    if(TextUtils.isEmpty(mDayAndNight)) {
                        mDayAndNight = "0";
                    }
                    UnityPlayer.UnitySendMessage("Game", "IsDayAndNight", mDayAndNight);
                    // 按公共模型的类型显示
                    if (commonModelType != null && "cml".equals(commonModelType)) {
                        MsgShow4DCourseWareTemplates(mModelPath);
                    } else if(commonModelType != null && "jml".equals(commonModelType)) {
                        ShowJSXFModelForClick(mModelPath);
                    }else {
                        UnityPlayer.UnitySendMessage("Game",
                                "ShowFourDModelDetailEvent", mModelPath);
                    }

                    UnityPlayer.UnitySendMessage("Game", "MsgGetOfflineOritation", "Portrait");// 传递给离线旋转模型的方向
                    if (mCameraBackground.equals("0")) {
                        UnityPlayer.UnitySendMessage("Game",
                                "MsgOpenCamBg", "");//开启摄像头背景
                    } else {
                        UnityPlayer.UnitySendMessage("Game",
                                "MsgCloseCamBg", "");//关闭摄像头背景
                    }
                }
            } else if ("1".equals(modelType)) {
                MsgShow4DCourseWareTemplates(mModelPath);
            } else if ("0".equals(modelType)) {
                MsgShowNewEggsTemplates(mModelPath);
            } else if ("2".equals(modelType)) {// 判断为自定义模型
                mCustomModelType = "0";
                MsgShowCustomModelTemplates(mModelPath, mResourcePath);//显示自定义模型
            }
        } else if (mModelType == MXRConstant.MODEL_TYPE.MODEL && baseAction.getOperatingMode() == 1) {
            isABBtnGame = true;
        }
    }

    /**
     * 隐藏Fragment中顶部View
     */

    public void MsgHideHeadViews() {
        if (mOnLineReadFragment != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mOnLineReadFragment instanceof NormalBookOnLineReadFragment) {
                        ((NormalBookOnLineReadFragment) mOnLineReadFragment).setHeadViewsGone();
                    } else if (mOnLineReadFragment instanceof ColorEggBookOnLineReadFragment) {
                        ((ColorEggBookOnLineReadFragment) mOnLineReadFragment).setHeadViewsGone();
                    }
                }
            });
        }
    }

    /**
     * 显示Fragment中顶部的View
     */
    public void MsgShowHeadViews() {
        if (mOnLineReadFragment != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mOnLineReadFragment instanceof NormalBookOnLineReadFragment) {
                        ((NormalBookOnLineReadFragment) mOnLineReadFragment).setHeadViewsShow();
                    } else if (mOnLineReadFragment instanceof ColorEggBookOnLineReadFragment) {
                        ((ColorEggBookOnLineReadFragment) mOnLineReadFragment).setHeadViewsShow();
                    }
                }
            });
        }
    }

    /**
     * 得到common 路径
     */
    public String MsgGetCommonPath() {

        if (isCommonModelType && !TextUtils.isEmpty(mCommonModelPath)) {
            return MXRConstant.COMMON_PATH + mCommonModelPath;
        } else {
            return "";
        }
    }

    /**
     * Unity切换摄像头
     */
    public void MsgSwitchCamera() {
        if (mOnLineReadFragment != null) {
            UnityPlayer.UnitySendMessage("Game", "MsgFrontCameraSwitch", "");
            mIsBackCamera = !mIsBackCamera;
        }
    }

    /**
     * 通知Unity唤醒书本
     */
    public void MsgSwitchCamera1() {
        if (mOnLineReadFragment != null) {
            UnityPlayer.UnitySendMessage("Game", "MsgWake_Book", ""); 
        }
    }

    /**
     * 更新阅读进度
     */
    public void MsgChangeReadPercent(final String typeName) {
        if (!TextUtils.isEmpty(typeName)) {
            changeReadPercent(typeName, false);
        }
    }

    /**
     * 销毁4D模型
     */
    public void MsgDestroy4DModel() {
        if (mOnLineReadFragment != null) {
            UnityPlayer.UnitySendMessage("Game", "DestroyFourDModel", "");
        }
    }

    /**
     * Unity显示360°全景
     */
    public void MsgShow360Secne() {
        UnityPlayer.UnitySendMessage("Main Camera", "changeToLandscape", "");
        UnityPlayer.UnitySendMessage("Game", "ShowPanoramaEvent", getPanoramaPath());
    }

    /**
     * 通知Unity百科书模型Marker变化
     */
    public void MsgBaiKeBookModelMarkerChanged(final int percent) {
        if (mOnLineReadFragment != null) {
            UnityPlayer.UnitySendMessage("Game", "BaiKeBookModelMarkerChanged",
                    String.valueOf(percent));
        }
    }

    /**
     * 通知Unity百科书非模型Marker变化
     */
    public void MsgBaiKeBookOtherMarkerChanged(final int percent) {
        if (mOnLineReadFragment != null) {
            UnityPlayer.UnitySendMessage("Game", "BaiKeBookOtherMarkerChanged",
                    String.valueOf(percent));
        }
    }

    /**
     * 从加锁才开始扫描(解锁书籍)
     */
    public void MsgActiveStartPage() {
        if (mOnLineReadFragment != null) {
            UnityPlayer.UnitySendMessage("Game", "SetBookLockIndex",
                    String.valueOf(mLockedPageIndex));
        }
    }

    public void MsgActiveSucceed() {
        if (mOnLineReadFragment != null) {
            UnityPlayer.UnitySendMessage("Game", "SetBookLockIndex", String.valueOf(-1));
        }
    }

    public void MsgResetModelPosAndScale() {
        if (mOnLineReadFragment != null) {
            if(!"2".equals(modelType) && !mIsCustomModelReset && !isNewReset){
                if(!isCommonModelType){
                    UnityLayer.UnitySendMessage("Game", "ResetModelPosAndScale", "");
                }else{
                    UnityPlayer.UnitySendMessage("NewCourseWareBook", "KnowledgePointReset", "");
                }
            }else{
                UnityPlayer.UnitySendMessage("NewCourseWareBook", "KnowledgePointReset", "");
            }
        }
    }

    public void MsgIsNewResetModel(boolean flag) {
        isNewReset = flag;//true为新重置，走课程表的的那一方法
    }

    /**
     * 设置自定义模型的重置方式
     */
    public void MsgSetResetType(int type) {
        if (type == 0) {
            mIsCustomModelReset = false;
        } else {
            mIsCustomModelReset = true;
        }
    }

    public void MsgShowGuideUITip() {
        if (mOnLineReadFragment != null) {
            UnityPlayer.UnitySendMessage("Game", "ShowGuideUITip", "");
        }
    }

    /*
     * Unity需求：得到Z轴加速度 Unity加速度=Android Sensor返回加速度除以-9.80665
     */
    public double MsgGetUserAcceleration() {
        return mZvertical / (-9.80665);
    }

    /**
     * 返回本书是否已激活，1为已激活
     */

    public int MsgIfActiveThisBook() {

        if(mMarkers != null && mMarkers.size() == 1){
            return 1;
        }
        return (isBookInactive() == true ? 0 : 1);

    }

    /**
     * 弹出激活提示
     */
    public void MsgGoToActiveView() {
        if (mReadType == MXRConstant.READ_TYPE.ONLINE) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    showBookActivationDialog(getString(R.string.need_activate_message));
                }
            });
        }
    }

    public void MsgEnableTrackWhenGame() {
        if (mOnLineReadFragment != null && mReadType == MXRConstant.READ_TYPE.ONLINE) {
            UnityPlayer.UnitySendMessage("Game", "EnableTrackWhenGame", "");
        }
    }

    /**
     * 通知Unity开启百科书的识别跟踪
     */
    public void MsgBaiKeBookEnableTrack() {
        if (mOnLineReadFragment != null && mReadType == MXRConstant.READ_TYPE.ONLINE) {
            UnityPlayer.UnitySendMessage("Game", "BaiKeBookEnableTrack", "");
        }
    }

    /**
     * 自定义书模式下点击返回按钮
     */
    public void MsgClickBackBtnWhenCustomBooksMode() {
        if (mOnLineReadFragment != null) {
            if (mOnLineReadFragment instanceof NormalBookOnLineReadFragment) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isXinJiaocai() & mBook.getBookReadType() == 2 ||
                                isXinJiaocai() & mBook.getBookReadType() == 4) {
                            responseBackClick();
                        } else {
                            ((NormalBookOnLineReadFragment) mOnLineReadFragment).pressBackBtn();
                        }
                    }
                });

            } else {
                finish();
            }
        }
    }

    /**
     * 通知Unity点击按钮时重置手绘书
     */
    public void MsgResetDrawBookWhenClickButton() {
        if (mOnLineReadFragment != null) {
            UnityPlayer.UnitySendMessage("Game", "ResetDrawBookWhenClickButton", "");
        }
    }

    /**
     * 显示多视角控件
     */
    public void MsgShowMultiViewButton(int viewCount) {
        if (viewCount > 0 && mOnLineReadFragment != null) {
            mMultiViewCount = viewCount + 1;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mOnLineReadFragment.setMultiViewVisible(true);
                    mCurrentViewIndex = 1;
                    mOnLineReadFragment.setMultiViewText(mCurrentViewIndex);
                }
            });
        }
    }

    /**
     * 切换视角
     */
    public void MsgMultiViewSwitchEvent() {
        if (mOnLineReadFragment != null
                && mReadType != MXRConstant.READ_TYPE.OFFLINE
                && mMultiViewCount > 0) {
            addMultiViewIndex();
            UnityPlayer.UnitySendMessage("Game", "MultiViewSwitchEvent",
                    String.valueOf(mCurrentViewIndex));
            mCurrentViewIndex++;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mOnLineReadFragment.setMultiViewText(mCurrentViewIndex);
                }
            });
        }
    }

    /**
     * Unity告知手绘模式下是否有跟Marker的Logo进行匹配
     */
    public void MsgTellDrawBooksModeMarker(int creatSuccess) {
        if (isHandDrawBook()) {
            if (creatSuccess == 0) {
                this.mHasMarkerWithLogo = false;
            } else {
                this.mHasMarkerWithLogo = true;
            }
        }
    }

    public void MsgShowWordRecognitionTip() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showModelLoadingDialog();
            }
        });
    }

    public void MsgRemoveWordRecognitionTip() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissCurrentDialog();
            }
        });
    }

    public int MsgGetRandomModelPathIndex() {

        Environment environment = XMLParse.getInstance().getEnvironment();
        ArrayList<Marker> markers = XMLParse.getInstance().getMarkers();
        int index = 0;
        if (environment.getModelSwitching().equals("1")) {
            // 在markers.size()个模型中随机显示一个，如果是第1个那么index为0
            index = MethodUtil.getInstance().getRandomModelByTime(mBook.getGUID(),markers.size());
        } else {
            if (environment.getModelSwitching().equals("2")) {
                index = CurriculumUtil.getInstance().getScanIndex(this, getGUID());
            } else {
                // 随机显示那个节点
                index = MethodUtil.getInstance().getRandomModelPathIndex(mBook.getGUID()) - 1;
            }
        }
        return index;
    }

    /**
     * Unity需求： 判断是否加锁
     */
    public boolean MsgNeedUnLockBook() {
        boolean needUnlock = false;
        int currentMarkerIndex = CurriculumUtil.getInstance().getScanIndex(this, getGUID());
        if (mLockedPageIndex != -1 && currentMarkerIndex >= mLockedPageIndex - 1) {
            showUnlockDialog();
            needUnlock = true;
        }
        return needUnlock;
    }

    public void showUnlockDialog() {
        // 只允许同时弹出一次解锁界面
        if (mUnlockBookDialog == null || mUnlockBookDialog != null && !mUnlockBookDialog.isVisible()) {
            double bookPrice = 0;
            int unlockType = 0;
            Book unlockBook = MXRDBManager.getInstance(this).getUnlockTypeAndPrice(
                    mBook.getGUID());
            if (unlockBook != null) {
                bookPrice = unlockBook.getBookPrice();
                unlockType = unlockBook.getUnlockType();
            } else {
                MXRFileListManager fileListManager = new MXRFileListManager();
                ResBookInfo resBookInfo = fileListManager.getBookInfo(this,
                        mBook.getGUID(), false);
                if (resBookInfo != null) {
                    bookPrice = resBookInfo.getBookPrice();
                    unlockType = resBookInfo.getUnlockType();
                }
            }

            // 价格为0时不弹解锁界面
            if (bookPrice == 0) {
                return;
            }

            Book book = getBook();
            book.setUnlockType(unlockType);
            book.setBookPrice(bookPrice);
            UnlockBook mUnLockBook = new UnlockBook(this, book);
            mUnLockBook.setExternalUnlock(false);

            mUnLockBook.unlockBook(0);
            mUnLockBook.setIUnlocked(new BookUnlockManager.IUnlocked() {

                @Override
                public void unlockFail(BookInfo bookInfo) {

                    if (bookInfo != null && !TextUtils.equals(bookInfo.getGUID(), getBookGuid())) {
                        return;
                    }
                    MsgRestartScan();

                }

                @Override
                public boolean unlockSuccess(BookInfo bookInfo) {

                    if (bookInfo != null && !TextUtils.equals(bookInfo.getGUID(), getBookGuid())) {
                        return true;
                    }
                    MsgRestartScan();
                    mLockedPageIndex = -1;

                    if (mOnLineReadFragment != null
                            && mOnLineReadFragment instanceof CurriculumScheduleReadFragment) {
                        ((CurriculumScheduleReadFragment) mOnLineReadFragment)
                                .setMarkBackgroundGone(mMarkers.size());
                    }

                    return true;
                }

                @Override
                public void unlockCancel(BookInfo bookInfo) {
                    // 取消时无需重置扫描
                }
            });
        }
    }

    public void MsgRestartScan() {
        if (mOnLineReadFragment != null) {
            UnityPlayer.UnitySendMessage("Game", "unlockCollBack", "");
        }
    }

    public void MsgWordRecognitionToOffline(final int currentIndex) {
        if(currentIndex >= 0){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCurrentMarkerIndex = currentIndex;
                    mReadType = MXRConstant.READ_TYPE.OFFLINE;
                    setTabSelection();
                }
            });
        }

    }

    public void MsgHideToOffLineView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mOnLineReadFragment.onHideOfflineBtn(false);
            }
        });
    }

    public void MsgShowToOffLineView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 如果是手绘模式(book.getBookReadType()=4)，不要弹此功能
                if(mBook.getBookReadType() != 4){
                    mOnLineReadFragment.onHideOfflineBtn(true);
                }
            }
        });
    }

    /**
     * 通知Unity开启文字识别
     */
    public void MsgEnableWordRecognitionEvent() {
        if (mOnLineReadFragment != null) {
            UnityPlayer.UnitySendMessage("Game", "EnableWordRecognitionEvent", "");
        }
    }

    public void ShowJSXFModelForClick(String s) {
        UnityPlayer.UnitySendMessage("Game", "ShowJSXFModelForClick", s);
    }

    /**
     * 通知Unity重新开启视频的识别跟踪
     */
    public void Msg4DVideoResumeEvent() {
        if(mOnLineReadFragment != null){
            UnityPlayer.UnitySendMessage("Game", "ReEnableRecognitionTrackedForVideo", "");
        }
    }

    /**
     * 显示4D课件模板
     */
    public void MsgShow4DCourseWareTemplates(String templatePath) {
        if (mOnLineReadFragment != null) {
            String captionUnity = mCaption == null ? "" : mCaption;
            UnityPlayer.UnitySendMessage("Game", "GetCWTitleName", captionUnity);
            UnityPlayer.UnitySendMessage("Game", "Show4DCourseWareTemplates", templatePath);
        }
    }

    /**
     * 显示新节日彩蛋的模型
     */
    public void MsgShowNewEggsTemplates(String templatePath) {
        if (mOnLineReadFragment != null) {
            String captionUnity = mCaption == null ? "" : mCaption;
            UnityPlayer.UnitySendMessage("Game", "GetCWTitleName", captionUnity);
            UnityPlayer.UnitySendMessage("Game", "ShowNewEggsTemplates",
                    templatePath);
        }
    }

    /**
     * 显示自定义模板
     *
     * @param modelPath 模型json的相对路径
     * @param resPath   资源相对路径
     */
    public void MsgShowCustomModelTemplates(String modelPath, String resPath) {
        if (mOnLineReadFragment != null) {
            UnityPlayer.UnitySendMessage("Game", "getCustomModelType",
                    mCustomModelType);
            UnityPlayer.UnitySendMessage("Game", "getNewCourseWareModelPath",
                    modelPath);
            UnityPlayer.UnitySendMessage("Game", "getNewCourseWareResPath",
                    resPath);
            UnityPlayer.UnitySendMessage("Game", "getCustomModel", "");
        }
    }

    public void MsgPlayBaiKeAudio(final int pageIndex) {
        if (pageIndex >= 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((Card4DRocketOnlineReadFragment) mOnLineReadFragment).playCard4DRocketAudio(false);

                }
            });
        }
    }

    public void MsgResetBaikeIndex() {
        UnityPlayer.UnitySendMessage("Game", "ResetBaikeIndex", "");
    }

    public void MsgOnFinishCapture() {

        if (mReadType != MXRConstant.READ_TYPE.OFFLINE
                && mOnLineReadFragment != null
                && mOnLineReadFragment.getUnityPlayer() != null) {
            mOnLineReadFragment.getUnityPlayer().onFinishCapture();
        }

    }

    /*
     *  百科书，退出时，提示返回信息框
     */
    public void showBaikeBackCtrlViewDialog() {
        int title = R.string.not_finished;
        int cancel = R.string.cancel_message;
        // 已有对话框就先退掉
        dismissCurrentDialog();
        mCurrentDialog = MaterialDialogUtil.getDialogCtrlView(this);
        ((MaterialDialog) mCurrentDialog).setContent(title);
        ((MaterialDialog) mCurrentDialog).setActionButton(
                DialogAction.POSITIVE,
                getResources().getString(R.string.confirm_message));
        ((MaterialDialog) mCurrentDialog).getActionButton(
                DialogAction.POSITIVE).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        mCurrentDialog.dismiss();
                    }
                });
        ((MaterialDialog) mCurrentDialog).setActionButton(
                DialogAction.NEGATIVE,
                getResources().getString(cancel));
        ((MaterialDialog) mCurrentDialog).getActionButton(
                DialogAction.NEGATIVE).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mCurrentDialog.dismiss();
                    }
                });
        mCurrentDialog.show();
    }

    /**
     * 显示拍照预览失败
     */
    public void showCameraOpenFailedDialog() {
        try {
            // 已有对话框就先退掉
            dismissCurrentDialog();
            mCurrentDialog = MaterialDialogUtil.getDialogCtrlView(this);
            mCurrentDialog = ((MaterialDialog) mCurrentDialog)
                    .getBuilder()
                    .cancelable(false)
                    .content(getResources().getString(R.string.camera_open_failed))
                    .positiveText(
                            getResources().getString(R.string.confirm_message))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {

                        @Override
                        public void onClick(MaterialDialog dialog,
                                            DialogAction which) {
                            exitByCameraFialed();
                            dialog.dismiss();
                        }
                    }).show();

        } catch (Exception e) {

        }
    }

    /**
     * @Title: MsgShowAnserView
     * @Description:显示答案控件
     */
    public void MsgShowAnserView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != mOnLineReadFragment) {

                    if (mOnLineReadFragment instanceof CurriculumScheduleReadFragment) {
                        ((CurriculumScheduleReadFragment) mOnLineReadFragment)
                                .setAnswerViewVisible();
                    }
                }
            }
        });

    }

    // 开启现实页面时间计时器
    private void startTimer() {
        stopTimer();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(ASSIGN_SEEKBAR);
            }
        }, 100, 100);
    }

    // 停止现实时间计时器
    private void stopTimer() {
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 判断是否为arMv7以上版本cpu
     */
    public boolean isARMv7CPU() {
        return mIsARMv7CPU;
    }

    // 修改阅读进度
    protected void changeReadPercent(String markerId, boolean isAddToFavorite) {
        if (TextUtils.isEmpty(markerId)) {
            return;
        }
        hasClickHot = true;
        ARUtil.getInstance().changeReadPercent(this, mBook.getGUID(), markerId);
        if (ARUtil.getInstance().saveHotPoint(this, mBook.getGUID(), markerId,
                isAddToFavorite)) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    setStarState();
                }
            });
        }
    }

    private void setIsContinueReading(boolean isContinueReading) {
        if (mReadType == MXRConstant.READ_TYPE.OFFLINE
                && mOffLineReadFragment != null) {
            if (mOffLineReadFragment instanceof NormalBookOffLineReadFragment) {
                ((NormalBookOffLineReadFragment) mOffLineReadFragment)
                        .setContinueReadState(isContinueReading);
            }
        }
    }

    public boolean isContinueReading() {
        if (mReadType == MXRConstant.READ_TYPE.OFFLINE
                && mOffLineReadFragment != null) {
            return mOffLineReadFragment.isContinueReading();
        } else {
            return false;
        }
    }

    /**
     * 停止连读，回收资源
     */
    public boolean stopContinueReadIfNeeded() {
        if (isContinueReading()) {
            mOffLineReadFragment.resetContinueRead();
            return true;
        }
        return false;
    }

    public int getCurrentMaxOfflineLength() {
        return mCurrentMaxOfflineLength;
    }

    public void playContinueReadAudioIfNeeded() {
        if (isContinueReading()) {
            mOffLineReadFragment.playContinueReadAudio();
        }
    }

    public void playNextContinueReadAudioIfNeeded() {
        if (isContinueReading()) {
            mOffLineReadFragment.playNextContinueReadAudio();
        }
    }

    public void playNextPageContinueRead() {
        if (isContinueReading()) {
            mOffLineReadFragment.playNextPageContinueRead();
        }
    }

    /**
     * 设置绘本已激活
     */
    public void setIsLocked() {
        mIsLocked = true;
    }

    /**
     * @return 绘本是否已激活
     */
    public boolean getIsLocked() {
        if (!mIsLocked) {
            mIsLocked = DBActivationManager.getInstance().isBookActivated(
                    this, getGUID());
        }
        return mIsLocked;
    }

    public void goTakeVedio(boolean isRetake, String path) {
        if (mOffLineReadFragment != null) {
            if (mclCamera.isCameraWorking()) {
                mclCamera.getInstance(this).Release();
            }
            String markerFolderPath = getMarkerPathByIndex(mOffLineReadFragment.getCurrentImageIndex());
            if (!TextUtils.isEmpty(markerFolderPath)) {
                FileOperator.newFolder(markerFolderPath);
                Intent intent = new Intent();
                intent.setClass(BaseARActivity.this,
                        VideoCaptureActivity.class);
                intent.putExtra("path", markerFolderPath);
                if (isRetake) {
                    intent.putExtra("vedioRetakePath", path);
                }
                mOffLineReadFragment.startActivityForResult(intent, 2);
            }
        }
        hideAddVideoAnim();
    }

    public void goTakePicture(boolean isRetake, String path) {
        if (mOffLineReadFragment != null) {
            if (mclCamera.isCameraWorking()) {
                mclCamera.getInstance(this).Release();
            }
            String markerFolderPath = null;
            if (mImageAnimType == MXRConstant.IMAGE_ANIM_TYPE.ADD_DIY) {
                markerFolderPath = mBookPath + MXRConstant.MARKERS_NAME
                        + File.separator;
            } else if (mImageAnimType == MXRConstant.IMAGE_ANIM_TYPE.ADD_IMAGE) {
                markerFolderPath = getMarkerPathByIndex(mOffLineReadFragment.getCurrentImageIndex());
            } else {
                markerFolderPath = ARUtil.getInstance().getCustomMarkerJsonPath(mBookPath);
            }

            if (!TextUtils.isEmpty(markerFolderPath)) {
                FileOperator.newFolder(markerFolderPath);
                Intent intent = new Intent();
                intent.setClass(BaseARActivity.this,
                        ImageCaptureActivity.class);
                intent.putExtra("path", markerFolderPath);
                if (isRetake) {
                    intent.putExtra("imageRetakePath", path);
                }
                mOffLineReadFragment.startActivityForResult(intent, 1);
            }
        }
        hideAddImageAnim();
    }

    public void intentTagToActivity(int showGifType) {
        switch (showGifType) {
            case 1:
                mShowUgcHelp = 1;
                break;
            case 2:
                mShowUgcHelp = 2;
                break;
            case 3:
                mShowUgcHelp = 3;
                break;
            case 4:
                mShowUgcHelp = 4;
                break;
            default:
                break;
        }
    }

    public JSONStringer genPageJsonObject() {
        Environment environment = XMLParse.getInstance().getEnvironment();
        List<Marker> markers = new ArrayList<Marker>();
        ArrayList<Marker> nonElectronicMarkers = XMLParse.getInstance().getNonElectronicMarkers();
        if (null != mMarkers) {
            markers.addAll(mMarkers);
        }
        if (null != nonElectronicMarkers) {
            markers.addAll(nonElectronicMarkers);
        }
        JSONStringer stringer = new JSONStringer();
        try {
            stringer.object();
            stringer.key("page");
            stringer.object();
            boolean isFullMode = false;
            for (Marker marker : markers) {
                Page page = marker.getPage();
                if (page == null) {
                    continue;
                } else {
                    stringer.key(String.valueOf(page.getPageIndex()));
                    stringer.value(page.getMarkerID());
                    if (!isFullMode) {
                        if (marker.getRegion() != null
                                && marker.getRegion().getX() == 0.0f) {
                            isFullMode = true;
                        }
                    }
                }
            }
            stringer.endObject();

            long is_full = isFullMode ? 1L : 0L; // 1 全幕 ；0 半幕
            stringer.key("is_full");
            stringer.value(is_full);

            stringer.key("book_id");
            stringer.value(mBook.getGUID());
            stringer.key("template_id"); // 新书模板类型
            stringer.value(environment.getTemplateID());
            stringer.key("track_mode"); // 轨迹阅读轨道模式
            stringer.value(environment.getTrackMode());
            // 点读提示类型
            stringer.key("prompt_type"); // 点读提示类型(绘本声音触发/自定义)
            stringer.value(environment.getPromptType());
            stringer.key("recognition_type"); // 识别类型
            stringer.value(environment.getRecognitionType());
            stringer.key("new_book"); // 4D新书识别
            stringer.value(environment.getCard4DType());
            stringer.key("exist_model");
            stringer.value(environment.getExistModel());
            stringer.key("continuous_scan"); // 4D连续扫描
            stringer.value(environment.getContinuousScan());
            stringer.key("progressbar"); // 4D阅读进度条
            stringer.value(environment.getProgressBar());
            // 绘本类型
            stringer.key("book_mode");
            switch (environment.getBookModeType()) {
                case NEW_BOOK:
                    stringer.value("1");
                    break;
                default:
                    stringer.value("0");
                    break;
            }
            stringer.endObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        markers.clear();
        return stringer;
    }

    /**
     * 显示全景开场动画
     */
    public void MsgShowPanoLoadingView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showPanoLoadingDialog();
            }
        });

    }

    /**
     * 供unity判断，本机型是否关闭抗锯齿
     */
    public boolean MsgNeedCloseAntiAliasing() {
        return mIsIntelCPU;
    }

    /**
     * 显示全景加载中动画
     */
    public void showPanoLoadingDialog() {
        // 已有对话框就先退掉
        dismissCurrentDialog();
        mCurrentDialog = new PanoLoadingDialog(this);
        mCurrentDialog.show();
    }

    /**
     * 更新相册按钮和相册照片
     */
    public void updateAlbumView() {
        if (mOnLineReadFragment != null) {
            mOnLineReadFragment.getNewestBitmap(new File(
                    MXRConstant.SCREEN_SHOT_PATH + getBookName()));
        }
    }

    public void showWebsite(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            new WebsiteViewDialog(context, url, statisticsType)
                    .show();
        }
    }

    private void saveSharedPreferences() {
        SharedPreferences prefs = this.getSharedPreferences(
                "ecnu", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (editor == null) {
            return;
        }
        editor.putBoolean("notTip", false);
        editor.commit();

    }

    /**
     * 按钮点击事件回调
     */
    @Override
    public void onItemClick(OperaItem item, int pos) {

        if (item.mDrawableId == R.drawable.icon_model_share) {
            goCustomShareSDKActivity(0, null);
        } else if (item.mDrawableId == R.drawable.icon_direction_switch) {//屏幕翻转
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                MsgChangeToLandScape();
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                MsgChangeToPortrait();
            }
        } else if (item.mDrawableId == R.drawable.icon_close_ground) {//关闭地面
            closeGrounds();
            if (mClickedOperaItem) {
                item.setmTitle(getResources().getString(R.string.open_ground));
                mOperaPopup.notifyData();
                mClickedOperaItem = false;
            } else {
                item.setmTitle(getResources().getString(R.string.close_ground));
                mOperaPopup.notifyData();
                mClickedOperaItem = true;
            }
        }

    }

    public void closePopup() {
        if (mOperaPopup != null) {
            mOperaPopup.dismiss();
        }

    }


    /**
     * 上下文菜单
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        this.getMenuInflater().inflate(R.menu.meun_speed, menu);
        menu.setGroupCheckable(0, true, true);
    }


    /**
     * 是否扫描模式下的UNITY逻辑判断
     */
    public void MsgIsScanMode() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mOnLineReadFragment != null) {
                    mOnLineReadFragment.setOnlineHeadVisibility(false, true);
                }
            }
        });
    }

    /**
     * 检测指定页码是否已下载
     */
    public int MsgCheckFolderIsDownloadedAtIndex(int index) {
        Marker marker = getMarkerByIndex(index);
        String markerPath = getBookPath() + File.separator
                + marker.getFolderName();
        MXRFileListManager mXRFileListManager = new MXRFileListManager();
        if (FileOperator.isFileExist(markerPath)
                && mXRFileListManager.pageIsDownloaded(getGUID(), marker.getFolderName())) {
            return 1;
        } else {
            return 0;
        }
    }


    /**
     * 启动下载页码
     */
    public void MsgSetDownloadMarkerIndex(final int index) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mOnLineReadFragment != null) {
                    if (mOnLineReadFragment instanceof NormalBookOnLineReadFragment) {
                        ((NormalBookOnLineReadFragment) mOnLineReadFragment).loadPageResource(index);
                    }
                }
            }
        });
    }

    /**
     * 下载资源时存储的文件夹根目录名字
     */
    public String MsgGetResStoreRootPath() {
        return MXRConstant.APP_DREAM_COMMON_PATH
                + "DreamCommon";
    }

    /**
     * 是否为流畅版
     */
    public boolean MsgGetIsSmoothStyle() {
        SharedPreferences prefs = this.getSharedPreferences(
                "ecnu", Context.MODE_MULTI_PROCESS);
        return prefs.getBoolean(
                "is_smooth_mode",
                false);
    }

    /**
     * AR相机是否开启
     */
    public boolean MsgGetIsARCamereOn() {
        SharedPreferences prefs = this.getSharedPreferences(
                "ecnu",
                Context.MODE_MULTI_PROCESS);
        return prefs.getBoolean(
                "is_camera_open",
                true);
    }

    /**
     * 展示无相机权限信息框
     */
    public void MsgShowNoCameraDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showCameraDialog();
            }
        });
    }

    public void loadResSuc(String markerPath) {
        UnityPlayer.UnitySendMessage("Game", "LoadResSuc", markerPath);
    }

    public void getCurrentMedia(ExoMediaPlayer mediaPlayer, float totalcount, float currentCount) {
        if (audioListener != null) {
            audioListener.getCurrentMediaPlayer(mediaPlayer, totalcount, currentCount);
            if (audioTimer != null) {
                audioTimer.cancel();
            }
            audioTimer = new Timer();
            Log.d("BaseARActivity", "getCurrentMedia: ");
        }
    }

    public void startIAudio() {
        if (audioListener != null) {
            audioListener.onMediaStart();
            if (audioTimer == null) {
                audioTimer = new Timer();
            }
            audioTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (mMediaPlayer == null) {
                        return;
                    }
                    try {
                        if (mMediaPlayer.isPlaying()) {
                            audioListener.onMediaProgress((int) mMediaPlayer.getCurrentPosition());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, 0, 50);
            Log.d("BaseARActivity", "startIAudio: ");
        } else {
            Log.d("BaseARActivity", "startIAudio: 没有注册audioListener");
        }

    }

    private void pauseIAudio() {
        if (audioListener != null) {
            audioListener.onMediaPause();
            Log.d("BaseARActivity", "pauseIAudio: ");
        }
    }

    private void stopIAudio() {
        if (audioListener != null) {
            audioListener.onMediaStop();
            if (audioTimer != null) {
                audioTimer.cancel();
                audioTimer = null;
                Log.d("BaseARActivity", "stopIAudio: 取消计时器 ");
            }
        }
    }

    /**
     * 重置模型数据
     */
    public void MsgResetScanMarkerData() {
        UnityPlayer.UnitySendMessage("Game", "MsgResetScanMarkerData", "");
    }

    /**
     * 某一页是否已经解锁
     */
    public boolean MsgGetMarkerIsLocked(final int index) {
        if (mBook.getLockedPage() == null || "".equals(mBook.getLockedPage()) || DBActivationManager.getInstance().isBookActivated(this, mBook.getGUID())) {
            return false;
        }
        int lockedPageIndex;
        try {
            if (mBook.getLockedPage().contains("P")) {
                lockedPageIndex = Integer.parseInt(mBook.getLockedPage().split("P")[1]);
            } else {
                lockedPageIndex = Integer.parseInt(mBook.getLockedPage());
            }
        } catch (Exception e) {
            return false;
        }
        int currentPageIndex = index + 1;
        Log.d("unity test", "index == " + index + " ，第 " + currentPageIndex + " 页,lockedPage == " + lockedPageIndex);
        if (currentPageIndex >= lockedPageIndex) {
            mOriginalReadType = MXRConstant.READ_TYPE.OFFLINE;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showBookLockDialog(index);
                }
            });
            return true;
        } else {
            return false;
        }
    }


    private class MyPlayerEventListener implements PlayerEventListener {

        private CallBack callBack;

        public MyPlayerEventListener() {

        }

        public MyPlayerEventListener(CallBack callBack) {
            this.callBack = callBack;
        }


        @Override
        public void onPrepared() {
            com.syviria.mcl.Log.i("onPlayStateChanged", "-----------------1");
            long duration = mMediaPlayer.getDuration();
            com.syviria.mcl.Log.i("onPlayStateChanged", "-----------------2-------duration = " + duration);
            mMediaPlayer.setSpeed(currentSpeed);
            if (mOffLineReadFragment != null) {
                com.syviria.mcl.Log.i("onPlayStateChanged", "-----------------3-------duration = " + duration);
                mOffLineReadFragment.setSeekinfo(mMediaPlayer, (int) duration);
                com.syviria.mcl.Log.i("onPlayStateChanged", "-----------------4-------duration = " + duration);
                mOffLineReadFragment.setSpeed(currentSpeed);
                com.syviria.mcl.Log.i("onPlayStateChanged", "-----------------5-------duration = " + duration);
            }
            com.syviria.mcl.Log.i("onPlayStateChanged", "-----------------6-------duration = " + duration);
            if (callBack != null) {
                callBack.onCallBack();
            }
        }

        @Override
        public void onCompletion() {
            if ("Yes".equals(currentAudio.getIsMutable())) {
                mCurrentAudioView.setBackgroundResource(R.drawable.select_btn_custom_audio);

            }
            mediaComplement(currentAudio);
        }

        @Override
        public void onError() {

        }

        @Override
        public void onInfo(int info, int extra) {

        }

        @Override
        public void onVideoSizeChanged(int width, int height) {

        }
    }

    public void showBookLockDialog(final int index) {

        BookNeedUnlockDialog bookNeedUnlockDialog = new BookNeedUnlockDialog(BaseARActivity.this);
        bookNeedUnlockDialog.show();
        bookNeedUnlockDialog.setClicklistener(new BookNeedUnlockDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                bookNeedUnlockDialog.dismiss();
                setPageNavByMarkerIndex(index);
                clickConfirmBack();
            }

            @Override
            public void doCancel() {
                bookNeedUnlockDialog.dismiss();
                MsgResetScanMarkerData();
                MsgRemoveModelLoadingView();
            }

            @Override
            public void doClose() {
                bookNeedUnlockDialog.dismiss();
                MsgResetScanMarkerData();
                MsgRemoveModelLoadingView();
            }
        });
    }

    private void clickConfirmBack() {

        Environment environment = XMLParse.getInstance().getEnvironment();

        if (mOriginalReadType == MXRConstant.READ_TYPE.ONLINE) {
            responseBackClick();
        } else {

            stopRecordVideo();

            // 模板12且跟踪模式为5时不重置参数
            if (!environment.getTemplateID().equals("12") || !environment.getTrackMode().equals("5")) {
                MsgResetParameterWhenBack();
            }
            removeActionCloseGround();

            if (getBook().getBookReadType() == 4) {
                exitByCameraFialed();
            }
        }
    }

    public boolean isJiaocai() {
        Environment environment = XMLParse.getInstance().getEnvironment();
        String templateID = environment.getTemplateID();
        if (templateID.equals("12")) {
            return true;
        }
        return false;
    }

    public boolean isXinJiaocai() {
        Environment environment = XMLParse.getInstance().getEnvironment();
        String templateID = environment.getTemplateID();
        if (templateID.equals("30")) {
            return true;
        }
        return false;
    }

    public void MsgShowSimilarMarker(String s) {
        Log.d("unity test", " MsgShowSimilarMarker str = " + s);
        String content = s.split("]")[0];
        content = content.split("\\[")[1];

        String[] str = content.split(",");
        final int[] pageNumber = new int[str.length];
        for (int i = 0; i < str.length; i++) {
            pageNumber[i] = Integer.parseInt(str[i]);
        }
        Log.d("unity test", " MsgShowSimilarMarker str = " + s);
        if (mOnLineReadFragment instanceof Card4DRocketOnlineReadFragment) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((Card4DRocketOnlineReadFragment) mOnLineReadFragment).showChooseBookDialog(pageNumber);
                }
            });

        }
    }

    public void MsgHideSimilarMarker() {
        Log.d("unity test", "MsgHideSimilarMarker");
        if (mOnLineReadFragment instanceof Card4DRocketOnlineReadFragment) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((Card4DRocketOnlineReadFragment) mOnLineReadFragment).hideChooseBookDialog();
                }
            });

        }
    }

    public float MsgGetStatusBarHeight() {
        float res = 0;
        if (com.syviria.common.utils.DensityUtil.isAll(this)) {
            res = com.syviria.common.utils.DensityUtil.getStatusBarHeight(this) * 1.0f;
        }
        return res;
    }

    public void MsgReleaseCam() {
        mclCamera.getInstance(this.getApplicationContext()).Release();
    }

    public void unityStartBuiltInGame() {
        UnityPlayer.UnitySendMessage("Game", "unityStartBuiltInGame", "");
    }

    public void MsgShowBuiltInGameBtn() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mOnLineReadFragment != null) {
                    mOnLineReadFragment.setIvGameState(View.VISIBLE);
                }
            }
        });

    }

    public void MsgHideBuiltInGameBtn() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mOnLineReadFragment != null) {
                    mOnLineReadFragment.setIvGameState(View.GONE);
                }
            }
        });
    }

    /**
     * 资源仍在下载时提示，返回true表示已提示
     */
    public boolean resourceIsDownloadingTip(String path) {
        Log.i("downloadOk", "1--path = " + path);
        if (!TextUtils.isEmpty(path) && !path.startsWith(MXRConstant.APP_DREAM_COMMON_PATH)) {
            return false;
        }
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            for (String key : MXRConstant.downloadingFileMap.keySet()) {
                Log.i("downloadOk", "key = " + key + "---val = " + String.valueOf(MXRConstant.downloadingFileMap.get(key)));
            }
            if (!MXRConstant.downloadingFileMap.containsKey(path) || !MXRConstant.downloadingFileMap.get(path)) {
                return false;
            }
        }
        showTip();
        return true;
    }

    private void showTip() {
        Toast.makeText(this, "资源下载中...", Toast.LENGTH_SHORT).show();
    }

    private class LoadingUgcDataThread extends Thread {

        public void run() {
            if (MXRConstant.BOOK_TYPE.DIY_BOOK.equals(mBookType)) {

                clearArrays();

                loadPhotos();

                return;
            }
            ARUtil.getInstance().saveIsReading(BaseARActivity.this, true);
            XMLParse.getInstance().setContext(BaseARActivity.this);
            XMLParse.getInstance().parse(mBook.getGUID(), mBookPath, mBookPath + "/others/config.xml");
            if (mBook != null) {
                int account = MXRDBManager.getInstance(BaseARActivity.this).getHotPointCount(mBook.getGUID());
                if (account != mBook.getHotPoints()) {
                    mBook.setHotPoints(account);
                    MXRDBManager.getInstance(BaseARActivity.this).updateBook(mBook);
                }
            }
            mEvents = XMLParse.getInstance().getEvents();
            mPageIndexs = XMLParse.getInstance().getPageIndexs();
            mMarkers = XMLParse.getInstance().getMarkers();
            mMarkerSize = XMLParse.getInstance().getMarkerSize();
            if (mMarkers == null || mMarkers.size() == 0)
            {
                sendMessage(2);
                return;
            }

            if (mMarkerSize != null && mMarkerSize.getHeight() != 0) {
                if ((mMarkerSize.getWidth() * 1.0f / mMarkerSize.getHeight()) > 1.3f) {
                    String type = mBook.getBookType();
                    if ("106".equals(type) || "103".equals(type) || "1".equals(type)) {
                        mIsOrientation = false;
                    } else {
                        mIsOrientation = true;
                    }
                } else {
                    mIsOrientation = false;
                }
            }

            Environment environment = XMLParse.getInstance().getEnvironment();
            if (environment != null) {
                mBookModeType = environment.getBookModeType();

            }

            mResources = XMLParse.getInstance().getResources();
            mCardCourses = XMLParse.getInstance().getCardCourses();

            loadPhotos2();
        }
    }

    private class LoadingDataThread extends Thread {

        public void run() {
            if (MXRConstant.BOOK_TYPE.DIY_BOOK.equals(mBookType)) {

                clearArrays();

                loadPhotos();

                return;
            }
            ARUtil.getInstance().saveIsReading(BaseARActivity.this, true);
            XMLParse.getInstance().setContext(BaseARActivity.this);
            XMLParse.getInstance().parse(mBook.getGUID(), mBookPath, mBookPath + "/others/config.xml");
            if (mBook != null) {
                int account = MXRDBManager.getInstance(BaseARActivity.this).getHotPointCount(mBook.getGUID());
                if (account != mBook.getHotPoints()) {
                    mBook.setHotPoints(account);
                    MXRDBManager.getInstance(BaseARActivity.this).updateBook(mBook);
                }
            }
            mEvents = XMLParse.getInstance().getEvents();
            mPageIndexs = XMLParse.getInstance().getPageIndexs();
            mMarkers = XMLParse.getInstance().getMarkers();
            mMarkerSize = XMLParse.getInstance().getMarkerSize();
            if (mMarkers == null || mMarkers.size() == 0)
            {
                sendMessage(2);
                return;
            }

            if (mMarkerSize != null && mMarkerSize.getHeight() != 0) {
                if ((mMarkerSize.getWidth() * 1.0f / mMarkerSize.getHeight()) > 1.3f) {
                    String type = mBook.getBookType();
                    if ("106".equals(type) || "103".equals(type) || "1".equals(type)) {
                        mIsOrientation = false;
                    } else {
                        mIsOrientation = true;
                    }
                } else {
                    mIsOrientation = false;
                }
            }

            Environment environment = XMLParse.getInstance().getEnvironment();
            if (environment != null) {
                mBookModeType = environment.getBookModeType();

            }

            mResources = XMLParse.getInstance().getResources();
            mCardCourses = XMLParse.getInstance().getCardCourses();
            loadPhotos();
        }
    }

    private void checkBookActivatedState() {
    }


    private String switchTypeByTypeId(int typeId) {
        String textType = "UN_KNOW";
        switch (typeId) {
            case 0: //video
                textType = "video";
                break;

            case 1://audio
                textType = "audio";
                break;

            case 3: //website
                textType = "website";
                break;
            case 4: //image
                textType = "image";
                break;
        }
        return textType;
    }

    public void MsgChangeNavBarClickIndex(int uid) {

    }

    public int MsgModelIsActiveInsideBook(String instanceName, int childIndex) {
        return 1;
    }

    public void MsgSetBackViewVisibility(int flag) {

    }


    @Override
    public void showModel(BaseModel model) {

    }

    @Override
    public void hideModel(BaseModel model) {

    }

    @Override
    public boolean isShowModel() {
        return false;
    }

    @Override
    public Model3D getModel3D() {
        return null;
    }

    @Override
    public void hideImage(Image2D image2D) {

    }

    @Override
    public void hideVideo(Video2D video2D) {

    }

    @Override
    public void hideWebsite(Website website) {

    }

    @Override
    public void hideWeb3DSite(Web3D web3D) {

    }

    protected boolean playTrackEventAudio(Audio audio) {
        return false;
    }

    protected boolean isPlayCardAnim(Button3D button3D) {
        return true;
    }

    protected void responseAnswerAudio(int position) {

    }

    protected void playAnswerAudio(Button3D cardCourse, View view) {

    }

    public void stopPlayCardAnim(boolean removeDialog) {

    }

    protected abstract void setTabSelection();

    public abstract void hideFragments(FragmentTransaction fragmentTransaction);

    protected abstract void showOnLineReadFragment(FragmentTransaction fragmentTransaction);

    protected abstract void showOffLineReadFragment(FragmentTransaction fragmentTransaction);

    public void setPageNavByMarkerIndex(int markerPosition) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return false;
        }
    }

    protected void changeContentView(String s) {

    }

    public interface CallBack {
        void onCallBack();
    }

    /**
     * 自动对焦
     *
     */
    private class AutoFocusCameraTask extends AsyncTask<Void, Void, Void> {

        private boolean canCameraAutoFocus = true;

        public void stopAutoFocus() {
            canCameraAutoFocus = false;
        }

        public void autoFocusCamera() {
            if (mReadType == MXRConstant.READ_TYPE.OFFLINE) return;
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        mclCamera.getInstance(BaseARActivity.this).autoFocus();
                    } catch (Exception e) {

                    }
                }
            });
        }

        public boolean isAutoFocus() {
            return canCameraAutoFocus;
        }

        @Override
        protected Void doInBackground(Void... params) {
            while (canCameraAutoFocus) {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                if (canCameraAutoFocus) {
                    autoFocusCamera();
                }
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

    }

}
