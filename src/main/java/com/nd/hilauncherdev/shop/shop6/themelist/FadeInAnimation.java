/*
 * Builds a one-second fade from 70% to full opacity, shaped by FadeInInterpolator, and keeps the
 * latest one in a static field.
 */
package com.nd.hilauncherdev.shop.shop6.themelist;

import android.view.animation.AlphaAnimation;
import android.view.animation.Interpolator;

public final class FadeInAnimation extends AlphaAnimation{
	public static FadeInAnimation instance;
	private FadeInAnimation(){
		super(0.7f,1.0f);
	}
	public static FadeInAnimation create(){

		// Each call replaces the shared instance with a new object.
		instance = new FadeInAnimation();
		Interpolator ip = new FadeInInterpolator();
		instance.setInterpolator(ip);
		instance.setDuration(1000);
		return instance;
	}
}
