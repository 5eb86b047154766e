package com.nd.hilauncherdev.shop.util;

import android.text.Html;

import com.nd.hilauncherdev.shop.ShopUtils;

/**
 * Network state and the clean-up of the texts the shop server sends.
 */
public final class NetworkUtil {

	private NetworkUtil() {
	}

	public static boolean isNetworkAvailable() {
		return ShopNetworkUtil.isNetworkAvailable();
	}

	/** The server's text with its html entities decoded; "" for none. */
	public static String decode(String text) {
		return text == null ? "" : Html.fromHtml(text).toString();
	}

	/** The text with "null" and surrounding blanks taken away. */
	public static String normalize(String text) {
		return text == null || "null".equals(text.trim()) ? "" : text.trim();
	}

	/** The text without its html tags. */
	public static String filterText(String text) {
		return normalize(text).replaceAll("<[^>]*>", "");
	}

	public static String formatText(String text) {
		return filterText(text);
	}

	public static String formatName(String text) {
		return filterText(text);
	}

	/** The cache file of a picture's address. */
	public static String getCachePath(String url) {
		return ShopUtils.getLocalPath(url, ShopUtils.CACHE_DIR);
	}
}
