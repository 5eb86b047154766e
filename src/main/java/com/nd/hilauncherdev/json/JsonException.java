package com.nd.hilauncherdev.json;

/**
 * A JSON value that can't be read or written.
 */
public class JsonException extends ShopJsonException {

	public JsonException(Throwable cause) {
		super(cause);
	}
}
