/*
 * Keeps the Module table and the module folders in step: install reads a folder's panda_theme.xml
 * through ThemeParser and replaces any row with the same key and id, query turns rows into
 * ModuleInfo objects for getModules and findModuleInfo, and deleteModule drops both the row and
 * the folder. Each of these methods opens its own ThemeDatabase on the application context and
 * closes it before returning, so no connection is shared between calls. The singleton keeps no
 * state of its own.
 */
package com.nd.hilauncherdev.theme.module;

import android.content.Context;
import android.database.Cursor;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.theme.db.ThemeDatabase;
import com.nd.hilauncherdev.theme.parse.core.ThemeParser;
import com.nd.hilauncherdev.theme.storage.ThemeDirectories;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Installed theme modules (table Module): a module is a folder under its kind's folder with a
 * panda_theme.xml.
 */
public class ModuleManager {

	private static ModuleManager instance;

	public static synchronized ModuleManager getInstance() {
		if (instance == null) {
			instance = new ModuleManager();
		}
		return instance;
	}

	private static Context context() {
		return AppContextHolder.getContext();
	}

	/**
	 * The caller owns db and must close it; only the cursor is closed here. Any query error counts
	 * as not installed.
	 */
	public boolean isModuleInstalled(ThemeDatabase db, String moduleKey, String moduleId) {
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select ID from Module where ModuleKey=? and ID=?", new String[] { moduleKey, moduleId });
			return cursor != null && cursor.moveToFirst();
		} catch (Exception e) {
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/** Records the module unpacked in dir; its id is the folder name unless panda_theme.xml says. */
	public boolean install(String moduleKey, File dir) {
		Map<String, String> map = ThemeParser.readThemeXml(dir);
		// Example: a folder named blue with no id or name attribute is stored with id and name
		// both "blue".
		String id = map.containsKey("id") ? map.get("id") : dir.getName();
		String name = map.containsKey("name") ? map.get("name") : id;
		ThemeDatabase db = new ThemeDatabase(context());
		try {
			// Deleting first makes a reinstall of the same module replace its row instead of
			// adding a second one.
			db.delete("Module", "ModuleKey=? and ID=?", new String[] { moduleKey, id });
			// install_time and use_time both start at now; getModules sorts on install_time.
			long now = System.currentTimeMillis();
			return db.execSql("insert into Module(ID, ModuleKey, NAME, type, pandaflag, EN_NAME, Version, versioncode,"
					+ " install_time, use_time, use_count) values(?,?,?,?,?,?,?,?,?,?,?)", new Object[] { id, moduleKey, name,
					parse(map.get("type")), 0, map.containsKey("en_name") ? map.get("en_name") : name,
					map.containsKey("version") ? map.get("version") : "", parse(map.get("version_code")), now, now, 0 });
		} finally {
			db.close();
		}
	}

	/** Modules of a kind, newest first. */
	public List<ModuleInfo> getModules(String moduleKey) {
		return query("select * from Module where ModuleKey=? order by install_time desc", new String[] { moduleKey });
	}

	public ModuleInfo findModuleInfo(String moduleId) {
		List<ModuleInfo> list = query("select * from Module where ID=?", new String[] { moduleId });
		// The same id may exist under two module keys, so this returns whichever matching row the
		// query yields first.
		return list.isEmpty() ? null : list.get(0);
	}

	/** Removes a module's row and folder. */
	public void deleteModule(String moduleId, String moduleKey) {
		ThemeDatabase db = new ThemeDatabase(context());
		try {
			db.delete("Module", "ModuleKey=? and ID=?", new String[] { moduleKey, moduleId });
		} finally {
			db.close();
		}
		// The folder is removed after the database is closed, even when no row matched.
		FileUtil.deleteDir(ThemeDirectories.getModulePath(moduleKey, moduleId));
	}

	private List<ModuleInfo> query(String sql, String[] args) {
		List<ModuleInfo> list = new ArrayList<ModuleInfo>();
		ThemeDatabase db = new ThemeDatabase(context());
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, args);
			while (cursor != null && cursor.moveToNext()) {
				ModuleInfo info = new ModuleInfo();
				info.setId(cursor.getString(cursor.getColumnIndex("ID")));
				info.setKey(cursor.getString(cursor.getColumnIndex("ModuleKey")));
				info.setName(cursor.getString(cursor.getColumnIndex("NAME")));
				info.setEnName(cursor.getString(cursor.getColumnIndex("EN_NAME")));
				info.setVersion(cursor.getString(cursor.getColumnIndex("Version")));
				info.setType(cursor.getInt(cursor.getColumnIndex("type")));
				info.setVersionCode(cursor.getInt(cursor.getColumnIndex("versioncode")));
				list.add(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
		return list;
	}

	/**
	 * Missing or non-numeric values become 0; spaces are trimmed first, so " 12 " gives 12.
	 */
	private static int parse(String s) {
		try {
			return s == null ? 0 : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
