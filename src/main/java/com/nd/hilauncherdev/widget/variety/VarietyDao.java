/*
 * Stores per-widget template identifiers and per-widget "hole" layouts in two tables of a
 * SceneDatabase. Each instance opens its own SceneDatabase in the constructor and keeps it until
 * closeDatabase. createTables opens and closes a separate connection just to create the tables.
 * saveHoles replaces every hole row of a container and writes the new row ids back into the items,
 * and updateHole and updateHoles later rewrite rows by those ids. Each method except the
 * constructor catches its own exceptions and falls back to a default result instead of throwing.
 */
package com.nd.hilauncherdev.widget.variety;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.LauncherApplication;
import com.nd.hilauncherdev.launcher.LauncherProvider;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.scene.database.SceneDatabase;

import java.util.ArrayList;
import java.util.List;

public final class VarietyDao {

    /**
     * Each call to insertWidget adds one row mapping an app widget id to a template identifier.
     * getTemplateIden reads only the first matching row, so rows repeated for the same id are
     * never merged.
     */
    public static final String CREATE_WIDGET_TABLE = String.format("CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY, %s INTEGER, %s TEXT, %s TEXT)",
            "VarietyWidgetInfo", "_id", "app_widget_id", "template_iden", "addition");

    /**
     * The hole table's columns come from the shared launcher table template. loadHoles requires
     * _id, intent, title, icon, itemType, screen, cellX, cellY, spanX and spanY, and if any one is
     * missing it returns an empty list.
     */
    public static final String CREATE_HOLE_TABLE = String.format(LauncherProvider.createTableSql,
            "VarietyHoleData", "addition");

    /**
     * Open for the life of the instance and set to null by closeDatabase. After that, the other
     * methods fail inside their own catch blocks and return their defaults, so the instance must
     * not be used again.
     */
    private SceneDatabase database;

    public VarietyDao() {
        database = new SceneDatabase(AppContextHolder.getContext());
    }

    /**
     * Static, so it can run without an instance. Its connection is closed in finally even if the
     * first CREATE fails and the second is never tried.
     */
    public static void createTables() {
        SceneDatabase db = null;
        try {
            db = new SceneDatabase(AppContextHolder.getContext());
            db.execSql(CREATE_WIDGET_TABLE);
            db.execSql(CREATE_HOLE_TABLE);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
    }

    public final String getTemplateIden(int appWidgetId) {
        Cursor cursor = null;
        String templateIden = null;
        try {
            // The id is formatted with %d, so only an integer can enter the SQL text.
            String qry = String.format("select * from %s where %s = %d", "VarietyWidgetInfo", "app_widget_id", appWidgetId);
            cursor = database.query(qry);

            // With no matching row, or on any failure, the method returns null. If several rows
            // match, only the first row's value is returned.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                templateIden = cursor.getString(cursor.getColumnIndex("template_iden"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return templateIden;
    }

    /**
     * Returns true whenever insertRow does not throw. It always adds a new row and never checks
     * for an existing row with the same app widget id.
     */
    public final boolean insertWidget(int appWidgetId, String templateIden) {
        boolean success = false;

        try {
            ContentValues cv = new ContentValues();

            cv.put("app_widget_id", appWidgetId);
            cv.put("template_iden", templateIden);

            database.insertRow("VarietyWidgetInfo", cv);

            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return success;
    }

    /**
     * Only rows already present for appWidgetId are changed and no insert is attempted, so a
     * widget never stored by insertWidget still has no row afterwards.
     */
    public final void updateTemplateIden(int appWidgetId, String templateIden) {
        try {
            ContentValues cv = new ContentValues();

            cv.put("template_iden", templateIden);

            database.update("VarietyWidgetInfo", cv, "app_widget_id=?", new String[]{String.valueOf(appWidgetId)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one Hole per row whose container column equals container. A fresh cursor sits before
     * the first row, so the moveToNext loop starts at row one.
     */
    public final List<Hole> loadHoles(int container) {
        List<Hole> list = new ArrayList<Hole>();
        Cursor cursor = null;

        try {
            String qry = String.format("select * from %s where %s = %d", "VarietyHoleData", "container", container);
            cursor = database.query(qry);

            if (cursor != null && cursor.getCount() > 0) {
                final int idIndex = cursor.getColumnIndexOrThrow("_id");
                final int intentIndex = cursor.getColumnIndexOrThrow("intent");
                final int titleIndex = cursor.getColumnIndexOrThrow("title");
                final int iconIndex = cursor.getColumnIndexOrThrow("icon");
                final int itemTypeIndex = cursor.getColumnIndexOrThrow("itemType");
                final int screenIndex = cursor.getColumnIndexOrThrow("screen");
                final int cellXIndex = cursor.getColumnIndexOrThrow("cellX");
                final int cellYIndex = cursor.getColumnIndexOrThrow("cellY");
                final int spanXIndex = cursor.getColumnIndexOrThrow("spanX");
                final int spanYIndex = cursor.getColumnIndexOrThrow("spanY");

                // A running launcher is required here. If getLauncher returns null, the outer
                // catch ends the load and the list comes back empty.
                LauncherApplication app = (LauncherApplication) AppContextHolder.getLauncher().getApplicationContext();

                while (cursor.moveToNext()) {
                    try {
                        ShortcutInfo info;
                        // Rows of item type 0 are rebuilt from their stored intent URI with the
                        // stored icon and title. Any other type becomes an empty placeholder with
                        // itemType -1.
                        if (cursor.getInt(itemTypeIndex) == 0) {
                            final String intentDescription = cursor.getString(intentIndex);
                            final Intent intent = Intent.parseUri(intentDescription, 0);
                            app.getPackageManager();
                            info = BaseLauncherModel.createAppInfoFromIntent(intent, app, cursor, iconIndex, titleIndex);
                            info.intent = intent;
                        }
                        else {
                            info = new ShortcutInfo();
                            info.itemType = -1;
                        }

                        // Each hole item takes the row id, which updateHole and updateHoles later
                        // use as their key, and the requested container.
                        info.id = cursor.getLong(idIndex);
                        info.container = container;
                        int cellX = cursor.getInt(cellXIndex);
                        int cellY = cursor.getInt(cellYIndex);
                        int spanX = cursor.getInt(spanXIndex);
                        int spanY = cursor.getInt(spanYIndex);
                        list.add(new Hole(cellX, cellY, spanX, spanY, info));

                    } catch (Exception e) {
                        continue;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return list;
    }

    /**
     * Replaces rather than merges: all rows of container are deleted first. An empty list clears
     * the container, while a null list leaves it as it is.
     */
    public final void saveHoles(int container, List<Hole> holes) {
        if (holes == null)
            return;

        deleteHoles(container);

        try {
            ContentValues cv = new ContentValues();

            for (Hole hole : holes) {
                // The intent is put only when present. The clear at the end of each pass keeps one
                // hole's intent from carrying into the next row.
                if (hole.item.intent != null)
                    cv.put("intent", hole.item.intent.toUri(0));
                cv.put("container", container);
                cv.put("cellX", hole.posX);
                cv.put("cellY", hole.posY);
                cv.put("spanX", hole.width);
                cv.put("spanY", hole.height);
                cv.put("itemType", hole.item.itemType);

                // The new row id is written back into the item so later updates can find the row.
                // If an insert throws, the holes after it are neither saved nor given ids.
                long rowId = database.insert("VarietyHoleData", cv);
                hole.item.id = rowId;
                cv.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void deleteHoles(int container) {
        try {
            database.delete("VarietyHoleData", "container=?", new String[]{String.valueOf(container)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites only intent and itemType of the row with the item's id, leaving position and span
     * as saved. A null intent is stored here as an empty string, whereas saveHoles leaves the
     * column out.
     */
    public final void updateHole(Hole hole) {
        if (hole == null)
            return;

        try {
            ContentValues cv = new ContentValues();

            cv.put("intent", hole.item.intent != null ? hole.item.intent.toUri(0) : "");
            cv.put("itemType", hole.item.itemType);

            database.update("VarietyHoleData", cv, "_id=?", new String[]{String.valueOf(hole.item.id)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the same rewrite as updateHole to each hole. The shared ContentValues needs no clear
     * because both keys are put again on every pass. The first exception stops the remaining
     * updates.
     */
    public final void updateHoles(List<Hole> holes) {
        if (holes == null)
            return;

        try {
            ContentValues cv = new ContentValues();

            for (Hole hole : holes) {
                cv.put("intent", hole.item.intent != null ? hole.item.intent.toUri(0) : "");
                cv.put("itemType", hole.item.itemType);

                database.update("VarietyHoleData", cv, "_id=?", new String[]{String.valueOf(hole.item.id)});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void deleteWidget(int appWidgetId) {
        try {
            database.delete("VarietyWidgetInfo","app_widget_id=?", new String[]{String.valueOf(appWidgetId)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Idempotent: once database is null, a second call does nothing. Errors while closing are
     * ignored.
     */
    public final void closeDatabase(){
        try {
            if(database!=null){
                database.close();
                database  = null;
            }
        } catch (Exception e) {
        }
    }

}
