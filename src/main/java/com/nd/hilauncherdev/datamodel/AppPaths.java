package com.nd.hilauncherdev.datamodel;

/**
 * Folders of the launcher's plugins, caches and screenshots; the context and the base folder
 * come from {@link AppContextHolder}.
 */
public class AppPaths extends AppContextHolder {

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
}
