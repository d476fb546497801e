// Stand-in for the back end's account, coin, sign-in, task and VIP calls.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syviria.oldapp.dreambook.constant.URLS;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

import static server.Store.obj;

/**
 * Sign-in by phone code: the code is made and kept here and, since no SMS can be sent, printed to
 * stdout only; a checked code lets QUICK_LOGIN_URL sign that phone in once within ten minutes.
 */
class Accounts {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final long CODE_LIFE = 5 * 60000L, CHECKED_LIFE = 10 * 60000L;

    static void routes(StubServer s) {
        final Store st = s.store;
        s.on("GET", "/user/account/temp/id", r -> obj("userId", st.newUser(st.nextUserId++, null).getIntValue("userId")));
        s.on("GET", URLS.SEND_NETEASE_CODE, r -> {
            String phone = phone(r.q("phone"));
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            st.codes.put(phone, new Object[]{code, System.currentTimeMillis() + CODE_LIFE});
            System.out.println("[sms] code for " + phone + ": " + code);
            return null;
        });
        s.on("GET", URLS.CHECK_NETEASE_CODE, r -> {
            String phone = phone(r.q("phone"));
            Object[] sent = st.codes.get(phone);
            if (sent == null || (Long) sent[1] < System.currentTimeMillis() || !sent[0].equals(r.q("code"))) {
                throw new StubServer.ApiError(208005, "验证码错误");
            }
            st.codes.remove(phone);
            st.verified.put(phone, System.currentTimeMillis() + CHECKED_LIFE);
            return null;
        });
        s.on("POST", URLS.QUICK_LOGIN_URL, r -> {
            String phone = phone(r.body.getString("mobile"));
            Long until = st.verified.remove(phone);
            if (until == null || until < System.currentTimeMillis()) {
                throw new StubServer.ApiError(208006, "请先获取并验证手机验证码");
            }
            JSONObject u = st.userByPhone(phone);
            if (u != null) {
                return login(u, true);
            }
            // a visitor signing in with a new phone keeps what it set as that account
            JSONObject visitor = r.uid() > 0 ? st.user(r) : null;
            if (visitor != null && visitor.getBooleanValue("temp")) {
                visitor.put("phone", phone);
                visitor.put("nickName", "用户" + phone.substring(7));
                return login(visitor, false);
            }
            return login(st.newUser(st.nextUserId++, phone), false);
        });
        s.on("POST", "/user/login/mobile", r -> {
            JSONObject u = st.userByPhone(phone(r.body.getString("mobile")));
            String pwd = r.body.getString("pwd");
            if (u == null || pwd == null || u.getString("pwdHash") == null || !u.getString("pwdHash").equals(Store.hash(pwd))) {
                throw new StubServer.ApiError(208003, "账号或密码错误");
            }
            return login(u, true);
        });
        s.on("POST", URLS.FIRST_LOGIN, r -> {
            JSONObject u = named(st, r);
            if (!u.getBooleanValue("registerCoins")) {
                u.put("registerCoins", true);
                u.put("mxb", u.getIntValue("mxb") + st.seed.getJSONObject("giftCoins").getIntValue("register"));
            }
            return null;
        });
        s.on("POST", URLS.BIND_DEVICE, r -> {
            JSONObject u = named(st, r);
            u.put("deviceId", r.body.getString("deviceId"));
            return null;
        });
        s.on("GET", URLS.GET_USER_INFO_NEW, r -> info(st.user(r)));
        s.on("POST", URLS.SAVE_AGE, r -> {
            String age = r.body.getString("age");
            if (age == null || !age.matches("\\d{1,2}")) {
                throw new StubServer.ApiError(402, "年龄不正确");
            }
            st.user(r).put("age", age);
            return obj("age", age);
        });
        s.on("GET", URLS.GET_GIFT_COIN_NUM, r -> st.seed.getJSONObject("giftCoins"));
        s.on("GET", URLS.USER_URL + "/mxb/all", r -> obj("userMxb", st.user(r).getIntValue("mxb")));
        s.on("POST", URLS.GET_REST_MXB, r -> {
            JSONObject u = st.user(r);
            u.put("mxb", u.getIntValue("mxb") + Math.max(0, r.body.getIntValue("coin")));
            return null;
        });
        s.on("GET", URLS.MYCOIN_READ, r -> {
            int read = st.user(r).getIntValue("readCoins");
            return obj("coinNum", read, "ratio", Math.min(99, read / 30));
        });
        s.on("POST", URLS.BASIC_URL + "/core/my/coin/read/add", r -> {
            JSONObject u = st.user(r);
            u.put("readCoins", u.getIntValue("readCoins") + Math.max(0, r.body.getIntValue("mxb")));
            return null;
        });
        s.on("GET", URLS.GIVE_MXB, r -> {
            JSONObject u = st.user(r);
            JSONArray gifts = u.getJSONArray("gifts");
            if (gifts.isEmpty()) {
                throw new StubServer.ApiError(404, "没有赠送的梦想币");
            }
            JSONArray given = new JSONArray(gifts);
            for (Object g : given) {
                u.put("mxb", u.getIntValue("mxb") + ((JSONObject) g).getIntValue("coinNum"));
            }
            u.put("gifts", new JSONArray());
            return given;
        });
        s.on("GET", URLS.NEW_SING_IN, r -> {
            JSONObject u = st.user(r);
            return obj("hasSigned", Store.day(0).equals(u.getString("lastSign")), "coinNum", nextSignCoin(st, u),
                    "signDayNum", streak(u), "signRules", signRules(st, u), "noticeImage", "");
        });
        s.on("GET", URLS.GET_SING_DAYS, r -> {
            JSONObject u = st.user(r);
            return obj("signState", Store.day(0).equals(u.getString("lastSign")), "signDays", String.valueOf(streak(u)),
                    "CoinNum", String.valueOf(nextSignCoin(st, u)));
        });
        s.on("POST", URLS.SIGN, r -> {
            JSONObject u = st.user(r);
            if (Store.day(0).equals(u.getString("lastSign"))) {
                throw new StubServer.ApiError(203002, "今天已经签到过了");
            }
            int coin = nextSignCoin(st, u);
            u.put("signDays", streak(u) + 1);
            u.put("lastSign", Store.day(0));
            u.put("mxb", u.getIntValue("mxb") + coin);
            return obj("type", 1, "num", coin, "awardName", "梦想币");
        });
        s.on("GET", "/coin/tasks", r -> tasks(st, st.user(r)));
        s.on("POST", "/coin/tasks/receive/award", r -> {
            JSONObject u = st.user(r);
            for (Object o : st.seed.getJSONArray("tasks")) {
                JSONObject t = (JSONObject) o;
                if (t.getIntValue("conditionType") == r.body.getIntValue("conditionType")) {
                    if (done(u, t) || !met(u, t)) {
                        throw new StubServer.ApiError(203009, done(u, t) ? "奖励已领取" : "任务未完成");
                    }
                    u.put("award" + taskKey(t), true);
                    u.put("mxb", u.getIntValue("mxb") + t.getIntValue("awardNum"));
                }
            }
            return tasks(st, u);
        });
        // 邀请奖励: an invited phone that has signed up earns its award once, and so does its inviter
        s.on("POST", URLS.INVITE_CHECK_MONEY, r -> {
            JSONObject u = st.user(r);
            for (Object o : st.seed.getJSONArray("invitations")) {
                JSONObject inv = (JSONObject) o;
                JSONObject inviter = st.users.get(inv.getIntValue("inviterId")), invitee = st.userByPhone(inv.getString("phone"));
                if (invitee == null || inviter == null) {
                    continue;
                }
                boolean asInvitee = invitee == u && !inv.getBooleanValue("inviteeAwarded");
                boolean asInviter = inviter == u && !inv.getBooleanValue("inviterAwarded");
                if (asInvitee || asInviter) {
                    inv.put(asInvitee ? "inviteeAwarded" : "inviterAwarded", true);
                    int award = inv.getIntValue(asInvitee ? "inviteeAward" : "inviterAward");
                    u.put("mxb", u.getIntValue("mxb") + award);
                    return obj("hasAward", true, "userType", asInvitee ? 2 : 1, "awardType", 1, "awardPrice", award,
                            "inviterName", (asInvitee ? inviter : invitee).getString("nickName"));
                }
            }
            return obj("hasAward", false);
        });
        s.on("GET", URLS.VIP_GET_PRESENT, r -> {
            JSONObject u = st.user(r);
            int days = u.getIntValue("presentDays");
            if (days <= 0) {
                throw new StubServer.ApiError(404, "没有可领取的会员天数");
            }
            long from = Math.max(System.currentTimeMillis(), Store.time(u.getString("vipEnd")));
            String end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(from + days * 86400000L));
            if (Store.time(u.getString("vipEnd")) < System.currentTimeMillis()) {
                u.put("vipStart", Store.now());
            }
            u.put("vipEnd", end);
            u.put("presentDays", 0);
            Pay.list(u, "vipRecords").add(obj("typeName", "赠送会员", "createDate", Store.now(), "days", String.valueOf(days)));
            return end.substring(0, 10);
        });
        for (String ack : new String[]{URLS.STATISTIC_INSTALL, URLS.FIRST_INSTALL, URLS.LOGIN_LOG, URLS.POLICY_SAVE}) {
            s.on("POST", ack, r -> null);
        }
    }

    /** The user the body names: sign-in sends these before the new user's key is in use. */
    private static JSONObject named(Store st, StubServer.Req r) {
        JSONObject u = st.users.get(r.body.getIntValue("userId"));
        return u != null ? u : st.user(r);
    }

    private static String phone(String p) {
        if (p == null || !p.trim().matches("1\\d{10}")) {
            throw new StubServer.ApiError(402, "手机号格式不正确");
        }
        return p.trim();
    }

    /** The answer of a sign-in (MobileQuickLoginActivity.onUserData). */
    static JSONObject login(JSONObject u, boolean exists) {
        JSONObject o = obj("userId", u.getIntValue("userId"), "userNickName", u.getString("nickName"),
                "userIcon", Store.img(u.getString("icon"), 200, 200), "userSex", u.getIntValue("sex"), "userGrade", u.getIntValue("grade"),
                "userMobile", u.getString("phone"), "isBindPhone", u.getString("phone") == null ? 0 : 1, "userEmail", u.getString("email"),
                "userAuthority", 0, "userPressIds", "", "isExists", exists ? "1" : "0");
        putAge(o, u);
        u.put("temp", false);
        return o;
    }

    private static void putAge(JSONObject o, JSONObject u) {
        String age = u.getString("age");
        if (age != null && !age.isEmpty()) {
            o.put("age", Integer.parseInt(age));
        }
    }

    /** /user/info: read by BookMyFragment (Volley) and into com.syviria.user UserInfo (Retrofit). */
    static JSONObject info(JSONObject u) {
        long end = Store.time(u.getString("vipEnd"));
        boolean vip = end > System.currentTimeMillis();
        JSONObject o = obj("userId", u.getIntValue("userId"), "userID", u.getIntValue("userId"), "userNickName", u.getString("nickName"),
                "userIcon", Store.img(u.getString("icon"), 200, 200), "auditStatus", 1, "userSex", u.getIntValue("sex"),
                "userGrade", u.getIntValue("grade"), "userPhone", u.getString("phone"), "userEmail", u.getString("email"),
                "userMXZ", u.getIntValue("mxz"), "couponNum", u.getIntValue("couponNum"), "userAuthority", 0, "userPressIds", "",
                "vipFlag", vip ? 1 : 0, "hasPresent", u.getIntValue("presentDays") > 0 ? 1 : 0, "presentDays", u.getIntValue("presentDays"),
                "isRechargeVip", u.getIntValue("rechargedVip"), "isExistAddress", 0, "isMxzDiscount", 0, "orgId", 0);
        if (vip) {
            o.put("startDate", u.getString("vipStart"));
            o.put("endDate", u.getString("vipEnd"));
            o.put("vipEndDays", (int) ((end - System.currentTimeMillis()) / 86400000L));
        }
        putAge(o, u);
        return o;
    }

    /** The week's SignModel list (SignInNewDialog parses it from the signRules text). */
    private static String signRules(Store st, JSONObject u) {
        JSONArray rules = new JSONArray();
        JSONArray coins = st.seed.getJSONArray("signCoins");
        for (int i = 0; i < coins.size(); i++) {
            rules.add(obj("signDay", i + 1, "coinNum", coins.getIntValue(i), "vipFlag", 0, "type", 1, "awardName", coins.getIntValue(i) + "梦想币",
                    "awardImage", "", "noSignAwardImage", "", "isHasAward", i < streak(u) ? 1 : 0));
        }
        return rules.toJSONString();
    }

    /** Days signed in a row up to yesterday or today; 0 once a day was missed. */
    private static int streak(JSONObject u) {
        String last = u.getString("lastSign");
        return Store.day(0).equals(last) || Store.day(-1).equals(last) ? u.getIntValue("signDays") : 0;
    }

    private static int nextSignCoin(Store st, JSONObject u) {
        JSONArray coins = st.seed.getJSONArray("signCoins");
        int n = Store.day(0).equals(u.getString("lastSign")) ? streak(u) - 1 : streak(u);
        return coins.getIntValue(Math.max(0, Math.min(n, coins.size() - 1)));
    }

    private static String taskKey(JSONObject t) {
        return t.getIntValue("taskId") + (t.getBooleanValue("daily") ? "@" + Store.day(0) : "");
    }

    private static boolean done(JSONObject u, JSONObject t) {
        return u.getBooleanValue("award" + taskKey(t));
    }

    /** Whether the server can tell the task is done: the age task once an age is set (the daily ones it cannot). */
    private static boolean met(JSONObject u, JSONObject t) {
        return t.getIntValue("conditionType") == 3 && u.getString("age") != null && !u.getString("age").isEmpty();
    }

    /** TaskList (DreamMoneyActivity): status 1 to do, 2 done and its award waiting, 3 award received (today's, for a daily one). */
    private static JSONObject tasks(Store st, JSONObject u) {
        JSONArray fresh = new JSONArray(), daily = new JSONArray();
        int completed = 0;
        for (Object o : st.seed.getJSONArray("tasks")) {
            JSONObject t = (JSONObject) o;
            boolean done = done(u, t);
            completed += done ? 1 : 0;
            (t.getBooleanValue("daily") ? daily : fresh).add(obj("taskId", t.getIntValue("taskId"), "name", t.getString("name"),
                    "image", Store.img(t.getString("image"), 96, 96), "conditionType", t.getIntValue("conditionType"),
                    "status", done ? 3 : met(u, t) ? 2 : 1, "awardNum", t.getIntValue("awardNum")));
        }
        return obj("completionTaskNum", completed, "newTaskList", fresh, "dailyTaskList", daily);
    }
}
