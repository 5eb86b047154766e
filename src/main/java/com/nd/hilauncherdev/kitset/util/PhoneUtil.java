package com.nd.hilauncherdev.kitset.util;

/**
 * The phone's facts under the name the screen-moving callers use (see {@link DeviceUtils}).
 */
public class PhoneUtil extends DeviceUtils {

	public static boolean filtersSecondaryWorkspaces() {
		return filtersOtherWorkspaces();
	}

	public static boolean needsComponentIntent() {
		return usesComponentIntents();
	}
}
