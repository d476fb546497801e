/*
 * Runs paged keyword searches, either across all kinds or for the one kind named by type, and
 * hands the decoded results to an ILoadData callback. searchAll builds the query URL and uses the
 * isSearch flag to refuse overlapping calls. On reply it decrypts the Body field, and type then
 * decides whether the whole result goes to loadALL or to one of the per-kind parsers. Both
 * server-flagged and transport failures reset the flag and deliver empty results to every loader,
 * so the caller can clear each view.
 */
package com.syviria.oldapp.dreambook.manager;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.dreammoments.util.JSONObjectHelper;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.SpecialTopic;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.model.gson.GsSearchAll;
import com.syviria.oldapp.dreambook.model.gson.GsSearchClass;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchManager {
    private String TAG = "SearchManager";
    private static final int PAGE_SIZE = 10;
    /**
     * Set before a request is queued and cleared in both listeners. While it is true, further
     * searchAll calls return at once without any callback, so at most one search is in flight per
     * instance.
     */
    private boolean isSearch = false ;

    public void searchAll(final int page, final String keyWord, final String type, final ILoadData loadData) {
        if (isSearch) {
            return;
        }
        isSearch = true ;
        // A null type picks the combined endpoint and adds no type parameter. Any non-null type,
        // even an empty one, picks the detail endpoint and adds a type parameter.
        String url = (type == null) ? URLS.GET_SEARCH_ALL : URLS.GET_SEARCH_ALL_DETAIL;
        final StringBuffer stringBuffer = new StringBuffer(url);
        try {
            // Example: page 2, keyword "cat" and type "book" give
            // ?page=2&keyWord=cat&pageSize=10&type=book after the base URL. The keyword is
            // URL-encoded as UTF-8 so that spaces and non-ASCII text survive the query string.
            stringBuffer.append("?page=" + page).
                    append("&keyWord=" + URLEncoder.encode(keyWord, "utf-8")).
                    append("&pageSize=" + PAGE_SIZE);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        stringBuffer.append((type == null) ? "" : "&type=" + type);
        Log.d(TAG, "searchAll: " + stringBuffer.toString());
        MxrRequest request = new MxrRequest(Request.Method.GET, stringBuffer.toString(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // Cleared before any parsing, so a later search can still start if the
                        // parsing below throws.
                        isSearch = false ;
                        // A server-flagged error is reported through loadFailue and, as a
                        // transport error is, with empty results.
                        if (ResponseHelper.isErrorResponse(jsonObject)) {
                            loadData.loadFailue();
                            loadData.loadALL("", null);
                            loadData.loadBookData(null);
                            loadData.loadClassData(null ,false);
                            loadData.loadZoneData(null);
                            return;
                        }
                        String data = jsonObject.optString("Body");
                        // Body carries the encrypted payload, and every branch below parses the
                        // decrypted text.
                        String result = Cryption.decryption(data);
                        Log.d(TAG, "onResponse: " + result);
                        // Parsed for every reply, but only the branch for an empty type hands it
                        // on.
                        GsSearchAll gsSearchAll = JSON.parseObject(result, GsSearchAll.class);
                        // An empty but non-null type reaches here with the detail endpoint's reply
                        // and still goes to loadALL.
                        if (TextUtils.isEmpty(type)) {
                            loadData.loadALL(result, gsSearchAll);
                        } else {
                            // A type other than book, course or zone gives no callback, and the
                            // flag is already cleared.
                            switch (type) {
                                case "book":
                                    parsebook(result, loadData);
                                    break;
                                case "course":
                                    GsSearchClass gsSearchClass = JSON.parseObject(result, GsSearchClass.class);
                                    // Course paging comes from the hasNextPage flag of the course
                                    // section of the parsed result.
                                    parseCourse(loadData, gsSearchClass, gsSearchClass, gsSearchClass.getCourse().isHasNextPage());
                                    break;
                                case "zone":
                                    parseZone(result, loadData);
                                    break;
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                isSearch = false ;
                MXRDebug.print("error");
                loadData.loadALL("", null);
                loadData.loadBookData(null);
                loadData.loadClassData(null ,false);
                loadData.loadZoneData(null);
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * Forwards the class result and its paging flag unchanged to loadClassData.
     */
    private void parseCourse(ILoadData data, GsSearchClass gsSearchZone, GsSearchClass gsSearchClass, boolean hasNextPage) {
        data.loadClassData(gsSearchClass, hasNextPage);
    }

    /**
     * Expects {"list":[...]}. A missing or empty list gives no callback. zoneId and vipFlag are
     * required: getInt throws, parsing stops, and no callback is made.
     */
    private void parseZone(String result, ILoadData data) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.optJSONArray("list");
            if (jsonArray == null || jsonArray.length() == 0) {
                return;
            }
            ArrayList<SpecialTopic> topicList = new ArrayList<>();
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject new_obj = jsonArray.getJSONObject(j);
                SpecialTopic specialTopic = new SpecialTopic();
                specialTopic.setRecommendId(new_obj.getInt("zoneId"));
                specialTopic.setSpecialTopicName(JSONObjectHelper.optString(new_obj, "zoneName"));
                specialTopic.setSpecialTopicImage(JSONObjectHelper.optString(new_obj, "zoneCover"));
                specialTopic.setCouponFlag(JSONObjectHelper.optString(new_obj,"couponFlag"));
                specialTopic.setVipFlag(new_obj.getInt("vipFlag"));
                topicList.add(specialTopic);
            }
            // This is called once after the loop with the full list.
            data.loadZoneData(topicList);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects {"content":[...]} and turns each element into a StoreBook through ARUtil. A missing
     * or empty array gives no callback. Any exception stops parsing, and then no callback is made
     * either.
     */
    private void parsebook(String result, ILoadData data) {
        List<StoreBook> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.optJSONArray("content");
            boolean last = jsonObject.optBoolean("last");
            if (jsonArray == null || jsonArray.length() == 0) {
                return;
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject yields null for an element that is not an object, and that null is
                // passed to parseStoreBook as is.
                JSONObject dataObj = jsonArray.optJSONObject(i);
                list.add(ARUtil.getInstance().parseStoreBook(dataObj));
            }
            // Same pattern as parseZone: one callback with the full list.
            data.loadBookData(list);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback surface for searchAll. On failure several of these methods are called in a row with
     * null or empty arguments, so implementations must accept nulls.
     */
    public interface ILoadData {
        void loadALL(String result, GsSearchAll data);

        void loadBookData(List<StoreBook> data);

        void loadClassData(GsSearchClass gsSearchClass, boolean hasNextPage);

        void loadFailue();

        void loadZoneData(ArrayList<SpecialTopic> list);
    }

}
