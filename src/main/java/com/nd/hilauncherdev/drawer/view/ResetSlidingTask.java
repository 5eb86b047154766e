/*
 * Clears the drawer sliding view's pages and then relays it out, as a Runnable to run later. This
 * is the drawer handler's reset without the dialog step.
 */
package com.nd.hilauncherdev.drawer.view;

/**
 * 抽屉 重置滑动View任务
 */
final class ResetSlidingTask implements Runnable {
    final DrawerSlidingView slidingView;

    ResetSlidingTask(DrawerSlidingView sliding) {
        this.slidingView = sliding;
    }

    @Override
    public void run() {
        this.slidingView.clearPages();
        this.slidingView.relayout();
    }
}
