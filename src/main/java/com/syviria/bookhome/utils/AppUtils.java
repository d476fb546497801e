/*
 * Adds no members; its only constructor forwards the Context to the parent.
 */
package com.syviria.bookhome.utils;

import android.content.Context;

/**
 * 设备信息（同 com.velrilor.utils.AppUtils）
 */
public class AppUtils extends com.velrilor.utils.AppUtils {

    public AppUtils(Context context) {
        super(context);
    }
}
