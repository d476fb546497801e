/*
 * Turns accelerometer readings into one of four screen orientations and reports each change to a
 * single registered listener. initSensor must run first to register this object with the
 * SensorManager, and releaseSensor undoes it. onSensorChanged classifies each reading by its x and
 * y gravity components. It calls back only when the class differs from the last one reported.
 */
package com.syviria.oldapp.dreambook.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class MXRScreenOrientationCtrller implements SensorEventListener {
	public static MXRScreenOrientationCtrller sMXRScreenOrientationCtrller;

	private SensorManager mSensorMgr = null;
	private Sensor mSensor = null;
	private Context mContext = null;

	private IScreenOrientationListener mScreenOrientationListener = null;

	private float x = 0;
	private float y = 0;
	private float z = 0;

	/**
	 * -1 matches no orientation constant, so the first classified reading always triggers a
	 * callback.
	 */
	private int mScreenOrientation = -1;

	private MXRScreenOrientationCtrller() {

	}

	/**
	 * Lazily creates a single shared instance without locking.
	 */
	public static MXRScreenOrientationCtrller getInstance() {
		if (null == sMXRScreenOrientationCtrller) {
			sMXRScreenOrientationCtrller = new MXRScreenOrientationCtrller();
		}
		return sMXRScreenOrientationCtrller;
	}

	public void initSensor(Context context) {
		mContext = context;
		mSensorMgr = (SensorManager) mContext
				.getSystemService(Context.SENSOR_SERVICE);
		mSensor = mSensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Registers this object itself, so onSensorChanged keeps receiving readings until
		// releaseSensor is called.
		mSensorMgr.registerListener(this, mSensor,
				SensorManager.SENSOR_DELAY_GAME);
	}

	public void releaseSensor() {
		if (null != mSensorMgr && null != mSensor) {
			mSensorMgr.unregisterListener(this, mSensor);
		}
	}

	public void registerScreenOrientationListener(
			IScreenOrientationListener listener) {
		mScreenOrientationListener = listener;
	}

	public void unRegisterScreenOrientationListener() {
		mScreenOrientationListener = null;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		x = event.values[0];
		y = event.values[1];
		z = event.values[2];

		// Values are in m/s², so gravity of about 9.8 shows on the axis pointing down. Upright
		// gives x≈0, y≈9.8 and lands here as PORTRAIT. x≈9.8 is LANDSCAPE_LEFT, x≈-9.8 is
		// LANDSCAPE_RIGHT, and y≈-9.8 is REVERSE_PORTRAIT. A reading between bands, such as a
		// phone lying flat with x and y near 0, matches no branch and keeps the last state.
		if (x <= 4.5 && x >= -4.5 && y <= 10 && y >= 4.5) {
			// mScreenOrientation changes only while a listener is registered, so readings taken
			// with no listener are not remembered.
			if ((null != mScreenOrientationListener)
					&& (mScreenOrientation != ScreenOrientation.PORTRAIT)) {
				mScreenOrientation = ScreenOrientation.PORTRAIT;
				mScreenOrientationListener
						.onScreenOrientationListener(mScreenOrientation);
			}
		} else if (x <= 10 && x > 4.5 && y <= 10 && y >= -4.5) {
			if ((null != mScreenOrientationListener)
					&& (mScreenOrientation != ScreenOrientation.LANDSCAPE_LEFT)) {
				mScreenOrientation = ScreenOrientation.LANDSCAPE_LEFT;
				mScreenOrientationListener
						.onScreenOrientationListener(mScreenOrientation);
			}
		} else if (x >= -10 && x < -4.5 && y <= 10 && y >= -4.5) {
			if ((null != mScreenOrientationListener)
					&& (mScreenOrientation != ScreenOrientation.LANDSCAPE_RIGHT)) {
				mScreenOrientation = ScreenOrientation.LANDSCAPE_RIGHT;
				mScreenOrientationListener
						.onScreenOrientationListener(mScreenOrientation);
			}
		} else if (x <= 4.5 && x >= -4.5 && y >= -10 && y <= -4.5) {
			if ((null != mScreenOrientationListener)
					&& (mScreenOrientation != ScreenOrientation.REVERSE_PORTRAIT)) {
				mScreenOrientation = ScreenOrientation.REVERSE_PORTRAIT;
				mScreenOrientationListener
						.onScreenOrientationListener(mScreenOrientation);
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	public interface IScreenOrientationListener {
		public void onScreenOrientationListener(int screenOrientation);
	}

	public class ScreenOrientation {
		public static final int PORTRAIT = 1; // 竖着屏幕
		public static final int REVERSE_PORTRAIT = 2; // 倒着屏幕
		public static final int LANDSCAPE_LEFT = 3; // 屏幕向左
		public static final int LANDSCAPE_RIGHT = 4; // 屏幕向右
	}
}
