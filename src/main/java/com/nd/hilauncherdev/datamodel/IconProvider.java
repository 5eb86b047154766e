package com.nd.hilauncherdev.datamodel;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.kitset.util.DrawableUtils;

/**
 * Icons that the launcher draws for applications that give none.
 */
public final class IconProvider {

	private static final IconProvider instance = new IconProvider();
	private Bitmap defaultIcon;

	public static IconProvider getInstance() {
		return instance;
	}

	/** The default application icon at the launcher's icon size. */
	public synchronized Bitmap getDefaultIcon() {
		if (defaultIcon == null) {
			defaultIcon = DrawableUtils.createIconBitmap(DrawableUtils.getDefaultIcon(), AppContextHolder.getContext());
		}
		return defaultIcon;
	}
}
