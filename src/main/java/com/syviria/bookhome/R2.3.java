package com.syviria.bookhome;
import android.support.annotation.IdRes;

/**
 * Holds view id constants as compile-time constants. Every field is static final and set from a
 * literal, so javac copies the value into each class that reads it. If a value changes here, every
 * caller must be recompiled, or it keeps the old number.
 */
public final class R2 {
	/**
	 * The nested class name is used as it stands. Callers refer to these ids as R2.id_2.name, so
	 * renaming the class breaks every such reference.
	 */
	public static final class id_2 {
		@IdRes
		public static final int go_exchange = 0x7f0c02f8;
		@IdRes
		public static final int gone = 0x7f0c02f9;
		@IdRes
		public static final int googleplus_login = 0x7f0c02fa;
		@IdRes
		public static final int grade = 0x7f0c02fb;
		@IdRes
		public static final int gray_view = 0x7f0c02fc;
		@IdRes
		public static final int grid = 0x7f0c02fd;
		@IdRes
		public static final int grid_view = 0x7f0c02fe;
		@IdRes
		public static final int group_edit_book = 0x7f0c02ff;
		@IdRes
		public static final int group_makebook = 0x7f0c0300;
		@IdRes
		public static final int group_purchase_history = 0x7f0c0301;
		@IdRes
		public static final int group_update = 0x7f0c0302;
		@IdRes
		public static final int guide_indicator = 0x7f0c0303;
		@IdRes
		public static final int gv_book_tag = 0x7f0c0304;
		@IdRes
		public static final int gv_choose_other_tag = 0x7f0c0305;
		@IdRes
		public static final int gv_knowledge_tree = 0x7f0c0306;
		@IdRes
		public static final int gv_my_attention = 0x7f0c0307;
		@IdRes
		public static final int gv_photo = 0x7f0c0308;
		@IdRes
		public static final int have_new_coupon = 0x7f0c0309;
		@IdRes
		public static final int head_arrowImageView = 0x7f0c030a;
		@IdRes
		public static final int head_contentLayout = 0x7f0c030b;
		@IdRes
		public static final int head_lastUpdatedTextView = 0x7f0c030c;
		@IdRes
		public static final int head_progressBar = 0x7f0c030d;
		@IdRes
		public static final int head_tipsTextView = 0x7f0c030e;
		@IdRes
		public static final int headerContent = 0x7f0c030f;
		@IdRes
		public static final int help_btn = 0x7f0c0310;
		@IdRes
		public static final int history_item = 0x7f0c0311;
		@IdRes
		public static final int history_list = 0x7f0c0312;
		/**
		 * Names in this list differ only in case and separators, as with home, home_btn and
		 * homeAsUp. Pick the constant by its exact spelling; neighbouring names are separate ids
		 * with separate values.
		 */
		@IdRes
		public static final int home = 0x7f0c0313;
		@IdRes
		public static final int homeAsUp = 0x7f0c0314;
		@IdRes
		public static final int home_btn = 0x7f0c0315;
		@IdRes
		public static final int home_image = 0x7f0c0316;
		@IdRes
		public static final int home_image_vi = 0x7f0c0317;
		@IdRes
		public static final int horizontal = 0x7f0c0318;
		@IdRes
		public static final int hs_res = 0x7f0c0319;
		@IdRes
		public static final int hsv_photos = 0x7f0c031a;
		@IdRes
		public static final int iac_next_progress = 0x7f0c031b;
		@IdRes
		public static final int iac_next_set = 0x7f0c031c;
		@IdRes
		public static final int iac_next_wave = 0x7f0c031d;
		@IdRes
		public static final int iac_previous = 0x7f0c031e;
		@IdRes
		public static final int iac_previous_progress = 0x7f0c031f;
		@IdRes
		public static final int iac_previous_wave = 0x7f0c0320;
		@IdRes
		public static final int iamge_back = 0x7f0c0321;
		@IdRes
		public static final int ibHome = 0x7f0c0322;
		@IdRes
		public static final int ib_del = 0x7f0c0323;
		@IdRes
		public static final int ibtn_iKnow = 0x7f0c0324;
		@IdRes
		public static final int ic_title = 0x7f0c0325;
		@IdRes
		public static final int ic_title_rl = 0x7f0c0326;
		@IdRes
		public static final int icon = 0x7f0c0327;
		@IdRes
		public static final int iconImage = 0x7f0c0328;
		@IdRes
		public static final int icon_aipay = 0x7f0c0329;
		@IdRes
		public static final int icon_group = 0x7f0c032a;
		@IdRes
		public static final int icon_new = 0x7f0c032b;
		@IdRes
		public static final int icon_qq = 0x7f0c032c;
		@IdRes
		public static final int icon_wechat = 0x7f0c032d;
		@IdRes
		public static final int identify_loading_progress = 0x7f0c032e;
		@IdRes
		public static final int ifRoom = 0x7f0c032f;
		@IdRes
		public static final int ijk_audio_player = 0x7f0c0330;
		@IdRes
		public static final int il_label_name = 0x7f0c0331;
		/**
		 * Names are kept exactly as declared, including spellings such as imgage_view and
		 * iamge_back. Correcting a spelling here without changing every reference and the matching
		 * resource name breaks compilation or lookup.
		 */
		@IdRes
		public static final int image = 0x7f0c0332;
		@IdRes
		public static final int imageClickContent = 0x7f0c0333;
		@IdRes
		public static final int imageClickType = 0x7f0c0334;
		@IdRes
		public static final int imageView1 = 0x7f0c0335;
		@IdRes
		public static final int imageView2 = 0x7f0c0336;
		@IdRes
		public static final int image_grid = 0x7f0c0337;
		@IdRes
		public static final int image_key = 0x7f0c0338;
		@IdRes
		public static final int image_logo = 0x7f0c0339;
		@IdRes
		public static final int image_main = 0x7f0c033a;
		@IdRes
		public static final int image_move = 0x7f0c033b;
		@IdRes
		public static final int image_sun = 0x7f0c033c;
		@IdRes
		public static final int image_wall_gallery = 0x7f0c033d;
		@IdRes
		public static final int imageview_icon = 0x7f0c033e;
		@IdRes
		public static final int imageview_join_qq_group = 0x7f0c033f;
		@IdRes
		public static final int imageview_quick_login_back = 0x7f0c0340;
		@IdRes
		public static final int imageview_recharge = 0x7f0c0341;
		@IdRes
		public static final int img = 0x7f0c0342;
		@IdRes
		public static final int imgBtnCancel = 0x7f0c0343;
		@IdRes
		public static final int imgBtnClose = 0x7f0c0344;
		@IdRes
		public static final int imgClose = 0x7f0c0345;
		@IdRes
		public static final int imgExpand = 0x7f0c0346;
		@IdRes
		public static final int imgIcon = 0x7f0c0347;
		@IdRes
		public static final int imgInde = 0x7f0c0348;
		@IdRes
		public static final int imgMy = 0x7f0c0349;
		@IdRes
		public static final int imgRecommend = 0x7f0c034a;
		@IdRes
		public static final int imgResult = 0x7f0c034b;
		@IdRes
		public static final int imgSelect = 0x7f0c034c;
		@IdRes
		public static final int imgType = 0x7f0c034d;
		@IdRes
		public static final int imgUpset = 0x7f0c034e;
		@IdRes
		public static final int img_has_message = 0x7f0c034f;
		@IdRes
		public static final int img_has_new_message = 0x7f0c0350;
		@IdRes
		public static final int img_msg_isimportant = 0x7f0c0351;
		@IdRes
		public static final int img_msg_received = 0x7f0c0352;
		@IdRes
		public static final int img_msg_sender_logo = 0x7f0c0353;
		@IdRes
		public static final int img_my_logo = 0x7f0c0354;
		@IdRes
		public static final int img_search_icon = 0x7f0c0355;
		@IdRes
		public static final int imgage_view = 0x7f0c0356;
		@IdRes
		public static final int includeLoad = 0x7f0c0357;
		@IdRes
		public static final int indicator = 0x7f0c0358;
		@IdRes
		public static final int indicator1 = 0x7f0c0359;
		@IdRes
		public static final int indicator2 = 0x7f0c035a;
		@IdRes
		public static final int indicator3 = 0x7f0c035b;
		@IdRes
		public static final int info = 0x7f0c035c;
		@IdRes
		public static final int input_login_account = 0x7f0c035d;
		@IdRes
		public static final int input_mobile_quick_account = 0x7f0c035e;
		@IdRes
		public static final int instagram_login = 0x7f0c035f;
		@IdRes
		public static final int invisible = 0x7f0c0360;
		@IdRes
		public static final int ip_gift_img = 0x7f0c0361;
		@IdRes
		public static final int iscancomment = 0x7f0c0362;
		@IdRes
		public static final int isee = 0x7f0c0363;
		@IdRes
		public static final int italic = 0x7f0c0364;
		@IdRes
		public static final int item1_layout = 0x7f0c0365;
		@IdRes
		public static final int item2_layout = 0x7f0c0366;
		@IdRes
		public static final int item3_layout = 0x7f0c0367;
		@IdRes
		public static final int item_name = 0x7f0c0368;
		@IdRes
		public static final int item_touch_helper_previous_elevation = 0x7f0c0369;
		/**
		 * Here the camel-case iv names (ivAdd, ivBack) sort before the iv_ names (iv_add,
		 * iv_back). That matches ordinal string ordering, where an uppercase letter comes before
		 * the underscore. So ivBack and iv_back are two separate ids, 0x7f0c0372 and 0x7f0c03be.
		 */
		@IdRes
		public static final int iv = 0x7f0c036a;
		@IdRes
		public static final int iv3 = 0x7f0c036b;
		@IdRes
		public static final int iv4 = 0x7f0c036c;
		@IdRes
		public static final int ivAdd = 0x7f0c036d;
		@IdRes
		public static final int ivAds = 0x7f0c036e;
		@IdRes
		public static final int ivArt = 0x7f0c036f;
		@IdRes
		public static final int ivArt2 = 0x7f0c0370;
		@IdRes
		public static final int ivAvatar = 0x7f0c0371;
		@IdRes
		public static final int ivBack = 0x7f0c0372;
		@IdRes
		public static final int ivBook = 0x7f0c0373;
		@IdRes
		public static final int ivBookIcon = 0x7f0c0374;
		@IdRes
		public static final int ivBtnBack = 0x7f0c0375;
		@IdRes
		public static final int ivBtnForward = 0x7f0c0376;
		@IdRes
		public static final int ivBtnStart = 0x7f0c0377;
		@IdRes
		public static final int ivCancal = 0x7f0c0378;
		@IdRes
		public static final int ivCheck = 0x7f0c0379;
		@IdRes
		public static final int ivClass = 0x7f0c037a;
		@IdRes
		public static final int ivClear = 0x7f0c037b;
		@IdRes
		public static final int ivClose = 0x7f0c037c;
		@IdRes
		public static final int ivConner = 0x7f0c037d;
		@IdRes
		public static final int ivCover = 0x7f0c037e;
		@IdRes
		public static final int ivDb = 0x7f0c037f;
		@IdRes
		public static final int ivDel = 0x7f0c0380;
		@IdRes
		public static final int ivHeadImage = 0x7f0c0381;
		@IdRes
		public static final int ivHeadImage1 = 0x7f0c0382;
		@IdRes
		public static final int ivHeadImage2 = 0x7f0c0383;
		@IdRes
		public static final int ivHeadImage3 = 0x7f0c0384;
		@IdRes
		public static final int ivHide = 0x7f0c0385;
		@IdRes
		public static final int ivIcon = 0x7f0c0386;
		@IdRes
		public static final int ivLesson = 0x7f0c0387;
		@IdRes
		public static final int ivLocal = 0x7f0c0388;
		@IdRes
		public static final int ivLock = 0x7f0c0389;
		@IdRes
		public static final int ivMenu = 0x7f0c038a;
		@IdRes
		public static final int ivMine = 0x7f0c038b;
		@IdRes
		public static final int ivNotips = 0x7f0c038c;
		@IdRes
		public static final int ivPoint = 0x7f0c038d;
		@IdRes
		public static final int ivPoint2 = 0x7f0c038e;
		@IdRes
		public static final int ivPrepare = 0x7f0c038f;
		@IdRes
		public static final int ivPrepare2 = 0x7f0c0390;
		@IdRes
		public static final int ivSearch = 0x7f0c0391;
		@IdRes
		public static final int ivShare = 0x7f0c0392;
		@IdRes
		public static final int ivShow = 0x7f0c0393;
		@IdRes
		public static final int ivStar1 = 0x7f0c0394;
		@IdRes
		public static final int ivStar2 = 0x7f0c0395;
		@IdRes
		public static final int ivStar3 = 0x7f0c0396;
		@IdRes
		public static final int ivStar4 = 0x7f0c0397;
		@IdRes
		public static final int ivStar5 = 0x7f0c0398;
		@IdRes
		public static final int ivStep = 0x7f0c0399;
		@IdRes
		public static final int ivStep2 = 0x7f0c039a;
		@IdRes
		public static final int ivTarget = 0x7f0c039b;
		@IdRes
		public static final int ivTarget2 = 0x7f0c039c;
		@IdRes
		public static final int ivTime = 0x7f0c039d;
		@IdRes
		public static final int ivTip3 = 0x7f0c039e;
		@IdRes
		public static final int ivTip4 = 0x7f0c039f;
		@IdRes
		public static final int ivTopNum = 0x7f0c03a0;
		@IdRes
		public static final int ivWorks = 0x7f0c03a1;
		@IdRes
		public static final int ivWorks2 = 0x7f0c03a2;
		@IdRes
		public static final int iv_account_regist = 0x7f0c03a3;
		@IdRes
		public static final int iv_account_type = 0x7f0c03a4;
		@IdRes
		public static final int iv_activity = 0x7f0c03a5;
		@IdRes
		public static final int iv_add = 0x7f0c03a6;
		@IdRes
		public static final int iv_add_book = 0x7f0c03a7;
		@IdRes
		public static final int iv_add_comment = 0x7f0c03a8;
		@IdRes
		public static final int iv_add_face_record = 0x7f0c03a9;
		@IdRes
		public static final int iv_add_link = 0x7f0c03aa;
		@IdRes
		public static final int iv_add_open_close = 0x7f0c03ab;
		@IdRes
		public static final int iv_add_page = 0x7f0c03ac;
		@IdRes
		public static final int iv_add_picture = 0x7f0c03ad;
		@IdRes
		public static final int iv_add_record = 0x7f0c03ae;
		@IdRes
		public static final int iv_add_topic = 0x7f0c03af;
		@IdRes
		public static final int iv_add_video = 0x7f0c03b0;
		@IdRes
		public static final int iv_advertising_icon = 0x7f0c03b1;
		@IdRes
		public static final int iv_album = 0x7f0c03b2;
		@IdRes
		public static final int iv_album_help = 0x7f0c03b3;
		@IdRes
		public static final int iv_answer = 0x7f0c03b4;
		@IdRes
		public static final int iv_answer_tip = 0x7f0c03b5;
		@IdRes
		public static final int iv_ar = 0x7f0c03b6;
		@IdRes
		public static final int iv_ar_offline = 0x7f0c03b7;
		@IdRes
		public static final int iv_ar_reset = 0x7f0c03b8;
		@IdRes
		public static final int iv_arrow = 0x7f0c03b9;
		@IdRes
		public static final int iv_audio_animation = 0x7f0c03ba;
		@IdRes
		public static final int iv_audio_prepare_animation = 0x7f0c03bb;
		@IdRes
		public static final int iv_avatar = 0x7f0c03bc;
		@IdRes
		public static final int iv_avatar_enter = 0x7f0c03bd;
		@IdRes
		public static final int iv_back = 0x7f0c03be;
		@IdRes
		public static final int iv_back_download = 0x7f0c03bf;
		@IdRes
		public static final int iv_back_recommend = 0x7f0c03c0;
		@IdRes
		public static final int iv_backloading = 0x7f0c03c1;
		@IdRes
		public static final int iv_baike = 0x7f0c03c2;
		@IdRes
		public static final int iv_banner = 0x7f0c03c3;
		@IdRes
		public static final int iv_battery = 0x7f0c03c4;
		@IdRes
		public static final int iv_bg = 0x7f0c03c5;
		@IdRes
		public static final int iv_blur = 0x7f0c03c6;
		@IdRes
		public static final int iv_book_avatar = 0x7f0c03c7;
		@IdRes
		public static final int iv_book_category = 0x7f0c03c8;
		@IdRes
		public static final int iv_book_cover = 0x7f0c03c9;
		@IdRes
		public static final int iv_book_cover1 = 0x7f0c03ca;
		@IdRes
		public static final int iv_book_cover_bg = 0x7f0c03cb;
		@IdRes
		public static final int iv_book_cover_one = 0x7f0c03cc;
		@IdRes
		public static final int iv_book_cover_three = 0x7f0c03cd;
		@IdRes
		public static final int iv_book_cover_two = 0x7f0c03ce;
		@IdRes
		public static final int iv_book_guide = 0x7f0c03cf;
		@IdRes
		public static final int iv_book_icon = 0x7f0c03d0;
		@IdRes
		public static final int iv_book_image = 0x7f0c03d1;
		@IdRes
		public static final int iv_book_item = 0x7f0c03d2;
		@IdRes
		public static final int iv_book_marker = 0x7f0c03d3;
		@IdRes
		public static final int iv_book_marker_rl = 0x7f0c03d4;
		@IdRes
		public static final int iv_book_mask = 0x7f0c03d5;
		@IdRes
		public static final int iv_book_state = 0x7f0c03d6;
		@IdRes
		public static final int iv_book_store_cover = 0x7f0c03d7;
		@IdRes
		public static final int iv_book_try = 0x7f0c03d8;
		@IdRes
		public static final int iv_book_type = 0x7f0c03d9;
		@IdRes
		public static final int iv_bookmy = 0x7f0c03da;
		@IdRes
		public static final int iv_bookshelf = 0x7f0c03db;
		@IdRes
		public static final int iv_bookstore = 0x7f0c03dc;
		@IdRes
		public static final int iv_buy = 0x7f0c03dd;
		@IdRes
		public static final int iv_buy_way = 0x7f0c03de;
		@IdRes
		public static final int iv_camera = 0x7f0c03df;
		@IdRes
		public static final int iv_camera_shoot = 0x7f0c03e0;
		@IdRes
		public static final int iv_camera_switch = 0x7f0c03e1;
		@IdRes
		public static final int iv_camera_take = 0x7f0c03e2;
		@IdRes
		public static final int iv_cancel = 0x7f0c03e3;
		@IdRes
		public static final int iv_card_answer = 0x7f0c03e4;
		@IdRes
		public static final int iv_category_arrow = 0x7f0c03e5;
		@IdRes
		public static final int iv_category_icon = 0x7f0c03e6;
		@IdRes
		public static final int iv_chatcontent = 0x7f0c03e7;
		@IdRes
		public static final int iv_check = 0x7f0c03e8;
		@IdRes
		public static final int iv_class = 0x7f0c03e9;
		@IdRes
		public static final int iv_classify_guide_location = 0x7f0c03ea;
		@IdRes
		public static final int iv_classify_guide_location3 = 0x7f0c03eb;
		@IdRes
		public static final int iv_classify_guide_text = 0x7f0c03ec;
		@IdRes
		public static final int iv_clear = 0x7f0c03ed;
		@IdRes
		public static final int iv_clear_history = 0x7f0c03ee;
		@IdRes
		public static final int iv_click_read_guid = 0x7f0c03ef;
		@IdRes
		public static final int iv_close = 0x7f0c03f0;
		@IdRes
		public static final int iv_cognition = 0x7f0c03f1;
		@IdRes
		public static final int iv_collect = 0x7f0c03f2;
		@IdRes
		public static final int iv_color_egg = 0x7f0c03f3;
		@IdRes
		public static final int iv_comment = 0x7f0c03f4;
		@IdRes
		public static final int iv_comment_empty = 0x7f0c03f5;
		@IdRes
		public static final int iv_comment_zan = 0x7f0c03f6;
		@IdRes
		public static final int iv_commit = 0x7f0c03f7;
		@IdRes
		public static final int iv_content = 0x7f0c03f8;
		@IdRes
		public static final int iv_content_0 = 0x7f0c03f9;
		@IdRes
		public static final int iv_content_1 = 0x7f0c03fa;
		@IdRes
		public static final int iv_content_2 = 0x7f0c03fb;
		@IdRes
		public static final int iv_content_3 = 0x7f0c03fc;
		@IdRes
		public static final int iv_content_mongolia = 0x7f0c03fd;
		@IdRes
		public static final int iv_continue_read = 0x7f0c03fe;
		@IdRes
		public static final int iv_continue_read_1 = 0x7f0c03ff;
		@IdRes
		public static final int iv_count_dot = 0x7f0c0400;
		@IdRes
		public static final int iv_cover = 0x7f0c0401;
		@IdRes
		public static final int iv_custom = 0x7f0c0402;
		@IdRes
		public static final int iv_default = 0x7f0c0403;
		@IdRes
		public static final int iv_delete = 0x7f0c0404;
		@IdRes
		public static final int iv_delete_pic = 0x7f0c0405;
		@IdRes
		public static final int iv_detail_download = 0x7f0c0406;
		@IdRes
		public static final int iv_dialog_back = 0x7f0c0407;
		@IdRes
		public static final int iv_dialog_close = 0x7f0c0408;
		@IdRes
		public static final int iv_dialog_delete = 0x7f0c0409;
		@IdRes
		public static final int iv_dialog_delete_main = 0x7f0c040a;
		@IdRes
		public static final int iv_dialog_select = 0x7f0c040b;
		@IdRes
		public static final int iv_dialog_share = 0x7f0c040c;
		@IdRes
		public static final int iv_dialog_share_main = 0x7f0c040d;
		@IdRes
		public static final int iv_diy_readme = 0x7f0c040e;
		@IdRes
		public static final int iv_down_arrow = 0x7f0c040f;
		@IdRes
		public static final int iv_down_icon = 0x7f0c0410;
		@IdRes
		public static final int iv_download_state = 0x7f0c0411;
		@IdRes
		public static final int iv_dream_moments_1 = 0x7f0c0412;
		@IdRes
		public static final int iv_dream_moments_2 = 0x7f0c0413;
		@IdRes
		public static final int iv_dream_moments_3 = 0x7f0c0414;
		@IdRes
		public static final int iv_dream_moments_layout = 0x7f0c0415;
		@IdRes
		public static final int iv_dreamer = 0x7f0c0416;
		@IdRes
		public static final int iv_drop_1 = 0x7f0c0417;
		@IdRes
		public static final int iv_drop_2 = 0x7f0c0418;
		@IdRes
		public static final int iv_dynamic_zan = 0x7f0c0419;
		@IdRes
		public static final int iv_edit = 0x7f0c041a;
		@IdRes
		public static final int iv_edit_book = 0x7f0c041b;
		@IdRes
		public static final int iv_edit_list = 0x7f0c041c;
		@IdRes
		public static final int iv_education = 0x7f0c041d;
		@IdRes
		public static final int iv_egg = 0x7f0c041e;
		@IdRes
		public static final int iv_email = 0x7f0c041f;
		@IdRes
		public static final int iv_exit = 0x7f0c0420;
		@IdRes
		public static final int iv_explore = 0x7f0c0421;
		@IdRes
		public static final int iv_feedback = 0x7f0c0422;
		@IdRes
		public static final int iv_finish = 0x7f0c0423;
		@IdRes
		public static final int iv_first = 0x7f0c0424;
		@IdRes
		public static final int iv_first_content = 0x7f0c0425;
		@IdRes
		public static final int iv_first_dot = 0x7f0c0426;
		@IdRes
		public static final int iv_first_type_pic = 0x7f0c0427;
		@IdRes
		public static final int iv_five_dot = 0x7f0c0428;
		@IdRes
		public static final int iv_found = 0x7f0c0429;
		@IdRes
		public static final int iv_fourth_dot = 0x7f0c042a;
		@IdRes
		public static final int iv_full_screen = 0x7f0c042b;
		@IdRes
		public static final int iv_fuwei = 0x7f0c042c;
		@IdRes
		public static final int iv_fuwei_help = 0x7f0c042d;
		@IdRes
		public static final int iv_game = 0x7f0c042e;
		@IdRes
		public static final int iv_gather = 0x7f0c042f;
		@IdRes
		public static final int iv_get_present = 0x7f0c0430;
		@IdRes
		public static final int iv_go = 0x7f0c0431;
		@IdRes
		public static final int iv_gold_anim = 0x7f0c0432;
		@IdRes
		public static final int iv_goodbye = 0x7f0c0433;
		@IdRes
		public static final int iv_google = 0x7f0c0434;
		@IdRes
		public static final int iv_grade_item = 0x7f0c0435;
		@IdRes
		public static final int iv_guide = 0x7f0c0436;
		@IdRes
		public static final int iv_has_album = 0x7f0c0437;
		@IdRes
		public static final int iv_has_unload = 0x7f0c0438;
		@IdRes
		public static final int iv_head = 0x7f0c0439;
		@IdRes
		public static final int iv_head_share = 0x7f0c043a;
		@IdRes
		public static final int iv_icon = 0x7f0c043b;
		@IdRes
		public static final int iv_icon_news = 0x7f0c043c;
		@IdRes
		public static final int iv_image = 0x7f0c043d;
		@IdRes
		public static final int iv_inform_item = 0x7f0c043e;
		@IdRes
		public static final int iv_inner_loading = 0x7f0c043f;
		@IdRes
		public static final int iv_isli = 0x7f0c0440;
		@IdRes
		public static final int iv_item = 0x7f0c0441;
		@IdRes
		public static final int iv_item_icon = 0x7f0c0442;
		@IdRes
		public static final int iv_junshi = 0x7f0c0443;
		@IdRes
		public static final int iv_knowledge = 0x7f0c0444;
		@IdRes
		public static final int iv_label = 0x7f0c0445;
		@IdRes
		public static final int iv_last = 0x7f0c0446;
		@IdRes
		public static final int iv_left = 0x7f0c0447;
		@IdRes
		public static final int iv_left_help = 0x7f0c0448;
		@IdRes
		public static final int iv_level = 0x7f0c0449;
		@IdRes
		public static final int iv_level_name = 0x7f0c044a;
		@IdRes
		public static final int iv_light_control = 0x7f0c044b;
		@IdRes
		public static final int iv_like = 0x7f0c044c;
		@IdRes
		public static final int iv_line = 0x7f0c044d;
		@IdRes
		public static final int iv_line2 = 0x7f0c044e;
		@IdRes
		public static final int iv_line_frame = 0x7f0c044f;
		@IdRes
		public static final int iv_listen = 0x7f0c0450;
		@IdRes
		public static final int iv_load = 0x7f0c0451;
		@IdRes
		public static final int iv_loading = 0x7f0c0452;
		@IdRes
		public static final int iv_loading_ani = 0x7f0c0453;
		@IdRes
		public static final int iv_loading_mun = 0x7f0c0454;
		@IdRes
		public static final int iv_loading_plane = 0x7f0c0455;
		@IdRes
		public static final int iv_loadtype = 0x7f0c0456;
		@IdRes
		public static final int iv_lock = 0x7f0c0457;
		@IdRes
		public static final int iv_lock_hand = 0x7f0c0458;
		@IdRes
		public static final int iv_lock_page = 0x7f0c0459;
		@IdRes
		public static final int iv_login_qq = 0x7f0c045a;
		@IdRes
		public static final int iv_login_sina_weibo = 0x7f0c045b;
		@IdRes
		public static final int iv_login_wechat = 0x7f0c045c;
		/**
		 * This is the last constant in the run, with entry index 0x045d, which is 1117. From 760
		 * to 1117 inclusive gives 358 consecutive ids in this class. Adding a field means taking a
		 * value that no other id in the same resource table already uses.
		 */
		@IdRes
		public static final int iv_look = 0x7f0c045d;
	}
}
