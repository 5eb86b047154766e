package com.nd.hilauncherdev.launcher.navigation.inapp;

/**
 * One episode of a video in an in-app search result: its name and the address that plays it in
 * the video's app.
 */
public final class Episode {
	public String name;
	public String url;
}
