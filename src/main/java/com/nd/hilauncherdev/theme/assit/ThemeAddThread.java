/*
 * Thread that adds one theme folder path to the importer's themeList; the scan starts one per
 * duplicate theme folder.
 */
package com.nd.hilauncherdev.theme.assit;

final class ThemeAddThread extends Thread {
    final ThemeScanThread owner;
    private final String themePath;

    ThemeAddThread(ThemeScanThread themescanthread, String s) {
        super();
        owner = themescanthread;
        themePath = s;
    }

    @Override
    public final void run() {
        owner.owner.themeList.add(themePath);
    }
}
