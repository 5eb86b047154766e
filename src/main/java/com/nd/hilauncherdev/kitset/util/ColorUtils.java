package com.nd.hilauncherdev.kitset.util;

import android.graphics.Color;

/**
 * Colours given as text by themes and servers, and colours derived from others.
 */
public class ColorUtils {

	/** The colour of text such as "#ff8040" or "#80ff8040"; -1 (white) when it can't be read. */
	public static int parseColorOrDefault(String color) {
		return parseColorWithFallback(color, Color.WHITE);
	}

	public static int parseColor(String color) {
		return parseColorOrDefault(color);
	}

	public static int parseColorWithFallback(String color, int fallback) {
		if (StringUtils.isBlank(color)) {
			return fallback;
		}
		String s = color.trim();
		try {
			return Color.parseColor(s.startsWith("#") ? s : "#" + s);
		} catch (IllegalArgumentException e) {
			return fallback;
		}
	}

	/** The colour with the given alpha (0 to 255). */
	public static int withAlpha(int color, int alpha) {
		return (color & 0x00ffffff) | ((alpha & 0xff) << 24);
	}

	public static int setAlpha(int alpha, int color) {
		return withAlpha(color, alpha);
	}

	/**
	 * Shadow that keeps text of the given colour readable: black under light text, white under
	 * dark text, with the given alpha.
	 */
	public static int invertColor(int alpha, int color) {
		int luminance = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
		return withAlpha(luminance >= 128 ? Color.BLACK : Color.WHITE, alpha);
	}

	public static int getShadowColor(int alpha, int color) {
		return invertColor(alpha, color);
	}

	/** A server's colour code made half way lighter, so that light text on it stays soft. */
	public static int lightenColor(String color) {
		int c = parseColorWithFallback(color, Color.GRAY);
		return Color.argb(Color.alpha(c), (Color.red(c) + 255) / 2, (Color.green(c) + 255) / 2, (Color.blue(c) + 255) / 2);
	}
}
