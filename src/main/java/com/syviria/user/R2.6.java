package com.syviria.user;
import android.support.annotation.DrawableRes;

/**
 * Each id packs three fields in the standard Android layout 0xPPTTEEEE: package 0x7F, type 0x09
 * (every entry in this table), and an entry index. For knowledge_icon, 0x7F0905D8 gives package
 * 0x7F, type 0x09 and entry 0x05D8, which is 1496.
 */
public final class R2 {

    /**
     * Entries are listed in lexical name order, and the entry index rises by exactly one per name,
     * from 0x05D8 to 0x0714. Adding or removing a name in the middle shifts the id of every name
     * after it.
     */
    public static final class drawable {
        @DrawableRes
        public static final int knowledge_icon = 0x7F0905D8;
        @DrawableRes
        public static final int knowledge_tree_background_first = 0x7F0905D9;
        @DrawableRes
        public static final int knowledge_tree_unlock = 0x7F0905DA;
        @DrawableRes
        public static final int label_icon = 0x7F0905DB;
        @DrawableRes
        public static final int label_icon_checked = 0x7F0905DC;
        @DrawableRes
        public static final int lamp_cover_btn = 0x7F0905DD;
        @DrawableRes
        public static final int lamp_cover_close = 0x7F0905DE;
        @DrawableRes
        public static final int launch = 0x7F0905DF;
        @DrawableRes
        public static final int launch_box_bg = 0x7F0905E0;
        @DrawableRes
        public static final int layer_book_cover_bg = 0x7F0905E1;
        @DrawableRes
        public static final int layer_book_detail_text_progress = 0x7F0905E2;
        @DrawableRes
        public static final int layer_edit_background_comment = 0x7F0905E3;
        @DrawableRes
        public static final int layer_image_load_progress = 0x7F0905E4;
        @DrawableRes
        public static final int layer_level_progress = 0x7F0905E5;
        @DrawableRes
        public static final int layer_loading_progress = 0x7F0905E6;
        @DrawableRes
        public static final int layer_local_plan_seekbar_progress = 0x7F0905E7;
        @DrawableRes
        public static final int layer_opencv_seekbar_progress = 0x7F0905E8;
        @DrawableRes
        public static final int layer_opencv_seekbar_progress_no_radius = 0x7F0905E9;
        @DrawableRes
        public static final int layer_practics_progress = 0x7F0905EA;
        @DrawableRes
        public static final int layer_reading_progress = 0x7F0905EB;
        @DrawableRes
        public static final int layer_record_video_progress = 0x7F0905EC;
        @DrawableRes
        public static final int layer_rootview_progress = 0x7F0905ED;
        @DrawableRes
        public static final int layer_text_progress = 0x7F0905EE;
        @DrawableRes
        public static final int layer_text_progress_vipcenter_download = 0x7F0905EF;
        @DrawableRes
        public static final int layer_website_progress = 0x7F0905F0;
        @DrawableRes
        public static final int layer_weex_seek_progress = 0x7F0905F1;
        @DrawableRes
        public static final int left_arrow_green = 0x7F0905F2;
        @DrawableRes
        public static final int letter_content_push_left_bg = 0x7F0905F3;
        @DrawableRes
        public static final int letter_content_push_right_bg = 0x7F0905F4;
        @DrawableRes
        public static final int letter_item_background = 0x7F0905F5;
        @DrawableRes
        public static final int level_star = 0x7F0905F6;
        @DrawableRes
        public static final int light_control_seek_bar = 0x7F0905F7;
        @DrawableRes
        public static final int limit_free = 0x7F0905F8;
        @DrawableRes
        public static final int link_edit = 0x7F0905F9;
        @DrawableRes
        public static final int link_edit_press = 0x7F0905FA;
        @DrawableRes
        public static final int load_bg_icon = 0x7F0905FB;
        @DrawableRes
        public static final int load_download = 0x7F0905FC;
        @DrawableRes
        public static final int load_failed = 0x7F0905FD;
        @DrawableRes
        public static final int load_pause = 0x7F0905FE;
        @DrawableRes
        public static final int load_upload = 0x7F0905FF;
        @DrawableRes
        public static final int load_wait = 0x7F090600;
        /**
         * The two-digit frames loading_01 to loading_09 run from 0x7F090601 to 0x7F090609. They
         * form a separate series from the one-digit loading_1 to loading_9 further down and share
         * no ids with it.
         */
        @DrawableRes
        public static final int loading_01 = 0x7F090601;
        @DrawableRes
        public static final int loading_02 = 0x7F090602;
        @DrawableRes
        public static final int loading_03 = 0x7F090603;
        @DrawableRes
        public static final int loading_04 = 0x7F090604;
        @DrawableRes
        public static final int loading_05 = 0x7F090605;
        @DrawableRes
        public static final int loading_06 = 0x7F090606;
        @DrawableRes
        public static final int loading_07 = 0x7F090607;
        @DrawableRes
        public static final int loading_08 = 0x7F090608;
        @DrawableRes
        public static final int loading_09 = 0x7F090609;
        /**
         * Lexical order puts loading_1 at 0x7F09060A and loading_10 right after it at 0x7F09060B,
         * while loading_2 comes only at 0x7F090615. Frame n of this series is therefore not
         * loading_1 + (n - 1), and each frame has to be looked up by its own name.
         */
        @DrawableRes
        public static final int loading_1 = 0x7F09060A;
        @DrawableRes
        public static final int loading_10 = 0x7F09060B;
        @DrawableRes
        public static final int loading_11 = 0x7F09060C;
        @DrawableRes
        public static final int loading_12 = 0x7F09060D;
        @DrawableRes
        public static final int loading_13 = 0x7F09060E;
        @DrawableRes
        public static final int loading_14 = 0x7F09060F;
        @DrawableRes
        public static final int loading_15 = 0x7F090610;
        @DrawableRes
        public static final int loading_16 = 0x7F090611;
        @DrawableRes
        public static final int loading_17 = 0x7F090612;
        @DrawableRes
        public static final int loading_18 = 0x7F090613;
        @DrawableRes
        public static final int loading_19 = 0x7F090614;
        /**
         * loading_2 is 0x7F090615, eleven entries after loading_1, because loading_10 to
         * loading_19 sort between them.
         */
        @DrawableRes
        public static final int loading_2 = 0x7F090615;
        @DrawableRes
        public static final int loading_20 = 0x7F090616;
        @DrawableRes
        public static final int loading_21 = 0x7F090617;
        @DrawableRes
        public static final int loading_22 = 0x7F090618;
        @DrawableRes
        public static final int loading_23 = 0x7F090619;
        @DrawableRes
        public static final int loading_24 = 0x7F09061A;
        @DrawableRes
        public static final int loading_25 = 0x7F09061B;
        @DrawableRes
        public static final int loading_26 = 0x7F09061C;
        @DrawableRes
        public static final int loading_27 = 0x7F09061D;
        @DrawableRes
        public static final int loading_28 = 0x7F09061E;
        @DrawableRes
        public static final int loading_29 = 0x7F09061F;
        /**
         * loading_3 is 0x7F090620, eleven entries after loading_2, because loading_20 to
         * loading_29 sort between them.
         */
        @DrawableRes
        public static final int loading_3 = 0x7F090620;
        @DrawableRes
        public static final int loading_30 = 0x7F090621;
        /**
         * From loading_4 to loading_9 the ids are consecutive again, 0x7F090622 to 0x7F090627,
         * because no longer names sort in between.
         */
        @DrawableRes
        public static final int loading_4 = 0x7F090622;
        @DrawableRes
        public static final int loading_5 = 0x7F090623;
        @DrawableRes
        public static final int loading_6 = 0x7F090624;
        @DrawableRes
        public static final int loading_7 = 0x7F090625;
        @DrawableRes
        public static final int loading_8 = 0x7F090626;
        @DrawableRes
        public static final int loading_9 = 0x7F090627;
        /**
         * Only frames 1 to 3 of loading_animation have a _snap partner. Each partner sits directly
         * after its frame, so loading_animation_4 is 0x7F09062E and not three entries past
         * loading_animation_3.
         */
        @DrawableRes
        public static final int loading_animation_1 = 0x7F090628;
        @DrawableRes
        public static final int loading_animation_1_snap = 0x7F090629;
        @DrawableRes
        public static final int loading_animation_2 = 0x7F09062A;
        @DrawableRes
        public static final int loading_animation_2_snap = 0x7F09062B;
        @DrawableRes
        public static final int loading_animation_3 = 0x7F09062C;
        @DrawableRes
        public static final int loading_animation_3_snap = 0x7F09062D;
        @DrawableRes
        public static final int loading_animation_4 = 0x7F09062E;
        @DrawableRes
        public static final int loading_animation_5 = 0x7F09062F;
        @DrawableRes
        public static final int loading_animation_6 = 0x7F090630;
        @DrawableRes
        public static final int loading_animation_7 = 0x7F090631;
        @DrawableRes
        public static final int loading_animation_8 = 0x7F090632;
        @DrawableRes
        public static final int loading_bg = 0x7F090633;
        /**
         * loading_logo_0 to loading_logo_6 are consecutive, 0x7F090634 to 0x7F09063A. That run
         * holds only while no name sorts between them.
         */
        @DrawableRes
        public static final int loading_logo_0 = 0x7F090634;
        @DrawableRes
        public static final int loading_logo_1 = 0x7F090635;
        @DrawableRes
        public static final int loading_logo_2 = 0x7F090636;
        @DrawableRes
        public static final int loading_logo_3 = 0x7F090637;
        @DrawableRes
        public static final int loading_logo_4 = 0x7F090638;
        @DrawableRes
        public static final int loading_logo_5 = 0x7F090639;
        @DrawableRes
        public static final int loading_logo_6 = 0x7F09063A;
        @DrawableRes
        public static final int loading_mxr = 0x7F09063B;
        @DrawableRes
        public static final int loading_sign = 0x7F09063C;
        @DrawableRes
        public static final int lock = 0x7F09063D;
        @DrawableRes
        public static final int lock_body = 0x7F09063E;
        @DrawableRes
        public static final int lock_hand = 0x7F09063F;
        @DrawableRes
        public static final int login_loading_bg = 0x7F090640;
        @DrawableRes
        public static final int login_return = 0x7F090641;
        @DrawableRes
        public static final int login_select = 0x7F090642;
        @DrawableRes
        public static final int login_xiaomeng = 0x7F090643;
        @DrawableRes
        public static final int look_detail_pink = 0x7F090644;
        @DrawableRes
        public static final int magic_lamp = 0x7F090645;
        @DrawableRes
        public static final int magic_lamp_book_background = 0x7F090646;
        @DrawableRes
        public static final int magic_lamp_book_cover = 0x7F090647;
        @DrawableRes
        public static final int magicglasses_back = 0x7F090648;
        @DrawableRes
        public static final int magicglasses_back_press = 0x7F090649;
        @DrawableRes
        public static final int magicglasses_back_selector = 0x7F09064A;
        @DrawableRes
        public static final int magicglasses_dibu_you = 0x7F09064B;
        @DrawableRes
        public static final int magicglasses_dibu_zuo = 0x7F09064C;
        @DrawableRes
        public static final int magicglasses_eye = 0x7F09064D;
        @DrawableRes
        public static final int magicglasses_eye_press = 0x7F09064E;
        @DrawableRes
        public static final int magicglasses_phone = 0x7F09064F;
        @DrawableRes
        public static final int magicglasses_phone_press = 0x7F090650;
        @DrawableRes
        public static final int main_tab_bg = 0x7F090651;
        @DrawableRes
        public static final int match_avatar_blue = 0x7F090652;
        @DrawableRes
        public static final int match_avatar_red = 0x7F090653;
        @DrawableRes
        public static final int match_failed = 0x7F090654;
        @DrawableRes
        public static final int match_success = 0x7F090655;
        @DrawableRes
        public static final int md_btn_selected = 0x7F090656;
        @DrawableRes
        public static final int md_btn_selected_dark = 0x7F090657;
        @DrawableRes
        public static final int md_btn_selector = 0x7F090658;
        @DrawableRes
        public static final int md_btn_selector_dark = 0x7F090659;
        @DrawableRes
        public static final int md_btn_selector_ripple = 0x7F09065A;
        @DrawableRes
        public static final int md_btn_selector_ripple_dark = 0x7F09065B;
        @DrawableRes
        public static final int md_btn_shape = 0x7F09065C;
        @DrawableRes
        public static final int md_item_selected = 0x7F09065D;
        @DrawableRes
        public static final int md_item_selected_dark = 0x7F09065E;
        @DrawableRes
        public static final int md_nav_back = 0x7F09065F;
        @DrawableRes
        public static final int md_selector = 0x7F090660;
        @DrawableRes
        public static final int md_selector_dark = 0x7F090661;
        @DrawableRes
        public static final int md_transparent = 0x7F090662;
        @DrawableRes
        public static final int menu_bg = 0x7F090663;
        @DrawableRes
        public static final int menu_shelf_bg = 0x7F090664;
        @DrawableRes
        public static final int message_default = 0x7F090665;
        @DrawableRes
        public static final int message_dreamer_default = 0x7F090666;
        @DrawableRes
        public static final int message_user_default = 0x7F090667;
        @DrawableRes
        public static final int messagebox_gray = 0x7F090668;
        @DrawableRes
        public static final int metal_dialog_right = 0x7F090669;
        @DrawableRes
        public static final int metal_fail_icon = 0x7F09066A;
        @DrawableRes
        public static final int mis_action_btn = 0x7F09066B;
        @DrawableRes
        public static final int mis_asv = 0x7F09066C;
        @DrawableRes
        public static final int mis_asy = 0x7F09066D;
        @DrawableRes
        public static final int mis_btn_back = 0x7F09066E;
        @DrawableRes
        public static final int mis_btn_selected = 0x7F09066F;
        @DrawableRes
        public static final int mis_btn_unselected = 0x7F090670;
        @DrawableRes
        public static final int mis_default_check = 0x7F090671;
        @DrawableRes
        public static final int mis_default_check_s = 0x7F090672;
        @DrawableRes
        public static final int mis_default_error = 0x7F090673;
        @DrawableRes
        public static final int mis_ic_menu_back = 0x7F090674;
        @DrawableRes
        public static final int mis_layer_reading_progress = 0x7F090675;
        @DrawableRes
        public static final int mis_nav_bar_blue_bg = 0x7F090676;
        @DrawableRes
        public static final int mis_select_btn_camera_white = 0x7F090677;
        @DrawableRes
        public static final int mis_select_btn_pause = 0x7F090678;
        @DrawableRes
        public static final int mis_select_btn_progress_video = 0x7F090679;
        @DrawableRes
        public static final int mis_select_delete = 0x7F09067A;
        @DrawableRes
        public static final int mis_select_share_set = 0x7F09067B;
        @DrawableRes
        public static final int mis_selector_indicator = 0x7F09067C;
        @DrawableRes
        public static final int mis_text_indicator = 0x7F09067D;
        @DrawableRes
        public static final int mis_translucent_background = 0x7F09067E;
        @DrawableRes
        public static final int mis_translucent_background_model = 0x7F09067F;
        @DrawableRes
        public static final int mission_complete_result = 0x7F090680;
        @DrawableRes
        public static final int mission_complete_result_under60 = 0x7F090681;
        @DrawableRes
        public static final int moments = 0x7F090682;
        @DrawableRes
        public static final int more = 0x7F090683;
        @DrawableRes
        public static final int more_answer_bg = 0x7F090684;
        @DrawableRes
        public static final int more_gray_right_arrow = 0x7F090685;
        @DrawableRes
        public static final int more_white_right_arrow = 0x7F090686;
        @DrawableRes
        public static final int mxb_icon = 0x7F090687;
        @DrawableRes
        public static final int mxb_small = 0x7F090688;
        @DrawableRes
        public static final int mxr_white_bg = 0x7F090689;
        @DrawableRes
        public static final int mxz = 0x7F09068A;
        @DrawableRes
        public static final int my_bg = 0x7F09068B;
        @DrawableRes
        public static final int nature_icon = 0x7F09068C;
        @DrawableRes
        public static final int nav_bar_blue_bg = 0x7F09068D;
        @DrawableRes
        public static final int navigation_empty_icon = 0x7F09068E;
        @DrawableRes
        public static final int navigation_page1 = 0x7F09068F;
        @DrawableRes
        public static final int navigation_page2 = 0x7F090690;
        @DrawableRes
        public static final int navigation_page3 = 0x7F090691;
        @DrawableRes
        public static final int need_mxb = 0x7F090692;
        @DrawableRes
        public static final int net_error_sign = 0x7F090693;
        @DrawableRes
        public static final int new_book = 0x7F090694;
        @DrawableRes
        public static final int new_book_pg = 0x7F090695;
        @DrawableRes
        public static final int new_btn_bc_selector = 0x7F090696;
        @DrawableRes
        public static final int new_sign_checked_icon = 0x7F090697;
        @DrawableRes
        public static final int new_sign_icon_vip = 0x7F090698;
        /**
         * no_0 to no_9 currently fill 0x7F090699 to 0x7F0906A2 in digit order, so no_0 + d equals
         * no_d for d from 0 to 9. That sum is valid only while the run stays unbroken.
         */
        @DrawableRes
        public static final int no_0 = 0x7F090699;
        @DrawableRes
        public static final int no_1 = 0x7F09069A;
        @DrawableRes
        public static final int no_2 = 0x7F09069B;
        @DrawableRes
        public static final int no_3 = 0x7F09069C;
        @DrawableRes
        public static final int no_4 = 0x7F09069D;
        @DrawableRes
        public static final int no_5 = 0x7F09069E;
        @DrawableRes
        public static final int no_6 = 0x7F09069F;
        @DrawableRes
        public static final int no_7 = 0x7F0906A0;
        @DrawableRes
        public static final int no_8 = 0x7F0906A1;
        @DrawableRes
        public static final int no_9 = 0x7F0906A2;
        @DrawableRes
        public static final int no_book_icon = 0x7F0906A3;
        @DrawableRes
        public static final int no_diy_book_icon = 0x7F0906A4;
        @DrawableRes
        public static final int no_login = 0x7F0906A5;
        @DrawableRes
        public static final int no_message = 0x7F0906A6;
        /**
         * These names are built from file paths under node_modules and are used exactly as they
         * stand. Renaming one in code means the matching resource name has to change as well.
         */
        @DrawableRes
        public static final int node_modules_reactnativerouterflux_images_back_chevron = 0x7F0906A7;
        @DrawableRes
        public static final int node_modules_reactnativerouterflux_images_menu_burger = 0x7F0906A8;
        @DrawableRes
        public static final int node_modules_reactnavigation_src_views_assets_backicon = 0x7F0906A9;
        @DrawableRes
        public static final int notication_icon = 0x7F0906AA;
        @DrawableRes
        public static final int notification_action_background = 0x7F0906AB;
        @DrawableRes
        public static final int notification_bg = 0x7F0906AC;
        @DrawableRes
        public static final int notification_bg_low = 0x7F0906AD;
        @DrawableRes
        public static final int notification_bg_low_normal = 0x7F0906AE;
        @DrawableRes
        public static final int notification_bg_low_pressed = 0x7F0906AF;
        @DrawableRes
        public static final int notification_bg_normal = 0x7F0906B0;
        @DrawableRes
        public static final int notification_bg_normal_pressed = 0x7F0906B1;
        @DrawableRes
        public static final int notification_icon_background = 0x7F0906B2;
        @DrawableRes
        public static final int notification_template_icon_bg = 0x7F0906B3;
        @DrawableRes
        public static final int notification_template_icon_low_bg = 0x7F0906B4;
        @DrawableRes
        public static final int notification_tile_bg = 0x7F0906B5;
        @DrawableRes
        public static final int notify_panel_notification_icon_bg = 0x7F0906B6;
        @DrawableRes
        public static final int novice_root = 0x7F0906B7;
        /**
         * number_0 to number_9 currently fill 0x7F0906B8 to 0x7F0906C1 in digit order. As with the
         * no_ series, number_0 + d matches number_d only while no other name sorts inside the run.
         */
        @DrawableRes
        public static final int number_0 = 0x7F0906B8;
        @DrawableRes
        public static final int number_1 = 0x7F0906B9;
        @DrawableRes
        public static final int number_2 = 0x7F0906BA;
        @DrawableRes
        public static final int number_3 = 0x7F0906BB;
        @DrawableRes
        public static final int number_4 = 0x7F0906BC;
        @DrawableRes
        public static final int number_5 = 0x7F0906BD;
        @DrawableRes
        public static final int number_6 = 0x7F0906BE;
        @DrawableRes
        public static final int number_7 = 0x7F0906BF;
        @DrawableRes
        public static final int number_8 = 0x7F0906C0;
        @DrawableRes
        public static final int number_9 = 0x7F0906C1;
        @DrawableRes
        public static final int offline_bg = 0x7F0906C2;
        @DrawableRes
        public static final int offline_list_bg = 0x7F0906C3;
        @DrawableRes
        public static final int ok_bg_corner = 0x7F0906C4;
        @DrawableRes
        public static final int ok_bg_corner_disable = 0x7F0906C5;
        @DrawableRes
        public static final int one_answer_bg = 0x7F0906C6;
        @DrawableRes
        public static final int open = 0x7F0906C7;
        @DrawableRes
        public static final int opencv_default_folder = 0x7F0906C8;
        @DrawableRes
        public static final int opencv_icon_backbtn = 0x7F0906C9;
        @DrawableRes
        public static final int opencv_main_bg = 0x7F0906CA;
        @DrawableRes
        public static final int oval_face = 0x7F0906CB;
        @DrawableRes
        public static final int pagination_dot = 0x7F0906CC;
        @DrawableRes
        public static final int pagination_dot_blue = 0x7F0906CD;
        @DrawableRes
        public static final int pagination_dot_gray = 0x7F0906CE;
        @DrawableRes
        public static final int pagination_dot_selected = 0x7F0906CF;
        @DrawableRes
        public static final int pass_through_icon = 0x7F0906D0;
        @DrawableRes
        public static final int pass_through_icon_two = 0x7F0906D1;
        @DrawableRes
        public static final int pause_icon = 0x7F0906D2;
        @DrawableRes
        public static final int pause_icon_press = 0x7F0906D3;
        @DrawableRes
        public static final int permission_camera = 0x7F0906D4;
        @DrawableRes
        public static final int permission_microphone = 0x7F0906D5;
        @DrawableRes
        public static final int permission_phone = 0x7F0906D6;
        @DrawableRes
        public static final int permission_store_info = 0x7F0906D7;
        @DrawableRes
        public static final int photo_frame = 0x7F0906D8;
        @DrawableRes
        public static final int pic_present = 0x7F0906D9;
        @DrawableRes
        public static final int pinglun_no = 0x7F0906DA;
        @DrawableRes
        public static final int pinglun_small_nor = 0x7F0906DB;
        @DrawableRes
        public static final int pinglun_small_sel = 0x7F0906DC;
        @DrawableRes
        public static final int pk_exam_bg = 0x7F0906DD;
        @DrawableRes
        public static final int pk_exam_head_my = 0x7F0906DE;
        @DrawableRes
        public static final int pk_exam_head_other = 0x7F0906DF;
        @DrawableRes
        public static final int player_icon = 0x7F0906E0;
        @DrawableRes
        public static final int player_icon_press = 0x7F0906E1;
        @DrawableRes
        public static final int po_seekbar = 0x7F0906E2;
        @DrawableRes
        public static final int point_me = 0x7F0906E3;
        @DrawableRes
        public static final int point_red = 0x7F0906E4;
        @DrawableRes
        public static final int popuwindow_bg = 0x7F0906E5;
        @DrawableRes
        public static final int praise_icon = 0x7F0906E6;
        @DrawableRes
        public static final int present_coin = 0x7F0906E7;
        @DrawableRes
        public static final int progress2_vertical_gradient_simple_shape = 0x7F0906E8;
        @DrawableRes
        public static final int progress_anim = 0x7F0906E9;
        @DrawableRes
        public static final int progress_bar_book_download_scan_read = 0x7F0906EA;
        @DrawableRes
        public static final int progress_bar_shelf_nor = 0x7F0906EB;
        @DrawableRes
        public static final int progress_icon = 0x7F0906EC;
        @DrawableRes
        public static final int progress_icon_light = 0x7F0906ED;
        @DrawableRes
        public static final int progress_vertical_gradient_simple_shape = 0x7F0906EE;
        @DrawableRes
        public static final int progressbar = 0x7F0906EF;
        @DrawableRes
        public static final int progressloading = 0x7F0906F0;
        @DrawableRes
        public static final int publish_dynamic_guide = 0x7F0906F1;
        @DrawableRes
        public static final int publisher_popuwindow_bg = 0x7F0906F2;
        @DrawableRes
        public static final int puzzle_description = 0x7F0906F3;
        @DrawableRes
        public static final int qa_foot_start_pk_bg = 0x7F0906F4;
        @DrawableRes
        public static final int qa_head_bg = 0x7F0906F5;
        @DrawableRes
        public static final int qa_head_start_bg = 0x7F0906F6;
        @DrawableRes
        public static final int qa_rank_list_bg = 0x7F0906F7;
        @DrawableRes
        public static final int qa_shape_round = 0x7F0906F8;
        @DrawableRes
        public static final int qq_bind = 0x7F0906F9;
        @DrawableRes
        public static final int qq_cur_bind = 0x7F0906FA;
        @DrawableRes
        public static final int qq_new = 0x7F0906FB;
        @DrawableRes
        public static final int qr_code_bg = 0x7F0906FC;
        @DrawableRes
        public static final int radio_checked = 0x7F0906FD;
        @DrawableRes
        public static final int radio_unchecked = 0x7F0906FE;
        @DrawableRes
        public static final int random_matching = 0x7F0906FF;
        @DrawableRes
        public static final int random_pk_icon = 0x7F090700;
        @DrawableRes
        public static final int rank_pic = 0x7F090701;
        @DrawableRes
        public static final int read_background = 0x7F090702;
        @DrawableRes
        public static final int read_background_press = 0x7F090703;
        @DrawableRes
        public static final int read_btn_selector = 0x7F090704;
        @DrawableRes
        public static final int read_down = 0x7F090705;
        @DrawableRes
        public static final int read_recommend_icon = 0x7F090706;
        @DrawableRes
        public static final int read_recommend_icon_heng = 0x7F090707;
        @DrawableRes
        public static final int read_through_bar_footer_bg = 0x7F090708;
        @DrawableRes
        public static final int reading_animation_1 = 0x7F090709;
        @DrawableRes
        public static final int reading_animation_2 = 0x7F09070A;
        @DrawableRes
        public static final int reading_animation_3 = 0x7F09070B;
        @DrawableRes
        public static final int readscan_buy_nor = 0x7F09070C;
        @DrawableRes
        public static final int readscan_buy_pre = 0x7F09070D;
        @DrawableRes
        public static final int readscan_hand_nor = 0x7F09070E;
        @DrawableRes
        public static final int readscan_hand_pre = 0x7F09070F;
        @DrawableRes
        public static final int readscan_picture_nor = 0x7F090710;
        @DrawableRes
        public static final int readscan_picture_pre = 0x7F090711;
        @DrawableRes
        public static final int readscan_read_hover = 0x7F090712;
        @DrawableRes
        public static final int readscan_read_nor = 0x7F090713;
        @DrawableRes
        public static final int readscan_read_pre = 0x7F090714;
    }
}
