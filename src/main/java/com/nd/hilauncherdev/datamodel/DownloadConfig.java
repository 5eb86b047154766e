package com.nd.hilauncherdev.datamodel;

/**
 * The launcher's folders under another name; they live in {@link ContextHolder}.
 */
public class DownloadConfig extends ContextHolder {

	public static final String SAVE_DIR = DOWNLOAD_DIR;
}
