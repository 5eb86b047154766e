package com.nd.hilauncherdev.kitset.util;

import com.nd.hilauncherdev.datamodel.AppContextHolder;

/**
 * The card and the launcher's folders on it (see {@link DeviceUtils}).
 */
public class StorageUtils extends DeviceUtils {

	public static boolean hasSdcard() {
		return isSdCardAvailable();
	}

	/** The launcher's folder on the card. */
	public static String getStorageDirectory() {
		return AppContextHolder.getBaseDir();
	}

	/** Pictures of the desktop skins. */
	public static String getDesktopSkinDir() {
		return AppContextHolder.getBaseDir() + "skin/";
	}
}
