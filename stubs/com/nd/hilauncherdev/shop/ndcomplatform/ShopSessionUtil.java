package com.nd.hilauncherdev.shop.ndcomplatform;

import android.content.Context;

/**
 * Stand-in for the shop's account session on the platform (NdComPlatform): always signed out.
 */
public final class ShopSessionUtil {

	private ShopSessionUtil() {
	}

	public static void logout(Context context, boolean notify) {
	}
}
