/*
 * Keeps LocalThemeDetailActivity's page indicator in step with the gallery. Positions outside 0 to
 * count-1, or equal to the last stored pendingCount, are ignored; otherwise pendingCount is
 * updated and the page control moves there.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.view.View;
import android.widget.AdapterView;

final class ThemeDetailItemSelectedListener implements AdapterView.OnItemSelectedListener{

	final LocalThemeDetailActivity activity;

    ThemeDetailItemSelectedListener(LocalThemeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView parent, View v, final int position,
			long id) {

		if (position < 0 || position > activity.galleryAdapter.getCount() - 1 || activity.pendingCount == position) {
			return;
		}
		activity.pendingCount = position;
		activity.pageControl.setCurrentPage(position);		
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
		
	}
	
}
