/*
 * Hides the header, content and light bar while an animation runs, then shows them again when it
 * ends. At the end it also reapplies the current state and clears pendingAnimation.
 */
package com.nd.hilauncherdev.launcher.addboot;

import android.view.View;
import android.view.animation.Animation;

final class ViewVisibilityAnimationListener implements Animation.AnimationListener {

	final LauncherAddMainView mainView;

	ViewVisibilityAnimationListener(LauncherAddMainView mainView) {
		this.mainView = mainView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		mainView.headerView.setVisibility(View.INVISIBLE);
		mainView.contentView.setVisibility(View.INVISIBLE);
		mainView.lightbar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		mainView.headerView.setVisibility(View.VISIBLE);
		mainView.contentView.setVisibility(View.VISIBLE);
		mainView.lightbar.setVisibility(View.VISIBLE);
		// The current state is reapplied only once the views are visible again.
		mainView.showState(mainView.getState(), null);
		// The flag is cleared last, after the views and state are restored.
		mainView.pendingAnimation = false;
	}
}
