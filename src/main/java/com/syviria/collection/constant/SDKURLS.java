/*
 * Builds the collection endpoints once, when the class loads, from a base URL chosen by a
 * compile-time server switch; for the formal setting the base address comes from
 * UrlConstant.SERVER.
 */
package com.syviria.collection.constant;

public class SDKURLS {

    private static final int SERVER_FORMAL = 1; //正式
    private static final int SERVER_TEST = 2;  //测试
    private static final int SERVER_DEVELOP = 3; //开发
    private static final int SERVER_FORMAL_TSET = 6; //内测

    //切换服务器
    private  static  final int SERVER = SERVER_FORMAL;

    public static String BASIC_URL = "";
    public static final String MYIP = "http://ip.taobao.com/service/getIpInfo.php?ip=";
    public static final String REGION_BY_SOHU = "http://pv.sohu.com/cityjson?ie=utf-8";

    static {
        // Only the branch that matches SERVER runs, so changing that constant retargets every
        // endpoint built from BASIC_URL.
        switch (SERVER) {
            case SERVER_FORMAL:
                BASIC_URL = com.syviria.common.constant.UrlConstant.SERVER;
                break;
            case SERVER_TEST:
                BASIC_URL = "http://192.168.0.45:20000";
                break;
            case SERVER_DEVELOP:
                BASIC_URL = "http://192.168.0.125:20000";
                break;
            case SERVER_FORMAL_TSET:
                BASIC_URL = "https://api.collection.example";
                break;
        }
    }

    /**
     * Static initializers run in text order, so these concatenations see BASIC_URL after the
     * switch has set it; moving them above the static block would build them without the base
     * address.
     */
    public static final String DATA_COLLECT = BASIC_URL + "/datacollection";
    public static final String BASE_URL = BASIC_URL + "/base";


    public static final String GET_COLLECT_REGULATION = BASE_URL + "/config/client";


    public final static String UPLOAD_DATA = DATA_COLLECT + "/collection/behaviors";

}
