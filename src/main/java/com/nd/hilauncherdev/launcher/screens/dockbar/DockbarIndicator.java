package com.nd.hilauncherdev.launcher.screens.dockbar;

/**
 * The page indicator of the home screen: told the page count and the scroll position.
 */
public interface DockbarIndicator {
    void setPageCount(int pageCount);

    void setScrollOffset(int scrollOffset);

    void refresh();

    default void setScreenCount(int count) {
        setPageCount(count);
    }
}
