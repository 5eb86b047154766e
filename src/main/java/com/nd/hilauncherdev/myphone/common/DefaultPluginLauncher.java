/*
 * Starts a plugin screen based on a state worked out against the installed-plugin directory.
 * launchPlugin installs external or internal plugins first, then starts them through
 * PluginLoaderActivity. It reports failures to the current PluginLoadCallback. resolvePluginStatus
 * passes its arguments to PluginStateChecker, and setListener replaces the callback that both
 * launchPlugin and the installer receive.
 */
package com.nd.hilauncherdev.myphone.common;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.LauncherConfig;
import com.nd.hilauncherdev.dynamic.PluginLoaderActivity;
import com.nd.hilauncherdev.dynamic.loader.PluginInstaller;
import com.nd.hilauncherdev.myphone.plugin.PluginInfo;
import com.nd.hilauncherdev.widget.shop.model.PluginType;
import com.nd.hilauncherdev.widget.shop.model.PluginUpdateMode;

/**
 * 插件启动器
 */
public final class DefaultPluginLauncher implements PluginLauncher2 {

    private PluginLoadCallback callback;
    private Context context;

    public DefaultPluginLauncher(Context context) {
        this.context = context;
        // A default callback is set so that launchPlugin can call onPrepare or onError even if
        // setListener was never called.
        this.callback = new DefaultPluginLoadCallback();
    }

    @Override
    public final PluginState resolvePluginStatus(String pluginId,
            String fileName,
            String[] requiredFiles,
            PluginInfo pluginInfo,
            boolean alreadyLaunched) {
        return PluginStateChecker.resolvePluginState(context, LauncherConfig.installedPluginDir
                , pluginId, fileName, requiredFiles, pluginInfo, alreadyLaunched);
    }

    /** 启动插件界面 **/
    @Override
    public final void launchPlugin(PluginState pluginState,
            String pluginId,
            String fileName,
            Intent launchIntent) {
        try {
            // The path is built by plain concatenation, so installedPluginDir must end with a
            // separator for the file to land inside it.
            String pluginPath = LauncherConfig.installedPluginDir + fileName;
            // A null pluginState makes this switch throw, and the catch below turns that into
            // onError.
            switch (pluginState) {
                case NORMAL:
                case NEED_UPGRADE:
                    this.callback.onPrepare();
                    PluginLoaderActivity.startPluginActivity(this.context, pluginPath, pluginId, launchIntent, 0, false);
                    break;
                // External plugins install in online Wi-Fi mode with an empty id, while internal
                // ones below install offline with pluginId; both then start from the same
                // pluginPath.
                case OUT_OF_SYNC_FOR_OUTTER:
                case OUTTER_PLUGIN:
                    PluginInstaller.installPlugin(this.context,
                            PluginType.MYPHONE_TYPE,
                            PluginUpdateMode.ONLINE_WIFI_TYPE, "", fileName, this.callback);
                    PluginLoaderActivity.startPluginActivity(this.context, pluginPath, pluginId, launchIntent, 0, false);
                    break;
                case OUT_OF_SYNC_FOR_INNER:
                case INNER_PLUGIN:
                    PluginInstaller.installPlugin(this.context, PluginType.MYPHONE_TYPE, PluginUpdateMode.OFFLINE_TYPE, pluginId, fileName, this.callback);
                    PluginLoaderActivity.startPluginActivity(this.context, pluginPath, pluginId, launchIntent, 0, false);
                    break;
                // Nothing is started here, only onError runs; any state not listed in the switch
                // falls through with no action at all.
                case ERROR:
                    this.callback.onError(this.context);
                    break;
            }
        } catch (Exception e) {
            // Any exception from installing or starting is reported the same way as the ERROR
            // state.
            callback.onError(context);
            e.printStackTrace();
        }
    }

    @Override
    public final void setListener(PluginLoadCallback callback) {
        // The new callback is used by every later launchPlugin call, including as the installer's
        // callback.
        this.callback = callback;
    }

}
