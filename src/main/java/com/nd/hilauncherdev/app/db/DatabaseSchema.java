/*
 * Supplies the app.db schema at version 4. The migrate method creates every table in a new
 * database, and migrateFrom brings an older database forward by running each block whose threshold
 * is above the stored version. Every CREATE statement uses IF NOT EXISTS, so running one again
 * leaves existing tables and rows as they are. The app table's statement comes from the
 * AppSqlQueries template, and the tool box setup comes from ToolBoxManager.
 */
package com.nd.hilauncherdev.app.db;

import android.database.sqlite.SQLiteDatabase;

import com.nd.hilauncherdev.launcher.support.DbMigrationStep;
import com.nd.hilauncherdev.notification.ToolBoxManager;

public final class DatabaseSchema implements DbMigrationStep {
    public DatabaseSchema() {
    }

    /**
     * AppDatabaseHelper gives this value to its base class as the database version. The highest
     * block in migrateFrom tests oldVersion < 4, so the two numbers must be raised together.
     */
    @Override
    public final int getVersion() {
        return 4;
    }

    @Override
    public final void migrate(SQLiteDatabase sqlitedatabase) {

        sqlitedatabase.execSQL(String.format(AppSqlQueries.CREATE_APP_TABLE, ""));

        //搜索记录表
        sqlitedatabase.execSQL("CREATE TABLE IF NOT EXISTS 'SearchHistory' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT, 'title' varchar(100), 'value' varchar(100), 'intent' varchar(100), 'type' varchar(100) NOT NULL, 'time' varchar(100) NOT NULL, 'identifier' varchar(100), 'data1' varchar(100), 'data2' varchar(100), 'data3' varchar(100), 'data4' varchar(100) ) ");

        // The same three tables are created again in migrateFrom for databases older than version
        // 2. Both copies of each statement must stay identical, or upgraded and new databases
        // would end up with different columns.
        sqlitedatabase.execSQL("CREATE TABLE IF NOT EXISTS 'NavWebBrowseHistory' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT, 'siteName' varchar(100), 'siteURL' varchar(255), 'addi' varchar(100), 'visitTime' INTEGER, 'visitCount' INTEGER default 1) ");

        sqlitedatabase.execSQL("CREATE TABLE IF NOT EXISTS 'NavFavoriteSite' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT, 'siteName' varchar(100), 'siteURL' varchar(255), 'createTime' INTEGER) ");

        sqlitedatabase.execSQL("CREATE TABLE IF NOT EXISTS 'WebSearchEntryHistory' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT, 'entryName' varchar(100), 'searchTime' INTEGER)");

        //推荐应用表
        sqlitedatabase.execSQL("CREATE TABLE IF NOT EXISTS 'RecommendApp' " +
                "('_id' INTEGER PRIMARY KEY AUTOINCREMENT, " +//id
                "'package_name' TEXT NOT NULL, " +//应用包名
                "'title' TEXT, " +//应用名称
                "'main_activity' TEXT, " +//入口activity
                "'description' TEXT, " +//应用描述
                "'download_url' TEXT, " +//下载地址
                "'from_who' INTEGER NOT NULL  DEFAULT (0), " +//来源
                "'icon_path' TEXT, " +//图标保存路径
                "'icon_data' BLOB, " +//图标二进制流
                "'type' INTEGER NOT NULL  DEFAULT (0), " +//应用类型
                "'apk_size' TEXT, " +//安装包大小
                "'is_last_added' INTEGER NOT NULL  DEFAULT (0), " +//是否是末尾项
                "'theme_id' TEXT, " +//主题id
                "'addition_info' TEXT) "//附加消息
        );

        //本地应用表
        sqlitedatabase.execSQL("CREATE TABLE IF NOT EXISTS 'LOCAL_APP_INFO' ('app_package_name' varchar(256) PRIMARY KEY NOT NULL , 'app_class_name' varchar(256), 'title' varchar(256), 'md5' varchar(256), 'vcode' INTEGER, 'vname' varchar(256))");
        //更新App表
        sqlitedatabase.execSQL("CREATE TABLE IF NOT EXISTS 'UPDATE_APP_INFO' ('app_package_name' varchar(256) PRIMARY KEY NOT NULL ,'name' varchar(256), 'app_class_name' varchar(256), 'title' varchar(256), 'downloadUrl' varchar(512),'size' INTEGER,'callbackUrl' varchar(512), 'patchSize' INTEGER, 'vcode' INTEGER, 'iconUrl' varchar(512))");

        // Runs on the same database handle, and only when this step creates a database;
        // migrateFrom does not call it.
        ToolBoxManager.executeSetupSql(sqlitedatabase);
    }

    @Override
    public final void migrateFrom(SQLiteDatabase sqlitedatabase, int oldVersion) {
        // These are independent ifs rather than else-ifs, so an old database passes through every
        // later block. From version 1, all three run in order: the tables for 2, the SearchHistory
        // update for 3, and RecommendApp for 4. From version 3, only the RecommendApp block runs.
        if (oldVersion < 2) {
            sqlitedatabase.execSQL("CREATE TABLE IF NOT EXISTS 'NavWebBrowseHistory' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT, 'siteName' varchar(100), 'siteURL' varchar(255), 'addi' varchar(100), 'visitTime' INTEGER, 'visitCount' INTEGER default 1) ");
            sqlitedatabase.execSQL("CREATE TABLE IF NOT EXISTS 'NavFavoriteSite' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT, 'siteName' varchar(100), 'siteURL' varchar(255), 'createTime' INTEGER) ");
            sqlitedatabase.execSQL("CREATE TABLE IF NOT EXISTS 'WebSearchEntryHistory' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT, 'entryName' varchar(100), 'searchTime' INTEGER)");
        }
        if (oldVersion < 3) {
            // With no WHERE clause, this sets data1 to zero_scr_local on every SearchHistory row
            // present at upgrade time; rows inserted later keep whatever value their inserter
            // writes.
            sqlitedatabase.execSQL("update SearchHistory set data1='zero_scr_local' ");
        }
        if (oldVersion < 4) {
            // Must match the RecommendApp definition in migrate column for column, so that
            // upgraded and new databases have the same shape.
            sqlitedatabase.execSQL("CREATE TABLE IF NOT EXISTS 'RecommendApp' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT, 'package_name' TEXT NOT NULL, 'title' TEXT, 'main_activity' TEXT, 'description' TEXT, 'download_url' TEXT, 'from_who' INTEGER NOT NULL  DEFAULT (0), 'icon_path' TEXT, 'icon_data' BLOB, 'type' INTEGER NOT NULL  DEFAULT (0), 'apk_size' TEXT, 'is_last_added' INTEGER NOT NULL  DEFAULT (0), 'theme_id' TEXT, 'addition_info' TEXT) ");
        }
    }
}
