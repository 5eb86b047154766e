/*
 * Click listener that opens AllDownloadManagerActivity in a new task and tags the launch with
 * where it came from.
 */
package com.nd.hilauncherdev.menu.personal;

import android.content.Intent;
import android.view.View;

final class DownloadManagerClickListener
    implements android.view.View.OnClickListener
{

    DownloadManagerClickListener(PersonalCenterActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        Intent intent = new Intent(activity.context, AllDownloadManagerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // "open_from" carries a fixed value that marks the personal center as the screen that
        // opened the download manager.
        intent.putExtra("open_from", "grzx");
        activity.startActivity(intent);
    }

    final PersonalCenterActivity activity;
}
