/*
 * One countdown step for CleanerForThirdLauncher. While countdown is above zero, it lowers
 * countdown by one and relabels the confirm button; for example, 2 becomes "(1)". Once countdown
 * is zero, it calls resetScanStarted and finishes the activity.
 */
package com.nd.hilauncherdev.widget.cleaner;

final class CleanerForThirdLauncherTickRunnable implements Runnable {
    final CleanerForThirdLauncherCountdown owner;

    CleanerForThirdLauncherTickRunnable(CleanerForThirdLauncherCountdown countdown) {
        this.owner = countdown;
    }

    @Override
    public final void run() {
        if (owner.launcher.countdown > 0) {
            --owner.launcher.countdown;
            owner.launcher.confirmButton.setText(owner.launcher.appContext.getString(R.string.cleaner_deep_clean) + "(" + owner.launcher.countdown + ")");
        } else {
            CleanerForThirdLauncher.resetScanStarted(owner.launcher);
            CleanerForThirdLauncher.finishActivity(owner.launcher);
        }
    }
}
