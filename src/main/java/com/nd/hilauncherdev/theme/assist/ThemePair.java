/*
 * Holds one module found by the scan: its category key, its folder and the owning import manager.
 */
package com.nd.hilauncherdev.theme.assist;

import java.io.File;

/**
 * 主题和类别值对.
 */
final class ThemePair {
    public String category;
    public File   themeDir;
    final ThemeImportManager owner;

    ThemePair(ThemeImportManager owner) {
        super();
        this.owner = owner;
    }
}
