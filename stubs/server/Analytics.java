// Stand-in for the back end's statistics calls: behaviour uploads, one-minute page reports, reading durations, share and banner counts, click, install and login logs.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syviria.collection.constant.SDKURLS;
import com.syviria.oldapp.dreambook.constant.URLS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Keeps every report it accepts, by path, for the server's lifetime. */
public class Analytics {
    private static Map<String, List<JSONObject>> received = new HashMap<>();

    /** The reports the running stand-in accepted on the given path (e.g. "/datacollection/book/readingduration"). */
    public static synchronized List<JSONObject> received(String path) {
        List<JSONObject> list = received.get(StubServer.path(path));
        return list == null ? new ArrayList<JSONObject>() : new ArrayList<>(list);
    }

    static void routes(StubServer s) {
        final Store st = s.store;
        synchronized (Analytics.class) {
            received = new HashMap<>();
        }
        for (String url : new String[]{SDKURLS.UPLOAD_DATA, URLS.BEHAVIOR_UPLOAD, URLS.DATACOLLECTION_BANNER, URLS.STATISTIC_SHARE,
                URLS.STATISTIC_INSTALL, URLS.FIRST_INSTALL, URLS.LOGIN_LOG, "/core/all/click/purchase/save", "/core/all/click/pay/save"}) {
            s.on("POST", url, r -> {
                if (r.body.isEmpty()) {
                    throw new StubServer.ApiError(402, "数据为空");
                }
                keep(r);
                return "";
            });
        }
        s.on("POST", URLS.BASIC_URL + "/datacollection/book/readingduration", r -> {
            st.book(r.body.getString("bookGuid"));
            if (r.body.getIntValue("readingDuration") <= 0) {
                throw new StubServer.ApiError(402, "阅读时长不正确");
            }
            keep(r);
            return "";
        });
        s.on("POST", URLS.BASIC_URL + "/datacollection/book/sharecount", r -> {
            st.book(r.body.getString("bookGuid"));
            keep(r);
            return "";
        });
    }

    private static synchronized void keep(StubServer.Req r) {
        JSONObject report = JSON.parseObject(r.body.toJSONString());
        report.put("uid", r.uid());
        List<JSONObject> list = received.get(r.path);
        if (list == null) {
            received.put(r.path, list = new ArrayList<>());
        }
        list.add(report);
    }
}
