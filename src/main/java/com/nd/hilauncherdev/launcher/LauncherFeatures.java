package com.nd.hilauncherdev.launcher;

/**
 * The optional features of an edition, asked for by number. This edition has all of them.
 */
public final class LauncherFeatures {
    private LauncherFeatures() {
    }

    public static boolean isEnabled(int feature) {
        return feature > 0;
    }

    public static boolean isFeatureEnabled(int feature) {
        return isEnabled(feature);
    }
}
