/*
 * Maps resource names to int identifiers, with one nested class for each resource type: id,
 * drawable, dimen, color, attr and bool. Each class puts its own type byte into bits 16 to 23 of
 * every value: 0x0c, 0x09, 0x08, 0x06, 0x04 and 0x05 in that order. Because of that, no two fields
 * anywhere share a value, even where entry numbers repeat across classes. Some runs are written in
 * hex and others in decimal, and both are plain int literals. Other code reads these fields, and
 * as static final constants they are copied into that code when it compiles, so a changed value
 * only takes effect after rebuilding the readers.
 */
package com.syviria.classroom;

import android.support.annotation.StringRes;
import android.support.annotation.IdRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.DimenRes;
import android.support.annotation.ColorRes;
import android.support.annotation.AttrRes;
import android.support.annotation.BoolRes;

/**
 * Color resource constants, mapping color names to their resource identifiers.
 */
public final class R2 {

  /**
   * Every value here has type byte 0x0c. The hex run goes from 0x7f0c014d to 0x7f0c0410, and each
   * field is one above the field declared before it. The decimal run that starts at screen_draw
   * covers 0x7f0c082e to 0x7f0c0998, also one apart. The two ranges do not overlap, so no two id
   * fields share a value. Code can therefore tell any two views apart by comparing against these
   * constants.
   */
  public static final class id {

		@IdRes public static final int btn_video_local=0x7f0c014d;
		@IdRes public static final int btn_wait_for_get_coin=0x7f0c014e;
		@IdRes public static final int buttonDefaultNegative=0x7f0c014f;
		@IdRes public static final int buttonDefaultNeutral=0x7f0c0150;
		@IdRes public static final int buttonDefaultPositive=0x7f0c0151;
		@IdRes public static final int buttonPanel=0x7f0c0152;
		@IdRes public static final int button_get_varification=0x7f0c0153;
		@IdRes public static final int button_login=0x7f0c0154;
		@IdRes public static final int button_quick_number_del=0x7f0c0155;
		@IdRes public static final int camera_open_img=0x7f0c0156;
		/**
		 * cancel, cancel_action and cancel_tv share a prefix but hold separate values: 0x157
		 * (343), 0x158 and 0x159. Code that checks which view was clicked must name the exact
		 * field, because matching on cancel never matches a view tagged with cancel_tv.
		 */
		@IdRes public static final int cancel=0x7f0c0157;
		@IdRes public static final int cancel_action=0x7f0c0158;
		@IdRes public static final int cancel_tv=0x7f0c0159;
		@IdRes public static final int cancel_view=0x7f0c015a;
		@IdRes public static final int capture_container=0x7f0c015b;
		@IdRes public static final int capture_crop_view=0x7f0c015c;
		@IdRes public static final int capture_mask_bottom=0x7f0c015d;
		@IdRes public static final int capture_mask_left=0x7f0c015e;
		@IdRes public static final int capture_mask_right=0x7f0c015f;
		@IdRes public static final int capture_mask_top=0x7f0c0160;
		@IdRes public static final int capture_preview=0x7f0c0161;
		@IdRes public static final int capture_scan_line=0x7f0c0162;
		@IdRes public static final int card_answer_bg=0x7f0c0163;
		@IdRes public static final int catalog_recycler=0x7f0c0164;
		@IdRes public static final int catalyst_redbox_title=0x7f0c0165;
		@IdRes public static final int category_btn=0x7f0c0166;
		@IdRes public static final int cb_add_class=0x7f0c0167;
		/**
		 * center, centerCrop and centerInside are id fields, here 0x7f0c0168, 0x7f0c0169 and
		 * 0x7f0c016a; 0x168 is 360, that is 333 plus the 27 fields declared above it. Any field of
		 * the same name in another nested class carries a different type byte and so a different
		 * value.
		 */
		@IdRes public static final int center=0x7f0c0168;
		@IdRes public static final int centerCrop=0x7f0c0169;
		@IdRes public static final int centerInside=0x7f0c016a;
		@IdRes public static final int center_anchor=0x7f0c016b;
		@IdRes public static final int center_horizontal=0x7f0c016c;
		@IdRes public static final int center_vertical=0x7f0c016d;
		@IdRes public static final int change_content=0x7f0c016e;
		@IdRes public static final int change_frame=0x7f0c016f;
		@IdRes public static final int change_screen_orientation=0x7f0c0170;
		@IdRes public static final int check_all=0x7f0c0171;
		@IdRes public static final int check_seek_bar=0x7f0c0172;
		@IdRes public static final int checkbox=0x7f0c0173;
		@IdRes public static final int checkbox_show_declare=0x7f0c0174;
		@IdRes public static final int checkmark=0x7f0c0175;
		@IdRes public static final int child_sex=0x7f0c0176;
		@IdRes public static final int child_sex_female=0x7f0c0177;
		@IdRes public static final int child_sex_male=0x7f0c0178;
		@IdRes public static final int choice=0x7f0c0179;
		@IdRes public static final int chronometer=0x7f0c017a;
		@IdRes public static final int circle=0x7f0c017b;
		@IdRes public static final int circle_first_view=0x7f0c017c;
		@IdRes public static final int circle_second_view=0x7f0c017d;
		@IdRes public static final int circle_view_bc_first=0x7f0c017e;
		@IdRes public static final int circle_view_bc_second=0x7f0c017f;
		@IdRes public static final int circular=0x7f0c0180;
		@IdRes public static final int civTopUserImg=0x7f0c0181;
		@IdRes public static final int civUserImg=0x7f0c0182;
		/**
		 * civ_avatar is 0x7f0c0183, entry 387. The fields above and below it are 0x182 and 0x184,
		 * which shows the one-per-field step holds across this block.
		 */
		@IdRes public static final int civ_avatar=0x7f0c0183;
		@IdRes public static final int civ_img=0x7f0c0184;
		@IdRes public static final int civ_invite_avatar=0x7f0c0185;
		@IdRes public static final int civ_praise_avatar=0x7f0c0186;
		@IdRes public static final int civ_searching_me=0x7f0c0187;
		@IdRes public static final int civ_share_avatar=0x7f0c0188;
		@IdRes public static final int civ_success_competitor=0x7f0c0189;
		@IdRes public static final int civ_success_me=0x7f0c018a;
		@IdRes public static final int clamp=0x7f0c018b;
		@IdRes public static final int clear_book=0x7f0c018c;
		@IdRes public static final int clear_book_unable=0x7f0c018d;
		@IdRes public static final int clear_cache=0x7f0c018e;
		@IdRes public static final int clear_cache_unable=0x7f0c018f;
		@IdRes public static final int clip_horizontal=0x7f0c0190;
		@IdRes public static final int clip_vertical=0x7f0c0191;
		@IdRes public static final int close=0x7f0c0192;
		@IdRes public static final int close_image=0x7f0c0193;
		@IdRes public static final int close_re=0x7f0c0194;
		@IdRes public static final int closetipdialog=0x7f0c0195;
		@IdRes public static final int co_zones=0x7f0c0196;
		@IdRes public static final int collapseActionView=0x7f0c0197;
		@IdRes public static final int collapsing_toolbar_layout=0x7f0c0198;
		@IdRes public static final int collect_mxb_text=0x7f0c0199;
		@IdRes public static final int color_egg_container=0x7f0c019a;
		@IdRes public static final int column=0x7f0c019b;
		@IdRes public static final int column_reverse=0x7f0c019c;
		@IdRes public static final int coming_soon_title=0x7f0c019d;
		@IdRes public static final int coming_soon_toolbar=0x7f0c019e;
		@IdRes public static final int comment_bottom=0x7f0c019f;
		@IdRes public static final int comment_complete=0x7f0c01a0;
		@IdRes public static final int comment_content_view=0x7f0c01a1;
		@IdRes public static final int comment_edit=0x7f0c01a2;
		@IdRes public static final int comment_limit=0x7f0c01a3;
		@IdRes public static final int comment_main=0x7f0c01a4;
		@IdRes public static final int commit=0x7f0c01a5;
		@IdRes public static final int complete_container=0x7f0c01a6;
		@IdRes public static final int complete_icon=0x7f0c01a7;
		@IdRes public static final int complete_text=0x7f0c01a8;
		@IdRes public static final int confirm=0x7f0c01a9;
		/**
		 * container and content sit next to each other as 0x7f0c01aa and 0x7f0c01ab.
		 * R2.attr.content is a different number: 2130968728 minus the attr base 2130968576 leaves
		 * 152, which is 0x98, so it is 0x7f040098. The nested class name must therefore stay in
		 * every reference.
		 */
		@IdRes public static final int container=0x7f0c01aa;
		@IdRes public static final int content=0x7f0c01ab;
		@IdRes public static final int contentListView=0x7f0c01ac;
		@IdRes public static final int contentListViewFrame=0x7f0c01ad;
		@IdRes public static final int contentPanel=0x7f0c01ae;
		@IdRes public static final int contentScrollView=0x7f0c01af;
		@IdRes public static final int content_view=0x7f0c01b0;
		@IdRes public static final int control=0x7f0c01b1;
		@IdRes public static final int coordinator=0x7f0c01b2;
		@IdRes public static final int coordinator_root=0x7f0c01b3;
		@IdRes public static final int cornerMark=0x7f0c01b4;
		@IdRes public static final int countDownView=0x7f0c01b5;
		@IdRes public static final int cover=0x7f0c01b6;
		@IdRes public static final int cp_book_store_download_state=0x7f0c01b7;
		@IdRes public static final int cp_download_state=0x7f0c01b8;
		@IdRes public static final int cp_download_state1=0x7f0c01b9;
		@IdRes public static final int cp_download_state2=0x7f0c01ba;
		@IdRes public static final int cp_download_state3=0x7f0c01bb;
		@IdRes public static final int cp_downloading=0x7f0c01bc;
		@IdRes public static final int cs_about_bg=0x7f0c01bd;
		@IdRes public static final int cs_commit=0x7f0c01be;
		@IdRes public static final int cs_commit_btn=0x7f0c01bf;
		@IdRes public static final int cs_contact_way=0x7f0c01c0;
		@IdRes public static final int cs_edit_bg=0x7f0c01c1;
		@IdRes public static final int cs_feed_back_message=0x7f0c01c2;
		@IdRes public static final int cs_idea=0x7f0c01c3;
		@IdRes public static final int cs_text_length=0x7f0c01c4;
		@IdRes public static final int curr_time=0x7f0c01c5;
		@IdRes public static final int current_process_text=0x7f0c01c6;
		@IdRes public static final int custom=0x7f0c01c7;
		@IdRes public static final int customPanel=0x7f0c01c8;
		@IdRes public static final int customView=0x7f0c01c9;
		@IdRes public static final int customViewFrame=0x7f0c01ca;
		@IdRes public static final int cut_line=0x7f0c01cb;
		@IdRes public static final int cv_second_type=0x7f0c01cc;
		@IdRes public static final int declare=0x7f0c01cd;
		/**
		 * As compile-time constants these fields can be switch case labels. For example, case
		 * R2.id.decode_failed matches only 0x7f0c01cf, and decode and decode_succeeded sit on
		 * either side of it at 0x1ce and 0x1d0. Two labels in one switch never clash, because no
		 * two id fields are equal.
		 */
		@IdRes public static final int decode=0x7f0c01ce;
		@IdRes public static final int decode_failed=0x7f0c01cf;
		@IdRes public static final int decode_succeeded=0x7f0c01d0;
		@IdRes public static final int decor_content_parent=0x7f0c01d1;
		@IdRes public static final int default_activity_button=0x7f0c01d2;
		@IdRes public static final int delete_book=0x7f0c01d3;
		@IdRes public static final int delete_folder=0x7f0c01d4;
		@IdRes public static final int delete_folder_book=0x7f0c01d5;
		@IdRes public static final int delete_tv=0x7f0c01d6;
		@IdRes public static final int delete_ugc_tv=0x7f0c01d7;
		@IdRes public static final int design_bottom_sheet=0x7f0c01d8;
		@IdRes public static final int design_menu_item_action_area=0x7f0c01d9;
		@IdRes public static final int design_menu_item_action_area_stub=0x7f0c01da;
		@IdRes public static final int design_menu_item_text=0x7f0c01db;
		@IdRes public static final int design_navigation_view=0x7f0c01dc;
		@IdRes public static final int detail_bottom_layout=0x7f0c01dd;
		@IdRes public static final int detail_toolbar=0x7f0c01de;
		@IdRes public static final int dialog_background=0x7f0c01df;
		@IdRes public static final int dialog_mxb_num=0x7f0c01e0;
		@IdRes public static final int dialog_no_title_background=0x7f0c01e1;
		@IdRes public static final int disableHome=0x7f0c01e2;
		@IdRes public static final int dismiss=0x7f0c01e3;
		@IdRes public static final int downloadLayout=0x7f0c01e4;
		@IdRes public static final int downloadProgress=0x7f0c01e5;
		@IdRes public static final int download_cp_downloading=0x7f0c01e6;
		@IdRes public static final int drag_image=0x7f0c01e7;
		@IdRes public static final int draweeView=0x7f0c01e8;
		@IdRes public static final int dream_login_lin=0x7f0c01e9;
		@IdRes public static final int ds_content_image=0x7f0c01ea;
		@IdRes public static final int ds_content_text=0x7f0c01eb;
		@IdRes public static final int ds_down_load_btn=0x7f0c01ec;
		@IdRes public static final int ds_down_state_txt=0x7f0c01ed;
		@IdRes public static final int ds_down_title=0x7f0c01ee;
		@IdRes public static final int ds_seek_bar=0x7f0c01ef;
		@IdRes public static final int ds_seek_text=0x7f0c01f0;
		@IdRes public static final int ds_update_btn=0x7f0c01f1;
		@IdRes public static final int dt_toast=0x7f0c01f2;
		@IdRes public static final int dynamic_text=0x7f0c01f3;
		/**
		 * edAccount is 0x7f0c01f4, entry 500, which is 333 plus 167 fields. The ed-prefixed fields
		 * that follow run up to edWorks at 0x1fc.
		 */
		@IdRes public static final int edAccount=0x7f0c01f4;
		@IdRes public static final int edPoint=0x7f0c01f5;
		@IdRes public static final int edPrepare=0x7f0c01f6;
		@IdRes public static final int edPwd=0x7f0c01f7;
		@IdRes public static final int edSearch=0x7f0c01f8;
		@IdRes public static final int edStep=0x7f0c01f9;
		@IdRes public static final int edTarget=0x7f0c01fa;
		@IdRes public static final int edText=0x7f0c01fb;
		@IdRes public static final int edWorks=0x7f0c01fc;
		@IdRes public static final int edit_query=0x7f0c01fd;
		@IdRes public static final int edittext_quick_login_phone_number=0x7f0c01fe;
		@IdRes public static final int edittext_quick_login_varification_code=0x7f0c01ff;
		@IdRes public static final int empty_button=0x7f0c0200;
		@IdRes public static final int empty_image=0x7f0c0201;
		@IdRes public static final int empty_text=0x7f0c0202;
		@IdRes public static final int empty_view=0x7f0c0203;
		@IdRes public static final int end=0x7f0c0204;
		@IdRes public static final int end_padder=0x7f0c0205;
		@IdRes public static final int enter_main=0x7f0c0206;
		@IdRes public static final int er_recycler_view=0x7f0c0207;
		@IdRes public static final int et_account_phone=0x7f0c0208;
		@IdRes public static final int et_auth_account=0x7f0c0209;
		@IdRes public static final int et_auth_password=0x7f0c020a;
		@IdRes public static final int et_author_name=0x7f0c020b;
		@IdRes public static final int et_book_brief=0x7f0c020c;
		@IdRes public static final int et_checkcode=0x7f0c020d;
		@IdRes public static final int et_comment_text=0x7f0c020e;
		@IdRes public static final int et_confirm_psw=0x7f0c020f;
		@IdRes public static final int et_confirm_pwd=0x7f0c0210;
		@IdRes public static final int et_contact_way=0x7f0c0211;
		@IdRes public static final int et_dynamic_input=0x7f0c0212;
		@IdRes public static final int et_edit_comment=0x7f0c0213;
		@IdRes public static final int et_idea=0x7f0c0214;
		@IdRes public static final int et_identify_code=0x7f0c0215;
		@IdRes public static final int et_input=0x7f0c0216;
		@IdRes public static final int et_input_psw=0x7f0c0217;
		@IdRes public static final int et_login_account=0x7f0c0218;
		@IdRes public static final int et_login_password=0x7f0c0219;
		@IdRes public static final int et_mail_name=0x7f0c021a;
		/**
		 * et_myBook_name (0x21b, 539) and et_mybook_name (0x21c, 540) differ only in letter case.
		 * Java treats them as two separate fields with two separate values, so swapping one name
		 * for the other silently points at a different view.
		 */
		@IdRes public static final int et_myBook_name=0x7f0c021b;
		@IdRes public static final int et_mybook_name=0x7f0c021c;
		@IdRes public static final int et_nick_name=0x7f0c021d;
		@IdRes public static final int et_passwordtofind_mail=0x7f0c021e;
		@IdRes public static final int et_phone_num=0x7f0c021f;
		@IdRes public static final int et_phone_pwd=0x7f0c0220;
		@IdRes public static final int et_psw=0x7f0c0221;
		@IdRes public static final int et_register_account=0x7f0c0222;
		@IdRes public static final int et_register_confirm_password=0x7f0c0223;
		@IdRes public static final int et_register_password=0x7f0c0224;
		@IdRes public static final int et_replay=0x7f0c0225;
		@IdRes public static final int et_search=0x7f0c0226;
		@IdRes public static final int et_sendmessage=0x7f0c0227;
		@IdRes public static final int ex_header=0x7f0c0228;
		@IdRes public static final int exam_an_text=0x7f0c0229;
		@IdRes public static final int exam_an_text_first=0x7f0c022a;
		@IdRes public static final int exam_an_text_fo=0x7f0c022b;
		@IdRes public static final int exam_an_text_se=0x7f0c022c;
		@IdRes public static final int exam_an_text_th=0x7f0c022d;
		@IdRes public static final int exam_home_progressBar=0x7f0c022e;
		@IdRes public static final int exam_image_bg=0x7f0c022f;
		@IdRes public static final int exam_progressBar=0x7f0c0230;
		@IdRes public static final int exam_test=0x7f0c0231;
		@IdRes public static final int exam_test_scroll=0x7f0c0232;
		@IdRes public static final int exam_title_text=0x7f0c0233;
		/**
		 * exo_ad_overlay is 0x7f0c0234, entry 564. The exo_ group that follows keeps the
		 * one-per-field step up to exo_track_selection_view at 0x249.
		 */
		@IdRes public static final int exo_ad_overlay=0x7f0c0234;
		@IdRes public static final int exo_artwork=0x7f0c0235;
		@IdRes public static final int exo_buffering=0x7f0c0236;
		@IdRes public static final int exo_content_frame=0x7f0c0237;
		@IdRes public static final int exo_controller=0x7f0c0238;
		@IdRes public static final int exo_controller_placeholder=0x7f0c0239;
		@IdRes public static final int exo_duration=0x7f0c023a;
		@IdRes public static final int exo_error_message=0x7f0c023b;
		@IdRes public static final int exo_ffwd=0x7f0c023c;
		@IdRes public static final int exo_next=0x7f0c023d;
		@IdRes public static final int exo_overlay=0x7f0c023e;
		@IdRes public static final int exo_pause=0x7f0c023f;
		@IdRes public static final int exo_play=0x7f0c0240;
		@IdRes public static final int exo_position=0x7f0c0241;
		@IdRes public static final int exo_prev=0x7f0c0242;
		@IdRes public static final int exo_progress=0x7f0c0243;
		@IdRes public static final int exo_repeat_toggle=0x7f0c0244;
		@IdRes public static final int exo_rew=0x7f0c0245;
		@IdRes public static final int exo_shuffle=0x7f0c0246;
		@IdRes public static final int exo_shutter=0x7f0c0247;
		@IdRes public static final int exo_subtitles=0x7f0c0248;
		@IdRes public static final int exo_track_selection_view=0x7f0c0249;
		@IdRes public static final int expand=0x7f0c024a;
		@IdRes public static final int expand_activities_button=0x7f0c024b;
		@IdRes public static final int expanded_menu=0x7f0c024c;
		@IdRes public static final int extendList=0x7f0c024d;
		@IdRes public static final int external=0x7f0c024e;
		@IdRes public static final int external_id=0x7f0c024f;
		@IdRes public static final int external_name=0x7f0c0250;
		@IdRes public static final int external_type=0x7f0c0251;
		@IdRes public static final int eye=0x7f0c0252;
		/**
		 * facebook_login is 0x7f0c0253, entry 595. The value is only an identifier, and nothing in
		 * this class ties it to any behaviour.
		 */
		@IdRes public static final int facebook_login=0x7f0c0253;
		@IdRes public static final int feed_back_text=0x7f0c0254;
		@IdRes public static final int filecount_textview=0x7f0c0255;
		@IdRes public static final int filename_textview=0x7f0c0256;
		@IdRes public static final int filephoto_imgview=0x7f0c0257;
		/**
		 * fill, fill_horizontal and fill_vertical are 0x7f0c0258 to 0x7f0c025a. The attr class
		 * also declares a field named fill, as 0x7f0400ed, and the two differ in type byte as well
		 * as entry.
		 */
		@IdRes public static final int fill=0x7f0c0258;
		@IdRes public static final int fill_horizontal=0x7f0c0259;
		@IdRes public static final int fill_vertical=0x7f0c025a;
		@IdRes public static final int finish_record_rl=0x7f0c025b;
		@IdRes public static final int fit=0x7f0c025c;
		@IdRes public static final int fitCenter=0x7f0c025d;
		@IdRes public static final int fitEnd=0x7f0c025e;
		@IdRes public static final int fitStart=0x7f0c025f;
		@IdRes public static final int fitXY=0x7f0c0260;
		@IdRes public static final int fixed=0x7f0c0261;
		@IdRes public static final int fixed_height=0x7f0c0262;
		@IdRes public static final int fixed_width=0x7f0c0263;
		@IdRes public static final int flNoCoupon=0x7f0c0264;
		@IdRes public static final int fl_about_dream_book=0x7f0c0265;
		@IdRes public static final int fl_account_bind=0x7f0c0266;
		@IdRes public static final int fl_add_page=0x7f0c0267;
		@IdRes public static final int fl_allow_network_2g3g=0x7f0c0268;
		@IdRes public static final int fl_alter_pwd=0x7f0c0269;
		@IdRes public static final int fl_ar_head=0x7f0c026a;
		@IdRes public static final int fl_ar_head_green=0x7f0c026b;
		@IdRes public static final int fl_ar_head_operation=0x7f0c026c;
		@IdRes public static final int fl_ar_head_top=0x7f0c026d;
		@IdRes public static final int fl_bind_register=0x7f0c026e;
		@IdRes public static final int fl_bottom=0x7f0c026f;
		@IdRes public static final int fl_camera_open=0x7f0c0270;
		@IdRes public static final int fl_camera_view=0x7f0c0271;
		@IdRes public static final int fl_card_answer_parent=0x7f0c0272;
		@IdRes public static final int fl_clear_cache=0x7f0c0273;
		@IdRes public static final int fl_close_tooltip_parent=0x7f0c0274;
		@IdRes public static final int fl_comment=0x7f0c0275;
		@IdRes public static final int fl_comment_detail=0x7f0c0276;
		@IdRes public static final int fl_container=0x7f0c0277;
		@IdRes public static final int fl_content=0x7f0c0278;
		@IdRes public static final int fl_content_view=0x7f0c0279;
		@IdRes public static final int fl_coupon=0x7f0c027a;
		@IdRes public static final int fl_cover=0x7f0c027b;
		@IdRes public static final int fl_current_account=0x7f0c027c;
		@IdRes public static final int fl_custom_parent=0x7f0c027d;
		@IdRes public static final int fl_default_parent=0x7f0c027e;
		@IdRes public static final int fl_down=0x7f0c027f;
		@IdRes public static final int fl_download=0x7f0c0280;
		@IdRes public static final int fl_duration_reminder=0x7f0c0281;
		@IdRes public static final int fl_edit=0x7f0c0282;
		@IdRes public static final int fl_edit_email=0x7f0c0283;
		@IdRes public static final int fl_edit_phonenum=0x7f0c0284;
		@IdRes public static final int fl_education=0x7f0c0285;
		@IdRes public static final int fl_face_record=0x7f0c0286;
		@IdRes public static final int fl_face_record_parent=0x7f0c0287;
		@IdRes public static final int fl_feedback=0x7f0c0288;
		@IdRes public static final int fl_footer_parent=0x7f0c0289;
		@IdRes public static final int fl_gallery_parent=0x7f0c028a;
		@IdRes public static final int fl_gallery_view=0x7f0c028b;
		@IdRes public static final int fl_gold_view=0x7f0c028c;
		@IdRes public static final int fl_help_reminder=0x7f0c028d;
		@IdRes public static final int fl_hint_view=0x7f0c028e;
		@IdRes public static final int fl_icon_news=0x7f0c028f;
		@IdRes public static final int fl_icon_small=0x7f0c0290;
		@IdRes public static final int fl_identify_code=0x7f0c0291;
		@IdRes public static final int fl_junshi=0x7f0c0292;
		@IdRes public static final int fl_knowledge=0x7f0c0293;
		@IdRes public static final int fl_loading=0x7f0c0294;
		@IdRes public static final int fl_login=0x7f0c0295;
		@IdRes public static final int fl_menu=0x7f0c0296;
		@IdRes public static final int fl_message_feedback=0x7f0c0297;
		@IdRes public static final int fl_mian_login=0x7f0c0298;
		@IdRes public static final int fl_mian_regist=0x7f0c0299;
		@IdRes public static final int fl_middle_content=0x7f0c029a;
		@IdRes public static final int fl_msg_remind=0x7f0c029b;
		@IdRes public static final int fl_my_comment=0x7f0c029c;
		@IdRes public static final int fl_my_dream_coupon=0x7f0c029d;
		@IdRes public static final int fl_my_dream_diamond=0x7f0c029e;
		@IdRes public static final int fl_my_dream_money=0x7f0c029f;
		@IdRes public static final int fl_my_rank=0x7f0c02a0;
		@IdRes public static final int fl_my_task=0x7f0c02a1;
		@IdRes public static final int fl_nature=0x7f0c02a2;
		@IdRes public static final int fl_normal_book=0x7f0c02a3;
		@IdRes public static final int fl_notification=0x7f0c02a4;
		@IdRes public static final int fl_online_footer=0x7f0c02a5;
		@IdRes public static final int fl_original_price=0x7f0c02a6;
		@IdRes public static final int fl_parent=0x7f0c02a7;
		@IdRes public static final int fl_parent_share=0x7f0c02a8;
		@IdRes public static final int fl_parent_view=0x7f0c02a9;
		@IdRes public static final int fl_password=0x7f0c02aa;
		@IdRes public static final int fl_phone_bind=0x7f0c02ab;
		@IdRes public static final int fl_photo=0x7f0c02ac;
		@IdRes public static final int fl_pic=0x7f0c02ad;
		@IdRes public static final int fl_plan=0x7f0c02ae;

        
        
        
        /**
         * From here each annotation sits on its own line, but the count carries on unchanged:
         * fl_preview is 0x2af (687), one above fl_plan.
         */
        @IdRes
        public static final int fl_preview = 0x7f0c02af;
        
        
        @IdRes
        public static final int fl_purchase_record = 0x7f0c02b0;
        
        
        @IdRes
        public static final int fl_qq_bind = 0x7f0c02b1;
        
        
        @IdRes
        public static final int fl_qq_group = 0x7f0c02b2;
        
        
        @IdRes
        public static final int fl_recommend = 0x7f0c02b3;
        
        
        @IdRes
        public static final int fl_recommend_container = 0x7f0c02b4;
        
        
        @IdRes
        public static final int fl_record = 0x7f0c02b5;
        
        
        @IdRes
        public static final int fl_red = 0x7f0c02b6;
        
        
        @IdRes
        public static final int fl_responsibility_declare = 0x7f0c02b7;
        
        
        /**
         * fl_rootview is 0x7f0c02b8, entry 696. The blank lines between declarations do not affect
         * the values.
         */
        @IdRes
        public static final int fl_rootview = 0x7f0c02b8;
        
        
        @IdRes
        public static final int fl_scan_book_icon = 0x7f0c02b9;
        
        
        @IdRes
        public static final int fl_science = 0x7f0c02ba;
        
        
        @IdRes
        public static final int fl_screen_bg = 0x7f0c02bb;
        
        
        @IdRes
        public static final int fl_search_header = 0x7f0c02bc;
        
        
        @IdRes
        public static final int fl_select = 0x7f0c02bd;
        
        
        @IdRes
        public static final int fl_service_hotline = 0x7f0c02be;
        
        
        @IdRes
        public static final int fl_setting = 0x7f0c02bf;
        
        
        @IdRes
        public static final int fl_share = 0x7f0c02c0;
        
        
        @IdRes
        public static final int fl_share_4d_book = 0x7f0c02c1;
        
        
        @IdRes
        public static final int fl_show_cover = 0x7f0c02c2;
        
        
        @IdRes
        public static final int fl_show_present = 0x7f0c02c3;
        
        
        @IdRes
        public static final int fl_sina_bind = 0x7f0c02c4;
        
        
        @IdRes
        public static final int fl_smooth_mode = 0x7f0c02c5;
        
        
        @IdRes
        public static final int fl_special_zone_record = 0x7f0c02c6;
        
        
        @IdRes
        public static final int fl_tab_news = 0x7f0c02c7;
        
        
        @IdRes
        public static final int fl_title = 0x7f0c02c8;
        
        
        @IdRes
        public static final int fl_topic = 0x7f0c02c9;
        
        
        @IdRes
        public static final int fl_ugc_help1 = 0x7f0c02ca;
        
        
        @IdRes
        public static final int fl_ugc_help2 = 0x7f0c02cb;
        
        
        @IdRes
        public static final int fl_ugc_help3 = 0x7f0c02cc;
        
        
        @IdRes
        public static final int fl_ugc_help5 = 0x7f0c02cd;
        
        
        @IdRes
        public static final int fl_ugc_help7 = 0x7f0c02ce;
        
        
        @IdRes
        public static final int fl_ugc_help8 = 0x7f0c02cf;
        
        
        @IdRes
        public static final int fl_ugc_rubbish_parent = 0x7f0c02d0;
        
        
        @IdRes
        public static final int fl_up = 0x7f0c02d1;
        
        
        @IdRes
        public static final int fl_update_version = 0x7f0c02d2;
        
        
        @IdRes
        public static final int fl_upload_progress = 0x7f0c02d3;
        
        
        @IdRes
        public static final int fl_user_protocol = 0x7f0c02d4;
        
        
        @IdRes
        public static final int fl_vip_content = 0x7f0c02d5;
        
        
        @IdRes
        public static final int fl_weixin_bind = 0x7f0c02d6;
        
        
        @IdRes
        public static final int fl_zan = 0x7f0c02d7;
        
        
        @IdRes
        public static final int flex_end = 0x7f0c02d8;
        
        
        @IdRes
        public static final int flex_start = 0x7f0c02d9;
        
        
        @IdRes
        public static final int floorName = 0x7f0c02da;
        
        
        @IdRes
        public static final int fnb_course_name = 0x7f0c02db;
        
        
        @IdRes
        public static final int focusCrop = 0x7f0c02dc;
        
        
        @IdRes
        public static final int footer = 0x7f0c02dd;
        
        
        @IdRes
        public static final int footer_parent_layout = 0x7f0c02de;
        
        
        @IdRes
        public static final int footer_view = 0x7f0c02df;
        
        
        @IdRes
        public static final int for_scroll = 0x7f0c02e0;
        
        
        /**
         * forever is 0x7f0c02e1, entry 737. As with every field here, the name is not a value; the
         * int only identifies one id entry.
         */
        @IdRes
        public static final int forever = 0x7f0c02e1;
        
        
        @IdRes
        public static final int fps_text = 0x7f0c02e2;
        
        
        @IdRes
        public static final int fraTag = 0x7f0c02e3;
        
        
        /**
         * fragmentContent (0x2e4, 740) and fragment_content (0x2e5, 741) are distinct ids. A
         * layout that uses one cannot be found by looking up the other.
         */
        @IdRes
        public static final int fragmentContent = 0x7f0c02e4;
        
        
        @IdRes
        public static final int fragment_content = 0x7f0c02e5;
        
        
        @IdRes
        public static final int frame_comment = 0x7f0c02e6;
        
        
        @IdRes
        public static final int frame_tofindpassword = 0x7f0c02e7;
        
        
        @IdRes
        public static final int framelayout_join_qq_group = 0x7f0c02e8;
        
        
        @IdRes
        public static final int free_text = 0x7f0c02e9;
        
        
        @IdRes
        public static final int friend_indicator = 0x7f0c02ea;
        
        
        @IdRes
        public static final int front_view = 0x7f0c02eb;
        
        
        @IdRes
        public static final int ful_buy_all_btn = 0x7f0c02ec;
        
        
        @IdRes
        public static final int ful_buy_all_txt = 0x7f0c02ed;
        
        
        @IdRes
        public static final int ful_discount_price_txt = 0x7f0c02ee;
        
        
        @IdRes
        public static final int ful_refresh = 0x7f0c02ef;
        
        
        @IdRes
        public static final int fullscreen = 0x7f0c02f0;
        
        
        @IdRes
        public static final int gallery = 0x7f0c02f1;
        
        
        @IdRes
        public static final int gallery_image = 0x7f0c02f2;
        
        
        @IdRes
        public static final int ghost_view = 0x7f0c02f3;
        
        
        @IdRes
        public static final int gift_content = 0x7f0c02f4;
        
        
        @IdRes
        public static final int gift_five_img = 0x7f0c02f5;
        
        
        @IdRes
        public static final int gift_five_txt = 0x7f0c02f6;
        
        
        @IdRes
        public static final int gift_four_img = 0x7f0c02f7;
        
        
        @IdRes
        public static final int gift_four_txt = 0x7f0c02f8;
        
        
        @IdRes
        public static final int gift_one_img = 0x7f0c02f9;
        
        
        @IdRes
        public static final int gift_one_txt = 0x7f0c02fa;
        
        
        @IdRes
        public static final int gift_three_img = 0x7f0c02fb;
        
        
        @IdRes
        public static final int gift_three_txt = 0x7f0c02fc;
        
        
        @IdRes
        public static final int gift_two_img = 0x7f0c02fd;
        
        
        @IdRes
        public static final int gift_two_txt = 0x7f0c02fe;
        
        
        /**
         * give_book1 through give_book3 are 0x2ff, 0x300 and 0x301; 0x2ff is 767. The entry
         * crosses from 0x2ff to 0x300 with no effect, since the low 16 bits simply count up.
         */
        @IdRes
        public static final int give_book1 = 0x7f0c02ff;
        
        
        @IdRes
        public static final int give_book2 = 0x7f0c0300;
        
        
        @IdRes
        public static final int give_book3 = 0x7f0c0301;
        
        
        @IdRes
        public static final int give_book_download = 0x7f0c0302;
        
        
        @IdRes
        public static final int give_book_icon1 = 0x7f0c0303;
        
        
        @IdRes
        public static final int give_book_icon2 = 0x7f0c0304;
        
        
        @IdRes
        public static final int give_book_icon3 = 0x7f0c0305;
        
        
        @IdRes
        public static final int give_book_title1 = 0x7f0c0306;
        
        
        @IdRes
        public static final int give_book_title2 = 0x7f0c0307;
        
        
        @IdRes
        public static final int give_book_title3 = 0x7f0c0308;
        
        
        @IdRes
        public static final int go_exchange = 0x7f0c0309;
        
        
        /**
         * gone (0x7f0c030a) is an id, not a visibility flag. Passing it to View.setVisibility
         * would hand over 0x7f0c030a instead of View.GONE, which is 8. The same holds for
         * invisible at 0x7f0c0371.
         */
        @IdRes
        public static final int gone = 0x7f0c030a;
        
        
        @IdRes
        public static final int googleplus_login = 0x7f0c030b;
        
        
        @IdRes
        public static final int grade = 0x7f0c030c;
        
        
        @IdRes
        public static final int gray_view = 0x7f0c030d;
        
        
        @IdRes
        public static final int grid = 0x7f0c030e;
        
        
        @IdRes
        public static final int grid_view = 0x7f0c030f;
        
        
        @IdRes
        public static final int group_edit_book = 0x7f0c0310;
        
        
        @IdRes
        public static final int group_makebook = 0x7f0c0311;
        
        
        @IdRes
        public static final int group_purchase_history = 0x7f0c0312;
        
        
        @IdRes
        public static final int group_update = 0x7f0c0313;
        
        
        @IdRes
        public static final int guide_indicator = 0x7f0c0314;
        
        
        @IdRes
        public static final int gv_book_tag = 0x7f0c0315;
        
        
        @IdRes
        public static final int gv_choose_other_tag = 0x7f0c0316;
        
        
        @IdRes
        public static final int gv_knowledge_tree = 0x7f0c0317;
        
        
        @IdRes
        public static final int gv_my_attention = 0x7f0c0318;
        
        
        @IdRes
        public static final int gv_photo = 0x7f0c0319;
        
        
        @IdRes
        public static final int have_new_coupon = 0x7f0c031a;
        
        
        @IdRes
        public static final int head_arrowImageView = 0x7f0c031b;
        
        
        @IdRes
        public static final int head_contentLayout = 0x7f0c031c;
        
        
        @IdRes
        public static final int head_lastUpdatedTextView = 0x7f0c031d;
        
        
        @IdRes
        public static final int head_progressBar = 0x7f0c031e;
        
        
        @IdRes
        public static final int head_tipsTextView = 0x7f0c031f;
        
        
        @IdRes
        public static final int headerContent = 0x7f0c0320;
        
        
        @IdRes
        public static final int help_btn = 0x7f0c0321;
        
        
        @IdRes
        public static final int history_item = 0x7f0c0322;
        
        
        @IdRes
        public static final int history_list = 0x7f0c0323;
        
        
        /**
         * home is 0x7f0c0324, entry 804. The platform's android.R.id.home carries package byte
         * 0x01, so it never equals this field. A menu handler that compares item ids must pick the
         * constant matching the menu item's source.
         */
        @IdRes
        public static final int home = 0x7f0c0324;
        
        
        @IdRes
        public static final int homeAsUp = 0x7f0c0325;
        
        
        @IdRes
        public static final int home_btn = 0x7f0c0326;
        
        
        @IdRes
        public static final int home_image = 0x7f0c0327;
        
        
        @IdRes
        public static final int home_image_vi = 0x7f0c0328;
        
        
        @IdRes
        public static final int horizontal = 0x7f0c0329;
        
        
        @IdRes
        public static final int hs_res = 0x7f0c032a;
        
        
        @IdRes
        public static final int hsv_photos = 0x7f0c032b;
        
        
        @IdRes
        public static final int iac_next_progress = 0x7f0c032c;
        
        
        @IdRes
        public static final int iac_next_set = 0x7f0c032d;
        
        
        @IdRes
        public static final int iac_next_wave = 0x7f0c032e;
        
        
        @IdRes
        public static final int iac_previous = 0x7f0c032f;
        
        
        @IdRes
        public static final int iac_previous_progress = 0x7f0c0330;
        
        
        @IdRes
        public static final int iac_previous_wave = 0x7f0c0331;
        
        
        @IdRes
        public static final int iamge_back = 0x7f0c0332;
        
        
        @IdRes
        public static final int ib_close = 0x7f0c0333;
        
        
        @IdRes
        public static final int ib_del = 0x7f0c0334;
        
        
        @IdRes
        public static final int ib_video_show = 0x7f0c0335;
        
        
        @IdRes
        public static final int ibtn_iKnow = 0x7f0c0336;
        
        
        @IdRes
        public static final int ibtn_search = 0x7f0c0337;
        
        
        @IdRes
        public static final int ic_title = 0x7f0c0338;
        
        
        @IdRes
        public static final int ic_title_rl = 0x7f0c0339;
        
        
        @IdRes
        public static final int icon = 0x7f0c033a;
        
        
        @IdRes
        public static final int iconImage = 0x7f0c033b;
        
        
        @IdRes
        public static final int icon_aipay = 0x7f0c033c;
        
        
        @IdRes
        public static final int icon_group = 0x7f0c033d;
        
        
        @IdRes
        public static final int icon_new = 0x7f0c033e;
        
        
        @IdRes
        public static final int icon_qq = 0x7f0c033f;
        
        
        @IdRes
        public static final int icon_wechat = 0x7f0c0340;
        
        
        @IdRes
        public static final int identify_loading_progress = 0x7f0c0341;
        
        
        /**
         * ifRoom is 0x7f0c0342, entry 834. It is an id constant like its neighbours, not a flag
         * that can be combined with others.
         */
        @IdRes
        public static final int ifRoom = 0x7f0c0342;
        
        
        @IdRes
        public static final int ijk_audio_player = 0x7f0c0343;
        
        
        /**
         * image is 0x7f0c0344 (836). R2.attr.image is 0x7f04010e, so the two cannot stand in for
         * one another even though the names match.
         */
        @IdRes
        public static final int image = 0x7f0c0344;
        
        
        @IdRes
        public static final int imageClickContent = 0x7f0c0345;
        
        
        @IdRes
        public static final int imageClickType = 0x7f0c0346;
        
        
        @IdRes
        public static final int imageView1 = 0x7f0c0347;
        
        
        @IdRes
        public static final int imageView2 = 0x7f0c0348;
        
        
        @IdRes
        public static final int image_grid = 0x7f0c0349;
        
        
        @IdRes
        public static final int image_logo = 0x7f0c034a;
        
        
        @IdRes
        public static final int image_main = 0x7f0c034b;
        
        
        @IdRes
        public static final int image_move = 0x7f0c034c;
        
        
        @IdRes
        public static final int image_sun = 0x7f0c034d;
        
        
        @IdRes
        public static final int image_wall_gallery = 0x7f0c034e;
        
        
        @IdRes
        public static final int imageview_icon = 0x7f0c034f;
        
        
        @IdRes
        public static final int imageview_join_qq_group = 0x7f0c0350;
        
        
        @IdRes
        public static final int imageview_quick_login_back = 0x7f0c0351;
        
        
        @IdRes
        public static final int imageview_recharge = 0x7f0c0352;
        
        
        /**
         * img is 0x7f0c0353, entry 851, which is 333 plus 518 fields.
         */
        @IdRes
        public static final int img = 0x7f0c0353;
        
        
        @IdRes
        public static final int imgBtnCancel = 0x7f0c0354;
        
        
        @IdRes
        public static final int imgBtnClose = 0x7f0c0355;
        
        
        @IdRes
        public static final int imgClose = 0x7f0c0356;
        
        
        @IdRes
        public static final int imgExpand = 0x7f0c0357;
        
        
        @IdRes
        public static final int imgIcon = 0x7f0c0358;
        
        
        @IdRes
        public static final int imgInde = 0x7f0c0359;
        
        
        @IdRes
        public static final int imgMy = 0x7f0c035a;
        
        
        @IdRes
        public static final int imgRecommend = 0x7f0c035b;
        
        
        @IdRes
        public static final int imgResult = 0x7f0c035c;
        
        
        @IdRes
        public static final int imgSelect = 0x7f0c035d;
        
        
        @IdRes
        public static final int imgType = 0x7f0c035e;
        
        
        @IdRes
        public static final int imgUpset = 0x7f0c035f;
        
        
        @IdRes
        public static final int img_has_message = 0x7f0c0360;
        
        
        @IdRes
        public static final int img_has_new_message = 0x7f0c0361;
        
        
        @IdRes
        public static final int img_msg_isimportant = 0x7f0c0362;
        
        
        @IdRes
        public static final int img_msg_received = 0x7f0c0363;
        
        
        @IdRes
        public static final int img_msg_sender_logo = 0x7f0c0364;
        
        
        @IdRes
        public static final int img_my_logo = 0x7f0c0365;
        
        
        @IdRes
        public static final int img_search_icon = 0x7f0c0366;
        
        
        @IdRes
        public static final int imgage_view = 0x7f0c0367;
        
        
        @IdRes
        public static final int includeLoad = 0x7f0c0368;
        
        
        /**
         * indicator through indicator3 are 0x369 to 0x36c. R2.attr.indicator is 0x7f040113 and is
         * unrelated.
         */
        @IdRes
        public static final int indicator = 0x7f0c0369;
        
        
        @IdRes
        public static final int indicator1 = 0x7f0c036a;
        
        
        @IdRes
        public static final int indicator2 = 0x7f0c036b;
        
        
        @IdRes
        public static final int indicator3 = 0x7f0c036c;
        
        
        @IdRes
        public static final int info = 0x7f0c036d;
        
        
        @IdRes
        public static final int input_login_account = 0x7f0c036e;
        
        
        @IdRes
        public static final int input_mobile_quick_account = 0x7f0c036f;
        
        
        @IdRes
        public static final int instagram_login = 0x7f0c0370;
        
        
        /**
         * invisible is 0x7f0c0371 (881). Like gone above, it is an id value and not
         * View.INVISIBLE, which is 4.
         */
        @IdRes
        public static final int invisible = 0x7f0c0371;
        
        
        @IdRes
        public static final int isRead = 0x7f0c0372;
        
        
        @IdRes
        public static final int iscancomment = 0x7f0c0373;
        
        
        @IdRes
        public static final int isee = 0x7f0c0374;
        
        
        @IdRes
        public static final int italic = 0x7f0c0375;
        
        
        @IdRes
        public static final int item1_layout = 0x7f0c0376;
        
        
        @IdRes
        public static final int item2_layout = 0x7f0c0377;
        
        
        @IdRes
        public static final int item3_layout = 0x7f0c0378;
        
        
        @IdRes
        public static final int item_name = 0x7f0c0379;
        
        
        @IdRes
        public static final int item_touch_helper_previous_elevation = 0x7f0c037a;
        
        
        /**
         * iv is 0x7f0c037b, entry 891. iv3 and iv4 follow at 0x37c and 0x37d.
         */
        @IdRes
        public static final int iv = 0x7f0c037b;
        
        
        @IdRes
        public static final int iv3 = 0x7f0c037c;
        
        
        @IdRes
        public static final int iv4 = 0x7f0c037d;
        
        
        @IdRes
        public static final int ivAdd = 0x7f0c037e;
        
        
        @IdRes
        public static final int ivAds = 0x7f0c037f;
        
        
        @IdRes
        public static final int ivArt = 0x7f0c0380;
        
        
        @IdRes
        public static final int ivArt2 = 0x7f0c0381;
        
        
        @IdRes
        public static final int ivAvatar = 0x7f0c0382;
        
        
        @IdRes
        public static final int ivBack = 0x7f0c0383;
        
        
        @IdRes
        public static final int ivBook = 0x7f0c0384;
        
        
        @IdRes
        public static final int ivBookIcon = 0x7f0c0385;
        
        
        @IdRes
        public static final int ivBtnBack = 0x7f0c0386;
        
        
        @IdRes
        public static final int ivBtnForward = 0x7f0c0387;
        
        
        @IdRes
        public static final int ivBtnStart = 0x7f0c0388;
        
        
        @IdRes
        public static final int ivCancal = 0x7f0c0389;
        
        
        @IdRes
        public static final int ivCheck = 0x7f0c038a;
        
        
        @IdRes
        public static final int ivClass = 0x7f0c038b;
        
        
        @IdRes
        public static final int ivClear = 0x7f0c038c;
        
        
        @IdRes
        public static final int ivClose = 0x7f0c038d;
        
        
        @IdRes
        public static final int ivCover = 0x7f0c038e;
        
        
        @IdRes
        public static final int ivDb = 0x7f0c038f;
        
        
        @IdRes
        public static final int ivDel = 0x7f0c0390;
        
        
        @IdRes
        public static final int ivGrade = 0x7f0c0391;
        
        
        @IdRes
        public static final int ivHeadImage = 0x7f0c0392;
        
        
        @IdRes
        public static final int ivHeadImage1 = 0x7f0c0393;
        
        
        @IdRes
        public static final int ivHeadImage2 = 0x7f0c0394;
        
        
        @IdRes
        public static final int ivHeadImage3 = 0x7f0c0395;
        
        
        @IdRes
        public static final int ivHide = 0x7f0c0396;
        
        
        @IdRes
        public static final int ivIcon = 0x7f0c0397;
        
        
        @IdRes
        public static final int ivLesson = 0x7f0c0398;
        
        
        @IdRes
        public static final int ivLocal = 0x7f0c0399;
        
        
        @IdRes
        public static final int ivLock = 0x7f0c039a;
        
        
        @IdRes
        public static final int ivMenu = 0x7f0c039b;
        
        
        @IdRes
        public static final int ivMine = 0x7f0c039c;
        
        
        @IdRes
        public static final int ivNotips = 0x7f0c039d;
        
        
        @IdRes
        public static final int ivPoint = 0x7f0c039e;
        
        
        @IdRes
        public static final int ivPoint2 = 0x7f0c039f;
        
        
        @IdRes
        public static final int ivPrepare = 0x7f0c03a0;
        
        
        @IdRes
        public static final int ivPrepare2 = 0x7f0c03a1;
        
        
        @IdRes
        public static final int ivSearch = 0x7f0c03a2;
        
        
        @IdRes
        public static final int ivShare = 0x7f0c03a3;
        
        
        @IdRes
        public static final int ivShow = 0x7f0c03a4;
        
        
        /**
         * ivStar1 to ivStar5 happen to be consecutive, 0x3a5 (933) to 0x3a9 (937), so ivStar1 + 2
         * equals ivStar3 today. Nothing here promises that after a field is added or renamed, so
         * code should list the five fields rather than add an offset.
         */
        @IdRes
        public static final int ivStar1 = 0x7f0c03a5;
        
        
        @IdRes
        public static final int ivStar2 = 0x7f0c03a6;
        
        
        @IdRes
        public static final int ivStar3 = 0x7f0c03a7;
        
        
        @IdRes
        public static final int ivStar4 = 0x7f0c03a8;
        
        
        @IdRes
        public static final int ivStar5 = 0x7f0c03a9;
        
        
        @IdRes
        public static final int ivStep = 0x7f0c03aa;
        
        
        @IdRes
        public static final int ivStep2 = 0x7f0c03ab;
        
        
        @IdRes
        public static final int ivSubject = 0x7f0c03ac;
        
        
        @IdRes
        public static final int ivTarget = 0x7f0c03ad;
        
        
        @IdRes
        public static final int ivTarget2 = 0x7f0c03ae;
        
        
        @IdRes
        public static final int ivTime = 0x7f0c03af;
        
        
        @IdRes
        public static final int ivTip3 = 0x7f0c03b0;
        
        
        @IdRes
        public static final int ivTip4 = 0x7f0c03b1;
        
        
        @IdRes
        public static final int ivVersion = 0x7f0c03b2;
        
        
        @IdRes
        public static final int ivWorks = 0x7f0c03b3;
        
        
        @IdRes
        public static final int ivWorks2 = 0x7f0c03b4;
        
        
        /**
         * iv_account_regist is 0x7f0c03b5, entry 949. The long iv_ group that follows keeps
         * stepping by one.
         */
        @IdRes
        public static final int iv_account_regist = 0x7f0c03b5;
        
        
        @IdRes
        public static final int iv_account_type = 0x7f0c03b6;
        
        
        @IdRes
        public static final int iv_activity = 0x7f0c03b7;
        
        
        @IdRes
        public static final int iv_add = 0x7f0c03b8;
        
        
        @IdRes
        public static final int iv_add_book = 0x7f0c03b9;
        
        
        @IdRes
        public static final int iv_add_comment = 0x7f0c03ba;
        
        
        @IdRes
        public static final int iv_add_face_record = 0x7f0c03bb;
        
        
        @IdRes
        public static final int iv_add_link = 0x7f0c03bc;
        
        
        @IdRes
        public static final int iv_add_open_close = 0x7f0c03bd;
        
        
        @IdRes
        public static final int iv_add_page = 0x7f0c03be;
        
        
        @IdRes
        public static final int iv_add_picture = 0x7f0c03bf;
        
        
        @IdRes
        public static final int iv_add_record = 0x7f0c03c0;
        
        
        @IdRes
        public static final int iv_add_topic = 0x7f0c03c1;
        
        
        @IdRes
        public static final int iv_add_video = 0x7f0c03c2;
        
        
        @IdRes
        public static final int iv_advertising_icon = 0x7f0c03c3;
        
        
        @IdRes
        public static final int iv_album = 0x7f0c03c4;
        
        
        @IdRes
        public static final int iv_album_help = 0x7f0c03c5;
        
        
        @IdRes
        public static final int iv_answer = 0x7f0c03c6;
        
        
        @IdRes
        public static final int iv_answer_tip = 0x7f0c03c7;
        
        
        @IdRes
        public static final int iv_ar = 0x7f0c03c8;
        
        
        @IdRes
        public static final int iv_ar_offline = 0x7f0c03c9;
        
        
        @IdRes
        public static final int iv_ar_reset = 0x7f0c03ca;
        
        
        @IdRes
        public static final int iv_arrow = 0x7f0c03cb;
        
        
        @IdRes
        public static final int iv_audio_animation = 0x7f0c03cc;
        
        
        @IdRes
        public static final int iv_audio_prepare_animation = 0x7f0c03cd;
        
        
        @IdRes
        public static final int iv_avatar = 0x7f0c03ce;
        
        
        @IdRes
        public static final int iv_avatar_enter = 0x7f0c03cf;
        
        
        @IdRes
        public static final int iv_back = 0x7f0c03d0;
        
        
        @IdRes
        public static final int iv_back_download = 0x7f0c03d1;
        
        
        @IdRes
        public static final int iv_back_recommend = 0x7f0c03d2;
        
        
        @IdRes
        public static final int iv_backloading = 0x7f0c03d3;
        
        
        @IdRes
        public static final int iv_baike = 0x7f0c03d4;
        
        
        @IdRes
        public static final int iv_banner = 0x7f0c03d5;
        
        
        @IdRes
        public static final int iv_battery = 0x7f0c03d6;
        
        
        @IdRes
        public static final int iv_bg = 0x7f0c03d7;
        
        
        @IdRes
        public static final int iv_blur = 0x7f0c03d8;
        
        
        @IdRes
        public static final int iv_book_avatar = 0x7f0c03d9;
        
        
        @IdRes
        public static final int iv_book_category = 0x7f0c03da;
        
        
        @IdRes
        public static final int iv_book_cover = 0x7f0c03db;
        
        
        @IdRes
        public static final int iv_book_cover1 = 0x7f0c03dc;
        
        
        /**
         * iv_book_cover_bg is 0x7f0c03dd, entry 989, sitting between iv_book_cover1 (0x3dc) and
         * iv_book_cover_one (0x3de).
         */
        @IdRes
        public static final int iv_book_cover_bg = 0x7f0c03dd;
        
        
        @IdRes
        public static final int iv_book_cover_one = 0x7f0c03de;
        
        
        @IdRes
        public static final int iv_book_cover_three = 0x7f0c03df;
        
        
        @IdRes
        public static final int iv_book_cover_two = 0x7f0c03e0;
        
        
        @IdRes
        public static final int iv_book_guide = 0x7f0c03e1;
        
        
        @IdRes
        public static final int iv_book_icon = 0x7f0c03e2;
        
        
        @IdRes
        public static final int iv_book_image = 0x7f0c03e3;
        
        
        @IdRes
        public static final int iv_book_item = 0x7f0c03e4;
        
        
        @IdRes
        public static final int iv_book_marker = 0x7f0c03e5;
        
        
        @IdRes
        public static final int iv_book_marker_rl = 0x7f0c03e6;
        
        
        @IdRes
        public static final int iv_book_mask = 0x7f0c03e7;
        
        
        @IdRes
        public static final int iv_book_state = 0x7f0c03e8;
        
        
        @IdRes
        public static final int iv_book_store_cover = 0x7f0c03e9;
        
        
        @IdRes
        public static final int iv_book_try = 0x7f0c03ea;
        
        
        @IdRes
        public static final int iv_book_type = 0x7f0c03eb;
        
        
        @IdRes
        public static final int iv_bookmy = 0x7f0c03ec;
        
        
        @IdRes
        public static final int iv_bookshelf = 0x7f0c03ed;
        
        
        @IdRes
        public static final int iv_bookstore = 0x7f0c03ee;
        
        
        @IdRes
        public static final int iv_buy = 0x7f0c03ef;
        
        
        @IdRes
        public static final int iv_buy_all_check = 0x7f0c03f0;
        
        
        @IdRes
        public static final int iv_buy_single_check = 0x7f0c03f1;
        
        
        @IdRes
        public static final int iv_buy_way = 0x7f0c03f2;
        
        
        @IdRes
        public static final int iv_camera = 0x7f0c03f3;
        
        
        @IdRes
        public static final int iv_camera_shoot = 0x7f0c03f4;
        
        
        @IdRes
        public static final int iv_camera_switch = 0x7f0c03f5;
        
        
        @IdRes
        public static final int iv_camera_take = 0x7f0c03f6;
        
        
        @IdRes
        public static final int iv_cancel = 0x7f0c03f7;
        
        
        @IdRes
        public static final int iv_card_answer = 0x7f0c03f8;
        
        
        @IdRes
        public static final int iv_category_arrow = 0x7f0c03f9;
        
        
        @IdRes
        public static final int iv_category_icon = 0x7f0c03fa;
        
        
        @IdRes
        public static final int iv_chatcontent = 0x7f0c03fb;
        
        
        @IdRes
        public static final int iv_check = 0x7f0c03fc;
        
        
        @IdRes
        public static final int iv_class = 0x7f0c03fd;
        
        
        @IdRes
        public static final int iv_classify_guide_location = 0x7f0c03fe;
        
        
        @IdRes
        public static final int iv_classify_guide_location3 = 0x7f0c03ff;
        
        
        @IdRes
        public static final int iv_classify_guide_text = 0x7f0c0400;
        
        
        @IdRes
        public static final int iv_clear = 0x7f0c0401;
        
        
        @IdRes
        public static final int iv_click_read_guid = 0x7f0c0402;
        
        
        @IdRes
        public static final int iv_close = 0x7f0c0403;
        
        
        @IdRes
        public static final int iv_cognition = 0x7f0c0404;
        
        
        @IdRes
        public static final int iv_collect = 0x7f0c0405;
        
        
        @IdRes
        public static final int iv_color_egg = 0x7f0c0406;
        
        
        @IdRes
        public static final int iv_comment = 0x7f0c0407;
        
        
        @IdRes
        public static final int iv_comment_empty = 0x7f0c0408;
        
        
        @IdRes
        public static final int iv_comment_zan = 0x7f0c0409;
        
        
        @IdRes
        public static final int iv_commit = 0x7f0c040a;
        
        
        @IdRes
        public static final int iv_content = 0x7f0c040b;
        
        
        /**
         * iv_content_0 to iv_content_3 are 0x40c to 0x40f (1036 to 1039). The numeric suffix and
         * the entry happen to differ by a fixed 1036 here, but only because nothing sorts between
         * them.
         */
        @IdRes
        public static final int iv_content_0 = 0x7f0c040c;
        
        
        @IdRes
        public static final int iv_content_1 = 0x7f0c040d;
        
        
        @IdRes
        public static final int iv_content_2 = 0x7f0c040e;
        
        
        @IdRes
        public static final int iv_content_3 = 0x7f0c040f;
        
        
        @IdRes
        public static final int iv_content_mongolia = 0x7f0c0410;

        /**
         * The decimal run begins here. 2131494958 minus 2131492864 (which is 0x7f0c0000) leaves
         * 2094, so screen_draw is 0x7f0c082e. Each following field adds one, up to
         * tv_account_update.
         */
        @IdRes
        public static final int screen_draw=2131494958;;
        @IdRes
        public static final int screen_head_image=2131494959;
        @IdRes
        public static final int screen_head_name=2131494960;
        @IdRes
        public static final int screen_hot=2131494961;
        @IdRes
        public static final int screen_layout=2131494962;
        @IdRes
        public static final int screen_layout_dream=2131494963;
        @IdRes
        public static final int screen_lose=2131494964;
        @IdRes
        public static final int screen_metal_img=2131494965;
        @IdRes
        public static final int screen_metal_num=2131494966;
        @IdRes
        public static final int screen_win=2131494967;
        /**
         * scrollIndicatorDown is 2131494968, entry 2104 or 0x838. scrollIndicatorUp is 0x839.
         */
        @IdRes
        public static final int scrollIndicatorDown=2131494968;
        @IdRes
        public static final int scrollIndicatorUp=2131494969;
        /**
         * scrollView (2131494970, 0x83a) and scroll_view (2131494972, 0x83c) are different ids
         * with scroll_bar between them. A lookup with the wrong one finds a different view or
         * none.
         */
        @IdRes
        public static final int scrollView=2131494970;
        @IdRes
        public static final int scroll_bar=2131494971;
        @IdRes
        public static final int scroll_view=2131494972;
        @IdRes
        public static final int scrollable=2131494973;
        @IdRes
        public static final int sd_cancel=2131494974;
        @IdRes
        public static final int sd_close=2131494975;
        @IdRes
        public static final int sd_confirm=2131494976;
        /**
         * search is 2131494977: 2113, or 0x841, above the id base, so it equals 0x7f0c0841. The
         * search_ fields that follow run to search_voice_btn at 0x851.
         */
        @IdRes
        public static final int search=2131494977;
        @IdRes
        public static final int search_badge=2131494978;
        @IdRes
        public static final int search_bar=2131494979;
        @IdRes
        public static final int search_btn=2131494980;
        @IdRes
        public static final int search_button=2131494981;
        @IdRes
        public static final int search_close_btn=2131494982;
        @IdRes
        public static final int search_edit_frame=2131494983;
        @IdRes
        public static final int search_go_btn=2131494984;
        @IdRes
        public static final int search_history=2131494985;
        @IdRes
        public static final int search_icon=2131494986;
        @IdRes
        public static final int search_lin=2131494987;
        @IdRes
        public static final int search_lv=2131494988;
        @IdRes
        public static final int search_mag_icon=2131494989;
        @IdRes
        public static final int search_plate=2131494990;
        @IdRes
        public static final int search_src_text=2131494991;
        @IdRes
        public static final int search_view=2131494992;
        @IdRes
        public static final int search_voice_btn=2131494993;
        @IdRes
        public static final int see_all_book=2131494994;
        @IdRes
        public static final int seekBar=2131494995;
        @IdRes
        public static final int seekbar_light=2131494996;
        @IdRes
        public static final int seekbar_vol=2131494997;
        @IdRes
        public static final int select_age_relative=2131494998;
        @IdRes
        public static final int select_context=2131494999;
        /**
         * select_dialog_listview is 2131495000, entry 2136 or 0x858, so it is 0x7f0c0858.
         */
        @IdRes
        public static final int select_dialog_listview=2131495000;
        @IdRes
        public static final int select_teach_class=2131495001;
        @IdRes
        public static final int select_teach_lesson=2131495002;
        @IdRes
        public static final int select_teach_term=2131495003;
        @IdRes
        public static final int select_text=2131495004;
        @IdRes
        public static final int select_texts=2131495005;
        @IdRes
        public static final int setCustomSeekBar=2131495006;
        @IdRes
        public static final int set_back_rl=2131495007;
        @IdRes
        public static final int sfl_loading=2131495008;
        @IdRes
        public static final int sfl_refresh=2131495009;
        /**
         * share is 2131495010: 2146 above the base, or 0x862, so it is 0x7f0c0862. share_code_out
         * through share_title follow one apart.
         */
        @IdRes
        public static final int share=2131495010;
        @IdRes
        public static final int share_code_out=2131495011;
        @IdRes
        public static final int share_exam_quwstion=2131495012;
        @IdRes
        public static final int share_help=2131495013;
        @IdRes
        public static final int share_image=2131495014;
        @IdRes
        public static final int share_image_out=2131495015;
        @IdRes
        public static final int share_linearlayout=2131495016;
        /**
         * share_ll is 2131495017, entry 2153 (0x869), between share_linearlayout at 0x868 and
         * share_out_lin at 0x86a.
         */
        @IdRes
        public static final int share_ll=2131495017;;
        @IdRes
        public static final int share_out_lin=2131495018;
        @IdRes
        public static final int share_out_relative=2131495019;
        @IdRes
        public static final int share_text=2131495020;
        @IdRes
        public static final int share_title=2131495021;
        @IdRes
        public static final int shelf_book_progress=2131495022;
        @IdRes
        public static final int shelf_delete=2131495023;
        @IdRes
        public static final int shelf_head_recycler=2131495024;
        @IdRes
        public static final int shelf_item_root=2131495025;
        @IdRes
        public static final int shelf_menu=2131495026;
        @IdRes
        public static final int shelf_page=2131495027;
        @IdRes
        public static final int shelf_search=2131495028;
        @IdRes
        public static final int shelf_tab_recyclerview=2131495029;
        @IdRes
        public static final int shortcut=2131495030;
        @IdRes
        public static final int showCustom=2131495031;
        @IdRes
        public static final int showHome=2131495032;
        @IdRes
        public static final int showProgressTime=2131495033;
        @IdRes
        public static final int showTitle=2131495034;
        @IdRes
        public static final int shrink=2131495035;
        @IdRes
        public static final int sign_bg=2131495036;
        @IdRes
        public static final int sign_content=2131495037;
        @IdRes
        public static final int sign_grid=2131495038;
        @IdRes
        public static final int sign_lin=2131495039;
        @IdRes
        public static final int sign_num_layout=2131495040;
        @IdRes
        public static final int sign_relative=2131495041;
        @IdRes
        public static final int size=2131495042;
        @IdRes
        public static final int skb_video=2131495043;
        @IdRes
        public static final int slide_layout=2131495044;
        @IdRes
        public static final int slv_msg_collection_list=2131495045;
        @IdRes
        public static final int smallLabel=2131495046;
        @IdRes
        public static final int smooth_mode_img=2131495047;
        @IdRes
        public static final int sn_day=2131495048;
        @IdRes
        public static final int sn_frame=2131495049;
        @IdRes
        public static final int sn_have_sign_icon=2131495050;
        @IdRes
        public static final int sn_icon_num=2131495051;
        @IdRes
        public static final int sn_sign_bg=2131495052;
        @IdRes
        public static final int sn_vip_icon=2131495053;
        /**
         * snackbar_action is 2131495054: 2190, or 0x88e, above 0x7f0c0000. snackbar_text follows
         * at 0x88f.
         */
        @IdRes
        public static final int snackbar_action=2131495054;
        @IdRes
        public static final int snackbar_text=2131495055;
        @IdRes
        public static final int snap_share_cancel=2131495056;
        @IdRes
        public static final int snaplearn_login_lin=2131495057;
        @IdRes
        public static final int snaplearn_share_to_text=2131495058;
        @IdRes
        public static final int sortList=2131495059;
        @IdRes
        public static final int sort_linear=2131495060;
        @IdRes
        public static final int sp_item_text=2131495061;
        @IdRes
        public static final int space_around=2131495062;
        @IdRes
        public static final int space_between=2131495063;
        @IdRes
        public static final int space_evenly=2131495064;
        @IdRes
        public static final int spacer=2131495065;
        @IdRes
        public static final int spherical_view=2131495066;
        @IdRes
        public static final int split_action_bar=2131495067;
        @IdRes
        public static final int spread=2131495068;
        @IdRes
        public static final int spread_inside=2131495069;
        @IdRes
        public static final int square=2131495070;
        /**
         * sr_agree is 2131495071, entry 2207 (0x89f). sr_diy_toast_content crosses to 0x8a0 with
         * no effect on the values.
         */
        @IdRes
        public static final int sr_agree=2131495071;;
        @IdRes
        public static final int sr_diy_toast_content=2131495072;
        @IdRes
        public static final int sr_pay_tip=2131495073;
        @IdRes
        public static final int src_atop=2131495074;
        @IdRes
        public static final int src_in=2131495075;
        @IdRes
        public static final int src_over=2131495076;
        @IdRes
        public static final int star_first_type=2131495077;
        @IdRes
        public static final int star_five=2131495078;
        /**
         * start is 2131495079, entry 2215 (0x8a7). R2.id.start carries type byte 0x0c, so it
         * cannot collide with constants from other classes.
         */
        @IdRes
        public static final int start=2131495079;
        @IdRes
        public static final int start_play=2131495080;
        /**
         * status_bar is 2131495081, entry 2217 (0x8a9). status_bar_group and
         * status_bar_latest_event_content follow at 0x8aa and 0x8ab.
         */
        @IdRes
        public static final int status_bar=2131495081;
        @IdRes
        public static final int status_bar_group=2131495082;
        @IdRes
        public static final int status_bar_latest_event_content=2131495083;
        @IdRes
        public static final int status_btn=2131495084;
        @IdRes
        public static final int stretch=2131495085;
        @IdRes
        public static final int stub_view=2131495086;
        @IdRes
        public static final int submenuarrow=2131495087;
        @IdRes
        public static final int submit_area=2131495088;
        /**
         * suggestionImg is 2131495089, entry 2225 (0x8b1). The suggestion group and super_textview
         * run to 0x8b4.
         */
        @IdRes
        public static final int suggestionImg=2131495089;;;
        @IdRes
        public static final int suggestionLayout=2131495090;;
        @IdRes
        public static final int suggestionList=2131495091;;
        @IdRes
        public static final int super_textview=2131495092;;
        /**
         * sure is 2131495093 (0x8b5) and sure_tv is 0x8b6. As with the other shared prefixes, they
         * are two separate views.
         */
        @IdRes
        public static final int sure=2131495093;
        @IdRes
        public static final int sure_tv=2131495094;
        @IdRes
        public static final int surface_view=2131495095;
        @IdRes
        public static final int sv_back=2131495096;
        @IdRes
        public static final int sv_delete=2131495097;
        @IdRes
        public static final int sv_dynamic_heart=2131495098;
        @IdRes
        public static final int sv_five=2131495099;
        @IdRes
        public static final int sv_grade=2131495100;
        @IdRes
        public static final int sv_recording=2131495101;
        @IdRes
        public static final int sv_share=2131495102;
        @IdRes
        public static final int sv_surface=2131495103;
        @IdRes
        public static final int sv_transpond_heart=2131495104;
        @IdRes
        public static final int sw_list=2131495105;
        @IdRes
        public static final int switch_status=2131495106;
        @IdRes
        public static final int sys_time=2131495107;
        /**
         * tabLayout (2131495108, 0x8c4), tab_layout (2131495110, 0x8c6) and tablayout (2131495114,
         * 0x8ca) are three separate ids. A view declared with one spelling is found only by that
         * field.
         */
        @IdRes
        public static final int tabLayout=2131495108;
        @IdRes
        public static final int tabMode=2131495109;
        @IdRes
        public static final int tab_layout=2131495110;
        @IdRes
        public static final int tab_name=2131495111;
        @IdRes
        public static final int tab_title=2131495112;
        @IdRes
        public static final int tab_view=2131495113;
        @IdRes
        public static final int tablayout=2131495114;
        @IdRes
        public static final int tag_downloaded=2131495115;
        @IdRes
        public static final int tag_parent=2131495116;;
        /**
         * tag_position is 2131495117, entry 2253 (0x8cd). Like every field here it identifies a
         * resource; it is not a position count.
         */
        @IdRes
        public static final int tag_position=2131495117;;
        @IdRes
        public static final int tag_readtime=2131495118;
        @IdRes
        public static final int tag_transition_group=2131495119;
        @IdRes
        public static final int tag_upload=2131495120;
        /**
         * teach_cover_iv is 2131495121, entry 2257 (0x8d1), so it is 0x7f0c08d1.
         */
        @IdRes
        public static final int teach_cover_iv=2131495121;;
        @IdRes
        public static final int teach_plan_describe=2131495122;
        @IdRes
        public static final int teach_plan_title=2131495123;
        @IdRes
        public static final int teach_ugc_ll=2131495124;
        @IdRes
        public static final int testContent=2131495125;
        @IdRes
        public static final int testGo=2131495126;
        @IdRes
        public static final int test_pic_bg=2131495127;
        @IdRes
        public static final int test_progress=2131495128;
        @IdRes
        public static final int test_web=2131495129;
        /**
         * text is 2131495130: 2266, or 0x8da, above the base, so it is 0x7f0c08da. text2 is 0x8db.
         */
        @IdRes
        public static final int text=2131495130;;
        @IdRes
        public static final int text2=2131495131;
        @IdRes
        public static final int textDownload=2131495132;
        @IdRes
        public static final int textNum=2131495133;
        @IdRes
        public static final int textSpacerNoButtons=2131495134;
        @IdRes
        public static final int textSpacerNoTitle=2131495135;
        @IdRes
        public static final int textView=2131495136;
        @IdRes
        public static final int textView1=2131495137;
        @IdRes
        public static final int textView2=2131495138;
        /**
         * text_input_password_toggle is 2131495139, entry 2275 (0x8e3).
         */
        @IdRes
        public static final int text_input_password_toggle=2131495139;
        @IdRes
        public static final int text_item=2131495140;
        @IdRes
        public static final int text_my_level=2131495141;
        @IdRes
        public static final int text_one=2131495142;;
        @IdRes
        public static final int text_two=2131495143;;
        @IdRes
        public static final int textinput_counter=2131495144;
        @IdRes
        public static final int textinput_error=2131495145;
        /**
         * texture_view (2131495146, 0x8ea) and textureview (2131495147, 0x8eb) differ only by an
         * underscore, yet they hold separate values.
         */
        @IdRes
        public static final int texture_view=2131495146;
        @IdRes
        public static final int textureview=2131495147;
        @IdRes
        public static final int textview_launch_time=2131495148;
        @IdRes
        public static final int textview_quick_login=2131495149;
        @IdRes
        public static final int themeBanner=2131495150;
        /**
         * themeBar is 2131495151, entry 2287 (0x8ef). thumb follows at 0x8f0.
         */
        @IdRes
        public static final int themeBar=2131495151;;
        @IdRes
        public static final int thumb=2131495152;
        @IdRes
        public static final int time=2131495153;
        @IdRes
        public static final int tip2_height=2131495154;
        @IdRes
        public static final int tip2_x=2131495155;
        @IdRes
        public static final int tip3_height=2131495156;
        @IdRes
        public static final int tip3_x=2131495157;
        @IdRes
        public static final int tip4_height=2131495158;
        @IdRes
        public static final int tip4_x=2131495159;
        /**
         * tip_1 to tip_4 are 2131495160 to 2131495163, entries 0x8f8 to 0x8fb.
         */
        @IdRes
        public static final int tip_1=2131495160;;
        @IdRes
        public static final int tip_2=2131495161;;
        @IdRes
        public static final int tip_3=2131495162;;
        @IdRes
        public static final int tip_4=2131495163;;
        /**
         * title is 2131495164: 2300, or 0x8fc, above the base. titleDividerNoCustom through
         * titleView follow at 0x8fd to 0x8ff.
         */
        @IdRes
        public static final int title=2131495164;
        @IdRes
        public static final int titleDividerNoCustom=2131495165;
        @IdRes
        public static final int titleFrame=2131495166;
        @IdRes
        public static final int titleView=2131495167;
        @IdRes
        public static final int title_arrow=2131495168;
        @IdRes
        public static final int title_back=2131495169;
        @IdRes
        public static final int title_layout=2131495170;
        /**
         * title_left is 2131495171, entry 2307 (0x903), and title_left_btn is 0x904.
         */
        @IdRes
        public static final int title_left=2131495171;;
        @IdRes
        public static final int title_left_btn=2131495172;;
        @IdRes
        public static final int title_list=2131495173;
        @IdRes
        public static final int title_name=2131495174;
        @IdRes
        public static final int title_right=2131495175;
        /**
         * title_right2 is 2131495176, entry 2312 (0x908). The trailing digit in the name says
         * nothing about the value.
         */
        @IdRes
        public static final int title_right2=2131495176;;
        @IdRes
        public static final int title_template=2131495177;;
        @IdRes
        public static final int title_text=2131495178;
        @IdRes
        public static final int toast_content=2131495179;
        @IdRes
        public static final int toast_txt=2131495180;
        /**
         * toolbar is 2131495181: 2317, or 0x90d, above the base. toolbar_bookstore is 0x90e.
         */
        @IdRes
        public static final int toolbar=2131495181;;
        @IdRes
        public static final int toolbar_bookstore=2131495182;;
        @IdRes
        public static final int toolbar_snaplearn=2131495183;
        @IdRes
        public static final int toolbar_title=2131495184;
        @IdRes
        public static final int tools=2131495185;
        /**
         * top is 2131495186, entry 2322 (0x912).
         */
        @IdRes
        public static final int top=2131495186;
        @IdRes
        public static final int topCorrectNum=2131495187;
        @IdRes
        public static final int topHeadImage=2131495188;
        @IdRes
        public static final int topKeepDay=2131495189;
        @IdRes
        public static final int topPanel=2131495190;
        @IdRes
        public static final int top_container=2131495191;
        @IdRes
        public static final int top_linear=2131495192;
        @IdRes
        public static final int top_relative=2131495193;
        @IdRes
        public static final int top_view=2131495194;
        @IdRes
        public static final int topicName=2131495195;
        @IdRes
        public static final int topic_item=2131495196;
        @IdRes
        public static final int total_process_text=2131495197;
        @IdRes
        public static final int total_time=2131495198;
        @IdRes
        public static final int touch_outside=2131495199;
        @IdRes
        public static final int tpb_download_state=2131495200;
        @IdRes
        public static final int transition_current_scene=2131495201;
        @IdRes
        public static final int transition_layout_save=2131495202;
        /**
         * transition_position is 2131495203, entry 2339 (0x923).
         */
        @IdRes
        public static final int transition_position=2131495203;;
        @IdRes
        public static final int transition_scene_layoutid_cache=2131495204;
        @IdRes
        public static final int transition_transform=2131495205;
        /**
         * transparent here is 2131495206, entry 2342, so it is 0x7f0c0926. R2.color.transparent is
         * 2131100070, which is 0x7f0601a6. The two share a name but differ in both type byte and
         * entry.
         */
        @IdRes
        public static final int transparent=2131495206;
        @IdRes
        public static final int tree_draw_view=2131495207;
        @IdRes
        public static final int ttv_video_play=2131495208;
        /**
         * tv is 2131495209: 2345, or 0x929, above 0x7f0c0000.
         */
        @IdRes
        public static final int tv=2131495209;
        @IdRes
        public static final int tv1_passwordtofind_alert=2131495210;
        @IdRes
        public static final int tvAccount=2131495211;
        @IdRes
        public static final int tvAccuracy=2131495212;
        @IdRes
        public static final int tvAddress=2131495213;
        @IdRes
        public static final int tvAll=2131495214;
        @IdRes
        public static final int tvAnalysis=2131495215;
        @IdRes
        public static final int tvAnswerCount=2131495216;
        @IdRes
        public static final int tvArt=2131495217;
        @IdRes
        public static final int tvArtRemarks=2131495218;
        @IdRes
        public static final int tvBookMore=2131495219;
        @IdRes
        public static final int tvBooksPrice=2131495220;
        @IdRes
        public static final int tvCancal=2131495221;
        @IdRes
        public static final int tvCell=2131495222;
        @IdRes
        public static final int tvCellDescription=2131495223;
        @IdRes
        public static final int tvCellInfo=2131495224;
        @IdRes
        public static final int tvClass=2131495225;
        @IdRes
        public static final int tvClassMore=2131495226;
        @IdRes
        public static final int tvConditionStr=2131495227;
        @IdRes
        public static final int tvContent=2131495228;
        @IdRes
        public static final int tvCorrectNum1=2131495229;
        @IdRes
        public static final int tvCorrectNum2=2131495230;
        @IdRes
        public static final int tvCorrectNum3=2131495231;
        @IdRes
        public static final int tvDate=2131495232;
        @IdRes
        public static final int tvDb=2131495233;
        @IdRes
        public static final int tvDesc=2131495234;
        @IdRes
        public static final int tvDescCard=2131495235;
        @IdRes
        public static final int tvDiamondCount=2131495236;
        @IdRes
        public static final int tvDiscountDes=2131495237;
        @IdRes
        public static final int tvDownNum=2131495238;
        @IdRes
        public static final int tvGod=2131495239;
        @IdRes
        public static final int tvHas=2131495240;
        @IdRes
        public static final int tvIconName=2131495241;
        @IdRes
        public static final int tvInstructions=2131495242;
        @IdRes
        public static final int tvLesson=2131495243;
        @IdRes
        public static final int tvLocal=2131495244;
        @IdRes
        public static final int tvLookNum=2131495245;
        @IdRes
        public static final int tvMedal=2131495246;
        @IdRes
        public static final int tvMine=2131495247;
        @IdRes
        public static final int tvMsg=2131495248;
        @IdRes
        public static final int tvMyAnswerCount=2131495249;
        @IdRes
        public static final int tvMyRank=2131495250;
        @IdRes
        public static final int tvMyRankContent=2131495251;
        @IdRes
        public static final int tvName=2131495252;
        @IdRes
        public static final int tvNoHistory=2131495253;
        @IdRes
        public static final int tvNoTip=2131495254;
        /**
         * tvNum is 2131495255, entry 2391 (0x957).
         */
        @IdRes
        public static final int tvNum=2131495255;;
        @IdRes
        public static final int tvOne=2131495256;
        @IdRes
        public static final int tvOne2=2131495257;
        @IdRes
        public static final int tvPoint=2131495258;
        @IdRes
        public static final int tvPointDesc=2131495259;
        @IdRes
        public static final int tvPointNum=2131495260;
        @IdRes
        public static final int tvPrepare=2131495261;
        @IdRes
        public static final int tvPrepareDesc=2131495262;
        @IdRes
        public static final int tvPrivacy=2131495263;
        @IdRes
        public static final int tvPrivacy1=2131495264;
        @IdRes
        public static final int tvProgress=2131495265;
        @IdRes
        public static final int tvPublisher=2131495266;
        @IdRes
        public static final int tvQaCount=2131495267;
        @IdRes
        public static final int tvQuestionContent=2131495268;
        @IdRes
        public static final int tvQuestionNum=2131495269;
        @IdRes
        public static final int tvRank=2131495270;
        @IdRes
        public static final int tvRecommendBookDesc=2131495271;
        @IdRes
        public static final int tvRecommendBookName=2131495272;
        @IdRes
        public static final int tvResult=2131495273;
        @IdRes
        public static final int tvScan=2131495274;
        /**
         * tvSearch is 2131495275, entry 2411 (0x96b).
         */
        @IdRes
        public static final int tvSearch=2131495275;;
        @IdRes
        public static final int tvSelected=2131495276;
        @IdRes
        public static final int tvSetting=2131495277;
        @IdRes
        public static final int tvSpeed=2131495278;
        @IdRes
        public static final int tvStart=2131495279;
        @IdRes
        public static final int tvStep=2131495280;
        /**
         * tvSub is 2131495281, entry 2417 (0x971).
         */
        @IdRes
        public static final int tvSub=2131495281;;
        @IdRes
        public static final int tvTag=2131495282;
        @IdRes
        public static final int tvTarget=2131495283;
        @IdRes
        public static final int tvTargetDesc=2131495284;
        @IdRes
        public static final int tvThree=2131495285;
        @IdRes
        public static final int tvThree2=2131495286;
        @IdRes
        public static final int tvTime=2131495287;
        /**
         * tvTip is 2131495288, entry 2424 (0x978).
         */
        @IdRes
        public static final int tvTip=2131495288;;
        @IdRes
        public static final int tvTitle=2131495289;
        @IdRes
        public static final int tvTopUserName=2131495290;
        @IdRes
        public static final int tvTotal=2131495291;
        @IdRes
        public static final int tvTwo=2131495292;
        @IdRes
        public static final int tvTwo2=2131495293;
        @IdRes
        public static final int tvUpload=2131495294;
        @IdRes
        public static final int tvUse=2131495295;
        @IdRes
        public static final int tvUserName1=2131495296;
        @IdRes
        public static final int tvUserName2=2131495297;
        @IdRes
        public static final int tvUserName3=2131495298;
        @IdRes
        public static final int tvUserProtocol=2131495299;
        @IdRes
        public static final int tvUserProtocol2=2131495300;
        /**
         * tvValue is 2131495301, entry 2437 (0x985).
         */
        @IdRes
        public static final int tvValue=2131495301;;
        @IdRes
        public static final int tvWorks=2131495302;
        @IdRes
        public static final int tvXeyi=2131495303;
        @IdRes
        public static final int tvZhuangMore=2131495304;
        @IdRes
        public static final int tv_05=2131495305;
        @IdRes
        public static final int tv_075=2131495306;
        /**
         * tv_1 is 2131495307, entry 2443 (0x98b). tv_1_val is 2131495310 (0x98e), three fields
         * later, so the two are not adjacent even though the names pair up.
         */
        @IdRes
        public static final int tv_1=2131495307;;;
        @IdRes
        public static final int tv_125=2131495308;
        @IdRes
        public static final int tv_15=2131495309;
        @IdRes
        public static final int tv_1_val=2131495310;
        /**
         * tv_2 is 2131495311 (0x98f) and tv_2_val is 0x990.
         */
        @IdRes
        public static final int tv_2=2131495311;;
        @IdRes
        public static final int tv_2_val=2131495312;
        /**
         * tv_3 is 2131495313 (0x991) and tv_3_val is 0x992.
         */
        @IdRes
        public static final int tv_3=2131495313;;
        @IdRes
        public static final int tv_3_val=2131495314;
        @IdRes
        public static final int tv_about=2131495315;
        @IdRes
        public static final int tv_about_snaplearn=2131495316;
        @IdRes
        public static final int tv_account=2131495317;
        @IdRes
        public static final int tv_account_and_privacy=2131495318;
        @IdRes
        public static final int tv_account_regist=2131495319;
        @IdRes
        public static final int tv_account_update=2131495320;
  }

  /**
   * Every value here has type byte 0x09, but declaration order is not value order. The first
   * decimal run covers entries 217 to 294, the second covers 12 to 216, the hex run continues at
   * 0x127 (295) up to 0x257 (599), and a last hex run covers 0x389 (905) to 0x4b5 (1205). The four
   * ranges do not overlap, so no two drawable fields share a value.
   */
  public static final class drawable {

        /**
         * 2131296473 minus 2131296256 (which is 0x7f090000) leaves 217, so bg_gray is 0x7f0900d9.
         * Every field down to bg_white_bg adds one.
         */
        @DrawableRes
        public static final int bg_gray = 2131296473;
        @DrawableRes
        public static final int bg_gray_scan = 2131296474;
        @DrawableRes
        public static final int bg_icon_choicecoupons_coupons_yixuanze = 2131296475;
        @DrawableRes
        public static final int bg_icon_coupons = 2131296476;
        @DrawableRes
        public static final int bg_icon_coupons_diamond = 2131296477;
        @DrawableRes
        public static final int bg_icon_coupons_expired = 2131296478;
        @DrawableRes
        public static final int bg_icon_coupons_get = 2131296479;
        @DrawableRes
        public static final int bg_icon_coupons_use = 2131296480;
        @DrawableRes
        public static final int bg_icon_mycoupons_coupons_chongzhizengsong = 2131296481;
        @DrawableRes
        public static final int bg_icon_mycoupons_coupons_fulizengsong = 2131296482;
        @DrawableRes
        public static final int bg_individualchallenge = 2131296483;
        @DrawableRes
        public static final int bg_item_question_gray = 2131296484;
        @DrawableRes
        public static final int bg_item_question_green = 2131296485;
        @DrawableRes
        public static final int bg_item_question_white = 2131296486;
        @DrawableRes
        public static final int bg_item_question_yellow = 2131296487;
        @DrawableRes
        public static final int bg_jin = 2131296488;
        @DrawableRes
        public static final int bg_lesson_4 = 2131296489;
        @DrawableRes
        public static final int bg_list = 2131296490;
        @DrawableRes
        public static final int bg_map = 2131296491;
        @DrawableRes
        public static final int bg_medal = 2131296492;
        @DrawableRes
        public static final int bg_medal2 = 2131296493;
        @DrawableRes
        public static final int bg_mentalmap = 2131296494;
        @DrawableRes
        public static final int bg_name = 2131296495;
        @DrawableRes
        public static final int bg_notimeto = 2131296496;
        @DrawableRes
        public static final int bg_openevip = 2131296497;
        @DrawableRes
        public static final int bg_password = 2131296498;
        /**
         * bg_player_circle_1 is 2131296499 (entry 243), but bg_player_circle_10 and _11 come next
         * at 244 and 245, and bg_player_circle_2 only follows at 246. The numeric suffix cannot be
         * used to compute a field's value.
         */
        @DrawableRes
        public static final int bg_player_circle_1 = 2131296499;
        @DrawableRes
        public static final int bg_player_circle_10 = 2131296500;
        @DrawableRes
        public static final int bg_player_circle_11 = 2131296501;
        @DrawableRes
        public static final int bg_player_circle_2 = 2131296502;
        @DrawableRes
        public static final int bg_player_circle_3 = 2131296503;
        @DrawableRes
        public static final int bg_player_circle_4 = 2131296504;
        @DrawableRes
        public static final int bg_player_circle_5 = 2131296505;
        @DrawableRes
        public static final int bg_player_circle_6 = 2131296506;
        @DrawableRes
        public static final int bg_player_circle_7 = 2131296507;
        @DrawableRes
        public static final int bg_player_circle_8 = 2131296508;
        @DrawableRes
        public static final int bg_player_circle_9 = 2131296509;
        @DrawableRes
        public static final int bg_prompt_special_icon_discountcoupon = 2131296510;
        @DrawableRes
        public static final int bg_prop1 = 2131296511;
        /**
         * bg_prop2 is 2131296512, exactly 256 above the base, so it is 0x7f090100. It is an
         * ordinary entry; the change in the third hex digit has no meaning.
         */
        @DrawableRes
        public static final int bg_prop2 = 2131296512;
        @DrawableRes
        public static final int bg_purchasesucceeds = 2131296513;
        @DrawableRes
        public static final int bg_purchasevip = 2131296514;
        @DrawableRes
        public static final int bg_purchasevip1 = 2131296515;
        @DrawableRes
        public static final int bg_qa_share = 2131296516;
        @DrawableRes
        public static final int bg_qapage_user_vip = 2131296517;
        @DrawableRes
        public static final int bg_qapage_vip = 2131296518;
        @DrawableRes
        public static final int bg_radar = 2131296519;
        @DrawableRes
        public static final int bg_rankinglist = 2131296520;
        @DrawableRes
        public static final int bg_rankinglist_1 = 2131296521;
        @DrawableRes
        public static final int bg_rankinglist_2 = 2131296522;
        @DrawableRes
        public static final int bg_rankinglist_3 = 2131296523;
        @DrawableRes
        public static final int bg_scan_no_bg = 2131296524;
        @DrawableRes
        public static final int bg_select_age_corner = 2131296525;
        @DrawableRes
        public static final int bg_selectthelabel = 2131296526;
        @DrawableRes
        public static final int bg_shop = 2131296527;
        @DrawableRes
        public static final int bg_short = 2131296528;
        @DrawableRes
        public static final int bg_sign_check = 2131296529;
        @DrawableRes
        public static final int bg_sign_item = 2131296530;
        @DrawableRes
        public static final int bg_sign_open_vip = 2131296531;
        @DrawableRes
        public static final int bg_signin_highlight = 2131296532;
        @DrawableRes
        public static final int bg_signin_prompt = 2131296533;
        @DrawableRes
        public static final int bg_tag_bg_nor = 2131296534;
        @DrawableRes
        public static final int bg_tag_bg_sel = 2131296535;
        @DrawableRes
        public static final int bg_testbutton = 2131296536;
        @DrawableRes
        public static final int bg_textfield1 = 2131296537;
        @DrawableRes
        public static final int bg_thenationalleague = 2131296538;
        @DrawableRes
        public static final int bg_toast_dialog_tv = 2131296539;
        @DrawableRes
        public static final int bg_tool_item = 2131296540;
        @DrawableRes
        public static final int bg_tool_list = 2131296541;
        @DrawableRes
        public static final int bg_tool_text = 2131296542;
        @DrawableRes
        public static final int bg_type_select = 2131296543;
        @DrawableRes
        public static final int bg_update_corner = 2131296544;
        @DrawableRes
        public static final int bg_username = 2131296545;
        @DrawableRes
        public static final int bg_vip_corner = 2131296546;
        @DrawableRes
        public static final int bg_vip_detail_corner = 2131296547;
        @DrawableRes
        public static final int bg_wall = 2131296548;
        @DrawableRes
        public static final int bg_white = 2131296549;
        /**
         * bg_white_bg is 2131296550, entry 294 (0x126). The next higher value is bg_white_bg_100
         * at 0x7f090127, declared much further down after the second decimal run.
         */
        @DrawableRes
        public static final int bg_white_bg = 2131296550;

        /**
         * The second decimal run starts low: 2131296268 minus 2131296256 is 12, so
         * abc_btn_radio_off_mtrl is 0x7f09000c. Its fields sort below bg_gray even though they are
         * declared after it.
         */
        @DrawableRes
        public static final int abc_btn_radio_off_mtrl = 2131296268;
        @DrawableRes
        public static final int abc_btn_radio_on_mtrl = 2131296269;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_000 = 2131296270;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_015 = 2131296271;
        @DrawableRes
        public static final int abc_btn_rating_star_off_mtrl_alpha = 2131296272;
        @DrawableRes
        public static final int abc_btn_rating_star_on_mtrl_alpha = 2131296273;
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131296274;
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131296275;
        @DrawableRes
        public static final int abc_cab_background_internal_bg = 2131296276;
        @DrawableRes
        public static final int abc_cab_background_top_material = 2131296277;
        @DrawableRes
        public static final int abc_cab_background_top_mtrl_alpha = 2131296278;
        @DrawableRes
        public static final int abc_control_background_material = 2131296279;
        @DrawableRes
        public static final int abc_dialog_material_background = 2131296280;
        @DrawableRes
        public static final int abc_dialog_material_background_dark = 2131296281;
        @DrawableRes
        public static final int abc_dialog_material_background_light = 2131296282;
        @DrawableRes
        public static final int abc_edit_text_material = 2131296283;
        @DrawableRes
        public static final int abc_ic_ab_back_material = 2131296284;
        @DrawableRes
        public static final int abc_ic_ab_back_mtrl_am_alpha = 2131296285;
        @DrawableRes
        public static final int abc_ic_arrow_drop_right_black_24dp = 2131296286;
        @DrawableRes
        public static final int abc_ic_clear_material = 2131296287;
        @DrawableRes
        public static final int abc_ic_clear_mtrl_alpha = 2131296288;
        @DrawableRes
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131296289;
        @DrawableRes
        public static final int abc_ic_go_search_api_material = 2131296290;
        @DrawableRes
        public static final int abc_ic_go_search_api_mtrl_alpha = 2131296291;
        @DrawableRes
        public static final int abc_ic_menu_copy_material = 2131296292;
        @DrawableRes
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131296293;
        @DrawableRes
        public static final int abc_ic_menu_cut_material = 2131296294;
        @DrawableRes
        public static final int abc_ic_menu_cut_mtrl_alpha = 2131296295;
        @DrawableRes
        public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2131296296;
        @DrawableRes
        public static final int abc_ic_menu_overflow_material = 2131296297;
        @DrawableRes
        public static final int abc_ic_menu_paste_material = 2131296298;
        @DrawableRes
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131296299;
        @DrawableRes
        public static final int abc_ic_menu_selectall_material = 2131296300;
        @DrawableRes
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131296301;
        @DrawableRes
        public static final int abc_ic_menu_share_material = 2131296302;
        @DrawableRes
        public static final int abc_ic_menu_share_mtrl_alpha = 2131296303;
        @DrawableRes
        public static final int abc_ic_search_api_material = 2131296304;
        @DrawableRes
        public static final int abc_ic_search_api_mtrl_alpha = 2131296305;
        @DrawableRes
        public static final int abc_ic_star_black_16dp = 2131296306;
        @DrawableRes
        public static final int abc_ic_star_black_36dp = 2131296307;
        @DrawableRes
        public static final int abc_ic_star_black_48dp = 2131296308;
        @DrawableRes
        public static final int abc_ic_star_half_black_16dp = 2131296309;
        @DrawableRes
        public static final int abc_ic_star_half_black_36dp = 2131296310;
        @DrawableRes
        public static final int abc_ic_star_half_black_48dp = 2131296311;
        @DrawableRes
        public static final int abc_ic_voice_search_api_material = 2131296312;
        @DrawableRes
        public static final int abc_ic_voice_search_api_mtrl_alpha = 2131296313;
        @DrawableRes
        public static final int abc_item_background_holo_dark = 2131296314;
        @DrawableRes
        public static final int abc_item_background_holo_light = 2131296315;
        @DrawableRes
        public static final int abc_list_divider_mtrl_alpha = 2131296316;
        @DrawableRes
        public static final int abc_list_focused_holo = 2131296317;
        @DrawableRes
        public static final int abc_list_longpressed_holo = 2131296318;
        @DrawableRes
        public static final int abc_list_pressed_holo_dark = 2131296319;
        @DrawableRes
        public static final int abc_list_pressed_holo_light = 2131296320;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_dark = 2131296321;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_light = 2131296322;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_dark = 2131296323;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_light = 2131296324;
        @DrawableRes
        public static final int abc_list_selector_holo_dark = 2131296325;
        @DrawableRes
        public static final int abc_list_selector_holo_light = 2131296326;
        @DrawableRes
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131296327;
        @DrawableRes
        public static final int abc_popup_background_mtrl_mult = 2131296328;
        @DrawableRes
        public static final int abc_ratingbar_full_material = 2131296329;
        @DrawableRes
        public static final int abc_ratingbar_indicator_material = 2131296330;
        @DrawableRes
        public static final int abc_ratingbar_material = 2131296331;
        @DrawableRes
        public static final int abc_ratingbar_small_material = 2131296332;
        @DrawableRes
        public static final int abc_scrubber_control_off_mtrl_alpha = 2131296333;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131296334;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131296335;
        @DrawableRes
        public static final int abc_scrubber_primary_mtrl_alpha = 2131296336;
        @DrawableRes
        public static final int abc_scrubber_track_mtrl_alpha = 2131296337;
        @DrawableRes
        public static final int abc_seekbar_thumb_material = 2131296338;
        @DrawableRes
        public static final int abc_seekbar_tick_mark_material = 2131296339;
        @DrawableRes
        public static final int abc_seekbar_track_material = 2131296340;
        @DrawableRes
        public static final int abc_spinner_mtrl_am_alpha = 2131296341;
        @DrawableRes
        public static final int abc_spinner_textfield_background_material = 2131296342;
        @DrawableRes
        public static final int abc_switch_thumb_material = 2131296343;
        @DrawableRes
        public static final int abc_switch_track_mtrl_alpha = 2131296344;
        @DrawableRes
        public static final int abc_tab_indicator_material = 2131296345;
        @DrawableRes
        public static final int abc_tab_indicator_mtrl_alpha = 2131296346;
        @DrawableRes
        public static final int abc_text_cursor_material = 2131296347;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_dark = 2131296348;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_light = 2131296349;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_dark = 2131296350;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_light = 2131296351;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_dark = 2131296352;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_light = 2131296353;
        @DrawableRes
        public static final int abc_textfield_activated_mtrl_alpha = 2131296354;
        @DrawableRes
        public static final int abc_textfield_default_mtrl_alpha = 2131296355;
        @DrawableRes
        public static final int abc_textfield_search_activated_mtrl_alpha = 2131296356;
        @DrawableRes
        public static final int abc_textfield_search_default_mtrl_alpha = 2131296357;
        @DrawableRes
        public static final int abc_textfield_search_material = 2131296358;
        /**
         * abc_vector_test is 2131296359, entry 103 (0x67).
         */
        @DrawableRes
        public static final int abc_vector_test = 2131296359;
        @DrawableRes
        public static final int activation_success_dialog_bg = 2131296360;
        @DrawableRes
        public static final int activation_success_icon = 2131296361;
        @DrawableRes
        public static final int active_back = 2131296362;
        @DrawableRes
        public static final int activite_succeed_bg = 2131296363;
        @DrawableRes
        public static final int ad_bg = 2131296364;
        @DrawableRes
        public static final int add_book = 2131296365;
        /**
         * The drawable alpha is 2131296366, entry 110 (0x7f09006e). R2.attr.alpha is 2130968627,
         * which is 0x7f040033. Code must choose the class that matches the call, such as a
         * drawable lookup or a styled attribute.
         */
        @DrawableRes
        public static final int alpha = 2131296366;
        @DrawableRes
        public static final int analysis = 2131296367;
        @DrawableRes
        public static final int analysisupset = 2131296368;
        @DrawableRes
        public static final int anim_loading_view = 2131296369;
        @DrawableRes
        public static final int anim_login_loading = 2131296370;
        /**
         * anim_voice_recording_01 to _04 are 2131296371 to 2131296374, entries 115 to 118.
         */
        @DrawableRes
        public static final int anim_voice_recording_01 = 2131296371;
        @DrawableRes
        public static final int anim_voice_recording_02 = 2131296372;
        @DrawableRes
        public static final int anim_voice_recording_03 = 2131296373;
        @DrawableRes
        public static final int anim_voice_recording_04 = 2131296374;
        @DrawableRes
        public static final int animation_back_loading = 2131296375;
        @DrawableRes
        public static final int animation_capture_audio = 2131296376;
        @DrawableRes
        public static final int animation_capture_audio_support_drag = 2131296377;
        @DrawableRes
        public static final int animation_card_audio = 2131296378;
        @DrawableRes
        public static final int animation_clear_cache_loading = 2131296379;
        @DrawableRes
        public static final int animation_custom_audio = 2131296380;
        @DrawableRes
        public static final int animation_default_audio = 2131296381;
        @DrawableRes
        public static final int animation_gather_gold = 2131296382;
        @DrawableRes
        public static final int animation_home_back = 2131296383;
        /**
         * animation_loading is 2131296384, entry 128 (0x80). Its neighbours animation_home_back
         * and animation_loading_device are 127 and 129.
         */
        @DrawableRes
        public static final int animation_loading = 2131296384;
        @DrawableRes
        public static final int animation_loading_device = 2131296385;
        @DrawableRes
        public static final int animation_loading_main = 2131296386;
        @DrawableRes
        public static final int animation_loading_snap = 2131296387;
        @DrawableRes
        public static final int animation_prepare_audio = 2131296388;
        @DrawableRes
        public static final int animation_read_through = 2131296389;
        @DrawableRes
        public static final int animation_recognizing = 2131296390;
        @DrawableRes
        public static final int animation_recognizing_snap = 2131296391;
        @DrawableRes
        public static final int animation_record_video = 2131296392;
        @DrawableRes
        public static final int animation_scan_read_hint = 2131296393;
        @DrawableRes
        public static final int animation_scroll_volume = 2131296394;
        @DrawableRes
        public static final int animation_show_model = 2131296395;
        @DrawableRes
        public static final int animation_splash_point = 2131296396;
        @DrawableRes
        public static final int animation_ugc_audio = 2131296397;
        @DrawableRes
        public static final int animation_video_creating = 2131296398;
        @DrawableRes
        public static final int app_start = 2131296399;
        @DrawableRes
        public static final int ar_hide_bg = 2131296400;
        @DrawableRes
        public static final int ar_no_res_bg = 2131296401;
        @DrawableRes
        public static final int ar_no_res_icon_reminder = 2131296402;
        @DrawableRes
        public static final int ar_operation_bg = 2131296403;
        @DrawableRes
        public static final int arrow_down = 2131296404;
        @DrawableRes
        public static final int arrow_down_new = 2131296405;
        @DrawableRes
        public static final int arrow_down_white = 2131296406;
        @DrawableRes
        public static final int arrow_gray_down = 2131296407;
        @DrawableRes
        public static final int arrow_gray_up = 2131296408;
        @DrawableRes
        public static final int arrow_green_down = 2131296409;
        @DrawableRes
        public static final int arrow_green_up = 2131296410;
        @DrawableRes
        public static final int arrow_up = 2131296411;
        @DrawableRes
        public static final int arrow_up_new = 2131296412;
        /**
         * audio_capture_1 to _6 are entries 157 to 162 (2131296413 to 2131296418). They are
         * consecutive here, but only by declaration, so list them rather than index from the
         * first.
         */
        @DrawableRes
        public static final int audio_capture_1 = 2131296413;
        @DrawableRes
        public static final int audio_capture_2 = 2131296414;
        @DrawableRes
        public static final int audio_capture_3 = 2131296415;
        @DrawableRes
        public static final int audio_capture_4 = 2131296416;
        @DrawableRes
        public static final int audio_capture_5 = 2131296417;
        @DrawableRes
        public static final int audio_capture_6 = 2131296418;
        @DrawableRes
        public static final int audio_prepare_1 = 2131296419;
        @DrawableRes
        public static final int audio_prepare_2 = 2131296420;
        @DrawableRes
        public static final int audio_prepare_3 = 2131296421;
        @DrawableRes
        public static final int avatar_cover = 2131296422;
        @DrawableRes
        public static final int avatar_red_bg = 2131296423;
        @DrawableRes
        public static final int avd_hide_password = 2131296424;
        @DrawableRes
        public static final int avd_show_password = 2131296425;
        @DrawableRes
        public static final int back_arrow = 2131296426;
        @DrawableRes
        public static final int back_blue = 2131296427;
        @DrawableRes
        public static final int back_share = 2131296428;
        @DrawableRes
        public static final int back_w = 2131296429;
        @DrawableRes
        public static final int background_gray = 2131296430;
        @DrawableRes
        public static final int background_green = 2131296431;
        @DrawableRes
        public static final int background_green_gray = 2131296432;
        @DrawableRes
        public static final int backloading_animation_1 = 2131296433;
        @DrawableRes
        public static final int backloading_animation_2 = 2131296434;
        @DrawableRes
        public static final int backloading_animation_3 = 2131296435;
        @DrawableRes
        public static final int banner_disable = 2131296436;
        @DrawableRes
        public static final int banner_more = 2131296437;
        @DrawableRes
        public static final int banner_placeholder = 2131296438;
        @DrawableRes
        public static final int banner_point_nor = 2131296439;
        @DrawableRes
        public static final int banner_point_selected = 2131296440;
        @DrawableRes
        public static final int banner_shadow = 2131296441;
        /**
         * bg is 2131296442, entry 186 (0xba).
         */
        @DrawableRes
        public static final int bg = 2131296442;
        @DrawableRes
        public static final int bg__bottom_white = 2131296443;
        @DrawableRes
        public static final int bg__translucent_corner = 2131296444;
        @DrawableRes
        public static final int bg_add_class = 2131296445;
        @DrawableRes
        public static final int bg_age_bg = 2131296446;
        @DrawableRes
        public static final int bg_blue = 2131296447;
        @DrawableRes
        public static final int bg_blue_bg = 2131296448;
        @DrawableRes
        public static final int bg_blue_scan = 2131296449;
        @DrawableRes
        public static final int bg_book_4 = 2131296450;
        @DrawableRes
        public static final int bg_book_detail_corner = 2131296451;
        @DrawableRes
        public static final int bg_book_shelf = 2131296452;
        @DrawableRes
        public static final int bg_book_shelf_pro = 2131296453;
        @DrawableRes
        public static final int bg_book_tag = 2131296454;
        @DrawableRes
        public static final int bg_btn_24 = 2131296455;
        @DrawableRes
        public static final int bg_btn_sekect_24 = 2131296456;
        @DrawableRes
        public static final int bg_btn_share_nor = 2131296457;
        @DrawableRes
        public static final int bg_bubble = 2131296458;
        @DrawableRes
        public static final int bg_bug = 2131296459;
        @DrawableRes
        public static final int bg_check_bg = 2131296460;
        @DrawableRes
        public static final int bg_check_sel_bg = 2131296461;
        @DrawableRes
        public static final int bg_congratulation_recharge = 2131296462;
        @DrawableRes
        public static final int bg_corner = 2131296463;
        @DrawableRes
        public static final int bg_corner_vip2 = 2131296464;
        @DrawableRes
        public static final int bg_coutingdown = 2131296465;
        @DrawableRes
        public static final int bg_daily_topbg = 2131296466;
        @DrawableRes
        public static final int bg_daily_topbg1 = 2131296467;
        @DrawableRes
        public static final int bg_daily_topbg2 = 2131296468;
        @DrawableRes
        public static final int bg_dialog_btn = 2131296469;
        @DrawableRes
        public static final int bg_diamond = 2131296470;
        @DrawableRes
        public static final int bg_discountcoupon = 2131296471;
        /**
         * bg_givebooks is 2131296472, entry 216 (0xd8). It ends the second run one below bg_gray's
         * 217, so entries 12 to 294 have no gap across the two decimal runs.
         */
        @DrawableRes
        public static final int bg_givebooks = 2131296472;


        /**
         * Each ID follows the standard 0xPPTTEEEE layout: 0x7f is the application package, 0x09 is
         * the type byte shared by every field in this class, and the low 16 bits are the entry
         * index. For example, 0x7f090127 splits into package 0x7f, type 0x09 and entry 0x0127,
         * which is 295.
         */
        @DrawableRes
        public static final int bg_white_bg_100 = 0x7f090127;


        /**
         * bg_white_bg_24 is 0x7f090128 (296), one above bg_white_bg_100. The hex run steps by one
         * for each field through btn_taskcollectioncell_qq.
         */
        @DrawableRes
        public static final int bg_white_bg_24 = 0x7f090128;


        @DrawableRes
        public static final int bg_white_bg_diolog = 0x7f090129;


        @DrawableRes
        public static final int bg_white_bg_diolog_24 = 0x7f09012a;


        @DrawableRes
        public static final int bg_white_scan = 0x7f09012b;


        @DrawableRes
        public static final int bg_white_search = 0x7f09012c;


        @DrawableRes
        public static final int bg_white_top_24 = 0x7f09012d;


        @DrawableRes
        public static final int binding = 0x7f09012e;


        @DrawableRes
        public static final int binding_suc = 0x7f09012f;


        /**
         * block_canary_icon is 0x7f090130, entry 304.
         */
        @DrawableRes
        public static final int block_canary_icon = 0x7f090130;


        @DrawableRes
        public static final int block_canary_notification = 0x7f090131;


        @DrawableRes
        public static final int bnt_cancel = 0x7f090132;


        @DrawableRes
        public static final int book_add = 0x7f090133;


        @DrawableRes
        public static final int book_collect = 0x7f090134;


        @DrawableRes
        public static final int book_cover = 0x7f090135;


        @DrawableRes
        public static final int book_cover_file_progress = 0x7f090136;


        @DrawableRes
        public static final int book_cover_white_bg = 0x7f090137;


        @DrawableRes
        public static final int book_defalt = 0x7f090138;


        @DrawableRes
        public static final int book_delete = 0x7f090139;


        @DrawableRes
        public static final int book_detail_bottom_corner = 0x7f09013a;


        @DrawableRes
        public static final int book_detail_comment_corner = 0x7f09013b;


        @DrawableRes
        public static final int book_detail_question = 0x7f09013c;


        @DrawableRes
        public static final int book_detail_text_progress = 0x7f09013d;


        @DrawableRes
        public static final int book_detail_triangle = 0x7f09013e;


        @DrawableRes
        public static final int book_detail_video = 0x7f09013f;


        @DrawableRes
        public static final int book_disable_cover = 0x7f090140;


        @DrawableRes
        public static final int book_download = 0x7f090141;


        @DrawableRes
        public static final int book_info_bg = 0x7f090142;


        @DrawableRes
        public static final int book_mask_bg = 0x7f090143;


        @DrawableRes
        public static final int book_pay = 0x7f090144;


        @DrawableRes
        public static final int book_publisher = 0x7f090145;


        @DrawableRes
        public static final int book_read = 0x7f090146;


        @DrawableRes
        public static final int book_read_recommend_qa = 0x7f090147;


        @DrawableRes
        public static final int book_shelf_cover = 0x7f090148;


        @DrawableRes
        public static final int book_state_bg = 0x7f090149;


        @DrawableRes
        public static final int book_state_unread_bg = 0x7f09014a;


        @DrawableRes
        public static final int book_store_recommend = 0x7f09014b;


        @DrawableRes
        public static final int book_store_recommend_new = 0x7f09014c;


        @DrawableRes
        public static final int book_thumb_bg = 0x7f09014d;


        @DrawableRes
        public static final int bookmark_update = 0x7f09014e;


        @DrawableRes
        public static final int bookstore_icon_4degg = 0x7f09014f;


        @DrawableRes
        public static final int bookstore_icon_4dhiuben = 0x7f090150;


        @DrawableRes
        public static final int bookstore_icon_4dmojing = 0x7f090151;


        @DrawableRes
        public static final int bookstore_icon_4drenzhika = 0x7f090152;


        @DrawableRes
        public static final int bookstore_icon_akx = 0x7f090153;


        @DrawableRes
        public static final int bookstore_icon_anquan = 0x7f090154;


        @DrawableRes
        public static final int bookstore_icon_ar_zhuanqu = 0x7f090155;


        @DrawableRes
        public static final int bookstore_icon_axh = 0x7f090156;


        @DrawableRes
        public static final int bookstore_icon_diy = 0x7f090157;


        @DrawableRes
        public static final int bookstore_icon_jys = 0x7f090158;


        @DrawableRes
        public static final int bookstore_icon_makebook = 0x7f090159;


        @DrawableRes
        public static final int bookstore_icon_mhs = 0x7f09015a;


        @DrawableRes
        public static final int bookstore_icon_mxr = 0x7f09015b;


        @DrawableRes
        public static final int bookstore_icon_read = 0x7f09015c;


        @DrawableRes
        public static final int bookstore_icon_reading = 0x7f09015d;


        @DrawableRes
        public static final int bookstore_icon_science = 0x7f09015e;


        @DrawableRes
        public static final int bookstore_icon_shangcheng = 0x7f09015f;


        @DrawableRes
        public static final int bookstore_icon_tuijian = 0x7f090160;


        @DrawableRes
        public static final int bookstore_icon_tutor = 0x7f090161;


        @DrawableRes
        public static final int bookstore_icon_yrhb = 0x7f090162;


        @DrawableRes
        public static final int bookstore_icon_zhencai = 0x7f090163;


        @DrawableRes
        public static final int box_scanlight1 = 0x7f090164;


        @DrawableRes
        public static final int box_scanlight2 = 0x7f090165;


        @DrawableRes
        public static final int box_scanlight3 = 0x7f090166;


        @DrawableRes
        public static final int brain_arrow_right = 0x7f090167;


        @DrawableRes
        public static final int brain_home_banner = 0x7f090168;


        @DrawableRes
        public static final int btn_4d = 0x7f090169;


        @DrawableRes
        public static final int btn_4d_press = 0x7f09016a;


        @DrawableRes
        public static final int btn_add_comment = 0x7f09016b;


        @DrawableRes
        public static final int btn_add_diy_page = 0x7f09016c;


        @DrawableRes
        public static final int btn_add_diy_page_press = 0x7f09016d;


        @DrawableRes
        public static final int btn_add_face_record = 0x7f09016e;


        @DrawableRes
        public static final int btn_add_link = 0x7f09016f;


        @DrawableRes
        public static final int btn_add_page = 0x7f090170;


        @DrawableRes
        public static final int btn_add_picture = 0x7f090171;


        @DrawableRes
        public static final int btn_add_record = 0x7f090172;


        @DrawableRes
        public static final int btn_add_video = 0x7f090173;


        @DrawableRes
        public static final int btn_ar_scan = 0x7f090174;


        /**
         * btn_back is 0x7f090175, entry 373. btn_back_blue, btn_back_normal and the other
         * btn_back_ fields are separate drawables at 0x176 to 0x17b.
         */
        @DrawableRes
        public static final int btn_back = 0x7f090175;


        @DrawableRes
        public static final int btn_back_blue = 0x7f090176;


        @DrawableRes
        public static final int btn_back_blue_press = 0x7f090177;


        @DrawableRes
        public static final int btn_back_normal = 0x7f090178;


        @DrawableRes
        public static final int btn_back_press = 0x7f090179;


        @DrawableRes
        public static final int btn_back_white = 0x7f09017a;


        @DrawableRes
        public static final int btn_back_white_press = 0x7f09017b;


        @DrawableRes
        public static final int btn_background = 0x7f09017c;


        @DrawableRes
        public static final int btn_black = 0x7f09017d;


        @DrawableRes
        public static final int btn_black_corner = 0x7f09017e;


        @DrawableRes
        public static final int btn_bookdetail_triangle_down = 0x7f09017f;


        @DrawableRes
        public static final int btn_bookdetail_triangle_up = 0x7f090180;


        @DrawableRes
        public static final int btn_bookshelf = 0x7f090181;


        @DrawableRes
        public static final int btn_bookshelf_press = 0x7f090182;


        @DrawableRes
        public static final int btn_bookshelf_snap = 0x7f090183;


        @DrawableRes
        public static final int btn_bookshelf_snap_press = 0x7f090184;


        @DrawableRes
        public static final int btn_bookstore = 0x7f090185;


        @DrawableRes
        public static final int btn_bookstore_press = 0x7f090186;


        @DrawableRes
        public static final int btn_bookstore_snap = 0x7f090187;


        @DrawableRes
        public static final int btn_bookstore_snap_press = 0x7f090188;


        @DrawableRes
        public static final int btn_buy = 0x7f090189;


        @DrawableRes
        public static final int btn_camera = 0x7f09018a;


        @DrawableRes
        public static final int btn_camera_press = 0x7f09018b;


        @DrawableRes
        public static final int btn_camera_white = 0x7f09018c;


        @DrawableRes
        public static final int btn_camera_white_press = 0x7f09018d;


        @DrawableRes
        public static final int btn_card_audio = 0x7f09018e;


        @DrawableRes
        public static final int btn_card_audio_animation_1 = 0x7f09018f;


        @DrawableRes
        public static final int btn_card_audio_animation_2 = 0x7f090190;


        @DrawableRes
        public static final int btn_card_audio_animation_3 = 0x7f090191;


        @DrawableRes
        public static final int btn_cc_corner = 0x7f090192;


        @DrawableRes
        public static final int btn_change_bookcover = 0x7f090193;


        @DrawableRes
        public static final int btn_change_bookcover_bg = 0x7f090194;


        @DrawableRes
        public static final int btn_change_bookcover_press = 0x7f090195;


        @DrawableRes
        public static final int btn_change_marker = 0x7f090196;


        @DrawableRes
        public static final int btn_change_marker_press = 0x7f090197;


        @DrawableRes
        public static final int btn_change_marker_reset = 0x7f090198;


        @DrawableRes
        public static final int btn_change_marker_reset_press = 0x7f090199;


        /**
         * btn_child_female_1 is 0x19a (410) and btn_child_female_press_1 is 0x19b. Each press
         * variant holds its own id rather than being derived from the plain one.
         */
        @DrawableRes
        public static final int btn_child_female_1 = 0x7f09019a;


        @DrawableRes
        public static final int btn_child_female_press_1 = 0x7f09019b;


        @DrawableRes
        public static final int btn_child_grade_background = 0x7f09019c;


        @DrawableRes
        public static final int btn_child_info_drop = 0x7f09019d;


        @DrawableRes
        public static final int btn_child_info_press = 0x7f09019e;


        @DrawableRes
        public static final int btn_child_male_1 = 0x7f09019f;


        @DrawableRes
        public static final int btn_child_male_press_1 = 0x7f0901a0;


        @DrawableRes
        public static final int btn_classify_corner = 0x7f0901a1;


        @DrawableRes
        public static final int btn_close = 0x7f0901a2;


        @DrawableRes
        public static final int btn_comment_bg = 0x7f0901a3;


        @DrawableRes
        public static final int btn_comment_bg_press = 0x7f0901a4;


        @DrawableRes
        public static final int btn_comment_white = 0x7f0901a5;


        @DrawableRes
        public static final int btn_comment_white_press = 0x7f0901a6;


        @DrawableRes
        public static final int btn_confirm = 0x7f0901a7;


        @DrawableRes
        public static final int btn_confirm_press = 0x7f0901a8;


        @DrawableRes
        public static final int btn_continue = 0x7f0901a9;


        @DrawableRes
        public static final int btn_continue_press = 0x7f0901aa;


        @DrawableRes
        public static final int btn_corner = 0x7f0901ab;


        @DrawableRes
        public static final int btn_corner_blue = 0x7f0901ac;


        @DrawableRes
        public static final int btn_corner_blue2 = 0x7f0901ad;


        @DrawableRes
        public static final int btn_corner_blue2_ebable = 0x7f0901ae;


        @DrawableRes
        public static final int btn_corner_blue2_normal = 0x7f0901af;


        @DrawableRes
        public static final int btn_corner_blue2_press = 0x7f0901b0;


        @DrawableRes
        public static final int btn_corner_blue_normal = 0x7f0901b1;


        @DrawableRes
        public static final int btn_corner_blue_press = 0x7f0901b2;


        @DrawableRes
        public static final int btn_corner_blue_top = 0x7f0901b3;


        @DrawableRes
        public static final int btn_corner_vip_activity_title = 0x7f0901b4;


        @DrawableRes
        public static final int btn_corner_white = 0x7f0901b5;


        @DrawableRes
        public static final int btn_couponcenter_bg = 0x7f0901b6;


        @DrawableRes
        public static final int btn_create_book = 0x7f0901b7;


        @DrawableRes
        public static final int btn_create_book_press = 0x7f0901b8;


        @DrawableRes
        public static final int btn_custom1 = 0x7f0901b9;


        @DrawableRes
        public static final int btn_custom1_press = 0x7f0901ba;


        @DrawableRes
        public static final int btn_custom2 = 0x7f0901bb;


        @DrawableRes
        public static final int btn_custom2_press = 0x7f0901bc;


        @DrawableRes
        public static final int btn_custom_audio = 0x7f0901bd;


        @DrawableRes
        public static final int btn_custom_audio_new = 0x7f0901be;


        @DrawableRes
        public static final int btn_custom_audio_new_press = 0x7f0901bf;


        @DrawableRes
        public static final int btn_custom_audio_press = 0x7f0901c0;


        @DrawableRes
        public static final int btn_custom_comment = 0x7f0901c1;


        @DrawableRes
        public static final int btn_custom_comment_new = 0x7f0901c2;


        @DrawableRes
        public static final int btn_custom_comment_new_pressed = 0x7f0901c3;


        @DrawableRes
        public static final int btn_custom_comment_pressed = 0x7f0901c4;


        @DrawableRes
        public static final int btn_custom_face_record = 0x7f0901c5;


        @DrawableRes
        public static final int btn_custom_face_record_new = 0x7f0901c6;


        @DrawableRes
        public static final int btn_custom_face_record_new_press = 0x7f0901c7;


        @DrawableRes
        public static final int btn_custom_face_record_press = 0x7f0901c8;


        @DrawableRes
        public static final int btn_custom_image = 0x7f0901c9;


        @DrawableRes
        public static final int btn_custom_image_new = 0x7f0901ca;


        @DrawableRes
        public static final int btn_custom_image_new_press = 0x7f0901cb;


        @DrawableRes
        public static final int btn_custom_image_press = 0x7f0901cc;


        @DrawableRes
        public static final int btn_custom_link = 0x7f0901cd;


        @DrawableRes
        public static final int btn_custom_link_new = 0x7f0901ce;


        @DrawableRes
        public static final int btn_custom_link_new_press = 0x7f0901cf;


        @DrawableRes
        public static final int btn_custom_link_press = 0x7f0901d0;


        @DrawableRes
        public static final int btn_custom_video = 0x7f0901d1;


        @DrawableRes
        public static final int btn_custom_video_new = 0x7f0901d2;


        @DrawableRes
        public static final int btn_custom_video_new_press = 0x7f0901d3;


        @DrawableRes
        public static final int btn_custom_video_press = 0x7f0901d4;


        @DrawableRes
        public static final int btn_default1 = 0x7f0901d5;


        @DrawableRes
        public static final int btn_default1_press = 0x7f0901d6;


        @DrawableRes
        public static final int btn_default2 = 0x7f0901d7;


        @DrawableRes
        public static final int btn_default2_press = 0x7f0901d8;


        @DrawableRes
        public static final int btn_default_audio = 0x7f0901d9;


        @DrawableRes
        public static final int btn_default_audio_press = 0x7f0901da;


        @DrawableRes
        public static final int btn_default_comment = 0x7f0901db;


        @DrawableRes
        public static final int btn_default_comment_press = 0x7f0901dc;


        @DrawableRes
        public static final int btn_default_face_record = 0x7f0901dd;


        @DrawableRes
        public static final int btn_default_face_record_press = 0x7f0901de;


        @DrawableRes
        public static final int btn_default_image = 0x7f0901df;


        @DrawableRes
        public static final int btn_default_image_press = 0x7f0901e0;


        @DrawableRes
        public static final int btn_default_link = 0x7f0901e1;


        @DrawableRes
        public static final int btn_default_link_press = 0x7f0901e2;


        @DrawableRes
        public static final int btn_default_model = 0x7f0901e3;


        @DrawableRes
        public static final int btn_default_model_press = 0x7f0901e4;


        @DrawableRes
        public static final int btn_default_video = 0x7f0901e5;


        @DrawableRes
        public static final int btn_default_video_press = 0x7f0901e6;


        @DrawableRes
        public static final int btn_del_diy_page = 0x7f0901e7;


        @DrawableRes
        public static final int btn_del_diy_page_press = 0x7f0901e8;


        @DrawableRes
        public static final int btn_delete = 0x7f0901e9;


        @DrawableRes
        public static final int btn_delete_blue = 0x7f0901ea;


        @DrawableRes
        public static final int btn_delete_blue_press = 0x7f0901eb;


        @DrawableRes
        public static final int btn_delete_book = 0x7f0901ec;


        @DrawableRes
        public static final int btn_delete_page_green = 0x7f0901ed;


        @DrawableRes
        public static final int btn_delete_press = 0x7f0901ee;


        @DrawableRes
        public static final int btn_detail_book_qa = 0x7f0901ef;


        @DrawableRes
        public static final int btn_detail_book_talk = 0x7f0901f0;


        @DrawableRes
        public static final int btn_diy_delete_page = 0x7f0901f1;


        @DrawableRes
        public static final int btn_download_record_left = 0x7f0901f2;


        @DrawableRes
        public static final int btn_download_record_left_select = 0x7f0901f3;


        @DrawableRes
        public static final int btn_download_record_right = 0x7f0901f4;


        @DrawableRes
        public static final int btn_download_record_right_select = 0x7f0901f5;


        @DrawableRes
        public static final int btn_exit = 0x7f0901f6;


        @DrawableRes
        public static final int btn_exit_press = 0x7f0901f7;


        @DrawableRes
        public static final int btn_explore = 0x7f0901f8;


        @DrawableRes
        public static final int btn_explore_press = 0x7f0901f9;


        @DrawableRes
        public static final int btn_explore_snap = 0x7f0901fa;


        @DrawableRes
        public static final int btn_faq = 0x7f0901fb;


        @DrawableRes
        public static final int btn_faq_press = 0x7f0901fc;


        @DrawableRes
        public static final int btn_forward = 0x7f0901fd;


        @DrawableRes
        public static final int btn_found = 0x7f0901fe;


        @DrawableRes
        public static final int btn_found_press = 0x7f0901ff;


        @DrawableRes
        public static final int btn_found_snap = 0x7f090200;


        @DrawableRes
        public static final int btn_found_snap_press = 0x7f090201;


        @DrawableRes
        public static final int btn_fuwei = 0x7f090202;


        @DrawableRes
        public static final int btn_fuwei_press = 0x7f090203;


        @DrawableRes
        public static final int btn_green_corner = 0x7f090204;


        @DrawableRes
        public static final int btn_grey_corner = 0x7f090205;


        @DrawableRes
        public static final int btn_home = 0x7f090206;


        @DrawableRes
        public static final int btn_home_press = 0x7f090207;


        @DrawableRes
        public static final int btn_image_video = 0x7f090208;


        @DrawableRes
        public static final int btn_image_video_press = 0x7f090209;


        @DrawableRes
        public static final int btn_light_icon = 0x7f09020a;


        @DrawableRes
        public static final int btn_login_qq = 0x7f09020b;


        @DrawableRes
        public static final int btn_login_qq_press = 0x7f09020c;


        @DrawableRes
        public static final int btn_login_select = 0x7f09020d;


        @DrawableRes
        public static final int btn_login_wechat = 0x7f09020e;


        @DrawableRes
        public static final int btn_login_wechat_press = 0x7f09020f;


        @DrawableRes
        public static final int btn_login_weibo = 0x7f090210;


        @DrawableRes
        public static final int btn_login_weibo_press = 0x7f090211;


        @DrawableRes
        public static final int btn_look = 0x7f090212;


        @DrawableRes
        public static final int btn_look_press = 0x7f090213;


        @DrawableRes
        public static final int btn_mail = 0x7f090214;


        @DrawableRes
        public static final int btn_mail_press = 0x7f090215;


        @DrawableRes
        public static final int btn_metal_dialog = 0x7f090216;


        @DrawableRes
        public static final int btn_multi_view = 0x7f090217;


        @DrawableRes
        public static final int btn_multi_view_press = 0x7f090218;


        @DrawableRes
        public static final int btn_no_choice_press = 0x7f090219;


        @DrawableRes
        public static final int btn_offline = 0x7f09021a;


        @DrawableRes
        public static final int btn_offline_cancel = 0x7f09021b;


        @DrawableRes
        public static final int btn_offline_cancel_press = 0x7f09021c;


        @DrawableRes
        public static final int btn_offline_dark = 0x7f09021d;


        @DrawableRes
        public static final int btn_offline_land = 0x7f09021e;


        @DrawableRes
        public static final int btn_ok_nor = 0x7f09021f;


        @DrawableRes
        public static final int btn_ok_press = 0x7f090220;


        @DrawableRes
        public static final int btn_orange = 0x7f090221;


        @DrawableRes
        public static final int btn_orange_press = 0x7f090222;


        @DrawableRes
        public static final int btn_paint = 0x7f090223;


        @DrawableRes
        public static final int btn_paint_press = 0x7f090224;


        @DrawableRes
        public static final int btn_param_normal = 0x7f090225;


        @DrawableRes
        public static final int btn_pause = 0x7f090226;


        @DrawableRes
        public static final int btn_pause_press = 0x7f090227;


        @DrawableRes
        public static final int btn_personal = 0x7f090228;


        @DrawableRes
        public static final int btn_personal_press = 0x7f090229;


        @DrawableRes
        public static final int btn_personal_snap = 0x7f09022a;


        @DrawableRes
        public static final int btn_personal_snap_press = 0x7f09022b;


        @DrawableRes
        public static final int btn_praise_white = 0x7f09022c;


        @DrawableRes
        public static final int btn_praise_white_press = 0x7f09022d;


        @DrawableRes
        public static final int btn_present = 0x7f09022e;


        @DrawableRes
        public static final int btn_progress_icon = 0x7f09022f;


        @DrawableRes
        public static final int btn_progress_icon_press = 0x7f090230;


        @DrawableRes
        public static final int btn_progress_video = 0x7f090231;


        @DrawableRes
        public static final int btn_progress_video_press = 0x7f090232;


        @DrawableRes
        public static final int btn_puzzle = 0x7f090233;


        @DrawableRes
        public static final int btn_puzzle_press = 0x7f090234;


        @DrawableRes
        public static final int btn_quick_click = 0x7f090235;


        @DrawableRes
        public static final int btn_quick_login = 0x7f090236;


        @DrawableRes
        public static final int btn_quick_normal = 0x7f090237;


        @DrawableRes
        public static final int btn_read_through = 0x7f090238;


        @DrawableRes
        public static final int btn_read_through_press = 0x7f090239;


        @DrawableRes
        public static final int btn_receive_egg = 0x7f09023a;


        @DrawableRes
        public static final int btn_receive_egg_bg = 0x7f09023b;


        @DrawableRes
        public static final int btn_receive_egg_pressed = 0x7f09023c;


        @DrawableRes
        public static final int btn_replace = 0x7f09023d;


        @DrawableRes
        public static final int btn_replace_press = 0x7f09023e;


        @DrawableRes
        public static final int btn_reset = 0x7f09023f;


        @DrawableRes
        public static final int btn_reset_pos = 0x7f090240;


        @DrawableRes
        public static final int btn_reset_press = 0x7f090241;


        @DrawableRes
        public static final int btn_right_arrow = 0x7f090242;


        @DrawableRes
        public static final int btn_right_arrow_press = 0x7f090243;


        @DrawableRes
        public static final int btn_rotation = 0x7f090244;


        @DrawableRes
        public static final int btn_rubbish = 0x7f090245;


        @DrawableRes
        public static final int btn_search = 0x7f090246;


        @DrawableRes
        public static final int btn_search_new = 0x7f090247;


        @DrawableRes
        public static final int btn_search_new_press = 0x7f090248;


        @DrawableRes
        public static final int btn_search_press = 0x7f090249;


        @DrawableRes
        public static final int btn_share = 0x7f09024a;


        @DrawableRes
        public static final int btn_share_blue = 0x7f09024b;


        @DrawableRes
        public static final int btn_share_blue_press = 0x7f09024c;


        @DrawableRes
        public static final int btn_share_press = 0x7f09024d;


        @DrawableRes
        public static final int btn_shelf_corner = 0x7f09024e;


        @DrawableRes
        public static final int btn_shoot = 0x7f09024f;


        @DrawableRes
        public static final int btn_sort = 0x7f090250;


        @DrawableRes
        public static final int btn_tab_scan_or = 0x7f090251;


        @DrawableRes
        public static final int btn_task2_normal = 0x7f090252;


        @DrawableRes
        public static final int btn_task2_sel = 0x7f090253;


        @DrawableRes
        public static final int btn_task_finish = 0x7f090254;


        @DrawableRes
        public static final int btn_task_normal = 0x7f090255;


        @DrawableRes
        public static final int btn_task_sel = 0x7f090256;


        /**
         * btn_taskcollectioncell_qq is 0x7f090257 (599), the last of the 305 hex fields starting
         * at 0x127. The next field, guide_book_category_4, jumps to 0x389.
         */
        @DrawableRes
        public static final int btn_taskcollectioncell_qq = 0x7f090257;


        /**
         * guide_book_category_4 is 0x7f090389, entry 905. From here to icon_player_stop_click
         * there are 301 fields, 0x389 to 0x4b5, each one apart.
         */
        @DrawableRes
        public static final int guide_book_category_4 = 0x7f090389;

        @DrawableRes
        public static final int guide_book_detail_color_egg = 0x7f09038a;

        @DrawableRes
        public static final int guide_book_detail_curriculum_schedule = 0x7f09038b;

        @DrawableRes
        public static final int guide_book_detail_glasses_safety = 0x7f09038c;

        @DrawableRes
        public static final int guide_book_detail_hand_draw = 0x7f09038d;

        @DrawableRes
        public static final int guide_book_detail_normal = 0x7f09038e;

        @DrawableRes
        public static final int guide_book_detail_rzk = 0x7f09038f;

        @DrawableRes
        public static final int guide_book_select = 0x7f090390;

        @DrawableRes
        public static final int guide_book_select_4 = 0x7f090391;

        @DrawableRes
        public static final int guide_buy_history = 0x7f090392;

        @DrawableRes
        public static final int guide_buy_history_4 = 0x7f090393;

        @DrawableRes
        public static final int guide_buy_history_snap = 0x7f090394;

        @DrawableRes
        public static final int guide_buy_history_snap_4 = 0x7f090395;

        @DrawableRes
        public static final int guide_classification2 = 0x7f090396;

        @DrawableRes
        public static final int guide_iknow = 0x7f090397;

        @DrawableRes
        public static final int guide_online_album = 0x7f090398;

        @DrawableRes
        public static final int guide_online_fuwei = 0x7f090399;

        @DrawableRes
        public static final int guide_online_left_view = 0x7f09039a;

        @DrawableRes
        public static final int guide_online_scan = 0x7f09039b;

        @DrawableRes
        public static final int guide_picture = 0x7f09039c;

        @DrawableRes
        public static final int guide_picture_dark = 0x7f09039d;

        @DrawableRes
        public static final int guide_scan = 0x7f09039e;

        @DrawableRes
        public static final int guide_scan_4 = 0x7f09039f;

        @DrawableRes
        public static final int guidepage_activity = 0x7f0903a0;

        @DrawableRes
        public static final int guidepage_activity_tip = 0x7f0903a1;

        @DrawableRes
        public static final int guidepage_add_class = 0x7f0903a2;

        @DrawableRes
        public static final int guidepage_clickhere = 0x7f0903a3;

        @DrawableRes
        public static final int guidepage_dream_tip = 0x7f0903a4;

        @DrawableRes
        public static final int guidepage_dreamgroup = 0x7f0903a5;

        @DrawableRes
        public static final int half_medal = 0x7f0903a6;

        @DrawableRes
        public static final int hand_draw_bg = 0x7f0903a7;

        @DrawableRes
        public static final int handraw_description = 0x7f0903a8;

        @DrawableRes
        public static final int head_default_new = 0x7f0903a9;

        @DrawableRes
        public static final int head_snaplearn_default = 0x7f0903aa;

        @DrawableRes
        public static final int header_selector = 0x7f0903ab;

        @DrawableRes
        public static final int help_btu = 0x7f0903ac;

        @DrawableRes
        public static final int help_btu_press = 0x7f0903ad;

        @DrawableRes
        public static final int help_diy_replace = 0x7f0903ae;

        @DrawableRes
        public static final int hide_arrow_left = 0x7f0903af;

        @DrawableRes
        public static final int hide_arrow_right = 0x7f0903b0;

        @DrawableRes
        public static final int home_back1 = 0x7f0903b1;

        @DrawableRes
        public static final int home_back2 = 0x7f0903b2;

        @DrawableRes
        public static final int home_back3 = 0x7f0903b3;

        @DrawableRes
        public static final int home_back4 = 0x7f0903b4;

        @DrawableRes
        public static final int huati = 0x7f0903b5;

        @DrawableRes
        public static final int ic_arrow = 0x7f0903b6;

        @DrawableRes
        public static final int ic_bg_rankinglist = 0x7f0903b7;

        @DrawableRes
        public static final int ic_bg_rankinglist2 = 0x7f0903b8;

        @DrawableRes
        public static final int ic_icon_amountofplay = 0x7f0903b9;

        @DrawableRes
        public static final int ic_icon_choice_nor = 0x7f0903ba;

        @DrawableRes
        public static final int ic_icon_choice_sel = 0x7f0903bb;

        @DrawableRes
        public static final int ic_icon_diamond = 0x7f0903bc;

        @DrawableRes
        public static final int ic_icon_lock = 0x7f0903bd;

        @DrawableRes
        public static final int ic_icon_noclass = 0x7f0903be;

        @DrawableRes
        public static final int ic_icon_retry = 0x7f0903bf;

        @DrawableRes
        public static final int ic_icon_search_pre = 0x7f0903c0;

        @DrawableRes
        public static final int ic_icon_sorting = 0x7f0903c1;

        @DrawableRes
        public static final int ic_icon_success = 0x7f0903c2;

        @DrawableRes
        public static final int ic_icon_video = 0x7f0903c3;

        /**
         * ic_launcher is 0x7f0903c4 (964). ic_launcher_background and ic_launcher_foreground
         * follow at 0x3c5 and 0x3c6.
         */
        @DrawableRes
        public static final int ic_launcher = 0x7f0903c4;

        @DrawableRes
        public static final int ic_launcher_background = 0x7f0903c5;

        @DrawableRes
        public static final int ic_launcher_foreground = 0x7f0903c6;

        @DrawableRes
        public static final int ic_loading_rotate = 0x7f0903c7;

        @DrawableRes
        public static final int ic_pulltorefresh_arrow = 0x7f0903c8;

        @DrawableRes
        public static final int ic_pulltorefresh_arrow_up = 0x7f0903c9;

        @DrawableRes
        public static final int ic_stat_playing = 0x7f0903ca;

        @DrawableRes
        public static final int icon_10 = 0x7f0903cb;

        @DrawableRes
        public static final int icon_about_qqqun = 0x7f0903cc;

        /**
         * The drawable icon_aipay is 0x7f0903cd (973), while R2.id.icon_aipay is 0x7f0c033c. An
         * ImageView found by the id is a different thing from the image set by the drawable.
         */
        @DrawableRes
        public static final int icon_aipay = 0x7f0903cd;

        @DrawableRes
        public static final int icon_album = 0x7f0903ce;

        @DrawableRes
        public static final int icon_allbanner_mark = 0x7f0903cf;

        @DrawableRes
        public static final int icon_answer_debug = 0x7f0903d0;

        @DrawableRes
        public static final int icon_answer_gray = 0x7f0903d1;

        @DrawableRes
        public static final int icon_answer_resurgence = 0x7f0903d2;

        @DrawableRes
        public static final int icon_answerquestion_trends = 0x7f0903d3;

        @DrawableRes
        public static final int icon_appicon_launchpage = 0x7f0903d4;

        @DrawableRes
        public static final int icon_appicon_loginpage = 0x7f0903d5;

        @DrawableRes
        public static final int icon_appicon_loginpage_white = 0x7f0903d6;

        @DrawableRes
        public static final int icon_ar_normal = 0x7f0903d7;

        @DrawableRes
        public static final int icon_ar_pressed = 0x7f0903d8;

        @DrawableRes
        public static final int icon_ar_select = 0x7f0903d9;

        @DrawableRes
        public static final int icon_arclass_addclass = 0x7f0903da;

        @DrawableRes
        public static final int icon_arclass_dark = 0x7f0903db;

        @DrawableRes
        public static final int icon_arclass_highligt = 0x7f0903dc;

        @DrawableRes
        public static final int icon_arrows_down = 0x7f0903dd;

        @DrawableRes
        public static final int icon_arrows_up = 0x7f0903de;

        @DrawableRes
        public static final int icon_back_balloon = 0x7f0903df;

        @DrawableRes
        public static final int icon_back_golden = 0x7f0903e0;

        @DrawableRes
        public static final int icon_backbtn_black = 0x7f0903e1;

        @DrawableRes
        public static final int icon_backbtn_white = 0x7f0903e2;

        @DrawableRes
        public static final int icon_before_darkk = 0x7f0903e3;

        @DrawableRes
        public static final int icon_before_highlight = 0x7f0903e4;

        @DrawableRes
        public static final int icon_bg_purchasevip2 = 0x7f0903e5;

        @DrawableRes
        public static final int icon_bg_vipcard_blackbg = 0x7f0903e6;

        @DrawableRes
        public static final int icon_bind_success = 0x7f0903e7;

        @DrawableRes
        public static final int icon_book = 0x7f0903e8;

        @DrawableRes
        public static final int icon_book_arkt = 0x7f0903e9;

        @DrawableRes
        public static final int icon_book_arkt2 = 0x7f0903ea;

        @DrawableRes
        public static final int icon_book_cancal = 0x7f0903eb;

        @DrawableRes
        public static final int icon_book_cancel = 0x7f0903ec;

        @DrawableRes
        public static final int icon_book_category = 0x7f0903ed;

        @DrawableRes
        public static final int icon_book_delete = 0x7f0903ee;

        @DrawableRes
        public static final int icon_book_firstcharge = 0x7f0903ef;

        @DrawableRes
        public static final int icon_book_guide = 0x7f0903f0;

        @DrawableRes
        public static final int icon_book_guide_iv = 0x7f0903f1;

        @DrawableRes
        public static final int icon_book_home_fl_fenlei = 0x7f0903f2;

        @DrawableRes
        public static final int icon_book_new = 0x7f0903f3;

        @DrawableRes
        public static final int icon_book_notupload = 0x7f0903f4;

        @DrawableRes
        public static final int icon_book_title = 0x7f0903f5;

        @DrawableRes
        public static final int icon_book_update = 0x7f0903f6;

        @DrawableRes
        public static final int icon_book_upload = 0x7f0903f7;

        @DrawableRes
        public static final int icon_book_zip = 0x7f0903f8;

        @DrawableRes
        public static final int icon_bookdetail_intro1 = 0x7f0903f9;

        @DrawableRes
        public static final int icon_bookdetail_intro2 = 0x7f0903fa;

        @DrawableRes
        public static final int icon_bookdetail_intro3 = 0x7f0903fb;

        @DrawableRes
        public static final int icon_bookdetail_navi_gas_no = 0x7f0903fc;

        @DrawableRes
        public static final int icon_bookmark_nor = 0x7f0903fd;

        @DrawableRes
        public static final int icon_bookmark_scor = 0x7f0903fe;

        @DrawableRes
        public static final int icon_bookmark_sel = 0x7f0903ff;

        @DrawableRes
        public static final int icon_bookpage_intro_fold = 0x7f090400;

        @DrawableRes
        public static final int icon_bookpage_intro_open = 0x7f090401;

        @DrawableRes
        public static final int icon_bookpage_starfull = 0x7f090402;

        @DrawableRes
        public static final int icon_bookpage_starhalf = 0x7f090403;

        @DrawableRes
        public static final int icon_bookpage_starnon = 0x7f090404;

        @DrawableRes
        public static final int icon_bookstatus_delete = 0x7f090405;

        @DrawableRes
        public static final int icon_bookstatus_download = 0x7f090406;

        @DrawableRes
        public static final int icon_bookstatus_pause = 0x7f090407;

        @DrawableRes
        public static final int icon_bookstatus_radio = 0x7f090408;

        @DrawableRes
        public static final int icon_bookstatus_radiocheck = 0x7f090409;

        @DrawableRes
        public static final int icon_bookstatus_updata = 0x7f09040a;

        @DrawableRes
        public static final int icon_bookstatus_waiting = 0x7f09040b;

        @DrawableRes
        public static final int icon_cancel = 0x7f09040c;

        @DrawableRes
        public static final int icon_card_listen = 0x7f09040d;

        @DrawableRes
        public static final int icon_card_look = 0x7f09040e;

        @DrawableRes
        public static final int icon_cell_mine_expensecalendar = 0x7f09040f;

        @DrawableRes
        public static final int icon_class_add = 0x7f090410;

        @DrawableRes
        public static final int icon_class_added = 0x7f090411;

        @DrawableRes
        public static final int icon_class_fire = 0x7f090412;

        @DrawableRes
        public static final int icon_close = 0x7f090413;

        @DrawableRes
        public static final int icon_close_ground = 0x7f090414;

        @DrawableRes
        public static final int icon_close_white = 0x7f090415;

        @DrawableRes
        public static final int icon_code = 0x7f090416;

        @DrawableRes
        public static final int icon_coin = 0x7f090417;

        @DrawableRes
        public static final int icon_coin_mxz = 0x7f090418;

        @DrawableRes
        public static final int icon_comment = 0x7f090419;

        @DrawableRes
        public static final int icon_condition_arrowdown = 0x7f09041a;

        @DrawableRes
        public static final int icon_condition_arrowdown_red = 0x7f09041b;

        @DrawableRes
        public static final int icon_condition_arrowup = 0x7f09041c;

        @DrawableRes
        public static final int icon_condition_arrowup_red = 0x7f09041d;

        @DrawableRes
        public static final int icon_contact_feedback = 0x7f09041e;

        @DrawableRes
        public static final int icon_cornermark_rankinglist = 0x7f09041f;

        @DrawableRes
        public static final int icon_cornermark_shop = 0x7f090420;

        @DrawableRes
        public static final int icon_coupon = 0x7f090421;

        @DrawableRes
        public static final int icon_courseware_download = 0x7f090422;

        @DrawableRes
        public static final int icon_courseware_finish = 0x7f090423;

        @DrawableRes
        public static final int icon_courseware_stop = 0x7f090424;

        @DrawableRes
        public static final int icon_courseware_update = 0x7f090425;

        @DrawableRes
        public static final int icon_courseware_wait = 0x7f090426;

        @DrawableRes
        public static final int icon_daily_coin = 0x7f090427;

        @DrawableRes
        public static final int icon_daily_data = 0x7f090428;

        @DrawableRes
        public static final int icon_daily_feedback = 0x7f090429;

        @DrawableRes
        public static final int icon_daily_qqshare = 0x7f09042a;

        @DrawableRes
        public static final int icon_daily_qzone = 0x7f09042b;

        @DrawableRes
        public static final int icon_daily_regist = 0x7f09042c;

        @DrawableRes
        public static final int icon_daily_wechatcircle = 0x7f09042d;

        @DrawableRes
        public static final int icon_daily_wechatshare = 0x7f09042e;

        @DrawableRes
        public static final int icon_dan1 = 0x7f09042f;

        @DrawableRes
        public static final int icon_delete = 0x7f090430;

        @DrawableRes
        public static final int icon_dialog_close = 0x7f090431;

        @DrawableRes
        public static final int icon_diamond = 0x7f090432;

        @DrawableRes
        public static final int icon_diamond2 = 0x7f090433;

        @DrawableRes
        public static final int icon_direction_switch = 0x7f090434;

        @DrawableRes
        public static final int icon_discountcoupon_firstcharge = 0x7f090435;

        @DrawableRes
        public static final int icon_dl = 0x7f090436;

        @DrawableRes
        public static final int icon_down = 0x7f090437;

        @DrawableRes
        public static final int icon_download = 0x7f090438;

        /**
         * icon_download_02 through _05 are 0x439 to 0x43c, and icon_download_07 is 0x43d. The
         * suffixes skip 06 but the values do not, which is another reason not to derive one field
         * from another.
         */
        @DrawableRes
        public static final int icon_download_02 = 0x7f090439;

        @DrawableRes
        public static final int icon_download_03 = 0x7f09043a;

        @DrawableRes
        public static final int icon_download_04 = 0x7f09043b;

        @DrawableRes
        public static final int icon_download_05 = 0x7f09043c;

        @DrawableRes
        public static final int icon_download_07 = 0x7f09043d;

        @DrawableRes
        public static final int icon_download_blue = 0x7f09043e;

        @DrawableRes
        public static final int icon_downloading = 0x7f09043f;

        @DrawableRes
        public static final int icon_downloading_blue = 0x7f090440;

        @DrawableRes
        public static final int icon_dream_diamond = 0x7f090441;

        @DrawableRes
        public static final int icon_dream_diamond_default = 0x7f090442;

        @DrawableRes
        public static final int icon_dreamcoins_firstcharge = 0x7f090443;

        @DrawableRes
        public static final int icon_ebookbtn = 0x7f090444;

        @DrawableRes
        public static final int icon_edit = 0x7f090445;

        @DrawableRes
        public static final int icon_edit_enable = 0x7f090446;

        @DrawableRes
        public static final int icon_egg_firstcharge = 0x7f090447;

        @DrawableRes
        public static final int icon_facebook = 0x7f090448;

        @DrawableRes
        public static final int icon_finish_new = 0x7f090449;

        @DrawableRes
        public static final int icon_freecourse = 0x7f09044a;

        @DrawableRes
        public static final int icon_gamepage_game = 0x7f09044b;

        @DrawableRes
        public static final int icon_gashaponmachine_trends = 0x7f09044c;

        @DrawableRes
        public static final int icon_general_additem = 0x7f09044d;

        @DrawableRes
        public static final int icon_general_arrowdown = 0x7f09044e;

        @DrawableRes
        public static final int icon_general_arrowright = 0x7f09044f;

        @DrawableRes
        public static final int icon_general_done_white = 0x7f090450;

        @DrawableRes
        public static final int icon_general_popclose = 0x7f090451;

        @DrawableRes
        public static final int icon_general_videoclip = 0x7f090452;

        @DrawableRes
        public static final int icon_go_read = 0x7f090453;

        @DrawableRes
        public static final int icon_go_read_blue = 0x7f090454;

        @DrawableRes
        public static final int icon_go_test = 0x7f090455;

        @DrawableRes
        public static final int icon_go_test_green = 0x7f090456;

        @DrawableRes
        public static final int icon_googleplus = 0x7f090457;

        @DrawableRes
        public static final int icon_grade = 0x7f090458;

        @DrawableRes
        public static final int icon_guide_icon = 0x7f090459;

        @DrawableRes
        public static final int icon_guide_web = 0x7f09045a;

        @DrawableRes
        public static final int icon_has_sign = 0x7f09045b;

        @DrawableRes
        public static final int icon_has_unload = 0x7f09045c;

        @DrawableRes
        public static final int icon_head_highlight = 0x7f09045d;

        @DrawableRes
        public static final int icon_head_nor = 0x7f09045e;

        @DrawableRes
        public static final int icon_heart_empty = 0x7f09045f;

        @DrawableRes
        public static final int icon_heart_fill = 0x7f090460;

        @DrawableRes
        public static final int icon_heart_half = 0x7f090461;

        @DrawableRes
        public static final int icon_image_loading = 0x7f090462;

        @DrawableRes
        public static final int icon_individualchallenge = 0x7f090463;

        @DrawableRes
        public static final int icon_instagram = 0x7f090464;

        @DrawableRes
        public static final int icon_invite = 0x7f090465;

        @DrawableRes
        public static final int icon_label_unread = 0x7f090466;

        @DrawableRes
        public static final int icon_letter_image_send = 0x7f090467;

        @DrawableRes
        public static final int icon_letter_share = 0x7f090468;

        @DrawableRes
        public static final int icon_letter_share_pressed = 0x7f090469;

        @DrawableRes
        public static final int icon_letter_text_send = 0x7f09046a;

        @DrawableRes
        public static final int icon_light_dark = 0x7f09046b;

        @DrawableRes
        public static final int icon_light_dot = 0x7f09046c;

        @DrawableRes
        public static final int icon_light_icon = 0x7f09046d;

        @DrawableRes
        public static final int icon_loading = 0x7f09046e;

        @DrawableRes
        public static final int icon_loading_mum = 0x7f09046f;

        @DrawableRes
        public static final int icon_localpage_more = 0x7f090470;

        @DrawableRes
        public static final int icon_localpage_sort = 0x7f090471;

        @DrawableRes
        public static final int icon_localpage_updataall = 0x7f090472;

        @DrawableRes
        public static final int icon_lock = 0x7f090473;

        @DrawableRes
        public static final int icon_lock_model_clear = 0x7f090474;

        @DrawableRes
        public static final int icon_lock_model_lock = 0x7f090475;

        @DrawableRes
        public static final int icon_login_illus = 0x7f090476;

        @DrawableRes
        public static final int icon_login_select = 0x7f090477;

        @DrawableRes
        public static final int icon_login_select_press = 0x7f090478;

        @DrawableRes
        public static final int icon_loginloading = 0x7f090479;

        @DrawableRes
        public static final int icon_loginloading_btn = 0x7f09047a;

        @DrawableRes
        public static final int icon_loginpsw_eyeclose = 0x7f09047b;

        @DrawableRes
        public static final int icon_loginpsw_eyeopen = 0x7f09047c;

        @DrawableRes
        public static final int icon_logo = 0x7f09047d;

        @DrawableRes
        public static final int icon_lose = 0x7f09047e;

        @DrawableRes
        public static final int icon_make = 0x7f09047f;

        @DrawableRes
        public static final int icon_marker_page_deleted = 0x7f090480;

        @DrawableRes
        public static final int icon_message = 0x7f090481;

        @DrawableRes
        public static final int icon_model_share = 0x7f090482;

        @DrawableRes
        public static final int icon_mxq = 0x7f090483;

        @DrawableRes
        public static final int icon_mxq_share = 0x7f090484;

        @DrawableRes
        public static final int icon_mxq_share_pressed = 0x7f090485;

        @DrawableRes
        public static final int icon_mxr = 0x7f090486;

        @DrawableRes
        public static final int icon_my_knowledge_tree = 0x7f090487;

        @DrawableRes
        public static final int icon_mycoupons_none = 0x7f090488;

        @DrawableRes
        public static final int icon_news = 0x7f090489;

        @DrawableRes
        public static final int icon_next_highlight = 0x7f09048a;

        /**
         * icon_no1 to icon_no3 are 0x48b to 0x48d (1163 to 1165).
         */
        @DrawableRes
        public static final int icon_no1 = 0x7f09048b;

        @DrawableRes
        public static final int icon_no2 = 0x7f09048c;

        @DrawableRes
        public static final int icon_no3 = 0x7f09048d;

        @DrawableRes
        public static final int icon_no_bind = 0x7f09048e;

        @DrawableRes
        public static final int icon_noadd = 0x7f09048f;

        @DrawableRes
        public static final int icon_not_like = 0x7f090490;

        @DrawableRes
        public static final int icon_notips = 0x7f090491;

        @DrawableRes
        public static final int icon_notips_select = 0x7f090492;

        @DrawableRes
        public static final int icon_online_header_more = 0x7f090493;

        @DrawableRes
        public static final int icon_page_deleted_sel = 0x7f090494;

        @DrawableRes
        public static final int icon_page_share = 0x7f090495;

        @DrawableRes
        public static final int icon_palyer_progress_forward15s = 0x7f090496;

        @DrawableRes
        public static final int icon_palyer_star_normal = 0x7f090497;

        @DrawableRes
        public static final int icon_pause = 0x7f090498;

        @DrawableRes
        public static final int icon_pause_blue = 0x7f090499;

        @DrawableRes
        public static final int icon_pay_diamond = 0x7f09049a;

        @DrawableRes
        public static final int icon_pay_diamond_gray = 0x7f09049b;

        @DrawableRes
        public static final int icon_pay_go = 0x7f09049c;

        @DrawableRes
        public static final int icon_paybar_shopcar = 0x7f09049d;

        @DrawableRes
        public static final int icon_paybar_unheart = 0x7f09049e;

        @DrawableRes
        public static final int icon_pgc_blank = 0x7f09049f;

        @DrawableRes
        public static final int icon_pgc_blank_sel = 0x7f0904a0;

        @DrawableRes
        public static final int icon_pgc_show = 0x7f0904a1;

        @DrawableRes
        public static final int icon_pgc_show_sel = 0x7f0904a2;

        @DrawableRes
        public static final int icon_pk_crown = 0x7f0904a3;

        @DrawableRes
        public static final int icon_pk_result_badge = 0x7f0904a4;

        @DrawableRes
        public static final int icon_pk_result_bg = 0x7f0904a5;

        @DrawableRes
        public static final int icon_pk_result_failure = 0x7f0904a6;

        @DrawableRes
        public static final int icon_pk_result_success = 0x7f0904a7;

        @DrawableRes
        public static final int icon_pk_result_tie = 0x7f0904a8;

        @DrawableRes
        public static final int icon_placeholderfigure1 = 0x7f0904a9;

        @DrawableRes
        public static final int icon_placeholderfigure2 = 0x7f0904aa;

        @DrawableRes
        public static final int icon_play_fold = 0x7f0904ab;

        @DrawableRes
        public static final int icon_play_fold_right = 0x7f0904ac;

        @DrawableRes
        public static final int icon_play_unfold_left = 0x7f0904ad;

        @DrawableRes
        public static final int icon_playcontrol_brightnesshover = 0x7f0904ae;

        @DrawableRes
        public static final int icon_playcontrol_volumehover = 0x7f0904af;

        @DrawableRes
        public static final int icon_player_progress = 0x7f0904b0;

        @DrawableRes
        public static final int icon_player_progress_back15s = 0x7f0904b1;

        @DrawableRes
        public static final int icon_player_progress_back15s_highlight = 0x7f0904b2;

        @DrawableRes
        public static final int icon_player_progress_forward15s_highlight = 0x7f0904b3;

        @DrawableRes
        public static final int icon_player_star_click = 0x7f0904b4;

        /**
         * icon_player_stop_click ends the class at 0x7f0904b5, entry 1205.
         */
        @DrawableRes
        public static final int icon_player_stop_click = 0x7f0904b5;
  }

  /**
   * Dimension ids with type byte 0x08. There are 307 fields from 0x7f08022e (558) to 0x7f080360
   * (864), each one apart. The value is an id, not a size: the length is read through Resources,
   * for example getDimensionPixelSize.
   */
  public static final class dimen {

    /**
     * login_register_80 is 0x7f08022e (558), which is not 80 of any unit. login_register_800
     * follows at 559 and login_register_82 at 560, so the numeric suffix does not predict order.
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
     * login_register_9 is 0x238 (568). It sits between login_register_89 and login_register_90 in
     * both declaration and value.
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
     * login_register_negative_1 is 0x7f080241 (577). Like every id here it is positive. Whether
     * the stored dimension is negative is only known once it is resolved.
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
    /**
     * md_button_height is 0x7f08024f, entry 591.
     */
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
     * mis_1 is 0x7f08026c (620). mis_14 and mis_15 follow at 621 and 622.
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
    @DimenRes public static final int shape_top_left_radius_5=0x7f0802de;
    @DimenRes public static final int shape_top_right_radius_15=0x7f0802df;
    @DimenRes public static final int share_margin_left=0x7f0802e0;
    @DimenRes public static final int skb_read_through_height=0x7f0802e1;
    @DimenRes public static final int skb_read_through_margin=0x7f0802e2;
    @DimenRes public static final int skb_video_show_margin=0x7f0802e3;
    /**
     * sp_10 is 0x2e4 (740) and sp_8 is 0x2ef (751), eleven fields later, after sp_78. A larger
     * suffix does not mean a larger value.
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
     * text_size is 0x7f080304 (772). text_size_10 to text_size_17 follow one apart.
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
    @DimenRes public static final int text_width_120=0x7f08030d;
    @DimenRes public static final int text_width_16=0x7f08030e;
    @DimenRes public static final int text_width_200=0x7f08030f;
    @DimenRes public static final int text_width_240=0x7f080310;
    @DimenRes public static final int text_width_30=0x7f080311;
    @DimenRes public static final int text_width_50=0x7f080312;
    @DimenRes public static final int text_width_80=0x7f080313;
    @DimenRes public static final int textandiconmargin=0x7f080314;
    @DimenRes public static final int textview_margin_bottom_15=0x7f080315;
    @DimenRes public static final int textview_margin_left_10=0x7f080316;
    @DimenRes public static final int textview_margin_left_15=0x7f080317;
    @DimenRes public static final int textview_margin_left_5=0x7f080318;
    @DimenRes public static final int textview_margin_right_27=0x7f080319;
    @DimenRes public static final int textview_margin_right_5=0x7f08031a;
    @DimenRes public static final int textview_margin_right_7=0x7f08031b;
    @DimenRes public static final int textview_margin_top_10=0x7f08031c;
    @DimenRes public static final int textview_margin_top_15=0x7f08031d;
    @DimenRes public static final int textview_margin_top_2=0x7f08031e;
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
     * webview_progress_height ends the class at 0x7f080360 (864). 864 minus 558 plus one is 307,
     * matching the field count.
     */
    @DimenRes public static final int webview_progress_height=0x7f080360;
  }

  /**
   * Colour ids with type byte 0x06, entries 1 to 450, each one apart. Hex covers 1 to 320 and
   * decimal covers 321 to 450. Names starting with a capital letter hold the lowest entries, 1 to
   * 6.
   */
  public static final class color {

		/**
		 * Blue is 0x7f060001, entry 1. It is an id, not an ARGB colour: handing 0x7f060001
		 * straight to setTextColor would draw with that raw int. Resolve it first, for example
		 * with ContextCompat.getColor(context, R2.color.Blue).
		 */
		@ColorRes
		public static final int Blue = 0x7f060001;
		@ColorRes
		public static final int Green = 0x7f060002;
		@ColorRes
		public static final int Orange = 0x7f060003;
		@ColorRes
		public static final int ScanActivity_bottom_text_blue = 0x7f060004;
		@ColorRes
		public static final int UnitListFragment_price_color = 0x7f060005;
		/**
		 * Yellow is 0x7f060006. The lowercase abc_ fields start right after it at 0x007.
		 */
		@ColorRes
		public static final int Yellow = 0x7f060006;
		@ColorRes
		public static final int abc_background_cache_hint_selector_material_dark = 0x7f060007;
		@ColorRes
		public static final int abc_background_cache_hint_selector_material_light = 0x7f060008;
		@ColorRes
		public static final int abc_btn_colored_borderless_text_material = 0x7f060009;
		@ColorRes
		public static final int abc_btn_colored_text_material = 0x7f06000a;
		@ColorRes
		public static final int abc_color_highlight_material = 0x7f06000b;
		@ColorRes
		public static final int abc_hint_foreground_material_dark = 0x7f06000c;
		@ColorRes
		public static final int abc_hint_foreground_material_light = 0x7f06000d;
		@ColorRes
		public static final int abc_input_method_navigation_guard = 0x7f06000e;
		@ColorRes
		public static final int abc_primary_text_disable_only_material_dark = 0x7f06000f;
		@ColorRes
		public static final int abc_primary_text_disable_only_material_light = 0x7f060010;
		@ColorRes
		public static final int abc_primary_text_material_dark = 0x7f060011;
		@ColorRes
		public static final int abc_primary_text_material_light = 0x7f060012;
		@ColorRes
		public static final int abc_search_url_text = 0x7f060013;
		@ColorRes
		public static final int abc_search_url_text_normal = 0x7f060014;
		@ColorRes
		public static final int abc_search_url_text_pressed = 0x7f060015;
		@ColorRes
		public static final int abc_search_url_text_selected = 0x7f060016;
		@ColorRes
		public static final int abc_secondary_text_material_dark = 0x7f060017;
		@ColorRes
		public static final int abc_secondary_text_material_light = 0x7f060018;
		@ColorRes
		public static final int abc_tint_btn_checkable = 0x7f060019;
		@ColorRes
		public static final int abc_tint_default = 0x7f06001a;
		@ColorRes
		public static final int abc_tint_edittext = 0x7f06001b;
		@ColorRes
		public static final int abc_tint_seek_thumb = 0x7f06001c;
		@ColorRes
		public static final int abc_tint_spinner = 0x7f06001d;
		@ColorRes
		public static final int abc_tint_switch_thumb = 0x7f06001e;
		@ColorRes
		public static final int abc_tint_switch_track = 0x7f06001f;
		@ColorRes
		public static final int accent_material_dark = 0x7f060020;
		@ColorRes
		public static final int accent_material_light = 0x7f060021;
		@ColorRes
		public static final int agreement_text_color = 0x7f060022;
		@ColorRes
		public static final int all_count_zan = 0x7f060023;
		@ColorRes
		public static final int assist_color = 0x7f060024;
		@ColorRes
		public static final int background_floating_material_dark = 0x7f060025;
		@ColorRes
		public static final int background_floating_material_light = 0x7f060026;
		@ColorRes
		public static final int background_gray_white = 0x7f060027;
		@ColorRes
		public static final int background_material_dark = 0x7f060028;
		@ColorRes
		public static final int background_material_light = 0x7f060029;
		@ColorRes
		public static final int bind_text_color = 0x7f06002a;
		@ColorRes
		public static final int black = 0x7f06002b;
		@ColorRes
		public static final int black_1 = 0x7f06002c;
		@ColorRes
		public static final int black_2 = 0x7f06002d;
		@ColorRes
		public static final int black_28 = 0x7f06002e;
		@ColorRes
		public static final int black_3 = 0x7f06002f;
		@ColorRes
		public static final int black_content = 0x7f060030;
		@ColorRes
		public static final int black_dream_circle_text = 0x7f060031;
		@ColorRes
		public static final int black_f1 = 0x7f060032;
		@ColorRes
		public static final int black_trans = 0x7f060033;
		@ColorRes
		public static final int black_trans2 = 0x7f060034;
		@ColorRes
		public static final int black_trans3 = 0x7f060035;
		@ColorRes
		public static final int black_trans_85percent = 0x7f060036;
		@ColorRes
		public static final int blue = 0x7f060037;
		@ColorRes
		public static final int blue_1 = 0x7f060038;
		@ColorRes
		public static final int blue_2 = 0x7f060039;
		@ColorRes
		public static final int blue_3 = 0x7f06003a;
		@ColorRes
		public static final int blue_4 = 0x7f06003b;
		@ColorRes
		public static final int blue_light = 0x7f06003c;
		@ColorRes
		public static final int bookMyFragment_bg = 0x7f06003d;
		@ColorRes
		public static final int book_bg = 0x7f06003e;
		@ColorRes
		public static final int book_mask_bg = 0x7f06003f;
		@ColorRes
		public static final int book_percent_bg = 0x7f060040;
		@ColorRes
		public static final int book_state_bg = 0x7f060041;
		@ColorRes
		public static final int book_state_unread_bg = 0x7f060042;
		@ColorRes
		public static final int bookshelf_case_typeface_enable = 0x7f060043;
		@ColorRes
		public static final int bookshelf_case_typeface_nor = 0x7f060044;
		@ColorRes
		public static final int bookshelf_case_typeface_select = 0x7f060045;
		@ColorRes
		public static final int bookstore_group_bg = 0x7f060046;
		@ColorRes
		public static final int bright_foreground_disabled_material_dark = 0x7f060047;
		@ColorRes
		public static final int bright_foreground_disabled_material_light = 0x7f060048;
		@ColorRes
		public static final int bright_foreground_inverse_material_dark = 0x7f060049;
		@ColorRes
		public static final int bright_foreground_inverse_material_light = 0x7f06004a;
		@ColorRes
		public static final int bright_foreground_material_dark = 0x7f06004b;
		@ColorRes
		public static final int bright_foreground_material_light = 0x7f06004c;
		@ColorRes
		public static final int btn_add_course = 0x7f06004d;
		@ColorRes
		public static final int btn_blue = 0x7f06004e;
		@ColorRes
		public static final int btn_couponcenter = 0x7f06004f;
		@ColorRes
		public static final int button_material_dark = 0x7f060050;
		@ColorRes
		public static final int button_material_light = 0x7f060051;
		@ColorRes
		public static final int camera_bg = 0x7f060052;
		@ColorRes
		public static final int camera_bg_new = 0x7f060053;
		@ColorRes
		public static final int camera_online_bg = 0x7f060054;
		@ColorRes
		public static final int cancel_color = 0x7f060055;
		@ColorRes
		public static final int cardview_dark_background = 0x7f060056;
		@ColorRes
		public static final int cardview_light_background = 0x7f060057;
		@ColorRes
		public static final int cardview_shadow_end_color = 0x7f060058;
		@ColorRes
		public static final int cardview_shadow_start_color = 0x7f060059;
		@ColorRes
		public static final int catalyst_redbox_background = 0x7f06005a;
		@ColorRes
		public static final int change_page_textView = 0x7f06005b;
		@ColorRes
		public static final int circle_paint_bg_color = 0x7f06005c;
		/**
		 * The colour colorAccent is 0x7f06005d (93). R2.attr.colorAccent is 2130968715, which is
		 * 0x7f04008b. The first names a colour value; the second names a theme attribute that must
		 * be resolved against a theme.
		 */
		@ColorRes
		public static final int colorAccent = 0x7f06005d;
		@ColorRes
		public static final int colorControlActivated = 0x7f06005e;
		@ColorRes
		public static final int colorControlNormal = 0x7f06005f;
		@ColorRes
		public static final int colorPrimary = 0x7f060060;
		@ColorRes
		public static final int colorPrimaryDark = 0x7f060061;
		@ColorRes
		public static final int colorSao = 0x7f060062;
		@ColorRes
		public static final int color_231F20 = 0x7f060063;
		@ColorRes
		public static final int color_2b0000 = 0x7f060064;
		@ColorRes
		public static final int color_38CCB6 = 0x7f060065;
		@ColorRes
		public static final int color_4ABAED = 0x7f060066;
		@ColorRes
		public static final int color_5B595D = 0x7f060067;
		@ColorRes
		public static final int color_5E636A = 0x7f060068;
		@ColorRes
		public static final int color_676B7A = 0x7f060069;
		@ColorRes
		public static final int color_6D6A7E = 0x7f06006a;
		@ColorRes
		public static final int color_80E50012 = 0x7f06006b;
		@ColorRes
		public static final int color_868E96 = 0x7f06006c;
		@ColorRes
		public static final int color_999999 = 0x7f06006d;
		@ColorRes
		public static final int color_999999_30 = 0x7f06006e;
		@ColorRes
		public static final int color_B5B9C8 = 0x7f06006f;
		@ColorRes
		public static final int color_BBBBBB = 0x7f060070;
		@ColorRes
		public static final int color_C6C6CE = 0x7f060071;
		@ColorRes
		public static final int color_CCCCCC = 0x7f060072;
		@ColorRes
		public static final int color_DDDEEB = 0x7f060073;
		/**
		 * color_E50012 holds 0x7f060074 (116). Whatever colour it resolves to comes from the
		 * resources, not from the characters in its name.
		 */
		@ColorRes
		public static final int color_E50012 = 0x7f060074;
		@ColorRes
		public static final int color_E7E7E7 = 0x7f060075;
		@ColorRes
		public static final int color_EDEEF5 = 0x7f060076;
		@ColorRes
		public static final int color_F5F6FB = 0x7f060077;
		@ColorRes
		public static final int color_F66691 = 0x7f060078;
		@ColorRes
		public static final int color_FAD22F = 0x7f060079;
		@ColorRes
		public static final int color_FCFCFF = 0x7f06007a;
		@ColorRes
		public static final int color_FF7A4D = 0x7f06007b;
		@ColorRes
		public static final int color_accuracy = 0x7f06007c;
		@ColorRes
		public static final int color_age_yellow = 0x7f06007d;
		@ColorRes
		public static final int color_background = 0x7f06007e;
		@ColorRes
		public static final int color_button_blue = 0x7f06007f;
		@ColorRes
		public static final int color_circle_bc_first = 0x7f060080;
		@ColorRes
		public static final int color_circle_bc_second = 0x7f060081;
		@ColorRes
		public static final int color_circle_first = 0x7f060082;
		@ColorRes
		public static final int color_circle_second = 0x7f060083;
		@ColorRes
		public static final int color_d6d6d6 = 0x7f060084;
		@ColorRes
		public static final int color_ff999999 = 0x7f060085;
		@ColorRes
		public static final int color_finish = 0x7f060086;
		@ColorRes
		public static final int color_gold = 0x7f060087;
		@ColorRes
		public static final int color_msg_one = 0x7f060088;
		@ColorRes
		public static final int color_new_dynamic = 0x7f060089;
		@ColorRes
		public static final int color_recommend_cut_line = 0x7f06008a;
		@ColorRes
		public static final int color_special_gray = 0x7f06008b;
		@ColorRes
		public static final int color_special_topic_cut_line = 0x7f06008c;
		@ColorRes
		public static final int color_task = 0x7f06008d;
		@ColorRes
		public static final int color_text_gray = 0x7f06008e;
		@ColorRes
		public static final int color_text_knowledge = 0x7f06008f;
		@ColorRes
		public static final int color_text_no_knowledge = 0x7f060090;
		@ColorRes
		public static final int color_title_blue = 0x7f060091;
		@ColorRes
		public static final int color_title_cut_line = 0x7f060092;
		@ColorRes
		public static final int color_trans = 0x7f060093;
		@ColorRes
		public static final int color_trans_e6 = 0x7f060094;
		@ColorRes
		public static final int color_transparent_30 = 0x7f060095;
		@ColorRes
		public static final int color_vip_center_tip = 0x7f060096;
		@ColorRes
		public static final int color_vip_dark_grey = 0x7f060097;
		@ColorRes
		public static final int color_vip_orange = 0x7f060098;
		@ColorRes
		public static final int color_vip_text_color = 0x7f060099;
		@ColorRes
		public static final int color_vip_title = 0x7f06009a;
		@ColorRes
		public static final int color_vip_title2 = 0x7f06009b;
		@ColorRes
		public static final int color_vip_toolbar_bg = 0x7f06009c;
		@ColorRes
		public static final int color_vip_yellow = 0x7f06009d;
		@ColorRes
		public static final int color_vip_yellow_two = 0x7f06009e;
		@ColorRes
		public static final int color_white_12 = 0x7f06009f;
		@ColorRes
		public static final int color_white_88 = 0x7f0600a0;
		@ColorRes
		public static final int colorwhite = 0x7f0600a1;
		@ColorRes
		public static final int comment_user_black = 0x7f0600a2;
		@ColorRes
		public static final int content_background_color = 0x7f0600a3;
		@ColorRes
		public static final int content_background_color_old = 0x7f0600a4;
		@ColorRes
		public static final int course_choosed = 0x7f0600a5;
		@ColorRes
		public static final int course_choosed_txt = 0x7f0600a6;
		@ColorRes
		public static final int course_unchoose = 0x7f0600a7;
		@ColorRes
		public static final int course_unchoose_txt = 0x7f0600a8;
		@ColorRes
		public static final int cut_off_line_color = 0x7f0600a9;
		@ColorRes
		public static final int dark_gray = 0x7f0600aa;
		@ColorRes
		public static final int default_shadow_color = 0x7f0600ab;
		@ColorRes
		public static final int desc_gray = 0x7f0600ac;
		@ColorRes
		public static final int design_bottom_navigation_shadow_color = 0x7f0600ad;
		@ColorRes
		public static final int design_error = 0x7f0600ae;
		@ColorRes
		public static final int design_fab_shadow_end_color = 0x7f0600af;
		@ColorRes
		public static final int design_fab_shadow_mid_color = 0x7f0600b0;
		@ColorRes
		public static final int design_fab_shadow_start_color = 0x7f0600b1;
		@ColorRes
		public static final int design_fab_stroke_end_inner_color = 0x7f0600b2;
		@ColorRes
		public static final int design_fab_stroke_end_outer_color = 0x7f0600b3;
		@ColorRes
		public static final int design_fab_stroke_top_inner_color = 0x7f0600b4;
		@ColorRes
		public static final int design_fab_stroke_top_outer_color = 0x7f0600b5;
		@ColorRes
		public static final int design_snackbar_background_color = 0x7f0600b6;
		@ColorRes
		public static final int design_tint_password_toggle = 0x7f0600b7;
		@ColorRes
		public static final int dialog_button_color_selector = 0x7f0600b8;
		@ColorRes
		public static final int dialog_line_color = 0x7f0600b9;
		@ColorRes
		public static final int dim_foreground_disabled_material_dark = 0x7f0600ba;
		@ColorRes
		public static final int dim_foreground_disabled_material_light = 0x7f0600bb;
		@ColorRes
		public static final int dim_foreground_material_dark = 0x7f0600bc;
		@ColorRes
		public static final int dim_foreground_material_light = 0x7f0600bd;
		@ColorRes
		public static final int divider_gray = 0x7f0600be;
		@ColorRes
		public static final int diy_complete_title1 = 0x7f0600bf;
		@ColorRes
		public static final int diy_complete_title2 = 0x7f0600c0;
		@ColorRes
		public static final int diy_select_color = 0x7f0600c1;
		@ColorRes
		public static final int dkplayer_background_color = 0x7f0600c2;
		@ColorRes
		public static final int dkplayer_theme_color = 0x7f0600c3;
		@ColorRes
		public static final int dkplayer_theme_color_translucent = 0x7f0600c4;
		@ColorRes
		public static final int dream_gray = 0x7f0600c5;
		@ColorRes
		public static final int dream_tree_background = 0x7f0600c6;
		@ColorRes
		public static final int dynamic_btn_gray = 0x7f0600c7;
		@ColorRes
		public static final int earn_coin_yellow = 0x7f0600c8;
		@ColorRes
		public static final int edit_hint_color = 0x7f0600c9;
		@ColorRes
		public static final int edit_input_username_color = 0x7f0600ca;
		@ColorRes
		public static final int ellipse_paint_color = 0x7f0600cb;
		@ColorRes
		public static final int error_color_material = 0x7f0600cc;
		@ColorRes
		public static final int exam_color = 0x7f0600cd;
		@ColorRes
		public static final int exo_edit_mode_background_color = 0x7f0600ce;
		@ColorRes
		public static final int exo_error_message_background_color = 0x7f0600cf;
		@ColorRes
		public static final int expirationReminderDialog_yellow = 0x7f0600d0;
		@ColorRes
		public static final int fade_blue_end = 0x7f0600d1;
		@ColorRes
		public static final int fade_blue_start = 0x7f0600d2;
		@ColorRes
		public static final int fade_pink_end = 0x7f0600d3;
		@ColorRes
		public static final int fade_pink_start = 0x7f0600d4;
		@ColorRes
		public static final int foreground_material_dark = 0x7f0600d5;
		@ColorRes
		public static final int foreground_material_light = 0x7f0600d6;
		@ColorRes
		public static final int frame_line_new = 0x7f0600d7;
		@ColorRes
		public static final int free = 0x7f0600d8;
		@ColorRes
		public static final int gallery_bg = 0x7f0600d9;
		@ColorRes
		public static final int grade_choosed_txt = 0x7f0600da;
		@ColorRes
		public static final int grade_unchoose = 0x7f0600db;
		@ColorRes
		public static final int gray = 0x7f0600dc;
		@ColorRes
		public static final int gray1 = 0x7f0600dd;
		@ColorRes
		public static final int gray_color_333333 = 0x7f0600de;
		@ColorRes
		public static final int gray_color_3f3f3f = 0x7f0600df;
		@ColorRes
		public static final int gray_color_4A4A4A = 0x7f0600e0;
		@ColorRes
		public static final int gray_color_606060 = 0x7f0600e1;
		@ColorRes
		public static final int gray_color_666666 = 0x7f0600e2;
		@ColorRes
		public static final int gray_color_999999 = 0x7f0600e3;
		@ColorRes
		public static final int gray_color_9B9B9B = 0x7f0600e4;
		@ColorRes
		public static final int gray_color_E6333333 = 0x7f0600e5;
		@ColorRes
		public static final int gray_color_F6C443 = 0x7f0600e6;
		@ColorRes
		public static final int gray_color_e5e5e5 = 0x7f0600e7;
		@ColorRes
		public static final int gray_dialog_background = 0x7f0600e8;
		@ColorRes
		public static final int gray_dream_circle_text = 0x7f0600e9;
		@ColorRes
		public static final int gray_edt_search_hint = 0x7f0600ea;
		@ColorRes
		public static final int gray_light = 0x7f0600eb;
		@ColorRes
		public static final int gray_line = 0x7f0600ec;
		@ColorRes
		public static final int gray_search_bg = 0x7f0600ed;
		@ColorRes
		public static final int gray_tv_tip_keyword = 0x7f0600ee;
		@ColorRes
		public static final int gray_white = 0x7f0600ef;
		@ColorRes
		public static final int green_1 = 0x7f0600f0;
		@ColorRes
		public static final int green_2 = 0x7f0600f1;
		@ColorRes
		public static final int green_93D75C = 0x7f0600f2;
		@ColorRes
		public static final int green_dark = 0x7f0600f3;
		@ColorRes
		public static final int green_dialog_line = 0x7f0600f4;
		@ColorRes
		public static final int green_diy = 0x7f0600f5;
		@ColorRes
		public static final int green_light = 0x7f0600f6;
		@ColorRes
		public static final int green_light_press = 0x7f0600f7;
		@ColorRes
		public static final int green_regist = 0x7f0600f8;
		@ColorRes
		public static final int highlighted_text_material_dark = 0x7f0600f9;
		@ColorRes
		public static final int highlighted_text_material_light = 0x7f0600fa;
		@ColorRes
		public static final int hint_color = 0x7f0600fb;
		@ColorRes
		public static final int hint_foreground_material_dark = 0x7f0600fc;
		@ColorRes
		public static final int hint_foreground_material_light = 0x7f0600fd;
		@ColorRes
		public static final int identifying_code_color = 0x7f0600fe;
		@ColorRes
		public static final int identifying_color = 0x7f0600ff;
		@ColorRes
		public static final int image_show_tab_color = 0x7f060100;
		@ColorRes
		public static final int invite_coin_text_color = 0x7f060101;
		@ColorRes
		public static final int jump_color = 0x7f060102;
		@ColorRes
		public static final int label_color = 0x7f060103;
		@ColorRes
		public static final int letter_media_bg = 0x7f060104;
		@ColorRes
		public static final int light_blue = 0x7f060105;
		@ColorRes
		public static final int light_gray = 0x7f060106;
		@ColorRes
		public static final int light_green = 0x7f060107;
		@ColorRes
		public static final int light_red = 0x7f060108;
		@ColorRes
		public static final int light_seek_bar_blue = 0x7f060109;
		@ColorRes
		public static final int line_color = 0x7f06010a;
		@ColorRes
		public static final int line_color_1 = 0x7f06010b;
		@ColorRes
		public static final int line_gray = 0x7f06010c;
		@ColorRes
		public static final int loading_background_color = 0x7f06010d;
		@ColorRes
		public static final int loading_color = 0x7f06010e;
		@ColorRes
		public static final int login_regist_line = 0x7f06010f;
		@ColorRes
		public static final int login_user_color = 0x7f060110;
		@ColorRes
		public static final int login_user_color2 = 0x7f060111;
		@ColorRes
		public static final int main_background = 0x7f060112;
		@ColorRes
		public static final int main_blue = 0x7f060113;
		@ColorRes
		public static final int marker_bottom_default_bg = 0x7f060114;
		@ColorRes
		public static final int material_blue_grey_800 = 0x7f060115;
		@ColorRes
		public static final int material_blue_grey_900 = 0x7f060116;
		@ColorRes
		public static final int material_blue_grey_950 = 0x7f060117;
		@ColorRes
		public static final int material_deep_teal_200 = 0x7f060118;
		@ColorRes
		public static final int material_deep_teal_500 = 0x7f060119;
		@ColorRes
		public static final int material_grey_100 = 0x7f06011a;
		@ColorRes
		public static final int material_grey_300 = 0x7f06011b;
		@ColorRes
		public static final int material_grey_50 = 0x7f06011c;
		@ColorRes
		public static final int material_grey_600 = 0x7f06011d;
		@ColorRes
		public static final int material_grey_800 = 0x7f06011e;
		@ColorRes
		public static final int material_grey_850 = 0x7f06011f;
		@ColorRes
		public static final int material_grey_900 = 0x7f060120;
		@ColorRes
		public static final int md_btn_selected = 0x7f060121;
		@ColorRes
		public static final int md_btn_selected_dark = 0x7f060122;
		@ColorRes
		public static final int md_divider_black = 0x7f060123;
		@ColorRes
		public static final int md_divider_white = 0x7f060124;
		@ColorRes
		public static final int md_edittext_error = 0x7f060125;
		@ColorRes
		public static final int md_material_blue_600 = 0x7f060126;
		@ColorRes
		public static final int md_material_blue_800 = 0x7f060127;
		@ColorRes
		public static final int mine_background = 0x7f060128;
		@ColorRes
		public static final int mis_actionbar_color = 0x7f060129;
		@ColorRes
		public static final int mis_black = 0x7f06012a;
		@ColorRes
		public static final int mis_black_1 = 0x7f06012b;
		@ColorRes
		public static final int mis_black_alpha_60 = 0x7f06012c;
		@ColorRes
		public static final int mis_blue = 0x7f06012d;
		@ColorRes
		public static final int mis_blue_end = 0x7f06012e;
		@ColorRes
		public static final int mis_blue_start = 0x7f06012f;
		@ColorRes
		public static final int mis_camera_bg = 0x7f060130;
		@ColorRes
		public static final int mis_colorPrimary = 0x7f060131;
		@ColorRes
		public static final int mis_default_text_color = 0x7f060132;
		@ColorRes
		public static final int mis_folder_text_color = 0x7f060133;
		@ColorRes
		public static final int mis_gray = 0x7f060134;
		@ColorRes
		public static final int mis_send_green = 0x7f060135;
		@ColorRes
		public static final int mis_white = 0x7f060136;
		@ColorRes
		public static final int my_knowledge_tree_bac = 0x7f060137;
		@ColorRes
		public static final int nav_font_color = 0x7f060138;
		@ColorRes
		public static final int net_error_color = 0x7f060139;
		@ColorRes
		public static final int new_green_00c5cf = 0x7f06013a;
		@ColorRes
		public static final int no_book_color = 0x7f06013b;
		@ColorRes
		public static final int notification_action_color_filter = 0x7f06013c;
		@ColorRes
		public static final int notification_icon_bg_color = 0x7f06013d;
		@ColorRes
		public static final int notification_material_background_media_default_color = 0x7f06013e;
		/**
		 * orange is 0x7f06013f (319), while Orange is 0x7f060003. Java keeps them as two fields
		 * with two values.
		 */
		@ColorRes
		public static final int orange = 0x7f06013f;
		/**
		 * pass_through_color ends the hex run at 0x7f060140 (320).
		 */
		@ColorRes
		public static final int pass_through_color = 0x7f060140;

        /**
         * plan_text_color is 2131099969. Minus 2131099648 (which is 0x7f060000) that leaves 321,
         * so it is 0x7f060141, one above pass_through_color.
         */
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
         * red is 2131099990, entry 342 (0x156). red_1 to red_4 follow at 343 to 346.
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
         * transparent is 2131100070, entry 422 (0x1a6), so it is 0x7f0601a6. As with Blue, the int
         * is an id and must be resolved to get the colour.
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
         * white is 2131100089, entry 441 (0x1b9).
         */
        @ColorRes
        public static final int white = 2131100089;
        @ColorRes
        public static final int white_100 = 2131100090;
        /**
         * white_20 is entry 443 and white_7 is entry 445, with white_70 at 446. The suffixes
         * follow text order, not numeric order.
         */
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
         * write_comment_bg ends the class at 2131100098, entry 450 (0x1c2). 450 entries over 450
         * fields means no gap.
         */
        @ColorRes
        public static final int write_comment_bg = 2131100098;
  }

  /**
   * Attribute ids with type byte 0x04, entries 1 to 491, each one apart. Decimal covers 1 to 179
   * and hex covers 180 to 491. An attr id names an attribute, not its value: reading a themed
   * value goes through Theme.resolveAttribute or a TypedArray.
   */
  public static final class attr {

        /**
         * 2130968577 minus 2130968576 (which is 0x7f040000) is 1, so Inside_Interval is
         * 0x7f040001.
         */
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
         * alpha is 2130968627, entry 51, so it is 0x7f040033. The drawable of the same name is
         * 0x7f09006e.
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
        /**
         * background is 2130968640, entry 64 (0x40).
         */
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
        /**
         * color is 2130968714 (0x7f04008a) and colorAccent is one above at 0x8b. Both sit in the
         * attr class and are unrelated to R2.color fields.
         */
        @AttrRes
        public static final int color = 2130968714;
        @AttrRes
        public static final int colorAccent = 2130968715;
        @AttrRes
        public static final int colorBackgroundFloating = 2130968716;
        @AttrRes
        public static final int colorButtonNormal = 2130968717;
        /**
         * colorControlActivated is 2130968718, entry 142 (0x8e). R2.color.colorControlActivated is
         * 0x7f06005e.
         */
        @AttrRes
        public static final int colorControlActivated = 2130968718;
        @AttrRes
        public static final int colorControlHighlight = 2130968719;
        @AttrRes
        public static final int colorControlNormal = 2130968720;
        @AttrRes
        public static final int colorError = 2130968721;
        /**
         * colorPrimary is 2130968722, entry 146 (0x92). R2.color.colorPrimary is 0x7f060060.
         */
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
        /**
         * content is 2130968728, entry 152 (0x98), which is distinct from R2.id.content at
         * 0x7f0c01ab.
         */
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
         * dialogTheme ends the decimal run at 2130968755, entry 179 (0xb3).
         */
        @AttrRes
        public static final int dialogTheme = 2130968755;
    /**
     * direction is 0x7f0400b4 (180), one above dialogTheme. From here each value sits on its own
     * line, which does not change the field.
     */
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
        /**
         * fill is 0x7f0400ed (237). The id of the same name is 0x7f0c0258.
         */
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
        /**
         * icon is 0x7f04010a (266), and R2.id.icon is 0x7f0c033a.
         */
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
        /**
         * image is 0x7f04010e (270), and R2.id.image is 0x7f0c0344.
         */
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
        /**
         * indicator is 0x7f040113 (275), and R2.id.indicator is 0x7f0c0369.
         */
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
        /**
         * layout_constraintTop_toBottomOf is 0x7f040150 (336). It follows
         * layout_constraintTop_creator at 0x14f, like the rest of this group.
         */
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
        @AttrRes
        public static final int lottie_autoPlay
                       = 0x7f040184;
        @AttrRes
        public static final int lottie_colorFilter
                    = 0x7f040185;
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
        /**
         * md_reduce_padding_no_title_no_buttons is 0x7f0401ae (430).
         */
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
         * preserveIconSpacing ends the class at 0x7f0401eb (491). 491 minus 180 plus one is 312,
         * the number of hex fields starting at direction.
         */
        @AttrRes
        public static final int preserveIconSpacing
= 0x7f0401eb;
  }

  /**
   * Boolean resource ids with type byte 0x05. There are nine fields, entries 1 to 9, each one
   * apart.
   */
  public static final class bool {

        /**
         * 2131034113 minus 2131034112 (which is 0x7f050000) is 1, so abc_action_bar_embed_tabs is
         * 0x7f050001.
         */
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
         * md_is_tablet is 2131034121, entry 9 (0x7f050009). The int is never zero and so says
         * nothing true or false; the flag itself is read with
         * getResources().getBoolean(R2.bool.md_is_tablet).
         */
        @BoolRes
        public static final int md_is_tablet = 2131034121;
  }
}
