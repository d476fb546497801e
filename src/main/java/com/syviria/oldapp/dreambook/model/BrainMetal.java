/*
 * Builds medal entries from JSON. Each entry has an id, a held flag as an int, a condition id and
 * description, a classify id to jump to, a name, and active and inactive icons. parseItem maps one
 * object; the two parseList overloads map an array passed directly or an array found under a given
 * key, skipping elements that are not JSON objects.
 */
package com.syviria.oldapp.dreambook.model;

import com.syviria.oldapp.dreambook.util.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrainMetal implements Serializable {

    public int id;
    /**
     * Stored as the raw int from JSON; nothing here turns it into a boolean.
     */
    public int isHold;
    public int qaMedalConditionId;
    public int skipToQaClassifyId;
    public String iconActive;
    public String iconInactive;
    public String name;
    public String qaMedalConditionDesc;


    public static BrainMetal parseItem(JSONObject j) {
        if (j == null) return null;

        BrainMetal bean = new BrainMetal();
        // The id field is filled from the classifyId key, not from an id key.
        bean.id = JsonParser.parseInt(j, "classifyId");
        bean.isHold = JsonParser.parseInt(j, "isHold");
        bean.qaMedalConditionId = JsonParser.parseInt(j, "qaMedalConditionId");
        bean.skipToQaClassifyId = JsonParser.parseInt(j, "skipToQaClassifyId");
        bean.name = JsonParser.parseString(j, "name");
        bean.iconActive = JsonParser.parseString(j, "iconActive");
        bean.iconInactive = JsonParser.parseString(j, "iconInactive");
        bean.qaMedalConditionDesc = JsonParser.parseString(j, "qaMedalConditionDesc");

        return bean;

    }

    public static List<BrainMetal> parseList(JSONArray array) {
        // A null array gives null; non-object elements are dropped.
        if (array == null) return null;

        List<BrainMetal> list = new ArrayList<BrainMetal>();

        for (int i = 0, max = array.length(); i < max; i++) {
            BrainMetal time = parseItem(array.optJSONObject(i));
            if (time != null) list.add(time);
        }

        return list;
    }

    /**
     * Returns null when the object is null, or when the key is absent or not an array, since
     * optJSONArray returns null in both cases; an empty array gives an empty list.
     */
    public static List<BrainMetal> parseList(JSONObject j, String name) {
        if (j == null) return null;

        JSONArray array = j.optJSONArray(name);

        if (array == null) return null;

        List<BrainMetal> list = new ArrayList<BrainMetal>();

        for (int i = 0, max = array.length(); i < max; i++) {
            BrainMetal time = parseItem(array.optJSONObject(i));
            if (time != null) list.add(time);
        }

        return list;
    }
}
