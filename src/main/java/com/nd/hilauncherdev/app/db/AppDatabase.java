package com.nd.hilauncherdev.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * app.db (the drawer's AppTable, search history, recommended and updatable apps, the tool box),
 * opened through AppDatabaseHelper. Each user opens one, runs its statements and closes it.
 */
public class AppDatabase {
    private final AppDatabaseHelper helper;
    public final SQLiteDatabase sqlite;

    public AppDatabase(Context context) {
        helper = new AppDatabaseHelper(context);
        sqlite = helper.getWritableDatabase();
    }

    public Cursor query(String sql) {
        return sqlite.rawQuery(sql, null);
    }

    public Cursor query(String sql, String[] args) {
        return sqlite.rawQuery(sql, args);
    }

    public Cursor rawQuery(String sql) {
        return sqlite.rawQuery(sql, null);
    }

    public void execSql(String sql) {
        sqlite.execSQL(sql);
    }

    public void execSQL(String sql) {
        sqlite.execSQL(sql);
    }

    /** Runs one statement; false when it fails. */
    public boolean execute(String sql) {
        return execute(sql, new Object[0]);
    }

    public boolean execute(String sql, Object[] args) {
        try {
            sqlite.execSQL(sql, args);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Runs the statements in order, in one transaction when asked; false when one fails. */
    public boolean execBatch(String[] statements, boolean inTransaction) {
        return runBatch(statements, null, inTransaction);
    }

    public boolean execSqlBatch(String[] statements, boolean inTransaction) {
        return runBatch(statements, null, inTransaction);
    }

    /** Runs each statement with its own arguments, in one transaction. */
    public boolean execBatchWithArgs(String[] statements, Object[][] args) {
        return runBatch(statements, args, true);
    }

    public boolean executeBatch(String[] statements, Object[][] args) {
        return runBatch(statements, args, true);
    }

    private boolean runBatch(String[] statements, Object[][] args, boolean inTransaction) {
        if (statements == null)
            return false;
        if (inTransaction)
            sqlite.beginTransaction();
        try {
            for (int i = 0; i < statements.length; i++) {
                if (statements[i] == null)
                    continue;
                if (args != null && i < args.length && args[i] != null)
                    sqlite.execSQL(statements[i], args[i]);
                else
                    sqlite.execSQL(statements[i]);
            }
            if (inTransaction)
                sqlite.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (inTransaction)
                sqlite.endTransaction();
        }
    }

    /** Inserts a row; its id, or -1 on failure. */
    public long insert(String table, ContentValues values) {
        return sqlite.insert(table, null, values);
    }

    /** Inserts a row and throws on failure, for copies run inside a transaction. */
    public long insertDirect(String table, ContentValues values) {
        return sqlite.insertOrThrow(table, null, values);
    }

    public int update(String table, ContentValues values, String where, String[] args) {
        return sqlite.update(table, values, where, args);
    }

    /** Deletes the matching rows; true when any was deleted. */
    public boolean delete(String table, String where, String[] args) {
        return sqlite.delete(table, where, args) > 0;
    }

    public void clearTable(String table) {
        sqlite.delete(table, null, null);
    }

    public void beginTransaction() {
        sqlite.beginTransaction();
    }

    public void commitTransaction() {
        sqlite.setTransactionSuccessful();
        sqlite.endTransaction();
    }

    public void rollbackTransaction() {
        if (sqlite.inTransaction())
            sqlite.endTransaction();
    }

    public void close() {
        helper.close();
    }
}
