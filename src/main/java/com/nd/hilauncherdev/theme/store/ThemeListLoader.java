/*
 * Each call opens a new ThemeDatabase, queries the Theme table and maps each row to a
 * ThemeExtraInfo. The cursor and the database are closed in finally. Any exception ends the
 * reading and returns the rows gathered so far, so the list can be empty but is never null.
 */
package com.nd.hilauncherdev.theme.store;

import android.database.Cursor;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.theme.db.ThemeDatabase;
import com.nd.hilauncherdev.theme.storage.ThemeDirectories;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the installed themes of a scene ("-1": no scene), newest first, series excluded.
 */
public final class ThemeListLoader {

	private ThemeListLoader() {
	}

	/** With includeGifts, themes given away by campaigns (pandaflag 10) are listed too. */
	public static List<ThemeExtraInfo> loadThemes(String sceneId, boolean includeGifts) {
		List<ThemeExtraInfo> list = new ArrayList<ThemeExtraInfo>();
		ThemeDatabase db = new ThemeDatabase(AppContextHolder.getContext());
		Cursor cursor = null;
		try {
			// sceneId is bound as a parameter. The LIKE drops ids that begin with "series#", and
			// without includeGifts rows with pandaflag 10 are dropped.
			cursor = db.rawQuery("select * from Theme where ID not like 'series#%' and scene_id=?"
					+ (includeGifts ? "" : " and pandaflag<>10") + " order by install_time desc", new String[] { sceneId });
			while (cursor != null && cursor.moveToNext()) {
				ThemeExtraInfo info = new ThemeExtraInfo();
				info.id = cursor.getString(cursor.getColumnIndex("ID"));
				info.name = nonNull(cursor.getString(cursor.getColumnIndex("NAME")));
				info.enName = nonNull(cursor.getString(cursor.getColumnIndex("EN_NAME")));
				// The name also fills localName and defaultName.
				info.localName = info.name;
				info.defaultName = info.name;
				info.version = nonNull(cursor.getString(cursor.getColumnIndex("Version")));
				// The type column is text: " 3" gives 3, and null or "x" gives 0.
				info.type = parse(cursor.getString(cursor.getColumnIndex("type")));
				info.pandaFlag = cursor.getInt(cursor.getColumnIndex("pandaflag"));
				String path = cursor.getString(cursor.getColumnIndex("PATH"));
				// An empty or null PATH falls back to the id's folder, for example id "my theme"
				// gives the theme folder plus "my_theme/".
				info.path = path == null || path.length() == 0 ? ThemeDirectories.getThemePath(info.id) : path;
				info.themePath = info.path;
				File wallpaper = new File(info.path, "wallpaper");
				// A "wallpaper" subfolder marks the theme as having wallpapers; otherwise
				// wallpaperPath is "".
				info.hasWallpaper = wallpaper.isDirectory();
				info.wallpaperPath = info.hasWallpaper ? wallpaper.getPath() : "";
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

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}

	private static int parse(String s) {
		try {
			return s == null ? 0 : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
