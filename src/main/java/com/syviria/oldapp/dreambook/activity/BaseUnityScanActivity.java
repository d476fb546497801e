/*
 * Runs a camera QR scan alongside an embedded Unity AR view and passes each decoded symbol to a
 * subclass through handleDecode. onCreate builds the views, shows a non-cancelable loading dialog,
 * creates the message handler and beep manager, then attaches the Unity view and messages Unity to
 * load book cover markers. Lifecycle methods and helpers post what-codes to MXRHandler, whose
 * onMXRHandler attaches or detaches the preview callback, shows "not found" dialogs and drives the
 * scan-line animation. The preview callback feeds frames to a ZBar ImageScanner, and the shared
 * mIsAutoFocus flag gates the repeating autofocus loop.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.mcl.mclCamera;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.BeepManager;
import com.syviria.oldapp.dreambook.util.CameraPreview;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.view.dialog.ARDialog;
import com.syviria.oldapp.dreambook.view.widget.ScannerView;
import com.syviria.oldapp.dreambook.view.widget.UnityLayer;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

import java.lang.ref.SoftReference;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

public abstract class BaseUnityScanActivity extends ToolbarActivity {

    protected enum QrcodeType {
        TYPE_PREVIEW_TEST, TYPE_AUDIT, TYPE_PUBLISTH, TYPE_NEW_PREVIEW
    }

    static {
        // Loaded once when the class is initialized, before any ImageScanner is created.
        System.loadLibrary("iconv");
    }

    /**
     * What-codes handled by onMXRHandler; the restart and start-animation messages are removed
     * before being resent, so repeated requests collapse into one pending message.
     */
    private static final int HANDLE_RESTART_SCAN = 1;
    private static final int HANDLE_PAUSE_SCAN = 2;
    private static final int HANDLE_SCAN_ANIM = 3;
    private static final int HANDLE_SCAN_LOCAL_IMG_RSLT = 4;
    private static final int HANDLE_START_SCAN_ANIMATION = 5;
    protected ScannerView mScannerView;
    protected Camera mCamera;
    private MXRHandler mHandler;
    protected ImageScanner mScanner;
    private Handler mAutoFocusHandler;
    /**
     * Gates mDoAutoFocus: while false the one-second refocus loop stops re-arming. It is cleared
     * on pause, on release and whenever a frame decodes.
     */
    protected boolean mIsAutoFocus = true;
    /**
     * Set only when the camera could not be opened; onResume, onPause and onDestroy then skip
     * their scan work.
     */
    private boolean mCameraFailed = false;
    protected TextView mTvScanContent;
    private boolean mIsOnPause = false;
    /**
     * True once the start-animation message has run; closeScanAnimation clears it, and
     * HANDLE_SCAN_ANIM uses it to choose between hiding the scanner views and clearing the
     * animation.
     */
    private boolean mScanStart = false;
    /**
     * Loop condition of ScanThread; onDestroy clears it so the thread exits after its current
     * two-second sleep.
     */
    private boolean mScanline = true;
    private ScanThread mScanThread;
    protected ImageView mIvScan;
    protected ImageView mIvRecognize;
    protected Button mBtnPhotos;
    protected Dialog mCurrentDialog;
    private View mView = null;
    private AutoFocusCameraTask mAutoFocusCameraTask;
    protected BeepManager mBeepManager;
    private UnityLayer mUnityPlayer = null;
    private ViewGroup mContentView = null;

    /**
     * Holds the activity through a SoftReference and drops any message that arrives after that
     * reference has been cleared.
     */
    private static class MXRHandler extends Handler {
        private SoftReference<Activity> contextSoftRef = null;

        public MXRHandler(Activity ctx) {
            contextSoftRef = new SoftReference<Activity>(ctx);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (contextSoftRef.get() != null) {
                ((BaseUnityScanActivity) contextSoftRef.get()).onMXRHandler(msg);
            }
        }

    }

    /**
     * Runs on the thread that created mHandler in onCreate, so dialogs and view changes here
     * happen on the main thread.
     */
    private void onMXRHandler(Message msg) {
        switch (msg.what) {
            case HANDLE_RESTART_SCAN:
                // A restart needs both the camera and the callback: reattaching the callback
                // resumes decoding, and one autoFocus call restarts the refocus loop through
                // mAutoFocus.
                if (mCamera == null || mPreviewCallBack == null) {
                    break;
                }
                try {
                    mCamera.setPreviewCallback(mPreviewCallBack);
                    mCamera.autoFocus(mAutoFocus);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Set even when the calls above threw, so a later mDoAutoFocus run still tries to
                // refocus.
                mIsAutoFocus = true;
                break;
            case HANDLE_PAUSE_SCAN:
                if (mCamera == null) {
                    break;
                }
                // Cleared before detaching so the refocus loop stops re-arming; with no preview
                // callback, no frames reach the scanner.
                mIsAutoFocus = false;
                try {
                    mCamera.setPreviewCallback(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case HANDLE_SCAN_LOCAL_IMG_RSLT:
                showLoadingView(false);
                // arg1 carries the value given to scanLocalImage; any nonzero value counts as
                // success, so 0 fails and 2 succeeds.
                boolean isSucess = msg.arg1 != 0;
                // On failure or with no scanner, a single-button dialog reports that nothing was
                // found, and its OK button restarts the camera scan.
                if (!isSucess || mScanner == null) {
                    dismissCurrentDialog();
                    mCurrentDialog = MaterialDialogUtil.getScanSingleButtonBuilder(this)
                            .content(R.string.not_found_qr)
                            .positiveText(R.string.ok)
                            .onPositive(new SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    restartQRScan();
                                    dialog.dismiss();
                                }
                            }).build();
                    mCurrentDialog.show();
                    break;
                }
                // Results come from the scanner's most recent scan; an empty set is handled like a
                // failure.
                SymbolSet syms = mScanner.getResults();
                if (syms == null || syms.size() == 0) {
                    dismissCurrentDialog();
                    mCurrentDialog = MaterialDialogUtil.getScanSingleButtonBuilder(this)
                            .content(R.string.not_found_qr)
                            .positiveText(R.string.ok)
                            .onPositive(new SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    restartQRScan();
                                    dialog.dismiss();
                                }
                            }).build();
                    mCurrentDialog.show();
                    break;
                }
                // Every decoded symbol is passed on, so an image holding two codes calls
                // handleDecode twice.
                for (Symbol sym : syms) {
                    handleDecode(sym.getType(), sym.getData());
                }
                break;
            case HANDLE_START_SCAN_ANIMATION:
                // The animation starts only on the first move into the started state, so repeated
                // start messages don't restart it.
                mScannerView.setVisibility(View.GONE);
                mIvScan.setVisibility(View.GONE);
                if (!mScanStart) {
                    Animation scanAnim = AnimationUtils.loadAnimation(this, R.anim.qr_scan);
                    mIvScan.startAnimation(scanAnim);
                }
                mScanStart = true;
                // Created at most once per activity instance, since mScanThread is never reset.
                if (mScanThread == null) {
                    mScanThread = new ScanThread();
                    mScanThread.start();

                }
                break;
            case HANDLE_SCAN_ANIM:
                // ScanThread lands here every two seconds: while scanning, the views are kept
                // hidden; after closeScanAnimation, any leftover animation is cleared.
                if (mScanStart) {
                    mScannerView.setVisibility(View.GONE);
                    mIvScan.setVisibility(View.GONE);
                } else {
                    mIvScan.clearAnimation();
                }

                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_unity_scan_layout);
        initView();
        // The loading dialog is stored in mCurrentDialog, so a later dismissCurrentDialog closes
        // it.
        showLoadingDialog();
        // Must run before onResume, which uses mBeepManager, and before any scan helper, since
        // they all post through mHandler.
        initOthers();
        initARView();
        // Sent after initARView has initialized the player, invoking LoadBookCoverMarker on
        // Unity's Game object.
        UnityPlayer.UnitySendMessage("Game", "LoadBookCoverMarker", "");
    }

    private void initARView() {
        mUnityPlayer = new UnityLayer(this);

        // Goes full screen unless the player settings store hide_status_bar as false; a missing
        // key defaults to hiding it.
        if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // gles_mode defaults to 1 when the setting is absent.
        int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1);
        mUnityPlayer.init(glesMode, false);
        View playerView = mUnityPlayer.getView();
        // The Unity view goes into the fl_preview container, takes focus, and
        // windowFocusChanged(true) tells the player it has focus.
        mContentView.addView(playerView);
        playerView.requestFocus();
        mUnityPlayer.windowFocusChanged(true);

        // The tip shows while its stored close count is below 2; a count of 1 still shows it, and
        // the second close stores 2 and hides it from then on.
        if (PreferenceKit.getInt(this, "closescantip") < 2) {
            final RelativeLayout tipLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.unity_scan_tip_layout, null);
            ImageView closeImage = (ImageView) tipLayout.findViewById(R.id.close_image);

            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignores a rapid second tap so one dismissal is not counted twice.
                    if (MoreClickPreventUtil.isDoubleClick()) { return; }
                    int nTimes = PreferenceKit.getInt(BaseUnityScanActivity.this, "closescantip");
                    PreferenceKit.putInt(BaseUnityScanActivity.this, "closescantip", ++nTimes);
                    mContentView.removeView(tipLayout);
                }
            });

            mContentView.addView(tipLayout);
        }
    }

    /**
     * find view
     */
    private void initView() {
        mScannerView = (ScannerView) findViewById(R.id.scanner_view);
        mIvScan = (ImageView) findViewById(R.id.iv_scan);
        mTvScanContent = (TextView) findViewById(R.id.tv_scan_content);
        mIvRecognize = (ImageView) findViewById(R.id.iv_recognize);
        mContentView = (ViewGroup) findViewById(R.id.fl_preview);
    }

    /**
     * Opens the camera after a short delay and attaches its preview.
     */
    private void initCamera() {
        mAutoFocusHandler = new Handler();
        mScanner = new ImageScanner();
        mScanner.setConfig(0, Config.X_DENSITY, 3);
        mScanner.setConfig(0, Config.Y_DENSITY, 3);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCamera = getCameraInstance();
                if (mCamera == null) {
                    mCameraFailed = true;
                    MethodUtil.getInstance().showOverallToast(
                            BaseUnityScanActivity.this,
                            R.string.camera_lanuch_failed);
                    mAutoFocusHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            finish();
                        }
                    }, 2000);
                    return;
                }
                CameraPreview cp = new CameraPreview(
                        BaseUnityScanActivity.this, mCamera, mPreviewCallBack,
                        mAutoFocus);
                FrameLayout preview = (FrameLayout) findViewById(R.id.fl_preview);
                preview.addView(cp);

            }
        }, 300);
    }

    private void initOthers() {
        mHandler = new MXRHandler(this);
        mBeepManager = new BeepManager(this);
    }


    /**
     * Removing a pending start first means only the latest delay counts; calling with 500 and then
     * 0 starts the animation at once and only once.
     */
    protected void startScanAnimation(long duration) {
        if (mHandler != null) {
            mHandler.removeMessages(HANDLE_START_SCAN_ANIMATION);
            mHandler.sendEmptyMessageDelayed(HANDLE_START_SCAN_ANIMATION,
                    duration);
        }
    }

    /**
     * Clears the reference even when it was already null, so mCurrentDialog is always null
     * afterwards.
     */
    protected void dismissCurrentDialog() {
        if (mCurrentDialog != null) {
            mCurrentDialog.dismiss();
        }
        mCurrentDialog = null;
    }

    /**
     * Swaps the result text for the recognizing animation, or back again, and starts or stops that
     * animation to match.
     */
    protected void showLoadingView(boolean isShow) {

        if (isShow) {
            mTvScanContent.setVisibility(View.GONE);
            mIvRecognize.setVisibility(View.VISIBLE);
            ARUtil.getInstance().startAnimDrawable(mIvRecognize);
        } else {
            mTvScanContent.setVisibility(View.VISIBLE);
            mIvRecognize.setVisibility(View.GONE);
            ARUtil.getInstance().stopAnimDrawable(mIvRecognize);
        }
    }

    /**
     * Posts the result so dialogs and handleDecode run on the main thread; it does nothing once
     * onDestroy has cleared mHandler.
     */
    protected void scanLocalImage(int result) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = HANDLE_SCAN_LOCAL_IMG_RSLT;
            msg.arg1 = result;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Camera.open throws when the camera is unavailable; the exception is swallowed, so callers
     * only test for null.
     */
    private static Camera getCameraInstance() {
        Camera c = null;
        try {
            c = Camera.open();
        } catch (Exception e) {
        }
        return c;
    }

    /**
     * The callback is detached before release so no frame is delivered for a released camera; the
     * scanner is destroyed only when a camera was held.
     */
    private void releaseCamera() {
        if (!(mCamera == null)) {
            mIsAutoFocus = false;
            try {
                mCamera.setPreviewCallback(null);
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mCamera = null;
            if (mScanner != null) {
                mScanner.destroy();
            }
        }
    }

    /**
     * Both steps use the same 500 ms delay, so the preview callback and the scan-line animation
     * resume together.
     */
    public void restartQRScan() {
        restartPreviewAfterDelay(500);
        startScanAnimation(500);
    }

    private void restartPreviewAfterDelay(long delayMS) {
        if (mHandler != null) {
            mHandler.removeMessages(HANDLE_RESTART_SCAN);
            mHandler.sendEmptyMessageDelayed(HANDLE_RESTART_SCAN, delayMS);
        }
    }

    /**
     * Sent without delay or removal, so it queues behind any messages already due.
     */
    protected void pauseScan() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(HANDLE_PAUSE_SCAN);
        }
    }

    /**
     * Removing pending restart and start messages stops a restart queued just before a pause from
     * reattaching the callback afterwards.
     */
    protected void closeScanAnimation() {
        mScanStart = false;
        mHandler.removeMessages(HANDLE_RESTART_SCAN);
        mHandler.removeMessages(HANDLE_START_SCAN_ANIMATION);
        mIvScan.clearAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // Unity resumes even when the camera failed; only the scan steps below are skipped.
        if(mUnityPlayer != null) mUnityPlayer.resume();
        if (mCameraFailed) {
            return;
        }
        mIsOnPause = false;

        // finish() does not return from this method, so the scan restart below is still queued.
        if (MXRConstant.exist) {
            finish();
        }

        // restartQRScan then posts a 500 ms start that removes this zero-delay one if it has not
        // yet run, leaving one pending start.
        startScanAnimation(0);

        // Reloads the beep settings each resume so changes made while paused take effect.
        mBeepManager.updatePrefs();
        restartQRScan();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

        // Unity pauses before the camera-failure check, so it is paused either way.
        if(mUnityPlayer != null) mUnityPlayer.pause();
        if (mCameraFailed) {
            return;
        }
        mIsOnPause = true;
        pauseScan();
        closeScanAnimation();
        ((MainApplication) getApplicationContext()).setIsResetCamera(false);
    }

    /**
     * Called on the main thread for local-image results and from the preview callback for camera
     * frames; the returned boolean is ignored here.
     */
    protected abstract boolean handleDecode(int type, final String content);

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unity quits before the camera-failure check, so it is shut down either way.
        mUnityPlayer.quit();

        if (mCameraFailed) {
            return;
        }
        mScanline = false;
        // The listener is keyed by this activity's toString() value.
        MXRDownloadManager.getInstance(this).unregisterDownloadListener(toString());
        dismissCurrentDialog();
        releaseCamera();
        if (mHandler != null) {
            // Clearing every queued message keeps delayed restarts from reaching onMXRHandler
            // after destroy; nulling mHandler makes the post helpers do nothing and stops
            // ScanThread from sending.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        ((MainApplication) getApplicationContext()).setIsResetCamera(true);
    }


    /**
     * Each focus completion, successful or not, schedules mDoAutoFocus one second later, forming a
     * loop that runs while mIsAutoFocus stays true.
     */
    private Camera.AutoFocusCallback mAutoFocus = new Camera.AutoFocusCallback() {

        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            mAutoFocusHandler.postDelayed(mDoAutoFocus, 1000);
        }
    };

    private Runnable mDoAutoFocus = new Runnable() {
        public void run() {
            if (mIsAutoFocus) {
                try {
                    mCamera.autoFocus(mAutoFocus);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Each frame is wrapped as a Y800 (8-bit grayscale) image cropped to the whole preview size,
     * so ZBar reads only the luminance bytes at the start of the buffer.
     */
    private Camera.PreviewCallback mPreviewCallBack = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            Size size = camera.getParameters().getPreviewSize();
            Image barcode = new Image(size.width, size.height, "Y800");
            barcode.setData(data);
            barcode.setCrop(0, 0, size.width, size.height);

            // Recreated with the same settings if missing; a density of 3 scans every third row
            // and column.
            if (mScanner == null) {
                mScanner = new ImageScanner();
                mScanner.setConfig(0, Config.X_DENSITY, 3);
                mScanner.setConfig(0, Config.Y_DENSITY, 3);
            }
            int result = mScanner.scanImage(barcode);
            // A nonzero result means at least one symbol was found; clearing the flag and
            // detaching this callback stops decoding, so restartQRScan is needed to scan again.
            if (result != 0) {
                mIsAutoFocus = false;
                mCamera.setPreviewCallback(null);

                SymbolSet sym = mScanner.getResults();
                for (Symbol symbol : sym) {
                    handleDecode(symbol.getType(), symbol.getData());
                }
            }
        }
    };


    /**
     * Posts HANDLE_SCAN_ANIM every two seconds until mScanline is cleared, skipping sends once
     * mHandler is null.
     */
    private class ScanThread extends Thread {

        @Override
        public void run() {
            while (mScanline) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(HANDLE_SCAN_ANIM);
                }
                SystemClock.sleep(2000);
            }
        }
    }

    /**
     * Enabling starts a new AutoFocusCameraTask; disabling only sets its stop flag, so its loop
     * ends after the current sleep.
     */
    public void enableCameraAutoFocus(boolean enable) {
        if (enable) {
            mAutoFocusCameraTask = new AutoFocusCameraTask();
            mAutoFocusCameraTask.execute();
        } else {
            if (mAutoFocusCameraTask != null && mAutoFocusCameraTask.isAutoFocus()) {
                mAutoFocusCameraTask.stopAutoFocus();
            }
        }
    }

    /**
     * AsyncTask对象，用于获取相机自动对焦的模拟点击事件
     */
    private class AutoFocusCameraTask extends AsyncTask<Void, Void, Void> {

        private boolean canCameraAutoFocus = true;

        public void stopAutoFocus() {
            this.canCameraAutoFocus = false;
        }

        /**
         * The background loop cannot touch the camera directly, so each focus request is posted to
         * the UI thread.
         */
        public void autoFocusCamera() {
            BaseUnityScanActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mclCamera.getInstance(BaseUnityScanActivity.this).autoFocus();
                }
            });
        }

        public boolean isAutoFocus() {
            return canCameraAutoFocus;
        }

        /**
         * One cycle is a 3 s wait, a focus trigger, then a 5 s wait, so focus fires about every 8
         * s; the flag is rechecked after the first wait, so a stop during it skips the trigger.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            while (canCameraAutoFocus) {
                // 延迟3秒，然后模拟点击一次，相机对焦
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (canCameraAutoFocus) {
                    autoFocusCamera();
                }
                // 每次休眠5秒钟
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

    /**
     * The dialog ignores back presses and outside touches, so it stays until dismissCurrentDialog
     * runs, which happens before any "not found" dialog is shown.
     */
    private void showLoadingDialog() {
        mCurrentDialog = new ARDialog(this);
        mView = LayoutInflater.from(this).inflate(R.layout.dialog_book_loading_layout, null);
        mCurrentDialog.setContentView(mView);
        mCurrentDialog.setCancelable(false);
        mCurrentDialog.setCanceledOnTouchOutside(false);
        mCurrentDialog.show();
        View loadingView = mView.findViewById(R.id.iv_loading);
        ARUtil.getInstance().startAnimDrawable(loadingView);
    }
}
