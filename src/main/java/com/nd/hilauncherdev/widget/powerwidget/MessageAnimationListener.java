/*
 * Animation listener that brackets a widget button animation. On start it sets the widget's
 * updating flag and hands the stored Message to an AnimationStartTask on the cached pool. On end
 * it clears that flag, sends the same Message to the widget handler, and clears and hides the
 * secondary button.
 */
package com.nd.hilauncherdev.widget.powerwidget;

import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;

final class MessageAnimationListener implements Animation.AnimationListener {
    final ButtonClickListener view;
    private final Message message;

    MessageAnimationListener(final ButtonClickListener listener, final Message msg) {
        view = listener;
        this.message = msg;
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
        view.widget.updating = true;
        ExecutorPools.executeCached(new AnimationStartTask(this, this.message));
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        view.widget.updating = false;
        view.widget.handler.sendMessage(this.message);
        view.widget.secondaryButton.setImageDrawable(null);
        view.widget.secondaryButton.setVisibility(View.GONE);
    }
}
