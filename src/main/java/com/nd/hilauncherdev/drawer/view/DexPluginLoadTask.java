/*
 * Loads a widget plugin's jar with a DexClassLoader and reports progress through a ProgressTask.
 * The progress callback is only touched when showProgress is set, and each update is posted to the
 * drawer's handler, so it runs on that handler's thread rather than on the thread calling run().
 * The sequence is: post "30%", build the loader, post "100%", post a toast task, then 100 ms later
 * post an update with null text.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.dynamic.loader.PluginInstaller;

import dalvik.system.DexClassLoader;

final class DexPluginLoadTask implements Runnable {

    private final boolean showProgress;
    private final ProgressTask progressCallback;
    private final WidgetInfo pluginInfo;
    final DrawerMainView drawerView;

    DexPluginLoadTask(DrawerMainView view, boolean flag, ProgressTask progressTask, WidgetInfo widgetinfo) {
        drawerView = view;
        showProgress = flag;
        progressCallback = progressTask;
        pluginInfo = widgetinfo;
    }

    /**
     * Wraps an update so the text is set and the callback is then run as a single step on the
     * handler thread.
     */
    private Runnable progressUpdate(final String text) {
        return new Runnable() {
            @Override
            public void run() {
                progressCallback.update(text);
                progressCallback.run();
            }
        };
    }

    @Override
    public final void run() {
        if (showProgress) {
            drawerView.handler.post(progressUpdate("30%"));
        }
        // The jar path is PLUGIN_DIR plus the package name plus ".jar". With a package name "p",
        // that gives PLUGIN_DIR + "p.jar". The optimized and library directories come from
        // PluginInstaller for the same name, and the parent loader is the system class loader.
        new DexClassLoader((new StringBuilder(String.valueOf(LauncherHelper.PLUGIN_DIR))).append(pluginInfo.getPackageName2()).append(".jar").toString(),
                PluginInstaller.getOptimizedDir(drawerView.getContext(), pluginInfo.getPackageName2()), PluginInstaller.getLibraryDir(drawerView.getContext(),
                        pluginInfo.getPackageName2()), ClassLoader.getSystemClassLoader());
        if (showProgress) {
            drawerView.handler.post(progressUpdate("100%"));
        }
        if (showProgress) {
            drawerView.handler.post(new PluginLoadFailedToast(this));
            // The null-text update is delayed 100 ms, so it runs after the "100%" update and the
            // toast task, which were posted earlier without delay.
            drawerView.handler.postDelayed(progressUpdate(null), 100L);
        }
    }
}
