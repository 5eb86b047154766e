package com.nd.hilauncherdev.theme.dao;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;
import com.nd.hilauncherdev.theme.db.ThemeDatabase;
import com.nd.hilauncherdev.theme.exception.ThemeException;
import com.nd.hilauncherdev.theme.manager.ThemeManager2;
import com.nd.hilauncherdev.theme.model.ThemeInfo;
import com.nd.hilauncherdev.theme.module.ThemeListItem;
import com.nd.hilauncherdev.theme.parse.resources.ThemeResources;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * An installed theme read from the theme database (tables Theme and KeyConfig); id "0" is the
 * built-in default theme, whose resources are the launcher's own. Subclasses add what they keep
 * beside the base columns.
 */
public class ThemeDbBase extends ThemeInfo implements ThemeItemInfo {

	private static final long serialVersionUID = 1L;

	public static final String DEFAULT_THEME_ID = "0";

	protected transient Context context;

	protected transient ThemeRecordLoader recordLoader;

	private String idFlag = "";
	private String desc = "";
	private String enDesc = "";
	private int pandaFlag;
	private float baseDensity;
	private String path = "";
	private long installTime;
	private int resType;
	private boolean supportV6;
	private boolean guarded;
	private int guardedVersion;
	private int launcherMinVersion;
	private final Map<String, String> keyConfigs = new HashMap<String, String>();
	private final Map<String, ThemeListItem> modules = new HashMap<String, ThemeListItem>();

	/** The theme that is applied now. */
	public ThemeDbBase(Context context) {
		this(context, currentThemeId(context));
	}

	private static String currentThemeId(Context context) {
		ThemeManager2.init(context);
		return ThemeManager2.getCurrentThemeId();
	}

	public ThemeDbBase(Context context, String themeId) {
		this(context, themeId, true);
	}

	/**
	 * @param themeIdOrDir a theme id, or the folder of a theme that is not installed yet
	 * @param fromDatabase whether an installed theme's row is read
	 */
	public ThemeDbBase(Context context, String themeIdOrDir, boolean fromDatabase) {
		this.context = context;
		if (themeIdOrDir == null || DEFAULT_THEME_ID.equals(themeIdOrDir)) {
			id = DEFAULT_THEME_ID;
			name = "Default";
			enName = "Default";
			init();
			return;
		}
		File dir = new File(themeIdOrDir);
		if (themeIdOrDir.indexOf('/') >= 0 && dir.isDirectory()) {
			path = dir.getAbsolutePath() + "/";
			id = dir.getName();
		} else {
			id = themeIdOrDir;
			path = LauncherContextHolder.THEME_DIR + themeIdOrDir.replace(" ", "_") + "/";
		}
		init();
		if (fromDatabase) {
			loadFromDatabase(context);
		}
	}

	/** Sets the fields that the subclasses keep before anything is read. */
	protected void init() {
	}

	/** Reads the scene column of the Theme row. */
	protected void readSceneId(Cursor cursor) {
	}

	/** Takes the attributes of a parsed theme folder (panda_theme.xml). */
	public void applyMap(Map themeMap) {
	}

	/** Takes the attributes of a theme packaged as an application. */
	public void applyAttributes(ThemeResources themeResources) {
	}

	/** Stores a new theme; 1 when stored, 0 when it fails, -2 when it exists already. */
	public int save() {
		return 0;
	}

	/** Stores this theme over its old row; 1 when stored, 0 when it fails. */
	public int update() {
		return 0;
	}

	/** Whether the theme belongs to no scene. */
	protected boolean hasNoScene() {
		return true;
	}

	private void loadFromDatabase(Context context) {
		ThemeDatabase db = null;
		Cursor cursor = null;
		try {
			db = new ThemeDatabase(context);
			cursor = db.rawQuery("select * from Theme where ID=?", new String[] { id });
			if (cursor != null && cursor.moveToFirst()) {
				name = string(cursor, "NAME");
				enName = string(cursor, "EN_NAME");
				desc = string(cursor, "DESC");
				enDesc = string(cursor, "EN_DESC");
				version = string(cursor, "Version");
				versionCode = parseInt(string(cursor, "versioncode"));
				type = parseInt(string(cursor, "type"));
				pandaFlag = cursor.getInt(cursor.getColumnIndex("pandaflag"));
				baseDensity = cursor.getFloat(cursor.getColumnIndex("base_density"));
				idFlag = string(cursor, "ID_FLAG");
				String storedPath = string(cursor, "PATH");
				if (!TextUtils.isEmpty(storedPath)) {
					path = storedPath.endsWith("/") ? storedPath : storedPath + "/";
				}
				installTime = cursor.getLong(cursor.getColumnIndex("install_time"));
				supportV6 = cursor.getInt(cursor.getColumnIndex("support_v6")) == 1;
				guarded = cursor.getInt(cursor.getColumnIndex("guarded")) == 1;
				guardedVersion = cursor.getInt(cursor.getColumnIndex("guarded_version"));
				resType = cursor.getInt(cursor.getColumnIndex("res_type"));
				launcherMinVersion = cursor.getInt(cursor.getColumnIndex("launcher_min_version"));
				minVersionCode = launcherMinVersion;
				readSceneId(cursor);
			}
			if (cursor != null) {
				cursor.close();
			}
			cursor = db.rawQuery("select AppID, Text from KeyConfig where ThemeID=?", new String[] { id });
			while (cursor != null && cursor.moveToNext()) {
				keyConfigs.put(cursor.getString(0), cursor.getString(1));
			}
			readKeyConfigs();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
	}

	/** Paid, trial and purchase state are kept as key configs. */
	private void readKeyConfigs() {
		paid = "1".equals(keyConfigs.get("paid"));
		purchaseState = parseInt(keyConfigs.get("purchase_state"));
		price = parseInt(keyConfigs.get("price"));
		advanced = "1".equals(keyConfigs.get("advanced"));
		advancedVersion = parseInt(keyConfigs.get("advanced_version"));
		settings = "1".equals(keyConfigs.get("has_settings"));
		extras.putAll(keyConfigs);
	}

	/** Takes the base attributes that a parsed panda_theme.xml gives. */
	public void loadFromMap(Map<String, String> map) {
		if (map.get("id") != null) {
			id = map.get("id");
		}
		name = map.containsKey("name") ? map.get("name") : id;
		enName = map.containsKey("en_name") ? map.get("en_name") : name;
		desc = nonNull(map.get("desc"));
		enDesc = nonNull(map.get("en_desc"));
		version = nonNull(map.get("version"));
		versionCode = parseInt(map.get("version_code"));
		type = parseInt(map.get("type"));
		launcherMinVersion = parseInt(map.get("launcher_min_version"));
		minVersionCode = launcherMinVersion;
		for (Map.Entry<String, String> e : map.entrySet()) {
			if (e.getKey().startsWith("key.")) {
				keyConfigs.put(e.getKey().substring(4), e.getValue());
			}
		}
		readKeyConfigs();
		applyMap(map);
	}

	/**
	 * Stores the parsed theme (save, or update when it is there already).
	 */
	public void install() throws ThemeException {
		int result = save();
		if (result == -2) {
			result = update();
		}
		if (result != 1) {
			throw new ThemeException("theme " + id + " could not be stored");
		}
	}

	private static String string(Cursor cursor, String column) {
		int index = cursor.getColumnIndex(column);
		return index < 0 || cursor.isNull(index) ? "" : cursor.getString(index);
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}

	static int parseInt(String s) {
		try {
			return s == null ? 0 : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public boolean isDefaultTheme() {
		return DEFAULT_THEME_ID.equals(id);
	}

	public String getThemeId() {
		return id;
	}

	public String getServerThemeId() {
		String serverId = keyConfigs.get("server_id");
		return serverId != null ? serverId : id;
	}

	public String getIdFlag() {
		return idFlag;
	}

	public String getTitle() {
		return name;
	}

	public String getEnglishName() {
		return enName;
	}

	/** The theme's id in the shop. */
	public String getShopId() {
		return getServerThemeId();
	}

	public String getShopName() {
		return name;
	}

	public String getNameCn() {
		return name;
	}

	public String getNameEn() {
		return enName;
	}

	public String getDefaultName() {
		return name;
	}

	public String getLocalizedName() {
		return java.util.Locale.getDefault().getLanguage().startsWith("zh") ? name : enName;
	}

	public String getDesc() {
		return desc;
	}

	public String getEnDesc() {
		return enDesc;
	}

	public int getPandaFlag() {
		return pandaFlag;
	}

	public float getBaseDensity() {
		return baseDensity;
	}

	/** The theme's folder, ending in '/'; empty for the default theme. */
	public String getPath() {
		return path;
	}

	public String getThemePath() {
		return path;
	}

	public String getFolderName() {
		return TextUtils.isEmpty(path) ? id : new File(path).getName();
	}

	public int getResType() {
		return resType;
	}

	public boolean isSupportV6() {
		return supportV6;
	}

	public boolean isGuarded() {
		return guarded;
	}

	public int getGuardedVersion() {
		return guardedVersion;
	}

	public int getLauncherMinVersion() {
		return launcherMinVersion;
	}

	public Map<String, String> getKeyConfigs() {
		return keyConfigs;
	}

	public Map<String, String> getExtraMap() {
		return keyConfigs;
	}

	public String getProperty(String key) {
		return keyConfigs.get(key);
	}

	public String getStringAttr(String key) {
		return keyConfigs.get(key);
	}

	public String getValue(String key, String defaultValue) {
		String value = keyConfigs.get(key);
		return value != null ? value : defaultValue;
	}

	public String getPrimaryUrl() {
		return keyConfigs.get("download_url");
	}

	public String getSecondaryUrl() {
		String url = keyConfigs.get("download_url2");
		return url != null ? url : getPrimaryUrl();
	}

	/** Modules applied over this theme, by module key (icons, wallpaper, ...). */
	public Map<String, ThemeListItem> getModules() {
		return modules;
	}

	public Map<String, ThemeListItem> getModuleMap() {
		return modules;
	}

	public boolean isTextMode() {
		return "1".equals(keyConfigs.get("text_mode"));
	}

	public boolean isSpecialTheme() {
		return "1".equals(keyConfigs.get("special_theme"));
	}

	/** The theme itself as the source of its wallpaper and widget settings. */
	public ThemeDbBase getWallpaperConfig() {
		return this;
	}

	public ThemeDbBase getWidgetConfig() {
		return this;
	}

	/** The resource applied with the theme: its wallpaper picture. */
	public File getResourceInfo() {
		return getWallpaper();
	}

	/** The wallpaper picture file of the theme, or of its wallpaper module. */
	public File getWallpaper() {
		String file = getResourceLoader().findFile("wallpaper", "wallpaper");
		return new File(file != null ? file : path + "wallpaper/wallpaper.jpg");
	}

	public Bitmap getWallpaperBitmap() {
		Drawable drawable = getResourceLoader().getDrawable("wallpaper", false);
		return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
	}

	public ThemeRecordLoader getResourceLoader() {
		if (recordLoader == null) {
			recordLoader = new ThemeRecordLoader(context, this);
		}
		return recordLoader;
	}

	public ThemeRecordLoader getThemeResource() {
		return getResourceLoader();
	}

	public ThemeRecordLoader getIconResources() {
		return getResourceLoader();
	}

	public ThemeRecordLoader getIconSource() {
		return getResourceLoader();
	}

	public ThemeRecordLoader getIconTheme() {
		return getResourceLoader();
	}

	public Drawable getThemeDrawable(String key) {
		return getResourceLoader().getDrawable(key, false);
	}

	public Drawable getDrawableAttr(String key) {
		return getResourceLoader().getDrawable(key, false);
	}

	public Drawable loadDrawable(String key) {
		return getResourceLoader().getDrawable(key, true);
	}

	public Drawable getIcon(String key) {
		return getResourceLoader().getDrawable(key, false);
	}

	protected Context getContext() {
		return context;
	}
}
