/*
 * Retry for DockbarCell: reloads a missing icon, counts the attempt toward the limit of three,
 * then redraws.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.impl;

final class RetryRedrawRunnable implements Runnable {
	final DockbarCell cell;

	RetryRedrawRunnable(DockbarCell cell) {
		this.cell = cell;
	}

	@Override
	public final void run() {
		if (cell.bitmap == null) {
			cell.loadIcon();
			cell.drawCount++;
		}
		cell.invalidate();
	}
}
