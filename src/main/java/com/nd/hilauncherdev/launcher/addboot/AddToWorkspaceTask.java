package com.nd.hilauncherdev.launcher.addboot;

/**
 * Places the held item at the preview workspace's current cell position.
 */
final class AddToWorkspaceTask extends AddTask {
    final LauncherAddMainView mainView;

    AddToWorkspaceTask(LauncherAddMainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public final void execute() {
        // The null third argument is passed straight through to addItemToCell.
        this.mainView.launcher.workspace.addItemToScreen(this.mainView.previewWorkspace.refreshWrapAround().position, this.info);
    }
}
