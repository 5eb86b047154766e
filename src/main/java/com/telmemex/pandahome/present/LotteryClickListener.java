/*
 * Opens the lottery screen from the updater's activity, then finishes that activity, with no
 * transition animation either way; exceptions are only printed.
 */
package com.telmemex.pandahome.present;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;

final class LotteryClickListener implements View.OnClickListener {
    LotteryClickListener(PresentViewUpdater updater) {
        this.updater = updater;
    }

    @Override
    public final void onClick(View view) {
        try {
            Intent i = new Intent();
            i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            i.setClassName(updater.activity,
                    LotteryActivity.class.getName());
            ActivityLauncher.startActivity(updater.activity, i);

            // Finish the activity
            updater.activity.finish();
            // Passing zero for both animations right after finish keeps the close as still as the
            // launch.
            updater.activity.overridePendingTransition(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final PresentViewUpdater updater;
}
