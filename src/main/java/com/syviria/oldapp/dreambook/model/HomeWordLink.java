/*
 * Models one home-screen link entry read from JSON. parseItem copies six fields out of a
 * JSONObject. Both parseList overloads walk a JSONArray, pass each element to parseItem and
 * collect the results. A missing element or one that is not an object comes back null from
 * optJSONObject and is skipped, so it does not fail the whole list.
 */
package com.syviria.oldapp.dreambook.model;

import com.syviria.oldapp.dreambook.util.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeWordLink implements Serializable {
	private static final long serialVersionUID = 10130013814087107L;
	public int id;
	public int ageGroupId; //所属于的年龄段
	public int position; //顺序
	public String imageUrl;
	public String name;
	public String positionContent; //绘本avosObjectId/链接url

	/**
	 * Returns null only for a null input; otherwise every field takes whatever JsonParser yields
	 * for its key, even when the key is missing.
	 */
	public static HomeWordLink parseItem(JSONObject json) {
		if (json == null) {
			return null;
		}
		HomeWordLink model = new HomeWordLink();
		model.id = JsonParser.parseInt(json, "id");
		model.ageGroupId = JsonParser.parseInt(json, "ageGroupId");
		model.position = JsonParser.parseInt(json, "position");
		model.imageUrl = JsonParser.parseString(json, "imageUrl");
		model.name = JsonParser.parseString(json, "name");
		model.positionContent = JsonParser.parseString(json, "positionContent");
		return model;
	}

	public static List<HomeWordLink> parseList(JSONObject json, String objKey) {
		if (json == null) {
			return null;
		}
		// optJSONArray gives null when the key is absent or holds no array, so the caller gets
		// null rather than an empty list.
		JSONArray arr = json.optJSONArray(objKey);
		if (arr == null) {
			return null;
		}
		List<HomeWordLink> linkModels = new ArrayList<HomeWordLink>();
		for (int i = 0; i < arr.length(); i++) {
			HomeWordLink model = parseItem(arr.optJSONObject(i));
			if (model != null) {
				linkModels.add(model);
			}
		}
		return linkModels;
	}
	/**
	 * Same loop as the keyed overload, for callers that already hold the array; an empty array
	 * gives an empty list, not null.
	 */
	public static List<HomeWordLink> parseList(JSONArray arr) {
		if (arr == null) {
			return null;
		}
		List<HomeWordLink> linkModels = new ArrayList<HomeWordLink>();
		for (int i = 0; i < arr.length(); i++) {
			HomeWordLink model = parseItem(arr.optJSONObject(i));
			if (model != null) {
				linkModels.add(model);
			}
		}
		return linkModels;
	}

}
