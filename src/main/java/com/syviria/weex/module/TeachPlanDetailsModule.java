/*
 * Weex bridge for the lesson detail page, backed by the static book guid and data on
 * PocketStoryActivity. It gives the page the current book detail and saves the JSON the page sends
 * back under that guid. It also turns page actions into EventBus string events that name the
 * screen or step to go to next. Navigation happens in the receivers of those events; this module
 * only persists data and posts.
 */
package com.syviria.weex.module;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.weex.activity.PocketStoryActivity;
import com.syviria.xhy.model.BookDetail;
import com.syviria.xhy.uitls.BookSaveFileUtil;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.base64.Base64;

/**
 * 精彩教案详情
 */

public class TeachPlanDetailsModule extends WXModule {
    @JSMethod(uiThread=true)
    public void getHeader(JSCallback callback) {
        // Returns the shared header fields and keeps the callback alive for repeated use.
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

    @JSMethod(uiThread=true)
    public void  tapBack(String string){
        Log.e("tapBack: ", String.valueOf(string));
        // Null or empty input is ignored, and malformed JSON only prints a stack trace and posts
        // nothing.
        if (!TextUtils.isEmpty(string)){
            try {
                JSONObject object = new JSONObject(string);
                String bookDetail = object.optString("bookDetail");
                String pageName = object.optString("pageName");
                // optString gives an empty string for a missing key, so the save is skipped when
                // bookDetail is absent; any save happens before the event is posted.
                if (!TextUtils.isEmpty(bookDetail)){
                    BookSaveFileUtil.saveBookForGuid(PocketStoryActivity.bookGuid,bookDetail);
                }
                // Maps pageName to a close event. question, testResult and pictureUpload each get
                // their own _finish string, and any other or missing name posts plain finish.
                if ("question".equals(pageName)){
                    EventBus.getDefault().post("question_finish");

                }else if("testResult".equals(pageName)){
                    EventBus.getDefault().post("testResult_finish");

                }else if("pictureUpload".equals(pageName)){
                    EventBus.getDefault().post("pictureUpload_finish");
                }else{
                    EventBus.getDefault().post("finish");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上传文件选择
     * @param string  类型
     */
    @JSMethod(uiThread = true)
    public void selectTap(String string){
        // Forwards the page's string unchanged as the event, so the JS side picks the event name
        // directly.
        EventBus.getDefault().post(string);
    }

    @JSMethod(uiThread = true)
    public void selectImage(){
        EventBus.getDefault().post("selectImageLocal");
    }

    @JSMethod(uiThread = false)
    public void getBookDetail(JSCallback callback){
        Map map = new HashMap();
        // Runs off the UI thread. The unbraced if guards only the log call, so the map is filled
        // even when the data is null.
        if (PocketStoryActivity.getData()!=null)
        Log.e("getBookDetail: ", PocketStoryActivity.getData());
        map.put("bookDetail",PocketStoryActivity.getData());
        if(callback != null){
            callback.invoke(map);
        }
    }

    @JSMethod(uiThread = true)
    public void sendBookDetailMeg(JSCallback callback){
        EventBus.getDefault().post("sendBookDetailMeg");
    }


    @JSMethod(uiThread = true)
    public void  goTest(String string){
        Log.e("goTest: ", String.valueOf(string));
        // The raw string is saved under PocketStoryActivity.bookGuid before it is parsed, so the
        // stored copy matches exactly what the page sent.
        if (!TextUtils.isEmpty(string)){
            BookSaveFileUtil.saveBookForGuid(PocketStoryActivity.bookGuid,string);
            Gson gson = new Gson();
            BookDetail bookDetail = gson.fromJson(string, BookDetail.class);
            if(bookDetail != null) {
                // authType 2 takes precedence and posts showToast whatever IsPass is. Otherwise
                // IsPass picks the event, and any value other than 1 or 2 is treated as not
                // passed; for example, authType 1 with IsPass 0 posts goTest.
                if (bookDetail.getAuthType() == 2){
                    EventBus.getDefault().post("showToast");
                }else{
                    if(bookDetail.getIsPass()==2){//打开绘本
                        EventBus.getDefault().post("openBook");
                    }else{
                        if (bookDetail.getIsPass()==1){//通过
                            EventBus.getDefault().post("goPic");
                        }else {//没通过
                            EventBus.getDefault().post("goTest");
                        }
                    }
                }
            }
        }
    }

    protected String encryptionBody(HashMap<String, Object> value) {
        // Serializes to JSON, encrypts with Cryption, Base64-encodes the bytes, and strips CR and
        // LF so the body is one line.
        byte[] temp = Cryption.encryption(JSON.toJSONString(value),true);
        String bodyString = new String(Base64.encode(temp));
        bodyString = bodyString.replace("\r", "");
        bodyString = bodyString.replace("\n", "");
        return bodyString;
    }
}
