/*
 * Comparator for one group that ranks two listed packages first, in the order they were added, and
 * leaves every other item to SortComparatorBase's title ordering.
 */
package com.nd.hilauncherdev.drawer.appgroups;

/**
 * 百度的排序比较器
 */
final class BaiduSortComparator extends SortComparatorBase {

    final AppClassifier outer;

    BaiduSortComparator(final AppClassifier outer) {
        super();

        this.outer = outer;
    }

    @Override
    final void populate() {
        this.items.add("com.baidu.hi");
        this.items.add("com.baidu.tieba");
    }
}
