package com.syviria.classroom;

import android.support.annotation.DimenRes;

/**
 * Each field is an int that identifies a dimension resource, not the dimension itself. Code reads
 * the size for the current configuration through Resources, for example getDimension,
 * getDimensionPixelSize or getDimensionPixelOffset. All fields are static final with constant
 * initializers, which makes them compile-time constants. They can therefore appear in annotation
 * arguments and switch case labels. javac also copies the literal into every class that reads one,
 * so changing a value here does not reach already compiled callers until they are recompiled.
 */
public final class R2 {

  public static final class dimen {
    /**
     * Names sort as plain strings, character by character, not by the numbers inside them. So
     * login_register_80 comes before login_register_800, which comes before login_register_82.
     */
    @DimenRes public static final int login_register_80=0x7f08022e;
    @DimenRes public static final int login_register_800=0x7f08022f;
    @DimenRes public static final int login_register_82=0x7f080230;
    @DimenRes public static final int login_register_83=0x7f080231;
    @DimenRes public static final int login_register_84=0x7f080232;
    @DimenRes public static final int login_register_85=0x7f080233;
    @DimenRes public static final int login_register_86=0x7f080234;
    @DimenRes public static final int login_register_87=0x7f080235;
    @DimenRes public static final int login_register_88=0x7f080236;
    @DimenRes public static final int login_register_89=0x7f080237;
    /**
     * Under the same string order, login_register_9 falls between _89 and _90 and holds
     * 0x7f080238.
     */
    @DimenRes public static final int login_register_9=0x7f080238;
    @DimenRes public static final int login_register_90=0x7f080239;
    @DimenRes public static final int login_register_91=0x7f08023a;
    @DimenRes public static final int login_register_92=0x7f08023b;
    @DimenRes public static final int login_register_93=0x7f08023c;
    @DimenRes public static final int login_register_94=0x7f08023d;
    @DimenRes public static final int login_register_95=0x7f08023e;
    @DimenRes public static final int login_register_96=0x7f08023f;
    @DimenRes public static final int login_register_98=0x7f080240;
    /**
     * The letter n sorts after every digit, so the negative_ names follow login_register_98. Among
     * themselves they run 1, 15, 2, 23, 34, 4.
     */
    @DimenRes public static final int login_register_negative_1=0x7f080241;
    @DimenRes public static final int login_register_negative_15=0x7f080242;
    @DimenRes public static final int login_register_negative_2=0x7f080243;
    @DimenRes public static final int login_register_negative_23=0x7f080244;
    @DimenRes public static final int login_register_negative_34=0x7f080245;
    @DimenRes public static final int login_register_negative_4=0x7f080246;
    @DimenRes public static final int magicglasses_btn_size=0x7f080247;
    @DimenRes public static final int magicglasses_padding=0x7f080248;
    @DimenRes public static final int magicglasses_switch_size=0x7f080249;
    @DimenRes public static final int margin_botton_caidan=0x7f08024a;
    @DimenRes public static final int margin_caidan=0x7f08024b;
    @DimenRes public static final int md_action_corner_radius=0x7f08024c;
    @DimenRes public static final int md_bg_corner_radius=0x7f08024d;
    @DimenRes public static final int md_button_frame_vertical_padding=0x7f08024e;
    @DimenRes public static final int md_button_height=0x7f08024f;
    @DimenRes public static final int md_button_inset_horizontal=0x7f080250;
    @DimenRes public static final int md_button_inset_vertical=0x7f080251;
    @DimenRes public static final int md_button_min_width=0x7f080252;
    @DimenRes public static final int md_button_padding_frame_side=0x7f080253;
    @DimenRes public static final int md_button_padding_horizontal=0x7f080254;
    @DimenRes public static final int md_button_padding_horizontal_internalexternal=0x7f080255;
    @DimenRes public static final int md_button_padding_vertical=0x7f080256;
    @DimenRes public static final int md_button_textpadding_horizontal=0x7f080257;
    @DimenRes public static final int md_button_textsize=0x7f080258;
    @DimenRes public static final int md_content_padding_bottom=0x7f080259;
    @DimenRes public static final int md_content_padding_top=0x7f08025a;
    @DimenRes public static final int md_content_textsize=0x7f08025b;
    @DimenRes public static final int md_dialog_frame_margin=0x7f08025c;
    @DimenRes public static final int md_divider_height=0x7f08025d;
    @DimenRes public static final int md_icon_margin=0x7f08025e;
    @DimenRes public static final int md_icon_max_size=0x7f08025f;
    @DimenRes public static final int md_listitem_control_margin=0x7f080260;
    @DimenRes public static final int md_listitem_height=0x7f080261;
    @DimenRes public static final int md_listitem_margin_left=0x7f080262;
    @DimenRes public static final int md_listitem_textsize=0x7f080263;
    @DimenRes public static final int md_listitem_vertical_margin=0x7f080264;
    @DimenRes public static final int md_listitem_vertical_margin_choice=0x7f080265;
    @DimenRes public static final int md_neutral_button_margin=0x7f080266;
    @DimenRes public static final int md_notitle_vertical_padding=0x7f080267;
    @DimenRes public static final int md_simplelistitem_padding_top=0x7f080268;
    @DimenRes public static final int md_title_frame_margin_bottom=0x7f080269;
    @DimenRes public static final int md_title_frame_margin_bottom_less=0x7f08026a;
    @DimenRes public static final int md_title_textsize=0x7f08026b;
    /**
     * Digits sort before letters, so mis_1 through mis_64 come ahead of mis_btn_back_width. Inside
     * that run mis_3 follows mis_29.
     */
    @DimenRes public static final int mis_1=0x7f08026c;
    @DimenRes public static final int mis_14=0x7f08026d;
    @DimenRes public static final int mis_15=0x7f08026e;
    @DimenRes public static final int mis_23=0x7f08026f;
    @DimenRes public static final int mis_29=0x7f080270;
    @DimenRes public static final int mis_3=0x7f080271;
    @DimenRes public static final int mis_44=0x7f080272;
    @DimenRes public static final int mis_64=0x7f080273;
    @DimenRes public static final int mis_btn_back_width=0x7f080274;
    @DimenRes public static final int mis_btn_continue_pause_margin_left=0x7f080275;
    @DimenRes public static final int mis_btn_rotation_width=0x7f080276;
    @DimenRes public static final int mis_btn_rotation_width_margin=0x7f080277;
    @DimenRes public static final int mis_camera_bg_height=0x7f080278;
    @DimenRes public static final int mis_dustbin_margin_right=0x7f080279;
    @DimenRes public static final int mis_folder_cover_size=0x7f08027a;
    @DimenRes public static final int mis_footer_height=0x7f08027b;
    @DimenRes public static final int mis_image_size=0x7f08027c;
    @DimenRes public static final int mis_level_corner_radius=0x7f08027d;
    /**
     * This entry keeps its mis_ prefix and sorts with the mis_ entries, not with login_register_.
     */
    @DimenRes public static final int mis_login_register_10=0x7f08027e;
    @DimenRes public static final int mis_nav_bar_bg_height=0x7f08027f;
    @DimenRes public static final int mis_share_margin_left=0x7f080280;
    @DimenRes public static final int mis_skb_read_through_height=0x7f080281;
    @DimenRes public static final int mis_skb_video_show_margin=0x7f080282;
    @DimenRes public static final int mis_space_size=0x7f080283;
    @DimenRes public static final int mis_video_show_btn_width=0x7f080284;
    @DimenRes public static final int model_3d_normal=0x7f080285;
    @DimenRes public static final int model_3d_small=0x7f080286;
    @DimenRes public static final int multi_view_margin=0x7f080287;
    @DimenRes public static final int nav_bar_bg_ar_height=0x7f080288;
    @DimenRes public static final int nav_bar_bg_height=0x7f080289;
    @DimenRes public static final int need_entry_dialog_content_top=0x7f08028a;
    @DimenRes public static final int nickname_text_size=0x7f08028b;
    @DimenRes public static final int not_tip_height=0x7f08028c;
    @DimenRes public static final int not_tip_width=0x7f08028d;
    @DimenRes public static final int notification_action_icon_size=0x7f08028e;
    @DimenRes public static final int notification_action_text_size=0x7f08028f;
    @DimenRes public static final int notification_big_circle_margin=0x7f080290;
    @DimenRes public static final int notification_content_margin_start=0x7f080291;
    @DimenRes public static final int notification_large_icon_height=0x7f080292;
    @DimenRes public static final int notification_large_icon_width=0x7f080293;
    @DimenRes public static final int notification_main_column_padding_top=0x7f080294;
    @DimenRes public static final int notification_media_narrow_margin=0x7f080295;
    @DimenRes public static final int notification_right_icon_size=0x7f080296;
    @DimenRes public static final int notification_right_side_padding_top=0x7f080297;
    @DimenRes public static final int notification_small_icon_background_padding=0x7f080298;
    @DimenRes public static final int notification_small_icon_size_as_large=0x7f080299;
    @DimenRes public static final int notification_subtext_size=0x7f08029a;
    @DimenRes public static final int notification_top_pad=0x7f08029b;
    @DimenRes public static final int notification_top_pad_large_text=0x7f08029c;
    @DimenRes public static final int offline_footer_margin_bottom=0x7f08029d;
    @DimenRes public static final int offline_footer_margin_left=0x7f08029e;
    @DimenRes public static final int opearation_gallery_margin=0x7f08029f;
    @DimenRes public static final int oval_face_height=0x7f0802a0;
    @DimenRes public static final int oval_face_margin_left=0x7f0802a1;
    @DimenRes public static final int oval_face_margin_top=0x7f0802a2;
    @DimenRes public static final int oval_face_tv_height=0x7f0802a3;
    @DimenRes public static final int oval_face_tv_width=0x7f0802a4;
    @DimenRes public static final int oval_face_width=0x7f0802a5;
    @DimenRes public static final int oval_progressbar_height=0x7f0802a6;
    @DimenRes public static final int oval_progressbar_m_t=0x7f0802a7;
    @DimenRes public static final int oval_progressbar_paint_width=0x7f0802a8;
    @DimenRes public static final int oval_progressbar_width=0x7f0802a9;
    @DimenRes public static final int page_control_margin=0x7f0802aa;
    @DimenRes public static final int pagination_dot_margin_bottom=0x7f0802ab;
    @DimenRes public static final int pagination_dot_padding=0x7f0802ac;
    @DimenRes public static final int pagination_dot_width=0x7f0802ad;
    @DimenRes public static final int photo_margin_left=0x7f0802ae;
    @DimenRes public static final int photo_margin_top=0x7f0802af;
    @DimenRes public static final int photo_parent_padding=0x7f0802b0;
    @DimenRes public static final int photo_selected_size=0x7f0802b1;
    @DimenRes public static final int progress_download_padding=0x7f0802b2;
    @DimenRes public static final int progress_pause_long=0x7f0802b3;
    @DimenRes public static final int progress_pause_padding=0x7f0802b4;
    @DimenRes public static final int progress_pause_sort=0x7f0802b5;
    @DimenRes public static final int progress_pause_space=0x7f0802b6;
    @DimenRes public static final int progress_wait_long=0x7f0802b7;
    @DimenRes public static final int progress_wait_sort=0x7f0802b8;
    @DimenRes public static final int progress_width=0x7f0802b9;
    @DimenRes public static final int pull_to_load_image_height=0x7f0802ba;
    @DimenRes public static final int pull_to_load_image_marginleft=0x7f0802bb;
    @DimenRes public static final int pull_to_load_image_width=0x7f0802bc;
    @DimenRes public static final int pull_to_load_progress_marginright=0x7f0802bd;
    @DimenRes public static final int pull_to_load_text_height=0x7f0802be;
    @DimenRes public static final int pull_to_refresh_footer_height=0x7f0802bf;
    @DimenRes public static final int pull_to_refresh_header_height=0x7f0802c0;
    @DimenRes public static final int pull_to_refresh_progress_height=0x7f0802c1;
    @DimenRes public static final int pull_to_refresh_progress_width=0x7f0802c2;
    @DimenRes public static final int read_down_margin=0x7f0802c3;
    @DimenRes public static final int read_down_padding=0x7f0802c4;
    @DimenRes public static final int read_down_width=0x7f0802c5;
    @DimenRes public static final int read_state_height=0x7f0802c6;
    @DimenRes public static final int read_through_bar_footer_bg_height=0x7f0802c7;
    @DimenRes public static final int read_through_name_margin_top=0x7f0802c8;
    @DimenRes public static final int reading_animation_height=0x7f0802c9;
    @DimenRes public static final int reading_animation_margin_top=0x7f0802ca;
    @DimenRes public static final int reading_animation_width=0x7f0802cb;
    @DimenRes public static final int refresh_footer_paddingbottom=0x7f0802cc;
    @DimenRes public static final int refresh_footer_paddingtop=0x7f0802cd;
    @DimenRes public static final int refresh_header_paddingbottom=0x7f0802ce;
    @DimenRes public static final int refresh_header_paddingtop=0x7f0802cf;
    @DimenRes public static final int register_margin_right=0x7f0802d0;
    @DimenRes public static final int scan_book_icon_height=0x7f0802d1;
    @DimenRes public static final int scan_book_icon_marginleft=0x7f0802d2;
    @DimenRes public static final int scan_book_icon_width=0x7f0802d3;
    /**
     * This is the only name here with an uppercase letter. Code that refers to it must match the
     * case exactly. Its place is decided at "sizename" against "title", before the capital is
     * reached, so it does not move the ordering.
     */
    @DimenRes public static final int scan_book_sizename_paddingLeft=0x7f0802d4;
    @DimenRes public static final int scan_book_title_width=0x7f0802d5;
    @DimenRes public static final int scan_book_width=0x7f0802d6;
    @DimenRes public static final int search_book_other_title_txtsize=0x7f0802d7;
    @DimenRes public static final int search_book_title_txtsize=0x7f0802d8;
    @DimenRes public static final int search_foot_tiem_parent_for_end_page_h=0x7f0802d9;
    @DimenRes public static final int selected_icon_bg_width=0x7f0802da;
    @DimenRes public static final int shape_bottom_left_radius_15=0x7f0802db;
    @DimenRes public static final int shape_bottom_right_radius_15=0x7f0802dc;
    @DimenRes public static final int shape_top_left_radius_15=0x7f0802dd;
    /**
     * String order puts shape_top_left_radius_5 after shape_top_left_radius_15.
     */
    @DimenRes public static final int shape_top_left_radius_5=0x7f0802de;
    @DimenRes public static final int shape_top_right_radius_15=0x7f0802df;
    @DimenRes public static final int share_margin_left=0x7f0802e0;
    @DimenRes public static final int skb_read_through_height=0x7f0802e1;
    @DimenRes public static final int skb_read_through_margin=0x7f0802e2;
    @DimenRes public static final int skb_video_show_margin=0x7f0802e3;
    /**
     * The sp_ run ends with sp_8, after sp_78, at 0x7f0802ef.
     */
    @DimenRes public static final int sp_10=0x7f0802e4;
    @DimenRes public static final int sp_12=0x7f0802e5;
    @DimenRes public static final int sp_16=0x7f0802e6;
    @DimenRes public static final int sp_18=0x7f0802e7;
    @DimenRes public static final int sp_20=0x7f0802e8;
    @DimenRes public static final int sp_22=0x7f0802e9;
    @DimenRes public static final int sp_24=0x7f0802ea;
    @DimenRes public static final int sp_32=0x7f0802eb;
    @DimenRes public static final int sp_35=0x7f0802ec;
    @DimenRes public static final int sp_60=0x7f0802ed;
    @DimenRes public static final int sp_78=0x7f0802ee;
    @DimenRes public static final int sp_8=0x7f0802ef;
    @DimenRes public static final int special_topic_item_width=0x7f0802f0;
    @DimenRes public static final int square_btn_explore_height=0x7f0802f1;
    @DimenRes public static final int square_btn_explore_width=0x7f0802f2;
    @DimenRes public static final int star_icon_width=0x7f0802f3;
    @DimenRes public static final int stub_gold_margin=0x7f0802f4;
    @DimenRes public static final int stub_view_margin=0x7f0802f5;
    @DimenRes public static final int tab_bar_footer_height=0x7f0802f6;
    @DimenRes public static final int tab_icon_news_width=0x7f0802f7;
    @DimenRes public static final int take_photo_margin=0x7f0802f8;
    @DimenRes public static final int text_cover_size=0x7f0802f9;
    @DimenRes public static final int text_height_12=0x7f0802fa;
    @DimenRes public static final int text_height_20=0x7f0802fb;
    @DimenRes public static final int text_height_25=0x7f0802fc;
    @DimenRes public static final int text_height_30=0x7f0802fd;
    @DimenRes public static final int text_height_35=0x7f0802fe;
    @DimenRes public static final int text_line_space=0x7f0802ff;
    @DimenRes public static final int text_medium_size=0x7f080300;
    @DimenRes public static final int text_over_size=0x7f080301;
    @DimenRes public static final int text_read_size=0x7f080302;
    @DimenRes public static final int text_recommend_size=0x7f080303;
    /**
     * A name that is a prefix of others sorts first, so text_size precedes text_size_10.
     */
    @DimenRes public static final int text_size=0x7f080304;
    @DimenRes public static final int text_size_10=0x7f080305;
    @DimenRes public static final int text_size_11=0x7f080306;
    @DimenRes public static final int text_size_12=0x7f080307;
    @DimenRes public static final int text_size_13=0x7f080308;
    @DimenRes public static final int text_size_14=0x7f080309;
    @DimenRes public static final int text_size_17=0x7f08030a;
    @DimenRes public static final int text_small_size=0x7f08030b;
    @DimenRes public static final int text_tiny_size=0x7f08030c;
    /**
     * text_width_120 precedes text_width_16, and text_width_200 and text_width_240 precede
     * text_width_30.
     */
    @DimenRes public static final int text_width_120=0x7f08030d;
    @DimenRes public static final int text_width_16=0x7f08030e;
    @DimenRes public static final int text_width_200=0x7f08030f;
    @DimenRes public static final int text_width_240=0x7f080310;
    @DimenRes public static final int text_width_30=0x7f080311;
    @DimenRes public static final int text_width_50=0x7f080312;
    @DimenRes public static final int text_width_80=0x7f080313;
    /**
     * Underscore sorts below lowercase letters, so every text_ name comes before
     * textandiconmargin. That name in turn precedes the textview_ names because a sorts before v.
     */
    @DimenRes public static final int textandiconmargin=0x7f080314;
    @DimenRes public static final int textview_margin_bottom_15=0x7f080315;
    @DimenRes public static final int textview_margin_left_10=0x7f080316;
    @DimenRes public static final int textview_margin_left_15=0x7f080317;
    /**
     * textview_margin_left_5 follows textview_margin_left_15 for the same string-order reason.
     */
    @DimenRes public static final int textview_margin_left_5=0x7f080318;
    @DimenRes public static final int textview_margin_right_27=0x7f080319;
    @DimenRes public static final int textview_margin_right_5=0x7f08031a;
    @DimenRes public static final int textview_margin_right_7=0x7f08031b;
    @DimenRes public static final int textview_margin_top_10=0x7f08031c;
    @DimenRes public static final int textview_margin_top_15=0x7f08031d;
    @DimenRes public static final int textview_margin_top_2=0x7f08031e;
    /**
     * textview_padding_1 precedes textview_padding_left_1 because the digit 1 sorts before l.
     */
    @DimenRes public static final int textview_padding_1=0x7f08031f;
    @DimenRes public static final int textview_padding_left_1=0x7f080320;
    @DimenRes public static final int textview_padding_left_10=0x7f080321;
    @DimenRes public static final int textview_padding_left_6=0x7f080322;
    @DimenRes public static final int textview_padding_right_1=0x7f080323;
    @DimenRes public static final int toast_bg_footer_height=0x7f080324;
    @DimenRes public static final int toast_bg_height=0x7f080325;
    @DimenRes public static final int toast_bg_padding=0x7f080326;
    @DimenRes public static final int toast_bg_width=0x7f080327;
    @DimenRes public static final int toast_divider_height=0x7f080328;
    @DimenRes public static final int toast_divider_margin_bottom=0x7f080329;
    @DimenRes public static final int toast_divider_margin_left=0x7f08032a;
    @DimenRes public static final int toast_divider_margin_top=0x7f08032b;
    @DimenRes public static final int toolbar_top=0x7f08032c;
    @DimenRes public static final int tooltip_corner_radius=0x7f08032d;
    @DimenRes public static final int tooltip_horizontal_padding=0x7f08032e;
    @DimenRes public static final int tooltip_margin=0x7f08032f;
    @DimenRes public static final int tooltip_precise_anchor_extra_offset=0x7f080330;
    @DimenRes public static final int tooltip_precise_anchor_threshold=0x7f080331;
    @DimenRes public static final int tooltip_vertical_padding=0x7f080332;
    @DimenRes public static final int tooltip_y_offset_non_touch=0x7f080333;
    @DimenRes public static final int tooltip_y_offset_touch=0x7f080334;
    @DimenRes public static final int tv_add_open_close_balloon_margin_bottom=0x7f080335;
    @DimenRes public static final int tv_add_open_close_balloon_margin_right=0x7f080336;
    @DimenRes public static final int tv_add_open_close_balloon_margin_top=0x7f080337;
    @DimenRes public static final int tv_back_balloon_margin_left=0x7f080338;
    @DimenRes public static final int tv_back_balloon_margin_top=0x7f080339;
    @DimenRes public static final int tv_back_balloon_padding_left=0x7f08033a;
    @DimenRes public static final int tv_back_balloon_padding_right=0x7f08033b;
    @DimenRes public static final int tv_back_balloon_padding_top=0x7f08033c;
    @DimenRes public static final int tv_book_contents_margin=0x7f08033d;
    @DimenRes public static final int tv_book_name_width=0x7f08033e;
    @DimenRes public static final int tv_book_title_width=0x7f08033f;
    @DimenRes public static final int tv_contact_service_height=0x7f080340;
    @DimenRes public static final int tv_face_tip2_tv_size=0x7f080341;
    @DimenRes public static final int tv_face_tip_m_t=0x7f080342;
    @DimenRes public static final int tv_face_tip_tv_size=0x7f080343;
    @DimenRes public static final int tv_msg_received_content_textsize=0x7f080344;
    @DimenRes public static final int tv_msg_received_people_margintop=0x7f080345;
    @DimenRes public static final int tv_msg_received_title_textsize=0x7f080346;
    @DimenRes public static final int tv_photo_selected_height=0x7f080347;
    @DimenRes public static final int tv_register_height=0x7f080348;
    @DimenRes public static final int txt_bookname_width=0x7f080349;
    @DimenRes public static final int txt_booksize_textsize=0x7f08034a;
    @DimenRes public static final int txt_booksize_width=0x7f08034b;
    @DimenRes public static final int txt_shelf_progress_size=0x7f08034c;
    @DimenRes public static final int ugc_help_1_1_height=0x7f08034d;
    @DimenRes public static final int ugc_help_1_1_width=0x7f08034e;
    @DimenRes public static final int ugc_help_1_3_margin_top=0x7f08034f;
    @DimenRes public static final int ugc_help_1_margin_bottom=0x7f080350;
    @DimenRes public static final int ugc_help_2_1_height=0x7f080351;
    @DimenRes public static final int ugc_help_2_1_margin_top=0x7f080352;
    @DimenRes public static final int ugc_help_2_1_width=0x7f080353;
    @DimenRes public static final int ugc_help_2_2_height=0x7f080354;
    @DimenRes public static final int ugc_help_2_2_margin_top=0x7f080355;
    @DimenRes public static final int ugc_help_2_2_width=0x7f080356;
    @DimenRes public static final int ugc_help_2_4_margin_top=0x7f080357;
    @DimenRes public static final int ugc_help_3_1_height=0x7f080358;
    @DimenRes public static final int ugc_help_3_1_margin_top=0x7f080359;
    @DimenRes public static final int ugc_help_3_1_width=0x7f08035a;
    @DimenRes public static final int vertical_bg_margin=0x7f08035b;
    @DimenRes public static final int video_creating_height=0x7f08035c;
    @DimenRes public static final int video_creating_width=0x7f08035d;
    @DimenRes public static final int video_progressbar_height=0x7f08035e;
    @DimenRes public static final int video_show_btn_width=0x7f08035f;
    /**
     * This is the last value in the run. A new name sorting after this one would take 0x7f080361
     * and leave every other value unchanged.
     */
    @DimenRes public static final int webview_progress_height=0x7f080360;
  }
}
