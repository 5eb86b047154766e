/*
 * A preview list entry for one launcher screen or for the trailing add card. Type 0 is a real
 * screen and type 1 is the add card. The screen index doubles as the sliding rank, so moving an
 * item's rank changes its screen index.
 */
package com.nd.hilauncherdev.launcher.screens.preview;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;
import com.nd.hilauncherdev.launcher.item.ItemInfo;

public final class PreviewScreenItem extends ItemInfo implements SlidingItem {
	
	private int screenIndex;
	
	/**
	 * 0 正常,  1:新建
	 */
	private int type = 0;

	public final int getScreenIndex() {
		return screenIndex;
	}
	
	public final void setScreenIndex(final int index) {
		screenIndex = index;
	}
	
	/** In the preview list a screen's place is its screen index. */
	@Override
	public final int getRank() {
		return screenIndex;
	}

	@Override
	public final void setRank(final int rank) {
		screenIndex = rank;
	}

	@Override
	public final boolean isShortcutOrFolder() {
		return false;
	}
	
	public final int getType() {
		return type;
	}

	public final void setType(final int t) {
		type = t;
	}
	
}
