/*
 * Records a short video from the device camera into a file path taken from the launching intent,
 * with a live preview and a 30-second countdown. The activity holds the Camera and MediaRecorder.
 * The inner surface view opens and configures a preview camera when its surface appears, and
 * startRecord releases that camera and reopens one unlocked for the recorder. A recording ends
 * through the shoot button, the countdown's onFinish or a recorder error; each path tears down
 * through stopRecord or the same steps and reopens a preview camera with restartNormalCamera. An
 * accelerometer listener keeps mVideoOrientation current so the recording's orientation hint
 * follows how the device is held.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Size;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.MediaRecorder.OnErrorListener;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.mcl.mclCamera;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.AppWork;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class VideoCaptureActivity extends Activity implements OnClickListener, OnErrorListener, SensorEventListener {

    /**
     * Hosts the preview and owns the camera facing plus the open, configure and release logic that
     * the activity calls into.
     */
    private CameraSurfaceView mCameraSurface;

    private SurfaceHolder mSurfaceHolder;

    /**
     * The camera currently open, shared with the inner view: surfaceCreated, switchCamera,
     * startRecord and restartNormalCamera each reassign it.
     */
    private Camera mCamera;

    /**
     * Created fresh in startRecord; stopRecord and onError set it back to null after releasing it.
     */
    private MediaRecorder mMediaRecorder;

    /**
     * Set true only after MediaRecorder.start succeeds; stopRecord does nothing while it is false.
     */
    private boolean mIsRecording = false;

    private View mSwitchCameraView;

    private View mShootView;

    private ImageView mIvCountDot;

    private Button mCompleteBtn;

    /**
     * Chosen in surfaceChanged and applied to each camera by setCameraParams; mPictureSize is
     * bounded by this size's long side.
     */
    private Size mPreviewSize;

    private Size mPictureSize;

    /**
     * Output file: either the retake path as given, or the "path" extra with the current
     * milliseconds and ".mp4" appended; null if the intent has neither.
     */
    private String mLatestVideoPathName;

    private SensorManager mSensorManager;

    /**
     * Always one of 0, 90, 180 or 270, written by onSensorChanged and read once per recording in
     * startRecord.
     */
    private int mVideoOrientation = 90;

    /**
     * True when a retake path was supplied: no result is returned and cancel keeps the file
     * instead of deleting it.
     */
    private boolean mNeedRetake = false;

    /**
     * Kept so onDestroy can dismiss the completion tip if it is still showing.
     */
    private Dialog mTipDialog;

    private TextView mDownCountView;

    private VideoDownTimer mVideoDownTimer;

    /**
     * Picks which of the two gravity-to-orientation tables onSensorChanged uses.
     */
    private boolean mIsMobileDevice = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_capture_layout);

        FrameLayout cameraLayout = (FrameLayout) findViewById(R.id.fl_camera_view);
        // The view's surface callbacks open the preview camera once its surface exists, so no
        // camera is opened directly here.
        mCameraSurface = new CameraSurfaceView(this);
        mSurfaceHolder = mCameraSurface.getSurfaceHolder();
        mSurfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        cameraLayout.addView(mCameraSurface);

        mSwitchCameraView = findViewById(R.id.iv_camera_switch);
        mShootView = findViewById(R.id.iv_camera_shoot);
        mIvCountDot = (ImageView)findViewById(R.id.iv_count_dot);
        mCompleteBtn = (Button)findViewById(R.id.btn_camera_complete);
        // Only the countdown timer's onFinish enables this button.
        mCompleteBtn.setEnabled(false);
        View cancelView = findViewById(R.id.btn_camera_cancel);
        mDownCountView = (TextView)findViewById(R.id.tv_down_count);
        mSwitchCameraView.setOnClickListener(this);
        mShootView.setOnClickListener(this);
        mCompleteBtn.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Registered here and unregistered only in onDestroy, so orientation keeps updating across
        // pause and resume.
        mSensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);

        mIsMobileDevice = AppWork.isMobileDevice(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        Intent intent = getIntent();
        if (null != intent) {
            // A non-empty retake path takes precedence over "path" and sets retake mode.
            String path = intent.getStringExtra("vedioRetakePath");
            if (!TextUtils.isEmpty(path)) {
                mLatestVideoPathName = path;
                mNeedRetake = true;
            } else {
                String fileName = intent.getStringExtra("path");
                if (null != fileName) {
                    // The prefix is joined directly, so "clips/v" with 123456 ms gives
                    // "clips/v123456.mp4". Because onStart runs on each restart, a restarted
                    // activity gets a new name.
                    mLatestVideoPathName = fileName + System.currentTimeMillis() + ".mp4";
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        // Analytics session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Read before teardown so mclCamera can be restarted once this activity's camera has been
        // released.
        boolean isUnityInit = false;
        if (getApplication() instanceof MainApplication) {
            MainApplication application = (MainApplication) getApplication();
            isUnityInit = application.getIsUnityInit();
        }

        // Dismissed here so the tip dialog does not outlive the activity's window.
        if (null != mTipDialog && mTipDialog.isShowing()) {
            mTipDialog.dismiss();
        }

        // The timer is stopped first so its onFinish cannot run stopRecord and finish on a
        // destroyed activity.
        if (null != mVideoDownTimer) {
            if (mVideoDownTimer.isCounting()) {
                mVideoDownTimer.setCounting(false);
                mVideoDownTimer.cancel();
            }
        }
        // No-op unless a recording is in progress.
        stopRecord();

        // Runs only after stopRecord has freed the camera, and only when the application reports
        // getIsUnityInit and mclCamera is not already working.
        if (isUnityInit && !mclCamera.isCameraWorking()) {
            mclCamera.getInstance(this).Start();
        }
        mSensorManager.unregisterListener(this);
    }

    /**
     * The caller must release the preview camera first, since startRecord opens the same camera
     * again for the recorder.
     */
    private void startRecord() {
        try {

            // if have file,that's need delete.
            if (FileOperator.isFileExist(mLatestVideoPathName)) {
                FileOperator.delFile(mLatestVideoPathName);
            }

            // A new recorder for every recording; reset puts it in its initial state before
            // configuration.
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.reset();
            // Recorder mode makes createCamera skip setPreviewDisplay, because the recorder
            // supplies the surface itself, and makes release skip stopPreview.
            mCameraSurface.setRecorderCamera(true);
            mCamera = mCameraSurface.createCamera(mSurfaceHolder);
            // The camera must be unlocked before MediaRecorder.setCamera so the recorder process
            // can use it.
            mCamera.unlock();
            mMediaRecorder.setCamera(mCamera);
            // The sources have to be set before the output format or profile, as the MediaRecorder
            // state machine requires.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

            // Below API 15 the platform defaults are used. Otherwise a camcorder profile sets
            // format, encoders and frame size together.
            if (Build.VERSION.SDK_INT < 15) {
                mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
                mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
                mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.DEFAULT);
            } else {
                CamcorderProfile camcorderProfile;
                // The facing value is passed as the camera id. QVGA is preferred, and QUALITY_LOW
                // is the fallback when QVGA is missing.
                if (CamcorderProfile.hasProfile(mCameraSurface.getCameraFacing(), CamcorderProfile.QUALITY_QVGA)) {
                    camcorderProfile = CamcorderProfile.get(mCameraSurface.getCameraFacing(), CamcorderProfile.QUALITY_QVGA);
                } else {
                    camcorderProfile = CamcorderProfile.get(mCameraSurface.getCameraFacing(), CamcorderProfile.QUALITY_LOW);
                }
                mMediaRecorder.setProfile(camcorderProfile);
            }

            // The output file and preview surface must be set before prepare.
            mMediaRecorder.setOutputFile(mLatestVideoPathName);

            mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
            // The front camera needs the 90/270 orientation hints swapped.
            if (mCameraSurface.getCameraFacing() != Camera.CameraInfo.CAMERA_FACING_BACK
                    && mVideoOrientation == 90) {
                mMediaRecorder.setOrientationHint(270);
            } else if (mCameraSurface.getCameraFacing() != Camera.CameraInfo.CAMERA_FACING_BACK
                    && mVideoOrientation == 270) {
                mMediaRecorder.setOrientationHint(90);
            } else {
                mMediaRecorder.setOrientationHint(mVideoOrientation);
            }
            mMediaRecorder.setOnErrorListener(this);
            // prepare and then start. mIsRecording is set only if both succeed, so a failure
            // leaves stopRecord inert.
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            mIsRecording = true;

            // The countdown begins only after recording has started; the timer's constructor makes
            // the countdown text visible.
            mVideoDownTimer = new VideoDownTimer();
            mVideoDownTimer.start();
        } catch (Exception e) {
            Log.e("DreamBook", "startRecord Exception error.");
            if (null != mMediaRecorder) {
                try {
                    mMediaRecorder.stop();
                } catch (RuntimeException stopException) {
                    Log.e("DreamBook", "startRecord stop Exception error.");
                }
                mMediaRecorder.release();
            }
            mCameraSurface.release(mCamera);
        }
    }

    private void stopRecord() {
        // The guard makes repeated calls harmless. The recorder is stopped and released before the
        // camera, because the recorder holds the camera while recording.
        if (mIsRecording && null != mMediaRecorder) {
            mMediaRecorder.stop();
            mMediaRecorder.release();
            mCameraSurface.release(mCamera);
            mMediaRecorder = null;
            mIsRecording = false;
        }
    }

    @Override
    public void onClick(View view) {

        // Rapid repeated taps are ignored so that start and stop cannot interleave.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }

        if (null == view) {
            return;
        }

        int viewId = view.getId();
        if (viewId == R.id.iv_camera_switch) {
            // The switch view is disabled while recording, so switching only happens on a preview
            // camera.
            mCameraSurface.switchCamera();
        } else if (viewId == R.id.iv_camera_shoot) {

            // Start branch: the UI enters the recording state and the preview camera is released,
            // in preview mode, so startRecord can reopen the same camera.
            if (!mIsRecording) {
                mIvCountDot.setVisibility(View.VISIBLE);
                mSwitchCameraView.setEnabled(false);
                mShootView.setBackgroundResource(R.drawable.animation_record_video);
                ARUtil.getInstance().startAnimDrawable(mShootView);
                mCameraSurface.release(mCamera);
                startRecord();
            } else {
                mIvCountDot.setVisibility(View.INVISIBLE);
                mSwitchCameraView.setEnabled(true);
                ARUtil.getInstance().stopAnimDrawable(mShootView);
                mShootView.setBackgroundResource(R.drawable.select_btn_video_record_stop);
                if (null != mVideoDownTimer) {
                    if (mVideoDownTimer.isCounting()) {
                        mVideoDownTimer.setCounting(false);
                        mVideoDownTimer.cancel();
                    }
                }
                stopRecord();
                // Shown for 1000 ms and stored so onDestroy can dismiss it.
                mTipDialog = MethodUtil.getInstance().showToast(this, getString(R.string.take_video_complete_message),1000L);
                mCamera = mCameraSurface.restartNormalCamera();

                // A result is returned only for a new recording whose file exists. A retake or a
                // missing file finishes with the default result.
                if (!mNeedRetake && !TextUtils.isEmpty(mLatestVideoPathName)
                        && FileOperator.isFileExist(mLatestVideoPathName)) {
                    Intent intent = new Intent();
                    intent.putExtra("name", mLatestVideoPathName);
                    // Result code 1 with the file path under "name".
                    setResult(1, intent);
                }
                finish();

            }
        } else if (viewId == R.id.btn_camera_complete) {
        } else if (viewId == R.id.btn_camera_cancel) {
            ARUtil.getInstance().stopAnimDrawable(mShootView);
            mShootView.setBackgroundResource(R.drawable.btn_shoot);

            if (null != mVideoDownTimer) {
                if (mVideoDownTimer.isCounting()) {
                    mVideoDownTimer.setCounting(false);
                    mVideoDownTimer.cancel();
                }
            }
            stopRecord();
            if (!mNeedRetake) {
                // The deletion runs off the main thread and reads mLatestVideoPathName when it
                // runs.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        FileOperator.delFile(mLatestVideoPathName);
                    }
                }).start();
            }
            VideoCaptureActivity.this.finish();
        }
    }

    /**
     * The recorder is torn down and the preview camera reopened. The new camera is stored in
     * mCamera here.
     */
    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        // Cancelling the timer here keeps its onFinish from running stopRecord and finish after
        // the recorder is gone.
        if (null != mVideoDownTimer) {
            if (mVideoDownTimer.isCounting()) {
                mVideoDownTimer.setCounting(false);
                mVideoDownTimer.cancel();
            }
        }
        // stop can throw when the recorder failed mid-session; it is caught so release still runs.
        try {
            mMediaRecorder.stop();
        } catch (RuntimeException stopException) {
            Log.e("DreamBook", "onError stop Exception error.");
        }
        mMediaRecorder.release();
        mCameraSurface.release(mCamera);
        mCamera = mCameraSurface.restartNormalCamera();
        mMediaRecorder = null;
        mIsRecording = false;
        Toast.makeText(this, getString(R.string.take_video_failure_message), Toast.LENGTH_SHORT).show();
    }

    /**
     * Surface view that owns camera opening, configuration, switching and release. Its mode flag
     * makes the same open and release code work for both preview and recorder cameras.
     */
    class CameraSurfaceView extends SurfaceView implements Callback {

        private SurfaceHolder mHolder;

        /**
         * Holds 0 for back or 1 for front and is passed directly as the camera id to Camera.open.
         */
        private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;

        /**
         * True while the camera belongs to the recorder; createCamera and release both branch on
         * it.
         */
        private boolean mIsRecorderCamera = true;

        public CameraSurfaceView(Context context) {
            super(context);

            mHolder = getHolder();
            // Registers this view for the surface callbacks that open and release the preview
            // camera.
            mHolder.addCallback(this);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Relies on mCamera having been opened in surfaceCreated, which the platform calls
            // before surfaceChanged.
            Camera.Parameters parameters = mCamera.getParameters();
            List<Size> supportedPreviewSize = parameters.getSupportedPreviewSizes();
            // Get preview and picture size optimal for device.
            if (null != supportedPreviewSize) {
                // The preview size must be chosen first: the picture-size call reads
                // the long side of mPreviewSize as its upper bound on the long side.
                mPreviewSize = getOptimalSize(supportedPreviewSize, width, height, true);
                mPictureSize = getOptimalSize(parameters.getSupportedPictureSizes(), width, height, false);
            }
            // Sizes are applied before startPreview. If the camera reports no preview sizes, the
            // earlier sizes are kept.
            setCameraParams(mCamera);
            mCamera.startPreview();

        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Preview mode, so createCamera attaches this holder as the preview display.
            setRecorderCamera(false);
            mCamera = createCamera(holder);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The camera is released whenever the surface goes away, for example when the activity
            // is hidden.
            release(mCamera);
        }

        public SurfaceHolder getSurfaceHolder() {
            return mHolder;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (null != mCamera) {
                // A tap requests autofocus with no callback and then falls through to normal touch
                // handling.
                mCamera.autoFocus(null);
            }
            return super.onTouchEvent(event);
        }

        public int getCameraFacing() {
            return cameraFacing;
        }

        public void switchCamera() {
            // Only devices with more than one camera switch. 1 - cameraFacing toggles 0 and 1.
            if (getCameraNumber() > 1) {
                cameraFacing = 1 - cameraFacing;
                release(mCamera);
                mCamera = Camera.open(cameraFacing);
                // A fixed 90-degree display orientation matches the portrait layout.
                mCamera.setDisplayOrientation(90);
                try {
                    mCamera.setPreviewDisplay(mHolder);
                } catch (IOException e) {
                    Log.e("DreamBook", "switchCamera IOException error.");
                }
                setCameraParams(mCamera);
                mCamera.startPreview();
            }
        }

        /**
         * Returns the first camera index whose facing is back, or -1 when there is none or the API
         * level is below 9.
         */
        public int findBackCamera() {
            int cameraId = -1;
            // Search for the back facing camera
            // get the number of cameras
            if (Build.VERSION.SDK_INT >= 9) {
                CameraInfo info = new CameraInfo();
                int numberOfCameras = Camera.getNumberOfCameras();
                // for every camera check
                for (int i = 0; i < numberOfCameras; i++) {
                    Camera.getCameraInfo(i, info);
                    if (info.facing == CameraInfo.CAMERA_FACING_BACK) {
                        cameraId = i;
                        break;
                    }
                }
            }
            return cameraId;
        }

        /**
         * Same search as findBackCamera but for a front-facing camera; -1 means none was found.
         */
        public int findFrontCamera() {
            int cameraId = -1;
            // Search for the front facing camera
            if (Build.VERSION.SDK_INT >= 9) {
                CameraInfo info = new CameraInfo();
                int numberOfCameras = Camera.getNumberOfCameras();
                for (int i = 0; i < numberOfCameras; i++) {
                    Camera.getCameraInfo(i, info);
                    if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
                        cameraId = i;
                        break;
                    }
                }
            }
            return cameraId;
        }

        public int getCameraNumber() {
            return Camera.getNumberOfCameras();
        }

        /**
         * Sets the camera's preview and picture sizes, then resizes this view to the scaled
         * surface size centered in the FrameLayout. That size can be larger than the screen on one
         * side, as in the 960x1280 example. Any exception, for example from sizes that are still
         * null, is logged and the camera is returned unchanged.
         */
        private Camera setCameraParams(Camera camera) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                Size previewSize = getBestSurfaceSize(camera, mPreviewSize);
                parameters.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
                parameters.setPictureSize(mPictureSize.width, mPictureSize.height);
                camera.setParameters(parameters);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        previewSize.width, previewSize.height, Gravity.CENTER);
                setLayoutParams(params);
            } catch (Exception e) {
                Log.e("DreamBook", "setCameraParams Exception error.");
            }
            return camera;
        }

        /**
         * The surface is laid out portrait, so the preview's height maps to the surface width and
         * its width to the surface height. For a 720x1280 screen with a 640x480
         * preview: 720-480 = 240 is not greater than 1280-640 = 640, so the scale is 1280/640 =
         * 2, giving 960x1280.
         */
        public Size getBestSurfaceSize(Camera camera, Size previewSize) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            float scaleDensity = displayMetrics.density;// px = scaleDensity * dp

            float widthScale = screenWidth;
            float heightScale = screenHeight;
            float size = 0;
            if ((widthScale - previewSize.height) > (heightScale - previewSize.width)) {
                size = (widthScale / previewSize.height);
            } else {
                size = (heightScale / previewSize.width);
            }

            // The int casts truncate, so fractional scales round down to whole pixels.
            int surfaceWidth = (int) (previewSize.height * size);
            int surfaceHeight = (int) (previewSize.width * size);
            return camera.new Size(surfaceWidth, surfaceHeight);
        }

        public void release(Camera camera) {
            // Synchronized on the view. A null camera is ignored, and any exception from stopping
            // or releasing is logged and swallowed.
            synchronized (this) {
                if (null != camera) {
                    try {
                        // A preview camera has its preview stopped and callback cleared first; a
                        // recorder camera is released directly.
                        if (!mIsRecorderCamera) {
                            camera.stopPreview();
                            camera.setPreviewCallback(null);
                        }
                        camera.release();
                    } catch (Exception e) {
                        Log.e("DreamBook", "release Exception error.");
                    }
                }
            }
        }

        /**
         * Must be set before createCamera or release, since both read this mode.
         */
        public void setRecorderCamera(boolean isRecorderCamera) {
            mIsRecorderCamera = isRecorderCamera;
        }

        public Camera createCamera(SurfaceHolder holder) {
            // Camera.open can throw, and that exception propagates to the caller. An IOException
            // from setPreviewDisplay instead releases the camera and returns null.
            Camera c = Camera.open(cameraFacing);
            c.setDisplayOrientation(90);
            if (!mIsRecorderCamera) {
                try {
                    c.setPreviewDisplay(holder);
                } catch (IOException e) {
                    Log.e("DreamBook", "createCamera IOException error.");
                    c.release();
                    c = null;
                }
            }

            return c;
        }

        /**
         * Switches back to preview mode, opens and configures a camera and starts its preview;
         * callers store the returned camera in mCamera.
         */
        public Camera restartNormalCamera() {
            setRecorderCamera(false);
            Camera camera = createCamera(mHolder);
            setCameraParams(camera);
            camera.startPreview();
            return camera;
        }
    }

    /**
     * The first pass keeps sizes with a long side of at least 640 whose short/long ratio is within
     * 0.1 of the target, and picks the one whose long side is closest to the larger of w and h.
     * Example with w 720 and h 1280, target 0.5625: 640x480 (ratio 0.75) is skipped, 1920x1080
     * differs by 640, and 1280x720 differs by 0, so 1280x720 wins.
     */
    private Size getOptimalSize(List<Size> sizes, int w, int h, boolean isPreview) {
        final double ASPECT_TOLERANCE = 0.1;
        double targetRatio = Math.min(w, h) / (double) Math.max(w, h);
        // A null list returns null; an empty list also ends with null after both passes.
        if (sizes == null)
            return null;

        Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        // Try to find an size match aspect ratio and size
        for (Size size : sizes) {
            double calRatio = Math.min(size.width, size.height) / (double) Math.max(size.width, size.height);
            double maxSideLimit = Math.max(size.width, size.height);
            if (maxSideLimit < 640) {
                continue;
            }
            // For the picture size, anything with a long side above the chosen preview's long side is
            // skipped, so mPreviewSize must be set before this is called with isPreview false.
            if (!isPreview && maxSideLimit > Math.max(mPreviewSize.width, mPreviewSize.height)) {
                continue;
            }
            double ratio = calRatio;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
                continue;
            double diffDoouble = Math.max(size.width, size.height) - Math.max(w, h);
            if(Math.abs(diffDoouble) < minDiff){
                optimalSize = size;
                minDiff = Math.abs(diffDoouble);
            }
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Size size : sizes) {
                double diffDoouble = Math.max(size.width, size.height) - Math.max(w, h);
                if(Math.abs(diffDoouble) < minDiff){
                    optimalSize = size;
                    minDiff = Math.abs(diffDoouble);
                }
            }
        }
        return optimalSize;
    }

    /**
     * Required by SensorEventListener; accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Values are gravity in m/s², about 9.8 along the axis pointing up. Readings that match no
        // branch, such as |x| above 10 while shaking, keep the previous orientation.
        float[] values = event.values;
        float x = values[0]; // x轴方向的重力加速度，向右为正
        float y = values[1]; // y轴方向的重力加速度，向前为正
        // Map the gravity direction to the orientation hint used for recording.
        if (mIsMobileDevice) {
            // Mobile table: upright (x near 0, y near 9.8) gives 90, upside down (y near -9.8)
            // gives 270, x near -9.8 gives 180 and x near 9.8 gives 0. The first branch needs y
            // from -10 up to -5, so y = -11 falls through to 90.
            if (x <= 5 && x >= -5 && y < -5 && y >= -10) {
                mVideoOrientation = 270;

            } else if (x <= 5 && x >= -5) {
                mVideoOrientation = 90;
            } else if (x < -5 && x >= -10) {
                mVideoOrientation = 180;
            } else if (x <= 10 && x > 5) {
                mVideoOrientation = 0;
            }
        } else {
            // This table is the mobile one shifted by 90 degrees, with 90 becoming 0, 270 becoming
            // 180, 180 becoming 90 and 0 becoming 270.
            if (x <= 5 && x >= -5 && y < -5 && y >= -10) {
                mVideoOrientation = 180;
            } else if (x <= 5 && x >= -5) {
                mVideoOrientation = 0;
            } else if (x < -5 && x >= -10) {
                mVideoOrientation = 90;
            } else if (x <= 10 && x > 5) {
                mVideoOrientation = 270;
            }
        }
    }

    /**
     * A 30-second countdown with one-second ticks that shows the remaining time and, when it runs
     * out, performs the same stop-and-return steps as the shoot button's stop branch.
     */
    private class VideoDownTimer extends CountDownTimer{

        private final static long DURAIION = 30 * 1000;

        private final static long INTERVAL = 1000;

        private SimpleDateFormat mSimpleDateFormat;
        private Date mDate;
        private boolean mIsCounting = true;

        public VideoDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // The "00" is literal text and the zone is UTC, so a millisecond count formats as
            // elapsed time: 29,400 ms shows "00:00:29", because seconds are truncated.
            mSimpleDateFormat = new SimpleDateFormat("00:mm:ss", Locale.US);
            mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            mDate = new Date();
            // The constructor also makes the countdown text visible, so the timer is created only
            // when recording starts.
            mDownCountView.setVisibility(View.VISIBLE);
        }

        public VideoDownTimer() {
            this(DURAIION, INTERVAL);
        }

        @Override
        public void onFinish() {
            // The flag blocks this teardown after the shoot button, cancel, onError or onDestroy
            // have already stopped recording.
            if (mIsCounting) {
                mIsCounting = false;
                mIvCountDot.setVisibility(View.INVISIBLE);
                mSwitchCameraView.setEnabled(true);
                // The complete button is enabled with its confirm background just before the
                // activity finishes.
                mCompleteBtn.setEnabled(true);
                mCompleteBtn.setBackgroundResource(R.drawable.select_btn_confirm);
                ARUtil.getInstance().stopAnimDrawable(mShootView);
                mShootView.setBackgroundResource(R.drawable.btn_shoot);
                stopRecord();
                mTipDialog = MethodUtil.getInstance().showToast(VideoCaptureActivity.this, getString(R.string.take_video_complete_message),1000L);
                mCamera = mCameraSurface.restartNormalCamera();
                mDownCountView.setVisibility(View.GONE);

                // The same result rule as the shoot button applies: a path is returned only for a
                // new recording whose file exists.
                if (!mNeedRetake && !TextUtils.isEmpty(mLatestVideoPathName)
                        && FileOperator.isFileExist(mLatestVideoPathName)) {
                    Intent intent = new Intent();
                    intent.putExtra("name", mLatestVideoPathName);
                    setResult(1, intent);
                }
                finish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mIsCounting) {
                // mDate is reused on each tick instead of allocating a new Date.
                mDate.setTime(millisUntilFinished);
                mDownCountView.setText(mSimpleDateFormat.format(mDate));
            }
        }

        public boolean isCounting() {
            return mIsCounting;
        }

        /**
         * Setting it false together with cancel makes any pending onTick or onFinish a no-op.
         */
        public void setCounting(boolean isCounting) {
            mIsCounting = isCounting;
        }
    }
}
