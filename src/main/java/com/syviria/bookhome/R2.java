package com.syviria.bookhome;

import android.support.annotation.StringRes;

/**
 * Every field is a static final int set from a literal, so each is a compile-time constant. It can
 * appear where Java requires a constant expression, such as an annotation argument or a switch
 * case label. Java copies such values into the classes that read them at compile time, so a
 * changed value only reaches callers that are recompiled. The class is final and holds no instance
 * state; it serves only as a namespace.
 */
public final class R2 {
  /**
   * The nested class is named after the resource type, so references read R2.string.name. Every ID
   * in it shares the high bits 0x7f15. In Android's 0xPPTTEEEE layout that is package 0x7f and
   * type 0x15, and the low 16 bits are the entry index.
   */
  public static final class string {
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
  }
}
