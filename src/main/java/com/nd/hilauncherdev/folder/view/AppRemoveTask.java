/*
 * Runnable that removes one shortcut from the folder sliding view, which it reaches through its
 * uninstall task, that task's confirm listener and that listener's click listener, and then relays
 * the view out. When the shortcut has a named icon resource, it also drops the shortcut from the
 * folder's contents and updates the drawer: it removes an emptied folder from the app page or
 * refreshes the folder icon.
 */
package com.nd.hilauncherdev.folder.view;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;

final class AppRemoveTask implements Runnable
{

    public final void run()
    {
        parent.parent.parent.owner.currentSection.getItems().remove(appInfo);
        parent.parent.parent.owner.relayout();
        if(appInfo.iconResource != null && appInfo.iconResource.resourceName != null)
        {
            DrawerMainView drawermainview = (DrawerMainView)AppContextHolder.getLauncher().getDrawerView();
            parent.parent.parent.owner.folderInfo.contents.remove(appInfo);
            // An empty folder leaves the app page and the sliding pages are rebuilt; otherwise the
            // drawer's pressed view is cast to FolderIconTextView and redrawn.
            if(parent.parent.parent.owner.folderInfo.contents.size() == 0)
            {
                drawermainview.getAppPage().getItems().remove(parent.parent.parent.owner.folderInfo);
                drawermainview.getSlidingView().clearPages();
                drawermainview.getSlidingView().relayout();
            } else
            {
                ((FolderIconTextView)drawermainview.pressedView).refreshContent();
            }
            // Runs in both branches, after the folder entry or its icon has been updated.
            drawermainview.refreshPackage(appInfo.iconResource.resourceName);
        }
    }

    final AppUninstallTask parent;
    private final ShortcutInfo appInfo;

    AppRemoveTask(AppUninstallTask task, ShortcutInfo shortcutinfo)
    {
        parent = task;
        appInfo = shortcutinfo;
    }
}
