package com.nd.hilauncherdev.app.target;

import com.nd.hilauncherdev.launcher.support.ScreenTarget;

/**
 * The second screen target the launcher registers; it keeps no state of its own.
 */
public class SecondaryTarget implements ScreenTarget {
}
