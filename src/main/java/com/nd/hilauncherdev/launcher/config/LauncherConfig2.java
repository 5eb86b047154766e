/*
 * Copies launcher-wide settings from Android resources into static fields of many launcher
 * classes, then hands control to a LauncherHost through its callbacks. init2 stores the host, runs
 * loadResources and then sets up LauncherContextHolder; loadResources can also find the host on
 * its own through the application. Two static flags make the resource load and the first-time
 * launcher setup run at most once per process. initLauncher picks a workspace grid on a first
 * launch, or rebuilds it from the stored preset, before cell and dockbar metrics are applied;
 * reloadLauncher repeats the rebuild and metrics on every call.
 */
package com.nd.hilauncherdev.launcher.config;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.BaseLauncherApplication;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.preferences.SettingsPreference;
import com.nd.hilauncherdev.launcher.model.ItemUris;
import com.nd.hilauncherdev.launcher.model.host.LauncherHost;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.screens.dockbar.BaseMagicDockbar;
import com.nd.hilauncherdev.launcher.screens.dockbar.DockbarCellLayoutConfig;
import com.nd.hilauncherdev.launcher.view.PressFeedback;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;
import com.nd.hilauncherdev.theme.config.ThemeConfig;
import com.nd.hilauncherdev.theme.dao.ThemeUtils;

/**
 * Holds only static state and static methods, so every caller in the process shares one host and
 * one pair of flags.
 */
public final class LauncherConfig2 {
    /**
     * Each flag is set to true before the guarded work starts, so a later call skips that work
     * even if the first attempt threw partway through.
     */
    private static boolean resourcesLoaded = false, launcherInitialized = false;
    /**
     * Stays null until init2 sets it or loadResources finds it through the application context.
     */
    private static LauncherHost launcher = null;
    
    /**
     * Returns null until init2 or loadResources has supplied a host.
     */
    public static LauncherHost getLauncher(){
        return launcher;
    }
    
    public static boolean isResourcesLoaded(){
        return resourcesLoaded;
    }
    
    /**
     * The host is stored before loadResources so that onResourcesReady reaches this host and the
     * lookup through the application is skipped; initContext runs only after the resource values
     * are in place.
     */
    public static void init2(Application application, LauncherHost launcher){
        LauncherConfig2.launcher = launcher;
        
        loadResources(application);
        
        LauncherContextHolder.initContext(application.getApplicationContext());
    }
    
    /**
     * Does nothing if resources were already loaded or the context or its resources are null, and
     * returns without telling the caller whether it did anything.
     */
    public static void loadResources(Context context) {
        try {
            // load resources
            if (!resourcesLoaded && context != null && context.getResources() != null) {
                resourcesLoaded = true;
                
                // When this flag is true, none of the assignments below run, and every field they
                // target keeps whatever value it already had; only the host lookup and
                // onResourcesReady still happen.
                LauncherContextHolder.is91Launcher = context.getResources().getBoolean(R.integer.is_91Launcher);
                if (!LauncherContextHolder.is91Launcher) {
                    LauncherContextHolder.launcherPkgName = context.getResources().getString(R.string.launcher_pkg_name);
                    LauncherContextHolder.launcherPid = context.getResources().getString(R.string.launcher_pid);
                    LauncherContextHolder.launcherAppId = context.getResources().getInteger(R.integer.launcher_appid);
                    LauncherContextHolder.launcherAppKey = context.getResources().getString(R.string.launcher_appkey);
                    LauncherContextHolder.hasZeroView = context.getResources().getBoolean(R.integer.has_zero_view);
                    ItemUris.authority = context.getResources().getString(R.string.pkg_content_uri_authority);
                    ItemUris.appPath = context.getResources().getString(R.string.pkg_content_uri_authority_sub);
                    LauncherContextHolder.setBaseDir(context.getResources().getString(R.string.pkg_base_dir));
                    
                    ScreenViewGroup.workspaceMaxScreens = context.getResources().getInteger(R.integer.workspace_max_screens);
                    ScreenViewGroup.workspaceDefaultScreenCount = context.getResources()
                            .getInteger(R.integer.workspace_default_screen_count);
                    ScreenViewGroup.workspaceDefaultScreen = context.getResources().getInteger(R.integer.workspace_default_screen);
                    
                    BaseMagicDockbar.pageCount = context.getResources().getInteger(R.integer.dockbar_max_screens);
                    BaseMagicDockbar.defaultPage = context.getResources().getInteger(R.integer.dockbar_default_main_screen);
                    BaseMagicDockbar.maxCellCount = context.getResources().getInteger(R.integer.dockbar_cell_counts);
                    BaseLauncher.sEnabled = context.getResources().getBoolean(R.integer.has_drawer);
                    
                    PressFeedback.enabled = context.getResources().getBoolean(
                            R.integer.show_click_state_on_sliding_screen);
                    
                    FolderIconTextView.sIconStyle = context.getResources().getInteger(R.integer.folder_icon_contain_items);
                    
                    ThemeConfig.themeAppSelectActivity = context.getResources().getString(R.string.theme_app_select_activity);
                    // Runs right after themeAppSelectActivity is assigned, so it sees the value
                    // from resources rather than the earlier one.
                    ThemeConfig.initConfig();
                    
                    ThemeUtils.intentCurrentThemeInfo = context.getResources().getString(R.string.INTENT_CURRENT_THEME_INFO);
                    ThemeUtils.actionAskTheme = context.getResources().getString(R.string.ACTION_ASK_THEME);
                    ThemeUtils.intentPandaspaceInstallTheme = context.getResources().getString(
                            R.string.INTENT_PANDASPACE_INSTALL_THEME);
                    ThemeUtils.launcherUiRefreshAction = context.getResources().getString(R.string.LAUNCHER_UI_REFRESH_ACTION);
                    ThemeUtils.intentThemeListRefresh = context.getResources().getString(R.string.INTENT_THEME_LIST_REFRESH);
                    
                    HiBroadcastReceiver.changeFolderStyleAction = context.getResources().getString(R.string.ACTION_CHANGE_FOLDER_STYLE);
                    HiBroadcastReceiver.moveHomeAction = context.getResources().getString(R.string.MOVE_HOME_ACTION);
                    HiBroadcastReceiver.applyOldThemeAction = context.getResources().getString(R.string.APPLY_OLD_THEME_ACTION);
                    HiBroadcastReceiver.softUpgradeAction = context.getResources().getString(R.string.SOFT_UPGRADE_ACTION);
                    HiBroadcastReceiver.refreshSearchWidgetAction = context.getResources().getString(
                            R.string.ACTION_REFRESH_SEARCH_WIDGET_UI);
                    HiBroadcastReceiver.internalInstallShortcutAction = context.getResources().getString(
                            R.string.ACTION_INTERNAL_INSTALL_SHORTCUT);
                    HiBroadcastReceiver.refreshDynamicIconAction = context.getResources().getString(
                            R.string.ACTION_REFRESH_DYNAMIC_ICON);
                    HiBroadcastReceiver.stopFlashSwapWallpaperAction = context.getResources().getString(
                            R.string.ACTION_STOP_FLASH_SWAP_WALLPAPER);
                    HiBroadcastReceiver.dailyHotNewsChangeAction = context.getResources().getString(
                            R.string.ACTION_DAILY_HOT_NEWS_CHANGE);
                    HiBroadcastReceiver.refreshIconAction = context.getResources().getString(R.string.REFRESH_ICON_ACTION);
                    HiBroadcastReceiver.appHintFilter = context.getResources().getString(R.string.APP_HINT_FILTER);
                    HiBroadcastReceiver.appStoreHintFilter = context.getResources().getString(R.string.APP_STORE_HINT_FILTER);
                    
                }
                
                // The cast needs the application context to be a BaseLauncherApplication; any
                // other type throws, and the catch below only logs it, with resourcesLoaded
                // already true.
                if (launcher == null) {
                    launcher = ((BaseLauncherApplication) context.getApplicationContext()).getLauncherHost();
                }
                
                if (launcher != null) {
                    // Because of the resourcesLoaded guard, the host gets this callback at most
                    // once per process.
                    launcher.onResourcesReady();
                }
            }//if (!resourcesLoaded && context != null && context.getResources() != null)
        } catch (Exception e) {
            // The exception is swallowed, so callers cannot tell a partial load from a full one.
            Log.e("LauncherConfig", e.toString());
        }
        
    }
    
    /**
     * Passes the context on to the host and does nothing if no host is set yet.
     */
    public static void onContextReady(Context context) {
        if (launcher != null) {
            launcher.onContextAttached(context);
        }
    }
    
    /**
     * The Context parameter hides the static field of the same name, which is why the field is
     * written as LauncherConfig2.launcher. With no host set, nothing happens and the flag stays
     * false, so a later call can still run the setup.
     */
    public static void initLauncher(Context launcher, boolean loadingFromLauncher){
        if(!launcherInitialized && LauncherConfig2.launcher!=null){
            launcherInitialized = true;
            
            try {
                // If LauncherConfig is already initialized, only onReload runs; grid selection and
                // the metric refresh below are skipped.
                if (LauncherConfig.isInitialized()) {
                    LauncherConfig2.launcher.onReload(launcher);
                } else {
                    
                    if (loadingFromLauncher) {
                        LauncherConfig2.launcher.prepareLauncher();

                        int[] screenCount = null;
                        
                        // The grid is 4x4 by default, and a large screen gives 4x5 with drawer
                        // preset 1. The low-density check comes later and overrides that, so a
                        // large screen that is also a low-density tablet ends at 5x5 with drawer
                        // preset 2.
                        screenCount = new int[]{4,4};
                        
                        if(ScreenUtil.isLargeScreen()){
                            screenCount = new int[]{4,5};
                            
                            SettingsPreference.getInstance().setDrawerCountXY(1);
                        }
                        
                        if(ScreenUtil.isXLargeLowDensity() || ScreenUtil.isTabletLowDensity()){
                            screenCount = new int[]{5,5};
                            
                            SettingsPreference.getInstance().setDrawerCountXY(2);
                        }
                        
                        // 0: 4x4, 1: 4x5, 2: 5x5, 3: custom
                        SettingsPreference.getInstance().setScreenCountXY(
                                screenCount[0] == 4 && screenCount[1] == 4 ? 0 : screenCount[0] == 4 && screenCount[1] == 5 ? 1
                                        : screenCount[0] == 5 && screenCount[1] == 5 ? 2 : 3);
                        // The preset index and the concrete column and row pair are both stored,
                        // and applyDockbarLayout later rebuilds one from the other. Here only 4x4,
                        // 4x5 or 5x5 can be chosen, so the index is always 0, 1 or 2.
                        SettingsPreference.getInstance().setScreenCount(screenCount);
                    } else {
                        // When not loading from the launcher, the grid comes from the saved preset
                        // instead of from screen size.
                        applyDockbarLayout();
                    }

                    // Metrics are applied after the screen count is written, so they see the grid
                    // chosen above. The first-time path passes false, while reloadLauncher passes
                    // true.
                    CellMetrics.applyCellMetrics(launcher,false);
                    // update dockbar cell layout
                    DockbarCellLayoutConfig.refreshCellLayout(launcher,false);
                }
                
                Log.i("LauncherConfig", "end init()");
                
            } catch (Exception e) {
                Log.e("LauncherConfig", e.toString());
            }
        }
    }
    
    /**
     * Unlike initLauncher it has no guard and reruns on every call, always rebuilding the grid
     * from the stored preset.
     */
    public static void reloadLauncher(Context launcher){
        applyDockbarLayout();
        
        CellMetrics.applyCellMetrics(launcher,true);
        // update dockbar cell layout
        DockbarCellLayoutConfig.refreshCellLayout(launcher,true);
    }
    
    /**
     * Turns the stored preset index back into a column and row pair and writes it as the screen
     * count. For example, preset 1 gives {4,5}.
     */
    private static void applyDockbarLayout(){
        int[] screenCount = null;
        
        switch(SettingsPreference.getInstance().getScreenCountXY()){
            case 0:
                screenCount = new int[]{4,4};
                break;
            case 1:
                screenCount = new int[]{4,5};
                break;
            case 2:
                screenCount = new int[]{5,5};
                break;
            case 3:
                // Custom preset 3 keeps the saved pair by copying its first two values into a new
                // array, so the write below stores the same numbers.
                int[] savedCount = SettingsPreference.getInstance().getScreenCount();
                screenCount = new int[]{savedCount[0], savedCount[1]};
                break;
            // Any unknown preset index falls back to 4x4.
            default:
                screenCount = new int[]{4,4};
                break;
        }
        
        SettingsPreference.getInstance().setScreenCount(screenCount);
    }
}
