/*
 * Finishes the expansion animation that FolderPanelView.close() starts with direction 0. The
 * anchor view is made unclickable while the animation runs and clickable again at its end. At the
 * end the content area is shown, and the bottom bar is shown when the host animates.
 */
package com.nd.hilauncherdev.folder.animation;

import android.view.View;

import com.nineoldandroids.animation.Animator;

final class FolderOpenListener implements Animator.AnimatorListener {
	final FolderPanelView owner;

	FolderOpenListener(FolderPanelView owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationCancel(Animator animation) {
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		if (owner.host.anchorView != null) {
			owner.host.anchorView.setClickable(true);
		}

		owner.contentArea.setVisibility(View.VISIBLE);
		if (owner.host.isAnimated()) {
			owner.bottomBar.setVisibility(View.VISIBLE);
		}
		// This runs after the line above, so when the mode is not 1 and search is enabled the
		// bottom bar is hidden again.
		if (owner.host.currentMode != 1 && owner.host.isSearchEnabled()) {
			owner.setBottomBarVisibility(View.INVISIBLE);
		}
	}

	@Override
	public final void onAnimationRepeat(Animator animation) {
	}

	@Override
	public final void onAnimationStart(Animator animation) {
		if (owner.host.anchorView != null) {
			owner.host.anchorView.setClickable(false);
		}
	}
}
