package com.nd.hilauncherdev.shop.util;

import android.content.Context;

/**
 * Whether the shop can be used now.
 */
public final class ShopHelper {

	private ShopHelper() {
	}

	/** The shop needs the network. */
	public static boolean isAvailable(Context context) {
		return ShopNetworkUtil.isNetworkAvailable(context);
	}
}
