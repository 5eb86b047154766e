/*
 * When the animation ends, sets the given view to GONE, so it takes no layout space, and then
 * finishes the owning activity; start and repeat events do nothing.
 */
package com.nd.hilauncherdev.readme;

import android.view.View;
import android.view.animation.Animation;

final class HideViewAnimationListener implements Animation.AnimationListener {
    final ReadMeActivity activity;
    private final View view;
    
    HideViewAnimationListener(ReadMeActivity context, View view) {
        activity = context;
        this.view = view;
    }
    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        activity.finish();
    }
    @Override
    public void onAnimationRepeat(Animation animation) {
        
    }
    @Override
    public void onAnimationStart(Animation animation) {
        
    }

}
