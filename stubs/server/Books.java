// Stand-in for the back end's book calls: interest tags, free starter books, the store home, book details, the shelf's download records and book comments.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syviria.oldapp.dreambook.constant.URLS;

import java.util.ArrayList;
import java.util.List;

import static server.Store.img;
import static server.Store.obj;

/**
 * A user's "shelf" is the list of book GUIDs downloaded or given; the download-log and personal
 * book calls answer it, the download-record calls add to it.
 */
class Books {
    /** The seed catalog's presses, whose ids BookCity.pressBooks goes by. */
    private static JSONArray presses = new JSONArray();
    /** The data the details' reader counts come from. */
    private static Store store;

    static void routes(StubServer s) {
        final Store st = s.store;
        presses = st.seed.getJSONObject("catalog").getJSONArray("presses");
        store = st;
        s.on("GET", "/core/tag/guides", r -> {
            JSONObject u = r.uid() > 0 ? st.user(r) : null;
            if (u != null && u.getJSONArray("tags") != null) {
                throw new StubServer.ApiError(202026, "已选择过兴趣标签");
            }
            JSONArray tags = new JSONArray();
            for (Object o : st.seed.getJSONArray("tags")) {
                JSONObject t = (JSONObject) o;
                tags.add(obj("tagId", t.getIntValue("tagId"), "tagName", t.getString("tagName"), "tagIcon", img(t.getString("tagIcon"), 160, 160)));
            }
            return tags;
        });
        s.on("POST", "/core/tag/guides", r -> {
            JSONArray ids = new JSONArray();
            for (Object id : r.body.getJSONArray("tagIdList") == null ? new JSONArray() : r.body.getJSONArray("tagIdList")) {
                ids.add(Integer.parseInt(String.valueOf(id)));
            }
            st.user(r).put("tags", ids);
            return null;
        });
        s.on("GET", "/core/tag/guides/present/book/list", r -> {
            JSONObject u = r.uid() > 0 ? st.user(r) : null;
            if (u != null && u.getBooleanValue("presentTaken")) {
                throw new StubServer.ApiError(202027, "已领取过赠书");
            }
            JSONArray list = new JSONArray();
            for (JSONObject b : present(st, u)) {
                list.add(obj("bookGuid", b.getString("guid"), "bookName", b.getString("name"), "bookIconUrl", img(b.getString("cover"), 240, 320),
                        "bookDesc", b.getString("desc"), "bookStar", String.valueOf(b.getIntValue("star")), "bookType", b.getString("type")));
            }
            return list;
        });
        s.on("GET", URLS.RECORD_GIVE_BOOKS_URL, r -> {
            JSONObject u = st.user(r);
            if (!u.getBooleanValue("presentTaken")) {
                u.put("presentTaken", true);
                for (JSONObject b : present(st, u)) {
                    Store.addTo(u, "shelf", b.getString("guid"));
                }
            }
            return null;
        });
        s.on("GET", URLS.GETTAGLIST, r -> {
            JSONArray top = new JSONArray(), bottom = new JSONArray();
            JSONArray tags = st.seed.getJSONArray("tags");
            for (int i = 0; i < tags.size(); i++) {
                JSONObject t = tags.getJSONObject(i);
                List<String> guids = new ArrayList<>();
                for (JSONObject b : st.books.values()) {
                    if (b.getJSONArray("tags").contains(t.getIntValue("tagId"))) {
                        guids.add(b.getString("guid"));
                    }
                }
                (i < 4 ? top : bottom).add(obj("tagId", t.getIntValue("tagId"), "tagPosition", i, "tagName", t.getString("tagName"),
                        "tagURL", img(t.getString("tagIcon"), 96, 96), "tagDesc", "", "tagClickType", "default", "tagClickContent", "",
                        "createTime", "2023-01-01 00:00:00", "bookGUIDs", guids));
            }
            return obj("Top", top, "Bottom", bottom);
        });
        s.on("GET", URLS.COLLECT_LIST, r -> {
            JSONArray list = new JSONArray();
            for (JSONObject b : books(st, r.uid() > 0 ? st.user(r) : null, "collects")) {
                list.add(obj("bookGUID", b.getString("guid"), "bookCoverURL", img(b.getString("cover"), 240, 320), "bookName", b.getString("name"),
                        "bookSize", b.getLongValue("size"), "bookType", b.getString("type"), "bookFileList", "", "createDate", b.getString("created"),
                        "bookCategory", 0, "courseId", 0, "courseName", ""));
            }
            return list;
        });
        s.on("POST", "/user/download/book/logs", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject b : books(st, r.uid() > 0 ? st.user(r) : null, "shelf")) {
                list.add(obj("bookGUID", b.getString("guid"), "bookName", b.getString("name"), "bookCoverURL", img(b.getString("cover"), 240, 320),
                        "bookSize", b.getLongValue("size"), "bookCreateTime", b.getString("created"), "bookFilelistURL", "",
                        "publisherName", b.getString("press"), "bookDESC", b.getString("desc"), "surplusUnlockTimes", 0,
                        "bookUnlockType", 0, "bookType", b.getString("type")));
            }
            return list;
        });
        s.on("GET", "/core/book/param", r -> obj("classList", new JSONArray(), "timeList", new JSONArray(), "lessonList", new JSONArray()));
        s.on("GET", "/core/book/personal", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject b : books(st, r.uid() > 0 ? st.user(r) : null, "shelf")) {
                list.add(detail(b));
            }
            return list;
        });
        s.on("POST", URLS.ADD_DOWNLOAD_RECORD, r -> {
            Store.addTo(st.user(r), "shelf", st.book(r.body.getString("bookGuid")).getString("guid"));
            return null;
        });
        // the downloaded-book log: the book goes on the shelf, the log with its source and the device's region is kept
        s.on("POST", URLS.DOWNLOADED_LOG, r -> {
            JSONObject u = st.user(r), ip = r.body.getJSONObject("ipData");
            String guid = st.book(r.body.getString("bookGuid")).getString("guid");
            if (ip == null) {
                throw new StubServer.ApiError(402, "缺少地区");
            }
            Store.addTo(u, "shelf", guid);
            if (u.getJSONArray("downloadLogs") == null) {
                u.put("downloadLogs", new JSONArray());
            }
            u.getJSONArray("downloadLogs").add(obj("bookGuid", guid, "sourceType", r.body.getIntValue("sourceType"),
                    "sourceKey", r.body.getString("sourceKey"), "region", ip.getString("region"), "city", ip.getString("city")));
            return null;
        });
        s.on("GET", URLS.GET_BOOK_DETAIL + "{guid}", r -> detail(st.book(r.p("guid"))));
        // the book's publisher, as the detail page's publisher bubble reads it
        s.on("GET", URLS.PUBLISHER_INFO_URL, r -> obj("publisher", st.book(r.q("bookGuid")).getString("press")));
        s.on("POST", URLS.GET_EXTERNAL_ACTIVATE_BOOK, r -> new JSONArray());

        // 书城首页 (template 1 is the home page)
        s.on("GET", "/core/float/entrances", r -> {
            throw new StubServer.ApiError(202037, "活动未开启");
        });
        s.on("GET", "/core/lucky/packages/status", r -> obj("isShow", 0, "image", ""));
        s.on("POST", "/core/float/entrances/browse", r -> "");
        s.on("GET", "/core/home/wordLink/list", r -> withImages(st.seed.getJSONObject("store").getJSONArray("wordLinks"), "imageUrl", 64, 64));
        s.on("GET", "/core/homepage/navigator/list", r -> withImages(st.seed.getJSONObject("store").getJSONArray("navigators"), "image", 96, 96));
        s.on("GET", "/core/gift/packages/status", r -> new JSONObject());
        s.on("GET", "/core/gift/packages/position/info", r -> obj("imageUrl", "", "contentType", 0, "content", ""));
        s.on("GET", "/core/banner/template/{tempId}", r -> "1".equals(r.p("tempId"))
                ? withImages(st.seed.getJSONObject("store").getJSONArray("banners"), "bannerUrl", 750, 300) : new JSONArray());
        s.on("GET", "/core/home/{tempId}", r -> home(st, r.p("tempId")));
        s.on("GET", "/core/home/recommend/mxb/zone/id", r -> "31");

        // 书评
        s.on("GET", URLS.BOOK_COMMENT_LIST + "/{guid}/list", r -> {
            String guid = st.book(r.p("guid")).getString("guid");
            List<JSONObject> all = new ArrayList<>();
            for (int i = st.comments.size() - 1; i >= 0; i--) {
                JSONObject c = st.comments.get(i);
                if (guid.equals(c.getString("bookGuid"))) {
                    JSONObject u = st.users.get(c.getIntValue("creatorId"));
                    all.add(obj("commentId", c.getIntValue("commentId"), "creatorId", c.getIntValue("creatorId"),
                            "creatorName", u == null ? "" : u.getString("nickName"), "creatorIcon", u == null ? "" : img(u.getString("icon"), 200, 200),
                            "starNum", c.getIntValue("starNum"), "commentContent", c.getString("content"), "createTime", c.getString("createTime"),
                            "replyCount", 0, "commentStatus", 0, "isPraisedComment", false, "praisedNum", 0, "vipFlag", 0, "commentReplyList", new JSONArray()));
                }
            }
            return obj("total", all.size(), "list", Store.page(all, Math.max(1, r.qi("page", 1)), Math.max(1, r.qi("rows", 10))));
        });
        s.on("POST", URLS.COMMENT_BOOK, r -> {
            JSONObject u = st.user(r);
            String content = r.body.getString("BCContent");
            if (content == null || content.trim().isEmpty()) {
                throw new StubServer.ApiError(402, "评论内容不能为空");
            }
            st.comments.add(obj("commentId", st.nextCommentId++, "bookGuid", st.book(r.body.getString("BCBookGuid")).getString("guid"),
                    "creatorId", u.getIntValue("userId"), "starNum", Math.max(0, Math.min(5, r.body.getIntValue("BCStar"))),
                    "content", content.trim(), "createTime", Store.now() + ".000"));
            return null;
        });
    }

    /** Three free books for the user's interest tags first, then any other free books. */
    private static List<JSONObject> present(Store st, JSONObject u) {
        JSONArray tags = u == null || u.getJSONArray("tags") == null ? new JSONArray() : u.getJSONArray("tags");
        List<JSONObject> picked = new ArrayList<>(), rest = new ArrayList<>();
        for (JSONObject b : st.books.values()) {
            if (b.getIntValue("price") == 0) {
                boolean match = false;
                for (Object t : b.getJSONArray("tags")) {
                    match |= tags.contains(t);
                }
                (match ? picked : rest).add(b);
            }
        }
        picked.addAll(rest);
        return picked.subList(0, Math.min(3, picked.size()));
    }

    private static List<JSONObject> books(Store st, JSONObject u, String list) {
        List<JSONObject> out = new ArrayList<>();
        if (u != null) {
            for (Object guid : u.getJSONArray(list)) {
                JSONObject b = st.books.get(String.valueOf(guid));
                if (b != null) {
                    out.add(b);
                }
            }
        }
        return out;
    }

    /** The book detail of GET_BOOK_DETAIL (BookDetailUtils) and of /core/book/personal (xhy BookDetail). */
    static JSONObject detail(JSONObject b) {
        // the book's readers are those with it on their shelf, which is also where a download is recorded
        int readers = BookCity.readers(store, b);
        return obj("bookGuid", b.getString("guid"), "bookName", b.getString("name"), "bookIconUrl", img(b.getString("cover"), 240, 320),
                "bookDesc", b.getString("desc"), "userName", b.getString("author"), "pressId", pressId(b), "pressName", b.getString("press"),
                "bookPublisherID", "1", "totalSize", b.getLongValue("size"), "bookSize", b.getLongValue("size"), "bookType", b.getString("type"),
                "createDate", b.getString("created"), "updateDate", b.getString("updated"), "bookFileList", "", "downloadNum", readers,
                "readNum", readers, "bookReadTimes", readers, "bookStar", b.getIntValue("star"),
                "bookUnlockType", b.containsKey("unlockType") ? b.getIntValue("unlockType") : b.getIntValue("price") > 0 ? 1 : 0, "bookLockedPage", "",
                "deletedPageNos", "", "bookReadType", 0, "bookCategory", 0, "isFreeByScan", 0, "bookSeries", "",
                "bookPrice", String.valueOf(b.getIntValue("price")), "qaId", 0, "vipFlag", b.getIntValue("vip"), "courseId", 0,
                "bookBelong", 0, "isPass", 1, "authType", 0, "publicPrivateType", 0, "classId", 0, "timeId", 0, "lessonId", 0,
                // the names BookDetailActivity reads
                "bookGUID", b.getString("guid"), "bookDESC", b.getString("desc"), "bookCoverURL", img(b.getString("cover"), 240, 320),
                "bookCreateTime", b.getString("created"), "bookPublisherName", b.getString("press"), "bookDownloadTimes", readers);
    }

    /** The book's press id in the catalog by its press name; "0" for a press the catalog lacks. */
    static String pressId(JSONObject b) {
        for (Object o : presses) {
            if (((JSONObject) o).getString("name").equals(b.getString("press"))) {
                return ((JSONObject) o).getString("id");
            }
        }
        return "0";
    }

    private static JSONArray withImages(JSONArray items, String field, int w, int h) {
        JSONArray out = new JSONArray();
        for (Object o : items) {
            JSONObject c = (JSONObject) ((JSONObject) o).clone();
            c.put(field, img(c.getString(field), w, h));
            out.add(c);
        }
        return out;
    }

    /** HomepageInfoModel: the floors of the home template; other templates have none. */
    private static JSONObject home(Store st, String tempId) {
        JSONObject store = st.seed.getJSONObject("store");
        JSONArray floors = new JSONArray();
        for (Object o : "1".equals(tempId) ? store.getJSONArray("floors") : new JSONArray()) {
            JSONObject f = (JSONObject) o;
            JSONArray items = new JSONArray();
            // a suit's floor (type 5): its zones; the module id is the suit id
            for (Object id : f.getIntValue("type") == 5 ? Pay.suit(st, f.getIntValue("moduleId")).getJSONArray("zones") : new JSONArray()) {
                JSONObject z = Pay.zone(st, (Integer) id);
                items.add(obj("itemId", z.getString("zoneId"), "itemKey", z.getString("zoneId"), "itemName", z.getString("name"),
                        "itemIcon", img(z.getString("cover"), 320, 200), "itemType", 2, "itemPrice", z.getIntValue("price")));
            }
            for (Object g : f.getJSONArray("books")) {
                JSONObject b = st.book(String.valueOf(g));
                boolean paid = b.getIntValue("price") > 0;
                JSONObject pay = obj("bookGuid", b.getString("guid"), "unlockType", 0, "activityId", 0, "activityType", 0, "payMoney", paid,
                        "payActivationCode", false, "isFreeByScan", false, "normalPrice", b.getIntValue("price"),
                        "normalPriceType", b.getIntValue("priceType"), "discountPrice", String.valueOf(b.getIntValue("price")),
                        "discountPriceType", b.getIntValue("priceType"), "sysTime", Store.now(), "endTime", Store.now(), "activationType", 0);
                items.add(obj("itemId", b.getString("guid"), "itemKey", b.getString("guid"), "itemName", b.getString("name"),
                        "itemIcon", img(b.getString("cover"), 240, 320), "itemDesc", b.getString("desc"), "itemType", 1,
                        "itemPrice", b.getIntValue("price"), "itemStar", b.getIntValue("star"), "itemUnlockType", 0, "itemLockedPage", "",
                        "itemReadTimes", String.valueOf(BookCity.readers(st, b)), "itemActivationType", 0, "bookPurchaseUrl", "", "vipFlag", b.getIntValue("vip"), "itemPaymentMode", pay));
            }
            floors.add(obj("moduleId", f.getIntValue("moduleId"), "moduleName", f.getString("moduleName"), "type", f.getIntValue("type"),
                    "bookNum", items.size(), "hasMore", false, "items", items));
        }
        return obj("templateName", "1".equals(tempId) ? store.getString("templateName") : "", "list", floors);
    }
}
