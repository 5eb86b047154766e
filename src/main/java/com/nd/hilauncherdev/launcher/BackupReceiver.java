/*
 * Runs a backup or a restore against the directory named by the backupPath extra, then answers
 * with the matching _RETURN broadcast whose ret extra carries the result text. Intents without
 * extras are ignored.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.hilauncherdev.kitset.util.LauncherUtil;
import com.nd.hilauncherdev.launcher.broadcast.BroadcastReceiverListener;
import com.nd.hilauncherdev.settings.assit.DataResetUtils;

/**
 * 备份与恢复
 *
 */
final class BackupReceiver implements BroadcastReceiverListener {
	final LauncherReceiverRegistry owner;
	BackupReceiver(LauncherReceiverRegistry receiverRegistry){
		this.owner = receiverRegistry;
	}
	@Override
    public void onReceive(Context context, Intent intent) {
    	
    	if(intent.getExtras()!=null){    
            // Both actions read the same path; a missing key gives a null path, which is passed on
            // unchanged.
            String path = intent.getExtras().getString("backupPath");
            if (intent.getAction().equals("action_myphone_mybackup_CALL_BACKUP")) {
                String bResult = DataResetUtils.backupToDirectory(context, path, true);
                Intent b = new Intent();
                b.setAction("action_myphone_mybackup_CALL_BACKUP_RETURN");
                b.putExtra("ret", bResult);
                context.sendBroadcast(b);
            } else if ( intent.getAction().equals("action_myphone_mybackup_CALL_RESTORE")) {
            	// The restore result is also logged. The launcher restarts only when the result
            	// equals the localized success string, so any other text leaves the running state
            	// as it is.
            	String s = DataResetUtils.restoreFromDirectory(context, path);
            	Log.d("BackupAndRestoreReceiver",s);
                Intent b = new Intent();
                b.setAction("action_myphone_mybackup_CALL_RESTORE_RETURN");
                b.putExtra("ret", s);
                context.sendBroadcast(b);
                
                if (context.getString(R.string.myphone_mybackup_success).equals(s)) {
                   LauncherUtil.restartAndClearNotifications(context) ;
    			}
            }
        }	
        
    }  
}
