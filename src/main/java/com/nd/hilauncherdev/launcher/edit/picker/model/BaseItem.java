/*
 * Base picker entry holding a title, an icon and an itemType code; it implements PageScroller with
 * final methods, so no item ever scrolls.
 */
package com.nd.hilauncherdev.launcher.edit.picker.model;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.PageScroller;

/**
 * 选择器的基本单元
 * 
 */
public class BaseItem implements PageScroller {
	
	/**
	 * item的标题
	 */
	public String title;
	
	/**
	 * item的封面
	 */
	public Drawable icon;
	
	/**
	 * item的类型
	 */
	public int itemType;

	/**
	 * Does nothing, in line with isScrollable returning false.
	 */
	@Override
	public final void scrollTo(int position) {
		
		
	}

	@Override
	public final int getScrollPosition() {
		
		return 0;
	}

	@Override
	public final boolean isScrollable() {
		
		return false;
	}
}
