/*
 * Keeps the launcher's user settings in a private SharedPreferences file named "settings", with
 * most values read once into static fields and served from memory afterwards. Building the single
 * instance during class initialization runs the constructor, which opens the file and fills every
 * cached field, choosing defaults by screen class, API level and device model. Setters update the
 * cached field and commit the same key synchronously, some then broadcasting an intent so other
 * parts refresh. A few getters skip the cache and read the file on every call, and several getters
 * return fixed values when LauncherContextHolder reports simple mode.
 */
package com.nd.hilauncherdev.launcher.config.prefs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.effect.EffectConfig;
import com.nd.hilauncherdev.kitset.util.NetworkUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;

public class SettingsPreference {

	/**
	 * Assigned in the constructor. Because the static instance is built during class
	 * initialization, any static call loads it first. A subclass calling the protected constructor
	 * replaces it and reloads every cached field.
	 */
	private static SharedPreferences prefs;

	private static boolean statusBarSwitchDefault = true;// 状态栏开关

	private static int[] screenCounts;// 屏幕数

	private static boolean iconMaskSwitch;// 是否开启图标蒙版

	protected static boolean iconTitleBackground;// 是否开启图标标题背景

	private static int drawerCountXY;// Drawer横列数及竖行数

	protected static boolean largeIconSwitch;// 大图标开关

	private static boolean themeLargeIcon;// 是否为主题大图标

	private static int appColor;// 标题颜色

	private static int appNameSize;// 标题大小

	/**
	 * Icon size class, kept in the range 0 to 3 by setAppIconSizeType. When nothing is stored, its
	 * default depends on the screen class and the large icon switch.
	 */
	private static int appIconSizeType;

	private static int folderStyle;// 文件夹风格

	private static int screenEffects;// 屏幕切换动画

	/**
	 * Public, so a direct write changes the cached value without storing it; setDrawerSlideEffect
	 * does both.
	 */
	public static int drawerSlideEffect;// Drawer切换动画

	private static boolean wallpaperFromTheme;// 是否使用主题壁纸

	private static boolean navigationView = true;// 是否显示导航圆点

	private static boolean rollingCycle = false;// 是否循环滚动

	private static boolean keySupportLiveWp = false;// key是否支持动态壁纸

	private static boolean scrollOnZeroView = true;// 零屏时壁纸是否滚动

	private static boolean translucentStatusBar = true;// 沉浸式开关

	// 在上列字段初始化之后创建，构造函数读到的值不会被初始值覆盖
	private static SettingsPreference instance = new SettingsPreference();

	/**
	 * Takes its context from LauncherContextHolder, so the holder must already have a context when
	 * this class is first touched.
	 */
	private SettingsPreference() {
		this(com.nd.hilauncherdev.launcher.config.LauncherContextHolder
				.getContext());
	}

	/**
	 * Numeric settings saved as strings are parsed with Integer.parseInt, so a non-numeric stored
	 * string throws NumberFormatException here and class initialization fails.
	 */
	protected SettingsPreference(Context context) {
		prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		navigationView = prefs.getBoolean("settings_screen_navigation_view",
				true);
		rollingCycle = prefs.getBoolean("settings_screen_rolling_cycle", false);
		statusBarSwitchDefault = prefs.getBoolean(
				"settings_personal_status_bar_switch", true);
		screenCounts = new int[2];
		screenCounts[0] = Integer.parseInt(prefs
				.getString("screen_count_x", "4"));
		screenCounts[1] = Integer.parseInt(prefs
				.getString("screen_count_y", "4"));
		iconMaskSwitch = prefs.getBoolean("settings_personal_icon_mask_switch",
				true);
		// Screens at least 480 wide default to no title background, and narrower ones default to
		// showing it; a stored value overrides either.
		if (ScreenUtil.isWidthAtLeast480()) {
			iconTitleBackground = prefs.getBoolean(
					"settings_screen_icon_title_background", false);
		} else {
			iconTitleBackground = prefs.getBoolean(
					"settings_screen_icon_title_background", true);
		}

		drawerCountXY = Integer.parseInt(prefs.getString(
				"settings_drawer_countxy", "0"));
		drawerSlideEffect = Integer.parseInt(prefs.getString(
				"settings_drawer_slide_effect", "0"));
		themeLargeIcon = prefs.getBoolean("is_theme_large_icon", false);
		appColor = prefs.getInt("settings_font_app_color", 0xFFFFFFFF);
		// The default name size comes from the text_size dimension, converted to pixels for this
		// device.
		appNameSize = prefs.getInt("settings_font_app_name_size", context
				.getResources().getDimensionPixelSize(R.dimen.text_size));

		// Each branch assigns largeIconSwitch inside the if condition, then picks the icon size
		// default from it. For example, on a large low-density screen with nothing stored, the
		// switch reads false and the type defaults to 1. On a special-aspect screen the switch
		// defaults to true, giving 2.
		if (ScreenUtil.isLargeLowDensityScreen()) {
			// 低分辨率大屏手机默认开启中图标
			if ((largeIconSwitch = prefs.getBoolean(
					"settings_personal_large_icon_switch", false))) {
				appIconSizeType = prefs.getInt("settings_app_icon_size_type",
						2);
			} else {
				appIconSizeType = prefs.getInt("settings_app_icon_size_type",
						1);
			}
		} else if (ScreenUtil.isSpecialAspectScreen()) {
			// 大图标开关默认开启，图标大小默认为小号。
			if ((largeIconSwitch = prefs.getBoolean(
					"settings_personal_large_icon_switch", true))) {
				appIconSizeType = prefs.getInt("settings_app_icon_size_type",
						2);
			} else {
				appIconSizeType = prefs.getInt("settings_app_icon_size_type",
						0);
			}

		} else {
			// 其他手机默认关闭大图标
			if ((largeIconSwitch = prefs.getBoolean(
					"settings_personal_large_icon_switch", false))) {
				appIconSizeType = prefs.getInt("settings_app_icon_size_type",
						2);
			} else {
				appIconSizeType = prefs.getInt("settings_app_icon_size_type",
						0);
			}
		}

		folderStyle = Integer.parseInt(prefs.getString(
				"settings_personal_folder_style", "2"));

		// ICS及以上的GT机型默认切换动画为6，其余默认为无切换动画
		if (Build.VERSION.SDK_INT >= 14 && NetworkUtils.getDeviceModel().contains("GT")) {
			screenEffects = Integer.parseInt(prefs.getString(
					"settings_screen_effects", "6"));
		} else {
			screenEffects = Integer.parseInt(prefs.getString(
					"settings_screen_effects", "0"));
		}

		wallpaperFromTheme = prefs.getBoolean(
				"settings_draw_wallpaper_from_theme", false);

		keySupportLiveWp = prefs.getBoolean("key_support_livewp",false);

		scrollOnZeroView = prefs.getBoolean(
				"settings_wallpaper_scroll_on_zeroview", true);

		translucentStatusBar = prefs.getBoolean("settings_translucent_statusbar", true);

	}

	public static int getDrawerCountXY() {
		return drawerCountXY;
	}

	/**
	 * Exposes the shared preferences object itself, so writes through it bypass the cached fields,
	 * which keep their old values until the next load.
	 */
	public static SharedPreferences getPrefs() {
		return prefs;
	}

	public static void setAppColor(int color) {
		appColor = color;
		// commit writes synchronously on the calling thread; its boolean result is ignored here
		// and in every other setter.
		prefs.edit().putInt("settings_font_app_color", appColor).commit();
	}

	public static void setScreenEffects(int screen_effects) {
		screenEffects = screen_effects;
		prefs.edit()
				.putString("settings_screen_effects",
						String.valueOf(screenEffects)).commit();

		// Pushes the new type into EffectConfig after it is stored, so the running effect and the
		// saved value agree.
		EffectConfig.setPrimaryType(screenEffects);
	}

	public static boolean isDrawWallpaperFromTheme() {
		return wallpaperFromTheme;
	}

	public static int getScreenEffects() {
		return screenEffects;
	}

	public static void disableAsyncLoad() {
		// Written only as false; isAsyncLoadLauncher reads the file on each call and reports true
		// until this runs.
		prefs.edit().putBoolean("settings_async_load_launcher", false).commit();
	}

	public static boolean isAsyncLoadLauncher() {
		return prefs.getBoolean("settings_async_load_launcher", true);
	}

	public static void setDrawWallpaperFromTheme(boolean wallpaper_from_theme) {
		wallpaperFromTheme = wallpaper_from_theme;
		prefs.edit()
				.putBoolean("settings_draw_wallpaper_from_theme",
						wallpaperFromTheme).commit();

	}

	public static boolean isKeySupportLiveWp() {
		return keySupportLiveWp;
	}

	public static void setKeySupportLiveWp(boolean isSupport){
		keySupportLiveWp=isSupport;
		prefs.edit().putBoolean("key_support_livewp", isSupport).commit();
	}

	public static boolean isScrollOnZeroView() {
		return scrollOnZeroView;
	}

	/**
	 * Turns the cached flag and the stored value off together.
	 */
	public static void disableScrollOnZeroView() {
		scrollOnZeroView = false;
		prefs.edit().putBoolean("settings_wallpaper_scroll_on_zeroview", false).commit();
	}

	public static boolean isTranslucentStatusBar() {
		return translucentStatusBar;
	}

	public static void setTranslucentStatusBar(boolean isTranslucent){
		translucentStatusBar = isTranslucent;
		prefs.edit().putBoolean("settings_translucent_statusbar", isTranslucent).commit();
	}

	public static SettingsPreference getInstance() {
		return instance;
	}

	public static boolean isNavigationView() {
		// In simple mode the dots are hidden regardless of the stored choice.
		if (com.nd.hilauncherdev.launcher.config.LauncherContextHolder.isSimpleMode()) {
			return false;
		}
		return navigationView;
	}

	public static boolean isIconMaskSwitch() {
		return iconMaskSwitch;
	}

	public static boolean isLargeIconSwitch() {
		return largeIconSwitch;
	}

	/**
	 * Read from the file on each call with default true, so setDockSwitch takes effect without any
	 * cache update.
	 */
	public static boolean isDockSwitch() {
		return prefs.getBoolean("settings_personal_dock_switch", true);
	}

	public static boolean isStatusBarSwitch() {
		// In simple mode the status bar setting always reads as on.
		if (com.nd.hilauncherdev.launcher.config.LauncherContextHolder.isSimpleMode()) {
			return true;
		}
		return statusBarSwitchDefault;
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

	public static boolean isThemeLargeIcon() {
		return themeLargeIcon;
	}

	public static int getAppColor() {
		// Simple mode forces opaque white titles, ignoring appColor.
		if (com.nd.hilauncherdev.launcher.config.LauncherContextHolder.isSimpleMode()) {
			return 0xFFFFFFFF;
		}
		return appColor;
	}

	public static int getAppNameSize() {
		return appNameSize;
	}

	public static String getFontStyle() {
		// Returns an empty string when no font style is stored.
		return prefs.getString("settings_font_style", "");
	}

	public static boolean isDockbarTextShow() {
		return prefs.getBoolean("settings_dockbar_text_show", true);
	}

	public static boolean isRollingCycle() {
		return rollingCycle;
	}

	public static int getDrawerSlideEffect() {
		return drawerSlideEffect;
	}

	public static int getAppIconSizeKey() {
		// Read from the file on each call, giving 48 when nothing has been saved.
		return prefs.getInt("settings_app_icon_size_key", 48);
	}

	public static int getAppIconSizeType() {
		return appIconSizeType;
	}

	public static int getFolderStyle() {
		// Simple mode forces style 0 regardless of the stored style.
		if (com.nd.hilauncherdev.launcher.config.LauncherContextHolder.isSimpleMode()) {
			return 0;
		}
		return folderStyle;
	}

	public static void setFolderStyle(Context context, int folder_style) {
		folderStyle = folder_style;
		prefs.edit()
				.putString("settings_personal_folder_style",
						String.valueOf(folderStyle)).commit();
		// The broadcast goes out after the commit, so the new style is already stored when the
		// intent is sent.
		context.sendBroadcast(new Intent(HiBroadcastReceiver.ACTION_FOLDER_STYLE_CHANGED));
	}

	public static int[] getScreenCounts() {
		// Returns the cached array itself, so a caller writing into it changes the cache but not
		// the stored strings.
		return screenCounts;
	}

	public static int getScreenCountX() {
		// Reads the stored string on each call. With nothing stored this returns 0, while the
		// cached screenCounts falls back to 4.
		return Integer.parseInt(prefs.getString("screen_count_x", "0"));
	}

	public static int getScreenCountY() {
		return Integer.parseInt(prefs.getString("screen_count_y", "0"));
	}

	public static int getScreenCountXY() {
		return Integer.parseInt(prefs.getString("settings_screen_countxy", "0"));
	}

	/**
	 * Keeps the caller's array as the cache and reads only indices 0 and 1. An array shorter than
	 * two throws ArrayIndexOutOfBoundsException after the cache has already been replaced.
	 */
	public static void setScreenCounts(int[] counts) {
		screenCounts = counts;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("screen_count_x", String.valueOf(screenCounts[0]));
		editor.putString("screen_count_y", String.valueOf(screenCounts[1]));
		editor.commit();
	}

	public static void setScreenCountXY(int countxy) {
		// Stored only in the file with nothing cached, so getScreenCountXY sees it on its next
		// call.
		prefs.edit().putString("settings_screen_countxy", String.valueOf(countxy)).commit();
	}

	public static void setRollingCycle(boolean rollingcycle) {
		rollingCycle = rollingcycle;
		prefs.edit().putBoolean("settings_screen_rolling_cycle", rollingCycle)
				.commit();
	}

	public static void setIconMaskSwitch(Context context, boolean iconmask_switch) {
		iconMaskSwitch = iconmask_switch;
		prefs.edit().putBoolean("settings_personal_icon_mask_switch", iconMaskSwitch).commit();
		context.sendBroadcast(new Intent(HiBroadcastReceiver.ACTION_REFRESH_APP_ICON));
	}

	public static void setDrawerSlideEffect(int effect) {
		drawerSlideEffect = effect;
		prefs.edit().putString("settings_drawer_slide_effect", String.valueOf(drawerSlideEffect)).commit();
	}

	public static boolean isDrawerTabsLock() {
		return prefs.getBoolean("settings_drawer_tabs_lock", false);
	}

	public static void setAppNameSize(int appnamesize) {
		appNameSize = appnamesize;
		prefs.edit().putInt("settings_font_app_name_size", appNameSize)
				.commit();
	}

	public static void setAppIconSizeKey(int iconsize) {
		prefs.edit().putInt("settings_app_icon_size_key", iconsize).commit();
	}

	public static void setAppIconSizeType(int type) {
		// Accepts 0 to 3. For example, 4 or -1 is logged, and both the cache and the file stay
		// unchanged.
		if(type>=0 && type< 4){
			appIconSizeType = type;
			prefs.edit().putInt("settings_app_icon_size_type", appIconSizeType).commit();
		}else{
			Log.e("SettingsPreference", "unknown type:"+type);
		}
	}

	/**
	 * Like the mask and title background setters, this sends ACTION_REFRESH_APP_ICON after
	 * committing, so receivers are told only once the value is stored.
	 */
	public static void setLargeIconSwitch(Context context, boolean large_icon_switch) {
		largeIconSwitch = large_icon_switch;
		prefs.edit().putBoolean(
				"settings_personal_large_icon_switch", largeIconSwitch)
				.commit();
		context.sendBroadcast(new Intent(HiBroadcastReceiver.ACTION_REFRESH_APP_ICON));
	}

	public static void setThemeLargeIcon(boolean is_theme_large_icon) {
		themeLargeIcon = is_theme_large_icon;
		prefs.edit()
				.putBoolean("is_theme_large_icon", themeLargeIcon).commit();
	}

	public static void setIconTitleBackground(Context context, boolean icon_title_background) {
		iconTitleBackground = icon_title_background;
		prefs.edit().putBoolean("settings_screen_icon_title_background",
				iconTitleBackground).commit();
		context.sendBroadcast(new Intent(HiBroadcastReceiver.ACTION_REFRESH_APP_ICON));
	}
	public static void setFontStyle(String fontstyle) {
		prefs.edit().putString("settings_font_style", fontstyle).commit();
	}

	public static void setDrawerCountXY(int countxy) {
		drawerCountXY=countxy;
		prefs.edit().putString("settings_drawer_countxy", String.valueOf(countxy)).commit();
	}

	public static void setNavigationView(boolean navigation_view) {
		// Updates the cached flag, but isNavigationView still returns false in simple mode
		// whatever is stored.
		navigationView = navigation_view;
		prefs.edit().putBoolean("settings_screen_navigation_view",
				navigation_view).commit();
	}

	public static void setDockbarTextShow(boolean dockbar_text_show) {
		prefs.edit().putBoolean(
				"settings_dockbar_text_show", dockbar_text_show)
				.commit();
	}

	public static void setDockSwitch(boolean dock_switch) {
		prefs.edit().putBoolean("settings_personal_dock_switch", dock_switch)
				.commit();
	}

	public static void setStatusBarSwitch( boolean value) {
		// Updates the cached flag, but isStatusBarSwitch still returns true in simple mode
		// whatever is stored.
		statusBarSwitchDefault = value;
		prefs.edit().putBoolean("settings_personal_status_bar_switch", value)
				.commit();
	}

	public static boolean isDrawerBgTransparent() {
		// Read from the file on each call, false when unset.
		return prefs.getBoolean("settings_drawer_bg_transparent", false);
	}

}
