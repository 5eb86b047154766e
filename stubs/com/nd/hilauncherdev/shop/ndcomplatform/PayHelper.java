package com.nd.hilauncherdev.shop.ndcomplatform;

import android.content.Context;

import com.nd.hilauncherdev.shop.model.ThemeBase;

/**
 * Stand-in for the payment platform (NdComPlatform), which can't be had: its request-signing keys
 * are unknown, so there is one empty key (the shop server's stand-in checks no signature), and a
 * purchase is never carried out: everything stays unpaid.
 */
public final class PayHelper {

	public static final String[] signKeys = { "" };

	public PayHelper(Context context) {
	}

	/** Which key signs the next request. */
	public static int randomIndex() {
		return (int) (Math.random() * signKeys.length);
	}

	/** Hands a paid order to the platform to deliver: nothing is delivered. */
	public void startPurchase(String orderId, String resId, ThemeBase theme) {
	}
}
