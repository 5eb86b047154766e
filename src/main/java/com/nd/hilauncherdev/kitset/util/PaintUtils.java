package com.nd.hilauncherdev.kitset.util;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;

/**
 * The shared paints of {@link PaintCache}, with the tints and alphas of an icon that is dragged
 * (dimmed) or pressed.
 */
public class PaintUtils extends PaintCache {

	private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private static Paint overlayPaint;
	private static final ColorFilter dragColorFilter = new PorterDuffColorFilter(0x6633B5E5, PorterDuff.Mode.SRC_ATOP);
	private static final ColorFilter dimColorFilter = new PorterDuffColorFilter(0x80000000, PorterDuff.Mode.SRC_ATOP);

	/** A plain bitmap paint, shared. */
	public static Paint getPaint() {
		paint.setAlpha(255);
		return paint;
	}

	/** A new paint with the given alpha, for one caller alone. */
	public static Paint createAlphaPaint(int alpha) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		p.setAlpha(alpha);
		return p;
	}

	/** Draws a texture over an icon only where the icon is opaque. */
	public static Paint getOverlayPaint() {
		if (overlayPaint == null) {
			overlayPaint = createAlphaPaint(255);
			overlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
		}
		return overlayPaint;
	}

	/** Tint of an item while it is dragged over a drop target. */
	public static ColorFilter getDragColorFilter() {
		return dragColorFilter;
	}

	public static int getDragAlpha() {
		return 160;
	}

	/** Tint of a pressed item. */
	public static ColorFilter getColorFilter() {
		return new PorterDuffColorFilter(Color.argb(80, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
	}

	public static int getAlpha() {
		return getDefaultAlpha();
	}

	/** Tint and alpha of an item that can't be used now. */
	public static ColorFilter getDimColorFilter() {
		return dimColorFilter;
	}

	public static int getDimAlpha() {
		return getDefaultAlpha();
	}
}
