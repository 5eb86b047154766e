/*
 * Plain data for one navigation link: its title, url and text color.
 */
package com.nd.hilauncherdev.launcher.navigation;

public final class NavigationEntry {
    public String title;
    public String url;
    public int textColor = -13421773;
}
