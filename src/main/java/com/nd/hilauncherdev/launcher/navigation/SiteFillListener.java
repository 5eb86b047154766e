package com.nd.hilauncherdev.launcher.navigation;

/**
 * Receives a site picked from a list, to fill the name and address inputs.
 */
interface SiteFillListener {
	void fillSite(String name, String url);
}
