/*
 * Holds an opponent record for a QA round: the user's id, name, icon and VIP flag, their accuracy,
 * the QA id, and their per-question results as RandomQuestionMode items. parseItem fills every
 * field from one JSON object and passes the nested array to RandomQuestionMode.parseList.
 */
package com.syviria.oldapp.dreambook.model;

import com.syviria.oldapp.dreambook.util.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RandomOpponent implements Serializable {

	private static final long serialVersionUID = -10330003510086189L;
	private int userId;

	private String userName;
	private String userIcon;

	private int accuracy;
	private int qaId;
	private int vipFlag;

	/**
	 * Starts empty, but parseItem replaces it with the result of RandomQuestionMode.parseList,
	 * which is null when the JSON has no questionModelList array.
	 */
	private List<RandomQuestionMode> questionModelList = new ArrayList<RandomQuestionMode>();

	public static RandomOpponent parseItem(JSONObject rootJson) {

		if (rootJson == null) {

			return null;
		}

		RandomOpponent item = new RandomOpponent();
		try {
			item.userId = JsonParser.parseInt(rootJson, "userId");
			item.userName = JsonParser.parseString(rootJson, "userName");
			item.userIcon = JsonParser.parseString(rootJson, "userIcon");
			item.accuracy = JsonParser.parseInt(rootJson, "accuracy");
			item.qaId = JsonParser.parseInt(rootJson, "qaId");
			// vipFlag is read after this list, so an exception earlier in the block leaves it at
			// 0. The catch prints the trace and returns the partly filled item.
			item.questionModelList = RandomQuestionMode.parseList(rootJson,
					"questionModelList");
			item.vipFlag = JsonParser.parseInt(rootJson, "vipFlag");
		} catch (Exception e) {
			e.printStackTrace();

		}

		return item;

	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	public int getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(int accuracy) {
		this.accuracy = accuracy;
	}

	public int getQaId() {
		return qaId;
	}

	public void setQaId(int qaId) {
		this.qaId = qaId;
	}

	public List<RandomQuestionMode> getQuestionModelList() {
		return questionModelList;
	}

	public void setQuestionModelList(
			List<RandomQuestionMode> questionModelList) {
		this.questionModelList = questionModelList;
	}

	public int getVipFlag() {
		return vipFlag;
	}

	public void setVipFlag(int vipFlag) {
		this.vipFlag = vipFlag;
	}

}
