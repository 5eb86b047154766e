package com.nd.hilauncherdev.menu.personal.icompaign;

import java.net.URLEncoder;

/**
 * The shop server's address of one campaign item, with the user's and the device's details.
 */
final class DownloadUrlBuilder {
	String itemId;
	String userId;
	String deviceId;
	String osVersion;
	String deviceModel;
	String appVersion;
	String channel;
	String sessionId;
	String clientId;

	private String query;

	/** Fixes the query from the fields set so far. */
	final void prepare() {
		query = "itemid=" + encode(itemId) + "&uid=" + encode(userId) + "&imei=" + encode(deviceId)
				+ "&osv=" + encode(osVersion) + "&model=" + (deviceModel == null ? "" : deviceModel)
				+ "&ver=" + encode(appVersion) + "&chl=" + encode(channel) + "&sessionid=" + encode(sessionId)
				+ "&cid=" + encode(clientId);
	}

	final String buildUrl() {
		if (query == null) {
			prepare();
		}
		return "http://shop.example/action.ashx/compaignaction/item?" + query;
	}

	private static String encode(String value) {
		try {
			return value == null ? "" : URLEncoder.encode(value, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
