package com.nd.hilauncherdev.framework.view.commonsliding.paging;

import java.util.List;

/**
 * One section of a CommonSlidingView: its items laid out in pages of rows x columns cells.
 * It is also the PageState that page listeners get; the default methods give PageState's values
 * and the other names its callers use for the same values.
 */
public interface SlidingDataSource extends PageState {

	List getItems();

	int getColumnCount();

	int getRowCount();

	int getPageCount();

	int getCellWidth();

	int getCellHeight();

	void setCellWidth(int cellWidth);

	void setCellHeight(int cellHeight);

	/**
	 * True when cells keep their configured size instead of sharing the page evenly.
	 */
	boolean isFixedCellSize();

	/** Space left of the first column and between columns, as last laid out. */
	int getHorizontalGap();

	void setHorizontalGap(int gap);

	/** Space above the first row and between rows, as last laid out. */
	int getVerticalGap();

	void setVerticalGap(int gap);

	/**
	 * True while scrolling is bounded to this section's pages.
	 */
	boolean isSectionVisible();

	void setSectionVisible(boolean visible);

	Object getKey();

	void setKey(Object key);

	Object getTag();

	void setTag(Object tag);

	boolean isEditable();

	void setEditable(boolean editable);

	default List getDataList() {
		return getItems();
	}

	default List getAppItems() {
		return getItems();
	}

	default List getAppList() {
		return getItems();
	}

	default List getList() {
		return getItems();
	}

	default int getItemCount() {
		return getItems() == null ? 0 : getItems().size();
	}

	default int getCount() {
		return getItemCount();
	}

	default int getColumnNum() {
		return getColumnCount();
	}

	default int getColumns() {
		return getColumnCount();
	}

	default int getRowNum() {
		return getRowCount();
	}

	default int getRows() {
		return getRowCount();
	}

	default int getPageNum() {
		return getPageCount();
	}

	default int getCurrentIndex() {
		return getPageCount();
	}

	default int getIconWidth() {
		return getCellWidth();
	}

	default int getIconHeight() {
		return getCellHeight();
	}

	default void setHorizontalSpacing(int gap) {
		setHorizontalGap(gap);
	}

	default void setVerticalSpacing(int gap) {
		setVerticalGap(gap);
	}

	default Object getExtra() {
		return getTag();
	}

	default void setExtra(Object extra) {
		setTag(extra);
	}

	/** PageState's page is the cell width and its page size the cell height. */
	default int getPage() {
		return getCellWidth();
	}

	default int getPageSize() {
		return getCellHeight();
	}

	default int getSpacing() {
		return getHorizontalGap();
	}

	default void setSpacing(int spacing) {
		setHorizontalGap(spacing);
	}

	default int getOffset() {
		return getVerticalGap();
	}

	default void setOffset(int offset) {
		setVerticalGap(offset);
	}

	/** The section's kind ("theme", "wallpaper", "widget" ...), kept as its tag. */
	default String getType() {
		return (String) getTag();
	}
}
