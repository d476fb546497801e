/*
 * Weex bridge for the lesson-preparation exam flow, linking the exam page, the result page and the
 * locally saved book details. The exam page reads its questions and book guid from static state on
 * LessonPrepareExamActivity. It then reports its score through goResult, which may mark the local
 * book as passed before it opens TeachPlanAssessmentResultActivity with the raw result. The result
 * page reads that data back through getResult and routes its buttons through resultTap. goResult
 * casts the Weex context to LessonPrepareExamActivity and resultTap casts it to
 * TeachPlanAssessmentResultActivity, so each must be called from the page that activity hosts.
 */
package com.syviria.weex.module;

import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.weex.activity.LessonPrepareExamActivity;
import com.syviria.weex.activity.TeachPlanAssessmentResultActivity;
import com.syviria.weex.model.GoodLessonUploadModel;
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

/**
 * 备课（考核）
 */

public class TeachPlanAssessmentModule extends WXModule {

    @JSMethod(uiThread=true)
    public void getHeader(JSCallback callback) {
        // Returns the same header fields as the other modules and keeps the callback alive for
        // repeated use.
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

    /**
     * 获取试题
     * @param callback JS回调
     */
    @JSMethod(uiThread=false)
    public void getQuestions(JSCallback callback){
        // Runs off the UI thread and reads static fields of LessonPrepareExamActivity, so those
        // must be set before the page asks; invoke delivers the map once.
        Map map = new HashMap();
        map.put("examData", LessonPrepareExamActivity.getExamData());
        map.put("bookGuid", LessonPrepareExamActivity.bookGuid);
        if(callback != null){
            callback.invoke(map);
        }
    }

    /**
     * 跳转结果页
     * @param result 结果
     */
    @JSMethod(uiThread=true)
    public void goResult(String result){
        Log.e("goResult: ", String.valueOf(result));
        if (result!=null){
            // A parse failure only prints a stack trace; the result page below still opens, with
            // the unparsed string.
            try {
                JSONObject object = new JSONObject(result);
                String bookGuid = object.optString("bookGuid");
                // optInt yields 0 for a missing key, so a result with neither count also compares
                // equal. For example, 5 of 5 or 0 of 0 takes the pass branch, while 4 of 5 does
                // not.
                int qaCorrectNum = object.optInt("qaCorrectNum");
                int qaTotalNum = object.optInt("qaTotalNum");
                if (qaCorrectNum == qaTotalNum) {//考核成功，修改本地绘本
                    // Loads the saved book JSON for this guid, sets IsPass to 1 and writes it
                    // back, then posts refreshLesson; if Gson yields null, nothing is saved or
                    // posted.
                    String bookDetailStr = BookSaveFileUtil.getReadBook(bookGuid);
                    Gson gson = new Gson();
                    BookDetail bookDetail = gson.fromJson(bookDetailStr, BookDetail.class);
                    if(bookDetail != null) {
                        Log.e("goResult: ", "考核成功修改IsPass=1");
                        bookDetail.setIsPass(1);
                        BookSaveFileUtil.saveBookDetail(bookDetail);
                        EventBus.getDefault().post("refreshLesson");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs whatever the parse outcome and passes the result string unchanged as resultData;
        // the exam activity is then finished, so going back skips it.
        Intent intent = new Intent(mWXSDKInstance.getContext(), TeachPlanAssessmentResultActivity.class);
        intent.putExtra("resultData", result);
        mWXSDKInstance.getContext().startActivity(intent);
        ((LessonPrepareExamActivity) mWXSDKInstance.getContext()).finish();
    }

    /**
     * 精彩教案传结果页
     * @param callback JS回调
     */
    @JSMethod(uiThread=true)
    public void  getResult(JSCallback callback){
        // Hands the page whatever TeachPlanAssessmentResultActivity holds statically as result
        // data, through a one-shot invoke.
        if(callback != null){
            callback.invoke(TeachPlanAssessmentResultActivity.getResultData());
        }
    }

    /**
     * 选择图片
     */
    @JSMethod(uiThread = true)
    public void goSelectPic(){
        // Posts selectImageResult, which differs from the selectImage and selectImageLocal strings
        // that the other modules post.
        EventBus.getDefault().post("selectImageResult");
    }

    /**
     * 保存并上传作品
     * @param json
     */
    @JSMethod(uiThread = true)
    public void conserveWorks(String json){
        // Posts the same GoodLessonUploadModel event type as the GoodLessonSelectModule save.
        EventBus.getDefault().post(new GoodLessonUploadModel(json));
    }

    @JSMethod(uiThread = true)
    public void  resultTap(String string ,String bookGuid){
        // string must be non-null. On "picture" the book is marked passed and the result activity
        // is reopened with type 1 and the guid. On "test" the exam restarts for that guid, and on
        // "prepare" refreshLesson is posted. Each of the three finishes the current result
        // activity, and any other value does nothing.
        if(string.equals("picture")){
            String bookDetailStr = BookSaveFileUtil.getReadBook(bookGuid);
            Gson gson = new Gson();
            BookDetail bookDetail = gson.fromJson(bookDetailStr, BookDetail.class);
            if(bookDetail != null) {
                bookDetail.setIsPass(1);
                Log.e("goResult: ", "考核成功修改IsPass=1");
                BookSaveFileUtil.saveBookDetail(bookDetail);
            }
            // The new activity starts before the current one is finished; unlike goResult, this
            // path saves IsPass without posting refreshLesson.
            mWXSDKInstance.getContext().startActivity( new Intent(mWXSDKInstance.getContext(),TeachPlanAssessmentResultActivity.class).putExtra("type",1).putExtra("bookGuid",bookGuid));
            ((TeachPlanAssessmentResultActivity) mWXSDKInstance.getContext()).finish();
        }else if(string.equals("test")){
            Intent intent = new Intent(mWXSDKInstance.getContext(), LessonPrepareExamActivity.class);
            intent.putExtra("bookGuid",bookGuid);
            mWXSDKInstance.getContext().startActivity(intent);
            ((TeachPlanAssessmentResultActivity) mWXSDKInstance.getContext()).finish();
        }else if(string.equals("prepare")){
            EventBus.getDefault().post("refreshLesson");
            ((TeachPlanAssessmentResultActivity) mWXSDKInstance.getContext()).finish();
        }
    }
}
