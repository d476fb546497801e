/*
 * Asks the server whether the logged-in user has earned an invite award, then either opens the
 * award dialog or reports a state to DialogOrderManager. inviteCheckMoney() starts a background IP
 * lookup and, separately, a city lookup. Both the success and the error callback of the city
 * lookup go on to checkMoneyObtain, so each lookup leads to exactly one award check with whatever
 * city was found. That check posts the account, city and device model, decrypts the reply and
 * picks the dialog, state 2 for no award, or state 3 for any failure.
 */
package com.syviria.oldapp.dreambook.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.syviria.oldapp.dreambook.activity.InviteSuccessDialogActivity;
import com.syviria.oldapp.dreambook.activity.MainManageActivity;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.DialogOrderManager;
import com.syviria.oldapp.dreambook.model.InviteState;
import com.syviria.oldapp.dreambook.model.IpData;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteUtil {
    private static final int REGION_AND_ISP = 1;

    /**
     * Sent for a server error response, an unparsable body or a network error.
     */
    private static final int ERROR_FAILED = 3;

    private String mIp = "";
    /**
     * Sent as the award region; it is "" until a lookup parses a city, and a failed parse keeps
     * the previous value.
     */
    private String mCity = "";

    private Context mContext;

    public InviteUtil(Context context) {
        this.mContext = context;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * The award check waits only on the city request, never on the IP thread.
     */
    public void inviteCheckMoney() {
        getCurrentIP();
        getRegionBySohu();
    }

    private void getCurrentIP() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                mIp = IPUtil.getInstance().getIP();
            }
        }).start();
    }

    /**
     * 调用本接口需要将IP发给淘宝，
     * 获取省份、城市、运营商信息
     */
    private void getRegionAndIsp() {
        // Looks the city up by mIp, so mIp must already be filled. Like getRegionBySohu, both
        // outcomes end in checkMoneyObtain.
        StringRequest request = new StringRequest(StringRequest.Method.GET,
                "http://ip.taobao.com/service/getIpInfo.php?ip=" + mIp,
                new Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try {
                                IpData data = JSON.parseObject(response, IpData.class);
                                if (data != null && data.getMxrData() != null) {
                                    mCity = data.getMxrData().getCity();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        checkMoneyObtain(mCity);
                    }
                }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                checkMoneyObtain(mCity);
            }
        });

        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * 获取省份、城市等信息
     */
    public void getRegionBySohu() {
        StringRequest request = new StringRequest(StringRequest.Method.GET,
                "http://pv.sohu.com/cityjson?ie=utf-8", new Listener<String>() {

            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        // Skips the four characters quote, colon, space and quote that follow
                        // cname, and drops the last three characters. A reply ending in "cname":
                        // "A省B市"}; yields A省B市.
                        int bindex = response.indexOf("cname") + "cname".length() + 4;
                        int eindex = response.length() - 3;
                        String region = response.substring(bindex, eindex);
                        // Keeps only the text after 省, so A省B市 becomes B市; without 省, indexOf
                        // gives -1, the start is 0 and the whole string is kept.
                        bindex = region.indexOf("省") + 1;
                        eindex = region.length();
                        region = region.substring(bindex, eindex);
                        mCity = region;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                checkMoneyObtain(mCity);
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                checkMoneyObtain(mCity);
            }
        });

        VolleyManager.getInstance().addRequest(request);

    }

    /**
     * 领取奖励地区判断
     */
    private void checkMoneyObtain(final String region) {
        // Volley calls getBody when it sends the request, so the account comes from whatever
        // mContext holds at that time.
        MxrRequest request = new MxrRequest(Method.POST, URLS.INVITE_CHECK_MONEY, null,
                new Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        if (ResponseHelper.isErrorResponse(response)) {
                            DialogOrderManager.getInstance().inviteState(
                                    new InviteState(ERROR_FAILED));// 数据出错
                            return;
                        }
                        // Body is decrypted before parsing; decrypted text that is not a JSON
                        // object goes to the JSONException branch and state 3.
                        String body = Cryption.decryption(response.optString("Body"));
                        try {
                            JSONObject jObj = new JSONObject(body);
                            boolean hasAward = jObj.optBoolean("hasAward", false);
                            if (hasAward) {
                                // Missing userType and awardType become -1, awardPrice 0 and
                                // inviterName "", and the dialog receives them unchanged.
                                int userType = jObj.optInt("userType", -1);
                                int awardType = jObj.optInt("awardType", -1);
                                int price = jObj.optInt("awardPrice");
                                String inviterName = jObj.optString("inviterName");
                                showInviteSuccessDialog(userType, awardType, price, inviterName);
                            } else {
                                DialogOrderManager.getInstance().inviteState(
                                        new InviteState(2));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            DialogOrderManager.getInstance().inviteState(
                                    new InviteState(ERROR_FAILED));// 数据出错
                        }
                    }
                }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                MXRDebug.print("error");
                DialogOrderManager.getInstance().inviteState(
                        new InviteState(ERROR_FAILED));// 数据出错
            }
        }) {

            @Override
            public byte[] getBody() {
                // encryptionBody turns these three fields into the request bytes.
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("phone", MXRDBManager.getInstance(mContext).getLoginUserAccount());
                params.put("region", region);
                params.put("model", Build.MODEL);
                return encryptionBody(params);
            }
        };

        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * 显示邀请成功弹出框
     */
    private void showInviteSuccessDialog(int userType, int awardType, int awardPrice,
                                         String inviterName) {
        // With no context nothing is launched, so an award found by the server is not shown.
        if (mContext == null) return;
        // The extras use the same keys as the server reply; MainManageActivity receives the result
        // under request code 9.
        Intent i_dialog = new Intent(mContext, InviteSuccessDialogActivity.class);
        i_dialog.putExtra("userType", userType);
        i_dialog.putExtra("awardType", awardType);
        i_dialog.putExtra("awardPrice", awardPrice);
        i_dialog.putExtra("inviterName", inviterName);
        // Only MainManageActivity launches for a result. Other contexts start the dialog plainly,
        // in a new task when the context is not an Activity.
        if (mContext instanceof MainManageActivity) {
            ((MainManageActivity) mContext).startActivityForResult(i_dialog, 9);
        } else {
            if (!(mContext instanceof Activity)) {
                i_dialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(i_dialog);
        }
        // Zero for both animations shows the dialog without a transition; only an Activity can do
        // this.
        if(mContext instanceof Activity) {
            ((Activity)mContext).overridePendingTransition(0,0);
        }
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {

                default:
                    break;
            }
        }

        ;
    };
}
