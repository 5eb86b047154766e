/*
 * Stores a position and an offset, both starting at 0. As a PageScroller it is never scrollable;
 * scrollTo only records the position that getScrollPosition returns, and the offset is kept apart
 * through its own getter and setter.
 */
package com.nd.hilauncherdev.myphone.battery.model;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.PageScroller;

/**
 * 位置信息实体类
 */
public final class PagePosition implements PageScroller {

	/**
	 * 位置坐标，默认为0
	 */
	private int position;

	/**
	 * 位置偏移量，默认为0
	 */
	private int offset;

	public final int getOffset() {
		return offset;
	}

	public final void setOffset(int offset) {
		this.offset = offset;
	}

	@Override
	public final boolean isScrollable() {
		return false;
	}

	@Override
	public final void scrollTo(int position) {
		this.position = position;
	}

	@Override
	public final int getScrollPosition() {
		return position;
	}
}
