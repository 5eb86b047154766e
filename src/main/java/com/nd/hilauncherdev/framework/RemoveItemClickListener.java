/*
 * OK action of the removal dialog: it dismisses the dialog, then takes the item's view off the
 * workspace cell layout at screenItem.screenIndex. It also unregisters that view as a drop target
 * if it is one, deletes the item from the database and refreshes the workspace layout.
 */
package com.nd.hilauncherdev.framework;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherItemInfo;
import com.nd.hilauncherdev.launcher.LauncherModel;
import com.nd.hilauncherdev.launcher.drag.DropTarget;
import com.nd.hilauncherdev.launcher.screens.ScreenCell;

final class RemoveItemClickListener implements DialogInterface.OnClickListener {

    private final ScreenCell screenItem;
    private final Launcher launcher;
    private final View shortcutView;
    private final LauncherItemInfo shortCut;

    RemoveItemClickListener(ScreenCell screenItem, Launcher launcher, View shortcutView, LauncherItemInfo shortCut){
        this.screenItem = screenItem;
        this.launcher = launcher;
        this.shortcutView = shortcutView;
        this.shortCut = shortCut;
    }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// With a null screenItem the dialog is only dismissed and nothing is removed.
		if (screenItem != null) {
			final ViewGroup parent = launcher.getWorkspace().getCellLayoutAt(screenItem.screenIndex);
			// The cell's own view wins; shortcutView is the fallback when the cell holds none.
			if(screenItem.view == null){
				parent.removeView(shortcutView);
			}else{
				parent.removeView(screenItem.view);
			}
			if (screenItem.view instanceof DropTarget){
				launcher.getDragController().removeDropTarget((DropTarget) screenItem.view);
			}			
			LauncherModel.deleteItemFromDatabase(launcher, shortCut);
			launcher.updateWorkspaceLayout();
		}
	}
}
