/*
 * Delegates the hash to DateUtil.md5.
 */
package com.syviria.oldapp.dreambook.util;

/**
 * md5 签名（32 位小写十六进制）
 */
public class MD5Util {

    public static String md5Encode(String s) {
        return DateUtil.md5(s);
    }
}
