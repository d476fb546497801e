// Stand-in for the back end's store calls: popup ads, sub-templates, categories, book lists, the ranking, search, book details and comments, topics, publisher and scan-read zones.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syviria.oldapp.dreambook.constant.URLS;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static server.Store.img;
import static server.Store.obj;

/**
 * The seed's "catalog": categories are the interest tags (first level) and subCategories (second
 * level), presses go by the books' press names, topics (zones) and sub-templates list book GUIDs.
 */
class BookCity {
    static void routes(StubServer s) {
        final Store st = s.store;
        final JSONObject cat = st.seed.getJSONObject("catalog");
        // 弹窗广告: none unless the seed has "popupAds"
        s.on("GET", URLS.ADVERT_URL, r -> {
            JSONArray ads = new JSONArray();
            for (Object o : st.seed.containsKey("popupAds") ? st.seed.getJSONArray("popupAds") : new JSONArray()) {
                JSONObject ad = (JSONObject) ((JSONObject) o).clone();
                ad.put("bannerUrl", img(ad.getString("bannerUrl"), 560, 720));
                ads.add(ad);
            }
            return ads;
        });

        // 子模板 (nav type 8, publisher templates)
        for (Object o : cat.getJSONArray("templates")) {
            JSONObject t = (JSONObject) o;
            s.on("GET", "/core/home/" + t.getIntValue("tempId"), r -> {
                JSONArray floors = new JSONArray();
                for (Object f : t.getJSONArray("floors")) {
                    JSONObject fl = (JSONObject) f;
                    JSONArray items = new JSONArray();
                    for (JSONObject b : books(st, fl.getJSONArray("books"))) {
                        items.add(obj("itemId", b.getString("guid"), "itemKey", b.getString("guid"), "itemName", b.getString("name"),
                                "itemIcon", img(b.getString("cover"), 240, 320), "itemDesc", b.getString("desc"), "itemType", 1,
                                "itemPrice", b.getIntValue("price"), "itemStar", b.getIntValue("star"), "vipFlag", b.getIntValue("vip"),
                                "bookPurchaseUrl", "", "itemPaymentMode", pay(b)));
                    }
                    floors.add(obj("moduleId", fl.getIntValue("moduleId"), "moduleName", fl.getString("moduleName"), "type", fl.getIntValue("type"),
                            "bookNum", items.size(), "hasMore", fl.getBooleanValue("hasMore"), "items", items));
                }
                return obj("templateName", t.getString("templateName"), "list", floors);
            });
            s.on("GET", "/core/banner/template/" + t.getIntValue("tempId"), r -> new JSONArray());
        }

        // 分类
        s.on("GET", URLS.GET_BOOK_CATEGORY, r -> categories(st, r.qi("id", 0)));
        s.on("GET", "/core/classification/book/tag", r -> categories(st, r.qi("id", 0)));
        s.on("GET", "/core/book/display/all", r -> {
            JSONArray list = new JSONArray();
            for (Object o : cat.getJSONArray("display")) {
                JSONObject d = (JSONObject) o;
                JSONArray items = new JSONArray();
                for (Object id : d.getJSONArray("items")) {
                    int i = (Integer) id;
                    JSONObject named = d.getIntValue("type") == 5 ? find(cat.getJSONArray("presses"), "id", i)
                            : d.getIntValue("type") == 2 ? find(cat.getJSONArray("templates"), "tempId", i) : find(st.seed.getJSONArray("tags"), "tagId", i);
                    String name = named.containsKey("name") ? named.getString("name") : named.containsKey("tagName") ? named.getString("tagName") : named.getString("templateName");
                    String icon = named.containsKey("tagIcon") ? named.getString("tagIcon") : named.getString("logo");
                    items.add(obj("itemId", i, "name", name, "icon", img(icon, 96, 96)));
                }
                list.add(obj("type", d.getIntValue("type"), "name", d.getString("name"), "detailList", items));
            }
            return obj("list", list);
        });
        s.on("GET", "/core/book/display/{id}/secondTag", r -> {
            JSONArray list = new JSONArray();
            for (Object o : categories(st, Integer.parseInt(r.p("id")))) {
                JSONObject c = (JSONObject) o;
                list.add(obj("itemId", c.getIntValue("id"), "name", c.getString("name"), "icon", c.getString("icon")));
            }
            return obj("list", list);
        });
        s.on("GET", URLS.GET_BOOK_CLASSIFY_LIST + "{id}", r -> {
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject b : tagged(st, Integer.parseInt(r.p("id")))) {
                if (r.qi("isFree", 1) == 1 || b.getIntValue("price") == 0) {
                    all.add(Books.detail(b));
                }
            }
            int page = Math.max(1, r.qi("page", 1)), rows = Math.max(1, r.qi("rows", 9));
            return obj("isLastPage", page * rows >= all.size(), "list", Store.page(all, page, rows));
        });

        // 图书列表: 分类、楼层、出版社、专题、标签
        s.on("GET", URLS.GET_BOOK_INFOS, r -> paged(details(tagged(st, r.qi("id", 0))), r.qi("page", 1), r.qi("rows", 9)));
        s.on("GET", URLS.GET_FLOOR_BOOKS + "{id}", r -> {
            JSONArray guids = new JSONArray();
            for (Object o : st.seed.getJSONObject("store").getJSONArray("floors")) {
                if (((JSONObject) o).getString("moduleId").equals(r.p("id"))) {
                    guids = ((JSONObject) o).getJSONArray("books");
                }
            }
            return paged(details(books(st, guids)), r.qi("page", 1), r.qi("rows", 9));
        });
        s.on("GET", URLS.BASIC_URL + "/core/book/display/getBookInfoByPressId", r -> {
            List<JSONObject> all = details(pressBooks(st, cat, r.qi("pressId", 0)));
            return Store.page(all, Math.max(1, r.qi("pageNo", 1)), Math.max(1, r.qi("pageSize", 21)));
        });
        s.on("GET", URLS.GET_BOOKS_BY_TAGID + "/{id}", r -> {
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject b : tagged(st, Integer.parseInt(r.p("id")))) {
                all.add(obj("bookGUID", b.getString("guid"), "bookName", b.getString("name"), "bookCoverURL", img(b.getString("cover"), 240, 320),
                        "vipFlag", b.getIntValue("vip"), "bookCategory", 0));
            }
            return obj("total", all.size(), "list", Store.page(all, Math.max(1, r.qi("page", 1)), Math.max(1, r.qi("rows", 21))));
        });
        s.on("GET", URLS.SPECIAL_TOPIC_BOOK_URL + "/{id}", r -> {
            JSONObject t = topic(st, r.p("id"));
            JSONArray books = t.getJSONArray("books");
            return obj("id", t.getIntValue("id"), "name", t.getString("name"), "desc", t.getString("description"), "cover", img(t.getString("cover"), 750, 300),
                    "price", t.getIntValue("price"), "priceOld", t.getIntValue("price"), "priceType", t.getIntValue("priceType"),
                    "bookAveragePrice", books.isEmpty() ? 0 : t.getIntValue("price") / books.size(), "bookNum", books.size(),
                    "hasBuy", false, "vipFlag", t.getIntValue("vipFlag"), "purchaseType", t.getIntValue("price") > 0 ? 2 : 0,
                    "couponNum", zoneCoupons(st, r.p("id")).size());
        });
        s.on("GET", URLS.SPECIAL_TOPIC_BOOK_URL + "/{id}/books", r -> {
            List<JSONObject> all = details(books(st, topic(st, r.p("id")).getJSONArray("books")));
            for (JSONObject b : all) {
                b.put("readCount", readers(st, st.books.get(b.getString("bookGuid"))));
            }
            return paged(all, r.qi("page", 1), r.qi("rows", 9));
        });
        s.on("GET", URLS.ALL_SPECIAL_TOPIC_URL, r -> {
            List<JSONObject> all = new ArrayList<>();
            for (Object o : cat.getJSONArray("topics")) {
                all.add(zone((JSONObject) o, "id", "name", "cover", "description"));
            }
            if (r.q("rows") == null) {
                return all;
            }
            return paged(all, r.qi("page", 1), r.qi("rows", 10));
        });

        // 排行榜: 下载的人多的在前, 同数按星级
        s.on("GET", "/core/book/ranking/list", r -> {
            List<JSONObject> all = new ArrayList<>(st.books.values());
            all.sort(Comparator.comparingInt((JSONObject b) -> -readers(st, b)).thenComparingInt(b -> -b.getIntValue("star")));
            List<JSONObject> out = new ArrayList<>();
            int i = 0;
            // the ranking's stars are out of five (RankItem shows them as they are); the seed's are out of ten
            for (JSONObject b : all) {
                out.add(obj("bookId", ++i, "bookGuid", b.getString("guid"), "bookName", b.getString("name"), "bookIconUrl", img(b.getString("cover"), 240, 320),
                        "bookDesc", b.getString("desc"), "bookStar", b.getIntValue("star") / 2, "bookReadTimes", readers(st, b), "vipFlag", b.getIntValue("vip")));
            }
            return Store.page(out, Math.max(1, r.qi("pageNo", 1)), Math.max(1, r.qi("pageSize", 20)));
        });

        // 书详情: the detail as BookDetailActivity reads it too, labels, recommendations and zones
        for (JSONObject b : st.books.values()) {
            s.on("GET", URLS.GET_BOOK_DETAIL + b.getString("guid"), r -> {
                JSONObject d = Books.detail(b);
                d.putAll(obj("bookCommentCount", comments(st, b.getString("guid")).size(), "bookId", b.getString("guid")));
                return d;
            });
            s.on("GET", URLS.BOOK_COMMENT_LIST + "/" + b.getString("guid") + "/list", r -> {
                List<JSONObject> all = new ArrayList<>();
                for (JSONObject c : comments(st, b.getString("guid"))) {
                    all.add(0, comment(st, c, r.uid()));
                }
                return obj("total", all.size(), "list", Store.page(all, Math.max(1, r.qi("page", 1)), Math.max(1, r.qi("rows", 10))));
            });
        }
        // 推荐书: the books that share a tag with the given one, in the store's order
        s.on("GET", URLS.GET_RECOMMEND_BOOK_LIST, r -> {
            JSONObject b = st.book(r.q("bookGuid"));
            JSONArray out = new JSONArray();
            for (JSONObject o : st.books.values()) {
                boolean shared = false;
                for (Object t : o.getJSONArray("tags")) {
                    shared |= o != b && b.getJSONArray("tags").contains(t);
                }
                if (shared) {
                    out.add(obj("bookGUID", o.getString("guid"), "bookName", o.getString("name"), "bookDESC", o.getString("desc"),
                            "bookStar", o.getIntValue("star"), "bookCoverURL", img(o.getString("cover"), 240, 320), "vipFlag", o.getIntValue("vip")));
                }
            }
            return out;
        });
        s.on("GET", URLS.GET_BOOK_EXTENSION_INFO + "/{guid}", r -> {
            JSONObject b = st.book(r.p("guid"));
            JSONArray tags = new JSONArray(), recommend = new JSONArray();
            for (Object t : b.getJSONArray("tags")) {
                tags.add(obj("id", t, "name", find(st.seed.getJSONArray("tags"), "tagId", (Integer) t).getString("tagName")));
            }
            for (JSONObject o : st.books.values()) {
                if (o != b && recommend.size() < 3) {
                    recommend.add(obj("bookGUID", o.getString("guid"), "bookName", o.getString("name"), "bookDESC", o.getString("desc"),
                            "bookStar", o.getIntValue("star"), "bookCoverURL", img(o.getString("cover"), 240, 320), "vipFlag", o.getIntValue("vip")));
                }
            }
            int stars = 0;
            for (JSONObject c : comments(st, b.getString("guid"))) {
                stars = c.getIntValue("creatorId") == r.uid() ? c.getIntValue("starNum") : stars;
            }
            if (stars == 0 && b.getJSONObject("grades") != null) {
                stars = b.getJSONObject("grades").getIntValue(String.valueOf(r.uid()));
            }
            return obj("bookTags", tags, "userClickedStarsNum", stars, "recommendBooks", recommend.size() == 3 ? recommend : new JSONArray());
        });
        s.on("GET", "/book/zone/{guid}", r -> {
            String guid = st.book(r.p("guid")).getString("guid");
            JSONArray zones = new JSONArray();
            for (Object o : cat.getJSONArray("topics")) {
                if (((JSONObject) o).getJSONArray("books").contains(guid)) {
                    zones.add(zone((JSONObject) o, "id", "name", "cover", "description"));
                }
            }
            return zones;
        });

        // 书评: write with a star, praise, cancel, delete one's own
        s.on("POST", URLS.COMMENT_BOOK_MOBILE, r -> {
            JSONObject u = st.user(r);
            String content = r.body.getString("BCContent");
            if (content == null || content.trim().isEmpty()) {
                throw new StubServer.ApiError(402, "评论内容不能为空");
            }
            JSONObject c = obj("commentId", st.nextCommentId++, "bookGuid", st.book(r.body.getString("BCBookGuid")).getString("guid"),
                    "creatorId", u.getIntValue("userId"), "starNum", Math.max(0, Math.min(10, r.body.getIntValue("starNum"))),
                    "content", content.trim(), "createTime", Store.now() + ".000", "praisedBy", new JSONArray());
            st.comments.add(c);
            return obj("BCId", c.getIntValue("commentId"), "BcClientId", "", "BCUserId", u.getIntValue("userId"), "BCContent", c.getString("content"),
                    "starNum", c.getIntValue("starNum"));
        });
        s.on("POST", URLS.PRAISE_BOOK_COMMENT, r -> {
            Store.addTo(praised(st, r.body.getIntValue("bcId")), "praisedBy", st.user(r).getIntValue("userId"));
            return null;
        });
        s.on("POST", URLS.CANCEL_PRAISE_BOOK_COMMENT, r -> {
            praised(st, r.body.getIntValue("bcId")).getJSONArray("praisedBy").remove((Object) st.user(r).getIntValue("userId"));
            return null;
        });
        s.on("POST", URLS.COMMENT_COMMENT_DELETE, r -> {
            JSONObject c = praised(st, r.body.getIntValue("bcId"));
            if (c.getIntValue("creatorId") != st.user(r).getIntValue("userId")) {
                throw new StubServer.ApiError(403, "只能删除自己的评论");
            }
            st.comments.remove(c);
            return null;
        });

        // 书评的回复: kept on the comment as "replies" {replyId, userId, content, createTime, replyedId}
        s.on("GET", URLS.COMMENT_REPLY_LIST + "/{id}", r -> {
            JSONObject c = praised(st, Integer.parseInt(r.p("id")));
            JSONObject out = comment(st, c, r.uid());
            out.put("bookGuid", c.getString("bookGuid"));
            out.put("clientId", "");
            return out;
        });
        StubServer.Handler addReply = r -> {
            JSONObject u = st.user(r), c = praised(st, r.body.getIntValue("BPC_BCId"));
            String content = r.body.getString("BPCCContent");
            if (content == null || content.trim().isEmpty()) {
                throw new StubServer.ApiError(402, "回复内容不能为空");
            }
            int replyed = r.body.getIntValue("BPCReplyedId");
            if (replyed != 0 && reply(c, replyed) == null) {
                throw new StubServer.ApiError(404, "回复不存在");
            }
            JSONObject reply = obj("replyId", st.nextCommentId++, "userId", u.getIntValue("userId"), "content", content.trim(),
                    "createTime", Store.now() + ".000", "replyedId", replyed);
            replies(c).add(reply);
            return obj("BPCId", reply.getIntValue("replyId"), "BPClientId", "", "BPC_BCId", c.getIntValue("commentId"),
                    "BPCCContent", reply.getString("content"), "BPCUserId", u.getIntValue("userId"), "vipFlag", Accounts.info(u).getIntValue("vipFlag"));
        };
        s.on("POST", URLS.COMMENT_REPLY, addReply);
        s.on("POST", URLS.COMMENT_REPLY_MOBILE, addReply);
        s.on("POST", URLS.COMMENT_REPLY_DELETE, r -> {
            int me = st.user(r).getIntValue("userId"), id = r.body.getIntValue("bpcId");
            for (JSONObject c : st.comments) {
                JSONObject reply = reply(c, id);
                if (reply != null) {
                    if (reply.getIntValue("userId") != me) {
                        throw new StubServer.ApiError(403, "只能删除自己的回复");
                    }
                    replies(c).remove(reply);
                    return null;
                }
            }
            throw new StubServer.ApiError(404, "回复不存在");
        });
        // 给书打分: the user's stars for the book (1-5), kept on the book
        s.on("POST", URLS.PRESS_PRAISE, r -> {
            JSONObject u = st.user(r), b = st.book(r.body.getString("BookGUID"));
            int stars = r.body.getIntValue("Stars");
            if (stars < 1 || stars > 5) {
                throw new StubServer.ApiError(402, "评分应为1-5星");
            }
            if (b.getJSONObject("grades") == null) {
                b.put("grades", new JSONObject());
            }
            b.getJSONObject("grades").put(u.getString("userId"), stars);
            return obj("bookGuid", b.getString("guid"), "stars", stars);
        });
        // 我的评论: the user's book comments (2), replies (3 to a comment, 4 to a reply) and comments on notices (1), newest first,
        // a page at a time older than dateTime
        s.on("POST", URLS.COMMENT_MY_COMMENT, r -> {
            JSONObject u = st.user(r);
            int me = u.getIntValue("userId");
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject c : st.comments) {
                JSONObject b = st.books.get(c.getString("bookGuid"));
                String bookName = b == null ? "" : b.getString("name");
                if (c.getIntValue("creatorId") == me) {
                    mine.add(myComment(st, c.getIntValue("commentId"), 2, 0, c.getString("content"), bookName, "", c.getString("createTime"),
                            c.getString("bookGuid"), c.getIntValue("commentId"), 0));
                }
                for (Object o : replies(c)) {
                    JSONObject reply = (JSONObject) o, to = reply(c, reply.getIntValue("replyedId"));
                    if (reply.getIntValue("userId") == me) {
                        JSONObject toUser = st.users.get(to != null ? to.getIntValue("userId") : c.getIntValue("creatorId"));
                        mine.add(myComment(st, reply.getIntValue("replyId"), to != null ? 4 : 3, toUser == null ? 0 : toUser.getIntValue("userId"),
                                reply.getString("content"), to != null ? to.getString("content") : c.getString("content"),
                                toUser == null ? "" : toUser.getString("nickName"), reply.getString("createTime"), c.getString("bookGuid"),
                                c.getIntValue("commentId"), 0));
                    }
                }
            }
            for (Object o : st.seed.getJSONObject("messages").getJSONArray("notices")) {
                JSONObject n = (JSONObject) o;
                for (Object nc : n.getJSONArray("comments") == null ? new JSONArray() : n.getJSONArray("comments")) {
                    JSONObject c = (JSONObject) nc;
                    if (c.getIntValue("userId") == me) {
                        mine.add(myComment(st, c.getIntValue("id"), 1, 0, c.getString("content"), n.getString("title"), n.getString("senderName"),
                                c.getString("time") + ".000", "", 0, n.getIntValue("messageID")));
                    }
                }
            }
            mine.sort((a, b) -> b.getString("replyTime").compareTo(a.getString("replyTime")));
            String before = r.body.getString("dateTime");
            List<JSONObject> page = new ArrayList<>();
            for (JSONObject m : mine) {
                if ((before == null || before.isEmpty() || m.getString("replyTime").compareTo(before) < 0) && page.size() < 10) {
                    page.add(m);
                }
            }
            for (JSONObject m : page) {
                m.put("maxTime", page.get(page.size() - 1).getString("replyTime"));
            }
            return page;
        });

        // 扫读专区: the books of a scan template's floor, by name
        s.on("GET", "/core/scan/module/books", r -> {
            JSONArray guids = new JSONArray();
            for (Object t : cat.getJSONArray("templates")) {
                for (Object f : ((JSONObject) t).getJSONArray("floors")) {
                    if (((JSONObject) f).getIntValue("moduleId") == r.qi("itemId", 0)) {
                        guids = ((JSONObject) f).getJSONArray("books");
                    }
                }
            }
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject b : books(st, guids)) {
                if (r.q("bookName") == null || b.getString("name").contains(r.q("bookName"))) {
                    all.add(obj("bookGuid", b.getString("guid"), "bookName", b.getString("name"), "bookUrl", "", "bookIconUrl", img(b.getString("cover"), 240, 320),
                            "bookPurchaseUrl", "", "bookLockedPage", "", "vipFlag", b.getIntValue("vip"),
                            "itemPaymentMode", pay(b)));
                }
            }
            int page = Math.max(1, r.qi("pageNo", 1)), size = Math.max(1, r.qi("pageSize", 21));
            return obj("hasNextPage", page * size < all.size(), "list", Store.page(all, page, size));
        });

        // 出版社专区: one module of the press's books; no banners
        s.on("GET", URLS.GET_CATEGORY_DATA, r -> {
            JSONObject press = find(cat.getJSONArray("presses"), "id", Integer.parseInt(r.p("id")));
            JSONArray items = new JSONArray();
            for (JSONObject b : pressBooks(st, cat, press.getIntValue("id"))) {
                items.add(obj("itemKey", b.getString("guid"), "itemName", b.getString("name"), "itemId", b.getString("guid"),
                        "itemIcon", img(b.getString("cover"), 240, 320), "itemDesc", b.getString("desc"), "itemType", 1, "itemStar", b.getIntValue("star")));
            }
            return obj("search", "normal", "param", 0, "tempId", 0, "recommendName", press.getString("name"), "list", Arrays.asList(obj("moduleId", 900 + press.getIntValue("id"),
                    "moduleName", press.getString("name") + "图书", "type", 1, "itemsNums", items.size(), "hasMore", false, "items", items)));
        });
        s.on("GET", URLS.GET_BANNER_LIST + "{id}", r -> new JSONArray());

        // 搜索
        s.on("GET", URLS.BASIC_URL + "/search/hot/words", r -> cat.getJSONArray("hotWords"));
        // 联想词: the suggester's answer, keyed by the query it answers (BookSearchActivity)
        s.on("GET", URLS.GET_SEARCH_LEAD, r -> {
            String q = r.q("q") == null ? "" : r.q("q").trim();
            JSONArray terms = new JSONArray();
            for (JSONObject b : search(st, cat, q)) {
                terms.add(obj("term", b.getString("name"), "weight", readers(st, b)));
            }
            JSONObject suggester = new JSONObject();
            suggester.put(q, obj("numFound", terms.size(), "suggestions", terms));
            return obj("responseHeader", obj("status", 0), "suggest", obj("bookNameSuggester", suggester));
        });
        // the Books tab: a page of books, with the topics to suggest when none is found
        s.on("GET", URLS.NEW_SEARCH_HOME, r -> {
            int page = Math.max(1, r.qi("page", 1)), size = Math.max(1, r.qi("pageSize", 10));
            List<JSONObject> books = details(search(st, cat, r.q("keyWord")));
            return obj("content", Store.page(books, page, size), "last", page * size >= books.size(), "totalElements", books.size(),
                    "zones", books.isEmpty() ? suggestedZones(cat) : new JSONArray());
        });
        // 推荐 (legacy store): the whole store, its tags and its presses as the picker's groups
        s.on("GET", URLS.RECOMMEND_URL, r -> {
            JSONArray tags = new JSONArray(), presses = new JSONArray();
            for (Object o : st.seed.getJSONArray("tags")) {
                JSONObject t = (JSONObject) o;
                tags.add(obj("detailName", t.getString("tagName"), "tempId", 0, "search", "tags", "param", t.getIntValue("tagId"),
                        "icon", img(t.getString("tagIcon"), 96, 96), "pressId", 0));
            }
            for (Object o : cat.getJSONArray("presses")) {
                JSONObject p = (JSONObject) o;
                presses.add(obj("detailName", p.getString("name"), "tempId", 0, "search", "normal", "param", 0,
                        "icon", img(p.getString("logo"), 96, 96), "pressId", p.getIntValue("id")));
            }
            return Arrays.asList(
                    obj("name", "推荐", "details", Arrays.asList(obj("detailName", "全部图书", "tempId", 0, "search", "normal", "param", 0, "icon", "", "pressId", 0))),
                    obj("name", "主题", "details", tags), obj("name", "出版社", "details", presses));
        });
        // the post's book picker: a page of books
        s.on("GET", URLS.SEARCH_HOME, r -> {
            int page = Math.max(1, r.qi("page", 1)), size = Math.max(1, r.qi("pageSize", 10));
            List<JSONObject> books = details(search(st, cat, r.q("keyWord")));
            return obj("list", Store.page(books, page, size), "hasNextPage", page * size < books.size());
        });
        // the Zones tab: a page of the topics that match
        s.on("GET", URLS.SEARCH_TOPIC, r -> {
            int page = Math.max(1, r.qi("page", 1)), size = Math.max(1, r.qi("pageSize", 10));
            List<JSONObject> found = zones(cat, r.q("keyWord"));
            return obj("list", Store.page(found, page, size), "hasNextPage", page * size < found.size(),
                    "zones", found.isEmpty() ? suggestedZones(cat) : new JSONArray());
        });
        s.on("POST", URLS.SEARCH_FEEDBACK, r -> "");
        s.on("GET", URLS.GET_SEARCH_ALL, r -> {
            String key = r.q("keyWord");
            int page = Math.max(1, r.qi("page", 1)), size = Math.max(1, r.qi("pageSize", 10));
            List<JSONObject> books = details(search(st, cat, key));
            return obj("book", obj("size", books.size(), "first", page == 1, "content", Store.page(books, page, size)),
                    "course", page == 1 ? courses(st, key) : new JSONArray(), "zone", page == 1 ? zones(cat, key) : new JSONArray());
        });
        s.on("GET", URLS.GET_SEARCH_ALL_DETAIL, r -> {
            String key = r.q("keyWord");
            int page = Math.max(1, r.qi("page", 1)), size = Math.max(1, r.qi("pageSize", 10));
            if ("course".equals(r.q("type"))) {
                List<Object> all = courses(st, key);
                return obj("course", obj("hasNextPage", page * size < all.size(), "list", Store.page(all, page, size)));
            } else if ("zone".equals(r.q("type"))) {
                return obj("list", Store.page(zones(cat, key), page, size));
            }
            List<JSONObject> books = details(search(st, cat, key));
            return obj("content", Store.page(books, page, size), "last", page * size >= books.size());
        });
    }

    static List<JSONObject> comments(Store st, String guid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : st.comments) {
            if (guid.equals(c.getString("bookGuid"))) {
                out.add(c);
            }
        }
        return out;
    }

    /** A comment as the book detail and the comment list read it. */
    static JSONObject comment(Store st, JSONObject c, int viewer) {
        JSONObject u = st.users.get(c.getIntValue("creatorId"));
        JSONArray praisedBy = c.getJSONArray("praisedBy") == null ? new JSONArray() : c.getJSONArray("praisedBy");
        return obj("commentId", c.getIntValue("commentId"), "creatorId", c.getIntValue("creatorId"), "creatorName", u == null ? "" : u.getString("nickName"),
                "creatorIcon", u == null ? "" : img(u.getString("icon"), 200, 200), "starNum", c.getIntValue("starNum"), "commentContent", c.getString("content"),
                "createTime", c.getString("createTime"), "replyCount", replies(c).size(), "commentStatus", 0, "isPraisedComment", praisedBy.contains(viewer),
                "praisedNum", praisedBy.size(), "vipFlag", u != null && u.containsKey("vipEnd") ? 1 : 0, "commentReplyList", replyList(st, c));
    }

    private static JSONArray replyList(Store st, JSONObject c) {
        JSONArray out = new JSONArray();
        for (Object o : replies(c)) {
            JSONObject reply = (JSONObject) o, who = st.users.get(reply.getIntValue("userId")), to = reply(c, reply.getIntValue("replyedId"));
            JSONObject toUser = to == null ? null : st.users.get(to.getIntValue("userId"));
            out.add(obj("commentId", c.getIntValue("commentId"), "replyId", reply.getIntValue("replyId"), "replierId", reply.getIntValue("userId"),
                    "replierName", who == null ? "" : who.getString("nickName"), "replyContent", reply.getString("content"),
                    "createTime", reply.getString("createTime"), "oldReplierName", toUser == null ? "" : toUser.getString("nickName"),
                    "replyStatus", 0, "vipFlag", who == null ? 0 : Accounts.info(who).getIntValue("vipFlag")));
        }
        return out;
    }

    static JSONArray replies(JSONObject c) {
        if (c.getJSONArray("replies") == null) {
            c.put("replies", new JSONArray());
        }
        return c.getJSONArray("replies");
    }

    static JSONObject reply(JSONObject c, int id) {
        for (Object o : replies(c)) {
            if (((JSONObject) o).getIntValue("replyId") == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** A row of "my comments" (MyComment). */
    private static JSONObject myComment(Store st, int msgId, int type, int replyedUser, String text, String replyedText, String replyedName,
                                        String time, String guid, int commentId, int messageId) {
        return obj("msgId", msgId, "msgType", type, "replyedUserID", replyedUser, "replyContent", text, "replyedContent", replyedText,
                "replyedNickName", replyedName, "replyTime", time, "status", 0, "userIcon", "", "bookGUID", guid, "commentId", commentId,
                "detailUrl", "", "replyMessageID", messageId, "dynamicId", 0, "vipFlag", 0);
    }

    /** The comment with this id, with its list of praising users. */
    static JSONObject praised(Store st, int id) {
        for (JSONObject c : st.comments) {
            if (c.getIntValue("commentId") == id) {
                if (c.getJSONArray("praisedBy") == null) {
                    c.put("praisedBy", new JSONArray());
                }
                return c;
            }
        }
        throw new StubServer.ApiError(404, "评论不存在");
    }

    /** HomepagePaymentModel: how a book is sold. */
    static JSONObject pay(JSONObject b) {
        return obj("bookGuid", b.getString("guid"), "unlockType", 0, "activityId", 0, "activityType", 0, "payMoney", b.getIntValue("price") > 0,
                "payActivationCode", false, "isFreeByScan", false, "normalPrice", b.getIntValue("price"), "normalPriceType", b.getIntValue("priceType"),
                "discountPrice", String.valueOf(b.getIntValue("price")), "discountPriceType", b.getIntValue("priceType"), "sysTime", Store.now(),
                "endTime", Store.now(), "activationType", 0);
    }

    static JSONObject find(JSONArray items, String key, int id) {
        for (Object o : items) {
            if (((JSONObject) o).getIntValue(key) == id) {
                return (JSONObject) o;
            }
        }
        throw new StubServer.ApiError(404, "未找到数据");
    }

    static List<JSONObject> books(Store st, JSONArray guids) {
        List<JSONObject> out = new ArrayList<>();
        for (Object g : guids) {
            out.add(st.book(String.valueOf(g)));
        }
        return out;
    }

    static List<JSONObject> details(List<JSONObject> books) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : books) {
            out.add(Books.detail(b));
        }
        return out;
    }

    static JSONObject paged(List<JSONObject> all, int page, int rows) {
        page = Math.max(1, page);
        rows = Math.max(1, rows);
        return obj("hasNextPage", page * rows < all.size(), "total", all.size(), "list", Store.page(all, page, rows));
    }

    /** The sub-categories of a category: the tags under 0, the seed's subCategories under a tag. */
    static JSONArray categories(Store st, int parent) {
        JSONArray out = new JSONArray();
        if (parent == 0) {
            for (Object o : st.seed.getJSONArray("tags")) {
                JSONObject t = (JSONObject) o;
                boolean leaf = true;
                for (Object c : st.seed.getJSONObject("catalog").getJSONArray("subCategories")) {
                    leaf &= ((JSONObject) c).getIntValue("parentId") != t.getIntValue("tagId");
                }
                out.add(obj("id", t.getIntValue("tagId"), "parentId", 0, "name", t.getString("tagName"), "icon", img(t.getString("tagIcon"), 96, 96),
                        "description", "", "bookCount", tagged(st, t.getIntValue("tagId")).size(), "leaf", leaf ? 1 : 0));
            }
        }
        for (Object o : st.seed.getJSONObject("catalog").getJSONArray("subCategories")) {
            JSONObject c = (JSONObject) o;
            if (c.getIntValue("parentId") == parent) {
                out.add(obj("id", c.getIntValue("id"), "parentId", parent, "name", c.getString("name"), "icon", "", "description", "",
                        "bookCount", c.getJSONArray("books").size(), "leaf", 1));
            }
        }
        return out;
    }

    /** The books of a tag, or of a sub-category. */
    static List<JSONObject> tagged(Store st, int id) {
        for (Object o : st.seed.getJSONObject("catalog").getJSONArray("subCategories")) {
            if (((JSONObject) o).getIntValue("id") == id) {
                return books(st, ((JSONObject) o).getJSONArray("books"));
            }
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : st.books.values()) {
            if (b.getJSONArray("tags").contains(id)) {
                out.add(b);
            }
        }
        return out;
    }

    static List<JSONObject> pressBooks(Store st, JSONObject cat, int pressId) {
        String name = find(cat.getJSONArray("presses"), "id", pressId).getString("name");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : st.books.values()) {
            if (name.equals(b.getString("press"))) {
                out.add(b);
            }
        }
        return out;
    }

    /** A topic (zone); a category id stands for a topic of its books ("one_layer" pages). */
    static JSONObject topic(Store st, String id) {
        int i = Integer.parseInt(id);
        JSONArray named = new JSONArray();
        named.addAll(st.seed.getJSONObject("catalog").getJSONArray("topics"));
        for (Object c : categories(st, 0)) {
            named.addAll(categories(st, ((JSONObject) c).getIntValue("id")));
            named.add(c);
        }
        JSONObject t = find(named, "id", i);
        if (t.containsKey("books")) {
            return t;
        }
        JSONArray guids = new JSONArray();
        for (JSONObject b : tagged(st, i)) {
            guids.add(b.getString("guid"));
        }
        return obj("id", i, "name", t.getString("name"), "cover", "", "description", "", "vipFlag", 0, "price", 0, "books", guids);
    }

    /** A topic as the topic list (id, name...) or the search (zoneId, zoneName...) names it. */
    static JSONObject zone(JSONObject t, String id, String name, String cover, String desc) {
        return obj(id, t.getIntValue("id"), name, t.getString("name"), cover, img(t.getString("cover"), 750, 300), desc, t.getString("description"),
                "couponFlag", t.getString("couponFlag"), "vipFlag", t.getIntValue("vipFlag"));
    }

    /** The coupon kinds that name the zone among their zones. */
    static List<JSONObject> zoneCoupons(Store st, String zone) {
        List<JSONObject> found = new ArrayList<>();
        for (Object o : st.seed.getJSONArray("coupons")) {
            if (Arrays.asList(String.valueOf(((JSONObject) o).getString("zoneIds")).split(",")).contains(zone)) {
                found.add((JSONObject) o);
            }
        }
        return found;
    }

    static int readers(Store st, JSONObject b) {
        int n = 0;
        for (JSONObject u : st.users.values()) {
            n += u.getJSONArray("shelf").contains(b.getString("guid")) ? 1 : 0;
        }
        return n;
    }

    /** Books whose name, author, press, description or tag names hold the key. */
    static List<JSONObject> search(Store st, JSONObject cat, String key) {
        List<JSONObject> out = new ArrayList<>();
        if (key == null || key.trim().isEmpty()) {
            return out;
        }
        String k = key.trim().toLowerCase(Locale.ROOT);
        for (JSONObject b : st.books.values()) {
            StringBuilder text = new StringBuilder(b.getString("name") + " " + b.getString("author") + " " + b.getString("press") + " " + b.getString("desc"));
            for (Object t : b.getJSONArray("tags")) {
                text.append(' ').append(find(st.seed.getJSONArray("tags"), "tagId", (Integer) t).getString("tagName"));
            }
            if (text.toString().toLowerCase(Locale.ROOT).contains(k)) {
                out.add(b);
            }
        }
        return out;
    }

    static List<Object> courses(Store st, String key) {
        List<Object> out = new ArrayList<>();
        for (Object o : st.seed.getJSONArray("courses")) {
            JSONObject c = (JSONObject) o;
            if (key != null && !key.trim().isEmpty() && (c.getString("courseName") + c.getString("courseDesc")).contains(key.trim())) {
                out.add(obj("courseId", c.getIntValue("courseId"), "courseName", c.getString("courseName"), "courseImageUrl", img(c.getString("courseImage"), 320, 200),
                        "coinNum", c.getIntValue("coinNum"), "isBuy", 0, "bookNum", c.getIntValue("bookNum"), "partNum", c.getIntValue("partNum"),
                        "unitNum", c.getIntValue("unitNum"), "personNum", c.getIntValue("personNum"), "courseType", c.getIntValue("courseType"),
                        "description", c.getString("courseDesc"), "isFree", c.getIntValue("isFree")));
            }
        }
        return out;
    }

    /** Every topic, in the seed's order, as the search suggests them when nothing is found. */
    static JSONArray suggestedZones(JSONObject cat) {
        JSONArray out = new JSONArray();
        for (Object o : cat.getJSONArray("topics")) {
            JSONObject z = zone((JSONObject) o, "zoneId", "zoneName", "zoneCover", "zoneDesc");
            z.put("sort", out.size() + 1);
            out.add(z);
        }
        return out;
    }

    static List<JSONObject> zones(JSONObject cat, String key) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : cat.getJSONArray("topics")) {
            JSONObject t = (JSONObject) o;
            if (key != null && !key.trim().isEmpty() && (t.getString("name") + t.getString("description")).contains(key.trim())) {
                out.add(zone(t, "zoneId", "zoneName", "zoneCover", "zoneDesc"));
            }
        }
        return out;
    }
}
