/*
 * On the dialog's confirm click, flips the folder's open state and has the sliding view lay the
 * page source out again over its current page range.
 */
package com.nd.hilauncherdev.drawer.view;

import android.content.DialogInterface;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.launcher.item.FolderInfo;

/**
 * Confirms the folder dialog: the folder is opened or closed, and the pages are laid out again.
 */
final class FolderConfirmListener implements DialogInterface.OnClickListener {
	final DrawerSlidingView slidingView;
	private final FolderInfo folderInfo;
	private final SlidingDataSource dataSource;

	FolderConfirmListener(DrawerSlidingView view, FolderInfo folderInfo, SlidingDataSource dataSource) {
		this.slidingView = view;
		this.folderInfo = folderInfo;
		this.dataSource = dataSource;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The dialog closes before any page work starts.
		dialog.dismiss();
		// This is a toggle, so confirming twice restores the first state; nothing is stored here.
		folderInfo.isOpen = !folderInfo.isOpen;
		// The range is read after the flip and passed as the range that the section change starts
		// from.
		slidingView.onSectionChanged(dataSource, slidingView.getPageRange(dataSource));
	}
}
