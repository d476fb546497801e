/*
 * Records one question result: the question id, an isRight flag held as an int, and the ids of the
 * chosen answers. parseList maps each object of a named array through parseItem and drops null
 * results.
 */
package com.syviria.oldapp.dreambook.model;

import com.syviria.oldapp.dreambook.util.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RandomQuestionMode implements Serializable {

	private static final long serialVersionUID = -10330003510086189L;
	private int questionId;
	private int isRight;

	private List<Integer> answerIds = new ArrayList<Integer>();

	public static RandomQuestionMode parseItem(JSONObject rootJson) {

		if (rootJson == null) {

			return null;
		}

		RandomQuestionMode item = new RandomQuestionMode();
		try {
			// The id is read as text and then parsed, so "12" gives 12. Text that is not a number
			// throws NumberFormatException, and the catch then leaves questionId at 0 and skips
			// isRight and the answer ids.
			item.questionId = Integer.parseInt(JsonParser.parseString(rootJson,
					"questionId"));
			item.isRight = JsonParser.parseInt(rootJson, "isRight");

			JSONArray array = rootJson.optJSONArray("answerIds");

			for (int i = 0; i < array.length(); i++) {

				// optInt yields 0 for an element that cannot be read as an int, so the list keeps
				// exactly one entry per array element.
				item.answerIds.add(array.optInt(i));

			}

		} catch (Exception e) {
			e.printStackTrace();

		}

		return item;

	}

	public static List<RandomQuestionMode> parseList(JSONObject rootJson,
			String name) {

		if (rootJson == null) {

			return null;
		}
		// A null root or a missing array gives null rather than an empty list.
		JSONArray array = rootJson.optJSONArray(name);
		if (array == null)
			return null;
		List<RandomQuestionMode> questionList = new ArrayList<RandomQuestionMode>();

		for (int i = 0; i < array.length(); i++) {

			JSONObject json = array.optJSONObject(i);

			RandomQuestionMode item = parseItem(json);

			if (item != null)
				questionList.add(item);
		}
		return questionList;
	}

	public int getQuestionId() {
		return questionId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	public int getIsRight() {
		return isRight;
	}

	public void setIsRight(int isRight) {
		this.isRight = isRight;
	}

	public List<Integer> getAnswerIds() {
		return answerIds;
	}

	public void setAnswerIds(List<Integer> answerIds) {
		this.answerIds = answerIds;
	}

}
