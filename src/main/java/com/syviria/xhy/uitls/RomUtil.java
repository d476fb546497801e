/*
 * Detects MIUI or EMUI by reading a system property through reflection on the hidden
 * SystemProperties class.
 */
package com.syviria.xhy.uitls;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 判断手机厂商定制系统
 */
public class RomUtil {

    public static boolean isMiui() {
        return !TextUtils.isEmpty(getProp("ro.miui.ui.version.name"));
    }

    public static boolean isEmui() {
        return !TextUtils.isEmpty(getProp("ro.build.version.emui"));
    }

    /**
     * Any reflection failure gives null, and an unset property gives an empty string; either way,
     * the checks above return false.
     */
    private static String getProp(String name) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, name);
        } catch (Exception e) {
            return null;
        }
    }
}
