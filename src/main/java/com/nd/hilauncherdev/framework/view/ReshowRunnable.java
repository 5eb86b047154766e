package com.nd.hilauncherdev.framework.view;

import com.nd.hilauncherdev.datamodel.AppContextHolder;

/**
 * Posted after an OverlayDialog closes: it stops getting the launcher's keys.
 */
final class ReshowRunnable implements Runnable {
    final OverlayDialog owner;

    ReshowRunnable(OverlayDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (AppContextHolder.getLauncher() != null) {
            AppContextHolder.getLauncher().removeFrameworkListener(owner);
        }
    }
}
