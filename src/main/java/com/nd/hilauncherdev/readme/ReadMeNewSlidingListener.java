/*
 * A page scroller for the readme screen that does nothing: it reports itself not scrollable,
 * always at position 0, and ignores scroll requests.
 */
package com.nd.hilauncherdev.readme;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.PageScroller;

final class ReadMeNewSlidingListener implements PageScroller {
    final ReadMeNewActivity activity;
    private ReadMeNewSlidingListener(ReadMeNewActivity context) {
        activity = context;
    }
    /**
     * The byte argument is unused.
     */
    ReadMeNewSlidingListener(ReadMeNewActivity context, byte b) {
        this(context);
    }
    @Override
    public boolean isScrollable() {
        return false;
    }
    @Override
    public int getScrollPosition() {
        return 0;
    }
    @Override
    public void scrollTo(int position) {
        
    }
}
