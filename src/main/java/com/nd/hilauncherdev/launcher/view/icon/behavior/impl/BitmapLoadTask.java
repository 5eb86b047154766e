package com.nd.hilauncherdev.launcher.view.icon.behavior.impl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;

import com.nd.hilauncherdev.kitset.util.DrawableUtils;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.behavior.IconBehavior;

/**
 * Loads a shortcut's icon from the resource its creator named, off the main thread; the icon goes
 * onto the item and the view's handler is told to show it.
 */
final class BitmapLoadTask implements Runnable {
	private final Context context;
	private final ShortcutInfo item;
	private final Handler controller;

	BitmapLoadTask(IconBehavior behavior, Context context, ShortcutInfo item, Handler controller) {
		this.context = context;
		this.item = item;
		this.controller = controller;
	}

	@Override
	public void run() {
		if (item.iconResource == null) {
			return;
		}
		Bitmap bitmap = null;
		try {
			Resources resources = context.getPackageManager().getResourcesForApplication(item.iconResource.packageName);
			int id = resources.getIdentifier(item.iconResource.resourceName, null, null);
			bitmap = DrawableUtils.toBitmap(resources.getDrawable(id), context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (bitmap != null) {
			item.icon = bitmap;
			if (controller != null) {
				controller.sendEmptyMessage(0);
			}
		}
	}
}
