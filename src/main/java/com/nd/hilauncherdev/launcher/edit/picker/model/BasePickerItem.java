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
	 * Alpha and selection are fixed here: the alpha is always 0, setItemAlpha ignores its
	 * argument, and items never report themselves as selected.
	 */
	@Override
	public final int getItemAlpha() {
		return 0;
	}

	@Override
	public final void setItemAlpha(final int alpha) {

	}

	@Override
	public final boolean isItemSelected() {
		return false;
	}

}
