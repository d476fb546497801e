/*
 * Records a short front-camera video into the file path it was given. When the TextureView's
 * surface is ready, a front camera starts a preview sized to the view. A tap on the mask swaps
 * that preview camera for a fresh one driven by MediaRecorder and starts a 60-second timer that
 * fills the oval progress bar. A second tap or the timer's end stops recording and dismisses; the
 * back button or a tap on the root discards instead. On dismiss a kept file goes to the
 * BaseARActivity and a discarded one is deleted on a background thread, then the sensor listener,
 * timer, recorder and camera are all released.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BaseARActivity;
import com.syviria.oldapp.dreambook.util.AppWork;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.view.widget.OvalProgressBar;

import java.io.IOException;

public class FaceRecordDialog extends Dialog implements View.OnClickListener, SensorEventListener, TextureView.SurfaceTextureListener, MediaRecorder.OnErrorListener, Camera.PreviewCallback {

    private Context mContext = null;
    private SensorManager mSensorManager = null;
    private Camera mCamera = null;
    private MediaRecorder mMediaRecorder = null;
    private TextureView mTextureView = null;
    private TextView mTxtFaceTip = null;
    private TextView mTxtFaceTip2 = null;
    private OvalProgressBar mOvalProgressBar = null;

    /**
     * Chooses between the two angle tables in onSensorChanged; it is read from AppWork in
     * onCreate.
     */
    private boolean mIsMobileDevice = true;
    private int mVideoOrientation = 90;
    private VideoDownTimer mVideoDownTimer = null;
    /**
     * Output file path; it stays null when the constructor gets an empty prefix.
     */
    private String mVideoPathName = null;
    /**
     * Read by the dismiss listener to choose between handing the file on and deleting it.
     */
    private boolean mRecordSuccess = false;

    /**
     * Tells createCamera whether to start a preview: false for preview, true when MediaRecorder
     * will drive the camera.
     */
    private boolean mIsRecorderCamera = true;
    private boolean mIsRecording = false;
    /**
     * Set when MediaRecorder reports an error or stop() throws; a manual stop turns it into the
     * success flag.
     */
    private boolean mRecordFailed = false;
    private int mCameraId = 0;
    private View mRootView = null;

    private FaceRecordDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public FaceRecordDialog(Context context, String videoPathPrefix) {
        super(context, R.style.AR_Operation_theme);
        this.mContext = context;
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        window.setWindowAnimations(R.style.AR_Operation_theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The millisecond timestamp gives each dialog its own file, for example
        // "prefix1700000000000.mp4".
        if (!TextUtils.isEmpty(videoPathPrefix)) {
            mVideoPathName = videoPathPrefix + System.currentTimeMillis() + ".mp4";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_face_record_layout);
        initView();
        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        Sensor acceleSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer listener is registered here and unregistered in the dismiss listener.
        mSensorManager.registerListener(this, acceleSensor, SensorManager.SENSOR_DELAY_NORMAL);
        mIsMobileDevice = AppWork.isMobileDevice(mContext);
    }

    private void initView() {
        mRootView = findViewById(R.id.fl_rootview);
        mRootView.setOnClickListener(this);
        findViewById(R.id.iv_mask).setOnClickListener(this);
        mTxtFaceTip = (TextView) findViewById(R.id.tv_face_tip);
        mTxtFaceTip2 = (TextView) findViewById(R.id.tv_face_tip2);
        mOvalProgressBar = (OvalProgressBar) findViewById(R.id.oval_progressbar);
        mTextureView = (TextureView) findViewById(R.id.tv_video);
        mTextureView.setSurfaceTextureListener(this);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The delete runs on a new thread so file I/O stays off the UI thread. The number
                // passed with a kept path is forwarded unchanged.
                if (!mRecordSuccess) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            FileOperator.delFile(mVideoPathName);
                        }
                    }).start();
                } else {
                    if (mContext instanceof BaseARActivity) {
                        ((BaseARActivity) mContext).addCustomButton(mVideoPathName, 6);
                    }
                }
                mSensorManager.unregisterListener(FaceRecordDialog.this);
                release();
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onClick(View v) {
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_mask) {
            // The first tap releases the preview camera before startRecord opens it again for
            // recording, since the same camera cannot be opened twice. Making the root unclickable
            // stops a tap outside the mask from cancelling mid-recording.
            if (!mIsRecording) {
                mRootView.setClickable(false);
                mTxtFaceTip.setVisibility(View.GONE);
                mTxtFaceTip2.setVisibility(View.GONE);
                releaseCamera();
                startRecord();
            } else {
                mRootView.setClickable(true);
                stopRecord();
                // stopRecord can set mRecordFailed when MediaRecorder.stop() throws a
                // RuntimeException, which it does when no valid data was recorded. In that case
                // the file is discarded.
                mRecordSuccess = !mRecordFailed;
                dismissDialog();
            }
        } else if (id == R.id.fl_rootview || id == R.id.iv_back) {
            // Back or a tap outside always discards, even if recording was running.
            stopRecord();
            mRecordSuccess = false;
            dismissDialog();
        }
    }

    private void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float xAccele = event.values[0];
        float yAccele = event.values[1];
        if (mIsMobileDevice) {
            // Acceleration is in m/s², about 9.8 along the axis facing down. Example for a phone:
            // x=0, y=-9 gives 270; x=0, y=9 gives 90; x=-9 gives 180; x=9 gives 0. Readings
            // outside these bands keep the last value.
            if (xAccele <= 5 && xAccele >= -5 && yAccele < -5 && yAccele >= -10) {
                mVideoOrientation = 270;
            } else if (xAccele <= 5 && xAccele >= -5) {
                mVideoOrientation = 90;
            } else if (xAccele < -5 && xAccele >= -10) {
                mVideoOrientation = 180;
            } else if (xAccele <= 10 && xAccele > 5) {
                mVideoOrientation = 0;
            }
        } else {
            // For non-phones the same bands map to angles shifted by 90 degrees, for example x=0,
            // y=9 gives 0 here instead of 90.
            if (xAccele <= 5 && xAccele >= -5 && yAccele < -5 && yAccele >= -10) {
                mVideoOrientation = 180;
            } else if (xAccele <= 5 && xAccele >= -5) {
                mVideoOrientation = 0;
            } else if (xAccele < -5 && xAccele >= -10) {
                mVideoOrientation = 90;
            } else if (xAccele <= 10 && xAccele > 5) {
                mVideoOrientation = 270;
            }
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A failed camera open, including the RuntimeException from createCamera, is swallowed,
        // which leaves the view without a preview.
        try {
            setRecorderCamera(false);
            createCamera(surface);
        } catch (Exception e) {

        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true tells the TextureView it may release the SurfaceTexture itself.
        releaseCamera();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    private Camera getCameraInstance(int cameraPosition) {
        Camera camera = null;
        int cameraCount = 0;

        cameraCount = Camera.getNumberOfCameras();
        // Opens the first camera facing the requested way. If opening it throws, the search stops
        // and falls back to camera 0 whenever any camera exists; that fallback may throw in turn.
        for (int cameraId = 0; cameraId < cameraCount; cameraId++) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, cameraInfo);
            if (cameraInfo.facing == cameraPosition) {
                try {
                    camera = Camera.open(cameraId);
                    mCameraId = cameraId;
                    break;
                } catch (Exception e) {
                    camera = null;
                    break;
                }
            }
        }
        if (camera != null) {
            // Orientation 1 is Configuration.ORIENTATION_PORTRAIT. Only a camera found by facing
            // gets the 90-degree display rotation, not the fallback.
            if (mContext.getResources().getConfiguration().orientation == 1) {
                camera.setDisplayOrientation(90);
            }
        } else if (cameraCount > 0) {
            camera = Camera.open(0);
            mCameraId = 0;
        }
        return camera;
    }


    private void releaseCamera() {
        // The same lock as any other synchronized use of this dialog. The preview callback is
        // cleared before release so no frame arrives for a released camera.
        synchronized (this) {
            try {
                if (mCamera != null) {
                    mCamera.stopPreview();
                    mCamera.setPreviewCallback(null);
                    mCamera.release();
                    mCamera = null;
                }
            } catch (Exception e) {
                Log.e("DreamBook", "release Exception error.");
            }
        }
    }

    private void releaseMediaRecorder() {
        if (mMediaRecorder != null) {
            // stop() throws if nothing valid was recorded. The finally block still releases and
            // clears the recorder so it is not reused.
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException re) {
                mRecordFailed = true;
            } finally {
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
        }
    }

    private void release() {
        if (mVideoDownTimer != null) {
            // The timer is only cancelled and cleared while it is still counting. After onFinish
            // it has already stopped counting and is left as it is.
            if (mVideoDownTimer.isCounting()) {
                mVideoDownTimer.setCounting(false);
                mVideoDownTimer.cancel();
                mVideoDownTimer = null;
            }

        }
        // The recorder is stopped before the camera is released, since it is still using the
        // camera.
        releaseMediaRecorder();
        releaseCamera();
    }

    public void setRecorderCamera(boolean needRecord) {
        this.mIsRecorderCamera = needRecord;
    }

    public Camera createCamera(SurfaceTexture surface) {

        mCamera = getCameraInstance(Camera.CameraInfo.CAMERA_FACING_FRONT);
        if (null == mCamera) {
            throw new RuntimeException("Default camera not available");
        }

        try {
            mCamera.setPreviewTexture(surface);
            // In recording mode no preview starts here because MediaRecorder drives the camera.
            if (!mIsRecorderCamera) {
                mCamera.startPreview();
                Camera.Parameters params = mCamera.getParameters();
                Camera.Size previewSize = params.getPreviewSize();
                ViewGroup.LayoutParams layoutParams = mTextureView.getLayoutParams();
                float pWidth = previewSize.width * 1.0f;
                float pHeight = previewSize.height * 1.0f;
                // Rescales the view to the preview's aspect ratio. Example in portrait: a 640x480
                // preview gives 1.333, a 1080x1920 view gives 1.778, so scaleY is 0.75.
                float pRat = pWidth / pHeight;
                if (mContext.getResources().getConfiguration().orientation == 1) {
                    float prat = layoutParams.height * 1.0f / layoutParams.width;
                    mTextureView.setScaleY(pRat / prat);
                } else {
                    float prat = layoutParams.width * 1.0f / layoutParams.height;
                    mTextureView.setScaleX(pRat / prat);
                }
            }
        } catch (IOException ioe) {
        }
        return mCamera;
    }

    private void startRecord() {
        try {
            // Any earlier file at this path is deleted so the recording starts from empty.
            if (FileOperator.isFileExist(mVideoPathName)) {
                FileOperator.delFile(mVideoPathName);
            }
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.reset();
            setRecorderCamera(true);
            mCamera = createCamera(mTextureView.getSurfaceTexture());
            // The camera must be unlocked before MediaRecorder.setCamera, so the recorder process
            // can use it.
            mCamera.unlock();
            mMediaRecorder.setCamera(mCamera);
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            CamcorderProfile profile = null;
            // Picks the first profile this camera supports: QVGA, then time-lapse CIF, then
            // QUALITY_LOW.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && CamcorderProfile.hasProfile(mCameraId, CamcorderProfile.QUALITY_QVGA)) {
                profile = CamcorderProfile.get(mCameraId, CamcorderProfile.QUALITY_QVGA);
            } else if (CamcorderProfile.hasProfile(mCameraId, CamcorderProfile.QUALITY_TIME_LAPSE_CIF)) {
                profile = CamcorderProfile.get(mCameraId, CamcorderProfile.QUALITY_TIME_LAPSE_CIF);
            } else {
                profile = CamcorderProfile.get(mCameraId, CamcorderProfile.QUALITY_LOW);
            }
            if (profile != null) {
                mMediaRecorder.setProfile(profile);
                // setProfile does not configure audio for time-lapse qualities, so the encoder is
                // set here to match the microphone source.
                if (profile.quality == CamcorderProfile.QUALITY_TIME_LAPSE_CIF) {
                    mMediaRecorder.setAudioEncoder(profile.audioCodec);
                }
            }
            mMediaRecorder.setOutputFile(mVideoPathName);
            // Portrait files are tagged as rotated by 270 degrees for playback; landscape files
            // are not rotated.
            if (mContext.getResources().getConfiguration().orientation == 1) {
                mMediaRecorder.setOrientationHint(270);
            } else {
                mMediaRecorder.setOrientationHint(0);
            }
            mMediaRecorder.setOnErrorListener(this);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            mRecordFailed = false;
            mIsRecording = true;
            mVideoDownTimer = new VideoDownTimer();
            mVideoDownTimer.start();
        } catch (Exception e) {
            Log.e("DreamBook", "startRecord Exception error.");
            release();
        }

    }

    private void stopRecord() {
        // Does nothing unless recording started successfully, so it is safe to call from both the
        // back button and the timer.
        if (mIsRecording) {
            release();
            mIsRecording = false;
        }
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        // Marks the take as failed and frees the recorder and camera.
        mRecordFailed = true;
        release();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Only logs the frame size.
        MXRDebug.print("DATA:" + data.length);
    }

    private class VideoDownTimer extends CountDownTimer {
        /**
         * Recording limit of 60,000 ms, with a tick every 1,000 ms.
         */
        private final static long DURAIION = 1000 * 60;
        private final static long INTERVAL = 1000;
        private boolean mIsCounting = true;

        private VideoDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public VideoDownTimer() {
            this(DURAIION, INTERVAL);
        }

        @Override
        public void onFinish() {
            if (mIsCounting) {
                mIsCounting = false;
            }
            stopRecord();
            // The timer's end always keeps the file and hands it on through the dismiss listener.
            mRecordSuccess = true;
            dismissDialog();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mIsCounting) {
                if (mOvalProgressBar != null) {
                    // The cast applies before the division. Example: first tick at 59,990 ms left
                    // gives 10/1000 = 0, plus 1 = second 1; at 30,000 ms left it gives second 31.
                    int elapsedSeconds = (int) (DURAIION - millisUntilFinished) / 1000 + 1;
                    mOvalProgressBar.setmProgressInUiThread(elapsedSeconds);
                }
            }
        }

        /**
         * release() checks this before cancelling the timer.
         */
        public boolean isCounting() {
            return mIsCounting;
        }

        public void setCounting(boolean counting) {
            this.mIsCounting = counting;
        }
    }
}
