package com.syviria.classroom;

import android.support.annotation.IdRes;

/**
 * Holds view id constants only. It is final so it cannot be subclassed, and every member is a
 * static nested constant, so nothing here needs an instance.
 */
public final class R2 {


    /**
     * Groups 363 view ids, from screen_draw (2131494958) to tv_account_update (2131495320). Since
     * 2131495320 - 2131494958 + 1 = 363 equals the number of fields and each value is one above
     * the last, every value appears exactly once and no two names share an id. All values are
     * positive and below Integer.MAX_VALUE (2147483647).
     */
    public static final class id_2 {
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
        @IdRes
        public static final int scrollIndicatorDown=2131494968;
        @IdRes
        public static final int scrollIndicatorUp=2131494969;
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
        @IdRes
        public static final int share=2131495010;
        @IdRes
        public static final int share_code_out=2131495011;
        /**
         * The spelling share_exam_quwstion is part of the identifier. Code that reads this id has
         * to use that exact name.
         */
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
        @IdRes
        public static final int start=2131495079;
        @IdRes
        public static final int start_play=2131495080;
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
        @IdRes
        public static final int suggestionImg=2131495089;;;
        @IdRes
        public static final int suggestionLayout=2131495090;;
        @IdRes
        public static final int suggestionList=2131495091;;
        @IdRes
        public static final int super_textview=2131495092;;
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
        @IdRes
        public static final int tag_position=2131495117;;
        @IdRes
        public static final int tag_readtime=2131495118;
        @IdRes
        public static final int tag_transition_group=2131495119;
        @IdRes
        public static final int tag_upload=2131495120;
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
        @IdRes
        public static final int text=2131495130;;
        /**
         * Digits sort before letters, so text (2131495130), text2 (2131495131) and textDownload
         * (2131495132) follow each other in that order. A name that is a prefix of another always
         * comes first.
         */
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
        @IdRes
        public static final int themeBar=2131495151;;
        @IdRes
        public static final int thumb=2131495152;
        @IdRes
        public static final int time=2131495153;
        /**
         * The tip names interleave by character order rather than by number. tip2_height, tip2_x,
         * tip3_height, tip3_x, tip4_height and tip4_x (2131495154 to 2131495159) all come before
         * tip_1 to tip_4 (2131495160 to 2131495163), because digits sort before '_'.
         */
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
        @IdRes
        public static final int tip_1=2131495160;;
        @IdRes
        public static final int tip_2=2131495161;;
        @IdRes
        public static final int tip_3=2131495162;;
        @IdRes
        public static final int tip_4=2131495163;;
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
        /**
         * transition_current_scene to transition_transform take 2131495201 to 2131495205.
         * transition_scene_layoutid_cache (2131495204) sorts after transition_position because 's'
         * follows 'p'.
         */
        @IdRes
        public static final int transition_current_scene=2131495201;
        @IdRes
        public static final int transition_layout_save=2131495202;
        @IdRes
        public static final int transition_position=2131495203;;
        @IdRes
        public static final int transition_scene_layoutid_cache=2131495204;
        @IdRes
        public static final int transition_transform=2131495205;
        @IdRes
        public static final int transparent=2131495206;
        @IdRes
        public static final int tree_draw_view=2131495207;
        @IdRes
        public static final int ttv_video_play=2131495208;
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
        /**
         * tvCancal is used as spelled. Renaming it changes the identifier every reader must use,
         * though the value 2131495221 stays with whichever name holds it.
         */
        @IdRes
        public static final int tvCancal=2131495221;
        /**
         * tvCell, tvCellDescription and tvCellInfo (2131495222 to 2131495224) sit together because
         * the shorter name is a prefix of the longer ones and so sorts first.
         */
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
        /**
         * tvCorrectNum1 to tvCorrectNum3 run 2131495229 to 2131495231, so the trailing digit and
         * the value offset from tvCorrectNum1 agree: tvCorrectNum3 is tvCorrectNum1 + 2. The same
         * holds for tvUserName1 to tvUserName3 (2131495296 to 2131495298). Nothing in this class
         * makes that arithmetic a contract, so each id should be read by its own name.
         */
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
        @IdRes
        public static final int tvValue=2131495301;;
        @IdRes
        public static final int tvWorks=2131495302;
        @IdRes
        public static final int tvXeyi=2131495303;
        @IdRes
        public static final int tvZhuangMore=2131495304;
        /**
         * tvZhuangMore (2131495304) comes directly before tv_05 (2131495305) because 'Z' sorts
         * before '_'. Every tvXxx id in this class is therefore lower than every tv_ id.
         */
        @IdRes
        public static final int tv_05=2131495305;
        @IdRes
        public static final int tv_075=2131495306;
        /**
         * The tv_ names compare character by character, not by number. That gives tv_05, tv_075,
         * tv_1, tv_125, tv_15, tv_1_val, tv_2, with values 2131495305 to 2131495311. tv_125 sorts
         * before tv_15 because '2' is below '5', and tv_15 sorts before tv_1_val because '5' is
         * below '_'.
         */
        @IdRes
        public static final int tv_1=2131495307;;;
        @IdRes
        public static final int tv_125=2131495308;
        @IdRes
        public static final int tv_15=2131495309;
        @IdRes
        public static final int tv_1_val=2131495310;
        @IdRes
        public static final int tv_2=2131495311;;
        @IdRes
        public static final int tv_2_val=2131495312;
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
}
