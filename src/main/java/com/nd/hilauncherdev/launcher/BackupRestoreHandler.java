/*
 * Serves backup and restore requests that arrive by broadcast, using the directory given in the
 * "backupPath" extra. A backup request writes launcher data there, and a restore request reads it
 * back. Each request answers with its own return broadcast carrying the result string in "ret".
 * After a restore whose result equals a particular string resource, the launcher is restarted.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.launcher.broadcast.BroadcastHandler;
import com.nd.hilauncherdev.settings.assit.BackupUtil;

final class BackupRestoreHandler implements BroadcastHandler {
    final LauncherBroadcastManager manager;

    private BackupRestoreHandler(LauncherBroadcastManager manager) {
        this.manager = manager;
    }

    BackupRestoreHandler(LauncherBroadcastManager manager, byte unused) {
        this(manager);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Intents without extras are ignored entirely, and no reply broadcast is sent for them.
        if (intent.getExtras() != null) {
            String backupPath = intent.getExtras().getString("backupPath");
            if (intent.getAction().equals("action_myphone_mybackup_CALL_BACKUP")) {
                String result = BackupUtil.backupToDirectory(context, backupPath, true);
                Intent reply = new Intent();
                reply.setAction("action_myphone_mybackup_CALL_BACKUP_RETURN");
                reply.putExtra("ret", result);
                context.sendBroadcast(reply);
            } else if (intent.getAction().equals("action_myphone_mybackup_CALL_RESTORE")) {
                String result = BackupUtil.restoreFromDirectory(context, backupPath);
                Log.d("BackupAndRestoreReceiver", result);
                Intent reply = new Intent();
                reply.setAction("action_myphone_mybackup_CALL_RESTORE_RETURN");
                reply.putExtra("ret", result);
                context.sendBroadcast(reply);
                // Restart after a successful restore
                if (context.getString(2131428349).equals(result)) {
                    DeviceUtils.restartLauncher(context);
                }
            }
        }
    }
}
