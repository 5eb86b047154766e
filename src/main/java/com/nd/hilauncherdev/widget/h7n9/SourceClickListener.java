/*
 * Opens a fixed web page through ActivityLauncher.openUrl, using the widget's context, when the
 * source view is clicked.
 */
package com.nd.hilauncherdev.widget.h7n9;

import android.view.View;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;

final class SourceClickListener implements View.OnClickListener {
	final H7N9Widget widget;

	SourceClickListener(H7N9Widget h7n9widget) {
		widget = h7n9widget;
	}

	public final void onClick(View view) {
		ActivityLauncher.openUrl(widget.getContext(), "http://www.chinacdc.cn/jkzt/crb/rgrgzbxqlg_5295/rgrqlgyp/");
	}
}
