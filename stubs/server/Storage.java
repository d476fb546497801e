// Stand-in for the cloud storage services (Qiniu; Aliyun OSS) and their token, finish and DIY upload (info, coins, cancel) and my works (the user's list, delete, unload) routes on the back end: form uploads (token, key, file, crc32) and chunked ones (mkblk, bput, mkfile) into buckets kept in memory, served back under the token's cdnAddr; OSS buckets, temporary credentials and signed downloads of the files the stand-in keeps.
package server;

import static server.Store.obj;

import com.alibaba.fastjson.JSONObject;
import com.syviria.common.constant.UrlConstant;
import com.syviria.oldapp.dreambook.constant.URLS;

import java.io.ByteArrayOutputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The account (access and secret key) and the bucket of each upload type are the seed's
 * "storage". A token is AK:urlsafe-base64(HMAC-SHA1(policy, SK)):policy, the policy the
 * urlsafe-base64 of {"scope":"bucket[:key]","deadline":seconds}. Files are kept per bucket and key
 * and served at GET /cdn/{bucket}/{key} (with an image style "-scale.w.N" after the key: scaled to N
 * wide). Files over the SDK's threshold come in blocks (mkblk, bput)
 * that mkfile joins.
 */
public class Storage {
    /** The bucket that the app's DIY book upload names in the tokens it signs itself. */
    static final String DIY_BUCKET = "user-diy-books-upload";
    private static final int BLOCK = 4 * 1024 * 1024;

    static void routes(StubServer s) {
        final Store st = s.store;
        final JSONObject account = st.seed.getJSONObject("storage");
        final Map<String, Map<String, byte[]>> buckets = new HashMap<>();

        // 上传凭证: the bucket and folder of the type, the scope narrowed to the key when one is given
        s.on("GET", URLS.QINIU_UPLOADTOKEN, r -> {
            st.user(r);
            if (r.q("uid") == null || r.q("uid").isEmpty()) {
                throw new StubServer.ApiError(402, "缺少用户");
            }
            JSONObject type = account.getJSONObject("types").getJSONObject(String.valueOf(r.q("type")));
            if (type == null) {
                throw new StubServer.ApiError(402, "不支持的上传类型");
            }
            String folder = type.getString("folder"), key = r.q("key");
            String scope = type.getString("bucket") + (key == null || key.isEmpty() ? "" : ":" + (folder.isEmpty() ? "" : folder + "/") + key);
            return obj("uploadToken", token(account, scope, System.currentTimeMillis() / 1000 + 3600),
                    "cdnAddr", StubServer.url("/cdn/" + type.getString("bucket")), "bucketName", type.getString("bucket"),
                    "folderName", folder);
        });

        // 表单上传 (the SDK posts to the zone's host itself)
        s.on("POST", "/", r -> {
            Map<String, byte[]> form = multipart(r);
            if (form == null || !form.containsKey("file")) {
                return error(400, "file is required");
            }
            byte[] file = form.get("file");
            if (form.containsKey("crc32") && !new String(form.get("crc32"), StandardCharsets.UTF_8).equals(crc32(file))) {
                return error(406, "crc32 not match");
            }
            return keep(buckets, account, new String(form.getOrDefault("token", new byte[0]), StandardCharsets.UTF_8),
                    form.containsKey("key") ? new String(form.get("key"), StandardCharsets.UTF_8) : null, file);
        });

        // 分片上传 (files over the SDK's threshold): a block starts with mkblk, grows by bput, mkfile joins the blocks
        final Map<String, ByteArrayOutputStream> blocks = new HashMap<>();
        s.on("POST", "/mkblk/{size}", r -> {
            if (policy(account, upToken(r)) == null) {
                return error(401, "bad token");
            }
            String ctx = UUID.randomUUID().toString().replace("-", "");
            ByteArrayOutputStream block = new ByteArrayOutputStream();
            block.write(r.data);
            blocks.put(ctx, block);
            return answer(200, obj("ctx", ctx, "checksum", "", "crc32", Long.parseLong(crc32(r.data)), "offset", r.data.length,
                    "host", UrlConstant.STORAGE));
        });
        s.on("POST", "/bput/{ctx}/{offset}", r -> {
            ByteArrayOutputStream block = blocks.get(r.p("ctx"));
            if (policy(account, upToken(r)) == null) {
                return error(401, "bad token");
            }
            if (block == null || !String.valueOf(block.size()).equals(r.p("offset"))) {
                return error(701, "block's context or offset is not valid");
            }
            block.write(r.data);
            return answer(200, obj("ctx", r.p("ctx"), "checksum", "", "crc32", Long.parseLong(crc32(r.data)), "offset", block.size(),
                    "host", UrlConstant.STORAGE));
        });
        // mkfile/{size} is followed by name/value pairs: mimeType, fname, key (urlsafe base64), x: variables
        String pairs = "";
        for (int i = 1; i <= 5; i++) {
            pairs += "/{n" + i + "}/{v" + i + "}";
            s.on("POST", "/mkfile/{size}" + pairs, r -> {
                String[] seg = r.path.split("/");
                String key = null;
                for (int j = 3; j + 1 < seg.length; j += 2) {
                    key = seg[j].equals("key") ? new String(Base64.getUrlDecoder().decode(seg[j + 1]), StandardCharsets.UTF_8) : key;
                }
                ByteArrayOutputStream file = new ByteArrayOutputStream();
                for (String ctx : r.text.split(",")) {
                    if (!blocks.containsKey(ctx)) {
                        return error(701, "block's context is not valid");
                    }
                    file.write(blocks.get(ctx).toByteArray());
                }
                if (!String.valueOf(file.size()).equals(r.p("size"))) {
                    return error(400, "file size doesn't match");
                }
                StubServer.Raw kept = keep(buckets, account, upToken(r), key, file.toByteArray());
                if (kept.status == 200) {
                    blocks.keySet().removeAll(java.util.Arrays.asList(r.text.split(",")));
                }
                return kept;
            });
        }

        // 取回文件: keys may hold folders
        for (String pattern : new String[]{"/{a}", "/{a}/{b}", "/{a}/{b}/{c}", "/{a}/{b}/{c}/{d}", "/{a}/{b}/{c}/{d}/{e}"}) {
            s.on("GET", "/cdn/{bucket}" + pattern, r -> {
                String key = r.path.substring(("/cdn/" + r.p("bucket") + "/").length());
                byte[] file = buckets.getOrDefault(r.p("bucket"), new HashMap<>()).get(key);
                // an image style after the key ("key-scale.w.200"): the image scaled to that width
                java.util.regex.Matcher style = java.util.regex.Pattern.compile("(.+)-scale\\.w\\.(\\d{1,4})").matcher(key);
                if (file == null && style.matches()) {
                    key = style.group(1);
                    file = scaled(buckets.getOrDefault(r.p("bucket"), new HashMap<>()).get(key),
                            Integer.parseInt(style.group(2)), key.substring(key.lastIndexOf('.') + 1));
                }
                if (file == null) {
                    return error(404, "Document not found");
                }
                String type = URLConnection.guessContentTypeFromName(key);
                return new StubServer.Raw(200, type == null ? "application/octet-stream" : type, file);
            });
        }
        // 私信图片: a letter's picture by the key the app gave it, in the letter type's bucket and folder
        s.on("GET", URLS.LETTER_IMAGE_URL + "{a}/{b}", r -> {
            JSONObject letter = account.getJSONObject("types").getJSONObject("letter");
            byte[] file = buckets.getOrDefault(letter.getString("bucket"), new HashMap<>())
                    .get(letter.getString("folder") + "/" + r.p("a") + "/" + r.p("b"));
            if (file == null) {
                return new StubServer.Raw(404, "text/plain", "no such picture".getBytes(StandardCharsets.UTF_8));
            }
            String type = URLConnection.guessContentTypeFromName(r.p("b"));
            return new StubServer.Raw(200, type == null ? "application/octet-stream" : type, file);
        });

        // DIY books users made and uploaded before (the seed's "made" ones): their pages and config.json in the DIY bucket
        try {
            keepMade(st, buckets.computeIfAbsent(DIY_BUCKET, b -> new HashMap<>()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }

        // DIY 书 (a DIY book's QR code, or my works downloading it again): an uploaded book as its config and files in the DIY bucket tell it
        s.on("GET", URLS.GET_BOOK_DIY_VERIFY + "{guid}", r -> {
            String guid = r.p("guid");
            Map<String, byte[]> diy = buckets.getOrDefault(DIY_BUCKET, new HashMap<>());
            boolean up = st.users.values().stream().anyMatch(u -> u.getJSONArray("diyBooks") != null && u.getJSONArray("diyBooks").stream()
                    .anyMatch(b -> guid.equalsIgnoreCase(((JSONObject) b).getString("bookGuid"))));
            String key = diy.keySet().stream().filter(k -> k.equalsIgnoreCase(guid + "/config.json")).findFirst().orElse(null);
            if (!up || key == null) {
                throw new StubServer.ApiError(404, "未找到数据");
            }
            String folder = key.substring(0, key.length() - "config.json".length());
            JSONObject config = JSONObject.parseObject(new String(diy.get(key), StandardCharsets.UTF_8));
            com.alibaba.fastjson.JSONArray files = new com.alibaba.fastjson.JSONArray();
            long total = 0;
            for (String k : new java.util.TreeSet<>(diy.keySet())) {
                if (k.startsWith(folder)) {
                    files.add(obj("fileName", StubServer.url("/cdn/" + DIY_BUCKET + "/" + k), "fileMD5", Shelf.md5(diy.get(k)),
                            "fileSize", diy.get(k).length, "fileState", 0, "fileType", 0));
                    total += diy.get(k).length;
                }
            }
            String cover = config.getString("bookCover");
            return obj("bookGuid", folder.substring(0, folder.length() - 1), "bookName", config.getString("bookName"),
                    "bookIconUrl", cover == null || cover.isEmpty() ? "" : StubServer.url("/cdn/" + DIY_BUCKET + "/" + folder.substring(0, folder.length() - 1) + cover),
                    "totalSize", total, "bookType", "200", "publisher", config.getString("bookCreatorName"),
                    "MarkersURL", StubServer.url("/cdn/" + DIY_BUCKET + "/" + key), "bookModel", obj("fileList", files));
        });

        // 我的作品 (my works, and the start's check of the made books' states): the DIY books of the user asked for (uid, Base64 of
        // Cryption) whose upload finished, as their config and files in the DIY bucket tell them; a finished upload waits for review
        // (bookStatus 2, as the app marks a book whose upload finished) until it is unloaded, an unfinished one is not on the list
        s.on("GET", URLS.GET_DIYBOOK_LIST, r -> {
            JSONObject u = st.users.get(Integer.parseInt(Pay.dec(r, "uid")));
            Map<String, byte[]> diy = buckets.getOrDefault(DIY_BUCKET, new HashMap<>());
            com.alibaba.fastjson.JSONArray list = new com.alibaba.fastjson.JSONArray();
            for (Object o : u == null || u.getJSONArray("diyBooks") == null ? new com.alibaba.fastjson.JSONArray() : u.getJSONArray("diyBooks")) {
                String guid = ((JSONObject) o).getString("bookGuid");
                if (!diy.containsKey(guid + "/config.json")) {
                    continue;
                }
                JSONObject config = JSONObject.parseObject(new String(diy.get(guid + "/config.json"), StandardCharsets.UTF_8));
                long size = diy.entrySet().stream().filter(f -> f.getKey().startsWith(guid + "/")).mapToLong(f -> f.getValue().length).sum();
                String cover = config.getString("bookCover");
                list.add(obj("bookGUID", guid, "bookName", config.getString("bookName"), "bookPublisherName", config.getString("bookCreatorName"),
                        "bookDesc", config.getString("bookDESC"), "bookSize", String.valueOf(size), "bookCreateTime", ((JSONObject) o).getString("created"),
                        "bookCoverURL", cover == null || cover.isEmpty() ? "" : StubServer.url("/cdn/" + DIY_BUCKET + "/" + guid + cover),
                        "bookStatus", ((JSONObject) o).containsKey("bookStatus") ? ((JSONObject) o).getIntValue("bookStatus") : 2));
            }
            return list;
        });

        // 我的作品 删除: the user's book is forgotten, so it no longer lists
        s.on("POST", URLS.DELETE_DIYBOOK, r -> {
            JSONObject u = st.user(r);
            u.getJSONArray("diyBooks").remove(diyBook(u, r.body.getString("bookGUID")));
            return "";
        });

        // 我的作品 撤销上传 (下架): the user's book is taken off, bookStatus 0 (unloaded, as the app marks it), and lists so
        s.on("POST", URLS.UNLOAD_DIYBOOK, r -> {
            diyBook(st.user(r), r.body.getString("bookGUID")).put("bookStatus", 0);
            return "";
        });

        // OSS (Aliyun) 存储空间: each of the seed's "ossBuckets" holds the files the stand-in serves under its cdn path
        final String ossHost = "localhost";
        s.on("GET", URLS.GET_ALI_OSS_BUCKET_LIST, r -> {
            com.alibaba.fastjson.JSONArray list = new com.alibaba.fastjson.JSONArray();
            for (Object o : st.seed.getJSONArray("ossBuckets")) {
                JSONObject b = (JSONObject) o;
                // the SDK names no Host for an IP address, so this machine goes by its name, on the storage setting's port;
                // the course resources put the object's key straight after the endpoint
                list.add(obj("bucketName", b.getString("bucketName"), "cdn", StubServer.url(b.getString("cdn")),
                        "endpoint", ossHost + ":" + java.net.URI.create(UrlConstant.STORAGE).getPort() + "/"));
            }
            return list;
        });
        // STS 临时凭证: for the bucket whose cdn is the host asked for, an hour long
        final Map<String, JSONObject> grants = new HashMap<>();
        s.on("GET", URLS.GET_ALI_OSS_TOKEN, r -> {
            JSONObject bucket = null;
            for (Object o : st.seed.getJSONArray("ossBuckets")) {
                if (StubServer.url(((JSONObject) o).getString("cdn")).replace("http://", "").equals(r.q("host"))) {
                    bucket = (JSONObject) o;
                }
            }
            if (bucket == null) {
                throw new StubServer.ApiError(402, "没有这个存储空间");
            }
            long expires = System.currentTimeMillis() + 3600 * 1000L;
            JSONObject grant = obj("accessKeyId", "STS." + UUID.randomUUID().toString().replace("-", ""),
                    "accessKeySecret", UUID.randomUUID().toString().replace("-", ""),
                    "securityToken", Base64.getEncoder().encodeToString(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8)),
                    "expiration", java.time.Instant.ofEpochMilli(expires).truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString());
            grants.put(grant.getString("securityToken"), obj("grant", grant, "bucket", bucket, "expires", expires));
            return grant;
        });
        // 下载对象 (GetObject): at the endpoint, or at bucket.endpoint; signed with the credentials of that bucket
        s.on("GET", "/{object}", r -> {
            String host = r.host == null ? "" : r.host.replaceAll(":\\d+$", "");
            if (!host.equals(ossHost) && !host.endsWith("." + ossHost)) {
                return new StubServer.Raw(404, "text/plain", "no such interface".getBytes(StandardCharsets.UTF_8));
            }
            JSONObject held = grants.get(r.headers.getFirst("x-oss-security-token"));
            String auth = r.auth == null || !r.auth.startsWith("OSS ") || !r.auth.contains(":") ? null : r.auth.substring(4);
            if (held == null || auth == null || !auth.startsWith(held.getJSONObject("grant").getString("accessKeyId") + ":")) {
                return ossError(403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.");
            }
            if (held.getLongValue("expires") < System.currentTimeMillis()) {
                return ossError(403, "SecurityTokenExpired", "The security token you provided has expired.");
            }
            String bucket = host.equals(ossHost) ? held.getJSONObject("bucket").getString("bucketName") : host.substring(0, host.length() - ossHost.length() - 1);
            if (!bucket.equals(held.getJSONObject("bucket").getString("bucketName"))) {
                return ossError(403, "AccessDenied", "The bucket you access does not belong to you.");
            }
            String key = r.p("object");
            java.util.TreeMap<String, String> ossHeaders = new java.util.TreeMap<>();
            for (String name : r.headers.keySet()) {
                if (name.toLowerCase().startsWith("x-oss-")) {
                    ossHeaders.put(name.toLowerCase(), r.headers.getFirst(name).trim());
                }
            }
            StringBuilder text = new StringBuilder("GET\n");
            for (String name : new String[]{"Content-MD5", "Content-Type", "Date"}) {
                text.append(r.headers.getFirst(name) == null ? "" : r.headers.getFirst(name).trim()).append('\n');
            }
            ossHeaders.forEach((k, v) -> text.append(k).append(':').append(v).append('\n'));
            text.append('/').append(bucket).append('/').append(key);
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(held.getJSONObject("grant").getString("accessKeySecret").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            if (!auth.substring(auth.indexOf(':') + 1).equals(Base64.getEncoder().encodeToString(mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8))))) {
                return ossError(403, "SignatureDoesNotMatch", "The request signature we calculated does not match the signature you provided.");
            }
            byte[] file = Scanning.preview(st, held.getJSONObject("bucket").getString("cdn") + "/" + key);
            if (file == null) {
                return ossError(404, "NoSuchKey", "The specified key does not exist.");
            }
            String type = URLConnection.guessContentTypeFromName(key);
            return new StubServer.Raw(200, type == null ? "application/octet-stream" : type, file, "ETag", "\"" + Shelf.md5(file).toUpperCase() + "\"",
                    "x-oss-request-id", UUID.randomUUID().toString().replace("-", ""));
        });

        // DIY 书上传信息: the price, whether the user has the book up already, and the tags to choose from
        s.on("GET", URLS.GET_DIY_BASE_INFO + "/{guid}/{size}", r -> {
            JSONObject u = st.user(r);
            com.alibaba.fastjson.JSONArray tags = new com.alibaba.fastjson.JSONArray();
            for (Object t : st.seed.getJSONArray("tags")) {
                tags.add(obj("tagID", ((JSONObject) t).getIntValue("tagId"), "tagName", ((JSONObject) t).getString("tagName")));
            }
            boolean up = u.getJSONArray("diyBooks") != null && u.getJSONArray("diyBooks").stream()
                    .anyMatch(b -> r.p("guid").equals(((JSONObject) b).getString("bookGuid")));
            return obj("bookPrice", st.seed.getIntValue("diyBookPrice"), "bookIsExists", up ? 1 : 0, "bookTagList", tags);
        });

        // DIY 书上传扣币: the coins are taken from the user's balance and kept with the book's pending upload
        s.on("POST", URLS.DIY_UPLOAD_COIN, r -> {
            JSONObject u = st.user(r);
            int coins = r.body.getIntValue("usedCoinNum");
            if (coins < 0 || u.getIntValue("mxb") < coins) {
                throw new StubServer.ApiError(402, "梦想币不足");
            }
            u.put("mxb", u.getIntValue("mxb") - coins);
            uploads(u).add(obj("bookGuid", r.body.getString("bookGUID"), "usedCoinNum", coins));
            return "";
        });

        // DIY 书取消上传: the coins the book's pending upload took go back to the user, and the upload is forgotten
        s.on("POST", URLS.DIY_UPLOAD_CANCEL_COIN, r -> {
            JSONObject u = st.user(r);
            String guid = r.body.getString("bookGUID");
            java.util.function.Predicate<Object> book = o -> java.util.Objects.equals(guid, ((JSONObject) o).getString("bookGuid"));
            int coins = uploads(u).stream().filter(book).mapToInt(o -> ((JSONObject) o).getIntValue("usedCoinNum")).sum();
            uploads(u).removeIf(book);
            u.put("mxb", u.getIntValue("mxb") + coins);
            return obj("usedCoinNum", coins);
        });

        // DIY 书上传完成: the book's config.json must be in the DIY bucket; the book is kept once with the user and the time it finished
        s.on("POST", URLS.QINIU_UPLOAD_FINISH, r -> {
            JSONObject u = st.user(r);
            String guid = r.body.getString("bookGUID");
            if (guid == null || guid.isEmpty()) {
                throw new StubServer.ApiError(402, "缺少书号");
            }
            if (!buckets.getOrDefault(DIY_BUCKET, new HashMap<>()).containsKey(guid + "/config.json")) {
                throw new StubServer.ApiError(404, "书的文件未上传");
            }
            if (u.getJSONArray("diyBooks") == null) {
                u.put("diyBooks", new com.alibaba.fastjson.JSONArray());
            }
            u.getJSONArray("diyBooks").removeIf(o -> guid.equals(((JSONObject) o).getString("bookGuid")));
            Store.addTo(u, "diyBooks", obj("bookGuid", guid, "bookSource", r.body.getString("bookSource"),
                    "sourceContent", r.body.getString("sourceContent"), "created", Store.now()));
            uploads(u).removeIf(o -> guid.equals(((JSONObject) o).getString("bookGuid")));
            return "";
        });
    }

    /** The user's DIY book (of "diyBooks") with this GUID; 404 when the user has none. */
    private static JSONObject diyBook(JSONObject u, String guid) {
        for (Object o : u.getJSONArray("diyBooks") == null ? new com.alibaba.fastjson.JSONArray() : u.getJSONArray("diyBooks")) {
            if (((JSONObject) o).getString("bookGuid").equals(guid)) {
                return (JSONObject) o;
            }
        }
        throw new StubServer.ApiError(404, "未找到数据");
    }

    /** The user's pending DIY uploads ("diyUploads"): each book's GUID and the coins charged for it, until it finishes or is cancelled. */
    private static com.alibaba.fastjson.JSONArray uploads(JSONObject u) {
        if (u.getJSONArray("diyUploads") == null) {
            u.put("diyUploads", new com.alibaba.fastjson.JSONArray());
        }
        return u.getJSONArray("diyUploads");
    }

    /** Puts the pages and config.json of the seed's DIY books ("made") into the DIY bucket, as their makers uploaded them. */
    private static void keepMade(Store st, Map<String, byte[]> diy) throws Exception {
        for (JSONObject u : st.users.values()) {
            for (Object o : u.getJSONArray("diyBooks") == null ? new com.alibaba.fastjson.JSONArray() : u.getJSONArray("diyBooks")) {
                JSONObject made = ((JSONObject) o).getJSONObject("made");
                String guid = ((JSONObject) o).getString("bookGuid");
                if (made == null) {
                    continue;
                }
                com.alibaba.fastjson.JSONArray files = new com.alibaba.fastjson.JSONArray(), pages = new com.alibaba.fastjson.JSONArray();
                for (Object colour : made.getJSONArray("pages")) {
                    String name = "/pages/" + (pages.size() + 1) + ".png";
                    byte[] page = Extras.png(Integer.parseInt(((String) colour).substring(1), 16), 480, 640);
                    diy.put(guid + name, page);
                    pages.add(name);
                    files.add(obj("fileName", name, "fileMD5", Shelf.md5(page), "fileSize", page.length));
                }
                diy.put(guid + "/config.json", obj("bookName", made.getString("bookName"), "bookCreator", u.getIntValue("userId"),
                        "bookCreatorName", made.getString("bookCreatorName"), "bookCover", pages.get(0), "bookSelectedPageIndex", "",
                        "bookPreviewPage", pages, "bookDESC", "", "bookTagList", new com.alibaba.fastjson.JSONArray(), "filelist", files)
                        .toJSONString().getBytes(StandardCharsets.UTF_8));
            }
    }
    }

    /** Keeps an uploaded file under the token's bucket and the key (the file's hash when none), as the token allows. */
    private static StubServer.Raw keep(Map<String, Map<String, byte[]>> buckets, JSONObject account, String token, String key, byte[] file)
            throws Exception {
        JSONObject policy = policy(account, token);
        if (policy == null) {
            return error(401, "bad token");
        }
        if (policy.getLongValue("deadline") < System.currentTimeMillis() / 1000) {
            return error(401, "expired token");
        }
        key = key == null ? hash(file) : key;
        String scope = policy.getString("scope");
        String bucket = scope.contains(":") ? scope.substring(0, scope.indexOf(':')) : scope;
        if (scope.contains(":") && !scope.substring(bucket.length() + 1).equals(key)) {
            return error(403, "key doesn't match with scope");
        }
        buckets.computeIfAbsent(bucket, b -> new HashMap<>()).put(key, file);
        return answer(200, obj("key", key, "hash", hash(file)));
    }

    /** The token's policy when the account signed it; null otherwise. */
    private static JSONObject policy(JSONObject account, String token) {
        String[] parts = token == null ? new String[0] : token.split(":");
        if (parts.length != 3 || !parts[0].equals(account.getString("accessKey")) || !parts[1].equals(sign(account.getString("secretKey"), parts[2]))) {
            return null;
        }
        try {
            return JSONObject.parseObject(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The token of a chunk call's "Authorization: UpToken <token>" header. */
    private static String upToken(StubServer.Req r) {
        return r.auth != null && r.auth.startsWith("UpToken ") ? r.auth.substring(8) : null;
    }

    private static String crc32(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return String.valueOf(crc.getValue());
    }

    static String token(JSONObject account, String scope, long deadline) {
        String policy = Base64.getUrlEncoder().encodeToString(obj("scope", scope, "deadline", deadline).toJSONString().getBytes(StandardCharsets.UTF_8));
        return account.getString("accessKey") + ":" + sign(account.getString("secretKey"), policy) + ":" + policy;
    }

    private static String sign(String secretKey, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The service's etag: 0x16 + SHA-1 of a file of one 4 MB block, else 0x96 + SHA-1 of the blocks' SHA-1s. */
    static String hash(byte[] file) throws Exception {
        ByteArrayOutputStream blocks = new ByteArrayOutputStream();
        for (int off = 0; off < file.length || off == 0; off += BLOCK) {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            sha1.update(file, off, Math.min(BLOCK, file.length - off));
            blocks.write(sha1.digest());
        }
        byte[] digest = blocks.size() == 20 ? blocks.toByteArray() : MessageDigest.getInstance("SHA-1").digest(blocks.toByteArray());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(blocks.size() == 20 ? 0x16 : 0x96);
        out.write(digest);
        return Base64.getUrlEncoder().encodeToString(out.toByteArray());
    }

    private static StubServer.Raw answer(int status, JSONObject body) {
        return new StubServer.Raw(status, "application/json", body.toJSONString().getBytes(StandardCharsets.UTF_8),
                "X-Reqid", UUID.randomUUID().toString().replace("-", ""));
    }

    /** An OSS error: its XML body with the code and message. */
    private static StubServer.Raw ossError(int status, String code, String message) {
        String id = UUID.randomUUID().toString().replace("-", "");
        return new StubServer.Raw(status, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + id + "</RequestId><HostId>localhost</HostId></Error>").getBytes(StandardCharsets.UTF_8), "x-oss-request-id", id);
    }

    private static StubServer.Raw error(int status, String error) {
        return answer(status, obj("error", error));
    }

    /** The parts of a multipart/form-data body by name; null when the body is not one. */
    private static Map<String, byte[]> multipart(StubServer.Req r) {
        if (r.type == null || !r.type.startsWith("multipart/form-data") || !r.type.contains("boundary=")) {
            return null;
        }
        String boundary = r.type.substring(r.type.indexOf("boundary=") + 9).replace("\"", "");
        Map<String, byte[]> form = new HashMap<>();
        String body = new String(r.data, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String content = part.substring(head + 4);
            content = content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content;
            form.put(part.substring(name + 6, part.indexOf('"', name + 6)), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return form;
    }

    /** The image scaled to the width (height in proportion), in its own format; null if it is none the service reads. */
    private static byte[] scaled(byte[] file, int width, String format) {
        try {
            java.awt.image.BufferedImage img = file == null ? null : javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(file));
            if (img == null || width == 0) {
                return null;
            }
            int height = Math.max(1, img.getHeight() * width / img.getWidth());
            java.awt.image.BufferedImage out = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_ARGB);
            java.awt.Graphics2D g = out.createGraphics();
            g.drawImage(img.getScaledInstance(width, height, java.awt.Image.SCALE_SMOOTH), 0, 0, null);
            g.dispose();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            boolean written = javax.imageio.ImageIO.write("png".equalsIgnoreCase(format) ? out : rgb(out), format.toLowerCase(), bytes);
            return written ? bytes.toByteArray() : null;
        } catch (java.io.IOException e) {
            return null;
        }
    }

    private static java.awt.image.BufferedImage rgb(java.awt.image.BufferedImage argb) {
        java.awt.image.BufferedImage out = new java.awt.image.BufferedImage(argb.getWidth(), argb.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
        out.createGraphics().drawImage(argb, 0, 0, java.awt.Color.WHITE, null);
        return out;
    }
}
