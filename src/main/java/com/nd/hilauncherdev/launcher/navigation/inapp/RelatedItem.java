package com.nd.hilauncherdev.launcher.navigation.inapp;

/**
 * An app related to an in-app search: shown in the result list, opened when installed, else
 * offered for download (size in bytes).
 */
public final class RelatedItem {
	public String name;
	public String title;
	public String iconUrl;
	public String packageName;
	public long size;
}
