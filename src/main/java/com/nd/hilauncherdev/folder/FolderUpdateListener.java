/*
 * Callback that FolderIconBinder registers for upgrade-folder updates. When it runs, it refills
 * the folder through fillUpgradeFolder and redraws the folder icon. If the folder panel is visible
 * on a folder of item type 2033, it also passes that folder's contents to the panel's view.
 */
package com.nd.hilauncherdev.folder;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.framework.DrawerTarget;
import com.nd.hilauncherdev.drawer.listener.Callback;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.folder.view.FolderView;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;

public final class FolderUpdateListener implements Callback {
    final FolderIconBinder   owner;
    private FolderIconTextView iconTextView;

    public FolderUpdateListener(final FolderIconBinder owner,
            final FolderIconTextView iconTextView) {
        this.owner = owner;
        this.iconTextView = iconTextView;
    }

    @Override
    public final void execute() {
        // The instanceof check is false for a null folder info, so an icon without a folder is
        // skipped.
        if (iconTextView.folderInfo instanceof DrawerTarget) {
            final FolderInfo info = iconTextView.folderInfo;
            // The contents are cleared first, so the list holds only what fillUpgradeFolder adds.
            info.contents.clear();
            DrawerMainView.fillUpgradeFolder(LauncherHelper.getContext(), info);
            iconTextView.refreshContent();

            final Launcher launcher = LauncherHelper.getLauncher();
            // Each link in the launcher, panel and view chain is null-checked; if any link is
            // missing, or the panel is hidden, only the icon is refreshed.
            if (launcher != null && launcher.getFolderPanel() != null
                    && launcher.getFolderPanel().isVisible()) {
                final FolderView folderView = launcher.getFolderPanel().getFolderView();
                if (folderView != null
                        && folderView.getFolderInfo() != null
                        && folderView.getFolderInfo().itemType == 2033) {
                    // setItems gets the contents of the folder the open view is showing, read from
                    // the view's own folder info.
                    folderView.setItems(folderView.getFolderInfo().contents);
                }
            }
        }
    }
}
