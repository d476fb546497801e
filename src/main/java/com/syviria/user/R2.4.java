package com.syviria.user;

/**
 * Holds resource IDs as compile-time constants. Each field is static final with a literal
 * initializer, so the value can appear where Java demands a constant, such as an annotation
 * argument or a switch case label.
 */
public final class R2 {
    /**
     * Groups drawable resource IDs. The lowercase nested class name follows the Android convention
     * of one inner class per resource type, so callers write R2.drawable.name as they would with
     * R.drawable.name.
     */
    public static final class drawable {
        @android.support.annotation.DrawableRes
        public static final int gather_anim_7=2131297151;
        @android.support.annotation.DrawableRes
        public static final int gather_anim_8=2131297152;
        @android.support.annotation.DrawableRes
        public static final int gather_anim_9=2131297153;
        @android.support.annotation.DrawableRes
        public static final int get_mxb=2131297154;
        @android.support.annotation.DrawableRes
        public static final int give_book_bg=2131297155;
        @android.support.annotation.DrawableRes
        public static final int give_book_btn=2131297156;
        @android.support.annotation.DrawableRes
        public static final int give_book_top=2131297157;
        @android.support.annotation.DrawableRes
        public static final int gold=2131297158;
        @android.support.annotation.DrawableRes
        public static final int gold_bg=2131297159;
        @android.support.annotation.DrawableRes
        public static final int good_select=2131297160;
        @android.support.annotation.DrawableRes
        public static final int grade=2131297161;
        @android.support.annotation.DrawableRes
        public static final int grade_backgroud=2131297162;
        @android.support.annotation.DrawableRes
        public static final int grade_press=2131297163;
        @android.support.annotation.DrawableRes
        public static final int gray_line_pic=2131297164;
        @android.support.annotation.DrawableRes
        public static final int group_question=2131297165;
        @android.support.annotation.DrawableRes
        public static final int guid_vip_1=2131297166;
        @android.support.annotation.DrawableRes
        public static final int guid_vip_2=2131297167;
        @android.support.annotation.DrawableRes
        public static final int guide_04=2131297168;
        @android.support.annotation.DrawableRes
        public static final int guide_book_category=2131297169;
        @android.support.annotation.DrawableRes
        public static final int guide_book_category_4=2131297170;
        @android.support.annotation.DrawableRes
        public static final int guide_book_detail_color_egg=2131297171;
        @android.support.annotation.DrawableRes
        public static final int guide_book_detail_curriculum_schedule=2131297172;
        @android.support.annotation.DrawableRes
        public static final int guide_book_detail_glasses_safety=2131297173;
        @android.support.annotation.DrawableRes
        public static final int guide_book_detail_hand_draw=2131297174;
        @android.support.annotation.DrawableRes
        public static final int guide_book_detail_normal=2131297175;
        @android.support.annotation.DrawableRes
        public static final int guide_book_detail_rzk=2131297176;
        @android.support.annotation.DrawableRes
        public static final int guide_book_select=2131297177;
        @android.support.annotation.DrawableRes
        public static final int guide_book_select_4=2131297178;
        @android.support.annotation.DrawableRes
        public static final int guide_buy_history=2131297179;
        @android.support.annotation.DrawableRes
        public static final int guide_buy_history_4=2131297180;
        @android.support.annotation.DrawableRes
        public static final int guide_buy_history_snap=2131297181;
        @android.support.annotation.DrawableRes
        public static final int guide_buy_history_snap_4=2131297182;
        @android.support.annotation.DrawableRes
        public static final int guide_classification2=2131297183;
        @android.support.annotation.DrawableRes
        public static final int guide_iknow=2131297184;
        @android.support.annotation.DrawableRes
        public static final int guide_online_album=2131297185;
        @android.support.annotation.DrawableRes
        public static final int guide_online_fuwei=2131297186;
        @android.support.annotation.DrawableRes
        public static final int guide_online_left_view=2131297187;
        @android.support.annotation.DrawableRes
        public static final int guide_online_scan=2131297188;
        @android.support.annotation.DrawableRes
        public static final int guide_picture=2131297189;
        @android.support.annotation.DrawableRes
        public static final int guide_picture_dark=2131297190;
        @android.support.annotation.DrawableRes
        public static final int guide_scan=2131297191;
        @android.support.annotation.DrawableRes
        public static final int guide_scan_4=2131297192;
        @android.support.annotation.DrawableRes
        public static final int guidepage_activity=2131297193;
        @android.support.annotation.DrawableRes
        public static final int guidepage_activity_tip=2131297194;
        @android.support.annotation.DrawableRes
        public static final int guidepage_add_class=2131297195;
        @android.support.annotation.DrawableRes
        public static final int guidepage_clickhere=2131297196;
        @android.support.annotation.DrawableRes
        public static final int guidepage_dream_tip=2131297197;
        @android.support.annotation.DrawableRes
        public static final int guidepage_dreamgroup=2131297198;
        @android.support.annotation.DrawableRes
        public static final int half_medal=2131297199;
        @android.support.annotation.DrawableRes
        public static final int hand_draw_bg=2131297200;
        @android.support.annotation.DrawableRes
        public static final int handraw_description=2131297201;
        @android.support.annotation.DrawableRes
        public static final int head_default_new=2131297202;
        @android.support.annotation.DrawableRes
        public static final int head_snaplearn_default=2131297203;
        @android.support.annotation.DrawableRes
        public static final int header_selector=2131297204;
        @android.support.annotation.DrawableRes
        public static final int help_btu=2131297205;
        @android.support.annotation.DrawableRes
        public static final int help_btu_press=2131297206;
        @android.support.annotation.DrawableRes
        public static final int help_diy_replace=2131297207;
        @android.support.annotation.DrawableRes
        public static final int hide_arrow_left=2131297208;
        @android.support.annotation.DrawableRes
        public static final int hide_arrow_right=2131297209;
        @android.support.annotation.DrawableRes
        public static final int home_back1=2131297210;
        @android.support.annotation.DrawableRes
        public static final int home_back2=2131297211;
        @android.support.annotation.DrawableRes
        public static final int home_back3=2131297212;
        @android.support.annotation.DrawableRes
        public static final int home_back4=2131297213;
        @android.support.annotation.DrawableRes
        public static final int huati=2131297214;
        @android.support.annotation.DrawableRes
        public static final int ic_arrow=2131297215;
        @android.support.annotation.DrawableRes
        public static final int ic_bg_buyvip=2131297216;
        @android.support.annotation.DrawableRes
        public static final int ic_bg_rankinglist=2131297217;
        @android.support.annotation.DrawableRes
        public static final int ic_bg_rankinglist2=2131297218;
        @android.support.annotation.DrawableRes
        public static final int ic_btn_choice_nor=2131297219;
        @android.support.annotation.DrawableRes
        public static final int ic_btn_choice_sel=2131297220;
        @android.support.annotation.DrawableRes
        public static final int ic_icon_amountofplay=2131297221;
        @android.support.annotation.DrawableRes
        public static final int ic_icon_qq=2131297222;
        @android.support.annotation.DrawableRes
        public static final int ic_icon_sorting=2131297223;
        @android.support.annotation.DrawableRes
        public static final int ic_icon_weixin=2131297224;
        @android.support.annotation.DrawableRes
        public static final int ic_icon_zhifubao=2131297225;
        @android.support.annotation.DrawableRes
        public static final int ic_launcher=2131297226;
        @android.support.annotation.DrawableRes
        public static final int ic_launcher_background=2131297227;
        @android.support.annotation.DrawableRes
        public static final int ic_launcher_foreground=2131297228;
        @android.support.annotation.DrawableRes
        public static final int ic_loading_rotate=2131297229;
        @android.support.annotation.DrawableRes
        public static final int ic_pulltorefresh_arrow=2131297230;
        @android.support.annotation.DrawableRes
        public static final int ic_pulltorefresh_arrow_up=2131297231;
        @android.support.annotation.DrawableRes
        public static final int ic_stat_playing=2131297232;
        @android.support.annotation.DrawableRes
        public static final int icon_10=2131297233;
        @android.support.annotation.DrawableRes
        public static final int icon_about_qqqun=2131297234;
        @android.support.annotation.DrawableRes
        public static final int icon_advertising=2131297235;
        @android.support.annotation.DrawableRes
        public static final int icon_aipay=2131297236;
        @android.support.annotation.DrawableRes
        public static final int icon_album=2131297237;
        @android.support.annotation.DrawableRes
        public static final int icon_allbanner_mark=2131297238;
        @android.support.annotation.DrawableRes
        public static final int icon_answer_debug=2131297239;
        @android.support.annotation.DrawableRes
        public static final int icon_answer_gray=2131297240;
        @android.support.annotation.DrawableRes
        public static final int icon_answer_resurgence=2131297241;
        @android.support.annotation.DrawableRes
        public static final int icon_answerquestion_trends=2131297242;
        @android.support.annotation.DrawableRes
        public static final int icon_appicon_launchpage=2131297243;
        @android.support.annotation.DrawableRes
        public static final int icon_appicon_loginpage=2131297244;
        @android.support.annotation.DrawableRes
        public static final int icon_appicon_loginpage_white=2131297245;
        @android.support.annotation.DrawableRes
        public static final int icon_ar_normal=2131297246;
        @android.support.annotation.DrawableRes
        public static final int icon_ar_pressed=2131297247;
        @android.support.annotation.DrawableRes
        public static final int icon_ar_select=2131297248;
        @android.support.annotation.DrawableRes
        public static final int icon_arclass_dark=2131297249;
        @android.support.annotation.DrawableRes
        public static final int icon_arclass_highligt=2131297250;
        @android.support.annotation.DrawableRes
        public static final int icon_back_balloon=2131297251;
        @android.support.annotation.DrawableRes
        public static final int icon_back_golden=2131297252;
        @android.support.annotation.DrawableRes
        public static final int icon_backbtn_black=2131297253;
        @android.support.annotation.DrawableRes
        public static final int icon_backbtn_white=2131297254;
        @android.support.annotation.DrawableRes
        public static final int icon_before_darkk=2131297255;
        @android.support.annotation.DrawableRes
        public static final int icon_before_highlight=2131297256;
        @android.support.annotation.DrawableRes
        public static final int icon_bg_purchasevip2=2131297257;
        @android.support.annotation.DrawableRes
        public static final int icon_bg_vipcard_blackbg=2131297258;
        @android.support.annotation.DrawableRes
        public static final int icon_bind_success=2131297259;
        @android.support.annotation.DrawableRes
        public static final int icon_book=2131297260;
        @android.support.annotation.DrawableRes
        public static final int icon_book_arkt=2131297261;
        @android.support.annotation.DrawableRes
        public static final int icon_book_arkt2=2131297262;
        @android.support.annotation.DrawableRes
        public static final int icon_book_cancal=2131297263;
        @android.support.annotation.DrawableRes
        public static final int icon_book_cancel=2131297264;
        @android.support.annotation.DrawableRes
        public static final int icon_book_category=2131297265;
        @android.support.annotation.DrawableRes
        public static final int icon_book_delete=2131297266;
        @android.support.annotation.DrawableRes
        public static final int icon_book_firstcharge=2131297267;
        @android.support.annotation.DrawableRes
        public static final int icon_book_guide=2131297268;
        @android.support.annotation.DrawableRes
        public static final int icon_book_guide_iv=2131297269;
        @android.support.annotation.DrawableRes
        public static final int icon_book_home_fl_fenlei=2131297270;
        @android.support.annotation.DrawableRes
        public static final int icon_book_new=2131297271;
        @android.support.annotation.DrawableRes
        public static final int icon_book_notupload=2131297272;
        @android.support.annotation.DrawableRes
        public static final int icon_book_title=2131297273;
        @android.support.annotation.DrawableRes
        public static final int icon_book_update=2131297274;
        @android.support.annotation.DrawableRes
        public static final int icon_book_upload=2131297275;
        @android.support.annotation.DrawableRes
        public static final int icon_book_zip=2131297276;
        @android.support.annotation.DrawableRes
        public static final int icon_bookdetail_intro1=2131297277;
        @android.support.annotation.DrawableRes
        public static final int icon_bookdetail_intro2=2131297278;
        @android.support.annotation.DrawableRes
        public static final int icon_bookdetail_intro3=2131297279;
        @android.support.annotation.DrawableRes
        public static final int icon_bookdetail_navi_gas_no=2131297280;
        @android.support.annotation.DrawableRes
        public static final int icon_bookmark_nor=2131297281;
        @android.support.annotation.DrawableRes
        public static final int icon_bookmark_scor=2131297282;
        @android.support.annotation.DrawableRes
        public static final int icon_bookmark_sel=2131297283;
        @android.support.annotation.DrawableRes
        public static final int icon_bookpage_intro_fold=2131297284;
        @android.support.annotation.DrawableRes
        public static final int icon_bookpage_intro_open=2131297285;
        @android.support.annotation.DrawableRes
        public static final int icon_bookpage_starfull=2131297286;
        @android.support.annotation.DrawableRes
        public static final int icon_bookpage_starhalf=2131297287;
        @android.support.annotation.DrawableRes
        public static final int icon_bookpage_starnon=2131297288;
        @android.support.annotation.DrawableRes
        public static final int icon_bookstatus_delete=2131297289;
        @android.support.annotation.DrawableRes
        public static final int icon_bookstatus_download=2131297290;
        @android.support.annotation.DrawableRes
        public static final int icon_bookstatus_pause=2131297291;
        @android.support.annotation.DrawableRes
        public static final int icon_bookstatus_radio=2131297292;
        @android.support.annotation.DrawableRes
        public static final int icon_bookstatus_radiocheck=2131297293;
        @android.support.annotation.DrawableRes
        public static final int icon_bookstatus_updata=2131297294;
        @android.support.annotation.DrawableRes
        public static final int icon_bookstatus_waiting=2131297295;
        @android.support.annotation.DrawableRes
        public static final int icon_cancel=2131297296;
        @android.support.annotation.DrawableRes
        public static final int icon_card_listen=2131297297;
        @android.support.annotation.DrawableRes
        public static final int icon_card_look=2131297298;
        @android.support.annotation.DrawableRes
        public static final int icon_cell_mine_expensecalendar=2131297299;
        @android.support.annotation.DrawableRes
        public static final int icon_class_add=2131297300;
        @android.support.annotation.DrawableRes
        public static final int icon_class_added=2131297301;
        @android.support.annotation.DrawableRes
        public static final int icon_class_fire=2131297302;
        @android.support.annotation.DrawableRes
        public static final int icon_close=2131297303;
        @android.support.annotation.DrawableRes
        public static final int icon_close_ground=2131297304;
        @android.support.annotation.DrawableRes
        public static final int icon_close_white=2131297305;
        @android.support.annotation.DrawableRes
        public static final int icon_code=2131297306;
        @android.support.annotation.DrawableRes
        public static final int icon_coin=2131297307;
        @android.support.annotation.DrawableRes
        public static final int icon_coin_mxz=2131297308;
        @android.support.annotation.DrawableRes
        public static final int icon_comment=2131297309;
        @android.support.annotation.DrawableRes
        public static final int icon_condition_arrowdown=2131297310;
        @android.support.annotation.DrawableRes
        public static final int icon_condition_arrowdown_red=2131297311;
        @android.support.annotation.DrawableRes
        public static final int icon_condition_arrowup=2131297312;
        @android.support.annotation.DrawableRes
        public static final int icon_condition_arrowup_red=2131297313;
        @android.support.annotation.DrawableRes
        public static final int icon_contact_feedback=2131297314;
        @android.support.annotation.DrawableRes
        public static final int icon_cornermark_rankinglist=2131297315;
        @android.support.annotation.DrawableRes
        public static final int icon_cornermark_shop=2131297316;
        @android.support.annotation.DrawableRes
        public static final int icon_coupon=2131297317;
        @android.support.annotation.DrawableRes
        public static final int icon_coupon_vip=2131297318;
        @android.support.annotation.DrawableRes
        public static final int icon_daily_coin=2131297319;
        @android.support.annotation.DrawableRes
        public static final int icon_daily_data=2131297320;
        @android.support.annotation.DrawableRes
        public static final int icon_daily_feedback=2131297321;
        @android.support.annotation.DrawableRes
        public static final int icon_daily_qqshare=2131297322;
        @android.support.annotation.DrawableRes
        public static final int icon_daily_qzone=2131297323;
        @android.support.annotation.DrawableRes
        public static final int icon_daily_regist=2131297324;
        @android.support.annotation.DrawableRes
        public static final int icon_daily_wechatcircle=2131297325;
        @android.support.annotation.DrawableRes
        public static final int icon_daily_wechatshare=2131297326;
        @android.support.annotation.DrawableRes
        public static final int icon_dan1=2131297327;
        @android.support.annotation.DrawableRes
        public static final int icon_delete=2131297328;
        @android.support.annotation.DrawableRes
        public static final int icon_dialog_close=2131297329;
        @android.support.annotation.DrawableRes
        public static final int icon_diamond=2131297330;
        @android.support.annotation.DrawableRes
        public static final int icon_diamond2=2131297331;
        @android.support.annotation.DrawableRes
        public static final int icon_direction_switch=2131297332;
        @android.support.annotation.DrawableRes
        public static final int icon_discountcoupon_firstcharge=2131297333;
        @android.support.annotation.DrawableRes
        public static final int icon_down=2131297334;
        @android.support.annotation.DrawableRes
        public static final int icon_download=2131297335;
        @android.support.annotation.DrawableRes
        public static final int icon_download_02=2131297336;
        @android.support.annotation.DrawableRes
        public static final int icon_download_03=2131297337;
        @android.support.annotation.DrawableRes
        public static final int icon_download_04=2131297338;
        @android.support.annotation.DrawableRes
        public static final int icon_download_05=2131297339;
        @android.support.annotation.DrawableRes
        public static final int icon_download_07=2131297340;
        @android.support.annotation.DrawableRes
        public static final int icon_download_blue=2131297341;
        @android.support.annotation.DrawableRes
        public static final int icon_downloading=2131297342;
        @android.support.annotation.DrawableRes
        public static final int icon_downloading_blue=2131297343;
        @android.support.annotation.DrawableRes
        public static final int icon_dream_diamond=2131297344;
        @android.support.annotation.DrawableRes
        public static final int icon_dream_diamond_default=2131297345;
        @android.support.annotation.DrawableRes
        public static final int icon_dreamcoins_firstcharge=2131297346;
        @android.support.annotation.DrawableRes
        public static final int icon_ebookbtn=2131297347;
        @android.support.annotation.DrawableRes
        public static final int icon_edit=2131297348;
        @android.support.annotation.DrawableRes
        public static final int icon_edit_enable=2131297349;
        @android.support.annotation.DrawableRes
        public static final int icon_egg_firstcharge=2131297350;
        @android.support.annotation.DrawableRes
        public static final int icon_facebook=2131297351;
        @android.support.annotation.DrawableRes
        public static final int icon_finish_new=2131297352;
        @android.support.annotation.DrawableRes
        public static final int icon_freecourse=2131297353;
        @android.support.annotation.DrawableRes
        public static final int icon_gamepage_game=2131297354;
        @android.support.annotation.DrawableRes
        public static final int icon_gashaponmachine_trends=2131297355;
        @android.support.annotation.DrawableRes
        public static final int icon_general_additem=2131297356;
        @android.support.annotation.DrawableRes
        public static final int icon_general_arrowdown=2131297357;
        @android.support.annotation.DrawableRes
        public static final int icon_general_arrowright=2131297358;
        @android.support.annotation.DrawableRes
        public static final int icon_general_done_white=2131297359;
        @android.support.annotation.DrawableRes
        public static final int icon_general_popclose=2131297360;
        @android.support.annotation.DrawableRes
        public static final int icon_general_videoclip=2131297361;
        @android.support.annotation.DrawableRes
        public static final int icon_go_read=2131297362;
        @android.support.annotation.DrawableRes
        public static final int icon_go_read_blue=2131297363;
        @android.support.annotation.DrawableRes
        public static final int icon_go_test=2131297364;
        @android.support.annotation.DrawableRes
        public static final int icon_go_test_green=2131297365;
        @android.support.annotation.DrawableRes
        public static final int icon_googleplus=2131297366;
        @android.support.annotation.DrawableRes
        public static final int icon_grade=2131297367;
        @android.support.annotation.DrawableRes
        public static final int icon_guide_icon=2131297368;
        @android.support.annotation.DrawableRes
        public static final int icon_guide_web=2131297369;
        @android.support.annotation.DrawableRes
        public static final int icon_hailiangvipjingpin=2131297370;
        @android.support.annotation.DrawableRes
        public static final int icon_has_sign=2131297371;
        @android.support.annotation.DrawableRes
        public static final int icon_has_unload=2131297372;
        @android.support.annotation.DrawableRes
        public static final int icon_head_highlight=2131297373;
        @android.support.annotation.DrawableRes
        public static final int icon_head_nor=2131297374;
        @android.support.annotation.DrawableRes
        public static final int icon_heart_empty=2131297375;
        @android.support.annotation.DrawableRes
        public static final int icon_heart_fill=2131297376;
        @android.support.annotation.DrawableRes
        public static final int icon_heart_half=2131297377;
        @android.support.annotation.DrawableRes
        public static final int icon_image_loading=2131297378;
        @android.support.annotation.DrawableRes
        public static final int icon_individualchallenge=2131297379;
        @android.support.annotation.DrawableRes
        public static final int icon_instagram=2131297380;
        @android.support.annotation.DrawableRes
        public static final int icon_invite=2131297381;
        @android.support.annotation.DrawableRes
        public static final int icon_label_unread=2131297382;
        @android.support.annotation.DrawableRes
        public static final int icon_letter_image_send=2131297383;
        @android.support.annotation.DrawableRes
        public static final int icon_letter_share=2131297384;
        @android.support.annotation.DrawableRes
        public static final int icon_letter_share_pressed=2131297385;
        @android.support.annotation.DrawableRes
        public static final int icon_letter_text_send=2131297386;
        @android.support.annotation.DrawableRes
        public static final int icon_light_dark=2131297387;
        @android.support.annotation.DrawableRes
        public static final int icon_light_dot=2131297388;
        @android.support.annotation.DrawableRes
        public static final int icon_light_icon=2131297389;
        @android.support.annotation.DrawableRes
        public static final int icon_loading=2131297390;
        @android.support.annotation.DrawableRes
        public static final int icon_loading_mum=2131297391;
        @android.support.annotation.DrawableRes
        public static final int icon_localpage_more=2131297392;
        @android.support.annotation.DrawableRes
        public static final int icon_localpage_sort=2131297393;
        @android.support.annotation.DrawableRes
        public static final int icon_localpage_updataall=2131297394;
        @android.support.annotation.DrawableRes
        public static final int icon_lock=2131297395;
        @android.support.annotation.DrawableRes
        public static final int icon_lock_model_clear=2131297396;
        @android.support.annotation.DrawableRes
        public static final int icon_lock_model_lock=2131297397;
        @android.support.annotation.DrawableRes
        public static final int icon_login_illus=2131297398;
        @android.support.annotation.DrawableRes
        public static final int icon_login_select=2131297399;
        @android.support.annotation.DrawableRes
        public static final int icon_login_select_press=2131297400;
        @android.support.annotation.DrawableRes
        public static final int icon_loginloading=2131297401;
        @android.support.annotation.DrawableRes
        public static final int icon_loginloading_btn=2131297402;
        @android.support.annotation.DrawableRes
        public static final int icon_loginpsw_eyeclose=2131297403;
        @android.support.annotation.DrawableRes
        public static final int icon_loginpsw_eyeopen=2131297404;
        @android.support.annotation.DrawableRes
        public static final int icon_logo=2131297405;
        @android.support.annotation.DrawableRes
        public static final int icon_lose=2131297406;
        @android.support.annotation.DrawableRes
        public static final int icon_make=2131297407;
        @android.support.annotation.DrawableRes
        public static final int icon_marker_page_deleted=2131297408;
        @android.support.annotation.DrawableRes
        public static final int icon_message=2131297409;
        @android.support.annotation.DrawableRes
        public static final int icon_mianfeiniudancishugengduo=2131297410;
        @android.support.annotation.DrawableRes
        public static final int icon_model_share=2131297411;
        @android.support.annotation.DrawableRes
        public static final int icon_more=2131297412;
        @android.support.annotation.DrawableRes
        public static final int icon_mxq=2131297413;
        @android.support.annotation.DrawableRes
        public static final int icon_mxq_share=2131297414;
        @android.support.annotation.DrawableRes
        public static final int icon_mxq_share_pressed=2131297415;
        @android.support.annotation.DrawableRes
        public static final int icon_mxr=2131297416;
        @android.support.annotation.DrawableRes
        public static final int icon_my_knowledge_tree=2131297417;
        @android.support.annotation.DrawableRes
        public static final int icon_mycoupons_none=2131297418;
        @android.support.annotation.DrawableRes
        public static final int icon_news=2131297419;
        @android.support.annotation.DrawableRes
        public static final int icon_next_highlight=2131297420;
        @android.support.annotation.DrawableRes
        public static final int icon_no1=2131297421;
        @android.support.annotation.DrawableRes
        public static final int icon_no2=2131297422;
        @android.support.annotation.DrawableRes
        public static final int icon_no3=2131297423;
        @android.support.annotation.DrawableRes
        public static final int icon_no_bind=2131297424;
        @android.support.annotation.DrawableRes
        public static final int icon_not_like=2131297425;
        @android.support.annotation.DrawableRes
        public static final int icon_notips=2131297426;
        @android.support.annotation.DrawableRes
        public static final int icon_notips_select=2131297427;
        @android.support.annotation.DrawableRes
        public static final int icon_online_header_more=2131297428;
        @android.support.annotation.DrawableRes
        public static final int icon_page_deleted_sel=2131297429;
        @android.support.annotation.DrawableRes
        public static final int icon_page_share=2131297430;
        @android.support.annotation.DrawableRes
        public static final int icon_palyer_progress_forward15s=2131297431;
        @android.support.annotation.DrawableRes
        public static final int icon_palyer_star_normal=2131297432;
        @android.support.annotation.DrawableRes
        public static final int icon_pause=2131297433;
        @android.support.annotation.DrawableRes
        public static final int icon_pause_blue=2131297434;
        @android.support.annotation.DrawableRes
        public static final int icon_pay_diamond=2131297435;
        @android.support.annotation.DrawableRes
        public static final int icon_pay_diamond_gray=2131297436;
        @android.support.annotation.DrawableRes
        public static final int icon_pay_go=2131297437;
        @android.support.annotation.DrawableRes
        public static final int icon_paybar_shopcar=2131297438;
        @android.support.annotation.DrawableRes
        public static final int icon_paybar_unheart=2131297439;
        @android.support.annotation.DrawableRes
        public static final int icon_pgc_blank=2131297440;
        @android.support.annotation.DrawableRes
        public static final int icon_pgc_blank_sel=2131297441;
        @android.support.annotation.DrawableRes
        public static final int icon_pgc_show=2131297442;
        @android.support.annotation.DrawableRes
        public static final int icon_pgc_show_sel=2131297443;
        @android.support.annotation.DrawableRes
        public static final int icon_pk_crown=2131297444;
        @android.support.annotation.DrawableRes
        public static final int icon_pk_result_badge=2131297445;
        @android.support.annotation.DrawableRes
        public static final int icon_pk_result_bg=2131297446;
        @android.support.annotation.DrawableRes
        public static final int icon_pk_result_failure=2131297447;
        @android.support.annotation.DrawableRes
        public static final int icon_pk_result_success=2131297448;
        @android.support.annotation.DrawableRes
        public static final int icon_pk_result_tie=2131297449;
        @android.support.annotation.DrawableRes
        public static final int icon_placeholderfigure1=2131297450;
        @android.support.annotation.DrawableRes
        public static final int icon_placeholderfigure2=2131297451;
        @android.support.annotation.DrawableRes
        public static final int icon_play_fold=2131297452;
        @android.support.annotation.DrawableRes
        public static final int icon_play_fold_right=2131297453;
        @android.support.annotation.DrawableRes
        public static final int icon_play_unfold_left=2131297454;
    }
}
