package com.nd.hilauncherdev.shop.ndcomplatform;

import android.content.Context;

/**
 * Stand-in check for the account and payment platform (NdComPlatform): it is never there, so the
 * shop hides what needs an account (orders, purchases).
 */
public final class NdComPlatformChecker {

	private NdComPlatformChecker() {
	}

	public static boolean isAvailable() {
		return false;
	}

	public static boolean isEnabled(Context context) {
		return false;
	}
}
