/*
 * Holds one storage bucket's name, CDN host and endpoint, plus a URL and object key, and builds
 * instances from JSON. parseList walks a JSONArray and hands each element to parseItem. It keeps
 * only the non-null results. parseItem fills only bucketName, cdn and endpoint, so url and objKey
 * stay null until a caller sets them.
 */
package com.syviria.oldapp.dreambook.util.alioss;

import com.syviria.oldapp.dreambook.util.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BucketModel implements Serializable {
	public String	bucketName;
	public String	cdn;
	public String	endpoint;
	public String url;
	public String objKey;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getBucketName() {
		return bucketName;
	}
	public void setBucketName(String bucketName) {
		this.bucketName = bucketName;
	}
	public String getCdn() {
		return cdn;
	}
	public void setCdn(String cdn) {
		this.cdn = cdn;
	}
	public String getEndpoint() {
		return endpoint;
	}
	public void setEndpoint(String endpoint) {
		this.endpoint = endpoint;
	}

	public void setObjKey(String objKey) {
		this.objKey = objKey;
	}

	public String getObjKey() {
		return objKey;
	}

	public static BucketModel parseItem(JSONObject data) {
		// A null object gives null, which parseList uses to drop the entry.
		if (data == null) return null;
		BucketModel item = new BucketModel();
		item.bucketName = JsonParser.parseString(data,"bucketName");
		item.cdn = JsonParser.parseString(data,"cdn");
		item.endpoint = JsonParser.parseString(data,"endpoint");
		return item;
	}

	public static List<BucketModel> parseList(JSONArray array) {
		// A null array gives null, while an empty array gives an empty list.
		if (array == null) return null;
		List<BucketModel> list = new ArrayList<BucketModel>();
		for(int i=0; i < array.length(); ++i) {
			// optJSONObject yields null for an entry that is not an object, and parseItem turns
			// that into null, so the returned list can be shorter than the array.
			JSONObject data = array.optJSONObject(i);
			BucketModel item = parseItem(data);
			if (item != null) list.add(item);
		}
		return list;
	}
}
