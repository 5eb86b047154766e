/*
 * Reacts to a search broadcast: the widget's hints are always refreshed; only when the widget has
 * a marquee controller is the engine from SEARCH_ENGINE_NEW saved and the marquee refreshed, told
 * whether the engine changed.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.store.LauncherPrefs;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;

final class SearchReceiver extends HiBroadcastReceiver {
    final WidgetView widget;
    private SearchReceiver(WidgetView widgetview) {
	super();
	widget = widgetview;
    }

    SearchReceiver(WidgetView widgetview, byte byte0) {
	this(widgetview);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
	widget.refreshHints();
	if(widget.marqueeController!=null){
	boolean flag = intent.getBooleanExtra("SEARCH_ENGINE_CHANGE", false);
	// Missing extras fall back to false and engine 0.
	int i = intent.getIntExtra("SEARCH_ENGINE_NEW", 0);
	LauncherPrefs.getInstance();
	LauncherPrefs.setWidgetSearchEngine(i);
	widget.marqueeController.refresh(flag);
	}
    }
}
