package com.nd.hilauncherdev.framework.view.commonsliding.paging;

import java.util.List;

/**
 * One section of a CommonSlidingView: its items laid out in pages of rows x columns cells.
 */
public interface SlidingDataSource {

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

	void setHorizontalGap(int gap);

	void setVerticalGap(int gap);

	/**
	 * True while scrolling is bounded to this section's pages.
	 */
	boolean isSectionVisible();

	void setSectionVisible(boolean visible);

	Object getKey();

	Object getTag();

	void setTag(Object tag);
}
