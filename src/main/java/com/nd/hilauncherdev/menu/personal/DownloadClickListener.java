/*
 * Opens the download manager from PersonalCenterView with show type 3 and source "wd", then
 * reports the click. No login is required.
 */
package com.nd.hilauncherdev.menu.personal;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.stats.ThemeReporter;

final class DownloadClickListener implements View.OnClickListener {
    final PersonalCenterView view;

    DownloadClickListener(PersonalCenterView v) {
        view = v;
    }

    @Override
    public final void onClick(View v) {
        Intent myDownload = new Intent(view.context, AllDownloadManagerActivity.class);
        myDownload.putExtra("SHOW_TYPE", 3);
        myDownload.putExtra("open_from", "wd");
        // NEW_TASK lets startActivity succeed even when the view's context is not an Activity.
        myDownload.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.context.startActivity(myDownload);
        ThemeReporter.report(view.context, 61101302);//点击“下载”按钮
    }
}
