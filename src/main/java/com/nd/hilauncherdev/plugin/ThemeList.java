/*
 * Holds the theme list built by ThemeAssitManager: entries in insertion order plus the current
 * theme path. getThemes returns the live list itself, not a copy.
 */
package com.nd.hilauncherdev.plugin;

import java.util.ArrayList;
import java.util.List;

public final class ThemeList {
    private String currentTheme;
    private List themes = new ArrayList();

    public final String getCurrentTheme() {
        return this.currentTheme;
    }

    public final void setCurrentTheme(String aCurrentTheme) {
        this.currentTheme = aCurrentTheme;
    }

    public final List getThemes() {
        return this.themes;
    }

    public final void addTheme(ThemeInfo info) {
        this.themes.add(info);
    }
}
