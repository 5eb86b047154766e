/*
 * Background job started by the store scroll listener. It calls nextPage on the store screen and
 * then loadThemes on it, so loading follows the page change.
 */
package com.nd.hilauncherdev.shop.shop6.themelist;

final class ThemeStoreLoadMoreTask implements Runnable {
    final ThemeStoreScrollListener scrollListener;

    ThemeStoreLoadMoreTask(ThemeStoreScrollListener themeStoreScrollListener) {
        this.scrollListener = themeStoreScrollListener;
    }

    public final void run() {
        scrollListener.themeStoreAdapter.store.nextPage();
        ThemeShopV6ThemeStore themeShopV6ThemeStore = scrollListener.themeStoreAdapter.store;
        int pageIndex = scrollListener.themeStoreAdapter.store.pageIndex;
        int pageSize = scrollListener.themeStoreAdapter.store.pageSize;
        themeShopV6ThemeStore.loadThemes();
    }
}
