package com.syviria.bookhome;

import android.support.annotation.IdRes;

// Resource id constants for the id_2 group.
public final class R2 {
    /**
     * Every member is a static final int with a constant initializer, so the compiler copies each
     * value into any class that reads it. A changed value here does not reach a class compiled
     * against the old one until that class is rebuilt too. Because they are constants, these names
     * can also serve as case labels in a switch on a view id.
     */
    public static final class id_2 {
        @IdRes
        public static final int iv_mark = 0x7f0c045e;
        /**
         * No two constants share a value, so each name picks out one distinct id. If two names
         * shared a value, a lookup by either name would reach the same view.
         */
        @IdRes
        public static final int iv_mark_add = 0x7f0c045f;
        /**
         * Every value is below 0x80000000, so every id here is a positive int. A 0 or a negative
         * number used to mean "no id" can never match any of them.
         */
        @IdRes
        public static final int iv_mark_bg = 0x7f0c0460;
        @IdRes
        public static final int iv_mark_save = 0x7f0c0461;
        @IdRes
        public static final int iv_marker = 0x7f0c0462;
        @IdRes
        public static final int iv_marker_change = 0x7f0c0463;
        @IdRes
        public static final int iv_mask = 0x7f0c0464;
        @IdRes
        public static final int iv_media = 0x7f0c0465;
        @IdRes
        public static final int iv_media_cover = 0x7f0c0466;
        @IdRes
        public static final int iv_min = 0x7f0c0467;
        @IdRes
        public static final int iv_mission_state = 0x7f0c0468;
        @IdRes
        public static final int iv_model_lock = 0x7f0c0469;
        @IdRes
        public static final int iv_msg_arrow = 0x7f0c046a;
        @IdRes
        public static final int iv_mxb = 0x7f0c046b;
        @IdRes
        public static final int iv_mxz = 0x7f0c046c;
        @IdRes
        public static final int iv_my_avatar = 0x7f0c046d;
        @IdRes
        public static final int iv_my_crown = 0x7f0c046e;
        @IdRes
        public static final int iv_my_rank = 0x7f0c046f;
        @IdRes
        public static final int iv_nature = 0x7f0c0470;
        @IdRes
        public static final int iv_new_back = 0x7f0c0471;
        @IdRes
        public static final int iv_new_icon = 0x7f0c0472;
        @IdRes
        public static final int iv_news = 0x7f0c0473;
        @IdRes
        public static final int iv_next = 0x7f0c0474;
        @IdRes
        public static final int iv_no_bind = 0x7f0c0475;
        @IdRes
        public static final int iv_no_data = 0x7f0c0476;
        @IdRes
        public static final int iv_no_diy_book = 0x7f0c0477;
        @IdRes
        public static final int iv_no_knowledge_tree = 0x7f0c0478;
        @IdRes
        public static final int iv_normal_album_help = 0x7f0c0479;
        @IdRes
        public static final int iv_normal_fuwei_help = 0x7f0c047a;
        @IdRes
        public static final int iv_other_avatar = 0x7f0c047b;
        @IdRes
        public static final int iv_other_crown = 0x7f0c047c;
        @IdRes
        public static final int iv_page_selected = 0x7f0c047d;
        @IdRes
        public static final int iv_paint = 0x7f0c047e;
        @IdRes
        public static final int iv_panoloading = 0x7f0c047f;
        @IdRes
        public static final int iv_panoloadingcopy = 0x7f0c0480;
        @IdRes
        public static final int iv_pay_type = 0x7f0c0481;
        @IdRes
        public static final int iv_phone_bind = 0x7f0c0482;
        @IdRes
        public static final int iv_phone_right = 0x7f0c0483;
        @IdRes
        public static final int iv_photo_content = 0x7f0c0484;
        @IdRes
        public static final int iv_pic = 0x7f0c0485;
        @IdRes
        public static final int iv_pic_content = 0x7f0c0486;
        @IdRes
        public static final int iv_play = 0x7f0c0487;
        @IdRes
        public static final int iv_play_pause = 0x7f0c0488;
        @IdRes
        public static final int iv_plus = 0x7f0c0489;
        @IdRes
        public static final int iv_point_me = 0x7f0c048a;
        @IdRes
        public static final int iv_praise = 0x7f0c048b;
        @IdRes
        public static final int iv_preview = 0x7f0c048c;
        @IdRes
        public static final int iv_preview_page = 0x7f0c048d;
        @IdRes
        public static final int iv_purchase_history = 0x7f0c048e;
        @IdRes
        public static final int iv_qq_bind = 0x7f0c048f;
        @IdRes
        public static final int iv_qrcode = 0x7f0c0490;
        @IdRes
        public static final int iv_query = 0x7f0c0491;
        @IdRes
        public static final int iv_question = 0x7f0c0492;
        @IdRes
        public static final int iv_read_state = 0x7f0c0493;
        @IdRes
        public static final int iv_read_through = 0x7f0c0494;
        @IdRes
        public static final int iv_reading_animation = 0x7f0c0495;
        @IdRes
        public static final int iv_recognize = 0x7f0c0496;
        @IdRes
        public static final int iv_recommend_book_icon1 = 0x7f0c0497;
        @IdRes
        public static final int iv_recommend_book_icon2 = 0x7f0c0498;
        @IdRes
        public static final int iv_recommend_book_icon3 = 0x7f0c0499;
        @IdRes
        public static final int iv_recommend_cover = 0x7f0c049a;
        @IdRes
        public static final int iv_recommend_qa = 0x7f0c049b;
        @IdRes
        public static final int iv_record = 0x7f0c049c;
        @IdRes
        public static final int iv_red_big = 0x7f0c049d;
        @IdRes
        public static final int iv_red_circle = 0x7f0c049e;
        @IdRes
        public static final int iv_red_comment = 0x7f0c049f;
        @IdRes
        public static final int iv_red_letter = 0x7f0c04a0;
        @IdRes
        public static final int iv_red_small = 0x7f0c04a1;
        @IdRes
        public static final int iv_refresh = 0x7f0c04a2;
        @IdRes
        public static final int iv_remain_time = 0x7f0c04a3;
        @IdRes
        public static final int iv_replay = 0x7f0c04a4;
        @IdRes
        public static final int iv_res_icon = 0x7f0c04a5;
        @IdRes
        public static final int iv_right = 0x7f0c04a6;
        @IdRes
        public static final int iv_right_arrow_msg = 0x7f0c04a7;
        @IdRes
        public static final int iv_rotation = 0x7f0c04a8;
        @IdRes
        public static final int iv_rubbish = 0x7f0c04a9;
        @IdRes
        public static final int iv_scan = 0x7f0c04aa;
        @IdRes
        public static final int iv_scan_help = 0x7f0c04ab;
        @IdRes
        public static final int iv_scan_line = 0x7f0c04ac;
        @IdRes
        public static final int iv_science = 0x7f0c04ad;
        @IdRes
        public static final int iv_screen_background = 0x7f0c04ae;
        @IdRes
        public static final int iv_screen_bg = 0x7f0c04af;
        @IdRes
        public static final int iv_scroll_guid = 0x7f0c04b0;
        @IdRes
        public static final int iv_searching = 0x7f0c04b1;
        @IdRes
        public static final int iv_second_content = 0x7f0c04b2;
        @IdRes
        public static final int iv_second_dot = 0x7f0c04b3;
        @IdRes
        public static final int iv_second_type_pic = 0x7f0c04b4;
        @IdRes
        public static final int iv_see_all = 0x7f0c04b5;
        @IdRes
        public static final int iv_select = 0x7f0c04b6;
        @IdRes
        public static final int iv_selected = 0x7f0c04b7;
        @IdRes
        public static final int iv_shake_egg = 0x7f0c04b8;
        @IdRes
        public static final int iv_shake_egg_topic_page = 0x7f0c04b9;
        @IdRes
        public static final int iv_share = 0x7f0c04ba;
        @IdRes
        public static final int iv_share_4d_book = 0x7f0c04bb;
        @IdRes
        public static final int iv_share_close = 0x7f0c04bc;
        @IdRes
        public static final int iv_share_friend = 0x7f0c04bd;
        @IdRes
        public static final int iv_share_moments = 0x7f0c04be;
        @IdRes
        public static final int iv_share_qq = 0x7f0c04bf;
        @IdRes
        public static final int iv_share_qrcode = 0x7f0c04c0;
        @IdRes
        public static final int iv_share_qzone = 0x7f0c04c1;
        @IdRes
        public static final int iv_share_wechat = 0x7f0c04c2;
        @IdRes
        public static final int iv_shop_cart = 0x7f0c04c3;
        @IdRes
        public static final int iv_show_hide = 0x7f0c04c4;
        @IdRes
        public static final int iv_show_sign = 0x7f0c04c5;
        @IdRes
        public static final int iv_sign_dialog = 0x7f0c04c6;
        @IdRes
        public static final int iv_signin = 0x7f0c04c7;
        @IdRes
        public static final int iv_sina_bind = 0x7f0c04c8;
        @IdRes
        public static final int iv_special_topic_pic = 0x7f0c04c9;
        @IdRes
        public static final int iv_special_zone_icon = 0x7f0c04ca;
        @IdRes
        public static final int iv_start_pause = 0x7f0c04cb;
        @IdRes
        public static final int iv_stub = 0x7f0c04cc;
        @IdRes
        public static final int iv_subject_banner = 0x7f0c04cd;
        @IdRes
        public static final int iv_success = 0x7f0c04ce;
        @IdRes
        public static final int iv_tag = 0x7f0c04cf;
        @IdRes
        public static final int iv_temp = 0x7f0c04d0;
        @IdRes
        public static final int iv_test = 0x7f0c04d1;
        @IdRes
        public static final int iv_third_dot = 0x7f0c04d2;
        @IdRes
        public static final int iv_third_type_pic = 0x7f0c04d3;
        @IdRes
        public static final int iv_thumbnail_down = 0x7f0c04d4;
        @IdRes
        public static final int iv_thumbnail_left = 0x7f0c04d5;
        @IdRes
        public static final int iv_thumbnail_right = 0x7f0c04d6;
        @IdRes
        public static final int iv_thumbnail_up = 0x7f0c04d7;
        @IdRes
        public static final int iv_tip = 0x7f0c04d8;
        @IdRes
        public static final int iv_tmp_search = 0x7f0c04d9;
        @IdRes
        public static final int iv_topic = 0x7f0c04da;
        @IdRes
        public static final int iv_topic_icon = 0x7f0c04db;
        @IdRes
        public static final int iv_transmit = 0x7f0c04dc;
        @IdRes
        public static final int iv_transpond_book_cover = 0x7f0c04dd;
        @IdRes
        public static final int iv_ugc_iKnow = 0x7f0c04de;
        @IdRes
        public static final int iv_ugc_read_continue = 0x7f0c04df;
        @IdRes
        public static final int iv_ugc_read_continue1 = 0x7f0c04e0;
        @IdRes
        public static final int iv_ugc_read_through = 0x7f0c04e1;
        @IdRes
        public static final int iv_unload = 0x7f0c04e2;
        @IdRes
        public static final int iv_update = 0x7f0c04e3;
        @IdRes
        public static final int iv_update_version = 0x7f0c04e4;
        @IdRes
        public static final int iv_user_image = 0x7f0c04e5;
        @IdRes
        public static final int iv_userhead = 0x7f0c04e6;
        @IdRes
        public static final int iv_userhead_other = 0x7f0c04e7;
        @IdRes
        public static final int iv_video = 0x7f0c04e8;
        @IdRes
        public static final int iv_viewPager = 0x7f0c04e9;
        @IdRes
        public static final int iv_vip_flag = 0x7f0c04ea;
        @IdRes
        public static final int iv_volume = 0x7f0c04eb;
        @IdRes
        public static final int iv_vs = 0x7f0c04ec;
        @IdRes
        public static final int iv_weixin_bind = 0x7f0c04ed;
        @IdRes
        public static final int iv_whatsapp = 0x7f0c04ee;
        @IdRes
        public static final int iv_zan = 0x7f0c04ef;
        @IdRes
        public static final int iv_zone = 0x7f0c04f0;
        @IdRes
        public static final int iv_zoom_out = 0x7f0c04f1;
        /**
         * Names are declared in plain character-code order, and the values rise with that order.
         * So jt_content at 0x7f0c04f2 directly follows iv_zoom_out at 0x7f0c04f1.
         */
        @IdRes
        public static final int jt_content = 0x7f0c04f2;
        @IdRes
        public static final int just_see = 0x7f0c04f3;
        @IdRes
        public static final int label = 0x7f0c04f4;
        @IdRes
        public static final int label_list = 0x7f0c04f5;
        @IdRes
        public static final int largeLabel = 0x7f0c04f6;
        @IdRes
        public static final int last_refresh_time = 0x7f0c04f7;
        @IdRes
        public static final int launch_product_query = 0x7f0c04f8;
        @IdRes
        public static final int lay = 0x7f0c04f9;
        /**
         * In this order a capital letter sorts before an underscore. That puts layoutSameUser
         * ahead of layout_name.
         */
        @IdRes
        public static final int layoutSameUser = 0x7f0c04fa;
        @IdRes
        public static final int layout_name = 0x7f0c04fb;
        @IdRes
        public static final int layout_title = 0x7f0c04fc;
        @IdRes
        public static final int lb_cancel = 0x7f0c04fd;
        @IdRes
        public static final int lb_confirm = 0x7f0c04fe;
        @IdRes
        public static final int lc_close = 0x7f0c04ff;
        @IdRes
        public static final int lc_light_seekBar = 0x7f0c0500;
        @IdRes
        public static final int lc_linear_one = 0x7f0c0501;
        @IdRes
        public static final int lc_title = 0x7f0c0502;
        @IdRes
        public static final int lead_recyclerView = 0x7f0c0503;
        @IdRes
        public static final int left = 0x7f0c0504;
        @IdRes
        public static final int limit_tv = 0x7f0c0505;
        @IdRes
        public static final int limited_content_rlt = 0x7f0c0506;
        @IdRes
        public static final int limited_end_txt = 0x7f0c0507;
        @IdRes
        public static final int limited_time_books = 0x7f0c0508;
        @IdRes
        public static final int line = 0x7f0c0509;
        /**
         * Digits sort before the underscore, so line1 to line3 sit between line and
         * line_account_bind.
         */
        @IdRes
        public static final int line1 = 0x7f0c050a;
        @IdRes
        public static final int line2 = 0x7f0c050b;
        @IdRes
        public static final int line3 = 0x7f0c050c;
        @IdRes
        public static final int line_account_bind = 0x7f0c050d;
        @IdRes
        public static final int line_alter_pwd = 0x7f0c050e;
        @IdRes
        public static final int line_mxb = 0x7f0c050f;
        @IdRes
        public static final int line_recommend_qa = 0x7f0c0510;
        @IdRes
        public static final int line_view = 0x7f0c0511;
        @IdRes
        public static final int linearLayout = 0x7f0c0512;
        @IdRes
        public static final int linear_bookmy = 0x7f0c0513;
        @IdRes
        public static final int linear_bookshelf = 0x7f0c0514;
        @IdRes
        public static final int linear_bookstore = 0x7f0c0515;
        @IdRes
        public static final int linear_found = 0x7f0c0516;
        /**
         * The underscore sorts before lower case letters. That keeps linear_found ahead of
         * linearlayout_third_login.
         */
        @IdRes
        public static final int linearlayout_third_login = 0x7f0c0517;
        @IdRes
        public static final int linkLayout = 0x7f0c0518;
        @IdRes
        public static final int linkList = 0x7f0c0519;
        @IdRes
        public static final int listMode = 0x7f0c051a;
        @IdRes
        public static final int list_item = 0x7f0c051b;
        @IdRes
        public static final int listview = 0x7f0c051c;
        @IdRes
        public static final int listview_foot_more = 0x7f0c051d;
        @IdRes
        public static final int listview_foot_progress = 0x7f0c051e;
        @IdRes
        public static final int listview_header_arrow = 0x7f0c051f;
        @IdRes
        public static final int listview_header_content = 0x7f0c0520;
        @IdRes
        public static final int listview_header_progressbar = 0x7f0c0521;
        @IdRes
        public static final int listview_header_text = 0x7f0c0522;
        @IdRes
        public static final int ll = 0x7f0c0523;
        /**
         * All the llX names come before the first ll_ name because capitals sort before the
         * underscore.
         */
        @IdRes
        public static final int llAll = 0x7f0c0524;
        @IdRes
        public static final int llArt = 0x7f0c0525;
        @IdRes
        public static final int llArtImage = 0x7f0c0526;
        @IdRes
        public static final int llBanner = 0x7f0c0527;
        @IdRes
        public static final int llBg = 0x7f0c0528;
        @IdRes
        public static final int llCheck = 0x7f0c0529;
        @IdRes
        public static final int llClass = 0x7f0c052a;
        @IdRes
        public static final int llDb = 0x7f0c052b;
        @IdRes
        public static final int llDescLayout = 0x7f0c052c;
        @IdRes
        public static final int llEmpty = 0x7f0c052d;
        @IdRes
        public static final int llHistory = 0x7f0c052e;
        @IdRes
        public static final int llImage = 0x7f0c052f;
        @IdRes
        public static final int llLesson = 0x7f0c0530;
        @IdRes
        public static final int llLocal = 0x7f0c0531;
        @IdRes
        public static final int llMine = 0x7f0c0532;
        @IdRes
        public static final int llOriginalPrice = 0x7f0c0533;
        @IdRes
        public static final int llPoint = 0x7f0c0534;
        @IdRes
        public static final int llPrepare = 0x7f0c0535;
        @IdRes
        public static final int llSelClass = 0x7f0c0536;
        @IdRes
        public static final int llSelLesson = 0x7f0c0537;
        @IdRes
        public static final int llSelTime = 0x7f0c0538;
        @IdRes
        public static final int llStars = 0x7f0c0539;
        @IdRes
        public static final int llStatusLayout = 0x7f0c053a;
        @IdRes
        public static final int llStep = 0x7f0c053b;
        @IdRes
        public static final int llTarget = 0x7f0c053c;
        @IdRes
        public static final int llTime = 0x7f0c053d;
        @IdRes
        public static final int llToast = 0x7f0c053e;
        @IdRes
        public static final int llWorks = 0x7f0c053f;
        /**
         * A capital M sorts before any lower case letter. So ll_Moments leads the ll_ block
         * instead of sitting next to ll_moments_share.
         */
        @IdRes
        public static final int ll_Moments = 0x7f0c0540;
        @IdRes
        public static final int ll_about_bg = 0x7f0c0541;
        @IdRes
        public static final int ll_add_del = 0x7f0c0542;
        @IdRes
        public static final int ll_address = 0x7f0c0543;
        @IdRes
        public static final int ll_advertising_parent = 0x7f0c0544;
        @IdRes
        public static final int ll_all = 0x7f0c0545;
        @IdRes
        public static final int ll_answer = 0x7f0c0546;
        @IdRes
        public static final int ll_bind_answer = 0x7f0c0547;
        @IdRes
        public static final int ll_bind_egg = 0x7f0c0548;
        @IdRes
        public static final int ll_book = 0x7f0c0549;
        @IdRes
        public static final int ll_book_detail = 0x7f0c054a;
        @IdRes
        public static final int ll_book_info = 0x7f0c054b;
        @IdRes
        public static final int ll_book_item_rootview = 0x7f0c054c;
        @IdRes
        public static final int ll_book_line = 0x7f0c054d;
        @IdRes
        public static final int ll_bottom = 0x7f0c054e;
        @IdRes
        public static final int ll_bottom__mongolia = 0x7f0c054f;
        @IdRes
        public static final int ll_bottom_guide = 0x7f0c0550;
        @IdRes
        public static final int ll_bottom_menu = 0x7f0c0551;
        @IdRes
        public static final int ll_bottom_vip_buy = 0x7f0c0552;
        @IdRes
        public static final int ll_btn_parent = 0x7f0c0553;
        @IdRes
        public static final int ll_buy_vip = 0x7f0c0554;
        @IdRes
        public static final int ll_canClick = 0x7f0c0555;
        @IdRes
        public static final int ll_cancel = 0x7f0c0556;
        @IdRes
        public static final int ll_channel = 0x7f0c0557;
        @IdRes
        public static final int ll_child_age = 0x7f0c0558;
        @IdRes
        public static final int ll_child_grade = 0x7f0c0559;
        @IdRes
        public static final int ll_class = 0x7f0c055a;
        @IdRes
        public static final int ll_close = 0x7f0c055b;
        @IdRes
        public static final int ll_comment = 0x7f0c055c;
        @IdRes
        public static final int ll_comment_cancel = 0x7f0c055d;
        @IdRes
        public static final int ll_comment_container = 0x7f0c055e;
        @IdRes
        public static final int ll_comment_delete = 0x7f0c055f;
        @IdRes
        public static final int ll_comment_first = 0x7f0c0560;
        @IdRes
        public static final int ll_comment_inform = 0x7f0c0561;
        @IdRes
        public static final int ll_comment_reply = 0x7f0c0562;
        @IdRes
        public static final int ll_comment_second = 0x7f0c0563;
        @IdRes
        public static final int ll_contact = 0x7f0c0564;
        @IdRes
        public static final int ll_container = 0x7f0c0565;
        @IdRes
        public static final int ll_container_reply = 0x7f0c0566;
        @IdRes
        public static final int ll_content = 0x7f0c0567;
        @IdRes
        public static final int ll_content_cancel = 0x7f0c0568;
        @IdRes
        public static final int ll_content_delete = 0x7f0c0569;
        @IdRes
        public static final int ll_content_look = 0x7f0c056a;
        @IdRes
        public static final int ll_continue_read_1 = 0x7f0c056b;
        @IdRes
        public static final int ll_custom = 0x7f0c056c;
        @IdRes
        public static final int ll_default = 0x7f0c056d;
        @IdRes
        public static final int ll_del = 0x7f0c056e;
        @IdRes
        public static final int ll_delete_add_page = 0x7f0c056f;
        @IdRes
        public static final int ll_delete_hide = 0x7f0c0570;
        @IdRes
        public static final int ll_desc = 0x7f0c0571;
        @IdRes
        public static final int ll_detail = 0x7f0c0572;
        @IdRes
        public static final int ll_detail_tel = 0x7f0c0573;
        @IdRes
        public static final int ll_dialog_head_view = 0x7f0c0574;
        @IdRes
        public static final int ll_dot = 0x7f0c0575;
        @IdRes
        public static final int ll_download = 0x7f0c0576;
        @IdRes
        public static final int ll_download_count = 0x7f0c0577;
        @IdRes
        public static final int ll_dream_group_dynamic = 0x7f0c0578;
        @IdRes
        public static final int ll_dynamic_transpond = 0x7f0c0579;
        @IdRes
        public static final int ll_edit = 0x7f0c057a;
        @IdRes
        public static final int ll_edit_age = 0x7f0c057b;
        @IdRes
        public static final int ll_edit_attention = 0x7f0c057c;
        @IdRes
        public static final int ll_edit_bg = 0x7f0c057d;
        @IdRes
        public static final int ll_edit_gender = 0x7f0c057e;
        @IdRes
        public static final int ll_edit_grade = 0x7f0c057f;
        @IdRes
        public static final int ll_edit_information = 0x7f0c0580;
        @IdRes
        public static final int ll_edit_menu = 0x7f0c0581;
        @IdRes
        public static final int ll_edit_nickname = 0x7f0c0582;
        @IdRes
        public static final int ll_egg = 0x7f0c0583;
        @IdRes
        public static final int ll_explore = 0x7f0c0584;
        @IdRes
        public static final int ll_feedback = 0x7f0c0585;
        @IdRes
        public static final int ll_findpwd = 0x7f0c0586;
        @IdRes
        public static final int ll_footer_parent = 0x7f0c0587;
        @IdRes
        public static final int ll_footer_view = 0x7f0c0588;
        @IdRes
        public static final int ll_free_course = 0x7f0c0589;
        @IdRes
        public static final int ll_friends_share = 0x7f0c058a;
        @IdRes
        public static final int ll_front = 0x7f0c058b;
        @IdRes
        public static final int ll_head = 0x7f0c058c;
        @IdRes
        public static final int ll_head_view = 0x7f0c058d;
        @IdRes
        public static final int ll_heart = 0x7f0c058e;
        @IdRes
        public static final int ll_heart1 = 0x7f0c058f;
        @IdRes
        public static final int ll_heart2 = 0x7f0c0590;
        @IdRes
        public static final int ll_heart3 = 0x7f0c0591;
        @IdRes
        public static final int ll_history = 0x7f0c0592;
        @IdRes
        public static final int ll_hot_comment = 0x7f0c0593;
        @IdRes
        public static final int ll_hot_topic = 0x7f0c0594;
        @IdRes
        public static final int ll_image_container = 0x7f0c0595;
        @IdRes
        public static final int ll_img = 0x7f0c0596;
        @IdRes
        public static final int ll_img_msg_received = 0x7f0c0597;
        @IdRes
        public static final int ll_info = 0x7f0c0598;
        @IdRes
        public static final int ll_inform = 0x7f0c0599;
        @IdRes
        public static final int ll_inform_dynamic = 0x7f0c059a;
        @IdRes
        public static final int ll_inside_float = 0x7f0c059b;
        @IdRes
        public static final int ll_invite_friend = 0x7f0c059c;
        @IdRes
        public static final int ll_item = 0x7f0c059d;
        @IdRes
        public static final int ll_jin = 0x7f0c059e;
        @IdRes
        public static final int ll_label = 0x7f0c059f;
        @IdRes
        public static final int ll_left_parent = 0x7f0c05a0;
        @IdRes
        public static final int ll_light_seek = 0x7f0c05a1;
        @IdRes
        public static final int ll_like = 0x7f0c05a2;
        @IdRes
        public static final int ll_listView_parent_view = 0x7f0c05a3;
        @IdRes
        public static final int ll_listView_view = 0x7f0c05a4;
        @IdRes
        public static final int ll_loading = 0x7f0c05a5;
        @IdRes
        public static final int ll_login = 0x7f0c05a6;
        @IdRes
        public static final int ll_logout = 0x7f0c05a7;
        @IdRes
        public static final int ll_medal = 0x7f0c05a8;
        @IdRes
        public static final int ll_medal_info = 0x7f0c05a9;
        @IdRes
        public static final int ll_medal_list = 0x7f0c05aa;
        @IdRes
        public static final int ll_moments_share = 0x7f0c05ab;
        @IdRes
        public static final int ll_msg_received = 0x7f0c05ac;
        @IdRes
        public static final int ll_msg_report = 0x7f0c05ad;
        @IdRes
        public static final int ll_mxz = 0x7f0c05ae;
        @IdRes
        public static final int ll_my_comment = 0x7f0c05af;
        @IdRes
        public static final int ll_my_level = 0x7f0c05b0;
        @IdRes
        public static final int ll_my_medals = 0x7f0c05b1;
        @IdRes
        public static final int ll_my_result = 0x7f0c05b2;
        @IdRes
        public static final int ll_name = 0x7f0c05b3;
        @IdRes
        public static final int ll_new = 0x7f0c05b4;
        @IdRes
        public static final int ll_no_dynamic = 0x7f0c05b5;
        @IdRes
        public static final int ll_no_history = 0x7f0c05b6;
        @IdRes
        public static final int ll_no_make_book = 0x7f0c05b7;
        @IdRes
        public static final int ll_no_message = 0x7f0c05b8;
        @IdRes
        public static final int ll_no_view = 0x7f0c05b9;
        @IdRes
        public static final int ll_not_like = 0x7f0c05ba;
        @IdRes
        public static final int ll_not_tip = 0x7f0c05bb;
        @IdRes
        public static final int ll_number_container = 0x7f0c05bc;
        @IdRes
        public static final int ll_offline_footer = 0x7f0c05bd;
        @IdRes
        public static final int ll_offline_mxb = 0x7f0c05be;
        /**
         * This is the last value, 0x7f0c05bf. Since 0x5bf − 0x45e = 0x161 = 353, the class holds
         * 354 ids with no gaps. Adding a name in its sorted place and keeping the run gap-free
         * would shift every later value by one. Any class built against the old values would then
         * point at a different view until it is rebuilt.
         */
        @IdRes
        public static final int ll_online_footer = 0x7f0c05bf;
    }
}
