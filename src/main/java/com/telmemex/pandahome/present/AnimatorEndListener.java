/*
 * Animator listener that PresentMainActivity attaches to the last, 600 ms-delayed header
 * animation. When that animation ends, it slides present_brand_layout back to translationY 0 over
 * 300 ms. The start, cancel and repeat callbacks do nothing.
 */
package com.telmemex.pandahome.present;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.ObjectAnimator;

final class AnimatorEndListener implements AnimatorListener {
    final PresentMainActivity activity;

    AnimatorEndListener(PresentMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        ObjectAnimator.ofFloat(
                activity.findViewById(R.id.present_brand_layout), "translationY", 0)
                .setDuration(300).start();
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
