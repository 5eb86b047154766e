/*
 * A lighter layout variant. restoreDeletedItems only resets the layout, loads the workspace and
 * records whether the screen is large, with no per-item restore. releaseResources clears and nulls
 * the grid collections and drops the backup table.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.content.Context;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;

public final class MoveDeskSimpleLayout extends MoveDeskBase implements MoveDeskLayout {
	private final int unsetValue = -1;
	private final int defaultSpan = 1;

	private boolean fullscreenEnabled;

	public MoveDeskSimpleLayout(Context applicationContext) {
		super(applicationContext);
	}

	@Override
	public final void setCallback(DeskItem callback) {
		this.launcherInfo = callback;
	}

	@Override
	public final void restoreDeletedItems() {
		initLayout();
		loadWorkspace();
		fullscreenEnabled = ScreenUtil.isLargeScreen();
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

		// Any failure dropping the backup or closing the helper is swallowed, and dbHelper is
		// nulled either way.
		try {
			dbHelper.dropBackupTable();
			dbHelper.close();
		} catch (Exception e) {
		}
		dbHelper = null;
	}
}
