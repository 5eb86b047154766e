package com.nd.hilauncherdev.launcher.edit.picker.model;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;

/**
 * 基础选择菜单项
 * 
 */
public class BasePickerItem implements SlidingItem {
	public String title;
	public int index;
	public Drawable icon;

	/**
	 * Rank and folder state are fixed here: the rank is always 0, setRank ignores its
	 * argument, and items never count as folders.
	 */
	@Override
	public final int getRank() {
		return 0;
	}

	@Override
	public final void setRank(final int alpha) {

	}

	@Override
	public final boolean isShortcutOrFolder() {
		return false;
	}

}
