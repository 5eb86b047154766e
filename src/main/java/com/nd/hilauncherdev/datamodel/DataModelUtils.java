package com.nd.hilauncherdev.datamodel;

/**
 * The launcher's process-wide state under another name; it lives in {@link AppContextHolder}.
 */
public class DataModelUtils extends AppContextHolder {

	public static boolean isNetworkAvailable() {
		return com.nd.hilauncherdev.kitset.util.DeviceUtils.isNetworkAvailable(getContext());
	}
}
