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

	/** The name the search and add screens give the section: its key. */
	default void setName(String name) {
		setKey(name);
	}
}
