package com.syviria.bookhome;
import android.support.annotation.AttrRes;
import android.support.annotation.BoolRes;
import android.support.annotation.ColorRes;

/*
 * Resource-id constants grouped by resource type (color, bool, attr), each annotated with its type.
 */
public final class R2 {
    /**
     * Color resource ids. Each value is a key into the app's resource table, not an ARGB color:
     * white below is 0x7f06019d, not 0xFFFFFFFF. Resolve it through Resources or ContextCompat
     * before drawing, or the id bits themselves get painted.
     */
    public static final class color {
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
    }
}
