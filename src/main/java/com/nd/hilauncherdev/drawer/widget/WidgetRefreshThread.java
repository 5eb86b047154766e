/*
 * Background thread that builds the widget refresh intent and passes it with its widget list to
 * WidgetRefreshHelper.sendRefresh, using the helper's shared context.
 */
package com.nd.hilauncherdev.drawer.widget;

import android.content.Intent;

import java.util.ArrayList;

final class WidgetRefreshThread extends Thread {
	final WidgetRefreshManager parent;

	/**
	 * List of widgets to refresh.
	 */
	private final ArrayList widgets;

	WidgetRefreshThread(WidgetRefreshManager parent, ArrayList widgets) {
		super();
		this.parent = parent;
		this.widgets = widgets;
	}

	public final void run() {
		Intent it = new Intent("com.nd.android.pandahome2.refresh_widgets");
		it.putExtra("extra_from", 1);
		// If no context has been set yet, the thread does nothing.
		if (WidgetRefreshHelper.context != null) {
			WidgetRefreshHelper.sendRefresh(WidgetRefreshHelper.context, it, widgets);
		}
	}
}
