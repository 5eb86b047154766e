/*
 * Background step for PersonalCenterView that reads all download tasks and sends message 300 or
 * 400 to the view's handler to show or hide the coupon view. Until shopSynced is true, it also
 * refreshes onboarding and schedules a DownloadStatusChecker.
 */
package com.nd.hilauncherdev.menu.personal;

import java.util.Map;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManagerHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;

final class UpdateStateRunnable
    implements Runnable
{

    UpdateStateRunnable(PersonalCenterView view)
    {
        this.view = view;
    }

    public final void run()
    {
        // The service connection is created once and reused on later runs.
        if(view.downloadService == null)
            view.downloadService = new DownloadServiceConnection(view.context);
        Map map = view.downloadService.getAllTasks();
        if(!view.shopSynced)
        {
            PersonalCenterView.refreshOnboarding(view);
            // Each run before the shop sync finishes schedules another check 500 ms later.
            view.postDelayed(new DownloadStatusChecker(this), 500L);
        }
        // A null task map counts as no active downloads, so it sends 400.
        if(map != null && DownloadManagerHelper.hasActiveDownloads(map))
            view.handler.sendEmptyMessage(300);
        else
            view.handler.sendEmptyMessage(400);
    }

    final PersonalCenterView view;
}
