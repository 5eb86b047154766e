/*
 * Despite its name this is an OnActionListener, not a Runnable: each time the action fires, it
 * starts the stored animation on the stored view.
 */
package com.nd.hilauncherdev.readme;

import android.view.View;
import android.view.animation.Animation;

import com.nd.hilauncherdev.framework.view.OnActionListener;

final class StartAnimationRunnable implements OnActionListener {
    final ReadMeActivity activity;
    private final View view;
    private final Animation animation;
    
    StartAnimationRunnable(ReadMeActivity context, View view, Animation animation) {
        activity = context;
        this.view = view;
        this.animation = animation;
    }
    
    @Override
    public void onAction() {
        view.startAnimation(animation);
    }
}
