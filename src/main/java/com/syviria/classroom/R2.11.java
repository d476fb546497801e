package com.syviria.classroom;

import android.support.annotation.AttrRes;

/**
 * Every field below is a static final int set to a literal, so it is a compile-time constant. Only
 * such constants may appear as annotation arguments or switch case labels. Code that needs an
 * attribute id in either place can refer to these fields.
 */
public final class R2 {

    /**
     * Each entry is read as R2.attr.name. The values rise by exactly one in the alphabetical order
     * of the names, from 0x7f0400b4 for direction to 0x7f0401eb for preserveIconSpacing. That
     * makes 0x1eb - 0xb4 + 1 = 312 distinct values, and no two names share one. Because the
     * constants are inlined into every class that reads them, a changed value reaches a caller
     * only after that caller is compiled again.
     */
    public static final class attr {
        @AttrRes
        public static final int direction
                               = 0x7f0400b4;
        @AttrRes
        public static final int displayOptions
                                  = 0x7f0400b5;
        @AttrRes
        public static final int divider
                                  = 0x7f0400b6;
        @AttrRes
        public static final int dividerDrawable
                                 = 0x7f0400b7;
        @AttrRes
        public static final int dividerDrawableHorizontal
                                 = 0x7f0400b8;
        @AttrRes
        public static final int dividerDrawableVertical
                                 = 0x7f0400b9;
        @AttrRes
        public static final int dividerHorizontal
                                 = 0x7f0400ba;
        @AttrRes
        public static final int dividerPadding
                                 = 0x7f0400bb;
        @AttrRes
        public static final int dividerVertical
                                 = 0x7f0400bc;
        /**
         * The names dragable here and intervel further down are spelled this way in the names
         * themselves. Any reference to them must use exactly that spelling.
         */
        @AttrRes
        public static final int dragable
                                  = 0x7f0400bd;
        @AttrRes
        public static final int drawableSize
                                 = 0x7f0400be;
        @AttrRes
        public static final int drawerArrowStyle
                            = 0x7f0400bf;
        @AttrRes
        public static final int dropDownListViewStyle
                            = 0x7f0400c0;
        @AttrRes
        public static final int dropdownListPreferredItemHeight
                            = 0x7f0400c1;
        @AttrRes
        public static final int editTextBackground
                                 = 0x7f0400c2;
        @AttrRes
        public static final int editTextColor
                                 = 0x7f0400c3;
        @AttrRes
        public static final int editTextStyle
                                 = 0x7f0400c4;
        @AttrRes
        public static final int elevation
                                  = 0x7f0400c5;
        @AttrRes
        public static final int emptyVisibility
                              = 0x7f0400c6;
        @AttrRes
        public static final int enableAudioFocus
                              = 0x7f0400c7;
        @AttrRes
        public static final int enableMediaCodec
                              = 0x7f0400c8;
        @AttrRes
        public static final int errorEnabled
                                 = 0x7f0400c9;
        @AttrRes
        public static final int errorTextAppearance
                                 = 0x7f0400ca;
        /**
         * The names from etv_EllipsisHint to etv_ToShrinkHintShow are numbered without a gap, from
         * 0x7f0400cb to 0x7f0400d8. That gives 0xd8 - 0xcb + 1 = 14 values. Their mixed-case
         * suffixes must match exactly wherever they are referenced.
         */
        @AttrRes
        public static final int etv_EllipsisHint
                               = 0x7f0400cb;
        @AttrRes
        public static final int etv_EnableToggle
                              = 0x7f0400cc;
        @AttrRes
        public static final int etv_GapToExpandHint
                              = 0x7f0400cd;
        @AttrRes
        public static final int etv_GapToShrinkHint
                             = 0x7f0400ce;
        @AttrRes
        public static final int etv_InitState
                                  = 0x7f0400cf;
        @AttrRes
        public static final int etv_MaxLinesOnShrink
                             = 0x7f0400d0;
        @AttrRes
        public static final int etv_ToExpandHint
                                = 0x7f0400d1;
        @AttrRes
        public static final int etv_ToExpandHintColor
                               = 0x7f0400d2;
        @AttrRes
        public static final int etv_ToExpandHintColorBgPressed
                          = 0x7f0400d3;
        @AttrRes
        public static final int etv_ToExpandHintShow
                             = 0x7f0400d4;
        @AttrRes
        public static final int etv_ToShrinkHint
                               = 0x7f0400d5;
        @AttrRes
        public static final int etv_ToShrinkHintColor
                              = 0x7f0400d6;
        @AttrRes
        public static final int etv_ToShrinkHintColorBgPressed
                         = 0x7f0400d7;
        @AttrRes
        public static final int etv_ToShrinkHintShow
                            = 0x7f0400d8;
        @AttrRes
        public static final int expandActivityOverflowButtonDrawable
                    = 0x7f0400d9;
        @AttrRes
        public static final int expanded
                                  = 0x7f0400da;
        @AttrRes
        public static final int expandedTitleGravity
                        = 0x7f0400db;
        @AttrRes
        public static final int expandedTitleMargin
                         = 0x7f0400dc;
        @AttrRes
        public static final int expandedTitleMarginBottom
                   = 0x7f0400dd;
        @AttrRes
        public static final int expandedTitleMarginEnd
                     = 0x7f0400de;
        @AttrRes
        public static final int expandedTitleMarginStart
                   = 0x7f0400df;
        @AttrRes
        public static final int expandedTitleMarginTop
                      = 0x7f0400e0;
        @AttrRes
        public static final int expandedTitleTextAppearance
              = 0x7f0400e1;
        @AttrRes
        public static final int fabCustomSize
                             = 0x7f0400e2;
        @AttrRes
        public static final int fabSize
                                  = 0x7f0400e3;
        @AttrRes
        public static final int fadeDuration
                              = 0x7f0400e4;
        @AttrRes
        public static final int failureImage
                              = 0x7f0400e5;
        @AttrRes
        public static final int failureImageScaleType
             = 0x7f0400e6;
        @AttrRes
        public static final int fastScrollEnabled
                          = 0x7f0400e7;
        @AttrRes
        public static final int fastScrollHorizontalThumbDrawable
               = 0x7f0400e8;
        @AttrRes
        public static final int fastScrollHorizontalTrackDrawable
               = 0x7f0400e9;
        @AttrRes
        public static final int fastScrollVerticalThumbDrawable
                 = 0x7f0400ea;
        @AttrRes
        public static final int fastScrollVerticalTrackDrawable
                 = 0x7f0400eb;
        @AttrRes
        public static final int fastforward_increment
                      = 0x7f0400ec;
        @AttrRes
        public static final int fill
                                  = 0x7f0400ed;
        @AttrRes
        public static final int flexDirection
                              = 0x7f0400ee;
        @AttrRes
        public static final int flexWrap
                                  = 0x7f0400ef;
        @AttrRes
        public static final int font
                                  = 0x7f0400f0;
        @AttrRes
        public static final int fontFamily
                              = 0x7f0400f1;
        /**
         * The six fontProvider names run from 0x7f0400f2 to 0x7f0400f7, with nothing else between
         * them.
         */
        @AttrRes
        public static final int fontProviderAuthority
                       = 0x7f0400f2;
        @AttrRes
        public static final int fontProviderCerts
                 = 0x7f0400f3;
        @AttrRes
        public static final int fontProviderFetchStrategy
                = 0x7f0400f4;
        @AttrRes
        public static final int fontProviderFetchTimeout
                 = 0x7f0400f5;
        @AttrRes
        public static final int fontProviderPackage
                        = 0x7f0400f6;
        @AttrRes
        public static final int fontProviderQuery
                          = 0x7f0400f7;
        @AttrRes
        public static final int fontStyle
                                  = 0x7f0400f8;
        @AttrRes
        public static final int fontWeight
                                 = 0x7f0400f9;
        @AttrRes
        public static final int foregroundInsidePadding
                   = 0x7f0400fa;
        @AttrRes
        public static final int frontWaveColor
                            = 0x7f0400fb;
        @AttrRes
        public static final int gapBetweenBars
                           = 0x7f0400fc;
        @AttrRes
        public static final int goIcon
                                  = 0x7f0400fd;
        @AttrRes
        public static final int gravity
                                  = 0x7f0400fe;
        @AttrRes
        public static final int hasMaxLine
                               = 0x7f0400ff;
        @AttrRes
        public static final int headerLayout
                             = 0x7f040100;
        @AttrRes
        public static final int height
                                  = 0x7f040101;
        @AttrRes
        public static final int hideOnContentScroll
                    = 0x7f040102;
        @AttrRes
        public static final int hide_during_ads
                             = 0x7f040103;
        @AttrRes
        public static final int hide_on_touch
                                = 0x7f040104;
        @AttrRes
        public static final int hintAnimationEnabled
                    = 0x7f040105;
        @AttrRes
        public static final int hintEnabled
                               = 0x7f040106;
        @AttrRes
        public static final int hintTextAppearance
                           = 0x7f040107;
        @AttrRes
        public static final int homeAsUpIndicator
                    = 0x7f040108;
        @AttrRes
        public static final int homeLayout
                               = 0x7f040109;
        @AttrRes
        public static final int icon
                                  = 0x7f04010a;
        @AttrRes
        public static final int iconTint
                                  = 0x7f04010b;
        @AttrRes
        public static final int iconTintMode
                              = 0x7f04010c;
        @AttrRes
        public static final int iconifiedByDefault
                   = 0x7f04010d;
        @AttrRes
        public static final int image
                                  = 0x7f04010e;
        @AttrRes
        public static final int imageButtonStyle
                       = 0x7f04010f;
        @AttrRes
        public static final int image_background
                       = 0x7f040110;
        @AttrRes
        public static final int imgGap
                                  = 0x7f040111;
        @AttrRes
        public static final int indeterminateProgressStyle
           = 0x7f040112;
        @AttrRes
        public static final int indicator
                               = 0x7f040113;
        @AttrRes
        public static final int indicator_color
                        = 0x7f040114;
        @AttrRes
        public static final int initialActivityCount
                  = 0x7f040115;
        @AttrRes
        public static final int insetForeground
                    = 0x7f040116;
        @AttrRes
        public static final int intervel
                                  = 0x7f040117;
        @AttrRes
        public static final int isLightTheme
                              = 0x7f040118;
        @AttrRes
        public static final int isShowScroll
                              = 0x7f040119;
        @AttrRes
        public static final int itemBackground
                            = 0x7f04011a;
        @AttrRes
        public static final int itemIconTint
                              = 0x7f04011b;
        @AttrRes
        public static final int itemPadding
                               = 0x7f04011c;
        @AttrRes
        public static final int itemTextAppearance
                     = 0x7f04011d;
        @AttrRes
        public static final int itemTextColor
                          = 0x7f04011e;
        @AttrRes
        public static final int justifyContent
                         = 0x7f04011f;
        @AttrRes
        public static final int keep_content_on_player_reset
     = 0x7f040120;
        @AttrRes
        public static final int keylines
                               = 0x7f040121;
        @AttrRes
        public static final int labelMarginTop
                        = 0x7f040122;
        @AttrRes
        public static final int labelTextColor
                          = 0x7f040123;
        @AttrRes
        public static final int labelTextSize
                           = 0x7f040124;
        @AttrRes
        public static final int labels
                                  = 0x7f040125;
        @AttrRes
        public static final int layer_line_color
                       = 0x7f040126;
        @AttrRes
        public static final int layer_line_width
                       = 0x7f040127;
        @AttrRes
        public static final int layout
                                  = 0x7f040128;
        @AttrRes
        public static final int layoutManager
                            = 0x7f040129;
        /**
         * The layout_ names that follow, from layout_alignSelf to layout_wrapBefore, take every
         * value from 0x7f04012a to 0x7f04016f. That is 0x16f - 0x12a + 1 = 70 entries.
         */
        @AttrRes
        public static final int layout_alignSelf
                      = 0x7f04012a;
        @AttrRes
        public static final int layout_anchor
                            = 0x7f04012b;
        @AttrRes
        public static final int layout_anchorGravity
                     = 0x7f04012c;
        @AttrRes
        public static final int layout_behavior
                          = 0x7f04012d;
        @AttrRes
        public static final int layout_collapseMode
                      = 0x7f04012e;
        @AttrRes
        public static final int layout_collapseParallaxMultiplier
    = 0x7f04012f;
        @AttrRes
        public static final int layout_constrainedHeight
                   = 0x7f040130;
        @AttrRes
        public static final int layout_constrainedWidth
                    = 0x7f040131;
        /**
         * The layout_constraint names run from 0x7f040132 to 0x7f040158, which is 0x158 - 0x132 +
         * 1 = 39 values. They differ only in side and suffix, such as _toTopOf and _toBottomOf, so
         * a mistyped name still compiles as long as it picks another existing field.
         */
        @AttrRes
        public static final int layout_constraintBaseline_creator
            = 0x7f040132;
        @AttrRes
        public static final int layout_constraintBaseline_toBaselineOf
       = 0x7f040133;
        @AttrRes
        public static final int layout_constraintBottom_creator
             = 0x7f040134;
        @AttrRes
        public static final int layout_constraintBottom_toBottomOf
         = 0x7f040135;
        @AttrRes
        public static final int layout_constraintBottom_toTopOf
            = 0x7f040136;
        @AttrRes
        public static final int layout_constraintCircle
                     = 0x7f040137;
        @AttrRes
        public static final int layout_constraintCircleAngle
                = 0x7f040138;
        @AttrRes
        public static final int layout_constraintCircleRadius
               = 0x7f040139;
        @AttrRes
        public static final int layout_constraintDimensionRatio
             = 0x7f04013a;
        @AttrRes
        public static final int layout_constraintEnd_toEndOf
                = 0x7f04013b;
        @AttrRes
        public static final int layout_constraintEnd_toStartOf
              = 0x7f04013c;
        @AttrRes
        public static final int layout_constraintGuide_begin
                = 0x7f04013d;
        @AttrRes
        public static final int layout_constraintGuide_end
                  = 0x7f04013e;
        @AttrRes
        public static final int layout_constraintGuide_percent
              = 0x7f04013f;
        @AttrRes
        public static final int layout_constraintHeight_default
       = 0x7f040140;
        @AttrRes
        public static final int layout_constraintHeight_max
                = 0x7f040141;
        @AttrRes
        public static final int layout_constraintHeight_min
                = 0x7f040142;
        @AttrRes
        public static final int layout_constraintHeight_percent
           = 0x7f040143;
        @AttrRes
        public static final int layout_constraintHorizontal_bias
              = 0x7f040144;
        @AttrRes
        public static final int layout_constraintHorizontal_chainStyle
     = 0x7f040145;
        @AttrRes
        public static final int layout_constraintHorizontal_weight
           = 0x7f040146;
        @AttrRes
        public static final int layout_constraintLeft_creator
               = 0x7f040147;
        @AttrRes
        public static final int layout_constraintLeft_toLeftOf
           = 0x7f040148;
        @AttrRes
        public static final int layout_constraintLeft_toRightOf
          = 0x7f040149;
        @AttrRes
        public static final int layout_constraintRight_creator
              = 0x7f04014a;
        @AttrRes
        public static final int layout_constraintRight_toLeftOf
          = 0x7f04014b;
        @AttrRes
        public static final int layout_constraintRight_toRightOf
         = 0x7f04014c;
        @AttrRes
        public static final int layout_constraintStart_toEndOf
           = 0x7f04014d;
        @AttrRes
        public static final int layout_constraintStart_toStartOf
         = 0x7f04014e;
        @AttrRes
        public static final int layout_constraintTop_creator
                = 0x7f04014f;
        @AttrRes
        public static final int layout_constraintTop_toBottomOf
     = 0x7f040150;
        @AttrRes
        public static final int layout_constraintTop_toTopOf
            = 0x7f040151;
        @AttrRes
        public static final int layout_constraintVertical_bias
                = 0x7f040152;
        @AttrRes
        public static final int layout_constraintVertical_chainStyle
       = 0x7f040153;
        @AttrRes
        public static final int layout_constraintVertical_weight
             = 0x7f040154;
        @AttrRes
        public static final int layout_constraintWidth_default
         = 0x7f040155;
        @AttrRes
        public static final int layout_constraintWidth_max
                  = 0x7f040156;
        @AttrRes
        public static final int layout_constraintWidth_min
                  = 0x7f040157;
        @AttrRes
        public static final int layout_constraintWidth_percent
             = 0x7f040158;
        @AttrRes
        public static final int layout_dodgeInsetEdges
                = 0x7f040159;
        @AttrRes
        public static final int layout_editor_absoluteX
               = 0x7f04015a;
        @AttrRes
        public static final int layout_editor_absoluteY
               = 0x7f04015b;
        @AttrRes
        public static final int layout_flexBasisPercent
                = 0x7f04015c;
        @AttrRes
        public static final int layout_flexGrow
                       = 0x7f04015d;
        @AttrRes
        public static final int layout_flexShrink
                     = 0x7f04015e;
        @AttrRes
        public static final int layout_goneMarginBottom
                 = 0x7f04015f;
        @AttrRes
        public static final int layout_goneMarginEnd
                    = 0x7f040160;
        @AttrRes
        public static final int layout_goneMarginLeft
                  = 0x7f040161;
        @AttrRes
        public static final int layout_goneMarginRight
                 = 0x7f040162;
        @AttrRes
        public static final int layout_goneMarginStart
                 = 0x7f040163;
        @AttrRes
        public static final int layout_goneMarginTop
                    = 0x7f040164;
        @AttrRes
        public static final int layout_insetEdge
                       = 0x7f040165;
        @AttrRes
        public static final int layout_keyline
                        = 0x7f040166;
        @AttrRes
        public static final int layout_maxHeight
                       = 0x7f040167;
        @AttrRes
        public static final int layout_maxWidth
                        = 0x7f040168;
        @AttrRes
        public static final int layout_minHeight
                       = 0x7f040169;
        @AttrRes
        public static final int layout_minWidth
                        = 0x7f04016a;
        @AttrRes
        public static final int layout_optimizationLevel
               = 0x7f04016b;
        @AttrRes
        public static final int layout_order
                          = 0x7f04016c;
        @AttrRes
        public static final int layout_scrollFlags
                   = 0x7f04016d;
        @AttrRes
        public static final int layout_scrollInterpolator
            = 0x7f04016e;
        @AttrRes
        public static final int layout_wrapBefore
                       = 0x7f04016f;
        @AttrRes
        public static final int leftEdge
                               = 0x7f040170;
        @AttrRes
        public static final int lineColor
                              = 0x7f040171;
        @AttrRes
        public static final int lineSelectedColor
                      = 0x7f040172;
        @AttrRes
        public static final int lineSelectedWidth
                     = 0x7f040173;
        @AttrRes
        public static final int lineWidth
                               = 0x7f040174;
        @AttrRes
        public static final int listChoiceBackgroundIndicator
               = 0x7f040175;
        @AttrRes
        public static final int listDividerAlertDialog
                = 0x7f040176;
        @AttrRes
        public static final int listItemLayout
                        = 0x7f040177;
        @AttrRes
        public static final int listLayout
                           = 0x7f040178;
        @AttrRes
        public static final int listMenuViewStyle
                     = 0x7f040179;
        @AttrRes
        public static final int listPopupWindowStyle
                  = 0x7f04017a;
        @AttrRes
        public static final int listPreferredItemHeight
               = 0x7f04017b;
        @AttrRes
        public static final int listPreferredItemHeightLarge
     = 0x7f04017c;
        @AttrRes
        public static final int listPreferredItemHeightSmall
     = 0x7f04017d;
        @AttrRes
        public static final int listPreferredItemPaddingLeft
     = 0x7f04017e;
        @AttrRes
        public static final int listPreferredItemPaddingRight
    = 0x7f04017f;
        @AttrRes
        public static final int loading
                                  = 0x7f040180;
        @AttrRes
        public static final int logo
                                  = 0x7f040181;
        @AttrRes
        public static final int logoDescription
                       = 0x7f040182;
        @AttrRes
        public static final int looping
                              = 0x7f040183;
        /**
         * The lottie_ names fill 0x7f040184 to 0x7f04018f, which is 0x18f - 0x184 + 1 = 12 values
         * in alphabetical order.
         */
        @AttrRes
        public static final int lottie_autoPlay
                       = 0x7f040184;
        @AttrRes
        public static final int lottie_colorFilter
                    = 0x7f040185;
        /**
         * This is the longest lottie_ name. It is referenced only by this exact identifier,
         * because nothing here maps names to values at run time.
         */
        @AttrRes
        public static final int lottie_enableMergePathsForKitKatAndAbove
    = 0x7f040186;
        @AttrRes
        public static final int lottie_fileName
                         = 0x7f040187;
        @AttrRes
        public static final int lottie_imageAssetsFolder
                = 0x7f040188;
        @AttrRes
        public static final int lottie_loop
                             = 0x7f040189;
        @AttrRes
        public static final int lottie_progress
                         = 0x7f04018a;
        @AttrRes
        public static final int lottie_rawRes
                           = 0x7f04018b;
        @AttrRes
        public static final int lottie_repeatCount
                   = 0x7f04018c;
        @AttrRes
        public static final int lottie_repeatMode
                    = 0x7f04018d;
        @AttrRes
        public static final int lottie_scale
                             = 0x7f04018e;
        @AttrRes
        public static final int lottie_url
                               = 0x7f04018f;
        @AttrRes
        public static final int max
                                  = 0x7f040190;
        @AttrRes
        public static final int maxActionInlineWidth
                  = 0x7f040191;
        @AttrRes
        public static final int maxButtonHeight
                      = 0x7f040192;
        @AttrRes
        public static final int maxLine
                                   = 0x7f040193;
        @AttrRes
        public static final int maxSize
                                   = 0x7f040194;
        @AttrRes
        public static final int max_value
                              = 0x7f040195;
        /**
         * The md_ names run from 0x7f040196 to 0x7f0401b2, which is 0x1b2 - 0x196 + 1 = 29 values.
         * The names md_btn_stacked_selector and md_btnstacked_gravity differ by a single
         * underscore but are separate fields with separate values.
         */
        @AttrRes
        public static final int md_background_color
                   = 0x7f040196;
        @AttrRes
        public static final int md_btn_negative_selector
             = 0x7f040197;
        @AttrRes
        public static final int md_btn_neutral_selector
              = 0x7f040198;
        @AttrRes
        public static final int md_btn_positive_selector
             = 0x7f040199;
        @AttrRes
        public static final int md_btn_ripple_color
                  = 0x7f04019a;
        @AttrRes
        public static final int md_btn_stacked_selector
              = 0x7f04019b;
        @AttrRes
        public static final int md_btnstacked_gravity
                 = 0x7f04019c;
        @AttrRes
        public static final int md_buttons_gravity
                    = 0x7f04019d;
        @AttrRes
        public static final int md_content_color
                     = 0x7f04019e;
        @AttrRes
        public static final int md_content_gravity
                   = 0x7f04019f;
        @AttrRes
        public static final int md_dark_theme
                        = 0x7f0401a0;
        @AttrRes
        public static final int md_divider
                           = 0x7f0401a1;
        @AttrRes
        public static final int md_divider_color
                     = 0x7f0401a2;
        @AttrRes
        public static final int md_icon
                                  = 0x7f0401a3;
        @AttrRes
        public static final int md_icon_limit_icon_to_default_size
      = 0x7f0401a4;
        @AttrRes
        public static final int md_icon_max_size
                      = 0x7f0401a5;
        @AttrRes
        public static final int md_item_color
                         = 0x7f0401a6;
        @AttrRes
        public static final int md_items_gravity
                      = 0x7f0401a7;
        @AttrRes
        public static final int md_link_color
                         = 0x7f0401a8;
        @AttrRes
        public static final int md_list_selector
                      = 0x7f0401a9;
        @AttrRes
        public static final int md_medium_font
                       = 0x7f0401aa;
        @AttrRes
        public static final int md_negative_color
                    = 0x7f0401ab;
        @AttrRes
        public static final int md_neutral_color
                     = 0x7f0401ac;
        @AttrRes
        public static final int md_positive_color
                    = 0x7f0401ad;
        @AttrRes
        public static final int md_reduce_padding_no_title_no_buttons
= 0x7f0401ae;
        @AttrRes
        public static final int md_regular_font
                      = 0x7f0401af;
        @AttrRes
        public static final int md_title_color
                        = 0x7f0401b0;
        @AttrRes
        public static final int md_title_gravity
                      = 0x7f0401b1;
        @AttrRes
        public static final int md_widget_color
                        = 0x7f0401b2;
        @AttrRes
        public static final int measureWithLargestChild
           = 0x7f0401b3;
        @AttrRes
        public static final int menu
                                  = 0x7f0401b4;
        @AttrRes
        public static final int middleCircleColor
                   = 0x7f0401b5;
        /**
         * The mpb_ names take 0x7f0401b6 through 0x7f0401c3, which is 14 values. Several differ
         * only by a trailing Mode, such as mpb_progressTint and mpb_progressTintMode, so each pair
         * holds two unrelated ids.
         */
        @AttrRes
        public static final int mpb_indeterminateTint
                = 0x7f0401b6;
        @AttrRes
        public static final int mpb_indeterminateTintMode
        = 0x7f0401b7;
        @AttrRes
        public static final int mpb_progressBackgroundTint
       = 0x7f0401b8;
        @AttrRes
        public static final int mpb_progressBackgroundTintMode
     = 0x7f0401b9;
        @AttrRes
        public static final int mpb_progressStyle
                   = 0x7f0401ba;
        @AttrRes
        public static final int mpb_progressTint
                    = 0x7f0401bb;
        @AttrRes
        public static final int mpb_progressTintMode
            = 0x7f0401bc;
        @AttrRes
        public static final int mpb_secondaryProgressTint
 = 0x7f0401bd;
        @AttrRes
        public static final int mpb_secondaryProgressTintMode
= 0x7f0401be;
        @AttrRes
        public static final int mpb_setBothDrawables
        = 0x7f0401bf;
        @AttrRes
        public static final int mpb_showProgressBackground
  = 0x7f0401c0;
        @AttrRes
        public static final int mpb_showTrack
                    = 0x7f0401c1;
        @AttrRes
        public static final int mpb_tintMode
                        = 0x7f0401c2;
        @AttrRes
        public static final int mpb_useIntrinsicPadding
          = 0x7f0401c3;
        @AttrRes
        public static final int multiChoiceItemLayout
             = 0x7f0401c4;
        /**
         * The seven mv names use 0x7f0401c5 through 0x7f0401cb without a gap.
         */
        @AttrRes
        public static final int mvAnimDuration
                        = 0x7f0401c5;
        @AttrRes
        public static final int mvDirection
                             = 0x7f0401c6;
        @AttrRes
        public static final int mvGravity
                               = 0x7f0401c7;
        @AttrRes
        public static final int mvInterval
                             = 0x7f0401c8;
        @AttrRes
        public static final int mvSingleLine
                           = 0x7f0401c9;
        @AttrRes
        public static final int mvTextColor
                            = 0x7f0401ca;
        @AttrRes
        public static final int mvTextSize
                            = 0x7f0401cb;
        @AttrRes
        public static final int navigationContentDescription
           = 0x7f0401cc;
        @AttrRes
        public static final int navigationIcon
                         = 0x7f0401cd;
        @AttrRes
        public static final int navigationMode
                         = 0x7f0401ce;
        @AttrRes
        public static final int numericModifiers
                     = 0x7f0401cf;
        @AttrRes
        public static final int originalColor
                        = 0x7f0401d0;
        @AttrRes
        public static final int overlapAnchor
                         = 0x7f0401d1;
        @AttrRes
        public static final int overlayImage
                         = 0x7f0401d2;
        @AttrRes
        public static final int paddingBottomNoButtons
                 = 0x7f0401d3;
        @AttrRes
        public static final int paddingEnd
                               = 0x7f0401d4;
        @AttrRes
        public static final int paddingStart
                             = 0x7f0401d5;
        @AttrRes
        public static final int paddingTopNoTitle
                = 0x7f0401d6;
        /**
         * The four paint_ names follow one another from 0x7f0401d7 to 0x7f0401da.
         */
        @AttrRes
        public static final int paint_bg_color
                        = 0x7f0401d7;
        @AttrRes
        public static final int paint_max
                                  = 0x7f0401d8;
        @AttrRes
        public static final int paint_progress_color
                 = 0x7f0401d9;
        @AttrRes
        public static final int paint_width
                            = 0x7f0401da;
        @AttrRes
        public static final int panelBackground
                        = 0x7f0401db;
        @AttrRes
        public static final int panelMenuListTheme
                     = 0x7f0401dc;
        @AttrRes
        public static final int panelMenuListWidth
                     = 0x7f0401dd;
        /**
         * The five passwordToggle names run from 0x7f0401de to 0x7f0401e2.
         */
        @AttrRes
        public static final int passwordToggleContentDescription
    = 0x7f0401de;
        @AttrRes
        public static final int passwordToggleDrawable
                = 0x7f0401df;
        @AttrRes
        public static final int passwordToggleEnabled
           = 0x7f0401e0;
        @AttrRes
        public static final int passwordToggleTint
                      = 0x7f0401e1;
        @AttrRes
        public static final int passwordToggleTintMode
                  = 0x7f0401e2;
        @AttrRes
        public static final int placeholderImage
                     = 0x7f0401e3;
        @AttrRes
        public static final int placeholderImageScaleType
= 0x7f0401e4;
        @AttrRes
        public static final int played_ad_marker_color
= 0x7f0401e5;
        @AttrRes
        public static final int played_color
                           = 0x7f0401e6;
        @AttrRes
        public static final int player_layout_id
                     = 0x7f0401e7;
        @AttrRes
        public static final int popupMenuStyle
                       = 0x7f0401e8;
        @AttrRes
        public static final int popupTheme
                            = 0x7f0401e9;
        @AttrRes
        public static final int popupWindowStyle
                     = 0x7f0401ea;
        /**
         * This is the last and highest value in the class, 0x7f0401eb. It sits one above
         * popupWindowStyle at 0x7f0401ea.
         */
        @AttrRes
        public static final int preserveIconSpacing
= 0x7f0401eb;
    }
}
