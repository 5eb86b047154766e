/*
 * Background task that writes a folder's new title through AppHideHelper, keyed by the folder's id
 * narrowed to int.
 */
package com.nd.hilauncherdev.folder.animation;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.drawer.prefs.AppHideHelper;
import com.nd.hilauncherdev.launcher.item.FolderInfo;

final class TitleUpdateTask implements Runnable {
	final FolderDrawerTransition owner;
	private final String title;
	private final FolderInfo item;

	TitleUpdateTask(final FolderDrawerTransition handler, final String title,
			final FolderInfo info) {
		this.owner = handler;
		this.title = title;
		this.item = info;
	}

	@Override
	public final void run() {
		AppHideHelper.updateFolderTitle(LauncherHelper.getContext(), this.title,
				(int) this.item.id);
	}
}
