package com.nd.hilauncherdev.shop.util;

/**
 * Whether the last shop list shown had anything in it.
 */
public final class ShopListState {

	public static boolean hasData = true;

	private ShopListState() {
	}
}
