/*
 * Keeps the folder view unclickable while an animation runs. Clicks are turned off at the start
 * and turned back on at the end, so taps during the zoom do nothing.
 */
package com.nd.hilauncherdev.folder.animation;

import android.view.animation.Animation;

import com.nd.hilauncherdev.folder.view.FolderView;

final class FolderClickableListener implements Animation.AnimationListener {
	final FolderZoomTransition owner;
	private final FolderView folderView;

	FolderClickableListener(final FolderZoomTransition handler,
			final FolderView folderView) {
		this.owner = handler;
		this.folderView = folderView;
	}

	@Override
	public final void onAnimationEnd(final Animation animation) {
		this.folderView.setClickable(true);
	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public final void onAnimationStart(final Animation animation) {
		this.folderView.setClickable(false);
	}
}
