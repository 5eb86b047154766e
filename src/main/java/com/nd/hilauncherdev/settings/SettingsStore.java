/*
 * Gives static and cached access to the launcher's personal settings, all kept in one
 * SharedPreferences object taken from SettingsPreference. getInstance2 must run first: it fetches
 * that object into prefs and builds the single store, whose constructor loads several values into
 * fields and registers one change listener. Getters that read prefs do so on each call with a
 * default, and setters commit at once. Instance getters return a cached field that only the
 * constructor and a matching setter change. Gesture actions and chosen gesture apps are stored as
 * strings and parsed back on read.
 */
package com.nd.hilauncherdev.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.ChannelUtil;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.launcher.LauncherFeatures;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.config.prefs.CellLayoutPrefs;
import com.nd.hilauncherdev.launcher.preferences.SettingsPreference;
import com.nd.hilauncherdev.theme.manager.ThemeManager2;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置参数管理
 */
public final class SettingsStore extends SettingsPreference {

    /**
     * Kept in a static field because SharedPreferences holds registered listeners only weakly;
     * without this reference the listener could be garbage collected and stop passing on changes.
     */
    private static SharedPreferences.OnSharedPreferenceChangeListener prefsListener;

    /**
     * Set by the first getInstance2 call. Until then every accessor here that reads or edits prefs
     * throws NullPointerException, so getInstance2 must run before them.
     */
    private static SharedPreferences prefs;
    /**
     * Raw map from preference key to one SettingsChangeListener, filled by registerListener and
     * read by SettingsPrefsChangeListener; a second registration for a key replaces the first.
     */
    static Map listeners = new HashMap();

    /**
     * The single store, created lazily by getInstance2 while holding the class lock.
     */
    private static SettingsStore instance2;

    /**
     * Cached copy loaded in the constructor; isDrawerRollingCycle returns it and only
     * setDrawerRollingCycle changes it, so writes to that key made elsewhere are not seen here.
     */
    private boolean drawerRollingCycle = false;

    private int drawerShowHide;

    private String filterEffect;

    private String maskId;
    private String maskName;
    private int safecenterVersion;
    private String defaultHomeUrl;
    private int particleEffect;
    private String particleEffectThemeId;
    private int reservedIntA = 0;
    private int reservedIntB = 0;

    private boolean showMyPhone = true;

    private boolean personalTopMenu;


    /**
     * Returns 2 until a style is stored; LayoutItemClickListener stores the picked row position
     * here.
     */
    public static int getIndicatorLightStyle() {
        return prefs.getInt("settings_indicator_light_style", 2);
    }

    public static void setIndicatorLightStyle(int style) {
        // Uses commit(), as the setters in this class that edit prefs do, so the write is finished
        // when the call returns.
        prefs.edit().putInt("settings_indicator_light_style", style).commit();
    }

    public static int getIndicatorLightDisplay() {
        return prefs.getInt("settings_indicator_light_display", 0);
    }

    public static boolean isShortcutIconIntercept() {
        return prefs.getBoolean("settings_advanced_shortcut_icon_intercept", true);
    }

    /**
     * 更新信息
     */
    public static String getUpgradeFolderInfo() {
        return prefs.getString("settings_upgrade_folder_info", "");
    }

    public static void setUpgradeFolderInfo(String value) {
        prefs.edit().putString("settings_upgrade_folder_info", value).commit();
    }

    /**
     * On the first call the key is absent, so a default is computed and committed. It is false
     * when vendor info exists, channel 0 matches or AppContextHolder.isDefaultOn is true, and true
     * otherwise. From then on the stored value is read back.
     */
    public static boolean isNotificationBarControl() {

        if (!prefs.contains("settings_advanced_notification_bar_control")) {
            boolean status = true;

            if (DeviceUtils.getVendorInfo() != null
                    || ChannelUtil.isChannel(0) || AppContextHolder.isDefaultOn()) {
                status = false;
            }

            prefs.edit().putBoolean("settings_advanced_notification_bar_control", status).commit();
        }

        return prefs.getBoolean("settings_advanced_notification_bar_control", true);
    }

    public static void setBrowserDefaultHome(String url) {
        prefs.edit().putString("settings_advanced_browser_default_home", url).commit();
    }

    public static String getBrowserDefaultHome() {
        return prefs.getString("settings_advanced_browser_default_home", "settings_advanced_browser_default_home_baidu");
    }

    /**
     * Writes both the cached field and the preference; getBrowserDefaultHomeUrl returns only the
     * field, which the constructor loads.
     */
    public final void setBrowserDefaultHomeUrl(String value) {
        this.defaultHomeUrl = value;
        prefs.edit().putString("settings_advanced_browser_default_home_url", value).commit();
    }

    public final String getBrowserDefaultHomeUrl() {
        return this.defaultHomeUrl;
    }

    public static void setCommunicateMms(boolean communicateMms) {
        prefs.edit().putBoolean("settings_communicate_mms", communicateMms).commit();
    }

    public static void setCommunicatePhone(boolean phoneSupport) {
        prefs.edit().putBoolean("settings_communicate_phone", phoneSupport).commit();
    }

    /**
     * Private: the only way in is getInstance2, which sets prefs before building the store.
     */
    private SettingsStore() {
        this(LauncherConfig.getContext());
    }

    /**
     * Reads prefs straight away, so prefs must already be set. Integer.parseInt on the stored
     * strings throws NumberFormatException if a non-numeric value was saved under those keys.
     */
    private SettingsStore(Context context) {

        super(context);
        this.drawerRollingCycle = prefs.getBoolean("settings_drawer_rolling_cycle", AppContextHolder.isDefaultOn());

        this.drawerShowHide = Integer.parseInt(prefs.getString("settings_drawer_showhide", "1"));
        this.particleEffect = Integer.parseInt(prefs.getString("settings_particle_effect", "0"));
        this.particleEffectThemeId = prefs.getString("settings_particle_effect_theme_id", "0");
        this.filterEffect = prefs.getString("settings_filter_effect", "no_filter");

        //抽屉滑动模式
        if (Build.VERSION.SDK_INT < 14) {
            drawerSlideEffect = Integer.parseInt(prefs.getString("settings_drawer_slide_effect", "0"));
        } else {
            drawerSlideEffect = Integer.parseInt(prefs.getString("settings_drawer_slide_effect", "2"));
        }

        this.safecenterVersion = prefs.getInt("safecenter_version", 0);
        // ThemeManager2.init runs before getDefaultMaskId supplies the fallback mask id.
        ThemeManager2.init(context);
        this.maskId = prefs.getString("current_mask_id", ThemeManager2.getDefaultMaskId());
        this.maskName = prefs.getString("current_mask_name", context.getString(R.string.widget_default_mask_name));
        this.personalTopMenu = prefs.getBoolean("settings_personal_top_menu", false);
        this.defaultHomeUrl = prefs.getString("settings_advanced_browser_default_home_url",
                "http://m.baidu.com/s?from=1000925y");
        this.showMyPhone = prefs.getBoolean("settings_is_show_myphone", true);

        //统一处理preference变化的监听
        prefsListener = new SettingsPrefsChangeListener(this);
        // Registered once per store; since getInstance2 builds one store, one listener serves
        // every key.
        prefs.registerOnSharedPreferenceChangeListener(prefsListener);
    }

    /**
     * SettingsPreference.getInstance is called before getPreferences, and prefs is set before new
     * SettingsStore because the constructor reads it. Being synchronized, concurrent first calls
     * still create a single store.
     */
    public static synchronized SettingsStore getInstance2() {
        if (prefs == null) {
            SettingsPreference.getInstance();
            prefs = SettingsPreference.getPreferences();
        }
        if (instance2 == null)
            instance2 = new SettingsStore();
        return instance2;
    }

    public static SharedPreferences getPrefs() {
        return prefs;
    }

    /**
     * The store itself, so that its own members are reached through getInstance() as well.
     */
    public static SettingsStore getInstance() {
        return getInstance2();
    }

    public static void setLockType(int type) {
        prefs.edit().putInt("settings_personal_lock_type", type).commit();
    }

    // Other names the launcher's views use for the settings above, and the few settings only they
    // read and write.

    public static int getColumnCount() {
        return getScreenCountX();
    }

    public static int getRowCount() {
        return getScreenCountY();
    }

    public static int getLayoutStyle() {
        return getScreenCountXY();
    }

    public static int getPageCount() {
        // Reads the page count from CellLayoutPrefs, not from this store's preferences.
        return CellLayoutPrefs.getScreenCount();
    }

    public static int getDrawerGridSize() {
        return getDrawerCountXY();
    }

    public static int getEffectId() {
        return getScreenEffects();
    }

    public static int getFolderState() {
        return getFolderStyle();
    }

    public static int getIconSize() {
        return getAppIconSizeType();
    }

    public static int getTextColor() {
        return getAppFontColor();
    }

    public static int getFontColor() {
        return getAppFontColor();
    }

    public static int getIconTextColor() {
        return getAppFontColor();
    }

    public static int getTextSize() {
        return getAppNameSize();
    }

    public static int getFontSize() {
        return getAppNameSize();
    }

    public static int getIconTextSize() {
        return getAppNameSize();
    }

    public static boolean isStatusBarShown() {
        return isStatusBarSwitch();
    }

    public static void setStatusBarShown(boolean shown) {
        setStatusBarSwitch(shown);
    }

    public static boolean isShowTextBackground() {
        return isIconTitleBackground();
    }

    public static boolean isTextBackgroundEnabled() {
        return isIconTitleBackground();
    }

    public static boolean isDefaultBackground() {
        return !isDrawerBgTransparent();
    }

    /** Content under a translucent status bar keeps space for it at the top. */
    public static boolean isTopPaddingEnabled() {
        return isTranslucentStatusBar();
    }

    public static boolean needsExtraTopMargin() {
        return isTranslucentStatusBar();
    }

    public static boolean isExtraSpaceReserved() {
        return isTranslucentStatusBar();
    }

    public static boolean isParticleEffect() {
        // Reads the string preference directly rather than the cached particleEffect field. Any
        // stored value other than "0", such as "3", counts as on, and an unset key counts as off.
        return !"0".equals(prefs.getString("settings_particle_effect", "0"));
    }

    /** Set while the launcher starts; the launcher clears it on resume. */
    public static boolean isLauncherBooting() {
        return prefs.getBoolean("settings_communicate_boot_time", false);
    }

    public static boolean isTabletIconsEnabled() {
        return prefs.getBoolean("settings_tablet_icons", false);
    }

    public static boolean getSpecialMode() {
        return isTabletIconsEnabled();
    }

    public static String getDeskSettingsInfo() {
        // Example: a 4 by 5 grid with effect 0, drawer 1, folder 0 and icon 2 gives
        // "grid=4x5,effect=0,drawer=1,folder=0,icon=2".
        return "grid=" + getScreenCountX() + "x" + getScreenCountY() + ",effect=" + getScreenEffects()
                + ",drawer=" + getDrawerCountXY() + ",folder=" + getFolderStyle() + ",icon=" + getAppIconSizeType();
    }

    public static int[] getSavedGridSize() {
        // Saved as "x,y", and when absent the current getScreenCount value is returned. "5,4"
        // parses to {5, 4}; a value without a comma or with non-numbers throws.
        String saved = prefs.getString("settings_saved_grid_size", null);
        if (saved == null) {
            return getScreenCount();
        }
        String[] xy = saved.split(",");
        return new int[] { Integer.parseInt(xy[0]), Integer.parseInt(xy[1]) };
    }

    public static void setSavedGridSize(int[] size) {
        // size needs at least two entries; {4, 5} is written as "4,5", the form getSavedGridSize
        // splits.
        prefs.edit().putString("settings_saved_grid_size", size[0] + "," + size[1]).commit();
    }

    public static int getSavedScreenCount() {
        return prefs.getInt("settings_saved_screen_count", 0);
    }

    public static void setSavedScreenCount(int count) {
        prefs.edit().putInt("settings_saved_screen_count", count).commit();
    }

    public static int getIconStyle() {
        return prefs.getInt("settings_icon_style", 0);
    }

    public static void setIconStyle(int style) {
        prefs.edit().putInt("settings_icon_style", style).commit();
    }

    public static boolean isIconStyleEnabled() {
        return prefs.getBoolean("settings_icon_style_enabled", false);
    }

    public static boolean isOffscreenEnabled() {
        return prefs.getBoolean("settings_offscreen", false);
    }

    public static void setOffscreenEnabled(boolean enabled) {
        prefs.edit().putBoolean("settings_offscreen", enabled).commit();
    }

    public static boolean isSkiaTransitionEnabled() {
        return prefs.getBoolean("settings_skia_transition", false);
    }

    public static void setSkiaTransitionEnabled(Context context, boolean enabled) {
        prefs.edit().putBoolean("settings_skia_transition", enabled).commit();
    }

    public static boolean isBuiltInSearchEnabled() {
        return prefs.getBoolean("settings_builtin_search", true);
    }

    public static boolean isPanelAlwaysOpen() {
        return prefs.getBoolean("settings_drawer_panel_always_open", false);
    }

    public static void setDrawerInitialized(boolean initialized) {
        prefs.edit().putBoolean("settings_drawer_initialized", initialized).commit();
    }

    public static int getSortMode() {
        return prefs.getInt("settings_drawer_sort_mode", 0);
    }

    public static int getFolderEncryptMode() {
        return prefs.getInt("settings_folder_encrypt_mode", 0);
    }

    public static int getRecommendMode() {
        return prefs.getInt("settings_recommend_mode", 0);
    }

    public static boolean isEffectEnabled() {
        return prefs.getBoolean("settings_icon_effect", true);
    }

    public static boolean isIconCoverEnabled() {
        return prefs.getBoolean("settings_icon_cover", true);
    }

    public static boolean isThemeCustomized() {
        return prefs.getBoolean("settings_theme_customized", false);
    }

    public static boolean isToggleEnabled() {
        return prefs.getBoolean("settings_folder_toggle", false);
    }

    public static boolean isWallpaperLocked() {
        return prefs.getBoolean("settings_wallpaper_locked", false);
    }

    /** The folder style picked in the style list of a folder's shortcut menu: its position is the style. */
    public static void setSelectedIndex(Context context, int index) {
        setFolderStyle(context, index);
    }

    /**
     * 注册监听函数,提供参数便于个性化设置时回调
     *
     * @param key      关注的key
     * @param listener 回调方法
     */
    public static void registerListener(String key, SettingsChangeListener listener) {
        // Replaces any listener already stored for key; SettingsPrefsChangeListener calls it
        // whenever that key changes.
        listeners.put(key, listener);
    }

    /**
     * Updates the cached field and the preference together; getFilterEffect returns only the
     * field.
     */
    public final void setFilterEffect(String effect) {
        this.filterEffect = effect;
        prefs.edit().putString("settings_filter_effect", effect).commit();
    }

    public final String getFilterEffect() {
        return this.filterEffect;
    }

    /**
     * A maskId of "0" stores the default mask name from resources and ignores maskName, and a null
     * maskId throws NullPointerException. Both keys go out in one commit.
     */
    public final void setCurrentMask(String maskId, String maskName) {
        this.maskId = maskId;
        if (!maskId.equals("0")) {
            this.maskName = maskName;
        } else {
            this.maskName = LauncherConfig.getContext().getString(R.string.widget_default_mask_name);
        }
        String key = "current_mask_id";
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, this.maskId);
        editor.putString("current_mask_name", this.maskName);
        editor.commit();
    }

    public final String getMaskId() {
        return this.maskId;
    }

    public final String getParticleEffectThemeId() {
        return this.particleEffectThemeId;
    }

    public final void setParticleEffectThemeId(String id) {
        this.particleEffectThemeId = id;
        prefs.edit().putString("settings_particle_effect_theme_id", id).commit();
    }

//    控制手势的Key为"settings_personal_gesture_up"


//    控制双击手势的Key为：settings_personal_double_gesture_down

    public static int getGestureUpAction() {
        // Stored as a string with "nil" marking a key not yet set. On the first read action 4 is
        // committed and returned, so later reads find "4" in prefs.
        String result = prefs.getString("settings_personal_gesture_up", "nil");

        if ("nil".equals(result)) {
            setGestureUpAction(4);
            result = "4";
        }
        return Integer.parseInt(result);
    }

    public static void setGestureUpAction(int action) {
        prefs.edit().putString("settings_personal_gesture_up", String.valueOf(action)).commit();
    }


    /**
     * Rebuilds the chosen app from the saved name and intent URI. An empty URI, as written by
     * setGestureUpApp(null), returns null, and so does a URI that Intent.parseUri rejects.
     */
    public static SerializableAppInfo getGestureUpApp() {
        ShortcutInfo shortcutInfo = new ShortcutInfo();
        shortcutInfo.title = prefs.getString("setting_personal_gesture_up_application_name", "");
        String intentUri = prefs.getString("setting_personal_gesture_up_application_intent", "");
        SerializableAppInfo appInfo;
        if (!intentUri.equals("")) {
            SerializableAppInfo noApp = null;
            try {
                shortcutInfo.intent = Intent.parseUri(intentUri, 0);
                appInfo = new SerializableAppInfo(shortcutInfo);
                return appInfo;
            } catch (URISyntaxException e) {
            }
            return noApp;
        }

        return null;
    }

    /**
     * A null app clears both keys to empty strings; otherwise app.intent and app.title must be
     * non-null. The intent is saved with toUri(0), the form getGestureUpApp parses back.
     */
    public static void setGestureUpApp(SerializableAppInfo app) {
        String intentUri = "";
        String appName = "";
        if (app != null) {
            intentUri = app.intent.toUri(0);
            appName = app.title.toString();
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("setting_personal_gesture_up_application_intent", intentUri);
        editor.putString("setting_personal_gesture_up_application_name", appName);
        editor.commit();
    }


    /**
     * Same "nil" handling as the up gesture, also with default 4.
     */
    public static int getGestureDownAction() {
        String result = prefs.getString("settings_personal_gesture_down", "nil");

        if ("nil".equals(result)) {
            setGestureDownAction(4);
            result = "4";
        }

        return Integer.parseInt(result);
    }

    public static void setGestureDownAction(int action) {
        prefs.edit().putString("settings_personal_gesture_down", String.valueOf(action)).commit();
    }

    /**
     * Mirrors setGestureUpApp, using the down gesture's two keys.
     */
    public static void setGestureDownApp(SerializableAppInfo app) {
        String intentUri = "";
        String appName = "";
        if (app != null) {
            intentUri = app.intent.toUri(0);
            appName = app.title.toString();
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("setting_personal_gesture_down_application_intent", intentUri);
        editor.putString("setting_personal_gesture_down_application_name", appName);
        editor.commit();
    }

    /**
     * Mirrors getGestureUpApp: null for an empty or unparsable intent URI.
     */
    public static SerializableAppInfo getGestureDownApp() {
        ShortcutInfo shortcutInfo = new ShortcutInfo();
        shortcutInfo.title = prefs.getString("setting_personal_gesture_down_application_name", "");
        String intentUri = prefs.getString("setting_personal_gesture_down_application_intent", "");
        SerializableAppInfo appInfo;
        if (!intentUri.equals("")) {
            SerializableAppInfo noApp = null;
            try {
                shortcutInfo.intent = Intent.parseUri(intentUri, 0);
                appInfo = new SerializableAppInfo(shortcutInfo);
                return appInfo;
            } catch (URISyntaxException e) {
            }
            return noApp;
        }

        return null;
    }

    /**
     * Written as a string, the form getDoubleGestureDownAction parses.
     */
    public static void setDoubleGestureDownAction(int value) {
        prefs.edit().putString("settings_personal_double_gesture_down", String.valueOf(value)).commit();
    }

    /**
     * When unset, the default is 0 if LauncherFeatures.isEnabled(1) is on and 4 otherwise. That
     * default is committed, so it stays fixed even if the feature changes later.
     */
    public static int getDoubleGestureDownAction() {
        String dftValue = prefs.getString("settings_personal_double_gesture_down", "nil");
        if ("nil".equals(dftValue)) {
            if (LauncherFeatures.isEnabled(1)) {
                setDoubleGestureDownAction(0);
                dftValue = "0";
            } else {
                setDoubleGestureDownAction(4);
                dftValue = "4";
            }
        }
        return Integer.parseInt(dftValue);
    }

    public static SerializableAppInfo getDoubleGestureDownApp() {
        ShortcutInfo shortcutInfo = new ShortcutInfo();
        shortcutInfo.title = prefs.getString("setting_personal_double_gesture_down_application_name", "");
        String intentUri = prefs.getString("setting_personal_double_gesture_down_application_intent", "");
        SerializableAppInfo appInfo;
        if (!intentUri.equals("")) {
            SerializableAppInfo noApp = null;
            try {
                shortcutInfo.intent = Intent.parseUri(intentUri, 0);
                appInfo = new SerializableAppInfo(shortcutInfo);
                return appInfo;
            } catch (URISyntaxException e) {
            }
            return noApp;
        }

        return null;
    }

    public static void setDoubleGestureDownApp(SerializableAppInfo app) {
        String intentUri = "";
        String appName = "";
        if (app != null) {
            intentUri = app.intent.toUri(0);
            appName = app.title.toString();
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("setting_personal_double_gesture_down_application_intent", intentUri);
        editor.putString("setting_personal_double_gesture_down_application_name", appName);
        editor.commit();
    }


    public static boolean isCommunicateLocation() {
        return prefs.getBoolean("settings_communicate_location", false);
    }

    public static void disableCommunicateLocation() {
        prefs.edit().putBoolean("settings_communicate_location", false).commit();
    }

    //桌面屏名显示跟随主题
    public static boolean isDockbarTextFollowTheme() {
        return prefs.getBoolean("settings_dockbar_text_show_follow_theme", true);
    }

    public static void setDockbarTextFollowTheme(boolean isFollowTheme) {
        prefs.edit().putBoolean("settings_dockbar_text_show_follow_theme", isFollowTheme).commit();
    }

    public static boolean isUpgradeFolder() {
        return prefs.getBoolean("settings_upgrade_folder", true);
    }

    public static void setUpgradeFolder(boolean isUpgradeFolder) {
        prefs.edit().putBoolean("settings_upgrade_folder", isUpgradeFolder).commit();
    }

    public final int getParticleEffect() {
        return this.particleEffect;
    }

    public final void setParticleEffect(int particleEffect) {
        this.particleEffect = particleEffect;
        String resultAfterChange = String.valueOf(particleEffect);
        // Stored as a string because the constructor and isParticleEffect read it with getString;
        // for example, 2 is written as "2".
        prefs.edit().putString("settings_particle_effect", resultAfterChange).commit();
    }

    public final int getDrawerShowHide() {
        return this.drawerShowHide;
    }

    public final void setDrawerShowHide(int drawerShowHide) {
        this.drawerShowHide = drawerShowHide;
        // Written as a string because the constructor reads this key with getString and parseInt;
        // an int stored here would make that getString throw ClassCastException.
        prefs.edit().putString("settings_drawer_showhide", String.valueOf(drawerShowHide)).commit();
    }

    public final boolean isDrawerRollingCycle() {
        return this.drawerRollingCycle;
    }

    public final void setDrawerRollingCycle(boolean cycle) {
        this.drawerRollingCycle = cycle;
        prefs.edit().putBoolean("settings_drawer_rolling_cycle", cycle).commit();
    }

    /**
     * Cached in the constructor with default true; no method here changes it after that.
     */
    public final boolean isShowMyPhone() {
        return this.showMyPhone;
    }


    public static boolean isScreenIconTitleBackground() {
        // The default is false from API 14 on and true below it; a stored value wins either way.
        if (Build.VERSION.SDK_INT >= 14/* Build.VERSION_CODES.ICE_CREAM_SANDWICH */) {
            return prefs.getBoolean("settings_screen_icon_title_background", false);
        } else {
            return prefs.getBoolean("settings_screen_icon_title_background", true);
        }
    }

}
