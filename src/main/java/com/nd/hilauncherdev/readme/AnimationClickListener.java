/*
 * A click handler that starts one fixed animation on one fixed view; the clicked view passed in is
 * ignored, so any view can trigger it.
 */
package com.nd.hilauncherdev.readme;

import android.view.View;
import android.view.animation.Animation;

final class AnimationClickListener implements View.OnClickListener {
    final ReadMeActivity activity;
    private final View view;
    private final Animation animation;
    
    AnimationClickListener(ReadMeActivity context, View view, Animation animation) {
        activity = context;
        this.view = view;
        this.animation = animation;
    }
    
    @Override
    public void onClick(View arg0) {
        view.startAnimation(animation);
    }

}
