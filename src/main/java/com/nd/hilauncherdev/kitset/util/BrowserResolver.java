package com.nd.hilauncherdev.kitset.util;

/**
 * Starting a browser under another name; see {@link BrowserHelper}.
 */
public class BrowserResolver extends BrowserHelper {

	private static final BrowserResolver instance = new BrowserResolver();

	public static BrowserResolver getInstance() {
		return instance;
	}
}
