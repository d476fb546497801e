package com.syviria.bookhome;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;

/**
 * Holds resource identifiers as static final int fields. Each one is a compile-time constant, so
 * javac copies its value into every class that reads it. Changing a number here therefore has no
 * effect on a class that was compiled earlier until that class is recompiled.
 */
public final class R2 {

    /**
     * The values here run in one unbroken sequence, from 2131296257 to 2131296409. That is 153
     * consecutive ints, one per field, in the same order as the field names. No two fields share a
     * value. If a field is added or removed in the middle, every later value has to shift to keep
     * the sequence.
     */
    public static final class drawable {
        @DrawableRes
        public static final int abc_ab_share_pack_mtrl_alpha = 2131296257;
        @DrawableRes
        public static final int abc_action_bar_item_background_material = 2131296258;
        @DrawableRes
        public static final int abc_btn_borderless_material = 2131296259;
        @DrawableRes
        public static final int abc_btn_check_material = 2131296260;
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_000 = 2131296261;
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_015 = 2131296262;
        @DrawableRes
        public static final int abc_btn_checkbox_checked_mtrl = 2131296263;
        @DrawableRes
        public static final int abc_btn_checkbox_unchecked_mtrl = 2131296264;
        @DrawableRes
        public static final int abc_btn_colored_material = 2131296265;
        @DrawableRes
        public static final int abc_btn_default_mtrl_shape = 2131296266;
        @DrawableRes
        public static final int abc_btn_radio_material = 2131296267;
        @DrawableRes
        public static final int abc_btn_radio_off_mtrl = 2131296268;
        @DrawableRes
        public static final int abc_btn_radio_on_mtrl = 2131296269;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_000 = 2131296270;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_015 = 2131296271;
        @DrawableRes
        public static final int abc_btn_rating_star_off_mtrl_alpha = 2131296272;
        @DrawableRes
        public static final int abc_btn_rating_star_on_mtrl_alpha = 2131296273;
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131296274;
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131296275;
        @DrawableRes
        public static final int abc_cab_background_internal_bg = 2131296276;
        @DrawableRes
        public static final int abc_cab_background_top_material = 2131296277;
        @DrawableRes
        public static final int abc_cab_background_top_mtrl_alpha = 2131296278;
        @DrawableRes
        public static final int abc_control_background_material = 2131296279;
        @DrawableRes
        public static final int abc_dialog_material_background = 2131296280;
        @DrawableRes
        public static final int abc_dialog_material_background_dark = 2131296281;
        @DrawableRes
        public static final int abc_dialog_material_background_light = 2131296282;
        @DrawableRes
        public static final int abc_edit_text_material = 2131296283;
        @DrawableRes
        public static final int abc_ic_ab_back_material = 2131296284;
        @DrawableRes
        public static final int abc_ic_ab_back_mtrl_am_alpha = 2131296285;
        @DrawableRes
        public static final int abc_ic_arrow_drop_right_black_24dp = 2131296286;
        @DrawableRes
        public static final int abc_ic_clear_material = 2131296287;
        @DrawableRes
        public static final int abc_ic_clear_mtrl_alpha = 2131296288;
        @DrawableRes
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131296289;
        @DrawableRes
        public static final int abc_ic_go_search_api_material = 2131296290;
        @DrawableRes
        public static final int abc_ic_go_search_api_mtrl_alpha = 2131296291;
        @DrawableRes
        public static final int abc_ic_menu_copy_material = 2131296292;
        @DrawableRes
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131296293;
        @DrawableRes
        public static final int abc_ic_menu_cut_material = 2131296294;
        @DrawableRes
        public static final int abc_ic_menu_cut_mtrl_alpha = 2131296295;
        @DrawableRes
        public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2131296296;
        @DrawableRes
        public static final int abc_ic_menu_overflow_material = 2131296297;
        @DrawableRes
        public static final int abc_ic_menu_paste_material = 2131296298;
        @DrawableRes
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131296299;
        @DrawableRes
        public static final int abc_ic_menu_selectall_material = 2131296300;
        @DrawableRes
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131296301;
        @DrawableRes
        public static final int abc_ic_menu_share_material = 2131296302;
        @DrawableRes
        public static final int abc_ic_menu_share_mtrl_alpha = 2131296303;
        @DrawableRes
        public static final int abc_ic_search_api_material = 2131296304;
        @DrawableRes
        public static final int abc_ic_search_api_mtrl_alpha = 2131296305;
        @DrawableRes
        public static final int abc_ic_star_black_16dp = 2131296306;
        @DrawableRes
        public static final int abc_ic_star_black_36dp = 2131296307;
        @DrawableRes
        public static final int abc_ic_star_black_48dp = 2131296308;
        @DrawableRes
        public static final int abc_ic_star_half_black_16dp = 2131296309;
        @DrawableRes
        public static final int abc_ic_star_half_black_36dp = 2131296310;
        @DrawableRes
        public static final int abc_ic_star_half_black_48dp = 2131296311;
        @DrawableRes
        public static final int abc_ic_voice_search_api_material = 2131296312;
        @DrawableRes
        public static final int abc_ic_voice_search_api_mtrl_alpha = 2131296313;
        @DrawableRes
        public static final int abc_item_background_holo_dark = 2131296314;
        @DrawableRes
        public static final int abc_item_background_holo_light = 2131296315;
        @DrawableRes
        public static final int abc_list_divider_mtrl_alpha = 2131296316;
        @DrawableRes
        public static final int abc_list_focused_holo = 2131296317;
        @DrawableRes
        public static final int abc_list_longpressed_holo = 2131296318;
        @DrawableRes
        public static final int abc_list_pressed_holo_dark = 2131296319;
        @DrawableRes
        public static final int abc_list_pressed_holo_light = 2131296320;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_dark = 2131296321;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_light = 2131296322;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_dark = 2131296323;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_light = 2131296324;
        @DrawableRes
        public static final int abc_list_selector_holo_dark = 2131296325;
        @DrawableRes
        public static final int abc_list_selector_holo_light = 2131296326;
        @DrawableRes
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131296327;
        @DrawableRes
        public static final int abc_popup_background_mtrl_mult = 2131296328;
        @DrawableRes
        public static final int abc_ratingbar_full_material = 2131296329;
        @DrawableRes
        public static final int abc_ratingbar_indicator_material = 2131296330;
        @DrawableRes
        public static final int abc_ratingbar_material = 2131296331;
        @DrawableRes
        public static final int abc_ratingbar_small_material = 2131296332;
        @DrawableRes
        public static final int abc_scrubber_control_off_mtrl_alpha = 2131296333;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131296334;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131296335;
        @DrawableRes
        public static final int abc_scrubber_primary_mtrl_alpha = 2131296336;
        @DrawableRes
        public static final int abc_scrubber_track_mtrl_alpha = 2131296337;
        @DrawableRes
        public static final int abc_seekbar_thumb_material = 2131296338;
        @DrawableRes
        public static final int abc_seekbar_tick_mark_material = 2131296339;
        @DrawableRes
        public static final int abc_seekbar_track_material = 2131296340;
        @DrawableRes
        public static final int abc_spinner_mtrl_am_alpha = 2131296341;
        @DrawableRes
        public static final int abc_spinner_textfield_background_material = 2131296342;
        @DrawableRes
        public static final int abc_switch_thumb_material = 2131296343;
        @DrawableRes
        public static final int abc_switch_track_mtrl_alpha = 2131296344;
        @DrawableRes
        public static final int abc_tab_indicator_material = 2131296345;
        @DrawableRes
        public static final int abc_tab_indicator_mtrl_alpha = 2131296346;
        @DrawableRes
        public static final int abc_text_cursor_material = 2131296347;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_dark = 2131296348;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_light = 2131296349;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_dark = 2131296350;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_light = 2131296351;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_dark = 2131296352;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_light = 2131296353;
        @DrawableRes
        public static final int abc_textfield_activated_mtrl_alpha = 2131296354;
        @DrawableRes
        public static final int abc_textfield_default_mtrl_alpha = 2131296355;
        @DrawableRes
        public static final int abc_textfield_search_activated_mtrl_alpha = 2131296356;
        @DrawableRes
        public static final int abc_textfield_search_default_mtrl_alpha = 2131296357;
        @DrawableRes
        public static final int abc_textfield_search_material = 2131296358;
        /**
         * The numbers keep counting up by one across the change of name prefix below. Order
         * follows the names alone, with no gap between groups.
         */
        @DrawableRes
        public static final int abc_vector_test = 2131296359;
        @DrawableRes
        public static final int activation_success_dialog_bg = 2131296360;
        @DrawableRes
        public static final int activation_success_icon = 2131296361;
        @DrawableRes
        public static final int active_back = 2131296362;
        @DrawableRes
        public static final int activite_succeed_bg = 2131296363;
        @DrawableRes
        public static final int ad_bg = 2131296364;
        @DrawableRes
        public static final int add_book = 2131296365;
        @DrawableRes
        public static final int alpha = 2131296366;
        @DrawableRes
        public static final int analysis = 2131296367;
        @DrawableRes
        public static final int analysisupset = 2131296368;
        @DrawableRes
        public static final int anim_loading_view = 2131296369;
        @DrawableRes
        public static final int anim_login_loading = 2131296370;
        /**
         * These four frames take consecutive values, 2131296371 to 2131296374. Code that steps
         * from one to the next with +1 would depend on that adjacency, which holds only while no
         * field is added between them.
         */
        @DrawableRes
        public static final int anim_voice_recording_01 = 2131296371;
        @DrawableRes
        public static final int anim_voice_recording_02 = 2131296372;
        @DrawableRes
        public static final int anim_voice_recording_03 = 2131296373;
        @DrawableRes
        public static final int anim_voice_recording_04 = 2131296374;
        @DrawableRes
        public static final int animation_back_loading = 2131296375;
        @DrawableRes
        public static final int animation_capture_audio = 2131296376;
        @DrawableRes
        public static final int animation_capture_audio_support_drag = 2131296377;
        @DrawableRes
        public static final int animation_card_audio = 2131296378;
        @DrawableRes
        public static final int animation_clear_cache_loading = 2131296379;
        @DrawableRes
        public static final int animation_custom_audio = 2131296380;
        @DrawableRes
        public static final int animation_default_audio = 2131296381;
        @DrawableRes
        public static final int animation_gather_gold = 2131296382;
        @DrawableRes
        public static final int animation_home_back = 2131296383;
        @DrawableRes
        public static final int animation_loading = 2131296384;
        @DrawableRes
        public static final int animation_loading_device = 2131296385;
        @DrawableRes
        public static final int animation_loading_main = 2131296386;
        @DrawableRes
        public static final int animation_loading_snap = 2131296387;
        @DrawableRes
        public static final int animation_prepare_audio = 2131296388;
        @DrawableRes
        public static final int animation_read_through = 2131296389;
        @DrawableRes
        public static final int animation_recognizing = 2131296390;
        @DrawableRes
        public static final int animation_recognizing_snap = 2131296391;
        @DrawableRes
        public static final int animation_record_video = 2131296392;
        @DrawableRes
        public static final int animation_scan_read_hint = 2131296393;
        @DrawableRes
        public static final int animation_scroll_volume = 2131296394;
        @DrawableRes
        public static final int animation_show_model = 2131296395;
        @DrawableRes
        public static final int animation_splash_point = 2131296396;
        @DrawableRes
        public static final int animation_ugc_audio = 2131296397;
        @DrawableRes
        public static final int animation_video_creating = 2131296398;
        @DrawableRes
        public static final int app_start = 2131296399;
        @DrawableRes
        public static final int ar_hide_bg = 2131296400;
        @DrawableRes
        public static final int ar_no_res_bg = 2131296401;
        @DrawableRes
        public static final int ar_no_res_icon_reminder = 2131296402;
        @DrawableRes
        public static final int ar_operation_bg = 2131296403;
        @DrawableRes
        public static final int arrow_down = 2131296404;
        @DrawableRes
        public static final int arrow_down_new = 2131296405;
        @DrawableRes
        public static final int arrow_down_white = 2131296406;
        @DrawableRes
        public static final int arrow_gray_down = 2131296407;
        @DrawableRes
        public static final int arrow_gray_up = 2131296408;
        /**
         * This is the last drawable entry, 0x7F090099. That is entry 0x0099, which is 152 past the
         * first entry at 0x0001.
         */
        @DrawableRes
        public static final int arrow_green_down = 2131296409;
    }

    /**
     * Follows the same rules as drawable: the values are consecutive, ascending by field name, and
     * unique. Its values come from a separate range, 2131495750 to 2131495902. Here the second
     * byte is 0x0C instead of 0x09, so none of them can collide with a drawable value.
     */
    public static final class id_2 {
        @IdRes
        public static final int upper_right_icon = 2131495750;
        @IdRes
        public static final int upper_right_vip = 2131495751;
        @IdRes
        public static final int urd_title = 2131495752;
        @IdRes
        public static final int useLogo = 2131495753;
        @IdRes
        public static final int user_head_lin = 2131495754;
        @IdRes
        public static final int user_name = 2131495755;
        @IdRes
        public static final int user_name_other = 2131495756;
        @IdRes
        public static final int user_relative_myself = 2131495757;
        @IdRes
        public static final int user_relative_opponent = 2131495758;
        @IdRes
        public static final int vLine = 2131495759;
        @IdRes
        public static final int vPro = 2131495760;
        @IdRes
        public static final int vSelClass = 2131495761;
        @IdRes
        public static final int vSelLesson = 2131495762;
        @IdRes
        public static final int vSelTime = 2131495763;
        @IdRes
        public static final int v_line = 2131495764;
        @IdRes
        public static final int v_line_1 = 2131495765;
        @IdRes
        public static final int v_line_2 = 2131495766;
        @IdRes
        public static final int v_line_3 = 2131495767;
        @IdRes
        public static final int v_line_4 = 2131495768;
        @IdRes
        public static final int v_my_comment_bg = 2131495769;
        @IdRes
        public static final int v_phone = 2131495770;
        @IdRes
        public static final int v_qq = 2131495771;
        @IdRes
        public static final int v_vip_line1 = 2131495772;
        @IdRes
        public static final int v_vip_line2 = 2131495773;
        @IdRes
        public static final int v_vip_line3 = 2131495774;
        @IdRes
        public static final int v_weixin = 2131495775;
        @IdRes
        public static final int version_title = 2131495776;
        @IdRes
        public static final int vertical = 2131495777;
        @IdRes
        public static final int vertical_progress1 = 2131495778;
        @IdRes
        public static final int vertical_progress2 = 2131495779;
        @IdRes
        public static final int video_detail_ll = 2131495780;
        @IdRes
        public static final int video_stop_view = 2131495781;
        @IdRes
        public static final int video_time = 2131495782;
        @IdRes
        public static final int video_upload_pb = 2131495783;
        @IdRes
        public static final int video_upload_percent = 2131495784;
        @IdRes
        public static final int video_upload_view = 2131495785;
        @IdRes
        public static final int video_view = 2131495786;
        /**
         * view, viewPage and viewPager are three separate fields with three different values. Java
         * names are case-sensitive, so viewPager here and viewpager further down are also
         * different constants.
         */
        @IdRes
        public static final int view = 2131495787;
        @IdRes
        public static final int viewPage = 2131495788;
        @IdRes
        public static final int viewPager = 2131495789;
        @IdRes
        public static final int view_1 = 2131495790;
        @IdRes
        public static final int view_2 = 2131495791;
        @IdRes
        public static final int view_bg = 2131495792;
        @IdRes
        public static final int view_black = 2131495793;
        @IdRes
        public static final int view_blank = 2131495794;
        @IdRes
        public static final int view_custom = 2131495795;
        @IdRes
        public static final int view_cut_item_line = 2131495796;
        @IdRes
        public static final int view_cut_item_line_10 = 2131495797;
        @IdRes
        public static final int view_cut_line = 2131495798;
        @IdRes
        public static final int view_cut_line2 = 2131495799;
        @IdRes
        public static final int view_gray_bg = 2131495800;
        @IdRes
        public static final int view_line = 2131495801;
        @IdRes
        public static final int view_offset_helper = 2131495802;
        @IdRes
        public static final int view_show = 2131495803;
        @IdRes
        public static final int view_statusView = 2131495804;
        @IdRes
        public static final int view_stub = 2131495805;
        @IdRes
        public static final int view_tag_native_id = 2131495806;
        @IdRes
        public static final int viewpager = 2131495807;
        @IdRes
        public static final int viewpager_content = 2131495808;
        @IdRes
        public static final int viewpager_image = 2131495809;
        @IdRes
        public static final int vipIcon = 2131495810;
        @IdRes
        public static final int vip_avatar = 2131495811;
        @IdRes
        public static final int vip_be_over = 2131495812;
        @IdRes
        public static final int vip_be_over_day = 2131495813;
        @IdRes
        public static final int vip_description = 2131495814;
        @IdRes
        public static final int vip_protocol_linear = 2131495815;
        @IdRes
        public static final int vip_rec_back = 2131495816;
        @IdRes
        public static final int vip_rec_books = 2131495817;
        @IdRes
        public static final int vip_server_protocol = 2131495818;
        @IdRes
        public static final int vip_sign_close = 2131495819;
        @IdRes
        public static final int vipbook_download_state = 2131495820;
        @IdRes
        public static final int visible = 2131495821;
        @IdRes
        public static final int vp_friend = 2131495822;
        @IdRes
        public static final int vp_guide = 2131495823;
        @IdRes
        public static final int vp_hand_draw = 2131495824;
        @IdRes
        public static final int vp_practice = 2131495825;
        @IdRes
        public static final int vp_special_zone = 2131495826;
        @IdRes
        public static final int vr_close = 2131495827;
        @IdRes
        public static final int vr_confirm = 2131495828;
        @IdRes
        public static final int vrd_content_one = 2131495829;
        @IdRes
        public static final int vrd_content_two = 2131495830;
        @IdRes
        public static final int vv_content = 2131495831;
        @IdRes
        public static final int vv_scan_read = 2131495832;
        @IdRes
        public static final int vv_video = 2131495833;
        @IdRes
        public static final int war_top_head = 2131495834;
        @IdRes
        public static final int war_top_name = 2131495835;
        @IdRes
        public static final int war_top_score_text = 2131495836;
        @IdRes
        public static final int warn = 2131495837;
        @IdRes
        public static final int wb_webpage = 2131495838;
        @IdRes
        public static final int webLayoutFinal = 2131495839;
        /**
         * webView, web_view and webview are three different constants, 2131495840, 2131495843 and
         * 2131495845. Using the wrong spelling still compiles but refers to a different ID.
         */
        @IdRes
        public static final int webView = 2131495840;
        @IdRes
        public static final int webView_activate = 2131495841;
        @IdRes
        public static final int web_parent_layout_id = 2131495842;
        @IdRes
        public static final int web_view = 2131495843;
        @IdRes
        public static final int website_progress = 2131495844;
        /**
         * Lines up next to webview_declare and webview_share only because of alphabetical order.
         * The shared prefix implies no numeric relation beyond adjacency.
         */
        @IdRes
        public static final int webview = 2131495845;
        @IdRes
        public static final int webviewArt = 2131495846;
        @IdRes
        public static final int webviewStep = 2131495847;
        @IdRes
        public static final int webview_declare = 2131495848;
        @IdRes
        public static final int webview_share = 2131495849;
        @IdRes
        public static final int wechat_choice = 2131495850;
        @IdRes
        public static final int wechat_name = 2131495851;
        @IdRes
        public static final int weex_fragment = 2131495852;
        @IdRes
        public static final int weex_seek = 2131495853;
        @IdRes
        public static final int wheel_date_picker_day = 2131495854;
        @IdRes
        public static final int wheel_date_picker_day_tv = 2131495855;
        @IdRes
        public static final int wheel_date_picker_month = 2131495856;
        @IdRes
        public static final int wheel_date_picker_month_tv = 2131495857;
        @IdRes
        public static final int wheel_date_picker_year = 2131495858;
        @IdRes
        public static final int wheel_date_picker_year_tv = 2131495859;
        @IdRes
        public static final int when_playing = 2131495860;
        @IdRes
        public static final int withText = 2131495861;
        @IdRes
        public static final int word_link_layout = 2131495862;
        @IdRes
        public static final int word_marquee_view = 2131495863;
        @IdRes
        public static final int wrap = 2131495864;
        @IdRes
        public static final int wrapTextView = 2131495865;
        @IdRes
        public static final int wrap_content = 2131495866;
        @IdRes
        public static final int wrap_reverse = 2131495867;
        @IdRes
        public static final int wtvHistory = 2131495868;
        @IdRes
        public static final int wv_ack_msg_content = 2131495869;
        /**
         * Field names that start with a letter followed by a digit still sort by plain character
         * order. That is why x5_webview comes after wv_ack_msg_content and before xr_gototop_view.
         */
        @IdRes
        public static final int x5_webview = 2131495870;
        @IdRes
        public static final int x5wb_buy_device_book = 2131495871;
        @IdRes
        public static final int x5wb_purchase_record = 2131495872;
        @IdRes
        public static final int xr_gototop_view = 2131495873;
        @IdRes
        public static final int xr_recycler_book_view = 2131495874;
        @IdRes
        public static final int xr_recycler_view = 2131495875;
        @IdRes
        public static final int xrv_book_list = 2131495876;
        @IdRes
        public static final int xrv_books = 2131495877;
        @IdRes
        public static final int xrv_comment = 2131495878;
        @IdRes
        public static final int xrv_dynamic = 2131495879;
        @IdRes
        public static final int xrv_my_dynamic = 2131495880;
        @IdRes
        public static final int xrv_praise = 2131495881;
        @IdRes
        public static final int xrv_recommend_list = 2131495882;
        @IdRes
        public static final int xrv_special_zone = 2131495883;
        @IdRes
        public static final int xrv_topic = 2131495884;
        @IdRes
        public static final int zone1 = 2131495885;
        @IdRes
        public static final int zone2 = 2131495886;
        @IdRes
        public static final int zone3 = 2131495887;
        @IdRes
        public static final int zoneDesc = 2131495888;
        @IdRes
        public static final int zoneImage = 2131495889;
        @IdRes
        public static final int zoneList = 2131495890;
        @IdRes
        public static final int zoneName = 2131495891;
        @IdRes
        public static final int zonePicture = 2131495892;
        @IdRes
        public static final int zone_back = 2131495893;
        @IdRes
        public static final int zone_bottom_layout = 2131495894;
        @IdRes
        public static final int zone_buy_txt = 2131495895;
        @IdRes
        public static final int zone_desc_txt = 2131495896;
        @IdRes
        public static final int zone_img = 2131495897;
        @IdRes
        public static final int zone_item = 2131495898;
        @IdRes
        public static final int zone_name_text = 2131495899;
        @IdRes
        public static final int zone_name_txt = 2131495900;
        @IdRes
        public static final int zoom = 2131495901;
        /**
         * This is the last ID entry, 0x7F0C0BDE. That is entry 0x0BDE, which is 152 past 0x0B46,
         * the same count of 153 fields as in drawable.
         */
        @IdRes
        public static final int zv_fullscreen = 2131495902;
    }
}
