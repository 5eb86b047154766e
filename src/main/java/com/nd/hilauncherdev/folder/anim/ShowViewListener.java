/*
 * Makes the view visible when its animation starts, so a fade-in is seen from its first frame;
 * nothing is done on repeat or end.
 */
package com.nd.hilauncherdev.folder.anim;

import android.view.View;
import android.view.animation.Animation;

final class ShowViewListener implements Animation.AnimationListener {

    final FolderAnimator owner;
    private final View view;

    ShowViewListener(FolderAnimator drawerAnimController, View view) {
        owner = drawerAnimController;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }
}
