/*
 * Orders PageScroller items by ascending scroll position, so a sort with it puts the smallest
 * position first.
 */
package com.nd.hilauncherdev.widget.systemtoggler.view;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.PageScroller;

import java.util.Comparator;

final class SlidingItemComparator implements Comparator {
    final SystemSwitchSlidingView slidingView;

    SlidingItemComparator(SystemSwitchSlidingView slidingview) {
        slidingView = slidingview;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        PageScroller item1 = (PageScroller) obj;
        PageScroller item2 = (PageScroller) obj1;
        // The result is negative when the first position is lower. For example, positions 3 and 7
        // give -4, so the first item sorts before the second.
        return item1.getScrollPosition() - item2.getScrollPosition();
    }
}
