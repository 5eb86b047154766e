/*
 * Puts the pending item on the desktop at a free spot found in the preview workspace. It refreshes
 * the current preview cell and gets coordinates there, then builds a LauncherItemInfo whose kind
 * is mapped from the source type. The item is stored with LauncherModel.addItem and then added as
 * a view to the real workspace at the same screen and cell.
 */
package com.nd.hilauncherdev.launcher.addboot;

import android.view.View;

import com.nd.hilauncherdev.launcher.LauncherItemInfo;
import com.nd.hilauncherdev.launcher.LauncherModel;
import com.nd.hilauncherdev.launcher.ShortcutViewFactory;

final class CreateItemTask extends AddTask {

	final LauncherAddMainView mainView;

	CreateItemTask(LauncherAddMainView mainView) {
		this.mainView = mainView;
	}

	@Override
	public void execute() {
		LauncherAddPreviewCell cell = mainView.previewWorkspace
				.refreshWrapAround();
		int[] coords = mainView.previewWorkspace
				.findPlacementInCell(cell, info);

		final LauncherItemInfo appItem = new LauncherItemInfo();
		// The new item's itemType is always 5, whatever the source type was.
		appItem.itemType = 5;

		// Map the source item type to the kind of the new desktop item
		int itemKind;
		// For example, source type 6 gives TYPE_FOLDER and 5 gives TYPE_APPLICATION; 13 and every
		// unlisted type give TYPE_WIDGET.
		switch (info.itemType) {
		case 5:
			itemKind = LauncherItemInfo.TYPE_APPLICATION;
			break;
		case 6:
			itemKind = LauncherItemInfo.TYPE_FOLDER;
			break;
		case 13:
			itemKind = LauncherItemInfo.TYPE_WIDGET;
			break;
		default:
			itemKind = LauncherItemInfo.TYPE_WIDGET;
			break;
		}

		appItem.itemKind = itemKind;
		appItem.cellX = coords[0];
		appItem.cellY = coords[1];

		appItem.spanX = info.spanX;
		appItem.spanY = info.spanY;
		// The screen index is the preview cell's position, so the chosen preview page becomes the
		// desktop screen.
		appItem.screen = cell.position;
		// desktop container
		appItem.container = -100L;

		// The item is stored before its view is made; if createView returns null, the item stays
		// stored but no view is added.
		LauncherModel.addItem(mainView.launcher, appItem);
		
		View view = ShortcutViewFactory.createView(mainView.launcher, appItem);
		if(view != null){
			mainView.launcher.workspace.addInScreen(view, appItem.screen, appItem.cellX, appItem.cellY, appItem.spanX, appItem.spanY);
		}
	}
}
