package com.nd.hilauncherdev.launcher.addboot;

import android.view.View;

import com.nd.hilauncherdev.drawer.widget.WidgetInfo;
import com.nd.hilauncherdev.launcher.LauncherModel;
import com.nd.hilauncherdev.launcher.ShortcutViewFactory;
import com.nd.hilauncherdev.launcher.drag.ScreenDropHandler;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;

/**
 * Places a copy of the held app on the screen of the preview workspace's current cell, at its
 * first free cell: stored in the model, then shown there. A built-in widget goes the way of a drop.
 */
final class AddToWorkspaceTask extends AddTask {
    final LauncherAddMainView mainView;

    AddToWorkspaceTask(LauncherAddMainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public final void execute() {
        LauncherAddPreviewCell cell = this.mainView.previewWorkspace.refreshWrapAround();
        int[] xy = this.mainView.previewWorkspace.findPlacementInCell(cell, this.info);
        if (this.info instanceof WidgetInfo) {
            // A built-in widget is placed at its free span as a drop there places it.
            ScreenViewGroup workspace = this.mainView.launcher.workspace;
            workspace.createDropHandler(null);
            ((ScreenDropHandler) workspace.dropHandler).placeItem(workspace.getScreenLayout(cell.position), this.info, xy);
            return;
        }
        ShortcutInfo item = new ShortcutInfo((ShortcutInfo) this.info);
        // desktop container
        item.container = -100L;
        item.screen = cell.position;
        item.cellX = xy[0];
        item.cellY = xy[1];
        LauncherModel.addItemToDatabase(this.mainView.launcher, item);
        View view = ShortcutViewFactory.createShortcutView(this.mainView.launcher, item);
        this.mainView.launcher.workspace.addInScreen(view, item.screen, item.cellX, item.cellY, item.spanX, item.spanY);
    }
}
