/*
 * Bridges the upgrade prompt to FolderView.startUpgradeDownload; the dialog and button index are
 * ignored, and nothing here dismisses the dialog.
 */
package com.nd.hilauncherdev.folder.view;

import android.content.DialogInterface;
import android.view.View;

import com.nd.hilauncherdev.drawer.upgrade.UpgradeInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/**
 * Any button click starts the upgrade download with the values captured at construction.
 */
final class UpgradeDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    public final void onClick(DialogInterface dialoginterface, int i)
    {
    	// The argument order is item view, shortcut, upgrade info, package name, unlike the
    	// constructor's order.
    	owner.startUpgradeDownload(itemView, appInfo, upgradeInfo, packageName);
    }

    final FolderView owner;
    private final View itemView;
    private final ShortcutInfo appInfo;
    private final UpgradeInfo upgradeInfo;
    private final String packageName;

    UpgradeDialogListener(FolderView folderview, View view, ShortcutInfo shortcutinfo, UpgradeInfo upgradeinfo, String s)
    {
        owner = folderview;
        itemView = view;
        appInfo = shortcutinfo;
        upgradeInfo = upgradeinfo;
        packageName = s;
    }
}
