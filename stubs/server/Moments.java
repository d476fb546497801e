// Stand-in for the back end's "dream moments" calls: the feed, posts and forwards, likes, comments and replies, reports, topics, a user's posts.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syviria.oldapp.dreambook.constant.URLS;

import java.util.ArrayList;
import java.util.List;

import static server.Store.img;
import static server.Store.obj;

/**
 * Posts, comments and topics are the seed's objects, changed in place; a post or comment that is
 * deleted keeps its object with "deleted". Likes are the ids in "praisedBy"; the users a viewer
 * is not interested in are in the viewer's "hiddenUsers". Reports are kept in "reports".
 */
class Moments {
    static void routes(StubServer s) {
        final Store st = s.store;
        final JSONObject m = st.seed.getJSONObject("moments");
        final JSONArray posts = m.getJSONArray("posts"), comments = m.getJSONArray("comments"), topics = m.getJSONArray("topics");
        m.put("reports", new JSONArray());

        s.on("GET", URLS.GET_DYNAMIC_LIST, r -> obj("list", feed(st, m, st.user(r), 0, Long.MAX_VALUE, r.qi("rows", 30))));
        s.on("GET", URLS.LOAD_MORE_DYNAMIC, r -> obj("list", feed(st, m, st.user(r), 0, Long.parseLong(r.q("timestamp")), r.qi("rows", 30))));
        s.on("GET", URLS.REFRESH_DYNAMIC_COUNT, r -> {
            JSONObject u = st.user(r);
            int n = 0;
            for (Object o : posts) {
                n += visible(u, (JSONObject) o) && time((JSONObject) o) > Long.parseLong(r.q("timestamp")) ? 1 : 0;
            }
            return String.valueOf(n);
        });
        s.on("GET", URLS.GET_DREAMGROUP_BANNER, r -> {
            JSONArray out = new JSONArray();
            for (Object o : m.getJSONArray("banners")) {
                JSONObject b = (JSONObject) ((JSONObject) o).clone();
                b.put("bannerUrl", img(b.getString("bannerUrl"), 750, 240));
                out.add(b);
            }
            return out;
        });
        s.on("GET", URLS.GET_RECOMMEND_TOPIC, r -> {
            JSONArray out = new JSONArray();
            for (Object o : topics) {
                if (((JSONObject) o).getIntValue("isRecommend") == 1) {
                    out.add(topic(st, m, (JSONObject) o));
                }
            }
            return out;
        });
        s.on("GET", URLS.GET_SORT_DYNAMIC, r -> {
            JSONObject u = st.user(r), t = r.q("topicId") != null ? topicById(topics, r.q("topicId")) : topicByName(topics, r.q("name"));
            return t == null ? new JSONArray() : topicPosts(st, m, u, t, 0, Long.MAX_VALUE, 30);
        });

        // 发布与转发
        s.on("POST", URLS.PUBLISH_DYNAMIC_URL, r -> {
            JSONObject u = st.user(r);
            String word = r.body.getString("contentWord");
            if (word == null || word.trim().isEmpty()) {
                throw new StubServer.ApiError(600001, "内容不能为空");
            }
            JSONObject p = newPost(m, u, r.body);
            p.put("contentWord", word.trim());
            p.put("contentPic", r.body.getString("contentPic"));
            p.put("contentPicType", r.body.getString("contentPicType"));
            p.put("book", r.body.getString("contentBookId"));
            p.put("topicIds", topicIds(topics, u, word, r.body.getString("topicIds")));
            posts.add(p);
            return post(st, m, u, p);
        });
        s.on("POST", URLS.FORWARD_DYNAMIC_URL, r -> {
            JSONObject u = st.user(r), src = postById(posts, r.body.getString("srcId"));
            if (src == null || src.getBooleanValue("deleted")) {
                throw new StubServer.ApiError(600002, "原动态已被删除");
            }
            JSONObject p = newPost(m, u, r.body);
            p.put("action", 2);
            p.put("srcId", src.getLongValue("id"));
            p.put("retransmissionWord", r.body.getString("retransmissionWord"));
            posts.add(p);
            src.put("forwards", src.getIntValue("forwards") + 1);
            return post(st, m, u, p);
        });
        s.on("DELETE", URLS.DELETE_DYNAMIC, r -> {
            JSONObject u = st.user(r), p = livePost(posts, r.p("id"));
            if (p.getIntValue("userId") != u.getIntValue("userId")) {
                throw new StubServer.ApiError(403, "只能删除自己的动态");
            }
            p.put("deleted", true);
            return null;
        });
        s.on("POST", URLS.INFORM_DYNAMIC, r -> report(st, m, r, "dynamic", livePost(posts, r.body.getString("reportId"))));
        s.on("DELETE", URLS.NOT_INTEREST_USER_DYNAMIC, r -> {
            JSONObject u = st.user(r);
            if (u.getJSONArray("hiddenUsers") == null) {
                u.put("hiddenUsers", new JSONArray());
            }
            Store.addTo(u, "hiddenUsers", Integer.parseInt(r.dq("tuid")));
            return null;
        });

        // 点赞
        s.on("POST", URLS.DYNAMIC_PRAISE_URL, r -> {
            JSONObject u = st.user(r), p = livePost(posts, r.body.getString("dynamicId"));
            like(p, u, true);
            return null;
        });
        s.on("DELETE", URLS.CANCEL_DYNAMIC_PRAISE_URL + "{id}/unlike", r -> {
            like(livePost(posts, r.p("id")), st.user(r), false);
            return null;
        });
        s.on("GET", URLS.GET_DYNAMIC_PRAISE_LIST + "{id}/praises", r -> {
            JSONObject p = postById(posts, r.p("id"));
            if (p == null) {
                throw new StubServer.ApiError(404, "动态不存在");
            }
            List<JSONObject> list = new ArrayList<>();
            for (Object id : p.getJSONArray("praisedBy")) {
                JSONObject who = st.users.get(Integer.parseInt(String.valueOf(id)));
                if (who != null) {
                    // when the praise was given (the seed's praises, without a time, count from the post's)
                    list.add(author(who).fluentPut("createTime", praisedAt(p).getString(String.valueOf(id)) != null
                            ? praisedAt(p).getString(String.valueOf(id)) : p.getString("created")));
                }
            }
            return obj("total", list.size(), "list", Store.page(list, Math.max(1, r.qi("page", 1)), Math.max(1, r.qi("rows", 14))));
        });

        // 评论
        s.on("GET", URLS.GET_DYNAMIC_COMMENT + "{id}/comments", r -> {
            JSONObject u = st.user(r), p = postById(posts, r.p("id"));
            if (p == null || p.getBooleanValue("deleted")) {
                throw new StubServer.ApiError(404, "动态已被删除");
            }
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : commentsOf(comments, p)) {
                list.add(0, comment(st, u, c));
            }
            return obj("dynamic", post(st, m, u, p), "comments", obj("total", list.size(),
                    "list", Store.page(list, Math.max(1, r.qi("page", 1)), Math.max(1, r.qi("rows", 14)))));
        });
        s.on("POST", URLS.PUBLISH_DYNAMIC_COMMENT, r -> comment(st, st.user(r), newComment(st, m, r, null)));
        s.on("POST", URLS.REPLY_DYNAMIC_COMMENT, r -> {
            JSONObject src = commentById(comments, r.body.getString("srcId"));
            return comment(st, st.user(r), newComment(st, m, r, src));
        });
        s.on("POST", URLS.DYNAMIC_COMMENT_PRAISE, r -> {
            like(liveComment(comments, r.body.getString("id")), st.user(r), true);
            return null;
        });
        s.on("POST", URLS.CANCEL_DYNAMIC_COMMENT_PRAISE, r -> {
            like(liveComment(comments, r.body.getString("id")), st.user(r), false);
            return null;
        });
        s.on("DELETE", URLS.DELETE_DYNAMIC_COMMENT.replace("/%s/", "/{id}/"), r -> {
            JSONObject u = st.user(r), c = liveComment(comments, r.dq("id")), p = postById(posts, c.getString("dynamicId"));
            if (c.getIntValue("userId") != u.getIntValue("userId") && (p == null || p.getIntValue("userId") != u.getIntValue("userId"))) {
                throw new StubServer.ApiError(403, "只能删除自己的评论");
            }
            c.put("deleted", true);
            return null;
        });
        s.on("POST", URLS.INFORM_DYNAMIC_COMMENT, r -> report(st, m, r, "comment", liveComment(comments, r.body.getString("reportId"))));

        // 话题
        s.on("GET", URLS.GET_TOPIC_DATA_FROM_ID_URL.replace("%s", "{id}"), r -> topicPage(st, m, st.user(r), topicById(topics, r.p("id")), 0, Long.MAX_VALUE));
        s.on("GET", URLS.GET_TOPIC_DATA_FROM_NAME_URL, r -> topicPage(st, m, st.user(r), topicByName(topics, r.dq("name")), 0, Long.MAX_VALUE));
        s.on("GET", URLS.REFRESH_TOPIC_DYNAMIC.replace("%s", "{id}"), r -> topicPage(st, m, st.user(r), topicById(topics, r.p("id")), 0, Long.MAX_VALUE));
        s.on("GET", URLS.LOAD_MORE_TOPIC_DYNAMIC.replace("%s", "{id}"), r -> topicPage(st, m, st.user(r), topicById(topics, r.p("id")), 0,
                Long.parseLong(r.q("timestamp"))));
        s.on("GET", URLS.GET_HOT_TOPIC_URL, r -> {
            List<JSONObject> list = new ArrayList<>();
            for (Object o : topics) {
                list.add(topic(st, m, (JSONObject) o));
            }
            list.sort((a, b) -> b.getIntValue("publishDynamicNum") - a.getIntValue("publishDynamicNum"));
            int page = Math.max(1, r.qi("page", 1)), rows = Math.max(1, r.qi("rows", 10)), pages = (list.size() + rows - 1) / rows;
            return obj("pageNum", page, "pageSize", rows, "total", list.size(), "pages", pages, "hasNextPage", page < pages,
                    "list", Store.page(list, page, rows));
        });
        s.on("GET", URLS.QUERY_TOPIC_URL, r -> {
            JSONArray out = new JSONArray();
            String name = r.q("name") == null ? "" : r.q("name").trim();
            for (Object o : topics) {
                if (!name.isEmpty() && ((JSONObject) o).getString("name").contains(name)) {
                    out.add(topic(st, m, (JSONObject) o));
                }
            }
            return out;
        });
        s.on("GET", URLS.TOPIC_SHARE_STATISTICS, r -> null);

        // 个人动态
        s.on("GET", URLS.USER_PUBLISH_DYNAMIC_URL, r -> {
            JSONObject u = st.user(r);
            int who = r.qi("uid", 0);
            List<JSONObject> list = new ArrayList<>();
            for (int i = posts.size() - 1; i >= 0; i--) {
                JSONObject p = posts.getJSONObject(i);
                if (p.getIntValue("userId") == who && !p.getBooleanValue("deleted")) {
                    list.add(post(st, m, u, p));
                }
            }
            int page = Math.max(1, r.qi("page", 1)), rows = Math.max(1, r.qi("rows", 20));
            return obj("pageNum", page, "pages", (list.size() + rows - 1) / rows, "total", list.size(), "list", Store.page(list, page, rows));
        });
        s.on("GET", URLS.GET_MT_DYNAMIC_LIST, r -> obj("list", mine(st, m, st.user(r), Long.MAX_VALUE, r.qi("rows", 30))));
        s.on("GET", URLS.LOAD_MORE_MY_DYNAMIC, r -> obj("list", mine(st, m, st.user(r), Long.parseLong(r.q("timestamp")), r.qi("rows", 30))));
        s.on("GET", URLS.MY_REFRESH_DYNAMIC_COUNT, r -> "0");

        // 发布时选书: 书的星级与书名搜索
        s.on("POST", URLS.GET_STAR_URL, r -> {
            JSONArray out = new JSONArray();
            for (String guid : String.valueOf(r.body.getString("guids")).split(";")) {
                JSONObject b = st.books.get(guid.toUpperCase());
                if (b != null) {
                    out.add(obj("bookGuid", b.getString("guid"), "star", b.getIntValue("star")));
                }
            }
            return out;
        });
    }

    private static long time(JSONObject o) {
        return Store.time(o.getString("created"));
    }

    private static boolean visible(JSONObject viewer, JSONObject p) {
        JSONArray hidden = viewer.getJSONArray("hiddenUsers");
        return !p.getBooleanValue("deleted") && (hidden == null || !hidden.contains(p.getIntValue("userId")));
    }

    /** The viewer's feed: visible posts between the times, newest first. */
    private static JSONArray feed(Store st, JSONObject m, JSONObject viewer, long after, long before, int rows) {
        JSONArray out = new JSONArray();
        JSONArray posts = m.getJSONArray("posts");
        for (int i = posts.size() - 1; i >= 0 && out.size() < rows; i--) {
            JSONObject p = posts.getJSONObject(i);
            if (visible(viewer, p) && time(p) > after && time(p) < before) {
                out.add(post(st, m, viewer, p));
            }
        }
        return out;
    }

    private static JSONArray mine(Store st, JSONObject m, JSONObject u, long before, int rows) {
        JSONArray out = new JSONArray();
        JSONArray posts = m.getJSONArray("posts");
        for (int i = posts.size() - 1; i >= 0 && out.size() < rows; i--) {
            JSONObject p = posts.getJSONObject(i);
            if (p.getIntValue("userId") == u.getIntValue("userId") && !p.getBooleanValue("deleted") && time(p) < before) {
                out.add(post(st, m, u, p));
            }
        }
        return out;
    }

    static JSONObject author(JSONObject u) {
        return obj("userId", u.getIntValue("userId"), "userName", u.getString("nickName"), "userLogo", img(u.getString("icon"), 200, 200),
                "vipFlag", Accounts.info(u).getIntValue("vipFlag"));
    }

    private static JSONObject newPost(JSONObject m, JSONObject u, JSONObject body) {
        long id = 5001;
        for (Object o : m.getJSONArray("posts")) {
            id = Math.max(id, ((JSONObject) o).getLongValue("id") + 1);
        }
        return obj("id", id, "userId", u.getIntValue("userId"), "created", Store.now(), "clientUuid", body.getString("clientUuid"),
                "praisedBy", new JSONArray());
    }

    /** The topics a post belongs to: those whose name (#name#, as topics are named) it holds, and those it was bound to. */
    private static String topicIds(JSONArray topics, JSONObject u, String word, String bound) {
        List<String> ids = new ArrayList<>();
        for (String id : String.valueOf(bound).split("[,;]")) {
            if (topicById(topics, id.trim()) != null) {
                ids.add(id.trim());
            }
        }
        for (Object o : topics) {
            JSONObject t = (JSONObject) o;
            if (word.contains(t.getString("name")) && !ids.contains(t.getString("id"))) {
                ids.add(t.getString("id"));
            }
        }
        return String.join(",", ids);
    }

    /** A post as the viewer sees it; a forward shows its source's content. */
    static JSONObject post(Store st, JSONObject m, JSONObject viewer, JSONObject p) {
        JSONArray posts = m.getJSONArray("posts");
        JSONObject src = p.getIntValue("action") == 2 ? postById(posts, p.getString("srcId")) : null;
        JSONObject content = src != null ? src : p;
        JSONObject who = st.users.get(p.getIntValue("userId"));
        JSONObject o = author(who);
        o.put("id", p.getLongValue("id"));
        o.put("action", p.getIntValue("action") == 2 ? 2 : 1);
        o.put("createTime", time(p));
        o.put("clientUuid", p.getString("clientUuid"));
        o.put("contentWord", content.getString("contentWord"));
        o.put("contentPic", content.getString("contentPic") == null ? "" : content.getString("contentPic"));
        o.put("contentPicType", content.getString("contentPicType") == null ? "" : content.getString("contentPicType"));
        List<String> names = new ArrayList<>();
        for (String id : String.valueOf(content.getString("topicIds")).split(",")) {
            JSONObject t = topicById(m.getJSONArray("topics"), id);
            if (t != null) {
                names.add(t.getString("name"));
            }
        }
        o.put("topicIds", content.getString("topicIds") == null ? "" : content.getString("topicIds"));
        o.put("topicNames", String.join(",", names));
        JSONObject b = content.getString("book") == null ? null : st.books.get(content.getString("book").toUpperCase());
        o.put("bookContentType", b == null ? 0 : 1);
        if (b != null) {
            o.put("contentBookId", b.getString("guid"));
            o.put("contentBookName", b.getString("name"));
            o.put("contentBookLogo", img(b.getString("cover"), 240, 320));
            o.put("contentBookStarlevel", b.getIntValue("star"));
        }
        if (src != null) {
            JSONObject srcUser = st.users.get(src.getIntValue("userId"));
            o.put("srcId", src.getLongValue("id"));
            o.put("srcUserId", src.getIntValue("userId"));
            o.put("srcUserName", srcUser.getString("nickName"));
            o.put("srcStatus", src.getBooleanValue("deleted") ? 1 : 0);
            o.put("retransmissionWord", p.getString("retransmissionWord") == null ? "" : p.getString("retransmissionWord"));
        }
        JSONArray praised = p.getJSONArray("praisedBy");
        o.put("praiseNum", praised.size());
        o.put("hasPraised", praised.contains(viewer.getIntValue("userId")));
        List<JSONObject> cs = commentsOf(m.getJSONArray("comments"), p);
        o.put("commentNum", cs.size());
        o.put("retransmissionNum", p.getIntValue("forwards"));
        JSONArray first = new JSONArray();
        for (int i = 0; i < cs.size() && i < 2; i++) {
            first.add(comment(st, viewer, cs.get(i)));
        }
        o.put("commentList", first);
        o.put("loginUserId", viewer.getIntValue("userId"));
        o.put("publisher", 0);
        return o;
    }

    private static JSONObject postById(JSONArray posts, String id) {
        for (Object o : posts) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject livePost(JSONArray posts, String id) {
        JSONObject p = postById(posts, id);
        if (p == null || p.getBooleanValue("deleted")) {
            throw new StubServer.ApiError(600002, "动态已被删除");
        }
        return p;
    }

    /** The times of a post's praises by user id. */
    private static JSONObject praisedAt(JSONObject o) {
        if (o.getJSONObject("praisedAt") == null) {
            o.put("praisedAt", new JSONObject());
        }
        return o.getJSONObject("praisedAt");
    }

    private static void like(JSONObject o, JSONObject u, boolean on) {
        JSONArray by = o.getJSONArray("praisedBy");
        if (on && !by.contains(u.getIntValue("userId"))) {
            by.add(u.getIntValue("userId"));
            praisedAt(o).put(u.getString("userId"), Store.now());
        } else if (!on) {
            by.remove((Object) u.getIntValue("userId"));
        }
    }

    private static List<JSONObject> commentsOf(JSONArray comments, JSONObject p) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : comments) {
            JSONObject c = (JSONObject) o;
            if (c.getLongValue("dynamicId") == p.getLongValue("id") && !c.getBooleanValue("deleted")) {
                list.add(c);
            }
        }
        return list;
    }

    private static JSONObject commentById(JSONArray comments, String id) {
        for (Object o : comments) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject liveComment(JSONArray comments, String id) {
        JSONObject c = commentById(comments, id);
        if (c == null || c.getBooleanValue("deleted")) {
            throw new StubServer.ApiError(600003, "评论已被删除");
        }
        return c;
    }

    private static JSONObject newComment(Store st, JSONObject m, StubServer.Req r, JSONObject src) {
        JSONObject u = st.user(r), p = livePost(m.getJSONArray("posts"), r.body.getString("dyId"));
        String content = r.body.getString("content");
        if (content == null || content.trim().isEmpty()) {
            throw new StubServer.ApiError(600001, "内容不能为空");
        }
        JSONArray comments = m.getJSONArray("comments");
        long id = 7001;
        for (Object o : comments) {
            id = Math.max(id, ((JSONObject) o).getLongValue("id") + 1);
        }
        JSONObject c = obj("id", id, "dynamicId", p.getLongValue("id"), "userId", u.getIntValue("userId"), "content", content.trim(),
                "created", Store.now(), "praisedBy", new JSONArray());
        if (src != null) {
            c.put("srcId", src.getLongValue("id"));
        }
        comments.add(c);
        return c;
    }

    static JSONObject comment(Store st, JSONObject viewer, JSONObject c) {
        JSONObject o = author(st.users.get(c.getIntValue("userId")));
        o.put("id", c.getLongValue("id"));
        o.put("dynamicId", c.getLongValue("dynamicId"));
        o.put("content", c.getString("content"));
        o.put("createTime", time(c));
        o.put("praiseNum", c.getJSONArray("praisedBy").size());
        o.put("hasPraised", c.getJSONArray("praisedBy").contains(viewer.getIntValue("userId")));
        JSONObject src = c.get("srcId") == null ? null : commentById(st.seed.getJSONObject("moments").getJSONArray("comments"), c.getString("srcId"));
        if (src != null) {
            o.put("srcId", src.getLongValue("id"));
            o.put("srcUserId", src.getIntValue("userId"));
            o.put("srcUserName", st.users.get(src.getIntValue("userId")).getString("nickName"));
            o.put("srcContent", src.getBooleanValue("deleted") ? "" : src.getString("content"));
        }
        return o;
    }

    private static Object report(Store st, JSONObject m, StubServer.Req r, String kind, JSONObject target) {
        String reason = r.body.getString("reportReason");
        if (reason == null || reason.trim().isEmpty()) {
            throw new StubServer.ApiError(600004, "请选择举报原因");
        }
        m.getJSONArray("reports").add(obj("kind", kind, "id", target.getLongValue("id"), "userId", st.user(r).getIntValue("userId"), "reason", reason));
        return null;
    }

    private static JSONObject topicById(JSONArray topics, String id) {
        for (Object o : topics) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject topicByName(JSONArray topics, String name) {
        for (Object o : topics) {
            if (((JSONObject) o).getString("name").equals(name)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static boolean inTopic(JSONArray posts, JSONObject p, JSONObject t) {
        JSONObject content = p.getIntValue("action") == 2 ? postById(posts, p.getString("srcId")) : p;
        return content != null && ("," + content.getString("topicIds") + ",").contains("," + t.getString("id") + ",");
    }

    private static JSONObject topic(Store st, JSONObject m, JSONObject t) {
        JSONArray posts = m.getJSONArray("posts");
        List<Integer> users = new ArrayList<>();
        int n = 0;
        for (Object o : posts) {
            JSONObject p = (JSONObject) o;
            if (!p.getBooleanValue("deleted") && inTopic(posts, p, t)) {
                n++;
                if (!users.contains(p.getIntValue("userId"))) {
                    users.add(p.getIntValue("userId"));
                }
            }
        }
        JSONObject o = obj("id", t.getIntValue("id"), "name", t.getString("name"), "pic", img(t.getString("pic"), 200, 200),
                "searchPic", img(t.getString("pic"), 96, 96), "str", t.getString("name"), "description", t.getString("description"),
                "createTime", Store.time(t.getString("created")), "participateUserNum", users.size(), "publishDynamicNum", n,
                "creatorId", t.getIntValue("creatorId"), "creatorID", t.getIntValue("creatorId"), "isRecommend", t.getIntValue("isRecommend"),
                "type", t.getString("book") == null ? 0 : 1);
        if (t.getString("book") != null) {
            JSONObject b = st.book(t.getString("book"));
            o.put("bookSmall", obj("bookGUID", b.getString("guid"), "bookName", b.getString("name"), "bookCoverURL", img(b.getString("cover"), 240, 320),
                    "bookStar", b.getIntValue("star")));
        }
        return o;
    }

    private static JSONArray topicPosts(Store st, JSONObject m, JSONObject viewer, JSONObject t, long after, long before, int rows) {
        JSONArray out = new JSONArray();
        JSONArray posts = m.getJSONArray("posts");
        for (int i = posts.size() - 1; i >= 0 && out.size() < rows; i--) {
            JSONObject p = posts.getJSONObject(i);
            if (visible(viewer, p) && inTopic(posts, p, t) && time(p) > after && time(p) < before) {
                out.add(post(st, m, viewer, p));
            }
        }
        return out;
    }

    private static JSONObject topicPage(Store st, JSONObject m, JSONObject viewer, JSONObject t, long after, long before) {
        if (t == null) {
            throw new StubServer.ApiError(404, "话题不存在");
        }
        JSONArray list = topicPosts(st, m, viewer, t, after, before, 30);
        return obj("topic", topic(st, m, t), "total", list.size(), "dynamics", obj("list", list));
    }
}
