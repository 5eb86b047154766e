/*
 * Listens for the launcher's uninstall-widgets broadcast. When a launcher is running and the
 * intent carries a non-empty "pkg" extra, it hands that package to WidgetCleaner to remove its
 * widgets.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.broadcast.BroadcastReceiverListener;

final class UninstallWidgetsReceiver implements BroadcastReceiverListener {
    final LauncherReceiverRegistry manager;

    UninstallWidgetsReceiver(LauncherReceiverRegistry manager) {
        this.manager = manager;
    }

    UninstallWidgetsReceiver(LauncherReceiverRegistry manager, byte unused) {
        this(manager);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.nd.android.pandahome2.uninstall_widgets".equals(intent.getAction()) && intent != null) {
            Launcher launcher = AppContextHolder.getLauncher();
            if (launcher != null) {
                // The package comes as the "pkg" string extra; a missing or empty one does
                // nothing.
                String pkg = intent.getStringExtra("pkg");
                if (!StringUtils.isEmpty((CharSequence) pkg) && launcher != null) {
                    WidgetCleaner.removeWidgets(launcher.launcherModel, pkg, launcher.workspace, launcher);
                }
            }
        }
    }
}
