/*
 * Server calls made through ARUtil, which hands back the response text directly rather than
 * through callbacks. For hot search words, the reply's encrypted Body field is decrypted and
 * returned. For login info, the UserLogin service is called and the first ResultData record of its
 * decrypted reply is copied into a User. getChannel maps the packaging channel read by Walle to a
 * number.
 */
package com.syviria.oldapp.dreambook.util.server;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.Cryption;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewBookServer {
    public NewBookServer() {

    }

    public static final String CHECK_NEW_VERSION = "/base/app/version/check";//版本更新检查接口

    public String requestServerForHotSearchWords(String key, String[] param) {
        // The result tag is the caller's key with "Result" appended.
        String result = ARUtil.getInstance().connServerGet(URLS.BASIC_URL,"search/hot/words", ARUtil.getInstance().getArgsValue(param), key + "Result",1);
        try {
            // A null or empty reply is returned unchanged, without any decryption.
            if (!TextUtils.isEmpty(result)) {
                String body = new JSONObject(result).getString("Body");
                result = Cryption.decryption(body);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply that is not JSON, or that lacks Body, yields null.
            result = null;
        }

        return result;
    }

    public boolean sendDataCollection(String DeviceID, String GPS, String Position, String Message) {
        boolean[] result = new boolean[1];

        return result[0];
    }

    public User uploadUserLoginInfo(String[] param) {
        String result = ARUtil.getInstance().connServer3("http://service.book.vendor.example/service.asmx", "UserLogin", ARUtil.getInstance().getArgsValue(param), "UserLoginResult");
        // user stays null for a null or empty reply; once created, a JSONException part way keeps
        // the fields read so far, so a reply without ResultData returns a User carrying only the
        // back code and error message.
        Object user = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                result = Cryption.decryption(result);
                JSONObject jsonObject = new JSONObject(result);
                user = new User();
                ((User)user).setUserBackCode(jsonObject.getInt("HResult"));
                ((User)user).setErrorMsg(jsonObject.getString("ResultMessage"));
                // Only the first record is read; an empty array throws at the first
                // getJSONObject(0) and gives the partly filled User described above.
                JSONArray JA = jsonObject.getJSONArray("ResultData");
                ((User)user).setUserID(JA.getJSONObject(0).getInt("userID"));
                ((User)user).setAccountType(JA.getJSONObject(0).getInt("userType"));
                ((User)user).setName(JA.getJSONObject(0).getString("userNickName"));
                ((User)user).setImagePath(JA.getJSONObject(0).getString("userIcon"));
                ((User)user).setGender(NewBookServer.this.convertToInt(JA.getJSONObject(0).getString("userSex")));
                ((User)user).setProvinceID(JA.getJSONObject(0).getString("userProvince"));
                ((User)user).setCityID(JA.getJSONObject(0).getString("userCity"));
                ((User)user).setAreaID(JA.getJSONObject(0).getString("userArea"));
                ((User)user).setSchoolID(JA.getJSONObject(0).getString("userSchool"));
                ((User)user).setClassID(JA.getJSONObject(0).getString("userClass"));
                ((User)user).setFullName(JA.getJSONObject(0).getString("userFullName"));
                ((User)user).setAge(JA.getJSONObject(0).getString("userAgeRange"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return (User)user;
    }

    /**
     * Used for the gender field and gives 0 whenever the text cannot be read: "2" gives 2, "-1"
     * fails isDigitsOnly and gives 0, "" passes isDigitsOnly but parseInt throws and gives 0, and
     * a digit string beyond int range also gives 0.
     */
    private int convertToInt(String str) {
        int out = 0;
        if(TextUtils.isDigitsOnly(str)) {
            try {
                out = Integer.parseInt(str);
            } catch (NumberFormatException e) {
                ;
            }
        }

        return out;
    }


    /**
     * Reads the channel value from the APK with Walle and matches it exactly, case included,
     * against the listed names, giving 1 through 13; null, any unlisted value and the name ending
     * in _299 fall to default and give 0.
     */
    public static int getChannel(Context context) {
        String channel = WalleChannelReader.get(context,"UMENG_CHANNEL_VALUE");
        int cannelNumber = 0;
        if(channel != null) {
            switch(channel) {
                case "DreamBookAtAndroid_Vivo":
                    cannelNumber = 1;
                    break;
                case "DreamBookAtAndroid_oppo":
                    cannelNumber = 2;
                    break;
                case "DreamBookAtAndroid_huawei":
                    cannelNumber = 3;
                    break;
                case "DreamBookAtAndroid_PP":
                    cannelNumber = 4;
                    break;
                case "DreamBookAtAndroid_QQ":
                    cannelNumber = 5;
                    break;
                case "DreamBookAtAndroid_baidu":
                    cannelNumber = 6;
                    break;
                case "DreamBookAtAndroid_xiaomi":
                    cannelNumber = 7;
                    break;
                case "DreamBookAtAndroid_360":
                    cannelNumber = 8;
                    break;
                case "DreamBookAtAndroid_meizu":
                    cannelNumber = 9;
                    break;
                case "DreamBookAtAndroid_anzhi":
                    cannelNumber = 10;
                    break;
                case "DreamBookAtAndroid_yingyonghui":
                    cannelNumber = 11;
                    break;
                case "DreamBookAtAndroid_lianxiang":
                    cannelNumber = 12;
                    break;
                case "DreamBookAtAndroid_Jinli":
                    cannelNumber = 13;
                    break;
                case "DreamBookAtAndroid_299":
                default:
                    break;
            }
        }

        return cannelNumber;
    }
}
