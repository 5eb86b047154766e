/*
 * Runnable that, when run, only asks its preview workspace to call rememberSection.
 */
package com.nd.hilauncherdev.launcher.screens.preview;

final class PreviewAddPageRunnable implements java.lang.Runnable {
	final PreviewWorkspace workspace;

	PreviewAddPageRunnable(PreviewWorkspace previewWorkspace) {
		workspace = previewWorkspace;
	}

	@Override
	public final void run() {
		workspace.rememberSection();
	}
}
