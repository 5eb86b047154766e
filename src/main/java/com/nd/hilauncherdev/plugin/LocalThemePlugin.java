package com.nd.hilauncherdev.plugin;

import android.os.Handler;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.theme.localtheme.LocalThemeManager;

/**
 * While the launcher shows a local theme, checks that the theme's folder is still there (the
 * storage may be taken away) and falls back to the default theme when it is gone.
 */
public final class LocalThemePlugin implements Runnable {
    private static final long CHECK_DELAY = 1000L;
    private final Launcher launcher;
    private final Handler handler;

    public LocalThemePlugin(Launcher launcher, Handler handler) {
        this.launcher = launcher;
        this.handler = handler;
    }

    public void start() {
        handler.removeCallbacks(this);
        handler.postDelayed(this, CHECK_DELAY);
    }

    public void stop() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        LocalThemeManager manager = LocalThemeManager.getInstance();
        if (manager.shouldCleanLocalThemeData())
            manager.cleanLocalThemeData(launcher);
    }
}
