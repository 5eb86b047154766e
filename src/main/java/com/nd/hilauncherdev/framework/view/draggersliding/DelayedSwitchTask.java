/*
 * Defers one insert-position move for a drag. It is dropped if the sliding view has left the page
 * captured at creation. The sliding view's switching flag is held true while the move runs.
 */
package com.nd.hilauncherdev.framework.view.draggersliding;

import android.view.View;

final class DelayedSwitchTask implements Runnable {

    final DraggerSlidingView slidingView;

    private View view;

    private int direction, page;

    DelayedSwitchTask(DraggerSlidingView sliding, View targetView, int direction,
            int targetPage) {
        this.slidingView = sliding;
        this.view = targetView;
        this.direction = direction;
        this.page = targetPage;
    }

    @Override
	public final void run() {
		// The screen may have changed between posting and running, so a stale move is skipped.
		if (this.page != slidingView.getCurrentScreen()) {
			return;
		}

		slidingView.switching = true;

		// Direction 0 moves the insert index left, 1 drops onto the target, and 2 moves it right.
		// Other values do nothing, but switching is still toggled.
		switch (direction) {
		case 0: // insert left of the target
				slidingView.moveInsertIndexLeft();
				break;
		case 1: // drop onto the target
				// insertPending is set before the hover callback, so it is already true while
				// onDragHoverChanged runs.
				slidingView.insertPending = true;
				slidingView.onDragHoverChanged(slidingView.draggedView, view, slidingView.dragView);
				break;
		case 2: // insert right of the target
				slidingView.moveInsertIndexRight();
				break;
		default:
				break;
		}
		slidingView.switching = false;
	}
}
