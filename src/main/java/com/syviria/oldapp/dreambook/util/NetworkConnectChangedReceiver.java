/*
 * Reacts to connectivity broadcasts. When Wi-Fi or mobile data becomes connected, it posts a
 * success event on the app's Otto bus and makes sure a device id is stored for the current user.
 * When the network is not connected, it posts a failure event. A connected network of any other
 * type posts nothing.
 */
package com.syviria.oldapp.dreambook.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.syviria.oldapp.dreambook.manager.MyOttoBus;
import com.syviria.oldapp.dreambook.model.MyOttoEvent;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.BaseServer;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;

/**
 * 广播接收者
 * 
 *         <p/>
 *         三种状态：无连接、WIFI、CMNET
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, Intent intent) {
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			NetworkInfo info = (NetworkInfo) intent
					.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			if (info != null) {
				if (NetworkInfo.State.CONNECTED == info.getState()
						&& info.isAvailable()) {
					if (info.getType() == ConnectivityManager.TYPE_WIFI
							|| info.getType() == ConnectivityManager.TYPE_MOBILE) {
						MyOttoEvent event = new MyOttoEvent();
						event.setSuccess(true);
						MyOttoBus.getInstance().post(event);

						User user = MXRDBManager.getInstance(context).getUserIfExist();
						// With no logged-in user, the device id is looked up and stored under user
						// id 0.
						int userID = user == null ? 0 : user.getUserID();
						// 获取设备Id
						String deviceId = DBUserManager.getInstance().getDeviceId(context, String.valueOf(userID));
						
						// The server is asked for a device id only when none is stored yet, so
						// later broadcasts reuse the saved one.
						if(TextUtils.isEmpty(deviceId)){
							// Copied into a final local because the anonymous listener below
							// captures it.
							final int finalUserId = userID;
							ConnectServerFacade.getInstance().getDeviceID(new BaseServer.IServerGetDeviceListener() {
								@Override
								public void onGetFailed(String string) {
								}
								
								@Override
								public void onGetCompleted(String strDeviceId) {
									DBUserManager.getInstance().setDeviceId(context, String.valueOf(finalUserId),  strDeviceId);
								}
							}, "2", MethodUtil.getInstance().getDeviceMsg());
						}
						
					}
				} else {
					MyOttoEvent event = new MyOttoEvent();
					event.setSuccess(false);
					MyOttoBus.getInstance().post(event);
				}
			}
		}
	}
}
