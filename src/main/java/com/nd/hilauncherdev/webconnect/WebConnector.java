package com.nd.hilauncherdev.webconnect;

import java.net.CookieHandler;
import java.net.CookieManager;

/**
 * Sets up what the launcher's web requests share: one cookie store for the process.
 */
public final class WebConnector {

	private WebConnector() {
	}

	public static synchronized void init() {
		if (CookieHandler.getDefault() == null) {
			CookieHandler.setDefault(new CookieManager());
		}
	}
}
