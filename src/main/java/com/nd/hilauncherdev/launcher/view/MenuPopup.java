package com.nd.hilauncherdev.launcher.view;

import android.view.View;

import com.nd.hilauncherdev.launcher.drag.DropTarget;
import com.nd.hilauncherdev.launcher.screens.ScreenCell;

/**
 * A menu that pops up over an item (the shortcut menu of a long press).
 */
public interface MenuPopup {
    boolean isMenuShowing();

    void dismiss();

    /** Shows the menu at the item's view; the target is where the item sits. */
    void show(ScreenCell cell, View anchor, DropTarget target);

    /** The item the menu was shown for. */
    Object getTag();
}
