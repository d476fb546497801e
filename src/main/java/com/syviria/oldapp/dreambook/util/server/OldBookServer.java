/*
 * Deprecated client for an older web service at a fixed address, reached through ARUtil. It
 * fetches the advertising list and asks the service to email a book, decrypting each reply with
 * Cryption and parsing it as JSON.
 */
package com.syviria.oldapp.dreambook.util.server;

import android.text.TextUtils;

import com.syviria.oldapp.dreambook.model.Advertising;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.Cryption;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class OldBookServer {
    private static final String URL = "http://www.vendor.example:2632/Services/MultimediaBookService.asmx";
    private static final String GET_ADVERTISE = "GuangGao";     //获取广告
    private static final String BOOK_SEND_TO_EMAIL = "BookSendToEmail";    //发送绘本
    private static final String UPLOAD_DEVICE = "SynchronizationGetDevice"; //同步机器管理到服务器

    public OldBookServer() {
    }

    public List<Advertising> getAdvertistingData() {
        // No arguments are passed; the result tag is the method name with "Result" appended.
        String result = ARUtil.getInstance().connServer(URL, GET_ADVERTISE, ARUtil.getInstance().getArgsValue(new String[0]), GET_ADVERTISE+"Result");
        Object advertisings = null;
        // Returns null for a null or empty reply and otherwise a list; a JSONException stops
        // parsing and keeps the items read so far, so if the third item lacks Title the first two
        // are returned.
        if(!TextUtils.isEmpty(result)) {
            advertisings = new ArrayList();

            try {
                String decrypted = Cryption.decryption(result);
                JSONObject jsonObject = new JSONObject(decrypted);
                JSONArray JOB = jsonObject.getJSONArray("advertising");

                for(int i = 0; i < JOB.length(); ++i) {
                    Advertising advertising = new Advertising();
                    JSONObject JO = JOB.getJSONObject(i);
                    advertising.setAdvertisingId(JO.getString("ID"));
                    advertising.setAdvertisingTitle(JO.getString("Title"));
                    advertising.setAdvertisingIntroduction(JO.getString("Introduction"));
                    advertising.setAdvertisingIcon(JO.getString("Icon"));
                    advertising.setAdvertisingBackground(JO.getString("BackGround"));
                    advertising.setAdvertisingType(JO.getString("Type"));
                    advertising.setAdvertisingLinkData(JO.getString("LinkData"));
                    ((List)advertisings).add(advertising);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return (List<Advertising>)advertisings;
    }


    public boolean sendMail(String email, String bookName) {
        if(TextUtils.isEmpty(email)) {
            return false;
        } else if(TextUtils.isEmpty(bookName)) {
            return false;
        } else {
            boolean isSend = false;
            String result = ARUtil.getInstance().connServer2(URL, BOOK_SEND_TO_EMAIL, ARUtil.getInstance().getArgsValue(new String[]{email, bookName}), BOOK_SEND_TO_EMAIL+"Result");
            if(!TextUtils.isEmpty(result)) {
                try {
                    result = Cryption.decryption(result);
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing HResult defaults to "1", which counts as not sent.
                    String hResult = jsonObject.optString("HResult", "1");
                    // Only digit strings whose value is zero pass. "0" and "000" give true, while
                    // "1" gives false. "-1" gives false because the minus sign fails isDigitsOnly.
                    // "" gives false because parseInt throws and the catch below leaves isSend
                    // false. A digit string beyond int range is also caught and gives false.
                    if(TextUtils.isDigitsOnly(hResult) && Integer.parseInt(hResult) <= 0) {
                        isSend = true;
                    }
                } catch (JSONException | NumberFormatException e) {
                    ;
                }
            }

            return isSend;
        }
    }
}
