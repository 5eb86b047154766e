/*
 * Delayed step of a drag reorder: DraggerSlidingView.onDragExit posts it after the pointer rests
 * on an item, and it runs on the view's handler. If the view is still on the page where it was
 * posted, mode 0 moves the drop slot one earlier, mode 2 one later, and mode 1 enters the hover
 * state and calls onHoverChanged. isSwitching is set while it runs so that onDragExit ignores
 * events in that span.
 */
package com.nd.hilauncherdev.framework.view.draggersliding;

import android.view.View;

final class DragSwitchTask implements Runnable {

    final DraggerSlidingView owner;
    private View childView;
    private int mode;
    /**
     * Page shown when the task was posted; a page change before the delay ends makes run do
     * nothing.
     */
    private int expectedPage;

    DragSwitchTask(final DraggerSlidingView owner, View v, int mode, int expectedPage) {
        this.owner = owner;
        this.childView = v;
        this.mode = mode;
        this.expectedPage = expectedPage;
    }

    @Override
    public final void run() {
        if (expectedPage == owner.getCurrentPage()) {
            owner.isSwitching = true;
            switch (mode) {
                case 0:
                    DraggerSlidingView.shiftDropIndexBack(owner);
                    break;
                case 1:
                    owner.inNestedDrag = true;
                    owner.onHoverChanged(owner.draggingView, childView, owner.dragView);
                    break;
                case 2:
                    DraggerSlidingView.shiftDropIndexForward(owner);
                    break;
                default:
                    break;
            }
            owner.isSwitching = false;
        }
    }
}
