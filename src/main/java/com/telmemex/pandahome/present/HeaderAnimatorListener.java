/*
 * When the header animation ends, raises the top coin view by animating its translationY to 0 over
 * 300 ms; the other callbacks have empty bodies.
 */
package com.telmemex.pandahome.present;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

final class HeaderAnimatorListener implements Animator.AnimatorListener {
    final PresentMainActivity activity;

    HeaderAnimatorListener(PresentMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationCancel(Animator arg0) {

    }

    /**
     * With a single target value, ObjectAnimator starts from the view's current translationY, so
     * movement shows only if the coin is already offset.
     */
    @Override
    public final void onAnimationEnd(Animator arg0) {
        // 升起顶部的coin
        ObjectAnimator
                .ofFloat(activity.findViewById(R.id.top_coin),
                        "translationY", new float[] { 0F })
                .setDuration(300L).start();
    }

    @Override
    public final void onAnimationRepeat(Animator arg0) {
    }

    @Override
    public final void onAnimationStart(Animator arg0) {
    }
}
