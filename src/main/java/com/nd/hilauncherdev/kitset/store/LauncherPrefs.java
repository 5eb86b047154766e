/*
 * Holds launcher-wide settings as a lazily created singleton over a SharedPreferences object from
 * CellLayoutPrefs.openPreferences(). getInstance must run first: it stores that object in the
 * static prefs field that most static accessors read, then builds the instance, whose constructor
 * copies a few values into fields. Those cached fields and their setters keep memory and storage
 * in step. The static getters and setters read storage on each call and write with commit(). The
 * search-engine pair uses a separate file, "configsp", through LauncherHelper's context. Two
 * helpers scan every key: version-prefixed keys are joined into a summary, and "#" keys are parsed
 * into a sorted version list.
 */
package com.nd.hilauncherdev.kitset.store;

import android.content.SharedPreferences;

import com.nd.hilauncherdev.app.SettingKeys;
import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.launcher.config.prefs.CellLayoutPrefs;
import com.nd.hilauncherdev.settings.SettingsManager;

import java.util.ArrayList;
import java.util.Collections;

/**
 * DESC: 全局配置, 维护全局的设置参数
 */
public final class LauncherPrefs extends CellLayoutPrefs {

    /**
     * Null until getInstance runs, so static accessors that use it throw NullPointerException if
     * called before then.
     */
    private static SharedPreferences prefs;

    /**
     * Created once, under the class lock, in getInstance.
     */
    private static LauncherPrefs instance;

    /**
     * 导航图表当前版本
     */
    private int navigationVersion = 1;

    /**
     * 导航图标当前版本
     */
    private int navigationIconVersion = 0;

    /**
     * 本地推荐应用当前版本
     */
    private int recommendVersion = 0;

    /**
     * 默认情景模式id
     */
    public String defaultSceneThemeId = "0";

    /**
     * 主题商店气泡引导标志
     */
    private boolean themeShopBubble = false;

    /**
     * 是否开启了X光机功能标记
     */
    private boolean toastSearcher;

    /**
     * The constructor replaces these initial values with stored ones or the same defaults. The
     * exception is themeShopBubble, which starts false here but reads true when its key is absent.
     */
    private int widgetListVersion = 1;

    /**
     * 全局配置，初始化
     */
    protected LauncherPrefs() {
        // The key depends on LauncherHelper.isChinese() at construction time. setNavigationVersion
        // picks its key again on each call, so both must get the same answer to hit the same
        // counter.
        navigationVersion = prefs.getInt(getNavigationVersionKey(), 1);
        navigationIconVersion = prefs.getInt("current_navigation_icon_version", 0);
        recommendVersion = prefs.getInt("current_recommend_version", 0);
        widgetListVersion = prefs.getInt("widget_list_version", 1);
        defaultSceneThemeId = prefs.getString("default_scene_theme_id", "0");
        toastSearcher = prefs.getBoolean("toast_searcher", false);
        themeShopBubble = prefs.getBoolean("key_theme_shop_v6_bubble", true);

    }

    /**
     * <p>
     * [DESC]:定时推送通知栏消息iconId
     * </p>
     */
    public static int getPushNotifyIconId() {
        // -1 when no icon id has been stored, as with the other push ids below.
        return prefs.getInt("key_push_notify_icon_id", -1);
    }

    /**
     * <p>
     * [DESC]:定时推送周期
     * </p>
     */
    public static int getPushInterval() {
        // Defaults to 4 * 60 * 60 = 14400 when no interval has been stored.
        return prefs.getInt("key_push_interval", 4 * 60 * 60);
    }
    
   
   

    /**
     * 标记beta版本imei
     */
    public static void markBetaVersionImeiValidated() {
        prefs.edit().putBoolean("key_beta_version_imei_validate", true).commit();
    }

    /**
     * 判断是否需要显示主屏菜单使用引导
     */
    public static boolean isNeedShowHomeMenuGuide() {
        // Defaults to false until setNeedShowHomeMenuGuide(true) is called.
        return prefs.getBoolean("key_need_show_home_menu_guide", false);
    }

    /**
     * 是否显示了第一次使用设置为默认桌面的气泡提示
     */
    public static boolean hasShownHomeMenuSetDefaultGuide() {
        return prefs.getBoolean("key_has_show_home_menu_set_def_guide", false);
    }

    /**
     * 标记第一次显示了设置为默认桌面的气泡提示
     */
    public static void markHomeMenuSetDefaultGuideShown() {
        prefs.edit().putBoolean("key_has_show_home_menu_set_def_guide", true).commit();
    }
    
    /**
     * 标记需要调用miui 通知消息服务
     */
    public static void markMiuiNotificationMessageServer() {
    	prefs.edit().putBoolean("miui_notification_message_server", true).commit();
    }

    /**
     * 获取前一天桌面壁纸路径
     *
     * @return String
     */
    public static String getPreWallpaperPath() {
        return prefs.getString("key_pre_wallpaper_path", null);
    }

    /**
     * 获取最新的桌面壁纸路径
     *
     * @return String
     */
    public static String getCurWallpaperPath() {
        return prefs.getString("key_cur_wallpaper_path", null);
    }

    /**
     * 标记壁纸浮层提示
     */
    public static void markWallpaperFloatTipShown() {
        prefs.edit().putBoolean("key_wallpaper_float_has_shown_up_tip", true).commit();
    }

    /**
     * 是否显示壁纸浮层提示
     */
    public static boolean hasWallpaperFloatShownUpTip() {
        return prefs.getBoolean("key_wallpaper_float_has_shown_up_tip", false);
    }

    public static boolean isStartDaemon() {
        // Defaults to true. The key keeps this spelling because setStartDaemon writes the same
        // string.
        return prefs.getBoolean("key_start_dameon", true);
    }

    /**
     * <p>[DESC]:是否提示用户使用91桌面自带动态壁纸</p>
     */
    public static boolean isPromptUse91LiveWallpaper() {
        return prefs.getBoolean("key_prompt_use_91live_wallpaper", false);
    }

    /**
     * 6.3.0 做插件升级计数用
     */
    public static int getPluginUpgradeVersion6300() {
        // Defaults to 1 until setPluginUpgradeVersion6300 stores a value.
        return prefs.getInt("key_plugin_upgrade_version_6300", 1);
    }

    /**
     * 是否跳转到91桌面
     */
    public static boolean isJump91Launcher() {
        return prefs.getBoolean("key_jump_91launcher", false);
    }

    public static void markBaiduAssistPresentGet() {
        prefs.edit().putBoolean("key_id_baidu_assist_present_get", true).commit();
    }

    /**
     * Synchronized so two first callers cannot create two instances. prefs is assigned before the
     * constructor runs because the constructor reads it.
     */
    public static synchronized LauncherPrefs getInstance() {
        if (prefs == null)
            prefs = CellLayoutPrefs.openPreferences();
        if (instance == null)
            instance = new LauncherPrefs();
        return instance;
    }

    /**
     * 搜索引擎
     */
    public static void setWidgetSearchEngine(int engine) {
        // Writes to the separate file "configsp" in private mode (0), not to prefs, so it does not
        // depend on getInstance.
        LauncherHelper.getContext().getSharedPreferences("configsp", 0).edit()
                .putInt("widget_search_engine", engine).commit();
    }

    /**
     * 上次发生 crash 的时间
     *
     * @param value crash 时间
     */
    public static void setLastCrashTime(long value) {
        prefs.edit().putLong("last_crash_time", value).commit();
    }

    /**
     * 是否不显示设置为默认桌面
     *
     * @param value true不显示，false显示
     */
    public static void setNotShowSetDefaultLauncher(boolean value) {
        prefs.edit().putBoolean("not_show_set_default_launcher", value).commit();
    }

    /**
     * 获取启动flag，默认false
     */
    public static boolean isFlagEnabled(String flagKey) {
        // Only settingWhitespotAction (compared ignoring case) is looked up, and it defaults to true.
        // Any other key returns false without reading storage.
        if (SettingKeys.settingWhitespotAction.equalsIgnoreCase(flagKey)) {
            return prefs.getBoolean(flagKey, true);
        } else {
            return false;
        }
    }

    //------------------- helper -------------------

    /**
     * 导航（典型应用）图表的版本Key，根据国内国外区分版本号
     */
    private static String getNavigationVersionKey() {
        // Chinese and other locales keep separate navigation counters; after a locale switch the
        // other key is read, with its own default of 1.
        if (LauncherHelper.isChinese()) {
            return "current_navigation_version";
        } else {
            return "current_navigation_version_en";
        }
    }

    /**
     * 获取参数sp对象
     */
    public static SharedPreferences getPreferences() {
        return prefs;
    }

    /**
     * 上次升级检测时间
     */
    public static void setLastDetectUpgradeTime(long value) {
        prefs.edit().putLong("last_detect_upgrade_time", value).commit();
    }

    /**
     * 将参数重置为false
     */
    public static void resetFlag(final String flagKey) {
        // Stores false under any key. For settingWhitespotAction this makes isFlagEnabled return
        // false instead of its default of true.
        prefs.edit().putBoolean(flagKey, false).commit();
    }

    /**
     * 启动页的图标文件夹时否被点击
     *
     * @param value true，已点击，false，未点击
     */
    public static void setLauncherRecommendAppFolderClick(boolean value) {
        prefs.edit().putBoolean("launcher_recommend_app_folder_click", value).commit();
    }

    /**
     * 获取搜索引擎类型,默认 0 或 2
     *
     * @return 搜索引擎
     */
    public static int getSearchEngine() {
        // The default engine is 0 for Chinese and 2 otherwise; a stored value wins in both cases.
        return LauncherHelper.isChinese() ? LauncherHelper.getContext()
                .getSharedPreferences("configsp", 0)
                .getInt("widget_search_engine", 0) :
                LauncherHelper.getContext().getSharedPreferences("configsp", 0).getInt("widget_search_engine", 2);
    }

    /**
     * 上次设置的icon的id
     *
     * @param id icon id
     */
    public static void setIdOfLastDefaultIcon(long id) {
        prefs.edit().putLong("key_id_of_last_default_icon", id).commit();
    }

    /**
     * <p>[DESC]:设置是否需要显示主屏菜单使用引导</p>
     */
    public static void setNeedShowHomeMenuGuide(boolean need) {
        prefs.edit().putBoolean("key_need_show_home_menu_guide", need).commit();
    }

    /**
     * 累计crash数
     */
    public static void setCumulativeCrashNums(int value) {
        prefs.edit().putInt("cumulative_crash_nums", value).commit();
    }

    /**
     * 不提示此升级
     */
    public static void setNotAlertUpdateVersion(String value) {
        prefs.edit().putString("not_alert_update_version", value).commit();
    }

    public static void setStartDaemon(boolean enableDaemon) {
        prefs.edit().putBoolean("key_start_dameon", enableDaemon).commit();
    }

    /**
     * 获取带版本号的key
     */
    public static String getVersionKeysSummary() {
        // Joins matching keys with "-": keys starting with "3." from SettingsManager's
        // preferences, and keys starting with "3.", "5." or "6." from prefs. For example, keys
        // "3.9" and "6.2" give "3.9-6.2". The order follows the maps' key sets, which are not
        // sorted.
        StringBuffer buffer = new StringBuffer();
        SettingsManager.getInstance();
        for (String key : SettingsManager.getPreferences().getAll().keySet()) {
            if (key.startsWith("3.")) {
                buffer.append(key + "-");
            }
        }
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith("3.") || key.startsWith("5.") || key.startsWith("6.")) {
                buffer.append(key + "-");
            }
        }

        // Cuts the "-" that the loops append after every key; with no match the buffer is empty
        // and "" is returned.
        return buffer.length() > 0 ? buffer.substring(0, buffer.length() - 1) : buffer.toString();

    }

    public static void setDockRecommAppVersion(int version) {
        prefs.edit().putInt("key_dock_recomm_app_version", version).commit();
    }

    /**
     * 本地存储推荐应用预装到一个文件夹下的文件夹名
     */
    public static void setRecommendFolderName(String recommendFolderName) {
        // Null or empty names are ignored, so the name stored earlier stays.
        if (recommendFolderName != null && !"".equals(recommendFolderName)) {
            prefs.edit().putString("recommend_folder_name", recommendFolderName).commit();
        }
    }

    /**
     * <p>[DESC]:设置提示使用91桌面自带动态壁纸</p>
     */
    public static void setPromptUse91LiveWallpaper(boolean promptUse91LiveWallpaper) {
        prefs.edit().putBoolean("key_prompt_use_91live_wallpaper", promptUse91LiveWallpaper)
                .commit();
    }

    public static ArrayList getHashKeyNumbers() {
        // A raw list of Integer; getVersionHistory adds the element type with an unchecked cast.
        ArrayList numbers = new ArrayList();
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith("#")) {
                // startsWith("#") makes indexOf return 0, so this keeps everything after the first
                // character. "#5300" gives 5300, while "#abc" or a bare "#" throw
                // NumberFormatException, which is printed and the key skipped.
                String current = key.substring(key.indexOf("#") + 1);
                try {
                    numbers.add(new Integer(current));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        // Sorted in ascending numeric order. Keys such as "#05" and "#5" both give 5, so the list
        // can hold duplicates.
        Collections.sort(numbers);
        return numbers;
    }

    /**
     * 设置启动页的图标文件当前页面
     *
     * @param page 页数
     */
    public static void setLauncherRecommendAppPage(int page) {
        prefs.edit().putInt("launcher_recommend_app_page", page).commit();
    }

    /**
     * 设置前一天桌面壁纸路径
     */
    public static void setPreWallpaperPath(String  path){
        // Null is stored as "", so after setPreWallpaperPath(null) the getter returns "" rather
        // than its null default.
        prefs.edit().putString("key_pre_wallpaper_path",path==null?"":path).commit();
    }
    public static void setJump91Launcher(boolean is91) {
        prefs.edit().putBoolean("key_jump_91launcher", is91).commit();
    }
    
    /**
     * 获取累计crashNums
     */
    public static int getCumulativeCrashNums() {
        int default_value = 0;
        return prefs.getInt("cumulative_crash_nums", default_value);
    }

    /**
     * 首页主题推荐当前页面
     *
     * @param page 当前页
     */
    public static void setThemeRecommendAppPage(int page) {
        prefs.edit().putInt("theme_recommend_app_page", page).commit();
    }

    /**
     * 设置最新的桌面壁纸路径
     */
    public static void setCurWallpaperPath(String  path){
        // Follows the same null-to-"" rule as setPreWallpaperPath.
        prefs.edit().putString("key_cur_wallpaper_path",path==null?"":path).commit();
    }
    /**
     * 上次发生 crash 的时间
     *
     * @return crash 的时间
     */
    public static long getLastCrashTime() {
        return prefs.getLong("last_crash_time", 0);
    }
    
    /**
    * 定时推送消息通知栏固定ID 
    */
   public static void setPushNotifyId(int notifyId) {
       prefs.edit().putInt("key_push_notify_id", notifyId).commit();
   }
   
    public static long getLastDetectUpgradeTime() {
        return prefs.getLong("last_detect_upgrade_time", 0);
    }
    /**
     * <p>
     * [DESC]:设置定时推送弹窗消息总ID
     * </p>
     */
    public static void setPushPopupId(int popupId) {
        prefs.edit().putInt("key_push_popup_id", popupId).commit();
    }
    
    public static void setPushNotifyIconId(int iconId){
        prefs.edit().putInt("key_push_notify_icon_id", iconId).commit();
    }
    /**
     * 是否提示电池已满
     *
     * @return true,是。false，否。
     */
    public static boolean isBatteryFullTips() {
        // Defaults to true. disableBatteryFullTips stores false, and nothing here sets it back.
        return prefs.getBoolean("is_battery_full_tips", true);
    }

    public static void disableBatteryFullTips() {
        prefs.edit().putBoolean("is_battery_full_tips", false).commit();
    }
    /**
     * <p>
     * [DESC]:设置定时推送周期
     * </p>
     */
    public static void setPushInterval(int pushInterval) {
        prefs.edit().putInt("key_push_interval", pushInterval).commit();
    }
    /**
     * 不提示此升级
     */
    public static String getNotAlertUpdateVersion() {
        return prefs.getString("not_alert_update_version", "");
    }

    /**
     * <p>[DESC]:设置6.3.0版本做插件升级计数用 </p>
     */
    public static void setPluginUpgradeVersion6300(int pluginUpgradeVersion6300) {
        prefs.edit().putInt("key_plugin_upgrade_version_6300", pluginUpgradeVersion6300)
                .commit();
    }

    /**
     * 是否不显示设置为默认桌面
     *
     * @return true不显示，false显示
     */
    public static boolean isNotShowSetDefaultLauncher() {
        // Defaults to true, so the reminder stays hidden until false is stored.
        return prefs.getBoolean("not_show_set_default_launcher", true);
    }

    
    public static boolean isOneKeyChangeWallpaperHint() {
        return prefs.getBoolean("one_key_change_wallpaper_hint", false);
    }

    public static void markOneKeyChangeWallpaperHintShown() {
        prefs.edit().putBoolean("one_key_change_wallpaper_hint", true).commit();
    }

    /**
     *是否一键换壁纸网络提示过
     *
     */
    public static boolean isOneKeyChangeWallpaperHintNotWifi() {
        return prefs.getBoolean("one_key_change_wallpaper_hint_not_wifi", false);
    }

    public static void markOneKeyChangeWallpaperHintNotWifiShown() {
        prefs.edit().putBoolean("one_key_change_wallpaper_hint_not_wifi", true).commit();
    }


    //////////////////// Getter And Setter ////////////////////
    public static int getDockRecommAppVersion() {
        return prefs.getInt("key_dock_recomm_app_version", 0);// 默认为0
    }

    /**
     * 启动页的图标文件夹时否被点击
     *
     * @return true，已点击，false，未点击
     */
    public static boolean isLauncherRecommendAppFolderClick() {
        return prefs.getBoolean("launcher_recommend_app_folder_click", false);
    }

    /**
     * 获取启动页的图标文件当前页面
     *
     * @return 启动页的图标文件当前页面
     */
    public static int getLauncherRecommendAppPage() {
        // Page counters start at 1, not 0, as does the theme page below.
        return prefs.getInt("launcher_recommend_app_page", 1);
    }

    /**
     * 获取首页主题推荐当前页面
     *
     * @return 首页主题推荐当前页面
     */
    public static int getThemeRecommendAppPage() {
        return prefs.getInt("theme_recommend_app_page", 1);
    }

    /**
     * 本地存储推荐应用预装到一个文件夹下的文件夹名
     */
    public static String getRecommendFolderName() {
        return prefs.getString("recommend_folder_name", "");
    }
    /**
     * 获取定时推送通知栏唯一消息ID 
     */
    public static int getPushNotifyId() {
        return prefs.getInt("key_push_notify_id", -1);
    }
    /**
     * <p>[DESC]:获取定时推送弹窗唯一ID-PushPopupId</p>
     */
    public static int getPushPopupId() {
        return prefs.getInt("key_push_popup_id", -1);
    }

    public final boolean isThemeShopBubbleEnabled() {
        // Cached at construction from key_theme_shop_v6_bubble, default true; storage is not read
        // again.
        return themeShopBubble;
    }

    /**
     * 主题商店6.0气泡引导展示标志
     */
    public final void disableThemeShopBubble() {
        // The field and storage change together, so isThemeShopBubbleEnabled agrees with the file
        // without reading it again.
        themeShopBubble = false;
        prefs.edit().putBoolean("key_theme_shop_v6_bubble", false).commit();
    }

    public final void setNavigationVersion(int version) {
        navigationVersion = version;
        // The key is chosen by locale at this moment; see getNavigationVersionKey.
        prefs.edit().putInt(getNavigationVersionKey(), version).commit();
    }

    public final void setRecommendVersion(int version) {
        recommendVersion = version;
        prefs.edit().putInt("current_recommend_version", version).commit();
    }

    public final void setDefaultSceneThemeId(String defaultThemeId) {
        defaultSceneThemeId = defaultThemeId;
        prefs.edit().putString("default_scene_theme_id", defaultThemeId).commit();
    }

    /**
     * 设置导航图标已经更新
     */
    public final void markNavigationIconVersionUpdated() {
        // Stores 1 whatever the current value is.
        navigationIconVersion = 1;
        prefs.edit().putInt("current_navigation_icon_version", 1).commit();
    }

    public final boolean isToastSearcherEnabled() {
    	return toastSearcher;
    }

    /**
     * 设置X光机
     */
    public final boolean enableToastSearcher() {
        toastSearcher = true;
        // Returns commit()'s result; the field becomes true even when the write fails.
        return prefs.edit().putBoolean("toast_searcher", true).commit();
    }

    /** Version codes the launcher ran as on this phone ("#code" keys), oldest first. */
    public static ArrayList<Integer> getVersionHistory() {
        // The cast holds because getHashKeyNumbers adds only Integer values.
        @SuppressWarnings("unchecked")
        ArrayList<Integer> versions = getHashKeyNumbers();
        return versions;
    }

    /** Version code of the launcher running now. */
    public static int getVersionCode() {
        // Comes from DeviceUtils with LauncherHelper's context, not from prefs.
        return com.nd.hilauncherdev.kitset.util.DeviceUtils.getVersionCode(LauncherHelper.getContext());
    }

    /** Version code the user first installed, the running one when there is no history. */
    public static int getSetupVersion() {
        ArrayList<Integer> versions = getVersionHistory();
        // Takes the smallest number, since the list is sorted ascending. For example, [5300, 6100]
        // gives 5300, and an empty history gives the running version code.
        return versions.isEmpty() ? getVersionCode() : versions.get(0);
    }

    public static long getLastNormalExitTime() {
        // Defaults to 0 when never stored; like last_upgrade_check_time below, this class only
        // reads it.
        return prefs.getLong("last_normal_exit_time", 0);
    }

    public static long getLastUpgradeCheckTime() {
        return prefs.getLong("last_upgrade_check_time", 0);
    }

    /** The gift panel of the home menu was opened. */
    public static void markPresentShown() {
        prefs.edit().putBoolean("key_present_shown", true).commit();
    }

    /** The screen layout was changed for the phone's screen; the user is told once. */
    public static void setLayoutChanged(boolean changed) {
        prefs.edit().putBoolean("key_layout_changed", changed).commit();
    }

    /** The layout tip shows once after the layout changed. */
    public static boolean needLayoutTip() {
        // Returns true on the first call after key_layout_changed is true, and stores
        // key_layout_tip_shown in that same call, so the next call returns false. Nothing here
        // clears key_layout_tip_shown, so a later setLayoutChanged(true) does not bring the tip
        // back.
        boolean need = prefs.getBoolean("key_layout_changed", false) && !prefs.getBoolean("key_layout_tip_shown", false);
        if (need) {
            prefs.edit().putBoolean("key_layout_tip_shown", true).commit();
        }
        return need;
    }

    /** Whether the "set as default home" reminder shows (stored inverted, see setNotShowSetDefaultLauncher). */
    public static void setShowSetDefaultLauncher(boolean show) {
        setNotShowSetDefaultLauncher(show);
    }
}
