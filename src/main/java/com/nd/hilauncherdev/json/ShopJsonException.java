package com.nd.hilauncherdev.json;

/**
 * A server's answer that is not the JSON the launcher expects.
 */
public class ShopJsonException extends Exception {

	public ShopJsonException(String message) {
		super(message);
	}

	public ShopJsonException(Throwable cause) {
		super(cause);
	}
}
