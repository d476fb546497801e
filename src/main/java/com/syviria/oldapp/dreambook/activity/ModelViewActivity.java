/*
 * Hosts an embedded Unity player that previews a single 3D model, taking its path, file type, book
 * name, caption and model type from intent extras. onCreate shows a non-cancelable loading dialog,
 * builds the views, starts the accelerometer, attaches the Unity view and then tells the Unity
 * "Game" object which model to show. The public Msg methods are callbacks from the Unity content.
 * Some post back-button or dialog changes to the UI thread, some answer queries from activity
 * state such as the latest vertical acceleration, the CPU flag or a common resource path, and many
 * are empty. One mCurrentDialog field holds whichever loading dialog is current, so showing
 * replaces or reuses it and dismissing clears it. The back button and back key finish the
 * activity, reopening ScanActivity first when the extra fromActivity is "scan".
 */
package com.syviria.oldapp.dreambook.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.common.utils.DensityUtil;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.view.dialog.ARDialog;
import com.syviria.oldapp.dreambook.view.dialog.ModelLoadingDialog;
import com.syviria.oldapp.dreambook.view.widget.UnityLayer;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

import java.util.Timer;

/**
 * 描述: 3D模型查看页面
 */
public class ModelViewActivity extends Activity implements View.OnClickListener {

    /**
     * Intent extra key for the caption, which is sent to Unity as the courseware title name.
     */
    public static final String CAPTION = "caption";

    /**
     * Intent extra key for the model type string that MsgGetCommonPath compares against "0" and
     * "1".
     */
    public static final String MODELTYPE = "modeltype";

    private ImageView mBackView;
    // 获取AR数据
    private String mModelPath, mBookName;
    /**
     * This initial 1 only survives if there is no intent, because onCreate reads the extra with a
     * default of 0.
     */
    private int mModelFileType = 1;

    // 3D模型UnityGames使用的相关变量
    private ViewGroup mContentView;
    private int mCurrentViewIndex = 0;
    private int mMultiViewCount = 0;
    private boolean mIsUnityCallSucceed = false;

    // unity播放3d模型相关变量
    private UnityLayer mUnityPlayer;

    /**
     * The one loading dialog currently owned by the activity, either an ARDialog or a
     * ModelLoadingDialog; null after any dismissal.
     */
    private Dialog mCurrentDialog;
    private SensorManager mSensorManager;// 定义Sensor管理器
    /**
     * Latest z-axis accelerometer reading in m/s², updated by mAccelerometerListener and read by
     * MsgGetUserAcceleration; it starts at 2.0 until the first sensor event arrives.
     */
    private double mZvertical = 2.0;// 垂直加速度

    /**
     * Standard gravity with a negative sign, so a device lying face up (z about +9.8) yields a
     * ratio near -1.
     */
    private final double mGravity = -9.80665;

    private Timer mNavTimer;

    /**
     * Set from Unity through MsgIsNewResetModel.
     */
    boolean isNewReset;

    /**
     * 父页面的来源
     */
    private String fromActivity;

    private String mModelType = "";
    private String mCaption = "";

    /**
     * Filled in onCreate from ARUtil and returned to Unity by MsgNeedCloseAntiAliasing.
     */
    private boolean mIsIntelCPU = false;
    private boolean mSuperColorEgg ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_model_view_layout);
        fromActivity = getIntent().getStringExtra("fromActivity");

        // The loading dialog is shown before initView and initARView, so it covers the screen
        // while the Unity player starts. The model message is sent last, after the player view
        // exists. isReading is set true here and cleared in onDestroy.
        MethodUtil.getInstance().removeWatermark(this, null, true);
        Intent intent = getIntent();
        if(intent!=null) {
            mModelPath = intent.getStringExtra("modelPath");
            mModelFileType = intent.getIntExtra("modelFileType", 0);
            mBookName = intent.getStringExtra("bookName");
            mModelType = intent.getStringExtra(MODELTYPE);
            mCaption = intent.getStringExtra(CAPTION);
        }

        mIsIntelCPU = ARUtil.getInstance().isIntelCpu();

        showLoadingDialog();
        initView();
        initUserAcceleration();
        initARView();

        ARUtil.getInstance().saveIsReading(this, true);

        MsgShow4DModelDetailEventNew();
    }

    private void initView() {
        mContentView = (ViewGroup) findViewById(R.id.fl_content_view);
        mBackView = (ImageView) findViewById(R.id.iv_back);
        mBackView.setOnClickListener(this);

        // The book name label keeps its layout text when the extra is null or empty.
        if(!TextUtils.isEmpty(mBookName)){
            TextView mBookNameView = (TextView) findViewById(R.id.tv_book_name);
            mBookNameView.setText(mBookName);
        }
    }

    /**
     * 初始化AR视图
     */
    private void initARView() {
        mUnityPlayer = new UnityLayer(this);
        // Both settings come from the player's own preferences: "hide_status_bar" defaults to
        // true, which makes the window fullscreen, and "gles_mode" defaults to 1.
        if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        final int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1);
        mUnityPlayer.init(glesMode, false);
        View playerView = mUnityPlayer.getView();
        // The player view is added to the content frame, takes focus and is told the window has
        // focus right after init.
        mContentView.addView(playerView);
        playerView.requestFocus();
        mUnityPlayer.windowFocusChanged(true);
    }

    /**
     * 初始化用户自定义加速器
     */
    private void initUserAcceleration() {
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);// 获得传感管理器
        // Registered here in onCreate and again in every onResume; onPause is the only place that
        // unregisters it.
        mSensorManager.registerListener(mAccelerometerListener,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * 用户自定义加速器
     */
    final SensorEventListener mAccelerometerListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // Only the z component (values[2]) is kept; x and y are ignored.
                mZvertical = event.values[2];
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    @Override
    protected void onResume() {
        // Re-registering on resume restores the readings that stop when onPause unregisters the
        // listener.
        mSensorManager.registerListener(mAccelerometerListener,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        if (mUnityPlayer != null) {
            mUnityPlayer.resume();
        }

        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        mSensorManager.unregisterListener(mAccelerometerListener);
        if (mUnityPlayer != null) {
            mUnityPlayer.pause();
        }
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog here keeps it from outliving the activity; the Unity player is
        // quit last.
        super.onDestroy();
        dismissCurrentDialog();
        ARUtil.getInstance().saveIsReading(this, false);
        if (mUnityPlayer != null) {
            mUnityPlayer.quit();
        }
    }

    /**
     * 显示加载模型loading对话框
     */
    private void showModelLoadingDialog() {
        // Any current dialog is dismissed and dropped first, so the model loading dialog always
        // replaces it.
        dismissCurrentDialog();
        mCurrentDialog = new ModelLoadingDialog(this);
        mCurrentDialog.show();
    }

    /**
     * 显示加载AR图书Loading对话框
     */
    @SuppressLint("InflateParams")
    public void showLoadingDialog() {

        // With no current dialog a fresh ARDialog with an animated loading icon is built. An
        // existing dialog that is already showing is left alone, and a hidden one is shown again
        // as it is. In both show paths the dialog cannot be cancelled by back or an outside touch.
        if (mCurrentDialog == null) {
            mCurrentDialog = new ARDialog(this);
            View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_book_loading_layout, null);
            View mLoadingView = rootView.findViewById(R.id.iv_loading);// 加载图标
            ARUtil.getInstance().startAnimDrawable(mLoadingView);
            mCurrentDialog.setContentView(rootView);
        } else {
            if (mCurrentDialog.isShowing()) {
                return;
            }
        }
        mCurrentDialog.setCancelable(false);
        mCurrentDialog.setCanceledOnTouchOutside(false);
        mCurrentDialog.show();
    }

    /**
     * 清除对话框
     */
    private void dismissCurrentDialog() {
        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            mCurrentDialog.dismiss();
        }
        // The reference is cleared even when the dialog was not showing, so the next
        // showLoadingDialog always builds a new ARDialog.
        mCurrentDialog = null;
    }


    @Override
    public void onClick(View v) {
        // Clicks that the debounce utility reports as repeated are dropped before anything else.
        if(MoreClickPreventUtil.isDoubleClick()){//防抖
            return;
        }
        if (v == null) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            // Unity is told to destroy the model first. A fresh non-cancelable loading dialog then
            // covers the screen until finish, because the dismiss just before it nulls
            // mCurrentDialog.
            MsgDestroy4DModel();
            dismissCurrentDialog();
            showLoadingDialog();
            if(fromActivity.equals("scan")){
                Intent it = new Intent(this, ScanActivity.class);
                startActivity(it);
            }
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(fromActivity.equals("scan")){
                Intent it = new Intent(this, ScanActivity.class);
                startActivity(it);
            }
            finish();
            // Back is handled here without calling super and without sending DestroyFourDModel,
            // unlike the on-screen back button.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void addMultiViewIndex() {
        if (mMultiViewCount > 0) {
            // The index is taken modulo mMultiViewCount only when the count is positive, so a zero
            // count never divides.
            mCurrentViewIndex = (mCurrentViewIndex) % mMultiViewCount;
        }
    }

    /**
     * unity回调代码
     */
    public void MsgMissingResources() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Goes through onClick, so the model is destroyed and the activity finishes,
                // subject to the same double-click guard.
                mBackView.performClick();
            }
        });
    }

    public void MsgIsNewResetModel(boolean isResetedModel) {
        isNewReset = isResetedModel;
    }

    public void MsgShow4DModelDetailEventNew() {
        Log.e("Unity", "path:" + mModelPath + "--------------------------------");
        Log.e("Unity", "type:" + mModelFileType + "--------------------------------");
        // File type 16 sends the directory path with "/JSXF5x_android.unity3d" appended and
        // reports type 3. For example path "/m" becomes "/m/JSXF5x_android.unity3d" with type "3".
        // Other types send the path unchanged with their own number.
        if (mModelFileType == 16) {
            UnityPlayer.UnitySendMessage("Game", "ShowQrCodeScanningPreviewModel", mModelPath + "/JSXF5x_android.unity3d");
            UnityPlayer.UnitySendMessage("Game", "ShowQrCodeScanningPreviewModelType", String.valueOf(3));
        } else {
            UnityPlayer.UnitySendMessage("Game", "ShowQrCodeScanningPreviewModel", mModelPath);
            UnityPlayer.UnitySendMessage("Game", "ShowQrCodeScanningPreviewModelType", String.valueOf(mModelFileType));
        }
    }

    public void MsgShowOperatinView(boolean isShow) {

    }

    public void MsgIsJoystickGameModel(int isJoyStickModel) {

    }

    /**
     * 隐藏返回按钮
     */
    public void MsgSetHeadFooterVisibility(boolean isLoading) {

        // The isLoading flag is not read; the back button is hidden whatever value Unity passes.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mBackView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * 设置返回按钮可见性
     */
    public void MsgSetBackViewVisibility(final int visibility) {
        // Posted to the UI thread because it touches a view, whatever thread Unity calls from.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Only 1 shows the button; any other value, such as 0 or 2, removes it with GONE.
                if (visibility == 1) {
                    mBackView.setVisibility(View.VISIBLE);
                } else {
                    mBackView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 隐藏Ar模板页面的加载loading
     */
    public void MsgRemoveGameLoadingView() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Clears whichever dialog is current, including the initial ARDialog shown in
                // onCreate.
                dismissCurrentDialog();
            }
        });
    }

    /**
     * 显示模型加载View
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
     * 隐藏加载模型loading
     */
    public void MsgRemoveModelLoadingView() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                dismissCurrentDialog();
            }
        });
    }

    public void MsgShowScanView() {

    }

    public void MsgRemoveScanView() {

    }

    public void MsgSetJumpToOffineBtnVisible(boolean isVisible) {

    }

    /**
     * 显示与隐藏线上离线状态
     */
    public void MsgShowToOffLineView() {

    }

    public void MsgHideToOffLineView() {

    }

    /**
     * 激活绘本
     */
    public void MsgGoToActiveView() {

    }

    /**
     * 绘本激活/未激活状态
     */
    public int MsgIfActiveThisBook() {
        // Always reports 0 to the caller.
        return 0;
    }

    /**
     * 处理Unity按钮点击回调
     */
    public void MsgBtnClick(final int id, final String texturePath, final String audioName, final float animTime, final float pauseTime) {

    }

    /**
     * 处理重置按钮的回调
     */
    public void MsgResetDrawBookWhenClickButton() {

    }

    /**
     * 激活重置按钮
     */
    public void MsgActiveResetButton() {

    }

    /**
     * 禁用重置按钮
     */
    public void MsgDisActiveResetButton() {

    }

    public void MsgRemoveTrainMarkerLoading() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                dismissCurrentDialog();
            }
        });
    }

    /**
     * 显示内置体感游戏的按键
     */
    public void MsgShowBuiltInGameBtn() {

    }

    /**
     * 隐藏内置体感游戏的按键
     */
    public void MsgHideBuiltInGameBtn() {

    }

    public String MsgGetCommonPath() {
        // The common path is returned only for model type "0" or "1" whose model path lies outside
        // APP_DREAM_COMMON_PATH; in every other case, including a null model type, the result is
        // the empty string.
        if (("1".equals(mModelType) || "0".equals(mModelType)) && !mModelPath.startsWith(MXRConstant.APP_DREAM_COMMON_PATH)) {
            return MXRConstant.COMMON_PATH;
        }
        return "";
    }

    /**
     * unity 回调 Android 让停止所有音频播放
     */
    public void MsgStopAllAudio() {

    }


    /**
     * C# 回调Android 打开 Unity 内置的体感游戏
     */
    public void unityStartBuiltInGame() {


    }


    /**
     * C# 回调Android 激活在系统初始化识别图的时候
     */
    public void MsgShowTrainMarkerLoading() {


    }


    /**
     * 获取课件类的ScreenShot的类型(是否是点击后缩小的)
     */
    public void MsgIsNewCwScreenShotMode(boolean iscloseCaptureLogic) {
        // Only logs the flag; nothing is stored.
        Log.i("Test", "isCommonModelType:" + iscloseCaptureLogic);
    }

    /**
     * 显示课件模板
     */
    public void MsgShow4DCourseWareTemplates(final String url) {
        // Sends the caption, then the template URL, then the current file type to the "Game"
        // object; the caption is null when the intent had no CAPTION extra.
        UnityPlayer.UnitySendMessage("Game", "GetCWTitleName", mCaption);
        UnityPlayer.UnitySendMessage("Game", "Show4DCourseWareTemplates", url);
        UnityPlayer.UnitySendMessage("Game", "ShowPreviewFourDModelDetailEventType", String.valueOf(mModelFileType));
    }
    public void MsgShowNewEggsTemplates(final String url) {
        UnityPlayer.UnitySendMessage("Game", "GetCWTitleName", mCaption);
        UnityPlayer.UnitySendMessage("Game", "ShowNewEggsTemplates", url);
        UnityPlayer.UnitySendMessage("Game", "ShowPreviewFourDModelDetailEventType", String.valueOf(mModelFileType));
    }
    /**
     * 自定义图书模式下点击返回按钮时关闭页面
     */
    public void MsgClickBackBtnWhenCustomBooksMode() {
        // Finishes directly, with no DestroyFourDModel message and no ScanActivity redirect.
        finish();
    }

    /**
     * 隐藏课件模板加载View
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
     * 销毁4D模型
     */
    public void MsgDestroy4DModel() {

        // The empty string is the message argument; only the method name carries meaning here.
        UnityPlayer.UnitySendMessage("Game", "DestroyFourDModel", "");
    }

    /**
     * 获取加速度传感器的数据
     */
    public double MsgGetUserAcceleration() {
        // Worked example: z = 9.80665 gives -1.0, z = 0 gives 0, and the initial 2.0 gives about
        // -0.204 before any sensor event.
        return mZvertical / mGravity;
    }

    /**
     * 设置系统参数时是否需要关闭抗锯齿
     */
    public boolean MsgNeedCloseAntiAliasing() {
        return mIsIntelCPU;
    }

    public void MsgModelColliderTouchEvent(String name, String tag) {
        // A null or empty name or tag returns before anything is posted to the UI thread.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(tag)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });

    }

    public void MsgEnableTrackWhenGame() {


    }
    /**
     * 是否超级涂色蛋模式
     */
    public boolean MsgIsSuperColorEggs(){
      // Returns the field as it stands; it starts as Java's default false.
      return mSuperColorEgg;
    }

    public void MsgUnityHideGroudHide() {

    }

    public void MsgIsShowModel(int cardIndex) {

    }

    public void MsgClickScreenEvent() {

    }

    /**
     * 获取当前的显示方向，固定返回竖屏Portrait
     */
    public String GetScanOritation() {
        // Always answers "Portrait".
        return "Portrait";
    }

    /**
     * 设置当前marker的编号
     */
    public void MsgSetCurMarkerIndex(int trackIndex) {

    }

    public float MsgGetStatusBarHeight(){
        // Reports the status bar height as a float only when DensityUtil.isAll is true for this
        // activity; otherwise it reports 0.
        if (DensityUtil.isAll(this)) {
            return DensityUtil.getStatusBarHeight(this)* 1.0f;
        }
        return  0f;
    }

    public boolean MsgGetIsARCamereOn(){
        // Reads "is_camera_open" from the "ecnu" preferences opened in multi-process mode; a
        // missing key counts as camera on (true).
        SharedPreferences config = getSharedPreferences("ecnu", Context.MODE_MULTI_PROCESS);
        return config.getBoolean("is_camera_open", true);
    }
}
