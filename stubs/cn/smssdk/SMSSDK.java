// Stand-in for the SMS verification SDK: asks the SMS service at the system property "dreambook.sms" to send a code to a phone and to check a code submitted for it; without that setting there is no SMS service on this device.
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Each call is answered later on the main thread to the registered EventHandlers:
 * afterEvent(event, RESULT_COMPLETE, null) when the service sent the code or found it right, else
 * afterEvent(event, RESULT_ERROR, Throwable) whose message is JSON with "status" and "detail".
 * The handlers live as long as the app's process (the SDK's one instance).
 */
public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static SMSSDK sdk;
    private final List<EventHandler> handlers = new ArrayList<EventHandler>();

    private static synchronized SMSSDK sdk() {
        if (sdk == null) {
            sdk = new SMSSDK();
        }
        return sdk;
    }

    public static synchronized void registerEventHandler(EventHandler handler) {
        if (!sdk().handlers.contains(handler)) {
            sdk().handlers.add(handler);
        }
    }

    public static synchronized void unregisterEventHandler(EventHandler handler) {
        sdk().handlers.remove(handler);
    }

    public static synchronized void unregisterAllEventHandler() {
        sdk().handlers.clear();
    }

    public static void getVerificationCode(String country, String phone) {
        ask(EVENT_GET_VERIFICATION_CODE, "/sms/code", country, phone, null);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        ask(EVENT_SUBMIT_VERIFICATION_CODE, "/sms/verify", country, phone, code);
    }

    /** Sends {"zone","phone"[,"code"]} to the service off the main thread and reports its answer. */
    private static void ask(final int event, final String path, final String country, final String phone, final String code) {
        final SMSSDK owner = sdk();
        final String host = System.getProperty("dreambook.sms");
        if (host == null) {
            report(owner, event, RESULT_ERROR, error(-1, "no SMS service on this device"));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject answer;
                try {
                    JSONObject request = new JSONObject().put("zone", country).put("phone", phone);
                    if (code != null) {
                        request.put("code", code);
                    }
                    answer = new JSONObject(post(host + path, request.toString()));
                } catch (Exception e) {
                    report(owner, event, RESULT_ERROR, error(-1, "the SMS service could not be reached"));
                    return;
                }
                int status = answer.optInt("status");
                report(owner, event, status == 200 ? RESULT_COMPLETE : RESULT_ERROR,
                        status == 200 ? null : error(status, answer.optString("detail")));
            }
        }, "smssdk").start();
    }

    private static String post(String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] b = new byte[1024];
            for (int n; (n = in.read(b)) > 0; ) {
                read.write(b, 0, n);
            }
        } finally {
            c.disconnect();
        }
        return new String(read.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Throwable error(int status, String detail) {
        try {
            return new Throwable(new JSONObject().put("status", status).put("detail", detail).toString());
        } catch (org.json.JSONException e) {
            return new Throwable(e);
        }
    }

    /** Hands the result to the handlers registered at that time, on the main thread. */
    private static void report(final SMSSDK owner, final int event, final int result, final Object data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<EventHandler> now;
                synchronized (SMSSDK.class) {
                    now = new ArrayList<EventHandler>(owner.handlers);
                }
                for (EventHandler h : now) {
                    h.afterEvent(event, result, data);
                }
            }
        });
    }
}
