package com.nd.hilauncherdev.kitset.fileselector;

import android.app.Activity;
import android.os.Process;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.FileFilter;
import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.List;

/**
 * The directory is listed in load() on the caller's thread. The background thread only copies and
 * sorts the items, then posts them to the UI.
 */
public final class FileLoaderTask implements Runnable {

	private final WeakReference activityRef;
	private final ArrayAdapter adapter;
	final Collator collator = Collator.getInstance();
	private Thread thread;
	private volatile boolean loading;
	private volatile boolean cancelled;
	private List files;
	private TextView pathView;
	public FileLoaderTask(Activity activity, ArrayAdapter adapter, TextView pathView) {
		activityRef = new WeakReference(activity);
		this.pathView = pathView;
		this.adapter = adapter;
	}

	public void cancel() {
		cancelled = true;
	}

	public boolean isLoading() {
		return loading;
	}

	public void run() {
		loading = true;

		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

		Activity activity = (Activity) activityRef.get();

		List files = this.files;
		if (files != null && !cancelled) {
			final int count = files.size();
			FileListUpdater listUpdater = new FileListUpdater(adapter, this.pathView);

			// Stops copying as soon as cancel() is called, since the flag is volatile.
			for (int i = 0; i < count && !cancelled; i++) {
				listUpdater.addItem((FileItem) files.get(i));
			}
			listUpdater.sortItems(new NavigatorComparator(collator));
			if (!cancelled) {
				// A cancelled load never reaches the UI.
				activity.runOnUiThread(listUpdater);
			}
			// Attaching this updater lets later navigation through FileNavigator reuse the same
			// adapter and path view.
			FileNavigator.getInstance().attach(activity, listUpdater);
		}
		loading = false;
	}

	public void load(String filePath, FileFilter filter) {
		files = FileNavigator.getInstance().listFiles(filePath,filter);
		thread = new Thread(this, "File Loader");

		try {
			thread.join(5000L);
		} catch (InterruptedException e) {
			// nop

		}
		thread.start();
	}
}
