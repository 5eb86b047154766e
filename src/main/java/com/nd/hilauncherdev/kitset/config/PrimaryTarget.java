package com.nd.hilauncherdev.kitset.config;

import com.nd.hilauncherdev.launcher.support.ScreenTarget;

/**
 * The first screen target the launcher registers; it keeps no state of its own.
 */
public class PrimaryTarget implements ScreenTarget {
}
