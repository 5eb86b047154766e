/*
 * Item-click handler for the preview gallery: tapping any image, at any position, closes the
 * preview activity.
 */
package com.nd.hilauncherdev.shop.shop3.customview.switchview;

import android.view.View;
import android.widget.AdapterView;

final class GalleryItemClickListener implements AdapterView.OnItemClickListener {
	final ScrollPreviewImgActivity activity;
	
	GalleryItemClickListener(ScrollPreviewImgActivity acticity) {
		this.activity = acticity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long rowid) {
		activity.finish();
		
	}
}
