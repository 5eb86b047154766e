package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.launcher.item.ItemContainerInfo;

/**
 * The home-screen item of a plugin widget picked in the drawer or the add view: the plugin's
 * package and widget name, as LauncherViewFactory reads them back when it makes the view.
 */
public final class DrawerItemFactory {

    private DrawerItemFactory() {
    }

    public static ItemContainerInfo create(BaseLauncher launcher, WidgetInfo widget) {
        ItemContainerInfo info = new ItemContainerInfo();
        info.iconPackage = widget.getPackageName2();
        info.title = widget.getViewName();
        info.label = widget.getDisplayName();
        info.spanX = widget.spanX;
        info.spanY = widget.spanY;
        return info;
    }

    public static ItemContainerInfo createContainerInfo(BaseLauncher launcher, WidgetInfo widget) {
        return create(launcher, widget);
    }
}
