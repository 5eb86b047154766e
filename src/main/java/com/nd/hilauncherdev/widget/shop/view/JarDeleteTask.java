/*
 * Deletes the widget's jar, named after the activity's packageName, from both the download
 * directory and the plugin directory; WidgetInfoHandler runs it on a cached executor pool.
 */
package com.nd.hilauncherdev.widget.shop.view;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.kitset.util.FileUtil;

import java.io.File;

final class JarDeleteTask implements Runnable {
    final WidgetInfoHandler handler;

    final public void run() {
        // Paths are made by plain concatenation, DIR + packageName + ".jar", so each directory
        // constant must end with a separator.
        File jarFile = new File((new StringBuilder(String.valueOf(AppContextHolder.DOWNLOAD_DIR))).append(handler.activity.packageName).append(".jar")
            .toString());
        File jarDataFile = new File((new StringBuilder(String.valueOf(ContextHolder.PLUGIN_DIR))).append(handler.activity.packageName).append(".jar")
            .toString());
        FileUtil.deleteFile(jarFile.getAbsolutePath());
        FileUtil.deleteFile(jarDataFile.getAbsolutePath());
    }

    JarDeleteTask(WidgetInfoHandler widgetinfohandler) {
        handler = widgetinfohandler;
    }
}
