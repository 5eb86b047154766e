/*
 * Handles a click on the countdown dialog's button: it reports a statistics event, starts the
 * cleaner activity with the dialog's context, then dismisses the dialog, which also zeroes its
 * countdown.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.view.View;

import com.nd.hilauncherdev.kitset.stats.ThemeReporter;
import com.nd.hilauncherdev.myphone.mycleaner.CleanerLauncher;

final class CleanerDialogClickListener implements View.OnClickListener {

    final CleanerCountdownDialog dialog;

    CleanerDialogClickListener(CleanerCountdownDialog countdownDialog) {
        this.dialog = countdownDialog;
    }

    @Override
    public final void onClick(View v) {
        ThemeReporter.reportWithLabel(dialog.context, 61101206, "");
        CleanerLauncher.startCleanerActivity(dialog.context);
        dialog.dismiss();
    }

}
