package com.syviria.bookhome;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;

/**
 * Resource ids for this package, grouped by resource type. Each value packs three parts as
 * 0xPPTTEEEE: a package byte, a type byte and a 16-bit entry index. Every value here starts with
 * 0x7f, so its top bit is clear and it stays a positive int. Within each nested class the ids rise
 * in step with the byte-wise order of the field names. The fields are static final ints with
 * constant initializers, so they are compile-time constants. That lets them appear in annotation
 * arguments and switch case labels. It also means javac copies the numbers into every class that
 * reads them, so a changed value only takes effect once those classes are recompiled too.
 */
public final class R2 {
  /**
   * Every dimen id shares the upper half 0x7f08, and only the low 16 bits tell entries apart. For
   * example, 0x7f080053 is entry 0x0053, which is 83. Entries run one after another from 0x0001
   * with no gaps. Adding or removing a name shifts every entry that sorts after it, so these
   * numbers belong with the resource table they were produced from and cannot be edited one at a
   * time.
   */
  public static final class dimen {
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
  }

  /**
   * Every drawable id shares the upper half 0x7f09, which differs from the dimen type byte, so an
   * id from one class never equals an id from the other. The entries shown here run consecutively
   * from 0x0900 to 0x0970. That is 0x0970 - 0x0900 + 1 = 0x71, or 113 fields, each one above the
   * last.
   */
  public static final class drawable {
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
}
