// Stand-in for the cloud storage service (Qiniu) and its token and finish routes on the back end: form uploads (token, key, file, crc32) into buckets kept in memory, served back under the token's cdnAddr.
package server;

import static server.Store.obj;

import com.alibaba.fastjson.JSONObject;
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
 * and served at GET /cdn/{bucket}/{key}.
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
            String[] token = new String(form.getOrDefault("token", new byte[0]), StandardCharsets.UTF_8).split(":");
            JSONObject policy;
            try {
                policy = JSONObject.parseObject(new String(Base64.getUrlDecoder().decode(token[2]), StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                return error(401, "bad token");
            }
            if (token.length != 3 || !token[0].equals(account.getString("accessKey"))
                    || !token[1].equals(sign(account.getString("secretKey"), token[2]))) {
                return error(401, "bad token");
            }
            if (policy.getLongValue("deadline") < System.currentTimeMillis() / 1000) {
                return error(401, "expired token");
            }
            byte[] file = form.get("file");
            String key = form.containsKey("key") ? new String(form.get("key"), StandardCharsets.UTF_8) : hash(file);
            String scope = policy.getString("scope");
            String bucket = scope.contains(":") ? scope.substring(0, scope.indexOf(':')) : scope;
            if (scope.contains(":") && !scope.substring(bucket.length() + 1).equals(key)) {
                return error(403, "key doesn't match with scope");
            }
            if (form.containsKey("crc32")) {
                CRC32 crc = new CRC32();
                crc.update(file);
                if (!String.valueOf(crc.getValue()).equals(new String(form.get("crc32"), StandardCharsets.UTF_8))) {
                    return error(406, "crc32 not match");
                }
            }
            buckets.computeIfAbsent(bucket, b -> new HashMap<>()).put(key, file);
            return answer(200, obj("key", key, "hash", hash(file)));
        });

        // 取回文件: keys may hold folders
        for (String pattern : new String[]{"/{a}", "/{a}/{b}", "/{a}/{b}/{c}", "/{a}/{b}/{c}/{d}", "/{a}/{b}/{c}/{d}/{e}"}) {
            s.on("GET", "/cdn/{bucket}" + pattern, r -> {
                String key = r.path.substring(("/cdn/" + r.p("bucket") + "/").length());
                byte[] file = buckets.getOrDefault(r.p("bucket"), new HashMap<>()).get(key);
                if (file == null) {
                    return error(404, "Document not found");
                }
                String type = URLConnection.guessContentTypeFromName(key);
                return new StubServer.Raw(200, type == null ? "application/octet-stream" : type, file);
            });
        }

        // DIY 书上传完成: the book's config.json must be in the DIY bucket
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
            Store.addTo(u, "diyBooks", obj("bookGuid", guid, "bookSource", r.body.getString("bookSource"),
                    "sourceContent", r.body.getString("sourceContent")));
            return "";
        });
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
}
