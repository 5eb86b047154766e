package com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.apk.ApkInstallHandler;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.apk.DownloadActionHandler;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.apk.ThemeInstallHandler;

/**
 * Kinds of downloaded file. The id is what BaseDownloadInfo keeps as its file type; the download
 * queues group 0, 15 and all the others.
 */
public enum DownloadFileType {
	FILE_NONE(-1, null),
	FILE_APK(0, new ApkInstallHandler()),
	FILE_THEME(1, new ThemeInstallHandler()),
	FILE_THEME_SERIES(2, null),
	FILE_FONT(3, null),
	FILE_LOCK(4, new ApkInstallHandler()),
	FILE_ICON(5, new ThemeInstallHandler()),
	FILE_INPUT(6, new ApkInstallHandler()),
	FILE_INPUT_IFLY(7, new ApkInstallHandler()),
	FILE_SMS(8, new ApkInstallHandler()),
	FILE_SMS_COOTEK(9, new ApkInstallHandler()),
	FILE_WEATHER(10, new ApkInstallHandler()),
	FILE_THEME_ZIP(11, null),
	FILE_UPDATE_ZIP(12, null),
	FILE_DYNAMIC_APK(15, null);

	private final int id;
	private final DownloadActionHandler handler;

	private DownloadFileType(int id, DownloadActionHandler handler) {
		this.id = id;
		this.handler = handler;
	}

	public int getId() {
		return id;
	}

	// the callers' other names for the id
	public int getValue() {
		return id;
	}

	public int getTypeCode() {
		return id;
	}

	public int getTypeName() {
		return id;
	}

	public int getType() {
		return id;
	}

	public int getCode() {
		return id;
	}

	/** What a finished download of this kind offers (install ...); null for none. */
	public DownloadActionHandler getActionHandler() {
		return handler;
	}

	public static DownloadFileType fromId(int id) {
		for (DownloadFileType type : values()) {
			if (type.id == id)
				return type;
		}
		return FILE_NONE;
	}
}
