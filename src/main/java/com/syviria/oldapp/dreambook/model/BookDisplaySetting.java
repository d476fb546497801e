/*
 * Builds display-mode settings from org.json objects: parseList walks a named JSON array and calls
 * parseItem on each element, and parseItem copies the scalar fields through JsonParser and hands
 * the nested detailList array to BookDisplaySettingDetail.parseList. The resulting objects are
 * plain Serializable holders read through getters and setters.
 */
package com.syviria.oldapp.dreambook.model;

import com.syviria.oldapp.dreambook.util.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 书籍展示模式
 * 对应json结构 data类型
 */
public class BookDisplaySetting implements Serializable{
	
	private static final long serialVersionUID = -10330003510086189L;
	private String createDate;
	private int delFlag ;
	private int id;
	private String name;
	private int type ;
	private String updateDate;
	
	/**
	 * 排序设置明细
	 */
	private List<BookDisplaySettingDetail> detailList = new ArrayList<BookDisplaySettingDetail>() ;
	
	/**
	 * Returns null only for a null input; any exception thrown while reading fields is printed and
	 * swallowed, so the caller can get a partly filled object whose remaining fields keep their
	 * defaults.
	 */
	public static BookDisplaySetting parseItem(JSONObject dataObject){
		if(dataObject == null){
			return null ;
		}
		
		BookDisplaySetting bookDisplaySetting = new BookDisplaySetting();
		try {
			bookDisplaySetting.setId(JsonParser.parseInt(dataObject, "id"));
			bookDisplaySetting.setName(JsonParser.parseString(dataObject, "name"));
			bookDisplaySetting.setType(JsonParser.parseInt(dataObject, "type"));
			bookDisplaySetting.setCreateDate(JsonParser.parseString(dataObject, "createDate"));
			bookDisplaySetting.setUpdateDate(JsonParser.parseString(dataObject, "updateDate"));
			bookDisplaySetting.setDelFlag(JsonParser.parseInt(dataObject, "delFlag"));
			
			// The parsed detail list replaces the empty list the field starts with.
			List<BookDisplaySettingDetail> detailList = BookDisplaySettingDetail.parseList(dataObject, "detailList");
			bookDisplaySetting.setDetailList(detailList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return bookDisplaySetting;
	}
	
	/**
	 * Returns null when jObj is null or holds no array under jsonName, otherwise a list that may
	 * be empty. Elements that are not JSON objects give null from optJSONObject, parseItem returns
	 * null for them and they are skipped: an array of an object, a number and an object yields two
	 * settings.
	 */
	public static List<BookDisplaySetting> parseList(JSONObject jObj, String jsonName){
		if(jObj == null){
			return null ;
		}
		
		JSONArray dataArray = jObj.optJSONArray(jsonName);
		if(dataArray == null){
			return null ;
		}
		
		List<BookDisplaySetting> displaySettingList = new ArrayList<BookDisplaySetting>() ;
		BookDisplaySetting bookDisplaySetting = null ;
		for(int i = 0 , count = dataArray.length(); i < count; i++){
			bookDisplaySetting = parseItem(dataArray.optJSONObject(i));
			if(bookDisplaySetting != null){
				displaySettingList.add(bookDisplaySetting);
			}
		}
		return displaySettingList ;
	}
	
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public int getDelFlag() {
		return delFlag;
	}
	public void setDelFlag(int delFlag) {
		this.delFlag = delFlag;
	}
	public List<BookDisplaySettingDetail> getDetailList() {
		return detailList;
	}
	public void setDetailList(List<BookDisplaySettingDetail> detailList) {
		this.detailList = detailList;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getUpdateDate() {
		return updateDate;
	}
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

}
