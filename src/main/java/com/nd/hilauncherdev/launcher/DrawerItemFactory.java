package com.nd.hilauncherdev.launcher;

import android.content.Context;

import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.item.ItemContainerInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.util.List;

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

    /** Hands apps (a theme's recommended ones) to the drawer, which appends those it lacks. */
    public static void addItems(Context context, List<ShortcutInfo> items) {
        BaseLauncher launcher = LauncherConfig.getLauncher();
        if (launcher instanceof Launcher && ((Launcher) launcher).getDrawerView() != null) {
            ((Launcher) launcher).getDrawerView().addItems(items);
        }
    }
}
