/*
 * Keeps a persisted set of widgets marked as newly added, stored in the "drawer_preferences"
 * SharedPreferences as one string of "package|viewName" entries joined by ';'. checkNewAdded seeds
 * that set once per app version name, then sets each widget's enabled flag from its membership in
 * the set. Pending installed and removed package names are recorded by setInstalledPkg and
 * setRemovePkg, applied by checkNewAdded and then cleared. The static prefs field is assigned only
 * in the private constructor, so getInstance must run before getNewAddedCount, setInstalledPkg or
 * setRemovePkg are called.
 */
package com.nd.hilauncherdev.drawer.widget;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 记录新增的widget
 */
public final class NewAddedWidgetTracker {
    private static NewAddedWidgetTracker instance;
    private final String newAddedKey = "new_added_widget";
    private final String newAddedInitKey = "new_added_widget_init";
    // 记录新增的widget列表
    private static SharedPreferences prefs;
    /**
     * Sorted hash ids read once from LauncherSettings when the singleton is built, and passed to
     * isThresholdExceeded for the dynamic widget types.
     */
    private ArrayList widgetList;

    private NewAddedWidgetTracker() {
        widgetList = LauncherSettings.getInstance().getSortedHashIds();
        prefs = AppContextHolder.getContext().getSharedPreferences(
                "drawer_preferences", Context.MODE_PRIVATE);
    }

    public static synchronized NewAddedWidgetTracker getInstance() {
        if (instance == null)
            instance = new NewAddedWidgetTracker();
        return instance;
    }

    // 检查是否新增Widget，以标记为新增Widget
    public final void checkNewAdded(List list) {
        // The init flag key is prefixed with the version name, so each new version seeds once; for
        // version "5.0" the key read is "5.0new_added_widget_init".
        if (!prefs.getBoolean(DeviceUtils.getVersionName(AppContextHolder.getContext()) + newAddedInitKey,
                false)) {
            initNewAddedWidgets(list);
            prefs.edit().putBoolean(DeviceUtils.getVersionName(AppContextHolder.getContext()) + newAddedInitKey,
                    true).commit();
        }

        String installedPkg = prefs.getString(
                "key_installed_widget_pkg", "");

        for (Object obj : list) {
            WidgetInfo w = (WidgetInfo) obj;
            if (w.widgetType != 1001
                    && w.widgetType != 1004) {
                // A widget whose package was just installed is added to the set and enabled,
                // whether or not it was already there.
                if (w.getPackageName2().equals(installedPkg)) {
                    addNewAdded(w);
                    w.setEnabled(true);
                } else if (isNewAdded(w))
                    w.setEnabled(true);
                else
                    w.setEnabled(false);
            } else {
                // 动态的widget需要判断是否达到阀值才显示
                if (w.isThresholdExceeded(widgetList)) {
                    // For types 1001 and 1004 the flag changes only when isThresholdExceeded
                    // holds; otherwise setEnabled is not called and the widget keeps its current
                    // state.
                    if (isNewAdded(w))
                        w.setEnabled(true);
                    else
                        w.setEnabled(false);
                }
            }
        }

        String removePkg = prefs.getString(
                "key_remove_widget_pkg", "");
        if (!"".equals(removePkg)) {
            // A removal of the launcher's own package does not clear any entries.
            if (!AppContextHolder.PACKAGE_NAME.equals(removePkg)) {
                removeNewAddedByPkg(removePkg);
            }
        }

        // Both pending package keys are cleared after every check, so each install or removal is
        // applied by only one call.
        prefs.edit().putString("key_installed_widget_pkg", "")
                .commit();
        prefs.edit().putString("key_remove_widget_pkg", "").commit();
    }

    /**
     * Because && binds tighter than ||, every widget whose type is not 1001 is cleared, while type
     * 1001 is cleared only when past its threshold and currently in the set.
     */
    public final void removeNewAdded(WidgetInfo w) {
        // 对于动态下载的widget，需要判断是否达到阀值才能消除新增状态
        if (w.widgetType != 1001
                || w.isThresholdExceeded(widgetList) && isNewAdded(w)) {
            if (w != null && w.getViewName() != null
                    && w.getPackageName2() != null) {
                StringBuilder sb = buildNewAddedKey(w);
                String value = prefs.getString(newAddedKey, "");
                // Rebuilds the stored string without the exact matching entry; removing "a|X" from
                // "a|X;b|Y" leaves "b|Y".
                String[] values = value.split(";");
                StringBuilder sb2 = new StringBuilder();
                for (int i = 0; i < values.length; i++) {
                    if (!values[i].equals(sb.toString())) {
                        if (!"".equals(sb2.toString()))
                            sb2.append(";");
                        sb2.append(values[i]);
                    }
                }
                prefs.edit().putString(newAddedKey, sb2.toString())
                        .commit();
            }
            // The widget is disabled even when no entry was stored for it.
            w.setEnabled(false);
        }
    }

    public static int getNewAddedCount() {
        String value = prefs.getString("new_added_widget", "");
        // An empty string is checked first because "".split(";") yields one empty element, which
        // would count as 1.
        return "".equals(value) ? 0 : value.split(";").length;
    }

    public static void setInstalledPkg(String pkg) {
        // Null and the launcher's own package are ignored, so they never become pending installs.
        if (pkg != null && !AppContextHolder.PACKAGE_NAME.equals(pkg)) {
            prefs.edit()
                    .putString("key_installed_widget_pkg", pkg)
                    .commit();
        }
    }

    public static void setRemovePkg(String pkg) {
        if (pkg != null && !AppContextHolder.PACKAGE_NAME.equals(pkg)) {
            prefs.edit().putString("key_remove_widget_pkg", pkg)
                    .commit();
        }
    }

    /**
     * Adds every widget in the list that passes its threshold against freshly read hash ids; a
     * null or empty list adds nothing.
     */
    private static void initNewAddedWidgets(List widgetList) {
        if (widgetList != null && widgetList.size() != 0) {
            final ArrayList hsIds = LauncherSettings.getInstance()
                    .getSortedHashIds();
            for (int i = 0; i < widgetList.size(); i++) {
                final WidgetInfo w = (WidgetInfo) widgetList.get(i);
                if (w.isThresholdExceeded(hsIds))
                    addNewAdded(w);
            }
        }
    }

    private static void addNewAdded(WidgetInfo w) {
        if (w != null && w.getViewName() != null
                && w.getPackageName2() != null) {
            StringBuilder sb = buildNewAddedKey(w);
            String value = prefs.getString("new_added_widget",
                    "");
            String[] values = value.split(";");
            // The duplicate check keeps each "package|viewName" entry in the string at most once.
            for (int i = 0; i < values.length; i++) {
                if (values[i].equals(sb.toString()))
                    return;
            }
            String newValue = "".equals(value) ? sb.toString() : value
                    + ";" + sb.toString();
            prefs.edit()
                    .putString("new_added_widget", newValue).commit();
        }
    }

    private static void removeNewAddedByPkg(String pkg) {
        // 卸载的包名
        if (pkg != null) {
            String sKey = prefs.getString("new_added_widget", "");
            String[] values = sKey.split(";");
            StringBuilder sb2 = new StringBuilder();
            // The trailing "|" limits matches to whole package names: removing "com.a" drops
            // "com.a|X" but keeps "com.ab|Y".
            String pkgKey = pkg + "|";
            for (int i = 0; i < values.length; i++) {
                if (!values[i].startsWith(pkgKey)) {
                    if (!"".equals(sb2.toString()))
                        sb2.append(";");
                    sb2.append(values[i]);
                }
            }
            prefs.edit().putString("new_added_widget",
                    sb2.toString()).commit();
        }
    }

    /**
     * Membership is an exact match against one entry of the split string; a widget missing its
     * view name or package always reports false.
     */
    private static boolean isNewAdded(WidgetInfo w) {
        if (w != null && w.getViewName() != null
                && w.getPackageName2() != null) {
            StringBuilder sb = buildNewAddedKey(w);
            final String sKey = prefs.getString("new_added_widget",
                    "");
            final String[] sValues = sKey.split(";");

            for (String sValue : sValues) {
                if (sValue.equals(sb.toString())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Entry format shared by every add, remove and lookup in this class: package, "|", view name.
     */
    private static StringBuilder buildNewAddedKey(WidgetInfo w) {
        StringBuilder sb = new StringBuilder();
        sb.append(w.getPackageName2()).append("|").append(w.getViewName());
        return sb;
    }
}
