/*
 * Keeps a "ToolBox" SQLite table of launcher shortcuts: it creates and seeds the table, reads rows
 * back as ShortcutInfo items, and adds or removes rows. One statement builder serves both
 * executeSetupSql, which runs on a database the caller already has open, and initDefaultRows,
 * which opens and closes its own AppDatabase. Loading drops rows whose component is hidden, fills
 * blank titles from the package manager and writes those titles back in one batch after the scan.
 * Row SQL text comes from ToolBoxSql, and database failures are printed rather than thrown.
 */
package com.nd.hilauncherdev.notification;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.nd.hilauncherdev.app.LauncherActions;
import com.nd.hilauncherdev.app.db.AppDatabase;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.prefs.AppHideHelper;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.launcher.AppInfoFinder;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.theme.parser.ComponentParser;
import com.nd.hilauncherdev.theme.component.ComponentTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class ToolBoxManager {

	/**
	 * Each entry is cast to Object[] and passed to ComponentParser.parse, and elements 0 and 1 of
	 * the result become the package and class of a preset shortcut row.
	 */
	public static final Object[] componentArgs = {
        ComponentTable.entries[13], ComponentTable.entries[16], ComponentTable.entries[17]
	};

	// 在给定数据库上执行建表及初始化语句
	public static void executeSetupSql(SQLiteDatabase db) {
		try {
			// The statements run in list order, so CREATE TABLE always runs before the inserts
			// that need it.
			String[] sql = buildSetupStatements(AppContextHolder.getContext());
			if (sql == null) return;
			for (int i = 0; i < sql.length; i++) {
				db.execSQL(sql[i]);
			}
		} catch (Exception t) {
			t.printStackTrace();
		}
	}

	public static void initDefaultRows(Context context) {
		AppDatabase db = null;
		try {
			db = new AppDatabase(context);
			db.execSqlBatch(buildSetupStatements(context), true);
		} catch (Exception t) {
			t.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * Builds CREATE TABLE first, then three built-in rows of type 2015 only when context is
	 * non-null, then one type-0 row with an empty title for each preset that parses. The empty
	 * title makes loadToolBoxItems later fill in the app label and store it.
	 */
	private static String[] buildSetupStatements(Context context) {
		List<String> sql = new ArrayList();
		// 创建数据表
		sql.add("CREATE TABLE IF NOT EXISTS 'ToolBox' " +
				"('_id' INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"'title' TEXT, 'intent' TEXT, 'itemType' INTEGER NOT NULL " +
				") ");

		if (context != null) {
			// One try covers all three built-in inserts, so if the second getString throws, only
			// the first row is kept, and the preset rows are still added after it.
			try {
				// 加入手电筒快捷开关
				Intent intent = new Intent(LauncherActions.settingWidgetFlashlight);
				sql.add(ToolBoxSql.buildInsert(
						context.getString(R.string.app_name_widget_flash_light),
						intent.toUri(0),
						2015));

				// 加入快捷方式设置
				Intent shortcutIntent = new Intent(LauncherActions.settingShortcut);
				sql.add(ToolBoxSql.buildInsert(
						context.getString(R.string.app_name_shortcut_setting),
						shortcutIntent.toUri(0),
						2015));

				// 一键截屏
				Intent shotIntent = new Intent(LauncherActions.oneKeyScreencapture);
				sql.add(ToolBoxSql.buildInsert(
						context.getString(R.string.screencapture_title),
						shotIntent.toUri(0),
						2015));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 加入预设组件的快捷方式
		for (int i = 0; i < componentArgs.length; i++) {
			// A null parse result skips only that preset; the other presets are still added.
			String[] data = ComponentParser.parse((Object[]) componentArgs[i]);
			if (data != null) {
				sql.add(ToolBoxSql.buildInsert("",
						PackageUtil.getLaunchIntent(
								new ComponentName(data[0], data[1])
						).toUri(0),
						0));
			}
		}

		String[] array = new String[sql.size()];
		sql.toArray(array);
		return array;
	}

	public static List loadToolBoxItems(Context context) {
		AppDatabase database = null;
		Cursor cursor = null;
		final Set hiddenSet = AppHideHelper.getHiddenComponents(context);
		final List list = new ArrayList();
		PackageManager pm = context.getPackageManager();
		List idList = new ArrayList();
		List titleList = new ArrayList();
		try {
			database = new AppDatabase(context);
			cursor = database.query("SELECT * FROM ToolBox");
			// SELECT * returns columns in CREATE TABLE order, which the fixed indexes below depend
			// on.
			while (cursor.moveToNext()) {
				// 0|_id, 1|title, 2|intent, 3|itemType
				ShortcutInfo shortcutInfo = null;
				int itemType = cursor.getInt(3);
				String title = cursor.getString(1);
				// Rows of type 2015 are resolved by title through AppInfoFinder and skip the
				// hidden-component check, icon lookup and title repair below; a built-in tool that
				// no entry lists (flashlight, shortcut setting, screen capture) keeps its row's own
				// title and action.
				if (2015 == itemType) {
					shortcutInfo = AppInfoFinder.find(context, title);
					if (shortcutInfo == null) {
						shortcutInfo = new ShortcutInfo();
						shortcutInfo.itemType = itemType;
						shortcutInfo.title = title;
						shortcutInfo.intent = Intent.parseUri(cursor.getString(2), 0);
					}
				} else {
					// A hidden row is skipped before it is added and before title repair, so its
					// blank title is never written back.
					shortcutInfo = new ShortcutInfo();
					shortcutInfo.itemType = itemType;
					shortcutInfo.intent = Intent.parseUri(
							Uri.parse(cursor.getString(2)).toString(),
							0);
					// 检查是否隐藏目标
					if (hiddenSet.contains(shortcutInfo.intent.getComponent())) continue;
					// 设置图标
                    shortcutInfo.icon = AppContextHolder.getAppInfoFinder().getIcon(shortcutInfo.intent);
					// 设置名称
					shortcutInfo.title = title;
					// 尝试获取更合适的名字
					try {
						// Only blank titles are looked up. If this fails, for example because the
						// target is not installed, the title stays blank and no update is queued,
						// but the item is still returned.
						if (shortcutInfo.title == null || "".equals(shortcutInfo.title)) {
							ComponentName com = shortcutInfo.intent.getComponent();
							ActivityInfo info = pm.getActivityInfo(com, PackageManager.GET_META_DATA);
							shortcutInfo.title = pm.getApplicationLabel(info.applicationInfo);
							// 暂时先记录需要修改的id与title，并不循环写入
							idList.add(cursor.getInt(0));
							titleList.add(shortcutInfo.title.toString());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				list.add(shortcutInfo);
			}

			// 更新修复的名字至数据库
			int size = idList.size();
			if (size > 0) {
				String[] updateList = new String[size];
				for (int i = 0; i < size; i++) {
					updateList[i] = ToolBoxSql.buildUpdateTitle((String) titleList.get(i), (Integer) idList.get(i));
				}
				database.execSqlBatch(updateList, true);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) database.close();
			if (cursor != null) cursor.close();
		}
		// If an exception ends the scan early, the list still holds the items built before it.
		return list;
	}

	public static boolean removeToolBoxItems(Context context, List list) {
		AppDatabase database = null;
		try {
			database = new AppDatabase(context);
			// Each delete is keyed by the item's intent.toUri(0), the same form used when rows are
			// inserted.
			String[] deleteList = new String[list.size()];
			for (int i = 0; i < deleteList.length; i++) {
				deleteList[i] = ToolBoxSql.buildDelete(
						((ShortcutInfo)list.get(i)).intent.toUri(0));
			}
			// The finally block still closes the database after the batch result is returned.
			return database.execSqlBatch(deleteList, true);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) database.close();
		}
		return false;
	}

	public static boolean addToolBoxItems(Context context, List list) {
		AppDatabase database = null;
		try {
			database = new AppDatabase(context);
			String[] insertList = new String[list.size()];
			for (int i = 0; i < insertList.length; i++) {
				ShortcutInfo info = (ShortcutInfo) list.get(i);
				// A null title or intent throws here before any SQL runs, so nothing is inserted
				// and the method returns false.
				insertList[i] = ToolBoxSql.buildInsert(
						info.title.toString(),
						info.intent.toUri(0),
						info.itemType);
			}
			return database.execSqlBatch(insertList, true);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) database.close();
		}
		return false;
	}
}
