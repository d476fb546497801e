/*
 * Reads a JSON member as text, turning absent or JSON null values into an empty string and any
 * other value into its String.valueOf form.
 */
package com.syviria.dreammoments.util;

import org.json.JSONObject;

public class JSONObjectHelper {
	public static String optString(final JSONObject json,
			final String name) {
		final Object obj = json.opt(name);
		// JSONObject.NULL reports equals(null) as true, so explicit JSON nulls also become empty.
		if (obj == null || obj.equals(null)) {
			return "";
		}
		final String s = toString(obj);
		return s == null ? "" : s;
	}

	private static String toString(Object object) {
		if (object instanceof String) {
			return (String) object;
		} else if (object != null) {
			return String.valueOf(object);
		}
		return null;
	}
}
