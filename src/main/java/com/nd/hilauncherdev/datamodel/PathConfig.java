package com.nd.hilauncherdev.datamodel;

/**
 * The launcher's folders under another name; they live in {@link AppPaths}.
 */
public class PathConfig extends AppPaths {

	public static final String WIDGET_APK_DIR = WIDGET_DOWNLOAD_DIR;
}
