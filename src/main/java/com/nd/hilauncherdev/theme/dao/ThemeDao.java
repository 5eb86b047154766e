/*
 * Reads installed-theme rows from the Theme table of ThemeDatabase and turns them into
 * ThemeItemConfig objects, or into IconMaskData for listAllIconMasks. Each method opens its own
 * ThemeDatabase on the application context, runs one query, copies columns row by row, and closes
 * cursor and database in its finally block, so calls share no state and need no order. The lookups
 * by id and by flag pattern return only the first row, while every list method here orders by
 * install_time descending. On an exception the finders return null and the lists return what was
 * collected so far; the count and three of the list methods then also run the ThemeDbRecovery
 * sequence.
 */
package com.nd.hilauncherdev.theme.dao;

import android.database.Cursor;
import android.text.TextUtils;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.settings.IconMask.IconMaskData;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.db.ThemeDatabase;
import com.nd.hilauncherdev.theme.recovery.ThemeDbRecovery;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题DAO
 */
public final class ThemeDao {

    /**
     * Returns the first row whose id equals pkg, or null when no row matches or any step throws;
     * every column named below is read, so a missing column also ends in null through the catch.
     */
    public static ThemeItemConfig findThemeById(final String pkg) {
        ThemeDatabase db = null;
        Cursor cursor = null;
        ThemeItemConfig result = null;
        try {
            // A fresh database object per call; the finally block closes it, so callers own
            // nothing and must not cache it.
            db = new ThemeDatabase(AppContextHolder.getContext());
            // The id is bound as a parameter, so quotes in a package name cannot break the SQL;
            // SQLite column names ignore case, which is why "id" here and "ID" below name the same
            // column.
            cursor = db.rawQuery("select * from Theme where id=?", new String[]{pkg});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String id = cursor.getString(cursor.getColumnIndex("ID"));
                    String flag = cursor.getString(cursor.getColumnIndex("ID_FLAG"));
                    String name = cursor.getString(cursor.getColumnIndex("NAME"));
                    String enName = cursor.getString(cursor.getColumnIndex("EN_NAME"));
                    String desc = cursor.getString(cursor.getColumnIndex("DESC"));
                    String enDesc = cursor.getString(cursor.getColumnIndex("EN_DESC"));
                    String version = cursor.getString(cursor.getColumnIndex("Version"));
                    // versioncode and type are read as text and parsed below with -1 as the
                    // fallback value, so a row holding "12" gives 12 and a null or non-numeric
                    // cell gives the fallback.
                    String versionCode = cursor.getString(cursor.getColumnIndex("versioncode"));
                    String type = cursor.getString(cursor.getColumnIndex("type"));
                    int pandaFlag = cursor.getInt(cursor.getColumnIndex("pandaflag"));
                    long instalTime = cursor.getLong(cursor.getColumnIndex("install_time"));
                    String path = cursor.getString(cursor.getColumnIndex("PATH"));
                    int resType = cursor.getInt(cursor.getColumnIndex("res_type"));
                    // Stored as integers; only exactly 1 counts as true, so 0, 2 or a null cell
                    // (read as 0) all give false.
                    boolean supportV6 = cursor.getInt(cursor.getColumnIndex("support_v6")) == 1;
                    boolean guarded = cursor.getInt(cursor.getColumnIndex("guarded")) == 1;
                    int guardedVersion = cursor.getInt(cursor.getColumnIndex("guarded_version"));

                    int appVersion = cursor.getInt(cursor.getColumnIndex("launcher_min_version"));
                    String sceneId = cursor.getString(cursor.getColumnIndex("scene_id"));

                    result = new ThemeItemConfig();
                    result.id = id;
                    result.idFlag = flag;
                    // A series' row keeps its themes' ids in ID_FLAG; its readers take them from themeIds.
                    result.themeIds = flag;
                    result.name = name;
                    result.enName = enName;
                    result.desc = desc;
                    // The description is copied into both desc and description, so readers of
                    // either field see the same text.
                    result.description = desc;
                    result.enDesc = enDesc;
                    result.version = version;
                    result.versionCode = StringUtils.parseInt(versionCode, -1);
                    result.type = StringUtils.parseInt(type, -1);
                    result.pandaFlag = pandaFlag;
                    result.installTime = instalTime;
                    result.path = path;
                    // The scene id is carried in title; callers that group themes by scene read it
                    // from there.
                    result.title = sceneId;
                    result.resType = resType;
                    result.supportV6 = supportV6;
                    result.guarded = guarded;
                    result.guardedVersion = guardedVersion;
                    result.launcherMinVersion = appVersion;
                }
                // Runs only when a cursor was returned; the finally block still closes the cursor
                // afterwards.
                cursor.deactivate();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Closing here and setting db to null keeps the finally block from closing the same
            // database a second time.
            if (db != null) {
                db.close();
                db = null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }

        // Null means either "not installed" or "read failed"; callers cannot tell the two apart
        // from this value.
        return result;
    }

    /**
     * Wraps the argument in % on both sides, so "abc" matches any ID_FLAG containing it, such as
     * "x,abc,y"; a % or _ inside the argument acts as a wildcard too. With no order clause, which
     * matching row comes first is left to SQLite, and only that row is returned.
     */
    public static ThemeItemConfig findThemeByFlagLike(final String flagLike) {
        ThemeDatabase db = null;
        Cursor cursor = null;
        ThemeItemConfig result = null;
        String sql = "select * from Theme where ID_FLAG like ?";
        try {
            db = new ThemeDatabase(AppContextHolder.getContext());
            // SQLite's LIKE ignores case for ASCII letters by default, so "ABC" and "abc" match
            // the same rows.
            cursor = db.rawQuery(sql, new String[]{"%" + flagLike + "%"});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String id = cursor.getString(cursor.getColumnIndex("ID"));
                    String flag = cursor.getString(cursor.getColumnIndex("ID_FLAG"));
                    String name = cursor.getString(cursor.getColumnIndex("NAME"));
                    String enName = cursor.getString(cursor.getColumnIndex("EN_NAME"));
                    String desc = cursor.getString(cursor.getColumnIndex("DESC"));
                    String enDesc = cursor.getString(cursor.getColumnIndex("EN_DESC"));
                    String version = cursor.getString(cursor.getColumnIndex("Version"));
                    String versionCode = cursor.getString(cursor.getColumnIndex("versioncode"));
                    String type = cursor.getString(cursor.getColumnIndex("type"));
                    int pandaFlag = cursor.getInt(cursor.getColumnIndex("pandaflag"));
                    long instalTime = cursor.getLong(cursor.getColumnIndex("install_time"));
                    String path = cursor.getString(cursor.getColumnIndex("PATH"));

                    int resType = cursor.getInt(cursor.getColumnIndex("res_type"));
                    boolean supportV6 = cursor.getInt(cursor.getColumnIndex("support_v6")) == 1;
                    boolean guarded = cursor.getInt(cursor.getColumnIndex("guarded")) == 1;
                    int guardedVersion = cursor.getInt(cursor.getColumnIndex("guarded_version"));
                    int appVersion = cursor.getInt(cursor.getColumnIndex("launcher_min_version"));
                    String sceneId = cursor.getString(cursor.getColumnIndex("scene_id"));
                    result = new ThemeItemConfig();
                    result.id = id;
                    result.idFlag = flag;
                    // A series' row keeps its themes' ids in ID_FLAG; its readers take them from themeIds.
                    result.themeIds = flag;
                    result.name = name;
                    result.enName = enName;
                    result.desc = desc;
                    result.enDesc = enDesc;
                    result.version = version;
                    result.versionCode = StringUtils.parseInt(versionCode, -1);
                    result.type = StringUtils.parseInt(type, -1);
                    result.pandaFlag = pandaFlag;
                    result.installTime = instalTime;
                    result.path = path;
                    result.title = sceneId;
                    result.resType = resType;
                    result.supportV6 = supportV6;
                    result.guarded = guarded;
                    result.guardedVersion = guardedVersion;
                    result.launcherMinVersion = appVersion;
                }
                cursor.deactivate();
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.printStackTrace();
            if (db != null) {
                db.close();
                db = null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        // Null when nothing matches or an exception was caught; unlike the list methods this path
        // runs no database recovery.
        return result;
    }

    /**
     * Counts rows whose ID_FLAG equals flag exactly, using the cursor's row count rather than a
     * COUNT query.
     */
    public static int countThemesByFlag(String flag) {
        int ret = 0;
        Cursor cursor = null;
        ThemeDatabase db = null;
        // A null or empty flag returns 0 without opening the database.
        if (TextUtils.isEmpty(flag)) {
            return ret;
        }
        String sql = "select id from Theme where ID_FLAG=?";
        try {
            db = new ThemeDatabase(AppContextHolder.getContext());
            cursor = db.rawQuery(sql, new String[]{flag});
            if (cursor != null) {
                ret = cursor.getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (db != null) {
                db.close();
                db = null;
            }
            // Each reset is preceded by its own prepare call, for themes, then configs, then
            // resources; the method still returns 0 afterwards, so callers see "none" rather than
            // an error.
            ThemeDbRecovery.prepare();
            ThemeDbRecovery.resetThemes();
            ThemeDbRecovery.prepare();
            ThemeDbRecovery.resetConfigs();
            ThemeDbRecovery.prepare();
            ThemeDbRecovery.resetResources();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return ret;
    }

    /**
     * Lists every theme whose ID_FLAG equals flag exactly, newest install first; the list is
     * raw-typed but holds only ThemeItemConfig objects.
     */
    public static List listThemesByFlag(String flag) {
        ThemeDatabase db = null;
        Cursor cursor = null;
        List result = new ArrayList();
        String sql = "select * from Theme where ID_FLAG=? order by install_time desc";
        try {
            db = new ThemeDatabase(AppContextHolder.getContext());
            // String.valueOf turns a null flag into the text "null", so a null argument matches
            // only rows whose ID_FLAG holds that literal text.
            cursor = db.rawQuery(sql, new String[]{String.valueOf(flag)});
            if (cursor != null) {
                // moveToFirst returns false on an empty cursor, so no rows gives an empty list
                // rather than null.
                boolean moveToNext = cursor.moveToFirst();
                while (moveToNext) {
                    String id = cursor.getString(cursor.getColumnIndex("ID"));
                    String flag_ = cursor.getString(cursor.getColumnIndex("ID_FLAG"));
                    String name = cursor.getString(cursor.getColumnIndex("NAME"));
                    String enName = cursor.getString(cursor.getColumnIndex("EN_NAME"));
                    String desc = cursor.getString(cursor.getColumnIndex("DESC"));
                    String enDesc = cursor.getString(cursor.getColumnIndex("EN_DESC"));
                    String version = cursor.getString(cursor.getColumnIndex("Version"));
                    String versionCode = cursor.getString(cursor.getColumnIndex("versioncode"));
                    String type = cursor.getString(cursor.getColumnIndex("type"));
                    int pandaFlag = cursor.getInt(cursor.getColumnIndex("pandaflag"));
                    long instalTime = cursor.getLong(cursor.getColumnIndex("install_time"));
                    String path = cursor.getString(cursor.getColumnIndex("PATH"));

                    int resType = cursor.getInt(cursor.getColumnIndex("res_type"));
                    boolean supportV6 = cursor.getInt(cursor.getColumnIndex("support_v6")) == 1;
                    boolean guarded = cursor.getInt(cursor.getColumnIndex("guarded")) == 1;
                    int guardedVersion = cursor.getInt(cursor.getColumnIndex("guarded_version"));
                    int appVersion = cursor.getInt(cursor.getColumnIndex("launcher_min_version"));
                    String sceneId = cursor.getString(cursor.getColumnIndex("scene_id"));

                    ThemeItemConfig data = new ThemeItemConfig();
                    data.id = id;
                    // Unlike the two finders, themeIds is not filled here, so readers needing a
                    // series' theme ids should use findThemeById or findThemeByFlagLike.
                    data.idFlag = flag_;
                    data.name = name;
                    data.enName = enName;
                    data.desc = desc;
                    data.enDesc = enDesc;
                    data.version = version;
                    data.versionCode = StringUtils.parseInt(versionCode, -1);
                    data.type = StringUtils.parseInt(type, -1);
                    data.pandaFlag = pandaFlag;
                    data.installTime = instalTime;
                    data.path = path;
                    data.title = sceneId;
                    data.resType = resType;
                    data.supportV6 = supportV6;
                    data.guarded = guarded;
                    data.guardedVersion = guardedVersion;
                    data.launcherMinVersion = appVersion;
                    // Rows are appended in cursor order, which keeps the install_time descending
                    // order of the query.
                    result.add(data);

                    moveToNext = cursor.moveToNext();
                }
                cursor.deactivate();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (db != null) {
                db.close();
                db = null;
            }
            // The same recovery sequence as countThemesByFlag; rows already added before the
            // failure stay in the returned list.
            ThemeDbRecovery.prepare();
            ThemeDbRecovery.resetThemes();
            ThemeDbRecovery.prepare();
            ThemeDbRecovery.resetConfigs();
            ThemeDbRecovery.prepare();
            ThemeDbRecovery.resetResources();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return result;
    }

    /**
     * Lists themes of one scene, newest first, leaving out series rows and, unless the matching
     * flag asks to keep them, rows with pandaflag 10 or type 3.
     */
    public static List listThemesByScene(String sceneId, boolean onlyShowForLiBao, boolean onlyShowForAllowStore) {
        ThemeDatabase db = null;
        Cursor cursor = null;
        List result = new ArrayList();
        String select = "select * from Theme where ";
        // Ids beginning with "series#" are left out, so only single themes are listed, never
        // series entries.
        String where = "id not like 'series#%'";
        where += " and ";
        where += "scene_id=? ";
        // The optional filters are appended as literal constants; only sceneId is a bind
        // parameter, so the statement always takes exactly one argument.
        if (!onlyShowForLiBao) {
            where += " and ";
            where += "pandaflag<>" + 10 + " ";
        }
        if (!onlyShowForAllowStore) {
            where += " and ";
            where += "type<>" + 3 + " ";
        }
        // With both flags false the statement reads "select * from Theme where id not like
        // 'series#%' and scene_id=?  and pandaflag<>10  and type<>3  order by install_time desc";
        // with both true only the series and scene filters remain.
        String sql = select +
                where +
                " order by " + "install_time" + " desc";
        try {
            db = new ThemeDatabase(AppContextHolder.getContext());
            cursor = db.rawQuery(sql, new String[]{sceneId});
            if (cursor != null) {
                // The loop advances the cursor itself, so every path through the body, including
                // the skip below, must call moveToNext or it would never end.
                boolean moveToNext = cursor.moveToFirst();
                while (moveToNext) {
                    String id = cursor.getString(cursor.getColumnIndex("ID"));
                    String flag_ = cursor.getString(cursor.getColumnIndex("ID_FLAG"));
                    String name = cursor.getString(cursor.getColumnIndex("NAME"));
                    String enName = cursor.getString(cursor.getColumnIndex("EN_NAME"));
                    String desc = cursor.getString(cursor.getColumnIndex("DESC"));
                    String enDesc = cursor.getString(cursor.getColumnIndex("EN_DESC"));
                    String version = cursor.getString(cursor.getColumnIndex("Version"));
                    String versionCode = cursor.getString(cursor.getColumnIndex("versioncode"));
                    String type = cursor.getString(cursor.getColumnIndex("type"));
                    int pandaFlag = cursor.getInt(cursor.getColumnIndex("pandaflag"));
                    long instalTime = cursor.getLong(cursor.getColumnIndex("install_time"));
                    String path = cursor.getString(cursor.getColumnIndex("PATH"));

                    int resType = cursor.getInt(cursor.getColumnIndex("res_type"));
                    boolean supportV6 = cursor.getInt(cursor.getColumnIndex("support_v6")) == 1;
                    boolean guarded = cursor.getInt(cursor.getColumnIndex("guarded")) == 1;
                    int guardedVersion = cursor.getInt(cursor.getColumnIndex("guarded_version"));
                    int appVersion = cursor.getInt(cursor.getColumnIndex("launcher_min_version"));

                    // themes with this minimum launcher version are skipped unless pandaflag 10 is included
                    if (6318 == appVersion && !onlyShowForLiBao) {
                        moveToNext = cursor.moveToNext();
                        continue;
                    }

                    ThemeItemConfig data = new ThemeItemConfig();
                    data.id = id;
                    data.idFlag = flag_;
                    data.name = name;
                    data.enName = enName;
                    data.desc = desc;
                    data.enDesc = enDesc;
                    data.version = version;
                    data.versionCode = StringUtils.parseInt(versionCode, -1);
                    data.type = StringUtils.parseInt(type, -1);
                    data.pandaFlag = pandaFlag;
                    data.installTime = instalTime;
                    data.path = path;
                    // Title comes from the argument, not from the row; the where clause makes them
                    // equal, which is why scene_id is not read here.
                    data.title = sceneId;
                    data.resType = resType;
                    data.supportV6 = supportV6;
                    data.guarded = guarded;
                    data.guardedVersion = guardedVersion;
                    data.launcherMinVersion = appVersion;
                    result.add(data);

                    moveToNext = cursor.moveToNext();
                }
                cursor.deactivate();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (db != null) {
                db.close();
                db = null;
            }
            // The same recovery sequence as the other list methods; already collected rows are
            // still returned.
            ThemeDbRecovery.prepare();
            ThemeDbRecovery.resetThemes();
            ThemeDbRecovery.prepare();
            ThemeDbRecovery.resetConfigs();
            ThemeDbRecovery.prepare();
            ThemeDbRecovery.resetResources();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return result;
    }

    /**
     * Pairs each theme of the scene with its KeyConfig text stored under appid
     * 'finger_effect_name', newest theme first.
     */
    public static List listFingerEffectNames(String sceneId) {
        List data = new ArrayList();

        ThemeDatabase db = null;
        Cursor cursor = null;
        try {
            db = new ThemeDatabase(AppContextHolder.getContext());
            // An inner join, so themes with no such KeyConfig row are absent, and a theme with two
            // such rows appears twice.
            String sql = "select a.ID, b.Text from Theme a, KeyConfig b " +
                    "where a.id=b.themeid and b.appid='finger_effect_name' and a.scene_id=? order by a.install_time desc";
            cursor = db.rawQuery(sql, new String[]{sceneId});
            if (cursor != null) {
                boolean moveToNext = cursor.moveToFirst();
                while (moveToNext) {
                    // Only id and subtitle are filled; every other field of these items keeps its
                    // default.
                    ThemeItemConfig item = new ThemeItemConfig();
                    item.id = cursor.getString(cursor.getColumnIndex("ID"));
                    item.subtitle = cursor.getString(cursor.getColumnIndex("Text"));
                    data.add(item);
                    moveToNext = cursor.moveToNext();
                }
                cursor.deactivate();
            }
        } catch (Exception e) {
            // No recovery runs here, unlike the theme list methods; the caller just gets the items
            // read before the failure.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return data;
    }

    /**
     * Lists every theme row with no filter at all, so series rows are included, newest install
     * first.
     */
    public static List listAllThemes() {
        List result = new ArrayList();
        ThemeDatabase db = null;
        Cursor cursor = null;
        String sql = "select * from Theme order by install_time desc";
        try {
            db = new ThemeDatabase(AppContextHolder.getContext());
            // The statement has no placeholders, so the query form without arguments is used.
            cursor = db.query(sql);
            if (cursor != null) {
                boolean moveToNext = cursor.moveToFirst();
                while (moveToNext) {
                    String id = cursor.getString(cursor.getColumnIndex("ID"));
                    String flag = cursor.getString(cursor.getColumnIndex("ID_FLAG"));
                    String name = cursor.getString(cursor.getColumnIndex("NAME"));
                    String enName = cursor.getString(cursor.getColumnIndex("EN_NAME"));
                    String desc = cursor.getString(cursor.getColumnIndex("DESC"));
                    String enDesc = cursor.getString(cursor.getColumnIndex("EN_DESC"));
                    String version = cursor.getString(cursor.getColumnIndex("Version"));
                    String versionCode = cursor.getString(cursor.getColumnIndex("versioncode"));
                    String type = cursor.getString(cursor.getColumnIndex("type"));
                    int pandaFlag = cursor.getInt(cursor.getColumnIndex("pandaflag"));
                    long instalTime = cursor.getLong(cursor.getColumnIndex("install_time"));
                    String path = cursor.getString(cursor.getColumnIndex("PATH"));
                    // This method does not read res_type, support_v6, guarded, guarded_version or
                    // launcher_min_version, so those fields keep their defaults in the returned
                    // items.
                    String sceneId = cursor.getString(cursor.getColumnIndex("scene_id"));

                    ThemeItemConfig data = new ThemeItemConfig();
                    data.id = id;
                    data.idFlag = flag;
                    data.name = name;
                    data.enName = enName;
                    data.desc = desc;
                    data.enDesc = enDesc;
                    data.version = version;
                    data.versionCode = StringUtils.parseInt(versionCode, -1);
                    data.type = StringUtils.parseInt(type, -1);
                    data.pandaFlag = pandaFlag;
                    data.installTime = instalTime;
                    data.path = path;
                    data.title = sceneId;
                    result.add(data);

                    moveToNext = cursor.moveToNext();
                }
                cursor.deactivate();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (db != null) {
                db.close();
                db = null;
            }
            // The same recovery sequence as the other list methods; rows already collected are
            // returned.
            ThemeDbRecovery.prepare();
            ThemeDbRecovery.resetThemes();
            ThemeDbRecovery.prepare();
            ThemeDbRecovery.resetConfigs();
            ThemeDbRecovery.prepare();
            ThemeDbRecovery.resetResources();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return result;
    }

    /**
     * Builds one IconMaskData per installed theme, newest first, by handing each row's id to
     * ThemeManager rather than mapping columns here.
     */
    public static List listAllIconMasks() {
        List dataList = new ArrayList();
        ThemeDatabase db = null;
        Cursor cursor = null;
        try {
            db = new ThemeDatabase(AppContextHolder.getContext());
            String sql = "select * from Theme order by install_time desc";
            cursor = db.query(sql);
            if (cursor != null) {
                // A freshly returned cursor sits before the first row, so moveToNext alone visits
                // every row, starting with the first.
                while (cursor.moveToNext()) {
                    String id = cursor.getString(cursor.getColumnIndex("ID"));
                    // The lookup result is cast to ThemeRecord; if the cast or the IconMaskData
                    // constructor throws, the loop stops and the list keeps only the items built
                    // so far.
                    ThemeRecord themeRecord = (ThemeRecord) ThemeManager.getInstance().findTheme(id);
                    IconMaskData data = new IconMaskData(themeRecord);
                    dataList.add(data);
                }
                cursor.deactivate();
            }
        } catch (Exception e) {
            // Only logged; no recovery runs, and the partial list is still returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return dataList;
    }
}
