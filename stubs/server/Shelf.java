// Stand-in for the back end's shelf calls: a book's download file list and the files themselves (served here; no OSS bucket holds them).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syviria.oldapp.dreambook.constant.URLS;

import java.security.MessageDigest;

import static server.Store.obj;

/**
 * A book's files are its package (Reading.files); every file URL is this server's own, fetched
 * over plain HTTP.
 */
class Shelf {
    static void routes(StubServer s) {
        final Store st = s.store;
        s.on("GET", URLS.GET_NEW_DOWNLOAD_LIST + "{guid}", r -> {
            JSONObject b = st.book(r.p("guid"));
            JSONArray files = new JSONArray();
            for (String name : Reading.files(b)) {
                byte[] data = Reading.file(b, name);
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
                Reading.file(st.book(r.p("guid")), r.p("dir") + "/" + r.p("name")), st.book(r.p("guid")).getLongValue("downloadMillis")));
        s.on("GET", "/files/book/{guid}/{name}", r -> new StubServer.Raw("application/octet-stream",
                Reading.file(st.book(r.p("guid")), r.p("name")), st.book(r.p("guid")).getLongValue("downloadMillis")));
    }

    static String md5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(data)) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
