package com.nd.hilauncherdev.folder.view;

import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

/**
 * Defers launchApp for a single item until the Runnable is run.
 */
final class FolderViewTask
    implements Runnable
{

    public final void run()
    {
        owner.launchApp(appInfo);
    }

    final FolderView owner;
    private final ShortcutInfo appInfo;

    FolderViewTask(FolderView folderview, ShortcutInfo shortcutinfo)
    {
        owner = folderview;
        appInfo = shortcutinfo;
    }
}
