package com.nd.hilauncherdev.download;

/**
 * Downloads of offered applications under another name; see {@link DownloadPaths}.
 */
public class DownloadHelper extends DownloadPaths {
}
