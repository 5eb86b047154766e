package com.nd.hilauncherdev.launcher.addboot;

import com.nd.hilauncherdev.launcher.item.ItemInfo;

/**
 * Puts the preview cells back to their selected/normal look a while after the cells that cannot
 * take the dragged item were marked.
 */
final class CheckPlacementRunnable implements Runnable {
	final LauncherAddPreviewWorkspace workspace;
	private final ItemInfo item;

	CheckPlacementRunnable(LauncherAddPreviewWorkspace workspace, ItemInfo item) {
		this.workspace = workspace;
		this.item = item;
	}

	@Override
	public final void run() {
		workspace.updateCellStates(item, true);
	}
}
