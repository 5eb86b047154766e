/*
 * Reload job: it sets loading, rewinds pageIndex to 1 and loads that first page. With loading
 * true, the status tasks reset the list afterwards.
 */
package com.nd.hilauncherdev.shop.shop6.themelist;

final class ThemeListRefreshTask implements Runnable {
    final ThemeShopV6ThemeList themeList;

    ThemeListRefreshTask(ThemeShopV6ThemeList themeShopV6ThemeList) {
        this.themeList = themeShopV6ThemeList;
    }

    public final void run() {
        this.themeList.loading = true;
        this.themeList.pageIndex = 1;
        ThemeShopV6ThemeList.loadThemes(themeList, themeList.pageIndex, themeList.pageSize);
    }

}
