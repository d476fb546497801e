package com.syviria.common.constant;

/**
 * Mutable static fields that any code can overwrite at run time.
 */
public class UrlConstant {
    public static String EGG_URL = "";
    public static int X = 0;
    public static int Y = 0;
}
