package com.syviria.bookhome;
import android.support.annotation.DrawableRes;

/**
 * Holds drawable resource IDs as static final int fields, so each one is a compile-time constant.
 * That lets them appear where Java demands constants, such as annotation arguments and switch case
 * labels. The catch is that javac copies the value into every class that reads it. If a number
 * here changes, every caller must be recompiled, or it will keep using the old ID.
 */
public final class R2 {

    /**
     * The nested class is named after the resource type, so references read as R2.drawable.name.
     * Every ID in this class has the same upper half, 0x7f09, and differs only in the low 16 bits.
     * Those low bits rise by exactly one per field, with no gaps, in the order of the field names.
     * For example, arrow_green_up is 0x7f09009a and btn_custom_link_new is 0x7f0901cb. That gives
     * 0x1cb - 0x9a + 1 = 459 - 154 + 1 = 306 fields, which matches the number of declarations. An
     * added, removed or reordered entry breaks this count, so check it after any edit.
     */
    public static final class drawable {
        @DrawableRes
        public static final int arrow_green_up = 0x7f09009a;
        @DrawableRes
        public static final int arrow_up = 0x7f09009b;
        @DrawableRes
        public static final int arrow_up_new = 0x7f09009c;
        @DrawableRes
        public static final int audio_capture_1 = 0x7f09009d;
        /**
         * The audio_capture_1 to audio_capture_6 frames have consecutive IDs, 0x7f09009d to
         * 0x7f0900a2, because their names differ only in a single trailing digit. A frame can be
         * reached as audio_capture_1 + (n - 1) only while n stays between 1 and 6. A seventh frame
         * would still land right after _6, but a tenth would not, for the reason given at
         * bg_player_circle_10.
         */
        @DrawableRes
        public static final int audio_capture_2 = 0x7f09009e;
        @DrawableRes
        public static final int audio_capture_3 = 0x7f09009f;
        @DrawableRes
        public static final int audio_capture_4 = 0x7f0900a0;
        @DrawableRes
        public static final int audio_capture_5 = 0x7f0900a1;
        @DrawableRes
        public static final int audio_capture_6 = 0x7f0900a2;
        @DrawableRes
        public static final int audio_prepare_1 = 0x7f0900a3;
        @DrawableRes
        public static final int audio_prepare_2 = 0x7f0900a4;
        @DrawableRes
        public static final int audio_prepare_3 = 0x7f0900a5;
        @DrawableRes
        public static final int avatar_cover = 0x7f0900a6;
        @DrawableRes
        public static final int avatar_red_bg = 0x7f0900a7;
        @DrawableRes
        public static final int avd_hide_password = 0x7f0900a8;
        @DrawableRes
        public static final int avd_show_password = 0x7f0900a9;
        @DrawableRes
        public static final int back_arrow = 0x7f0900aa;
        @DrawableRes
        public static final int back_blue = 0x7f0900ab;
        @DrawableRes
        public static final int back_share = 0x7f0900ac;
        @DrawableRes
        public static final int back_w = 0x7f0900ad;
        @DrawableRes
        public static final int background_gray = 0x7f0900ae;
        @DrawableRes
        public static final int background_green = 0x7f0900af;
        @DrawableRes
        public static final int background_green_gray = 0x7f0900b0;
        @DrawableRes
        public static final int backloading_animation_1 = 0x7f0900b1;
        @DrawableRes
        public static final int backloading_animation_2 = 0x7f0900b2;
        @DrawableRes
        public static final int backloading_animation_3 = 0x7f0900b3;
        @DrawableRes
        public static final int banner_disable = 0x7f0900b4;
        @DrawableRes
        public static final int banner_more = 0x7f0900b5;
        @DrawableRes
        public static final int banner_placeholder = 0x7f0900b6;
        @DrawableRes
        public static final int banner_point_nor = 0x7f0900b7;
        @DrawableRes
        public static final int banner_point_selected = 0x7f0900b8;
        @DrawableRes
        public static final int banner_shadow = 0x7f0900b9;
        @DrawableRes
        public static final int bg = 0x7f0900ba;
        /**
         * The double underscore in bg__bottom_white and bg__translucent_corner is part of the
         * name. '_' (0x5f) sorts before every lowercase letter, so these two come before
         * bg_age_bg. That is why bg__bottom_white is 0x7f0900bb and bg_age_bg is 0x7f0900bd, with
         * bg__translucent_corner (0x7f0900bc) between them.
         */
        @DrawableRes
        public static final int bg__bottom_white = 0x7f0900bb;
        @DrawableRes
        public static final int bg__translucent_corner = 0x7f0900bc;
        @DrawableRes
        public static final int bg_age_bg = 0x7f0900bd;
        @DrawableRes
        public static final int bg_blue = 0x7f0900be;
        @DrawableRes
        public static final int bg_blue_bg = 0x7f0900bf;
        @DrawableRes
        public static final int bg_blue_scan = 0x7f0900c0;
        @DrawableRes
        public static final int bg_book_4 = 0x7f0900c1;
        @DrawableRes
        public static final int bg_book_detail_corner = 0x7f0900c2;
        @DrawableRes
        public static final int bg_book_shelf = 0x7f0900c3;
        @DrawableRes
        public static final int bg_book_shelf_pro = 0x7f0900c4;
        @DrawableRes
        public static final int bg_book_tag = 0x7f0900c5;
        @DrawableRes
        public static final int bg_btn_24 = 0x7f0900c6;
        @DrawableRes
        public static final int bg_btn_sekect_24 = 0x7f0900c7;
        @DrawableRes
        public static final int bg_btn_share_nor = 0x7f0900c8;
        @DrawableRes
        public static final int bg_bubble = 0x7f0900c9;
        @DrawableRes
        public static final int bg_bug = 0x7f0900ca;
        @DrawableRes
        public static final int bg_check_bg = 0x7f0900cb;
        @DrawableRes
        public static final int bg_check_sel_bg = 0x7f0900cc;
        @DrawableRes
        public static final int bg_congratulation_recharge = 0x7f0900cd;
        @DrawableRes
        public static final int bg_corner = 0x7f0900ce;
        @DrawableRes
        public static final int bg_corner_vip2 = 0x7f0900cf;
        @DrawableRes
        public static final int bg_coutingdown = 0x7f0900d0;
        @DrawableRes
        public static final int bg_cover_bookstone = 0x7f0900d1;
        @DrawableRes
        public static final int bg_daily_topbg = 0x7f0900d2;
        @DrawableRes
        public static final int bg_daily_topbg1 = 0x7f0900d3;
        @DrawableRes
        public static final int bg_daily_topbg2 = 0x7f0900d4;
        @DrawableRes
        public static final int bg_dialog_btn = 0x7f0900d5;
        @DrawableRes
        public static final int bg_diamond = 0x7f0900d6;
        @DrawableRes
        public static final int bg_discountcoupon = 0x7f0900d7;
        @DrawableRes
        public static final int bg_givebooks = 0x7f0900d8;
        @DrawableRes
        public static final int bg_gray = 0x7f0900d9;
        @DrawableRes
        public static final int bg_gray_scan = 0x7f0900da;
        @DrawableRes
        public static final int bg_icon_choicecoupons_coupons_yixuanze = 0x7f0900db;
        @DrawableRes
        public static final int bg_icon_coupons = 0x7f0900dc;
        @DrawableRes
        public static final int bg_icon_coupons_diamond = 0x7f0900dd;
        @DrawableRes
        public static final int bg_icon_coupons_expired = 0x7f0900de;
        @DrawableRes
        public static final int bg_icon_coupons_get = 0x7f0900df;
        @DrawableRes
        public static final int bg_icon_coupons_use = 0x7f0900e0;
        @DrawableRes
        public static final int bg_icon_mycoupons_coupons_chongzhizengsong = 0x7f0900e1;
        @DrawableRes
        public static final int bg_icon_mycoupons_coupons_fulizengsong = 0x7f0900e2;
        @DrawableRes
        public static final int bg_individualchallenge = 0x7f0900e3;
        @DrawableRes
        public static final int bg_item_question_gray = 0x7f0900e4;
        @DrawableRes
        public static final int bg_item_question_green = 0x7f0900e5;
        @DrawableRes
        public static final int bg_item_question_white = 0x7f0900e6;
        @DrawableRes
        public static final int bg_item_question_yellow = 0x7f0900e7;
        @DrawableRes
        public static final int bg_jin = 0x7f0900e8;
        @DrawableRes
        public static final int bg_lesson_4 = 0x7f0900e9;
        @DrawableRes
        public static final int bg_list = 0x7f0900ea;
        @DrawableRes
        public static final int bg_map = 0x7f0900eb;
        @DrawableRes
        public static final int bg_medal = 0x7f0900ec;
        @DrawableRes
        public static final int bg_medal2 = 0x7f0900ed;
        @DrawableRes
        public static final int bg_mentalmap = 0x7f0900ee;
        @DrawableRes
        public static final int bg_name = 0x7f0900ef;
        @DrawableRes
        public static final int bg_notimeto = 0x7f0900f0;
        @DrawableRes
        public static final int bg_openevip = 0x7f0900f1;
        @DrawableRes
        public static final int bg_password = 0x7f0900f2;
        /**
         * The bg_player_circle_* names are ordered as strings, not as numbers. bg_player_circle_1
         * is 0x7f0900f3, but the next ID belongs to _10 (0x7f0900f4), then _11 (0x7f0900f5), and
         * only then _2 (0x7f0900f6). The rule circle_1 + (n - 1) therefore returns _10 when asked
         * for _2, and _9 sits at 0x7f0900fd. Pick frames by field name or from an explicit array,
         * never by ID arithmetic.
         */
        @DrawableRes
        public static final int bg_player_circle_1 = 0x7f0900f3;
        /**
         * This is the first bg_player_circle ID that breaks numeric order. It comes right after _1
         * and before _2.
         */
        @DrawableRes
        public static final int bg_player_circle_10 = 0x7f0900f4;
        @DrawableRes
        public static final int bg_player_circle_11 = 0x7f0900f5;
        @DrawableRes
        public static final int bg_player_circle_2 = 0x7f0900f6;
        @DrawableRes
        public static final int bg_player_circle_3 = 0x7f0900f7;
        @DrawableRes
        public static final int bg_player_circle_4 = 0x7f0900f8;
        @DrawableRes
        public static final int bg_player_circle_5 = 0x7f0900f9;
        @DrawableRes
        public static final int bg_player_circle_6 = 0x7f0900fa;
        @DrawableRes
        public static final int bg_player_circle_7 = 0x7f0900fb;
        @DrawableRes
        public static final int bg_player_circle_8 = 0x7f0900fc;
        /**
         * bg_player_circle_9 is the highest of the eleven circle IDs, 0x7f0900fd. This is because
         * '9' sorts after every other leading digit used in the suffixes.
         */
        @DrawableRes
        public static final int bg_player_circle_9 = 0x7f0900fd;
        @DrawableRes
        public static final int bg_prompt_special_icon_discountcoupon = 0x7f0900fe;
        @DrawableRes
        public static final int bg_prop1 = 0x7f0900ff;
        @DrawableRes
        public static final int bg_prop2 = 0x7f090100;
        @DrawableRes
        public static final int bg_purchasesucceeds = 0x7f090101;
        @DrawableRes
        public static final int bg_purchasevip = 0x7f090102;
        @DrawableRes
        public static final int bg_purchasevip1 = 0x7f090103;
        @DrawableRes
        public static final int bg_qa_share = 0x7f090104;
        @DrawableRes
        public static final int bg_qapage_user_vip = 0x7f090105;
        @DrawableRes
        public static final int bg_qapage_vip = 0x7f090106;
        @DrawableRes
        public static final int bg_radar = 0x7f090107;
        @DrawableRes
        public static final int bg_rankinglist = 0x7f090108;
        @DrawableRes
        public static final int bg_rankinglist_1 = 0x7f090109;
        @DrawableRes
        public static final int bg_rankinglist_2 = 0x7f09010a;
        @DrawableRes
        public static final int bg_rankinglist_3 = 0x7f09010b;
        @DrawableRes
        public static final int bg_scan_no_bg = 0x7f09010c;
        @DrawableRes
        public static final int bg_select_age_corner = 0x7f09010d;
        @DrawableRes
        public static final int bg_selectthelabel = 0x7f09010e;
        @DrawableRes
        public static final int bg_shop = 0x7f09010f;
        @DrawableRes
        public static final int bg_sign_check = 0x7f090110;
        @DrawableRes
        public static final int bg_sign_item = 0x7f090111;
        @DrawableRes
        public static final int bg_sign_open_vip = 0x7f090112;
        @DrawableRes
        public static final int bg_signin_highlight = 0x7f090113;
        @DrawableRes
        public static final int bg_signin_prompt = 0x7f090114;
        @DrawableRes
        public static final int bg_tag_bg_nor = 0x7f090115;
        @DrawableRes
        public static final int bg_tag_bg_sel = 0x7f090116;
        @DrawableRes
        public static final int bg_textfield1 = 0x7f090117;
        @DrawableRes
        public static final int bg_thenationalleague = 0x7f090118;
        @DrawableRes
        public static final int bg_toast_dialog_tv = 0x7f090119;
        @DrawableRes
        public static final int bg_tool_item = 0x7f09011a;
        @DrawableRes
        public static final int bg_tool_list = 0x7f09011b;
        @DrawableRes
        public static final int bg_tool_text = 0x7f09011c;
        @DrawableRes
        public static final int bg_update_corner = 0x7f09011d;
        @DrawableRes
        public static final int bg_username = 0x7f09011e;
        @DrawableRes
        public static final int bg_vip_corner = 0x7f09011f;
        @DrawableRes
        public static final int bg_vip_detail_corner = 0x7f090120;
        @DrawableRes
        public static final int bg_wall = 0x7f090121;
        @DrawableRes
        public static final int bg_white = 0x7f090122;
        @DrawableRes
        public static final int bg_white_bg = 0x7f090123;
        @DrawableRes
        public static final int bg_white_bg_100 = 0x7f090124;
        @DrawableRes
        public static final int bg_white_bg_24 = 0x7f090125;
        @DrawableRes
        public static final int bg_white_bg_diolog = 0x7f090126;
        @DrawableRes
        public static final int bg_white_bg_diolog_24 = 0x7f090127;
        @DrawableRes
        public static final int bg_white_scan = 0x7f090128;
        @DrawableRes
        public static final int bg_white_search = 0x7f090129;
        @DrawableRes
        public static final int bg_white_top_24 = 0x7f09012a;
        /**
         * binding comes right after bg_white_top_24, 0x7f09012a to 0x7f09012b. "bg_" sorts before
         * "bi" because 'g' comes before 'i'.
         */
        @DrawableRes
        public static final int binding = 0x7f09012b;
        @DrawableRes
        public static final int binding_suc = 0x7f09012c;
        @DrawableRes
        public static final int block_canary_icon = 0x7f09012d;
        @DrawableRes
        public static final int block_canary_notification = 0x7f09012e;
        @DrawableRes
        public static final int bnt_cancel = 0x7f09012f;
        @DrawableRes
        public static final int book_add = 0x7f090130;
        @DrawableRes
        public static final int book_collect = 0x7f090131;
        @DrawableRes
        public static final int book_cover = 0x7f090132;
        @DrawableRes
        public static final int book_cover_file_progress = 0x7f090133;
        @DrawableRes
        public static final int book_cover_white_bg = 0x7f090134;
        @DrawableRes
        public static final int book_defalt = 0x7f090135;
        @DrawableRes
        public static final int book_delete = 0x7f090136;
        @DrawableRes
        public static final int book_detail_bottom_corner = 0x7f090137;
        @DrawableRes
        public static final int book_detail_comment_corner = 0x7f090138;
        @DrawableRes
        public static final int book_detail_question = 0x7f090139;
        @DrawableRes
        public static final int book_detail_text_progress = 0x7f09013a;
        @DrawableRes
        public static final int book_detail_triangle = 0x7f09013b;
        @DrawableRes
        public static final int book_detail_video = 0x7f09013c;
        @DrawableRes
        public static final int book_disable_cover = 0x7f09013d;
        @DrawableRes
        public static final int book_download = 0x7f09013e;
        @DrawableRes
        public static final int book_info_bg = 0x7f09013f;
        @DrawableRes
        public static final int book_mask_bg = 0x7f090140;
        @DrawableRes
        public static final int book_pay = 0x7f090141;
        @DrawableRes
        public static final int book_publisher = 0x7f090142;
        @DrawableRes
        public static final int book_read = 0x7f090143;
        @DrawableRes
        public static final int book_read_recommend_qa = 0x7f090144;
        @DrawableRes
        public static final int book_shelf_cover = 0x7f090145;
        @DrawableRes
        public static final int book_state_bg = 0x7f090146;
        @DrawableRes
        public static final int book_state_unread_bg = 0x7f090147;
        @DrawableRes
        public static final int book_store_recommend = 0x7f090148;
        @DrawableRes
        public static final int book_store_recommend_new = 0x7f090149;
        @DrawableRes
        public static final int book_thumb_bg = 0x7f09014a;
        @DrawableRes
        public static final int bookmark_update = 0x7f09014b;
        @DrawableRes
        public static final int bookstore_icon_4degg = 0x7f09014c;
        @DrawableRes
        public static final int bookstore_icon_4dhiuben = 0x7f09014d;
        @DrawableRes
        public static final int bookstore_icon_4dmojing = 0x7f09014e;
        @DrawableRes
        public static final int bookstore_icon_4drenzhika = 0x7f09014f;
        @DrawableRes
        public static final int bookstore_icon_akx = 0x7f090150;
        @DrawableRes
        public static final int bookstore_icon_anquan = 0x7f090151;
        @DrawableRes
        public static final int bookstore_icon_ar_zhuanqu = 0x7f090152;
        @DrawableRes
        public static final int bookstore_icon_axh = 0x7f090153;
        @DrawableRes
        public static final int bookstore_icon_diy = 0x7f090154;
        @DrawableRes
        public static final int bookstore_icon_jys = 0x7f090155;
        @DrawableRes
        public static final int bookstore_icon_makebook = 0x7f090156;
        @DrawableRes
        public static final int bookstore_icon_mhs = 0x7f090157;
        @DrawableRes
        public static final int bookstore_icon_mxr = 0x7f090158;
        @DrawableRes
        public static final int bookstore_icon_read = 0x7f090159;
        @DrawableRes
        public static final int bookstore_icon_reading = 0x7f09015a;
        @DrawableRes
        public static final int bookstore_icon_science = 0x7f09015b;
        @DrawableRes
        public static final int bookstore_icon_shangcheng = 0x7f09015c;
        @DrawableRes
        public static final int bookstore_icon_tuijian = 0x7f09015d;
        @DrawableRes
        public static final int bookstore_icon_tutor = 0x7f09015e;
        @DrawableRes
        public static final int bookstore_icon_yrhb = 0x7f09015f;
        @DrawableRes
        public static final int bookstore_icon_zhencai = 0x7f090160;
        @DrawableRes
        public static final int box_scanlight1 = 0x7f090161;
        @DrawableRes
        public static final int box_scanlight2 = 0x7f090162;
        @DrawableRes
        public static final int box_scanlight3 = 0x7f090163;
        @DrawableRes
        public static final int brain_arrow_right = 0x7f090164;
        @DrawableRes
        public static final int brain_home_banner = 0x7f090165;
        @DrawableRes
        public static final int btn_4d = 0x7f090166;
        @DrawableRes
        public static final int btn_4d_press = 0x7f090167;
        @DrawableRes
        public static final int btn_add_comment = 0x7f090168;
        @DrawableRes
        public static final int btn_add_diy_page = 0x7f090169;
        @DrawableRes
        public static final int btn_add_diy_page_press = 0x7f09016a;
        @DrawableRes
        public static final int btn_add_face_record = 0x7f09016b;
        @DrawableRes
        public static final int btn_add_link = 0x7f09016c;
        @DrawableRes
        public static final int btn_add_page = 0x7f09016d;
        @DrawableRes
        public static final int btn_add_picture = 0x7f09016e;
        @DrawableRes
        public static final int btn_add_record = 0x7f09016f;
        @DrawableRes
        public static final int btn_add_video = 0x7f090170;
        @DrawableRes
        public static final int btn_ar_scan = 0x7f090171;
        @DrawableRes
        public static final int btn_back = 0x7f090172;
        @DrawableRes
        public static final int btn_back_blue = 0x7f090173;
        @DrawableRes
        public static final int btn_back_blue_press = 0x7f090174;
        @DrawableRes
        public static final int btn_back_normal = 0x7f090175;
        @DrawableRes
        public static final int btn_back_press = 0x7f090176;
        @DrawableRes
        public static final int btn_back_white = 0x7f090177;
        @DrawableRes
        public static final int btn_back_white_press = 0x7f090178;
        @DrawableRes
        public static final int btn_background = 0x7f090179;
        @DrawableRes
        public static final int btn_black = 0x7f09017a;
        @DrawableRes
        public static final int btn_black_corner = 0x7f09017b;
        @DrawableRes
        public static final int btn_bookdetail_triangle_down = 0x7f09017c;
        @DrawableRes
        public static final int btn_bookdetail_triangle_up = 0x7f09017d;
        @DrawableRes
        public static final int btn_bookshelf = 0x7f09017e;
        @DrawableRes
        public static final int btn_bookshelf_press = 0x7f09017f;
        @DrawableRes
        public static final int btn_bookshelf_snap = 0x7f090180;
        @DrawableRes
        public static final int btn_bookshelf_snap_press = 0x7f090181;
        @DrawableRes
        public static final int btn_bookstore = 0x7f090182;
        @DrawableRes
        public static final int btn_bookstore_press = 0x7f090183;
        @DrawableRes
        public static final int btn_bookstore_snap = 0x7f090184;
        @DrawableRes
        public static final int btn_bookstore_snap_press = 0x7f090185;
        @DrawableRes
        public static final int btn_buy = 0x7f090186;
        @DrawableRes
        public static final int btn_camera = 0x7f090187;
        @DrawableRes
        public static final int btn_camera_press = 0x7f090188;
        @DrawableRes
        public static final int btn_camera_white = 0x7f090189;
        @DrawableRes
        public static final int btn_camera_white_press = 0x7f09018a;
        @DrawableRes
        public static final int btn_card_audio = 0x7f09018b;
        /**
         * btn_card_audio_animation_1 to _3 have consecutive IDs, 0x7f09018c to 0x7f09018e.
         * btn_card_audio itself is 0x7f09018b, one below them. Any frame arithmetic must start
         * from animation_1, not from btn_card_audio.
         */
        @DrawableRes
        public static final int btn_card_audio_animation_1 = 0x7f09018c;
        @DrawableRes
        public static final int btn_card_audio_animation_2 = 0x7f09018d;
        @DrawableRes
        public static final int btn_card_audio_animation_3 = 0x7f09018e;
        @DrawableRes
        public static final int btn_cc_corner = 0x7f09018f;
        @DrawableRes
        public static final int btn_change_bookcover = 0x7f090190;
        @DrawableRes
        public static final int btn_change_bookcover_bg = 0x7f090191;
        @DrawableRes
        public static final int btn_change_bookcover_press = 0x7f090192;
        @DrawableRes
        public static final int btn_change_marker = 0x7f090193;
        @DrawableRes
        public static final int btn_change_marker_press = 0x7f090194;
        @DrawableRes
        public static final int btn_change_marker_reset = 0x7f090195;
        @DrawableRes
        public static final int btn_change_marker_reset_press = 0x7f090196;
        /**
         * btn_child_female_1 and btn_child_female_press_1 are adjacent, 0x7f090197 and 0x7f090198.
         * The _press variant sorts after the plain name here only because "_1" < "_press" and the
         * shared prefix is btn_child_female_. Elsewhere in this class, a pressed drawable is not
         * always the base ID plus one.
         */
        @DrawableRes
        public static final int btn_child_female_1 = 0x7f090197;
        @DrawableRes
        public static final int btn_child_female_press_1 = 0x7f090198;
        @DrawableRes
        public static final int btn_child_grade_background = 0x7f090199;
        @DrawableRes
        public static final int btn_child_info_drop = 0x7f09019a;
        @DrawableRes
        public static final int btn_child_info_press = 0x7f09019b;
        @DrawableRes
        public static final int btn_child_male_1 = 0x7f09019c;
        @DrawableRes
        public static final int btn_child_male_press_1 = 0x7f09019d;
        @DrawableRes
        public static final int btn_classify_corner = 0x7f09019e;
        @DrawableRes
        public static final int btn_close = 0x7f09019f;
        @DrawableRes
        public static final int btn_comment_bg = 0x7f0901a0;
        @DrawableRes
        public static final int btn_comment_bg_press = 0x7f0901a1;
        @DrawableRes
        public static final int btn_comment_white = 0x7f0901a2;
        @DrawableRes
        public static final int btn_comment_white_press = 0x7f0901a3;
        @DrawableRes
        public static final int btn_confirm = 0x7f0901a4;
        @DrawableRes
        public static final int btn_confirm_press = 0x7f0901a5;
        @DrawableRes
        public static final int btn_continue = 0x7f0901a6;
        @DrawableRes
        public static final int btn_continue_press = 0x7f0901a7;
        @DrawableRes
        public static final int btn_corner = 0x7f0901a8;
        @DrawableRes
        public static final int btn_corner_blue = 0x7f0901a9;
        /**
         * btn_corner_blue2 (0x7f0901aa) and its three variants sort before btn_corner_blue_normal
         * (0x7f0901ae). '2' (0x32) is below '_' (0x5f), which splits the btn_corner_blue family
         * around the blue2 group. Do not assume the variants of one base name sit in one
         * contiguous run.
         */
        @DrawableRes
        public static final int btn_corner_blue2 = 0x7f0901aa;
        @DrawableRes
        public static final int btn_corner_blue2_ebable = 0x7f0901ab;
        @DrawableRes
        public static final int btn_corner_blue2_normal = 0x7f0901ac;
        @DrawableRes
        public static final int btn_corner_blue2_press = 0x7f0901ad;
        /**
         * btn_corner_blue_normal and btn_corner_blue_press are 0x7f0901ae and 0x7f0901af. They are
         * separated from btn_corner_blue (0x7f0901a9) by the four blue2 entries.
         */
        @DrawableRes
        public static final int btn_corner_blue_normal = 0x7f0901ae;
        @DrawableRes
        public static final int btn_corner_blue_press = 0x7f0901af;
        @DrawableRes
        public static final int btn_corner_blue_top = 0x7f0901b0;
        @DrawableRes
        public static final int btn_corner_vip_activity_title = 0x7f0901b1;
        @DrawableRes
        public static final int btn_corner_white = 0x7f0901b2;
        @DrawableRes
        public static final int btn_couponcenter_bg = 0x7f0901b3;
        @DrawableRes
        public static final int btn_create_book = 0x7f0901b4;
        @DrawableRes
        public static final int btn_create_book_press = 0x7f0901b5;
        @DrawableRes
        public static final int btn_custom1 = 0x7f0901b6;
        @DrawableRes
        public static final int btn_custom1_press = 0x7f0901b7;
        @DrawableRes
        public static final int btn_custom2 = 0x7f0901b8;
        @DrawableRes
        public static final int btn_custom2_press = 0x7f0901b9;
        @DrawableRes
        public static final int btn_custom_audio = 0x7f0901ba;
        @DrawableRes
        public static final int btn_custom_audio_new = 0x7f0901bb;
        @DrawableRes
        public static final int btn_custom_audio_new_press = 0x7f0901bc;
        /**
         * btn_custom_audio_press (0x7f0901bd) comes after btn_custom_audio_new_press (0x7f0901bc).
         * "_new" sorts before "_press", so a base name's pressed ID can follow its "_new" variants
         * rather than sitting right after it.
         */
        @DrawableRes
        public static final int btn_custom_audio_press = 0x7f0901bd;
        @DrawableRes
        public static final int btn_custom_comment = 0x7f0901be;
        @DrawableRes
        public static final int btn_custom_comment_new = 0x7f0901bf;
        @DrawableRes
        public static final int btn_custom_comment_new_pressed = 0x7f0901c0;
        /**
         * btn_custom_comment_pressed uses the suffix "_pressed", while neighbouring families use
         * "_press". Lookups that build a field name from a base name plus a suffix must use the
         * exact suffix of each family.
         */
        @DrawableRes
        public static final int btn_custom_comment_pressed = 0x7f0901c1;
        @DrawableRes
        public static final int btn_custom_face_record = 0x7f0901c2;
        @DrawableRes
        public static final int btn_custom_face_record_new = 0x7f0901c3;
        @DrawableRes
        public static final int btn_custom_face_record_new_press = 0x7f0901c4;
        @DrawableRes
        public static final int btn_custom_face_record_press = 0x7f0901c5;
        @DrawableRes
        public static final int btn_custom_image = 0x7f0901c6;
        @DrawableRes
        public static final int btn_custom_image_new = 0x7f0901c7;
        @DrawableRes
        public static final int btn_custom_image_new_press = 0x7f0901c8;
        @DrawableRes
        public static final int btn_custom_image_press = 0x7f0901c9;
        @DrawableRes
        public static final int btn_custom_link = 0x7f0901ca;
        /**
         * This is the highest ID in the class, 0x7f0901cb. IDs are dense and follow name order. A
         * value saved outside the process, in preferences, a file or a request, therefore only
         * means the same drawable while this exact set of fields and numbers stays unchanged.
         * Store the field name instead if it must survive changes to this list.
         */
        @DrawableRes
        public static final int btn_custom_link_new = 0x7f0901cb;
    }
}
