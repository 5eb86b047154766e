/*
 * Restores a grid layout. restoreDeletedItems resets the layout and loads the workspace, then
 * copies each item from every screen of layoutGrids into the same-index screen of screenGrids,
 * leaving out items whose intent contains the moveDeskItem action. releaseResources empties and
 * nulls the grid collections and removes the backup table.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.content.Context;

import com.nd.hilauncherdev.app.LauncherActions;

import java.util.ArrayList;
import java.util.List;

public final class MoveDeskGridLayout extends MoveDeskBase implements MoveDeskLayout {

	public MoveDeskGridLayout(Context context) {
		super(context);
	}

	@Override
	public final void setCallback(DeskItem launcherInfo) {
		this.launcherInfo = launcherInfo;
	}

	@Override
	public final void restoreDeletedItems() {
		initLayout();
		disableAutoExpand();

		loadWorkspace();
		List layoutItems = new ArrayList();
		// screenGrids is indexed with the same screen number, so it needs at least as many screens
		// as layoutGrids.
		for (int screenIndex = 0; screenIndex < layoutGrids.size(); screenIndex++) {
			MoveDeskItemInfo[][] layoutGrid = (MoveDeskItemInfo[][]) layoutGrids.get(screenIndex);
			MoveDeskItemInfo[][] screenGrid = (MoveDeskItemInfo[][]) this.screenGrids.get(screenIndex);
			for (int row = 0; row < rowCount; row++) {
				for (int col = 0; col < columnCount; col++) {
					MoveDeskItemInfo item = layoutGrid[row][col];
					// layoutItems compares by _ID through MoveDeskItemInfo.equals, so an item met
					// in several cells is placed once.
					if (layoutItems.contains(item) || item == null)
						continue;

					String intent = item.getIntent();
					if (intent != null && intent.indexOf(LauncherActions.moveDeskItem) != -1) {
						continue;
					}
					// placeItem gets a deep copy, so whatever it does to the item leaves the
					// layoutGrids entry unchanged.
					MoveDeskItemInfo newItem = item.copy();

					placeItem(screenGrid, newItem);
					layoutItems.add(item);

				}
			}

		}
		layoutItems.clear();
	}

	@Override
	public final void releaseResources() {
		if (screenGrids != null) {
			screenGrids.clear();
		}

		if (screenItemValues != null) {
			screenItemValues.clear();
		}

		if (layoutGrids != null) {
			layoutGrids.clear();
		}

		screenGrids = null;
		screenItemValues = null;
		layoutGrids = null;

		try {
			dbHelper.dropBackupTable();
			dbHelper.close();
		} catch (Exception e) {
		}
		dbHelper = null;
	}
}
