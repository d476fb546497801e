/*
 * Eagerly created singleton whose stringToMD5 delegates to DateUtil.md5.
 */
package com.syviria.oldapp.dreambook.util;

/**
 * 字符串 md5（32 位小写十六进制）
 */
public class Md5Encode {

    private static final Md5Encode sInstance = new Md5Encode();

    public static Md5Encode getsInstance() {
        return sInstance;
    }

    public String stringToMD5(String s) {
        return DateUtil.md5(s);
    }
}
