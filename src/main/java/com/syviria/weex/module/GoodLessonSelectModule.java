/*
 * Weex module that exposes native hooks to a JavaScript page. It hands back a map of user and
 * device header values, and it turns page actions into EventBus posts. Picking an image or a
 * lesson posts a fixed string event. Saving works wraps the page's JSON in a GoodLessonUploadModel
 * and posts that object, so the native subscribers do the actual work. The module declares no
 * fields of its own.
 */
package com.syviria.weex.module;

import com.alibaba.fastjson.JSON;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.weex.model.GoodLessonUploadModel;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.kobjects.base64.Base64;

public class GoodLessonSelectModule extends WXModule {

    @JSMethod(uiThread=true)
    public void getHeader(JSCallback callback) {
        // Collects values from the user cache, from the device DB looked up by the user id as
        // text, and from the application; userId is turned into a string so every map value is a
        // String.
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
        // invokeAndKeepAlive leaves the JS callback registered, so the page can receive it again
        // instead of it being released after one call.
        if(callback != null){
            callback.invokeAndKeepAlive(jsonObject);
        }
    }


    @JSMethod(uiThread = true)
    public void goSelectPic(){
        EventBus.getDefault().post("selectImage");
    }

    @JSMethod(uiThread = true)
    public void goSelectLesson(){
        EventBus.getDefault().post("selectLesson");
    }

    @JSMethod(uiThread = true)
    public void conserveWorks(String json){
        EventBus.getDefault().post(new GoodLessonUploadModel(json));
    }

    protected String encryptionBody(HashMap<String, Object> value) {
        // Serializes the map to JSON with fastjson, encrypts that text through Cryption, and
        // Base64-encodes the resulting bytes into a String.
        byte[] temp = Cryption.encryption(JSON.toJSONString(value),true);
        String bodyString = new String(Base64.encode(temp));
        // Any CR and LF characters are stripped from the encoded text, so the returned body is one
        // unbroken line.
        bodyString = bodyString.replace("\r", "");
        bodyString = bodyString.replace("\n", "");
        return bodyString;
    }
}
