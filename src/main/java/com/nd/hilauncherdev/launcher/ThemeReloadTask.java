/*
 * Runnable that ThemeReloadHandler posts to the launcher's handler. When run, it reapplies the
 * theme that ThemeRefresher reports as current for the launcher.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.theme.ThemeRefresher;

final class ThemeReloadTask implements Runnable {
    final ThemeReloadHandler handler;

    ThemeReloadTask(ThemeReloadHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        Launcher launcher = AppContextHolder.getLauncher();
        // Checked again because the launcher is fetched anew at run time rather than captured when
        // posted.
        if (launcher != null) {
            ThemeRefresher.reapplyTheme(launcher, ThemeRefresher.getCurrentTheme(launcher));
        }
    }
}
