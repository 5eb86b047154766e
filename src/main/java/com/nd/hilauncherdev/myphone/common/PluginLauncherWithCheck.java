/*
 * Plugin launcher whose status check asks only whether the plugin archive is installed, ignoring
 * version codes, checksums and PluginInfo. A missing plugin directory or an archive that is not
 * installed yields OUT_OF_SYNC_FOR_OUTTER, an installed one yields NORMAL, and any exception
 * yields ERROR. launchPlugin then installs where the state requires it and starts the plugin
 * through PluginLoaderActivity. Progress and errors go to a PluginLoadCallback, which is a default
 * one until setListener replaces it.
 */
package com.nd.hilauncherdev.myphone.common;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.LauncherConfig;
import com.nd.hilauncherdev.dynamic.PluginLoaderActivity;
import com.nd.hilauncherdev.dynamic.loader.PluginInstaller;
import com.nd.hilauncherdev.kitset.util.AppInstallUtil;
import com.nd.hilauncherdev.myphone.plugin.PluginInfo;
import com.nd.hilauncherdev.widget.shop.model.PluginType;
import com.nd.hilauncherdev.widget.shop.model.PluginUpdateMode;

import java.io.File;

public final class PluginLauncherWithCheck implements PluginLauncher2 {

    /**
     * Receives progress and error calls from launchPlugin and from the installer; replaced through
     * setListener.
     */
    private PluginLoadCallback listener;
    private Context context;

    public PluginLauncherWithCheck(Context context) {
        this.context = context;
        this.listener = new DefaultPluginLoadCallback();
    }

    @Override
    public PluginState resolvePluginStatus(final String pluginPkg, final String fullFileName, String[] checkFiles, PluginInfo pluginInfo,
                                           boolean offineLater) {
        try {
            // A missing directory is created and reported as out of sync at once, since nothing
            // can be installed in it yet; launchPlugin then installs the outer archive.
            File file = new File(LauncherConfig.PLUGIN_DIR);
            if (!file.exists()) {
                file.mkdirs();
                return PluginState.OUT_OF_SYNC_FOR_OUTTER;
            }
            // The check uses the plugin file name derived from fullFileName, together with the
            // checkFiles list.
            if (!AppInstallUtil.isInstalled(context, LauncherConfig.PLUGIN_DIR, PluginInstaller.getPluginFileName(fullFileName), checkFiles)) {
                return PluginState.OUT_OF_SYNC_FOR_OUTTER;
            }
            return PluginState.NORMAL;
        } catch (Exception e) {
            e.printStackTrace();
            return PluginState.ERROR;
        }
    }

    @Override
    public void launchPlugin(final PluginState state, final String pluginPkg,
                             final String fullFileName, final Intent myIntent) {
        try {
            // PLUGIN_DIR and fullFileName are joined without a separator, so PLUGIN_DIR is
            // expected to end with one.
            StringBuilder pluginPath = new StringBuilder(String.valueOf(LauncherConfig.PLUGIN_DIR));
            pluginPath.append(fullFileName);
            // With this class's resolver, only NORMAL, OUT_OF_SYNC_FOR_OUTTER and ERROR can
            // arrive. NORMAL launches directly, OUT_OF_SYNC_FOR_OUTTER installs by file name
            // first, and ERROR only shows the toast.
            switch (state) {
                case NORMAL:
                case NEED_UPGRADE:
                    listener.progressTo100();
                    PluginLoaderActivity.startPluginActivity(
                            context, pluginPath.toString(), pluginPkg, myIntent, 0, false);
                    break;
                case INNER_PLUGIN:
                case OUT_OF_SYNC_FOR_INNER:
                    PluginInstaller.installPlugin(context, PluginType.MYPHONE_TYPE,
                            PluginUpdateMode.OFFLINE_TYPE, pluginPkg, fullFileName, listener);
                    listener.progressTo100();
                    PluginLoaderActivity.startPluginActivity(
                            context, pluginPath.toString(), pluginPkg, myIntent, 0, false);
                    break;
                case OUTTER_PLUGIN:
                case OUT_OF_SYNC_FOR_OUTTER:
                    PluginInstaller.installPlugin(context, PluginType.MYPHONE_TYPE, fullFileName, listener);
                    listener.progressTo100();
                    PluginLoaderActivity.startPluginActivity(
                            context, pluginPath.toString(), pluginPkg, myIntent, 0, false);
                    break;
                case ERROR:
                    listener.showErrorToast(context);
                    break;
            }
        } catch (Exception e) {
            listener.showErrorToast(context);
            e.printStackTrace();
        }
    }

    @Override
    public void setListener(PluginLoadCallback callback) {
        listener = callback;
    }

}
