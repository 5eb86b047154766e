package com.nd.hilauncherdev.datamodel;

import android.view.View;

/**
 * "Cancel" of the SD cache dialog: closes it and leaves the cache.
 */
final class SdCacheCancelClickListener implements View.OnClickListener {

	private final SdCacheCleanActivity activity;

	SdCacheCancelClickListener(SdCacheCleanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
