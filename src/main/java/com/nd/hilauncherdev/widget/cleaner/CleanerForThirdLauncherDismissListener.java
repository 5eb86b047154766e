package com.nd.hilauncherdev.widget.cleaner;

import android.view.View;

/**
 * A tap on the sweep cleans again, once the last sweep has ended.
 */
final class CleanerForThirdLauncherDismissListener implements View.OnClickListener {
    final CleanerForThirdLauncher owner;

    CleanerForThirdLauncherDismissListener(CleanerForThirdLauncher launcher) {
        this.owner = launcher;
    }

    @Override
    public final void onClick(View v) {
        if (owner.autoDismiss) {
            owner.cleanIcon.startAnimation(owner.sweepAnimation);
        }
    }
}
