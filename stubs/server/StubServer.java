// Stand-in for the app's back end: an HTTP server on this machine that speaks the app's protocol ({"Header","Body"} envelope, Cryption, mxr-key) over an in-memory store seeded from seed.json.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.syviria.collection.util.Cryption;
import com.syviria.common.constant.UrlConstant;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Dispatcher: one route table keyed by method and path ({name} segments are path parameters).
 * A handler's result becomes the Body, encrypted as the client decrypts it; a String goes as it
 * is, anything else as JSON. ApiError answers with its ErrCode; unknown paths get HTTP 404.
 */
public class StubServer {
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** An answer whose Header carries a non-zero ErrCode. */
    public static class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Bytes sent without the envelope (images, outside services' answers), with their status and headers (name, value, ...). */
    static class Raw {
        final String type;
        final byte[] data;
        final int status;
        final String[] headers;
        /** How long the body takes to arrive, as from a slow network (0: at once). */
        final long millis;

        Raw(String type, byte[] data) {
            this(200, type, data);
        }

        Raw(String type, byte[] data, long millis) {
            this(200, type, data, millis);
        }

        Raw(int status, String type, byte[] data, String... headers) {
            this(status, type, data, 0, headers);
        }

        Raw(int status, String type, byte[] data, long millis, String... headers) {
            this.status = status;
            this.type = type;
            this.data = data;
            this.millis = millis;
            this.headers = headers;
        }
    }

    public static class Req {
        final String method, path;
        final Map<String, String> query = new HashMap<>(), params = new HashMap<>();
        JSONObject body = new JSONObject(), key = new JSONObject();
        String text = "";
        /** The body as sent, the request's Host, Content-Type and Authorization, and the caller's address. */
        byte[] data = new byte[0];
        String host, type, auth, from;
        /** All the request's headers (names in any case). */
        com.sun.net.httpserver.Headers headers = new com.sun.net.httpserver.Headers();

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        String q(String name) {
            return query.get(name);
        }

        int qi(String name, int def) {
            try {
                return Integer.parseInt(query.get(name));
            } catch (Exception e) {
                return def;
            }
        }

        /** A query value the client sent through Cryption. */
        String dq(String name) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? v : Cryption.decryption(v);
        }

        String p(String name) {
            return params.get(name);
        }

        /** The signed-in user: the user id that the mxr-key carries (0 = none). */
        int uid() {
            try {
                return Integer.parseInt(String.valueOf(key.get("userId")));
            } catch (Exception e) {
                return 0;
            }
        }
    }

    private final Map<String, Handler> exact = new HashMap<>();
    private final List<Object[]> patterns = new ArrayList<>();
    final Store store;
    private HttpServer http;

    StubServer(Store store) {
        this.store = store;
        Accounts.routes(this);
        Books.routes(this);
        Extras.routes(this);
        Profile.routes(this);
        Settings.routes(this);
        Analytics.routes(this);
        Teacher.routes(this);
        BookCity.routes(this);
        Sharing.routes(this);
        Quiz.routes(this);
        Classroom.routes(this);
        Moments.routes(this);
        Messages.routes(this);
        Pay.routes(this);
        Vip.routes(this);
        Rewards.routes(this);
        Shelf.routes(this);
        Storage.routes(this);
        IpLookup.routes(this);
        Scanning.routes(this);
        Reading.routes(this);
        Sms.routes(this);
    }

    /** Registers a handler; the path may be a full URL (a URLS constant), whose host and query are dropped. */
    void on(String method, String url, Handler h) {
        String path = path(url);
        if (path.contains("{")) {
            patterns.add(new Object[]{method, path.split("/"), h});
        } else {
            exact.put(method + " " + path, h);
        }
    }

    static String path(String url) {
        String p = url.startsWith(UrlConstant.SERVER) ? url.substring(UrlConstant.SERVER.length()) : url;
        int q = p.indexOf('?');
        p = (q < 0 ? p : p.substring(0, q)).replace("%s", "{id}");
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    static String url(String path) {
        return UrlConstant.SERVER + path;
    }

    static int port() {
        int port = URI.create(UrlConstant.SERVER).getPort();
        return port > 0 ? port : 18080;
    }

    public static StubServer start() throws IOException {
        StubServer server = new StubServer(Store.load());
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port()), 0);
        server.http.createContext("/", server::serve);
        server.http.setExecutor(Executors.newCachedThreadPool());
        server.http.start();
        System.out.println("stub server on http://127.0.0.1:" + port());
        return server;
    }

    /** The code last sent to the phone by SMS, as its owner reads it there; null when none is pending. */
    public String smsCode(String phone) {
        synchronized (store) {
            Object[] sent = store.codes.get(phone);
            return sent == null ? null : (String) sent[0];
        }
    }

    public void stop() {
        http.stop(0);
        ((ExecutorService) http.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        start();
    }

    /** A HEAD is answered as its GET, without the body (send). */
    private Handler find(Req r) {
        String method = "HEAD".equals(r.method) ? "GET" : r.method;
        Handler h = exact.get(method + " " + r.path);
        if (h != null) {
            return h;
        }
        String[] segs = r.path.split("/");
        for (Object[] route : patterns) {
            String[] want = (String[]) route[1];
            if (!route[0].equals(method) || want.length != segs.length) {
                continue;
            }
            Map<String, String> found = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < want.length && ok; i++) {
                if (want[i].startsWith("{")) {
                    found.put(want[i].substring(1, want[i].length() - 1), segs[i]);
                } else {
                    ok = want[i].equals(segs[i]);
                }
            }
            if (ok) {
                r.params.putAll(found);
                return (Handler) route[2];
            }
        }
        return null;
    }

    private static final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    private static volatile long lastActivity;

    /** True when no call is being answered and none came or ended in the last {@code millis}. */
    public static boolean quiet(long millis) {
        return inFlight.get() == 0 && System.currentTimeMillis() - lastActivity > millis;
    }

    private void serve(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        lastActivity = System.currentTimeMillis();
        try {
            answer(ex);
        } finally {
            lastActivity = System.currentTimeMillis();
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String path = utf8(uri.getRawPath()).replaceAll("/+", "/");
        Req r = new Req(ex.getRequestMethod(), path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path);
        int status = 200, code = 0;
        String msg = "", body = null;
        try {
            read(r, ex);
            Handler h = find(r);
            if (h == null) {
                status = 404;
                code = 404;
                msg = "no such interface";
            } else {
                Object result;
                synchronized (store) {
                    result = h.handle(r);
                }
                if (result instanceof Raw) {
                    for (int i = 0; i + 1 < ((Raw) result).headers.length; i += 2) {
                        ex.getResponseHeaders().set(((Raw) result).headers[i], ((Raw) result).headers[i + 1]);
                    }
                    send(ex, ((Raw) result).status, ((Raw) result).type, ((Raw) result).data, r, 0, ((Raw) result).millis);
                    return;
                }
                body = result == null ? null : result instanceof String ? (String) result : JSON.toJSONString(result);
            }
        } catch (ApiError e) {
            code = e.code;
            msg = e.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            code = 500;
            msg = String.valueOf(e);
        }
        JSONObject header = new JSONObject();
        header.put("ErrCode", code);
        header.put("ErrMsg", msg);
        JSONObject envelope = new JSONObject();
        envelope.put("Header", header);
        if (body != null) {
            envelope.put("Body", Base64.getEncoder().encodeToString(Cryption.encryption(body, true)));
        }
        send(ex, status, "application/json; charset=utf-8", envelope.toJSONString().getBytes(StandardCharsets.UTF_8), r, code);
    }

    /** The request line comes in as one char a byte; a client that sends UTF-8 unescaped (the JVM's) gets its text back. */
    private static String utf8(String raw) {
        return raw == null ? null : new String(raw.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private static void read(Req r, HttpExchange ex) throws IOException {
        String query = utf8(ex.getRequestURI().getRawQuery());
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                r.query.put(URLDecoder.decode(k, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String key = ex.getRequestHeaders().getFirst("mxr-key");
        if (key != null && !key.isEmpty()) {
            JSONObject k = JSON.parseObject(Cryption.decryption(key));
            r.key = k == null ? r.key : k;
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
        }
        r.data = buf.toByteArray();
        r.headers = ex.getRequestHeaders();
        r.host = ex.getRequestHeaders().getFirst("Host");
        r.type = ex.getRequestHeaders().getFirst("Content-Type");
        r.auth = ex.getRequestHeaders().getFirst("Authorization");
        r.from = ex.getRemoteAddress().getAddress().getHostAddress();
        String text = buf.toString("UTF-8").trim();
        if (!text.isEmpty() && !text.startsWith("{") && !text.startsWith("[") && text.matches("[A-Za-z0-9+/=_\\-\\s]+")) {
            String plain = Cryption.decryption(text);
            text = plain == null ? text : plain.trim();
        }
        r.text = text;
        if (text.startsWith("{")) {
            r.body = JSON.parseObject(text);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] out, Req r, int code) throws IOException {
        send(ex, status, type, out, r, code, 0);
    }

    /** Sends the body in ten parts spread over the given time. */
    private static void send(HttpExchange ex, int status, String type, byte[] out, Req r, int code, long millis) throws IOException {
        System.out.println(r.method + " " + ex.getRequestURI() + " uid=" + r.uid() + " -> " + status + (code != 0 ? " ErrCode " + code : ""));
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(r.method)) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(out.length));
            ex.sendResponseHeaders(status, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            int parts = millis > 0 ? 10 : 1;
            for (int i = 0; i < parts; i++) {
                os.write(out, out.length * i / parts, out.length * (i + 1) / parts - out.length * i / parts);
                os.flush();
                if (millis > 0) {
                    try {
                        Thread.sleep(millis / parts);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
        }
    }
}
