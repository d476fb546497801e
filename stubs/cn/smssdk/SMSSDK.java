// Stand-in for the SMS verification SDK: no SMS service is on this device, so no code is sent or checked.
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final List<EventHandler> HANDLERS = new ArrayList<EventHandler>();

    public static synchronized void registerEventHandler(EventHandler handler) {
        if (!HANDLERS.contains(handler)) {
            HANDLERS.add(handler);
        }
    }

    public static synchronized void unregisterEventHandler(EventHandler handler) {
        HANDLERS.remove(handler);
    }

    public static synchronized void unregisterAllEventHandler() {
        HANDLERS.clear();
    }

    public static void getVerificationCode(String country, String phone) {
        fail(EVENT_GET_VERIFICATION_CODE, "no verification code could be sent");
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        fail(EVENT_SUBMIT_VERIFICATION_CODE, "the verification code could not be checked");
    }

    /** Reports RESULT_ERROR later on the main thread; the Throwable's message is JSON with "status" and "detail". */
    private static void fail(final int event, String detail) {
        final Throwable error = new Throwable("{\"status\":-1,\"detail\":\"" + detail
                + ": no SMS service on this device\"}");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<EventHandler> handlers;
                synchronized (SMSSDK.class) {
                    handlers = new ArrayList<EventHandler>(HANDLERS);
                }
                for (EventHandler h : handlers) {
                    h.afterEvent(event, RESULT_ERROR, error);
                }
            }
        });
    }
}
