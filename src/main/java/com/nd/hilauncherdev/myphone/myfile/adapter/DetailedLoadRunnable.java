package com.nd.hilauncherdev.myphone.myfile.adapter;

import com.nd.hilauncherdev.kitset.util.FileUtil;

import java.lang.ref.SoftReference;

/**
 * Background step that loads the thumbnail by path, caches it softly and hands the icon to the
 * adapter's handler.
 */
final class DetailedLoadRunnable implements Runnable {
	final DetailedFileAdapter adapter;
	private final FileEntry item;
	private final DetailedViewHolder holder;

	DetailedLoadRunnable(DetailedFileAdapter adapter, FileEntry item, DetailedViewHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public final void run() {
		item.thumbnail = new SoftReference<>(FileUtil.getThumbnail(adapter.context, item.path));
		// The apply step runs on the handler's thread.
		adapter.handler.post(new DetailedApplyRunnable(this, item, holder));
	}

}
