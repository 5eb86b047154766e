/*
 * Handles a dialog button that leaves preview mode and opens the theme shop. onClick dismisses the
 * dialog and tells the owning FavoriteThemeManager to disable preview. It then picks one of two
 * shop activities depending on ShopPrefs.isProcessAlive and starts it in a new task.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.nd.android.pandahome2.manage.shop.ThemeShopMainActivity;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;
import com.nd.hilauncherdev.shop.util.ShopPrefs;

/**
 *  进入主题商店的监听类。
 */
final class ShopEntryClickListener implements DialogInterface.OnClickListener {

	/**
	 * Manager whose preview mode is turned off before the shop opens.
	 */
	final FavoriteThemeManager owner;
	
	private final Context context;
	
	ShopEntryClickListener(FavoriteThemeManager owner, Context context) {
		this.owner = owner;
		this.context = context;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.disablePreviewMode();
		Intent shopIntent = new Intent();
		if (ShopPrefs.isProcessAlive(context))
			shopIntent.setClass(context,
					ThemeShopV2MainActivity.class);
		else
			shopIntent
					.setClass(context, ThemeShopMainActivity.class);
		// Lets startActivity work even when context is not an Activity, which Android requires for
		// a non-Activity context.
		shopIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(shopIntent); // 启动主题商店
	}
}
