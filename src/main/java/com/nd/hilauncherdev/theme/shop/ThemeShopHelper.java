package com.nd.hilauncherdev.theme.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.nd.hilauncherdev.uri.ShopIntentFactory;

/**
 * Buying a theme that is on trial: the theme's page in the shop is opened, where it is paid for;
 * nothing here marks a theme as bought.
 */
public class ThemeShopHelper {

	private static ThemeShopHelper instance;

	public static synchronized ThemeShopHelper getInstance() {
		if (instance == null) {
			instance = new ThemeShopHelper();
		}
		return instance;
	}

	public void buyTheme(Context context, Handler handler, String themeId, String themeName, int price, boolean fromTrial) {
		Intent intent = ShopIntentFactory.themeDetailIntent(context, themeId, 0);
		intent.putExtra("fromTrial", fromTrial);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
