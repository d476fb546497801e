package com.syviria.user;

import android.support.annotation.AttrRes;

/**
 * Holds integer IDs as static final fields initialised with literals, so each is a compile-time
 * constant. Java copies such constants into every class that reads them when that class is
 * compiled, rather than looking them up at run time. If a value here changes, every user must be
 * recompiled, or it keeps the old number. Being constants, these fields can also appear where
 * plain field reads cannot, such as annotation arguments and switch case labels.
 */
public final class R2 {
  /**
   * Groups the attribute IDs. Each field holds a distinct value; two fields sharing a value would
   * make a switch over them fail to compile and would make lookups by ID unable to tell them
   * apart. The values rise by exactly one per field, in the same alphabetical order as the names:
   * dialogPreferredPadding is 0x7f0300b2 and dialogTheme is 0x7f0300b3. Slotting a new field
   * between two others therefore means renumbering every field after it, not just picking a free
   * number. Names are kept exactly as spelled, including forms like dragable, intervel and
   * etv_EllipsisHint, because code elsewhere refers to them by name and a rename breaks those
   * references.
   */
  public static final class attr {
    @AttrRes
    public static final int dialogPreferredPadding = 0x7f0300b2;

    @AttrRes
    public static final int dialogTheme = 0x7f0300b3;

    @AttrRes
    public static final int direction = 0x7f0300b4;

    @AttrRes
    public static final int displayOptions = 0x7f0300b5;

    @AttrRes
    public static final int divider = 0x7f0300b6;

    @AttrRes
    public static final int dividerDrawable = 0x7f0300b7;

    @AttrRes
    public static final int dividerDrawableHorizontal = 0x7f0300b8;

    @AttrRes
    public static final int dividerDrawableVertical = 0x7f0300b9;

    @AttrRes
    public static final int dividerHorizontal = 0x7f0300ba;

    @AttrRes
    public static final int dividerPadding = 0x7f0300bb;

    @AttrRes
    public static final int dividerVertical = 0x7f0300bc;

    @AttrRes
    public static final int dragable = 0x7f0300bd;

    @AttrRes
    public static final int drawableSize = 0x7f0300be;

    @AttrRes
    public static final int drawerArrowStyle = 0x7f0300bf;

    @AttrRes
    public static final int dropDownListViewStyle = 0x7f0300c0;

    @AttrRes
    public static final int dropdownListPreferredItemHeight = 0x7f0300c1;

    @AttrRes
    public static final int editTextBackground = 0x7f0300c2;

    @AttrRes
    public static final int editTextColor = 0x7f0300c3;

    @AttrRes
    public static final int editTextStyle = 0x7f0300c4;

    @AttrRes
    public static final int elevation = 0x7f0300c5;

    @AttrRes
    public static final int emptyVisibility = 0x7f0300c6;

    @AttrRes
    public static final int enableAudioFocus = 0x7f0300c7;

    @AttrRes
    public static final int enableMediaCodec = 0x7f0300c8;

    @AttrRes
    public static final int errorEnabled = 0x7f0300c9;

    @AttrRes
    public static final int errorTextAppearance = 0x7f0300ca;

    @AttrRes
    public static final int etv_EllipsisHint = 0x7f0300cb;

    @AttrRes
    public static final int etv_EnableToggle = 0x7f0300cc;

    @AttrRes
    public static final int etv_GapToExpandHint = 0x7f0300cd;

    @AttrRes
    public static final int etv_GapToShrinkHint = 0x7f0300ce;

    @AttrRes
    public static final int etv_InitState = 0x7f0300cf;

    @AttrRes
    public static final int etv_MaxLinesOnShrink = 0x7f0300d0;

    @AttrRes
    public static final int etv_ToExpandHint = 0x7f0300d1;

    @AttrRes
    public static final int etv_ToExpandHintColor = 0x7f0300d2;

    @AttrRes
    public static final int etv_ToExpandHintColorBgPressed = 0x7f0300d3;

    @AttrRes
    public static final int etv_ToExpandHintShow = 0x7f0300d4;

    @AttrRes
    public static final int etv_ToShrinkHint = 0x7f0300d5;

    @AttrRes
    public static final int etv_ToShrinkHintColor = 0x7f0300d6;

    @AttrRes
    public static final int etv_ToShrinkHintColorBgPressed = 0x7f0300d7;

    @AttrRes
    public static final int etv_ToShrinkHintShow = 0x7f0300d8;

    @AttrRes
    public static final int expandActivityOverflowButtonDrawable = 0x7f0300d9;

    @AttrRes
    public static final int expanded = 0x7f0300da;

    @AttrRes
    public static final int expandedTitleGravity = 0x7f0300db;

    @AttrRes
    public static final int expandedTitleMargin = 0x7f0300dc;

    @AttrRes
    public static final int expandedTitleMarginBottom = 0x7f0300dd;

    @AttrRes
    public static final int expandedTitleMarginEnd = 0x7f0300de;

    @AttrRes
    public static final int expandedTitleMarginStart = 0x7f0300df;

    @AttrRes
    public static final int expandedTitleMarginTop = 0x7f0300e0;

    @AttrRes
    public static final int expandedTitleTextAppearance = 0x7f0300e1;

    @AttrRes
    public static final int fabCustomSize = 0x7f0300e2;

    @AttrRes
    public static final int fabSize = 0x7f0300e3;

    @AttrRes
    public static final int fadeDuration = 0x7f0300e4;

    @AttrRes
    public static final int failureImage = 0x7f0300e5;

    @AttrRes
    public static final int failureImageScaleType = 0x7f0300e6;

    @AttrRes
    public static final int fastScrollEnabled = 0x7f0300e7;

    @AttrRes
    public static final int fastScrollHorizontalThumbDrawable = 0x7f0300e8;

    @AttrRes
    public static final int fastScrollHorizontalTrackDrawable = 0x7f0300e9;

    @AttrRes
    public static final int fastScrollVerticalThumbDrawable = 0x7f0300ea;

    @AttrRes
    public static final int fastScrollVerticalTrackDrawable = 0x7f0300eb;

    @AttrRes
    public static final int fastforward_increment = 0x7f0300ec;

    @AttrRes
    public static final int fill = 0x7f0300ed;

    @AttrRes
    public static final int flexDirection = 0x7f0300ee;

    @AttrRes
    public static final int flexWrap = 0x7f0300ef;

    @AttrRes
    public static final int font = 0x7f0300f0;

    @AttrRes
    public static final int fontFamily = 0x7f0300f1;

    @AttrRes
    public static final int fontProviderAuthority = 0x7f0300f2;

    @AttrRes
    public static final int fontProviderCerts = 0x7f0300f3;

    @AttrRes
    public static final int fontProviderFetchStrategy = 0x7f0300f4;

    @AttrRes
    public static final int fontProviderFetchTimeout = 0x7f0300f5;

    @AttrRes
    public static final int fontProviderPackage = 0x7f0300f6;

    @AttrRes
    public static final int fontProviderQuery = 0x7f0300f7;

    @AttrRes
    public static final int fontStyle = 0x7f0300f8;

    @AttrRes
    public static final int fontWeight = 0x7f0300f9;

    @AttrRes
    public static final int foregroundInsidePadding = 0x7f0300fa;

    @AttrRes
    public static final int frontWaveColor = 0x7f0300fb;

    @AttrRes
    public static final int gapBetweenBars = 0x7f0300fc;

    @AttrRes
    public static final int goIcon = 0x7f0300fd;

    @AttrRes
    public static final int gravity = 0x7f0300fe;

    @AttrRes
    public static final int hasMaxLine = 0x7f0300ff;

    @AttrRes
    public static final int headerLayout = 0x7f030100;

    @AttrRes
    public static final int height = 0x7f030101;

    @AttrRes
    public static final int hideOnContentScroll = 0x7f030102;

    @AttrRes
    public static final int hide_during_ads = 0x7f030103;

    @AttrRes
    public static final int hide_on_touch = 0x7f030104;

    @AttrRes
    public static final int hintAnimationEnabled = 0x7f030105;

    @AttrRes
    public static final int hintEnabled = 0x7f030106;

    @AttrRes
    public static final int hintTextAppearance = 0x7f030107;

    @AttrRes
    public static final int homeAsUpIndicator = 0x7f030108;

    @AttrRes
    public static final int homeLayout = 0x7f030109;

    @AttrRes
    public static final int icon = 0x7f03010a;

    @AttrRes
    public static final int iconTint = 0x7f03010b;

    @AttrRes
    public static final int iconTintMode = 0x7f03010c;

    @AttrRes
    public static final int iconifiedByDefault = 0x7f03010d;

    @AttrRes
    public static final int image = 0x7f03010e;

    @AttrRes
    public static final int imageButtonStyle = 0x7f03010f;

    @AttrRes
    public static final int image_background = 0x7f030110;

    @AttrRes
    public static final int imgGap = 0x7f030111;

    @AttrRes
    public static final int indeterminateProgressStyle = 0x7f030112;

    @AttrRes
    public static final int indicator = 0x7f030113;

    @AttrRes
    public static final int indicator_color = 0x7f030114;

    @AttrRes
    public static final int initialActivityCount = 0x7f030115;

    @AttrRes
    public static final int insetForeground = 0x7f030116;

    @AttrRes
    public static final int intervel = 0x7f030117;

    @AttrRes
    public static final int isLightTheme = 0x7f030118;

    @AttrRes
    public static final int isShowScroll = 0x7f030119;

    @AttrRes
    public static final int itemBackground = 0x7f03011a;

    @AttrRes
    public static final int itemIconTint = 0x7f03011b;

    @AttrRes
    public static final int itemPadding = 0x7f03011c;

    @AttrRes
    public static final int itemTextAppearance = 0x7f03011d;

    @AttrRes
    public static final int itemTextColor = 0x7f03011e;

    @AttrRes
    public static final int justifyContent = 0x7f03011f;

    @AttrRes
    public static final int keep_content_on_player_reset = 0x7f030120;

    @AttrRes
    public static final int keylines = 0x7f030121;

    @AttrRes
    public static final int labelMarginTop = 0x7f030122;

    @AttrRes
    public static final int labelTextColor = 0x7f030123;

    @AttrRes
    public static final int labelTextSize = 0x7f030124;

    @AttrRes
    public static final int labels = 0x7f030125;

    @AttrRes
    public static final int layer_line_color = 0x7f030126;

    @AttrRes
    public static final int layer_line_width = 0x7f030127;

    @AttrRes
    public static final int layout = 0x7f030128;

    @AttrRes
    public static final int layoutManager = 0x7f030129;

    @AttrRes
    public static final int layout_alignSelf = 0x7f03012a;

    @AttrRes
    public static final int layout_anchor = 0x7f03012b;

    @AttrRes
    public static final int layout_anchorGravity = 0x7f03012c;

    @AttrRes
    public static final int layout_behavior = 0x7f03012d;

    @AttrRes
    public static final int layout_collapseMode = 0x7f03012e;

    @AttrRes
    public static final int layout_collapseParallaxMultiplier = 0x7f03012f;

    @AttrRes
    public static final int layout_constrainedHeight = 0x7f030130;

    @AttrRes
    public static final int layout_constrainedWidth = 0x7f030131;

    @AttrRes
    public static final int layout_constraintBaseline_creator = 0x7f030132;

    @AttrRes
    public static final int layout_constraintBaseline_toBaselineOf = 0x7f030133;

    @AttrRes
    public static final int layout_constraintBottom_creator = 0x7f030134;

    @AttrRes
    public static final int layout_constraintBottom_toBottomOf = 0x7f030135;

    @AttrRes
    public static final int layout_constraintBottom_toTopOf = 0x7f030136;

    @AttrRes
    public static final int layout_constraintCircle = 0x7f030137;

    @AttrRes
    public static final int layout_constraintCircleAngle = 0x7f030138;

    @AttrRes
    public static final int layout_constraintCircleRadius = 0x7f030139;

    @AttrRes
    public static final int layout_constraintDimensionRatio = 0x7f03013a;

    @AttrRes
    public static final int layout_constraintEnd_toEndOf = 0x7f03013b;

    @AttrRes
    public static final int layout_constraintEnd_toStartOf = 0x7f03013c;

    @AttrRes
    public static final int layout_constraintGuide_begin = 0x7f03013d;

    @AttrRes
    public static final int layout_constraintGuide_end = 0x7f03013e;

    @AttrRes
    public static final int layout_constraintGuide_percent = 0x7f03013f;

    @AttrRes
    public static final int layout_constraintHeight_default = 0x7f030140;

    @AttrRes
    public static final int layout_constraintHeight_max = 0x7f030141;

    @AttrRes
    public static final int layout_constraintHeight_min = 0x7f030142;

    @AttrRes
    public static final int layout_constraintHeight_percent = 0x7f030143;

    @AttrRes
    public static final int layout_constraintHorizontal_bias = 0x7f030144;

    @AttrRes
    public static final int layout_constraintHorizontal_chainStyle = 0x7f030145;

    @AttrRes
    public static final int layout_constraintHorizontal_weight = 0x7f030146;

    @AttrRes
    public static final int layout_constraintLeft_creator = 0x7f030147;

    @AttrRes
    public static final int layout_constraintLeft_toLeftOf = 0x7f030148;

    @AttrRes
    public static final int layout_constraintLeft_toRightOf = 0x7f030149;

    @AttrRes
    public static final int layout_constraintRight_creator = 0x7f03014a;

    @AttrRes
    public static final int layout_constraintRight_toLeftOf = 0x7f03014b;

    @AttrRes
    public static final int layout_constraintRight_toRightOf = 0x7f03014c;

    @AttrRes
    public static final int layout_constraintStart_toEndOf = 0x7f03014d;

    @AttrRes
    public static final int layout_constraintStart_toStartOf = 0x7f03014e;

    @AttrRes
    public static final int layout_constraintTop_creator = 0x7f03014f;

    @AttrRes
    public static final int layout_constraintTop_toBottomOf = 0x7f030150;

    @AttrRes
    public static final int layout_constraintTop_toTopOf = 0x7f030151;

    @AttrRes
    public static final int layout_constraintVertical_bias = 0x7f030152;

    @AttrRes
    public static final int layout_constraintVertical_chainStyle = 0x7f030153;

    @AttrRes
    public static final int layout_constraintVertical_weight = 0x7f030154;

    @AttrRes
    public static final int layout_constraintWidth_default = 0x7f030155;

    @AttrRes
    public static final int layout_constraintWidth_max = 0x7f030156;

    @AttrRes
    public static final int layout_constraintWidth_min = 0x7f030157;

    @AttrRes
    public static final int layout_constraintWidth_percent = 0x7f030158;

    @AttrRes
    public static final int layout_dodgeInsetEdges = 0x7f030159;

    @AttrRes
    public static final int layout_editor_absoluteX = 0x7f03015a;

    @AttrRes
    public static final int layout_editor_absoluteY = 0x7f03015b;

    @AttrRes
    public static final int layout_flexBasisPercent = 0x7f03015c;

    @AttrRes
    public static final int layout_flexGrow = 0x7f03015d;

    @AttrRes
    public static final int layout_flexShrink = 0x7f03015e;

    @AttrRes
    public static final int layout_goneMarginBottom = 0x7f03015f;

    @AttrRes
    public static final int layout_goneMarginEnd = 0x7f030160;

    @AttrRes
    public static final int layout_goneMarginLeft = 0x7f030161;

    @AttrRes
    public static final int layout_goneMarginRight = 0x7f030162;

    @AttrRes
    public static final int layout_goneMarginStart = 0x7f030163;

    @AttrRes
    public static final int layout_goneMarginTop = 0x7f030164;

    @AttrRes
    public static final int layout_insetEdge = 0x7f030165;

    @AttrRes
    public static final int layout_keyline = 0x7f030166;

    @AttrRes
    public static final int layout_maxHeight = 0x7f030167;

    @AttrRes
    public static final int layout_maxWidth = 0x7f030168;

    @AttrRes
    public static final int layout_minHeight = 0x7f030169;

    @AttrRes
    public static final int layout_minWidth = 0x7f03016a;

    @AttrRes
    public static final int layout_optimizationLevel = 0x7f03016b;

    @AttrRes
    public static final int layout_order = 0x7f03016c;

    @AttrRes
    public static final int layout_scrollFlags = 0x7f03016d;

    @AttrRes
    public static final int layout_scrollInterpolator = 0x7f03016e;

    @AttrRes
    public static final int layout_wrapBefore = 0x7f03016f;

    @AttrRes
    public static final int leftEdge = 0x7f030170;

    @AttrRes
    public static final int lineColor = 0x7f030171;

    @AttrRes
    public static final int lineSelectedColor = 0x7f030172;

    @AttrRes
    public static final int lineSelectedWidth = 0x7f030173;

    @AttrRes
    public static final int lineWidth = 0x7f030174;

    @AttrRes
    public static final int listChoiceBackgroundIndicator = 0x7f030175;

    @AttrRes
    public static final int listDividerAlertDialog = 0x7f030176;

    @AttrRes
    public static final int listItemLayout = 0x7f030177;

    @AttrRes
    public static final int listLayout = 0x7f030178;

    @AttrRes
    public static final int listMenuViewStyle = 0x7f030179;

    @AttrRes
    public static final int listPopupWindowStyle = 0x7f03017a;

    @AttrRes
    public static final int listPreferredItemHeight = 0x7f03017b;

    @AttrRes
    public static final int listPreferredItemHeightLarge = 0x7f03017c;

    @AttrRes
    public static final int listPreferredItemHeightSmall = 0x7f03017d;

    @AttrRes
    public static final int listPreferredItemPaddingLeft = 0x7f03017e;

    @AttrRes
    public static final int listPreferredItemPaddingRight = 0x7f03017f;

    @AttrRes
    public static final int loading = 0x7f030180;

    @AttrRes
    public static final int logo = 0x7f030181;

    @AttrRes
    public static final int logoDescription = 0x7f030182;

    @AttrRes
    public static final int looping = 0x7f030183;

    @AttrRes
    public static final int lottie_autoPlay = 0x7f030184;

    @AttrRes
    public static final int lottie_colorFilter = 0x7f030185;

    @AttrRes
    public static final int lottie_enableMergePathsForKitKatAndAbove = 0x7f030186;

    @AttrRes
    public static final int lottie_fileName = 0x7f030187;

    @AttrRes
    public static final int lottie_imageAssetsFolder = 0x7f030188;

    @AttrRes
    public static final int lottie_loop = 0x7f030189;

    @AttrRes
    public static final int lottie_progress = 0x7f03018a;

    @AttrRes
    public static final int lottie_rawRes = 0x7f03018b;

    @AttrRes
    public static final int lottie_repeatCount = 0x7f03018c;

    @AttrRes
    public static final int lottie_repeatMode = 0x7f03018d;

    @AttrRes
    public static final int lottie_scale = 0x7f03018e;

    @AttrRes
    public static final int lottie_url = 0x7f03018f;

    @AttrRes
    public static final int max = 0x7f030190;

    @AttrRes
    public static final int maxActionInlineWidth = 0x7f030191;

    @AttrRes
    public static final int maxButtonHeight = 0x7f030192;

    @AttrRes
    public static final int maxLine = 0x7f030193;

    @AttrRes
    public static final int maxSize = 0x7f030194;

    @AttrRes
    public static final int max_value = 0x7f030195;

    @AttrRes
    public static final int md_background_color = 0x7f030196;

    @AttrRes
    public static final int md_btn_negative_selector = 0x7f030197;

    @AttrRes
    public static final int md_btn_neutral_selector = 0x7f030198;

    @AttrRes
    public static final int md_btn_positive_selector = 0x7f030199;

    @AttrRes
    public static final int md_btn_ripple_color = 0x7f03019a;

    @AttrRes
    public static final int md_btn_stacked_selector = 0x7f03019b;

    @AttrRes
    public static final int md_btnstacked_gravity = 0x7f03019c;

    @AttrRes
    public static final int md_buttons_gravity = 0x7f03019d;

    @AttrRes
    public static final int md_content_color = 0x7f03019e;

    @AttrRes
    public static final int md_content_gravity = 0x7f03019f;

    @AttrRes
    public static final int md_dark_theme = 0x7f0301a0;

    @AttrRes
    public static final int md_divider = 0x7f0301a1;

    @AttrRes
    public static final int md_divider_color = 0x7f0301a2;

    @AttrRes
    public static final int md_icon = 0x7f0301a3;

    @AttrRes
    public static final int md_icon_limit_icon_to_default_size = 0x7f0301a4;

    @AttrRes
    public static final int md_icon_max_size = 0x7f0301a5;

    @AttrRes
    public static final int md_item_color = 0x7f0301a6;

    @AttrRes
    public static final int md_items_gravity = 0x7f0301a7;

    @AttrRes
    public static final int md_link_color = 0x7f0301a8;

    @AttrRes
    public static final int md_list_selector = 0x7f0301a9;

    @AttrRes
    public static final int md_medium_font = 0x7f0301aa;

    @AttrRes
    public static final int md_negative_color = 0x7f0301ab;

    @AttrRes
    public static final int md_neutral_color = 0x7f0301ac;

    @AttrRes
    public static final int md_positive_color = 0x7f0301ad;

    @AttrRes
    public static final int md_reduce_padding_no_title_no_buttons = 0x7f0301ae;

    @AttrRes
    public static final int md_regular_font = 0x7f0301af;

    @AttrRes
    public static final int md_title_color = 0x7f0301b0;

    @AttrRes
    public static final int md_title_gravity = 0x7f0301b1;

    @AttrRes
    public static final int md_widget_color = 0x7f0301b2;

    @AttrRes
    public static final int measureWithLargestChild = 0x7f0301b3;

    @AttrRes
    public static final int menu = 0x7f0301b4;

    @AttrRes
    public static final int middleCircleColor = 0x7f0301b5;

    @AttrRes
    public static final int mpb_indeterminateTint = 0x7f0301b6;

    @AttrRes
    public static final int mpb_indeterminateTintMode = 0x7f0301b7;

    @AttrRes
    public static final int mpb_progressBackgroundTint = 0x7f0301b8;

    @AttrRes
    public static final int mpb_progressBackgroundTintMode = 0x7f0301b9;

    @AttrRes
    public static final int mpb_progressStyle = 0x7f0301ba;

    @AttrRes
    public static final int mpb_progressTint = 0x7f0301bb;

    @AttrRes
    public static final int mpb_progressTintMode = 0x7f0301bc;

    @AttrRes
    public static final int mpb_secondaryProgressTint = 0x7f0301bd;

    @AttrRes
    public static final int mpb_secondaryProgressTintMode = 0x7f0301be;

    @AttrRes
    public static final int mpb_setBothDrawables = 0x7f0301bf;

    @AttrRes
    public static final int mpb_showProgressBackground = 0x7f0301c0;

    @AttrRes
    public static final int mpb_showTrack = 0x7f0301c1;

    @AttrRes
    public static final int mpb_tintMode = 0x7f0301c2;

    @AttrRes
    public static final int mpb_useIntrinsicPadding = 0x7f0301c3;

    @AttrRes
    public static final int multiChoiceItemLayout = 0x7f0301c4;

    @AttrRes
    public static final int mvAnimDuration = 0x7f0301c5;

    @AttrRes
    public static final int mvDirection = 0x7f0301c6;

    @AttrRes
    public static final int mvGravity = 0x7f0301c7;

    @AttrRes
    public static final int mvInterval = 0x7f0301c8;

    @AttrRes
    public static final int mvSingleLine = 0x7f0301c9;

    @AttrRes
    public static final int mvTextColor = 0x7f0301ca;

    @AttrRes
    public static final int mvTextSize = 0x7f0301cb;

    @AttrRes
    public static final int navigationContentDescription = 0x7f0301cc;

    @AttrRes
    public static final int navigationIcon = 0x7f0301cd;

    @AttrRes
    public static final int navigationMode = 0x7f0301ce;

    @AttrRes
    public static final int numericModifiers = 0x7f0301cf;

    @AttrRes
    public static final int originalColor = 0x7f0301d0;

    @AttrRes
    public static final int overlapAnchor = 0x7f0301d1;

    @AttrRes
    public static final int overlayImage = 0x7f0301d2;

    @AttrRes
    public static final int paddingBottomNoButtons = 0x7f0301d3;

    @AttrRes
    public static final int paddingEnd = 0x7f0301d4;

    @AttrRes
    public static final int paddingStart = 0x7f0301d5;

    @AttrRes
    public static final int paddingTopNoTitle = 0x7f0301d6;

    @AttrRes
    public static final int paint_bg_color = 0x7f0301d7;

    @AttrRes
    public static final int paint_max = 0x7f0301d8;

    @AttrRes
    public static final int paint_progress_color = 0x7f0301d9;

    @AttrRes
    public static final int paint_width = 0x7f0301da;

    @AttrRes
    public static final int panelBackground = 0x7f0301db;

    @AttrRes
    public static final int panelMenuListTheme = 0x7f0301dc;

    @AttrRes
    public static final int panelMenuListWidth = 0x7f0301dd;

    @AttrRes
    public static final int passwordToggleContentDescription = 0x7f0301de;

    @AttrRes
    public static final int passwordToggleDrawable = 0x7f0301df;

    @AttrRes
    public static final int passwordToggleEnabled = 0x7f0301e0;

    @AttrRes
    public static final int passwordToggleTint = 0x7f0301e1;

    @AttrRes
    public static final int passwordToggleTintMode = 0x7f0301e2;

    @AttrRes
    public static final int placeholderImage = 0x7f0301e3;

    @AttrRes
    public static final int placeholderImageScaleType = 0x7f0301e4;

    @AttrRes
    public static final int played_ad_marker_color = 0x7f0301e5;

    @AttrRes
    public static final int played_color = 0x7f0301e6;

    @AttrRes
    public static final int player_layout_id = 0x7f0301e7;

    @AttrRes
    public static final int popupMenuStyle = 0x7f0301e8;

    @AttrRes
    public static final int popupTheme = 0x7f0301e9;

    @AttrRes
    public static final int popupWindowStyle = 0x7f0301ea;

  }
}
