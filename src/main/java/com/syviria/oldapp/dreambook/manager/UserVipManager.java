/*
 * Refreshes the logged-in user's profile and VIP state from the server. refreshUserInfo queues a
 * GET request and then, without waiting for the answer, calls getVipCoupon to queue a second
 * request, so the two responses can arrive in either order. The info response is screened by
 * ResponseHelper, and its Body is passed through Cryption.decryption and parsed as JSON. The
 * values are then written to three stores: the local User row through MXRDBManager, the VIP and
 * present fields in UserCacheManage, and couponNewDate in PreferenceKit. Both error listeners only
 * log.
 */
package com.syviria.oldapp.dreambook.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.StringKit;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class UserVipManager {

    /**
     * When MethodUtil reports no logged-in user, this returns before anything is queued. Otherwise
     * both the info request and the coupon request are sent.
     */
    public static void refreshUserInfo(final Context context) {
        if (!MethodUtil.getInstance().isUserLogin(context)) {
            return;
        }

        final String url = URLS.GET_USER_INFO_NEW;
        MxrRequest request = new MxrRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject obj) {
                        // If ResponseHelper flags the response as written off, or as an error just
                        // below, nothing in the User row, the caches or the preferences is
                        // changed.
                        if (ResponseHelper.isWrittenOffResponse(context, obj)) {
                            return;
                        }
                        if (ResponseHelper.isErrorResponse(obj)) {
                            return;
                        }

                        String body = obj.optString("Body");
                        body = Cryption.decryption(body);
                        Log.d("GET_USER_INFO_NEW", body);

                        try {
                            JSONObject json = new JSONObject(body);
                            // The fields read below are applied to this existing local User, which
                            // is saved back with updateUser near the end. A JSONException thrown
                            // partway, for example by getInt or getString in the avatar block,
                            // skips every later cache write and the save as well.
                            User mUser = MXRDBManager.getInstance(context).getUserIfExist();
                            int userAuthority = json.optInt("userAuthority");
                            String userPressIds = json.optString("userPressIds");
                            String age = json.optString("age");
                            // optInt returns 0 when vipFlag or hasPresent is missing, so the
                            // branches below treat an absent flag like a non-VIP user or no
                            // present.
                            int vipFlag = json.optInt("vipFlag");
                            int hasPresent = json.optInt("hasPresent");
                            mUser.setIsExistAddress(json.optInt("isExistAddress"));
                            // 用户头像规则:  1.如果jsonObject中有"auditStatus"这个key：判断"auditStatus"的值
                            //                1.1.如果值是0，用"auditUserIcon"作为头像
                            //                1.2.如果值是1：有"userIcon"这个key时用"userIcon"作为头像，否则用""清空头像
                            // 2.如果jsonObject中没有"auditStatus"这个key，用""清空头像
                            if (json.has("auditStatus")) {  // 如果jsonObject中有"auditStatus"这个key
                                int auditStatus = json.getInt("auditStatus");   // 用户头像审核状态
                                // An auditStatus other than 0 or 1 leaves the stored image path
                                // unchanged.
                                if (auditStatus == 0) {   // 如果值是0，用"auditUserIcon"作为头像
                                    mUser.setImagePath(json.getString("auditUserIcon"));
                                } else if (auditStatus == 1) {  // 如果值是1
                                    if (json.has("userIcon")) {  // 有"userIcon"这个key，用"userIcon"作为头像
                                        mUser.setImagePath(json.getString("userIcon"));
                                    } else {    // 没有"userIcon"这个key，用""清空头像
                                        mUser.setImagePath("");
                                    }
                                }
                            } else {  // 如果jsonObject中没有"auditStatus"这个key，用""清空头像
                                mUser.setImagePath("");
                            }
                            if (StringKit.isNotEmpty(age)) {
                                // Numeric ages above 15 are capped to the label "15+". For
                                // example, "16" becomes "15+", while "12" and non-digit text are
                                // stored as received. An empty age leaves the stored age
                                // untouched.
                                if (TextUtils.isDigitsOnly(age) && Integer.parseInt(age) > 15) {
                                    age = "15+";
                                }
                                mUser.setAge(age);
                            }

                            // The VIP dates and remaining days are cached only when vipFlag is 1.
                            // After a response with vipFlag 0 the cache keeps the earlier dates,
                            // while the flag itself is always overwritten.
                            if (vipFlag == 1) {
                                String startDate = json.optString("startDate");
                                String endDate = json.optString("endDate");
                                UserCacheManage.get().setVipStartDate(startDate);
                                UserCacheManage.get().setVipEndDate(endDate);

                                int overDays = json.optInt("vipEndDays");
                                UserCacheManage.get().setVipOverDays(overDays);
                            }
                            UserCacheManage.get().setVipFlag(vipFlag);

                            // This follows the same pattern: presentDays is refreshed only when
                            // hasPresent is 1, but hasPresent is always stored.
                            if (hasPresent == 1) {
                                int presentDays = json.optInt("presentDays");
                                UserCacheManage.get().setPresentDays(presentDays);
                            }
                            UserCacheManage.get().setHasPresent(hasPresent);

                            mUser.setUserAuthority(userAuthority);
                            mUser.setUserPressIds(userPressIds);
                            MXRDBManager.getInstance(context).updateUser(mUser);

                            // couponNewDate is written only when the key is present, so a
                            // previously stored value survives responses that omit it.
                            if (json.has("couponNewDate")) {
                                String date = json.optString("couponNewDate");
                                PreferenceKit.putString(context, "couponNewDate", date);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                MXRDebug.print(arg0.getMessage());
            }
        });

        VolleyManager.getInstance().addRequest(request);

        // This is called right after the info request is queued, not from its listener, so it runs
        // whether or not that request succeeds.
        getVipCoupon(context);
    }


    /**
     * Counts the calendar days from start to nowDate. betweenDays is the number of whole 24-hour
     * periods, truncated; nowDate is then moved back by betweenDays plus one day, and if that
     * lands on start's day of month, one more day is counted. Example: start at 23:00 and now at
     * 01:00 the next day is 2 hours apart, so betweenDays is 0, the shifted date matches, and 1 is
     * returned. Only the day of month is compared, not the month or year.
     */
    private static int getTimeDistance(Date start, Date nowDate) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(start);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(nowDate);
        long time1 = calendar1.getTime().getTime();
        long time2 = calendar2.getTime().getTime();
        int betweenDays = (int) ((time2 - time1) / (1000 * 60 * 60 * 24));
        calendar2.add(Calendar.DATE, -betweenDays);
        calendar2.add(Calendar.DATE, -1);
        int i = calendar1.get(Calendar.DATE) == calendar2.get(Calendar.DATE) ? betweenDays + 1
                : betweenDays + 0;
        return i;
    }

    /**
     * Queues a GET to VIP_GET_COUPON. On success the processed Body is only logged; on failure the
     * error message goes to MXRDebug.
     */
    public static void getVipCoupon(final Context mContext) {
        MxrRequest req = new MxrRequest(Request.Method.GET, URLS.VIP_GET_COUPON, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject obj) {
                        if (ResponseHelper.isErrorResponse(obj)) {
                            return;
                        }
                        String body = obj.optString("Body");
                        body = Cryption.decryption(body);
                        Log.d("getVipCoupon", body);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                MXRDebug.print(arg0.getMessage());
            }
        });
        VolleyManager.getInstance().addRequest(req);
    }

}
