package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.launcher.navigation.NavigationView;

/** Some seconds after start: the navigation panel checks for a newer navigation plugin. */
final class NavigationUpgradeTask implements Runnable {
    private final Launcher launcher;

    NavigationUpgradeTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        NavigationView view = launcher.peekNavigationView();
        if (view != null && view.isAttached()) {
            view.onLauncherStart();
        }
    }
}
