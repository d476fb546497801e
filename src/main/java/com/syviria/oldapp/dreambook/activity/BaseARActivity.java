package com.syviria.oldapp.dreambook.activity;
import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import com.dueeeke.videoplayer.listener.PlayerEventListener;
import com.syviria.collection.MXRDataCollect;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.fragment.OffLineReadFragment;
import com.syviria.oldapp.dreambook.fragment.OnLineReadFragment;
import com.syviria.oldapp.dreambook.listen.IAudioListener;
import com.syviria.oldapp.dreambook.model.ARInterface;
import com.syviria.oldapp.dreambook.model.Audio;
import com.syviria.oldapp.dreambook.model.BaseAction;
import com.syviria.oldapp.dreambook.model.BaseEvent;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.BookActivation;
import com.syviria.oldapp.dreambook.model.CardCourse;
import com.syviria.oldapp.dreambook.model.CustomBitmap;
import com.syviria.oldapp.dreambook.model.Marker;
import com.syviria.oldapp.dreambook.model.PageMarker;
import com.syviria.oldapp.dreambook.model.Size;
import com.syviria.oldapp.dreambook.util.ExoMediaPlayer;
import com.syviria.oldapp.dreambook.util.MXRFileListManager;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.view.dialog.BookUnlockDialog;
import com.syviria.oldapp.dreambook.view.dialog.CommomSureDialog;
import com.syviria.oldapp.dreambook.view.dialog.LoadingDialog;
import com.syviria.oldapp.dreambook.view.dialog.OperaPopupWindow;
import com.syviria.oldapp.dreambook.view.dialog.OperaTextPopupWindow;
import com.syviria.oldapp.dreambook.view.widget.GoldShowView;
import com.syviria.oldapp.dreambook.view.widget.SelectAudioSpeedPopupWindow;
import com.syviria.xhy.api.presenter.LessonPresenter;
import com.syviria.xhy.model.UserInfo;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public abstract class BaseARActivity extends AppCompatActivity implements OperaPopupWindow.OnItemOnClickListener,
		View.OnClickListener, ARInterface {
	
    private IAudioListener audioListener;

	public void setAudioListener(IAudioListener audioListener) {
		this.audioListener = audioListener;
	}

    /**
     * Holds the activity weakly so delayed messages, such as the loading-progress chain that can
     * wait several seconds, do not keep a finished activity in memory. Messages that arrive after
     * it has been collected are dropped.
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
     * The popup is rebuilt after the flag changes so its items reflect whether a model is present.
     */
    public void setHasModel(boolean hasModel) {
        mHasModel = hasModel;
        initOperaPopup();
    }

    public boolean isBackCamera() {
        return mIsBackCamera;
    }


    public class ReceiveColorEggListener extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean onGetColorEgg = intent.getBooleanExtra(
                    "onGetColorEgg", false);
            boolean onOpenColorEgg = intent.getBooleanExtra(
                    "onOpenColorEgg", false);

            // A got-egg broadcast takes priority when both flags are set. An egg type of -1 means
            // the extra was missing, so nothing is enabled.
            if (onGetColorEgg) {
                int egg_type = intent.getIntExtra(
                        "color_egg_get_type", -1);
                if (egg_type != -1) { // 拿到彩蛋
                    MethodUtil.getInstance().enableGo2ShelfDirectly(
                            BaseARActivity.this, true);
                }

            } else if (onOpenColorEgg) {
                dismissCurrentDialog();
                // The current dialog is dismissed first so the toast, shown for 5 seconds, does
                // not stack on it.
                showToastDialog((BaseARActivity.this.getString(R.string.getted_egg_later)), 5L * 1000L);
            }
        }

    }

	/**
	 * Message codes for mHandler. They must stay distinct from ASSIGN_SEEKBAR (4), which shares
	 * the same switch.
	 */
	private static final int LOADING_COMPLETED = 1;
	private static final int DOWNLOAD_ERROR = 2;
	private static final int LOADING_PROGRESS = 3;

	protected MXRConstant.READ_TYPE mReadType = MXRConstant.READ_TYPE.OFFLINE; // 当前阅读状态

	public MXRConstant.READ_TYPE mOriginalReadType = MXRConstant.READ_TYPE.OFFLINE; // 开启时阅读状态

	public OnLineReadFragment mOnLineReadFragment = null; // 在线阅读Fragment

	protected OffLineReadFragment mOffLineReadFragment = null; // 离线阅读Fragment

	protected FragmentManager mFragmentManager = null;

	private ArrayList<String> mCurrentEventIDs = null;

	protected List<CustomBitmap> mPhotos = null;

	private ArrayList<Integer> mPageIndexs = null;

	protected ArrayList<Marker> mMarkers = null; // 所有Marker集合

	protected String mBookPath = null; // 绘本目录

	public Book mBook = null; // 绘本信息

	protected HashMap<String, BaseEvent> mEvents = null; // 所有Event集合

	private HashMap<String, String> mResources = null; // 所有资源集合

	private ExoMediaPlayer mMediaPlayer = null; // 音频播放器

	private MediaPlayer mResourceMediaPlayer = null; // 资源音频播放器

	protected int mCurrentMarkerIndex = 0; // 当前Marker索引

	private boolean mIsPlayingAudio = false; // 是否正在播放音频

	private Dialog mCurrentDialog = null;

    public CommomSureDialog commomSureDialog = null;

	private static final String TAG = "BaseARActivity";
	public static final int MAX_ECNU_OFFLINE_LENGTH = 4;// ECNU阅读次数限制4次

	private Timer audioTimer;
	private BaseAction clickBaseAction;
	Audio currentAudio;
	private boolean isABBtnGame;
	boolean isNewReset;
	private LessonPresenter lessonPresenter;
	private LoadingDialog loadingDialog;
	private AutoFocusCameraTask mAutoFocusCameraTask;
	private View mCurrentUgcView;
	private OperaPopupWindow mOperaPopup;
	private ProgressBar mProgressBarLoading;
	private String mResourcePath;
	private OperaTextPopupWindow mSharePopup;
	private boolean mSuperColorEgg;
	private UserInfo mUser;
	private String panoramaPath;

	private final int LOADING_PROGRESS_DELAY = 400;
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
	private ImageView mCurrentAudioView = null;
	private int mImagePadding = 0;
	private int mShowUgcHelp = 0;
	private String[] EXTENSION_SUFFIX = new String[]{"jpg", "png", "jpeg", "gif", "bmp"};
	private MXRConstant.AUDIO_TYPE mAudioType = MXRConstant.AUDIO_TYPE.UN_KNOW;
	private int mDefaultButtonSize = 0;
	private float mScaleFactor = 0.0f;
	private MXRConstant.BOOK_MODE_TYPE mBookModeType = MXRConstant.BOOK_MODE_TYPE.UN_KNOW;
	private final float WIDTH_HEIGHT_RATIO = 1.3f;
	protected boolean mIsOrientation = false;

	public boolean isModelShow = false;// 是否有模型展示

	public boolean isJoystickGameModel = false;

	protected boolean mFromIvExplore = true;
	private String mUniqueAudioID = null;
	private final int MAX_OFFLINE_LENGTH = -1;
	private int mCurrentMaxOfflineLength = -1;
	private MediaRecorder mMediaRecord = null;
	private boolean mIsStop = false;
	protected MXRConstant.BOOK_TYPE mBookType = MXRConstant.BOOK_TYPE.NORMAL_BOOK;

	public void  onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        MXRConstant.setAppRootPath(this, true);
        // The permission request is asynchronous, so setup below continues whether or not it is
        // granted yet. 7777 is the request code passed back to the result callback.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 7777);
        }

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

		VolleyManager.getInstance().init(this);

		MXRDataCollect.getInstance().init(this);

		// getDimension returns pixels as a float. The cast drops the fraction.
		mMoveOffset = (int) getResources().getDimension(R.dimen.card_move_offset);

        selectAudioSpeedPopupWindow = new SelectAudioSpeedPopupWindow(this, new SelectAudioSpeedPopupWindow.SpeedSelectInterface() {
            @Override
            public void onSpeedChecked(float s) {
                // mMediaPlayer must already exist when a speed is picked. The offline fragment
                // gets the same speed so its display matches the player.
                currentSpeed = s;
                mMediaPlayer.setSpeed(currentSpeed);
                if (mOffLineReadFragment != null) {
                    mOffLineReadFragment.setClick(true);
                    mOffLineReadFragment.setSpeed(currentSpeed);
                }
            }
        });
	}

	private Timer timer;

	private boolean isCommonModelType;
	private boolean mIsCustomModelReset;

	private String mCustomModelType;
	private String mDayAndNight;
	private String mCaption;

	private ProgressBar progressBar;

	protected boolean mIsUnityCall = false; // 绘本被调用
	protected MXRConstant.MODEL_TYPE mModelType = MXRConstant.MODEL_TYPE.UN_KNOW;
	private String mModelPath = null;
	private String mCommonModelPath = null;
	private Dialog arNoResDialog;

	private boolean mIsFirstAudio = true;

	private BookActivation mBookActivation = null;
	private String mResourceParentPath = null;

	protected int mMultiViewCount = 0;// 多视角连拍图个数
	private int mCurrentViewIndex = 0;
	private MXRFileListManager mMxrFileListManager = null;
	private boolean	mIsNeedInactive = true;
	private SensorManager mSensorManager = null;
	private double mZvertical = 2.0;// Z轴数值
	/**
	 * Standard gravity in m/s², negative to match the sign convention of the z reading.
	 */
	private final double	mGravity	= -9.80665;
	private String				mUserID = null;

	private MXRConstant.RETURN_TYPE mReturnType = MXRConstant.RETURN_TYPE.UN_KNOW;

	private boolean mIsLoadMarkerFromTrain = false;
	private boolean mHasMarkerWithLogo = false;
	private final int ASSIGN_SEEKBAR = 4;
	private final int INTERVAL_TIME = 100;
	private Timer mTimer = null;
	private float mStartTime = 0.0f;
	/**
	 * -1 means no segment end is set. Any other value is the end position in seconds.
	 */
	private float mEndTime = -1.0f;
	private Audio mCurrentAudio = null;
	private boolean mIsARMv7CPU = true;
	private boolean mIsIntelCPU = false;
	private GoldShowView mGoldShowView = null;
	private View mCurrentFaceRecordView = null;
	protected ArrayList<CardCourse> mCardCourses = null;
	protected List<CustomBitmap> mCardPhotos = null;
	protected ArrayList<Marker> mCardMarkers = null;
	private Size mMarkerSize = null;
	protected int mLockedPageIndex = -1;
	private boolean mIsLocked = false;
	private MXRConstant.IMAGE_ANIM_TYPE mImageAnimType = MXRConstant.IMAGE_ANIM_TYPE.ADD_IMAGE;
	private int mLastX = 0;
	private int mLastY = 0;
	private int mMoveOffset = 0;
	private int mCurrentProgress = 0;
	private boolean mIsDiyBook = false;
	private boolean mHasModel = false;
	private String modelType = "";

	private Handler loadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Forces the bar to full. It does nothing if no bar has been attached.
			case 0:
				if (progressBar != null) {
					progressBar.setProgress(100);
				}
				break;

			case 1:
				mCurrentDialog.dismiss();
				mCurrentDialog = null;
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	/**
	 * Only the z-axis acceleration is kept. Until the first reading arrives, mZvertical keeps its
	 * initial 2.0.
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

	private boolean isBackReturn = false;
	private boolean hasClickHot = false;
	private MyPlayerEventListener mOnVideoViewStateChangeListener = null;

	protected long mStartReadingTime = 0L;

	private int statisticsType = 0;

    public float currentSpeed = 1.0f;

    private SelectAudioSpeedPopupWindow selectAudioSpeedPopupWindow;

	private ReceiveColorEggListener mReceiveColorEggListener = null;
	public boolean canGo360Scene = false;
	public boolean has360SceneAction = false;
	public BookUnlockDialog mUnlockBookDialog = null;
	private String mCameraBackground = "0";
	private List<PageMarker> mPageMarkers = new ArrayList<>();
	private boolean mClickedOperaItem = true;
	private boolean mIsBackCamera = true;
	private boolean canShakeActionInvoke = false;
	public String mDeleteMarkerIds = "";
	private String LANDSCAPE = "Landscape";
	private String PORTRAIT = "Portrait";
	/**
	 * Created during construction, so it is bound to the main thread's looper.
	 */
	private Handler mHandler = new MyHandler(this);

	private void handleMyMessage(Message msg) {
		if (msg == null) {
			return;
		}
		switch (msg.what) {

		case LOADING_COMPLETED:
			mRootView.setVisibility(View.VISIBLE);
			// Flash-card screens open their card fragment instead of the tab selection and close
			// the loading dialog themselves.
			if (this instanceof FlashCardsActivity) {
				dismissCurrentDialog();
				((FlashCardsActivity) this).setCardFragment();
			} else {
				setTabSelection();
			}
			break;

		case DOWNLOAD_ERROR:
			if (mBookType != MXRConstant.BOOK_TYPE.DIY_BOOK) {
				dismissCurrentDialog();
				mCurrentDialog = MethodUtil.getInstance().showToast(BaseARActivity.this, BaseARActivity.this.getString(R.string.download_error), 4000L);
				if (mBook != null) {
					MethodUtil.getInstance().enableRedownloadBook(BaseARActivity.this, mBook.getGUID());
				}
				// Finishes 500 ms after the 4000 ms toast so the error stays visible before the
				// page closes.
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

        // Each step adds 10 and re-posts itself. Up to 60 the delay is a flat 400 ms; above that
        // it grows with progress (70 waits 400 + 70*60 = 4600 ms, 90 waits 5800 ms), so the bar
        // slows near the end. Nothing is re-posted once it reaches 100.
        case LOADING_PROGRESS:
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
            int mCurrent = (int) mMediaPlayer.getCurrentPosition();
            // mEndTime is in seconds and the player position in milliseconds, so an end of 2.5
            // stops playback at 2500 ms. An end of -1 means no end point and the clip plays to
            // completion. When an end is set, mCurrentAudio must be non-null because it is
            // dereferenced here.
            if (mMediaPlayer != null && (mEndTime != -1) && mCurrent >= mEndTime * 1000) {
                if (!mCurrentAudio.isCustom() && isNormalBook() && !isContinueReading()) {
                    changeReadPercent(mCurrentAudio.getID(), true);
                }
                if (isCardBaiKe()) {
                    MsgResetBaikeIndex();
                }
                // The segment is stopped first so the continue-read audio starts on a freed
                // player.
                stopAudio(true);
                playContinueReadAudioIfNeeded();
            }
            break;

        default:
            break;
		}
	}

    private PlayerEventListener mOnVideoViewStateChangeListener2 = new PlayerEventListener() {

        @Override
        public void onPrepared() {
            // A newly prepared clip starts at normal speed, so the chosen speed is re-applied
            // here. The fragment gets the duration for its seek bar.
            long duration = mMediaPlayer.getDuration();
            mMediaPlayer.setSpeed(currentSpeed);
            if (mOffLineReadFragment != null) {
                mOffLineReadFragment.setSeekinfo(mMediaPlayer, (int) duration);
                mOffLineReadFragment.setSpeed(currentSpeed);
            }
        }

        @Override
        public void onCompletion() {
            // Types 0 and 2 report the same values. Only type 1 reports a different first
            // argument.
            if (statisticsType == 0) {
                MXRDataCollect.getInstance().readHotStop(0, 2);
            } else if (statisticsType == 1) {
                MXRDataCollect.getInstance().readHotStop(1, 2);
            } else if (statisticsType == 2) {
                MXRDataCollect.getInstance().readHotStop(0, 2);
            }
            // After a clip finishes, the continue-read audio, if any, is chained on.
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

	private boolean isSpcBook = false;

	public boolean hasShowShareText = false;
	public int mCustomBookScanList = 0;
	private String mLinkedResources = "";
	private String mShowStyle = "";
	public boolean mIsSetCurMarkerFromUnity = false;
	private List<BaseEvent> baseEvents = new ArrayList<>();
	private List<BaseAction> showEvents = new ArrayList<>();

}
