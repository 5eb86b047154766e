package com.nd.hilauncherdev.appmarket;

/**
 * An offered application under its name in this package; see {@link com.nd.hilauncherdev.apps.AppInfo}.
 */
public class AppInfo extends com.nd.hilauncherdev.apps.AppInfo {
}
