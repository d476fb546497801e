// Stand-in for the SMS verification service that the SMS SDK (cn.smssdk) calls: it makes a code for a phone, "sends" it (keeps it as the text the phone received, printed on the console) and checks a code submitted for that phone.
package server;

import static server.Store.obj;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * Requests and answers are plain JSON: {"zone","phone"[,"code"]} in, {"status":200} or
 * {"status":n,"detail":...} out. Codes are four digits and live five minutes; a checked code is
 * used up and leaves the phone checked (Store.verified), as the back end's code routes do.
 */
class Sms {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final long CODE_LIFE = 5 * 60000L, CHECKED_LIFE = 10 * 60000L;

    static void routes(StubServer s) {
        final Store st = s.store;
        s.on("POST", "/sms/code", r -> {
            String phone = r.body.getString("phone");
            if (phone == null || !phone.trim().matches("1\\d{10}")) {
                return answer(obj("status", 603, "detail", "手机号码格式错误"));
            }
            String code = String.format("%04d", RANDOM.nextInt(10000));
            st.codes.put(phone.trim(), new Object[]{code, System.currentTimeMillis() + CODE_LIFE});
            System.out.println("[sms] code for " + phone.trim() + ": " + code);
            return answer(obj("status", 200));
        });
        s.on("POST", "/sms/verify", r -> {
            String phone = String.valueOf(r.body.getString("phone")).trim();
            Object[] sent = st.codes.get(phone);
            if (sent == null || (Long) sent[1] < System.currentTimeMillis() || !sent[0].equals(r.body.getString("code"))) {
                return answer(obj("status", 468, "detail", "验证码错误"));
            }
            st.codes.remove(phone);
            st.verified.put(phone, System.currentTimeMillis() + CHECKED_LIFE);
            return answer(obj("status", 200));
        });
    }

    private static StubServer.Raw answer(JSONObject o) {
        return new StubServer.Raw("application/json; charset=utf-8", o.toJSONString().getBytes(StandardCharsets.UTF_8));
    }
}
