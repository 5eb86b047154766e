package com.nd.hilauncherdev.kitset.fileselector;

import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Posted to the UI thread. It replaces the adapter's contents with the pending items and shows the
 * navigator's current path.
 */
public final class FileListUpdater implements Runnable {

	private final ArrayAdapter adapter;

	private List pendingItems;
	private TextView pathView;
	private FileNavigator navigator = FileNavigator.getInstance();

	FileListUpdater(ArrayAdapter adapter,TextView pathView) {
		this.adapter = adapter;
		this.pathView = pathView;
		pendingItems = new ArrayList(4);
	}

	public void run() {
		List items = pendingItems;

		ArrayAdapter adapter = this.adapter;
		final int count = items.size();
		adapter.clear();
		for (int i = 0; i < count; i++) {
			// Change notifications stay off during the adds, so the list redraws once after the
			// loop.
			adapter.setNotifyOnChange(false);
			adapter.add((FileItem) items.get(i));
		}
		adapter.notifyDataSetChanged();

		pathView.setText(navigator.getCurrentPath());  //设置当前路径

		// This clears the list object handed to setItems, not a copy. The updater keeps that
		// now-empty list and can be refilled with addItem.
		items.clear();
	}

	public void setItems(List files) {
		pendingItems = files;
	}

	final void addItem(FileItem item) {
		pendingItems.add(item);
	}

	final void sortItems(Comparator comparator) {
		Collections.sort(pendingItems, comparator);
	}
}
