/*
 * Spaces WarningInfoTextView redraws about 500 ms apart using the view's lastTick field. After
 * either branch it calls WarningInfoTextView.scheduleNextFrame on every run.
 */
package com.nd.hilauncherdev.framework.view;

/**
 * 警告信息文本控件的重绘任务
 */
final class WarningInfoRedrawTask implements Runnable {
    final WarningInfoTextView owner;

    WarningInfoRedrawTask(WarningInfoTextView view) {
        this.owner = view;
    }

    @Override
    public final void run() {
        long time = System.currentTimeMillis() - owner.lastTick;
        if (time >= 500) {
            owner.lastTick = System.currentTimeMillis();
            owner.invalidate();
        } else {
            // For example, 120 ms since lastTick gives a redraw posted 380 ms later, with lastTick
            // left as it was.
            owner.postInvalidateDelayed(500 - time);
        }

        WarningInfoTextView.scheduleNextFrame(owner);
    }
}
