/*
 * Copies one raw image resource of the launcher to two files. The first is the default wallpaper
 * path, and the second is default_wallpaper_bd.jpg inside the wallpaper directory, which is
 * created first when absent. Any exception is printed and ends the copy.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.LauncherHelper;
import com.nd.hilauncherdev.myphone.swapwallpaper.data.WallpaperConstants;

import java.io.File;

final class CopyDefaultWallpaperTask implements Runnable {

	final Launcher launcher;

	CopyDefaultWallpaperTask(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void run() {
		// If the first save throws, the directory creation and the second copy are skipped.
		try {
			BitmapUtils.saveImage(launcher.getResources().openRawResource(2130839155), LauncherHelper
					.getDefaultWallpaperPath());

			File bdDir = new File(WallpaperConstants.wallpaperDir);
			if (!bdDir.exists()) {
				bdDir.mkdirs();
			}
			// A new stream is opened for the second copy instead of reusing the first one.
			BitmapUtils.saveImage(launcher.getResources().openRawResource(2130839155), bdDir.getAbsolutePath()
					+ "/default_wallpaper_bd.jpg");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
