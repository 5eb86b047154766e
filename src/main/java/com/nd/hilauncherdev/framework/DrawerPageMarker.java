package com.nd.hilauncherdev.framework;

/**
 * The drawer page as a folder view sees it: told when a drag starts from the folder.
 */
public interface DrawerPageMarker {
	void onDragStart();
}
