package com.nd.hilauncherdev.framework.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * The base of the launcher's own databases: a SQLiteOpenHelper that subclasses give their tables,
 * with the queries and statements its users run. Statements report success instead of throwing;
 * the failure is logged under DB_ERROR_TEXT.
 */
public abstract class SqlDbHelper extends SQLiteOpenHelper {

	public static final String DB_ERROR_TEXT = "DatabaseError";

	public SqlDbHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		onCreateTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onUpgradeTables(db, oldVersion, newVersion);
	}

	/** Creates the tables; subclasses override this or onCreate. */
	protected void onCreateTables(SQLiteDatabase db) {
	}

	/** Brings the tables from oldVersion to newVersion; subclasses override this or onUpgrade. */
	protected void onUpgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public Cursor query(String sql) {
		return query(sql, null);
	}

	public Cursor query(String sql, String[] args) {
		return getReadableDatabase().rawQuery(sql, args);
	}

	public Cursor rawQuery(String sql) {
		return query(sql, null);
	}

	/** Rows of the table whose column equals the value, in the given order (null for none). */
	public Cursor queryByColumn(String table, String column, String value, String orderBy) {
		return getReadableDatabase().query(table, null, column + "=?", new String[] { value }, null, null, orderBy);
	}

	/** All rows of the table, with the given columns (null for all) and order. */
	public Cursor queryAll(String table, String[] columns, String orderBy) {
		return getReadableDatabase().query(table, columns, null, null, null, null, orderBy);
	}

	public Cursor queryTable(String table, String[] columns, String orderBy) {
		return queryAll(table, columns, orderBy);
	}

	public Cursor queryOrdered(String table, String[] columns, String orderBy) {
		return queryAll(table, columns, orderBy);
	}

	public boolean execSql(String sql) {
		return execSql(sql, null);
	}

	public boolean execSQL(String sql) {
		return execSql(sql, null);
	}

	/** Runs one statement, its ? placeholders bound to args (null for none). */
	public boolean execSql(String sql, Object[] args) {
		try {
			if (args == null) {
				getWritableDatabase().execSQL(sql);
			} else {
				getWritableDatabase().execSQL(sql, args);
			}
			return true;
		} catch (Exception e) {
			Log.e(DB_ERROR_TEXT, "execSql failed: " + sql, e);
			return false;
		}
	}

	/**
	 * Runs the statements in order, skipping null entries. In a transaction, one failure undoes
	 * them all; otherwise each stands alone and the result tells whether all succeeded.
	 */
	public boolean execSqlBatch(String[] sqls, boolean inTransaction) {
		if (!inTransaction) {
			boolean ok = true;
			for (String sql : sqls) {
				if (sql != null) {
					ok &= execSql(sql);
				}
			}
			return ok;
		}
		Object[][] noArgs = new Object[sqls.length][];
		return executeBatch(sqls, noArgs);
	}

	public boolean execBatch(String[] sqls, boolean inTransaction) {
		return execSqlBatch(sqls, inTransaction);
	}

	/** Runs the statements, each with its own arguments, in one transaction. */
	public boolean executeBatch(String[] sqls, Object[][] args) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			for (int i = 0; i < sqls.length; i++) {
				if (sqls[i] == null) {
					continue;
				}
				if (args == null || i >= args.length || args[i] == null) {
					db.execSQL(sqls[i]);
				} else {
					db.execSQL(sqls[i], args[i]);
				}
			}
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			Log.e(DB_ERROR_TEXT, "batch failed", e);
			return false;
		} finally {
			db.endTransaction();
		}
	}

	/** Inserts a row and returns its id, or -1. */
	public long insert(String table, ContentValues values) {
		try {
			return getWritableDatabase().insert(table, null, values);
		} catch (Exception e) {
			Log.e(DB_ERROR_TEXT, "insert into " + table + " failed", e);
			return -1;
		}
	}

	public long insertRow(String table, ContentValues values) {
		return insert(table, values);
	}

	public long saveItemToTable(String table, ContentValues values) {
		return insert(table, values);
	}

	/** Updates the matching rows and returns how many changed. */
	public int update(String table, ContentValues values, String where, String[] args) {
		return getWritableDatabase().update(table, values, where, args);
	}

	/** Deletes the matching rows and returns how many went. */
	public int delete(String table, String where, String[] args) {
		return getWritableDatabase().delete(table, where, args);
	}
}
