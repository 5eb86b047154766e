package com.nd.hilauncherdev.theme;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.theme.dao.ThemeDbBase;
import com.nd.hilauncherdev.theme.dao.ThemeRecordLoader;
import com.nd.hilauncherdev.theme.dao.ThemeUtils;
import com.nd.hilauncherdev.theme.db.ThemeDatabase;
import com.nd.hilauncherdev.theme.exception.ThemeException;
import com.nd.hilauncherdev.theme.manager.ThemeManager2;
import com.nd.hilauncherdev.theme.model.ThemeInfo;
import com.nd.hilauncherdev.theme.module.ModuleInfo;
import com.nd.hilauncherdev.theme.module.ModuleManager;
import com.nd.hilauncherdev.theme.module.ThemeListItem;
import com.nd.hilauncherdev.theme.module.ThemeModuleManager;
import com.nd.hilauncherdev.theme.parse.core.ThemeParser;
import com.nd.hilauncherdev.theme.storage.ThemeDirectories;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The installed themes and the applied one: looks themes up, installs and deletes them, applies
 * them through the registered ThemeController, and gives the applied theme's pictures, colours
 * and values to the rest of the launcher.
 */
public class ThemeManager {

	private static ThemeManager instance;

	private ThemeController controller = new ThemeController();

	private ThemeDbBase currentTheme;

	public static synchronized ThemeManager getInstance() {
		if (instance == null) {
			instance = new ThemeManager();
		}
		return instance;
	}

	public static ThemeManager getInstance(Context context) {
		return getInstance();
	}

	private static Context context() {
		return AppContextHolder.getContext();
	}

	/** The controller that applies themes (the launcher registers its own). */
	public void register(ThemeController controller) {
		this.controller = controller;
		currentTheme = null;
	}

	/** Makes sure the database and the theme folders are there. */
	public static void init() {
		ThemeDirectories.create();
		new ThemeDatabase(context()).close();
	}

	public static void initialize() {
		init();
	}

	// ---------------------------------------------------------------- the applied theme

	public synchronized ThemeDbBase getCurrentTheme() {
		if (currentTheme == null) {
			reloadTheme();
		}
		return currentTheme;
	}

	public ThemeDbBase getAppliedTheme() {
		return getCurrentTheme();
	}

	public ThemeDbBase getThemeInfo() {
		return getCurrentTheme();
	}

	public ThemeInfo getCurrentThemeInfo() {
		return getCurrentTheme();
	}

	/** Reads the applied theme again, with the modules applied over it. */
	public synchronized void reloadTheme() {
		ThemeManager2.init(context());
		ThemeDbBase theme = controller.getCurrentTheme();
		Map<String, ThemeListItem> modules = ThemeModuleManager.getModules();
		theme.getModules().putAll(modules);
		currentTheme = theme;
	}

	public void refreshCurrentTheme() {
		reloadTheme();
	}

	public String getCurrentThemeId() {
		return ThemeManager2.getCurrentThemeId();
	}

	public String getThemeId() {
		return getCurrentThemeId();
	}

	/** 0 for the default theme, 1 for an installed one. */
	public static int getCurrentThemeCode() {
		return ThemeManager2.isDefaultTheme() ? 0 : 1;
	}

	/** Stores the applied theme's id (the database is the caller's, as the theme id is). */
	public static void writeCurrentTheme(ThemeDatabase db, String themeId) {
		ThemeManager2.setThemeId(themeId);
		db.execSql("update Theme set use_time=?, use_count=use_count+1 where ID=?",
				new Object[] { System.currentTimeMillis(), themeId });
	}

	public static void loadTheme(ThemeDatabase db, String themeId) {
		writeCurrentTheme(db, themeId);
	}

	// ---------------------------------------------------------------- applying

	public void applyTheme(Context context, String themeId, boolean changeRolling, boolean uninstallPrevious,
			boolean showPreview, boolean clearAllRolling, boolean log) {
		controller.applyTheme(context, themeId, changeRolling, uninstallPrevious, showPreview, clearAllRolling, log);
		currentTheme = null;
	}

	public void applyTheme(Context context, String themeId, boolean changeRolling, boolean clearAllRolling) {
		applyTheme(context, themeId, changeRolling, false, false, clearAllRolling, true);
	}

	/** Applied on request of another app (the theme shop); the theme's checks stay in force. */
	public void applyThemeFromRemote(Context context, String themeId, boolean uninstallPrevious, boolean fastBoot) {
		applyTheme(context, themeId, true, uninstallPrevious, !fastBoot, false, true);
	}

	/** Applies modules (ThemeListItem) over the applied theme. */
	public void applyThemeItems(Context context, List items, String themeId, boolean showLauncher) {
		controller.applyThemeItems(context, items, themeId, showLauncher);
		currentTheme = null;
	}

	public void applyModules(Context context, List items, String themeId, boolean showLauncher) {
		applyThemeItems(context, items, themeId, showLauncher);
	}

	/** Applies one file of the applied theme (a font, a ring, ...); null applies none. */
	public void applyThemeFile(Context context, String file) {
		if (file == null) {
			return;
		}
		context.sendBroadcast(new android.content.Intent(ThemeUtils.ACTION_THEME_CHANGED).putExtra("file", file));
	}

	// ---------------------------------------------------------------- installed themes

	/** Whether a theme is stored (by id, or by the folder name of its path). */
	public static boolean isThemeInstalled(Context context, String themeIdOrPath) {
		if (TextUtils.isEmpty(themeIdOrPath)) {
			return false;
		}
		if ("0".equals(themeIdOrPath)) {
			return true;
		}
		String id = themeIdOrPath.indexOf('/') >= 0 ? new File(themeIdOrPath).getName() : themeIdOrPath;
		ThemeDatabase db = new ThemeDatabase(context);
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select ID from Theme where ID=? or PATH=?", new String[] { id, themeIdOrPath });
			return cursor != null && cursor.moveToFirst();
		} catch (Exception e) {
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
	}

	public static boolean isThemeExists(Context context, String themeId) {
		return isThemeInstalled(context, themeId);
	}

	/** Whether the theme folder with that name is stored. */
	public static boolean isRegistered(Context context, String folderName) {
		return isThemeInstalled(context, folderName);
	}

	public static int getThemeCount() {
		ThemeDatabase db = new ThemeDatabase(context());
		Cursor cursor = null;
		try {
			cursor = db.query("select count(*) from Theme where ID not like 'series#%'");
			return cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} catch (Exception e) {
			return 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
	}

	/** The installed themes, newest first (series excluded). */
	public static List<ThemeInfo> getAllThemes() {
		List<ThemeInfo> list = new ArrayList<ThemeInfo>();
		ThemeDatabase db = new ThemeDatabase(context());
		List<String> ids = new ArrayList<String>();
		Cursor cursor = null;
		try {
			cursor = db.query("select ID from Theme where ID not like 'series#%' order by install_time desc");
			while (cursor != null && cursor.moveToNext()) {
				ids.add(cursor.getString(0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
		ThemeManager manager = getInstance();
		for (String id : ids) {
			list.add(manager.findTheme(id));
		}
		return list;
	}

	/** The installed theme with that id, or null. */
	public ThemeDbBase findTheme(String themeId) {
		if (!"0".equals(themeId) && !isThemeInstalled(context(), themeId)) {
			return null;
		}
		return controller.getThemeById(themeId, true);
	}

	public ThemeDbBase getThemeById(String themeId) {
		return findTheme(themeId);
	}

	public ThemeInfo getThemeInfo(String themeId) {
		return findTheme(themeId);
	}

	/** The theme in a folder (installed or not). */
	public ThemeDbBase getTheme(String path) {
		if (path != null && new File(path).isDirectory()) {
			String id = new File(path).getName();
			if (isThemeInstalled(context(), id)) {
				return findTheme(id);
			}
			try {
				return ThemeParser.getInstance().parse(path);
			} catch (ThemeException e) {
				return null;
			}
		}
		return findTheme(path);
	}

	public String findThemeIdByName(Context context, String name) {
		ThemeDatabase db = new ThemeDatabase(context);
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select ID from Theme where NAME=? or EN_NAME=?", new String[] { name, name });
			return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
		} catch (Exception e) {
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
	}

	/** Installs the theme file or folder at path; its id, or null when it can't be installed. */
	public String installTheme(String path) {
		try {
			ThemeDbBase theme = ThemeParser.getInstance().parse(path);
			theme.install();
			return theme.getId();
		} catch (ThemeException e) {
			e.printStackTrace();
			return null;
		}
	}

	public String installApt(String aptPath) {
		return installTheme(aptPath);
	}

	public String getThemeIdForApt(String aptPath) {
		return installTheme(aptPath);
	}

	public String resolveThemeId(String path) {
		return installTheme(path);
	}

	/** The id of the theme at path, installing it when needed. */
	public String getThemeIdByPath(String path) {
		if (path != null && new File(path).isDirectory() && isThemeInstalled(context(), new File(path).getName())) {
			return new File(path).getName();
		}
		return installTheme(path);
	}

	/** The theme of a theme file, installed; null when the file can't be read. */
	public ThemeDbBase loadAptTheme(String aptPath) {
		String id = installTheme(aptPath);
		return id == null ? null : findTheme(id);
	}

	public static void loadThemeFromDir(Context context, File dir) {
		getInstance().installTheme(dir.getPath());
	}

	/** Installs a theme folder found on the storage card. */
	public static void installThemeFile(Context context, File dir) {
		getInstance().installTheme(dir.getPath());
	}

	/** Installs a module folder of the kind moduleKey. */
	public void installThemeFile(String moduleKey, File dir) {
		ModuleManager.getInstance().install(moduleKey, dir);
	}

	public static void installModule(String moduleKey, File dir) {
		ModuleManager.getInstance().install(moduleKey, dir);
	}

	/** Whether the theme can be applied: the default one always; others when installed. */
	public static boolean canApplyTheme(Context context, String themeId) {
		return "0".equals(themeId) || isThemeInstalled(context, themeId);
	}

	/** Deletes a theme's rows and folder; the applied theme falls back to the default one. */
	public static void deleteTheme(Context context, String themeId) {
		if (TextUtils.isEmpty(themeId) || "0".equals(themeId)) {
			return;
		}
		ThemeDbBase theme = getInstance().findTheme(themeId);
		ThemeController.deleteThemeData(context, themeId);
		ThemeDatabase db = new ThemeDatabase(context);
		try {
			db.delete("Theme", "ID=?", new String[] { themeId });
			db.delete("KeyConfig", "ThemeID=?", new String[] { themeId });
		} finally {
			db.close();
		}
		String path = theme != null && !TextUtils.isEmpty(theme.getPath()) ? theme.getPath() : ThemeDirectories.getThemePath(themeId);
		FileUtil.deleteDir(path);
		if (themeId.equals(ThemeManager2.getCurrentThemeId())) {
			ThemeManager2.setThemeId("0");
		}
		getInstance().removeTheme(themeId);
	}

	/** Deletes a theme that came from the shop. */
	public void deleteDownloadedTheme(Context context, String themeId) {
		deleteTheme(context, themeId);
	}

	/** Forgets a deleted theme (the applied one is read again). */
	public void removeTheme(String themeId) {
		if (currentTheme != null && themeId != null && themeId.equals(currentTheme.getId())) {
			currentTheme = null;
		}
	}

	public void removeTheme(Context context, String themeId) {
		controller.uninstallTheme(context, themeId);
	}

	public void uninstallTheme(Context context, String themeId) {
		if (themeId != null) {
			controller.uninstallTheme(context, themeId);
		}
	}

	/** A theme app was removed: its theme is deleted, and the default theme applied if it was on. */
	public void onThemeRemoved(Context context, String packageName) {
		boolean wasApplied = packageName.equals(ThemeManager2.getCurrentThemeId());
		deleteTheme(context, packageName);
		if (wasApplied) {
			applyTheme(context, "0", true, false, false, false, false);
		}
		context.sendBroadcast(new android.content.Intent(ThemeUtils.ACTION_THEME_CHANGED));
	}

	/** Another app asks for a theme app: it is stored when it isn't yet. */
	public void handleThemeAsk(Context context, String packageName) {
		if (!isThemeInstalled(context, packageName)) {
			List<String> packages = new ArrayList<String>();
			packages.add(packageName);
			com.nd.hilauncherdev.theme.parse.resources.ThemeParseThread.parseThemes(context, packages);
			context.sendBroadcast(new android.content.Intent(ThemeUtils.ACTION_THEME_CHANGED));
		}
	}

	// ---------------------------------------------------------------- modules

	/** Installed modules of a kind. */
	public static List<ModuleInfo> getModules(String moduleKey) {
		return moduleKey == null ? new ArrayList<ModuleInfo>() : ModuleManager.getInstance().getModules(moduleKey);
	}

	public static List<ModuleInfo> getModuleThemes(String moduleKey) {
		return getModules(moduleKey);
	}

	public static ThemeInfo getModuleById(String moduleId) {
		return ModuleManager.getInstance().findModuleInfo(moduleId);
	}

	/** What fills a module slot now, or null when the theme's own part does. */
	public static ThemeListItem getCurrentModule(String moduleKey) {
		return ThemeModuleManager.getModules().get(moduleKey);
	}

	/** Whether the module fills one of the slots now. */
	public static boolean isModuleInUse(String moduleId, int type) {
		for (ThemeListItem item : ThemeModuleManager.getModules().values()) {
			if (moduleId != null && moduleId.equals(item.getModuleId())) {
				return true;
			}
		}
		return false;
	}

	public void deleteModule(String moduleId, String moduleKey) {
		ModuleManager.getInstance().deleteModule(moduleId, moduleKey);
	}

	// ---------------------------------------------------------------- the applied theme's look

	public ThemeRecordLoader getResourceLoader() {
		return getCurrentTheme().getResourceLoader();
	}

	public ThemeRecordLoader getThemeResources() {
		return getResourceLoader();
	}

	public ThemeRecordLoader getResourceManager() {
		return getResourceLoader();
	}

	/** The applied theme's picture, or the launcher's own. */
	public Drawable getDrawable(String key) {
		return getResourceLoader().getDrawable(key, true);
	}

	public Drawable getThemeDrawable(String key) {
		return getDrawable(key);
	}

	public Drawable loadDrawable(String key) {
		return getDrawable(key);
	}

	public Drawable getIcon(String key) {
		return getDrawable(key);
	}

	/** The applied theme's icon for an app package. */
	public Drawable getIconDrawable(String packageName) {
		return getResourceLoader().getAppIcon(packageName, false);
	}

	public Bitmap getBitmap(String key) {
		Drawable drawable = getDrawable(key);
		return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
	}

	public Drawable getLightbarDrawable() {
		return getDrawable("launcher_light_line");
	}

	/** Sets the theme's picture as the view's background. */
	public void applyBackground(String key, View view) {
		if (view != null) {
			view.setBackgroundDrawable(getDrawable(key));
		}
	}

	public void registerDrawable(String key, View view) {
		applyBackground(key, view);
	}

	/** A value of the applied theme (such as a colour "#ffffffff"), or null. */
	public String getThemeValue(String key) {
		return getCurrentTheme().getProperty(key);
	}

	public String getString(String key) {
		return getThemeValue(key);
	}

	public String getColorString(String key) {
		return getThemeValue(key);
	}

	public String getColorValue(String key) {
		return getThemeValue(key);
	}

	public String getThemeColor(String key) {
		return getThemeValue(key);
	}

	public String getColor(String key) {
		return getThemeValue(key);
	}

	/** The wallpaper filter the theme asks for, or null. */
	public String getFilterEffect() {
		return getThemeValue("filter_effect");
	}

	/** How far the line light bar moves per screen; 0 when the theme says nothing. */
	public int getScrollOffset() {
		String value = getThemeValue("light_bar_scroll_offset");
		try {
			return value == null ? 0 : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The applied theme's icon named key (an app's component key), or null. */
	public Drawable getThemeIcon(String key) {
		return getResourceLoader().getDrawable(key, false);
	}
}
