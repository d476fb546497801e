package com.syviria.oldapp.dreambook.util.server;

import java.util.UUID;

public class BaseServer {

	/**
	 * Get the device id. A locally generated random uuid is reported to the
	 * listener; the other parameters are not used.
	 * 
	 * @param listener
	 *            Listener for get device id
	 * @param url
	 *            Url
	 * @param nameSpace
	 *            NameSpace
	 * @param servicePath
	 *            ServicePath
	 */
	public void getDeviceID(IServerGetDeviceListener listener, String url, String nameSpace, String servicePath) {
		// Every call makes a new upper-case random UUID. toString never returns null, so the
		// listener always gets onGetCompleted.
		String deviceID = UUID.randomUUID().toString().toUpperCase();
		if (deviceID != null) {
			listener.onGetCompleted(deviceID);
		} else {
			listener.onGetFailed("error");
		}
	}

	public static interface IServerGetDeviceListener {

		void onGetCompleted(String deviceID);

		void onGetFailed(String error);
	}
}
