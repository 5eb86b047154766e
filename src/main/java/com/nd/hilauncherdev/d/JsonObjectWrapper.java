package com.nd.hilauncherdev.d;

import com.nd.hilauncherdev.json.ShopJsonException;

/**
 * A JSON object of a server's answer under its name in this package; see
 * {@link com.nd.hilauncherdev.json.JsonObjectWrapper}.
 */
public class JsonObjectWrapper extends com.nd.hilauncherdev.json.JsonObjectWrapper {

	public JsonObjectWrapper(String text) throws ShopJsonException {
		super(text);
	}
}
