package com.syviria.classroom;
import android.support.annotation.DrawableRes;

/**
 * Holds the drawable resource IDs as compile-time constants. Unlike non-final R fields, they can
 * be used as annotation arguments and switch case labels. Each value must equal the ID the Android
 * resource packager assigns to the same name, or lookups will resolve to a different drawable or
 * fail.
 */
public final class R2 {

    /**
     * Every field is a static final int initialised with a literal, so javac inlines it into each
     * class that reads it. If a value changes, every class that uses it must be recompiled, or
     * that class keeps the old ID.
     */
    public static final class drawable {

        /**
         * Each ID follows the standard 0xPPTTEEEE layout: 0x7f is the application package, 0x08 is
         * the type byte shared by every field in this class, and the low 16 bits are the entry
         * index. For example, 0x7f080127 splits into package 0x7f, type 0x08 and entry 0x0127,
         * which is 295.
         */
        @DrawableRes
        public static final int bg_white_bg_100 = 0x7f080127;


        /**
         * Entry indices rise by exactly one per field, in the same order as the names. Here 0x0127
         * becomes 0x0128. Adding or removing a drawable whose name sorts before a field shifts
         * that field's index. Editing one value by hand would therefore leave it out of step with
         * the packager's table.
         */
        @DrawableRes
        public static final int bg_white_bg_24 = 0x7f080128;


        @DrawableRes
        public static final int bg_white_bg_diolog = 0x7f080129;


        @DrawableRes
        public static final int bg_white_bg_diolog_24 = 0x7f08012a;


        @DrawableRes
        public static final int bg_white_scan = 0x7f08012b;


        @DrawableRes
        public static final int bg_white_search = 0x7f08012c;


        @DrawableRes
        public static final int bg_white_top_24 = 0x7f08012d;


        /**
         * The run has no gaps: 0x012d is followed directly by 0x012e. Any hole or repeated index
         * in this class means it no longer matches the current resources.
         */
        @DrawableRes
        public static final int binding = 0x7f08012e;


        @DrawableRes
        public static final int binding_suc = 0x7f08012f;


        @DrawableRes
        public static final int block_canary_icon = 0x7f080130;


        @DrawableRes
        public static final int block_canary_notification = 0x7f080131;


        @DrawableRes
        public static final int bnt_cancel = 0x7f080132;


        @DrawableRes
        public static final int book_add = 0x7f080133;


        @DrawableRes
        public static final int book_collect = 0x7f080134;


        @DrawableRes
        public static final int book_cover = 0x7f080135;


        @DrawableRes
        public static final int book_cover_file_progress = 0x7f080136;


        @DrawableRes
        public static final int book_cover_white_bg = 0x7f080137;


        @DrawableRes
        public static final int book_defalt = 0x7f080138;


        @DrawableRes
        public static final int book_delete = 0x7f080139;


        @DrawableRes
        public static final int book_detail_bottom_corner = 0x7f08013a;


        @DrawableRes
        public static final int book_detail_comment_corner = 0x7f08013b;


        @DrawableRes
        public static final int book_detail_question = 0x7f08013c;


        @DrawableRes
        public static final int book_detail_text_progress = 0x7f08013d;


        @DrawableRes
        public static final int book_detail_triangle = 0x7f08013e;


        @DrawableRes
        public static final int book_detail_video = 0x7f08013f;


        @DrawableRes
        public static final int book_disable_cover = 0x7f080140;


        @DrawableRes
        public static final int book_download = 0x7f080141;


        @DrawableRes
        public static final int book_info_bg = 0x7f080142;


        @DrawableRes
        public static final int book_mask_bg = 0x7f080143;


        @DrawableRes
        public static final int book_pay = 0x7f080144;


        @DrawableRes
        public static final int book_publisher = 0x7f080145;


        @DrawableRes
        public static final int book_read = 0x7f080146;


        @DrawableRes
        public static final int book_read_recommend_qa = 0x7f080147;


        @DrawableRes
        public static final int book_shelf_cover = 0x7f080148;


        @DrawableRes
        public static final int book_state_bg = 0x7f080149;


        @DrawableRes
        public static final int book_state_unread_bg = 0x7f08014a;


        @DrawableRes
        public static final int book_store_recommend = 0x7f08014b;


        @DrawableRes
        public static final int book_store_recommend_new = 0x7f08014c;


        @DrawableRes
        public static final int book_thumb_bg = 0x7f08014d;


        @DrawableRes
        public static final int bookmark_update = 0x7f08014e;


        /**
         * Names that differ only in a suffix, such as bookstore_icon_4degg and
         * bookstore_icon_4dhiuben, are separate entries with separate indices. They share no
         * value, and one cannot be derived from another by arithmetic.
         */
        @DrawableRes
        public static final int bookstore_icon_4degg = 0x7f08014f;


        @DrawableRes
        public static final int bookstore_icon_4dhiuben = 0x7f080150;


        @DrawableRes
        public static final int bookstore_icon_4dmojing = 0x7f080151;


        @DrawableRes
        public static final int bookstore_icon_4drenzhika = 0x7f080152;


        @DrawableRes
        public static final int bookstore_icon_akx = 0x7f080153;


        @DrawableRes
        public static final int bookstore_icon_anquan = 0x7f080154;


        @DrawableRes
        public static final int bookstore_icon_ar_zhuanqu = 0x7f080155;


        @DrawableRes
        public static final int bookstore_icon_axh = 0x7f080156;


        @DrawableRes
        public static final int bookstore_icon_diy = 0x7f080157;


        @DrawableRes
        public static final int bookstore_icon_jys = 0x7f080158;


        @DrawableRes
        public static final int bookstore_icon_makebook = 0x7f080159;


        @DrawableRes
        public static final int bookstore_icon_mhs = 0x7f08015a;


        @DrawableRes
        public static final int bookstore_icon_mxr = 0x7f08015b;


        @DrawableRes
        public static final int bookstore_icon_read = 0x7f08015c;


        @DrawableRes
        public static final int bookstore_icon_reading = 0x7f08015d;


        @DrawableRes
        public static final int bookstore_icon_science = 0x7f08015e;


        @DrawableRes
        public static final int bookstore_icon_shangcheng = 0x7f08015f;


        @DrawableRes
        public static final int bookstore_icon_tuijian = 0x7f080160;


        @DrawableRes
        public static final int bookstore_icon_tutor = 0x7f080161;


        @DrawableRes
        public static final int bookstore_icon_yrhb = 0x7f080162;


        @DrawableRes
        public static final int bookstore_icon_zhencai = 0x7f080163;


        @DrawableRes
        public static final int box_scanlight1 = 0x7f080164;


        @DrawableRes
        public static final int box_scanlight2 = 0x7f080165;


        @DrawableRes
        public static final int box_scanlight3 = 0x7f080166;


        @DrawableRes
        public static final int brain_arrow_right = 0x7f080167;


        @DrawableRes
        public static final int brain_home_banner = 0x7f080168;


        /**
         * Paired names with a _press suffix, here btn_4d at 0x0169 and btn_4d_press at 0x016a, sit
         * next to each other only because of name order. Code must not compute a pressed ID by
         * adding 1 to a normal ID, because a new name that sorts between the two would break that.
         */
        @DrawableRes
        public static final int btn_4d = 0x7f080169;


        @DrawableRes
        public static final int btn_4d_press = 0x7f08016a;


        @DrawableRes
        public static final int btn_add_comment = 0x7f08016b;


        @DrawableRes
        public static final int btn_add_diy_page = 0x7f08016c;


        @DrawableRes
        public static final int btn_add_diy_page_press = 0x7f08016d;


        @DrawableRes
        public static final int btn_add_face_record = 0x7f08016e;


        @DrawableRes
        public static final int btn_add_link = 0x7f08016f;


        @DrawableRes
        public static final int btn_add_page = 0x7f080170;


        @DrawableRes
        public static final int btn_add_picture = 0x7f080171;


        @DrawableRes
        public static final int btn_add_record = 0x7f080172;


        @DrawableRes
        public static final int btn_add_video = 0x7f080173;


        @DrawableRes
        public static final int btn_ar_scan = 0x7f080174;


        @DrawableRes
        public static final int btn_back = 0x7f080175;


        @DrawableRes
        public static final int btn_back_blue = 0x7f080176;


        @DrawableRes
        public static final int btn_back_blue_press = 0x7f080177;


        @DrawableRes
        public static final int btn_back_normal = 0x7f080178;


        @DrawableRes
        public static final int btn_back_press = 0x7f080179;


        @DrawableRes
        public static final int btn_back_white = 0x7f08017a;


        @DrawableRes
        public static final int btn_back_white_press = 0x7f08017b;


        @DrawableRes
        public static final int btn_background = 0x7f08017c;


        @DrawableRes
        public static final int btn_black = 0x7f08017d;


        @DrawableRes
        public static final int btn_black_corner = 0x7f08017e;


        @DrawableRes
        public static final int btn_bookdetail_triangle_down = 0x7f08017f;


        @DrawableRes
        public static final int btn_bookdetail_triangle_up = 0x7f080180;


        @DrawableRes
        public static final int btn_bookshelf = 0x7f080181;


        @DrawableRes
        public static final int btn_bookshelf_press = 0x7f080182;


        @DrawableRes
        public static final int btn_bookshelf_snap = 0x7f080183;


        @DrawableRes
        public static final int btn_bookshelf_snap_press = 0x7f080184;


        @DrawableRes
        public static final int btn_bookstore = 0x7f080185;


        @DrawableRes
        public static final int btn_bookstore_press = 0x7f080186;


        @DrawableRes
        public static final int btn_bookstore_snap = 0x7f080187;


        @DrawableRes
        public static final int btn_bookstore_snap_press = 0x7f080188;


        @DrawableRes
        public static final int btn_buy = 0x7f080189;


        @DrawableRes
        public static final int btn_camera = 0x7f08018a;


        @DrawableRes
        public static final int btn_camera_press = 0x7f08018b;


        @DrawableRes
        public static final int btn_camera_white = 0x7f08018c;


        @DrawableRes
        public static final int btn_camera_white_press = 0x7f08018d;


        @DrawableRes
        public static final int btn_card_audio = 0x7f08018e;


        @DrawableRes
        public static final int btn_card_audio_animation_1 = 0x7f08018f;


        @DrawableRes
        public static final int btn_card_audio_animation_2 = 0x7f080190;


        @DrawableRes
        public static final int btn_card_audio_animation_3 = 0x7f080191;


        @DrawableRes
        public static final int btn_cc_corner = 0x7f080192;


        @DrawableRes
        public static final int btn_change_bookcover = 0x7f080193;


        @DrawableRes
        public static final int btn_change_bookcover_bg = 0x7f080194;


        @DrawableRes
        public static final int btn_change_bookcover_press = 0x7f080195;


        @DrawableRes
        public static final int btn_change_marker = 0x7f080196;


        @DrawableRes
        public static final int btn_change_marker_press = 0x7f080197;


        @DrawableRes
        public static final int btn_change_marker_reset = 0x7f080198;


        @DrawableRes
        public static final int btn_change_marker_reset_press = 0x7f080199;


        /**
         * The pressed variant's index depends on its full name, not its base name.
         * btn_child_female_1 at 0x019a is followed by btn_child_female_press_1 at 0x019b.
         * btn_child_male_1 does not come until 0x019f, because btn_child_grade_background and two
         * btn_child_info entries sort in between.
         */
        @DrawableRes
        public static final int btn_child_female_1 = 0x7f08019a;


        @DrawableRes
        public static final int btn_child_female_press_1 = 0x7f08019b;


        @DrawableRes
        public static final int btn_child_grade_background = 0x7f08019c;


        @DrawableRes
        public static final int btn_child_info_drop = 0x7f08019d;


        @DrawableRes
        public static final int btn_child_info_press = 0x7f08019e;


        @DrawableRes
        public static final int btn_child_male_1 = 0x7f08019f;


        @DrawableRes
        public static final int btn_child_male_press_1 = 0x7f0801a0;


        @DrawableRes
        public static final int btn_classify_corner = 0x7f0801a1;


        @DrawableRes
        public static final int btn_close = 0x7f0801a2;


        @DrawableRes
        public static final int btn_comment_bg = 0x7f0801a3;


        @DrawableRes
        public static final int btn_comment_bg_press = 0x7f0801a4;


        @DrawableRes
        public static final int btn_comment_white = 0x7f0801a5;


        @DrawableRes
        public static final int btn_comment_white_press = 0x7f0801a6;


        @DrawableRes
        public static final int btn_confirm = 0x7f0801a7;


        @DrawableRes
        public static final int btn_confirm_press = 0x7f0801a8;


        @DrawableRes
        public static final int btn_continue = 0x7f0801a9;


        @DrawableRes
        public static final int btn_continue_press = 0x7f0801aa;


        @DrawableRes
        public static final int btn_corner = 0x7f0801ab;


        @DrawableRes
        public static final int btn_corner_blue = 0x7f0801ac;


        @DrawableRes
        public static final int btn_corner_blue2 = 0x7f0801ad;


        /**
         * The name is kept as written. Renaming a field here without renaming the drawable, or the
         * reverse, breaks every reference that uses this constant.
         */
        @DrawableRes
        public static final int btn_corner_blue2_ebable = 0x7f0801ae;


        @DrawableRes
        public static final int btn_corner_blue2_normal = 0x7f0801af;


        @DrawableRes
        public static final int btn_corner_blue2_press = 0x7f0801b0;


        @DrawableRes
        public static final int btn_corner_blue_normal = 0x7f0801b1;


        @DrawableRes
        public static final int btn_corner_blue_press = 0x7f0801b2;


        @DrawableRes
        public static final int btn_corner_blue_top = 0x7f0801b3;


        @DrawableRes
        public static final int btn_corner_vip_activity_title = 0x7f0801b4;


        @DrawableRes
        public static final int btn_corner_white = 0x7f0801b5;


        @DrawableRes
        public static final int btn_couponcenter_bg = 0x7f0801b6;


        @DrawableRes
        public static final int btn_create_book = 0x7f0801b7;


        @DrawableRes
        public static final int btn_create_book_press = 0x7f0801b8;


        @DrawableRes
        public static final int btn_custom1 = 0x7f0801b9;


        @DrawableRes
        public static final int btn_custom1_press = 0x7f0801ba;


        @DrawableRes
        public static final int btn_custom2 = 0x7f0801bb;


        @DrawableRes
        public static final int btn_custom2_press = 0x7f0801bc;


        @DrawableRes
        public static final int btn_custom_audio = 0x7f0801bd;


        @DrawableRes
        public static final int btn_custom_audio_new = 0x7f0801be;


        @DrawableRes
        public static final int btn_custom_audio_new_press = 0x7f0801bf;


        @DrawableRes
        public static final int btn_custom_audio_press = 0x7f0801c0;


        @DrawableRes
        public static final int btn_custom_comment = 0x7f0801c1;


        @DrawableRes
        public static final int btn_custom_comment_new = 0x7f0801c2;


        /**
         * Names ending in _pressed and names ending in _press are different entries. Because of
         * name order, btn_custom_comment_new_pressed at 0x01c3 comes before
         * btn_custom_comment_pressed at 0x01c4.
         */
        @DrawableRes
        public static final int btn_custom_comment_new_pressed = 0x7f0801c3;


        @DrawableRes
        public static final int btn_custom_comment_pressed = 0x7f0801c4;


        @DrawableRes
        public static final int btn_custom_face_record = 0x7f0801c5;


        @DrawableRes
        public static final int btn_custom_face_record_new = 0x7f0801c6;


        @DrawableRes
        public static final int btn_custom_face_record_new_press = 0x7f0801c7;


        @DrawableRes
        public static final int btn_custom_face_record_press = 0x7f0801c8;


        @DrawableRes
        public static final int btn_custom_image = 0x7f0801c9;


        @DrawableRes
        public static final int btn_custom_image_new = 0x7f0801ca;


        @DrawableRes
        public static final int btn_custom_image_new_press = 0x7f0801cb;


        @DrawableRes
        public static final int btn_custom_image_press = 0x7f0801cc;


        @DrawableRes
        public static final int btn_custom_link = 0x7f0801cd;


        @DrawableRes
        public static final int btn_custom_link_new = 0x7f0801ce;


        @DrawableRes
        public static final int btn_custom_link_new_press = 0x7f0801cf;


        @DrawableRes
        public static final int btn_custom_link_press = 0x7f0801d0;


        @DrawableRes
        public static final int btn_custom_video = 0x7f0801d1;


        @DrawableRes
        public static final int btn_custom_video_new = 0x7f0801d2;


        @DrawableRes
        public static final int btn_custom_video_new_press = 0x7f0801d3;


        @DrawableRes
        public static final int btn_custom_video_press = 0x7f0801d4;


        @DrawableRes
        public static final int btn_default1 = 0x7f0801d5;


        @DrawableRes
        public static final int btn_default1_press = 0x7f0801d6;


        @DrawableRes
        public static final int btn_default2 = 0x7f0801d7;


        @DrawableRes
        public static final int btn_default2_press = 0x7f0801d8;


        @DrawableRes
        public static final int btn_default_audio = 0x7f0801d9;


        @DrawableRes
        public static final int btn_default_audio_press = 0x7f0801da;


        @DrawableRes
        public static final int btn_default_comment = 0x7f0801db;


        @DrawableRes
        public static final int btn_default_comment_press = 0x7f0801dc;


        @DrawableRes
        public static final int btn_default_face_record = 0x7f0801dd;


        @DrawableRes
        public static final int btn_default_face_record_press = 0x7f0801de;


        @DrawableRes
        public static final int btn_default_image = 0x7f0801df;


        @DrawableRes
        public static final int btn_default_image_press = 0x7f0801e0;


        @DrawableRes
        public static final int btn_default_link = 0x7f0801e1;


        @DrawableRes
        public static final int btn_default_link_press = 0x7f0801e2;


        @DrawableRes
        public static final int btn_default_model = 0x7f0801e3;


        @DrawableRes
        public static final int btn_default_model_press = 0x7f0801e4;


        @DrawableRes
        public static final int btn_default_video = 0x7f0801e5;


        @DrawableRes
        public static final int btn_default_video_press = 0x7f0801e6;


        @DrawableRes
        public static final int btn_del_diy_page = 0x7f0801e7;


        @DrawableRes
        public static final int btn_del_diy_page_press = 0x7f0801e8;


        @DrawableRes
        public static final int btn_delete = 0x7f0801e9;


        @DrawableRes
        public static final int btn_delete_blue = 0x7f0801ea;


        @DrawableRes
        public static final int btn_delete_blue_press = 0x7f0801eb;


        @DrawableRes
        public static final int btn_delete_book = 0x7f0801ec;


        @DrawableRes
        public static final int btn_delete_page_green = 0x7f0801ed;


        @DrawableRes
        public static final int btn_delete_press = 0x7f0801ee;


        @DrawableRes
        public static final int btn_detail_book_qa = 0x7f0801ef;


        @DrawableRes
        public static final int btn_detail_book_talk = 0x7f0801f0;


        @DrawableRes
        public static final int btn_diy_delete_page = 0x7f0801f1;


        @DrawableRes
        public static final int btn_download_record_left = 0x7f0801f2;


        @DrawableRes
        public static final int btn_download_record_left_select = 0x7f0801f3;


        @DrawableRes
        public static final int btn_download_record_right = 0x7f0801f4;


        @DrawableRes
        public static final int btn_download_record_right_select = 0x7f0801f5;


        @DrawableRes
        public static final int btn_exit = 0x7f0801f6;


        @DrawableRes
        public static final int btn_exit_press = 0x7f0801f7;


        @DrawableRes
        public static final int btn_explore = 0x7f0801f8;


        @DrawableRes
        public static final int btn_explore_press = 0x7f0801f9;


        @DrawableRes
        public static final int btn_explore_snap = 0x7f0801fa;


        @DrawableRes
        public static final int btn_faq = 0x7f0801fb;


        @DrawableRes
        public static final int btn_faq_press = 0x7f0801fc;


        @DrawableRes
        public static final int btn_forward = 0x7f0801fd;


        @DrawableRes
        public static final int btn_found = 0x7f0801fe;


        @DrawableRes
        public static final int btn_found_press = 0x7f0801ff;


        @DrawableRes
        public static final int btn_found_snap = 0x7f080200;


        @DrawableRes
        public static final int btn_found_snap_press = 0x7f080201;


        @DrawableRes
        public static final int btn_fuwei = 0x7f080202;


        @DrawableRes
        public static final int btn_fuwei_press = 0x7f080203;


        @DrawableRes
        public static final int btn_green_corner = 0x7f080204;


        @DrawableRes
        public static final int btn_grey_corner = 0x7f080205;


        @DrawableRes
        public static final int btn_home = 0x7f080206;


        @DrawableRes
        public static final int btn_home_press = 0x7f080207;


        @DrawableRes
        public static final int btn_image_video = 0x7f080208;


        @DrawableRes
        public static final int btn_image_video_press = 0x7f080209;


        @DrawableRes
        public static final int btn_light_icon = 0x7f08020a;


        @DrawableRes
        public static final int btn_login_qq = 0x7f08020b;


        @DrawableRes
        public static final int btn_login_qq_press = 0x7f08020c;


        @DrawableRes
        public static final int btn_login_select = 0x7f08020d;


        @DrawableRes
        public static final int btn_login_wechat = 0x7f08020e;


        @DrawableRes
        public static final int btn_login_wechat_press = 0x7f08020f;


        @DrawableRes
        public static final int btn_login_weibo = 0x7f080210;


        @DrawableRes
        public static final int btn_login_weibo_press = 0x7f080211;


        @DrawableRes
        public static final int btn_look = 0x7f080212;


        @DrawableRes
        public static final int btn_look_press = 0x7f080213;


        @DrawableRes
        public static final int btn_mail = 0x7f080214;


        @DrawableRes
        public static final int btn_mail_press = 0x7f080215;


        @DrawableRes
        public static final int btn_metal_dialog = 0x7f080216;


        @DrawableRes
        public static final int btn_multi_view = 0x7f080217;


        @DrawableRes
        public static final int btn_multi_view_press = 0x7f080218;


        @DrawableRes
        public static final int btn_no_choice_press = 0x7f080219;


        @DrawableRes
        public static final int btn_offline = 0x7f08021a;


        @DrawableRes
        public static final int btn_offline_cancel = 0x7f08021b;


        @DrawableRes
        public static final int btn_offline_cancel_press = 0x7f08021c;


        @DrawableRes
        public static final int btn_offline_dark = 0x7f08021d;


        @DrawableRes
        public static final int btn_offline_land = 0x7f08021e;


        @DrawableRes
        public static final int btn_ok_nor = 0x7f08021f;


        @DrawableRes
        public static final int btn_ok_press = 0x7f080220;


        @DrawableRes
        public static final int btn_orange = 0x7f080221;


        @DrawableRes
        public static final int btn_orange_press = 0x7f080222;


        @DrawableRes
        public static final int btn_paint = 0x7f080223;


        @DrawableRes
        public static final int btn_paint_press = 0x7f080224;


        @DrawableRes
        public static final int btn_param_normal = 0x7f080225;


        @DrawableRes
        public static final int btn_pause = 0x7f080226;


        @DrawableRes
        public static final int btn_pause_press = 0x7f080227;


        @DrawableRes
        public static final int btn_personal = 0x7f080228;


        @DrawableRes
        public static final int btn_personal_press = 0x7f080229;


        @DrawableRes
        public static final int btn_personal_snap = 0x7f08022a;


        @DrawableRes
        public static final int btn_personal_snap_press = 0x7f08022b;


        @DrawableRes
        public static final int btn_praise_white = 0x7f08022c;


        @DrawableRes
        public static final int btn_praise_white_press = 0x7f08022d;


        @DrawableRes
        public static final int btn_present = 0x7f08022e;


        @DrawableRes
        public static final int btn_progress_icon = 0x7f08022f;


        @DrawableRes
        public static final int btn_progress_icon_press = 0x7f080230;


        @DrawableRes
        public static final int btn_progress_video = 0x7f080231;


        @DrawableRes
        public static final int btn_progress_video_press = 0x7f080232;


        @DrawableRes
        public static final int btn_puzzle = 0x7f080233;


        @DrawableRes
        public static final int btn_puzzle_press = 0x7f080234;


        @DrawableRes
        public static final int btn_quick_click = 0x7f080235;


        @DrawableRes
        public static final int btn_quick_login = 0x7f080236;


        @DrawableRes
        public static final int btn_quick_normal = 0x7f080237;


        @DrawableRes
        public static final int btn_read_through = 0x7f080238;


        @DrawableRes
        public static final int btn_read_through_press = 0x7f080239;


        @DrawableRes
        public static final int btn_receive_egg = 0x7f08023a;


        @DrawableRes
        public static final int btn_receive_egg_bg = 0x7f08023b;


        @DrawableRes
        public static final int btn_receive_egg_pressed = 0x7f08023c;


        @DrawableRes
        public static final int btn_replace = 0x7f08023d;


        @DrawableRes
        public static final int btn_replace_press = 0x7f08023e;


        @DrawableRes
        public static final int btn_reset = 0x7f08023f;


        @DrawableRes
        public static final int btn_reset_pos = 0x7f080240;


        @DrawableRes
        public static final int btn_reset_press = 0x7f080241;


        @DrawableRes
        public static final int btn_right_arrow = 0x7f080242;


        @DrawableRes
        public static final int btn_right_arrow_press = 0x7f080243;


        @DrawableRes
        public static final int btn_rotation = 0x7f080244;


        @DrawableRes
        public static final int btn_rubbish = 0x7f080245;


        @DrawableRes
        public static final int btn_search = 0x7f080246;


        @DrawableRes
        public static final int btn_search_new = 0x7f080247;


        @DrawableRes
        public static final int btn_search_new_press = 0x7f080248;


        @DrawableRes
        public static final int btn_search_press = 0x7f080249;


        @DrawableRes
        public static final int btn_share = 0x7f08024a;


        @DrawableRes
        public static final int btn_share_blue = 0x7f08024b;


        @DrawableRes
        public static final int btn_share_blue_press = 0x7f08024c;


        @DrawableRes
        public static final int btn_share_press = 0x7f08024d;


        @DrawableRes
        public static final int btn_shelf_corner = 0x7f08024e;


        @DrawableRes
        public static final int btn_shoot = 0x7f08024f;


        @DrawableRes
        public static final int btn_sort = 0x7f080250;


        @DrawableRes
        public static final int btn_tab_scan_or = 0x7f080251;


        @DrawableRes
        public static final int btn_task2_normal = 0x7f080252;


        @DrawableRes
        public static final int btn_task2_sel = 0x7f080253;


        @DrawableRes
        public static final int btn_task_finish = 0x7f080254;


        @DrawableRes
        public static final int btn_task_normal = 0x7f080255;


        @DrawableRes
        public static final int btn_task_sel = 0x7f080256;


        /**
         * This is the last entry. 0x0257 minus 0x0127 is 0x0130, which is 304, so the class covers
         * 305 consecutive drawable indices from 295 to 599. A drawable whose name sorts after this
         * one would get index 0x0258.
         */
        @DrawableRes
        public static final int btn_taskcollectioncell_qq = 0x7f080257;


    }


}
