/*
 * Rebuilds the sliding view by passing its own sections back through setSections, refreshes its
 * wrap-around and resets the page indicator to the first page.
 */
package com.nd.hilauncherdev.launcher.edit;

final class RefreshTask implements Runnable {

    final LauncherEditView editView;
    RefreshTask(LauncherEditView editView) {
        this.editView = editView;
    }

    public void run() {
        this.editView.slidingView.setSections(this.editView.slidingView.getSections());
        this.editView.slidingView.refreshWrapAround();
        this.editView.indicator.setCurrentIndex(0);
    }

}
