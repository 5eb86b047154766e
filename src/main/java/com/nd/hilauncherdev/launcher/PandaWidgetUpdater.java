/*
 * Rebuilds the widgets of one package from the containers list. For each matching container, the
 * item info kept as its tag yields a new view. Then the old container is detached and released
 * from the launcher's cache, and the new view is added and registered again with the launcher.
 */
package com.nd.hilauncherdev.launcher;

import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.launcher.item.BaseItemInfo;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.view.PandaWidgetViewContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * After a plugin package was updated: each widget of that package on the screens is made again
 * from the new package, in the same cell.
 */
final class PandaWidgetUpdater {

    private PandaWidgetUpdater() {
    }

    static void update(List containers, String packageName, ScreenViewGroup workspace, Launcher launcher) {
        if (packageName == null || containers == null) {
            return;
        }
        // Iterates a copy, so the loop is unaffected if the launcher calls below change
        // containers.
        for (Object item : new ArrayList(containers)) {
            PandaWidgetViewContainer container = (PandaWidgetViewContainer) item;
            if (!packageName.equals(container.getPackageName()) || !(container.getTag() instanceof BaseItemInfo)) {
                continue;
            }
            BaseItemInfo info = (BaseItemInfo) container.getTag();
            View view = LauncherViewFactory.createWidgetView(launcher, info);
            // When no view can be made, the old container stays in place, so the widget is not
            // lost.
            if (view == null) {
                continue;
            }
            if (container.getParent() instanceof ViewGroup) {
                ((ViewGroup) container.getParent()).removeView(container);
            }
            launcher.ifNeedClearCache(container);
            // The new view takes the screen, cell and span recorded in the same item info.
            workspace.addInScreen(view, info.screen, info.cellX, info.cellY, info.spanX, info.spanY);
            launcher.addPandaWidgetIfNeeded(info, view);
        }
    }
}
