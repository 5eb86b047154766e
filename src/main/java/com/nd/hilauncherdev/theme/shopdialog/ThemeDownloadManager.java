package com.nd.hilauncherdev.theme.shopdialog;

public class ThemeDownloadManager {

	private static ThemeDownloadManager instance;

	public static synchronized ThemeDownloadManager getInstance() {
		if (instance == null) {
			instance = new ThemeDownloadManager();
		}
		return instance;
	}
}
