package com.nd.hilauncherdev.readme;

/**
 * A theme offered on the read-me pages, with its download: the download broadcasts' state (0
 * downloading, 3 installed, 6 waiting, 7 failed, 8 paused), progress and sizes.
 */
final class ThemeInfo {
	String url;
	String serverThemeId;
	String themeId;
	boolean prepared;
	boolean installed;
	int state = -1;
	int progress;
	String downloadedSize = "0";
	String totalSize = "0";
}
