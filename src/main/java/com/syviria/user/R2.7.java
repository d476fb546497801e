package com.syviria.user;

import android.support.annotation.DrawableRes;

/**
 * Holds drawable resource ids as named constants, read statically as R2.drawable.<name>. Every
 * value has to equal the id of the drawable with that name in the app's resources. A value that
 * points at another drawable shows the wrong image, and one that matches no drawable makes a
 * lookup through android.content.res.Resources throw Resources.NotFoundException.
 */
public final class R2 {

  /**
   * Every field is a static final int with a literal initializer, which makes it a compile-time
   * constant. Java copies such values into each class that reads them, so a changed value reaches
   * callers only once they are recompiled. For the same reason the fields can serve as switch case
   * labels and annotation arguments.
   */
  public static final class drawable {
    /**
     * This block runs from 2131298343 to 2131298368: 26 consecutive ids, one per line, each one
     * greater than the line before. It is written first but holds the higher values, so the order
     * in the file is not numeric order. A value must be checked against its neighbours by number,
     * not by position.
     */
    @DrawableRes public static final int shade_cover_bookstone = 2131298343;
    @DrawableRes public static final int shadow = 2131298344;
    @DrawableRes public static final int shape_ad_bc = 2131298345;
    @DrawableRes public static final int shape_bg = 2131298346;
    @DrawableRes public static final int shape_bg_0d000000 = 2131298347;
    @DrawableRes public static final int shape_bg_2e2e30 = 2131298348;
    @DrawableRes public static final int shape_bg_f9f9f9 = 2131298349;
    @DrawableRes public static final int shape_bg_left = 2131298350;
    @DrawableRes public static final int shape_bg_right = 2131298351;
    @DrawableRes public static final int shape_bg_welfare = 2131298352;
    @DrawableRes public static final int shape_bind_phone_btn = 2131298353;
    @DrawableRes public static final int shape_bindphone_jump_bg = 2131298354;
    @DrawableRes public static final int shape_blue_btn_bg = 2131298355;
    @DrawableRes public static final int shape_book_city_search_bg = 2131298356;
    @DrawableRes public static final int shape_book_cover_white = 2131298357;
    @DrawableRes public static final int shape_book_detail_bottom_button = 2131298358;
    @DrawableRes public static final int shape_book_detail_question_start = 2131298359;
    @DrawableRes public static final int shape_book_detail_tag_bg_5r = 2131298360;
    @DrawableRes public static final int shape_book_detail_tag_icon_bg_5r = 2131298361;
    @DrawableRes public static final int shape_book_introduction = 2131298362;
    @DrawableRes public static final int shape_book_label_bg = 2131298363;
    @DrawableRes public static final int shape_book_nor = 2131298364;
    @DrawableRes public static final int shape_book_selected = 2131298365;
    @DrawableRes public static final int shape_book_store_background = 2131298366;
    @DrawableRes public static final int shape_book_store_type_desc = 2131298367;
    /**
     * This is the top of the whole run at 2131298368, which is 2131298343 + 25.
     */
    @DrawableRes public static final int shape_bottom_dialog_bg = 2131298368;

    /**
     * This block holds the lower values, 2131298069 through 2131298342, which is 274 entries
     * because 2131298342 - 2131298069 + 1 = 274. Its last value sits exactly one below
     * shade_cover_bookstone. Together the two blocks form one unbroken run of 300 distinct ids
     * from 2131298069 to 2131298368, so no two names share a value. Anything that relies on that
     * uniqueness, such as a switch over these constants, would fail to compile if two values were
     * ever equal.
     */
    @DrawableRes public static final int readscan_support_nor = 2131298069;
    @DrawableRes public static final int readscan_support_pre = 2131298070;
    @DrawableRes public static final int recharge_item_background = 2131298071;
    @DrawableRes public static final int recharge_item_bg = 2131298072;
    @DrawableRes public static final int recharge_item_rmb_bg = 2131298073;
    /**
     * The three recognizing frames carry consecutive values, 2131298074 to 2131298076, but nothing
     * in this class groups them. Code that steps from one frame to the next by adding 1 would
     * depend on that run staying unbroken. Naming each constant does not depend on it.
     */
    @DrawableRes public static final int recognizing_1 = 2131298074;
    @DrawableRes public static final int recognizing_2 = 2131298075;
    @DrawableRes public static final int recognizing_3 = 2131298076;
    /**
     * The snap frames follow straight on at 2131298077 to 2131298079. Adding 3 to a recognizing
     * frame lands on the matching snap frame only while both runs keep their current values.
     */
    @DrawableRes public static final int recognizing_snap_1 = 2131298077;
    @DrawableRes public static final int recognizing_snap_2 = 2131298078;
    @DrawableRes public static final int recognizing_snap_3 = 2131298079;
    @DrawableRes public static final int recommend_change = 2131298080;
    @DrawableRes public static final int recommend_change_click = 2131298081;
    @DrawableRes public static final int recommend_change_ic = 2131298082;
    @DrawableRes public static final int recommend_change_small = 2131298083;
    @DrawableRes public static final int record_front = 2131298084;
    @DrawableRes public static final int record_front_press = 2131298085;
    @DrawableRes public static final int recording = 2131298086;
    @DrawableRes public static final int recording_press = 2131298087;
    @DrawableRes public static final int red_icon_big = 2131298088;
    @DrawableRes public static final int red_icon_small = 2131298089;
    @DrawableRes public static final int red_icon_three = 2131298090;
    @DrawableRes public static final int red_icon_two = 2131298091;
    @DrawableRes public static final int red_point = 2131298092;
    @DrawableRes public static final int red_vip_bg = 2131298093;
    @DrawableRes public static final int refresh_icon = 2131298094;
    @DrawableRes public static final int regist_select = 2131298095;
    @DrawableRes public static final int register = 2131298096;
    @DrawableRes public static final int reminder_time_gray = 2131298097;
    @DrawableRes public static final int reminder_time_green = 2131298098;
    @DrawableRes public static final int reply_content_msg_normal = 2131298099;
    @DrawableRes public static final int reply_icon = 2131298100;
    @DrawableRes public static final int reply_received_content_selection_bg = 2131298101;
    @DrawableRes public static final int res_image_clearbooks_checked = 2131298102;
    @DrawableRes public static final int res_image_clearbooks_uncheck = 2131298103;
    @DrawableRes public static final int res_image_missioncomplete_missioncompleteclose = 2131298104;
    @DrawableRes public static final int res_image_missioncomplete_missioncompleteresult = 2131298105;
    @DrawableRes public static final int res_image_missioncomplete_missioncompleteresultunder60 = 2131298106;
    @DrawableRes public static final int res_image_pkresult_crown = 2131298107;
    @DrawableRes public static final int res_image_pkresult_pkbackground = 2131298108;
    @DrawableRes public static final int res_image_pkresult_pkbadge = 2131298109;
    @DrawableRes public static final int res_image_pkresult_pkfailure = 2131298110;
    @DrawableRes public static final int res_image_pkresult_pksuccess = 2131298111;
    @DrawableRes public static final int res_image_pkresult_pktie = 2131298112;
    @DrawableRes public static final int res_image_pkresult_pkwinner = 2131298113;
    /**
     * res_image_public_back_green and res_image_public_backgreen, two lines below, are separate
     * constants with different values, 2131298114 and 2131298116. Choosing one name does not
     * select the other's drawable.
     */
    @DrawableRes public static final int res_image_public_back_green = 2131298114;
    @DrawableRes public static final int res_image_public_back_white = 2131298115;
    @DrawableRes public static final int res_image_public_backgreen = 2131298116;
    @DrawableRes public static final int res_image_public_categoryar = 2131298117;
    @DrawableRes public static final int res_image_public_categorycoloregg = 2131298118;
    @DrawableRes public static final int res_image_public_categorymagicglasses = 2131298119;
    @DrawableRes public static final int res_image_public_categoryrzk = 2131298120;
    @DrawableRes public static final int res_image_public_categorysomeread = 2131298121;
    @DrawableRes public static final int res_image_public_icon_vip = 2131298122;
    @DrawableRes public static final int res_image_public_logo_default = 2131298123;
    /**
     * res_image_public_mxr_load_failed (2131298124) and res_image_public_mxrloadfailed
     * (2131298125) are likewise two distinct ids that differ in name only by underscores.
     */
    @DrawableRes public static final int res_image_public_mxr_load_failed = 2131298124;
    @DrawableRes public static final int res_image_public_mxrloadfailed = 2131298125;
    @DrawableRes public static final int res_image_public_publicclose = 2131298126;
    @DrawableRes public static final int res_image_public_publicshare = 2131298127;
    @DrawableRes public static final int res_image_wronganalysis_analysis = 2131298128;
    @DrawableRes public static final int res_image_wronganalysis_analysis_close = 2131298129;
    @DrawableRes public static final int res_image_wronganalysis_analysis_share = 2131298130;
    @DrawableRes public static final int res_image_wronganalysis_analysisupset = 2131298131;
    @DrawableRes public static final int res_image_wronganalysis_border_bg_1 = 2131298132;
    @DrawableRes public static final int res_image_wronganalysis_border_bg_2 = 2131298133;
    @DrawableRes public static final int res_image_wronganalysis_correct = 2131298134;
    @DrawableRes public static final int res_image_wronganalysis_hint = 2131298135;
    @DrawableRes public static final int res_image_wronganalysis_mistake = 2131298136;
    @DrawableRes public static final int res_image_wronganalysis_select = 2131298137;
    @DrawableRes public static final int res_image_wronganalysis_select_right = 2131298138;
    @DrawableRes public static final int res_image_wronganalysis_select_wrong = 2131298139;
    @DrawableRes public static final int res_image_wronganalysis_unselect = 2131298140;
    @DrawableRes public static final int rest_bg = 2131298141;
    @DrawableRes public static final int rest_lock = 2131298142;
    @DrawableRes public static final int rest_lock_icon = 2131298143;
    @DrawableRes public static final int rest_time_bg = 2131298144;
    @DrawableRes public static final int rest_time_text = 2131298145;
    @DrawableRes public static final int result_right = 2131298146;
    @DrawableRes public static final int result_worng = 2131298147;
    @DrawableRes public static final int right_answer = 2131298148;
    @DrawableRes public static final int right_arrow_gray = 2131298149;
    @DrawableRes public static final int right_arrow_gray_sel = 2131298150;
    @DrawableRes public static final int rim_qrcode = 2131298151;
    @DrawableRes public static final int ripper_green_background_selector = 2131298152;
    @DrawableRes public static final int round_bg = 2131298153;
    @DrawableRes public static final int save_teach_border_bg = 2131298154;
    @DrawableRes public static final int scan_ar_bg = 2131298155;
    @DrawableRes public static final int scan_book_bg = 2131298156;
    @DrawableRes public static final int scan_bottom_corner = 2131298157;
    @DrawableRes public static final int scan_line = 2131298158;
    @DrawableRes public static final int scan_marker = 2131298159;
    @DrawableRes public static final int scan_no_marker = 2131298160;
    @DrawableRes public static final int scan_read_book_download_progress = 2131298161;
    @DrawableRes public static final int scan_read_icon_download = 2131298162;
    @DrawableRes public static final int scan_read_icon_update = 2131298163;
    @DrawableRes public static final int scan_read_isbn_icon_download = 2131298164;
    @DrawableRes public static final int scanner_middle = 2131298165;
    @DrawableRes public static final int scanner_middle_snap = 2131298166;
    @DrawableRes public static final int science_icon = 2131298167;
    @DrawableRes public static final int search_cancel = 2131298168;
    @DrawableRes public static final int search_icon_new = 2131298169;
    @DrawableRes public static final int searching_icon = 2131298170;
    @DrawableRes public static final int see_more = 2131298171;
    @DrawableRes public static final int seekbar_bright_max = 2131298172;
    @DrawableRes public static final int seekbar_bright_min = 2131298173;
    @DrawableRes public static final int select_age = 2131298174;
    @DrawableRes public static final int select_age_bg = 2131298175;
    @DrawableRes public static final int select_bg_checked = 2131298176;
    @DrawableRes public static final int select_bg_practice_continue = 2131298177;
    @DrawableRes public static final int select_bg_practice_redo = 2131298178;
    @DrawableRes public static final int select_book_detail_praise_fill_white = 2131298179;
    @DrawableRes public static final int select_book_download = 2131298180;
    @DrawableRes public static final int select_btn_4d = 2131298181;
    @DrawableRes public static final int select_btn_add_diy_page = 2131298182;
    @DrawableRes public static final int select_btn_add_page = 2131298183;
    @DrawableRes public static final int select_btn_back_blue = 2131298184;
    @DrawableRes public static final int select_btn_back_white = 2131298185;
    @DrawableRes public static final int select_btn_black = 2131298186;
    @DrawableRes public static final int select_btn_book_detail = 2131298187;
    @DrawableRes public static final int select_btn_buy_bg = 2131298188;
    @DrawableRes public static final int select_btn_camera = 2131298189;
    @DrawableRes public static final int select_btn_camera_cancel = 2131298190;
    @DrawableRes public static final int select_btn_camera_capture = 2131298191;
    @DrawableRes public static final int select_btn_camera_new = 2131298192;
    @DrawableRes public static final int select_btn_camera_switch = 2131298193;
    @DrawableRes public static final int select_btn_camera_white = 2131298194;
    @DrawableRes public static final int select_btn_card_baike = 2131298195;
    @DrawableRes public static final int select_btn_card_cognition = 2131298196;
    @DrawableRes public static final int select_btn_card_down = 2131298197;
    @DrawableRes public static final int select_btn_card_listen = 2131298198;
    @DrawableRes public static final int select_btn_card_look = 2131298199;
    @DrawableRes public static final int select_btn_change_marker = 2131298200;
    @DrawableRes public static final int select_btn_change_marker_reset = 2131298201;
    @DrawableRes public static final int select_btn_child_sex_female = 2131298202;
    @DrawableRes public static final int select_btn_child_sex_male = 2131298203;
    @DrawableRes public static final int select_btn_color = 2131298204;
    @DrawableRes public static final int select_btn_color_new = 2131298205;
    @DrawableRes public static final int select_btn_comment_bg = 2131298206;
    @DrawableRes public static final int select_btn_comment_white = 2131298207;
    @DrawableRes public static final int select_btn_confirm = 2131298208;
    @DrawableRes public static final int select_btn_continue = 2131298209;
    @DrawableRes public static final int select_btn_continue_read = 2131298210;
    @DrawableRes public static final int select_btn_continue_reading = 2131298211;
    @DrawableRes public static final int select_btn_continue_stop = 2131298212;
    @DrawableRes public static final int select_btn_create_book = 2131298213;
    @DrawableRes public static final int select_btn_custom1 = 2131298214;
    @DrawableRes public static final int select_btn_custom2 = 2131298215;
    @DrawableRes public static final int select_btn_custom_audio = 2131298216;
    @DrawableRes public static final int select_btn_custom_audio_new = 2131298217;
    @DrawableRes public static final int select_btn_custom_comment = 2131298218;
    @DrawableRes public static final int select_btn_custom_face_record = 2131298219;
    @DrawableRes public static final int select_btn_custom_face_record_new = 2131298220;
    @DrawableRes public static final int select_btn_custom_image = 2131298221;
    @DrawableRes public static final int select_btn_custom_image_new = 2131298222;
    @DrawableRes public static final int select_btn_custom_link = 2131298223;
    @DrawableRes public static final int select_btn_custom_link_new = 2131298224;
    @DrawableRes public static final int select_btn_custom_new_comment = 2131298225;
    @DrawableRes public static final int select_btn_custom_video = 2131298226;
    @DrawableRes public static final int select_btn_custom_video_new = 2131298227;
    @DrawableRes public static final int select_btn_default1 = 2131298228;
    @DrawableRes public static final int select_btn_default2 = 2131298229;
    @DrawableRes public static final int select_btn_default_audio = 2131298230;
    @DrawableRes public static final int select_btn_default_comment = 2131298231;
    @DrawableRes public static final int select_btn_default_face_record = 2131298232;
    @DrawableRes public static final int select_btn_default_image = 2131298233;
    @DrawableRes public static final int select_btn_default_link = 2131298234;
    @DrawableRes public static final int select_btn_default_model = 2131298235;
    @DrawableRes public static final int select_btn_default_video = 2131298236;
    @DrawableRes public static final int select_btn_del_diy_page = 2131298237;
    @DrawableRes public static final int select_btn_delete_add_page = 2131298238;
    @DrawableRes public static final int select_btn_delete_blue = 2131298239;
    @DrawableRes public static final int select_btn_diy_del = 2131298240;
    @DrawableRes public static final int select_btn_diy_download = 2131298241;
    @DrawableRes public static final int select_btn_diy_edit = 2131298242;
    @DrawableRes public static final int select_btn_diy_unload = 2131298243;
    @DrawableRes public static final int select_btn_dynamic_comment = 2131298244;
    @DrawableRes public static final int select_btn_exit_book = 2131298245;
    @DrawableRes public static final int select_btn_explore = 2131298246;
    @DrawableRes public static final int select_btn_face_record = 2131298247;
    @DrawableRes public static final int select_btn_faq = 2131298248;
    @DrawableRes public static final int select_btn_feedback = 2131298249;
    @DrawableRes public static final int select_btn_fuwei = 2131298250;
    @DrawableRes public static final int select_btn_grade = 2131298251;
    @DrawableRes public static final int select_btn_hand_bg = 2131298252;
    @DrawableRes public static final int select_btn_help = 2131298253;
    @DrawableRes public static final int select_btn_home = 2131298254;
    @DrawableRes public static final int select_btn_image_video = 2131298255;
    @DrawableRes public static final int select_btn_label = 2131298256;
    @DrawableRes public static final int select_btn_large_green_bg = 2131298257;
    @DrawableRes public static final int select_btn_left_bg = 2131298258;
    @DrawableRes public static final int select_btn_library = 2131298259;
    @DrawableRes public static final int select_btn_link = 2131298260;
    @DrawableRes public static final int select_btn_local = 2131298261;
    @DrawableRes public static final int select_btn_look = 2131298262;
    @DrawableRes public static final int select_btn_mail = 2131298263;
    @DrawableRes public static final int select_btn_mine = 2131298264;
    @DrawableRes public static final int select_btn_multi_view = 2131298265;
    @DrawableRes public static final int select_btn_offline = 2131298266;
    @DrawableRes public static final int select_btn_offline_cancel = 2131298267;
    @DrawableRes public static final int select_btn_online_photo = 2131298268;
    @DrawableRes public static final int select_btn_orange_bg = 2131298269;
    @DrawableRes public static final int select_btn_paint = 2131298270;
    @DrawableRes public static final int select_btn_param = 2131298271;
    @DrawableRes public static final int select_btn_param_sel = 2131298272;
    @DrawableRes public static final int select_btn_pause = 2131298273;
    @DrawableRes public static final int select_btn_picture = 2131298274;
    @DrawableRes public static final int select_btn_picture_bg = 2131298275;
    @DrawableRes public static final int select_btn_praise_white = 2131298276;
    @DrawableRes public static final int select_btn_progress_icon = 2131298277;
    @DrawableRes public static final int select_btn_progress_video = 2131298278;
    @DrawableRes public static final int select_btn_puzzle = 2131298279;
    @DrawableRes public static final int select_btn_read_bg = 2131298280;
    @DrawableRes public static final int select_btn_read_through = 2131298281;
    @DrawableRes public static final int select_btn_record = 2131298282;
    @DrawableRes public static final int select_btn_replace = 2131298283;
    @DrawableRes public static final int select_btn_reset = 2131298284;
    @DrawableRes public static final int select_btn_reset_pos = 2131298285;
    @DrawableRes public static final int select_btn_right_arrow = 2131298286;
    @DrawableRes public static final int select_btn_right_arrow_gray = 2131298287;
    @DrawableRes public static final int select_btn_right_bg = 2131298288;
    @DrawableRes public static final int select_btn_search = 2131298289;
    @DrawableRes public static final int select_btn_search_new = 2131298290;
    @DrawableRes public static final int select_btn_share = 2131298291;
    @DrawableRes public static final int select_btn_share_blue = 2131298292;
    @DrawableRes public static final int select_btn_support_bg = 2131298293;
    @DrawableRes public static final int select_btn_task = 2131298294;
    @DrawableRes public static final int select_btn_task2 = 2131298295;
    @DrawableRes public static final int select_btn_teach = 2131298296;
    @DrawableRes public static final int select_btn_tip = 2131298297;
    @DrawableRes public static final int select_btn_try_read = 2131298298;
    @DrawableRes public static final int select_btn_ugc_close = 2131298299;
    @DrawableRes public static final int select_btn_ugc_open = 2131298300;
    @DrawableRes public static final int select_btn_upload = 2131298301;
    @DrawableRes public static final int select_btn_video = 2131298302;
    @DrawableRes public static final int select_btn_video_record = 2131298303;
    @DrawableRes public static final int select_btn_video_record_stop = 2131298304;
    @DrawableRes public static final int select_canbaby_share_bg = 2131298305;
    @DrawableRes public static final int select_cancel_icon = 2131298306;
    @DrawableRes public static final int select_check_login_bg = 2131298307;
    @DrawableRes public static final int select_color_task = 2131298308;
    @DrawableRes public static final int select_color_task2 = 2131298309;
    @DrawableRes public static final int select_comment_small = 2131298310;
    @DrawableRes public static final int select_comment_zan_gray_small = 2131298311;
    @DrawableRes public static final int select_comment_zan_green_small = 2131298312;
    @DrawableRes public static final int select_declare = 2131298313;
    @DrawableRes public static final int select_delete = 2131298314;
    @DrawableRes public static final int select_dynamic_comment = 2131298315;
    @DrawableRes public static final int select_face_share_close = 2131298316;
    @DrawableRes public static final int select_gridview_item = 2131298317;
    @DrawableRes public static final int select_input_bg = 2131298318;
    @DrawableRes public static final int select_link_edit = 2131298319;
    @DrawableRes public static final int select_msg_bg = 2131298320;
    @DrawableRes public static final int select_param_item = 2131298321;
    @DrawableRes public static final int select_pause_icon = 2131298322;
    /**
     * The back15s and forward15s player entries are two lines apart, 2131298323 and 2131298325,
     * with select_player_before between them. Neighbouring names do not imply paired or adjacent
     * values.
     */
    @DrawableRes public static final int select_player_back15s = 2131298323;
    @DrawableRes public static final int select_player_before = 2131298324;
    @DrawableRes public static final int select_player_forward15s = 2131298325;
    @DrawableRes public static final int select_player_icon = 2131298326;
    @DrawableRes public static final int select_player_previousposts = 2131298327;
    @DrawableRes public static final int select_player_start = 2131298328;
    @DrawableRes public static final int select_player_stop = 2131298329;
    @DrawableRes public static final int select_qq_login = 2131298330;
    @DrawableRes public static final int select_right = 2131298331;
    @DrawableRes public static final int select_share_qr = 2131298332;
    @DrawableRes public static final int select_share_set = 2131298333;
    @DrawableRes public static final int select_wechat_login = 2131298334;
    @DrawableRes public static final int select_weibo_login = 2131298335;
    @DrawableRes public static final int select_wrong = 2131298336;
    @DrawableRes public static final int selector_capture_back = 2131298337;
    @DrawableRes public static final int selector_check = 2131298338;
    @DrawableRes public static final int selector_checkbox_class = 2131298339;
    @DrawableRes public static final int selector_collect_book_edit_bg = 2131298340;
    @DrawableRes public static final int selector_progress = 2131298341;
    /**
     * This is the last entry of the lower block at 2131298342. The very next id, 2131298343,
     * belongs to shade_cover_bookstone at the head of the class, which closes the gap between the
     * two blocks.
     */
    @DrawableRes public static final int selector_radio_button = 2131298342;
  }

}
