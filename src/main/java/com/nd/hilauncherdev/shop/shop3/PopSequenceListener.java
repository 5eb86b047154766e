/*
 * Drives the staged pops of ButtonPopAnimator from its timer animator. Each repeat event pops the
 * next view and advances stage, and the end event makes any views that are still hidden visible
 * without animation.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

final class PopSequenceListener implements AnimatorListener {
    final ButtonPopAnimator owner;
    /**
     * Counts repeat events; 0, 1 and 2 map to the second, third and fourth views, and later values
     * do nothing.
     */
    private int stage;

    private View view;

    public PopSequenceListener(ButtonPopAnimator carTransAnimator, View target) {
        this.owner = carTransAnimator;
        this.view = null;
        this.stage = 0;
        this.view = target;
        this.stage = 0;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The cases fall through: stage 0 shows the second to fifth views, stage 1 the third to
        // fifth, and stage 2 the fourth and fifth. After the four repeats of a full run stage is
        // 4, so this switch only acts when the timer ends after fewer repeats.
        switch (this.stage) {
            case 0:
                this.owner.secondView.setVisibility(View.VISIBLE);
            case 1:
                this.owner.thirdView.setVisibility(View.VISIBLE);
            case 2:
                this.owner.fourthView.setVisibility(View.VISIBLE);
                this.owner.fifthView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        View animateToView = null;
        switch (this.stage) {
            case 0:
                animateToView = this.owner.secondView;
                break;
            case 1:
                animateToView = this.owner.thirdView;
                break;
            case 2:
                animateToView = this.owner.fourthView;
                break;
            default:
                break;
        }

        // Each popped view grows from 0 to 1.1 while fading in over 200 ms, and its PopEndListener
        // brings it back to 1.0.
        if (animateToView != null) {
            animateToView.setVisibility(View.VISIBLE);
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0.0F, 1.1F);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0.0F, 1.1F);
            PropertyValuesHolder pvhBgAlpha = PropertyValuesHolder.ofFloat("alpha", 0.0F, 1.0F);

            ObjectAnimator popAnimation = ObjectAnimator.ofPropertyValuesHolder(animateToView, pvhX, pvhY, pvhBgAlpha);
            popAnimation.setDuration(200);
            popAnimation.addListener(new PopEndListener(this.owner, animateToView));
            popAnimation.start();
        }

        // Stage goes up on every repeat, including the fourth, where no view is left to pop.
        this.stage++;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
