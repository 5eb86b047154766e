package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.broadcast.BroadcastReceiverListener;

final class LocaleReceiver implements BroadcastReceiverListener{
	final LauncherReceiverRegistry owner;
	
	LocaleReceiver(LauncherReceiverRegistry receiverRegistry)
	{this.owner = receiverRegistry;}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)){
		    new LocaleIconRefresher(context).refresh();
		}
	}
	
}
