/*
 * Loads more themes for the list at the current pageIndex when a scroll reaches its end. Clearing
 * isRefresh first makes the footer task take its load-more branch.
 */
package com.nd.hilauncherdev.shop.widget;

final class ThemeListLoadMoreTask implements Runnable {
    final ThemeListScrollListener outer;

    ThemeListLoadMoreTask(ThemeListScrollListener themeListScrollListener) {
        this.outer = themeListScrollListener;
    }

    @Override
    public final void run() {
        this.outer.view.isRefresh = false;
        this.outer.view.loadThemes(this.outer.view.pageIndex, this.outer.view.keyword);
    }
}
