// Stand-in for the back end's shelf calls: a book's download file list and the files themselves (served here, no OSS bucket).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syviria.oldapp.dreambook.constant.URLS;

import java.security.MessageDigest;

import static server.Store.obj;

/**
 * A book is its config (others/config.xml: two page markers) and the two page images; every file
 * URL is this server's own, fetched over plain HTTP.
 */
class Shelf {
    static final String[] FILES = {"others/config.xml", "markers/page1.png", "markers/page2.png"};
    static final String CONFIG = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<book>\n"
            + "<environment><template_id>1</template_id></environment>\n"
            + "<resources><markers>\n"
            + "<marker><id>m1</id><path>/markers/page1.png</path></marker>\n"
            + "<marker><id>m2</id><path>/markers/page2.png</path></marker>\n"
            + "</markers></resources>\n"
            + "<courses><course><id>1</id><read_through/><pages>\n"
            + "<page><id>p1</id><page_index>1</page_index><marker_id>m1</marker_id><electronic_page>true</electronic_page></page>\n"
            + "<page><id>p2</id><page_index>2</page_index><marker_id>m2</marker_id><electronic_page>true</electronic_page></page>\n"
            + "</pages></course></courses>\n</book>\n";

    static void routes(StubServer s) {
        final Store st = s.store;
        s.on("GET", URLS.GET_ALI_OSS_BUCKET_LIST, r -> new JSONArray());
        s.on("GET", URLS.GET_NEW_DOWNLOAD_LIST + "{guid}", r -> {
            JSONObject b = st.book(r.p("guid"));
            JSONArray files = new JSONArray();
            for (String name : FILES) {
                byte[] data = file(b, name);
                files.add(obj("fileName", StubServer.url("/files/book/" + b.getString("guid") + "/" + name), "fileMD5", md5(data),
                        "fileSize", data.length, "fileType", 0));
            }
            return obj("fileList", files);
        });
        // 书架删除: the books leave the user's shelf, so the next sync does not bring them back
        s.on("POST", "/core/book/delete", r -> {
            JSONArray shelf = st.user(r).getJSONArray("shelf");
            for (Object guid : r.body.getJSONArray("bookGuid")) {
                shelf.remove(st.book(String.valueOf(guid)).getString("guid"));
            }
            return "";
        });
        // 下载记录 (purchase history): the books on the user's shelf, on any device
        s.on("POST", URLS.DOWNLOAD_LOGS, r -> {
            JSONArray list = new JSONArray();
            for (Object guid : st.user(r).getJSONArray("shelf")) {
                JSONObject b = st.book(String.valueOf(guid));
                list.add(obj("bookGUID", b.getString("guid"), "bookName", b.getString("name"), "bookCoverURL", Store.img(b.getString("cover"), 240, 320),
                        "bookSize", b.getLongValue("size"), "bookCreateTime", b.getString("created"), "publisherName", b.getString("press"),
                        "bookDESC", b.getString("desc"), "surplusUnlockTimes", 0, "bookUnlockType", 0, "bookType", b.getString("type")));
            }
            return list;
        });
        // a book's "downloadMillis": how long each of its files takes to arrive (a slow network)
        s.on("GET", "/files/book/{guid}/{dir}/{name}", r -> new StubServer.Raw("application/octet-stream",
                file(st.book(r.p("guid")), r.p("dir") + "/" + r.p("name")), st.book(r.p("guid")).getLongValue("downloadMillis")));
    }

    /** The config, or a page in the book's cover colour, each page a shade apart. */
    static byte[] file(JSONObject b, String name) throws Exception {
        int i = java.util.Arrays.asList(FILES).indexOf(name);
        if (i < 0) {
            throw new StubServer.ApiError(404, "no such file");
        }
        if (i == 0) {
            return CONFIG.getBytes("UTF-8");
        }
        int rgb = Integer.parseInt(b.getString("cover").substring(1), 16);
        return Extras.png(rgb ^ (i * 0x101010), 300, 400);
    }

    static String md5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(data)) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
