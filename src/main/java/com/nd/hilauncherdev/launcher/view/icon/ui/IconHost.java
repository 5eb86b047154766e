package com.nd.hilauncherdev.launcher.view.icon.ui;

/**
 * An icon view as its drawers and icon providers see it.
 */
public interface IconHost {

    /** Redraws the icon. */
    void refresh();
}
