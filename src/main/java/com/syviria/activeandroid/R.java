package com.syviria.activeandroid;

public final class R {

    /**
     * string定义R文件类
     *
     */
    public static final class string {
        public static final int app_name = 0x7f0f0081;
    }
}
