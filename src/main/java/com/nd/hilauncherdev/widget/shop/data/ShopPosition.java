package com.nd.hilauncherdev.widget.shop.data;

/** Where a widget plugin was got, by the code the widget broadcasts carry ("widget_pos_type"). */
public enum ShopPosition {
	OFFLINE, ONLINE, ONLINE_WIFI;

	public static String getPositionName(int code) {
		return code >= 0 && code < values().length ? values()[code].name() : "";
	}
}
