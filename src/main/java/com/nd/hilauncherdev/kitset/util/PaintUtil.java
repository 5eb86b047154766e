package com.nd.hilauncherdev.kitset.util;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Gives text paints the font that the user chose in the settings (see {@link TypefaceUtil}).
 */
public final class PaintUtil {

	public static Typeface getTypeface() {
		return TypefaceUtil.getTypeface();
	}

	public static void applyTypeface(Paint paint) {
		TypefaceUtil.applyTypeface(paint);
	}

	public static void applyFont(Paint paint) {
		TypefaceUtil.applyTypeface(paint);
	}

	public static void applyFontStyle(Paint paint) {
		TypefaceUtil.applyTypeface(paint);
	}

	public static void applyTextStyle(Paint paint) {
		TypefaceUtil.applyTypeface(paint);
	}

	public static void applyTextPaint(Paint paint) {
		TypefaceUtil.applyTypeface(paint);
	}

	public static void parseTextView(Paint paint) {
		TypefaceUtil.applyTypeface(paint);
	}

	public static void configure(Paint paint) {
		TypefaceUtil.applyTypeface(paint);
	}

	public static void refreshPaint(Paint paint) {
		TypefaceUtil.applyTypeface(paint);
	}

	public static void setupTextPaint(Paint paint) {
		TypefaceUtil.applyTypeface(paint);
	}
}
