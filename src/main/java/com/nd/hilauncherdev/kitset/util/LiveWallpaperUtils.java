package com.nd.hilauncherdev.kitset.util;

import java.io.IOException;
import java.io.InputStream;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.nd.hilauncherdev.datamodel.ContextHolder;

/**
 * Sets the wallpaper, as a picture or through the launcher's live wallpaper.
 */
public class LiveWallpaperUtils extends LiveWallpaperConstants {

	private static final String TAG = "LiveWallpaperUtils";

	public static boolean isLiveWallpaper(WallpaperInfo info) {
		return isLiveWallpaperInfo(info);
	}

	/** Picture the live wallpaper shows, which the crop screen edits. */
	public static String getLiveWallpaperImagePath() {
		return ContextHolder.getBaseDir() + "livewallpaper/wallpaper.jpg";
	}

	/**
	 * Sets the bitmap, or else the picture in the stream, as the wallpaper (which: the
	 * WallpaperManager flag, 0 for both screens).
	 */
	public static boolean setWallpaper(Context context, Bitmap bitmap, InputStream in, int which) {
		WallpaperManager wm = WallpaperManager.getInstance(context);
		try {
			if (bitmap != null) {
				if (which == 0) {
					wm.setBitmap(bitmap);
				} else {
					wm.setBitmap(bitmap, null, true, which);
				}
			} else if (in != null) {
				if (which == 0) {
					wm.setStream(in);
				} else {
					wm.setStream(in, null, true, which);
				}
			}
			return true;
		} catch (IOException e) {
			Log.w(TAG, "wallpaper not set", e);
			return false;
		}
	}

	/** Hands the picture to the live wallpaper when it shows, else sets it as the wallpaper. */
	public static void applyWallpaper(Context context, String path) {
		if (isLiveWallpaper(WallpaperManager.getInstance(context).getWallpaperInfo())) {
			Intent intent = new Intent(PACKAGE_NAME + ".ACTION_SET_IMAGE");
			intent.setPackage(PACKAGE_NAME);
			intent.putExtra("image_path", path);
			context.sendBroadcast(intent);
			return;
		}
		try (InputStream in = new java.io.FileInputStream(path)) {
			setWallpaper(context, null, in, 0);
		} catch (IOException e) {
			Log.w(TAG, "no picture at " + path, e);
		}
	}
}
