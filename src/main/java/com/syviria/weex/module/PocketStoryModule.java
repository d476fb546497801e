/*
 * Weex module for the story page. It supplies the same user and device header map as the other
 * modules, and it forwards the login and recharge requests from the page as fixed string EventBus
 * events. It also has a helper that turns a map into an encrypted, Base64 single-line body. The
 * module declares no fields.
 */
package com.syviria.weex.module;

import com.alibaba.fastjson.JSON;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.kobjects.base64.Base64;

public class PocketStoryModule extends WXModule {

    @JSMethod(uiThread=true)
    public void getHeader(JSCallback callback) {
        // Builds every value as a String, and userId is converted explicitly; the callback is kept
        // alive after invocation so the page may be handed the map more than once.
        int userId = UserCacheManage.get().getUserId();
        String deviceId = DBUserManager.getInstance().getDeviceId(MainApplication.getApplication(), String.valueOf(userId));
        String deviceUnique = MainApplication.getApplication().getUUID();
        String pwdTimestamp = UserCacheManage.get().getUserTimestamp();
        HashMap<String ,String > jsonObject = new HashMap<>();
        jsonObject.put("userId",userId+"");
        jsonObject.put("deviceId",deviceId);
        jsonObject.put("deviceUnique",deviceUnique);
        jsonObject.put("appVersion", MXRConstant.CURRENT_VERSION);
        jsonObject.put("osType", "2");
        jsonObject.put("pwdTimestamp",pwdTimestamp);
        if(callback != null){
            callback.invokeAndKeepAlive(jsonObject);
        }
    }



    @JSMethod(uiThread = true)
    public void goLogin(){
        // Posts only the event name; nothing from the page is passed along.
        EventBus.getDefault().post("login");
    }

    @JSMethod(uiThread = true)
    public void goRecharge(){
        EventBus.getDefault().post("recharge");
    }

    protected String encryptionBody(HashMap<String, Object> value) {
        // Serializes the map to JSON, encrypts it with Cryption, Base64-encodes the bytes, then
        // drops CR and LF so the body is a single line.
        byte[] temp = Cryption.encryption(JSON.toJSONString(value),true);
        String bodyString = new String(Base64.encode(temp));
        bodyString = bodyString.replace("\r", "");
        bodyString = bodyString.replace("\n", "");
        return bodyString;
    }
}
