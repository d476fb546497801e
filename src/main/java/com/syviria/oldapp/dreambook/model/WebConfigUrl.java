/*
 * Holds eighteen named string values, each exposed through a plain getter and setter and null
 * until set; nothing here validates or derives them.
 */
package com.syviria.oldapp.dreambook.model;

/**
 * 功能描述：加载web管理
 */
public class WebConfigUrl {


    /**
     * The snake_case field names carry into the accessor names, such as getUser_agreement, so
     * bean-style mappers see properties named exactly like these fields. Renaming a field or its
     * accessors changes that property name and anything that maps to it.
     */
    private String user_agreement;
    private String privacy;
    private String free_declaration;
    private String scan_help;
    private String topic_share;
    private String video_share;
    private String book_share;
    private String user_diamonds;
    private String user_bill;
    private String message_comment;
    private String user_level;
    private String coin_explain;
    private String user_rank;
    private String faq_recharge;
    private String red_packet;
    private String vip_protocol;
    private String coupon_invite;
    private String channel_code;

    /**
     * Returns the stored value as is, or null if it was never set, so callers must handle null
     * themselves.
     */
    public String getUser_agreement() {
        return user_agreement;
    }

    /**
     * Setter parameters share the field names, so the this. qualifier is what makes each
     * assignment reach the field.
     */
    public void setUser_agreement(String user_agreement) {
        this.user_agreement = user_agreement;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public String getFree_declaration() {
        return free_declaration;
    }

    public void setFree_declaration(String free_declaration) {
        this.free_declaration = free_declaration;
    }

    public String getScan_help() {
        return scan_help;
    }

    public void setScan_help(String scan_help) {
        this.scan_help = scan_help;
    }

    public String getTopic_share() {
        return topic_share;
    }

    public void setTopic_share(String topic_share) {
        this.topic_share = topic_share;
    }

    public String getVideo_share() {
        return video_share;
    }

    public void setVideo_share(String video_share) {
        this.video_share = video_share;
    }

    public String getBook_share() {
        return book_share;
    }

    public void setBook_share(String book_share) {
        this.book_share = book_share;
    }

    public String getUser_diamonds() {
        return user_diamonds;
    }

    public void setUser_diamonds(String user_diamonds) {
        this.user_diamonds = user_diamonds;
    }

    public String getUser_bill() {
        return user_bill;
    }

    public void setUser_bill(String user_bill) {
        this.user_bill = user_bill;
    }

    public String getMessage_comment() {
        return message_comment;
    }

    public void setMessage_comment(String message_comment) {
        this.message_comment = message_comment;
    }

    public String getUser_level() {
        return user_level;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    public String getCoin_explain() {
        return coin_explain;
    }

    public void setCoin_explain(String coin_explain) {
        this.coin_explain = coin_explain;
    }

    public String getUser_rank() {
        return user_rank;
    }

    public void setUser_rank(String user_rank) {
        this.user_rank = user_rank;
    }

    public String getFaq_recharge() {
        return faq_recharge;
    }

    public void setFaq_recharge(String faq_recharge) {
        this.faq_recharge = faq_recharge;
    }

    public String getRed_packet() {
        return red_packet;
    }

    public void setRed_packet(String red_packet) {
        this.red_packet = red_packet;
    }

    public String getVip_protocol() {
        return vip_protocol;
    }

    public void setVip_protocol(String vip_protocol) {
        this.vip_protocol = vip_protocol;
    }

    public String getCoupon_invite() {
        return coupon_invite;
    }

    public void setCoupon_invite(String coupon_invite) {
        this.coupon_invite = coupon_invite;
    }

    public String getChannel_code() {
        return channel_code;
    }

    /**
     * Like every setter here, stores the reference without trimming it or checking it for null or
     * empty text.
     */
    public void setChannel_code(String channel_code) {
        this.channel_code = channel_code;
    }
}
