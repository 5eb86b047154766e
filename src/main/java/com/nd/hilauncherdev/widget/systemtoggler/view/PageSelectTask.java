/*
 * Runnable that snaps the owning sliding view to the page of its currentPage3 section, which is
 * read when the task runs.
 */
package com.nd.hilauncherdev.widget.systemtoggler.view;

final class PageSelectTask implements Runnable {

    final SystemSwitchSlidingView owner;

    PageSelectTask(SystemSwitchSlidingView slidingView) {
        this.owner = slidingView;
    }

    @Override
    public final void run() {
        owner.snapToPage(owner.currentPage3.getPageNum());
    }
}
