/*
 * Holds one toggle's id, its page and its order on that page, and exposes the order as the sliding
 * rank.
 */
package com.nd.hilauncherdev.widget.systemtoggler.model;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;

public final class ToggleItem implements SlidingItem {

	public int toggleId;

    //toggle是否打开
    public boolean checked;
	
	public int page;
    public int order;
	
	public ToggleItem(int toggleId) {
		this.toggleId = toggleId;
        this.checked = false;
	}
	
	/**
	 * Leaves toggleId, page and order at 0 and checked false.
	 */
	public ToggleItem() {
	}
	
	@Override
	public int getRank() {
		return order;
	}

	@Override
	public void setRank(int i) {
		order = i;
	}
	
	@Override
	public boolean isShortcutOrFolder() {
		return false;
	}
	
	@Override
	public boolean equals(Object obj) {
		ToggleItem other = (ToggleItem)obj;
		// Items are equal when their toggle ids match. The argument is cast directly, so it must
		// be a ToggleItem.
		return toggleId == other.toggleId;
	}
}
