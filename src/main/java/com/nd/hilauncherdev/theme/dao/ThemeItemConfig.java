/*
 * Holds a title, a subtitle and enabled and selected flags on top of BaseThemeItem.
 */
package com.nd.hilauncherdev.theme.dao;

public final class ThemeItemConfig extends BaseThemeItem {

    public String title = "";

    public boolean enabled = false;

    public String subtitle = "";

    public boolean selected = false;
}
