/*
 * Loads a shortcut's icon from its launcher database row in a background task and returns null
 * right away. The static helpers read icon blobs from a cursor and resolve icon resources from
 * another package, and DatabaseIconTask uses them.
 */
package com.nd.hilauncherdev.app.ui.view.iconprovider;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.receiver.impl.PlainIconReceiver;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconHost;

/**
 * 用于加载桌面数据内置图标
 * 
 */
public final class DatabaseIconProvider extends PlainIconReceiver {

	/**
	 * Resolves the resource by its full name inside the named package and converts it with
	 * toStyledIcon; any failure is printed and gives null.
	 */
	static Bitmap loadIconResource(Context context,
			Intent.ShortcutIconResource iconResource) {

		Bitmap bit = null;
		try {
			Resources resources = context.getPackageManager()
					.getResourcesForApplication(iconResource.packageName);
			Drawable d = resources.getDrawable(resources.getIdentifier(
					iconResource.resourceName, null, null));
			bit = BitmapUtils.toStyledIcon(d, context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bit;
	}

	@Override
	public Bitmap loadIconBitmap(IconHost host, Object item, Context context,
			Handler handler) {
		if (item != null && item instanceof ShortcutInfo) {
			ShortcutInfo info = (ShortcutInfo) item;
			// Every ShortcutInfo is queued, with no skipIconLoad or intent check.
			BackgroundExecutors.runSerial(new DatabaseIconTask(this, context, info, handler));
		}
		return null;
	}

	/**
	 * Reads the defaultIcon blob; a missing column is printed and yields null, which callers treat
	 * as no default icon.
	 */
	static byte[] getDefaultIconBlob(Cursor c) {
		byte[] defaultIcon = null;
		try {
			defaultIcon = c.getBlob(c
					.getColumnIndexOrThrow("defaultIcon"));
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		}
		return defaultIcon;
	}

	/**
	 * Same as getDefaultIconBlob, but for the icon column.
	 */
	static byte[] getIconBlob(Cursor c) {
		byte[] defaultIcon = null;
		try {
			defaultIcon = c.getBlob(c
					.getColumnIndexOrThrow("icon"));
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		}
		return defaultIcon;
	}
}
