// Stand-in for the back end's reward calls: coins paid by activity H5 pages and by taking part in a campaign.
package server;

import com.alibaba.fastjson.JSONObject;
import com.syviria.oldapp.dreambook.constant.URLS;

/** Each activity (seed "activityCoins", by type) pays its coins once per user; "-1" answers an unknown one. */
class Rewards {
    static void routes(StubServer s) {
        final Store st = s.store;
        s.on("GET", URLS.GET_ACTIVITY_MXB, r -> {
            JSONObject u = st.user(r);
            Integer coins = st.seed.getJSONObject("activityCoins").getInteger(r.q("type"));
            if (coins == null) {
                return "-1";
            }
            if (Pay.list(u, "activitiesPaid").contains(r.q("type"))) {
                return "0";
            }
            Pay.list(u, "activitiesPaid").add(r.q("type"));
            u.put("mxb", u.getIntValue("mxb") + coins);
            return String.valueOf(coins);
        });
        s.on("POST", URLS.CAMPAIGN, r -> {
            JSONObject u = st.user(r);
            if (u.getBooleanValue("campaignJoined")) {
                return "\"False\"";
            }
            u.put("campaignJoined", true);
            u.put("mxb", u.getIntValue("mxb") + st.seed.getIntValue("campaignCoins"));
            return "\"True\"";
        });
    }
}
