/*
 * Holds launcher settings in the base preference file obtained from LauncherPrefs, plus a few
 * values in the separate "configsp" file. getInstance lazily initialises LauncherPrefs, stores its
 * base preferences in the static prefs field and builds the single instance. The constructor
 * caches several stored values in fields, and the matching instance getters return those fields
 * without rereading. Nearly all static accessors use the static prefs field directly, so
 * getInstance must run once before any of them, because it is the only place that field is
 * assigned. The cached setters update the field and the stored value together.
 */
package com.nd.hilauncherdev.kitset.prefs;

import android.content.SharedPreferences;

import com.nd.hilauncherdev.app.LauncherActions;
import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.launcher.preferences.LauncherPrefs;
import com.nd.hilauncherdev.settings.SettingsStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

public final class LauncherSettings extends LauncherPrefs {
	protected LauncherSettings() {
		// The constructor body runs after the field initializers, so these stored values replace
		// the declared defaults; for example, themeShopBubble is declared false but reads true
		// when its key was never written.
		navigationVersion = prefs.getInt(getNavigationVersionKey(), 1);
		navigationIconVersion = prefs.getInt("current_navigation_icon_version", 0);
		recommendVersion = prefs.getInt("current_recommend_version", 0);
		widgetListVersion = prefs.getInt("widget_list_version", 1);
		defaultSceneThemeId = prefs.getString("default_scene_theme_id", "0");
		toastSearcher = prefs.getBoolean("toast_searcher", false);
        themeShopBubble = prefs.getBoolean("key_theme_shop_v6_bubble", true);
	}

	/**
	 * Synchronized so that concurrent first calls initialise LauncherPrefs and create the instance
	 * only once; every later call returns the same object.
	 */
	public static synchronized LauncherSettings getInstance() {
		if (prefs == null) {
            LauncherPrefs.init();
			prefs = LauncherPrefs.getBasePreferences();
		}
		if (instance == null) {
			instance = new LauncherSettings();
		}

		return instance;
	}
	
	public static SharedPreferences getPrefs() {
		return prefs;
	}

	public static int getWidgetSearchEngine() {
		// Reads "configsp" in private mode. When the key is unset, the default is 0 under a
		// Chinese locale and 2 otherwise, so the same missing key yields different values if the
		// locale changes.
		return ContextHolder.isChineseLocale() ? ContextHolder.getContext().getSharedPreferences("configsp", 0).getInt("widget_search_engine", 0)  
				: ContextHolder.getContext().getSharedPreferences("configsp", 0).getInt("widget_search_engine", 2);
	}

	public static void setWidgetSearchEngine(int i) {
		ContextHolder.getContext().getSharedPreferences("configsp", 0).edit().putInt("widget_search_engine", i).commit();
	}

	/**
	 * Assigned only inside getInstance and shared by every static and instance accessor.
	 */
	private static SharedPreferences prefs;
	private static LauncherSettings instance;


	private int navigationVersion = 1;
	private int navigationIconVersion = 0;
	private int recommendVersion = 0;

	/**
	 * Public and mutable, so writing it directly bypasses setDefaultSceneThemeId and is not
	 * persisted.
	 */
	public String defaultSceneThemeId = "0";
	
	private boolean themeShopBubble = false;

	private int widgetListVersion = 0;

	private boolean toastSearcher = false;
	
	public static boolean isKeyEnabled(String key) {
		// Only the one key that equals LauncherActions.settingSettingWhitespot, ignoring case, is
		// looked up, with a default of true. Any other key, including null, yields false without
		// reading prefs.
		return LauncherActions.settingSettingWhitespot.equalsIgnoreCase(key) ? LauncherSettings.prefs.getBoolean(key, true) : false;
	}
	
	public static void disableKey(String key) {
		// Writes false for any key given, but isKeyEnabled reports the value for only the one key
		// it recognises.
		LauncherSettings.prefs.edit().putBoolean(key, false).commit();
	}

	public final void setNavigationVersion(int version) {
		this.navigationVersion = version;
		// The key depends on the current locale, so a version written under one locale is not read
		// by the constructor after a switch to the other.
		prefs.edit().putInt(getNavigationVersionKey(), version).commit();
	}

	public final void markNavigationIconVersionUpdated() {
		this.navigationIconVersion = 1;
		prefs.edit().putInt("current_navigation_icon_version", 1).commit();
	}

	public final void setRecommendVersion(int version) {
		this.recommendVersion = version;
		prefs.edit().putInt("current_recommend_version", version).commit();
	}

	public static String getVersionKeysString() {
		// Builds a dash-joined list of version-like keys: keys starting with "3." from
		// SettingsStore's preferences, then keys starting with "3.", "5." or "6." from these. For
		// keys "3.1" and "6.2" the result is "3.1-6.2", in whatever order the key sets iterate.
		StringBuffer hashIds = new StringBuffer();
		SettingsStore.getInstance();

		Set<String> hashIdKeys = SettingsStore.getPrefs().getAll().keySet();
		for (String k : hashIdKeys) {
			if (k.startsWith("3.")) {
				hashIds.append(k + "-");
			}
		}
		
		hashIdKeys = LauncherSettings.getPrefs().getAll().keySet();
		for (String k : hashIdKeys) {
			if (k.startsWith("3.") || k.startsWith("5.") || k.startsWith("6.")) {
				hashIds.append(k + "-");
			}
		}
		// Removes the trailing dash left by the last append. The step is skipped when nothing
		// matched, so an empty buffer yields "".
		if(hashIds.length() > 0) {
			return hashIds.substring(0, hashIds.length() - 1);
		}
		return hashIds.toString();
	}

	public static ArrayList getSortedHashIds() {
		ArrayList allHashDatas = new ArrayList();
		// Collects keys of the form "#<number>", so "#6300" gives 6300. Keys whose remainder is
		// not an integer, such as "#abc", are logged and skipped.
		Set<String> hashIdKeys = LauncherSettings.prefs.getAll().keySet();
		for (String k : hashIdKeys) {
			if (k.startsWith("#")) {
				String v = k.substring(k.indexOf("#") + 1);
				try {
					allHashDatas.add(new Integer(v));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
		// Sorts in ascending numeric order; the list is empty when no key matched.
		Collections.sort(allHashDatas);
		return allHashDatas;
	}

	public static int getCumulativeCrashNums() {
		return prefs.getInt("cumulative_crash_nums", 0);
	}

	public static void setCumulativeCrashNums(int nums) {
		prefs.edit().putInt("cumulative_crash_nums", nums).commit();
	}

    public static long getLastCrashTime() {
        return prefs.getLong("last_crash_time", 0l);
    }

    public static void setLastCrashTime(long time) {
        prefs.edit().putLong("last_crash_time", time).commit();
    }

	public static long getLastDetectUpgradeTime() {
		return prefs.getLong("last_detect_upgrade_time", 0l);
	}

	public static void setLastDetectUpgradeTime(long time) {
		prefs.edit().putLong("last_detect_upgrade_time", time).commit();
	}

	public static boolean shouldShowBatteryFullTips() {
        return prefs.getBoolean("is_battery_full_tips", true);
	}

    public static void disableBatteryFullTips() {
        prefs.edit().putBoolean("is_battery_full_tips", false).commit();
    }


    public final String getDefaultSceneThemeId() {
		return defaultSceneThemeId;
	}

	public final void setDefaultSceneThemeId(String defaultSceneThemeId) {
		this.defaultSceneThemeId = defaultSceneThemeId;
		prefs.edit().putString("default_scene_theme_id", defaultSceneThemeId).commit();
	}

	public static String getNotAlertUpdateVersion() {
		return prefs.getString("not_alert_update_version", "");
	}

	public static void setNotAlertUpdateVersion(String alertVersion) {
		prefs.edit().putString("not_alert_update_version", alertVersion).commit();
	}

	public static boolean shouldShowSetDefaultLauncher() {
		// Defaults to true while the key is unset, until setShowSetDefaultLauncher(false) is
		// stored; isDefaultLauncherTipEnabled returns this same value.
		return prefs.getBoolean("not_show_set_default_launcher", true);
	}
	public static void setShowSetDefaultLauncher(boolean flag) {
		prefs.edit().putBoolean("not_show_set_default_launcher", flag).commit();
	}


	public static boolean isOneKeyWallpaperHintShown() {
		return prefs.getBoolean("one_key_change_wallpaper_hint", false);
	}
	public static void markOneKeyWallpaperHintShown() {
		prefs.edit().putBoolean("one_key_change_wallpaper_hint", true).commit();
	}

	
	public static boolean isOneKeyWallpaperHintNotWifiShown() {
		return prefs.getBoolean("one_key_change_wallpaper_hint_not_wifi", false);
	}
	
	public static void markOneKeyWallpaperHintNotWifiShown() {
		prefs.edit().putBoolean("one_key_change_wallpaper_hint_not_wifi", true).commit();
	}
	
	public static void setKeyIdOfLastDefaultIcon(long id) {
		prefs.edit().putLong("key_id_of_last_default_icon", id).commit();
	}

	private static String getNavigationVersionKey() {
		// Chooses between two keys by locale, so each locale keeps its own navigation version.
		return ContextHolder.isChineseLocale() ?
				"current_navigation_version" : "current_navigation_version_en";
	}

	public static int getDockRecommAppVersion() {
		return prefs.getInt("key_dock_recomm_app_version", 0);
	}

	public static void setDockRecommAppVersion(int dockRecommAppVersion) {
		prefs.edit().putInt("key_dock_recomm_app_version",dockRecommAppVersion).commit();
	}
	
	public static void setLauncherRecommendFolderClicked(boolean modeIsClickValue) {
		prefs.edit().putBoolean("launcher_recommend_app_folder_click",modeIsClickValue).commit();
	}
	public static boolean isLauncherRecommendFolderClicked() {
		return prefs.getBoolean("launcher_recommend_app_folder_click",false);
	}
	
	public static void setLauncherRecommendAppPage(int page) {
		prefs.edit().putInt("launcher_recommend_app_page",page).commit();
	}
	
	public static int getLauncherRecommendAppPage() {
		return prefs.getInt("launcher_recommend_app_page", 1);
	}
	
	public static void setThemeRecommendAppPage(int page) {
		prefs.edit().putInt("theme_recommend_app_page",page).commit();
	}
	public static int getThemeRecommendAppPage() {
		return prefs.getInt("theme_recommend_app_page", 1);
	}
	
	public static void setRecommendFolderName(String folderName) {
		// Null or empty names are ignored, which leaves any earlier stored name in place.
		if (folderName != null && !"".equals(folderName)) {
			prefs.edit().putString("recommend_folder_name", folderName).commit();
		}
	}
	
	public static String getRecommendFolderName() {
		return prefs.getString("recommend_folder_name", "");
	}
	

	public final boolean isToastSearcherShown(){
		return toastSearcher;
	}

	public final boolean markToastSearcherShown(){
		// The cached field becomes true even if commit fails, and the commit result is what this
		// method returns.
		this.toastSearcher = true;
		return LauncherSettings.prefs.edit().putBoolean("toast_searcher", toastSearcher).commit();
	}
	
	public static int getPushNotifyId() {
		// Returns -1 when no id has been stored; the popup and icon ids below use the same
		// default.
		return LauncherSettings.prefs.getInt("key_push_notify_id", -1);
	}
	
	public static void setPushNotifyId(int id) {
		LauncherSettings.prefs.edit().putInt("key_push_notify_id", id).commit();
	}
	
	public static int getPushPopupId() {
		return LauncherSettings.prefs.getInt("key_push_popup_id", -1);
	}
	
	public static void setPushPopupId(int id) {
		LauncherSettings.prefs.edit().putInt("key_push_popup_id", id).commit();
	}
	
	public static int getPushNotifyIconId() {
		return LauncherSettings.prefs.getInt("key_push_notify_icon_id", -1);
	}
	
	public static void setPushNotifyIconId(int id) {
		LauncherSettings.prefs.edit().putInt("key_push_notify_icon_id", id).commit();
	}
	
	public static int getPushInterval() {
		// Defaults to 14400 (3600 times 4) when no interval has been stored.
		return LauncherSettings.prefs.getInt("key_push_interval", 3600 * 4);
	}
	
	public static void setPushInterval(int interval) {
		LauncherSettings.prefs.edit().putInt("key_push_interval", interval).commit();
	}

	public static void markBetaVersionImeiValidated() {
		LauncherSettings.prefs.edit().putBoolean("key_beta_version_imei_validate", true).commit();
	}

    public final boolean shouldShowThemeShopBubble() {
        return themeShopBubble;
    }

    public final void hideThemeShopBubble() {
        // Updates both the cached flag that the getter returns and the stored key, so the change
        // takes effect without rereading prefs.
        this.themeShopBubble = false;
        prefs.edit().putBoolean("key_theme_shop_v6_bubble", false).commit();
    }

	public static boolean shouldShowHomeMenuGuide() {
		return prefs.getBoolean("key_need_show_home_menu_guide", false);
	}
	public static void setNeedShowHomeMenuGuide(boolean needShow) {
		prefs.edit().putBoolean("key_need_show_home_menu_guide", needShow).commit();
	}
	public static boolean hasShownHomeMenuSetDefGuide() {
		return prefs.getBoolean("key_has_show_home_menu_set_def_guide", false);
	}
	public static void markHomeMenuSetDefGuideShown() {
		prefs.edit().putBoolean("key_has_show_home_menu_set_def_guide", true).commit();
	}

    public static void markMiuiNotificationMessageServer() {
        prefs.edit().putBoolean("miui_notification_message_server", true).commit();
    }


	public static void setPreWallpaperPath(final String wpPath) {
		// Null is stored as "", so after any call the getter returns a string; it returns null
		// only if the key was never written.
		prefs.edit().putString("key_pre_wallpaper_path", wpPath == null ? "" : wpPath).commit();
	}
	public static String getPreWallpaperPath() {
		return prefs.getString("key_pre_wallpaper_path", null);
	}

	public static void setCurWallpaperPath(final String wpPath) {
		prefs.edit().putString("key_cur_wallpaper_path", wpPath == null ? "" : wpPath).commit();
	}
	public static String getCurWallpaperPath() {
		return prefs.getString("key_cur_wallpaper_path", null);
	}

	public static void markWallpaperFloatTipShown() {
		prefs.edit().putBoolean("key_wallpaper_float_has_shown_up_tip", true).commit();
	}
	public static boolean hasWallpaperFloatTipShown() {
		return prefs.getBoolean("key_wallpaper_float_has_shown_up_tip", false);
	}

	/*
	 * 是否启动Daemon标识
	 */
	public static boolean shouldStartDaemon(){
		return prefs.getBoolean("key_start_dameon", true);
	}

	public static void setStartDaemon(boolean start){
		prefs.edit().putBoolean("key_start_dameon", start).commit();
	}

	public static void markPromptUseLiveWallpaper() {
		prefs.edit().putBoolean("key_prompt_use_91live_wallpaper", true).commit();
	}


	// --------------- 资源升级版本号 ----------------
	public static int getPluginUpgradeVersion() {
		return prefs.getInt("key_plugin_upgrade_version_6300", 1);
	}

	public static void setPluginUpgradeVersion(int ver) {
		prefs.edit().putInt("key_plugin_upgrade_version_6300", ver).commit();
	}

	public static boolean isJumpLauncher() {
		return LauncherSettings.prefs.getBoolean("key_jump_91launcher", false);
	}

	public static void setJumpLauncher(boolean flag) {
		LauncherSettings.prefs.edit().putBoolean("key_jump_91launcher", flag).commit();
	}

	public static void markBaiduAssistPresentOverdue() {
		prefs.edit().putBoolean("key_id_baidu_assist_present_overdue", true).commit();
	}


	// Screens.

	/** The main (default) screen of the workspace. */
	public static int getMainScreenIndex() {
		// Delegates to CellLayoutPrefs; getCurrentScreen and getSelectedIndex return this same
		// default screen.
		return com.nd.hilauncherdev.launcher.config.prefs.CellLayoutPrefs.getDefaultScreen();
	}

	public static void setMainScreenIndex(int screen) {
		com.nd.hilauncherdev.launcher.config.prefs.CellLayoutPrefs.setDefaultScreen(screen);
	}

	public static int getCurrentScreen() {
		return com.nd.hilauncherdev.launcher.config.prefs.CellLayoutPrefs.getDefaultScreen();
	}

	public static int getSelectedIndex() {
		return com.nd.hilauncherdev.launcher.config.prefs.CellLayoutPrefs.getDefaultScreen();
	}

	/** The screen new items go to: the main screen, else the given one. */
	public static int getPreferredScreen(int fallback) {
		// Reads the stored "preferred_screen" value; the argument is returned only when that key
		// is absent.
		return prefs.getInt("preferred_screen", fallback);
	}

	public static int getSearchEngine() {
		return getWidgetSearchEngine();
	}

	// Versions.

	public static long getFirstUseTime() {
		// When the key is unset, this returns the current time without storing it, so repeated
		// calls give different values until a first-use time is written to "configsp".
		return ContextHolder.getContext().getSharedPreferences("configsp", 0).getLong("first_use_time", System.currentTimeMillis());
	}

	/** The version codes the launcher ran as, as text ("#code" keys). */
	public static String getInstalledVersions() {
		// Converts whatever getHashKeyNumbers returns to text with String.valueOf.
		return String.valueOf(com.nd.hilauncherdev.kitset.store.LauncherPrefs.getHashKeyNumbers());
	}

	/** Version code the launcher ran as before this one, -1 when unknown. */
	public static int getLastLauncherVersion() {
		// The default of -1 keeps an unknown previous version apart from any real version code.
		return prefs.getInt("last_launcher_version", -1);
	}

	public static int getLastVersionCode() {
		return getLastLauncherVersion();
	}

	public static long getLastUpgradeCheckTime() {
		return prefs.getLong("last_upgrade_check_time", 0);
	}

	/** The launcher's own screens use their dark look (off unless set). */
	public boolean isDarkTheme() {
		return prefs.getBoolean("dark_theme", false);
	}

	// Guides and tips.

	public static boolean isLauncherGuideEnabled() {
		return prefs.getBoolean("launcher_guide_enabled", true);
	}

	public static boolean isDefaultLauncherTipEnabled() {
		return shouldShowSetDefaultLauncher();
	}

	public static boolean isNoNetworkTipIgnored() {
		return prefs.getBoolean("no_network_tip_ignored", false);
	}

	public static void setNoNetworkTipIgnored() {
		prefs.edit().putBoolean("no_network_tip_ignored", true).commit();
	}

	/**
	 * Writes the same key as markPromptUseLiveWallpaper, so either call sets the same flag.
	 */
	public static void markPromptUse91LiveWallpaper() {
		prefs.edit().putBoolean("key_prompt_use_91live_wallpaper", true).commit();
	}

	/** The "new" mark of an entry until the user opened it. */
	public static boolean hasNewMark(String key) {
		// Keys are prefixed with "new_mark_", so key "x" maps to "new_mark_x"; an absent key reads
		// as false.
		return prefs.getBoolean("new_mark_" + key, false);
	}

	public static void clearNewMark(String key) {
		// Removes the key instead of writing false, so hasNewMark then falls back to its false
		// default.
		prefs.edit().remove("new_mark_" + key).commit();
	}

	/** The wallpaper widget was placed once already. */
	public static boolean isWidgetFlagSet() {
		return prefs.getBoolean("wallpaper_widget_flag", false);
	}

	public static void setWidgetFlag() {
		prefs.edit().putBoolean("wallpaper_widget_flag", true).commit();
	}

	// Wallpaper and scenes.

	/** The theme that was applied before a scene replaced it. */
	public static String getThemeIdBeforeScene() {
		// Returns null when no theme was saved before a scene.
		return prefs.getString("theme_id_before_scene", null);
	}

	public static void setThemeIdBeforeScene(String id) {
		prefs.edit().putString("theme_id_before_scene", id).commit();
	}
}
