/*
 * Passes the end of the entrance show animation to a static hook on
 * AppHideEncriptEntranceActivity, using the activity held by the runnable that started it. Start
 * and repeat events are ignored.
 */
package com.nd.hilauncherdev.drawer.apphide;

import android.view.animation.Animation;

final class EntranceAnimationListener implements Animation.AnimationListener {
    final EntranceShowAnimationRunnable runner;

    EntranceAnimationListener(EntranceShowAnimationRunnable entranceShowAnimationRunnable) {
        this.runner = entranceShowAnimationRunnable;
    }

    public final void onAnimationEnd(Animation animation) {
        AppHideEncriptEntranceActivity.onShowAnimationEnd(this.runner.activity);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }

}
