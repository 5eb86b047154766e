package com.nd.hilauncherdev.datamodel;

/**
 * The launcher's process-wide state under another name; it lives in {@link ContextHolder}.
 */
public class DataModelUtils extends ContextHolder {

	public static boolean isNetworkAvailable() {
		return com.nd.hilauncherdev.kitset.util.DeviceUtils.isNetworkAvailable(getContext());
	}
}
