/*
 * Handles the "mxr_location_alarm" broadcast by starting a one-shot location request and comparing
 * the fix with a location stored for the user. onReceive keeps the context and creates a
 * LocationService wired to mListener. The listener's first callback stops the service, drops error
 * fixes, reads the cached user info as JSON and measures the great-circle distance to the stored
 * point. A distance beyond the user's radius posts "locationOut" on the default EventBus;
 * otherwise AppWork.checkLocation runs with the kept context.
 */
package com.syviria.oldapp.dreambook.broadcase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.oldapp.dreambook.util.AppWork;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.xhy.model.UserInfo;
import com.syviria.xhy.service.LocationService;

import org.greenrobot.eventbus.EventBus;

public class MXRAlarmreceiver extends BroadcastReceiver {

	/**
	 * Set in onReceive and read later by the asynchronous listener callback, so the callback must
	 * not fire before onReceive has run.
	 */
	private Context mContext;
	private LocationService mLocationService;
	private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// One fix per alarm: the listener is removed and the client stopped on the first callback.
			mLocationService.unregisterListener(mListener);
			mLocationService.stop();
			// Fixes with these error types are ignored until the next alarm.
			if (null != location && location.getLocType() != BDLocation.TypeServerError
					&& location.getLocType() != 67
					&& location.getLocType() != BDLocation.TypeCriteriaException) {
				Log.i("alarmLocation", location.getLatitude() + "---" + location.getLongitude());
				// Coordinates equal to Double.MIN_VALUE are treated as having no position, so such
				// fixes are dropped without any check.
				if (location.getLatitude() == Double.MIN_VALUE || location.getLongitude() == Double.MIN_VALUE) {
					return;
				}
				UserInfo userInfo = new Gson().fromJson(UserCacheManage.get().getUserStr(), new TypeToken<UserInfo>() {
				}.getType());
				if (userInfo != null && !TextUtils.isEmpty(userInfo.getLocation())) {
					String[] location_ = userInfo.getLocation().split(",");
					LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
					// The stored location is "longitude,latitude", so index 1 becomes latitude and
					// index 0 longitude; for "116.4,39.9" the point is (39.9, 116.4).
					LatLng fromLatLng = new LatLng(Double.parseDouble(location_[1]), Double.parseDouble(location_[0]));
					double distance = getDistance(latLng, fromLatLng);
					int radius = userInfo.getLocationRadius();
					// distance is in metres and is compared directly with the int radius; a
					// distance exactly equal to the radius counts as inside.
					if (distance > radius) {
						EventBus.getDefault().post("locationOut");
					} else {
						// 规定地点内进行检查
						AppWork.checkLocation(mContext);
					}
				}
			}
		}
	};

	@Override
	public void onReceive(Context context, Intent intent) {
		MXRDebug.print("-------------MXRAlarmreceiver------------");
		mContext = context;
		if (intent.getAction().equals( "mxr_location_alarm")) {
			// 初始化定位SDK
			mLocationService = new LocationService(context);
			//注册监听
			mLocationService.registerListener(mListener);
			mLocationService.setLocationOption(mLocationService.getDefaultLocationClientOption());
			mLocationService.start();// 定位SDK
		}
	}

	/**
	 * Spherical law of cosines on a 6371 km Earth radius: degrees become radians, the central
	 * angle times R gives kilometres, and the final times 1000 gives metres; identical points give
	 * acos(1) = 0.
	 */
	public double getDistance(LatLng a, LatLng b) {
		double R = 6371;
		double d = Math.PI / 180.0;
		double lng1 = a.longitude * d;
		double lng2 = b.longitude * d;
		double lat1 = a.latitude * d;
		double lat2 = b.latitude * d;
		double D = Math.acos(Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1)
				* Math.cos(lat2) * Math.cos(lng2 - lng1))
				* R;
		return D * 1000;
	}

}
