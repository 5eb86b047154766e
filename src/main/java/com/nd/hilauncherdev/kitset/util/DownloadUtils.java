package com.nd.hilauncherdev.kitset.util;

/**
 * The download helpers under another name; they live in {@link DownloadUtil}.
 */
public class DownloadUtils extends DownloadUtil {
}
