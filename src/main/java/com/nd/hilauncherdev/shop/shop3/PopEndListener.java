/*
 * Finishes one pop started by ButtonPopAnimator or PopSequenceListener: when a view's grow-in
 * ends, it shrinks back to normal size, and the end of the fourth view's pop also brings in the
 * fifth view.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

final class PopEndListener implements AnimatorListener {
    final ButtonPopAnimator owner;

    private View view;

    public PopEndListener(ButtonPopAnimator btnAnimator, View view) {
        this.owner = btnAnimator;
        this.view = null;
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animationEnded) {
        // The pops grow to 1.1, so this 100 ms rebound to 1.0 leaves the view at its normal size.
        PropertyValuesHolder pvh0 = PropertyValuesHolder.ofFloat("scaleX", 1.1F, 1.0F);
        PropertyValuesHolder pvh1 = PropertyValuesHolder.ofFloat("scaleY", 1.1F, 1.0F);
        ObjectAnimator reboundAnimation = ObjectAnimator.ofPropertyValuesHolder(view, pvh0, pvh1);
        reboundAnimation.setDuration(100);
        reboundAnimation.start();


        // Compared by identity with fourthView. The fifth view never gets a grow-in from
        // PopSequenceListener, so it appears here instead, fading from alpha 0 to 1 while scaling
        // from 1.1 to 1.0.
        if (view == owner.fourthView) {
            owner.fifthView.setVisibility(View.VISIBLE);
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.1F, 1.0F);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1.1F, 1.0F);
            PropertyValuesHolder pvhBgAlpha = PropertyValuesHolder.ofFloat("alpha", 0.0F, 1.0F);

            reboundAnimation = ObjectAnimator.ofPropertyValuesHolder(owner.fifthView, pvhX, pvhY, pvhBgAlpha);
            reboundAnimation.setDuration(100);
            reboundAnimation.start();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
