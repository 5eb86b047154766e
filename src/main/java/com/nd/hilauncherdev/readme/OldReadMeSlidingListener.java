/*
 * A page scroller for the old readme screen that does nothing: it reports itself not scrollable,
 * always at position 0, and ignores scroll requests.
 */
package com.nd.hilauncherdev.readme;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.PageScroller;

final class OldReadMeSlidingListener implements PageScroller {
    final OldReadMeNewActivity activity;
    private OldReadMeSlidingListener(OldReadMeNewActivity context) {
        activity = context;
    }
    /**
     * The byte argument is unused.
     */
    OldReadMeSlidingListener(OldReadMeNewActivity context, byte b) {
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
