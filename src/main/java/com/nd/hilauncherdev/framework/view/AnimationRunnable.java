/*
 * Runnable posted by WarningInfoTextView that redraws it now if 500 ms have passed since the last
 * redraw, otherwise after the remaining time, and then clears its scheduled flag.
 */
package com.nd.hilauncherdev.framework.view;

final class AnimationRunnable implements Runnable {

	AnimationRunnable(WarningInfoTextView textView) {
		this.textView = textView;
	}

    final WarningInfoTextView textView;

    @Override
	public final void run() {
        long elapsed = System.currentTimeMillis() - textView.lastInvalidateTime;
        if (elapsed >= 500) {
			textView.lastInvalidateTime = System.currentTimeMillis();
			textView.invalidate();
		} else {
			// For example, if 200 ms have elapsed, the redraw is posted for 300 ms later.
			textView.postInvalidateDelayed(500 - elapsed);
		}
        textView.animationScheduled = false;

	}
}
