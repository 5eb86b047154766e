/*
 * Step that shows taskView while any download is active and hides it otherwise.
 */
package com.nd.hilauncherdev.menu.personal;

import android.view.View;
import java.util.Map;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManagerHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;

final class UpdateVisibilityRunnable
    implements Runnable
{

    UpdateVisibilityRunnable(PersonalCenterActivity activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        // The connection is kept in a static field, so every instance shares it and only the first
        // run creates it.
        if(PersonalCenterActivity.downloadService == null)
            PersonalCenterActivity.downloadService = new DownloadServiceConnection(activity);
        Map map = PersonalCenterActivity.downloadService.getAllTasks();
        if(map != null && DownloadManagerHelper.hasActiveDownloads(map))
            activity.taskView.setVisibility(View.VISIBLE);
        else
            activity.taskView.setVisibility(View.GONE);
    }

    final PersonalCenterActivity activity;
}
