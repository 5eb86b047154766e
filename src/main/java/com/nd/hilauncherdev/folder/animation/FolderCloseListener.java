/*
 * Finishes the collapse animation that FolderPanelView.open() starts with direction 1. If the
 * sliding view was still open, it resets the panel's remembered folder id so the next cache check
 * in close() fails, and marks the view closed. It then reports the dismissal to the host callback
 * and, for non-mask folders, unhides the folder icon that close() hid.
 */
package com.nd.hilauncherdev.folder.animation;

import com.nd.hilauncherdev.folder.view.FolderView;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;
import com.nineoldandroids.animation.Animator;

final class FolderCloseListener implements Animator.AnimatorListener {
	final FolderPanelView owner;

	FolderCloseListener(FolderPanelView owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationCancel(Animator animation) {
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		boolean opened = owner.folderView.getSlidingView().isOpen();
		if (opened) {
			FolderPanelView.resetLastItemId(owner);
			owner.folderView.getSlidingView().setOpen(false);
		}
		if (owner.host.getCallback() != null) {
			// The second argument is true when a drag is in progress or the sliding view was not
			// open.
			owner.host.getCallback().onFolderDismissed(owner.host.getFolderInfo(), owner.host.dragging || !opened);
		}

		if (!FolderView.isMaskFolder(owner.folderView.getFolderInfo())) {
			if (owner.host.anchorView instanceof FolderIconTextView) {
				FolderIconTextView anchorView = (FolderIconTextView) owner.host.anchorView;
				anchorView.setIconHidden(false);
				anchorView.invalidate();
			}
		}
	}

	@Override
	public final void onAnimationRepeat(Animator animation) {
	}

	@Override
	public final void onAnimationStart(Animator animation) {
	}
}
