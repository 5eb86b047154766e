/*
 * Second stage of LauncherHomeMenu.show, run 250 ms after the menu becomes visible. It reveals the
 * item layout and scales its labels in, then fades in the push list when hasPushMessages is set,
 * otherwise the item block.
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import android.view.View;
import android.view.animation.AlphaAnimation;

final class ShowDelayedRunnable implements Runnable {
			
	final LauncherHomeMenu menu;
	
	ShowDelayedRunnable(LauncherHomeMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void run() {
		this.menu.itemsLayout.setVisibility(View.VISIBLE);
		this.menu.itemsLayout.showItems();

		View targetView = LauncherHomeMenu.hasPushMessages ? this.menu.pushList: this.menu.mainItems;
		AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
		fadeIn.setFillAfter(false);
		fadeIn.setDuration(200L);
		// FadeInListener shows the target at the start of the fade and clears the menu's animating
		// flag at the end.
		fadeIn.setAnimationListener(new FadeInListener(this.menu, targetView));				
		targetView.startAnimation(fadeIn);
	}
	
}
