/*
 * Makes the dockbar visible as soon as its show animation starts, so the animation is seen from
 * its first frame; the end and repeat callbacks do nothing.
 */
package com.nd.hilauncherdev.launcher.screens.dockbar;

import android.view.View;
import android.view.animation.Animation;

/**
 * Makes the dockbar visible when its show animation starts.
 */
final class DockbarShowAnimListener implements Animation.AnimationListener {
	
	final BaseMagicDockbar dockbar;
	
    DockbarShowAnimListener( BaseMagicDockbar dockbar){
    	this.dockbar = dockbar;
    }
    
	@Override
	public final void onAnimationStart( Animation animation) {
		dockbar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationEnd( Animation animation) {}

	@Override
	public final void onAnimationRepeat( Animation animation) {}
}
