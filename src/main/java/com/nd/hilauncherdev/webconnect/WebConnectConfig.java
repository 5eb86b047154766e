package com.nd.hilauncherdev.webconnect;

/**
 * Addresses the launcher hands out.
 */
public final class WebConnectConfig {

	/** Where a shared screenshot points to get the launcher. */
	public static final String shareLink = "http://download.launcher.example/launcher/";

	private WebConnectConfig() {
	}
}
