package com.nd.hilauncherdev.launcher.screens.preview;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;
import com.nd.hilauncherdev.launcher.item.ItemInfo;

public final class PreviewScreenItem extends ItemInfo implements SlidingItem {
	
	private int screenIndex;
	
	/**
	 * 0 正常,  1:新建
	 */
	private int type = 0;

	@Override
	public final int getScreenIndex() {
		return screenIndex;
	}
	
	@Override
	public final void setScreenIndex(final int index) {
		screenIndex = index;
	}
	
	@Override
	public final boolean isFixed() {
		return false;
	}
	
	public final int getType() {
		return type;
	}

	public final void setType(final int t) {
		type = t;
	}
	
}
