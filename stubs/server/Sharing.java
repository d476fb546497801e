// Stand-in for the back end's share calls: the share texts and the share-to-get-a-book-free offer.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syviria.oldapp.dreambook.constant.URLS;

import static server.Store.img;
import static server.Store.obj;

/** Each invitation a user starts is kept in the user's "freeGets" list; the link carries its number. */
class Sharing {
    static void routes(StubServer s) {
        final Store st = s.store;
        final JSONObject sharing = st.seed.getJSONObject("sharing");
        s.on("POST", URLS.GET_SHARE_CONTENT, r -> obj("ShareContent", sharing.getString("bookText")));
        s.on("GET", URLS.GET_SHARE_CONTENT_NEW, r -> obj("contenttext", sharing.getString("appText")));
        s.on("POST", URLS.SHARE_BOOKFREEGET_INFO, r -> {
            JSONObject u = st.user(r), b = st.book(r.body.getString("bookGuid"));
            JSONObject offer = sharing.getJSONObject("freeGet");
            return obj("noListMsg", offer.getString("message").replace("{n}", offer.getString("friends")), "noListRule", offer.getString("rule"),
                    "invitationBookModel", obj("bookGuid", b.getString("guid"), "bookName", b.getString("name"), "bookCover", img(b.getString("cover"), 240, 320)),
                    "inviterModel", obj("activityId", offer.getIntValue("activityId"), "activityName", offer.getString("name"), "userName", u.getString("nickName"),
                            "logo", img(u.getString("icon"), 200, 200), "phone", u.getString("phone"), "age", u.getIntValue("age"), "sex", u.getIntValue("sex"),
                            "awardPrice", b.getIntValue("price")));
        });
        s.on("POST", URLS.SHARE_BOOKFREEGET_SAVE, r -> {
            JSONObject u = st.user(r);
            st.book(r.body.getString("awardBookGuid"));
            if (u.getJSONArray("freeGets") == null) {
                u.put("freeGets", new JSONArray());
            }
            JSONArray gets = u.getJSONArray("freeGets");
            gets.add(obj("bookGuid", r.body.getString("awardBookGuid"), "activityId", r.body.getIntValue("activityId"), "created", Store.now()));
            return "\"" + URLS.ACTIVATION_URL + "/share/free.html?uid=" + u.getIntValue("userId") + "&n=" + gets.size() + "\"";
        });
    }
}
