package com.nd.hilauncherdev.myphone.myfile.adapter;

import com.nd.hilauncherdev.myphone.myfile.MyFileItem;

/**
 * Runs on a background executor and only posts the loading work to the adapter's handler.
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
		// The handler was created with the adapter, so the apply step runs on that thread.
		adapter.handler.post(new ThumbnailApplyRunnable(this, this.item, this.holder));
	}
}
