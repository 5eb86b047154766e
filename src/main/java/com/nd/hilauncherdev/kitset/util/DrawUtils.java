/*
 * Converts drawables to bitmaps by handing the work to BitmapUtils.drawableToBitmap, returning
 * null straight back when the icon is null.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.launcher.support.BitmapDrawableWrapper;

public final class DrawUtils {
	private static int cachedWidth = -1;
	private static int cachedHeight = -1;
	private static final Paint bitmapPaint = new Paint();
	private static final Paint borderPaint = new Paint();
	private static final Paint shadowPaint = new Paint();
	private static final Paint maskPaint = new Paint();
	private static final Canvas drawCanvas = new Canvas();

	static {
		drawCanvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG,
				Paint.FILTER_BITMAP_FLAG));
	}

	static int[] debugColors = { Color.RED, Color.GREEN, Color.BLUE };
	static int colorIndex = 0;

	
	/**
	 * Rasterises the icon to a bitmap and wraps it in a BitmapDrawableWrapper, so callers get a
	 * bitmap-backed drawable whatever the icon's original type.
	 */
	public static Drawable toWrappedDrawable(Drawable icon, Context context) {
		if (icon == null) {
			return null;
		}
		return new BitmapDrawableWrapper(BitmapUtils.drawableToBitmap(icon, context));
	}

	/**
	 * Same conversion as toWrappedDrawable, but returns the bare bitmap without the wrapper.
	 */
	public static Bitmap toBitmap(Drawable icon, Context context) {
		if (icon == null) {
			return null;
		}
		return BitmapUtils.drawableToBitmap(icon, context);
	}
	
}
