package com.nd.hilauncherdev.kitset.systemtoggler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

/**
 * Asks the media scanner to scan the SD card again (systems up to 4.1 take the mounted broadcast
 * for it).
 */
final class UsbStorageToggleTask implements Runnable {

	private final Context context;

	UsbStorageToggleTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
				Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath())));
	}
}
