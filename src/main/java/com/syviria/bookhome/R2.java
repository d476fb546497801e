package com.syviria.bookhome;

import android.support.annotation.StringRes;
import android.support.annotation.IdRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.DimenRes;
import android.support.annotation.ColorRes;
import android.support.annotation.AttrRes;
import android.support.annotation.BoolRes;

/**
 * Every field is a static final int set from a literal, so each is a compile-time constant. It can
 * appear where Java requires a constant expression, such as an annotation argument or a switch
 * case label. Java copies such values into the classes that read them at compile time, so a
 * changed value only reaches callers that are recompiled. The class is final and holds no instance
 * state; it serves only as a namespace.
 */
/**
 * Holds compile-time int constants, one nested class per resource type. Every value follows
 * Android's 0xPPTTEEEE resource ID layout: a package byte, a type byte, then a 16-bit entry index.
 * Each field is static final and set from a literal, so javac copies the number into every class
 * that reads it. Changing a value here therefore does nothing for classes already compiled against
 * the old number until they are rebuilt too. Being constant expressions is also what lets these
 * fields appear as annotation arguments and as switch case labels, where a non-constant field is
 * rejected.
 */
/**
 * Holds view id constants as compile-time constants. Every field is static final and set from a
 * literal, so javac copies the value into each class that reads it. If a value changes here, every
 * caller must be recompiled, or it keeps the old number.
 */
/**
 * Holds view ID constants as compile-time constants, so a class compiled against them copies the
 * literal value. A changed value only reaches such a class once it is recompiled.
 */
/**
 * Holds resource identifiers as static final int fields. Each one is a compile-time constant, so
 * javac copies its value into every class that reads it. Changing a number here therefore has no
 * effect on a class that was compiled earlier until that class is recompiled.
 */
/**
 * Holds drawable resource IDs as static final int fields, so each one is a compile-time constant.
 * That lets them appear where Java demands constants, such as annotation arguments and switch case
 * labels. The catch is that javac copies the value into every class that reads it. If a number
 * here changes, every caller must be recompiled, or it will keep using the old ID.
 */
/**
 * Holds only int constants and is final with no instance state, so callers read its members
 * statically, as R2.drawable.name. Every field below is static final and set from a literal, which
 * makes each a compile-time constant. Such a constant can appear in annotation arguments and in
 * switch case labels. javac also copies the number into each class that uses it, so a changed
 * value reaches a caller only after that caller is recompiled.
 */
/**
 * Resource ids for this package, grouped by resource type. Each value packs three parts as
 * 0xPPTTEEEE: a package byte, a type byte and a 16-bit entry index. Every value here starts with
 * 0x7f, so its top bit is clear and it stays a positive int. Within each nested class the ids rise
 * in step with the byte-wise order of the field names. The fields are static final ints with
 * constant initializers, so they are compile-time constants. That lets them appear in annotation
 * arguments and switch case labels. It also means javac copies the numbers into every class that
 * reads them, so a changed value only takes effect once those classes are recompiled too.
 */
/**
 * Every value here is a static final int, so each one is a compile-time constant. That lets it
 * appear where Java demands a constant, such as an annotation argument or a switch case label.
 * Each value follows the Android resource ID layout 0xPPTTEEEE: PP is the package byte, TT the
 * resource type and EEEE the entry index. Because the top byte is 0x7f, every ID stays a positive
 * int. For example, 0x7f060001 = 127 * 16777216 + 6 * 65536 + 1 = 2131099649.
 */
/**
 * Holds resource identifiers as public static final int fields set from literals, so each one is a
 * constant expression. That lets these fields be used where Java requires constants, such as
 * annotation arguments and switch case labels. Because constants are inlined into the classes that
 * read them, a changed value only reaches code compiled again against this class.
 */
public final class R2 {

  /**
   * The nested class is named after the resource type, so references read R2.string.name. Every ID
   * in it shares the high bits 0x7f15. In Android's 0xPPTTEEEE layout that is package 0x7f and
   * type 0x15, and the low 16 bits are the entry index.
   */
  public static final class string {
    /**
  	 * These are IDs of string resources. Resolve them at run time with getString or getText, which
  	 * return the text for the active locale and configuration.
  	 */

    @StringRes
    public static final int go_login=0x7f1502bc;

    /**
     * Entries rise by one per field, in ASCII name order: go_login is 0x02bc and this one is
     * 0x02bd. Because '_' sorts after capital letters but before lowercase ones, myCell and myRank
     * come before my_add_label, and mis_vedio_error comes before missionFinish.
     */
    @StringRes
    public static final int go_login_before_dotest=0x7f1502bd;

    @StringRes
    public static final int go_login_coupon=0x7f1502be;

    @StringRes
    public static final int go_on_download=0x7f1502bf;

    @StringRes
    public static final int go_practice=0x7f1502c0;

    @StringRes
    public static final int go_practice_message1=0x7f1502c1;

    @StringRes
    public static final int go_practice_message2=0x7f1502c2;

    @StringRes
    public static final int go_right_now=0x7f1502c3;

    @StringRes
    public static final int go_shelf=0x7f1502c4;

    @StringRes
    public static final int go_to_do_exercise=0x7f1502c5;

    @StringRes
    public static final int go_to_login=0x7f1502c6;

    @StringRes
    public static final int go_to_search=0x7f1502c7;

    @StringRes
    public static final int go_unlock=0x7f1502c8;

    @StringRes
    public static final int good_play=0x7f1502c9;

    @StringRes
    public static final int good_select=0x7f1502ca;

    @StringRes
    public static final int googleplus_login=0x7f1502cb;

    @StringRes
    public static final int goto_ar_class=0x7f1502cc;

    /**
     * goto_login (0x02cd), go_login (0x02bc) and go_to_login (0x02c6) are three separate entries.
     * Choosing one over another selects a different string.
     */
    @StringRes
    public static final int goto_login=0x7f1502cd;

    @StringRes
    public static final int goto_story=0x7f1502ce;

    @StringRes
    public static final int goto_task=0x7f1502cf;

    @StringRes
    public static final int grade_bookdetail=0x7f1502d0;

    @StringRes
    public static final int grade_three=0x7f1502d1;

    @StringRes
    public static final int hand_draw_get_message=0x7f1502d2;

    @StringRes
    public static final int hand_draw_message=0x7f1502d3;

    @StringRes
    public static final int has_new_version=0x7f1502d4;

    @StringRes
    public static final int has_unload=0x7f1502d5;

    @StringRes
    public static final int have_new_dynamic=0x7f1502d6;

    @StringRes
    public static final int have_no_more_comment=0x7f1502d7;

    @StringRes
    public static final int have_no_more_special_topic=0x7f1502d8;

    @StringRes
    public static final int have_no_new_dynamic=0x7f1502d9;

    @StringRes
    public static final int heap_size_error=0x7f1502da;

    @StringRes
    public static final int heart_count=0x7f1502db;

    @StringRes
    public static final int hello_blank_fragment=0x7f1502dc;

    @StringRes
    public static final int hello_snaptolearn=0x7f1502dd;

    @StringRes
    public static final int help_center=0x7f1502de;

    @StringRes
    public static final int help_frend=0x7f1502df;

    @StringRes
    public static final int help_reminder=0x7f1502e0;

    @StringRes
    public static final int hide_message=0x7f1502e1;

    @StringRes
    public static final int hint_confirm=0x7f1502e2;

    @StringRes
    public static final int hint_infomation=0x7f1502e3;

    @StringRes
    public static final int hint_pwd=0x7f1502e4;

    @StringRes
    public static final int hobby_message=0x7f1502e5;

    @StringRes
    public static final int hot_search=0x7f1502e6;

    @StringRes
    public static final int hot_topic=0x7f1502e7;

    @StringRes
    public static final int hours_ago=0x7f1502e8;

    @StringRes
    public static final int hudie=0x7f1502e9;

    @StringRes
    public static final int huiben=0x7f1502ea;

    @StringRes
    public static final int huifu_pinglun=0x7f1502eb;

    @StringRes
    public static final int hundred_money=0x7f1502ec;

    @StringRes
    public static final int i_can_buy_all=0x7f1502ed;

    @StringRes
    public static final int i_feedback=0x7f1502ee;

    @StringRes
    public static final int i_have_activate_code=0x7f1502ef;

    @StringRes
    public static final int i_know=0x7f1502f0;

    @StringRes
    public static final int i_see=0x7f1502f1;

    @StringRes
    public static final int iamges_text=0x7f1502f2;

    @StringRes
    public static final int identify_success=0x7f1502f3;

    @StringRes
    public static final int identifying_code=0x7f1502f4;

    @StringRes
    public static final int identifying_code_cannot_is_empty=0x7f1502f5;

    @StringRes
    public static final int identifying_code_error=0x7f1502f6;

    @StringRes
    public static final int identifying_code_error_new=0x7f1502f7;

    @StringRes
    public static final int ijkplayer_dummy=0x7f1502f8;

    @StringRes
    public static final int illegal_string=0x7f1502f9;

    @StringRes
    public static final int immediately_activate=0x7f1502fa;

    @StringRes
    public static final int immediately_download=0x7f1502fb;

    @StringRes
    public static final int importance_prompt=0x7f1502fc;

    @StringRes
    public static final int in_account=0x7f1502fd;

    @StringRes
    public static final int info_message=0x7f1502fe;

    @StringRes
    public static final int inform=0x7f1502ff;

    /**
     * Going from 0x02ff to 0x0300 only carries within the low 16-bit entry index. The type byte
     * 0x15 stays the same, so the field is still a string ID.
     */
    @StringRes
    public static final int inform_failed=0x7f150300;

    @StringRes
    public static final int inform_message=0x7f150301;

    @StringRes
    public static final int inform_success=0x7f150302;

    @StringRes
    public static final int inform_type_message=0x7f150303;

    @StringRes
    public static final int information_comment=0x7f150304;

    @StringRes
    public static final int input_book_brief=0x7f150305;

    @StringRes
    public static final int input_book_name=0x7f150306;

    @StringRes
    public static final int input_channel=0x7f150307;

    @StringRes
    public static final int input_code_buy=0x7f150308;

    @StringRes
    public static final int input_mail=0x7f150309;

    @StringRes
    public static final int input_nicheng=0x7f15030a;

    @StringRes
    public static final int input_phone_number_error=0x7f15030b;

    @StringRes
    public static final int input_psw_error=0x7f15030c;

    @StringRes
    public static final int input_text=0x7f15030d;

    @StringRes
    public static final int instagram_login=0x7f15030e;

    @StringRes
    public static final int install_acquire_coins=0x7f15030f;

    @StringRes
    public static final int instructions=0x7f150310;

    @StringRes
    public static final int interest=0x7f150311;

    @StringRes
    public static final int internal_activate_content=0x7f150312;

    @StringRes
    public static final int intput_check_code=0x7f150313;

    @StringRes
    public static final int introduce=0x7f150314;

    @StringRes
    public static final int invite=0x7f150315;

    @StringRes
    public static final int invite_code_have_bind=0x7f150316;

    @StringRes
    public static final int invite_friend=0x7f150317;

    @StringRes
    public static final int invite_friend_success=0x7f150318;

    @StringRes
    public static final int invite_friend_to_earn_mxb=0x7f150319;

    @StringRes
    public static final int invite_friends_face_scan=0x7f15031a;

    @StringRes
    public static final int invite_success_friends=0x7f15031b;

    @StringRes
    public static final int invited_success_people=0x7f15031c;

    @StringRes
    public static final int is_end_page=0x7f15031d;

    @StringRes
    public static final int is_latest_version=0x7f15031e;

    @StringRes
    public static final int is_new_version=0x7f15031f;

    @StringRes
    public static final int is_scroll_right=0x7f150320;

    @StringRes
    public static final int isbn_not_recoginze=0x7f150321;

    @StringRes
    public static final int its_text=0x7f150322;

    @StringRes
    public static final int join_talk=0x7f150323;

    @StringRes
    public static final int jubaopinglun=0x7f150324;

    @StringRes
    public static final int jump=0x7f150325;

    @StringRes
    public static final int junshi_message=0x7f150326;

    @StringRes
    public static final int just_now=0x7f150327;

    @StringRes
    public static final int kantu_shitu=0x7f150328;

    @StringRes
    public static final int key_exceed_num=0x7f150329;

    @StringRes
    public static final int key_invalid=0x7f15032a;

    @StringRes
    public static final int key_not_empty=0x7f15032b;

    @StringRes
    public static final int kindergarten_leader=0x7f15032c;

    @StringRes
    public static final int know_more=0x7f15032d;

    @StringRes
    public static final int knowledge_message=0x7f15032e;

    @StringRes
    public static final int launch_content=0x7f15032f;

    @StringRes
    public static final int launcher_dialog_phone=0x7f150330;

    @StringRes
    public static final int letter_image_progress=0x7f150331;

    @StringRes
    public static final int light_control_dark=0x7f150332;

    @StringRes
    public static final int light_control_light=0x7f150333;

    @StringRes
    public static final int limit_free=0x7f150334;

    @StringRes
    public static final int limit_thirty=0x7f150335;

    @StringRes
    public static final int link_text=0x7f150336;

    @StringRes
    public static final int list_friends=0x7f150337;

    @StringRes
    public static final int listview_header_hint_normal=0x7f150338;

    @StringRes
    public static final int listview_header_hint_release=0x7f150339;

    @StringRes
    public static final int listview_header_last_time=0x7f15033a;

    @StringRes
    public static final int listview_loading=0x7f15033b;

    @StringRes
    public static final int live_card_awards=0x7f15033c;

    @StringRes
    public static final int load_failed=0x7f15033d;

    @StringRes
    public static final int load_refresh=0x7f15033e;

    @StringRes
    public static final int loading=0x7f15033f;

    @StringRes
    public static final int loading_resource=0x7f150340;

    @StringRes
    public static final int loading_text_message=0x7f150341;

    @StringRes
    public static final int local_video_too_long=0x7f150342;

    @StringRes
    public static final int lock_success=0x7f150343;

    @StringRes
    public static final int login_account=0x7f150344;

    @StringRes
    public static final int login_acquire_coins=0x7f150345;

    @StringRes
    public static final int login_confirm_message=0x7f150346;

    @StringRes
    public static final int login_failed=0x7f150347;

    @StringRes
    public static final int login_female=0x7f150348;

    @StringRes
    public static final int login_gender=0x7f150349;

    @StringRes
    public static final int login_input_empty=0x7f15034a;

    @StringRes
    public static final int login_input_mail=0x7f15034b;

    @StringRes
    public static final int login_input_password=0x7f15034c;

    @StringRes
    public static final int login_letter_text=0x7f15034d;

    @StringRes
    public static final int login_loading_msg=0x7f15034e;

    @StringRes
    public static final int login_male=0x7f15034f;

    @StringRes
    public static final int login_message=0x7f150350;

    @StringRes
    public static final int login_my_comment_text=0x7f150351;

    @StringRes
    public static final int login_new_input_password=0x7f150352;

    @StringRes
    public static final int login_no=0x7f150353;

    @StringRes
    public static final int login_now=0x7f150354;

    @StringRes
    public static final int login_other_way=0x7f150355;

    @StringRes
    public static final int login_reply_text=0x7f150356;

    @StringRes
    public static final int login_success=0x7f150357;

    @StringRes
    public static final int login_text=0x7f150358;

    @StringRes
    public static final int login_with_psw=0x7f150359;

    @StringRes
    public static final int login_yes=0x7f15035a;

    @StringRes
    public static final int logining=0x7f15035b;

    @StringRes
    public static final int logining_message=0x7f15035c;

    @StringRes
    public static final int logout_account_message=0x7f15035d;

    @StringRes
    public static final int long_click_qrcode=0x7f15035e;

    @StringRes
    public static final int long_not_go_alert=0x7f15035f;

    @StringRes
    public static final int long_reading_tips=0x7f150360;

    @StringRes
    public static final int look_after=0x7f150361;

    @StringRes
    public static final int look_around=0x7f150362;

    @StringRes
    public static final int look_detail=0x7f150363;

    @StringRes
    public static final int look_more=0x7f150364;

    @StringRes
    public static final int look_num=0x7f150365;

    @StringRes
    public static final int look_up_gift=0x7f150366;

    @StringRes
    public static final int mail_address_error=0x7f150367;

    @StringRes
    public static final int mail_alter=0x7f150368;

    @StringRes
    public static final int main_tab_class=0x7f150369;

    @StringRes
    public static final int main_tab_dream=0x7f15036a;

    @StringRes
    public static final int main_tab_me=0x7f15036b;

    @StringRes
    public static final int main_tab_shelf=0x7f15036c;

    @StringRes
    public static final int main_tab_store=0x7f15036d;

    @StringRes
    public static final int make_my_book=0x7f15036e;

    @StringRes
    public static final int man=0x7f15036f;

    @StringRes
    public static final int manyfuhuoka=0x7f150370;

    @StringRes
    public static final int max_size_length_message=0x7f150371;

    @StringRes
    public static final int maybe_network_issue=0x7f150372;

    @StringRes
    public static final int me=0x7f150373;

    @StringRes
    public static final int me_message=0x7f150374;

    @StringRes
    public static final int me_text=0x7f150375;

    @StringRes
    public static final int medal_tip=0x7f150376;

    @StringRes
    public static final int meihuishu_contacts=0x7f150377;

    @StringRes
    public static final int mem_not_enough=0x7f150378;

    @StringRes
    public static final int message_alert=0x7f150379;

    @StringRes
    public static final int message_center=0x7f15037a;

    @StringRes
    public static final int message_comment=0x7f15037b;

    @StringRes
    public static final int message_detail=0x7f15037c;

    @StringRes
    public static final int message_permission_failed=0x7f15037d;

    @StringRes
    public static final int message_permission_failed_centent=0x7f15037e;

    @StringRes
    public static final int message_permission_phone=0x7f15037f;

    @StringRes
    public static final int message_permission_sms=0x7f150380;

    @StringRes
    public static final int million=0x7f150381;

    @StringRes
    public static final int min_size_length_message=0x7f150382;

    @StringRes
    public static final int minutes_ago=0x7f150383;

    @StringRes
    public static final int mis_action_button_string=0x7f150384;

    @StringRes
    public static final int mis_action_done=0x7f150385;

    @StringRes
    public static final int mis_audio_error=0x7f150386;

    @StringRes
    public static final int mis_error_image_not_exist=0x7f150387;

    @StringRes
    public static final int mis_error_no_permission=0x7f150388;

    @StringRes
    public static final int mis_folder_all=0x7f150389;

    @StringRes
    public static final int mis_msg_amount_limit=0x7f15038a;

    @StringRes
    public static final int mis_msg_no_camera=0x7f15038b;

    @StringRes
    public static final int mis_permission_dialog_cancel=0x7f15038c;

    @StringRes
    public static final int mis_permission_dialog_ok=0x7f15038d;

    @StringRes
    public static final int mis_permission_dialog_title=0x7f15038e;

    @StringRes
    public static final int mis_permission_rationale=0x7f15038f;

    @StringRes
    public static final int mis_permission_rationale_write_storage=0x7f150390;

    @StringRes
    public static final int mis_photo_unit=0x7f150391;

    @StringRes
    public static final int mis_preview=0x7f150392;

    @StringRes
    public static final int mis_retake=0x7f150393;

    @StringRes
    public static final int mis_select_picture=0x7f150394;

    @StringRes
    public static final int mis_send_count=0x7f150395;

    @StringRes
    public static final int mis_str_choose_picture=0x7f150396;

    @StringRes
    public static final int mis_str_choose_video=0x7f150397;

    @StringRes
    public static final int mis_str_delete_cancel=0x7f150398;

    @StringRes
    public static final int mis_str_delete_content=0x7f150399;

    @StringRes
    public static final int mis_str_delete_ok=0x7f15039a;

    @StringRes
    public static final int mis_str_share_cancel=0x7f15039b;

    @StringRes
    public static final int mis_str_share_content=0x7f15039c;

    @StringRes
    public static final int mis_str_share_ok=0x7f15039d;

    @StringRes
    public static final int mis_tip_record=0x7f15039e;

    @StringRes
    public static final int mis_tip_take_photo=0x7f15039f;

    @StringRes
    public static final int mis_vedio_error=0x7f1503a0;

    @StringRes
    public static final int missionFinish=0x7f1503a1;

    @StringRes
    public static final int mob_Egg_BDetail_click=0x7f1503a2;

    @StringRes
    public static final int mob_Home_AD_click=0x7f1503a3;

    @StringRes
    public static final int mob_Home_AD_close_click=0x7f1503a4;

    @StringRes
    public static final int modified_nickname=0x7f1503a5;

    @StringRes
    public static final int modify_failed=0x7f1503a6;

    @StringRes
    public static final int money_count=0x7f1503a7;

    @StringRes
    public static final int money_no_enough=0x7f1503a8;

    @StringRes
    public static final int money_store=0x7f1503a9;

    @StringRes
    public static final int more_hand_draw_message=0x7f1503aa;

    @StringRes
    public static final int move_check=0x7f1503ab;

    @StringRes
    public static final int mp4_format=0x7f1503ac;

    @StringRes
    public static final int msg_remind=0x7f1503ad;

    @StringRes
    public static final int multi_activated_and_downloaded=0x7f1503ae;

    @StringRes
    public static final int multi_activated_and_downloading=0x7f1503af;

    @StringRes
    public static final int multi_activated_and_no_downloaded=0x7f1503b0;

    @StringRes
    public static final int multi_activated_and_pause=0x7f1503b1;

    @StringRes
    public static final int multi_book_collect=0x7f1503b2;

    @StringRes
    public static final int multi_book_downloaded=0x7f1503b3;

    @StringRes
    public static final int multi_book_downloading=0x7f1503b4;

    @StringRes
    public static final int multi_book_pause=0x7f1503b5;

    @StringRes
    public static final int multi_code_exceed=0x7f1503b6;

    @StringRes
    public static final int multi_no_book=0x7f1503b7;

    @StringRes
    public static final int multi_share=0x7f1503b8;

    @StringRes
    public static final int multi_view_message=0x7f1503b9;

    @StringRes
    public static final int mulu=0x7f1503ba;

    @StringRes
    public static final int must_login=0x7f1503bb;

    @StringRes
    public static final int must_login_channel=0x7f1503bc;

    @StringRes
    public static final int mxb=0x7f1503bd;

    @StringRes
    public static final int mxb_awards=0x7f1503be;

    @StringRes
    public static final int mxb_count=0x7f1503bf;

    @StringRes
    public static final int mxb_gone=0x7f1503c0;

    @StringRes
    public static final int mxr=0x7f1503c1;

    @StringRes
    public static final int mxr_book=0x7f1503c2;

    @StringRes
    public static final int mxr_candidate=0x7f1503c3;

    @StringRes
    public static final int mxr_child=0x7f1503c4;

    @StringRes
    public static final int mxr_commoner=0x7f1503c5;

    @StringRes
    public static final int mxr_diamond=0x7f1503c6;

    @StringRes
    public static final int mxr_jinshi=0x7f1503c7;

    @StringRes
    public static final int mxr_keji=0x7f1503c8;

    @StringRes
    public static final int mxr_master=0x7f1503c9;

    @StringRes
    public static final int mxr_scholar=0x7f1503ca;

    @StringRes
    public static final int mxz=0x7f1503cb;

    @StringRes
    public static final int mxz_count=0x7f1503cc;

    @StringRes
    public static final int mxz_dialog_title=0x7f1503cd;

    @StringRes
    public static final int mxz_gone=0x7f1503ce;

    @StringRes
    public static final int mxz_not_enough=0x7f1503cf;

    @StringRes
    public static final int mxz_recharge=0x7f1503d0;

    @StringRes
    public static final int mxz_tip=0x7f1503d1;

    @StringRes
    public static final int myCell=0x7f1503d2;

    @StringRes
    public static final int myRank=0x7f1503d3;

    @StringRes
    public static final int my_add_label=0x7f1503d4;

    @StringRes
    public static final int my_book=0x7f1503d5;

    @StringRes
    public static final int my_books=0x7f1503d6;

    @StringRes
    public static final int my_comment=0x7f1503d7;

    /**
     * my_comments and my_comment differ by one entry (0x03d8 and 0x03d7). Neighbouring names with
     * neighbouring IDs are easy to mix up when editing a caller.
     */
    @StringRes
    public static final int my_comments=0x7f1503d8;

    @StringRes
    public static final int my_create_book_1=0x7f1503d9;

    @StringRes
    public static final int my_diybook=0x7f1503da;

    @StringRes
    public static final int my_dream_moments=0x7f1503db;

    @StringRes
    public static final int my_dynamic=0x7f1503dc;

    @StringRes
    public static final int my_dynamic_comment=0x7f1503dd;

    @StringRes
    public static final int my_lesson=0x7f1503de;

    @StringRes
    public static final int my_mxb_balance=0x7f1503df;

    @StringRes
    public static final int my_mxz=0x7f1503e0;

    @StringRes
    public static final int my_mxz_zero=0x7f1503e1;

    @StringRes
    public static final int my_pass=0x7f1503e2;

    /**
     * my_rank (0x03e3) and myRank (0x03d3) are distinct IDs whose names differ only in spelling
     * style. Swapping them changes which string is shown.
     */
    @StringRes
    public static final int my_rank=0x7f1503e3;

    @StringRes
    public static final int my_reading_grade=0x7f1503e4;

    @StringRes
    public static final int my_reply=0x7f1503e5;

    @StringRes
    public static final int my_shake_egg=0x7f1503e6;

    @StringRes
    public static final int my_task=0x7f1503e7;

    @StringRes
    public static final int nature_message=0x7f1503e8;

    @StringRes
    public static final int need_activate_message=0x7f1503e9;

    @StringRes
    public static final int need_buy=0x7f1503ea;

    @StringRes
    public static final int need_coin=0x7f1503eb;

    @StringRes
    public static final int need_coin_1=0x7f1503ec;

    @StringRes
    public static final int need_delete=0x7f1503ed;

    @StringRes
    public static final int need_entity_book=0x7f1503ee;

    @StringRes
    public static final int need_login=0x7f1503ef;

    @StringRes
    public static final int need_login_dati=0x7f1503f0;

    @StringRes
    public static final int need_login_message=0x7f1503f1;

    @StringRes
    public static final int need_login_share=0x7f1503f2;

    @StringRes
    public static final int need_money=0x7f1503f3;

    @StringRes
    public static final int need_scan_activate_message=0x7f1503f4;

    @StringRes
    public static final int need_scan_pattern=0x7f1503f5;

    @StringRes
    public static final int need_task=0x7f1503f6;

    @StringRes
    public static final int need_to_share=0x7f1503f7;

    @StringRes
    public static final int need_upgrade=0x7f1503f8;

    @StringRes
    public static final int network_2g_3g=0x7f1503f9;

    @StringRes
    public static final int network_bad=0x7f1503fa;

    @StringRes
    public static final int network_error=0x7f1503fb;

    /**
     * network_errors (0x03fc) is its own entry, separate from network_error (0x03fb). The same
     * applies to no_datas and no_data, and to my_comments and my_comment.
     */
    @StringRes
    public static final int network_errors=0x7f1503fc;

    @StringRes
    public static final int network_exception=0x7f1503fd;

    @StringRes
    public static final int network_ill=0x7f1503fe;

    @StringRes
    public static final int network_no_connect=0x7f1503ff;

    /**
     * The entry index passes 0x03ff into 0x0400 here. The type and package bytes stay 0x7f15
     * because the entry uses all of the low 16 bits.
     */
    @StringRes
    public static final int network_poor=0x7f150400;

    @StringRes
    public static final int new_delete_message=0x7f150401;

    @StringRes
    public static final int new_message=0x7f150402;

    @StringRes
    public static final int new_message2=0x7f150403;

    @StringRes
    public static final int new_topic=0x7f150404;

    @StringRes
    public static final int newest_comment=0x7f150405;

    @StringRes
    public static final int next_exam=0x7f150406;

    @StringRes
    public static final int next_step=0x7f150407;

    @StringRes
    public static final int next_step_now=0x7f150408;

    @StringRes
    public static final int nick_name_format_error=0x7f150409;

    @StringRes
    public static final int nickname_disable=0x7f15040a;

    @StringRes
    public static final int nickname_not_use_xiaomeng=0x7f15040b;

    @StringRes
    public static final int no_audio=0x7f15040c;

    @StringRes
    public static final int no_book=0x7f15040d;

    @StringRes
    public static final int no_comment=0x7f15040e;

    @StringRes
    public static final int no_comment_rob_first=0x7f15040f;

    @StringRes
    public static final int no_comments=0x7f150410;

    @StringRes
    public static final int no_comments_list=0x7f150411;

    @StringRes
    public static final int no_coupon=0x7f150412;

    @StringRes
    public static final int no_data=0x7f150413;

    /**
     * no_datas follows no_data as the next entry. Each is looked up on its own, so removing one
     * leaves the other's ID unchanged in this block.
     */
    @StringRes
    public static final int no_datas=0x7f150414;

    @StringRes
    public static final int no_enough_mxb=0x7f150415;

    @StringRes
    public static final int no_enough_mxb_task=0x7f150416;

    @StringRes
    public static final int no_hint=0x7f150417;

    @StringRes
    public static final int no_history_log=0x7f150418;

    @StringRes
    public static final int no_invite_content=0x7f150419;

    @StringRes
    public static final int no_like=0x7f15041a;

    @StringRes
    public static final int no_longer_remind=0x7f15041b;

    @StringRes
    public static final int no_make_book=0x7f15041c;

    @StringRes
    public static final int no_marker=0x7f15041d;

    @StringRes
    public static final int no_message=0x7f15041e;

    @StringRes
    public static final int no_more_tip=0x7f15041f;

    @StringRes
    public static final int no_more_vip_book=0x7f150420;

    @StringRes
    public static final int no_network=0x7f150421;

    @StringRes
    public static final int no_photo_tip=0x7f150422;

    @StringRes
    public static final int no_physical_book=0x7f150423;

    /**
     * This is the last field of the block, at entry 0x0424, or 1060. Since 0x0424 - 0x02bc + 1 =
     * 361, which equals the number of fields here, the entries run from go_login to this one
     * without a gap or a repeat.
     */
    @StringRes
    public static final int no_power=0x7f150424;

		@android.support.annotation.StringRes
		public static final int str_commit_info_failed = 2132084416;
		@android.support.annotation.StringRes
		public static final int str_delete = 2132084417;
		@android.support.annotation.StringRes
		public static final int str_delete_cancel = 2132084418;
		@android.support.annotation.StringRes
		public static final int str_delete_content2 = 2132084419;
		@android.support.annotation.StringRes
		public static final int str_delete_ok = 2132084420;
		@android.support.annotation.StringRes
		public static final int str_delete_phone_with_currentaccoount = 2132084421;
		@android.support.annotation.StringRes
		public static final int str_dianzan = 2132084422;
		@android.support.annotation.StringRes
		public static final int str_discriminate_picture = 2132084423;
		@android.support.annotation.StringRes
		public static final int str_dream_group = 2132084424;
		@android.support.annotation.StringRes
		public static final int str_error_input_empty = 2132084425;
		@android.support.annotation.StringRes
		public static final int str_feedback_success = 2132084426;
		@android.support.annotation.StringRes
		public static final int str_finish_accuracy = 2132084427;
		@android.support.annotation.StringRes
		public static final int str_finish_speed = 2132084428;
		@android.support.annotation.StringRes
		public static final int str_inLogin = 2132084429;
		@android.support.annotation.StringRes
		public static final int str_inRegist = 2132084430;
		@android.support.annotation.StringRes
		public static final int str_input_phone_bind = 2132084431;
		@android.support.annotation.StringRes
		public static final int str_input_phone_bind_new = 2132084432;
		@android.support.annotation.StringRes
		public static final int str_join = 2132084433;
		@android.support.annotation.StringRes
		public static final int str_login_failed = 2132084434;
		@android.support.annotation.StringRes
		public static final int str_more_topic = 2132084435;
		@android.support.annotation.StringRes
		public static final int str_my_knowledge_tree = 2132084436;
		@android.support.annotation.StringRes
		public static final int str_my_knowledge_tree_fb = 2132084437;
		@android.support.annotation.StringRes
		public static final int str_net_error = 2132084438;
		@android.support.annotation.StringRes
		public static final int str_permission_camera = 2132084439;
		@android.support.annotation.StringRes
		public static final int str_permission_info = 2132084440;
		@android.support.annotation.StringRes
		public static final int str_permission_micro = 2132084441;
		@android.support.annotation.StringRes
		public static final int str_permission_next = 2132084442;
		@android.support.annotation.StringRes
		public static final int str_permission_store = 2132084443;
		@android.support.annotation.StringRes
		public static final int str_publish = 2132084444;
		@android.support.annotation.StringRes
		public static final int str_publish_dynamic = 2132084445;
		@android.support.annotation.StringRes
		public static final int str_re_bind = 2132084446;
		@android.support.annotation.StringRes
		public static final int str_receive_new_message = 2132084447;
		@android.support.annotation.StringRes
		public static final int str_register_failed = 2132084448;
		@android.support.annotation.StringRes
		public static final int str_remove_bind = 2132084449;
		@android.support.annotation.StringRes
		public static final int str_reset_pwd = 2132084450;
		@android.support.annotation.StringRes
		public static final int str_revise_pwd_faild = 2132084451;
		@android.support.annotation.StringRes
		public static final int str_say_sth = 2132084452;
		@android.support.annotation.StringRes
		public static final int str_set_login_pwd = 2132084453;
		@android.support.annotation.StringRes
		public static final int str_set_pwd_failed = 2132084454;
		@android.support.annotation.StringRes
		public static final int str_set_pwd_success = 2132084455;
		@android.support.annotation.StringRes
		public static final int str_signed_failed = 2132084456;
		@android.support.annotation.StringRes
		public static final int str_start_publish = 2132084457;
		@android.support.annotation.StringRes
		public static final int str_start_transmit = 2132084458;
		@android.support.annotation.StringRes
		public static final int str_stop = 2132084459;
		@android.support.annotation.StringRes
		public static final int str_tishi_knowledge_tree = 2132084460;
		@android.support.annotation.StringRes
		public static final int str_topic_page = 2132084461;
		@android.support.annotation.StringRes
		public static final int str_transmit = 2132084462;
		@android.support.annotation.StringRes
		public static final int str_transmit_title = 2132084463;
		@android.support.annotation.StringRes
		public static final int str_under_cause = 2132084464;
		/**
		 * Names are ordered by character code, not by words. "str_" sorts before "stre" because
		 * '_' (0x5F) is lower than 'e' (0x65). That is why every str_ field comes before
		 * street_view_data, and each value grows by 1 along that order.
		 */
		@android.support.annotation.StringRes
		public static final int street_view_data = 2132084465;
		@android.support.annotation.StringRes
		public static final int string_99_plus = 2132084466;
		@android.support.annotation.StringRes
		public static final int subject = 2132084467;
		@android.support.annotation.StringRes
		public static final int sure_buy_this_tool = 2132084468;
		@android.support.annotation.StringRes
		public static final int sure_mxb_to_buy = 2132084469;
		@android.support.annotation.StringRes
		public static final int sure_mxz_to_buy = 2132084470;
		@android.support.annotation.StringRes
		public static final int sure_mxz_to_mxb = 2132084471;
		@android.support.annotation.StringRes
		public static final int sure_to_delete_dynamic_comment = 2132084472;
		@android.support.annotation.StringRes
		public static final int sure_to_exchange = 2132084473;
		@android.support.annotation.StringRes
		public static final int surplus_times = 2132084474;
		@android.support.annotation.StringRes
		public static final int switch_account_1 = 2132084475;
		@android.support.annotation.StringRes
		public static final int switch_account_2 = 2132084476;
		@android.support.annotation.StringRes
		public static final int system_notification = 2132084477;
		@android.support.annotation.StringRes
		public static final int tag_file_not_exist = 2132084478;
		@android.support.annotation.StringRes
		public static final int tag_info = 2132084479;
		@android.support.annotation.StringRes
		public static final int tag_info2 = 2132084480;
		@android.support.annotation.StringRes
		public static final int tag_list_res = 2132084481;
		@android.support.annotation.StringRes
		public static final int tag_no_empty = 2132084482;
		@android.support.annotation.StringRes
		public static final int tag_select = 2132084483;
		@android.support.annotation.StringRes
		public static final int tag_tip = 2132084484;
		@android.support.annotation.StringRes
		public static final int tag_title = 2132084485;
		@android.support.annotation.StringRes
		public static final int tag_title2 = 2132084486;
		@android.support.annotation.StringRes
		public static final int tag_title3 = 2132084487;
		@android.support.annotation.StringRes
		public static final int take_a_new_picture = 2132084488;
		@android.support.annotation.StringRes
		public static final int take_image_complete_message = 2132084489;
		@android.support.annotation.StringRes
		public static final int take_photo = 2132084490;
		@android.support.annotation.StringRes
		public static final int take_video_complete_message = 2132084491;
		@android.support.annotation.StringRes
		public static final int take_video_failure_message = 2132084492;
		@android.support.annotation.StringRes
		public static final int telephone_number = 2132084493;
		/**
		 * Uppercase letters sort before '_'. 'T' (0x54) is lower than '_' (0x5F), so tenThousand
		 * and tenThousand2 come ahead of ten_thousand_person_placeholder, and the IDs rise in that
		 * order.
		 */
		@android.support.annotation.StringRes
		public static final int tenThousand = 2132084494;
		@android.support.annotation.StringRes
		public static final int tenThousand2 = 2132084495;
		@android.support.annotation.StringRes
		public static final int ten_thousand_person_placeholder = 2132084496;
		@android.support.annotation.StringRes
		public static final int ten_thousand_times_placeholder = 2132084497;
		@android.support.annotation.StringRes
		public static final int test_failed = 2132084498;
		@android.support.annotation.StringRes
		public static final int test_num = 2132084499;
		@android.support.annotation.StringRes
		public static final int test_result = 2132084500;
		@android.support.annotation.StringRes
		public static final int text_have_sign = 2132084501;
		@android.support.annotation.StringRes
		public static final int text_item = 2132084502;
		@android.support.annotation.StringRes
		public static final int text_sign = 2132084503;
		@android.support.annotation.StringRes
		public static final int text_string = 2132084504;
		@android.support.annotation.StringRes
		public static final int thanks_commit_message = 2132084505;
		@android.support.annotation.StringRes
		public static final int the_long_the_more = 2132084506;
		@android.support.annotation.StringRes
		public static final int this_topic_have_not_dynamic = 2132084507;
		@android.support.annotation.StringRes
		public static final int this_topic_is_delete = 2132084508;
		@android.support.annotation.StringRes
		public static final int three_days_ago = 2132084509;
		@android.support.annotation.StringRes
		public static final int through_user_text = 2132084510;
		@android.support.annotation.StringRes
		public static final int time = 2132084511;
		@android.support.annotation.StringRes
		public static final int times = 2132084512;
		@android.support.annotation.StringRes
		public static final int times_placeholder = 2132084513;
		@android.support.annotation.StringRes
		public static final int tingsheng_shitu = 2132084514;
		@android.support.annotation.StringRes
		public static final int tip = 2132084515;
		@android.support.annotation.StringRes
		public static final int tip_1 = 2132084516;
		@android.support.annotation.StringRes
		public static final int tip_2 = 2132084517;
		@android.support.annotation.StringRes
		public static final int tip_3 = 2132084518;
		@android.support.annotation.StringRes
		public static final int tip_4 = 2132084519;
		@android.support.annotation.StringRes
		public static final int tip_4d_dabaike_download = 2132084520;
		@android.support.annotation.StringRes
		public static final int tip_4d_draw_download = 2132084521;
		@android.support.annotation.StringRes
		public static final int tip_4d_puzzle_download = 2132084522;
		@android.support.annotation.StringRes
		public static final int tip_5 = 2132084523;
		@android.support.annotation.StringRes
		public static final int tip_delete_book = 2132084524;
		@android.support.annotation.StringRes
		public static final int tip_no_books = 2132084525;
		@android.support.annotation.StringRes
		public static final int tip_normal_download = 2132084526;
		@android.support.annotation.StringRes
		public static final int tips_coupons = 2132084527;
		@android.support.annotation.StringRes
		public static final int title_activity_listview = 2132084528;
		@android.support.annotation.StringRes
		public static final int title_activity_login = 2132084529;
		@android.support.annotation.StringRes
		public static final int title_activity_main = 2132084530;
		@android.support.annotation.StringRes
		public static final int title_activity_message_details_push = 2132084531;
		@android.support.annotation.StringRes
		public static final int title_activity_recommend = 2132084532;
		@android.support.annotation.StringRes
		public static final int title_activity_regist = 2132084533;
		@android.support.annotation.StringRes
		public static final int title_activity_share_vedio = 2132084534;
		@android.support.annotation.StringRes
		public static final int title_activity_users_select = 2132084535;
		@android.support.annotation.StringRes
		public static final int title_dialog = 2132084536;
		@android.support.annotation.StringRes
		public static final int title_dialog_tips = 2132084537;
		@android.support.annotation.StringRes
		public static final int title_settings = 2132084538;
		@android.support.annotation.StringRes
		public static final int tm = 2132084539;
		@android.support.annotation.StringRes
		public static final int to_bind_phone = 2132084540;
		@android.support.annotation.StringRes
		public static final int to_expand_hint = 2132084541;
		@android.support.annotation.StringRes
		public static final int to_experience = 2132084542;
		@android.support.annotation.StringRes
		public static final int to_make_book = 2132084543;
		@android.support.annotation.StringRes
		public static final int to_see_unlock_price = 2132084544;
		@android.support.annotation.StringRes
		public static final int to_shrink_hint = 2132084545;
		@android.support.annotation.StringRes
		public static final int tool_srore = 2132084546;
		@android.support.annotation.StringRes
		public static final int topic_message = 2132084547;
		@android.support.annotation.StringRes
		public static final int topic_share = 2132084548;
		@android.support.annotation.StringRes
		public static final int topupGift = 2132084549;
		@android.support.annotation.StringRes
		public static final int total_books_2 = 2132084550;
		@android.support.annotation.StringRes
		public static final int total_message = 2132084551;
		@android.support.annotation.StringRes
		public static final int total_reply_content = 2132084552;
		@android.support.annotation.StringRes
		public static final int tourist = 2132084553;
		@android.support.annotation.StringRes
		public static final int transmit_dynamic_success = 2132084554;
		@android.support.annotation.StringRes
		public static final int transpond_content = 2132084555;
		@android.support.annotation.StringRes
		public static final int trestle_desc_1 = 2132084556;
		@android.support.annotation.StringRes
		public static final int trestle_desc_2 = 2132084557;
		@android.support.annotation.StringRes
		public static final int trestle_desc_3 = 2132084558;
		@android.support.annotation.StringRes
		public static final int try_book_page = 2132084559;
		@android.support.annotation.StringRes
		public static final int tv_choose_other_tag = 2132084560;
		@android.support.annotation.StringRes
		public static final int tv_face_tip = 2132084561;
		@android.support.annotation.StringRes
		public static final int tv_face_tip2 = 2132084562;
		@android.support.annotation.StringRes
		public static final int tv_my_attention = 2132084563;
		@android.support.annotation.StringRes
		public static final int tv_no_attention = 2132084564;
		@android.support.annotation.StringRes
		public static final int unbind_success = 2132084565;
		@android.support.annotation.StringRes
		public static final int under_cause = 2132084566;
		@android.support.annotation.StringRes
		public static final int unity_scan_tip = 2132084567;
		@android.support.annotation.StringRes
		public static final int unknown = 2132084568;
		@android.support.annotation.StringRes
		public static final int unload = 2132084569;
		@android.support.annotation.StringRes
		public static final int unload_book = 2132084570;
		@android.support.annotation.StringRes
		public static final int unlock_not_matching = 2132084571;
		@android.support.annotation.StringRes
		public static final int unlock_tip = 2132084572;
		@android.support.annotation.StringRes
		public static final int unlogin_text = 2132084573;
		@android.support.annotation.StringRes
		public static final int update = 2132084574;
		@android.support.annotation.StringRes
		public static final int update_book = 2132084575;
		@android.support.annotation.StringRes
		public static final int update_book_info = 2132084576;
		@android.support.annotation.StringRes
		public static final int update_coin = 2132084577;
		@android.support.annotation.StringRes
		public static final int update_later = 2132084578;
		@android.support.annotation.StringRes
		public static final int update_message = 2132084579;
		@android.support.annotation.StringRes
		public static final int update_now = 2132084580;
		@android.support.annotation.StringRes
		public static final int update_version = 2132084581;
		@android.support.annotation.StringRes
		public static final int upgrade_now = 2132084582;
		@android.support.annotation.StringRes
		public static final int upload = 2132084583;
		@android.support.annotation.StringRes
		public static final int upload_after_login = 2132084584;
		@android.support.annotation.StringRes
		public static final int upload_cancel = 2132084585;
		@android.support.annotation.StringRes
		public static final int upload_content_cancel = 2132084586;
		@android.support.annotation.StringRes
		public static final int upload_continue = 2132084587;
		@android.support.annotation.StringRes
		public static final int upload_pause = 2132084588;
		@android.support.annotation.StringRes
		public static final int upload_protocol = 2132084589;
		@android.support.annotation.StringRes
		public static final int upload_represent_agree = 2132084590;
		@android.support.annotation.StringRes
		public static final int url_error = 2132084591;
		/**
		 * Three rules meet here. A shorter prefix comes first, so use precedes useLess. 'L' (0x4C)
		 * sorts before '_' (0x5F), so useLess precedes use_coupons. 'r' (0x72) sorts after '_', so
		 * userOrpwdIsWong follows use_state. The values run 2132084592, 2132084593, then on
		 * through use_coupons at 2132084594.
		 */
		@android.support.annotation.StringRes
		public static final int use = 2132084592;
		@android.support.annotation.StringRes
		public static final int useLess = 2132084593;
		@android.support.annotation.StringRes
		public static final int use_coupons = 2132084594;
		@android.support.annotation.StringRes
		public static final int use_coupons_two = 2132084595;
		@android.support.annotation.StringRes
		public static final int use_state = 2132084596;
		@android.support.annotation.StringRes
		public static final int userOrpwdIsWong = 2132084597;
		@android.support.annotation.StringRes
		public static final int user_comment = 2132084598;
		@android.support.annotation.StringRes
		public static final int user_dynamic = 2132084599;
		@android.support.annotation.StringRes
		public static final int user_icon_download_failed = 2132084600;
		@android.support.annotation.StringRes
		public static final int user_protocol = 2132084601;
		@android.support.annotation.StringRes
		public static final int username = 2132084602;
		@android.support.annotation.StringRes
		public static final int vedio_error = 2132084603;
		@android.support.annotation.StringRes
		public static final int video_creating_info = 2132084604;
		@android.support.annotation.StringRes
		public static final int video_message = 2132084605;
		@android.support.annotation.StringRes
		public static final int vip = 2132084606;
		@android.support.annotation.StringRes
		public static final int vip_be_left_day = 2132084607;
		@android.support.annotation.StringRes
		public static final int vip_book_detail_open_up = 2132084608;
		@android.support.annotation.StringRes
		public static final int vip_book_detail_over_time = 2132084609;
		@android.support.annotation.StringRes
		public static final int vip_book_detail_renew = 2132084610;
		@android.support.annotation.StringRes
		public static final int vip_book_downloading = 2132084611;
		@android.support.annotation.StringRes
		public static final int vip_book_free = 2132084612;
		@android.support.annotation.StringRes
		public static final int vip_book_store = 2132084613;
		@android.support.annotation.StringRes
		public static final int vip_book_title = 2132084614;
		@android.support.annotation.StringRes
		public static final int vip_give_content = 2132084615;
		@android.support.annotation.StringRes
		public static final int vip_one_month = 2132084616;
		@android.support.annotation.StringRes
		public static final int vip_one_year = 2132084617;
		@android.support.annotation.StringRes
		public static final int vip_open_over_time = 2132084618;
		@android.support.annotation.StringRes
		public static final int vip_open_up = 2132084619;
		@android.support.annotation.StringRes
		public static final int vip_open_up_description = 2132084620;
		@android.support.annotation.StringRes
		public static final int vip_pay_agree_one = 2132084621;
		@android.support.annotation.StringRes
		public static final int vip_pay_agree_two = 2132084622;
		@android.support.annotation.StringRes
		public static final int vip_pay_tip = 2132084623;
		@android.support.annotation.StringRes
		public static final int vip_re_new = 2132084624;
		@android.support.annotation.StringRes
		public static final int vip_read_free = 2132084625;
		@android.support.annotation.StringRes
		public static final int vip_receive = 2132084626;
		@android.support.annotation.StringRes
		public static final int vip_receive_day = 2132084627;
		@android.support.annotation.StringRes
		public static final int vip_receive_day_two = 2132084628;
		@android.support.annotation.StringRes
		public static final int vip_recharge_dialog_tip_five = 2132084629;
		@android.support.annotation.StringRes
		public static final int vip_recharge_dialog_tip_four = 2132084630;
		@android.support.annotation.StringRes
		public static final int vip_recharge_dialog_tip_one = 2132084631;
		@android.support.annotation.StringRes
		public static final int vip_recharge_dialog_tip_three = 2132084632;
		@android.support.annotation.StringRes
		public static final int vip_recharge_dialog_tip_two = 2132084633;
		@android.support.annotation.StringRes
		public static final int vip_sign_tip = 2132084634;
		@android.support.annotation.StringRes
		public static final int vip_sign_tip_two = 2132084635;
		@android.support.annotation.StringRes
		public static final int vip_three_month = 2132084636;
		@android.support.annotation.StringRes
		public static final int wait = 2132084637;
		@android.support.annotation.StringRes
		public static final int waiting_for_a_long_time = 2132084638;
		@android.support.annotation.StringRes
		public static final int wechat_login = 2132084639;
		@android.support.annotation.StringRes
		public static final int wechat_name = 2132084640;
		@android.support.annotation.StringRes
		public static final int wechat_tip = 2132084641;
		@android.support.annotation.StringRes
		public static final int weibo_login = 2132084642;
		@android.support.annotation.StringRes
		public static final int weixin_pay_failed = 2132084643;
		@android.support.annotation.StringRes
		public static final int weixin_pay_result = 2132084644;
		@android.support.annotation.StringRes
		public static final int weixin_pay_results = 2132084645;
		@android.support.annotation.StringRes
		public static final int weixin_uninstall = 2132084646;
		@android.support.annotation.StringRes
		public static final int whether_forget_password = 2132084647;
		@android.support.annotation.StringRes
		public static final int woman = 2132084648;
		@android.support.annotation.StringRes
		public static final int wonderful_comment = 2132084649;
		@android.support.annotation.StringRes
		public static final int words_of_advice = 2132084650;
		@android.support.annotation.StringRes
		public static final int working_time = 2132084651;
		@android.support.annotation.StringRes
		public static final int worng_share = 2132084652;
		@android.support.annotation.StringRes
		public static final int write_comment = 2132084653;
		@android.support.annotation.StringRes
		public static final int wu_xiao_parameter = 2132084654;
		@android.support.annotation.StringRes
		public static final int xhy_lesson_auth = 2132084655;
		@android.support.annotation.StringRes
		public static final int xhy_lesson_beizhu = 2132084656;
		@android.support.annotation.StringRes
		public static final int xhy_lesson_beizhu2 = 2132084657;
		@android.support.annotation.StringRes
		public static final int xhy_login_account = 2132084658;
		@android.support.annotation.StringRes
		public static final int xhy_login_account_tip = 2132084659;
		@android.support.annotation.StringRes
		public static final int xhy_login_btn = 2132084660;
		@android.support.annotation.StringRes
		public static final int xhy_login_pwd = 2132084661;
		@android.support.annotation.StringRes
		public static final int xhy_login_pwd_check = 2132084662;
		@android.support.annotation.StringRes
		public static final int xhy_login_pwd_tip = 2132084663;
		@android.support.annotation.StringRes
		public static final int xhy_login_xeyi = 2132084664;
		@android.support.annotation.StringRes
		public static final int xhy_login_xeyi2 = 2132084665;
		@android.support.annotation.StringRes
		public static final int xiajia = 2132084666;
		@android.support.annotation.StringRes
		public static final int xiao_meng_message = 2132084667;
		@android.support.annotation.StringRes
		public static final int xiaoban = 2132084668;
		@android.support.annotation.StringRes
		public static final int xiaomeng_text = 2132084669;
		@android.support.annotation.StringRes
		public static final int xiazai = 2132084670;
		@android.support.annotation.StringRes
		public static final int xieti_title = 2132084671;
		@android.support.annotation.StringRes
		public static final int yao_tip_content = 2132084672;
		@android.support.annotation.StringRes
		public static final int yao_tip_title = 2132084673;
		@android.support.annotation.StringRes
		public static final int year = 2132084674;
		@android.support.annotation.StringRes
		public static final int year_old = 2132084675;
		@android.support.annotation.StringRes
		public static final int year_text = 2132084676;
		@android.support.annotation.StringRes
		public static final int yesterday = 2132084677;
		@android.support.annotation.StringRes
		public static final int you_are_invited = 2132084678;
		@android.support.annotation.StringRes
		public static final int your_mail = 2132084679;
		@android.support.annotation.StringRes
		public static final int your_suggestion = 2132084680;
		@android.support.annotation.StringRes
		public static final int zan = 2132084681;
		@android.support.annotation.StringRes
		public static final int zan_content = 2132084682;
		@android.support.annotation.StringRes
		public static final int zan_count = 2132084683;
		@android.support.annotation.StringRes
		public static final int zan_message = 2132084684;
		@android.support.annotation.StringRes
		public static final int zhangdan = 2132084685;
		@android.support.annotation.StringRes
		public static final int zhi = 2132084686;
		@android.support.annotation.StringRes
		public static final int zhiguan_renzhi = 2132084687;
		@android.support.annotation.StringRes
		public static final int zip_text = 2132084688;
		@android.support.annotation.StringRes
		public static final int zixun_text = 2132084689;
		@android.support.annotation.StringRes
		public static final int zixun_text_two = 2132084690;
		@android.support.annotation.StringRes
		public static final int zone_has_pay = 2132084691;
		@android.support.annotation.StringRes
		public static final int zone_pay = 2132084692;
		@android.support.annotation.StringRes
		public static final int zone_pay_dialog_price = 2132084693;
		@android.support.annotation.StringRes
		public static final int zone_pay_dialog_price_average = 2132084694;
		@android.support.annotation.StringRes
		public static final int zone_pay_dialog_priceold = 2132084695;
		@android.support.annotation.StringRes
		public static final int zone_pay_dialog_success = 2132084696;
		@android.support.annotation.StringRes
		public static final int zone_pay_notyet_vip = 2132084697;
		@android.support.annotation.StringRes
		public static final int zone_pay_record = 2132084698;
		@android.support.annotation.StringRes
		public static final int zone_pay_record_new = 2132084699;
		/**
		 * This is the last string. 2132084700 - 2132084416 = 284, so the fields cover entries
		 * 0x06C0 through 0x07DC. That is 285 fields with no gaps, in character-code order of their
		 * names.
		 */
		@android.support.annotation.StringRes
		public static final int zone_pay_vip = 2132084700;
  }

  /**
	 * Each field here is the ID of an integer resource, not the integer itself.
	 * abc_config_activityDefaultDur holds 2131558401, which is not a duration. Read the configured
	 * value through Resources.getInteger, which also picks the variant for the current device
	 * configuration.
	 */
  public static final class integer {

		@android.support.annotation.IntegerRes
		public static final int abc_config_activityDefaultDur = 2131558401;
		@android.support.annotation.IntegerRes
		public static final int abc_config_activityShortDur = 2131558402;
		@android.support.annotation.IntegerRes
		public static final int abc_max_action_buttons = 2131558403;
		@android.support.annotation.IntegerRes
		public static final int app_bar_elevation_anim_duration = 2131558404;
		@android.support.annotation.IntegerRes
		public static final int block_canary_max_stored_count = 2131558405;
		@android.support.annotation.IntegerRes
		public static final int bottom_sheet_slide_duration = 2131558406;
		@android.support.annotation.IntegerRes
		public static final int cancel_button_image_alpha = 2131558407;
		@android.support.annotation.IntegerRes
		public static final int config_tooltipAnimTime = 2131558408;
		@android.support.annotation.IntegerRes
		public static final int design_snackbar_text_max_lines = 2131558409;
		@android.support.annotation.IntegerRes
		public static final int duration_time = 2131558410;
		@android.support.annotation.IntegerRes
		public static final int half_duration_time = 2131558411;
		@android.support.annotation.IntegerRes
		public static final int hide_password_duration = 2131558412;
		@android.support.annotation.IntegerRes
		public static final int show_password_duration = 2131558413;
		/**
		 * This is the last entry of this type. 2131558414 - 2131558401 = 13, so the fourteen
		 * fields run from entry 0x0001 to 0x000E in steps of 1, in name order. Neighbouring values
		 * leave no free slot between them, so a number here is only meaningful next to the names
		 * it was built with. Where a lasting key is needed in storage or on the wire, keep the
		 * name rather than the number.
		 */
		@android.support.annotation.IntegerRes
		public static final int status_bar_notification_info_maxnum = 2131558414;
  }

  /**
	 * These are IDs for views and actions, the kind passed to findViewById or compared against a
	 * clicked item's ID. The same entry index in another nested class still gives a different
	 * number because the type byte differs. The first field here is 0x7F0C0001, while the first
	 * integer field is 0x7F0D0001. The two differ only in the type byte, 0x0C against 0x0D.
	 * Comparing an ID from this class with one from integer or string therefore never matches by
	 * accident, even when their low 16 bits are equal.
	 */
  public static final class id {
    /**
  	 * The nested class name is used as it stands. Callers refer to these ids as R2.id_2.name, so
  	 * renaming the class breaks every such reference.
  	 */
    /**
       * Every member is a static final int with a constant initializer, so the compiler copies each
       * value into any class that reads it. A changed value here does not reach a class compiled
       * against the old one until that class is rebuilt too. Because they are constants, these names
       * can also serve as case labels in a switch on a view id.
       */
    /**
       * Every entry is a static final int with a constant initializer. That lets an entry serve as a
       * case label in a switch or as an annotation argument, which a non-final field could not.
       */
    /**
       * Follows the same rules as drawable: the values are consecutive, ascending by field name, and
       * unique. Its values come from a separate range, 2131495750 to 2131495902. Here the second
       * byte is 0x0C instead of 0x09, so none of them can collide with a drawable value.
       */

		@android.support.annotation.IdRes
		public static final int __leak_canary_action = 2131492865;
		@android.support.annotation.IdRes
		public static final int __leak_canary_display_leak_failure = 2131492866;
		@android.support.annotation.IdRes
		public static final int __leak_canary_display_leak_list = 2131492867;
		@android.support.annotation.IdRes
		public static final int __leak_canary_row_connector = 2131492868;
		@android.support.annotation.IdRes
		public static final int __leak_canary_row_more = 2131492869;
		@android.support.annotation.IdRes
		public static final int __leak_canary_row_text = 2131492870;
		@android.support.annotation.IdRes
		public static final int __leak_canary_row_time = 2131492871;
		@android.support.annotation.IdRes
		public static final int ab_process_txt = 2131492872;
		@android.support.annotation.IdRes
		public static final int ab_seek_bar = 2131492873;
		@android.support.annotation.IdRes
		public static final int about_app_name = 2131492874;
		/**
		 * "ac_" sorts before "act" because '_' (0x5F) is lower than 't' (0x74). That is why
		 * ac_back through ac_top_view get smaller IDs than action0 and every action_ field.
		 */
		@android.support.annotation.IdRes
		public static final int ac_back = 2131492875;
		@android.support.annotation.IdRes
		public static final int ac_book_list_frame = 2131492876;
		@android.support.annotation.IdRes
		public static final int ac_classify_book_type = 2131492877;
		@android.support.annotation.IdRes
		public static final int ac_classify_book_type_select = 2131492878;
		@android.support.annotation.IdRes
		public static final int ac_close = 2131492879;
		@android.support.annotation.IdRes
		public static final int ac_commentComplete = 2131492880;
		@android.support.annotation.IdRes
		public static final int ac_commentEdit = 2131492881;
		@android.support.annotation.IdRes
		public static final int ac_commentLimit = 2131492882;
		@android.support.annotation.IdRes
		public static final int ac_top_view = 2131492883;
		/**
		 * '0' (0x30) sorts before '_' (0x5F), so action0 takes 2131492884 ahead of action_bar at
		 * 2131492885. Likewise action_fast comes before action_fast1 through action_fast4 because
		 * the shorter name is a prefix of the longer ones.
		 */
		@android.support.annotation.IdRes
		public static final int action0 = 2131492884;
		@android.support.annotation.IdRes
		public static final int action_bar = 2131492885;
		@android.support.annotation.IdRes
		public static final int action_bar_activity_content = 2131492886;
		@android.support.annotation.IdRes
		public static final int action_bar_container = 2131492887;
		@android.support.annotation.IdRes
		public static final int action_bar_root = 2131492888;
		@android.support.annotation.IdRes
		public static final int action_bar_spinner = 2131492889;
		@android.support.annotation.IdRes
		public static final int action_bar_subtitle = 2131492890;
		@android.support.annotation.IdRes
		public static final int action_bar_title = 2131492891;
		@android.support.annotation.IdRes
		public static final int action_container = 2131492892;
		@android.support.annotation.IdRes
		public static final int action_context_bar = 2131492893;
		@android.support.annotation.IdRes
		public static final int action_copy = 2131492894;
		@android.support.annotation.IdRes
		public static final int action_delete = 2131492895;
		@android.support.annotation.IdRes
		public static final int action_discriminate_picture = 2131492896;
		@android.support.annotation.IdRes
		public static final int action_divider = 2131492897;
		@android.support.annotation.IdRes
		public static final int action_fast = 2131492898;
		@android.support.annotation.IdRes
		public static final int action_fast1 = 2131492899;
		@android.support.annotation.IdRes
		public static final int action_fast2 = 2131492900;
		@android.support.annotation.IdRes
		public static final int action_fast3 = 2131492901;
		@android.support.annotation.IdRes
		public static final int action_fast4 = 2131492902;
		@android.support.annotation.IdRes
		public static final int action_image = 2131492903;
		@android.support.annotation.IdRes
		public static final int action_menu_divider = 2131492904;
		@android.support.annotation.IdRes
		public static final int action_menu_presenter = 2131492905;
		@android.support.annotation.IdRes
		public static final int action_mode_bar = 2131492906;
		@android.support.annotation.IdRes
		public static final int action_mode_bar_stub = 2131492907;
		/**
		 * This is the last view ID. 2131492908 - 2131492865 = 43, so the forty-four fields cover
		 * entries 0x0001 through 0x002C in steps of 1. As with the other classes, the number is
		 * only meaningful next to the names it was built with. Anything kept across runs should
		 * hold the name instead.
		 */
		@android.support.annotation.IdRes
		public static final int action_mode_close_button = 2131492908;

		@IdRes
		public static final int go_exchange = 0x7f0c02f8;
		@IdRes
		public static final int gone = 0x7f0c02f9;
		@IdRes
		public static final int googleplus_login = 0x7f0c02fa;
		@IdRes
		public static final int grade = 0x7f0c02fb;
		@IdRes
		public static final int gray_view = 0x7f0c02fc;
		@IdRes
		public static final int grid = 0x7f0c02fd;
		@IdRes
		public static final int grid_view = 0x7f0c02fe;
		@IdRes
		public static final int group_edit_book = 0x7f0c02ff;
		@IdRes
		public static final int group_makebook = 0x7f0c0300;
		@IdRes
		public static final int group_purchase_history = 0x7f0c0301;
		@IdRes
		public static final int group_update = 0x7f0c0302;
		@IdRes
		public static final int guide_indicator = 0x7f0c0303;
		@IdRes
		public static final int gv_book_tag = 0x7f0c0304;
		@IdRes
		public static final int gv_choose_other_tag = 0x7f0c0305;
		@IdRes
		public static final int gv_knowledge_tree = 0x7f0c0306;
		@IdRes
		public static final int gv_my_attention = 0x7f0c0307;
		@IdRes
		public static final int gv_photo = 0x7f0c0308;
		@IdRes
		public static final int have_new_coupon = 0x7f0c0309;
		@IdRes
		public static final int head_arrowImageView = 0x7f0c030a;
		@IdRes
		public static final int head_contentLayout = 0x7f0c030b;
		@IdRes
		public static final int head_lastUpdatedTextView = 0x7f0c030c;
		@IdRes
		public static final int head_progressBar = 0x7f0c030d;
		@IdRes
		public static final int head_tipsTextView = 0x7f0c030e;
		@IdRes
		public static final int headerContent = 0x7f0c030f;
		@IdRes
		public static final int help_btn = 0x7f0c0310;
		@IdRes
		public static final int history_item = 0x7f0c0311;
		@IdRes
		public static final int history_list = 0x7f0c0312;
		/**
		 * Names in this list differ only in case and separators, as with home, home_btn and
		 * homeAsUp. Pick the constant by its exact spelling; neighbouring names are separate ids
		 * with separate values.
		 */
		@IdRes
		public static final int home = 0x7f0c0313;
		@IdRes
		public static final int homeAsUp = 0x7f0c0314;
		@IdRes
		public static final int home_btn = 0x7f0c0315;
		@IdRes
		public static final int home_image = 0x7f0c0316;
		@IdRes
		public static final int home_image_vi = 0x7f0c0317;
		@IdRes
		public static final int horizontal = 0x7f0c0318;
		@IdRes
		public static final int hs_res = 0x7f0c0319;
		@IdRes
		public static final int hsv_photos = 0x7f0c031a;
		@IdRes
		public static final int iac_next_progress = 0x7f0c031b;
		@IdRes
		public static final int iac_next_set = 0x7f0c031c;
		@IdRes
		public static final int iac_next_wave = 0x7f0c031d;
		@IdRes
		public static final int iac_previous = 0x7f0c031e;
		@IdRes
		public static final int iac_previous_progress = 0x7f0c031f;
		@IdRes
		public static final int iac_previous_wave = 0x7f0c0320;
		@IdRes
		public static final int iamge_back = 0x7f0c0321;
		@IdRes
		public static final int ibHome = 0x7f0c0322;
		@IdRes
		public static final int ib_del = 0x7f0c0323;
		@IdRes
		public static final int ibtn_iKnow = 0x7f0c0324;
		@IdRes
		public static final int ic_title = 0x7f0c0325;
		@IdRes
		public static final int ic_title_rl = 0x7f0c0326;
		@IdRes
		public static final int icon = 0x7f0c0327;
		@IdRes
		public static final int iconImage = 0x7f0c0328;
		@IdRes
		public static final int icon_aipay = 0x7f0c0329;
		@IdRes
		public static final int icon_group = 0x7f0c032a;
		@IdRes
		public static final int icon_new = 0x7f0c032b;
		@IdRes
		public static final int icon_qq = 0x7f0c032c;
		@IdRes
		public static final int icon_wechat = 0x7f0c032d;
		@IdRes
		public static final int identify_loading_progress = 0x7f0c032e;
		@IdRes
		public static final int ifRoom = 0x7f0c032f;
		@IdRes
		public static final int ijk_audio_player = 0x7f0c0330;
		@IdRes
		public static final int il_label_name = 0x7f0c0331;
		/**
		 * Names are kept exactly as declared, including spellings such as imgage_view and
		 * iamge_back. Correcting a spelling here without changing every reference and the matching
		 * resource name breaks compilation or lookup.
		 */
		@IdRes
		public static final int image = 0x7f0c0332;
		@IdRes
		public static final int imageClickContent = 0x7f0c0333;
		@IdRes
		public static final int imageClickType = 0x7f0c0334;
		@IdRes
		public static final int imageView1 = 0x7f0c0335;
		@IdRes
		public static final int imageView2 = 0x7f0c0336;
		@IdRes
		public static final int image_grid = 0x7f0c0337;
		@IdRes
		public static final int image_key = 0x7f0c0338;
		@IdRes
		public static final int image_logo = 0x7f0c0339;
		@IdRes
		public static final int image_main = 0x7f0c033a;
		@IdRes
		public static final int image_move = 0x7f0c033b;
		@IdRes
		public static final int image_sun = 0x7f0c033c;
		@IdRes
		public static final int image_wall_gallery = 0x7f0c033d;
		@IdRes
		public static final int imageview_icon = 0x7f0c033e;
		@IdRes
		public static final int imageview_join_qq_group = 0x7f0c033f;
		@IdRes
		public static final int imageview_quick_login_back = 0x7f0c0340;
		@IdRes
		public static final int imageview_recharge = 0x7f0c0341;
		@IdRes
		public static final int img = 0x7f0c0342;
		@IdRes
		public static final int imgBtnCancel = 0x7f0c0343;
		@IdRes
		public static final int imgBtnClose = 0x7f0c0344;
		@IdRes
		public static final int imgClose = 0x7f0c0345;
		@IdRes
		public static final int imgExpand = 0x7f0c0346;
		@IdRes
		public static final int imgIcon = 0x7f0c0347;
		@IdRes
		public static final int imgInde = 0x7f0c0348;
		@IdRes
		public static final int imgMy = 0x7f0c0349;
		@IdRes
		public static final int imgRecommend = 0x7f0c034a;
		@IdRes
		public static final int imgResult = 0x7f0c034b;
		@IdRes
		public static final int imgSelect = 0x7f0c034c;
		@IdRes
		public static final int imgType = 0x7f0c034d;
		@IdRes
		public static final int imgUpset = 0x7f0c034e;
		@IdRes
		public static final int img_has_message = 0x7f0c034f;
		@IdRes
		public static final int img_has_new_message = 0x7f0c0350;
		@IdRes
		public static final int img_msg_isimportant = 0x7f0c0351;
		@IdRes
		public static final int img_msg_received = 0x7f0c0352;
		@IdRes
		public static final int img_msg_sender_logo = 0x7f0c0353;
		@IdRes
		public static final int img_my_logo = 0x7f0c0354;
		@IdRes
		public static final int img_search_icon = 0x7f0c0355;
		@IdRes
		public static final int imgage_view = 0x7f0c0356;
		@IdRes
		public static final int includeLoad = 0x7f0c0357;
		@IdRes
		public static final int indicator = 0x7f0c0358;
		@IdRes
		public static final int indicator1 = 0x7f0c0359;
		@IdRes
		public static final int indicator2 = 0x7f0c035a;
		@IdRes
		public static final int indicator3 = 0x7f0c035b;
		@IdRes
		public static final int info = 0x7f0c035c;
		@IdRes
		public static final int input_login_account = 0x7f0c035d;
		@IdRes
		public static final int input_mobile_quick_account = 0x7f0c035e;
		@IdRes
		public static final int instagram_login = 0x7f0c035f;
		@IdRes
		public static final int invisible = 0x7f0c0360;
		@IdRes
		public static final int ip_gift_img = 0x7f0c0361;
		@IdRes
		public static final int iscancomment = 0x7f0c0362;
		@IdRes
		public static final int isee = 0x7f0c0363;
		@IdRes
		public static final int italic = 0x7f0c0364;
		@IdRes
		public static final int item1_layout = 0x7f0c0365;
		@IdRes
		public static final int item2_layout = 0x7f0c0366;
		@IdRes
		public static final int item3_layout = 0x7f0c0367;
		@IdRes
		public static final int item_name = 0x7f0c0368;
		@IdRes
		public static final int item_touch_helper_previous_elevation = 0x7f0c0369;
		/**
		 * Here the camel-case iv names (ivAdd, ivBack) sort before the iv_ names (iv_add,
		 * iv_back). That matches ordinal string ordering, where an uppercase letter comes before
		 * the underscore. So ivBack and iv_back are two separate ids, 0x7f0c0372 and 0x7f0c03be.
		 */
		@IdRes
		public static final int iv = 0x7f0c036a;
		@IdRes
		public static final int iv3 = 0x7f0c036b;
		@IdRes
		public static final int iv4 = 0x7f0c036c;
		@IdRes
		public static final int ivAdd = 0x7f0c036d;
		@IdRes
		public static final int ivAds = 0x7f0c036e;
		@IdRes
		public static final int ivArt = 0x7f0c036f;
		@IdRes
		public static final int ivArt2 = 0x7f0c0370;
		@IdRes
		public static final int ivAvatar = 0x7f0c0371;
		@IdRes
		public static final int ivBack = 0x7f0c0372;
		@IdRes
		public static final int ivBook = 0x7f0c0373;
		@IdRes
		public static final int ivBookIcon = 0x7f0c0374;
		@IdRes
		public static final int ivBtnBack = 0x7f0c0375;
		@IdRes
		public static final int ivBtnForward = 0x7f0c0376;
		@IdRes
		public static final int ivBtnStart = 0x7f0c0377;
		@IdRes
		public static final int ivCancal = 0x7f0c0378;
		@IdRes
		public static final int ivCheck = 0x7f0c0379;
		@IdRes
		public static final int ivClass = 0x7f0c037a;
		@IdRes
		public static final int ivClear = 0x7f0c037b;
		@IdRes
		public static final int ivClose = 0x7f0c037c;
		@IdRes
		public static final int ivConner = 0x7f0c037d;
		@IdRes
		public static final int ivCover = 0x7f0c037e;
		@IdRes
		public static final int ivDb = 0x7f0c037f;
		@IdRes
		public static final int ivDel = 0x7f0c0380;
		@IdRes
		public static final int ivHeadImage = 0x7f0c0381;
		@IdRes
		public static final int ivHeadImage1 = 0x7f0c0382;
		@IdRes
		public static final int ivHeadImage2 = 0x7f0c0383;
		@IdRes
		public static final int ivHeadImage3 = 0x7f0c0384;
		@IdRes
		public static final int ivHide = 0x7f0c0385;
		@IdRes
		public static final int ivIcon = 0x7f0c0386;
		@IdRes
		public static final int ivLesson = 0x7f0c0387;
		@IdRes
		public static final int ivLocal = 0x7f0c0388;
		@IdRes
		public static final int ivLock = 0x7f0c0389;
		@IdRes
		public static final int ivMenu = 0x7f0c038a;
		@IdRes
		public static final int ivMine = 0x7f0c038b;
		@IdRes
		public static final int ivNotips = 0x7f0c038c;
		@IdRes
		public static final int ivPoint = 0x7f0c038d;
		@IdRes
		public static final int ivPoint2 = 0x7f0c038e;
		@IdRes
		public static final int ivPrepare = 0x7f0c038f;
		@IdRes
		public static final int ivPrepare2 = 0x7f0c0390;
		@IdRes
		public static final int ivSearch = 0x7f0c0391;
		@IdRes
		public static final int ivShare = 0x7f0c0392;
		@IdRes
		public static final int ivShow = 0x7f0c0393;
		@IdRes
		public static final int ivStar1 = 0x7f0c0394;
		@IdRes
		public static final int ivStar2 = 0x7f0c0395;
		@IdRes
		public static final int ivStar3 = 0x7f0c0396;
		@IdRes
		public static final int ivStar4 = 0x7f0c0397;
		@IdRes
		public static final int ivStar5 = 0x7f0c0398;
		@IdRes
		public static final int ivStep = 0x7f0c0399;
		@IdRes
		public static final int ivStep2 = 0x7f0c039a;
		@IdRes
		public static final int ivTarget = 0x7f0c039b;
		@IdRes
		public static final int ivTarget2 = 0x7f0c039c;
		@IdRes
		public static final int ivTime = 0x7f0c039d;
		@IdRes
		public static final int ivTip3 = 0x7f0c039e;
		@IdRes
		public static final int ivTip4 = 0x7f0c039f;
		@IdRes
		public static final int ivTopNum = 0x7f0c03a0;
		@IdRes
		public static final int ivWorks = 0x7f0c03a1;
		@IdRes
		public static final int ivWorks2 = 0x7f0c03a2;
		@IdRes
		public static final int iv_account_regist = 0x7f0c03a3;
		@IdRes
		public static final int iv_account_type = 0x7f0c03a4;
		@IdRes
		public static final int iv_activity = 0x7f0c03a5;
		@IdRes
		public static final int iv_add = 0x7f0c03a6;
		@IdRes
		public static final int iv_add_book = 0x7f0c03a7;
		@IdRes
		public static final int iv_add_comment = 0x7f0c03a8;
		@IdRes
		public static final int iv_add_face_record = 0x7f0c03a9;
		@IdRes
		public static final int iv_add_link = 0x7f0c03aa;
		@IdRes
		public static final int iv_add_open_close = 0x7f0c03ab;
		@IdRes
		public static final int iv_add_page = 0x7f0c03ac;
		@IdRes
		public static final int iv_add_picture = 0x7f0c03ad;
		@IdRes
		public static final int iv_add_record = 0x7f0c03ae;
		@IdRes
		public static final int iv_add_topic = 0x7f0c03af;
		@IdRes
		public static final int iv_add_video = 0x7f0c03b0;
		@IdRes
		public static final int iv_advertising_icon = 0x7f0c03b1;
		@IdRes
		public static final int iv_album = 0x7f0c03b2;
		@IdRes
		public static final int iv_album_help = 0x7f0c03b3;
		@IdRes
		public static final int iv_answer = 0x7f0c03b4;
		@IdRes
		public static final int iv_answer_tip = 0x7f0c03b5;
		@IdRes
		public static final int iv_ar = 0x7f0c03b6;
		@IdRes
		public static final int iv_ar_offline = 0x7f0c03b7;
		@IdRes
		public static final int iv_ar_reset = 0x7f0c03b8;
		@IdRes
		public static final int iv_arrow = 0x7f0c03b9;
		@IdRes
		public static final int iv_audio_animation = 0x7f0c03ba;
		@IdRes
		public static final int iv_audio_prepare_animation = 0x7f0c03bb;
		@IdRes
		public static final int iv_avatar = 0x7f0c03bc;
		@IdRes
		public static final int iv_avatar_enter = 0x7f0c03bd;
		@IdRes
		public static final int iv_back = 0x7f0c03be;
		@IdRes
		public static final int iv_back_download = 0x7f0c03bf;
		@IdRes
		public static final int iv_back_recommend = 0x7f0c03c0;
		@IdRes
		public static final int iv_backloading = 0x7f0c03c1;
		@IdRes
		public static final int iv_baike = 0x7f0c03c2;
		@IdRes
		public static final int iv_banner = 0x7f0c03c3;
		@IdRes
		public static final int iv_battery = 0x7f0c03c4;
		@IdRes
		public static final int iv_bg = 0x7f0c03c5;
		@IdRes
		public static final int iv_blur = 0x7f0c03c6;
		@IdRes
		public static final int iv_book_avatar = 0x7f0c03c7;
		@IdRes
		public static final int iv_book_category = 0x7f0c03c8;
		@IdRes
		public static final int iv_book_cover = 0x7f0c03c9;
		@IdRes
		public static final int iv_book_cover1 = 0x7f0c03ca;
		@IdRes
		public static final int iv_book_cover_bg = 0x7f0c03cb;
		@IdRes
		public static final int iv_book_cover_one = 0x7f0c03cc;
		@IdRes
		public static final int iv_book_cover_three = 0x7f0c03cd;
		@IdRes
		public static final int iv_book_cover_two = 0x7f0c03ce;
		@IdRes
		public static final int iv_book_guide = 0x7f0c03cf;
		@IdRes
		public static final int iv_book_icon = 0x7f0c03d0;
		@IdRes
		public static final int iv_book_image = 0x7f0c03d1;
		@IdRes
		public static final int iv_book_item = 0x7f0c03d2;
		@IdRes
		public static final int iv_book_marker = 0x7f0c03d3;
		@IdRes
		public static final int iv_book_marker_rl = 0x7f0c03d4;
		@IdRes
		public static final int iv_book_mask = 0x7f0c03d5;
		@IdRes
		public static final int iv_book_state = 0x7f0c03d6;
		@IdRes
		public static final int iv_book_store_cover = 0x7f0c03d7;
		@IdRes
		public static final int iv_book_try = 0x7f0c03d8;
		@IdRes
		public static final int iv_book_type = 0x7f0c03d9;
		@IdRes
		public static final int iv_bookmy = 0x7f0c03da;
		@IdRes
		public static final int iv_bookshelf = 0x7f0c03db;
		@IdRes
		public static final int iv_bookstore = 0x7f0c03dc;
		@IdRes
		public static final int iv_buy = 0x7f0c03dd;
		@IdRes
		public static final int iv_buy_way = 0x7f0c03de;
		@IdRes
		public static final int iv_camera = 0x7f0c03df;
		@IdRes
		public static final int iv_camera_shoot = 0x7f0c03e0;
		@IdRes
		public static final int iv_camera_switch = 0x7f0c03e1;
		@IdRes
		public static final int iv_camera_take = 0x7f0c03e2;
		@IdRes
		public static final int iv_cancel = 0x7f0c03e3;
		@IdRes
		public static final int iv_card_answer = 0x7f0c03e4;
		@IdRes
		public static final int iv_category_arrow = 0x7f0c03e5;
		@IdRes
		public static final int iv_category_icon = 0x7f0c03e6;
		@IdRes
		public static final int iv_chatcontent = 0x7f0c03e7;
		@IdRes
		public static final int iv_check = 0x7f0c03e8;
		@IdRes
		public static final int iv_class = 0x7f0c03e9;
		@IdRes
		public static final int iv_classify_guide_location = 0x7f0c03ea;
		@IdRes
		public static final int iv_classify_guide_location3 = 0x7f0c03eb;
		@IdRes
		public static final int iv_classify_guide_text = 0x7f0c03ec;
		@IdRes
		public static final int iv_clear = 0x7f0c03ed;
		@IdRes
		public static final int iv_clear_history = 0x7f0c03ee;
		@IdRes
		public static final int iv_click_read_guid = 0x7f0c03ef;
		@IdRes
		public static final int iv_close = 0x7f0c03f0;
		@IdRes
		public static final int iv_cognition = 0x7f0c03f1;
		@IdRes
		public static final int iv_collect = 0x7f0c03f2;
		@IdRes
		public static final int iv_color_egg = 0x7f0c03f3;
		@IdRes
		public static final int iv_comment = 0x7f0c03f4;
		@IdRes
		public static final int iv_comment_empty = 0x7f0c03f5;
		@IdRes
		public static final int iv_comment_zan = 0x7f0c03f6;
		@IdRes
		public static final int iv_commit = 0x7f0c03f7;
		@IdRes
		public static final int iv_content = 0x7f0c03f8;
		@IdRes
		public static final int iv_content_0 = 0x7f0c03f9;
		@IdRes
		public static final int iv_content_1 = 0x7f0c03fa;
		@IdRes
		public static final int iv_content_2 = 0x7f0c03fb;
		@IdRes
		public static final int iv_content_3 = 0x7f0c03fc;
		@IdRes
		public static final int iv_content_mongolia = 0x7f0c03fd;
		@IdRes
		public static final int iv_continue_read = 0x7f0c03fe;
		@IdRes
		public static final int iv_continue_read_1 = 0x7f0c03ff;
		@IdRes
		public static final int iv_count_dot = 0x7f0c0400;
		@IdRes
		public static final int iv_cover = 0x7f0c0401;
		@IdRes
		public static final int iv_custom = 0x7f0c0402;
		@IdRes
		public static final int iv_default = 0x7f0c0403;
		@IdRes
		public static final int iv_delete = 0x7f0c0404;
		@IdRes
		public static final int iv_delete_pic = 0x7f0c0405;
		@IdRes
		public static final int iv_detail_download = 0x7f0c0406;
		@IdRes
		public static final int iv_dialog_back = 0x7f0c0407;
		@IdRes
		public static final int iv_dialog_close = 0x7f0c0408;
		@IdRes
		public static final int iv_dialog_delete = 0x7f0c0409;
		@IdRes
		public static final int iv_dialog_delete_main = 0x7f0c040a;
		@IdRes
		public static final int iv_dialog_select = 0x7f0c040b;
		@IdRes
		public static final int iv_dialog_share = 0x7f0c040c;
		@IdRes
		public static final int iv_dialog_share_main = 0x7f0c040d;
		@IdRes
		public static final int iv_diy_readme = 0x7f0c040e;
		@IdRes
		public static final int iv_down_arrow = 0x7f0c040f;
		@IdRes
		public static final int iv_down_icon = 0x7f0c0410;
		@IdRes
		public static final int iv_download_state = 0x7f0c0411;
		@IdRes
		public static final int iv_dream_moments_1 = 0x7f0c0412;
		@IdRes
		public static final int iv_dream_moments_2 = 0x7f0c0413;
		@IdRes
		public static final int iv_dream_moments_3 = 0x7f0c0414;
		@IdRes
		public static final int iv_dream_moments_layout = 0x7f0c0415;
		@IdRes
		public static final int iv_dreamer = 0x7f0c0416;
		@IdRes
		public static final int iv_drop_1 = 0x7f0c0417;
		@IdRes
		public static final int iv_drop_2 = 0x7f0c0418;
		@IdRes
		public static final int iv_dynamic_zan = 0x7f0c0419;
		@IdRes
		public static final int iv_edit = 0x7f0c041a;
		@IdRes
		public static final int iv_edit_book = 0x7f0c041b;
		@IdRes
		public static final int iv_edit_list = 0x7f0c041c;
		@IdRes
		public static final int iv_education = 0x7f0c041d;
		@IdRes
		public static final int iv_egg = 0x7f0c041e;
		@IdRes
		public static final int iv_email = 0x7f0c041f;
		@IdRes
		public static final int iv_exit = 0x7f0c0420;
		@IdRes
		public static final int iv_explore = 0x7f0c0421;
		@IdRes
		public static final int iv_feedback = 0x7f0c0422;
		@IdRes
		public static final int iv_finish = 0x7f0c0423;
		@IdRes
		public static final int iv_first = 0x7f0c0424;
		@IdRes
		public static final int iv_first_content = 0x7f0c0425;
		@IdRes
		public static final int iv_first_dot = 0x7f0c0426;
		@IdRes
		public static final int iv_first_type_pic = 0x7f0c0427;
		@IdRes
		public static final int iv_five_dot = 0x7f0c0428;
		@IdRes
		public static final int iv_found = 0x7f0c0429;
		@IdRes
		public static final int iv_fourth_dot = 0x7f0c042a;
		@IdRes
		public static final int iv_full_screen = 0x7f0c042b;
		@IdRes
		public static final int iv_fuwei = 0x7f0c042c;
		@IdRes
		public static final int iv_fuwei_help = 0x7f0c042d;
		@IdRes
		public static final int iv_game = 0x7f0c042e;
		@IdRes
		public static final int iv_gather = 0x7f0c042f;
		@IdRes
		public static final int iv_get_present = 0x7f0c0430;
		@IdRes
		public static final int iv_go = 0x7f0c0431;
		@IdRes
		public static final int iv_gold_anim = 0x7f0c0432;
		@IdRes
		public static final int iv_goodbye = 0x7f0c0433;
		@IdRes
		public static final int iv_google = 0x7f0c0434;
		@IdRes
		public static final int iv_grade_item = 0x7f0c0435;
		@IdRes
		public static final int iv_guide = 0x7f0c0436;
		@IdRes
		public static final int iv_has_album = 0x7f0c0437;
		@IdRes
		public static final int iv_has_unload = 0x7f0c0438;
		@IdRes
		public static final int iv_head = 0x7f0c0439;
		@IdRes
		public static final int iv_head_share = 0x7f0c043a;
		@IdRes
		public static final int iv_icon = 0x7f0c043b;
		@IdRes
		public static final int iv_icon_news = 0x7f0c043c;
		@IdRes
		public static final int iv_image = 0x7f0c043d;
		@IdRes
		public static final int iv_inform_item = 0x7f0c043e;
		@IdRes
		public static final int iv_inner_loading = 0x7f0c043f;
		@IdRes
		public static final int iv_isli = 0x7f0c0440;
		@IdRes
		public static final int iv_item = 0x7f0c0441;
		@IdRes
		public static final int iv_item_icon = 0x7f0c0442;
		@IdRes
		public static final int iv_junshi = 0x7f0c0443;
		@IdRes
		public static final int iv_knowledge = 0x7f0c0444;
		@IdRes
		public static final int iv_label = 0x7f0c0445;
		@IdRes
		public static final int iv_last = 0x7f0c0446;
		@IdRes
		public static final int iv_left = 0x7f0c0447;
		@IdRes
		public static final int iv_left_help = 0x7f0c0448;
		@IdRes
		public static final int iv_level = 0x7f0c0449;
		@IdRes
		public static final int iv_level_name = 0x7f0c044a;
		@IdRes
		public static final int iv_light_control = 0x7f0c044b;
		@IdRes
		public static final int iv_like = 0x7f0c044c;
		@IdRes
		public static final int iv_line = 0x7f0c044d;
		@IdRes
		public static final int iv_line2 = 0x7f0c044e;
		@IdRes
		public static final int iv_line_frame = 0x7f0c044f;
		@IdRes
		public static final int iv_listen = 0x7f0c0450;
		@IdRes
		public static final int iv_load = 0x7f0c0451;
		@IdRes
		public static final int iv_loading = 0x7f0c0452;
		@IdRes
		public static final int iv_loading_ani = 0x7f0c0453;
		@IdRes
		public static final int iv_loading_mun = 0x7f0c0454;
		@IdRes
		public static final int iv_loading_plane = 0x7f0c0455;
		@IdRes
		public static final int iv_loadtype = 0x7f0c0456;
		@IdRes
		public static final int iv_lock = 0x7f0c0457;
		@IdRes
		public static final int iv_lock_hand = 0x7f0c0458;
		@IdRes
		public static final int iv_lock_page = 0x7f0c0459;
		@IdRes
		public static final int iv_login_qq = 0x7f0c045a;
		@IdRes
		public static final int iv_login_sina_weibo = 0x7f0c045b;
		@IdRes
		public static final int iv_login_wechat = 0x7f0c045c;
		/**
		 * This is the last constant in the run, with entry index 0x045d, which is 1117. From 760
		 * to 1117 inclusive gives 358 consecutive ids in this class. Adding a field means taking a
		 * value that no other id in the same resource table already uses.
		 */
		@IdRes
		public static final int iv_look = 0x7f0c045d;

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

        /**
         * Each entry is one more than the entry before it, starting at 0x7f0c088f here. The names
         * run in ASCII order, with digits before uppercase, uppercase before underscore, and
         * underscore before lowercase. Inserting a name in the middle while keeping both rules
         * would shift the value of every later entry.
         */
        @IdRes
        public static final int tag_upload = 0x7f0c088f;
        @IdRes
        public static final int teach_cover_iv = 0x7f0c0890;
        @IdRes
        public static final int teach_plan_describe = 0x7f0c0891;
        @IdRes
        public static final int teach_plan_title = 0x7f0c0892;
        @IdRes
        public static final int teach_ugc_ll = 0x7f0c0893;
        @IdRes
        public static final int test_pic_bg = 0x7f0c0894;
        @IdRes
        public static final int test_progress = 0x7f0c0895;
        /**
         * Worked offset: text is 0x7f0c0896, which is 0x896 - 0x88f = 7 entries after tag_upload.
         * It is the eighth value in this block.
         */
        @IdRes
        public static final int text = 0x7f0c0896;
        @IdRes
        public static final int text2 = 0x7f0c0897;
        @IdRes
        public static final int textNum = 0x7f0c0898;
        @IdRes
        public static final int textSpacerNoButtons = 0x7f0c0899;
        @IdRes
        public static final int textSpacerNoTitle = 0x7f0c089a;
        @IdRes
        public static final int textView = 0x7f0c089b;
        @IdRes
        public static final int textView1 = 0x7f0c089c;
        @IdRes
        public static final int textView2 = 0x7f0c089d;
        @IdRes
        public static final int text_input_password_toggle = 0x7f0c089e;
        @IdRes
        public static final int text_item = 0x7f0c089f;
        @IdRes
        public static final int text_my_level = 0x7f0c08a0;
        @IdRes
        public static final int text_one = 0x7f0c08a1;
        @IdRes
        public static final int text_two = 0x7f0c08a2;
        @IdRes
        public static final int textinput_counter = 0x7f0c08a3;
        @IdRes
        public static final int textinput_error = 0x7f0c08a4;
        @IdRes
        public static final int texture_view = 0x7f0c08a5;
        @IdRes
        public static final int textureview = 0x7f0c08a6;
        @IdRes
        public static final int textview_launch_time = 0x7f0c08a7;
        @IdRes
        public static final int textview_quick_login = 0x7f0c08a8;
        @IdRes
        public static final int themeBanner = 0x7f0c08a9;
        @IdRes
        public static final int themeBar = 0x7f0c08aa;
        @IdRes
        public static final int thumb = 0x7f0c08ab;
        @IdRes
        public static final int time = 0x7f0c08ac;
        @IdRes
        public static final int tip2_height = 0x7f0c08ad;
        @IdRes
        public static final int tip2_x = 0x7f0c08ae;
        @IdRes
        public static final int tip3_height = 0x7f0c08af;
        @IdRes
        public static final int tip3_x = 0x7f0c08b0;
        @IdRes
        public static final int tip4_height = 0x7f0c08b1;
        @IdRes
        public static final int tip4_x = 0x7f0c08b2;
        @IdRes
        public static final int tip_1 = 0x7f0c08b3;
        @IdRes
        public static final int tip_2 = 0x7f0c08b4;
        @IdRes
        public static final int tip_3 = 0x7f0c08b5;
        @IdRes
        public static final int tip_4 = 0x7f0c08b6;
        @IdRes
        public static final int title = 0x7f0c08b7;
        @IdRes
        public static final int titleDividerNoCustom = 0x7f0c08b8;
        @IdRes
        public static final int titleFrame = 0x7f0c08b9;
        @IdRes
        public static final int titleView = 0x7f0c08ba;
        @IdRes
        public static final int title_arrow = 0x7f0c08bb;
        @IdRes
        public static final int title_back = 0x7f0c08bc;
        @IdRes
        public static final int title_layout = 0x7f0c08bd;
        @IdRes
        public static final int title_left = 0x7f0c08be;
        @IdRes
        public static final int title_left_btn = 0x7f0c08bf;
        @IdRes
        public static final int title_list = 0x7f0c08c0;
        @IdRes
        public static final int title_name = 0x7f0c08c1;
        @IdRes
        public static final int title_right = 0x7f0c08c2;
        @IdRes
        public static final int title_right2 = 0x7f0c08c3;
        @IdRes
        public static final int title_template = 0x7f0c08c4;
        @IdRes
        public static final int title_text = 0x7f0c08c5;
        @IdRes
        public static final int toast_content = 0x7f0c08c6;
        @IdRes
        public static final int toast_txt = 0x7f0c08c7;
        @IdRes
        public static final int toolbar = 0x7f0c08c8;
        @IdRes
        public static final int toolbar_bookstore = 0x7f0c08c9;
        @IdRes
        public static final int toolbar_snaplearn = 0x7f0c08ca;
        @IdRes
        public static final int toolbar_title = 0x7f0c08cb;
        @IdRes
        public static final int tools = 0x7f0c08cc;
        @IdRes
        public static final int top = 0x7f0c08cd;
        @IdRes
        public static final int topCorrectNum = 0x7f0c08ce;
        @IdRes
        public static final int topHeadImage = 0x7f0c08cf;
        @IdRes
        public static final int topKeepDay = 0x7f0c08d0;
        @IdRes
        public static final int topPanel = 0x7f0c08d1;
        @IdRes
        public static final int top_container = 0x7f0c08d2;
        @IdRes
        public static final int top_linear = 0x7f0c08d3;
        @IdRes
        public static final int top_relative = 0x7f0c08d4;
        @IdRes
        public static final int top_view = 0x7f0c08d5;
        @IdRes
        public static final int topicDesc = 0x7f0c08d6;
        @IdRes
        public static final int topicFrameLayout = 0x7f0c08d7;
        @IdRes
        public static final int topicImage = 0x7f0c08d8;
        @IdRes
        public static final int topicLayout = 0x7f0c08d9;
        @IdRes
        public static final int topicList = 0x7f0c08da;
        @IdRes
        public static final int topicName = 0x7f0c08db;
        @IdRes
        public static final int topicTwo = 0x7f0c08dc;
        @IdRes
        public static final int topic_item = 0x7f0c08dd;
        @IdRes
        public static final int total_process_text = 0x7f0c08de;
        @IdRes
        public static final int total_time = 0x7f0c08df;
        @IdRes
        public static final int touch_outside = 0x7f0c08e0;
        @IdRes
        public static final int tpb_download_state = 0x7f0c08e1;
        @IdRes
        public static final int transition_current_scene = 0x7f0c08e2;
        @IdRes
        public static final int transition_layout_save = 0x7f0c08e3;
        @IdRes
        public static final int transition_position = 0x7f0c08e4;
        @IdRes
        public static final int transition_scene_layoutid_cache = 0x7f0c08e5;
        @IdRes
        public static final int transition_transform = 0x7f0c08e6;
        @IdRes
        public static final int transparent = 0x7f0c08e7;
        @IdRes
        public static final int tree_draw_view = 0x7f0c08e8;
        @IdRes
        public static final int ttv_video_play = 0x7f0c08e9;
        /**
         * tv sorts before tv1_passwordtofind_alert and every tvX name because it is a prefix of
         * them. In ASCII '1' (0x31) also sorts before 'A' (0x41), which puts tv1_... ahead of
         * tvAccount.
         */
        @IdRes
        public static final int tv = 0x7f0c08ea;
        @IdRes
        public static final int tv1_passwordtofind_alert = 0x7f0c08eb;
        @IdRes
        public static final int tvAccount = 0x7f0c08ec;
        @IdRes
        public static final int tvAccuracy = 0x7f0c08ed;
        @IdRes
        public static final int tvAddress = 0x7f0c08ee;
        @IdRes
        public static final int tvAll = 0x7f0c08ef;
        @IdRes
        public static final int tvAnalysis = 0x7f0c08f0;
        @IdRes
        public static final int tvAnswerCount = 0x7f0c08f1;
        @IdRes
        public static final int tvArt = 0x7f0c08f2;
        @IdRes
        public static final int tvArtRemarks = 0x7f0c08f3;
        @IdRes
        public static final int tvBookDetail = 0x7f0c08f4;
        @IdRes
        public static final int tvBookMore = 0x7f0c08f5;
        @IdRes
        public static final int tvBookName = 0x7f0c08f6;
        @IdRes
        public static final int tvBooksPrice = 0x7f0c08f7;
        @IdRes
        public static final int tvBuyFlag = 0x7f0c08f8;
        @IdRes
        public static final int tvCancal = 0x7f0c08f9;
        @IdRes
        public static final int tvCell = 0x7f0c08fa;
        @IdRes
        public static final int tvCellDescription = 0x7f0c08fb;
        @IdRes
        public static final int tvCellInfo = 0x7f0c08fc;
        @IdRes
        public static final int tvClass = 0x7f0c08fd;
        @IdRes
        public static final int tvClassMore = 0x7f0c08fe;
        @IdRes
        public static final int tvConditionStr = 0x7f0c08ff;
        @IdRes
        public static final int tvContent = 0x7f0c0900;
        @IdRes
        public static final int tvCorrectNum1 = 0x7f0c0901;
        @IdRes
        public static final int tvCorrectNum2 = 0x7f0c0902;
        @IdRes
        public static final int tvCorrectNum3 = 0x7f0c0903;
        @IdRes
        public static final int tvDate = 0x7f0c0904;
        @IdRes
        public static final int tvDb = 0x7f0c0905;
        @IdRes
        public static final int tvDesc = 0x7f0c0906;
        @IdRes
        public static final int tvDescCard = 0x7f0c0907;
        @IdRes
        public static final int tvDiamondCount = 0x7f0c0908;
        @IdRes
        public static final int tvDiscountDes = 0x7f0c0909;
        @IdRes
        public static final int tvDownNum = 0x7f0c090a;
        @IdRes
        public static final int tvGod = 0x7f0c090b;
        @IdRes
        public static final int tvHas = 0x7f0c090c;
        @IdRes
        public static final int tvIconName = 0x7f0c090d;
        @IdRes
        public static final int tvInstructions = 0x7f0c090e;
        @IdRes
        public static final int tvLesson = 0x7f0c090f;
        @IdRes
        public static final int tvLocal = 0x7f0c0910;
        @IdRes
        public static final int tvLookNum = 0x7f0c0911;
        @IdRes
        public static final int tvMedal = 0x7f0c0912;
        @IdRes
        public static final int tvMine = 0x7f0c0913;
        @IdRes
        public static final int tvMsg = 0x7f0c0914;
        @IdRes
        public static final int tvMyAnswerCount = 0x7f0c0915;
        @IdRes
        public static final int tvMyRank = 0x7f0c0916;
        @IdRes
        public static final int tvMyRankContent = 0x7f0c0917;
        @IdRes
        public static final int tvName = 0x7f0c0918;
        @IdRes
        public static final int tvNoContent = 0x7f0c0919;
        @IdRes
        public static final int tvNoHistory = 0x7f0c091a;
        @IdRes
        public static final int tvNoTip = 0x7f0c091b;
        @IdRes
        public static final int tvNum = 0x7f0c091c;
        @IdRes
        public static final int tvOne = 0x7f0c091d;
        @IdRes
        public static final int tvOne2 = 0x7f0c091e;
        @IdRes
        public static final int tvPoint = 0x7f0c091f;
        @IdRes
        public static final int tvPointDesc = 0x7f0c0920;
        @IdRes
        public static final int tvPointNum = 0x7f0c0921;
        @IdRes
        public static final int tvPrepare = 0x7f0c0922;
        @IdRes
        public static final int tvPrepareDesc = 0x7f0c0923;
        @IdRes
        public static final int tvPrivacy = 0x7f0c0924;
        @IdRes
        public static final int tvPrivacy1 = 0x7f0c0925;
        @IdRes
        public static final int tvProgress = 0x7f0c0926;
        @IdRes
        public static final int tvPublisher = 0x7f0c0927;
        @IdRes
        public static final int tvQaCount = 0x7f0c0928;
        @IdRes
        public static final int tvQuestionContent = 0x7f0c0929;
        @IdRes
        public static final int tvQuestionNum = 0x7f0c092a;
        @IdRes
        public static final int tvRank = 0x7f0c092b;
        @IdRes
        public static final int tvRecommendBookDesc = 0x7f0c092c;
        @IdRes
        public static final int tvRecommendBookName = 0x7f0c092d;
        @IdRes
        public static final int tvResult = 0x7f0c092e;
        @IdRes
        public static final int tvScan = 0x7f0c092f;
        @IdRes
        public static final int tvSearch = 0x7f0c0930;
        @IdRes
        public static final int tvSetting = 0x7f0c0931;
        @IdRes
        public static final int tvSpecialName = 0x7f0c0932;
        @IdRes
        public static final int tvSpeed = 0x7f0c0933;
        @IdRes
        public static final int tvStart = 0x7f0c0934;
        @IdRes
        public static final int tvStep = 0x7f0c0935;
        @IdRes
        public static final int tvSub = 0x7f0c0936;
        @IdRes
        public static final int tvTag = 0x7f0c0937;
        @IdRes
        public static final int tvTarget = 0x7f0c0938;
        @IdRes
        public static final int tvTargetDesc = 0x7f0c0939;
        @IdRes
        public static final int tvThree = 0x7f0c093a;
        @IdRes
        public static final int tvThree2 = 0x7f0c093b;
        @IdRes
        public static final int tvTime = 0x7f0c093c;
        @IdRes
        public static final int tvTip = 0x7f0c093d;
        @IdRes
        public static final int tvTitle = 0x7f0c093e;
        @IdRes
        public static final int tvTopNum = 0x7f0c093f;
        @IdRes
        public static final int tvTopUserName = 0x7f0c0940;
        @IdRes
        public static final int tvTotal = 0x7f0c0941;
        @IdRes
        public static final int tvTwo = 0x7f0c0942;
        @IdRes
        public static final int tvTwo2 = 0x7f0c0943;
        @IdRes
        public static final int tvUpload = 0x7f0c0944;
        @IdRes
        public static final int tvUse = 0x7f0c0945;
        @IdRes
        public static final int tvUserName1 = 0x7f0c0946;
        @IdRes
        public static final int tvUserName2 = 0x7f0c0947;
        @IdRes
        public static final int tvUserName3 = 0x7f0c0948;
        @IdRes
        public static final int tvUserProtocol = 0x7f0c0949;
        @IdRes
        public static final int tvUserProtocol2 = 0x7f0c094a;
        @IdRes
        public static final int tvWorks = 0x7f0c094b;
        @IdRes
        public static final int tvXeyi = 0x7f0c094c;
        @IdRes
        public static final int tvZhuangMore = 0x7f0c094d;
        /**
         * tv_05 through tv_3_val compare character by character, not by numeric value. That is why
         * tv_05 and tv_075 come before tv_1, and tv_125 and tv_15 sit between tv_1 and tv_1_val.
         */
        @IdRes
        public static final int tv_05 = 0x7f0c094e;
        @IdRes
        public static final int tv_075 = 0x7f0c094f;
        @IdRes
        public static final int tv_1 = 0x7f0c0950;
        @IdRes
        public static final int tv_125 = 0x7f0c0951;
        @IdRes
        public static final int tv_15 = 0x7f0c0952;
        @IdRes
        public static final int tv_1_val = 0x7f0c0953;
        @IdRes
        public static final int tv_2 = 0x7f0c0954;
        @IdRes
        public static final int tv_2_val = 0x7f0c0955;
        @IdRes
        public static final int tv_3 = 0x7f0c0956;
        @IdRes
        public static final int tv_3_val = 0x7f0c0957;
        @IdRes
        public static final int tv_about = 0x7f0c0958;
        @IdRes
        public static final int tv_about_snaplearn = 0x7f0c0959;
        @IdRes
        public static final int tv_account = 0x7f0c095a;
        @IdRes
        public static final int tv_account_and_privacy = 0x7f0c095b;
        @IdRes
        public static final int tv_account_regist = 0x7f0c095c;
        @IdRes
        public static final int tv_account_update = 0x7f0c095d;
        @IdRes
        public static final int tv_action = 0x7f0c095e;
        @IdRes
        public static final int tv_add_open_close_balloon = 0x7f0c095f;
        @IdRes
        public static final int tv_address = 0x7f0c0960;
        @IdRes
        public static final int tv_advertising_intro = 0x7f0c0961;
        @IdRes
        public static final int tv_advertising_title = 0x7f0c0962;
        @IdRes
        public static final int tv_age = 0x7f0c0963;
        @IdRes
        public static final int tv_age_info = 0x7f0c0964;
        @IdRes
        public static final int tv_auth_text = 0x7f0c0965;
        @IdRes
        public static final int tv_auto_login_tip = 0x7f0c0966;
        @IdRes
        public static final int tv_avatar_list_content = 0x7f0c0967;
        @IdRes
        public static final int tv_back_balloon = 0x7f0c0968;
        @IdRes
        public static final int tv_bg = 0x7f0c0969;
        @IdRes
        public static final int tv_bind_alert = 0x7f0c096a;
        @IdRes
        public static final int tv_bind_btn = 0x7f0c096b;
        @IdRes
        public static final int tv_bind_phone = 0x7f0c096c;
        @IdRes
        public static final int tv_book = 0x7f0c096d;
        /**
         * tv_bookName sorts before tv_book_contents because 'N' (0x4e) is below '_' (0x5f). A
         * name's casing therefore decides its position and its value.
         */
        @IdRes
        public static final int tv_bookName = 0x7f0c096e;
        @IdRes
        public static final int tv_book_contents = 0x7f0c096f;
        @IdRes
        public static final int tv_book_contents_arrow = 0x7f0c0970;
        @IdRes
        public static final int tv_book_desc = 0x7f0c0971;
        @IdRes
        public static final int tv_book_details = 0x7f0c0972;
        @IdRes
        public static final int tv_book_full_name = 0x7f0c0973;
        @IdRes
        public static final int tv_book_label = 0x7f0c0974;
        @IdRes
        public static final int tv_book_name = 0x7f0c0975;
        @IdRes
        public static final int tv_book_name_one = 0x7f0c0976;
        @IdRes
        public static final int tv_book_name_three = 0x7f0c0977;
        @IdRes
        public static final int tv_book_name_two = 0x7f0c0978;
        @IdRes
        public static final int tv_book_price = 0x7f0c0979;
        @IdRes
        public static final int tv_book_state = 0x7f0c097a;
        @IdRes
        public static final int tv_book_store_cache_size = 0x7f0c097b;
        @IdRes
        public static final int tv_book_store_content = 0x7f0c097c;
        @IdRes
        public static final int tv_book_title = 0x7f0c097d;
        @IdRes
        public static final int tv_bookmy = 0x7f0c097e;
        @IdRes
        public static final int tv_bookname = 0x7f0c097f;
        @IdRes
        public static final int tv_bookshelf = 0x7f0c0980;
        @IdRes
        public static final int tv_bookstore = 0x7f0c0981;
        @IdRes
        public static final int tv_border_line = 0x7f0c0982;
        @IdRes
        public static final int tv_bottom_buy_book = 0x7f0c0983;
        @IdRes
        public static final int tv_bottom_vip_buy = 0x7f0c0984;
        @IdRes
        public static final int tv_buy_this_book = 0x7f0c0985;
        @IdRes
        public static final int tv_buy_vip = 0x7f0c0986;
        @IdRes
        public static final int tv_cancal = 0x7f0c0987;
        @IdRes
        public static final int tv_cancel = 0x7f0c0988;
        @IdRes
        public static final int tv_category = 0x7f0c0989;
        @IdRes
        public static final int tv_category_desc = 0x7f0c098a;
        @IdRes
        public static final int tv_category_name = 0x7f0c098b;
        @IdRes
        public static final int tv_category_search = 0x7f0c098c;
        @IdRes
        public static final int tv_change_mxb = 0x7f0c098d;
        @IdRes
        public static final int tv_channel = 0x7f0c098e;
        @IdRes
        public static final int tv_chatcontent = 0x7f0c098f;
        @IdRes
        public static final int tv_check_code = 0x7f0c0990;
        @IdRes
        public static final int tv_check_result_content = 0x7f0c0991;
        @IdRes
        public static final int tv_check_result_title = 0x7f0c0992;
        @IdRes
        public static final int tv_child_age = 0x7f0c0993;
        @IdRes
        public static final int tv_child_grade = 0x7f0c0994;
        @IdRes
        public static final int tv_choose_other_tag = 0x7f0c0995;
        /**
         * tv_className comes before tv_class_desc for the same reason, uppercase 'N' sorting below
         * '_'.
         */
        @IdRes
        public static final int tv_className = 0x7f0c0996;
        @IdRes
        public static final int tv_class_desc = 0x7f0c0997;
        @IdRes
        public static final int tv_class_name = 0x7f0c0998;
        @IdRes
        public static final int tv_class_plan = 0x7f0c0999;
        @IdRes
        public static final int tv_class_show = 0x7f0c099a;
        @IdRes
        public static final int tv_classify_name = 0x7f0c099b;
        @IdRes
        public static final int tv_coin_num = 0x7f0c099c;
        @IdRes
        public static final int tv_coin_type = 0x7f0c099d;
        @IdRes
        public static final int tv_comment = 0x7f0c099e;
        @IdRes
        public static final int tv_comment1_linear = 0x7f0c099f;
        @IdRes
        public static final int tv_comment_line = 0x7f0c09a0;
        @IdRes
        public static final int tv_comment_praise_ani = 0x7f0c09a1;
        @IdRes
        public static final int tv_comment_text = 0x7f0c09a2;
        @IdRes
        public static final int tv_commit_btn = 0x7f0c09a3;
        @IdRes
        public static final int tv_complete = 0x7f0c09a4;
        @IdRes
        public static final int tv_complete_bookInfo = 0x7f0c09a5;
        @IdRes
        public static final int tv_contact_service = 0x7f0c09a6;
        @IdRes
        public static final int tv_content = 0x7f0c09a7;
        @IdRes
        public static final int tv_continue = 0x7f0c09a8;
        @IdRes
        public static final int tv_continue_days = 0x7f0c09a9;
        @IdRes
        public static final int tv_continue_read_1_txt = 0x7f0c09aa;
        @IdRes
        public static final int tv_continue_sign = 0x7f0c09ab;
        @IdRes
        public static final int tv_continue_sign_now = 0x7f0c09ac;
        @IdRes
        public static final int tv_count = 0x7f0c09ad;
        @IdRes
        public static final int tv_count_down = 0x7f0c09ae;
        @IdRes
        public static final int tv_count_downloaded = 0x7f0c09af;
        @IdRes
        public static final int tv_count_read = 0x7f0c09b0;
        @IdRes
        public static final int tv_count_zan = 0x7f0c09b1;
        @IdRes
        public static final int tv_coupon_choose = 0x7f0c09b2;
        @IdRes
        public static final int tv_coupon_tips = 0x7f0c09b3;
        @IdRes
        public static final int tv_coupon_user_count = 0x7f0c09b4;
        @IdRes
        public static final int tv_current_coin = 0x7f0c09b5;
        @IdRes
        public static final int tv_current_nick_name = 0x7f0c09b6;
        @IdRes
        public static final int tv_custom = 0x7f0c09b7;
        @IdRes
        public static final int tv_daliy_title = 0x7f0c09b8;
        @IdRes
        public static final int tv_day = 0x7f0c09b9;
        @IdRes
        public static final int tv_day_1 = 0x7f0c09ba;
        @IdRes
        public static final int tv_declare = 0x7f0c09bb;
        @IdRes
        public static final int tv_default = 0x7f0c09bc;
        @IdRes
        public static final int tv_delete = 0x7f0c09bd;
        @IdRes
        public static final int tv_desc = 0x7f0c09be;
        @IdRes
        public static final int tv_detail = 0x7f0c09bf;
        @IdRes
        public static final int tv_detail_download = 0x7f0c09c0;
        @IdRes
        public static final int tv_detail_line = 0x7f0c09c1;
        @IdRes
        public static final int tv_detail_linear = 0x7f0c09c2;
        @IdRes
        public static final int tv_dismiss = 0x7f0c09c3;
        @IdRes
        public static final int tv_down = 0x7f0c09c4;
        @IdRes
        public static final int tv_down_count = 0x7f0c09c5;
        @IdRes
        public static final int tv_download = 0x7f0c09c6;
        @IdRes
        public static final int tv_downloadtimes = 0x7f0c09c7;
        @IdRes
        public static final int tv_dream_group_cache_size = 0x7f0c09c8;
        @IdRes
        public static final int tv_dream_group_content = 0x7f0c09c9;
        @IdRes
        public static final int tv_dynamic_isdelete = 0x7f0c09ca;
        @IdRes
        public static final int tv_dynamic_pinglun = 0x7f0c09cb;
        @IdRes
        public static final int tv_dynamic_transmit = 0x7f0c09cc;
        @IdRes
        public static final int tv_dynamic_type = 0x7f0c09cd;
        @IdRes
        public static final int tv_dynamic_zan = 0x7f0c09ce;
        @IdRes
        public static final int tv_edit_attention1 = 0x7f0c09cf;
        @IdRes
        public static final int tv_edit_book = 0x7f0c09d0;
        @IdRes
        public static final int tv_edit_comment = 0x7f0c09d1;
        @IdRes
        public static final int tv_edit_email = 0x7f0c09d2;
        @IdRes
        public static final int tv_edit_gender = 0x7f0c09d3;
        @IdRes
        public static final int tv_edit_grade = 0x7f0c09d4;
        @IdRes
        public static final int tv_edit_nickname = 0x7f0c09d5;
        @IdRes
        public static final int tv_edit_phonenum = 0x7f0c09d6;
        @IdRes
        public static final int tv_education = 0x7f0c09d7;
        @IdRes
        public static final int tv_estimate = 0x7f0c09d8;
        @IdRes
        public static final int tv_explain = 0x7f0c09d9;
        @IdRes
        public static final int tv_face_tip = 0x7f0c09da;
        @IdRes
        public static final int tv_face_tip2 = 0x7f0c09db;
        @IdRes
        public static final int tv_feed_back_message = 0x7f0c09dc;
        @IdRes
        public static final int tv_feedback = 0x7f0c09dd;
        @IdRes
        public static final int tv_feedback_balloon = 0x7f0c09de;
        @IdRes
        public static final int tv_feedback_count = 0x7f0c09df;
        @IdRes
        public static final int tv_feedback_do = 0x7f0c09e0;
        @IdRes
        public static final int tv_findpassword_email = 0x7f0c09e1;
        @IdRes
        public static final int tv_findpassword_phone = 0x7f0c09e2;
        @IdRes
        public static final int tv_finish = 0x7f0c09e3;
        @IdRes
        public static final int tv_finish_btn = 0x7f0c09e4;
        @IdRes
        public static final int tv_finish_day = 0x7f0c09e5;
        @IdRes
        public static final int tv_first_content = 0x7f0c09e6;
        @IdRes
        public static final int tv_first_oldname = 0x7f0c09e7;
        @IdRes
        public static final int tv_first_reply = 0x7f0c09e8;
        @IdRes
        public static final int tv_first_type_desc = 0x7f0c09e9;
        @IdRes
        public static final int tv_first_type_name = 0x7f0c09ea;
        @IdRes
        public static final int tv_first_type_read_time = 0x7f0c09eb;
        @IdRes
        public static final int tv_first_username = 0x7f0c09ec;
        @IdRes
        public static final int tv_forget_password = 0x7f0c09ed;
        @IdRes
        public static final int tv_found = 0x7f0c09ee;
        @IdRes
        public static final int tv_free = 0x7f0c09ef;
        @IdRes
        public static final int tv_free_book_info = 0x7f0c09f0;
        /**
         * Last entry: 0x7f0c09f1 - 0x7f0c088f = 0x162 = 354, so the block holds 355 IDs with no
         * gaps or duplicates. The upper 16 bits, 0x7f0c, are the same in every entry. Only the low
         * 16 bits tell the IDs apart.
         */
        @IdRes
        public static final int tv_free_book_nickname = 0x7f0c09f1;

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

  /**
     * The values here run in one unbroken sequence, from 2131296257 to 2131296409. That is 153
     * consecutive ints, one per field, in the same order as the field names. No two fields share a
     * value. If a field is added or removed in the middle, every later value has to shift to keep
     * the sequence.
     */
  public static final class drawable {
    /**
       * The nested class is named after the resource type, so references read as R2.drawable.name.
       * Every ID in this class has the same upper half, 0x7f09, and differs only in the low 16 bits.
       * Those low bits rise by exactly one per field, with no gaps, in the order of the field names.
       * For example, arrow_green_up is 0x7f09009a and btn_custom_link_new is 0x7f0901cb. That gives
       * 0x1cb - 0x9a + 1 = 459 - 154 + 1 = 306 fields, which matches the number of declarations. An
       * added, removed or reordered entry breaks this count, so check it after any edit.
       */
    /**
     * Each value follows Android's resource id layout 0xPPTTEEEE: a package byte, a type byte, then
     * a 16-bit entry index. Every constant in this class shares the prefix 0x7f09, so all of them
     * sit in package 0x7f and in the one resource type 0x09; only the low 16 bits differ. The top
     * byte 0x7f is below 0x80, so every value is a positive Java int. For example, 0x7f0901cc is
     * 2131296716.
     */
    /**
     * Every drawable id shares the upper half 0x7f09, which differs from the dimen type byte, so an
     * id from one class never equals an id from the other. The entries shown here run consecutively
     * from 0x0900 to 0x0970. That is 0x0970 - 0x0900 + 1 = 0x71, or 113 fields, each one above the
     * last.
     */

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

    @DrawableRes
    public static final int btn_custom_link_new_press=0x7f0901cc;

    @DrawableRes
    public static final int btn_custom_link_press=0x7f0901cd;

    @DrawableRes
    public static final int btn_custom_video=0x7f0901ce;

    @DrawableRes
    public static final int btn_custom_video_new=0x7f0901cf;

    @DrawableRes
    public static final int btn_custom_video_new_press=0x7f0901d0;

    @DrawableRes
    public static final int btn_custom_video_press=0x7f0901d1;

    @DrawableRes
    public static final int btn_default1=0x7f0901d2;

    @DrawableRes
    public static final int btn_default1_press=0x7f0901d3;

    @DrawableRes
    public static final int btn_default2=0x7f0901d4;

    @DrawableRes
    public static final int btn_default2_press=0x7f0901d5;

    @DrawableRes
    public static final int btn_default_audio=0x7f0901d6;

    @DrawableRes
    public static final int btn_default_audio_press=0x7f0901d7;

    @DrawableRes
    public static final int btn_default_comment=0x7f0901d8;

    @DrawableRes
    public static final int btn_default_comment_press=0x7f0901d9;

    @DrawableRes
    public static final int btn_default_face_record=0x7f0901da;

    @DrawableRes
    public static final int btn_default_face_record_press=0x7f0901db;

    @DrawableRes
    public static final int btn_default_image=0x7f0901dc;

    @DrawableRes
    public static final int btn_default_image_press=0x7f0901dd;

    @DrawableRes
    public static final int btn_default_link=0x7f0901de;

    @DrawableRes
    public static final int btn_default_link_press=0x7f0901df;

    @DrawableRes
    public static final int btn_default_model=0x7f0901e0;

    @DrawableRes
    public static final int btn_default_model_press=0x7f0901e1;

    @DrawableRes
    public static final int btn_default_video=0x7f0901e2;

    @DrawableRes
    public static final int btn_default_video_press=0x7f0901e3;

    @DrawableRes
    public static final int btn_del_diy_page=0x7f0901e4;

    @DrawableRes
    public static final int btn_del_diy_page_press=0x7f0901e5;

    @DrawableRes
    public static final int btn_delete=0x7f0901e6;

    @DrawableRes
    public static final int btn_delete_blue=0x7f0901e7;

    @DrawableRes
    public static final int btn_delete_blue_press=0x7f0901e8;

    @DrawableRes
    public static final int btn_delete_book=0x7f0901e9;

    @DrawableRes
    public static final int btn_delete_page_green=0x7f0901ea;

    @DrawableRes
    public static final int btn_delete_press=0x7f0901eb;

    @DrawableRes
    public static final int btn_detail_book_qa=0x7f0901ec;

    @DrawableRes
    public static final int btn_detail_book_talk=0x7f0901ed;

    @DrawableRes
    public static final int btn_diy_delete_page=0x7f0901ee;

    @DrawableRes
    public static final int btn_download_record_left=0x7f0901ef;

    @DrawableRes
    public static final int btn_download_record_left_select=0x7f0901f0;

    @DrawableRes
    public static final int btn_download_record_right=0x7f0901f1;

    @DrawableRes
    public static final int btn_download_record_right_select=0x7f0901f2;

    @DrawableRes
    public static final int btn_exit=0x7f0901f3;

    @DrawableRes
    public static final int btn_exit_press=0x7f0901f4;

    @DrawableRes
    public static final int btn_explore=0x7f0901f5;

    @DrawableRes
    public static final int btn_explore_press=0x7f0901f6;

    @DrawableRes
    public static final int btn_explore_snap=0x7f0901f7;

    @DrawableRes
    public static final int btn_faq=0x7f0901f8;

    @DrawableRes
    public static final int btn_faq_press=0x7f0901f9;

    @DrawableRes
    public static final int btn_forward=0x7f0901fa;

    @DrawableRes
    public static final int btn_found=0x7f0901fb;

    @DrawableRes
    public static final int btn_found_press=0x7f0901fc;

    @DrawableRes
    public static final int btn_found_snap=0x7f0901fd;

    @DrawableRes
    public static final int btn_found_snap_press=0x7f0901fe;

    @DrawableRes
    public static final int btn_fuwei=0x7f0901ff;

    /**
     * The entry index here crosses from 0x01ff to 0x0200, one step past btn_fuwei at 0x7f0901ff.
     * The low 16 bits count on as a single number, so no separate byte rolls over into the type
     * byte.
     */
    @DrawableRes
    public static final int btn_fuwei_press=0x7f090200;

    @DrawableRes
    public static final int btn_green_corner=0x7f090201;

    @DrawableRes
    public static final int btn_grey_corner=0x7f090202;

    @DrawableRes
    public static final int btn_home=0x7f090203;

    @DrawableRes
    public static final int btn_home_press=0x7f090204;

    @DrawableRes
    public static final int btn_image_video=0x7f090205;

    @DrawableRes
    public static final int btn_image_video_press=0x7f090206;

    @DrawableRes
    public static final int btn_light_icon=0x7f090207;

    @DrawableRes
    public static final int btn_login_qq=0x7f090208;

    @DrawableRes
    public static final int btn_login_qq_press=0x7f090209;

    @DrawableRes
    public static final int btn_login_select=0x7f09020a;

    @DrawableRes
    public static final int btn_login_wechat=0x7f09020b;

    @DrawableRes
    public static final int btn_login_wechat_press=0x7f09020c;

    @DrawableRes
    public static final int btn_login_weibo=0x7f09020d;

    @DrawableRes
    public static final int btn_login_weibo_press=0x7f09020e;

    @DrawableRes
    public static final int btn_look=0x7f09020f;

    @DrawableRes
    public static final int btn_look_press=0x7f090210;

    @DrawableRes
    public static final int btn_mail=0x7f090211;

    @DrawableRes
    public static final int btn_mail_press=0x7f090212;

    @DrawableRes
    public static final int btn_metal_dialog=0x7f090213;

    @DrawableRes
    public static final int btn_multi_view=0x7f090214;

    @DrawableRes
    public static final int btn_multi_view_press=0x7f090215;

    @DrawableRes
    public static final int btn_no_choice_press=0x7f090216;

    @DrawableRes
    public static final int btn_offline=0x7f090217;

    @DrawableRes
    public static final int btn_offline_cancel=0x7f090218;

    @DrawableRes
    public static final int btn_offline_cancel_press=0x7f090219;

    @DrawableRes
    public static final int btn_offline_dark=0x7f09021a;

    @DrawableRes
    public static final int btn_offline_land=0x7f09021b;

    @DrawableRes
    public static final int btn_ok_nor=0x7f09021c;

    @DrawableRes
    public static final int btn_ok_press=0x7f09021d;

    @DrawableRes
    public static final int btn_orange=0x7f09021e;

    @DrawableRes
    public static final int btn_orange_press=0x7f09021f;

    @DrawableRes
    public static final int btn_paint=0x7f090220;

    @DrawableRes
    public static final int btn_paint_press=0x7f090221;

    @DrawableRes
    public static final int btn_param_normal=0x7f090222;

    @DrawableRes
    public static final int btn_pause=0x7f090223;

    @DrawableRes
    public static final int btn_pause_press=0x7f090224;

    @DrawableRes
    public static final int btn_personal=0x7f090225;

    @DrawableRes
    public static final int btn_personal_press=0x7f090226;

    @DrawableRes
    public static final int btn_personal_snap=0x7f090227;

    @DrawableRes
    public static final int btn_personal_snap_press=0x7f090228;

    @DrawableRes
    public static final int btn_praise_white=0x7f090229;

    @DrawableRes
    public static final int btn_praise_white_press=0x7f09022a;

    @DrawableRes
    public static final int btn_present=0x7f09022b;

    @DrawableRes
    public static final int btn_progress_icon=0x7f09022c;

    @DrawableRes
    public static final int btn_progress_icon_press=0x7f09022d;

    @DrawableRes
    public static final int btn_progress_video=0x7f09022e;

    @DrawableRes
    public static final int btn_progress_video_press=0x7f09022f;

    @DrawableRes
    public static final int btn_puzzle=0x7f090230;

    @DrawableRes
    public static final int btn_puzzle_press=0x7f090231;

    @DrawableRes
    public static final int btn_quick_click=0x7f090232;

    @DrawableRes
    public static final int btn_quick_login=0x7f090233;

    @DrawableRes
    public static final int btn_quick_normal=0x7f090234;

    @DrawableRes
    public static final int btn_read_through=0x7f090235;

    @DrawableRes
    public static final int btn_read_through_press=0x7f090236;

    @DrawableRes
    public static final int btn_receive_egg=0x7f090237;

    @DrawableRes
    public static final int btn_receive_egg_bg=0x7f090238;

    @DrawableRes
    public static final int btn_receive_egg_pressed=0x7f090239;

    @DrawableRes
    public static final int btn_replace=0x7f09023a;

    @DrawableRes
    public static final int btn_replace_press=0x7f09023b;

    @DrawableRes
    public static final int btn_reset=0x7f09023c;

    @DrawableRes
    public static final int btn_reset_pos=0x7f09023d;

    @DrawableRes
    public static final int btn_reset_press=0x7f09023e;

    @DrawableRes
    public static final int btn_right_arrow=0x7f09023f;

    @DrawableRes
    public static final int btn_right_arrow_press=0x7f090240;

    @DrawableRes
    public static final int btn_rotation=0x7f090241;

    @DrawableRes
    public static final int btn_rubbish=0x7f090242;

    @DrawableRes
    public static final int btn_search=0x7f090243;

    @DrawableRes
    public static final int btn_search_new=0x7f090244;

    @DrawableRes
    public static final int btn_search_new_press=0x7f090245;

    @DrawableRes
    public static final int btn_search_press=0x7f090246;

    @DrawableRes
    public static final int btn_share=0x7f090247;

    @DrawableRes
    public static final int btn_share_blue=0x7f090248;

    @DrawableRes
    public static final int btn_share_blue_press=0x7f090249;

    @DrawableRes
    public static final int btn_share_press=0x7f09024a;

    @DrawableRes
    public static final int btn_shelf_corner=0x7f09024b;

    @DrawableRes
    public static final int btn_shoot=0x7f09024c;

    @DrawableRes
    public static final int btn_tab_scan_or=0x7f09024d;

    @DrawableRes
    public static final int btn_task2_normal=0x7f09024e;

    @DrawableRes
    public static final int btn_task2_sel=0x7f09024f;

    @DrawableRes
    public static final int btn_task_finish=0x7f090250;

    @DrawableRes
    public static final int btn_task_normal=0x7f090251;

    @DrawableRes
    public static final int btn_task_sel=0x7f090252;

    @DrawableRes
    public static final int btn_taskcollectioncell_qq=0x7f090253;

    @DrawableRes
    public static final int btn_taskcollectioncell_qqspace=0x7f090254;

    @DrawableRes
    public static final int btn_teach=0x7f090255;

    @DrawableRes
    public static final int btn_teach_press=0x7f090256;

    @DrawableRes
    public static final int btn_ten_corner_blue=0x7f090257;

    @DrawableRes
    public static final int btn_ten_corner_blue_normal=0x7f090258;

    @DrawableRes
    public static final int btn_ten_corner_blue_press=0x7f090259;

    @DrawableRes
    public static final int btn_ugc_close=0x7f09025a;

    @DrawableRes
    public static final int btn_ugc_open=0x7f09025b;

    @DrawableRes
    public static final int btn_upload=0x7f09025c;

    @DrawableRes
    public static final int btn_upload_press=0x7f09025d;

    @DrawableRes
    public static final int bubble_top=0x7f09025e;

    @DrawableRes
    public static final int button_bg=0x7f09025f;

    @DrawableRes
    public static final int button_blue_bg=0x7f090260;

    @DrawableRes
    public static final int button_buy_dark=0x7f090261;

    @DrawableRes
    public static final int button_buy_highlight=0x7f090262;

    @DrawableRes
    public static final int button_corner=0x7f090263;

    @DrawableRes
    public static final int button_debug_highlight=0x7f090264;

    @DrawableRes
    public static final int button_gray_corner=0x7f090265;

    @DrawableRes
    public static final int button_style=0x7f090266;

    @DrawableRes
    public static final int button_white_corner=0x7f090267;

    @DrawableRes
    public static final int buy_free_way=0x7f090268;

    @DrawableRes
    public static final int buy_lock_times=0x7f090269;

    @DrawableRes
    public static final int buy_mxb=0x7f09026a;

    @DrawableRes
    public static final int buy_mxz=0x7f09026b;

    @DrawableRes
    public static final int caidan_reward=0x7f09026c;

    @DrawableRes
    public static final int camera_cancel=0x7f09026d;

    @DrawableRes
    public static final int camera_cancel_press=0x7f09026e;

    @DrawableRes
    public static final int camera_capture=0x7f09026f;

    @DrawableRes
    public static final int camera_capture_press=0x7f090270;

    @DrawableRes
    public static final int camera_switch=0x7f090271;

    @DrawableRes
    public static final int camera_switch_press=0x7f090272;

    @DrawableRes
    public static final int canbaby_share_bg=0x7f090273;

    @DrawableRes
    public static final int cancel_icon=0x7f090274;

    @DrawableRes
    public static final int cancel_icon_press=0x7f090275;

    @DrawableRes
    public static final int card_baike=0x7f090276;

    @DrawableRes
    public static final int card_baike_press=0x7f090277;

    @DrawableRes
    public static final int card_cognition=0x7f090278;

    @DrawableRes
    public static final int card_cognition_press=0x7f090279;

    @DrawableRes
    public static final int card_left=0x7f09027a;

    @DrawableRes
    public static final int card_listen=0x7f09027b;

    @DrawableRes
    public static final int card_listen_press=0x7f09027c;

    @DrawableRes
    public static final int card_look=0x7f09027d;

    @DrawableRes
    public static final int card_look_press=0x7f09027e;

    @DrawableRes
    public static final int card_right=0x7f09027f;

    @DrawableRes
    public static final int chatloading=0x7f090280;

    @DrawableRes
    public static final int check=0x7f090281;

    @DrawableRes
    public static final int check_num=0x7f090282;

    @DrawableRes
    public static final int chinese_children_launch=0x7f090283;

    @DrawableRes
    public static final int choose_answer=0x7f090284;

    @DrawableRes
    public static final int clearload1=0x7f090285;

    @DrawableRes
    public static final int clearload2=0x7f090286;

    @DrawableRes
    public static final int clearload3=0x7f090287;

    @DrawableRes
    public static final int clearload4=0x7f090288;

    @DrawableRes
    public static final int clearload5=0x7f090289;

    @DrawableRes
    public static final int clearload6=0x7f09028a;

    @DrawableRes
    public static final int clearload7=0x7f09028b;

    @DrawableRes
    public static final int clearload8=0x7f09028c;

    @DrawableRes
    public static final int click_read_guid=0x7f09028d;

    @DrawableRes
    public static final int close_metal_dialog=0x7f09028e;

    @DrawableRes
    public static final int coin=0x7f09028f;

    @DrawableRes
    public static final int coin_blue=0x7f090290;

    @DrawableRes
    public static final int coin_press=0x7f090291;

    @DrawableRes
    public static final int color_cursor=0x7f090292;

    @DrawableRes
    public static final int color_cursor_white=0x7f090293;

    @DrawableRes
    public static final int comment_bg=0x7f090294;

    @DrawableRes
    public static final int comment_delete=0x7f090295;

    @DrawableRes
    public static final int comment_empty=0x7f090296;

    @DrawableRes
    public static final int comment_icon=0x7f090297;

    @DrawableRes
    public static final int complete_pg=0x7f090298;

    @DrawableRes
    public static final int completed=0x7f090299;

    @DrawableRes
    public static final int content_background_gray=0x7f09029a;

    @DrawableRes
    public static final int continue_down=0x7f09029b;

    @DrawableRes
    public static final int continue_read=0x7f09029c;

    @DrawableRes
    public static final int continue_read_disabled=0x7f09029d;

    @DrawableRes
    public static final int continue_read_press=0x7f09029e;

    @DrawableRes
    public static final int continue_reading=0x7f09029f;

    @DrawableRes
    public static final int continue_reading_press=0x7f0902a0;

    @DrawableRes
    public static final int continue_select=0x7f0902a1;

    @DrawableRes
    public static final int continue_selected=0x7f0902a2;

    @DrawableRes
    public static final int continue_stop=0x7f0902a3;

    @DrawableRes
    public static final int continue_stop_press=0x7f0902a4;

    @DrawableRes
    public static final int count_dot=0x7f0902a5;

    @DrawableRes
    public static final int count_down_bg=0x7f0902a6;

    @DrawableRes
    public static final int coupon2_activity_bg2=0x7f0902a7;

    @DrawableRes
    public static final int coupon_bg_available=0x7f0902a8;

    @DrawableRes
    public static final int coupon_bg_lose=0x7f0902a9;

    @DrawableRes
    public static final int coupon_red=0x7f0902aa;

    @DrawableRes
    public static final int coupons_earn_money=0x7f0902ab;

    @DrawableRes
    public static final int course_seek_bg=0x7f0902ac;

    @DrawableRes
    public static final int current_book_marker_bg_pressed=0x7f0902ad;

    @DrawableRes
    public static final int current_book_text_bg=0x7f0902ae;

    @DrawableRes
    public static final int current_book_text_bg_pressed=0x7f0902af;

    @DrawableRes
    public static final int custom_audio_1=0x7f0902b0;

    @DrawableRes
    public static final int custom_audio_2=0x7f0902b1;

    @DrawableRes
    public static final int custom_audio_3=0x7f0902b2;

    @DrawableRes
    public static final int custom_audio_4=0x7f0902b3;

    @DrawableRes
    public static final int custom_audio_5=0x7f0902b4;

    @DrawableRes
    public static final int custom_audio_6=0x7f0902b5;

    @DrawableRes
    public static final int custom_ratingbar_full_small=0x7f0902b6;

    @DrawableRes
    public static final int cut_off_drawable=0x7f0902b7;

    @DrawableRes
    public static final int daily_img=0x7f0902b8;

    @DrawableRes
    public static final int defalt=0x7f0902b9;

    @DrawableRes
    public static final int default_audio_1=0x7f0902ba;

    /**
     * Names sort character by character, so default_audio_10 to default_audio_12 come before
     * default_audio_2, and the ids follow that same order: _1 is 0x7f0902ba, _10 is 0x7f0902bb and
     * _2 is 0x7f0902be. Inserting or removing a name breaks the one-per-step sequence unless every
     * later value moves by one as well.
     */
    @DrawableRes
    public static final int default_audio_10=0x7f0902bb;

    @DrawableRes
    public static final int default_audio_11=0x7f0902bc;

    @DrawableRes
    public static final int default_audio_12=0x7f0902bd;

    @DrawableRes
    public static final int default_audio_2=0x7f0902be;

    @DrawableRes
    public static final int default_audio_3=0x7f0902bf;

    @DrawableRes
    public static final int default_audio_4=0x7f0902c0;

    @DrawableRes
    public static final int default_audio_5=0x7f0902c1;

    @DrawableRes
    public static final int default_audio_6=0x7f0902c2;

    @DrawableRes
    public static final int default_audio_7=0x7f0902c3;

    @DrawableRes
    public static final int default_audio_8=0x7f0902c4;

    @DrawableRes
    public static final int default_audio_9=0x7f0902c5;

    @DrawableRes
    public static final int default_friend_bg=0x7f0902c6;

    @DrawableRes
    public static final int default_pic=0x7f0902c7;

    @DrawableRes
    public static final int default_special_topic=0x7f0902c8;

    @DrawableRes
    public static final int del_icon=0x7f0902c9;

    @DrawableRes
    public static final int del_see=0x7f0902ca;

    @DrawableRes
    public static final int del_see_press=0x7f0902cb;

    @DrawableRes
    public static final int del_x=0x7f0902cc;

    @DrawableRes
    public static final int delete_add_page=0x7f0902cd;

    @DrawableRes
    public static final int delete_add_page_press=0x7f0902ce;

    @DrawableRes
    public static final int delete_pic=0x7f0902cf;

    /**
     * The design_ entries share the same 0x7f09 prefix and continue the same single-step sequence
     * as the app's own names, so every drawable here is addressed through one flat id space.
     */
    @DrawableRes
    public static final int design_bottom_navigation_item_background=0x7f0902d0;

    @DrawableRes
    public static final int design_fab_background=0x7f0902d1;

    @DrawableRes
    public static final int design_ic_visibility=0x7f0902d2;

    @DrawableRes
    public static final int design_ic_visibility_off=0x7f0902d3;

    @DrawableRes
    public static final int design_password_eye=0x7f0902d4;

    @DrawableRes
    public static final int design_snackbar_background=0x7f0902d5;

    @DrawableRes
    public static final int detail_buy=0x7f0902d6;

    @DrawableRes
    public static final int detail_download_mxb=0x7f0902d7;

    @DrawableRes
    public static final int detail_download_mxz=0x7f0902d8;

    @DrawableRes
    public static final int detail_isli_ic=0x7f0902d9;

    @DrawableRes
    public static final int detail_loading_bg=0x7f0902da;

    @DrawableRes
    public static final int detail_no_zan=0x7f0902db;

    @DrawableRes
    public static final int detail_praise_fill_white=0x7f0902dc;

    @DrawableRes
    public static final int detail_praise_fill_white_press=0x7f0902dd;

    @DrawableRes
    public static final int detail_text_progress=0x7f0902de;

    @DrawableRes
    public static final int detail_zan=0x7f0902df;

    @DrawableRes
    public static final int dialog_book_need_unlock=0x7f0902e0;

    @DrawableRes
    public static final int dialog_icon_close=0x7f0902e1;

    @DrawableRes
    public static final int dianzan_comment_nor=0x7f0902e2;

    @DrawableRes
    public static final int dianzan_comment_sel=0x7f0902e3;

    @DrawableRes
    public static final int dianzan_gray_nor=0x7f0902e4;

    @DrawableRes
    public static final int dianzan_gray_sel=0x7f0902e5;

    @DrawableRes
    public static final int dianzan_green_nor=0x7f0902e6;

    @DrawableRes
    public static final int dianzan_green_sel=0x7f0902e7;

    @DrawableRes
    public static final int dianzan_no=0x7f0902e8;

    @DrawableRes
    public static final int diy_book_name_bg=0x7f0902e9;

    @DrawableRes
    public static final int diy_bookauthor_bg=0x7f0902ea;

    @DrawableRes
    public static final int diy_del=0x7f0902eb;

    @DrawableRes
    public static final int diy_del_press=0x7f0902ec;

    @DrawableRes
    public static final int diy_down_load=0x7f0902ed;

    @DrawableRes
    public static final int diy_down_load_press=0x7f0902ee;

    @DrawableRes
    public static final int diy_edit=0x7f0902ef;

    @DrawableRes
    public static final int diy_edit_press=0x7f0902f0;

    @DrawableRes
    public static final int diy_readme=0x7f0902f1;

    /**
     * The dkplayer_ entries continue the same sequence without a gap, from 0x7f0902f2 to
     * 0x7f090306. Their numbered battery names sort as 10, 20, ... 90, and the ids follow that
     * order.
     */
    @DrawableRes
    public static final int dkplayer_battery_level=0x7f0902f2;

    @DrawableRes
    public static final int dkplayer_ic_action_arrow_back=0x7f0902f3;

    @DrawableRes
    public static final int dkplayer_ic_action_autorenew=0x7f0902f4;

    @DrawableRes
    public static final int dkplayer_ic_action_battery=0x7f0902f5;

    @DrawableRes
    public static final int dkplayer_ic_action_battery_10=0x7f0902f6;

    @DrawableRes
    public static final int dkplayer_ic_action_battery_20=0x7f0902f7;

    @DrawableRes
    public static final int dkplayer_ic_action_battery_30=0x7f0902f8;

    @DrawableRes
    public static final int dkplayer_ic_action_battery_40=0x7f0902f9;

    @DrawableRes
    public static final int dkplayer_ic_action_battery_50=0x7f0902fa;

    @DrawableRes
    public static final int dkplayer_ic_action_battery_60=0x7f0902fb;

    @DrawableRes
    public static final int dkplayer_ic_action_battery_70=0x7f0902fc;

    @DrawableRes
    public static final int dkplayer_ic_action_battery_80=0x7f0902fd;

    @DrawableRes
    public static final int dkplayer_ic_action_battery_90=0x7f0902fe;

    @DrawableRes
    public static final int dkplayer_ic_action_brightness=0x7f0902ff;

    @DrawableRes
    public static final int dkplayer_ic_action_close=0x7f090300;

    @DrawableRes
    public static final int dkplayer_ic_action_fast_forward=0x7f090301;

    @DrawableRes
    public static final int dkplayer_ic_action_fast_rewind=0x7f090302;

    @DrawableRes
    public static final int dkplayer_ic_action_fullscreen=0x7f090303;

    @DrawableRes
    public static final int dkplayer_ic_action_fullscreen_exit=0x7f090304;

    @DrawableRes
    public static final int dkplayer_ic_action_lock_open=0x7f090305;

    /**
     * Last entry, at 0x7f090306, which is 2131297030. No constant in this class is larger, and the
     * difference from the first value, 2131297030 - 2131296716, is 314.
     */
    @DrawableRes
    public static final int dkplayer_ic_action_lock_outline=0x7f090306;

    @DrawableRes
    public static final int tool_sure_dialog_corner = 0x7f090900;
    @DrawableRes
    public static final int tooltip_frame_dark = 0x7f090901;
    @DrawableRes
    public static final int tooltip_frame_light = 0x7f090902;
    @DrawableRes
    public static final int topic_corner_blue = 0x7f090903;
    @DrawableRes
    public static final int topic_loading = 0x7f090904;
    @DrawableRes
    public static final int translate_anim_1 = 0x7f090905;
    @DrawableRes
    public static final int translate_anim_2 = 0x7f090906;
    @DrawableRes
    public static final int translate_anim_3 = 0x7f090907;
    @DrawableRes
    public static final int translate_anim_4 = 0x7f090908;
    @DrawableRes
    public static final int translate_anim_5 = 0x7f090909;
    @DrawableRes
    public static final int translate_anim_6 = 0x7f09090a;
    @DrawableRes
    public static final int translate_anim_7 = 0x7f09090b;
    @DrawableRes
    public static final int translucent_background = 0x7f09090c;
    @DrawableRes
    public static final int translucent_background_model = 0x7f09090d;
    /**
     * A name that is a prefix of another sorts first, so triangle at 0x090e precedes
     * triangle_white at 0x090f.
     */
    @DrawableRes
    public static final int triangle = 0x7f09090e;
    @DrawableRes
    public static final int triangle_white = 0x7f09090f;
    @DrawableRes
    public static final int try_read = 0x7f090910;
    @DrawableRes
    public static final int try_read_press = 0x7f090911;
    @DrawableRes
    public static final int turn_to_landscape = 0x7f090912;
    @DrawableRes
    public static final int ugc_audio_animation_1 = 0x7f090913;
    @DrawableRes
    public static final int ugc_audio_animation_2 = 0x7f090914;
    @DrawableRes
    public static final int ugc_btn_bg = 0x7f090915;
    @DrawableRes
    public static final int ugc_help_1_1 = 0x7f090916;
    @DrawableRes
    public static final int ugc_help_1_3 = 0x7f090917;
    @DrawableRes
    public static final int ugc_help_2_1 = 0x7f090918;
    @DrawableRes
    public static final int ugc_help_2_2 = 0x7f090919;
    @DrawableRes
    public static final int ugc_help_3_1 = 0x7f09091a;
    @DrawableRes
    public static final int ugc_help_5_2 = 0x7f09091b;
    @DrawableRes
    public static final int ugc_help_background = 0x7f09091c;
    @DrawableRes
    public static final int ugc_help_bg = 0x7f09091d;
    @DrawableRes
    public static final int ugc_help_read_continue = 0x7f09091e;
    @DrawableRes
    public static final int ugc_help_read_continue1 = 0x7f09091f;
    /**
     * Byte-wise ordering puts ugc_help_read_continue1_land before ugc_help_read_continue_land even
     * though the latter is shorter. The names first differ at '1' (0x31) against '_' (0x5F). The
     * four read_continue fields are therefore numbered 0x091e, 0x091f, 0x0920 and 0x0921 in
     * declaration order.
     */
    @DrawableRes
    public static final int ugc_help_read_continue1_land = 0x7f090920;
    @DrawableRes
    public static final int ugc_help_read_continue_land = 0x7f090921;
    @DrawableRes
    public static final int ugc_help_read_through = 0x7f090922;
    @DrawableRes
    public static final int ugc_help_read_through_land = 0x7f090923;
    @DrawableRes
    public static final int ugc_read_time = 0x7f090924;
    @DrawableRes
    public static final int ugc_snap_guide1 = 0x7f090925;
    @DrawableRes
    public static final int uncheck = 0x7f090926;
    @DrawableRes
    public static final int unchoose_answer = 0x7f090927;
    @DrawableRes
    public static final int unit_recharge_dialog_bg = 0x7f090928;
    @DrawableRes
    public static final int unit_recharge_half_bg = 0x7f090929;
    @DrawableRes
    public static final int unity_scan_tip_text_bg = 0x7f09092a;
    @DrawableRes
    public static final int unknown_avatar = 0x7f09092b;
    @DrawableRes
    public static final int unknown_white = 0x7f09092c;
    @DrawableRes
    public static final int unlock_text_tip = 0x7f09092d;
    @DrawableRes
    public static final int update_dialog_btn = 0x7f09092e;
    @DrawableRes
    public static final int update_dialog_icon = 0x7f09092f;
    @DrawableRes
    public static final int upload_button_bg = 0x7f090930;
    @DrawableRes
    public static final int upper_right_conner_1 = 0x7f090931;
    @DrawableRes
    public static final int upper_right_conner_2 = 0x7f090932;
    @DrawableRes
    public static final int upper_right_conner_3 = 0x7f090933;
    @DrawableRes
    public static final int upper_right_conner_4 = 0x7f090934;
    @DrawableRes
    public static final int upper_right_conner_5 = 0x7f090935;
    @DrawableRes
    public static final int upper_right_conner_6 = 0x7f090936;
    @DrawableRes
    public static final int upper_right_conner_7 = 0x7f090937;
    @DrawableRes
    public static final int upper_right_conner_8 = 0x7f090938;
    @DrawableRes
    public static final int upper_right_conner_9 = 0x7f090939;
    /**
     * The digit entries upper_right_conner_1 to _9 come before every detail entry because digits
     * (0x31 to 0x39) sort below 'd' (0x64).
     */
    @DrawableRes
    public static final int upper_right_conner_detail1 = 0x7f09093a;
    @DrawableRes
    public static final int upper_right_conner_detail2 = 0x7f09093b;
    @DrawableRes
    public static final int upper_right_conner_detail3 = 0x7f09093c;
    @DrawableRes
    public static final int upper_right_conner_detail4 = 0x7f09093d;
    @DrawableRes
    public static final int upper_right_conner_detail5 = 0x7f09093e;
    @DrawableRes
    public static final int upper_right_conner_detail6 = 0x7f09093f;
    @DrawableRes
    public static final int upper_right_conner_detail7 = 0x7f090940;
    @DrawableRes
    public static final int upper_right_conner_detail8 = 0x7f090941;
    @DrawableRes
    public static final int upper_right_conner_detail9 = 0x7f090942;
    /**
     * Among the detail entries, detaildiscount precedes detailfree because 'd' is lower than 'f'.
     * upper_right_conner_discount then follows all detail* fields because "de" sorts below "di".
     */
    @DrawableRes
    public static final int upper_right_conner_detaildiscount = 0x7f090943;
    @DrawableRes
    public static final int upper_right_conner_detailfree = 0x7f090944;
    @DrawableRes
    public static final int upper_right_conner_discount = 0x7f090945;
    @DrawableRes
    public static final int upper_right_conner_four = 0x7f090946;
    @DrawableRes
    public static final int upper_right_conner_free = 0x7f090947;
    /**
     * upper_right_conner_mxz and _scan keep the same ascending order: 'f' < 'm' < 's' places them
     * after _four and _free.
     */
    @DrawableRes
    public static final int upper_right_conner_mxz = 0x7f090948;
    @DrawableRes
    public static final int upper_right_conner_scan = 0x7f090949;
    @DrawableRes
    public static final int video_creating_bg = 0x7f09094a;
    @DrawableRes
    public static final int video_ing = 0x7f09094b;
    @DrawableRes
    public static final int video_red = 0x7f09094c;
    @DrawableRes
    public static final int vip_limit_free_txt_bg = 0x7f09094d;
    @DrawableRes
    public static final int vip_present_toast_boarder = 0x7f09094e;
    @DrawableRes
    public static final int vol_seek_bg = 0x7f09094f;
    @DrawableRes
    public static final int vs_icon = 0x7f090950;
    @DrawableRes
    public static final int wait_down = 0x7f090951;
    @DrawableRes
    public static final int watermark = 0x7f090952;
    @DrawableRes
    public static final int web_delete = 0x7f090953;
    @DrawableRes
    public static final int weex_error = 0x7f090954;
    @DrawableRes
    public static final int weibo_new = 0x7f090955;
    @DrawableRes
    public static final int weixin_bind = 0x7f090956;
    @DrawableRes
    public static final int weixin_cur_bind = 0x7f090957;
    @DrawableRes
    public static final int weixin_new = 0x7f090958;
    @DrawableRes
    public static final int white = 0x7f090959;
    @DrawableRes
    public static final int white_background_shadow = 0x7f09095a;
    @DrawableRes
    public static final int white_book = 0x7f09095b;
    @DrawableRes
    public static final int white_radius = 0x7f09095c;
    @DrawableRes
    public static final int word_link_img = 0x7f09095d;
    @DrawableRes
    public static final int wrong_answer = 0x7f09095e;
    @DrawableRes
    public static final int xhy_icon_menubar_db = 0x7f09095f;
    @DrawableRes
    public static final int xhy_icon_menubar_db_sel = 0x7f090960;
    @DrawableRes
    public static final int xhy_icon_menubar_local = 0x7f090961;
    @DrawableRes
    public static final int xhy_icon_menubar_local_sel = 0x7f090962;
    @DrawableRes
    public static final int xhy_icon_menubar_profile = 0x7f090963;
    @DrawableRes
    public static final int xhy_icon_menubar_profile_sel = 0x7f090964;
    @DrawableRes
    public static final int xhy_img_loginpage_bg = 0x7f090965;
    @DrawableRes
    public static final int xhy_img_loginpage_sun = 0x7f090966;
    @DrawableRes
    public static final int xhy_img_user_defaultuser = 0x7f090967;
    @DrawableRes
    public static final int xhy_lesson_bg = 0x7f090968;
    @DrawableRes
    public static final int xhy_setting_bg_corner = 0x7f090969;
    @DrawableRes
    public static final int xhy_setting_bg_corner_disable = 0x7f09096a;
    @DrawableRes
    public static final int zan_dialog = 0x7f09096b;
    @DrawableRes
    public static final int zan_icon = 0x7f09096c;
    @DrawableRes
    public static final int zhuanfa_no = 0x7f09096d;
    /**
     * zhuanfa_smal_sel and zhuanfa_small_sel are separate fields with separate ids, 0x096e and
     * 0x096f, and are not interchangeable. They differ at '_' (0x5F) against 'l' (0x6C), which is
     * why the shorter spelling comes first. Renaming either one to match the other would make two
     * fields share one name.
     */
    @DrawableRes
    public static final int zhuanfa_smal_sel = 0x7f09096e;
    @DrawableRes
    public static final int zhuanfa_small_sel = 0x7f09096f;
    /**
     * zoom_out_icon is the highest drawable entry, 0x0970. Any name that sorts after it would take
     * 0x0971 without moving any existing id, while a name inserted earlier would shift every id
     * from that point on.
     */
    @DrawableRes
    public static final int zoom_out_icon = 0x7f090970;
  }

  /**
   * Every dimen id shares the upper half 0x7f08, and only the low 16 bits tell entries apart. For
   * example, 0x7f080053 is entry 0x0053, which is 83. Entries run one after another from 0x0001
   * with no gaps. Adding or removing a name shifts every entry that sorts after it, so these
   * numbers belong with the resource table they were produced from and cannot be edited one at a
   * time.
   */
  public static final class dimen {
    /**
       * Type byte 0x08 marks dimension resources. These IDs resolve through Resources, for example
       * getDimensionPixelSize or getDimension. They are not pixel or dp counts themselves, so using
       * one directly as a size would give a huge, meaningless length.
       */

    @DimenRes
    public static final int WheelIndicatorSize = 0x7f080001;
    @DimenRes
    public static final int WheelItemSpace = 0x7f080002;
    @DimenRes
    public static final int WheelItemTextSize = 0x7f080003;
    @DimenRes
    public static final int WheelMargins = 0x7f080004;
    /**
     * The capitalized Wheel* names come before every abc_ name because uppercase letters sort
     * below lowercase ones byte by byte. 'W' is 0x57 and 'a' is 0x61. That is why WheelMargins is
     * 0x0004 and abc_action_bar_content_inset_material follows at 0x0005.
     */
    @DimenRes
    public static final int abc_action_bar_content_inset_material = 0x7f080005;
    @DimenRes
    public static final int abc_action_bar_content_inset_with_nav = 0x7f080006;
    @DimenRes
    public static final int abc_action_bar_default_height_material = 0x7f080007;
    @DimenRes
    public static final int abc_action_bar_default_padding_end_material = 0x7f080008;
    @DimenRes
    public static final int abc_action_bar_default_padding_start_material = 0x7f080009;
    @DimenRes
    public static final int abc_action_bar_elevation_material = 0x7f08000a;
    @DimenRes
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f08000b;
    @DimenRes
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f08000c;
    @DimenRes
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f08000d;
    @DimenRes
    public static final int abc_action_bar_progress_bar_size = 0x7f08000e;
    @DimenRes
    public static final int abc_action_bar_stacked_max_height = 0x7f08000f;
    @DimenRes
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f080010;
    @DimenRes
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f080011;
    @DimenRes
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f080012;
    @DimenRes
    public static final int abc_action_button_min_height_material = 0x7f080013;
    @DimenRes
    public static final int abc_action_button_min_width_material = 0x7f080014;
    @DimenRes
    public static final int abc_action_button_min_width_overflow_material = 0x7f080015;
    @DimenRes
    public static final int abc_alert_dialog_button_bar_height = 0x7f080016;
    @DimenRes
    public static final int abc_alert_dialog_button_dimen = 0x7f080017;
    @DimenRes
    public static final int abc_button_inset_horizontal_material = 0x7f080018;
    @DimenRes
    public static final int abc_button_inset_vertical_material = 0x7f080019;
    @DimenRes
    public static final int abc_button_padding_horizontal_material = 0x7f08001a;
    @DimenRes
    public static final int abc_button_padding_vertical_material = 0x7f08001b;
    @DimenRes
    public static final int abc_cascading_menus_min_smallest_width = 0x7f08001c;
    @DimenRes
    public static final int abc_config_prefDialogWidth = 0x7f08001d;
    @DimenRes
    public static final int abc_control_corner_material = 0x7f08001e;
    @DimenRes
    public static final int abc_control_inset_material = 0x7f08001f;
    @DimenRes
    public static final int abc_control_padding_material = 0x7f080020;
    @DimenRes
    public static final int abc_dialog_fixed_height_major = 0x7f080021;
    @DimenRes
    public static final int abc_dialog_fixed_height_minor = 0x7f080022;
    @DimenRes
    public static final int abc_dialog_fixed_width_major = 0x7f080023;
    @DimenRes
    public static final int abc_dialog_fixed_width_minor = 0x7f080024;
    @DimenRes
    public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f080025;
    @DimenRes
    public static final int abc_dialog_list_padding_top_no_title = 0x7f080026;
    @DimenRes
    public static final int abc_dialog_list_padding_vertical_material = 0x7f080027;
    @DimenRes
    public static final int abc_dialog_min_width_major = 0x7f080028;
    @DimenRes
    public static final int abc_dialog_min_width_minor = 0x7f080029;
    @DimenRes
    public static final int abc_dialog_padding_material = 0x7f08002a;
    @DimenRes
    public static final int abc_dialog_padding_top_material = 0x7f08002b;
    @DimenRes
    public static final int abc_dialog_title_divider_material = 0x7f08002c;
    /**
     * Despite the dimen grouping, the field holds an id, not a size or an alpha value. The number
     * it points to is only read by resolving this id through the resources at runtime.
     */
    @DimenRes
    public static final int abc_disabled_alpha_material_dark = 0x7f08002d;
    @DimenRes
    public static final int abc_disabled_alpha_material_light = 0x7f08002e;
    @DimenRes
    public static final int abc_dropdownitem_icon_width = 0x7f08002f;
    @DimenRes
    public static final int abc_dropdownitem_text_padding_left = 0x7f080030;
    @DimenRes
    public static final int abc_dropdownitem_text_padding_right = 0x7f080031;
    @DimenRes
    public static final int abc_edit_text_inset_bottom_material = 0x7f080032;
    @DimenRes
    public static final int abc_edit_text_inset_horizontal_material = 0x7f080033;
    @DimenRes
    public static final int abc_edit_text_inset_top_material = 0x7f080034;
    @DimenRes
    public static final int abc_floating_window_z = 0x7f080035;
    @DimenRes
    public static final int abc_list_item_padding_horizontal_material = 0x7f080036;
    @DimenRes
    public static final int abc_panel_menu_list_width = 0x7f080037;
    @DimenRes
    public static final int abc_progress_bar_height_material = 0x7f080038;
    @DimenRes
    public static final int abc_search_view_preferred_height = 0x7f080039;
    @DimenRes
    public static final int abc_search_view_preferred_width = 0x7f08003a;
    @DimenRes
    public static final int abc_search_view_text_min_width = 0x7f08003b;
    @DimenRes
    public static final int abc_seekbar_track_background_height_material = 0x7f08003c;
    @DimenRes
    public static final int abc_seekbar_track_progress_height_material = 0x7f08003d;
    @DimenRes
    public static final int abc_select_dialog_padding_start_material = 0x7f08003e;
    @DimenRes
    public static final int abc_switch_padding = 0x7f08003f;
    @DimenRes
    public static final int abc_text_size_body_1_material = 0x7f080040;
    @DimenRes
    public static final int abc_text_size_body_2_material = 0x7f080041;
    @DimenRes
    public static final int abc_text_size_button_material = 0x7f080042;
    @DimenRes
    public static final int abc_text_size_caption_material = 0x7f080043;
    @DimenRes
    public static final int abc_text_size_display_1_material = 0x7f080044;
    @DimenRes
    public static final int abc_text_size_display_2_material = 0x7f080045;
    @DimenRes
    public static final int abc_text_size_display_3_material = 0x7f080046;
    @DimenRes
    public static final int abc_text_size_display_4_material = 0x7f080047;
    @DimenRes
    public static final int abc_text_size_headline_material = 0x7f080048;
    @DimenRes
    public static final int abc_text_size_large_material = 0x7f080049;
    @DimenRes
    public static final int abc_text_size_medium_material = 0x7f08004a;
    @DimenRes
    public static final int abc_text_size_menu_header_material = 0x7f08004b;
    @DimenRes
    public static final int abc_text_size_menu_material = 0x7f08004c;
    @DimenRes
    public static final int abc_text_size_small_material = 0x7f08004d;
    @DimenRes
    public static final int abc_text_size_subhead_material = 0x7f08004e;
    @DimenRes
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f08004f;
    @DimenRes
    public static final int abc_text_size_title_material = 0x7f080050;
    @DimenRes
    public static final int abc_text_size_title_material_toolbar = 0x7f080051;
    /**
     * about_divider_height sorts right after the whole abc_ run because "abc" and "about" first
     * differ at the third character, and 'c' comes before 'o'. It therefore takes the next entry
     * index, 0x0052, directly after abc_text_size_title_material_toolbar at 0x0051.
     */
    @DimenRes
    public static final int about_divider_height = 0x7f080052;
    @DimenRes
    public static final int activity_horizontal_margin = 0x7f080053;
    @DimenRes
    public static final int activity_vertical_margin = 0x7f080054;
    @DimenRes
    public static final int add_image_video_child_height = 0x7f080055;
    @DimenRes
    public static final int add_image_video_child_margin_top = 0x7f080056;
    @DimenRes
    public static final int add_image_video_child_width = 0x7f080057;
    @DimenRes
    public static final int add_image_video_height = 0x7f080058;
    @DimenRes
    public static final int advertising_height = 0x7f080059;
    @DimenRes
    public static final int advertising_icon_width = 0x7f08005a;
    @DimenRes
    public static final int advertising_margin = 0x7f08005b;
    @DimenRes
    public static final int age_window_height = 0x7f08005c;
    @DimenRes
    public static final int anchor_center_h = 0x7f08005d;
    @DimenRes
    public static final int ar_operation_bg_height = 0x7f08005e;
    @DimenRes
    public static final int ar_operation_margin_left = 0x7f08005f;
    @DimenRes
    public static final int audio_animation_height = 0x7f080060;
    @DimenRes
    public static final int audio_animation_margin_top = 0x7f080061;
    @DimenRes
    public static final int audio_animation_width = 0x7f080062;
    @DimenRes
    public static final int audio_prepare_height = 0x7f080063;
    @DimenRes
    public static final int audio_prepare_width = 0x7f080064;
    @DimenRes
    public static final int audio_title_margin_top = 0x7f080065;
    @DimenRes
    public static final int authaccount_btn_height = 0x7f080066;
    @DimenRes
    public static final int authaccount_btn_width = 0x7f080067;
    @DimenRes
    public static final int authaccount_top = 0x7f080068;
    @DimenRes
    public static final int back_load_goodbye_height = 0x7f080069;
    @DimenRes
    public static final int back_load_goodbye_width = 0x7f08006a;
    @DimenRes
    public static final int back_load_height = 0x7f08006b;
    @DimenRes
    public static final int back_load_width = 0x7f08006c;
    @DimenRes
    public static final int book_item_bg_radius = 0x7f08006d;
    @DimenRes
    public static final int book_item_height = 0x7f08006e;
    @DimenRes
    public static final int book_item_introduce_height = 0x7f08006f;
    @DimenRes
    public static final int book_item_introduce_width = 0x7f080070;
    @DimenRes
    public static final int book_item_line_height = 0x7f080071;
    @DimenRes
    public static final int book_item_width = 0x7f080072;
    @DimenRes
    public static final int bookmark_update_height = 0x7f080073;
    @DimenRes
    public static final int bookmark_update_width = 0x7f080074;
    @DimenRes
    public static final int bookstore_max_height = 0x7f080075;
    @DimenRes
    public static final int bookstore_min_height = 0x7f080076;
    @DimenRes
    public static final int btn_back_width = 0x7f080077;
    @DimenRes
    public static final int btn_camera_margin = 0x7f080078;
    @DimenRes
    public static final int btn_card_audio_width = 0x7f080079;
    @DimenRes
    public static final int btn_continue_pause_margin_left = 0x7f08007a;
    @DimenRes
    public static final int btn_continue_pause_width = 0x7f08007b;
    @DimenRes
    public static final int btn_custom_default_width = 0x7f08007c;
    @DimenRes
    public static final int btn_deletebook_marginleft = 0x7f08007d;
    @DimenRes
    public static final int btn_download_preview_h = 0x7f08007e;
    @DimenRes
    public static final int btn_download_preview_w = 0x7f08007f;
    @DimenRes
    public static final int btn_explore_width = 0x7f080080;
    /**
     * The mixed-case name is kept exactly as declared. Because "loadCtrl" starts with a lowercase
     * 'l', it still sorts after btn_explore_width, and the three btn_loadCtrl_ fields hold
     * consecutive ids from 0x0081 to 0x0083.
     */
    @DimenRes
    public static final int btn_loadCtrl_height = 0x7f080081;
    @DimenRes
    public static final int btn_loadCtrl_marginleft = 0x7f080082;
    @DimenRes
    public static final int btn_loadCtrl_width = 0x7f080083;
    @DimenRes
    public static final int btn_rotation_width = 0x7f080084;
    @DimenRes
    public static final int btn_rotation_width_margin = 0x7f080085;
    @DimenRes
    public static final int btn_rubbish_margin = 0x7f080086;
    @DimenRes
    public static final int btn_rubbish_width = 0x7f080087;
    @DimenRes
    public static final int btn_share_width = 0x7f080088;
    @DimenRes
    public static final int btn_ugc_add_margin = 0x7f080089;
    @DimenRes
    public static final int btn_ugc_add_width = 0x7f08008a;
    @DimenRes
    public static final int btn_ugc_open_close_margin_bottom = 0x7f08008b;
    @DimenRes
    public static final int btn_white_height = 0x7f08008c;
    @DimenRes
    public static final int camera_bg_height = 0x7f08008d;
    @DimenRes
    public static final int camera_bg_width = 0x7f08008e;
    @DimenRes
    public static final int card_cognition_head_height = 0x7f08008f;
    @DimenRes
    public static final int card_move_offset = 0x7f080090;
    @DimenRes
    public static final int cardview_compat_inset_shadow = 0x7f080091;
    @DimenRes
    public static final int cardview_default_elevation = 0x7f080092;
    @DimenRes
    public static final int cardview_default_radius = 0x7f080093;
    @DimenRes
    public static final int change_marker_height = 0x7f080094;
    @DimenRes
    public static final int change_marker_width = 0x7f080095;
    @DimenRes
    public static final int circle_progressbar_interval = 0x7f080096;
    @DimenRes
    public static final int circle_progressbar_paint_w_middle = 0x7f080097;
    @DimenRes
    public static final int circle_progressbar_paint_w_small = 0x7f080098;
    @DimenRes
    public static final int circular_progress_border = 0x7f080099;
    @DimenRes
    public static final int compat_button_inset_horizontal_material = 0x7f08009a;
    @DimenRes
    public static final int compat_button_inset_vertical_material = 0x7f08009b;
    @DimenRes
    public static final int compat_button_padding_horizontal_material = 0x7f08009c;
    @DimenRes
    public static final int compat_button_padding_vertical_material = 0x7f08009d;
    @DimenRes
    public static final int compat_control_corner_material = 0x7f08009e;
    @DimenRes
    public static final int default_corner_radius = 0x7f08009f;
    @DimenRes
    public static final int default_shadow_radius = 0x7f0800a0;
    @DimenRes
    public static final int design_appbar_elevation = 0x7f0800a1;
    @DimenRes
    public static final int design_bottom_navigation_active_item_max_width = 0x7f0800a2;
    @DimenRes
    public static final int design_bottom_navigation_active_text_size = 0x7f0800a3;
    @DimenRes
    public static final int design_bottom_navigation_elevation = 0x7f0800a4;
    @DimenRes
    public static final int design_bottom_navigation_height = 0x7f0800a5;
    @DimenRes
    public static final int design_bottom_navigation_item_max_width = 0x7f0800a6;
    @DimenRes
    public static final int design_bottom_navigation_item_min_width = 0x7f0800a7;
    @DimenRes
    public static final int design_bottom_navigation_margin = 0x7f0800a8;
    @DimenRes
    public static final int design_bottom_navigation_shadow_height = 0x7f0800a9;
    @DimenRes
    public static final int design_bottom_navigation_text_size = 0x7f0800aa;
    @DimenRes
    public static final int design_bottom_sheet_modal_elevation = 0x7f0800ab;
    @DimenRes
    public static final int design_bottom_sheet_peek_height_min = 0x7f0800ac;
    @DimenRes
    public static final int design_fab_border_width = 0x7f0800ad;
    @DimenRes
    public static final int design_fab_elevation = 0x7f0800ae;
    @DimenRes
    public static final int design_fab_image_size = 0x7f0800af;
    @DimenRes
    public static final int design_fab_size_mini = 0x7f0800b0;
    @DimenRes
    public static final int design_fab_size_normal = 0x7f0800b1;
    @DimenRes
    public static final int design_fab_translation_z_pressed = 0x7f0800b2;
    @DimenRes
    public static final int design_navigation_elevation = 0x7f0800b3;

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
     * Every constant in this holder has type byte 0x06, so all of them are color resource IDs. The
     * entry index runs from 0x0001 to 0x0117 with no gaps, one step per name. That makes 279
     * constants, listed in the same order as their IDs.
     */
  public static final class color {
    /**
       * Color resource ids. Each value is a key into the app's resource table, not an ARGB color:
       * white below is 0x7f06019d, not 0xFFFFFFFF. Resolve it through Resources or ContextCompat
       * before drawing, or the id bits themselves get painted.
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
         * Names are ordered by character code, so the capitalised names above (Blue through
         * Yellow) come before every lowercase one, and the IDs rise in that same order. Inserting
         * or removing a name would shift the index of every name after it. Always refer to the
         * constant, and never copy its numeric value into other code or stored data.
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
        public static final int button_material_dark = 0x7f06004e;
        @ColorRes
        public static final int button_material_light = 0x7f06004f;
        @ColorRes
        public static final int camera_bg = 0x7f060050;
        @ColorRes
        public static final int camera_bg_new = 0x7f060051;
        @ColorRes
        public static final int camera_online_bg = 0x7f060052;
        @ColorRes
        public static final int cancel_color = 0x7f060053;
        @ColorRes
        public static final int cardview_dark_background = 0x7f060054;
        @ColorRes
        public static final int cardview_light_background = 0x7f060055;
        @ColorRes
        public static final int cardview_shadow_end_color = 0x7f060056;
        @ColorRes
        public static final int cardview_shadow_start_color = 0x7f060057;
        @ColorRes
        public static final int catalyst_redbox_background = 0x7f060058;
        @ColorRes
        public static final int change_page_textView = 0x7f060059;
        @ColorRes
        public static final int circle_paint_bg_color = 0x7f06005a;
        @ColorRes
        public static final int colorAccent = 0x7f06005b;
        @ColorRes
        public static final int colorControlActivated = 0x7f06005c;
        @ColorRes
        public static final int colorControlNormal = 0x7f06005d;
        @ColorRes
        public static final int colorPrimary = 0x7f06005e;
        @ColorRes
        public static final int colorPrimaryDark = 0x7f06005f;
        @ColorRes
        public static final int colorSao = 0x7f060060;
        /**
         * The hex digits in names such as color_231F20 are only part of the identifier. The
         * constant holds 0x7f060061, which is a resource ID. The color it resolves to comes from
         * the resource data, not from this number or from the name.
         */
        @ColorRes
        public static final int color_231F20 = 0x7f060061;
        @ColorRes
        public static final int color_2b0000 = 0x7f060062;
        @ColorRes
        public static final int color_38CCB6 = 0x7f060063;
        @ColorRes
        public static final int color_4ABAED = 0x7f060064;
        @ColorRes
        public static final int color_5B595D = 0x7f060065;
        @ColorRes
        public static final int color_5E636A = 0x7f060066;
        @ColorRes
        public static final int color_666666 = 0x7f060067;
        @ColorRes
        public static final int color_676B7A = 0x7f060068;
        @ColorRes
        public static final int color_6D6A7E = 0x7f060069;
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
        public static final int cut_off_line_color = 0x7f0600a4;
        @ColorRes
        public static final int dark_gray = 0x7f0600a5;
        @ColorRes
        public static final int default_shadow_color = 0x7f0600a6;
        @ColorRes
        public static final int desc_gray = 0x7f0600a7;
        @ColorRes
        public static final int design_bottom_navigation_shadow_color = 0x7f0600a8;
        @ColorRes
        public static final int design_error = 0x7f0600a9;
        @ColorRes
        public static final int design_fab_shadow_end_color = 0x7f0600aa;
        @ColorRes
        public static final int design_fab_shadow_mid_color = 0x7f0600ab;
        @ColorRes
        public static final int design_fab_shadow_start_color = 0x7f0600ac;
        @ColorRes
        public static final int design_fab_stroke_end_inner_color = 0x7f0600ad;
        @ColorRes
        public static final int design_fab_stroke_end_outer_color = 0x7f0600ae;
        @ColorRes
        public static final int design_fab_stroke_top_inner_color = 0x7f0600af;
        @ColorRes
        public static final int design_fab_stroke_top_outer_color = 0x7f0600b0;
        @ColorRes
        public static final int design_snackbar_background_color = 0x7f0600b1;
        @ColorRes
        public static final int design_tint_password_toggle = 0x7f0600b2;
        @ColorRes
        public static final int dialog_button_color_selector = 0x7f0600b3;
        @ColorRes
        public static final int dialog_line_color = 0x7f0600b4;
        @ColorRes
        public static final int dim_foreground_disabled_material_dark = 0x7f0600b5;
        @ColorRes
        public static final int dim_foreground_disabled_material_light = 0x7f0600b6;
        @ColorRes
        public static final int dim_foreground_material_dark = 0x7f0600b7;
        @ColorRes
        public static final int dim_foreground_material_light = 0x7f0600b8;
        @ColorRes
        public static final int divider_gray = 0x7f0600b9;
        @ColorRes
        public static final int diy_complete_title1 = 0x7f0600ba;
        @ColorRes
        public static final int diy_complete_title2 = 0x7f0600bb;
        @ColorRes
        public static final int diy_select_color = 0x7f0600bc;
        @ColorRes
        public static final int dkplayer_background_color = 0x7f0600bd;
        @ColorRes
        public static final int dkplayer_theme_color = 0x7f0600be;
        @ColorRes
        public static final int dkplayer_theme_color_translucent = 0x7f0600bf;
        @ColorRes
        public static final int dream_gray = 0x7f0600c0;
        @ColorRes
        public static final int dream_tree_background = 0x7f0600c1;
        @ColorRes
        public static final int dynamic_btn_gray = 0x7f0600c2;
        @ColorRes
        public static final int earn_coin_yellow = 0x7f0600c3;
        @ColorRes
        public static final int edit_hint_color = 0x7f0600c4;
        @ColorRes
        public static final int edit_input_username_color = 0x7f0600c5;
        @ColorRes
        public static final int ellipse_paint_color = 0x7f0600c6;
        @ColorRes
        public static final int error_color_material = 0x7f0600c7;
        @ColorRes
        public static final int exam_color = 0x7f0600c8;
        @ColorRes
        public static final int exo_edit_mode_background_color = 0x7f0600c9;
        @ColorRes
        public static final int exo_error_message_background_color = 0x7f0600ca;
        @ColorRes
        public static final int expirationReminderDialog_yellow = 0x7f0600cb;
        @ColorRes
        public static final int fade_blue_end = 0x7f0600cc;
        @ColorRes
        public static final int fade_blue_start = 0x7f0600cd;
        @ColorRes
        public static final int fade_pink_end = 0x7f0600ce;
        @ColorRes
        public static final int fade_pink_start = 0x7f0600cf;
        /**
         * This name is also just an identifier, with no leading letter or prefix. Its value
         * 0x7f0600d0 is an ID like every other entry, not a packed color.
         */
        @ColorRes
        public static final int ff333333 = 0x7f0600d0;
        @ColorRes
        public static final int foreground_material_dark = 0x7f0600d1;
        @ColorRes
        public static final int foreground_material_light = 0x7f0600d2;
        @ColorRes
        public static final int frame_line_new = 0x7f0600d3;
        @ColorRes
        public static final int free = 0x7f0600d4;
        @ColorRes
        public static final int gallery_bg = 0x7f0600d5;
        @ColorRes
        public static final int gray = 0x7f0600d6;
        @ColorRes
        public static final int gray1 = 0x7f0600d7;
        @ColorRes
        public static final int gray_color_333333 = 0x7f0600d8;
        @ColorRes
        public static final int gray_color_3f3f3f = 0x7f0600d9;
        @ColorRes
        public static final int gray_color_4A4A4A = 0x7f0600da;
        @ColorRes
        public static final int gray_color_606060 = 0x7f0600db;
        @ColorRes
        public static final int gray_color_666666 = 0x7f0600dc;
        @ColorRes
        public static final int gray_color_999999 = 0x7f0600dd;
        @ColorRes
        public static final int gray_color_9B9B9B = 0x7f0600de;
        @ColorRes
        public static final int gray_color_E6333333 = 0x7f0600df;
        @ColorRes
        public static final int gray_color_F6C443 = 0x7f0600e0;
        @ColorRes
        public static final int gray_color_e5e5e5 = 0x7f0600e1;
        @ColorRes
        public static final int gray_dialog_background = 0x7f0600e2;
        @ColorRes
        public static final int gray_dream_circle_text = 0x7f0600e3;
        @ColorRes
        public static final int gray_edt_search_hint = 0x7f0600e4;
        @ColorRes
        public static final int gray_light = 0x7f0600e5;
        @ColorRes
        public static final int gray_search_bg = 0x7f0600e6;
        @ColorRes
        public static final int gray_tv_tip_keyword = 0x7f0600e7;
        @ColorRes
        public static final int gray_white = 0x7f0600e8;
        @ColorRes
        public static final int green_1 = 0x7f0600e9;
        @ColorRes
        public static final int green_2 = 0x7f0600ea;
        @ColorRes
        public static final int green_93D75C = 0x7f0600eb;
        @ColorRes
        public static final int green_dark = 0x7f0600ec;
        @ColorRes
        public static final int green_dialog_line = 0x7f0600ed;
        @ColorRes
        public static final int green_diy = 0x7f0600ee;
        @ColorRes
        public static final int green_light = 0x7f0600ef;
        @ColorRes
        public static final int green_light_press = 0x7f0600f0;
        @ColorRes
        public static final int green_regist = 0x7f0600f1;
        @ColorRes
        public static final int highlighted_text_material_dark = 0x7f0600f2;
        @ColorRes
        public static final int highlighted_text_material_light = 0x7f0600f3;
        @ColorRes
        public static final int hint_color = 0x7f0600f4;
        @ColorRes
        public static final int hint_foreground_material_dark = 0x7f0600f5;
        @ColorRes
        public static final int hint_foreground_material_light = 0x7f0600f6;
        @ColorRes
        public static final int identifying_code_color = 0x7f0600f7;
        @ColorRes
        public static final int identifying_color = 0x7f0600f8;
        @ColorRes
        public static final int image_show_tab_color = 0x7f0600f9;
        @ColorRes
        public static final int invite_coin_text_color = 0x7f0600fa;
        @ColorRes
        public static final int jump_color = 0x7f0600fb;
        @ColorRes
        public static final int label_color = 0x7f0600fc;
        @ColorRes
        public static final int letter_media_bg = 0x7f0600fd;
        @ColorRes
        public static final int light_blue = 0x7f0600fe;
        @ColorRes
        public static final int light_gray = 0x7f0600ff;
        @ColorRes
        public static final int light_green = 0x7f060100;
        @ColorRes
        public static final int light_red = 0x7f060101;
        @ColorRes
        public static final int light_seek_bar_blue = 0x7f060102;
        @ColorRes
        public static final int line_color = 0x7f060103;
        @ColorRes
        public static final int line_color_1 = 0x7f060104;
        @ColorRes
        public static final int line_gray = 0x7f060105;
        @ColorRes
        public static final int loading_background_color = 0x7f060106;
        @ColorRes
        public static final int loading_color = 0x7f060107;
        @ColorRes
        public static final int login_regist_line = 0x7f060108;
        @ColorRes
        public static final int login_user_color = 0x7f060109;
        @ColorRes
        public static final int login_user_color2 = 0x7f06010a;
        @ColorRes
        public static final int main_background = 0x7f06010b;
        @ColorRes
        public static final int main_blue = 0x7f06010c;
        @ColorRes
        public static final int marker_bottom_default_bg = 0x7f06010d;
        @ColorRes
        public static final int material_blue_grey_800 = 0x7f06010e;
        @ColorRes
        public static final int material_blue_grey_900 = 0x7f06010f;
        @ColorRes
        public static final int material_blue_grey_950 = 0x7f060110;
        @ColorRes
        public static final int material_deep_teal_200 = 0x7f060111;
        @ColorRes
        public static final int material_deep_teal_500 = 0x7f060112;
        @ColorRes
        public static final int material_grey_100 = 0x7f060113;
        @ColorRes
        public static final int material_grey_300 = 0x7f060114;
        @ColorRes
        public static final int material_grey_50 = 0x7f060115;
        @ColorRes
        public static final int material_grey_600 = 0x7f060116;
        /**
         * This is the last color entry, at index 0x0117. A name sorted after it would take the
         * next index without shifting any ID above.
         */
        @ColorRes
        public static final int material_grey_800 = 0x7f060117;

        /**
         * Ids follow the 0xPPTTEEEE resource-id layout. Here 0x7f is the app package, 0x06 is the
         * type byte shared by every color in this class, and 0x0118 (280) is the entry index.
         * Entries then rise by one in name order up to 0x01a6 (422) for write_comment_bg, so the
         * class holds 143 ids.
         */
        @ColorRes
        public static final int material_grey_850 = 0x7f060118;
        /**
         * The annotation lets lint flag a bool or attr id passed where a color id is expected. It
         * checks nothing at runtime, so a wrong id still compiles and only fails when it is looked
         * up.
         */
        @ColorRes
        public static final int material_grey_900 = 0x7f060119;
        /**
         * Every field is static final with a constant initializer. The compiler therefore inlines
         * the number into each class that uses it, so a changed value reaches callers only after
         * they are recompiled. The same property lets these ids appear in annotation arguments and
         * switch labels.
         */
        @ColorRes
        public static final int md_btn_selected = 0x7f06011a;
        @ColorRes
        public static final int md_btn_selected_dark = 0x7f06011b;
        @ColorRes
        public static final int md_divider_black = 0x7f06011c;
        @ColorRes
        public static final int md_divider_white = 0x7f06011d;
        @ColorRes
        public static final int md_edittext_error = 0x7f06011e;
        @ColorRes
        public static final int md_material_blue_600 = 0x7f06011f;
        @ColorRes
        public static final int md_material_blue_800 = 0x7f060120;
        /**
         * Because entries are numbered in name order, a new color whose name sorts before this one
         * would shift this and every later id by one. The values have to be regenerated together
         * with the resources, not edited one at a time.
         */
        @ColorRes
        public static final int mine_background = 0x7f060121;
        @ColorRes
        public static final int mis_actionbar_color = 0x7f060122;
        @ColorRes
        public static final int mis_black = 0x7f060123;
        @ColorRes
        public static final int mis_black_1 = 0x7f060124;
        @ColorRes
        public static final int mis_black_alpha_60 = 0x7f060125;
        @ColorRes
        public static final int mis_blue = 0x7f060126;
        @ColorRes
        public static final int mis_blue_end = 0x7f060127;
        @ColorRes
        public static final int mis_blue_start = 0x7f060128;
        @ColorRes
        public static final int mis_camera_bg = 0x7f060129;
        @ColorRes
        public static final int mis_colorPrimary = 0x7f06012a;
        @ColorRes
        public static final int mis_default_text_color = 0x7f06012b;
        @ColorRes
        public static final int mis_folder_text_color = 0x7f06012c;
        @ColorRes
        public static final int mis_gray = 0x7f06012d;
        @ColorRes
        public static final int mis_send_green = 0x7f06012e;
        @ColorRes
        public static final int mis_white = 0x7f06012f;
        @ColorRes
        public static final int my_knowledge_tree_bac = 0x7f060130;
        @ColorRes
        public static final int nav_font_color = 0x7f060131;
        @ColorRes
        public static final int net_error_color = 0x7f060132;
        /**
         * The hex-like suffix is only part of the name. The color actually stored is whatever the
         * resource file holds for this id, and the constant itself carries no color.
         */
        @ColorRes
        public static final int new_green_00c5cf = 0x7f060133;
        @ColorRes
        public static final int no_book_color = 0x7f060134;
        @ColorRes
        public static final int notification_action_color_filter = 0x7f060135;
        @ColorRes
        public static final int notification_icon_bg_color = 0x7f060136;
        @ColorRes
        public static final int notification_material_background_media_default_color = 0x7f060137;
        @ColorRes
        public static final int orange = 0x7f060138;
        @ColorRes
        public static final int pass_through_color = 0x7f060139;
        @ColorRes
        public static final int plan_text_color = 0x7f06013a;
        @ColorRes
        public static final int practice_color = 0x7f06013b;
        @ColorRes
        public static final int primary = 0x7f06013c;
        @ColorRes
        public static final int primary_dark_material_dark = 0x7f06013d;
        @ColorRes
        public static final int primary_dark_material_light = 0x7f06013e;
        @ColorRes
        public static final int primary_material_dark = 0x7f06013f;
        @ColorRes
        public static final int primary_material_light = 0x7f060140;
        @ColorRes
        public static final int primary_text_default_material_dark = 0x7f060141;
        @ColorRes
        public static final int primary_text_default_material_light = 0x7f060142;
        @ColorRes
        public static final int primary_text_disabled_material_dark = 0x7f060143;
        @ColorRes
        public static final int primary_text_disabled_material_light = 0x7f060144;
        @ColorRes
        public static final int publish_color = 0x7f060145;
        @ColorRes
        public static final int qa_vip_orange = 0x7f060146;
        @ColorRes
        public static final int rank_bg = 0x7f060147;
        @ColorRes
        public static final int rank_txt_orange = 0x7f060148;
        @ColorRes
        public static final int rank_txt_orange_two = 0x7f060149;
        @ColorRes
        public static final int react_exam_bg = 0x7f06014a;
        @ColorRes
        public static final int recharge_bg_color = 0x7f06014b;
        @ColorRes
        public static final int recharge_split_color = 0x7f06014c;
        @ColorRes
        public static final int recharge_stroke_color = 0x7f06014d;
        @ColorRes
        public static final int recommend_background = 0x7f06014e;
        @ColorRes
        public static final int red = 0x7f06014f;
        @ColorRes
        public static final int red_1 = 0x7f060150;
        @ColorRes
        public static final int red_2 = 0x7f060151;
        @ColorRes
        public static final int red_3 = 0x7f060152;
        @ColorRes
        public static final int red_4 = 0x7f060153;
        /**
         * As with new_green_00c5cf, the suffix in the name is not read anywhere. Changing the
         * resource's color does not require renaming or renumbering this constant.
         */
        @ColorRes
        public static final int red_E58C7E = 0x7f060154;
        @ColorRes
        public static final int red_dream_circle_text = 0x7f060155;
        @ColorRes
        public static final int red_text_color = 0x7f060156;
        @ColorRes
        public static final int rest_view_color = 0x7f060157;
        @ColorRes
        public static final int result_paint_color = 0x7f060158;
        @ColorRes
        public static final int ripple_color = 0x7f060159;
        @ColorRes
        public static final int ripple_material_dark = 0x7f06015a;
        @ColorRes
        public static final int ripple_material_light = 0x7f06015b;
        @ColorRes
        public static final int scroll_bar_background = 0x7f06015c;
        @ColorRes
        public static final int search_color = 0x7f06015d;
        @ColorRes
        public static final int secondary_progress = 0x7f06015e;
        @ColorRes
        public static final int secondary_text_default_material_dark = 0x7f06015f;
        @ColorRes
        public static final int secondary_text_default_material_light = 0x7f060160;
        @ColorRes
        public static final int secondary_text_disabled_material_dark = 0x7f060161;
        @ColorRes
        public static final int secondary_text_disabled_material_light = 0x7f060162;
        @ColorRes
        public static final int seek_background = 0x7f060163;
        @ColorRes
        public static final int select_age_text = 0x7f060164;
        @ColorRes
        public static final int select_btn_blue_white_color = 0x7f060165;
        /**
         * An id here may name either a plain color or a color state list, and the constant does
         * not say which. Resources.getColor on a state list yields only its default color, while
         * getColorStateList returns every state.
         */
        @ColorRes
        public static final int select_cell = 0x7f060166;
        @ColorRes
        public static final int select_color = 0x7f060167;
        @ColorRes
        public static final int select_color_black_blue = 0x7f060168;
        @ColorRes
        public static final int select_color_dynamic_comment_check = 0x7f060169;
        @ColorRes
        public static final int select_color_recommend = 0x7f06016a;
        @ColorRes
        public static final int select_color_white_blue = 0x7f06016b;
        @ColorRes
        public static final int select_vip_text_color = 0x7f06016c;
        @ColorRes
        public static final int send_time_text_color = 0x7f06016d;
        @ColorRes
        public static final int shadow_color = 0x7f06016e;
        @ColorRes
        public static final int share_app_text_color = 0x7f06016f;
        @ColorRes
        public static final int share_background = 0x7f060170;
        @ColorRes
        public static final int share_purple = 0x7f060171;
        @ColorRes
        public static final int sign_black = 0x7f060172;
        @ColorRes
        public static final int sign_green = 0x7f060173;
        @ColorRes
        public static final int status_download_fail_bg = 0x7f060174;
        @ColorRes
        public static final int status_download_fail_text = 0x7f060175;
        @ColorRes
        public static final int status_download_success_bg = 0x7f060176;
        @ColorRes
        public static final int status_download_success_text = 0x7f060177;
        @ColorRes
        public static final int steep_green_color = 0x7f060178;
        @ColorRes
        public static final int sub_text_color = 0x7f060179;
        @ColorRes
        public static final int switch_thumb_disabled_material_dark = 0x7f06017a;
        @ColorRes
        public static final int switch_thumb_disabled_material_light = 0x7f06017b;
        @ColorRes
        public static final int switch_thumb_material_dark = 0x7f06017c;
        @ColorRes
        public static final int switch_thumb_material_light = 0x7f06017d;
        @ColorRes
        public static final int switch_thumb_normal_material_dark = 0x7f06017e;
        @ColorRes
        public static final int switch_thumb_normal_material_light = 0x7f06017f;
        @ColorRes
        public static final int tag_orange = 0x7f060180;
        @ColorRes
        public static final int tag_select = 0x7f060181;
        @ColorRes
        public static final int tag_text = 0x7f060182;
        @ColorRes
        public static final int text_assistant_color = 0x7f060183;
        @ColorRes
        public static final int text_block_color = 0x7f060184;
        @ColorRes
        public static final int text_blue = 0x7f060185;
        @ColorRes
        public static final int text_blue_color = 0x7f060186;
        @ColorRes
        public static final int text_color = 0x7f060187;
        @ColorRes
        public static final int text_gray = 0x7f060188;
        @ColorRes
        public static final int text_line_color = 0x7f060189;
        @ColorRes
        public static final int text_normal_color = 0x7f06018a;
        @ColorRes
        public static final int text_topic_or_name = 0x7f06018b;
        @ColorRes
        public static final int text_white_color = 0x7f06018c;
        @ColorRes
        public static final int toast_background = 0x7f06018d;
        @ColorRes
        public static final int tooltip_background_dark = 0x7f06018e;
        @ColorRes
        public static final int tooltip_background_light = 0x7f06018f;
        @ColorRes
        public static final int topic_shadow_color = 0x7f060190;
        @ColorRes
        public static final int translucent_bule = 0x7f060191;
        /**
         * No valid resource id is 0, and this one is nonzero like all the others. Code that uses 0
         * to mean "no color set" therefore cannot mistake this constant for that case.
         */
        @ColorRes
        public static final int transparent = 0x7f060192;
        @ColorRes
        public static final int transpond_background_black = 0x7f060193;
        @ColorRes
        public static final int transpond_background_gray = 0x7f060194;
        @ColorRes
        public static final int tv_face_tip2_color = 0x7f060195;
        @ColorRes
        public static final int tv_face_tip_color = 0x7f060196;
        @ColorRes
        public static final int unit_list_blue = 0x7f060197;
        @ColorRes
        public static final int upload_orange = 0x7f060198;
        @ColorRes
        public static final int vipRechargeDialog_yellow = 0x7f060199;
        @ColorRes
        public static final int vip_line = 0x7f06019a;
        @ColorRes
        public static final int vip_orange_two = 0x7f06019b;
        @ColorRes
        public static final int warm_hint = 0x7f06019c;
        /**
         * Two different names may resolve to the same color value. The ids stay distinct, so
         * comparing ids is not a way to compare colors.
         */
        @ColorRes
        public static final int white = 0x7f06019d;
        @ColorRes
        public static final int white_100 = 0x7f06019e;
        @ColorRes
        public static final int white_20 = 0x7f06019f;
        @ColorRes
        public static final int white_60 = 0x7f0601a0;
        @ColorRes
        public static final int white_7 = 0x7f0601a1;
        @ColorRes
        public static final int white_70 = 0x7f0601a2;
        @ColorRes
        public static final int white_80 = 0x7f0601a3;
        @ColorRes
        public static final int white_gray = 0x7f0601a4;
        @ColorRes
        public static final int white_no_sel = 0x7f0601a5;
        @ColorRes
        public static final int write_comment_bg = 0x7f0601a6;
  }

  /**
     * Bool resource ids with type byte 0x05, running from 0x0001 to 0x0009 in name order. The id
     * is fixed, but getBoolean picks the value for the current device configuration, so one
     * constant can give different results on different screens.
     */
  public static final class bool {

        /**
         * The annotation marks these for Resources.getBoolean. Passing one to getColor or
         * getString fails, because no resource of that type has this id.
         */
        @BoolRes
        public static final int abc_action_bar_embed_tabs = 0x7f050001;
        @BoolRes
        public static final int abc_action_bar_embed_tabs_pre_jb = 0x7f050002;
        @BoolRes
        public static final int abc_action_bar_expanded_action_views_exclusive = 0x7f050003;
        @BoolRes
        public static final int abc_allow_stacked_button_bar = 0x7f050004;
        @BoolRes
        public static final int abc_config_actionMenuItemAllCaps = 0x7f050005;
        @BoolRes
        public static final int abc_config_allowActionMenuItemTextWithIcon = 0x7f050006;
        @BoolRes
        public static final int abc_config_closeDialogWhenTouchOutside = 0x7f050007;
        @BoolRes
        public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 0x7f050008;
        /**
         * Read this through Resources.getBoolean where it is needed. A copy kept in a static field
         * holds whatever configuration was active on the first read and does not follow later
         * configuration changes.
         */
        @BoolRes
        public static final int md_is_tablet = 0x7f050009;
  }

  /**
     * Attribute ids with type byte 0x04, running from 0x0001 (Inside_Interval) to 0x00ac (172,
     * counterMaxLength). An attr id names an attribute, not a value. It is resolved against a
     * theme with Theme.resolveAttribute or read from a TypedArray, and passing it to getColor or
     * getBoolean fails.
     */
  public static final class attr {
    /**
       * Attribute identifiers, one field per attribute name. Every value here begins with 0x7f04.
       * The low bits rise by exactly one per entry, from 0x7f0400ad at the top to 0x7f0401e8 at the
       * bottom. That gives 0x1e8 - 0xad + 1 = 488 - 173 + 1 = 316 fields, one per pair of lines.
       * Names are in sorted order, with underscore and case as they stand, so values follow name
       * order. Adding a name in the middle would therefore shift the value of every field below it.
       * Field names must stay unique, since Java rejects two fields with the same name in one class.
       */

        /**
         * Attribute names are case-sensitive, and layouts and styles must spell them exactly as
         * the fields here are spelled. This applies to the capitalized ones such as Paint_Color as
         * much as to the rest.
         */
        @AttrRes
        public static final int Inside_Interval = 0x7f040001;
        @AttrRes
        public static final int Paint_BG_Color = 0x7f040002;
        @AttrRes
        public static final int Paint_Color = 0x7f040003;
        @AttrRes
        public static final int Paint_Width = 0x7f040004;
        /**
         * These ids carry the app package byte 0x7f. They are distinct from any same-named
         * attribute in android.R.attr, even where the names match.
         */
        @AttrRes
        public static final int actionBarDivider = 0x7f040005;
        @AttrRes
        public static final int actionBarItemBackground = 0x7f040006;
        @AttrRes
        public static final int actionBarPopupTheme = 0x7f040007;
        @AttrRes
        public static final int actionBarSize = 0x7f040008;
        @AttrRes
        public static final int actionBarSplitStyle = 0x7f040009;
        @AttrRes
        public static final int actionBarStyle = 0x7f04000a;
        @AttrRes
        public static final int actionBarTabBarStyle = 0x7f04000b;
        @AttrRes
        public static final int actionBarTabStyle = 0x7f04000c;
        @AttrRes
        public static final int actionBarTabTextStyle = 0x7f04000d;
        @AttrRes
        public static final int actionBarTheme = 0x7f04000e;
        @AttrRes
        public static final int actionBarWidgetTheme = 0x7f04000f;
        @AttrRes
        public static final int actionButtonStyle = 0x7f040010;
        @AttrRes
        public static final int actionDropDownStyle = 0x7f040011;
        @AttrRes
        public static final int actionLayout = 0x7f040012;
        @AttrRes
        public static final int actionMenuTextAppearance = 0x7f040013;
        @AttrRes
        public static final int actionMenuTextColor = 0x7f040014;
        @AttrRes
        public static final int actionModeBackground = 0x7f040015;
        @AttrRes
        public static final int actionModeCloseButtonStyle = 0x7f040016;
        @AttrRes
        public static final int actionModeCloseDrawable = 0x7f040017;
        @AttrRes
        public static final int actionModeCopyDrawable = 0x7f040018;
        @AttrRes
        public static final int actionModeCutDrawable = 0x7f040019;
        @AttrRes
        public static final int actionModeFindDrawable = 0x7f04001a;
        @AttrRes
        public static final int actionModePasteDrawable = 0x7f04001b;
        @AttrRes
        public static final int actionModePopupWindowStyle = 0x7f04001c;
        @AttrRes
        public static final int actionModeSelectAllDrawable = 0x7f04001d;
        @AttrRes
        public static final int actionModeShareDrawable = 0x7f04001e;
        @AttrRes
        public static final int actionModeSplitBackground = 0x7f04001f;
        @AttrRes
        public static final int actionModeStyle = 0x7f040020;
        @AttrRes
        public static final int actionModeWebSearchDrawable = 0x7f040021;
        @AttrRes
        public static final int actionOverflowButtonStyle = 0x7f040022;
        @AttrRes
        public static final int actionOverflowMenuStyle = 0x7f040023;
        @AttrRes
        public static final int actionProviderClass = 0x7f040024;
        @AttrRes
        public static final int actionViewClass = 0x7f040025;
        @AttrRes
        public static final int activityChooserViewStyle = 0x7f040026;
        @AttrRes
        public static final int actualImageResource = 0x7f040027;
        @AttrRes
        public static final int actualImageScaleType = 0x7f040028;
        @AttrRes
        public static final int actualImageUri = 0x7f040029;
        @AttrRes
        public static final int ad_marker_color = 0x7f04002a;
        @AttrRes
        public static final int ad_marker_width = 0x7f04002b;
        @AttrRes
        public static final int alertDialogButtonGroupStyle = 0x7f04002c;
        @AttrRes
        public static final int alertDialogCenterButtons = 0x7f04002d;
        @AttrRes
        public static final int alertDialogStyle = 0x7f04002e;
        @AttrRes
        public static final int alertDialogTheme = 0x7f04002f;
        @AttrRes
        public static final int alignContent = 0x7f040030;
        @AttrRes
        public static final int alignItems = 0x7f040031;
        @AttrRes
        public static final int allowStacking = 0x7f040032;
        /**
         * This is the app-namespace alpha, distinct from android:alpha. Setting one in a layout
         * does not set the other, and each is read with its own id.
         */
        @AttrRes
        public static final int alpha = 0x7f040033;
        @AttrRes
        public static final int alphabeticModifiers = 0x7f040034;
        @AttrRes
        public static final int amplitudeRatio = 0x7f040035;
        @AttrRes
        public static final int arrowHeadLength = 0x7f040036;
        @AttrRes
        public static final int arrowShaftLength = 0x7f040037;
        @AttrRes
        public static final int autoCompleteTextViewStyle = 0x7f040038;
        @AttrRes
        public static final int autoRotate = 0x7f040039;
        @AttrRes
        public static final int autoSizeMaxTextSize = 0x7f04003a;
        @AttrRes
        public static final int autoSizeMinTextSize = 0x7f04003b;
        @AttrRes
        public static final int autoSizePresetSizes = 0x7f04003c;
        @AttrRes
        public static final int autoSizeStepGranularity = 0x7f04003d;
        @AttrRes
        public static final int autoSizeTextType = 0x7f04003e;
        @AttrRes
        public static final int auto_show = 0x7f04003f;
        /**
         * The app-namespace background attribute is distinct from android:background. A view that
         * reads this id from its TypedArray ignores android:background, and the reverse also
         * holds.
         */
        @AttrRes
        public static final int background = 0x7f040040;
        @AttrRes
        public static final int backgroundImage = 0x7f040041;
        @AttrRes
        public static final int backgroundSplit = 0x7f040042;
        @AttrRes
        public static final int backgroundStacked = 0x7f040043;
        @AttrRes
        public static final int backgroundTint = 0x7f040044;
        @AttrRes
        public static final int backgroundTintMode = 0x7f040045;
        @AttrRes
        public static final int barLength = 0x7f040046;
        @AttrRes
        public static final int bar_height = 0x7f040047;
        @AttrRes
        public static final int barrierAllowsGoneWidgets = 0x7f040048;
        @AttrRes
        public static final int barrierDirection = 0x7f040049;
        @AttrRes
        public static final int behavior_autoHide = 0x7f04004a;
        @AttrRes
        public static final int behavior_hideable = 0x7f04004b;
        @AttrRes
        public static final int behavior_overlapTop = 0x7f04004c;
        @AttrRes
        public static final int behavior_peekHeight = 0x7f04004d;
        @AttrRes
        public static final int behavior_skipCollapsed = 0x7f04004e;
        @AttrRes
        public static final int behindWaveColor = 0x7f04004f;
        @AttrRes
        public static final int borderWidth = 0x7f040050;
        @AttrRes
        public static final int border_color = 0x7f040051;
        @AttrRes
        public static final int border_width = 0x7f040052;
        @AttrRes
        public static final int borderlessButtonStyle = 0x7f040053;
        @AttrRes
        public static final int bottomSheetDialogTheme = 0x7f040054;
        @AttrRes
        public static final int bottomSheetStyle = 0x7f040055;
        @AttrRes
        public static final int buffered_color = 0x7f040056;
        @AttrRes
        public static final int buttonBarButtonStyle = 0x7f040057;
        @AttrRes
        public static final int buttonBarNegativeButtonStyle = 0x7f040058;
        @AttrRes
        public static final int buttonBarNeutralButtonStyle = 0x7f040059;
        @AttrRes
        public static final int buttonBarPositiveButtonStyle = 0x7f04005a;
        @AttrRes
        public static final int buttonBarStyle = 0x7f04005b;
        @AttrRes
        public static final int buttonGravity = 0x7f04005c;
        @AttrRes
        public static final int buttonIconDimen = 0x7f04005d;
        @AttrRes
        public static final int buttonPanelSideLayout = 0x7f04005e;
        @AttrRes
        public static final int buttonStyle = 0x7f04005f;
        @AttrRes
        public static final int buttonStyleSmall = 0x7f040060;
        @AttrRes
        public static final int buttonTint = 0x7f040061;
        @AttrRes
        public static final int buttonTintMode = 0x7f040062;
        @AttrRes
        public static final int cardBackgroundColor = 0x7f040063;
        @AttrRes
        public static final int cardCornerRadius = 0x7f040064;
        @AttrRes
        public static final int cardElevation = 0x7f040065;
        @AttrRes
        public static final int cardMaxElevation = 0x7f040066;
        @AttrRes
        public static final int cardPreventCornerOverlap = 0x7f040067;
        @AttrRes
        public static final int cardUseCompatPadding = 0x7f040068;
        @AttrRes
        public static final int cardViewStyle = 0x7f040069;
        @AttrRes
        public static final int center_text = 0x7f04006a;
        @AttrRes
        public static final int center_text_color = 0x7f04006b;
        @AttrRes
        public static final int center_text_size = 0x7f04006c;
        @AttrRes
        public static final int chainUseRtl = 0x7f04006d;
        @AttrRes
        public static final int changeColor = 0x7f04006e;
        @AttrRes
        public static final int checkboxStyle = 0x7f04006f;
        @AttrRes
        public static final int checkedTextViewStyle = 0x7f040070;
        @AttrRes
        public static final int ci_animator = 0x7f040071;
        @AttrRes
        public static final int ci_animator_reverse = 0x7f040072;
        @AttrRes
        public static final int ci_drawable = 0x7f040073;
        @AttrRes
        public static final int ci_drawable_unselected = 0x7f040074;
        @AttrRes
        public static final int ci_gravity = 0x7f040075;
        @AttrRes
        public static final int ci_height = 0x7f040076;
        @AttrRes
        public static final int ci_margin = 0x7f040077;
        @AttrRes
        public static final int ci_orientation = 0x7f040078;
        @AttrRes
        public static final int ci_width = 0x7f040079;
        @AttrRes
        public static final int circleColor = 0x7f04007a;
        @AttrRes
        public static final int circleRadius = 0x7f04007b;
        @AttrRes
        public static final int circleSelectedColor = 0x7f04007c;
        @AttrRes
        public static final int circle_color = 0x7f04007d;
        @AttrRes
        public static final int circle_radius = 0x7f04007e;
        @AttrRes
        public static final int civ_border_color = 0x7f04007f;
        @AttrRes
        public static final int civ_border_overlay = 0x7f040080;
        @AttrRes
        public static final int civ_border_width = 0x7f040081;
        @AttrRes
        public static final int civ_circle_background_color = 0x7f040082;
        @AttrRes
        public static final int civ_fill_color = 0x7f040083;
        @AttrRes
        public static final int closeIcon = 0x7f040084;
        @AttrRes
        public static final int closeItemLayout = 0x7f040085;
        @AttrRes
        public static final int collapseContentDescription = 0x7f040086;
        @AttrRes
        public static final int collapseIcon = 0x7f040087;
        @AttrRes
        public static final int collapsedTitleGravity = 0x7f040088;
        @AttrRes
        public static final int collapsedTitleTextAppearance = 0x7f040089;
        /**
         * Refer to this field as R2.attr.color. R2.color is the nested class of color ids, and
         * inside R2 but outside attr the bare name color means that class.
         */
        @AttrRes
        public static final int color = 0x7f04008a;
        @AttrRes
        public static final int colorAccent = 0x7f04008b;
        @AttrRes
        public static final int colorBackgroundFloating = 0x7f04008c;
        @AttrRes
        public static final int colorButtonNormal = 0x7f04008d;
        @AttrRes
        public static final int colorControlActivated = 0x7f04008e;
        @AttrRes
        public static final int colorControlHighlight = 0x7f04008f;
        @AttrRes
        public static final int colorControlNormal = 0x7f040090;
        @AttrRes
        public static final int colorError = 0x7f040091;
        @AttrRes
        public static final int colorPrimary = 0x7f040092;
        @AttrRes
        public static final int colorPrimaryDark = 0x7f040093;
        @AttrRes
        public static final int colorSwitchThumbNormal = 0x7f040094;
        @AttrRes
        public static final int commitIcon = 0x7f040095;
        @AttrRes
        public static final int constraintSet = 0x7f040096;
        @AttrRes
        public static final int constraint_referenced_ids = 0x7f040097;
        @AttrRes
        public static final int content = 0x7f040098;
        /**
         * This app-namespace contentDescription is a separate attribute from
         * android:contentDescription. A value set under one name is not seen by code that reads
         * the other id.
         */
        @AttrRes
        public static final int contentDescription = 0x7f040099;
        @AttrRes
        public static final int contentInsetEnd = 0x7f04009a;
        @AttrRes
        public static final int contentInsetEndWithActions = 0x7f04009b;
        @AttrRes
        public static final int contentInsetLeft = 0x7f04009c;
        @AttrRes
        public static final int contentInsetRight = 0x7f04009d;
        @AttrRes
        public static final int contentInsetStart = 0x7f04009e;
        @AttrRes
        public static final int contentInsetStartWithNavigation = 0x7f04009f;
        @AttrRes
        public static final int contentPadding = 0x7f0400a0;
        @AttrRes
        public static final int contentPaddingBottom = 0x7f0400a1;
        @AttrRes
        public static final int contentPaddingLeft = 0x7f0400a2;
        @AttrRes
        public static final int contentPaddingRight = 0x7f0400a3;
        @AttrRes
        public static final int contentPaddingTop = 0x7f0400a4;
        @AttrRes
        public static final int contentScrim = 0x7f0400a5;
        @AttrRes
        public static final int contentSize = 0x7f0400a6;
        @AttrRes
        public static final int controlBackground = 0x7f0400a7;
        @AttrRes
        public static final int controller_layout_id = 0x7f0400a8;
        @AttrRes
        public static final int coordinatorLayoutStyle = 0x7f0400a9;
        @AttrRes
        public static final int countdownTime = 0x7f0400aa;
        @AttrRes
        public static final int counterEnabled = 0x7f0400ab;
        @AttrRes
        public static final int counterMaxLength = 0x7f0400ac;

        /**
         * The annotation tells lint-style checks that this int is an attribute resource
         * identifier, so passing it where another kind of resource is expected gets flagged. It
         * does not change the value or add any runtime check. Every field in this class carries
         * it.
         */
        @AttrRes
        public static final int counterOverflowTextAppearance = 0x7f0400ad;
        @AttrRes
        public static final int counterTextAppearance = 0x7f0400ae;
        @AttrRes
        public static final int customNavigationLayout = 0x7f0400af;
        @AttrRes
        public static final int defaultQueryHint = 0x7f0400b0;
        @AttrRes
        public static final int default_artwork = 0x7f0400b1;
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
        /**
         * The fields with the etv_ prefix form one contiguous run from 0x7f0400cb to 0x7f0400d8,
         * which is fourteen values. Keep the prefix as written, since lookups use the exact field
         * name.
         */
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
        /**
         * The name is spelled this way and must stay so. Any reference to this identifier uses
         * exactly this spelling, and a different spelling is a different field.
         */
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
        /**
         * A plain name such as layout sits in sorted order among the names with a layout_ prefix,
         * and its value continues the same one-step sequence. Names alike in spelling still get
         * separate values.
         */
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
        /**
         * The layout_constraint names run in one block from 0x7f040130 to 0x7f040158, which is 41
         * values. Each name has its own value, even where two names differ only by suffix, as with
         * _toLeftOf and _toRightOf.
         */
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
        /**
         * The lottie_ fields run from 0x7f040184 to 0x7f04018f, twelve consecutive values. Lottie
         * is the animation library these names match. Only the identifiers are declared here.
         */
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
        /**
         * The md_ fields run from 0x7f040196 to 0x7f0401b2, which is 29 values. Use the prefix as
         * it stands.
         */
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
        /**
         * The mpb_ fields run from 0x7f0401b6 to 0x7f0401c3, fourteen values in sorted order.
         */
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
        /**
         * The mv fields are named in mixed case without an underscore. They still sort among the
         * other names and take the next values in sequence, 0x7f0401c5 to 0x7f0401cb.
         */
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
        /**
         * The paint_ fields sort after paddingTopNoTitle because the underscore sorts after the
         * letters, and each one takes the next value.
         */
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
        /**
         * This is the last field in the class and holds the highest value listed, 0x7f0401e8. A
         * new name sorting after this one would take the next value.
         */
        @AttrRes
        public static final int popupMenuStyle = 0x7f0401e8;
  }
}
