/*
 * Static entry points for theme actions: handling theme intents by their "from" prefix,
 * registering installed theme packages, building apply-confirmation dialogs, and scheduling the
 * series hint and series switch. Parsing and switching run on ExecutorPools cached threads, while
 * hints run through the caller's handler. Extending ThemeBitmapLoader makes its icon loaders
 * reachable through this class as well.
 */
package com.nd.hilauncherdev.theme.assist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Handler;

import com.nd.hilauncherdev.common.dialog.ConfirmDialog;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.DateUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.model.ItemUris;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.theme.ThemeHelper;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.autoswitch.SeriesSwitchPrefs;

import java.io.File;
import java.util.List;

/**
 * 主题相关功能
 */
public final class ThemeAssist extends ThemeBitmapLoader {

	/**
	 * Set while a SeriesSwitchTask runs, so a second task started in the meantime returns at once.
	 */
	static boolean seriesAutoSwitching = false;

	/**
	 * 处理主题Uri
	 */
	public static void handleThemeIntent(Launcher launcher, Intent intent) {
		if (launcher == null || intent == null) {
			return;
		}

		Context con = AppContextHolder.getAppContext();
		if (null == con)
			return;

		// The "from" extra is a source prefix followed by a package name, a file path or a theme
		// id, and an empty value ends the method.
		String from = intent.getStringExtra("from");
		if (StringUtils.isEmpty(from)) {
			return;
		}

		if (from.indexOf("pandatheme:") == 0) {
			Cursor c = null;
			try {

				c = launcher.getContentResolver().query(ItemUris.getContentUri(),
						null, null, null, null);

			} finally {
				if (c != null) {
					c.close();
				}
			}
			// 11 is the length of "pandatheme:", so "pandatheme:com.example.theme" yields
			// "com.example.theme". ThemeInstallTask parses that package if needed and applies it
			// off the calling thread.
			String pkg = from.substring(11);
			ExecutorPools
					.executeCached(new ThemeInstallTask(con, pkg));
		} else if (from.indexOf("aptpath:") == 0) {
			// "aptpath:" is 8 characters long; the rest is a file path, and the confirm dialog is
			// built only when that file exists.
			String themeName = from.substring(8);
			String serverThemeID = intent.getStringExtra("serverThemeID");
			File apkFile = new File(themeName);
			if (apkFile.exists()) {
				new ConfirmDialog(
						launcher,
						launcher.getResources().getString(R.string.theme_assist_dialog_title),
						launcher.getResources()
								.getString(R.string.theme_apply_confirm_message),
						new AptInstallClickListener(themeName, launcher,
								serverThemeID, con), null);
			}
		} else if (from.indexOf("apttheme:") == 0) {
			// "apttheme:" is 9 characters long; the id must be installed and pass canApplyTheme
			// before a confirm dialog is built.
			String id = from.substring(9);
			ThemeManager.getInstance();
			if (ThemeManager.isThemeInstalled(con, id)) {
				if (ThemeHelper.canApplyTheme(launcher, launcher.handler, id)) {
					new ConfirmDialog(launcher, launcher.getResources()
							.getString(R.string.theme_assist_dialog_title), launcher.getResources()
							.getString(R.string.theme_apply_confirm_message),
							new ThemeApplyClickListener(con, id), null);
				}
			}
		}
	}

	/**
	 * 主题包存在时，在后台解析尚未导入的主题并通知主题列表刷新
	 */
	public static void applyInstalledTheme(String pack) {
		Context context = AppContextHolder.getAppContext();
		Intent intent = new Intent("com.nd.android.pandahome.theme");
		PackageManager pm = context.getPackageManager();
		// Only packages with an activity for the action "com.nd.android.pandahome.theme" count as
		// theme packages; any other name is ignored.
		List<ResolveInfo> ris = pm.queryIntentActivities(intent, 0);
		boolean hasTheme = false;
		for (ResolveInfo ri : ris) {
			if (pack.equals(ri.activityInfo.packageName)) {
				hasTheme = true;
				break;
			}
		}

		if (hasTheme) {
			// ThemeInstallBroadcastTask checks installation again on the worker thread and parses
			// only when needed.
			ExecutorPools.executeCached(new ThemeInstallBroadcastTask(
					context, pack));
		}
	}

	/**
	 * 创建一个提示是否应用主题的对话框
	 * 
	 * @param finishWhenApply
	 *            应用主题后是否结束当前Activity
	 * @param pkg
	 *            主题包名
	 */
	public static ConfirmDialog createApplyThemeDialog(Context mContext,
			boolean finishWhenApply, String pkg, boolean isNetTheme) {
		String title = mContext.getResources().getString(R.string.theme_assist_dialog_title);
		String message = mContext.getResources().getString(
				R.string.theme_apply_confirm_message);
		// isNetTheme is handed on as the listener's applyNow flag.
		ThemeApplyDialogListener clickListener = new ThemeApplyDialogListener(
				mContext, pkg, isNetTheme, finishWhenApply);
		return new ConfirmDialog(mContext, title, message, clickListener, null);
	}

	/**
	 * 创建一个应用主题系列的对话框
	 * @param finishWhenApply
	 *            应用主题后是否结束当前Activity
	 * @param seriesId
	 *            主题系列ID
	 */
	public static ConfirmDialog createSeriesApplyDialog(Context mContext,
													boolean finishWhenApply,String seriesId, boolean isNetTheme) {
		String title = mContext.getResources().getString(R.string.theme_assist_dialog_title);
		String message = mContext.getResources().getString(
				R.string.theme_apply_confirm_message);
		// Same title and message as createApplyThemeDialog; only the positive action differs,
		// which applies the first installed theme of the series.
		SeriesApplyClickListener clickListener = new SeriesApplyClickListener(
				seriesId, mContext, isNetTheme, finishWhenApply);
		return new ConfirmDialog(mContext, title, message, clickListener, null);
	}

	public static void scheduleSeriesHint(Activity activity, Handler handler) {
		if (activity == null || handler == null)
			return;

		// SeriesHintTask also receives the handler, since it posts its own dismissal on it.
		handler.postDelayed(new SeriesHintTask(activity, handler), 1000);
	}

	public static void checkSeriesSwitch(Activity activity, Handler handler) {
		long lastShowTime = SeriesSwitchPrefs.getLastSeriesSwitchTime(activity);
		// -1 means no switch time is stored yet, so nothing runs.
		if (-1 != lastShowTime) {
			int deltaDays = DateUtils.daysBetween(
					System.currentTimeMillis(), lastShowTime);
			// Only a difference of exactly one day starts a switch; 0 or 2 days does not.
			if (1 == deltaDays) {
				ExecutorPools.executeCached(new SeriesSwitchTask(
						activity, handler));
			}
		}
	}


	/** Tells the theme screens that a theme was applied from elsewhere (the edit screen). */
	public static void notifyThemeApplied(Context context, boolean finish, String themeId, boolean isNetTheme) {
		Intent intent = new Intent(com.nd.hilauncherdev.theme.dao.ThemeUtils.ACTION_THEME_CHANGED);
		intent.putExtra("themeid", themeId);
		context.sendBroadcast(intent);
	}

	/** Tells the module screens that a module was applied from elsewhere. */
	public static void notifyModuleThemeApplied(Context context, boolean finish, String moduleId, boolean isNetTheme) {
		context.sendBroadcast(new Intent("nd.panda.module.list.refresh"));
	}
}
