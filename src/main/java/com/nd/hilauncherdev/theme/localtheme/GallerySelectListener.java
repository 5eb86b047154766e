/*
 * Keeps the detail activity's page index and its page marks in step with the gallery's selection.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.view.View;
import android.widget.AdapterView;

/**
 * Moves the page marks along with the module preview pages.
 */
final class GallerySelectListener implements AdapterView.OnItemSelectedListener {

	final LocalModuleDetailActivity activity;

	GallerySelectListener(LocalModuleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The gallery's zero-based position is passed unchanged to both, so page 0 is the first
		// preview.
		activity.currentIndex = position;
		activity.pageControl.setCurrentPage(position);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
