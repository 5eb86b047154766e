package com.nd.hilauncherdev.kitset.json;

import org.json.JSONException;
import org.json.JSONTokener;

/**
 * A node of a server's JSON answer under its other name; see {@link JsonNode}.
 */
public class JsonWrapper extends JsonNode {

	protected JsonWrapper(Object value) {
		super(value);
	}

	public static JsonWrapper parse(String text) {
		try {
			return new JsonWrapper(new JSONTokener(text).nextValue());
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	protected JsonNode create(Object v) {
		return new JsonWrapper(v);
	}

	@Override
	public JsonWrapper getObject(String name) {
		return (JsonWrapper) getChild(name);
	}
}
