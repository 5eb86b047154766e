/*
 * Caches the label view of one history row so recycled rows skip findViewById.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.widget.TextView;

public final class HistoryHolder {
	
	final HistoryAdapter adapter;
	
    public TextView label;

    public HistoryHolder(HistoryAdapter adapter) {
    	super();
    	this.adapter = adapter;
    }
}
