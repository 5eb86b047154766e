package com.nd.hilauncherdev.app.db;

import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/**
 * The drawer's AppTable: its definition and the statements built for its rows. The columns, in
 * order: _id, pck, cls, tit, scr, pos, con, type, time, used, cellx, celly, pinyin, issys,
 * ishidden.
 */
public final class AppSqlQueries {
    /** Definition of AppTable; the %s takes extra column definitions (usually none). */
    public static final String CREATE_APP_TABLE = "CREATE TABLE IF NOT EXISTS 'AppTable' ("
            + "'_id' INTEGER PRIMARY KEY AUTOINCREMENT, 'pck' varchar(256), 'cls' varchar(256), 'tit' varchar(256), "
            + "'scr' INTEGER DEFAULT 0, 'pos' INTEGER DEFAULT 0, 'con' INTEGER DEFAULT 0, 'type' INTEGER DEFAULT 0, "
            + "'time' INTEGER DEFAULT 0, 'used' INTEGER DEFAULT 0, 'cellx' INTEGER DEFAULT 0, 'celly' INTEGER DEFAULT 0, "
            + "'pinyin' varchar(256), 'issys' INTEGER DEFAULT 0, 'ishidden' INTEGER DEFAULT 0%s)";

    private AppSqlQueries() {
    }

    /** The statement that inserts the app item (its quotes doubled, as the batch takes plain text). */
    public static String buildInsertSql(ShortcutInfo item) {
        String pck = item.componentName == null ? "" : item.componentName.getPackageName();
        String cls = item.componentName == null ? "" : item.componentName.getClassName();
        return "insert into AppTable(pck, cls, tit, pos, con, type, time, used, pinyin, issys, ishidden) values('"
                + quote(pck) + "', '" + quote(cls) + "', '" + quote(String.valueOf(item.title)) + "', "
                + item.rank + ", " + item.container + ", " + item.itemType + ", " + item.updateTime + ", "
                + item.useCount + ", '" + quote(item.pinyin) + "', " + item.isSystem + ", " + item.isHidden + ")";
    }

    /** The limit most used visible apps. */
    public static String buildAppsQuery(int limit) {
        return "SELECT * from AppTable where type = 0 and ishidden = 0 order by used desc limit " + limit;
    }

    private static String quote(CharSequence value) {
        return value == null ? "" : value.toString().replace("'", "''");
    }
}
