// Stand-in for the back end's buying calls: purchase modes, buying books and zones with coins (mxb) or diamonds (mxz), coupons, coin/diamond exchange and pay orders (created, never paid).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syviria.collection.util.Cryption;
import com.syviria.oldapp.dreambook.constant.URLS;

import java.util.ArrayList;
import java.util.List;

import static server.Store.obj;

/**
 * A book's price type 1 is coins, 2 diamonds; "mode" in a seed book overrides its purchase mode
 * (activity, activation code). A bought book goes into the user's "purchased" list, each payment
 * into "records"; a user coupon (seed "userCoupons") is used once.
 */
class Pay {
    static void routes(StubServer s) {
        final Store st = s.store;
        for (Object o : st.seed.getJSONArray("payBooks")) {
            JSONObject b = (JSONObject) o;
            st.books.put(b.getString("guid"), b);
        }
        s.on("GET", URLS.GET_BOOK_PURCHASE_MODE + "{guid}", r -> mode(st, st.book(r.p("guid")), r.uid() > 0 ? st.user(r) : null));
        s.on("POST", URLS.PURCHASE_BOOK, r -> {
            JSONObject u = st.user(r), b = st.book(r.body.getString("bookGuid"));
            if (!owns(u, b.getString("guid"))) {
                JSONObject m = mode(st, b, u);
                boolean sale = m.getIntValue("activityId") > 0 && m.getIntValue("activityType") == 0;
                if (!m.getBooleanValue("payMoney") && m.getBooleanValue("payActivationCode")) {
                    throw new StubServer.ApiError(203010, "请使用激活码解锁");
                }
                int price = m.getBooleanValue("payMoney") ? (sale ? m.getIntValue("discountPrice") : m.getIntValue("normalPrice")) : 0;
                int type = sale ? m.getIntValue("discountPriceType") : m.getIntValue("normalPriceType");
                pay(st, u, price, type, r.body.getIntValue("couponId"), b.getString("name"));
                list(u, "purchased").add(b.getString("guid"));
            }
            return null;
        });
        // 激活码: each code unlocks its books, for as many users as it has uses
        s.on("POST", URLS.ACTIVATE_BOOK, r -> {
            JSONObject u = st.user(r), b = st.book(r.body.getString("bookGuid"));
            for (Object o : st.seed.getJSONArray("activationCodes")) {
                JSONObject c = (JSONObject) o;
                if (c.getString("code").equalsIgnoreCase(String.valueOf(r.body.getString("code")).trim())) {
                    if (!c.getJSONArray("books").contains(b.getString("guid"))) {
                        throw new StubServer.ApiError(201007, "激活码与绘本不匹配");
                    }
                    JSONArray users = list(c, "usedBy");
                    if (!users.contains(u.getIntValue("userId")) && users.size() >= c.getIntValue("uses")) {
                        throw new StubServer.ApiError(201008, "激活码已被使用");
                    }
                    if (!users.contains(u.getIntValue("userId"))) {
                        users.add(u.getIntValue("userId"));
                    }
                    JSONArray unlocked = new JSONArray();
                    for (Object g : c.getJSONArray("books")) {
                        if (!owns(u, (String) g)) {
                            list(u, "purchased").add(g);
                        }
                        unlocked.add(obj("bookGuid", g, "bookName", st.book((String) g).getString("name")));
                    }
                    return obj("unlockBooksList", unlocked);
                }
            }
            throw new StubServer.ApiError(201006, "激活码不存在");
        });
        s.on("GET", URLS.USER_COUPON_LIST, r -> {
            JSONObject u = st.user(r);
            boolean available = !"false".equals(r.q("available"));
            int condition = r.qi("conditionNum", -1);
            List<JSONObject> list = new ArrayList<>();
            for (Object o : st.seed.getJSONArray("userCoupons")) {
                JSONObject uc = (JSONObject) o;
                if (uc.getIntValue("userId") == u.getIntValue("userId") && usable(uc) == available) {
                    JSONObject c = coupon(st, uc);
                    boolean way = r.q("couponWay") == null || c.getIntValue("couponWay") == r.qi("couponWay", 0);
                    if (way && (!available || r.qi("availableType", 0) == 0 || condition < 0 || c.getIntValue("conditionNum") <= condition)) {
                        list.add(c);
                    }
                }
            }
            return Store.page(list, Math.max(1, r.qi("pageNo", 1)), Math.max(1, r.qi("pageSize", 20)));
        });
        // a zone's coupons: the kinds whose zoneIds name it, isGet 1 for a kind the user has taken
        s.on("GET", URLS.ZONE_COUPON_LIST, r -> {
            String zone = String.valueOf(r.qi("zoneId", 0));
            if ("0".equals(zone)) {
                throw new StubServer.ApiError(402, "缺少专区");
            }
            JSONObject u = r.uid() > 0 ? st.user(r) : null;
            JSONArray list = new JSONArray();
            for (JSONObject c : BookCity.zoneCoupons(st, zone)) {
                JSONObject m = (JSONObject) c.clone();
                m.put("isGet", u != null && Vip.hasCoupon(st, u, c.getIntValue("couponId")) ? 1 : 0);
                list.add(m);
            }
            return list;
        });
        s.on("POST", URLS.USER_COUPON_ADD, r -> {
            JSONObject u = st.user(r);
            JSONArray got = new JSONArray();
            got.add(addCoupon(st, u, r.body.getIntValue("couponId")));
            return obj("hasNextPage", false, "list", got);
        });
        s.on("GET", URLS.EXPIRING_COUPONNUM, r -> {
            JSONObject u = st.user(r);
            int n = 0;
            for (Object o : st.seed.getJSONArray("userCoupons")) {
                JSONObject uc = (JSONObject) o;
                long left = Store.time(uc.getString("endDate")) - System.currentTimeMillis();
                n += uc.getIntValue("userId") == u.getIntValue("userId") && usable(uc) && left < 3 * 86400000L ? 1 : 0;
            }
            return String.valueOf(n);
        });
        s.on("GET", URLS.COIN_MXZ_LIST, r -> st.seed.getJSONArray("mxzToMxb"));
        s.on("POST", URLS.COIN_CHANGE_MXZ_LIST, r -> {
            JSONObject u = st.user(r);
            for (Object o : st.seed.getJSONArray("mxzToMxb")) {
                JSONObject e = (JSONObject) o;
                if (e.getIntValue("listID") == r.body.getIntValue("listID")) {
                    if (u.getIntValue("mxz") < e.getIntValue("MXZNumber")) {
                        throw new StubServer.ApiError(203003, "梦想钻不足");
                    }
                    u.put("mxz", u.getIntValue("mxz") - e.getIntValue("MXZNumber"));
                    u.put("mxb", u.getIntValue("mxb") + e.getIntValue("MXBNumber"));
                    record(u, "兑换梦想币", -e.getIntValue("MXZNumber"), 2);
                    return obj("userMXBNumber", u.getIntValue("mxb"), "userMXZNumber", u.getIntValue("mxz"));
                }
            }
            throw new StubServer.ApiError(404, "兑换项不存在");
        });
        // the id is Base64 of Cryption, sent unescaped: a '/' in it splits the path
        for (String id : new String[]{"{a}", "{a}/{b}", "{a}/{b}/{c}"}) {
            s.on("GET", URLS.GET_USER_INFO + id, r -> Accounts.info(st.user(r)));
        }
        // 专区 (zones): bought with the balance of the zone's price type
        s.on("POST", URLS.PURCHASE_ZONE, r -> {
            JSONObject u = st.user(r), z = zone(st, r.body.getIntValue("zoneId"));
            if (list(u, "zones").contains(z.getIntValue("zoneId"))) {
                throw new StubServer.ApiError(203006, "已购买过该专区");
            }
            pay(st, u, z.getIntValue("price"), z.getIntValue("priceType"), r.body.getIntValue("couponId"), z.getString("name"));
            list(u, "zones").add(z.getIntValue("zoneId"));
            for (Object g : z.getJSONArray("books")) {
                if (!owns(u, (String) g)) {
                    list(u, "purchased").add(g);
                }
            }
            list(u, "zoneRecords").add(0, obj("zoneId", z.getIntValue("zoneId"), "zoneName", z.getString("name"),
                    "cover", Store.img(z.getString("cover"), 320, 200), "coinNum", z.getIntValue("price"), "coinType", z.getIntValue("priceType"),
                    "createDate", Store.now(), "updateDate", Store.now(), "delFlag", 0, "updateNum", 0));
            return null;
        });
        // 专区套装: the zones of a suit sold together; zones the user has are taken off its price
        s.on("GET", "/core/home/recommend/suit/detail", r -> {
            JSONObject u = st.user(r), suit = suit(st, r.qi("suitId", 0));
            JSONArray zones = new JSONArray();
            for (Object id : suit.getJSONArray("zones")) {
                JSONObject z = zone(st, (Integer) id);
                zones.add(obj("isPurchase", list(u, "zones").contains(z.getIntValue("zoneId")) ? 1 : 0, "zoneId", z.getIntValue("zoneId"),
                        "zoneImage", Store.img(z.getString("cover"), 320, 200), "zoneName", z.getString("name"), "zonePrice", z.getIntValue("price")));
            }
            int page = Math.max(1, r.qi("page", 1)), size = Math.max(1, r.qi("pageSize", 10));
            int owned = ownedValue(st, u, suit);
            return obj("suitId", suit.getIntValue("suitId"), "desc", suit.getString("desc"), "isPurchase", owned(st, u, suit) ? 1 : 0,
                    "suitPrice", Math.max(0, suit.getIntValue("price") - owned), "alreadyDiscountPrice", owned,
                    "list", obj("total", zones.size(), "pages", (zones.size() + size - 1) / size, "list", Store.page(zones, page, size)));
        });
        s.on("POST", "/core/zone/suit/purchases", r -> {
            JSONObject u = st.user(r), suit = suit(st, r.body.getIntValue("suitId"));
            if (owned(st, u, suit)) {
                throw new StubServer.ApiError(203006, "已购买过该套装");
            }
            int due = Math.max(0, suit.getIntValue("price") - ownedValue(st, u, suit));
            pay(st, u, due, 2, 0, suit.getString("name"));
            for (Object id : suit.getJSONArray("zones")) {
                JSONObject z = zone(st, (Integer) id);
                if (list(u, "zones").contains(z.getIntValue("zoneId"))) {
                    continue;
                }
                list(u, "zones").add(z.getIntValue("zoneId"));
                for (Object g : z.getJSONArray("books")) {
                    if (!owns(u, (String) g)) {
                        list(u, "purchased").add(g);
                    }
                }
                list(u, "zoneRecords").add(0, obj("zoneId", z.getIntValue("zoneId"), "zoneName", z.getString("name"),
                        "cover", Store.img(z.getString("cover"), 320, 200), "coinNum", z.getIntValue("price"), "coinType", 2,
                        "createDate", Store.now(), "updateDate", Store.now(), "delFlag", 0, "updateNum", 0));
            }
            return obj("suitId", suit.getIntValue("suitId"), "isPurchase", 1, "suitPrice", 0, "alreadyDiscountPrice", 0, "desc", suit.getString("desc"));
        });
        s.on("GET", URLS.GET_SPECIAL_ZONE_PURCHASE_RECORD, r -> {
            JSONArray all = list(st.user(r), "zoneRecords");
            int page = Math.max(1, r.qi("page", 1)), size = Math.max(1, r.qi("rows", 10));
            return obj("hasNextPage", page * size < all.size(), "nextPage", page + 1, "list", Store.page(all, page, size));
        });

        // 充值 (top-up): orders are created here and stay unpaid, since no payment service answers
        s.on("GET", URLS.COIN_XMZ_LIST, r -> {
            JSONObject list = (JSONObject) st.seed.getJSONObject("diamondPrices").clone();
            JSONArray prices = new JSONArray();
            for (Object o : list.getJSONArray("priceList")) {
                JSONObject p = (JSONObject) ((JSONObject) o).clone();
                p.put("iconURL", Store.img(p.getString("iconURL"), 96, 96));
                prices.add(p);
            }
            list.put("priceList", prices);
            return list;
        });
        // The orderSign here holds only out_trade_no with the local order number. The Alipay app
        // SDK expects a full signed order string that includes app_id, biz_content and sign, so a
        // payment cannot start from this value.
        s.on("GET", URLS.COIN_ALIPAY_ORDER, r -> obj("orderSign", "out_trade_no=" + order(st, r, "alipay").getString("orderNo")));
        s.on("GET", URLS.MXZ_RODER_NUM, r -> {
            String no = order(st, r, "wechat").getString("orderNo");
            // In this stub appid, partnerid and sign are empty, and prepayid is just the local
            // order number. WeChat Pay's app SDK needs the merchant's ids, a prepay id issued by
            // WeChat and a valid signature before it opens a payment.
            return obj("appid", "", "partnerid", "", "prepayid", no, "packageInfo", "Sign=WXPay", "noncestr", no, "timestamp",
                    String.valueOf(System.currentTimeMillis() / 1000), "sign", "", "orderNo", no);
        });
        s.on("GET", URLS.QQ_PAT_ORDER, r -> {
            String no = order(st, r, "qq").getString("orderNo");
            return obj("orderNo", no, "tokenId", no, "nonce", no, "bargainorId", "", "sign", "", "signType", "HMAC-SHA1");
        });
        s.on("POST", URLS.USER_COUPON_PRESENT, r -> {
            JSONObject o = findOrder(st, st.user(r), r.body.getString("orderNo"));
            if (!"paid".equals(o.getString("status"))) {
                throw new StubServer.ApiError(203007, "订单未支付");
            }
            return null;
        });
        s.on("GET", URLS.FIRST_CHARGE_INFO, r -> {
            JSONObject f = (JSONObject) st.seed.getJSONObject("firstCharge").clone();
            f.put("image", Store.img(f.getString("image"), 750, 400));
            f.put("isPurchase", 0);
            f.put("endDate", Store.day(7) + " 00:00:00");
            return f;
        });
        s.on("GET", URLS.GET_COIN_WAY.replace("?userId=", ""), r -> {
            JSONObject u = st.user(r);
            JSONArray ways = new JSONArray();
            for (Object o : st.seed.getJSONArray("coinWays")) {
                JSONObject w = (JSONObject) ((JSONObject) o).clone();
                boolean signed = w.getIntValue("wayNo") == 10 && Store.day(0).equals(u.getString("lastSign"));
                w.put("limtTimes", signed ? w.getIntValue("userLimt") : 0);
                ways.add(w);
            }
            return obj("CoinWay", ways);
        });
    }

    static boolean owns(JSONObject u, String guid) {
        JSONArray bought = u.getJSONArray("purchased");
        return bought != null && bought.contains(guid);
    }

    /** The purchase mode of a book (BookPurchaseModeUtils, BookDetailActivity); a bought book is free to its owner. */
    static JSONObject mode(Store st, JSONObject b, JSONObject u) {
        int price = b.getIntValue("price");
        JSONObject m = obj("bookGuid", b.getString("guid"), "unlockType", 0, "activityId", 0, "activityType", 0,
                "payMoney", price > 0, "payActivationCode", false, "activationType", -1, "normalPrice", price,
                "normalPriceType", b.getIntValue("priceType"), "discountPrice", price, "discountPriceType", b.getIntValue("priceType"),
                "sysTime", Store.now(), "endTime", Store.day(7) + " 00:00:00");
        if (b.getJSONObject("mode") != null) {
            m.putAll(b.getJSONObject("mode"));
        }
        if (m.getIntValue("activityType") == 1 || (u != null && owns(u, b.getString("guid")))) {
            m.put("payMoney", false);
            m.put("payActivationCode", false);
            m.put("activityId", u != null && owns(u, b.getString("guid")) ? 0 : m.getIntValue("activityId"));
        }
        return m;
    }

    /** Takes price (less the coupon) from the balance of the type: 1 coins, 2 diamonds. */
    static void pay(Store st, JSONObject u, int price, int type, int couponId, String what) {
        JSONObject uc = null;
        if (couponId > 0) {
            for (Object o : st.seed.getJSONArray("userCoupons")) {
                JSONObject c = (JSONObject) o;
                if (c.getIntValue("id") == couponId && c.getIntValue("userId") == u.getIntValue("userId")) {
                    uc = c;
                }
            }
            if (uc == null || !usable(uc) || coupon(st, uc).getIntValue("conditionNum") > price) {
                throw new StubServer.ApiError(203004, "优惠券不可用");
            }
        }
        int due = Math.max(0, price - (uc == null ? 0 : coupon(st, uc).getIntValue("coinNum")));
        String field = type == 1 ? "mxb" : "mxz";
        if (u.getIntValue(field) < due) {
            throw new StubServer.ApiError(203003, type == 1 ? "梦想币不足" : "梦想钻不足");
        }
        u.put(field, u.getIntValue(field) - due);
        if (uc != null) {
            uc.put("status", 1);
            u.put("couponNum", Math.max(0, u.getIntValue("couponNum") - 1));
        }
        record(u, what, -due, type);
    }

    static void record(JSONObject u, String what, int amount, int type) {
        list(u, "records").add(obj("name", what, "num", amount, "coinType", type, "createDate", Store.now()));
    }

    /** A list the user's record gets when first used. */
    static JSONArray list(JSONObject u, String name) {
        if (u.getJSONArray(name) == null) {
            u.put(name, new JSONArray());
        }
        return u.getJSONArray(name);
    }

    static boolean usable(JSONObject uc) {
        return uc.getIntValue("status") == 0 && Store.time(uc.getString("endDate")) > System.currentTimeMillis();
    }

    /** CouponModel: id is the user's coupon, couponId the kind. */
    static JSONObject coupon(Store st, JSONObject uc) {
        for (Object o : st.seed.getJSONArray("coupons")) {
            JSONObject c = (JSONObject) o;
            if (c.getIntValue("couponId") == uc.getIntValue("couponId")) {
                JSONObject m = (JSONObject) c.clone();
                m.put("id", uc.getIntValue("id"));
                m.put("status", uc.getIntValue("status"));
                m.put("effectiveStartDate", uc.getString("startDate"));
                m.put("effectiveEndDate", uc.getString("endDate"));
                m.put("isUsable", usable(uc) ? 1 : 0);
                return m;
            }
        }
        throw new StubServer.ApiError(404, "优惠券不存在");
    }

    /** Gives the user one coupon of a kind, once per kind. */
    static JSONObject addCoupon(Store st, JSONObject u, int couponId) {
        JSONArray all = st.seed.getJSONArray("userCoupons");
        for (Object o : all) {
            JSONObject c = (JSONObject) o;
            if (c.getIntValue("userId") == u.getIntValue("userId") && c.getIntValue("couponId") == couponId) {
                throw new StubServer.ApiError(203005, "已领取过该优惠券");
            }
        }
        JSONObject kind = null;
        for (Object o : st.seed.getJSONArray("coupons")) {
            kind = ((JSONObject) o).getIntValue("couponId") == couponId ? (JSONObject) o : kind;
        }
        if (kind == null) {
            throw new StubServer.ApiError(404, "优惠券不存在");
        }
        if (kind.getIntValue("couponWay") == 6 && !Vip.isVip(u)) {
            throw new StubServer.ApiError(203008, "仅限会员领取");
        }
        JSONObject uc = obj("id", 500 + all.size() + 1, "userId", u.getIntValue("userId"), "couponId", couponId, "status", 0,
                "startDate", Store.now(), "endDate", Store.day(kind.getIntValue("effectiveDays")) + " 23:59:59");
        all.add(uc);
        u.put("couponNum", u.getIntValue("couponNum") + 1);
        return coupon(st, uc);
    }

    static JSONObject suit(Store st, int id) {
        for (Object o : st.seed.getJSONArray("suits")) {
            if (((JSONObject) o).getIntValue("suitId") == id) {
                return (JSONObject) o;
            }
        }
        throw new StubServer.ApiError(404, "套装不存在");
    }

    /** The price of the suit's zones that the user has already. */
    private static int ownedValue(Store st, JSONObject u, JSONObject suit) {
        int sum = 0;
        for (Object id : suit.getJSONArray("zones")) {
            sum += list(u, "zones").contains(id) ? zone(st, (Integer) id).getIntValue("price") : 0;
        }
        return sum;
    }

    private static boolean owned(Store st, JSONObject u, JSONObject suit) {
        return list(u, "zones").containsAll(suit.getJSONArray("zones"));
    }

    static JSONObject zone(Store st, int id) {
        for (Object o : st.seed.getJSONArray("zones")) {
            if (((JSONObject) o).getIntValue("zoneId") == id) {
                return (JSONObject) o;
            }
        }
        throw new StubServer.ApiError(404, "专区不存在");
    }

    /** A query value sent as Base64 of Cryption (a '+' arrives as a space). */
    static String dec(StubServer.Req r, String name) {
        String v = r.q(name);
        return v == null || v.isEmpty() ? null : Cryption.decryption(v.replace(' ', '+'));
    }

    /**
     * An unpaid order: pid is the diamond price list id, or the price when vipDays (VIP) or type
     * (1 first charge, 2 course, 3 lucky bag) is given.
     */
    static JSONObject order(Store st, StubServer.Req r, String channel) {
        JSONObject u = st.user(r);
        String pid = dec(r, "pid"), days = dec(r, "vipDays"), type = dec(r, "type");
        if (pid == null || !pid.matches("\\d+")) {
            throw new StubServer.ApiError(402, "订单参数错误");
        }
        int amount = -1;
        String what = "vip";
        if (days == null && type == null) {
            for (Object o : st.seed.getJSONObject("diamondPrices").getJSONArray("priceList")) {
                JSONObject p = (JSONObject) o;
                amount = p.getIntValue("listId") == Integer.parseInt(pid) ? p.getIntValue("coinPrice") : amount;
            }
            what = "mxz";
        } else if (type != null) {
            amount = Integer.parseInt(pid);
            what = "1".equals(type) ? "firstCharge" : "3".equals(type) ? "luckyBag" : "course";
        } else {
            for (Object o : st.seed.getJSONArray("vipPrices")) {
                JSONObject p = (JSONObject) o;
                amount = p.getIntValue("price") == Integer.parseInt(pid) || p.getIntValue("discountPrice") == Integer.parseInt(pid) ? Integer.parseInt(pid) : amount;
            }
        }
        if (amount < 0) {
            throw new StubServer.ApiError(404, "商品不存在");
        }
        JSONObject o = obj("orderNo", "MX" + System.nanoTime(), "channel", channel, "what", what, "amount", amount,
                "vipDays", days == null ? 0 : Integer.parseInt(days), "status", "unpaid", "createDate", Store.now());
        list(u, "orders").add(o);
        return o;
    }

    static JSONObject findOrder(Store st, JSONObject u, String no) {
        for (Object o : list(u, "orders")) {
            if (((JSONObject) o).getString("orderNo").equals(no)) {
                return (JSONObject) o;
            }
        }
        throw new StubServer.ApiError(404, "订单不存在");
    }
}
