/*
 * Describes a book recommended alongside a quiz and builds itself from JSON. parseItem takes a
 * parent object and a key and looks up the nested object under that key. It copies each of the
 * five known fields only when present, so absent keys leave null or 0. ExamTest.parseItem calls it
 * with the key recommendBook.
 */
package com.syviria.oldapp.dreambook.model;

import com.syviria.oldapp.dreambook.util.JsonParser;

import java.io.Serializable;

import org.json.JSONObject;

public class ExamRecommend implements Serializable{

    private static final long serialVersionUID = -10330003510086189L;
    private String bookDesc;
    private String bookGuid;
    private String bookIconUrl;
    private String bookName;
    private int bookStar;
    
    /**
     * Returns null when the parent is null or when item does not name a nested JSON object, for
     * example a missing key or a string value; otherwise it returns an instance.
     */
    public static ExamRecommend parseItem (JSONObject jsonObject, String item) {
        
        if (jsonObject == null) 
            return null;
        
        // Rebinds the parameter to the child object, so every key check below runs against the
        // nested object, not the parent.
        jsonObject = jsonObject.optJSONObject(item);
        
        if (jsonObject == null) 
            return null;
        
        ExamRecommend recommend = new ExamRecommend();
        
        try {
            
            if (jsonObject.has("bookDesc")) {
                recommend.bookDesc = JsonParser.parseString(jsonObject, "bookDesc");
            }
            
            if (jsonObject.has("bookGuid")) {
                recommend.bookGuid = JsonParser.parseString(jsonObject, "bookGuid");
            }

            if (jsonObject.has("bookIconUrl")) {
                recommend.bookIconUrl = JsonParser.parseString(jsonObject, "bookIconUrl");
            }
            
            if (jsonObject.has("bookName")) {
                recommend.bookName = JsonParser.parseString(jsonObject, "bookName");
            }
            
            if (jsonObject.has("bookStar")) {
                recommend.bookStar = JsonParser.parseInt(jsonObject, "bookStar");
            }
            
        } catch (Exception e) {
            // Any exception from the JsonParser calls is printed and swallowed; fields read before
            // the failure keep their values and the partly filled object is still returned.
            e.printStackTrace();
        }
        
        return recommend;
    }

    public String getBookDesc() {
        return bookDesc;
    }

    public void setBookDesc(String bookDesc) {
        this.bookDesc = bookDesc;
    }

    public String getBookGuid() {
        return bookGuid;
    }

    public void setBookGuid(String bookGuid) {
        this.bookGuid = bookGuid;
    }

    public String getBookIconUrl() {
        return bookIconUrl;
    }

    public void setBookIconUrl(String bookIconUrl) {
        this.bookIconUrl = bookIconUrl;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public int getBookStar() {
        return bookStar;
    }

    public void setBookStar(int bookStar) {
        this.bookStar = bookStar;
    }
    
}
