/*
 * Runnable that moves a staged batch of FileItems into an ArrayAdapter and then shows
 * FileManager's current path in a TextView. Callers stage a batch with addItem and sortItems, or
 * swap in a whole list with setItems, and then post run to the UI thread. FileLoader builds the
 * first batch, and FileManager.openItem later reuses the same instance for each directory it
 * opens. run empties the staged list at the end, so each batch is shown once.
 */
package com.nd.hilauncherdev.kitset.fileselector;

import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/*
 * Replaces the adapter's content with the pending items and shows the current path.
 */
public final class AdapterUpdater implements Runnable {

    private FileManager fileManager = FileManager.getInstance();
    private final ArrayAdapter adapter;
    private TextView pathView;
    private List pendingItems;
    
    /**
     * Starts with a small list of capacity 4, which grows as addItem is called.
     */
    AdapterUpdater(ArrayAdapter adapter, TextView pathView) {
        this.adapter = adapter;
	this.pathView = pathView;
        pendingItems = new ArrayList(4);
    }
    
    final void addItem(FileItem item) {
    	this.pendingItems.add(item);
    }
    
    final void sortItems(Comparator comparator) {
    	Collections.sort(this.pendingItems, comparator);
    }
    
    /**
     * The given list becomes the staged list itself, so the clear at the end of run also empties
     * the caller's list.
     */
    public final void setItems(List items) {
    	this.pendingItems = items;
    }
    
    public final void run() {
        final List items = this.pendingItems;
        final ArrayAdapter adapter = this.adapter;
        
        final int count = items.size();
        adapter.clear();
        for (int i = 0; i < count; i++) {
        	// Turns off per-add notifications so the list view gets the single refresh below
        	// instead of one per item.
        	adapter.setNotifyOnChange(false);
        	adapter.add((FileItem) items.get(i));
        }
        adapter.notifyDataSetChanged();
        pathView.setText(this.fileManager.getCurrentPath());
        // Clearing afterwards leaves the staged list empty, so a later addItem starts a fresh
        // batch.
        items.clear();
    }
}
