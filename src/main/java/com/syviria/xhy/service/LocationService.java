/*
 * Holds one LocationClient built on the application context and passes listener, option, start and
 * stop calls to it. setLocationOption stops a running client and does not restart it, so start
 * must be called after it for locating to resume.
 */
package com.syviria.xhy.service;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务：包装定位 SDK 的 LocationClient
 */
public class LocationService {

    private final LocationClient client;
    private LocationClientOption mOption;

    public LocationService(Context context) {
        // Using the application context keeps the client from holding an Activity.
        client = new LocationClient(context.getApplicationContext());
    }

    public boolean registerListener(BDAbstractLocationListener listener) {
        // A null listener is rejected with false and never reaches the client.
        if (listener == null) {
            return false;
        }
        client.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    public boolean setLocationOption(LocationClientOption option) {
        if (option == null) {
            return false;
        }
        // A running client is stopped before the new option is applied, and it stays stopped until
        // start is called again.
        if (client.isStarted()) {
            client.stop();
        }
        client.setLocOption(option);
        return true;
    }

    /** 默认的定位参数 */
    public LocationClientOption getDefaultLocationClientOption() {
        // Created on the first call and cached, so later calls return the same object and edits to
        // it persist; it takes effect only once passed to setLocationOption.
        if (mOption == null) {
            mOption = new LocationClientOption();
        }
        return mOption;
    }

    public void start() {
        // Guarded by isStarted, so repeated start or stop calls do nothing extra.
        if (!client.isStarted()) {
            client.start();
        }
    }

    public void stop() {
        if (client.isStarted()) {
            client.stop();
        }
    }
}
