/*
 * Serializable holder for a single message-type string, which can be set through the constructor,
 * through the setter or directly through the public field.
 */
package com.syviria.oldapp.dreambook.model;

import java.io.Serializable;

public class BaseReplyContent implements Serializable {
    public String mMessageType;

    public BaseReplyContent() {}

    public BaseReplyContent(String type) {
        this.mMessageType = type;
    }

    public String getmMessageType() {
        return mMessageType;
    }

    public void setmMessageType(String mMessageType) {
        this.mMessageType = mMessageType;
    }
}
