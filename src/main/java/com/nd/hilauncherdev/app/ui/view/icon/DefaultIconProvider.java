package com.nd.hilauncherdev.app.ui.view.icon;

import com.nd.hilauncherdev.launcher.view.icon.behavior.IconBehavior;

/**
 * The plain icon behaviour of launcher items that are not shortcuts.
 */
public final class DefaultIconProvider extends IconBehavior {
    private static DefaultIconProvider instance;

    private DefaultIconProvider() {
    }

    public static DefaultIconProvider getInstance() {
        if (instance == null)
            instance = new DefaultIconProvider();
        return instance;
    }
}
