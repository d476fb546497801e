/*
 * Holds app-wide constants along with mutable static state: local file paths, uploaded-file
 * addresses, channel flags, the map of files being downloaded, and many enums. The path fields are
 * filled by initPaths, first from the static initializer with external storage as the parent, and
 * again each time setAppRootPath runs. Code that copied a path into its own field before that call
 * keeps the old value. Every path derives from APP_ROOT_PATH, so changing the root rebuilds all of
 * them together.
 */
package com.syviria.oldapp.dreambook.constant;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 应用常量：本地路径、上传地址、应用信息和各类枚举。
 */
public class MXRConstant {

    public static final String CURRENT_VERSION = "6.0.0";
    public static final String MXR_APPID = "1";
    public static final String MXR_CORP_NAME = "Dream Book";
    public static final String SHARE_TITLE = "Dream Book";
    public static final String TOPIC_TITLE = "话题：";
    public static final int REGION = 0;
    public static final int TEMP_ID = 1;
    /**
     * Refers to the download page address built in URLS, so it follows the same server host.
     */
    public static final String EXAM_qrcode = URLS.SNAPLEARN_SHARE_URL;
    // 偏好键
    public static final String ADV_CLOSE_CLICK = "adv_close_click";
    // 资源被编辑后的目录后缀
    public static final String RESOURCES_EDIT = "_edit";
    // 相对书籍目录
    public static final String MARKERS_NAME = "/markers";
    /**
     * Joined to a book directory path that has no trailing separator, giving
     * <book>/markers/config.json.
     */
    public static final String MARKER_CONFIG_PATH = MARKERS_NAME + "/config.json";

    // 渠道配置，由 StartUpApplicationService 写入
    public static boolean DOWNLOAD_INTERNAL_BOOK = false;
    public static String INTERNAL_BOOK_KEY = null;
    // 退出标记
    public static boolean exist = false;
    // 正在下载的文件：路径 -> 是否下载中
    public static Map<String, Boolean> downloadingFileMap = new ConcurrentHashMap<>();

    // 上传后的 CDN 地址，由 ImageUpload 写入
    public static String AVATAR_IMAGE_URL = "";
    public static String DYNAIC_IMAGE_URL = "";
    public static String LETTER_IMAGE_URL = "";
    public static String VIDEO_IMAGE_URL = "";
    public static String SCREENSHOT_IMAGE_URL = "";
    public static String BOOK_UPLOAD_URL = "";

    // 本地路径，目录以分隔符结尾
    public static String APP_ROOT_PATH;
    public static String APP_DREAM_COMMON_PATH;
    public static String COMMON_PATH;
    public static String IMAGE_ROOT_PATH;
    public static String SCREEN_SHOT_PATH;
    public static String PREVIEW_MODEL_PATH;
    public static String PHOTO_TAKE_NAME;
    public static String SHARED_PICTURE;
    public static String BOOK_STORE_DATA_FILE;
    public static String DREAM_COMMENT_ROOT_PATH;
    public static String DYNAMIC_LOCAL_DATA_FILE;
    public static String RECOMMEND_TOPIC_LOCAL_DATA_FILE;
    public static String UNUPLOAD_DYNAMIC_DATA_FILE;
    public static String UNUPLOAD_DYNAMIC_COMMENT_DATA_FILE;
    public static String UNUPLOAD_BOOK_COMMENT_DATA_FILE;
    public static String UNUPLOAD_USER_COMMENT_DATA_FILE;
    public static String EXAM_DREAM;
    public static String EXAM_HONE_DREAM;
    public static String EXAM_HOME_TEXT_OUT;
    public static String EXAM_TEXT_OUT;
    public static String EXAM_TEXT_OUT_BUFFER;
    public static String EXAM_WORNG_OUT;
    public static String PASS_THROUGH_DREAM;
    public static String PASS_THROUGH_OUT;

    static {
        // Runs when the class is first used, so every path has a value even before setAppRootPath
        // is called.
        initPaths(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    /**
     * 设置应用根目录：external 为 true 且存储卡可用时放在存储卡上，否则放在应用私有目录。
     */
    public static void setAppRootPath(Context context, boolean external) {
        // Falls back to the private files directory when external is false or the card is in any
        // state other than mounted, read-only mounted included.
        File dir = external && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : context.getFilesDir();
        initPaths(dir.getAbsolutePath());
    }

    private static void initPaths(String parent) {
        // With parent /sdcard the root becomes /sdcard/DreamBook/, and Common/, Images/ and the
        // other directories below each end with the separator as well.
        APP_ROOT_PATH = parent + File.separator + "DreamBook" + File.separator;
        APP_DREAM_COMMON_PATH = APP_ROOT_PATH;
        COMMON_PATH = APP_ROOT_PATH + "Common" + File.separator;
        IMAGE_ROOT_PATH = APP_ROOT_PATH + "Images" + File.separator;
        SCREEN_SHOT_PATH = APP_ROOT_PATH + "ScreenShot" + File.separator;
        PREVIEW_MODEL_PATH = APP_ROOT_PATH + "PreviewModel" + File.separator;
        // Plain file names inside Images/, for example /sdcard/DreamBook/Images/photo.jpg.
        PHOTO_TAKE_NAME = IMAGE_ROOT_PATH + "photo.jpg";
        SHARED_PICTURE = IMAGE_ROOT_PATH + "share.png";
        BOOK_STORE_DATA_FILE = APP_ROOT_PATH + "BookStoreData";
        DREAM_COMMENT_ROOT_PATH = APP_ROOT_PATH + "DreamGroup" + File.separator;
        // 按用户分目录，清理缓存时整目录删除
        DYNAMIC_LOCAL_DATA_FILE = DREAM_COMMENT_ROOT_PATH + "%s" + File.separator + "DynamicData";
        RECOMMEND_TOPIC_LOCAL_DATA_FILE = DREAM_COMMENT_ROOT_PATH + "RecommendTopicData";
        UNUPLOAD_DYNAMIC_DATA_FILE = DREAM_COMMENT_ROOT_PATH + "UnUploadDynamicData";
        UNUPLOAD_DYNAMIC_COMMENT_DATA_FILE = DREAM_COMMENT_ROOT_PATH + "UnUploadDynamicCommentData";
        UNUPLOAD_BOOK_COMMENT_DATA_FILE = DREAM_COMMENT_ROOT_PATH + "UnUploadBookCommentData";
        UNUPLOAD_USER_COMMENT_DATA_FILE = DREAM_COMMENT_ROOT_PATH + "UnUploadUserCommentData";
        // Local directory shared by all the exam and pass-through image files below.
        String exam = APP_ROOT_PATH + "Exam" + File.separator;
        EXAM_DREAM = exam + "exam_dream.png";
        EXAM_HONE_DREAM = exam + "exam_home_dream.png";
        EXAM_HOME_TEXT_OUT = exam + "exam_home_text.png";
        EXAM_TEXT_OUT = exam + "exam_text.png";
        EXAM_TEXT_OUT_BUFFER = exam + "exam_text_buffer.png";
        EXAM_WORNG_OUT = exam + "exam_wrong.png";
        PASS_THROUGH_DREAM = exam + "pass_dream.png";
        PASS_THROUGH_OUT = exam + "pass_text.png";
    }

    /**
     * The enums carry no fields or methods; their ordinals follow declaration order, so inserting
     * a constant shifts every later ordinal, including any stored or compared by number.
     */
    public enum READ_TYPE { ONLINE, OFFLINE, ONLINE_PAINT }

    public enum NORMAL_BOOK_READ_TYPE { ONLINE, OFFLINE, UN_KOWN }

    public enum BOOK_TYPE {
        NORMAL_BOOK, DIY_BOOK, ECNU_BOOK, CARD_DABAIKE, COLOR_EGG_BOOK, CURRICULUM_SCHEDULE,
        HAND_DRAW_ACTIVE_BOOK, HAND_DRAW_INACTIVE_BOOK
    }

    public enum BOOK_MODE_TYPE { NEW_BOOK, OLD_BOOK, UN_KNOW }

    public enum BOOK_STATE_TYPE { UN_KNOW, NO_DATA, WAIT, DOWNLOADING, PAUSE, DOWNLOADED, UPDATE, COLLECT }

    public enum CARD_TYPE { COGNITION, LISTEN, LOOK, BAIKE }

    public enum EDIT_TYPE { EDIT, UN_EDIT }

    public enum ACTION_TYPE {
        UN_KNOW, DE_ACTION_2D_IMAGE, DE_ACTION_2D_VIDEO, DE_ACTION_2D_ANIMATION, DE_ACTION_AUDIO,
        DE_ACTION_3D_MODEL, DE_ACTION_3D_COMMON_MODEL, DE_ACTION_3D_CUSTOM_MODEL, DE_ACTION_3D_BUTTON,
        DE_ACTION_360_SCENE_IMAGE, DE_ACTION_CLOUDPANORAMA, DE_ACTION_WEBSITE, DE_ACTION_COMMENT,
        DE_ACTION_FACE_RECORD, DE_ACTION_GAME, DE_ACTION_OFFIC
    }

    public enum EVENT_TYPE {
        DE_EVENT_TRACKED, DE_EVENT_TOUCH_BUTTON, DE_EVENT_TOUCH_MODEL, DE_EVENT_TOUCH_ZONE_BUTTON,
        DE_EVENT_TOUCH_360_SCENE
    }

    public enum MODEL_TYPE { MODEL, GAME, UN_KNOW }

    public enum AUDIO_TYPE { DEFAULT, CUSTOM, DIY_DEFAULT, UN_KNOW }

    public enum IMAGE_ANIM_TYPE { ADD_IMAGE, ADD_DIY, CHANGE_MARKER }

    public enum RETURN_TYPE { UN_KNOW, OFFLINE_4D_CLICK, SHOW_TRAIN_MARKER }

    public enum HELP_TYPE { HELP_01, HELP_02, HELP_03, HELP_05, HELP_07, HELP_08 }

    public enum HINT_TYPE { HAND_DRAW_BOOK, FOUR_D_BOOK, PUZZLE_BOOK }

    public enum UNITY_RECORD_TYPE { TAKE_PHOTO, TAKE_PHOTO_SHARE, RECORD_VIDEO }

    public enum UNITY_SHARE_TYPE { TAKE_PHOTO, TAKE_PHOTO_SHARE, SHOW_PHOTO }

    public enum ACCOUNT_TYPE { UN_KNOW, ECNU_ACCOUNT }

    public enum ACCOUNT2_TYPE { UN_KNOW, ECNU_ACCOUNT, ECNU_RELATE_ACCOUNT }

    public enum GENDER_TYPE_ENUM { MALE, FEMALE }

    public enum FRAGMENT_TYPE { BOOKSHELF, BOOKSTORE, FOUND, BOOKMY }

    public enum HTTP_STATE_TYPE { UN_KNOW, GETTING, SUCCESS }

    public enum AD_TYPE { UN_KNOW, APP, WEBSITE }

    public enum BANNER_TYPE { UN_KNOW, BANNER, WEB, TOPIC, SPECIAL_TOPIC, SEARCH, QA, POPULARITY, FAIL }

    public enum LINE_COUNT_TYPE { UN_KNOW, LINE_2 }
}
