/*
 * Listens to one page's zoom animation set from zoomCellLayout. Only the page whose index equals
 * the controller's currentPage starts and finishes the page transition and ends the settling
 * phase.
 */
package com.nd.hilauncherdev.launcher.support;

import android.view.animation.Animation;

final class CellAnimListener implements Animation.AnimationListener {
    final WorkspaceSpringController owner;
    private final int index;

    CellAnimListener(WorkspaceSpringController owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        if (index == owner.currentPage) {
            owner.screens.beginPageTransition();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (index == owner.currentPage) {
            owner.clearSettling();
            owner.screens.scheduleScroll(50);
            owner.screens.finishPageTransition();
        }
        // Every page, including the current one, reports itself settled when its own animation
        // ends.
        owner.screens.onPageSettled(index);
    }
}
