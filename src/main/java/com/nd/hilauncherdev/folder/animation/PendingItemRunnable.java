/*
 * Re-checks the launcher's last clicked view when run. If the view's tag is a folder that is not
 * yet open, the task ends the drag and then opens and shows that folder in the folder panel.
 */
package com.nd.hilauncherdev.folder.animation;

import android.view.View;

import com.nd.hilauncherdev.launcher.item.FolderInfo;

/**
 * Opens the clicked folder if it is not opened yet.
 */
final class PendingItemRunnable implements Runnable {
	final IconFolderAnimation owner;

	PendingItemRunnable(final IconFolderAnimation imageTask) {
		this.owner = imageTask;
	}

	@Override
	public final void run() {
		final View item = this.owner.launcher.clickView;
		if (item != null) {
			final Object tag = item.getTag();
			/** 如果是文件夹 */
			if (tag instanceof FolderInfo) {
				final FolderInfo folder = (FolderInfo) tag;
				if (!folder.opened) {
					// The drag is finished before the folder opens.
					this.owner.launcher.onDragFinished();
					// 打开文件夹
					this.owner.launcher.getFolderPanel().openFolder(item, folder);
					this.owner.launcher.getFolderPanel().showFolder();
				}
			}
		}
	}
}
