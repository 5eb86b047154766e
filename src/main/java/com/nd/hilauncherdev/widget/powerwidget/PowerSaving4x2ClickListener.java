/*
 * Click handler for the 4x2 widget's saving button. Unless a rotation is already running, it loads
 * the cleaner rotation and attaches Animation4x2MessageListener with a fresh Message. It then
 * shows the translucent icon, starts the rotation and logs the click.
 */
package com.nd.hilauncherdev.widget.powerwidget;

import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;

final class PowerSaving4x2ClickListener implements View.OnClickListener {

    final PowerWidgetView4x2 owner;

    PowerSaving4x2ClickListener(PowerWidgetView4x2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The listener sets animating when the rotation starts and clears it when the rotation
        // ends, so clicks during a rotation do nothing.
        if (!owner.animating) {
            Animation animation = AnimationUtils.loadAnimation(owner.context, R.anim.battery_cleaner_rotate);
            // A linear interpolator keeps the rotation speed constant.
            animation.setInterpolator(new LinearInterpolator());
            // Each click gets its own Message, which the background task fills and the listener
            // sends.
            Message message = new Message();
            animation.setAnimationListener(new Animation4x2MessageListener(this, message));
            owner.savingButtonIcon.setVisibility(View.VISIBLE);
            owner.savingButtonIcon.setImageDrawable(owner.savingButtonTranslucent);
            owner.savingButtonIcon.startAnimation(animation);
            StatisticsUtil.logAction(owner.context, 61101203, "");
        }
    }
}
