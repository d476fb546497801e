package com.syviria.collection.server;

import android.content.Context;

import java.util.Map;

/**
 * Request headers of the collection requests: the app's headers with the mxr-key.
 */
public class RequestHelper {

    public static Map<String, String> getHeader(Context context) {
        return com.syviria.oldapp.dreambook.util.server.RequestHelper.getHeader();
    }
}
