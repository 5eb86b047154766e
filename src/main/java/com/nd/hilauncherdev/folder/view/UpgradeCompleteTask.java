/*
 * Runs on the folder view's handler after UpgradeDownloadTask builds a download record: it adds
 * that record to the upgrade manager's download manager and resets the item's progress label to 0.
 */
package com.nd.hilauncherdev.folder.view;

import android.view.View;

import com.nd.hilauncherdev.app.view.FolderAppTextView;
import com.nd.hilauncherdev.drawer.upgrade.AppUpgradeManager;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

final class UpgradeCompleteTask
    implements Runnable
{

    public final void run()
    {
        AppUpgradeManager.getInstance().getDownloadManager().addDownload(info);
        View labelView = view.findViewById(R.id.app_text);
        // Only a FolderAppTextView label gets the reset; a missing view or any other type is
        // skipped.
        if(labelView instanceof FolderAppTextView)
        {
            ((FolderAppTextView)labelView).setUpgradeProgress(0);
        }
    }

    final UpgradeDownloadTask task;
    private final BaseDownloadInfo info;
    private final View view;

    UpgradeCompleteTask(UpgradeDownloadTask upgradedownloadtask, BaseDownloadInfo basedownloadinfo, View view1)
    {
        task = upgradedownloadtask;
        info = basedownloadinfo;
        view = view1;
    }
}
