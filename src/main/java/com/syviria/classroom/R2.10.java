package com.syviria.classroom;
import android.support.annotation.AttrRes;
import android.support.annotation.BoolRes;
import android.support.annotation.ColorRes;

/**
 * Every field here is a static final int set from a literal, so it is a compile-time constant.
 * That lets it appear in annotation arguments and switch case labels. It also means javac copies
 * the value into each class that reads it, so a changed value here reaches already-compiled
 * callers only after they are recompiled too. The class and its nested classes carry no instance
 * state.
 */
public final class R2 {

    /**
     * Attribute ids follow the field names in sorted order, with upper-case names first because
     * capitals sort before lower-case letters. That is why Inside_Interval and the Paint_ names
     * come before actionBarDivider. Each id is one more than the one before: Inside_Interval is
     * 2130968577, Paint_BG_Color is 2130968578, and dialogTheme ends the run at 2130968755. That
     * gives 2130968755 - 2130968577 + 1 = 179 ids with no gaps.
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
        /**
         * The ids also run on across naming styles: ad_marker_color (2130968618) follows
         * actualImageUri (2130968617) purely by name order, whatever prefix a name uses.
         */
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
        /**
         * Underscore and camel-case names are sorted together by character, so auto_show
         * (2130968639) lands after autoSizeTextType (2130968638), since '_' sorts after any
         * upper-case letter.
         */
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
        /**
         * Names that share a prefix stay together in the sequence. The ci_ group takes the nine
         * ids 2130968689 to 2130968697, and the civ_ group takes 2130968703 to 2130968707.
         */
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
        public static final int dialogPreferredPadding = 2130968754;
        /**
         * This is the last attribute id at 2130968755. The bool ids start well above it at
         * 2131034113, so the attr, bool and color ranges never overlap, and one value belongs to
         * only one nested class.
         */
        @AttrRes
        public static final int dialogTheme = 2130968755;
    }

    /**
     * Boolean ids are nine consecutive values, 2131034113 to 2131034121, in name order. The abc_
     * entries come first and md_is_tablet comes last.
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
         * This is the highest bool id, 2131034121. One entry added after it by name would take
         * 2131034122, while an entry sorting earlier would push this one up.
         */
        @BoolRes
        public static final int md_is_tablet = 2131034121;
    }

    /**
     * Color ids are 130 consecutive values from 2131099969 (plan_text_color) to 2131100098
     * (write_comment_bg), checked as 2131100098 - 2131099969 + 1 = 130. They follow the same name
     * order as the other classes.
     */
    public static final class color {
        @ColorRes
        public static final int plan_text_color = 2131099969;
        @ColorRes
        public static final int practice_color = 2131099970;
        @ColorRes
        public static final int primary = 2131099971;
        @ColorRes
        public static final int primary_dark_material_dark = 2131099972;
        @ColorRes
        public static final int primary_dark_material_light = 2131099973;
        @ColorRes
        public static final int primary_material_dark = 2131099974;
        @ColorRes
        public static final int primary_material_light = 2131099975;
        @ColorRes
        public static final int primary_text_default_material_dark = 2131099976;
        @ColorRes
        public static final int primary_text_default_material_light = 2131099977;
        @ColorRes
        public static final int primary_text_disabled_material_dark = 2131099978;
        @ColorRes
        public static final int primary_text_disabled_material_light = 2131099979;
        @ColorRes
        public static final int publish_color = 2131099980;
        @ColorRes
        public static final int qa_vip_orange = 2131099981;
        @ColorRes
        public static final int rank_bg = 2131099982;
        @ColorRes
        public static final int rank_txt_orange = 2131099983;
        @ColorRes
        public static final int rank_txt_orange_two = 2131099984;
        @ColorRes
        public static final int react_exam_bg = 2131099985;
        @ColorRes
        public static final int recharge_bg_color = 2131099986;
        @ColorRes
        public static final int recharge_split_color = 2131099987;
        @ColorRes
        public static final int recharge_stroke_color = 2131099988;
        @ColorRes
        public static final int recommend_background = 2131099989;
        /**
         * The red entries show the character order. red_1 to red_4 come before red_E58C7E, which
         * comes before red_dream_circle_text, because digits sort before capitals and capitals
         * sort before lower-case letters. Their ids run 2131099990 to 2131099996 in that order.
         */
        @ColorRes
        public static final int red = 2131099990;
        @ColorRes
        public static final int red_1 = 2131099991;
        @ColorRes
        public static final int red_2 = 2131099992;
        @ColorRes
        public static final int red_3 = 2131099993;
        @ColorRes
        public static final int red_4 = 2131099994;
        @ColorRes
        public static final int red_E58C7E = 2131099995;
        @ColorRes
        public static final int red_dream_circle_text = 2131099996;
        @ColorRes
        public static final int red_text_color = 2131099997;
        @ColorRes
        public static final int rest_view_color = 2131099998;
        @ColorRes
        public static final int result_paint_color = 2131099999;
        /**
         * ripple_color is just the next id in sequence, 2131099999 + 1 = 2131100000. The round
         * number has no meaning of its own.
         */
        @ColorRes
        public static final int ripple_color = 2131100000;
        @ColorRes
        public static final int ripple_material_dark = 2131100001;
        @ColorRes
        public static final int ripple_material_light = 2131100002;
        @ColorRes
        public static final int scroll_bar_background = 2131100003;
        @ColorRes
        public static final int search_color = 2131100004;
        @ColorRes
        public static final int search_text = 2131100005;
        @ColorRes
        public static final int secondary_progress = 2131100006;
        @ColorRes
        public static final int secondary_text_default_material_dark = 2131100007;
        @ColorRes
        public static final int secondary_text_default_material_light = 2131100008;
        @ColorRes
        public static final int secondary_text_disabled_material_dark = 2131100009;
        @ColorRes
        public static final int secondary_text_disabled_material_light = 2131100010;
        @ColorRes
        public static final int seek_background = 2131100011;
        @ColorRes
        public static final int select_age_text = 2131100012;
        @ColorRes
        public static final int select_btn_blue_white_color = 2131100013;
        @ColorRes
        public static final int select_cell = 2131100014;
        @ColorRes
        public static final int select_color = 2131100015;
        @ColorRes
        public static final int select_color_black_blue = 2131100016;
        @ColorRes
        public static final int select_color_dynamic_comment_check = 2131100017;
        @ColorRes
        public static final int select_color_recommend = 2131100018;
        @ColorRes
        public static final int select_color_white_blue = 2131100019;
        @ColorRes
        public static final int select_vip_text_color = 2131100020;
        @ColorRes
        public static final int selector_itemview_add_course_text = 2131100021;
        @ColorRes
        public static final int selector_itemview_choose_grade_text = 2131100022;
        @ColorRes
        public static final int selector_preview_text_color = 2131100023;
        @ColorRes
        public static final int selector_radiobutton_classinfo_text = 2131100024;
        @ColorRes
        public static final int selector_sort_text_color = 2131100025;
        @ColorRes
        public static final int selector_video_text_color = 2131100026;
        @ColorRes
        public static final int send_time_text_color = 2131100027;
        @ColorRes
        public static final int shadow_color = 2131100028;
        @ColorRes
        public static final int share_app_text_color = 2131100029;
        @ColorRes
        public static final int share_background = 2131100030;
        @ColorRes
        public static final int share_purple = 2131100031;
        @ColorRes
        public static final int shelf_course_sort_radio_gray = 2131100032;
        @ColorRes
        public static final int shelf_course_sort_radio_text_blue = 2131100033;
        @ColorRes
        public static final int sign_black = 2131100034;
        @ColorRes
        public static final int sign_green = 2131100035;
        @ColorRes
        public static final int status_download_fail_bg = 2131100036;
        @ColorRes
        public static final int status_download_fail_text = 2131100037;
        @ColorRes
        public static final int status_download_success_bg = 2131100038;
        @ColorRes
        public static final int status_download_success_text = 2131100039;
        @ColorRes
        public static final int steep_green_color = 2131100040;
        @ColorRes
        public static final int sub_text_color = 2131100041;
        @ColorRes
        public static final int switch_thumb_disabled_material_dark = 2131100042;
        @ColorRes
        public static final int switch_thumb_disabled_material_light = 2131100043;
        @ColorRes
        public static final int switch_thumb_material_dark = 2131100044;
        @ColorRes
        public static final int switch_thumb_material_light = 2131100045;
        @ColorRes
        public static final int switch_thumb_normal_material_dark = 2131100046;
        @ColorRes
        public static final int switch_thumb_normal_material_light = 2131100047;
        @ColorRes
        public static final int tag_orange = 2131100048;
        @ColorRes
        public static final int tag_select = 2131100049;
        @ColorRes
        public static final int tag_text = 2131100050;
        @ColorRes
        public static final int text_assistant_color = 2131100051;
        @ColorRes
        public static final int text_black = 2131100052;
        @ColorRes
        public static final int text_block_color = 2131100053;
        @ColorRes
        public static final int text_blue = 2131100054;
        @ColorRes
        public static final int text_blue_color = 2131100055;
        @ColorRes
        public static final int text_color = 2131100056;
        @ColorRes
        public static final int text_color_white = 2131100057;
        @ColorRes
        public static final int text_dark_grey = 2131100058;
        @ColorRes
        public static final int text_gray = 2131100059;
        @ColorRes
        public static final int text_light_black = 2131100060;
        @ColorRes
        public static final int text_line_color = 2131100061;
        @ColorRes
        public static final int text_normal_color = 2131100062;
        @ColorRes
        public static final int text_topic_or_name = 2131100063;
        @ColorRes
        public static final int text_white_color = 2131100064;
        @ColorRes
        public static final int toast_background = 2131100065;
        @ColorRes
        public static final int tooltip_background_dark = 2131100066;
        @ColorRes
        public static final int tooltip_background_light = 2131100067;
        @ColorRes
        public static final int topic_shadow_color = 2131100068;
        @ColorRes
        public static final int translucent_bule = 2131100069;
        /**
         * Because the ids are packed with no gaps in name order, no free value sits between
         * transparent (2131100070) and its neighbours. Any new entry sorting here would move every
         * later color id up by one, so stored copies of these ints stay valid only against this
         * exact numbering.
         */
        @ColorRes
        public static final int transparent = 2131100070;
        @ColorRes
        public static final int transpond_background_black = 2131100071;
        @ColorRes
        public static final int transpond_background_gray = 2131100072;
        @ColorRes
        public static final int tv_face_tip2_color = 2131100073;
        @ColorRes
        public static final int tv_face_tip_color = 2131100074;
        @ColorRes
        public static final int unit_continue_learn = 2131100075;
        @ColorRes
        public static final int unit_list_blue = 2131100076;
        @ColorRes
        public static final int unit_list_orange = 2131100077;
        @ColorRes
        public static final int unit_list_pay_button = 2131100078;
        @ColorRes
        public static final int unit_list_yellow = 2131100079;
        @ColorRes
        public static final int unit_recharge_btn = 2131100080;
        @ColorRes
        public static final int unit_recharge_text_blue = 2131100081;
        @ColorRes
        public static final int unit_recharge_text_yellow = 2131100082;
        @ColorRes
        public static final int unit_start_learn = 2131100083;
        @ColorRes
        public static final int upload_orange = 2131100084;
        @ColorRes
        public static final int vipRechargeDialog_yellow = 2131100085;
        @ColorRes
        public static final int vip_line = 2131100086;
        @ColorRes
        public static final int vip_orange_two = 2131100087;
        @ColorRes
        public static final int warm_hint = 2131100088;
        /**
         * The white_ entries sort by character, not by number, so white_100, white_20, white_60,
         * white_7, white_70 and white_80 run from 2131100090 to 2131100095. white_7 sits between
         * white_60 and white_70.
         */
        @ColorRes
        public static final int white = 2131100089;
        @ColorRes
        public static final int white_100 = 2131100090;
        @ColorRes
        public static final int white_20 = 2131100091;
        @ColorRes
        public static final int white_60 = 2131100092;
        @ColorRes
        public static final int white_7 = 2131100093;
        @ColorRes
        public static final int white_70 = 2131100094;
        @ColorRes
        public static final int white_80 = 2131100095;
        @ColorRes
        public static final int white_gray = 2131100096;
        @ColorRes
        public static final int white_no_sel = 2131100097;
        /**
         * This is the last color id at 2131100098, the top of the range that starts at
         * plan_text_color.
         */
        @ColorRes
        public static final int write_comment_bg = 2131100098;
    }
}
