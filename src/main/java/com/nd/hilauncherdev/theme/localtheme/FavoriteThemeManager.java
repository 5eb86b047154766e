/*
 * Rotates through the themes of the applied scene when the device is shaken, held as a single
 * shared instance. loadFavorites rebuilds the scene's theme list and reads a '|'-separated file of
 * theme ids from the download base directory, keeping only ids found in that list.
 * refreshThemeList puts currentTheme at index 0 of every rebuilt list, and findFavoriteTheme reads
 * the id of each entry, so registerShakeReceiver, which creates currentTheme, must run first.
 * onShake steps to the next theme, skipping the one in use, and either asks to apply it or shows a
 * dialog leading to the shop; it ignores shakes less than two seconds apart.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Vibrator;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.kitset.util.DownloadUtil;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.theme.ThemeHelper;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.dao.ThemeDao;
import com.nd.hilauncherdev.theme.dao.ThemeItemConfig;
import com.nd.hilauncherdev.theme.dao.ThemeItemInfo;
import com.nd.hilauncherdev.theme.dao.ThemeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 摇一摇主题
 */
public final class FavoriteThemeManager {

	/**
	 * Created on the first getInstance call and then shared by every caller, so its fields carry
	 * state between shakes.
	 */
	private static FavoriteThemeManager instance;

	private FavoriteThemeManager() {
		shakeEnabled = false;
		pendingSwitch = false;
	}

	public static FavoriteThemeManager getInstance() {
		if (instance == null)
			instance = new FavoriteThemeManager();
		return instance;
	}

	/**
	 * Entries of themeList whose ids appear in the favorites file, in file order; replaced by each
	 * loadFavorites call.
	 */
	private ArrayList favoriteThemes; // 一些收藏的主题
	/**
	 * Themes of the applied scene with currentTheme at index 0; rebuilt when a refresh is asked
	 * for or when it holds at most one entry.
	 */
	private ArrayList themeList;
	/**
	 * Placeholder entry with id "0" for the built-in default theme; created once in
	 * registerShakeReceiver.
	 */
	public ThemeItemConfig currentTheme; // 默认主题项
	private BroadcastReceiver shakeReceiver;

	public boolean shakeEnabled;
	public boolean pendingSwitch;

	/**
	 * Index in themeList of the last theme nextTheme returned; it wraps, so with 4 entries an
	 * index of 3 goes to 0, the default entry.
	 */
	public int rotationIndex = 0;
	public int selectedIndex = 0;
	/**
	 * Separator between ids in the favorites file; split escapes it with a backslash because a
	 * bare '|' is regex alternation.
	 */
	public final String separator = "|";
	public final String favoritesFileName = "favoritetheme.txt";

	public final void loadFavorites() {

		// 刷新当前场景的主题列表
		refreshThemeList(true);

		// 收藏的主题
		favoriteThemes = new ArrayList();

		// 轮换的主题
		String favoriteFileName = DownloadUtil.getBaseDir() + "/" + favoritesFileName;
		// With no file, favoriteThemes stays empty.
		if (new File(favoriteFileName).exists()) {

			String[] strs = FileUtil.readFile(favoriteFileName).split("\\" + separator);

			if (strs != null) {
				for (int i = 0; i < strs.length; i++) {
					// Ids not in the current scene's list are dropped. Each lookup calls
					// refreshThemeList(false), which keeps the list built above unless it has at
					// most one entry.
					ThemeItemConfig record = findFavoriteTheme(strs[i]);
					if (record != null) {
						favoriteThemes.add(record);
					}
				}
			}
		}
	}

	public final void registerShakeReceiver(Launcher mLauncher) {

		// Built only once; name and title are filled only when a launcher is given.
		if (currentTheme == null) {
			currentTheme = new ThemeItemConfig();
			currentTheme.id = "0";
			if (mLauncher != null) {
				currentTheme.name = mLauncher.getResources().getString(R.string.local_theme_default_theme);
				currentTheme.title = mLauncher.getResources().getString(R.string.local_theme_default_theme);
			}
		}

		// The null check stops a second registration; unregisterShakeReceiver clears the field so
		// this can register again.
		if (mLauncher != null && shakeReceiver == null) {
			shakeReceiver = new ThemeChangedReceiver(this);
			IntentFilter filter = new IntentFilter(ThemeUtils.ACTION_THEME_CHANGED);
			mLauncher.registerReceiver(shakeReceiver, filter);
		}
	}

	public final void unregisterShakeReceiver(Launcher mLauncher) {

		if (mLauncher != null && shakeReceiver != null) {
			mLauncher.unregisterReceiver(shakeReceiver);
			shakeReceiver = null;
		}
	}

	/** Stops switching themes by shaking while the user is away in the shop. */
	public final void disablePreviewMode() {
		shakeEnabled = false;
		pendingSwitch = false;
	}

	public static boolean isShakeEnabled() {

        // Reads the user switch "settings_theme_shake" from the "settings" preferences file that
        // ThemeSettingsActivity edits. It does not look at the shakeEnabled field.
        return  AppContextHolder.getApplicationContext().getSharedPreferences("settings", 0).getBoolean("settings_theme_shake", false);

	}

	private List refreshThemeList(boolean refresh) {

		// With refresh false, a list of size 0 or 1 is still rebuilt, so a list holding only the
		// default entry is looked up again on the next call.
		if (refresh || (themeList == null || themeList.size() <= 1)) {
				themeList = (ArrayList) ThemeDao
						.listThemesByScene(SceneManager
								.getInstance(AppContextHolder.getApplicationContext())
								.getAppliedSceneId(), false, false);
				// 在最前面插入一个默认的主题定义
				themeList.add(0, currentTheme);
		}
		return themeList;
	}

	/**
	 * 按主题id在当前主题列表中查找
	 * 
	 * @param pkgName
	 * @return
	 */
	private ThemeItemConfig findFavoriteTheme(String pkgName) {

		if (pkgName == null || pkgName == null) {
			return null;
		}

		// 获取当前场景的主题列表
		refreshThemeList(false);

		// 匹配主题
		for (int i = 0; i < themeList.size(); i++) {
			// Ids are compared without regard to case.
			if (((ThemeItemConfig) themeList.get(i)).id
					.equalsIgnoreCase(pkgName)) {
				return (ThemeItemConfig) themeList.get(i);
			}
		}
		return null;
	}

	// 下一个主题
	private ThemeItemConfig nextTheme() {

		// 获取当前场景的主题列表
		refreshThemeList(false);

		// An empty list yields null. A single entry is returned without moving rotationIndex.
		if (themeList.size() == 0) {
		} else if (themeList.size() == 1) {
			return (ThemeItemConfig) themeList.get(0);
		} else {
			// Example: 3 entries and rotationIndex 2 give (2+1)%3 = 0, the default entry.
			rotationIndex = (rotationIndex + 1) % themeList.size();
			return (ThemeItemConfig) themeList.get(rotationIndex);
		}

		return null;
	}

	/**
	 * 上次处理摇一摇的时间，两次处理至少间隔2秒
	 */
	private long lastShakeTime = 0;
	/**
	 * Stops a second recommendation dialog from opening while one is showing; the dialog's
	 * listeners receive this manager.
	 */
	boolean dialogShowing = false;

	public final void onShake(Context context) {

		// 正处于加载时机
		if (AppContextHolder.isLoading()) {
			return;
		}

		// lastShakeTime starts at 0, so the first shake always passes the two-second check.
		long waitTime = System.currentTimeMillis() - lastShakeTime;

		if (waitTime > 2000) {
			// While dockTextVisible is set, a shake passing the time check does nothing but still
			// restarts the two-second window.
			if (!ThemeHelper.dockTextVisible) {

				// 震动
				if (context != null) {
					Vibrator vibrator = (Vibrator) context
							.getSystemService(Context.VIBRATOR_SERVICE);
					vibrator.vibrate(800);
				}

				ThemeItemConfig nextTheme = nextTheme();
				ThemeItemInfo current = (ThemeItemInfo) ThemeManager.getInstance()
						.getCurrentTheme();

				// When the next theme is the one in use, step once more. Example: list [default,
				// A, B], theme A in use, rotationIndex 0: first step gives A, second gives B.
				if (nextTheme != null && nextTheme.id != null
						&& current != null
						&& current.getThemeId().equalsIgnoreCase(nextTheme.id)) {
					nextTheme = nextTheme();
				}

				// The dialog is shown when nextTheme is null, when no theme is in use, or when
				// even the second step lands on the theme in use, as with a list whose only entry
				// is current.
				if (nextTheme != null
						&& nextTheme.id != null
						&& current != null
						&& !current.getThemeId().equalsIgnoreCase(
								nextTheme.id)) {
					// 对其他主题进行轮换
					ThemeHelper.showConfirmDownloadDialog(context,
							nextTheme.id);
				} else {
					// 没有可轮换的主题时弹出推荐对话框
					if (!dialogShowing) {
						dialogShowing = true;

						CustomDialog dialog = ViewFactory.createTextButtonDialog(context, context
								.getString(R.string.recommend_theme_dialog_title), context
								.getString(R.string.recommend_theme_dialog_msg), context
								.getString(R.string.recommend_theme_dialog_another_button), context
								.getString(R.string.recommend_theme_dialog_see_button),
								new ShopEntryClickListener(this, context), new RecommendCancelClickListener(this));
						dialog.setOnCancelListener(new RecommendDialogCancelListener(this));
						dialog.show();
					}
				}
			}
			// Set only after a shake passes the time check, so shakes inside the window do not
			// extend it.
			lastShakeTime = System.currentTimeMillis();
		}
	}
}
