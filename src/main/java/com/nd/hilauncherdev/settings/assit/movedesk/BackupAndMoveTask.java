/*
 * Runs on its own thread, started by MoveDeskController.backupAndMove: it may back up to defaults
 * first, then asks the item source to move its items, and reports to the controller's handler with
 * 10003 on success or -10000 on failure.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.util.Log;

import com.nd.hilauncherdev.settings.assit.DataResetUtils;
import com.nd.hilauncherdev.settings.assit.movedesk.source.MoveDeskItemSource;

final class BackupAndMoveTask
        implements Runnable {
    final MoveDeskController owner;
    private final boolean backup;
    private final MoveDeskItemSource source;

    BackupAndMoveTask(MoveDeskController moveDeskController, boolean z, MoveDeskItemSource moveDeskItemSource) {
        this.owner = moveDeskController;
        this.backup = z;
        this.source = moveDeskItemSource;
    }

    @Override
    public final void run() {
        // With no listener set, nothing is backed up or moved and the failure code is sent at
        // once.
        if (this.owner.listener == null) {
            this.owner.handler.sendEmptyMessage(-10000);
            return;
        }
        try {
            if (this.backup) {
                DataResetUtils.backupToDefault(this.owner.context);
            }
        } catch (Exception e) {
            Log.w("com.nd.hilauncherdev", "desktop back up failed!", e);
        }
        try {
            this.source.moveItems();
            this.owner.handler.sendEmptyMessage(10003);
        } catch (Exception e2) {
            Log.e("com.nd.hilauncherdev", "desktop move failed!", e2);
            this.owner.handler.sendEmptyMessage(-10000);
        }
    }
}
