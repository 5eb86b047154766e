package com.nd.hilauncherdev.kitset.util;

import com.nd.hilauncherdev.datamodel.ContextHolder;

/**
 * The card and the launcher's folders on it (see {@link DeviceUtils}).
 */
public class StoragePathUtils extends DeviceUtils {

	public static boolean hasSdcard() {
		return isSdCardAvailable();
	}

	/** The launcher's folder on the card. */
	public static String getStorageDirectory() {
		return ContextHolder.getBaseDir();
	}

	/** Pictures of the desktop skins. */
	public static String getDesktopSkinDir() {
		return ContextHolder.getBaseDir() + "skin/";
	}
}
