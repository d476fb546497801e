package com.syviria.user;

import android.support.annotation.DrawableRes;

/**
 * Every member is a static final int set from a literal, so each is a compile-time constant. javac
 * copies the value into every class that reads it, and such a class keeps the old number until it
 * is recompiled. Being constants is also what lets these fields appear as annotation arguments and
 * switch case labels, where a non-final field would not compile.
 */
public final class R2 {

  /**
   * Each value follows the Android resource ID layout 0xPPTTEEEE: a package byte, a type byte,
   * then a 16-bit entry index. All fields here share the prefix 0x7f09 and differ only in the low
   * 16 bits. A value must equal the ID that the built resource table gives that drawable name. A
   * wrong number resolves to a different drawable, or Resources throws NotFoundException when no
   * such ID exists.
   */
  public static final class drawable {
    @DrawableRes
    public static final int icon_playcontrol_brightnesshover = 0x7f0904af;

    @DrawableRes
    public static final int icon_playcontrol_volumehover = 0x7f0904b0;

    @DrawableRes
    public static final int icon_player_progress = 0x7f0904b1;

    @DrawableRes
    public static final int icon_player_progress_back15s = 0x7f0904b2;

    @DrawableRes
    public static final int icon_player_progress_back15s_highlight = 0x7f0904b3;

    @DrawableRes
    public static final int icon_player_progress_forward15s_highlight = 0x7f0904b4;

    @DrawableRes
    public static final int icon_player_star_click = 0x7f0904b5;

    @DrawableRes
    public static final int icon_player_stop_click = 0x7f0904b6;

    @DrawableRes
    public static final int icon_player_stop_normal = 0x7f0904b7;

    @DrawableRes
    public static final int icon_playlist_sepline = 0x7f0904b8;

    @DrawableRes
    public static final int icon_previousposts_dark = 0x7f0904b9;

    @DrawableRes
    public static final int icon_previousposts_highlight = 0x7f0904ba;

    @DrawableRes
    public static final int icon_profilepage_integral = 0x7f0904bb;

    @DrawableRes
    public static final int icon_profilepage_medel = 0x7f0904bc;

    @DrawableRes
    public static final int icon_profilepage_protocol = 0x7f0904bd;

    @DrawableRes
    public static final int icon_profilepage_scan = 0x7f0904be;

    @DrawableRes
    public static final int icon_profilepage_setting = 0x7f0904bf;

    @DrawableRes
    public static final int icon_profilepage_tel = 0x7f0904c0;

    @DrawableRes
    public static final int icon_purchase_history = 0x7f0904c1;

    @DrawableRes
    public static final int icon_purchasevip2_crown = 0x7f0904c2;

    @DrawableRes
    public static final int icon_qapage_coin = 0x7f0904c3;

    @DrawableRes
    public static final int icon_qapage_medel = 0x7f0904c4;

    @DrawableRes
    public static final int icon_qapage_user_vip = 0x7f0904c5;

    @DrawableRes
    public static final int icon_qapagebtn_coin = 0x7f0904c6;

    @DrawableRes
    public static final int icon_qiandaoshouyigengduo = 0x7f0904c7;

    @DrawableRes
    public static final int icon_query = 0x7f0904c8;

    @DrawableRes
    public static final int icon_radiate = 0x7f0904c9;

    @DrawableRes
    public static final int icon_radiocheck_done = 0x7f0904ca;

    @DrawableRes
    public static final int icon_radiocheck_select_num = 0x7f0904cb;

    @DrawableRes
    public static final int icon_rank = 0x7f0904cc;

    @DrawableRes
    public static final int icon_rank_1 = 0x7f0904cd;

    @DrawableRes
    public static final int icon_rank_2 = 0x7f0904ce;

    @DrawableRes
    public static final int icon_rank_3 = 0x7f0904cf;

    @DrawableRes
    public static final int icon_rank_4 = 0x7f0904d0;

    @DrawableRes
    public static final int icon_rank_5 = 0x7f0904d1;

    @DrawableRes
    public static final int icon_rankinglist = 0x7f0904d2;

    @DrawableRes
    public static final int icon_rankinglist_rise = 0x7f0904d3;

    @DrawableRes
    public static final int icon_read_progress = 0x7f0904d4;

    @DrawableRes
    public static final int icon_recharge_choice = 0x7f0904d5;

    @DrawableRes
    public static final int icon_recharge_rechargerecord = 0x7f0904d6;

    @DrawableRes
    public static final int icon_recharge_unchoice = 0x7f0904d7;

    @DrawableRes
    public static final int icon_recomend_selected = 0x7f0904d8;

    @DrawableRes
    public static final int icon_recommend_mark = 0x7f0904d9;

    @DrawableRes
    public static final int icon_refresh = 0x7f0904da;

    @DrawableRes
    public static final int icon_refresh_book_detail = 0x7f0904db;

    @DrawableRes
    public static final int icon_refresh_highlight = 0x7f0904dc;

    @DrawableRes
    public static final int icon_refresh_model_refresh = 0x7f0904dd;

    @DrawableRes
    public static final int icon_refresh_nor = 0x7f0904de;

    @DrawableRes
    public static final int icon_refresh_reset = 0x7f0904df;

    @DrawableRes
    public static final int icon_regist = 0x7f0904e0;

    @DrawableRes
    public static final int icon_regist_press = 0x7f0904e1;

    @DrawableRes
    public static final int icon_reminder = 0x7f0904e2;

    @DrawableRes
    public static final int icon_report = 0x7f0904e3;

    @DrawableRes
    public static final int icon_report_sel = 0x7f0904e4;

    @DrawableRes
    public static final int icon_round_shade = 0x7f0904e5;

    @DrawableRes
    public static final int icon_rules = 0x7f0904e6;

    @DrawableRes
    public static final int icon_scan = 0x7f0904e7;

    @DrawableRes
    public static final int icon_scan_green = 0x7f0904e8;

    @DrawableRes
    public static final int icon_scan_green_snap = 0x7f0904e9;

    @DrawableRes
    public static final int icon_scan_model_scan = 0x7f0904ea;

    @DrawableRes
    public static final int icon_scan_normal = 0x7f0904eb;

    @DrawableRes
    public static final int icon_scan_pressed = 0x7f0904ec;

    @DrawableRes
    public static final int icon_scan_select = 0x7f0904ed;

    @DrawableRes
    public static final int icon_scan_wave = 0x7f0904ee;

    @DrawableRes
    public static final int icon_scanning_zone = 0x7f0904ef;

    @DrawableRes
    public static final int icon_scanpaege_albumselect = 0x7f0904f0;

    @DrawableRes
    public static final int icon_scanpaege_introduction = 0x7f0904f1;

    @DrawableRes
    public static final int icon_scanpage_navi_1 = 0x7f0904f2;

    @DrawableRes
    public static final int icon_scanpage_navi_1hover = 0x7f0904f3;

    @DrawableRes
    public static final int icon_scanpage_navi_2 = 0x7f0904f4;

    @DrawableRes
    public static final int icon_scanpage_navi_2hover = 0x7f0904f5;

    @DrawableRes
    public static final int icon_scanpage_navi_3 = 0x7f0904f6;

    @DrawableRes
    public static final int icon_scanpage_navi_3hover = 0x7f0904f7;

    @DrawableRes
    public static final int icon_scanpage_qrscan = 0x7f0904f8;

    @DrawableRes
    public static final int icon_search_category = 0x7f0904f9;

    @DrawableRes
    public static final int icon_search_special_loading = 0x7f0904fa;

    @DrawableRes
    public static final int icon_searchpage_close = 0x7f0904fb;

    @DrawableRes
    public static final int icon_searchpage_del = 0x7f0904fc;

    @DrawableRes
    public static final int icon_searchpage_search = 0x7f0904fd;

    @DrawableRes
    public static final int icon_searchpage_search_white = 0x7f0904fe;

    @DrawableRes
    public static final int icon_selected = 0x7f0904ff;

    /**
     * The index here carries from 0x04ff to 0x0500 (1279 to 1280) and stays within the 16-bit
     * entry field. The type byte 0x09 would only be reached past entry 0xffff.
     */
    @DrawableRes
    public static final int icon_set = 0x7f090500;

    @DrawableRes
    public static final int icon_share = 0x7f090501;

    @DrawableRes
    public static final int icon_share_dark = 0x7f090502;

    @DrawableRes
    public static final int icon_share_delete = 0x7f090503;

    @DrawableRes
    public static final int icon_share_highlight = 0x7f090504;

    @DrawableRes
    public static final int icon_share_model_share = 0x7f090505;

    @DrawableRes
    public static final int icon_share_sel = 0x7f090506;

    @DrawableRes
    public static final int icon_sharebtn = 0x7f090507;

    @DrawableRes
    public static final int icon_shelf_check = 0x7f090508;

    @DrawableRes
    public static final int icon_shelf_uncheck = 0x7f090509;

    @DrawableRes
    public static final int icon_shop = 0x7f09050a;

    @DrawableRes
    public static final int icon_shop_resurgence = 0x7f09050b;

    @DrawableRes
    public static final int icon_sign = 0x7f09050c;

    @DrawableRes
    public static final int icon_sign_dailycheck = 0x7f09050d;

    @DrawableRes
    public static final int icon_sign_status_data = 0x7f09050e;

    @DrawableRes
    public static final int icon_signin_discountcoupon = 0x7f09050f;

    @DrawableRes
    public static final int icon_signin_gold = 0x7f090510;

    @DrawableRes
    public static final int icon_signin_vip = 0x7f090511;

    /**
     * icon_signing comes after icon_signin_vip for the same reason: '_' (0x5f) sorts before 'g'
     * (0x67). Placing a new name by how it reads, rather than by character code, would not match
     * the index order kept throughout this class.
     */
    @DrawableRes
    public static final int icon_signing = 0x7f090512;

    @DrawableRes
    public static final int icon_signinprompt_discountcoupon = 0x7f090513;

    @DrawableRes
    public static final int icon_signinprompt_gold = 0x7f090514;

    @DrawableRes
    public static final int icon_signinprompt_vip = 0x7f090515;

    @DrawableRes
    public static final int icon_skiparrow = 0x7f090516;

    @DrawableRes
    public static final int icon_special_idiscountcoupon = 0x7f090517;

    @DrawableRes
    public static final int icon_special_zone_record = 0x7f090518;

    @DrawableRes
    public static final int icon_speech_balloon_right = 0x7f090519;

    @DrawableRes
    public static final int icon_speech_balloon_top = 0x7f09051a;

    @DrawableRes
    public static final int icon_star2_dark = 0x7f09051b;

    @DrawableRes
    public static final int icon_star2_light = 0x7f09051c;

    @DrawableRes
    public static final int icon_star2_nor = 0x7f09051d;

    /**
     * icon_star2_light and icon_star2_nor come before icon_star_1 because names sort by character
     * code, and '2' (0x32) is lower than '_' (0x5f). The entry index rises by one at each step of
     * that order.
     */
    @DrawableRes
    public static final int icon_star_1 = 0x7f09051e;

    @DrawableRes
    public static final int icon_star_2 = 0x7f09051f;

    @DrawableRes
    public static final int icon_star_3 = 0x7f090520;

    @DrawableRes
    public static final int icon_star_dark = 0x7f090521;

    @DrawableRes
    public static final int icon_star_light = 0x7f090522;

    @DrawableRes
    public static final int icon_stick_highlight = 0x7f090523;

    @DrawableRes
    public static final int icon_success = 0x7f090524;

    @DrawableRes
    public static final int icon_support_bright_icon = 0x7f090525;

    @DrawableRes
    public static final int icon_support_return = 0x7f090526;

    @DrawableRes
    public static final int icon_support_share = 0x7f090527;

    @DrawableRes
    public static final int icon_tab_bookshelf_nor = 0x7f090528;

    @DrawableRes
    public static final int icon_tab_bookshelf_sel = 0x7f090529;

    @DrawableRes
    public static final int icon_tab_bookstore_nor = 0x7f09052a;

    @DrawableRes
    public static final int icon_tab_bookstore_sel = 0x7f09052b;

    @DrawableRes
    public static final int icon_tab_circle_nor = 0x7f09052c;

    @DrawableRes
    public static final int icon_tab_circle_sel = 0x7f09052d;

    @DrawableRes
    public static final int icon_tab_mine_nor = 0x7f09052e;

    @DrawableRes
    public static final int icon_tab_mine_sel = 0x7f09052f;

    @DrawableRes
    public static final int icon_tabnav_arrow = 0x7f090530;

    @DrawableRes
    public static final int icon_tabnav_arrow_hide = 0x7f090531;

    @DrawableRes
    public static final int icon_task = 0x7f090532;

    @DrawableRes
    public static final int icon_task_group = 0x7f090533;

    @DrawableRes
    public static final int icon_teachpage_browse = 0x7f090534;

    @DrawableRes
    public static final int icon_teachpage_create = 0x7f090535;

    @DrawableRes
    public static final int icon_teachpage_image = 0x7f090536;

    @DrawableRes
    public static final int icon_teachpage_newpage = 0x7f090537;

    @DrawableRes
    public static final int icon_teachpage_save = 0x7f090538;

    @DrawableRes
    public static final int icon_teachpage_text = 0x7f090539;

    @DrawableRes
    public static final int icon_teachpage_video = 0x7f09053a;

    @DrawableRes
    public static final int icon_teachpage_voice = 0x7f09053b;

    @DrawableRes
    public static final int icon_test_del = 0x7f09053c;

    @DrawableRes
    public static final int icon_tip = 0x7f09053d;

    @DrawableRes
    public static final int icon_tip_press = 0x7f09053e;

    @DrawableRes
    public static final int icon_title1 = 0x7f09053f;

    @DrawableRes
    public static final int icon_title2 = 0x7f090540;

    @DrawableRes
    public static final int icon_tools_share = 0x7f090541;

    @DrawableRes
    public static final int icon_top_debug = 0x7f090542;

    @DrawableRes
    public static final int icon_top_resurgence = 0x7f090543;

    @DrawableRes
    public static final int icon_topbackbtn = 0x7f090544;

    @DrawableRes
    public static final int icon_topbar_search = 0x7f090545;

    @DrawableRes
    public static final int icon_ugc_blank = 0x7f090546;

    @DrawableRes
    public static final int icon_ugc_blank_sel = 0x7f090547;

    @DrawableRes
    public static final int icon_ugc_show = 0x7f090548;

    @DrawableRes
    public static final int icon_ugc_show_sel = 0x7f090549;

    @DrawableRes
    public static final int icon_unload = 0x7f09054a;

    @DrawableRes
    public static final int icon_unload_press = 0x7f09054b;

    @DrawableRes
    public static final int icon_up = 0x7f09054c;

    @DrawableRes
    public static final int icon_up_load = 0x7f09054d;

    @DrawableRes
    public static final int icon_update = 0x7f09054e;

    @DrawableRes
    public static final int icon_update_enable = 0x7f09054f;

    @DrawableRes
    public static final int icon_user_info_num_bg = 0x7f090550;

    @DrawableRes
    public static final int icon_video_backward = 0x7f090551;

    @DrawableRes
    public static final int icon_video_backward_on = 0x7f090552;

    @DrawableRes
    public static final int icon_video_camera_1 = 0x7f090553;

    @DrawableRes
    public static final int icon_video_camera_2 = 0x7f090554;

    @DrawableRes
    public static final int icon_video_camera_3 = 0x7f090555;

    @DrawableRes
    public static final int icon_video_exit_full_screen = 0x7f090556;

    @DrawableRes
    public static final int icon_video_forward = 0x7f090557;

    @DrawableRes
    public static final int icon_video_forward_on = 0x7f090558;

    @DrawableRes
    public static final int icon_video_full_screen = 0x7f090559;

    @DrawableRes
    public static final int icon_video_min10s = 0x7f09055a;

    @DrawableRes
    public static final int icon_video_play = 0x7f09055b;

    @DrawableRes
    public static final int icon_video_plus10s = 0x7f09055c;

    @DrawableRes
    public static final int icon_video_suspended = 0x7f09055d;

    @DrawableRes
    public static final int icon_video_volume = 0x7f09055e;

    @DrawableRes
    public static final int icon_video_volume2 = 0x7f09055f;

    @DrawableRes
    public static final int icon_video_volume3 = 0x7f090560;

    @DrawableRes
    public static final int icon_vip_card_bg = 0x7f090561;

    @DrawableRes
    public static final int icon_vip_ear = 0x7f090562;

    @DrawableRes
    public static final int icon_vip_firstcharge = 0x7f090563;

    @DrawableRes
    public static final int icon_vip_mark = 0x7f090564;

    @DrawableRes
    public static final int icon_vip_mark_book = 0x7f090565;

    @DrawableRes
    public static final int icon_vip_mark_zone = 0x7f090566;

    @DrawableRes
    public static final int icon_vip_more = 0x7f090567;

    @DrawableRes
    public static final int icon_vip_my = 0x7f090568;

    @DrawableRes
    public static final int icon_vip_service_1 = 0x7f090569;

    @DrawableRes
    public static final int icon_vip_service_2 = 0x7f09056a;

    @DrawableRes
    public static final int icon_vip_service_3 = 0x7f09056b;

    @DrawableRes
    public static final int icon_vip_service_4 = 0x7f09056c;

    @DrawableRes
    public static final int icon_vip_service_5 = 0x7f09056d;

    @DrawableRes
    public static final int icon_vip_service_6 = 0x7f09056e;

    @DrawableRes
    public static final int icon_vip_service_7 = 0x7f09056f;

    @DrawableRes
    public static final int icon_vip_service_8 = 0x7f090570;

    @DrawableRes
    public static final int icon_vip_sign_close = 0x7f090571;

    @DrawableRes
    public static final int icon_vip_task_1 = 0x7f090572;

    @DrawableRes
    public static final int icon_vip_task_2 = 0x7f090573;

    @DrawableRes
    public static final int icon_vip_task_3 = 0x7f090574;

    @DrawableRes
    public static final int icon_vipflame = 0x7f090575;

    @DrawableRes
    public static final int icon_vipheadportrait = 0x7f090576;

    @DrawableRes
    public static final int icon_vipheadportrait1 = 0x7f090577;

    @DrawableRes
    public static final int icon_vipintro_fold = 0x7f090578;

    @DrawableRes
    public static final int icon_vipintro_open = 0x7f090579;

    @DrawableRes
    public static final int icon_wait = 0x7f09057a;

    @DrawableRes
    public static final int icon_wait_blue = 0x7f09057b;

    @DrawableRes
    public static final int icon_walfare_group = 0x7f09057c;

    @DrawableRes
    public static final int icon_wechat = 0x7f09057d;

    @DrawableRes
    public static final int icon_wendadaoju = 0x7f09057e;

    @DrawableRes
    public static final int icon_whatsapp = 0x7f09057f;

    @DrawableRes
    public static final int icon_whitebg_dotnormal = 0x7f090580;

    @DrawableRes
    public static final int icon_whitebg_dotselect = 0x7f090581;

    @DrawableRes
    public static final int icon_writecomment = 0x7f090582;

    @DrawableRes
    public static final int icon_wrong = 0x7f090583;

    @DrawableRes
    public static final int icon_xhy_about = 0x7f090584;

    @DrawableRes
    public static final int icon_xhy_backbtn_white = 0x7f090585;

    @DrawableRes
    public static final int icon_xhy_lte = 0x7f090586;

    @DrawableRes
    public static final int icon_xhy_version = 0x7f090587;

    @DrawableRes
    public static final int icon_zhuanshuyouhuiquan = 0x7f090588;

    /**
     * This is where the names move from the icon_ prefix to idea_, image_ and img_. The ordering
     * is a plain character-by-character comparison with no grouping by prefix, so idea_feedback
     * continues straight on from icon_zhuanshuyouhuiquan at the next index (0x588, then 0x589).
     */
    @DrawableRes
    public static final int idea_feedback = 0x7f090589;

    @DrawableRes
    public static final int image_default_error = 0x7f09058a;

    @DrawableRes
    public static final int img_activite = 0x7f09058b;

    @DrawableRes
    public static final int img_addphoto_btn = 0x7f09058c;

    @DrawableRes
    public static final int img_advert_sign = 0x7f09058d;

    @DrawableRes
    public static final int img_bookdetail_defaultbg = 0x7f09058e;

    @DrawableRes
    public static final int img_bookdetail_intro_1_1 = 0x7f09058f;

    @DrawableRes
    public static final int img_bookdetail_intro_1_2 = 0x7f090590;

    @DrawableRes
    public static final int img_bookdetail_intro_1_3 = 0x7f090591;

    @DrawableRes
    public static final int img_bookdetail_intro_2_1 = 0x7f090592;

    @DrawableRes
    public static final int img_bookdetail_intro_2_2 = 0x7f090593;

    @DrawableRes
    public static final int img_bookdetail_intro_2_3 = 0x7f090594;

    @DrawableRes
    public static final int img_bookdetail_intro_3_1 = 0x7f090595;

    /**
     * This field takes the very next index after img_bookdetail_intro_3_1 (0x595, then 0x596).
     * Indices follow the names that exist, so no slot is kept for a missing 3_2. If a drawable is
     * added or removed in the middle of the set, every later value shifts, and numbers copied from
     * a different build may point at a neighbouring name.
     */
    @DrawableRes
    public static final int img_bookdetail_intro_3_3 = 0x7f090596;

    @DrawableRes
    public static final int img_booklist_defaultbg = 0x7f090597;

    @DrawableRes
    public static final int img_booklist_null = 0x7f090598;

    @DrawableRes
    public static final int img_bookshelf_egg_bg = 0x7f090599;

    @DrawableRes
    public static final int img_bookshelf_guide_arrows = 0x7f09059a;

    @DrawableRes
    public static final int img_bookshelf_guide_text = 0x7f09059b;

    @DrawableRes
    public static final int img_chargecoupon_label = 0x7f09059c;

    @DrawableRes
    public static final int img_defaultpic_upload = 0x7f09059d;

    @DrawableRes
    public static final int img_diamondicon1 = 0x7f09059e;

    @DrawableRes
    public static final int img_diamondicon2 = 0x7f09059f;

    @DrawableRes
    public static final int img_diamondicon3 = 0x7f0905a0;

    @DrawableRes
    public static final int img_diamondicon4 = 0x7f0905a1;

    @DrawableRes
    public static final int img_diamondicon5 = 0x7f0905a2;

    @DrawableRes
    public static final int img_general_photeshot = 0x7f0905a3;

    @DrawableRes
    public static final int img_general_videoshot = 0x7f0905a4;

    @DrawableRes
    public static final int img_goodbye = 0x7f0905a5;

    @DrawableRes
    public static final int img_guide_frame = 0x7f0905a6;

    @DrawableRes
    public static final int img_launch_illus = 0x7f0905a7;

    @DrawableRes
    public static final int img_launch_slogan = 0x7f0905a8;

    @DrawableRes
    public static final int img_loading = 0x7f0905a9;

    @DrawableRes
    public static final int img_loadingbook = 0x7f0905aa;

    @DrawableRes
    public static final int img_loadingbook_scanline = 0x7f0905ab;

    @DrawableRes
    public static final int img_loadingpic_white = 0x7f0905ac;

    @DrawableRes
    public static final int img_moremenu_bg = 0x7f0905ad;

    @DrawableRes
    public static final int img_playpage_albumbg = 0x7f0905ae;

    @DrawableRes
    public static final int img_popage_step_2 = 0x7f0905af;

    @DrawableRes
    public static final int img_popage_step_3 = 0x7f0905b0;

    @DrawableRes
    public static final int img_processpercent = 0x7f0905b1;

    @DrawableRes
    public static final int img_recharging_bg = 0x7f0905b2;

    @DrawableRes
    public static final int img_scan_frame_leftbottom = 0x7f0905b3;

    @DrawableRes
    public static final int img_scan_frame_leftright = 0x7f0905b4;

    @DrawableRes
    public static final int img_scan_frame_lefttop = 0x7f0905b5;

    @DrawableRes
    public static final int img_scan_frame_rightbottom = 0x7f0905b6;

    @DrawableRes
    public static final int img_scan_frame_scanshadow = 0x7f0905b7;

    @DrawableRes
    public static final int img_scan_frame_scanshadow1 = 0x7f0905b8;

    @DrawableRes
    public static final int img_scanintro_codescan = 0x7f0905b9;

    @DrawableRes
    public static final int img_scanintro_coverscan = 0x7f0905ba;

    @DrawableRes
    public static final int img_scanintro_packscan = 0x7f0905bb;

    @DrawableRes
    public static final int img_scanpage_guide1 = 0x7f0905bc;

    @DrawableRes
    public static final int img_scanpage_guide2 = 0x7f0905bd;

    @DrawableRes
    public static final int img_scanpage_guide3 = 0x7f0905be;

    @DrawableRes
    public static final int img_searchingbook = 0x7f0905bf;

    @DrawableRes
    public static final int img_searchresult_null = 0x7f0905c0;

    @DrawableRes
    public static final int img_splashpage_below = 0x7f0905c1;

    @DrawableRes
    public static final int img_splashpage_up = 0x7f0905c2;

    @DrawableRes
    public static final int img_teaching_null = 0x7f0905c3;

    @DrawableRes
    public static final int indicator_blue = 0x7f0905c4;

    @DrawableRes
    public static final int indicator_drawable = 0x7f0905c5;

    @DrawableRes
    public static final int indicator_drawable_unselect2 = 0x7f0905c6;

    @DrawableRes
    public static final int indicator_gray = 0x7f0905c7;

    @DrawableRes
    public static final int indicator_invite_banner = 0x7f0905c8;

    @DrawableRes
    public static final int indicator_invite_banner_un = 0x7f0905c9;

    @DrawableRes
    public static final int indicator_new_blue = 0x7f0905ca;

    @DrawableRes
    public static final int indicator_new_gray = 0x7f0905cb;

    @DrawableRes
    public static final int indicator_new_green = 0x7f0905cc;

    @DrawableRes
    public static final int indicator_new_yellow = 0x7f0905cd;

    @DrawableRes
    public static final int iv_add_pic = 0x7f0905ce;

    @DrawableRes
    public static final int iv_back_white = 0x7f0905cf;

    @DrawableRes
    public static final int iv_online_back = 0x7f0905d0;

    @DrawableRes
    public static final int iv_online_back_up = 0x7f0905d1;

    @DrawableRes
    public static final int iv_online_photo = 0x7f0905d2;

    @DrawableRes
    public static final int iv_online_photo_press = 0x7f0905d3;

    @DrawableRes
    public static final int iv_start_play = 0x7f0905d4;

    @DrawableRes
    public static final int join_activity = 0x7f0905d5;

    @DrawableRes
    public static final int junshi_icon = 0x7f0905d6;

    /**
     * This is the last and highest entry in the listing, at index 0x05d7. A field added after it
     * with a hand-picked value is not guaranteed to match the ID the resource table assigns to
     * that name.
     */
    @DrawableRes
    public static final int knowledge_bg = 0x7f0905d7;
  }
}
