/*
 * Lets WidgetRefreshThread ask its owner for skin data and hand back each finished bitmap.
 */
package com.nd.weather.widget;

import android.graphics.Bitmap;

import com.nd.weather.widget.skin.SkinData;

public interface WidgetCallback {
	
	SkinData buildSkin(final boolean isUpdate);
	
	boolean onBitmapReady(final Bitmap bitmap);
}
