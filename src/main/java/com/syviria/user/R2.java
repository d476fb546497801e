package com.syviria.user;

import android.support.annotation.IdRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.StringRes;

/**
 * Resource ids for the nested resource classes string, integer and id_2.
 */
public final class R2 {

  /**
   * Each constant is a compile-time constant (static final int with a literal value), so javac
   * copies the number into every class that reads it. A changed value only reaches code that is
   * compiled again against it. Being constants, these fields can also serve as case labels in a
   * switch.
   */
  public static final class string {
    /**
     * These are ids of string resources, not the text itself; the text is read with
     * Resources.getString or Context.getString. In the standard Android id layout 0xPPTTEEEE,
     * 0x7f150805 splits into package 0x7f, type 0x15 and entry 0x0805. Every constant in this
     * class shares the 0x7f15 prefix.
     */
    @StringRes public static final int zone_has_pay = 0x7f150805;
    /**
     * Entry numbers rise by one in the same order as the names sort. zone_has_pay is entry 0x0805
     * and zone_pay, the next name, is 0x0806. A name inserted in the middle keeps that pairing
     * only if every later value moves up by one.
     */
    @StringRes public static final int zone_pay = 0x7f150806;
    @StringRes public static final int zone_pay_dialog_price = 0x7f150807;
    @StringRes public static final int zone_pay_dialog_price_average = 0x7f150808;
    @StringRes public static final int zone_pay_dialog_priceold = 0x7f150809;
    @StringRes public static final int zone_pay_dialog_success = 0x7f15080a;
    @StringRes public static final int zone_pay_notyet_vip = 0x7f15080b;
    @StringRes public static final int zone_pay_record = 0x7f15080c;
    @StringRes public static final int zone_pay_record_new = 0x7f15080d;
    @StringRes public static final int zone_pay_vip = 0x7f15080e;
  }

  public static final class integer {
    @IntegerRes public static final int abc_config_activityDefaultDur = 0x7f0d0001;
    @IntegerRes public static final int abc_config_activityShortDur = 0x7f0d0002;
    @IntegerRes public static final int abc_max_action_buttons = 0x7f0d0003;
    @IntegerRes public static final int app_bar_elevation_anim_duration = 0x7f0d0004;
    @IntegerRes public static final int block_canary_max_stored_count = 0x7f0d0005;
    @IntegerRes public static final int bottom_sheet_slide_duration = 0x7f0d0006;
    @IntegerRes public static final int cancel_button_image_alpha = 0x7f0d0007;
    @IntegerRes public static final int config_tooltipAnimTime = 0x7f0d0008;
    @IntegerRes public static final int design_snackbar_text_max_lines = 0x7f0d0009;
    /**
     * duration_time (entry 0x000a) and half_duration_time (entry 0x000b) are two separate
     * resources. Nothing in this class ties the second value to half of the first.
     */
    @IntegerRes public static final int duration_time = 0x7f0d000a;
    @IntegerRes public static final int half_duration_time = 0x7f0d000b;
    @IntegerRes public static final int hide_password_duration = 0x7f0d000c;
    @IntegerRes public static final int show_password_duration = 0x7f0d000d;
    @IntegerRes public static final int status_bar_notification_info_maxnum = 0x7f0d000e;
  }

  public static final class id_2 {
    /**
     * Names starting with two underscores come first because '_' (0x5f) sorts before the
     * lower-case letters (0x61 onward) in byte order. That places __leak_canary_action at entry
     * 0x0001 and pushes ab_process_txt to 0x0008.
     */
    @IdRes public static final int __leak_canary_action = 0x7f0c0001;
    @IdRes public static final int __leak_canary_display_leak_failure = 0x7f0c0002;
    @IdRes public static final int __leak_canary_display_leak_list = 0x7f0c0003;
    @IdRes public static final int __leak_canary_row_connector = 0x7f0c0004;
    @IdRes public static final int __leak_canary_row_more = 0x7f0c0005;
    @IdRes public static final int __leak_canary_row_text = 0x7f0c0006;
    @IdRes public static final int __leak_canary_row_time = 0x7f0c0007;
    @IdRes public static final int ab_process_txt = 0x7f0c0008;
    @IdRes public static final int ab_seek_bar = 0x7f0c0009;
    @IdRes public static final int about_app_name = 0x7f0c000a;
    @IdRes public static final int ac_back = 0x7f0c000b;
    @IdRes public static final int ac_book_list_frame = 0x7f0c000c;
    @IdRes public static final int ac_classify_book_type = 0x7f0c000d;
    @IdRes public static final int ac_classify_book_type_select = 0x7f0c000e;
    @IdRes public static final int ac_close = 0x7f0c000f;
    @IdRes public static final int ac_commentComplete = 0x7f0c0010;
    @IdRes public static final int ac_commentEdit = 0x7f0c0011;
    @IdRes public static final int ac_commentLimit = 0x7f0c0012;
    @IdRes public static final int ac_top_view = 0x7f0c0013;
    @IdRes public static final int action0 = 0x7f0c0014;
    @IdRes public static final int action_bar = 0x7f0c0015;
    @IdRes public static final int action_bar_activity_content = 0x7f0c0016;
    @IdRes public static final int action_bar_container = 0x7f0c0017;
    @IdRes public static final int action_bar_root = 0x7f0c0018;
    @IdRes public static final int action_bar_spinner = 0x7f0c0019;
    @IdRes public static final int action_bar_subtitle = 0x7f0c001a;
    @IdRes public static final int action_bar_title = 0x7f0c001b;
    @IdRes public static final int action_container = 0x7f0c001c;
    @IdRes public static final int action_context_bar = 0x7f0c001d;
    @IdRes public static final int action_copy = 0x7f0c001e;
    @IdRes public static final int action_delete = 0x7f0c001f;
    @IdRes public static final int action_discriminate_picture = 0x7f0c0020;
    @IdRes public static final int action_divider = 0x7f0c0021;
    @IdRes public static final int action_fast = 0x7f0c0022;
    @IdRes public static final int action_fast1 = 0x7f0c0023;
    @IdRes public static final int action_fast2 = 0x7f0c0024;
    @IdRes public static final int action_fast3 = 0x7f0c0025;
    @IdRes public static final int action_fast4 = 0x7f0c0026;
    @IdRes public static final int action_image = 0x7f0c0027;
    @IdRes public static final int action_menu_divider = 0x7f0c0028;
    @IdRes public static final int action_menu_presenter = 0x7f0c0029;
    @IdRes public static final int action_mode_bar = 0x7f0c002a;
    @IdRes public static final int action_mode_bar_stub = 0x7f0c002b;
    @IdRes public static final int action_mode_close_button = 0x7f0c002c;
    @IdRes public static final int action_normal = 0x7f0c002d;
    @IdRes public static final int action_save_picture = 0x7f0c002e;
    @IdRes public static final int action_slow = 0x7f0c002f;
    @IdRes public static final int action_text = 0x7f0c0030;
    @IdRes public static final int actions = 0x7f0c0031;
    @IdRes public static final int activity_chooser_view_content = 0x7f0c0032;
    @IdRes public static final int activity_letter_users = 0x7f0c0033;
    @IdRes public static final int activity_main = 0x7f0c0034;
    @IdRes public static final int activity_recommend = 0x7f0c0035;
    @IdRes public static final int activity_root = 0x7f0c0036;
    @IdRes public static final int ad_content = 0x7f0c0037;
    @IdRes public static final int ad_sign_content = 0x7f0c0038;
    @IdRes public static final int ad_webView = 0x7f0c0039;
    /**
     * add (0x003a) sorts after ad_webView (0x0039) because 'd' comes before 'd' followed by more
     * letters only when the shorter name is a prefix. Here "ad_" and "add" differ at the third
     * byte, and '_' (0x5f) is lower than 'd' (0x64).
     */
    @IdRes public static final int add = 0x7f0c003a;
    @IdRes public static final int add_cover_tip_ll = 0x7f0c003b;
    @IdRes public static final int add_plan_cover_ll = 0x7f0c003c;
    @IdRes public static final int address_tv = 0x7f0c003d;
    @IdRes public static final int ads_show = 0x7f0c003e;
    @IdRes public static final int adv_image = 0x7f0c003f;
    @IdRes public static final int af_activity_price = 0x7f0c0040;
    @IdRes public static final int af_activity_time = 0x7f0c0041;
    @IdRes public static final int af_back = 0x7f0c0042;
    @IdRes public static final int af_buy = 0x7f0c0043;
    @IdRes public static final int age_text = 0x7f0c0044;
    @IdRes public static final int agentweb_webview_id = 0x7f0c0045;
    @IdRes public static final int ah_book_marker = 0x7f0c0046;
    @IdRes public static final int aipay_choice = 0x7f0c0047;
    @IdRes public static final int aipay_name = 0x7f0c0048;
    @IdRes public static final int al_recycler = 0x7f0c0049;
    @IdRes public static final int al_title = 0x7f0c004a;
    @IdRes public static final int al_top_view = 0x7f0c004b;
    /**
     * Byte order is case-sensitive. alertTitle (0x004c) precedes allChoose (0x004d) because 'e'
     * sorts before 'l' at the third byte. Capitals play no part here.
     */
    @IdRes public static final int alertTitle = 0x7f0c004c;
    @IdRes public static final int allChoose = 0x7f0c004d;
    @IdRes public static final int all_book = 0x7f0c004e;
    @IdRes public static final int all_book_lv = 0x7f0c004f;
    @IdRes public static final int allow_network_2g3g_imageview = 0x7f0c0050;
    @IdRes public static final int always = 0x7f0c0051;
    @IdRes public static final int anchor_center = 0x7f0c0052;
    @IdRes public static final int answer_content = 0x7f0c0053;
    @IdRes public static final int answer_content_image = 0x7f0c0054;
    @IdRes public static final int answer_content_image_first = 0x7f0c0055;
    @IdRes public static final int answer_content_image_fo = 0x7f0c0056;
    @IdRes public static final int answer_content_image_se = 0x7f0c0057;
    @IdRes public static final int answer_content_image_th = 0x7f0c0058;
    @IdRes public static final int answer_content_relative = 0x7f0c0059;
    @IdRes public static final int answer_linear = 0x7f0c005a;
    @IdRes public static final int answer_pic_first = 0x7f0c005b;
    @IdRes public static final int answer_pic_th = 0x7f0c005c;
    @IdRes public static final int answer_type = 0x7f0c005d;
    @IdRes public static final int answer_type_linar = 0x7f0c005e;
    @IdRes public static final int answers_text = 0x7f0c005f;
    @IdRes public static final int app_bar_layout = 0x7f0c0060;
    @IdRes public static final int appbarLayout = 0x7f0c0061;
    @IdRes public static final int ar_chronometer = 0x7f0c0062;
    @IdRes public static final int ar_weekly_rank = 0x7f0c0063;
    @IdRes public static final int arrow_delete_hide = 0x7f0c0064;
    @IdRes public static final int arrow_delete_hide_img = 0x7f0c0065;
    @IdRes public static final int as_back = 0x7f0c0066;
    @IdRes public static final int as_buy_mode = 0x7f0c0067;
    @IdRes public static final int as_clear = 0x7f0c0068;
    @IdRes public static final int as_click_read_image = 0x7f0c0069;
    @IdRes public static final int as_click_read_mode = 0x7f0c006a;
    @IdRes public static final int as_click_read_text = 0x7f0c006b;
    @IdRes public static final int as_find_qr_tip = 0x7f0c006c;
    @IdRes public static final int as_hand_mode = 0x7f0c006d;
    @IdRes public static final int as_hand_mode_img = 0x7f0c006e;
    @IdRes public static final int as_introduction = 0x7f0c006f;
    @IdRes public static final int as_local_picture_mode = 0x7f0c0070;
    @IdRes public static final int as_recyclerView = 0x7f0c0071;
    @IdRes public static final int as_search_book_edit = 0x7f0c0072;
    @IdRes public static final int as_support_mode = 0x7f0c0073;
    @IdRes public static final int as_support_mode_img = 0x7f0c0074;
    @IdRes public static final int as_top_view = 0x7f0c0075;
    @IdRes public static final int async = 0x7f0c0076;
    @IdRes public static final int at_content_one = 0x7f0c0077;
    @IdRes public static final int at_content_two = 0x7f0c0078;
    @IdRes public static final int at_line = 0x7f0c0079;
    @IdRes public static final int at_share = 0x7f0c007a;
    @IdRes public static final int at_share_rule_one = 0x7f0c007b;
    @IdRes public static final int auto = 0x7f0c007c;
    @IdRes public static final int auto_mail_postfix = 0x7f0c007d;
    @IdRes public static final int av_top_view = 0x7f0c007e;
    @IdRes public static final int back = 0x7f0c007f;
    @IdRes public static final int back_rl = 0x7f0c0080;
    @IdRes public static final int back_view = 0x7f0c0081;
    @IdRes public static final int bannerList = 0x7f0c0082;
    @IdRes public static final int barLayout = 0x7f0c0083;
    @IdRes public static final int bar_shadow = 0x7f0c0084;
    @IdRes public static final int bar_shadow_top = 0x7f0c0085;
    @IdRes public static final int baseline = 0x7f0c0086;
    @IdRes public static final int bd_no_comment_line = 0x7f0c0087;
    @IdRes public static final int bd_vip = 0x7f0c0088;
    @IdRes public static final int bd_vip_content = 0x7f0c0089;
    @IdRes public static final int beginning = 0x7f0c008a;
    @IdRes public static final int bet_dynamic_input = 0x7f0c008b;
    @IdRes public static final int bg = 0x7f0c008c;
    @IdRes public static final int bg_color = 0x7f0c008d;
    @IdRes public static final int bind_congratulation = 0x7f0c008e;
    @IdRes public static final int blocking = 0x7f0c008f;
    /**
     * Within names sharing a prefix, upper-case letters (0x41 to 0x5a) sort before '_'. So
     * bookAuthorEt (0x0090) precedes book_category (0x0097), and bookNameEt (0x0095) precedes
     * bookName_cover (0x0096).
     */
    @IdRes public static final int bookAuthorEt = 0x7f0c0090;
    @IdRes public static final int bookDesc = 0x7f0c0091;
    @IdRes public static final int bookImage = 0x7f0c0092;
    @IdRes public static final int bookList = 0x7f0c0093;
    @IdRes public static final int bookName = 0x7f0c0094;
    @IdRes public static final int bookNameEt = 0x7f0c0095;
    @IdRes public static final int bookName_cover = 0x7f0c0096;
    @IdRes public static final int book_category = 0x7f0c0097;
    @IdRes public static final int book_category_line = 0x7f0c0098;
    @IdRes public static final int book_collect = 0x7f0c0099;
    @IdRes public static final int book_icon = 0x7f0c009a;
    @IdRes public static final int book_image = 0x7f0c009b;
    @IdRes public static final int book_item = 0x7f0c009c;
    /**
     * book_page1 to book_page3 take consecutive entries 0x009d to 0x009f. Their numeric suffixes
     * are compared as characters, so a fourth name ending in "10" would sort between "1" and "2",
     * not after "3".
     */
    @IdRes public static final int book_page1 = 0x7f0c009d;
    @IdRes public static final int book_page2 = 0x7f0c009e;
    @IdRes public static final int book_page3 = 0x7f0c009f;
    @IdRes public static final int book_progress = 0x7f0c00a0;
    @IdRes public static final int book_type_relative = 0x7f0c00a1;
    @IdRes public static final int book_type_text = 0x7f0c00a2;
    @IdRes public static final int bookitem_layout_1 = 0x7f0c00a3;
    @IdRes public static final int bookitem_layout_2 = 0x7f0c00a4;
    @IdRes public static final int bookitem_layout_3 = 0x7f0c00a5;
    @IdRes public static final int booksViewPager = 0x7f0c00a6;
    @IdRes public static final int books_list = 0x7f0c00a7;
    @IdRes public static final int bookstoreTagView = 0x7f0c00a8;
    @IdRes public static final int both = 0x7f0c00a9;
    @IdRes public static final int bottom = 0x7f0c00aa;
    @IdRes public static final int bottomLayout = 0x7f0c00ab;
    @IdRes public static final int bottom_container = 0x7f0c00ac;
    @IdRes public static final int bottom_progress = 0x7f0c00ad;
    @IdRes public static final int bottom_to_top = 0x7f0c00ae;
    @IdRes public static final int brain_home_cover = 0x7f0c00af;
    @IdRes public static final int brain_home_cover_head1 = 0x7f0c00b0;
    @IdRes public static final int brain_home_cover_head2 = 0x7f0c00b1;
    @IdRes public static final int brain_home_name = 0x7f0c00b2;
    @IdRes public static final int brain_home_name_head1 = 0x7f0c00b3;
    @IdRes public static final int brain_home_name_head2 = 0x7f0c00b4;
    @IdRes public static final int brain_metal_icon = 0x7f0c00b5;
    @IdRes public static final int brain_metal_main = 0x7f0c00b6;
    @IdRes public static final int brain_metal_name = 0x7f0c00b7;
    @IdRes public static final int brain_war_medal_recyclerView = 0x7f0c00b8;
    @IdRes public static final int brain_war_recyclerView = 0x7f0c00b9;
    @IdRes public static final int brain_war_top_banner = 0x7f0c00ba;
    /**
     * The same case rule puts every btnXxx name ahead of every btn_xxx name. btnSure is entry
     * 0x00cd and btn_ad_close, the first underscore form, is 0x00ce.
     */
    @IdRes public static final int btnAction = 0x7f0c00bb;
    @IdRes public static final int btnAgree = 0x7f0c00bc;
    @IdRes public static final int btnAnswerAnalysis = 0x7f0c00bd;
    @IdRes public static final int btnBuy = 0x7f0c00be;
    @IdRes public static final int btnCancel = 0x7f0c00bf;
    @IdRes public static final int btnCellCenter = 0x7f0c00c0;
    /**
     * btnCellCenter0 (0x00c1) follows btnCellCenter (0x00c0) because a name that is a prefix of
     * another sorts first.
     */
    @IdRes public static final int btnCellCenter0 = 0x7f0c00c1;
    @IdRes public static final int btnConfirm = 0x7f0c00c2;
    @IdRes public static final int btnDownload = 0x7f0c00c3;
    @IdRes public static final int btnExamAgain = 0x7f0c00c4;
    @IdRes public static final int btnHelp = 0x7f0c00c5;
    @IdRes public static final int btnInvite = 0x7f0c00c6;
    @IdRes public static final int btnLogin = 0x7f0c00c7;
    @IdRes public static final int btnNext = 0x7f0c00c8;
    @IdRes public static final int btnNoCoupon = 0x7f0c00c9;
    @IdRes public static final int btnPrevious = 0x7f0c00ca;
    @IdRes public static final int btnQuit = 0x7f0c00cb;
    @IdRes public static final int btnSub = 0x7f0c00cc;
    @IdRes public static final int btnSure = 0x7f0c00cd;
    @IdRes public static final int btn_ad_close = 0x7f0c00ce;
    @IdRes public static final int btn_add_comment = 0x7f0c00cf;
    @IdRes public static final int btn_add_face_record = 0x7f0c00d0;
    @IdRes public static final int btn_add_link = 0x7f0c00d1;
    @IdRes public static final int btn_add_page = 0x7f0c00d2;
    @IdRes public static final int btn_add_picture = 0x7f0c00d3;
    @IdRes public static final int btn_add_record = 0x7f0c00d4;
    @IdRes public static final int btn_add_video = 0x7f0c00d5;
    @IdRes public static final int btn_attack_reason = 0x7f0c00d6;
    @IdRes public static final int btn_back = 0x7f0c00d7;
    @IdRes public static final int btn_back_login_register = 0x7f0c00d8;
    @IdRes public static final int btn_begin = 0x7f0c00d9;
    @IdRes public static final int btn_bind = 0x7f0c00da;
    @IdRes public static final int btn_bind_phone = 0x7f0c00db;
    @IdRes public static final int btn_book = 0x7f0c00dc;
    @IdRes public static final int btn_buy = 0x7f0c00dd;
    @IdRes public static final int btn_buy_one = 0x7f0c00de;
    @IdRes public static final int btn_buy_suit = 0x7f0c00df;
    @IdRes public static final int btn_buy_three = 0x7f0c00e0;
    @IdRes public static final int btn_buy_two = 0x7f0c00e1;
    @IdRes public static final int btn_buy_vip = 0x7f0c00e2;
    @IdRes public static final int btn_camera_cancel = 0x7f0c00e3;
    @IdRes public static final int btn_camera_complete = 0x7f0c00e4;
    @IdRes public static final int btn_camera_get = 0x7f0c00e5;
    @IdRes public static final int btn_cancel = 0x7f0c00e6;
    @IdRes public static final int btn_change_cover = 0x7f0c00e7;
    @IdRes public static final int btn_check = 0x7f0c00e8;
    @IdRes public static final int btn_check_answer = 0x7f0c00e9;
    @IdRes public static final int btn_checkcode_del = 0x7f0c00ea;
    @IdRes public static final int btn_close = 0x7f0c00eb;
    @IdRes public static final int btn_collect = 0x7f0c00ec;
    @IdRes public static final int btn_comment = 0x7f0c00ed;
    @IdRes public static final int btn_comment_cancel = 0x7f0c00ee;
    @IdRes public static final int btn_comment_delete = 0x7f0c00ef;
    @IdRes public static final int btn_comment_inform = 0x7f0c00f0;
    @IdRes public static final int btn_comment_reply = 0x7f0c00f1;
    @IdRes public static final int btn_commit = 0x7f0c00f2;
    @IdRes public static final int btn_confirm = 0x7f0c00f3;
    @IdRes public static final int btn_continue = 0x7f0c00f4;
    @IdRes public static final int btn_create = 0x7f0c00f5;
    @IdRes public static final int btn_create_new_book = 0x7f0c00f6;
    @IdRes public static final int btn_del = 0x7f0c00f7;
    /**
     * btn_del1 and btn_del2 (0x00f8, 0x00f9) sit between btn_del (0x00f7) and btn_del_forget
     * (0x00fa). Digits (0x30 to 0x39) sort below '_', so both numbered forms come before the
     * underscore form.
     */
    @IdRes public static final int btn_del1 = 0x7f0c00f8;
    @IdRes public static final int btn_del2 = 0x7f0c00f9;
    @IdRes public static final int btn_del_forget = 0x7f0c00fa;
    @IdRes public static final int btn_delete = 0x7f0c00fb;
    @IdRes public static final int btn_delete_author = 0x7f0c00fc;
    @IdRes public static final int btn_delete_bookname = 0x7f0c00fd;
    @IdRes public static final int btn_download = 0x7f0c00fe;
    @IdRes public static final int btn_download_preview = 0x7f0c00ff;
    @IdRes public static final int btn_ecnu_account_bind_auth = 0x7f0c0100;
    @IdRes public static final int btn_edit_current_book = 0x7f0c0101;
    @IdRes public static final int btn_education_check = 0x7f0c0102;
    @IdRes public static final int btn_exit = 0x7f0c0103;
    @IdRes public static final int btn_finish = 0x7f0c0104;
    @IdRes public static final int btn_first_type_read = 0x7f0c0105;
    @IdRes public static final int btn_gallery_get = 0x7f0c0106;
    @IdRes public static final int btn_get_from_email = 0x7f0c0107;
    @IdRes public static final int btn_get_from_phone = 0x7f0c0108;
    @IdRes public static final int btn_go_test = 0x7f0c0109;
    @IdRes public static final int btn_i_got_it = 0x7f0c010a;
    @IdRes public static final int btn_image_actual = 0x7f0c010b;
    @IdRes public static final int btn_image_cancel = 0x7f0c010c;
    @IdRes public static final int btn_image_local = 0x7f0c010d;
    @IdRes public static final int btn_image_reply = 0x7f0c010e;
    @IdRes public static final int btn_inform = 0x7f0c010f;
    @IdRes public static final int btn_invite_get_coin = 0x7f0c0110;
    @IdRes public static final int btn_join = 0x7f0c0111;
    @IdRes public static final int btn_junshi_check = 0x7f0c0112;
    @IdRes public static final int btn_knowledge_check = 0x7f0c0113;
    @IdRes public static final int btn_loadCtrl = 0x7f0c0114;
    @IdRes public static final int btn_login = 0x7f0c0115;
    @IdRes public static final int btn_login_del1 = 0x7f0c0116;
    @IdRes public static final int btn_login_del2 = 0x7f0c0117;
    @IdRes public static final int btn_look_after = 0x7f0c0118;
    @IdRes public static final int btn_look_detail = 0x7f0c0119;
    @IdRes public static final int btn_make_book = 0x7f0c011a;
    @IdRes public static final int btn_multi_view = 0x7f0c011b;
    @IdRes public static final int btn_nature_check = 0x7f0c011c;
    @IdRes public static final int btn_next_step = 0x7f0c011d;
    @IdRes public static final int btn_not_like = 0x7f0c011e;
    @IdRes public static final int btn_opinion_reason = 0x7f0c011f;
    @IdRes public static final int btn_others_reason = 0x7f0c0120;
    @IdRes public static final int btn_passwordtofind_confirm = 0x7f0c0121;
    @IdRes public static final int btn_pause = 0x7f0c0122;
    @IdRes public static final int btn_photos = 0x7f0c0123;
    @IdRes public static final int btn_practice = 0x7f0c0124;
    @IdRes public static final int btn_private_letter_reply = 0x7f0c0125;
    @IdRes public static final int btn_receive_egg = 0x7f0c0126;
    @IdRes public static final int btn_recharge = 0x7f0c0127;
    @IdRes public static final int btn_redo = 0x7f0c0128;
    @IdRes public static final int btn_register = 0x7f0c0129;
    @IdRes public static final int btn_register_del1 = 0x7f0c012a;
    @IdRes public static final int btn_register_del2 = 0x7f0c012b;
    @IdRes public static final int btn_register_del3 = 0x7f0c012c;
    @IdRes public static final int btn_register_del4 = 0x7f0c012d;
    @IdRes public static final int btn_resend = 0x7f0c012e;
    @IdRes public static final int btn_reset_pwd = 0x7f0c012f;
    @IdRes public static final int btn_retake = 0x7f0c0130;
    @IdRes public static final int btn_scan = 0x7f0c0131;
    @IdRes public static final int btn_science_check = 0x7f0c0132;
    @IdRes public static final int btn_send = 0x7f0c0133;
    @IdRes public static final int btn_sexy_reason = 0x7f0c0134;
    @IdRes public static final int btn_share = 0x7f0c0135;
    @IdRes public static final int btn_show_book = 0x7f0c0136;
    @IdRes public static final int btn_single_confirm = 0x7f0c0137;
    @IdRes public static final int btn_start_stop = 0x7f0c0138;
    @IdRes public static final int btn_sure = 0x7f0c0139;
    @IdRes public static final int btn_task = 0x7f0c013a;
    @IdRes public static final int btn_teach = 0x7f0c013b;
    @IdRes public static final int btn_tofindpassword_del = 0x7f0c013c;
    @IdRes public static final int btn_train = 0x7f0c013d;
    @IdRes public static final int btn_try_cover = 0x7f0c013e;
    @IdRes public static final int btn_unload = 0x7f0c013f;
    /**
     * btn_upload is the last entry at 0x0140. A name sorting after it can take 0x0141 without
     * moving any existing value.
     */
    @IdRes public static final int btn_upload = 0x7f0c0140;
  }
}
