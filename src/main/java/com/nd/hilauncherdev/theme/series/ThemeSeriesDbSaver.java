/*
 * Saves a theme series to the theme database through saveSeries. It first tags each member theme
 * row with the series id through ID_FLAG. It then adds a Theme row of type 3 for the series
 * itself, unless a type 3 row with that ID already exists. Each call opens its own ThemeDatabase,
 * and the finally block closes the cursor and the database.
 */
package com.nd.hilauncherdev.theme.series;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.theme.db.ThemeDatabase;

/**
 * DB store Theme of Series.
 */
public final class ThemeSeriesDbSaver {

    /**
     * @param seriesInfo theme of series info
     * @return the result of save series to db with boolean
     */
    public static boolean saveSeries(ThemeSeriesInfo seriesInfo) {
        // Stays false on every early return and on any exception, so a caller gets true only from
        // the full success path.
        boolean result = false;
        // A null info or empty themeIds returns false before any database is opened.
        if (seriesInfo == null || TextUtils.isEmpty(seriesInfo.themeIds)) {
            return result;
        }
        ThemeDatabase db = null;
        Cursor c = null;
        try {
            // The pipe is escaped because split takes a regex. Java's split drops trailing empty
            // strings, so "a|b|" yields two ids.
            String[] themeIds = seriesInfo.themeIds.split("\\|");
            if (themeIds == null) {
                return result;
            }
            // Build the quoted id list for the IN clause.
            String common = "";
            // Example: themeIds "a|b'c" yields common "'a','b''c'". Each id is quoted and escaped,
            // with commas only between items.
            for (int i = 0; i < themeIds.length; i++) {
                if (i != 0) {
                    common = common + ",";
                }
                common = common + "'" + escapeSql(themeIds[i]) + "'";
            }

            db = new ThemeDatabase(LauncherConfig.getContext());
            c = db.query("select * from Theme WHERE ID='" + escapeSql(seriesInfo.seriesId) + "' AND type=3");

            // Whether the series record already exists
            boolean updateZtWork2 = false;
            // When the series row already exists, the flag starts true, so the insert below is
            // skipped and counts as success.
            if (c != null && c.getCount() > 0) {
                updateZtWork2 = true;
            }

            // The series row's ID_FLAG stores the whole escaped pipe list, while each member's
            // ID_FLAG gets the series id, so the link runs both ways. %s renders the numbers as
            // text, e.g. 1.5. install_time and use_time come from two separate clock reads.
            String[] sqls = {
                    "update 'Theme' set ID_FLAG='" + escapeSql(seriesInfo.seriesId) + "' WHERE ID in (" + common + ")",
                    String.format(
                            "INSERT INTO 'Theme'('ID','NAME','EN_NAME','DESC','EN_DESC','Version','type','pandaflag','versioncode','base_density','ID_FLAG','PATH','install_time','use_time','use_count','support_v6','guarded','guarded_version','res_type','launcher_min_version')"
                            + " VALUES('%s','%s','%s','%s','%s','%s','%s',%s,%s,%s,'%s','%s',%s,%s,%s,%s,%s,%s,%s,%s)",new Object[] {
                                    escapeSql(seriesInfo.seriesId),// ID
                                    escapeSql(seriesInfo.seriesName),// NAME
                                    escapeSql(seriesInfo.seriesMark),// EN_NAME
                                    escapeSql(seriesInfo.seriesDesc),// DESC
                                    "", // EN_DESC
                                    "1.0", // "Version"
                                    3,// theme type
                                    -1, // pandaflag
                                    1, // versioncode
                                    1.5, // base_density
                                    escapeSql(seriesInfo.themeIds),// ID_FLAG
                                    "", // PATH
                                    System.currentTimeMillis(), // install_time
                                    System.currentTimeMillis(), // use_time
                                    0, // use_count
                                    1, // support_v6
                                    0, //  "guarded"
                                    1, // guarded_version
                                    0, // res_type
                                    5998//launcher_min_version
                            })

            };
            // The update runs even when the series exists, so saving again re-tags the members.
            boolean updateZtWork = db.execSql(sqls[0]);
            if (!updateZtWork2) {
                updateZtWork2 = db.execSql(sqls[1]);
            }
            // True needs both the member update and either a successful insert or an existing
            // series row.
            result = updateZtWork && updateZtWork2;
            if (!result) {
                Log.e("ThemeManagerFactory", "save to db seriesId=" + seriesInfo.seriesId + " failed...");
            } else {
                Log.e("ThemeManagerFactory", "save to db seriesId=" + seriesInfo.seriesId + " successful...");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ThemeManagerFactory", "save to db seriesId=" + seriesInfo.seriesId + " failed...");
        } finally {
            // The cursor is closed before the database it came from.
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return result;
    }

    /** Escapes single quotes for use inside a SQL string literal. */
    private static String escapeSql(String value) {
        // Doubles each single quote, e.g. O'Neil becomes O''Neil. Null passes through as null.
        return value == null ? null : value.replace("'", "''");
    }
}
