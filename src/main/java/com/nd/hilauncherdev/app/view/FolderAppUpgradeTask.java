/*
 * Background job that looks up the download record keyed "upgrade_" plus the item's package name.
 * It copies that record's state and progress into the view's UpgradeIconData, or sets mode 6 when
 * no record exists. It then sends empty message 0 to the view's handler to refresh on the
 * handler's thread.
 */
package com.nd.hilauncherdev.app.view;

import com.nd.hilauncherdev.app.ui.view.UpgradeIconData;
import com.nd.hilauncherdev.drawer.upgrade.AppUpgradeManager;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

final class FolderAppUpgradeTask implements java.lang.Runnable
{
    FolderAppUpgradeTask(FolderAppTextView view)
    {
        this.view = view;
    }

    @Override
    public final void run()
    {
        // Needs a non-null itemInfo; loadIcon only starts this task after checking that.
        BaseDownloadInfo downloadInfo = AppUpgradeManager.getInstance().getDownloadManager().getDownloadInfo("upgrade_" + this.view.itemInfo.componentName.getPackageName());
        if (this.view.getIconData() instanceof UpgradeIconData) {
            UpgradeIconData iconData = (UpgradeIconData)this.view.getIconData();
            if (downloadInfo == null) {
                iconData.mode = 6;
            } else {
                iconData.mode = downloadInfo.getState();
                iconData.progress = downloadInfo.progress;
            }
            this.view.handler.sendEmptyMessage(0);
        }
    }

    final FolderAppTextView view;
}
