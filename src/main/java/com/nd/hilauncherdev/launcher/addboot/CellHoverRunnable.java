package com.nd.hilauncherdev.launcher.addboot;

/**
 * A drag that stays over a preview cell selects that cell.
 */
final class CellHoverRunnable implements Runnable {
	final LauncherAddPreviewCell cell;

	CellHoverRunnable(LauncherAddPreviewCell cell) {
		this.cell = cell;
	}

	@Override
	public final void run() {
		cell.selectSelf();
	}
}
