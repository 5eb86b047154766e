package com.nd.hilauncherdev.appmarket;

/**
 * An application of the market's hot words; see {@link com.nd.hilauncherdev.apps.AppInfo}.
 */
public class MarketAppInfo extends AppInfo {
}
