package com.nd.hilauncherdev.theme.dao;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.storage.ThemeDirectories;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Theme files that screens show: previews copied out of installed themes, pictures fetched for
 * the shop.
 */
public final class ThemeFileUtils {

	private ThemeFileUtils() {
	}

	/** Width and height of a picture, read from its header; {0, 0} when it can't be read. */
	public static int[] getImageSize(InputStream in) {
		if (in == null) {
			return new int[] { 0, 0 };
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		return new int[] { Math.max(0, options.outWidth), Math.max(0, options.outHeight) };
	}

	/** Copies an installed theme's preview to where the edit screen reads it (getIconPath). */
	public static void ensureThemeFiles(Context context, String themeId) {
		String target = ThemeUtils.getIconPath(themeId, 0);
		if (new File(target).exists()) {
			return;
		}
		ThemeDbBase theme = ThemeManager.getInstance().findTheme(themeId);
		if (theme != null) {
			InputStream in = theme.getResourceLoader().openPreviewStream();
			if (in != null) {
				new File(target).getParentFile().mkdirs();
				FileUtil.writeToFile(in, target);
			}
		}
	}

	/** Where a picture fetched from url is kept. */
	public static String getCachePath(String url) {
		return ThemeDirectories.getThemeDir() + ".cache/" + Integer.toHexString(url.hashCode());
	}

	/** Fetches the picture at url into its cache file when it is not there yet. */
	public static void ensureThemeFile(Context context, String url) {
		if (url == null || !url.startsWith("http")) {
			return;
		}
		File file = new File(getCachePath(url));
		if (file.exists()) {
			return;
		}
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				file.getParentFile().mkdirs();
				FileUtil.writeToFile(connection.getInputStream(), file.getPath());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
