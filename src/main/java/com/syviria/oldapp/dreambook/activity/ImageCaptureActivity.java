/*
 * Takes a photo with the android.hardware.Camera API: opens the back camera, shows it in a
 * CameraPreview and tracks device tilt through the accelerometer. The target file path comes from
 * the launching intent, either as a given retake path or as a folder plus a timestamped .jpg name.
 * The camera is released in onPause and reopened in onResume, and the activity finishes whenever
 * no camera can be opened. The public getters expose the facing, target path and orientation, and
 * finishActivity returns the path as result code 1 except when retaking.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.mcl.mclCamera;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.AppWork;
import com.syviria.oldapp.dreambook.util.FileOperator;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.view.widget.CameraPreview;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

@SuppressWarnings("deprecation")
public class ImageCaptureActivity extends Activity implements View.OnClickListener, SensorEventListener {

	private SensorManager mSensorManager;
	private Camera mCamera;
	private int mCurrentCameraIndex;
	private CameraPreview mCameraPreview;
	private FrameLayout mPreviewContainer;
	private Button mCompleteBtn;
	/**
	 * True when the intent supplied an existing path to retake; finishActivity then sets no
	 * result.
	 */
	private boolean mNeedRetake = false;
	/**
	 * Stays null when the intent has neither extra.
	 */
	private String mLatestPhotoPathName;
	private boolean mIsMobileDevice = true;
	/**
	 * Always 0, 90, 180 or 270; starts at 90 and is updated by onSensorChanged.
	 */
	private int mVideoOrientation = 90;
	private Dialog mTipDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_image_capture_layout);

		mPreviewContainer = (FrameLayout) findViewById(R.id.fl_camera_view);
		// Holds a facing constant, not a camera index; getCameraInstance matches it against
		// CameraInfo.facing.
		mCurrentCameraIndex = Camera.CameraInfo.CAMERA_FACING_BACK;
		mCamera = getCameraInstance(mCurrentCameraIndex);
		if (mCamera == null) {
			finish();
			return;
		}

		initView();
		initPreview();

		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Registered here and removed only in onDestroy, so readings continue while paused.
		mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
		mIsMobileDevice = AppWork.isMobileDevice(this);

		Intent intent = getIntent();
		if (intent != null) {
			String retakePath = intent.getStringExtra("imageRetakePath");
			if (!TextUtils.isEmpty(retakePath)) {
				mLatestPhotoPathName = retakePath;
				mNeedRetake = true;
			} else {
			    String folderPath = intent.getStringExtra("path");
				// No separator is added, so the folder must end with one: "photos/" gives
				// "photos/<millis>.jpg".
				if (!TextUtils.isEmpty(folderPath)) mLatestPhotoPathName = folderPath + System.currentTimeMillis() + ".jpg";
			}
		}
	}

	private void initView() {
		View switchBtn = findViewById(R.id.iv_camera_switch);
		View takeBtn = findViewById(R.id.iv_camera_take);
		mCompleteBtn = (Button) findViewById(R.id.btn_camera_complete);
		mCompleteBtn.setEnabled(false);
		View cancelBtn = findViewById(R.id.btn_camera_cancel);

		switchBtn.setOnClickListener(this);
		takeBtn.setOnClickListener(this);
		mCompleteBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
	}

	private void initPreview() {
		mCameraPreview = new CameraPreview(this, mCamera);
		mPreviewContainer.removeAllViews();
		mPreviewContainer.addView(mCameraPreview);
	}

	public int getCurrentCameraIndex() {
		return mCurrentCameraIndex;
	}

	public String getLatestPhotoPathName() {
		return mLatestPhotoPathName;
	}

	public int getVideoOrientation() {
		return mVideoOrientation;
	}

    @SuppressWarnings("deprecation")
	private Camera getCameraInstance(int currentCameraIndex) {
	    Camera mCamera = null;
	    int cameraCount = Camera.getNumberOfCameras();
	    for (int index = 0; index < cameraCount; index++) {
	        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
	        Camera.getCameraInfo(index, cameraInfo);
	        if (cameraInfo.facing != currentCameraIndex) {
	            continue;
	        }
	        // only the first camera with the requested facing is tried
	        try {
	            mCamera = Camera.open(index);
                break;
            } catch (Exception e) {
                // A failed open ends the search, so the method returns null.
                break;
            }
	    }
	    if (mCamera != null) {
	        mCamera.setDisplayOrientation(90);
	    }
		return mCamera;
	}

	/**
	 * Frees the current camera, flips between back and front, and opens the other one, finishing
	 * the activity if that fails; it shares the instance lock with release.
	 */
	private synchronized void switchCamera() {
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
		}
		if (mCurrentCameraIndex == Camera.CameraInfo.CAMERA_FACING_BACK) {
			mCurrentCameraIndex = Camera.CameraInfo.CAMERA_FACING_FRONT;
		} else {
			mCurrentCameraIndex = Camera.CameraInfo.CAMERA_FACING_BACK;
		}
		mCamera = getCameraInstance(mCurrentCameraIndex);
		if (mCamera == null) {
			finish();
			return;
		}
		initPreview();
	}

	private synchronized void release() {
		try {
			if (mCamera != null) {
				mCamera.stopPreview();
				// The preview callback is cleared before release, and the field is set to null so
				// onResume knows to reopen.
				mCamera.setPreviewCallback(null);
				mCamera.release();
				mCamera = null;
			}
		} catch (Exception e) {
			Log.e("DreamBook", "release Exception error.");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
        MobclickAgent.onResume(this);
		super.onResume();
		// Only a camera freed in onPause is reopened here; on first start onCreate has already
		// opened one.
		if (mCamera == null) {
			mCamera = getCameraInstance(mCurrentCameraIndex);
			if (mCamera == null) {
				finish();
				return;
			}
			initPreview();
		}
	}

	@Override
	protected void onPause() {
        MobclickAgent.onPause(this);
		release();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// A second call after onPause does nothing, since mCamera is already null.
		release();
		super.onDestroy();
		if (mSensorManager != null) {
			mSensorManager.unregisterListener(this);
		}
		boolean isUnityInit = false;
		if (getApplication() instanceof MainApplication) {
			isUnityInit = ((MainApplication) getApplication()).getIsUnityInit();
		}
		// After this camera is released, mclCamera is started again if the application reports
		// Unity as initialised and mclCamera isn't already working.
		if (isUnityInit && !mclCamera.isCameraWorking()) {
			mclCamera.getInstance(this).Start();
		}
		if(mTipDialog != null && mTipDialog.isShowing()) {
			mTipDialog.dismiss();
		}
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
		if (id == R.id.iv_camera_switch) {
			switchCamera();
		} else if (id == R.id.iv_camera_take) {
		    Camera.Parameters parameters = mCamera.getParameters();
		    List<String> focusModes = parameters.getSupportedFocusModes();
            if (mCameraPreview != null) {
                // With continuous picture focus the photo is taken at once. With auto focus it is
                // taken once focusing finishes, even when focusing fails.
                if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    mCameraPreview.takePhoto();
                } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    mCamera.autoFocus(autoFocus);
                } else {
                    mCameraPreview.takePhoto();
                }
			}
            // The tip shows for 1000 ms on every take, whichever focus path ran.
            mTipDialog = MethodUtil.getInstance().showToast(this, getString(R.string.take_image_complete_message), 1000);
		} else if (id == R.id.btn_camera_complete) {
 		} else if (id == R.id.btn_camera_cancel) {
			// A taken photo is deleted on a background thread; the activity then finishes without
			// a result.
			if (mCameraPreview.getIsTaked()) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						FileOperator.delFile(mLatestPhotoPathName);
					}
				}).start();
			}
			finish();
		}
	}
	Camera.AutoFocusCallback autoFocus = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            mCameraPreview.takePhoto();
        }
    };

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Values are in m/s², so gravity gives about 9.8 on the downward axis. Upright (x≈0,
		// y≈9.8) gives 90 on mobile and 0 otherwise; upside down (y≈-9.8) gives 270 or 180; x≈-9.8
		// gives 180 or 90; x≈9.8 gives 0 or 270. Values beyond ±10 leave the angle unchanged.
		float sensorX = event.values[0];
		float sensorY = event.values[1];

		if (mIsMobileDevice) {
			if (sensorX <= 5 && sensorX >= -5 && sensorY < -5 && sensorY >= -10) {
				mVideoOrientation = 270;
			} else if (sensorX <= 5 && sensorX >= -5) {
				mVideoOrientation = 90;
			} else if (sensorX < -5 && sensorX >= -10) {
				mVideoOrientation = 180;
			} else if (sensorX <= 10 && sensorX > 5) {
				mVideoOrientation = 0;
			}
		} else {
			// Each result here is the mobile result minus 90 degrees, modulo 360.
			if (sensorX <= 5 && sensorX >= -5 && sensorY < -5 && sensorY >= -10) {
				mVideoOrientation = 180;
			} else if (sensorX <= 5 && sensorX >= -5) {
				mVideoOrientation = 0;
			} else if (sensorX < -5 && sensorX >= -10) {
				mVideoOrientation = 90;
			} else if (sensorX <= 10 && sensorX > 5) {
				mVideoOrientation = 270;
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void finishActivity() {
		// Result code 1 with the path under "name" is set only for a new photo with a known path;
		// otherwise the default result is left.
		if (!mNeedRetake && !TextUtils.isEmpty(mLatestPhotoPathName)) {
			Intent intent = new Intent();
			intent.putExtra("name", mLatestPhotoPathName);
			setResult(1, intent);
		}
		finish();
	}
}
