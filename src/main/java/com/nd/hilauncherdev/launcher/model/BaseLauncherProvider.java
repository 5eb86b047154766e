/*
 * Exposes the launcher's SQLite tables as a content provider. Each operation has UriParser turn
 * its URI into a table name and an optional _id selection, then runs on the quoted table. On
 * success it notifies observers unless the URI says notify=false. The helper is built once in
 * onCreate through the overridable createDbHelper, using the replaceable static database name.
 */
package com.nd.hilauncherdev.launcher.model;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.hilauncherdev.launcher.config.LauncherConfig2;

public class BaseLauncherProvider extends ContentProvider {

    /**
     * 桌面数据库名，可用于替换的接口
     */
    public static String databaseName = "launcher.db";

    /**
     * 桌面数据库表名，可用于替换的接口
     */
    public static String favoritesTable = "favorites";

    /**
     * 桌面数据库表创建语句，可用于替换的接口
     */
    public static String createTableSql =
        "CREATE TABLE IF NOT EXISTS %1$s (" +
            "_id INTEGER PRIMARY KEY," +
            "title TEXT," +
            "intent TEXT," +
            "container INTEGER," +
            "screen INTEGER," +
            "cellX INTEGER," +
            "cellY INTEGER," +
            "spanX INTEGER," +
            "spanY INTEGER," +
            "itemType INTEGER," +
            "appWidgetId INTEGER NOT NULL DEFAULT -1," +
            "isShortcut INTEGER," +
            "iconType INTEGER," +
            "iconPackage TEXT," +
            "iconResource TEXT," +
            "icon BLOB," +
            "uri TEXT," +
            "displayMode INTEGER," +
            "defaultIcon BLOB" +
            "%2$s" +
            ");";

    /**
     * 保存数据库操作类
     */
    protected SQLiteOpenHelper dbHelper;

    /**
     * 获取重置widget的uri
     * 
     * @return
     */
    public static Uri getAppWidgetResetUri() {
        // This URI has a single path segment, which UriParser rejects, so it works as a
        // notification target rather than a table address; DatabaseHelper notifies it after
        // deleting the widget host.
        return Uri.parse("content://" + ItemUris.authority + "/appWidgetReset");
    }

    @Override
    public boolean onCreate() {
        // Resources load before the helper is built; SQLiteOpenHelper opens the database file
        // lazily, on the first getWritableDatabase call.
        LauncherConfig2.loadResources(getContext());

        dbHelper = createDbHelper();
        return true;
    }

    @Override
    public String getType(Uri uri) {
        UriParser uriParser = new UriParser(uri, null, null);
        // A row URI gets selection "_id=<id>" from UriParser and reports an item type, while a
        // table URI reports a dir type; for example .../favorites/7 gives
        // vnd.android.cursor.item/favorites.
        return TextUtils.isEmpty(uriParser.selection) ? "vnd.android.cursor.dir/" + uriParser.table
                : "vnd.android.cursor.item/" + uriParser.table;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // A row URI swaps the caller's selection for "_id=<id>", and UriParser throws if a
        // selection was also given.
        UriParser uriParser = new UriParser(uri, selection, selectionArgs);
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(quoteTable(uriParser.table));
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor result = qb.query(db, projection, uriParser.selection, uriParser.selectionArgs,
                null, null, sortOrder);
        // Lets the cursor's observers requery when this URI is later notified.
        result.setNotificationUri(getContext().getContentResolver(), uri);
        return result;
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        Uri result = null;
        UriParser uriParser = new UriParser(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long id = db.insert(quoteTable(uriParser.table), null, initialValues);
        // insert returns -1 on failure, so null comes back and nothing is notified; the id URI
        // built by withAppendedId keeps the caller's notify parameter.
        if (id > 0) {
            result = ContentUris.withAppendedId(uri, id);
            notifyUriChanged(result);
        }
        return result;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int numValues = 0;
        UriParser uriParser = new UriParser(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // If any insert fails, the method returns 0 before setTransactionSuccessful, so
        // endTransaction rolls back every row and nothing is notified.
        db.beginTransaction();
        try {
            numValues = values.length;
            for (int i = 0; i < numValues; i++) {
                if (db.insert(quoteTable(uriParser.table), null, values[i]) < 0) {
                    return 0;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        notifyUriChanged(uri);
        return numValues;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        UriParser uriParser = new UriParser(uri, selection, selectionArgs);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = db.update(quoteTable(uriParser.table), values, uriParser.selection,
                uriParser.selectionArgs);
        // An update or delete that matches no row sends no notification.
        if (count > 0) {
            notifyUriChanged(uri);
        }
        return count;
    }

    /**
     * 通知桌面发生改变，进行桌面更新
     * 
     * @param uri
     */
    private void notifyUriChanged(Uri uri) {
        // A missing notify parameter counts as true; any value other than "true" suppresses the
        // notification.
        String notify = uri.getQueryParameter("notify");
        if (notify == null || "true".equals(notify)) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    /**
     * 创建数据库操作类
     */
    public DatabaseHelper createDbHelper() {
        // The default helper opens databaseName at version 1.
        return new DatabaseHelper(getContext(), databaseName, 1);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        UriParser uriParser = new UriParser(uri, selection, selectionArgs);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = db.delete(quoteTable(uriParser.table), uriParser.selection, uriParser.selectionArgs);
        if (count > 0) {
            notifyUriChanged(uri);
        }
        return count;
    }

    /**
     * 将表名作为 SQL 标识符加引号
     */
    private static String quoteTable(String table) {
        // Inner quotes are doubled, e.g. a"b becomes "a""b", so a URI segment always stays one
        // identifier.
        return "\"" + table.replace("\"", "\"\"") + "\"";
    }

}
