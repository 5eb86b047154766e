package com.nd.hilauncherdev.kitset.util;

/**
 * The card under the name its callers use (see {@link DeviceUtils}).
 */
public class SdCardUtil extends DeviceUtils {

	public static boolean isMounted() {
		return isSdCardMounted();
	}
}
