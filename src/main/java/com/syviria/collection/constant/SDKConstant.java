/*
 * Shared string keys and integer codes for the collection SDK: JSON field names for the response
 * Header and its ErrCode and ErrMsg, configuration keys, a preferences name, and numeric codes for
 * where a download started, how far a book was read and which kind of behaviour is being recorded.
 */
package com.syviria.collection.constant;

public class SDKConstant {

    public static final String CURRENT_VERSION = "2.0";
    /**
     * ResponseHelper reads the response envelope through these exact, case-sensitive keys, so they
     * must match the field names in the server's JSON.
     */
    public static final String HEADER = "Header";
    public static final String BODY = "Body";

    public static final String ERRCODE = "ErrCode";
    public static final String ERRMSG = "ErrMsg";

    /**
     * --------------------------------------------------------------------------------
     * 数据采集
     * --------------------------------------------------------------------------------
     **/

    public static final String CONFIGNAME = "configName";
    public static final String CONFIGVALUE = "configValue";

    public static final String SHAREDPREFERENCES_COLLECT_REGULATION = "sp_collect_regulation";

    /**
     * Download source codes are plain ints, not an enum, so any int is accepted wherever they are
     * used; the values run from 0 to 19 and then 21, with no constant for 20.
     */
    public static final int DOWNLOAD_SOURCE_TYPE_OTHERS = 0; //其他
    public static final int DOWNLOAD_SOURCE_TYPE_BOOKSHELF = 1; //书架下载
    public static final int DOWNLOAD_SOURCE_TYPE_PURCHASE_RECORD = 2; //(新)购买记录
    public static final int DOWNLOAD_SOURCE_TYPE_SEARCH_LIST_BUTTON = 3;    //搜索列表页按钮下载
    public static final int DOWNLOAD_SOURCE_TYPE_BOOK_CLASSIFY_LIST_BUTTON = 4; //分类列表页按钮下载
    public static final int DOWNLOAD_SOURCE_TYPE_STOREY_BUTTON = 5; //楼层按钮下载
    public static final int DOWNLOAD_SOURCE_TYPE_ZONE_STOREY_BUTTON = 6; //楼层区域按钮下载
    public static final int DOWNLOAD_SOURCE_TYPE_STOREY = 7; //楼层链接下载（非部位按钮）
    public static final int DOWNLOAD_SOURCE_TYPE_ZONE_STOREY = 8; //楼层区域链接下载
    public static final int DOWNLOAD_SOURCE_TYPE_SEARCH = 9; //搜索下载
    public static final int DOWNLOAD_SOURCE_TYPE_DIALOG = 10;   //会话框下载
    public static final int DOWNLOAD_SOURCE_TYPE_BANNER = 11;   //BANNER下载
    public static final int DOWNLOAD_SOURCE_TYPE_MAGIC_LAMP = 12;   //神灯下载
    public static final int DOWNLOAD_SOURCE_TYPE_DREAMGROUP = 13;   //推荐下载
    public static final int DOWNLOAD_SOURCE_TYPE_NOTIFICATION = 14;   //小编推荐
    public static final int DOWNLOAD_SOURCE_TYPE_PRIVATE_LETTER = 15;   //私信
    public static final int DOWNLOAD_SOURCE_TYPE_BOOK_CLASSIFY = 16;   //新-图书分类
    public static final int DOWNLOAD_SOURCE_TYPE_ACTIVATE_CODE = 17;   //新-兑换码
    public static final int DOWNLOAD_SOURCE_TYPE_QR_CODE = 18;   //新-二维码
    public static final int DOWNLOAD_SOURCE_TYPE_SHARE = 19;   //新-分享
    public static final int DOWNLOAD_SOURCE_TYPE_QA_RECOMMEND = 21;   //新-问答页推荐

    //书籍阅读状态
    public static final int READ_UNCOMPLETED = 0; //未阅读完成
    /**
     * Read-status codes run from 0 to 2 and are separate from the behaviour kinds below, which
     * reuse 1 and 2 with other meanings.
     */
    public static final int READ_COMPLETED = 1; //已阅读完成
    public static final int UGC_READ_COMPLETED = 2; //读图ugc宝笈阅读完成

    //阅读类型
    public static final int BOOK_READ_TIME = 1; //阅读时间
    public static final int BOOK_HOT_READ = 2; //阅读热点
    public static final int BOOK_DOWNLOAD = 3; //下载
    /**
     * Behaviour kinds jump from 3 to 6, so 4 and 5 have no constant here.
     */
    public static final int SHARE = 6; //分享
    public static final int LINK_CLICK = 7; //广告点击

    //阅读时间上传策略
    public static final String DATA_COLLECTION_RULE = "data_collection_rule";

    public static final String FAILED_HOTID = "hotId";
    public static final String FAILED_SESSIONID = "typeSessionId";

}
