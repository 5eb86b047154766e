package com.nd.hilauncherdev.datamodel;

import java.util.Locale;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.nd.hilauncherdev.launcher.preferences.LauncherPrefs;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.theme.ThemeUtils;
import com.nd.hilauncherdev.theme.manager.ThemeManager2;

/**
 * Process-wide state of the launcher that needs no screen of it: the application context, the
 * storage folders and the edition/mode switches that the rest of the program reads.
 * AppContextHolder adds the running launcher to it.
 */
public class ContextHolder {


	/** Package of the launcher itself. */
	public static final String PACKAGE_NAME = "com.baidu.android.launcher";
	public static String packageName = PACKAGE_NAME;
	public static String PKG_NAME = PACKAGE_NAME;
	public static String launcherPackage = PACKAGE_NAME;
	public static String launcherPackageName = PACKAGE_NAME;
	public static final String BUILT_IN_WIDGET_PACKAGE = "com.nd.android.widget.pandahome";

	/** Product id and application key sent with statistics and error reports. */
	public static String pid = "6";
	public static String appKey = "";

	// Folders on external storage; each ends with a separator.
	public static String baseDir = Environment.getExternalStorageDirectory() + "/PandaHome2/";
	public static String basePath = baseDir;
	public static String dataFolder = baseDir + "data/";
	public static String DOWNLOAD_DIR = baseDir + "download/";
	public static String downloadDir = DOWNLOAD_DIR;
	public static String apkDir = DOWNLOAD_DIR;
	public static String themeDir = baseDir + "Themes";
	public static String THEMES_DIR = baseDir + "Themes/";
	public static String THEME_BASE_DIR = THEMES_DIR;
	public static String THEME_DIR = THEMES_DIR;
	public static String BASE_DIR = baseDir;
	public static String seriesRootDir = baseDir + "ThemeSeries";
	public static String folderRoot = baseDir + "folder/";
	public static String SCENE_APK_DIR = baseDir + "scene/";
	public static String sceneApkDir = SCENE_APK_DIR;
	public static String BACKUP_PATH = baseDir + "backup/";
	public static String backupPath = BACKUP_PATH;
	public static String RESET_BACKUP_PATH = baseDir + "backup/reset/";
	public static String WIDGET_DOWNLOAD_DIR = baseDir + "widget/download/";
	public static String WIDGET_PACKAGE_DIR = baseDir + "widget/";
	public static String DYNAMIC_WIDGET_DIR = baseDir + "widget/dynamic/";
	public static String jarDir = baseDir + "plugin/jar/";
	public static String drawer_folder = baseDir + "drawer/";
	public static String defaultPluginDir = baseDir + "plugin/";
	public static String PLUGINS_DIR = defaultPluginDir;
	public static String installedPluginDir = defaultPluginDir;
	public static String stagingPluginDir = baseDir + "plugin/staging/";
	public static String pluginDownloadDir = baseDir + "plugin/download/";
	public static String cacheDir = baseDir + "caches/";
	public static String dataDir = baseDir + "data/";
	public static String tempDir = baseDir + "temp/";
	public static String BACKUP_DIR = baseDir + "backup/";
	public static String RESET_BACKUP_DIR = baseDir + "backup/reset/";
	public static String widgetDownloadDir = baseDir + "widget/download/";
	/** Package of the launcher's built-in widgets. */
	public static String widgetPackage = "com.nd.android.widget.pandahome";
	public static final String LAUNCHER_PACKAGE = PACKAGE_NAME;

	/** The launcher runs as a plugin inside another application (not in this build). */
	public static boolean isPluginMode;
	/** Settings that an edition forces on whatever the user chose (none in this build). */
	public static boolean forceEnabled;

	/** Lowest height in pixels given to an icon label, whatever the font size. */
	public static final int MIN_FONT_HEIGHT = 14;
	public static int minFontHeight = MIN_FONT_HEIGHT;
	public static int minTextHeight = MIN_FONT_HEIGHT;
	public static int iconLabelMinHeight = MIN_FONT_HEIGHT;

	/** Bitmaps that the icon painters draw over or under each icon, null when unused. */
	public static Bitmap customBackground;
	public static Bitmap iconCoverBitmap;
	public static Bitmap iconFrameBitmap;
	public static Bitmap wallpaperBitmap;
	public static Bitmap upgradeBadge;
	public static Bitmap iconCutMask;
	public static Bitmap iconBackgroundMask;
	public static Bitmap iconForegroundMask;

	public static Context appContext;
	private static boolean initialized;
	private static Activity topActivity;

	/** Scene switch, turned on and off by the scene screens. */
	private static boolean sceneEnabled;

	public static void setAppContext(Context context) {
		appContext = context == null ? null : context.getApplicationContext();
		if (appContext == null) {
			appContext = context;
		}
		initialize();
	}

	/** Takes the application's context when nobody handed one yet. */
	public static void initialize() {
		if (appContext == null) {
			appContext = android.app.ActivityThread.currentApplication();
		}
		if (appContext == null || initialized) {
			return;
		}
		initialized = true;
		packageName = appContext.getPackageName();
		PKG_NAME = packageName;
		launcherPackage = packageName;
		launcherPackageName = packageName;
		float density = appContext.getResources().getDisplayMetrics().density;
		minFontHeight = (int) (MIN_FONT_HEIGHT * density);
		minTextHeight = minFontHeight;
		iconLabelMinHeight = minFontHeight;
	}

	public static void init() {
		initialize();
	}

	public static void ensureInit() {
		initialize();
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static Context getContext() {
		if (appContext == null) {
			initialize();
		}
		return appContext;
	}

	public static Context getAppContext() {
		return getContext();
	}

	public static Context getApplicationContext() {
		return getContext();
	}

	public static String getApkDirectory() {
		return DOWNLOAD_DIR;
	}

	public static boolean isNetworkAvailable() {
		return com.nd.hilauncherdev.kitset.util.DeviceUtils.isNetworkAvailable(getContext());
	}

	/** Height of the system's navigation bar, 0 when the phone has none. */
	public static int getNavigationBarHeight() {
		Context context = getContext();
		if (context == null) {
			return 0;
		}
		int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	public static boolean isReady() {
		return initialized;
	}

	/** The launcher's own screen in front (see HiActivity), null when none shows. */
	public static Activity getTopActivity() {
		return topActivity;
	}

	public static void setTopActivity(Activity activity) {
		topActivity = activity;
	}

	/** Default application icon, the launcher's own. */
	public static Bitmap getDefaultIcon(Context context) {
		return BitmapFactory.decodeResource(context.getResources(), android.R.drawable.sym_def_app_icon);
	}

	/** Tint of the icons of hidden applications. */
	public static int getIconTintColor() {
		return 0x80808080;
	}

	public static int getTintColor() {
		return getIconTintColor();
	}

	public static int get() {
		return getIconTintColor();
	}

	public static String getBaseDir() {
		return baseDir;
	}

	public static String getDownloadDir() {
		return DOWNLOAD_DIR;
	}

	public static String getDownloadPath() {
		return DOWNLOAD_DIR;
	}

	public static int getBottomMarginPx() {
		Context context = getContext();
		return context == null ? 0 : (int) (24 * context.getResources().getDisplayMetrics().density);
	}

	public static int getBottomMargin() {
		return getBottomMarginPx();
	}

	// Language.

	public static boolean isChinese() {
		return Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage());
	}

	public static boolean isChineseLocale() {
		return isChinese();
	}

	public static boolean isZh() {
		return isChinese();
	}

	public static boolean isZhLanguage() {
		return isChinese();
	}

	public static boolean isLocalLanguage() {
		return isChinese();
	}

	public static boolean useLocalizedName() {
		return isChinese();
	}

	public static boolean isChineseVersion() {
		return isChinese();
	}

	public static boolean isDomesticBuild() {
		return isChinese();
	}

	// Screen.

	public static boolean isTablet() {
		Context context = getContext();
		return context != null && (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static boolean isTabletMode() {
		return isTablet();
	}

	public static boolean isTabletDevice() {
		return isTablet();
	}

	public static boolean isLargeScreen() {
		return isTablet();
	}

	public static boolean useLargeIcons() {
		return isTablet();
	}

	public static boolean isScreenSizeStandard() {
		return !isTablet();
	}

	// Modes.

	public static boolean isSceneMode() {
		return sceneEnabled;
	}

	public static boolean isSceneEnabled() {
		return sceneEnabled;
	}

	public static void setSceneEnabled(boolean on) {
		sceneEnabled = on;
	}

	/** A scene is applied (SceneManager keeps it). */
	public static boolean hasActiveScene() {
		return !SceneManager.getInstance(getContext()).isDefaultScene();
	}

	public static boolean isSceneApplying() {
		return SceneManager.getInstance(getContext()).isApplying();
	}

	public static boolean isSimpleMode() {
		return false;
	}

	public static boolean isSimplifiedMode() {
		return false;
	}

	public static boolean isLiteMode() {
		return false;
	}

	public static boolean isLiteVersion() {
		return false;
	}

	/** No theme editor is in this program, so a theme is never being edited. */
	public static boolean isThemeEditing() {
		return false;
	}

	/** The home screen's lock (the lock-desktop toggle, the stored layout lock). */
	public static boolean isLocked() {
		return LauncherPrefs.isLauncherLayoutLocked();
	}

	public static boolean isInLockMode() {
		return isLocked();
	}

	/** The theme code's busy flag. */
	public static boolean isBusy() {
		return ThemeUtils.isBusy;
	}

	public static boolean isRestricted() {
		return false;
	}

	public static boolean isDefaultTheme() {
		return ThemeManager2.isDefaultTheme();
	}

	// Icon drawing.

	public static boolean isCompactMode() {
		return iconFrameBitmap != null;
	}

	public static boolean isCustomIconMode() {
		return customBackground != null;
	}

	public static boolean isBaseIconMode() {
		return false;
	}

	public static boolean isCompactLayout() {
		return false;
	}

	public static boolean isNewIconLayout() {
		return true;
	}

	public static boolean isNewStyle() {
		return true;
	}

	public static boolean isNineGridMode() {
		return false;
	}

	public static boolean isPaddingEnabled() {
		return true;
	}

	public static boolean isDirectPlacement() {
		return false;
	}

	/** A scene's screens place items in their own holes (CellPlacementHelper), others in the nearest free cells. */
	public static boolean isAutoPlacement() {
		return isSceneMode();
	}

	public static boolean isBadgeSuppressed() {
		return false;
	}

	public static boolean isWidgetBackgroundForced() {
		return false;
	}

	public static boolean isSpecialThemeEnabled() {
		return false;
	}

	// Edition of the build; this build is the standard one.

	public static boolean isBaiduEdition() {
		return PACKAGE_NAME.equals(packageName);
	}

	public static boolean isBaiduLauncher() {
		return isBaiduEdition();
	}

	public static boolean isPandaEdition() {
		return false;
	}

	public static boolean isLiteEdition() {
		return false;
	}

	/** Settings whose default is on in this edition. */
	public static boolean isDefaultEnabled() {
		return isDefaultOn();
	}

	/** Options that some editions add to the home screen (scenes on the card, say). */
	public static boolean isOptionEnabled() {
		return isSceneEnabled();
	}

	/** Icons and cells keep the sizes of another screen density (the tablet layouts). */
	public static boolean isSizeMappingEnabled() {
		return isTablet();
	}

	public static boolean isAlternateEdition() {
		return false;
	}

	public static boolean isCustomEdition() {
		return false;
	}

	public static boolean isCustomizedBuild() {
		return false;
	}

	public static boolean isProVersion() {
		return false;
	}

	public static boolean isOnlineVersion() {
		return true;
	}

	public static boolean isPremiumEnabled() {
		return false;
	}

	public static boolean isRaEnabled() {
		return false;
	}

	public static boolean isFlagEnabled() {
		return false;
	}

	public static boolean isDefaultOn() {
		return false;
	}

	public static boolean isAvailable() {
		return true;
	}

	/** Nothing in this program tells a supported device apart: the battery reminders stay offered. */
	public static boolean isSupportedDevice() {
		return false;
	}

	public static boolean needsVersionMapping() {
		return false;
	}

	public static boolean isLegacyIdMappingEnabled() {
		return false;
	}

	public static boolean shouldAttachPid() {
		return true;
	}

	// Parts of the screens that some editions leave out.

	public static boolean isMenuPopupEnabled() {
		return true;
	}

	public static boolean isDockEnabled() {
		return true;
	}

	public static boolean isWebSearchEnabled() {
		return true;
	}

	public static boolean isMapEnabled() {
		return true;
	}

	public static boolean isDialAvailable() {
		Context context = getContext();
		return context != null && context.getPackageManager().hasSystemFeature("android.hardware.telephony");
	}

	public static boolean isModuleStoreHidden() {
		return false;
	}

	public static boolean hideCommentTab() {
		return false;
	}

	public static boolean isPromptHidden() {
		return false;
	}

	public static boolean shouldHideMenuGuides() {
		return false;
	}

	public static boolean shouldHideDoubleGestureDown() {
		return false;
	}

	public static boolean shouldShowContent() {
		return true;
	}

	public static boolean isAdDisabled() {
		return false;
	}

	// Folders of plugins, caches and screenshots.

	public static final String PLUGIN_DIR = baseDir + "plugin/";
	public static final String PLUGIN_PATH = PLUGIN_DIR;
	public static final String PLUGIN_UPDATE_DIR = baseDir + "plugin/update/";
	public static String pluginDir = PLUGIN_DIR;
	public static String launcherPluginDir = PLUGIN_DIR;
	public static String pluginInstallDir = PLUGIN_DIR;
	public static String myPhonePluginDir = baseDir + "myphone/plugin/";
	public static final String WIDGET_DIR = baseDir + "widget/";
	public static final String CACHE_DIR = baseDir + "caches/";
	public static final String SCREENSHOT_DIR = baseDir + "screenshot/";
	/** Folders whose files a data reset or a cache reset deletes. */
	public static final String RESET_DATA_DIR = baseDir + "data/";
	public static final String RESET_CACHE_DIR = CACHE_DIR;

	/** The base folder without its last separator. */
	public static String getRootDir() {
		return baseDir.endsWith("/") ? baseDir.substring(0, baseDir.length() - 1) : baseDir;
	}

	/** The theme shop runs inside another application (not in this build: it is the launcher's own). */
	public static boolean isEmbeddedMode() {
		return false;
	}
}
