package com.nd.hilauncherdev.framework.view.commonsliding;

/**
 * Posted after a layout of a CommonSlidingView: brings its page indicators and scroll observer up
 * to the current page.
 */
final class ScrollUpdateTask implements Runnable {
    final CommonSlidingView view;
    ScrollUpdateTask(CommonSlidingView slidingView) {
        view = slidingView;
    }
    @Override
    public final void run() {
        if (this.view.lightbar != null) {
            this.view.lightbar.setPages(this.view.getTotalPageCount(), this.view.currentPage);
        }
        if (this.view.currentSection != null) {
            // Position is relative to the current section's first page. For example, with range
            // start 3 and current page 5, the second indicator and the observer get 2.
            int sectionPage = this.view.currentPage - this.view.getSectionRange(this.view.currentSection)[0];
            if (this.view.secondLightbar != null) {
                this.view.secondLightbar.setPages(this.view.currentSection.getPageCount(), sectionPage);
            }
            if (this.view.scrollObserver != null) {
                this.view.scrollObserver.onScrollChanged(this.view.currentSection.getPageCount(), sectionPage);
            }
        }
        // Offset is in pixels, matching what moveIndicator expects.
        if (this.view.lineLightbar != null)
            this.view.lineLightbar.attachTo(view, this.view.currentPage * this.view.pageWidth);
    }
}
