/*
 * Records one coin grant with its amount and cause, and converts JSON into instances. parseList
 * walks an array and calls parseItem for each element, keeping non-null results in order.
 * parseItem reads the coinNum key into mxbNum and presentCause into presentCause. userId is never
 * read from JSON and stays 0.
 */
package com.syviria.oldapp.dreambook.model;

import com.syviria.oldapp.dreambook.util.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiveMXB implements Serializable{

    private static final long serialVersionUID = -10330003510086189L;
    public String mxbNum;
    public String presentCause;
    public int userId;
    
    public GiveMXB() {

    }

    public static GiveMXB parseItem(JSONObject jsonObject) {

        if (jsonObject == null) {
            return null;
        }

        GiveMXB giveMXB = null;

        giveMXB = new GiveMXB();

        giveMXB.mxbNum = JsonParser.parseString(jsonObject, "coinNum");
        giveMXB.presentCause = JsonParser.parseString(jsonObject, "presentCause");

        return giveMXB;
    }

    public static List<GiveMXB> parseList(JSONArray jsonArray) {
        
        if (jsonArray == null) {
            return null;
        }
        
        // An empty array yields null rather than an empty list, so callers see null both for a
        // missing and for an empty array.
        if (jsonArray.length() == 0)
            return null;

        List<GiveMXB> GiveMXBList;
        try {
            GiveMXBList = new ArrayList<GiveMXB>();
            
            for (int i = 0; i < jsonArray.length(); i++) {
                // getJSONObject throws when an element is not an object; the catch then discards
                // the whole list and returns null, including elements already parsed.
                GiveMXB GiveMXB = parseItem(jsonArray.getJSONObject(i));
                if (GiveMXB != null) {
                    GiveMXBList.add(GiveMXB);
                }
            }
        } catch (Exception e) {
            return null;
        }
        return GiveMXBList;
    }
}
