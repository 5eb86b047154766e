package com.nd.hilauncherdev.settings.assit.movedesk;

/**
 * Reads the chosen home screen's desktop into this launcher's grid (the simple layout for a first
 * move, the grid layout otherwise); MoveDeskManager drives it.
 */
public interface MoveDeskLayout {
	void setCallback(DeskItem deskItem);

	void restoreDeletedItems();

	void releaseResources();
}
