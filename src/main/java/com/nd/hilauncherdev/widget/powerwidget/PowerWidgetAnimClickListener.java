/*
 * Click handler for PowerWidgetView's cleaning button. Unless an update is running, it loads the
 * cleaner rotation and attaches AnimationMessageListener with a new Message. It then shows the
 * translucent drawable on the secondary button, starts the rotation and logs the click.
 */
package com.nd.hilauncherdev.widget.powerwidget;

import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;

final class PowerWidgetAnimClickListener implements View.OnClickListener {

    final PowerWidgetView owner;

    PowerWidgetAnimClickListener(PowerWidgetView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The listener sets updating when the rotation starts and clears it when the rotation
        // ends, so clicks during a rotation are ignored.
        if (!owner.updating) {
            Animation animation = AnimationUtils.loadAnimation(owner.context, R.anim.battery_cleaner_rotate);
            // A linear interpolator keeps the rotation speed constant.
            animation.setInterpolator(new LinearInterpolator());
            // Each click gets its own Message, filled by the background task and sent when the
            // rotation ends.
            Message message = new Message();
            animation.setAnimationListener(new AnimationMessageListener(this, message));
            owner.secondaryButton.setVisibility(View.VISIBLE);
            owner.secondaryButton.setImageDrawable(owner.translucentButtonDrawable);
            owner.secondaryButton.startAnimation(animation);

            StatisticsUtil.logAction(owner.context, 61101203, "");
        }
    }
}
