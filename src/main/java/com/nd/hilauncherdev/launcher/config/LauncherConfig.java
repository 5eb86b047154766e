package com.nd.hilauncherdev.launcher.config;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.theme.manager.ThemeManager2;
import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.BaseLauncherApplication;
import com.nd.hilauncherdev.launcher.preferences.SettingsPreference;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.model.preload.ModelTools;
import com.nd.hilauncherdev.launcher.model.ItemUris;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.screens.dockbar.BaseMagicDockbar;
import com.nd.hilauncherdev.launcher.screens.dockbar.DockbarCellLayoutConfig;
import com.nd.hilauncherdev.launcher.view.PressFeedback;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;
import com.nd.hilauncherdev.theme.store.ThemeActions;
import com.nd.hilauncherdev.theme.store.ThemeAppConfig;

/**
 * Holds launcher-wide static state filled once from resources; each init step guards itself so
 * repeated calls are no-ops.
 */
public final class LauncherConfig {
    private static boolean initialized = false;
    private static boolean initStarted = false;
    private static ModelTools callback = null;

    public static ModelTools getCallback() {
	return callback;
    }

    /**
     * The callback is stored before initResources runs, so initResources uses it instead of asking
     * the application for one.
     */
    public static void initWithApplication(Application app, ModelTools callback) {
	LauncherConfig.callback = callback;
	// 初始化resources里的常量配置
	initResources(app);
	LauncherContextHolder.initContext(app.getApplicationContext());
    }

    public static void initResources(Context context) {
	// 初始化常量
	try {
	    // The flag is set only after the null checks pass, so a call with a null context does not
	    // block a later real one.
	    if (initialized || context == null || context.getResources() == null) {
		return;
	    }
	    initialized = true;
	    // Only a non-91 build reads the package, id, directory, layout and action values below; a
	    // 91 build keeps whatever defaults those fields already hold.
	    LauncherContextHolder.is91Launcher = context.getResources().getBoolean(R.integer.is_91Launcher);
	    if (!LauncherContextHolder.is91Launcher) {
		LauncherContextHolder.launcherPkgName = context.getResources().getString(R.string.launcher_pkg_name);
		LauncherContextHolder.launcherPid = context.getResources().getString(R.string.launcher_pid);
		LauncherContextHolder.launcherAppId = context.getResources().getInteger(R.integer.launcher_appid);
		LauncherContextHolder.launcherAppKey = context.getResources().getString(R.string.launcher_appkey);
		ItemUris.authority = context.getResources().getString(R.string.pkg_content_uri_authority);
		ItemUris.appPath = context.getResources().getString(R.string.pkg_content_uri_authority_sub);
		LauncherContextHolder.setBaseDir(context.getResources().getString(R.string.pkg_base_dir));

		// workspace配置
		ScreenViewGroup.maxScreens = context.getResources().getInteger(R.integer.workspace_max_screens);
		ScreenViewGroup.defaultScreenCount = context.getResources().getInteger(R.integer.workspace_default_screen_count);
		ScreenViewGroup.defaultScreenIndex = context.getResources().getInteger(R.integer.workspace_default_screen);

		// dockbar配置
		BaseMagicDockbar.pageCount = context.getResources().getInteger(R.integer.dockbar_max_screens);
		BaseMagicDockbar.defaultPage = context.getResources().getInteger(R.integer.dockbar_default_main_screen);
		BaseMagicDockbar.maxCellCount = context.getResources().getInteger(R.integer.dockbar_cell_counts);

		// 启动器配置
		BaseLauncher.sEnabled = context.getResources().getBoolean(R.integer.has_drawer); // 抽屉功能开关
		PressFeedback.enabled = context.getResources().getBoolean(R.integer.show_click_state_on_sliding_screen); // 图标点击效果开关

		// 文件夹配置
		FolderIconTextView.sIconStyle = context.getResources().getInteger(R.integer.folder_icon_contain_items);

		// 启动器使用第三方主题APK配置
		ThemeAppConfig.selectActivity = context.getResources().getString(R.string.theme_app_select_activity);
		// Runs after selectActivity is assigned, since it depends on that value.
		ThemeAppConfig.initSelectActivity();
		// 命令常量
		ThemeActions.currentThemeInfoAction = context.getResources().getString(R.string.INTENT_CURRENT_THEME_INFO);
		ThemeActions.askThemeAction = context.getResources().getString(R.string.ACTION_ASK_THEME);
		ThemeActions.pandaspaceInstallThemeAction = context.getResources().getString(R.string.INTENT_PANDASPACE_INSTALL_THEME);
		ThemeActions.launcherUiRefreshAction = context.getResources().getString(R.string.LAUNCHER_UI_REFRESH_ACTION);
		ThemeActions.themeListRefreshAction = context.getResources().getString(R.string.INTENT_THEME_LIST_REFRESH);

		HiBroadcastReceiver.changeFolderStyleAction = context.getResources().getString(R.string.ACTION_CHANGE_FOLDER_STYLE);
		HiBroadcastReceiver.moveHomeAction = context.getResources().getString(R.string.MOVE_HOME_ACTION);
		HiBroadcastReceiver.applyOldThemeAction = context.getResources().getString(R.string.APPLY_OLD_THEME_ACTION);
		HiBroadcastReceiver.softUpgradeAction = context.getResources().getString(R.string.SOFT_UPGRADE_ACTION);
		HiBroadcastReceiver.refreshSearchWidgetUiAction = context.getResources().getString(R.string.ACTION_REFRESH_SEARCH_WIDGET_UI);
		HiBroadcastReceiver.internalInstallShortcutAction = context.getResources().getString(
				R.string.ACTION_INTERNAL_INSTALL_SHORTCUT);


		HiBroadcastReceiver.refreshDynamicIconAction = context.getResources().getString(R.string.ACTION_REFRESH_DYNAMIC_ICON);
		HiBroadcastReceiver.stopFlashSwapWallpaperAction = context.getResources().getString(R.string.ACTION_STOP_FLASH_SWAP_WALLPAPER);
		HiBroadcastReceiver.dailyHotNewsChangeAction = context.getResources().getString(R.string.ACTION_DAILY_HOT_NEWS_CHANGE);
		HiBroadcastReceiver.refreshIconAction = context.getResources().getString(R.string.REFRESH_ICON_ACTION);
		
		HiBroadcastReceiver.appHintFilter = context.getResources().getString(R.string.APP_HINT_FILTER);
		HiBroadcastReceiver.appStoreHintFilter = context.getResources().getString(R.string.APP_STORE_HINT_FILTER);
	    }

	    // Falls back to the application's callback; this cast throws if the application is not a
	    // BaseLauncherApplication, and the catch below only logs it.
	    if (callback == null) {
		callback = ((BaseLauncherApplication) context.getApplicationContext()).getLauncherCallback();
	    }

	    if (callback != null) {
		callback.onLauncherReady();
	    }
	} catch (Exception e) {
	    // Any failure above leaves initialized true, so the remaining values are never read on a
	    // later call.
	    Log.e("LauncherConfig", e.toString());
	}
    }

    /**
     * Runs at most once and only after a callback exists; a call made before that returns without
     * setting initStarted, so a later call can still run.
     */
    public static void initLauncher(Context context, boolean refreshLayout) {
	if (initStarted || callback == null) {
	    return;
	}
	initStarted = true;

	try {
	    if (LauncherContextHolder.isLauncherReady()) {
		callback.onReloadLayout(context);
	    } else {
		if (refreshLayout) {
		    callback.onPrepareLayout();
		    // Default grid is 4x4; the checks run in order, so a screen matching both ends at 5x5
		    // with drawer setting 2.
		    int[] countXY = { 4, 4 };
		    if (ScreenUtil.isSpecialAspectScreen()) {
			countXY[0] = 4;
			countXY[1] = 5;
			SettingsPreference.getInstance().setDrawerCountXY(1);
		    }
		    if (ScreenUtil.isLargeLowDensityScreen() || ScreenUtil.isWidthAtLeast720LowDensity()) {
			countXY[0] = 5;
			countXY[1] = 5;
			SettingsPreference.getInstance().setDrawerCountXY(2);
		    }
		    int value;
		    // Maps the grid to the stored preset code that applyWorkspaceLayout reads: 0 is 4x4, 1
		    // is 4x5, 2 is 5x5, 3 is custom.
		    if (countXY[0] == 4 && countXY[1] == 4) {
			value = 0; // 4 x 4
		    } else if (countXY[0] == 4 && countXY[1] == 5) {
			value = 1; // 4 x 5
		    } else if (countXY[0] == 5 && countXY[1] == 5) {
			value = 2; // 5 x 5
		    } else {
			value = 3; // custom
		    }
		    SettingsPreference.getInstance().setScreenCountXY(value);
		    SettingsPreference.getInstance().setScreenCount(countXY);
		} else {
		    // Without refreshLayout the saved preset is restored instead of being derived from the
		    // screen.
		    applyWorkspaceLayout();
		}

		// 重载ScreenView布局
		CellMetrics.applyLayout(context, false);
		// 重载Dockbar布局
		DockbarCellLayoutConfig.refreshCellLayout(context, false);
	    }

	    Log.i("LauncherConfig", "end init()");
	} catch (Exception e) {
	    Log.e("LauncherConfig", e.toString());
	}
    }

    public static void notifyContextReady(Context context) {
	if (callback == null) {
	    return;
	}
	callback.onContextReady(context);
    }

    public static boolean isInitialized() {
	return initialized;
    }

    /**
     * Turns the saved preset code into explicit counts; code 3 reads the stored custom counts, any
     * unknown code falls back to 4x4.
     */
    private static void applyWorkspaceLayout() {
	int countX = 4, countY = 4;
	switch (SettingsPreference.getInstance().getScreenCountXY()) {
	case 0: // 4x4
	    countX = 4;
	    countY = 4;
	    break;
	case 1: // 4x5
	    countX = 4;
	    countY = 5;
	    break;
	case 2: // 5x5
	    countX = 5;
	    countY = 5;
	    break;
	case 3: // custom
	    int[] counts = SettingsPreference.getInstance().getScreenCount();
	    // Assumes the stored custom array holds at least two entries.
	    countX = counts[0];
	    countY = counts[1];
	    break;
	default:
	    countX = 4;
	    countY = 4;
	    break;
	}

	SettingsPreference.getInstance().setScreenCount(new int[] { countX, countY });
    }

    /**
     * Unlike initLauncher, this has no once-only guard and always reapplies the saved grid,
     * passing true to both layout reloads.
     */
    public static void reloadLayout(Context context) {
	applyWorkspaceLayout();
	// 重载ScreenView布局
	CellMetrics.applyLayout(context, true);
	// 重载Dockbar布局
	DockbarCellLayoutConfig.refreshCellLayout(context, true);
    }

    // ------------------------------------------------------------------ the running home screen

    /** The minimum height kept for an icon's title, in pixels. */
    public static int minTextHeight = 12;
    public static int MIN_TEXT_HEIGHT = minTextHeight;

    /** A 320x480 screen with a static wallpaper draws it itself (set by the launcher on resume). */
    public static boolean smallScreenStaticWallpaper = false;

    /** Bitmaps of the theme drawn over every icon, and over a selected one; null when unused. */
    public static Bitmap iconOverlay;
    public static Bitmap iconOverlayMask;
    public static Bitmap iconSelectedOverlay;

    /** Whether the screen is a tablet's, set by checkScreen. */
    private static boolean tabletMode;

    /** Takes the launcher that has started as the running home screen. */
    public static void init(BaseLauncher launcher) {
        LauncherContextHolder.setLauncher(launcher);
        if (LauncherContextHolder.getContext() == null) {
            LauncherContextHolder.initContext(launcher);
        }
    }

    public static BaseLauncher getLauncher() {
        return LauncherContextHolder.getLauncher();
    }

    public static Context getContext() {
        return LauncherContextHolder.getContext();
    }

    public static Context getLauncherContext() {
        return LauncherContextHolder.getContext();
    }

    /** The application's icon cache, which the home screen's items take their icons from. */
    public static com.nd.hilauncherdev.launcher.support.IconCache getIconCache() {
        return ((BaseLauncherApplication) getContext()).getIconCache();
    }

    /** A restricted edition shows the default look whatever the settings say; this one doesn't. */
    public static boolean isDefaultAppearanceForced() {
        return false;
    }

    /** The settings may show the navigation dots above the dock. */
    public static boolean navigationViewSupported = true;

    /** Page effects draw each page into its own layer. */
    public static boolean enableLayers = true;

    /** Whether the built-in default theme is applied; the theme code sets it. */
    public static boolean isDefaultTheme = true;

    /** Paid themes apply only when bought; no purchase is made here, so they don't. */
    public static boolean canApplyPaidTheme = false;

    /** Screen and wallpaper effects are left out on devices older than Honeycomb. */
    public static boolean isEffectDisabled() {
        return runOnBeforeHoneyComb();
    }

    public static String getBaseDir() {
        return LauncherContextHolder.getBaseDir();
    }

    /** Reads the screen's size class again. */
    public static void checkScreen() {
        tabletMode = ScreenUtil.isTabletScreen() || ScreenUtil.isXLargeScreen();
    }

    public static boolean isTabletMode() {
        return tabletMode;
    }

    /** Whether the edition's hooks (LauncherConfig2's host) take part in writing items. */
    public static boolean isExtensionEnabled() {
        return LauncherConfig2.getLauncher() != null;
    }

    /** The package of the applied theme when that theme is an installed app, else null. */
    public static String getThemePackage() {
        String id = ThemeManager2.getCurrentThemeId();
        Context context = getContext();
        if (id == null || context == null || ThemeManager2.isDefaultTheme()) {
            return null;
        }
        try {
            context.getPackageManager().getPackageInfo(id, 0);
            return id;
        } catch (Exception e) {
            return null;
        }
    }

    /** The dock bar's bottom margin: the height of a navigation bar the launcher draws under. */
    public static int getBottomMargin() {
        return 0;
    }

    /** Whether the dock bar keeps the layout of its layout file. */
    public static boolean isDockbarLayoutFixed() {
        return LauncherConfig2.getLauncher() == null;
    }

    /** Whether the home screen's layout is locked ("Lock the layout"). */
    public static boolean isLocked() {
        return LauncherContextHolder.isEditLocked();
    }

    /** Whether the home screen's layout may be changed (not while it is locked). */
    public static boolean isLocked(Context context) {
        return !isLocked();
    }

    public static boolean isEditable(Context context) {
        return LauncherContextHolder.canEditScreens(context);
    }

    /** Safe mode: the home screen runs without its extras. */
    public static boolean isRestricted() {
        return false;
    }

    /** Push messages are on in this edition. */
    public static boolean isPushDisabled() {
        return false;
    }

    /** The home screen's grid as "columns x rows", for the diagnostics report. */
    public static String getScreenInfo(Context context) {
        return CellMetrics.getColumnCount() + "x" + CellMetrics.getRowCount();
    }

    /** Icons show their hint marks (new, update) only in the launcher's own edition. */
    public static boolean isHintMode() {
        return !LauncherContextHolder.is91Launcher;
    }

    /** Whether the edition adjusts the icons (LauncherHost.adjustIconConfig); the plain one does not. */
    public static boolean isIconAdjustEnabled() {
        return false;
    }

    public static boolean isIconScaleMode() {
        return false;
    }

    public static boolean isUseBigFrame() {
        return tabletMode;
    }

    /** Titles sit lower under the icon on tall screens. */
    public static boolean isLowPosition() {
        return ScreenUtil.isSpecialAspectScreen();
    }

    public static boolean isItemPixelSyncEnabled() {
        return false;
    }

    public static boolean isDragOutlineDisabled() {
        return false;
    }

    public static boolean isMoveNotifySuppressed() {
        return false;
    }

    public static boolean isSceneLayoutEnabled() {
        return AppContextHolder.isSceneEnabled();
    }

    /** Drawing caches are used only from Honeycomb on. */
    public static boolean runOnBeforeHoneyComb() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
    }
}
