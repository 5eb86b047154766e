package com.nd.hilauncherdev.launcher.navigation;

/**
 * A hot word handed to the navigation plugin as plain values.
 */
public final class HotWord {
	public String title;
	public String keyWord;
	public String url;
}
