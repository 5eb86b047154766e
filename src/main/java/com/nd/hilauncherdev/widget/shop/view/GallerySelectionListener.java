package com.nd.hilauncherdev.widget.shop.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * Marks the dot of the preview the gallery shows as current, the others as default.
 */
final class GallerySelectionListener implements AdapterView.OnItemSelectedListener {
	final WidgetInfoActivity activity;

	GallerySelectionListener(WidgetInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		for (int i = 0; i < activity.dots.length; i++) {
			activity.dots[i].setImageResource(i == position ? R.drawable.preview_dot_current
					: R.drawable.preview_dot_default);
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
