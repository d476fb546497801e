package com.syviria.user;

import android.support.annotation.IdRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.StringRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.DimenRes;
import android.support.annotation.ColorRes;
import android.support.annotation.AttrRes;
import android.support.annotation.BoolRes;

/**
 * Resource ids for the nested resource classes string, integer and id_2.
 */
/**
 * Resource id constants.
 */
/**
 * Every field here is a static final int initialised with a literal, so each one is a compile-time
 * constant. Java copies such constants into any class that reads them. After a value changes,
 * every user must be recompiled, or it keeps the old number. Because they are constants, the
 * fields can also be used as annotation arguments and switch case labels, which non-final fields
 * cannot.
 */
/**
 * Holds resource IDs as compile-time constants. Each field is static final with a literal
 * initializer, so the value can appear where Java demands a constant, such as an annotation
 * argument or a switch case label.
 */
/**
 * Every member is a static final int set from a literal, so each is a compile-time constant. javac
 * copies the value into every class that reads it, and such a class keeps the old number until it
 * is recompiled. Being constants is also what lets these fields appear as annotation arguments and
 * switch case labels, where a non-final field would not compile.
 */
/**
 * Each id packs three fields in the standard Android layout 0xPPTTEEEE: package 0x7F, type 0x09
 * (every entry in this table), and an entry index. For knowledge_icon, 0x7F0905D8 gives package
 * 0x7F, type 0x09 and entry 0x05D8, which is 1496.
 */
/**
 * Holds drawable resource ids as named constants, read statically as R2.drawable.<name>. Every
 * value has to equal the id of the drawable with that name in the app's resources. A value that
 * points at another drawable shows the wrong image, and one that matches no drawable makes a
 * lookup through android.content.res.Resources throw Resources.NotFoundException.
 */
/**
 * Holds the drawable resource IDs as static final ints, so each field is a compile-time constant.
 * That lets the values be used where Java requires constants, such as annotation arguments and
 * switch case labels. Because such constants are copied into every class that reads them, changing
 * a value here only reaches callers once those callers are recompiled.
 */
/**
 * Holds resource IDs as public static final int fields. These are compile-time constants, so they
 * can be used in annotation arguments and switch case labels. Javac copies such constants into the
 * classes that use them, so a changed value reaches callers only when those callers are
 * recompiled.
 */
/**
 * Holds resource IDs as compile-time constants. Every field is static final with a literal
 * initializer, so javac copies the number into each class that reads it. A changed value only
 * takes effect after those classes are recompiled. It also lets the fields appear where Java
 * demands a constant, such as switch case labels and annotation arguments.
 */
/**
 * Every field below is a static final int set from a literal, so each is a compile-time constant.
 * That lets it appear in switch case labels and annotation attributes, but it also means callers
 * compiled against it hold a copy of the number. Editing a value here only reaches them once they
 * are recompiled.
 */
/**
 * Holds integer IDs as static final fields initialised with literals, so each is a compile-time
 * constant. Java copies such constants into every class that reads them when that class is
 * compiled, rather than looking them up at run time. If a value here changes, every user must be
 * recompiled, or it keeps the old number. Being constants, these fields can also appear where
 * plain field reads cannot, such as annotation arguments and switch case labels.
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

  /**
   * Every constant below is a compile-time constant, so javac copies its number into each class
   * that reads it. After a value changes here, callers compiled earlier keep the old number until
   * they are rebuilt. Because they are constants, these fields can also serve as case labels in a
   * switch or as annotation arguments, which a non-final static field could not.
   */
  public static final class id {
    /**
     * The entries in id_2 are sorted by name and numbered consecutively from 0x0ae1 to 0x0c2f, which
     * gives 335 IDs with no gaps or repeats. Adding or renaming a view ID in the middle shifts every
     * later number by one. These values have to be regenerated together with the packaged resources,
     * never edited one at a time. A number that no longer matches makes findViewById return null or
     * a different view.
     */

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

    @IdRes
    public static final int btn_video_actual = 0x7f0c0141;

    /**
     * The entries run without gaps, each one being the previous value plus one. They start at
     * entry 0x0141 (321) for btn_video_actual and end at 0x02a3 (675) for
     * fl_responsibility_declare, giving 355 ids in all. Any renumbering has to keep every value
     * unique within this class.
     */
    @IdRes
    public static final int btn_video_cancel = 0x7f0c0142;

    @IdRes
    public static final int btn_video_local = 0x7f0c0143;

    @IdRes
    public static final int btn_wait_for_get_coin = 0x7f0c0144;

    /**
     * buttonDefaultNegative comes after btn_wait_for_get_coin because names are ordered by
     * character code, and 'u' sorts after 't'.
     */
    @IdRes
    public static final int buttonDefaultNegative = 0x7f0c0145;

    @IdRes
    public static final int buttonDefaultNeutral = 0x7f0c0146;

    @IdRes
    public static final int buttonDefaultPositive = 0x7f0c0147;

    @IdRes
    public static final int buttonPanel = 0x7f0c0148;

    /**
     * button_get_varification comes after buttonPanel because '_' (0x5F) sorts after 'P' (0x50).
     */
    @IdRes
    public static final int button_get_varification = 0x7f0c0149;

    @IdRes
    public static final int button_login = 0x7f0c014a;

    @IdRes
    public static final int button_quick_number_del = 0x7f0c014b;

    @IdRes
    public static final int camera_open_img = 0x7f0c014c;

    @IdRes
    public static final int cancel = 0x7f0c014d;

    @IdRes
    public static final int cancel_action = 0x7f0c014e;

    @IdRes
    public static final int cancel_tv = 0x7f0c014f;

    @IdRes
    public static final int cancel_view = 0x7f0c0150;

    @IdRes
    public static final int capture_container = 0x7f0c0151;

    @IdRes
    public static final int capture_crop_view = 0x7f0c0152;

    @IdRes
    public static final int capture_mask_bottom = 0x7f0c0153;

    @IdRes
    public static final int capture_mask_left = 0x7f0c0154;

    @IdRes
    public static final int capture_mask_right = 0x7f0c0155;

    @IdRes
    public static final int capture_mask_top = 0x7f0c0156;

    @IdRes
    public static final int capture_preview = 0x7f0c0157;

    @IdRes
    public static final int capture_scan_line = 0x7f0c0158;

    @IdRes
    public static final int card_answer_bg = 0x7f0c0159;

    @IdRes
    public static final int catalog_recycler = 0x7f0c015a;

    @IdRes
    public static final int catalyst_redbox_title = 0x7f0c015b;

    @IdRes
    public static final int category_btn = 0x7f0c015c;

    @IdRes
    public static final int cb_add_class = 0x7f0c015d;

    /**
     * An id only has to be unique among the views being searched, so several layouts may each
     * carry a view with this same id. findViewById returns the first match it reaches in the tree
     * it searches, or null if there is none.
     */
    @IdRes
    public static final int center = 0x7f0c015e;

    /**
     * centerCrop and centerInside come before center_anchor because capital letters sort before
     * '_'.
     */
    @IdRes
    public static final int centerCrop = 0x7f0c015f;

    @IdRes
    public static final int centerInside = 0x7f0c0160;

    @IdRes
    public static final int center_anchor = 0x7f0c0161;

    @IdRes
    public static final int center_horizontal = 0x7f0c0162;

    @IdRes
    public static final int center_vertical = 0x7f0c0163;

    @IdRes
    public static final int change_content = 0x7f0c0164;

    @IdRes
    public static final int change_frame = 0x7f0c0165;

    @IdRes
    public static final int change_screen_orientation = 0x7f0c0166;

    @IdRes
    public static final int check_all = 0x7f0c0167;

    @IdRes
    public static final int check_seek_bar = 0x7f0c0168;

    @IdRes
    public static final int checkbox = 0x7f0c0169;

    @IdRes
    public static final int checkbox_show_declare = 0x7f0c016a;

    @IdRes
    public static final int checkmark = 0x7f0c016b;

    @IdRes
    public static final int child_sex = 0x7f0c016c;

    @IdRes
    public static final int child_sex_female = 0x7f0c016d;

    @IdRes
    public static final int child_sex_male = 0x7f0c016e;

    @IdRes
    public static final int choice = 0x7f0c016f;

    @IdRes
    public static final int chronometer = 0x7f0c0170;

    @IdRes
    public static final int circle = 0x7f0c0171;

    @IdRes
    public static final int circle_first_view = 0x7f0c0172;

    @IdRes
    public static final int circle_second_view = 0x7f0c0173;

    @IdRes
    public static final int circle_view_bc_first = 0x7f0c0174;

    @IdRes
    public static final int circle_view_bc_second = 0x7f0c0175;

    @IdRes
    public static final int circular = 0x7f0c0176;

    /**
     * civTopUserImg, civUserImg and civ_avatar show the same character-code order: 'T' (0x54) and
     * 'U' (0x55) come before '_' (0x5F), which comes before lower-case letters.
     */
    @IdRes
    public static final int civTopUserImg = 0x7f0c0177;

    @IdRes
    public static final int civUserImg = 0x7f0c0178;

    @IdRes
    public static final int civ_avatar = 0x7f0c0179;

    @IdRes
    public static final int civ_img = 0x7f0c017a;

    @IdRes
    public static final int civ_invite_avatar = 0x7f0c017b;

    @IdRes
    public static final int civ_praise_avatar = 0x7f0c017c;

    @IdRes
    public static final int civ_searching_me = 0x7f0c017d;

    @IdRes
    public static final int civ_share_avatar = 0x7f0c017e;

    @IdRes
    public static final int civ_success_competitor = 0x7f0c017f;

    @IdRes
    public static final int civ_success_me = 0x7f0c0180;

    @IdRes
    public static final int clamp = 0x7f0c0181;

    @IdRes
    public static final int clear_book = 0x7f0c0182;

    @IdRes
    public static final int clear_book_unable = 0x7f0c0183;

    @IdRes
    public static final int clear_cache = 0x7f0c0184;

    @IdRes
    public static final int clear_cache_unable = 0x7f0c0185;

    @IdRes
    public static final int clip_horizontal = 0x7f0c0186;

    @IdRes
    public static final int clip_vertical = 0x7f0c0187;

    @IdRes
    public static final int close = 0x7f0c0188;

    @IdRes
    public static final int close_image = 0x7f0c0189;

    @IdRes
    public static final int close_re = 0x7f0c018a;

    @IdRes
    public static final int closetipdialog = 0x7f0c018b;

    @IdRes
    public static final int co_zones = 0x7f0c018c;

    @IdRes
    public static final int collapseActionView = 0x7f0c018d;

    @IdRes
    public static final int collapsing_toolbar_layout = 0x7f0c018e;

    @IdRes
    public static final int collect_mxb_text = 0x7f0c018f;

    @IdRes
    public static final int color_egg_container = 0x7f0c0190;

    @IdRes
    public static final int column = 0x7f0c0191;

    @IdRes
    public static final int column_reverse = 0x7f0c0192;

    @IdRes
    public static final int coming_soon_title = 0x7f0c0193;

    @IdRes
    public static final int coming_soon_toolbar = 0x7f0c0194;

    @IdRes
    public static final int comment_bottom = 0x7f0c0195;

    @IdRes
    public static final int comment_complete = 0x7f0c0196;

    @IdRes
    public static final int comment_content_view = 0x7f0c0197;

    @IdRes
    public static final int comment_edit = 0x7f0c0198;

    @IdRes
    public static final int comment_limit = 0x7f0c0199;

    @IdRes
    public static final int comment_main = 0x7f0c019a;

    @IdRes
    public static final int commit = 0x7f0c019b;

    @IdRes
    public static final int complete_container = 0x7f0c019c;

    @IdRes
    public static final int complete_icon = 0x7f0c019d;

    @IdRes
    public static final int complete_text = 0x7f0c019e;

    @IdRes
    public static final int confirm = 0x7f0c019f;

    @IdRes
    public static final int confirm_content = 0x7f0c01a0;

    @IdRes
    public static final int container = 0x7f0c01a1;

    @IdRes
    public static final int content = 0x7f0c01a2;

    @IdRes
    public static final int contentListView = 0x7f0c01a3;

    @IdRes
    public static final int contentListViewFrame = 0x7f0c01a4;

    @IdRes
    public static final int contentPanel = 0x7f0c01a5;

    @IdRes
    public static final int contentScrollView = 0x7f0c01a6;

    @IdRes
    public static final int content_view = 0x7f0c01a7;

    @IdRes
    public static final int control = 0x7f0c01a8;

    @IdRes
    public static final int coordinator = 0x7f0c01a9;

    @IdRes
    public static final int coordinator_root = 0x7f0c01aa;

    @IdRes
    public static final int cornerMark = 0x7f0c01ab;

    @IdRes
    public static final int countDownView = 0x7f0c01ac;

    @IdRes
    public static final int cover = 0x7f0c01ad;

    @IdRes
    public static final int cp_book_store_download_state = 0x7f0c01ae;

    @IdRes
    public static final int cp_download_state = 0x7f0c01af;

    /**
     * The numbered variants sort after the unsuffixed cp_download_state and follow digit order, so
     * they take consecutive values from 0x7f0c01b0 to 0x7f0c01b2.
     */
    @IdRes
    public static final int cp_download_state1 = 0x7f0c01b0;

    @IdRes
    public static final int cp_download_state2 = 0x7f0c01b1;

    @IdRes
    public static final int cp_download_state3 = 0x7f0c01b2;

    @IdRes
    public static final int cp_downloading = 0x7f0c01b3;

    @IdRes
    public static final int curr_time = 0x7f0c01b4;

    @IdRes
    public static final int current_process_text = 0x7f0c01b5;

    @IdRes
    public static final int custom = 0x7f0c01b6;

    @IdRes
    public static final int customPanel = 0x7f0c01b7;

    @IdRes
    public static final int customView = 0x7f0c01b8;

    @IdRes
    public static final int customViewFrame = 0x7f0c01b9;

    @IdRes
    public static final int cut_line = 0x7f0c01ba;

    @IdRes
    public static final int cv_second_type = 0x7f0c01bb;

    @IdRes
    public static final int declare = 0x7f0c01bc;

    @IdRes
    public static final int decode = 0x7f0c01bd;

    @IdRes
    public static final int decode_failed = 0x7f0c01be;

    @IdRes
    public static final int decode_succeeded = 0x7f0c01bf;

    @IdRes
    public static final int decor_content_parent = 0x7f0c01c0;

    @IdRes
    public static final int default_activity_button = 0x7f0c01c1;

    @IdRes
    public static final int delete_book = 0x7f0c01c2;

    @IdRes
    public static final int delete_folder = 0x7f0c01c3;

    @IdRes
    public static final int delete_folder_book = 0x7f0c01c4;

    @IdRes
    public static final int delete_tv = 0x7f0c01c5;

    @IdRes
    public static final int delete_ugc_tv = 0x7f0c01c6;

    @IdRes
    public static final int design_bottom_sheet = 0x7f0c01c7;

    @IdRes
    public static final int design_menu_item_action_area = 0x7f0c01c8;

    @IdRes
    public static final int design_menu_item_action_area_stub = 0x7f0c01c9;

    @IdRes
    public static final int design_menu_item_text = 0x7f0c01ca;

    @IdRes
    public static final int design_navigation_view = 0x7f0c01cb;

    @IdRes
    public static final int detail_bottom_layout = 0x7f0c01cc;

    @IdRes
    public static final int detail_toolbar = 0x7f0c01cd;

    @IdRes
    public static final int dialog_background = 0x7f0c01ce;

    @IdRes
    public static final int dialog_mxb_num = 0x7f0c01cf;

    @IdRes
    public static final int dialog_no_title_background = 0x7f0c01d0;

    @IdRes
    public static final int disableHome = 0x7f0c01d1;

    @IdRes
    public static final int dismiss = 0x7f0c01d2;

    @IdRes
    public static final int download_cp_downloading = 0x7f0c01d3;

    @IdRes
    public static final int drag_image = 0x7f0c01d4;

    @IdRes
    public static final int draweeView = 0x7f0c01d5;

    @IdRes
    public static final int dream_login_lin = 0x7f0c01d6;

    @IdRes
    public static final int ds_content_image = 0x7f0c01d7;

    @IdRes
    public static final int ds_content_text = 0x7f0c01d8;

    @IdRes
    public static final int ds_down_load_btn = 0x7f0c01d9;

    @IdRes
    public static final int ds_down_state_txt = 0x7f0c01da;

    @IdRes
    public static final int ds_down_title = 0x7f0c01db;

    @IdRes
    public static final int ds_seek_bar = 0x7f0c01dc;

    @IdRes
    public static final int ds_seek_text = 0x7f0c01dd;

    @IdRes
    public static final int ds_update_btn = 0x7f0c01de;

    @IdRes
    public static final int dt_toast = 0x7f0c01df;

    @IdRes
    public static final int dv_awards_txt = 0x7f0c01e0;

    @IdRes
    public static final int dv_book_awards_txt = 0x7f0c01e1;

    @IdRes
    public static final int dynamic_text = 0x7f0c01e2;

    /**
     * The names starting with "ed" plus a capital come before edit_query because 'A' through 'W'
     * sort before 'i'.
     */
    @IdRes
    public static final int edAccount = 0x7f0c01e3;

    @IdRes
    public static final int edPoint = 0x7f0c01e4;

    @IdRes
    public static final int edPrepare = 0x7f0c01e5;

    @IdRes
    public static final int edPwd = 0x7f0c01e6;

    @IdRes
    public static final int edSearch = 0x7f0c01e7;

    @IdRes
    public static final int edStep = 0x7f0c01e8;

    @IdRes
    public static final int edTarget = 0x7f0c01e9;

    @IdRes
    public static final int edText = 0x7f0c01ea;

    @IdRes
    public static final int edWorks = 0x7f0c01eb;

    @IdRes
    public static final int edit_query = 0x7f0c01ec;

    @IdRes
    public static final int edittext_quick_login_phone_number = 0x7f0c01ed;

    @IdRes
    public static final int edittext_quick_login_varification_code = 0x7f0c01ee;

    @IdRes
    public static final int empty_button = 0x7f0c01ef;

    @IdRes
    public static final int empty_image = 0x7f0c01f0;

    @IdRes
    public static final int empty_text = 0x7f0c01f1;

    @IdRes
    public static final int empty_view = 0x7f0c01f2;

    @IdRes
    public static final int end = 0x7f0c01f3;

    @IdRes
    public static final int end_padder = 0x7f0c01f4;

    @IdRes
    public static final int enter_main = 0x7f0c01f5;

    @IdRes
    public static final int et_account_phone = 0x7f0c01f6;

    @IdRes
    public static final int et_auth_account = 0x7f0c01f7;

    @IdRes
    public static final int et_auth_password = 0x7f0c01f8;

    @IdRes
    public static final int et_author_name = 0x7f0c01f9;

    @IdRes
    public static final int et_book_brief = 0x7f0c01fa;

    @IdRes
    public static final int et_checkcode = 0x7f0c01fb;

    @IdRes
    public static final int et_comment_text = 0x7f0c01fc;

    /**
     * et_confirm_psw and et_confirm_pwd are two separate fields whose ids are one apart
     * (0x7f0c01fd and 0x7f0c01fe). A lookup with one will not find a view that was given the
     * other.
     */
    @IdRes
    public static final int et_confirm_psw = 0x7f0c01fd;

    @IdRes
    public static final int et_confirm_pwd = 0x7f0c01fe;

    @IdRes
    public static final int et_contact_way = 0x7f0c01ff;

    @IdRes
    public static final int et_dynamic_input = 0x7f0c0200;

    @IdRes
    public static final int et_edit_comment = 0x7f0c0201;

    @IdRes
    public static final int et_idea = 0x7f0c0202;

    @IdRes
    public static final int et_identify_code = 0x7f0c0203;

    @IdRes
    public static final int et_input = 0x7f0c0204;

    @IdRes
    public static final int et_input_psw = 0x7f0c0205;

    @IdRes
    public static final int et_login_account = 0x7f0c0206;

    @IdRes
    public static final int et_login_password = 0x7f0c0207;

    @IdRes
    public static final int et_mail_name = 0x7f0c0208;

    /**
     * et_myBook_name and et_mybook_name differ only in case. Java names are case sensitive, so
     * they are distinct fields with distinct ids (0x7f0c0209 and 0x7f0c020a). A view tagged with
     * one is not found through the other.
     */
    @IdRes
    public static final int et_myBook_name = 0x7f0c0209;

    @IdRes
    public static final int et_mybook_name = 0x7f0c020a;

    @IdRes
    public static final int et_nick_name = 0x7f0c020b;

    @IdRes
    public static final int et_passwordtofind_mail = 0x7f0c020c;

    @IdRes
    public static final int et_phone_num = 0x7f0c020d;

    @IdRes
    public static final int et_phone_pwd = 0x7f0c020e;

    @IdRes
    public static final int et_psw = 0x7f0c020f;

    @IdRes
    public static final int et_register_account = 0x7f0c0210;

    @IdRes
    public static final int et_register_confirm_password = 0x7f0c0211;

    @IdRes
    public static final int et_register_password = 0x7f0c0212;

    @IdRes
    public static final int et_replay = 0x7f0c0213;

    @IdRes
    public static final int et_search = 0x7f0c0214;

    @IdRes
    public static final int et_sendmessage = 0x7f0c0215;

    @IdRes
    public static final int ex_header = 0x7f0c0216;

    @IdRes
    public static final int exam_an_text = 0x7f0c0217;

    @IdRes
    public static final int exam_an_text_first = 0x7f0c0218;

    @IdRes
    public static final int exam_an_text_fo = 0x7f0c0219;

    @IdRes
    public static final int exam_an_text_se = 0x7f0c021a;

    @IdRes
    public static final int exam_an_text_th = 0x7f0c021b;

    @IdRes
    public static final int exam_home_progressBar = 0x7f0c021c;

    @IdRes
    public static final int exam_image_bg = 0x7f0c021d;

    @IdRes
    public static final int exam_progressBar = 0x7f0c021e;

    @IdRes
    public static final int exam_test = 0x7f0c021f;

    @IdRes
    public static final int exam_test_scroll = 0x7f0c0220;

    @IdRes
    public static final int exam_title_text = 0x7f0c0221;

    @IdRes
    public static final int exo_ad_overlay = 0x7f0c0222;

    @IdRes
    public static final int exo_artwork = 0x7f0c0223;

    @IdRes
    public static final int exo_buffering = 0x7f0c0224;

    @IdRes
    public static final int exo_content_frame = 0x7f0c0225;

    @IdRes
    public static final int exo_controller = 0x7f0c0226;

    @IdRes
    public static final int exo_controller_placeholder = 0x7f0c0227;

    @IdRes
    public static final int exo_duration = 0x7f0c0228;

    @IdRes
    public static final int exo_error_message = 0x7f0c0229;

    @IdRes
    public static final int exo_ffwd = 0x7f0c022a;

    @IdRes
    public static final int exo_next = 0x7f0c022b;

    @IdRes
    public static final int exo_overlay = 0x7f0c022c;

    @IdRes
    public static final int exo_pause = 0x7f0c022d;

    @IdRes
    public static final int exo_play = 0x7f0c022e;

    @IdRes
    public static final int exo_position = 0x7f0c022f;

    @IdRes
    public static final int exo_prev = 0x7f0c0230;

    @IdRes
    public static final int exo_progress = 0x7f0c0231;

    @IdRes
    public static final int exo_repeat_toggle = 0x7f0c0232;

    @IdRes
    public static final int exo_rew = 0x7f0c0233;

    @IdRes
    public static final int exo_shuffle = 0x7f0c0234;

    @IdRes
    public static final int exo_shutter = 0x7f0c0235;

    @IdRes
    public static final int exo_subtitles = 0x7f0c0236;

    @IdRes
    public static final int exo_track_selection_view = 0x7f0c0237;

    @IdRes
    public static final int expand = 0x7f0c0238;

    @IdRes
    public static final int expand_activities_button = 0x7f0c0239;

    @IdRes
    public static final int expanded_menu = 0x7f0c023a;

    @IdRes
    public static final int external = 0x7f0c023b;

    @IdRes
    public static final int external_id = 0x7f0c023c;

    @IdRes
    public static final int external_name = 0x7f0c023d;

    @IdRes
    public static final int external_type = 0x7f0c023e;

    @IdRes
    public static final int eye = 0x7f0c023f;

    @IdRes
    public static final int facebook_login = 0x7f0c0240;

    @IdRes
    public static final int feed_back_text = 0x7f0c0241;

    @IdRes
    public static final int filecount_textview = 0x7f0c0242;

    @IdRes
    public static final int filename_textview = 0x7f0c0243;

    @IdRes
    public static final int filephoto_imgview = 0x7f0c0244;

    @IdRes
    public static final int fill = 0x7f0c0245;

    @IdRes
    public static final int fill_horizontal = 0x7f0c0246;

    @IdRes
    public static final int fill_vertical = 0x7f0c0247;

    @IdRes
    public static final int finish_record_rl = 0x7f0c0248;

    @IdRes
    public static final int fit = 0x7f0c0249;

    @IdRes
    public static final int fitCenter = 0x7f0c024a;

    @IdRes
    public static final int fitEnd = 0x7f0c024b;

    @IdRes
    public static final int fitStart = 0x7f0c024c;

    @IdRes
    public static final int fitXY = 0x7f0c024d;

    @IdRes
    public static final int fixed = 0x7f0c024e;

    @IdRes
    public static final int fixed_height = 0x7f0c024f;

    @IdRes
    public static final int fixed_width = 0x7f0c0250;

    /**
     * flNoCoupon comes before fl_about_dream_book because 'N' sorts before '_'.
     */
    @IdRes
    public static final int flNoCoupon = 0x7f0c0251;

    @IdRes
    public static final int fl_about_dream_book = 0x7f0c0252;

    @IdRes
    public static final int fl_account_bind = 0x7f0c0253;

    @IdRes
    public static final int fl_add_page = 0x7f0c0254;

    @IdRes
    public static final int fl_allow_network_2g3g = 0x7f0c0255;

    @IdRes
    public static final int fl_alter_pwd = 0x7f0c0256;

    @IdRes
    public static final int fl_ar_head = 0x7f0c0257;

    @IdRes
    public static final int fl_ar_head_green = 0x7f0c0258;

    @IdRes
    public static final int fl_ar_head_operation = 0x7f0c0259;

    @IdRes
    public static final int fl_ar_head_top = 0x7f0c025a;

    @IdRes
    public static final int fl_bind_register = 0x7f0c025b;

    @IdRes
    public static final int fl_bottom = 0x7f0c025c;

    @IdRes
    public static final int fl_camera_open = 0x7f0c025d;

    @IdRes
    public static final int fl_camera_view = 0x7f0c025e;

    @IdRes
    public static final int fl_card_answer_parent = 0x7f0c025f;

    @IdRes
    public static final int fl_clear_cache = 0x7f0c0260;

    @IdRes
    public static final int fl_close_tooltip_parent = 0x7f0c0261;

    @IdRes
    public static final int fl_comment = 0x7f0c0262;

    @IdRes
    public static final int fl_comment_detail = 0x7f0c0263;

    @IdRes
    public static final int fl_container = 0x7f0c0264;

    @IdRes
    public static final int fl_content = 0x7f0c0265;

    @IdRes
    public static final int fl_content_view = 0x7f0c0266;

    @IdRes
    public static final int fl_coupon = 0x7f0c0267;

    @IdRes
    public static final int fl_cover = 0x7f0c0268;

    @IdRes
    public static final int fl_current_account = 0x7f0c0269;

    @IdRes
    public static final int fl_custom_parent = 0x7f0c026a;

    @IdRes
    public static final int fl_default_parent = 0x7f0c026b;

    @IdRes
    public static final int fl_down = 0x7f0c026c;

    @IdRes
    public static final int fl_download = 0x7f0c026d;

    @IdRes
    public static final int fl_duration_reminder = 0x7f0c026e;

    @IdRes
    public static final int fl_edit = 0x7f0c026f;

    @IdRes
    public static final int fl_edit_email = 0x7f0c0270;

    @IdRes
    public static final int fl_edit_phonenum = 0x7f0c0271;

    @IdRes
    public static final int fl_education = 0x7f0c0272;

    @IdRes
    public static final int fl_face_record = 0x7f0c0273;

    @IdRes
    public static final int fl_face_record_parent = 0x7f0c0274;

    @IdRes
    public static final int fl_feedback = 0x7f0c0275;

    @IdRes
    public static final int fl_footer_parent = 0x7f0c0276;

    @IdRes
    public static final int fl_gallery_parent = 0x7f0c0277;

    @IdRes
    public static final int fl_gallery_view = 0x7f0c0278;

    @IdRes
    public static final int fl_gold_view = 0x7f0c0279;

    @IdRes
    public static final int fl_help_reminder = 0x7f0c027a;

    @IdRes
    public static final int fl_hint_view = 0x7f0c027b;

    @IdRes
    public static final int fl_icon_news = 0x7f0c027c;

    @IdRes
    public static final int fl_icon_small = 0x7f0c027d;

    @IdRes
    public static final int fl_identify_code = 0x7f0c027e;

    @IdRes
    public static final int fl_junshi = 0x7f0c027f;

    @IdRes
    public static final int fl_knowledge = 0x7f0c0280;

    @IdRes
    public static final int fl_loading = 0x7f0c0281;

    @IdRes
    public static final int fl_login = 0x7f0c0282;

    @IdRes
    public static final int fl_menu = 0x7f0c0283;

    @IdRes
    public static final int fl_message_feedback = 0x7f0c0284;

    @IdRes
    public static final int fl_mian_login = 0x7f0c0285;

    @IdRes
    public static final int fl_mian_regist = 0x7f0c0286;

    @IdRes
    public static final int fl_middle_content = 0x7f0c0287;

    @IdRes
    public static final int fl_msg_remind = 0x7f0c0288;

    @IdRes
    public static final int fl_my_comment = 0x7f0c0289;

    @IdRes
    public static final int fl_my_dream_coupon = 0x7f0c028a;

    @IdRes
    public static final int fl_my_dream_diamond = 0x7f0c028b;

    @IdRes
    public static final int fl_my_dream_money = 0x7f0c028c;

    @IdRes
    public static final int fl_my_rank = 0x7f0c028d;

    @IdRes
    public static final int fl_my_task = 0x7f0c028e;

    @IdRes
    public static final int fl_nature = 0x7f0c028f;

    @IdRes
    public static final int fl_normal_book = 0x7f0c0290;

    @IdRes
    public static final int fl_notification = 0x7f0c0291;

    @IdRes
    public static final int fl_online_footer = 0x7f0c0292;

    @IdRes
    public static final int fl_original_price = 0x7f0c0293;

    @IdRes
    public static final int fl_parent = 0x7f0c0294;

    @IdRes
    public static final int fl_parent_share = 0x7f0c0295;

    @IdRes
    public static final int fl_parent_view = 0x7f0c0296;

    @IdRes
    public static final int fl_password = 0x7f0c0297;

    @IdRes
    public static final int fl_phone_bind = 0x7f0c0298;

    @IdRes
    public static final int fl_photo = 0x7f0c0299;

    @IdRes
    public static final int fl_pic = 0x7f0c029a;

    @IdRes
    public static final int fl_plan = 0x7f0c029b;

    @IdRes
    public static final int fl_preview = 0x7f0c029c;

    @IdRes
    public static final int fl_purchase_record = 0x7f0c029d;

    @IdRes
    public static final int fl_qq_bind = 0x7f0c029e;

    @IdRes
    public static final int fl_qq_group = 0x7f0c029f;

    @IdRes
    public static final int fl_recommend_container = 0x7f0c02a0;

    @IdRes
    public static final int fl_record = 0x7f0c02a1;

    @IdRes
    public static final int fl_red = 0x7f0c02a2;

    /**
     * This is the highest entry in the run, 0x02a3 = 675. The next consecutive value would be
     * 0x7f0c02a4.
     */
    @IdRes
    public static final int fl_responsibility_declare = 0x7f0c02a3;

    /**
     * Each value follows the Android resource ID layout 0xPPTTEEEE: package byte, type byte, then
     * a 16-bit entry index. For 0x7f0c0ae1 that is package 0x7f, type 0x0c and entry 0x0ae1, which
     * is 2785. Every field in id_2 uses type byte 0x0c, and the two drawable fields use 0x09. A
     * number copied into the wrong nested class therefore has the wrong type byte.
     */
    @IdRes
    public static final int tv_share_coin_type=0x7f0c0ae1;
    @IdRes
    public static final int tv_share_friend=0x7f0c0ae2;
    @IdRes
    public static final int tv_share_friend_count=0x7f0c0ae3;
    @IdRes
    public static final int tv_share_friend_do=0x7f0c0ae4;
    @IdRes
    public static final int tv_share_get_coin=0x7f0c0ae5;
    @IdRes
    public static final int tv_share_get_help=0x7f0c0ae6;
    @IdRes
    public static final int tv_share_long_click_qrcode=0x7f0c0ae7;
    @IdRes
    public static final int tv_share_moments=0x7f0c0ae8;
    @IdRes
    public static final int tv_share_moments_count=0x7f0c0ae9;
    @IdRes
    public static final int tv_share_moments_do=0x7f0c0aea;
    @IdRes
    public static final int tv_share_name=0x7f0c0aeb;
    @IdRes
    public static final int tv_share_qq=0x7f0c0aec;
    @IdRes
    public static final int tv_share_qq_count=0x7f0c0aed;
    @IdRes
    public static final int tv_share_qq_do=0x7f0c0aee;
    @IdRes
    public static final int tv_share_qzone=0x7f0c0aef;
    @IdRes
    public static final int tv_share_qzone_count=0x7f0c0af0;
    @IdRes
    public static final int tv_share_qzone_do=0x7f0c0af1;
    @IdRes
    public static final int tv_share_success=0x7f0c0af2;
    @IdRes
    public static final int tv_share_to=0x7f0c0af3;
    @IdRes
    public static final int tv_share_words=0x7f0c0af4;
    @IdRes
    public static final int tv_shengming=0x7f0c0af5;
    @IdRes
    public static final int tv_show_coin_num=0x7f0c0af6;
    @IdRes
    public static final int tv_show_coin_type=0x7f0c0af7;
    /**
     * Names in this list are unique only within id_2. If two fields held the same number, both
     * names would resolve to the same view, so each value must stay distinct from every other
     * value in the class.
     */
    @IdRes
    public static final int tv_show_explain=0x7f0c0af8;
    @IdRes
    public static final int tv_show_sign=0x7f0c0af9;
    @IdRes
    public static final int tv_signin=0x7f0c0afa;
    @IdRes
    public static final int tv_signin_count=0x7f0c0afb;
    @IdRes
    public static final int tv_sina_bind=0x7f0c0afc;
    @IdRes
    public static final int tv_size=0x7f0c0afd;
    @IdRes
    public static final int tv_special_topic_name=0x7f0c0afe;
    @IdRes
    public static final int tv_special_zone_name=0x7f0c0aff;
    /**
     * Going from 0x7f0c0aff to 0x7f0c0b00 carries only into the upper half of the 16-bit entry
     * field. The type byte 0x0c is unaffected until the entry index would pass 0xffff.
     */
    @IdRes
    public static final int tv_special_zone_sold_out=0x7f0c0b00;
    @IdRes
    public static final int tv_special_zone_update=0x7f0c0b01;
    @IdRes
    public static final int tv_speed=0x7f0c0b02;
    @IdRes
    public static final int tv_sub_title=0x7f0c0b03;
    @IdRes
    public static final int tv_subject_name=0x7f0c0b04;
    @IdRes
    public static final int tv_success_competitor=0x7f0c0b05;
    @IdRes
    public static final int tv_success_me=0x7f0c0b06;
    @IdRes
    public static final int tv_sure=0x7f0c0b07;
    @IdRes
    public static final int tv_surplus=0x7f0c0b08;
    @IdRes
    public static final int tv_surplus_inear=0x7f0c0b09;
    @IdRes
    public static final int tv_tab_news=0x7f0c0b0a;
    @IdRes
    public static final int tv_tab_red=0x7f0c0b0b;
    @IdRes
    public static final int tv_tag=0x7f0c0b0c;
    @IdRes
    public static final int tv_task_desc=0x7f0c0b0d;
    @IdRes
    public static final int tv_task_name=0x7f0c0b0e;
    @IdRes
    public static final int tv_tel=0x7f0c0b0f;
    @IdRes
    public static final int tv_test=0x7f0c0b10;
    @IdRes
    public static final int tv_test_num=0x7f0c0b11;
    @IdRes
    public static final int tv_test_result=0x7f0c0b12;
    @IdRes
    public static final int tv_text_length=0x7f0c0b13;
    @IdRes
    public static final int tv_third_login=0x7f0c0b14;
    @IdRes
    public static final int tv_time=0x7f0c0b15;
    @IdRes
    public static final int tv_tip=0x7f0c0b16;
    @IdRes
    public static final int tv_title=0x7f0c0b17;
    @IdRes
    public static final int tv_title_1=0x7f0c0b18;
    @IdRes
    public static final int tv_toast_content=0x7f0c0b19;
    @IdRes
    public static final int tv_topic=0x7f0c0b1a;
    @IdRes
    public static final int tv_topic_name=0x7f0c0b1b;
    @IdRes
    public static final int tv_transmit=0x7f0c0b1c;
    @IdRes
    public static final int tv_transpond_bookname=0x7f0c0b1d;
    @IdRes
    public static final int tv_transpond_zone_name=0x7f0c0b1e;
    @IdRes
    public static final int tv_type=0x7f0c0b1f;
    @IdRes
    public static final int tv_unlock_tip=0x7f0c0b20;
    @IdRes
    public static final int tv_unupdate_num=0x7f0c0b21;
    @IdRes
    public static final int tv_update=0x7f0c0b22;
    @IdRes
    public static final int tv_upload_agree=0x7f0c0b23;
    @IdRes
    public static final int tv_upload_protocol=0x7f0c0b24;
    @IdRes
    public static final int tv_user=0x7f0c0b25;
    @IdRes
    public static final int tv_user_coin=0x7f0c0b26;
    @IdRes
    public static final int tv_user_coupon=0x7f0c0b27;
    @IdRes
    public static final int tv_user_diamond=0x7f0c0b28;
    @IdRes
    public static final int tv_user_name=0x7f0c0b29;
    @IdRes
    public static final int tv_username=0x7f0c0b2a;
    @IdRes
    public static final int tv_version=0x7f0c0b2b;
    @IdRes
    public static final int tv_video=0x7f0c0b2c;
    @IdRes
    public static final int tv_vip=0x7f0c0b2d;
    @IdRes
    public static final int tv_vip_avatar=0x7f0c0b2e;
    @IdRes
    public static final int tv_vip_book_title=0x7f0c0b2f;
    @IdRes
    public static final int tv_vip_buy_money_one=0x7f0c0b30;
    @IdRes
    public static final int tv_vip_buy_money_three=0x7f0c0b31;
    @IdRes
    public static final int tv_vip_buy_money_two=0x7f0c0b32;
    @IdRes
    public static final int tv_vip_buy_tip_one=0x7f0c0b33;
    @IdRes
    public static final int tv_vip_buy_tip_three=0x7f0c0b34;
    @IdRes
    public static final int tv_vip_buy_tip_two=0x7f0c0b35;
    @IdRes
    public static final int tv_vip_buy_title_one=0x7f0c0b36;
    @IdRes
    public static final int tv_vip_buy_title_three=0x7f0c0b37;
    @IdRes
    public static final int tv_vip_buy_title_two=0x7f0c0b38;
    @IdRes
    public static final int tv_vip_cnt=0x7f0c0b39;
    @IdRes
    public static final int tv_vip_content=0x7f0c0b3a;
    @IdRes
    public static final int tv_vip_desc=0x7f0c0b3b;
    @IdRes
    public static final int tv_vip_hello=0x7f0c0b3c;
    /**
     * The kind1, kind2 and kind3 groups each take ten consecutive IDs, for example 0x0b3d to
     * 0x0b46 for kind1. Adding one field to a group shifts every later group by one.
     */
    @IdRes
    public static final int tv_vip_kind1=0x7f0c0b3d;
    @IdRes
    public static final int tv_vip_kind11=0x7f0c0b3e;
    @IdRes
    public static final int tv_vip_kind1_buy=0x7f0c0b3f;
    @IdRes
    public static final int tv_vip_kind1_buy_rlt=0x7f0c0b40;
    @IdRes
    public static final int tv_vip_kind1_info=0x7f0c0b41;
    @IdRes
    public static final int tv_vip_kind1_info2=0x7f0c0b42;
    @IdRes
    public static final int tv_vip_kind1_money=0x7f0c0b43;
    @IdRes
    public static final int tv_vip_kind1_original_money=0x7f0c0b44;
    @IdRes
    public static final int tv_vip_kind1_original_money_rlt=0x7f0c0b45;
    @IdRes
    public static final int tv_vip_kind1_price=0x7f0c0b46;
    @IdRes
    public static final int tv_vip_kind2=0x7f0c0b47;
    @IdRes
    public static final int tv_vip_kind22=0x7f0c0b48;
    @IdRes
    public static final int tv_vip_kind2_buy=0x7f0c0b49;
    @IdRes
    public static final int tv_vip_kind2_buy_rlt=0x7f0c0b4a;
    @IdRes
    public static final int tv_vip_kind2_info=0x7f0c0b4b;
    @IdRes
    public static final int tv_vip_kind2_info2=0x7f0c0b4c;
    @IdRes
    public static final int tv_vip_kind2_money=0x7f0c0b4d;
    @IdRes
    public static final int tv_vip_kind2_original_money=0x7f0c0b4e;
    @IdRes
    public static final int tv_vip_kind2_original_money_rlt=0x7f0c0b4f;
    @IdRes
    public static final int tv_vip_kind2_price=0x7f0c0b50;
    @IdRes
    public static final int tv_vip_kind3=0x7f0c0b51;
    @IdRes
    public static final int tv_vip_kind33=0x7f0c0b52;
    @IdRes
    public static final int tv_vip_kind3_buy=0x7f0c0b53;
    @IdRes
    public static final int tv_vip_kind3_buy_rlt=0x7f0c0b54;
    @IdRes
    public static final int tv_vip_kind3_info=0x7f0c0b55;
    @IdRes
    public static final int tv_vip_kind3_info2=0x7f0c0b56;
    @IdRes
    public static final int tv_vip_kind3_money=0x7f0c0b57;
    @IdRes
    public static final int tv_vip_kind3_original_money=0x7f0c0b58;
    @IdRes
    public static final int tv_vip_kind3_original_money_rlt=0x7f0c0b59;
    @IdRes
    public static final int tv_vip_kind3_price=0x7f0c0b5a;
    @IdRes
    public static final int tv_vip_msg=0x7f0c0b5b;
    @IdRes
    public static final int tv_vip_name=0x7f0c0b5c;
    @IdRes
    public static final int tv_vip_price=0x7f0c0b5d;
    @IdRes
    public static final int tv_vip_start_time=0x7f0c0b5e;
    @IdRes
    public static final int tv_vip_task_content=0x7f0c0b5f;
    @IdRes
    public static final int tv_vip_task_title=0x7f0c0b60;
    @IdRes
    public static final int tv_vip_time=0x7f0c0b61;
    @IdRes
    public static final int tv_vip_type_name=0x7f0c0b62;
    @IdRes
    public static final int tv_vip_welfare_content=0x7f0c0b63;
    @IdRes
    public static final int tv_vip_welfare_title=0x7f0c0b64;
    @IdRes
    public static final int tv_wait_for_coin=0x7f0c0b65;
    @IdRes
    public static final int tv_weixin_bind=0x7f0c0b66;
    @IdRes
    public static final int tv_welfare_my_welfare=0x7f0c0b67;
    @IdRes
    public static final int tv_welfare_task=0x7f0c0b68;
    @IdRes
    public static final int tv_width=0x7f0c0b69;
    @IdRes
    public static final int tv_wonderful_comment=0x7f0c0b6a;
    @IdRes
    public static final int tv_words=0x7f0c0b6b;
    @IdRes
    public static final int tv_wrap=0x7f0c0b6c;
    @IdRes
    public static final int tv_zan_count=0x7f0c0b6d;
    @IdRes
    public static final int tv_zone_name=0x7f0c0b6e;
    @IdRes
    public static final int tv_zone_pay=0x7f0c0b6f;
    @IdRes
    public static final int tv_zone_pay_comfirm=0x7f0c0b70;
    @IdRes
    public static final int tv_zone_pay_price=0x7f0c0b71;
    @IdRes
    public static final int tv_zone_pay_price_average=0x7f0c0b72;
    @IdRes
    public static final int tv_zone_pay_price_old=0x7f0c0b73;
    @IdRes
    public static final int tv_zone_price=0x7f0c0b74;
    @IdRes
    public static final int tv_zone_price_old=0x7f0c0b75;
    /**
     * The IDs starting with tx_, txt_ and later prefixes continue the same sequence straight after
     * tv_zone_price_old at 0x0b75. The sequence is one alphabetical run across all prefixes, not a
     * separate block per prefix.
     */
    @IdRes
    public static final int tx_page1=0x7f0c0b76;
    @IdRes
    public static final int tx_page2=0x7f0c0b77;
    @IdRes
    public static final int tx_page3=0x7f0c0b78;
    @IdRes
    public static final int tx_page4=0x7f0c0b79;
    @IdRes
    public static final int txt_bookName=0x7f0c0b7a;
    @IdRes
    public static final int txt_bookSize=0x7f0c0b7b;
    @IdRes
    public static final int txt_content=0x7f0c0b7c;
    @IdRes
    public static final int txt_no_search_rslt=0x7f0c0b7d;
    @IdRes
    public static final int txt_no_search_rslt_oclick=0x7f0c0b7e;
    @IdRes
    public static final int txt_toast_title=0x7f0c0b7f;
    @IdRes
    public static final int txt_toastcontent=0x7f0c0b80;
    @IdRes
    public static final int type_title=0x7f0c0b81;
    @IdRes
    public static final int ugc_bg=0x7f0c0b82;
    @IdRes
    public static final int ugc_help_snap_sao=0x7f0c0b83;
    @IdRes
    public static final int ugc_image=0x7f0c0b84;
    @IdRes
    public static final int uiClose=0x7f0c0b85;
    @IdRes
    public static final int ui_cancel=0x7f0c0b86;
    @IdRes
    public static final int ui_close=0x7f0c0b87;
    @IdRes
    public static final int ui_confirm=0x7f0c0b88;
    @IdRes
    public static final int ui_edit=0x7f0c0b89;
    @IdRes
    public static final int ui_msg=0x7f0c0b8a;
    @IdRes
    public static final int ui_title=0x7f0c0b8b;
    @IdRes
    public static final int uniform=0x7f0c0b8c;
    @IdRes
    public static final int unlogin=0x7f0c0b8d;
    @IdRes
    public static final int up=0x7f0c0b8e;
    @IdRes
    public static final int up_pay_succeed_rlt=0x7f0c0b8f;
    @IdRes
    public static final int update_desc=0x7f0c0b90;
    @IdRes
    public static final int update_now=0x7f0c0b91;
    @IdRes
    public static final int upper_right_icon=0x7f0c0b92;
    @IdRes
    public static final int upper_right_vip=0x7f0c0b93;
    @IdRes
    public static final int urd_title=0x7f0c0b94;
    @IdRes
    public static final int useLogo=0x7f0c0b95;
    @IdRes
    public static final int user_head_lin=0x7f0c0b96;
    @IdRes
    public static final int user_name=0x7f0c0b97;
    @IdRes
    public static final int user_name_other=0x7f0c0b98;
    @IdRes
    public static final int user_relative_myself=0x7f0c0b99;
    @IdRes
    public static final int user_relative_opponent=0x7f0c0b9a;
    @IdRes
    public static final int vLine=0x7f0c0b9b;
    @IdRes
    public static final int vPro=0x7f0c0b9c;
    @IdRes
    public static final int vSelClass=0x7f0c0b9d;
    @IdRes
    public static final int vSelLesson=0x7f0c0b9e;
    @IdRes
    public static final int vSelTime=0x7f0c0b9f;
    @IdRes
    public static final int v_line=0x7f0c0ba0;
    @IdRes
    public static final int v_line_1=0x7f0c0ba1;
    @IdRes
    public static final int v_line_2=0x7f0c0ba2;
    @IdRes
    public static final int v_line_3=0x7f0c0ba3;
    @IdRes
    public static final int v_line_4=0x7f0c0ba4;
    @IdRes
    public static final int v_my_comment_bg=0x7f0c0ba5;
    @IdRes
    public static final int v_phone=0x7f0c0ba6;
    @IdRes
    public static final int v_qq=0x7f0c0ba7;
    @IdRes
    public static final int v_vip_line1=0x7f0c0ba8;
    @IdRes
    public static final int v_vip_line2=0x7f0c0ba9;
    @IdRes
    public static final int v_vip_line3=0x7f0c0baa;
    @IdRes
    public static final int v_weixin=0x7f0c0bab;
    @IdRes
    public static final int version_title=0x7f0c0bac;
    @IdRes
    public static final int vertical=0x7f0c0bad;
    @IdRes
    public static final int vertical_progress1=0x7f0c0bae;
    @IdRes
    public static final int vertical_progress2=0x7f0c0baf;
    @IdRes
    public static final int video_detail_ll=0x7f0c0bb0;
    @IdRes
    public static final int video_stop_view=0x7f0c0bb1;
    @IdRes
    public static final int video_time=0x7f0c0bb2;
    @IdRes
    public static final int video_upload_pb=0x7f0c0bb3;
    @IdRes
    public static final int video_upload_percent=0x7f0c0bb4;
    @IdRes
    public static final int video_upload_view=0x7f0c0bb5;
    @IdRes
    public static final int video_view=0x7f0c0bb6;
    /**
     * view, viewPage, viewPager and viewpager are four distinct IDs (0x0bb7, 0x0bb8, 0x0bb9 and
     * 0x0bcc). Names that differ only in case or one letter do not share a view, so the exact
     * field must be used.
     */
    @IdRes
    public static final int view=0x7f0c0bb7;
    @IdRes
    public static final int viewPage=0x7f0c0bb8;
    @IdRes
    public static final int viewPager=0x7f0c0bb9;
    @IdRes
    public static final int view_1=0x7f0c0bba;
    @IdRes
    public static final int view_2=0x7f0c0bbb;
    @IdRes
    public static final int view_bg=0x7f0c0bbc;
    @IdRes
    public static final int view_black=0x7f0c0bbd;
    @IdRes
    public static final int view_blank=0x7f0c0bbe;
    @IdRes
    public static final int view_custom=0x7f0c0bbf;
    @IdRes
    public static final int view_cut_item_line=0x7f0c0bc0;
    @IdRes
    public static final int view_cut_item_line_10=0x7f0c0bc1;
    @IdRes
    public static final int view_cut_line=0x7f0c0bc2;
    @IdRes
    public static final int view_cut_line2=0x7f0c0bc3;
    @IdRes
    public static final int view_gray_bg=0x7f0c0bc4;
    @IdRes
    public static final int view_hh=0x7f0c0bc5;
    @IdRes
    public static final int view_line=0x7f0c0bc6;
    @IdRes
    public static final int view_offset_helper=0x7f0c0bc7;
    @IdRes
    public static final int view_show=0x7f0c0bc8;
    @IdRes
    public static final int view_statusView=0x7f0c0bc9;
    @IdRes
    public static final int view_stub=0x7f0c0bca;
    @IdRes
    public static final int view_tag_native_id=0x7f0c0bcb;
    @IdRes
    public static final int viewpager=0x7f0c0bcc;
    @IdRes
    public static final int viewpager_content=0x7f0c0bcd;
    @IdRes
    public static final int viewpager_image=0x7f0c0bce;
    @IdRes
    public static final int vipIcon=0x7f0c0bcf;
    @IdRes
    public static final int vip_activity_date=0x7f0c0bd0;
    @IdRes
    public static final int vip_activity_date_title=0x7f0c0bd1;
    @IdRes
    public static final int vip_activity_detail=0x7f0c0bd2;
    @IdRes
    public static final int vip_activity_detail_title=0x7f0c0bd3;
    @IdRes
    public static final int vip_activity_title=0x7f0c0bd4;
    @IdRes
    public static final int vip_activity_title_icon=0x7f0c0bd5;
    @IdRes
    public static final int vip_activity_title_rlt=0x7f0c0bd6;
    @IdRes
    public static final int vip_area1_img=0x7f0c0bd7;
    @IdRes
    public static final int vip_area2_img=0x7f0c0bd8;
    @IdRes
    public static final int vip_avatar=0x7f0c0bd9;
    @IdRes
    public static final int vip_be_over=0x7f0c0bda;
    @IdRes
    public static final int vip_be_over_day=0x7f0c0bdb;
    @IdRes
    public static final int vip_description=0x7f0c0bdc;
    @IdRes
    public static final int vip_get_receive=0x7f0c0bdd;
    @IdRes
    public static final int vip_protocol_linear=0x7f0c0bde;
    @IdRes
    public static final int vip_rec_back=0x7f0c0bdf;
    @IdRes
    public static final int vip_rec_books=0x7f0c0be0;
    @IdRes
    public static final int vip_server_protocol=0x7f0c0be1;
    @IdRes
    public static final int vip_sign_close=0x7f0c0be2;
    @IdRes
    public static final int vip_welfare=0x7f0c0be3;
    @IdRes
    public static final int vipbook_download_state=0x7f0c0be4;
    /**
     * visible at 0x0be5 is also an ordinary view ID. Passing it to setVisibility would pass this
     * number, not a visibility state.
     */
    @IdRes
    public static final int visible=0x7f0c0be5;
    @IdRes
    public static final int vp_friend=0x7f0c0be6;
    @IdRes
    public static final int vp_guide=0x7f0c0be7;
    @IdRes
    public static final int vp_hand_draw=0x7f0c0be8;
    @IdRes
    public static final int vp_practice=0x7f0c0be9;
    @IdRes
    public static final int vp_special_zone=0x7f0c0bea;
    @IdRes
    public static final int vr_close=0x7f0c0beb;
    @IdRes
    public static final int vr_confirm=0x7f0c0bec;
    @IdRes
    public static final int vrd_content_one=0x7f0c0bed;
    @IdRes
    public static final int vrd_content_two=0x7f0c0bee;
    @IdRes
    public static final int vv_content=0x7f0c0bef;
    @IdRes
    public static final int vv_scan_read=0x7f0c0bf0;
    @IdRes
    public static final int vv_video=0x7f0c0bf1;
    @IdRes
    public static final int war_top_head=0x7f0c0bf2;
    @IdRes
    public static final int war_top_name=0x7f0c0bf3;
    @IdRes
    public static final int war_top_score_text=0x7f0c0bf4;
    @IdRes
    public static final int warn=0x7f0c0bf5;
    @IdRes
    public static final int wb_webpage=0x7f0c0bf6;
    @IdRes
    public static final int webView=0x7f0c0bf7;
    @IdRes
    public static final int webView_activate=0x7f0c0bf8;
    @IdRes
    public static final int web_parent_layout_id=0x7f0c0bf9;
    @IdRes
    public static final int web_view=0x7f0c0bfa;
    @IdRes
    public static final int website_progress=0x7f0c0bfb;
    /**
     * webView, web_view and webview are likewise three different IDs (0x0bf7, 0x0bfa and 0x0bfc).
     * Choosing one by its look alone can bind to a view that is not in the current layout.
     */
    @IdRes
    public static final int webview=0x7f0c0bfc;
    @IdRes
    public static final int webviewArt=0x7f0c0bfd;
    @IdRes
    public static final int webviewStep=0x7f0c0bfe;
    /**
     * webview_declare at 0x0bff is followed by webview_share at 0x0c00. Here the carry crosses
     * into the next hundred of the entry index, and only the low 16 bits change.
     */
    @IdRes
    public static final int webview_declare=0x7f0c0bff;
    @IdRes
    public static final int webview_share=0x7f0c0c00;
    @IdRes
    public static final int wechat_choice=0x7f0c0c01;
    @IdRes
    public static final int wechat_name=0x7f0c0c02;
    @IdRes
    public static final int weex_fragment=0x7f0c0c03;
    /**
     * weex_fragment and weex_seek are consecutive at 0x0c03 and 0x0c04. Their numbers carry no
     * more meaning than their place in the sorted list.
     */
    @IdRes
    public static final int weex_seek=0x7f0c0c04;
    @IdRes
    public static final int wheel_date_picker_day=0x7f0c0c05;
    /**
     * Each wheel_date_picker part has a paired _tv ID placed right after it (day 0x0c05 and
     * 0x0c06, month 0x0c07 and 0x0c08, year 0x0c09 and 0x0c0a). This is only because of the sort
     * order; nothing in the numbering links a pair.
     */
    @IdRes
    public static final int wheel_date_picker_day_tv=0x7f0c0c06;
    @IdRes
    public static final int wheel_date_picker_month=0x7f0c0c07;
    @IdRes
    public static final int wheel_date_picker_month_tv=0x7f0c0c08;
    @IdRes
    public static final int wheel_date_picker_year=0x7f0c0c09;
    @IdRes
    public static final int wheel_date_picker_year_tv=0x7f0c0c0a;
    @IdRes
    public static final int when_playing=0x7f0c0c0b;
    @IdRes
    public static final int withText=0x7f0c0c0c;
    @IdRes
    public static final int word_link_layout=0x7f0c0c0d;
    @IdRes
    public static final int word_marquee_view=0x7f0c0c0e;
    /**
     * wrap, wrap_content and wrap_reverse are view ID fields here like any other, at 0x0c0f,
     * 0x0c11 and 0x0c12. In this class they are int IDs and nothing more.
     */
    @IdRes
    public static final int wrap=0x7f0c0c0f;
    @IdRes
    public static final int wrapTextView=0x7f0c0c10;
    @IdRes
    public static final int wrap_content=0x7f0c0c11;
    @IdRes
    public static final int wrap_reverse=0x7f0c0c12;
    @IdRes
    public static final int wtvHistory=0x7f0c0c13;
    @IdRes
    public static final int wv_ack_msg_content=0x7f0c0c14;
    @IdRes
    public static final int x5_webview=0x7f0c0c15;
    @IdRes
    public static final int x5wb_purchase_record=0x7f0c0c16;
    @IdRes
    public static final int xr_gototop_view=0x7f0c0c17;
    @IdRes
    public static final int xr_recycler_book_view=0x7f0c0c18;
    @IdRes
    public static final int xr_recycler_view=0x7f0c0c19;
    @IdRes
    public static final int xrv_book_list=0x7f0c0c1a;
    @IdRes
    public static final int xrv_books=0x7f0c0c1b;
    /**
     * Fields that differ only by prefix, such as xrv_comment against other comment IDs, are
     * separate resources with separate numbers. A view is identified by the number, not by a
     * shared word in the name.
     */
    @IdRes
    public static final int xrv_comment=0x7f0c0c1c;
    @IdRes
    public static final int xrv_dynamic=0x7f0c0c1d;
    @IdRes
    public static final int xrv_my_dynamic=0x7f0c0c1e;
    @IdRes
    public static final int xrv_praise=0x7f0c0c1f;
    @IdRes
    public static final int xrv_recommend_list=0x7f0c0c20;
    @IdRes
    public static final int xrv_special_zone=0x7f0c0c21;
    @IdRes
    public static final int xrv_topic=0x7f0c0c22;
    @IdRes
    public static final int zoneImage=0x7f0c0c23;
    @IdRes
    public static final int zoneList=0x7f0c0c24;
    @IdRes
    public static final int zoneName=0x7f0c0c25;
    @IdRes
    public static final int zone_back=0x7f0c0c26;
    @IdRes
    public static final int zone_bottom_layout=0x7f0c0c27;
    @IdRes
    public static final int zone_buy_txt=0x7f0c0c28;
    @IdRes
    public static final int zone_desc_txt=0x7f0c0c29;
    @IdRes
    public static final int zone_img=0x7f0c0c2a;
    @IdRes
    public static final int zone_item=0x7f0c0c2b;
    @IdRes
    public static final int zone_name_text=0x7f0c0c2c;
    @IdRes
    public static final int zone_name_txt=0x7f0c0c2d;
    @IdRes
    public static final int zoom=0x7f0c0c2e;
    /**
     * zv_fullscreen is the last entry, at 0x0c2f. The next ID added in sorted order after it would
     * get 0x7f0c0c30, and one inserted before it pushes it up by one.
     */
    @IdRes
    public static final int zv_fullscreen=0x7f0c0c2f;
    @IdRes public static final int floorMore = 0x7f0c02a4;
    @IdRes public static final int ll_floor = 0x7f0c02a5;
    @IdRes public static final int topicDesc = 0x7f0c02a6;
    @IdRes public static final int topicImage = 0x7f0c02a7;
    @IdRes public static final int topicName = 0x7f0c02a8;
  }

  /**
   * These are drawable resource IDs with type byte 0x09. Entries 0x0001 and 0x0002 are
   * consecutive. They must not be mixed with the view IDs below, because the two groups use
   * different type bytes. A drawable number passed as a view ID matches no view.
   */
  public static final class drawable {
    /**
       * Groups drawable resource IDs. The lowercase nested class name follows the Android convention
       * of one inner class per resource type, so callers write R2.drawable.name as they would with
       * R.drawable.name.
       */
    /**
     * Each value follows the Android resource ID layout 0xPPTTEEEE: a package byte, a type byte,
     * then a 16-bit entry index. All fields here share the prefix 0x7f09 and differ only in the low
     * 16 bits. A value must equal the ID that the built resource table gives that drawable name. A
     * wrong number resolves to a different drawable, or Resources throws NotFoundException when no
     * such ID exists.
     */
    /**
       * Entries are listed in lexical name order, and the entry index rises by exactly one per name,
       * from 0x05D8 to 0x0714. Adding or removing a name in the middle shifts the id of every name
       * after it.
       */
    /**
     * Every field is a static final int with a literal initializer, which makes it a compile-time
     * constant. Java copies such values into each class that reads them, so a changed value reaches
     * callers only once they are recompiled. For the same reason the fields can serve as switch case
     * labels and annotation arguments.
     */
    /**
       * Lower-case nested class named after the resource type, so references read as
       * R2.drawable.name. Every value here must match the ID of the same name in the app's resource
       * table. A value that drifts loads a different image or fails the lookup, and the compiler
       * cannot catch either.
       */

    @DrawableRes
    public static final int abc_ab_share_pack_mtrl_alpha=0x7f090001;
    @DrawableRes
    public static final int abc_action_bar_item_background_material=0x7f090002;

        @android.support.annotation.DrawableRes
        public static final int gather_anim_7=2131297151;
        @android.support.annotation.DrawableRes
        public static final int gather_anim_8=2131297152;
        @android.support.annotation.DrawableRes
        public static final int gather_anim_9=2131297153;
        @android.support.annotation.DrawableRes
        public static final int get_mxb=2131297154;
        @android.support.annotation.DrawableRes
        public static final int give_book_bg=2131297155;
        @android.support.annotation.DrawableRes
        public static final int give_book_btn=2131297156;
        @android.support.annotation.DrawableRes
        public static final int give_book_top=2131297157;
        @android.support.annotation.DrawableRes
        public static final int gold=2131297158;
        @android.support.annotation.DrawableRes
        public static final int gold_bg=2131297159;
        @android.support.annotation.DrawableRes
        public static final int good_select=2131297160;
        @android.support.annotation.DrawableRes
        public static final int grade=2131297161;
        @android.support.annotation.DrawableRes
        public static final int grade_backgroud=2131297162;
        @android.support.annotation.DrawableRes
        public static final int grade_press=2131297163;
        @android.support.annotation.DrawableRes
        public static final int gray_line_pic=2131297164;
        @android.support.annotation.DrawableRes
        public static final int group_question=2131297165;
        @android.support.annotation.DrawableRes
        public static final int guid_vip_1=2131297166;
        @android.support.annotation.DrawableRes
        public static final int guid_vip_2=2131297167;
        @android.support.annotation.DrawableRes
        public static final int guide_04=2131297168;
        @android.support.annotation.DrawableRes
        public static final int guide_book_category=2131297169;
        @android.support.annotation.DrawableRes
        public static final int guide_book_category_4=2131297170;
        @android.support.annotation.DrawableRes
        public static final int guide_book_detail_color_egg=2131297171;
        @android.support.annotation.DrawableRes
        public static final int guide_book_detail_curriculum_schedule=2131297172;
        @android.support.annotation.DrawableRes
        public static final int guide_book_detail_glasses_safety=2131297173;
        @android.support.annotation.DrawableRes
        public static final int guide_book_detail_hand_draw=2131297174;
        @android.support.annotation.DrawableRes
        public static final int guide_book_detail_normal=2131297175;
        @android.support.annotation.DrawableRes
        public static final int guide_book_detail_rzk=2131297176;
        @android.support.annotation.DrawableRes
        public static final int guide_book_select=2131297177;
        @android.support.annotation.DrawableRes
        public static final int guide_book_select_4=2131297178;
        @android.support.annotation.DrawableRes
        public static final int guide_buy_history=2131297179;
        @android.support.annotation.DrawableRes
        public static final int guide_buy_history_4=2131297180;
        @android.support.annotation.DrawableRes
        public static final int guide_buy_history_snap=2131297181;
        @android.support.annotation.DrawableRes
        public static final int guide_buy_history_snap_4=2131297182;
        @android.support.annotation.DrawableRes
        public static final int guide_classification2=2131297183;
        @android.support.annotation.DrawableRes
        public static final int guide_iknow=2131297184;
        @android.support.annotation.DrawableRes
        public static final int guide_online_album=2131297185;
        @android.support.annotation.DrawableRes
        public static final int guide_online_fuwei=2131297186;
        @android.support.annotation.DrawableRes
        public static final int guide_online_left_view=2131297187;
        @android.support.annotation.DrawableRes
        public static final int guide_online_scan=2131297188;
        @android.support.annotation.DrawableRes
        public static final int guide_picture=2131297189;
        @android.support.annotation.DrawableRes
        public static final int guide_picture_dark=2131297190;
        @android.support.annotation.DrawableRes
        public static final int guide_scan=2131297191;
        @android.support.annotation.DrawableRes
        public static final int guide_scan_4=2131297192;
        @android.support.annotation.DrawableRes
        public static final int guidepage_activity=2131297193;
        @android.support.annotation.DrawableRes
        public static final int guidepage_activity_tip=2131297194;
        @android.support.annotation.DrawableRes
        public static final int guidepage_add_class=2131297195;
        @android.support.annotation.DrawableRes
        public static final int guidepage_clickhere=2131297196;
        @android.support.annotation.DrawableRes
        public static final int guidepage_dream_tip=2131297197;
        @android.support.annotation.DrawableRes
        public static final int guidepage_dreamgroup=2131297198;
        @android.support.annotation.DrawableRes
        public static final int half_medal=2131297199;
        @android.support.annotation.DrawableRes
        public static final int hand_draw_bg=2131297200;
        @android.support.annotation.DrawableRes
        public static final int handraw_description=2131297201;
        @android.support.annotation.DrawableRes
        public static final int head_default_new=2131297202;
        @android.support.annotation.DrawableRes
        public static final int head_snaplearn_default=2131297203;
        @android.support.annotation.DrawableRes
        public static final int header_selector=2131297204;
        @android.support.annotation.DrawableRes
        public static final int help_btu=2131297205;
        @android.support.annotation.DrawableRes
        public static final int help_btu_press=2131297206;
        @android.support.annotation.DrawableRes
        public static final int help_diy_replace=2131297207;
        @android.support.annotation.DrawableRes
        public static final int hide_arrow_left=2131297208;
        @android.support.annotation.DrawableRes
        public static final int hide_arrow_right=2131297209;
        @android.support.annotation.DrawableRes
        public static final int home_back1=2131297210;
        @android.support.annotation.DrawableRes
        public static final int home_back2=2131297211;
        @android.support.annotation.DrawableRes
        public static final int home_back3=2131297212;
        @android.support.annotation.DrawableRes
        public static final int home_back4=2131297213;
        @android.support.annotation.DrawableRes
        public static final int huati=2131297214;
        @android.support.annotation.DrawableRes
        public static final int ic_arrow=2131297215;
        @android.support.annotation.DrawableRes
        public static final int ic_bg_buyvip=2131297216;
        @android.support.annotation.DrawableRes
        public static final int ic_bg_rankinglist=2131297217;
        @android.support.annotation.DrawableRes
        public static final int ic_bg_rankinglist2=2131297218;
        @android.support.annotation.DrawableRes
        public static final int ic_btn_choice_nor=2131297219;
        @android.support.annotation.DrawableRes
        public static final int ic_btn_choice_sel=2131297220;
        @android.support.annotation.DrawableRes
        public static final int ic_icon_amountofplay=2131297221;
        @android.support.annotation.DrawableRes
        public static final int ic_icon_qq=2131297222;
        @android.support.annotation.DrawableRes
        public static final int ic_icon_sorting=2131297223;
        @android.support.annotation.DrawableRes
        public static final int ic_icon_weixin=2131297224;
        @android.support.annotation.DrawableRes
        public static final int ic_icon_zhifubao=2131297225;
        @android.support.annotation.DrawableRes
        public static final int ic_launcher=2131297226;
        @android.support.annotation.DrawableRes
        public static final int ic_launcher_background=2131297227;
        @android.support.annotation.DrawableRes
        public static final int ic_launcher_foreground=2131297228;
        @android.support.annotation.DrawableRes
        public static final int ic_loading_rotate=2131297229;
        @android.support.annotation.DrawableRes
        public static final int ic_pulltorefresh_arrow=2131297230;
        @android.support.annotation.DrawableRes
        public static final int ic_pulltorefresh_arrow_up=2131297231;
        @android.support.annotation.DrawableRes
        public static final int ic_stat_playing=2131297232;
        @android.support.annotation.DrawableRes
        public static final int icon_10=2131297233;
        @android.support.annotation.DrawableRes
        public static final int icon_about_qqqun=2131297234;
        @android.support.annotation.DrawableRes
        public static final int icon_advertising=2131297235;
        @android.support.annotation.DrawableRes
        public static final int icon_aipay=2131297236;
        @android.support.annotation.DrawableRes
        public static final int icon_album=2131297237;
        @android.support.annotation.DrawableRes
        public static final int icon_allbanner_mark=2131297238;
        @android.support.annotation.DrawableRes
        public static final int icon_answer_debug=2131297239;
        @android.support.annotation.DrawableRes
        public static final int icon_answer_gray=2131297240;
        @android.support.annotation.DrawableRes
        public static final int icon_answer_resurgence=2131297241;
        @android.support.annotation.DrawableRes
        public static final int icon_answerquestion_trends=2131297242;
        @android.support.annotation.DrawableRes
        public static final int icon_appicon_launchpage=2131297243;
        @android.support.annotation.DrawableRes
        public static final int icon_appicon_loginpage=2131297244;
        @android.support.annotation.DrawableRes
        public static final int icon_appicon_loginpage_white=2131297245;
        @android.support.annotation.DrawableRes
        public static final int icon_ar_normal=2131297246;
        @android.support.annotation.DrawableRes
        public static final int icon_ar_pressed=2131297247;
        @android.support.annotation.DrawableRes
        public static final int icon_ar_select=2131297248;
        @android.support.annotation.DrawableRes
        public static final int icon_arclass_dark=2131297249;
        @android.support.annotation.DrawableRes
        public static final int icon_arclass_highligt=2131297250;
        @android.support.annotation.DrawableRes
        public static final int icon_back_balloon=2131297251;
        @android.support.annotation.DrawableRes
        public static final int icon_back_golden=2131297252;
        @android.support.annotation.DrawableRes
        public static final int icon_backbtn_black=2131297253;
        @android.support.annotation.DrawableRes
        public static final int icon_backbtn_white=2131297254;
        @android.support.annotation.DrawableRes
        public static final int icon_before_darkk=2131297255;
        @android.support.annotation.DrawableRes
        public static final int icon_before_highlight=2131297256;
        @android.support.annotation.DrawableRes
        public static final int icon_bg_purchasevip2=2131297257;
        @android.support.annotation.DrawableRes
        public static final int icon_bg_vipcard_blackbg=2131297258;
        @android.support.annotation.DrawableRes
        public static final int icon_bind_success=2131297259;
        @android.support.annotation.DrawableRes
        public static final int icon_book=2131297260;
        @android.support.annotation.DrawableRes
        public static final int icon_book_arkt=2131297261;
        @android.support.annotation.DrawableRes
        public static final int icon_book_arkt2=2131297262;
        @android.support.annotation.DrawableRes
        public static final int icon_book_cancal=2131297263;
        @android.support.annotation.DrawableRes
        public static final int icon_book_cancel=2131297264;
        @android.support.annotation.DrawableRes
        public static final int icon_book_category=2131297265;
        @android.support.annotation.DrawableRes
        public static final int icon_book_delete=2131297266;
        @android.support.annotation.DrawableRes
        public static final int icon_book_firstcharge=2131297267;
        @android.support.annotation.DrawableRes
        public static final int icon_book_guide=2131297268;
        @android.support.annotation.DrawableRes
        public static final int icon_book_guide_iv=2131297269;
        @android.support.annotation.DrawableRes
        public static final int icon_book_home_fl_fenlei=2131297270;
        @android.support.annotation.DrawableRes
        public static final int icon_book_new=2131297271;
        @android.support.annotation.DrawableRes
        public static final int icon_book_notupload=2131297272;
        @android.support.annotation.DrawableRes
        public static final int icon_book_title=2131297273;
        @android.support.annotation.DrawableRes
        public static final int icon_book_update=2131297274;
        @android.support.annotation.DrawableRes
        public static final int icon_book_upload=2131297275;
        @android.support.annotation.DrawableRes
        public static final int icon_book_zip=2131297276;
        @android.support.annotation.DrawableRes
        public static final int icon_bookdetail_intro1=2131297277;
        @android.support.annotation.DrawableRes
        public static final int icon_bookdetail_intro2=2131297278;
        @android.support.annotation.DrawableRes
        public static final int icon_bookdetail_intro3=2131297279;
        @android.support.annotation.DrawableRes
        public static final int icon_bookdetail_navi_gas_no=2131297280;
        @android.support.annotation.DrawableRes
        public static final int icon_bookmark_nor=2131297281;
        @android.support.annotation.DrawableRes
        public static final int icon_bookmark_scor=2131297282;
        @android.support.annotation.DrawableRes
        public static final int icon_bookmark_sel=2131297283;
        @android.support.annotation.DrawableRes
        public static final int icon_bookpage_intro_fold=2131297284;
        @android.support.annotation.DrawableRes
        public static final int icon_bookpage_intro_open=2131297285;
        @android.support.annotation.DrawableRes
        public static final int icon_bookpage_starfull=2131297286;
        @android.support.annotation.DrawableRes
        public static final int icon_bookpage_starhalf=2131297287;
        @android.support.annotation.DrawableRes
        public static final int icon_bookpage_starnon=2131297288;
        @android.support.annotation.DrawableRes
        public static final int icon_bookstatus_delete=2131297289;
        @android.support.annotation.DrawableRes
        public static final int icon_bookstatus_download=2131297290;
        @android.support.annotation.DrawableRes
        public static final int icon_bookstatus_pause=2131297291;
        @android.support.annotation.DrawableRes
        public static final int icon_bookstatus_radio=2131297292;
        @android.support.annotation.DrawableRes
        public static final int icon_bookstatus_radiocheck=2131297293;
        @android.support.annotation.DrawableRes
        public static final int icon_bookstatus_updata=2131297294;
        @android.support.annotation.DrawableRes
        public static final int icon_bookstatus_waiting=2131297295;
        @android.support.annotation.DrawableRes
        public static final int icon_cancel=2131297296;
        @android.support.annotation.DrawableRes
        public static final int icon_card_listen=2131297297;
        @android.support.annotation.DrawableRes
        public static final int icon_card_look=2131297298;
        @android.support.annotation.DrawableRes
        public static final int icon_cell_mine_expensecalendar=2131297299;
        @android.support.annotation.DrawableRes
        public static final int icon_class_add=2131297300;
        @android.support.annotation.DrawableRes
        public static final int icon_class_added=2131297301;
        @android.support.annotation.DrawableRes
        public static final int icon_class_fire=2131297302;
        @android.support.annotation.DrawableRes
        public static final int icon_close=2131297303;
        @android.support.annotation.DrawableRes
        public static final int icon_close_ground=2131297304;
        @android.support.annotation.DrawableRes
        public static final int icon_close_white=2131297305;
        @android.support.annotation.DrawableRes
        public static final int icon_code=2131297306;
        @android.support.annotation.DrawableRes
        public static final int icon_coin=2131297307;
        @android.support.annotation.DrawableRes
        public static final int icon_coin_mxz=2131297308;
        @android.support.annotation.DrawableRes
        public static final int icon_comment=2131297309;
        @android.support.annotation.DrawableRes
        public static final int icon_condition_arrowdown=2131297310;
        @android.support.annotation.DrawableRes
        public static final int icon_condition_arrowdown_red=2131297311;
        @android.support.annotation.DrawableRes
        public static final int icon_condition_arrowup=2131297312;
        @android.support.annotation.DrawableRes
        public static final int icon_condition_arrowup_red=2131297313;
        @android.support.annotation.DrawableRes
        public static final int icon_contact_feedback=2131297314;
        @android.support.annotation.DrawableRes
        public static final int icon_cornermark_rankinglist=2131297315;
        @android.support.annotation.DrawableRes
        public static final int icon_cornermark_shop=2131297316;
        @android.support.annotation.DrawableRes
        public static final int icon_coupon=2131297317;
        @android.support.annotation.DrawableRes
        public static final int icon_coupon_vip=2131297318;
        @android.support.annotation.DrawableRes
        public static final int icon_daily_coin=2131297319;
        @android.support.annotation.DrawableRes
        public static final int icon_daily_data=2131297320;
        @android.support.annotation.DrawableRes
        public static final int icon_daily_feedback=2131297321;
        @android.support.annotation.DrawableRes
        public static final int icon_daily_qqshare=2131297322;
        @android.support.annotation.DrawableRes
        public static final int icon_daily_qzone=2131297323;
        @android.support.annotation.DrawableRes
        public static final int icon_daily_regist=2131297324;
        @android.support.annotation.DrawableRes
        public static final int icon_daily_wechatcircle=2131297325;
        @android.support.annotation.DrawableRes
        public static final int icon_daily_wechatshare=2131297326;
        @android.support.annotation.DrawableRes
        public static final int icon_dan1=2131297327;
        @android.support.annotation.DrawableRes
        public static final int icon_delete=2131297328;
        @android.support.annotation.DrawableRes
        public static final int icon_dialog_close=2131297329;
        @android.support.annotation.DrawableRes
        public static final int icon_diamond=2131297330;
        @android.support.annotation.DrawableRes
        public static final int icon_diamond2=2131297331;
        @android.support.annotation.DrawableRes
        public static final int icon_direction_switch=2131297332;
        @android.support.annotation.DrawableRes
        public static final int icon_discountcoupon_firstcharge=2131297333;
        @android.support.annotation.DrawableRes
        public static final int icon_down=2131297334;
        @android.support.annotation.DrawableRes
        public static final int icon_download=2131297335;
        @android.support.annotation.DrawableRes
        public static final int icon_download_02=2131297336;
        @android.support.annotation.DrawableRes
        public static final int icon_download_03=2131297337;
        @android.support.annotation.DrawableRes
        public static final int icon_download_04=2131297338;
        @android.support.annotation.DrawableRes
        public static final int icon_download_05=2131297339;
        @android.support.annotation.DrawableRes
        public static final int icon_download_07=2131297340;
        @android.support.annotation.DrawableRes
        public static final int icon_download_blue=2131297341;
        @android.support.annotation.DrawableRes
        public static final int icon_downloading=2131297342;
        @android.support.annotation.DrawableRes
        public static final int icon_downloading_blue=2131297343;
        @android.support.annotation.DrawableRes
        public static final int icon_dream_diamond=2131297344;
        @android.support.annotation.DrawableRes
        public static final int icon_dream_diamond_default=2131297345;
        @android.support.annotation.DrawableRes
        public static final int icon_dreamcoins_firstcharge=2131297346;
        @android.support.annotation.DrawableRes
        public static final int icon_ebookbtn=2131297347;
        @android.support.annotation.DrawableRes
        public static final int icon_edit=2131297348;
        @android.support.annotation.DrawableRes
        public static final int icon_edit_enable=2131297349;
        @android.support.annotation.DrawableRes
        public static final int icon_egg_firstcharge=2131297350;
        @android.support.annotation.DrawableRes
        public static final int icon_facebook=2131297351;
        @android.support.annotation.DrawableRes
        public static final int icon_finish_new=2131297352;
        @android.support.annotation.DrawableRes
        public static final int icon_freecourse=2131297353;
        @android.support.annotation.DrawableRes
        public static final int icon_gamepage_game=2131297354;
        @android.support.annotation.DrawableRes
        public static final int icon_gashaponmachine_trends=2131297355;
        @android.support.annotation.DrawableRes
        public static final int icon_general_additem=2131297356;
        @android.support.annotation.DrawableRes
        public static final int icon_general_arrowdown=2131297357;
        @android.support.annotation.DrawableRes
        public static final int icon_general_arrowright=2131297358;
        @android.support.annotation.DrawableRes
        public static final int icon_general_done_white=2131297359;
        @android.support.annotation.DrawableRes
        public static final int icon_general_popclose=2131297360;
        @android.support.annotation.DrawableRes
        public static final int icon_general_videoclip=2131297361;
        @android.support.annotation.DrawableRes
        public static final int icon_go_read=2131297362;
        @android.support.annotation.DrawableRes
        public static final int icon_go_read_blue=2131297363;
        @android.support.annotation.DrawableRes
        public static final int icon_go_test=2131297364;
        @android.support.annotation.DrawableRes
        public static final int icon_go_test_green=2131297365;
        @android.support.annotation.DrawableRes
        public static final int icon_googleplus=2131297366;
        @android.support.annotation.DrawableRes
        public static final int icon_grade=2131297367;
        @android.support.annotation.DrawableRes
        public static final int icon_guide_icon=2131297368;
        @android.support.annotation.DrawableRes
        public static final int icon_guide_web=2131297369;
        @android.support.annotation.DrawableRes
        public static final int icon_hailiangvipjingpin=2131297370;
        @android.support.annotation.DrawableRes
        public static final int icon_has_sign=2131297371;
        @android.support.annotation.DrawableRes
        public static final int icon_has_unload=2131297372;
        @android.support.annotation.DrawableRes
        public static final int icon_head_highlight=2131297373;
        @android.support.annotation.DrawableRes
        public static final int icon_head_nor=2131297374;
        @android.support.annotation.DrawableRes
        public static final int icon_heart_empty=2131297375;
        @android.support.annotation.DrawableRes
        public static final int icon_heart_fill=2131297376;
        @android.support.annotation.DrawableRes
        public static final int icon_heart_half=2131297377;
        @android.support.annotation.DrawableRes
        public static final int icon_image_loading=2131297378;
        @android.support.annotation.DrawableRes
        public static final int icon_individualchallenge=2131297379;
        @android.support.annotation.DrawableRes
        public static final int icon_instagram=2131297380;
        @android.support.annotation.DrawableRes
        public static final int icon_invite=2131297381;
        @android.support.annotation.DrawableRes
        public static final int icon_label_unread=2131297382;
        @android.support.annotation.DrawableRes
        public static final int icon_letter_image_send=2131297383;
        @android.support.annotation.DrawableRes
        public static final int icon_letter_share=2131297384;
        @android.support.annotation.DrawableRes
        public static final int icon_letter_share_pressed=2131297385;
        @android.support.annotation.DrawableRes
        public static final int icon_letter_text_send=2131297386;
        @android.support.annotation.DrawableRes
        public static final int icon_light_dark=2131297387;
        @android.support.annotation.DrawableRes
        public static final int icon_light_dot=2131297388;
        @android.support.annotation.DrawableRes
        public static final int icon_light_icon=2131297389;
        @android.support.annotation.DrawableRes
        public static final int icon_loading=2131297390;
        @android.support.annotation.DrawableRes
        public static final int icon_loading_mum=2131297391;
        @android.support.annotation.DrawableRes
        public static final int icon_localpage_more=2131297392;
        @android.support.annotation.DrawableRes
        public static final int icon_localpage_sort=2131297393;
        @android.support.annotation.DrawableRes
        public static final int icon_localpage_updataall=2131297394;
        @android.support.annotation.DrawableRes
        public static final int icon_lock=2131297395;
        @android.support.annotation.DrawableRes
        public static final int icon_lock_model_clear=2131297396;
        @android.support.annotation.DrawableRes
        public static final int icon_lock_model_lock=2131297397;
        @android.support.annotation.DrawableRes
        public static final int icon_login_illus=2131297398;
        @android.support.annotation.DrawableRes
        public static final int icon_login_select=2131297399;
        @android.support.annotation.DrawableRes
        public static final int icon_login_select_press=2131297400;
        @android.support.annotation.DrawableRes
        public static final int icon_loginloading=2131297401;
        @android.support.annotation.DrawableRes
        public static final int icon_loginloading_btn=2131297402;
        @android.support.annotation.DrawableRes
        public static final int icon_loginpsw_eyeclose=2131297403;
        @android.support.annotation.DrawableRes
        public static final int icon_loginpsw_eyeopen=2131297404;
        @android.support.annotation.DrawableRes
        public static final int icon_logo=2131297405;
        @android.support.annotation.DrawableRes
        public static final int icon_lose=2131297406;
        @android.support.annotation.DrawableRes
        public static final int icon_make=2131297407;
        @android.support.annotation.DrawableRes
        public static final int icon_marker_page_deleted=2131297408;
        @android.support.annotation.DrawableRes
        public static final int icon_message=2131297409;
        @android.support.annotation.DrawableRes
        public static final int icon_mianfeiniudancishugengduo=2131297410;
        @android.support.annotation.DrawableRes
        public static final int icon_model_share=2131297411;
        @android.support.annotation.DrawableRes
        public static final int icon_more=2131297412;
        @android.support.annotation.DrawableRes
        public static final int icon_mxq=2131297413;
        @android.support.annotation.DrawableRes
        public static final int icon_mxq_share=2131297414;
        @android.support.annotation.DrawableRes
        public static final int icon_mxq_share_pressed=2131297415;
        @android.support.annotation.DrawableRes
        public static final int icon_mxr=2131297416;
        @android.support.annotation.DrawableRes
        public static final int icon_my_knowledge_tree=2131297417;
        @android.support.annotation.DrawableRes
        public static final int icon_mycoupons_none=2131297418;
        @android.support.annotation.DrawableRes
        public static final int icon_news=2131297419;
        @android.support.annotation.DrawableRes
        public static final int icon_next_highlight=2131297420;
        @android.support.annotation.DrawableRes
        public static final int icon_no1=2131297421;
        @android.support.annotation.DrawableRes
        public static final int icon_no2=2131297422;
        @android.support.annotation.DrawableRes
        public static final int icon_no3=2131297423;
        @android.support.annotation.DrawableRes
        public static final int icon_no_bind=2131297424;
        @android.support.annotation.DrawableRes
        public static final int icon_not_like=2131297425;
        @android.support.annotation.DrawableRes
        public static final int icon_notips=2131297426;
        @android.support.annotation.DrawableRes
        public static final int icon_notips_select=2131297427;
        @android.support.annotation.DrawableRes
        public static final int icon_online_header_more=2131297428;
        @android.support.annotation.DrawableRes
        public static final int icon_page_deleted_sel=2131297429;
        @android.support.annotation.DrawableRes
        public static final int icon_page_share=2131297430;
        @android.support.annotation.DrawableRes
        public static final int icon_palyer_progress_forward15s=2131297431;
        @android.support.annotation.DrawableRes
        public static final int icon_palyer_star_normal=2131297432;
        @android.support.annotation.DrawableRes
        public static final int icon_pause=2131297433;
        @android.support.annotation.DrawableRes
        public static final int icon_pause_blue=2131297434;
        @android.support.annotation.DrawableRes
        public static final int icon_pay_diamond=2131297435;
        @android.support.annotation.DrawableRes
        public static final int icon_pay_diamond_gray=2131297436;
        @android.support.annotation.DrawableRes
        public static final int icon_pay_go=2131297437;
        @android.support.annotation.DrawableRes
        public static final int icon_paybar_shopcar=2131297438;
        @android.support.annotation.DrawableRes
        public static final int icon_paybar_unheart=2131297439;
        @android.support.annotation.DrawableRes
        public static final int icon_pgc_blank=2131297440;
        @android.support.annotation.DrawableRes
        public static final int icon_pgc_blank_sel=2131297441;
        @android.support.annotation.DrawableRes
        public static final int icon_pgc_show=2131297442;
        @android.support.annotation.DrawableRes
        public static final int icon_pgc_show_sel=2131297443;
        @android.support.annotation.DrawableRes
        public static final int icon_pk_crown=2131297444;
        @android.support.annotation.DrawableRes
        public static final int icon_pk_result_badge=2131297445;
        @android.support.annotation.DrawableRes
        public static final int icon_pk_result_bg=2131297446;
        @android.support.annotation.DrawableRes
        public static final int icon_pk_result_failure=2131297447;
        @android.support.annotation.DrawableRes
        public static final int icon_pk_result_success=2131297448;
        @android.support.annotation.DrawableRes
        public static final int icon_pk_result_tie=2131297449;
        @android.support.annotation.DrawableRes
        public static final int icon_placeholderfigure1=2131297450;
        @android.support.annotation.DrawableRes
        public static final int icon_placeholderfigure2=2131297451;
        @android.support.annotation.DrawableRes
        public static final int icon_play_fold=2131297452;
        @android.support.annotation.DrawableRes
        public static final int icon_play_fold_right=2131297453;
        @android.support.annotation.DrawableRes
        public static final int icon_play_unfold_left=2131297454;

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

      /**
       * Each ID follows the platform's 0xPPTTEEEE layout: package byte, type byte, then a 16-bit
       * entry index. For 0x7f090841 that is package 0x7f, type 0x09 and entry 0x0841 (2113). Every
       * constant in this class shares the 0x7f09 prefix, so only the entry part differs between
       * fields.
       */
      @DrawableRes public static final int shape_btn_corner_study1=0x7f090841;
      @DrawableRes public static final int shape_btn_nickname_complete=0x7f090842;
      @DrawableRes public static final int shape_button_scan_read_hint_bg=0x7f090843;
      /**
       * From here on the values rise by exactly one per field in name order. Field 0x7f090843 is
       * followed by 0x7f090844, and so on. No two fields may share a value, or both names would
       * resolve to the same drawable.
       */
      @DrawableRes public static final int shape_cancel_bg=0x7f090844;
      @DrawableRes public static final int shape_change_mxb=0x7f090845;
      @DrawableRes public static final int shape_change_page_bookcover=0x7f090846;
      @DrawableRes public static final int shape_check=0x7f090847;
      @DrawableRes public static final int shape_check_dark=0x7f090848;
      @DrawableRes public static final int shape_circular_gray=0x7f090849;
      @DrawableRes public static final int shape_circular_green=0x7f09084a;
      @DrawableRes public static final int shape_circular_green_line=0x7f09084b;
      @DrawableRes public static final int shape_circular_pink=0x7f09084c;
      @DrawableRes public static final int shape_clear_btn_bg=0x7f09084d;
      @DrawableRes public static final int shape_collect_book_bg=0x7f09084e;
      @DrawableRes public static final int shape_color_item=0x7f09084f;
      @DrawableRes public static final int shape_comment_bg=0x7f090850;
      @DrawableRes public static final int shape_comment_right_blue=0x7f090851;
      @DrawableRes public static final int shape_comment_right_gray=0x7f090852;
      @DrawableRes public static final int shape_content_background_gray_round=0x7f090853;
      @DrawableRes public static final int shape_content_green=0x7f090854;
      @DrawableRes public static final int shape_coupon_bg=0x7f090855;
      @DrawableRes public static final int shape_dashed_line=0x7f090856;
      @DrawableRes public static final int shape_default_bg=0x7f090857;
      @DrawableRes public static final int shape_detail_bottom_vip_bg=0x7f090858;
      @DrawableRes public static final int shape_detail_download_bg=0x7f090859;
      @DrawableRes public static final int shape_detail_left_blue=0x7f09085a;
      @DrawableRes public static final int shape_detail_left_gray=0x7f09085b;
      @DrawableRes public static final int shape_detail_type_dialog_bg=0x7f09085c;
      @DrawableRes public static final int shape_detail_zone_bg=0x7f09085d;
      @DrawableRes public static final int shape_dialog_scan_read_hint_bg=0x7f09085e;
      @DrawableRes public static final int shape_dialog_ugc_edit=0x7f09085f;
      @DrawableRes public static final int shape_dialog_vip_awards_bg=0x7f090860;
      @DrawableRes public static final int shape_dialog_vip_white_bg=0x7f090861;
      @DrawableRes public static final int shape_divider_trans=0x7f090862;
      @DrawableRes public static final int shape_diy_brief=0x7f090863;
      @DrawableRes public static final int shape_diy_complete_title=0x7f090864;
      @DrawableRes public static final int shape_dynamic_detail_bottom_bg=0x7f090865;
      @DrawableRes public static final int shape_dynamic_isdelete=0x7f090866;
      @DrawableRes public static final int shape_dynamic_topic_bottom_btn=0x7f090867;
      @DrawableRes public static final int shape_edit_comment_bg=0x7f090868;
      @DrawableRes public static final int shape_edit_comment_content_bg=0x7f090869;
      @DrawableRes public static final int shape_get_coin_bg=0x7f09086a;
      @DrawableRes public static final int shape_green_bg=0x7f09086b;
      @DrawableRes public static final int shape_green_group_mark=0x7f09086c;
      @DrawableRes public static final int shape_invite_success_bg=0x7f09086d;
      @DrawableRes public static final int shape_know_more_bg=0x7f09086e;
      @DrawableRes public static final int shape_lesson_bg=0x7f09086f;
      @DrawableRes public static final int shape_local_plan_seek=0x7f090870;
      @DrawableRes public static final int shape_login_regist=0x7f090871;
      @DrawableRes public static final int shape_look_more=0x7f090872;
      @DrawableRes public static final int shape_magic_lamp_book_cover=0x7f090873;
      @DrawableRes public static final int shape_mxz_recharge_bg=0x7f090874;
      @DrawableRes public static final int shape_nickname_edittext=0x7f090875;
      @DrawableRes public static final int shape_online_res=0x7f090876;
      @DrawableRes public static final int shape_open_vip_btn_bg=0x7f090877;
      @DrawableRes public static final int shape_opencv_audio_speed_bg=0x7f090878;
      @DrawableRes public static final int shape_opencv_item_decoration=0x7f090879;
      @DrawableRes public static final int shape_opencv_main_bg=0x7f09087a;
      @DrawableRes public static final int shape_phone_bg=0x7f09087b;
      @DrawableRes public static final int shape_pk_result_btn_bg=0x7f09087c;
      @DrawableRes public static final int shape_pk_result_mxb_bg=0x7f09087d;
      @DrawableRes public static final int shape_pk_result_score_bg=0x7f09087e;
      @DrawableRes public static final int shape_record_btn_bg=0x7f09087f;
      @DrawableRes public static final int shape_record_icon_bg=0x7f090880;
      @DrawableRes public static final int shape_record_support_drag_btn_bg=0x7f090881;
      @DrawableRes public static final int shape_rectangle_backgroud=0x7f090882;
      @DrawableRes public static final int shape_scan_read_model_btn_bg=0x7f090883;
      @DrawableRes public static final int shape_scan_read_model_content_bg=0x7f090884;
      @DrawableRes public static final int shape_search_cancel_btn_bg=0x7f090885;
      @DrawableRes public static final int shape_search_commit_btn_bg=0x7f090886;
      @DrawableRes public static final int shape_send_comment_bg=0x7f090887;
      @DrawableRes public static final int shape_share_to_face=0x7f090888;
      @DrawableRes public static final int shape_shelf_bg=0x7f090889;
      @DrawableRes public static final int shape_shelf_bg_24=0x7f09088a;
      @DrawableRes public static final int shape_sign_status_bg=0x7f09088b;
      @DrawableRes public static final int shape_test_fore_bg=0x7f09088c;
      /**
       * The numeric suffixes in these names have no arithmetic tie to the IDs. 0x7f09088d through
       * 0x7f090891 follow from name order alone.
       */
      @DrawableRes public static final int shape_textview_000=0x7f09088d;
      @DrawableRes public static final int shape_textview_251=0x7f09088e;
      @DrawableRes public static final int shape_textview_5800=0x7f09088f;
      @DrawableRes public static final int shape_textview_640=0x7f090890;
      @DrawableRes public static final int shape_textview_83142=0x7f090891;
      @DrawableRes public static final int shape_textview_blue=0x7f090892;
      @DrawableRes public static final int shape_textview_blue_5=0x7f090893;
      @DrawableRes public static final int shape_textview_blue_50=0x7f090894;
      @DrawableRes public static final int shape_textview_gray=0x7f090895;
      @DrawableRes public static final int shape_textview_gray_1=0x7f090896;
      @DrawableRes public static final int shape_textview_gray_50=0x7f090897;
      @DrawableRes public static final int shape_textview_red=0x7f090898;
      @DrawableRes public static final int shape_textview_try=0x7f090899;
      @DrawableRes public static final int shape_tool_shop_share=0x7f09089a;
      @DrawableRes public static final int shape_user_first_charge_tip_bg=0x7f09089b;
      @DrawableRes public static final int shape_video_show_time_bg=0x7f09089c;
      @DrawableRes public static final int shape_vip_awards_confirm_btn_bg=0x7f09089d;
      @DrawableRes public static final int shape_vip_awards_modify_btn_bg=0x7f09089e;
      @DrawableRes public static final int shape_vip_bug_border=0x7f09089f;
      @DrawableRes public static final int shape_vip_bug_border_cell=0x7f0908a0;
      @DrawableRes public static final int shape_vip_bug_border_nor=0x7f0908a1;
      @DrawableRes public static final int shape_vip_bug_border_sel=0x7f0908a2;
      @DrawableRes public static final int shape_vip_bug_btn=0x7f0908a3;
      @DrawableRes public static final int shape_vip_conpon_bg=0x7f0908a4;
      @DrawableRes public static final int shape_vip_cooperate_bg_blue=0x7f0908a5;
      @DrawableRes public static final int shape_vip_cooperate_bg_blue_select=0x7f0908a6;
      @DrawableRes public static final int shape_vip_cooperate_bg_green=0x7f0908a7;
      @DrawableRes public static final int shape_vip_cooperate_bg_green_select=0x7f0908a8;
      @DrawableRes public static final int shape_vip_cooperate_bg_purple=0x7f0908a9;
      @DrawableRes public static final int shape_vip_cooperate_bg_purple_select=0x7f0908aa;
      @DrawableRes public static final int shape_vip_cooperate_bg_red=0x7f0908ab;
      @DrawableRes public static final int shape_vip_cooperate_bg_red_select=0x7f0908ac;
      @DrawableRes public static final int shape_vip_cooperate_more=0x7f0908ad;
      @DrawableRes public static final int shape_vip_detail_download_bg=0x7f0908ae;
      @DrawableRes public static final int shape_vip_limit_end_download=0x7f0908af;
      @DrawableRes public static final int shape_vip_limit_free_download=0x7f0908b0;
      @DrawableRes public static final int shape_vip_notice_ac_bg=0x7f0908b1;
      @DrawableRes public static final int shape_vip_notice_btn_bg=0x7f0908b2;
      @DrawableRes public static final int shape_vip_notice_detial_bg=0x7f0908b3;
      @DrawableRes public static final int shape_vip_notice_item_bg=0x7f0908b4;
      @DrawableRes public static final int shape_vip_recharge_btn_bg=0x7f0908b5;
      @DrawableRes public static final int shape_vip_task2_btn_bg_15r=0x7f0908b6;
      @DrawableRes public static final int shape_vip_task3_btn_bg_15r=0x7f0908b7;
      @DrawableRes public static final int shape_vip_task_btn_bg=0x7f0908b8;
      @DrawableRes public static final int shape_vip_task_btn_bg_15r=0x7f0908b9;
      @DrawableRes public static final int shape_vip_task_btn_bg_22r=0x7f0908ba;
      @DrawableRes public static final int shape_white_circle_bg=0x7f0908bb;
      /**
       * The prefix changes from shape_ to share here, but the run continues unbroken: 0x7f0908bb
       * is followed by 0x7f0908bc. Grouping by prefix has no effect on how values are assigned.
       */
      @DrawableRes public static final int share=0x7f0908bc;
      @DrawableRes public static final int share_app_invite_head=0x7f0908bd;
      @DrawableRes public static final int share_btn_bg=0x7f0908be;
      @DrawableRes public static final int share_close=0x7f0908bf;
      @DrawableRes public static final int share_friend=0x7f0908c0;
      @DrawableRes public static final int share_gmail=0x7f0908c1;
      @DrawableRes public static final int share_google=0x7f0908c2;
      @DrawableRes public static final int share_google_no=0x7f0908c3;
      @DrawableRes public static final int share_google_press=0x7f0908c4;
      @DrawableRes public static final int share_guide=0x7f0908c5;
      @DrawableRes public static final int share_help_bg=0x7f0908c6;
      @DrawableRes public static final int share_icon=0x7f0908c7;
      @DrawableRes public static final int share_model=0x7f0908c8;
      @DrawableRes public static final int share_moments=0x7f0908c9;
      @DrawableRes public static final int share_popup_bg_hori=0x7f0908ca;
      @DrawableRes public static final int share_popup_bg_verti=0x7f0908cb;
      @DrawableRes public static final int share_qr_nor=0x7f0908cc;
      @DrawableRes public static final int share_qr_sel=0x7f0908cd;
      @DrawableRes public static final int share_qzone=0x7f0908ce;
      @DrawableRes public static final int share_see=0x7f0908cf;
      @DrawableRes public static final int share_see_press=0x7f0908d0;
      @DrawableRes public static final int share_success=0x7f0908d1;
      @DrawableRes public static final int share_tools_bg=0x7f0908d2;
      @DrawableRes public static final int share_wechat=0x7f0908d3;
      @DrawableRes public static final int share_whats_app=0x7f0908d4;
      @DrawableRes public static final int share_whats_app_no=0x7f0908d5;
      @DrawableRes public static final int share_whats_app_press=0x7f0908d6;
      @DrawableRes public static final int shelf_add=0x7f0908d7;
      @DrawableRes public static final int shelf_bottom_delete_bg=0x7f0908d8;
      @DrawableRes public static final int shelf_checkbox=0x7f0908d9;
      @DrawableRes public static final int shelf_edit_finish=0x7f0908da;
      @DrawableRes public static final int shelf_edit_finish_highlight=0x7f0908db;
      @DrawableRes public static final int shelf_menu=0x7f0908dc;
      @DrawableRes public static final int shelf_menu_white=0x7f0908dd;
      @DrawableRes public static final int shop_cart=0x7f0908de;
      @DrawableRes public static final int sign_icon=0x7f0908df;
      @DrawableRes public static final int signin=0x7f0908e0;
      /**
       * The ten digit drawables sit on consecutive values, from 0x7f0908e1 for 0 through
       * 0x7f0908ea for 9. Computing one as signin_num_0 plus the digit only holds while no other
       * drawable name sorts between them. A lookup table of these fields keeps working if that
       * ever changes.
       */
      @DrawableRes public static final int signin_num_0=0x7f0908e1;
      @DrawableRes public static final int signin_num_1=0x7f0908e2;
      @DrawableRes public static final int signin_num_2=0x7f0908e3;
      @DrawableRes public static final int signin_num_3=0x7f0908e4;
      @DrawableRes public static final int signin_num_4=0x7f0908e5;
      @DrawableRes public static final int signin_num_5=0x7f0908e6;
      @DrawableRes public static final int signin_num_6=0x7f0908e7;
      @DrawableRes public static final int signin_num_7=0x7f0908e8;
      @DrawableRes public static final int signin_num_8=0x7f0908e9;
      @DrawableRes public static final int signin_num_9=0x7f0908ea;
      /**
       * Sorts after signin_num_9, so it ends the digit run at 0x7f0908eb without breaking its
       * sequence.
       */
      @DrawableRes public static final int signin_num_add=0x7f0908eb;
      @DrawableRes public static final int sina_bind=0x7f0908ec;
      @DrawableRes public static final int sina_cur_bind=0x7f0908ed;
      @DrawableRes public static final int skip_next=0x7f0908ee;
      @DrawableRes public static final int sliding_back_shadow=0x7f0908ef;
      @DrawableRes public static final int snap_btn_explore=0x7f0908f0;
      @DrawableRes public static final int snap_comming_soon=0x7f0908f1;
      @DrawableRes public static final int snap_help1=0x7f0908f2;
      @DrawableRes public static final int snap_help2=0x7f0908f3;
      @DrawableRes public static final int snap_help3=0x7f0908f4;
      @DrawableRes public static final int snaplearn_icon=0x7f0908f5;
      @DrawableRes public static final int snaplearn_share=0x7f0908f6;
      @DrawableRes public static final int snaplearn_share_out=0x7f0908f7;
      @DrawableRes public static final int special_sale=0x7f0908f8;
      @DrawableRes public static final int special_topic_frame_line=0x7f0908f9;
      /**
       * The four loading frames take consecutive values 0x7f0908fa to 0x7f0908fd in frame-number
       * order. Code stepping through them by offset depends on that order staying intact.
       */
      @DrawableRes public static final int splash_loading1=0x7f0908fa;
      @DrawableRes public static final int splash_loading2=0x7f0908fb;
      @DrawableRes public static final int splash_loading3=0x7f0908fc;
      @DrawableRes public static final int splash_loading4=0x7f0908fd;
      /**
       * These names keep their prefix exactly as spelled in the resource table, including the
       * platfrom spelling below. Renaming a field here without renaming the resource breaks the
       * match the class relies on.
       */
      @DrawableRes public static final int ssdk_auth_title_back=0x7f0908fe;
      @DrawableRes public static final int ssdk_back_arr=0x7f0908ff;
      /**
       * The entry field is 16 bits, so 0x7f0908ff plus one carries to 0x7f090900. The type byte
       * stays 0x09, and the carry does not leave the drawable type.
       */
      @DrawableRes public static final int ssdk_oks_classic_letter_selector=0x7f090900;
      @DrawableRes public static final int ssdk_oks_classic_mxq_selector=0x7f090901;
      @DrawableRes public static final int ssdk_oks_classic_platform_cell_back=0x7f090902;
      @DrawableRes public static final int ssdk_oks_classic_platfrom_cell_back_nor=0x7f090903;
      @DrawableRes public static final int ssdk_oks_classic_platfrom_cell_back_sel=0x7f090904;
      @DrawableRes public static final int ssdk_oks_classic_progressbar=0x7f090905;
      @DrawableRes public static final int ssdk_oks_classic_qq=0x7f090906;
      @DrawableRes public static final int ssdk_oks_classic_qzone=0x7f090907;
      @DrawableRes public static final int ssdk_oks_classic_qzone_pressed=0x7f090908;
      @DrawableRes public static final int ssdk_oks_classic_qzone_selector=0x7f090909;
      @DrawableRes public static final int ssdk_oks_classic_share_qr_selector=0x7f09090a;
      @DrawableRes public static final int ssdk_oks_classic_sinaweibo=0x7f09090b;
      @DrawableRes public static final int ssdk_oks_classic_sinaweibo_pressed=0x7f09090c;
      @DrawableRes public static final int ssdk_oks_classic_sinaweibo_selector=0x7f09090d;
      @DrawableRes public static final int ssdk_oks_classic_wechat=0x7f09090e;
      @DrawableRes public static final int ssdk_oks_classic_wechat_pressed=0x7f09090f;
      @DrawableRes public static final int ssdk_oks_classic_wechat_selector=0x7f090910;
      @DrawableRes public static final int ssdk_oks_classic_wechatmoments=0x7f090911;
      @DrawableRes public static final int ssdk_oks_classic_wechatmoments_pressed=0x7f090912;
      @DrawableRes public static final int ssdk_oks_classic_wechatmoments_selector=0x7f090913;
      @DrawableRes public static final int ssdk_title_div=0x7f090914;
      @DrawableRes public static final int ssdk_weibo_common_shadow_top=0x7f090915;
      @DrawableRes public static final int ssdk_weibo_empty_failed=0x7f090916;
      @DrawableRes public static final int ssdk_weibo_retry_btn_default=0x7f090917;
      @DrawableRes public static final int ssdk_weibo_retry_btn_press=0x7f090918;
      @DrawableRes public static final int ssdk_weibo_retry_btn_selector=0x7f090919;
      @DrawableRes public static final int star_icon=0x7f09091a;
      @DrawableRes public static final int start_play=0x7f09091b;
      @DrawableRes public static final int stop_down_book=0x7f09091c;
      @DrawableRes public static final int stop_now=0x7f09091d;
      @DrawableRes public static final int store_tool_bar_back_ground=0x7f09091e;
      @DrawableRes public static final int success=0x7f09091f;
      @DrawableRes public static final int switch_close=0x7f090920;
      @DrawableRes public static final int switch_model=0x7f090921;
      @DrawableRes public static final int switch_open=0x7f090922;
      @DrawableRes public static final int system_notification_icon=0x7f090923;
      @DrawableRes public static final int tab_icon_news=0x7f090924;
      @DrawableRes public static final int tel_bind=0x7f090925;
      @DrawableRes public static final int tel_cur_bind=0x7f090926;
      @DrawableRes public static final int test=0x7f090927;
      @DrawableRes public static final int test_lock=0x7f090928;
      @DrawableRes public static final int test_tip_medal_bg=0x7f090929;
      @DrawableRes public static final int text_corner=0x7f09092a;
      @DrawableRes public static final int textview_border=0x7f09092b;
      @DrawableRes public static final int textview_border_blue=0x7f09092c;
      @DrawableRes public static final int textview_border_blue_50=0x7f09092d;
      @DrawableRes public static final int textview_border_gray_5=0x7f09092e;
      @DrawableRes public static final int textview_border_top_right=0x7f09092f;
      @DrawableRes public static final int textview_content_blue_50=0x7f090930;
      @DrawableRes public static final int textview_corner_metal=0x7f090931;
      @DrawableRes public static final int tip_can_baby_bg=0x7f090932;
      @DrawableRes public static final int tip_pic=0x7f090933;
      @DrawableRes public static final int title_list_selector=0x7f090934;
      @DrawableRes public static final int toast_background=0x7f090935;
      @DrawableRes public static final int toast_bg=0x7f090936;
      @DrawableRes public static final int toast_bg_1=0x7f090937;
      @DrawableRes public static final int toast_boarder=0x7f090938;
      @DrawableRes public static final int toast_color=0x7f090939;
      @DrawableRes public static final int tool_sure_dialog_corner=0x7f09093a;
      @DrawableRes public static final int tooltip_frame_dark=0x7f09093b;
      @DrawableRes public static final int tooltip_frame_light=0x7f09093c;
      @DrawableRes public static final int topic_corner_blue=0x7f09093d;
      @DrawableRes public static final int topic_loading=0x7f09093e;
      /**
       * The seven frames run from 0x7f09093f to 0x7f090945, one apart and in suffix order. The
       * same rule about offset arithmetic applies as for the digit drawables above.
       */
      @DrawableRes public static final int translate_anim_1=0x7f09093f;
      @DrawableRes public static final int translate_anim_2=0x7f090940;
      @DrawableRes public static final int translate_anim_3=0x7f090941;
      @DrawableRes public static final int translate_anim_4=0x7f090942;
      @DrawableRes public static final int translate_anim_5=0x7f090943;
      @DrawableRes public static final int translate_anim_6=0x7f090944;
      @DrawableRes public static final int translate_anim_7=0x7f090945;
      @DrawableRes public static final int translucent_background=0x7f090946;
      @DrawableRes public static final int translucent_background_model=0x7f090947;
      @DrawableRes public static final int triangle=0x7f090948;
      @DrawableRes public static final int triangle_white=0x7f090949;
      @DrawableRes public static final int try_read=0x7f09094a;
      @DrawableRes public static final int try_read_press=0x7f09094b;
      @DrawableRes public static final int turn_to_landscape=0x7f09094c;
      /**
       * The two frames hold adjacent values, 0x7f09094d and 0x7f09094e.
       */
      @DrawableRes public static final int ugc_audio_animation_1=0x7f09094d;
      @DrawableRes public static final int ugc_audio_animation_2=0x7f09094e;
      @DrawableRes public static final int ugc_btn_bg=0x7f09094f;
      /**
       * The suffixes of these help drawables are not contiguous, so their values cannot be derived
       * from the suffix numbers. 0x7f090950 and 0x7f090951 belong to 1_1 and 1_3.
       */
      @DrawableRes public static final int ugc_help_1_1=0x7f090950;
      @DrawableRes public static final int ugc_help_1_3=0x7f090951;
      @DrawableRes public static final int ugc_help_2_1=0x7f090952;
      @DrawableRes public static final int ugc_help_2_2=0x7f090953;
      @DrawableRes public static final int ugc_help_3_1=0x7f090954;
      @DrawableRes public static final int ugc_help_5_2=0x7f090955;
      @DrawableRes public static final int ugc_help_background=0x7f090956;
      @DrawableRes public static final int ugc_help_bg=0x7f090957;
      @DrawableRes public static final int ugc_help_read_continue=0x7f090958;
      @DrawableRes public static final int ugc_help_read_continue1=0x7f090959;
      @DrawableRes public static final int ugc_help_read_continue1_land=0x7f09095a;
      @DrawableRes public static final int ugc_help_read_continue_land=0x7f09095b;
      @DrawableRes public static final int ugc_help_read_through=0x7f09095c;
      @DrawableRes public static final int ugc_help_read_through_land=0x7f09095d;
      @DrawableRes public static final int ugc_read_time=0x7f09095e;
      @DrawableRes public static final int ugc_snap_guide1=0x7f09095f;
      @DrawableRes public static final int uncheck=0x7f090960;
      @DrawableRes public static final int unchoose_answer=0x7f090961;
      @DrawableRes public static final int unit_recharge_dialog_bg=0x7f090962;
      /**
       * Last field of the class, at entry 0x0963. Adding or removing a drawable name that sorts
       * earlier moves the values of the names after it, so these fields are taken from the
       * resource table rather than edited by hand.
       */
      @DrawableRes public static final int unit_recharge_half_bg=0x7f090963;
  }

  /**
	 * Each constant names one dimension resource. Every ID here has the same top byte (0x7f) and
	 * the same second byte (0x08), and differs only in the low 16 bits. For example, 0x7f080218
	 * splits into 0x7f, 0x08 and entry 0x0218. The block runs from 0x7f080218 to 0x7f08034e
	 * without a gap, which is 0x136 + 1 = 311 entries, and no two fields share a value.
	 */
  public static final class dimen {
    /**
     * Dimension IDs carry type byte 0x08 instead of 0x06, so a dimen ID never equals a color ID even
     * when their entry indices match. Example: ugc_help_1_margin_bottom = 0x7f08034f is entry 0x34f
     * = 847 of type 0x08. The indices below run without gaps from 0x34f to 0x35f.
     */

		@DimenRes
		public static final int login_register_59 = 0x7f080218;
		/**
		 * Entries follow string order of their names, not numeric order of any digits in them.
		 * That is why login_register_590 comes right after login_register_59 and before
		 * login_register_6, taking 0x7f080219, one above login_register_59's 0x7f080218. Because
		 * each value is one above the one before, a name added between two others would take that
		 * slot and push every later value up by one. Any stored copy of a later number would then
		 * point at a different entry.
		 */
		@DimenRes
		public static final int login_register_590 = 0x7f080219;
		@DimenRes
		public static final int login_register_6 = 0x7f08021a;
		@DimenRes
		public static final int login_register_60 = 0x7f08021b;
		@DimenRes
		public static final int login_register_62 = 0x7f08021c;
		@DimenRes
		public static final int login_register_63 = 0x7f08021d;
		@DimenRes
		public static final int login_register_64 = 0x7f08021e;
		@DimenRes
		public static final int login_register_65 = 0x7f08021f;
		@DimenRes
		public static final int login_register_66 = 0x7f080220;
		@DimenRes
		public static final int login_register_68 = 0x7f080221;
		@DimenRes
		public static final int login_register_7 = 0x7f080222;
		@DimenRes
		public static final int login_register_70 = 0x7f080223;
		@DimenRes
		public static final int login_register_71 = 0x7f080224;
		@DimenRes
		public static final int login_register_710 = 0x7f080225;
		@DimenRes
		public static final int login_register_72 = 0x7f080226;
		@DimenRes
		public static final int login_register_73 = 0x7f080227;
		@DimenRes
		public static final int login_register_75 = 0x7f080228;
		@DimenRes
		public static final int login_register_76 = 0x7f080229;
		@DimenRes
		public static final int login_register_77 = 0x7f08022a;
		@DimenRes
		public static final int login_register_78 = 0x7f08022b;
		@DimenRes
		public static final int login_register_8 = 0x7f08022c;
		@DimenRes
		public static final int login_register_80 = 0x7f08022d;
		@DimenRes
		public static final int login_register_800 = 0x7f08022e;
		@DimenRes
		public static final int login_register_82 = 0x7f08022f;
		@DimenRes
		public static final int login_register_83 = 0x7f080230;
		@DimenRes
		public static final int login_register_84 = 0x7f080231;
		@DimenRes
		public static final int login_register_85 = 0x7f080232;
		@DimenRes
		public static final int login_register_86 = 0x7f080233;
		@DimenRes
		public static final int login_register_87 = 0x7f080234;
		@DimenRes
		public static final int login_register_88 = 0x7f080235;
		@DimenRes
		public static final int login_register_89 = 0x7f080236;
		@DimenRes
		public static final int login_register_9 = 0x7f080237;
		@DimenRes
		public static final int login_register_90 = 0x7f080238;
		@DimenRes
		public static final int login_register_91 = 0x7f080239;
		@DimenRes
		public static final int login_register_92 = 0x7f08023a;
		@DimenRes
		public static final int login_register_93 = 0x7f08023b;
		@DimenRes
		public static final int login_register_94 = 0x7f08023c;
		@DimenRes
		public static final int login_register_95 = 0x7f08023d;
		@DimenRes
		public static final int login_register_96 = 0x7f08023e;
		@DimenRes
		public static final int login_register_98 = 0x7f08023f;
		/**
		 * Names with a letter after the shared prefix sort after every name with a digit there,
		 * because digits come before letters in character order. So login_register_98 (0x7f08023f)
		 * is followed by login_register_negative_1 (0x7f080240). Inside this group the same string
		 * rule holds: negative_1, negative_15, then negative_2.
		 */
		@DimenRes
		public static final int login_register_negative_1 = 0x7f080240;
		@DimenRes
		public static final int login_register_negative_15 = 0x7f080241;
		@DimenRes
		public static final int login_register_negative_2 = 0x7f080242;
		@DimenRes
		public static final int login_register_negative_23 = 0x7f080243;
		@DimenRes
		public static final int login_register_negative_34 = 0x7f080244;
		@DimenRes
		public static final int login_register_negative_4 = 0x7f080245;
		/**
		 * The ordering runs across prefixes, not within each prefix. The magicglasses_ entries
		 * continue at 0x7f080246 directly after the last login_register_ entry at 0x7f080245.
		 */
		@DimenRes
		public static final int magicglasses_btn_size = 0x7f080246;
		@DimenRes
		public static final int magicglasses_padding = 0x7f080247;
		@DimenRes
		public static final int magicglasses_switch_size = 0x7f080248;
		@DimenRes
		public static final int margin_botton_caidan = 0x7f080249;
		@DimenRes
		public static final int margin_caidan = 0x7f08024a;
		@DimenRes
		public static final int md_action_corner_radius = 0x7f08024b;
		@DimenRes
		public static final int md_bg_corner_radius = 0x7f08024c;
		@DimenRes
		public static final int md_button_frame_vertical_padding = 0x7f08024d;
		@DimenRes
		public static final int md_button_height = 0x7f08024e;
		@DimenRes
		public static final int md_button_inset_horizontal = 0x7f08024f;
		@DimenRes
		public static final int md_button_inset_vertical = 0x7f080250;
		@DimenRes
		public static final int md_button_min_width = 0x7f080251;
		@DimenRes
		public static final int md_button_padding_frame_side = 0x7f080252;
		@DimenRes
		public static final int md_button_padding_horizontal = 0x7f080253;
		@DimenRes
		public static final int md_button_padding_horizontal_internalexternal = 0x7f080254;
		@DimenRes
		public static final int md_button_padding_vertical = 0x7f080255;
		@DimenRes
		public static final int md_button_textpadding_horizontal = 0x7f080256;
		@DimenRes
		public static final int md_button_textsize = 0x7f080257;
		@DimenRes
		public static final int md_content_padding_bottom = 0x7f080258;
		@DimenRes
		public static final int md_content_padding_top = 0x7f080259;
		@DimenRes
		public static final int md_content_textsize = 0x7f08025a;
		@DimenRes
		public static final int md_dialog_frame_margin = 0x7f08025b;
		@DimenRes
		public static final int md_divider_height = 0x7f08025c;
		@DimenRes
		public static final int md_icon_margin = 0x7f08025d;
		@DimenRes
		public static final int md_icon_max_size = 0x7f08025e;
		@DimenRes
		public static final int md_listitem_control_margin = 0x7f08025f;
		@DimenRes
		public static final int md_listitem_height = 0x7f080260;
		@DimenRes
		public static final int md_listitem_margin_left = 0x7f080261;
		@DimenRes
		public static final int md_listitem_textsize = 0x7f080262;
		@DimenRes
		public static final int md_listitem_vertical_margin = 0x7f080263;
		@DimenRes
		public static final int md_listitem_vertical_margin_choice = 0x7f080264;
		@DimenRes
		public static final int md_neutral_button_margin = 0x7f080265;
		@DimenRes
		public static final int md_notitle_vertical_padding = 0x7f080266;
		@DimenRes
		public static final int md_simplelistitem_padding_top = 0x7f080267;
		@DimenRes
		public static final int md_title_frame_margin_bottom = 0x7f080268;
		@DimenRes
		public static final int md_title_frame_margin_bottom_less = 0x7f080269;
		@DimenRes
		public static final int md_title_textsize = 0x7f08026a;
		/**
		 * In the mis_ group, mis_1, mis_14 and mis_15 come before mis_3, and all digit-suffixed
		 * names come before mis_btn_back_width. This is the same string ordering, so values here
		 * do not rise with the numbers in the names.
		 */
		@DimenRes
		public static final int mis_1 = 0x7f08026b;
		@DimenRes
		public static final int mis_14 = 0x7f08026c;
		@DimenRes
		public static final int mis_15 = 0x7f08026d;
		@DimenRes
		public static final int mis_23 = 0x7f08026e;
		@DimenRes
		public static final int mis_29 = 0x7f08026f;
		@DimenRes
		public static final int mis_3 = 0x7f080270;
		@DimenRes
		public static final int mis_44 = 0x7f080271;
		@DimenRes
		public static final int mis_64 = 0x7f080272;
		@DimenRes
		public static final int mis_btn_back_width = 0x7f080273;
		@DimenRes
		public static final int mis_btn_continue_pause_margin_left = 0x7f080274;
		@DimenRes
		public static final int mis_btn_rotation_width = 0x7f080275;
		@DimenRes
		public static final int mis_btn_rotation_width_margin = 0x7f080276;
		@DimenRes
		public static final int mis_camera_bg_height = 0x7f080277;
		@DimenRes
		public static final int mis_dustbin_margin_right = 0x7f080278;
		@DimenRes
		public static final int mis_folder_cover_size = 0x7f080279;
		@DimenRes
		public static final int mis_footer_height = 0x7f08027a;
		@DimenRes
		public static final int mis_image_size = 0x7f08027b;
		@DimenRes
		public static final int mis_level_corner_radius = 0x7f08027c;
		/**
		 * mis_login_register_10 sorts by its full name inside the mis_ group (0x7f08027d). It is
		 * separate from the login_register_ entries above and shares no value with any of them.
		 */
		@DimenRes
		public static final int mis_login_register_10 = 0x7f08027d;
		@DimenRes
		public static final int mis_nav_bar_bg_height = 0x7f08027e;
		@DimenRes
		public static final int mis_share_margin_left = 0x7f08027f;
		@DimenRes
		public static final int mis_skb_read_through_height = 0x7f080280;
		@DimenRes
		public static final int mis_skb_video_show_margin = 0x7f080281;
		@DimenRes
		public static final int mis_space_size = 0x7f080282;
		@DimenRes
		public static final int mis_video_show_btn_width = 0x7f080283;
		@DimenRes
		public static final int model_3d_normal = 0x7f080284;
		@DimenRes
		public static final int model_3d_small = 0x7f080285;
		@DimenRes
		public static final int multi_view_margin = 0x7f080286;
		@DimenRes
		public static final int nav_bar_bg_ar_height = 0x7f080287;
		@DimenRes
		public static final int nav_bar_bg_height = 0x7f080288;
		@DimenRes
		public static final int need_entry_dialog_content_top = 0x7f080289;
		@DimenRes
		public static final int nickname_text_size = 0x7f08028a;
		@DimenRes
		public static final int not_tip_height = 0x7f08028b;
		@DimenRes
		public static final int not_tip_width = 0x7f08028c;
		@DimenRes
		public static final int notification_action_icon_size = 0x7f08028d;
		@DimenRes
		public static final int notification_action_text_size = 0x7f08028e;
		@DimenRes
		public static final int notification_big_circle_margin = 0x7f08028f;
		@DimenRes
		public static final int notification_content_margin_start = 0x7f080290;
		@DimenRes
		public static final int notification_large_icon_height = 0x7f080291;
		@DimenRes
		public static final int notification_large_icon_width = 0x7f080292;
		@DimenRes
		public static final int notification_main_column_padding_top = 0x7f080293;
		@DimenRes
		public static final int notification_media_narrow_margin = 0x7f080294;
		@DimenRes
		public static final int notification_right_icon_size = 0x7f080295;
		@DimenRes
		public static final int notification_right_side_padding_top = 0x7f080296;
		@DimenRes
		public static final int notification_small_icon_background_padding = 0x7f080297;
		@DimenRes
		public static final int notification_small_icon_size_as_large = 0x7f080298;
		@DimenRes
		public static final int notification_subtext_size = 0x7f080299;
		@DimenRes
		public static final int notification_top_pad = 0x7f08029a;
		@DimenRes
		public static final int notification_top_pad_large_text = 0x7f08029b;
		@DimenRes
		public static final int offline_footer_margin_bottom = 0x7f08029c;
		@DimenRes
		public static final int offline_footer_margin_left = 0x7f08029d;
		@DimenRes
		public static final int opearation_gallery_margin = 0x7f08029e;
		@DimenRes
		public static final int oval_face_height = 0x7f08029f;
		@DimenRes
		public static final int oval_face_margin_left = 0x7f0802a0;
		@DimenRes
		public static final int oval_face_margin_top = 0x7f0802a1;
		@DimenRes
		public static final int oval_face_tv_height = 0x7f0802a2;
		@DimenRes
		public static final int oval_face_tv_width = 0x7f0802a3;
		@DimenRes
		public static final int oval_face_width = 0x7f0802a4;
		@DimenRes
		public static final int oval_progressbar_height = 0x7f0802a5;
		@DimenRes
		public static final int oval_progressbar_m_t = 0x7f0802a6;
		@DimenRes
		public static final int oval_progressbar_paint_width = 0x7f0802a7;
		@DimenRes
		public static final int oval_progressbar_width = 0x7f0802a8;
		@DimenRes
		public static final int page_control_margin = 0x7f0802a9;
		@DimenRes
		public static final int pagination_dot_margin_bottom = 0x7f0802aa;
		@DimenRes
		public static final int pagination_dot_padding = 0x7f0802ab;
		@DimenRes
		public static final int pagination_dot_width = 0x7f0802ac;
		@DimenRes
		public static final int photo_margin_left = 0x7f0802ad;
		@DimenRes
		public static final int photo_margin_top = 0x7f0802ae;
		@DimenRes
		public static final int photo_parent_padding = 0x7f0802af;
		@DimenRes
		public static final int photo_selected_size = 0x7f0802b0;
		@DimenRes
		public static final int progress_download_padding = 0x7f0802b1;
		@DimenRes
		public static final int progress_pause_long = 0x7f0802b2;
		@DimenRes
		public static final int progress_pause_padding = 0x7f0802b3;
		@DimenRes
		public static final int progress_pause_sort = 0x7f0802b4;
		@DimenRes
		public static final int progress_pause_space = 0x7f0802b5;
		@DimenRes
		public static final int progress_wait_long = 0x7f0802b6;
		@DimenRes
		public static final int progress_wait_sort = 0x7f0802b7;
		@DimenRes
		public static final int progress_width = 0x7f0802b8;
		@DimenRes
		public static final int pull_to_load_image_height = 0x7f0802b9;
		@DimenRes
		public static final int pull_to_load_image_marginleft = 0x7f0802ba;
		@DimenRes
		public static final int pull_to_load_image_width = 0x7f0802bb;
		@DimenRes
		public static final int pull_to_load_progress_marginright = 0x7f0802bc;
		@DimenRes
		public static final int pull_to_load_text_height = 0x7f0802bd;
		@DimenRes
		public static final int pull_to_refresh_footer_height = 0x7f0802be;
		@DimenRes
		public static final int pull_to_refresh_header_height = 0x7f0802bf;
		@DimenRes
		public static final int pull_to_refresh_progress_height = 0x7f0802c0;
		@DimenRes
		public static final int pull_to_refresh_progress_width = 0x7f0802c1;
		@DimenRes
		public static final int read_down_margin = 0x7f0802c2;
		@DimenRes
		public static final int read_down_padding = 0x7f0802c3;
		@DimenRes
		public static final int read_down_width = 0x7f0802c4;
		@DimenRes
		public static final int read_state_height = 0x7f0802c5;
		@DimenRes
		public static final int read_through_bar_footer_bg_height = 0x7f0802c6;
		@DimenRes
		public static final int read_through_name_margin_top = 0x7f0802c7;
		@DimenRes
		public static final int reading_animation_height = 0x7f0802c8;
		@DimenRes
		public static final int reading_animation_margin_top = 0x7f0802c9;
		@DimenRes
		public static final int reading_animation_width = 0x7f0802ca;
		@DimenRes
		public static final int refresh_footer_paddingbottom = 0x7f0802cb;
		@DimenRes
		public static final int refresh_footer_paddingtop = 0x7f0802cc;
		@DimenRes
		public static final int refresh_header_paddingbottom = 0x7f0802cd;
		@DimenRes
		public static final int refresh_header_paddingtop = 0x7f0802ce;
		@DimenRes
		public static final int register_margin_right = 0x7f0802cf;
		@DimenRes
		public static final int scan_book_icon_height = 0x7f0802d0;
		@DimenRes
		public static final int scan_book_icon_marginleft = 0x7f0802d1;
		@DimenRes
		public static final int scan_book_icon_width = 0x7f0802d2;
		/**
		 * This name mixes upper and lower case. Its place is still set by the first differing
		 * character against its neighbours, so the capital letter does not affect its position.
		 */
		@DimenRes
		public static final int scan_book_sizename_paddingLeft = 0x7f0802d3;
		@DimenRes
		public static final int scan_book_title_width = 0x7f0802d4;
		@DimenRes
		public static final int scan_book_width = 0x7f0802d5;
		@DimenRes
		public static final int search_book_other_title_txtsize = 0x7f0802d6;
		@DimenRes
		public static final int search_book_title_txtsize = 0x7f0802d7;
		@DimenRes
		public static final int search_foot_tiem_parent_for_end_page_h = 0x7f0802d8;
		@DimenRes
		public static final int selected_icon_bg_width = 0x7f0802d9;
		@DimenRes
		public static final int shape_bottom_left_radius_15 = 0x7f0802da;
		@DimenRes
		public static final int shape_bottom_right_radius_15 = 0x7f0802db;
		@DimenRes
		public static final int shape_top_left_radius_15 = 0x7f0802dc;
		@DimenRes
		public static final int shape_top_left_radius_5 = 0x7f0802dd;
		@DimenRes
		public static final int shape_top_right_radius_15 = 0x7f0802de;
		@DimenRes
		public static final int share_margin_left = 0x7f0802df;
		@DimenRes
		public static final int skb_read_through_height = 0x7f0802e0;
		@DimenRes
		public static final int skb_read_through_margin = 0x7f0802e1;
		@DimenRes
		public static final int skb_video_show_margin = 0x7f0802e2;
		/**
		 * sp_78 (0x7f0802ed) comes before sp_8 (0x7f0802ee) because '7' sorts before '8' at the
		 * fourth character. The digits are compared as text, not as numbers.
		 */
		@DimenRes
		public static final int sp_10 = 0x7f0802e3;
		@DimenRes
		public static final int sp_12 = 0x7f0802e4;
		@DimenRes
		public static final int sp_16 = 0x7f0802e5;
		@DimenRes
		public static final int sp_18 = 0x7f0802e6;
		@DimenRes
		public static final int sp_20 = 0x7f0802e7;
		@DimenRes
		public static final int sp_22 = 0x7f0802e8;
		@DimenRes
		public static final int sp_24 = 0x7f0802e9;
		@DimenRes
		public static final int sp_32 = 0x7f0802ea;
		@DimenRes
		public static final int sp_35 = 0x7f0802eb;
		@DimenRes
		public static final int sp_60 = 0x7f0802ec;
		@DimenRes
		public static final int sp_78 = 0x7f0802ed;
		@DimenRes
		public static final int sp_8 = 0x7f0802ee;
		@DimenRes
		public static final int special_topic_item_width = 0x7f0802ef;
		@DimenRes
		public static final int square_btn_explore_height = 0x7f0802f0;
		@DimenRes
		public static final int square_btn_explore_width = 0x7f0802f1;
		@DimenRes
		public static final int star_icon_width = 0x7f0802f2;
		@DimenRes
		public static final int stub_gold_margin = 0x7f0802f3;
		@DimenRes
		public static final int stub_view_margin = 0x7f0802f4;
		@DimenRes
		public static final int tab_bar_footer_height = 0x7f0802f5;
		@DimenRes
		public static final int tab_icon_news_width = 0x7f0802f6;
		@DimenRes
		public static final int take_photo_margin = 0x7f0802f7;
		@DimenRes
		public static final int text_cover_size = 0x7f0802f8;
		@DimenRes
		public static final int text_height_12 = 0x7f0802f9;
		@DimenRes
		public static final int text_height_20 = 0x7f0802fa;
		@DimenRes
		public static final int text_height_25 = 0x7f0802fb;
		@DimenRes
		public static final int text_height_30 = 0x7f0802fc;
		@DimenRes
		public static final int text_height_35 = 0x7f0802fd;
		@DimenRes
		public static final int text_line_space = 0x7f0802fe;
		@DimenRes
		public static final int text_medium_size = 0x7f0802ff;
		@DimenRes
		public static final int text_over_size = 0x7f080300;
		@DimenRes
		public static final int text_read_size = 0x7f080301;
		@DimenRes
		public static final int text_recommend_size = 0x7f080302;
		/**
		 * A name that is a prefix of another sorts first. text_size (0x7f080303) comes before
		 * text_size_10 (0x7f080304) and every other text_size_ entry.
		 */
		@DimenRes
		public static final int text_size = 0x7f080303;
		@DimenRes
		public static final int text_size_10 = 0x7f080304;
		@DimenRes
		public static final int text_size_11 = 0x7f080305;
		@DimenRes
		public static final int text_size_12 = 0x7f080306;
		@DimenRes
		public static final int text_size_13 = 0x7f080307;
		@DimenRes
		public static final int text_size_14 = 0x7f080308;
		@DimenRes
		public static final int text_size_17 = 0x7f080309;
		@DimenRes
		public static final int text_small_size = 0x7f08030a;
		@DimenRes
		public static final int text_tiny_size = 0x7f08030b;
		/**
		 * text_width_120, text_width_16 and text_width_200 follow one another by string order.
		 * Their values rise by one each, 0x7f08030c to 0x7f08030e, regardless of the numbers in
		 * their names.
		 */
		@DimenRes
		public static final int text_width_120 = 0x7f08030c;
		@DimenRes
		public static final int text_width_16 = 0x7f08030d;
		@DimenRes
		public static final int text_width_200 = 0x7f08030e;
		@DimenRes
		public static final int text_width_240 = 0x7f08030f;
		@DimenRes
		public static final int text_width_30 = 0x7f080310;
		@DimenRes
		public static final int text_width_50 = 0x7f080311;
		@DimenRes
		public static final int text_width_80 = 0x7f080312;
		@DimenRes
		public static final int textandiconmargin = 0x7f080313;
		@DimenRes
		public static final int textview_margin_bottom_15 = 0x7f080314;
		@DimenRes
		public static final int textview_margin_left_10 = 0x7f080315;
		@DimenRes
		public static final int textview_margin_left_15 = 0x7f080316;
		@DimenRes
		public static final int textview_margin_left_5 = 0x7f080317;
		@DimenRes
		public static final int textview_margin_right_27 = 0x7f080318;
		@DimenRes
		public static final int textview_margin_right_5 = 0x7f080319;
		@DimenRes
		public static final int textview_margin_right_7 = 0x7f08031a;
		@DimenRes
		public static final int textview_margin_top_10 = 0x7f08031b;
		@DimenRes
		public static final int textview_margin_top_15 = 0x7f08031c;
		@DimenRes
		public static final int textview_margin_top_2 = 0x7f08031d;
		@DimenRes
		public static final int textview_padding_1 = 0x7f08031e;
		@DimenRes
		public static final int textview_padding_left_1 = 0x7f08031f;
		@DimenRes
		public static final int textview_padding_left_10 = 0x7f080320;
		@DimenRes
		public static final int textview_padding_left_6 = 0x7f080321;
		@DimenRes
		public static final int textview_padding_right_1 = 0x7f080322;
		@DimenRes
		public static final int toast_bg_footer_height = 0x7f080323;
		@DimenRes
		public static final int toast_bg_height = 0x7f080324;
		@DimenRes
		public static final int toast_bg_padding = 0x7f080325;
		@DimenRes
		public static final int toast_bg_width = 0x7f080326;
		@DimenRes
		public static final int toast_divider_height = 0x7f080327;
		@DimenRes
		public static final int toast_divider_margin_bottom = 0x7f080328;
		@DimenRes
		public static final int toast_divider_margin_left = 0x7f080329;
		@DimenRes
		public static final int toast_divider_margin_top = 0x7f08032a;
		@DimenRes
		public static final int toolbar_top = 0x7f08032b;
		@DimenRes
		public static final int tooltip_corner_radius = 0x7f08032c;
		@DimenRes
		public static final int tooltip_horizontal_padding = 0x7f08032d;
		@DimenRes
		public static final int tooltip_margin = 0x7f08032e;
		@DimenRes
		public static final int tooltip_precise_anchor_extra_offset = 0x7f08032f;
		@DimenRes
		public static final int tooltip_precise_anchor_threshold = 0x7f080330;
		@DimenRes
		public static final int tooltip_vertical_padding = 0x7f080331;
		@DimenRes
		public static final int tooltip_y_offset_non_touch = 0x7f080332;
		@DimenRes
		public static final int tooltip_y_offset_touch = 0x7f080333;
		@DimenRes
		public static final int tv_add_open_close_balloon_margin_bottom = 0x7f080334;
		@DimenRes
		public static final int tv_add_open_close_balloon_margin_right = 0x7f080335;
		@DimenRes
		public static final int tv_add_open_close_balloon_margin_top = 0x7f080336;
		@DimenRes
		public static final int tv_back_balloon_margin_left = 0x7f080337;
		@DimenRes
		public static final int tv_back_balloon_margin_top = 0x7f080338;
		@DimenRes
		public static final int tv_back_balloon_padding_left = 0x7f080339;
		@DimenRes
		public static final int tv_back_balloon_padding_right = 0x7f08033a;
		@DimenRes
		public static final int tv_back_balloon_padding_top = 0x7f08033b;
		@DimenRes
		public static final int tv_book_contents_margin = 0x7f08033c;
		@DimenRes
		public static final int tv_book_name_width = 0x7f08033d;
		@DimenRes
		public static final int tv_book_title_width = 0x7f08033e;
		@DimenRes
		public static final int tv_contact_service_height = 0x7f08033f;
		@DimenRes
		public static final int tv_face_tip2_tv_size = 0x7f080340;
		@DimenRes
		public static final int tv_face_tip_m_t = 0x7f080341;
		@DimenRes
		public static final int tv_face_tip_tv_size = 0x7f080342;
		@DimenRes
		public static final int tv_msg_received_content_textsize = 0x7f080343;
		@DimenRes
		public static final int tv_msg_received_people_margintop = 0x7f080344;
		@DimenRes
		public static final int tv_msg_received_title_textsize = 0x7f080345;
		@DimenRes
		public static final int tv_photo_selected_height = 0x7f080346;
		@DimenRes
		public static final int tv_register_height = 0x7f080347;
		@DimenRes
		public static final int txt_bookname_width = 0x7f080348;
		@DimenRes
		public static final int txt_booksize_textsize = 0x7f080349;
		@DimenRes
		public static final int txt_booksize_width = 0x7f08034a;
		@DimenRes
		public static final int txt_shelf_progress_size = 0x7f08034b;
		@DimenRes
		public static final int ugc_help_1_1_height = 0x7f08034c;
		@DimenRes
		public static final int ugc_help_1_1_width = 0x7f08034d;
		/**
		 * Last field in this block and the highest value in it, 0x7f08034e. A name sorting after
		 * this one would take 0x7f08034f.
		 */
		@DimenRes
		public static final int ugc_help_1_3_margin_top = 0x7f08034e;

    @DimenRes
    public static final int ugc_help_1_margin_bottom = 0x7f08034f;
    @DimenRes
    public static final int ugc_help_2_1_height = 0x7f080350;
    @DimenRes
    public static final int ugc_help_2_1_margin_top = 0x7f080351;
    @DimenRes
    public static final int ugc_help_2_1_width = 0x7f080352;
    @DimenRes
    public static final int ugc_help_2_2_height = 0x7f080353;
    @DimenRes
    public static final int ugc_help_2_2_margin_top = 0x7f080354;
    @DimenRes
    public static final int ugc_help_2_2_width = 0x7f080355;
    @DimenRes
    public static final int ugc_help_2_4_margin_top = 0x7f080356;
    @DimenRes
    public static final int ugc_help_3_1_height = 0x7f080357;
    @DimenRes
    public static final int ugc_help_3_1_margin_top = 0x7f080358;
    @DimenRes
    public static final int ugc_help_3_1_width = 0x7f080359;

    @DimenRes
    public static final int vertical_bg_margin = 0x7f08035a;
    @DimenRes
    public static final int video_creating_height = 0x7f08035b;
    @DimenRes
    public static final int video_creating_width = 0x7f08035c;
    @DimenRes
    public static final int video_progressbar_height = 0x7f08035d;

    @DimenRes
    public static final int video_show_btn_width = 0x7f08035e;
    @DimenRes
    public static final int webview_progress_height = 0x7f08035f;
  }

  /**
   * Each ID has the Android resource form 0xPPTTEEEE: PP is the package byte (0x7f for the app's
   * own package), TT the type byte (0x06 throughout this class) and EEEE the entry index. Example:
   * Blue = 0x7f060001 is entry 1 of type 0x06, and mis_blue_end = 0x7f06012d is entry 0x12d = 301.
   * With 0x7f as the top byte every value stays below 0x80000000, so the ints are positive and
   * compare the same signed or unsigned.
   */
  public static final class color {
    /**
       * Colour identifiers use the type byte 0x06. This block rises by one per name from 0x7F06012E
       * to 0x7F0601B3, which is 134 consecutive values.
       */

    @ColorRes
    public static final int Blue = 0x7f060001;
    @ColorRes
    public static final int Green = 0x7f060002;
    @ColorRes
    public static final int Orange = 0x7f060003;
    @ColorRes
    public static final int ScanActivity_bottom_text_blue = 0x7f060004;
    @ColorRes
    public static final int Yellow = 0x7f060005;
    /**
     * Entry indices rise with the names in plain character order, so capitalised names such as
     * Blue and Yellow (entries 1 to 5) come before every lowercase name. Each number must match
     * the resource table packaged with the app. An ID that does not match resolves to a different
     * resource or to none.
     */
    @ColorRes
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f060006;
    @ColorRes
    public static final int abc_background_cache_hint_selector_material_light = 0x7f060007;
    @ColorRes
    public static final int abc_btn_colored_borderless_text_material = 0x7f060008;
    @ColorRes
    public static final int abc_btn_colored_text_material = 0x7f060009;
    @ColorRes
    public static final int abc_color_highlight_material = 0x7f06000a;
    @ColorRes
    public static final int abc_hint_foreground_material_dark = 0x7f06000b;
    @ColorRes
    public static final int abc_hint_foreground_material_light = 0x7f06000c;
    @ColorRes
    public static final int abc_input_method_navigation_guard = 0x7f06000d;
    @ColorRes
    public static final int abc_primary_text_disable_only_material_dark = 0x7f06000e;
    @ColorRes
    public static final int abc_primary_text_disable_only_material_light = 0x7f06000f;
    @ColorRes
    public static final int abc_primary_text_material_dark = 0x7f060010;
    @ColorRes
    public static final int abc_primary_text_material_light = 0x7f060011;
    @ColorRes
    public static final int abc_search_url_text = 0x7f060012;
    @ColorRes
    public static final int abc_search_url_text_normal = 0x7f060013;
    @ColorRes
    public static final int abc_search_url_text_pressed = 0x7f060014;
    @ColorRes
    public static final int abc_search_url_text_selected = 0x7f060015;
    @ColorRes
    public static final int abc_secondary_text_material_dark = 0x7f060016;
    @ColorRes
    public static final int abc_secondary_text_material_light = 0x7f060017;
    @ColorRes
    public static final int abc_tint_btn_checkable = 0x7f060018;
    @ColorRes
    public static final int abc_tint_default = 0x7f060019;
    @ColorRes
    public static final int abc_tint_edittext = 0x7f06001a;
    @ColorRes
    public static final int abc_tint_seek_thumb = 0x7f06001b;
    @ColorRes
    public static final int abc_tint_spinner = 0x7f06001c;
    @ColorRes
    public static final int abc_tint_switch_thumb = 0x7f06001d;
    @ColorRes
    public static final int abc_tint_switch_track = 0x7f06001e;
    @ColorRes
    public static final int accent_material_dark = 0x7f06001f;
    @ColorRes
    public static final int accent_material_light = 0x7f060020;
    @ColorRes
    public static final int agreement_text_color = 0x7f060021;
    @ColorRes
    public static final int all_count_zan = 0x7f060022;
    @ColorRes
    public static final int assist_color = 0x7f060023;
    @ColorRes
    public static final int background_floating_material_dark = 0x7f060024;
    @ColorRes
    public static final int background_floating_material_light = 0x7f060025;
    @ColorRes
    public static final int background_gray_white = 0x7f060026;
    @ColorRes
    public static final int background_material_dark = 0x7f060027;
    @ColorRes
    public static final int background_material_light = 0x7f060028;
    @ColorRes
    public static final int bind_text_color = 0x7f060029;
    @ColorRes
    public static final int black = 0x7f06002a;
    @ColorRes
    public static final int black_1 = 0x7f06002b;
    @ColorRes
    public static final int black_2 = 0x7f06002c;
    @ColorRes
    public static final int black_28 = 0x7f06002d;
    @ColorRes
    public static final int black_3 = 0x7f06002e;
    @ColorRes
    public static final int black_content = 0x7f06002f;
    @ColorRes
    public static final int black_dream_circle_text = 0x7f060030;
    @ColorRes
    public static final int black_f1 = 0x7f060031;
    @ColorRes
    public static final int black_trans = 0x7f060032;
    @ColorRes
    public static final int black_trans2 = 0x7f060033;
    @ColorRes
    public static final int black_trans3 = 0x7f060034;
    @ColorRes
    public static final int black_trans_85percent = 0x7f060035;
    @ColorRes
    public static final int blue = 0x7f060036;
    @ColorRes
    public static final int blue_1 = 0x7f060037;
    @ColorRes
    public static final int blue_2 = 0x7f060038;
    @ColorRes
    public static final int blue_3 = 0x7f060039;
    @ColorRes
    public static final int blue_4 = 0x7f06003a;
    @ColorRes
    public static final int blue_light = 0x7f06003b;
    @ColorRes
    public static final int bookMyFragment_bg = 0x7f06003c;
    @ColorRes
    public static final int book_bg = 0x7f06003d;
    @ColorRes
    public static final int book_mask_bg = 0x7f06003e;
    @ColorRes
    public static final int book_percent_bg = 0x7f06003f;
    @ColorRes
    public static final int book_state_bg = 0x7f060040;
    @ColorRes
    public static final int book_state_unread_bg = 0x7f060041;
    @ColorRes
    public static final int bookshelf_case_typeface_enable = 0x7f060042;
    @ColorRes
    public static final int bookshelf_case_typeface_nor = 0x7f060043;
    @ColorRes
    public static final int bookshelf_case_typeface_select = 0x7f060044;
    @ColorRes
    public static final int bookstore_group_bg = 0x7f060045;
    @ColorRes
    public static final int bright_foreground_disabled_material_dark = 0x7f060046;
    @ColorRes
    public static final int bright_foreground_disabled_material_light = 0x7f060047;
    @ColorRes
    public static final int bright_foreground_inverse_material_dark = 0x7f060048;
    @ColorRes
    public static final int bright_foreground_inverse_material_light = 0x7f060049;
    @ColorRes
    public static final int bright_foreground_material_dark = 0x7f06004a;
    @ColorRes
    public static final int bright_foreground_material_light = 0x7f06004b;
    @ColorRes
    public static final int btn_blue = 0x7f06004c;
    @ColorRes
    public static final int btn_couponcenter = 0x7f06004d;
    @ColorRes
    public static final int btn_couponcenter_line = 0x7f06004e;
    @ColorRes
    public static final int button_material_dark = 0x7f06004f;
    @ColorRes
    public static final int button_material_light = 0x7f060050;
    @ColorRes
    public static final int camera_bg = 0x7f060051;
    @ColorRes
    public static final int camera_bg_new = 0x7f060052;
    @ColorRes
    public static final int camera_online_bg = 0x7f060053;
    @ColorRes
    public static final int cancel_color = 0x7f060054;
    @ColorRes
    public static final int cardview_dark_background = 0x7f060055;
    @ColorRes
    public static final int cardview_light_background = 0x7f060056;
    @ColorRes
    public static final int cardview_shadow_end_color = 0x7f060057;
    @ColorRes
    public static final int cardview_shadow_start_color = 0x7f060058;
    @ColorRes
    public static final int catalyst_redbox_background = 0x7f060059;
    @ColorRes
    public static final int change_page_textView = 0x7f06005a;
    @ColorRes
    public static final int circle_paint_bg_color = 0x7f06005b;
    @ColorRes
    public static final int colorAccent = 0x7f06005c;
    @ColorRes
    public static final int colorControlActivated = 0x7f06005d;
    @ColorRes
    public static final int colorControlNormal = 0x7f06005e;
    @ColorRes
    public static final int colorPrimary = 0x7f06005f;
    @ColorRes
    public static final int colorPrimaryDark = 0x7f060060;
    @ColorRes
    public static final int colorSao = 0x7f060061;
    @ColorRes
    public static final int color_231F20 = 0x7f060062;
    @ColorRes
    public static final int color_2b0000 = 0x7f060063;
    @ColorRes
    public static final int color_38CCB6 = 0x7f060064;
    @ColorRes
    public static final int color_4ABAED = 0x7f060065;
    @ColorRes
    public static final int color_5B595D = 0x7f060066;
    @ColorRes
    public static final int color_5E636A = 0x7f060067;
    @ColorRes
    public static final int color_676B7A = 0x7f060068;

    @ColorRes
    public static final int color_6D6A7E = 0x7f060069;
    /**
     * The hex-looking digits in names like this one belong to the name only. The field's value is
     * still a resource ID in the 0x7f06 range and says nothing about the color itself.
     */
    @ColorRes
    public static final int color_80E50012 = 0x7f06006a;
    @ColorRes
    public static final int color_868E96 = 0x7f06006b;
    @ColorRes
    public static final int color_999999 = 0x7f06006c;
    @ColorRes
    public static final int color_999999_30 = 0x7f06006d;
    @ColorRes
    public static final int color_B5B9C8 = 0x7f06006e;
    @ColorRes
    public static final int color_BBBBBB = 0x7f06006f;
    @ColorRes
    public static final int color_C6C6CE = 0x7f060070;
    @ColorRes
    public static final int color_CCCCCC = 0x7f060071;
    @ColorRes
    public static final int color_DDDEEB = 0x7f060072;
    @ColorRes
    public static final int color_E50012 = 0x7f060073;
    @ColorRes
    public static final int color_E7E7E7 = 0x7f060074;
    @ColorRes
    public static final int color_EDEEF5 = 0x7f060075;
    @ColorRes
    public static final int color_F5F6FB = 0x7f060076;
    @ColorRes
    public static final int color_F66691 = 0x7f060077;
    @ColorRes
    public static final int color_FAD22F = 0x7f060078;
    @ColorRes
    public static final int color_FCFCFF = 0x7f060079;
    @ColorRes
    public static final int color_FF7A4D = 0x7f06007a;
    /**
     * color_FF7A4D (0x7f06007a) sorts before color_accuracy (0x7f06007b) because digits and
     * uppercase letters come before lowercase ones in character order. Any name placed in this
     * list has to follow that same order for the indices to stay ascending.
     */
    @ColorRes
    public static final int color_accuracy = 0x7f06007b;
    @ColorRes
    public static final int color_age_yellow = 0x7f06007c;
    @ColorRes
    public static final int color_background = 0x7f06007d;
    @ColorRes
    public static final int color_button_blue = 0x7f06007e;
    @ColorRes
    public static final int color_circle_bc_first = 0x7f06007f;
    @ColorRes
    public static final int color_circle_bc_second = 0x7f060080;
    @ColorRes
    public static final int color_circle_first = 0x7f060081;
    @ColorRes
    public static final int color_circle_second = 0x7f060082;
    @ColorRes
    public static final int color_d6d6d6 = 0x7f060083;
    /**
     * color_ff999999 (0x7f060084) and color_999999 (0x7f06006c) are separate entries with their
     * own IDs. Shared digits in two names do not make them the same resource, and changing one
     * does not change the other.
     */
    @ColorRes
    public static final int color_ff999999 = 0x7f060084;
    @ColorRes
    public static final int color_finish = 0x7f060085;
    @ColorRes
    public static final int color_gold = 0x7f060086;
    @ColorRes
    public static final int color_msg_one = 0x7f060087;
    @ColorRes
    public static final int color_new_dynamic = 0x7f060088;
    @ColorRes
    public static final int color_recommend_cut_line = 0x7f060089;
    @ColorRes
    public static final int color_special_gray = 0x7f06008a;
    @ColorRes
    public static final int color_special_topic_cut_line = 0x7f06008b;
    @ColorRes
    public static final int color_task = 0x7f06008c;
    @ColorRes
    public static final int color_text_gray = 0x7f06008d;
    @ColorRes
    public static final int color_text_knowledge = 0x7f06008e;
    @ColorRes
    public static final int color_text_no_knowledge = 0x7f06008f;
    @ColorRes
    public static final int color_title_blue = 0x7f060090;
    @ColorRes
    public static final int color_title_cut_line = 0x7f060091;
    @ColorRes
    public static final int color_trans = 0x7f060092;
    @ColorRes
    public static final int color_trans_e6 = 0x7f060093;
    @ColorRes
    public static final int color_transparent_30 = 0x7f060094;
    @ColorRes
    public static final int color_vip_center_tip = 0x7f060095;
    @ColorRes
    public static final int color_vip_dark_grey = 0x7f060096;
    @ColorRes
    public static final int color_vip_orange = 0x7f060097;
    @ColorRes
    public static final int color_vip_text_color = 0x7f060098;
    @ColorRes
    public static final int color_vip_title = 0x7f060099;
    @ColorRes
    public static final int color_vip_title2 = 0x7f06009a;

    @ColorRes
    public static final int color_vip_toolbar_bg = 0x7f06009b;
    @ColorRes
    public static final int color_vip_yellow = 0x7f06009c;
    @ColorRes
    public static final int color_vip_yellow_two = 0x7f06009d;
    @ColorRes
    public static final int color_white_12 = 0x7f06009e;
    @ColorRes
    public static final int color_white_88 = 0x7f06009f;
    @ColorRes
    public static final int colorwhite = 0x7f0600a0;
    @ColorRes
    public static final int comment_user_black = 0x7f0600a1;
    @ColorRes
    public static final int content_background_color = 0x7f0600a2;
    @ColorRes
    public static final int content_background_color_old = 0x7f0600a3;
    @ColorRes
    public static final int coop_select_color_blue = 0x7f0600a4;


    @ColorRes
    public static final int coop_select_color_green = 0x7f0600a5;
    @ColorRes
    public static final int coop_select_color_purple = 0x7f0600a6;
    @ColorRes
    public static final int coop_select_color_red = 0x7f0600a7;
    @ColorRes
    public static final int cut_off_line_color = 0x7f0600a8;
    @ColorRes
    public static final int dark_gray = 0x7f0600a9;
    @ColorRes
    public static final int default_shadow_color = 0x7f0600aa;
    @ColorRes
    public static final int desc_gray = 0x7f0600ab;
    @ColorRes
    public static final int design_bottom_navigation_shadow_color = 0x7f0600ac;
    @ColorRes
    public static final int design_error = 0x7f0600ad;
    @ColorRes
    public static final int design_fab_shadow_end_color = 0x7f0600ae;
    @ColorRes
    public static final int design_fab_shadow_mid_color = 0x7f0600af;
    @ColorRes
    public static final int design_fab_shadow_start_color = 0x7f0600b0;
    @ColorRes
    public static final int design_fab_stroke_end_inner_color = 0x7f0600b1;
    @ColorRes
    public static final int design_fab_stroke_end_outer_color = 0x7f0600b2;
    @ColorRes
    public static final int design_fab_stroke_top_inner_color = 0x7f0600b3;
    @ColorRes
    public static final int design_fab_stroke_top_outer_color = 0x7f0600b4;
    @ColorRes
    public static final int design_snackbar_background_color = 0x7f0600b5;
    @ColorRes
    public static final int design_tint_password_toggle = 0x7f0600b6;
    @ColorRes
    public static final int dialog_button_color_selector = 0x7f0600b7;
    @ColorRes
    public static final int dialog_line_color = 0x7f0600b8;
    @ColorRes
    public static final int dim_foreground_disabled_material_dark = 0x7f0600b9;
    @ColorRes
    public static final int dim_foreground_disabled_material_light = 0x7f0600ba;
    @ColorRes
    public static final int dim_foreground_material_dark = 0x7f0600bb;
    @ColorRes
    public static final int dim_foreground_material_light = 0x7f0600bc;
    @ColorRes
    public static final int divider_gray = 0x7f0600bd;
    @ColorRes
    public static final int diy_complete_title1 = 0x7f0600be;
    @ColorRes
    public static final int diy_complete_title2 = 0x7f0600bf;
    @ColorRes
    public static final int diy_select_color = 0x7f0600c0;
    @ColorRes
    public static final int dkplayer_background_color = 0x7f0600c1;
    @ColorRes
    public static final int dkplayer_theme_color = 0x7f0600c2;
    @ColorRes
    public static final int dkplayer_theme_color_translucent = 0x7f0600c3;
    @ColorRes
    public static final int dream_gray = 0x7f0600c4;
    @ColorRes
    public static final int dream_tree_background = 0x7f0600c5;
    @ColorRes
    public static final int dynamic_btn_gray = 0x7f0600c6;
    @ColorRes
    public static final int earn_coin_yellow = 0x7f0600c7;
    @ColorRes
    public static final int edit_hint_color = 0x7f0600c8;
    @ColorRes
    public static final int edit_input_username_color = 0x7f0600c9;
    @ColorRes
    public static final int ellipse_paint_color = 0x7f0600ca;
    @ColorRes
    public static final int error_color_material = 0x7f0600cb;
    @ColorRes
    public static final int exam_color = 0x7f0600cc;
    @ColorRes
    public static final int exo_edit_mode_background_color = 0x7f0600cd;
    @ColorRes
    public static final int exo_error_message_background_color = 0x7f0600ce;
    @ColorRes
    public static final int expirationReminderDialog_yellow = 0x7f0600cf;
    @ColorRes
    public static final int fade_blue_end = 0x7f0600d0;
    @ColorRes
    public static final int fade_blue_start = 0x7f0600d1;
    @ColorRes
    public static final int fade_pink_end = 0x7f0600d2;
    @ColorRes
    public static final int fade_pink_start = 0x7f0600d3;
    @ColorRes
    public static final int foreground_material_dark = 0x7f0600d4;
    @ColorRes
    public static final int foreground_material_light = 0x7f0600d5;
    @ColorRes
    public static final int frame_line_new = 0x7f0600d6;
    @ColorRes
    public static final int free = 0x7f0600d7;
    @ColorRes
    public static final int gallery_bg = 0x7f0600d8;
    @ColorRes
    public static final int gray = 0x7f0600d9;
    @ColorRes
    public static final int gray1 = 0x7f0600da;
    @ColorRes
    public static final int gray_color_333333 = 0x7f0600db;
    @ColorRes
    public static final int gray_color_3f3f3f = 0x7f0600dc;
    @ColorRes
    public static final int gray_color_4A4A4A = 0x7f0600dd;
    @ColorRes
    public static final int gray_color_606060 = 0x7f0600de;
    @ColorRes
    public static final int gray_color_666666 = 0x7f0600df;
    @ColorRes
    public static final int gray_color_999999 = 0x7f0600e0;
    @ColorRes
    public static final int gray_color_9B9B9B = 0x7f0600e1;
    /**
     * gray_color_E6333333 sits between gray_color_9B9B9B and gray_color_F6C443 by character order.
     * Its entry index 0x0e2 likewise falls between their 0x0e1 and 0x0e3.
     */
    @ColorRes
    public static final int gray_color_E6333333 = 0x7f0600e2;
    @ColorRes
    public static final int gray_color_F6C443 = 0x7f0600e3;
    @ColorRes
    public static final int gray_color_ccc = 0x7f0600e4;
    @ColorRes
    public static final int gray_color_e5e5e5 = 0x7f0600e5;
    @ColorRes
    public static final int gray_color_f7ddab = 0x7f0600e6;
    @ColorRes
    public static final int gray_dialog_background = 0x7f0600e7;
    @ColorRes
    public static final int gray_dream_circle_text = 0x7f0600e8;
    @ColorRes
    public static final int gray_edt_search_hint = 0x7f0600e9;
    @ColorRes
    public static final int gray_light = 0x7f0600ea;
    @ColorRes
    public static final int gray_search_bg = 0x7f0600eb;
    @ColorRes
    public static final int gray_tv_tip_keyword = 0x7f0600ec;
    @ColorRes
    public static final int gray_white = 0x7f0600ed;
    @ColorRes
    public static final int green_1 = 0x7f0600ee;

    @ColorRes
    public static final int green_2 = 0x7f0600ef;
    @ColorRes
    public static final int green_93D75C = 0x7f0600f0;
    @ColorRes
    public static final int green_dark = 0x7f0600f1;
    @ColorRes
    public static final int green_dialog_line = 0x7f0600f2;
    @ColorRes
    public static final int green_diy = 0x7f0600f3;
    @ColorRes
    public static final int green_light = 0x7f0600f4;
    @ColorRes
    public static final int green_light_press = 0x7f0600f5;
    @ColorRes
    public static final int green_regist = 0x7f0600f6;
    @ColorRes
    public static final int highlighted_text_material_dark = 0x7f0600f7;
    @ColorRes
    public static final int highlighted_text_material_light = 0x7f0600f8;
    @ColorRes
    public static final int hint_color = 0x7f0600f9;
    @ColorRes
    public static final int hint_foreground_material_dark = 0x7f0600fa;
    @ColorRes
    public static final int hint_foreground_material_light = 0x7f0600fb;
    @ColorRes
    public static final int identifying_code_color = 0x7f0600fc;
    @ColorRes
    public static final int identifying_color = 0x7f0600fd;
    @ColorRes
    public static final int image_show_tab_color = 0x7f0600fe;
    @ColorRes
    public static final int invite_coin_text_color = 0x7f0600ff;
    @ColorRes
    public static final int jump_color = 0x7f060100;
    @ColorRes
    public static final int label_color = 0x7f060101;
    @ColorRes
    public static final int letter_media_bg = 0x7f060102;
    @ColorRes
    public static final int light_blue = 0x7f060103;
    @ColorRes
    public static final int light_gray = 0x7f060104;
    @ColorRes
    public static final int light_green = 0x7f060105;
    @ColorRes
    public static final int light_red = 0x7f060106;
    @ColorRes
    public static final int light_seek_bar_blue = 0x7f060107;
    @ColorRes
    public static final int limit_free_item_txt = 0x7f060108;
    @ColorRes
    public static final int line_color = 0x7f060109;
    @ColorRes
    public static final int line_color_1 = 0x7f06010a;
    @ColorRes
    public static final int line_gray = 0x7f06010b;
    @ColorRes
    public static final int loading_background_color = 0x7f06010c;
    @ColorRes
    public static final int loading_color = 0x7f06010d;
    @ColorRes
    public static final int login_regist_line = 0x7f06010e;
    @ColorRes
    public static final int login_user_color = 0x7f06010f;
    @ColorRes
    public static final int login_user_color2 = 0x7f060110;
    @ColorRes
    public static final int main_background = 0x7f060111;
    @ColorRes
    public static final int main_blue = 0x7f060112;
    @ColorRes
    public static final int marker_bottom_default_bg = 0x7f060113;
    @ColorRes
    public static final int material_blue_grey_800 = 0x7f060114;
    @ColorRes
    public static final int material_blue_grey_900 = 0x7f060115;
    @ColorRes
    public static final int material_blue_grey_950 = 0x7f060116;
    @ColorRes
    public static final int material_deep_teal_200 = 0x7f060117;
    @ColorRes
    public static final int material_deep_teal_500 = 0x7f060118;
    @ColorRes
    public static final int material_grey_100 = 0x7f060119;
    @ColorRes
    public static final int material_grey_300 = 0x7f06011a;
    @ColorRes
    public static final int material_grey_50 = 0x7f06011b;
    @ColorRes
    public static final int material_grey_600 = 0x7f06011c;
    @ColorRes
    public static final int material_grey_800 = 0x7f06011d;
    @ColorRes
    public static final int material_grey_850 = 0x7f06011e;
    @ColorRes
    public static final int material_grey_900 = 0x7f06011f;
    @ColorRes
    public static final int md_btn_selected = 0x7f060120;
    @ColorRes
    public static final int md_btn_selected_dark = 0x7f060121;
    @ColorRes
    public static final int md_divider_black = 0x7f060122;
    @ColorRes
    public static final int md_divider_white = 0x7f060123;
    @ColorRes
    public static final int md_edittext_error = 0x7f060124;
    @ColorRes
    public static final int md_material_blue_600 = 0x7f060125;
    @ColorRes
    public static final int md_material_blue_800 = 0x7f060126;
    @ColorRes
    public static final int mine_background = 0x7f060127;
    @ColorRes
    public static final int mis_actionbar_color = 0x7f060128;
    @ColorRes
    public static final int mis_black = 0x7f060129;
    @ColorRes
    public static final int mis_black_1 = 0x7f06012a;
    @ColorRes
    public static final int mis_black_alpha_60 = 0x7f06012b;
    @ColorRes
    public static final int mis_blue = 0x7f06012c;
    @ColorRes
    public static final int mis_blue_end = 0x7f06012d;

        @ColorRes
        public static final int mis_blue_start = 2131099950;
        @ColorRes
        public static final int mis_camera_bg = 2131099951;
        @ColorRes
        public static final int mis_colorPrimary = 2131099952;
        @ColorRes
        public static final int mis_default_text_color = 2131099953;
        @ColorRes
        public static final int mis_folder_text_color = 2131099954;
        @ColorRes
        public static final int mis_gray = 2131099955;
        @ColorRes
        public static final int mis_send_green = 2131099956;
        @ColorRes
        public static final int mis_white = 2131099957;
        @ColorRes
        public static final int my_knowledge_tree_bac = 2131099958;
        @ColorRes
        public static final int nav_font_color = 2131099959;
        @ColorRes
        public static final int net_error_color = 2131099960;
        @ColorRes
        public static final int new_green_00c5cf = 2131099961;
        @ColorRes
        public static final int no_book_color = 2131099962;
        @ColorRes
        public static final int notification_action_color_filter = 2131099963;
        @ColorRes
        public static final int notification_icon_bg_color = 2131099964;
        @ColorRes
        public static final int notification_material_background_media_default_color = 2131099965;
        @ColorRes
        public static final int orange = 2131099966;
        @ColorRes
        public static final int pass_through_color = 2131099967;
        @ColorRes
        public static final int plan_text_color = 2131099968;
        @ColorRes
        public static final int practice_color = 2131099969;
        @ColorRes
        public static final int primary = 2131099970;
        @ColorRes
        public static final int primary_dark_material_dark = 2131099971;
        @ColorRes
        public static final int primary_dark_material_light = 2131099972;
        @ColorRes
        public static final int primary_material_dark = 2131099973;
        @ColorRes
        public static final int primary_material_light = 2131099974;
        @ColorRes
        public static final int primary_text_default_material_dark = 2131099975;
        @ColorRes
        public static final int primary_text_default_material_light = 2131099976;
        @ColorRes
        public static final int primary_text_disabled_material_dark = 2131099977;
        @ColorRes
        public static final int primary_text_disabled_material_light = 2131099978;
        @ColorRes
        public static final int publish_color = 2131099979;
        @ColorRes
        public static final int qa_vip_orange = 2131099980;
        @ColorRes
        public static final int rank_bg = 2131099981;
        @ColorRes
        public static final int rank_txt_orange = 2131099982;
        @ColorRes
        public static final int rank_txt_orange_two = 2131099983;
        @ColorRes
        public static final int react_exam_bg = 2131099984;
        @ColorRes
        public static final int recharge_bg_color = 2131099985;
        @ColorRes
        public static final int recharge_split_color = 2131099986;
        @ColorRes
        public static final int recharge_stroke_color = 2131099987;
        @ColorRes
        public static final int recommend_background = 2131099988;
        @ColorRes
        public static final int red = 2131099989;
        @ColorRes
        public static final int red_1 = 2131099990;
        @ColorRes
        public static final int red_2 = 2131099991;
        @ColorRes
        public static final int red_3 = 2131099992;
        @ColorRes
        public static final int red_4 = 2131099993;
        /**
         * The hex-looking suffix is part of the name only. The identifier is still 0x7F06015C,
         * exactly one above red_4.
         */
        @ColorRes
        public static final int red_E58C7E = 2131099994;
        @ColorRes
        public static final int red_dream_circle_text = 2131099995;
        @ColorRes
        public static final int red_text_color = 2131099996;
        @ColorRes
        public static final int rest_view_color = 2131099997;
        @ColorRes
        public static final int result_paint_color = 2131099998;
        @ColorRes
        public static final int ripple_color = 2131099999;
        @ColorRes
        public static final int ripple_material_dark = 2131100000;
        @ColorRes
        public static final int ripple_material_light = 2131100001;
        @ColorRes
        public static final int scroll_bar_background = 2131100002;
        @ColorRes
        public static final int search_color = 2131100003;
        @ColorRes
        public static final int secondary_progress = 2131100004;
        @ColorRes
        public static final int secondary_text_default_material_dark = 2131100005;
        @ColorRes
        public static final int secondary_text_default_material_light = 2131100006;
        @ColorRes
        public static final int secondary_text_disabled_material_dark = 2131100007;
        @ColorRes
        public static final int secondary_text_disabled_material_light = 2131100008;
        @ColorRes
        public static final int seek_background = 2131100009;
        @ColorRes
        public static final int select_age_text = 2131100010;
        @ColorRes
        public static final int select_btn_blue_white_color = 2131100011;
        @ColorRes
        public static final int select_cell = 2131100012;
        @ColorRes
        public static final int select_color = 2131100013;
        @ColorRes
        public static final int select_color_black_blue = 2131100014;
        @ColorRes
        public static final int select_color_dynamic_comment_check = 2131100015;
        @ColorRes
        public static final int select_color_recommend = 2131100016;
        @ColorRes
        public static final int select_color_white_blue = 2131100017;
        @ColorRes
        public static final int select_vip_text_color = 2131100018;
        @ColorRes
        public static final int send_time_text_color = 2131100019;
        @ColorRes
        public static final int shadow_color = 2131100020;
        @ColorRes
        public static final int share_app_text_color = 2131100021;
        @ColorRes
        public static final int share_background = 2131100022;
        @ColorRes
        public static final int share_purple = 2131100023;
        @ColorRes
        public static final int sign_black = 2131100024;
        @ColorRes
        public static final int sign_green = 2131100025;
        @ColorRes
        public static final int status_download_fail_bg = 2131100026;
        @ColorRes
        public static final int status_download_fail_text = 2131100027;
        @ColorRes
        public static final int status_download_success_bg = 2131100028;
        @ColorRes
        public static final int status_download_success_text = 2131100029;
        @ColorRes
        public static final int steep_green_color = 2131100030;
        @ColorRes
        public static final int sub_text_color = 2131100031;
        @ColorRes
        public static final int switch_thumb_disabled_material_dark = 2131100032;
        @ColorRes
        public static final int switch_thumb_disabled_material_light = 2131100033;
        @ColorRes
        public static final int switch_thumb_material_dark = 2131100034;
        @ColorRes
        public static final int switch_thumb_material_light = 2131100035;
        @ColorRes
        public static final int switch_thumb_normal_material_dark = 2131100036;
        @ColorRes
        public static final int switch_thumb_normal_material_light = 2131100037;
        @ColorRes
        public static final int tag_orange = 2131100038;
        @ColorRes
        public static final int tag_select = 2131100039;
        @ColorRes
        public static final int tag_text = 2131100040;
        @ColorRes
        public static final int text_assistant_color = 2131100041;
        @ColorRes
        public static final int text_block_color = 2131100042;
        @ColorRes
        public static final int text_blue = 2131100043;
        @ColorRes
        public static final int text_blue_color = 2131100044;
        @ColorRes
        public static final int text_color = 2131100045;
        @ColorRes
        public static final int text_gray = 2131100046;
        @ColorRes
        public static final int text_line_color = 2131100047;
        @ColorRes
        public static final int text_normal_color = 2131100048;
        @ColorRes
        public static final int text_topic_or_name = 2131100049;
        @ColorRes
        public static final int text_white_color = 2131100050;
        @ColorRes
        public static final int toast_background = 2131100051;
        @ColorRes
        public static final int tooltip_background_dark = 2131100052;
        @ColorRes
        public static final int tooltip_background_light = 2131100053;
        @ColorRes
        public static final int topic_shadow_color = 2131100054;
        @ColorRes
        public static final int translucent_bule = 2131100055;
        /**
         * This resolves through the resources like every other colour. The constant itself is not
         * a zero or transparent value.
         */
        @ColorRes
        public static final int transparent = 2131100056;
        @ColorRes
        public static final int transpond_background_black = 2131100057;
        @ColorRes
        public static final int transpond_background_gray = 2131100058;
        @ColorRes
        public static final int tv_face_tip2_color = 2131100059;
        @ColorRes
        public static final int tv_face_tip_color = 2131100060;
        @ColorRes
        public static final int unit_list_blue = 2131100061;
        @ColorRes
        public static final int upload_orange = 2131100062;
        @ColorRes
        public static final int vipRechargeDialog_yellow = 2131100063;
        @ColorRes
        public static final int vip_buy = 2131100064;
        @ColorRes
        public static final int vip_golden = 2131100065;
        @ColorRes
        public static final int vip_line = 2131100066;
        @ColorRes
        public static final int vip_no = 2131100067;
        @ColorRes
        public static final int vip_notice_date_txt = 2131100068;
        @ColorRes
        public static final int vip_notice_txt = 2131100069;
        @ColorRes
        public static final int vip_orange_two = 2131100070;
        @ColorRes
        public static final int vip_original_price = 2131100071;
        @ColorRes
        public static final int vip_text = 2131100072;
        @ColorRes
        public static final int warm_hint = 2131100073;
        @ColorRes
        public static final int white = 2131100074;
        /**
         * The numeric suffixes in the white_ names are only part of each name. The identifiers run
         * 0x7F0601A1 to 0x7F0601A5 in name order, and white_7 sorts between white_60 and white_70
         * because the ordering is by text.
         */
        @ColorRes
        public static final int white_100 = 2131100075;
        @ColorRes
        public static final int white_20 = 2131100076;
        @ColorRes
        public static final int white_60 = 2131100077;
        @ColorRes
        public static final int white_7 = 2131100078;
        @ColorRes
        public static final int white_70 = 2131100079;
        @ColorRes
        public static final int white_80 = 2131100080;
        @ColorRes
        public static final int white_gray = 2131100081;
        @ColorRes
        public static final int white_no_sel = 2131100082;
        /**
         * Last colour: 2131100083 is 0x7F0601B3, entry 435. It is exactly 133 above
         * mis_blue_start.
         */
        @ColorRes
        public static final int write_comment_bg = 2131100083;
  }

  /**
     * Attribute identifiers all share the prefix 0x7F04 and rise by exactly one per name, from
     * 0x7F040001 to 0x7F0400B1. That is 177 consecutive entries, with no gaps and no repeats.
     */
  public static final class attr {
    /**
     * Groups the attribute IDs. Each field holds a distinct value; two fields sharing a value would
     * make a switch over them fail to compile and would make lookups by ID unable to tell them
     * apart. The values rise by exactly one per field, in the same alphabetical order as the names:
     * dialogPreferredPadding is 0x7f0400b2 and dialogTheme is 0x7f0400b3. Slotting a new field
     * between two others therefore means renumbering every field after it, not just picking a free
     * number. Names are kept exactly as spelled, including forms like dragable, intervel and
     * etv_EllipsisHint, because code elsewhere refers to them by name and a rename breaks those
     * references.
     */

        @AttrRes
        public static final int Inside_Interval = 2130968577;
        @AttrRes
        public static final int Paint_BG_Color = 2130968578;
        @AttrRes
        public static final int Paint_Color = 2130968579;
        @AttrRes
        public static final int Paint_Width = 2130968580;
        @AttrRes
        public static final int actionBarDivider = 2130968581;
        @AttrRes
        public static final int actionBarItemBackground = 2130968582;
        @AttrRes
        public static final int actionBarPopupTheme = 2130968583;
        @AttrRes
        public static final int actionBarSize = 2130968584;
        @AttrRes
        public static final int actionBarSplitStyle = 2130968585;
        @AttrRes
        public static final int actionBarStyle = 2130968586;
        @AttrRes
        public static final int actionBarTabBarStyle = 2130968587;
        @AttrRes
        public static final int actionBarTabStyle = 2130968588;
        @AttrRes
        public static final int actionBarTabTextStyle = 2130968589;
        @AttrRes
        public static final int actionBarTheme = 2130968590;
        @AttrRes
        public static final int actionBarWidgetTheme = 2130968591;
        @AttrRes
        public static final int actionButtonStyle = 2130968592;
        @AttrRes
        public static final int actionDropDownStyle = 2130968593;
        @AttrRes
        public static final int actionLayout = 2130968594;
        @AttrRes
        public static final int actionMenuTextAppearance = 2130968595;
        @AttrRes
        public static final int actionMenuTextColor = 2130968596;
        @AttrRes
        public static final int actionModeBackground = 2130968597;
        @AttrRes
        public static final int actionModeCloseButtonStyle = 2130968598;
        @AttrRes
        public static final int actionModeCloseDrawable = 2130968599;
        @AttrRes
        public static final int actionModeCopyDrawable = 2130968600;
        @AttrRes
        public static final int actionModeCutDrawable = 2130968601;
        @AttrRes
        public static final int actionModeFindDrawable = 2130968602;
        @AttrRes
        public static final int actionModePasteDrawable = 2130968603;
        @AttrRes
        public static final int actionModePopupWindowStyle = 2130968604;
        @AttrRes
        public static final int actionModeSelectAllDrawable = 2130968605;
        @AttrRes
        public static final int actionModeShareDrawable = 2130968606;
        @AttrRes
        public static final int actionModeSplitBackground = 2130968607;
        @AttrRes
        public static final int actionModeStyle = 2130968608;
        @AttrRes
        public static final int actionModeWebSearchDrawable = 2130968609;
        @AttrRes
        public static final int actionOverflowButtonStyle = 2130968610;
        @AttrRes
        public static final int actionOverflowMenuStyle = 2130968611;
        @AttrRes
        public static final int actionProviderClass = 2130968612;
        @AttrRes
        public static final int actionViewClass = 2130968613;
        @AttrRes
        public static final int activityChooserViewStyle = 2130968614;
        @AttrRes
        public static final int actualImageResource = 2130968615;
        @AttrRes
        public static final int actualImageScaleType = 2130968616;
        @AttrRes
        public static final int actualImageUri = 2130968617;
        @AttrRes
        public static final int ad_marker_color = 2130968618;
        @AttrRes
        public static final int ad_marker_width = 2130968619;
        @AttrRes
        public static final int alertDialogButtonGroupStyle = 2130968620;
        @AttrRes
        public static final int alertDialogCenterButtons = 2130968621;
        @AttrRes
        public static final int alertDialogStyle = 2130968622;
        @AttrRes
        public static final int alertDialogTheme = 2130968623;
        @AttrRes
        public static final int alignContent = 2130968624;
        @AttrRes
        public static final int alignItems = 2130968625;
        @AttrRes
        public static final int allowStacking = 2130968626;
        /**
         * This is an attribute identifier like every other entry in this class, not an alpha
         * level. It is not meant to be used as a number in drawing code.
         */
        @AttrRes
        public static final int alpha = 2130968627;
        @AttrRes
        public static final int alphabeticModifiers = 2130968628;
        @AttrRes
        public static final int amplitudeRatio = 2130968629;
        @AttrRes
        public static final int arrowHeadLength = 2130968630;
        @AttrRes
        public static final int arrowShaftLength = 2130968631;
        @AttrRes
        public static final int autoCompleteTextViewStyle = 2130968632;
        @AttrRes
        public static final int autoRotate = 2130968633;
        @AttrRes
        public static final int autoSizeMaxTextSize = 2130968634;
        @AttrRes
        public static final int autoSizeMinTextSize = 2130968635;
        @AttrRes
        public static final int autoSizePresetSizes = 2130968636;
        @AttrRes
        public static final int autoSizeStepGranularity = 2130968637;
        @AttrRes
        public static final int autoSizeTextType = 2130968638;
        @AttrRes
        public static final int auto_show = 2130968639;
        @AttrRes
        public static final int background = 2130968640;
        @AttrRes
        public static final int backgroundImage = 2130968641;
        @AttrRes
        public static final int backgroundSplit = 2130968642;
        @AttrRes
        public static final int backgroundStacked = 2130968643;
        @AttrRes
        public static final int backgroundTint = 2130968644;
        @AttrRes
        public static final int backgroundTintMode = 2130968645;
        @AttrRes
        public static final int barLength = 2130968646;
        @AttrRes
        public static final int bar_height = 2130968647;
        @AttrRes
        public static final int barrierAllowsGoneWidgets = 2130968648;
        @AttrRes
        public static final int barrierDirection = 2130968649;
        @AttrRes
        public static final int behavior_autoHide = 2130968650;
        @AttrRes
        public static final int behavior_hideable = 2130968651;
        @AttrRes
        public static final int behavior_overlapTop = 2130968652;
        @AttrRes
        public static final int behavior_peekHeight = 2130968653;
        @AttrRes
        public static final int behavior_skipCollapsed = 2130968654;
        @AttrRes
        public static final int behindWaveColor = 2130968655;
        /**
         * borderWidth and border_width further down are two distinct attributes with different
         * identifiers, one higher than the other. A layout that sets one does not set the other,
         * so the two must not be merged or swapped.
         */
        @AttrRes
        public static final int borderWidth = 2130968656;
        @AttrRes
        public static final int border_color = 2130968657;
        @AttrRes
        public static final int border_width = 2130968658;
        @AttrRes
        public static final int borderlessButtonStyle = 2130968659;
        @AttrRes
        public static final int bottomSheetDialogTheme = 2130968660;
        @AttrRes
        public static final int bottomSheetStyle = 2130968661;
        @AttrRes
        public static final int buffered_color = 2130968662;
        @AttrRes
        public static final int buttonBarButtonStyle = 2130968663;
        @AttrRes
        public static final int buttonBarNegativeButtonStyle = 2130968664;
        @AttrRes
        public static final int buttonBarNeutralButtonStyle = 2130968665;
        @AttrRes
        public static final int buttonBarPositiveButtonStyle = 2130968666;
        @AttrRes
        public static final int buttonBarStyle = 2130968667;
        @AttrRes
        public static final int buttonGravity = 2130968668;
        @AttrRes
        public static final int buttonIconDimen = 2130968669;
        @AttrRes
        public static final int buttonPanelSideLayout = 2130968670;
        @AttrRes
        public static final int buttonStyle = 2130968671;
        @AttrRes
        public static final int buttonStyleSmall = 2130968672;
        @AttrRes
        public static final int buttonTint = 2130968673;
        @AttrRes
        public static final int buttonTintMode = 2130968674;
        @AttrRes
        public static final int cardBackgroundColor = 2130968675;
        @AttrRes
        public static final int cardCornerRadius = 2130968676;
        @AttrRes
        public static final int cardElevation = 2130968677;
        @AttrRes
        public static final int cardMaxElevation = 2130968678;
        @AttrRes
        public static final int cardPreventCornerOverlap = 2130968679;
        @AttrRes
        public static final int cardUseCompatPadding = 2130968680;
        @AttrRes
        public static final int cardViewStyle = 2130968681;
        @AttrRes
        public static final int center_text = 2130968682;
        @AttrRes
        public static final int center_text_color = 2130968683;
        @AttrRes
        public static final int center_text_size = 2130968684;
        @AttrRes
        public static final int chainUseRtl = 2130968685;
        @AttrRes
        public static final int changeColor = 2130968686;
        @AttrRes
        public static final int checkboxStyle = 2130968687;
        @AttrRes
        public static final int checkedTextViewStyle = 2130968688;
        @AttrRes
        public static final int ci_animator = 2130968689;
        @AttrRes
        public static final int ci_animator_reverse = 2130968690;
        @AttrRes
        public static final int ci_drawable = 2130968691;
        @AttrRes
        public static final int ci_drawable_unselected = 2130968692;
        @AttrRes
        public static final int ci_gravity = 2130968693;
        @AttrRes
        public static final int ci_height = 2130968694;
        @AttrRes
        public static final int ci_margin = 2130968695;
        @AttrRes
        public static final int ci_orientation = 2130968696;
        @AttrRes
        public static final int ci_width = 2130968697;
        /**
         * circleColor and circle_color, and likewise circleRadius and circle_radius, are separate
         * attributes with their own identifiers. Code that reads one of each pair gets nothing
         * from a layout that only sets the other.
         */
        @AttrRes
        public static final int circleColor = 2130968698;
        @AttrRes
        public static final int circleRadius = 2130968699;
        @AttrRes
        public static final int circleSelectedColor = 2130968700;
        @AttrRes
        public static final int circle_color = 2130968701;
        @AttrRes
        public static final int circle_radius = 2130968702;
        @AttrRes
        public static final int civ_border_color = 2130968703;
        @AttrRes
        public static final int civ_border_overlay = 2130968704;
        @AttrRes
        public static final int civ_border_width = 2130968705;
        @AttrRes
        public static final int civ_circle_background_color = 2130968706;
        @AttrRes
        public static final int civ_fill_color = 2130968707;
        @AttrRes
        public static final int closeIcon = 2130968708;
        @AttrRes
        public static final int closeItemLayout = 2130968709;
        @AttrRes
        public static final int collapseContentDescription = 2130968710;
        @AttrRes
        public static final int collapseIcon = 2130968711;
        @AttrRes
        public static final int collapsedTitleGravity = 2130968712;
        @AttrRes
        public static final int collapsedTitleTextAppearance = 2130968713;
        @AttrRes
        public static final int color = 2130968714;
        @AttrRes
        public static final int colorAccent = 2130968715;
        @AttrRes
        public static final int colorBackgroundFloating = 2130968716;
        @AttrRes
        public static final int colorButtonNormal = 2130968717;
        @AttrRes
        public static final int colorControlActivated = 2130968718;
        @AttrRes
        public static final int colorControlHighlight = 2130968719;
        @AttrRes
        public static final int colorControlNormal = 2130968720;
        @AttrRes
        public static final int colorError = 2130968721;
        @AttrRes
        public static final int colorPrimary = 2130968722;
        @AttrRes
        public static final int colorPrimaryDark = 2130968723;
        @AttrRes
        public static final int colorSwitchThumbNormal = 2130968724;
        @AttrRes
        public static final int commitIcon = 2130968725;
        @AttrRes
        public static final int constraintSet = 2130968726;
        @AttrRes
        public static final int constraint_referenced_ids = 2130968727;
        @AttrRes
        public static final int content = 2130968728;
        /**
         * This constant is an identifier within this package's attribute range, 0x7F04.... It is a
         * different number from any identifier the platform itself assigns, so the two cannot be
         * used interchangeably.
         */
        @AttrRes
        public static final int contentDescription = 2130968729;
        @AttrRes
        public static final int contentInsetEnd = 2130968730;
        @AttrRes
        public static final int contentInsetEndWithActions = 2130968731;
        @AttrRes
        public static final int contentInsetLeft = 2130968732;
        @AttrRes
        public static final int contentInsetRight = 2130968733;
        @AttrRes
        public static final int contentInsetStart = 2130968734;
        @AttrRes
        public static final int contentInsetStartWithNavigation = 2130968735;
        @AttrRes
        public static final int contentPadding = 2130968736;
        @AttrRes
        public static final int contentPaddingBottom = 2130968737;
        @AttrRes
        public static final int contentPaddingLeft = 2130968738;
        @AttrRes
        public static final int contentPaddingRight = 2130968739;
        @AttrRes
        public static final int contentPaddingTop = 2130968740;
        @AttrRes
        public static final int contentScrim = 2130968741;
        @AttrRes
        public static final int contentSize = 2130968742;
        @AttrRes
        public static final int controlBackground = 2130968743;
        @AttrRes
        public static final int controller_layout_id = 2130968744;
        @AttrRes
        public static final int coordinatorLayoutStyle = 2130968745;
        @AttrRes
        public static final int countdownTime = 2130968746;
        @AttrRes
        public static final int counterEnabled = 2130968747;
        @AttrRes
        public static final int counterMaxLength = 2130968748;
        @AttrRes
        public static final int counterOverflowTextAppearance = 2130968749;
        @AttrRes
        public static final int counterTextAppearance = 2130968750;
        @AttrRes
        public static final int customNavigationLayout = 2130968751;
        @AttrRes
        public static final int defaultQueryHint = 2130968752;
        @AttrRes
        public static final int default_artwork = 2130968753;

    @AttrRes
    public static final int dialogPreferredPadding = 0x7f0400b2;

    @AttrRes
    public static final int dialogTheme = 0x7f0400b3;

    @AttrRes
    public static final int direction = 0x7f0400b4;

    @AttrRes
    public static final int displayOptions = 0x7f0400b5;

    @AttrRes
    public static final int divider = 0x7f0400b6;

    @AttrRes
    public static final int dividerDrawable = 0x7f0400b7;

    @AttrRes
    public static final int dividerDrawableHorizontal = 0x7f0400b8;

    @AttrRes
    public static final int dividerDrawableVertical = 0x7f0400b9;

    @AttrRes
    public static final int dividerHorizontal = 0x7f0400ba;

    @AttrRes
    public static final int dividerPadding = 0x7f0400bb;

    @AttrRes
    public static final int dividerVertical = 0x7f0400bc;

    @AttrRes
    public static final int dragable = 0x7f0400bd;

    @AttrRes
    public static final int drawableSize = 0x7f0400be;

    @AttrRes
    public static final int drawerArrowStyle = 0x7f0400bf;

    @AttrRes
    public static final int dropDownListViewStyle = 0x7f0400c0;

    @AttrRes
    public static final int dropdownListPreferredItemHeight = 0x7f0400c1;

    @AttrRes
    public static final int editTextBackground = 0x7f0400c2;

    @AttrRes
    public static final int editTextColor = 0x7f0400c3;

    @AttrRes
    public static final int editTextStyle = 0x7f0400c4;

    @AttrRes
    public static final int elevation = 0x7f0400c5;

    @AttrRes
    public static final int emptyVisibility = 0x7f0400c6;

    @AttrRes
    public static final int enableAudioFocus = 0x7f0400c7;

    @AttrRes
    public static final int enableMediaCodec = 0x7f0400c8;

    @AttrRes
    public static final int errorEnabled = 0x7f0400c9;

    @AttrRes
    public static final int errorTextAppearance = 0x7f0400ca;

    @AttrRes
    public static final int etv_EllipsisHint = 0x7f0400cb;

    @AttrRes
    public static final int etv_EnableToggle = 0x7f0400cc;

    @AttrRes
    public static final int etv_GapToExpandHint = 0x7f0400cd;

    @AttrRes
    public static final int etv_GapToShrinkHint = 0x7f0400ce;

    @AttrRes
    public static final int etv_InitState = 0x7f0400cf;

    @AttrRes
    public static final int etv_MaxLinesOnShrink = 0x7f0400d0;

    @AttrRes
    public static final int etv_ToExpandHint = 0x7f0400d1;

    @AttrRes
    public static final int etv_ToExpandHintColor = 0x7f0400d2;

    @AttrRes
    public static final int etv_ToExpandHintColorBgPressed = 0x7f0400d3;

    @AttrRes
    public static final int etv_ToExpandHintShow = 0x7f0400d4;

    @AttrRes
    public static final int etv_ToShrinkHint = 0x7f0400d5;

    @AttrRes
    public static final int etv_ToShrinkHintColor = 0x7f0400d6;

    @AttrRes
    public static final int etv_ToShrinkHintColorBgPressed = 0x7f0400d7;

    @AttrRes
    public static final int etv_ToShrinkHintShow = 0x7f0400d8;

    @AttrRes
    public static final int expandActivityOverflowButtonDrawable = 0x7f0400d9;

    @AttrRes
    public static final int expanded = 0x7f0400da;

    @AttrRes
    public static final int expandedTitleGravity = 0x7f0400db;

    @AttrRes
    public static final int expandedTitleMargin = 0x7f0400dc;

    @AttrRes
    public static final int expandedTitleMarginBottom = 0x7f0400dd;

    @AttrRes
    public static final int expandedTitleMarginEnd = 0x7f0400de;

    @AttrRes
    public static final int expandedTitleMarginStart = 0x7f0400df;

    @AttrRes
    public static final int expandedTitleMarginTop = 0x7f0400e0;

    @AttrRes
    public static final int expandedTitleTextAppearance = 0x7f0400e1;

    @AttrRes
    public static final int fabCustomSize = 0x7f0400e2;

    @AttrRes
    public static final int fabSize = 0x7f0400e3;

    @AttrRes
    public static final int fadeDuration = 0x7f0400e4;

    @AttrRes
    public static final int failureImage = 0x7f0400e5;

    @AttrRes
    public static final int failureImageScaleType = 0x7f0400e6;

    @AttrRes
    public static final int fastScrollEnabled = 0x7f0400e7;

    @AttrRes
    public static final int fastScrollHorizontalThumbDrawable = 0x7f0400e8;

    @AttrRes
    public static final int fastScrollHorizontalTrackDrawable = 0x7f0400e9;

    @AttrRes
    public static final int fastScrollVerticalThumbDrawable = 0x7f0400ea;

    @AttrRes
    public static final int fastScrollVerticalTrackDrawable = 0x7f0400eb;

    @AttrRes
    public static final int fastforward_increment = 0x7f0400ec;

    @AttrRes
    public static final int fill = 0x7f0400ed;

    @AttrRes
    public static final int flexDirection = 0x7f0400ee;

    @AttrRes
    public static final int flexWrap = 0x7f0400ef;

    @AttrRes
    public static final int font = 0x7f0400f0;

    @AttrRes
    public static final int fontFamily = 0x7f0400f1;

    @AttrRes
    public static final int fontProviderAuthority = 0x7f0400f2;

    @AttrRes
    public static final int fontProviderCerts = 0x7f0400f3;

    @AttrRes
    public static final int fontProviderFetchStrategy = 0x7f0400f4;

    @AttrRes
    public static final int fontProviderFetchTimeout = 0x7f0400f5;

    @AttrRes
    public static final int fontProviderPackage = 0x7f0400f6;

    @AttrRes
    public static final int fontProviderQuery = 0x7f0400f7;

    @AttrRes
    public static final int fontStyle = 0x7f0400f8;

    @AttrRes
    public static final int fontWeight = 0x7f0400f9;

    @AttrRes
    public static final int foregroundInsidePadding = 0x7f0400fa;

    @AttrRes
    public static final int frontWaveColor = 0x7f0400fb;

    @AttrRes
    public static final int gapBetweenBars = 0x7f0400fc;

    @AttrRes
    public static final int goIcon = 0x7f0400fd;

    @AttrRes
    public static final int gravity = 0x7f0400fe;

    @AttrRes
    public static final int hasMaxLine = 0x7f0400ff;

    @AttrRes
    public static final int headerLayout = 0x7f040100;

    @AttrRes
    public static final int height = 0x7f040101;

    @AttrRes
    public static final int hideOnContentScroll = 0x7f040102;

    @AttrRes
    public static final int hide_during_ads = 0x7f040103;

    @AttrRes
    public static final int hide_on_touch = 0x7f040104;

    @AttrRes
    public static final int hintAnimationEnabled = 0x7f040105;

    @AttrRes
    public static final int hintEnabled = 0x7f040106;

    @AttrRes
    public static final int hintTextAppearance = 0x7f040107;

    @AttrRes
    public static final int homeAsUpIndicator = 0x7f040108;

    @AttrRes
    public static final int homeLayout = 0x7f040109;

    @AttrRes
    public static final int icon = 0x7f04010a;

    @AttrRes
    public static final int iconTint = 0x7f04010b;

    @AttrRes
    public static final int iconTintMode = 0x7f04010c;

    @AttrRes
    public static final int iconifiedByDefault = 0x7f04010d;

    @AttrRes
    public static final int image = 0x7f04010e;

    @AttrRes
    public static final int imageButtonStyle = 0x7f04010f;

    @AttrRes
    public static final int image_background = 0x7f040110;

    @AttrRes
    public static final int imgGap = 0x7f040111;

    @AttrRes
    public static final int indeterminateProgressStyle = 0x7f040112;

    @AttrRes
    public static final int indicator = 0x7f040113;

    @AttrRes
    public static final int indicator_color = 0x7f040114;

    @AttrRes
    public static final int initialActivityCount = 0x7f040115;

    @AttrRes
    public static final int insetForeground = 0x7f040116;

    @AttrRes
    public static final int intervel = 0x7f040117;

    @AttrRes
    public static final int isLightTheme = 0x7f040118;

    @AttrRes
    public static final int isShowScroll = 0x7f040119;

    @AttrRes
    public static final int itemBackground = 0x7f04011a;

    @AttrRes
    public static final int itemIconTint = 0x7f04011b;

    @AttrRes
    public static final int itemPadding = 0x7f04011c;

    @AttrRes
    public static final int itemTextAppearance = 0x7f04011d;

    @AttrRes
    public static final int itemTextColor = 0x7f04011e;

    @AttrRes
    public static final int justifyContent = 0x7f04011f;

    @AttrRes
    public static final int keep_content_on_player_reset = 0x7f040120;

    @AttrRes
    public static final int keylines = 0x7f040121;

    @AttrRes
    public static final int labelMarginTop = 0x7f040122;

    @AttrRes
    public static final int labelTextColor = 0x7f040123;

    @AttrRes
    public static final int labelTextSize = 0x7f040124;

    @AttrRes
    public static final int labels = 0x7f040125;

    @AttrRes
    public static final int layer_line_color = 0x7f040126;

    @AttrRes
    public static final int layer_line_width = 0x7f040127;

    @AttrRes
    public static final int layout = 0x7f040128;

    @AttrRes
    public static final int layoutManager = 0x7f040129;

    @AttrRes
    public static final int layout_alignSelf = 0x7f04012a;

    @AttrRes
    public static final int layout_anchor = 0x7f04012b;

    @AttrRes
    public static final int layout_anchorGravity = 0x7f04012c;

    @AttrRes
    public static final int layout_behavior = 0x7f04012d;

    @AttrRes
    public static final int layout_collapseMode = 0x7f04012e;

    @AttrRes
    public static final int layout_collapseParallaxMultiplier = 0x7f04012f;

    @AttrRes
    public static final int layout_constrainedHeight = 0x7f040130;

    @AttrRes
    public static final int layout_constrainedWidth = 0x7f040131;

    @AttrRes
    public static final int layout_constraintBaseline_creator = 0x7f040132;

    @AttrRes
    public static final int layout_constraintBaseline_toBaselineOf = 0x7f040133;

    @AttrRes
    public static final int layout_constraintBottom_creator = 0x7f040134;

    @AttrRes
    public static final int layout_constraintBottom_toBottomOf = 0x7f040135;

    @AttrRes
    public static final int layout_constraintBottom_toTopOf = 0x7f040136;

    @AttrRes
    public static final int layout_constraintCircle = 0x7f040137;

    @AttrRes
    public static final int layout_constraintCircleAngle = 0x7f040138;

    @AttrRes
    public static final int layout_constraintCircleRadius = 0x7f040139;

    @AttrRes
    public static final int layout_constraintDimensionRatio = 0x7f04013a;

    @AttrRes
    public static final int layout_constraintEnd_toEndOf = 0x7f04013b;

    @AttrRes
    public static final int layout_constraintEnd_toStartOf = 0x7f04013c;

    @AttrRes
    public static final int layout_constraintGuide_begin = 0x7f04013d;

    @AttrRes
    public static final int layout_constraintGuide_end = 0x7f04013e;

    @AttrRes
    public static final int layout_constraintGuide_percent = 0x7f04013f;

    @AttrRes
    public static final int layout_constraintHeight_default = 0x7f040140;

    @AttrRes
    public static final int layout_constraintHeight_max = 0x7f040141;

    @AttrRes
    public static final int layout_constraintHeight_min = 0x7f040142;

    @AttrRes
    public static final int layout_constraintHeight_percent = 0x7f040143;

    @AttrRes
    public static final int layout_constraintHorizontal_bias = 0x7f040144;

    @AttrRes
    public static final int layout_constraintHorizontal_chainStyle = 0x7f040145;

    @AttrRes
    public static final int layout_constraintHorizontal_weight = 0x7f040146;

    @AttrRes
    public static final int layout_constraintLeft_creator = 0x7f040147;

    @AttrRes
    public static final int layout_constraintLeft_toLeftOf = 0x7f040148;

    @AttrRes
    public static final int layout_constraintLeft_toRightOf = 0x7f040149;

    @AttrRes
    public static final int layout_constraintRight_creator = 0x7f04014a;

    @AttrRes
    public static final int layout_constraintRight_toLeftOf = 0x7f04014b;

    @AttrRes
    public static final int layout_constraintRight_toRightOf = 0x7f04014c;

    @AttrRes
    public static final int layout_constraintStart_toEndOf = 0x7f04014d;

    @AttrRes
    public static final int layout_constraintStart_toStartOf = 0x7f04014e;

    @AttrRes
    public static final int layout_constraintTop_creator = 0x7f04014f;

    @AttrRes
    public static final int layout_constraintTop_toBottomOf = 0x7f040150;

    @AttrRes
    public static final int layout_constraintTop_toTopOf = 0x7f040151;

    @AttrRes
    public static final int layout_constraintVertical_bias = 0x7f040152;

    @AttrRes
    public static final int layout_constraintVertical_chainStyle = 0x7f040153;

    @AttrRes
    public static final int layout_constraintVertical_weight = 0x7f040154;

    @AttrRes
    public static final int layout_constraintWidth_default = 0x7f040155;

    @AttrRes
    public static final int layout_constraintWidth_max = 0x7f040156;

    @AttrRes
    public static final int layout_constraintWidth_min = 0x7f040157;

    @AttrRes
    public static final int layout_constraintWidth_percent = 0x7f040158;

    @AttrRes
    public static final int layout_dodgeInsetEdges = 0x7f040159;

    @AttrRes
    public static final int layout_editor_absoluteX = 0x7f04015a;

    @AttrRes
    public static final int layout_editor_absoluteY = 0x7f04015b;

    @AttrRes
    public static final int layout_flexBasisPercent = 0x7f04015c;

    @AttrRes
    public static final int layout_flexGrow = 0x7f04015d;

    @AttrRes
    public static final int layout_flexShrink = 0x7f04015e;

    @AttrRes
    public static final int layout_goneMarginBottom = 0x7f04015f;

    @AttrRes
    public static final int layout_goneMarginEnd = 0x7f040160;

    @AttrRes
    public static final int layout_goneMarginLeft = 0x7f040161;

    @AttrRes
    public static final int layout_goneMarginRight = 0x7f040162;

    @AttrRes
    public static final int layout_goneMarginStart = 0x7f040163;

    @AttrRes
    public static final int layout_goneMarginTop = 0x7f040164;

    @AttrRes
    public static final int layout_insetEdge = 0x7f040165;

    @AttrRes
    public static final int layout_keyline = 0x7f040166;

    @AttrRes
    public static final int layout_maxHeight = 0x7f040167;

    @AttrRes
    public static final int layout_maxWidth = 0x7f040168;

    @AttrRes
    public static final int layout_minHeight = 0x7f040169;

    @AttrRes
    public static final int layout_minWidth = 0x7f04016a;

    @AttrRes
    public static final int layout_optimizationLevel = 0x7f04016b;

    @AttrRes
    public static final int layout_order = 0x7f04016c;

    @AttrRes
    public static final int layout_scrollFlags = 0x7f04016d;

    @AttrRes
    public static final int layout_scrollInterpolator = 0x7f04016e;

    @AttrRes
    public static final int layout_wrapBefore = 0x7f04016f;

    @AttrRes
    public static final int leftEdge = 0x7f040170;

    @AttrRes
    public static final int lineColor = 0x7f040171;

    @AttrRes
    public static final int lineSelectedColor = 0x7f040172;

    @AttrRes
    public static final int lineSelectedWidth = 0x7f040173;

    @AttrRes
    public static final int lineWidth = 0x7f040174;

    @AttrRes
    public static final int listChoiceBackgroundIndicator = 0x7f040175;

    @AttrRes
    public static final int listDividerAlertDialog = 0x7f040176;

    @AttrRes
    public static final int listItemLayout = 0x7f040177;

    @AttrRes
    public static final int listLayout = 0x7f040178;

    @AttrRes
    public static final int listMenuViewStyle = 0x7f040179;

    @AttrRes
    public static final int listPopupWindowStyle = 0x7f04017a;

    @AttrRes
    public static final int listPreferredItemHeight = 0x7f04017b;

    @AttrRes
    public static final int listPreferredItemHeightLarge = 0x7f04017c;

    @AttrRes
    public static final int listPreferredItemHeightSmall = 0x7f04017d;

    @AttrRes
    public static final int listPreferredItemPaddingLeft = 0x7f04017e;

    @AttrRes
    public static final int listPreferredItemPaddingRight = 0x7f04017f;

    @AttrRes
    public static final int loading = 0x7f040180;

    @AttrRes
    public static final int logo = 0x7f040181;

    @AttrRes
    public static final int logoDescription = 0x7f040182;

    @AttrRes
    public static final int looping = 0x7f040183;

    @AttrRes
    public static final int lottie_autoPlay = 0x7f040184;

    @AttrRes
    public static final int lottie_colorFilter = 0x7f040185;

    @AttrRes
    public static final int lottie_enableMergePathsForKitKatAndAbove = 0x7f040186;

    @AttrRes
    public static final int lottie_fileName = 0x7f040187;

    @AttrRes
    public static final int lottie_imageAssetsFolder = 0x7f040188;

    @AttrRes
    public static final int lottie_loop = 0x7f040189;

    @AttrRes
    public static final int lottie_progress = 0x7f04018a;

    @AttrRes
    public static final int lottie_rawRes = 0x7f04018b;

    @AttrRes
    public static final int lottie_repeatCount = 0x7f04018c;

    @AttrRes
    public static final int lottie_repeatMode = 0x7f04018d;

    @AttrRes
    public static final int lottie_scale = 0x7f04018e;

    @AttrRes
    public static final int lottie_url = 0x7f04018f;

    @AttrRes
    public static final int max = 0x7f040190;

    @AttrRes
    public static final int maxActionInlineWidth = 0x7f040191;

    @AttrRes
    public static final int maxButtonHeight = 0x7f040192;

    @AttrRes
    public static final int maxLine = 0x7f040193;

    @AttrRes
    public static final int maxSize = 0x7f040194;

    @AttrRes
    public static final int max_value = 0x7f040195;

    @AttrRes
    public static final int md_background_color = 0x7f040196;

    @AttrRes
    public static final int md_btn_negative_selector = 0x7f040197;

    @AttrRes
    public static final int md_btn_neutral_selector = 0x7f040198;

    @AttrRes
    public static final int md_btn_positive_selector = 0x7f040199;

    @AttrRes
    public static final int md_btn_ripple_color = 0x7f04019a;

    @AttrRes
    public static final int md_btn_stacked_selector = 0x7f04019b;

    @AttrRes
    public static final int md_btnstacked_gravity = 0x7f04019c;

    @AttrRes
    public static final int md_buttons_gravity = 0x7f04019d;

    @AttrRes
    public static final int md_content_color = 0x7f04019e;

    @AttrRes
    public static final int md_content_gravity = 0x7f04019f;

    @AttrRes
    public static final int md_dark_theme = 0x7f0401a0;

    @AttrRes
    public static final int md_divider = 0x7f0401a1;

    @AttrRes
    public static final int md_divider_color = 0x7f0401a2;

    @AttrRes
    public static final int md_icon = 0x7f0401a3;

    @AttrRes
    public static final int md_icon_limit_icon_to_default_size = 0x7f0401a4;

    @AttrRes
    public static final int md_icon_max_size = 0x7f0401a5;

    @AttrRes
    public static final int md_item_color = 0x7f0401a6;

    @AttrRes
    public static final int md_items_gravity = 0x7f0401a7;

    @AttrRes
    public static final int md_link_color = 0x7f0401a8;

    @AttrRes
    public static final int md_list_selector = 0x7f0401a9;

    @AttrRes
    public static final int md_medium_font = 0x7f0401aa;

    @AttrRes
    public static final int md_negative_color = 0x7f0401ab;

    @AttrRes
    public static final int md_neutral_color = 0x7f0401ac;

    @AttrRes
    public static final int md_positive_color = 0x7f0401ad;

    @AttrRes
    public static final int md_reduce_padding_no_title_no_buttons = 0x7f0401ae;

    @AttrRes
    public static final int md_regular_font = 0x7f0401af;

    @AttrRes
    public static final int md_title_color = 0x7f0401b0;

    @AttrRes
    public static final int md_title_gravity = 0x7f0401b1;

    @AttrRes
    public static final int md_widget_color = 0x7f0401b2;

    @AttrRes
    public static final int measureWithLargestChild = 0x7f0401b3;

    @AttrRes
    public static final int menu = 0x7f0401b4;

    @AttrRes
    public static final int middleCircleColor = 0x7f0401b5;

    @AttrRes
    public static final int mpb_indeterminateTint = 0x7f0401b6;

    @AttrRes
    public static final int mpb_indeterminateTintMode = 0x7f0401b7;

    @AttrRes
    public static final int mpb_progressBackgroundTint = 0x7f0401b8;

    @AttrRes
    public static final int mpb_progressBackgroundTintMode = 0x7f0401b9;

    @AttrRes
    public static final int mpb_progressStyle = 0x7f0401ba;

    @AttrRes
    public static final int mpb_progressTint = 0x7f0401bb;

    @AttrRes
    public static final int mpb_progressTintMode = 0x7f0401bc;

    @AttrRes
    public static final int mpb_secondaryProgressTint = 0x7f0401bd;

    @AttrRes
    public static final int mpb_secondaryProgressTintMode = 0x7f0401be;

    @AttrRes
    public static final int mpb_setBothDrawables = 0x7f0401bf;

    @AttrRes
    public static final int mpb_showProgressBackground = 0x7f0401c0;

    @AttrRes
    public static final int mpb_showTrack = 0x7f0401c1;

    @AttrRes
    public static final int mpb_tintMode = 0x7f0401c2;

    @AttrRes
    public static final int mpb_useIntrinsicPadding = 0x7f0401c3;

    @AttrRes
    public static final int multiChoiceItemLayout = 0x7f0401c4;

    @AttrRes
    public static final int mvAnimDuration = 0x7f0401c5;

    @AttrRes
    public static final int mvDirection = 0x7f0401c6;

    @AttrRes
    public static final int mvGravity = 0x7f0401c7;

    @AttrRes
    public static final int mvInterval = 0x7f0401c8;

    @AttrRes
    public static final int mvSingleLine = 0x7f0401c9;

    @AttrRes
    public static final int mvTextColor = 0x7f0401ca;

    @AttrRes
    public static final int mvTextSize = 0x7f0401cb;

    @AttrRes
    public static final int navigationContentDescription = 0x7f0401cc;

    @AttrRes
    public static final int navigationIcon = 0x7f0401cd;

    @AttrRes
    public static final int navigationMode = 0x7f0401ce;

    @AttrRes
    public static final int numericModifiers = 0x7f0401cf;

    @AttrRes
    public static final int originalColor = 0x7f0401d0;

    @AttrRes
    public static final int overlapAnchor = 0x7f0401d1;

    @AttrRes
    public static final int overlayImage = 0x7f0401d2;

    @AttrRes
    public static final int paddingBottomNoButtons = 0x7f0401d3;

    @AttrRes
    public static final int paddingEnd = 0x7f0401d4;

    @AttrRes
    public static final int paddingStart = 0x7f0401d5;

    @AttrRes
    public static final int paddingTopNoTitle = 0x7f0401d6;

    @AttrRes
    public static final int paint_bg_color = 0x7f0401d7;

    @AttrRes
    public static final int paint_max = 0x7f0401d8;

    @AttrRes
    public static final int paint_progress_color = 0x7f0401d9;

    @AttrRes
    public static final int paint_width = 0x7f0401da;

    @AttrRes
    public static final int panelBackground = 0x7f0401db;

    @AttrRes
    public static final int panelMenuListTheme = 0x7f0401dc;

    @AttrRes
    public static final int panelMenuListWidth = 0x7f0401dd;

    @AttrRes
    public static final int passwordToggleContentDescription = 0x7f0401de;

    @AttrRes
    public static final int passwordToggleDrawable = 0x7f0401df;

    @AttrRes
    public static final int passwordToggleEnabled = 0x7f0401e0;

    @AttrRes
    public static final int passwordToggleTint = 0x7f0401e1;

    @AttrRes
    public static final int passwordToggleTintMode = 0x7f0401e2;

    @AttrRes
    public static final int placeholderImage = 0x7f0401e3;

    @AttrRes
    public static final int placeholderImageScaleType = 0x7f0401e4;

    @AttrRes
    public static final int played_ad_marker_color = 0x7f0401e5;

    @AttrRes
    public static final int played_color = 0x7f0401e6;

    @AttrRes
    public static final int player_layout_id = 0x7f0401e7;

    @AttrRes
    public static final int popupMenuStyle = 0x7f0401e8;

    @AttrRes
    public static final int popupTheme = 0x7f0401e9;

    @AttrRes
    public static final int popupWindowStyle = 0x7f0401ea;
  }

  /**
     * Boolean identifiers use the type byte 0x05 and run from 0x7F050001 to 0x7F050009. Like the
     * attributes, they are consecutive in name order.
     */
  public static final class bool {

        @BoolRes
        public static final int abc_action_bar_embed_tabs = 2131034113;
        @BoolRes
        public static final int abc_action_bar_embed_tabs_pre_jb = 2131034114;
        @BoolRes
        public static final int abc_action_bar_expanded_action_views_exclusive = 2131034115;
        @BoolRes
        public static final int abc_allow_stacked_button_bar = 2131034116;
        @BoolRes
        public static final int abc_config_actionMenuItemAllCaps = 2131034117;
        @BoolRes
        public static final int abc_config_allowActionMenuItemTextWithIcon = 2131034118;
        @BoolRes
        public static final int abc_config_closeDialogWhenTouchOutside = 2131034119;
        @BoolRes
        public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131034120;
        /**
         * Read through Resources.getBoolean. Its value can differ by device configuration, so it
         * is looked up at run time and not fixed in code.
         */
        @BoolRes
        public static final int md_is_tablet = 2131034121;
  }
}
