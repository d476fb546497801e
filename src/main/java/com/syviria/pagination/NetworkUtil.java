/*
 * Reports whether the device has an active network that is connected. It returns false for a null
 * context, a missing ConnectivityManager or no active network.
 */
package com.syviria.pagination;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtil {

    /** 当前是否有已连接的网络 */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Requires isConnected, not just an active network, so a network that is still connecting
        // counts as unavailable.
        return info != null && info.isConnected();
    }
}
