/*
 * A singleton whose methods each forward, unchanged, to SwapWallpaperManager.
 */
package com.nd.hilauncherdev.myphone.swapwallpaper.manager;

import android.content.Context;
import android.os.Handler;

import com.nd.hilauncherdev.myphone.swapwallpaper.model.WallpaperInfo2;
import com.nd.hilauncherdev.myphone.swapwallpaper.task.SwapWallpaperManager;

import java.util.List;

/** The one-key wallpaper swap under the names its other callers use (see SwapWallpaperManager). */
public final class WallpaperManager2 {

	private static final WallpaperManager2 instance = new WallpaperManager2();

	private WallpaperManager2() {
	}

	public static WallpaperManager2 getInstance() {
		return instance;
	}

	/**
	 * Same folder listing as the Context overload, but on ContextHolder's context.
	 */
	public static List<WallpaperInfo2> getLocalWallpapers() {
		return SwapWallpaperManager.getWallpapers();
	}

	/**
	 * Keeps only the order of the paths; every non-null item must be a WallpaperInfo2.
	 */
	public static void saveLocalWallpapers(Context context, List wallpapers) {
		SwapWallpaperManager.refreshWallpapers(context, wallpapers);
	}

	public void init(Context context) {
		SwapWallpaperManager.getInstance().initialize(context);
	}

	public WallpaperInfo2 loadWallpaper(Context context) {
		return SwapWallpaperManager.getInstance().loadWallpaper(context);
	}

	public List<WallpaperInfo2> getLocalWallpapers(Context context) {
		return SwapWallpaperManager.getInstance().getSwapWallpapers(context);
	}

	/**
	 * Does nothing while a previous load is still running; results arrive on the handler as
	 * message 1.
	 */
	public void loadOnlineWallpaper(Context context, Handler handler) {
		SwapWallpaperManager.getInstance().refresh(context, handler);
	}

	/**
	 * Cycles through the folder: with three pictures and the third on screen, the first is set; an
	 * unknown current picture also gives the first.
	 */
	public void loadLocalWallpaper(Context context, Handler handler) {
		SwapWallpaperManager.getInstance().start(context, handler);
	}
}
