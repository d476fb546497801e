/*
 * Receives requests that come back from WeChat through the ShareSDK handler activity. A message
 * from WeChat brings this app to the front through its launch intent, and a shown app-extend
 * message adds to the share count.
 */
package com.syviria.oldapp.dreambook.wxapi;

import android.content.Intent;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.syviria.oldapp.dreambook.util.MethodUtil;

public class WXOldEntryActivity extends WechatHandlerActivity {
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
       //填写微信第三方应用唤起后，指定打开的页面
        Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
        startActivity(iLaunchMyself);
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // Messages without a WXAppExtendObject payload, or with no message at all, return early
        // without being counted.
        if (msg == null || msg.mediaObject == null || !(msg.mediaObject instanceof WXAppExtendObject))
            return;

        WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
        MethodUtil.getInstance().statisticsSharedCount(this);
    }
}
