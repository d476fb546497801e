package com.syviria.oldapp.dreambook.model;

import com.syviria.oldapp.dreambook.util.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Unread counts kept as strings, so callers must convert them before doing any arithmetic.
 */
public class CommentUnread implements Serializable {

	/**
	 * Fixed so serialized forms stay readable as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = -10330003510086189L;

    /** 
     * 书评未读数
     */
    private String bookComment;
    
    /** 
     * 梦友圈留言未读数
     */
    private String dreamComment;
    
    /** 
     * 好文评论未读数
     */
    private String articleComment;

    public static CommentUnread parseItem(JSONObject object){
        if(object==null) {
            return null;
        }
    	CommentUnread item = new CommentUnread();
        item.bookComment = JsonParser.parseString(object,"coinNum");
        item.dreamComment = JsonParser.parseString(object,"presentCause");
        item.articleComment = JsonParser.parseString(object,"presentCause");
        return item;

    }

    /**
     * Returns null when the object is null or the key is missing or not an array. Elements that
     * are not JSON objects are skipped, and an empty array gives an empty list.
     */
    public static List<CommentUnread> parseList(JSONObject object, String key){
        if(object==null) {
            return null;
        }
        JSONArray array = object.optJSONArray(key);
        if(array==null) {
            return null;
        }
        List<CommentUnread> itemList = new ArrayList<CommentUnread>();
        for(int i=0;i<array.length();i++){
            CommentUnread item = CommentUnread.parseItem(array.optJSONObject(i));
            if(item!=null) {
                itemList.add(item);
            }
        }
        return itemList;
    }

}
