/*
 * Imports theme material found on storage into the launcher's database on a ThemeImportThread,
 * with finishing work posted to the handler. Each import step walks one list, sets it to null
 * after success, and broadcasts a refresh in a finally block, so receivers hear about failures
 * too. The static helpers copy lock-screen and weather resources out of older installed theme
 * packages.
 */
package com.nd.hilauncherdev.theme.assist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.theme.ThemeHelper;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.dao.ThemeDao;
import com.nd.hilauncherdev.theme.dao.ThemeUtils;
import com.nd.hilauncherdev.theme.parse.resources.ThemeParseThread;
import com.nd.hilauncherdev.theme.parse.weather.WeatherThemeParser;
import com.nd.hilauncherdev.theme.series.ThemeSeriesDbSaver;
import com.nd.hilauncherdev.theme.series.ThemeSeriesInfo;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 如果主题目录里面有主题，那么就自动导入到数据库
 */
public final class ThemeImportManager {
	public static boolean sImportEnabled;
	/**
	 * 待安装主题列表
	 */
	List themeFiles;

	/**
	 * 延期安装文件列表
	 */
	List pendingFiles;

	/**
	 * 系列列表
	 */
	List seriesDirs;

	/**
	 * 模块安装列表
	 */
	List themePairs;
	Handler handler;
	Activity activity;
	/**
	 * 异步线程
	 */
	private ThemeImportThread importThread;

	/**
	 * 为true时，主题安装完成后在主线程执行收尾任务
	 */
	boolean needsRefresh;

	private boolean applyDefault;

	public ThemeImportManager(Activity activity) {
		this.themeFiles = new ArrayList();
		this.pendingFiles = new ArrayList();
		this.seriesDirs = new ArrayList();
		this.themePairs = new ArrayList();
		// The no-argument Handler constructor binds to the Looper of the constructing thread, so
		// this manager must be built on a thread that has one, such as the main thread.
		this.handler = new ImportDialogHandler(this);
		this.activity = activity;
		this.applyDefault = false;
	}

	/** After importing: the finishing task runs on the main thread when one was asked for. */
	static void onImportComplete(ThemeImportManager manager) {
		// The ImportFinishedTask is posted to the handler, so it runs on the handler's thread
		// rather than on the import thread.
		if (manager.needsRefresh) {
			manager.handler.post(new ImportFinishedTask(manager));
		}
	}

	static void clearThemeFiles(ThemeImportManager manager) {
		manager.themeFiles = null;
	}

	/**
	 * 开始导入
	 */
	public final void startImport() {
		// needsRefresh is reset on every start, and each call creates and starts a new
		// ThemeImportThread.
		needsRefresh = false;
		importThread = new ThemeImportThread(this);
		importThread.start();
	}

	final boolean importSeries() {
		try {
			// 安装系列主题
			for (Iterator iterator = (this.seriesDirs).iterator(); iterator
					.hasNext();) {

				File seriesDir = (File) iterator.next();
				// Each series directory is read for a serialized ThemeSeriesInfo in info.dat. A
				// null result is skipped, and any exception, including a failed cast, makes the
				// method return false.
				ThemeSeriesInfo seriesInfo = (ThemeSeriesInfo) FileUtil
						.readObject(seriesDir.getAbsolutePath()
								+ "/info.dat");
				if (seriesInfo != null) {
					ThemeSeriesDbSaver.saveSeries(seriesInfo);
				}
			}

			this.seriesDirs = null;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The broadcast sits in finally, so theme lists refresh after both success and
			// failure.
			Intent intent = new Intent(ThemeUtils.ACTION_THEME_CHANGED);
			this.activity.sendBroadcast(intent);
		}

		return false;
	}

	final boolean applyThemePairs() {
		try {
			for (Iterator iterator = (this.themePairs).iterator(); iterator
					.hasNext();) {

				ThemePair pair = (ThemePair) iterator.next();

				ThemeManager.getInstance();
				ThemeManager.installModule(pair.category,
								pair.themeDir);
			}

			this.themePairs = null;
			return true;
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			// Module lists are told to refresh through this action in both outcomes;
			// notifyModuleThemeApplied sends the same action.
			Intent intent = new Intent("nd.panda.module.list.refresh");
			this.activity.sendBroadcast(intent);
		}

		return false;
	}

	final boolean installThemeFiles() {
		try {
			for (Iterator iterator = (this.themeFiles).iterator(); iterator
					.hasNext();) {

				File themeFile = (File) iterator.next();

				ThemeManager.getInstance();
				ThemeManager.installThemeFile(this.activity, themeFile);

			}
			// The list is cleared only after every file is installed; an exception on any file
			// leaves it in place and returns false.
			this.themeFiles = null;
			if (this.applyDefault) {
				String themeId = ThemeHelper.getSavedThemeId(this.activity);
				if (!("0".equals(themeId))) {
					ThemeHelper.applyThemeSimple(this.activity, themeId,
							true, false);
				}
			}

			// Same finishing step as onImportComplete, posted only when needsRefresh was set
			// during the import.
			if (this.needsRefresh)
				this.handler.post(new ImportFinishedTask(this));

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Intent intent = new Intent(ThemeUtils.ACTION_THEME_CHANGED);
			this.activity.sendBroadcast(intent);
		}

		return false;
	}

	public static void importOldWeatherThemes(Context context, List themeItems) {
		SharedPreferences sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		// The work runs only when this flag is stored as false; with no stored value, the default
		// true skips it.
		boolean b = sp.getBoolean("has_imoprt_old_theme_weather", true);
		if (!b) {
			// 导入旧主题的天气资源
			if (themeItems == null)
				themeItems = ThemeDao.listAllThemes();
			if (themeItems != null) {
				ExecutorPools.executeCached(new OldWeatherImportTask(
					themeItems, context));
			}
		}
	}

	/**
	 * 从旧主题包中导出锁屏背景和天气资源
	 */
	static void importOldThemeResources(Context context, String packageName) {
		Context themeContext = null;
		try {
			// These flags load the other package's context so its resources can be read. A missing
			// package is logged and leaves themeContext null, which ends the method.
			themeContext = context.createPackageContext(packageName,
					Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (themeContext != null) {
			int lockBgId = themeContext.getResources().getIdentifier(
					"panda_lock_main_background", "drawable", packageName);
			// getIdentifier returns 0 when the package has no such resource, so that copy is
			// skipped.
			if (lockBgId != 0) {
				String lockDir = AppContextHolder.THEME_BASE_DIR + packageName
						+ "/screenlock/";
				// An existing file such as THEME_BASE_DIR +
				// "com.example.theme/screenlock/lock_bg.jpg" is kept. Only a missing one is
				// written, after its directory is created.
				if (!new File(lockDir + "lock_bg.jpg").exists()) {
					InputStream stream = themeContext.getResources()
							.openRawResource(lockBgId);
					File dir = new File(lockDir);
					if (!dir.isDirectory()) {
						dir.mkdirs();
					}
					FileUtil.writeStreamToFile(stream, lockDir + "lock_bg.jpg");
				}
			}
			int weatherId = themeContext.getResources().getIdentifier(
					"weather", "raw", packageName);
			if (weatherId != 0) {
				InputStream stream = themeContext.getResources()
						.openRawResource(weatherId);
				String tempDir = ThemeParseThread.getTempDir();
				// weather.nwa is written into the shared temp directory, imported for this
				// package, then deleted, so the next call writes a fresh copy.
				if (!new File(tempDir + "weather.nwa").exists()) {
					FileUtil.writeStreamToFile(stream, tempDir + "weather.nwa");
				}
				WeatherThemeParser.importWeather(tempDir, packageName);
				FileUtil.deleteFile(tempDir + "weather.nwa");
			}
		}
	}
}
