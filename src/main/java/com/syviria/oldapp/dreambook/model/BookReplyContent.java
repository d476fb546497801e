/*
 * Extends BaseReplyContent with a reply's message text, keyword and list of MessageInfo entries;
 * the id goes to the base class through super(id), while the no-argument constructor leaves all
 * three fields null.
 */
package com.syviria.oldapp.dreambook.model;

import java.util.List;

/**
 * 书本评论的回复
 */
public class BookReplyContent extends BaseReplyContent {
    private String mMessageContent;
    private String mMessageKeyword;
    private List<MessageInfo> mMessageInfo;
    
    public BookReplyContent() {
    }
    
    public BookReplyContent(String id, String recordText, 
            String key, List<MessageInfo> messageInfo) {
        super(id);
        this.mMessageContent = recordText;
        this.mMessageKeyword = key;
        this.mMessageInfo = messageInfo;
    }

    public String getmMessageContent() {
        return mMessageContent;
    }

    public void setmMessageContent(String mMessageContent) {
        this.mMessageContent = mMessageContent;
    }

    public String getmMessageKeyword() {
        return mMessageKeyword;
    }

    public void setmMessageKeyword(String mMessageKeyword) {
        this.mMessageKeyword = mMessageKeyword;
    }

    /**
     * Returns the list passed to the constructor or setter itself, not a copy, so changes by
     * either side are shared.
     */
    public List<MessageInfo> getmMessageInfo() {
        return mMessageInfo;
    }

    public void setmMessageInfo(List<MessageInfo> mMessageInfo) {
        this.mMessageInfo = mMessageInfo;
    }
    
}
