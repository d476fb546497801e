package com.syviria.bookhome;
import android.support.annotation.IdRes;

/**
 * Holds view ID constants as compile-time constants, so a class compiled against them copies the
 * literal value. A changed value only reaches such a class once it is recompiled.
 */
public final class R2 {
    /**
     * Every entry is a static final int with a constant initializer. That lets an entry serve as a
     * case label in a switch or as an annotation argument, which a non-final field could not.
     */
    public static final class id_2 {
        /**
         * Each entry is one more than the entry before it, starting at 0x7f0c088f here. The names
         * run in ASCII order, with digits before uppercase, uppercase before underscore, and
         * underscore before lowercase. Inserting a name in the middle while keeping both rules
         * would shift the value of every later entry.
         */
        @IdRes
        public static final int tag_upload = 0x7f0c088f;
        @IdRes
        public static final int teach_cover_iv = 0x7f0c0890;
        @IdRes
        public static final int teach_plan_describe = 0x7f0c0891;
        @IdRes
        public static final int teach_plan_title = 0x7f0c0892;
        @IdRes
        public static final int teach_ugc_ll = 0x7f0c0893;
        @IdRes
        public static final int test_pic_bg = 0x7f0c0894;
        @IdRes
        public static final int test_progress = 0x7f0c0895;
        /**
         * Worked offset: text is 0x7f0c0896, which is 0x896 - 0x88f = 7 entries after tag_upload.
         * It is the eighth value in this block.
         */
        @IdRes
        public static final int text = 0x7f0c0896;
        @IdRes
        public static final int text2 = 0x7f0c0897;
        @IdRes
        public static final int textNum = 0x7f0c0898;
        @IdRes
        public static final int textSpacerNoButtons = 0x7f0c0899;
        @IdRes
        public static final int textSpacerNoTitle = 0x7f0c089a;
        @IdRes
        public static final int textView = 0x7f0c089b;
        @IdRes
        public static final int textView1 = 0x7f0c089c;
        @IdRes
        public static final int textView2 = 0x7f0c089d;
        @IdRes
        public static final int text_input_password_toggle = 0x7f0c089e;
        @IdRes
        public static final int text_item = 0x7f0c089f;
        @IdRes
        public static final int text_my_level = 0x7f0c08a0;
        @IdRes
        public static final int text_one = 0x7f0c08a1;
        @IdRes
        public static final int text_two = 0x7f0c08a2;
        @IdRes
        public static final int textinput_counter = 0x7f0c08a3;
        @IdRes
        public static final int textinput_error = 0x7f0c08a4;
        @IdRes
        public static final int texture_view = 0x7f0c08a5;
        @IdRes
        public static final int textureview = 0x7f0c08a6;
        @IdRes
        public static final int textview_launch_time = 0x7f0c08a7;
        @IdRes
        public static final int textview_quick_login = 0x7f0c08a8;
        @IdRes
        public static final int themeBanner = 0x7f0c08a9;
        @IdRes
        public static final int themeBar = 0x7f0c08aa;
        @IdRes
        public static final int thumb = 0x7f0c08ab;
        @IdRes
        public static final int time = 0x7f0c08ac;
        @IdRes
        public static final int tip2_height = 0x7f0c08ad;
        @IdRes
        public static final int tip2_x = 0x7f0c08ae;
        @IdRes
        public static final int tip3_height = 0x7f0c08af;
        @IdRes
        public static final int tip3_x = 0x7f0c08b0;
        @IdRes
        public static final int tip4_height = 0x7f0c08b1;
        @IdRes
        public static final int tip4_x = 0x7f0c08b2;
        @IdRes
        public static final int tip_1 = 0x7f0c08b3;
        @IdRes
        public static final int tip_2 = 0x7f0c08b4;
        @IdRes
        public static final int tip_3 = 0x7f0c08b5;
        @IdRes
        public static final int tip_4 = 0x7f0c08b6;
        @IdRes
        public static final int title = 0x7f0c08b7;
        @IdRes
        public static final int titleDividerNoCustom = 0x7f0c08b8;
        @IdRes
        public static final int titleFrame = 0x7f0c08b9;
        @IdRes
        public static final int titleView = 0x7f0c08ba;
        @IdRes
        public static final int title_arrow = 0x7f0c08bb;
        @IdRes
        public static final int title_back = 0x7f0c08bc;
        @IdRes
        public static final int title_layout = 0x7f0c08bd;
        @IdRes
        public static final int title_left = 0x7f0c08be;
        @IdRes
        public static final int title_left_btn = 0x7f0c08bf;
        @IdRes
        public static final int title_list = 0x7f0c08c0;
        @IdRes
        public static final int title_name = 0x7f0c08c1;
        @IdRes
        public static final int title_right = 0x7f0c08c2;
        @IdRes
        public static final int title_right2 = 0x7f0c08c3;
        @IdRes
        public static final int title_template = 0x7f0c08c4;
        @IdRes
        public static final int title_text = 0x7f0c08c5;
        @IdRes
        public static final int toast_content = 0x7f0c08c6;
        @IdRes
        public static final int toast_txt = 0x7f0c08c7;
        @IdRes
        public static final int toolbar = 0x7f0c08c8;
        @IdRes
        public static final int toolbar_bookstore = 0x7f0c08c9;
        @IdRes
        public static final int toolbar_snaplearn = 0x7f0c08ca;
        @IdRes
        public static final int toolbar_title = 0x7f0c08cb;
        @IdRes
        public static final int tools = 0x7f0c08cc;
        @IdRes
        public static final int top = 0x7f0c08cd;
        @IdRes
        public static final int topCorrectNum = 0x7f0c08ce;
        @IdRes
        public static final int topHeadImage = 0x7f0c08cf;
        @IdRes
        public static final int topKeepDay = 0x7f0c08d0;
        @IdRes
        public static final int topPanel = 0x7f0c08d1;
        @IdRes
        public static final int top_container = 0x7f0c08d2;
        @IdRes
        public static final int top_linear = 0x7f0c08d3;
        @IdRes
        public static final int top_relative = 0x7f0c08d4;
        @IdRes
        public static final int top_view = 0x7f0c08d5;
        @IdRes
        public static final int topicDesc = 0x7f0c08d6;
        @IdRes
        public static final int topicFrameLayout = 0x7f0c08d7;
        @IdRes
        public static final int topicImage = 0x7f0c08d8;
        @IdRes
        public static final int topicLayout = 0x7f0c08d9;
        @IdRes
        public static final int topicList = 0x7f0c08da;
        @IdRes
        public static final int topicName = 0x7f0c08db;
        @IdRes
        public static final int topicTwo = 0x7f0c08dc;
        @IdRes
        public static final int topic_item = 0x7f0c08dd;
        @IdRes
        public static final int total_process_text = 0x7f0c08de;
        @IdRes
        public static final int total_time = 0x7f0c08df;
        @IdRes
        public static final int touch_outside = 0x7f0c08e0;
        @IdRes
        public static final int tpb_download_state = 0x7f0c08e1;
        @IdRes
        public static final int transition_current_scene = 0x7f0c08e2;
        @IdRes
        public static final int transition_layout_save = 0x7f0c08e3;
        @IdRes
        public static final int transition_position = 0x7f0c08e4;
        @IdRes
        public static final int transition_scene_layoutid_cache = 0x7f0c08e5;
        @IdRes
        public static final int transition_transform = 0x7f0c08e6;
        @IdRes
        public static final int transparent = 0x7f0c08e7;
        @IdRes
        public static final int tree_draw_view = 0x7f0c08e8;
        @IdRes
        public static final int ttv_video_play = 0x7f0c08e9;
        /**
         * tv sorts before tv1_passwordtofind_alert and every tvX name because it is a prefix of
         * them. In ASCII '1' (0x31) also sorts before 'A' (0x41), which puts tv1_... ahead of
         * tvAccount.
         */
        @IdRes
        public static final int tv = 0x7f0c08ea;
        @IdRes
        public static final int tv1_passwordtofind_alert = 0x7f0c08eb;
        @IdRes
        public static final int tvAccount = 0x7f0c08ec;
        @IdRes
        public static final int tvAccuracy = 0x7f0c08ed;
        @IdRes
        public static final int tvAddress = 0x7f0c08ee;
        @IdRes
        public static final int tvAll = 0x7f0c08ef;
        @IdRes
        public static final int tvAnalysis = 0x7f0c08f0;
        @IdRes
        public static final int tvAnswerCount = 0x7f0c08f1;
        @IdRes
        public static final int tvArt = 0x7f0c08f2;
        @IdRes
        public static final int tvArtRemarks = 0x7f0c08f3;
        @IdRes
        public static final int tvBookDetail = 0x7f0c08f4;
        @IdRes
        public static final int tvBookMore = 0x7f0c08f5;
        @IdRes
        public static final int tvBookName = 0x7f0c08f6;
        @IdRes
        public static final int tvBooksPrice = 0x7f0c08f7;
        @IdRes
        public static final int tvBuyFlag = 0x7f0c08f8;
        @IdRes
        public static final int tvCancal = 0x7f0c08f9;
        @IdRes
        public static final int tvCell = 0x7f0c08fa;
        @IdRes
        public static final int tvCellDescription = 0x7f0c08fb;
        @IdRes
        public static final int tvCellInfo = 0x7f0c08fc;
        @IdRes
        public static final int tvClass = 0x7f0c08fd;
        @IdRes
        public static final int tvClassMore = 0x7f0c08fe;
        @IdRes
        public static final int tvConditionStr = 0x7f0c08ff;
        @IdRes
        public static final int tvContent = 0x7f0c0900;
        @IdRes
        public static final int tvCorrectNum1 = 0x7f0c0901;
        @IdRes
        public static final int tvCorrectNum2 = 0x7f0c0902;
        @IdRes
        public static final int tvCorrectNum3 = 0x7f0c0903;
        @IdRes
        public static final int tvDate = 0x7f0c0904;
        @IdRes
        public static final int tvDb = 0x7f0c0905;
        @IdRes
        public static final int tvDesc = 0x7f0c0906;
        @IdRes
        public static final int tvDescCard = 0x7f0c0907;
        @IdRes
        public static final int tvDiamondCount = 0x7f0c0908;
        @IdRes
        public static final int tvDiscountDes = 0x7f0c0909;
        @IdRes
        public static final int tvDownNum = 0x7f0c090a;
        @IdRes
        public static final int tvGod = 0x7f0c090b;
        @IdRes
        public static final int tvHas = 0x7f0c090c;
        @IdRes
        public static final int tvIconName = 0x7f0c090d;
        @IdRes
        public static final int tvInstructions = 0x7f0c090e;
        @IdRes
        public static final int tvLesson = 0x7f0c090f;
        @IdRes
        public static final int tvLocal = 0x7f0c0910;
        @IdRes
        public static final int tvLookNum = 0x7f0c0911;
        @IdRes
        public static final int tvMedal = 0x7f0c0912;
        @IdRes
        public static final int tvMine = 0x7f0c0913;
        @IdRes
        public static final int tvMsg = 0x7f0c0914;
        @IdRes
        public static final int tvMyAnswerCount = 0x7f0c0915;
        @IdRes
        public static final int tvMyRank = 0x7f0c0916;
        @IdRes
        public static final int tvMyRankContent = 0x7f0c0917;
        @IdRes
        public static final int tvName = 0x7f0c0918;
        @IdRes
        public static final int tvNoContent = 0x7f0c0919;
        @IdRes
        public static final int tvNoHistory = 0x7f0c091a;
        @IdRes
        public static final int tvNoTip = 0x7f0c091b;
        @IdRes
        public static final int tvNum = 0x7f0c091c;
        @IdRes
        public static final int tvOne = 0x7f0c091d;
        @IdRes
        public static final int tvOne2 = 0x7f0c091e;
        @IdRes
        public static final int tvPoint = 0x7f0c091f;
        @IdRes
        public static final int tvPointDesc = 0x7f0c0920;
        @IdRes
        public static final int tvPointNum = 0x7f0c0921;
        @IdRes
        public static final int tvPrepare = 0x7f0c0922;
        @IdRes
        public static final int tvPrepareDesc = 0x7f0c0923;
        @IdRes
        public static final int tvPrivacy = 0x7f0c0924;
        @IdRes
        public static final int tvPrivacy1 = 0x7f0c0925;
        @IdRes
        public static final int tvProgress = 0x7f0c0926;
        @IdRes
        public static final int tvPublisher = 0x7f0c0927;
        @IdRes
        public static final int tvQaCount = 0x7f0c0928;
        @IdRes
        public static final int tvQuestionContent = 0x7f0c0929;
        @IdRes
        public static final int tvQuestionNum = 0x7f0c092a;
        @IdRes
        public static final int tvRank = 0x7f0c092b;
        @IdRes
        public static final int tvRecommendBookDesc = 0x7f0c092c;
        @IdRes
        public static final int tvRecommendBookName = 0x7f0c092d;
        @IdRes
        public static final int tvResult = 0x7f0c092e;
        @IdRes
        public static final int tvScan = 0x7f0c092f;
        @IdRes
        public static final int tvSearch = 0x7f0c0930;
        @IdRes
        public static final int tvSetting = 0x7f0c0931;
        @IdRes
        public static final int tvSpecialName = 0x7f0c0932;
        @IdRes
        public static final int tvSpeed = 0x7f0c0933;
        @IdRes
        public static final int tvStart = 0x7f0c0934;
        @IdRes
        public static final int tvStep = 0x7f0c0935;
        @IdRes
        public static final int tvSub = 0x7f0c0936;
        @IdRes
        public static final int tvTag = 0x7f0c0937;
        @IdRes
        public static final int tvTarget = 0x7f0c0938;
        @IdRes
        public static final int tvTargetDesc = 0x7f0c0939;
        @IdRes
        public static final int tvThree = 0x7f0c093a;
        @IdRes
        public static final int tvThree2 = 0x7f0c093b;
        @IdRes
        public static final int tvTime = 0x7f0c093c;
        @IdRes
        public static final int tvTip = 0x7f0c093d;
        @IdRes
        public static final int tvTitle = 0x7f0c093e;
        @IdRes
        public static final int tvTopNum = 0x7f0c093f;
        @IdRes
        public static final int tvTopUserName = 0x7f0c0940;
        @IdRes
        public static final int tvTotal = 0x7f0c0941;
        @IdRes
        public static final int tvTwo = 0x7f0c0942;
        @IdRes
        public static final int tvTwo2 = 0x7f0c0943;
        @IdRes
        public static final int tvUpload = 0x7f0c0944;
        @IdRes
        public static final int tvUse = 0x7f0c0945;
        @IdRes
        public static final int tvUserName1 = 0x7f0c0946;
        @IdRes
        public static final int tvUserName2 = 0x7f0c0947;
        @IdRes
        public static final int tvUserName3 = 0x7f0c0948;
        @IdRes
        public static final int tvUserProtocol = 0x7f0c0949;
        @IdRes
        public static final int tvUserProtocol2 = 0x7f0c094a;
        @IdRes
        public static final int tvWorks = 0x7f0c094b;
        @IdRes
        public static final int tvXeyi = 0x7f0c094c;
        @IdRes
        public static final int tvZhuangMore = 0x7f0c094d;
        /**
         * tv_05 through tv_3_val compare character by character, not by numeric value. That is why
         * tv_05 and tv_075 come before tv_1, and tv_125 and tv_15 sit between tv_1 and tv_1_val.
         */
        @IdRes
        public static final int tv_05 = 0x7f0c094e;
        @IdRes
        public static final int tv_075 = 0x7f0c094f;
        @IdRes
        public static final int tv_1 = 0x7f0c0950;
        @IdRes
        public static final int tv_125 = 0x7f0c0951;
        @IdRes
        public static final int tv_15 = 0x7f0c0952;
        @IdRes
        public static final int tv_1_val = 0x7f0c0953;
        @IdRes
        public static final int tv_2 = 0x7f0c0954;
        @IdRes
        public static final int tv_2_val = 0x7f0c0955;
        @IdRes
        public static final int tv_3 = 0x7f0c0956;
        @IdRes
        public static final int tv_3_val = 0x7f0c0957;
        @IdRes
        public static final int tv_about = 0x7f0c0958;
        @IdRes
        public static final int tv_about_snaplearn = 0x7f0c0959;
        @IdRes
        public static final int tv_account = 0x7f0c095a;
        @IdRes
        public static final int tv_account_and_privacy = 0x7f0c095b;
        @IdRes
        public static final int tv_account_regist = 0x7f0c095c;
        @IdRes
        public static final int tv_account_update = 0x7f0c095d;
        @IdRes
        public static final int tv_action = 0x7f0c095e;
        @IdRes
        public static final int tv_add_open_close_balloon = 0x7f0c095f;
        @IdRes
        public static final int tv_address = 0x7f0c0960;
        @IdRes
        public static final int tv_advertising_intro = 0x7f0c0961;
        @IdRes
        public static final int tv_advertising_title = 0x7f0c0962;
        @IdRes
        public static final int tv_age = 0x7f0c0963;
        @IdRes
        public static final int tv_age_info = 0x7f0c0964;
        @IdRes
        public static final int tv_auth_text = 0x7f0c0965;
        @IdRes
        public static final int tv_auto_login_tip = 0x7f0c0966;
        @IdRes
        public static final int tv_avatar_list_content = 0x7f0c0967;
        @IdRes
        public static final int tv_back_balloon = 0x7f0c0968;
        @IdRes
        public static final int tv_bg = 0x7f0c0969;
        @IdRes
        public static final int tv_bind_alert = 0x7f0c096a;
        @IdRes
        public static final int tv_bind_btn = 0x7f0c096b;
        @IdRes
        public static final int tv_bind_phone = 0x7f0c096c;
        @IdRes
        public static final int tv_book = 0x7f0c096d;
        /**
         * tv_bookName sorts before tv_book_contents because 'N' (0x4e) is below '_' (0x5f). A
         * name's casing therefore decides its position and its value.
         */
        @IdRes
        public static final int tv_bookName = 0x7f0c096e;
        @IdRes
        public static final int tv_book_contents = 0x7f0c096f;
        @IdRes
        public static final int tv_book_contents_arrow = 0x7f0c0970;
        @IdRes
        public static final int tv_book_desc = 0x7f0c0971;
        @IdRes
        public static final int tv_book_details = 0x7f0c0972;
        @IdRes
        public static final int tv_book_full_name = 0x7f0c0973;
        @IdRes
        public static final int tv_book_label = 0x7f0c0974;
        @IdRes
        public static final int tv_book_name = 0x7f0c0975;
        @IdRes
        public static final int tv_book_name_one = 0x7f0c0976;
        @IdRes
        public static final int tv_book_name_three = 0x7f0c0977;
        @IdRes
        public static final int tv_book_name_two = 0x7f0c0978;
        @IdRes
        public static final int tv_book_price = 0x7f0c0979;
        @IdRes
        public static final int tv_book_state = 0x7f0c097a;
        @IdRes
        public static final int tv_book_store_cache_size = 0x7f0c097b;
        @IdRes
        public static final int tv_book_store_content = 0x7f0c097c;
        @IdRes
        public static final int tv_book_title = 0x7f0c097d;
        @IdRes
        public static final int tv_bookmy = 0x7f0c097e;
        @IdRes
        public static final int tv_bookname = 0x7f0c097f;
        @IdRes
        public static final int tv_bookshelf = 0x7f0c0980;
        @IdRes
        public static final int tv_bookstore = 0x7f0c0981;
        @IdRes
        public static final int tv_border_line = 0x7f0c0982;
        @IdRes
        public static final int tv_bottom_buy_book = 0x7f0c0983;
        @IdRes
        public static final int tv_bottom_vip_buy = 0x7f0c0984;
        @IdRes
        public static final int tv_buy_this_book = 0x7f0c0985;
        @IdRes
        public static final int tv_buy_vip = 0x7f0c0986;
        @IdRes
        public static final int tv_cancal = 0x7f0c0987;
        @IdRes
        public static final int tv_cancel = 0x7f0c0988;
        @IdRes
        public static final int tv_category = 0x7f0c0989;
        @IdRes
        public static final int tv_category_desc = 0x7f0c098a;
        @IdRes
        public static final int tv_category_name = 0x7f0c098b;
        @IdRes
        public static final int tv_category_search = 0x7f0c098c;
        @IdRes
        public static final int tv_change_mxb = 0x7f0c098d;
        @IdRes
        public static final int tv_channel = 0x7f0c098e;
        @IdRes
        public static final int tv_chatcontent = 0x7f0c098f;
        @IdRes
        public static final int tv_check_code = 0x7f0c0990;
        @IdRes
        public static final int tv_check_result_content = 0x7f0c0991;
        @IdRes
        public static final int tv_check_result_title = 0x7f0c0992;
        @IdRes
        public static final int tv_child_age = 0x7f0c0993;
        @IdRes
        public static final int tv_child_grade = 0x7f0c0994;
        @IdRes
        public static final int tv_choose_other_tag = 0x7f0c0995;
        /**
         * tv_className comes before tv_class_desc for the same reason, uppercase 'N' sorting below
         * '_'.
         */
        @IdRes
        public static final int tv_className = 0x7f0c0996;
        @IdRes
        public static final int tv_class_desc = 0x7f0c0997;
        @IdRes
        public static final int tv_class_name = 0x7f0c0998;
        @IdRes
        public static final int tv_class_plan = 0x7f0c0999;
        @IdRes
        public static final int tv_class_show = 0x7f0c099a;
        @IdRes
        public static final int tv_classify_name = 0x7f0c099b;
        @IdRes
        public static final int tv_coin_num = 0x7f0c099c;
        @IdRes
        public static final int tv_coin_type = 0x7f0c099d;
        @IdRes
        public static final int tv_comment = 0x7f0c099e;
        @IdRes
        public static final int tv_comment1_linear = 0x7f0c099f;
        @IdRes
        public static final int tv_comment_line = 0x7f0c09a0;
        @IdRes
        public static final int tv_comment_praise_ani = 0x7f0c09a1;
        @IdRes
        public static final int tv_comment_text = 0x7f0c09a2;
        @IdRes
        public static final int tv_commit_btn = 0x7f0c09a3;
        @IdRes
        public static final int tv_complete = 0x7f0c09a4;
        @IdRes
        public static final int tv_complete_bookInfo = 0x7f0c09a5;
        @IdRes
        public static final int tv_contact_service = 0x7f0c09a6;
        @IdRes
        public static final int tv_content = 0x7f0c09a7;
        @IdRes
        public static final int tv_continue = 0x7f0c09a8;
        @IdRes
        public static final int tv_continue_days = 0x7f0c09a9;
        @IdRes
        public static final int tv_continue_read_1_txt = 0x7f0c09aa;
        @IdRes
        public static final int tv_continue_sign = 0x7f0c09ab;
        @IdRes
        public static final int tv_continue_sign_now = 0x7f0c09ac;
        @IdRes
        public static final int tv_count = 0x7f0c09ad;
        @IdRes
        public static final int tv_count_down = 0x7f0c09ae;
        @IdRes
        public static final int tv_count_downloaded = 0x7f0c09af;
        @IdRes
        public static final int tv_count_read = 0x7f0c09b0;
        @IdRes
        public static final int tv_count_zan = 0x7f0c09b1;
        @IdRes
        public static final int tv_coupon_choose = 0x7f0c09b2;
        @IdRes
        public static final int tv_coupon_tips = 0x7f0c09b3;
        @IdRes
        public static final int tv_coupon_user_count = 0x7f0c09b4;
        @IdRes
        public static final int tv_current_coin = 0x7f0c09b5;
        @IdRes
        public static final int tv_current_nick_name = 0x7f0c09b6;
        @IdRes
        public static final int tv_custom = 0x7f0c09b7;
        @IdRes
        public static final int tv_daliy_title = 0x7f0c09b8;
        @IdRes
        public static final int tv_day = 0x7f0c09b9;
        @IdRes
        public static final int tv_day_1 = 0x7f0c09ba;
        @IdRes
        public static final int tv_declare = 0x7f0c09bb;
        @IdRes
        public static final int tv_default = 0x7f0c09bc;
        @IdRes
        public static final int tv_delete = 0x7f0c09bd;
        @IdRes
        public static final int tv_desc = 0x7f0c09be;
        @IdRes
        public static final int tv_detail = 0x7f0c09bf;
        @IdRes
        public static final int tv_detail_download = 0x7f0c09c0;
        @IdRes
        public static final int tv_detail_line = 0x7f0c09c1;
        @IdRes
        public static final int tv_detail_linear = 0x7f0c09c2;
        @IdRes
        public static final int tv_dismiss = 0x7f0c09c3;
        @IdRes
        public static final int tv_down = 0x7f0c09c4;
        @IdRes
        public static final int tv_down_count = 0x7f0c09c5;
        @IdRes
        public static final int tv_download = 0x7f0c09c6;
        @IdRes
        public static final int tv_downloadtimes = 0x7f0c09c7;
        @IdRes
        public static final int tv_dream_group_cache_size = 0x7f0c09c8;
        @IdRes
        public static final int tv_dream_group_content = 0x7f0c09c9;
        @IdRes
        public static final int tv_dynamic_isdelete = 0x7f0c09ca;
        @IdRes
        public static final int tv_dynamic_pinglun = 0x7f0c09cb;
        @IdRes
        public static final int tv_dynamic_transmit = 0x7f0c09cc;
        @IdRes
        public static final int tv_dynamic_type = 0x7f0c09cd;
        @IdRes
        public static final int tv_dynamic_zan = 0x7f0c09ce;
        @IdRes
        public static final int tv_edit_attention1 = 0x7f0c09cf;
        @IdRes
        public static final int tv_edit_book = 0x7f0c09d0;
        @IdRes
        public static final int tv_edit_comment = 0x7f0c09d1;
        @IdRes
        public static final int tv_edit_email = 0x7f0c09d2;
        @IdRes
        public static final int tv_edit_gender = 0x7f0c09d3;
        @IdRes
        public static final int tv_edit_grade = 0x7f0c09d4;
        @IdRes
        public static final int tv_edit_nickname = 0x7f0c09d5;
        @IdRes
        public static final int tv_edit_phonenum = 0x7f0c09d6;
        @IdRes
        public static final int tv_education = 0x7f0c09d7;
        @IdRes
        public static final int tv_estimate = 0x7f0c09d8;
        @IdRes
        public static final int tv_explain = 0x7f0c09d9;
        @IdRes
        public static final int tv_face_tip = 0x7f0c09da;
        @IdRes
        public static final int tv_face_tip2 = 0x7f0c09db;
        @IdRes
        public static final int tv_feed_back_message = 0x7f0c09dc;
        @IdRes
        public static final int tv_feedback = 0x7f0c09dd;
        @IdRes
        public static final int tv_feedback_balloon = 0x7f0c09de;
        @IdRes
        public static final int tv_feedback_count = 0x7f0c09df;
        @IdRes
        public static final int tv_feedback_do = 0x7f0c09e0;
        @IdRes
        public static final int tv_findpassword_email = 0x7f0c09e1;
        @IdRes
        public static final int tv_findpassword_phone = 0x7f0c09e2;
        @IdRes
        public static final int tv_finish = 0x7f0c09e3;
        @IdRes
        public static final int tv_finish_btn = 0x7f0c09e4;
        @IdRes
        public static final int tv_finish_day = 0x7f0c09e5;
        @IdRes
        public static final int tv_first_content = 0x7f0c09e6;
        @IdRes
        public static final int tv_first_oldname = 0x7f0c09e7;
        @IdRes
        public static final int tv_first_reply = 0x7f0c09e8;
        @IdRes
        public static final int tv_first_type_desc = 0x7f0c09e9;
        @IdRes
        public static final int tv_first_type_name = 0x7f0c09ea;
        @IdRes
        public static final int tv_first_type_read_time = 0x7f0c09eb;
        @IdRes
        public static final int tv_first_username = 0x7f0c09ec;
        @IdRes
        public static final int tv_forget_password = 0x7f0c09ed;
        @IdRes
        public static final int tv_found = 0x7f0c09ee;
        @IdRes
        public static final int tv_free = 0x7f0c09ef;
        @IdRes
        public static final int tv_free_book_info = 0x7f0c09f0;
        /**
         * Last entry: 0x7f0c09f1 - 0x7f0c088f = 0x162 = 354, so the block holds 355 IDs with no
         * gaps or duplicates. The upper 16 bits, 0x7f0c, are the same in every entry. Only the low
         * 16 bits tell the IDs apart.
         */
        @IdRes
        public static final int tv_free_book_nickname = 0x7f0c09f1;
    }
}
