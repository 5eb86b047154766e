/*
 * Passes the end of the setting show animation to a static hook on AppHideEncriptSettingActivity,
 * using the activity held by the runnable that started it. Start and repeat events are ignored.
 */
package com.nd.hilauncherdev.drawer.apphide;

import android.view.animation.Animation;

final class SettingAnimationListener implements Animation.AnimationListener {
    final SettingShowAnimationRunnable runner;

    SettingAnimationListener(SettingShowAnimationRunnable settingShowAnimationRunnable) {
        this.runner = settingShowAnimationRunnable;
    }

    public final void onAnimationEnd(Animation animation) {
        AppHideEncriptSettingActivity.showAnimatedView(this.runner.activity);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
