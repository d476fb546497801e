/*
 * Builds every server endpoint as a string constant by joining the shared host, a service prefix
 * and a route. The private prefixes group the routes by service, the public constants combine one
 * prefix with a path, and the web page addresses hang off ACTIVATION_URL. Callers complete the
 * constants in different ways. Some are whole addresses, some end in a slash or an open query
 * parameter for a value to be appended, and some hold %s placeholders for String.format. Every
 * value is set once when the class initializes; the one exception is EGG_URL, which can be
 * replaced later.
 */
package com.syviria.oldapp.dreambook.constant;

import com.syviria.common.constant.UrlConstant;

/**
 * 服务器接口地址。所有主机都取自 UrlConstant.SERVER（系统属性 "dreambook.server"）。
 */
public class URLS {
    /**
     * Every address in this class, apart from EGG_URL and the two storage keys, starts with this
     * value.
     */
    public static final String BASIC_URL = UrlConstant.SERVER;
    public static final String USER_URL = BASIC_URL + "/user";
    /**
     * The service prefixes are private, so other classes can reach only the complete endpoints;
     * USER_URL is the one prefix left public.
     */
    private static final String CORE = BASIC_URL + "/core";
    private static final String COIN = BASIC_URL + "/coin";
    private static final String BASE = BASIC_URL + "/base";
    private static final String QA = BASIC_URL + "/qa";
    private static final String COURSE = BASIC_URL + "/course";
    private static final String DYNAMIC = BASIC_URL + "/dynamic";
    private static final String MESSAGE = BASIC_URL + "/message";
    private static final String TRADING = BASIC_URL + "/trading";
    /**
     * The data collection prefix serves the download log here and the share, behaviour and banner
     * statistics at the end of the class.
     */
    private static final String DATA = BASIC_URL + "/datacollection";
    // H5 页面
    public static final String ACTIVATION_URL = BASIC_URL + "/h5";
    /**
     * Alias of ACTIVATION_URL; both name the same web page root.
     */
    public static final String BASE_INVITE = ACTIVATION_URL;

    // 启动
    public static final String STATISTIC_INSTALL = BASE + "/statistic/install";
    public static final String FIRST_INSTALL = BASE + "/install/first";
    public static final String BIND_DEVICE = USER_URL + "/device/bind";
    public static final String GET_INVITE = CORE + "/invite/refresh";
    public static final String GET_GIFT_COIN_NUM = COIN + "/gift/nums";
    /**
     * Ends with an open uid= parameter, which the caller completes by appending the value; any
     * further parameter then needs a leading &.
     */
    public static final String GET_DIYBOOK_LIST = CORE + "/diy/books?uid=";
    public static final String GET_AD_IMAGE = CORE + "/ad/launch";
    public static final String AD_CLICK = CORE + "/ad/click";
    public static final String ADVERT_URL = CORE + "/ad/popup";
    /**
     * Two %s placeholders filled in order by String.format: format(COLLECT_LIST, "12", "abc")
     * gives .../core/collect/books?uid=12&deviceId=abc.
     */
    public static final String COLLECT_LIST = CORE + "/collect/books?uid=%s&deviceId=%s";
    public static final String GIVE_MXB = COIN + "/give/mxb";
    public static final String LOGIN_LOG = USER_URL + "/login/log";
    public static final String GET_EXTERNAL_ACTIVATE_BOOK = CORE + "/book/external/activate";
    public static final String RECORD_GIVE_BOOKS_URL = CORE + "/tag/guides/present/book/record";

    // 账号
    public static final String QUICK_LOGIN_URL = USER_URL + "/login/quick";
    public static final String FIRST_LOGIN = USER_URL + "/login/first";
    public static final String SEND_NETEASE_CODE = USER_URL + "/code/send";
    public static final String CHECK_NETEASE_CODE = USER_URL + "/code/check";
    public static final String EMAIL_GET_CODE = USER_URL + "/email/code/send";
    public static final String EMAIL_CHECK_CODE = USER_URL + "/email/code/check";
    public static final String CHECK_PASSWORD = USER_URL + "/check/password";
    public static final String BIND_LOGIN = USER_URL + "/bind/account";
    public static final String BIND_UPDATE = USER_URL + "/bind/mobile/update";
    public static final String UNBIND = USER_URL + "/unbind";
    public static final String CHANNEL_BINDING = USER_URL + "/channel/bind";
    /**
     * GET_USER_INFO and GET_USER_INFO_NEW differ only in the trailing slash: the first expects a
     * path segment to be appended, as in /user/info/42, while the second ends at /user/info.
     */
    public static final String GET_USER_INFO = USER_URL + "/info/";
    public static final String GET_USER_INFO_NEW = USER_URL + "/info";
    public static final String CHANGE_AVATAR_ICON = USER_URL + "/update/avatar";
    public static final String SAVE_AGE = USER_URL + "/set/age";
    public static final String GET_GRADE = USER_URL + "/grades";
    /**
     * Trailing slash: a segment is appended after /grade/, unlike GET_GRADE, which is a whole
     * path.
     */
    public static final String GET_MY_GRADE = USER_URL + "/grade/";
    public static final String CHANGE_GRADE = USER_URL + "/update/grade";
    public static final String CHANGE_SEX_AGE_GRADE = USER_URL + "/update/child";
    public static final String GET_ALL_LABELS = USER_URL + "/labels";
    public static final String GET_MY_LABEL = USER_URL + "/labels/my";
    public static final String HANDLE_LABELS = USER_URL + "/labels/update";
    public static final String GET_ALL_ATTENTION = USER_URL + "/attentions";
    /**
     * Differs from GET_ALL_ATTENTION only by the trailing slash that takes an appended segment.
     */
    public static final String GET_MY_ATTENTION = USER_URL + "/attentions/";
    public static final String POLICY_SAVE = USER_URL + "/policy/agree";
    /**
     * Everything after # is the URL fragment, so from=app is never sent to the server as a query
     * parameter; only the page itself can read it.
     */
    public static final String MY_LEVEL = ACTIVATION_URL + "/vue/#/level?from=app";
    public static final String AGREEMENT_WEBSITE = ACTIVATION_URL + "/agreement.html";
    public static final String DECLARE_WEBSITE = ACTIVATION_URL + "/declare.html";
    public static final String SCAN_HELP = ACTIVATION_URL + "/help/scan.html";

    // 书城
    public static final String GET_ALL_BOOK = CORE + "/book/display/all";
    public static final String GET_ALL_TAG = CORE + "/book/display/";
    public static final String GET_BOOK_CLASSIFY_LIST = CORE + "/classification/books/";
    public static final String GET_BOOK_INFOS = CORE + "/book/infos";
    public static final String GET_BOOK_CATEGORY = CORE + "/book/category";
    public static final String GET_BOOKS_BY_TAGID = CORE + "/tag/books";
    public static final String GETTAGLIST = CORE + "/tag/list?templateId=";
    public static final String GET_FLOOR_BOOKS = CORE + "/floor/books/";
    public static final String ALL_SPECIAL_TOPIC_URL = CORE + "/special/topics";
    public static final String SPECIAL_TOPIC_BOOK_URL = CORE + "/special/topic";
    public static final String GET_BANNER_LIST = CORE + "/banner/list/";
    /**
     * The %s sits in the middle of the path, so this route must go through String.format; simply
     * appending to it would leave a literal %s in the request.
     */
    public static final String GET_CATEGORY_DATA = CORE + "/store/template/%s/categories";
    public static final String GET_WORD_LINK_LIST = CORE + "/home/wordLink/list";
    public static final String CHECK_STATUE = CORE + "/store/status";
    /**
     * Open region= parameter, completed by appending the region value.
     */
    public static final String RECOMMEND_URL = CORE + "/book/recommend?region=";
    public static final String GET_RECOMMEND_BOOK_LIST = CORE + "/book/recommend/list";
    public static final String RECOMMEND_BOOK_LIST = CORE + "/book/recommend/read/";
    public static final String GET_LIMITED_TIME = CORE + "/book/limited/time";
    public static final String LIMITED_TIME_BOOKS = CORE + "/book/limited/time/books";
    public static final String GET_SEARCH_LEAD = CORE + "/search/suggest";
    public static final String NEW_SEARCH_HOME = CORE + "/search/books";
    public static final String SEARCH_HOME = CORE + "/search/home";
    public static final String SEARCH_TOPIC = CORE + "/search/topics";
    public static final String SEARCH_FEEDBACK = CORE + "/search/feedback";
    public static final String GET_SEARCH_ALL = CORE + "/search/all";
    public static final String GET_SEARCH_ALL_DETAIL = CORE + "/search/all/detail";
    public static final String GET_BOOK_DETAIL = CORE + "/book/detail/";
    public static final String GET_BOOK_EXTENSION_INFO = CORE + "/book/extension";
    public static final String PUBLISHER_INFO_URL = CORE + "/book/publisher";
    public static final String GET_BOOK_PURCHASE_MODE = CORE + "/book/purchase/mode/";
    public static final String INFORM_BOOK = CORE + "/book/inform";
    public static final String PRESS_PRAISE = CORE + "/press/praise";
    public static final String GET_EGG_CHECK = COIN + "/egg/check";
    public static final String GET_SWING_EGG = ACTIVATION_URL + "/vue/#/punch/egg";
    /**
     * Not final, unlike the other addresses, so any class can replace it at runtime; it is not
     * built from BASIC_URL.
     */
    public static String EGG_URL = "";

    // 书评
    public static final String BOOK_COMMENT_LIST = CORE + "/comment/book";
    public static final String COMMENT_BOOK = CORE + "/comment/book/add";
    public static final String COMMENT_BOOK_MOBILE = CORE + "/comment/book/mobile";
    public static final String PRAISE_BOOK_COMMENT = CORE + "/comment/praise";
    public static final String CANCEL_PRAISE_BOOK_COMMENT = CORE + "/comment/praise/cancel";
    public static final String COMMENT_COMMENT_DELETE = CORE + "/comment/delete";
    public static final String COMMENT_MY_COMMENT = CORE + "/comment/my";
    public static final String COMMENT_REPLY = CORE + "/comment/reply";
    public static final String COMMENT_REPLY_MOBILE = CORE + "/comment/reply/mobile";
    public static final String COMMENT_REPLY_LIST = CORE + "/comment/replies";
    public static final String COMMENT_REPLY_INFO = CORE + "/comment/reply/info";
    public static final String COMMENT_REPLY_DELETE = CORE + "/comment/reply/delete";

    // 书架、下载、DIY
    public static final String ADD_DOWNLOAD_RECORD = CORE + "/download/record/add";
    public static final String DOWNLOADED_LOG = DATA + "/book/download";
    public static final String DOWNLOAD_LOGS = USER_URL + "/download/logs";
    public static final String GET_NEW_DOWNLOAD_LIST = CORE + "/book/download/list/";
    public static final String GET_ALI_OSS_TOKEN = BASE + "/aliyun/oss/token";
    public static final String GET_ALI_OSS_BUCKET_LIST = BASE + "/aliyun/oss/bucket";
    public static final String DIY_UPLOAD_CANCEL_COIN = CORE + "/diy/upload/cancel";
    public static final String DIY_UPLOAD_COIN = CORE + "/diy/upload/coin";
    public static final String GET_DIY_BASE_INFO = CORE + "/diy/info";
    public static final String DELETE_DIYBOOK = CORE + "/diy/delete";
    public static final String UNLOAD_DIYBOOK = CORE + "/diy/unload";
    public static final String UPLOAD_FILE = CORE + "/diy/upload";
    /**
     * The name appended after name= needs URL encoding first if it can contain spaces, & or
     * non-ASCII characters.
     */
    public static final String CHECK_UPLOAD_FILE = CORE + "/diy/upload/check?name=";
    public static final String GET_DIYBOOK_BY_QR = CORE + "/diy/book/";
    public static final String GET_BOOK_DIY_VERIFY = CORE + "/diy/verify/";
    public static final String DIY_README = ACTIVATION_URL + "/diy/readme.html";
    public static final String PAID_STANDARD_URL = ACTIVATION_URL + "/diy/paid.html";
    public static final String UPLOAD_PROTOCOL_WEBSITE = ACTIVATION_URL + "/diy/protocol.html";
    public static final String JYS_UPLOAD_SUCCESS = ACTIVATION_URL + "/diy/upload/success?content=";
    /**
     * Two %s placeholders, filled by String.format in the order uid, then type.
     */
    public static final String QINIU_UPLOADTOKEN = BASE + "/qiniu/token?uid=%s&type=%s";
    public static final String QINIU_UPLOAD_FINISH = BASE + "/qiniu/finish";
    // 七牛密钥不随应用发布: 取自系统属性 dreambook.storage.accessKey / dreambook.storage.secretKey（默认空）
    public static final String QNUPLOAD_ACCESSKEY = System.getProperty("dreambook.storage.accessKey", "");
    public static final String QNUPLOAD_SECRETKEY = System.getProperty("dreambook.storage.secretKey", "");

    // 阅读、扫描
    public static final String CHECK_ISLI_URL = BASE + "/isli/check";
    /**
     * Trailing slash: the caller appends the remaining path segment.
     */
    public static final String BOOK_DELETE_PAGE_URL = CORE + "/book/page/delete/";
    public static final String GET_BOOK_TIMES = CORE + "/book/times/";
    public static final String MAGIC_LAMP_URL = CORE + "/magic/lamp";
    public static final String KSKJ_INFO = CORE + "/kskj/info";
    public static final String GET_BOOK_FROM_BARCODE = CORE + "/scan/barcode";
    public static final String GET_BOOK_PREVIEW_INFO = CORE + "/scan/preview/";
    public static final String GET_PREVIEW_BOOK_FROM_PLANAR_BARCODE = CORE + "/scan/qrcode/";
    public static final String GET_BOOK_DOWNLOAD_BEFORE = CORE + "/scan/download/before/";
    public static final String CUSTOMIZATION = CORE + "/scan/customization";
    public static final String SCAN_BOOK_TRAIN_FILES = CORE + "/scan/train/files";
    public static final String ACTIVATE_BOOK = CORE + "/book/activate";
    public static final String ACTIVATE_STATUS_CHECK = CORE + "/book/activate/code";
    public static final String ACTIVATE_PAGE = ACTIVATION_URL + "/vue/#/activate?from=app";
    public static final String COIN_ANSWER_GET = COIN + "/answer/award";
    public static final String KNOWLEDGE_TEST_RECORD = CORE + "/knowledge/test/record";
    public static final String KNOWLEDGE_TEST_DELETE_RECORD = CORE + "/knowledge/test/record/delete";
    public static final String KNOWLEDGE_TEST_COUNT = CORE + "/knowledge/test/count";
    /**
     * Open bookGuid= parameter, completed by appending the value.
     */
    public static final String GET_KNOWLEDGE_TREE_INFO = CORE + "/knowledge/tree?bookGuid=";
    public static final String GET_RANK_INFO = CORE + "/knowledge/rank/";

    // 购买、充值、会员、优惠券
    public static final String GET_COIN_WAY = COIN + "/ways?userId=";
    public static final String PURCHASE_BOOK = CORE + "/book/purchase";
    public static final String PURCHASE_ZONE = CORE + "/zone/purchase";
    public static final String GET_SPECIAL_ZONE_PURCHASE_RECORD = CORE + "/zone/purchase/records";
    public static final String SHARE_BOOKFREEGET_INFO = CORE + "/share/free/info";
    public static final String SHARE_BOOKFREEGET_SAVE = CORE + "/share/free/save";
    public static final String COIN_XMZ_LIST = COIN + "/mxz/prices";
    public static final String COIN_MXZ_LIST = COIN + "/mxz/exchange/list";
    public static final String COIN_CHANGE_MXZ_LIST = COIN + "/mxz/exchange";
    public static final String MYCOIN_READ = COIN + "/my/read";
    /**
     * Both recharge pages put their open parameter inside the fragment, after #, so the appended
     * value reaches only the page and not the server.
     */
    public static final String RECHARGE_BILL_LIST = ACTIVATION_URL + "/vue/#/recharge/bill?uid=";
    public static final String RECHARGE_DIAMONDS_LIST = ACTIVATION_URL + "/vue/#/recharge/diamonds?coin=";
    public static final String COIN_ALIPAY_ORDER = TRADING + "/order/alipay";
    public static final String MXZ_RODER_NUM = TRADING + "/order/mxz";
    /**
     * Open pid= parameter on a trading route; the caller appends the value.
     */
    public static final String QQ_PAT_ORDER = TRADING + "/order/qq?pid=";
    public static final String WECHAT_GET_SIGN_ORDER = TRADING + "/order/wechat";
    public static final String WECHAT_GET_SIGN_PAY = TRADING + "/order/wechat/sign";
    public static final String FIRST_CHARGE_INFO = COIN + "/first/charge/info";
    public static final String VIP_GET_PRICE = COIN + "/vip/price";
    public static final String VIP_GET_PRESENT = COIN + "/vip/present/get";
    public static final String VIP_GET_COUPON = COIN + "/vip/coupon/get";
    public static final String VIP_PROTOCOL = ACTIVATION_URL + "/vip/protocol.html";
    public static final String ALL_VIP_BOOK = CORE + "/vip/book/all";
    public static final String VIP_RECOMMEND_BOOK = CORE + "/vip/book/recommend";
    public static final String COOP_ZONE_DETAIL = CORE + "/vip/zone/detail";
    public static final String ZONE_CLICK = CORE + "/vip/zone/click";
    public static final String USER_COUPON_LIST = COIN + "/coupon/userCouponList";
    public static final String USER_COUPON_ADD = COIN + "/coupon/userCouponAdd";
    public static final String USER_COUPON_PRESENT = COIN + "/coupon/present";
    public static final String EXPIRING_COUPONNUM = COIN + "/coupon/expiring/num";
    public static final String ZONE_COUPON_LIST = COIN + "/coupon/zone/list";
    public static final String URL_COUPON_CERTER = ACTIVATION_URL + "/vue/#/coupon/center";
    public static final String COUPON_INTRODUCE = ACTIVATION_URL + "/vue/#/coupon/introduce?from=app";
    public static final String USER_COUPON_URL = ACTIVATION_URL + "/vue/#/coupon/exchange?from=app";
    public static final String USER_CHANNEL_URL = ACTIVATION_URL + "/vue/#/channel/exchange?from=app";

    // 奖励、签到、邀请
    public static final String NEW_SING_IN = COIN + "/sign/status";
    public static final String SIGN = COIN + "/sign";
    public static final String GET_SING_DAYS = COIN + "/sign/days";
    public static final String SIGN_DIALOG_H5 = ACTIVATION_URL + "/vue/#/sign";
    public static final String CAMPAIGN = COIN + "/campaign";
    public static final String COIN_EARN_EXPLAIN = ACTIVATION_URL + "/coin/explain.html";
    public static final String GET_REST_MXB = COIN + "/rest/mxb";
    /**
     * Open type= parameter, completed by appending the value.
     */
    public static final String GET_ACTIVITY_MXB = COIN + "/activity/mxb?type=";
    public static final String URL_INVITE = ACTIVATION_URL + "/vue/#/invite";
    public static final String INVITE_LIST = ACTIVATION_URL + "/vue/#/invite/list?uid=";
    public static final String INVITE_WORDS = ACTIVATION_URL + "/vue/#/invite/words?uid=";
    public static final String GET_INVITE_CONTENT = CORE + "/invite/content";
    public static final String INVITE_CHECK_MONEY = COIN + "/invite/check";

    // 答题
    public static final String CHALLENGE_INFO = QA + "/challenge/info";
    public static final String MEDAL_LIST = QA + "/medals";
    public static final String PK_INFO = QA + "/pk/info";
    public static final String BRAIN_SEARCH_RESULT = QA + "/pk/search";
    public static final String SUCCESS_SHARE = QA + "/share/success";
    /**
     * Ends in a slash so that a segment can follow, while answer, props and rank are whole paths
     * under the same /exam prefix.
     */
    public static final String EXAM = QA + "/exam/";
    public static final String COMMITE_ANSWER = QA + "/exam/answer";
    public static final String EXAM_PROPS = QA + "/exam/props";
    public static final String EXAM_PROPS_BUY = QA + "/exam/props/buy";
    public static final String EXAM_RANK = QA + "/exam/rank";
    public static final String BRAIN_HOME_BANNER = QA + "/brain/banners";
    public static final String BRAIN_HOME_CAT = QA + "/brain/categories";
    public static final String BRAIN_METAL_LIST = QA + "/brain/medals";
    public static final String RANK_URL = ACTIVATION_URL + "/vue/#/rank";
    public static final String URL_GAME_ANSWER = ACTIVATION_URL + "/game/answer/index.html";

    // 课堂
    public static final String AR_COURSE_FEEDBACK = COURSE + "/feedback";
    public static final String AR_COURSE_SHELF_LIST = COURSE + "/shelf/list";
    public static final String AR_COURSE_UNIT = COURSE + "/units";
    public static final String AR_COURSE_UNIT_BOOKS = COURSE + "/unit/books";
    public static final String AR_MY_SUCCESS = ACTIVATION_URL + "/vue/#/course/success";
    public static final String AR_STUDY_REPORT = ACTIVATION_URL + "/vue/#/course/report";
    public static final String AR_TEST = ACTIVATION_URL + "/vue/#/course/test";

    // 梦想圈
    public static final String GET_DYNAMIC_LIST = DYNAMIC + "/list?uid=";
    public static final String LOAD_MORE_DYNAMIC = DYNAMIC + "/more?uid=";
    public static final String REFRESH_DYNAMIC_COUNT = DYNAMIC + "/refresh/count?uid=";
    public static final String GET_SORT_DYNAMIC = DYNAMIC + "/sort";
    public static final String GET_DREAMGROUP_BANNER = DYNAMIC + "/banners";
    public static final String GET_RECOMMEND_TOPIC = DYNAMIC + "/topics/recommend";
    public static final String PUBLISH_DYNAMIC_URL = DYNAMIC + "/publish";
    public static final String FORWARD_DYNAMIC_URL = DYNAMIC + "/forward";
    public static final String GET_STAR_URL = DYNAMIC + "/books/star";
    public static final String DYNAMIC_PRAISE_URL = DYNAMIC + "/like";
    /**
     * CANCEL_DYNAMIC_PRAISE_URL, GET_DYNAMIC_COMMENT and GET_DYNAMIC_PRAISE_LIST all equal DYNAMIC
     * + "/"; the caller adds the rest of the path, so the three share a value and differ only in
     * name.
     */
    public static final String CANCEL_DYNAMIC_PRAISE_URL = DYNAMIC + "/";
    /**
     * Format first, then append: format(DELETE_DYNAMIC, "7") gives .../dynamic/7?uid=, and the
     * caller then adds the user id.
     */
    public static final String DELETE_DYNAMIC = DYNAMIC + "/%s?uid=";
    public static final String INFORM_DYNAMIC = DYNAMIC + "/inform";
    public static final String NOT_INTEREST_USER_DYNAMIC = DYNAMIC + "/uninterested?uid=";
    public static final String GET_DYNAMIC_COMMENT = DYNAMIC + "/";
    public static final String GET_DYNAMIC_PRAISE_LIST = DYNAMIC + "/";
    public static final String PUBLISH_DYNAMIC_COMMENT = DYNAMIC + "/comment";
    public static final String REPLY_DYNAMIC_COMMENT = DYNAMIC + "/comment/reply";
    public static final String DYNAMIC_COMMENT_PRAISE = DYNAMIC + "/comment/like";
    public static final String CANCEL_DYNAMIC_COMMENT_PRAISE = DYNAMIC + "/comment/unlike";
    /**
     * Two %s placeholders: the first fills the path segment, the second the id query value.
     */
    public static final String DELETE_DYNAMIC_COMMENT = DYNAMIC + "/%s/comment?id=%s";
    public static final String INFORM_DYNAMIC_COMMENT = DYNAMIC + "/comment/inform";
    /**
     * The topic routes put %s in the path and leave uid= open, so they need String.format followed
     * by appending the uid.
     */
    public static final String GET_TOPIC_DATA_FROM_ID_URL = DYNAMIC + "/topic/%s?uid=";
    public static final String GET_TOPIC_DATA_FROM_NAME_URL = DYNAMIC + "/topic";
    public static final String REFRESH_TOPIC_DYNAMIC = DYNAMIC + "/topic/%s/refresh?uid=";
    public static final String LOAD_MORE_TOPIC_DYNAMIC = DYNAMIC + "/topic/%s/more?uid=";
    public static final String GET_HOT_TOPIC_URL = DYNAMIC + "/topics/hot";
    /**
     * The topic name appended after name= needs URL encoding first if it can contain spaces, & or
     * non-ASCII text.
     */
    public static final String QUERY_TOPIC_URL = DYNAMIC + "/topics/query?name=";
    public static final String TOPIC_SHARE = ACTIVATION_URL + "/topic/share.html";
    public static final String TOPIC_SHARE_STATISTICS = DYNAMIC + "/topic/share/count";
    public static final String USER_PUBLISH_DYNAMIC_URL = DYNAMIC + "/user?uid=";
    public static final String GET_MT_DYNAMIC_LIST = DYNAMIC + "/my?uid=";
    public static final String LOAD_MORE_MY_DYNAMIC = DYNAMIC + "/my/more?uid=";
    public static final String MY_REFRESH_DYNAMIC_COUNT = DYNAMIC + "/my/refresh/count?uid=";

    // 消息
    public static final String PRIVATE_LETTER_LIST = MESSAGE + "/letters";
    public static final String PRIVATE_LETTER_DELETE = MESSAGE + "/letter/delete";
    public static final String PRIVATE_LETTER_REPLY = MESSAGE + "/letter/reply";
    public static final String PRIVATE_LETTER_CONTENT_DELETE = MESSAGE + "/letter/content/delete";
    public static final String SHARE_IMAGE_TO_LETTER = MESSAGE + "/letter/share/image";
    /**
     * Shares its simple name with the separate, mutable MXRConstant.LETTER_IMAGE_URL; if both are
     * statically imported, the bare name becomes ambiguous and will not compile.
     */
    public static final String LETTER_IMAGE_URL = MESSAGE + "/letter/image/";
    public static final String FRIEND_LIST = MESSAGE + "/friends";
    public static final String MESSAGE_NOTICE_LIST = MESSAGE + "/notices";
    public static final String MESSAGE_NOTICE_PRAISE = MESSAGE + "/notice/praise";
    public static final String MESSAGE_NOTICE_PRAISE_CANCEL = MESSAGE + "/notice/praise/cancel";
    public static final String MESSAGE_NOTICE_PRAISE_CHECK = MESSAGE + "/notice/praise/check";
    public static final String MESSAGE_NOTICE_REPLY = MESSAGE + "/notice/reply";
    public static final String MESSAGE_NOTICE_REPLY_DELETE = MESSAGE + "/notice/reply/delete";
    public static final String MESSAGE_NOTICE_COMMENT_DELETE = MESSAGE + "/notice/comment/delete";
    public static final String REPLY_MESSAGE = MESSAGE + "/notice/comment";
    public static final String COMMENT_REPLY_MESSAGE = MESSAGE + "/replies";
    public static final String COMMENT_REPLY_REPORT = MESSAGE + "/reply/report";

    // 设置、分享、统计
    public static final String FEEDBACK = BASE + "/feedback";
    public static final String GET_INFORM = BASE + "/inform/types";
    public static final String GET_SHARE_CONTENT = CORE + "/share/content";
    /**
     * Already carries os=android, so any further parameter must be joined with &.
     */
    public static final String GET_SHARE_CONTENT_NEW = CORE + "/share/content/new?os=android";
    /**
     * Here from=app comes before any #, so unlike the fragment routes it is sent as a real query
     * parameter.
     */
    public static final String SHARE_CONTENT_HTML = ACTIVATION_URL + "/share/content.html?from=app";
    public static final String SHARE_BOOKSTORE_HTML = ACTIVATION_URL + "/share/book.html?from=app";
    /**
     * Open key= parameter, completed by appending the value.
     */
    public static final String SHARE_VIDEO = ACTIVATION_URL + "/share/video.html?key=";
    /**
     * MXRConstant.EXAM_qrcode refers to this same value.
     */
    public static final String SNAPLEARN_SHARE_URL = ACTIVATION_URL + "/download.html";
    public static final String SHARE_TO_CIRCLE = COIN + "/share/circle";
    public static final String SHARE_TO_FRIENDS = COIN + "/share/friends";
    public static final String SHARE_TO_QQ = COIN + "/share/qq";
    /**
     * The three statistics routes sit under the data collection prefix rather than core or coin.
     */
    public static final String STATISTIC_SHARE = DATA + "/share";
    public static final String BEHAVIOR_UPLOAD = DATA + "/behavior/minute";
    public static final String DATACOLLECTION_BANNER = DATA + "/banner/click";
}
