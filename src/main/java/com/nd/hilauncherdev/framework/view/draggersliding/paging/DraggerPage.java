package com.nd.hilauncherdev.framework.view.draggersliding.paging;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;

/**
 * A section of a DraggerSlidingView whose items may be dragged, and dropped on each other to make
 * folders.
 */
public interface DraggerPage extends SlidingDataSource {

	boolean isDraggable();

	void enableDrag();

	boolean isFolderEnabled();

	void enableFolders();

	// Other names the callers use for enableDrag, called right after the page is made.

	default void init() {
		enableDrag();
	}

	default void initItems() {
		enableDrag();
	}

	default void initLayout() {
		enableDrag();
	}

	default void sortItems() {
		enableDrag();
	}

	/** FolderView's name for setting the cell height. */
	default void setPageIndex(int cellHeight) {
		setCellHeight(cellHeight);
	}

	/** The name the search and add screens give the section: its key. */
	default void setName(String name) {
		setKey(name);
	}
}
