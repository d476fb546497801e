package com.syviria.user;
import android.support.annotation.AttrRes;
import android.support.annotation.BoolRes;
import android.support.annotation.ColorRes;

/**
 * Every field below is a static final int set from a literal, so each is a compile-time constant.
 * That lets it appear in switch case labels and annotation attributes, but it also means callers
 * compiled against it hold a copy of the number. Editing a value here only reaches them once they
 * are recompiled.
 */
public final class R2 {
    /**
     * Attribute identifiers all share the prefix 0x7F04 and rise by exactly one per name, from
     * 0x7F040001 to 0x7F0400B1. That is 177 consecutive entries, with no gaps and no repeats.
     */
    public static final class attr {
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

    /**
     * Colour identifiers use the type byte 0x06. This block rises by one per name from 0x7F06012E
     * to 0x7F0601B3, which is 134 consecutive values.
     */
    public static final class color {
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
}
