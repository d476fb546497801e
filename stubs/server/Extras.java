// Stand-in for the back end's other start-up calls: client settings, version check, ads, messages, statistics, courses, and the images the stand-in serves.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syviria.collection.constant.SDKURLS;
import com.syviria.oldapp.dreambook.constant.URLS;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static server.Store.img;
import static server.Store.obj;

class Extras {
    static void routes(StubServer s) {
        final Store st = s.store;
        s.on("GET", SDKURLS.GET_COLLECT_REGULATION, r -> st.seed.getJSONArray("config"));
        s.on("GET", URLS.BASIC_URL + "/base/config/app", r -> st.seed.getJSONArray("appConfig"));
        s.on("GET", URLS.BASIC_URL + "/base/app/version/check", r -> {
            throw new StubServer.ApiError(404, "已是最新版本");
        });
        // 启动页广告: the seed's splash ad (none: 404, which makes the client forget its saved one)
        s.on("GET", URLS.GET_AD_IMAGE, r -> {
            JSONObject ad = st.seed.getJSONObject("splashAd");
            if (ad == null) {
                throw new StubServer.ApiError(404, "没有启动页广告");
            }
            // LaunchActivity reads the ad's id under an empty key
            return obj("", ad.getIntValue("advertId"), "advertId", ad.getIntValue("advertId"), "name", ad.getString("name"),
                    "imageUrl", img(ad.getString("image"), 720, 1280), "type", ad.getIntValue("type"),
                    "content", ad.getString("content"), "showSeconds", ad.getIntValue("showSeconds"));
        });
        s.on("POST", URLS.AD_CLICK, r -> {
            JSONObject ad = st.seed.getJSONObject("splashAd");
            if (ad == null || ad.getIntValue("advertId") != r.body.getIntValue("advertId")) {
                throw new StubServer.ApiError(404, "广告不存在");
            }
            ad.put("clicks", ad.getIntValue("clicks") + 1);
            return "";
        });
        s.on("GET", URLS.ADVERT_URL, r -> new JSONArray());
        s.on("GET", "/core/activity/invite/banner/list", r -> new JSONArray());
        s.on("GET", "/core/activity/invite/banner/list/{templateId}", r -> new JSONArray());
        s.on("GET", URLS.BASIC_URL + "/message/unread/count", r -> {
            st.user(r);
            return obj("commentCount", 0, "praiseCount", 0, "letterCount", 0, "systemCount", 0);
        });
        s.on("GET", URLS.PRIVATE_LETTER_LIST, r -> new JSONArray());
        for (String ack : new String[]{URLS.GET_INVITE, SDKURLS.UPLOAD_DATA, URLS.BEHAVIOR_UPLOAD,
                URLS.STATISTIC_SHARE, URLS.DATACOLLECTION_BANNER, "/course/banners/browse"}) {
            s.on("POST", ack, r -> "");
        }

        // 课堂
        JSONObject home = st.seed.getJSONObject("courseHome");
        s.on("GET", "/course/banners", r -> {
            JSONArray out = new JSONArray();
            for (Object o : home.getJSONArray("banners")) {
                JSONObject b = (JSONObject) ((JSONObject) o).clone();
                if (r.q("courseId") == null || ("course".equals(b.getString("type")) && r.q("courseId").equals(b.getString("content")))) {
                    b.put("imageUrl", img(b.getString("imageUrl"), 750, 300));
                    out.add(b);
                }
            }
            return out;
        });
        s.on("GET", "/course/navigators", r -> {
            JSONArray out = new JSONArray();
            for (Object o : home.getJSONArray("navigators")) {
                JSONObject n = (JSONObject) ((JSONObject) o).clone();
                n.put("image", img(n.getString("image"), 96, 96));
                out.add(n);
            }
            return out;
        });
        s.on("GET", "/course/module/{templateId}", r -> {
            List<JSONObject> modules = new ArrayList<>();
            for (Object o : home.getJSONArray("modules")) {
                JSONObject m = (JSONObject) o;
                if ("0".equals(r.p("templateId")) || r.p("templateId").equals(m.getString("moduleId"))) {
                    JSONArray items = new JSONArray();
                    for (Object c : st.seed.getJSONArray("courses")) {
                        JSONObject course = (JSONObject) c;
                        if (course.getIntValue("moduleId") == m.getIntValue("moduleId")) {
                            items.add(moduleItem(course));
                        }
                    }
                    modules.add(obj("moduleName", m.getString("moduleName"), "moduleType", m.getIntValue("moduleType"),
                            "arCourseModuleInfoDetailVoList", items));
                }
            }
            int pageNo = Math.max(1, r.qi("pageNo", 1)), size = Math.max(1, r.qi("pageSize", 10));
            return obj("hasNextPage", pageNo * size < modules.size(), "list", Store.page(modules, pageNo, size));
        });
        s.on("GET", "/courses", r -> coursePage(st, null, r));
        s.on("GET", "/course/userCourses", r -> coursePage(st, st.user(r), r));

        s.on("GET", "/files/img/{file}", r -> {
            String hex = r.p("file").replace(".png", "");
            int rgb = hex.matches("[0-9A-Fa-f]{6}") ? Integer.parseInt(hex, 16) : 0x999999;
            return new StubServer.Raw("image/png", png(rgb, Math.max(1, Math.min(1000, r.qi("w", 100))), Math.max(1, Math.min(1000, r.qi("h", 100)))));
        });
    }

    private static JSONObject moduleItem(JSONObject c) {
        return obj("courseId", c.getIntValue("courseId"), "courseName", c.getString("courseName"), "courseDesc", c.getString("courseDesc"),
                "courseImage", img(c.getString("courseImage"), 320, 200), "courseType", c.getIntValue("courseType"),
                "moduleId", c.getIntValue("moduleId"), "bookNum", c.getIntValue("bookNum"), "partNum", c.getIntValue("partNum"),
                "unitNum", c.getIntValue("unitNum"), "videoNum", c.getIntValue("videoNum"), "subscribeNum", c.getIntValue("personNum"),
                "videoPlayShowTimes", 0, "isFree", c.getIntValue("isFree"));
    }

    /** CoursePages of all courses, or of the user's own; courseType filters when given. */
    private static JSONObject coursePage(Store st, JSONObject u, StubServer.Req r) {
        List<JSONObject> list = new ArrayList<>();
        String type = r.q("courseType");
        for (Object o : st.seed.getJSONArray("courses")) {
            JSONObject c = (JSONObject) o;
            boolean mine = u != null && u.getJSONArray("courses").contains(c.getIntValue("courseId"));
            if ((u == null || mine) && (type == null || type.isEmpty() || type.equals(c.getString("courseType")))) {
                list.add(obj("courseId", c.getIntValue("courseId"), "courseName", c.getString("courseName"),
                        "courseImageUrl", img(c.getString("courseImage"), 320, 200), "courseType", c.getIntValue("courseType"),
                        "coinNum", c.getIntValue("coinNum"), "isBuy", mine ? 1 : 0, "isSubscribed", mine ? 1 : 0, "status", 0,
                        "unitNum", c.getIntValue("unitNum"), "unitNumCompleted", 0, "partNum", c.getIntValue("partNum"),
                        "bookNum", c.getIntValue("bookNum"), "personNum", c.getIntValue("personNum"),
                        "createDateLong", Store.time(c.getString("created")), "studyDateLong", 0));
            }
        }
        int pageNo = Math.max(1, r.qi("pageNo", 1)), size = Math.max(1, r.qi("pageSize", 10));
        int pages = (list.size() + size - 1) / size;
        return obj("pageNum", pageNo, "pages", pages, "hasNextPage", pageNo < pages, "list", Store.page(list, pageNo, size));
    }

    /** A w x h PNG of one colour. */
    static byte[] png(int rgb, int w, int h) throws IOException {
        return png((x, y) -> rgb, w, h);
    }

    /** A PNG whose pixel (x, y) has the colour rgbAt gives. */
    static byte[] png(java.util.function.IntBinaryOperator rgbAt, int w, int h) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            byte[] row = new byte[1 + w * 3];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int rgb = rgbAt.applyAsInt(x, y);
                    row[1 + x * 3] = (byte) (rgb >> 16);
                    row[2 + x * 3] = (byte) (rgb >> 8);
                    row[3 + x * 3] = (byte) rgb;
                }
                z.write(row);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream hd = new DataOutputStream(ihdr);
        hd.writeInt(w);
        hd.writeInt(h);
        hd.write(new byte[]{8, 2, 0, 0, 0});
        chunk(d, "IHDR", ihdr.toByteArray());
        chunk(d, "IDAT", pixels.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes("US-ASCII"));
        crc.update(data);
        d.writeInt(data.length);
        d.writeBytes(type);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
