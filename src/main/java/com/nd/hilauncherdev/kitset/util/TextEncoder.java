package com.nd.hilauncherdev.kitset.util;

import android.util.Base64;

/**
 * Text stored in a form that keeps any character (folder names with emoji or quotes): Base64 of
 * its UTF-8 bytes.
 */
public final class TextEncoder {

	public static String encode(String text) {
		if (text == null) {
			return null;
		}
		try {
			return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (java.io.UnsupportedEncodingException e) {
			return text;
		}
	}
}
