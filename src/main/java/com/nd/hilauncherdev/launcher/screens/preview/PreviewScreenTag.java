/*
 * Tag for one preview slot: type separates a real screen (TYPE_NORMAL) from the trailing add slot
 * (TYPE_ADD), and the PageScroller position holds the screen index set through scrollTo.
 */
package com.nd.hilauncherdev.launcher.screens.preview;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.PageScroller;
import com.nd.hilauncherdev.launcher.item.ItemInfo;

public final class PreviewScreenTag extends ItemInfo implements PageScroller {

	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_ADD = 1;

	private int type = TYPE_NORMAL;
	/**
	 * Holds a screen position, not a pixel offset; populateWorkspace with 3 screens sets 0, 1 and
	 * 2, and 3 for the add tag.
	 */
	private int index;


	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	@Override
	public final void scrollTo(int position) {
		index = position;
	}

	@Override
	public final int getScrollPosition() {
		return index;
	}

	/**
	 * Always returns false, whatever the tag's type.
	 */
	@Override
	public final boolean isScrollable() {
		return false;
	}


}
