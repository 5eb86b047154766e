package com.nd.hilauncherdev.drawer.view;

/**
 * How the drawer's panel previews the workspace screens while apps are dragged to them: the full
 * strip of screens or the folder's strip.
 */
public interface PreviewMode {

	boolean isShown();

	void show();

	void hide();

	/** Queues the dragged item for the given workspace screen. */
	void addItem(int screen, Object item);
}
