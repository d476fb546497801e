/*
 * Wraps the message-centre HTTP endpoints: unread counts, system notices, comment and praise
 * notices, and pages of private letter contents. Each public method builds a GET URL, passes most
 * identifiers through enc, and hands the URL to get. get queues a Volley request, rejects error
 * headers, decrypts the Body field and passes the text to a BodyListener. Each listener parses
 * that JSON into models and reports to the caller's callback. Every failure, whether from the
 * network, an error header or JSON parsing, reaches the callback's error method instead.
 */
package com.syviria.oldapp.dreambook.util.api.notice;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.oldapp.dreambook.activity.LetterPushContentActivity;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.BaseReplyContent;
import com.syviria.oldapp.dreambook.model.CommentModel;
import com.syviria.oldapp.dreambook.model.LetterContent;
import com.syviria.oldapp.dreambook.model.Notice;
import com.syviria.oldapp.dreambook.model.PraiseModel;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 消息中心接口：未读数、系统通知、评论/点赞通知、私信内容
 */
public class NoticeApi {

    private static final String MESSAGE = URLS.BASIC_URL + "/message";
    private static final String UNREAD_COUNT = MESSAGE + "/unread/count";
    private static final String SYS_NOTICE_LIST = MESSAGE + "/system/notices";
    private static final String COMMENT_NOTICE_LIST = MESSAGE + "/comment/notices";
    private static final String PRAISE_NOTICE_LIST = MESSAGE + "/praise/notices";
    private static final String LETTER_CONTENT_LIST = MESSAGE + "/letter/contents";

    /**
     * The response object is a JSONObject for unread counts and a List of Notice for system
     * notices. Callers cast it to match the request they made.
     */
    public interface OnNoticeApiCallBack {
        void onResponse(Object response);

        void onErrorResponse();
    }

    public interface OnNoticeApiCommentPraiseCallBack {
        /**
         * @param size 本次返回条数，0 表示没有更多
         * @param ope  请求时传入的方向：0 刷新（更新的），1 加载更多（更早的）
         */
        void onResponse(int size, List<CommentModel> comments, List<PraiseModel> praises, int ope);

        void onErrorResponse();
    }

    /**
     * onResponseLength reports the raw number of entries the server returned, before any
     * filtering. onResponse then delivers the letters that survived filtering.
     */
    public interface OnNoticeApiPrivateLetterCallBack {
        void onResponseLength(int length);

        void onResponse(List<LetterContent> response);

        void onErrorResponse(boolean isNetConnected);
    }

    /**
     * Connects get to each request's parser. onBody may throw JSONException, which get turns into
     * onError.
     */
    private interface BodyListener {
        void onBody(String body) throws JSONException;

        void onError();
    }

    /**
     * Null becomes an empty string before encryption, so a missing value still produces a
     * parameter instead of the text null.
     */
    private static String enc(Object value) {
        return Cryption.encryptionToStr(String.valueOf(value == null ? "" : value), true);
    }

    /** GET 请求，成功时把解密后的 Body 交给 listener，出错或解析失败时回调 onError */
    private static void get(String url, final BodyListener listener) {
        MxrRequest request = new MxrRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A response whose Header marks an error never reaches the parser, and its Body is
                // not decrypted.
                if (ResponseHelper.isErrorResponse(response)) {
                    listener.onError();
                    return;
                }
                try {
                    // If the Body field is absent, optString passes an empty string to decryption.
                    listener.onBody(Cryption.decryption(response.optString("Body")));
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onError();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures end in the same onError as server-side errors, so callers
                // cannot tell them apart on this path.
                listener.onError();
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * 获取各类未读消息数；总数存入 ".unread_count_all" + userId，回调得到各类数目的 JSONObject
     */
    public static void getNoticeUnReadCount(final Context context, final int userId, final OnNoticeApiCallBack callBack) {
        get(UNREAD_COUNT + "?uid=" + enc(userId), new BodyListener() {
            @Override
            public void onBody(String body) throws JSONException {
                // The body is an object of per-category counts, and every value is summed. optInt
                // counts non-numeric values as 0. For {"a":2,"b":3}, the total 5 is stored under
                // .unread_count_all followed by the user id, for example .unread_count_all42.
                JSONObject counts = new JSONObject(body);
                int total = 0;
                Iterator<String> keys = counts.keys();
                while (keys.hasNext()) {
                    total += counts.optInt(keys.next());
                }
                // The total is saved before the callback runs, so a callback that reads this
                // preference already sees the new value.
                PreferenceKit.putInt(context, ".unread_count_all" + userId, total);
                callBack.onResponse(counts);
            }

            @Override
            public void onError() {
                callBack.onErrorResponse();
            }
        });
    }

    /**
     * 获取 earlyTime 之后的系统通知，回调得到 List&lt;Notice&gt;（新的在前）
     */
    public static void getSysNoticeList(Context context, int userId, String deviceId, String earlyTime, final OnNoticeApiCallBack callBack) {
        String url = SYS_NOTICE_LIST + "?uid=" + enc(userId) + "&deviceId=" + enc(deviceId) + "&earlyTime=" + enc(earlyTime);
        get(url, new BodyListener() {
            @Override
            public void onBody(String body) throws JSONException {
                // Entries that are not objects are skipped, and the rest keep the server's order.
                JSONArray array = new JSONArray(body);
                List<Notice> notices = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    if (obj == null) {
                        continue;
                    }
                    Notice notice = new Notice(obj.optInt("messageID"), obj.optString("messageTitle"),
                            obj.optString("messageURL"), obj.optString("senderName"), obj.optString("senderIcon"),
                            obj.optString("sendTime"), obj.optInt("readStatus"), obj.optString("messageType"));
                    // dynamicId is set separately because the constructor does not take it. A
                    // missing field gives 0.
                    notice.setDynamicId(obj.optLong("dynamicId"));
                    notices.add(notice);
                }
                callBack.onResponse(notices);
            }

            @Override
            public void onError() {
                callBack.onErrorResponse();
            }
        });
    }

    /**
     * 评论通知列表
     *
     * @param type 1 文章，2 书籍，3 梦友圈
     */
    public static void getCommentNoticeByType(Context context, int userId, String replyTime, int type, int page,
                                              final int ope, final OnNoticeApiCommentPraiseCallBack callBack) {
        // uid and replyTime are encrypted, while type, page and ope are sent as plain numbers.
        String url = COMMENT_NOTICE_LIST + "?uid=" + enc(userId) + "&type=" + type + "&replyTime=" + enc(replyTime)
                + "&page=" + page + "&ope=" + ope;
        get(url, new BodyListener() {
            @Override
            public void onBody(String body) throws JSONException {
                List<CommentModel> list = CommentModel.parseList(new JSONArray(body));
                // An empty praise list is passed so one callback type serves both comment and
                // praise requests. size is the comment count, and ope is echoed back so the caller
                // can match the result to a refresh or a load-more.
                callBack.onResponse(list.size(), list, new ArrayList<PraiseModel>(), ope);
            }

            @Override
            public void onError() {
                callBack.onErrorResponse();
            }
        });
    }

    /**
     * 点赞通知列表
     *
     * @param type 1 书籍，2 梦友圈，3 文章
     */
    public static void getPraiseNoticeListByType(Context context, int userId, int type, String priseTime, int page,
                                                 final int ope, final OnNoticeApiCommentPraiseCallBack callBack) {
        // Same shape as the comment request, but the time parameter is named priseTime and the
        // type numbers differ, as listed above.
        String url = PRAISE_NOTICE_LIST + "?uid=" + enc(userId) + "&type=" + type + "&priseTime=" + enc(priseTime)
                + "&page=" + page + "&ope=" + ope;
        get(url, new BodyListener() {
            @Override
            public void onBody(String body) throws JSONException {
                List<PraiseModel> list = PraiseModel.parseList(new JSONArray(body));
                // Mirror of the comment case: the comment list is empty and size counts praises.
                callBack.onResponse(list.size(), new ArrayList<CommentModel>(), list, ope);
            }

            @Override
            public void onError() {
                callBack.onErrorResponse();
            }
        });
    }

    /**
     * 私信内容分页。已在列表中的消息、以及本机正在上传的图片（keys / loadMap）不再重复加入。
     *
     * @param loadType 0 向后加载更早的，1 刷新更新的
     */
    public static void getPrivateLetterNoiceList(final Context context, String messageListId, int pageIndex, int pageSize,
                                                 final int userId, final List<LetterContent> items, final List<String> keys,
                                                 final Map<String, LetterContent> loadMap, String replyTime, int loadType,
                                                 final OnNoticeApiPrivateLetterCallBack callBack) {
        // The page index is a path segment, not a query parameter. messageListID, uid and
        // replyTime are encrypted.
        String url = LETTER_CONTENT_LIST + "/" + pageIndex + "?messageListID=" + enc(messageListId) + "&pageSize=" + pageSize
                + "&uid=" + enc(userId) + "&replyTime=" + enc(replyTime) + "&loadType=" + loadType;
        get(url, new BodyListener() {
            @Override
            public void onBody(String body) throws JSONException {
                JSONArray array = new JSONArray(body);
                // The length is reported before filtering, so a page made only of duplicates still
                // reports a non-zero size while onResponse may receive an empty list.
                callBack.onResponseLength(array.length());
                List<LetterContent> letters = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    // Letters already in items are skipped, so reloading an overlapping page adds
                    // no duplicates.
                    if (obj == null || contains(items, obj.optInt("messageID"))) {
                        continue;
                    }
                    JSONArray contents = obj.optJSONArray("replyContent");
                    // Letters with no reply content are skipped. So is any letter whose first
                    // content matches a pending upload key, as checked by isUploading.
                    if (contents == null || contents.length() == 0 || isUploading(contents, keys, loadMap)) {
                        continue;
                    }
                    // Reply contents are parsed only when the context is a
                    // LetterPushContentActivity. From any other context, each letter gets an empty
                    // content list.
                    List<BaseReplyContent> replyContents = context instanceof LetterPushContentActivity
                            ? ((LetterPushContentActivity) context).parseReplyContents(contents) : new ArrayList<BaseReplyContent>();
                    int replierId = obj.optInt("replierID");
                    LetterContent letter = new LetterContent(obj.optInt("messageID"), obj.optString("messageListID"),
                            obj.optInt("readStatus", 1), replierId, obj.optString("replierIcon"), replyContents,
                            obj.optString("replyTime"), replierId != userId, 100);
                    letters.add(letter);
                }
                callBack.onResponse(letters);
            }

            @Override
            public void onError() {
                // The flag is whether checkNetwork returned a non-null value, which lets the
                // caller tell a connection problem from a server failure.
                callBack.onErrorResponse(ConnectServerFacade.getInstance().checkNetwork(context) != null);
            }
        });
    }

    private static boolean contains(List<LetterContent> items, int messageId) {
        // A messageID of 0, which optInt returns when the field is absent, never counts as a
        // duplicate. A null items list means no letter is present yet.
        if (items == null || messageId == 0) {
            return false;
        }
        for (LetterContent item : items) {
            if (item.getMessageID() == messageId) {
                return true;
            }
        }
        return false;
    }

    private static boolean isUploading(JSONArray contents, List<String> keys, Map<String, LetterContent> loadMap) {
        // Only the messageContent of the first reply content is inspected. A missing first object
        // gives an empty string, so the result is false.
        String content = contents.optJSONObject(0) == null ? "" : contents.optJSONObject(0).optString("messageContent");
        if (content.isEmpty()) {
            return false;
        }
        if (keys != null) {
            for (String key : keys) {
                // Matching is by substring: for key k, content such as x/k.png counts as
                // uploading.
                if (content.contains(key)) {
                    return true;
                }
            }
        }
        if (loadMap != null) {
            // Keys of loadMap are checked the same way. Either source may be null.
            for (String key : loadMap.keySet()) {
                if (content.contains(key)) {
                    return true;
                }
            }
        }
        return false;
    }
}
