package com.nd.hilauncherdev.folder.anim;

import android.view.animation.Animation;

/**
 * When the closing animation ends, the folder's controller is told that the folder closed, and
 * whether it closed for a drag.
 */
final class FolderCloseListener implements Animation.AnimationListener {

    final FolderAnimator owner;

    FolderCloseListener(FolderAnimator animator) {
        owner = animator;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        FolderAnimProvider provider = owner.controller.getController();
        if (provider != null) {
            provider.onFolderClosed(owner.controller.getFolderInfo(), owner.controller.suspended);
        }
    }
}
