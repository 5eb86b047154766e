package com.nd.hilauncherdev.json;

import org.json.JSONObject;

/**
 * A JSON object of a server's answer under its other name; see {@link JsonObjectWrapper}.
 */
public class JsonObject extends JsonObjectWrapper {

	public JsonObject() {
	}

	public JsonObject(JSONObject json) {
		super(json);
	}

	public JsonObject(String text) throws ShopJsonException {
		super(text);
	}
}
