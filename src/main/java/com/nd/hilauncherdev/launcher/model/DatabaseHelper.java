package com.nd.hilauncherdev.launcher.model;

import android.appwidget.AppWidgetHost;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    private String createSql = null;

    private AppWidgetHost appWidgetHost;

    private Context context;

    private DatabaseUpgrader upgradeHandler;

    public DatabaseHelper(Context context) {
        // Version is fixed at 1. This constructor leaves context and appWidgetHost null, so
        // onCreate skips the widget host reset.
        super(context, BaseLauncherProvider.databaseName, null, 1);
    }
    
    public DatabaseHelper(Context context, String dbName, int version){
        super(context, dbName, null, version);
        this.context = context;
        appWidgetHost = new AppWidgetHost(context, 1024);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // By default the table is "favorites" with an empty extra-columns suffix, unless
        // setCreateSql supplied SQL earlier.
        if (createSql == null) {
            createSql = String.format(BaseLauncherProvider.createTableSql, "favorites", "");
        }
        db.execSQL(createSql);
        
        if ( null != appWidgetHost ){
            // On a newly created database, every widget id held by this host is deleted, and
            // listeners on the reset URI are told.
            appWidgetHost.deleteHost();
            context.getContentResolver().notifyChange(BaseLauncherProvider.getAppWidgetResetUri(), null);
        }

        // Subclass hook that runs after the table exists.
        onPostCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        if (upgradeHandler != null) {
            // Without a handler, an upgrade leaves the schema unchanged.
            upgradeHandler.upgrade(db, oldVersion);
        }

    }

    public void onPostCreate(SQLiteDatabase db) {

    }

    /**
     * 获取 AppWidgetHost
     */
    public final AppWidgetHost getAppWidgetHost() {
        return appWidgetHost;
    }

    /**
     * 设置自定义的数据库升级器
     */
    public final void setUpgradeHandler(DatabaseUpgrader handler) {
        upgradeHandler = handler;
    }

    /**
     * 设置建表SQL
     */
    public final void setCreateSql(String createSql) {
        this.createSql = createSql;
    }

}
