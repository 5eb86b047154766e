/*
 * Makes the entrance activity's root view visible and plays a 250 ms fade-and-slide-in on it.
 * EntranceAnimationListener then calls back into the activity when the animation ends.
 */
package com.nd.hilauncherdev.drawer.apphide;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;

final class EntranceShowAnimationRunnable implements Runnable {
    final AppHideEncriptEntranceActivity activity;

    EntranceShowAnimationRunnable(AppHideEncriptEntranceActivity appHideEncriptEntranceActivity) {
        this.activity = appHideEncriptEntranceActivity;
    }

    public final void run() {
        // The view becomes visible before the animation starts, so its first frame is drawn at 0.1
        // alpha.
        this.activity.rootView.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        // Starts the dipToPx(25) result above its resting place and slides down to zero offset.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, ((float) ScreenUtil.dipToPx(this.activity, 25.0f)) * -1.0f, 0.0f);
        // true makes both animations share one interpolator, so the fade and the slide progress in
        // step.
        android.view.animation.AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        // With fill-after off, no transform is kept once the animation ends, and the view rests at
        // its normal layout position at full opacity.
        animationSet.setFillAfter(false);
        animationSet.setDuration(250);
        animationSet.setAnimationListener(new EntranceAnimationListener(this));
        this.activity.rootView.startAnimation(animationSet);
    }
}
