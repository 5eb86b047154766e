/*
 * Contract for per-page state: grid columns and rows, the item list, page index and size, offset,
 * spacing, anchor, selection, an opaque extra object, a dirty flag and an animation flag.
 */
package com.nd.hilauncherdev.framework.view.commonsliding.paging;

import java.util.List;

public abstract interface PageState {
	public abstract void setExtra(Object extra);

	public abstract void setDirty(boolean dirty);

	public abstract boolean isDirty();

	public abstract int getColumns();

	public abstract int getRows();

	public abstract Object getExtra();

	public abstract List getItems();

	/**
	 * Alias for getItems(), so implementers get it without writing it.
	 */
	default List getItemList() {
		return getItems();
	}

	public abstract void setOffset(int offset);

	public abstract int getPageCount();

	public abstract void setSpacing(int spacing);

	public abstract int getPage();

	public abstract void setSelected(int selected);

	public abstract int getPageSize();

	public abstract void setAnchor(int anchor);

	public abstract boolean isAnimating();

	public abstract void stopAnimation();

	public abstract int getOffset();

	public abstract int getSpacing();

	public abstract int getAnchor();

	public abstract int getSelected();
}
