/*
 * Puts a shortcut on the desktop. It refreshes the preview cell, finds a free spot, and asks
 * AppInfoFinder to create the shortcut there, passing the source shortcut's id as a string. On
 * success, a ShortcutActionHandler for the new shortcut is registered with the shared
 * ActionDispatcher.
 */
package com.nd.hilauncherdev.launcher.addboot;

import com.nd.hilauncherdev.app.ActionDispatcher;
import com.nd.hilauncherdev.app.ShortcutActionHandler;
import com.nd.hilauncherdev.launcher.AppInfoFinder;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

final class CreateShortcutTask extends AddTask {

	final LauncherAddMainView mainView;

	CreateShortcutTask(LauncherAddMainView mainView) {
		this.mainView = mainView;
	}

	@Override
	public void execute() {
		// A ClassCastException is thrown here if info is not a ShortcutInfo.
		ShortcutInfo shortcut = (ShortcutInfo) this.info;

		LauncherAddPreviewCell cell = mainView.previewWorkspace
				.refreshWrapAround();
		int[] coords = mainView.previewWorkspace
				.findPlacementInCell(cell, info);

		ShortcutInfo createdShortcut = AppInfoFinder.createShortcut(
				mainView.launcher, coords[0], coords[1],
				String.valueOf(shortcut.id), cell.position);

		// A null result means no shortcut was made, so no listener is registered.
		if (createdShortcut != null) {
			ActionDispatcher.getInstance().addListener(
					new ShortcutActionHandler(createdShortcut));
		}
	}
}
