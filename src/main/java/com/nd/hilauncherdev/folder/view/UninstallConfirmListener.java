/*
 * Confirm handler for uninstalling a folder app. It dismisses the dialog and queues an
 * AppUninstallTask through ExecutorPools.executeSerialSecond. Passing this lets that task reach
 * back through parent to the folder view.
 */
package com.nd.hilauncherdev.folder.view;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

final class UninstallConfirmListener implements android.content.DialogInterface.OnClickListener
{

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        ExecutorPools.executeSerialSecond(new AppUninstallTask(this, appInfo));
    }

    final FolderAppClickListener parent;
    private final ShortcutInfo appInfo;

    UninstallConfirmListener(FolderAppClickListener folderappclicklistener, ShortcutInfo shortcutinfo)
    {
        parent = folderappclicklistener;
        appInfo = shortcutinfo;
    }
}
