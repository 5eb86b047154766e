/*
 * Static theme helpers: they read the current theme id, check whether a theme can be applied, and
 * build confirm dialogs that apply a theme or open the launcher. The availability checks go from
 * the cheapest test to the costliest: empty id, default id "0", the database record, advanced
 * support, then the version. Prompts are posted to a handler instead of shown directly. The
 * synchronized methods share the ThemeUtils class lock, so they run one at a time.
 */
package com.nd.hilauncherdev.theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.nd.hilauncherdev.common.dialog.ConfirmDialog;
import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.kitset.util.NetworkUtils;
import com.nd.hilauncherdev.kitset.util.SizeMapper;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.theme.module.ModuleInfo;
import com.nd.hilauncherdev.theme.module.ModuleManager;
import com.nd.hilauncherdev.theme.config.ThemeConfig;
import com.nd.hilauncherdev.theme.model.ThemeInfo;
import com.nd.hilauncherdev.theme.dao.ThemeSummary;

public final class ThemeUtils {

	/**
	 * 去取主题ID, 如果从未设置常为默认 
	 */
	public static String getThemeId(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		return sharedPreferences.getString("themeId", "0");
	}

	/**
	 * 更换主题快捷应用对话框
	 */
	public static synchronized void showApplyConfirm(Context context, String themeId) {
		// A null context makes this method do nothing.
		if (context != null) {
			String title = context.getResources().getString(R.string.apply_theme_title);
			String text = context.getResources().getString(R.string.apply_theme_text);

			View.OnClickListener allowListener = new ApplyThemeClickListener(context, themeId);
			// Rejecting the change still opens the launcher.
			View.OnClickListener rejectListener = new LaunchLauncherClickListener(context);
			new ConfirmDialog(context, title, text, allowListener, rejectListener);
		}
	}

	/**
	 * Whether the applied theme can be shown: the default theme, or an installed one whose folder
	 * is there (a theme on a storage card that is out is not).
	 */
	public static boolean isCurrentThemeValid() {
		Context context = LauncherHelper.getContext();
		String themeId = getThemeId(context);
		// The default theme "0" is valid at once, with no folder check.
		return "0".equals(themeId) || (ThemeManager.isThemeInstalled(context, themeId)
				&& new java.io.File(ThemeManager.getInstance().getCurrentTheme().getPath()).isDirectory());
	}

	/**
	 * A theme job is running (read through ContextHolder.isBusy()).
	 */
	public static boolean isBusy = false;

	/**
	 * 应用主题
	 */
	public static synchronized void applyThemeWithFlags(Context context, String themeId,
			boolean wallpaper, boolean refreshAppIcons) {
		// Always passes isApplyScene as true.
		applyThemeFull(context, themeId, wallpaper, refreshAppIcons, true);
	}
	
	public static synchronized void applyThemeFull(Context context, String themeId,
			boolean wallpaper, boolean refreshAppIcons, boolean isApplyScene) {
		// The fourth and sixth arguments to applyTheme are fixed here, so callers cannot change
		// them.
		ThemeManager.getInstance().applyTheme(context, themeId, wallpaper, true, refreshAppIcons, false, isApplyScene);
	}

	/**
	 * 返回dock文字是否可用
	 */
	public static boolean isDockTextEnabled() {
		boolean result = false;
		
		// The default theme always shows dock text.
		if (ThemeConfig.getInstance(LauncherHelper.getContext()).isDefaultTheme()) {
			result = true;
		} else {
			// Only the property value "1" turns dock text on; a missing value, "0" or any other
			// string leaves it off.
			String showDockIcons = ThemeManager.getInstance().getCurrentTheme().getProperty("show_dock_text");
			if (showDockIcons == null) {
				result = false;
			} else if ("0".equals(showDockIcons)) {
				result = false;
			} else if ("1".equals(showDockIcons)) {
				result = true;
			}
		}

		return result;
	}

	/**
	 * Returns true only when the theme can be applied now, and posts a prompt when the cause is
	 * something the user can act on. A null handler returns false before the database is read, so
	 * a non-default theme never passes without one.
	 */
	public static boolean checkThemeAvailable(Context context, Handler handler, String themeId) {
		boolean result = false;
		if (TextUtils.isEmpty(themeId)) {
			result = false;
		} else if ("0".equals(themeId)) {
			result = true;
		} else {
			if (handler == null) {
				result = false;
			} else {
				ThemeInfo dbRecord = ThemeManager.getInstance().getThemeInfo(themeId);
				if (dbRecord == null) {
					result = false;
				} else if ((dbRecord.isAdvanced()) 
						&& (!LauncherContextHolder.supportsAdvanced)) {
					handler.post(new ShowToastRunnable(context));
					result = false;
				} else {
					// The app's version code is the limit, mapped first when the launcher needs
					// it.
					int minApiLevel = NetworkUtils.getVersionCode(context);
					if(LauncherHelper.needsVersionMapping())
					    minApiLevel = SizeMapper.mapSize(minApiLevel);
					// Example: a required version of 5000 with a limit of 5200 passes for a plain
					// theme, but an advanced theme whose advanced version is 2 fails and gets the
					// update dialog.
					if (dbRecord.getRequiredVersion() <= minApiLevel && (!dbRecord.isAdvanced() || dbRecord.getAdvancedVersion() <= 1))
						result = true;
					else {
						handler.post(new ShowRemoteUpdateDialogRunnable(context, handler));
						result = false;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Summary of the current theme: the default theme is reported with folder "0" and flag "1",
	 * and any other theme with its name and flag "0".
	 */
	public static ThemeSummary buildThemeInfo() {
		ThemeSummary result = new ThemeSummary();
		result.id = ThemeManager.getInstance().getCurrentThemeId();
		if (ThemeConfig.getInstance(LauncherHelper.getContext()).isDefaultTheme()) {
			result.title = LauncherHelper.getContext().getResources().getString(R.string.default_theme_name);
			result.folder = "0";
			result.flag = "1";
		} else {
			result.title = ThemeManager.getInstance().getCurrentTheme().getName();
			// Spaces in the folder name become underscores, so "My Theme" gives "My_Theme".
			result.folder = ThemeManager.getInstance().getCurrentTheme().getFolderName().replace(" ", "_");
			result.flag = "0";
		}
		result.themeCount = ThemeManager.getThemeCount();
		result.curThemeName = result.title;
		result.curThemeId = result.id;
		// The cur fields copy title, id and flag, so both sets of fields hold the same values.
		result.curIsDefault = result.flag;
		return result;
	}
	
	/**
	 * Like checkThemeAvailable but checks the module record; with a null handler no prompt is
	 * posted.
	 */
	public static boolean checkLocalThemeAvailable(final Context context, final Handler handler, String themeId) {
		boolean result = false;
		if (TextUtils.isEmpty(themeId)) {
			result = false;
		} else if ("0".equals(themeId)) {
			result = true;
		} else {
			// Unlike checkThemeAvailable, the module record is looked up even when the handler is
			// null.
			ModuleInfo dbRecord = ModuleManager.getInstance().findModuleInfo(themeId);
			if (dbRecord == null) {
				result = false;
			} else if ((dbRecord.isAdvanced()) && (!LauncherContextHolder.supportsAdvanced)) {
				if (handler == null) {
					result = false;
				} else {
					handler.post(new ShowRemoteToastRunnable(context));
					result = false;
				}
			} else {
				int minApiLevel = NetworkUtils.getVersionCode(context);
				if(LauncherHelper.needsVersionMapping())
				    minApiLevel = SizeMapper.mapSize(minApiLevel);
				if (dbRecord.getRequiredVersion() <= minApiLevel && (!dbRecord.isAdvanced() || dbRecord.getAdvancedVersion() <= 1))
					result = true;
				else {
					if (handler != null)
						handler.post(new ShowUpdateDialogRunnable(context, handler));
					result = false;
				}
			}
		}
		return result;
	}

	/**
	 * Unlike showApplyConfirm, there is no null check here, so a null context throws. Accepting
	 * applies the theme with the wallpaper and without refreshing icons; rejecting opens the
	 * launcher.
	 */
	public static synchronized void showRemoteApplyConfirm(Context context, String themeId) {
		String title = context.getResources().getString(R.string.apply_theme_title);
		String text = context.getResources().getString(R.string.apply_theme_text);

		View.OnClickListener allowListener = new ApplyThemeNowClickListener(context, themeId);
		View.OnClickListener rejectListener = new OpenLauncherClickListener(context);
		new ConfirmDialog(context, title, text, allowListener, rejectListener);
	}
    
}
