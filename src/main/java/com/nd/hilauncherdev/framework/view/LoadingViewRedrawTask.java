/*
 * Spaces LoadingView redraws requested through this task about one second apart using the view's
 * lastTick field, and clears its animating flag after either branch.
 */
package com.nd.hilauncherdev.framework.view;

/**
 * 自定义加载控件的重绘任务
 */
final class LoadingViewRedrawTask implements Runnable {
    final LoadingView loadingView;

    LoadingViewRedrawTask(LoadingView view) {
        loadingView = view;
    }

    @Override
    public final void run() {
        long time = System.currentTimeMillis() - loadingView.lastTick;
        if (time >= 1000) {
            loadingView.lastTick = System.currentTimeMillis();
            loadingView.invalidate();
        } else {
            // For example, if lastTick was 300 ms ago, the redraw is posted 700 ms later and
            // lastTick is left unchanged.
            loadingView.postInvalidateDelayed(1000 - time);
        }
        loadingView.animating = false;
    }
}
