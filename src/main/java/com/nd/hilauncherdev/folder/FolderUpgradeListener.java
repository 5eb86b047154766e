/*
 * Rebuilds a drawer folder's contents when the upgrade callback fires. It empties the folder,
 * reloads it through DrawerMainView.loadFolderSize and redraws the icon. It then closes the open
 * folder window if that window is interacting and shows an item of type 2033. FolderIconController
 * registers it only for drawer folders.
 */
package com.nd.hilauncherdev.folder;

import com.nd.hilauncherdev.drawer.DrawerFolderInfo;
import com.nd.hilauncherdev.drawer.cache.RegistryCallback;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.folder.view.FolderView;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;
import com.nd.hilauncherdev.datamodel.AppContextHolder;

/**
 * 监听应用更新接口的推荐文件夹更新
 *
 */
public final class FolderUpgradeListener implements RegistryCallback{
	
	private FolderIconTextView folderIcon;
	final FolderIconController controller;

	public FolderUpgradeListener(final FolderIconController folderIconController, final FolderIconTextView folderIconTextView) {
		controller = folderIconController;
		folderIcon = folderIconTextView;
	}
	
	@Override
	public final void onUpdate() {

		if (folderIcon.folderInfo instanceof DrawerFolderInfo) {
			final FolderInfo new_folder_info = folderIcon.folderInfo;
			// Cleared before loadFolderSize runs, so no earlier entry survives the update unless
			// the reload adds it again.
			new_folder_info.contents.clear();
			//更新数据
			DrawerMainView.loadFolderSize(AppContextHolder.getContext(), new_folder_info);

			//替换该文件夹的图标
			folderIcon.refreshContent();

			//当在文件夹打开状态下，替换图标后，关闭文件夹
			Launcher launcher = AppContextHolder.getLauncher();
			// Closing happens only when the folder window is interacting and its own info has type
			// 2033; that window may show a different folder than this icon.
			if (launcher != null && launcher.getFolderView() != null && launcher.getFolderView().isInteracting()) {
				FolderView folderView = launcher.getFolderView().getFolderView();
				if (folderView != null && folderView.getFolderInfo() != null && folderView.getFolderInfo().itemType == 2033){
					launcher.getFolderView().dispose();
				}
			}
		}
	}
}
