/*
 * Holds shared scene shop constants: the shop package name taken from ShopUtils and two RGB colour
 * values.
 */
package com.nd.hilauncherdev.scene.shop;

import android.graphics.Color;

import com.nd.hilauncherdev.shop.ShopUtils;

public final class ShopConstants {

	public static final String shopPackageName = ShopUtils.SHOP_PACKAGE_NAME;

	/**
	 * 蓝色
	 */
	public static final int COLOR_BLUE = Color.rgb(30, 131, 223); 

	/**
	 * 绿色
	 */
	public static final int COLOR_GREEN = Color.rgb(1, 204, 00);
}
