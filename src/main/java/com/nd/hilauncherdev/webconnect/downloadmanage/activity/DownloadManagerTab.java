package com.nd.hilauncherdev.webconnect.downloadmanage.activity;

/**
 * The tabs of the download manager, one per kind of download.
 */
public final class DownloadManagerTab {
	public static final int TAB_APK = 0;
	public static final int TAB_LOCK = 1;
	public static final int TAB_WALLPAPER = 2;
	public static final int TAB_ICON = 3;
	public static final int TAB_WEATHER = 4;
	public static final int TAB_SMS = 5;
	public static final int TAB_INPUT = 6;
	public static final int TAB_RING = 7;
	public static final int TAB_FONT = 8;

	private DownloadManagerTab() {
	}
}
