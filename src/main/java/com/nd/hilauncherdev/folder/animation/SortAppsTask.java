/*
 * Runnable that onFolderDismissed hands to a background executor. It sorts a folder's items in
 * place by rank, then persists each item with its list index as screen and cellX and cellY set to
 * 0, keeping the item's current container.
 */
package com.nd.hilauncherdev.folder.animation;

import com.nd.hilauncherdev.launcher.LauncherModel;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.util.Collections;

final class SortAppsTask implements Runnable {
	final IconFolderAnimation owner;
	private final FolderInfo folderInfo;

	SortAppsTask(IconFolderAnimation obj, FolderInfo folderinfo) {
		owner = obj;
		folderInfo = folderinfo;
	}

	@Override
	public final void run() {
		// 对传入的FolderInfo中的item做一次排序
		Collections.sort(folderInfo.items, new AppPositionComparator(this));

		// 更新文件夹内图标数据
		for (int i = 0; i < folderInfo.items.size(); i++) {
			ShortcutInfo shortcutInfo = (ShortcutInfo) folderInfo.items.get(i);
			// Example: ranks 5, 2, 9 sort to 2, 5, 9 and are stored as screens 0, 1, 2.
			shortcutInfo.screen = i;
			shortcutInfo.cellX = 0;
			shortcutInfo.cellY = 0;
			LauncherModel.moveItemInDatabase(owner.launcher, shortcutInfo, shortcutInfo.container);
		}
	}
}
