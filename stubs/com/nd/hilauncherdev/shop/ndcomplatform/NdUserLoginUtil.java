package com.nd.hilauncherdev.shop.ndcomplatform;

/**
 * Stand-in for the account platform's sign-in helper (NdComPlatform), which can't be had: the user
 * stays signed out, and the platform's count of screens shown to signed-out users is kept by no
 * one.
 */
public final class NdUserLoginUtil {

	private NdUserLoginUtil() {
	}

	/** A screen that needs sign-in was shown to a signed-out user. */
	public static void unLoginTongJi() {
	}
}
