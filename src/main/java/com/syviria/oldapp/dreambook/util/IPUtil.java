/*
 * A lazily created singleton with no state of its own that forwards getIP to
 * com.syviria.collection.util.IPUtil. getInstance is synchronized so concurrent first calls share
 * one instance.
 */
package com.syviria.oldapp.dreambook.util;

/**
 * 见 com.syviria.collection.util.IPUtil。
 */
public class IPUtil {
    private static IPUtil sInstance;

    public static synchronized IPUtil getInstance() {
        if (sInstance == null) {
            sInstance = new IPUtil();
        }
        return sInstance;
    }

    /**
     * 本机公网 IP，须在后台线程调用；失败返回 null。
     */
    public String getIP() {
        return com.syviria.collection.util.IPUtil.getInstance().getIP();
    }
}
