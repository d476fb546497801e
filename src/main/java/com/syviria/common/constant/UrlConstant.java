package com.syviria.common.constant;

/**
 * Mutable static fields that any code can overwrite at run time.
 */
public class UrlConstant {
    /** The app's server, the one setting for every host: the system property "dreambook.server". */
    public static final String SERVER = System.getProperty("dreambook.server", "https://api.example");
    public static String EGG_URL = "";
    public static int X = 0;
    public static int Y = 0;
}
