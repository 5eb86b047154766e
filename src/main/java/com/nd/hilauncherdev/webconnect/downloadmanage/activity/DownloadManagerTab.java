/*
 * Groups the download file types into the download manager's categories, each with a title string
 * and an icon. The order of the constants is the order of the menu, since the activity passes
 * values() to the category menu. contains decides which downloads each category's list shows.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.activity;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;

/**
 * The categories of the download manager, one per kind of download, with the file types each
 * lists.
 */
public enum DownloadManagerTab {
	TAB_THEME(R.string.downloadmanager_tab_theme, R.drawable.downloadmanager_theme_icon,
			DownloadFileType.FILE_THEME, DownloadFileType.FILE_THEME_SERIES, DownloadFileType.FILE_THEME_ZIP),
	TAB_APK(R.string.downloadmanager_tab_apk, R.drawable.downloadmanager_apk_icon,
			DownloadFileType.FILE_APK, DownloadFileType.FILE_DYNAMIC_APK, DownloadFileType.FILE_UPDATE_ZIP),
	TAB_LOCK(R.string.downloadmanager_tab_lock, R.drawable.downloadmanager_lock_icon, DownloadFileType.FILE_LOCK),
	/**
	 * No file types are given here, so contains is always false and this category lists no
	 * downloads; the same holds for TAB_RING.
	 */
	TAB_WALLPAPER(R.string.downloadmanager_tab_wallpaper, R.drawable.downloadmanager_wallpaper_icon),
	TAB_ICON(R.string.downloadmanager_tab_icon, R.drawable.downloadmanager_icon_icon, DownloadFileType.FILE_ICON),
	TAB_WEATHER(R.string.downloadmanager_tab_weather, R.drawable.downloadmanager_weather_icon, DownloadFileType.FILE_WEATHER),
	TAB_SMS(R.string.downloadmanager_tab_sms, R.drawable.downloadmanager_sms_icon,
			DownloadFileType.FILE_SMS, DownloadFileType.FILE_SMS_COOTEK),
	TAB_INPUT(R.string.downloadmanager_tab_input, R.drawable.downloadmanager_input_icon,
			DownloadFileType.FILE_INPUT, DownloadFileType.FILE_INPUT_IFLY),
	TAB_RING(R.string.downloadmanager_tab_ring, R.drawable.downloadmanager_ring_icon),
	TAB_FONT(R.string.downloadmanager_tab_font, R.drawable.downloadmanager_font_icon, DownloadFileType.FILE_FONT);

	public final int titleRes;
	public final int iconRes;
	private final DownloadFileType[] fileTypes;

	DownloadManagerTab(int titleRes, int iconRes, DownloadFileType... fileTypes) {
		this.titleRes = titleRes;
		this.iconRes = iconRes;
		this.fileTypes = fileTypes;
	}

	/** True if downloads of the file type (its id) belong to this category. */
	public boolean contains(int fileType) {
		// This is a linear scan by id. Each file type is named by at most one constant, so a
		// download falls into one category at most; for example, FILE_SMS_COOTEK is only in
		// TAB_SMS.
		for (DownloadFileType type : fileTypes) {
			if (type.getId() == fileType)
				return true;
		}
		return false;
	}
}
