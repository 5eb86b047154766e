package com.nd.hilauncherdev.widget.shop.data;

/** Where a plugin comes from: built in (offline), from the network, or from the network on Wi-Fi only. */
public enum ShopNetworkTypes {
	OFFLINE_TYPE, ONLINE_TYPE, ONLINE_WIFI_TYPE
}
