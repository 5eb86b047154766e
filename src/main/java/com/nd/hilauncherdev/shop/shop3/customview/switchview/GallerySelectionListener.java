/*
 * Keeps the activity's stored position and its page indicator in step with the item the gallery
 * selects.
 */
package com.nd.hilauncherdev.shop.shop3.customview.switchview;

import android.view.View;
import android.widget.AdapterView;

final class GallerySelectionListener implements AdapterView.OnItemSelectedListener {
	final ScrollPreviewImgActivity activity;
	
	GallerySelectionListener(ScrollPreviewImgActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long rowid) {
		// Only positions within 0..count-1 that differ from the stored one are applied; with 5
		// items, selecting 3 while at 1 updates both, and selecting 3 again does nothing.
		if (position >= 0 && position <= activity.adapter.getCount() - 1
				&& activity.curPosition != position) {
			activity.curPosition = position;
			activity.pageControl.setCurrentPage(position);
		}
		
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
}
