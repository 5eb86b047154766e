/*
 * Runnable that asks each of the DragController's scrollables in turn to scroll, stopping at the
 * first that does. Screen groups refresh their scroll state and use scrollScreen. In spring mode,
 * or when scrolling is disabled, they fall back like other scrollables to scroll with dropIndex.
 * However the loop ends, the controller is told the check is done and scrollRunning is cleared.
 */
package com.nd.hilauncherdev.launcher.drag;

import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;

import java.util.ArrayList;

/**
 * 拖拽任务
 * 
 */
final class PendingDropTask implements Runnable
{
    final DragController controller;

    /**
     * Passed to scroll for non-screen scrollables; 0 until setDropIndex is called.
     */
    private int dropIndex;

    PendingDropTask(DragController controller)
    {
        this.controller = controller;
    }

    final void setDropIndex(int dropIndex)
    {
        this.dropIndex = dropIndex;
    }

    public final void run()
    {
        ArrayList scrollables = this.controller.scrollables;
        int size = scrollables.size();
        for (int j = 0; j < size; j++)
        {
            Scrollable scrollable = (Scrollable)scrollables.get(j);
            // Null entries are skipped.
            if (scrollable == null)
                continue;
            if (DragController.isScreenViewGroup(scrollable))
            {
                ((ScreenViewGroup)scrollable).updateScrollState();
            }
            boolean scrolled = DragController.isScreenViewGroup(scrollable) && !ScreenViewGroup.isSpringMode() && !this.controller.isScrollDisabled()
                    ? this.controller.scrollScreen(scrollable)
                    : this.controller.scroll(scrollable, this.dropIndex);
            if (scrolled)
            {
                // Only the first scrollable that scrolls is handled in each run.
                DragController.onScrollHandled(this.controller);
                break;
            }
        }
        DragController.onScrollCheckDone(this.controller);
        this.controller.scrollRunning = false;
    }
}
