/*
 * Reacts to the end of the zoom animation that plays when a dragged icon is merged into a folder.
 * The folder icon redraws the hidden item, drops are allowed again, and the drag is finished if
 * the animated drag view is still the active one.
 */
package com.nd.hilauncherdev.launcher;

import android.os.Handler;
import android.view.animation.Animation;

import com.nd.hilauncherdev.launcher.view.DragView;

/**
 * 开文件夹动画监听器
 */
final class FolderAnimationListener implements Animation.AnimationListener {

    final WorkspaceDropHandler handler;

    FolderAnimationListener(WorkspaceDropHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The cast is safe only because animateOpenFolder attaches this listener to a
        // FolderIconZoomAnimation and to nothing else.
        FolderIconZoomAnimation anim = (FolderIconZoomAnimation) animation;
        anim.getFolderIcon().setExcludeIndex(-1);
        anim.getFolderIcon().invalidate();
        final DragView dragView = handler.dragController.getDragView();
        anim.dragController.setSuppressDrop(false);
        // The drag is finished through a posted task, not inline, and only when the controller's
        // current drag view is the one that was animated.
        if (dragView != null && dragView == anim.getDragView()) {
            new Handler().post(new FolderAnimationEndTask(this));
        }
    }

}
