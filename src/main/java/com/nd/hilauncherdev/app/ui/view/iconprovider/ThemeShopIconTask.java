/*
 * Chooses the theme shop icon. If the shortcut's component equals the one parsed from the theme
 * shop URI, the theme icon under a fixed key is used; otherwise, or if that yields null, the
 * context's resource named by item.iconResource is turned into an icon bitmap. The result is
 * stored in item.icon and a callback is posted to the handler.
 */
package com.nd.hilauncherdev.app.ui.view.iconprovider;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import com.nd.hilauncherdev.app.ui.view.iconhelper.FolderItemChecker;
import com.nd.hilauncherdev.kitset.util.DrawableUtils;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.myphone.shortcut.PhoneShortcutResolver;

final class ThemeShopIconTask implements Runnable {
	private final ShortcutInfo item;
	private final Context context;
	private final Handler handler;
	final ThemeShopIconProvider provider;

	ThemeShopIconTask(ThemeShopIconProvider provider, ShortcutInfo item, Context context, Handler handler) {
		this.provider = provider;
		this.item = item;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			Bitmap nameImpliedBitmap = null;
			Intent itemIntent = item.intent;
			try {
				if (itemIntent.getComponent().equals(
						Intent.parseUri(PhoneShortcutResolver.THEME_SHOP_URI, 0)
								.getComponent())) {
					nameImpliedBitmap = FolderItemChecker
							.getThemeIcon(item,
									"com_nd_android_pandahome2_manage_shop_themeshopmainactivity");
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			try {
				if (nameImpliedBitmap == null) {
					final int iconId = context.getResources().getIdentifier(
							item.iconResource.resourceName, null, null);
					nameImpliedBitmap = DrawableUtils.createIconBitmap(((BitmapDrawable) context
							.getResources().getDrawable(iconId)).getBitmap(),
							context);

				}
				// Reached only if the fallback succeeded or was skipped; an exception in the
				// fallback leaves item.icon unchanged and posts no callback.
				item.icon = nameImpliedBitmap;
				handler.post(new ThemeShopIconCallback(this, handler));
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
