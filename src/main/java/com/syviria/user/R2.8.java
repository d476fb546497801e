package com.syviria.user;
import android.support.annotation.DrawableRes;

/**
 * Holds the drawable resource IDs as static final ints, so each field is a compile-time constant.
 * That lets the values be used where Java requires constants, such as annotation arguments and
 * switch case labels. Because such constants are copied into every class that reads them, changing
 * a value here only reaches callers once those callers are recompiled.
 */
public final class R2 {

    /**
     * Lower-case nested class named after the resource type, so references read as
     * R2.drawable.name. Every value here must match the ID of the same name in the app's resource
     * table. A value that drifts loads a different image or fails the lookup, and the compiler
     * cannot catch either.
     */
    public static final class drawable {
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
}
