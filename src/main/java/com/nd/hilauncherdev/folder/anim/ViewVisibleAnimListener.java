/*
 * Sets its target view to VISIBLE as soon as an Animation starts. FolderPanel attaches it to the
 * scale that settles an app folder's anchor icon when closing. End and repeat do nothing.
 */
package com.nd.hilauncherdev.folder.anim;

import android.view.View;
import android.view.animation.Animation;

final class ViewVisibleAnimListener implements Animation.AnimationListener {

    final FolderPanel panel;

    private final View targetView;

    ViewVisibleAnimListener(FolderPanel panel, View targetView) {
        this.panel = panel;
        this.targetView = targetView;
    }

    public final void onAnimationEnd(Animation arg0) {
    }

    public final void onAnimationRepeat(Animation arg0) {
    }

    public final void onAnimationStart(Animation arg0) {
        targetView.setVisibility(View.VISIBLE);
    }

}
