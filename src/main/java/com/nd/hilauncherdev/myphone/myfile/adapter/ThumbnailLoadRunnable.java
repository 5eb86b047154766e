package com.nd.hilauncherdev.myphone.myfile.adapter;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myphone.myfile.MyFileItem;

import java.lang.ref.SoftReference;

/**
 * Runs on a background executor, loads the thumbnail by item name, caches it softly and posts the
 * icon to the adapter's handler.
 */
final class ThumbnailLoadRunnable implements Runnable {
	final MyFileAdapter adapter;
	private final MyFileItem item;
	private final MyFileViewHolder holder;

	ThumbnailLoadRunnable(MyFileAdapter adapter, MyFileItem item, MyFileViewHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public final void run() {
		this.item.setIcon(new SoftReference(FileUtil.getThumbnail(adapter.context, this.item.getName())));
		// The handler was created with the adapter, so the apply step runs on that thread.
		adapter.handler.post(new ThumbnailApplyRunnable(this, this.item, this.holder));
	}
}
