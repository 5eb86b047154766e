/*
 * When an animation ends, runs the pending add task if there is one, scrolls the add view back to
 * its start, and removes the old view from the launcher's drag layer.
 */
package com.nd.hilauncherdev.launcher.addboot;

import android.view.View;
import android.view.animation.Animation;

final class RemoveViewAnimationEndListener implements Animation.AnimationListener {
    final LauncherAddMainView mainView;
    private final View oldView;
    private final AddTask task;

    RemoveViewAnimationEndListener(LauncherAddMainView mainView, AddTask task, View oldView) {
        this.mainView = mainView;
        this.task = task;
        this.oldView = oldView;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // A null task is allowed; the scroll and the removal of the old view still happen.
        if (this.task != null) {
            this.task.execute();
        }
        this.mainView.scrollToStart();
        this.mainView.scrollWithDuration(300L);
        // The old view is removed only after the task has run, so it stays on screen until the
        // item has been placed.
        this.mainView.launcher.dragLayer.removeView(this.oldView);
    }
}
