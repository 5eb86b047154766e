/*
 * Animation listener for the 4x2 widget's saving button, built like the non-4x2 listener. On start
 * it sets the widget's animating flag and runs AnimationStartTask4x2 with the stored Message on
 * the cached pool. On end it clears the flag, sends that Message to the widget handler, and
 * empties and hides savingButtonIcon.
 */
package com.nd.hilauncherdev.widget.powerwidget;

import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;

final class MessageAnimationListener4x2 implements Animation.AnimationListener {
    final ButtonClickListener4x2 view;
    private final Message message;

    MessageAnimationListener4x2(final ButtonClickListener4x2 animationClickListener, final Message msg) {
        view = animationClickListener;
        message = msg;
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
        view.widget.animating = true;
        ExecutorPools.executeCached(new AnimationStartTask4x2(this, message));
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        view.widget.animating = false;
        // The start task gets this same Message object, and the handler only receives it once the
        // animation has finished.
        view.widget.handler.sendMessage(message);
        view.widget.savingButtonIcon.setImageDrawable(null);
        view.widget.savingButtonIcon.setVisibility(View.GONE);
    }
}
