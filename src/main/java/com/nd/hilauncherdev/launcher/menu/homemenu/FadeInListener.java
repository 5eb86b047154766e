/*
 * Listener for a home-menu fade-in. It makes the target view visible when the animation starts and
 * clears the menu's animating flag when it ends, which lets dismiss work again.
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import android.view.View;
import android.view.animation.Animation;

final class FadeInListener implements Animation.AnimationListener {
	
	final LauncherHomeMenu menu;
	
	private final View view;
	
	FadeInListener(LauncherHomeMenu menu, View view) {
		this.menu = menu;
		this.view = view;
	}
	
	@Override
	public final void onAnimationStart(Animation animation) {
		view.setVisibility(View.VISIBLE);
		
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.menu.animating = false;		
	}
	
}
