/*
 * Holds one reply post that carries text together with a single image: the message text, where the
 * image sits, its description, and the kind and content of the link that tapping the image opens.
 * The full constructor hands the reply content string to BaseReplyContent and stores the other
 * five values as given. Everything else is a plain getter or setter with no checks or derived
 * values.
 */
package com.syviria.oldapp.dreambook.model;

/**
 * 单媒体类型的回贴
 */
public class SingleMediaReplyContent extends BaseReplyContent {
    private String mMessageContent; /** 文字内容 */
    private String mImagePosition; /** 图片位置 */
    private String mImageExplanation; /** 图片描述 */
    private String mImageClickType; /** 图片点击之后的链接类型 */
    private String mImageClickContent;  /** 图片点击之后的链接内容 */

    /**
     * Leaves all five fields of this class null, so each must be filled through its setter before
     * it is read.
     */
    public SingleMediaReplyContent() {

    }

    /**
     * Only replyContent goes to the parent class. The other five arguments are stored without
     * checks, so null or empty strings pass straight through.
     */
    public SingleMediaReplyContent(String replyContent, String messageContent, String imagePosition, String imageExplanation,
                                   String mImageClickType, String  mImageClickContent) {
        super(replyContent);
        mMessageContent = messageContent;
        mImagePosition = imagePosition;
        mImageExplanation = imageExplanation;
        this.mImageClickType = mImageClickType;
        this.mImageClickContent = mImageClickContent;
    }

    public String getmMessageContent() {
        return mMessageContent;
    }

    public void setmMessageContent(String mMessageContent) {
        this.mMessageContent = mMessageContent;
    }

    public String getmImagePosition() {
        return mImagePosition;
    }

    public void setmImagePosition(String mImagePosition) {
        this.mImagePosition = mImagePosition;
    }

    public String getmImageExplanation() {
        return mImageExplanation;
    }

    public void setmImageExplanation(String mImageExplanation) {
        this.mImageExplanation = mImageExplanation;
    }

    public String getmImageClickType() {
        return mImageClickType;
    }

    public void setmImageClickType(String mImageClickType) {
        this.mImageClickType = mImageClickType;
    }

    public String getmImageClickContent() {
        return mImageClickContent;
    }

    public void setmImageClickContent(String mImageClickContent) {
        this.mImageClickContent = mImageClickContent;
    }



}
