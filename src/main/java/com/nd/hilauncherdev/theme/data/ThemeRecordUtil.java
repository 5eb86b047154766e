package com.nd.hilauncherdev.theme.data;

import android.content.Context;
import android.database.Cursor;

import com.nd.hilauncherdev.theme.db.ThemeDatabase;
import com.nd.hilauncherdev.theme.manager.ThemeManager2;

/**
 * Looks up the stored row of the applied theme.
 */
public final class ThemeRecordUtil {

	private ThemeRecordUtil() {
	}

	/** The row id of the applied theme, or -1 for the default theme or a theme with no row. */
	public static long getRecordId(Context context) {
		ThemeManager2.init(context);
		String themeId = ThemeManager2.getCurrentThemeId();
		if ("0".equals(themeId)) {
			return -1L;
		}
		ThemeDatabase db = new ThemeDatabase(context);
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select rowid from Theme where ID=?", new String[] { themeId });
			return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : -1L;
		} catch (Exception e) {
			return -1L;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
	}
}
