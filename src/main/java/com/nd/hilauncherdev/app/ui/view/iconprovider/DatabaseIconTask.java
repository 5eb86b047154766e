/*
 * Background job that reads one shortcut's database row and picks its icon. A stored default icon
 * blob takes the lead; otherwise the row's iconType chooses between a resource icon and the stored
 * icon blob. When a bitmap is found, it is styled if icon style is enabled, stored in item.icon,
 * and empty message 0 is sent from this background thread. Any exception is printed, and the
 * cursor is closed in every case.
 */
package com.nd.hilauncherdev.app.ui.view.iconprovider;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;

import com.nd.hilauncherdev.app.ui.view.iconhelper.FolderItemChecker;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.DrawUtils;
import com.nd.hilauncherdev.kitset.util.DrawableUtils;
import com.nd.hilauncherdev.launcher.model.ItemUris;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.util.Arrays;

final class DatabaseIconTask implements Runnable {
	private final ShortcutInfo item;
	private final Context context;
	private final Handler handler;
	final DatabaseIconProvider owner;

	DatabaseIconTask(DatabaseIconProvider owner, Context context, ShortcutInfo item, Handler handler) {
		this.owner = owner;
		this.context = context;
		this.item = item;
		this.handler = handler;
	}

	@Override
	public void run() {
		ContentResolver cr = context.getContentResolver();
		Bitmap loadedIconBitmap = null;
		Cursor c = null;
		try {
			// Queries by the item's id; only the first row is read.
			final Uri uri = ItemUris.getItemUri(item.id);
			c = cr.query(uri, null, null, null, null);
			if (c.moveToFirst()) {
				byte[] idf = DatabaseIconProvider.getDefaultIconBlob(c);
				if (idf == null) {
					int idxIconType = c.getColumnIndexOrThrow("iconType");
					int iconType = c.getInt(idxIconType);
					// 0 表示图标来自应用资源
					if (iconType == 0) {
						// An icon resource already held on the item wins over the package and name
						// stored in the row.
						if(item.iconResource != null){
							loadedIconBitmap = DatabaseIconProvider.loadIconResource(context, item.iconResource);
						}else{
							loadedIconBitmap = loadIconResource(c);
						}
					} else {
						// Any non-zero iconType reads the icon blob; if it is null, no bitmap is
						// set and the handler is not signalled.
						byte[] data = DatabaseIconProvider.getIconBlob(c);
						if (data != null) {
							loadedIconBitmap = DrawableUtils.bytesToBitmap(data);
						}
					}
					// Styling and the handler message happen only once a bitmap was found;
					// otherwise item.icon is left unchanged.
					if (loadedIconBitmap != null) {
						if (FolderItemChecker.isIconStyleEnabled()) {
							loadedIconBitmap = BitmapUtils.styleIcon(loadedIconBitmap, context);
						}
						item.icon = loadedIconBitmap;
						handler.sendEmptyMessage(0);
					}
				} else {
					byte[] data = DatabaseIconProvider.getIconBlob(c);
					if (data != null) {
						Bitmap bit = DrawableUtils.bytesToBitmap(data);
						// Only a stored icon whose bytes equal the default blob is styled; an icon
						// that differs is used as saved.
						if (Arrays.equals(data, idf) && FolderItemChecker.isIconStyleEnabled()) {
							bit = BitmapUtils.styleIcon(bit, context);
						}
						item.icon = bit;
						handler.sendEmptyMessage(0);
					} else {
						// With no icon blob, the default blob is decoded and then styled when
						// style is enabled.
						Bitmap bit = DrawableUtils.bytesToBitmap(idf);
						if (FolderItemChecker.isIconStyleEnabled()) {
							bit = BitmapUtils.styleIcon(bit, context);
						}
						item.icon = bit;
						handler.sendEmptyMessage(0);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(c != null){
				c.close();
			}
		}
	}

	/**
	 * Loads an icon from the icon package and resource name stored in the cursor row.
	 */
	private Bitmap loadIconResource(Cursor c) {
		String packageName = c.getString(c.getColumnIndexOrThrow("iconPackage"));
		String resourceName = c.getString(c.getColumnIndexOrThrow("iconResource"));

		PackageManager pm = context.getPackageManager();
		Resources resources;
		try {
			resources = pm.getResourcesForApplication(packageName);
			if (resources != null) {
				// The resource name is looked up as a fully qualified name, so no type or package
				// is passed; failures are printed and give null.
				int id = resources.getIdentifier(resourceName, null, null);
				Drawable icon = resources.getDrawable(id);
				Bitmap bit = DrawUtils.toBitmap(icon, context);
				return bit;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
}
