package com.nd.hilauncherdev.launcher.support;

/**
 * A view on a screen that follows the launcher's screen events: the navigation panel hides its
 * video when the screen is left, the search widget refreshes its idle marquee. Each takes the
 * events it needs.
 */
public interface LauncherListener {
    default void hideVideo() {
    }

    default void checkIdleTimeout() {
    }
}
