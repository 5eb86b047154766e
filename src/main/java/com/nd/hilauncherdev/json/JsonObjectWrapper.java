/*
 * Wraps an org.json JSONObject so that failing get and put calls reach the caller as
 * ShopJsonException, while the opt methods return org.json's defaults instead of throwing. Nested
 * objects and arrays are handed out as new wrappers around the same org.json values, and wrappers
 * passed to put are unwrapped first. wrap and unwrap are shared with JsonArrayWrapper.
 */
package com.nd.hilauncherdev.json;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object of a server's answer. Reading a missing or mistyped member throws
 * {@link ShopJsonException}; the opt methods give a default instead. Objects and arrays inside
 * come back wrapped.
 */
public class JsonObjectWrapper {

	protected final JSONObject json;

	public JsonObjectWrapper() {
		json = new JSONObject();
	}

	public JsonObjectWrapper(JSONObject json) {
		// A null object is replaced by an empty one, so reads then behave as they would on {}.
		this.json = json == null ? new JSONObject() : json;
	}

	public JsonObjectWrapper(String text) throws ShopJsonException {
		try {
			// Null text is parsed as "", which org.json rejects, so it too ends in
			// ShopJsonException rather than a NullPointerException.
			json = new JSONObject(text == null ? "" : text);
		} catch (JSONException e) {
			throw new ShopJsonException(e);
		}
	}

	public boolean has(String name) {
		return json.has(name);
	}

	public boolean isNull(String name) {
		return json.isNull(name);
	}

	public int length() {
		return json.length();
	}

	public Iterator<String> keys() {
		return json.keys();
	}

	public Object get(String name) throws ShopJsonException {
		try {
			return wrap(json.get(name));
		} catch (JSONException e) {
			throw new ShopJsonException(e);
		}
	}

	public Object opt(String name) {
		return wrap(json.opt(name));
	}

	/**
	 * Strings, numbers, booleans, JSONObject.NULL and null pass through unchanged; only objects
	 * and arrays are wrapped.
	 */
	static Object wrap(Object value) {
		if (value instanceof JSONObject) {
			return new JsonObjectWrapper((JSONObject) value);
		}
		if (value instanceof JSONArray) {
			return new JsonArrayWrapper((JSONArray) value);
		}
		return value;
	}

	public String getString(String name) throws ShopJsonException {
		try {
			return json.getString(name);
		} catch (JSONException e) {
			throw new ShopJsonException(e);
		}
	}

	public int getInt(String name) throws ShopJsonException {
		// org.json converts a numeric string such as "12" to 12 and truncates 12.7 to 12; text
		// that is not a number throws.
		try {
			return json.getInt(name);
		} catch (JSONException e) {
			throw new ShopJsonException(e);
		}
	}

	public long getLong(String name) throws ShopJsonException {
		try {
			return json.getLong(name);
		} catch (JSONException e) {
			throw new ShopJsonException(e);
		}
	}

	public double getDouble(String name) throws ShopJsonException {
		try {
			return json.getDouble(name);
		} catch (JSONException e) {
			throw new ShopJsonException(e);
		}
	}

	public boolean getBoolean(String name) throws ShopJsonException {
		try {
			return json.getBoolean(name);
		} catch (JSONException e) {
			throw new ShopJsonException(e);
		}
	}

	public JsonObjectWrapper getJsonObject(String name) throws ShopJsonException {
		try {
			return new JsonObjectWrapper(json.getJSONObject(name));
		} catch (JSONException e) {
			throw new ShopJsonException(e);
		}
	}

	public JsonObjectWrapper getJSONObject(String name) throws ShopJsonException {
		// Same result as getJsonObject, which does the work.
		return getJsonObject(name);
	}

	public JsonObjectWrapper getObject(String name) throws ShopJsonException {
		return getJsonObject(name);
	}

	public JsonArrayWrapper getJsonArray(String name) throws ShopJsonException {
		try {
			return new JsonArrayWrapper(json.getJSONArray(name));
		} catch (JSONException e) {
			throw new ShopJsonException(e);
		}
	}

	public JsonArrayWrapper getJSONArray(String name) throws ShopJsonException {
		return getJsonArray(name);
	}

	public JsonArrayWrapper getArray(String name) throws ShopJsonException {
		return getJsonArray(name);
	}

	public String optString(String name) {
		// A missing member gives the empty string.
		return json.optString(name);
	}

	public String optString(String name, String fallback) {
		return json.optString(name, fallback);
	}

	public int optInt(String name) {
		// 0 when the member is missing or not a number.
		return json.optInt(name);
	}

	public int optInt(String name, int fallback) {
		return json.optInt(name, fallback);
	}

	public long optLong(String name) {
		return json.optLong(name);
	}

	public long optLong(String name, long fallback) {
		return json.optLong(name, fallback);
	}

	public double optDouble(String name) {
		// NaN when the member is missing or not a number.
		return json.optDouble(name);
	}

	public boolean optBoolean(String name) {
		// false when the member is missing, or is neither a boolean nor the text "true" or
		// "false".
		return json.optBoolean(name);
	}

	public boolean optBoolean(String name, boolean fallback) {
		return json.optBoolean(name, fallback);
	}

	/** The object member, null when missing. */
	public JsonObjectWrapper optJsonObject(String name) {
		JSONObject o = json.optJSONObject(name);
		return o == null ? null : new JsonObjectWrapper(o);
	}

	public JsonObjectWrapper optJSONObject(String name) {
		return optJsonObject(name);
	}

	public JsonArrayWrapper optJsonArray(String name) {
		// Null when the member is missing or not an array, as optJsonObject is for objects.
		JSONArray a = json.optJSONArray(name);
		return a == null ? null : new JsonArrayWrapper(a);
	}

	public JsonArrayWrapper optJSONArray(String name) {
		return optJsonArray(name);
	}

	public JsonObjectWrapper put(String name, Object value) throws ShopJsonException {
		try {
			// A null value removes the member, and a NaN or infinite number makes org.json throw.
			json.put(name, unwrap(value));
			return this;
		} catch (JSONException e) {
			throw new ShopJsonException(e);
		}
	}

	public JsonObjectWrapper put(String name, int value) throws ShopJsonException {
		// The primitive overloads box the value and go through put(String, Object), so they share
		// its handling.
		return put(name, Integer.valueOf(value));
	}

	public JsonObjectWrapper put(String name, long value) throws ShopJsonException {
		return put(name, Long.valueOf(value));
	}

	public JsonObjectWrapper put(String name, boolean value) throws ShopJsonException {
		return put(name, Boolean.valueOf(value));
	}

	static Object unwrap(Object value) {
		// Reads the json field of either wrapper, so the stored value is the org.json object or
		// array itself.
		if (value instanceof JsonObjectWrapper) {
			return ((JsonObjectWrapper) value).json;
		}
		if (value instanceof JsonArrayWrapper) {
			return ((JsonArrayWrapper) value).json;
		}
		return value;
	}

	@Override
	public String toString() {
		return json.toString();
	}

	/** The member as text, empty when missing. */
	public String getValue(String name) {
		return json.optString(name, "");
	}
}
