package com.nd.hilauncherdev.widget.shop.data;

/** How a plugin update was fetched: the network types under the name the update records use. */
public enum OnlineTypes {
	OFFLINE_TYPE, ONLINE_TYPE, ONLINE_WIFI_TYPE
}
