package com.syviria.user;

import android.support.annotation.IdRes;

/**
 * Resource id constants.
 */
public final class R2 {

  /**
   * Every constant below is a compile-time constant, so javac copies its number into each class
   * that reads it. After a value changes here, callers compiled earlier keep the old number until
   * they are rebuilt. Because they are constants, these fields can also serve as case labels in a
   * switch or as annotation arguments, which a non-final static field could not.
   */
  public static final class id_2 {
    @IdRes
    public static final int btn_video_actual = 0x7f0c0141;

    /**
     * The entries run without gaps, each one being the previous value plus one. They start at
     * entry 0x0141 (321) for btn_video_actual and end at 0x02a3 (675) for
     * fl_responsibility_declare, giving 355 ids in all. Any renumbering has to keep every value
     * unique within this class.
     */
    @IdRes
    public static final int btn_video_cancel = 0x7f0c0142;

    @IdRes
    public static final int btn_video_local = 0x7f0c0143;

    @IdRes
    public static final int btn_wait_for_get_coin = 0x7f0c0144;

    /**
     * buttonDefaultNegative comes after btn_wait_for_get_coin because names are ordered by
     * character code, and 'u' sorts after 't'.
     */
    @IdRes
    public static final int buttonDefaultNegative = 0x7f0c0145;

    @IdRes
    public static final int buttonDefaultNeutral = 0x7f0c0146;

    @IdRes
    public static final int buttonDefaultPositive = 0x7f0c0147;

    @IdRes
    public static final int buttonPanel = 0x7f0c0148;

    /**
     * button_get_varification comes after buttonPanel because '_' (0x5F) sorts after 'P' (0x50).
     */
    @IdRes
    public static final int button_get_varification = 0x7f0c0149;

    @IdRes
    public static final int button_login = 0x7f0c014a;

    @IdRes
    public static final int button_quick_number_del = 0x7f0c014b;

    @IdRes
    public static final int camera_open_img = 0x7f0c014c;

    @IdRes
    public static final int cancel = 0x7f0c014d;

    @IdRes
    public static final int cancel_action = 0x7f0c014e;

    @IdRes
    public static final int cancel_tv = 0x7f0c014f;

    @IdRes
    public static final int cancel_view = 0x7f0c0150;

    @IdRes
    public static final int capture_container = 0x7f0c0151;

    @IdRes
    public static final int capture_crop_view = 0x7f0c0152;

    @IdRes
    public static final int capture_mask_bottom = 0x7f0c0153;

    @IdRes
    public static final int capture_mask_left = 0x7f0c0154;

    @IdRes
    public static final int capture_mask_right = 0x7f0c0155;

    @IdRes
    public static final int capture_mask_top = 0x7f0c0156;

    @IdRes
    public static final int capture_preview = 0x7f0c0157;

    @IdRes
    public static final int capture_scan_line = 0x7f0c0158;

    @IdRes
    public static final int card_answer_bg = 0x7f0c0159;

    @IdRes
    public static final int catalog_recycler = 0x7f0c015a;

    @IdRes
    public static final int catalyst_redbox_title = 0x7f0c015b;

    @IdRes
    public static final int category_btn = 0x7f0c015c;

    @IdRes
    public static final int cb_add_class = 0x7f0c015d;

    /**
     * An id only has to be unique among the views being searched, so several layouts may each
     * carry a view with this same id. findViewById returns the first match it reaches in the tree
     * it searches, or null if there is none.
     */
    @IdRes
    public static final int center = 0x7f0c015e;

    /**
     * centerCrop and centerInside come before center_anchor because capital letters sort before
     * '_'.
     */
    @IdRes
    public static final int centerCrop = 0x7f0c015f;

    @IdRes
    public static final int centerInside = 0x7f0c0160;

    @IdRes
    public static final int center_anchor = 0x7f0c0161;

    @IdRes
    public static final int center_horizontal = 0x7f0c0162;

    @IdRes
    public static final int center_vertical = 0x7f0c0163;

    @IdRes
    public static final int change_content = 0x7f0c0164;

    @IdRes
    public static final int change_frame = 0x7f0c0165;

    @IdRes
    public static final int change_screen_orientation = 0x7f0c0166;

    @IdRes
    public static final int check_all = 0x7f0c0167;

    @IdRes
    public static final int check_seek_bar = 0x7f0c0168;

    @IdRes
    public static final int checkbox = 0x7f0c0169;

    @IdRes
    public static final int checkbox_show_declare = 0x7f0c016a;

    @IdRes
    public static final int checkmark = 0x7f0c016b;

    @IdRes
    public static final int child_sex = 0x7f0c016c;

    @IdRes
    public static final int child_sex_female = 0x7f0c016d;

    @IdRes
    public static final int child_sex_male = 0x7f0c016e;

    @IdRes
    public static final int choice = 0x7f0c016f;

    @IdRes
    public static final int chronometer = 0x7f0c0170;

    @IdRes
    public static final int circle = 0x7f0c0171;

    @IdRes
    public static final int circle_first_view = 0x7f0c0172;

    @IdRes
    public static final int circle_second_view = 0x7f0c0173;

    @IdRes
    public static final int circle_view_bc_first = 0x7f0c0174;

    @IdRes
    public static final int circle_view_bc_second = 0x7f0c0175;

    @IdRes
    public static final int circular = 0x7f0c0176;

    /**
     * civTopUserImg, civUserImg and civ_avatar show the same character-code order: 'T' (0x54) and
     * 'U' (0x55) come before '_' (0x5F), which comes before lower-case letters.
     */
    @IdRes
    public static final int civTopUserImg = 0x7f0c0177;

    @IdRes
    public static final int civUserImg = 0x7f0c0178;

    @IdRes
    public static final int civ_avatar = 0x7f0c0179;

    @IdRes
    public static final int civ_img = 0x7f0c017a;

    @IdRes
    public static final int civ_invite_avatar = 0x7f0c017b;

    @IdRes
    public static final int civ_praise_avatar = 0x7f0c017c;

    @IdRes
    public static final int civ_searching_me = 0x7f0c017d;

    @IdRes
    public static final int civ_share_avatar = 0x7f0c017e;

    @IdRes
    public static final int civ_success_competitor = 0x7f0c017f;

    @IdRes
    public static final int civ_success_me = 0x7f0c0180;

    @IdRes
    public static final int clamp = 0x7f0c0181;

    @IdRes
    public static final int clear_book = 0x7f0c0182;

    @IdRes
    public static final int clear_book_unable = 0x7f0c0183;

    @IdRes
    public static final int clear_cache = 0x7f0c0184;

    @IdRes
    public static final int clear_cache_unable = 0x7f0c0185;

    @IdRes
    public static final int clip_horizontal = 0x7f0c0186;

    @IdRes
    public static final int clip_vertical = 0x7f0c0187;

    @IdRes
    public static final int close = 0x7f0c0188;

    @IdRes
    public static final int close_image = 0x7f0c0189;

    @IdRes
    public static final int close_re = 0x7f0c018a;

    @IdRes
    public static final int closetipdialog = 0x7f0c018b;

    @IdRes
    public static final int co_zones = 0x7f0c018c;

    @IdRes
    public static final int collapseActionView = 0x7f0c018d;

    @IdRes
    public static final int collapsing_toolbar_layout = 0x7f0c018e;

    @IdRes
    public static final int collect_mxb_text = 0x7f0c018f;

    @IdRes
    public static final int color_egg_container = 0x7f0c0190;

    @IdRes
    public static final int column = 0x7f0c0191;

    @IdRes
    public static final int column_reverse = 0x7f0c0192;

    @IdRes
    public static final int coming_soon_title = 0x7f0c0193;

    @IdRes
    public static final int coming_soon_toolbar = 0x7f0c0194;

    @IdRes
    public static final int comment_bottom = 0x7f0c0195;

    @IdRes
    public static final int comment_complete = 0x7f0c0196;

    @IdRes
    public static final int comment_content_view = 0x7f0c0197;

    @IdRes
    public static final int comment_edit = 0x7f0c0198;

    @IdRes
    public static final int comment_limit = 0x7f0c0199;

    @IdRes
    public static final int comment_main = 0x7f0c019a;

    @IdRes
    public static final int commit = 0x7f0c019b;

    @IdRes
    public static final int complete_container = 0x7f0c019c;

    @IdRes
    public static final int complete_icon = 0x7f0c019d;

    @IdRes
    public static final int complete_text = 0x7f0c019e;

    @IdRes
    public static final int confirm = 0x7f0c019f;

    @IdRes
    public static final int confirm_content = 0x7f0c01a0;

    @IdRes
    public static final int container = 0x7f0c01a1;

    @IdRes
    public static final int content = 0x7f0c01a2;

    @IdRes
    public static final int contentListView = 0x7f0c01a3;

    @IdRes
    public static final int contentListViewFrame = 0x7f0c01a4;

    @IdRes
    public static final int contentPanel = 0x7f0c01a5;

    @IdRes
    public static final int contentScrollView = 0x7f0c01a6;

    @IdRes
    public static final int content_view = 0x7f0c01a7;

    @IdRes
    public static final int control = 0x7f0c01a8;

    @IdRes
    public static final int coordinator = 0x7f0c01a9;

    @IdRes
    public static final int coordinator_root = 0x7f0c01aa;

    @IdRes
    public static final int cornerMark = 0x7f0c01ab;

    @IdRes
    public static final int countDownView = 0x7f0c01ac;

    @IdRes
    public static final int cover = 0x7f0c01ad;

    @IdRes
    public static final int cp_book_store_download_state = 0x7f0c01ae;

    @IdRes
    public static final int cp_download_state = 0x7f0c01af;

    /**
     * The numbered variants sort after the unsuffixed cp_download_state and follow digit order, so
     * they take consecutive values from 0x7f0c01b0 to 0x7f0c01b2.
     */
    @IdRes
    public static final int cp_download_state1 = 0x7f0c01b0;

    @IdRes
    public static final int cp_download_state2 = 0x7f0c01b1;

    @IdRes
    public static final int cp_download_state3 = 0x7f0c01b2;

    @IdRes
    public static final int cp_downloading = 0x7f0c01b3;

    @IdRes
    public static final int curr_time = 0x7f0c01b4;

    @IdRes
    public static final int current_process_text = 0x7f0c01b5;

    @IdRes
    public static final int custom = 0x7f0c01b6;

    @IdRes
    public static final int customPanel = 0x7f0c01b7;

    @IdRes
    public static final int customView = 0x7f0c01b8;

    @IdRes
    public static final int customViewFrame = 0x7f0c01b9;

    @IdRes
    public static final int cut_line = 0x7f0c01ba;

    @IdRes
    public static final int cv_second_type = 0x7f0c01bb;

    @IdRes
    public static final int declare = 0x7f0c01bc;

    @IdRes
    public static final int decode = 0x7f0c01bd;

    @IdRes
    public static final int decode_failed = 0x7f0c01be;

    @IdRes
    public static final int decode_succeeded = 0x7f0c01bf;

    @IdRes
    public static final int decor_content_parent = 0x7f0c01c0;

    @IdRes
    public static final int default_activity_button = 0x7f0c01c1;

    @IdRes
    public static final int delete_book = 0x7f0c01c2;

    @IdRes
    public static final int delete_folder = 0x7f0c01c3;

    @IdRes
    public static final int delete_folder_book = 0x7f0c01c4;

    @IdRes
    public static final int delete_tv = 0x7f0c01c5;

    @IdRes
    public static final int delete_ugc_tv = 0x7f0c01c6;

    @IdRes
    public static final int design_bottom_sheet = 0x7f0c01c7;

    @IdRes
    public static final int design_menu_item_action_area = 0x7f0c01c8;

    @IdRes
    public static final int design_menu_item_action_area_stub = 0x7f0c01c9;

    @IdRes
    public static final int design_menu_item_text = 0x7f0c01ca;

    @IdRes
    public static final int design_navigation_view = 0x7f0c01cb;

    @IdRes
    public static final int detail_bottom_layout = 0x7f0c01cc;

    @IdRes
    public static final int detail_toolbar = 0x7f0c01cd;

    @IdRes
    public static final int dialog_background = 0x7f0c01ce;

    @IdRes
    public static final int dialog_mxb_num = 0x7f0c01cf;

    @IdRes
    public static final int dialog_no_title_background = 0x7f0c01d0;

    @IdRes
    public static final int disableHome = 0x7f0c01d1;

    @IdRes
    public static final int dismiss = 0x7f0c01d2;

    @IdRes
    public static final int download_cp_downloading = 0x7f0c01d3;

    @IdRes
    public static final int drag_image = 0x7f0c01d4;

    @IdRes
    public static final int draweeView = 0x7f0c01d5;

    @IdRes
    public static final int dream_login_lin = 0x7f0c01d6;

    @IdRes
    public static final int ds_content_image = 0x7f0c01d7;

    @IdRes
    public static final int ds_content_text = 0x7f0c01d8;

    @IdRes
    public static final int ds_down_load_btn = 0x7f0c01d9;

    @IdRes
    public static final int ds_down_state_txt = 0x7f0c01da;

    @IdRes
    public static final int ds_down_title = 0x7f0c01db;

    @IdRes
    public static final int ds_seek_bar = 0x7f0c01dc;

    @IdRes
    public static final int ds_seek_text = 0x7f0c01dd;

    @IdRes
    public static final int ds_update_btn = 0x7f0c01de;

    @IdRes
    public static final int dt_toast = 0x7f0c01df;

    @IdRes
    public static final int dv_awards_txt = 0x7f0c01e0;

    @IdRes
    public static final int dv_book_awards_txt = 0x7f0c01e1;

    @IdRes
    public static final int dynamic_text = 0x7f0c01e2;

    /**
     * The names starting with "ed" plus a capital come before edit_query because 'A' through 'W'
     * sort before 'i'.
     */
    @IdRes
    public static final int edAccount = 0x7f0c01e3;

    @IdRes
    public static final int edPoint = 0x7f0c01e4;

    @IdRes
    public static final int edPrepare = 0x7f0c01e5;

    @IdRes
    public static final int edPwd = 0x7f0c01e6;

    @IdRes
    public static final int edSearch = 0x7f0c01e7;

    @IdRes
    public static final int edStep = 0x7f0c01e8;

    @IdRes
    public static final int edTarget = 0x7f0c01e9;

    @IdRes
    public static final int edText = 0x7f0c01ea;

    @IdRes
    public static final int edWorks = 0x7f0c01eb;

    @IdRes
    public static final int edit_query = 0x7f0c01ec;

    @IdRes
    public static final int edittext_quick_login_phone_number = 0x7f0c01ed;

    @IdRes
    public static final int edittext_quick_login_varification_code = 0x7f0c01ee;

    @IdRes
    public static final int empty_button = 0x7f0c01ef;

    @IdRes
    public static final int empty_image = 0x7f0c01f0;

    @IdRes
    public static final int empty_text = 0x7f0c01f1;

    @IdRes
    public static final int empty_view = 0x7f0c01f2;

    @IdRes
    public static final int end = 0x7f0c01f3;

    @IdRes
    public static final int end_padder = 0x7f0c01f4;

    @IdRes
    public static final int enter_main = 0x7f0c01f5;

    @IdRes
    public static final int et_account_phone = 0x7f0c01f6;

    @IdRes
    public static final int et_auth_account = 0x7f0c01f7;

    @IdRes
    public static final int et_auth_password = 0x7f0c01f8;

    @IdRes
    public static final int et_author_name = 0x7f0c01f9;

    @IdRes
    public static final int et_book_brief = 0x7f0c01fa;

    @IdRes
    public static final int et_checkcode = 0x7f0c01fb;

    @IdRes
    public static final int et_comment_text = 0x7f0c01fc;

    /**
     * et_confirm_psw and et_confirm_pwd are two separate fields whose ids are one apart
     * (0x7f0c01fd and 0x7f0c01fe). A lookup with one will not find a view that was given the
     * other.
     */
    @IdRes
    public static final int et_confirm_psw = 0x7f0c01fd;

    @IdRes
    public static final int et_confirm_pwd = 0x7f0c01fe;

    @IdRes
    public static final int et_contact_way = 0x7f0c01ff;

    @IdRes
    public static final int et_dynamic_input = 0x7f0c0200;

    @IdRes
    public static final int et_edit_comment = 0x7f0c0201;

    @IdRes
    public static final int et_idea = 0x7f0c0202;

    @IdRes
    public static final int et_identify_code = 0x7f0c0203;

    @IdRes
    public static final int et_input = 0x7f0c0204;

    @IdRes
    public static final int et_input_psw = 0x7f0c0205;

    @IdRes
    public static final int et_login_account = 0x7f0c0206;

    @IdRes
    public static final int et_login_password = 0x7f0c0207;

    @IdRes
    public static final int et_mail_name = 0x7f0c0208;

    /**
     * et_myBook_name and et_mybook_name differ only in case. Java names are case sensitive, so
     * they are distinct fields with distinct ids (0x7f0c0209 and 0x7f0c020a). A view tagged with
     * one is not found through the other.
     */
    @IdRes
    public static final int et_myBook_name = 0x7f0c0209;

    @IdRes
    public static final int et_mybook_name = 0x7f0c020a;

    @IdRes
    public static final int et_nick_name = 0x7f0c020b;

    @IdRes
    public static final int et_passwordtofind_mail = 0x7f0c020c;

    @IdRes
    public static final int et_phone_num = 0x7f0c020d;

    @IdRes
    public static final int et_phone_pwd = 0x7f0c020e;

    @IdRes
    public static final int et_psw = 0x7f0c020f;

    @IdRes
    public static final int et_register_account = 0x7f0c0210;

    @IdRes
    public static final int et_register_confirm_password = 0x7f0c0211;

    @IdRes
    public static final int et_register_password = 0x7f0c0212;

    @IdRes
    public static final int et_replay = 0x7f0c0213;

    @IdRes
    public static final int et_search = 0x7f0c0214;

    @IdRes
    public static final int et_sendmessage = 0x7f0c0215;

    @IdRes
    public static final int ex_header = 0x7f0c0216;

    @IdRes
    public static final int exam_an_text = 0x7f0c0217;

    @IdRes
    public static final int exam_an_text_first = 0x7f0c0218;

    @IdRes
    public static final int exam_an_text_fo = 0x7f0c0219;

    @IdRes
    public static final int exam_an_text_se = 0x7f0c021a;

    @IdRes
    public static final int exam_an_text_th = 0x7f0c021b;

    @IdRes
    public static final int exam_home_progressBar = 0x7f0c021c;

    @IdRes
    public static final int exam_image_bg = 0x7f0c021d;

    @IdRes
    public static final int exam_progressBar = 0x7f0c021e;

    @IdRes
    public static final int exam_test = 0x7f0c021f;

    @IdRes
    public static final int exam_test_scroll = 0x7f0c0220;

    @IdRes
    public static final int exam_title_text = 0x7f0c0221;

    @IdRes
    public static final int exo_ad_overlay = 0x7f0c0222;

    @IdRes
    public static final int exo_artwork = 0x7f0c0223;

    @IdRes
    public static final int exo_buffering = 0x7f0c0224;

    @IdRes
    public static final int exo_content_frame = 0x7f0c0225;

    @IdRes
    public static final int exo_controller = 0x7f0c0226;

    @IdRes
    public static final int exo_controller_placeholder = 0x7f0c0227;

    @IdRes
    public static final int exo_duration = 0x7f0c0228;

    @IdRes
    public static final int exo_error_message = 0x7f0c0229;

    @IdRes
    public static final int exo_ffwd = 0x7f0c022a;

    @IdRes
    public static final int exo_next = 0x7f0c022b;

    @IdRes
    public static final int exo_overlay = 0x7f0c022c;

    @IdRes
    public static final int exo_pause = 0x7f0c022d;

    @IdRes
    public static final int exo_play = 0x7f0c022e;

    @IdRes
    public static final int exo_position = 0x7f0c022f;

    @IdRes
    public static final int exo_prev = 0x7f0c0230;

    @IdRes
    public static final int exo_progress = 0x7f0c0231;

    @IdRes
    public static final int exo_repeat_toggle = 0x7f0c0232;

    @IdRes
    public static final int exo_rew = 0x7f0c0233;

    @IdRes
    public static final int exo_shuffle = 0x7f0c0234;

    @IdRes
    public static final int exo_shutter = 0x7f0c0235;

    @IdRes
    public static final int exo_subtitles = 0x7f0c0236;

    @IdRes
    public static final int exo_track_selection_view = 0x7f0c0237;

    @IdRes
    public static final int expand = 0x7f0c0238;

    @IdRes
    public static final int expand_activities_button = 0x7f0c0239;

    @IdRes
    public static final int expanded_menu = 0x7f0c023a;

    @IdRes
    public static final int external = 0x7f0c023b;

    @IdRes
    public static final int external_id = 0x7f0c023c;

    @IdRes
    public static final int external_name = 0x7f0c023d;

    @IdRes
    public static final int external_type = 0x7f0c023e;

    @IdRes
    public static final int eye = 0x7f0c023f;

    @IdRes
    public static final int facebook_login = 0x7f0c0240;

    @IdRes
    public static final int feed_back_text = 0x7f0c0241;

    @IdRes
    public static final int filecount_textview = 0x7f0c0242;

    @IdRes
    public static final int filename_textview = 0x7f0c0243;

    @IdRes
    public static final int filephoto_imgview = 0x7f0c0244;

    @IdRes
    public static final int fill = 0x7f0c0245;

    @IdRes
    public static final int fill_horizontal = 0x7f0c0246;

    @IdRes
    public static final int fill_vertical = 0x7f0c0247;

    @IdRes
    public static final int finish_record_rl = 0x7f0c0248;

    @IdRes
    public static final int fit = 0x7f0c0249;

    @IdRes
    public static final int fitCenter = 0x7f0c024a;

    @IdRes
    public static final int fitEnd = 0x7f0c024b;

    @IdRes
    public static final int fitStart = 0x7f0c024c;

    @IdRes
    public static final int fitXY = 0x7f0c024d;

    @IdRes
    public static final int fixed = 0x7f0c024e;

    @IdRes
    public static final int fixed_height = 0x7f0c024f;

    @IdRes
    public static final int fixed_width = 0x7f0c0250;

    /**
     * flNoCoupon comes before fl_about_dream_book because 'N' sorts before '_'.
     */
    @IdRes
    public static final int flNoCoupon = 0x7f0c0251;

    @IdRes
    public static final int fl_about_dream_book = 0x7f0c0252;

    @IdRes
    public static final int fl_account_bind = 0x7f0c0253;

    @IdRes
    public static final int fl_add_page = 0x7f0c0254;

    @IdRes
    public static final int fl_allow_network_2g3g = 0x7f0c0255;

    @IdRes
    public static final int fl_alter_pwd = 0x7f0c0256;

    @IdRes
    public static final int fl_ar_head = 0x7f0c0257;

    @IdRes
    public static final int fl_ar_head_green = 0x7f0c0258;

    @IdRes
    public static final int fl_ar_head_operation = 0x7f0c0259;

    @IdRes
    public static final int fl_ar_head_top = 0x7f0c025a;

    @IdRes
    public static final int fl_bind_register = 0x7f0c025b;

    @IdRes
    public static final int fl_bottom = 0x7f0c025c;

    @IdRes
    public static final int fl_camera_open = 0x7f0c025d;

    @IdRes
    public static final int fl_camera_view = 0x7f0c025e;

    @IdRes
    public static final int fl_card_answer_parent = 0x7f0c025f;

    @IdRes
    public static final int fl_clear_cache = 0x7f0c0260;

    @IdRes
    public static final int fl_close_tooltip_parent = 0x7f0c0261;

    @IdRes
    public static final int fl_comment = 0x7f0c0262;

    @IdRes
    public static final int fl_comment_detail = 0x7f0c0263;

    @IdRes
    public static final int fl_container = 0x7f0c0264;

    @IdRes
    public static final int fl_content = 0x7f0c0265;

    @IdRes
    public static final int fl_content_view = 0x7f0c0266;

    @IdRes
    public static final int fl_coupon = 0x7f0c0267;

    @IdRes
    public static final int fl_cover = 0x7f0c0268;

    @IdRes
    public static final int fl_current_account = 0x7f0c0269;

    @IdRes
    public static final int fl_custom_parent = 0x7f0c026a;

    @IdRes
    public static final int fl_default_parent = 0x7f0c026b;

    @IdRes
    public static final int fl_down = 0x7f0c026c;

    @IdRes
    public static final int fl_download = 0x7f0c026d;

    @IdRes
    public static final int fl_duration_reminder = 0x7f0c026e;

    @IdRes
    public static final int fl_edit = 0x7f0c026f;

    @IdRes
    public static final int fl_edit_email = 0x7f0c0270;

    @IdRes
    public static final int fl_edit_phonenum = 0x7f0c0271;

    @IdRes
    public static final int fl_education = 0x7f0c0272;

    @IdRes
    public static final int fl_face_record = 0x7f0c0273;

    @IdRes
    public static final int fl_face_record_parent = 0x7f0c0274;

    @IdRes
    public static final int fl_feedback = 0x7f0c0275;

    @IdRes
    public static final int fl_footer_parent = 0x7f0c0276;

    @IdRes
    public static final int fl_gallery_parent = 0x7f0c0277;

    @IdRes
    public static final int fl_gallery_view = 0x7f0c0278;

    @IdRes
    public static final int fl_gold_view = 0x7f0c0279;

    @IdRes
    public static final int fl_help_reminder = 0x7f0c027a;

    @IdRes
    public static final int fl_hint_view = 0x7f0c027b;

    @IdRes
    public static final int fl_icon_news = 0x7f0c027c;

    @IdRes
    public static final int fl_icon_small = 0x7f0c027d;

    @IdRes
    public static final int fl_identify_code = 0x7f0c027e;

    @IdRes
    public static final int fl_junshi = 0x7f0c027f;

    @IdRes
    public static final int fl_knowledge = 0x7f0c0280;

    @IdRes
    public static final int fl_loading = 0x7f0c0281;

    @IdRes
    public static final int fl_login = 0x7f0c0282;

    @IdRes
    public static final int fl_menu = 0x7f0c0283;

    @IdRes
    public static final int fl_message_feedback = 0x7f0c0284;

    @IdRes
    public static final int fl_mian_login = 0x7f0c0285;

    @IdRes
    public static final int fl_mian_regist = 0x7f0c0286;

    @IdRes
    public static final int fl_middle_content = 0x7f0c0287;

    @IdRes
    public static final int fl_msg_remind = 0x7f0c0288;

    @IdRes
    public static final int fl_my_comment = 0x7f0c0289;

    @IdRes
    public static final int fl_my_dream_coupon = 0x7f0c028a;

    @IdRes
    public static final int fl_my_dream_diamond = 0x7f0c028b;

    @IdRes
    public static final int fl_my_dream_money = 0x7f0c028c;

    @IdRes
    public static final int fl_my_rank = 0x7f0c028d;

    @IdRes
    public static final int fl_my_task = 0x7f0c028e;

    @IdRes
    public static final int fl_nature = 0x7f0c028f;

    @IdRes
    public static final int fl_normal_book = 0x7f0c0290;

    @IdRes
    public static final int fl_notification = 0x7f0c0291;

    @IdRes
    public static final int fl_online_footer = 0x7f0c0292;

    @IdRes
    public static final int fl_original_price = 0x7f0c0293;

    @IdRes
    public static final int fl_parent = 0x7f0c0294;

    @IdRes
    public static final int fl_parent_share = 0x7f0c0295;

    @IdRes
    public static final int fl_parent_view = 0x7f0c0296;

    @IdRes
    public static final int fl_password = 0x7f0c0297;

    @IdRes
    public static final int fl_phone_bind = 0x7f0c0298;

    @IdRes
    public static final int fl_photo = 0x7f0c0299;

    @IdRes
    public static final int fl_pic = 0x7f0c029a;

    @IdRes
    public static final int fl_plan = 0x7f0c029b;

    @IdRes
    public static final int fl_preview = 0x7f0c029c;

    @IdRes
    public static final int fl_purchase_record = 0x7f0c029d;

    @IdRes
    public static final int fl_qq_bind = 0x7f0c029e;

    @IdRes
    public static final int fl_qq_group = 0x7f0c029f;

    @IdRes
    public static final int fl_recommend_container = 0x7f0c02a0;

    @IdRes
    public static final int fl_record = 0x7f0c02a1;

    @IdRes
    public static final int fl_red = 0x7f0c02a2;

    /**
     * This is the highest entry in the run, 0x02a3 = 675. The next consecutive value would be
     * 0x7f0c02a4.
     */
    @IdRes
    public static final int fl_responsibility_declare = 0x7f0c02a3;
  }
}
