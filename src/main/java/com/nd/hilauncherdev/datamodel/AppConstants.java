package com.nd.hilauncherdev.datamodel;

/**
 * The launcher's folders under another name; they live in {@link ContextHolder}.
 */
public class AppConstants extends AppContextHolder {

	public static final String DOWNLOAD_PATH = DOWNLOAD_DIR;
}
