/*
 * Runs a rotation animation on PowerWidgetView's secondary button. When the rotation starts, it
 * sets the widget's updating flag and starts a memory-cleaning task in the background. When the
 * rotation ends, it clears the flag, sends the task's Message to the widget's handler and hides
 * the button.
 */
package com.nd.hilauncherdev.widget.powerwidget;

import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;

final class AnimationMessageListener implements Animation.AnimationListener {

    final PowerWidgetAnimClickListener owner;

    private final Message message;

    AnimationMessageListener(PowerWidgetAnimClickListener owner, Message message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Clearing the flag lets PowerWidgetAnimClickListener accept the next click.
        owner.owner.updating = false;
        owner.owner.handler.sendMessage(message);
        owner.owner.secondaryButton.setImageDrawable(null);
        owner.owner.secondaryButton.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        owner.owner.updating = true;
        // The task fills the same Message object that is sent when the animation ends.
        BackgroundExecutors.runCached(new MemoryStatsTask(this, message));
    }
}
