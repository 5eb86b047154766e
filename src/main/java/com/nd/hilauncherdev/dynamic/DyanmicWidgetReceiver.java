/*
 * Broadcast receiver for two actions. The widget-enable action parses the widget type and position
 * from string extras, enables the named plugin through PluginActivityHelper and, on success, sends
 * an internal broadcast carrying the package name under pkgs. The notification action maps a
 * plugin package name to a jar in the plugin directory and routes the intent to the plugin's
 * activity host or service host, chosen by notify_type.
 */
package com.nd.hilauncherdev.dynamic;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.dynamic.plugin.IntentRouter;
import com.nd.hilauncherdev.dynamic.plugin.PluginActivityHelper;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastStaticReceiver;
import com.nd.hilauncherdev.widget.shop.data.ShopPosition;
import com.nd.hilauncherdev.widget.shop.data.ShopTypes;

import java.io.File;

public class DyanmicWidgetReceiver extends HiBroadcastStaticReceiver {

    @Override
    public final void handleReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if ("com.baidu.android.action.DYNAMIC_WIDGET_ENABLE".equals(action)) {
            String packageName = intent.getStringExtra("plugin_name");
            try {
                // A missing or non-numeric extra makes parseInt throw NumberFormatException, which
                // the catch below logs, so nothing is enabled.
                int widgetType = Integer.parseInt(intent.getStringExtra("widget_type"));
                int positionType = Integer.parseInt(intent.getStringExtra("widget_pos_type"));
                if (PluginActivityHelper.enableWidgetPlugin(context,
                        ShopTypes.getTypeName(widgetType), ShopPosition.getPositionName(positionType), "", packageName, null)) {
                    Intent installedIntent = new Intent("nd.panda.action.internal.dynamicwidget.enable_plugin");
                    installedIntent.putExtra("pkgs", packageName);
                    context.sendBroadcast(installedIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
		} else if ("com.baidu.android.action.RECEIVE_NOTIFICATION".equals(action)) {
            String pluginPkg = intent.getStringExtra("plugin_pkg_name");
            // A missing notify_type defaults to 1, the activity route.
            int notiType = intent.getIntExtra("notify_type", 1);
            // The name must be non-null and free of slashes, the platform separator and NUL, so
            // the built path stays a single file inside the plugin directory.
            if (!isPlainFileName(pluginPkg)) {
                return;
            }
            String pluginPath = new File(ContextHolder.pluginDir + pluginPkg + ".jar").getAbsolutePath();
            switch (notiType) {
                case 1:
                    // Request code -1 with isForResult false starts the activity without expecting
                    // a result.
                    IntentRouter.routeActivity(context, pluginPath, pluginPkg, intent, -1, false);
                    break;
                case 2:
                    IntentRouter.routeService(PluginLoaderService.class, context, pluginPath, pluginPkg, intent);
                    break;
                default:
                    break;
            }
        }
    }

    private static boolean isPlainFileName(String name) {
        return name != null && name.indexOf('/') < 0 && name.indexOf(File.separatorChar) < 0 && name.indexOf('\0') < 0;
    }
}
