package com.nd.hilauncherdev.myphone.myfile.adapter;

/**
 * Background step that only hands the work to the adapter's handler.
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
		// The apply step runs on the handler's thread.
		adapter.handler.post(new DetailedApplyRunnable(this, item, holder));
	}

}
