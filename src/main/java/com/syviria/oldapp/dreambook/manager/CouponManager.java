/*
 * Static helpers for coupons: list requests, claiming a coupon, counting coupons about to expire,
 * opening the screen a coupon applies to, and a once-a-day tip. Each request is an MxrRequest
 * queued on VolleyManager. List responses have their "Body" decrypted and parsed by fastjson into
 * CouponModel lists for ILoadData.loadData. Failure reporting differs by method. requestData and
 * getZoneCouponList call netError for both server errors and network failures. requestAllData
 * passes null to loadData only on network failure. getCoupon and getExpiringNum report neither.
 */
package com.syviria.oldapp.dreambook.manager;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BooksActivity;
import com.syviria.oldapp.dreambook.activity.MainManageActivity;
import com.syviria.oldapp.dreambook.activity.SpecialTopicActivity;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.CouponModel;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DateUtil;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.react.ReactUtils;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponManager {

    /**
     * Page size used by both paged list requests.
     */
    private static final int PAGE_SIZE = 20;
    private static final String TAG = "CouponManager";

    public static void requestAllData(int pageNo, final ILoadData iLoadData) {

        JSONObject jsonObject = new JSONObject();
        try {
            // Paging parameters go in a JSON object rather than the query string. If a put fails,
            // it is only logged, and the request still goes out with whatever was added.
            jsonObject.put("mxr-key", ReactUtils.getMxrKey()).put("pageNo", pageNo).put("pageSize", PAGE_SIZE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "requestAllData: " + jsonObject.toString());
        MxrRequest jsonObjectRequest = new MxrRequest(Request.Method.GET,
                URLS.USER_COUPON_LIST, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // Server errors return without calling iLoadData.
                if (ResponseHelper.isErrorResponse(response)) {
                    return;
                }

                String modelListStr = Cryption.decryption(response.optString("Body"));
                Log.d(TAG, "onResponse: " + modelListStr);
                List<CouponModel> modelList = com.alibaba.fastjson.JSONObject.parseArray(modelListStr, CouponModel.class);
                iLoadData.loadData(modelList);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
                // null tells the caller the request failed.
                iLoadData.loadData(null);
            }
        });
        VolleyManager.getInstance().addRequest(jsonObjectRequest);
    }

    public static void requestData(boolean available, int couponType, int couponId, int pageNo, final ILoadData
            iLoadData, int zoneId, int availableType, int productId) {
        // The query is built by concatenation: booleans print as true or false, and a zoneId of -1
        // leaves the zone filter out. For available=true, pageNo=1, availableType=0, zoneId=-1 the
        // suffix is ?available=true&pageNo=1&availableType=0&pageSize=20.
        String url = URLS.USER_COUPON_LIST +
                "?available=" + available +
                "&pageNo=" + pageNo +
                "&availableType=" + availableType +
                "&pageSize=" + PAGE_SIZE +
                (-1 == zoneId ? "" : "&zoneId=" + zoneId);
        // conditionNum is sent only for a positive productId.
        if (productId > 0) {
            url += "&conditionNum=" + productId;
        }
        Log.d(TAG, "requestData: " + url);
        MxrRequest jsonObjectRequest = new MxrRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                if (ResponseHelper.isErrorResponse(response)) {
                    iLoadData.netError();
                    return;
                }

                String modelListStr = Cryption.decryption(response.optString("Body"));
                Log.d(TAG, "onResponse: " + modelListStr);
                List<CouponModel> modelList = com.alibaba.fastjson.JSONObject.parseArray(modelListStr, CouponModel.class);
                iLoadData.loadData(modelList);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
                iLoadData.netError();
            }
        });
        VolleyManager.getInstance().addRequest(jsonObjectRequest);
    }

    /**
     * Claims a coupon with a POST whose body is built in getBody. On success, loadData(null) only
     * signals completion; server and network errors do not call back.
     */
    public static void getCoupon(final int couponId, final ILoadData iLoadData) {
        MxrRequest jsonObjectRequest = new MxrRequest(Request.Method.POST,
                URLS.USER_COUPON_ADD, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                if (ResponseHelper.isErrorResponse(response)) {
                    return;
                }

                String modelListStr = response.optString("Body");
                iLoadData.loadData(null);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
            }
        }) {
            @Override
            public byte[] getBody() {
                // The body is the couponId map, encrypted by MxrRequest's encryptionBody.
                HashMap<String, Object> map = new HashMap<>();
                map.put("couponId", couponId);
                return encryptionBody(map);
            }
        };
        VolleyManager.getInstance().addRequest(jsonObjectRequest);
    }

    /**
     * Chooses the target screen from the coupon type, but more than one comma-separated zone id
     * forces type 2: "12,15" opens SpecialTopicActivity with the couponId. Type 1 opens
     * MainManageActivity with two extras, and type 3 opens BooksActivity for the single zone id.
     */
    public static void skipSpecialPage(Context context, CouponModel model) {
        Intent intent = null;
        int type = model.getType();
        String zoneIds = model.getZoneIds();
        if (zoneIds != null && zoneIds.split(",").length > 1) {
            type = 2;
        }
        switch (type) {
            case 1:
                intent = new Intent(context, MainManageActivity.class);
                intent.putExtra("Message", false);
                intent.putExtra("cards_4d_dabaike_type", true);
                break;
            case 2:
                intent = new Intent(context, SpecialTopicActivity.class);
                intent.putExtra("couponId", model.getCouponId());
                break;
            case 3:
                intent = new Intent(context, BooksActivity.class);
                // zoneIds must be one integer here; Integer.parseInt throws NumberFormatException
                // otherwise.
                intent.putExtra("tagId", Integer.parseInt(zoneIds));
                intent.putExtra("tagName", " ");
                intent.putExtra("special_icon", "icon");
                intent.putExtra("special_desc", " ");
                intent.putExtra("couponId", model.getCouponId());
                intent.putExtra("download_source_type", 6);
                break;
        }
        context.startActivity(intent);
    }


    /**
     * Result callback for the list and claim requests; netError is called only by requestData and
     * getZoneCouponList.
     */
    public interface ILoadData {
        void loadData(List<CouponModel> modelList);

        void netError();
    }

    /**
     * The expiring count is requested only when the show flag is set and the stored date is not
     * today. A positive count shows the tip and stores today. A zero count hides a visible tip,
     * stores today and resets the flag. In every other case the tip is hidden and the flag reset
     * to true, so a dismissal affects only the next call. For example: dismiss, then call (hidden,
     * flag back to true), then call again (count requested if today is not yet stored).
     */
    public static void showCouPonTips(Context context, TextView textView) {
        try {
            String date = PreferenceKit.getString(context, PreferenceKit.Key_COUPON_DATE, "");
            boolean isShow = PreferenceKit.getBoolean(context, PreferenceKit.Key_COUPON_SHOW, true);

            // Today in yyyyMMdd form, compared with the stored date.
            String today = DateUtil.formatDate(new Date(), "yyyyMMdd");
            if (isShow && !date.equals(today)) {
                // Runs later, and only if the count request succeeds; on failure the view keeps
                // its current visibility.
                getExpiringNum(new ILoadNum() {

                    @Override
                    public void onNum(int num) {
                        if (num > 0) {
                            textView.setVisibility(View.VISIBLE);
                            textView.setText(context.getResources().getString(R.string.tips_coupons));
                            PreferenceKit.putString(context, PreferenceKit.Key_COUPON_DATE, today);
                        } else {
                            if (textView.getVisibility() == View.VISIBLE) {
                                textView.setVisibility(View.GONE);
                                PreferenceKit.putString(context, PreferenceKit.Key_COUPON_DATE, today);
                                PreferenceKit.putBoolean(context, PreferenceKit.Key_COUPON_SHOW, true);
                            }

                        }
                    }
                });

            } else {
                textView.setVisibility(View.GONE);
                PreferenceKit.putBoolean(context, PreferenceKit.Key_COUPON_SHOW, true);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the show flag; the next showCouPonTips hides the tip and sets the flag back to true.
     */
    public static void dismissCOUponTips(Context context) {
        PreferenceKit.putBoolean(context, PreferenceKit.Key_COUPON_SHOW, false);
    }

    /**
     * Same response handling as requestData, for one zone's coupons.
     */
    public static void getZoneCouponList(int zoneId, final ILoadData iLoadData) {
        String url = URLS.ZONE_COUPON_LIST + "?zoneId=" + zoneId;
        Log.d(TAG, "getZoneCouponList: " + url);
        MxrRequest jsonObjectRequest = new MxrRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                if (ResponseHelper.isErrorResponse(response)) {
                    iLoadData.netError();
                    return;
                }

                String modelListStr = Cryption.decryption(response.optString("Body"));
                Log.d(TAG, "getZoneCouponList: " + modelListStr);
                List<CouponModel> modelList = com.alibaba.fastjson.JSONObject.parseArray(modelListStr, CouponModel.class);
                iLoadData.loadData(modelList);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
                iLoadData.netError();
            }
        });
        VolleyManager.getInstance().addRequest(jsonObjectRequest);
    }

    public static void getExpiringNum(final ILoadNum iLoadData) {
        String url = URLS.EXPIRING_COUPONNUM;
        Log.d(TAG, "getExpiringNum: " + url);
        MxrRequest jsonObjectRequest = new MxrRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                if (ResponseHelper.isErrorResponse(response)) {
                    return;
                }

                String modelListStr = Cryption.decryption(response.optString("Body"));
                Log.d(TAG, "onResponse: " + modelListStr);
                // The decrypted body must be a plain integer such as "3"; anything else makes
                // Integer.parseInt throw NumberFormatException inside the listener.
                iLoadData.onNum(Integer.parseInt(modelListStr));
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
            }
        });
        VolleyManager.getInstance().addRequest(jsonObjectRequest);
    }


    public interface ILoadNum {
        void onNum(int num);
    }
}
