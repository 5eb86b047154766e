package com.nd.hilauncherdev.theme.module;

import android.content.Context;
import android.database.Cursor;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.db.ThemeDatabase;
import com.nd.hilauncherdev.theme.model.ThemeInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What fills each module slot now (table CurrentTheme): applying a whole theme clears the slots,
 * applying modules sets theirs.
 */
public class ThemeModuleManager {

	private static ThemeModuleManager instance;

	public static synchronized ThemeModuleManager getInstance() {
		if (instance == null) {
			instance = new ThemeModuleManager();
		}
		return instance;
	}

	private static Context context() {
		return AppContextHolder.getContext();
	}

	/** A whole theme is applied: no slot keeps a module of its own. */
	public static void setThemeId(String themeId) {
		ThemeDatabase db = new ThemeDatabase(context());
		try {
			db.execSql("delete from CurrentTheme");
		} finally {
			db.close();
		}
	}

	public static void setCurrentThemeId(String themeId) {
		setThemeId(themeId);
	}

	/** Puts each ThemeListItem's module (or theme) in its slot. */
	public static void setModules(List items) {
		ThemeDatabase db = new ThemeDatabase(context());
		try {
			for (Object o : items) {
				ThemeListItem item = (ThemeListItem) o;
				if (item == null || item.getKey() == null) {
					continue;
				}
				db.delete("CurrentTheme", "ModuleKey=?", new String[] { item.getKey() });
				db.execSql("insert into CurrentTheme(ModuleKey, ThemeID, ModuleID, Type) values(?,?,?,?)",
						new Object[] { item.getKey(), item.getThemeId(), item.getModuleId(), item.getType() });
			}
		} finally {
			db.close();
		}
	}

	/** The slots that hold a module of their own, by module key. */
	public static Map<String, ThemeListItem> getModules() {
		Map<String, ThemeListItem> map = new HashMap<String, ThemeListItem>();
		ThemeDatabase db = new ThemeDatabase(context());
		Cursor cursor = null;
		try {
			cursor = db.query("select ModuleKey, ThemeID, ModuleID, Type from CurrentTheme");
			while (cursor != null && cursor.moveToNext()) {
				ThemeListItem item = new ThemeListItem();
				item.setKey(cursor.getString(0));
				item.setThemeId(cursor.getString(1));
				item.setModuleId(cursor.getString(2));
				item.setType(cursor.getInt(3));
				map.put(item.getKey(), item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
		return map;
	}

	/** An installed theme, else an installed module, with that id; null when neither. */
	public static ThemeInfo getThemeInfo(String id) {
		ThemeInfo info = ThemeManager.getInstance().getThemeInfo(id);
		if (info == null) {
			info = ModuleManager.getInstance().findModuleInfo(id);
		}
		return info;
	}
}
