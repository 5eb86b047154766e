package com.nd.hilauncherdev.myphone.myfont;

import com.nd.hilauncherdev.shop.ShopUtils;

/**
 * Where the fonts downloaded from the shop are kept.
 */
public final class MyFontConfig {

	public static final String fontDir = ShopUtils.baseDir + "myfont";

	private MyFontConfig() {
	}
}
