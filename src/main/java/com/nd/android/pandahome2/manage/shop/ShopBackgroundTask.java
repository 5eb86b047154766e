/*
 * Runs on the activity's handler after ShopLoadTask has saved the ad image. It loads that file as
 * a Drawable, sets it as the ad view's background, and then attaches a ShopItemTouchListener so
 * touches on the ad act on its item.
 */
package com.nd.android.pandahome2.manage.shop;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.model.AdItem;

final class ShopBackgroundTask implements Runnable {
	final ShopLoadTask loader;
	private final String localAdPath;
	private final View view;
	private final AdItem item;

	ShopBackgroundTask(ShopLoadTask loader, String localAdPath, View view,
			AdItem item) {
		this.loader = loader;
		this.localAdPath = localAdPath;
		this.view = view;
		this.item = item;
	}

	public final void run() {
		Drawable bitmap = ShopUtils
		.loadDrawable(localAdPath);
		view.setBackgroundDrawable(bitmap);
		
		view.setOnTouchListener(new ShopItemTouchListener(this, item, view));
	}
}
