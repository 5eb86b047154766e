package com.nd.hilauncherdev.shop.ndcomplatform;

/**
 * Stand-in for the payment platform's request signing: its keys can't be had, so there is one
 * empty key, and the shop server's stand-in checks no signature.
 */
public final class PayHelper {

	public static final String[] signKeys = { "" };

	private PayHelper() {
	}

	/** Which key signs the next request. */
	public static int randomIndex() {
		return (int) (Math.random() * signKeys.length);
	}
}
