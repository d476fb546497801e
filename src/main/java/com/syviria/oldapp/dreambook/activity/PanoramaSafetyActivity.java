/*
 * Embeds a Unity player that shows a panorama book, and links it with Android dialogs, sensors,
 * preferences and a timing request to the server. onCreate reads the guid and model path from the
 * Intent and shows a rotated loading dialog. It then adds the Unity view, sends the screen
 * diagonal, and starts a daemon thread that parses the book's config.xml before pushing
 * orientation, unlocked-button and page data to Unity. The public Msg methods are entry points
 * that may run off the UI thread, so those that touch views post their work through runOnUiThread.
 * mCurrentDialog holds one loading dialog at a time. mHandler drives the progress bar and a
 * repeating rest-pause cycle timed by mPauseDelayTime and mRemainTime.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.BaseEvent;
import com.syviria.oldapp.dreambook.model.Environment;
import com.syviria.oldapp.dreambook.model.Marker;
import com.syviria.oldapp.dreambook.model.Page;
import com.syviria.oldapp.dreambook.model.Size;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.XMLParse;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.dialog.ARDialog;
import com.syviria.oldapp.dreambook.view.dialog.ModelLoadingDialog;
import com.syviria.oldapp.dreambook.view.dialog.PanoLoadingDialog;
import com.syviria.oldapp.dreambook.view.dialog.PauseUnityDialog;
import com.syviria.oldapp.dreambook.view.widget.UnityLayer;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * Listens for clicks on the three navigation buttons registered in initUI; onBackPressed is
 * overridden so hardware Back goes through the Unity back flow instead of finishing at once.
 */
public class PanoramaSafetyActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Used both as the SharedPreferences file name for unlocked button names and as the JSON key
     * sent to Unity, so renaming it would stop stored names from being found.
     */
    private final static String UNLOCKBTN = "unlcokBtn";
    private ProgressBar mProgressBarLoading; // loading图片
    /**
     * Grows by 10 per LOADING_PROGRESS message and is never reset.
     */
    private int mCurrentProgress = 0; // 进度条
    private UnityLayer mUnityPlayer;
    private String mModelPath;
    private View mView;
    private Dialog mCurrentDialog;

    protected HashMap<String, BaseEvent> mEvents;

    protected ArrayList<Marker> mMarkers;
    private ArrayList<Integer> mPageIndexs;
    private HashMap<String, String> mResources;
    private Size mMarkerSize;
    protected long mStartReadingTime = 0; // 开始阅读时间，用来计算阅读时长
    /**
     * What codes for mHandler: LOADING_PROGRESS ticks the bar, PAUSE_UNITY starts a rest pause,
     * QUIT_UNITY quits the player.
     */
    private static final int LOADING_PROGRESS = 3;
    /**
     * Base tick in milliseconds, multiplied by mDelay for each later tick.
     */
    private final int LOADING_PROGRESS_DELAY = 500;

    private ViewGroup mContentView;
    private ImageView mBtnBack;
    private ImageView mBtnPhone;
    private ImageView mBtnEye;
    private ImageView mBtnSwitch;

    private PowerManager powerManager = null;
    private PowerManager.WakeLock wakeLock = null;// 屏幕常亮
    private final static int PAUSE_UNITY = 4;
    private final static int QUIT_UNITY = 5;
    /**
     * 300 seconds by default, replaced by bookStopTime when the server answers; 0 or less stops
     * the first pause from being queued.
     */
    private long mPauseDelayTime = 5 * 60; // 游戏暂停倒计时时间（秒）
    /**
     * Seconds of rest shown in the pause prompt and passed to PauseUnityDialog; replaced by
     * bookStopDuration.
     */
    private int mRemainTime = 30;// 休息多久重新开始
    /**
     * Multiplier for the next progress tick delay; starts at 1 and grows by 1 per tick.
     */
    private int mDelay = 1;
    /**
     * Set once the first PAUSE_UNITY is queued, so later loading dismissals do not queue another.
     */
    private boolean mHasPause = false;
    private PauseUnityDialog pauseUnityDialog;
    /**
     * Set when a pause falls due while an animation loading dialog is up; the next
     * MsgRemoveGameLoadingView then shows the pause.
     */
    private boolean mReshowPauseDialog = false;
    private MXRConstant.BOOK_MODE_TYPE mBookModeType = MXRConstant.BOOK_MODE_TYPE.UN_KNOW;

    private SensorManager mSensorManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magicglasses);
        mStartReadingTime = System.currentTimeMillis();
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, which happens only
        // in showPauseView, to light the screen for the rest prompt.
        wakeLock = this.powerManager.newWakeLock(
                PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "Tag");

        // Order matters: getData must run before anything that reads mBookGiud or mBookPath,
        // initUI must come before initARView because the Unity view is added to mContentView, and
        // the parse thread starts only after the player view exists.
        getBookTimes();
        getData();
        showLoadingDialog();
        initUI();
        initUserAcceleration();
        // onDestroy clears this flag, and the loading thread sets it again.
        ARUtil.getInstance().saveIsReading(this, true);
        initARView();
        MsgSetVRModel();
        initUnity();
        DataStatistics.getInstance(PanoramaSafetyActivity.this).statisticsOpenBook(getGUID());

    }

    @Override
    public void onResume() {
        MobclickAgent.onResume(this);
        if (mUnityPlayer != null) {
            // Unity stays paused while the rest dialog is visible, so returning to the app does
            // not end the rest early.
            if (!isPauseUnityDialogVisible()) {
                mUnityPlayer.resume();
            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPause(this);
        if (mUnityPlayer != null) {
            mUnityPlayer.pause();
        }
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration lNewConfig) {
        super.onConfigurationChanged(lNewConfig);
        if (mUnityPlayer != null) {
            mUnityPlayer.configurationChanged(lNewConfig);
        }

        // showLoadingDialog draws its view rotated by 90 degrees. In landscape the view is resized
        // to the full display and its rotation and offsets are cleared, since the display already
        // lies sideways.
        if (lNewConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mCurrentDialog != null) {
                int realScreenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
                int realScreenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
                mView.setLayoutParams(new FrameLayout.LayoutParams(realScreenWidth, realScreenHeight));
                mView.setTranslationX(0);
                mView.setTranslationY(0);
                mView.setRotation(0);
                mView.invalidate();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only PAUSE_UNITY is removed from the queue; the sensor listener, wake lock, dialog and
        // navigation timer are released in the steps below.
        mHandler.removeMessages(PAUSE_UNITY);
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mAccelerometerListener);
        }
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            wakeLock = null;
        }
        // Reading time is sent in whole seconds, rounded: 90,600 ms becomes 90.6, then 91.
        long duration = System.currentTimeMillis() - mStartReadingTime;
        ConnectServerFacade.getInstance().addBookDurationData(PanoramaSafetyActivity.this, mBookGiud, Math.round((float) duration / 1000));
        dismissCurrentDialog();
        ARUtil.getInstance().saveIsReading(this, false);
        stopTimer();
    }

    /**
     * Checks the fragment dialog shown after the user accepts a rest, not the MaterialDialog
     * prompt that comes before it.
     */
    private boolean isPauseUnityDialogVisible() {
        return (pauseUnityDialog != null && pauseUnityDialog.isVisible());
    }

    private void initUI() {
        mContentView = (ViewGroup) findViewById(R.id.content_view);
        mBtnBack = (ImageView) findViewById(R.id.back);
        mBtnPhone = (ImageView) findViewById(R.id.phone);
        mBtnEye = (ImageView) findViewById(R.id.eye);
        mBtnSwitch = (ImageView) findViewById(R.id.switch_status);

        // mBtnSwitch gets no listener; onClick only changes its image.
        mBtnBack.setOnClickListener(this);
        mBtnPhone.setOnClickListener(this);
        mBtnEye.setOnClickListener(this);
    }

    private String mBookPath;
    private String mBookGiud;

    /**
     * Checks a downloaded book: config.xml must exist, and after parsing, each marker needs a
     * directory named by its marker ID under mBookPath. The first missing item calls downloadError
     * and ends the check.
     */
    private void checkFile() {
        String configPath = mBookPath + "/others/config.xml";
        File configFile = new File(configPath);
        if (!configFile.exists()) {
            downloadError();
            return;
        }
        XMLParse.getInstance().setContext(this);
        XMLParse.getInstance().parse(mBookGiud, mBookPath, configPath);
        ArrayList<Marker> markers = XMLParse.getInstance().getMarkers();
        for (Marker marker : markers) {
            File file = new File(mBookPath + "/" + marker.getMarkerID());
            if (!file.exists() || !file.isDirectory()) {
                downloadError();
                return;
            }
        }

    }

    /**
     * Shows the error for 3 s and flags the book for re-download when a guid is known. It then
     * finishes after the same 3000 ms, matching the toast's length.
     */
    private void downloadError() {
        MethodUtil.getInstance().showToast(PanoramaSafetyActivity.this, getString(R.string.download_error), 3000);
        if (mBookGiud != null)
            MethodUtil.getInstance().enableRedownloadBook(PanoramaSafetyActivity.this, mBookGiud);
        // Posting through mContentView means initUI must already have run.
        mContentView.postDelayed(new Runnable() {

            @Override
            public void run() {
                PanoramaSafetyActivity.this.finish();
            }
        }, 3000);
    }

    private void initARView() {
        mUnityPlayer = new UnityLayer(this);
        // The flags come from the player's settings: fullscreen is the default when
        // hide_status_bar is absent, and gles_mode defaults to 1.
        if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1);
        mUnityPlayer.init(glesMode, false);
        View playerView = mUnityPlayer.getView();
        mContentView.addView(playerView);
        playerView.requestFocus();
        // This activity does not override onWindowFocusChanged, so this call is the only place the
        // player is told it has focus.
        mUnityPlayer.windowFocusChanged(true);
    }

    private void initUserAcceleration() {
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Gyroscope events also arrive, but the listener keeps only the accelerometer's z value; a
        // single unregisterListener call in onDestroy removes both sensors.
        mSensorManager.registerListener(mAccelerometerListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
        mSensorManager.registerListener(mAccelerometerListener, mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Raw z acceleration in m/s²; it holds 2 until the first accelerometer event arrives.
     */
    private double mZvertical = 2;// z轴方向的重力加速度
    private final double mGravity = -9.80665;// 重力加速度9.8

    final SensorEventListener mAccelerometerListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // values[2] is the axis out of the screen; a device lying face up reads about
                // +9.81 here.
                mZvertical = event.values[2];
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            mModelPath = intent.getStringExtra("modelPath");
            mBookGiud = intent.getStringExtra("guid");
            // The book path is derived from the guid; with no Intent, both the path and the guid
            // stay null.
            mBookPath = ARUtil.getInstance().getBookAbsolutePath(mBookGiud);
        }
    }

    /**
     * Parses config.xml off the UI thread and copies the markers, events, pages, marker size,
     * resources and mode into fields. Only then does it tell Unity to go landscape and send the
     * book data, because genPageJsonObject reads mMarkers and the parsed environment.
     */
    private class LoadingDataThread extends Thread {

        @Override
        public void run() {
            ARUtil.getInstance().saveIsReading(PanoramaSafetyActivity.this, true);
            XMLParse.getInstance().setContext(PanoramaSafetyActivity.this);
            XMLParse.getInstance().parse(mBookGiud, mBookPath, mBookPath + "/others/config.xml");
            mEvents = XMLParse.getInstance().getEvents();
            mPageIndexs = XMLParse.getInstance().getPageIndexs();
            mMarkers = XMLParse.getInstance().getMarkers();
            mMarkerSize = XMLParse.getInstance().getMarkerSize();
            Environment environment = XMLParse.getInstance().getEnvironment();
            if (environment != null)
                mBookModeType = environment.getBookModeType();
            mResources = XMLParse.getInstance().getResources();
            MsgChangeScreenOrientation();
            MsgOnLineAndLoadBookMarker();
        }
    }

    private void initUnity() {
        LoadingDataThread loadingDataThread = new LoadingDataThread(); // 加载数据 在unity初始化的时候处理数据解析
        loadingDataThread.setDaemon(true);
        loadingDataThread.start();
    }

    /**
     * Replaces any held dialog with a plain ModelLoadingDialog.
     */
    private void showModelLoadingDialog() {
        dismissCurrentDialog();
        mCurrentDialog = new ModelLoadingDialog(PanoramaSafetyActivity.this);
        mCurrentDialog.show();
    }

    /**
     * Builds the first-load dialog only when none is held. A held dialog that is hidden is shown
     * again as it is, whatever its type, and a showing one is left alone.
     */
    public void showLoadingDialog() {
        if (mCurrentDialog == null) {
            mCurrentDialog = new ARDialog(PanoramaSafetyActivity.this);
            mView = LayoutInflater.from(this).inflate(R.layout.dialog_book_loading_layout, null);
            mCurrentDialog.setContentView(mView);
            // The layout is sized with width and height swapped, then rotated. On a 1080×1920
            // display: the view is 1920×1080, offset is 840, and the translations of -420 and +420
            // move its centre to (540, 960), the display's centre, so the 90° turn fills the
            // screen.
            mView.post(new Runnable() {
                @Override
                public void run() {
                    int realScreenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
                    int realScreenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
                    mView.setLayoutParams(new FrameLayout.LayoutParams(realScreenHeight, realScreenWidth));
                    int offset = realScreenHeight - realScreenWidth;
                    mView.setTranslationX(-offset / 2);
                    mView.setTranslationY(offset / 2);
                    mView.setRotation(90);
                    mView.invalidate();
                    mView.setVisibility(View.VISIBLE);
                }
            });
            View view = mView.findViewById(R.id.iv_loading);
            ARUtil.getInstance().startAnimDrawable(view);
            mProgressBarLoading = (ProgressBar) mView.findViewById(R.id.iv_loading_plane);
            mProgressBarLoading.setVisibility(View.VISIBLE);
            // Trace of the ticks: the delays are 500, 1000, …, 5000 ms, ten ticks in all, so the
            // bar reaches 100 after 27,500 ms.
            mHandler.sendEmptyMessageDelayed(LOADING_PROGRESS, LOADING_PROGRESS_DELAY);
        } else if (mCurrentDialog.isShowing()) {
            return;
        }
        mCurrentDialog.setCancelable(false);
        mCurrentDialog.setCanceledOnTouchOutside(false);
        mCurrentDialog.show();
    }

    /**
     * 后退loading框
     */
    public void showBackDialog() {
        // Same reuse rule as showLoadingDialog: a held, hidden dialog of any type is shown again
        // instead of the back-loading layout.
        if (mCurrentDialog == null) {
            mCurrentDialog = new ARDialog(PanoramaSafetyActivity.this);
            mView = LayoutInflater.from(this).inflate(R.layout.dialog_book_backloading_layout, null);
            mCurrentDialog.setContentView(mView);
            View view = mView.findViewById(R.id.iv_backloading);
            ARUtil.getInstance().startAnimDrawable(view);
        } else if (mCurrentDialog.isShowing()) {
            return;
        }
        mCurrentDialog.setCancelable(false);
        mCurrentDialog.setCanceledOnTouchOutside(false);
        mCurrentDialog.show();
    }

    /**
     * Same layout and reuse rule as showBackDialog.
     */
    public void showSceneOrModelLoadingDialog() {
        if (mCurrentDialog == null) {
            mCurrentDialog = new ARDialog(PanoramaSafetyActivity.this);
            mView = LayoutInflater.from(this).inflate(R.layout.dialog_book_backloading_layout, null);
            mCurrentDialog.setContentView(mView);
            View view = mView.findViewById(R.id.iv_backloading);
            ARUtil.getInstance().startAnimDrawable(view);
        } else if (mCurrentDialog.isShowing())
            return;
        mCurrentDialog.setCancelable(false);
        mCurrentDialog.setCanceledOnTouchOutside(false);
        mCurrentDialog.show();
    }

    /**
     * Records only that MsgRemoveGameLoadingView has run at least once.
     */
    private boolean mIsUnityCallSucceed = false; // unity是否回调了提示框消失方法

    // 当模型加载完成后消失提示框
    public void MsgRemoveGameLoadingView() {
        // Dismisses the held dialog, shows any pause that fell due while it was up, and queues the
        // first rest pause once; with the default of 300 s the delay is 300,000 ms.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both branches dismiss; the flag only changes on the first call.
                if (!mIsUnityCallSucceed) {
                    mIsUnityCallSucceed = true;
                    dismissCurrentDialog();
                } else {
                    dismissCurrentDialog();
                }

                if (mReshowPauseDialog) {
                    mReshowPauseDialog = false;
                    showPauseView();
                }

                // When the server sends 0 or omits bookStopTime, nothing is queued. Later pauses
                // are queued only from the pause prompt, so the whole cycle is skipped.
                if (mPauseDelayTime > 0 && !mHasPause) {
                    mHasPause = true;
                    mHandler.sendEmptyMessageDelayed(PAUSE_UNITY, (mPauseDelayTime * 1000));
                }
            }
        });
    }

    // unity中触发返回按钮后显示退出提示框
    public void MsgUnityBackStartBack() {
        // Shows the back-loading dialog and asks the Game object to reset its parameters;
        // onBackPressed also lands here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showBackDialog();
                UnityPlayer.UnitySendMessage("Game", "ResetParameterWhenBack", "");
            }
        });
    }

    public void MsgUnityBackOk() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null check covers calls made before initARView has run.
                if (mUnityPlayer != null)
                    mUnityPlayer.quit();
            }
        });
    }

    public void MsgShowModelLoadingView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showModelLoadingDialog();
            }
        });
    }

    public void MsgRemoveModelLoadingView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissCurrentDialog();
            }
        });
    }

    public void MsgShowTrainMarkerLoading() {

    }

    public void MsgRemoveTrainMarkerLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissCurrentDialog();
            }
        });
    }

    public void MsgClickScreenEvent() {
        // A screen tap only shows the navigation buttons; MsgShowNavigationBar decides whether it
        // may.
        MsgShowNavigationBar();
    }

    public void MsgShow4DModelDetailEvent() {
        // Sends the Intent's modelPath only when it was given and is not empty.
        if (!TextUtils.isEmpty(mModelPath))
            UnityPlayer.UnitySendMessage("Game", "ShowPreviewFourDModelDetailEvent", mModelPath);
    }

    /**
     * Runs in onCreate after the Unity view exists; the value is the diagonal in inches from
     * getScreenSizeOfDevice, sent as text.
     */
    public void MsgSetVRModel() {
        // 把屏幕尺寸发送给unity
        UnityPlayer.UnitySendMessage("Main Camera", "GetMobileSize", String.valueOf(getScreenSizeOfDevice()));
    }

    /**
     * Diagonal in inches from pixels and dpi. Example: 1080×1920 at 440 dpi on both axes gives
     * 2.45 and 4.36 inches, and sqrt(6.03 + 19.04) ≈ 5.0.
     */
    private double getScreenSizeOfDevice() {
        Point point = new Point();
        // On API 17 and up, getRealSize includes the system bars. On 13 to 16, getSize leaves them
        // out. Below 13 the point stays at 0,0 and the result is 0.
        if (Build.VERSION.SDK_INT >= 17) {
            getWindowManager().getDefaultDisplay().getRealSize(point);
        } else if (Build.VERSION.SDK_INT >= 13) {
            getWindowManager().getDefaultDisplay().getSize(point);
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // An int divided by the float dpi gives float division, so no precision is lost to
        // truncation.
        double x = Math.pow(point.x / dm.xdpi, 2);
        double y = Math.pow(point.y / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);// 屏幕尺寸
        return screenInches;
    }

    public void MsgDestroy4DModel() {
        UnityPlayer.UnitySendMessage("Game", "DestroyFourDModel", "");
    }

    public void MsgDisActiveResetButton() {

    }

    public void MsgGoToActiveView() {

    }

    public void MsgSetCurMarkerIndex(int curIndex) {

    }

    public void MsgIsJoystickGameModel(int isJoystickGameModel) {

    }

    public void MsgIsShowModel(int isShowModel) {

    }

    public void MsgChangePage(String filename) {
    }

    public double MsgGetUserAcceleration() {
        // Scales to units of gravity with the sign flipped: face up, 9.81 gives about -1.0, face
        // down about +1.0, and on its edge about 0. Before any event, 2 / -9.80665 ≈ -0.204.
        return mZvertical / mGravity;
    }

    public void MsgModelColliderTouchEvent(String modelName, String behaviorName) {

    }

    public void MsgOnLineAndLoadBookMarker() {
        // Unlocked buttons are sent before the page data; the loading thread calls this after
        // parsing so mMarkers is filled.
        UnityPlayer.UnitySendMessage("Game", "MsgGetSecurityBookLockedBtn", MsgGetSecurityBookLockedBtn());
        UnityPlayer.UnitySendMessage("Game", "LoadMagicGlass", genPageJsonObject().toString());
    }

    /**
     * Reads the Intent every time; it returns "" only when there is no Intent, and null when the
     * extra is absent.
     */
    public String getGUID() {
        Intent intent = getIntent();
        if (intent != null) {
            return intent.getStringExtra("guid");
        }
        return "";
    }

    public void MsgEnableTrackWhenGame() {

    }

    // 线下版本
    public void MsgShowToOffLineView() {

    }

    public void MsgRemoveScanView() {

    }

    public void MsgShowScanView() {

    }

    // 是否是激活版本
    public int MsgIfActiveThisBook() {

        return 0;
    }

    public void MsgBtnClick(int btnID, String type, String line, float worldX, float worldY) {

    }

    public void MsgChangeScreenOrientation() {
        UnityPlayer.UnitySendMessage("Main Camera", "changeToLandscape", "");
    }

    public String GetScanOritation() {
        return "Portrait";
    }

    public void MsgDismissNavigationBar() {
        // Called from the navigation timer's thread, so the hide and the flag reset are posted to
        // the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissNavigationBar();
                canShowNaviBar = true;
            }
        });
    }

    public void MsgShowNavigationBar() {
        // Example: a tap shows the bar and clears canShowNaviBar, so taps during the next 5 s do
        // nothing; at 5 s the bar hides and taps work again.
        if (canShowNaviBar) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showNavigationBar();
                    canShowNaviBar = false;
                }
            });

            // Any earlier timer is cancelled before the new one is scheduled, so only the latest
            // show hides the bar.
            TimerTask timertask = new TimerTask() {
                @Override
                public void run() {
                    MsgDismissNavigationBar();
                    canShowNaviBar = true;
                }
            };
            if (mNaviTimer != null) {
                mNaviTimer.cancel();
            }
            mNaviTimer = new Timer();
            mNaviTimer.schedule(timertask, 5000);
        }
    }

    public void showNavigationBar() {
        mBtnSwitch.setVisibility(View.VISIBLE);
        mBtnBack.setVisibility(View.VISIBLE);
        mBtnPhone.setVisibility(View.VISIBLE);
        mBtnEye.setVisibility(View.VISIBLE);
    }

    public void dismissNavigationBar() {
        mBtnSwitch.setVisibility(View.GONE);
        mBtnBack.setVisibility(View.GONE);
        mBtnPhone.setVisibility(View.GONE);
        mBtnEye.setVisibility(View.GONE);
    }

    private boolean canShowNaviBar = true;
    private Timer mNaviTimer = null;

    /**
     * Leaves canShowNaviBar false with no timer left to reset it. After a mode button press the
     * buttons stay as they are, and taps do not toggle them until MsgDismissNavigationBar runs.
     */
    public void stopTimer() {
        canShowNaviBar = false;
        if (mNaviTimer != null) {
            mNaviTimer.cancel();
            mNaviTimer = null;
        }
    }

    /**
     * Example: a marker on page 3 with ID m1 in a NEW_BOOK gives
     * {"page":{"3":"m1"},"book_id":guid,"template_id":…,"track_mode":…,"book_mode":"1"}. Markers
     * without a page are skipped.
     */
    public JSONStringer genPageJsonObject() {
        // Takes the environment from the XMLParse singleton again rather than from mBookModeType.
        Environment environment = XMLParse.getInstance().getEnvironment();
        JSONStringer stringer = new JSONStringer();
        try {
            stringer.object();
            stringer.key("page");
            stringer.object();
            {
                if (mMarkers != null && mMarkers.size() > 0) {
                    for (Marker marker : mMarkers) {
                        Page page = marker.getPage();
                        if (page != null) {
                            stringer.key(String.valueOf(page.getPageIndex()));
                            stringer.value(page.getMarkerID());
                        }
                    }
                }
            }
            stringer.endObject();

            stringer.key("book_id");
            stringer.value(getGUID());

            if (environment != null) {
                stringer.key("template_id");
                stringer.value(environment.getTemplateID());

                stringer.key("track_mode");
                stringer.value(environment.getTrackMode());
            }

            stringer.key("book_mode");
            // With no parsed environment, template_id and track_mode are left out and book_mode is
            // "0"; any mode other than NEW_BOOK also gives "0".
            switch (environment != null ? environment.getBookModeType() : MXRConstant.BOOK_MODE_TYPE.UN_KNOW) {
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
        // On a JSONException the partly built stringer is returned as it is.
        return stringer;
    }

    /**
     * Created while the activity is built on the UI thread, so messages run there, where all three
     * cases touch views or the player.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                switch (msg.what) {
                // Each tick adds 10 and queues the next one with a longer delay.
                case LOADING_PROGRESS:
                    // 每次增加10
                    mCurrentProgress = mCurrentProgress + 10;
                    mProgressBarLoading.setProgress(mCurrentProgress);
                    // Up to 50 the delay multiplier grows by 1: after the fifth tick, progress is
                    // 50 and the next delay is 500 × 6 = 3000 ms.
                    if (mCurrentProgress <= 50) {
                        mDelay = mDelay + 1;
                        mHandler.sendEmptyMessageDelayed(LOADING_PROGRESS, LOADING_PROGRESS_DELAY * mDelay);
                    } else if (mCurrentProgress > 50 && mCurrentProgress < 100) {
                        // The int cast truncates, so this also adds exactly 1 (6 becomes 7). At
                        // 100 neither branch matches, so ticking stops.
                        mDelay = (int) (mDelay + 1.1);
                        mHandler.sendEmptyMessageDelayed(LOADING_PROGRESS, LOADING_PROGRESS_DELAY * mDelay);
                    }
                    break;
                case PAUSE_UNITY:
                    // Only a showing ModelLoadingDialog or PanoLoadingDialog holds the pause back;
                    // ARDialog loading screens do not.
                    if (!isAnimationLoading()) {
                        showPauseView();
                    } else {
                        mReshowPauseDialog = true;
                    }
                    break;
                case QUIT_UNITY:
                    // Reached 1500 ms after the user chooses exit in the pause prompt.
                    mUnityPlayer.quit();
                    break;
                }
            }
        }
    };

    /**
     * Wakes the screen, pauses Unity and asks whether to rest or exit. Resting opens
     * PauseUnityDialog for mRemainTime and queues the next pause mPauseDelayTime seconds later, so
     * pauses repeat. Exiting shows the back dialog and quits Unity 1500 ms later.
     */
    private void showPauseView() {
        // Acquired with no timeout; the runnable below releases it after 15 s, and onDestroy
        // releases it if it is still held.
        wakeLock.acquire();
        mUnityPlayer.pause();
        MaterialDialogUtil.getDialogCtrlView(PanoramaSafetyActivity.this).getBuilder().cancelable(false)
                .content(getResources().getString(R.string.rest, mRemainTime))
                .positiveText(getResources().getString(R.string.ok))
                .onPositive(new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        pauseUnityDialog = PauseUnityDialog.newInstance(mRemainTime);
                        pauseUnityDialog.show(getSupportFragmentManager(), "pauseUnity");
                        mHandler.sendEmptyMessageDelayed(PAUSE_UNITY, mPauseDelayTime * 1000);
                    }
                }).negativeText(getResources().getString(R.string.exit)).onNegative(new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        showBackDialog();
                        mHandler.sendEmptyMessageDelayed(QUIT_UNITY, 1500);
                        dialog.dismiss();
                    }
                }).show();
        mTimeHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The null check is needed because onDestroy may have released and dropped the
                // lock before the 15 s pass.
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }
            }
        }, 15000); // 15 s 后允许 屏幕 熄灭
    }

    private Handler mTimeHandler = new Handler();

    /**
     * Always drops the reference, even to a hidden dialog, so the next show call builds a fresh
     * one.
     */
    private void dismissCurrentDialog() {
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            mCurrentDialog.dismiss();
        }
        mCurrentDialog = null;
    }

    @Override
    public void onClick(View view) {
        // Ignores taps that MoreClickPreventUtil reports as a rapid repeat.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        int resId = view.getId();
        if (resId == R.id.back) {
            // The on-screen back button finishes at once, unlike hardware Back.
            finish();
        } else if (resId == R.id.phone) {
            // Each mode swaps three images, tells Main Camera to switch, and stops the navigation
            // timer.
            mBtnPhone.setImageResource(R.drawable.magicglasses_phone);
            mBtnEye.setImageResource(R.drawable.magicglasses_eye_press);
            mBtnSwitch.setImageResource(R.drawable.magicglasses_dibu_you);
            UnityPlayer.UnitySendMessage("Main Camera", "MsgChangeToNormalMode", "");
            stopTimer();
        } else if (resId == R.id.eye) {
            mBtnPhone.setImageResource(R.drawable.magicglasses_phone_press);
            mBtnEye.setImageResource(R.drawable.magicglasses_eye);
            mBtnSwitch.setImageResource(R.drawable.magicglasses_dibu_zuo);
            UnityPlayer.UnitySendMessage("Main Camera", "MsgChangeToGlassMode", "");
            stopTimer();
        } else {
            dismissCurrentDialog();
        }
    }

    @Override
    public void onBackPressed() {
        this.MsgUnityBackStartBack();
    }

    public void MsgShowPanoSecurityTypeBookLoadingView(final String pictureString) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showTwoAnimationDrawableLoading(pictureString);
            }
        });
    }

    public void MsgShowSecurityTypeBookLoadingView(final String pictureString) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showAnimationDrawableLoading(pictureString);
            }
        });
    }

    /**
     * Both helpers replace any held dialog with one of the two types that isAnimationLoading looks
     * for.
     */
    private void showAnimationDrawableLoading(String pictureString) {
        dismissCurrentDialog();
        mCurrentDialog = new ModelLoadingDialog(PanoramaSafetyActivity.this, pictureString);
        mCurrentDialog.show();
    }

    private void showTwoAnimationDrawableLoading(String pictureString) {
        dismissCurrentDialog();
        mCurrentDialog = new PanoLoadingDialog(PanoramaSafetyActivity.this, pictureString);
        mCurrentDialog.show();
    }

    private boolean isAnimationLoading() {
        return mCurrentDialog != null && mCurrentDialog.isShowing()
                && (mCurrentDialog instanceof ModelLoadingDialog || mCurrentDialog instanceof PanoLoadingDialog);
    }

    /**
     * Turns the stored comma-joined names into a JSON array: "a,b" becomes
     * {"unlcokBtn":["a","b"]}.
     */
    public String MsgGetSecurityBookLockedBtn() {
        JSONStringer stringer = new JSONStringer();
        try {
            stringer.object();
            stringer.key(UNLOCKBTN);
            stringer.array();
            String[] btns = getUnlcokBtns(PanoramaSafetyActivity.this, getGUID()).split(",");
            for (int i = 0; i < btns.length; ++i)
                stringer.value(btns[i]);
            stringer.endArray();
            stringer.endObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return stringer.toString();
    }

    public void MsgWirteSecurityBookLockBtnName(String nameString) {
        saveUnlcokBtns(PanoramaSafetyActivity.this, getGUID(), nameString);
    }

    /**
     * Appends one name to the book's list: stored "a" plus "b" becomes "a,b". Duplicates are
     * appended again, and a name that contains a comma is split apart when read back.
     */
    private void saveUnlcokBtns(Context context, String bookId, String btnName) {
        SharedPreferences preferences = context.getSharedPreferences(UNLOCKBTN, Context.MODE_PRIVATE);
        String btnString = preferences.getString(bookId, "");
        if (!TextUtils.isEmpty(btnString)) {
            btnString = new StringBuilder(btnString).append(",").append(btnName).toString();
        } else {
            btnString = btnName;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(bookId, btnString);
        // commit writes synchronously and returns only after the write is done.
        editor.commit();
    }

    private String getUnlcokBtns(Context context, String bookId) {
        SharedPreferences preferences = context.getSharedPreferences(UNLOCKBTN, Context.MODE_PRIVATE);
        return preferences.getString(bookId, "");
    }

    public UnityPlayer getUnityPlayer() {
        return mUnityPlayer;
    }

    public boolean MsgGetIsSmoothStyle() {
        // MODE_MULTI_PROCESS reloads the file when it is fetched, so values written by another
        // process are seen; the method returns false when the key is absent.
        SharedPreferences preferences = getSharedPreferences("ecnu", MODE_MULTI_PROCESS);
        return preferences.getBoolean("is_smooth_mode", false);
    }

    /**
     * 获取该书的时长设置信息 用户的暂停时间--每隔多少时间暂停一下
     * 
     */
    private void getBookTimes() {
        // Fetches this book's pause timing with the guid appended to the URL. On an error response
        // or a network failure, the defaults of 300 s and 30 s stay in place.
        MxrRequest request = new MxrRequest(Method.GET, URLS.GET_BOOK_TIMES + getGUID(), null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        if (ResponseHelper.isErrorResponse(response)) {
                            return;
                        }
                        // The Body is encrypted, and the decrypted text must parse as a JSON
                        // object; a key missing from it sets that value to 0.
                        String get_book_times = Cryption.decryption(response.optString("Body"));
                        try {
                            JSONObject responJSON = new JSONObject(get_book_times);
                            // If this arrives after the first pause is already queued, that pause
                            // keeps the old delay, and the new delay applies from the next cycle.
                            mPauseDelayTime = responJSON.optInt("bookStopTime", 0);
                            mRemainTime = responJSON.optInt("bookStopDuration", 0);
                        } catch (JSONException e) {
                            MXRDebug.print("error");
                        }

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        MXRDebug.print("error");
                    }
                });
        // The queue is initialised and started before the request is added.
        VolleyManager.getInstance().init(this);
        VolleyManager.getInstance().start();
        VolleyManager.getInstance().addRequest(request);
    }
}
