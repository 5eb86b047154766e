/*
 * Listens for system language changes and asks the running launcher to refresh its model; without
 * a launcher the broadcast is dropped.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.launcher.broadcast.BroadcastReceiverListener;

final class LocaleReceiver implements BroadcastReceiverListener{
	final LauncherReceiverRegistry owner;
	
	LocaleReceiver(LauncherReceiverRegistry receiverRegistry)
	{this.owner = receiverRegistry;}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Checking the action keeps any other delivery from starting a reload.
		if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)){
		    // The items are read again, so their titles follow the new language.
		    Launcher launcher = LauncherHelper.getLauncher();
		    if (launcher != null) {
		        launcher.refreshModel();
		    }
		}
	}
	
}
