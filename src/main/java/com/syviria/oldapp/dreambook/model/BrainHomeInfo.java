/*
 * Builds a user's home record from JSON through JsonParser: an id, lose, win and draw counts, a
 * medal count, and the user's id, name and icon. Each field is read from the JSON key of the same
 * name. parseList maps every array element the same way.
 */
package com.syviria.oldapp.dreambook.model;

import com.syviria.oldapp.dreambook.util.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrainHomeInfo implements Serializable {

    public int id;
    public int lose;
    public int win;
    public int draw;
    public int medalCount;
    public int userId;
    public String userName;
    public String userIcon;


    public static BrainHomeInfo parseItem(JSONObject j) {
        // A null object gives null rather than a record with default values.
        if (j == null) return null;

        BrainHomeInfo bean = new BrainHomeInfo();
        bean.id = JsonParser.parseInt(j, "id");
        bean.lose = JsonParser.parseInt(j, "lose");
        bean.win = JsonParser.parseInt(j, "win");
        bean.draw = JsonParser.parseInt(j, "draw");
        bean.medalCount = JsonParser.parseInt(j, "medalCount");
        bean.userId = JsonParser.parseInt(j, "userId");
        bean.userName = JsonParser.parseString(j, "userName");
        bean.userIcon = JsonParser.parseString(j, "userIcon");

        return bean;

    }

    /**
     * A null array returns null, not an empty list; elements that are not JSON objects come back
     * null from optJSONObject and are dropped, so the list can be shorter than the array.
     */
    public static List<BrainHomeInfo> parseList(JSONArray array) {
        if (array == null) return null;

        List<BrainHomeInfo> list = new ArrayList<BrainHomeInfo>();

        for (int i = 0, max = array.length(); i < max; i++) {
            BrainHomeInfo time = parseItem(array.optJSONObject(i));
            if (time != null) list.add(time);
        }

        return list;
    }
}
