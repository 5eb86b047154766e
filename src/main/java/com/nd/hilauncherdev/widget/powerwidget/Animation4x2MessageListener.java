/*
 * Runs a rotation animation on the 4x2 widget's saving button. When the rotation starts, it flags
 * the widget as animating and starts a memory-cleaning task in the background. When the rotation
 * ends, it clears the flag, sends the task's Message to the widget's handler and hides the button
 * icon.
 */
package com.nd.hilauncherdev.widget.powerwidget;

import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;

final class Animation4x2MessageListener implements Animation.AnimationListener {

    final PowerSaving4x2ClickListener owner;

    private final Message message;

    Animation4x2MessageListener(PowerSaving4x2ClickListener owner, Message message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Clearing the flag lets PowerSaving4x2ClickListener start a new rotation on the next
        // click.
        owner.owner.animating = false;
        owner.owner.handler.sendMessage(message);
        owner.owner.savingButtonIcon.setImageDrawable(null);
        owner.owner.savingButtonIcon.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        owner.owner.animating = true;
        // The task writes its results into the same Message that onAnimationEnd later sends.
        BackgroundExecutors.runCached(new MemoryStats4x2Task(this, message));
    }
}
