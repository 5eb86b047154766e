package com.nd.hilauncherdev.launcher.addboot;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * Hides the new view while the old view animates out, then runs the task, removes the old view and
 * scales and fades the new view in.
 */
final class RemoveViewAnimationListener implements Animation.AnimationListener {
    final LauncherAddMainView mainView;
    private final View newView;
    private final View oldView;
    private final AddTask task;

    RemoveViewAnimationListener(LauncherAddMainView mainView, AddTask task, View oldView, View newView) {
        this.mainView = mainView;
        this.task = task;
        this.newView = newView;
        this.oldView = oldView;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // The view keeps its layout space but is not drawn until the fade-in
        // starts.
        this.newView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The task is optional; with null only the preview reset and view swap happen.
        if (this.task != null) {
            this.task.execute();
        }
        this.mainView.scrollToStart();
        this.mainView.scrollWithDuration(300L);
        this.mainView.launcher.dragLayer.removeView(this.oldView);
        AnimationSet set = new AnimationSet(false);
        // Grows from zero to full size around the view's centre; relative to self, 0.5f means
        // half the view's own size.
        Animation scale = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        Animation alpha = new AlphaAnimation(0.0f, 1.0f);
        set.addAnimation(scale);
        set.addAnimation(alpha);
        set.setDuration(500L);
        set.setFillAfter(false);
        set.setAnimationListener(new FadeInAnimationListener(this));
        // It is made visible just before starting, so the view never shows at full size
        // before the scale-in.
        this.newView.setVisibility(View.VISIBLE);
        this.newView.startAnimation(set);
    }
}
