package com.nd.hilauncherdev.drawer;

import com.nd.hilauncherdev.launcher.item.FolderInfo;

/**
 * The drawer's upgrade folder (item type 2033): it holds the apps that have updates, and shows
 * how much traffic upgrading them saves.
 */
public class DrawerFolderInfo extends FolderInfo {

	/** Saved traffic, already formatted ("12KB", "1.50MB"); empty when unknown. */
	private String sizeText = "";

	public final void setSizeText(String sizeText) {
		this.sizeText = sizeText == null ? "" : sizeText;
	}

	public final String getSavedTraffic() {
		return sizeText;
	}

	/** A plain folder copy, as dragged to the workspace. */
	public final FolderInfo toFolderInfo() {
		return duplicate();
	}
}
