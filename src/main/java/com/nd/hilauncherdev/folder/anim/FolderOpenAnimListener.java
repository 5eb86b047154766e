/*
 * Wraps the folder open animation. The window's anchor view is made unclickable while the animator
 * runs and clickable again when it ends. At the end the folder grid frame is shown, and the top
 * toolbar is shown or hidden from the window's state.
 */
package com.nd.hilauncherdev.folder.anim;

import android.view.View;

import com.nineoldandroids.animation.Animator;

final class FolderOpenAnimListener implements Animator.AnimatorListener {

    final FolderPanel panel;

    FolderOpenAnimListener(FolderPanel folderPanel) {
        this.panel = folderPanel;
    }

    public final void onAnimationStart(Animator animation) {
        if (panel.controller.anchorView != null) {
            panel.controller.anchorView.setClickable(false);
        }// end if
    }

    public final void onAnimationEnd(Animator animation) {
        if (panel.controller.anchorView != null) {
            panel.controller.anchorView.setClickable(true);
        }// end if
        panel.folderFrame.setVisibility(View.VISIBLE);

        // The drawer check runs second, so when folderMode isn't 1 and the drawer is open the
        // toolbar ends hidden even if isVisible2 showed it.
        if (panel.controller.isVisible2()) {
            panel.toolbar.setVisibility(View.VISIBLE);
        }
        if (panel.controller.folderMode != 1 && panel.controller.isDrawerOpen()) {
            panel.setToolbarVisibility(View.INVISIBLE);
        }

    }// end onAnimationEnd

    public final void onAnimationCancel(Animator animation) {
    }// end onAnimationCancel

    public final void onAnimationRepeat(Animator animation) {
    }// end onAnimationRepeat
}// end OpenAnimListener
