/*
 * Defers a call to showPanel on the given Workspace, passing the text given at construction when
 * the task runs.
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import com.nd.hilauncherdev.launcher.Workspace;

final class WorkspaceCallTask implements Runnable {
	final MenuItemsLayout layout;
	private final Workspace workspace;
	private final String text;

	WorkspaceCallTask(final MenuItemsLayout layout, final Workspace workspace,
			final String text) {
		this.layout = layout;
		this.workspace = workspace;
		this.text = text;
	}

	@Override
	public final void run() {
		this.workspace.showPanel(this.text);
	}
}
