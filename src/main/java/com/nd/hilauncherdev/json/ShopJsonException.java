package com.nd.hilauncherdev.json;

/**
 * A server's answer that is not the JSON the launcher expects.
 */
public class ShopJsonException extends com.nd.hilauncherdev.d.ShopJsonException {

	public ShopJsonException(String message) {
		super(message);
	}

	public ShopJsonException(Throwable cause) {
		super(cause);
	}
}
