package com.nd.calendar.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the weather and almanac servers' JSON answers.
 */
public final class JsonHelper {

	private JsonHelper() {
	}

	/** The JSON object the text holds; an answer with a byte order mark is read too. */
	public static JSONObject parseObject(String text) throws JSONException {
		if (text != null && text.startsWith("\ufeff"))
			text = text.substring(1);
		return new JSONObject(text);
	}
}
