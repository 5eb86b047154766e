package com.nd.hilauncherdev.launcher.support;

/**
 * Switches of the dock's drop behaviour.
 */
public final class LauncherSupport2 {
    /** When set, an item dropped on a full dock page never replaces one of its items. */
    public static boolean disableReplace = false;

    private LauncherSupport2() {
    }
}
