/*
 * Keeps dynamic icons current from system broadcasts. Time-set and date-changed broadcasts redraw
 * date icons through both the dynamic icon manager and the theme applier, which gets the
 * launcher's handler. A battery-changed broadcast hands its intent to the dynamic icon manager.
 * Other actions are only logged.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.hilauncherdev.app.DynamicIconManager;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.broadcast.BroadcastHandler;
import com.nd.hilauncherdev.theme.ThemeApplier;

final class DynamicIconRefreshHandler implements BroadcastHandler {
    final LauncherBroadcastManager manager;

    private DynamicIconRefreshHandler(LauncherBroadcastManager manager) {
        this.manager = manager;
    }

    DynamicIconRefreshHandler(LauncherBroadcastManager manager, byte unused) {
        this(manager);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.e("DynamicIconRefreshReceiver", "DynamicIconRefreshReceiver.onReceive");
        Launcher launcher = AppContextHolder.getLauncher();
        if (launcher != null) {
            // The condition is negated: time and date actions fall through to the else branch, and
            // only the remaining actions are tested for a battery change.
            if (!intent.getAction().equals("android.intent.action.TIME_SET")
                    && !intent.getAction().equals("android.intent.action.DATE_CHANGED")) {
                if (intent.getAction().equals("android.intent.action.BATTERY_CHANGED")) {
                    DynamicIconManager.getInstance().onBatteryChanged(launcher, intent);
                }
            } else {
                DynamicIconManager.getInstance().refreshDateIcons(launcher);
                ThemeApplier.refreshDateIcons(launcher, launcher.handler);
            }
        }
    }
}
