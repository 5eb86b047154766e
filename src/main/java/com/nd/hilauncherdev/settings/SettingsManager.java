/*
 * Singleton that holds the launcher's settings in one SharedPreferences. Static methods read and
 * write keys on it directly, while the instance caches a few values in fields, loaded at
 * construction and kept in step by its setters, which write the field and then commit.
 * getInstance2 fetches the preferences before building the instance, because both the constructor
 * and the static accessors read prefs. The constructor registers a PreferenceChangeDispatcher,
 * which sends each change to the PreferenceChangeCallback stored for that key through
 * registerListener. Several methods are other names for SettingsPreference accessors.
 */
package com.nd.hilauncherdev.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.kitset.util.ChannelUtil;
import com.nd.hilauncherdev.kitset.util.NetworkUtils;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.launcher.preferences.SettingsPreference;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.theme.ThemeManager;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

public final class SettingsManager extends SettingsPreference {
	/**
	 * Kept in a static field because SharedPreferences holds its change listeners only weakly;
	 * without this reference the dispatcher could be garbage-collected and callbacks would stop.
	 */
	private static SharedPreferences.OnSharedPreferenceChangeListener prefsListener;
	/**
	 * Set only in getInstance2, so static accessors that run before getInstance or getInstance2
	 * find null here and throw NullPointerException.
	 */
	private static SharedPreferences prefs;

	private static SettingsManager instance = null;
	/**
	 * Synchronized so that two threads cannot build two instances; prefs is loaded first because
	 * the constructor reads it.
	 */
	public synchronized static SettingsManager getInstance2(){
	    if (prefs == null) {
            prefs = SettingsPreference.getPreferences();
        }
	    
		if(instance == null){
			instance = new SettingsManager();
		}
		return instance;
	}

	private boolean rollingCycle2 = false;
	private String filterEffect;
	private int    particleEffect;
	private String particleThemeId;
	private int drawerShowHide;
	private String browserHomeUrl;
	private int safecenterVersion;
	private String maskId;
	private String maskName;
	private boolean personalTopMenu;

	private int drawerPageIndex = 0;
	private int drawerPageCount = 0;
	private boolean showMyPhone = true;
	
	/**
	 * Takes its context from LauncherContextHolder, so that holder must be set before the first
	 * getInstance call.
	 */
	private SettingsManager(){
		this(LauncherContextHolder.getContext());
	}

	private SettingsManager(Context context){
		super(context);

		rollingCycle2 = prefs.getBoolean("settings_drawer_rolling_cycle", LauncherHelper.isDefaultEnabled());
		// These settings are stored as strings and parsed here; a stored value that is not an
		// integer makes Integer.parseInt throw NumberFormatException, and the instance is then not
		// built.
		drawerShowHide = Integer.parseInt(prefs.getString("settings_drawer_showhide", "1"));
		particleEffect = Integer.parseInt(prefs.getString("settings_particle_effect", "0"));
		particleThemeId = prefs.getString("settings_particle_effect_theme_id", "0");
		filterEffect = prefs.getString("settings_filter_effect", "no_filter");
        // drawerSlideEffect is inherited from SettingsPreference; its default is "0" below API
        // level 14 and "2" from level 14 on.
        if(Build.VERSION.SDK_INT < 14)
        {
            drawerSlideEffect = Integer.parseInt(prefs.getString("settings_drawer_slide_effect", "0"));
        }
        else
        {
            drawerSlideEffect = Integer.parseInt(prefs.getString("settings_drawer_slide_effect", "2"));
        }

		safecenterVersion = prefs.getInt("safecenter_version", 0);
		// When no mask is stored, the current theme id from ThemeManager becomes the default mask
		// id.
		maskId = prefs.getString("current_mask_id", ThemeManager.getInstance(context).getCurrentThemeId());
		maskName = prefs.getString("current_mask_name", context.getString(R.string.settings_default_mask_name));
		personalTopMenu = prefs.getBoolean("settings_personal_top_menu", false);
		browserHomeUrl = prefs.getString("settings_advanced_browser_default_home_url", "http://m.baidu.com/s?from=YOUR_PARTNER_ID");
		showMyPhone = prefs.getBoolean("settings_is_show_myphone", true);

		//registerListener
		this.prefsListener = new PreferenceChangeDispatcher(this);
		// From here on, every committed change to prefs reaches the dispatcher, which passes it to
		// the callback registered for that key.
		prefs.registerOnSharedPreferenceChangeListener(prefsListener);
	}

	/**
	 * The manager itself, so that its own members are reached through getInstance() as well.
	 */
	public static SettingsManager getInstance() {
		return getInstance2();
	}

	public static SharedPreferences getPrefs2() {
		return prefs;
	}
	
	// 个人中心 --手势操作
	public static int getPersonalGestureUp(){
		// "nil" marks a key that was never written: the default 4 is then stored and returned, so
		// later calls find "4" and parse it. A stored "2" returns 2.
		String up = prefs.getString("settings_personal_gesture_up", "nil");
		if("nil".equals(up)){
			up = "4";
			setPersonalGestureUp(4);
		}
		return Integer.parseInt(up);
	}
	/**
	 * Rebuilds the app from the stored name and intent URI. It returns null when no intent is
	 * stored or the URI does not parse; a stored title with no intent never yields an app.
	 */
	public static SerializableAppInfo getPersonalGestureUpApp() {
		ShortcutInfo shortcutInfo = new ShortcutInfo();
		SerializableAppInfo appInfo = null;
		shortcutInfo.title = prefs.getString("setting_personal_gesture_up_application_name", "");
		String intent = prefs.getString("setting_personal_gesture_up_application_intent","");
		if (!intent.equals("")) {
			try {
				shortcutInfo.intent = Intent.parseUri(intent, 0);
				appInfo = new SerializableAppInfo(shortcutInfo);
			} catch (URISyntaxException e) {}
		}
		return appInfo;
	}
	/**
	 * Same pattern as getPersonalGestureUp, for the down gesture: an unset key gets 4 written and
	 * returned.
	 */
	public static int getPersonalGestureDown(){
		String down = prefs.getString("settings_personal_gesture_down", "nil");
		if("nil".equals(down)){
			down = "4";
			setPersonalGestureDown(4);
		}
		return Integer.parseInt(down);
	}
	/**
	 * Returns null unless the stored intent string is non-empty and parses with Intent.parseUri.
	 */
	public static SerializableAppInfo getPersonalGestureDownApp() {
		ShortcutInfo shortcutInfo = new ShortcutInfo();
		SerializableAppInfo appInfo = null;
		shortcutInfo.title = prefs.getString("setting_personal_gesture_down_application_name", "");
		String intent = prefs.getString("setting_personal_gesture_down_application_intent","");
		if (!intent.equals("")) {
			try {
				shortcutInfo.intent = Intent.parseUri(intent, 0);
				appInfo = new SerializableAppInfo(shortcutInfo);
			} catch (URISyntaxException e) {}
		}
		return appInfo;
	}
	/**
	 * Same pattern for the double-down gesture: the first read of an unset key stores and returns
	 * 4.
	 */
	public static int getPersonalDoubleGestureDown(){
		String downDown = prefs.getString("settings_personal_double_gesture_down", "nil");
		if("nil".equals(downDown)){
			downDown = "4";
			setPersonalDoubleGestureDown(4);
		}
		return Integer.parseInt(downDown);
	}
	/**
	 * Like the other gesture-app readers, this returns null for an empty or unparsable stored
	 * intent.
	 */
	public static SerializableAppInfo getPersonalDoubleGestureDownApp() {
		ShortcutInfo shortcutInfo = new ShortcutInfo();
		String intent = "";
		shortcutInfo.title = prefs.getString("setting_personal_double_gesture_down_application_name", "");
		 intent = prefs.getString("setting_personal_double_gesture_down_application_intent","");
		if (!intent.equals("")) {
			try {
				shortcutInfo.intent = Intent.parseUri(intent, 0);
				return new SerializableAppInfo(shortcutInfo);
			} catch (URISyntaxException e) {
			}
		}
		return null;
	}

	// 联系地址中心 --设置
	public static boolean isCommunicateLocation(){
		return prefs.getBoolean("settings_communicate_location", false);
	}
	public static void disableCommunicateLocation(){
		prefs.edit().putBoolean("settings_communicate_location", false).commit();
	}

	// dockBar title 显示主题 --设置
	public static boolean isDockbarTextFollowTheme(){
		return prefs.getBoolean("settings_dockbar_text_show_follow_theme", true);
	}
	
	public static boolean isUpgradeFolder(){
		return prefs.getBoolean("settings_upgrade_folder", true);
	}

	/**
	 * A null appInfo stores empty strings for both keys, which getPersonalGestureUpApp then reads
	 * back as null; both keys are written in one commit.
	 */
	public static void setPersonalGestureUpApp(SerializableAppInfo appInfo) {
		String intent = "";
		String name = "";// 快捷方式名称
		if (null != appInfo) {
			intent = appInfo.intent.toUri(0);// 获取快捷方式的intent
			name = appInfo.title.toString();
		}
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("setting_personal_gesture_up_application_intent",intent);
		editor.putString("setting_personal_gesture_up_application_name",name);
		editor.commit();
	}

	/**
	 * Maps each preference key to one PreferenceChangeCallback; registering the same key again
	 * replaces the earlier callback.
	 */
	static Map listeners = new HashMap();
	public static void registerListener(String prefKey, PreferenceChangeCallback listener) {
		listeners.put(prefKey, listener);
	}

	/**
	 * The default is true below API level 14 and false from level 14 on; a stored value takes
	 * precedence over either.
	 */
	public static boolean isScreenIconTitleBackground() {
		boolean defaultValue = true;
	    if(Build.VERSION.SDK_INT >= 14)
	    {
	        defaultValue = false;
	    }
	    
		return prefs.getBoolean("settings_screen_icon_title_background", defaultValue);
	}

	public static String getBrowserDefaultHome(){
		return prefs.getString("settings_advanced_browser_default_home", "settings_advanced_browser_default_home_baidu");
	}

	/**
	 * On the first call the key is missing, so a default is computed and committed. It is true
	 * only when the app channel is null, ChannelUtil.isChannel(0) is false and
	 * LauncherHelper.isDefaultEnabled() is false. After that the key exists, so the true passed to
	 * getBoolean is only a fallback.
	 */
	public static boolean isNotificationBarControl(){
		if(!prefs.contains("settings_advanced_notification_bar_control")){
			String appChannel = NetworkUtils.getAppChannel();
			boolean defValue = false;
			if((appChannel == null) && !ChannelUtil.isChannel(0) && !LauncherHelper.isDefaultEnabled()){
				defValue = true;
			}
			prefs.edit().putBoolean("settings_advanced_notification_bar_control", defValue).commit();
		}
		return prefs.getBoolean("settings_advanced_notification_bar_control", true);
	}
	public static String getUpgradeFolderInfo(){
		return prefs.getString("settings_upgrade_folder_info", "");
	}
	public static int getIndicatorLightStyle(){
		return prefs.getInt("settings_indicator_light_style", 2);
	}
	public static int getIndicatorLightDisplay(){
		return prefs.getInt("settings_indicator_light_display", 0);
	}

	public static boolean isShortcutIconIntercept(){
		return prefs.getBoolean("settings_advanced_shortcut_icon_intercept", true);
	}

	/**
	 * A null appInfo clears both down-gesture app keys to empty strings; otherwise the intent URI
	 * and the title are stored together in one commit.
	 */
	public static void setPersonalGestureDownApp(SerializableAppInfo appInfo) 
	{
		String intent = "";
		String shortcutTitle = "";// 快捷方式名称
		if (null != appInfo) {
			intent = appInfo.intent.toUri(0);// 获取快捷方式的intent
			shortcutTitle = appInfo.title.toString();
		}
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("setting_personal_gesture_down_application_intent",intent);
		editor.putString("setting_personal_gesture_down_application_name",shortcutTitle);
		editor.commit();
	}
	/**
	 * Same storage rule for the double-down gesture app: empty strings for null, otherwise the
	 * intent URI and title in one commit.
	 */
	public static void setPersonalDoubleGestureDownApp(SerializableAppInfo appInfo){
		String intent = "";
		String shortcutTitle = "";
		if (null != appInfo) {
			intent = appInfo.intent.toUri(0);
			shortcutTitle = appInfo.title.toString();
		}
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("setting_personal_double_gesture_down_application_intent",intent);
		editor.putString("setting_personal_double_gesture_down_application_name",shortcutTitle);
		editor.commit();
	}
	public static void setBrowserDefaultHome(String url){
		prefs.edit().putString("settings_advanced_browser_default_home", url).commit();
	}
	public static void setUpgradeFolderInfo(String info){
		prefs.edit().putString("settings_upgrade_folder_info", info).commit();
	}
	/**
	 * Stored as a string to match the getString read and parseInt in getPersonalGestureUp.
	 */
	public static void setPersonalGestureUp(int gesture){
		prefs.edit().putString("settings_personal_gesture_up", String.valueOf(gesture)).commit();
	}
	public static void setPersonalGestureDown(int gesture){
		prefs.edit().putString("settings_personal_gesture_down", String.valueOf(gesture)).commit();
	}
	public static void setDockbarTextFollowTheme(boolean bool){
		prefs.edit().putBoolean("settings_dockbar_text_show_follow_theme", bool).commit();
	}
	public static void setPersonalDoubleGestureDown(int gesture){
		prefs.edit().putString("settings_personal_double_gesture_down", String.valueOf(gesture)).commit();
	}
	public static void setUpgradeFolder(boolean boo){
		prefs.edit().putBoolean("settings_upgrade_folder", boo).commit();
	}
	public static void setCommunicatePhone(boolean boo){
		prefs.edit().putBoolean("settings_communicate_phone", boo).commit();
	}
	public static void setIndicatorLightStyle(int style){
		prefs.edit().putInt("settings_indicator_light_style", style).commit();
	}
	public static void setCommunicateMms(boolean boo){
		prefs.edit().putBoolean("settings_communicate_mms", boo).commit();
	}
	
	// Other names the launcher uses for the settings above, and the few settings only it reads and
	// writes.

	/** Grid presets by index: 0 is 4x4, 1 is 4x5, 2 is 5x5 (columns x rows). */
	public static void applyScreenLayout(Context context, int index) {
		// An index outside 0 to 2 throws ArrayIndexOutOfBoundsException, but only after
		// setScreenCountXY has already stored it. For example, index 1 stores 1 and then the pair
		// {4, 5}.
		int[][] counts = { { 4, 4 }, { 4, 5 }, { 5, 5 } };
		setScreenCountXY(index);
		setScreenCount(counts[index]);
	}

	/** Stores the defaults that the first reads of the gesture and status bar settings decide. */
	public final void initDefaults() {
		getPersonalGestureUp();
		getPersonalGestureDown();
		getPersonalDoubleGestureDown();
		isNotificationBarControl();
	}

	/** Reads the cached settings again, so that changes written elsewhere are seen. */
	public final void applyStartupSettings() {
		rollingCycle2 = prefs.getBoolean("settings_drawer_rolling_cycle", rollingCycle2);
		drawerShowHide = Integer.parseInt(prefs.getString("settings_drawer_showhide", String.valueOf(drawerShowHide)));
		particleEffect = Integer.parseInt(prefs.getString("settings_particle_effect", String.valueOf(particleEffect)));
		particleThemeId = prefs.getString("settings_particle_effect_theme_id", particleThemeId);
		filterEffect = prefs.getString("settings_filter_effect", filterEffect);
		showMyPhone = prefs.getBoolean("settings_is_show_myphone", showMyPhone);
	}

	public static SharedPreferences getPreferences() {
		return SettingsPreference.getPreferences();
	}

	public static int getAnimationType() {
		return getScreenEffects();
	}

	/**
	 * Returns the cached drawer show/hide value.
	 */
	public final int getDockbarShowMode() {
		return getDrawerShowHide();
	}

	public final boolean isDrawerCycleScroll() {
		return isDrawerRollingCycle();
	}

	public static boolean isDrawerTabsLocked() {
		return isDrawerTabsLock();
	}

	public static boolean isNavigationViewEnabled() {
		return isScreenNavigationView();
	}

	/**
	 * This method and isStatusBarShown both read the same SettingsPreference status bar switch.
	 */
	public static boolean isNotificationBarVisible() {
		return isStatusBarSwitch();
	}

	public static boolean isStatusBarShown() {
		return isStatusBarSwitch();
	}

	public static void setStatusBarShown(boolean shown) {
		setStatusBarSwitch(shown);
	}

	public static void setScreenIconTitleBackground(Context context, boolean background) {
		setIconTitleBackground(context, background);
	}

	/** The font (file path) the app names are drawn with. */
	public static void setSharedPreferencesValue(String fontPath) {
		setFontStyle(fontPath);
	}

	public static boolean isBuiltInSearchEnabled() {
		return prefs.getBoolean("settings_builtin_search", true);
	}

	/** Whether the launcher's own features run at all (main switch) and in full (sub switch). */
	public final boolean isMainSwitchOn() {
		return prefs.getBoolean("settings_main_switch", true);
	}

	public final boolean isSubSwitchOn() {
		return prefs.getBoolean("settings_sub_switch", true);
	}

	public final boolean isThemeEnabled() {
		return prefs.getBoolean("settings_theme_enabled", true);
	}

	public final boolean isThemeCheckRequired() {
		return prefs.getBoolean("settings_theme_check", false);
	}

	public final String getFilterEffect() {
		return filterEffect;
	}
	
	public final String getMaskId() {
		return maskId;
	}

	public final String getParticleThemeId() {
		return particleThemeId;
	}
	
	public final int getParticleEffect() {
		return particleEffect;
	}
	
	public final int getDrawerShowHide() {
		return drawerShowHide;
	}
	
	/**
	 * A mask id of "0" ignores the given name and stores the default mask name from resources
	 * instead; id and name are cached and committed together. A null maskId throws
	 * NullPointerException.
	 */
	public final void setMask(String maskId, String maskName) {
		this.maskId = maskId;
		if (!maskId.equals("0")) {
			this.maskName = maskName;
		} else {
			this.maskName = LauncherContextHolder.getContext().getString(R.string.settings_default_mask_name);
		}

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("current_mask_id", this.maskId);
		editor.putString("current_mask_name", this.maskName);
		editor.commit();
	}
	
	public final boolean isDrawerRollingCycle() {
		return rollingCycle2;
	}
	
	public final String getBrowserHomeUrl() {
		return browserHomeUrl;
	}
	
	/**
	 * Clears the cached flag and the stored key together, so isShowMyPhone and any instance built
	 * later agree.
	 */
	public final void disableShowMyPhone() {
		this.showMyPhone = false;
		prefs.edit().putBoolean("settings_is_show_myphone", false).commit();
	}
	
	public final boolean isShowMyPhone() {
		return this.showMyPhone;
	}

	/**
	 * Each instance setter updates its cached field and then commits the same key, and that commit
	 * can also reach a callback registered for the key.
	 */
	public final void setFilterEffect(String effect) {
		this.filterEffect = effect;
		prefs.edit().putString("settings_filter_effect", effect).commit();
	}
	
	public final void setParticleThemeId(String effect) {
		this.particleThemeId = effect;
		prefs.edit().putString("settings_particle_effect_theme_id", effect).commit();
	}
	
	public final void setBrowserHomeUrl(String url) {
		this.browserHomeUrl = url;
		prefs.edit().putString("settings_advanced_browser_default_home_url", url).commit();
	}
	
	/**
	 * Stored as a string because the constructor reads this key with getString and parseInt; an
	 * int stored here would make that getString call throw ClassCastException.
	 */
	public final void setParticleEffect(int effect) {
		this.particleEffect = effect;
		prefs.edit().putString("settings_particle_effect", String.valueOf(effect)).commit();
	}

	public final void setDrawerRollingCycle(boolean v) {
		this.rollingCycle2 = v;
		prefs.edit().putBoolean("settings_drawer_rolling_cycle", v).commit();
	}

	/**
	 * Also stored as a string, to match the parseInt read in the constructor and in
	 * applyStartupSettings.
	 */
	public final void setDrawerShowHide(int show) {
		this.drawerShowHide = show;
		prefs.edit().putString("settings_drawer_showhide", String.valueOf(show)).commit();
	}
}
