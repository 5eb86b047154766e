/*
 * Keeps the controller's animating flag true while the page-indicator fade-in it is attached to is
 * running, so refreshLightBar leaves the indicator alone until the fade ends.
 */
package com.nd.hilauncherdev.launcher.support;

import android.view.animation.Animation;

final class AnimatingFlagListener implements Animation.AnimationListener {
    final WorkspaceSpringController owner;

    AnimatingFlagListener(WorkspaceSpringController owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        owner.animating = true;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        owner.animating = false;
    }
}
