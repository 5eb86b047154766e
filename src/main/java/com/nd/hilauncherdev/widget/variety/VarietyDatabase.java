/*
 * Keeps two tables in a SceneDatabase. One maps each app widget id to a template identifier. The
 * other stores the widget's hole cells, keyed by the widget id in the container column.
 * createTables is static and opens and closes its own connection. An instance opens one connection
 * in its constructor and keeps it until close(). After close() the field is null, so later calls
 * throw inside their try blocks and give null, false or an empty list.
 */
package com.nd.hilauncherdev.widget.variety;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.launcher.LauncherApplication;
import com.nd.hilauncherdev.launcher.LauncherProvider;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.scene.database.SceneDatabase;

import java.util.ArrayList;
import java.util.List;

/*
 * 功能：图片碎片--存储模板相关信息
 *
 * 描述：存储模板名称路径信息和模板名称信息
 */
public final class VarietyDatabase {

	/**
	 * Holds one row per widget. queryTemplateId reads template_iden, and updateTemplateId and
	 * deleteWidgetInfo match on app_widget_id.
	 */
	public static final String CREATE_WIDGET_TABLE = String.format("CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY, %s INTEGER, %s TEXT, %s TEXT)",
			"VarietyWidgetInfo", "_id", "app_widget_id", "template_iden", "addition");

	/**
	 * Takes its columns from the launcher's shared table template. loadHoles needs the _id,
	 * intent, title, icon, itemType, screen, cellX, cellY, spanX and spanY columns to exist, or it
	 * returns an empty list.
	 */
	public static final String CREATE_HOLE_TABLE = String.format(LauncherProvider.createTableSql,
			"VarietyHoleData", "addition");

	/**
	 * Any failure is printed and swallowed, and the connection is still closed in finally. The
	 * widget table uses IF NOT EXISTS, so repeating the call leaves it alone.
	 */
	public static void createTables() {
		SceneDatabase db = null;
		try {
			db = new SceneDatabase(LauncherHelper.getAppContext());
			db.execSql(CREATE_WIDGET_TABLE);
			db.execSql(CREATE_HOLE_TABLE);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(db != null) {
				db.close();
			}
		}
	}

	private SceneDatabase database;

	public VarietyDatabase() {
		database = new SceneDatabase(LauncherHelper.getAppContext());
	}

	/**
	 * Gives template_iden from the first matching row. It gives null when there is no row or any
	 * step throws.
	 */
	public final String queryTemplateId(int appWidgetId) {
		String id = null;
		Cursor cursor = null;
		try {
			String sql = String.format("select * from %s where %s = %d", "VarietyWidgetInfo", "app_widget_id", appWidgetId);
			cursor = database.rawQuery(sql);
			if(cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				id = cursor.getString(cursor.getColumnIndex("template_iden"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return id;
	}

	/**
	 * Replaces every hole row of the widget: the old rows are deleted first, then one row is
	 * inserted per hole. Each new row id is written back to hole.item.id, which the update methods
	 * use as their key. A null list leaves the old rows in place. An exception partway stops the
	 * loop, so only the holes before it are saved.
	 */
	public final void saveHoles(int appWidgetId, List holes) {
		if(holes == null) return;
		deleteHoles(appWidgetId);
		try {
			final ContentValues values = new ContentValues();
			// An element that is not a Hole throws here, and the catch below ends the loop.
			for(Object item : holes) {
				Hole hole = (Hole) item;
				if (hole.item.intent != null) {
					values.put("intent", hole.item.intent.toUri(0));
				}
				values.put("container", appWidgetId);
				values.put("cellX", hole.posX);
				values.put("cellY", hole.posY);
				values.put("spanX", hole.width);
				values.put("spanY", hole.height);
				values.put("itemType", hole.item.itemType);
				long id = database.insert("VarietyHoleData", values);
				hole.item.id = id;
				// Clearing is needed because intent is only put when present. Without it, a hole
				// with a null intent would inherit the previous hole's URI.
				values.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	/**
	 * Rewrites only intent and itemType for the row whose _id equals hole.item.id. Position and
	 * size stay unchanged. A null intent is stored as an empty string, not left out.
	 */
	public final void updateHoleItem(Hole hole) {
		if (hole == null) return;
		try {
	        final ContentValues values = new ContentValues();
			values.put("intent", hole.item.intent != null ? hole.item.intent.toUri(0) : "");
			values.put("itemType", hole.item.itemType);
			database.update("VarietyHoleData", values, "_id=?", new String[] { String.valueOf(hole.item.id) });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void updateHoleItems(List holes) {
		if (holes == null) return;
		try {
	        // One ContentValues is reused without clearing. That works because both keys are put
	        // again on every pass.
	        final ContentValues values = new ContentValues();
			for(Object item : holes) {
				Hole hole = (Hole) item;
				values.put("intent", hole.item.intent != null ? hole.item.intent.toUri(0) : "");
				values.put("itemType", hole.item.itemType);
				database.update("VarietyHoleData", values, "_id=?", new String[] { String.valueOf(hole.item.id) });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gives true when insertRow returns without throwing, and false when an exception was printed.
	 */
	public final boolean insertWidget(int appWidgetId, String id) {
		boolean result = false;
		try {
			ContentValues values = new ContentValues();
			values.put("app_widget_id", appWidgetId);
			values.put("template_iden", id);
			database.insertRow("VarietyWidgetInfo", values);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Builds one Hole per stored row of the widget. Type 0 rows parse the saved intent URI and
	 * load icon and title through BaseLauncherModel. Other types become a blank ShortcutInfo. The
	 * list is empty when there are no rows, a column is missing or the query fails.
	 */
	public final List loadHoles(int appWidgetId) {
	    final List holes = new ArrayList();
		Cursor cursor = null;
        try {
            String sql = String.format("select * from %s where %s = %d", "VarietyHoleData", "container", appWidgetId);
            cursor = database.rawQuery(sql);
            if(cursor != null && cursor.getCount() > 0) {
            	final int idIndex = cursor.getColumnIndexOrThrow("_id");
                final int intentIndex = cursor.getColumnIndexOrThrow("intent");
                final int titleIndex = cursor.getColumnIndexOrThrow("title");
                final int iconTypeIndex = cursor.getColumnIndexOrThrow("icon");
                final int itemTypeIndex = cursor.getColumnIndexOrThrow("itemType");
                cursor.getColumnIndexOrThrow("screen");
                final int cellXIndex = cursor.getColumnIndexOrThrow("cellX");
                final int cellYIndex = cursor.getColumnIndexOrThrow("cellY");
                final int spanXIndex = cursor.getColumnIndexOrThrow("spanX");
                final int spanYIndex = cursor.getColumnIndexOrThrow("spanY");

                final LauncherApplication application = (LauncherApplication) LauncherHelper.getLauncher().getApplicationContext();
                // The cursor starts before the first row, so the first moveToNext lands on it.
                while (cursor.moveToNext()) {
                	// A row that fails, for example through a bad intent URI, is skipped and the
                	// rest still load.
                	try {
                		ShortcutInfo item;
						final int itemType = cursor.getInt(itemTypeIndex);
						if(itemType == 0) {
	                		final Intent intent = Intent.parseUri(cursor.getString(intentIndex), 0);
	                		application.getPackageManager();
	                		item = BaseLauncherModel.createAppInfoFromIntent(intent, application, cursor, iconTypeIndex, titleIndex);
	                		item.intent = intent;
	                	} else {
	                		item = new ShortcutInfo();
	                		item.itemType = -1; // assign empty for invalid type
	                	}
	        			// Set in both branches, so update calls can find this row and the item
	        			// knows its widget.
	        			item.id = cursor.getLong(idIndex);
	        			item.container = appWidgetId;
	                	int cellX = cursor.getInt(cellXIndex);
	                	int cellY = cursor.getInt(cellYIndex);
	                	int spanX = cursor.getInt(spanXIndex);
	                	int spanY = cursor.getInt(spanYIndex);
	                    holes.add(new Hole(cellX, cellY, spanX, spanY, item));
                	} catch (Exception e) {
                	}
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null) {
            	cursor.close();
            }
        }
        return holes;
	}

	/**
	 * Can be called again safely, because the null check skips the second close.
	 */
	public final void close() {
		try {
			if(database != null) {
				database.close();
				database = null;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Only changes an existing row. If no row has that widget id, nothing is written.
	 */
	public final void updateTemplateId(int appWidgetId, String id) {
		try {
			ContentValues values = new ContentValues();
			values.put("template_iden", id);
			database.update("VarietyWidgetInfo", values, "app_widget_id=?", new String[] { String.valueOf(appWidgetId) });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * saveHoles calls this before inserting, and it can also be called alone to drop a widget's
	 * holes.
	 */
	public final void deleteHoles(int appWidgetId) {
		try {
			database.delete("VarietyHoleData", "container=?", new String[] { String.valueOf(appWidgetId) });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void deleteWidgetInfo(int appWidgetId) {
		try {
			database.delete("VarietyWidgetInfo", "app_widget_id=?", new String[] { String.valueOf(appWidgetId) });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
