/*
 * Reads and writes the shop's settings in the shared preferences file that the analytics and
 * float-view classes also use. Most methods open that file and either read one key with a default
 * or write one key and commit it synchronously. The more involved part is a pipe-separated
 * registry of downloaded theme apps, each entry holding a package, an app name and a download link
 * joined by '='; removeThemePkg edits it and two lookups parse it. A saved process id lets a later
 * call check whether that process is still running.
 */
package com.nd.hilauncherdev.shop.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;
import android.util.Log;

import com.nd.hilauncherdev.shop.model.AdItem;
import com.nd.hilauncherdev.theme.config.ThemeTypeConfig;

import java.util.HashSet;
import java.util.StringTokenizer;

/**
 * Shop换肤模块偏好设置操作类<br>
 * 
 */
public final class ShopPrefs {

    /**
     * 存储进程
     */
    public static void saveProcessId(Context context, int processId) {
        // commit writes synchronously, so the id is on disk before this method returns and
        // isProcessAlive can see it.
        SharedPreferences settings = context.getSharedPreferences("shopdataprefs",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("processId", processId);
        editor.commit();
    }

    /**
     * 判断进程
     */
    public static boolean isProcessAlive(Context context) {
        boolean needUpdate = false;
        SharedPreferences settings = context.getSharedPreferences(
                "shopdataprefs", Context.MODE_PRIVATE);
        // Collects the process ids found under /proc, to be compared with the id stored by
        // saveProcessId.
        int[] processIds = Process.getPids("/proc", null);
        // -123 marks that no id was ever saved, in which case the method returns false without
        // comparing.
        int savedProcess = settings.getInt("processId", -123);
        if (savedProcess != -123) {
            // True if any listed process has the saved id; for example saved 4321 and running ids
            // {1, 4321} give true.
            for (int i = 0; i < processIds.length; i++) {
                if (savedProcess == processIds[i]) {
                    needUpdate = true;
                }
            }
        }
        return needUpdate;
    }

    /**
     * 清除主题更新标志 <br>
     */
    public static void clearThemeUpdateFlags(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("shopdataprefs",
                Context.MODE_PRIVATE).edit();
        // Removes the bare prefix key as well as one key per theme type, formed from the prefix
        // plus the third column of each THEME_TYPES row.
        editor.remove("show_theme_update_count_flag_");

        for (int i = 0; i < ThemeTypeConfig.THEME_TYPES.length; i++) {
            editor.remove("show_theme_update_count_flag_" + ThemeTypeConfig.THEME_TYPES[i][2]);
        }

        editor.commit();
    }

    /**
     * 关闭锁屏模块的提示。
     */
    public static void disableLockTips(Context context) {
        SharedPreferences settings = context.getSharedPreferences("shopdataprefs",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Stores false so getBooleanPref, which defaults to true, reports this tip as off; the SMS
        // and input variants below work the same way.
        editor.putBoolean("module_viewpager_tips_for_lock", false).commit();
    }

    /**
     * 关闭短信模块的提示。
     */
    public static void disableSmsTips(Context context) {
        SharedPreferences settings = context.getSharedPreferences("shopdataprefs",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("module_viewpager_tips_for_sms", false).commit();
    }

    /**
     * 关闭输入法模块的提示。
     */
    public static void disableInputTips(Context context) {
        SharedPreferences settings = context.getSharedPreferences("shopdataprefs",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("module_viewpager_tips_for_input", false).commit();
    }

    /**
     * Stores the ad item's fields under fixed keys; nothing is written when the item or the
     * context is null.
     */
    public static void saveAdPushItem(Context context, AdItem adItem) {
        if (adItem != null && context != null) {
            SharedPreferences settings = context.getSharedPreferences("shopdataprefs",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("adPushItemId", adItem.adId);
            // String.valueOf turns a null title, image link or action into the text "null" rather
            // than leaving the key absent.
            editor.putString("adPushItemName", new StringBuilder(String.valueOf(adItem.title)).toString());
            editor.putString("adPushItemPicUrl", new StringBuilder(String.valueOf(adItem.imgUrl)).toString());
            editor.putString("adPushItemActionIntent",
                    new StringBuilder(String.valueOf(adItem.action)).toString());
            editor.putLong("adPushItemSplashTime", adItem.showTime);
            // endTime is stored as is; on SharedPreferences.Editor, putting a null string removes
            // the key.
            editor.putString("adPushItemEndTime", adItem.endTime);
            editor.commit();
        }
    }

    /**
     * 是否需要自动登陆<br>
     * 
     * @return 是否需要自动登陆
     */
    public static boolean isAutoLogin(Context context) {
        SharedPreferences settings = context.getSharedPreferences("shopdataprefs",
                Context.MODE_PRIVATE);

        return settings.getBoolean("isAutoLogin", false);
    }

    /**
     * 取消自动登陆<br>
     */
    public static void clearAutoLogin(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("shopdataprefs",
                Context.MODE_PRIVATE).edit();
        editor.putBoolean("isAutoLogin", false);
        editor.commit();
    }

    /**
     * 获取分类的方式<br>
     */
    public static boolean isCatPoliteness(Context context) {
        SharedPreferences settings = context.getSharedPreferences("shopdataprefs",
                Context.MODE_PRIVATE);

        // Defaults to true; the float-view config loader overwrites it when its response carries
        // this field.
        return settings.getBoolean("isCatPoliteness", true);
    }

    /**
     * 是否提示用户更新主题应用<br>
     * 
     * @return 是否提示用户
     */
    public static boolean isAlertThemeAppDown(Context context) {
        SharedPreferences settings = context.getSharedPreferences("shopdataprefs",
                Context.MODE_PRIVATE);

        return settings.getBoolean("isAlertThemeAppDown", true);
    }

    /**
     * 删除包名对应的包名、应用名和下载链接<br>
     * 
     * @param pkg 包名
     */
    public static void removeThemePkg(Context context, String pkg) {
        SharedPreferences settings = context.getSharedPreferences("shopdataprefs",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // The registry is a '|'-separated list of entries such as "com.a=Theme A=url"; it reads as
        // empty when nothing is stored.
        String savedPkgStr = settings.getString("themeAppPkg", "");
        StringBuilder leftSavedPkgs = new StringBuilder();
        // Appending "" makes a null package compare as the text "null" instead of throwing.
        String currentPkg = pkg + "";// 转换成String
        boolean removed = false;
        if (savedPkgStr.length() > 0) {
            // Rebuilds the list without every entry whose first field equals pkg, ignoring case.
            // Example: stored "a=A=u1|b=B=u2" with pkg "B" leaves "a=A=u1".
            StringTokenizer stringTokenizer = new StringTokenizer(savedPkgStr, "|");
            while (stringTokenizer.hasMoreTokens()) {
                String currentPkgInfo = stringTokenizer.nextToken();
                StringTokenizer pkg_appname = new StringTokenizer(currentPkgInfo, "=");

                // StringTokenizer skips empty tokens, so an entry made only of '=' has no first
                // field and is not carried into the rebuilt list.
                if (pkg_appname.hasMoreTokens()) {
                    String currentPkgStr = pkg_appname.nextToken();
                    if (currentPkg.equalsIgnoreCase(currentPkgStr)) {
                        removed = true;
                        Log.d("ThemeShopV6PreferencesUtils", "Removing pkg " + currentPkgStr);
                        continue;
                    }

                    // A separator is added only between kept entries, so the rebuilt list has no
                    // leading or trailing '|'.
                    if (leftSavedPkgs.length() > 0) {
                        leftSavedPkgs.append('|');
                    }
                    leftSavedPkgs.append(currentPkgInfo);

                }
            }
            if (removed) {
                editor.putString("themeAppPkg", leftSavedPkgs.toString());
            }
        }
        // Commits only when something matched, so an absent package leaves the file untouched.
        if (removed) {
            editor.commit();
        }
    }

    /**
     * 下载完成的包名、应用名和下载链接<br>
     * 
     * @param pkg 包名
     * @param appname 应用名
     * @return pkg找到对应的appName和appUrl
     */
    public static boolean findThemePkgInfo(Context context, String pkg, StringBuffer appname, StringBuffer appurl) {
        // Collects the lowercased package of every well-formed entry; the return value is whether
        // pkg is in this set.
        HashSet<String> themePkgSet = new HashSet<String>();

        SharedPreferences settings = context.getSharedPreferences("shopdataprefs",
                Context.MODE_PRIVATE);
        String savedPkgs = settings.getString("themeAppPkg", "");
        if (savedPkgs.length() > 0) {
            StringTokenizer strTokenizer = new StringTokenizer(savedPkgs, "|");
            int pkgLen = strTokenizer.countTokens();

            for (int i = 0; i < pkgLen; i++) {
                String pkg_appname_exturl = strTokenizer.nextToken();

                if (pkg_appname_exturl == null || pkg_appname_exturl.equals("")) continue;

                StringTokenizer pkg_appname = new StringTokenizer(pkg_appname_exturl, "=");

                // Only entries with exactly three '='-separated fields are used; "a=A" has two
                // tokens, so it is skipped and does not count as saved.
                if (!pkg_appname.hasMoreTokens() || (pkg_appname.countTokens() != 3)) {
                    continue;
                }

                String ps = pkg_appname.nextToken();
                themePkgSet.add(new StringBuilder(String.valueOf(ps)).toString().toLowerCase());

                // On a case-insensitive match the app name and link are appended to the caller's
                // buffers, so callers should pass empty buffers; two matching entries would append
                // both names back to back.
                if ((new StringBuilder(String.valueOf(pkg))).toString().equalsIgnoreCase(ps)) {
                    String an = pkg_appname.nextToken();
                    appname.append(an);

                    String au = pkg_appname.nextToken();
                    appurl.append(au);
                }
            }
        }

        // A null pkg becomes "null" through String.valueOf, so it matches only an entry stored
        // under that text.
        return themePkgSet.contains(new StringBuilder(String.valueOf(pkg)).toString().toLowerCase());
    }

    /**
     * 获得推荐的免费专区应用个数
     */
    public static int getFreeThemeRecAppCount(Context context) {
        SharedPreferences settings = context.getSharedPreferences("shopdataprefs",
                Context.MODE_PRIVATE);
        // Defaults to 4 until the float-view config loader stores a server value.
        return settings.getInt("freeThemeRecAppCount", 4);
    }

    /**
     * 判断是否存在对应包名的包名、应用名和下载链接<br>
     * 
     * @param pkg 包名
     */
    public static boolean isThemePkgSaved(Context context, String pkg) {
        // Unlike findThemePkgInfo, this stores each whole entry rather than its package field and
        // compares case-sensitively, so pkg must equal the full entry text for a true result.
        HashSet<String> themePkgSet = new HashSet<String>();

        SharedPreferences settings = context.getSharedPreferences("shopdataprefs",
                Context.MODE_PRIVATE);
        String savedPkgs = settings.getString("themeAppPkg", "");
        if (savedPkgs.length() > 0) {
            StringTokenizer strTokenizer = new StringTokenizer(savedPkgs, "|");
            int pkgLen = strTokenizer.countTokens();

            for (int i = 0; i < pkgLen; i++) {
                String pkg_appname = strTokenizer.nextToken();
                if (pkg_appname == null || pkg_appname.equals("")) continue;
                themePkgSet.add(pkg_appname);
            }
        }

        return themePkgSet.contains(pkg + "");
    }

    public static boolean getBooleanPref(Context context, String name) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("shopdataprefs",
                Context.MODE_PRIVATE);
        // A missing key reads as true, which pairs with clearBooleanPref storing false to turn a
        // flag off.
        return sharedPreferences.getBoolean(name, true);
    }

    /**
     * FloatViewManager.show reads the window's last position through this, supplying its own
     * defaults.
     */
    public static float getFloatPref(Context context, String name, float defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("shopdataprefs",
                Context.MODE_PRIVATE);
        return sharedPreferences.getFloat(name, defaultValue);
    }

    public static void clearBooleanPref(Context context, String name) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("shopdataprefs",
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(name, false).commit();
    }

    public static void setFloatPref(Context context, String name, float value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("shopdataprefs",
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putFloat(name, value).commit();
    }

    public static String getLoadingImg(Context context) {
        SharedPreferences settings = context.getSharedPreferences("shopdataprefs",
                Context.MODE_PRIVATE);
        // Returns an empty string when no loading image has been stored.
        return settings.getString("loadingImg", "");
    }
}
