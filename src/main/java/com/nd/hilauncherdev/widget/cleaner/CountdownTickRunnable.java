/*
 * One countdown step for CleanerCountdownDialog, reached through CleanerCountdownTask. Above zero,
 * it lowers countdown by one and relabels the button; for example, 3 becomes "(2)". At zero, it
 * clears countdownStarted so a later show() can start a new task, then dismisses the dialog.
 */
package com.nd.hilauncherdev.widget.cleaner;

/**
 * 倒计时时触发
 */
final class CountdownTickRunnable implements Runnable {

    final CleanerCountdownTask owner;

    CountdownTickRunnable(CleanerCountdownTask task) {
        this.owner = task;
    }

    @Override
    public final void run() {
        if (owner.dialog.countdown > 0) {
            --owner.dialog.countdown;
            owner.dialog.actionButton.setText(owner.dialog.context.getString(R.string.cleaner_deep_clean) + "(" + owner.dialog.countdown + ")");
        } else {
            owner.dialog.countdownStarted = false;
            owner.dialog.dismiss();
        }
    }

}
