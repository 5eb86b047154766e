/*
 * Builds the view shown when a download row is swiped: a single delete label, the same for every
 * position.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.webconnect.downloadmanage.view.SwipeMenuListView;

/**
 * The swipe menu of a download row: a delete button.
 */
final class SwipeCreatorListener implements SwipeMenuListView.MenuCreator {
	private final DownloadCommonView view;

	SwipeCreatorListener(DownloadCommonView view) {
		this.view = view;
	}

	@Override
	public View createMenu(Context context, int position) {
		TextView delete = new TextView(context);
		delete.setText(R.string.common_button_delete);
		delete.setTextColor(0xFFFFFFFF);
		delete.setBackgroundColor(0xFFE53935);
		delete.setGravity(Gravity.CENTER);
		// The padding is given as 20 dp and converted to pixels, so the label keeps its width
		// across screen densities.
		int padding = ScreenUtil.dipToPx(context, 20);
		delete.setPadding(padding, 0, padding, 0);
		return delete;
	}
}
