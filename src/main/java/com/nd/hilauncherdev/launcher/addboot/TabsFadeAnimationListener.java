/*
 * Hides the header, content and light bar while an animation runs. When it ends, it shows them
 * again, reselects the current type and clears the entry-animation flag.
 */
package com.nd.hilauncherdev.launcher.addboot;

import android.view.animation.Animation;

final class TabsFadeAnimationListener implements Animation.AnimationListener {
    final LauncherAddMainView mainView;

    TabsFadeAnimationListener(LauncherAddMainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Visibility 4 is View.INVISIBLE, so the three views keep their layout space while hidden.
        this.mainView.headerView.setVisibility(4);
        this.mainView.contentView.setVisibility(4);
        this.mainView.lightbar.setVisibility(4);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Visibility 0 is View.VISIBLE.
        this.mainView.headerView.setVisibility(0);
        this.mainView.contentView.setVisibility(0);
        this.mainView.lightbar.setVisibility(0);
        this.mainView.selectType(this.mainView.getCurrentType(), null);
        // The flag is cleared last, only after the current type has been selected again with a
        // null second argument.
        this.mainView.entryAnimationPending = false;
    }
}
