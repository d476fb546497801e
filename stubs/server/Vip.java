// Stand-in for the back end's VIP calls: the VIP centre's modules, prices and banners, VIP books, partner zones, limited-time free books, VIP tasks, VIP welfare coupons and the delivery address.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syviria.oldapp.dreambook.constant.URLS;

import java.util.ArrayList;
import java.util.List;

import static server.Store.img;
import static server.Store.obj;

/**
 * VIP time is the user's vipStart/vipEnd; a VIP task's award (days) is taken once, when its
 * condition holds: 1 VIP ever bought, 2 signed in with a phone, 3 interest tags chosen.
 */
class Vip {
    static void routes(StubServer s) {
        final Store st = s.store;
        s.on("GET", "/coin/vip/modules", r -> {
            JSONArray modules = new JSONArray();
            for (Object o : st.seed.getJSONArray("vipModules")) {
                JSONObject m = (JSONObject) o;
                JSONArray details = new JSONArray();
                for (Object g : m.getJSONArray("books") == null ? new JSONArray() : m.getJSONArray("books")) {
                    JSONObject b = st.book((String) g);
                    details.add(obj("detailId", b.getString("guid"), "detailName", b.getString("name"), "detailImage", img(b.getString("cover"), 240, 320),
                            "detailDesc", b.getString("desc"), "detailPrice", b.getIntValue("price"), "detailType", 1, "moduleId", m.getIntValue("moduleId")));
                }
                if (m.getIntValue("moduleType") == 5) {
                    for (JSONObject c : vipCoupons(st)) {
                        details.add(obj("detailId", c.getString("couponId"), "detailName", c.getString("name"), "detailImage", img(c.getString("imageUrl"), 240, 160),
                                "detailDesc", c.getString("desc"), "detailPrice", c.getIntValue("coinNum"), "detailType", 5, "moduleId", m.getIntValue("moduleId")));
                    }
                }
                for (Object p : m.getJSONArray("partners") == null ? new JSONArray() : m.getJSONArray("partners")) {
                    JSONObject partner = (JSONObject) p;
                    JSONArray zones = new JSONArray();
                    for (Object z : partner.getJSONArray("zones")) {
                        JSONObject zone = Pay.zone(st, (Integer) z);
                        zones.add(obj("detailId", zone.getString("zoneId"), "detailName", zone.getString("name"), "detailImage", img(zone.getString("cover"), 320, 200)));
                    }
                    details.add(obj("detailId", partner.getString("partnerId"), "detailName", partner.getString("partnerName"), "partnerId", partner.getIntValue("partnerId"),
                            "partnerName", partner.getString("partnerName"), "partnerZoneList", zones, "moduleId", m.getIntValue("moduleId")));
                }
                modules.add(obj("moduleId", m.getIntValue("moduleId"), "moduleName", m.getString("moduleName"), "moduleType", m.getIntValue("moduleType"),
                        "remainTime", "", "detailList", details));
            }
            return obj("list", modules);
        });
        s.on("GET", "/coin/vip/banner", r -> {
            JSONArray out = new JSONArray();
            for (Object o : st.seed.getJSONArray("vipBanners")) {
                JSONObject b = (JSONObject) ((JSONObject) o).clone();
                b.put("imageUrl", img(b.getString("imageUrl"), 750, 300));
                out.add(b);
            }
            return out;
        });
        s.on("GET", "/coin/vip/prices", r -> {
            JSONArray out = new JSONArray();
            for (Object o : st.seed.getJSONArray("vipPrices")) {
                JSONObject p = (JSONObject) ((JSONObject) o).clone();
                JSONArray awards = new JSONArray();
                for (Object a : p.getJSONArray("awardList")) {
                    JSONObject award = (JSONObject) ((JSONObject) a).clone();
                    award.put("awardImage", img(award.getString("awardImage"), 96, 96));
                    awards.add(award);
                }
                p.put("awardList", awards);
                out.add(p);
            }
            return out;
        });
        s.on("POST", "/coin/vip/partnerZones/browse", r -> "");
        s.on("GET", "/coin/vip/user/privileges", r -> {
            JSONArray out = new JSONArray();
            for (Object o : st.seed.getJSONArray("vipPrivileges")) {
                JSONObject p = (JSONObject) ((JSONObject) o).clone();
                p.put("icon", img(p.getString("icon"), 96, 96));
                p.put("indexIcon", img(p.getString("indexIcon"), 96, 96));
                out.add(p);
            }
            return out;
        });
        s.on("GET", "/coin/vip/recharge/list", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject u : st.users.values()) {
                if (u.getIntValue("rechargedVip") == 1) {
                    out.add(obj("userName", u.getString("nickName"), "days", "30"));
                }
            }
            return out;
        });
        s.on("GET", "/coin/vip/activity/notices", r -> {
            throw new StubServer.ApiError(404, "暂无会员活动");
        });
        // 会员记录: the user's VIP time, newest first ("vipRecords": {typeName, createDate, days})
        s.on("GET", "/coin/vip/user/record", r -> {
            JSONArray all = Pay.list(st.user(r), "vipRecords");
            List<Object> newest = new java.util.ArrayList<>(all);
            java.util.Collections.reverse(newest);
            int page = Math.max(1, r.qi("pageNo", 1)), size = Math.max(1, r.qi("pageSize", 10));
            return obj("pageNum", page, "pages", Math.max(1, (all.size() + size - 1) / size), "list", Store.page(newest, page, size));
        });
        s.on("GET", URLS.BASIC_URL + "/coin/vip/user", r -> {
            JSONObject u = st.user(r);
            int undone = 0, days = 0;
            for (Object o : st.seed.getJSONArray("vipTasks")) {
                boolean open = taskStatus(u, (JSONObject) o) != 3;
                undone += open ? 1 : 0;
                days += open ? ((JSONObject) o).getIntValue("awardNum") : 0;
            }
            return obj("couponNum", u.getIntValue("couponNum"), "days", days, "unCompletionTaskNum", undone);
        });

        // 会员书、合作专区、限时免费
        s.on("GET", "/core/vip/book/list", r -> vipBooks(st, r, false));
        s.on("GET", URLS.ALL_VIP_BOOK, r -> vipBooks(st, r, false));
        s.on("GET", URLS.VIP_RECOMMEND_BOOK, r -> obj("isLastPage", true, "list", vipBooks(st, r, true)));
        s.on("GET", "/core/vip/zone/list", r -> {
            JSONArray out = new JSONArray();
            for (Object o : st.seed.getJSONArray("zones")) {
                JSONObject z = (JSONObject) o;
                out.add(obj("zoneId", z.getString("zoneId"), "name", z.getString("name"), "cover", img(z.getString("cover"), 320, 200), "description", ""));
            }
            return out;
        });
        s.on("GET", URLS.COOP_ZONE_DETAIL, r -> {
            JSONArray out = new JSONArray();
            for (Object m : st.seed.getJSONArray("vipModules")) {
                for (Object p : ((JSONObject) m).getJSONArray("partners") == null ? new JSONArray() : ((JSONObject) m).getJSONArray("partners")) {
                    if (((JSONObject) p).getIntValue("partnerId") == r.qi("partnerId", 0)) {
                        for (Object z : ((JSONObject) p).getJSONArray("zones")) {
                            JSONObject zone = Pay.zone(st, (Integer) z);
                            out.add(obj("itemId", zone.getString("zoneId"), "zoneName", zone.getString("name"),
                                    "zoneImage", img(zone.getString("cover"), 320, 200), "zoneDesc", ""));
                        }
                    }
                }
            }
            return obj("isLastPage", true, "list", out);
        });
        s.on("POST", URLS.ZONE_CLICK, r -> "");
        s.on("GET", URLS.GET_LIMITED_TIME, r -> {
            JSONObject f = st.seed.getJSONObject("limitedFree");
            long left = Store.time(Store.day(7) + " 00:00:00") - System.currentTimeMillis();
            return obj("imageUrl", img(f.getString("imageUrl"), 750, 300), "remainTime", String.valueOf(left),
                    "advertImageUrl", f.getString("advertImageUrl"), "advertText", f.getString("advertText"));
        });
        s.on("GET", URLS.LIMITED_TIME_BOOKS, r -> {
            JSONArray out = new JSONArray();
            for (Object g : st.seed.getJSONObject("limitedFree").getJSONArray("books")) {
                JSONObject b = st.book((String) g);
                out.add(obj("bookGUID", b.getString("guid"), "bookName", b.getString("name"), "bookDesc", b.getString("desc"),
                        "bookCoverURL", img(b.getString("cover"), 240, 320), "bookPrice", b.getIntValue("price"), "bookType", b.getString("type"),
                        "bookSize", b.getLongValue("size"), "bookFileList", ""));
            }
            return obj("isLastPage", true, "list", out);
        });

        // 会员任务
        s.on("GET", "/coin/vip/tasks", r -> {
            JSONObject u = st.user(r);
            JSONArray items = new JSONArray();
            int undone = 0, days = 0;
            for (Object o : st.seed.getJSONArray("vipTasks")) {
                JSONObject t = (JSONObject) ((JSONObject) o).clone();
                t.put("status", taskStatus(u, t));
                t.put("imageUrl", img(t.getString("imageUrl"), 96, 96));
                undone += t.getIntValue("status") == 3 ? 0 : 1;
                days += t.getIntValue("status") == 3 ? 0 : t.getIntValue("awardNum");
                items.add(t);
            }
            return obj("unCompletionTaskNum", undone, "days", days, "content", "完成任务领会员天数", "vipTaskList", items);
        });
        s.on("POST", "/coin/vip/tasks/receive/award", r -> {
            JSONObject u = st.user(r);
            for (Object o : st.seed.getJSONArray("vipTasks")) {
                JSONObject t = (JSONObject) o;
                if (t.getIntValue("conditionType") == r.body.getIntValue("conditionType")) {
                    int status = taskStatus(u, t);
                    if (status == 3) {
                        throw new StubServer.ApiError(201020, "奖励已领取");
                    }
                    if (status != 2) {
                        throw new StubServer.ApiError(201021, "任务未完成");
                    }
                    Pay.list(u, "vipTasksDone").add(t.getIntValue("conditionType"));
                    addVipDays(u, t.getIntValue("awardNum"));
                    Pay.list(u, "vipRecords").add(obj("typeName", t.getString("name"), "createDate", Store.now(), "days", t.getString("awardNum")));
                    return "";
                }
            }
            throw new StubServer.ApiError(404, "任务不存在");
        });

        // 会员福利
        s.on("GET", "/coin/vip/welfare", r -> {
            JSONObject u = st.user(r);
            JSONArray out = new JSONArray();
            for (JSONObject c : vipCoupons(st)) {
                JSONObject w = (JSONObject) c.clone();
                w.put("imageUrl", img(c.getString("imageUrl"), 240, 160));
                w.put("status", hasCoupon(st, u, c.getIntValue("couponId")) ? 0 : 4);
                out.add(w);
            }
            return obj("hasNextPage", false, "list", out);
        });
        // a VIP is given the VIP coupons not taken yet
        s.on("GET", URLS.VIP_GET_COUPON, r -> {
            JSONObject u = st.user(r);
            if (!isVip(u)) {
                throw new StubServer.ApiError(203008, "仅限会员领取");
            }
            JSONArray given = new JSONArray();
            for (JSONObject c : vipCoupons(st)) {
                if (!hasCoupon(st, u, c.getIntValue("couponId"))) {
                    given.add(Pay.addCoupon(st, u, c.getIntValue("couponId")));
                }
            }
            return given;
        });
        s.on("GET", "/coin/vip/welfare/coupon/detail", r -> {
            for (JSONObject c : vipCoupons(st)) {
                if (c.getIntValue("couponId") == r.qi("couponId", 0)) {
                    JSONObject w = (JSONObject) c.clone();
                    w.put("imageUrl", img(c.getString("imageUrl"), 240, 160));
                    w.put("status", hasCoupon(st, st.user(r), c.getIntValue("couponId")) ? 0 : 4);
                    return w;
                }
            }
            throw new StubServer.ApiError(404, "优惠券不存在");
        });

        // 收货地址
        s.on("GET", "/user/receiveAddress/info", r -> {
            JSONObject a = st.user(r).getJSONObject("address");
            return a != null ? a : obj("name", "", "phone", "", "address", "", "sourceType", 0);
        });
        s.on("POST", "/user/receiveAddress/update", r -> {
            if (r.body.getString("name") == null || r.body.getString("address") == null) {
                throw new StubServer.ApiError(402, "请填写收货人和地址");
            }
            st.user(r).put("address", obj("name", r.body.getString("name"), "phone", r.body.getString("phone"),
                    "address", r.body.getString("address"), "sourceType", r.body.getIntValue("sourceType")));
            return "";
        });
    }

    static List<JSONObject> vipCoupons(Store st) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : st.seed.getJSONArray("coupons")) {
            if (((JSONObject) o).getIntValue("couponWay") == 6) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    static boolean hasCoupon(Store st, JSONObject u, int couponId) {
        for (Object o : st.seed.getJSONArray("userCoupons")) {
            JSONObject c = (JSONObject) o;
            if (c.getIntValue("userId") == u.getIntValue("userId") && c.getIntValue("couponId") == couponId) {
                return true;
            }
        }
        return false;
    }

    static boolean isVip(JSONObject u) {
        return Store.time(u.getString("vipEnd")) > System.currentTimeMillis();
    }

    static void addVipDays(JSONObject u, int days) {
        long from = Math.max(System.currentTimeMillis(), Store.time(u.getString("vipEnd")));
        if (!isVip(u)) {
            u.put("vipStart", Store.now());
        }
        u.put("vipEnd", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(from + days * 86400000L)));
    }

    /** VipTaskItem status: 1 to do, 2 done and its award waiting, 3 award taken. */
    static int taskStatus(JSONObject u, JSONObject t) {
        if (Pay.list(u, "vipTasksDone").contains(t.getIntValue("conditionType"))) {
            return 3;
        }
        int c = t.getIntValue("conditionType");
        boolean met = c == 1 ? u.getIntValue("rechargedVip") == 1 : c == 2 ? u.getString("phone") != null
                : u.getJSONArray("tags") != null && !u.getJSONArray("tags").isEmpty();
        return met ? 2 : 1;
    }

    /** The VIP books: as VipBook (VIPBookActivity, UserApiService) or as store books (VipRecommendActivity). */
    static JSONArray vipBooks(Store st, StubServer.Req r, boolean asStoreBooks) {
        List<JSONObject> all = new ArrayList<>();
        int id = 0;
        for (JSONObject b : st.books.values()) {
            id++;
            if (b.getIntValue("vip") == 1) {
                all.add(asStoreBooks ? obj("bookGuid", b.getString("guid"), "bookName", b.getString("name"), "bookIconUrl", img(b.getString("cover"), 240, 320),
                        "bookDesc", b.getString("desc"), "bookType", b.getString("type"), "bookSize", b.getLongValue("size"), "bookFileList", "",
                        "bookLockedPage", "", "bookPrice", b.getIntValue("price"), "bookUnlockType", b.getIntValue("price") > 0 ? 1 : 0, "vipFlag", 1,
                        "createDate", b.getString("created"), "updateDate", b.getString("updated"), "pressName", b.getString("press"))
                        : obj("bookId", id, "bookGuid", b.getString("guid"), "bookName", b.getString("name"), "bookDesc", b.getString("desc"),
                        "bookIconUrl", img(b.getString("cover"), 240, 320)));
            }
        }
        return Store.page(all, Math.max(1, r.qi("pageNo", 1)), Math.max(1, r.qi("pageSize", 20)));
    }
}
