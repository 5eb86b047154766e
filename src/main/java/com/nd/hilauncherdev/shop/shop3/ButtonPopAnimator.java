/*
 * Pops a row of five views into sight one after another. playPop shows and pops the first view
 * itself, then starts a short timer animator whose repeat events, handled by PopSequenceListener,
 * pop the second, third and fourth views. PopEndListener gives each pop a rebound to normal size
 * and brings in the fifth view once the fourth has popped. The five views are package-visible so
 * both listeners can reach them.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

/**
 * 跳出按钮组动画
 */
public final class ButtonPopAnimator {

    private ObjectAnimator animator;

    View firstView;
    View secondView;
    View thirdView;
    View fourthView;
    View fifthView;

    private View target;

    public ButtonPopAnimator(View target, View firstPopView, View secondView, View thirdView,
                             View fourthView, View fifthView) {
        this.firstView = firstPopView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;

        this.target = target;
    }

    public final void playPop() {
        // Animating scaleX from 1 to 1 leaves the target unchanged, so this animator only serves
        // as a timer.
        animator = ObjectAnimator.ofFloat(target, "scaleX", 1.0F, 1.0F);
        animator.setDuration(50);
        animator.addListener(new PopSequenceListener(this, target));
        // Four repeats of 50 ms give repeat events at about 50, 100, 150 and 200 ms.
        animator.setRepeatCount(4);

        animator.start();

        // The first view pops at time 0, ahead of the others.
        firstView.setVisibility(View.VISIBLE);
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0.0F, 1.1F);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0.0F, 1.1F);
        PropertyValuesHolder pvhBgAlpha = PropertyValuesHolder.ofFloat("alpha", 0.0F, 1.0F);
        ObjectAnimator popAnimation = ObjectAnimator.ofPropertyValuesHolder(firstView, pvhX, pvhY, pvhBgAlpha);
        popAnimation.setDuration(200);
        popAnimation.addListener(new PopEndListener(this, firstView));
        popAnimation.start();
    }
}
