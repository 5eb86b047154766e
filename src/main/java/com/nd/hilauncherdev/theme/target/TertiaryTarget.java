package com.nd.hilauncherdev.theme.target;

import com.nd.hilauncherdev.launcher.support.ScreenTarget;

/**
 * The third screen target the launcher registers; it keeps no state of its own.
 */
public class TertiaryTarget implements ScreenTarget {
}
