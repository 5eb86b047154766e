/*
 * A widget container that, whenever it is attached to a window while the launcher reports its
 * workspace as locked, refreshes the workspace pages at once on API 16 and newer and then requests
 * a delayed refresh with the argument 300 on every API level.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.os.Build;
import android.view.View;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.view.PandaWidgetViewContainer;

class LauncherPandaWidgetHelper$2 extends PandaWidgetViewContainer {
    LauncherPandaWidgetHelper$2(Context context, View view) {
        super(context, view);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Launcher launcher = AppContextHolder.getLauncher();
        if (launcher != null && launcher.isWorkspaceLocked()) {
            if (Build.VERSION.SDK_INT >= 16) {
                launcher.workspace.refreshPages();
            }
            launcher.postDelayedRefresh(300);
        }
    }
}
