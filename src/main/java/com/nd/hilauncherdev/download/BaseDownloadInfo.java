package com.nd.hilauncherdev.download;

/**
 * A download task under its name in this package; see
 * {@link com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo}.
 */
public class BaseDownloadInfo extends com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo {
}
