package com.nd.hilauncherdev.webconnect.downloadmanage.model;

/**
 * What a download task tells about its transfer; the service keeps the one its client names.
 */
public interface DownloadCallback {
}
