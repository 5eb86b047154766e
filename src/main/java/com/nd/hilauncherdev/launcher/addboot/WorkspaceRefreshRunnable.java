/*
 * When run, gives the stored cell spans to the content view as its pending position, then starts
 * the add view's placement animation.
 */
package com.nd.hilauncherdev.launcher.addboot;

final class WorkspaceRefreshRunnable implements Runnable {
    private final int[] cellSpans;
    final LauncherAddMainView mainView;

    WorkspaceRefreshRunnable(LauncherAddMainView mainView, int[] cellSpans) {
        this.mainView = mainView;
        this.cellSpans = cellSpans;
    }

    @Override
    public final void run() {
        // The pending position is set before animatePlacement is called.
        this.mainView.contentView.setPendingPosition(this.cellSpans);
        this.mainView.animatePlacement();
    }
}
