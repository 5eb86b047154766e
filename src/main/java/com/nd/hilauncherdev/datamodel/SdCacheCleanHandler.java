package com.nd.hilauncherdev.datamodel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.nd.android.pandahome2.R;

/**
 * Tells the user how much cache was cleaned and closes the SD cache dialog once the folders are
 * deleted.
 */
final class SdCacheCleanHandler extends Handler {

	private final SdCacheCleanActivity activity;

	SdCacheCleanHandler(SdCacheCleanActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Toast.makeText(activity, activity.getString(R.string.sdcache_clean_done, activity.dataSize), Toast.LENGTH_SHORT)
				.show();
		activity.finish();
	}
}
