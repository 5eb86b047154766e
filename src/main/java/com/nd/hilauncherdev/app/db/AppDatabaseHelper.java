/*
 * Opens app.db through SqlDbHelperBase and hands its schema work to the migration step held in the
 * second slot of DbMigrationRegistry. The static block fills an empty slot with DatabaseSchema
 * before any helper is built. The version passed to the base class therefore comes from that step,
 * which is 4 with DatabaseSchema, or 1 if the slot is empty. Creation makes THEME_APP_ADAPTATION
 * and then runs the step's migrate; an upgrade runs only the step's migrateFrom.
 */
package com.nd.hilauncherdev.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nd.hilauncherdev.framework.db.SqlDbHelperBase;
import com.nd.hilauncherdev.launcher.support.DbMigrationRegistry;

public final class AppDatabaseHelper extends SqlDbHelperBase {

    static {
        // Nothing else registers app.db's schema step, so its tables come from DatabaseSchema.
        if (DbMigrationRegistry.getInstance().getSecondStep() == null) {
            DbMigrationRegistry.getInstance().setSecondStep(new DatabaseSchema());
        }
    }

    public AppDatabaseHelper(Context context) {
        super(context, "app.db", DbMigrationRegistry.getInstance().getSecondStep() != null ? DbMigrationRegistry.getInstance().getSecondStep().getVersion() : 1);
    }

    @Override
    public final void onCreateTables(SQLiteDatabase sqlitedatabase) {
        //主题应用适配表
        sqlitedatabase.execSQL("CREATE TABLE IF NOT EXISTS 'THEME_APP_ADAPTATION' ('app_key' varchar(256) PRIMARY KEY  NOT NULL ,'app_package_name' varchar(128), 'app_class_name' varchar(128))");
        if (DbMigrationRegistry.getInstance().getSecondStep() != null) {
            DbMigrationRegistry.getInstance().getSecondStep().migrate(sqlitedatabase);
        }
    }

    @Override
    public final void onUpgradeTables(SQLiteDatabase sqlitedatabase, int oldVersion, int newVersion) {
        if (DbMigrationRegistry.getInstance().getSecondStep() != null) {
            DbMigrationRegistry.getInstance().getSecondStep().migrateFrom(sqlitedatabase, oldVersion);
        }
    }
}
