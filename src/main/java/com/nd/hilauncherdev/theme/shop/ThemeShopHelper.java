package com.nd.hilauncherdev.theme.shop;

public class ThemeShopHelper {

	private static ThemeShopHelper instance;

	public static synchronized ThemeShopHelper getInstance() {
		if (instance == null) {
			instance = new ThemeShopHelper();
		}
		return instance;
	}
}
