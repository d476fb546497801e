/*
 * Restarts pending downloads through the shared MXRDownloadManager whenever a delivered broadcast
 * finds Wi-Fi connected.
 */
package com.syviria.oldapp.dreambook.broadcase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;

/** 
 * 描述: 网络变化监听
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// getNetworkInfo can return null on devices without Wi-Fi, so the null check comes first;
		// connectivity over mobile data alone never triggers a restart.
		if(wifiNetInfo != null && wifiNetInfo.isConnected()){
			MXRDownloadManager.getInstance(context).ctrlRestartDownload();
		}
	}
}
