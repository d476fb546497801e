package com.syviria.classroom;

import android.support.annotation.DrawableRes;

/**
 * Holds int constants only. Every field is static final with a constant initializer, so Java
 * copies each value into any class that reads it. Code that uses these fields must be recompiled
 * after a value here changes, or it keeps the old number.
 */
public final class R2 {

    /**
     * Drawable IDs fall into two runs of consecutive values. Across both runs, values rise by one
     * in the alphabetical order of the names, not in the order the fields appear in this file. The
     * run that starts here (bg_gray to bg_white_bg) holds the higher values and continues directly
     * from the second run below.
     */
    public static final class drawable {
        /**
         * DrawableRes lets lint reject a plain int where a drawable ID is expected. Because each
         * field is a constant expression, it may also be used as a switch case label or an
         * annotation argument. Two constants in the same switch must differ, and every value in
         * this class is currently distinct.
         */
        @DrawableRes
        public static final int bg_gray = 2131296473;
        @DrawableRes
        public static final int bg_gray_scan = 2131296474;
        @DrawableRes
        public static final int bg_icon_choicecoupons_coupons_yixuanze = 2131296475;
        @DrawableRes
        public static final int bg_icon_coupons = 2131296476;
        @DrawableRes
        public static final int bg_icon_coupons_diamond = 2131296477;
        @DrawableRes
        public static final int bg_icon_coupons_expired = 2131296478;
        @DrawableRes
        public static final int bg_icon_coupons_get = 2131296479;
        @DrawableRes
        public static final int bg_icon_coupons_use = 2131296480;
        @DrawableRes
        public static final int bg_icon_mycoupons_coupons_chongzhizengsong = 2131296481;
        @DrawableRes
        public static final int bg_icon_mycoupons_coupons_fulizengsong = 2131296482;
        @DrawableRes
        public static final int bg_individualchallenge = 2131296483;
        @DrawableRes
        public static final int bg_item_question_gray = 2131296484;
        @DrawableRes
        public static final int bg_item_question_green = 2131296485;
        @DrawableRes
        public static final int bg_item_question_white = 2131296486;
        @DrawableRes
        public static final int bg_item_question_yellow = 2131296487;
        @DrawableRes
        public static final int bg_jin = 2131296488;
        @DrawableRes
        public static final int bg_lesson_4 = 2131296489;
        @DrawableRes
        public static final int bg_list = 2131296490;
        @DrawableRes
        public static final int bg_map = 2131296491;
        /**
         * bg_medal2 (2131296493) directly follows bg_medal (2131296492) because a name sorts
         * before any longer name it is a prefix of.
         */
        @DrawableRes
        public static final int bg_medal = 2131296492;
        @DrawableRes
        public static final int bg_medal2 = 2131296493;
        @DrawableRes
        public static final int bg_mentalmap = 2131296494;
        @DrawableRes
        public static final int bg_name = 2131296495;
        @DrawableRes
        public static final int bg_notimeto = 2131296496;
        @DrawableRes
        public static final int bg_openevip = 2131296497;
        @DrawableRes
        public static final int bg_password = 2131296498;
        /**
         * The player circle numbers follow string order, not numeric order: bg_player_circle_10
         * (2131296500) comes right after bg_player_circle_1 (2131296499). Adding one to circle 1's
         * value gives circle 10, not circle 2 (2131296502). Pick these by name, not by arithmetic
         * on the suffix.
         */
        @DrawableRes
        public static final int bg_player_circle_1 = 2131296499;
        /**
         * Suffix 10 sorts before 2, so its value sits between circle 1 and circle 2.
         */
        @DrawableRes
        public static final int bg_player_circle_10 = 2131296500;
        @DrawableRes
        public static final int bg_player_circle_11 = 2131296501;
        /**
         * Circle 2 is 2131296502, three above circle 1, because circles 10 and 11 come between
         * them.
         */
        @DrawableRes
        public static final int bg_player_circle_2 = 2131296502;
        @DrawableRes
        public static final int bg_player_circle_3 = 2131296503;
        @DrawableRes
        public static final int bg_player_circle_4 = 2131296504;
        @DrawableRes
        public static final int bg_player_circle_5 = 2131296505;
        @DrawableRes
        public static final int bg_player_circle_6 = 2131296506;
        @DrawableRes
        public static final int bg_player_circle_7 = 2131296507;
        @DrawableRes
        public static final int bg_player_circle_8 = 2131296508;
        @DrawableRes
        public static final int bg_player_circle_9 = 2131296509;
        @DrawableRes
        public static final int bg_prompt_special_icon_discountcoupon = 2131296510;
        @DrawableRes
        public static final int bg_prop1 = 2131296511;
        @DrawableRes
        public static final int bg_prop2 = 2131296512;
        @DrawableRes
        public static final int bg_purchasesucceeds = 2131296513;
        /**
         * bg_purchasevip1 is one above bg_purchasevip for the same prefix reason: 2131296515
         * against 2131296514.
         */
        @DrawableRes
        public static final int bg_purchasevip = 2131296514;
        @DrawableRes
        public static final int bg_purchasevip1 = 2131296515;
        @DrawableRes
        public static final int bg_qa_share = 2131296516;
        @DrawableRes
        public static final int bg_qapage_user_vip = 2131296517;
        @DrawableRes
        public static final int bg_qapage_vip = 2131296518;
        @DrawableRes
        public static final int bg_radar = 2131296519;
        @DrawableRes
        public static final int bg_rankinglist = 2131296520;
        @DrawableRes
        public static final int bg_rankinglist_1 = 2131296521;
        @DrawableRes
        public static final int bg_rankinglist_2 = 2131296522;
        @DrawableRes
        public static final int bg_rankinglist_3 = 2131296523;
        @DrawableRes
        public static final int bg_scan_no_bg = 2131296524;
        @DrawableRes
        public static final int bg_select_age_corner = 2131296525;
        @DrawableRes
        public static final int bg_selectthelabel = 2131296526;
        @DrawableRes
        public static final int bg_shop = 2131296527;
        @DrawableRes
        public static final int bg_short = 2131296528;
        @DrawableRes
        public static final int bg_sign_check = 2131296529;
        @DrawableRes
        public static final int bg_sign_item = 2131296530;
        @DrawableRes
        public static final int bg_sign_open_vip = 2131296531;
        @DrawableRes
        public static final int bg_signin_highlight = 2131296532;
        @DrawableRes
        public static final int bg_signin_prompt = 2131296533;
        @DrawableRes
        public static final int bg_tag_bg_nor = 2131296534;
        @DrawableRes
        public static final int bg_tag_bg_sel = 2131296535;
        @DrawableRes
        public static final int bg_testbutton = 2131296536;
        @DrawableRes
        public static final int bg_textfield1 = 2131296537;
        @DrawableRes
        public static final int bg_thenationalleague = 2131296538;
        @DrawableRes
        public static final int bg_toast_dialog_tv = 2131296539;
        @DrawableRes
        public static final int bg_tool_item = 2131296540;
        @DrawableRes
        public static final int bg_tool_list = 2131296541;
        @DrawableRes
        public static final int bg_tool_text = 2131296542;
        @DrawableRes
        public static final int bg_type_select = 2131296543;
        @DrawableRes
        public static final int bg_update_corner = 2131296544;
        @DrawableRes
        public static final int bg_username = 2131296545;
        @DrawableRes
        public static final int bg_vip_corner = 2131296546;
        @DrawableRes
        public static final int bg_vip_detail_corner = 2131296547;
        @DrawableRes
        public static final int bg_wall = 2131296548;
        @DrawableRes
        public static final int bg_white = 2131296549;
        /**
         * Last entry of the higher run. There are 78 entries from 2131296473 to 2131296550 with no
         * gaps or repeats (2131296550 - 2131296473 + 1 = 78).
         */
        @DrawableRes
        public static final int bg_white_bg = 2131296550;

        /**
         * Start of the lower run: 205 entries from 2131296268 to 2131296472, each one above the
         * one before (2131296472 - 2131296268 + 1 = 205). A new field here must keep every value
         * distinct from both runs.
         */
        @DrawableRes
        public static final int abc_btn_radio_off_mtrl = 2131296268;
        @DrawableRes
        public static final int abc_btn_radio_on_mtrl = 2131296269;
        /**
         * The numeric suffixes 000 and 015 sort as strings, so their values are adjacent
         * (2131296270, 2131296271) even though the suffix numbers are far apart.
         */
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
         * The four recording frames are consecutive, 2131296371 to 2131296374. Frame n equals
         * anim_voice_recording_01 + (n - 1) only for n from 1 to 4 and only with these values as
         * written.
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
        @DrawableRes
        public static final int arrow_green_down = 2131296409;
        @DrawableRes
        public static final int arrow_green_up = 2131296410;
        @DrawableRes
        public static final int arrow_up = 2131296411;
        @DrawableRes
        public static final int arrow_up_new = 2131296412;
        /**
         * audio_capture_1 to audio_capture_6 run from 2131296413 to 2131296418. The single-digit
         * suffixes keep string order equal to numeric order here, unlike the player circles.
         */
        @DrawableRes
        public static final int audio_capture_1 = 2131296413;
        @DrawableRes
        public static final int audio_capture_2 = 2131296414;
        @DrawableRes
        public static final int audio_capture_3 = 2131296415;
        @DrawableRes
        public static final int audio_capture_4 = 2131296416;
        @DrawableRes
        public static final int audio_capture_5 = 2131296417;
        @DrawableRes
        public static final int audio_capture_6 = 2131296418;
        /**
         * audio_prepare_1 to audio_prepare_3 are consecutive (2131296419 to 2131296421) and come
         * right after audio_capture_6.
         */
        @DrawableRes
        public static final int audio_prepare_1 = 2131296419;
        @DrawableRes
        public static final int audio_prepare_2 = 2131296420;
        @DrawableRes
        public static final int audio_prepare_3 = 2131296421;
        @DrawableRes
        public static final int avatar_cover = 2131296422;
        @DrawableRes
        public static final int avatar_red_bg = 2131296423;
        @DrawableRes
        public static final int avd_hide_password = 2131296424;
        @DrawableRes
        public static final int avd_show_password = 2131296425;
        @DrawableRes
        public static final int back_arrow = 2131296426;
        @DrawableRes
        public static final int back_blue = 2131296427;
        @DrawableRes
        public static final int back_share = 2131296428;
        @DrawableRes
        public static final int back_w = 2131296429;
        @DrawableRes
        public static final int background_gray = 2131296430;
        @DrawableRes
        public static final int background_green = 2131296431;
        @DrawableRes
        public static final int background_green_gray = 2131296432;
        @DrawableRes
        public static final int backloading_animation_1 = 2131296433;
        @DrawableRes
        public static final int backloading_animation_2 = 2131296434;
        @DrawableRes
        public static final int backloading_animation_3 = 2131296435;
        @DrawableRes
        public static final int banner_disable = 2131296436;
        @DrawableRes
        public static final int banner_more = 2131296437;
        @DrawableRes
        public static final int banner_placeholder = 2131296438;
        @DrawableRes
        public static final int banner_point_nor = 2131296439;
        @DrawableRes
        public static final int banner_point_selected = 2131296440;
        @DrawableRes
        public static final int banner_shadow = 2131296441;
        /**
         * The name bg is a prefix of every other bg name, so it sorts first and takes the lowest
         * value in the bg family, 2131296442.
         */
        @DrawableRes
        public static final int bg = 2131296442;
        /**
         * Double-underscore names sort before bg_add_class because the underscore character orders
         * before lowercase letters. For example, bg__translucent_corner is 2131296444 and
         * bg_add_class is 2131296445.
         */
        @DrawableRes
        public static final int bg__bottom_white = 2131296443;
        @DrawableRes
        public static final int bg__translucent_corner = 2131296444;
        @DrawableRes
        public static final int bg_add_class = 2131296445;
        @DrawableRes
        public static final int bg_age_bg = 2131296446;
        @DrawableRes
        public static final int bg_blue = 2131296447;
        @DrawableRes
        public static final int bg_blue_bg = 2131296448;
        @DrawableRes
        public static final int bg_blue_scan = 2131296449;
        @DrawableRes
        public static final int bg_book_4 = 2131296450;
        @DrawableRes
        public static final int bg_book_detail_corner = 2131296451;
        @DrawableRes
        public static final int bg_book_shelf = 2131296452;
        @DrawableRes
        public static final int bg_book_shelf_pro = 2131296453;
        @DrawableRes
        public static final int bg_book_tag = 2131296454;
        @DrawableRes
        public static final int bg_btn_24 = 2131296455;
        @DrawableRes
        public static final int bg_btn_sekect_24 = 2131296456;
        @DrawableRes
        public static final int bg_btn_share_nor = 2131296457;
        @DrawableRes
        public static final int bg_bubble = 2131296458;
        @DrawableRes
        public static final int bg_bug = 2131296459;
        @DrawableRes
        public static final int bg_check_bg = 2131296460;
        @DrawableRes
        public static final int bg_check_sel_bg = 2131296461;
        @DrawableRes
        public static final int bg_congratulation_recharge = 2131296462;
        @DrawableRes
        public static final int bg_corner = 2131296463;
        @DrawableRes
        public static final int bg_corner_vip2 = 2131296464;
        @DrawableRes
        public static final int bg_coutingdown = 2131296465;
        /**
         * bg_daily_topbg, bg_daily_topbg1 and bg_daily_topbg2 take 2131296466 to 2131296468 in
         * that order, so the unnumbered name comes before numbered ones.
         */
        @DrawableRes
        public static final int bg_daily_topbg = 2131296466;
        @DrawableRes
        public static final int bg_daily_topbg1 = 2131296467;
        @DrawableRes
        public static final int bg_daily_topbg2 = 2131296468;
        @DrawableRes
        public static final int bg_dialog_btn = 2131296469;
        @DrawableRes
        public static final int bg_diamond = 2131296470;
        @DrawableRes
        public static final int bg_discountcoupon = 2131296471;
        /**
         * Last entry of the lower run. The next value, 2131296473, belongs to bg_gray at the top
         * of this class, so the two runs meet here with no gap.
         */
        @DrawableRes
        public static final int bg_givebooks = 2131296472;
    }
}
