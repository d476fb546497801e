package com.syviria.classroom;

import android.support.annotation.DrawableRes;

/**
 * Holds drawable resource IDs as compile-time constants. A static final int set from a literal is
 * inlined into every class that reads it, so a change to a value here reaches a user only when
 * that user is recompiled. A class that is not recompiled keeps the old number and may load the
 * wrong drawable.
 */
public final class R2 {
    /**
     * Every value in this class has the same upper 16 bits, 0x7f09, and the low 16 bits count up
     * by one in name order. For example, guide_book_category_4 is 0x7f090389 and the next field,
     * guide_book_detail_color_egg, is 0x7f09038a.
     */
    public static final class drawable {

        @DrawableRes
        public static final int guide_book_category_4 = 0x7f090389;

        @DrawableRes
        public static final int guide_book_detail_color_egg = 0x7f09038a;

        @DrawableRes
        public static final int guide_book_detail_curriculum_schedule = 0x7f09038b;

        @DrawableRes
        public static final int guide_book_detail_glasses_safety = 0x7f09038c;

        @DrawableRes
        public static final int guide_book_detail_hand_draw = 0x7f09038d;

        @DrawableRes
        public static final int guide_book_detail_normal = 0x7f09038e;

        @DrawableRes
        public static final int guide_book_detail_rzk = 0x7f09038f;

        @DrawableRes
        public static final int guide_book_select = 0x7f090390;

        @DrawableRes
        public static final int guide_book_select_4 = 0x7f090391;

        @DrawableRes
        public static final int guide_buy_history = 0x7f090392;

        @DrawableRes
        public static final int guide_buy_history_4 = 0x7f090393;

        @DrawableRes
        public static final int guide_buy_history_snap = 0x7f090394;

        @DrawableRes
        public static final int guide_buy_history_snap_4 = 0x7f090395;

        @DrawableRes
        public static final int guide_classification2 = 0x7f090396;

        @DrawableRes
        public static final int guide_iknow = 0x7f090397;

        @DrawableRes
        public static final int guide_online_album = 0x7f090398;

        @DrawableRes
        public static final int guide_online_fuwei = 0x7f090399;

        @DrawableRes
        public static final int guide_online_left_view = 0x7f09039a;

        @DrawableRes
        public static final int guide_online_scan = 0x7f09039b;

        @DrawableRes
        public static final int guide_picture = 0x7f09039c;

        @DrawableRes
        public static final int guide_picture_dark = 0x7f09039d;

        @DrawableRes
        public static final int guide_scan = 0x7f09039e;

        @DrawableRes
        public static final int guide_scan_4 = 0x7f09039f;

        @DrawableRes
        public static final int guidepage_activity = 0x7f0903a0;

        @DrawableRes
        public static final int guidepage_activity_tip = 0x7f0903a1;

        @DrawableRes
        public static final int guidepage_add_class = 0x7f0903a2;

        @DrawableRes
        public static final int guidepage_clickhere = 0x7f0903a3;

        @DrawableRes
        public static final int guidepage_dream_tip = 0x7f0903a4;

        @DrawableRes
        public static final int guidepage_dreamgroup = 0x7f0903a5;

        @DrawableRes
        public static final int half_medal = 0x7f0903a6;

        @DrawableRes
        public static final int hand_draw_bg = 0x7f0903a7;

        @DrawableRes
        public static final int handraw_description = 0x7f0903a8;

        @DrawableRes
        public static final int head_default_new = 0x7f0903a9;

        @DrawableRes
        public static final int head_snaplearn_default = 0x7f0903aa;

        @DrawableRes
        public static final int header_selector = 0x7f0903ab;

        @DrawableRes
        public static final int help_btu = 0x7f0903ac;

        @DrawableRes
        public static final int help_btu_press = 0x7f0903ad;

        @DrawableRes
        public static final int help_diy_replace = 0x7f0903ae;

        @DrawableRes
        public static final int hide_arrow_left = 0x7f0903af;

        @DrawableRes
        public static final int hide_arrow_right = 0x7f0903b0;

        @DrawableRes
        public static final int home_back1 = 0x7f0903b1;

        @DrawableRes
        public static final int home_back2 = 0x7f0903b2;

        @DrawableRes
        public static final int home_back3 = 0x7f0903b3;

        @DrawableRes
        public static final int home_back4 = 0x7f0903b4;

        @DrawableRes
        public static final int huati = 0x7f0903b5;

        @DrawableRes
        public static final int ic_arrow = 0x7f0903b6;

        @DrawableRes
        public static final int ic_bg_rankinglist = 0x7f0903b7;

        @DrawableRes
        public static final int ic_bg_rankinglist2 = 0x7f0903b8;

        @DrawableRes
        public static final int ic_icon_amountofplay = 0x7f0903b9;

        @DrawableRes
        public static final int ic_icon_choice_nor = 0x7f0903ba;

        @DrawableRes
        public static final int ic_icon_choice_sel = 0x7f0903bb;

        @DrawableRes
        public static final int ic_icon_diamond = 0x7f0903bc;

        @DrawableRes
        public static final int ic_icon_lock = 0x7f0903bd;

        @DrawableRes
        public static final int ic_icon_noclass = 0x7f0903be;

        @DrawableRes
        public static final int ic_icon_retry = 0x7f0903bf;

        @DrawableRes
        public static final int ic_icon_search_pre = 0x7f0903c0;

        @DrawableRes
        public static final int ic_icon_sorting = 0x7f0903c1;

        @DrawableRes
        public static final int ic_icon_success = 0x7f0903c2;

        @DrawableRes
        public static final int ic_icon_video = 0x7f0903c3;

        @DrawableRes
        public static final int ic_launcher = 0x7f0903c4;

        @DrawableRes
        public static final int ic_launcher_background = 0x7f0903c5;

        @DrawableRes
        public static final int ic_launcher_foreground = 0x7f0903c6;

        @DrawableRes
        public static final int ic_loading_rotate = 0x7f0903c7;

        @DrawableRes
        public static final int ic_pulltorefresh_arrow = 0x7f0903c8;

        @DrawableRes
        public static final int ic_pulltorefresh_arrow_up = 0x7f0903c9;

        @DrawableRes
        public static final int ic_stat_playing = 0x7f0903ca;

        @DrawableRes
        public static final int icon_10 = 0x7f0903cb;

        @DrawableRes
        public static final int icon_about_qqqun = 0x7f0903cc;

        @DrawableRes
        public static final int icon_aipay = 0x7f0903cd;

        @DrawableRes
        public static final int icon_album = 0x7f0903ce;

        @DrawableRes
        public static final int icon_allbanner_mark = 0x7f0903cf;

        @DrawableRes
        public static final int icon_answer_debug = 0x7f0903d0;

        @DrawableRes
        public static final int icon_answer_gray = 0x7f0903d1;

        @DrawableRes
        public static final int icon_answer_resurgence = 0x7f0903d2;

        @DrawableRes
        public static final int icon_answerquestion_trends = 0x7f0903d3;

        @DrawableRes
        public static final int icon_appicon_launchpage = 0x7f0903d4;

        @DrawableRes
        public static final int icon_appicon_loginpage = 0x7f0903d5;

        @DrawableRes
        public static final int icon_appicon_loginpage_white = 0x7f0903d6;

        @DrawableRes
        public static final int icon_ar_normal = 0x7f0903d7;

        @DrawableRes
        public static final int icon_ar_pressed = 0x7f0903d8;

        @DrawableRes
        public static final int icon_ar_select = 0x7f0903d9;

        @DrawableRes
        public static final int icon_arclass_addclass = 0x7f0903da;

        @DrawableRes
        public static final int icon_arclass_dark = 0x7f0903db;

        @DrawableRes
        public static final int icon_arclass_highligt = 0x7f0903dc;

        @DrawableRes
        public static final int icon_arrows_down = 0x7f0903dd;

        @DrawableRes
        public static final int icon_arrows_up = 0x7f0903de;

        @DrawableRes
        public static final int icon_back_balloon = 0x7f0903df;

        @DrawableRes
        public static final int icon_back_golden = 0x7f0903e0;

        @DrawableRes
        public static final int icon_backbtn_black = 0x7f0903e1;

        @DrawableRes
        public static final int icon_backbtn_white = 0x7f0903e2;

        @DrawableRes
        public static final int icon_before_darkk = 0x7f0903e3;

        @DrawableRes
        public static final int icon_before_highlight = 0x7f0903e4;

        @DrawableRes
        public static final int icon_bg_purchasevip2 = 0x7f0903e5;

        @DrawableRes
        public static final int icon_bg_vipcard_blackbg = 0x7f0903e6;

        @DrawableRes
        public static final int icon_bind_success = 0x7f0903e7;

        @DrawableRes
        public static final int icon_book = 0x7f0903e8;

        @DrawableRes
        public static final int icon_book_arkt = 0x7f0903e9;

        @DrawableRes
        public static final int icon_book_arkt2 = 0x7f0903ea;

        /**
         * icon_book_cancal and icon_book_cancel (next) differ by one letter but are separate
         * entries with separate IDs (0x7f0903eb and 0x7f0903ec). Use the name the drawable is
         * actually stored under, because the two are not interchangeable.
         */
        @DrawableRes
        public static final int icon_book_cancal = 0x7f0903eb;

        @DrawableRes
        public static final int icon_book_cancel = 0x7f0903ec;

        @DrawableRes
        public static final int icon_book_category = 0x7f0903ed;

        @DrawableRes
        public static final int icon_book_delete = 0x7f0903ee;

        @DrawableRes
        public static final int icon_book_firstcharge = 0x7f0903ef;

        @DrawableRes
        public static final int icon_book_guide = 0x7f0903f0;

        @DrawableRes
        public static final int icon_book_guide_iv = 0x7f0903f1;

        @DrawableRes
        public static final int icon_book_home_fl_fenlei = 0x7f0903f2;

        @DrawableRes
        public static final int icon_book_new = 0x7f0903f3;

        @DrawableRes
        public static final int icon_book_notupload = 0x7f0903f4;

        @DrawableRes
        public static final int icon_book_title = 0x7f0903f5;

        @DrawableRes
        public static final int icon_book_update = 0x7f0903f6;

        @DrawableRes
        public static final int icon_book_upload = 0x7f0903f7;

        @DrawableRes
        public static final int icon_book_zip = 0x7f0903f8;

        @DrawableRes
        public static final int icon_bookdetail_intro1 = 0x7f0903f9;

        @DrawableRes
        public static final int icon_bookdetail_intro2 = 0x7f0903fa;

        @DrawableRes
        public static final int icon_bookdetail_intro3 = 0x7f0903fb;

        @DrawableRes
        public static final int icon_bookdetail_navi_gas_no = 0x7f0903fc;

        @DrawableRes
        public static final int icon_bookmark_nor = 0x7f0903fd;

        @DrawableRes
        public static final int icon_bookmark_scor = 0x7f0903fe;

        @DrawableRes
        public static final int icon_bookmark_sel = 0x7f0903ff;

        @DrawableRes
        public static final int icon_bookpage_intro_fold = 0x7f090400;

        @DrawableRes
        public static final int icon_bookpage_intro_open = 0x7f090401;

        @DrawableRes
        public static final int icon_bookpage_starfull = 0x7f090402;

        @DrawableRes
        public static final int icon_bookpage_starhalf = 0x7f090403;

        @DrawableRes
        public static final int icon_bookpage_starnon = 0x7f090404;

        @DrawableRes
        public static final int icon_bookstatus_delete = 0x7f090405;

        @DrawableRes
        public static final int icon_bookstatus_download = 0x7f090406;

        @DrawableRes
        public static final int icon_bookstatus_pause = 0x7f090407;

        @DrawableRes
        public static final int icon_bookstatus_radio = 0x7f090408;

        @DrawableRes
        public static final int icon_bookstatus_radiocheck = 0x7f090409;

        @DrawableRes
        public static final int icon_bookstatus_updata = 0x7f09040a;

        @DrawableRes
        public static final int icon_bookstatus_waiting = 0x7f09040b;

        @DrawableRes
        public static final int icon_cancel = 0x7f09040c;

        @DrawableRes
        public static final int icon_card_listen = 0x7f09040d;

        @DrawableRes
        public static final int icon_card_look = 0x7f09040e;

        @DrawableRes
        public static final int icon_cell_mine_expensecalendar = 0x7f09040f;

        @DrawableRes
        public static final int icon_class_add = 0x7f090410;

        @DrawableRes
        public static final int icon_class_added = 0x7f090411;

        @DrawableRes
        public static final int icon_class_fire = 0x7f090412;

        @DrawableRes
        public static final int icon_close = 0x7f090413;

        @DrawableRes
        public static final int icon_close_ground = 0x7f090414;

        @DrawableRes
        public static final int icon_close_white = 0x7f090415;

        @DrawableRes
        public static final int icon_code = 0x7f090416;

        @DrawableRes
        public static final int icon_coin = 0x7f090417;

        @DrawableRes
        public static final int icon_coin_mxz = 0x7f090418;

        @DrawableRes
        public static final int icon_comment = 0x7f090419;

        @DrawableRes
        public static final int icon_condition_arrowdown = 0x7f09041a;

        @DrawableRes
        public static final int icon_condition_arrowdown_red = 0x7f09041b;

        @DrawableRes
        public static final int icon_condition_arrowup = 0x7f09041c;

        @DrawableRes
        public static final int icon_condition_arrowup_red = 0x7f09041d;

        @DrawableRes
        public static final int icon_contact_feedback = 0x7f09041e;

        @DrawableRes
        public static final int icon_cornermark_rankinglist = 0x7f09041f;

        @DrawableRes
        public static final int icon_cornermark_shop = 0x7f090420;

        @DrawableRes
        public static final int icon_coupon = 0x7f090421;

        @DrawableRes
        public static final int icon_courseware_download = 0x7f090422;

        @DrawableRes
        public static final int icon_courseware_finish = 0x7f090423;

        @DrawableRes
        public static final int icon_courseware_stop = 0x7f090424;

        @DrawableRes
        public static final int icon_courseware_update = 0x7f090425;

        @DrawableRes
        public static final int icon_courseware_wait = 0x7f090426;

        @DrawableRes
        public static final int icon_daily_coin = 0x7f090427;

        @DrawableRes
        public static final int icon_daily_data = 0x7f090428;

        @DrawableRes
        public static final int icon_daily_feedback = 0x7f090429;

        @DrawableRes
        public static final int icon_daily_qqshare = 0x7f09042a;

        @DrawableRes
        public static final int icon_daily_qzone = 0x7f09042b;

        @DrawableRes
        public static final int icon_daily_regist = 0x7f09042c;

        @DrawableRes
        public static final int icon_daily_wechatcircle = 0x7f09042d;

        @DrawableRes
        public static final int icon_daily_wechatshare = 0x7f09042e;

        @DrawableRes
        public static final int icon_dan1 = 0x7f09042f;

        @DrawableRes
        public static final int icon_delete = 0x7f090430;

        @DrawableRes
        public static final int icon_dialog_close = 0x7f090431;

        @DrawableRes
        public static final int icon_diamond = 0x7f090432;

        @DrawableRes
        public static final int icon_diamond2 = 0x7f090433;

        @DrawableRes
        public static final int icon_direction_switch = 0x7f090434;

        @DrawableRes
        public static final int icon_discountcoupon_firstcharge = 0x7f090435;

        @DrawableRes
        public static final int icon_dl = 0x7f090436;

        @DrawableRes
        public static final int icon_down = 0x7f090437;

        @DrawableRes
        public static final int icon_download = 0x7f090438;

        @DrawableRes
        public static final int icon_download_02 = 0x7f090439;

        @DrawableRes
        public static final int icon_download_03 = 0x7f09043a;

        @DrawableRes
        public static final int icon_download_04 = 0x7f09043b;

        @DrawableRes
        public static final int icon_download_05 = 0x7f09043c;

        /**
         * The numbered suffixes are not the entry index: icon_download_05 is 0x7f09043c and
         * icon_download_07 is 0x7f09043d, with nothing between them. Do not derive one of these
         * IDs from another by arithmetic on the suffix.
         */
        @DrawableRes
        public static final int icon_download_07 = 0x7f09043d;

        @DrawableRes
        public static final int icon_download_blue = 0x7f09043e;

        @DrawableRes
        public static final int icon_downloading = 0x7f09043f;

        @DrawableRes
        public static final int icon_downloading_blue = 0x7f090440;

        @DrawableRes
        public static final int icon_dream_diamond = 0x7f090441;

        @DrawableRes
        public static final int icon_dream_diamond_default = 0x7f090442;

        @DrawableRes
        public static final int icon_dreamcoins_firstcharge = 0x7f090443;

        @DrawableRes
        public static final int icon_ebookbtn = 0x7f090444;

        @DrawableRes
        public static final int icon_edit = 0x7f090445;

        @DrawableRes
        public static final int icon_edit_enable = 0x7f090446;

        @DrawableRes
        public static final int icon_egg_firstcharge = 0x7f090447;

        @DrawableRes
        public static final int icon_facebook = 0x7f090448;

        @DrawableRes
        public static final int icon_finish_new = 0x7f090449;

        @DrawableRes
        public static final int icon_freecourse = 0x7f09044a;

        @DrawableRes
        public static final int icon_gamepage_game = 0x7f09044b;

        @DrawableRes
        public static final int icon_gashaponmachine_trends = 0x7f09044c;

        @DrawableRes
        public static final int icon_general_additem = 0x7f09044d;

        @DrawableRes
        public static final int icon_general_arrowdown = 0x7f09044e;

        @DrawableRes
        public static final int icon_general_arrowright = 0x7f09044f;

        @DrawableRes
        public static final int icon_general_done_white = 0x7f090450;

        @DrawableRes
        public static final int icon_general_popclose = 0x7f090451;

        @DrawableRes
        public static final int icon_general_videoclip = 0x7f090452;

        @DrawableRes
        public static final int icon_go_read = 0x7f090453;

        @DrawableRes
        public static final int icon_go_read_blue = 0x7f090454;

        @DrawableRes
        public static final int icon_go_test = 0x7f090455;

        @DrawableRes
        public static final int icon_go_test_green = 0x7f090456;

        @DrawableRes
        public static final int icon_googleplus = 0x7f090457;

        @DrawableRes
        public static final int icon_grade = 0x7f090458;

        @DrawableRes
        public static final int icon_guide_icon = 0x7f090459;

        @DrawableRes
        public static final int icon_guide_web = 0x7f09045a;

        @DrawableRes
        public static final int icon_has_sign = 0x7f09045b;

        @DrawableRes
        public static final int icon_has_unload = 0x7f09045c;

        @DrawableRes
        public static final int icon_head_highlight = 0x7f09045d;

        @DrawableRes
        public static final int icon_head_nor = 0x7f09045e;

        @DrawableRes
        public static final int icon_heart_empty = 0x7f09045f;

        @DrawableRes
        public static final int icon_heart_fill = 0x7f090460;

        @DrawableRes
        public static final int icon_heart_half = 0x7f090461;

        @DrawableRes
        public static final int icon_image_loading = 0x7f090462;

        @DrawableRes
        public static final int icon_individualchallenge = 0x7f090463;

        @DrawableRes
        public static final int icon_instagram = 0x7f090464;

        @DrawableRes
        public static final int icon_invite = 0x7f090465;

        @DrawableRes
        public static final int icon_label_unread = 0x7f090466;

        @DrawableRes
        public static final int icon_letter_image_send = 0x7f090467;

        @DrawableRes
        public static final int icon_letter_share = 0x7f090468;

        @DrawableRes
        public static final int icon_letter_share_pressed = 0x7f090469;

        @DrawableRes
        public static final int icon_letter_text_send = 0x7f09046a;

        @DrawableRes
        public static final int icon_light_dark = 0x7f09046b;

        @DrawableRes
        public static final int icon_light_dot = 0x7f09046c;

        @DrawableRes
        public static final int icon_light_icon = 0x7f09046d;

        @DrawableRes
        public static final int icon_loading = 0x7f09046e;

        @DrawableRes
        public static final int icon_loading_mum = 0x7f09046f;

        @DrawableRes
        public static final int icon_localpage_more = 0x7f090470;

        @DrawableRes
        public static final int icon_localpage_sort = 0x7f090471;

        @DrawableRes
        public static final int icon_localpage_updataall = 0x7f090472;

        @DrawableRes
        public static final int icon_lock = 0x7f090473;

        @DrawableRes
        public static final int icon_lock_model_clear = 0x7f090474;

        @DrawableRes
        public static final int icon_lock_model_lock = 0x7f090475;

        @DrawableRes
        public static final int icon_login_illus = 0x7f090476;

        @DrawableRes
        public static final int icon_login_select = 0x7f090477;

        @DrawableRes
        public static final int icon_login_select_press = 0x7f090478;

        @DrawableRes
        public static final int icon_loginloading = 0x7f090479;

        @DrawableRes
        public static final int icon_loginloading_btn = 0x7f09047a;

        @DrawableRes
        public static final int icon_loginpsw_eyeclose = 0x7f09047b;

        @DrawableRes
        public static final int icon_loginpsw_eyeopen = 0x7f09047c;

        @DrawableRes
        public static final int icon_logo = 0x7f09047d;

        @DrawableRes
        public static final int icon_lose = 0x7f09047e;

        @DrawableRes
        public static final int icon_make = 0x7f09047f;

        @DrawableRes
        public static final int icon_marker_page_deleted = 0x7f090480;

        @DrawableRes
        public static final int icon_message = 0x7f090481;

        @DrawableRes
        public static final int icon_model_share = 0x7f090482;

        @DrawableRes
        public static final int icon_mxq = 0x7f090483;

        @DrawableRes
        public static final int icon_mxq_share = 0x7f090484;

        @DrawableRes
        public static final int icon_mxq_share_pressed = 0x7f090485;

        @DrawableRes
        public static final int icon_mxr = 0x7f090486;

        @DrawableRes
        public static final int icon_my_knowledge_tree = 0x7f090487;

        @DrawableRes
        public static final int icon_mycoupons_none = 0x7f090488;

        @DrawableRes
        public static final int icon_news = 0x7f090489;

        @DrawableRes
        public static final int icon_next_highlight = 0x7f09048a;

        @DrawableRes
        public static final int icon_no1 = 0x7f09048b;

        @DrawableRes
        public static final int icon_no2 = 0x7f09048c;

        @DrawableRes
        public static final int icon_no3 = 0x7f09048d;

        @DrawableRes
        public static final int icon_no_bind = 0x7f09048e;

        @DrawableRes
        public static final int icon_noadd = 0x7f09048f;

        @DrawableRes
        public static final int icon_not_like = 0x7f090490;

        @DrawableRes
        public static final int icon_notips = 0x7f090491;

        @DrawableRes
        public static final int icon_notips_select = 0x7f090492;

        @DrawableRes
        public static final int icon_online_header_more = 0x7f090493;

        @DrawableRes
        public static final int icon_page_deleted_sel = 0x7f090494;

        @DrawableRes
        public static final int icon_page_share = 0x7f090495;

        /**
         * icon_palyer_progress_forward15s and icon_player_progress_forward15s_highlight are
         * spelled differently, so they sort apart and have unrelated entry indexes (0x0496 and
         * 0x04b3). Code that pairs a normal and a highlighted icon has to name both fields
         * explicitly.
         */
        @DrawableRes
        public static final int icon_palyer_progress_forward15s = 0x7f090496;

        /**
         * This name begins with icon_palyer, like the forward15s field above it, while
         * icon_player_star_click does not. The two star drawables are therefore not adjacent in ID
         * order (0x0497 and 0x04b4).
         */
        @DrawableRes
        public static final int icon_palyer_star_normal = 0x7f090497;

        @DrawableRes
        public static final int icon_pause = 0x7f090498;

        @DrawableRes
        public static final int icon_pause_blue = 0x7f090499;

        @DrawableRes
        public static final int icon_pay_diamond = 0x7f09049a;

        @DrawableRes
        public static final int icon_pay_diamond_gray = 0x7f09049b;

        @DrawableRes
        public static final int icon_pay_go = 0x7f09049c;

        @DrawableRes
        public static final int icon_paybar_shopcar = 0x7f09049d;

        @DrawableRes
        public static final int icon_paybar_unheart = 0x7f09049e;

        @DrawableRes
        public static final int icon_pgc_blank = 0x7f09049f;

        @DrawableRes
        public static final int icon_pgc_blank_sel = 0x7f0904a0;

        @DrawableRes
        public static final int icon_pgc_show = 0x7f0904a1;

        @DrawableRes
        public static final int icon_pgc_show_sel = 0x7f0904a2;

        @DrawableRes
        public static final int icon_pk_crown = 0x7f0904a3;

        @DrawableRes
        public static final int icon_pk_result_badge = 0x7f0904a4;

        @DrawableRes
        public static final int icon_pk_result_bg = 0x7f0904a5;

        @DrawableRes
        public static final int icon_pk_result_failure = 0x7f0904a6;

        @DrawableRes
        public static final int icon_pk_result_success = 0x7f0904a7;

        @DrawableRes
        public static final int icon_pk_result_tie = 0x7f0904a8;

        @DrawableRes
        public static final int icon_placeholderfigure1 = 0x7f0904a9;

        @DrawableRes
        public static final int icon_placeholderfigure2 = 0x7f0904aa;

        @DrawableRes
        public static final int icon_play_fold = 0x7f0904ab;

        @DrawableRes
        public static final int icon_play_fold_right = 0x7f0904ac;

        @DrawableRes
        public static final int icon_play_unfold_left = 0x7f0904ad;

        @DrawableRes
        public static final int icon_playcontrol_brightnesshover = 0x7f0904ae;

        @DrawableRes
        public static final int icon_playcontrol_volumehover = 0x7f0904af;

        /**
         * The icon_player_progress fields run in one block from 0x7f0904b0 to 0x7f0904b3, apart
         * from the icon_palyer forward field at 0x7f090496. Any lookup that assumes every
         * player-progress ID lies in a single contiguous range misses that field.
         */
        @DrawableRes
        public static final int icon_player_progress = 0x7f0904b0;

        @DrawableRes
        public static final int icon_player_progress_back15s = 0x7f0904b1;

        @DrawableRes
        public static final int icon_player_progress_back15s_highlight = 0x7f0904b2;

        @DrawableRes
        public static final int icon_player_progress_forward15s_highlight = 0x7f0904b3;

        @DrawableRes
        public static final int icon_player_star_click = 0x7f0904b4;

        /**
         * Last field of the class, at entry index 0x04b5. The first field is at 0x0389, so this
         * class spans 0x04b5 - 0x0389 + 1 = 301 consecutive IDs. If a field is added in name
         * order, the value it gets from that position shifts the index of every later name by one.
         * Every user of those later names then needs recompiling.
         */
        @DrawableRes
        public static final int icon_player_stop_click = 0x7f0904b5;
    }

}
