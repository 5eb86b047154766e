/*
 * Keeps the launcher's user settings in the private "settings" SharedPreferences file and exposes
 * them through static getters and setters. Loading the class creates the singleton, whose
 * constructor opens that file and caches most values in static fields, choosing some defaults from
 * the screen class, API level and device model. Cached getters return those fields, while the
 * others read the file on every call. Each setter updates its cached field, if it has one, and
 * commits at once. Some getters override the stored value when LauncherConfig forces the default
 * appearance, and several setters then broadcast a refresh or update EffectConfig.
 */
package com.nd.hilauncherdev.launcher.preferences;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.effect.EffectConfig;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;

/**
 * 应用程序设置管理
 * 
 */
public class SettingsPreference {

	/**
	 * Shared handle to the settings file, assigned by the constructor while the class initialises
	 * its singleton, so the static methods can use it once the class is loaded.
	 */
	private static SharedPreferences prefs;
	
	/**
	 * Like the other cached fields below, this is refreshed only by the constructor and its own
	 * setter, so writing the key through getPreferences() does not change what the getter returns
	 * until the class is constructed again.
	 */
	private static boolean screenNavigationView = true;
	
	private static boolean screenRollingCycle = false;
	// 屏数
	private static int[] screenCount;

	
	/**
	 * Stored in the file as a string and parsed, defaulting to 0 when absent.
	 */
	private static int drawerCountXY;

	private static boolean statusBarSwitch;
	private static boolean iconMaskSwitch;
	/**
	 * Protected so subclasses can set it; a direct assignment changes what isLargeIcon returns but
	 * is not written to the file.
	 */
	protected static boolean largeIconEnabled;
	private static boolean themeLargeIcon;
	private static int appFontColor;
	private static int appNameSize;
	private static int appIconSizeType;
	private static int folderStyle;
	/**
	 * Public, so code can assign it directly; that changes what getDrawerSlideEffect returns but
	 * is not saved, unlike setDrawerSlideEffect.
	 */
	public static int drawerSlideEffect;
	private static int screenEffects;

	protected static boolean iconTitleBackground;

	private static boolean wallpaperFromTheme;
	
	/**
	 * Read only in the constructor; no method in this class writes this key.
	 */
	private static boolean liveWallpaperSupport = false;

	private static boolean wallpaperScrollOnZeroView = true;

	private static boolean translucentStatusBar = true;

	// Created after the defaults above so the values read from the preferences are not overwritten
	private static SettingsPreference instance = new SettingsPreference();
	
	/**
	 * Takes its Context from LauncherConfig, which must already return a usable one when this
	 * class is first loaded.
	 */
	private SettingsPreference() {
		this(LauncherConfig.getContext());
	}
	
	public static SettingsPreference getInstance(){
		return instance;
	}
	
	/**
	 * Writes shared static fields, so constructing another instance, such as through a subclass
	 * with another Context, reloads every cached value and replaces prefs. Integer settings kept
	 * as strings go through Integer.parseInt, so a non-numeric stored value throws
	 * NumberFormatException here.
	 */
	protected SettingsPreference(Context context) {
		prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		screenNavigationView = prefs.getBoolean("settings_screen_navigation_view", true);
		screenRollingCycle = prefs.getBoolean("settings_screen_rolling_cycle", false);
		statusBarSwitch = prefs.getBoolean("settings_personal_status_bar_switch", true);
		screenCount = new int[2];
		// With no stored counts the cached screen grid defaults to 4 by 4.
		screenCount[0] = Integer.parseInt(prefs.getString("screen_count_x", "4"));
		screenCount[1] = Integer.parseInt(prefs.getString("screen_count_y", "4"));
		iconMaskSwitch = prefs.getBoolean("settings_personal_icon_mask_switch", true);
		// Medium screens default to no title background and all others to showing it; a stored
		// value always wins.
		if(ScreenUtil.isMediumScreen()){
			iconTitleBackground = prefs.getBoolean("settings_screen_icon_title_background", false);
		}else{
			iconTitleBackground = prefs.getBoolean("settings_screen_icon_title_background", true);
		}
		drawerCountXY = Integer.parseInt(prefs.getString("settings_drawer_countxy", "0"));
		drawerSlideEffect = Integer.parseInt(prefs.getString("settings_drawer_slide_effect", "0"));
		themeLargeIcon = prefs.getBoolean("is_theme_large_icon", false);
		appFontColor = prefs.getInt("settings_font_app_color", Color.WHITE);
		// The default is the text_size dimension converted to pixels for this device.
		appNameSize = prefs.getInt("settings_font_app_name_size", context.getResources().getDimensionPixelSize(R.dimen.text_size));
		// The icon size type default follows the screen class and the large-icon switch: on a
		// large screen with neither key stored the switch defaults to true, so the type defaults
		// to 2; an extra-large low-density screen with nothing stored gets 1, any other screen 0.
		// A stored type overrides all of these.
		if(ScreenUtil.isXLargeLowDensity()){
			largeIconEnabled = prefs.getBoolean("settings_personal_large_icon_switch", false);
			if(largeIconEnabled){
				appIconSizeType = prefs.getInt("settings_app_icon_size_type", 2);
			} else {
				appIconSizeType = prefs.getInt("settings_app_icon_size_type", 1);
			}
		} else if(ScreenUtil.isLargeScreen()){
			largeIconEnabled = prefs.getBoolean("settings_personal_large_icon_switch", true);
			if(largeIconEnabled){
				appIconSizeType = prefs.getInt("settings_app_icon_size_type", 2);
			} else {
				appIconSizeType = prefs.getInt("settings_app_icon_size_type", 0);
			}
		} else { //默认
			largeIconEnabled = prefs.getBoolean("settings_personal_large_icon_switch", false);
			if(largeIconEnabled){
				appIconSizeType = prefs.getInt("settings_app_icon_size_type", 2);
			} else {
				appIconSizeType = prefs.getInt("settings_app_icon_size_type", 0);
			}
		}
		
		folderStyle = Integer.parseInt(prefs.getString("settings_personal_folder_style", "2"));
		// On API 14 or later, a device model containing "GT" gets 6 as the default screen effect;
		// every other device gets 0.
		if(Build.VERSION.SDK_INT>= 14 && DeviceUtils.getDeviceModel().contains("GT")){
			screenEffects = Integer.parseInt(prefs.getString("settings_screen_effects", "6"));
		}else{
			screenEffects = Integer.parseInt(prefs.getString("settings_screen_effects", "0"));
		}
		wallpaperFromTheme = prefs.getBoolean("settings_draw_wallpaper_from_theme", false);
		liveWallpaperSupport = prefs.getBoolean("key_support_livewp", false);
		wallpaperScrollOnZeroView = prefs.getBoolean("settings_wallpaper_scroll_on_zeroview", true);
		translucentStatusBar = prefs.getBoolean("settings_translucent_statusbar", true);
	}

	public static SharedPreferences getPreferences() {
		return prefs;
	}
	
	public static boolean isScreenRollingCycle() {
		return screenRollingCycle;
	}
	
	public static void setScreenRollingCycle(boolean _screenRollingCycle) {
		screenRollingCycle=_screenRollingCycle;
        // commit writes synchronously, so the file holds the new value before this method returns.
        prefs.edit().putBoolean("settings_screen_rolling_cycle",screenRollingCycle ).commit();
	}
	
	/**
	 * Not cached; read from the file on every call.
	 */
	public static boolean isDrawerTabsLock(){
		return prefs.getBoolean("settings_drawer_tabs_lock", false);
	}
	
	/**
	 * Drawer背景透明
	 */
	public static boolean isDrawerBgTransparent(){
		return prefs.getBoolean("settings_drawer_bg_transparent", false);
	}

	public static int getScreenCountXY() {
		// Stored as a string and parsed, defaulting to 0; there is no cached copy.
		return Integer.parseInt(prefs.getString("settings_screen_countxy", "0"));
	}
	
	public static void setScreenCountXY(int _screenCountXY) {
		prefs.edit().putString("settings_screen_countxy", String.valueOf(_screenCountXY)).commit();
	}

	public static int[] getScreenCount() {
		return screenCount;
	}

	/**
	 * Keeps the caller's array itself, so later changes to it show through getScreenCount without
	 * being saved. Index 0 is x and index 1 is y, so the array needs at least two elements.
	 */
	public static void setScreenCount(int[] _screenCount) {
		screenCount = _screenCount;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("screen_count_x",String.valueOf(_screenCount[0]));
        editor.putString("screen_count_y",String.valueOf(_screenCount[1]));
        editor.commit();
	}

	public static int getScreenCountX() {
		// Reads the file rather than the cached array and falls back to 0, not the constructor's
		// 4, when the key was never written.
		return Integer.parseInt(prefs.getString("screen_count_x", "0"));
	}
	
	public static int getScreenCountY(){
		return Integer.parseInt(prefs.getString("screen_count_y", "0"));
	}

	public static boolean isScreenNavigationView() {
		// Returns false while the default appearance is forced or the navigation view is
		// unsupported, leaving the stored choice untouched.
		if(LauncherConfig.isDefaultAppearanceForced() || !LauncherConfig.navigationViewSupported){
			return false;
		}
		return screenNavigationView;
	}

	public static void setScreenNavigationView(boolean _screenNavigationView) {
		screenNavigationView = _screenNavigationView;

        prefs.edit().putBoolean("settings_screen_navigation_view", screenNavigationView).commit();
	}

	public static boolean isIconMaskSwitch() {
		return iconMaskSwitch;
	}

	public static void setIconMaskSwitch(Context context, boolean _iconMaskSwitch) {
		iconMaskSwitch = _iconMaskSwitch;
        prefs.edit().putBoolean("settings_personal_icon_mask_switch", iconMaskSwitch).commit();
        // The commit comes before the broadcast, so a receiver that reads the setting already sees
        // the new value.
        context.sendBroadcast(new Intent(HiBroadcastReceiver.ACTION_REFRESH_ICON));
	}

	
	
	public static boolean isLargeIcon() {
		return largeIconEnabled;
	}

	public static void setLargeIconSwitch(Context context, boolean largeIconSwitch) {
		// Changes only the switch; appIconSizeType stays as it is, because its switch-dependent
		// default is applied only in the constructor.
		largeIconEnabled = largeIconSwitch;
        prefs.edit().putBoolean("settings_personal_large_icon_switch", largeIconEnabled).commit();
        context.sendBroadcast(new Intent(HiBroadcastReceiver.ACTION_REFRESH_ICON));
	}

	public static boolean isDockSwitch() {
		return prefs.getBoolean("settings_personal_dock_switch", true);
	}

	public static void setDockSwitch(boolean _dockSwitch) {
        prefs.edit().putBoolean("settings_personal_dock_switch", _dockSwitch).commit();
	}
	
	public static boolean isStatusBarSwitch() {
		// A forced default appearance always shows the status bar, whatever is stored.
		if(LauncherConfig.isDefaultAppearanceForced()){
			return true;
		}
		return statusBarSwitch;
	}

	public static void setStatusBarSwitch(boolean _statusBarSwitch) {
		statusBarSwitch = _statusBarSwitch;
        prefs.edit().putBoolean("settings_personal_status_bar_switch", statusBarSwitch).commit();
	}
	

	public static boolean isCommunicatePhone() {
		return prefs.getBoolean("settings_communicate_phone", true);

	}

	public static boolean isCommunicateMms() {
		return prefs.getBoolean("settings_communicate_mms", true);
	}

	
	public static boolean isIconTitleBackground() {
		return iconTitleBackground;
	}

	public static void setIconTitleBackground(Context context, boolean _iconTitleBackground) {
		iconTitleBackground = _iconTitleBackground;
        prefs.edit().putBoolean("settings_screen_icon_title_background", iconTitleBackground).commit();
        context.sendBroadcast(new Intent(HiBroadcastReceiver.ACTION_REFRESH_ICON));
	}
	
	public static boolean isThemeLargeIcon() {
		return themeLargeIcon;
	}
	
	public static void setThemeLargeIcon(boolean _themeLargeIcon) {
        themeLargeIcon = _themeLargeIcon;
        prefs.edit().putBoolean("is_theme_large_icon", themeLargeIcon).commit();
    }

	public static int getAppFontColor() {
		// A forced default appearance always yields white, leaving the stored colour unchanged.
		if(LauncherConfig.isDefaultAppearanceForced()){
			return Color.WHITE;
		}
		return appFontColor;
	}

	public static void setAppFontColor(int _appFontColor) {
		appFontColor = _appFontColor;
        prefs.edit().putInt("settings_font_app_color", appFontColor).commit();
	}

	public static int getAppNameSize() {
		return appNameSize;
	}

	public static void setAppNameSize(int _appNameSize) {
		appNameSize = _appNameSize;
        prefs.edit().putInt("settings_font_app_name_size", appNameSize).commit();
	}

	public static void setFontStyle(String _appFont) {
        prefs.edit().putString("settings_font_style",  _appFont).commit();
	}
	
	public static String getFontStyle() {
		return prefs.getString("settings_font_style", "");
	}
	
	public static boolean isDockbarTextShow() {
		return prefs.getBoolean("settings_dockbar_text_show", true);
	}

	public static void setDockbarTextShow(boolean _isDockbarTextShow) {
        prefs.edit().putBoolean("settings_dockbar_text_show", _isDockbarTextShow).commit();
	}
	
	public static void setDrawerSlideEffect(int _drawerSlideEffect) {
		drawerSlideEffect = _drawerSlideEffect;
        // Saved as a string to match the Integer.parseInt read in the constructor.
        prefs.edit().putString("settings_drawer_slide_effect", String.valueOf(drawerSlideEffect)).commit();
	}
	
	public static int getDrawerSlideEffect() {
		return drawerSlideEffect;
	}
	
	public static int getAppIconSizeKey() {
		// Not cached; defaults to 48 when never stored.
		return prefs.getInt("settings_app_icon_size_key", 48);
	}
	
	public static void setAppIconSizeKey(int _appIconSizeKey) {
		prefs.edit().putInt("settings_app_icon_size_key", _appIconSizeKey).commit();
	}
	
	public static int getAppIconSizeType() {
		return appIconSizeType;
	}
	
	public static void setAppIconSizeType(int _appIconSizeType) {
		// Accepts only 0 to 3; anything else is logged and ignored, leaving both the cached and
		// the stored value unchanged.
		if(_appIconSizeType < 0 || _appIconSizeType>=4){
			Log.e("SettingsPreference","unknown type:"+_appIconSizeType);
			return;
		}
		appIconSizeType = _appIconSizeType;
		prefs.edit().putInt("settings_app_icon_size_type", appIconSizeType).commit();
	}
	
	public static int getFolderStyle() {
		// A forced default appearance yields style 0 while the stored style is kept.
		if(LauncherConfig.isDefaultAppearanceForced()){
			return 0;
		}
		return folderStyle;
	}

	public static void setFolderStyle(Context context, int folderStyle1) {
		folderStyle = folderStyle1;
		prefs.edit().putString("settings_personal_folder_style", String.valueOf(folderStyle)).commit();
		// Broadcast after the commit so folder views refresh with the saved style.
		context.sendBroadcast(new Intent(HiBroadcastReceiver.ACTION_REFRESH_FOLDER_STYLE));
	}
	
	public static int getDrawerCountXY() {
		return drawerCountXY;
	}
	
	public static void setDrawerCountXY(int drawerCountXY_) {
		drawerCountXY = drawerCountXY_;
        prefs.edit().putString("settings_drawer_countxy", String.valueOf(drawerCountXY)).commit();
	}
	
	public static void setScreenEffects(int screenEffects_) {
		screenEffects = screenEffects_;
        prefs.edit().putString("settings_screen_effects", String.valueOf(screenEffects)).commit();
        // After saving, passes the same value to EffectConfig as its primary effect so the two
        // stay in step.
        EffectConfig.setPrimaryEffect(screenEffects);
	}
	
	public static int getScreenEffects() {
		return screenEffects;
	}
	
	public static boolean isWallpaperFromTheme() {
		return wallpaperFromTheme;
	}
	
	public static void setWallpaperFromTheme(boolean _wallpaperFromTheme) {
		wallpaperFromTheme = _wallpaperFromTheme;
		prefs.edit().putBoolean("settings_draw_wallpaper_from_theme", wallpaperFromTheme).commit();
	}

	/**
	 * 禁用异步加载桌面
	 */
	public static void disableAsyncLoadLauncher(){
		// One-way: nothing in this class writes true back, and isAsyncLoadLauncher returns true
		// only while the key is absent or true.
		prefs.edit().putBoolean("settings_async_load_launcher", false).commit();
	}
	
	
	public static boolean isAsyncLoadLauncher(){
		return prefs.getBoolean("settings_async_load_launcher", true);
	}
	
	/**
	 * 是否支持livewallpaper
	 */
	public static boolean isLiveWallpaperSupport(){
		// Reflects the file only as it was when the constructor ran.
		return liveWallpaperSupport;
	}

	public static boolean isWallpaperScrollOnZeroView(){
		return wallpaperScrollOnZeroView;
	}

	public static void disableWallpaperScrollOnZeroView() {
		// One-way: no method here sets it back to true, and the cached field changes at once.
		wallpaperScrollOnZeroView = false;
		prefs.edit().putBoolean("settings_wallpaper_scroll_on_zeroview", wallpaperScrollOnZeroView).commit();
	}

	public static boolean isTranslucentStatusBar(){
		return translucentStatusBar;
	}

	public static void setTranslucentStatusBar(boolean translucentStatusBar1) {
		translucentStatusBar = translucentStatusBar1;
		prefs.edit().putBoolean("settings_translucent_statusbar", translucentStatusBar).commit();
	}
	
	/** Shaking the phone switches among the favourite themes; FavoriteThemeManager reads this key. */
	public void setShakeEnabled(boolean enabled) {
		// An instance method, unlike the rest, so callers reach it through getInstance(); it
		// changes no cached field and no getter in this class reads the key.
		prefs.edit().putBoolean("settings_theme_shake", enabled).commit();
	}

}
