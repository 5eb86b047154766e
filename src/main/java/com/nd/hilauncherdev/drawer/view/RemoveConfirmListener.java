/*
 * On confirm, closes the dialog and hands the folder and its page source to a static helper on the
 * sliding view, which does the rest of the work.
 */
package com.nd.hilauncherdev.drawer.view;

import android.content.DialogInterface;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingDataSource;
import com.nd.hilauncherdev.launcher.item.FolderInfo;

/**
 * Confirms the removal of a drawer folder; its apps go back to the drawer.
 */
final class RemoveConfirmListener implements DialogInterface.OnClickListener {
	final DrawerSlidingView slidingView;
	private final FolderInfo folderInfo;
	private final SlidingDataSource dataSource;

	RemoveConfirmListener(DrawerSlidingView view, FolderInfo folderInfo, SlidingDataSource dataSource) {
		this.slidingView = view;
		this.folderInfo = folderInfo;
		this.dataSource = dataSource;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The helper is static, so the view is passed in as an argument; what it shows and runs is
		// decided there, not here.
		DrawerSlidingView.showProgressAndRun(slidingView, folderInfo, dataSource);
	}
}
