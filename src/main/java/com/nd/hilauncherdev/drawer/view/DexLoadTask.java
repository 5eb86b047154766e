/*
 * Builds a DexClassLoader for a widget plugin's jar and, when progress display is requested,
 * reports progress and a finished toast through the drawer's handler. The jar path is the shared
 * jar directory plus the widget's package name and ".jar". The optimized and library directories
 * come from PluginActivityHelper for the same package.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.dynamic.plugin.PluginActivityHelper;

import dalvik.system.DexClassLoader;

/**
 * 插件加载Task
 */
final class DexLoadTask implements Runnable {
    /**
     * When false, run only creates the class loader and posts nothing to the handler.
     */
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

    @Override
    public void run() {
        if (showProgress) {
            postProgress("30%", 0);
        }

        new DexClassLoader(AppContextHolder.jarDir + item.getPackageName2() + ".jar", PluginActivityHelper.getOptimizedDir(drawerView.getContext(), item.getPackageName2()), PluginActivityHelper.getLibraryDir(drawerView.getContext(), item.getPackageName2()), ClassLoader.getSystemClassLoader());

        if (showProgress) {
            postProgress("100%", 0);
        }

        // Posts run in queue order: 30% and 100% with no delay, then the toast, then a null text
        // after 100 ms, so the progress text is cleared last.
        if (showProgress) {
            drawerView.handler.post(new ToastTask(this));
            postProgress(null, 100);
        }
    }

    /**
     * Sets the text on the shared progress task and then runs it on the handler, so each post
     * applies its own text just before that run.
     */
    private void postProgress(final String text, long delayMillis) {
        drawerView.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressTask.setProgressText(text);
                progressTask.run();
            }
        }, delayMillis);
    }
}
