/*
 * Animation listener that shows the edit view page named by the tag as soon as the animation
 * starts; the repeat and end callbacks do nothing.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.view.animation.Animation;

final class AnimationStartListener implements Animation.AnimationListener {

    final LauncherEditView editView;
    private final String tag;
    AnimationStartListener(LauncherEditView editView, String tag) {
        this.editView = editView;
        this.tag = tag;
    }

    public void onAnimationStart(Animation animation) {
        this.editView.showPage(this.tag);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
    }

}
