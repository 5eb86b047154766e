package com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype;

public enum DownloadFileType {
	FILE_NONE, FILE_APK, FILE_THEME, FILE_THEME_SERIES, FILE_FONT, FILE_DYNAMIC_APK, FILE_UPDATE_ZIP, FILE_THEME_ZIP, FILE_SMS, FILE_SMS_COOTEK, FILE_LOCK, FILE_INPUT, FILE_INPUT_IFLY, FILE_ICON, FILE_WEATHER;
	public int getId() { return ordinal(); }
}
