/*
 * Walks a copy of the launcher's panda widget containers and handles each one whose package
 * matches. It is deleted from the database when its tag is an item info, detached from its parent,
 * and released from the launcher's cache. The screens are refreshed once at the end.
 */
package com.nd.hilauncherdev.launcher;

import android.view.ViewGroup;

import com.nd.hilauncherdev.launcher.item.ItemInfo;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.view.PandaWidgetViewContainer;

import java.util.ArrayList;

/** Takes the widgets of an uninstalled plugin package off the screens and out of the database. */
final class WidgetCleaner {

    private WidgetCleaner() {
    }

    /**
     * packageName must be non-null, or the equals call throws.
     */
    static void removeWidgets(BaseLauncherModel model, String packageName, ScreenViewGroup workspace, Launcher launcher) {
        // The copy keeps the loop stable should the calls below change pandaWidgetContainers.
        for (Object item : new ArrayList(launcher.pandaWidgetContainers)) {
            PandaWidgetViewContainer container = (PandaWidgetViewContainer) item;
            if (!packageName.equals(container.getPackageName())) {
                continue;
            }
            if (container.getTag() instanceof ItemInfo) {
                BaseLauncherModel.deleteItemFromDatabase(launcher, (ItemInfo) container.getTag());
            }
            if (container.getParent() instanceof ViewGroup) {
                ((ViewGroup) container.getParent()).removeView(container);
            }
            launcher.ifNeedClearCache(container);
        }
        // Runs even when no container matched.
        workspace.refreshScreens();
    }
}
