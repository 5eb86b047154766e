package com.nd.hilauncherdev.shop;

import android.app.Activity;
import android.content.Context;

import com.nd.hilauncherdev.net.HttpRequest;

/**
 * The shop's server for this process: the base address of the launcher.server setting
 * (HttpRequest), which every shop request goes to, and the shop's start-up.
 */
public final class ShopHttpServer {

	private ShopHttpServer() {
	}

	public static String getServer() {
		return System.getProperty(HttpRequest.SERVER_PROPERTY, "");
	}

	/** Sets the server of this process; an empty address keeps the present one. */
	public static void setServer(String server) {
		if (server != null && server.length() > 0)
			System.setProperty(HttpRequest.SERVER_PROPERTY, server);
	}

	/** Starts the shop for a screen opened on its own. */
	public static void initDefault(Context appContext, Activity activity) {
		ShopUtils.init(appContext, activity);
	}

	/** Starts the shop for a screen opened from the theme or event plan centre. */
	public static void initForCenter(Context appContext, Activity activity) {
		ShopUtils.init(appContext, activity);
	}
}
