/*
 * Repeatedly invalidates the part of the scroll view covered by its sticky view and re-posts
 * itself 16 ms later while a sticky view exists; once mStickyView is null the loop stops.
 */
package com.nd.hilauncherdev.shop.shop6.themedetail;

/**
 * 定时重绘.
 */
final class StickyRedrawRunnable implements Runnable {
    /**
     * The Scroll view.
     */
    final StickyScrollView scrollView;

    StickyRedrawRunnable(StickyScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        if (scrollView.mStickyView != null) {
            final int l = StickyScrollView.computeLeft(scrollView, scrollView.mStickyView);
            final int t = StickyScrollView.computeTop(scrollView, scrollView.mStickyView);
            final int w = scrollView.computeRight(scrollView.mStickyView);
            // The bottom edge is the scroll offset plus the sticky view height, its top offset and
            // the extra offset; scrollY 100, height 40 and offsets 10 and 0 give 150.
            final int h = (int) (scrollView.getScrollY() + (scrollView.mStickyView.getHeight() + scrollView.mStickyViewTopOffset
                    + scrollView.mExtraOffset));
            scrollView.invalidate(l, t, w, h);
            scrollView.postDelayed(this, 16);
        }
    }
}
