/*
 * Comparator for the browser group. Packages added in populate come first, ranked by the position
 * where each was first added, and all other items follow in SortComparatorBase's title order.
 */
package com.nd.hilauncherdev.drawer.appgroups;

/**
 * 浏览器的排序比较器
 */
final class BrowserSortComparator extends SortComparatorBase {

    final AppClassifier outer;

    BrowserSortComparator(final AppClassifier outer) {
        super();
        this.outer = outer;
    }

    @Override
    final void populate() {
        this.items.add("bdmobile.android.app");
        this.items.add("com.baidu.searchbox");

        this.items.add("bdmobile.android.app");
        this.items.add("com.baidu.browser.apps");
    }
}
