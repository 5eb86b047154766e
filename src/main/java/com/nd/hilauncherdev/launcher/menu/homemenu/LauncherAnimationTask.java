/*
 * Runnable that asks the launcher animation helper to run its hide-menu animation on the current
 * launcher, passing the flags true and false.
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.launcher.LauncherAnimationHelp;

final class LauncherAnimationTask implements Runnable {
    final LauncherHomeMenu menu;

    LauncherAnimationTask(LauncherHomeMenu launcherHomeMenu) {
        menu = launcherHomeMenu;
    }

    @Override
    public final void run() {
        LauncherAnimationHelp.onHideMenu(LauncherHelper.getLauncher(),
                true, false);
    }
}
