package com.nd.hilauncherdev.launcher.addboot;

/**
 * Scrolls the preview strip to the page (three screens each) that holds the selected cell.
 */
final class ScrollToSelectedRunnable implements Runnable {
	final LauncherAddPreviewWorkspace workspace;

	ScrollToSelectedRunnable(LauncherAddPreviewWorkspace workspace) {
		this.workspace = workspace;
	}

	@Override
	public final void run() {
		LauncherAddPreviewCell cell = workspace.refreshWrapAround();
		if (cell != null) {
			workspace.snapToPage(cell.position / 3);
		}
	}
}
