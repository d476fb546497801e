// Stand-in for the back end's teacher part: teacher sign-in, the school's lesson library, search, lesson preparation records, AR lesson publishing and fine works.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static server.Store.img;
import static server.Store.obj;

/**
 * Teachers sign in with a login name and password and belong to a school (orgId); the lessons of
 * the seed are books of that school, so the shelf, download and detail calls serve them too. A
 * teacher's "passed" list holds the lessons whose exam and model picture are done (isPass 2).
 */
class Teacher {
    static void routes(StubServer s) {
        final Store st = s.store;
        for (Object o : st.seed.getJSONArray("teachers")) {
            JSONObject t = (JSONObject) o;
            JSONObject u = st.newUser(t.getIntValue("userId"), null);
            u.putAll(t);
            u.put("temp", false);
            if (!u.containsKey("passed")) {
                u.put("passed", new JSONArray());
            }
            u.put("browses", new JSONArray());
            u.put("goodWorks", new JSONArray());
            u.put("editing", new JSONArray());
        }
        for (Object o : st.seed.getJSONArray("lessons")) {
            JSONObject b = (JSONObject) o;
            st.books.put(b.getString("guid"), b);
        }

        s.on("POST", "/user/location", r -> {
            JSONObject t = byLogin(st, r.body.getString("loginName"));
            return t == null || t.getString("location") == null ? obj()
                    : obj("location", t.getString("location"), "locationRadius", t.getDoubleValue("locationRadius"));
        });
        s.on("POST", "/user/login", r -> {
            JSONObject t = byLogin(st, r.body.getString("loginName"));
            String pwd = r.body.getString("loginPwd");
            if (t == null || pwd == null || !Store.hash(pwd).equals(t.getString("pwdHash"))) {
                throw new StubServer.ApiError(208003, "账号或密码错误");
            }
            t.put("pwdTimestamp", String.valueOf(System.currentTimeMillis()));
            return info(t);
        });
        s.on("GET", "/user/info/{userId}", r -> {
            JSONObject t = st.users.get(parse(r.p("userId")));
            if (t == null || t.getString("loginName") == null) {
                throw new StubServer.ApiError(404, "用户不存在");
            }
            return info(t);
        });

        s.on("GET", "/core/book/param", r -> {
            JSONObject p = st.seed.getJSONObject("lessonParams").getJSONObject(String.valueOf(r.qi("orgId", 0)));
            return p != null ? p : obj("classList", new JSONArray(), "timeList", new JSONArray(), "lessonList", new JSONArray());
        });
        s.on("GET", "/core/book", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject b : lessons(st, r.qi("orgId", 0))) {
                if (match(b, "classId", r.q("classId")) && match(b, "timeId", r.q("timeId")) && match(b, "lessonId", r.q("lessonId"))) {
                    list.add(detail(st, b, teacher(st, r)));
                }
            }
            int pageNo = Math.max(1, r.qi("pageNo", 1)), size = Math.max(1, r.qi("pageSize", 10));
            return obj("hasNextPage", pageNo * size < list.size(), "list", Store.page(list, pageNo, size));
        });
        s.on("GET", "/core/book/{bookGuid}", r -> detail(st, lesson(st, r.p("bookGuid")), teacher(st, r)));
        s.on("POST", "/core/book/delete", r -> {
            JSONObject t = st.user(r);
            for (Object guid : r.body.getJSONArray("bookGuid")) {
                t.getJSONArray("shelf").remove(String.valueOf(guid).toUpperCase());
            }
            return "";
        });

        s.on("GET", "/search/solr/book/suggest", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject b : found(st, r.q("q"))) {
                out.add(obj("term", b.getString("name")));
            }
            return obj("suggestions", out);
        });
        s.on("GET", "/search/solr/books", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject b : found(st, r.q("keyWord"))) {
                list.add(detail(st, b, teacher(st, r)));
            }
            int pageNo = Math.max(1, r.qi("pageNo", 1)), size = Math.max(1, r.qi("pageSize", 21));
            return obj("last", pageNo * size >= list.size(), "content", Store.page(list, pageNo, size));
        });

        s.on("POST", "/core/book/prepare/lesson/browses", r -> {
            String guid = lesson(st, r.body.getString("bookGuid")).getString("guid");
            st.user(r).getJSONArray("browses").add(obj("bookGuid", guid, "type", r.body.getIntValue("type")));
            return "";
        });
        s.on("POST", "/core/book/prepare/lesson/check", r -> {
            st.user(r).put("examResults", JSONArray.parseArray(r.text));
            return "";
        });
        s.on("POST", "/core/book/model/pictures", r -> {
            String guid = lesson(st, r.body.getString("bookGuid")).getString("guid");
            if (r.body.getString("modelPicture") == null || r.body.getString("modelPicture").isEmpty()) {
                throw new StubServer.ApiError(402, "请上传范画");
            }
            Store.addTo(st.user(r), "passed", guid);
            return "";
        });
        s.on("POST", "/areditor/edit/books/check", r -> {
            JSONObject t = st.user(r);
            for (JSONObject u : st.users.values()) {
                if (u != t && u.getJSONArray("editing") != null && u.getJSONArray("editing").contains(r.body.getString("bookGuid"))) {
                    throw new StubServer.ApiError(209001, "该教案正在被其他老师编辑");
                }
            }
            return "";
        });
        s.on("POST", "/areditor/edit/books", r -> {
            JSONArray editing = st.user(r).getJSONArray("editing");
            editing.remove(r.body.getString("bookGuid"));
            if (r.body.getIntValue("status") == 1) {
                editing.add(r.body.getString("bookGuid"));
            }
            return "";
        });
        s.on("POST", "/areditor/release/copy", r -> {
            JSONObject from = lesson(st, r.body.getString("standardBookGuid"));
            JSONObject copy = (JSONObject) from.clone();
            copy.put("guid", r.body.getString("bookGuid").toUpperCase());
            copy.put("author", st.user(r).getString("userName"));
            copy.put("mine", true);
            st.books.put(copy.getString("guid"), copy);
            return "";
        });
        s.on("GET", "/areditor/release/CheckMagicBook", r -> {
            JSONObject b = lesson(st, r.q("guid"));
            b.put("updated", Store.now());
            Store.addTo(st.user(r), "shelf", b.getString("guid"));
            return "";
        });

        s.on("GET", "/core/personal/goodwork/books", r -> {
            JSONArray out = new JSONArray();
            JSONObject t = st.user(r);
            for (Object guid : t.getJSONArray("passed")) {
                JSONObject b = st.books.get(String.valueOf(guid));
                out.add(obj("bookGuid", b.getString("guid"), "bookName", b.getString("name")));
            }
            return out;
        });
        s.on("POST", "/core/personal/goodwork/upload", r -> {
            JSONObject t = st.user(r);
            String guid = lesson(st, r.body.getString("bookGuid")).getString("guid");
            if (!t.getJSONArray("passed").contains(guid)) {
                throw new StubServer.ApiError(402, "该教案尚未通过考核");
            }
            t.getJSONArray("goodWorks").add(obj("bookGuid", guid, "imageUrl", r.body.getString("imageUrl"), "comment", r.body.getString("comment")));
            t.put("integral", t.getIntValue("integral") + 10);
            return "";
        });
    }

    private static int parse(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JSONObject byLogin(Store st, String loginName) {
        for (JSONObject u : st.users.values()) {
            if (loginName != null && loginName.trim().equals(u.getString("loginName"))) {
                return u;
            }
        }
        return null;
    }

    /** The signed-in teacher, or null for a caller that is not one. */
    private static JSONObject teacher(Store st, StubServer.Req r) {
        JSONObject u = st.users.get(r.uid());
        return u != null && u.getString("loginName") != null ? u : null;
    }

    /** xhy UserInfo. */
    private static JSONObject info(JSONObject t) {
        return obj("userId", t.getIntValue("userId"), "loginName", t.getString("loginName"), "userName", t.getString("userName"),
                "userIcon", img(t.getString("userIcon"), 200, 200), "orgId", t.getIntValue("orgId"), "orgName", t.getString("orgName"),
                "integral", t.getIntValue("integral"), "location", t.getString("location"), "locationRadius", t.getIntValue("locationRadius"),
                "isSupportUpload", t.getIntValue("isSupportUpload"), "pwdTimestamp", t.getString("pwdTimestamp"));
    }

    private static List<JSONObject> lessons(Store st, int orgId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : st.books.values()) {
            if (b.containsKey("orgId") && b.getIntValue("orgId") == orgId && !b.getBooleanValue("mine")) {
                out.add(b);
            }
        }
        return out;
    }

    private static JSONObject lesson(Store st, String guid) {
        JSONObject b = st.book(guid);
        if (!b.containsKey("orgId")) {
            throw new StubServer.ApiError(404, "未找到教案");
        }
        return b;
    }

    private static boolean match(JSONObject b, String key, String want) {
        return want == null || want.isEmpty() || want.equals(b.getString(key));
    }

    private static List<JSONObject> found(Store st, String word) {
        List<JSONObject> out = new ArrayList<>();
        String w = word == null ? "" : word.trim();
        for (JSONObject b : st.books.values()) {
            if (!w.isEmpty() && b.containsKey("orgId") && (b.getString("name").contains(w) || b.getString("desc").contains(w))) {
                out.add(b);
            }
        }
        return out;
    }

    /** xhy BookDetail of a lesson; isPass 2 once the teacher passed it, else 0 (exam first). */
    private static JSONObject detail(Store st, JSONObject b, JSONObject t) {
        JSONObject params = st.seed.getJSONObject("lessonParams").getJSONObject(b.getString("orgId"));
        boolean passed = t != null && t.getJSONArray("passed").contains(b.getString("guid"));
        return obj("bookGuid", b.getString("guid"), "bookName", b.getString("name"), "bookIconUrl", img(b.getString("cover"), 240, 320),
                "bookDesc", b.getString("desc"), "userName", b.getString("author"), "createDate", b.getString("created"),
                "updateDate", b.getString("updated"), "totalSize", b.getLongValue("size"), "downloadNum", BookCity.readers(st, b), "readNum", BookCity.readers(st, b),
                "classId", b.getIntValue("classId"), "timeId", b.getIntValue("timeId"), "lessonId", b.getIntValue("lessonId"),
                "className", name(params, "classList", "classId", b), "timeName", name(params, "timeList", "timeId", b),
                "lessonName", name(params, "lessonList", "lessonId", b),
                "teachingTarget", b.getString("teachingTarget"), "teachingPoint", b.getString("teachingPoint"),
                "prepareBeforeLesson", b.getString("prepareBeforeLesson"), "prepareLessonStep", b.getString("prepareLessonStep"),
                "prepareLessonStepBase", b.getString("prepareLessonStep"), "worksUrl", b.getString("worksUrl"),
                "worksUrlBase", b.getString("worksUrl"), "artExtension", b.getString("artExtension"),
                "artExtensionBase", b.getString("artExtension"), "isPass", passed ? 2 : 0, "authType", 1,
                "publicPrivateType", b.getBooleanValue("mine") ? 2 : 1);
    }

    private static String name(JSONObject params, String list, String key, JSONObject b) {
        if (params != null) {
            for (Object o : params.getJSONArray(list)) {
                JSONObject e = (JSONObject) o;
                if (e.getString(key).equals(b.getString(key))) {
                    return e.getString(key.replace("Id", "Name"));
                }
            }
        }
        return "";
    }
}
