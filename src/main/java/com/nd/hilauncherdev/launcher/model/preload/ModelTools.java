package com.nd.hilauncherdev.launcher.model.preload;

import android.content.Context;

/**
 * The application's callback for LauncherConfig's start-up steps.
 */
public interface ModelTools {
    default void onLauncherReady() {
    }

    default void onContextReady(Context context) {
    }

    default void onPrepareLayout() {
    }

    default void onReloadLayout(Context context) {
    }

    /** Whether a pressed view shows no press feedback. */
    default boolean shouldSkipPress(android.view.View view) {
        return false;
    }
}
