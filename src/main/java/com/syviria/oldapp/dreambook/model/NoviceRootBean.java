/*
 * Serializable message with an id, an int read flag and a list of Reply parts; after the object is
 * filled, only isRead can be changed.
 */
package com.syviria.oldapp.dreambook.model;

import java.io.Serializable;
import java.util.List;

/**
 * 新手引导消息
 */
public class NoviceRootBean implements Serializable {
    private int messageContentId;
    private int isRead;
    private List<Reply> replyContent;

    /**
     * Static, so Reply needs no outer instance; it is also Serializable, which the list field
     * needs for the whole bean to serialize.
     */
    public static class Reply implements Serializable {
        private String messageType;
        private String messageContent;
        private String imageExplanation;
        private String imageClickType;
        private String imageClickContent;
        private String topicName;
        /**
         * An int, not a boolean; this class does not say which values are allowed.
         */
        private int canComment;

        public String getMessageType() {
            return messageType;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public String getImageExplanation() {
            return imageExplanation;
        }

        public String getImageClickType() {
            return imageClickType;
        }

        public String getImageClickContent() {
            return imageClickContent;
        }

        public String getTopicName() {
            return topicName;
        }

        public int getCanComment() {
            return canComment;
        }
    }

    public int getMessageContentId() {
        return messageContentId;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * bean; it may be null.
     */
    public List<Reply> getReplyContent() {
        return replyContent;
    }
}
