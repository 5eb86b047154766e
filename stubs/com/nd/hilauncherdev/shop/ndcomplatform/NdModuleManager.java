package com.nd.hilauncherdev.shop.ndcomplatform;

/**
 * Stand-in for the platform's (NdComPlatform) module sign-in: there is no account to sign in.
 */
public final class NdModuleManager {

	private NdModuleManager() {
	}

	public static void autoLogin() {
	}
}
