/*
 * Handles the confirm button of the backup-and-reset dialog. It zeroes the cumulative crash count,
 * backs up the launcher database, resets all launcher data, then calls the crash handler's exit
 * with code 1. It reaches the crash handler's context and exit through the
 * ShowConfirmDialogClickListener that created it.
 */
package com.nd.hilauncherdev.launcher.crash;

import android.content.DialogInterface;
import android.util.Log;

import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.launcher.ProviderModel;
import com.nd.hilauncherdev.launcher.LauncherDatabaseUtils;
import com.nd.hilauncherdev.settings.assit.DataResetUtils;

/**
 * 点了确认备份重置
 */
final class BackupResetClickListener implements android.content.DialogInterface.OnClickListener {
    /**
     * Listener that built this one; its own owner field supplies the CrashHandler used for context
     * and exit.
     */
    final ShowConfirmDialogClickListener owner;

    BackupResetClickListener(ShowConfirmDialogClickListener showConfirmDialogClickListener) {
        this.owner = showConfirmDialogClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            // The crash counter is cleared first, so it is reset even if the backup or reset below
            // throws.
            LauncherSettings.getInstance().setCumulativeCrashNums(0);
            // The backup is taken before resetAllData so the current database is copied before it
            // is wiped.
            LauncherDatabaseUtils.backup(new ProviderModel(this.owner.owner.context).getWritableDatabase());
            Log.e("CrashHandler", "exception backup and reset begin.......");
            DataResetUtils.resetAllData(this.owner.owner.context);
            Log.e("CrashHandler", "exception backup and reset end.......");
            this.owner.owner.exit(1);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("CrashHandler", "exception backup and reset failed", e);
            // A failure in any step still reaches exit(1), the same end as the success path.
            this.owner.owner.exit(1);
        }
    }
}
