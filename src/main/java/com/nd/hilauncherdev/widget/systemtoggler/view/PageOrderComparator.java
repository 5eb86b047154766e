/*
 * Comparator that orders SlidingItem objects ascending by getOrder, so items with orders 3, 0, 1
 * sort to 0, 1, 3; any other object type fails with ClassCastException.
 */
package com.nd.hilauncherdev.widget.systemtoggler.view;

import java.util.Comparator;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;

final class PageOrderComparator implements Comparator<Object> {
    final SystemSwitchSlidingView owner;

    PageOrderComparator(SystemSwitchSlidingView toggleSliding) {
        this.owner = toggleSliding;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        final SlidingItem item1 = (SlidingItem) lhs;
        final SlidingItem item2 = (SlidingItem) rhs;
        return item1.getOrder() - item2.getOrder();
    }

}
