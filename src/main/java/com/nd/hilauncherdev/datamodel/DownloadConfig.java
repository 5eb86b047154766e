package com.nd.hilauncherdev.datamodel;

/**
 * The launcher's folders under another name; they live in {@link AppPaths}.
 */
public class DownloadConfig extends AppPaths {

	public static final String SAVE_DIR = DOWNLOAD_DIR;
}
