// Stand-in for the back end's account keeping: phone check and registration, passwords, bound phone and third-party accounts, the profile fields, and the legacy school-account (ECNU) SOAP sign-in.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syviria.collection.util.Cryption;
import com.syviria.oldapp.dreambook.constant.URLS;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static server.Store.obj;

/**
 * A phone whose SMS code was checked (Store.verified) may register or get a new password once.
 * Third-party bindings are kept on the user as "binds": {Id, BindType, LgName, NickName}.
 */
class Profile {
    private static final long CHECKED_PWD_LIFE = 10 * 60000L;

    static void routes(StubServer s) {
        final Store st = s.store;
        s.on("POST", URLS.USER_URL + "/check/mobile", r -> obj("isExists", st.userByPhone(phone(r.body.getString("mobile"))) != null ? 1 : 0));
        // e-mail accounts: an existing address answers CODE_EMAIL_EXISTED, as the callers read it
        s.on("GET", URLS.USER_URL + "/check/email", r -> {
            if (userByEmail(st, email(r.q("email"))) != null) {
                throw new StubServer.ApiError(208008, "邮箱已注册");
            }
            return obj("isExists", 0);
        });
        s.on("POST", URLS.USER_URL + "/login/email", r -> {
            JSONObject u = userByEmail(st, email(r.body.getString("email")));
            String pwd = r.body.getString("pwd");
            if (u == null || pwd == null || u.getString("pwdHash") == null || !u.getString("pwdHash").equals(Store.hash(pwd))) {
                throw new StubServer.ApiError(208003, "账号或密码错误");
            }
            return Accounts.login(u, true);
        });
        s.on("POST", URLS.USER_URL + "/register/mobile", r -> {
            String phone = phone(r.body.getString("mobile"));
            if (st.userByPhone(phone) != null) {
                throw new StubServer.ApiError(208001, "手机号已注册");
            }
            verified(st, phone);
            JSONObject u = st.newUser(st.nextUserId++, phone);
            u.put("pwdHash", Store.hash(password(r.body.getString("password"))));
            u.put("nickName", nickName(r.body.getString("nickName")));
            return obj("userId", u.getIntValue("userId"));
        });
        s.on("POST", URLS.USER_URL + "/update/pwd", r -> {
            String phone = phone(r.body.getString("mobile"));
            JSONObject u = st.userByPhone(phone);
            if (u == null) {
                throw new StubServer.ApiError(208004, "手机号未注册");
            }
            if (r.uid() != u.getIntValue("userId")) {
                verified(st, phone);
            }
            u.put("pwdHash", Store.hash(password(r.body.getString("pwd"))));
            return null;
        });
        s.on("POST", URLS.CHECK_PASSWORD, r -> {
            JSONObject u = self(st, r, r.body.getIntValue("userID"));
            String pwd = r.body.getString("userPassword");
            boolean right = pwd != null && Store.hash(pwd).equals(u.getString("pwdHash"));
            u.put("pwdCheckedUntil", right ? System.currentTimeMillis() + CHECKED_PWD_LIFE : 0);
            return obj("isExisted", right ? 1 : 0);
        });
        s.on("POST", URLS.USER_URL + "/update/user/password/id", r -> {
            JSONObject u = self(st, r, r.body.getIntValue("userID"));
            if (u.getLongValue("pwdCheckedUntil") < System.currentTimeMillis()) {
                throw new StubServer.ApiError(208003, "请先验证原密码");
            }
            u.put("pwdHash", Store.hash(password(r.body.getString("userNewPassword"))));
            u.put("pwdCheckedUntil", 0);
            return null;
        });
        s.on("POST", URLS.USER_URL + "/bind/mobile", r -> {
            JSONObject u = self(st, r, r.body.getIntValue("userId"));
            String phone = phone(r.body.getString("mobile"));
            if (st.userByPhone(phone) != null) {
                throw new StubServer.ApiError(404, "该手机号已绑定其他账号");
            }
            verified(st, phone);
            u.put("phone", phone);
            return null;
        });

        // a new phone for the account (its SMS code was checked by the SMS service)
        s.on("POST", URLS.BIND_UPDATE, r -> {
            JSONObject u = self(st, r, r.body.getIntValue("userId"));
            String phone = phone(r.body.getString("mobile"));
            JSONObject other = st.userByPhone(phone);
            if (other != null && other != u) {
                throw new StubServer.ApiError(208016, "此手机号已绑定");
            }
            verified(st, phone);
            u.put("phone", phone);
            return obj("Id", u.getIntValue("userId"), "UserId", u.getIntValue("userId"), "LgName", phone, "BindType", "Phone");
        });

        // 绑定的账号
        s.on("GET", URLS.USER_URL + "/account/show/{id}", r -> {
            JSONObject u = self(st, r, Integer.parseInt(r.p("id")));
            JSONArray list = new JSONArray();
            // the account signed up with is the main one: the phone, unless it was a third party (its binding has IsMain)
            boolean thirdPartyMain = false;
            for (Object b : binds(u)) {
                thirdPartyMain |= ((JSONObject) b).getBooleanValue("IsMain");
            }
            if (u.getString("phone") != null) {
                list.add(obj("Id", u.getIntValue("userId"), "UserId", u.getIntValue("userId"), "BindType", "Phone",
                        "LgName", u.getString("phone"), "NickName", u.getString("nickName"), "IsMain", !thirdPartyMain,
                        "IsSetPwd", u.getString("pwdHash") != null && !u.getString("pwdHash").isEmpty()));
            }
            list.addAll(binds(u));
            return list;
        });
        s.on("POST", URLS.BIND_LOGIN, r -> {
            JSONObject u = self(st, r, r.body.getIntValue("UserId"));
            String type = r.body.getString("BindType"), name = r.body.getString("LgName");
            if (type == null || name == null || name.isEmpty()) {
                throw new StubServer.ApiError(402, "绑定信息不完整");
            }
            for (JSONObject other : st.users.values()) {
                for (Object b : binds(other)) {
                    if (type.equalsIgnoreCase(((JSONObject) b).getString("BindType")) && name.equals(((JSONObject) b).getString("LgName"))) {
                        throw new StubServer.ApiError(208013, "该账号已绑定其他用户");
                    }
                }
            }
            int id = 1;
            for (JSONObject other : st.users.values()) {
                for (Object b : binds(other)) {
                    id = Math.max(id, ((JSONObject) b).getIntValue("Id") + 1);
                }
            }
            JSONObject bind = obj("Id", id, "UserId", u.getIntValue("userId"), "BindType", type, "LgName", name,
                    "NickName", r.body.getString("NickName") == null ? name : r.body.getString("NickName"));
            binds(u).add(bind);
            return bind;
        });
        s.on("POST", URLS.UNBIND, r -> {
            JSONObject u = st.user(r);
            int id = r.body.getIntValue("Id");
            // the phone's binding id is the user id (as /account/show lists it)
            if (id == u.getIntValue("userId") && u.getString("phone") != null) {
                u.remove("phone");
                return "\"OK\"";
            }
            JSONArray binds = binds(u);
            for (int i = 0; i < binds.size(); i++) {
                if (binds.getJSONObject(i).getIntValue("Id") == id) {
                    binds.remove(i);
                    return "\"OK\"";
                }
            }
            return "\"NO\"";
        });

        // 个人资料
        s.on("POST", URLS.USER_URL + "/update/nickname", r -> {
            self(st, r, r.body.getIntValue("userId")).put("nickName", nickName(r.body.getString("nickName")));
            return null;
        });
        s.on("POST", URLS.USER_URL + "/update/sex", r -> {
            int sex = r.body.getIntValue("sex");
            if (sex != 0 && sex != 1) {
                throw new StubServer.ApiError(402, "性别不正确");
            }
            self(st, r, r.body.getIntValue("userId")).put("sex", sex);
            return null;
        });
        s.on("GET", URLS.GET_GRADE, r -> st.seed.getJSONArray("grades"));
        // the id is the encrypted user id in Base64 as it is, so a "/" in it makes two segments
        StubServer.Handler myGrade = r -> {
            String id = r.p("id") + (r.p("rest") == null ? "" : "/" + r.p("rest"));
            JSONObject u = self(st, r, Integer.parseInt(Cryption.decryption(id)));
            return obj("userID", u.getIntValue("userId"), "userGrade", u.getIntValue("grade"), "userNickName", u.getString("nickName"),
                    "userFullName", "", "userSex", u.getIntValue("sex"), "userBirthday", "", "userPhone", u.getString("phone"),
                    "attention", "[]");
        };
        s.on("GET", URLS.GET_MY_GRADE + "{id}", myGrade);
        s.on("GET", URLS.GET_MY_GRADE + "{id}/{rest}", myGrade);
        s.on("POST", URLS.CHANGE_GRADE, r -> {
            int grade = r.body.getIntValue("gradeID");
            boolean known = false;
            for (Object g : st.seed.getJSONArray("grades")) {
                known |= ((JSONObject) g).getIntValue("gradeID") == grade;
            }
            if (!known) {
                throw new StubServer.ApiError(402, "年级不正确");
            }
            self(st, r, r.body.getIntValue("userID")).put("grade", grade);
            return null;
        });
        // 我的标签: the seed's label groups; the user keeps the chosen attention ids as "labels"
        s.on("GET", URLS.GET_ALL_LABELS, r -> {
            JSONArray groups = new JSONArray();
            for (Object o : st.seed.getJSONArray("labels")) {
                JSONObject g = (JSONObject) o;
                int rgb = Integer.parseInt(g.getString("color").substring(1), 16);
                groups.add(obj("parentAttentionName", g.getString("name"), "parentAttentionIcon", Store.img(g.getString("color"), 64, 64),
                        "parentAttentionIconColor", obj("a", 255, "r", rgb >> 16 & 255, "g", rgb >> 8 & 255, "b", rgb & 255),
                        "childrenAttentionList", g.getJSONArray("children")));
            }
            return groups;
        });
        s.on("GET", URLS.GET_MY_LABEL, r -> {
            JSONObject u = st.user(r);
            JSONArray mine = new JSONArray();
            for (Object id : labels(u)) {
                JSONObject l = label(st, ((Number) id).intValue());
                if (l != null) {
                    mine.add(l);
                }
            }
            return mine;
        });
        s.on("POST", URLS.HANDLE_LABELS, r -> {
            JSONObject u = st.user(r);
            JSONArray ids = r.body.getJSONArray("attentionList");
            JSONArray kept = new JSONArray();
            for (Object id : ids == null ? new JSONArray() : ids) {
                int n = ((Number) id).intValue();
                if (label(st, n) == null) {
                    throw new StubServer.ApiError(402, "标签不存在");
                }
                if (!kept.contains(n)) {
                    kept.add(n);
                }
            }
            u.put("labels", kept);
            return null;
        });

        // 华东师大账号 (legacy SOAP service): the parameter is the encrypted JSON array [account, password]
        s.on("POST", "/service.asmx", r -> {
            String param = between(r.text, "<param>", "</param>");
            JSONArray args = JSON.parseArray(Cryption.decryption(param == null ? "" : param.replace("&amp;", "&")));
            JSONObject result = obj("HResult", 1, "ResultMessage", "账号或密码错误", "ResultData", new JSONArray());
            for (Object o : st.seed.getJSONArray("ecnuAccounts")) {
                JSONObject a = (JSONObject) o;
                if (args != null && args.size() == 2 && a.getString("account").equals(args.getString(0))
                        && a.getString("pwdHash").equals(Store.hash(args.getString(1)))) {
                    JSONObject user = (JSONObject) a.clone();
                    user.remove("account");
                    user.remove("pwdHash");
                    result = obj("HResult", 0, "ResultMessage", "", "ResultData", new JSONArray(java.util.Collections.singletonList(user)));
                }
            }
            String text = Base64.getEncoder().encodeToString(Cryption.encryption(result.toJSONString(), true));
            String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                    + "<soap:Body><UserLoginResponse><UserLoginResult>" + text + "</UserLoginResult></UserLoginResponse></soap:Body></soap:Envelope>";
            return new StubServer.Raw("text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
        });
    }

    /** The signed-in user, who may only change their own account. */
    private static JSONObject self(Store st, StubServer.Req r, int userId) {
        JSONObject u = st.user(r);
        if (userId != 0 && userId != u.getIntValue("userId")) {
            throw new StubServer.ApiError(403, "无权修改其他用户");
        }
        return u;
    }

    private static void verified(Store st, String phone) {
        Long until = st.verified.remove(phone);
        if (until == null || until < System.currentTimeMillis()) {
            throw new StubServer.ApiError(208006, "请先获取并验证手机验证码");
        }
    }

    private static JSONArray binds(JSONObject u) {
        if (u.getJSONArray("binds") == null) {
            u.put("binds", new JSONArray());
        }
        return u.getJSONArray("binds");
    }

    private static String phone(String p) {
        if (p == null || !p.trim().matches("1\\d{10}")) {
            throw new StubServer.ApiError(402, "手机号格式不正确");
        }
        return p.trim();
    }

    private static JSONArray labels(JSONObject u) {
        return u.getJSONArray("labels") == null ? new JSONArray() : u.getJSONArray("labels");
    }

    /** A label {attentionId, attentionName} of the seed's groups; null when there is none. */
    private static JSONObject label(Store st, int id) {
        for (Object g : st.seed.getJSONArray("labels")) {
            for (Object c : ((JSONObject) g).getJSONArray("children")) {
                if (((JSONObject) c).getIntValue("attentionId") == id) {
                    return (JSONObject) c;
                }
            }
        }
        return null;
    }

    private static String email(String e) {
        if (e == null || !e.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new StubServer.ApiError(402, "邮箱格式不正确");
        }
        return e.trim();
    }

    private static JSONObject userByEmail(Store st, String email) {
        for (JSONObject u : st.users.values()) {
            if (email.equalsIgnoreCase(u.getString("email"))) {
                return u;
            }
        }
        return null;
    }

    private static String password(String p) {
        if (p == null || p.length() < 6 || p.length() > 16) {
            throw new StubServer.ApiError(402, "密码长度应为6-16位");
        }
        return p;
    }

    private static String nickName(String n) {
        if (n == null || n.trim().length() < 2 || n.trim().length() > 24 || "null".equals(n)) {
            throw new StubServer.ApiError(208010, "昵称不可用");
        }
        return n;
    }

    private static String between(String text, String from, String to) {
        int a = text.indexOf(from), b = text.indexOf(to);
        return a < 0 || b < a ? null : text.substring(a + from.length(), b);
    }
}
