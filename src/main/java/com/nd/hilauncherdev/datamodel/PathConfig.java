package com.nd.hilauncherdev.datamodel;

/**
 * The launcher's folders under another name; they live in {@link ContextHolder}.
 */
public class PathConfig extends ContextHolder {

	public static final String WIDGET_APK_DIR = WIDGET_DOWNLOAD_DIR;
}
