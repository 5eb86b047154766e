/*
 * Toggles LocalThemeDetailActivity's top and bottom bars on item tap: both visible hides them, and
 * any other state shows them, so a single visible bar leads to showHeader.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.view.View;
import android.widget.AdapterView;

final class ThemeDetailItemClickListener implements AdapterView.OnItemClickListener {
	
	final LocalThemeDetailActivity activity;

    ThemeDetailItemClickListener(LocalThemeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// 当前是显示上下栏 隐藏上下栏
		if(activity.topBar.getVisibility() == View.VISIBLE && activity.bottomBar.getVisibility() == View.VISIBLE) {
			activity.hideHeader();
		}else {
			// 当前是隐藏上下栏 显示上下栏
			activity.showHeader();
		}
		
	}
	
}
