/*
 * Drives the optimize screen around the spinning animation. Start switches the UI to a recovering
 * state with a cancel button, each repeat increments activity.tick, and end shows the result only
 * once tick has passed repeatCount.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;
import android.view.animation.Animation;

final class OptimizeAnimationListener implements Animation.AnimationListener {
    final MyBatteryBsOptimizeActivity activity;

    OptimizeAnimationListener(MyBatteryBsOptimizeActivity activity) {
        this.activity = activity;
    }

    public final void onAnimationStart(Animation animation) {
        MyBatteryBsOptimizeActivity.clearFirstRun(activity);
        activity.statusText.setText(activity.context.getString(R.string.memory_recovering));
        activity.primaryButton.setVisibility(View.INVISIBLE);
        activity.secondaryButton.setVisibility(View.VISIBLE);
        activity.secondaryButton.setText(R.string.cancel);
    }

    public final void onAnimationRepeat(Animation animation) {
        activity.tick++;
    }

    public final void onAnimationEnd(Animation animation) {
        // For example, with repeatCount 3 the result shows only if the animation ended after four
        // or more repeats; an earlier end does nothing here.
        if (activity.tick > activity.repeatCount) {
            MyBatteryBsOptimizeActivity.showOptimizeResult(activity);
        }
    }
}
