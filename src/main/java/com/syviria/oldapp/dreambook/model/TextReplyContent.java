/*
 * Holds a text-only reply: the reply content goes to BaseReplyContent, and this class keeps the
 * message text.
 */
package com.syviria.oldapp.dreambook.model;

/**
 * 文字类型的回贴
 */
public class TextReplyContent extends BaseReplyContent {

    private String mMessageContent; /** 文字内容 */

    public TextReplyContent() {

    }

    /**
     * Passes replyContent to the parent class and stores messageContent without checks.
     */
    public TextReplyContent(String replyContent, String messageContent) {
        super(replyContent);
        mMessageContent = messageContent;
    }

    public String getmMessageContent() {
        return mMessageContent;
    }

    public void setmMessageContent(String mMessageContent) {
        this.mMessageContent = mMessageContent;
    }


}
