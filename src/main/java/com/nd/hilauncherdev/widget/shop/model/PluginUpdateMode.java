package com.nd.hilauncherdev.widget.shop.model;

/** Where a plugin is installed from: built in (offline), from the network, or on Wi-Fi only. */
public enum PluginUpdateMode {
	OFFLINE_TYPE, ONLINE_TYPE, ONLINE_WIFI_TYPE;

	public static int toCode(PluginUpdateMode mode) {
		return mode.ordinal();
	}
}
