/*
 * Builds the widget list from two sources. It first reads the plugin jars in the plugin directory
 * into WidgetInfo entries. It then appends the widgets that DynamicApkChecker reports, keeping one
 * per package. Finally it removes the listed packages and any system apps that have no installed
 * update. getWidgetList is the entry point, loadLocalWidgets and isSystemApp are its helpers, and
 * the only shared state is the fixed exclusion array.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.drawer.widget.DynamicApkChecker;
import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.dynamic.model.PluginConfig;
import com.nd.hilauncherdev.dynamic.model.PluginResourceName;
import com.nd.hilauncherdev.dynamic.loader.PluginLookup;
import com.nd.hilauncherdev.dynamic.loader.PluginViewLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class WidgetListLoader {

    /**
     * Packages dropped from the result by exact, case-sensitive match on getPackageName2.
     */
    private static String[] excludedPackages = new String[]{
            "com.nd.android.widget.pandahome.flashlight",
            "com.calendar.UI",
            AppContextHolder.BUILT_IN_WIDGET_PACKAGE,
    "com.nd.hilauncherdev.widget.worldcup"};

    /**
     * Returns a new list with the local plugin widgets first and the dynamic ones after them.
     */
    public static ArrayList getWidgetList(Context context) {
        ArrayList widgetList = loadLocalWidgets(context);
        
        ArrayList allWidgetList = new ArrayList();
        allWidgetList.addAll(widgetList);
        ArrayList appList = new ArrayList();
        appList.addAll(DynamicApkChecker.getInstance().getWidgets());
        if (appList.size() > 0) {
            // Keyed by getPackageName2, so when two dynamic widgets share a package the later one
            // in appList wins, and HashMap iteration fixes no order for what is appended. Local
            // widgets are not checked against these keys.
            Map<String, WidgetInfo> simpleDataMap = new HashMap<String, WidgetInfo>();
            for (int i = 0; i < appList.size(); i++) {
                WidgetInfo simpleData = (WidgetInfo) appList.get(i);
                simpleDataMap.put(((WidgetInfo) appList.get(i)).getPackageName2(), simpleData);
            }
            for (WidgetInfo simpleData : simpleDataMap.values()) {
                allWidgetList.add(simpleData);
            }
        }
        

        // 增加黑名单
        for (int j = 0; j < excludedPackages.length; j++) {
            // Removing at k and stepping k back keeps the index on the element that slid into the
            // gap, so none is skipped. Every pass also runs the system-app test on entries that
            // don't match, so system apps are already gone after the first pass.
            for (int k = 0; k < allWidgetList.size(); k++) {
                String packageNameTmp = ((WidgetInfo) allWidgetList.get(k)).getPackageName2();
                boolean canAdd = true;
                if (packageNameTmp.equals(excludedPackages[j])) {
                    allWidgetList.remove(k);
                    k--;
                    canAdd = false;
                }

                if (canAdd) {
                    // Only asked when the entry wasn't just removed, since after remove(k) the
                    // index no longer points at packageNameTmp.
                    if (isSystemApp(context, packageNameTmp)) {
                        allWidgetList.remove(k);
                        k--;
                    }
                }
            }

        }

        return allWidgetList;
    }
    /**
     * 加载已经下载好的Widget
     */
    private static ArrayList loadLocalWidgets(Context context) {
        // An empty list comes back when the path is not a directory or listFiles returns null.
        File file = new File(ContextHolder.PLUGINS_DIR);
        ArrayList alList = new ArrayList();
        PluginConfig pluginConfig;
        PluginResourceName resourceName;
        if (file.isDirectory()) {
            File allHiddenFiles[] = file.listFiles();
            if (allHiddenFiles != null) {
                for (int i = 0; i < allHiddenFiles.length; i++) {
                    String path = allHiddenFiles[i].getPath();
                    // Files that PluginLookup does not resolve to a PluginConfig are skipped.
                    pluginConfig = PluginLookup.findPlugin(path);
                    if (pluginConfig == null) {
                        continue;
                    }
                    Map drawables = pluginConfig.getDrawables();
                    if ((drawables != null) && (drawables.keySet() != null)) {
                        Iterator<String> it = drawables.keySet().iterator();
                        // Only the first key of the drawables map is used, so a plugin yields at
                        // most one entry, and none when it has no drawables.
                        if (it.hasNext()) {
                            String drawableName = it.next();
                            WidgetInfo widgetInfo = new WidgetInfo();
                            if (pluginConfig.getFileName() != null) {
                                // For example "clock.jar" becomes "clock"; replace drops every
                                // ".jar" in the name, not only a trailing one.
                                widgetInfo.setName(pluginConfig.getFileName().replace(".jar", ""));
                            } else {
                                widgetInfo.setName(context.getResources().getString(R.string.enhancedwidget_defaultname));
                            }
                            resourceName = (PluginResourceName) drawables.get(drawableName);
                            widgetInfo.setPackageName(pluginConfig.getPackageName());
                            widgetInfo.setVersion(pluginConfig.getVersion());
                            widgetInfo.setWidgetType(1004);
                            try {
                                // Any failure loading the plugin's drawable falls back to the
                                // default app icon, so the entry is still listed.
                                widgetInfo.setIcon(PluginViewLoader.getInstance(context, path).getDrawable2(drawableName));
                            } catch (Exception e) {
                                widgetInfo.setIcon(context.getResources().getDrawable(R.drawable.defualt_appicon));
                                e.printStackTrace();
                            }

                            alList.add(widgetInfo);
                        }
                    }
                }
                return alList;
            }
        }
        return alList;
    }

    /**
     * True only for a system app with no installed update: FLAG_SYSTEM alone gives true, while
     * FLAG_SYSTEM together with FLAG_UPDATED_SYSTEM_APP gives false. A package that can't be
     * looked up, or any other exception, gives false, so that widget stays in the list.
     */
    private static boolean isSystemApp(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            if ((appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0 && (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return true;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }
}
