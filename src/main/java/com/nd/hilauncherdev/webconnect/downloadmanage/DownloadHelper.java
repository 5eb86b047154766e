package com.nd.hilauncherdev.webconnect.downloadmanage;

import android.content.Context;

import com.nd.hilauncherdev.shop.ShopUtils;

import java.io.File;

/**
 * Download addresses of the apps and files the launcher offers, by their identifier on the app
 * server and the place the download was asked from.
 */
public final class DownloadHelper {

	private static final String DOWNLOAD_URL = "http://api.launcher.example/soft/download.aspx?identifier=%s&sp=%d&mt=4&tfv=40000";

	private DownloadHelper() {
	}

	/** The address to download the app or file of the identifier; extra is appended when given. */
	public static String getDownloadUrl(Context context, String identifier, String extra, int source) {
		String url = String.format(DOWNLOAD_URL, identifier, source);
		return extra == null || extra.length() == 0 ? url : url + "&" + extra;
	}

	public static String resolveUrl(Context context, String identifier, String extra, int source) {
		return getDownloadUrl(context, identifier, extra, source);
	}

	public static String resolveDownloadUrl(Context context, String identifier, String extra, int source) {
		return getDownloadUrl(context, identifier, extra, source);
	}

	public static String buildDownloadUrl(Context context, String identifier, String extra, int source) {
		return getDownloadUrl(context, identifier, extra, source);
	}

	public static String prepareDownload(Context context, String identifier, String extra, int source) {
		return getDownloadUrl(context, identifier, extra, source);
	}

	public static String getDownloadPath(Context context, String identifier, String extra, int source) {
		return getDownloadUrl(context, identifier, extra, source);
	}

	public static String buildSavePath(Context context, String identifier, String extra, int source) {
		return getDownloadUrl(context, identifier, extra, source);
	}

	/** Downloads the file at once into the download folder; its path, or null if it can't be had. */
	public static String download(Context context, String url, String fileName, int source) {
		if (url == null)
			return null;
		String name = fileName != null ? fileName : ShopUtils.getImageName(url) + ".apk";
		String path = ShopUtils.DOWNLOAD_DIR + name;
		if (new File(path).exists() || ShopUtils.download(url, path))
			return path;
		return null;
	}
}
