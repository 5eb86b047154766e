/*
 * Copies the flash state into the static SystemToggler.flashEnabled flag whenever the flash toggle
 * broadcast arrives.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.broadcast.BroadcastReceiverListener;

/**
 * 闪光灯接收器
 *
 */
final class FlashToggleReceiver implements BroadcastReceiverListener{
	final LauncherReceiverRegistry owner;
	 
	FlashToggleReceiver(LauncherReceiverRegistry receiverRegistry){
		this.owner = receiverRegistry;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals(SystemToggler.ACTION_FLASH_TOGGLE)){
			// A missing flashToggle extra counts as off. The value is static, so every reader of
			// SystemToggler sees it.
			SystemToggler.flashEnabled = intent.getBooleanExtra("flashToggle", false);
		}
	}

}
