package com.nd.hilauncherdev.download;

/**
 * The launcher's folders under another name; they live in {@link com.nd.hilauncherdev.datamodel.AppPaths}.
 */
public class DownloadConfig extends com.nd.hilauncherdev.datamodel.AppPaths {
}
