/*
 * Builds category entries from JSON: parseItem maps one object's classifyId, name and pic keys
 * onto public fields, and parseList applies it to each element of an array.
 */
package com.syviria.oldapp.dreambook.model;

import com.syviria.oldapp.dreambook.util.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrainHomeCat implements Serializable {
    /**
     * Fixed serial version, so serialized instances stay readable as long as the class shape stays
     * compatible.
     */
    private static final long serialVersionUID = -11887063500086177L;
    public int classifyId;
    public String name;
    public String pic;

    public static BrainHomeCat parseItem(JSONObject j) {
        // A null object gives null rather than an empty entry.
        if (j == null) return null;

        BrainHomeCat bean = new BrainHomeCat();
        bean.classifyId = JsonParser.parseInt(j, "classifyId");
        bean.name = JsonParser.parseString(j, "name");
        bean.pic = JsonParser.parseString(j, "pic");

        return bean;

    }

    /**
     * A null array returns null, not an empty list; elements that are not JSON objects make
     * optJSONObject return null and are dropped, so [obj, 5, obj] yields two entries.
     */
    public static List<BrainHomeCat> parseList(JSONArray array) {
        if (array == null) return null;

        List<BrainHomeCat> list = new ArrayList<BrainHomeCat>();

        for (int i = 0, max = array.length(); i < max; i++) {
            BrainHomeCat time = parseItem(array.optJSONObject(i));
            if (time != null) list.add(time);
        }

        return list;
    }
}
