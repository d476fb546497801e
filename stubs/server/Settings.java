// Stand-in for the back end's Me and settings calls: the app's release and its download, feedback, report reasons and book reports.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syviria.oldapp.dreambook.constant.URLS;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static server.Store.obj;

/**
 * The seed's "appRelease" is the newest release: a client whose mxr-key names an older
 * appVersion gets it (its path is served here), others are told they are up to date.
 */
class Settings {
    static void routes(StubServer s) {
        final Store st = s.store;
        final JSONArray feedback = new JSONArray(), reports = new JSONArray();
        final JSONObject release = st.seed.getJSONObject("appRelease");
        s.on("GET", URLS.BASIC_URL + "/base/app/version/check", r -> {
            if (release == null || compare(release.getString("version"), r.key.getString("appVersion")) <= 0) {
                throw new StubServer.ApiError(404, "已是最新版本");
            }
            return obj("version", release.getString("version"), "desc", release.getString("desc"),
                    "path", StubServer.url("/files/app/dreambook-" + release.getString("version") + ".apk"),
                    "isForce", release.getBooleanValue("isForce"));
        });
        if (release != null) {
            s.on("GET", "/files/app/dreambook-" + release.getString("version") + ".apk",
                    r -> new StubServer.Raw("application/vnd.android.package-archive", apk(release)));
        }
        s.on("POST", URLS.FEEDBACK, r -> {
            String content = r.body.getString("feedBackContent"), contact = r.body.getString("contactWay");
            if (content == null || content.trim().length() < 3 || contact == null || contact.trim().isEmpty()) {
                throw new StubServer.ApiError(402, "反馈内容或联系方式不正确");
            }
            feedback.add(r.body);
            if (st.users.containsKey(r.uid())) {
                st.users.get(r.uid()).put("feedback", content);
            }
            return "1";
        });
        s.on("GET", URLS.GET_INFORM, r -> {
            JSONArray out = new JSONArray();
            for (Object o : st.seed.getJSONArray("informTypes")) {
                out.add(obj("reportText", o));
            }
            return out;
        });
        s.on("POST", URLS.INFORM_BOOK, r -> {
            st.book(r.body.getString("bookGUID"));
            if (!st.seed.getJSONArray("informTypes").contains(r.body.getString("reportContent"))) {
                throw new StubServer.ApiError(402, "请选择举报原因");
            }
            reports.add(r.body);
            return null;
        });
    }

    /** Dotted versions compared part by part; a missing version counts as oldest. */
    static int compare(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\."), y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : -1, i < y.length ? Integer.parseInt(y[i]) : -1);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** The release's package: a zip naming its version (no installable code). */
    private static byte[] apk(JSONObject release) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(buf)) {
            zip.putNextEntry(new ZipEntry("release.txt"));
            zip.write(("dreambook " + release.getString("version") + "\n").getBytes(StandardCharsets.UTF_8));
        }
        return buf.toByteArray();
    }
}
