/*
 * Deferred task that chooses a cell animation from the cell's highlighted flag: zoom-in when
 * highlighted, zoom-out otherwise, through PreviewCellView's static helpers.
 */
package com.nd.hilauncherdev.launcher.screens.preview;

final class PreviewCellClickRunnable implements Runnable {
	final PreviewCellView cellView;

	PreviewCellClickRunnable(PreviewCellView cellView) {
		this.cellView = cellView;
	}
	@Override
	public final void run() {
		if (cellView.highlighted) {
			PreviewCellView.startZoomInAnimation(cellView);
		} else {
			PreviewCellView.startZoomOutAnimation(cellView);
		}
	}
}
