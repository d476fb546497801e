package com.syviria.bookhome;

import android.support.annotation.DrawableRes;

/**
 * Holds only int constants and is final with no instance state, so callers read its members
 * statically, as R2.drawable.name. Every field below is static final and set from a literal, which
 * makes each a compile-time constant. Such a constant can appear in annotation arguments and in
 * switch case labels. javac also copies the number into each class that uses it, so a changed
 * value reaches a caller only after that caller is recompiled.
 */
public final class R2 {
  /**
   * Each value follows Android's resource id layout 0xPPTTEEEE: a package byte, a type byte, then
   * a 16-bit entry index. Every constant in this class shares the prefix 0x7f09, so all of them
   * sit in package 0x7f and in the one resource type 0x09; only the low 16 bits differ. The top
   * byte 0x7f is below 0x80, so every value is a positive Java int. For example, 0x7f0901cc is
   * 2131296716.
   */
  public static final class drawable {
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
  }
}
