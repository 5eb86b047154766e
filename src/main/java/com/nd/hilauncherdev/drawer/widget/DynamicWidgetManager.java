/*
 * Connects widget plugins to the drawer. One path turns spans into a "WxH" size string and asks a
 * plugin loader for a view. The other scans a plugin folder and builds one WidgetInfo for each
 * size resource a plugin declares. Configs come from PluginLoader, and views and preview icons
 * come from PluginViewFactory loaders found by package name or file path. Errors while building
 * views, icons or upgrade flags are caught and logged. They yield null or the default widget icon,
 * so one broken preview does not stop the scan.
 */
package com.nd.hilauncherdev.drawer.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.dynamic.model.PluginConfig;
import com.nd.hilauncherdev.dynamic.model.PluginResourceName;
import com.nd.hilauncherdev.dynamic.plugin.PluginLoader;
import com.nd.hilauncherdev.dynamic.plugin.PluginViewFactory;
import com.nd.hilauncherdev.launcher.config.CellMetrics;
import com.nd.hilauncherdev.webconnect.upgradhint.UpgradeHint;
import com.nd.hilauncherdev.webconnect.upgradhint.UpgradeHintManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * 创建Widget实例view
 */
public final class DynamicWidgetManager {

    /**
     * Joins and splits the width and height in size strings such as "4x2".
     */
    private static String separator = "x";

    public static View createWidgetView(Context context, String viewName, int spanX, int spanY, int spanXForGrid, String prefix) {
        String pluginPkgName = prefix + viewName;
        String size;
        //大屏幕特殊处理
        if (AppContextHolder.isLargeScreen() && (spanX > 10 || spanY > 10)) {
            int[] cellSize = CellMetrics.calculateCellSize(spanX, spanY);
            if (cellSize != null && cellSize.length == 2)
                size = cellSize[0] + separator + cellSize[1];
            else
                size = spanX + separator + spanY;
        } else {
            size = spanX + separator + spanY;
        }
        View view;
        // Any exception while finding the loader or creating the view yields null, so callers must
        // handle a null view.
        try {
            view = PluginViewFactory.getLoader(context, pluginPkgName).createView(size, spanXForGrid);
        } catch (Exception e) {
            e.printStackTrace();
            view = null;
        }
        return view;
    }


    /**
     * 加载动态插件
     *
     * @param pluginPath widget路径
     */
    public static PluginConfig loadDynamicClient(String pluginPath) {
        return PluginLoader.loadConfig(pluginPath);
    }

    /**
     * 加载Widget
     *
     * @param apkPath widget插件目录
     * @param context 上下文
     */
    public static ArrayList loadWidgetInfos(String apkPath, Context context, String version) {
        File file = new File(apkPath);
        ArrayList<WidgetInfo> widgetInfos = new ArrayList<WidgetInfo>();

        if (!file.isDirectory())
            return widgetInfos;

        File files[] = file.listFiles();
        if (files == null) {
            return widgetInfos;
        }
        for (File aFile : files) {
            String apkFile = aFile.getPath();
            // Only files whose names end with the version string are read, so plugins built for
            // another version are skipped.
            if (!aFile.getName().endsWith(version))
                continue;
            PluginConfig client = PluginLoader.loadConfig(apkFile);
            if (client == null) {
                Log.e("DynamicWidgetManager", "client is null");
                continue;
            }
            Map<String, PluginResourceName> resources = client.getResources();
            if (resources == null || resources.keySet() == null) {
                continue;
            }
            for (String id : resources.keySet()) {
                WidgetInfo widgetInfo = new WidgetInfo();
                widgetInfo.setPackageName(client.getPackageName());
                widgetInfo.setName(client.getName());
                widgetInfo.setVersion(client.getVersion());
                widgetInfo.setWidgetType(1004);
                widgetInfo.markLoaded();
                PluginResourceName cwv = resources.get(id);
                widgetInfo.setSize(cwv.getSize());

                Log.v("widget_trace", "cwv.getType()=" + cwv.getSize());

                // A size such as "4x2" gives spans 4 and 2 and the name "Name(4x2)". A size
                // without "x" keeps the plain client name and the default icon, and the spans are
                // not set.
                String wxh[] = cwv.getSize().split(separator);
                if (wxh.length > 1) {
                    // Joined without a separator, so apkPath must end with a path separator to
                    // point inside the folder.
                    String previewPluginPath = apkPath + client.getPackageName() + "." + version;
                    try {
                    	Log.v("widget_trace", "cwv.getPreviewName()=" + cwv.getPreviewName());
                        Drawable iconDrawable = PluginViewFactory.getLoader(context, previewPluginPath).getIcon(cwv.getSize());
                        // If getIcon returns null this line throws, and the catch below sets the
                        // default icon.
                        Log.v("widget_trace", "h=" + iconDrawable.getIntrinsicHeight() + " w=" + iconDrawable.getIntrinsicWidth());
                        widgetInfo.setIcon(iconDrawable);
                    } catch (Exception e) {
                        widgetInfo.setIcon(context.getResources().getDrawable(R.drawable.widget_default));
                        e.printStackTrace();
                    }

                    widgetInfo.setName(widgetInfo.getName() + "(" + cwv.getSize() + ")");
                    widgetInfo.setDisplayName(widgetInfo.getName());
                    widgetInfo.spanX = Integer.parseInt(wxh[0]);
                    widgetInfo.spanY = Integer.parseInt(wxh[1]);
                } else {
                    widgetInfo.setIcon(context.getResources().getDrawable(R.drawable.widget_default));
                }

                try {
                    UpgradeHint upgradeHint = UpgradeHintManager.getUpgradeHint(widgetInfo.getPackageName2());
                    // Marks an upgrade only when the hint's numeric version is higher. A missing
                    // hint or a non-numeric version leaves the flag false.
                    if (upgradeHint != null && Integer.parseInt(upgradeHint.version) > widgetInfo.getVersion()) {
                        widgetInfo.setUpgradeAvailable(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                widgetInfos.add(widgetInfo);
            }
        }
        return widgetInfos;
    }

}
