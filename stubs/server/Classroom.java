// Stand-in for the back end's classroom calls: picking and activating courses, course details and units, unit study and feedback, video courses.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syviria.oldapp.dreambook.constant.URLS;

import java.util.ArrayList;
import java.util.List;

import static server.Store.img;
import static server.Store.obj;

/**
 * A user owns the courses in "courses"; the units of an owned course are open, the others only
 * when free. Units studied are kept in "unitsRead", activation codes used in the store's seed
 * ("usedBy"). Video courses are bought with the user's diamonds (mxz), never with money.
 */
class Classroom {
    static void routes(StubServer s) {
        final Store st = s.store;
        final JSONObject room = st.seed.getJSONObject("classroom");

        s.on("GET", "/course/params", r -> room.getJSONObject("params"));
        s.on("POST", "/course/userCourses", r -> {
            JSONObject u = st.user(r), c = course(st, r.text.replace("\"", "").trim());
            if (c.getIntValue("isFree") != 1) {
                throw new StubServer.ApiError(800010, "请先购买课程");
            }
            Store.addTo(u, "courses", c.getIntValue("courseId"));
            return obj("courseId", c.getIntValue("courseId"));
        });
        s.on("POST", "/course/codes/activate", r -> {
            JSONObject u = st.user(r), code = null;
            for (Object o : room.getJSONArray("codes")) {
                if (((JSONObject) o).getString("code").equalsIgnoreCase(String.valueOf(r.body.getString("activationCode")).trim())) {
                    code = (JSONObject) o;
                }
            }
            if (code == null) {
                throw new StubServer.ApiError(800003, "激活码错误");
            }
            if (code.getBooleanValue("expired")) {
                throw new StubServer.ApiError(800004, "激活码已失效");
            }
            if (code.containsKey("usedBy")) {
                throw new StubServer.ApiError(800001, "该激活码已被使用");
            }
            JSONObject c = course(st, code.getString("courseId"));
            if (!Store.addTo(u, "courses", c.getIntValue("courseId"))) {
                throw new StubServer.ApiError(800001, "你已拥有该课程");
            }
            code.put("usedBy", u.getIntValue("userId"));
            JSONObject tags = room.getJSONObject("courseTags").getJSONObject(c.getString("courseId"));
            return obj("courseId", c.getIntValue("courseId"), "courseName", c.getString("courseName"),
                    "courseImageUrl", img(c.getString("courseImage"), 320, 200), "coinNum", c.getIntValue("coinNum"), "isBuy", 1,
                    "isSubscribed", 1, "unitNum", c.getIntValue("unitNum"), "partNum", c.getIntValue("partNum"), "bookNum", c.getIntValue("bookNum"),
                    "personNum", c.getIntValue("personNum"), "gradeId", tags.getIntValue("gradeId"), "subjectId", tags.getIntValue("subjectId"),
                    "versionId", tags.getIntValue("versionId"));
        });
        s.on("GET", "/courses/{id}", r -> {
            JSONObject c = course(st, r.p("id"));
            boolean mine = owns(st.user(r), c);
            return obj("courseId", c.getIntValue("courseId"), "courseName", c.getString("courseName"), "coinNum", c.getIntValue("coinNum"),
                    "discountCoinNum", c.getIntValue("coinNum"), "isBuy", mine ? 1 : 0, "isBindUser", 0);
        });
        s.on("GET", URLS.AR_COURSE_UNIT, r -> {
            JSONObject u = st.user(r), c = course(st, r.q("courseId"));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject unit : units(room, c.getIntValue("courseId"))) {
                list.add(obj("courseId", c.getIntValue("courseId"), "unitId", unit.getIntValue("unitId"), "status", status(u, c, unit),
                        "name", unit.getString("name"), "imageUrl", img(unit.getString("image"), 240, 160), "lastExamEvaluationPart1", ""));
            }
            int pageNo = Math.max(1, r.qi("pageNo", 1)), size = Math.max(1, r.qi("pageSize", 10));
            return obj("hasNextPage", pageNo * size < list.size(), "list", Store.page(list, pageNo, size));
        });
        // 拓展阅读: the extended books of each unit of the course (ExtendedReadingFragment sends the course id)
        s.on("GET", URLS.AR_COURSE_UNIT_BOOKS, r -> {
            JSONArray out = new JSONArray();
            for (JSONObject unit : units(room, course(st, r.q("courseId")).getIntValue("courseId"))) {
                JSONArray books = new JSONArray();
                for (Object g : unit.getJSONArray("extend")) {
                    JSONObject b = st.book((String) g);
                    books.add(obj("bookGUID", b.getString("guid"), "bookCoverURL", img(b.getString("cover"), 240, 320), "bookName", b.getString("name"),
                            "courseId", unit.getIntValue("courseId")));
                }
                if (!books.isEmpty()) {
                    out.add(obj("unitId", unit.getIntValue("unitId"), "name", unit.getString("name"), "isFree", unit.getBooleanValue("free") ? 1 : 0, "bookList", books));
                }
            }
            return out;
        });
        s.on("GET", "/course/units/{unitId}/{courseId}", r -> unitDetail(st, room, st.user(r), r.p("unitId")));
        s.on("POST", "/course/read/behaviors", r -> {
            JSONObject u = st.user(r);
            JSONArray behaviors = r.text.startsWith("[") ? JSON.parseArray(r.text) : new JSONArray();
            if (behaviors.isEmpty()) {
                throw new StubServer.ApiError(400, "没有学习记录");
            }
            JSONObject detail = null;
            for (Object o : behaviors) {
                JSONObject b = (JSONObject) o;
                detail = unitDetail(st, room, u, b.getString("unitId"));
                Store.addTo(unitsRead(u), "ids", b.getIntValue("unitId"));
            }
            return detail;
        });
        s.on("POST", URLS.AR_COURSE_FEEDBACK, r -> {
            JSONObject u = st.user(r);
            if (r.body.getString("content") == null || r.body.getString("content").trim().isEmpty()) {
                throw new StubServer.ApiError(400, "请填写意见");
            }
            add(u, "feedback", obj("courseId", r.body.getIntValue("courseId"), "unitId", r.body.getIntValue("unitId"),
                    "content", r.body.getString("content"), "contactWay", r.body.getString("contactWay")));
            return null;
        });

        // 视频课
        s.on("GET", "/course/videoCourses/conditions", r -> room.getJSONObject("videoConditions"));
        s.on("GET", "/course/videoCourses", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (Object o : room.getJSONArray("videoCourses")) {
                JSONObject v = (JSONObject) o;
                if ((r.qi("gradeType", 0) == 0 || r.qi("gradeType", 0) == v.getIntValue("gradeType"))
                        && (r.qi("courseType", 0) == 0 || r.qi("courseType", 0) == v.getIntValue("courseType"))) {
                    list.add(obj("courseId", v.getIntValue("courseId"), "courseName", v.getString("courseName"),
                            "courseCoverUrl", img(v.getString("cover"), 320, 200), "videoPlayShowTimes", v.getIntValue("plays")));
                }
            }
            int pageNo = Math.max(1, r.qi("pageNo", 1)), size = Math.max(1, r.qi("pageSize", 10));
            return obj("pageNum", pageNo, "pages", (list.size() + size - 1) / size, "list", Store.page(list, pageNo, size));
        });
        s.on("GET", "/course/videoCourses/video/detail", r -> {
            JSONObject u = st.user(r), v = videoCourse(room, r.q("courseId"));
            for (Object o : v.getJSONArray("videos")) {
                JSONObject video = (JSONObject) o;
                if (video.getString("resourceNo").equals(r.q("resourceNo"))) {
                    JSONObject out = video(u, v, video);
                    if (out.getIntValue("isFree") != 1 && out.getIntValue("isBuy") != 1) {
                        throw new StubServer.ApiError(800021, "请先购买视频");
                    }
                    return out;
                }
            }
            throw new StubServer.ApiError(404, "视频不存在");
        });
        s.on("GET", "/course/videoCourses/{courseId}", r -> videoCourseJson(st.user(r), videoCourse(room, r.p("courseId"))));
        s.on("POST", "/course/videoCourses/browse", r -> {
            JSONObject u = st.user(r), v = videoCourse(room, r.body.getString("courseId"));
            v.put("plays", v.getIntValue("plays") + 1);
            return videoCourseJson(u, v);
        });
        s.on("POST", "/course/videoCourses/purchase", r -> {
            JSONObject u = st.user(r);
            int itemId = r.body.getIntValue("itemId"), itemType = r.body.getIntValue("itemType");
            JSONObject course = null, single = null;
            for (Object o : room.getJSONArray("videoCourses")) {
                JSONObject v = (JSONObject) o;
                if (itemType == 1 && v.getIntValue("courseId") == itemId) {
                    course = v;
                }
                for (Object d : v.getJSONArray("videos")) {
                    if (itemType == 2 && ((JSONObject) d).getIntValue("courseDetailId") == itemId) {
                        course = v;
                        single = (JSONObject) d;
                    }
                }
            }
            if (course == null) {
                throw new StubServer.ApiError(404, "课程不存在");
            }
            int price = single == null ? course.getIntValue("price") : single.getIntValue("price");
            if (u.getIntValue("mxz") < price) {
                throw new StubServer.ApiError(208031, "梦想钻不足");
            }
            if (!add(u, single == null ? "videoCourses" : "videos", itemId)) {
                throw new StubServer.ApiError(800022, "已购买");
            }
            u.put("mxz", u.getIntValue("mxz") - price);
            return "";
        });
        s.on("POST", "/course/userCourses/add", r -> {
            JSONObject u = st.user(r), v = videoCourse(room, r.body.getString("courseId"));
            if (v.getIntValue("purchaseType") != 2) {
                throw new StubServer.ApiError(800010, "请先购买课程");
            }
            if (!add(u, "videoCoursesAdded", v.getIntValue("courseId"))) {
                throw new StubServer.ApiError(800023, "已添加");
            }
            return "";
        });
        s.on("POST", "/course/videoCourses/play", r -> {
            JSONObject u = st.user(r);
            JSONObject progress = u.getJSONObject("videoProgress");
            if (progress == null) {
                progress = new JSONObject();
                u.put("videoProgress", progress);
            }
            progress.put(r.body.getString("courseDetailId"), r.body.getIntValue("playProgress"));
            return "";
        });
    }

    static JSONObject course(Store st, String id) {
        for (Object o : st.seed.getJSONArray("courses")) {
            if (((JSONObject) o).getString("courseId").equals(id)) {
                return (JSONObject) o;
            }
        }
        throw new StubServer.ApiError(404, "课程不存在");
    }

    private static boolean owns(JSONObject u, JSONObject c) {
        return u.getJSONArray("courses").contains(c.getIntValue("courseId"));
    }

    private static JSONObject unitsRead(JSONObject u) {
        JSONObject read = u.getJSONObject("unitsRead");
        if (read == null) {
            read = obj("ids", new JSONArray());
            u.put("unitsRead", read);
        }
        return read;
    }

    private static List<JSONObject> units(JSONObject room, int courseId) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : room.getJSONArray("units")) {
            if (((JSONObject) o).getIntValue("courseId") == courseId) {
                list.add((JSONObject) o);
            }
        }
        return list;
    }

    private static JSONObject unit(JSONObject room, String unitId) {
        for (Object o : room.getJSONArray("units")) {
            if (((JSONObject) o).getString("unitId").equals(unitId)) {
                return (JSONObject) o;
            }
        }
        throw new StubServer.ApiError(404, "单元不存在");
    }

    /** 0 locked, 1 free to try, 2 not started, 3 started (the unit list's buttons). */
    private static int status(JSONObject u, JSONObject c, JSONObject unit) {
        boolean read = unitsRead(u).getJSONArray("ids").contains(unit.getIntValue("unitId"));
        if (!owns(u, c)) {
            return unit.getBooleanValue("free") ? 1 : 0;
        }
        return read ? 3 : 2;
    }

    private static JSONObject bookVo(Store st, String guid) {
        JSONObject b = st.book(guid);
        return obj("bookGuid", b.getString("guid"), "bookName", b.getString("name"), "bookDesc", b.getString("desc"),
                "bookIconUrl", img(b.getString("cover"), 240, 320), "vipFlag", b.getIntValue("vip"));
    }

    private static JSONObject unitDetail(Store st, JSONObject room, JSONObject u, String unitId) {
        JSONObject unit = unit(room, unitId), c = course(st, unit.getString("courseId"));
        if (status(u, c, unit) == 0) {
            throw new StubServer.ApiError(800020, "请先购买课程");
        }
        JSONArray resources = new JSONArray(), extend = new JSONArray();
        for (Object o : unit.getJSONArray("resources")) {
            JSONObject group = (JSONObject) o;
            JSONArray items = new JSONArray();
            for (Object i : group.getJSONArray("items")) {
                JSONObject item = (JSONObject) i;
                items.add(obj("resourceId", item.getIntValue("resourceId"), "resourceName", item.getString("resourceName"),
                        "resourcePhoto", img(item.getString("photo"), 160, 160), "openType", item.getIntValue("openType"),
                        "updateDate", "2023-07-01 10:00:00", "isRead", 0));
            }
            resources.add(obj("supportTypeName", group.getString("type"), "resourceDetailList", items));
        }
        for (Object g : unit.getJSONArray("extend")) {
            extend.add(bookVo(st, (String) g));
        }
        JSONObject out = obj("courseId", c.getIntValue("courseId"), "unitId", unit.getIntValue("unitId"), "unitName", unit.getString("name"),
                "isFree", unit.getBooleanValue("free") ? 1 : 0, "unitBook", bookVo(st, unit.getString("book")), "extendBookList", extend,
                "resourceList", resources);
        if (unit.getIntValue("examId") > 0) {
            out.put("arCourseExamDetailVo", obj("examId", unit.getIntValue("examId"), "content", unit.getString("exam")));
        }
        return out;
    }

    private static JSONObject videoCourse(JSONObject room, String id) {
        for (Object o : room.getJSONArray("videoCourses")) {
            if (((JSONObject) o).getString("courseId").equals(id)) {
                return (JSONObject) o;
            }
        }
        throw new StubServer.ApiError(404, "课程不存在");
    }

    /** Adds to one of the user's lists, made on first use; false if it was there. */
    private static boolean add(JSONObject u, String list, Object item) {
        if (u.getJSONArray(list) == null) {
            u.put(list, new JSONArray());
        }
        return Store.addTo(u, list, item);
    }

    private static boolean has(JSONObject u, String list, int id) {
        JSONArray a = u.getJSONArray(list);
        return a != null && a.contains(id);
    }

    private static JSONObject video(JSONObject u, JSONObject course, JSONObject v) {
        boolean bought = has(u, "videoCourses", course.getIntValue("courseId")) || has(u, "videos", v.getIntValue("courseDetailId"));
        JSONObject progress = u.getJSONObject("videoProgress");
        int played = progress == null ? 0 : progress.getIntValue(v.getString("courseDetailId"));
        return obj("courseDetailId", v.getIntValue("courseDetailId"), "resourceNo", v.getString("resourceNo"), "videoName", v.getString("videoName"),
                "isFree", v.getIntValue("free"), "isBuy", bought ? 1 : 0, "videoPrice", v.getIntValue("price"), "isRead", played > 0 ? 1 : 0,
                "playProgress", played, "playTime", 0, "videoUrl", StubServer.url("/files/video/" + v.getString("resourceNo") + ".mp4"));
    }

    private static JSONObject videoCourseJson(JSONObject u, JSONObject v) {
        JSONArray videos = new JSONArray();
        for (Object o : v.getJSONArray("videos")) {
            videos.add(video(u, v, (JSONObject) o));
        }
        return obj("courseId", v.getIntValue("courseId"), "courseName", v.getString("courseName"), "courseCoverUrl", img(v.getString("cover"), 320, 200),
                "courseDesc", v.getString("desc"), "coursePrice", v.getIntValue("price"), "originalPrice", v.getIntValue("originalPrice"),
                "purchaseType", v.getIntValue("purchaseType"), "isAdd", has(u, "videoCoursesAdded", v.getIntValue("courseId")) ? 1 : 0,
                "isBuy", has(u, "videoCourses", v.getIntValue("courseId")) ? 1 : 0, "videoPlayShowTimes", v.getIntValue("plays"), "videoList", videos);
    }
}
