/*
 * Runs when BackgroundLoader4x1 posts it to the view's refresh handler, and replaces the 4x1
 * view's background with the themed drawable it was given.
 */
package com.nd.hilauncherdev.widget.common;

import android.graphics.drawable.Drawable;

final class BackgroundApplier4x1 implements Runnable {

	final BackgroundLoader4x1 holder;
	private final Drawable resd;

	BackgroundApplier4x1(BackgroundLoader4x1 holder, Drawable resd) {
		this.holder = holder;
		this.resd = resd;
	}

	@Override
	public final void run() {
        Drawable oldBackground = holder.view.getBackground();
        if (oldBackground != null) {
            // Clearing the old drawable's callback stops it from holding or invalidating the view
            // after it is replaced.
            oldBackground.setCallback(null);
        }
        holder.view.setBackgroundDrawable(resd);
	}

}
