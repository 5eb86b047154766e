/*
 * Records in the app_default_launcher table of LauncherSysDbHelper which package and class handle
 * a given intent URI, and starts activities either for a stored intent or for a resolver picker.
 * Rows are matched with LIKE on app_intent, with the argument wrapped in %, so any stored intent
 * containing the argument matches, and % or _ inside the argument act as wildcards.
 * saveDefaultLauncher updates matching rows or inserts one, removeDefaultLauncher deletes, and
 * getDefaultLauncher reads. Each of these three opens its own helper, closes it in finally, and
 * logs database errors instead of throwing.
 */
package com.nd.hilauncherdev.settings.assit;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.nd.hilauncherdev.app.activity.AppResolverSelectActivity;
import com.nd.hilauncherdev.launcher.config.db.LauncherSysDbHelper;

import java.net.URISyntaxException;

public final class DefaultLauncherHelper {

    /**
     * 保存默认桌面，按install_uri模糊匹配已有记录。
     */
    public static void saveDefaultLauncher(Context context, String pkg, String cls, String install_uri) {
        Cursor cursor = null;
        final LauncherSysDbHelper launchSysDbHelper = new LauncherSysDbHelper(context);
        try {
            String querySql = "select * from app_default_launcher where app_intent like ?";
            cursor = launchSysDbHelper.rawQuery(querySql, new String[]{"%" + install_uri + "%"});
            // If several rows contain install_uri, the update changes all of them; with no match a
            // new row is inserted.
            if (cursor != null && cursor.getCount() > 0) {
                String updateSql = "update app_default_launcher set app_pkg = ?, app_cls = ? where app_intent like ?";
                launchSysDbHelper.execSQL(updateSql, new String[]{pkg, cls, "%" + install_uri + "%"});
            } else {
                String insertSql = "insert into app_default_launcher values(?, ?, ?)";
                // Values are positional, in the order install_uri, pkg, cls.
                launchSysDbHelper.execSQL(insertSql, new String[]{install_uri, pkg, cls});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            launchSysDbHelper.close();
        }
    }

    /**
     * 删除install_uri对应的记录
     */
    public static void removeDefaultLauncher(Context context, String install_uri) {
        final LauncherSysDbHelper launchSysDbHelper = new LauncherSysDbHelper(context);
        try {
            String deleteSql = "delete from app_default_launcher where app_intent like ?";
            // Removes every row whose app_intent contains install_uri.
            launchSysDbHelper.execSQL(deleteSql, new String[]{"%" + install_uri + "%"});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            launchSysDbHelper.close();
        }
    }

    /**
     * Returns {app_pkg, app_cls} from the first row returned whose app_intent contains intentStr,
     * or null when nothing matches or the query fails.
     */
    public static String[] getDefaultLauncher(Context context, String intentStr) {
        Cursor cursor = null;
        LauncherSysDbHelper launchSysDbHelper = null;
        try {
            launchSysDbHelper = new LauncherSysDbHelper(context);
            String querySql = "select * from app_default_launcher where app_intent like ?";
            cursor = launchSysDbHelper.rawQuery(querySql, new String[]{"%" + intentStr + "%"});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                String[] packageInfo = new String[2];
                packageInfo[0] = cursor.getString(cursor.getColumnIndex("app_pkg"));
                packageInfo[1] = cursor.getString(cursor.getColumnIndex("app_cls"));
                return packageInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (launchSysDbHelper != null) {
                launchSysDbHelper.close();
            }
        }
        return null;
    }

    public static void launchIntentUri(Context context, String intentUri) {
        try {
            // A malformed URI is only logged and starts nothing; FLAG_ACTIVITY_NEW_TASK is set
            // because context need not be an Activity.
            Intent intent = Intent.parseUri(intentUri, 0);
            intent.putExtra("isSetDefaultMode", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    public static void openResolverSelector(Context context, String url, String intentUri) {
        try {
            // A VIEW intent with an http data URI is combined with an explicit class, so it always
            // goes to AppResolverSelectActivity, carrying url and the caller's intent URI as
            // extras.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://www.google.com"));
            intent.setClass(context, AppResolverSelectActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", url);
            intent.putExtra("from", intentUri);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
