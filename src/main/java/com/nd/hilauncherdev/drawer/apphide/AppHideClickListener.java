/*
 * Click listener that has the held hidden-app activity refresh its view each time the clicked view
 * is tapped.
 */
package com.nd.hilauncherdev.drawer.apphide;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Refreshes the hidden-app view.
 */
final class AppHideClickListener implements OnClickListener {
final AppHideActivity activity;
AppHideClickListener(AppHideActivity activity){
	this.activity = activity;
}
	@Override
	public final void onClick(View v) {
		activity.refresh();
	}
}
