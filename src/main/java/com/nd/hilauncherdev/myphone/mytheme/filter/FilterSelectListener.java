/*
 * When the gallery selection changes, makes the filter at that position current, starts loading
 * its preview URL and reloads the preview.
 */
package com.nd.hilauncherdev.myphone.mytheme.filter;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选择滤镜监视器
 */
final class FilterSelectListener implements android.widget.AdapterView.OnItemSelectedListener {

	FilterSelectListener(OnlineFilterPreviewActivity activity) {
		super();
		this.activity = activity;
	}

	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		// Positions past the end of the filters list are ignored, so the current filter stays as
		// it was.
		if (position < this.activity.filters.size()) {
			this.activity.currentFilter = (FilterInfo) activity.filters.get(position);
			this.activity.previewLoader.loadPreview(this.activity.getPreviewUrl());
			this.activity.reloadPreview();
		}
	}

	public void onNothingSelected(AdapterView parent) {
	}

	final OnlineFilterPreviewActivity activity;
}
