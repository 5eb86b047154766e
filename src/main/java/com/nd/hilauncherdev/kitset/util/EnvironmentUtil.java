package com.nd.hilauncherdev.kitset.util;

/**
 * The system the launcher runs on, as a tag (the maker's system code, see {@link DeviceUtils}).
 */
public final class EnvironmentUtil {

	public static String getEnvironmentTag() {
		return DeviceUtils.getRomType();
	}
}
