package com.nd.hilauncherdev.launcher.support;

/**
 * One of the three targets that the launcher registers on ScreenStateHolder at start.
 */
public interface ScreenTarget {
}
