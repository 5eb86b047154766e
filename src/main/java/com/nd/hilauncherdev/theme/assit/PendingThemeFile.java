/*
 * Pairs a theme name with its file for ThemeImporter.installPendingThemes.
 */
package com.nd.hilauncherdev.theme.assit;

import java.io.File;

final class PendingThemeFile {
    public String name;
    public File file;
}
