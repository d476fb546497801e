/*
 * Gives the status bar height in pixels by delegating to the common module's DensityUtil.
 */
package com.syviria.oldapp.dreambook.util;

import android.content.Context;

/**
 * 系统界面相关数值
 */
public class SystemUtils {

    /** 状态栏高度（px） */
    public static int getStatusHeight(Context context) {
        return com.syviria.common.utils.DensityUtil.getStatusBarHeight(context);
    }
}
