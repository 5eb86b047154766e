package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.dynamic.plugin.PluginActivityHelper;

import dalvik.system.DexClassLoader;

/**
 * 插件加载Task
 */
final class DexLoadTask implements Runnable {
    private final boolean showProgress;
    private final DownloadProgressTask progressTask;
    private final WidgetInfo item;

    final DrawerMainView drawerView;

    DexLoadTask(DrawerMainView drawerView, boolean showProgress, DownloadProgressTask progressTask, WidgetInfo item) {
        this.drawerView = drawerView;
        this.showProgress = showProgress;
        this.progressTask = progressTask;
        this.item = item;
    }

    /**
     * Progress texts of 30%, then 100%, then null are posted to the handler only when showProgress
     * is set. The final null is delayed by 100 ms so it follows the toast.
     */
    @Override
    public void run() {
        if (showProgress) {
            progressTask.setProgressText("30%");
            drawerView.handler.post(progressTask);
        }

        // The loader is built from the plugin jar named after the package, with per-package
        // optimized and library directories.
        new DexClassLoader(AppContextHolder.jarDir + item.getPackageName2() + ".jar", PluginActivityHelper.getOptimizedDir(drawerView.getContext(), item.getPackageName2()), PluginActivityHelper.getLibraryDir(drawerView.getContext(), item.getPackageName2()), ClassLoader.getSystemClassLoader());

        if (showProgress) {
            progressTask.setProgressText("100%");
            drawerView.handler.post(progressTask);
        }

        if (showProgress) {
            drawerView.handler.post(new ToastTask(this));
            progressTask.setProgressText(null);
            drawerView.handler.postDelayed(progressTask, 100);
        }
    }
}
