package com.nd.hilauncherdev.framework.choosedialog;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/**
 * One cell of the app chooser: an app or shortcut and whether it is chosen.
 */
final class AppChooseItem implements SlidingItem {
	ShortcutInfo info;
	boolean selected;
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
