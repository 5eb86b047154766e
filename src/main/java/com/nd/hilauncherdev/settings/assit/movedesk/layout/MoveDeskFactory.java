/*
 * Picks which installed launcher's layout to migrate and builds the planner for it. setupLayout
 * saves the current grid size to the "settings" preferences, then chooses a DeskItem from
 * IntentValidator.getDeskItems. It chooses by the default launcher's package, by two device
 * checks, or by that launcher being the only other home app. createPlanner then maps the item's
 * package to a planner class. FavoritesLayoutLoader.bypassFilter is a static flag that is set here
 * for some packages and never cleared. initLayout runs only when that flag is true, so a true
 * value left by an earlier call stays in force.
 */
package com.nd.hilauncherdev.settings.assit.movedesk.layout;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.DefaultLauncherResolver;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.launcher.config.CellMetrics;
import com.nd.hilauncherdev.settings.assit.movedesk.DeskItem;
import com.nd.hilauncherdev.settings.assit.movedesk.IntentValidator;

import java.util.Iterator;
import java.util.List;

/**
 * 卓面项处理
 * 
 * 
 */
public final class MoveDeskFactory {
    
    /**
     * Preference keys under which setupLayout stores the column and row counts.
     */
    public static String screenCountXKey = "settings_move_screen_countx";

    public static String screenCountYKey = "settings_move_screen_county";

    public static boolean setupLayout(final Context ctx, final SQLiteDatabase db) {
        boolean result = false;
        SharedPreferences sp = ctx.getSharedPreferences("settings", 0);
        int yCount = CellMetrics.getCellCountY();
        int xCount = CellMetrics.getCellCountX();
        // A row count of -1 ends the call before anything is saved, returning false.
        if (yCount == -1) {
            return result;
        }
        sp.edit().putInt(screenCountXKey, xCount).commit();
        sp.edit().putInt(screenCountYKey, yCount).commit();
        DeskItem deskItem = null;
        List deskItems = IntentValidator.getDeskItems(ctx);
        // With no candidates, deskItem stays null, so createPlanner returns null and the result
        // stays false.
        if (null == deskItems || 0 == deskItems.size()) {
            deskItem = null;
        } else {
            String currentPkg = null;
            // When a default launcher resolves, only its package is matched, and the device checks
            // below are skipped.
            ResolveInfo launcher = new DefaultLauncherResolver(ctx).getDefaultLauncher();
            if (launcher != null) {
                currentPkg = launcher.activityInfo.packageName;
                for (Iterator iter = deskItems.iterator(); iter.hasNext();) {
                    deskItem = (DeskItem) iter.next();
                    if (currentPkg.equals(deskItem.packageName)) {
                        break;
                    }
                    // Reset after each miss, so deskItem ends null when no package matches.
                    deskItem = null;
                }
            } else if (DeviceUtils.isMiui()) {
                for (Iterator iter = deskItems.iterator(); iter.hasNext();) {
                    deskItem = (DeskItem) iter.next();
                    // Takes the first candidate whose package contains this prefix.
                    if (deskItem.packageName.contains("com.miui")) {
                        currentPkg = deskItem.packageName;
                        break;
                    }
                    deskItem = null;
                }
            } else if (DeviceUtils.isHuawei()) {
                for (Iterator iter = deskItems.iterator(); iter.hasNext();) {
                    deskItem = (DeskItem) iter.next();
                    if (deskItem.packageName.equals("com.huawei.android.launcher")) {
                        currentPkg = deskItem.packageName;
                        break;
                    }
                    deskItem = null;
                }
            } else if (deskItems.size() == 1) {// 如果发现一键迁移设置的桌面只有一个
                Intent intent = new Intent();
                intent.setAction("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.HOME");
                // Counts HOME activities from packages other than this app and ignores blank
                // names; two HOME activities in one package count twice.
                List<ResolveInfo> resolveInfoList = ctx.getPackageManager().queryIntentActivities(intent, 0);
                int homeNums = 0;
                if (resolveInfoList != null && resolveInfoList.size() != 0) {
                    for (ResolveInfo info : resolveInfoList) {
                        String pn = info.activityInfo.packageName;
                        if (pn != null && pn.trim().length() != 0 && !pn.trim().equals(ctx.getPackageName())) {
                            homeNums++;
                        }
                    }
                }
                // 设备上除本桌面外只有一个桌面时，认为它就是当前的系统桌面
                if (homeNums == 1) {
                    deskItem = (DeskItem) deskItems.get(0);
                    currentPkg = deskItem.packageName;
                }
            }
            // currentPkg stays null when no branch chose a candidate, for example with several
            // candidates, no default launcher and both device checks false; this app's own package
            // is compared case-insensitively.
            if (null == deskItem || null == currentPkg || AppContextHolder.PACKAGE_NAME.equalsIgnoreCase(currentPkg)) {
                // 未获取到当前桌面，或当前桌面就是本桌面
                deskItem = null;
            } else if ("com.huawei.android.launcher".equals(currentPkg) || "com.miui.mihome2".equals(currentPkg)
                    || "com.miui.home".equals(currentPkg) || (DeviceUtils.isMiui() && currentPkg.contains("com.miui"))
                    || (DeviceUtils.isAndroidLauncherDevice() && "com.android.launcher".equals(currentPkg))) {
                // Other packages leave bypassFilter as it was.
                FavoritesLayoutLoader.bypassFilter = true;
            }
        }
        // createPlanner returns null only for a null deskItem, so the result is true whenever a
        // candidate survived.
        FavoritesLayoutLoader loader = createPlanner(ctx, deskItem, db);
        if (loader != null) {
            result = true;
            if (FavoritesLayoutLoader.bypassFilter) {
                loader.initLayout();
            }
        }
        return result;
    }

    /**
     * 创建卓面项计划器
     */
    public static FavoritesLayoutLoader createPlanner(Context ctx, DeskItem deskItem, SQLiteDatabase db) {
        // A null item yields no planner, which setupLayout reports as false.
        if (deskItem == null) {
            return null;
        }

        FavoritesLayoutLoader optimizer = null;
        String packageName = deskItem.packageName;

        // Four exact package names map to three specific planners, and any other package gets the
        // generic CellArranger.
        if ("com.qihoo360.launcher".equals(packageName)) {
            optimizer = new ShortcutCache(ctx, deskItem, db);
        } else if ("com.miui.mihome2".equals(packageName) || "com.miui.home".equals(packageName)) {
            optimizer = new MiuiLayoutRule(ctx, deskItem, db);
        } else if ("com.moxiu.launcher".equals(packageName)) {
            optimizer = new MoxiuLayoutRule(ctx, deskItem, db);
        } else {
            optimizer = new CellArranger(ctx, deskItem, db);
        }
        return optimizer;
    }
}
