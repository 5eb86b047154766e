package com.nd.hilauncherdev.kitset.crop;

import android.graphics.Bitmap;

/**
 * The work picture with a filter applied, shown in place of the work picture while it is set.
 */
final class FilterState {

	private final Bitmap filteredBitmap;

	FilterState(Bitmap filteredBitmap) {
		this.filteredBitmap = filteredBitmap;
	}

	Bitmap getFilteredBitmap() {
		return filteredBitmap;
	}
}
