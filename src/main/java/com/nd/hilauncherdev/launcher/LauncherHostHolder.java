package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.launcher.model.host.LauncherHost;

/**
 * This edition's LauncherHost: the plain home screen, with the defaults of the interface.
 */
final class LauncherHostHolder implements LauncherHost {
    private static final LauncherHostHolder INSTANCE = new LauncherHostHolder();

    private LauncherHostHolder() {
    }

    static LauncherHostHolder getInstance() {
        return INSTANCE;
    }
}
