package com.nd.hilauncherdev.datamodel;

import java.util.List;

import android.view.View;

import com.nd.hilauncherdev.kitset.util.FileUtil;

/**
 * "Clean" of the SD cache dialog: deletes the cache folders off the main thread, then tells the
 * dialog it is done.
 */
final class SdCacheCleanClickListener implements View.OnClickListener {

	private final SdCacheCleanActivity activity;
	private final List<String> paths;

	SdCacheCleanClickListener(SdCacheCleanActivity activity, List<String> paths) {
		this.activity = activity;
		this.paths = paths;
	}

	@Override
	public void onClick(View v) {
		v.setEnabled(false);
		new Thread("SdCacheClean") {
			@Override
			public void run() {
				if (paths != null) {
					for (String path : paths) {
						FileUtil.delete(path);
					}
				}
				activity.handler.sendEmptyMessage(0);
			}
		}.start();
	}
}
