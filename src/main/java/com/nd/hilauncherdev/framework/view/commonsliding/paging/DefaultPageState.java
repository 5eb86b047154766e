/*
 * Plain mutable implementation of PageState that keeps a page's grid shape, item list and view
 * flags in fields, each read and written through an accessor. Its only computed value is
 * getPageCount, which splits the item list into pages of rows × columns items. The constructor
 * sets page, page size, grid and items. Offset, spacing, anchor, selected and extra start at zero
 * or null. Animating stays false, because stopAnimation only clears it and nothing here sets it.
 */
package com.nd.hilauncherdev.framework.view.commonsliding.paging;

import java.util.List;

public class DefaultPageState implements PageState {
	private boolean animating;
	private int selected;
	private int offset;
	private int page;
	private int pageSize;
	private int columns;
	private int rows;
	private int spacing;
	private int anchor;

	private Object extra;

	private List items;
	private boolean dirty = false;

	public DefaultPageState(int page, int pageSize, int columns, int rows,
			List items) {
		this.page = page;
		this.pageSize = pageSize;

		this.columns = columns;
		this.rows = rows;
		this.items = items;
	}

	public final void setColumns(int columns) {
		this.columns = columns;
	}

	@Override
	public final void setExtra(Object extra) {
		this.extra = extra;
	}

	public final void setItems(List items) {
		this.items = items;
	}

	@Override
	public final void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	@Override
	public final boolean isDirty() {
		return this.dirty;
	}

	@Override
	public final int getColumns() {
		return this.columns;
	}

	public final void setRows(int rows) {
		this.rows = rows;
	}

	@Override
	public final int getRows() {
		return rows;
	}

	/**
	 * Stored as given; getPageCount ignores it and uses rows × columns instead.
	 */
	public final void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	@Override
	public final Object getExtra() {
		return this.extra;
	}

	public final void setPage(int page) {
		this.page = page;
	}

	@Override
	public final List getItems() {
		return this.items;
	}

	@Override
	public final void setOffset(int offset) {
		this.offset = offset;
	}

	@Override
	public final int getPageCount() {
		// A null or empty list still counts as one page, so the result is never below 1.
		if ((items == null) || (items.size() == 0)) {
			return 1;
		}
		// This is ceiling division: 10 items on a 2×3 grid give 9/6+1 = 2 pages, and exactly 6
		// items give 5/6+1 = 1. If rows or columns is zero, it throws ArithmeticException.
		return (items.size() - 1) / (rows * columns) + 1;
	}

	@Override
	public final void setSpacing(int spacing) {
		this.spacing = spacing;
	}

	@Override
	public final int getPage() {
		return this.page;

	}

	@Override
	public final void setSelected(int selected) {
		this.selected = selected;
	}

	@Override
	public final int getPageSize() {
		return this.pageSize;
	}

	@Override
	public final void setAnchor(int anchor) {
		this.anchor = anchor;
	}

	@Override
	public final boolean isAnimating() {
		return this.animating;
	}

	@Override
	public final void stopAnimation() {
		this.animating = false;
	}

	@Override
	public final int getOffset() {
		return offset;
	}

	@Override
	public final int getSpacing() {
		return spacing;
	}

	@Override
	public final int getAnchor() {
		return anchor;
	}

	@Override
	public final int getSelected() {
		return selected;
	}
}
