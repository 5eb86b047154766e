/*
 * Hands each shortcut to a ThemeShopIconTask on the serial background executor and returns null;
 * the icon arrives through item.icon and the handler callback.
 */
package com.nd.hilauncherdev.app.ui.view.iconprovider;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.receiver.BaseIconReceiver;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconHost;

/**
 * 主题商店扣子icon加载器
 * 
 * 
 */
public final class ThemeShopIconProvider extends BaseIconReceiver {
	private static ThemeShopIconProvider instance = null;

	private ThemeShopIconProvider() {
	}

	/**
	 * Lazily created single instance.
	 */
	public static ThemeShopIconProvider getInstance() {
		if (instance == null)
			instance = new ThemeShopIconProvider();
		return instance;
	}

	@Override
	public Bitmap loadIconBitmap(IconHost host, Object item, Context context,
			Handler handler) {
		if (item != null && item instanceof ShortcutInfo) {
			ShortcutInfo info = (ShortcutInfo) item;
			// Queued with no skipIconLoad or intent check.
			BackgroundExecutors.runSerial(new ThemeShopIconTask(this, info, context, handler));
		}
		return null;
	}
}
