package com.nd.hilauncherdev.launcher.model;

import android.appwidget.AppWidgetHost;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.hilauncherdev.kitset.store.DatabaseSchemaUpgrader;
import com.nd.hilauncherdev.launcher.support.DbMigrationRegistry;
import com.nd.hilauncherdev.launcher.support.DbMigrationStep;

public class DatabaseHelper extends SQLiteOpenHelper {

    private String createSql = null;

    private AppWidgetHost appWidgetHost;

    private Context context;

    private DatabaseUpgrader upgradeHandler;

    static {
        // The data database's tables come from DatabaseSchemaUpgrader, the first migration step.
        if (DbMigrationRegistry.getInstance().getFirstStep() == null) {
            DbMigrationRegistry.getInstance().setFirstStep(new DatabaseSchemaUpgrader());
        }
    }

    /** The data database's migration step; null for the favorites databases. */
    private DbMigrationStep dataSchema;

    public DatabaseHelper(Context context) {
        // The launcher's data database (switches, prompts, folder passwords, pushes, dock
        // recommendations, config values), apart from the favorites database that the provider opens.
        super(context, "data.db", null, DbMigrationRegistry.getInstance().getFirstStep().getVersion());
        dataSchema = DbMigrationRegistry.getInstance().getFirstStep();
    }
    
    public DatabaseHelper(Context context, String dbName, int version){
        super(context, dbName, null, version);
        this.context = context;
        appWidgetHost = new AppWidgetHost(context, 1024);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (dataSchema != null) {
            dataSchema.migrate(db);
            return;
        }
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
        if (dataSchema != null) {
            dataSchema.migrateFrom(db, oldVersion);
            return;
        }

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


    // ------------------------------------------------------------------ raw statements and the config table

    /** Runs one statement. */
    public final void execSql(String sql) {
        getWritableDatabase().execSQL(sql);
    }

    public final void execSQL(String sql) {
        execSql(sql);
    }

    public final void execute(String sql) {
        execSql(sql);
    }

    /**
     * Runs the statements in order; in one transaction when transaction is set, so that a failing
     * statement leaves none applied. Returns whether all of them ran.
     */
    public final boolean execBatch(String[] sqls, boolean transaction) {
        SQLiteDatabase db = getWritableDatabase();
        if (transaction) {
            db.beginTransaction();
        }
        try {
            for (String sql : sqls) {
                db.execSQL(sql);
            }
            if (transaction) {
                db.setTransactionSuccessful();
            }
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (transaction) {
                db.endTransaction();
            }
        }
    }

    public final boolean execSqlBatch(String[] sqls, boolean transaction) {
        return execBatch(sqls, transaction);
    }

    /** A query; the caller closes the cursor. */
    public final Cursor query(String sql) {
        return getReadableDatabase().rawQuery(sql, null);
    }

    private SQLiteDatabase configDb() {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS config (key TEXT PRIMARY KEY, value TEXT)");
        return db;
    }

    /** The value stored under a key of the config table, or null. */
    public final String getConfig(String key) {
        Cursor c = configDb().query("config", new String[] { "value" }, "key=?", new String[] { key }, null, null, null);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    public final String getConfigData(String key) {
        return getConfig(key);
    }

    public final String getConfigValue(String key) {
        return getConfig(key);
    }

    public final boolean containsConfig(String key) {
        return getConfig(key) != null;
    }

    /** Stores a value under a key, replacing the old one. */
    public final boolean insertConfig(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        return configDb().insertWithOnConflict("config", null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    public final boolean updateConfig(String key, String value) {
        return insertConfig(key, value);
    }

    public final boolean addConfigData(String key, String value) {
        return insertConfig(key, value);
    }

    public final boolean updateConfigData(String key, String value) {
        return insertConfig(key, value);
    }
}
