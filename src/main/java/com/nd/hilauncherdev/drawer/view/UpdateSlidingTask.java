/*
 * Relays out the drawer sliding view without clearing its pages first, unlike ResetSlidingTask.
 */
package com.nd.hilauncherdev.drawer.view;

/**
 * 抽屉 滑动更新任务
 */
final class UpdateSlidingTask implements Runnable {

    final DrawerSlidingView slidingView;

    UpdateSlidingTask(DrawerSlidingView sliding) {
        this.slidingView = sliding;
    }

    @Override
    public void run() {
        this.slidingView.relayout();
    }
}
