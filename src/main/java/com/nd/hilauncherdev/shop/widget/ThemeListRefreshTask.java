/*
 * Reloads the list from page 1. isRefresh is set before loadThemes so the footer task later takes
 * its refresh branch.
 */
package com.nd.hilauncherdev.shop.widget;

final class ThemeListRefreshTask implements Runnable {
    final ThemeShopCommonListView view;

    ThemeListRefreshTask(ThemeShopCommonListView themeShopCommonListView) {
        this.view = themeShopCommonListView;
    }

    @Override
    public final void run() {
        this.view.isRefresh = true;
        this.view.pageIndex = 1;
        this.view.loadThemes(this.view.pageIndex, this.view.keyword);
    }
}
