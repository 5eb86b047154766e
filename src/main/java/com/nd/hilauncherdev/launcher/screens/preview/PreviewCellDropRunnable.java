/*
 * Deferred task run after a drop on a preview cell: scrolls the real screen group to that cell's
 * screen, hides the preview host, then sets the drag view's mode to 0.
 */
package com.nd.hilauncherdev.launcher.screens.preview;

import com.nd.hilauncherdev.launcher.view.DragView;

final class PreviewCellDropRunnable implements Runnable {
	final PreviewCellView cellView;

	PreviewCellDropRunnable(PreviewCellView cellView) {
		this.cellView = cellView;
	}
	@Override
	public final void run() {
		cellView.host.screenGroup.scrollToScreen(cellView.screenIndex, 0, true, true);
		cellView.host.hide();
		DragView dragLayer = cellView.host.screenGroup.getLauncher().controller.getDragView();
		// The drag view can be absent, so the mode reset is skipped when the controller returns
		// null.
		if (dragLayer != null)
			dragLayer.setMode(0);
	}
}
