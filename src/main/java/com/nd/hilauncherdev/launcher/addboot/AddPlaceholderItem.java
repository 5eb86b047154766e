package com.nd.hilauncherdev.launcher.addboot;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;

/**
 * One slot of the preview strip: it stands for a workspace screen (or the slot that adds one);
 * the preview cell is built from its position alone.
 */
final class AddPlaceholderItem implements SlidingItem {
	private int rank;

	@Override
	public int getRank() {
		return rank;
	}

	@Override
	public void setRank(int rank) {
		this.rank = rank;
	}

	@Override
	public boolean isShortcutOrFolder() {
		return false;
	}
}
