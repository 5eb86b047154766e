/*
 * Wraps an org.json JSONArray so failures reach callers as ShopJsonException: the get methods
 * throw it for a missing index or a wrong type, while the opt methods give a default or null
 * instead. Objects and arrays read out come back as wrappers, and wrappers put in are stored as
 * the org.json values they hold. JsonObjectWrapper's wrap and unwrap do both conversions.
 */
package com.nd.hilauncherdev.json;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A JSON array of a server's answer; its objects come back wrapped (see {@link JsonObjectWrapper}).
 */
public class JsonArrayWrapper {

	final JSONArray json;

	public JsonArrayWrapper() {
		json = new JSONArray();
	}

	public JsonArrayWrapper(JSONArray json) {
		// A null array becomes an empty one, so length is 0 rather than a NullPointerException.
		this.json = json == null ? new JSONArray() : json;
	}

	public JsonArrayWrapper(String text) throws ShopJsonException {
		try {
			json = new JSONArray(text);
		} catch (JSONException e) {
			throw new ShopJsonException(e);
		}
	}

	public int length() {
		return json.length();
	}

	public int size() {
		return json.length();
	}

	/** The object at index. */
	public JsonObjectWrapper get(int index) throws ShopJsonException {
		return getJsonObject(index);
	}

	/**
	 * Returns any type: an object or array is wrapped, strings and numbers pass through, and an
	 * index out of range gives null.
	 */
	public Object opt(int index) {
		return JsonObjectWrapper.wrap(json.opt(index));
	}

	public JsonObjectWrapper getJsonObject(int index) throws ShopJsonException {
		try {
			return new JsonObjectWrapper(json.getJSONObject(index));
		} catch (JSONException e) {
			throw new ShopJsonException(e);
		}
	}

	public JsonObjectWrapper getJSONObject(int index) throws ShopJsonException {
		return getJsonObject(index);
	}

	public JsonObjectWrapper getObject(int index) throws ShopJsonException {
		return getJsonObject(index);
	}

	public JsonObjectWrapper optJsonObject(int index) {
		org.json.JSONObject o = json.optJSONObject(index);
		// Null both when the index is out of range and when the entry is not an object.
		return o == null ? null : new JsonObjectWrapper(o);
	}

	public JsonArrayWrapper getJsonArray(int index) throws ShopJsonException {
		try {
			return new JsonArrayWrapper(json.getJSONArray(index));
		} catch (JSONException e) {
			throw new ShopJsonException(e);
		}
	}

	public String getString(int index) throws ShopJsonException {
		try {
			return json.getString(index);
		} catch (JSONException e) {
			throw new ShopJsonException(e);
		}
	}

	public String optString(int index) {
		return json.optString(index);
	}

	public int getInt(int index) throws ShopJsonException {
		try {
			return json.getInt(index);
		} catch (JSONException e) {
			throw new ShopJsonException(e);
		}
	}

	public JsonArrayWrapper put(Object value) {
		json.put(JsonObjectWrapper.unwrap(value));
		return this;
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
