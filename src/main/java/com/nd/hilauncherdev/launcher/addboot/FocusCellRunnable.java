/*
 * Selects the given cell through its preview workspace when run, so the selection can be posted to
 * happen later.
 */
package com.nd.hilauncherdev.launcher.addboot;

/**
 * Selects a preview cell after a delay.
 */
final class FocusCellRunnable implements Runnable {
	final LauncherAddPreviewWorkspace workspace;
	private final LauncherAddPreviewCell cell;

	FocusCellRunnable(LauncherAddPreviewWorkspace workspace, LauncherAddPreviewCell cell) {
		this.workspace = workspace;
		this.cell = cell;
	}

	@Override
	public final void run() {
		workspace.selectCell(cell);
	}
}
