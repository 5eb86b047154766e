/*
 * On click, starts the cleaner activity with the launcher's application context, then finishes the
 * CleanerForThirdLauncher activity through its static helper.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.view.View;

import com.nd.hilauncherdev.myphone.mycleaner.CleanerLauncher;

final class CleanerForThirdLauncherClickListener implements View.OnClickListener {

    final CleanerForThirdLauncher owner;

    CleanerForThirdLauncherClickListener(CleanerForThirdLauncher launcher) {
        this.owner = launcher;
    }

    @Override
    public final void onClick(View v) {
        CleanerLauncher.startCleanerActivity(owner.appContext);
        CleanerForThirdLauncher.finishActivity(owner);
    }

}
