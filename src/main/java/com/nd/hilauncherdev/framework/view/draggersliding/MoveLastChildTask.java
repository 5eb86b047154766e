package com.nd.hilauncherdev.framework.view.draggersliding;

import android.view.View;

/**
 * Animates the last child of a page that just received a child at its end, sliding it in from
 * one page width away.
 */
final class MoveLastChildTask implements Runnable {

    final DraggerSlidingView slidingView;
    private final DraggerLayout layout;

    MoveLastChildTask(DraggerSlidingView slidingView, DraggerLayout layout) {
        this.slidingView = slidingView;
    	this.layout = layout;
    }

    @Override
    public final void run() {
    	View view = layout.getChildAt(layout.getChildCount()-1);
        layout.layoutGridWithAnimation(view, null, true, slidingView.getPageWidth());
    }
}
