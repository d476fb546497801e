package com.syviria.user;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;

/**
 * Every field here is a static final int initialised with a literal, so each one is a compile-time
 * constant. Java copies such constants into any class that reads them. After a value changes,
 * every user must be recompiled, or it keeps the old number. Because they are constants, the
 * fields can also be used as annotation arguments and switch case labels, which non-final fields
 * cannot.
 */
public final class R2 {
  /**
   * These are drawable resource IDs with type byte 0x09. Entries 0x0001 and 0x0002 are
   * consecutive. They must not be mixed with the view IDs below, because the two groups use
   * different type bytes. A drawable number passed as a view ID matches no view.
   */
  public static final class drawable {
    @DrawableRes
    public static final int abc_ab_share_pack_mtrl_alpha=0x7f090001;
    @DrawableRes
    public static final int abc_action_bar_item_background_material=0x7f090002;
  }
  /**
   * The entries in id_2 are sorted by name and numbered consecutively from 0x0ae1 to 0x0c2f, which
   * gives 335 IDs with no gaps or repeats. Adding or renaming a view ID in the middle shifts every
   * later number by one. These values have to be regenerated together with the packaged resources,
   * never edited one at a time. A number that no longer matches makes findViewById return null or
   * a different view.
   */
  public static final class id_2 {
    /**
     * Each value follows the Android resource ID layout 0xPPTTEEEE: package byte, type byte, then
     * a 16-bit entry index. For 0x7f0c0ae1 that is package 0x7f, type 0x0c and entry 0x0ae1, which
     * is 2785. Every field in id_2 uses type byte 0x0c, and the two drawable fields use 0x09. A
     * number copied into the wrong nested class therefore has the wrong type byte.
     */
    @IdRes
    public static final int tv_share_coin_type=0x7f0c0ae1;
    @IdRes
    public static final int tv_share_friend=0x7f0c0ae2;
    @IdRes
    public static final int tv_share_friend_count=0x7f0c0ae3;
    @IdRes
    public static final int tv_share_friend_do=0x7f0c0ae4;
    @IdRes
    public static final int tv_share_get_coin=0x7f0c0ae5;
    @IdRes
    public static final int tv_share_get_help=0x7f0c0ae6;
    @IdRes
    public static final int tv_share_long_click_qrcode=0x7f0c0ae7;
    @IdRes
    public static final int tv_share_moments=0x7f0c0ae8;
    @IdRes
    public static final int tv_share_moments_count=0x7f0c0ae9;
    @IdRes
    public static final int tv_share_moments_do=0x7f0c0aea;
    @IdRes
    public static final int tv_share_name=0x7f0c0aeb;
    @IdRes
    public static final int tv_share_qq=0x7f0c0aec;
    @IdRes
    public static final int tv_share_qq_count=0x7f0c0aed;
    @IdRes
    public static final int tv_share_qq_do=0x7f0c0aee;
    @IdRes
    public static final int tv_share_qzone=0x7f0c0aef;
    @IdRes
    public static final int tv_share_qzone_count=0x7f0c0af0;
    @IdRes
    public static final int tv_share_qzone_do=0x7f0c0af1;
    @IdRes
    public static final int tv_share_success=0x7f0c0af2;
    @IdRes
    public static final int tv_share_to=0x7f0c0af3;
    @IdRes
    public static final int tv_share_words=0x7f0c0af4;
    @IdRes
    public static final int tv_shengming=0x7f0c0af5;
    @IdRes
    public static final int tv_show_coin_num=0x7f0c0af6;
    @IdRes
    public static final int tv_show_coin_type=0x7f0c0af7;
    /**
     * Names in this list are unique only within id_2. If two fields held the same number, both
     * names would resolve to the same view, so each value must stay distinct from every other
     * value in the class.
     */
    @IdRes
    public static final int tv_show_explain=0x7f0c0af8;
    @IdRes
    public static final int tv_show_sign=0x7f0c0af9;
    @IdRes
    public static final int tv_signin=0x7f0c0afa;
    @IdRes
    public static final int tv_signin_count=0x7f0c0afb;
    @IdRes
    public static final int tv_sina_bind=0x7f0c0afc;
    @IdRes
    public static final int tv_size=0x7f0c0afd;
    @IdRes
    public static final int tv_special_topic_name=0x7f0c0afe;
    @IdRes
    public static final int tv_special_zone_name=0x7f0c0aff;
    /**
     * Going from 0x7f0c0aff to 0x7f0c0b00 carries only into the upper half of the 16-bit entry
     * field. The type byte 0x0c is unaffected until the entry index would pass 0xffff.
     */
    @IdRes
    public static final int tv_special_zone_sold_out=0x7f0c0b00;
    @IdRes
    public static final int tv_special_zone_update=0x7f0c0b01;
    @IdRes
    public static final int tv_speed=0x7f0c0b02;
    @IdRes
    public static final int tv_sub_title=0x7f0c0b03;
    @IdRes
    public static final int tv_subject_name=0x7f0c0b04;
    @IdRes
    public static final int tv_success_competitor=0x7f0c0b05;
    @IdRes
    public static final int tv_success_me=0x7f0c0b06;
    @IdRes
    public static final int tv_sure=0x7f0c0b07;
    @IdRes
    public static final int tv_surplus=0x7f0c0b08;
    @IdRes
    public static final int tv_surplus_inear=0x7f0c0b09;
    @IdRes
    public static final int tv_tab_news=0x7f0c0b0a;
    @IdRes
    public static final int tv_tab_red=0x7f0c0b0b;
    @IdRes
    public static final int tv_tag=0x7f0c0b0c;
    @IdRes
    public static final int tv_task_desc=0x7f0c0b0d;
    @IdRes
    public static final int tv_task_name=0x7f0c0b0e;
    @IdRes
    public static final int tv_tel=0x7f0c0b0f;
    @IdRes
    public static final int tv_test=0x7f0c0b10;
    @IdRes
    public static final int tv_test_num=0x7f0c0b11;
    @IdRes
    public static final int tv_test_result=0x7f0c0b12;
    @IdRes
    public static final int tv_text_length=0x7f0c0b13;
    @IdRes
    public static final int tv_third_login=0x7f0c0b14;
    @IdRes
    public static final int tv_time=0x7f0c0b15;
    @IdRes
    public static final int tv_tip=0x7f0c0b16;
    @IdRes
    public static final int tv_title=0x7f0c0b17;
    @IdRes
    public static final int tv_title_1=0x7f0c0b18;
    @IdRes
    public static final int tv_toast_content=0x7f0c0b19;
    @IdRes
    public static final int tv_topic=0x7f0c0b1a;
    @IdRes
    public static final int tv_topic_name=0x7f0c0b1b;
    @IdRes
    public static final int tv_transmit=0x7f0c0b1c;
    @IdRes
    public static final int tv_transpond_bookname=0x7f0c0b1d;
    @IdRes
    public static final int tv_transpond_zone_name=0x7f0c0b1e;
    @IdRes
    public static final int tv_type=0x7f0c0b1f;
    @IdRes
    public static final int tv_unlock_tip=0x7f0c0b20;
    @IdRes
    public static final int tv_unupdate_num=0x7f0c0b21;
    @IdRes
    public static final int tv_update=0x7f0c0b22;
    @IdRes
    public static final int tv_upload_agree=0x7f0c0b23;
    @IdRes
    public static final int tv_upload_protocol=0x7f0c0b24;
    @IdRes
    public static final int tv_user=0x7f0c0b25;
    @IdRes
    public static final int tv_user_coin=0x7f0c0b26;
    @IdRes
    public static final int tv_user_coupon=0x7f0c0b27;
    @IdRes
    public static final int tv_user_diamond=0x7f0c0b28;
    @IdRes
    public static final int tv_user_name=0x7f0c0b29;
    @IdRes
    public static final int tv_username=0x7f0c0b2a;
    @IdRes
    public static final int tv_version=0x7f0c0b2b;
    @IdRes
    public static final int tv_video=0x7f0c0b2c;
    @IdRes
    public static final int tv_vip=0x7f0c0b2d;
    @IdRes
    public static final int tv_vip_avatar=0x7f0c0b2e;
    @IdRes
    public static final int tv_vip_book_title=0x7f0c0b2f;
    @IdRes
    public static final int tv_vip_buy_money_one=0x7f0c0b30;
    @IdRes
    public static final int tv_vip_buy_money_three=0x7f0c0b31;
    @IdRes
    public static final int tv_vip_buy_money_two=0x7f0c0b32;
    @IdRes
    public static final int tv_vip_buy_tip_one=0x7f0c0b33;
    @IdRes
    public static final int tv_vip_buy_tip_three=0x7f0c0b34;
    @IdRes
    public static final int tv_vip_buy_tip_two=0x7f0c0b35;
    @IdRes
    public static final int tv_vip_buy_title_one=0x7f0c0b36;
    @IdRes
    public static final int tv_vip_buy_title_three=0x7f0c0b37;
    @IdRes
    public static final int tv_vip_buy_title_two=0x7f0c0b38;
    @IdRes
    public static final int tv_vip_cnt=0x7f0c0b39;
    @IdRes
    public static final int tv_vip_content=0x7f0c0b3a;
    @IdRes
    public static final int tv_vip_desc=0x7f0c0b3b;
    @IdRes
    public static final int tv_vip_hello=0x7f0c0b3c;
    /**
     * The kind1, kind2 and kind3 groups each take ten consecutive IDs, for example 0x0b3d to
     * 0x0b46 for kind1. Adding one field to a group shifts every later group by one.
     */
    @IdRes
    public static final int tv_vip_kind1=0x7f0c0b3d;
    @IdRes
    public static final int tv_vip_kind11=0x7f0c0b3e;
    @IdRes
    public static final int tv_vip_kind1_buy=0x7f0c0b3f;
    @IdRes
    public static final int tv_vip_kind1_buy_rlt=0x7f0c0b40;
    @IdRes
    public static final int tv_vip_kind1_info=0x7f0c0b41;
    @IdRes
    public static final int tv_vip_kind1_info2=0x7f0c0b42;
    @IdRes
    public static final int tv_vip_kind1_money=0x7f0c0b43;
    @IdRes
    public static final int tv_vip_kind1_original_money=0x7f0c0b44;
    @IdRes
    public static final int tv_vip_kind1_original_money_rlt=0x7f0c0b45;
    @IdRes
    public static final int tv_vip_kind1_price=0x7f0c0b46;
    @IdRes
    public static final int tv_vip_kind2=0x7f0c0b47;
    @IdRes
    public static final int tv_vip_kind22=0x7f0c0b48;
    @IdRes
    public static final int tv_vip_kind2_buy=0x7f0c0b49;
    @IdRes
    public static final int tv_vip_kind2_buy_rlt=0x7f0c0b4a;
    @IdRes
    public static final int tv_vip_kind2_info=0x7f0c0b4b;
    @IdRes
    public static final int tv_vip_kind2_info2=0x7f0c0b4c;
    @IdRes
    public static final int tv_vip_kind2_money=0x7f0c0b4d;
    @IdRes
    public static final int tv_vip_kind2_original_money=0x7f0c0b4e;
    @IdRes
    public static final int tv_vip_kind2_original_money_rlt=0x7f0c0b4f;
    @IdRes
    public static final int tv_vip_kind2_price=0x7f0c0b50;
    @IdRes
    public static final int tv_vip_kind3=0x7f0c0b51;
    @IdRes
    public static final int tv_vip_kind33=0x7f0c0b52;
    @IdRes
    public static final int tv_vip_kind3_buy=0x7f0c0b53;
    @IdRes
    public static final int tv_vip_kind3_buy_rlt=0x7f0c0b54;
    @IdRes
    public static final int tv_vip_kind3_info=0x7f0c0b55;
    @IdRes
    public static final int tv_vip_kind3_info2=0x7f0c0b56;
    @IdRes
    public static final int tv_vip_kind3_money=0x7f0c0b57;
    @IdRes
    public static final int tv_vip_kind3_original_money=0x7f0c0b58;
    @IdRes
    public static final int tv_vip_kind3_original_money_rlt=0x7f0c0b59;
    @IdRes
    public static final int tv_vip_kind3_price=0x7f0c0b5a;
    @IdRes
    public static final int tv_vip_msg=0x7f0c0b5b;
    @IdRes
    public static final int tv_vip_name=0x7f0c0b5c;
    @IdRes
    public static final int tv_vip_price=0x7f0c0b5d;
    @IdRes
    public static final int tv_vip_start_time=0x7f0c0b5e;
    @IdRes
    public static final int tv_vip_task_content=0x7f0c0b5f;
    @IdRes
    public static final int tv_vip_task_title=0x7f0c0b60;
    @IdRes
    public static final int tv_vip_time=0x7f0c0b61;
    @IdRes
    public static final int tv_vip_type_name=0x7f0c0b62;
    @IdRes
    public static final int tv_vip_welfare_content=0x7f0c0b63;
    @IdRes
    public static final int tv_vip_welfare_title=0x7f0c0b64;
    @IdRes
    public static final int tv_wait_for_coin=0x7f0c0b65;
    @IdRes
    public static final int tv_weixin_bind=0x7f0c0b66;
    @IdRes
    public static final int tv_welfare_my_welfare=0x7f0c0b67;
    @IdRes
    public static final int tv_welfare_task=0x7f0c0b68;
    @IdRes
    public static final int tv_width=0x7f0c0b69;
    @IdRes
    public static final int tv_wonderful_comment=0x7f0c0b6a;
    @IdRes
    public static final int tv_words=0x7f0c0b6b;
    @IdRes
    public static final int tv_wrap=0x7f0c0b6c;
    @IdRes
    public static final int tv_zan_count=0x7f0c0b6d;
    @IdRes
    public static final int tv_zone_name=0x7f0c0b6e;
    @IdRes
    public static final int tv_zone_pay=0x7f0c0b6f;
    @IdRes
    public static final int tv_zone_pay_comfirm=0x7f0c0b70;
    @IdRes
    public static final int tv_zone_pay_price=0x7f0c0b71;
    @IdRes
    public static final int tv_zone_pay_price_average=0x7f0c0b72;
    @IdRes
    public static final int tv_zone_pay_price_old=0x7f0c0b73;
    @IdRes
    public static final int tv_zone_price=0x7f0c0b74;
    @IdRes
    public static final int tv_zone_price_old=0x7f0c0b75;
    /**
     * The IDs starting with tx_, txt_ and later prefixes continue the same sequence straight after
     * tv_zone_price_old at 0x0b75. The sequence is one alphabetical run across all prefixes, not a
     * separate block per prefix.
     */
    @IdRes
    public static final int tx_page1=0x7f0c0b76;
    @IdRes
    public static final int tx_page2=0x7f0c0b77;
    @IdRes
    public static final int tx_page3=0x7f0c0b78;
    @IdRes
    public static final int tx_page4=0x7f0c0b79;
    @IdRes
    public static final int txt_bookName=0x7f0c0b7a;
    @IdRes
    public static final int txt_bookSize=0x7f0c0b7b;
    @IdRes
    public static final int txt_content=0x7f0c0b7c;
    @IdRes
    public static final int txt_no_search_rslt=0x7f0c0b7d;
    @IdRes
    public static final int txt_no_search_rslt_oclick=0x7f0c0b7e;
    @IdRes
    public static final int txt_toast_title=0x7f0c0b7f;
    @IdRes
    public static final int txt_toastcontent=0x7f0c0b80;
    @IdRes
    public static final int type_title=0x7f0c0b81;
    @IdRes
    public static final int ugc_bg=0x7f0c0b82;
    @IdRes
    public static final int ugc_help_snap_sao=0x7f0c0b83;
    @IdRes
    public static final int ugc_image=0x7f0c0b84;
    @IdRes
    public static final int uiClose=0x7f0c0b85;
    @IdRes
    public static final int ui_cancel=0x7f0c0b86;
    @IdRes
    public static final int ui_close=0x7f0c0b87;
    @IdRes
    public static final int ui_confirm=0x7f0c0b88;
    @IdRes
    public static final int ui_edit=0x7f0c0b89;
    @IdRes
    public static final int ui_msg=0x7f0c0b8a;
    @IdRes
    public static final int ui_title=0x7f0c0b8b;
    @IdRes
    public static final int uniform=0x7f0c0b8c;
    @IdRes
    public static final int unlogin=0x7f0c0b8d;
    @IdRes
    public static final int up=0x7f0c0b8e;
    @IdRes
    public static final int up_pay_succeed_rlt=0x7f0c0b8f;
    @IdRes
    public static final int update_desc=0x7f0c0b90;
    @IdRes
    public static final int update_now=0x7f0c0b91;
    @IdRes
    public static final int upper_right_icon=0x7f0c0b92;
    @IdRes
    public static final int upper_right_vip=0x7f0c0b93;
    @IdRes
    public static final int urd_title=0x7f0c0b94;
    @IdRes
    public static final int useLogo=0x7f0c0b95;
    @IdRes
    public static final int user_head_lin=0x7f0c0b96;
    @IdRes
    public static final int user_name=0x7f0c0b97;
    @IdRes
    public static final int user_name_other=0x7f0c0b98;
    @IdRes
    public static final int user_relative_myself=0x7f0c0b99;
    @IdRes
    public static final int user_relative_opponent=0x7f0c0b9a;
    @IdRes
    public static final int vLine=0x7f0c0b9b;
    @IdRes
    public static final int vPro=0x7f0c0b9c;
    @IdRes
    public static final int vSelClass=0x7f0c0b9d;
    @IdRes
    public static final int vSelLesson=0x7f0c0b9e;
    @IdRes
    public static final int vSelTime=0x7f0c0b9f;
    @IdRes
    public static final int v_line=0x7f0c0ba0;
    @IdRes
    public static final int v_line_1=0x7f0c0ba1;
    @IdRes
    public static final int v_line_2=0x7f0c0ba2;
    @IdRes
    public static final int v_line_3=0x7f0c0ba3;
    @IdRes
    public static final int v_line_4=0x7f0c0ba4;
    @IdRes
    public static final int v_my_comment_bg=0x7f0c0ba5;
    @IdRes
    public static final int v_phone=0x7f0c0ba6;
    @IdRes
    public static final int v_qq=0x7f0c0ba7;
    @IdRes
    public static final int v_vip_line1=0x7f0c0ba8;
    @IdRes
    public static final int v_vip_line2=0x7f0c0ba9;
    @IdRes
    public static final int v_vip_line3=0x7f0c0baa;
    @IdRes
    public static final int v_weixin=0x7f0c0bab;
    @IdRes
    public static final int version_title=0x7f0c0bac;
    @IdRes
    public static final int vertical=0x7f0c0bad;
    @IdRes
    public static final int vertical_progress1=0x7f0c0bae;
    @IdRes
    public static final int vertical_progress2=0x7f0c0baf;
    @IdRes
    public static final int video_detail_ll=0x7f0c0bb0;
    @IdRes
    public static final int video_stop_view=0x7f0c0bb1;
    @IdRes
    public static final int video_time=0x7f0c0bb2;
    @IdRes
    public static final int video_upload_pb=0x7f0c0bb3;
    @IdRes
    public static final int video_upload_percent=0x7f0c0bb4;
    @IdRes
    public static final int video_upload_view=0x7f0c0bb5;
    @IdRes
    public static final int video_view=0x7f0c0bb6;
    /**
     * view, viewPage, viewPager and viewpager are four distinct IDs (0x0bb7, 0x0bb8, 0x0bb9 and
     * 0x0bcc). Names that differ only in case or one letter do not share a view, so the exact
     * field must be used.
     */
    @IdRes
    public static final int view=0x7f0c0bb7;
    @IdRes
    public static final int viewPage=0x7f0c0bb8;
    @IdRes
    public static final int viewPager=0x7f0c0bb9;
    @IdRes
    public static final int view_1=0x7f0c0bba;
    @IdRes
    public static final int view_2=0x7f0c0bbb;
    @IdRes
    public static final int view_bg=0x7f0c0bbc;
    @IdRes
    public static final int view_black=0x7f0c0bbd;
    @IdRes
    public static final int view_blank=0x7f0c0bbe;
    @IdRes
    public static final int view_custom=0x7f0c0bbf;
    @IdRes
    public static final int view_cut_item_line=0x7f0c0bc0;
    @IdRes
    public static final int view_cut_item_line_10=0x7f0c0bc1;
    @IdRes
    public static final int view_cut_line=0x7f0c0bc2;
    @IdRes
    public static final int view_cut_line2=0x7f0c0bc3;
    @IdRes
    public static final int view_gray_bg=0x7f0c0bc4;
    @IdRes
    public static final int view_hh=0x7f0c0bc5;
    @IdRes
    public static final int view_line=0x7f0c0bc6;
    @IdRes
    public static final int view_offset_helper=0x7f0c0bc7;
    @IdRes
    public static final int view_show=0x7f0c0bc8;
    @IdRes
    public static final int view_statusView=0x7f0c0bc9;
    @IdRes
    public static final int view_stub=0x7f0c0bca;
    @IdRes
    public static final int view_tag_native_id=0x7f0c0bcb;
    @IdRes
    public static final int viewpager=0x7f0c0bcc;
    @IdRes
    public static final int viewpager_content=0x7f0c0bcd;
    @IdRes
    public static final int viewpager_image=0x7f0c0bce;
    @IdRes
    public static final int vipIcon=0x7f0c0bcf;
    @IdRes
    public static final int vip_activity_date=0x7f0c0bd0;
    @IdRes
    public static final int vip_activity_date_title=0x7f0c0bd1;
    @IdRes
    public static final int vip_activity_detail=0x7f0c0bd2;
    @IdRes
    public static final int vip_activity_detail_title=0x7f0c0bd3;
    @IdRes
    public static final int vip_activity_title=0x7f0c0bd4;
    @IdRes
    public static final int vip_activity_title_icon=0x7f0c0bd5;
    @IdRes
    public static final int vip_activity_title_rlt=0x7f0c0bd6;
    @IdRes
    public static final int vip_area1_img=0x7f0c0bd7;
    @IdRes
    public static final int vip_area2_img=0x7f0c0bd8;
    @IdRes
    public static final int vip_avatar=0x7f0c0bd9;
    @IdRes
    public static final int vip_be_over=0x7f0c0bda;
    @IdRes
    public static final int vip_be_over_day=0x7f0c0bdb;
    @IdRes
    public static final int vip_description=0x7f0c0bdc;
    @IdRes
    public static final int vip_get_receive=0x7f0c0bdd;
    @IdRes
    public static final int vip_protocol_linear=0x7f0c0bde;
    @IdRes
    public static final int vip_rec_back=0x7f0c0bdf;
    @IdRes
    public static final int vip_rec_books=0x7f0c0be0;
    @IdRes
    public static final int vip_server_protocol=0x7f0c0be1;
    @IdRes
    public static final int vip_sign_close=0x7f0c0be2;
    @IdRes
    public static final int vip_welfare=0x7f0c0be3;
    @IdRes
    public static final int vipbook_download_state=0x7f0c0be4;
    /**
     * visible at 0x0be5 is also an ordinary view ID. Passing it to setVisibility would pass this
     * number, not a visibility state.
     */
    @IdRes
    public static final int visible=0x7f0c0be5;
    @IdRes
    public static final int vp_friend=0x7f0c0be6;
    @IdRes
    public static final int vp_guide=0x7f0c0be7;
    @IdRes
    public static final int vp_hand_draw=0x7f0c0be8;
    @IdRes
    public static final int vp_practice=0x7f0c0be9;
    @IdRes
    public static final int vp_special_zone=0x7f0c0bea;
    @IdRes
    public static final int vr_close=0x7f0c0beb;
    @IdRes
    public static final int vr_confirm=0x7f0c0bec;
    @IdRes
    public static final int vrd_content_one=0x7f0c0bed;
    @IdRes
    public static final int vrd_content_two=0x7f0c0bee;
    @IdRes
    public static final int vv_content=0x7f0c0bef;
    @IdRes
    public static final int vv_scan_read=0x7f0c0bf0;
    @IdRes
    public static final int vv_video=0x7f0c0bf1;
    @IdRes
    public static final int war_top_head=0x7f0c0bf2;
    @IdRes
    public static final int war_top_name=0x7f0c0bf3;
    @IdRes
    public static final int war_top_score_text=0x7f0c0bf4;
    @IdRes
    public static final int warn=0x7f0c0bf5;
    @IdRes
    public static final int wb_webpage=0x7f0c0bf6;
    @IdRes
    public static final int webView=0x7f0c0bf7;
    @IdRes
    public static final int webView_activate=0x7f0c0bf8;
    @IdRes
    public static final int web_parent_layout_id=0x7f0c0bf9;
    @IdRes
    public static final int web_view=0x7f0c0bfa;
    @IdRes
    public static final int website_progress=0x7f0c0bfb;
    /**
     * webView, web_view and webview are likewise three different IDs (0x0bf7, 0x0bfa and 0x0bfc).
     * Choosing one by its look alone can bind to a view that is not in the current layout.
     */
    @IdRes
    public static final int webview=0x7f0c0bfc;
    @IdRes
    public static final int webviewArt=0x7f0c0bfd;
    @IdRes
    public static final int webviewStep=0x7f0c0bfe;
    /**
     * webview_declare at 0x0bff is followed by webview_share at 0x0c00. Here the carry crosses
     * into the next hundred of the entry index, and only the low 16 bits change.
     */
    @IdRes
    public static final int webview_declare=0x7f0c0bff;
    @IdRes
    public static final int webview_share=0x7f0c0c00;
    @IdRes
    public static final int wechat_choice=0x7f0c0c01;
    @IdRes
    public static final int wechat_name=0x7f0c0c02;
    @IdRes
    public static final int weex_fragment=0x7f0c0c03;
    /**
     * weex_fragment and weex_seek are consecutive at 0x0c03 and 0x0c04. Their numbers carry no
     * more meaning than their place in the sorted list.
     */
    @IdRes
    public static final int weex_seek=0x7f0c0c04;
    @IdRes
    public static final int wheel_date_picker_day=0x7f0c0c05;
    /**
     * Each wheel_date_picker part has a paired _tv ID placed right after it (day 0x0c05 and
     * 0x0c06, month 0x0c07 and 0x0c08, year 0x0c09 and 0x0c0a). This is only because of the sort
     * order; nothing in the numbering links a pair.
     */
    @IdRes
    public static final int wheel_date_picker_day_tv=0x7f0c0c06;
    @IdRes
    public static final int wheel_date_picker_month=0x7f0c0c07;
    @IdRes
    public static final int wheel_date_picker_month_tv=0x7f0c0c08;
    @IdRes
    public static final int wheel_date_picker_year=0x7f0c0c09;
    @IdRes
    public static final int wheel_date_picker_year_tv=0x7f0c0c0a;
    @IdRes
    public static final int when_playing=0x7f0c0c0b;
    @IdRes
    public static final int withText=0x7f0c0c0c;
    @IdRes
    public static final int word_link_layout=0x7f0c0c0d;
    @IdRes
    public static final int word_marquee_view=0x7f0c0c0e;
    /**
     * wrap, wrap_content and wrap_reverse are view ID fields here like any other, at 0x0c0f,
     * 0x0c11 and 0x0c12. In this class they are int IDs and nothing more.
     */
    @IdRes
    public static final int wrap=0x7f0c0c0f;
    @IdRes
    public static final int wrapTextView=0x7f0c0c10;
    @IdRes
    public static final int wrap_content=0x7f0c0c11;
    @IdRes
    public static final int wrap_reverse=0x7f0c0c12;
    @IdRes
    public static final int wtvHistory=0x7f0c0c13;
    @IdRes
    public static final int wv_ack_msg_content=0x7f0c0c14;
    @IdRes
    public static final int x5_webview=0x7f0c0c15;
    @IdRes
    public static final int x5wb_purchase_record=0x7f0c0c16;
    @IdRes
    public static final int xr_gototop_view=0x7f0c0c17;
    @IdRes
    public static final int xr_recycler_book_view=0x7f0c0c18;
    @IdRes
    public static final int xr_recycler_view=0x7f0c0c19;
    @IdRes
    public static final int xrv_book_list=0x7f0c0c1a;
    @IdRes
    public static final int xrv_books=0x7f0c0c1b;
    /**
     * Fields that differ only by prefix, such as xrv_comment against other comment IDs, are
     * separate resources with separate numbers. A view is identified by the number, not by a
     * shared word in the name.
     */
    @IdRes
    public static final int xrv_comment=0x7f0c0c1c;
    @IdRes
    public static final int xrv_dynamic=0x7f0c0c1d;
    @IdRes
    public static final int xrv_my_dynamic=0x7f0c0c1e;
    @IdRes
    public static final int xrv_praise=0x7f0c0c1f;
    @IdRes
    public static final int xrv_recommend_list=0x7f0c0c20;
    @IdRes
    public static final int xrv_special_zone=0x7f0c0c21;
    @IdRes
    public static final int xrv_topic=0x7f0c0c22;
    @IdRes
    public static final int zoneImage=0x7f0c0c23;
    @IdRes
    public static final int zoneList=0x7f0c0c24;
    @IdRes
    public static final int zoneName=0x7f0c0c25;
    @IdRes
    public static final int zone_back=0x7f0c0c26;
    @IdRes
    public static final int zone_bottom_layout=0x7f0c0c27;
    @IdRes
    public static final int zone_buy_txt=0x7f0c0c28;
    @IdRes
    public static final int zone_desc_txt=0x7f0c0c29;
    @IdRes
    public static final int zone_img=0x7f0c0c2a;
    @IdRes
    public static final int zone_item=0x7f0c0c2b;
    @IdRes
    public static final int zone_name_text=0x7f0c0c2c;
    @IdRes
    public static final int zone_name_txt=0x7f0c0c2d;
    @IdRes
    public static final int zoom=0x7f0c0c2e;
    /**
     * zv_fullscreen is the last entry, at 0x0c2f. The next ID added in sorted order after it would
     * get 0x7f0c0c30, and one inserted before it pushes it up by one.
     */
    @IdRes
    public static final int zv_fullscreen=0x7f0c0c2f;
  }
}
