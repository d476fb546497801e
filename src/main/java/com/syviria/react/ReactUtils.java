/*
 * Static helpers that turn app state into JSON strings for the React Native side: server hosts, an
 * encrypted request key, the logged-in user's profile, round results, fully downloaded books and a
 * category descriptor. Each helper reads the database managers, the user cache or the models
 * passed in, then serializes a map with fastjson, so the key names form the contract with the
 * consumer. No state is kept between calls. getPKMissionInfo builds on the output of
 * getMissionInfo.
 */
package com.syviria.react;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.Answer;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.ClearBooksReactData;
import com.syviria.oldapp.dreambook.model.ExamTest;
import com.syviria.oldapp.dreambook.model.PKExamTest;
import com.syviria.oldapp.dreambook.model.PassThrough;
import com.syviria.oldapp.dreambook.model.Question;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.db.DBBookShelfManager;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.base64.Base64;

/**
 * reactnative tools
 */

public class ReactUtils {


    /**
     * Returns a two-key object that maps api_host to the basic API URL and html_host to the
     * activation URL.
     */
    public static String getServerHost(){

        HashMap<String,String> params = new HashMap<String,String>();

        params.put("api_host", URLS.BASIC_URL);
        params.put("html_host", URLS.ACTIVATION_URL);
        return JSON.toJSONString(params);

    }

    /**
     * Builds the request key from a JSON object holding the login user id, that user's device id,
     * region, app version, osType 2, the application's unique id and the app id. That object is
     * encrypted with Cryption, Base64-encoded and returned wrapped as {"mxr-key": key}.
     */
    public static String getMxrKey() {


        String mxrKey = "";

        android.content.Context mContext = MainApplication.getApplication();
        MXRDBManager mDBManager = MXRDBManager.getInstance(mContext);
        int userId = mDBManager.getLoginUserID();
        String deviceId = DBUserManager.getInstance().getDeviceId(mContext, String.valueOf(userId));

        // The application object must be a MainApplication, since it is cast here to read its
        // UUID.
        MainApplication mainApp = (MainApplication) mContext;


        String deviceUniqueId = mainApp.getUUID();
        org.json.JSONObject dataObject = new org.json.JSONObject();
        try {
            dataObject.put("userId", userId);
            dataObject.put("deviceId", deviceId);
            dataObject.put("region", MXRConstant.REGION);
            dataObject.put("appVersion", MXRConstant.CURRENT_VERSION);
            dataObject.put("osType", 2);
            dataObject.put("deviceUnique", deviceUniqueId);
            dataObject.put("appId", MXRConstant.MXR_APPID);

            mxrKey = Base64.encode(Cryption.encryption(dataObject.toString(), true));
            // Carriage returns and newlines are removed so the encoded key is one unbroken line.
            mxrKey = mxrKey.replace("\r", "").replace("\n", "");
        } catch (JSONException e) {
            // On a JSON failure the key stays empty, and an object with an empty mxr-key is still
            // returned.
            e.printStackTrace();
        }

        HashMap<String,String> params = new HashMap<String,String>();
        params.put("mxr-key",mxrKey);

        return JSON.toJSONString(params);
    }


    /**
     * Returns an empty string when no user is stored; otherwise it returns a JSON object of
     * profile fields.
     */
    public static  String getUserInfo(Context context){
        User user = MXRDBManager.getInstance(context).getUserIfExist();
        if(user != null){
            HashMap<String, Object> params = new HashMap<String, Object>();
            // Any isRealLogin value other than 1 counts as a guest login.
            params.put("isGuestLogin", user.getIsRealLogin() != 1);
            params.put("userAge", user.getAge());
            params.put("userClassID", user.getClassID());
            // Always the string "0", while the other counts are put as numbers.
            params.put("userDiamonad","0");
            params.put("userID",user.getUserID());
            params.put("userImage",user.getImagePath());
            int vipflag=UserCacheManage.get().getVipFlag();
            params.put("vipFlag", vipflag);

            //是否绑定手机号
            params.put("userHasBandlePhoneOrEmail", user.getIsBindPhone());
            String userNickName = user.getName();
            String nameFull = user.getFullName();
            String account = user.getAccount();
            // 兼容没有昵称的手机用户 showname显示成账号名
            if ((!TextUtils.isEmpty(userNickName))
                    && (!"null".equals(userNickName))) {
                params.put("userNickName", userNickName);
            } else if ((!TextUtils.isEmpty(nameFull))
                    && (!"null".equals(nameFull))) {
                params.put("userNickName", nameFull);
            } else if (account != null) {
                int index = account.lastIndexOf("@");
                if (index != -1) {
                    params.put("userNickName", account.substring(0, index));
                } else {
                    params.put("userNickName", "");
                }
            }

            // The account counts as the phone only when it is non-empty, all digits and not
            // "null", e.g. "12345"; otherwise the bound phone is sent.
            if (TextUtils.isEmpty(account) || !TextUtils.isDigitsOnly(account) || "null".equals(account)) {
                params.put("userPhone", user.getBindPhone());
            } else {
                params.put("userPhone", account);
            }

            params.put("userSex", user.getGender());

            // Any non-zero account source marks a third-party login, and the raw source is sent
            // next to it as the detail.
            if (user.getAccountSource() != 0) {
                params.put("userThirdLogin", 1);
            } else {
                params.put("userThirdLogin", 0);
            }

            params.put("userThirdLoginDetail", user.getAccountSource());

            params.put("userTotalCount", user.getMxrCoin());

            params.put("userType", user.getAccountType());
            params.put("language", "cn");

            return JSON.toJSONString(params);
        }

        return "";
    }

    /**
     * Builds a payload with top-level keys mineResult, pkQuestionLibModel and submitResult.
     * mineResult holds the player's identity, accuracy and per-question answers,
     * pkQuestionLibModel is the whole exam model as fastjson serializes it, and submitResult
     * copies the round outcome from passThrough.
     */
    public static String getMissionInfo(ExamTest examTest, PassThrough passThrough , String userIcon, int userId, String userName){

        HashMap<String,Object> result = new HashMap<String,Object>();
        HashMap<String,Object> map = new HashMap<String,Object>();
        map.put("userIcon",userIcon);
        map.put("userId",userId);
        map.put("userName",userName);
        map.put("qaId",examTest.getQaId());
        map.put("accuracy",examTest.getAccuracy());
        map.put("vipFlag",UserCacheManage.get().getVipFlag());

        List<HashMap<String,Object>> list = new ArrayList<HashMap<String,Object>>();
        for(Question question:examTest.getQuestionList()){
            HashMap<String,Object> questionMap = new HashMap<String,Object>();

            // Only answers marked as chosen are listed, so an unanswered question yields an empty
            // answerIds list.
            List<Integer> chosenAnswerIds = new ArrayList<Integer>();
            for (Answer answer : question.getAnswer()) {
                if (answer.isChoose()) {
                    chosenAnswerIds.add(answer.getAnswerId());
                }
            }
            questionMap.put("answerIds",chosenAnswerIds);
            // Correctness is sent as 1 or 0 rather than as a boolean.
            if(question.isRighr()){
                questionMap.put("isRight",1);
            }else{
                questionMap.put("isRight",0);
            }

            questionMap.put("questionId",question.getQuestionId());
            list.add(questionMap);
        }
        map.put("questionModelList",list);

        result.put("mineResult",map);
        result.put("pkQuestionLibModel",examTest);

        HashMap<String,Object> passthroughMap = new HashMap<String,Object>();
        passthroughMap.put("awardMxbNum",passThrough.getAwardMxbNum());
        passthroughMap.put("isGetMxb",passThrough.getIsGetMxb());
        passthroughMap.put("isNeedMxbAnalysis",passThrough.getIsNeedMxbAnalysis());
        passthroughMap.put("isNeedMxbAnalysisNum",passThrough.getIsNeedMxbAnalysisNum());
        passthroughMap.put("isCanContinue",passThrough.getIsCanContinue());
        passthroughMap.put("integral",passThrough.getIntegral());
        passthroughMap.put("medalList",passThrough.getMedalList());
        passthroughMap.put("promotionDetailResult",passThrough.getPromotionDetailResult());
        passthroughMap.put("promotionName",passThrough.getPromotionName());
        passthroughMap.put("promotionResult",passThrough.getPromotionResult());
        passthroughMap.put("promotionNameImage",passThrough.getPromotionNameImage());

        // Ranking fields are nested under qaRankingVo instead of sitting flat in submitResult.
        HashMap<String,Object> qaRankingsMap = new HashMap<String,Object>();
        qaRankingsMap.put("currentRankingSort",passThrough.getCurrentRankingSort());
        qaRankingsMap.put("surpassPersons",passThrough.getSurpassPersons());
        qaRankingsMap.put("rankingList",passThrough.getQaRankings());
        passthroughMap.put("qaRankingVo",qaRankingsMap);
        passthroughMap.put("vipFlag",UserCacheManage.get().getVipFlag());

        result.put("submitResult",passthroughMap);
        return JSON.toJSONString(result);
    }


    /**
     * Reuses getMissionInfo by parsing its JSON back into a map and adding randomOpponentResult,
     * so the PK payload has the same keys plus the opponent's result.
     */
    public static String getPKMissionInfo(PKExamTest pkExamTest, PassThrough passThrough , String userIcon , int currentUserId, String currentUserName){
        String missionInfo = getMissionInfo(pkExamTest, passThrough, userIcon, currentUserId, currentUserName);
        HashMap<String,Object> map = JSON.parseObject(missionInfo, HashMap.class);
        map.put("randomOpponentResult", pkExamTest.getRandomOpponentResult());
        return JSON.toJSONString(map);
    }



    public static String getDownloadBooks(Context context){
        // Reads shelf items with argument 1 and keeps only books whose download percent has
        // reached 100.
        ArrayList<Book> books = DBBookShelfManager.getInstance().getShelfItem(context, 1);

        ArrayList<ClearBooksReactData> booksInfo = new ArrayList<ClearBooksReactData>();
        for (Book book : books) {
            if(book.getDownloadPercent()>=100){
                ClearBooksReactData clearBooksModel = new ClearBooksReactData();
                clearBooksModel.setBookCategory(book.getBookCategory());
                clearBooksModel.setBookCoverUrl(book.getBookIconRealPath());
                clearBooksModel.setBookName(book.getBookName());
                // The byte size is divided by 1024 squared to give megabytes, e.g. 5242880 bytes
                // gives 5.0, which the clear_books_size string resource then formats.
                clearBooksModel.setBookSize(context.getString(R.string.clear_books_size, (float) book.getBookSize()/(Math.pow(1024, 2))));
                clearBooksModel.setBookGUID(book.getGUID());
                booksInfo.add(clearBooksModel);
            }
        }
        JSONObject result = new JSONObject();
        try {
            // The list is serialized with fastjson and re-parsed into an org.json array so it can
            // be nested; if that throws, booksData is left out and "{}" is returned.
            result.put("booksData",new JSONArray(JSON.toJSONString(booksInfo)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * Returns an object with classifyId and name; fastjson's default settings drop name when it is
     * null.
     */
    public  static String getCatInfo(int cat_id,String cast_name){
        HashMap<String,Object>result = new HashMap<String,Object>();
        result.put("classifyId",cat_id);
        result.put("name",cast_name);
           return JSON.toJSONString(result);
    }
}
