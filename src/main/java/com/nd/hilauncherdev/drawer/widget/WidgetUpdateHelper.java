/*
 * Static helpers for updating dynamic widgets from the shop. startShopUpdate, only when the
 * network is available, stores the context in appContext and starts a ShopUpdateThread.
 * refreshWidgetParams fetches each widget's parameter file into the DynamicApkChecker cache when
 * missing, loads it into the widget, then broadcasts the given intent. needsDownload decides
 * whether a widget package still has to be fetched, and the shop update and request times are kept
 * in "drawer_preferences".
 */
package com.nd.hilauncherdev.drawer.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.DownloadUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.util.NetworkUtil;
import com.nd.hilauncherdev.widget.shop.data.PrefixFileFilter;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 更新WidgetInfo列表
 *
 */
public final class WidgetUpdateHelper {
    // Update message
    static Handler updateHandler;
    /**
     * Assigned only in startShopUpdate and read by RefreshWidgetsThread before it refreshes
     * parameters.
     */
    static Context appContext;

    static {
        updateHandler = new UpdateHandler();
    }

    public static void startShopUpdate(Context context) {
        if (DeviceUtils.isNetworkAvailable(context)) {
            appContext = context;
            final ShopUpdateThread t = new ShopUpdateThread(context);
            t.start();
        }
    }

    /**
     * Returns false when a built-in widget's package is already among DynamicApkChecker's widgets,
     * or when a downloaded widget's jar exists at drawer_folder + package + ".jar"; otherwise
     * true.
     */
    public static boolean needsDownload(DynamicWidgetInfo widgetInfo) {
        // 首先判断是否内置过
        if (DynamicWidgetInfo.isBuiltInLauncherWidget(widgetInfo)) {
            List<WidgetInfo> widgetList = DynamicApkChecker.getInstance()
                    .getWidgets();
            for (WidgetInfo widget : widgetList) {
                if (widget.getPackageName2().equals(
                        widgetInfo.getPackageName2())) {
                    return false;
                }
            }
        }

        // A built-in widget with no matching package falls through to this check and then to true.
        if (DynamicWidgetInfo.isDownloadedLauncherWidget(widgetInfo)) {
            String pgkName = widgetInfo.getPackageName2();
            File jar = new File(AppContextHolder.drawer_folder
                    + pgkName + ".jar");
            if (jar.exists()) {
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    // 商店有新的更新时间时记录下来
    static boolean updateShopTimeIfNewer(String timeStr) {
        boolean updated = false;
        if (timeStr != null && !timeStr.equals("")) {
            final SharedPreferences p = AppContextHolder.getContext()
                    .getSharedPreferences("drawer_preferences", Context.MODE_PRIVATE);
            // Plain string comparison, so it orders times correctly only for equal-width strings:
            // "0950" < "1000", but "950" > "1000". An empty stored value makes any non-empty time
            // count as newer.
            if (timeStr.compareTo(p.getString("shop_update_time", "")) > 0) {
                saveShopUpdateTime(timeStr);
                updated = true;
            }
        }
        return updated;
    }

    static void refreshWidgetParams(Context c, Intent it, ArrayList widgets) {
        for (Object obj : widgets) {
            DynamicWidgetInfo w = (DynamicWidgetInfo) obj;
            final String wk = w.getWidgetKey();
            // The file name is the last "/" segment of the widget key, run through convertFileName
            // and cached as "package_name"; for key ".../a/params.txt" and package "com.x" that is
            // "com.x_" followed by the converted "params.txt".
            final String[] tokens = wk.split("/");
            String saveName = tokens.length > 0 ? tokens[tokens.length - 1] : wk;
            saveName = StringUtils.convertFileName(saveName);
            // 获取保存路径
            String savePath = DynamicApkChecker.cacheDir + w.getPackageName2() + "_" + saveName;
            File file = new File(savePath);
            // An existing cached file is reused without any network access.
            if (!file.exists()) {
                if (NetworkUtil.isNetworkAvailable()) {
                    try {
                        // 把上一次下载的文件删除
                        File cacheFiles[] = new File(DynamicApkChecker.cacheDir)
                                .listFiles(new PrefixFileFilter(w.getPackageName2() + "_"));
                        // Every cached file with this package's prefix is deleted first, so older
                        // parameter files for the same package do not remain beside the new one.
                        if (cacheFiles != null && cacheFiles.length > 0) {
                            for (File cacheFile : cacheFiles) {
                                cacheFile.delete();
                            }
                        }
                        // The widget key doubles as the download URL; a malformed key is only
                        // printed, and the loop goes on to load parameters from the path.
                        final URL url = new URL(w.getWidgetKey());
                        DownloadUtil.downloadFile(url, w.getPackageName2() + "_" + saveName, DynamicApkChecker.cacheDir);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                } else {// 无网络，跳出循环
                    // Without a network the method returns at once: the remaining widgets are
                    // skipped and no broadcast is sent.
                    return;
                }
            }
            w.setParameters(ShopUtils.loadParameters(savePath));
        }
        // The broadcast goes out only after every widget in the list has been processed.
        c.sendBroadcast(it);
    }

    public static void saveShopUpdateTime(String timeStr) {
        // 记录更新时间
        final SharedPreferences p = AppContextHolder.getContext()
                .getSharedPreferences("drawer_preferences", Context.MODE_PRIVATE);
        p.edit().putString("shop_update_time", timeStr)
                .commit();
    }

    public static void resetShopRequestTime() {
        // 重置请求时间
        final SharedPreferences p = AppContextHolder.getContext()
                .getSharedPreferences("drawer_preferences", Context.MODE_PRIVATE);
        // Resets the stored request time to 0.
        p.edit().putLong("shop_request_time", 0).commit();
    }
}
