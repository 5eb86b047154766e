/*
 * Orders sliding items by ascending rank by returning the difference of the two ranks. For
 * example, ranks 3 and 7 give -4, so rank 3 comes first.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;

import java.util.Comparator;

/**
 * 抽屉 应用比较器(排序)
 */
final class ItemRankComparator implements Comparator {

    final DrawerSlidingView slidingView;

    ItemRankComparator(DrawerSlidingView sliding) {
        this.slidingView = sliding;
    }

    @Override
    public int compare(Object first, Object second) {
        // Both arguments must be SlidingItem instances, or the cast throws.
        SlidingItem firstItem = (SlidingItem) first;
        SlidingItem secondItem = (SlidingItem) second;
        return firstItem.getRank() - secondItem.getRank();
    }
}
