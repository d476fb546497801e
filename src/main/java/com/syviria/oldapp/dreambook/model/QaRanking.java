/*
 * Represents one row of a QA ranking: a user's id, name, logo and VIP flag, their accuracy, the QA
 * id, a delete flag and the record times. parseList walks a named JSON array and turns each object
 * into an item with parseItem. parseItem reads every field through JsonParser.
 */
package com.syviria.oldapp.dreambook.model;

import com.syviria.oldapp.dreambook.util.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QaRanking implements Serializable {

	private static final long serialVersionUID = -10330003510086189L;

	private int accuracy;
	private String createTime;
	private int id;
	private int isDelete;
	private int qaId;
	private String updateTime;
	private int userId;
	private String userLogo;
	private String userName;
	private int vipFlag;


	public static QaRanking parseItem(JSONObject rootJson) {

		if (rootJson == null) {

			return null;
		}

		QaRanking item = new QaRanking();
		// If a JsonParser call throws, the stack trace is printed and the item is still returned.
		// Fields read before the failure are filled and the rest stay at 0 or null.
		try {
			item.accuracy = JsonParser.parseInt(rootJson, "accuracy");
			item.createTime = JsonParser.parseString(rootJson, "createTime");
			item.id = JsonParser.parseInt(rootJson, "id");
			item.isDelete = JsonParser.parseInt(rootJson, "isDelete");
			item.qaId = JsonParser.parseInt(rootJson, "qaId");
			item.updateTime = JsonParser.parseString(rootJson, "updateTime");
			item.userId = JsonParser.parseInt(rootJson, "userId");
			item.userLogo = JsonParser.parseString(rootJson, "userLogo");
			item.userName = JsonParser.parseString(rootJson, "userName");
			item.vipFlag = JsonParser.parseInt(rootJson, "vipFlag");
		} catch (Exception e) {
			e.printStackTrace();

		}

		return item;
	}

	public static  List<QaRanking>  parseList(JSONObject rootJson, String name) {

		// A null root, or a name that holds no array, gives null rather than an empty list, so
		// callers must check for null.
		if (rootJson == null) {

			return null;
		}
		JSONArray array = rootJson.optJSONArray(name);
		if(array == null)
			return null;
		List<QaRanking> topicList = new ArrayList<QaRanking>();

		for (int i = 0; i <array.length(); i++) {

			JSONObject json = array.optJSONObject(i);


			// An element that is not an object makes optJSONObject return null, which parseItem
			// passes back, so that element is skipped. An array of object, number, object gives a
			// list of two.
			QaRanking item= parseItem(json);


			if(item!=null)
				topicList.add(item);
		}
		return topicList;
	}

	public int getAccuracy() {
		return accuracy;
	}
	public void setAccuracy(int accuracy) {
		this.accuracy = accuracy;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getIsDelete() {
		return isDelete;
	}
	public void setIsDelete(int isDelete) {
		this.isDelete = isDelete;
	}
	public int getQaId() {
		return qaId;
	}
	public void setQaId(int qaId) {
		this.qaId = qaId;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public String getUserLogo() {
		return userLogo;
	}
	public void setUserLogo(String userLogo) {
		this.userLogo = userLogo;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public int getVipFlag() {
		return vipFlag;
	}

	public void setVipFlag(int vipFlag) {
		this.vipFlag = vipFlag;
	}


}
