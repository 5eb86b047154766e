/*
 * Runnable that removes its owning tip from the launcher's framework listeners; dismiss posts it
 * on the launcher handler 300 ms later.
 */
package com.nd.hilauncherdev.framework.view;

import com.nd.hilauncherdev.datamodel.LauncherHelper;

final class DismissRunnable implements Runnable {
    final FloatingTipManager owner;

    DismissRunnable(FloatingTipManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        LauncherHelper.getLauncher().removeFrameworkListener(owner);
    }
}
