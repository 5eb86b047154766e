package com.nd.hilauncherdev.shop.util;

import android.os.Environment;

/**
 * Whether the shop's files can be downloaded now.
 */
public final class ShopUtil {

	private ShopUtil() {
	}

	/** Downloads go to the external storage, which must be there and writable. */
	public static boolean canDownload() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
