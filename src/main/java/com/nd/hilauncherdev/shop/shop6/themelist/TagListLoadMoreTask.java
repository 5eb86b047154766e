/*
 * Background job started by the tag scroll listener: it calls nextPage on the tag screen, then
 * loadTags for that screen, so loading runs after the page change.
 */
package com.nd.hilauncherdev.shop.shop6.themelist;

final class TagListLoadMoreTask implements Runnable {
    final TagListScrollListener scrollListener;

    TagListLoadMoreTask(TagListScrollListener tagListScrollListener) {
        this.scrollListener = tagListScrollListener;
    }

    public final void run() {
        scrollListener.adapter.tagList.nextPage();
        ThemeShopV6TagList themeShopV6TagList = scrollListener.adapter.tagList;
        int pageIndex = scrollListener.adapter.tagList.pageIndex;
        int pageSize = scrollListener.adapter.tagList.pageSize;
        ThemeShopV6TagList.loadTags(themeShopV6TagList);
    }
}
