/*
 * Wraps the server calls behind the dream-moment feed. Each public method builds one MxrRequest,
 * mostly keyed by the logged-in user's id read from MXRDBManager, queues it on the shared
 * VolleyManager and returns at once. The reply arrives later in that request's listener.
 * ResponseHelper first decides whether the envelope is an error; if so, the header's errCode picks
 * an IErrorCode method, tagged with an ERROR_ constant. Otherwise the "Body" field is decrypted
 * with Cryption and either parsed into Topic and Dynamic objects through OperateJsonObject or
 * handed on as raw JSON. Transport failures go to the operation's own Failed callback, not to
 * IErrorCode; paging calls rely on the caller to pass the timestamp of the last item.
 */
package com.syviria.dreammoments.util;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.Base64;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.syviria.dreammoments.model.Dynamic;
import com.syviria.dreammoments.model.Topic;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.ResponseHeader;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.UiUtils;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields apart from the constants, so one instance can serve any number of calls in any
 * order. Each method captures its callbacks and arguments in anonymous listeners that outlive the
 * call.
 */
public class DynamicServerUtil {

    /**
     * Tags passed to IErrorCode.onNotFoundData, onOthersError and onSrcDynamicDeleted so that one
     * error listener shared by several calls can tell which request failed. Values run from 1 to
     * 13 and are all distinct, but ERROR_GET_TOPIC_DATA is reported by both getTopicData and
     * getTopicDataById.
     */
    public static final int ERROR_GET_NEW_DYNAMIC_COUNT = 0X01;
    public static final int ERROR_GET_RECOMMEND_TOPIC = 0X02;
    public static final int ERROR_GET_DYNAMIC_DATA = 0X03;
    public static final int ERROR_LOAD_MORE_DYNAMIC = 0X04;
    public static final int ERROR_DYNAMIC_PRAISE = 0X05;
    public static final int ERROR_CANCEL_DYNAMIC_PRAISE = 0X06;
    public static final int ERROR_DELETE_DYNAMIC = 0X07;
    public static final int ERROR_CANCEL_INTEREST_DYNAMIC = 0X08;
    public static final int ERROR_INFORM_DYNAMIC = 0X09;
    public static final int ERROR_REFRESH_TOPIC_DATA = 0X0A;
    public static final int ERROR_GET_TOPIC_DATA = 0X0B;
    public static final int ERROR_LOAD_MORE_TOPIC_DYNAMIC = 0X0C;
    public static final int ERROR_GET_SORT_DYNAMIC = 0X0D;

    /**
     * <p>获取最新的动态数量</p>
     * @param iGetNewDynamicCount
     * @param iErrorCode
     * @param ts
     */
    public void getNewDynamicCount(final IGetNewDynamicCount iGetNewDynamicCount, final IErrorCode iErrorCode, final long ts) {
        
        // The URL constant is joined directly to the encrypted uid, and the query then continues
        // with "&timestamp". So the constant must already carry the start of the query string. ts
        // is sent unchanged as the timestamp parameter.
        MxrRequest mxrRequest = new MxrRequest(Method.GET, URLS.REFRESH_DYNAMIC_COUNT + Cryption.encryptionToStr(String.valueOf(MXRDBManager.getInstance(UiUtils.getContext()).getLoginUserID()), true) + "&timestamp=" + ts, null, new Listener<JSONObject>() {

            // Runs when the server answered at the transport level. Only errCode 404 is reported;
            // any other error envelope returns without calling either listener.
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response)) {
                    ResponseHeader responseHeader = ResponseHelper.getResponseHeader(response);
                    if (responseHeader != null && responseHeader.getErrCode() == 404) {
                        if (iErrorCode != null) {
                            iErrorCode.onNotFoundData(ERROR_GET_NEW_DYNAMIC_COUNT);
                        }
                    }
                    return;
                }
                
                // The body must be decrypted before parsing, because the payload sits encrypted
                // inside the "Body" string field.
                String responseBody = Cryption.decryption(response.optString("Body"));
                
                // Starts at zero so a body that is not an integer still yields a count. For
                // example, "12" gives 12, while an empty or non-numeric body falls through the
                // catch and reports 0 as a success.
                int number = 0;
                try {
                    number = Integer.parseInt(responseBody);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                // Every parsed or defaulted count reaches this success callback; only a transport
                // error reaches onGetNewDynamicCountFailed.
                if (iGetNewDynamicCount != null) {
                    iGetNewDynamicCount.onGetNewDynamicCountSuccess(number);
                }
                
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // VolleyError covers timeouts, connection failures and non-success HTTP statuses,
                // which Volley routes here instead of to onResponse.
                if (iGetNewDynamicCount != null) {
                    iGetNewDynamicCount.onGetNewDynamicCountFailed();
                }
            }
        });
        
        // Only queues the request; the listeners above run later on whatever thread VolleyManager
        // delivers them on, so the caller must not expect results when this returns.
        VolleyManager.getInstance().addRequest(mxrRequest);
        
    }

    /**
     * <p>获取推荐梦话题</p>
     * @param iGetRecommendTopic
     * @param iErrorCode
     */
    public void getRecommendTopic(final IGetRecommendTopic iGetRecommendTopic, final IErrorCode iErrorCode) {

        // Sends no user id or paging parameters, so every user receives the same recommendation
        // list from this fixed URL.
        MxrRequest mxrRequest = new MxrRequest(Method.GET, URLS.GET_RECOMMEND_TOPIC, null, new Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response)) {
                    ResponseHeader responseHeader = ResponseHelper.getResponseHeader(response);
                    // Only errCode 404 is reported, as onNotFoundData(ERROR_GET_RECOMMEND_TOPIC);
                    // other error envelopes end silently.
                    if (responseHeader != null && responseHeader.getErrCode() == 404) {
                        if (iErrorCode != null) {
                            iErrorCode.onNotFoundData(ERROR_GET_RECOMMEND_TOPIC);
                        }
                    }
                    return;
                }
                
                // The decrypted body is expected to be a bare JSON array of topic objects, not an
                // object wrapping a list.
                String responseBody = Cryption.decryption(response.optString("Body"));
                // Filled in server order, so the callback sees topics in the order the server sent
                // them.
                ArrayList<Topic> marrayListTopic = new ArrayList<Topic>();
                try {
                    // If the body is not a valid array, JSONException skips the success callback
                    // entirely, and no failure callback is made either.
                    JSONArray array = new JSONArray(responseBody);
                    // An empty array skips the loop but still reaches onGetRecommendTopicSuccess
                    // with an empty list, so callers must handle size zero themselves.
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            marrayListTopic.add(OperateJsonObject.getTopicFromJsonObject(array.optJSONObject(i)));
                        }
                    }
                    
                    if (iGetRecommendTopic != null) {
                        iGetRecommendTopic.onGetRecommendTopicSuccess(marrayListTopic);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (iGetRecommendTopic != null) {
                    iGetRecommendTopic.onGetRecommendTopicFailed();
                }
            }
        });
        
        VolleyManager.getInstance().addRequest(mxrRequest);
    }

    /**
     * <p>获取动态数据</p>
     * @param iGetDynamicData
     * @param iErrorCode
     */
    public void getDynamicData(final Context mContext, final IGetDynamicData iGetDynamicData, final IErrorCode iErrorCode, final boolean isShowTip) {

        // Unlike the other methods, this one reads the user id through the Context passed in
        // rather than UiUtils.getContext(). rows=30 fixes the first page at thirty items;
        // loadMoreDynamic uses the same size.
        MxrRequest mxrRequest = new MxrRequest(Method.GET, URLS.GET_DYNAMIC_LIST + Cryption.encryptionToStr(String.valueOf(MXRDBManager.getInstance(mContext).getLoginUserID()), true) + "&rows=30", null, new Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                
                // Checked before the generic error test. When ResponseHelper treats the reply as a
                // written-off account with the given Context, the method stops here and calls
                // neither listener nor IErrorCode.
                if (ResponseHelper.isWrittenOffResponse(mContext, response)) {
                    return;
                } 
                
                if (ResponseHelper.isErrorResponse(response)) {
                    ResponseHeader responseHeader = ResponseHelper.getResponseHeader(response);
                    // errCode 404 becomes onNotFoundData, and every other error code becomes
                    // onOthersError, both tagged ERROR_GET_DYNAMIC_DATA.
                    if (responseHeader != null && responseHeader.getErrCode() == 404) {
                        if (iErrorCode != null) {
                            iErrorCode.onNotFoundData(ERROR_GET_DYNAMIC_DATA);
                        }
                    } else {
                        if (iErrorCode != null) {
                            iErrorCode.onOthersError(ERROR_GET_DYNAMIC_DATA);
                        }
                    }
                    return;
                }
                
                // The body must decrypt to a JSON object whose "list" member holds the dynamics.
                String responseBody = Cryption.decryption(response.optString("Body"));
                LinkedList<Dynamic> mLinkedListDynamic = new LinkedList<Dynamic>();
                try {
                    JSONObject result = new JSONObject(responseBody);
                    
                    // optJSONArray returns null when "list" is absent or not an array, and the
                    // length call below relies on it being present.
                    JSONArray array = result.optJSONArray("list");
                    // An empty list is reported as onGetDynamicNoData instead of a success with an
                    // empty list; loadMoreDynamic treats the same case differently.
                    if (array.length() > 0) {
                        
                        for (int i = 0; i < array.length(); i++) {
                            // getJSONObject throws on any entry that is not an object. That aborts
                            // the whole page into the catch below, so no callback fires even if
                            // earlier entries parsed.
                            mLinkedListDynamic.add(OperateJsonObject.getDynamicFromJsonObject(array.getJSONObject(i)));
                        }
                        
                        if (iGetDynamicData != null) {
                            // isShowTip is not used here, only passed through, so the caller
                            // decides what the flag means when the list arrives.
                            iGetDynamicData.onGetDynamicSuccess(mLinkedListDynamic, isShowTip);
                        }
                    } else {
                        if (iGetDynamicData != null) {
                            iGetDynamicData.onGetDynamicNoData();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (iGetDynamicData != null) {
                    iGetDynamicData.onGetDynamicFailed();
                }
            }
        });
        
        VolleyManager.getInstance().addRequest(mxrRequest);
    }

    /**
     * <p>加载更多动态</p>
     * @param iLoadMoreDynamic
     * @param ts
     */
    public void loadMoreDynamic(final ILoadMoreDynamic iLoadMoreDynamic, final IErrorCode iErrorCode, long ts) {
        
        // Pages backwards from ts. The caller passes the timestamp of the last dynamic it already
        // holds, with thirty rows per page, and the order of query parameters follows the URL
        // prefix.
        MxrRequest mxrRequest = new MxrRequest(Method.GET, URLS.LOAD_MORE_DYNAMIC + Cryption.encryptionToStr(String.valueOf(MXRDBManager.getInstance(UiUtils.getContext()).getLoginUserID()), true) + "&timestamp=" + ts + "&rows=30", null, new Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response)) {
                    ResponseHeader responseHeader = ResponseHelper.getResponseHeader(response);
                    // Same split as getDynamicData: 404 goes to onNotFoundData and any other code
                    // to onOthersError, both tagged ERROR_LOAD_MORE_DYNAMIC. The written-off
                    // account check is not made here.
                    if (responseHeader != null && responseHeader.getErrCode() == 404) {
                        if (iErrorCode != null) {
                            iErrorCode.onNotFoundData(ERROR_LOAD_MORE_DYNAMIC);
                        }
                    } else {
                        if (iErrorCode != null) {
                            iErrorCode.onOthersError(ERROR_LOAD_MORE_DYNAMIC);
                        }
                    }
                    return;
                }
                
                String responseBody = Cryption.decryption(response.optString("Body"));
                LinkedList<Dynamic> mLinkedList = new LinkedList<Dynamic>();
                try {
                    // Expects the same object-with-"list" shape as the first page, so both pages
                    // share one parser.
                    JSONObject result = new JSONObject(responseBody);
                    JSONArray array = result.optJSONArray("list");
                    // There is no empty-list branch. A page with zero items reaches
                    // onLoadMoreDynamicSuccess with an empty list, which is how the caller learns
                    // the feed has ended.
                    for (int i = 0; i < array.length(); i++) {
                        Dynamic mDynamic = OperateJsonObject.getDynamicFromJsonObject(array.getJSONObject(i));
                        mLinkedList.add(mDynamic);
                    }
                    
                    if (iLoadMoreDynamic != null) {
                        iLoadMoreDynamic.onLoadMoreDynamicSuccess(mLinkedList);
                    }
                    
                } catch (JSONException e) {
                    // A malformed body or non-object entry lands here, and the caller gets no
                    // callback for this page.
                    e.printStackTrace();
                }
                
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (iLoadMoreDynamic != null) {
                    iLoadMoreDynamic.onLoadMoreDynamicFailed();
                }
            }
        });
        
        VolleyManager.getInstance().addRequest(mxrRequest);
    }

    /**
     * <p>点赞动态</p>
     * @param iDynamicPraise
     * @param iErrorCode
     * @param id
     */
    public void dynamicPraise(final IDynamicPraise iDynamicPraise, final IErrorCode iErrorCode, final long id) {
        
        // POST with no URL parameters. Everything the server needs travels in the encrypted body
        // built by getBody below, and the null passed here is ignored because getBody is
        // overridden.
        MxrRequest mxrRequest = new MxrRequest(Method.POST, URLS.DYNAMIC_PRAISE_URL, null, new Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response)) {
                    ResponseHeader responseHeader = ResponseHelper.getResponseHeader(response);
                    // errCode 600002 is singled out for onSrcDynamicDeleted; all other error codes
                    // become onOthersError with ERROR_DYNAMIC_PRAISE.
                    if (responseHeader != null && responseHeader.getErrCode() == 600002) {
                        if (iErrorCode != null) {
                            iErrorCode.onSrcDynamicDeleted(ERROR_DYNAMIC_PRAISE);
                        }
                    } else {
                        if (iErrorCode != null) {
                            iErrorCode.onOthersError(ERROR_DYNAMIC_PRAISE);
                        }
                    }
                    return;
                }
                // A successful praise carries no data that is read, so the body is not decrypted.
                if (iDynamicPraise != null) {
                    iDynamicPraise.onDynamicPraiseSuccess();
                }
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (iDynamicPraise != null) {
                    iDynamicPraise.onDynamicPraiseFailed();
                }
            }
        }) {

            // Volley calls getBody when it sends the request, so the user id, logo and name are
            // read at send time, not when dynamicPraise is called.
            @Override
            public byte[] getBody() {
                HashMap<String, Object> map = new HashMap<String, Object>();
                // The map mixes a numeric user id, the long dynamic id and the user's image path
                // and display name, which lets the server show who praised without another lookup.
                map.put("userId", MXRDBManager.getInstance(UiUtils.getContext()).getLoginUserID());
                map.put("dynamicId", id);
                map.put("userLogo", MXRDBManager.getInstance(UiUtils.getContext()).getUserIfExist().getImagePath());
                map.put("userName", MXRDBManager.getInstance(UiUtils.getContext()).getUserIfExist().getName());
                // encryptionBody is inherited by this anonymous MxrRequest subclass, so the plain
                // map never goes over the wire unencrypted.
                return encryptionBody(map);
            }
            
        };
        
        VolleyManager.getInstance().addRequest(mxrRequest);
        
    }

    /**
     * <p>取消点赞动态</p>
     * @param iCancelDynamicPraise
     * @param iErrorCode
     * @param id
     */
    public void cancelDynamicPraise(final ICancelDynamicPraise iCancelDynamicPraise, final IErrorCode iErrorCode, final long id) {
        // Encodes the user id differently from the other calls. The raw output of
        // Cryption.encryption is Base64-encoded here, instead of using encryptionToStr, and the
        // result is placed after uid=.
        String b64Uid = Base64.encode(Cryption.encryption(String.valueOf(MXRDBManager.getInstance(UiUtils.getContext()).getLoginUserID()), true));
        // The dynamic id sits in the path between the URL prefix and "/unlike". For id 42 the URL
        // ends in "42/unlike?uid=" followed by the encoded id, so the prefix must end with a path
        // separator.
        MxrRequest mxrRequest = new MxrRequest(Method.DELETE, URLS.CANCEL_DYNAMIC_PRAISE_URL + id + "/unlike?uid=" + b64Uid, null, new Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response)) {
                    ResponseHeader responseHeader = ResponseHelper.getResponseHeader(response);
                    // 600002 again routes to onSrcDynamicDeleted, now tagged
                    // ERROR_CANCEL_DYNAMIC_PRAISE, and other codes go to onOthersError.
                    if (responseHeader != null && responseHeader.getErrCode() == 600002) {
                        if (iErrorCode != null) {
                            iErrorCode.onSrcDynamicDeleted(ERROR_CANCEL_DYNAMIC_PRAISE);
                        }
                    } else {
                        if (iErrorCode != null) {
                            iErrorCode.onOthersError(ERROR_CANCEL_DYNAMIC_PRAISE);
                        }
                    }
                    return;
                }
                
                // Like praising, a successful cancel returns nothing that is read, so callers
                // update their own praise state on this callback.
                if (iCancelDynamicPraise != null) {
                    iCancelDynamicPraise.onCancelDynamicPraiseSuccess();
                }
                
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (iCancelDynamicPraise != null) {
                    iCancelDynamicPraise.onCancelDynamicPraiseFailed();
                }
            }
        });

        VolleyManager.getInstance().addRequest(mxrRequest);
    }

    /**
     * <p>删除动态</p>
     * @param iDeleteDynamic
     * @param iErrorCode
     * @param id
     */
    public void deleteDynamic(final IDeleteDynamic iDeleteDynamic, final IErrorCode iErrorCode, final long id) {
        
        // String.format fills the dynamic id into the URL template before the encrypted user id is
        // appended. The template's placeholder must therefore accept a long, and its text must end
        // where the user id value begins.
        MxrRequest mxrRequest = new MxrRequest(Method.DELETE, String.format(URLS.DELETE_DYNAMIC, id) + Cryption.encryptionToStr(String.valueOf(MXRDBManager.getInstance(UiUtils.getContext()).getLoginUserID()), true), null, new Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response)) {
                    ResponseHeader responseHeader = ResponseHelper.getResponseHeader(response);
                    // 600002 means the same branch as in the praise calls: onSrcDynamicDeleted
                    // with ERROR_DELETE_DYNAMIC. Any other error code goes to onOthersError.
                    if (responseHeader != null && responseHeader.getErrCode() == 600002) {
                        if (iErrorCode != null) {
                            iErrorCode.onSrcDynamicDeleted(ERROR_DELETE_DYNAMIC);
                        }
                    } else {
                        if (iErrorCode != null) {
                            iErrorCode.onOthersError(ERROR_DELETE_DYNAMIC);
                        }
                    }
                    return;
                }
                
                // Only the outcome is reported; removing the item from any list on screen is left
                // to the callback.
                if (iDeleteDynamic != null) {
                    iDeleteDynamic.onDeleteDynamicSuccess();
                }
                
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (iDeleteDynamic != null) {
                    iDeleteDynamic.onDeleteDynamicFailed();
                }
            }
        });
        
        VolleyManager.getInstance().addRequest(mxrRequest);
    }

    /**
     * <p>取消对用户的兴趣(屏蔽Ta的动态)</p>
     * @param iCancelInterestDynamic
     * @param id
     */
    public void cancelInterestDynamic(final ICancelInterestDynamic iCancelInterestDynamic, final IErrorCode iErrorCode, final int id) {
        
        // Both the current user and the target user id tuid are encrypted with the same
        // encryptionToStr call before being joined into the query. Here id is an int, unlike the
        // long dynamic ids above.
        MxrRequest mxrRequest = new MxrRequest(Method.DELETE, URLS.NOT_INTEREST_USER_DYNAMIC + Cryption.encryptionToStr(String.valueOf(MXRDBManager.getInstance(UiUtils.getContext()).getLoginUserID()), true) + "&tuid=" + Cryption.encryptionToStr(String.valueOf(id), true), null, new Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // Does not inspect the header: every error envelope, whatever its errCode, becomes
                // onOthersError with ERROR_CANCEL_INTEREST_DYNAMIC.
                if (ResponseHelper.isErrorResponse(response)) {
                    if (iErrorCode != null) {
                        iErrorCode.onOthersError(ERROR_CANCEL_INTEREST_DYNAMIC);
                    }
                    return;
                }
                if (iCancelInterestDynamic != null) {
                    iCancelInterestDynamic.onCancelInterestDynamicSuccess();
                }
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (iCancelInterestDynamic != null) {
                    iCancelInterestDynamic.onCancelInterestDynamicFailed();
                }
            }
        });
        
        VolleyManager.getInstance().addRequest(mxrRequest);
    }

    /**
     * <p>举报动态</p>
     * @param iInformDynamic
     * @param id
     */
    public void informDynamic(final IInformDynamic iInformDynamic, final IErrorCode iErrorCode, final long id, final String des) {
        
        // The dynamic id and the reason text go in the encrypted POST body, so des needs no URL
        // encoding here.
        MxrRequest mxrRequest = new MxrRequest(Method.POST, URLS.INFORM_DYNAMIC, null, new Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                
                if (ResponseHelper.isErrorResponse(response)) {
                    ResponseHeader responseHeader = ResponseHelper.getResponseHeader(response);
                    // 600002 routes to onSrcDynamicDeleted with ERROR_INFORM_DYNAMIC. That is the
                    // only place that constant is passed to IErrorCode.
                    if (responseHeader != null && responseHeader.getErrCode() == 600002) {
                        if (iErrorCode != null) {
                            iErrorCode.onSrcDynamicDeleted(ERROR_INFORM_DYNAMIC);
                        }
                    } else {
                        // Other error codes return des through onInformError instead of an ERROR_
                        // constant, so the handler can show or retry with the reason the user
                        // chose.
                        if (iErrorCode != null) {
                            iErrorCode.onInformError(des);
                        }
                    }
                    return;
                }
                
                if (iInformDynamic != null) {
                    iInformDynamic.onInformDynamicSuccess();
                }
                
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (iInformDynamic != null) {
                    // The failure callback also receives des, so both failure paths give the
                    // caller back the reason text.
                    iInformDynamic.onInformDynamicFailed(des);
                }
            }
        }) {

            @Override
            public byte[] getBody() {
                // userId, reportId and reportReason are read when Volley builds the body, in the
                // same way as in dynamicPraise.
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("userId", MXRDBManager.getInstance(UiUtils.getContext()).getLoginUserID());
                map.put("reportId", id);
                map.put("reportReason", des);
                return encryptionBody(map);
            }
            
        };
        
        VolleyManager.getInstance().addRequest(mxrRequest);
    }

    /**
     * <p>刷新梦话题数据</p>
     * @param iRefreshTopicData
     * @param id
     * @param ts
     * @param timelyOrder
     */
    public void refreshTopicData(final IRefreshTopicData iRefreshTopicData, final IErrorCode iErrorCode, final int id, final long ts, final int timelyOrder) {
        
        // The topic id is formatted into the path, and ts, orderNum and rows=30 follow the
        // encrypted user id. timelyOrder is forwarded unchanged, and its meaning is left to the
        // server.
        MxrRequest mxrRequest = new MxrRequest(Method.GET, String.format(URLS.REFRESH_TOPIC_DYNAMIC, id) + Cryption.encryptionToStr(String.valueOf(MXRDBManager.getInstance(UiUtils.getContext()).getLoginUserID()), true) + "&timestamp=" + ts + "&orderNum=" + timelyOrder + "&rows=30", null, new Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // Every error envelope maps to onOthersError with ERROR_REFRESH_TOPIC_DATA,
                // without looking at the header.
                if (ResponseHelper.isErrorResponse(response)) {
                    if (iErrorCode != null) {
                        iErrorCode.onOthersError(ERROR_REFRESH_TOPIC_DATA);
                    }
                    return;
                }
                
                // The decrypted body is an object holding "total", a "topic" object and a
                // "dynamics" object that wraps "list".
                String responseBody = Cryption.decryption(response.optString("Body"));
                try {
                    JSONObject result = new JSONObject(responseBody);
                    // optInt falls back to 0 when "total" is missing or not numeric, so the count
                    // is never absent.
                    int number = result.optInt("total");
                    Topic topic = OperateJsonObject.getTopicFromJsonObject(result.optJSONObject("topic"));
                    // The dynamics are passed on as the raw JSONArray instead of Dynamic objects,
                    // so parsing them is the callback's job. A missing "dynamics" object makes
                    // this chained call fail before any callback.
                    JSONArray array = result.optJSONObject("dynamics").optJSONArray("list");
                    if (iRefreshTopicData != null) {
                        // number, topic and array arrive together in one callback, so a refreshed
                        // header and list can be applied at once.
                        iRefreshTopicData.onRefreshTopicSuccess(number, topic, array);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (iRefreshTopicData != null) {
                    iRefreshTopicData.onRefreshTopicFailed();
                }
            }
        });
        
        VolleyManager.getInstance().addRequest(mxrRequest);
    }

    /**
     * <p>通过梦话题名称获取梦话题信息和动态信息</p>
     * @param iGetTopicData
     * @param iErrorCode
     * @param topicName
     */
    public void getTopicData(final IGetTopicData iGetTopicData, final IErrorCode iErrorCode, final String topicName) {

        // The URL constant gets "?uid=" appended here, so unlike most templates it must not
        // already contain a query. The topic name is encrypted like the user id instead of being
        // URL-encoded.
        MxrRequest mxrRequest = new MxrRequest(Method.GET, URLS.GET_TOPIC_DATA_FROM_NAME_URL + "?uid=" + Cryption.encryptionToStr(String.valueOf(MXRDBManager.getInstance(UiUtils.getContext()).getLoginUserID()), true) + "&name=" + Cryption.encryptionToStr(String.valueOf(topicName), true) + "&rows=30", null, new Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response)) {
                    ResponseHeader responseHeader = ResponseHelper.getResponseHeader(response);
                    // 404 goes to onNotFoundData and any other code to onOthersError, both tagged
                    // ERROR_GET_TOPIC_DATA.
                    if (responseHeader != null && responseHeader.getErrCode() == 404) {
                        if (iErrorCode != null) {
                            iErrorCode.onNotFoundData(ERROR_GET_TOPIC_DATA);
                        }
                    } else {
                        if (iErrorCode != null) {
                            iErrorCode.onOthersError(ERROR_GET_TOPIC_DATA);
                        }
                    }
                    return;
                }
                
                String responseBody = Cryption.decryption(response.optString("Body"));
                try {
                    // Parses the same topic-plus-dynamics shape as refreshTopicData but omits
                    // "total".
                    JSONObject result = new JSONObject(responseBody);
                    Topic topic = OperateJsonObject.getTopicFromJsonObject(result.optJSONObject("topic"));
                    JSONArray array = result.optJSONObject("dynamics").optJSONArray("list");
                    // A full page signals that more may follow. With rows=30, a list of 30 gives
                    // true and a list of 29 gives false, so this threshold must change together
                    // with the rows value in the URL.
                    boolean isHasMoreDynamic = array.length() >= 30 ? true : false;
                    if (iGetTopicData != null) {
                        // The JSONArray is again handed over unparsed, together with the Topic and
                        // the has-more flag.
                        iGetTopicData.onGetTopicSuccess(topic, array, isHasMoreDynamic);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (iGetTopicData != null) {
                    iGetTopicData.onGetTopicFailed();
                }
            }
        });
        
        VolleyManager.getInstance().addRequest(mxrRequest);
    }

    /**
     * <p>通过ID获取梦话题信息</p>
     * @param iGetTopicData
     * @param iErrorCode
     * @param topicId
     */
    public void getTopicDataById(final IGetTopicData iGetTopicData, final IErrorCode iErrorCode, final String topicId) {

        // Looks the topic up by id formatted into the path, with topicId as a String. It shares
        // IGetTopicData, the response shape and the has-more rule with the name lookup above.
        MxrRequest mxrRequest = new MxrRequest(Method.GET, String.format(URLS.GET_TOPIC_DATA_FROM_ID_URL, topicId) + Cryption.encryptionToStr(String.valueOf(MXRDBManager.getInstance(UiUtils.getContext()).getLoginUserID()), true) + "&rows=30", null, new Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (ResponseHelper.isErrorResponse(response)) {
                    ResponseHeader responseHeader = ResponseHelper.getResponseHeader(response);
                    // Reports under the same ERROR_GET_TOPIC_DATA tag as getTopicData, so a shared
                    // error listener cannot tell the two lookups apart by code.
                    if (responseHeader != null && responseHeader.getErrCode() == 404) {
                        if (iErrorCode != null) {
                            iErrorCode.onNotFoundData(ERROR_GET_TOPIC_DATA);
                        }
                    } else {
                        if (iErrorCode != null) {
                            iErrorCode.onOthersError(ERROR_GET_TOPIC_DATA);
                        }
                    }
                    return;
                }
                
                String responseBody = Cryption.decryption(response.optString("Body"));
                try {
                    JSONObject result = new JSONObject(responseBody);
                    Topic topic = OperateJsonObject.getTopicFromJsonObject(result.optJSONObject("topic"));
                    JSONArray array = result.optJSONObject("dynamics").optJSONArray("list");
                    // Same 30-item threshold as getTopicData: 30 entries give true and fewer give
                    // false.
                    boolean isHasMoreDynamic = array.length() >= 30 ? true : false;
                    if (iGetTopicData != null) {
                        iGetTopicData.onGetTopicSuccess(topic, array, isHasMoreDynamic);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (iGetTopicData != null) {
                    iGetTopicData.onGetTopicFailed();
                }
            }
        });
        
        VolleyManager.getInstance().addRequest(mxrRequest);
    }

    /**
     * <p>加载梦话题更多动态</p>
     * @param iLoadMoreTopicDynamic
     * @param id
     * @param ts
     * @param timelyOrder
     */
    public void loadMoreTopicDynamic(final ILoadMoreTopicDynamic iLoadMoreTopicDynamic, final IErrorCode iErrorCode, final int id, final long ts, final int timelyOrder) {
        
        // Continues a topic's list from ts with the same orderNum and thirty rows as
        // refreshTopicData. The caller passes the timestamp of the last loaded item to get the
        // next page.
        MxrRequest mxrRequest = new MxrRequest(Method.GET, String.format(URLS.LOAD_MORE_TOPIC_DYNAMIC, id) + Cryption.encryptionToStr(String.valueOf(MXRDBManager.getInstance(UiUtils.getContext()).getLoginUserID()), true) + "&timestamp=" + ts + "&orderNum=" + timelyOrder + "&rows=30", null, new Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // Every error envelope becomes onOthersError with ERROR_LOAD_MORE_TOPIC_DYNAMIC,
                // whatever the errCode.
                if (ResponseHelper.isErrorResponse(response)) {
                    if (iErrorCode != null) {
                        iErrorCode.onOthersError(ERROR_LOAD_MORE_TOPIC_DYNAMIC);
                    }
                    return;
                }
                
                String responseBody = Cryption.decryption(response.optString("Body"));
                try {
                    JSONObject result = new JSONObject(responseBody);
                    // Only the "dynamics" wrapper is read. Any topic data in the reply is ignored,
                    // since the caller already holds it from the first load.
                    JSONArray mJsonArray = result.optJSONObject("dynamics").optJSONArray("list");
                    // Differs from the first-page rule: any non-empty page counts as "has more",
                    // so 5 items give true. Only a following call returning zero items ends
                    // paging.
                    boolean isHasMoreDynamic = (mJsonArray.length() > 0) ? true : false;
                    if (mJsonArray.length() > 0) {
                        LinkedList<Dynamic> mLinkedList = new LinkedList<Dynamic>();
                        for (int i = 0; i < mJsonArray.length(); i++) {
                            // Entries are parsed into Dynamic objects here, unlike the first topic
                            // page, which left parsing to the callback.
                            mLinkedList.add(OperateJsonObject.getDynamicFromJsonObject(mJsonArray.getJSONObject(i)));
                        }
                        if (iLoadMoreTopicDynamic != null) {
                            iLoadMoreTopicDynamic.onLoadMoreTopicDynamicSuccess(mLinkedList, isHasMoreDynamic);
                        }
                    } else {
                        if (iLoadMoreTopicDynamic != null) {
                            // This branch runs only when the list is empty, so isHasMoreDynamic is
                            // always false here.
                            iLoadMoreTopicDynamic.onLoadMoreTopicDynamicNoData(isHasMoreDynamic);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (iLoadMoreTopicDynamic != null) {
                    iLoadMoreTopicDynamic.onLoadMoreTopicDynamicFailed();
                }
            }
        });
        
        VolleyManager.getInstance().addRequest(mxrRequest);
    }
    
    /**
     * <p>取得热门动态</p>
     * @param iGetSortDynamic
     * @param iErrorCode
     * @param topicId
     */
    public void getSortDynamic(final IGetSortDynamic iGetSortDynamic, final IErrorCode iErrorCode, int topicId, String name) {
        
        // Replacing null with an empty string keeps URLEncoder.encode from failing and sends
        // "name=" with no value.
        if (name == null) {
            name = "";
        }
        
        String url = "";
        
        try {
            // Both -1 and 0 mean "no topic", and only the name filter is sent. For example,
            // topicId 5 with name "a b" gives "?topicId=5&name=a+b", because URLEncoder turns
            // spaces into plus signs.
            if (topicId != -1 && topicId != 0) {
                url = URLS.GET_SORT_DYNAMIC + "?topicId=" + topicId + "&name=" + URLEncoder.encode(name, "UTF-8");
            } else {
                url = URLS.GET_SORT_DYNAMIC + "?name=" + URLEncoder.encode(name, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        
        // url stays empty only when encoding throws. In that case the method returns without
        // queuing a request or calling any callback.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Sends no user id, so every user gets the same ranking for the same topic and name.
        MxrRequest mxrRequest = new MxrRequest(Method.GET, url, null, new Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // Every error envelope is reported as onOthersError with ERROR_GET_SORT_DYNAMIC.
                if (ResponseHelper.isErrorResponse(response)) {
                    if (iErrorCode != null) {
                        iErrorCode.onOthersError(ERROR_GET_SORT_DYNAMIC);
                    }
                    return;
                }
                
                String responseBody = Cryption.decryption(response.optString("Body"));
                LinkedList<Dynamic> mLinkedListDynamic = new LinkedList<Dynamic>();
                try {
                    // Here the decrypted body is a bare array of dynamics, not an object with
                    // "list" as in the feed calls.
                    JSONArray array = new JSONArray(responseBody);
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            mLinkedListDynamic.add(OperateJsonObject.getDynamicFromJsonObject(array.optJSONObject(i)));
                        }
                    }
                    
                    // Reached for empty arrays too, so an empty ranking arrives as a success with
                    // an empty list.
                    if (iGetSortDynamic != null) {
                        iGetSortDynamic.onGetSortDynamicSuccess(mLinkedListDynamic);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (iGetSortDynamic != null) {
                    iGetSortDynamic.onGetSortDynamicFailed();
                }
            }
        });
        
        VolleyManager.getInstance().addRequest(mxrRequest);
    }
    
    /**
     * 获取 梦圈 banner
     * 
     * @param iGetDreamGroupBanner
     */
    public void getDreamGroupBanner(final IGetDreamGroupBanner iGetDreamGroupBanner ) {
    	
    	// Fetches one fixed URL with no user id or parameters.
    	MxrRequest mxrRequest = new MxrRequest(Method.GET, URLS.GET_DREAMGROUP_BANNER, null, new Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // Error envelopes end here without any callback, so the caller keeps whatever
                // banner state it had.
                if (ResponseHelper.isErrorResponse(response)) {
                	
                    return;
                }
                String responseBody = Cryption.decryption(response.optString("Body"));
              
                try {
					JSONArray array = new JSONArray(responseBody);
					// Only the first banner is used. An empty array makes optJSONObject(0) return
					// null, and then no callback is made.
					JSONObject obj = array.optJSONObject(0);
					if(obj != null){
						// optInt and optString fall back to 0 and an empty string when bannerType
						// or bannerUrl is missing, so the callback always gets non-null values.
						int bannerType = obj.optInt("bannerType");
						String bannerUrl = obj.optString("bannerUrl");
						iGetDreamGroupBanner.onGetBannerSuccess(bannerType,bannerUrl);
					}
                	
				} catch (JSONException e) {
					e.printStackTrace();
				}
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Only transport failures reach onGetBannerFailed. Parse errors and error
                // envelopes stay silent.
                if (iGetDreamGroupBanner != null) {
                	iGetDreamGroupBanner.onGetBannerFailed();
                }
            }
        });
        
        VolleyManager.getInstance().addRequest(mxrRequest);
    	
    }

    /**
     * <p>错误码</p>
     */
    public interface IErrorCode {
        
        /**
         * <p>举报动态类型错误</p>
         * @param des
         */
        public void onInformError(String des);

        /**
         * <p>表示非因为网络或数据缺失以外的错误</P>
         * @param errorCode
         */
        public void onOthersError(int errorCode);

        /**
         * <p>404</p>
         * @param errorCode
         */
        public void onNotFoundData(int errorCode);

        /**
         * <p>源动态已被删除</p>
         * @param errorCode
         */
        public void onSrcDynamicDeleted(int errorCode);
    }

    /**
     * <p>获取最新的动态数量</p>
     */
    public interface IGetNewDynamicCount {

        /**
         * <p>获取最新的动态数量成功</p>
         * @param number
         */
        public void onGetNewDynamicCountSuccess(int number);

        /**
         * <p>获取最新的动态数量失败</p>
         */
        public void onGetNewDynamicCountFailed();
        
    }

    /**
     * <p>获取推荐梦话题</p>
     */
    public interface IGetRecommendTopic {

        /**
         * <p>获取推荐梦话题成功</p>
         * @param array
         */
        public void onGetRecommendTopicSuccess(ArrayList<Topic> array);

        /**
         * <p>获取推荐梦话题失败</p>
         */
        public void onGetRecommendTopicFailed();
    }

    /**
     * <p>获取动态数据</p>
     */
    public interface IGetDynamicData {

        /**
         * <p>获取动态数据成功</p>
         * @param linkedList 
         * @param isShowTip 
         */
        public void onGetDynamicSuccess(LinkedList<Dynamic> linkedList, boolean isShowTip);

        /**
         * <p>获取动态数据失败</p>
         */
        public void onGetDynamicFailed();

        /**
         * <p>没有可以加载的动态</p>
         */
        public void onGetDynamicNoData();
    }

    /**
     * <p>加载更多动态</p>
     */
    public interface ILoadMoreDynamic {

        /**
         * <p>加载更多动态成功</p>
         * @param linkedList
         */
        public void onLoadMoreDynamicSuccess(LinkedList<Dynamic> linkedList);

        /**
         * <p>加载更多动态失败</p>
         */
        public void onLoadMoreDynamicFailed();
    }

    /**
     * <p>动态点赞</p>
     */
    public interface IDynamicPraise {

        /**
         * <p>动态点赞成功</p>
         */
        public void onDynamicPraiseSuccess();

        /**
         * <p>动态点赞失败</p>
         */
        public void onDynamicPraiseFailed();
    }

    /**
     * <p>取消动态点赞</p>
     */
    public interface ICancelDynamicPraise {

        /**
         * <p>取消动态点赞成功</p>
         */
        public void onCancelDynamicPraiseSuccess();

        /**
         * <p>取消动态点赞失败</p>
         */
        public void onCancelDynamicPraiseFailed();
    }

    /**
     * <p>删除动态</p>
     */
    public interface IDeleteDynamic {

        /**
         * <p>删除动态成功</p>
         */
        public void onDeleteDynamicSuccess();

        /**
         * <p>删除动态失败</p>
         */
        public void onDeleteDynamicFailed();
    }

    /**
     * <p>取消用户兴趣(屏蔽Ta的动态)</p>
     */
    public interface ICancelInterestDynamic {

        /**
         * <p>取消兴趣(屏蔽Ta的动态)</p>
         */
        public void onCancelInterestDynamicSuccess();

        /**
         * <p>取消兴趣(屏蔽Ta的动态)失败</p>
         */
        public void onCancelInterestDynamicFailed();
    }

    /**
     * <p>举报动态</p>
     */
    public interface IInformDynamic {

        /**
         * <p>举报动态成功</p>
         */
        public void onInformDynamicSuccess();

        /**
         * <p>举报动态失败</p>
         */
        public void onInformDynamicFailed(String des);
    }

    /**
     * <p>刷新梦话题数据</p>
     */
    public interface IRefreshTopicData {

        /**
         * <p>刷新梦话题成功</p>
         * @param jsonArray
         * @param topic
         * @param number
         */
        public void onRefreshTopicSuccess(int number, Topic topic, JSONArray jsonArray);

        /**
         * <p>刷新梦话题失败</p>
         */
        public void onRefreshTopicFailed();
    }

    /**
     * <p>根据名称获取梦话题数据</p>
     */
    public interface IGetTopicData {

        /**
         * <p>根据名称获取梦话题数据成功</p>
         * @param jsonArray
         * @param topic
         * @param isHasMoreDynamic 是否有更多的梦话题数据要加载
         */
        public void onGetTopicSuccess(Topic topic, JSONArray jsonArray, boolean isHasMoreDynamic);

        /**
         * <p>根据名称获取梦话题数据失败</p>
         */
        public void onGetTopicFailed();
    }

    /**
     * <p>加载更多梦话题动态</p>
     */
    public interface ILoadMoreTopicDynamic {

        /**
         * <p>加载梦话题更多动态成功</p>
         * @param linkedList 
         * @param isHasMoreDynamic 
         */
        public void onLoadMoreTopicDynamicSuccess(LinkedList<Dynamic> linkedList, boolean isHasMoreDynamic);

        /**
         * <p>加载梦话题更多动态失败</p>
         */
        public void onLoadMoreTopicDynamicFailed();

        /**
         * <p>没有更多可以加载的动态</p>
         * @param isHasMoreDynamic
         */
        public void onLoadMoreTopicDynamicNoData(boolean isHasMoreDynamic);
    }
    
    /**
     * <p>获取热门动态</p>
     */
    public interface IGetSortDynamic {

        /**
         * <p>获取热门动态失败</p>
         */
        public void onGetSortDynamicFailed();

        /**
         * <p>获取热门动态成功</p>
         * @param linkedListDynamic
         */
        public void onGetSortDynamicSuccess(LinkedList<Dynamic> linkedListDynamic);
    }
    
    
    /**
     * <p>获取梦圈 banner</p>
     */
    public interface IGetDreamGroupBanner{
    	/** 获取梦圈 banner 成功 */
    	public void onGetBannerSuccess(int type,String url);
    	
    	/** 获取梦圈 banner 失败 */
    	public void onGetBannerFailed();
    	
    }
}
