package com.nd.hilauncherdev.kitset.graphic;

import android.view.View;

/**
 * Drawing set-up of the views that plugin widgets provide.
 */
public final class WidgetBitmapUtils {

	/**
	 * A plugin's view draws with the software (its drawing code was not written for the hardware);
	 * a view type of 0 (plain views) keeps the default.
	 */
	public static void prepareView(View view, int viewType) {
		if (viewType != 0) {
			view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}
}
