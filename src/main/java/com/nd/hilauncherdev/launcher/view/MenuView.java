/*
 * Contract for a pop-up menu shown for an item anchored to a view, with dismiss, visibility check
 * and tag.
 */
package com.nd.hilauncherdev.launcher.view;

import android.view.View;

import com.nd.hilauncherdev.launcher.drag.DropTarget;

public interface MenuView {
    void showFor(com.nd.hilauncherdev.launcher.screens.DropTarget screen, View anchor, DropTarget item);
    void dismiss();

    boolean isShowing();

    Object getTag();
}
