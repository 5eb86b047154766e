/*
 * Plays a 250 ms fade-and-slide-in on a view supplied at construction and, through
 * SettingAnimationListener, calls the setting activity when it ends. Unlike the entrance runnable,
 * it does not change the view's visibility.
 */
package com.nd.hilauncherdev.drawer.apphide;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;

final class SettingShowAnimationRunnable implements Runnable {
    /**
     * The view that gets animated; it may be any view, not only the activity's root.
     */
    private final View animatedView;
    final AppHideEncriptSettingActivity activity;

    SettingShowAnimationRunnable(AppHideEncriptSettingActivity appHideEncriptSettingActivity, View view) {
        this.activity = appHideEncriptSettingActivity;
        this.animatedView = view;
    }

    public final void run() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        // Starts the dipToPx(25) result above its resting place and slides down to zero offset.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, ((float) ScreenUtil.dipToPx(this.activity, 25.0f)) * -1.0f, 0.0f);
        android.view.animation.AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        // With fill-after off, no transform remains after the animation, and the view ends at its
        // layout position at full opacity.
        animationSet.setFillAfter(false);
        animationSet.setDuration(250);
        animationSet.setAnimationListener(new SettingAnimationListener(this));
        this.animatedView.startAnimation(animationSet);
    }
}
