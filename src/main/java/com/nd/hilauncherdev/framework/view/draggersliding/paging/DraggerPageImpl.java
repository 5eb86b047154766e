/*
 * Adds two switches to a sliding page: dragging and folders both start off, and each enable method
 * turns one on for good, since nothing here turns them off again.
 */
package com.nd.hilauncherdev.framework.view.draggersliding.paging;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingPageAdapter;

import java.util.List;

/**
 * The plain DraggerPage: a SlidingPageAdapter whose items can be dragged once enableDrag is called.
 */
public class DraggerPageImpl extends SlidingPageAdapter implements DraggerPage {

	private boolean draggable = false;

	private boolean folderEnabled = false;

	public DraggerPageImpl(int cellWidth, int cellHeight, int columns, int rows, List items) {
		super(cellWidth, cellHeight, columns, rows, items);
	}

	@Override
	public final boolean isDraggable() {
		return draggable;
	}

	@Override
	public final void enableDrag() {
		draggable = true;
	}

	@Override
	public final boolean isFolderEnabled() {
		return folderEnabled;
	}

	/**
	 * Independent of dragging: enabling folders leaves isDraggable unchanged.
	 */
	@Override
	public final void enableFolders() {
		folderEnabled = true;
	}
}
