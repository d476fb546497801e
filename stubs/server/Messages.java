// Stand-in for the back end's message calls: private letters and friends, pushed notices with praise and comments, comment, reply and praise notices.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syviria.oldapp.dreambook.constant.URLS;

import java.util.ArrayList;
import java.util.List;

import static server.Store.img;
import static server.Store.obj;

/**
 * Letters are conversations between two users ("users"), their contents kept in order; a user
 * who deletes a conversation is added to its "hiddenFor". The comment and praise notices are
 * worked out from the feed's comments and likes on the user's own posts and comments.
 */
class Messages {
    static void routes(StubServer s) {
        final Store st = s.store;
        final JSONObject msg = st.seed.getJSONObject("messages");
        final JSONObject moments = st.seed.getJSONObject("moments");
        final JSONArray letters = msg.getJSONArray("letters"), notices = msg.getJSONArray("notices");

        for (String list : new String[]{URLS.PRIVATE_LETTER_LIST, URLS.PRIVATE_LETTER_LIST + "/{page}"}) {
            s.on("GET", list, r -> {
                JSONObject u = st.user(r);
                JSONArray out = new JSONArray();
                if (r.p("page") != null && !"1".equals(r.p("page"))) {
                    return out;
                }
                for (Object o : letters) {
                    JSONObject l = (JSONObject) o;
                    if (member(l, u) && !hidden(l, u) && !l.getJSONArray("contents").isEmpty()) {
                        JSONObject other = st.users.get(otherOf(l, u)), last = last(l);
                        // both ends of a conversation are shown as the other user
                        out.add(obj("messageListID", l.getIntValue("messageListID"), "senderId", other.getIntValue("userId"),
                                "senderName", other.getString("nickName"), "senderIcon", img(other.getString("icon"), 200, 200),
                                "receiverId", other.getIntValue("userId"), "receiverName", other.getString("nickName"),
                                "receiverIcon", img(other.getString("icon"), 200, 200), "lastestTime", last.getString("time"),
                                "lastestContent", last.getString("content")));
                    }
                }
                return out;
            });
        }
        s.on("POST", URLS.PRIVATE_LETTER_DELETE, r -> {
            JSONObject u = st.user(r), l = letter(letters, u, r.body.getString("messageListID"));
            if (l.getJSONArray("hiddenFor") == null) {
                l.put("hiddenFor", new JSONArray());
            }
            Store.addTo(l, "hiddenFor", u.getIntValue("userId"));
            return null;
        });
        s.on("GET", URLS.BASIC_URL + "/message/letter/contents/{page}", r -> {
            JSONObject u = st.user(r), l = letter(letters, u, r.dq("messageListID"));
            JSONArray out = new JSONArray();
            if (!"1".equals(r.p("page"))) {
                return out;
            }
            // newest first: the chat reverses each page into time order
            JSONArray contents = l.getJSONArray("contents");
            for (int i = contents.size() - 1; i >= 0; i--) {
                JSONObject c = contents.getJSONObject(i);
                JSONObject who = st.users.get(c.getIntValue("replierID"));
                JSONArray content = new JSONArray();
                content.add(obj("messageType", c.getString("type"), "messageContent", c.getString("content")));
                out.add(obj("messageID", c.getIntValue("messageID"), "messageListID", l.getString("messageListID"), "readStatus", 1,
                        "replierID", c.getIntValue("replierID"), "replierIcon", img(who.getString("icon"), 200, 200), "replyTime", c.getString("time"),
                        "replyContent", content));
            }
            return out;
        });
        s.on("POST", URLS.PRIVATE_LETTER_REPLY, r -> {
            JSONObject u = st.user(r), l = letter(letters, u, r.body.getString("messageListID"));
            String content = r.body.getString("replyContent");
            if (content == null || content.trim().isEmpty()) {
                throw new StubServer.ApiError(400, "内容不能为空");
            }
            int id = 101;
            for (Object o : letters) {
                for (Object c : ((JSONObject) o).getJSONArray("contents")) {
                    id = Math.max(id, ((JSONObject) c).getIntValue("messageID") + 1);
                }
            }
            l.getJSONArray("contents").add(obj("messageID", id, "replierID", u.getIntValue("userId"),
                    "type", r.body.getString("replyContentType") == null ? "text" : r.body.getString("replyContentType"), "content", content, "time", Store.now()));
            l.remove("hiddenFor");
            return obj("messageContentId", id);
        });
        // an image shared to a friend: into their conversation, begun if there is none
        s.on("POST", URLS.SHARE_IMAGE_TO_LETTER, r -> {
            JSONObject u = st.user(r), to = st.users.get(r.body.getIntValue("receiverId"));
            String content = r.body.getString("content");
            if (to == null || to == u) {
                throw new StubServer.ApiError(404, "收信人不存在");
            }
            if (content == null || content.trim().isEmpty()) {
                throw new StubServer.ApiError(400, "内容不能为空");
            }
            JSONObject l = null;
            int listId = 1, id = 101;
            for (Object o : letters) {
                JSONObject each = (JSONObject) o;
                listId = Math.max(listId, each.getIntValue("messageListID") + 1);
                for (Object c : each.getJSONArray("contents")) {
                    id = Math.max(id, ((JSONObject) c).getIntValue("messageID") + 1);
                }
                if (member(each, u) && member(each, to)) {
                    l = each;
                }
            }
            if (l == null) {
                JSONArray users = new JSONArray();
                users.add(u.getIntValue("userId"));
                users.add(to.getIntValue("userId"));
                l = obj("messageListID", listId, "users", users, "contents", new JSONArray());
                letters.add(l);
            }
            l.getJSONArray("contents").add(obj("messageID", id, "replierID", u.getIntValue("userId"),
                    "type", r.body.getString("contentType") == null ? "image" : r.body.getString("contentType"), "content", content, "time", Store.now()));
            l.remove("hiddenFor");
            return obj("messageContentId", id, "messageListId", l.getIntValue("messageListID"));
        });
        s.on("DELETE", URLS.PRIVATE_LETTER_CONTENT_DELETE, r -> {
            JSONObject u = st.user(r);
            for (Object o : letters) {
                JSONArray contents = ((JSONObject) o).getJSONArray("contents");
                for (int i = 0; i < contents.size(); i++) {
                    JSONObject c = contents.getJSONObject(i);
                    if (c.getString("messageID").equals(r.dq("id")) && member((JSONObject) o, u)) {
                        if (c.getIntValue("replierID") != u.getIntValue("userId")) {
                            throw new StubServer.ApiError(403, "只能删除自己的消息");
                        }
                        contents.remove(i);
                        return null;
                    }
                }
            }
            throw new StubServer.ApiError(404, "消息不存在");
        });
        s.on("GET", URLS.FRIEND_LIST, r -> {
            JSONObject u = st.user(r);
            JSONArray out = new JSONArray();
            JSONArray ids = msg.getJSONObject("friends").getJSONArray(u.getString("userId"));
            for (Object id : ids == null ? new JSONArray() : ids) {
                JSONObject f = st.users.get(Integer.parseInt(String.valueOf(id)));
                out.add(obj("userId", f.getIntValue("userId"), "userName", f.getString("nickName"), "userIcon", img(f.getString("icon"), 200, 200)));
            }
            return out;
        });

        // 通知与图文消息
        for (String list : new String[]{URLS.MESSAGE_NOTICE_LIST, URLS.BASIC_URL + "/message/system/notices"}) {
            s.on("GET", list, r -> {
                st.user(r);
                JSONArray out = new JSONArray();
                for (int i = notices.size() - 1; i >= 0; i--) {
                    JSONObject n = notices.getJSONObject(i);
                    out.add(obj("messageID", n.getIntValue("messageID"), "messageTitle", n.getString("title"), "messageURL", StubServer.url(n.getString("path")),
                            "senderName", n.getString("senderName"), "senderIcon", img(n.getString("senderIcon"), 200, 200), "sendTime", n.getString("time"),
                            "readStatus", 0, "messageType", n.getString("type")));
                }
                return out;
            });
        }
        s.on("GET", URLS.MESSAGE_NOTICE_PRAISE_CHECK + "/{userId}/{msgId}", r -> {
            JSONObject n = notice(notices, r.p("msgId"));
            return obj("hasPraised", list(n, "praisedBy").contains(st.user(r).getIntValue("userId")) ? 1 : 0);
        });
        s.on("POST", URLS.MESSAGE_NOTICE_PRAISE, r -> {
            JSONObject n = notice(notices, r.body.getString("messageID"));
            JSONArray by = list(n, "praisedBy");
            if (!by.contains(st.user(r).getIntValue("userId"))) {
                by.add(st.user(r).getIntValue("userId"));
            }
            return null;
        });
        s.on("POST", URLS.MESSAGE_NOTICE_PRAISE_CANCEL, r -> {
            list(notice(notices, r.body.getString("messageID")), "praisedBy").remove((Object) st.user(r).getIntValue("userId"));
            return null;
        });
        s.on("GET", URLS.COMMENT_REPLY_INFO + "/{msgId}", r -> {
            JSONObject n = notice(notices, r.p("msgId"));
            return obj("praiseCount", list(n, "praisedBy").size(), "commentCount", list(n, "comments").size());
        });
        s.on("POST", URLS.REPLY_MESSAGE, r -> {
            JSONObject u = st.user(r), n = notice(notices, r.body.getString("messageId"));
            String content = r.body.getString("replyContent");
            if (content == null || content.trim().isEmpty()) {
                throw new StubServer.ApiError(400, "内容不能为空");
            }
            list(n, "comments").add(obj("id", st.nextCommentId++, "userId", u.getIntValue("userId"), "content", content.trim(), "time", Store.now()));
            return null;
        });
        s.on("POST", URLS.MESSAGE_NOTICE_COMMENT_DELETE, r -> {
            int me = st.user(r).getIntValue("userId");
            for (Object o : notices) {
                JSONArray comments = list((JSONObject) o, "comments");
                for (int i = 0; i < comments.size(); i++) {
                    if (comments.getJSONObject(i).getIntValue("id") == r.body.getIntValue("replyID")) {
                        if (comments.getJSONObject(i).getIntValue("userId") != me) {
                            throw new StubServer.ApiError(403, "只能删除自己的评论");
                        }
                        comments.remove(i);
                        return null;
                    }
                }
            }
            throw new StubServer.ApiError(404, "评论不存在");
        });

        // 回复、评论与点赞通知
        s.on("POST", URLS.COMMENT_REPLY_MESSAGE, r -> {
            JSONObject u = st.user(r);
            JSONArray out = new JSONArray();
            for (JSONObject c : toMe(st, moments, u)) {
                JSONObject who = st.users.get(c.getIntValue("userId"));
                // a post's comment is type 6 (ReplyFragment opens it as the post and answers it as a post comment)
                out.add(obj("msgId", c.getIntValue("id"), "msgType", 6, "content", c.getString("content"), "replyerNickName", who.getString("nickName"),
                        "replyedContent", repliedText(moments, c), "replyTime", c.getString("created"), "userIcon", img(who.getString("icon"), 200, 200),
                        "replayerID", who.getIntValue("userId"), "commentId", c.getIntValue("id"), "dynamicId", c.getLongValue("dynamicId"),
                        "replyMessageID", c.getIntValue("id"), "bookGUID", "", "detailUrl", ""));
            }
            // others' replies to the user's book comments (3) and to the user's replies (4)
            for (JSONObject c : st.comments) {
                for (Object o : BookCity.replies(c)) {
                    JSONObject reply = (JSONObject) o, to = BookCity.reply(c, reply.getIntValue("replyedId"));
                    JSONObject who = st.users.get(reply.getIntValue("userId"));
                    int owner = to != null ? to.getIntValue("userId") : c.getIntValue("creatorId");
                    if (who == null || owner != u.getIntValue("userId") || reply.getIntValue("userId") == owner) {
                        continue;
                    }
                    out.add(obj("msgId", reply.getIntValue("replyId"), "msgType", to != null ? 4 : 3, "content", reply.getString("content"),
                            "replyerNickName", who.getString("nickName"), "replyedContent", to != null ? to.getString("content") : c.getString("content"),
                            "replyTime", reply.getString("createTime").substring(0, 19), "userIcon", img(who.getString("icon"), 200, 200),
                            "replayerID", who.getIntValue("userId"), "commentId", c.getIntValue("commentId"), "dynamicId", 0,
                            "replyMessageID", reply.getIntValue("replyId"), "bookGUID", c.getString("bookGuid"),
                            "detailUrl", StubServer.url("/h5/comment/reply")));
                }
            }
            return r.qi("pageIndex", 1) > 1 || r.body.getIntValue("pageIndex") > 1 ? new JSONArray() : out;
        });
        s.on("POST", URLS.COMMENT_REPLY_REPORT, r -> {
            st.user(r);
            if (r.body.getString("repReason") == null || r.body.getString("repReason").trim().isEmpty()) {
                throw new StubServer.ApiError(600004, "请选择举报原因");
            }
            moments.getJSONArray("reports").add(obj("kind", "reply", "id", r.body.getLongValue("msgId"), "reason", r.body.getString("repReason")));
            return null;
        });
        s.on("GET", URLS.BASIC_URL + "/message/comment/notices", r -> {
            JSONObject u = st.user(r);
            JSONArray out = new JSONArray();
            if (r.qi("type", 0) != 3 || r.qi("page", 1) > 1) {
                return out;
            }
            for (JSONObject c : toMe(st, moments, u)) {
                JSONObject who = st.users.get(c.getIntValue("userId"));
                JSONObject p = postOf(moments, c);
                JSONObject pv = Moments.post(st, moments, u, p);
                out.add(obj("msgId", c.getIntValue("id"), "type", c.get("srcId") != null ? 1 : 2, "msgType", 2, "replayerID", who.getIntValue("userId"),
                        "replierUserId", who.getIntValue("userId"), "commentId", c.getIntValue("id"), "status", 0, "dynamicId", c.getLongValue("dynamicId"),
                        "readStatus", 0, "replyMessageID", c.getIntValue("id"), "content", c.getString("content"), "replyerNickName", who.getString("nickName"),
                        "replyContent", repliedText(moments, c), "replyTime", c.getString("created") + ".000", "userIcon", img(who.getString("icon"), 200, 200),
                        "dynamicName", pv.getString("contentWord"), "dynamicImage", pv.getString("contentBookLogo"), "dynamicUserName", pv.getString("userName"),
                        "vipFlag", Accounts.info(who).getIntValue("vipFlag")));
            }
            return out;
        });
        s.on("GET", URLS.BASIC_URL + "/message/praise/notices", r -> {
            JSONObject u = st.user(r);
            JSONArray out = new JSONArray();
            if (r.qi("type", 0) != 2 || r.qi("page", 1) > 1) {
                return out;
            }
            for (Object o : moments.getJSONArray("posts")) {
                JSONObject p = (JSONObject) o;
                if (p.getIntValue("userId") != u.getIntValue("userId") || p.getBooleanValue("deleted")) {
                    continue;
                }
                JSONObject pv = Moments.post(st, moments, u, p);
                for (Object id : p.getJSONArray("praisedBy")) {
                    JSONObject who = st.users.get(Integer.parseInt(String.valueOf(id)));
                    if (who == null || who.getIntValue("userId") == u.getIntValue("userId")) {
                        continue;
                    }
                    out.add(obj("contentId", p.getLongValue("id"), "type", 2, "readStatus", 0, "priseUserId", who.getIntValue("userId"),
                            "priseUserName", who.getString("nickName"), "priseUserIcon", img(who.getString("icon"), 200, 200), "priseTime", p.getString("created") + ".000",
                            "contentName", pv.getString("contentWord"), "contentImage", pv.getString("contentBookLogo"), "myComment", pv.getString("contentWord"),
                            "dynamicBookGuid", pv.getString("contentBookId"), "dynamicBookLogo", pv.getString("contentBookLogo"),
                            "dynamicBookName", pv.getString("contentBookName"), "dynamicUserName", u.getString("nickName"),
                            "vipFlag", Accounts.info(who).getIntValue("vipFlag")));
                }
            }
            return out;
        });
    }

    private static boolean member(JSONObject l, JSONObject u) {
        return l.getJSONArray("users").contains(u.getIntValue("userId"));
    }

    private static boolean hidden(JSONObject l, JSONObject u) {
        return l.getJSONArray("hiddenFor") != null && l.getJSONArray("hiddenFor").contains(u.getIntValue("userId"));
    }

    private static int otherOf(JSONObject l, JSONObject u) {
        for (Object id : l.getJSONArray("users")) {
            if ((Integer) id != u.getIntValue("userId")) {
                return (Integer) id;
            }
        }
        return u.getIntValue("userId");
    }

    private static JSONObject last(JSONObject l) {
        JSONArray c = l.getJSONArray("contents");
        return c.getJSONObject(c.size() - 1);
    }

    private static JSONObject letter(JSONArray letters, JSONObject u, String id) {
        for (Object o : letters) {
            JSONObject l = (JSONObject) o;
            if (l.getString("messageListID").equals(id) && member(l, u)) {
                return l;
            }
        }
        throw new StubServer.ApiError(404, "私信不存在");
    }

    private static JSONObject notice(JSONArray notices, String id) {
        for (Object o : notices) {
            if (((JSONObject) o).getString("messageID").equals(id)) {
                return (JSONObject) o;
            }
        }
        throw new StubServer.ApiError(404, "消息不存在");
    }

    private static JSONArray list(JSONObject o, String name) {
        if (o.getJSONArray(name) == null) {
            o.put(name, new JSONArray());
        }
        return o.getJSONArray(name);
    }

    private static JSONObject postOf(JSONObject moments, JSONObject c) {
        for (Object o : moments.getJSONArray("posts")) {
            if (((JSONObject) o).getLongValue("id") == c.getLongValue("dynamicId")) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject commentOf(JSONObject moments, Object id) {
        for (Object o : moments.getJSONArray("comments")) {
            if (id != null && ((JSONObject) o).getString("id").equals(String.valueOf(id))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** Others' comments on the user's posts and replies to the user's comments, newest first. */
    private static List<JSONObject> toMe(Store st, JSONObject moments, JSONObject u) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : moments.getJSONArray("comments")) {
            JSONObject c = (JSONObject) o, p = postOf(moments, c), src = commentOf(moments, c.get("srcId"));
            if (c.getBooleanValue("deleted") || p == null || p.getBooleanValue("deleted") || c.getIntValue("userId") == u.getIntValue("userId")) {
                continue;
            }
            if (src != null ? src.getIntValue("userId") == u.getIntValue("userId") : p.getIntValue("userId") == u.getIntValue("userId")) {
                out.add(0, c);
            }
        }
        return out;
    }

    private static String repliedText(JSONObject moments, JSONObject c) {
        JSONObject src = commentOf(moments, c.get("srcId"));
        return src != null ? src.getString("content") : postOf(moments, c).getString("contentWord");
    }
}
