package com.nd.hilauncherdev.datamodel;

/**
 * The launcher's folders under another name; they live in {@link AppPaths}.
 */
public class AppConstants extends AppPaths {

	public static final String DOWNLOAD_PATH = DOWNLOAD_DIR;
}
