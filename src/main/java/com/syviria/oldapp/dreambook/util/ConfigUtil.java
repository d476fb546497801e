package com.syviria.oldapp.dreambook.util;

import android.content.Context;

/**
 * 读取 ConfigInfoUtil 保存的配置项。
 */
public class ConfigUtil {

    /**
     * 是否开放梦想钻兑换梦想币 (配置项 mxz_to_mxb 为 "1")。
     */
    public static boolean canMxz2Mxb(Context context) {
        return "1".equals(PreferenceKit.getString(context, ConfigInfoUtil.PREFIX + "mxz_to_mxb"));
    }
}
