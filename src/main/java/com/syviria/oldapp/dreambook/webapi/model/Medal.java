/*
 * Medal record with a hand-written parser for org.json objects, alongside plain getters and
 * setters. parseList reads the array under a given key and runs parseItem on each element, keeping
 * only the results that are not null. parseItem copies every field by name with the opt accessors,
 * so missing or wrongly typed values fall back to defaults instead of throwing.
 */
package com.syviria.oldapp.dreambook.webapi.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Medal {

    /**
     * finishTimes : 0
     * iconActive : string
     * iconInactive : string
     * id : 0
     * medalDesc : string
     * name : string
     * starNum : 0
     * starOneCount : 0
     * starThreeCount : 0
     * starTwoCount : 0
     * type : 0
     */

    private int finishTimes;
    private String iconActive;
    private String iconInactive;
    private int id;
    private String medalDesc;
    private String name;
    /**
     * starNum and the three per-star counts are copied as they arrive; nothing here checks that
     * they agree with each other.
     */
    private int starNum;
    private int starOneCount;
    private int starThreeCount;
    private int starTwoCount;
    private int type;

    /**
     * Never returns null: a null object, a missing key or a value that is not an array each yield
     * a new empty list.
     */
    public static List<Medal> parseList(JSONObject jsonObject, String key) {
        if (jsonObject == null) return new ArrayList<>();
        JSONArray jsonArray = jsonObject.optJSONArray(key);
        if (jsonArray == null) return new ArrayList<>();
        List<Medal> medals = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // optJSONObject gives null for an element that is not an object, and parseItem turns
            // that into null, so such elements are dropped; for example, [{"id":3}, 5, null]
            // produces one medal with id 3.
            JSONObject item = jsonArray.optJSONObject(i);
            Medal parseItem = parseItem(item);
            if (parseItem != null) {
                medals.add(parseItem);
            }
        }
        return medals;
    }

    /**
     * Returns null only for null input; otherwise it returns a new Medal whose absent int fields
     * read as 0, because optInt defaults to 0.
     */
    public static Medal parseItem(JSONObject item) {
        if (item == null) return null;
        Medal viewBean = new Medal();
        // Keys must match the JSON names exactly; a misspelt key silently yields the default value
        // rather than an error.
        viewBean.setFinishTimes(item.optInt("finishTimes"));
        viewBean.setIconActive(item.optString("iconActive"));
        viewBean.setIconInactive(item.optString("iconInactive"));
        viewBean.setId(item.optInt("id"));
        viewBean.setMedalDesc(item.optString("medalDesc"));
        viewBean.setName(item.optString("name"));
        viewBean.setStarNum(item.optInt("starNum"));
        viewBean.setStarOneCount(item.optInt("starOneCount"));
        viewBean.setStarThreeCount(item.optInt("starThreeCount"));
        viewBean.setStarTwoCount(item.optInt("starTwoCount"));
        viewBean.setType(item.optInt("type"));
        return viewBean;
    }


    public int getFinishTimes() {
        return finishTimes;
    }

    public void setFinishTimes(int finishTimes) {
        this.finishTimes = finishTimes;
    }

    public String getIconActive() {
        return iconActive;
    }

    public void setIconActive(String iconActive) {
        this.iconActive = iconActive;
    }

    public String getIconInactive() {
        return iconInactive;
    }

    public void setIconInactive(String iconInactive) {
        this.iconInactive = iconInactive;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMedalDesc() {
        return medalDesc;
    }

    public void setMedalDesc(String medalDesc) {
        this.medalDesc = medalDesc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStarNum() {
        return starNum;
    }

    public void setStarNum(int starNum) {
        this.starNum = starNum;
    }

    public int getStarOneCount() {
        return starOneCount;
    }

    public void setStarOneCount(int starOneCount) {
        this.starOneCount = starOneCount;
    }

    public int getStarThreeCount() {
        return starThreeCount;
    }

    public void setStarThreeCount(int starThreeCount) {
        this.starThreeCount = starThreeCount;
    }

    public int getStarTwoCount() {
        return starTwoCount;
    }

    public void setStarTwoCount(int starTwoCount) {
        this.starTwoCount = starTwoCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
