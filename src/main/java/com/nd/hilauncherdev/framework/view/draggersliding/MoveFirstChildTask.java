package com.nd.hilauncherdev.framework.view.draggersliding;

import android.view.View;

/**
 * Like MoveLastChildTask, but for the first child, sliding it in from the opposite side with
 * -pageWidth (one page).
 */
final class MoveFirstChildTask implements Runnable {

    final DraggerSlidingView slidingView;
    private final DraggerLayout layout;

    MoveFirstChildTask(DraggerSlidingView slidingView, DraggerLayout layout) {
        this.slidingView = slidingView;
    	this.layout = layout;
    }

    @Override
    public final void run() {
    	View view = layout.getChildAt(0);
        layout.layoutGridWithAnimation(view, null, true, -slidingView.getPageWidth());
    }
}
