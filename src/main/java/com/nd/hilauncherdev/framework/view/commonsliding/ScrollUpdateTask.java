package com.nd.hilauncherdev.framework.view.commonsliding;

final class ScrollUpdateTask implements Runnable {

    final CommonSlidingView view;

    ScrollUpdateTask(CommonSlidingView slidingView) {
        view = slidingView;
    }

    @Override
    public final void run() {
        if (this.view.pageIndicator != null) {
            this.view.pageIndicator.setCount(this.view.getPageCount(), this.view.currentScreen);
        }
        if (this.view.pageSettledListener != null && this.view.currentPage != null) {
            int pageCount = this.view.currentPage.getPageCount();
            // Position is relative to the current page's first screen. For example, with range
            // start 3 and current screen 5, the listener gets 2.
            this.view.pageSettledListener.onPageSettled(pageCount, this.view.currentScreen - this.view.getPageRange(this.view.currentPage)[0]);
        }

        // Offset is in pixels, matching what moveIndicator expects.
        if (this.view.lineLightbar != null)
            this.view.lineLightbar.attachTo(view, this.view.currentScreen * this.view.pageWidth);
    }
}
