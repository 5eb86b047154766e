/*
 * When run, reloads the launcher drawer's app list and does nothing if the drawer view does not
 * exist. FinishDelayedClickListener posts it with a delay; the owner field is never read.
 */
package com.nd.hilauncherdev.drawer.apphide;

import com.nd.hilauncherdev.datamodel.LauncherHelper;

final class DelayedRefreshRunnable implements Runnable {
    final FinishDelayedClickListener owner;

    DelayedRefreshRunnable(FinishDelayedClickListener finishDelayedClickListener) {
        this.owner = finishDelayedClickListener;
    }

    public final void run() {
        if (LauncherHelper.getLauncher().drawerView != null) {
            ((com.nd.hilauncherdev.drawer.view.DrawerMainView) LauncherHelper.getLauncher().drawerView).reloadApps();
        }
    }
}
