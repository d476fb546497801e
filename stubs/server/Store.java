// Stand-in for the back end's data: users, books, shelves, coins, VIP, comments and courses, kept in memory and seeded from seed.json.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Seed file: the system property "dreambook.seed", else server/seed.json on the class path, else
 * stubs/server/seed.json under the working directory. Users and books are the seed's JSON
 * objects, changed in place.
 */
class Store {
    final JSONObject seed;
    final Map<Integer, JSONObject> users = new LinkedHashMap<>();
    final Map<String, JSONObject> books = new LinkedHashMap<>();
    /** phone -> {code, expiry millis} of the codes sent; phone -> expiry of the checked ones */
    final Map<String, Object[]> codes = new HashMap<>();
    final Map<String, Long> verified = new HashMap<>();
    final List<JSONObject> comments = new ArrayList<>();
    int nextUserId = 200001, nextCommentId = 1000;

    Store(JSONObject seed) {
        this.seed = seed;
        for (Object o : seed.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            users.put(u.getIntValue("userId"), u);
        }
        for (Object o : seed.getJSONArray("books")) {
            JSONObject b = (JSONObject) o;
            books.put(b.getString("guid"), b);
        }
        for (Object o : seed.getJSONArray("comments")) {
            comments.add((JSONObject) o);
        }
    }

    static Store load() throws IOException {
        String file = System.getProperty("dreambook.seed");
        InputStream in = file != null ? new FileInputStream(file) : Store.class.getResourceAsStream("/server/seed.json");
        if (in == null) {
            in = new FileInputStream(new File("stubs/server/seed.json"));
        }
        try (InputStream is = in) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = is.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            return new Store(JSON.parseObject(new String(buf.toByteArray(), StandardCharsets.UTF_8)));
        }
    }

    /** The signed-in user (the mxr-key user id); a user id the store does not know yet is taken on as a visitor; a deleted account answers 100053. */
    JSONObject user(StubServer.Req r) {
        int id = r.uid();
        if (id <= 0) {
            throw new StubServer.ApiError(401, "请先登录");
        }
        if (seed.getJSONArray("writtenOffUsers").contains(id)) {
            throw new StubServer.ApiError(100053, "账号已注销");
        }
        JSONObject u = users.get(id);
        return u != null ? u : newUser(id, null);
    }

    JSONObject newUser(int id, String phone) {
        JSONObject u = obj("userId", id, "phone", phone, "nickName", phone == null ? "游客" + id : "用户" + phone.substring(phone.length() - 4),
                "icon", "#95A5A6", "sex", 0, "age", "", "grade", 0, "email", "", "mxb", 0, "mxz", 0, "readCoins", 0, "presentDays", 0,
                "rechargedVip", 0, "couponNum", 0, "shelf", new JSONArray(), "collects", new JSONArray(), "courses", new JSONArray(),
                "signDays", 0, "gifts", new JSONArray(), "temp", phone == null);
        users.put(id, u);
        return u;
    }

    JSONObject userByPhone(String phone) {
        for (JSONObject u : users.values()) {
            if (phone.equals(u.getString("phone"))) {
                return u;
            }
        }
        return null;
    }

    JSONObject book(String guid) {
        JSONObject b = guid == null ? null : books.get(guid.toUpperCase());
        if (b == null) {
            throw new StubServer.ApiError(404, "未找到数据");
        }
        return b;
    }

    static boolean addTo(JSONObject u, String list, Object item) {
        JSONArray a = u.getJSONArray(list);
        if (a.contains(item)) {
            return false;
        }
        a.add(item);
        return true;
    }

    /** Art the server serves itself: "#RRGGBB" in the seed becomes an image URL of that colour. */
    static String img(String v, int w, int h) {
        return v == null || !v.startsWith("#") ? (v == null ? "" : v)
                : StubServer.url("/files/img/" + v.substring(1) + ".png?w=" + w + "&h=" + h);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String day(long offsetDays) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offsetDays * 86400000L));
    }

    static long time(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    static String hash(String pwd) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(pwd.getBytes(StandardCharsets.UTF_8))) {
                s.append(String.format("%02x", b));
            }
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static JSONArray page(List<?> all, int pageNo, int size) {
        JSONArray a = new JSONArray();
        for (int i = Math.max(0, (pageNo - 1) * size); i < all.size() && i < pageNo * size; i++) {
            a.add(all.get(i));
        }
        return a;
    }
}
