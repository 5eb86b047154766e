/*
 * Background job started by the theme scroll listener. It clears the screen's loading flag, which
 * the status tasks test, then loads the screen's current pageIndex and pageSize.
 */
package com.nd.hilauncherdev.shop.shop6.themelist;

final class ThemeListLoadMoreTask implements Runnable {
    final ThemeListScrollListener scrollListener;

    ThemeListLoadMoreTask(ThemeListScrollListener themeListScrollListener) {
        this.scrollListener = themeListScrollListener;
    }

    public final void run() {
        scrollListener.adapter.themeList.loading = false;
        ThemeShopV6ThemeList.loadThemes(scrollListener.adapter.themeList, scrollListener.adapter.themeList.pageIndex, scrollListener.adapter.themeList.pageSize);
    }
}
