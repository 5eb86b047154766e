/*
 * Callback taking an item position within a page state; CompaignSlidingView implements it.
 */
package com.nd.weather.widget.UI.banner;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.PageState;

/**
 * 绑定监听器
 */
public abstract interface ItemBindListener {
	public abstract void bindItem(int position, PageState pageState);
}
