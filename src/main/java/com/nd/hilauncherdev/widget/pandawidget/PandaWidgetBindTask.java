/*
 * Replaces a preview view with a real widget view, marks the item's container, and registers the
 * widget with the launcher.
 */
package com.nd.hilauncherdev.widget.pandawidget;

import android.view.View;

final class PandaWidgetBindTask implements Runnable {

	private final View widgetView;
	final PandaWidgetPreviewImageView owner;

	PandaWidgetBindTask(PandaWidgetPreviewImageView owner, View widgetView) {
		this.owner = owner;
		this.widgetView = widgetView;
	}

	/** {@inheritDoc} */
	@Override
	public final void run() {
		owner.launcher.workspace.removeViewInScreen(owner.info.screen, owner);
		// Reuses the preview's screen, cell and span so the widget takes exactly its place.
		owner.launcher.workspace.addInScreen(widgetView, owner.info.screen,
				owner.info.cellX, owner.info.cellY,
				owner.info.spanX, owner.info.spanY);
		owner.info.container = 10000;
		owner.launcher.addPandaWidgetIfNeeded(owner.info, widgetView);
	}
}
