/*
 * Applies a theme series through the theme applier, passing the launcher's handler, when the
 * theme-series action arrives. A null context, intent or action, any other action, or a missing
 * launcher leaves the handler without effect. The constructor's byte argument is ignored and only
 * forwards to the private constructor.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.broadcast.BroadcastHandler;
import com.nd.hilauncherdev.theme.ThemeApplier;

final class ThemeSeriesHandler implements BroadcastHandler {
    final LauncherBroadcastManager manager;

    private ThemeSeriesHandler(LauncherBroadcastManager manager) {
        this.manager = manager;
    }

    ThemeSeriesHandler(LauncherBroadcastManager manager, byte unused) {
        this(manager);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (context != null && intent != null && intent.getAction() != null
                && "com.nd.android.internal.apply.themeseries".equals(intent.getAction())) {
            Launcher launcher = AppContextHolder.getLauncher();
            if (launcher != null) {
                ThemeApplier.applyThemeSeries(launcher, launcher.handler);
            }
        }
    }
}
