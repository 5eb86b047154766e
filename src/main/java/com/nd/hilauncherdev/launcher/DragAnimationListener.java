/*
 * When a folder-icon zoom animation ends, clears the icon's highlight, redraws it and clears the
 * drop-animating flag, then may end the drag.
 */
package com.nd.hilauncherdev.launcher;

import android.os.Handler;
import android.view.animation.Animation;

import com.nd.hilauncherdev.launcher.view.DragView;

final class DragAnimationListener implements Animation.AnimationListener {
    final WorkspaceDropHandler owner;

    DragAnimationListener(WorkspaceDropHandler handler) {
        owner = handler;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The cast assumes this listener is attached only to FolderIconZoomAnimation instances;
        // any other Animation throws ClassCastException here.
        FolderIconZoomAnimation folderAnim = (FolderIconZoomAnimation) animation;
        folderAnim.getFolderIcon().setHighlightIndex(-1);
        folderAnim.getFolderIcon().invalidate();
        DragView dv = owner.dragController.getDragView();
        folderAnim.dragController.setDropAnimating(false);
        // Ending the drag is posted to a Handler rather than run inline, and only when the owner's
        // current drag view is the animated one.
        if (dv !=null && dv == folderAnim.getDragView()) {
            (new Handler()).post(new DragViewResetTask(this));
        }

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
