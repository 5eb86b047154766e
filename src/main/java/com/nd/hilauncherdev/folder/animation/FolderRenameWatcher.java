/*
 * While the rename field is visible, shows the rename bar when a non-empty range is selected and
 * hides it when the selection collapses to a cursor; changes to the selection are ignored while
 * the field is hidden.
 */
package com.nd.hilauncherdev.folder.animation;

import android.view.View;

import com.nd.hilauncherdev.folder.view.FolderSelectionListener;

/**
 * 重命名时检测光标位置.
 * 
 */
final class FolderRenameWatcher implements FolderSelectionListener {
	final FolderPanelView owner;

	FolderRenameWatcher(FolderPanelView owner) {
		this.owner = owner;
	}

	@Override
	public final void onSelectionChanged(int selStart, int selEnd) {
		if (owner.renameEditText.getVisibility() == View.VISIBLE) {
			if (selStart != selEnd) {
				owner.renameBar.setVisibility(View.VISIBLE);
			} else {
				owner.renameBar.setVisibility(View.INVISIBLE);
			}
		}
	}
}
