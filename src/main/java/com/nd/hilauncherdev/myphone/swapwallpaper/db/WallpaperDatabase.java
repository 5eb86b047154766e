/*
 * Keeps one SQLiteOpenHelper for swap_wallpaper.db, created lazily on the application context,
 * behind static methods that each open it themselves. query turns rows into WallpaperInfo2,
 * saveWallpapers inserts or overwrites rows by id, deleteWallpapers removes them by id, and
 * markUsed sets isUsed by file path.
 */
package com.nd.hilauncherdev.myphone.swapwallpaper.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.hilauncherdev.myphone.swapwallpaper.model.WallpaperInfo2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The Wallpaper table of the one-key swap: the wallpapers known from the server, used or not. */
public final class WallpaperDatabase extends SQLiteOpenHelper {

	private static WallpaperDatabase instance;

	private WallpaperDatabase(Context context) {
		super(context, "swap_wallpaper.db", null, 1);
	}

	private static synchronized WallpaperDatabase get(Context context) {
		if (instance == null) {
			// The application context keeps the shared helper from holding an activity alive.
			instance = new WallpaperDatabase(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// isUsed is text, '0' or '1', matching WallpaperInfo2.isUsed.
		db.execSQL("create table if not exists Wallpaper (id integer primary key, typeId text, url text, path text, isUsed text default '0')");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Rows of the query as wallpapers; an empty list when it fails. */
	public static List<WallpaperInfo2> query(Context context, String sql, String[] args) {
		List<WallpaperInfo2> list = new ArrayList<WallpaperInfo2>();
		Cursor cursor = null;
		try {
			cursor = get(context).getReadableDatabase().rawQuery(sql, args);
			// Columns are read by name, so the query must select path, id, typeId, url and isUsed;
			// a missing one makes getColumnIndex give -1, the read throws, and only the rows read
			// before it are returned.
			while (cursor.moveToNext()) {
				WallpaperInfo2 info = new WallpaperInfo2(cursor.getString(cursor.getColumnIndex("path")));
				info.id = cursor.getInt(cursor.getColumnIndex("id"));
				info.typeId = cursor.getString(cursor.getColumnIndex("typeId"));
				info.url = cursor.getString(cursor.getColumnIndex("url"));
				info.isUsed = cursor.getString(cursor.getColumnIndex("isUsed"));
				list.add(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	public static void deleteWallpapers(Context context, List<WallpaperInfo2> wallpapers) {
		SQLiteDatabase db = get(context).getWritableDatabase();
		for (WallpaperInfo2 info : wallpapers) {
			// One delete per wallpaper, matched by id only; wallpapers must not be null, unlike in
			// saveWallpapers.
			db.delete("Wallpaper", "id=?", new String[] { String.valueOf(info.id) });
		}
	}

	/** Writes the wallpapers; one with no file yet gets its file name in dir (from its id). */
	public static void saveWallpapers(Context context, List<WallpaperInfo2> wallpapers, String dir) {
		if (wallpapers == null) {
			return;
		}
		SQLiteDatabase db = get(context).getWritableDatabase();
		for (WallpaperInfo2 info : wallpapers) {
			if (info.path == null || info.path.length() == 0) {
				// This also changes the caller's object: id 42 with dir .../OneKey gets the path
				// .../OneKey/42.jpg.
				info.path = new File(dir, info.id + ".jpg").getPath();
			}
			ContentValues values = new ContentValues();
			values.put("id", info.id);
			values.put("typeId", info.typeId);
			values.put("url", info.url);
			values.put("path", info.path);
			values.put("isUsed", info.isUsed);
			// replace removes a row with the same id before inserting, so the stored isUsed
			// becomes the object's value.
			db.replace("Wallpaper", null, values);
		}
	}

	/** Marks the wallpaper with this file as used. */
	public static void markUsed(Context context, String path) {
		ContentValues values = new ContentValues();
		// Every row with this path is updated; a path that no row has changes nothing.
		values.put("isUsed", "1");
		get(context).getWritableDatabase().update("Wallpaper", values, "path=?", new String[] { path });
	}
}
