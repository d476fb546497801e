package com.syviria.bookhome;

/**
 * Holds compile-time int constants, one nested class per resource type. Every value follows
 * Android's 0xPPTTEEEE resource ID layout: a package byte, a type byte, then a 16-bit entry index.
 * Each field is static final and set from a literal, so javac copies the number into every class
 * that reads it. Changing a value here therefore does nothing for classes already compiled against
 * the old number until they are rebuilt too. Being constant expressions is also what lets these
 * fields appear as annotation arguments and as switch case labels, where a non-constant field is
 * rejected.
 */
public final class R2 {
	/**
	 * Each field here is the ID of an integer resource, not the integer itself.
	 * abc_config_activityDefaultDur holds 2131558401, which is not a duration. Read the configured
	 * value through Resources.getInteger, which also picks the variant for the current device
	 * configuration.
	 */
	public static final class integer {
		@android.support.annotation.IntegerRes
		public static final int abc_config_activityDefaultDur = 2131558401;
		@android.support.annotation.IntegerRes
		public static final int abc_config_activityShortDur = 2131558402;
		@android.support.annotation.IntegerRes
		public static final int abc_max_action_buttons = 2131558403;
		@android.support.annotation.IntegerRes
		public static final int app_bar_elevation_anim_duration = 2131558404;
		@android.support.annotation.IntegerRes
		public static final int block_canary_max_stored_count = 2131558405;
		@android.support.annotation.IntegerRes
		public static final int bottom_sheet_slide_duration = 2131558406;
		@android.support.annotation.IntegerRes
		public static final int cancel_button_image_alpha = 2131558407;
		@android.support.annotation.IntegerRes
		public static final int config_tooltipAnimTime = 2131558408;
		@android.support.annotation.IntegerRes
		public static final int design_snackbar_text_max_lines = 2131558409;
		@android.support.annotation.IntegerRes
		public static final int duration_time = 2131558410;
		@android.support.annotation.IntegerRes
		public static final int half_duration_time = 2131558411;
		@android.support.annotation.IntegerRes
		public static final int hide_password_duration = 2131558412;
		@android.support.annotation.IntegerRes
		public static final int show_password_duration = 2131558413;
		/**
		 * This is the last entry of this type. 2131558414 - 2131558401 = 13, so the fourteen
		 * fields run from entry 0x0001 to 0x000E in steps of 1, in name order. Neighbouring values
		 * leave no free slot between them, so a number here is only meaningful next to the names
		 * it was built with. Where a lasting key is needed in storage or on the wire, keep the
		 * name rather than the number.
		 */
		@android.support.annotation.IntegerRes
		public static final int status_bar_notification_info_maxnum = 2131558414;
	}
	/**
	 * These are IDs of string resources. Resolve them at run time with getString or getText, which
	 * return the text for the active locale and configuration.
	 */
	public static final class string {
		@android.support.annotation.StringRes
		public static final int str_commit_info_failed = 2132084416;
		@android.support.annotation.StringRes
		public static final int str_delete = 2132084417;
		@android.support.annotation.StringRes
		public static final int str_delete_cancel = 2132084418;
		@android.support.annotation.StringRes
		public static final int str_delete_content2 = 2132084419;
		@android.support.annotation.StringRes
		public static final int str_delete_ok = 2132084420;
		@android.support.annotation.StringRes
		public static final int str_delete_phone_with_currentaccoount = 2132084421;
		@android.support.annotation.StringRes
		public static final int str_dianzan = 2132084422;
		@android.support.annotation.StringRes
		public static final int str_discriminate_picture = 2132084423;
		@android.support.annotation.StringRes
		public static final int str_dream_group = 2132084424;
		@android.support.annotation.StringRes
		public static final int str_error_input_empty = 2132084425;
		@android.support.annotation.StringRes
		public static final int str_feedback_success = 2132084426;
		@android.support.annotation.StringRes
		public static final int str_finish_accuracy = 2132084427;
		@android.support.annotation.StringRes
		public static final int str_finish_speed = 2132084428;
		@android.support.annotation.StringRes
		public static final int str_inLogin = 2132084429;
		@android.support.annotation.StringRes
		public static final int str_inRegist = 2132084430;
		@android.support.annotation.StringRes
		public static final int str_input_phone_bind = 2132084431;
		@android.support.annotation.StringRes
		public static final int str_input_phone_bind_new = 2132084432;
		@android.support.annotation.StringRes
		public static final int str_join = 2132084433;
		@android.support.annotation.StringRes
		public static final int str_login_failed = 2132084434;
		@android.support.annotation.StringRes
		public static final int str_more_topic = 2132084435;
		@android.support.annotation.StringRes
		public static final int str_my_knowledge_tree = 2132084436;
		@android.support.annotation.StringRes
		public static final int str_my_knowledge_tree_fb = 2132084437;
		@android.support.annotation.StringRes
		public static final int str_net_error = 2132084438;
		@android.support.annotation.StringRes
		public static final int str_permission_camera = 2132084439;
		@android.support.annotation.StringRes
		public static final int str_permission_info = 2132084440;
		@android.support.annotation.StringRes
		public static final int str_permission_micro = 2132084441;
		@android.support.annotation.StringRes
		public static final int str_permission_next = 2132084442;
		@android.support.annotation.StringRes
		public static final int str_permission_store = 2132084443;
		@android.support.annotation.StringRes
		public static final int str_publish = 2132084444;
		@android.support.annotation.StringRes
		public static final int str_publish_dynamic = 2132084445;
		@android.support.annotation.StringRes
		public static final int str_re_bind = 2132084446;
		@android.support.annotation.StringRes
		public static final int str_receive_new_message = 2132084447;
		@android.support.annotation.StringRes
		public static final int str_register_failed = 2132084448;
		@android.support.annotation.StringRes
		public static final int str_remove_bind = 2132084449;
		@android.support.annotation.StringRes
		public static final int str_reset_pwd = 2132084450;
		@android.support.annotation.StringRes
		public static final int str_revise_pwd_faild = 2132084451;
		@android.support.annotation.StringRes
		public static final int str_say_sth = 2132084452;
		@android.support.annotation.StringRes
		public static final int str_set_login_pwd = 2132084453;
		@android.support.annotation.StringRes
		public static final int str_set_pwd_failed = 2132084454;
		@android.support.annotation.StringRes
		public static final int str_set_pwd_success = 2132084455;
		@android.support.annotation.StringRes
		public static final int str_signed_failed = 2132084456;
		@android.support.annotation.StringRes
		public static final int str_start_publish = 2132084457;
		@android.support.annotation.StringRes
		public static final int str_start_transmit = 2132084458;
		@android.support.annotation.StringRes
		public static final int str_stop = 2132084459;
		@android.support.annotation.StringRes
		public static final int str_tishi_knowledge_tree = 2132084460;
		@android.support.annotation.StringRes
		public static final int str_topic_page = 2132084461;
		@android.support.annotation.StringRes
		public static final int str_transmit = 2132084462;
		@android.support.annotation.StringRes
		public static final int str_transmit_title = 2132084463;
		@android.support.annotation.StringRes
		public static final int str_under_cause = 2132084464;
		/**
		 * Names are ordered by character code, not by words. "str_" sorts before "stre" because
		 * '_' (0x5F) is lower than 'e' (0x65). That is why every str_ field comes before
		 * street_view_data, and each value grows by 1 along that order.
		 */
		@android.support.annotation.StringRes
		public static final int street_view_data = 2132084465;
		@android.support.annotation.StringRes
		public static final int string_99_plus = 2132084466;
		@android.support.annotation.StringRes
		public static final int subject = 2132084467;
		@android.support.annotation.StringRes
		public static final int sure_buy_this_tool = 2132084468;
		@android.support.annotation.StringRes
		public static final int sure_mxb_to_buy = 2132084469;
		@android.support.annotation.StringRes
		public static final int sure_mxz_to_buy = 2132084470;
		@android.support.annotation.StringRes
		public static final int sure_mxz_to_mxb = 2132084471;
		@android.support.annotation.StringRes
		public static final int sure_to_delete_dynamic_comment = 2132084472;
		@android.support.annotation.StringRes
		public static final int sure_to_exchange = 2132084473;
		@android.support.annotation.StringRes
		public static final int surplus_times = 2132084474;
		@android.support.annotation.StringRes
		public static final int switch_account_1 = 2132084475;
		@android.support.annotation.StringRes
		public static final int switch_account_2 = 2132084476;
		@android.support.annotation.StringRes
		public static final int system_notification = 2132084477;
		@android.support.annotation.StringRes
		public static final int tag_file_not_exist = 2132084478;
		@android.support.annotation.StringRes
		public static final int tag_info = 2132084479;
		@android.support.annotation.StringRes
		public static final int tag_info2 = 2132084480;
		@android.support.annotation.StringRes
		public static final int tag_list_res = 2132084481;
		@android.support.annotation.StringRes
		public static final int tag_no_empty = 2132084482;
		@android.support.annotation.StringRes
		public static final int tag_select = 2132084483;
		@android.support.annotation.StringRes
		public static final int tag_tip = 2132084484;
		@android.support.annotation.StringRes
		public static final int tag_title = 2132084485;
		@android.support.annotation.StringRes
		public static final int tag_title2 = 2132084486;
		@android.support.annotation.StringRes
		public static final int tag_title3 = 2132084487;
		@android.support.annotation.StringRes
		public static final int take_a_new_picture = 2132084488;
		@android.support.annotation.StringRes
		public static final int take_image_complete_message = 2132084489;
		@android.support.annotation.StringRes
		public static final int take_photo = 2132084490;
		@android.support.annotation.StringRes
		public static final int take_video_complete_message = 2132084491;
		@android.support.annotation.StringRes
		public static final int take_video_failure_message = 2132084492;
		@android.support.annotation.StringRes
		public static final int telephone_number = 2132084493;
		/**
		 * Uppercase letters sort before '_'. 'T' (0x54) is lower than '_' (0x5F), so tenThousand
		 * and tenThousand2 come ahead of ten_thousand_person_placeholder, and the IDs rise in that
		 * order.
		 */
		@android.support.annotation.StringRes
		public static final int tenThousand = 2132084494;
		@android.support.annotation.StringRes
		public static final int tenThousand2 = 2132084495;
		@android.support.annotation.StringRes
		public static final int ten_thousand_person_placeholder = 2132084496;
		@android.support.annotation.StringRes
		public static final int ten_thousand_times_placeholder = 2132084497;
		@android.support.annotation.StringRes
		public static final int test_failed = 2132084498;
		@android.support.annotation.StringRes
		public static final int test_num = 2132084499;
		@android.support.annotation.StringRes
		public static final int test_result = 2132084500;
		@android.support.annotation.StringRes
		public static final int text_have_sign = 2132084501;
		@android.support.annotation.StringRes
		public static final int text_item = 2132084502;
		@android.support.annotation.StringRes
		public static final int text_sign = 2132084503;
		@android.support.annotation.StringRes
		public static final int text_string = 2132084504;
		@android.support.annotation.StringRes
		public static final int thanks_commit_message = 2132084505;
		@android.support.annotation.StringRes
		public static final int the_long_the_more = 2132084506;
		@android.support.annotation.StringRes
		public static final int this_topic_have_not_dynamic = 2132084507;
		@android.support.annotation.StringRes
		public static final int this_topic_is_delete = 2132084508;
		@android.support.annotation.StringRes
		public static final int three_days_ago = 2132084509;
		@android.support.annotation.StringRes
		public static final int through_user_text = 2132084510;
		@android.support.annotation.StringRes
		public static final int time = 2132084511;
		@android.support.annotation.StringRes
		public static final int times = 2132084512;
		@android.support.annotation.StringRes
		public static final int times_placeholder = 2132084513;
		@android.support.annotation.StringRes
		public static final int tingsheng_shitu = 2132084514;
		@android.support.annotation.StringRes
		public static final int tip = 2132084515;
		@android.support.annotation.StringRes
		public static final int tip_1 = 2132084516;
		@android.support.annotation.StringRes
		public static final int tip_2 = 2132084517;
		@android.support.annotation.StringRes
		public static final int tip_3 = 2132084518;
		@android.support.annotation.StringRes
		public static final int tip_4 = 2132084519;
		@android.support.annotation.StringRes
		public static final int tip_4d_dabaike_download = 2132084520;
		@android.support.annotation.StringRes
		public static final int tip_4d_draw_download = 2132084521;
		@android.support.annotation.StringRes
		public static final int tip_4d_puzzle_download = 2132084522;
		@android.support.annotation.StringRes
		public static final int tip_5 = 2132084523;
		@android.support.annotation.StringRes
		public static final int tip_delete_book = 2132084524;
		@android.support.annotation.StringRes
		public static final int tip_no_books = 2132084525;
		@android.support.annotation.StringRes
		public static final int tip_normal_download = 2132084526;
		@android.support.annotation.StringRes
		public static final int tips_coupons = 2132084527;
		@android.support.annotation.StringRes
		public static final int title_activity_listview = 2132084528;
		@android.support.annotation.StringRes
		public static final int title_activity_login = 2132084529;
		@android.support.annotation.StringRes
		public static final int title_activity_main = 2132084530;
		@android.support.annotation.StringRes
		public static final int title_activity_message_details_push = 2132084531;
		@android.support.annotation.StringRes
		public static final int title_activity_recommend = 2132084532;
		@android.support.annotation.StringRes
		public static final int title_activity_regist = 2132084533;
		@android.support.annotation.StringRes
		public static final int title_activity_share_vedio = 2132084534;
		@android.support.annotation.StringRes
		public static final int title_activity_users_select = 2132084535;
		@android.support.annotation.StringRes
		public static final int title_dialog = 2132084536;
		@android.support.annotation.StringRes
		public static final int title_dialog_tips = 2132084537;
		@android.support.annotation.StringRes
		public static final int title_settings = 2132084538;
		@android.support.annotation.StringRes
		public static final int tm = 2132084539;
		@android.support.annotation.StringRes
		public static final int to_bind_phone = 2132084540;
		@android.support.annotation.StringRes
		public static final int to_expand_hint = 2132084541;
		@android.support.annotation.StringRes
		public static final int to_experience = 2132084542;
		@android.support.annotation.StringRes
		public static final int to_make_book = 2132084543;
		@android.support.annotation.StringRes
		public static final int to_see_unlock_price = 2132084544;
		@android.support.annotation.StringRes
		public static final int to_shrink_hint = 2132084545;
		@android.support.annotation.StringRes
		public static final int tool_srore = 2132084546;
		@android.support.annotation.StringRes
		public static final int topic_message = 2132084547;
		@android.support.annotation.StringRes
		public static final int topic_share = 2132084548;
		@android.support.annotation.StringRes
		public static final int topupGift = 2132084549;
		@android.support.annotation.StringRes
		public static final int total_books_2 = 2132084550;
		@android.support.annotation.StringRes
		public static final int total_message = 2132084551;
		@android.support.annotation.StringRes
		public static final int total_reply_content = 2132084552;
		@android.support.annotation.StringRes
		public static final int tourist = 2132084553;
		@android.support.annotation.StringRes
		public static final int transmit_dynamic_success = 2132084554;
		@android.support.annotation.StringRes
		public static final int transpond_content = 2132084555;
		@android.support.annotation.StringRes
		public static final int trestle_desc_1 = 2132084556;
		@android.support.annotation.StringRes
		public static final int trestle_desc_2 = 2132084557;
		@android.support.annotation.StringRes
		public static final int trestle_desc_3 = 2132084558;
		@android.support.annotation.StringRes
		public static final int try_book_page = 2132084559;
		@android.support.annotation.StringRes
		public static final int tv_choose_other_tag = 2132084560;
		@android.support.annotation.StringRes
		public static final int tv_face_tip = 2132084561;
		@android.support.annotation.StringRes
		public static final int tv_face_tip2 = 2132084562;
		@android.support.annotation.StringRes
		public static final int tv_my_attention = 2132084563;
		@android.support.annotation.StringRes
		public static final int tv_no_attention = 2132084564;
		@android.support.annotation.StringRes
		public static final int unbind_success = 2132084565;
		@android.support.annotation.StringRes
		public static final int under_cause = 2132084566;
		@android.support.annotation.StringRes
		public static final int unity_scan_tip = 2132084567;
		@android.support.annotation.StringRes
		public static final int unknown = 2132084568;
		@android.support.annotation.StringRes
		public static final int unload = 2132084569;
		@android.support.annotation.StringRes
		public static final int unload_book = 2132084570;
		@android.support.annotation.StringRes
		public static final int unlock_not_matching = 2132084571;
		@android.support.annotation.StringRes
		public static final int unlock_tip = 2132084572;
		@android.support.annotation.StringRes
		public static final int unlogin_text = 2132084573;
		@android.support.annotation.StringRes
		public static final int update = 2132084574;
		@android.support.annotation.StringRes
		public static final int update_book = 2132084575;
		@android.support.annotation.StringRes
		public static final int update_book_info = 2132084576;
		@android.support.annotation.StringRes
		public static final int update_coin = 2132084577;
		@android.support.annotation.StringRes
		public static final int update_later = 2132084578;
		@android.support.annotation.StringRes
		public static final int update_message = 2132084579;
		@android.support.annotation.StringRes
		public static final int update_now = 2132084580;
		@android.support.annotation.StringRes
		public static final int update_version = 2132084581;
		@android.support.annotation.StringRes
		public static final int upgrade_now = 2132084582;
		@android.support.annotation.StringRes
		public static final int upload = 2132084583;
		@android.support.annotation.StringRes
		public static final int upload_after_login = 2132084584;
		@android.support.annotation.StringRes
		public static final int upload_cancel = 2132084585;
		@android.support.annotation.StringRes
		public static final int upload_content_cancel = 2132084586;
		@android.support.annotation.StringRes
		public static final int upload_continue = 2132084587;
		@android.support.annotation.StringRes
		public static final int upload_pause = 2132084588;
		@android.support.annotation.StringRes
		public static final int upload_protocol = 2132084589;
		@android.support.annotation.StringRes
		public static final int upload_represent_agree = 2132084590;
		@android.support.annotation.StringRes
		public static final int url_error = 2132084591;
		/**
		 * Three rules meet here. A shorter prefix comes first, so use precedes useLess. 'L' (0x4C)
		 * sorts before '_' (0x5F), so useLess precedes use_coupons. 'r' (0x72) sorts after '_', so
		 * userOrpwdIsWong follows use_state. The values run 2132084592, 2132084593, then on
		 * through use_coupons at 2132084594.
		 */
		@android.support.annotation.StringRes
		public static final int use = 2132084592;
		@android.support.annotation.StringRes
		public static final int useLess = 2132084593;
		@android.support.annotation.StringRes
		public static final int use_coupons = 2132084594;
		@android.support.annotation.StringRes
		public static final int use_coupons_two = 2132084595;
		@android.support.annotation.StringRes
		public static final int use_state = 2132084596;
		@android.support.annotation.StringRes
		public static final int userOrpwdIsWong = 2132084597;
		@android.support.annotation.StringRes
		public static final int user_comment = 2132084598;
		@android.support.annotation.StringRes
		public static final int user_dynamic = 2132084599;
		@android.support.annotation.StringRes
		public static final int user_icon_download_failed = 2132084600;
		@android.support.annotation.StringRes
		public static final int user_protocol = 2132084601;
		@android.support.annotation.StringRes
		public static final int username = 2132084602;
		@android.support.annotation.StringRes
		public static final int vedio_error = 2132084603;
		@android.support.annotation.StringRes
		public static final int video_creating_info = 2132084604;
		@android.support.annotation.StringRes
		public static final int video_message = 2132084605;
		@android.support.annotation.StringRes
		public static final int vip = 2132084606;
		@android.support.annotation.StringRes
		public static final int vip_be_left_day = 2132084607;
		@android.support.annotation.StringRes
		public static final int vip_book_detail_open_up = 2132084608;
		@android.support.annotation.StringRes
		public static final int vip_book_detail_over_time = 2132084609;
		@android.support.annotation.StringRes
		public static final int vip_book_detail_renew = 2132084610;
		@android.support.annotation.StringRes
		public static final int vip_book_downloading = 2132084611;
		@android.support.annotation.StringRes
		public static final int vip_book_free = 2132084612;
		@android.support.annotation.StringRes
		public static final int vip_book_store = 2132084613;
		@android.support.annotation.StringRes
		public static final int vip_book_title = 2132084614;
		@android.support.annotation.StringRes
		public static final int vip_give_content = 2132084615;
		@android.support.annotation.StringRes
		public static final int vip_one_month = 2132084616;
		@android.support.annotation.StringRes
		public static final int vip_one_year = 2132084617;
		@android.support.annotation.StringRes
		public static final int vip_open_over_time = 2132084618;
		@android.support.annotation.StringRes
		public static final int vip_open_up = 2132084619;
		@android.support.annotation.StringRes
		public static final int vip_open_up_description = 2132084620;
		@android.support.annotation.StringRes
		public static final int vip_pay_agree_one = 2132084621;
		@android.support.annotation.StringRes
		public static final int vip_pay_agree_two = 2132084622;
		@android.support.annotation.StringRes
		public static final int vip_pay_tip = 2132084623;
		@android.support.annotation.StringRes
		public static final int vip_re_new = 2132084624;
		@android.support.annotation.StringRes
		public static final int vip_read_free = 2132084625;
		@android.support.annotation.StringRes
		public static final int vip_receive = 2132084626;
		@android.support.annotation.StringRes
		public static final int vip_receive_day = 2132084627;
		@android.support.annotation.StringRes
		public static final int vip_receive_day_two = 2132084628;
		@android.support.annotation.StringRes
		public static final int vip_recharge_dialog_tip_five = 2132084629;
		@android.support.annotation.StringRes
		public static final int vip_recharge_dialog_tip_four = 2132084630;
		@android.support.annotation.StringRes
		public static final int vip_recharge_dialog_tip_one = 2132084631;
		@android.support.annotation.StringRes
		public static final int vip_recharge_dialog_tip_three = 2132084632;
		@android.support.annotation.StringRes
		public static final int vip_recharge_dialog_tip_two = 2132084633;
		@android.support.annotation.StringRes
		public static final int vip_sign_tip = 2132084634;
		@android.support.annotation.StringRes
		public static final int vip_sign_tip_two = 2132084635;
		@android.support.annotation.StringRes
		public static final int vip_three_month = 2132084636;
		@android.support.annotation.StringRes
		public static final int wait = 2132084637;
		@android.support.annotation.StringRes
		public static final int waiting_for_a_long_time = 2132084638;
		@android.support.annotation.StringRes
		public static final int wechat_login = 2132084639;
		@android.support.annotation.StringRes
		public static final int wechat_name = 2132084640;
		@android.support.annotation.StringRes
		public static final int wechat_tip = 2132084641;
		@android.support.annotation.StringRes
		public static final int weibo_login = 2132084642;
		@android.support.annotation.StringRes
		public static final int weixin_pay_failed = 2132084643;
		@android.support.annotation.StringRes
		public static final int weixin_pay_result = 2132084644;
		@android.support.annotation.StringRes
		public static final int weixin_pay_results = 2132084645;
		@android.support.annotation.StringRes
		public static final int weixin_uninstall = 2132084646;
		@android.support.annotation.StringRes
		public static final int whether_forget_password = 2132084647;
		@android.support.annotation.StringRes
		public static final int woman = 2132084648;
		@android.support.annotation.StringRes
		public static final int wonderful_comment = 2132084649;
		@android.support.annotation.StringRes
		public static final int words_of_advice = 2132084650;
		@android.support.annotation.StringRes
		public static final int working_time = 2132084651;
		@android.support.annotation.StringRes
		public static final int worng_share = 2132084652;
		@android.support.annotation.StringRes
		public static final int write_comment = 2132084653;
		@android.support.annotation.StringRes
		public static final int wu_xiao_parameter = 2132084654;
		@android.support.annotation.StringRes
		public static final int xhy_lesson_auth = 2132084655;
		@android.support.annotation.StringRes
		public static final int xhy_lesson_beizhu = 2132084656;
		@android.support.annotation.StringRes
		public static final int xhy_lesson_beizhu2 = 2132084657;
		@android.support.annotation.StringRes
		public static final int xhy_login_account = 2132084658;
		@android.support.annotation.StringRes
		public static final int xhy_login_account_tip = 2132084659;
		@android.support.annotation.StringRes
		public static final int xhy_login_btn = 2132084660;
		@android.support.annotation.StringRes
		public static final int xhy_login_pwd = 2132084661;
		@android.support.annotation.StringRes
		public static final int xhy_login_pwd_check = 2132084662;
		@android.support.annotation.StringRes
		public static final int xhy_login_pwd_tip = 2132084663;
		@android.support.annotation.StringRes
		public static final int xhy_login_xeyi = 2132084664;
		@android.support.annotation.StringRes
		public static final int xhy_login_xeyi2 = 2132084665;
		@android.support.annotation.StringRes
		public static final int xiajia = 2132084666;
		@android.support.annotation.StringRes
		public static final int xiao_meng_message = 2132084667;
		@android.support.annotation.StringRes
		public static final int xiaoban = 2132084668;
		@android.support.annotation.StringRes
		public static final int xiaomeng_text = 2132084669;
		@android.support.annotation.StringRes
		public static final int xiazai = 2132084670;
		@android.support.annotation.StringRes
		public static final int xieti_title = 2132084671;
		@android.support.annotation.StringRes
		public static final int yao_tip_content = 2132084672;
		@android.support.annotation.StringRes
		public static final int yao_tip_title = 2132084673;
		@android.support.annotation.StringRes
		public static final int year = 2132084674;
		@android.support.annotation.StringRes
		public static final int year_old = 2132084675;
		@android.support.annotation.StringRes
		public static final int year_text = 2132084676;
		@android.support.annotation.StringRes
		public static final int yesterday = 2132084677;
		@android.support.annotation.StringRes
		public static final int you_are_invited = 2132084678;
		@android.support.annotation.StringRes
		public static final int your_mail = 2132084679;
		@android.support.annotation.StringRes
		public static final int your_suggestion = 2132084680;
		@android.support.annotation.StringRes
		public static final int zan = 2132084681;
		@android.support.annotation.StringRes
		public static final int zan_content = 2132084682;
		@android.support.annotation.StringRes
		public static final int zan_count = 2132084683;
		@android.support.annotation.StringRes
		public static final int zan_message = 2132084684;
		@android.support.annotation.StringRes
		public static final int zhangdan = 2132084685;
		@android.support.annotation.StringRes
		public static final int zhi = 2132084686;
		@android.support.annotation.StringRes
		public static final int zhiguan_renzhi = 2132084687;
		@android.support.annotation.StringRes
		public static final int zip_text = 2132084688;
		@android.support.annotation.StringRes
		public static final int zixun_text = 2132084689;
		@android.support.annotation.StringRes
		public static final int zixun_text_two = 2132084690;
		@android.support.annotation.StringRes
		public static final int zone_has_pay = 2132084691;
		@android.support.annotation.StringRes
		public static final int zone_pay = 2132084692;
		@android.support.annotation.StringRes
		public static final int zone_pay_dialog_price = 2132084693;
		@android.support.annotation.StringRes
		public static final int zone_pay_dialog_price_average = 2132084694;
		@android.support.annotation.StringRes
		public static final int zone_pay_dialog_priceold = 2132084695;
		@android.support.annotation.StringRes
		public static final int zone_pay_dialog_success = 2132084696;
		@android.support.annotation.StringRes
		public static final int zone_pay_notyet_vip = 2132084697;
		@android.support.annotation.StringRes
		public static final int zone_pay_record = 2132084698;
		@android.support.annotation.StringRes
		public static final int zone_pay_record_new = 2132084699;
		/**
		 * This is the last string. 2132084700 - 2132084416 = 284, so the fields cover entries
		 * 0x06C0 through 0x07DC. That is 285 fields with no gaps, in character-code order of their
		 * names.
		 */
		@android.support.annotation.StringRes
		public static final int zone_pay_vip = 2132084700;
	}
	/**
	 * These are IDs for views and actions, the kind passed to findViewById or compared against a
	 * clicked item's ID. The same entry index in another nested class still gives a different
	 * number because the type byte differs. The first field here is 0x7F0C0001, while the first
	 * integer field is 0x7F0D0001. The two differ only in the type byte, 0x0C against 0x0D.
	 * Comparing an ID from this class with one from integer or string therefore never matches by
	 * accident, even when their low 16 bits are equal.
	 */
	public static final class id_2 {
		@android.support.annotation.IdRes
		public static final int __leak_canary_action = 2131492865;
		@android.support.annotation.IdRes
		public static final int __leak_canary_display_leak_failure = 2131492866;
		@android.support.annotation.IdRes
		public static final int __leak_canary_display_leak_list = 2131492867;
		@android.support.annotation.IdRes
		public static final int __leak_canary_row_connector = 2131492868;
		@android.support.annotation.IdRes
		public static final int __leak_canary_row_more = 2131492869;
		@android.support.annotation.IdRes
		public static final int __leak_canary_row_text = 2131492870;
		@android.support.annotation.IdRes
		public static final int __leak_canary_row_time = 2131492871;
		@android.support.annotation.IdRes
		public static final int ab_process_txt = 2131492872;
		@android.support.annotation.IdRes
		public static final int ab_seek_bar = 2131492873;
		@android.support.annotation.IdRes
		public static final int about_app_name = 2131492874;
		/**
		 * "ac_" sorts before "act" because '_' (0x5F) is lower than 't' (0x74). That is why
		 * ac_back through ac_top_view get smaller IDs than action0 and every action_ field.
		 */
		@android.support.annotation.IdRes
		public static final int ac_back = 2131492875;
		@android.support.annotation.IdRes
		public static final int ac_book_list_frame = 2131492876;
		@android.support.annotation.IdRes
		public static final int ac_classify_book_type = 2131492877;
		@android.support.annotation.IdRes
		public static final int ac_classify_book_type_select = 2131492878;
		@android.support.annotation.IdRes
		public static final int ac_close = 2131492879;
		@android.support.annotation.IdRes
		public static final int ac_commentComplete = 2131492880;
		@android.support.annotation.IdRes
		public static final int ac_commentEdit = 2131492881;
		@android.support.annotation.IdRes
		public static final int ac_commentLimit = 2131492882;
		@android.support.annotation.IdRes
		public static final int ac_top_view = 2131492883;
		/**
		 * '0' (0x30) sorts before '_' (0x5F), so action0 takes 2131492884 ahead of action_bar at
		 * 2131492885. Likewise action_fast comes before action_fast1 through action_fast4 because
		 * the shorter name is a prefix of the longer ones.
		 */
		@android.support.annotation.IdRes
		public static final int action0 = 2131492884;
		@android.support.annotation.IdRes
		public static final int action_bar = 2131492885;
		@android.support.annotation.IdRes
		public static final int action_bar_activity_content = 2131492886;
		@android.support.annotation.IdRes
		public static final int action_bar_container = 2131492887;
		@android.support.annotation.IdRes
		public static final int action_bar_root = 2131492888;
		@android.support.annotation.IdRes
		public static final int action_bar_spinner = 2131492889;
		@android.support.annotation.IdRes
		public static final int action_bar_subtitle = 2131492890;
		@android.support.annotation.IdRes
		public static final int action_bar_title = 2131492891;
		@android.support.annotation.IdRes
		public static final int action_container = 2131492892;
		@android.support.annotation.IdRes
		public static final int action_context_bar = 2131492893;
		@android.support.annotation.IdRes
		public static final int action_copy = 2131492894;
		@android.support.annotation.IdRes
		public static final int action_delete = 2131492895;
		@android.support.annotation.IdRes
		public static final int action_discriminate_picture = 2131492896;
		@android.support.annotation.IdRes
		public static final int action_divider = 2131492897;
		@android.support.annotation.IdRes
		public static final int action_fast = 2131492898;
		@android.support.annotation.IdRes
		public static final int action_fast1 = 2131492899;
		@android.support.annotation.IdRes
		public static final int action_fast2 = 2131492900;
		@android.support.annotation.IdRes
		public static final int action_fast3 = 2131492901;
		@android.support.annotation.IdRes
		public static final int action_fast4 = 2131492902;
		@android.support.annotation.IdRes
		public static final int action_image = 2131492903;
		@android.support.annotation.IdRes
		public static final int action_menu_divider = 2131492904;
		@android.support.annotation.IdRes
		public static final int action_menu_presenter = 2131492905;
		@android.support.annotation.IdRes
		public static final int action_mode_bar = 2131492906;
		@android.support.annotation.IdRes
		public static final int action_mode_bar_stub = 2131492907;
		/**
		 * This is the last view ID. 2131492908 - 2131492865 = 43, so the forty-four fields cover
		 * entries 0x0001 through 0x002C in steps of 1. As with the other classes, the number is
		 * only meaningful next to the names it was built with. Anything kept across runs should
		 * hold the name instead.
		 */
		@android.support.annotation.IdRes
		public static final int action_mode_close_button = 2131492908;
	}
}
