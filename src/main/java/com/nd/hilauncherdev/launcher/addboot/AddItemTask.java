/*
 * Builds a HiddenIconTag for the held item at a free position in the preview workspace's current
 * cell and records it through LauncherModel. It then creates a view for it and places that view on
 * the launcher workspace at the same screen, cell and span.
 */
package com.nd.hilauncherdev.launcher.addboot;

import android.view.View;

import com.nd.hilauncherdev.launcher.HiddenIconTag;
import com.nd.hilauncherdev.launcher.LauncherCellFactory;
import com.nd.hilauncherdev.launcher.LauncherModel;

final class AddItemTask extends AddItemHolder {
    final LauncherAddMainView mainView;

    AddItemTask(LauncherAddMainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public final void execute() {
        LauncherAddPreviewCell cell = this.mainView.previewWorkspace.getCurrentCell();
        int[] xy = this.mainView.previewWorkspace.findCellPosition(cell, this.item);
        HiddenIconTag itemInfo = new HiddenIconTag();
        itemInfo.type = 5;
        // Item type 5 maps to the desktop container and 6 to the folder container; every other
        // type, 13 included, maps to the hidden container.
        itemInfo.container = this.item.type == 5 ? HiddenIconTag.CONTAINER_DESKTOP : this.item.type == 6 ? HiddenIconTag.CONTAINER_FOLDER : this.item.type == 13 ? HiddenIconTag.CONTAINER_HIDDEN : HiddenIconTag.CONTAINER_HIDDEN;
        itemInfo.cellX = xy[0];
        itemInfo.cellY = xy[1];
        itemInfo.spanX = this.item.spanX;
        itemInfo.spanY = this.item.spanY;
        // The preview cell's position is used as the workspace screen index for both the model
        // entry and the view.
        itemInfo.screen = cell.position;
        itemInfo.id = -100L;
        LauncherModel.addItem(this.mainView.launcher, itemInfo);
        View view = LauncherCellFactory.createView(this.mainView.launcher, itemInfo);
        // When the factory returns no view, the item stays recorded in the model but nothing is
        // added to the screen.
        if (view != null) {
            this.mainView.launcher.workspace.addViewToScreen(view, itemInfo.screen, itemInfo.cellX, itemInfo.cellY, itemInfo.spanX, itemInfo.spanY);
        }
    }
}
