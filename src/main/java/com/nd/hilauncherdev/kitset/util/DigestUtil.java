package com.nd.hilauncherdev.kitset.util;

/**
 * One-way digest (MD5, hex) of a password or a signed text, so the clear text is not kept.
 */
public class DigestUtil {

	public static String digest(String text) {
		return text == null ? null : StringUtils.toMd5(text);
	}
}
