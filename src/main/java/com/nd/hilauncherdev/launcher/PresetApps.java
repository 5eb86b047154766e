package com.nd.hilauncherdev.launcher;

/**
 * Apps a default layout row of type 9 or 10 names by index ("package|activity").
 */
final class PresetApps {

    static final String[] components = DefaultAppCandidates.componentNames;

    private PresetApps() {
    }
}
