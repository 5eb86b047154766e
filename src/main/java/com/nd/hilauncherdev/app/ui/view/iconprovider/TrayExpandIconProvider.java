/*
 * Gives items of type 2026 the theme's tray-expand drawable as a bitmap, storing it in info.icon
 * and returning it. The base loader runs and the host is refreshed first, and every other item
 * gets null.
 */
package com.nd.hilauncherdev.app.ui.view.iconprovider;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.nd.hilauncherdev.kitset.util.DrawableUtils;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.receiver.BaseIconReceiver;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconHost;
import com.nd.hilauncherdev.theme.ThemeManager;

public final class TrayExpandIconProvider extends
		BaseIconReceiver {
	private static TrayExpandIconProvider instance = null;

	private TrayExpandIconProvider() {
	}

	/**
	 * Lazily created single instance.
	 */
	public static TrayExpandIconProvider getInstance() {
		if (instance == null)
			instance = new TrayExpandIconProvider();
		return instance;
	}

	@Override
	public Bitmap loadIconBitmap(IconHost host, Object item, Context context,
			Handler handler) {
		super.loadIconBitmap(host, item, context, handler);
		// The host is refreshed before the icon is chosen, even for items that end up with null.
		host.refresh();
		// 类型为2026的项使用主题中的托盘展开图标
		if (item != null && item instanceof ShortcutInfo) {
			ShortcutInfo info = (ShortcutInfo) item;
			if (info.itemType == 2026) {
				info.icon = DrawableUtils.drawableToBitmap(ThemeManager.getInstance().getThemeDrawable(
						"pandahome_style_icon_tray_expand"));
				return info.icon;
			}
		}

		return null;
	}
}
