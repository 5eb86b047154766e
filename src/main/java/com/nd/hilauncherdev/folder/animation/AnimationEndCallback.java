/*
 * Animation listener that, when an animation ends, passes the host's folder item and its dragging
 * flag to the host's callback as a dismissal; start and repeat events are ignored.
 */
package com.nd.hilauncherdev.folder.animation;

import android.view.animation.Animation;

final class AnimationEndCallback implements Animation.AnimationListener {
	final FolderZoomTransition owner;

	AnimationEndCallback(final FolderZoomTransition handler) {
		this.owner = handler;
	}

	@Override
	public final void onAnimationStart(final Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public final void onAnimationEnd(final Animation animation) {
		// The callback may be absent, in which case the end event is dropped.
		final FolderAnimation callback = this.owner.host.getCallback();
		if (callback != null)
			callback.onFolderDismissed(this.owner.host.getItem(), this.owner.host.dragging);
	}
}
