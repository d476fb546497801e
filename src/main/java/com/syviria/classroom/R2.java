package com.syviria.classroom;

import android.support.annotation.StringRes;

/**
 * The class is final and holds only static constants, so it is read through its nested class and
 * never needs an instance.
 */
public final class R2 {
	/**
	 * The lowercase nested class name makes references read R2.string.clear_cache. Field names are
	 * the identifiers callers compile against, so renaming one, even one spelled like
	 * comfir_zone_pay or dowload_all, breaks every reference to it.
	 */
	public final static class string {
		@StringRes
		public final static int clear_cache = 2132083030;
		@StringRes
		public final static int clear_caches = 2132083031;
		@StringRes
		public final static int clearing = 2132083032;
		@StringRes
		public final static int click_here_to_join = 2132083033;
		@StringRes
		public final static int close_ground = 2132083034;
		@StringRes
		public final static int cmcc_coupon_msg = 2132083035;
		@StringRes
		public final static int collect_knowledge_text = 2132083036;
		@StringRes
		public final static int collect_success = 2132083037;
		@StringRes
		public final static int collected_mxb = 2132083038;
		@StringRes
		public final static int color_egg_is_downloading = 2132083039;
		@StringRes
		public final static int comfir_zone_pay = 2132083040;
		@StringRes
		public final static int comment = 2132083041;
		@StringRes
		public final static int comment2 = 2132083042;
		@StringRes
		public final static int comment3 = 2132083043;
		@StringRes
		public final static int comment_failed = 2132083044;
		@StringRes
		public final static int comment_failed_check_network = 2132083045;
		@StringRes
		public final static int comment_finished = 2132083046;
		@StringRes
		public final static int comment_input_hint = 2132083047;
		@StringRes
		public final static int comment_message = 2132083048;
		@StringRes
		public final static int comment_num = 2132083049;
		@StringRes
		public final static int comment_send = 2132083050;
		@StringRes
		public final static int comment_success = 2132083051;
		@StringRes
		public final static int commit_failed = 2132083052;
		@StringRes
		public final static int commit_message = 2132083053;
		@StringRes
		public final static int commit_message_now = 2132083054;
		@StringRes
		public final static int competition_after_login = 2132083055;
		@StringRes
		public final static int complete_book_info = 2132083056;
		@StringRes
		public final static int complete_do = 2132083057;
		@StringRes
		public final static int complete_message = 2132083058;
		@StringRes
		public final static int compose_comment = 2132083059;
		@StringRes
		public final static int compressing = 2132083060;
		@StringRes
		public final static int confirm = 2132083061;
		@StringRes
		public final static int confirm_and_upload = 2132083062;
		@StringRes
		public final static int confirm_message = 2132083063;
		@StringRes
		public final static int confirm_space_message = 2132083064;
		@StringRes
		public final static int confrim_download_book_message_need_activate = 2132083065;
		@StringRes
		public final static int congratulate_get_color_egg = 2132083066;
		@StringRes
		public final static int congratulation_receive_vip = 2132083067;
		@StringRes
		public final static int congratulation_tip = 2132083068;
		@StringRes
		public final static int contact_hint = 2132083069;
		@StringRes
		public final static int contact_hint_content = 2132083070;
		@StringRes
		public final static int contact_phone = 2132083071;
		@StringRes
		public final static int contact_title = 2132083072;
		@StringRes
		public final static int content = 2132083073;
		@StringRes
		public final static int content_share_vedio = 2132083074;
		@StringRes
		public final static int contents_booksize = 2132083075;
		@StringRes
		public final static int continue_learning = 2132083076;
		@StringRes
		public final static int continue_read = 2132083077;
		@StringRes
		public final static int continue_read_playing = 2132083078;
		@StringRes
		public final static int continue_rest = 2132083079;
		@StringRes
		public final static int continue_sign = 2132083080;
		@StringRes
		public final static int continues_read = 2132083081;
		@StringRes
		public final static int copy = 2132083082;
		@StringRes
		public final static int copy_qq_group = 2132083083;
		/**
		 * copy_success and copy_successful are distinct ids (2132083084 and 2132083085), so
		 * swapping one for the other selects a different string resource.
		 */
		@StringRes
		public final static int copy_success = 2132083084;
		@StringRes
		public final static int copy_successful = 2132083085;
		@StringRes
		public final static int copyright_time = 2132083086;
		@StringRes
		public final static int copyright_tips = 2132083087;
		@StringRes
		public final static int correct_card_awards = 2132083088;
		@StringRes
		public final static int correct_count = 2132083089;
		@StringRes
		public final static int cost = 2132083090;
		@StringRes
		public final static int count_down_go_shelf = 2132083091;
		@StringRes
		public final static int coupon = 2132083092;
		/**
		 * couponCanUse, coupon_canUse and coupon_can_use are three separate names with three
		 * separate ids (2132083093, 2132083095, 2132083096). Java names are case-sensitive, so a
		 * reference must match one of them exactly or it points at a different string.
		 */
		@StringRes
		public final static int couponCanUse = 2132083093;
		@StringRes
		public final static int coupon_awards = 2132083094;
		@StringRes
		public final static int coupon_canUse = 2132083095;
		@StringRes
		public final static int coupon_can_use = 2132083096;
		@StringRes
		public final static int coupon_can_use_count = 2132083097;
		@StringRes
		public final static int coupon_coin_enough = 2132083098;
		@StringRes
		public final static int coupons = 2132083099;
		@StringRes
		public final static int course_suggestion = 2132083100;
		@StringRes
		public final static int create_book = 2132083101;
		@StringRes
		public final static int create_compress_file = 2132083102;
		@StringRes
		public final static int current_3g = 2132083103;
		@StringRes
		public final static int current_account = 2132083104;
		@StringRes
		public final static int current_bookName_not_alter = 2132083105;
		@StringRes
		public final static int current_book_need_activate_code = 2132083106;
		@StringRes
		public final static int current_coin = 2132083107;
		@StringRes
		public final static int current_mxbz_enough = 2132083108;
		@StringRes
		public final static int current_mxbz_not_enough = 2132083109;
		@StringRes
		public final static int current_mxz = 2132083110;
		@StringRes
		public final static int current_remain_mxb = 2132083111;
		@StringRes
		public final static int current_remain_mxz = 2132083112;
		@StringRes
		public final static int current_version = 2132083113;
		@StringRes
		public final static int custom_book_share_text = 2132083114;
		@StringRes
		public final static int custom_share_text = 2132083115;
		@StringRes
		public final static int cxxiazai = 2132083116;
		@StringRes
		public final static int daily_over_task_sencod_title = 2132083117;
		@StringRes
		public final static int daily_over_task_title = 2132083118;
		@StringRes
		public final static int day = 2132083119;
		@StringRes
		public final static int day_task = 2132083120;
		@StringRes
		public final static int days_ago = 2132083121;
		@StringRes
		public final static int declare = 2132083122;
		@StringRes
		public final static int default_age = 2132083123;
		@StringRes
		public final static int default_diy_desc = 2132083124;
		@StringRes
		public final static int del_audit = 2132083125;
		@StringRes
		public final static int del_pause = 2132083126;
		@StringRes
		public final static int del_uploading = 2132083127;
		@StringRes
		public final static int delete = 2132083128;
		@StringRes
		public final static int delete_add_page = 2132083129;
		@StringRes
		public final static int delete_bind = 2132083130;
		@StringRes
		public final static int delete_bind_ok = 2132083131;
		@StringRes
		public final static int delete_book = 2132083132;
		@StringRes
		public final static int delete_comment = 2132083133;
		@StringRes
		public final static int delete_comments = 2132083134;
		@StringRes
		public final static int delete_failed = 2132083135;
		@StringRes
		public final static int delete_folder = 2132083136;
		@StringRes
		public final static int delete_folder_book = 2132083137;
		@StringRes
		public final static int delete_groups = 2132083138;
		@StringRes
		public final static int delete_message_confirm = 2132083139;
		@StringRes
		public final static int delete_no = 2132083140;
		@StringRes
		public final static int delete_reply = 2132083141;
		@StringRes
		public final static int delete_success = 2132083142;
		@StringRes
		public final static int delete_yes = 2132083143;
		@StringRes
		public final static int detail = 2132083144;
		@StringRes
		public final static int detail_content = 2132083145;
		@StringRes
		public final static int detail_download_mxb_buy = 2132083146;
		@StringRes
		public final static int detail_download_mxb_buy_free_get = 2132083147;
		@StringRes
		public final static int detail_download_mxz_buy = 2132083148;
		@StringRes
		public final static int detail_download_mxz_buy_free_get = 2132083149;
		@StringRes
		public final static int detail_information = 2132083150;
		@StringRes
		public final static int detail_tel = 2132083151;
		@StringRes
		public final static int device_btn_text = 2132083152;
		@StringRes
		public final static int device_fail_content = 2132083153;
		@StringRes
		public final static int device_fail_title = 2132083154;
		@StringRes
		public final static int device_no_tip_title = 2132083155;
		@StringRes
		public final static int device_success_content = 2132083156;
		@StringRes
		public final static int device_success_text = 2132083157;
		@StringRes
		public final static int device_success_title = 2132083158;
		@StringRes
		public final static int device_success_title2 = 2132083159;
		@StringRes
		public final static int device_tip_content = 2132083160;
		@StringRes
		public final static int device_tip_title = 2132083161;
		@StringRes
		public final static int di = 2132083162;
		@StringRes
		public final static int dialog_book_price = 2132083163;
		@StringRes
		public final static int dialog_button_ok = 2132083164;
		@StringRes
		public final static int dialog_coupon = 2132083165;
		@StringRes
		public final static int dialog_remain_mxz = 2132083166;
		@StringRes
		public final static int dialog_video_original_price = 2132083167;
		@StringRes
		public final static int dialog_zone_price = 2132083168;
		@StringRes
		public final static int dialog_zone_price_old = 2132083169;
		@StringRes
		public final static int dialog_zone_title = 2132083170;
		@StringRes
		public final static int diamond = 2132083171;
		@StringRes
		public final static int direct_download = 2132083172;
		@StringRes
		public final static int direction_switch = 2132083173;
		@StringRes
		public final static int disclaimer = 2132083174;
		@StringRes
		public final static int disk_full = 2132083175;
		@StringRes
		public final static int display_message = 2132083176;
		@StringRes
		public final static int diy_books_audit_standard = 2132083177;
		@StringRes
		public final static int diybooks = 2132083178;
		@StringRes
		public final static int dkplayer_continue_play = 2132083179;
		@StringRes
		public final static int dkplayer_error_message = 2132083180;
		@StringRes
		public final static int dkplayer_lock_tip = 2132083181;
		@StringRes
		public final static int dkplayer_locked = 2132083182;
		@StringRes
		public final static int dkplayer_replay = 2132083183;
		@StringRes
		public final static int dkplayer_retry = 2132083184;
		@StringRes
		public final static int dkplayer_unlocked = 2132083185;
		@StringRes
		public final static int dkplayer_wifi_tip = 2132083186;
		@StringRes
		public final static int do_again = 2132083187;
		@StringRes
		public final static int do_exe = 2132083188;
		@StringRes
		public final static int do_exe_now = 2132083189;
		@StringRes
		public final static int do_not_send_empty_message = 2132083190;
		@StringRes
		public final static int do_test_tip = 2132083191;
		@StringRes
		public final static int dowload_all = 2132083192;
		@StringRes
		public final static int down_app = 2132083193;
		@StringRes
		public final static int down_app_three = 2132083194;
		@StringRes
		public final static int down_app_two = 2132083195;
		@StringRes
		public final static int down_app_two_update = 2132083196;
		@StringRes
		public final static int down_app_update = 2132083197;
		@StringRes
		public final static int download_app_content = 2132083198;
		@StringRes
		public final static int download_error = 2132083199;
		@StringRes
		public final static int download_io_error = 2132083200;
		@StringRes
		public final static int download_later = 2132083201;
		@StringRes
		public final static int download_network_error = 2132083202;
		@StringRes
		public final static int download_now = 2132083203;
		@StringRes
		public final static int download_num = 2132083204;
		@StringRes
		public final static int download_other = 2132083205;
		@StringRes
		public final static int download_setting = 2132083206;
		@StringRes
		public final static int download_timeout = 2132083207;
		@StringRes
		public final static int download_times = 2132083208;
		@StringRes
		public final static int download_tip_message = 2132083209;
		@StringRes
		public final static int download_unzip_error = 2132083210;
		@StringRes
		public final static int download_url_error = 2132083211;
		@StringRes
		public final static int download_version_progress = 2132083212;
		@StringRes
		public final static int downloading = 2132083213;
		@StringRes
		public final static int downloading_msg = 2132083214;
		@StringRes
		public final static int dream_coin = 2132083215;
		@StringRes
		public final static int dream_group_cache = 2132083216;
		@StringRes
		public final static int dream_money_do_task = 2132083217;
		@StringRes
		public final static int dream_money_receive_coin = 2132083218;
		@StringRes
		public final static int dream_money_task_over = 2132083219;
		@StringRes
		public final static int dream_text = 2132083220;
		@StringRes
		public final static int dream_text_t = 2132083221;
		@StringRes
		public final static int dream_text_two = 2132083222;
		@StringRes
		public final static int dream_texts = 2132083223;
		@StringRes
		public final static int dur_reminder = 2132083224;
		@StringRes
		public final static int duration_reminder = 2132083225;
		@StringRes
		public final static int dynamic = 2132083226;
		@StringRes
		public final static int dynamic_commit = 2132083227;
		@StringRes
		public final static int dynamic_content = 2132083228;
		@StringRes
		public final static int dynamic_count = 2132083229;
		@StringRes
		public final static int dynamic_delete = 2132083230;
		@StringRes
		public final static int dynamic_detail = 2132083231;
		@StringRes
		public final static int dynamic_zan = 2132083232;
		@StringRes
		public final static int e_book_download = 2132083233;
		@StringRes
		public final static int earn_money = 2132083234;
		@StringRes
		public final static int earn_money_explain = 2132083235;
		@StringRes
		public final static int ebook_desc_1 = 2132083236;
		@StringRes
		public final static int ebook_desc_2 = 2132083237;
		@StringRes
		public final static int ebook_desc_3 = 2132083238;
		@StringRes
		public final static int edit = 2132083239;
		@StringRes
		public final static int edit_book = 2132083240;
		@StringRes
		public final static int edit_comment_hint = 2132083241;
		@StringRes
		public final static int edit_confirm = 2132083242;
		@StringRes
		public final static int edit_exist_book = 2132083243;
		@StringRes
		public final static int edit_mail = 2132083244;
		@StringRes
		public final static int edit_nick_name = 2132083245;
		@StringRes
		public final static int edit_userinfo_password = 2132083246;
		@StringRes
		public final static int education_message = 2132083247;
		@StringRes
		public final static int email = 2132083248;
		@StringRes
		public final static int email_format_error = 2132083249;
		@StringRes
		public final static int email_phone_format_error = 2132083250;
		@StringRes
		public final static int en_rest = 2132083251;
		@StringRes
		public final static int end_record_audio = 2132083252;
		@StringRes
		public final static int ensure_delete = 2132083253;
		@StringRes
		public final static int enter_content = 2132083254;
		@StringRes
		public final static int enter_phone_number = 2132083255;
		@StringRes
		public final static int enter_read = 2132083256;
		@StringRes
		public final static int enter_text = 2132083257;
		@StringRes
		public final static int entity_book_purchase = 2132083258;
		@StringRes
		public final static int error_link = 2132083259;
		@StringRes
		public final static int error_msg = 2132083260;
		@StringRes
		public final static int error_net_work = 2132083261;
		@StringRes
		public final static int every_info = 2132083262;
		@StringRes
		public final static int every_tip = 2132083263;
		@StringRes
		public final static int everyday_info = 2132083264;
		@StringRes
		public final static int exam_agin = 2132083265;
		@StringRes
		public final static int exam_brain_dialog_go = 2132083266;
		@StringRes
		public final static int exam_brain_dialog_have = 2132083267;
		@StringRes
		public final static int exam_commit = 2132083268;
		@StringRes
		public final static int exam_dynamic = 2132083269;
		@StringRes
		public final static int exam_find_help = 2132083270;
		@StringRes
		public final static int exam_home_brain_metal = 2132083271;
		@StringRes
		public final static int exam_home_brain_score = 2132083272;
		@StringRes
		public final static int exam_home_brain_title = 2132083273;
		@StringRes
		public final static int exam_home_share_text = 2132083274;
		@StringRes
		public final static int exam_home_share_title = 2132083275;
		@StringRes
		public final static int exam_metal_get_all_text = 2132083276;
		@StringRes
		public final static int exam_metal_get_none_text = 2132083277;
		@StringRes
		public final static int exam_metal_get_text = 2132083278;
		@StringRes
		public final static int exam_sucess = 2132083279;
		@StringRes
		public final static int exam_sucessful = 2132083280;
		@StringRes
		public final static int exam_xiajia = 2132083281;
		@StringRes
		public final static int example_2 = 2132083282;
		@StringRes
		public final static int exchange_and_unlock = 2132083283;
		@StringRes
		public final static int exchange_channel = 2132083284;
		@StringRes
		public final static int exchange_coupons = 2132083285;
		@StringRes
		public final static int exchange_immediately = 2132083286;
		@StringRes
		public final static int exchange_money = 2132083287;
		@StringRes
		public final static int exchange_success = 2132083288;
		@StringRes
		public final static int existed_in_bookshelf = 2132083289;
		@StringRes
		public final static int exit = 2132083290;
		@StringRes
		public final static int exit_app_message = 2132083291;
		@StringRes
		public final static int exit_scan = 2132083292;
		@StringRes
		public final static int exit_test = 2132083293;
		@StringRes
		public final static int exit_test_2 = 2132083294;
		@StringRes
		public final static int exo_controls_fastforward_description = 2132083295;
		@StringRes
		public final static int exo_controls_fullscreen_description = 2132083296;
		@StringRes
		public final static int exo_controls_next_description = 2132083297;
		@StringRes
		public final static int exo_controls_pause_description = 2132083298;
		@StringRes
		public final static int exo_controls_play_description = 2132083299;
		@StringRes
		public final static int exo_controls_previous_description = 2132083300;
		@StringRes
		public final static int exo_controls_repeat_all_description = 2132083301;
		@StringRes
		public final static int exo_controls_repeat_off_description = 2132083302;
		@StringRes
		public final static int exo_controls_repeat_one_description = 2132083303;
		@StringRes
		public final static int exo_controls_rewind_description = 2132083304;
		@StringRes
		public final static int exo_controls_shuffle_description = 2132083305;
		@StringRes
		public final static int exo_controls_stop_description = 2132083306;
		@StringRes
		public final static int exo_download_completed = 2132083307;
		@StringRes
		public final static int exo_download_description = 2132083308;
		@StringRes
		public final static int exo_download_downloading = 2132083309;
		@StringRes
		public final static int exo_download_failed = 2132083310;
		@StringRes
		public final static int exo_download_notification_channel_name = 2132083311;
		@StringRes
		public final static int exo_download_removing = 2132083312;
		@StringRes
		public final static int exo_item_list = 2132083313;
		@StringRes
		public final static int exo_track_bitrate = 2132083314;
		@StringRes
		public final static int exo_track_mono = 2132083315;
		@StringRes
		public final static int exo_track_resolution = 2132083316;
		@StringRes
		public final static int exo_track_selection_auto = 2132083317;
		@StringRes
		public final static int exo_track_selection_none = 2132083318;
		@StringRes
		public final static int exo_track_selection_title_audio = 2132083319;
		@StringRes
		public final static int exo_track_selection_title_text = 2132083320;
		@StringRes
		public final static int exo_track_selection_title_video = 2132083321;
		@StringRes
		public final static int exo_track_stereo = 2132083322;
		@StringRes
		public final static int exo_track_surround = 2132083323;
		@StringRes
		public final static int exo_track_surround_5_point_1 = 2132083324;
		@StringRes
		public final static int exo_track_surround_7_point_1 = 2132083325;
		@StringRes
		public final static int exo_track_unknown = 2132083326;
		@StringRes
		public final static int expand_message = 2132083327;
		@StringRes
		public final static int expiry_date_to = 2132083328;
		@StringRes
		public final static int face_to_face_share = 2132083329;
		@StringRes
		public final static int facebook_login = 2132083330;
		@StringRes
		public final static int fail_exam = 2132083331;
		@StringRes
		public final static int fast_to_publish_the_first_dynamic = 2132083332;
		@StringRes
		public final static int feed_back_message = 2132083333;
		@StringRes
		public final static int feed_back_tip = 2132083334;
		@StringRes
		public final static int feedback = 2132083335;
		@StringRes
		public final static int feedback_acquire_coins = 2132083336;
		@StringRes
		public final static int feedback_message = 2132083337;
		@StringRes
		public final static int fifty_mxb = 2132083338;
		@StringRes
		public final static int file_message = 2132083339;
		@StringRes
		public final static int file_not_exist = 2132083340;
		@StringRes
		public final static int find_friend_help = 2132083341;
		@StringRes
		public final static int find_no_book = 2132083342;
		@StringRes
		public final static int find_pwd_by_email = 2132083343;
		@StringRes
		public final static int find_pwd_by_message = 2132083344;
		@StringRes
		public final static int find_qr_from_package = 2132083345;
		@StringRes
		public final static int findpwd_byemail = 2132083346;
		@StringRes
		public final static int findpwd_byphone = 2132083347;
		@StringRes
		public final static int findpwd_quit = 2132083348;
		@StringRes
		public final static int finish = 2132083349;
		@StringRes
		public final static int first_charge_book = 2132083350;
		@StringRes
		public final static int first_charge_coupon = 2132083351;
		@StringRes
		public final static int first_charge_dreamcoin = 2132083352;
		@StringRes
		public final static int first_charge_egg = 2132083353;
		@StringRes
		public final static int first_charge_price = 2132083354;
		@StringRes
		public final static int first_charge_vip = 2132083355;
		@StringRes
		public final static int first_page = 2132083356;
		@StringRes
		public final static int first_text = 2132083357;
		@StringRes
		public final static int first_text_two = 2132083358;
		@StringRes
		public final static int forget_password = 2132083359;
		@StringRes
		public final static int forget_password_tishi = 2132083360;
		@StringRes
		public final static int four4RZK_DABAIKE = 2132083361;
		@StringRes
		public final static int fourD_magic_glasses = 2132083362;
		@StringRes
		public final static int fourD_picture_book = 2132083363;
		@StringRes
		public final static int free = 2132083364;
		@StringRes
		public final static int free_course_added = 2132083365;
		@StringRes
		public final static int free_course_buyed = 2132083366;
		@StringRes
		public final static int free_download = 2132083367;
		@StringRes
		public final static int free_get = 2132083368;
		@StringRes
		public final static int free_info = 2132083369;
		@StringRes
		public final static int free_text = 2132083370;
		@StringRes
		public final static int free_zh = 2132083371;
		@StringRes
		public final static int gallery_get = 2132083372;
		@StringRes
		public final static int get = 2132083373;
		@StringRes
		public final static int get_book = 2132083374;
		@StringRes
		public final static int get_book_detail_fail = 2132083375;
		@StringRes
		public final static int get_code_fail = 2132083376;
		@StringRes
		public final static int get_color_egg_msg = 2132083377;
		@StringRes
		public final static int get_coupons = 2132083378;
		@StringRes
		public final static int get_from_email = 2132083379;
	}
}
