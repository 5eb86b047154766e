/*
 * Posted by ClickAnimationEndListener 250 ms after an item's click animation ends, it takes the
 * launcher out of its transitioning state and does nothing when no launcher is available.
 */
package com.nd.hilauncherdev.launcher.menu.editmenu;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.launcher.Launcher;

final class DelayedMenuHideRunnable implements Runnable {

    final ClickAnimationEndListener listener;

    DelayedMenuHideRunnable(ClickAnimationEndListener listener) {
        this.listener = listener;
    }

    public final void run() {
        int viewId = listener.item.getId();
        Launcher launcher = LauncherHelper.getLauncher();
        if (launcher != null) {
            launcher.setTransitioning(false);
        }
    }

}
