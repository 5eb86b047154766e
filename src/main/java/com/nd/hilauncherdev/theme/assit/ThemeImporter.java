/*
 * Coordinates one theme import pass for an Activity. startWorker starts a ThemeScanThread bound to
 * this importer. The package-visible lists pendingFiles and pendingInstalls hold the work that
 * installPendingFiles and installPendingThemes consume through ThemeManager. Each install method
 * broadcasts a refresh from its finally block, so the broadcast goes out on failure too. Two
 * static helpers stand apart from that pass: one copies a theme app's lock-screen background and
 * weather skin into launcher directories, and one schedules a one-time weather import for old
 * themes.
 */
package com.nd.hilauncherdev.theme.assit;

import com.nd.hilauncherdev.theme.storage.ThemeDirectories;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.ThemeUtils;
import com.nd.hilauncherdev.theme.parse.resources.ThemeParseThread;
import com.nd.hilauncherdev.theme.parse.weather.WeatherThemeParser;
import com.nd.hilauncherdev.theme.store.ThemeBroadcasts;
import com.nd.hilauncherdev.theme.store.ThemeStoreLoader;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ThemeImporter {

	Activity activity;

	// 导入完成后是否需要刷新
	boolean needsRefresh;

	// 是否应用当前主题
	private boolean shouldApplyTheme;

	/**
	 * Raw lists: pendingFiles holds File objects and pendingInstalls holds PendingThemeFile
	 * entries, matching the casts in the two install methods.
	 */
	List pendingFiles = new ArrayList();
	List themeList = new ArrayList();
	List pendingInstalls = new ArrayList();

	// 后台导入线程
	private ThemeScanThread worker;

	Handler handler = new ImportPromptHandler(this);

	public static boolean importing = false;

	public ThemeImporter(Activity a) {
		activity = a;
		shouldApplyTheme = false;
	}

	/**
	 * 从主题包中提取锁屏背景和天气皮肤
	 */
	static void importLockAndWeatherResources(Context context, String packageName) {
		Context packageContext = null;
		try {
			packageContext = context.createPackageContext(packageName,
					Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e) {
			// A package that is not installed leaves packageContext null, so nothing below runs.
			e.printStackTrace();
		}
		if (packageContext != null) {
			int lockBgId = packageContext.getResources().getIdentifier(
					"panda_lock_main_background", "drawable", packageName);
			// getIdentifier returns 0 when the theme app has no such drawable, and the lock
			// background is then skipped.
			if (lockBgId != 0) {
				String lockDir = ThemeDirectories.getModuleDir() + packageName
						+ "/screenlock/";
				// Copied only once. For package com.x.theme, for example, the target is the module
				// dir plus "com.x.theme/screenlock/lock_bg.jpg", and an existing file there is
				// kept.
				if (!new File(lockDir + "lock_bg.jpg").exists()) {
					InputStream stream = packageContext.getResources()
							.openRawResource(lockBgId);
					File dir = new File(lockDir);
					if (!dir.isDirectory()) {
						dir.mkdirs();
					}
					FileUtil.writeToFile(stream, lockDir + "lock_bg.jpg");
				}
			}
			int weatherId = packageContext.getResources().getIdentifier(
					"weather", "raw", packageName);
			if (weatherId != 0) {
				InputStream stream = packageContext.getResources()
						.openRawResource(weatherId);
				String tempDir = ThemeParseThread.getTempDir();
				// The weather resource goes to a temporary weather.nwa that is parsed for this
				// package and then deleted, so every call parses the skin again. A temp file
				// already present is reused rather than overwritten.
				if (!new File(tempDir + "weather.nwa").exists()) {
					FileUtil.writeToFile(stream, tempDir + "weather.nwa");
				}
				WeatherThemeParser.parseWeatherSkin(tempDir, packageName);
				FileUtil.deleteFile(tempDir + "weather.nwa");
			}
		}
	}

	/**
	 * 安装待处理的主题包
	 */
	final boolean installPendingThemes() {
		boolean rc;
		try {
			final Iterator iter = pendingInstalls.iterator();
			while (iter.hasNext()) {
				PendingThemeFile pendingThemeFile = (PendingThemeFile) iter
						.next();
				ThemeManager tm = ThemeManager.getInstance();
				tm.installThemeFile(pendingThemeFile.name,
						pendingThemeFile.file);
			}
			// Clearing the list makes this one-shot per importer: a later call fails inside the
			// try and returns false.
			pendingInstalls = null;
			rc = true;
		} catch (Exception e) {
			e.printStackTrace();
			rc = false;
		} finally {
			// Sent on success and failure alike, so module lists refresh either way.
			Intent intent = new Intent("nd.panda.module.list.refresh");
			activity.sendBroadcast(intent);
		}
		return rc;
	}

	/**
	 * 安装待处理的主题文件
	 */
	final boolean installPendingFiles() {
		boolean rc;
		try {
			final Iterator iter = pendingFiles.iterator();
			while (iter.hasNext()) {
				File file = (File) iter.next();
				ThemeManager tm = ThemeManager.getInstance();
				tm.installThemeFile(activity, file);
			}
			pendingFiles = null;
			if (shouldApplyTheme) {
				String themeId = ThemeUtils.getThemeId(activity);
				if (!"0".equals(themeId)) {
					// 应用主题
					ThemeUtils.applyThemeWithFlags(activity, themeId,
							true, false);
				}
			}
			if (needsRefresh) {
				// ImportFinishTask is posted to handler rather than run inline on the calling
				// thread.
				handler.post(new ImportFinishTask(this));
			}
			rc = true;
		} catch (Exception e) {
			e.printStackTrace();
			rc = false;
		} finally {
			Intent intent = new Intent(ThemeBroadcasts.THEME_REFRESH_ACTION);
			activity.sendBroadcast(intent);
		}
		return rc;
	}

	/**
	 * 启动后台线程
	 */
	public final void startWorker() {
		// Reset before the thread starts, so a flag left over from an earlier pass cannot post
		// ImportFinishTask.
		needsRefresh = false;
		worker = new ThemeScanThread(this);
		worker.start();
	}

	/**
	 * 引导导入老主题
	 */
	public static void importOldThemes(final Context baseContext, List list) {
		SharedPreferences sp = baseContext.getSharedPreferences(
				"config", Context.MODE_PRIVATE);
		// Defaults to true, so the import goes ahead only after the preference has been stored as
		// false; otherwise the method returns at once.
		boolean has_imoprt_old_theme_weather = 
				sp.getBoolean("has_imoprt_old_theme_weather", true);
		if(has_imoprt_old_theme_weather){
			return;
		}
		
		// A null list means the default theme list from ThemeStoreLoader; if that is also null,
		// nothing is scheduled.
		if (list == null) {
			list = ThemeStoreLoader.loadDefaultThemes();
		}
		if (list != null) {
			// Runs on the cached background executor, so the caller is not blocked.
			BackgroundExecutors.runCached(new OldThemeWeatherImportRunnable(
					list, baseContext));
		}
	}

	/** Looks for themes that come as apps once the folders were scanned. */
	final void scanSystemTheme() {
		new ThemeParseThread().start();
	}
}
