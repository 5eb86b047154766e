package com.nd.hilauncherdev.kitset.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.net.HttpRequest;

/**
 * Downloads (through the launcher's server setting, see {@link HttpRequest}) and the wallpaper
 * files they feed: the file helpers of {@link FileUtil}, and setting a picture as wallpaper.
 */
public class DownloadUtil extends FileUtil {

	private static final String TAG = "DownloadUtil";

	public static String getBaseDir() {
		return ContextHolder.getBaseDir();
	}

	public static String getDownloadDir() {
		return ContextHolder.getDownloadDir();
	}

	public static String getWallpaperDir() {
		return ContextHolder.getBaseDir() + "wallpaper/";
	}

	/** Fetches url into dir/name. */
	public static boolean downloadFile(URL url, String name, String dir) {
		createDir(dir);
		return downloadFile(url.toString(), new File(dir, name).getPath());
	}

	/** Calls the address and reads its answer (a counting address of a server). */
	public static boolean downloadUrl(Context context, String url) {
		HttpURLConnection connection = null;
		try {
			connection = HttpRequest.openConnection(url);
			if (connection == null) {
				return false;
			}
			InputStream in = connection.getInputStream();
			while (in.read() >= 0) {
				// the answer is not needed
			}
			in.close();
			return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
		} catch (IOException e) {
			return false;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/** Sets the picture in the file as the wallpaper. */
	public static boolean setWallpaper(Context context, String path) {
		try {
			return LiveWallpaperUtils.setWallpaper(context, null, new FileInputStream(path), 0);
		} catch (IOException e) {
			Log.w(TAG, "no wallpaper picture at " + path);
			return false;
		}
	}

	/** A theme's wallpaper goes to the live wallpaper when it shows, else to the system. */
	public static void applyResource(Context context, String path) {
		LiveWallpaperUtils.applyWallpaper(context, path);
	}

	public static void downloadLiveWallpaper(Context context, String path) {
		LiveWallpaperUtils.applyWallpaper(context, path);
	}

	/** Tells the live wallpaper which wallpaper of the theme to show. */
	public static void refresh(Context context, String wallpaperId) {
		Intent intent = new Intent(LiveWallpaperUtils.PACKAGE_NAME + ".ACTION_REFRESH");
		intent.setPackage(LiveWallpaperUtils.PACKAGE_NAME);
		intent.putExtra("wallpaper_id", wallpaperId);
		context.sendBroadcast(intent);
	}

	/** Size of the wallpaper of one screen: the screen's (the wallpaper spans two screens). */
	public static int[] getWallpaperSize(int screenWidth, int screenHeight) {
		return new int[] { Math.min(screenWidth, screenHeight), Math.max(screenWidth, screenHeight) };
	}
}
