/*
 * Holds one named configuration entry with a description and a string value, parsed from JSON.
 * parseItem reads the three keys through JsonParser. The two parseList overloads apply it across
 * an array, given either directly or looked up by key in an object.
 */
package com.syviria.oldapp.dreambook.model;

import com.syviria.oldapp.dreambook.util.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigModel implements Serializable {

	/**
	 * Declared explicitly, so the serialized form stays compatible with stored copies for as long
	 * as this value is left unchanged.
	 */
	private static final long serialVersionUID = 100810063500086179L;
    
	/** 
     * 配置名称
     */
    public String configName;

    /**
     * 配置描述
     */
    public String configDesc;


    /** 
     * 配置值
     */
    public String configValue;

    public static ConfigModel parseItem(JSONObject object){
        if(object==null) {
            return null;
        }
        ConfigModel item = new ConfigModel();
        item.configName = JsonParser.parseString(object,"configName");
        item.configDesc = JsonParser.parseString(object,"configDesc");
        item.configValue = JsonParser.parseString(object,"configValue");
        return item;

    }

    /**
     * A null array gives null. Non-object entries come back null from optJSONObject and are
     * skipped, so the list can be shorter than the array.
     */
    public static List<ConfigModel> parseList(JSONArray array){
        if(array==null) {
            return null;
        }
        List<ConfigModel> itemList = new ArrayList<ConfigModel>();
        for(int i=0;i<array.length();i++){
            ConfigModel item = ConfigModel.parseItem(array.optJSONObject(i));
            if(item!=null) {
                itemList.add(item);
            }
        }
        return itemList;
    }

    /**
     * Returns null when the object is null, or when the key is absent or not an array, since
     * optJSONArray gives null then. Otherwise it loops exactly as the array overload does.
     */
    public static List<ConfigModel> parseList(JSONObject object, String key){
        if(object==null) {
            return null;
        }
        JSONArray array = object.optJSONArray(key);
        if(array==null) {
            return null;
        }
        List<ConfigModel> itemList = new ArrayList<ConfigModel>();
        for(int i=0;i<array.length();i++){
            ConfigModel item = ConfigModel.parseItem(array.optJSONObject(i));
            if(item!=null) {
                itemList.add(item);
            }
        }
        return itemList;
    }

}
