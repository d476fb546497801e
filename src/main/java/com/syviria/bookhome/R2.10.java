package com.syviria.bookhome;

import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;

/**
 * Every value here is a static final int, so each one is a compile-time constant. That lets it
 * appear where Java demands a constant, such as an annotation argument or a switch case label.
 * Each value follows the Android resource ID layout 0xPPTTEEEE: PP is the package byte, TT the
 * resource type and EEEE the entry index. Because the top byte is 0x7f, every ID stays a positive
 * int. For example, 0x7f060001 = 127 * 16777216 + 6 * 65536 + 1 = 2131099649.
 */
public final class R2 {
    
    /**
     * Every constant in this holder has type byte 0x06, so all of them are color resource IDs. The
     * entry index runs from 0x0001 to 0x0117 with no gaps, one step per name. That makes 279
     * constants, listed in the same order as their IDs.
     */
    public static final class color {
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
    }
    
    /**
     * Type byte 0x08 marks dimension resources. These IDs resolve through Resources, for example
     * getDimensionPixelSize or getDimension. They are not pixel or dp counts themselves, so using
     * one directly as a size would give a huge, meaningless length.
     */
    public static final class dimen {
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
}
