// Stand-in for the back end's scanning calls: a scanned code's book or preview resource (and a preview's package), cover training files, scan-read device binding and the third-party (KSKJ) channel.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syviria.oldapp.dreambook.constant.URLS;

import static server.Store.img;
import static server.Store.obj;

/**
 * A book's scan answer carries its files as the shelf serves them; preview resources
 * ("scanResources") are found by id, whether a QR code's qid or a course unit's resource id;
 * a scan-read device ("scanDevices") is bound to the first phone that scans its code.
 */
class Scanning {
    /** Where the preview resources' files are kept (the seed's file names). */
    static final String PREVIEWS = "/files/preview";

    static void routes(StubServer s) {
        final Store st = s.store;
        // a published (or audit) book's QR code: the book and its file list before download
        s.on("GET", URLS.GET_BOOK_DOWNLOAD_BEFORE + "{guid}", r -> {
            JSONObject info = bookInfo(st.book(r.p("guid")));
            info.put("bookFileListDTO", obj("fileList", info.remove("fileList")));
            return info;
        });
        // a preview (test) QR code: the same, with the file list at the top
        s.on("GET", URLS.GET_PREVIEW_BOOK_FROM_PLANAR_BARCODE + "{guid}", r -> bookInfo(st.book(r.p("guid"))));
        // a book's barcode (ISBN): every book printed with it
        s.on("POST", URLS.GET_BOOK_FROM_BARCODE, r -> {
            String code = String.valueOf(r.body.getString("barCode")).trim();
            for (Object o : st.seed.getJSONArray("scanBarcodes")) {
                JSONObject c = (JSONObject) o;
                if (c.getString("barCode").equals(code)) {
                    JSONArray books = new JSONArray();
                    for (Object g : c.getJSONArray("books")) {
                        JSONObject b = st.book((String) g);
                        books.add(obj("BookGUID", b.getString("guid"), "BarCode", code, "F_Book_URL", "",
                                "bookIconURL", img(b.getString("cover"), 240, 320), "BookName", b.getString("name"),
                                "TotalSize", b.getLongValue("size"), "PressName", b.getString("press"), "BookType", b.getString("type"),
                                "CreateDate", b.getString("created"), "bookUnlockType", 0, "bookPrice", b.getString("price"), "isLock", 0));
                    }
                    return books;
                }
            }
            throw new StubServer.ApiError(202031, "未找到该条码对应的图书");
        });
        // a preview resource (3D model, video, web page) by its id
        s.on("GET", URLS.GET_BOOK_PREVIEW_INFO + "{id}", r -> {
            for (Object o : st.seed.getJSONArray("scanResources")) {
                JSONObject res = (JSONObject) o;
                if (res.getString("id").equals(r.p("id"))) {
                    String name = res.getString("fileName");
                    byte[] file = preview(st, name);
                    return obj("fileName", name.startsWith("/") ? StubServer.url(name) : name, "fileMD5", file == null ? res.getString("fileMD5") : Shelf.md5(file),
                            "fileSize", file == null ? res.getLongValue("fileSize") : file.length, "fileType", res.getIntValue("fileType"),
                            "thirdResourceType", res.getString("thirdResourceType"), "resourceNo", res.getString("id"));
                }
            }
            throw new StubServer.ApiError(202032, "资源不存在");
        });
        // a preview's package as its CDN address serves it
        s.on("GET", PREVIEWS + "/{name}", r -> {
            byte[] file = preview(st, PREVIEWS + "/" + r.p("name"));
            if (file == null) {
                throw new StubServer.ApiError(404, "文件不存在");
            }
            return new StubServer.Raw("application/zip", file);
        });
        // covers the recognition library trains on: those updated after the phone's last fetch
        s.on("GET", URLS.SCAN_BOOK_TRAIN_FILES, r -> {
            String since = r.q("updateTime");
            // the app sends its last time unescaped, so the request line ends it at the space: the day is what arrives
            long after = since == null || since.isEmpty() || "null".equals(since) ? 0
                    : Store.time(since.length() == 10 ? since + " 00:00:00" : since);
            JSONArray list = new JSONArray();
            for (Object o : st.seed.getJSONArray("scanTrainFiles")) {
                JSONObject t = (JSONObject) o;
                if (Store.time(t.getString("updateDate")) > after) {
                    JSONObject b = st.book(t.getString("bookGuid"));
                    list.add(obj("id", t.getIntValue("id"), "bookGuid", b.getString("guid"), "bookName", b.getString("name"),
                            "coverUrl", img(b.getString("cover"), 240, 320), "coverDrillUrl", StubServer.url("/files/train/" + b.getString("guid") + ".mxr"),
                            "createDate", t.getString("updateDate"), "updateDate", t.getString("updateDate"), "drillFileSize", cover(b).length));
                }
            }
            return obj("list", list);
        });
        // a training file: the cover it was made from (the recognition library reads a feature file as an image)
        s.on("GET", "/files/train/{file}", r -> new StubServer.Raw("application/octet-stream",
                cover(st.book(r.p("file").replace(".mxr", "")))));
        // the third-party (KSKJ) channel's credentials, which the app signs the page's URL with
        s.on("GET", URLS.KSKJ_INFO, r -> {
            JSONObject k = st.seed.getJSONObject("kskj");
            return obj("channelId", k.getString("channelId"), "authorization", k.getString("authorization"),
                    "secretKey", k.getString("secretKey"), "domainUrl", StubServer.url(k.getString("domainPath")));
        });
        // 扫读设备: a device's code is bound to one phone (its unique device id)
        s.on("POST", "/core/scan/device/code/bind", r -> {
            JSONObject body = r.body.isEmpty() && r.text.startsWith("\"") ? JSON.parseObject(JSON.parseObject(r.text, String.class)) : r.body;
            String phone = body.getString("uniqueDeviceId");
            if (phone == null || phone.isEmpty()) {
                throw new StubServer.ApiError(400, "缺少设备标识");
            }
            for (Object o : st.seed.getJSONArray("scanDevices")) {
                JSONObject d = (JSONObject) o;
                if (d.getString("deviceCode").equals(String.valueOf(body.getString("deviceCode")).trim())) {
                    if (phone.equals(d.getString("boundTo"))) {
                        throw new StubServer.ApiError(202030, "设备已绑定本机");
                    }
                    if (d.getString("boundTo") != null) {
                        throw new StubServer.ApiError(202029, "设备已被绑定");
                    }
                    d.put("boundTo", phone);
                    return obj("isBind", 1, "errorCode", 0, "remainTimes", 0);
                }
            }
            throw new StubServer.ApiError(202028, "设备码无效, 绑定失败");
        });
        s.on("GET", "/core/scan/device/code/status", r -> {
            for (Object o : st.seed.getJSONArray("scanDevices")) {
                if (((JSONObject) o).getString("boundTo") != null && ((JSONObject) o).getString("boundTo").equals(r.q("uniqueDeviceId"))) {
                    return obj("isBind", 1, "errorCode", 0, "remainTimes", 0);
                }
            }
            return obj("isBind", 0, "errorCode", 0, "remainTimes", 0);
        });
    }

    /**
     * The package of the preview resource whose file is the path given, for the files kept here
     * (under PREVIEWS); null for any other. It unpacks to a folder of the file's name holding the
     * resource's description, as the model viewer is handed the folder.
     */
    static byte[] preview(Store st, String path) throws java.io.IOException {
        if (path == null || !path.startsWith(PREVIEWS + "/") || !path.endsWith(".zip")) {
            return null;
        }
        for (Object o : st.seed.getJSONArray("scanResources")) {
            JSONObject res = (JSONObject) o;
            if (path.equals(res.getString("fileName"))) {
                String folder = path.substring(PREVIEWS.length() + 1, path.length() - 4);
                java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
                try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(buf)) {
                    zip.putNextEntry(new java.util.zip.ZipEntry(folder + "/"));
                    zip.putNextEntry(new java.util.zip.ZipEntry(folder + "/model.json"));
                    zip.write(obj("id", res.getString("id"), "name", res.getString("name"), "type", res.getIntValue("fileType"))
                            .toJSONString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
                }
                return buf.toByteArray();
            }
        }
        return null;
    }

    /** A book as the scan calls describe it, with the files the shelf serves for it. */
    private static JSONObject bookInfo(JSONObject b) throws Exception {
        JSONArray files = new JSONArray();
        for (String name : Reading.files(b)) {
            byte[] data = Reading.file(b, name);
            files.add(obj("fileName", StubServer.url("/files/book/" + b.getString("guid") + "/" + name), "fileMD5", Shelf.md5(data),
                    "fileSize", data.length, "fileState", 0, "fileType", 0));
        }
        return obj("bookGuid", b.getString("guid"), "bookName", b.getString("name"), "createDate", b.getString("created"),
                "bookIconUrl", img(b.getString("cover"), 240, 320), "totalSize", b.getLongValue("size"), "bookType", b.getString("type"),
                "publisher", Books.pressId(b), "bookReadType", 0, "fileList", files);
    }

    /**
     * A book's cover: its colour in a 4x4 grid of blocks, each darker where a bit of the MD5 of the
     * book's GUID is set (the cover's print, which the scanner recognises it by).
     */
    static byte[] cover(JSONObject b) throws Exception {
        int rgb = Integer.parseInt(b.getString("cover").substring(1), 16);
        int bits = Integer.parseInt(Shelf.md5(b.getString("guid").getBytes(java.nio.charset.StandardCharsets.UTF_8)).substring(0, 4), 16);
        return Extras.png((x, y) -> (bits >> (y / 80 * 4 + x / 60) & 1) == 1 ? rgb >> 1 & 0x7f7f7f : rgb, 240, 320);
    }
}
