/*
 * Handles two launcher-internal broadcasts about app name labels. A font-change broadcast saves
 * the new font style path in settings and then re-sends the same intent, relabelled with the
 * refresh action, through the launcher. That second delivery asks the drawer to refresh its app
 * names.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.app.label.cache.LabelCache;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.broadcast.BroadcastHandler;
import com.nd.hilauncherdev.settings.SettingsStore;

final class AppNameFontHandler implements BroadcastHandler {
    final LauncherBroadcastManager manager;

    private AppNameFontHandler(LauncherBroadcastManager manager) {
        this.manager = manager;
    }

    AppNameFontHandler(LauncherBroadcastManager manager, byte unused) {
        this(manager);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Launcher launcher = AppContextHolder.getLauncher();
            if (launcher != null) {
                // getAction() is dereferenced without a null check, so every intent reaching this
                // handler must carry an action.
                if (intent.getAction().equals("nd.panda.action.internal.ACTION_MODIFY_APP_NAME_FONT")) {
                    String fontStylePath = intent.getStringExtra("fontStylePath");
                    SettingsStore.getInstance();
                    SettingsStore.setFontStyle(fontStylePath);
                    // Re-send as a refresh request
                    intent.setAction("nd.panda.action.internal.refresh.app.name");
                    launcher.sendBroadcast(intent);
                } else if (intent.getAction().equals("nd.panda.action.internal.refresh.app.name")) {
                    launcher.getDrawer().refreshAppNames();
                }
                // Runs after either branch, and also when the action matches neither, so the label
                // cache is emptied on every delivery that finds a launcher.
                LabelCache.getInstance().clear();
            }
        }
    }
}
