/*
 * Animation listener whose start, repeat and end callbacks are all empty, so attaching it changes
 * nothing; the stored view is never read.
 */
package com.nd.hilauncherdev.menu;

import android.view.animation.Animation;

final class TopMenuAnimationListener implements Animation.AnimationListener {

	final TopMenuImageView view;
	
	TopMenuAnimationListener(TopMenuImageView view){
		this.view = view;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

}
