package com.nd.hilauncherdev.widget.cleaner;

/**
 * Cleans once the panel is shown: the sweep animation starts the clean.
 */
final class CleanerForThirdLauncherDelayedRunnable implements Runnable {
    final CleanerForThirdLauncher owner;

    CleanerForThirdLauncherDelayedRunnable(CleanerForThirdLauncher launcher) {
        this.owner = launcher;
    }

    @Override
    public final void run() {
        owner.cleanIcon.startAnimation(owner.sweepAnimation);
    }
}
