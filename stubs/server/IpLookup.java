// Stand-in for the outside IP lookups the app asks (ip.taobao.com, pv.sohu.com/cityjson, city.ip138.com): reached through the JVM's HTTP proxy setting, each answers by the request's Host with the address asked for or the requester's, and its region from the seed's "ipRegions".
package server;

import static server.Store.obj;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** A region is the first of the seed's "ipRegions" whose "prefix" starts the address. */
class IpLookup {
    static void routes(StubServer s) {
        final Store st = s.store;

        // 淘宝 IP 库: the region of the address in the query
        s.on("GET", "/service/getIpInfo.php", r -> {
            if (!host(r, "ip.taobao.com")) {
                return notFound();
            }
            String ip = r.q("ip");
            JSONObject region = region(st, ip);
            if (region == null) {
                return json(obj("code", 1, "data", "invalid ip"));
            }
            JSONObject data = obj("ip", ip, "country", region.getString("country"), "region", region.getString("region"),
                    "city", region.getString("city"), "isp", region.getString("isp"));
            return json(obj("code", 0, "data", data, "mxrData", data.clone()));
        });
        // 搜狐: the requester's address and region as a script line
        s.on("GET", "/cityjson", r -> {
            if (!host(r, "pv.sohu.com")) {
                return notFound();
            }
            JSONObject region = region(st, r.from);
            String name = region == null ? "未知" : region.getString("region") + region.getString("city");
            String line = "var returnCitySN = {\"cip\": \"" + r.from + "\", \"cid\": \"" + (region == null ? "CN" : region.getString("cid"))
                    + "\", \"cname\": \"" + name + "\"};";
            return new StubServer.Raw(200, "application/javascript; charset=utf-8", line.getBytes(StandardCharsets.UTF_8));
        });
        // ip138: the requester's address in square brackets, in a GB2312 page
        s.on("GET", "/ip2city.asp", r -> {
            if (!host(r, "city.ip138.com")) {
                return notFound();
            }
            JSONObject region = region(st, r.from);
            String page = "<html><head><title>您的IP地址</title></head><body style=\"margin:0px\"><center>您的IP是：[" + r.from + "] 来自："
                    + (region == null ? "" : region.getString("region") + region.getString("city") + " " + region.getString("isp"))
                    + "</center></body></html>";
            return new StubServer.Raw(200, "text/html; charset=gb2312", page.getBytes(Charset.forName("GB2312")));
        });
    }

    private static boolean host(StubServer.Req r, String name) {
        return r.host != null && r.host.replaceAll(":\\d+$", "").equalsIgnoreCase(name);
    }

    private static JSONObject region(Store st, String ip) {
        if (ip == null || !ip.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
            return null;
        }
        for (Object o : st.seed.getJSONArray("ipRegions")) {
            if (ip.startsWith(((JSONObject) o).getString("prefix"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static StubServer.Raw json(JSONObject body) {
        return new StubServer.Raw(200, "application/json; charset=utf-8", body.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static StubServer.Raw notFound() {
        return new StubServer.Raw(404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
    }
}
