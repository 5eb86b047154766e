/*
 * Blocks clicks on the folder view for as long as the animation it listens to is running, so a
 * folder that is still scaling in cannot be tapped; FolderAnimator attaches it to the folder's
 * opening animation.
 */
package com.nd.hilauncherdev.folder.anim;

import android.view.animation.Animation;

import com.nd.hilauncherdev.folder.view.FolderView;

final class ClickableListener implements android.view.animation.Animation.AnimationListener {

    final FolderAnimator owner;
    private final FolderView folderView;

    ClickableListener(FolderAnimator drawerAnimController, FolderView drawerView) {
        owner = drawerAnimController;
        this.folderView = drawerView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        folderView.setClickable(false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        folderView.setClickable(true);
    }
}
