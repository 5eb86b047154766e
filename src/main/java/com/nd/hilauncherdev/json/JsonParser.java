package com.nd.hilauncherdev.json;

import org.json.JSONException;
import org.json.JSONTokener;

/**
 * Reads the next JSON value of a text: a wrapped object or array, or a plain value.
 */
public class JsonParser {

	private final JSONTokener tokener;

	public JsonParser(String text) {
		tokener = new JSONTokener(text == null ? "" : text);
	}

	public Object nextValue() throws ShopJsonException {
		try {
			return JsonObjectWrapper.wrap(tokener.nextValue());
		} catch (JSONException e) {
			throw new ShopJsonException(e);
		}
	}
}
