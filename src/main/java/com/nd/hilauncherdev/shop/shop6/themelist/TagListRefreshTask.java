/*
 * Runnable that calls loadTags for the tag screen without touching its page, unlike the load-more
 * task, which calls nextPage first.
 */
package com.nd.hilauncherdev.shop.shop6.themelist;

final class TagListRefreshTask implements Runnable {
    final ThemeShopV6TagList tagList;

    TagListRefreshTask(ThemeShopV6TagList themeShopV6TagList) {
        this.tagList = themeShopV6TagList;
    }

    public final void run() {
        ThemeShopV6TagList list = this.tagList;
        int pageIndex = this.tagList.pageIndex;
        int pageSize = this.tagList.pageSize;
        ThemeShopV6TagList.loadTags(list);
    }
}
