package com.nd.hilauncherdev.data;

import com.nd.hilauncherdev.json.ShopJsonException;

/**
 * A JSON object of a server's answer under its name in this package; see
 * {@link com.nd.hilauncherdev.json.JsonObjectWrapper}.
 */
public class JsonObject extends com.nd.hilauncherdev.json.JsonObject {

	public JsonObject() {
	}

	public JsonObject(String text) throws ShopJsonException {
		super(text);
	}
}
