/*
 * Parses sort-setting items from JSON. parseList reads the array under a given key and turns each
 * element into an entry through parseItem, which copies itemId, name and icon using JsonParser.
 * Fields are set only by parseItem, and the class offers getters but no setters. The class is
 * Serializable, so a parsed list can be passed between components.
 */
package com.syviria.oldapp.dreambook.model;

import com.syviria.oldapp.dreambook.util.JsonParser;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 排序设置明细
 */
public class BookDisplaySettingDetail implements Serializable {
    private int itemId;
    private String name;
    private String icon;

    public static BookDisplaySettingDetail parseItem(JSONObject dataObject) {
        if (dataObject == null) {
            return null;
        }
        BookDisplaySettingDetail detail = new BookDisplaySettingDetail();
        detail.itemId = JsonParser.parseInt(dataObject, "itemId");
        detail.name = JsonParser.parseString(dataObject, "name");
        detail.icon = JsonParser.parseString(dataObject, "icon");
        return detail;
    }

    public static List<BookDisplaySettingDetail> parseList(JSONObject jObj, String jsonName) {
        // A null object, a missing key or a non-array value all return null rather than an empty
        // list, so callers must check for null; an empty array gives an empty list.
        if (jObj == null) {
            return null;
        }
        JSONArray dataArray = jObj.optJSONArray(jsonName);
        if (dataArray == null) {
            return null;
        }
        List<BookDisplaySettingDetail> detailList = new ArrayList<BookDisplaySettingDetail>();
        for (int i = 0, count = dataArray.length(); i < count; i++) {
            // optJSONObject yields null for elements that are not objects, and parseItem returns
            // null for null input, so those elements are skipped. For example, [{...}, 5, {...}]
            // gives a list of two details.
            BookDisplaySettingDetail detail = parseItem(dataArray.optJSONObject(i));
            if (detail != null) {
                detailList.add(detail);
            }
        }
        return detailList;
    }

    public int getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
