/*
 * Builds the launcher's database tables on a fresh install and brings an older schema up to
 * version 16 in steps. migrate creates its tables directly. migrateFrom runs each block whose
 * threshold is above the stored old version, top to bottom, so a database several versions behind
 * gets every later block in sequence. Most blocks empty prompt_table and refill it, so only the
 * last block that runs decides which prompt rows remain. getVersion reports the target that the
 * highest block in migrateFrom reaches.
 */
package com.nd.hilauncherdev.kitset.store;

import android.database.sqlite.SQLiteDatabase;

import com.nd.hilauncherdev.framework.view.prompt.PromptDatabase;
import com.nd.hilauncherdev.framework.view.prompt.PromptSqlBuilder;
import com.nd.hilauncherdev.launcher.support.DbMigrationStep;
import com.nd.hilauncherdev.widget.systemtoggler.database.SwitchDatabaseHelper;
import com.nd.hilauncherdev.widget.systemtoggler.model.ToggleIdTable;

/**
 * 数据库建表及按旧版本号逐级升级
 */
public final class DatabaseSchemaUpgrader implements DbMigrationStep {

    /**
     * Target schema version. It equals the highest threshold in migrateFrom (oldVersion < 16), so
     * a database already at 16 runs no block there.
     */
    private static final int UPGRADE_VERSION = 16;

    @Override
    public final int getVersion() {
        return UPGRADE_VERSION;
    }

    /**
     * Fresh-install path: the switch table and its defaults first, then the prompt table and the
     * other tables. Each literal statement below uses IF NOT EXISTS, so it does not fail when the
     * table is already there.
     */
    @Override
    public final void migrate(SQLiteDatabase db) {

        // 快捷开关表
        db.execSQL(SwitchDatabaseHelper.CREATE_TABLE_SQL);
        // Default switch rows can only go in once the CREATE above has run, so these two calls
        // must stay in this order.
        SwitchDatabaseHelper.insertDefaults(db);

        // 用户提示数据表
        db.execSQL(PromptSqlBuilder.CREATE_TABLE_SQL);

        // 加密信息
        db.execSQL("CREATE TABLE IF NOT EXISTS 'folder_encript' ('_id' INTEGER PRIMARY KEY,"
                + "'type' INTEGER NOT NULL,'pwd' VARCHAR(16) NOT NULL)");

        // 启动导航气泡信息表
        db.execSQL("CREATE TABLE IF NOT EXISTS 'launcher_hint_new' "
                + "('_id' INTEGER NOT NULL , "
                + "'id_flag' VARCHAR(32) NOT NULL ,"
                + " 'version' VARCHAR(16) NOT NULL  DEFAULT 1,"
                + "'add_amount' INTEGER NOT NULL  DEFAULT (0) , "
                + "'name' VARCHAR(32) ,"
                + "'preview_url' VARCHAR(32) ,"
                + "'download_url' VARCHAR(32),"
                + "'sid' VARCHAR(16), "
                + "'upgrade_time' VARCHAR(32), "
                + "'hint_state' INTEGER,"
                + "'minus_amount' INTEGER, "
                + " PRIMARY KEY ('_id', 'id_flag'))");

        // The oldVersion < 13 block of migrateFrom runs the same statement; keep both alike so
        // fresh and upgraded databases match. The table has no primary key, so duplicate package
        // rows are not rejected.
        db.execSQL("create table if not exists recommend (packageName text,mainActivity text,applicationName text," +
                "applicationEnName text,applicationIcon text,apkPath text,apkPathSrc text);");
        
        // Keyed by pck_name, so a second plain insert for the same package fails on the unique
        // key.
        db.execSQL("CREATE TABLE IF NOT EXISTS 'dock_recommend_app' " +
                "('pck_name' TEXT PRIMARY KEY," +
                "'name' TEXT NOT NULL," +
                "'type' INTEGER NOT NULL," +
                "'icon_url' TEXT NOT NULL," +
                "'download_url' TEXT NOT NULL)");
        
        // _id is INTEGER PRIMARY KEY, so SQLite assigns it when an insert leaves it out; isRead,
        // type and value must be supplied.
        db.execSQL("CREATE TABLE IF NOT EXISTS 'launcher_push' (" +
        		"'_id' INTEGER PRIMARY KEY," +
        		"'time' INTEGER," +
        		"'isRead' INTEGER NOT NULL," +
        		"'type' VARCHAR(32) NOT NULL," +
        		"'value' VARCHAR(1024) NOT NULL)");
    }

    /**
     * The blocks are separate ifs, not else-ifs. Example: oldVersion 9 runs the blocks for < 10, <
     * 11, < 12, < 13, < 15 and < 16, and prompt_table ends with only the editor_tab_effect row,
     * because each clearing block deletes what the one before inserted. oldVersion 14 runs only <
     * 15 and < 16.
     */
    @Override
    public final void migrateFrom(SQLiteDatabase db, int oldVersion) {
        // Any failure stops the remaining blocks and is rethrown to the caller, so the upgrade is
        // not silently treated as complete.
        try {
            // Version 1 databases get the prompt table here, since migrate is not run for them.
            if (oldVersion < 2) {
                db.execSQL(PromptSqlBuilder.CREATE_TABLE_SQL);
                PromptDatabase promptDatabase = new PromptDatabase();
                promptDatabase.insertDefaultMenus(db);
            }

            // From here on, most blocks empty prompt_table before inserting, so rows from older
            // versions or earlier blocks do not pile up.
            if (oldVersion < 4) {
                db.execSQL("DELETE from prompt_table");
                PromptDatabase promptDatabase = new PromptDatabase();
                promptDatabase.insertDefaultMenus(db);
            }

            if (oldVersion < 5) {

                db.execSQL("DELETE from prompt_table");
                PromptDatabase promptDatabase = new PromptDatabase();
                promptDatabase.insertDefaultMenus(db);
                // 默认应用提示
                db.execSQL(
                        "CREATE TABLE IF NOT EXISTS 'app_default_launcher' ('app_intent' varchar(128), " +
                                "'app_pkg' varchar(64), 'app_cls' varchar(64))"
                );
                // Adds switch row 15 of ToggleIdTable.itemInfo, reading columns 0, 2, 3, 4, 5 and
                // 6 with casts. A value of another type throws ClassCastException, which the catch
                // below wraps.
                db.execSQL(SwitchDatabaseHelper.insertSql(
                        (Integer) ToggleIdTable.itemInfo[15][0],
                        (String) ToggleIdTable.itemInfo[15][2],
                        (Integer) ToggleIdTable.itemInfo[15][3],
                        (String) ToggleIdTable.itemInfo[15][4],
                        (String) ToggleIdTable.itemInfo[15][5],
                        (Integer) ToggleIdTable.itemInfo[15][6]
                ));
            }

            if (oldVersion < 6) {
                db.execSQL("DELETE from prompt_table");
                PromptDatabase promptDatabase = new PromptDatabase();
                promptDatabase.insertDefaultMenus(db);
            }

            if (oldVersion < 7) {
                db.execSQL("DELETE from prompt_table");

                // Each row is a name followed by four int values and a long, the same shape in
                // every block. Here the third value is 1 for menu_ names and 2 for settings_
                // names.
                Object[][] menuList = new Object[][]{
                        new Object[]{"menu_fir_seven", 0, 1, 1, 5300, 0L},
                        new Object[]{"menu_sec_six", 0, 1, 1, 5300, 0L},

                        new Object[]{"settings_communicate", 0, 2, 1, 5300, 0L},
                        new Object[]{"settings_personal", 0, 2, 1, 5300, 0L},
                        new Object[]{"settings_personal_icon_mask_switch", 0, 2, 1, 5300, 0L},
                        new Object[]{"settings_communicate_boot_time", 0, 2, 1, 5300, 0L},
                        new Object[]{"settings_communicate_app_move", 0, 2, 1, 5300, 0L},
                        new Object[]{"settings_drawer", 0, 2, 1, 5300, 0L},
                        new Object[]{"settings_drawer_bg_transparent", 0, 2, 1, 5300, 0L},
                };

                PromptDatabase promptDatabase = new PromptDatabase();
                promptDatabase.insertMenus(db, menuList);
            }

            if (oldVersion < 8) {
                db.execSQL("DELETE from prompt_table");

                Object[][] menuList = new Object[][]{
                        new Object[]{"menu_fir_eight", 0, 1, 1, 5300, 0L},
                };

                PromptDatabase promptDatabase = new PromptDatabase();
                promptDatabase.insertMenus(db, menuList);
            }

            if (oldVersion < 9) {
                db.execSQL("DELETE from prompt_table");

                Object[][] menuList = new Object[][]{
                        new Object[]{"menu_fir_seven", 0, 1, 1, 5300, 0L},
                        new Object[]{"settings_advanced", 0, 2, 1, 5300, 0L},
                        new Object[]{"settings_advanced_default_app", 0, 2, 1, 5300, 0L},
                };

                PromptDatabase promptDatabase = new PromptDatabase();
                promptDatabase.insertMenus(db, menuList);
            }

            if (oldVersion < 10) {
                db.execSQL("DELETE from prompt_table");

                Object[][] menuList = new Object[][]{
                        new Object[]{"menu_fir_seven", 0, 1, 1, 5300, 0L},
                        new Object[]{"settings_communicate", 0, 2, 1, 5300, 0L},
                        new Object[]{"settings_communicate_app_move", 0, 2, 1, 5300, 0L},
                };

                PromptDatabase promptDatabase = new PromptDatabase();
                promptDatabase.insertMenus(db, menuList);
            }
            
            // Adds switch row 16 the same way row 15 was added for version 5; prompt_table is left
            // alone.
            if (oldVersion < 11) {
                db.execSQL(SwitchDatabaseHelper.insertSql(
                        (Integer) ToggleIdTable.itemInfo[16][0],
                        (String) ToggleIdTable.itemInfo[16][2],
                        (Integer) ToggleIdTable.itemInfo[16][3],
                        (String) ToggleIdTable.itemInfo[16][4],
                        (String) ToggleIdTable.itemInfo[16][5],
                        (Integer) ToggleIdTable.itemInfo[16][6]
                ));
            }

            if (oldVersion < 12) {
                db.execSQL("DELETE from prompt_table");

                Object[][] menuList = new Object[][]{
                        new Object[]{"menu_fir_six", 0, 1, 1, 5300, 0L},
                };

                PromptDatabase promptDatabase = new PromptDatabase();
                promptDatabase.insertMenus(db, menuList);
            }

            if(oldVersion < 13){
                db.execSQL("create table if not exists recommend (packageName text,mainActivity text,applicationName text," +
                        "applicationEnName text,applicationIcon text,apkPath text,apkPathSrc text);");
            }

            // Databases at 13 and at 14 both enter this block first.
            if (oldVersion < 15) {
                db.execSQL("DELETE from prompt_table");

                Object[][] menuList = new Object[][]{
                        new Object[]{"menu_fir_seven", 0, 1, 1, 5300, 0L},
                        new Object[]{"settings_advanced_assist", 0, 2, 1, 5300, 0L},
                        new Object[]{"settings_advanced_shortcutlog", 0, 2, 1, 5300, 0L},
                };

                PromptDatabase promptDatabase = new PromptDatabase();
                promptDatabase.insertMenus(db, menuList);
            }
            
            // This is the last step. Its row is what prompt_table holds for any database older
            // than 16, and its third value is 4.
            if(oldVersion < 16){
            	db.execSQL("DELETE from prompt_table");
            	Object[][] menuList = new Object[][]{
            						new Object[]{"editor_tab_effect", 0, 4, 1, 5300, 0L},
            						};
            	 PromptDatabase promptDatabase = new PromptDatabase();
            	 promptDatabase.insertMenus(db, menuList);
            }

        } catch (Exception e) {
            // Prints the trace, then wraps the exception with it as the cause, so checked
            // exceptions also leave this void method.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

}
