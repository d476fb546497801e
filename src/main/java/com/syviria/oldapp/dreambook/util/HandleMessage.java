/*
 * Resets the previous user's stored unread total to 0 (the key is a fixed prefix plus that user
 * id). It then posts an event on the app bus asking listeners to refresh their red dots.
 */
package com.syviria.oldapp.dreambook.util;

import android.content.Context;

import com.syviria.oldapp.dreambook.manager.MyOttoBus;
import com.syviria.oldapp.dreambook.model.MyOttoEvent;

/**
 * 登录成功后的消息处理：清除上一个用户的未读数，并通知各界面刷新消息红点
 */
public class HandleMessage {

    public static void handle(Context context, String oldUserId) {
        PreferenceKit.putInt(context, ".unread_count_all" + oldUserId, 0);
        MyOttoEvent event = new MyOttoEvent();
        event.setRefreshRedDot(true);
        MyOttoBus.getInstance().post(event);
    }
}
