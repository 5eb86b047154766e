package com.nd.hilauncherdev.datamodel;

import android.graphics.Paint;

/**
 * Drawing state shared by the launcher's thumbnails.
 */
public final class GlobalData {

	/** Paint of the layer that thumbnails draw into; null draws them straight on the canvas. */
	public static Paint drawLayer;
}
