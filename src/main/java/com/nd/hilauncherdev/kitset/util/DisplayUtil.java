package com.nd.hilauncherdev.kitset.util;

import android.view.View;

/**
 * The device helpers under another name (they live in {@link DeviceUtil}).
 */
public class DisplayUtil extends DeviceUtil {

	public static long getSdCardAvailableSize() {
		return getAvailableSdCardSize();
	}

	public static long getSdCardTotalSize() {
		return getTotalSdCardSize();
	}

	public static void showStorageUsage(View bar, long used, long total) {
		showStorageProportion(bar, used, total);
	}
}
