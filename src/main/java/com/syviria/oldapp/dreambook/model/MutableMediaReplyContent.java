/*
 * Reply content that passes its type to BaseReplyContent and keeps a list of MessageInfo, which
 * has no accessor here.
 */
package com.syviria.oldapp.dreambook.model;

import java.util.List;

public class MutableMediaReplyContent extends BaseReplyContent {
    private List<MessageInfo> mMessageInfos;

    public MutableMediaReplyContent(String type, List<MessageInfo> messageInfos) {
        super(type);
        this.mMessageInfos = messageInfos;
    }
}
