package com.nd.hilauncherdev.launcher.addboot;

import android.view.View;

import com.nd.hilauncherdev.launcher.LauncherModel;
import com.nd.hilauncherdev.launcher.ShortcutViewFactory;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/**
 * Places a copy of the held app on the screen of the preview workspace's current cell, at its
 * first free cell: stored in the model, then shown there.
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
