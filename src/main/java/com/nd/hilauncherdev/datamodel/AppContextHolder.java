/*
 * Adds to ContextHolder accessors for the running Launcher, taken from LauncherContextHolder, a
 * lazily built shared IconCache, and a few launcher state checks. Many getters are other names for
 * the same IconCache or the same launcher, so all of them reach one instance. The methods that
 * depend on the launcher return null or false, or fall back to the application context, while no
 * launcher is registered.
 */
package com.nd.hilauncherdev.datamodel;

import java.util.Locale;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.nd.hilauncherdev.app.AppCacheManager;
import com.nd.hilauncherdev.launcher.IconCache;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;

/**
 * Process-wide state of the launcher (see {@link ContextHolder}) with the running launcher and
 * what belongs to it: its icon cache, model and screens.
 */
public class AppContextHolder extends ContextHolder {
	/**
	 * Built on the first request once an application context exists, and returned by every icon
	 * getter below.
	 */
	private static IconCache iconCache;

	public static Context getActivityContext() {
		Launcher launcher = getLauncher();
		// Prefers the launcher activity and falls back to the application context when no launcher
		// is running.
		return launcher != null ? launcher : getContext();
	}

	public static Launcher getLauncher() {
		return (Launcher) LauncherContextHolder.getLauncher();
	}

	public static Context getCurrentContext() {
		return getActivityContext();
	}

	public static boolean canEditScreen(Launcher launcher) {
		// Editing needs a launcher and needs isLocked() to be false.
		return launcher != null && !isLocked();
	}

	public static Launcher getLauncherActivity() {
		return getLauncher();
	}

	public static boolean isLauncherRunning() {
		return getLauncher() != null;
	}

	public static boolean isLauncherMode() {
		return getLauncher() != null;
	}

	public static boolean isLauncherReady(Context context) {
		return getLauncher() != null && context != null;
	}

	public static boolean canEnterEditMode(Context context) {
		return isLauncherReady(context);
	}

	public static synchronized IconCache getIconCache() {
		// Because the method is synchronized, two threads cannot each build a cache. While
		// getContext() is null, nothing is built and callers get null.
		if (iconCache == null && getContext() != null) {
			iconCache = new IconCache(getContext());
		}
		return iconCache;
	}

	public static Object getInstance() {
		return getIconCache();
	}

	public static Object getIconSource() {
		return getIconCache();
	}

	public static IconCache getIconProvider() {
		return getIconCache();
	}

	public static IconCache getAppInfoFinder() {
		return getIconCache();
	}

	public static IconCache getIconLoader() {
		return getIconCache();
	}

	public static IconCache getIconResolver() {
		return getIconCache();
	}

	public static AppCacheManager getAppCache() {
		return AppCacheManager.getInstance();
	}

	public static BaseLauncherModel getDataModel() {
		Launcher launcher = getLauncher();
		// Returns null while no launcher runs.
		return launcher == null ? null : launcher.getLauncherModel();
	}

	/** Redraws the launcher's screens so that a changed page transition setting shows. */
	public static final class TransitionController {
		public void refresh() {
			Launcher launcher = getLauncher();
			if (launcher != null && launcher.getWindow() != null) {
				// Invalidating the decor view redraws the whole window, including every screen.
				launcher.getWindow().getDecorView().invalidate();
			}
		}
	}

	/**
	 * One shared controller; it holds no state, so sharing it is enough.
	 */
	private static final TransitionController transitionController = new TransitionController();

	public static TransitionController getTransitionController() {
		return transitionController;
	}

	/** True while the launcher's screens are still being loaded. */
	public static boolean isLoading() {
		// A missing launcher also counts as loading.
		return getLauncher() == null || !getLauncher().isReady();
	}

	/** Icon labels are shown in the standard build. */
	public static boolean isHideTextLabel() {
		return false;
	}
}
